/*
 * Assembles the CE quadro as five sections added in sequence to the base Quadro built with code
 * "CE". Each section receives the document, the quadro code, getNumMaxMod() and its own integer
 * arguments. The three comma-6 sections in the middle share one TabellaCreditiEsteriComma6
 * instance, which is created before any of them.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;

public class QuadroCE extends Quadro {
	
	/**
	 * Shorter form for callers without the PF flag: it delegates to the full constructor with PF
	 * set to false and passes every other argument unchanged.
	 */
	public QuadroCE
		(
		ContenutoDocumento doc,
		String quadroDaLiquidare,

		//parametri sezione 1
			String file_sezI,
			long reddito_complessivo,
			long imposta_lorda,
			long imposta_netta,
			double[] aliquote,

		//parametri sezione 2 - elenco dei paesi
			String file_sezII,

		//altro
			boolean effettuaControlloNetta
		)
		{this ( doc, quadroDaLiquidare ,
			file_sezI, reddito_complessivo, imposta_lorda, imposta_netta, aliquote,
			file_sezII,
			false, // PF = false
			effettuaControlloNetta );}

	public QuadroCE
		(
		ContenutoDocumento doc,
		String quadroDaLiquidare,

		// parametri sezione 1
			String file_sezI,
			long reddito_complessivo,
			long imposta_lorda,
			long imposta_netta,
			double[] aliquote,

		// parametri sezione 2 - elenco dei paesi
			String file_sezII,

		// altro
			boolean PF,
			boolean effettuaControlloNetta
		) {

		super(doc, "CE", quadroDaLiquidare);

		//mod. 1
		aggiungi (new SezioneRedditiEsteri(doc, getQuadro(), getNumMaxMod(), 1,3, file_sezI, reddito_complessivo, imposta_lorda, imposta_netta, aliquote));

		// sezione 2
		Sezione sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, getQuadro(),getNumMaxMod(), 4,5);
		aggiungi (sez);
    	
		// tabella 4 mod. 3
		TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6();
		// mod. 4
		sez = new SezioneCreditiRedditiEsteriComma6(doc, getQuadro(), getNumMaxMod(), 6,8, file_sezII, reddito_complessivo, imposta_lorda, tabellaCrediti, PF);
		aggiungi (sez);
              
		//mod. 5
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, getQuadro(), getNumMaxMod(), 9,10, tabellaCrediti);
		aggiungi (sez);
    
		//mod. 6
		
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, getQuadro(), getNumMaxMod(), new int[]{11,17}, tabellaCrediti);
		aggiungi (sez);
    
		//mod. 7
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,getQuadro(), getNumMaxMod(), 23, effettuaControlloNetta);
		// Only this last section receives effettuaControlloNetta, together with the single number
		// 23.
		aggiungi (sez);
	}
}
