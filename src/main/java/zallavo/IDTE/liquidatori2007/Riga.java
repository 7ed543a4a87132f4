package zallavo.IDTE.liquidatori2007;

/**
 * Classe che descrive i controlli di una riga di un quadro.
 */
public class Riga extends Sezione {

	/** Numero della riga */
	protected int nRiga;
	/** Numero dei moduli da controllare, oppure il modulo in esame */
	protected int nMod;

	/**
	 * Costruttore della classe: la riga e' controllata su tutti i moduli del quadro,
	 * quindi <code>nMod</code> e' il numero massimo dei moduli.
	 * 
	 * @param doc    contenitore del documento analizzato
	 * @param quadro codice del quadro
	 * @param nRiga  numero della riga
	 */
	public Riga(ContenutoDocumento doc, String quadro, int nRiga) {
		this(doc, quadro, nRiga, doc.dich.maxModuliDaQuadro(quadro));
	}

	/**
	 * Costruttore della classe per la riga di un solo modulo.
	 * 
	 * @param doc    contenitore del documento analizzato
	 * @param quadro codice del quadro
	 * @param nRiga  numero della riga
	 * @param nMod   numero del modulo
	 */
	public Riga(ContenutoDocumento doc, String quadro, int nRiga, int nMod) {

		super(doc, quadro, nRiga, nRiga);

		this.nRiga = nRiga;
		this.nMod  = nMod;
	}
}
