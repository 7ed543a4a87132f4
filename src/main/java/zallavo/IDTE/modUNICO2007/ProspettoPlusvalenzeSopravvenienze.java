/*
 * Checks, for each module, that two rows of a prospetto do not exceed the row above them in column
 * 001, calling DIA with 5502 at CONFERMA when one does.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class ProspettoPlusvalenzeSopravvenienze extends Sezione {


    public ProspettoPlusvalenzeSopravvenienze (
    										   ContenutoDocumento doc,
												   String quadro,
												   long numMaxMod,
												   int primaRiga) {

    	super(doc,quadro,numMaxMod,primaRiga);
	}

    /**
     *  Liquida un componente
     */
    protected void liquidaComponente() {
    	String modulo="";
    	String codice="";
    	for (int indmod=1;indmod<=super.getNumMaxMod();indmod++) {
       		modulo=Util.formNum(8,indmod);
     		// Row primaRiga+1 is compared with primaRiga, and below, row primaRiga+3 with
     		// primaRiga+2; equal values pass.
     		codice=super.quadro+Util.formNum(3,super.primaRiga+1)+"001"+modulo;
     		if (((Liquidatore) this).L(codice)>((Liquidatore) this).L(super.quadro+Util.formNum(3,super.primaRiga)+"001"+modulo))
     			((Liquidatore) this).DIA(Costanti.CONFERMA,"5502",codice,((Liquidatore) this).S(codice));
     		codice=super.quadro+Util.formNum(3,super.primaRiga+3)+"001"+modulo;
     		if (((Liquidatore) this).L(codice)>((Liquidatore) this).L(super.quadro+Util.formNum(3,super.primaRiga+2)+"001"+modulo))
     			((Liquidatore) this).DIA(Costanti.CONFERMA,"5502",codice,((Liquidatore) this).S(codice));
    	}
    }
}
