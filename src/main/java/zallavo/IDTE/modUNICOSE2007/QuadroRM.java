/*
 * Computes and checks the RM section for every module. For each module it validates rows 1–3, 5,
 * 6–9 and 11–12, recalculates the derived columns and reports each gap or mismatch through DIA.
 * Column 006 of rows 6–9 is summed over all modules into row 10 of module 1. That total is then
 * netted against row 10's other columns, and the net result is split into a positive field and a
 * negative field. Field keys join the section code, a three-digit row, a three-digit column and an
 * eight-digit module suffix, such as "RM006004" + "00000001". Values are read through S, L and D
 * and written through inserisciCampo.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRM extends Quadro {

	

	
	protected void liquidaComponente() {
		// The row 10 totals exist only in the first module, so this fixed suffix addresses them
		// whatever module the loop is on.
		final String mod1 = "00000001";
		String nMod = "";
		int mm = 0;
		int i = 0;
		double mioCol5 = 0;
		
		double RMnnn004Calc = 0;
		double RMnnn003Calc = 0;
		long RMnnn006Calc = 0;
		// Running sum of column 006 of rows 6–9 over every module; it is declared outside the
		// module loop so it is never reset between modules.
		long mioRM1001 = 0;
		long mioRM1005 = 0;
		long mioRM1006 = 0;
		double RM011002Calc = 0;
		double RM012002Calc = 0;
		
		String nRiga = "";

		// The totals are zeroed first, so they hold 0 even when no module has any of rows 6–9.
		inserisciCampo("RM010001" + mod1, 0.0);
		inserisciCampo("RM010005" + mod1, 0.0);
		inserisciCampo("RM010006" + mod1, 0.0);

		for (mm = 1; mm <= getNumMaxMod(); mm++) {
			nMod = Util.formNum(8, mm);

			
			for (i = 1; i <= 3; i++) {
				nRiga = Util.formNum(3, i);

				// Column 005 is reset in every module, whether the row exists or not, before the
				// row's own recomputation.
				inserisciCampo("RM" + nRiga + "005" + nMod, 0.0);

				if (doc.dich.esisteQuadroRigaModello("RM", nRiga, nMod)) {
					if (S("RM" + nRiga + "001" + nMod).equals("0")) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "001"
								+ nMod, "", "");
					}
					if (L("RM" + nRiga + "002" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "002"
								+ nMod, "", "");
					}
					if (L("RM" + nRiga + "003" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "003"
								+ nMod, "", "");
					}
					// A zero in column 004 is flagged only when column 006 holds the text "0".
					if (D("RM" + nRiga + "004" + nMod)==0
							&& S("RM" + nRiga + "006" + nMod).equals("0")) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "004"
								+ nMod, "", "");
					}

					
					// Column 005 is round(col003 × col004 / 100) unless column 006 equals 1, which
					// forces 0; for example, 20000 and 15 give 3000.
					if (D("RM" + nRiga + "006" + nMod)!=1) {
						mioCol5 = Math
								.round(D( "RM" + nRiga + "003"
										+ nMod)
										* D( "RM" + nRiga + "004"
												+ nMod) / 100);
					} else {
						mioCol5 = 0;
					}
					inserisciCampo("RM" + nRiga + "005" + nMod, mioCol5);
					// Differences of up to 1 are tolerated as rounding; a larger one raises 1018
					// with the stored text and the computed value.
					if (Math.abs(D( "RM" + nRiga + "005"
							+ nMod)
							- mioCol5) > 1) {
						DIA(Costanti.CONFERMA, "1018", "RM" + nRiga + "005"
								+ nMod, S("RM" + nRiga + "005"
								+ nMod), mioCol5);
					}

				}

			}

			
			if (doc.dich.esisteQuadroRigaModello("RM", "005", nMod)) {
				if (L("RM005001" + nMod)==0) {
					DIA(Costanti.CONFERMA, "1016", "RM005001" + nMod, "", "");
				}
			}

			
			if (doc.dich.esisteQuadroRigaModello("RM", "005", nMod)) {
				if (L("RM005002" + nMod)==0) {
					DIA(Costanti.CONFERMA, "1016", "RM005002" + nMod, "", "");
				}
			}

			
			for (i = 6; i <= 9; i++) {
				nRiga = Util.formNum(3, i);

				
				inserisciCampo("RM" + nRiga + "003" + nMod, 0.0);
				inserisciCampo("RM" + nRiga + "004" + nMod, 0.0);
				inserisciCampo("RM" + nRiga + "006" + nMod, 0.0);

				
				// The rate is RN019001 / RN016001 as a rounded percentage, or 0 when RN016001 is
				// not positive, which avoids dividing by zero. It is then clamped to the range 27
				// to 100: 30000 / 100000 gives 30, a ratio of 20% rises to 27, and 0 also becomes
				// 27. The rate depends only on module 1, so it is the same for every row.
				if (D("RN016001" + mod1)>0 ) {
				
					RMnnn003Calc = D("RN019001" + mod1)
							/ D("RN016001" + mod1) * 100;
					RMnnn003Calc = Math.round(RMnnn003Calc);
				} else {
					RMnnn003Calc = 0;
				}

				RMnnn003Calc = Math.max(27, RMnnn003Calc);
				if (RMnnn003Calc > 100) {
					RMnnn003Calc = 100;
				}

				if (doc.dich.esisteQuadroRigaModello("RM", nRiga, nMod)) {
					inserisciCampo("RM" + nRiga + "003" + nMod, RMnnn003Calc);
					if (Math.abs(D( "RM" + nRiga + "003"
							+ nMod)
							- RMnnn003Calc) > 1) {
						DIA(Costanti.CONFERMA, "1018", "RM" + nRiga + "003"
								+ nMod, S("RM" + nRiga + "003"
								+ nMod), RMnnn003Calc);
					}

					// Column 004 is round(col002 × col003 / 100), using the rate as read back from
					// column 003; for example, 10000 at 30 gives 3000.
					RMnnn004Calc = Math.round(L("RM" + nRiga + "002"
							+ nMod)
							* D( "RM" + nRiga + "003"
									+ nMod) / 100);
					inserisciCampo("RM" + nRiga + "004" + nMod, RMnnn004Calc);
					if (Math.abs(L("RM" + nRiga + "004"
							+ nMod)
							- RMnnn004Calc) > 1) {
						DIA(Costanti.CONFERMA, "1018", "RM" + nRiga + "004"
								+ nMod, S("RM" + nRiga + "004"
								+ nMod), RMnnn004Calc);
					}

					
					if (S("RM" + nRiga + "001" + nMod).trim().equals("0")) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "001"
								+ nMod, "", "");
					}

					
					if (L("RM" + nRiga + "002" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "002"
								+ nMod, "", "");
					}

					
					if (D("RM" + nRiga + "003" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "003"
								+ nMod, "", "");
					}

					
					if (D("RM" + nRiga + "004" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "004"
								+ nMod, "", "");
					}

					
					// Column 005 above column 004 is the one blocking error in this method; every
					// other check only asks for confirmation.
					if (D("RM" + nRiga + "005" + nMod)>D("RM" + nRiga + "004" + nMod)) {
						DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RM" + nRiga
								+ "005" + nMod, S("RM" + nRiga + "005"
								+ nMod), D("RM" + nRiga + "004"
								+ nMod));
					}

					// Column 006 is col004 − col005 floored at 0: 3000 − 500 gives 2500, while 500
					// − 800 gives 0 instead of a negative amount.
					RMnnn006Calc = L("RM" + nRiga + "004" + nMod)
							- L("RM" + nRiga + "005" + nMod);
					if (RMnnn006Calc < 0) {
						RMnnn006Calc = 0;
					}

					
					inserisciCampo("RM" + nRiga + "006" + nMod, RMnnn006Calc);
					if (L("RM" + nRiga + "006" + nMod)!=RMnnn006Calc) {
						DIA(Costanti.CONFERMA, "1018", "RM" + nRiga + "006"
								+ nMod, S("RM" + nRiga + "006"
								+ nMod), RMnnn006Calc);
					}
					// Only rows that exist add to the total, and the value added is the one read
					// back from column 006.
					mioRM1001 = mioRM1001 + L("RM" + nRiga + "006" + nMod);

				}
			}

			
			for (i = 11; i <= 12; i++) {
				nRiga = Util.formNum(3, i);

				// Column 002 is reset for both rows before the presence check, in every module.
				inserisciCampo("RM" + nRiga + "002" + nMod, 0.0);
				if (doc.dich.esisteQuadroRigaModello("RM", nRiga, nMod)) {
					if (L("RM" + nRiga + "001" + nMod)==0) {
						DIA(Costanti.CONFERMA, "1016", "RM" + nRiga + "001"
								+ nMod, "", "");
					}
				}
			}

			
			// Column 002 of rows 11 and 12 is 4% of column 001, rounded, and it is computed even
			// when the row is absent; for example, 25000 gives 1000.
			RM011002Calc = Math.round(D("RM011001" + nMod)* 0.04);
			inserisciCampo("RM011002" + nMod, RM011002Calc);
			if (Math.abs(D("RM011002" + nMod)-RM011002Calc)>1) {
				DIA(Costanti.CONFERMA, "1018", "RM011002" + nMod, S("RM011002" + nMod), RM011002Calc);
			}
			
			RM012002Calc = Math.round(D("RM012001" + nMod)* 0.04);
			inserisciCampo("RM012002" + nMod, RM012002Calc);			
			if (Math.abs(D("RM012002" + nMod)-RM012002Calc)>1) {
				DIA(Costanti.CONFERMA, "1018", "RM012002" + nMod , S("RM012002" + nMod), RM012002Calc);
			}

		}

		
		
		// The total of column 006 across all modules becomes RM010001.
		inserisciCampo("RM010001" + mod1, mioRM1001);
		if (L("RM010001" + mod1)!=mioRM1001) {
			DIA(Costanti.CONFERMA, "1018", "RM010001"+ mod1, S("RM010001" + mod1), mioRM1001);
		}
		
		// The net result is 001 − 002 + 003 − 004. A positive net goes to 005, and a negative one
		// goes to 006 as its absolute value, so at most one of them is non-zero. For example, 2500
		// − 1000 + 0 − 2000 = −500 gives 005 = 0 and 006 = 500.
		mioRM1005 = Math.max(0, L("RM010001" + mod1)
				- L("RM010002" + mod1) + L("RM010003" + mod1)
				- L("RM010004" + mod1));
		inserisciCampo("RM010005" + mod1, mioRM1005);
		if (L("RM010005" + mod1)!=mioRM1005) {
			DIA(Costanti.CONFERMA, "1018", "RM010005" + mod1, S("RM010005" + mod1), mioRM1005);
		}
		mioRM1006 = Math.min(0, L("RM010001" + mod1)
				- L("RM010002" + mod1) + L("RM010003" + mod1)
				- L("RM010004" + mod1));
		inserisciCampo("RM010006" + mod1, Math.abs(mioRM1006));
		if (L("RM010006" + mod1)!=Math.abs(mioRM1006)) {
			DIA(Costanti.CONFERMA, "1018", "RM010006" + mod1, S("RM010006" + mod1), Math.abs(mioRM1006));
		}

	}

	/**
	 * Binds this handler to section code "RM" and passes the document and the section to settle on
	 * to Quadro.
	 */
	public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RM", quadroDaLiquidare);
	}
}
