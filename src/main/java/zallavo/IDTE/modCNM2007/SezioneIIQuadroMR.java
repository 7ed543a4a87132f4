/*
 * Checks the MR rows 9 to 11 and computes foreign-income credits only when Inf.MONDIALE is set.
 * When the flag is clear, any MR row present in that range raises one blocking 5740 diagnostic on
 * the whole quadro, and inserisci adds nothing.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneIIQuadroMR extends SezioneDeterminazioneCreditiRedditiEsteri{

	public SezioneIIQuadroMR(ContenutoDocumento doc,long numMaxMod) {
		super(doc, "MR", numMaxMod, 9, 11);
	}

	protected void liquidaComponente() {

		boolean errore=false;

		if (!Inf.MONDIALE) {
			// The loop test includes !errore, so the scan stops at the first row found and 5740 is
			// issued at most once.
			for (int i = primaRiga; i <= ultimaRiga && !errore; i++) {
				if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, i))) {
					errore = true;
				}
			}
		}
		
		if (errore) {
			DIA(Costanti.BLOCCANTE_NO_BP,"5740",quadro,"");
		}
		if (Inf.MONDIALE) {
			super.liquidaComponente();
		}
	}

	/**
	 * Delegates to the parent only when both Costanti.ASSISTENZA and Inf.MONDIALE are true;
	 * otherwise nothing is inserted.
	 */
	protected void inserisci() {
		if (Costanti.ASSISTENZA&&Inf.MONDIALE)
			super.inserisci();
	}
}
