/*
 * Checks that the required fields of quadro AC are present in each module, calling DIA for each
 * missing one. Row 001 is checked in every module, while rows 002 to 006 are checked only in
 * modules where that row exists. A missing or all-zero column 001 uses BLOCCANTE_NO_BP, and the
 * other columns use CONFERMA.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroAC extends Quadro {

	protected void liquidaComponente() {
		String modulo=null;
		String riga=null;
		// Nothing is checked when the quadro is absent from the declaration.
		if (((Liquidatore) this).doc.dich.esisteQuadro(super.quadro)) {
			for (int indmod=1;indmod<=super.getNumMaxMod();indmod++) {
				modulo=Util.formNum(8,indmod);

                // Column 001 of row 001 also counts as missing when its S value equals the
                // eleven-zero string.
                if (!((Liquidatore) this).doc.dich.esisteCampo("AC001001"+modulo) ||
                      ((Liquidatore) this).S("AC001001"+modulo).equals("00000000000"))
                     ((Liquidatore) this).DIA(Costanti.BLOCCANTE_NO_BP,"1016","AC001001"+modulo,"");

                if (!((Liquidatore) this).doc.dich.esisteCampo("AC001002"+modulo))
                    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC001002"+modulo,"");

                if (!((Liquidatore) this).doc.dich.esisteCampo("AC001003"+modulo))
                    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC001003"+modulo,"");

                if (!((Liquidatore) this).doc.dich.esisteCampo("AC001004"+modulo))
                    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC001004"+modulo,"");

                if (!((Liquidatore) this).doc.dich.esisteCampo("AC001005"+modulo))
                    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC001005"+modulo,"");

			for (int indriga=2;indriga<=6;indriga++) {
					riga=Util.formNum(3,indriga);
                    if (((Liquidatore) this).doc.dich.esisteQuadroRigaModello("AC",riga,modulo)) {

                        // An absent or all-zero column 001 is flagged only when column 011 of the
                        // same row is also absent.
                        if (!((Liquidatore) this).doc.dich.esisteCampo("AC",riga,"001",modulo) ||
                              ((Liquidatore) this).S("AC"+riga+"001"+modulo).equals("00000000000")) {
                            if (!((Liquidatore) this).doc.dich.esisteCampo("AC",riga,"011",modulo))
         				         ((Liquidatore) this).DIA(Costanti.BLOCCANTE_NO_BP,"1016","AC"+riga+"001"+modulo,"");
                        }

                        if (!((Liquidatore) this).doc.dich.esisteCampo("AC",riga,"002",modulo)) {
         				    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC"+riga+"002"+modulo,"");
                        }

                        if (!((Liquidatore) this).doc.dich.esisteCampo("AC",riga,"012",modulo)) {
         				    ((Liquidatore) this).DIA(Costanti.CONFERMA,"1016","AC"+riga+"012"+modulo,"");
                        }


                    }
				}
            }
		}
	}

	public QuadroAC(ContenutoDocumento doc, String quadroDaLiquidare) {
		// The quadro code is fixed to AC, while the caller supplies quadroDaLiquidare.
		super(doc, "AC",quadroDaLiquidare);
	}

}
