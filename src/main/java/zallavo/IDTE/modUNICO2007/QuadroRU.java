/*
 * Checks and recomputes the RU credit rows of a declaration document, one numbered block of rows
 * at a time. liquidaComponente first picks the quadro that lists credits passed to others (GN, TN,
 * or RU rows from 132 for USP). It then collects the codes of the received-credit rows 127–131 and
 * the header codes of the multi-module blocks, and calls one liquidaRUSez method per block that
 * has rows or a matching received code. Each block method sums received credits from rows 127–131
 * and transferred credits from the chosen quadro, derives balances clamped at zero, passes them to
 * inserisciCampo and calls DIA when a declared value disagrees. The transfer totals read
 * primaRigaTrasferiti and quadroTrasferiti, and the block-XXI checks read CodiciSezioni, so
 * liquidaComponente must set all three before any block method runs.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

/**
 * Quadro subclass bound to quadro RU; liquidaComponente drives every block method, and the
 * constructor stores the model type those methods branch on.
 */
public class QuadroRU extends Quadro {

	/**
	 * Quadro whose rows list credits transferred to others: GN when present, else TN, or RU when
	 * tipoMod is USP. It keeps its empty start value if none of these applies, and
	 * primaRigaTrasferiti then stays 0.
	 */
	String quadroTrasferiti = "";
	/**
	 * Model type given to the constructor; the block methods compare it with USP, U60, U61, UNI
	 * and USC to choose which checks and formulas apply.
	 */
	String tipoMod = "";
	/**
	 * First of the five consecutive rows scanned by liquidaRUCreditiTrasferiti: 20 for GN, 16 for
	 * TN, 132 for USP. Zero means no transfer quadro was found, and both transfer methods then
	 * return 0.
	 */
	int primaRigaTrasferiti = 0;
	/**
	 * Credit codes from column 001 of the first row of blocks X, XI, XII and XVI (rows 50, 75, 84,
	 * 104), keyed by the trimmed code; filled by liquidaComponente and read by liquidaRUSezXXI to
	 * require a block for codes received in rows 127–131.
	 */
	Hashtable CodiciSezioni = new Hashtable();	
	
	protected void preliquidaComponente(){
		String listaQuadri[] = {"RU005002","RU007002","RU012003","RU017001",
								"RU020005","RU024002","RU024003","RU024004",
								"RU029006","RU031006","RU039001","RU039002",
								"RU039003","RU039004","RU042001","RU042002",
								"RU046001","RU046002","RU048004","RU072002",
								"RU072005","RU083002","RU083003","RU083004",
								"RU083005","RU089005","RU089006","RU094001",
								"RU100001","RU105006","RU109005","RU111001",
								"RU114001"
		
		};
	} 	
 
	/**
	 * Sets up the shared state, then calls each block method whose rows exist anywhere in RU or
	 * whose credit code appears among the received rows. The setup has to come first because the
	 * block methods read primaRigaTrasferiti, quadroTrasferiti and CodiciSezioni.
	 */
	protected void liquidaComponente(){
	// GN is tested first in both ternaries, so when GN and TN both exist GN wins: its rows 20–24
	// are scanned rather than rows 16–20 of TN.
	if(doc.esisteQuadro("GN")||doc.esisteQuadro("TN") ){			 
			primaRigaTrasferiti = (this.doc.esisteQuadro("GN"))?20:16;
			quadroTrasferiti = (this.doc.esisteQuadro("GN"))?"GN":"TN";		
	}
	// Runs after the GN/TN choice, so for USP the transfer rows are RU rows 132–136 even when GN
	// or TN is present.
	if ( tipoMod.equals("USP") ) {
		primaRigaTrasferiti=132;
		quadroTrasferiti="RU";
	}
	
	int Mod1;
	String mioModello1 = "";
	// Local set of the codes in column 001 of rows 127–131 across all modules; it only decides
	// which blocks run below.
	Hashtable CodiciRic = new Hashtable();
	
	// Cleared on each run so that codes from an earlier call cannot satisfy the block check in
	// liquidaRUSezXXI.
	CodiciSezioni.clear();
	// Visits modules 1 to numMaxMod. For each module it records the code of each received-credit
	// row and the header code of each multi-module block that has rows.
	for (Mod1=1; Mod1<=numMaxMod; Mod1 ++)
	{
		mioModello1 = Util.formNum(8, Mod1);
		
		// Rows 127–131 already have three digits, so the keys are built without padding, for
		// example RU127001 followed by the module suffix.
		for (int indriga=127; indriga<=131;indriga++) CodiciRic.put(S("RU"+indriga+"001"+mioModello1).trim(), S("RU"+indriga+"001"+mioModello1.trim()));
		
		// esisteSezioneRU is called here without a module, so it tests the whole quadro. Once
		// block X has a row in any module, the row-50 code of every module is stored, including
		// modules that have no block-X rows.
		if (esisteSezioneRU(50,74)) CodiciSezioni.put(S("RU050001"+mioModello1).trim(),S("RU050001"+mioModello1.trim()));
		if (esisteSezioneRU(75,83)) CodiciSezioni.put(S("RU075001"+mioModello1).trim(),S("RU075001"+mioModello1.trim()));
		if (esisteSezioneRU(84,89)) CodiciSezioni.put(S("RU084001"+mioModello1).trim(),S("RU084001"+mioModello1.trim()));
		if (esisteSezioneRU(104,109)) CodiciSezioni.put(S("RU104001"+mioModello1).trim(),S("RU104001"+mioModello1.trim()));
	
		
	}


	
	// la sezione I può essere lavorata in assenza di righe, se sono valorizzati i CRSF
	if (esisteSezioneRU(1,7)||CodiciRic.containsKey("01"))  liquidaRUSezI();
	// Each condition pairs a block's row range with the received-credit codes tied to it. A block
	// is therefore still processed when its rows are empty but credits were received under its
	// code; for example, code 02 runs block II even with rows 8–12 absent.
	if (esisteSezioneRU(8,12)||CodiciRic.containsKey("02")) liquidaRUSezII(); 
	if (esisteSezioneRU(13,18)||CodiciRic.containsKey("03"))liquidaRUSezIII();
	if (esisteSezioneRU(19,24)||CodiciRic.containsKey("04"))liquidaRUSezIV();
	if (esisteSezioneRU(25,31)||CodiciRic.containsKey("05"))liquidaRUSezV();
	if (esisteSezioneRU(32,34)||CodiciRic.containsKey("06"))liquidaRUSezVI();
	if (esisteSezioneRU(35,40)||CodiciRic.containsKey("07"))liquidaRUSezVII();
	if (esisteSezioneRU(41,46)||CodiciRic.containsKey("08"))liquidaRUSezVIII();
	if (esisteSezioneRU(47,49)||CodiciRic.containsKey("09"))liquidaRUSezIX();
	// Block X accepts several letter codes, and any one of them among the received rows is enough
	// to run it.
	if (esisteSezioneRU(50,74)||CodiciRic.containsKey("VS")|| CodiciRic.containsKey("TS") || CodiciRic.containsKey("S3") 
			||	CodiciRic.containsKey("S4")|| CodiciRic.containsKey("S5")|| CodiciRic.containsKey("S6")|| CodiciRic.containsKey("RC"))liquidaRUSezX();
	if (esisteSezioneRU(75,83)||CodiciRic.containsKey("10")||CodiciRic.containsKey("11")||CodiciRic.containsKey("12")||CodiciRic.containsKey("13"))liquidaRUSezXI();
	if (esisteSezioneRU(84,89)||CodiciRic.containsKey("17") || CodiciRic.containsKey("20"))liquidaRUSezXII();
	if (esisteSezioneRU(90,93) || CodiciRic.containsKey("23"))liquidaRUSezXIII();
	if (esisteSezioneRU(94,98) || CodiciRic.containsKey("36")) liquidaRUSezXIV();
	if (esisteSezioneRU(99,102) || CodiciRic.containsKey("38")) liquidaRUSezXV();
	if (esisteSezioneRU(104,109) || CodiciRic.containsKey("24")||CodiciRic.containsKey("28")||CodiciRic.containsKey("30")||CodiciRic.containsKey("34"))
		liquidaRUSezXVI();
	// Block XVII has no received-code trigger, so it runs only when rows 110–114 exist.
	if (esisteSezioneRU(110,114))liquidaRUSezXVII();
	
	if (esisteSezioneRU(115,119) || CodiciRic.containsKey("99")) liquidaRUSezXVIII();
	if (esisteSezioneRU(120,123) || CodiciRic.containsKey("32")) liquidaRUSezXIX();
	if (esisteSezioneRU(124,126) || CodiciRic.containsKey("33")) liquidaRUSezXX();
	// Block XXI validates the received rows themselves; it runs last, after CodiciSezioni is
	// filled, and only when rows 127–131 exist.
	if (esisteSezioneRU(127,131)) liquidaRUSezXXI();
}
 
	 
	
	/*
	 * Verifica l'esistenza di righe nella sezione di riga compresa fra parametri
	 * 
	 * Parametri: primaRiga - prima riga della sezione
	 *            ultimaRiga - ultima riga della sezione
	 *            
	 *Ritorna: true se esistono righe nelle sezioni
	 */
	
	private boolean esisteSezioneRU(int primaRiga, int ultimaRiga){
		// Scans rows primaRiga to ultimaRiga inclusive, turning each number into a three-digit row
		// (8 becomes 008) to form keys such as RU008. It returns true at the first row doc.dich
		// reports present; an empty range, with primaRiga above ultimaRiga, returns false.
		String riga = "";
		for (int rigaInt=primaRiga;rigaInt<=ultimaRiga;rigaInt++) {
			riga = Util.formNum(3, rigaInt); 
			if (doc.dich.esisteQuadroRiga("RU"+riga)) return true;
		}
		return false;
	}

	/*
	 * Verifica l'esistenza di righe nella sezione di riga compresa fra parametri
	 * per un preciso modello
	 * 
	 * Parametri: primaRiga - prima riga della sezione
	 *            ultimaRiga - ultima riga della sezione
	 *            modello - modello da verificare
	 *            
	 *Ritorna: true se esistono righe nella sezione
	 */
	
	private boolean esisteSezioneRU(int primaRiga, int ultimaRiga, String modello){
		// Same scan as the two-argument version, but the module suffix is appended to each row
		// key, so the answer concerns one module only. The per-module block methods use it to skip
		// modules with no rows in their range.
		String riga = "";
		for (int rigaInt=primaRiga;rigaInt<=ultimaRiga;rigaInt++) {
			riga = Util.formNum(3, rigaInt); 
			if (doc.dich.esisteQuadroRigaModello("RU"+riga+modello)) return true;
		}
		return false;
	}
	
	/*
	 * Calcola l'importo totale dei crediti ricevuti per uno specifico codice
	 * in tutto il quadro
	 * 
	 * Parametri: codiciCrediti - codice credito da analizzare
	 *      
	 * Ritorna: importo totale crediti ricevuti
	 */
	
	private long liquidaRUCreditiRicevuti(String codiceCrediti){
		// Sums column 004 over every received row 127–131 of every module whose trimmed column-001
		// code equals the trimmed argument. Example: module 1 row 127 with code 01 and 300, plus
		// module 2 row 129 with code 01 and 200, gives 500; with no matching row the result is 0.
		long importo=0;
		String mioModello1="";
		
		for (int numMod=1;numMod<=numMaxMod;numMod++){
			mioModello1=Util.formNum(8,numMod);
			for(int ind_riga=127;ind_riga<=131;ind_riga++) {
				if (S("RU"+ind_riga+"001"+mioModello1).trim().equals(codiceCrediti.trim())) importo+=L("RU"+ind_riga+"004"+mioModello1);
			}
		}
		return importo;
	}

	/*
	 * Calcola l'importo totale dei crediti per uno specifico codice
	 * e relativo anno in tutto il quadro
	 * 
	 * Parametri: codiciCrediti - codice credito da analizzare
	 *      
	 * Ritorna: importo totale crediti ricevuti
	 */
	
	private long liquidaRUCreditiRicevuti(String codiceCrediti, String anno){
		// Like the one-argument version, but a row counts only when its trimmed column 002 also
		// equals the given year. This lets each year column of a block be checked against its own
		// received total.
		long importo=0;
		String mioModello1="";
		
		for (int numMod=1;numMod<=numMaxMod;numMod++){
			mioModello1=Util.formNum(8,numMod);
			for(int ind_riga=127;ind_riga<=131;ind_riga++) {
				if (S("RU"+ind_riga+"001"+mioModello1).trim().equals(codiceCrediti.trim())&&
						S("RU"+ind_riga+"002"+mioModello1).trim().equals(anno.trim())) importo+=L("RU"+ind_riga+"004"+mioModello1);
			}
		}
		return importo;
	}
	
	/*
	 * Calcola l'importo totale dei crediti trasferiti o distribuiti ad altri soggetti per uno specifico codice
	 * in tutto il quadro
	 * 
	 * Parametri: codicecredito - codice credito da analizzare
	 *      
	 * Ritorna: importo totale crediti trasferiti
	 */
	
	private long liquidaRUCreditiTrasferiti(String codiceCredito){
		// Sums column 003 of the transfer rows whose trimmed column 001 matches the code. The
		// module count comes from doc.dich.maxModuliDaQuadro for the transfer quadro, not from
		// numMaxMod.
		long importo=0;
		String miaRiga="";
		String mioModello1="";
		
		// primaRigaTrasferiti stays 0 until liquidaComponente finds GN, TN or USP. Returning 0
		// then leaves every balance without transfer deductions and avoids building keys with an
		// empty quadro name.
		if (primaRigaTrasferiti==0) return 0;
		
		for (int numMod=1;numMod<=doc.dich.maxModuliDaQuadro(quadroTrasferiti);numMod++){
			mioModello1=Util.formNum(8,numMod);
			// Reads five rows from the first one: GN 20–24, TN 16–20, RU 132–136. Example: quadro
			// GN, module 1, row 022 with code 05 and 150 in column 003 adds 150 to the total for
			// code 05.
			for(int ind=primaRigaTrasferiti; ind<=primaRigaTrasferiti+4;ind++) { 
				miaRiga=Util.formNum(3,ind);
				if (S(quadroTrasferiti+miaRiga+"001"+mioModello1).trim().equals(codiceCredito.trim())){
					importo+=L(quadroTrasferiti+miaRiga+"003"+mioModello1);
				}
			}
		}
		return importo;
	}


	/*
	 * Calcola l'importo totale dei crediti trasferiti o distribuiti ad altri soggetti per uno specifico codice e anno
	 * in tutto il quadro
	 * 
	 * Parametri: codicecredito - codice credito da analizzare
	 *      
	 * Ritorna: importo totale crediti trasferiti
	 */
	
	private long liquidaRUCreditiTrasferiti(String codiceCredito, String anno){
		// Adds a match on column 002 against the year, as in the received-credit variant; when no
		// transfer quadro was set it also returns 0 straight away.
		long importo=0;
		String miaRiga="";
		String mioModello1="";
		
		if (primaRigaTrasferiti==0) return 0;
		
		for (int numMod=1;numMod<=doc.dich.maxModuliDaQuadro(quadroTrasferiti);numMod++){
			mioModello1=Util.formNum(8,numMod);
			for(int ind=primaRigaTrasferiti; ind<=primaRigaTrasferiti+4;ind++) { 
				miaRiga=Util.formNum(3,ind);
				if (S(quadroTrasferiti+miaRiga+"001"+mioModello1).trim().equals(codiceCredito.trim())&&
						S(quadroTrasferiti+miaRiga+"002"+mioModello1).trim().equals(anno.trim())){
					importo+=L(quadroTrasferiti+miaRiga+"003"+mioModello1);
				}
			}
		}
		return importo;
	}

	
	/*
	 * Gestione sezione I
	 * 
	 */
	
	private void liquidaRUSezI(){
		
		long comodo = 0;
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		
		// importi ricevuti
		importo_ricevuto = liquidaRUCreditiRicevuti("01");
		
		// Row 2 columns 001 and 002 together must cover what was received under code 01. DIA is
		// given the received total minus column 002 as the expected value. Example: received 500,
		// column 002 200, column 001 100: 300 < 500, so DIA gets 300.
		if (L("RU00200100000001")+L("RU00200200000001") < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU00200100000001",S("RU00200100000001"),importo_ricevuto-L("RU00200200000001"));
		
		//importi restituiti
		
		if (L("RU00300200000001") > L("RU00100200000001")+L("RU00200100000001")+L("RU00200200000001")+L("RU00400200000001")) 
			DIA(4,"4767","RU00300200000001","","");
		
		// Row 4 column 002 is bounded by row 3 column 002, and row 3 itself by the sum of rows 1,
		// 2 and 4 checked just above.
		if (L("RU00400200000001") > L("RU00300200000001")) 
			DIA(4,"4794","RU00400200000001",S("RU00400200000001"),"");
		
		// totali finali
		comodo = Math.max(0,L("RU00100200000001")+L("RU00200100000001")+L("RU00200200000001")-L("RU00300200000001")+L("RU00400200000001"));
		
		// The balance computed above is row 1 plus both row-2 columns, minus row 3, plus row 4,
		// clamped at 0; for example 1000+300+200−400+100 gives 1200. It goes to inserisciCampo as
		// row 5 column 002 and is then compared with the declared row 5.
		inserisciCampo(quadro+"005002"+"00000001", comodo);
		if (comodo != L("RU00500200000001")) DIA(Costanti.CONFERMA,"1018","RU00500200000001",S("RU00500200000001"), comodo);
				
		
		if (L("RU00600200000001") > L("RU00500200000001")) {
			DIA(Costanti.CONFERMA,"4731","RU00600200000001",S("RU00600200000001"),"");
		}
		
		importo_distribuito = liquidaRUCreditiTrasferiti("01");
		// Row 7 is row 5 minus row 6 minus the code-01 transfers, clamped at 0; with row 5 at
		// 1200, row 6 at 200 and 300 transferred, the result is 700.
		comodo = Math.max(0,L("RU00500200000001")-L("RU00600200000001")-importo_distribuito);
		
		inserisciCampo(quadro+"007002"+"00000001", comodo);
		if (comodo != L("RU00700200000001")) DIA(Costanti.CONFERMA,"1018","RU00700200000001",S("RU00700200000001"), comodo);
		
	
	}


	/*
	 * Gestione sezione II
	 * 
	 */
	
	private void liquidaRUSezII(){
		// Block II works on module 1 only; row 10 columns 001 and 002 are subtracted from rows 8,
		// 9 and 11 in column 003 to give row 12 column 003.
		long comodo=0;
		long importo_ricevuto=0;
		long importo_distribuito=0;
		
		// Verifiche dichiarazione
		
		
		if (L("RU01000200000001") > (L("RU00800300000001") + L("RU00900300000001")- L("RU01000100000001") + L("RU01100300000001")))
			DIA(4,"4767","RU01000200000001","","");
		// Row 11 column 003 is bounded by row 10 column 002.
		if (L("RU01100300000001") > L("RU01000200000001"))
			DIA(4,"4794","RU01100300000001",S("RU01100300000001"),"");
		
		// Row 9 column 003 must be at least the total received under code 02, and DIA is handed
		// that total.
		importo_ricevuto = liquidaRUCreditiRicevuti("02");
		if (L("RU00900300000001") < importo_ricevuto)
			DIA(Costanti.CONFERMA,"4793","RU00900300000001",S("RU00900300000001"),importo_ricevuto);
		
		importo_distribuito = liquidaRUCreditiTrasferiti("02");
		
		// Example: rows 8 = 1000, 9 = 200, row 10 columns 001 = 100 and 002 = 50, row 11 = 30,
		// transfers 80 give 1000+200−100−50+30−80 = 1000 for row 12 column 003.
		comodo = Math.max(0,L("RU00800300000001")+L("RU00900300000001")-L("RU01000100000001")-L("RU01000200000001")+L("RU01100300000001")-importo_distribuito);
		
		inserisciCampo(quadro+"012003"+"00000001", comodo);
		if (comodo != L("RU01200300000001")) DIA(Costanti.CONFERMA,"1018","RU01200300000001",S("RU01200300000001"), comodo);
		
	}
	

	/*
	 * Gestione sezione III
	 * 
	 */
	private void liquidaRUSezIII(){
		
		// Block III keeps two amount columns, 001 and 003, with 002 and 004 as companions. Row 17
		// is either checked as one combined total or computed as two separate results, depending
		// on tipoMod.
		long comodo = 0;
		long importo_distribuito = 0;
		long importo_ricevuto = 0;
		
		// Received code-03 credits are compared with row 13 column 001 plus row 14 column 003; DIA
		// gets that sum as a string with an empty last argument.
		importo_ricevuto = liquidaRUCreditiRicevuti("03");
		if (L("RU01300100000001")+L("RU01400300000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU01300100000001",String.valueOf(L("RU01300100000001")+L("RU01400300000001")),"");
		
		if (L("RU01500200000001") > (L("RU01300200000001")+L("RU01400200000001")+L("RU01600200000001"))) 
			DIA(4,"4767","RU01500200000001","","");
		
		if (L("RU01500400000001") > (L("RU01300400000001")+L("RU01400400000001")+L("RU01600400000001"))) 
			DIA(4,"4767","RU01500400000001","","");
		
		if (L("RU01600100000001") > L("RU01500100000001")) 
			DIA(4,"4792","RU01600100000001",S("RU01600100000001"), L("RU01500100000001"));
		
		if (L("RU01600300000001") > L("RU01500300000001")) 
			DIA(4,"4792","RU01600300000001",S("RU01600300000001"), L("RU01500300000001"));
		
		if (L("RU01400200000001")> L("RU01400300000001"))
			DIA(Costanti.CONFERMA,"4735","RU01400200000001",S("RU01400200000001"),"");

		// A value in row 18 column 002 without column 001 makes DIA report code 1016 on column
		// 001.
		if (doc.esisteCampo("RU01800200000001") && ! doc.esisteCampo("RU01800100000001"))
			DIA(Costanti.CONFERMA,"1016","RU01800100000001","","");
		
		// For U60 and USP, row 17 columns 001 and 003 are each checked against their own partial
		// formula. They are then checked together against one clamped total that also subtracts
		// the code-03 transfers.
		if (tipoMod.equals("U60") || tipoMod.equals("USP")) {
			if (L("RU01700100000001") > L("RU01300100000001")-L("RU01500100000001")+L("RU01600100000001")) 
				DIA(Costanti.CONFERMA,"4770","RU01700100000001",S("RU01700100000001"),"");
			if (L("RU01700300000001") > L("RU01300300000001")+L("RU01400300000001")+L("RU01600300000001")-L("RU01500300000001")) 
				DIA(Costanti.CONFERMA,"4770","RU01700300000001",S("RU01700300000001"),"");
			
			importo_distribuito = liquidaRUCreditiTrasferiti("03");
			comodo = Math.max(0,L("RU01300100000001")+L("RU01300300000001")+
					L("RU01400300000001")-L("RU01500100000001")-L("RU01500300000001")+L("RU01600100000001")+
					L("RU01600300000001")-importo_distribuito);
			if (comodo != L("RU01700100000001")+L("RU01700300000001")) 
				DIA(Costanti.CONFERMA,"1018","RU01700100000001",String.valueOf(L("RU01700100000001")+L("RU01700300000001")),comodo);
		} else {
			// Other model types get two separate clamped results, both stored and compared. Column
			// 001 is rows 13 + 16 − 15, and column 003 is rows 13 + 14 + 16 − 15; transfers are
			// not deducted. Example for column 001: 500+100−50 = 550.
			comodo = Math.max(0,L("RU01300100000001")+L("RU01600100000001")-L("RU01500100000001"));
			inserisciCampo(quadro+"017001"+"00000001",comodo);
			if (comodo != L("RU01700100000001")) DIA(Costanti.CONFERMA,"1018","RU01700100000001",S("RU01700100000001"), comodo);
			comodo = Math.max(0,L("RU01300300000001")+L("RU01400300000001")-L("RU01500300000001")+L("RU01600300000001"));
			inserisciCampo(quadro+"017003"+"00000001",comodo);
			if (comodo != L("RU01700300000001")) DIA(Costanti.CONFERMA,"1018","RU01700300000001",S("RU01700300000001"), comodo);
		}
		
	}

	/*
	 * Gestione sezione IV
	 * 
	 */
	private void liquidaRUSezIV(){
		// The local quadro shadows the inherited field, so the keys passed to inserisciCampo in
		// this method start with RU.
		String quadro = "RU";
		
		long comodo;
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		
		importo_ricevuto = liquidaRUCreditiRicevuti("04","2006");
		// Row 20 column 005 must cover a share of row 19 columns 001–003 plus the code-04 credits
		// received for the year passed. The sum is multiplied by 0.03 and rounded by Math.round:
		// 1000+2000+3000 gives 180, and 20 received makes 200.
		comodo=Math.round((L("RU01900100000001") + L("RU01900200000001")+ L("RU01900300000001")) * 0.03) + importo_ricevuto;
		if (L("RU02000500000001")<comodo)
			DIA(Costanti.CONFERMA,"4793","RU02000500000001", S("RU02000500000001"), comodo);
		
		// Row 21 columns 001 to 004 are each compared with the code-04 credits received for one
		// year, from the earliest year in column 001 to the latest in column 004.
		importo_ricevuto = liquidaRUCreditiRicevuti("04", "2002");
		if (L("RU02100100000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU02100100000001",S("RU02100100000001"),"");
		importo_ricevuto = liquidaRUCreditiRicevuti("04", "2003");
		if (L("RU02100200000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU02100200000001",S("RU02100200000001"),"");
		importo_ricevuto = liquidaRUCreditiRicevuti("04", "2004");
		if (L("RU02100300000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU02100300000001",S("RU02100300000001"),"");
		importo_ricevuto = liquidaRUCreditiRicevuti("04", "2005");
		if (L("RU02100400000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU02100400000001",S("RU02100400000001"),"");
		
		
		// Row 24 columns 002–005 each take row 21 of that column (row 20 for column 005), minus
		// row 22, plus row 23, minus the code-04 transfers for the matching year, clamped at 0.
		// Row 24 column 001 is not computed.
		importo_distribuito = liquidaRUCreditiTrasferiti("04", "2003");
		comodo = Math.max(0,L("RU02100200000001")-L("RU02200200000001")+L("RU02300200000001")-importo_distribuito);
		inserisciCampo(quadro+"024002"+"00000001",comodo);
		if (comodo != L("RU02400200000001")) DIA(Costanti.CONFERMA,"1018","RU02400200000001",S("RU02400200000001"), comodo);
		
		importo_distribuito = liquidaRUCreditiTrasferiti("04", "2004");
		comodo = Math.max(0,L("RU02100300000001")-L("RU02200300000001")+L("RU02300300000001")-importo_distribuito);
		inserisciCampo(quadro+"024003"+"00000001",comodo);
		if (comodo != L("RU02400300000001")) DIA(Costanti.CONFERMA,"1018","RU02400300000001",S("RU02400300000001"), comodo);
		
		importo_distribuito = liquidaRUCreditiTrasferiti("04", "2005");
		comodo = Math.max(0,L("RU02100400000001")-L("RU02200400000001")+L("RU02300400000001")-importo_distribuito);
		inserisciCampo(quadro+"024004"+"00000001",comodo);
		if (comodo != L("RU02400400000001")) DIA(Costanti.CONFERMA,"1018","RU02400400000001",S("RU02400400000001"), comodo);


		importo_distribuito = liquidaRUCreditiTrasferiti("04", "2006");
		comodo = Math.max(0,L("RU02000500000001")-L("RU02200500000001")+L("RU02300500000001")-importo_distribuito);
		inserisciCampo(quadro+"024005"+"00000001",comodo);
		if (comodo != L("RU02400500000001")) DIA(Costanti.CONFERMA,"1018","RU02400500000001",S("RU02400500000001"), comodo);


		// In each column, row 22 may not exceed that column's sources added up; column 004 also
		// counts rows 19 and 20.
		if (L("RU02200200000001") > L("RU01900200000001")+L("RU02100200000001")+L("RU02300200000001")) 
			DIA(4,"4767","RU02200200000001","","");
		
		if (L("RU02200300000001") > L("RU01900300000001")+L("RU02100300000001")+L("RU02300300000001")) 
			DIA(4,"4767","RU02200300000001","","");
		
		if (L("RU02200400000001") > L("RU01900400000001")+L("RU02000400000001")+L("RU02100400000001")+L("RU02300400000001")) 
			DIA(4,"4767","RU02200400000001","","");
		
		if (L("RU02200500000001") > L("RU02000500000001")+L("RU02300500000001")) 
			DIA(4,"4767","RU02200500000001","","");

		// In each of the five columns, row 23 is bounded by row 22 of the same column.
		if (L("RU02300100000001") > L("RU02200100000001")) 
			DIA(4,"4792","RU02300100000001",S("RU02300100000001"),L("RU02200100000001"));

		if (L("RU02300200000001") > L("RU02200200000001")) 
			DIA(4,"4792","RU02300200000001",S("RU02300200000001"),L("RU02200200000001"));

		if (L("RU02300300000001") > L("RU02200300000001")) 
			DIA(4,"4792","RU02300300000001",S("RU02300300000001"),L("RU02200300000001"));

		if (L("RU02300400000001") > L("RU02200400000001")) 
			DIA(4,"4792","RU02300400000001",S("RU02300400000001"),L("RU02200400000001"));

		if (L("RU02300500000001") > L("RU02200500000001")) 
			DIA(4,"4792","RU02300500000001",S("RU02300500000001"),L("RU02200500000001"));
				
	}
	

	
	/*
	 * Gestione sezione IX
	 * 
	 */
	private void liquidaRUSezIX(){
		// Block IX works on module 1 only, with the row-47 and row-48 columns feeding the row 48
		// column 004 result.
		long comodo;
		long importo_ricevuto;
		long importo_distribuito;
	
	
		if (L("RU04800200000001") > L("RU04700300000001")+L("RU04800100000001")+L("RU04800300000001")) 
			DIA(4,"4767","RU04800200000001","","");
		
		
		if (L("RU04800300000001") > L("RU04800200000001")) 
			DIA(4,"4792","RU04800300000001",S("RU04800300000001"),L("RU04800200000001"));
		
		
		
		// Row 47 column 002 above column 001 is the one check in this block that passes
		// Costanti.BLOCCANTE_NO_BP.
		if (L("RU04700200000001") > L("RU04700100000001")) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4744","RU04700200000001",S("RU04700200000001"),"");
			
		importo_ricevuto = liquidaRUCreditiRicevuti("09");
		if (L("RU04700300000001") < importo_ricevuto)
			DIA(Costanti.CONFERMA,"4793","RU04700300000001",S("RU04700300000001"),importo_ricevuto);
		
		importo_distribuito = liquidaRUCreditiTrasferiti("09");
		
		// Row 48 column 004 is row 47 column 003 + row 48 column 001 − column 002 + column 003 −
		// code-09 transfers, clamped at 0; for example 400+100−50+20−70 = 400.
		comodo = Math.max(0,L("RU04700300000001")+L("RU04800100000001")-L("RU04800200000001")+L("RU04800300000001")-importo_distribuito);
		
		inserisciCampo(quadro+"048004"+"00000001", comodo);
		if (comodo != L("RU04800400000001")) DIA(Costanti.CONFERMA,"1018","RU04800400000001",S("RU04800400000001"), comodo);

	}

	/*
	 * Gestione sezione V
	 * 
	 */

	private void liquidaRUSezV(){
		// The local quadro shadows the inherited field, so the keys passed to inserisciCampo in
		// this method start with RU.
		String quadro = "RU";
		long comodo = 0;
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		
		// Row 27 column 005 may not exceed rows 25 + 26 + 28 in column 006 minus row 27 columns
		// 001–004.
		if (L("RU02700500000001") > (L("RU02500600000001")+L("RU02600600000001")-L("RU02700100000001")-L("RU02700200000001")-L("RU02700300000001")-L("RU02700400000001")+L("RU02800600000001")))
			DIA(4,"4767","RU02700500000001","","");
		
		if (L("RU02800600000001") > L("RU02700500000001")) 
			DIA(4,"4792","RU02800600000001",S("RU02800600000001"),L("RU02700500000001"));
		
		importo_ricevuto = liquidaRUCreditiRicevuti("05");
		if (L("RU02600600000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU02600600000001",S("RU02600600000001"),importo_ricevuto);
		
		// Row 27 columns 003 and 004 are each bounded by row 25 column 006, with different DIA
		// codes.
		if (L("RU02700300000001")>L("RU02500600000001")) 
			DIA(Costanti.CONFERMA,"4742","RU02700300000001",S("RU02700300000001"),"");
		
		if (L("RU02700400000001")>L("RU02500600000001")) 
			DIA(Costanti.CONFERMA,"4782","RU02700400000001", S("RU02700400000001"),"");
			
			
		// Row 29 column 006 is rows 25 + 26 − all five row-27 columns + row 28, clamped, with no
		// transfer deduction. Example: 1000+200−(100+50+30+20+40)+10 = 970.
		comodo = Math.max(0,L("RU02500600000001")+L("RU02600600000001")-L("RU02700100000001")-L("RU02700200000001")-L("RU02700300000001")-L("RU02700400000001")-L("RU02700500000001")+L("RU02800600000001"));
		inserisciCampo(quadro+"029006"+"00000001",comodo);
		if (L("RU02900600000001") != comodo) 
			DIA(Costanti.CONFERMA,"1018","RU02900600000001",S("RU02900600000001"), comodo);
		
		// Row 30 column 006 is bounded by the declared row 29.
		if (L("RU03000600000001")>L("RU02900600000001")) 
			DIA(Costanti.CONFERMA,"4743","RU03000600000001",S("RU03000600000001"),"");
		
		importo_distribuito = liquidaRUCreditiTrasferiti("05");
		// Row 31 column 006 is row 29 − row 30 − code-05 transfers, clamped; it uses L on row 29
		// rather than the comodo computed above.
		comodo = Math.max(0,L("RU02900600000001")-L("RU03000600000001")-importo_distribuito);
		inserisciCampo(quadro+"031006"+"00000001",comodo);
		if (comodo != L("RU03100600000001")) DIA(Costanti.CONFERMA,"1018","RU03100600000001",S("RU03100600000001"), comodo);
		
	}

	/*
	 * Gestione sezione VI
	 * 
	 */

	private void liquidaRUSezVI(){
		// Block VI only runs checks on module 1; no value is passed to inserisciCampo.
		long comodo = 0;
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		
		// Row 32 column 001 must cover the credits received under code 06.
		importo_ricevuto = liquidaRUCreditiRicevuti("06");
		if (L("RU03200100000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU03200100000001",S("RU03200100000001"),importo_ricevuto);
		
		importo_distribuito = liquidaRUCreditiTrasferiti("06");
		comodo = Math.max(0,L("RU03300100000001")-L("RU03400100000001")+importo_distribuito);
		
		// Row 32 column 001 is also compared with a second bound built from rows 33 and 34 and the
		// code-06 transfers.
		if (L("RU03200100000001")<comodo)
			DIA(Costanti.CONFERMA,"4795","RU03200100000001",S("RU03200100000001"), comodo);
	}
	
	
	/*
	 * Gestione sezione VII
	 * 
	 */
	private void liquidaRUSezVII(){
		// The local quadro shadows the inherited field. Block VII has four year columns, 001 to
		// 004, each paired with one year string.
		String quadro = "RU";
		long comodo = 0;
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		
		// In each of the four columns, row 38 is bounded by row 37.
		if (L("RU03800100000001") > L("RU03700100000001")) 
			DIA(4,"4792","RU03800100000001",S("RU03800100000001"),L("RU03700100000001"));
		if (L("RU03800200000001") > L("RU03700200000001")) 
			DIA(4,"4792","RU03800200000001",S("RU03800200000001"),L("RU03700200000001"));
		if (L("RU03800300000001") > L("RU03700300000001")) 
			DIA(4,"4792","RU03800300000001",S("RU03800300000001"),L("RU03700300000001"));
		if (L("RU03800400000001") > L("RU03700400000001")) 
			DIA(4,"4792","RU03800400000001",S("RU03800400000001"),L("RU03700400000001"));
		
		// Rows 35 and 36 of a column together must cover the code-07 credits received for that
		// column's year. DIA gets the sum as a string and the received total minus row 35 as the
		// expected value. Example: row 35 100, row 36 50, received 300: 150 < 300, so DIA gets
		// 200.
		importo_ricevuto = liquidaRUCreditiRicevuti("07","2003");
		if ((L("RU03500100000001")+L("RU03600100000001"))<importo_ricevuto)
			DIA(Costanti.CONFERMA,"4796","RU03600100000001",String.valueOf(L("RU03500100000001")+L("RU03600100000001")), importo_ricevuto-L("RU03500100000001"));
		
		importo_ricevuto = liquidaRUCreditiRicevuti("07","2004");
		if ((L("RU03500200000001")+L("RU03600200000001"))<importo_ricevuto)
			DIA(Costanti.CONFERMA,"4796","RU03600200000001",String.valueOf(L("RU03500200000001")+L("RU03600200000001")), importo_ricevuto-L("RU03500200000001"));
		
		importo_ricevuto = liquidaRUCreditiRicevuti("07","2005");
		if ((L("RU03500300000001")+L("RU03600300000001"))<importo_ricevuto)
			DIA(Costanti.CONFERMA,"4796","RU03600300000001",String.valueOf(L("RU03500300000001")+L("RU03600300000001")), importo_ricevuto-L("RU03500300000001"));
		
		importo_ricevuto = liquidaRUCreditiRicevuti("07","2006");
		if ((L("RU03500400000001")+L("RU03600400000001"))<importo_ricevuto)
			DIA(Costanti.CONFERMA,"4796","RU03600400000001",String.valueOf(L("RU03500400000001")+L("RU03600400000001")), importo_ricevuto-L("RU03500400000001"));
		
		
		// Row 39 is computed only while row 40 column 004 is 0. If row 40 column 004 is nonzero,
		// row 38 and row 39 column 004 must both be 0, or DIA is called with 4783.
		if (L("RU04000400000001") == 0) {
			
			importo_distribuito = liquidaRUCreditiTrasferiti("07","2003");
			// For each column: rows 35 + 36 + 38 − 37 − transfers for that year, clamped at 0; for
			// example 500+100+20−50−70 = 500.
			comodo = Math.max(0,L("RU03500100000001")+L("RU03600100000001")+L("RU03800100000001")-L("RU03700100000001")-importo_distribuito);
			inserisciCampo(quadro+"039001"+"00000001",comodo);
			if (comodo != L("RU03900100000001")) 
				DIA(Costanti.CONFERMA,"1018","RU03900100000001",S("RU03900100000001"), comodo);
			
			importo_distribuito = liquidaRUCreditiTrasferiti("07","2004");
			comodo = Math.max(0,L("RU03500200000001")+L("RU03600200000001")+L("RU03800200000001")-L("RU03700200000001")-importo_distribuito);
			inserisciCampo(quadro+"039002"+"00000001",comodo);
			if (comodo != L("RU03900200000001")) 
				DIA(Costanti.CONFERMA,"1018","RU03900200000001",S("RU03900200000001"), comodo);
			
			importo_distribuito = liquidaRUCreditiTrasferiti("07","2005");
			comodo = Math.max(0,L("RU03500300000001")+L("RU03600300000001")+L("RU03800300000001")-L("RU03700300000001")-importo_distribuito);
			inserisciCampo(quadro+"039003"+"00000001",comodo);
			if (comodo != L("RU03900300000001")) 
				DIA(Costanti.CONFERMA,"1018","RU03900300000001",S("RU03900300000001"), comodo);
			
			importo_distribuito = liquidaRUCreditiTrasferiti("07","2006");
			comodo = Math.max(0,L("RU03500400000001")+L("RU03600400000001")+L("RU03800400000001")-L("RU03700400000001")-importo_distribuito);
			inserisciCampo(quadro+"039004"+"00000001",comodo);
			if (comodo != L("RU03900400000001")) 
				DIA(Costanti.CONFERMA,"1018","RU03900400000001",S("RU03900400000001"), comodo);
		} else { 
			if (L("RU03800400000001") != 0 || L("RU03900400000001") != 0)
				DIA(Costanti.CONFERMA,"4783","RU04000400000001","","");
		}
	}

	/*
	 * Gestione sezione VIII
	 * 
	 */

	private void liquidaRUSezVIII(){
		// Block VIII has two year columns, 001 and 002, and bounds rows 42 and 43 differently per
		// model type.
		long importo_ricevuto = 0;
		long comodo = 0;
		
		// In the same column, rows 42 and 43 may not both be positive.
		if (L("RU04200100000001")>0 && L("RU04300100000001")>0) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4797","RU04200100000001",S("RU04200100000001"),"");
		if (L("RU04200200000001")>0 && L("RU04300200000001")>0) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4797","RU04200200000001",S("RU04200200000001"),"");
		
		
		importo_ricevuto = liquidaRUCreditiRicevuti("08","2005");
		// The column-001 bound is row 41 column 001 times 0.1, rounded, plus the code-08 credits
		// received for the first year; 2000 gives 200, and 50 received makes 250.
		comodo = Math.round(L("RU04100100000001")*0.1)+importo_ricevuto;
		
		
		// UNI and USP bound row 42 alone by that value and require row 43 to cover the received
		// credits; U60 bounds rows 42 and 43 together.
		if (tipoMod.equals("UNI") || tipoMod.equals("USP")) {
			if (L("RU04200100000001")>comodo)
				DIA(Costanti.CONFERMA,"4798","RU04200100000001",S("RU04200100000001"), comodo);
			
			if (L("RU04300100000001")<importo_ricevuto) 
				DIA(Costanti.CONFERMA,"4796","RU04300100000001",S("RU04300100000001"),"");
		} 
		
		if (tipoMod.equals("U60") && (L("RU04200100000001")+L("RU04300100000001"))>comodo)
			DIA(Costanti.CONFERMA,"4798","RU04200100000001",String.valueOf(L("RU04200100000001")+L("RU04300100000001")), comodo);
		
		importo_ricevuto = liquidaRUCreditiRicevuti("08","2006");
		// Column 002 uses the same kind of bound, but here the sum of rows 42 and 43 is bounded
		// only for USC.
		comodo = Math.round(L("RU04100200000001")*0.1)+importo_ricevuto;
		
		if ((tipoMod.equals("UNI") || tipoMod.equals("USP")) && L("RU04300200000001")<importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4796","RU04300200000001",S("RU04300200000001"),"");
		
		if ((tipoMod.equals("USC")) && (L("RU04200200000001")+L("RU04300200000001"))>comodo)
			DIA(Costanti.CONFERMA
				,"4798"
				,"RU04200200000001"
				,String.valueOf(L("RU04200200000001")+L("RU04300200000001"))
				,comodo
				);
		
		// In each column, row 44 must be at least row 45.
		if (L("RU04400100000001")<L("RU04500100000001"))
			DIA(4,"4794","RU04400100000001",S("RU04400100000001"),"");
		if (L("RU04400200000001")<L("RU04500200000001"))
			DIA(4,"4794","RU04400200000001",S("RU04400200000001"),"");
		
		// Transfers are deducted from row 46 only for U60 and USP; for other types the deduction
		// is 0.
		long importo_distribuito = 0;
		if ((tipoMod.equals("U60") || tipoMod.equals("USP"))) {
			importo_distribuito = liquidaRUCreditiTrasferiti("08","2006");
		} 
		
		// Row 46 column 002 is rows 42 + 43 + 45 − 44 − transfers, clamped, and only column 002 is
		// computed; for example 200+50+10−30−0 = 230.
		comodo = Math.max(0,L("RU04200200000001")+L("RU04300200000001")+L("RU04500200000001")-L("RU04400200000001")-importo_distribuito);
		inserisciCampo(quadro+"046002"+"00000001",comodo);
		if (comodo != L("RU04600200000001")) 
			DIA(Costanti.CONFERMA,"1018","RU04600200000001",S("RU04600200000001"), comodo);
	}

	/*
	 * Gestione sezione XI
	 * 
	 */
	private void liquidaRUSezXI(){
		// Block XI spans several modules, each with one credit code in row 75 column 001. Every
		// module that has rows 75–83 is checked against its own code.
		String mioModello = "";
		long importo_ricevuto = 0;
		long importo_distribuito = 0;

		// A code repeated in row 75 of another module is reported before the loop starts.
		liquidaRUVerificaCodiciDoppi("RU075001");
		
		String codiceVigente = "";
		for (int mod=1;mod<=numMaxMod;mod++)
		{
			
			mioModello=Util.formNum(8,mod);
			
			if(esisteSezioneRU(75,83,mioModello))
			{
				// Controllo campi obbligatori (necessari per l'esistenza della sezione)
				
				if (!doc.dich.esisteCampo("RU075001"+mioModello)) DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU075001"+mioModello,"","");
				
				// The trimmed code of this module decides which received and transferred rows
				// count toward it.
				codiceVigente = S("RU075001"+mioModello).trim();
				
				// Controllo dei crediti ricevuti
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,"2002");
				
				// Years map to columns: row 76 columns 001–004 take the first four year strings
				// and row 77 column 005 the last, and each must cover the matching received
				// credits.
				if (L("RU076001"+mioModello) < importo_ricevuto)
					DIA(Costanti.CONFERMA,"4793","RU076001"+mioModello,S("RU076001"+mioModello),importo_ricevuto);
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,"2003");
				if (L("RU076002"+mioModello) < importo_ricevuto)
					DIA(Costanti.CONFERMA,"4793","RU076002"+mioModello,S("RU076002"+mioModello),importo_ricevuto);
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,"2004");
				if (L("RU076003"+mioModello) < importo_ricevuto) 
					DIA(Costanti.CONFERMA,"4793","RU076003"+mioModello,S("RU076003"+mioModello),importo_ricevuto);
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,"2005");
				if (L("RU076004"+mioModello) < importo_ricevuto)
					DIA(Costanti.CONFERMA,"4793","RU076004"+mioModello,S("RU076004"+mioModello),importo_ricevuto);
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,"2006");
				if (L("RU077005"+mioModello) < importo_ricevuto)
					DIA(Costanti.CONFERMA,"4793","RU077005"+mioModello,S("RU077005"+mioModello),importo_ricevuto);
				
				// controllo compensazioni
				if (!tipoMod.equals("USP")) {
					// Except for USP, row 78 in each column may not exceed what is available in
					// that column; for column 004 that is row 76 plus row 77.
					if (L("RU078001"+mioModello) >  L("RU076001"+mioModello)) 
						DIA(Costanti.CONFERMA,"4756","RU078001"+mioModello,S("RU078001"+mioModello),"");
					if (L("RU076002"+mioModello) < L("RU078002"+mioModello))
						DIA(Costanti.CONFERMA,"4756",  "RU078002"+mioModello, S("RU078002"+mioModello), "");
					
					if (L("RU076003"+mioModello) < L("RU078003"+mioModello)) 
						DIA(Costanti.CONFERMA,"4756", "RU078003"+mioModello, S("RU078003"+mioModello), "");
					
					if ((L("RU076004"+mioModello) + L("RU077004"+mioModello)) < L("RU078004"+mioModello)) 
						DIA(Costanti.CONFERMA,"4756","RU078004"+mioModello,S("RU078004"+mioModello),"");
					
					if (L("RU077005"+mioModello) < L("RU078005"+mioModello)) 
						DIA(Costanti.CONFERMA,"4756", "RU078005"+mioModello, S("RU078005"+mioModello),"");
				}
				
				// Row 80 is bounded the same way, for every model type.
				if (L("RU076001"+mioModello) < L("RU080001"+mioModello)) 
					DIA(Costanti.CONFERMA,"4756", "RU080001"+mioModello, S("RU080001"+mioModello),"");
				
				if (L("RU076002"+mioModello) < L("RU080002"+mioModello)) 
					DIA(Costanti.CONFERMA,"4756", "RU080002"+mioModello, S("RU080002"+mioModello), "");
				
				if (L("RU076003"+mioModello) < L("RU080003"+mioModello)) 
					DIA(Costanti.CONFERMA,"4756", "RU080003"+mioModello, S("RU080003"+mioModello), "");
				
				if (L("RU076004"+mioModello) + L("RU077004"+mioModello) < L("RU080004"+mioModello)) 
					DIA(Costanti.CONFERMA,"4756", "RU080004"+mioModello, S("RU080004"+mioModello), "");
				
				if (L("RU077005"+mioModello) < L("RU080005"+mioModello)) 
					DIA(Costanti.CONFERMA,"4756","RU080005"+mioModello,S("RU080005"+mioModello),"");
				
				// controllo crediti compensati
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente,"2003");
				// Row 83 columns 002–005: available amount minus rows 78, 79, 80 and 81, plus row
				// 82, minus that year's transfers, clamped. Example for column 002:
				// 1000−100−50−30−20+10−60 = 750. Row 83 column 001 is not computed.
				long comodo=Math.max(0,L("RU076002"+mioModello)-L("RU078002"+mioModello)-L("RU079002"+mioModello)-L("RU080002"+mioModello)-L("RU081002"+mioModello)+L("RU082002"+mioModello)-importo_distribuito);
				inserisciCampo(quadro+"083002"+mioModello,comodo);
				if (comodo != L("RU083002"+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU083002"+mioModello,S("RU083002"+mioModello), comodo);
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente,"2004");
				comodo=Math.max(0,L("RU076003"+mioModello)-L("RU078003"+mioModello)-L("RU079003"+mioModello)-L("RU080003"+mioModello)-L("RU081003"+mioModello)+L("RU082003"+mioModello)-importo_distribuito);
				inserisciCampo(quadro+"083003"+mioModello,comodo);
				if (comodo != L("RU083003"+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU083003"+mioModello,S("RU083003"+mioModello), comodo);
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente,"2005");
				comodo=Math.max(0,L("RU076004"+mioModello)+L("RU077004"+mioModello)-L("RU078004"+mioModello)-L("RU079004"+mioModello)-L("RU080004"+mioModello)-L("RU081004"+mioModello)+L("RU082004"+mioModello)-importo_distribuito);
				inserisciCampo(quadro+"083004"+mioModello,comodo);
				if (comodo != L("RU083004"+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU083004"+mioModello,S("RU083004"+mioModello), comodo);
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente,"2006");
				comodo=Math.max(0,L("RU077005"+mioModello)-L("RU078005"+mioModello)-L("RU079005"+mioModello)-L("RU080005"+mioModello)-L("RU081005"+mioModello)+L("RU082005"+mioModello)-importo_distribuito);
				inserisciCampo(quadro+"083005"+mioModello,comodo);
				if (comodo != L("RU083005"+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU083005"+mioModello,S("RU083005"+mioModello), comodo);
				
				// calcolo credito dichiarato
				
				comodo=Math.max(0,L("RU076001"+mioModello)-L("RU079001"+mioModello)-L("RU081001"+mioModello)+L("RU082001"+mioModello));
				// With Costanti.ASSISTENZA set, rows 78 and 80 added together may not exceed the
				// available amount net of rows 79 and 81 plus row 82.
				if (Costanti.ASSISTENZA && (L("RU078001"+mioModello)+L("RU080001"+mioModello)) > comodo)
					DIA(Costanti.CONFERMA,"4768","RU078001"+mioModello,S("RU078001"+mioModello)+L("RU080001"+mioModello)+"",comodo);
				
				comodo=Math.max(0,L("RU076002"+mioModello)-L("RU079002"+mioModello)-L("RU081002"+mioModello)+L("RU082002"+mioModello));
				if (Costanti.ASSISTENZA && (L("RU078002"+mioModello)+L("RU080002"+mioModello)) > comodo)
					DIA(Costanti.CONFERMA,"4768","RU078002"+mioModello,S("RU078002"+mioModello)+L("RU080002"+mioModello)+"",comodo);
				
				comodo=Math.max(0,L("RU076003"+mioModello)-L("RU079003"+mioModello)-L("RU081003"+mioModello)+L("RU082003"+mioModello));
				if (Costanti.ASSISTENZA && (L("RU078003"+mioModello)+L("RU080003"+mioModello)) > comodo)
					DIA(Costanti.CONFERMA,"4768","RU078003"+mioModello,S("RU078003"+mioModello)+L("RU080003"+mioModello)+"",comodo);
				
				comodo=Math.max(0,(L("RU076004"+mioModello)+L("RU077004"+mioModello))-L("RU079004"+mioModello)-L("RU081004"+mioModello)+L("RU082004"+mioModello));
				if (Costanti.ASSISTENZA && (L("RU078004"+mioModello)+L("RU080004"+mioModello)) > comodo)
					DIA(Costanti.CONFERMA,"4768","RU078004"+mioModello,S("RU078004"+mioModello)+L("RU080004"+mioModello)+"",comodo);
				
				comodo=Math.max(0,L("RU077005"+mioModello)-L("RU079005"+mioModello)-L("RU081005"+mioModello)+L("RU082005"+mioModello));
				if (Costanti.ASSISTENZA && (L("RU078005"+mioModello)+L("RU080005"+mioModello)) > comodo)
					DIA(Costanti.CONFERMA,"4768","RU078005"+mioModello,S("RU078005"+mioModello)+L("RU080005"+mioModello)+"",comodo);

				// In each column, row 81 may not exceed what remains after rows 78, 79 and 80,
				// plus row 82.
				if (L("RU081001"+mioModello)>L("RU076001"+mioModello)-L("RU078001"+mioModello)-L("RU079001"+mioModello)-L("RU080001"+mioModello)+L("RU082001"+mioModello)) 
					DIA(4,"4767","RU081001"+mioModello,"","");
				if (L("RU081002"+mioModello)>L("RU076002"+mioModello)-L("RU078002"+mioModello)-L("RU079002"+mioModello)-L("RU080002"+mioModello)+L("RU082002"+mioModello)) 
					DIA(4,"4767","RU081002"+mioModello,"","");
				if (L("RU081003"+mioModello)>L("RU076003"+mioModello)-L("RU078003"+mioModello)-L("RU079003"+mioModello)-L("RU080003"+mioModello)+L("RU082003"+mioModello)) 
					DIA(4,"4767","RU081003"+mioModello,"","");
				if (L("RU081004"+mioModello)>L("RU076004"+mioModello)+L("RU077004"+mioModello)-L("RU078004"+mioModello)-L("RU079004"+mioModello)-L("RU080004"+mioModello)+L("RU082004"+mioModello)) 
					DIA(4,"4767","RU081004"+mioModello,"","");
				if (L("RU081005"+mioModello)>L("RU077005"+mioModello)-L("RU078005"+mioModello)-L("RU079005"+mioModello)-L("RU080005"+mioModello)+L("RU082005"+mioModello)) 
					DIA(4,"4767","RU081005"+mioModello,"","");
				
			}		
		}
	}
  

	/*
	 * Gestione sezione XII
	 * 
	 */
	private void liquidaRUSezXII(){
		
		String mioModello = "";
		long importo_ricevuto = 0;
		long importo_distribuito = 0;
		String codiceVigente="";
		String colDaControllare = "";
		
		// U60 keeps the block's amounts in column 006 and the other types in column 005. Rows 85,
		// 86, 88 and 89 use this column, while row 87 uses the fixed columns 001–005.
		if (tipoMod.equals("U60"))
			colDaControllare = "006";
		else
			colDaControllare = "005";
		
		// U61 skips the duplicate-code check because every module gets code 17 below.
		if (!tipoMod.equals("U61")) liquidaRUVerificaCodiciDoppi("RU084001");
			
		for (int numMod=1;numMod<=numMaxMod;numMod++) {
			
			mioModello=Util.formNum(8,numMod);
			
			if(esisteSezioneRU(84,89,mioModello)) {
				
				// presenza del codice
				
				if (tipoMod.equals("U60") && ! doc.dich.esisteCampo("RU084001"+mioModello) ) 
					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU084001"+mioModello,"","");
				
				// For U61 the code is fixed rather than read from row 84.
				if (tipoMod.equals("U61")) codiceVigente = "17";
				else codiceVigente = S("RU084001"+mioModello).trim();
				
				long comodo = 0;
				comodo = L("RU087001"+mioModello);
				
				// With code 17, a positive row 87 column 001 is reported with
				// Costanti.BLOCCANTE_NO_BP.
				if (codiceVigente.equals("17") && L("RU087001"+mioModello) > 0)
					DIA(Costanti.BLOCCANTE_NO_BP,"4786","RU087001"+mioModello,"","");
				
				// controllo crediti fruiti
				
				if (L("RU087003"+mioModello) > L("RU085"+colDaControllare+mioModello)+L("RU086"+colDaControllare+mioModello)) 
					DIA(Costanti.CONFERMA,"4758","RU087003"+mioModello,S("RU087003"+mioModello),"");
				
				// Row 87 columns 003 and 004 are each bounded by rows 85 plus 86.
				if (L("RU087004"+mioModello) > L("RU085"+colDaControllare+mioModello)+L("RU086"+colDaControllare+mioModello)) 
					DIA(Costanti.CONFERMA,"4758","RU087004"+mioModello,S("RU087004"+mioModello),"");
				
				
				// controllo dei crediti
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
				// Row 86 must cover the credits received under this module's code.
				if (L("RU086"+colDaControllare+mioModello) < importo_ricevuto) 
					DIA(Costanti.CONFERMA,"4793","RU086"+colDaControllare+mioModello,S("RU086"+colDaControllare+mioModello),importo_ricevuto);
				
				// crediti distribuiti
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente);
				// Row 89 is rows 85 + 86 − row 87 columns 001–005 + row 88 − transfers, clamped.
				// Example: 1000+200−(50+40+30+20+10)+5−100 = 955.
				comodo=Math.max(0,L("RU085"+colDaControllare+mioModello)+L("RU086"+colDaControllare+mioModello)
					   -L("RU087001"+mioModello)-L("RU087002"+mioModello)-L("RU087003"+mioModello)-L("RU087004"+mioModello)-L("RU087005"+mioModello)
					   +L("RU088"+colDaControllare+mioModello)-importo_distribuito
					   );
				
				inserisciCampo(quadro+"089"+colDaControllare+mioModello,comodo);
				if (comodo != L("RU089"+colDaControllare+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU089"+colDaControllare+mioModello,S("RU089"+colDaControllare+mioModello), comodo);
				
				// Row 87 columns 002 and 003 are each bounded by what is left after the other
				// row-87 columns except 005, plus row 88; row 88 is bounded by row 87 column 005.
				if (L("RU087002"+mioModello) > L("RU085"+colDaControllare+mioModello)+L("RU086"+colDaControllare+mioModello)
						-L("RU087001"+mioModello)-L("RU087003"+mioModello)-L("RU087004"+mioModello)+L("RU088"+colDaControllare+mioModello)) 
						DIA(4,"4767","RU087002"+mioModello,"","");
					if (L("RU087003"+mioModello) > L("RU085"+colDaControllare+mioModello)+L("RU086"+colDaControllare+mioModello)
						-L("RU087001"+mioModello)-L("RU087002"+mioModello)-L("RU087004"+mioModello)+L("RU088"+colDaControllare+mioModello)) 
						DIA(4,"4767","RU087003"+mioModello,"","");
					if (L("RU088"+colDaControllare+mioModello) > L("RU087005"+mioModello)) 
						DIA(4,"4792","RU088"+colDaControllare+mioModello,S("RU088"+colDaControllare+mioModello),L("RU087005"+mioModello));
			}
		}
	}
	
	/*
	 * Gestione sezione X
	 * 
	 */
	private void liquidaRUSezX(){ 
		// comodo and the totals are doubles here, so inserisciCampo receives double values such as
		// 0.0 and each long from L widens to double in the sums.
		double comodo = 0;
		double importo_distribuito = 0;
		double importo_ricevuto = 0;
		int dataCorr = Costanti.ANNO_RIFERIMENTO;
		// For U60 and U61 the year compared below is parsed from characters 4 to 7 of field B63.
		// Integer.parseInt throws NumberFormatException if they are not digits, and substring
		// throws if the text is shorter than 8 characters.
		if (tipoMod.equals("U60") || tipoMod.equals("U61")) dataCorr = Integer.parseInt(S("B63").substring(4,8));
		
		// Reports row-50 codes that repeat across modules before any module is processed.
		liquidaRUVerificaCodiciDoppi("RU050001");
		
		// The three columns of row 51 in module 1 must add up to exactly 1. A sum of 0 calls DIA
		// with Costanti.BLOCCANTE_NO_BP and a sum above 1 with Costanti.CONFERMA, both under 4750.
		if (L("RU05100200000001")+L("RU05100300000001")+L("RU05100400000001")==0) {
			DIA(Costanti.BLOCCANTE_NO_BP,"4750","RU05100200000001","","");
		}
		if (L("RU05100200000001")+L("RU05100300000001")+L("RU05100400000001")>1)
			DIA(Costanti.CONFERMA,"4750","RU05100200000001","","");
		

		String mioModello;
		for (int mod=1;mod<=numMaxMod;mod++)
		{
			mioModello = Util.formNum(8,mod);
			
			// Row 72 columns 002 and 005 get 0.0 for every module first, so modules without
			// block-X rows still receive a value. comodo is reset so the row sum below starts from
			// zero for each module.
			inserisciCampo("RU072002"+mioModello,0.0);
			comodo =0;
			inserisciCampo("RU072005"+mioModello,0.0);
			
			// Controlli su esistenza sezione X

			if(esisteSezioneRU(50,74,mioModello))
			{

				if (!doc.dich.esisteCampo("RU050001"+mioModello)) 
					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU050001"+mioModello,"","");
				
				String codiceVigente="";
				codiceVigente = S("RU050001"+mioModello).trim();
				
				// For rows 52 to 71, column 004 may not exceed column 001, and column 006 is
				// summed. The key puts RU0 before the two-digit row, giving RU052 to RU071.
				for(int indice_riga=52; indice_riga<=71; indice_riga++) {
					if (L("RU0"+indice_riga+"004"+mioModello)>L("RU0"+indice_riga+"001"+mioModello)) 
						DIA(Costanti.CONFERMA
								,"4751"
								,"RU0"+indice_riga+"004"+mioModello
								,S("RU0"+indice_riga+"004"+mioModello)
								,S("RU0"+indice_riga+"001"+mioModello)
						   );
					comodo+=L("RU0"+indice_riga+"006"+mioModello);
				}
				
				// controllo crediti
				
				importo_ricevuto =liquidaRUCreditiRicevuti(codiceVigente);
				// Row 72 column 002 is that column-006 sum plus the credits received under this
				// module's code; 300 from the rows and 50 received give 350.0.
				inserisciCampo(quadro+"072002"+mioModello,comodo+importo_ricevuto);
				if (L("RU072002"+mioModello) != comodo+importo_ricevuto) 
					DIA(Costanti.CONFERMA,"1018","RU072002"+mioModello,S("RU072002"+mioModello), String.valueOf(comodo+importo_ricevuto));
				
				// For codes S6 and RC, row 72 column 001 must be 0 when dataCorr matches the year
				// tested here.
				if (
						(codiceVigente.equals("S6") || codiceVigente.equals("RC"))
						&& dataCorr==2006
						&& L("RU072001"+mioModello) != 0l
						)
					DIA(Costanti.BLOCCANTE_NO_BP,"4779","RU072001"+mioModello,S("RU072001"+mioModello),"0");
				
				// S3 and S4 take no balance: row 72 column 005 gets 0.0 and must read 0. Other
				// codes compute row 72 columns 001 + 002 − 003 + 004 minus transfers, clamped; for
				// example 100+350−50+20−70 = 350.
				if (codiceVigente.equals("S3") || codiceVigente.equals("S4")){
					inserisciCampo(quadro+"072005"+mioModello,0.0);
					if (L("RU072005"+mioModello)!= 0) 
						DIA(Costanti.CONFERMA,"4739","RU072005"+mioModello,S("RU072005"+mioModello),"0");
				} else {		
						
					importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente);
				
					comodo = Math.max(0
							,L("RU072001"+mioModello)
							+L("RU072002"+mioModello)
							-L("RU072003"+mioModello)
							+L("RU072004"+mioModello)
							-importo_distribuito
							);
				
					inserisciCampo(quadro+"072005"+mioModello,comodo);
					// The 1018 comparison is skipped when row 73 exists for the module. In that
					// case row 72 column 005 is given 0.0 again, and a nonzero declared value is
					// reported with 4740 instead.
					if (comodo != L("RU072005"+mioModello) 
							&&  !doc.dich.esisteQuadroRigaModello("RU073"+mioModello) 
					) {
						DIA(Costanti.CONFERMA,"1018","RU072005"+mioModello,S("RU072005"+mioModello),comodo+"");
					}
				}
				//elisione del campo se insistono i campi di riga 73
					
				if (doc.dich.esisteQuadroRigaModello("RU073"+mioModello)) 
					inserisciCampo(quadro+"072005"+mioModello,0.0);
				
				if (L("RU072005"+mioModello)!= 0 && doc.dich.esisteQuadroRigaModello("RU073"+mioModello)) 
					DIA(Costanti.CONFERMA,"4740","RU072005"+mioModello,S("RU072005"+mioModello),"0");
					
					
				// Row 73 is accepted only when dataCorr matches the later year tested; otherwise
				// DIA is called with 4741 on its first column.
				if (doc.dich.esisteQuadroRigaModello("RU","073",mioModello) && dataCorr!=2007) {
					DIA(Costanti.CONFERMA,"4741","RU073001"+mioModello,"","");
				}
				
				// For U60 and U61 in that year, the row 73 column 007 balance depends on the code.
				// S3 and S4 give 0; VS, TS and S5 add row 72 column 001 and row 73 columns 001,
				// 002, 005 and 006, then subtract columns 003 and 004; S6 and RC use a smaller
				// set. In each case the transfers are subtracted and the result is clamped.
				if((tipoMod.equals("U60") || tipoMod.equals("U61")) && dataCorr==2007) {
					
					if (codiceVigente.equals("S3") || codiceVigente.equals("S4")) {
						comodo=0.0;
					}
					if (codiceVigente.equals("VS") || codiceVigente.equals("TS") || codiceVigente.equals("S5")) {
						comodo=Math.max(0
								,L("RU072001"+mioModello)
								+L("RU073001"+mioModello) 
								+L("RU073002"+mioModello) 
								+L("RU073005"+mioModello) 
								+L("RU073006"+mioModello)
								-L("RU073003"+mioModello) 
								-L("RU073004"+mioModello)
								-importo_distribuito
								);
					}
					if (codiceVigente.equals("S6") || codiceVigente.equals("RC")) {
						comodo=Math.max(0
								,L("RU072001"+mioModello)
								+L("RU073002"+mioModello) 
								+L("RU073006"+mioModello)
								-L("RU073004"+mioModello)
								-importo_distribuito
								);
					}
					
					inserisciCampo(quadro+"073007"+mioModello,comodo);
					if (comodo != L("RU073007"+mioModello)) 
						DIA(Costanti.CONFERMA,"1018","RU073007"+mioModello,S("RU073007"+mioModello), comodo+"");
					
					
					// Row 73 columns 002, 004 and 006 are bounded by row 72 columns 002, 003 and
					// 004.
					if (L("RU073002"+mioModello) > L("RU072002"+mioModello)) 
						DIA(Costanti.CONFERMA,"4799","RU073002"+mioModello,S("RU073002"+mioModello),"");
					
					if (L("RU073004"+mioModello) > L("RU072003"+mioModello)) 
						DIA(Costanti.CONFERMA,"4799","RU073004"+mioModello,S("RU073004"+mioModello),"");
					
					if (L("RU073006"+mioModello) > L("RU072004"+mioModello)) 
						DIA(Costanti.CONFERMA,"4799","RU073006"+mioModello,S("RU073006"+mioModello),"");
				}
				
				// Row 72 column 003 is bounded by columns 001, 002 and 004 together, and column
				// 004 by column 003.
				if (L("RU072003"+mioModello) > L("RU072001"+mioModello)+L("RU072002"+mioModello)+L("RU072004"+mioModello)) 
					DIA(4,"4767","RU072003"+mioModello,S("RU072003"+mioModello),"");
				if (L("RU072004"+mioModello) > L("RU072003"+mioModello))
					DIA(4,"4792","RU072004"+mioModello,S("RU072004"+mioModello),"");
				
				
				
			}
		}
			
	 }
	
	/*
	 * Gestione sezione XIII
	 * 
	 */
	private void liquidaRUSezXIII(){
		// Block XIII works on a single module: row 93 is row 90 − row 91 + row 92, clamped; for
		// example 500−100+20 = 420.
		long comodo=Math.max(0,L("RU09000100000001")-L("RU09100100000001")+L("RU09200100000001"));
		
		inserisciCampo(quadro+"093001"+"00000001",comodo);
		if (comodo != L("RU09300100000001")) 
			DIA(Costanti.CONFERMA,"1018","RU09300100000001",S("RU09300100000001"),comodo);
		
	}
	
	
	/*
	 * Gestione sezione XIV
	 * 
	 */

	private void liquidaRUSezXIV(){
		long comodo=0;
		long importo_distribuito=0;
		long importo_ricevuto=0;
		
		// The year for U60 and U61 comes from B63 as in block X, with the same exceptions on
		// malformed text.
		int dataCorr = Costanti.ANNO_RIFERIMENTO;
		if (tipoMod.equals("U60") || tipoMod.equals("U61")) dataCorr = Integer.parseInt(S("B63").substring(4,8));
		
		String mioModello="00000001";
		
		// Columns 001, 002 and 003 each pair with one code-36 year. The first two compare rows 94
		// plus 95 with the received credits, and the third compares row 95 alone.
		importo_ricevuto= liquidaRUCreditiRicevuti("36","2005");
		if (L("RU095001"+mioModello)+L("RU094001"+mioModello) < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU095001"+mioModello,String.valueOf(L("RU095001"+mioModello)+L("RU094001"+mioModello)),importo_ricevuto);
		
		importo_ricevuto= liquidaRUCreditiRicevuti("36","2006");
		if (L("RU095002"+mioModello)+L("RU094002"+mioModello) < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU095002"+mioModello,String.valueOf(L("RU095002"+mioModello)+L("RU094002"+mioModello)),importo_ricevuto);
		
		// Amounts in column 003 of rows 95–98 are reported with Costanti.BLOCCANTE_NO_BP unless
		// dataCorr matches the latest year tested.
		if (L("RU095003"+mioModello)>0 && dataCorr!=2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU095003"+mioModello,String.valueOf(L("RU095003"+mioModello)),"");
		
		importo_ricevuto= liquidaRUCreditiRicevuti("36","2007");
		if (L("RU095003"+mioModello) < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU095003"+mioModello,String.valueOf(L("RU095003"+mioModello)),importo_ricevuto);
		
		if ((L("RU096003"+mioModello)>0) && dataCorr!= 2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU096003"+mioModello,String.valueOf(L("RU096003"+mioModello)),"");
		
		if (L("RU097003"+mioModello)>0 && dataCorr!= 2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU097003"+mioModello,String.valueOf(L("RU097003"+mioModello)),"");
		
		importo_distribuito=liquidaRUCreditiTrasferiti("36","2005");
		// Row 98 is rows 94 + 95 + 97 − 96 − transfers in each column, clamped; column 003 leaves
		// out row 94. Example for column 001: 300+100+20−50−70 = 300.
		comodo=Math.max(
				0
				,L("RU094001"+mioModello)
				+L("RU095001"+mioModello) 
				+L("RU097001"+mioModello)
				-L("RU096001"+mioModello)
				-importo_distribuito
				);
		
		inserisciCampo("RU098001"+mioModello,comodo);
		if (comodo != L("RU098001"+mioModello)) 
			DIA(Costanti.CONFERMA,"1018","RU098001"+mioModello,S("RU098001"+mioModello),comodo);
		
		importo_distribuito=liquidaRUCreditiTrasferiti("36","2006");
		comodo=Math.max(
				0
				,L("RU094002"+mioModello)
				+L("RU095002"+mioModello)
				+L("RU097002"+mioModello)
				-L("RU096002"+mioModello)
				-importo_distribuito
				);
		
		inserisciCampo("RU098002"+mioModello,comodo);
		if (comodo != L("RU098002"+mioModello)) 
			DIA(Costanti.CONFERMA,"1018","RU098002"+mioModello,S("RU098002"+mioModello),comodo);
		
		// This check reads the declared row 98 column 003 before the new balance for it is passed
		// to inserisciCampo below.
		if ((L("RU098003"+mioModello)>0) && dataCorr != 2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU098003"+mioModello,String.valueOf(L("RU098003"+mioModello)),"");
		
		importo_distribuito=liquidaRUCreditiTrasferiti("36","2007");
		comodo=Math.max(
				0
				,L("RU095003"+mioModello)
				+L("RU097003"+mioModello)
				-L("RU096003"+mioModello)
				-importo_distribuito
				);
		
		inserisciCampo("RU098003"+mioModello,comodo);
		if (comodo != L("RU098003"+mioModello)) 
			DIA(Costanti.CONFERMA,"1018","RU098003"+mioModello,S("RU098003"+mioModello),comodo);
		
		
	}
	
	/*
	 * Gestione sezione XIX
	 * 
	 */
	private void liquidaRUSezXIX(){
		
		long comodo=0;
		
		//lavoriamo su modulo singolo
		
		String mioModello="00000001";
		
		// Row 120 minus row 121 in column 005 is the bound that each row-122 column 001–004 must
		// respect. Unlike most balances it is not clamped, so it can be negative.
		comodo=L("RU120005"+mioModello)-L("RU121005"+mioModello);
		
		if (L("RU122001"+mioModello)>comodo) 
			DIA(Costanti.CONFERMA,"4764","RU122001"+mioModello,String.valueOf(L("RU122001"+mioModello)),comodo);
		if (L("RU122002"+mioModello)>comodo)
			DIA(Costanti.CONFERMA,"4764", "RU122002"+mioModello, String.valueOf(L("RU122002"+mioModello)), comodo);
		if (L("RU122003"+mioModello)>comodo) 
			DIA(Costanti.CONFERMA,"4764", "RU122003"+mioModello, String.valueOf(L("RU122003"+mioModello)), comodo);
		if (L("RU122004"+mioModello)>comodo) 
			DIA(Costanti.CONFERMA,"4764", "RU122004"+mioModello, String.valueOf(L("RU122004"+mioModello)), comodo);
		
		
		// Row 123 column 005 is that difference minus all four row-122 columns, clamped; for
		// example 1000−200−100−50−30−20 = 600.
		comodo=Math.max(
				0
				,L("RU120005"+mioModello)
				-L("RU121005"+mioModello)
				-L("RU122001"+mioModello)
				-L("RU122002"+mioModello)
				-L("RU122003"+mioModello)
				-L("RU122004"+mioModello)
				);
		
		inserisciCampo("RU123005"+mioModello,comodo);
		if (L("RU123005"+mioModello)!=comodo) 
			DIA(Costanti.CONFERMA,"1018", "RU123005"+mioModello, String.valueOf(L("RU123005"+mioModello)), comodo);
		
		
	}
	
	/*
	 * Gestione sezione XV
	 * 
	 */

	private void liquidaRUSezXV(){
		long comodo=0;
		long importo_ricevuto=0;
		
		// The year for U60 and U61 comes from B63 as in block X.
		int dataCorr = Costanti.ANNO_RIFERIMENTO;
		if (tipoMod.equals("U60") || tipoMod.equals("U61")) dataCorr = Integer.parseInt(S("B63").substring(4,8));
		
		String mioModello="00000001";
		
		// Rows 99 and 100 in column 001 may not both be positive.
		if (L("RU09900100000001")>0 && L("RU10000100000001")>0) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4801","RU09900100000001","","");
		
		// Column 001 pairs with the first code-38 year and column 002 with the second.
		importo_ricevuto= liquidaRUCreditiRicevuti("38","2005");
		if (L("RU100001"+mioModello)+L("RU099001"+mioModello) < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU100001"+mioModello,String.valueOf(L("RU099001"+mioModello)+L("RU100001"+mioModello)),importo_ricevuto);
		
		// Column 002 of rows 100–102 must be empty unless dataCorr matches the latest year tested.
		if (L("RU100002"+mioModello)>0 && dataCorr!=2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU100002"+mioModello,String.valueOf(L("RU100002"+mioModello)),"");
		
		importo_ricevuto= liquidaRUCreditiRicevuti("38","2006");
		if (L("RU100002"+mioModello) < importo_ricevuto) 
			DIA(Costanti.CONFERMA,"4793","RU100002"+mioModello,String.valueOf(L("RU100002"+mioModello)),importo_ricevuto);
		
		if ((L("RU101002"+mioModello)>0) && dataCorr!= 2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU101002"+mioModello,String.valueOf(L("RU101002"+mioModello)),"");
		
		if (L("RU102002"+mioModello)>0 && dataCorr!= 2007) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4800","RU102002"+mioModello,String.valueOf(L("RU102002"+mioModello)),"");
		
		// Row 103 column 002 is compared with rows 100 + 102 − 101 in column 002, clamped; for
		// example 400+20−50 = 370.
		comodo=Math.max(
				0
				,L("RU10000200000001") 
				+ L("RU10200200000001") 
				- L("RU10100200000001")
				);
		
		if (L("RU103002"+mioModello) != comodo) 
			DIA(Costanti.CONFERMA,"1018","RU103002"+mioModello,String.valueOf(L("RU103002"+mioModello)),comodo);
		
	}
	
	/*
	 * Gestione sezione XVI
	 * 
	 */
	private void liquidaRUSezXVI(){
		
		String mioModello = "";
		long comodo = 0;
		long importo_ricevuto=0;
		long importo_distribuito=0;
	
		// Reports row-104 codes that repeat across modules before the per-module loop.
		liquidaRUVerificaCodiciDoppi("RU104001");
		
		String codiceVigente = "";
		for (int mod=1;mod<=numMaxMod;mod++)
		{
			
			mioModello=Util.formNum(8,mod);
			if(esisteSezioneRU(104,109,mioModello))
			{
				if (!doc.dich.esisteCampo("RU104001"+mioModello)) 
					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU104001"+mioModello,"","");
				
				codiceVigente=S("RU104001"+mioModello).trim();
				
				// Codes 27, 37, 40, 41, 43, 44 and 45 may not carry an amount in row 105 column
				// 001, and code 29 may not carry one in row 106 column 001.
				if ((L("RU105001"+mioModello)>0) &&
						(codiceVigente.equals("27") || codiceVigente.equals("37") || codiceVigente.equals("40") ||
						 codiceVigente.equals("41") || codiceVigente.equals("43") ||
						 codiceVigente.equals("44") || codiceVigente.equals("45")
						)
				) 
					DIA(Costanti.BLOCCANTE_NO_BP,"4806","RU105001"+mioModello,S("RU105001"+mioModello),"");
				
				if ((L("RU106001"+mioModello)>0) && (codiceVigente.equals("29"))) 
					DIA(Costanti.BLOCCANTE_NO_BP,"4802","RU106001"+mioModello,S("RU106001"+mioModello),""); 
				
				// Row 106 column 001 must cover the credits received under this module's code.
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
				
				if (L("RU106001"+mioModello) < importo_ricevuto) 
					DIA(Costanti.CONFERMA,"4793","RU106001"+mioModello,S("RU106001"+mioModello),importo_ricevuto);
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente);
				
				// Row 109 column 001 is rows 105 + 106 − 107 + 108 − transfers, clamped; for
				// example 400+100−50+10−60 = 400.
				comodo = Math.max(0
						,L("RU105001"+mioModello)+L("RU106001"+mioModello)
						-L("RU107001"+mioModello)
						+L("RU108001"+mioModello)
						-importo_distribuito
						);
				inserisciCampo("RU109001"+mioModello,comodo);
				if (comodo != L("RU109001"+mioModello)) 
					DIA(Costanti.CONFERMA,"1018","RU109001"+mioModello,S("RU109001"+mioModello),comodo);
			}
		}	
	}
	
	/*
	 * Gestione sezione XVII
	 * 
	 */
	private void liquidaRUSezXVII(){
		
		String mioModello = "";
		long comodo = 0;
		long importo_ricevuto=0;
		long importo_distribuito=0;
		
		// Reports row-110 codes that repeat across modules before the per-module loop.
		liquidaRUVerificaCodiciDoppi("RU110001");
		
		String codiceVigente = "";
		for (int mod=1;mod<=numMaxMod;mod++)
		{
			
			mioModello=Util.formNum(8,mod);
			if(esisteSezioneRU(110,114,mioModello))
			{
				if (!doc.dich.esisteCampo("RU110001"+mioModello)) DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU110001"+mioModello,"","");
				
				codiceVigente=S("RU110001"+mioModello).trim();
				
				importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
				if (L("RU110005"+mioModello) < importo_ricevuto) 
					DIA(Costanti.CONFERMA,"4793","RU110005"+mioModello,S("RU110005"+mioModello),importo_ricevuto);
				
				importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente);
				
				// Row 114 column 005 is row 111 column 005, minus the five columns of row 112,
				// plus row 113 column 005, minus transfers, clamped. Example:
				// 1000−(100+50+40+30+20)+10−70 = 700.
				comodo=Math.max(
						0
						,L("RU111005"+mioModello)
						-(L("RU112001"+mioModello)
							+L("RU112002"+mioModello)
							+L("RU112003"+mioModello)
							+L("RU112004"+mioModello)
							+L("RU112005"+mioModello)
							)
						+L("RU113005"+mioModello)
						-importo_distribuito
						);
				inserisciCampo("RU114005"+mioModello,comodo);
				if (comodo != L("RU114005"+mioModello)) DIA(Costanti.CONFERMA,"1018","RU114005"+mioModello,S("RU114005"+mioModello),comodo);
				
			}
		}	
	}
	
	/*
	 * Gestione sezione XVIII
	 * 
	 */
	private void liquidaRUSezXVIII(){
		long comodo=0;
		long importo_distribuito=0;
		long importo_ricevuto = 0;
		int dataCorr = Costanti.ANNO_RIFERIMENTO;
		if (tipoMod.equals("U60") || tipoMod.equals("U61")) dataCorr = Integer.parseInt(S("B63").substring(4,8));
		
		String mioModello="00000001";
		// Block XVIII works on module 1; row 115 column 006 must cover the credits received under
		// code 99.
		importo_ricevuto = liquidaRUCreditiRicevuti("99");
		if (L("RU115006"+mioModello)<importo_ricevuto) {
			DIA(Costanti.CONFERMA
				,"4793"
				,"RU115006"+mioModello
				,String.valueOf(L("RU115006"+mioModello))
				,importo_ricevuto
				);
		}
		
		// Rows 115 plus 116 in column 006 bound row 117 columns 003 and 004, each reported with
		// Costanti.BLOCCANTE_NO_BP.
		comodo = L("RU115006"+mioModello)
				+L("RU116006"+mioModello);
		
		
		if (L("RU117003"+mioModello)> comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"4803","RU117003"+mioModello,String.valueOf(L("RU117003"+mioModello)),"");
		
		if (L("RU117004"+mioModello)>comodo) 
			DIA(Costanti.BLOCCANTE_NO_BP,"4803","RU117004"+mioModello,String.valueOf(L("RU117004"+mioModello)),"");
		
		
		importo_distribuito=liquidaRUCreditiTrasferiti("99");
		
		// Row 119 column 006 is rows 115 + 116, minus all five row-117 columns, plus row 118,
		// minus code-99 transfers, clamped. Example: 800+200−(50+40+30+20+10)+5−55 = 800.
		comodo=Math.max(
				0
				,L("RU115006"+mioModello)
				+L("RU116006"+mioModello) 
				-(L("RU117001"+mioModello)
						+L("RU117002"+mioModello)
						+L("RU117003"+mioModello)
						+L("RU117004"+mioModello)
						+L("RU117005"+mioModello)
				 )
				+L("RU118006"+mioModello)
				-importo_distribuito
				);
		
		inserisciCampo("RU119006"+mioModello,comodo);
		if (comodo != L("RU119006"+mioModello)) DIA(Costanti.CONFERMA,"1018","RU119006"+mioModello,S("RU119006"+mioModello),comodo);
		
	}
	
	/*
	 * Gestione sezione XX
	 * 
	 */
	private void liquidaRUSezXX(){
		long comodo=0;
		long importo_distribuito=0;
		long importo_ricevuto=0;
		String mioModello="00000001";
		
		// Block XX works on module 1; row 124 column 001 must cover the credits received under
		// code 33.
		importo_ricevuto= liquidaRUCreditiRicevuti("33");
		if (L("RU124001"+mioModello) < importo_ricevuto)
			DIA(Costanti.CONFERMA,"4793","RU124001"+mioModello,String.valueOf(L("RU124001"+mioModello)),importo_ricevuto);
		
		// Row 125 column 001 is bounded by row 124 column 001.
		if (L("RU125001"+mioModello)>L("RU124001"+mioModello)) {
			DIA(Costanti.CONFERMA,"4804","RU125001"+mioModello,String.valueOf(L("RU125001"+mioModello)),"");
		}
		
		importo_distribuito = liquidaRUCreditiTrasferiti("33");
		
		// Row 126 is row 124 − row 125 − transfers, clamped; for example 300−50−30 = 220.
		comodo=Math.max(
				0
				,L("RU124001"+mioModello)
				-L("RU125001"+mioModello) 
				-importo_distribuito
				);
		
		inserisciCampo("RU126001"+mioModello,comodo);
		if (comodo != L("RU126001"+mioModello)) DIA(Costanti.CONFERMA, "1018", "RU126001"+mioModello, S("RU126001"+mioModello), comodo);
	}
	
	/*
	 * Gestione sezione XXI - crediti ricevuti (righe 127-131)
	 * 
	 */
	private void liquidaRUSezXXI(){
		// Walks rows 127–131 of every module and validates each present row on its own. It reads
		// CodiciSezioni, which liquidaComponente fills before calling this method.
		String mioModello="";
		String miaRiga="";
		String codiceCredito="";
		int annoCredito=0;
		for(int modello=1; modello<=numMaxMod ;modello++) {
			mioModello=Util.formNum(8, modello);
			for (int riga=127; riga<=131 ;riga++) {
				miaRiga=Util.formNum(3, riga);
				// This overload of esisteQuadroRigaModello takes quadro, row and module as
				// separate arguments, unlike the single-key form used elsewhere.
				if (doc.dich.esisteQuadroRigaModello("RU",miaRiga,mioModello)) {
					codiceCredito=S("RU"+miaRiga+"001"+mioModello);
					annoCredito=I("RU"+miaRiga+"002"+mioModello);
					
					//presenza dei campi del rigo RU
					for (int colonna=1; colonna<=4 ;colonna++) {
						// Columns 1 to 4 become 001 to 004 by prefixing 00, which only works for
						// single-digit columns; each missing column is reported separately with
						// 1016.
						if (!doc.dich.esisteCampo("RU"+miaRiga+"00"+colonna+mioModello)) {
							DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU"+miaRiga+"00"+colonna+mioModello,"","");
						}
					}
					
					//presenza della sezione di riferimento
					if ((codiceCredito.equals("10") || codiceCredito.equals("11") || codiceCredito.equals("12") || codiceCredito.equals("13") ||
						 codiceCredito.equals("VS") || codiceCredito.equals("TS") || codiceCredito.equals("S3") || codiceCredito.equals("S4") || codiceCredito.equals("S5") || codiceCredito.equals("S6")|| codiceCredito.equals("RC") ||
						codiceCredito.equals("17") ||
						codiceCredito.equals("20") ||
						codiceCredito.equals("24") ||
						codiceCredito.equals("28") ||
						codiceCredito.equals("30") ||
						codiceCredito.equals("34")
						) && !CodiciSezioni.containsKey(codiceCredito)) {
						// Codes that head a multi-module block (X, XI, XII or XVI) must match a
						// code in CodiciSezioni, meaning some module declares that block with this
						// code.
						DIA(Costanti.BLOCCANTE_NO_BP,"4789","RU"+miaRiga+"001"+mioModello,"","");
					}
					
					// anno crediti ammesso
					if ( (codiceCredito.equals("10") || codiceCredito.equals("11") || codiceCredito.equals("12") || codiceCredito.equals("13") ) && !(
						 (annoCredito == 2002) || 
						 (annoCredito == 2003) || 
						 (annoCredito == 2004) || 
						 (annoCredito == 2005) ||
						 (annoCredito == 2006)
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					// Each code family accepts only its listed years in column 002, and any other
					// year calls DIA with 4805. Codes with no list here, such as 01 or 99, get no
					// year check.
					if (codiceCredito.equals("04") && !(
						  	(annoCredito == 2001) ||
							(annoCredito == 2002) ||
							(annoCredito == 2003) || 
							(annoCredito == 2004) || 
							(annoCredito == 2005) ||
							(annoCredito == 2006)
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if (codiceCredito.equals("07") && !(
							(annoCredito==2003) ||
							(annoCredito==2004) ||
							(annoCredito==2005) ||
							(annoCredito==2006)
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if ((codiceCredito.equals("08") || codiceCredito.equals("38")) && !(
							(annoCredito==2005) ||
							(annoCredito==2006) 
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if (codiceCredito.equals("36") && !(
						(annoCredito == 2005) ||
						(annoCredito == 2006) ||
						(annoCredito == 2007)
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					
				}
			}
		}
	}
	
	/*
	 * Gestione sezione XXII - righe 132-136
	 * 
	 */
	private void liquidaRUSezXXII(){
		String mioModello="";
		String miaRiga="";
		String codiceCredito="";
		int annoCredito=0;
		for(int modello=1; modello<=numMaxMod ;modello++) {
			mioModello=Util.formNum(8, modello);
			for (int riga=132; riga<=136 ;riga++) {
				miaRiga=Util.formNum(3, riga);
				if (doc.dich.esisteQuadroRigaModello("RU",miaRiga,mioModello)) {
					codiceCredito=S("RU"+miaRiga+"001"+mioModello);
					annoCredito=I("RU"+miaRiga+"002"+mioModello);
					
					//presenza dei campi del rigo RU
					for (int colonna=1; colonna<=3 ;colonna++) {
						if (!doc.dich.esisteCampo("RU"+miaRiga+"00"+colonna+mioModello)) {
							DIA(Costanti.BLOCCANTE_NO_BP,"1016","RU"+miaRiga+"00"+colonna+mioModello,"","");
						}
					}
					
					//presenza della sezione di riferimento
					if ((codiceCredito.equals("10") || codiceCredito.equals("11") || codiceCredito.equals("12") || codiceCredito.equals("13") ||
								 codiceCredito.equals("VS") || codiceCredito.equals("TS") || codiceCredito.equals("S3") || codiceCredito.equals("S4") || codiceCredito.equals("S5") || codiceCredito.equals("S6")|| codiceCredito.equals("RC") ||
								codiceCredito.equals("17") ||
								codiceCredito.equals("20") ||
								codiceCredito.equals("24") ||
								codiceCredito.equals("28") ||
								codiceCredito.equals("30") ||
								codiceCredito.equals("34")
								) && !CodiciSezioni.containsKey(codiceCredito)) {
								DIA(Costanti.BLOCCANTE_NO_BP,"4789","RU"+miaRiga+"001"+mioModello,"","");
							}
					
					// anno crediti ammesso
					if ( (codiceCredito.equals("10") || codiceCredito.equals("11") || codiceCredito.equals("12") || codiceCredito.equals("13") ) && !(
						 (annoCredito == 2002) || 
						 (annoCredito == 2003) || 
						 (annoCredito == 2004) || 
						 (annoCredito == 2005) ||
						 (annoCredito == 2006)
						)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if (codiceCredito.equals("04") && !(
						  (annoCredito == 2001) ||
						(annoCredito == 2002) ||
						(annoCredito == 2003) || 
						(annoCredito == 2004) || 
						(annoCredito == 2005) ||
						(annoCredito == 2006)
					) && annoCredito==2007) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if (codiceCredito.equals("07") && !(
						(annoCredito==2003) ||
						(annoCredito==2004) ||
						(annoCredito==2005) ||
						(annoCredito==2006)
					)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					if ((codiceCredito.equals("08") || codiceCredito.equals("36")) && !(
						(annoCredito==2005) ||
						(annoCredito==2006) 
					)) DIA(Costanti.CONFERMA,"4805","RU"+miaRiga+"001"+mioModello,"","");
					
				}
			}
		}
	}
	
	
	/*
	 * Verifica la presenza di codici doppi
	 * Emette solo la diagnostica
	 * 
	 * Parametri: codice - prefisso del campo contenente il codice
	 *            
	 *            
	 */
	
	private void liquidaRUVerificaCodiciDoppi(String codice){
		String mioModello1="";
		// Holds the values already seen in the field named by the prefix plus each module suffix;
		// only modules where that field exists take part.
		Hashtable Codici = new Hashtable();
		for (int Mod1=1; Mod1<=numMaxMod;Mod1++)
		{
			mioModello1 = Util.formNum(8,Mod1);
			if (doc.dich.esisteCampo(codice+mioModello1)) {
				// The first module with a value keeps it, and each later module with the same
				// value calls DIA with 4732 on its own field. For example, code 24 in modules 1
				// and 3 is reported at module 3. Values are compared without trimming.
				if (Codici.containsKey(S(codice+mioModello1))) {
					DIA(Costanti.BLOCCANTE_NO_BP, "4732" ,codice + mioModello1,S(codice + mioModello1),"");
				}
				else {
					Codici.put(S(codice+mioModello1),S(codice+mioModello1));
				}
			}
		}
	}
	
	/**
	 * Passes RU as this quadro's name, together with quadroDaLiquidare, to Quadro. tipoMod must
	 * not be null, because liquidaComponente and the block methods call equals on it.
	 */
	public QuadroRU(ContenutoDocumento doc,String quadroDaLiquidare,String tipoMod){
		super(doc,"RU", quadroDaLiquidare);
		this.tipoMod=tipoMod;
	}

}
