package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Segnala il diagnostico 5719 se non risulta indicato né il campo nazionale né quello mondiale.
 */
public class NazionaleMondiale extends Sezione {

private String nazionale;
private String mondiale;

public NazionaleMondiale (ContenutoDocumento doc, String quadro, String nazionale, String mondiale) {
	super (doc, quadro);
	this.nazionale = nazionale;
	this.mondiale = mondiale;
}

/**
 * Raises blocking diagnostic 5719 only when both fields read as zero; a value in either one
 * suppresses it.
 */
protected void liquidaComponente()  {
	if ((I(nazionale) == 0) && (I(mondiale) == 0))
		DIA(Costanti.BLOCCANTE_NO_BP,"5719","XXB","","");
}

}
