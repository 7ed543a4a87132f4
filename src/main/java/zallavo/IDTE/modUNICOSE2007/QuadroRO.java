/*
 * Checks that each present RO row, 1 to 9, in every RO module has its required fields. Columns 02A
 * and 02B must exist, and at least one of columns 007 and 008 must exist. Each gap is reported
 * through DIA with confirmation code 1016, and nothing is computed or written.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRO extends Quadro {

	

	
	protected void liquidaComponente() {
		String nMod = "";
		String nRiga = "";
		int numMaxMod = 0;
		// The module count comes from the RO section itself, not from getNumMaxMod.
		numMaxMod = doc.dich.maxModuliDaQuadro("RO");

		for (int mm = 1; mm <= numMaxMod; mm++) {
			nMod = Util.formNum(8, mm);

			for (int rr = 1; rr <= 9; rr++) {
				nRiga = Util.formNum(3, rr);

				if (doc.dich.esisteQuadroRigaModello("RO" + nRiga + nMod)) {
					// These checks test whether a field is present, not whether it is zero.
					if (!doc.dich.esisteCampo("RO" + nRiga + "02A" + nMod)) {
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "02A"
								+ nMod, "", "");

					}
					if (!doc.dich.esisteCampo("RO" + nRiga + "02B" + nMod)) {
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "02B"
								+ nMod, "", "");

					}
					// Column 007 may be replaced by 008; the message names 007 only when both are
					// absent.
					if (!doc.dich.esisteCampo("RO" + nRiga + "007" + nMod)
							&& !doc.dich
									.esisteCampo("RO" + nRiga + "008" + nMod)) {
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "007"
								+ nMod, "", "");
					}

				}

			}
		}

	}

	public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RO", quadroDaLiquidare);
	}
}
