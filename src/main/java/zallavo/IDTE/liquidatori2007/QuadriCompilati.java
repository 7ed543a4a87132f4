package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Questa classe permette di verificare la coerenza tra la presenza
 * di un quadro con la casella del quadro interessato.
 */
public class QuadriCompilati extends Sezione {
	
	String[] quadri;
	private int prog_invio;
	private int num_invio;
	private String casella_integrativa;
	private String quadro_maschera;
	
	/**
	 * @param doc
	 * @param quadro
	 * @param quadri elenco dei quadri che possono determinare la compilazione del quadro {@code quadro} 
	 * @param primoCampo
	 * @param ultimoCampo
	 * @param prog_invio
	 * @param num_invio
	 */
	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primoCampo, int ultimoCampo, int prog_invio, int num_invio){
		this(doc, quadro, quadri, primoCampo, ultimoCampo, prog_invio, num_invio, "");
	}
	
	/**
	 * @param doc
	 * @param quadro
	 * @param quadri elenco dei quadri che possono determinare la compilazione del quadro {@code quadro} 
	 * @param primoCampo
	 * @param ultimoCampo
	 * @param prog_invio
	 * @param num_invio
	 * @param casella_integrativa
	 */
	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primoCampo, int ultimoCampo, int prog_invio, int num_invio, String casella_integrativa){
		this(doc, quadro, quadri, primoCampo, ultimoCampo, prog_invio, num_invio, casella_integrativa, "MX");
	}
	
	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primoCampo, int ultimoCampo, int prog_invio, int num_invio, String casella_integrativa, String quadro_maschera){
		super(doc, quadro, primoCampo, ultimoCampo);
		this.quadri = quadri;
		this.prog_invio = prog_invio;
		this.num_invio = num_invio;
		this.casella_integrativa = casella_integrativa;
		this.quadro_maschera = quadro_maschera;
	}
	
	/**
	 * Verifica la coerenza tra la presenza di ciascun quadro
	 * e la casella corrispondente.
	 */
	protected void liquidaComponente() {
		String codice;
		boolean quadro_presente;
		
		
		// Runs only for a single submission (both values 0) or for the first of several
		// (prog_invio 1).
		if((prog_invio == 0 && num_invio == 0) || (prog_invio == 1))
			for (int ind = primaRiga; ind <= ultimaRiga; ind++){
				// quadri is indexed from the first row, so it needs one entry for each row of the
				// range.
				codice = "B" + ind;
				
				// con la casella integrativa impostata a 1 si verifica il quadro maschera
				if(Costanti.ASSISTENZA && L(casella_integrativa) == 1){
					// Row 12 with the default mask "MX" gives "MX000012" + "00000001".
					codice = quadro_maschera + Util.formNum(6, ind) + "00000001";
				}
				
				// verifica della presenza del quadro associato alla casella
				if (doc.esisteQuadro(quadri[ind-primaRiga])) 					
					quadro_presente = true;
				else
					quadro_presente = false;
				
				// A present quadro keeps the value 2 and an absent one keeps 3; any other value is
				// overwritten with 1 or 0.
				if (quadro_presente && L(codice) != 2)
					inserisciCampo(codice, "1");
				if (!quadro_presente && L(codice) != 3)
					inserisciCampo(codice, "0");
				
				// These checks read the field back after the writes above.
				if (L(codice) != 1 && L(codice) != 2 && quadro_presente)
					DIA(Costanti.BLOCCANTE_NO_BP, "1322", restituisciCodiceCampo("XX"+codice), S(codice));
				
				if ((L(codice) == 1 || L(codice) == 2) && !quadro_presente)
					DIA(Costanti.BLOCCANTE_NO_BP, "1321", restituisciCodiceCampo("XX"+codice), S(codice));
				}
	}

}
