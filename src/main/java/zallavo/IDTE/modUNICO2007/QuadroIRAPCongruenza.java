/*
 * Cross-checks values declared in an IRAP quadro against amounts recomputed from RD, RE and RG
 * codes, choosing the checks by quadro code: IQ, IP, IC or IE. Codes are built as quadro,
 * three-character row, three-character column and an eight-character module number, almost always
 * module 1. Costanti.ASSISTENZA adds extra steps and changes which field some diagnostics name.
 * The class adds no state of its own beyond what the inherited QuadroIRAP provides.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class QuadroIRAPCongruenza extends QuadroIRAP  {
  
//___________________________________________________________________________________________________________________________________________________________________________________________________________

    	protected void liquidaComponente() {
  
    	//base imponibile	
    	if (quadro.equals("IQ")) {
    	    // congruenza generale IRAPpf    	    
		    if (Costanti.ASSISTENZA) liquidaRXpf();    		    		
    	    // For IQ, liquidaRXpf runs first and only under ASSISTENZA, while the pf checks run in
    	    // every case.
    	    liquidaRXcongruenzaIRAPpf();	
    	}   	
    	//IRAP separata    	     	    
    	else	
    	    if (quadro.equals("IP")) {
    	        // For IP, liquidaRXsp always runs before the sp checks. IC runs only the
    	        // liquidaRXsc scan, IE runs only the enc checks, and any other code runs nothing.
    	        liquidaRXsp();
    	        liquidaRXcongruenzaIRAPsp();		    	
    	    }
    	        else   	
	    	 	if (quadro.equals("IC")) liquidaRXsc();			
	    	 	else
	    	 		if (quadro.equals("IE")) liquidaRXcongruenzaIRAPenc();	    
    	}

//___________________________________________________________________________________________________________________________________________________________________________________________________________
    	
    	private void liquidaRXcongruenzaIRAPpf() {
	    //RX048000000000002 base imponibile IRAP minore
	    if (L(quadro+"00100400000001")>0 && L(quadro+"00100400000001")<L("RG00200200000001")) { //if ...1
	        // The 4686 check applies only when the column 004 value of row 001 is positive and
	        // below RG002002; a zero or negative base is skipped.
	        DIA(codGravConferma, "4686", quadro+"00100400000001", S(quadro+"00100400000001"), L("RG00200200000001"));
	    } //    if ...1
	    //--- fine RX048000000000002
      
        //RX048000000000003 differenza rigo IQ018004	    
	    long IQ018004 = 0;
	    if (L(quadro+"01800400000001")!=0) {	        
	               // RD009001 plus 15% of RD010002 and 25% of RD010003, each rounded, plus
	               // RG028003. For example, RD010002=1005 gives Math.round(150.75)=151. The check
	               // runs only when IQ018004 is non-zero and reports only a smaller declared
	               // value.
	               IQ018004 = L("RD00900100000001") +Math.round(L("RD01000200000001")*0.15)
	                              +Math.round(L("RD01000300000001")*0.25)+L("RG02800300000001");	               
	               if (L(quadro+"01800400000001") < IQ018004) {	               
	                    DIA(codGravConferma, "4637", quadro+"01800400000001", S(quadro+"01800400000001"), IQ018004);	                    
	               }  // if
	    } // if  
	    //--- fine RX048000000000003
	      	    
	    //RX048000000000004 differenza rigo IQ027002
	    long IQ027002 = 0;
	    
	    IQ027002 = L("RE00200100000001") + L("RE00200200000001") + L("RE00300200000001")
        - L("RE00300100000001") + L("RE00400100000001")	+ L("RE00500300000001");
	                
    	// When RE005001 is zero, any mismatch gets 4647. When it is non-zero, only a declared
    	// value above the computed one gets 4648, so computed 500 with declared 480 passes.
    	if (L(quadro+"02700200000001") != IQ027002) { // if ...1
    		if (L("RE00500100000001") == 0)
    		    DIA (4, "4647",quadro+"02700200000001", S(quadro+"02700200000001"), IQ027002);
	    } // if ...1
    	
    	if (L(quadro+"02700200000001") > IQ027002) { // if ...2
    		if (L("RE00500100000001") != 0)
    		    DIA (4, "4648",quadro+"02700200000001", S(quadro+"02700200000001"), IQ027002);
	    } // if ...2
    	
    	//--- fine RX048000000000004
    	    	
    	//RX048000000000005 differenza rigo IQ031004
	    long IQ031004 = 0L;	
	    // Negative differences are clamped to zero, so RE024002=300 and RE003001=500 give 0, and
	    // the declared value must match exactly.
	    IQ031004 = Math.max((long)0,(long)(L("RE02400200000001") - L("RE00300100000001")));
	    	    
	    if (L(quadro+"03100400000001") != IQ031004) DIA (4, "4688",quadro+"03100400000001",S(quadro+"03100400000001"), IQ031004);	
	    //--- fine RX048000000000005	    	    
	   }
	   //--- fine liquidaRXcongruenzaIRAPpf
    
//_______________________________________________________________________________________________________________________________________________________________________________________________________________	    

    	private void liquidaRXcongruenzaIRAPenc() {
    		
    	//congruenza tra valore della produzione rigo IE023004 rispetto alla base imponibile IRAP RG
    	    
    	    	long IE023004 = 0;
    	    	// The shares here use long integer division and so truncate: RD010002=1005 gives
    	    	// 15075/100=150. Only a declared IE023004 below this sum is flagged.
    	    	IE023004 = L("RD00900100000001") + ((L("RD01000200000001")*15)/100) 
    	    			+ ((L("RD01000300000001")*25)/100); 
    	    	    	    		    
    	    	if (L("IE02300400000001") < IE023004) {	    	    		
	    		DIA(codGravConferma, "4693", "IQ02300400000001", S("IE02300400000001"), IE023004);    		
    	    	} 
    	    	
	    	// This is the field the 4647/4648 diagnostics below point to: the IE code normally,
	    	// the RX code under ASSISTENZA.
	    	String codiceErrore = "IE03200200000001";
    	    if (Costanti.ASSISTENZA) codiceErrore = "RX00500100000001";
			                
    	    //RX003004500000003 differenza rigo IE032002
    	    long IE032002 = 0;
    	    
    	    // Follows the same pattern as the IQ027002 check, but it uses RE004002 in place of
    	    // RE004001 and leaves out RE002002.
    	    IE032002 = L("RE00200100000001") + L("RE00300200000001")
             - L("RE00300100000001") + L("RE00400200000001")
             + L("RE00500300000001");
    	                
        	if (L("IE03200200000001") != IE032002) { // if ...1
        		if (L("RE00500100000001") == 0)
        		    DIA (4, "4647",codiceErrore, S("IE03200200000001"), IE032002);
    	    } // if ...1
        	
        	if (L("IE03200200000001") > IE032002) { // if ...2
        		if (L("RE00500100000001") != 0)
        		    DIA (4, "4648",codiceErrore, S("IE03200200000001"), IE032002);
    	    } // if ...2
    	 
    	} //liquidaRXcongruenzaIRAPenc

//_______________________________________________________________________________________________________
	    
    	private void liquidaRXcongruenzaIRAPsp() {
    		
    		
    		// Under ASSISTENZA, the 4647/4648 diagnostics below point to the RX code instead of
    		// IQ03200200000001.
    		String codiceErrore = "IQ03200200000001";
    	    if (Costanti.ASSISTENZA) codiceErrore = "RX00500100000001";    	   
    		
    		//RX048000000000002 base imponibile IRAP minore
    	    if (L(quadro+"00100400000001")>0 && L(quadro+"00100400000001")<L("RG00200200000001")) { //if ...1
    	        // Applies the same base check as for IQ, on the quadro being processed.
    	        DIA(codGravConferma, "4686", quadro+"00100400000001", S(quadro+"00100400000001"), L("RG00200200000001"));
    	    } //    if ...1
		      
    	    
		        //RX048000000000004 differenza rigo IP023004
    	    	long IP023004 = 0;    		    	    	
				
   	    	    // L(...)*15/100 is long arithmetic, so each share is already truncated before
   	    	    // Math.round receives it: 1005 gives 150.
   	    	    IP023004 = L("RD00900100000001") +Math.round(L("RD01000200000001")*15/100) +Math.round(L("RD01000300000001")*25/100);												

    	    	if (L("IP02300400000001") < IP023004) {	    	
    	    		DIA(codGravConferma, "4693", "IQ02300400000001", S("IP02300400000001"), IP023004);
    	    	}
    	    	
    	    //RX003004500000005 differenza righe("IP032002") (imponibile tariffe civili, conversione in euro e RE004001)
        	long IP032002 = 0;		    

        	// Uses RE004001, unlike the IE variant, with the same 4647/4648 split on RE005001.
        	IP032002 = L("RE00200100000001") + L("RE00300200000001")
             - L("RE00300100000001") + L("RE00400100000001")
             + L("RE00500300000001");
        	
        	
        	if (L("IP03200200000001") != IP032002) { // if ...1
        		if (L("RE00500100000001") == 0)
        		    DIA (4, "4647",codiceErrore, S("IP03200200000001"), IP032002);
    	    } // if ...1
        	
        	if (L("IP03200200000001") > IP032002) { // if ...2
        		if (L("RE00500100000001") != 0)
        		    DIA (4, "4648",codiceErrore, S("IP03200200000001"), IP032002);
    	    } // if ...2
                
    	} //liquidaRXcongruenzaIRAPsp

//_______________________________________________________________________________________________________		

	    private void liquidaRXpf() { 		
	 		  controllocolonne("IQ","048","049"); 		  
	 }
	 
//_______________________________________________________________________________________________________	    

	    private void liquidaRXsc() {	    
	    	
	    	double valPosColonna = 0;
	    	double valNegColonna = 0;
	    	double calcolato = 0;
	    	
	    	
	    	if (Costanti.ASSISTENZA) {		//if ASSIST
	    			    	
	    		// Scans column 002 of rows 083–103 in every module from 1 to getNumMaxMod().
	    		// Positive values accumulate in valPosColonna and negative ones in valNegColonna.
	    		for (int mm=1; mm<=getNumMaxMod(); mm++) { //for mm
					String nMod = Util.formNum(8,mm);
					for (int rr=83; rr<=103; rr++) { //for righe
					    String nRiga = Util.formNum(3,rr);
					    if (D("IC"+nRiga+"002"+nMod)>0) valPosColonna = valPosColonna + D("IC"+nRiga+"002"+nMod);
					    if (D("IC"+nRiga+"002"+nMod)<0) valNegColonna = valNegColonna + D("IC"+nRiga+"002"+nMod);
					} // for righe
	    		} //for mm
			
	  			//"IC07400300000001"  Differenza tra spese per i compensi in esame e il limite del b)1
	  			String codice = "IC07400300000001";		  			
	    		//"IC07800300000001"  Spesa per ogni unita' eccedente il periodo di ammortamento
	  			calcolato = Math.max(D("IC07400300000001"),D("IC07800300000001"));
	  			// The positive total is compared only when the larger of IC074003 and IC078003 is
	  			// above zero, with a tolerance of 1. For example, positives of 120 and 30 make
	  			// 150, so a limit of 152 is reported with 4634 and a limit of 151 is not.
	  			if (calcolato>0) { 
		  			if (Math.abs(valPosColonna - calcolato)>1) 
		  				DIA (codGravConferma,  "4634", IQ(codice), Util.format(valPosColonna), calcolato);
				}//if calcolato>0			    	  			 			

			} //if ASSIST
	    	
		}	//liquidaRXsc

//_______________________________________________________________________________________________________

	    private void liquidaRXsp() {

			    // The module-1 IP095001 value goes to XX002001 in every case, and also to RX002001
			    // under ASSISTENZA, before controllocolonne runs with IP, 047 and 048.
			    if (Costanti.ASSISTENZA)	
			    	// RX002001 campo assistenza
			    	inserisciCampo("RX002001" + Util.formNum(8,1),D("IP095001" + Util.formNum(8,1)));  

		    	inserisciCampo("XX002001" + Util.formNum(8,1),D("IP095001" + Util.formNum(8,1)));			    

			    controllocolonne("IP","047","048");    
	}
	    
//_______________________________________________________________________________________________________    	    	   		
	
	public QuadroIRAPCongruenza ( ContenutoDocumento doc,String quadro,String quadroDaLiquidare) { 	
		
		super(doc, quadro, quadroDaLiquidare); 
		
	}//QuadroIRAPCongruenza

	/**
	 * Always true, whatever document or quadro code was given.
	 */
	protected void setIsAggiungibile() {
		isAggiungibile =true;
	}

}
