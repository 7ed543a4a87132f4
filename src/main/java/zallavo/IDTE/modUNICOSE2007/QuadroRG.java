/*
 * Recomputes and validates the RG section of a declaration. First it zeroes the derived totals,
 * then it checks each entered row against limits computed from other rows and from RS modules. It
 * rebuilds the totals for rows 11, 22, 23, 26 and 28 and writes them back with inserisciCampo.
 * Each failed check is reported through DIA with a severity and a message code. The steps must run
 * in order, because later rows read the totals stored by earlier ones, e.g. row 23 is computed
 * from rows 11 and 22.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Section handler for "RG"; all of its work happens in liquidaComponente.
 */
public class QuadroRG extends Quadro {

	/**
	 * Runs every check once, top to bottom. Each mioRG variable holds the value a row should have,
	 * and it is compared with, or written over, the entered field.
	 */
	protected void liquidaComponente() {
		// RG4 is read once from the row 4 amount, before any writes, and then drives both lump-sum
		// scales.
		double		mioRG2101=0,	mioRG0502=0,	
				servizi=0,		altreAttivita=0,
				RG4=D("RG00400200000001"),
				comodo=0;
		long 		mioRG0201=0,
				mioRG0202=0,
				mioRG1101=0,
				mioRG2201=0,
				mioRG2301=0,
				mioRG2401=0,
				mioRG2501=0,
				mioRG2801=0,
				mioRG0601=0,
				mioRG0701=0,
				mioRG1003=0,
				mioRG2601=0;
		String 		nMod="";
		// Upper bound for the loop over RS modules that gathers amounts tagged for RG.
		int numMaxModRS = doc.dich.maxModuliDaQuadro("RS"),
			indmod;
		
				//azzeramento dei campi calcolati
		inserisciCampo("RG01100100000001",
				0.0);
		inserisciCampo("RG02200100000001",
				0.0);
		inserisciCampo("RG02300100000001",
				0.0);
		inserisciCampo("RG02600100000001",
				0.0);
		inserisciCampo("RG02800100000001",
				0.0);
				//FINE azzeramento dei campi calcolati
				
				//CALCOLI 
						
		if ((L("RG00000100000001")+
			L("RG00000200000001")+
			L("RG00000300000001"))>1)
			DIA(Costanti.CONFERMA,"1502",
					"RG00000100000001",
					"", "");
					
		// A missing activity code is blocking; a present code is checked with Util.esisteCodAtt
		// instead, so at most one of the two diagnostics is issued.
		if (! doc.dich.esisteCampo("RG00100100000001"))
			DIA(Costanti.BLOCCANTE_NO_BP,"1016",
				"RG00100100000001",
				"", "");
		
		else
			if ( ! Util.esisteCodAtt(S("RG00100100000001")) )
				DIA(16,"1102",
					"RG00100100000001",
					S("RG00100100000001"),
					"");
					
					//2 - ricavi
		mioRG0201=Math.max(0,L("RG00200300000001"));
		// Column 1 may not exceed column 3, with column 3 floored at 0. A negative column 3
		// therefore makes any positive column 1 fail.
		if (L("RG00200100000001")>mioRG0201)
			DIA(Costanti.CONFERMA,"1027",
					"RG00200100000001",
					S("RG00200100000001"),
					mioRG0201);
			
		// Column 2 with none of the three boxes set only raises a confirmation. Otherwise column 2
		// is compared with column 3 without the zero floor.
		if (doc.dich.esisteCampo("RG00200200000001")  &&
				L("RG00000100000001")==0 &&
				L("RG00000200000001")==0 &&
				L("RG00000300000001")==0 )
			DIA(Costanti.CONFERMA,"1300",
					"RG00200200000001",
					"", "");
		else {
			mioRG0202=L("RG00200300000001");
			if (L("RG00200200000001")>mioRG0202)
				DIA(Costanti.CONFERMA,"1027",
						"RG00200200000001",
						S("RG00200200000001"),
						mioRG0202);
		}
					
					//4 - tipo di attivita' (1 servizi, 2 altre attivita') e importo
		if (doc.dich.esisteCampo(  "RG00400200000001" ) 
				  &&  L("RG00400100000001")==0  ) 
			DIA(Costanti.BLOCCANTE_NO_BP,"1016",
					"RG00400100000001",
					"", "");

					//5
					//2c1
		if (L("RG00500100000001")>
					L("RG00500300000001"))
			DIA(Costanti.CONFERMA,"1027",
					"RG00500100000001",
					S("RG00500100000001"),
					L("RG00500300000001"));

					//2c2 - 3% della colonna 1
		if (L("RG00500200000001")>0) {
						
			// Expected column 2 is 3% of column 1, rounded; for 1000 that is 30. An entry of 32
			// differs by 2 > 1 and is flagged, while 31 is accepted.
			mioRG0502=Math.round(0.03*D("RG00500100000001"));
			if ( Math.abs(L("RG00500200000001")-
					mioRG0502 ) >1 )
				DIA(Costanti.CONFERMA,"1018",
					"RG00500200000001",
					S("RG00500200000001"),
					mioRG0502);
		}
					//6 e 7 - importi riportati dai moduli RS riferiti al quadro RG
		for ( indmod=1; indmod <= numMaxModRS; indmod++ )  {
			// Builds the per-module suffix from the module index. Only modules whose RS001001
			// field equals "RG" add to the row 6 and row 7 expectations.
			nMod=Util.formNum(8,indmod);
			if (S("RS001001"+nMod).equals("RG"))  {
				mioRG0601+=L("RS015001"+nMod);
				mioRG0701+=L("RS017001"+nMod);
			}
		} 								
		// Rows 6 and 7 must be at least the RS sums. Costanti.ASSISTENZA selects severity 4 with
		// code 5262 instead of a confirmation with code 5203.
		if (L("RG00600100000001")<mioRG0601)
			if (Costanti.ASSISTENZA)
				DIA(4,"5262",
					"RG00600100000001",
					S("RG00600100000001"),
					mioRG0601);
			else
				DIA(Costanti.CONFERMA,"5203",
					"RG00600100000001",
					S("RG00600100000001"),
					mioRG0601);
		if (L("RG00700100000001")<mioRG0701)
			if (Costanti.ASSISTENZA)
				DIA(4,"5262",
					"RG00700100000001",
					S("RG00700100000001"),
					mioRG0701);
			else
				DIA(Costanti.CONFERMA,"5203",
					"RG00700100000001",
					S("RG00700100000001"),
					mioRG0701);
					
					//10 - colonna 3 non inferiore alla somma delle colonne 1 e 2
		mioRG1003=L("RG01000100000001")+
				L("RG01000200000001");
		
		// Column 3 must be at least column 1 plus column 2; e.g. 100 + 50 requires 150 or more.
		if (L("RG01000300000001")<mioRG1003)
			DIA(Costanti.CONFERMA,"5203",
					"RG01000300000001",
					S("RG01000300000001"),
					mioRG1003);

					//11 - Totale componenti positivi
		
		mioRG1101=L("RG00200300000001")+
				L("RG00300100000001")+
				L("RG00400200000001")+
				L("RG00500300000001")+
				L("RG00600100000001")+
				L("RG00700100000001")+
				L("RG00800100000001")+
				L("RG00900100000001")+
				L("RG01000300000001");
		// Row 11 is stored before rows 23 and later read it back.
		inserisciCampo("RG01100100000001",
					mioRG1101);
		if (L("RG01100100000001")!=mioRG1101) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", 
					"RG01100100000001",
					S("RG01100100000001"),
					mioRG1101);
		
					//21 - calcolo forfetario
		int trattamento=0;
		// With ASSISTENZA, amounts above the activity-specific thresholds only produce a warning.
		if (Costanti.ASSISTENZA)
			if ( (L("RG00400100000001")==1 &&
					RG4 > 309874) ||
					(L("RG00400100000001")==2 &&
					RG4 > 516456) )
				DIA(Costanti.WARNING_CONTROLLI,"1027",
					"RG00400200000001",
					S("RG00400200000001"),
					"");
		// Services scale: 0.85 up to the first bound. Above it, 13169.65 plus 0.75 of the excess,
		// where 13169.65 is 0.85 × 15493.71 rounded, so the scale is continuous. For RG4 = 100000
		// this gives round(13169.65 + 63379.72) = 76549. Above 309874.14 neither branch runs, and
		// servizi stays 0.
		if (RG4 <=  15493.71)
			servizi=Math.round( 0.85 * RG4);
		if ((RG4 > 15493.71) && 
				(RG4 <= 309874.14))
			servizi=Math.round(13169.65 +
						0.75 * (RG4 - 
						15493.71));
		// Same pattern for other activities: 0.9, then 23240.56 (0.9 × 25822.84 rounded) plus 0.85
		// of the excess. Above the upper bound altreAttivita stays 0.
		if (RG4 <=  25822.84)
			altreAttivita=Math.round(0.9 * RG4);
		if ((RG4 > 25822.84) && 
				(RG4 <= 516456.9))
			altreAttivita=Math.round(23240.56+
					0.85 * (RG4 - 
					25822.84));				
				
					//forfetario caselle		    
		double forfetarioCaselle = 0;
		// Only the first nonzero box, checked in the order 1, 2, 3, sets the rate. With box 1 and
		// 10000 in column 2 the result is 7500.
		if (L("RG00000100000001")!=0)
			forfetarioCaselle = Math.round(0.75*
					D("RG00200200000001"));
		else if (L("RG00000200000001")!=0)
			forfetarioCaselle = Math.round(0.91*
					D("RG00200200000001"));
		else if (L("RG00000300000001")!=0)
			forfetarioCaselle = Math.round(0.97*
					D("RG00200200000001"));
				
					//scelta del caso: solo caselle, solo attivita', entrambi, altro
		if ((L("RG00000100000001")==1 ||
				L("RG00000200000001")==1 || 
				L("RG00000300000001")==1) &&
				L("RG00400100000001")==0)
			trattamento=1;
		else	    
			if (L("RG00000100000001")==0 &&
					L("RG00000200000001")==0 &&
					L("RG00000300000001")==0 &&
					L("RG00400100000001")>0) 
				trattamento=2;
			else	    
				if (L("RG00000200000001")==1 &&
						L("RG00400200000001")>0)
					trattamento=3;
				else
					trattamento=4;
	
		// Case 1 applies when a box is 1 and no activity type is given. Case 2 applies when no box
		// is set and a type is given. Case 3 applies when box 2 is 1 and a row 4 amount exists.
		// Every other combination falls to case 4.
		if (trattamento==1) {
					//caso 1
			inserisciCampo("RG02100100000001",
					forfetarioCaselle);
			if ( Math.abs(D("RG02100100000001")-
						forfetarioCaselle) > 1 )
				DIA(Costanti.CONFERMA,"1018",
						"RG02100100000001",
						S("RG02100100000001"),
						forfetarioCaselle);
		}

		if (trattamento==2) {
					//caso 2
			if (L("RG00400100000001")==1)
				mioRG2101=servizi;
			else
				mioRG2101=altreAttivita;
			inserisciCampo("RG02100100000001",
					mioRG2101);
			// Case 2 accepts a value within 2 of either scale, whichever activity type was chosen.
			if (Math.abs(D("RG02100100000001")
						-servizi)>2 && 
					Math.abs(D("RG02100100000001")
							-altreAttivita)>2)
				DIA(Costanti.CONFERMA,"1018",
					"RG02100100000001",
					S("RG02100100000001"),
					"");
		}

		if (trattamento==3) {
					//caso 3
			if (L("RG00400100000001")==1)
				mioRG2101=servizi;
			else
				mioRG2101=altreAttivita;
			mioRG2101+=forfetarioCaselle;
			inserisciCampo("RG02100100000001",
					mioRG2101);
			// Case 3 accepts either scale plus the box amount, again within 2.
			if ((Math.abs(D("RG02100100000001")
						-servizi-forfetarioCaselle)>2)
						&& 
				(Math.abs(D("RG02100100000001")
							-altreAttivita-forfetarioCaselle)>2))
				DIA(Costanti.CONFERMA,"1018",
					"RG02100100000001",
					S("RG02100100000001"),
					"");
		}
				    
		// Case 4 only bounds the entry. The minimum is the smallest of the three amounts, and the
		// maximum is the larger scale plus the box amount, each with a tolerance of 2. For servizi
		// 8500, altreAttivita 9000 and boxes 0, the valid range is 0–9002, because the minimum is
		// 0.
		if (trattamento==4) {
					//caso 4
			double minimo = Math.min(servizi,
					altreAttivita);
			minimo = Math.min(minimo,
					forfetarioCaselle);
			double massimo = Math.max(servizi,
					altreAttivita) + 
					forfetarioCaselle;
			if ( D("RG02100100000001") > (massimo+2) )
				DIA(Costanti.CONFERMA,"1027",
						"RG02100100000001",
								S("RG02100100000001"),
								massimo);
			if ( D("RG02100100000001") < (minimo-2) )
				DIA(Costanti.CONFERMA,"5254",
						"RG02100100000001",
								S("RG02100100000001"),
								minimo);
		}
					//FINE calcolo forfetario
		if (L("RG02100100000001") >
				L("RG02100300000001"))
			DIA(Costanti.CONFERMA,"5238",
					"RG02100300000001",
					S("RG02100300000001"),
					"");

		// When the first RS module is tagged "RG", row 21 column 2 must equal RS061 column 3.
		if (S("RS00100100000001").equals("RG")  &&
				L("RG02100200000001") != 
					L("RS06100300000001"))
			if (Costanti.ASSISTENZA)
				DIA(4,"5262",
					"RG02100200000001",
					S("RG02100200000001"),
					L("RS06100300000001"));
			else
				DIA(Costanti.BLOCCANTE_NO_BP,"1019",
					"RG02100200000001",
					S("RG02100200000001"),
					"");
		
		if (L("RG02100200000001") >
				L("RG02100300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP,"5238",
					"RG02100300000001",
					S("RG02100300000001"),
					"");

					//22 - Totale componenti negativi
		mioRG2201=L("RG01200100000001")+
				L("RG01300100000001")+
				L("RG01400100000001")+
				L("RG01500100000001")+
				L("RG01600100000001")+
				L("RG01700100000001")+
				L("RG01800100000001")+
				L("RG01900100000001")+
				L("RG02000100000001")+
				L("RG02100300000001");	
				
		// Row 22 includes row 21 column 3, so the lump-sum checks above must finish before this
		// total is computed.
		inserisciCampo("RG02200100000001", 
					mioRG2201);
		if (L("RG02200100000001")!=mioRG2201) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", 
					"RG02200100000001",
					S("RG02200100000001"), 
					mioRG2201);

					//23 - reddito lordo
		mioRG2301=L("RG01100100000001")-
				L("RG02200100000001");
		// Reads back the stored totals of rows 11 and 22.
		inserisciCampo("RG02300100000001",
				mioRG2301);
		if (L("RG02300100000001")!=mioRG2301) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", 
					"RG02300100000001",
					S("RG02300100000001"),
					mioRG2301);

					//24 - non superiore al reddito positivo
		mioRG2401=Math.max(0,L("RG02300100000001"));
		// Row 24 is capped at the positive part of row 23 and row 25 at its negative part. For row
		// 23 = −800, the caps are 0 and 800.
		if (L("RG02400100000001")>mioRG2401) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", 
					"RG02400100000001",
					S("RG02400100000001"),
					mioRG2401);

					//25 - non superiore alla perdita
		mioRG2501=Math.max(0,
				-L("RG02300100000001"));
		if (L("RG02500100000001")>mioRG2501) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", 
					"RG02500100000001",
					S("RG02500100000001"),
					mioRG2501);
					
					//26 - reddito lordo meno rigo 24 piu' rigo 25
		mioRG2601=L("RG02300100000001")-
				L("RG02400100000001")+
				L("RG02500100000001");
		// For row 23 = 5000, row 24 = 1000 and row 25 = 0, row 26 is 4000.
		inserisciCampo("RG02600100000001",
				mioRG2601);
		if (L("RG02600100000001")!=mioRG2601) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", 
					"RG02600100000001",
					S("RG02600100000001"),
					mioRG2601);
		
		// Row 27 column 1 may not exceed column 2.
		if (L("RG02700100000001")>L("RG02700200000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", 
					"RG02700100000001",
					S("RG02700100000001"),
					L("RG02700200000001"));
			
					//27 - colonna 1 limitata in base ai dati del quadro RS
		boolean operativo = true;
		// operativo turns false only when RS050 column 5 is positive and RS051 column 3 is zero.
		// Only then is row 27 column 1 capped at row 26 minus RS051 column 2. For example, 5000 −
		// 3000 gives a cap of 2000, so 2500 fails.
		if ((L("RS05000500000001") >0) && (L("RS05100300000001") == 0)) 
			operativo= false;
		if (!operativo) {
			if (L("RG02600100000001")>L("RS05100200000001")) {
				comodo = L("RG02600100000001") - L("RS05100200000001");
				if (L("RG02700100000001")>comodo)
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", 
							"RG02700100000001",
							S("RG02700100000001"),
							comodo);
			}
		}

					//27 - colonna 2 ammessa solo con rigo 26 positivo
		
		if (L("RG02600100000001") <= 0) {
			// When row 26 is not positive, any value in column 2 is blocking, even a zero.
			if (doc.dich.esisteCampo("RG02700200000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "5207", 
						"RG02700200000001",
						S("RG02700200000001"),
						"");
		}
		else {
			if (L("RG02700200000001")>L("RG02600100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", 
						"RG02700200000001",
						S("RG02700200000001"),
						L("RG02600100000001"));
		}
			
					//28 - reddito netto
		mioRG2801=Math.max(0,
				L("RG02600100000001")-
					L("RG02700200000001"));
		// Net income is row 26 minus row 27 column 2, floored at 0; 4000 − 5000 gives 0.
		inserisciCampo("RG02800100000001",
					mioRG2801);
		if (L("RG02800100000001")!=mioRG2801) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", 
						"RG02800100000001",
						S("RG02800100000001"),
						mioRG2801);
		
	}

	/**
	 * Passes "RG" as the section code to Quadro.
	 */
	public QuadroRG ( ContenutoDocumento doc, String quadroDaLiquidare ) {
		super(doc,"RG", quadroDaLiquidare);
	} 
}
