/*
 * Cross-checks one section of a tax return from the fields it declares. It picks each field code
 * from a shared table by model type, raises presence and consistency diagnostics through DIA, and
 * recomputes the presumed total, the presumed income and the minimum taxable income, writing each
 * result with inserisciCampo. Each figure is written before the comparison that reads it back, so
 * the compares and the later checks on Totale_presunti all see the values this class just wrote.
 * TipoModello sets the table column and the rules that apply. liqRN, together with
 * Costanti.ASSISTENZA, only swaps two diagnostic codes.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneOperativita extends Sezione {

	/**
	 * Model type: "U60", "U61" and "U50" get their own code column and rules; any other value is
	 * treated like U61 except for the column, which falls back to the U60 one.
	 */
	String TipoModello = "";
	
	/**
	 * Read only to choose which codes are raised for diagnostics 4565 and 4563.
	 */
	boolean liqRN = false;
	
	protected void liquidaComponente() {
		
		String Scioglimento = "";
		String Cause_esclusione = "";
		String Titoli_crediti_medio = "";
		String Percentuale = "";
		String Titoli_crediti_esercizio = "";
		String Immobili_medio = "";
		String Immobili_esercizio = "";
		String A10_medio = "";
		String A10_esercizio = "";
		String Abitativi_medio = "";
		String Abitativi_esercizio = "";
		String Altre_medio = "";
		String Altre_esercizio = "";
		String Piccoli_medio = "";
		String Piccoli_esercizio = "";
		String Totale_presunti = "";
		String Totale_effettivi = "";
		String Reddito_presunto = "";
		String Redditi_esclusi = "";
		String Reddito_imponibile_minimo = "";
		
		boolean condizione = false;
		boolean condizione1 = false;
		boolean societa = false;
		boolean obbligoPresunti = false;
		
		long mioTotalePresunti = 0;
		long mioRedditoPresunto = 0;		
		long mioImponibileMinimo = 0;
		
		String codice[];
		String diagnostico4565 = "4565";
		String diagnostico4563 = "4563";
		
		//assistenza: in liquidazione RN i diagnostici 4565 e 4563 sono sostituiti per modello
		if(Costanti.ASSISTENZA && liqRN){
		    // Models other than these three keep the default codes 4565 and 4563 even in RN mode.
		    if (TipoModello.equals("U60")){
		        diagnostico4565 = "5559";
		        diagnostico4563 = "5561";	        	
		    }
		    if (TipoModello.equals("U61") || TipoModello.equals("U50")){
		        diagnostico4565 = "5560";
		        diagnostico4563 = "5562";	        	
		    }		    
		}
		
		
		// The table holds codes in triples, one per model for the same field: U60 and unknown
		// models read slot 0, U61 slot 1 and U50 slot 2 of each triple.
		int offset = 0;
		
		if (TipoModello.equals("U61")){
			offset = 1;									
		}
		else if (TipoModello.equals("U50")){
			offset = 2;											
		}
		// All three branches build the same table, so the model only changes the offset chosen
		// above.
		if (TipoModello.equals("U50")){
				
			// The blank entries at indexes 14, 47 and 50 are the U50 slots for Percentuale,
			// Piccoli_medio and Piccoli_esercizio; those fields are read only under societa, which
			// is false for U50.
			String[] codice2007 = { "RF072000", "RS043000", "RS015000", "RF072001", "RS043001", "RS015001", "RF072002", "RS043002", "RS015002",
			 /* RF 072*/            
			"RF073001", "RS044001", "RS016001", "RF073002", "RS044002", " ", "RF073004", "RS044004", "RS016004", "RF073005", "RS044005", "RS016005",
			/* RF 073*/
			"RF074001", "RS045001", "RS017001", "RF074004", "RS045004", "RS017004",	"RF075001", "RS046001", "RS018001", "RF075004", "RS046004", "RS018004",
			/* RF 074*/
			"RF076001", "RS047001", "RS019001", "RF076004", "RS047004", "RS019004",	"RF077001", "RS048001", "RS020001", "RF077004", "RS048004", "RS020004",
			/* RF 076*/
			"RF078001", "RS049001", " ", "RF078004", "RS049004", " ", "RF079002", "RS050002", "RS021002", "RF079003", "RS050003", "RS021003", "RF079005", "RS050005", "RS021005",
			/* RF 078*/
			"RF080001", "RS051001", "RS022001", "RF080002",	"RS051002", "RS022002",	"RF080003", "RS051003", "RS022003" };
			/* RF 080 */ 
			
			codice = codice2007;
		}
		else  if (TipoModello.equals("U60"))
			{	
			String[] codice2007 = { "RF072000", "RS043000", "RS015000", "RF072001", "RS043001", "RS015001", "RF072002", "RS043002", "RS015002",
			 /* RF 072*/            
			"RF073001", "RS044001", "RS016001", "RF073002", "RS044002", " ", "RF073004", "RS044004", "RS016004", "RF073005", "RS044005", "RS016005",
			/* RF 073*/
			"RF074001", "RS045001", "RS017001", "RF074004", "RS045004", "RS017004",	"RF075001", "RS046001", "RS018001", "RF075004", "RS046004", "RS018004",
			/* RF 074*/
			"RF076001", "RS047001", "RS019001", "RF076004", "RS047004", "RS019004",	"RF077001", "RS048001", "RS020001", "RF077004", "RS048004", "RS020004",
			/* RF 076*/
			"RF078001", "RS049001", " ", "RF078004", "RS049004", " ", "RF079002", "RS050002", "RS021002", "RF079003", "RS050003", "RS021003", "RF079005", "RS050005", "RS021005",
			/* RF 078*/
			"RF080001", "RS051001", "RS022001", "RF080002",	"RS051002", "RS022002",	"RF080003", "RS051003", "RS022003" };
			/* RF 080 */ 
			
			codice = codice2007;
	
			}
		else{
			
			String[] codice2007 = { "RF072000", "RS043000", "RS015000", "RF072001", "RS043001", "RS015001", "RF072002", "RS043002", "RS015002",
			 /* RF 072*/            
			"RF073001", "RS044001", "RS016001", "RF073002", "RS044002", " ", "RF073004", "RS044004", "RS016004", "RF073005", "RS044005", "RS016005",
			/* RF 073*/
			"RF074001", "RS045001", "RS017001", "RF074004", "RS045004", "RS017004",	"RF075001", "RS046001", "RS018001", "RF075004", "RS046004", "RS018004",
			/* RF 074*/
			"RF076001", "RS047001", "RS019001", "RF076004", "RS047004", "RS019004",	"RF077001", "RS048001", "RS020001", "RF077004", "RS048004", "RS020004",
			/* RF 076*/
			"RF078001", "RS049001", " ", "RF078004", "RS049004", " ", "RF079002", "RS050002", "RS021002", "RF079003", "RS050003", "RS021003", "RF079005", "RS050005", "RS021005",
			/* RF 078*/
			"RF080001", "RS051001", "RS022001", "RF080002",	"RS051002", "RS022002",	"RF080003", "RS051003", "RS022003" };
			/* RF 080 */ 
			
			codice = codice2007;
			
		}
		
		// Each field key is the table code plus a fixed suffix; for U61, Titoli_crediti_medio
		// takes codice[1 + 9] = "RS044001" and becomes "RS04400100000001".
		Scioglimento 	= codice[offset + 0] + "00000001";
		Cause_esclusione= codice[offset + 3] + "00000001";
		Titoli_crediti_medio					= codice[offset + 9] +  "00000001";
		Percentuale							= codice[offset + 12] + "00000001";
		Titoli_crediti_esercizio			= codice[offset + 15] + "00000001";
		Immobili_medio						= codice[offset + 21] + "00000001";
		Immobili_esercizio 					= codice[offset + 24] + "00000001";
		A10_medio							= codice[offset + 27] + "00000001";
		A10_esercizio						= codice[offset + 30] + "00000001";
		Abitativi_medio						= codice[offset + 33] + "00000001";
		Abitativi_esercizio					= codice[offset + 36] + "00000001";
		Altre_medio							= codice[offset + 39] + "00000001";
		Altre_esercizio 					= codice[offset + 42] + "00000001";
		Piccoli_medio 						= codice[offset + 45] + "00000001";
		Piccoli_esercizio 					= codice[offset + 48] + "00000001";
		Totale_presunti 					= codice[offset + 51] + "00000001";
		Totale_effettivi					= codice[offset + 54] + "00000001";
		Reddito_presunto 					= codice[offset + 57] + "00000001";
		Redditi_esclusi						= codice[offset + 60] + "00000001";	
		Reddito_imponibile_minimo			= codice[offset + 63] + "00000001";	
				
		//Inizializzazione reddito e totale
		inserisciCampo(Reddito_presunto, 0.0);
		inserisciCampo(Totale_presunti, 0.0);
		inserisciCampo(Reddito_imponibile_minimo, 0.0);
		
		// Only U61 and U60 enable the percentage checks and the small-assets terms below.
		if(TipoModello.equals("U61") || TipoModello.equals("U60")){
        	societa = true;
        }
		
		
		if (societa){
		    // anno letto dalle posizioni 4-8 del campo B63
		    if (Integer.parseInt(S("B63").substring(4, 8)) < 2007 && doc.dich.esisteCampo(Percentuale) && (D(Percentuale) != 2)){
		    	DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4565,Percentuale,S(Percentuale),"");	
		    }
			
		  
		    // Percentuale and Titoli_crediti_medio must appear together; either one alone raises
		    // the same code, always reported on Percentuale.
		    if (!doc.dich.esisteCampo(Percentuale) && doc.dich.esisteCampo(Titoli_crediti_medio)) DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4565,Percentuale,"","");
			if (doc.dich.esisteCampo(Percentuale) && !doc.dich.esisteCampo(Titoli_crediti_medio)) DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4565,Percentuale,"","");
			// The percentage must lie between 1 and 2; for example 2.5 or 0 raise 1012 with the
			// declared value.
			if (doc.dich.esisteCampo(Percentuale) && ((D(Percentuale) < 1) || (D(Percentuale) > 2))) DIA(Costanti.BLOCCANTE_NO_BP, "1012" ,Percentuale,S(Percentuale),"");
		}
		
		// Any of the two fields flags a case where the average-value lines must all be left empty.
		if (doc.dich.esisteCampo(Scioglimento) || doc.dich.esisteCampo(Cause_esclusione))
			condizione = true;							
	
		if (condizione) {
			if (doc.dich.esisteCampo(Titoli_crediti_medio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",Titoli_crediti_medio,"","");
			if (doc.dich.esisteCampo(Immobili_medio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",Immobili_medio,"","");	
			if (doc.dich.esisteCampo(A10_medio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",A10_medio,"","");						
			if (doc.dich.esisteCampo(Abitativi_medio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",Abitativi_medio,"","");	
			if (doc.dich.esisteCampo(Altre_medio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",Altre_medio,"","");	
			if (societa)
				if (doc.dich.esisteCampo(Piccoli_medio))
					DIA(Costanti.BLOCCANTE_NO_BP, "4561",Piccoli_medio,"","");	
			if (doc.dich.esisteCampo(Totale_effettivi))
				DIA(Costanti.BLOCCANTE_NO_BP, "4561",Totale_effettivi,"","");
		}
		// Non-company models use a fixed 2% on securities and credits; companies use the declared
		// percentage, for example 1 gives 0.01.
		double perc = 0.02;
		
		long beni_piccoli = 0;
		if (societa)
        {
            perc = D(Percentuale) / 100;
            // Each term is rounded on its own, so the sum can differ by a few units from rounding
            // the total once.
            beni_piccoli = Math.round(L(Piccoli_medio)*0.1);
        }
		//Controllo 1018
        mioTotalePresunti =
             Math.round(L(Titoli_crediti_medio)* 	perc) +
             Math.round(L(Immobili_medio) * 0.06) +
             Math.round(L(A10_medio) * 0.05) +
             Math.round(L(Abitativi_medio) * 0.04) +
             Math.round(L(Altre_medio) * 0.15 ) + 
             beni_piccoli;
           
        // Example: securities 100000 × 0.02 = 2000, property 50000 × 0.06 = 3000, housing 10000 ×
        // 0.04 = 400 and other 2000 × 0.15 = 300 give 5700.
        inserisciCampo(Totale_presunti, mioTotalePresunti);
		// A difference of up to 6 is tolerated: a declared 5706 against 5700 passes, while 5707
		// raises 1018.
		if (Math.abs(L(Totale_presunti) - mioTotalePresunti) > 6)
        			DIA(Costanti.BLOCCANTE_NO_BP, "1018",Totale_presunti,S(Totale_presunti), mioTotalePresunti);

		// Reads Totale_presunti after the write at 207, so actual revenue is compared against the
		// figure written there.
		if (doc.dich.esisteCampo(Scioglimento) || doc.dich.esisteCampo(Cause_esclusione)
           			    	|| (L(Totale_effettivi) > 0 && (L(Totale_effettivi) > L(Totale_presunti))))
			condizione1 = true;							
		
		// In these cases the year-value lines and Redditi_esclusi must be empty; each one present
		// raises 4562.
		if (condizione1) {
			if (doc.dich.esisteCampo(Titoli_crediti_esercizio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",Titoli_crediti_esercizio,"","");
			if (doc.dich.esisteCampo(Immobili_esercizio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",Immobili_esercizio,"","");	
			if (doc.dich.esisteCampo(A10_esercizio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",A10_esercizio,"","");						
			if (doc.dich.esisteCampo(Abitativi_esercizio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",Abitativi_esercizio,"","");	
			if (doc.dich.esisteCampo(Altre_esercizio))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",Altre_esercizio,"","");	
			if (societa)
				if (doc.dich.esisteCampo(Piccoli_esercizio))
					DIA(Costanti.BLOCCANTE_NO_BP, "4562",Piccoli_esercizio,"","");
			if (doc.dich.esisteCampo(Redditi_esclusi))
				DIA(Costanti.BLOCCANTE_NO_BP, "4562",Redditi_esclusi,"","");																
		}

		// Small-assets lines are not accepted for years before 2007, whether in the year value
		// here or in the average value below.
		if (societa && doc.dich.esisteCampo(Piccoli_esercizio) && Integer.parseInt(S("B63").substring(4, 8)) < 2007 ) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4565,Piccoli_esercizio,"","");	
		}
		
		if (societa && doc.dich.esisteCampo(Piccoli_medio) && Integer.parseInt(S("B63").substring(4, 8)) < 2007 ) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4565,Piccoli_medio,"","");	
		}
												
		// The obligation to declare the presumed total arises from other sheets having rows, while
		// both the model's own marker row and the average property value are absent.
		if (TipoModello.equals("U50")){
			if (esisteSezione("RF",
				                                 3, 56) &&
				                       !doc.dich.esisteQuadroRiga("RS", "015") &&
				                       !doc.dich.esisteCampo(Immobili_medio))
				obbligoPresunti = true;
		}else if (TipoModello.equals("U60")){
			// For U60, activity code B65 must also be 1, 2, 3 or 30 to 44; the final branch
			// accepts only 30 to 44.
			if (esisteSezione("RF",			
			                                     3, 63) &&
			                   !doc.dich.esisteQuadroRiga("RF", "072") &&
			                   !doc.dich.esisteCampo(Immobili_medio)
			                   &&	
			                    ((I("B65") == 1) ||
							     (I("B65") == 2) ||
							     (I("B65") == 3) ||				
							     (I("B65") == 30) ||
							     (I("B65") == 31) ||
							     (I("B65") == 32) ||
							     (I("B65") == 33) ||
							     (I("B65") == 34) ||
							     (I("B65") == 35) ||
							     (I("B65") == 36) ||
							     (I("B65") == 37) ||
							     (I("B65") == 38) ||
							     (I("B65") == 39) ||
							     (I("B65") == 40) ||
							     (I("B65") == 41) ||
							     (I("B65") == 42) ||
							     (I("B65") == 43) ||
							     (I("B65") == 44))
			                 )
				   obbligoPresunti = true;
		}else
				if ((doc.dich.esisteQuadro("RF") ||
					           doc.dich.esisteQuadro("RG")) &&
					       	  !doc.dich.esisteQuadroRiga("RS", "043") &&
					   	       !doc.dich.esisteCampo(Immobili_medio)
						       &&
				                ((I("B65") == 30) ||
							     (I("B65") == 31) ||
							     (I("B65") == 32) ||
							     (I("B65") == 33) ||
							     (I("B65") == 34) ||
							     (I("B65") == 35) ||
							     (I("B65") == 36) ||
							     (I("B65") == 37) ||
							     (I("B65") == 38) ||
							     (I("B65") == 39) ||
							     (I("B65") == 40) ||
							     (I("B65") == 41) ||
							     (I("B65") == 42) ||
							     (I("B65") == 43) ||
							     (I("B65") == 44))
						   )
				   obbligoPresunti = true;
									
		// Raises the model-specific 4563 code when the obligation holds but the total field is
		// absent.
		if (obbligoPresunti && !doc.dich.esisteCampo(Totale_presunti))
           	DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4563,Totale_presunti,"","");

		//Controllo 1018
		int rcAppo = Costanti.BLOCCANTE_NO_BP;
	    // Code 4 replaces BLOCCANTE_NO_BP for the 4564 diagnostic below only when all three
	    // conditions hold.
	    if (L("B64") != 1 && L("B66") != 6 && doc.esisteCampo(Immobili_esercizio))
	    	rcAppo = 4;
		
		long beni_piccoli_esercizio = 0;	
		if (societa)
        {
            beni_piccoli_esercizio = Math.round(L(Piccoli_esercizio)* 0.12);
        }		
		
		// Example: securities 100000 × 0.015 = 1500, property 50000 × 0.0475 = 2375, housing 10000
		// × 0.03 = 300 and other 2000 × 0.12 = 240 give 4415.
		mioRedditoPresunto =
		Math.round(L(Titoli_crediti_esercizio) * 0.015) +
		Math.round(L(Immobili_esercizio) * 0.0475) +
		Math.round(L(A10_esercizio) * 0.0475) +
        Math.round(L(Abitativi_esercizio)* 0.03) +
        Math.round(L(Altre_esercizio)* 0.12) +
        beni_piccoli_esercizio;                
        inserisciCampo(Reddito_presunto, mioRedditoPresunto);
        // The income checks apply only when actual revenue is declared and falls below the
        // presumed total; otherwise a mismatch here raises nothing.
        if (doc.dich.esisteCampo(Totale_effettivi) && L(Totale_effettivi) < L(Totale_presunti)){
        	if (Math.abs(L(Reddito_presunto) - mioRedditoPresunto) > 6)
        		DIA(Costanti.BLOCCANTE_NO_BP, "1018",Reddito_presunto,S(Reddito_presunto), mioRedditoPresunto);
           	if (!doc.dich.esisteCampo(Reddito_presunto))
           	DIA(rcAppo, "4564",Reddito_presunto,"","");
        }           
           
        //Inizializzazione reddito imponibile minimo
        mioImponibileMinimo = L(Reddito_presunto) - L(Redditi_esclusi);
        // No lower bound is applied: 4415 minus excluded income of 5000 writes −585.
        inserisciCampo(Reddito_imponibile_minimo, mioImponibileMinimo);

        // Unlike the totals above, this compare allows no tolerance: a difference of 1 raises
        // 1018.
        if (L(Reddito_imponibile_minimo) != mioImponibileMinimo)
        	DIA(Costanti.BLOCCANTE_NO_BP, "1018",Reddito_imponibile_minimo,S(Reddito_imponibile_minimo), mioImponibileMinimo);

	}							

	/**
	 * The model type and RN flag are stored after the base constructor runs, and every later
	 * lookup in liquidaComponente reads them.
	 */
	public SezioneOperativita(ContenutoDocumento doc, String quadro,String TipoModello,boolean liqRN) {
			super(doc, quadro);
			this.TipoModello = TipoModello;
			this.liqRN = liqRN;
	}
	  
	/**
	 * Returns on the first row found; if primaRiga exceeds ultimaRiga, no row is checked and the
	 * result is false.
	 */
	private boolean esisteSezione(String quadro, int primaRiga, int ultimaRiga){
		/** Restituisce TRUE se nel quadro esiste almeno una riga nell'intervallo indicato */
	
	 String riga = "";
	 for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++){
		  // The row number is formatted by Util.formNum(3, …) and joined to the sheet name to form
		  // the key passed to esisteQuadroRiga.
		  riga = Util.formNum(3, rigaInt);
	      if (doc.dich.esisteQuadroRiga(quadro + riga))
	      	return true;
	 }
	 return false;

	}				


}
