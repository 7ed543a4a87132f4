/*
 * Checks row primaRiga of the quadro: if the column 001 amount exceeds the column 003 total, a
 * blocking 1401 diagnostic is raised on the total field, and equal amounts pass.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class CorrispettiviNonAnnotati extends Sezione {

public CorrispettiviNonAnnotati(ContenutoDocumento doc, String quadro, int riga){
    super(doc, quadro, riga);
}

protected void liquidaComponente() {
    	String dicuiStudi = super.quadro + Util.formNum(3, super.primaRiga) + "001"  + "00000001";
    	String totali = super.quadro + Util.formNum(3, super.primaRiga) + "003"  + "00000001";
    	if (L(dicuiStudi) > L(totali))
    		DIA(Costanti.BLOCCANTE_NO_BP, "1401", totali, S(totali));	
}
}
