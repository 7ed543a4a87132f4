package zallavo.IDTE.liquidatori2007;

/**
 * Quadro "AN", il frontespizio della dichiarazione: raccoglie le sezioni dei dati del record B.
 */
public class Frontespizio extends Quadro {

	/**
	 * Costruttore della classe.
	 * 
	 * @param doc               contenitore del documento analizzato
	 * @param quadroDaLiquidare codice del quadro da analizzare e controllare
	 */
	public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare) {

		super(doc, "AN", quadroDaLiquidare);
	}

	/**
	 * I dati del frontespizio stanno nel record B e non in un quadro della dichiarazione:
	 * con <code>quadroDaLiquidare</code> vuoto il frontespizio e' sempre aggiungibile.
	 */
	protected void setIsAggiungibile(){

		isAggiungibile = true;
	}
}
