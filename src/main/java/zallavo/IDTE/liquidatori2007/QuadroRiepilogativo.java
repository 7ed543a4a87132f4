package zallavo.IDTE.liquidatori2007;

/**
 * Classe che descrive le componenti e i controlli relativi ad
 * un quadro riepilogativo
 * 
 * 
 */
public class QuadroRiepilogativo extends Quadro {

	protected String[] listaQuadriFigli;

	/**
	 * Costruttore della classe.
	 * 
	 * @param doc               contenitore del documento
	 * @param quadro            codice quadro relativo al controllo
	 * @param quadroDaLiquidare codice quadro da analizzare e controllare
	 */
	public QuadroRiepilogativo(ContenutoDocumento doc, String quadro, String quadroDaLiquidare){

		super(doc, quadro, quadroDaLiquidare);
	}

	/**Imposta la variabile isAggiungibile.
	 * Nel contesto di un quadro riepilogativo la variabile isAggiungibile
	 * deve sempre essere pari a "true".
	 */
	protected void setIsAggiungibile(){

		// Called from the Quadro constructor, so with an empty quadroDaLiquidare a summary quadro
		// is always added.
		isAggiungibile = true;
	} 

	/**
	 * Imposta il nome dei quadri riepilogati dal <code>quadro</code>.
	 * 
	 * @param listaQuadriFigli nome dei quadri contenuti nel quadro riepilogativo oggetto di analisi
	 */
	protected void setQuadriFigli(String[] listaQuadriFigli){
		this.listaQuadriFigli = listaQuadriFigli;
	}

	/**
	 * Questa funzione verifica, per ogni quadro nella <code>listaQuadriFigli</code>,
	 * se la sua presenza è coerente con la casella <code>codiceQuadroOK</code>.
	 * 
	 * @return <br>
	 * 			"": quando non ci sono quadri incoerenti
	 * 			<br>altrimenti una <code>String</code> contenente i quadri incoerenti,
	 * 			concatenati senza separatore.
	 */
	public String quadriDaConfermare(){

		String listaQuadriDaConfermare = "";
		// setQuadriFigli must be called first, otherwise listaQuadriFigli is null. Every child is
		// compared with this quadro's single box.
		for(int i = 0; i < listaQuadriFigli.length; i++){

			if(doc.dich.esisteQuadro(listaQuadriFigli[i]) && L(codiceQuadroOK) != 1)
				listaQuadriDaConfermare = listaQuadriDaConfermare + listaQuadriFigli[i];

			// A box value of 2 lists every child, present or absent, because 2 is neither 1 nor 0.
			if(!doc.dich.esisteQuadro(listaQuadriFigli[i]) && L(codiceQuadroOK) != 0)
				listaQuadriDaConfermare = listaQuadriDaConfermare + listaQuadriFigli[i];
		}

		return listaQuadriDaConfermare;
	}
}
