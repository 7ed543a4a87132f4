/*
 * Recomputes and checks the rows of a prospetto repeated across modules. The constructor picks the
 * relevant row from the section's row span. For each module, liquidaComponente checks the first
 * row's field, derives column 004 of the relevant row as a minimum, and caps column 005 of the
 * next three rows. In the seven-row layout it also writes their total.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class ProspettiRideterminazione extends Sezione {

	int rigaRilevante;
	boolean trasparenza=false;

    public ProspettiRideterminazione (
                          			  ContenutoDocumento doc,
                          			  String quadro,
                          			  long numMaxMod,
                          			  int primaRiga,
									  int ultimaRiga) {

    	super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
    	// A span of 6 (seven rows, e.g. 10 to 16) sets trasparenza and moves the relevant row down
    	// by one, to 12 instead of 11.
    	if (ultimaRiga-primaRiga==6) trasparenza=true;
    	if (trasparenza) {
    		rigaRilevante=primaRiga+2;
    	} else {
    		rigaRilevante=primaRiga+1;
    	}
	}

    /**
     *  Liquida un componente
     */
    protected void liquidaComponente() {
    	String modello="";
    	String riga="";
    	String codice="";
    	double calcolato=0;
    	for (int indmod=1;indmod<=super.getNumMaxMod();indmod++) {
       		modello=Util.formNum(8,indmod);

       		codice=super.quadro+Util.formNum(3,super.primaRiga)+"001"+modello;
       		boolean esisteSezione=false;
       		// Stops at the first row of the span present in this module.
       		for (int r=super.primaRiga;r<=super.ultimaRiga && !esisteSezione;r++) {
       			if (((Liquidatore) this).doc.dich.esisteQuadroRigaModello(super.quadro,Util.formNum(3,r),modello)) esisteSezione=true;
       		}
       		// If any row exists but the first row's column 001 has L value zero, DIA is called
       		// with 1016.
       		if (esisteSezione && ((Liquidatore) this).L(codice)==0) {
       			((Liquidatore) this).DIA(Costanti.CONFERMA,"1016",codice,"","");
       		}

       		codice=super.quadro+Util.formNum(3,rigaRilevante)+"004"+modello;
       		// Column 004 is the smaller of columns 002 and 003; it is inserted and then passed to
       		// controllaUguaglianza.
       		calcolato=Math.min(
       						(((Liquidatore) this).D(super.quadro+Util.formNum(3,rigaRilevante)+"002"+modello)),
						    (((Liquidatore) this).D(super.quadro+Util.formNum(3,rigaRilevante)+"003"+modello))
       		);
       		((Liquidatore) this).inserisciCampo(codice,calcolato);
       		((Liquidatore) this).controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

    		// Sums the declared column 005 values, not the computed minimums; the sum is used only
    		// when trasparenza holds.
    		long totale=0;
    		for (int r=rigaRilevante+1;r<=rigaRilevante+3;r++) {
    			riga=Util.formNum(3,r);
    			codice=super.quadro+riga+"005"+modello;
    			calcolato=Math.min(
    							(((Liquidatore) this).D(super.quadro+riga+"003"+modello)),
							    (((Liquidatore) this).D(super.quadro+riga+"004"+modello))
    			);
				// Column 005 may not exceed the smaller of columns 003 and 004 of the same row.
				if (((Liquidatore) this).L(codice)>calcolato) ((Liquidatore) this).DIA(Costanti.CONFERMA,"1027",codice,
						                      ((Liquidatore) this).S(codice),
						                      calcolato);
    			totale=totale+((Liquidatore) this).L(super.quadro+riga+"005"+modello);
    		}

    		if (trasparenza) {
    			// With primaRiga 10, rows 13 to 15 plus row 11 column 001 give row 16 column 002.
    			codice=super.quadro+Util.formNum(3,super.primaRiga+6)+"002"+modello;
        		totale=totale+((Liquidatore) this).L(super.quadro+Util.formNum(3,super.primaRiga+1)+"001"+modello);
        		((Liquidatore) this).inserisciCampo(codice,totale);
           		((Liquidatore) this).controllaUguaglianza(codice, totale, Costanti.CONFERMA);
    		}

    	}
    }
}
