/*
 * Checks and fills the EC quadro, whose rows form three sections, each closed by a total row given
 * to the constructor. Codes are the quadro, a three-character row, a three-character column and
 * the suffix "00000001". controllaSezione checks each data row and sums the five columns into the
 * section's total row. liquidaComponente runs it on the three sections and then builds a grand
 * total row and a derived row after section III.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroEC extends Quadro {

    int ultima_riga_sezione_I; //questa e' la riga dei totali della sezione I
    int ultima_riga_sezione_II; //questa e' la riga dei totali della sezione II
    int ultima_riga_sezione_III; //questa e' la riga di totali


	/**
	 * Two passes over rows primaRiga..ultimaRiga. First, each row's gap between columns 004 and
	 * 005 must not be negative and must equal 001 + 002 - 003 within 1. Second, each of columns
	 * 001–005 is summed into row ultimaRiga+1.
	 */
	private void controllaSezione (int primaRiga, int ultimaRiga, boolean civileMaggioreFiscale) {
    	long valPosRiga = 0L;
    	long calcolato = 0L;
    	long diff = 0L;
    	long tolleranza = 0L;
    	
    	String riga, colonna, codice, coderr, coderr1;
    	
    	for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++) {
    		riga = Util.formNum(3,indriga);
    		colonna = "004";
    		// The diagnostic column is 005 when L(...) of its code is positive, otherwise 004.
    		if (L(super.quadro+riga+"004"+"00000001") > 0) colonna="004";
    		if (L(super.quadro+riga+"005"+"00000001") > 0) colonna="005";
	    	// Example with civileMaggioreFiscale true: columns 001=100, 002=50 and 003=30 give
	    	// valPosRiga 120. With 004=200 and 005=80, diff is 120 and nothing is reported. A diff
	    	// of 118 reports 5503, and a negative diff reports 5510 and skips the second test.
	    	if (civileMaggioreFiscale) {		    		
	    		diff = L(super.quadro+riga+"004"+"00000001") - L(super.quadro+riga+"005"+"00000001");	
	    		coderr = "5510";
	    		coderr1 = "5503";
	    	}
	    	else {
	    		diff = L(super.quadro+riga+"005"+"00000001") - L(super.quadro+riga+"004"+"00000001");
	    		coderr = "5521";
	    		coderr1 = "5514";
	    	}
	    	if (diff < 0) DIA(Costanti.CONFERMA, coderr, super.quadro+riga+colonna+"00000001","");
	    	else {
			    valPosRiga = L(super.quadro+riga+"001"+"00000001") + L(super.quadro+riga+"002"+"00000001") - L(super.quadro+riga+"003"+"00000001");
			    if (Math.abs(diff - valPosRiga) > 1)
			        	DIA(Costanti.CONFERMA, coderr1, super.quadro+riga+colonna+"00000001",Util.format(valPosRiga), diff);
	    	}
		}
		    
		// controllo la quadratura delle colonne con le rispettive somme nella riga di totale
		tolleranza = 0;
    	for (int indcol=1; indcol<=5; indcol++) {
    	    calcolato = 0;
    	    tolleranza = 0;
    		colonna = Util.formNum(3,indcol);
	    	for (int indriga=primaRiga; indriga <= ultimaRiga; indriga++) {
	    		riga = Util.formNum(3,indriga);
	    		if (L(super.quadro+riga+colonna+"00000001") != 0) {
	    		    calcolato += L(super.quadro+riga+colonna+"00000001");
	    		    // tolleranza counts the non-zero cells that were summed, so a total may differ
	    		    // by one per contributing cell: three such cells allow a gap of 3.
	    		    tolleranza++;
	    		}
	          	}	
		    codice = super.quadro+Util.formNum(3,ultimaRiga+1)+colonna+"00000001";
		    this.inserisciCampo(codice,calcolato);
		    if (Math.abs(L(codice) - calcolato) > tolleranza)
		        	DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
	   	}
    }


    protected void liquidaComponente() {
    	long calcolato = 0L;
    	String colonna, codice;    	    	    	    
    	
        if (!Costanti.ASSISTENZA && !doc.esisteQuadro("RF") && doc.esisteQuadro("EC"))   // DIAGNOSTICA CONDIZIONATA
    	     DIA(Costanti.CONFERMA, "5518", quadro,"","");
    	
    	// Data rows stop just before each total row. With ultima_riga_sezione_I=10 and II=20, rows
    	// 1–9 and 11–19 are checked and their totals go to rows 10 and 20. Section III uses the
    	// opposite sign.
    	controllaSezione(1,ultima_riga_sezione_I-1, true);
    	controllaSezione(ultima_riga_sezione_I+1,ultima_riga_sezione_II-1, true);
    	controllaSezione(ultima_riga_sezione_II+1,ultima_riga_sezione_III-1, false);
		//somma per colonna dei totali delle tre sezioni nella riga successiva all'ultima della sezione III
						    		
    	for (int indcol=1; indcol<=5; indcol++) {
    		colonna = Util.formNum(3,indcol);
    		calcolato =L(super.quadro+Util.formNum(3,ultima_riga_sezione_I)+colonna+"00000001") 
    			+L(super.quadro+Util.formNum(3,ultima_riga_sezione_II)+colonna+"00000001")
    			+L(super.quadro+Util.formNum(3,ultima_riga_sezione_III)+colonna+"00000001");
    		codice = super.quadro+Util.formNum(3,ultima_riga_sezione_III+1)+colonna+"00000001";
    		inserisciCampo(codice,calcolato);
	        // The grand total must equal the sum of the three section totals exactly.
	        if (L(codice) != calcolato) 
	        	DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);	        	
    	}
   
        //riga di totale dei periodi di imposta precedenti
    	codice = super.quadro+Util.formNum(3,ultima_riga_sezione_III+2)+"001"+"00000001";
        // Computed as column 001 + 002 - 003 of the grand total row, with a tolerance of 1.
        calcolato = L(super.quadro+Util.formNum(3,ultima_riga_sezione_III+1)+"001"+"00000001")  //precedenti
      		    +  L(super.quadro+Util.formNum(3,ultima_riga_sezione_III+1)+"002"+"00000001") //convenzioni
      		    -  L(super.quadro+Util.formNum(3,ultima_riga_sezione_III+1)+"003"+"00000001"); //utilizzate
    	    this.inserisciCampo(codice,calcolato);
	        if (Math.abs(L(codice) - calcolato) > 1) DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

    	
    }//liquida


    public QuadroEC(ContenutoDocumento doc, String quadroDaLiquidare,int ultima_riga_sezione_I,int ultima_riga_sezione_II,int ultima_riga_sezione_III) {
    	super(doc, "EC", quadroDaLiquidare);
    	this.ultima_riga_sezione_I = ultima_riga_sezione_I;
    	this.ultima_riga_sezione_II = ultima_riga_sezione_II;
    	this.ultima_riga_sezione_III = ultima_riga_sezione_III;
    }
}
