/*
 * Liquidates and checks the RM section of a declaration. For each module from 1 to getNumMaxMod()
 * and each of four rows, it checks fields 001–003, computes 004 as 002 × 003 / 100 rounded, checks
 * 005 against a limit, and sets 006 to 004 − 005, floored at zero. The 006 values are summed into
 * 005001 of module 1. Outside TRASPARENZA, a balance built from 005001–005004 is then split into
 * 005005 or 005006. Each mismatch between a declared value and a computed one is reported through
 * DIA with a numeric code.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRM extends Quadro{

  /**
   * Classe che rappresenta il quadro RM; estende la classe Quadro.
   */


    /**
     * Costruttore del quadro
     * @param doc ContenutoDocumento
     * @param quadroDaLiquidare String
     */
    public QuadroRM(ContenutoDocumento doc,String quadroDaLiquidare) {
	    super(doc,"RM",quadroDaLiquidare);
    }


    /**
     * liquidaComponente
     * Esegue le liquidazioni del quadro RM per ogni modulo e per ogni riga,
     * poi calcola i totali del rigo 005.
     */
    protected void liquidaComponente(){
			// dValore is scratch space reused by every step, while lValore keeps a running total
			// of the 006 fields across all modules and rows.
			double dValore=0;
	    long   lValore=0;
      String indice,rigaModello,codice;

      for (int i=1;i<=this.getNumMaxMod();i++) {

				// Field codes are built by concatenating quadro, a 3-digit row, a 3-digit column
				// and this 8-digit module index.
				indice=Util.formNum(8,i);

	      for (int y=1;y<=4;y++){

		     rigaModello=quadro+Util.formNum(3,y)+indice;
		     // azzeramento dei campi calcolati
        this.inserisciCampo(quadro+Util.formNum(3,y)+"004"+indice,(double)0)   ;
        this.inserisciCampo(quadro+Util.formNum(3,y)+"006"+indice,(double)0)   ;


		     // Only rows present in the declaration are checked and added to the total.
		     if(doc.dich.esisteQuadroRigaModello(rigaModello)){
			      if(!doc.dich.esisteCampo(quadro+Util.formNum(3,y)+"001"+indice)){
          //Segnalo errore mancante se esiste la riga
			       DIA(Costanti.CONFERMA,"1016",quadro+Util.formNum(3,y)+"001"+indice,"","");
 			      }

			  if(!doc.dich.esisteCampo(quadro+Util.formNum(3,y)+"002"+indice)){
          //Segnalo errore mancante se esiste la riga
			       DIA(Costanti.CONFERMA,"1016",quadro+Util.formNum(3,y)+"002"+indice,"","");
			      }

		     codice=quadro+Util.formNum(3,y)+"003"+indice;

		     // Under TRASPARENZA, column 003 must stay empty, and code 5042 flags any value
		     // present.
		     if (Inf.TRASPARENZA){
			      if (doc.dich.esisteCampo(codice)) {
				     DIA(Costanti.CONFERMA,"5042",codice,S(codice));
			      }
		     }
		     else{
			//qui non siamo in trasparenza
  			if (!doc.dich.esisteCampo(codice)) {
					  DIA(Costanti.CONFERMA,"1016",codice,"");
          }
        // Controllo per il consolidato
        if (Inf.CONSOLIDATO){
          // For a consolidated declaration, the percentage must be at least 33.
          if (D(codice)<33){
             DIA(Costanti.CONFERMA,"5415",codice,S(codice),33L);
           }
        }

        else{

		//Calcolo della percentuale da RN008 / (RN006 + RN007)
		if(D("RN00600100000001")>0){
				if (D("RN00600100000001")+D("RN00700100000001")!= 0){
		     		dValore= (D("RN00800100000001")/(D("RN00600100000001")+
		             	      D("RN00700100000001")))*100;
			} else {
					dValore=0;
			}

        		dValore=Util.valoreDouble(Util.arrotondaDecimali(Util.format(dValore),2));
				dValore=Math.max(27,dValore);

				this.inserisciCampo(codice,Util.format(dValore));
				// A declared percentage within 1 point of the computed one is accepted.
				if(Math.abs(D(codice)-dValore)>1) {
					DIA(Costanti.CONFERMA,"1018",codice,S(codice),dValore);
				}
		  	} else if (D(codice)<33){

		     		DIA(Costanti.CONFERMA,"5415",codice,S(codice),33L);
		  	}
    	      	}

			}

// Calcolo e controllo campo 004
		codice=quadro+Util.formNum(3,y)+"004"+indice;

		// For example, 002 = 1000 and 003 = 27.5 give 275.
		dValore=Math.round(D(quadro+Util.formNum(3,y)+"002"+indice)*
		       D(quadro+Util.formNum(3,y)+"003"+indice)/100);

          this.inserisciCampo(codice,dValore);


		if (!Inf.TRASPARENZA) {
			if (!doc.dich.esisteCampo(codice)) {
			      DIA(Costanti.CONFERMA,"1016",codice,"","");
			}
		}
		this.controllaMoltiplicazione(codice,dValore,Costanti.CONFERMA);

		// Controllo 005 <= 004
		if (!Inf.TRASPARENZA) {
			// 005 is bounded by 004, or by 002 under TRASPARENZA, where 004 is not the reference.
			dValore=D(quadro+Util.formNum(3,y)+"004"+indice);
		} else {
			dValore=D(quadro+Util.formNum(3,y)+"002"+indice);
		}

		if (D(quadro+Util.formNum(3,y)+"005"+indice) > dValore) {
	     	 		DIA(Costanti.CONFERMA,"1027",quadro+Util.formNum(3,y)+"005"+indice,S(quadro+Util.formNum(3,y)+"005"+indice),dValore);
		}


// Calcolo e controllo campo 006

		codice=quadro+Util.formNum(3,y)+"006"+indice;

		if (Inf.TRASPARENZA) {
			if (doc.dich.esisteCampo(codice)) {
				DIA(Costanti.CONFERMA,"5042",codice,S(codice));
			}
		} else {
			dValore = D(quadro+Util.formNum(3,y)+"004"+indice)-
				     D(quadro+Util.formNum(3,y)+"005"+indice);

		    // When 005 exceeds 004, 006 is set to zero instead of going negative.
		    if (dValore < 0) dValore=0 ;

			this.inserisciCampo(quadro+Util.formNum(3,y)+"006"+indice,dValore);
			this.controllaUguaglianza(codice,dValore,Costanti.CONFERMA);

		}

	    lValore=lValore+L(quadro+Util.formNum(3,y)+"006"+indice);

		     }
            }//for righe

		 } //for moduli

	// The totals are written only on module 1.
	indice=Util.formNum(8,1);
	codice=quadro+"005001"+indice;
        this.inserisciCampo(codice,lValore);
	if (D(codice)!=lValore) {
		   DIA(Costanti.CONFERMA,"1018",codice,S(codice),lValore);
	}


		if (!Inf.TRASPARENZA) {

		double importoCDebito=0;
		 double importoCredito=0;

		// The balance is 001 − 002 + 003 − 004 of row 005.
		dValore=D(quadro+"005001"+indice) -
		D(quadro+"005002"+indice) +
		D(quadro+"005003"+indice) -
		D(quadro+"005004"+indice) ;

        if (Inf.CONSOLIDATO){
	       	// For each RS module, columns 011 and 012 of rows 075 and 076 are subtracted from the
	       	// balance.
	       	int nMaxModuliReddito=doc.dich.maxModuliDaQuadro("RS");
			 for (int m=1;m<=nMaxModuliReddito;m++){
			    dValore-= D("RS075011"+Util.formNum(8,m));
			    dValore-= D("RS075012"+Util.formNum(8,m));
			    dValore-= D("RS076011"+Util.formNum(8,m));
			    dValore-= D("RS076012"+Util.formNum(8,m));
			 }
        }

		// A positive balance goes to 005005 and anything else to 005006. A zero balance leaves
		// both at 0.
		if (dValore>0) {
			importoCDebito=dValore;
		}
		else {
			importoCredito=Math.abs(dValore);
		}

		this.inserisciCampo(quadro+"005005"+indice, importoCDebito);
      	this.inserisciCampo(quadro+"005006"+indice, importoCredito);

		if (D(quadro+"005005"+indice) !=importoCDebito) {
		   DIA(Costanti.CONFERMA,"1018",quadro+"005005"+indice,S(quadro+"005005"+indice),importoCDebito);
		}

        if (D(quadro+"005006"+indice) !=importoCredito) {
		   DIA(Costanti.CONFERMA,"1018",quadro+"005006"+indice,S(quadro+"005006"+indice),importoCredito);
		}
     }

    }


}
