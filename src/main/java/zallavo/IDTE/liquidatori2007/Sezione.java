package zallavo.IDTE.liquidatori2007;

/**
 * Classe che descrive le componenti e i controlli di una sezione di un quadro.
 * 
 * A differenza del quadro una sezione e' aggiungibile per default e non scrive la casella
 * del quadro: i controlli sono nel metodo <code>liquidaComponente</code> delle classi derivate.
 */
public class Sezione extends Liquidatore {

	/** Codice del quadro della sezione */
	public String quadro;
	/** Numero massimo dei moduli del quadro, oppure il modulo in esame */
	protected long numMaxMod;
	/** Numero della prima riga della sezione */
	protected int primaRiga;
	/** Numero dell'ultima riga della sezione */
	protected int ultimaRiga;

	/**
	 * Costruttore della classe: il numero massimo dei moduli e' quello del quadro
	 * nella dichiarazione.
	 * 
	 * @param doc    contenitore del documento analizzato
	 * @param quadro codice del quadro della sezione
	 */
	public Sezione(ContenutoDocumento doc, String quadro) {
		this(doc, quadro, doc.dich.maxModuliDaQuadro(quadro), 0, 0);
	}

	/**
	 * @param doc       contenitore del documento analizzato
	 * @param quadro    codice del quadro della sezione
	 * @param numMaxMod numero massimo dei moduli
	 */
	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod) {
		this(doc, quadro, numMaxMod, 0, 0);
	}

	/**
	 * @param doc       contenitore del documento analizzato
	 * @param quadro    codice del quadro della sezione
	 * @param primaRiga numero della prima riga
	 */
	public Sezione(ContenutoDocumento doc, String quadro, int primaRiga) {
		this(doc, quadro, doc.dich.maxModuliDaQuadro(quadro), primaRiga, 0);
	}

	/**
	 * @param doc        contenitore del documento analizzato
	 * @param quadro     codice del quadro della sezione
	 * @param primaRiga  numero della prima riga
	 * @param ultimaRiga numero dell'ultima riga
	 */
	public Sezione(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
		this(doc, quadro, doc.dich.maxModuliDaQuadro(quadro), primaRiga, ultimaRiga);
	}

	/**
	 * @param doc       contenitore del documento analizzato
	 * @param quadro    codice del quadro della sezione
	 * @param numMaxMod numero massimo dei moduli
	 * @param primaRiga numero della prima riga
	 */
	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		this(doc, quadro, numMaxMod, primaRiga, 0);
	}

	/**
	 * @param doc        contenitore del documento analizzato
	 * @param quadro     codice del quadro della sezione
	 * @param numMaxMod  numero massimo dei moduli
	 * @param primaRiga  numero della prima riga
	 * @param ultimaRiga numero dell'ultima riga
	 */
	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {

		super(doc);

		this.quadro     = quadro;
		this.numMaxMod  = numMaxMod;
		this.primaRiga  = primaRiga;
		this.ultimaRiga = ultimaRiga;
	}

	/**
	 * Ritorna il numero massimo dei moduli del quadro.
	 * 
	 * @return numero massimo dei moduli del quadro
	 */
	public long getNumMaxMod(){
		return numMaxMod;
	}
}
