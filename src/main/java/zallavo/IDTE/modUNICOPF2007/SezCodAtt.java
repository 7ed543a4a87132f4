/*
 * Checks that an activity code is present for the section and, in assistance mode, writes its
 * description. Both field codes are built from the section name: codAtt is quadro+"001001"+module
 * 1, and codice swaps the first letter for "M" and uses column "001A01".
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezCodAtt extends Sezione {
	private String	codAtt = "";
	private String	codice = "";
	
public SezCodAtt(ContenutoDocumento doc,
				 String quadro) {
	super(doc,
		  quadro);
	
	codAtt =
		new StringBuffer(quadro).append("001001").append("00000001").toString();
	codice =
		new StringBuffer("M").append(quadro.substring(1)).append("001A01").append("00000001").toString();
}

protected void liquidaComponente() {
	// Because of the else-if, a missing code in an existing section raises only 1016. The
	// description is written otherwise, including when the section is absent.
	if (doc.esisteQuadro(quadro) && ! doc.dich.esisteCampo(codAtt)) {
		DIA(Costanti.CONFERMA,
			"1016",
			codAtt,
			"");
	} else if (Costanti.ASSISTENZA) {
		inserisciCampo(codice,
					   Util.restituisciDescrizioneCodAtt(S(codAtt)));
	}
}

}
