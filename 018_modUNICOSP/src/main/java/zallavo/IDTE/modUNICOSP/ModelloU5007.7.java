package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modUNICO.ModelloUnico07;

/**
 * Liquidation checks for quadri RN, RO, RP and RQ. Each field key is quadro + 3-digit row +
 * 3-digit column + 8-digit module, e.g. "RN"+"001"+"001"+"00000001".
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {

	/**
	 * Only liquidaRNPrepara updates this field; liquidaRO, liquidaRP and liquidaRQ declare a local
	 * rc that hides it.
	 */
	private int rc=0;         // Return Code

	/**
	 * Copies totals from the other quadri into module 00000001 of RN and flags RF/EC mismatches
	 * with diagnostic 5104.
	 */
	public void liquidaRNPrepara() {
	    long	RN001001 = 0;
	    long	RN002001 = 0;
	    long	RN003001 = 0;
	    long	RN004001 = 0;
	    long	RN005001 = 0;
	    long	RN006001 = 0;
	    long	RN007001 = 0;
	    long	RN008B01 = 0;
	    long	RN008T01 = 0;
	    long	RN009001 = 0;
	    long	RN009002 = 0;
	    long	RN015001 = 0;
	    long	RN015002 = 0;
	    long	RN016004 = 0;
	    String quadro= "RN";

	    // Every RN target is zeroed first, so a source quadro that is absent leaves 0 rather than
	    // an earlier value.
	    inserisciCampo(quadro+"00100100000001",0.0); 
	    inserisciCampo(quadro+"00200100000001",0.0); 
	    inserisciCampo(quadro+"00300100000001",0.0); 
	    inserisciCampo(quadro+"00400100000001",0.0); 
	    inserisciCampo(quadro+"00500100000001",0.0); 
	    inserisciCampo(quadro+"00600100000001",0.0); 
	    inserisciCampo(quadro+"00700100000001",0.0); 
	    inserisciCampo(quadro+"008B0100000001",0.0); 
	    inserisciCampo(quadro+"008T0100000001",0.0); 
	    inserisciCampo(quadro+"00900100000001",0.0); 
	    inserisciCampo(quadro+"00900200000001",0.0); 
	    inserisciCampo(quadro+"01500100000001",0.0); 
	    inserisciCampo(quadro+"01500200000001",0.0); 
	    inserisciCampo(quadro+"01600400000001",0.0); 
	                                                    
	    // Each check below compares an RF amount with its EC counterpart; a mismatch only raises a
	    // diagnostic, no value is changed.
	    if(L("RF00800100000001") != L("EC00600200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800100000001",L("RF00800100000001"),L("EC00600200000001"));
	    }

	    if(L("RF00800300000001") != L("EC01800200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800300000001",L("RF00800300000001"),L("EC01800200000001"));
	    }

	    if(L("RF00800400000001") != L("EC01900200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800400000001",L("RF00800400000001"),L("EC01900200000001"));
	    }

	    if(L("RF00900100000001") != L("EC00600300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900100000001",L("RF00900100000001"),L("EC00600300000001"));
	    }

	    if(L("RF00900200000001") != L("EC01100300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900200000001",L("RF00900200000001"),L("EC01100300000001"));
	    }

	    if(L("RF00900300000001") != L("EC01800300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900300000001",L("RF00900300000001"),L("EC01800300000001"));
	    }

	    if(L("RF00900400000001") != L("EC01900300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900400000001",L("RF00900400000001"),L("EC01900300000001"));
	    }
	      
	    // Default taken from the RF and RG totals; it is replaced below only when
	    // verificaOperativita() is nonzero and the quadro or the RN row exists.
	    RN001001 = L("RF05600200000001");

	    RN002001 = L("RG02600200000001");

	    if(verificaOperativita()!=0) {
	   		if(dich.esisteQuadro("RF") || dich.esisteCampo("RN00100100000001")) {
	    		if (verificaOperativita()==1) 					
	    			RN001001 = L("RF05600200000001");
	  			else {
	  				// Result 1 keeps the RF total. Otherwise RS022002 raises it when it exceeds
	  				// RF056002 plus RN010001: RF 1000, RN010 200, RS 1500 gives 1000 + 1500 - 1200
	  				// = 1300; with RS 1200 or less the RF value 1000 stays.
	  				long importoRS = L("RS02200200000001");
	  				long sommaRF = L("RF05600200000001") + L("RN01000100000001");
	  				if(importoRS > sommaRF) RN001001 = L("RF05600200000001") + importoRS - sommaRF;  						
	  			}
	    	}
	        if(dich.esisteQuadro("RG") || dich.esisteCampo("RN00200100000001")) {
	    		if (verificaOperativita()==1) 					
					RN002001 = L("RG02600200000001");
	  			else {
	  				// Same rule as for RF, applied to the RG total.
	  				long importoRS = L("RS02200200000001");
	  				long sommaRG = L("RG02600200000001") + L("RN01000100000001");
	  				if(importoRS > sommaRG) RN002001 = L("RG02600200000001") + importoRS - sommaRG;  						
	  			}
	    	}    	
		}
	    inserisciCampo("RN00100100000001",RN001001);
	    inserisciCampo("RN00200100000001",RN002001);
	      
	    RN003001 = L("RE02100100000001");

	    inserisciCampo(quadro+"00300100000001",RN003001);
	      
	    RN004001 = L("RA05200900000001") + L("RA05201000000001");
	     
	    inserisciCampo(quadro+"00400100000001",RN004001);
	        
	    RN005001 = L("RD01500100000001");
	                        
	    inserisciCampo(quadro+"00500100000001",RN005001);
	        
	    RN006001 = L("RB03500800000001");

	    inserisciCampo(quadro+"00600100000001",RN006001);
	     
	    RN007001 = L("RT02200100000001") + L("RT01600100000001");

	    inserisciCampo(quadro+"00700100000001",RN007001);
	        
	    RN008B01 = L("RH01000100000001");

	    inserisciCampo(quadro+"008B0100000001",RN008B01);
	    
	    RN008T01 = L("RH01100100000001");
	                        
	    inserisciCampo(quadro+"008T0100000001",RN008T01);
	        
	    RN009001 = L("RL00300200000001")+L("RL01200100000001");
	                        
	    inserisciCampo(quadro+"00900100000001",RN009001);
	      
	    RN009002 = L("RL00300300000001");
	      
	    inserisciCampo(quadro+"00900200000001",RN009002);
	      
	    RN015001 = L("RP03100200000001");
	      
	    inserisciCampo(quadro+"01500100000001",RN015001);
	      
	    RN015002 = L("RP04700200000001");
	      
	    inserisciCampo(quadro+"01500200000001",RN015002);
	        
	    // Column 004 is the sum of columns 001-003 of row 016, which are not zeroed above.
	    RN016004 = L("RN01600100000001")+L("RN01600200000001")+L("RN01600300000001");
	      
	    inserisciCampo(quadro+"01600400000001",RN016004);
	      
	}
	
	//==========================  RO  ===============================

	public int liquidaRO() {
		// In every RO module, each row 001-009 that is present must also have column 002,
		// otherwise warning 1016 is raised.
		int rc=0;
		int indRiga=0;
		int indmod=0;
		String rigaCorrente;
		String modulo; 
		String quadro=("RO");
		int  numMaxMod=numeroModuliQuadro(quadro);
		
		for(indmod=1; indmod<=numMaxMod ; indmod++) {
			modulo=(Util.formNum(8,indmod)); // total lenght 8 integer
			// numero riga calcolato su quadri
			for(indRiga=1;indRiga<10; indRiga++ ) {
				rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
				// se presente nel dichiarante posso controllare
				// che la 002 sia obbligatoria nella 001
				if(dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) {
					if(!dich.esisteCampo
					     (quadro+rigaCorrente+"002"+
					          modulo)) {
					    rc =Diagnostici.DIA(rc,CODWARNING,
					                        codFiscDichiarante,"1016",quadro+
					                        rigaCorrente+"002"+modulo,"","");
					  				  						
					}					
				}						
			}						
		}
		return rc;
	}
	
	/**
	 * Sums column 002 of rows 001-030 into RP031002 and rows 032-046 into RP047002, over all
	 * modules; the totals are kept only in module 00000001.
	 */
	public int liquidaRP() {
		   	int rc=0;
		   	int indRiga=0;
		   	int indmod=0;
		   	String rigaCorrente;
		   	String modulo;
					   	
		   	String quadro = "RP";
		   	long RP31Calc=0;
		   	long RP47Calc=0;
		   	int  numMaxMod = numeroModuliQuadro(quadro);
		   	// Zeroed so the totals are 0 when there are no RP modules.
		   	inserisciCampo("RP03100200000001",0.0);
		   	inserisciCampo("RP04700200000001",0.0);

	        for(indmod=1; indmod<=numMaxMod ; indmod++) {
	            modulo = (Util.formNum(8,indmod)); // total lenght 8 integer
	          // numero riga calcolato su quadri
	            for(indRiga=1;indRiga<31; indRiga++ ) {
	                rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
	                // A row with column 001 filled but column 002 zero raises 1016; its amount is
	                // still added to the total.
	                if(dich.esisteCampo       (quadro+rigaCorrente+"001"+modulo)) {
// 		                il rigo non e' stato copilato
	                    if(L(quadro+rigaCorrente+"002"+modulo )==0) {
	                    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1016",
	                                      quadro+rigaCorrente+"002"+modulo,"","");
	                    }
	                }
	                RP31Calc += L(quadro+rigaCorrente+"002"+modulo );
	              }              
	          }
	        inserisciCampo("RP03100200000001",RP31Calc);
	        
            if(L("RP03100200000001") != RP31Calc) {
                rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RP03100200000001",
                                    L("RP03100200000001"),RP31Calc );
            }
	          
            for(indmod=1; indmod<=numMaxMod ; indmod++) {
                modulo = (Util.formNum(8,indmod)); // total lenght 8 integer
                // numero riga calcolato su quadri
                for(indRiga=32;indRiga<47; indRiga++ ) {
                    rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
                    if(dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
                    // il rigo non e' stato copilato
                        if(L(quadro+rigaCorrente+"002"+modulo )==0) {
                            rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016",
                                                quadro+rigaCorrente+"002"+modulo,"","");
                        }
                    }
                    RP47Calc += L(quadro+rigaCorrente+"002"+modulo );                         
                }                              
            }
            inserisciCampo("RP04700200000001",RP47Calc);
	          
            if(L("RP04700200000001") != RP47Calc) {
                rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RP04700200000001",
                                    L("RP04700200000001"),RP47Calc );
            }
	          
            return rc;
	}

	/**
	 * Recomputes the RQ amounts; computed percentages may differ from the declared value by 1
	 * without a diagnostic.
	 */
	public int liquidaRQ() {
		int rc=0;
		long	RQ003001calc=0;
		long	RQ004001calc=0;
		long	RQ005001calc=0;
		long	RQ006001calc=0;
		long	RQ007002calc=0;
		long	RQ008002calc=0;
		long	RQ009002calc=0;
		long	RQ010002calc=0;
		long	RQ011002calc=0;
		inserisciCampo("RQ00300100000001",0.0); 
		inserisciCampo("RQ00400100000001",0.0); 
		inserisciCampo("RQ00500100000001",0.0); 
		inserisciCampo("RQ00600100000001",0.0); 
		inserisciCampo("RQ00700200000001",0.0); 
		inserisciCampo("RQ00800200000001",0.0); 
		inserisciCampo("RQ00900200000001",0.0); 
		inserisciCampo("RQ01000200000001",0.0); 
		inserisciCampo("RQ01100200000001",0.0); 

		RQ003001calc = L("RQ00100100000001")+L("RQ00200100000001");
		inserisciCampo("RQ00300100000001",RQ003001calc);
		if(L("RQ00300100000001") != RQ003001calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00300100000001",
		                        L("RQ00300100000001"),RQ003001calc );
		}

	    // 19% rounded half up: 1234 * 0.19 = 234.46 gives 234, so a declared 233 to 235 passes.
	    RQ004001calc = Math.round(L("RQ00300100000001")*0.19);
		inserisciCampo("RQ00400100000001",RQ004001calc);
	    if(Math.abs(L("RQ00400100000001")-RQ004001calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00400100000001",
                      L("RQ00400100000001"),RQ004001calc );
	    }
	    
   	    // 5123 when the credit exceeds the tax in RQ004.
   	    if (L("RQ00500100000001")>L("RQ00400100000001")) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5123","RQ00500100000001",
                      L("RQ00500100000001"),"");
	    }
     	
     	// RQ005 is compared with the lower of abbinaCredito() and RQ004; unlike the other checks
     	// this mismatch uses codGravConferma.
     	RQ005001calc = abbinaCredito();
	    
     	if(L("RQ00500100000001") != Math.min(RQ005001calc,L("RQ00400100000001"))) {
		    rc =Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RQ00500100000001",
		                        L("RQ00500100000001"),RQ005001calc );
     	}
		
		// Floored at 0, so a credit above the tax never yields a negative balance.
		RQ006001calc = Math.max(0,L("RQ00400100000001")-L("RQ00500100000001"));
		inserisciCampo("RQ00600100000001",RQ006001calc);
		if(L("RQ00600100000001") != RQ006001calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00600100000001",
		                        L("RQ00600100000001"),RQ006001calc );
		}
		 
	    // 25% with a tolerance of 1: 1000 * 0.25 = 250. Rows 008 and 009 use the same rate, row
	    // 010 uses 10%.
	    RQ007002calc = Math.round(L("RQ00700100000001")*0.25);
		inserisciCampo("RQ00700200000001",RQ007002calc);
	    if(Math.abs(L("RQ00700200000001")-RQ007002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00700200000001",
                      L("RQ00700200000001"),RQ007002calc );
	    }
	    
	    RQ008002calc = Math.round(L("RQ00800100000001")*0.25);
		inserisciCampo("RQ00800200000001",RQ008002calc);
	    if(Math.abs(L("RQ00800200000001")-RQ008002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00800200000001",
                      L("RQ00800200000001"),RQ008002calc );
	    }

	    RQ009002calc = Math.round(L("RQ00900100000001")*0.25);
		inserisciCampo("RQ00900200000001",RQ009002calc);
	    if(Math.abs(L("RQ00900200000001")-RQ009002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00900200000001",
                      L("RQ00900200000001"),RQ009002calc );
	    }

	    RQ010002calc = Math.round(L("RQ01000100000001")*0.1);
		inserisciCampo("RQ01000200000001",RQ010002calc);
	    if(Math.abs(L("RQ01000200000001")-RQ010002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ01000200000001",
                      L("RQ01000200000001"),RQ010002calc );
	    }

	    // Sum of the recomputed column 002 values of rows 007-010.
	    RQ011002calc = L("RQ00700200000001")+L("RQ00800200000001")+
	    		L("RQ00900200000001")+L("RQ01000200000001");
		inserisciCampo("RQ01100200000001",RQ011002calc);
		if(L("RQ01100200000001") != RQ011002calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ01100200000001",
		                        L("RQ01100200000001"),RQ011002calc );
		}
		return rc;
	}
}
