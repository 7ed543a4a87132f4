/*
 * Checks the RH section against totals already computed by the first component, SezI, and against
 * fields of the RE, RF and RG sections. Each step builds a field code, derives an expected value,
 * often passes it to inserisciCampo, and calls DIA when L(codice) differs from or exceeds it. The
 * steps must stay in this order, because later rows read RH rows that earlier steps have set.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Classe QuadroRH
 * @see Liquidatore
 * @see Quadro
 */
public class QuadroRH extends Quadro {

	
	/**
	 * Costruttore del quadro RH.
	 * @param doc contenuto della dichiarazione
	 * @param quadroDaLiquidare quadro da liquidare
	 */
	public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RH", quadroDaLiquidare);
	} //costruttore QuadroRH

	protected void liquidaComponente() {

		// This takes the first entry of componenti as a Liquidatore. Every leggiLong call below
		// reads a named computed total from it.
		Liquidatore SezI = (Liquidatore) this.componenti.elementAt(0);
		
		long calcolato = 0l;
		// Each name is an eight-character base. A full field code is the base plus "00000001".
		String redditi_impresa = "RH007001";
		String perdite_impresa = "RH008001";
		String redditi_soc_trasparenti_post4luglio = "RH011001";
		String redditi_autonomo = "RH014001";
		String redditi_soc_semplici = "RH017001";
		String ritenute = "RH019001";
		String crediti = "RH020003";
		String redditi_detrazione = "RH021001";
		String crediti_esteri = "RH022001";
		String oneri = "RH023001";
		String eccedenza = "RH024001";
		String acconti = "RH025001";
		
		// These RE, RF and RG fields are only read here, never written.
		String perdite_RE = "RE023001";
		String perdite_RF = "RF052002";
		String perdite_RG = "RG030002";

		// Twelve RH fields are set to 0 before any check runs, so a row absent from the input
		// still holds a value.
		inserisciCampo(redditi_impresa+"00000001",0);
		inserisciCampo(perdite_impresa+"00000001",0);
		inserisciCampo(redditi_soc_trasparenti_post4luglio+"00000001",0);
		inserisciCampo(redditi_autonomo+"00000001",0);
		inserisciCampo(redditi_soc_semplici+"00000001",0);
		inserisciCampo(ritenute+"00000001",0);
		inserisciCampo(crediti+"00000001",0);
		inserisciCampo(redditi_detrazione+"00000001",0);
		inserisciCampo(crediti_esteri+"00000001",0);
		inserisciCampo(oneri+"00000001",0);
		inserisciCampo(eccedenza+"00000001",0);
		inserisciCampo(acconti+"00000001",0);
		
		String codice = (redditi_impresa+"00000001");
		calcolato = SezI.getCalcolati().leggiLong("redditi_impresa");
		inserisciCampo(codice,calcolato);
		if ( L(codice) != calcolato )  {
			DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		}
		codice = (perdite_impresa+"00000001");
		calcolato = SezI.getCalcolati().leggiLong("perdite_impresa");
		inserisciCampo(codice,calcolato);
		if ( L(codice) != calcolato )  {
			DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		}
		
//      Chiusura condotta RH00900100000001 
      codice = "RH00900100000001";
	  // Expected value is the larger of profits minus losses and reddito_soc_nop_tot. For example,
	  // 1000 - 300 = 700 against 500 gives 700.
	  calcolato = Math.max(L(redditi_impresa+"00000001") - L(perdite_impresa+"00000001"),SezI.getCalcolati().leggiLong("reddito_soc_nop_tot"));
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  {
		DIA( Costanti.CONFERMA , "1018" , codice, S(codice) , calcolato );
	  }
		
//      Chiusura condotta RH01000100000001 
        codice = "RH01000100000001";
        //il DIA va lanciato se RH01000100000001 > RH00900100000001 - reddito_soc_nop_tot 
        
        calcolato = L("RH00900100000001") - SezI.getCalcolati().leggiLong("reddito_soc_nop_tot");
  		// Clamping at 0 caps RH010 at RH009 minus reddito_soc_nop_tot. For example, 700 - 500
  		// leaves 200, so a declared 250 raises a 1027 confirmation.
  		if (calcolato < 0) 
  			calcolato = 0;
  		if (L(codice) > calcolato){
  			DIA( Costanti.CONFERMA, "1027" , codice, S(codice), calcolato);
  		  }
		
               
		// codice is still RH01000100000001, so this second check tests the same row against a
		// different bound.
		calcolato = 0;
		int rcAppo = 0;
  		// With ASSISTENZA the severity is the literal 4. Otherwise it is BLOCCANTE_NO_BP. The 4470
  		// check reuses this severity.
  		if(Costanti.ASSISTENZA) rcAppo=4;
        else rcAppo=Costanti.BLOCCANTE_NO_BP;

		// Only negative RF052002 and RG030002 count, by magnitude. For example, -100 and 50
		// contribute 100.
		if(L(perdite_RF+"00000001") < 0)
			calcolato = Math.abs(L(perdite_RF+"00000001"));

		if(L(perdite_RG+"00000001") < 0)
			calcolato += Math.abs(L(perdite_RG+"00000001"));           

		// These recompute RF047 and RG023 from their component rows. Any excess of the declared
		// row over its recomputed value adds to the allowance.
		long RF47calcolato=(L("RF00200100000001") - L("RF00300100000001") - 
            L("RF00400400000001") + L("RF00500400000001") +	L("RF02800100000001") -	L("RF04600100000001"));
        long RG23calcolato=(L("RG01000100000001") - L("RG02200100000001"));
        calcolato += (L("RF04700100000001") - (RF47calcolato)) + (L("RG02300100000001") - (RG23calcolato));
        if 	(L(codice) > calcolato) {
        	DIA( rcAppo , "4471" , codice, S(codice),calcolato);
		}
        
//      Chiusura condotta RH01100100000001 
      codice = (redditi_soc_trasparenti_post4luglio+"00000001");
	  // Transparent-company income is reduced by the losses and RH010 and floored at 0. For
	  // example, 400 - 300 - 200 gives 0.
	  calcolato = SezI.getCalcolati().leggiLong("redditi_soc_trasparenti_post4luglio")  - L(perdite_impresa+"00000001") - L("RH01000100000001");
	  if (calcolato < 0)
		  calcolato = 0;
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  {
		DIA( Costanti.CONFERMA , "1018" , codice, S(codice) , calcolato );
	  }
		
//    RH01100200000001 = RH00900100000001 - RH01000100000001
	  codice = "RH01100200000001";
	  // RH011002 is never negative. RH012 and RH013 below depend on it.
	  calcolato = Math.max(L("RH00900100000001") - L("RH01000100000001"), 0);
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//      Chiusura condotta RH01200100000001
    codice = "RH01200100000001";
	// A declared RH012 above RH011002 is blocking, and then the finer 4560 check is skipped.
	calcolato = L("RH01100200000001");
    if 	(L(codice) > calcolato) {
        DIA( Costanti.BLOCCANTE_NO_BP , "1027" , codice, S(codice) ,calcolato);
	}
	else{              
    	// For example, 800 - 200 - 100 leaves 500 as the limit for RH012.
    	calcolato = L("RH01100200000001") - SezI.getCalcolati().leggiLong("reddito_soc_nop") - L(redditi_soc_trasparenti_post4luglio+"00000001"); //scomputo reddito_soc_nop e redditi trasparenti
    	if (calcolato < 0) 
    		calcolato = 0;
    	if ( L(codice) > calcolato ){  
    		DIA( Costanti.CONFERMA , "4560" , codice, S(codice) , calcolato );
    	}
	}
//    RH01300100000001 = RH01100200000001 - RH01200100000001
	  codice = "RH01300100000001";
	  // This is not clamped, so it goes negative when RH012 exceeded RH011002.
	  calcolato = L("RH01100200000001") - L("RH01200100000001");
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//    Chiusura redditi_autonomo
      codice = (redditi_autonomo+"00000001");
	  calcolato = SezI.getCalcolati().leggiLong("redditi_autonomo");
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//    Chiusura RH01500100000001
      codice = "RH01500100000001";
	  // RH015 may not exceed RH014, and a negative RH014 counts as 0.
	  calcolato = L(redditi_autonomo+"00000001");
      if (calcolato < 0)
    	  calcolato = 0;
      if ( L(codice) > calcolato )  
    	  DIA( Costanti.BLOCCANTE_NO_BP , "1027" , codice, S(codice) , calcolato );

  	  calcolato = 0;
  	  // RH015 must equal the smaller of RH014 and the RE loss magnitude, or 0 when either
  	  // condition fails. For example, RH014 300 with RE -100 gives 100.
  	  if(L(perdite_RE+"00000001") < 0 && L(redditi_autonomo+"00000001") > 0){
  		  calcolato = Math.min(L(redditi_autonomo+"00000001"),Math.abs(L(perdite_RE+"00000001")));
  	  }
      if ( L(codice) != calcolato )  {
    	  DIA( rcAppo , "4470" , codice, S(codice), calcolato );
      }

//    RH01600100000001 = RH01400100000001 - RH01500100000001
	  codice = "RH01600100000001";
	  // RH016 is floored at 0.
	  calcolato = L("RH01400100000001") - L("RH01500100000001");
	  if (calcolato < 0)
		  calcolato = 0;
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura redditi_soc_semplici
     codice = (redditi_soc_semplici+"00000001");
	  calcolato = SezI.getCalcolati().leggiLong("redditi_soc_semplici");
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//    Chiusura RH01800100000001 = RH01300100000001 + RH01600100000001 + RH01700100000001
      codice = "RH01800100000001";
	  // This sums RH013, RH016 and RH017 as the code's comment states. RH013 may be negative here.
	  calcolato =  L("RH01300100000001") + L("RH01600100000001") + L("RH01700100000001");
	  inserisciCampo(codice,calcolato);
	  if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura Ritenute
     codice = (ritenute+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("ritenute");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura crediti
     codice = (crediti+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("crediti");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura redditi_detrazione
     codice = (redditi_detrazione+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("redditi_detrazione");
	 inserisciCampo(codice,calcolato);
	 // Unlike the neighbouring rows, this flags only a declared value above the computed one, and
	 // only as a confirmation.
	 if ( L(codice) > calcolato )  
		DIA( Costanti.CONFERMA , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura crediti_esteri
     codice = (crediti_esteri+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("crediti_esteri");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura oneri
     codice = (oneri+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("oneri");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura eccedenza
     codice = (eccedenza+"00000001");
     // Each remaining row repeats the pattern of setting the value from SezI and raising a
     // blocking 1018 on any difference.
     calcolato = SezI.getCalcolati().leggiLong("eccedenza");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
		
//   Chiusura acconti
     codice = (acconti+"00000001");
     calcolato = SezI.getCalcolati().leggiLong("acconti");
	 inserisciCampo(codice,calcolato);
	 if ( L(codice) != calcolato )  
		DIA( Costanti.BLOCCANTE_NO_BP , "1018" , codice, S(codice) , calcolato );
	} //liquidaComponente

}
