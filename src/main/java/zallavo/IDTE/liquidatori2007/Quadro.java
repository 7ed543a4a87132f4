package zallavo.IDTE.liquidatori2007;

/**
 * Classe che descrive le componenti e i controlli di un quadro.
 * 
 * 
 */
public class Quadro extends Liquidatore {

	protected long           numMaxMod;
	protected String[]       quadriRiepilogativi = new String[0];
	protected String         quadro;
	protected String         codiceQuadroOK;
	
	/**
	 * Costruttore della classe.
	 * 
	 * Il quadro risulta aggiungibile se coincide con <code>quadroDaLiquidare</code>
	 * oppure, se <code>quadroDaLiquidare</code> è vuoto, secondo <code>setIsAggiungibile</code>.
	 * 
	 * @param doc               contenitore del documento analizzato
	 * @param quadro            codice del quadro relativo al controllo
	 * @param quadroDaLiquidare codice del quadro da analizzare e controllare
	 */
	public Quadro(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {

		super(doc);

		this.quadro  = quadro;
		// Quadro "RN" gives "RN99999900000001".
		codiceQuadroOK  = new StringBuffer(String.valueOf(quadro)).append("999999").append(Quadro.mod1).toString();
		numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
		// Not addable by default. An empty quadroDaLiquidare defers to setIsAggiungibile, which
		// subclasses may override because it is called from here; any other value must match
		// quadro exactly.
		isAggiungibile = false;
		if(quadroDaLiquidare.equals("")){
			setIsAggiungibile();
		}else if(quadro.equals(quadroDaLiquidare)){
			isAggiungibile = true;
		}
	}

	/**
	 * Imposta la variabile <code>isAggiungibile</code> se e solo se il <code>quadro</code>
	 * è incluso nei quadri della dichiarazione.
	 */
	protected void setIsAggiungibile(){

		if(doc.esisteQuadro(quadro)){

			isAggiungibile = true;
		}
	} 
	
	/**
	 * Ritorna il numero massimo dei moduli del quadro.
	 * 
	 * @return numero massimo dei moduli del quadro
	 */
	public long getNumMaxMod(){
		return numMaxMod;
	}

	/**
	 * Ritorna il nome del quadro.
	 * 
	 * @return  nome del quadro
	 */
	public String getQuadro(){
		return quadro;
	}
	
	/**
	 * Imposta l'elenco dei quadri riepilogativi del quadro.
	 * 
	 * @param quadriRiepilogativi nome degli altri quadri contenuti nell'oggetto <code>doc</code>
	 */
	protected void setQuadriRiepilogativi(String[] quadriRiepilogativi){
		this.quadriRiepilogativi = quadriRiepilogativi;
	}
	
	/**
	 * La funzione di liquidamento del quadro: azzera la casella del quadro, imposta a 2
	 * quelle dei quadri riepilogativi, liquida i componenti e, se il quadro è presente
	 * nella dichiarazione, imposta a 1 la casella <code>codiceQuadroOK</code>.
	 * 
	 */
	public void liquida(){

		// Boxes are reset before the components run, and the final 1 is written only after them.
		inserisciCampo(codiceQuadroOK, "0");
		for(int i=0; i<quadriRiepilogativi.length; i++){
			// This replaces the first two characters, so quadro codes are assumed to be two
			// characters long: "RX" gives "RX99999900000001".
			String codice_riepiloghi = quadriRiepilogativi[i] + codiceQuadroOK.substring(2, codiceQuadroOK.length());
			inserisciCampo(codice_riepiloghi, "2");
		}

		// liquidazione dei componenti tramite Liquidatore
		super.liquida();

		if(doc.dich.esisteQuadro(quadro)){

			inserisciCampo(codiceQuadroOK, "1");
		}
	}
}
