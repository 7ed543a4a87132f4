/*
 * Settles the RQ section in module 1. RQ002001 is derived from RQ001001, and seven fields from
 * every RU module are summed into RQ003001. RQ004001 and RQ005001 are then checked against what
 * remains, and the final remainder is stored in RQ006001. After that,
 * SezioneScioglimentoSocietaNonOperativa runs on the same document.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO2007.SezioneScioglimentoSocietaNonOperativa;

public class QuadroRQ extends Quadro {

	

	
	protected void liquidaComponente() {
		
		double comodo = 0;
		long sommaRU = 0;
		final String mod1 = "00000001";

		
		
		inserisciCampo("RQ002001" + mod1, 0.0);
		inserisciCampo("RQ006001" + mod1, 0.0);

		
		// RQ002001 is 19% of RQ001001, rounded; for example, 100000 gives 19000.
		double mioRQ002001Calc = Math.round(D( "RQ001001"
				+ mod1)
				* 0.19);
		inserisciCampo("RQ002001" + mod1, mioRQ002001Calc);
		if ((Math.abs(mioRQ002001Calc-D("RQ002001" + mod1))>1)) {
			DIA(Costanti.CONFERMA, "1018", "RQ002001" + mod1, S("RQ002001"
					+ mod1), mioRQ002001Calc);
		}

		
		
		

		int MaxModRU = doc.dich.maxModuliDaQuadro("RU");
		String nMod;
		// The RU module count is taken from the RU section; columns 001 to 005 of row 80 and
		// column 004 of rows 87 and 117 are added for each module.
		for (int indmod = 1; indmod <= MaxModRU; indmod++) {
			nMod = Util.formNum(8, indmod);
			sommaRU = sommaRU + L("RU080001" + nMod)
					+ L("RU080002" + nMod) + L("RU080003" + nMod)
					+ L("RU080004" + nMod) + L("RU080005" + nMod)
					+ L("RU087004" + nMod) + L("RU117004" + nMod);
		}
		inserisciCampo("RQ003001" + mod1, sommaRU);
		if (L("RQ003001" + mod1)!=sommaRU) {
			DIA(Costanti.CONFERMA, "1018", "RQ003001" + mod1, S("RQ003001"+ mod1), sommaRU);
		}

		
		
		
		// RQ004001 may not exceed RQ002001 − RQ003001 floored at 0; exceeding it raises 1027 only
		// as a confirmation.
		comodo = Math
						.max(
								0,
								D("RQ002001" + mod1)
										- D("RQ003001" + mod1));
		if (D("RQ004001" + mod1)>comodo) {
			DIA(Costanti.CONFERMA, "1027", "RQ004001" + mod1, S("RQ004001"
					+ mod1), comodo);
		}

		
		// The limit for RQ005001 also subtracts RQ004001 and is floored at 0.
		comodo = D("RQ002001" + mod1)
				- D("RQ003001" + mod1)
				- D("RQ004001" + mod1);
		if (comodo < 0) {
			comodo = 0;
		}

		if (L("RQ005001" + mod1)>comodo) {
			DIA(Costanti.CONFERMA, "1027", "RQ005001" + mod1, S("RQ005001"
					+ mod1), comodo);
		}

		
		// For example, 19000 − 5000 − 2000 − 1000 gives 11000; the floor at 0 keeps an
		// over-deduction from producing a negative RQ006001.
		comodo = D("RQ002001" + mod1)
				- D("RQ003001" + mod1)
				- D("RQ004001" + mod1)
				- D("RQ005001" + mod1);
		if (comodo < 0) {
			comodo = 0;
		}
		inserisciCampo("RQ006001" + mod1, comodo);
		if (L("RQ006001" + mod1)!=comodo) {
			DIA(Costanti.CONFERMA, "1018", "RQ006001" + mod1, S("RQ006001"+ mod1), comodo);
		}

		

		boolean cavalli = true;
		// The section handler is built and run only after RQ006001 has been stored.
		SezioneScioglimentoSocietaNonOperativa sezLiq =	new SezioneScioglimentoSocietaNonOperativa(
						doc, "RQ", 7, 10,
						Inf.DATA_FINE,	cavalli);

		sezLiq.liquida();

	}

	public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RQ", quadroDaLiquidare);
	}
}
