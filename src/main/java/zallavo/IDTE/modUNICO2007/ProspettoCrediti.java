/*
 * Derives and checks six consecutive rows of a credit prospetto held only in module 1. The
 * constructor turns primaRiga into six row codes. liquidaComponente sets the third row to the
 * first row minus the second, floored at zero, for columns 001 and 002. It then caps column 002 of
 * rows four and five at 0.5% and 5% of row six's column 002.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class ProspettoCrediti extends Sezione {

	/**
	 * Row codes for primaRiga through primaRiga+5, each formatted by Util.formNum(3, ...).
	 */
	private String riga1="";
	private String riga2="";
	private String riga3="";
	private String riga4="";
	private String riga5="";
	private String riga6="";

    public ProspettoCrediti (ContenutoDocumento doc, String quadro, int primaRiga) {

    	super(doc,quadro,primaRiga);
    	this.riga1=Util.formNum(3,primaRiga);
    	this.riga2=Util.formNum(3,primaRiga+1);
    	this.riga3=Util.formNum(3,primaRiga+2);
    	this.riga4=Util.formNum(3,primaRiga+3);
    	this.riga5=Util.formNum(3,primaRiga+4);
    	this.riga6=Util.formNum(3,primaRiga+5);
	}
    /**
     *  Liquida un componente
     */
    protected void liquidaComponente() {

    	double comodo=0;
  		((Liquidatore) this).inserisciCampo(super.quadro+this.riga3+"001"+"00000001",0.0);
  		((Liquidatore) this).inserisciCampo(super.quadro+this.riga3+"002"+"00000001",0.0);

   		// First row minus second row, or zero when the second is larger: 100 and 30 give 70, while
   		// 100 and 120 give 0.
   		comodo=(((Liquidatore) this).L(super.quadro+this.riga2+"001"+"00000001")>
				((Liquidatore) this).L(super.quadro+this.riga1+"001"+"00000001")) ?
				0 :
  			   ((Liquidatore) this).L(super.quadro+this.riga1+"001"+"00000001")-((Liquidatore) this).L(super.quadro+this.riga2+"001"+"00000001");
		((Liquidatore) this).inserisciCampo(super.quadro+this.riga3+"001"+"00000001",comodo);
		// The stored value is read back after the insert and compared with comodo; a mismatch
		// calls DIA with 1018.
		if (((Liquidatore) this).L(super.quadro+this.riga3+"001"+"00000001")!=comodo)
			((Liquidatore) this).DIA(Costanti.CONFERMA,
				            "1018",
				            super.quadro+this.riga3+"001"+"00000001",
				            ((Liquidatore) this).S(super.quadro+this.riga3+"001"+"00000001"),
				            comodo
			);

   		comodo=(((Liquidatore) this).L(super.quadro+this.riga2+"002"+"00000001")>
				((Liquidatore) this).L(super.quadro+this.riga1+"002"+"00000001")) ?
				0 :
  			   ((Liquidatore) this).L(super.quadro+this.riga1+"002"+"00000001")-((Liquidatore) this).L(super.quadro+this.riga2+"002"+"00000001");
		((Liquidatore) this).inserisciCampo(super.quadro+this.riga3+"002"+"00000001",comodo);
		if (((Liquidatore) this).L(super.quadro+this.riga3+"002"+"00000001")!=comodo)
			((Liquidatore) this).DIA(Costanti.CONFERMA,
				            "1018",
				            super.quadro+this.riga3+"002"+"00000001",
				            ((Liquidatore) this).S(super.quadro+this.riga3+"002"+"00000001"),
				            comodo
			);

    	// Math.round of the product returns a long. A sixth-row value of 10000 gives a cap of 50,
    	// and the check allows one unit above it, so 51 passes and 52 calls DIA with 1027.
    	comodo=Math.round(((Liquidatore) this).L(super.quadro+this.riga6+"002"+"00000001")*0.005);
		if (((Liquidatore) this).L(super.quadro+this.riga4+"002"+"00000001")>comodo+1)
				((Liquidatore) this).DIA(Costanti.CONFERMA,
					            "1027",
					            super.quadro+this.riga4+"002"+"00000001",
					            ((Liquidatore) this).S(super.quadro+this.riga4+"002"+"00000001"),
					            comodo
		        );
		// Same check at 5%: 10000 gives 500, and values up to 501 pass.
		comodo=Math.round(((Liquidatore) this).L(super.quadro+this.riga6+"002"+"00000001")*0.05);
		if (((Liquidatore) this).L(super.quadro+this.riga5+"002"+"00000001")>comodo+1)
				((Liquidatore) this).DIA(Costanti.CONFERMA,
					            "1027",
					            super.quadro+this.riga5+"002"+"00000001",
					            ((Liquidatore) this).S(super.quadro+this.riga5+"002"+"00000001"),
					            comodo
		        );
    }
}
