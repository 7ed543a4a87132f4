/*
 * Checks one 730 declaration held in dich and recordB against recomputed values, reporting each
 * gap through Diagnostici.DIA and folding the returned severities into one code with Util.aggRc.
 * liquida is the entry point: it sets shared state (doc, the severities, codFiscDichiarante, two
 * pf fields), writes summary rows for the D and C sections, checks record B, then runs one method
 * per section present. liquidaPL runs after those methods because it reads varGlob values they
 * store, such as comune rates and family tolerances. Most work runs twice: column 001 with the
 * sections ending in D, and column 002 with those ending in C, which the code names coniuge.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Scelte;
import zallavo.IDTE.liquidatori2007.ScelteCinque;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import java.util.Vector;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.liquidatori2007.Ristrutturazione;
import java.util.Enumeration;
import zallavo.IDTE.liquidatori2007.DeduzioniFamiliari;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2007.SezioneClausolaSalvaguardia;
import zallavo.IDTE.generale2007.ComuneBean;

/**
 * Uses dich, recordB, varGlob, codGravConferma, codFiscDichiarante and CODWARNING from its
 * superclass chain. An instance keeps pf and doc between calls, so liquida reassigns doc and
 * resets two pf fields at the start of every run.
 */
public class Modello73007 extends ModelloLiquidazione {

    private final int codGrav12 = 12;

  /*
   *  Dichiara inizialmente un oggetto di tipo PF attraverso il quale vengono
   *  effettuati i controlli per la liquidazione.
   */
	public PF pf = new PF(this);
	    /**
	     * Set only by liquida. Scelte, ScelteCinque, DomiciliazioneAtti, Ristrutturazione,
	     * DeduzioniFamiliari, SezioneRedditiEsteri and SezioneClausolaSalvaguardia are all built
	     * on it, so any method that creates them must run after liquida has assigned it.
	     */
	    ContenutoDocumento doc;
    
	
    /**
     * Gap of 1 that liquidaPLParteBdiagnostici allows for PL019 and PL020 before it rejects the
     * declared value.
     */
    static int tolleranza_1 = 1;
  // tolleranza ammessa nel confronto con i valori ricalcolati
	// tolleranza per il confronto tra importo dichiarato e importo calcolato
    static int tolleranza_2 = 2;
    /**
     * Gap that liquidaPLParteBdiagnostici allows for PL018.
     */
    static int tolleranza_3 = 3;
    static int tolleranza_5 = 5;
    
    
    //Aliquote
    double aliquote[] = { 51.0, 45.5, 45.5, 45.5, 45.0, 45.0, 45.0, 45.0,
	43.0, 43.0 };

    

    
    
    /**
     * Rebuilds the credit table of the column (XR for 001, YR otherwise) and checks PL023 against
     * the rebuilt total and against the foreign tax declared in quadro G. Called from
     * liquidaPLParteC1; returns the severity of the diagnostics it raised.
     */
    private int liquidaPL23(String colonna) {
		String mod1 = mod(1);
		double comodo = 0;
		double tolleranza = 0;
		double totaleCredito = 0;
		int numMaxMod = 1;
		int rc = 0;
		double totImpostaEstera = 0;
		String QuadroG, quadroCrediti;
		
		if (colonna.equals("001")) {
		    QuadroG = "GD";
		    quadroCrediti = "XR";    
		}else {
	 	   QuadroG = "GC";
		   quadroCrediti = "YR";
		}

		
		// Number of modules of quadro G; each module may carry its own row 004.
		numMaxMod = dich.maxModuliDaQuadro(QuadroG);

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    // The tolerance grows by one for every module that has row 004, which allows for
		    // rounding in each module. With three such modules tolleranza is 3, and PL023 may
		    // differ from the total by up to 4.
		    if (this.dich.esisteQuadroRigaModello(QuadroG, "004", mioModello))
			  
			tolleranza++;

		    
		    // The foreign tax paid, summed over all modules, is the ceiling for PL023 that is
		    // checked at the end.
		    totImpostaEstera += D(QuadroG + "004004" + mioModello);

		}
		
		
		
		// The credit table is read only in module 1, rows 001 to 099.
		for (int indriga = 1; indriga <= 99; indriga++) {
		    String riga = Util.formNum(3, indriga);

		    // Usable credit of a row: column 003 minus column 004, never negative, then capped by
		    // column 002. Example: 002 = 500, 003 = 800 and 004 = 200 give 600, capped to 500.
		    comodo = D(quadroCrediti + riga + "003" + mod1)
					- D(quadroCrediti + riga + "004" + mod1); 
		    if (comodo < 0)
			comodo = 0;
		    
		
		    
		    comodo = Math.min(D(quadroCrediti + riga + "002" + mod1),
			    comodo);
		    
		    totaleCredito += comodo;
		    
		    // Column 006 receives the capped credit plus column 004 again, so 500 + 200 = 700 in
		    // the example. inserisciCampo writes it because the key starts with X or Y.
		    inserisciCampo(quadroCrediti + riga + "006" + mod1, comodo
			    + D(quadroCrediti + riga + "004" + mod1));

		}


		// A gap larger than the number of G row-004 modules plus one is reported with the
		// confirmation severity.
		if ((Math.abs(D("PL023" + colonna + mod1) - totaleCredito) > (tolleranza + 1))){
	            			rc = Diagnostici
				.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
					"PL023" + colonna + mod1,
					D("PL023" + colonna + mod1),
					totaleCredito);
		}
		
		
		// Allows one unit of slack over the foreign tax; this check always uses severity 16.
		if ((D("PL023" + colonna + mod1) > (totImpostaEstera + 1 ))) {
			// il campo non deve essere superiore al totale delle imposte pagate all'estero

		    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", "PL023"
			    + colonna + mod1, D("PL023" + colonna + mod1), totImpostaEstera);
		}
		return rc;
	    }
    
    
    /**
     * Recomputes PL008 for the column from quadro E (ED for 001, EC otherwise). Returns it rounded
     * to a whole unit for liquidaPLParteA, which compares it with no tolerance.
     */
    private double liquidaPL08(String colonna) {

		String mod1 = mod(1);
		double comodo = 0;
		int numMaxMod = 1;
		String QuadroE;
		if (colonna.equals("001")) {
		    QuadroE = "ED";
		} else {
		    QuadroE = "EC";
		}
		
		
		
		numMaxMod = dich.maxModuliDaQuadro(QuadroE);

		// Row 022 column 002 counts in every module. Row 024 column 002 counts only where the code
		// in column 001 of that row is non-zero. Example: two modules with 022 = 100 and 50, and
		// 024 = 30 with code 2 in module 1 only, give 180.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    comodo += D(QuadroE + "022002" + mioModello);
		    if (D(QuadroE + "024001" + mioModello) != 0.00){
			comodo += D(QuadroE + "024002" + mioModello);
		    }
		}
	
		
		// Rows 018 to 021 column 001 and row 023 column 003 exist only once, in module 1, and are
		// added to the module totals.
		comodo = comodo + D(QuadroE + "018001" + mod1) + D(QuadroE + "019001" + mod1)
			+ D(QuadroE + "020001" + mod1) + D(QuadroE + "021001" + mod1)
			+ D(QuadroE + "023003" + mod1);

		return Math.round(comodo);
	    }

	    
	    
	    /**
	     * Sets the static values in Costanti before each declaration. liquida calls it right after
	     * setting codFiscDichiarante, and reads Costanti.restituisciRC back only at the end.
	     */
	    private void impostaCostanti() {
		Costanti.ANNO_PRESENTAZIONE = 2007;
		// The reference year is always one less than the presentation year set on the line above.
		Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
		Costanti.azzeraRC();
		// Costanti.CONFERMA becomes 8 when BL(8) is 1 and 14 otherwise. liquida sets
		// codGravConferma from flagConferma with the same two values.
		if (BL(8) == 1)
		    Costanti.CONFERMA = 8;
		else
		    Costanti.CONFERMA = 14;
	    }

	    

	    /**
	     * Computes PL001 and PL002 for one column from the land rows of quadro AD or AC. Rows are
	     * grouped into plots: a row without column 008 starts a new plot, and a row with it
	     * continues the current one. Each plot's totals go through liquidaPL01 when the next plot
	     * begins, and once more after the loop. Returns {severity, PL001, PL002} as doubles and
	     * stores the plot count, capped at 25, as tolleranzapl001 plus the column.
	     */
	    private double[] liquidaPL01_PL02(String colonna) {

		int rc = 0;
		String errore = "";

		double comodo = 0.0;

		double PL1 = 0.0, PL2 = 0.0;

		double[] terreni = { 0.0, 0.0, 0.0 };

		int numeroTerreni = 1;
		int primaRigaTerreno = 1;
		int primoModelloTerreno = 1;

		String mod1 = "00000001";
		String quadro;

		if (colonna.equals("001"))
		    quadro = "AD";
		else {
		    quadro = "AC";
		}

		// Running totals of the current plot; they are emptied every time a plot is closed.
		double giorni = 0.0;
		double totaleDominicale = 0.0, totaleCanone = 0.0, totaleDominicaleNonAgevolato = 0.0, totaleDominicaleArrotondato = 0.0;
		boolean titolo2 = false, casiParticolari = false;

		// dominicale[0] holds the amount after special cases and dominicale[1] the full amount, as
		// returned by liquidaDominicale_1_7 and liquidaDominicale_2_3.
		double dominicale[] = { 0.0, 0.0 };
		double agrario = 0.0, canone = 0.0;

		int numMaxMod = dich.maxModuliDaQuadro(quadro);

		// Modules are read in order, rows 1 to 8 in each, so a plot can continue from row 8 of one
		// module into row 1 of the next.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    for (int indriga = 1; indriga <= 8; indriga++) {
			String miaRiga = Util.formNum(3, indriga);
			String quadroRiga = quadro + miaRiga;

			if (dich.esisteQuadroRigaModello(quadro, miaRiga,
				mioModello)) {

			    // Row 1 of module 1 never closes a plot, because nothing came before it. Example:
			    // rows 1 (no 008), 2 (008 set) and 3 (no 008) make two plots, rows 1 to 2 and row
			    // 3, and numeroTerreni ends at 2.
			    if ((!dich.esisteCampo(quadroRiga + "008"
				    + mioModello))
				    && ((indriga != 1) || (indmod != 1))) {
			    
	
                // Closes the previous plot before this row is added. When the plot has no title-2
                // row, the result is the sum of the per-row rounded amounts.
                PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
                               totaleCanone, totaleDominicaleNonAgevolato,
                               titolo2, casiParticolari);                	    			    	
 		

				
				// A plot held for more than 365 days in total gets a warning on column 004 of its
				// first row, which primaRigaTerreno and primoModelloTerreno locate.
				if (giorni > 365)
				    rc = Diagnostici
					    .DIA(rc, CODWARNING, codFiscDichiarante,
						    "2916", quadro
							    + Util.formNum(3,
								    primaRigaTerreno)
							    + "004"
							    + Util.formNum(8,
								    primoModelloTerreno),
						    "", "");
			
				// The new plot starts at this row; the count feeds the tolerance written at the
				// end.
				numeroTerreni++;
				primaRigaTerreno = indriga;
				primoModelloTerreno = indmod;
				giorni = 0.0;
				totaleDominicale = 0.0;
				totaleDominicaleArrotondato = 0.0;
				totaleDominicaleNonAgevolato = 0;
				totaleCanone = 0.0;
				titolo2 = false;
				casiParticolari = false;

			    }

			    // Columns 001 to 007 of the row, read once and passed to the formula methods
			    // below.
			    double d_dominicale = D(quadroRiga + "001"
				    + mioModello);
			    double d_titolo = D(quadroRiga + "002" + mioModello);
			    double d_agrario = D(quadroRiga + "003" + mioModello);
			    double d_giorni = D(quadroRiga + "004" + mioModello);
			    double d_perc = D(quadroRiga + "005" + mioModello);
			    double d_canone = D(quadroRiga + "006" + mioModello);
			    double d_casipart = D(quadroRiga + "007"
				    + mioModello);

			    // Cleared for every row, so a title that computes nothing (4, 5, 6, or a title not
			    // listed) cannot carry over the previous row's values.
			    dominicale[0] = 0.0;
			    dominicale[1] = 0.0;
			    canone = 0.0;
			    agrario = 0.0;

	
			    // Only rows with a positive title contribute to the totals, to PL002 and to the
			    // day count.
			    if (d_titolo > 0.0) {

				// A single title-2 row marks the whole plot, which switches liquidaPL01 to the
				// rent comparison.
				if (d_titolo == 2.0)
				    titolo2 = true;
				// Special-case codes 1, 2, 5 and 6 anywhere in the plot select the liquidaPL01
				// branch that also uses the non-agevolato total.
				if ((d_casipart == 1.0) || (d_casipart == 2.0)
					|| (d_casipart == 5.0)
					|| (d_casipart == 6.0))
				    casiParticolari = true;

	
				// Titles 1 and 7 use one formula table and titles 2 and 3 another; both return the
				// pair described above.
				if ((d_titolo == 1.0 || d_titolo == 7.0))
				    dominicale = liquidaDominicale_1_7(d_dominicale,
					    d_titolo, d_agrario, d_giorni,
					    d_perc, d_canone, d_casipart);

				if (d_titolo == 2.0 || d_titolo == 3.0)
				    dominicale = liquidaDominicale_2_3(d_dominicale,
					    d_titolo, d_agrario, d_giorni,
					    d_perc, d_canone, d_casipart);

				// Titles 4, 5 and 6 add no dominicale amount. liquidaAgrario below still gives
				// titles 5 and 6 an agrario value.
				if (d_titolo == 4.0 || d_titolo == 5.0
					|| d_titolo == 6.0) {
				    dominicale[0] = 0;
				    dominicale[1] = 0;
				}

				// For title 2 the rent is scaled by the ownership share: canone 1000 with perc 50
				// gives 500.
				if (d_titolo == 2.0) {					
				    canone = (d_canone * d_perc) / 100.0;
				}

				// For title 3 the computed dominicale amount stands in as the rent.
				if (d_titolo == 3.0)
				    canone = dominicale[0];

					
				// Keeps both the exact total and the sum of per-row rounded amounts. liquidaPL01
				// returns the rounded sum when the plot has no title-2 row, and compares the exact
				// totals otherwise.
				totaleDominicale += dominicale[0];
			
				totaleDominicaleArrotondato += Math
					.round(dominicale[0]);
		
				totaleDominicaleNonAgevolato += dominicale[1];

				totaleCanone += canone;


				// Unlike PL001, PL002 is added row by row and is not grouped by plot.
				agrario = liquidaAgrario(d_dominicale,
					d_titolo, d_agrario, d_giorni, d_perc,
					d_canone, d_casipart);	

                PL2 += agrario;

				giorni += d_giorni;
			    } // if d_titolo > 0

			} // if esistequadroRiga

		    }
		} 

	
        // Flushes the last plot, which no following row could close.
        PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
                       totaleCanone, totaleDominicaleNonAgevolato,
                       titolo2, casiParticolari);
	
		
		// Applies the same day check to the last plot.
		if (giorni > 365)
		    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,
			    "2916", quadro + Util.formNum(3, primaRigaTerreno)
				    + "004"
				    + Util.formNum(8, primoModelloTerreno),
			    "", "");

		// The severity travels as a double in slot 0; liquidaPLParteA casts it back to int.
		terreni[0] = rc;
		terreni[1] = PL1;
		terreni[2] = PL2;

		// Capped at 25, so with 30 plots PL001 may still differ from the computed value by at most
		// 25.
		if (numeroTerreni > 25)
		    numeroTerreni = 25;

		varGlob.scriviImporto("tolleranzapl001" + colonna, numeroTerreni);
		return (terreni);
	    }
	    
	    /**
	     * Checks the withholding-agent block of record B, fields 60 to 69, and returns the
	     * severity. Every failure here uses severity 16.
	     */
	    private int controllaTRecB_Sostituto(){
		int rc=0;
		
		// Field 60 (XXB60) must be filled; controllaTRecB_AssistenzaFiscale later compares field
		// 134 with it.
		if (Util.isNonValorizzato(BS(60))) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1014","XXB60","","" );
	
	    // The accepted combinations are a denomination alone, or surname and name together.
	    // Example: surname and name with no denomination passes; surname alone fails with 1016 on
	    // XXB62; surname plus denomination fails with 2854.
	    boolean noCognome = Util.isNonValorizzato(BS(61));          
		boolean noNome = Util.isNonValorizzato(BS(62));         
		boolean noDenominazione = Util.isNonValorizzato(BS(63));         
		
		if (noCognome && noNome && noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2853","XXB","","" );
		
		if (!noCognome && !noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2854","XXB","","" );
		
		if (!noNome && !noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2855","XXB","","" );
		
		// Without a denomination, a surname with no name, or a name with no surname, is reported
		// on the missing field.
		if (noDenominazione) {
		    if (noCognome && !noNome) 	   					   								
			    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB62","","" );
		    if (noNome && !noCognome) 	   					   								
			    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB61","","" );		    
		}
		
		
		// Fields 64, 65 and 67 are required. Because of trim, a value made only of blanks counts
		// as missing.
		if (BS(64).trim().length()==0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB64","","" );

		if (BS(65).trim().length()== 0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB65","","" );

		if (BS(67).trim().length()== 0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB67","","" );
		
		// Phone and fax are optional, but when present they must pass Util.isNumericoAssoluto.
		String tel = BS(68).trim();
		if (tel.length()!= 0 && !Util.isNumericoAssoluto(tel)) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1011","XXB68",tel,"" );
		
		String fax = BS(69).trim();
		if (fax.length()!= 0 && !Util.isNumericoAssoluto(fax)) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1011","XXB69",fax,"" );
		
		return rc;
	    }

	    /**
	     * Checks the TD section in module 1: maximum text lengths, the required identity fields,
	     * the residence fields when any residence row exists, and a numeric phone. controllaTRecB
	     * calls it only when TD exists.
	     */
	    private int controllaTD() {

		int rc = 0;

		// Keys for row r, column 001, module 1; for example TD002001 followed by mod(1) for the
		// surname.
		String CF = "TD001001" + mod(1);
		String cognome = "TD002001" + mod(1);
		String nome = "TD003001" + mod(1);
		String sesso = "TD004001" + mod(1);
		String dataNascita = "TD005001" + mod(1);
		String comuneNascita = "TD006001" + mod(1);
		String comuneResidenza = "TD008001" + mod(1);
		String provResidenza = "TD009001" + mod(1);
		String CapResidenza = "TD010001" + mod(1);
		String tipologia = "TD011001" + mod(1);
		String indirizzoResidenza = "TD012001" + mod(1);
		String numCivico = "TD013001" + mod(1);
		String frazione = "TD014001" + mod(1);
		String numTelefono = "TD015001" + mod(1);
				
				// Each length check reuses codice and limite. A trimmed length over the limit
				// gives 1448 with both numbers. Example: a 26-character surname reports 26 against
				// 24.
				String codice = cognome;
				int limite = 24;
				int numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );

				codice = nome;
				limite = 20;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );

				codice = comuneNascita;
				limite = 40;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );
				
				codice = comuneResidenza;
				limite = 40;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );				
				
				codice = tipologia;
				limite = 15;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );

				codice = indirizzoResidenza;
				limite = 35;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );

				codice = numCivico;
				limite = 10;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );
				

				codice = frazione;
				limite = 35;
				numCaratteri = S(codice).trim().length();
				if (numCaratteri > limite)			
					rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1448",codice,numCaratteri,limite );
		
		    // Tax code, surname, name, sex, birth date and birth comune must exist as fields. Here
		    // esisteCampo tests for absence, not for blank content.
		    if (!dich.esisteCampo(CF))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", CF,
				"", "");

		    if (!dich.esisteCampo(cognome))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
				cognome, "", "");

		    if (!dich.esisteCampo(nome))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", nome,
				"", "");

		    if (!dich.esisteCampo(sesso))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
				sesso, "", "");

		    if (!dich.esisteCampo(dataNascita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
				dataNascita, "", "");
		    
		    if (!dich.esisteCampo(comuneNascita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
				comuneNascita, "", "");
		    
		    // The residence fields become required only when at least one TD row from 008 to 014
		    // exists; the loop stops at the first one found.
		    boolean esisteresidenza = false;
		    for (int r = 8; r <= 14 && !esisteresidenza; r++){
		    	if (dich.esisteQuadroRiga("TD",Util.formNum( 3,r )))
		    		esisteresidenza = true;
		    }
		    
		    if (esisteresidenza){
		    	
		    if (!dich.esisteCampo(comuneResidenza))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
					comuneResidenza, "", "");
		    
		    if (!dich.esisteCampo(provResidenza))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
					provResidenza, "", "");
		    else{
		    	// A province of EE is refused for the residence, with 1012 and the value.
		    	if (S(provResidenza).equals("EE"))
		    		rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1012",provResidenza,S(provResidenza),"" );
		    }
		    
		    if (!dich.esisteCampo(CapResidenza))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
					CapResidenza, "", "");
		    
		    if (!dich.esisteCampo(indirizzoResidenza))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",
					indirizzoResidenza, "", "");

		    }
		    
		    // The phone is checked only when the field exists.
		    if (dich.esisteCampo(numTelefono) && !Util.isNumericoAssoluto(S(numTelefono)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011",
					numTelefono, S(numTelefono), "");
			    
		    return rc;
	    }
	
	  
    

  /**
   * Checks the choice boxes of record B against field 133 and runs the Scelte and ScelteCinque
   * liquidators. The diagnostics here use rcAppo, which is 16 when AI(4) is 1 and codGravConferma
   * otherwise.
   */
  private int controllaTRecB_Scelte() {
    int rc = 0;
    boolean verificaScelteSostituto = false;
    int rcAppo = codGravConferma;

    if (AI(4) == 1) {
      rcAppo = 16;
    }
    // When field 133 is 1, fields 43-51 (declarant) and 106-114 (spouse) must be empty. The
    // message points to XXB51 when the declarant's range is filled, otherwise to XXX14, the name
    // restituisciCodiceCampo gives field 114.
    if (BI(133) == 1 && (Util.esisteAlmenoUnCampo(recordB, 43, 51) || Util.esisteAlmenoUnCampo(recordB, 106, 114))) {
      String codice = "XXX14";
      if (Util.esisteAlmenoUnCampo(recordB, 43, 51)) {
        codice = "XXB51";
      }
      rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");
      // Only when the severity used is exactly 8 are the choices still validated below, even
      // though field 133 is 1.
      if (rcAppo == 8) {
        verificaScelteSostituto = true;
      }
    }

    // The declarant's choices start at field 43. The spouse's choices, at field 106, run only when
    // field 10 is 1.
    if (BI(133) != 1 || verificaScelteSostituto) {
      (new Scelte(doc, 43)).liquida();

      if (BI(10) == 1) {
        (new Scelte(doc, 106)).liquida();
      }
    }

    verificaScelteSostituto = false;
    // Second group: with field 133 equal to 1, a value in fields 52-59, in 115-122, or field 159
    // set gives 2117, on XXB59 or XXX22.
    if (BI(133) == 1 && (Util.esisteAlmenoUnCampo(recordB, 52, 59) || Util.esisteAlmenoUnCampo(recordB, 115, 122) || BI(159) == 1)) {
      String codice = "XXX22";
      if (Util.esisteAlmenoUnCampo(recordB, 52, 59)) {
        codice = "XXB59";
      }

      rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2117", codice, "", "");
      if (rcAppo == 8) {
        verificaScelteSostituto = true;
      }
    }

    if (BI(133) != 1 || verificaScelteSostituto) {
      boolean CFConiugeOK = false;
      // The spouse tax codes in fields 116, 118 and 120 must each be absent (BL equal to 0) or
      // pass Util.controlloCN. The result is passed to ScelteCinque for the declarant group only.
      if( (BL(116)==0 || Util.controlloCN(BS(116))) &&
          (BL(118)==0 || Util.controlloCN(BS(118))) &&
          (BL(120)==0 || Util.controlloCN(BS(120)))    ) {
       CFConiugeOK = true;
      }

      (new ScelteCinque(doc, 52, 58, 59, 159, CFConiugeOK)).liquida();

      // The spouse group always receives false for that flag.
      if (BI(10) == 1) {
        (new ScelteCinque(doc, 115, 121, 122, 159, false)).liquida();
      }
    }

    return rc;
  }

  /**
   * Checks the assistance section of record B: fields 132 and 133 are required, the date in 132
   * must fall within the range in the call, and each filled sub-section must match the value of
   * field 133.
   */
  private int controllaTRecB_AssistenzaFiscale() {
    int rc = 0;

    if (BI(132) == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX32", "", "");
    }

    if (BI(133) == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX33", "", "");
    }

    // Dates are passed as ddmmyyyy strings to Util.isData1compresatraData2eData3.
    if (!Util.isData1compresatraData2eData3(BS(132),"31012007","31102007")) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXX32", BS(132), "");
    }

    // When AI(4) is 1, field 133 must be 1.
    if ((AI(4) == 1) && (BI(133) != 1)) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX33", BS(133), "");
    }

    // Each sub-section is detected by any filled field in its range: 134, 135-140, 141-147 and
    // 150-158. They map to the values 1, 2, 3 and 4 of field 133, checked next.
    boolean sezioneSostituto = !Util.isNonValorizzato(BS(134));
    boolean sezioneCaf = Util.esisteAlmenoUnCampo(recordB, 135, 140);
    boolean sezioneProfessionista = Util.esisteAlmenoUnCampo(recordB, 141, 147);
    boolean sezioneAssociazione = Util.esisteAlmenoUnCampo(recordB, 150, 158);

    if (sezioneSostituto && (BI(133) != 1)) {
       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116", "XXX33", "", "");
    }

    if (sezioneCaf && (BI(133) != 2)) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113", "XXX33", "", "");
    }

    if (sezioneProfessionista && (BI(133) != 3)) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114", "XXX33", "", "");
    }

    if (sezioneAssociazione && (BI(133) != 4)) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115", "XXX33", "", "");
    }

    // Value 1 requires field 134, and requires it to equal field 60 exactly, with no trim.
    if (BI(133) == 1) {
        if (Util.isNonValorizzato(BS(134))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", "", "");
        } else if (!BS(134).equals(BS(60))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX34", "", "");
        }
    } else if (BI(133) == 2) {
        if (Util.isNonValorizzato(BS(135))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX35", "", "");
        }

        if (!BS(135).equals(AS(5).trim())) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX35", "", "");
        }

        if (Util.isNonValorizzato(BS(138))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX38", "", "");
        }
    } else if (BI(133) == 3) {
        if (Util.isNonValorizzato(BS(141))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX41", "", "");
        }

        if (Util.isNonValorizzato(BS(142))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX42", "", "");
        }

        if (Util.isNonValorizzato(BS(143))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX43", "", "");
        }

        if (Util.isNonValorizzato(BS(144))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX44", "", "");
        }

        if (Util.isNonValorizzato(BS(145))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX45", "", "");
        }

        if (Util.isNonValorizzato(BS(146))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX46", "", "");
        }

        if (!BS(141).equals(AS(5).trim())) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX41", "", "");
        }
      } else if (BI(133) == 4) {
          if (Util.isNonValorizzato(BS(150))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX50", "", "");
          }

          if (Util.isNonValorizzato(BS(151))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX51", "", "");
          }

          if (Util.isNonValorizzato(BS(152))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX52", "", "");
          }

          if (Util.isNonValorizzato(BS(153))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX53", "", "");
          }

          if (Util.isNonValorizzato(BS(154))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX54", "", "");
          }

          if (Util.isNonValorizzato(BS(155))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX55", "", "");
          }

          if (Util.isNonValorizzato(BS(156))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX56", "", "");
          }

          if (Util.isNonValorizzato(BS(157))) {
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX57", "", "");
          }

          if (!BS(150).equals(AS(5).trim())) {
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX50", "", "");
          }
      }
    return rc;
  }

  /**
   * Checks record B as a whole, calling the residence, domicile, boxes, agent, TD, choice and
   * assistance checks in turn, and returns the combined severity.
   */
  private int controllaTRecB() {

    int rc = 0;

    // Fields 2 and 79 may not repeat field 60 once trimmed; a repeat is reported with the
    // confirmation severity.
    if (BS(2).trim().equals(BS(60).trim())) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB02", "", "");
    }

    if (BS(79).trim().equals(BS(60).trim())) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB79", "", "");
    }

    // CF10 holds the first ten characters of the code. A code of nine characters or fewer leaves
    // it empty, so that code then goes to Util.controlloCF.
    String CF10 = "";
    if (codFiscDichiarante.length() > 9) {
      CF10 = codFiscDichiarante.substring(0, 10);
    }

    // A code that begins with the text PROG REC N is treated as missing: it gets 1014 instead of
    // the validity check.
    boolean isCfAssente = CF10.equals("PROG REC N");

    if (!isCfAssente) {
      if (!Util.controlloCF(codFiscDichiarante)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02", codFiscDichiarante, "");
      }
    }

    if (isCfAssente) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
    }

    // Field 9 must hold 1; the message carries the found value and the expected "1".
    if (BI(9) != 1) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB09", BS(9), "1");
    }

    if (BS(17).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB17", "", "");
    }

    if (BS(18).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB18", "", "");
    }

    if (BS(19).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB19", "", "");
    }


    if (BI(20) == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB20", "", "");
    }

    if (BS(21).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB21", "", "");
    }

    // The residence and domicile checks for the declarant use offset 0 (tipoDic 1). The spouse
    // calls below pass 2, which shifts each field by 63.
    rc = Util.aggRc(rc, controllaTRecB_Residenza(1));
    rc = Util.aggRc(rc, controllaTRecB_DomicilioFiscale(1));
    rc = Util.aggRc(rc, controllaTRecB_Caselle());




    // When field 10 or 11 is 1, the spouse identity fields 79-84 are required (2967) and the
    // spouse residence and domicile are checked.
    if ((BI(10) == 1) || (BI(11) == 1)) {
      if (Util.isNonValorizzato(BS(79))) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB79", "", "");
      }
      if (BS(80).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB80", "", "");
      }

      if (BS(81).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB81", "", "");
      }

      if (BS(82).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB82", "", "");
      }

      if (BI(83) == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB83", "", "");
      }

      if (BS(84).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB84", "", "");
      }
      rc = Util.aggRc(rc, controllaTRecB_Residenza(2));
      rc = Util.aggRc(rc, controllaTRecB_DomicilioFiscale(2));

    } else if (Util.esisteAlmenoUnCampo(recordB, 79, 122)) {
      // Without those boxes, any value from field 79 to 122 is reported once, with 2841.
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841", "XXB10", "", "");
    }

    rc = Util.aggRc(rc, controllaTRecB_Sostituto());

    // The tutor box (field 12) and the TD section must appear together; either one alone is
    // reported.
    boolean hoCasellaTutore = (BI(12) == 1);

    if (hoCasellaTutore && !dich.esisteQuadro("TD")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949", "XXB", "", "");
    }

    if (!hoCasellaTutore && dich.esisteQuadro("TD")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840", "XXB", "", "");
    }

    // Field 23 equal to 7 or 8 requires the tutor box, and the box requires one of those values.
    if (((BI(23) == 7) || (BI(23) == 8)) && !hoCasellaTutore) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2934", "XXB", "", "");
    }

    if ( ( (BI(23) != 7) && (BI(23) != 8) ) && (hoCasellaTutore) ) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2924", "XXB", "", "");
    }

    if (dich.esisteQuadro("TD")) {
      rc = Util.aggRc(rc, controllaTD());
    }

    rc = Util.aggRc(rc, controllaTRecB_Scelte());
    rc = Util.aggRc(rc, controllaTRecB_AssistenzaFiscale());

    // verifica validita' dei campi: "EE" non e' ammesso
    final int[] codiceCampo = { 25, 37, 41, 88, 100, 104, 65 };

    // The listed fields may not hold EE. restituisciCodiceCampo names each field: 104 becomes
    // XXX04 and 65 becomes XXB65.
    for (int i = 0; i < codiceCampo.length; i++) {
      if (BS(codiceCampo[i]).trim().equals("EE")) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codiceCampo[i]), BS(codiceCampo[i]), "");
      }
    }

    return rc;
  }

  public String getVersione() {
    return "1.0.3";

  }

  /**
   * Fills the XD or YD summary rows from the sports income of the D section: income and
   * withholding of every module whose row 004 code is 9, the taxable band, the tax at 23% and the
   * regional surcharge. liquida calls it before the checks because liquidaPL05, liquidaPL25,
   * liquidaPLParteA and liquidaPLParteC1 read these rows.
   */
  private void impostaDatiAttivitaSportive(String quadro) {

    int numMaxMod = 0;
    String mod1 = "00000001";

    double C1 = 0.0;
    double C3 = 0.0;
    double C4 = 0.0;
    double R1 = 0.0;
    double R2 = 0.0;
    double R3 = 0.0;
    double A1 = 0.0;
    double A2 = 0.0;
    double A3 = 0.0;

    String colonna;
    String QuadroD;
    String QuadroF;
    String QuadroFam;
    String XD;

    if (quadro.equals("DD")) {
      colonna = "001";
      QuadroD = "DD";
      QuadroF = "FD";
      QuadroFam = "PD";
      XD = "XD";
    } else {
      colonna = "002";
      QuadroD = "DC";
      QuadroF = "FC";
      QuadroFam = "PC";
      XD = "YD";
    }

    numMaxMod = dich.maxModuliDaQuadro(QuadroD);

    // somma redditi e ritenute dei moduli con codice 9
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);

      // Only modules with code 9 in row 004 column 001 contribute; column 002 is the income and
      // column 004 the withholding.
      if (D(QuadroD + "004" + "001" + mioModello) == 9) {
        C1 = C1 + D(QuadroD + "004" + "002" + mioModello);
        R1 = R1 + D(QuadroD + "004" + "004" + mioModello);
      }
    }

    // A1, the amount in quadro F row 002 column 004, is compared with the recomputed surcharge
    // below.
    A1 = D(QuadroF + "002" + "004" + mod1);

    // The taxable band C3 is 0 up to 7500, the excess over 7500 up to 28158, and fixed at 20658
    // beyond that. 20658 is 28158 minus 7500, so the band is continuous. Example: C1 = 10000 gives
    // C3 = 2500; C1 = 30000 gives 20658.
    if (C1 <= 7500) {
      C3 = 0.0;
    }

    if ( (C1 > 7500) &&  (C1 <= 28158)) {
      C3 = C1 - 7500;
    }

    if (C1 > 28158) {
      C3 = 20658.0;
    }

    // C4 is the part of C1 above 28158, never negative: 30000 gives 1842. liquidaPL05 adds it to
    // PL005.
    C4 = C1 - 28158;
    if (C4 < 0) {
      C4 = 0.0;
    }

    // Tax on the band at 23%, rounded: 20658 gives 4751. R3 is the withholding above that tax, or
    // 0 when the tax exceeds it.
    R2 = Math.round(C3 * 0.23);
    R3 = R1 - R2;
    if (R3 < 0) {
      R3 = 0.0;
    }

    // The first value of pf.restituisciNumFigli and the equal-prospect test are passed to
    // pf.liquidaAddizionaleRegionale together with the band C3.
    int comodo2[] = pf.restituisciNumFigli(QuadroFam);
    boolean ProspettoDicConUguali = prospettoDicConUguali();

    A2 = pf.liquidaAddizionaleRegionale("730" + colonna, C3,comodo2[0], ProspettoDicConUguali);

    // A3 is what remains of A1 after A2, never negative.
    A3 = A1 - A2;
    if (A3 < 0) {
      A3 = 0.0;
    }

    // inserisciCampo rounds every value, so a C1 of 1234.5 is stored as 1235.
    inserisciCampo(XD + "001" + "001" + mod1, C1);
    inserisciCampo(XD + "001" + "003" + mod1, C3);
    inserisciCampo(XD + "001" + "004" + mod1, C4);
    inserisciCampo(XD + "002" + "001" + mod1, R1);
    inserisciCampo(XD + "002" + "002" + mod1, R2);
    inserisciCampo(XD + "002" + "003" + mod1, R3);
    inserisciCampo(XD + "003" + "001" + mod1, A1);
    inserisciCampo(XD + "003" + "002" + mod1, A2);
    inserisciCampo(XD + "003" + "003" + mod1, A3);

  }

	private void impostaDatiQuadroC(String quadro) {

		String colonna;
		String QuadroC, RC , XC;
		String mod1 = "00000001";
		double sezI = 0;
		double sezII = 0;
		double lavDip = 0;
		double pens = 0;
		double totLavDipConDeduz = 0;
		double altriRedditi = 0;

		if (quadro.equals("CD")) {
			colonna = "001";
			QuadroC = "CD";
			RC = "RC";
			XC = "XC";
		} else {
			colonna = "002";
			QuadroC = "CC";
			RC = "SC";
			XC = "YC";
		}

		double lavSoc = 0;

		int numMaxMod = ((Modello) this).getDichiarazione().maxModuliDaQuadro(QuadroC);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String miaRiga;
			String mioModello = Util.formNum(8, indmod);

			// In rows 1 to 3, column 003 is the amount and column 001 the type: 0 or 2 go to
			// lavDip, 1 to pens and 3 to lavSoc. Every row goes to sezI whatever its type.
			for (int indriga = 1; indriga <= 3; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				sezI += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 0
						|| D(QuadroC + miaRiga + "001" + mioModello) == 2)
					lavDip += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 1)
					pens += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 3)
					lavSoc += D(QuadroC + miaRiga + "003" + mioModello);
			}
			// Rows 5 to 7, column 002, form section II.
			for (int indriga = 5; indriga <= 7; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				sezII += D(QuadroC + miaRiga + "002" + mioModello);
			}
		}
		// Other income is PL001 to PL005 minus PL007 and minus lavSoc, taken from the declared PL
		// rows.
		altriRedditi = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1)
				+ D("PL003" + colonna + mod1) + D("PL004" + colonna + mod1)
				+ D("PL005" + colonna + mod1) - D("PL007" + colonna + mod1)
				- lavSoc;

		// The flag is 1 when other income is at most 9296. Example: PL001 to PL005 totalling
		// 10000, PL007 of 500 and lavSoc of 300 give 9200, so the flag is 1.
		if (altriRedditi <= 9296) {
			inserisciCampo(XC + "005001" + mod1, 1);
		} else {
			inserisciCampo(XC + "005001" + mod1, 0);
		}

		totLavDipConDeduz = lavDip;
		// The flag is read back right after it is written. With flag 0 the type-3 income counts
		// with the employment income; with flag 1 it is left out here, and liquidaPL06 subtracts
		// it from PL006.
		if (D(XC + "005001" + mod1) == 0) {
			totLavDipConDeduz += lavSoc;
		}

		inserisciCampo(RC + "005001" + mod1, lavSoc);
		inserisciCampo(RC + "005002" + mod1, sezI);
		inserisciCampo(RC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);

	}


	//funzioni di utilita' locali
	private boolean inserisciCampo(String codice,double valore) {
		// Writes only to keys whose first letter is R, X, S, Y or Z. Any other key returns false
		// and leaves the declaration unchanged, so declared rows such as PL, AD or ED are never
		// overwritten. The value is rounded first: 123.5 is stored as 124 and 123.4 as 123.
		if (!codice.substring(0,1).equals("R") &&
			!codice.substring(0,1).equals("X") &&
			!codice.substring(0,1).equals("S") &&
			!codice.substring(0,1).equals("Y") &&
			!codice.substring(0,1).equals("Z") ) return false;
		// Rounding here means every summary and regime row holds whole units, so later comparisons
		// against them without tolerance compare whole numbers.
		valore = Math.round(valore);
		dich.scriviValoreCampo(codice, valore);
		return true;
	  }




	/**
	 * Entry point for one declaration. The order of the steps matters, because later steps read
	 * the summary rows and varGlob values that earlier ones write.
	 */
	public int liquida() {

		// Rebuilt on every call, so the liquidators created below see this declaration's record B
		// and dich.
		doc = new ContenutoDocumento(recordB,dich);

		int rc = 0;

		// Severity for confirmable gaps: 8 with flagConferma, 14 without. Severity 16 marks
		// incoherent data.
		codGravConferma = flagConferma ? 8 : 14;
		codGravDatiIncoerenti = 16;

		// The trimmed code from field 2 labels every diagnostic of this run.
		codFiscDichiarante = BS(2).trim();

		impostaCostanti();

		// pf keeps state between declarations. The spouse-deduction flag is set back to true and
		// the list of rejected family codes is emptied before liquidaFamiliari and
		// liquidaFamiliariBis may change them.
		pf.detrazioneConiuge = true;
		pf.CFfamiliariScartati = new Vector<>();

		// Summary rows come first, because liquidaC, liquidaF, liquidaPL and the record B checks
		// read the XD/YD and RC/XC/SC/YC values written here.
		if (dich.esisteQuadro("DD")) impostaDatiAttivitaSportive("DD");
		if (dich.esisteQuadro("DC")) impostaDatiAttivitaSportive("DC");

		if (dich.esisteQuadro("CD")) impostaDatiQuadroC ("CD");
		if (dich.esisteQuadro("CC")) impostaDatiQuadroC ("CC");

		// Record B is checked before the sections. Its domicile check stores the comune rates in
		// varGlob, and its boxes check stores the RecB flags.
		rc = Util.aggRc(rc, controllaTRecB());

		// The family checks run before liquidaPL, which reads the family tolerance and the
		// pf.detrazioneConiuge value they set.
		if (dich.esisteQuadro("PD")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PD"));
		}
		if (dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PC"));
		}
		// The cross-check over both family sections runs once if either section exists.
		if (dich.esisteQuadro("PD") || dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliariBis());
		}


		if (dich.esisteQuadro("AD")) rc = Util.aggRc(rc, liquidaA("AD"));
		if (dich.esisteQuadro("AC")) rc = Util.aggRc(rc, liquidaA("AC"));

		if (dich.esisteQuadro("BD")) rc = Util.aggRc(rc, liquidaB("BD"));
		if (dich.esisteQuadro("BC")) rc = Util.aggRc(rc, liquidaB("BC"));

		if (dich.esisteQuadro("CD")) rc = Util.aggRc(rc, liquidaC("CD"));
		if (dich.esisteQuadro("CC")) rc = Util.aggRc(rc, liquidaC("CC"));

		if (dich.esisteQuadro("DD")) rc = Util.aggRc(rc, liquidaD("DD"));
		if (dich.esisteQuadro("DC")) rc = Util.aggRc(rc, liquidaD("DC"));

		if (dich.esisteQuadro("ED")) rc = Util.aggRc(rc, liquidaE("ED"));
		if (dich.esisteQuadro("EC")) rc = Util.aggRc(rc, liquidaE("EC"));

		if (dich.esisteQuadro("FD")) rc = Util.aggRc(rc, liquidaF("FD"));
		if (dich.esisteQuadro("FC")) rc = Util.aggRc(rc, liquidaF("FC"));

		if (dich.esisteQuadro("GD")) rc = Util.aggRc(rc, liquidaG("GD"));
		if (dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaG("GC"));

		if (dich.esisteQuadro("ID")) rc = Util.aggRc(rc, liquidaI("ID"));
		if (dich.esisteQuadro("IC")) rc = Util.aggRc(rc, liquidaI("IC"));


		// The domicile-for-acts liquidator runs with its section, a configuration name and the
		// record B field it refers to. Its result is not folded into rc.
		if (dich.esisteQuadro("ND")) {
			((Liquidatore)new DomiciliazioneAtti(doc,"ND","73007_DomiciliazioneAtti_001","B26")).liquida();
		}
		if (dich.esisteQuadro("NC")) {
			((Liquidatore)new DomiciliazioneAtti(doc,"NC","73007_DomiciliazioneAtti_002","B89")).liquida();
		}

		// The PL checks come after all sections. The exclusion-box check must follow them because
		// it reads the severities stored in varGlob by the section checks and by
		// controllaTRecB_Caselle.
		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());
		// Folds in Costanti.restituisciRC; impostaCostanti called Costanti.azzeraRC at the start
		// of this run.
		rc = Util.aggRc(rc, Costanti.restituisciRC());

		return rc;
	}

	/**
	 * Checks each land row of quadro AD or AC (rows 1 to 8 in every module) for coherence of
	 * title, rent, special case, days and percentage. Uses severity 12 throughout and stores the
	 * result in varGlob under the section name.
	 */
	private int liquidaA(String quadro) {

		int rc = 0;
		String quadroRiga ="";

		String mod1 = "00000001";

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String miaRiga;
			String mioModello = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 8; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				quadroRiga = quadro+miaRiga;

				if (dich.esisteQuadroRigaModello(quadroRiga+mioModello)) {

					// Column 002 is the title, 006 the rent and 007 the special-case code.
					long titolo = L(quadroRiga+"002" + mioModello);
					long canone = L(quadroRiga+"006" + mioModello);
					long casiPart = L(quadroRiga+"007" + mioModello);

					// Title 7 with a non-zero column 001 and special case 4, 5 or 6 is reported
					// with 2905. The key carries three blanks in place of the column, which names
					// the whole row.
					if ((L(quadroRiga+"001" + mioModello) != 0)  &&
						 (titolo == 7) && ((casiPart == 4)||(casiPart == 5)||(casiPart == 6))) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2905", quadroRiga + "   " + mioModello, "", "");

					// A missing title is reported on column 002 itself.
					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
					}
					// Title 2 requires a rent, and any other title forbids one: title 2 with rent
					// 0 gives 2906, and title 1 with rent 300 gives 2907.
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2906", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2907", quadroRiga + "   " + mioModello, "", "");
					}
					// The allowed special cases depend on the title: up to 3 for title 1, any but
					// 3 for titles 2 and 3, none for titles 5 and 6.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2 || titolo == 3) && casiPart==3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 5 || titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}

					// Days (column 004) and percentage (column 005) are required on every existing
					// row.
					if (L(quadroRiga+"004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
					}
					if (D(quadro+miaRiga+"005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");
					}
				}
			}
		}
		// Column 008 of row 1, module 1, must be zero or absent. liquidaPL01_PL02 tests this
		// column to chain rows into plots.
		if (dich.esisteQuadroRigaModello(quadro+"001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2970", quadro + "001008" + mod1, "", "");
			}
		}
		// The stored value is the earlier varGlob value for this section folded with this run's
		// code; liquidaPLEsclusione compares it with 12.
		varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
		return rc;
	 }

	// /////////////////////////////////////////////////////////////////
	// Liquida il quadro B
	private int liquidaB (String quadro) {
		// Checks quadro BD or BC: building rows 1 to 10 and contract rows 11 to 13 in every
		// module. rendita, flagDetCedCasiPart, mem_sezione and the two mem_code flags describe the
		// current group. A row with column 007 not equal to 1 opens a group; a row with 007 equal
		// to 1 continues it and is compared with the opening row.
		int ris = 0;
		String moduloParticolare = "00000001";
		long rendita = 0;
		long flagDetCedCasiPart = 0;
		String mem_sezione = " ";
		boolean mem_code_mono = false;
		boolean mem_code_plur = false;

		int maxmod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= maxmod; indmod++) {
			String mioModello = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 10; indriga++) {
				String riga = Util.formNum(3, indriga);
				String quadroriga = quadro + riga;

				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					long rendita_riga = L(quadroriga + "001" + mioModello);
					long uso_immobile = L(quadroriga + "002" + mioModello);
					long mesi_possesso = L(quadroriga + "003" + mioModello);
					double perc_possesso = D(quadroriga + "004" + mioModello);
					long canone = L(quadroriga + "005" + mioModello);
					long tipol_imm = L(quadroriga + "006" + mioModello);
					// A zero rendita is accepted only for tipol 3.
					if ((rendita_riga == 0) && (tipol_imm != 3)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "001" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}

					// A continuation row must repeat the opening row's rendita, unless the opening
					// row, this row or the row just before it has tipol 3.
					if (L(quadroriga + "007" + mioModello) == 1) {
						// Row 1 of a later module continues from row 010 of the previous module.
						// This case uses the confirmation severity; the in-module case below uses
						// 16. Example: opening rendita 800 and a continuation with 750 and no
						// tipol 3 give 2918.
						if ((indriga == 1) && (indmod > 1)
								&& (D(quadroriga + "001" + mioModello) != rendita)
								&& (flagDetCedCasiPart != 3)
								&& (D(quadroriga + "006" + mioModello) != 3)
								&& (D(quadro + "010006"
										+ Util.formNum(8, indmod - 1)) != 3)) {
							String cod_tributo = "2918";
							String chiave_gen = quadro + riga + "001"
									+ mioModello;
							ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}
						if ((indriga != 1)
								&& (D(quadroriga + "001" + mioModello) != rendita)
								&& (flagDetCedCasiPart != 3)
								&& (D(quadroriga + "006" + mioModello) != 3)
								&& (D(quadro + Util.formNum(3, indriga - 1)
										+ "006" + mioModello) != 3)) {
							String cod_tributo = "2918";
							String chiave_gen = quadro + riga + "001"
									+ mioModello;
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}
						// Column 008 of a continuation row, when present, must be a known
						// cadastral code and must equal the opening row's column 008.
						if ((dich.esisteCampo(quadro + riga + "008"
								+ mioModello))
								&& (!ComuniProvincia.esisteCodCat(S(quadro
										+ riga + "008" + mioModello)))) {
							String cod_tributo = "1012";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							String extrachiave = S(quadro + riga + "008"
									+ mioModello);
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, extrachiave, "");
						}
						if ((dich.esisteCampo(quadro + riga + "008"
								+ mioModello))
								&& (!S(quadro + riga + "008" + mioModello)
										.equals(mem_sezione))) {
							String cod_tributo = "1208";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							String extrachiave = S(quadro + riga + "008"
									+ mioModello);
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, extrachiave, "");
						}
						// Within one group, rows with column 008 and rows without it may not be
						// mixed. Once both kinds are seen, 1209 is raised, and raised again on
						// each later row of the group.
						if (dich.esisteCampo(quadro + riga + "008"
								+ mioModello)) {
							mem_code_mono = true;
						} else {
							mem_code_plur = true;
						}
						if (mem_code_mono && mem_code_plur) {
							String cod_tributo = "1209";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}

					} else {
						// An opening row: its rendita, tipol and column 008 become the reference
						// for the continuation rows that follow, and the mixing flags restart.
						rendita = L(quadro + riga + "001" + mioModello);
						flagDetCedCasiPart = L(quadro + riga + "006"
								+ mioModello);
						mem_sezione = S(quadro + riga + "008" + mioModello);
						mem_code_mono = false;
						mem_code_plur = false;
					}

					// Uso is required. Months and percentage are required except for uso 7, and
					// for uso 7 they must be empty (warnings 2909 and 2910).
					if (uso_immobile == 0) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "002" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((mesi_possesso == 0) && (uso_immobile != 7)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((mesi_possesso != 0) && (uso_immobile == 7)) {
						String cod_tributo = "2909";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, CODWARNING, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((perc_possesso == 0) && (uso_immobile != 7)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((perc_possesso != 0) && (uso_immobile == 7)) {
						String cod_tributo = "2910";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, CODWARNING, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Uso 3, 4 and 8 need a rent unless tipol is 4, and any uso outside 1, 3, 4
					// and 8 forbids a rent. Example: uso 2 with rent 600 gives 2912.
					if (Util.isInside(uso_immobile, "3,4,8,") && (canone == 0)
							&& (tipol_imm != 4)) {
						String cod_tributo = "2911";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((!Util.isInside(uso_immobile, "1,3,4,8,"))
							&& (canone != 0)) {
						String cod_tributo = "2912";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Tipol 1 or 3 requires uso 9. Tipol 4, 5 or 6 requires one of the uses 1, 3,
					// 4 or 8.
					if (Util.isInside(tipol_imm, "1,3,") && (uso_immobile != 9)) {
						String cod_tributo = "2913";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 4)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1203";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 5)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1204";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 6)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1205";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Uso 8 needs a contract in rows 11 to 13 that points to this row and module,
					// found by liquidaBRicercaContratto.
					if ((uso_immobile == 8)
							&& (!liquidaBRicercaContratto(quadro, indriga,
									indmod))) {
						String cod_tributo = "2915";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}

					// Column 009 is refused on continuation rows, and also when the row has
					// neither a rendita (outside tipol 3) nor a uso.
					if ((L(quadroriga + "009" + mioModello) > 0)
							&& (L(quadroriga + "007" + mioModello) == 1)) {
						String cod_tributo = "1200";
						String chiave_gen = quadroriga + "009" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((L(quadroriga + "009" + mioModello) > 0)
							&& (((L(quadroriga + "001" + mioModello) == 0) && (tipol_imm != 3)) || (L(quadroriga
									+ "002" + mioModello) == 0))) {
						String cod_tributo = "1201";
						String chiave_gen = quadroriga + "009" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Tipol 6 with column 003 above 182 is reported with the value.
					if ((tipol_imm == 6) && (mesi_possesso > 182)) {
						String cod_tributo = "1202";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, mesi_possesso, "");
					}
					// An opening row must carry column 008.
					if ((!dich.esisteCampo(quadroriga + "008" + mioModello))
							&& (L(quadroriga + "007" + mioModello) == 0)) {
						String cod_tributo = "1207";
						String chiave_gen = quadroriga + "008" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
				}
			}

			// Contract rows 11 to 13: column 003 is required and must not be later than the limit
			// date in the call. Columns 004, 005, 007, A07 and 008 are reported when they equal
			// the string "0", and A07 must be a known cadastral code.
			for (int indriga = 11; indriga <= 13; indriga++) {
				String riga = Util.formNum(3, indriga);
				String quadroriga = quadro + riga;

				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					if (D(quadroriga + "003" + mioModello) == 0) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					} else if (!Util.isData1minoreUgualeData2(S(quadroriga
							+ "003" + mioModello), "31122007")) {
						String cod_tributo = "1206";
						String chiave_gen = quadroriga + "003" + mioModello;
						String extrachiave = S(quadroriga + "003" + mioModello);
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, extrachiave, "");
					}
					if (S(quadroriga + "004" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "005" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "005" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "007" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "007" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "A07" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "A07" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante, cod_tributo,
								chiave_gen, "", "");
					} else if (!ComuniProvincia.esisteCodCat(S(quadroriga
							+ "A07" + mioModello))) {
						String cod_tributo = "1012";
						String chiave_gen = quadroriga + "A07" + mioModello;
						String extrachiave = S(quadroriga + "A07" + mioModello);
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, extrachiave, "");
					}
					if (S(quadroriga + "008" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "008" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
				}
			}
		}
		// Row 1 of module 1 may not carry column 007, the continuation marker used above.
		if (dich.esisteQuadroRigaModello(quadro + "001" + moduloParticolare)) {
			if (L(quadro + "001007" + moduloParticolare) != 0) {
				String cod_tributo = "2970";
				String chiave_gen = quadro + "001007" + moduloParticolare;
				ris = Diagnostici.DIA(ris, 12, codFiscDichiarante, cod_tributo,
						chiave_gen, "", "");
			}
		}
		// Stores the section's folded severity in varGlob for liquidaPLEsclusione, as liquidaA
		// does.
		varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob
				.ricavaImporto(quadro), ris));
		return ris;
	}
	
	// ///////////////////////////////////////////////////////////////
	// Subroutine di ricerca adeguatezza linea contratto
	private boolean liquidaBRicercaContratto(String quadro, int riga, int modulo) {
		// Searches rows 11 to 13 of every module for a contract whose column 001 equals the
		// building row and whose column 002 equals the module, or is 0 when the building is in
		// module 1. Returns true at the first match. Example: a building in row 4 of module 2
		// needs a contract with 001 = 4 and 002 = 2.
		boolean esito = false;
		int maxmod = dich.maxModuliDaQuadro(quadro);
		for (int tempmod = 1; tempmod <= maxmod; tempmod++) {
			String mioModello = Util.formNum(8, tempmod);
			for (int tempriga = 11; tempriga <= 13; tempriga++) {
				String riga_quadro = Util.formNum(3, tempriga);
				String quadroriga = quadro + riga_quadro;
				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					long ordine_rif = L(quadroriga + "001" + mioModello);
					long mod_ordine_rif = L(quadroriga + "002" + mioModello);
					if ((ordine_rif == riga)
							&& ((mod_ordine_rif == modulo) || ((mod_ordine_rif == 0) && (modulo == 1)))) {
						esito = true;
						return esito;
					}
				}
			}
		}
		return esito;
	}

/**
 * Controlli e liquidazione dei quadri del modello 730.
 */
	/**
	 Controlla il Quadro C e aggiorna il codice di ritorno del quadro.
	 Comodo: double
	 */
	private int liquidaC(String quadro)
	{
		int     	indmod;
		int     	indriga;
		int     	maxMod;
		int         rc				= 0;
		String  	miaRiga;
		boolean 	flagSezione 	= false;
		String		mioModello;
		String		mod1			= "00000001";
		String		codice			= "";
		String		quadroRiga;
		long		valore			= 0;
		double		comodo			= 0;
		String	 	RG				= "";
		String	 	RH				= "";


//	preparo i nomi dei quadri somma
		if (quadro.equals("CD"))
		{
			// Summary rows for the column, filled earlier by impostaDatiQuadroC.
			RG = "XC";
			RH = "RC";
		}
		else
		{
			RG = "YC";
			RH = "SC";
		}

//	ogni riga presente delle sezioni deve avere il campo principale valorizzato

		maxMod = dich.maxModuliDaQuadro(quadro);

		for (indmod = 1; indmod <= maxMod; indmod++)
		{	
			mioModello = Util.formNum(8,indmod);
		//	ciclo le righe 1,2,3
			for (indriga = 1; indriga <= 3; indriga++)
			{	
				miaRiga 	= Util.formNum(3,indriga);
				quadroRiga = quadro + miaRiga;

				// Rows absent in a module are skipped. An existing row needs column 003 (section
				// I) or column 002 (section II).
				if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
					continue;

			// codice: quadro + riga + campo + modello
				if (D(quadroRiga + "003" + mioModello) == 0)
				{	
					rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "003" + mioModello, "", "");
				}
				else
				{
					// Becomes true as soon as any row of either section, in any module, has its
					// amount.
					flagSezione	= true;
				}
			}

		//	ciclo le righe 5,6,7
			for (indriga = 5; indriga <= 7; indriga++)
			{	
				miaRiga 	= Util.formNum(3,indriga);
				quadroRiga = quadro + miaRiga;

				if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
					continue;
			
				if (D(quadroRiga + "002" + mioModello) == 0)
				{	
					rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
				}
				else
				{
					flagSezione	= true;
				}
			}
		}

	//	le righe 8-11 richiedono almeno una riga valorizzata nelle sezioni precedenti
		codice  = quadro + "008001" + mod1;
		// Rows 008 to 011 column 001 in module 1 are accepted only when flagSezione is true; rows
		// 010 and 011 share code 2879.
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2877", codice, valore, "");

		codice  = quadro + "009001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2878", codice, valore, "");

		codice  = quadro + "010001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2879", codice, valore, "");

		codice  = quadro + "011001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2879", codice, valore, "");

		comodo  = D(RH + "005002" + mod1) - D(RG + "005004" + mod1); 

		codice  = quadro + "004001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && comodo == 0)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2973", codice, valore, "");

		// Days in column 002 need pension income in XC/YC row 005 column 004.
		codice  = quadro + "004002" + mod1;
		valore	= L(codice); 
		if (valore != 0 && D(RG + "005004" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2974", codice, valore, "");

	//	la somma dei giorni non può superare l'anno
		comodo  = D(quadro + "004001" + mod1) + D(quadro + "004002" + mod1); 
		// The two day counts together may not exceed 365: 200 + 200 = 400 gives 2975.
		if (comodo > 365)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2975", 
					 quadro + "004001" + mod1, comodo, "");

		varGlob.scriviImporto(quadro, Util.aggRc((int)(varGlob.ricavaImporto(quadro)), rc));

		return rc;
	}

	/**
	 Controlla il Quadro D e aggiorna il codice di ritorno del quadro.
	 */
	private int liquidaD(String quadro)
	{
		// Checks quadro DD or DC, rows 1 to 6 of every module: the type code in column 001 and the
		// amounts specific to each row. Stores the result in varGlob under the section name.
		int     	indmod;
		int     	indriga;
		int     	maxMod;
		int     	rc              = 0;
		String  	riga;
		String  	modello;
		String  	quadroRiga;
		long		spese;

		maxMod = dich.maxModuliDaQuadro(quadro);

		for (indmod = 1; indmod <= maxMod; indmod++)
		{	
			modello = Util.formNum(8,indmod);

			for (indriga = 1; indriga <= 6; indriga++)
			{	
			// codice: quadro + riga + campo + modello
				riga 		= Util.formNum(3,indriga);
				quadroRiga = quadro + riga;

				if (!dich.esisteQuadroRigaModello(quadroRiga + modello))
					continue;
			
				// Every existing row needs its code in column 001; a missing code uses the
				// confirmation severity.
				if (L(quadroRiga + "001" + modello) == 0)
				{	
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "001" + modello, "", "");
				}

				// Rows 1 to 4 also need the amount in column 002.
				if (indriga <= 4)
				{
					if (L(quadroRiga + "002" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + modello, "", "");
					}
				}

				// Row 4: column 003 is refused for codes 4, 5, 6 and 9, and may not exceed column
				// 002. Example: 002 = 1000 with 003 = 1200 gives 2876 with both values.
				if (indriga == 4)
				{
					spese = L(quadroRiga + "003" + modello); 
					if (spese != 0 && Util.isInside(L(quadroRiga + "001" + modello), "4,5,6,9,"))
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2875", 
								 quadroRiga + "   " + modello, "", "");

					if (spese > L(quadroRiga + "002" + modello))
					{	
						rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2876", 
								 quadroRiga + "   " + modello, 
								 spese, 
								 L(quadroRiga + "002" + modello));
					}
				}
				// Row 5: column 002 equal to 1 is allowed only with code 10. Columns 003 and 004
				// are required, and column 005, when set, may not be below column 004.
				if (indriga == 5)
				{
					if (this.L(quadroRiga + "001" + modello) != 10)
						if (this.L(quadroRiga + "002" + modello) == 1)
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2897", quadroRiga + "002" + modello, "", "");

					if (L(quadroRiga + "003" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "003" + modello, "", "");
					}
					if (L(quadroRiga + "004" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "004" + modello, "", "");
					}
					if (L(quadroRiga + "005" + modello) != 0 && 
						L(quadroRiga + "005" + modello) < L(quadroRiga + "004" + modello))
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2210", quadroRiga + "005" + modello, "", "");
					}
				}
				// Row 6: column 003 is required, and column 004 is required except with code 7.
				if (indriga == 6)
				{
					if (L(quadroRiga + "003" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "003" + modello, "", "");
					}
					if (L(quadroRiga + "004" + modello) == 0 && L(quadroRiga + "001" + modello) != 7)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "004" + modello, "", "");
					}
				}
			}
		}
		varGlob.scriviImporto(quadro, Util.aggRc((int)(varGlob.ricavaImporto(quadro)), rc));

		return rc;
	}


	/**
	 * Runs the four section checks of quadro E in order and returns their combined severity.
	 */
	private int liquidaE(String quadro)
	{
		int rc = 0;

		rc = Util.aggRc(rc,liquidaESezI(quadro));
		rc = Util.aggRc(rc,liquidaESezII(quadro));
		rc = Util.aggRc(rc,liquidaESezIII(quadro));
		rc = Util.aggRc(rc,liquidaESezIV(quadro));
		return rc;
	}

  /*  Funzione di controllo e liquidazione dei dati relativi alla sezione I del
   * quadro E di una singola dichiarazione
   * Ritorna un codice di errore
   */
  private int liquidaESezI(String quadro) {
      int rc = 0;

      String mod1 = "00000001",
          mod2 = "00000002",
          mod3 = "00000003";
      // One counter for each code from 15 to 28 (slot = code minus 15), used to spot codes
      // repeated across rows and modules.
      int[] contatore = new int[14];
      double comodo = 0,
          limite = 0;
      String codice = "";

      int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

      double sommaE1_E3 = this.D(quadro+"001001"+mod1)+ this.D(quadro+"001002"+mod1) +
                          this.D(quadro+"002001"+mod1)+ this.D(quadro+"003001"+mod1);

      if ((this.D(quadro+"001001"+mod1) == 0 && this.D(quadro+"001002"+mod1) == 0 && this.D(quadro+"002001"+mod1) == 0)) {
          limite = 15494; // esente
      }
      else {
          limite = 15365; // esente
      }

      if (this.D(quadro+"000000"+mod1) != 0 && sommaE1_E3 <= limite) {  //  C'è reddito con reddito complessivo <= esente
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2979", quadro+"000000","","");
      }

//  Evidenzia un'anomalia se x002001 > 6197

      codice = quadro+"002001";

      if (this.D(codice+mod1) > 6197) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),6197);
      }

//  Evidenzia un'anomalia se x006001 è compreso tra 0 e 15366
//  nei primi tre modelli

      codice = quadro+"006001";

      if (this.D(codice+mod1) > 0 && this.D(codice+mod1) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod1,this.D(codice+mod1),15366);
      }

      if (this.D(codice+mod2) > 0 && this.D(codice+mod2) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod2,this.D(codice+mod2),15366);
      }

      if (this.D(codice+mod3) > 0 && this.D(codice+mod3) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod3,this.D(codice+mod3),15366);
      }

//  Se x007001 è maggiore di 3615
      codice = quadro+"007001";

      if (this.D(codice+mod1) > 3615) {
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),3615);
      }

//  Se x008001 + x007001 > 2066
      codice = quadro+"008001";

      double c008001 = this.D(codice+mod1);
      double c007001 = this.D(quadro+"007001"+mod1);
      if (c007001 >= 2066) {
        if (c008001 != 0) {
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,c008001,0);
        }
      }
      else {
          comodo = 2066 - c007001;
          if (c008001 > comodo) {
              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",  codice+mod1,c008001,comodo);
          }
      }

      // Anomalia se codice 9 > 2582
      codice = quadro+"009001";

      if (this.D(codice+mod1) > 2582) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),2582);
      }

      // Anomalia se codice 10 > 2582
      codice = quadro+"010001";

      if (this.D(codice+mod1) > 2582) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),2582);
      }

//  Se x011001 è maggiore di PL001+PL002
      String colonna = (quadro.equals("ED")) ? "001" : "002";
      comodo = this.D("PL001"+colonna+mod1) + this.D("PL002"+colonna+mod1);
      codice = quadro+"011001";

      if (this.D(codice+mod1) > comodo) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2860", codice+mod1,this.D(codice+mod1),comodo);
      }

//  Se x012001 è maggiore di 1291
      comodo = 1291;
      codice = quadro+"012001";
      if (this.D(codice+mod1) > 1291) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1), 1291);
      }

      double cod15 = 0,
          cod16 = 0,
          cod17 = 0,
          cod18 = 0,
          cod19 = 0,
          cod20 = 0,
          cod23 = 0,
          cod24 = 0,
          cod25 = 0;
      for (int indmod = 1 ; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          if (this.D(quadro+"006001"+mioModello) > 0 && indmod > 3) {
              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2982", quadro+"006001"+mioModello,"","");
          }
          codice = quadro+"004001"+mioModello;
          comodo = this.D(codice);
          if (comodo > 18076) {
              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027", codice,comodo,18076);
          }
          // I controlli comuni per le righe 015-017
          for (int indriga = 15; indriga <= 17; indriga++) {
             String miaRiga = Util.formNum(3, indriga);
             String quadroRiga = quadro + miaRiga;
             int  codice_onere   = this.I(quadroRiga + "001" +  mioModello);
             long importo = this.L(quadroRiga + "002" + mioModello);
             if (codice_onere != 0 && importo == 0) {
                 rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946", quadroRiga + "   " + mioModello,"","");
             }
             if (codice_onere == 0 && importo != 0) {
                 rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947", quadroRiga + "   " + mioModello,"","");
             }
             int indice = codice_onere - 15;
             if (indice >= 0) {
                 contatore[indice] ++;
             }
             if (codice_onere == 15) {
                 cod15 += importo;
             }
             else if (codice_onere == 16) {
                 cod16 += importo;
             }
             else if (codice_onere == 17) {
                 cod17 += importo;
             }
             else if (codice_onere == 18) {
                 cod18 += importo;
             }
             else if (codice_onere == 19) {
                 cod19 += importo;
             }
             else if (codice_onere == 20) {
                 cod20 += importo;
             }
            else if (codice_onere == 23) {
                cod23 += importo;
            }
            else if (codice_onere == 24) {
                cod24 += importo;
            }
            else if (codice_onere == 25) {
                cod25 += importo;
            }
          }
      }
      for (int i=0; i<contatore.length; i++) {
          String diagn = Util.formNum(4, 2983+i);
          if (contatore[i] > 1) {
              rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn,quadro,"","");
          }
      }

      // codice 15: importo tra 52 e 103291
      if (cod15 != 0 && (cod15 < 52 || cod15 > 103291)) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2861",quadro,cod15,"");
      }

      // codice 16: massimo 2066
      if (cod16 > 2066) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2869",quadro,cod16,2066);
      }

      // codice 17: massimo 1500
      if (cod17 > 1500) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2882",quadro,cod17,1500);
      }

      // codice 18: massimo 1291
      if (cod18 > 1291) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2883",quadro,cod18,1291);
      }

      // codice 19: massimo 2066
      if (cod19 > 2066) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2884",quadro,cod19,2066);
      }

      // codici 20 e 24: massimo 30% di PL006
      String col = (quadro.equals("ED")) ? "001" : "002";
      double PL006 = this.D("PL006"+col+mod1);
      double limite30pc = Math.round(PL006 * 0.3);
      if (cod20 > limite30pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2885",quadro,cod20,limite30pc);
      }
      if (cod24 > limite30pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2938",quadro,cod24,limite30pc);
      }
      // codice 23: massimo 2% di PL006
      double limite2pc = Math.round(PL006 * 0.02);
      if (cod23 > limite2pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2937",quadro,cod23,limite2pc);
      }
      // codice 25: massimo 258
      if (cod25 > 258) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2962",quadro,cod25,258);
      }
     return rc;
  }

  /*  Funzione di controllo e liquidazione dei dati relativi alla sezione II del
   * quadro E di una singola dichiarazione
   * Ritorna un codice di errore
   */
  private int liquidaESezII(String quadro) {
      int rc = 0;

      String mod1 = "00000001";
      int[] contatore = new int[5];
      double comodo  = 0;
      String codice = "";
      int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

      String col = (quadro.equals("ED")) ? "001" : "002";
      double PL006 = this.D("PL006"+col+mod1);

      double[] rigoE23 = {0, 0};
      codice = quadro+"019001";

      if (this.D(codice+mod1) > 1549) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),1549);
      }

      codice = quadro+"020001";

      if (this.D(codice+mod1) > 7231) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),7231);
      }

      //  Evidenzia anomalia se x023002 > x023003
      if (this.D(quadro+"023002"+mod1) > this.D(quadro+"023003"+mod1)) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2963",quadro+"023002"+mod1,this.D(quadro+"023002"+mod1),"");
      }

      // E23
      long c023001 = this.L(quadro + "023001" + mod1);
      boolean trovato = this.dich.esisteAlmenoUnCampo(quadro,"023",new String[] {"002","003","004","005","006"},mod1);

      if (c023001 != 0 && !trovato) {
         rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2944", quadro+"023"+"   "+mod1,"","");
      }
      // verifica valori
      rigoE23 = pf.liquidaPrevidenzaComplementare("730"+col);
      if (Math.abs(this.D(quadro+"023002"+mod1) - rigoE23[0]) > tolleranza_2) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1018",quadro+"023002"+mod1,this.D(quadro+"023002"+mod1), rigoE23[0]);
      }
      if (Math.abs(this.D(quadro+"023003"+mod1) - rigoE23[1]) > tolleranza_2) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1018",quadro+"023003"+mod1,this.D(quadro+"023003"+mod1), rigoE23[1]);
      }

      double cod1 = 0;
      double cod2 = 0;
      double cod3 = 0;
      for (int indmod = 1 ; indmod <= numMaxMod; indmod++) {
         String mioModello = Util.formNum(8, indmod);
         if (this.D(quadro+"022002"+mioModello) > 0 && !this.dich.esisteCampo(quadro+"022001"+mioModello)) {
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2211",quadro+"022"+"   "+mioModello,"","");
         }
         // I controlli comuni per E24
         int  codice_onere   = this.I(quadro + "024001" + mioModello);
         double importo = this.D(quadro + "024002" + mioModello);
         if (codice_onere != 0 && importo == 0) {
             rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946",quadro+"024"+"   "+mioModello,"","");
         }
         if (codice_onere == 0 && importo != 0) {
             rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947",quadro+"024"+"   "+mioModello,"","");
         }
         if (codice_onere == 1) cod1 += importo;
         if (codice_onere == 2) cod2 += importo;
         if (codice_onere == 3) cod3 += importo;
         int indice = codice_onere - 1;
         if (indice >= 0) {
             contatore[indice] ++;
         }
      }
      if (cod1 > 1808) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2964",quadro,cod1,1033);
      }
      // codice 2: massimo 2% di PL006
      double limite5 = Math.round(PL006 * 0.02);
      if (cod2 > limite5 + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2965",quadro,cod2,limite5);
      }
      // codice 3: massimo 10% di PL006, non oltre 70000
      limite5 = Math.round(PL006 * 0.1);
      limite5 = Math.min(70000, limite5);
      if (cod3 > limite5 + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2120",quadro,cod3,limite5);
      }
      for (int i=0; i<contatore.length; i++) {
          String diagn = Util.formNum(4, 2848+i);
          if (contatore[i] > 1) {
              rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn,quadro,"","");
          }
      }
      return rc;
  }

	private int liquidaESezIII( String quadro) {
		int rc=0;
		int eta=0;
		String data_nascita;
		if ( quadro.equals("ED") ) {
			data_nascita=BS(20).trim();
		}
		else {
			data_nascita=BS(83).trim();
		}
		if (data_nascita.length() == 8 )
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8)) ;
		if (eta > 150)
			eta = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro) ;
		int indmod = 1;
		for (; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8,indmod);
			int indriga = 25;
			for (; indriga <= 31; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				String quadroRiga = quadro + miaRiga;
				if ( dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					Liquidatore liquidatore = new Ristrutturazione(doc ,  quadro, indriga,indmod, eta) ;
					liquidatore.liquida();
				}   			
			}
		}	
		return rc;
	}
	
	private int liquidaESezIV( String quadro) {
		int rc=0;
		String mod1 = "00000001"; 
		int indice ;
		int[] contatore = new int[2];
		double giorniInquilini=0;
		double giorniLavoratori=0;
		int numMaxMod=dich.maxModuliDaQuadro(quadro) ;
		for (int indmod=1; indmod <= numMaxMod; indmod++ ) {
			String mioModello = Util.formNum(8, indmod);
			if ( D(quadro +"032002"+ mioModello) != 0.0 &&
					D(quadro +"032001"+ mioModello) == 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2887", quadro+"032001"+mioModello,"","");
			if ( D(quadro +"032002"+ mioModello) == 0.0 &&
					D(quadro +"032001"+ mioModello) != 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2886", quadro+"032002"+mioModello,"","");
			if ( D(quadro +"033002"+ mioModello) != 0.0 &&
					D(quadro +"033001"+ mioModello) == 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2887", quadro+"033001"+mioModello,"","");
			if ( D(quadro +"033002"+ mioModello) == 0.0 &&
					D(quadro +"033001"+ mioModello) != 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2886", quadro+"033002"+mioModello,"","");
			giorniInquilini += D(quadro +"032001"+ mioModello);
			giorniLavoratori += D(quadro +"033001"+ mioModello);
			int  codice_onere  = I(quadro+"035001"+mioModello);
			double importo = D(quadro+"035002"+mioModello);
			if (codice_onere !=0 && importo == 0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2946", quadro+"035"+"   "+mioModello,"","");
			if (codice_onere ==0 && importo != 0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2947", quadro+"035"+"   "+mioModello,"","");
			indice = codice_onere - 1;
			if ( indice >= 0 )
				contatore[indice] ++;
		}
		for ( int i=0; i < contatore.length; i++) {
			String diagn = Util.formNum(4, 2827+i );
			if (contatore[i] > 1)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, diagn,quadro,"","");
		}
		if ( giorniInquilini > 365)
			rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2846",quadro +"032001","","");
		if ( giorniLavoratori > 365)
			rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2847",quadro +"033001","","");
		if ( giorniInquilini <= 365 &&  giorniLavoratori <= 365) {
			if ( giorniInquilini + giorniLavoratori > 365)
				rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2956",quadro,"","");
		}
		
		
		if ( L(quadro +"036001"+mod1) > 1820)
				rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "1027",quadro +"036001"+mod1,(long)L(quadro+"036001"+mod1),(double)1820);
		return rc;
	}
	
	private int liquidaI(String quadro) {
		int rc = 0;
		String mod1 = "00000001"; 
		if ( L(quadro+"001001"+mod1) > 0 && L(quadro+"001002"+mod1) > 0)
				rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2215",quadro+"001002"+mod1,"","");
		varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));	
		return rc;
	}
	
	private boolean prospettoDicConUguali() {
		boolean stessiFigli = false;
		int  numMaxModPD=dich.maxModuliDaQuadro("PD") ;
		int  numMaxModPC =dich.maxModuliDaQuadro("PC") ;

		for (int indmod=1; indmod <= numMaxModPD; indmod++ ) {
			String Modello1 = Util.formNum(8, indmod);
			for (int indriga=2; indriga <= 6; indriga++ ) {
				String Riga = Util.formNum(3, indriga);
				Modello1 = Util.formNum(8, indmod);
				if ((S("PD"+Riga+"001"+Modello1)).equals("F") || S("PD"+Riga+"001"+Modello1).equals("D")){
					stessiFigli = false;
					for ( int indmodCon = 1; indmodCon <= numMaxModPC && ! stessiFigli; indmodCon++ ) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for (int indrigaCon=2; indrigaCon <= 6 && ! stessiFigli; indrigaCon++ ) {
							String RigaCon = Util.formNum(3, indrigaCon);					
							ModelloCon = Util.formNum(8, indmodCon);
							if ((S("PD"+Riga+"001"+Modello1)).equals(S("PC"+RigaCon+"001"+ModelloCon)) ) {
								stessiFigli = true;
							}
						}
					}
					if (! stessiFigli)
						return stessiFigli;
				}
			}
		}
		
		for (int indmod=1; indmod <= numMaxModPC; indmod++ ) {
			String Modello1 = Util.formNum(8, indmod);
			for (int indriga=2; indriga <= 6; indriga++ ) {
				String Riga = Util.formNum(3, indriga);
				Modello1 = Util.formNum(8, indmod);
				if ((S("PC"+Riga+"001"+Modello1)).equals("F") || S("PC"+Riga+"001"+Modello1).equals("D")){
					stessiFigli = false;
					for ( int indmodCon = 1; indmodCon <= numMaxModPD && ! stessiFigli; indmodCon++ ) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for (int indrigaCon=2; indrigaCon <= 6 && ! stessiFigli; indrigaCon++ ) {
							String RigaCon = Util.formNum(3, indrigaCon);					
							ModelloCon = Util.formNum(8, indmodCon);
							if ((S("PC"+Riga+"001"+Modello1)).equals(S("PD"+RigaCon+"001"+ModelloCon)) ) {
								stessiFigli = true;
							}
						}
					}
					if (! stessiFigli)
						return stessiFigli;
				}
			}
		}
		
		return stessiFigli;
	}
	
	private int liquidaFamiliariBis() {
		int rc=0;
		double comodo=0;
		Vector codFisc=new Vector() ;
		Vector mesi= new Vector();
		Vector casi= new Vector();
		double mesiTot=0;
		String mioCF;
	
		int numMaxMod = Math.max(dich.maxModuliDaQuadro("PD"),dich.maxModuliDaQuadro("PC")) ;
		//codice 2122 valori presenti sia in PD che in PC - warning
		if (D("PD001005"+mod(1))!=0 && D("PC001005"+mod(1))!=0)
			rc =Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2122","PD001005"+mod(1),"","") ;
		for (int indmod=1; indmod <= numMaxMod; indmod++ ) {
			String mioModello = Util.formNum(8, indmod);
			for ( int i=1;i<=2; i++) {  
				String mioQuadro = i == 1 ? "PD" : "PC";				
				for (int indriga=1; indriga <= 6; indriga++ ) {
					String miaRiga = Util.formNum(3, indriga);
					String quadroRiga = mioQuadro + miaRiga;
					String mioValore = S(quadroRiga + "004" + mioModello );
					if ( ! mioValore.equals("0")) {
						// percentuale: 100 se B07 vale C, altrimenti quella del campo A07
						if ( S(quadroRiga + "B07"+ mioModello).equals("C") )
							comodo=100; 
						else	{ 
							comodo=D(quadroRiga + "A07"+ mioModello); }
						 
						int indiceCF=-1;
						for (Enumeration listaCF=codFisc.elements(); listaCF.hasMoreElements()==true;) {
							mioCF=(String)listaCF.nextElement();
							if (mioCF.equals(mioValore)){
								indiceCF=codFisc.indexOf(mioCF);
								break;
							}
						}
					
						if (indiceCF == -1) { 
							codFisc.addElement(mioValore);
							mesi.addElement(String.valueOf((D(quadroRiga+"005"+mioModello)*comodo)));
						}
						else {
							mesiTot=Util.valoreDouble((String)mesi.elementAt(indiceCF))+D(quadroRiga+"005"+mioModello)*comodo;
							mesi.removeElementAt(indiceCF);
							mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
						}
					}
							
				}
			}
		}
		int indiceCF=0;
		for (Enumeration listamesi=mesi.elements(); listamesi.hasMoreElements()==true;) {
			mesiTot=Util.valoreDouble((String)listamesi.nextElement());
			if (mesiTot>1200) {
				mioCF=(String)codFisc.elementAt(indiceCF);
				rc =	Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926","PE",(String)codFisc.elementAt(indiceCF),"" ) ;				
				if (! pf.restituisciCFfamiliariScartati(mioCF)   ) 
					pf.CFfamiliariScartati.addElement(mioCF);
			}
			indiceCF++;
		}
		return rc;
	}



	private int liquidaPL() { 
		int rc=0;

		for ( int indcol=1; indcol <= 2 ; indcol++)
			rc=Util.aggRc(rc,liquidaPLParteA(indcol));
		
		for ( int indcol=1; indcol <= 2 ; indcol++) {
			rc=Util.aggRc(rc,liquidaPLParteB(indcol));
			rc=Util.aggRc(rc,liquidaPLCoerenzaDichiarati(indcol));
			rc=Util.aggRc(rc, liquidaPLParteC1(indcol));
			rc=Util.aggRc(rc,liquidaPLParteC2(indcol));
			rc=Util.aggRc(rc,liquidaPLParteC3(indcol));
		}

		rc=Util.aggRc(rc, liquidaEsonero(1));

		
		if (  BI(10)==1 )
			rc=Util.aggRc(rc, liquidaEsonero(2));

		
		rc=Util.aggRc(rc,liquidaPLParteC4());

		
		return rc;
	}


	private double[] liquidaDominicale_1_7(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart){
		double[] dominicale={0.0,0.0};


		
		//caso 1
		if (d_casipart==0 || d_casipart ==3) {
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		} else if (d_casipart == 1) 
			//caso 2
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365.0) * d_perc / 100 * 0.3 ;
		else if (d_casipart == 2) {
			//caso 3 
			dominicale[0] =0;
		}
		//titolo 2
		dominicale[1] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		return dominicale;
	}



	private double[] liquidaDominicale_2_3(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart){
	/*	cod_Titolo== 2 || cod_Titolo==3 (uso gratis e conto terzi
		cod_Titolo== 5 || cod_Titolo==6 (enti non commerciali e  societa') */
		double[] dominicale={0.0,0.0};

		//titolo 2 
		if ( d_casipart==0)
		//stessa partita 
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		else if ( d_casipart==1) { //comodato continuativo
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100 * 0.3;
		} else if ( d_casipart==2 || d_casipart==6   ) { //comunita' di recupero e esercizio pertinenze
			dominicale[0] =0;
		}else if ( d_casipart== 4 ) { //terreni montani
			dominicale[0] = (d_dominicale * d_giorni / 365) * d_perc / 100;
		}else if ( d_casipart==5) { //terreni  montani comodato
			dominicale[0] = (d_dominicale * d_giorni / 365) * d_perc / 100 * 0.3;
		}

		
		//titolo 3 titolo 5 o 6 R-uno
		if (d_casipart <=3 ) {
			dominicale[1] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		}
		else {
			dominicale[1] = (d_dominicale * d_giorni / 365) * d_perc / 100;
		}
		return dominicale;
	}
	
	private double liquidaAgrario(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart) {
		double agrario=0;
		double rivalutazione=0;
		if (d_casipart == 4) {
			rivalutazione = 1;
		}
		else {
			rivalutazione = (1.7);
		}
			agrario = ((d_agrario * rivalutazione * d_giorni / 365.0) * d_perc / 100);

		if (d_titolo == 2 || d_titolo == 3) {
			// comodato usofruito - imposta dovuta 0
			agrario = 0;
		}

		if (d_titolo == 5 || d_titolo == 6) {
			// enti non commerciali / società
			agrario = (d_dominicale + d_agrario);
		}
			
		if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6) {
			agrario = 0;
		}
		
		if (d_casipart == 3) {
			agrario =  (d_agrario * rivalutazione);
		}
		return Math.round(agrario);
	}

	private double liquidaPL01(double totaleDominicaleArrotondato,double totaleDominicale,double totaleCanone,double totaleDominicaleNonAgevolato,boolean titolo2,boolean casiParticolari) {
		
		double imponibileB=0;
		
		
		if (titolo2==false) {
				return  totaleDominicaleArrotondato;
		}
		else  if ( titolo2== true && casiParticolari==false ) { 
			if (totaleCanone <  0.8*totaleDominicale )
				return  Math.round(totaleCanone);
			else 
				return  Math.round(totaleDominicale);
		}
		
		else  if ( titolo2== true && casiParticolari==true ) {
			if  (totaleCanone < 0.8*totaleDominicaleNonAgevolato )
				imponibileB=totaleCanone ;
			else
				imponibileB=totaleDominicaleNonAgevolato ;
			
			return  Math.round(Math.min(totaleDominicale,imponibileB));
			
		}
		return 0 ;
	}

// Calculations for the PL03 fabbricati block (rendita, canone and deduction totals)
// and the PL04 sums.
  private boolean liquidaPL03_canone(double TotaleRendita,double TotaleCanone,double TotaleRenditaUtilizzo8,double TotaleCanoneUtilizzo8,int flagTipoCalcolo, int primaRigaFabbricato,int primoModelloFabbricato,int ultimaRigaFabbricato,int ultimoModelloFabbricato)
  {
    final String quadro = "RB";
    double maggioreRenditaCanone = 0;
    double imponibile = 0;

    String mioModello = "";
    String miaRiga = "";

    boolean tassazioneInBaseAllaRendita = false;

    //maggiore tra totale rendita e totale canone

    if(TotaleRendita >= TotaleCanone)
    {
      tassazioneInBaseAllaRendita = true;
      if(flagTipoCalcolo == 4)
          maggioreRenditaCanone = TotaleRenditaUtilizzo8;
      else
          maggioreRenditaCanone = TotaleRendita;
    }
    else
    {
      if(flagTipoCalcolo == 4)
          maggioreRenditaCanone = TotaleCanoneUtilizzo8;
      else
          maggioreRenditaCanone = TotaleCanone;
    }

    if(flagTipoCalcolo == 4)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 3)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 2)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 1)
    {
      if(TotaleCanone > 0)
      {
        imponibile = TotaleCanone;
        tassazioneInBaseAllaRendita = false;
      }
      else
        imponibile = maggioreRenditaCanone;
    }

    if(primoModelloFabbricato == ultimoModelloFabbricato)
    {
      mioModello = Util.formNum(8,primoModelloFabbricato);
      for(int indriga=primaRigaFabbricato;indriga<=ultimaRigaFabbricato;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
    }
    else
    {
      mioModello = Util.formNum(8,primoModelloFabbricato);
      for(int indriga=primaRigaFabbricato;indriga<=10;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
      mioModello = Util.formNum(8,ultimoModelloFabbricato);
      for(int indriga=1;indriga<=ultimaRigaFabbricato;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
    }

    mioModello = Util.formNum(8,primoModelloFabbricato);
    miaRiga = Util.formNum(3,primaRigaFabbricato);
    imponibile = Math.round(imponibile);
    this.inserisciCampo(quadro + miaRiga + "008" + mioModello,imponibile);

    return tassazioneInBaseAllaRendita;
  }
////
  private double[] liquidaPL03_Deduzione(String colonna)
  {
    // codice errore diagnostici
    int rc = 0;

    // numero quadro
    String quadro = colonna.equals("001")?"BD":"BC";

    // dichiarati
    double giorni = 0;
    int indiceGG = 0;
    boolean utilizzo7 = false;

    int numeroFabbricati = 1;
    int ctrRighi7 = 0;
    int flagTipoCalcolo = 0;

    int primaRigaFabbricato = 1;
    int primoModelloFabbricato = 1;
    int ultimaRigaFabbricato = 1;
    int ultimoModelloFabbricato = 1;

    Vector imponPert = new Vector(10);
    Vector giorniPert = new Vector(10);

    double rendita = 0.00; double canone = 0.00;
    double renditaUtilizzo8 = 0.00; double canoneUtilizzo8 = 0.00;
    double TotaleRendita = 0.00; double TotaleCanone = 0.00;
    double TotaleRenditaUtilizzo8 = 0.00; double TotaleCanoneUtilizzo8 = 0.00;

    double giorniDeduzione1 = 0.00;
    double giorniDeduzione5 = 0.00;

    double imponibileDeduzione1 = 0.00;
    double imponibileDeduzione5 = 0.00;

    double TotGiorniAbitazionePrincipale = 0;
    double TotgiorniDeduzione1 = 0.00;
    double TotimponibileDeduzione1 = 0.00;

    double percentualeCanone = 0.00;

    boolean tassazioneInBaseAllaRendita = true;

    //control break
    int indmod;
    int indriga;

    // campi
    double c002;

    // -----------------------------------------------------------------
    // cancello la roba precedente del quadro fabbricati
    this.dich.eliminaQuadro("RB");

    int numMaxMod = this.dich.maxModuliDaQuadro(quadro);
    for(indmod=1;indmod<=numMaxMod;indmod++)
    {
      String mioModello = Util.formNum(8,indmod);
      for(indriga=1;indriga<=10;indriga++)
      {
        String miaRiga = Util.formNum(3,indriga);
        if(this.dich.esisteQuadroRigaModello(quadro,miaRiga,mioModello))
        {
          if(this.dich.esisteCampo(quadro+miaRiga+"007"+mioModello))
          {

          }
          else  //(1)
          {
             //non è in indriga 1 e in modulo 1 il quadro
             if(indriga==1 && indmod==1)
             {
                // no elaborazione
             }
             else  // -->inizio elaborazione *************************************************
             {
               if(flagTipoCalcolo > 0)
                  tassazioneInBaseAllaRendita = this.liquidaPL03_canone(TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo, primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
               if(giorni > 365)
                  rc = Diagnostici.DIA(rc,this.CODWARNING,this.codFiscDichiarante,"2917",quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"","");
               if(utilizzo7 && ctrRighi7 > 1)
                  rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2943",quadro,"","");

               if(tassazioneInBaseAllaRendita)
               {
                  TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
                  TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
                  giorniPert.addElement(String.valueOf(giorniDeduzione5));
                  imponPert.addElement(String.valueOf(imponibileDeduzione5));
               }
               numeroFabbricati++;

               giorni=0;utilizzo7=false;ctrRighi7=0;flagTipoCalcolo=0;
               primaRigaFabbricato=indriga;
               primoModelloFabbricato=indmod;
               ultimaRigaFabbricato=0;ultimoModelloFabbricato=0;
               rendita=0;renditaUtilizzo8=0;
               canone=0;canoneUtilizzo8=0;
               TotaleRendita=0;TotaleRenditaUtilizzo8=0;
               TotaleCanone=0;TotaleCanoneUtilizzo8=0;
               giorniDeduzione1=0;
               giorniDeduzione5=0;
               imponibileDeduzione1=0;
               imponibileDeduzione5=0;
               tassazioneInBaseAllaRendita=true;
             }
          }
            //------------------------------------------ -->fine elaborazione ****************
            c002=this.D(quadro+miaRiga+"002"+mioModello);
            if(c002 > 0)
            {
               // --------------------------------------------------------------------------
               // elaborazioni
               // --------------------------------------------------------------------------
               ultimaRigaFabbricato=indriga;
               ultimoModelloFabbricato=indmod;
               final String quadroRiga = quadro + miaRiga;
               //rendita
                                                 //expr c001     * 1.05  * expr c003    / 365     * expr c004    /100
               rendita=this.D(quadroRiga+"001"+mioModello)*1.05*this.D(quadroRiga+"003"+mioModello)/365.00*this.D(quadroRiga+"004"+mioModello)/100.00;
               if(c002==2)
                  rendita = rendita * 4 / 3;
               if(c002==7)
                  rendita = this.D(quadroRiga+"001"+mioModello);
               if (c002 == 9 && this.D(quadroRiga+"006"+mioModello) == 1)
                   rendita = 0.00;
               if (this.D(quadroRiga+"006"+mioModello) == 6)
                   rendita = 0.00;

               //c002 e rendita
               if(c002==8)
                  renditaUtilizzo8 = rendita * 0.7;
               else
                  renditaUtilizzo8 = rendita;

               //canone
               percentualeCanone = this.D(quadroRiga+"004"+mioModello) / 100.00;
               if (this.D(quadroRiga+"006"+mioModello) == 5)
                   percentualeCanone = 1;
               canone = this.D(quadroRiga+"005"+mioModello) * percentualeCanone;
               if(this.D(quadroRiga+"006"+mioModello)==6)
                 canone = 0;

               if (c002==8)
                   canoneUtilizzo8 = canone * 0.7;
               else
                   canoneUtilizzo8 = canone;

               //totali
               TotaleRendita = TotaleRendita + rendita;
               TotaleCanone = TotaleCanone + canone;

               TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;
               TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;

               //flag tipo calcolo
               if(c002==4)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,1);
               if(c002==1 && this.D(quadroRiga+"005"+mioModello) > 0)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,2);
               if(c002==3)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,3);
               if(c002==8)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,4);

               //inserimento rendita nel quadro RB
               rendita=Math.round(rendita);
               this.inserisciCampo("RB" + miaRiga + "008" + mioModello,rendita);

               if(c002==1)
               {
                  //aggiunta giorni e rendita
                  giorniDeduzione1 = giorniDeduzione1 + this.D(quadroRiga+"003"+mioModello);
                  imponibileDeduzione1 = imponibileDeduzione1 + rendita;

                  TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + this.D(quadroRiga+"003"+mioModello);
               }

               //aggiunta giorni e rendita
               if(c002==5)
               {
                 giorniDeduzione5 = giorniDeduzione5 + this.D(quadroRiga+"003"+mioModello);
                 imponibileDeduzione5 = imponibileDeduzione5 + rendita;
               }

               giorni = giorni + this.D(quadroRiga+"003"+mioModello);

               if(c002==7)
               {
               // l'utilizzo 7 su un immobile con più righe viene segnalato (diagnostico 2943)
                 utilizzo7=true;
               }
               ctrRighi7++;
           }
        } // -----fine if esisteQuadroRigaModello
      } // --------fine riga
    }  // ---------- fine modulo

    //fine fabbricato
    //------------------------------------------------------------------------------------
    if(flagTipoCalcolo > 0)
       tassazioneInBaseAllaRendita = this.liquidaPL03_canone(TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo, primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
    if(giorni > 365)
       rc = Diagnostici.DIA(rc,this.CODWARNING,this.codFiscDichiarante,"2917",quadro+Util.formNum(3,primaRigaFabbricato)+"003"+ Util.formNum(8,primoModelloFabbricato),"","");
    if(utilizzo7 && ctrRighi7 > 1)
       rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2943",quadro,"","");

    //ultimo tipo
    if(tassazioneInBaseAllaRendita)
    {
      TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
      TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
      giorniPert.addElement(String.valueOf(giorniDeduzione5));
      imponPert.addElement(String.valueOf(imponibileDeduzione5));
    }
    if(TotGiorniAbitazionePrincipale > 365)
       rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2919",quadro,"","");

    //totale rendite del quadro RB
    double PL03=0;

    numMaxMod = this.dich.maxModuliDaQuadro(quadro);
    for(indmod=1;indmod<=numMaxMod;indmod++)
    {
      String mioModello = Util.formNum(8,indmod);
      for(indriga=1;indriga<=10;indriga++)
      {
        String miaRiga = Util.formNum(3,indriga);
        PL03=PL03+this.D("RB"+miaRiga+"008"+mioModello);
      }
    }

    //deduzione
    double numeratore=0;
    double importoDeduzione=0;
    importoDeduzione=TotimponibileDeduzione1;

    if(giorniPert.size() > 0)
    {
      giorniDeduzione5 = 0;
      imponibileDeduzione5 = 0;
      Enumeration listagiorni = giorniPert.elements();
      indiceGG = 0;
      while(listagiorni.hasMoreElements())
      {
         giorniDeduzione5 = Util.valoreDouble((String)listagiorni.nextElement());
         imponibileDeduzione5 = Util.valoreDouble((String)imponPert.elementAt(indiceGG));
         if(giorniDeduzione5 > TotGiorniAbitazionePrincipale)
            rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2920",quadro,giorniDeduzione5,TotGiorniAbitazionePrincipale);
         numeratore=Math.min(giorniDeduzione5,TotgiorniDeduzione1);
         if(giorniDeduzione5 > 0)
            importoDeduzione = importoDeduzione + (numeratore/giorniDeduzione5) * imponibileDeduzione5;
         indiceGG++;
      }
    }

    double fabbricati[] = new double[3];
    fabbricati[0] = rc;
    fabbricati[1] = PL03;
    fabbricati[2] = importoDeduzione;

    if(numeroFabbricati > 20) numeroFabbricati=20;

    this.varGlob.scriviImporto("tolleranzapl003"+colonna,numeroFabbricati);

    return fabbricati;
  }

  private long liquidaPL04(String colonna){
    long comodo=0;

    final String QuadroC= colonna.equals("001")?"CD":"CC";
    int numMaxMod=this.dich.maxModuliDaQuadro(QuadroC);

    for (int indmod=1;indmod<=numMaxMod;indmod++){
     String  modello=Util.formNum(8,indmod);
        for (int indriga=1;indriga <= 3;indriga++){
         String   riga=Util.formNum(3,indriga);
            comodo=comodo + this.L(QuadroC+riga+"003"+modello);
        }
        for (int indriga=5;indriga <= 7;indriga++){
         String riga=Util.formNum(3,indriga);
            comodo=comodo + this.L(QuadroC+riga+"002"+modello);
        }


    }

    return comodo;

  }

    private double liquidaPL05(String colonna){
          String QuadroD="";
          String RigoXD="";
          String mod1="00000001";
          double PL5=0;
          int indriga;
          String riga;
          double comodo=0;
          int numMaxMod=0;

          if (colonna.equals("001")){
            QuadroD="DD";
            RigoXD="XD";
          }
          else{
            QuadroD="DC";
            RigoXD="YD";
          }

          PL5=D(RigoXD+"001004"+mod1);
          numMaxMod=dich.maxModuliDaQuadro(QuadroD);
          for (int indmod=1;indmod<=numMaxMod;indmod++){
            String modello=Util.formNum(8,indmod);
            for (int indriga2 = 1; indriga2 <= 6; indriga2 ++) {
              indriga = indriga2;
              riga = Util.formNum(3,indriga);
              if (indriga2 == 1 || indriga2 == 2){
                PL5 += this.D(QuadroD+riga+"002"+modello);
              }
              else {
                if (indriga2 == 3) {
                  if (this.D(QuadroD+riga+"001"+modello)==1){
                    PL5+=this.D(QuadroD+riga+"002"+modello)*0.75;
                    }
                  else {
                    if (this.D(QuadroD+riga+"001"+modello)==2) {
                      PL5+=this.D(QuadroD+riga+"002"+modello)*0.85;
                    }
                    else{
                      PL5+=this.D(QuadroD+riga+"002"+modello);
                    }
                  }
                }
                else {
                if (indriga2 == 4) {
                    if ((this.D(QuadroD + riga + "001" + modello) != 1) &&
                             (this.D(QuadroD + riga + "001" + modello) != 2) &&
                             (this.D(QuadroD + riga + "001" + modello) != 3) &&
                             (this.D(QuadroD + riga + "001" + modello) != 7) &&
                             (this.D(QuadroD + riga + "001" + modello) != 8) &&
                             (this.D(QuadroD + riga + "001" + modello) != 10) &&
                             (this.D(QuadroD + riga + "001" + modello) != 9)) {
                      PL5 += this.D(QuadroD + riga + "002" + modello);
                    }
                    else {
                      if ((this.D(QuadroD + riga + "001" + modello)!=9))
                      { comodo=this.D(QuadroD+riga+"002"+modello)-this.D(QuadroD+riga+"003"+modello);
                        if (comodo<0)
                          comodo=0;

                        PL5 +=comodo;
                      }
                    }
                }
                else {
                  // rigo 5 quadro D

                  if (indriga2 == 5) {
                    if (this.D(QuadroD + riga + "001" + modello) == 10) {
                      if (this.D(QuadroD + riga + "002" + modello) == 1) {
                        PL5 += this.D(QuadroD + riga + "004" + modello);
                      }
                    }
                  }
                  else {
                    if (this.D(QuadroD + riga + "002" + modello) == 1) {
                      PL5 += this.D(QuadroD + riga + "004" + modello);
                    }
                  }
                }
                }
              }
            }
          }
          return(Math.round(PL5));
    }

            private double liquidaPL06(String colonna) {
                  String RigoXC = "";
                  String RigoRC = "";
                  String mod1 = mod(1);
                  double comodo = 0;

                  if (colonna.equals("001")) {
                        RigoRC = "RC";
                        RigoXC = "XC";
                  }
                  else {
                        RigoRC = "SC";
                        RigoXC = "YC";
                  }

                  comodo = D("ZN001" + colonna + mod1) +
                           D("ZN002" + colonna + mod1) +
                           D("ZN003" + colonna + mod1) +
                           D("ZN004" + colonna + mod1) +
                           D("ZN005" + colonna + mod1);
                  // rigo 05 quadro RC tolto se il rigo 05 del quadro XC vale 1
                  if (D(RigoRC + "005001" + mod1) > 0) {
                        if (D(RigoXC + "005001" + mod1) == 1) {
                              comodo -= D(RigoRC + "005001" + mod1);
                        }
                  }
                  return Math.round(comodo);
            }

    private int liquidaPL56_57(String colonna){
          int rc=0;

          rc= Util.aggRc(rc,this.liquidaPL56_57_Anno(colonna));
          rc= Util.aggRc(rc,this.liquidaPL56_57_Stato(colonna));
          rc= Util.aggRc(rc,this.liquidaPL56_57_Totale(colonna));

          return(rc);
    }

    private int liquidaPL56_57_Anno(String colonna){

          int indriga=1,
              indmod=1;
          int rc=0,
              numMaxMod=1;

          String
                  riga="";
                  boolean trovato=false;
                  String
                    rigoDic="";
                  String
                  quadroCrediti="";

          String
                    modello="",
                    mod1=mod(1);

          if (colonna.equals("001")) {
            rigoDic="056";
            quadroCrediti="XR";

          }
          else{
            rigoDic="057";
            quadroCrediti="YR";

          }
          numMaxMod=dich.maxModuliDaQuadro("PL");
          if (D(quadroCrediti+"001001"+mod1)!=0) {
              for (indriga=1;indriga<=99;indriga++){
                riga=Util.formNum(3,indriga);
                trovato=false;
                if (D(quadroCrediti+riga+"001"+mod1)!=0) {
                  for (indmod=1;indmod<=numMaxMod;indmod++){
                    modello=Util.formNum(8,indmod);
                      if (D(quadroCrediti+riga+"001"+mod1)!=0 &&
                          D(quadroCrediti+riga+"001"+mod1)==
                          D("PL"+rigoDic+"001"+modello) ) {
                          trovato=true;
                      if (Math.abs(D(quadroCrediti+riga+"006"+mod1)-
                          D("PL"+rigoDic+"002"+modello))>
                          D(quadroCrediti+riga+"005"+mod1)){

                            rc = Diagnostici.DIA(rc,
                                                 super.codGravConferma,
                                                 super.codFiscDichiarante,
                                                 "1018",
                                                 "PL"+rigoDic+"002"+modello,
                                                 D("PL"+rigoDic+"002"+modello),
                                                 D(quadroCrediti+riga+"005"+mod1)
                                                );
                      }
              }
            }
                } // da 001
              } // x indriga
          }
              for (indmod=1;indmod<=numMaxMod;indmod++){
                modello=Util.formNum(8,indmod);
                trovato=false;
                if (D("PL"+rigoDic+"001"+modello)!=0){
                  for (indriga=1;indriga<=99 && !trovato ;indriga++){
                    riga=Util.formNum(3,indriga);
                    if (D("PL"+rigoDic+"001"+modello)==D(quadroCrediti+riga+"001"+mod1)){
                      trovato=true;
                    }//if
                  }//indriga
                  if (!trovato){
                      rc = Diagnostici.DIA(rc,
                                           super.codGravConferma,
                                           super.codFiscDichiarante,
                                            "2024",
                                            "PL"+rigoDic+"001"+modello,
                                            D("PL"+rigoDic+"001"+modello),
                                            ""
                                          );
                  }//if
                }//if chiave
              } //indmod
          return(rc);
    }

    private double liquidaPL17(String colonna){
     int indriga,
         indmod;
          String QuadroE="";
          String modello="";
          String riga="";
          double comodo=0;

          double detraz36=0,
                 detraz41=0,
                 rataSpettante=0;
          int tolleranzaDetrazioni=0;
          double
                 rataCorrente = 0,
                 opzioneRateizzazione=0;

         if (colonna.equals("001")){
            QuadroE="ED";
          }
          else {
            QuadroE="EC";
          }

          int numMaxMod=dich.maxModuliDaQuadro(QuadroE);

            for (indmod=1;indmod<=numMaxMod;indmod++){
                   modello=Util.formNum(8,indmod);
              for (indriga=25;indriga<=31;indriga++){
                riga=Util.formNum(3,indriga);
                   double anno= D(QuadroE+riga+"001"+modello);
                   double codice=D(QuadroE+riga+"005"+modello);
                   double rideterminazione=D(QuadroE+riga+"007"+modello);
                   double importoSpesa=D(QuadroE+riga+"009"+modello);
                   rataCorrente = 0;
                   opzioneRateizzazione = 0;
                   rataSpettante = 0;

                   if (importoSpesa>0)
                    tolleranzaDetrazioni++;

                   if (D(QuadroE+riga+"C08"+modello) > 0) {
                       rataCorrente = D(QuadroE+riga+"C08"+modello);
                       opzioneRateizzazione = 10;

                   }
                   else {
                       if (D(QuadroE+riga+"B08"+modello) > 0) {
                          rataCorrente = D(QuadroE+riga+"B08"+modello);
                          opzioneRateizzazione = 5;
                       }
                       else {
                          if (D(QuadroE+riga+"A08"+modello) > 0) {
                             rataCorrente = D(QuadroE+riga+"A08"+modello);
                             opzioneRateizzazione = 3;
                          }
                       }
                   }
                   if (rideterminazione==0){
                     // spesa spettante
                     if (opzioneRateizzazione!=0)
                       rataSpettante=Math.round(importoSpesa/opzioneRateizzazione);

                   }
                   else {
                     tolleranzaDetrazioni++;
                     // spesa spett. caso 1
                     if (codice==0 && rataCorrente==1){

                       rataSpettante=pf.liquida_Ristrutturazione_Caso1(QuadroE,riga,modello);
                     }
                      // spesa spett. caso 2
                     if ((codice==0 || codice==1)
                         && (rataCorrente==2 || rataCorrente==3 || rataCorrente==4)){

                       rataSpettante=pf.liquida_Ristrutturazione_Caso2(QuadroE,riga,modello);
                     }
                      // spesa spett. caso 3
                      if (codice==2 || codice==3){

                        rataSpettante=pf.liquida_Ristrutturazione_Caso3(QuadroE,riga,modello);
                      }
                   }

                   if ( (anno >= 1996 && anno <= 1999) || (anno==2006 && D(QuadroE+riga+"002"+modello)==1.0
                        &&D(QuadroE+riga+"004"+modello)!=3.0)  )
                   {
                     detraz41=detraz41+rataSpettante;
                   }
                   else{
                     detraz36=detraz36+rataSpettante;
                   }
              } //indriga
            } //indmod
          detraz36=Math.round(detraz36*0.36);
          detraz41=Math.round(detraz41*0.41);
          comodo=detraz36+detraz41;
          varGlob.scriviImporto("tolleranzapl017"+colonna,tolleranzaDetrazioni);


          return(comodo);
    }

    private double liquidaPL18(String colonna,String quadroNormativa)
    {
      String QuadroE="";
          String modello="";
          String riga="";
          double comodo=0;
          String mod1="00000001";

          double detraz1=0;
          double detraz2=0,
              impostalorda=0;

          double detrazMax1;
          double detrazMax2;
          double borsa=0;

          double rigo35Cod1=0,
                 rigo35Cod2=0;

          double scaglioniDetrazioneAbitazionePrincipale[]={0,15494,30987,0};
          double detrazioneAbitazionePrincipale[]={0,495.80,247.90,0};
          double scaglioniDetrazioneResidenzaTrasferita[]={0,15494,30987,0};
          double detrazioneResidenzaTrasferita[]={0,991.60,495.80,0};

          if (colonna.equals("001"))
          {
              QuadroE="ED";
          }
          else
          {
              QuadroE="EC";
          }

          detrazMax1=Util.restituisciValoreIntervallo(D("ZN006"+colonna+mod1),scaglioniDetrazioneAbitazionePrincipale,detrazioneAbitazionePrincipale);
          detrazMax2=Util.restituisciValoreIntervallo(D("ZN006"+colonna+mod1),scaglioniDetrazioneResidenzaTrasferita,detrazioneResidenzaTrasferita);

          if ( D(QuadroE+"034001"+mod1)==1)
          {
              borsa=516.46;
          }
          else
          {
              borsa=0;
          }

          int numMaxMod=dich.maxModuliDaQuadro(QuadroE);

          for ( int indmod=1;indmod<=numMaxMod;indmod++)
          {
              String mioModello=Util.formNum(8,indmod);

              detraz1+=detrazMax1*D(QuadroE+"032001"+mioModello)/365*D(QuadroE+"032002"+mioModello)/100;
              detraz2+=detrazMax2*D(QuadroE+"033001"+mioModello)/365*D(QuadroE+"033002"+mioModello)/100;

              if ( D(QuadroE+"035001"+mioModello)==1)
              {
                  rigo35Cod1+=D(QuadroE+"035002"+mioModello);
              }

              if ( D(QuadroE+"035001"+mioModello)==2)
              {
                rigo35Cod2+=D(QuadroE+"035002"+mioModello);
              }
            }

            impostalorda=D(quadroNormativa+"013"+colonna+mod1);
            if ( rigo35Cod2 > ( impostalorda * 0.30 ) )
            {
              rigo35Cod2=impostalorda*0.30;
            }
            comodo=detraz1+detraz2+borsa+rigo35Cod1+rigo35Cod2;
          return(Math.round(comodo));
    }

    private double [] liquidaPL19_PL53_All(String colonna,String PL){

      /*
        Calcolo di PL 19 e PL 53; il parametro PL indica il quadro
        da cui leggere i righi da 13 a 18
      */

              String mod1="00000001";
              double crediti[]={0.0,0.0};
              double A     = 0;
              double K     = 0;
              double PL19   = 0;
              double PL53   = 0;

              String QuadroG="";
              if (colonna.equals("001")){
                QuadroG="GD";
              }//if
              else{
                QuadroG="GC";
              }//else

              double Credito= D(QuadroG+"001001"+mod1)+
                              D(QuadroG+"001002"+mod1)-
                              D(QuadroG+"001003"+mod1);
              if (Credito<0)
                Credito=0;

              double rigo_13 = D(PL+"013"+colonna+mod1);
              double rigo_14 = D(PL+"014"+colonna+mod1);
              double rigo_15 = D(PL+"015"+colonna+mod1);
              double rigo_16 = D(PL+"016"+colonna+mod1);
              double rigo_17 = D(PL+"017"+colonna+mod1);
              double rigo_18 = D(PL+"018"+colonna+mod1);

              // fuori dal quadro PL i righi 16 e 17 si leggono dal quadro ZN
              if (!PL.equals("PL")) {
                rigo_16 = D("ZN016"+colonna+mod1);
                rigo_17 = D("ZN017"+colonna+mod1);
              }

              A       = rigo_13 - rigo_14 - rigo_15 - rigo_16 -
                        rigo_17 - rigo_18;

              if (A<=0) {
                PL19= 0;
                PL53= Credito;
              }
              else {

                K       = A - Credito;
                if (K>=0) {
                  PL19=Credito;
                  PL53=0;
                }
                else {
                  PL19=A;
                  PL53=Credito-A;
                }
              }
              crediti[0]=PL19;
              crediti[1]=PL53;

              return(crediti);


    }

   /** Calcola PL20 e PL54 per la colonna indicata: il credito del quadro G
     * (GD per la colonna 001, altrimenti GC) viene ripartito in base al
     * risultato dei righi da 13 a 19.
     * Restituisce {PL20, PL54}.
     */   
   private double[] liquidaPL20_PL54_All(String colonna, String PL)
    {
    double[]  crediti= {0.,0.};
    double QH,QO,rigo_13,rigo_14,rigo_15,rigo_16,rigo_17,rigo_18,rigo_19;
    double PL20,PL54;
    String QuadroG;
    String mod1 = "00000001";
    QH=PL20=PL54=0.;
    QuadroG = colonna.equals("001")?"GD":"GC";
   // Credito dal quadro G
    QH = D(QuadroG+"003001"+mod1);
    QH = QH + D(QuadroG+"003002"+mod1);
    QH = QH - D(QuadroG+"003003"+mod1);
    if(QH < 0) QH = 0;
    rigo_13 = D(PL+"013"+colonna+mod1); // rigo 13
    rigo_14 = D(PL+"014"+colonna+mod1); // rigo 14
    rigo_15 = D(PL+"015"+colonna+mod1); // rigo 15
    rigo_16 = D(PL+"016"+colonna+mod1); // rigo 16
    rigo_17 = D(PL+"017"+colonna+mod1); // rigo 17
    rigo_18 = D(PL+"018"+colonna+mod1); // rigo 18
    rigo_19 = D(PL+"019"+colonna+mod1); // rigo 19
    if(!PL.equals("PL"))
        {  // fuori dal quadro PL i righi 16 e 17 vengono dal quadro ZN
      rigo_16 = D("ZN016"+colonna+mod1);
      rigo_17 = D("ZN017"+colonna+mod1);
      }
    QO = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17 - rigo_18 - rigo_19;
   // Ripartizione del credito tra PL20 e PL54
    if(QO <= 0.)  { PL20 = 0.; PL54 = QH; }
    else
        { double a1 = QO - QH;
          if(a1 >= 0.) {PL20 = QH; PL54 = 0.;}
          else {PL20 =QO; PL54 = QH - QO; }
        }
    crediti[0] = PL20; crediti[1] = PL54;     
    return crediti;       
    }
    
   /** Somma le ritenute dei quadri C, D, F e X/Y per la colonna indicata
     * (001 usa CD/DD/FD/XC/XD, altrimenti CC/DC/FC/YC/YD).
     */   
   private double liquidaPL25(String colonna)
    {int numMaxMod=0, indmod, indriga;        
     String modello, riga;
     String QuadroD, QuadroC, QuadroF, XC, XD; 
     String mod1 = "00000001";
     double ritenute;                                        
     if (colonna.equals("001"))
       {QuadroC="CD"; QuadroD="DD"; QuadroF="FD"; XC="XC"; XD="XD";}
     else
       {QuadroC="CC"; QuadroD="DC"; QuadroF="FC"; XC="YC"; XD="YD";}

     // Calcolo il numero di "istanze" relative al Quadro D e F
     numMaxMod = dich.maxModuliDaQuadro(QuadroD);
     numMaxMod = Util.aggRc(numMaxMod,dich.maxModuliDaQuadro(QuadroF));

     ritenute = D(XD+"002003"+mod1);
     for(indmod=1; indmod<=numMaxMod; indmod++)     // Scorre i moduli
       {modello=Util.formNum(8,indmod);
        for(indriga=1; indriga<=3; indriga++)  // righe da 1 a 3, colonna 004
          {riga = Util.formNum(3,indriga);
           ritenute += D(QuadroD+riga+"004"+modello);
          }
        if(D(QuadroD+"004001"+modello) != 9)
            ritenute += D(QuadroD+"004004"+modello);
       if(D(QuadroD+"005002"+modello)==1)
         ritenute += D(QuadroD+"005007"+modello);
       if(D(QuadroD+"006002"+modello)==1)
         ritenute += D(QuadroD+"006007"+modello);
       } //fine for modelli

     if(D(XC+"005001"+mod1)==0)
       ritenute += D(QuadroF+"002005"+mod1);
          
     ritenute += D(QuadroC+"008001"+mod1);
     ritenute += D(QuadroF+"002001"+mod1);
     return ritenute;
    }  
   //*************************************************************
   // Acconto sui redditi a tassazione separata dei quadri DD/DC
   private double liquidaPLTassSeparata(int indCol)
    {boolean tassazioneSep;
     double comodo;
     int indmod, numMaxMod;
     String quadro, mioModello;
     double accontoDovuto;
     comodo=0.; accontoDovuto=0.;
     if(indCol==1) quadro="DD"; else quadro = "DC";
     numMaxMod = dich.maxModuliDaQuadro(quadro);
     for(indmod=1; indmod<=numMaxMod; indmod++)
       {mioModello = Util.formNum(8,indmod);
        // Righe 005
        if (dich.esisteQuadroRigaModello(quadro+"005"+mioModello))
          {if(D(quadro+"005007"+mioModello)==0)
            {comodo = 0.;
             double redditoAini = D(quadro+"005004"+mioModello);
             tassazioneSep=false;
             if(B(quadro+"005001"+mioModello,"1-9,") )tassazioneSep = true;
             else if( D(quadro+"005001"+mioModello)==10 &&
                 D(quadro+"005002"+mioModello)==0) tassazioneSep = true;
             if(tassazioneSep)
               {
                if(B(quadro+"005001"+mioModello,"1,2,3,4,5,6,7,10,"))
                  {comodo = redditoAini - D(quadro+"005006"+mioModello);}
                else {// tipi 8 e 9: riduzione forfettaria del reddito
                  if(D(quadro+"005001"+mioModello)==8)
                       comodo = redditoAini - redditoAini*0.25 - D(quadro+"005006"+mioModello);
                  else if(D(quadro+"005001"+mioModello)==9)
                  comodo = redditoAini - redditoAini*0.15 - D(quadro+"005006"+mioModello);
                  }   
               }//fine tassazioneSep
             if(comodo<0) comodo=0.; comodo = comodo * 0.20;
             accontoDovuto = accontoDovuto + comodo;
            }
          }
         // Righe 006
         if (dich.esisteQuadroRigaModello(quadro+"006"+mioModello))
          {if( D(quadro+"006007"+mioModello)==0)
            {comodo = 0.;
             double redditoAini = D(quadro+"006004"+mioModello);
             tassazioneSep=false;
             if((B(quadro+"006001"+mioModello,"1-8,") ) &&
                 D(quadro+"006002"+mioModello)==0)tassazioneSep = true;
             if(tassazioneSep) accontoDovuto = accontoDovuto + (redditoAini * 0.20);
            }
          }
       } //fine Ciclo Modelli
    return Math.round(accontoDovuto); // arrotondo all'unità
    }   
     
   //*************************************************************
   // Verifica le rate di acconto del dichiarante e del coniuge nel quadro PL
   private int liquidaPL_Acconti()
    {int rc=0,tolleranzaDic,tolleranzaCon;
     float comodo;
     String mod1 = "00000001";
     float accontoTotDic, accontoTotCon,rata1Dic,rata2Dic,rata1Con,rata2Con;
     // Pre-setting
     accontoTotDic=accontoTotCon=rata1Dic=rata2Dic=rata1Con=rata2Con=0f;
     tolleranzaDic=tolleranzaCon=1;
     if (F("PL026001"+mod1)>0 && F("PL026002"+mod1)>0)
        { 
          // acconto Dichiarante
          if(F("PL026001"+mod1)>=52)
            accontoTotDic = (float)(F("PL026001"+mod1) * 0.99); 
          else accontoTotDic=0;
          if(F("FD006001"+mod1)==1) accontoTotDic=0f;
          if(F("FD006002"+mod1)>=51f)
            accontoTotDic = Math.min(accontoTotDic,F("FD006002"+mod1));

          // Calcolo eventuale rateizzazione acconto unico totale Dic
          if (accontoTotDic<257.52f)   // rata unica
            {rata1Dic = 0f; rata2Dic = Math.round(accontoTotDic);}
          else      // rateizzazione in due rate
            {rata1Dic = (Math.round(accontoTotDic * 0.40));
             rata2Dic = (Math.round(accontoTotDic * 0.60)); }
          
          // acconto Coniuge
          if(F("PL026002"+mod1)>=52)
            accontoTotCon = (float)(F("PL026002"+mod1) * 0.99); 
          else accontoTotCon=0;
          if(F("FC006001"+mod1)==1) accontoTotCon=0f;
          if(F("FC006002"+mod1)>=51f)
            accontoTotCon = Math.min(accontoTotCon,F("FC006002"+mod1));

          // Calcolo eventuale rateizzazione acconto unico totale Con
          if (accontoTotCon<257.52f)   // rata unica
            {rata1Con = 0f; rata2Con = Math.round(accontoTotCon);}
          else      // rateizzazione in due rate
            {rata1Con = (Math.round(accontoTotCon * 0.40));
             rata2Con = (Math.round(accontoTotCon * 0.60)); }
        } 
     else if (F("PL026001"+mod1)>0) // solo Dichiarante
        { rata1Con = 0f; rata2Con = 0f; // rate del Coniuge a zero
          if(F("PL026003"+mod1)>=52)
             accontoTotDic = (float)(F("PL026003"+mod1) * 0.99); 
           else accontoTotDic=0;
            if(F("FD006001"+mod1)==1) accontoTotDic=0f;
           if(F("FD006002"+mod1)>=51f)
              accontoTotDic = Math.min(accontoTotDic,F("FD006002"+mod1));
          if (accontoTotDic<257.52f)  
             {rata1Dic = 0f; rata2Dic = Math.round(accontoTotDic);}
          else       
             {rata1Dic = (Math.round(accontoTotDic * 0.40));
              rata2Dic = (Math.round(accontoTotDic * 0.60)); }
         }
     else if (F("PL026002"+mod1)>0) // solo Coniuge
           { rata1Dic = 0f; rata2Dic = 0f; // rate del Dichiarante a zero
             if(F("PL026003"+mod1)>=52)
                   accontoTotCon = (float)(F("PL026003"+mod1) * 0.99); 
             else accontoTotCon=0;
             if(F("FC006001"+mod1)==1) accontoTotCon=0f;
             if(F("FC006002"+mod1)>=51f)
               accontoTotCon = Math.min(accontoTotCon,F("FC006002"+mod1));
             if (accontoTotCon<257.52f) 
                 {rata1Con = 0f; rata2Con = Math.round(accontoTotCon);}
             else        
                {rata1Con = (Math.round(accontoTotCon * 0.40));
                 rata2Con = (Math.round(accontoTotCon * 0.60)); }
            }
     // Verifica scostamento sui campi in corrispondenza Prospetto
     if(accontoTotDic == 0f) tolleranzaDic=0;
     if(accontoTotCon == 0f) tolleranzaCon=0;
     String codice;
     // rata1 Dichiarante
     codice = "PL041006"+mod1; comodo=rata1Dic;
     if(Math.abs(D(codice)-comodo)>tolleranzaDic) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata2 Dichiarante
     codice = "PL042006"+mod1; comodo=rata2Dic;
     if(Math.abs(D(codice)-comodo)>tolleranzaDic) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata1 Coniuge
     codice = "PL049006"+mod1; comodo=rata1Con;
     if(Math.abs(D(codice)-comodo)>tolleranzaCon) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata2 Coniuge
     codice = "PL050006"+mod1; comodo=rata2Con;
     if(Math.abs(D(codice)-comodo)>tolleranzaCon) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     return rc;
    } 

	private int liquidaPLCoerenzaDichiarati(int indcol) {
		int rc = 0;

		String mod1 = "00000001";
		String RC = "";
		String XC = "";
		String quadroG = "";

		String colonna = Util.formNum(3, indcol);
		double comodo = 0;
		double[] comodo2 = { 0, 0 };

		if (colonna.equals("001")) {
			RC = "RC";
			XC = "XC";
			quadroG = "GD";
		} else {
			RC = "SC";
			XC = "YC";
			quadroG = "GC";
		}

		double clausola = D("PL000" + colonna + mod1);

		rc = Util.aggRc(rc, controllaPLtreNormative(indcol));
		String codice;
		// controllo quadro PL rigo 006
		codice = "PL006" + colonna + mod1;

		comodo = D("PL001" + colonna + mod1) 
				+ D("PL002" + colonna + mod1) 
				+ D("PL003" + colonna + mod1)
				+ D("PL004" + colonna + mod1) 
				+ D("PL005" + colonna + mod1);

		if (D(RC + "005001" + mod1) > 0 && D(XC + "005001" + mod1) == 1)
			comodo = comodo - D(RC + "005001" + mod1);

		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);

		// controllo quadro PL rigo 007
		codice = "PL007" + colonna + mod1;

		comodo = D("PL003" + colonna + mod1);

		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2829", codice, D(codice), "");

		// controllo quadro PL rigo 009
		codice = "PL009" + colonna + mod1;

		if (D(codice) > 7500.00)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), 7500.00);
		
		if (D(codice) > 3000.00 && D("PL004"+colonna+mod1)==0)
			rc = Diagnostici.DIA(rc, 16,codFiscDichiarante,"2118", codice, D(codice),3000.00);
		if (D(codice) > 0 && clausola == 2002 )
			rc = Diagnostici.DIA(rc, 16,codFiscDichiarante,"2834", codice, D(codice),0.00);

		// controllo quadro PL rigo 011
		codice = "PL011" + colonna + mod1;

		comodo =  D("PL006" + colonna + mod1) 
				- D("PL007" + colonna + mod1) 
				- D("PL008" + colonna + mod1)
				- D("PL009" + colonna + mod1) 
				- D("PL010" + colonna + mod1);
		
		if (comodo < 0)
			comodo = 0;
		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);

		// controllo quadro PL rigo 010
		codice = "PL010" + colonna + mod1;
		if (L("PL000" + colonna + mod1) == 0) {
			comodo2 = pf.controllaDeduzioniFamiliariBlok("730" + colonna);
		} else {
			comodo2[0]=0;
			comodo2[1]=0;
		}
		if (D(codice) > (comodo2[0] + comodo2[1]))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1377", codice, D(codice),
					comodo2[0]);

		// controllo quadro PL rigo 014
		codice = "PL014" + colonna + mod1;
		if (L("PL000" + colonna + mod1) == 2002 || L("PL000" + colonna + mod1) == 2004)
			comodo2 = pf.controllaDetrazioniFamiliariBlok("730" + colonna);
		else {
			comodo2[0]=0;
			comodo2[1]=0;
		}
		if (D(codice) > (comodo2[0] + comodo2[1]))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1377", codice, D(codice),
					comodo2[0]);

		// controllo quadro PL rigo 015
		codice = "PL015" + colonna + mod1;
		double limite = 1370.0;
		if (L("PL000" + colonna + mod1) == 0)
			limite = 0;
		
		if (D(codice) > limite)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice),limite);

		// controllo quadro PL rigo 019
		codice = "PL019" + colonna + mod1;
		comodo = D(quadroG + "001001" + mod1) 
				+ D(quadroG + "001002" + mod1) 
				- D(quadroG + "001003" + mod1);
		if (comodo < 0)
			comodo = 0;
		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		comodo2 = liquidaPL19_PL53_All(colonna, "PL");
		codice = "PL019" + colonna + mod1;
		if (D(codice) != comodo2[0])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[0]);
		codice = "PL053" + colonna + mod1;
		if (D(codice) != comodo2[1])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[1]);


		// controllo quadro PL rigo 020
		codice = "PL020" + colonna + mod1;
		comodo = D(quadroG + "003001" + mod1) 
				+ D(quadroG + "003002" + mod1) 
				- D(quadroG + "003003" + mod1);
		if (comodo < 0)
			comodo = 0;
		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		comodo2 = liquidaPL20_PL54_All(colonna, "PL");
		if (D(codice) != comodo2[0])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[0]);
		codice = "PL054" + colonna + mod1;
		if (D(codice) != comodo2[1])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[1]);

		// controllo quadro PL rigo 021
		codice = "PL021" + colonna + mod1;
		comodo = D("PL014" + colonna + mod1) 
				+ D("PL015" + colonna + mod1)
				+ D("PL016" + colonna + mod1) 
				+ D("PL017" + colonna + mod1)
				+ D("PL018" + colonna + mod1) 
				+ D("PL019" + colonna + mod1)
				+ D("PL020" + colonna + mod1);

		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2836", codice, D(codice), comodo);
		// controllo quadro PL rigo 022
		codice = "PL022" + colonna + mod1;
		boolean controlloStretto = false;


		if (D(XC + "005004" + mod1) == 0)
			controlloStretto = true;
		
		comodo = D("PL001" + colonna + mod1) + 
				D("PL002" + colonna + mod1);
			if (comodo > 186)
				controlloStretto = true;
		if (D("PL003" + colonna + mod1) > D("PL007" + colonna + mod1))
			controlloStretto = true;
		if (D("PL005" + colonna + mod1) > 0)
			controlloStretto = true;
		comodo = D("PL006" + colonna + mod1) -
				D("PL007" + colonna + mod1) - 
				D("PL001" + colonna + mod1) - 
				D("PL002" + colonna + mod1);
		if (comodo > 7800)
			controlloStretto = true;
		
		comodo = D("PL013" + colonna + mod1) - D("PL021" + colonna + mod1);
		if (comodo < 0)
			comodo = 0;

		if (controlloStretto) {
			if (D(codice) != comodo)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);
		} else {
			if (D(codice) > comodo)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		}
		// controllo quadro PL rigo 022 rispetto all'imposta netta liquidata
		if (clausola != 2002)
			comodo = pf.liquidaImpostaNetta2004_2005("730" + colonna,"PL");
		else
			comodo = D("PL013" + colonna + mod1) - D("PL021" + colonna + mod1);
			
		if (comodo < 0)
			comodo = 0;
		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo);
		return rc;
	}

/*******
 Classe che gestisce il modello 730
 *******/
	/*******
	 Metodo che controlla la coerenza dei flag di esclusione con i valori registrati
	 @return eventuali diagnostici
	 *******/
	private int liquidaPLEsclusione()  {

		int rc=0;

		int flagEsclusione71=    (int)varGlob.ricavaImporto("RecBDic");

		int flagEsclusione72=    (int)varGlob.ricavaImporto("RecBSost");

		int flagEsclusione73=    (int)varGlob.ricavaImporto("RecBTutore");

		int flagEsclusione74=    (int)varGlob.ricavaImporto("AD");

		int flagEsclusione75=    (int)varGlob.ricavaImporto("BD");

		int flagEsclusione76=    (int)varGlob.ricavaImporto("CD");

		int flagEsclusione77=    (int)varGlob.ricavaImporto("DD");

		int flagEsclusione78=    (int)varGlob.ricavaImporto("FD");

		int flagEsclusione123=    (int)varGlob.ricavaImporto("RecBCon");

		int flagEsclusione124=    (int)varGlob.ricavaImporto("AC");

		int flagEsclusione125=    (int)varGlob.ricavaImporto("BC");

		int flagEsclusione126=    (int)varGlob.ricavaImporto("CC");

		int flagEsclusione127=    (int)varGlob.ricavaImporto("DC");

		int flagEsclusione128=    (int)varGlob.ricavaImporto("FC");


		// Filtri Esclusioni
		if ( (BI(71) ==1) && (flagEsclusione71 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB71",BS(71),"0");
		}

		if ( (BI(71) ==0) && (flagEsclusione71 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB71",BS(71),"1");
		}

		if ( (BI(72) ==1) && (flagEsclusione72 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB72",BS(72),"0");
		}

		if ( (BI(72) ==0) && (flagEsclusione72 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB72",BS(72),"1");
		}



		if ( (BI(73) ==1) && (flagEsclusione73 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB73",BS(73),"0");
		}

		if ( (BI(73) ==0) && (flagEsclusione73 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB73",BS(73),"1");
		}

		if ( (BI(74) ==1) && (flagEsclusione74 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB74",BS(74),"0");
		}

		if ( (BI(74) ==0) && (flagEsclusione74 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB74",BS(74),"1");
		}


		if ( (BI(75) ==1) && (flagEsclusione75 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB75",BS(75),"0");
		}

		if ( (BI(75) ==0) && (flagEsclusione75 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB75",BS(75),"1");
		}


		if ( (BI(76) ==1) && (flagEsclusione76 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB76",BS(76),"0");
		}

		if ( (BI(76) ==0) && (flagEsclusione76 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB76",BS(76),"1");
		}


		if ( (BI(77) ==1) && (flagEsclusione77 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB77",BS(77),"0");
		}

		if ( (BI(77) ==0) && (flagEsclusione77 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB77",BS(77),"1");
		}


		if ( (BI(78) ==1) && (flagEsclusione78 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB78",BS(78),"0");
		}

		if ( (BI(78) ==0) && (flagEsclusione78 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB78",BS(78),"1");
		}


		if ( (BI(123) ==1) && (flagEsclusione123 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX23",BS(123),"0");
		}

		if ( (BI(123) ==0) && (flagEsclusione123 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX23",BS(123),"1");
		}


		if ( (BI(124) ==1) && (flagEsclusione124 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX24",BS(124),"0");
		}

		if ( (BI(124) ==0) && (flagEsclusione124 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX24",BS(124),"1");
		}


		if ( (BI(125) ==1) && (flagEsclusione125 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX25",BS(125),"0");
		}

		if ( (BI(125) ==0) && (flagEsclusione125 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX25",BS(125),"1");
		}


		if ( (BI(126) ==1) && (flagEsclusione126 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX26",BS(126),"0");
		}

		if ( (BI(126) ==0) && (flagEsclusione126 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX26",BS(126),"1");
		}

		if ( (BI(127) ==1) && (flagEsclusione127 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX27",BS(127),"0");
		}

		if ( (BI(127) ==0) && (flagEsclusione127 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX27",BS(127),"1");
		}


		if ( (BI(128) ==1) && (flagEsclusione128 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX28",BS(128),"0");
		}

		if ( (BI(128) ==0) && (flagEsclusione128 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX28",BS(128),"1");
		}


		return rc;
	}


   
  
	/*******
	 Metodo che esegue la liquidazione sulla Parte A quadro E richiamando metodi della classe e dei righi PL
	 @param  indcol indice della colonna
	 @return eventuali diagnostici
	 *******/
	private int liquidaPLParteA(int indcol) {


		int rc=0;


		String mod1       = "00000001";
		String colonna    = Util.formNum(3,indcol);
		double comodo=0.0;
		double[] comodo3={0,0,0};

		String XD="",QuadroE="";
   	if (indcol==1) {
		  XD="XD";
		  QuadroE="ED";
		 }
		else {
		  XD="YD";
		  QuadroE="EC";
		}  


		//rigo PL001
		comodo3 = liquidaPL01_PL02(colonna);   //ritorna un array
		rc = Util.aggRc(rc,(int) comodo3[0]);

		String codice= "PL001" + colonna;

		comodo    = Math.round( comodo3[1]);

		if ( Math.abs(D(codice+mod1) - (comodo) ) > varGlob.ricavaImporto("tolleranzapl001"+colonna)) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//rigo PL002
		codice="PL002" + colonna;

		comodo    = Math.round(comodo3[2]);

		if ( Math.abs(D(codice+mod1) - (comodo) ) > varGlob.ricavaImporto("tolleranzapl001"+colonna)) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		comodo3 = liquidaPL03_Deduzione(colonna);
		rc = Util.aggRc(rc,(int) comodo3[0]);
		//DEDUZIONE           Sull'importo relativo al rigo PL003
		codice="PL003" + colonna;
		comodo    = Math.round( comodo3[1]);


		if ( Math.abs(D(codice+mod1) - comodo  ) >   varGlob.ricavaImporto("tolleranzapl003"+colonna)) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		//ReddPrec  PL007    REDDITO PREC
		codice="PL007" + colonna;
		comodo    = Math.round(comodo3[2]);

		if (Math.abs( D(codice+mod1) -  comodo) > tolleranza_2) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc           =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		//NETTOPREC
		codice="PL004" + colonna;
		comodo    = liquidaPL04(colonna);

		if (D(codice+mod1) != comodo) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );

		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}



		// Credito       Credito riportato dall'anno precedente
		codice = "PL005" + colonna;
		comodo    = liquidaPL05(colonna);

		if (Math.abs(D(codice+mod1) - comodo) > tolleranza_2) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );

		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//CAPG     Rigo  PL006  Credito gia fruito
		codice="PL006" + colonna;
		comodo    = liquidaPL06(colonna);
		if ( D(codice+mod1) != comodo) {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

        //Rigo PL008 Credito Residuo
		codice="PL008" + colonna;

		comodo    = liquidaPL08(colonna);
		if ( D(codice+mod1) != comodo) {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}
     

		///acconti PL012
		codice= "PL012" + colonna;
		comodo    = D(XD +"001003" + mod1);

		if ( D(codice+mod1) != comodo) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//ritenute
		comodo3= liquidaPL16(colonna);


		codice="PL016" + colonna;

		if (Math.abs(D(codice+mod1) - comodo3[0]) > varGlob.ricavaImporto("tolleranzapl016"+colonna) ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo3[0]);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo3[0] );
		}
		else {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		codice="PL055" + colonna;

		if (D(codice+mod1) != comodo3[1] ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo3[1]);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo3[1] );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		if ((D(QuadroE+"000000" + mod1) != 0) && (comodo3[2] == 0)) {
			rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2961",  QuadroE+"000000" + mod1, "", "");
		}


		//Tassa  PL017
		comodo = liquidaPL17(colonna);
		codice= "PL017" + colonna;

		if (Math.abs (D(codice+mod1) - comodo) >  varGlob.ricavaImporto("tolleranzapl017"+colonna) ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc           = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));

		}
		return rc;
	}

	private int gravitaErroreVeneto (int indcol, int[] struttura) {
		
		int RcAppo = 0 ;
		
		return RcAppo;		
		
	}
	
	/** Controlli diagnostici della parte B del modello <BR>
	 *  relativa al quadro PL*/

	private int liquidaPLParteBdiagnostici(int indcol) {
		
		int rc = 0;
		
		
		String mod1="00000001" ;
		String diagn="" ;
		
		
		// appoggiare il campo "N" sull'indice di colonna
		String colonna  = Util.formNum(3,indcol);
		
		double calcolato=0;
		
		/**inizializzazioni dei quadri da verificare*/
		String QuadroA ="" ;
		String QuadroB ="" ;
		String QuadroC ="" ;
		String QuadroD ="" ;
		String QuadroE ="" ;
		String QuadroF ="" ;
		String QuadroG ="" ;


		
		if (colonna.equals("001")) {
			QuadroA = "AD";
			QuadroB = "BD";
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroE = "ED";
			QuadroF = "FD";
			QuadroG = "GD";
			
		} else {
			QuadroA = "AC";
			QuadroB = "BC";
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroE = "EC";
			QuadroF = "FC";
			QuadroG = "GC";
		}
		String quadroNormativa="" ;
		
		/* caso imposta dichiarativo*/
		if (D("ZN000"+colonna+mod1)==2002) quadroNormativa = "Z2";
			
		// caso imposta derivato
		else
			if (D("ZN000"+colonna+mod1)==2004) quadroNormativa = "Z4";
			
			// caso joker
			else
				quadroNormativa = "Z5"; 

		/*
		 * rig. 014
		 *  caso di residui dichiarati al figlio diversi da quelli calcolati
		 */
		
		/* saltare i controlli sul caso di residui dichiarati diversi ragionevolmente
		 *  dal prospetta dei familiari*/
		
		double tolleranzaRigo14 = varGlob.ricavaImporto("tolleranzaFamiliari"+colonna) ;
		double tolleranzaClausola = 5.0 ;
		
		if (tolleranzaRigo14 > 1)
			tolleranzaClausola = 6.0 ;
	//		 clausola di tolleranza
	
		if ((L("PL022"+colonna+mod1)==0) &&
			(L(quadroNormativa+"022"+colonna+mod1)==0)) {

			long totaleResiduiDichiarati = L("PL053"+colonna+mod1)
						+ L("PL054"+colonna+mod1);
			
			long totaleResiduiCalcolati = L(quadroNormativa+"053"+colonna+mod1)
				+  L(quadroNormativa+"054"+colonna+mod1);
			
			if (Math.abs(totaleResiduiDichiarati-totaleResiduiCalcolati)<tolleranzaClausola) {

				if (L("PL000"+colonna+mod1)==2002) quadroNormativa = "Z2";							
				else
					if (L("PL000"+colonna+mod1)==2004) quadroNormativa = "Z4";							
					else
						quadroNormativa = "Z5"; 
			} 
		}
		
		else if (Math.abs(L("PL022"+colonna+mod1) - L(quadroNormativa+"022"+colonna+mod1))
				<=tolleranzaClausola) {
			
			if (L("PL000"+colonna+mod1)==2002) quadroNormativa = "Z2";							
			else
				if (L("PL000"+colonna+mod1)==2004) quadroNormativa = "Z4";							
				else
					quadroNormativa = "Z5"; 
			
		}


		/*
		 *  caso di figli naturali diversi dal calcolato
		 */
		
		double tolleranzaRigo9 = 1 ; 

		double tolleranzaRigo10 = (varGlob.ricavaImporto("tolleranzaFamiliari"+colonna) + 1) ;
		
		double tolleranzaRigo15 = 2 ;

		if (quadroNormativa.equals("Z2")) {
			tolleranzaRigo9=0 ; 
			tolleranzaRigo10=0 ;
		}
		else		
			if (quadroNormativa.equals("Z4")) {
				tolleranzaRigo10=0 ;
			}
			else		
				if (quadroNormativa.equals("Z5")) {
					tolleranzaRigo14 = 0 ;
					tolleranzaRigo15 = 0 ;
				}
					

		String codice = "PL000"+colonna+mod1 ;
				/* controllo normativa*/
				if (D(codice)==2002 && (quadroNormativa.equals("Z4"))) 
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2820", codice, D(codice),"");
				if (D(codice)==2002 && (quadroNormativa.equals("Z5"))) 
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2821", codice, D(codice),"");									

				if (D(codice)==2004 && (quadroNormativa.equals("Z2")))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2822", codice, D(codice),"");									
				if (D(codice)==2004 && (quadroNormativa.equals("Z5")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2823", codice, D(codice),"");									

				if (D(codice)==0 && (quadroNormativa.equals("Z2")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2824", codice, D(codice),"");									
				if (D(codice)==0 && (quadroNormativa.equals("Z4")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2825", codice, D(codice),"");					

		codice = "PL009"+colonna+mod1 ;

		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		boolean esisteReddito = false ;

		if (dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB)
					|| dich.esisteQuadro(QuadroC)|| dich.esisteQuadro(QuadroD)
					|| dich.esisteQuadro(QuadroE)|| dich.esisteQuadro(QuadroF)
					|| dich.esisteQuadro(QuadroG))
			esisteReddito = true ;

				if (D("PL006"+colonna+mod1)==0 
					&& !quadroNormativa.equals("Z2")
							&& !esisteReddito) {
					// caso non ci siano redditi
					if ((Math.abs(D(codice)-calcolato)>tolleranzaRigo9)&& 
								(D(codice)!=3000) && (D(codice)!=0))
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", codice,D(codice), calcolato) ;
				}
				else								
						if (Math.abs(D(codice)-calcolato)>tolleranzaRigo9)
							rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
									"1018", codice,D(codice), calcolato) ;						


		 codice = "PL010"+colonna+mod1 ;

		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		if (Math.abs(D(codice)-calcolato)>tolleranzaRigo10)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					"1018", codice,D(codice), calcolato) ;						

		codice = "PL011"+colonna+mod1 ;

		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		if (Math.abs(D(codice)-calcolato)>(tolleranzaRigo9+tolleranzaRigo10))
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					"1018", codice,D(codice), calcolato) ;						

			codice = "PL013"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>1+ Math.round((tolleranzaRigo9+tolleranzaRigo10)*0.43))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			
			codice = "PL014"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaRigo14)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			
			codice = "PL015"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaRigo15)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;
 
			codice = "PL018"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_3)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			codice = "PL019"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			codice = "PL020"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			
			/* rigo 21*/
			
			calcolato= D(quadroNormativa+"014"+colonna+mod1)
							+D(quadroNormativa+"015"+colonna+mod1)
							+D("ZN016"+colonna+mod1)
							+D("ZN017"+colonna+mod1)
							+D(quadroNormativa+"018"+colonna+mod1)
							+D(quadroNormativa+"019"+colonna+mod1)
							+D(quadroNormativa+"020"+colonna+mod1);
			
			codice="PL021"+colonna+mod1;
			if (D(codice)!=calcolato)  
			    rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					    "1018",codice,D(codice),calcolato);																			
			
			codice = "PL022"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaClausola)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						

			
			// trattamento residui per controlli finali

			if (D("PL054"+colonna+mod1)>0) 
				codice="PL054"+colonna+mod1;
			if (D("PL053"+colonna+mod1)>0)
				codice="PL053"+colonna+mod1;

			double dichiarato =   D("PL053"+colonna+mod1)
									+ D("PL054"+colonna+mod1);
				calcolato=  D(quadroNormativa+"053"+colonna+mod1)
								+ D(quadroNormativa+"054"+colonna+mod1);
					
			if  (Math.abs(dichiarato-calcolato)>tolleranzaClausola)						  
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"2833", codice, "","");
			
		
		if (rc>=14){                                     
			if (quadroNormativa.equals("Z2"))
				diagn = "2830" ;
			else
				if (quadroNormativa.equals("Z4"))
					diagn = "2831" ;
				else
					if (quadroNormativa.equals("Z5"))
						diagn = "2832" ;
			rc=Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, 				                                                                       
			"PL000"+colonna,"" , "");
		}
		return rc;
		
	}


	/** STEP1 Liquidazione parte B del modello <BR>
	 *  relativa al quadro PLText*/
	private void liquidaPLParteB2006(int indcol) {


		String mod1="00000001" ;

		String quadroNormativa = "Z5" ;

		// appoggiare il campo "N" sull'indice di colonna
		String colonna  = Util.formNum(3,indcol);

		double comodo=0;
		double complessivoConiuge=0;
		double comodo2[] = {0,0} ;

		/**inizializzazioni dei quadri da verificare*/
		String QuadroE ="" ;
		String QuadroFam= "" ;

		if (indcol==1){
			QuadroE = "ED";
			QuadroFam = "PD";
			complessivoConiuge = D("ZN006"+"002"+mod1);
		} else {
			QuadroE = "EC";
			QuadroFam = "PC";
			complessivoConiuge = D("ZN006"+"001"+mod1);
		}
							
		/**	Liquidazione P ->   rigo  010         */
		(new DeduzioniFamiliari(
				doc,
				QuadroFam,
				quadroNormativa+"010"+colonna+mod1,
				"ZN006"+colonna+mod1,
				"ZN007"+colonna+mod1,
				"ZN008"+colonna+mod1,
				QuadroE+"036"+"001"+mod1,
				complessivoConiuge)).liquida();
				
		comodo=D("ZN006"+colonna+mod1)
				 -D("ZN007"+colonna+mod1)
				 -D("ZN008"+colonna+mod1)
				 -D(quadroNormativa+"009"+colonna+mod1)
				 -D(quadroNormativa+"010"+colonna+mod1);
				
		if(comodo<0) comodo=0;
		inserisciCampo(quadroNormativa+"011"+colonna+mod1, comodo );
		
		/**Calcolo imposta Lorda rigo  013         */	

		comodo=pf.liquidaImpostaLorda2004_2005("730"+colonna,2005);				
		inserisciCampo(quadroNormativa+"013"+colonna+mod1, comodo );
		
		
		/**Liquidazione rigo  018*/
		comodo=liquidaPL18(colonna,quadroNormativa) ;
		
		inserisciCampo(quadroNormativa+"018"+colonna+mod1, comodo );

		
		comodo2= liquidaPL19_PL53_All(colonna,quadroNormativa) ;
		
		/**inserisce il totale in 019        */
		inserisciCampo(quadroNormativa+"019"+colonna+mod1, comodo2[0] );

		/**inserisce la parte in eccesso della verifica in 053        */
		inserisciCampo(quadroNormativa+"053"+colonna+mod1, comodo2[1] );

		
		comodo2= liquidaPL20_PL54_All(colonna,quadroNormativa) ;

		/**inserisce il totale in 020        */
		inserisciCampo(quadroNormativa+"020"+colonna+mod1, comodo2[0] );

		/**inserisce la parte in eccesso della verifica in 054        */
		inserisciCampo(quadroNormativa+"054"+colonna+mod1, comodo2[1] );

		
		/**rigo 021 */
		comodo=D("ZN016"+colonna+mod1)
					+D("ZN017"+colonna+mod1)
					+D(quadroNormativa+"018"+colonna+mod1)
					+D(quadroNormativa+"019"+colonna+mod1)
					+D(quadroNormativa+"020"+colonna+mod1);

		inserisciCampo(quadroNormativa+"021"+colonna+mod1, comodo );


		/** Calcolo di   022 : imposta netta */
		comodo=pf.liquidaImpostaNetta2004_2005("730"+colonna,quadroNormativa);
		inserisciCampo(quadroNormativa+"022"+colonna+mod1, comodo );

	}

	private void liquidaPLParteB2004(int indcol) {

		String colonna = Util.formNum(3, indcol);

		String QuadroA = "";
		String QuadroB = "";
		String QuadroC = "";
		String QuadroD = "";
		String QuadroE = "";
		String QuadroF = "";
		String QuadroG = "";
		if (colonna.equals("001")) {
			QuadroA = "AD";
			QuadroB = "BD";
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroE = "ED";
			QuadroF = "FD";
			QuadroG = "GD";
		} else {
			QuadroA = "AC";
			QuadroB = "BC";
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroE = "EC";
			QuadroF = "FC";
			QuadroG = "GC";
		}

		String mod1 = "00000001";

		double comodo = 0;
		double[] comodo2 = {0,0};
		double[] comodo3 = {0,0,0};

		boolean esisteReddito = false;
		if ((dich.esisteQuadro(QuadroA)) ||
			(dich.esisteQuadro(QuadroB)) ||
			(dich.esisteQuadro(QuadroC)) ||
			(dich.esisteQuadro(QuadroD)) ||
			(dich.esisteQuadro(QuadroE)) ||
			(dich.esisteQuadro(QuadroF)) ||
			(dich.esisteQuadro(QuadroG))) {
			esisteReddito = true;
		}


		// -- Z40.09 deduzione per la progressivita', solo se esiste un quadro di reddito
		comodo = 0;
		if (esisteReddito) {
			comodo = pf.liquidaDeduzioneProgressivita("730"+colonna);
		}
		inserisciCampo("Z4009"+colonna+mod1, comodo );
		inserisciCampo("Z5009"+colonna+mod1, comodo );

		// -- Z40.11 imponibile
		comodo = D("ZN006"+colonna+mod1)
				-D("ZN007"+colonna+mod1)
				-D("ZN008"+colonna+mod1)
				-D("Z4009"+colonna+mod1);
		if (comodo < 0) comodo = 0;
		inserisciCampo("Z4011"+colonna+mod1, comodo);

		// -- Z40.13 imposta lorda
		comodo = pf.liquidaImpostaLorda2004_2005("730"+colonna, 2004);
		inserisciCampo("Z4013"+colonna+mod1, comodo);

		// -- Z40.15 detrazioni lav.dip., pensione e lav.autonomo
		comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("730"+colonna);
		comodo = Math.max(comodo3[0], comodo3[1]);
		inserisciCampo("Z4015"+colonna+mod1, comodo );

		// -- Z40.18
		comodo = liquidaPL18(colonna, "Z4");
		inserisciCampo("Z4018"+colonna+mod1, comodo );

		// -- Z40.19 e Z40.53
		comodo2 = liquidaPL19_PL53_All(colonna, "Z4");
		inserisciCampo("Z4019"+colonna+mod1, comodo2[0] );
		inserisciCampo("Z4053"+colonna+mod1, comodo2[1] );

		// -- Z40.20 e Z40.54
		comodo2 = liquidaPL20_PL54_All(colonna, "Z4");
		inserisciCampo("Z4020"+colonna+mod1, comodo2[0] );
		inserisciCampo("Z4054"+colonna+mod1, comodo2[1] );

		// -- Z40.21 totale detrazioni
		comodo = D("Z4014"+colonna+mod1)
				+D("Z4015"+colonna+mod1)
				+D("ZN016"+colonna+mod1)
				+D("ZN017"+colonna+mod1)
				+D("Z4018"+colonna+mod1)
				+D("Z4019"+colonna+mod1)
				+D("Z4020"+colonna+mod1);
		inserisciCampo("Z4021"+colonna+mod1, comodo );

		// -- Z40.22 imposta netta
		comodo = pf.liquidaImpostaNetta2004_2005("730"+colonna,"Z4");
		inserisciCampo("Z4022"+colonna+mod1, comodo );

	}

private void liquidaPLParteB2002(int indcol) {

	String mod1 = "00000001";
	String colonna = Util.formNum(3, indcol);

	String codice = "";

	double comodo = 0;
	double impostaLorda = 0;
	double impostaLordaC3 = 0;
	double [] comodo2 = {0,0};
	double [] comodo3 = {0,0,0};
	double detrazione1 = 0;
	double detrazione2 = 0;
	double detrazione3 = 0;

	double complessivoConiuge = 0;
	if (indcol == 1) complessivoConiuge = D("ZN006002"+mod1);
	else complessivoConiuge = D("ZN006001"+mod1);

	// -- Z20.11 imponibile
	comodo = D("ZN006"+colonna+mod1)
			-D("ZN007"+colonna+mod1)
			-D("ZN008"+colonna+mod1);
	if (comodo < 0) comodo = 0;
	inserisciCampo("Z2011"+colonna+mod1, comodo);

	// -- Z20.13 imposta lorda
	if (D("ZN012"+colonna+mod1) == 0) {
		comodo = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1));
		inserisciCampo("Z2013"+colonna+mod1, comodo );
	} else {
		impostaLorda = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1)+D("ZN012"+colonna+mod1));
		impostaLordaC3 = pf.liquidaImpostaLorda2002(D("ZN012"+colonna+mod1));
		comodo = impostaLorda - impostaLordaC3;
		if (comodo < 0) comodo = 0;
		inserisciCampo("Z2013"+colonna+mod1, comodo);
	}

	// -- Z20.14 detrazioni per familiari a carico
	comodo3 = pf.liquidaDetrazioniFamiliari("730"+colonna);
	codice = "PL014"+colonna;
	if (complessivoConiuge > 2841) comodo3[0] = 0; // limite pari a 5.500.000 lire
	if (indcol == 2) {
		// devo leggere la detrazione del dichiarante
		double[] comodo3Dic = pf.liquidaDetrazioniFamiliari("730001");
		double dichiarato = D("PL014001"+mod1) - comodo3Dic[1];
		if (comodo3Dic[0] > 0 && dichiarato > 0) {
			// se il dichiarante gia' ne fruisce, il coniuge non la ripete
			if (comodo3[0] > 0) comodo3[0] = 0;
		}
	}
	inserisciCampo("Z2"+codice.substring(2, 8)+mod1, comodo3[0]+comodo3[1] );
	inserisciCampo("Z4"+codice.substring(2, 8)+mod1, comodo3[0]+comodo3[1] );
	varGlob.scriviImporto("tolleranzaFamiliari"+colonna, comodo3[2] );

	// -- Z20.15 detrazioni
	comodo = 0;
	detrazione1 = pf.liquidaDetrazioneIndeter2002("730"+colonna);
	detrazione2 = pf.liquidaDetrazioneDeter2002("730"+colonna);
	detrazione3 = pf.liquidaDetrazionePensione2002("730"+colonna);
	if (detrazione1 > 0) comodo = detrazione1;
	if (detrazione2 > 0) comodo = detrazione2;
	if (detrazione3 > 0) comodo = detrazione3;
	if (detrazione1 > 0 && detrazione2 > 0) comodo = 0;
	if (detrazione1 > 0 && detrazione3 > 0) comodo = 0;
	if (detrazione2 > 0 && detrazione3 > 0) comodo = 0;
	
	comodo += pf.liquidaDetrazioneLavDip2002("730"+colonna);
	inserisciCampo("Z2015"+colonna+mod1, comodo );

	// -- Z20.18
	codice = "PL018"+colonna;
	comodo = liquidaPL18(colonna, "Z2");
	inserisciCampo("Z2018"+colonna+mod1, comodo );

	// -- Z20.19 e Z20.53
	comodo2 = liquidaPL19_PL53_All(colonna, "Z2");
	inserisciCampo("Z2019"+colonna+mod1, comodo2[0] );
	inserisciCampo("Z2053"+colonna+mod1, comodo2[1] );

	// -- Z20.20 e Z20.54
	comodo2 = liquidaPL20_PL54_All(colonna, "Z2");
	inserisciCampo("Z2020"+colonna+mod1, comodo2[0] );
	inserisciCampo("Z2054"+colonna+mod1, comodo2[1] );

	// -- Z20.21 totale detrazioni
	comodo = D("Z2014"+colonna+mod1)
			+D("Z2015"+colonna+mod1)
			+D("ZN016"+colonna+mod1)
			+D("ZN017"+colonna+mod1)
			+D("Z2018"+colonna+mod1)
			+D("Z2019"+colonna+mod1)
			+D("Z2020"+colonna+mod1);
	inserisciCampo("Z2021"+colonna+mod1, comodo );

	// -- Z20.22 imposta netta
	comodo = D("Z2013"+colonna+mod1)
-D("Z2021"+colonna+mod1);
	if (comodo < 0) comodo = 0;
	inserisciCampo("Z2022"+colonna+mod1, comodo);
	
    }

    ///////////////// LIQUIDAZIONE  //////////////

    private int liquidaPLParteC1(int indcol) {

        int rc = 0;
        int flagCasiPart = 0;
        String mod1 = "00000001";
        String codice, colonna = Util.formNum(3, indcol);
        double aliquota, sogliaEsenzione;
        double imponibile, totale;
        String regione, provincia, codCat2006, provinciaAcconto, codCat2007;
        String QuadroC, QuadroF, QuadroG, QuadroFam, XC, XD, QuadriFamConiuge;

        double comodo = 0d;

        if (indcol == 1) {
            QuadroC = "CD";
            QuadroF = "FD";
            QuadroG = "GD";
            QuadroFam = "PD";
            XC = "XC";
            XD = "XD";
            regione = pf.restituisciRegione(BS(37));
            provincia = BS(37);
            codCat2006 = BS(38);
            flagCasiPart = BI(39);
            provinciaAcconto = BS(41);
            codCat2007 = BS(42);
            QuadriFamConiuge = "PC";

        } else {
            QuadroC = "CC";
            QuadroF = "FC";
            QuadroG = "GC";
            QuadroFam = "PC";
            XC = "YC";
            XD = "YD";
            regione = pf.restituisciRegione(BS(100));
            provincia = BS(100);
            codCat2006 = BS(101);
            flagCasiPart = BI(102);
            provinciaAcconto = BS(104);
            codCat2007 = BS(105);
            QuadriFamConiuge = "PD";

        }

        // senza comune per l'acconto valgono i dati dell'anno precedente
        if (codCat2007.equals("")) {
            codCat2007 = codCat2006;
            provinciaAcconto = provincia;
        }

        rc = Util.aggRc(rc, liquidaPL23(colonna));
        rc = Util.aggRc(rc, liquidaPL56_57(colonna));

        //--- Detrazioni per familiari a carico
        codice = "PL024" + colonna;

        if (D(codice + mod1) != D(QuadroG + "002001" + mod1))
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", "PL024" + colonna + mod1, D("PL024" + colonna + mod1), D(QuadroG + "002001" + mod1));

//    --- Somme trattenute ---
        codice = "PL025" + colonna;

        comodo = liquidaPL25(colonna);
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        //--- Imposta lorda ---
        codice = "PL026" + colonna;
        comodo = (D("PL022" + colonna + mod1) - (D("PL023" + colonna + mod1)
                + D("PL024" + colonna + mod1) + D("PL025" + colonna + mod1)));

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- Ritenute Partite IVA ----
        codice = "PL027" + colonna;

        comodo = D(QuadroF + "003001" + mod1) - D(QuadroF + "003002" + mod1) + (D(QuadroF + "003003" + mod1) - D(QuadroF + "003004" + mod1));

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- TOTALE RITENUTE O CREDITI = F001001 + F001002

        codice = "PL028" + colonna;
        comodo = D(QuadroF + "001001" + mod1) + D(QuadroF + "001002" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//--- Imponibile addizionale regionale -----------------------
        boolean diagnostico = false;

        codice = "PL029" + colonna;

        double deduzioneOneriFamiglia = D("PL010" + colonna + mod1);

        if (D("PL000" + colonna + mod1) != 0) {
            if (colonna.equals("001"))
                deduzioneOneriFamiglia = D("PL072005" + mod1);
            else
                deduzioneOneriFamiglia = D("PL082005" + mod1);

        }

        comodo = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - D("PL008" + colonna + mod1) - deduzioneOneriFamiglia;
        if (comodo < 0) comodo = 0;

        // imponibile nullo se il reddito residuo non supera 10

        if (D("PL013" + colonna + mod1) - D("PL014" + colonna + mod1) - D("PL015" + colonna + mod1) -
                D("PL016" + colonna + mod1) - D("PL017" + colonna + mod1) -
                D("PL018" + colonna + mod1) - D("PL023" + colonna + mod1) <= 10)
            comodo = 0;


        if (D(codice + mod1) != comodo && !diagnostico)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


        //--- Addizionale regionale ---

        codice = "PL030" + colonna;

        boolean ProspettoDicConUguali = false;

        if (regione.equals("21")) ProspettoDicConUguali = prospettoDicConUguali();

        int[] comodo2 = pf.restituisciNumFigli(QuadroFam);

        comodo = pf.liquidaAddizionaleRegionale("730" + colonna, D("PL029" + colonna + mod1), comodo2[0], ProspettoDicConUguali);

        int rcAppo = codGravConferma;
        if ((regione.equals("21")) && (flagCasiPart == 1) && (BI(11) == 1) && (dich.esisteQuadro(QuadriFamConiuge)) && (!ProspettoDicConUguali)) {
            // se sono presenti P1 E P2, e P1 contiene prospetto 4 (ProspettoDicConUguali=false) e somma imponibili > 50000 euro allora warning e non gravatura

            if (((D("PL029001" + mod1) + D("PL029002" + mod1)) > 50000.0))
                rcAppo = CODWARNING;
        }

        if (Math.abs(D(codice + mod1) - comodo) > 1) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        }
        //  Controllo che non sia stata applicata un'aliquota oltre l'1,4%
        comodo = Math.round(D("PL029" + colonna + mod1) * 0.014);

        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1), comodo);
        }

//--- SOMMA DETRAZIONI E CREDITI ---------------

        comodo = D(QuadroC + "009001" + mod1) + D(QuadroF + "002002" + mod1);

        if (D(XC + "005001" + mod1) == 0)
            comodo = comodo + D(QuadroF + "002006" + mod1);

        comodo = comodo + D(XD + "003003" + mod1);

        codice = "PL031" + colonna;
        if (Math.abs(D(codice + mod1) - comodo) > 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//---- Crediti ---------------------
        comodo = D(QuadroF + "004002" + mod1) - D(QuadroF + "004003" + mod1);

        codice = "PL032" + colonna;
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- Addizionale comunale ----------------------

        aliquota = varGlob.ricavaImporto("aliquota" + colonna);
        if (aliquota != -1) {

            if (codCat2006.equals("M286") || codCat2006.equals("M287")) {

                if (provincia.equals("CT")) aliquota = 0.0;
                if (provincia.equals("ME")) aliquota = 0.3;

            }

            comodo = Math.round(D("PL029" + colonna + mod1) * aliquota / 100);

            codice = "PL033" + colonna;

            if (Math.abs((D(codice + mod1) - comodo)) > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
        }

//--- Addizionale comunale oltre l'1% ----------------

        codice = "PL033" + colonna;
        comodo = Math.round(D("PL029" + colonna + mod1) * 0.01);

        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1), comodo);
        }


//--- RITENUTE COMPLESSIVE ACCONTO RATE ---------------------
        codice = "PL034" + colonna;
        comodo = D(QuadroC + "010001" + mod1) + D(QuadroF + "002003" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

//--- Ritenute Partita Iva credito -----------------------

        codice = "PL035" + colonna;

        comodo = D(QuadroF + "004004" + mod1) - D(QuadroF + "004005" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//--- Acconto addizionale comunale ----------------

        aliquota = varGlob.ricavaImporto("aliquotaAcconto" + colonna);
        sogliaEsenzione = varGlob.ricavaImporto("sogliaEsenzione" + colonna);

        varGlob.ricavaImporto("flagCasiPart" + colonna);

        codice = "PL036" + colonna;

        if (aliquota != -1.0) {

            if (codCat2007.equals("M286") || codCat2007.equals("M287"))
            {
                if (provinciaAcconto.equals("CT")) aliquota = 0.0;
                if (provinciaAcconto.equals("ME")) aliquota = 0.3;

            }

            if (codCat2007.equals("F240"))
            {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 15000.0) aliquota = 0.34;
                else if (D(codice) <= 20000.00) aliquota = 0.38;
                else if (D(codice) <= 25000.0) aliquota = 0.40;
                else aliquota = 0.42;
            }


            if (codCat2007.equals("B162"))
                sogliaEsenzione = 10000;

            if (codCat2007.equals("B843") &&
                    D("PL004" + colonna + mod1) != 0)
                sogliaEsenzione = 10000;

            if (codCat2007.equals("I942")) {
                comodo = D("PL004" + colonna + mod1) / D("PL006" + colonna + mod1);
                if (comodo > 0.8) {
                    codice = "PL029" + colonna + mod1;

                    if (D(codice) <= 16000.0) aliquota = 0.0;
                    else if (D(codice) <= 22000.0) aliquota = 0.4;
                    else if (D(codice) <= 25000.0) aliquota = 0.5;
                    else aliquota = 0.7;
                }
            }

            if (codCat2007.equals("F087")) {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 15000.0) aliquota = 0.40;
                else aliquota = 0.5;
            }

            if ( ( codCat2007.equals("A211") ||  codCat2007.equals("A385") )
                    && ( D( "PL006" + colonna + mod1 ) == D(XC+"005004"+mod1) + D( "PL007" + colonna + mod1 ) )
                    && ( D( "PL029" + colonna + mod1 ) <= 7500 ) )
                sogliaEsenzione  =  7500.0;

            if ( codCat2007.equals("A591")
                    && ( D( "PL006" + colonna + mod1 ) == D("PL004" + colonna + mod1) +
                             D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 )+
                     D( "PL007" + colonna + mod1 ) )
                    &&   D( "PL004" + colonna + mod1 ) <= 10000
                    && D( "PL003" + colonna + mod1 ) == D( "PL007" + colonna + mod1 )
                    &&   D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 ) <= 186 )
                sogliaEsenzione  = D( "PL029" + colonna + mod1 );



            if (( codCat2007.equals("E224") || codCat2007.equals("M289") || codCat2007.equals("G448") || codCat2007.equals("I917") )
                    && ( D( "PL006" + colonna + mod1 ) == D("PL004" + colonna + mod1) +
                             D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 )+
                     D( "PL007" + colonna + mod1 ) )
                    && D( "PL004" + colonna + mod1 ) <= 7500
                    && D( "PL003" + colonna + mod1 ) == D( "PL007" + colonna + mod1 )
                    && ( D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 ) <= 186 ) )
                sogliaEsenzione  = D( "PL029" + colonna + mod1 );


            if (codCat2007.equals("A704")) {
                if (D("PL029" + colonna + mod1) <= 12000.0) aliquota = 0.2;
                else aliquota = 0.4;
            }

            if (codCat2007.equals("B011") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;

            if (codCat2007.equals("B149") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL006" + colonna + mod1) - D("PL008" + colonna + mod1) < 10330)
                sogliaEsenzione = 10330;

            if (codCat2007.equals("B354"))
            {
                if (D("PL029" + colonna + mod1) <= 10000.0) aliquota = 0.5;
                else aliquota = 0.7;
            }


            if (codCat2007.equals("B704") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D(XC + "005004" + mod1) <= 8000)
                sogliaEsenzione = 8000;


            if (codCat2007.equals("M260") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 5000)
                sogliaEsenzione = 5000;


            if (codCat2007.equals("C137") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 7500;

            if (codCat2007.equals("C227") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 9000;


            if (codCat2007.equals("C511")) {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 10000.0) aliquota = 0.2;
                else if (D(codice) <= 30000.0) aliquota = 0.4;
                else aliquota = 0.8;
            }

            if (codCat2007.equals("E878") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) + D("PL007" + colonna + mod1) <= 15000)
                sogliaEsenzione = 15000;

            if (codCat2007.equals("F374") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 7500;

            if (codCat2007.equals("F901") &&
                    D("PL029" + colonna + mod1) <= 8000.0)
                sogliaEsenzione = 8000;

            if (codCat2007.equals("G282"))
            {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 10000.0) aliquota = 0.2;
                else if (D(codice) <= 25000.0) aliquota = 0.4;
                else aliquota = 0.6;
            }

            if (codCat2007.equals("E680") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D(XC + "005004" + mod1) <= 7000)
                sogliaEsenzione = 7000;

            if ((codCat2007.equals("L876") || codCat2007.equals("I907")) &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;

            if (codCat2007.equals("I429") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL029" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;


            if (aliquota == -1)  // non è stata parametrizzata
                aliquota = 0;

            imponibile = D("PL029" + colonna + mod1);

            if (codCat2007.equals("L833")) {
                // franchigia di 13000 sugli imponibili fino a 50000
                if (imponibile <= 50000) {

                    imponibile = D("PL029" + colonna + mod1) - 13000;

                    if (imponibile < 0) imponibile = 0;
                }
            }

            // acconto pari al 30% dell'addizionale
            if (imponibile > sogliaEsenzione)
                comodo = Math.round(imponibile * aliquota / 100 * .3);
            else
                comodo = 0;

            if (D(QuadroF + "006001" + mod(1)) == 1)
                comodo = 0;

            if (D(QuadroF + "006003" + mod(1)) > 12)
                comodo = Math.min(comodo, D(QuadroF + "006003" + mod(1)));

            if (Math.abs(D("PL036" + colonna + mod1) - comodo) > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", "PL036" + colonna + mod1, D("PL036" + colonna + mod1), comodo);

        }

        codice = "PL037" + colonna;
        comodo = D(QuadroC + "011001" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice + mod1, D(codice + mod1), comodo);


        if (indcol == 1) {

            codice = "PL026003";
            comodo = D("PL026001" + mod1) + D("PL026002" + mod1);

            if (D(codice + mod1) != comodo)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        }

        if (indcol == 1) {

//--- PL45 ------------------------
            {


                codice = "PL045001";
                comodo = D("FD006004" + mod1);

                totale = D("PL038006" + mod1) + D("PL039006" + mod1) + D("PL040006" + mod1) + D("PL041006" + mod1) +
                        D("PL043006" + mod1) + D("PL044006" + mod1) + D("PL046006" + mod1) + D("PL047006" + mod1) +
                        D("PL048006" + mod1) + D("PL049006" + mod1) + D("PL051006" + mod1) + D("PL052006" + mod1);

                if (totale == 0) comodo = 0;


                if (D("PL058001" + mod1) != 0) {
                    if (D(codice + mod1) != comodo)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", codice, D(codice + mod1), comodo);
                } else if (D(codice + mod1) != comodo && D(codice + mod1) != 0)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", codice, D(codice + mod1), comodo);


            }

//--- PL53 ------------------------
            {               // controllo senza tolleranza
                codice = "PL053003";
                comodo = D("PL053001" + mod1) + D("PL053002" + mod1);

                if (D(codice + mod1) != comodo)
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
            }

            {
                codice = "PL054003";
                comodo = D("PL054001" + mod1) + D("PL054002" + mod1);

                if (D(codice + mod1) != comodo)
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
            }

        }                             //  fine di controlli in 730-1


        return rc;
    }   // fine liquida PLParteC1

    public int liquidaTRecA() {
        int rc = 0;
        int CODGRAV24 = 24;

        String cfRecA = (BaseTelem.currentSystem == 2) ? AS(5) : "AAAAAAAAAAAAAAAA";

        if (AI(11) != 0 || AI(12) != 0) {
            MainGen.fornituraCorretta = false;
            rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
        }
        return rc;
    }


    private int controllaTRecB_Caselle() {
        int rc = 0;


        boolean coniugeCont = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") || dich.esisteQuadro("CC") || dich.esisteQuadro("DC") ||
                dich.esisteQuadro("EC") || dich.esisteQuadro("FC") || dich.esisteQuadro("GC") || dich.esisteQuadro("IC") || dich.esisteQuadro("PC");


        if (BI(129) == 0)
            rc = Diagnostici.DIA(rc, CODWARNING,codFiscDichiarante,"2942","XXX29","","");

        if (BI(10) == 1) {
            if (BI(11) == 0) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2922","XXB","","");
            }

            if (!coniugeCont) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2923","XXB","","");
            }

            if (BI(12) == 1) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2921","XXB","","");
            }

            if (BI(130) == 0)
                rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2942","XXX30","","");
        } else {
            if (coniugeCont) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2939","XXB","","");
            }
        }

        if (BI(12) == 1) {
            if (coniugeCont) {
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2931","XXB","","");
            }

            if (BI(131) == 0)
                rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2942","XXX31","","");

        }

        return rc;
    }


    public int liquidaTRecZ(int[] ctrRecords) {
        int rc = 0;
        int pos = 3;

        String cfRecZ = "ZZZZZZZZZZZZZZZZ";

        // Numero dei record TRecA
        if (ZD(pos) != ctrRecords[0])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[0]);
        pos++;

        // Numero dei record TRecB
        if (ZD(pos) != ctrRecords[1])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[1]);
        pos++;

        // Numero dei record TRecC
        if (ZD(pos) != ctrRecords[2])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[2]);

        return rc;
    }


    private String restituisciCodiceCampo(int codiceCampo) {
        if (codiceCampo < 100)
            return new StringBuffer("XXB").append(Util.formNum(2,codiceCampo)).toString();
        else if (codiceCampo >= 100 && codiceCampo < 200)
            return new StringBuffer("XXX").append(Util.formNum(2,codiceCampo-100)).toString();
        else
            return new StringBuffer("XXY").append(Util.formNum(2,codiceCampo-200)).toString();
    }

//*********************************
//Controllo modello 56/57
//************************************
    private int liquidaPL56_57_Stato(String colonna) {
        String mod1 = mod(1);
        int numMaxMod = 1;


        int rc = 0;
        String rigoDic;
        String quadroCrediti;

        if (colonna.equals("001")) {
            rigoDic = "056";
            quadroCrediti = "XE";
        } else {
            rigoDic = "057";
            quadroCrediti = "YE";
        }
        numMaxMod = dich.maxModuliDaQuadro("PL");

//Controlli interni prospetto
        if (D(quadroCrediti+"001"+"001"+mod1) != 0.0) {
            for (int indriga = 1; indriga <= 99; indriga++) {
                String riga = Util.formNum(3, indriga);
                boolean trovato = false;
                if (D(quadroCrediti+riga+"001"+mod1) != 0.0) { // Se esiste un credito dichiarato...
                    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                        String modello = Util.formNum(8, indmod);
                        for (int indcol = 3; indcol <= 5; indcol++) {
                            if (indcol != 4) { // controllo fatto solo sui soggetti che hanno evidenziato lo stato agli effetti
                                //delle imposte sui redditi

                                String colonnaStato = Util.formNum(3, indcol);
                                String colonnaCredito = Util.formNum(3, indcol + 1);
                                if (D(quadroCrediti+riga+"001"+mod1) != 0.0 && D(quadroCrediti+riga+"001"+mod1) == D("PL"+rigoDic+"001"+modello)
                                      && D(quadroCrediti+riga+"002"+mod1) == D("PL"+rigoDic+colonnaStato+modello)) {
                                    if (trovato) //C'è più di un soggetto con gli stessi dati anagrafici
                                    {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2025",
                                                 new StringBuffer("PL").append(rigoDic).append(colonnaStato).append(modello).toString(), D("PL"+rigoDic+colonnaStato+modello), "");

                                    }
                                    trovato = true;

                                    //Controllo di capienza
                                    double limite = D(quadroCrediti+riga+"003"+mod1) + D(quadroCrediti+riga+"004"+mod1);
                                    if (D("PL"+rigoDic+colonnaCredito+modello) > (limite + 1))
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                                 new StringBuffer("PL").append(rigoDic).append(colonnaCredito).append(modello).
                                                 toString(),
                                                 D("PL"+rigoDic+colonnaCredito+modello), limite);
                                }
                            }
                        }
                    }
                }
            }
        }

// Controlli quadri dichiarato - prospetto
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modello = Util.formNum(8, indmod);
            boolean trovato = false;
            for (int indcol = 3; indcol <= 5; indcol++) {
                if (indcol != 4) {
                    String colonnaStato = Util.formNum(3, indcol);
                    if (D("PL"+rigoDic+colonnaStato+modello) != 0.0) {
                        for (int indriga = 1; indriga <= 99 && !trovato; indriga++) {
                            String riga = Util.formNum(3, indriga);
                            if (D("PL"+rigoDic+"001"+modello) ==
                                D(quadroCrediti+riga+"001"+mod1) &&
                                D("PL"+rigoDic+colonnaStato+modello) == D(quadroCrediti+riga+"002"+mod1)) {
                                trovato = true;
                            }
                        }
                        if (!trovato) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2026",
                                     new StringBuffer("PL").append(rigoDic).append(colonnaStato).
                                     append(modello).toString(),
                                     D("PL"+rigoDic+colonnaStato+modello), "");
                        }
                    }
                }
            }
        }
        return rc;
    }


//*********************************
//Controllo modello 56/57
//************************************
    private int liquidaPL56_57_Totale(String colonna) {
        String mod1 = mod(1);
        int numMaxMod = 1;


        int rc = 0;
        String rigoDic;
        String quadroCrediti;
        String SecondaTabCrediti;

        if (colonna.equals("001")) {
            rigoDic = "056";
            quadroCrediti = "XR";
            SecondaTabCrediti="XE";
        } else {
            rigoDic = "057";
            quadroCrediti = "YR";
            SecondaTabCrediti="YE";
        }
        numMaxMod = dich.maxModuliDaQuadro("PL");

//Controllo larga compatibilita
        for (int indrigaTab1 = 1; indrigaTab1 <= 99; indrigaTab1++) {
            String riga1 = Util.formNum(3, indrigaTab1);
            if (D(quadroCrediti+riga1+"001"+ mod1) != 0.0) {

                double Totalone=D(quadroCrediti+riga1+"006"+ mod1)-D(quadroCrediti+riga1+"004"+ mod1);
                if (Totalone<0) Totalone=0;
                for (int indrigaTab2 = 1; indrigaTab2 <= 99; indrigaTab2++) {
                    String riga2 = Util.formNum(3, indrigaTab2);
                    if (D(quadroCrediti+riga1+"001"+ mod1)==D(SecondaTabCrediti+riga2+"001"+ mod1))
                        {
                        Totalone+= D(SecondaTabCrediti+riga2+"004"+ mod1);

                        }
                }

                double dichiarato=0;
                for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                    String modello = Util.formNum(8, indmod);
                    if (D(quadroCrediti+riga1+"001"+ mod1) != 0.0 && D(quadroCrediti+riga1+"001"+ mod1)==D("PL"+rigoDic+"001"+modello))
                        {
                        dichiarato+= D("PL"+rigoDic+"004"+modello)+D("PL"+rigoDic+"006"+modello);


                        }

                }

                String DGN="";
                if (D(quadroCrediti+riga1+"001"+mod1) == 2006)
                    DGN = "2027";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2001)
                    DGN = "2028";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2002)
                    DGN = "2029";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2003)
                    DGN = "2030";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2004)
                    DGN = "2031";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2005)
                    DGN = "2032";
                else
                    DGN = "2033";

                if (Math.abs(Totalone - dichiarato) > 3.0)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, DGN,
                         new StringBuffer("PL").append(rigoDic).append("001").
                         toString(),
                              dichiarato, Totalone);



                }
        }

        return rc;
    }

  /**
   * Controlla che i valori di PL siano uguali a quelli del corrisp quadro riportati e dichiar per ognuno delle 3 norm
   * @return codice di ritorno dei diagnostici
   */
  private int controllaPLtreNormative(int indcol) {
  
    int rc=0;//return code
    int rcAppo = super.codGravConferma;
    String mod1 = "00000001";
    String quadroE="";
    String colonna = Util.formNum(3,indcol);//colonna corrente
    int rigoPL = 0;
    String rigo="";          //appoggio numero rigo corrente
    String QuadroA,QuadroB,QuadroC,QuadroD,QuadroF,QuadroG="";
    
    // Column "001" reads rows PL071 to PL078 and the D quadri. Any other column reads rows PL081
    // to PL088 and the C quadri.
    if(colonna.equals("001")) {
      rigoPL = 70;
      QuadroA="AD";
      QuadroB="BD"; 
      QuadroC="CD";
      QuadroD="DD";
      quadroE="ED";
      QuadroF="FD";
      QuadroG="GD";
    }
    else {
      rigoPL= 80;
      QuadroA="AC";
      QuadroB="BC"; 
      QuadroC="CC";
      QuadroD="DC";
      quadroE="EC";
      QuadroF="FC";
      QuadroG="GC";
    }

    rigo = Util.formNum(3,rigoPL+1);            // ....  rigo : deduzione per progressività familiari
    String deduzioneProgressivita = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+2);            // ....  rigo : deduzione per oneri familiari
    String deduzioneOneriFamiglia = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+3);            // ....  rigo : imponibile
    String imponibile2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String imponibile2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String imponibile2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+4);            // ....  rigo : imposta lorda
    String lorda2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String lorda2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String lorda2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+5);            // ....  rigo : detrazione per familiari
    String detrazioneFamiliari = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+6);            // ....  rigo : detrazione per lavoro dipend.
    String detrazionelavDip2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String detrazionelavDip2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+7);            // ....  rigo : Tot.detrazioni
    String totDetrazioni2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String totDetrazioni2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String totDetrazioni2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+8);            // ....  rigo : Imposta netta
    String netta2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String netta2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String netta2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();


    double tolleranzaFamiliari = varGlob.ricavaImporto("tolleranzaFamiliari"+colonna);
    double calcolato=0;
    String codice="";
    int annoNormativa = I(new StringBuffer().append("PL000").append(colonna).append(mod1).toString());

    
    //CONTROLLO DEDUZIONE PROGRESSIVIT FAMILIARI
    controllo:
    {
      codice=deduzioneProgressivita;
      calcolato=D(new StringBuffer().append("Z4009").append(colonna).append(mod1).toString());
      boolean esisteReddito = false;
      if( dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB) || dich.esisteQuadro(QuadroC)
       || dich.esisteQuadro(QuadroD) || dich.esisteQuadro(quadroE) || dich.esisteQuadro(QuadroF)
       || dich.esisteQuadro(QuadroG)) esisteReddito=true;

      //Se PL006 è ZERO, l'anno normativa è 2004 o 0 e non esiste reddito,
      //una deduzione pari a 3000 o a zero non viene segnalata
      if( D(new StringBuffer().append("PL006").append(colonna).append(mod1).toString())==0 && (annoNormativa==2004 || annoNormativa==0) && !esisteReddito) {
         if(Math.abs(D(codice) - calcolato) > (1) &&  D(codice) != 3000 && D(codice) != 0)
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      else if( Math.abs(D(codice) - calcolato) > (1))
        rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);

        calcolato=D(new StringBuffer().append("PL009").append(colonna).append(mod1).toString());
        if((annoNormativa==2004 ||annoNormativa==0) && (D(codice)!=calcolato)) {
          rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
        }
    }
    
    // CONTROLLO DEDUZIONE ONERI FAMILIARI
    controllo:
    {
      codice=deduzioneOneriFamiglia;
      calcolato=D(new StringBuffer().append("Z5010").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (tolleranzaFamiliari + 1)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL010").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
         rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }

    }
    
    // CONTROLLO IMPONIBILE 2002
    controllo:
    {
      codice=imponibile2002;
      calcolato=D(new StringBuffer().append("Z2011").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (0)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa== 2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPONIBILE 2004
    controllo:
    {
      codice=imponibile2004;
      calcolato=D(new StringBuffer().append("Z4011").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (1)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPONIBILE 2005
    controllo:
    {
      codice=imponibile2005;
      calcolato=D(new StringBuffer().append("Z5011").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (1 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2002
    controllo:
    {
      codice=lorda2002;
      calcolato=D(new StringBuffer().append("Z2013").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > 1) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2004
    controllo:
    {
      codice=lorda2004;
      calcolato=D(new StringBuffer().append("Z4013").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > 2) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2005
    controllo:
    {
      codice=lorda2005;
      calcolato=D(new StringBuffer().append("Z5013").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (1L + Math.round(0.43 * (1 + tolleranzaFamiliari)))) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER FAMILIARI
    controllo:
    {
      codice=detrazioneFamiliari;
      calcolato=D(new StringBuffer().append("Z2014").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > tolleranzaFamiliari) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL014").append(colonna).append(mod1).toString());
      if((annoNormativa==2002 ||annoNormativa==2004) && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER LAV DIPEN 2002
    controllo:
    {
      codice=detrazionelavDip2002;
      calcolato=D(new StringBuffer().append("Z2015").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (2)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL015").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER LAV DIPEN 2004
    controllo:
    {
      codice=detrazionelavDip2004;
      calcolato=D(new StringBuffer().append("Z4015").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (2)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL015").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }

    }
    
    // limiti di tolleranza per totale detrazioni e imposta netta
    double limite2002   = 5;
    double limite2004   = 5;
    double limite2005   = 5;

    // CONTROLLO TOT DETRAZIONI NELLE TRE NORMATIVE
    controllo:
    {
      codice=totDetrazioni2002;
      calcolato=D(new StringBuffer().append("Z2021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2002 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
          
      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    controllo:
    {
      codice=totDetrazioni2004;
      calcolato=D(new StringBuffer().append("Z4021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2004+ tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    controllo:
    {
      codice=totDetrazioni2005;
      calcolato=D(new StringBuffer().append("Z5021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2005)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    

    // CONTROLLO IMPOSTA NETTA NELLE TRE NORMATIVE
    controllo:
    {
      codice=netta2002;
      calcolato=D(new StringBuffer().append("Z2022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2002 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }    

    }
    controllo:
    {
      codice=netta2004;
      calcolato=D(new StringBuffer().append("Z4022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2004 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }    
    }
    controllo:
    {
      codice=netta2005;
      calcolato=D(new StringBuffer().append("Z5022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2005)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
      
    }

    return rc;
  }

    private int liquidaF(String quadro) {
      // Quadro F
        int rc = 0;
        int numMaxMod = 0;
        long comodo = 0;
        String mod1 = "00000001",
               QuadroC,
               QuadroD,
               RC,
               XD;

        if (quadro.equals("FD")) {
            QuadroC = "CD";
            QuadroD = "DD";
            RC = "RC";
            XD = "XD";
        }
        else {
            QuadroC = "CC";
            QuadroD = "DC";
            RC = "SC";
            XD = "YD";
        }

			//	Controlli formali

			if (L(quadro + "002" + "004" + mod1) != 0 && D(XD + "001" + "001" + mod1) == 0) {
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957",
										quadro + "002" + "004" + mod1, "", "");
	     	}
        	if (L(quadro + "002" + "005" + mod1) != 0 && L(RC + "005" + "001" + mod1) == 0) {
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880",
										quadro + "002" + "005" + mod1, "", "");
        	}

        	if (L(quadro + "002" + "006" + mod1) != 0 && L(RC + "005" + "001" + mod1) == 0) {
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881",
										quadro + "002" + "006" + mod1, "", "");
        	}
        	if (L(quadro + "004" + "002" + mod1) != 0 || L(quadro + "004" + "003" + mod1) != 0) {
            if (L(quadro + "004" + "001" + mod1) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016",
                                    quadro + "004" + "001" + mod1, "", "");
            }

        	}
         // Somma delle ritenute (colonna 4, righe 1-4) di tutti i moduli del quadro D
          	numMaxMod = dich.maxModuliDaQuadro(QuadroD);
            long ritenuteD = 0;
          	for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            	String mioModello = Util.formNum(8, indmod);
            	for (int indriga = 1; indriga <= 4; indriga++) {
              	  String riga = Util.formNum(3, indriga);
              	  ritenuteD = ritenuteD + L(QuadroD + riga + "004" + mioModello);
            	} //for
          	} //for
             comodo = ritenuteD + L(QuadroC + "008001" + mod1) +
                                   L(quadro + "001001" + mod1) +
                                   L(quadro + "001002" + mod1) +
                                   L(quadro + "002001" + mod1) +
                                   L(quadro + "002005" + mod1);
				if (L(quadro + "005002" + mod1) > comodo) {
				    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888",
				     						quadro + "005002" + mod1, L(quadro + "005002" + mod1), comodo);
     		}
         comodo = L(QuadroC + "009001" + mod1) +
                                   L(quadro + "002002" + mod1) +
                                   L(quadro + "002004" + mod1) +
                                   L(quadro + "002006" + mod1);

        if (L(quadro + "005003" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889",
                                    quadro + "005003" + mod1, L(quadro + "005003" + mod1), comodo);
        }
         comodo = L(QuadroC + "010001" + mod1) +
                                   L(quadro + "002003" + mod1);
        if (L(quadro + "005004" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890",
                                    quadro + "005004" + mod1, L(quadro + "005004" + mod1), comodo);
        }
        comodo = L(QuadroC + "011001" + mod1);
        if (L(quadro + "005005" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2212",
                                    quadro + "005005" + mod1, L(quadro + "005005" + mod1), comodo);
        }

        if (L(quadro + "006001" + mod1) != 0 && L(quadro + "006002" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891",
                                    quadro + "006002" + mod1, "", "");
        }
        if (L(quadro + "006001" + mod1) != 0 && L(quadro + "006003" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891",
                                    quadro + "006003" + mod1, "", "");
        } // if

        if (L(quadro + "006002" + mod1) < 51 && L(quadro + "006002" + mod1) != 0) {
             rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892",
                                    quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
        }

        if (L(quadro + "006003" + mod1) <= 12 && L(quadro + "006003" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2213",
                                    quadro + "006003" + mod1, L(quadro + "006003" + mod1), "");
        }

        if (BI(13) != 1 && (L(quadro + "007001" + mod1) != 0
                            || L(quadro + "007002" + mod1) != 0 || L(quadro + "007003" + mod1) != 0)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2214",
                                    quadro + "007   " + mod1, "", "");
        } //if
        return rc;
    } //LiquidaF

                     
	 private int liquidaG(String quadro) {
    //  Quadro G
    int rc = 0;
    int numMaxMod = 0;


    String mod1 = "00000001",
           colonna = "";

    if (quadro.equals("GD"))
    		colonna = "001";
    else
    		colonna = "002";

     if (D(quadro + "001003" + mod1) >
         D(quadro + "001001" + mod1) + D(quadro + "001002" + mod1))
     		rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2972",
			quadro + "001003" + mod1, "", "");

     if (D(quadro + "003003" + mod1) >
         D(quadro + "003001" + mod1) + D(quadro + "003002" + mod1))
    		rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2972",
			quadro + "003003" + mod1, "", "");

    numMaxMod = dich.maxModuliDaQuadro(quadro);

      new SezioneRedditiEsteri(doc, quadro, numMaxMod, 4, 4,
                            "73007_SezioneRedditiEsteri",
                            D("PL006"+colonna+mod1),
                            D("PL013"+colonna+mod1),
                            D("PL022"+colonna+mod1), aliquote).liquida();
 

      varGlob.scriviImporto(quadro, Util.aggRc( (int) varGlob.ricavaImporto(quadro), rc));
      return rc;
  } //LiquidaG

	private double[] liquidaPL16(String colonna) {
		double detraz19 = 0,
			   comodo,
			   sommaE1_E3 = 0,
			   totaleSpeseRateizzate = 0,
			   comodo3[] = { 0, 0, 0 };
		boolean rateizzazione  = false;
		double limite = 0;
		String mod1 = "00000001",
			   mod2 = "00000002",
			   mod3 = "00000003",
			   QuadroE;




    if (colonna.equals("001"))
    		QuadroE = "ED";
    else
    		QuadroE = "EC";

        sommaE1_E3 = D(QuadroE + "001001" + mod1) + D(QuadroE + "001002" + mod1) +
                       D(QuadroE + "002001" + mod1) + D(QuadroE + "003001" + mod1);

			   if (D(QuadroE + "001001" + mod1) == 0 &&
				   D(QuadroE + "001002" + mod1) == 0 &&
				    D(QuadroE + "002001" + mod1) == 0)
					  limite = 15494;
			   else
				      limite = 15365;

			   if (D(QuadroE + "000000" + mod1) != 0 && sommaE1_E3 > limite) {
					   totaleSpeseRateizzate = sommaE1_E3;
					   rateizzazione = true;
		 		} else {
					   totaleSpeseRateizzate = 0;
					   rateizzazione = false;
				}

		if (rateizzazione)
				sommaE1_E3 = sommaE1_E3 / 4;
		detraz19 = detraz19 + sommaE1_E3;


			   if (D(QuadroE + "005000" + mod1) != 0)
					   comodo = D(QuadroE + "005001" + mod1) / 4;
			   else
			   	   comodo = D(QuadroE + "005001" + mod1);

			   detraz19 = detraz19 + comodo;
			   detraz19 = detraz19 + D(QuadroE + "006001" + mod1) / 4;
			   detraz19 = detraz19 + D(QuadroE + "006001" + mod2) / 4;
			   detraz19 = detraz19 + D(QuadroE + "006001" + mod3) / 4;
			   detraz19 = detraz19 + D(QuadroE + "007001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "008001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "009001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "010001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "011001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "012001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "013001" + mod1);
			   detraz19 = detraz19 + D(QuadroE + "014001" + mod1);

			   int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
         	for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            	String modello = Util.formNum(8, indmod);
            if (D(QuadroE + "004000" + modello) != 0)
            		comodo = D(QuadroE + "004001" + modello) / 4;
            else
            		comodo = D(QuadroE + "004001" + modello);
            detraz19 = detraz19 + comodo;

            for (int indriga = 15; indriga <= 17; indriga++) {
            	String riga = Util.formNum(3, indriga);
            	if (D(QuadroE +  riga + "001" + modello) != 0)
            		   detraz19 = detraz19 + D(QuadroE + riga + "002"+ modello);
 			} //for
         	} // for
		
        		int tolleranzaDetrazioni = 0;
        		if (detraz19 > 0)
						tolleranzaDetrazioni = 3;
				// risultato: detrazione al 19%, totale spese rateizzate, 1 se rateizzate altrimenti 0
				comodo3[0] = Math.round(detraz19 * 0.19);
				comodo3[1] = totaleSpeseRateizzate;
				if (rateizzazione)
					comodo3[2] = 1;
				else
					comodo3[2] = 0;
				varGlob.scriviImporto("tolleranzapl016" + colonna, tolleranzaDetrazioni);
    return comodo3;
	} //Prende tutti i dati del quadro per calcolare la quota detrazione 19%

/*
 * Controlli e liquidazione del quadro PL, parte B e parte C.
 *
 * Members used here and declared elsewhere in the class:
 *   private int liquidaPL_Acconti()
 *   private double liquidaPLTassSeparata(int indCol)
 *   private int liquidaPLParteBdiagnostici(int indcol)
 *   private void liquidaPLParteB2006(int indcol)
 *   private void liquidaPLParteB2004(int indcol)
 *   private void liquidaPLParteB2002(int indcol)
 */
	private int liquidaPLParteC2(int indcol) {
		int rc = 0;
		String mod1 = "00000001";
		String colonna = Util.formNum(3, indcol);
		double comodo = 0.0;
		int primaRiga = 0;
		//Rigo di partenza del PL per la colonna
		if (indcol == 1) {
			primaRiga = 38;
		} else {
			primaRiga = 46;
		}
		double daNonRimborsare = 0.0;
		double aCredito = 0.0;
		double daNonVersare = 0.0;
		double daTrattenere = 0.0;

		/*
		 * Primo rigo: al massimo una delle colonne 001, 002, 005, 006 valorizzata
		 */
		int contatore = 0;
		if (D("PL" + Util.formNum(3, primaRiga) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga), "", "");
		}
		comodo = D("PL026" + colonna + mod1)
				- D("PL027" + colonna + mod1)
				- D("PL028" + colonna + mod1);
		//Importi fino a 12 non si rimborsano ne' si versano
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		String codice = "PL" + Util.formNum(3, primaRiga) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		comodo = D("PL" + Util.formNum(3, primaRiga) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Secondo rigo
		 */
		contatore = 0;
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga + 1), "", "");
		}
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL030" + colonna + mod1)
				- D("PL031" + colonna + mod1)
				- D("PL032" + colonna + mod1);
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		comodo = D("PL" + Util.formNum(3, primaRiga + 1) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga + 1) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Terzo rigo
		 */
		contatore = 0;
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga + 2), "", "");
		}
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL033" + colonna + mod1)
				- D("PL034" + colonna + mod1)
				- D("PL035" + colonna + mod1);
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		comodo = D("PL" + Util.formNum(3, primaRiga + 2) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga + 2) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		if (indcol == 1 && BI(13) == 0) {
			rc = Util.aggRc(rc, liquidaPL_Acconti());
		}

		/*
		 * Tassazione separata
		 */
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = liquidaPLTassSeparata(indcol);
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 5) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 5) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Ultimo rigo: solo importo da trattenere oltre 12
		 */
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL036" + colonna + mod1)
				- D("PL037" + colonna + mod1);
		if (comodo <= 12.0) {
			comodo = 0.0;
		}
		daTrattenere = comodo;
		codice = "PL" + Util.formNum(3, primaRiga + 6) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo && BI(13) == 0) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		return rc;
	}

	private int liquidaPLParteB(int indcol) {
		int rc = 0;
		liquidaPLParteB2002(indcol);
		liquidaPLParteB2004(indcol);
		liquidaPLParteB2006(indcol);
		new SezioneClausolaSalvaguardia(doc,
				"73007_SezioneClausolaSalvaguardia_" + Util.formNum(3, indcol))
				.liquida();
		rc = Util.aggRc(rc, liquidaPLParteBdiagnostici(indcol));
		return rc;
	}

	private int liquidaPLParteC3(int indcol)
	{
		String mod1 = "00000001",
			quadroI = "",    quadroF = "";
		int rc=0,
			primaRiga = 0;
		Util.formNum(3, indcol);
		double saldoContabileProprio = 0.0,
			saldoContabileAltroConiuge = 0.0;

		double saldoContabileDichiarante =
			D(new StringBuffer("PL038002").append(mod1).toString()) +
			D(new StringBuffer("PL039002").append(mod1).toString()) +
			D(new StringBuffer("PL040002").append(mod1).toString()) -
			D(new StringBuffer("PL038006").append(mod1).toString()) -
			D(new StringBuffer("PL039006").append(mod1).toString()) -
			D(new StringBuffer("PL040006").append(mod1).toString()) -
			D(new StringBuffer("PL041006").append(mod1).toString()) -
			D(new StringBuffer("PL043006").append(mod1).toString()) -
			D(new StringBuffer("PL044006").append(mod1).toString());

		double saldoContabileConiuge =
			D(new StringBuffer("PL046002").append(mod1).toString()) +
			D(new StringBuffer("PL047002").append(mod1).toString()) +
			D(new StringBuffer("PL048002").append(mod1).toString()) -
			D(new StringBuffer("PL046006").append(mod1).toString()) -
			D(new StringBuffer("PL047006").append(mod1).toString()) -
			D(new StringBuffer("PL048006").append(mod1).toString()) -
			D(new StringBuffer("PL049006").append(mod1).toString()) -
			D(new StringBuffer("PL051006").append(mod1).toString()) -
			D(new StringBuffer("PL052006").append(mod1).toString());

		if(indcol==1)
		{
			quadroI = "ID";  quadroF = "FD";
			primaRiga = 38;  
			saldoContabileProprio = saldoContabileDichiarante;
			saldoContabileAltroConiuge = saldoContabileConiuge;
		}
		else {  
				primaRiga = 46;  
				saldoContabileProprio = saldoContabileConiuge;
				saldoContabileAltroConiuge = saldoContabileDichiarante;
				quadroI = "IC";  quadroF = "FC";
		}
		
		//Se dichiarazione integrativa utilizzare codice Warning rispetto al controllo relativo al credito precedentemente utilizzato
		int RcAppo = codGravConferma;
		if(BI(13)==1 && dich.esisteQuadro(quadroI))
			RcAppo=CODWARNING;
		
		// credito ICI = saldo proprio positivo - debito dell'altro coniuge, limitato dall'importo di colonna 2 del quadro I
		double creditoICI = 0.0; 
		double debitoConiuge = 0.0; 
		double comodo = 0.0;

		if(saldoContabileProprio < 0)  saldoContabileProprio = 0.0;
		
		if(saldoContabileAltroConiuge < 0)
			debitoConiuge = Math.abs(saldoContabileAltroConiuge);
		else debitoConiuge = 0.0;
		
		if (dich.esisteQuadro(quadroI))
		{
			creditoICI = saldoContabileProprio - debitoConiuge;

			if(creditoICI < 0)  creditoICI = 0.0;
			
			if( D(new StringBuffer(String.valueOf(quadroI)).append("001001").append(mod1).toString()) != 1 &&
				D(new StringBuffer(String.valueOf(quadroI)).append("001002").append(mod1).toString()) > 0 )
				creditoICI = Math.min(creditoICI, D(new StringBuffer(String.valueOf(quadroI)).append("001002").append(mod1).toString()));
	            
		}
		// Verifica della colonna 3 dei tre righi: minimo tra credito netto e residuo del credito ICI

		// rigo 1
		String riga = Util.formNum(3, primaRiga);
		{
	   	double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
      										D( new StringBuffer(String.valueOf(quadroF)).append("007001").append(mod1).toString());

			double residuoCreditoIci = creditoICI;

			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo secondo
		riga = Util.formNum(3, primaRiga+1);
		{
			double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
											D( new StringBuffer(String.valueOf(quadroF)).append("007002").append(mod1).toString());
			double residuoCreditoIci = creditoICI -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga)).append("003").append(mod1).toString());

			if(residuoCreditoIci < 0)   residuoCreditoIci = 0.0;
			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo terzo
		riga = Util.formNum(3, primaRiga+2);
		{
			double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
											D( new StringBuffer(String.valueOf(quadroF)).append("007003").append(mod1).toString());
			double residuoCreditoIci = creditoICI -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga)).append("003").append(mod1).toString()) -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga+1)).append("003").append(mod1).toString());

			if(residuoCreditoIci < 0)   residuoCreditoIci = 0.0;
			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// Verifica della colonna 4 dei tre righi: colonna 2 - colonna 3

		// rigo 1
		riga = Util.formNum(3, primaRiga);
		{
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  					 D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
      }   	

		// rigo secondo
		riga = Util.formNum(3, primaRiga+1);
		{
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  		           D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo terzo
		riga = Util.formNum(3, primaRiga+2);
		{
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  		           D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
				
		return rc;
	}

	private int liquidaPLParteC4()
	{
		String mod1 = "00000001";
      int rc = 0,
          rcAppo = 16;

		double comodo,
				Trattenuto = 0.0,
				Rimborsato = 0.0,
				saldoComplessivo =
				D( new StringBuffer("PL038004").append(mod1).toString()) +
				D( new StringBuffer("PL039004").append(mod1).toString()) +
				D( new StringBuffer("PL040004").append(mod1).toString()) -
				D( new StringBuffer("PL038006").append(mod1).toString()) -
				D( new StringBuffer("PL039006").append(mod1).toString()) -
				D( new StringBuffer("PL040006").append(mod1).toString()) -
				D( new StringBuffer("PL041006").append(mod1).toString()) -
				D( new StringBuffer("PL043006").append(mod1).toString()) -
				D( new StringBuffer("PL044006").append(mod1).toString()) +
				D( new StringBuffer("PL046004").append(mod1).toString()) +
				D( new StringBuffer("PL047004").append(mod1).toString()) +
		    D( new StringBuffer("PL048004").append(mod1).toString()) -
			  D( new StringBuffer("PL046006").append(mod1).toString()) -
			  D( new StringBuffer("PL047006").append(mod1).toString()) -
			  D( new StringBuffer("PL048006").append(mod1).toString()) -
			  D( new StringBuffer("PL049006").append(mod1).toString()) -
				D( new StringBuffer("PL051006").append(mod1).toString()) -
  			D( new StringBuffer("PL052006").append(mod1).toString());
			
		String codice = "";
		if( saldoComplessivo > 0 )
		{
			Rimborsato = saldoComplessivo;
			Trattenuto = 0.0;
		}
		else
		{
			Rimborsato = 0;
			Trattenuto = Math.abs(saldoComplessivo);
		}
		
		//Controlli eseguiti su presenza quadro PL in dichiarazione integrativa
		if(BI(13)==1)
		{
			Rimborsato=0;
			Trattenuto=0;
			rcAppo=codGravConferma;
		}

		// Controllo importo trattenuto (PL058001)
		if( D( new StringBuffer("PL058001").append(mod1).toString()) != Trattenuto)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL058001", 
			D(new StringBuffer("PL058001").append(mod1).toString()), Trattenuto);

		// Controllo importo rimborsato (PL059001)
		if( D( new StringBuffer("PL059001").append(mod1).toString() ) != Rimborsato)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL059001", 
			D(new StringBuffer("PL059001").append(mod1).toString()), Rimborsato);
			
		// Controllo PL058002 = PL042006 + PL050006
		comodo =
			D( new StringBuffer("PL042006").append(mod1).toString()) +
			D( new StringBuffer("PL050006").append(mod1).toString()) ;
		if(BI(13)==1)
			comodo=0;
		if( D(new StringBuffer("PL058002").append(mod1).toString()) != comodo)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL058002", 
			D(new StringBuffer("PL058002").append(mod1).toString()), comodo);

      if((D( new StringBuffer("PL058001").append(mod1).toString()) != 0.0) && (D( new StringBuffer("PL059001").append(mod1).toString()) != 0.0))
      	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2220", "PL058001", "", "");

		// Controllo PL060002 = PL038003
		codice = new StringBuffer("PL060002").append(mod1).toString();
		comodo = D(new StringBuffer("PL038003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL061002 = PL039003
		codice = new StringBuffer("PL061002").append(mod1).toString();
		comodo = D(new StringBuffer("PL039003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo PL062002 = PL040003
		codice = new StringBuffer("PL062002").append(mod1).toString();
		comodo = D(new StringBuffer("PL040003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL060004 = PL046003
		codice = new StringBuffer("PL060004").append(mod1).toString();
		comodo = D(new StringBuffer("PL046003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL061004 = PL047003
		codice = new StringBuffer("PL061004").append(mod1).toString();
		comodo = D(new StringBuffer("PL047003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo PL062004 = PL048003
		codice = new StringBuffer("PL062004").append(mod1).toString();
		comodo = D(new StringBuffer("PL048003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo totale dichiarante (PL063002)
		comodo =
			D( new StringBuffer("PL038003").append(mod1).toString()) +
			D( new StringBuffer("PL039003").append(mod1).toString()) +
			D( new StringBuffer("PL040003").append(mod1).toString());
		codice = new StringBuffer("PL063002").append(mod1).toString();
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// Controllo totale coniuge (PL063004)
		comodo =
			D( new StringBuffer("PL046003").append(mod1).toString()) +
			D( new StringBuffer("PL047003").append(mod1).toString()) +
			D( new StringBuffer("PL048003").append(mod1).toString());
		codice = new StringBuffer("PL063004").append(mod1).toString();
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// Controllo codici regione e comune del dichiarante
		String regione = pf.restituisciRegione(BS(37));
		String comune = "";
		if( (dich.esisteCampo(new StringBuffer("PL061001").append(mod1).toString()) ||
		     D( new StringBuffer("PL061002").append(mod1).toString()) != 0) &&
		    !regione.equals(S(new StringBuffer("PL061001").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", new StringBuffer("PL061001").append(mod1).toString(),
					S(new StringBuffer("PL061001").append(mod1).toString()), regione);

		if(dich.esisteCampo(new StringBuffer("PL062001").append(mod1).toString()) ||
		   D( new StringBuffer("PL062002").append(mod1).toString()) != 0)
		{
			if(regione.equals("03") || regione.equals("07") || regione.equals("18") || regione.equals("20"))
				comune = regione;
			else comune = "99";
			if(!comune.equals(S(new StringBuffer("PL062001").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", new StringBuffer("PL062001").append(mod1).toString(),
					S(new StringBuffer("PL062001").append(mod1).toString()), comune);
		}
		
		// Stessi controlli per il coniuge, se presente
		if (!Util.isNonValorizzato(BS(100)))
		{
			regione = pf.restituisciRegione(BS(100));
			comune = "";
			if( (dich.esisteCampo(new StringBuffer("PL061003").append(mod1).toString()) ||
				 D( new StringBuffer("PL061004").append(mod1).toString()) != 0) &&
				!regione.equals(S(new StringBuffer("PL061003").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", new StringBuffer("PL061003").append(mod1).toString(),
					S(new StringBuffer("PL061003").append(mod1).toString()), regione);

			if(dich.esisteCampo(new StringBuffer("PL062003").append(mod1).toString()) ||
				D( new StringBuffer("PL062004").append(mod1).toString()) != 0)
			{
				if(regione.equals("03") || regione.equals("07") || regione.equals("18") || regione.equals("20"))
					comune = regione;
				else comune = "99";
				if(!comune.equals(S(new StringBuffer("PL062003").append(mod1).toString())))
					rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", new StringBuffer("PL062003").append(mod1).toString(),
						S(new StringBuffer("PL062003").append(mod1).toString()), comune);
			}
		}
		return rc;
	}

  private int liquidaEsonero(int indcol) {
    int rc = 0;
    int primaRiga = 0;
    int flagEsonerato = 0;
    double clausola = D("PL000" + Util.formNum(3, indcol) + mod(1));
    double importoRiferimento = 0;
    String QuadroD = "";
    if (indcol == 1) {
      primaRiga = 38;
      flagEsonerato = 162;
      QuadroD = "DD";
    }
    else {
      primaRiga = 46;
      flagEsonerato = 163;
      QuadroD = "DC";
    }

    // Calcola l'importo di riferimento:
    if (clausola == 2002) {
      importoRiferimento = liquidaEsonero2002(indcol);
    }
    else if (clausola == 2004) {
      importoRiferimento = liquidaEsonero2004(indcol);
    }
    else {
      importoRiferimento = liquidaEsonero2006(indcol);
    }

    boolean esonero = false;
    boolean esoneroParte2 = false;
    if (D("PL" + Util.formNum(3, primaRiga + 1) + "005" + mod(1)) <= 10
        && D("PL" + Util.formNum(3, primaRiga + 1) + "006" + mod(1)) == 0
        && D("PL" + Util.formNum(3, primaRiga + 2) + "005" + mod(1)) <= 10
        && D("PL" + Util.formNum(3, primaRiga + 2) + "006" + mod(1)) == 0
        && !dich.esisteQuadroRiga(QuadroD, "005")
        && !dich.esisteQuadroRiga(QuadroD, "006")
        && D("PL" + Util.formNum(3, primaRiga + 6) + "006" + mod(1)) <= 12) {
      esoneroParte2 = true;
    }

    if (importoRiferimento <= 10 && esoneroParte2) {
      esonero = true;
    }

    boolean interessato = false;
    if (D("PL" + Util.formNum(3, primaRiga) + "002" + mod(1)) > 12
        || D("PL" + Util.formNum(3, primaRiga + 1) + "002" + mod(1)) > 12
        || D("PL" + Util.formNum(3, primaRiga + 2) + "002" + mod(1)) > 12) {
      interessato = true;
    }

    int flagEsoneratoCalc = 0;

    if (esonero && !interessato) {
      flagEsoneratoCalc = 1;
    }

    // Gravita' del diagnostico:
    int rcAppo = 16;
    // In questo caso importoRiferimento puo' risultare < o > di 10
    // a seconda di come vengono liquidati l'imposta netta IRPEF lorda, le
    // detrazioni e le ritenute.
    // In questo caso assegnare la gravita' di conferma altrimenti fuorviante.
    if (!interessato && esoneroParte2) {
      if (importoRiferimento == 9 || importoRiferimento == 10 || importoRiferimento == 11 || importoRiferimento == 12) {
        rcAppo = codGravConferma;
      }
    }

    if (BI(flagEsonerato) == 1 && flagEsoneratoCalc == 0) {
      rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2224", restituisciCodiceCampo(flagEsonerato),
               BI(flagEsonerato), flagEsoneratoCalc);
    }
    if (BI(flagEsonerato) == 0 && flagEsoneratoCalc == 1) {
      rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2223", restituisciCodiceCampo(flagEsonerato),
               BI(flagEsonerato), flagEsoneratoCalc);
    }

    return rc;

  }

  private double liquidaEsonero2004(int indcol) {
    String mod1 = "00000001";
    String colonna = Util.formNum(3, indcol);
    double PL8 = 0.0;

    if (indcol == 1) {
      PL8 = D("PL008001" + mod(1));
    }
    else {
      PL8 = D("PL008002" + mod(1));
    }

    double PL9 = 3000;
    if (D("PL006" + colonna + mod(1)) != 0) {
      if (PL8 == 0) {
        PL9 = D("PL009" + colonna + mod(1));
      }
      else {
        PL9 = pf.liquidaDeduzioneProgressivita("730" + colonna, true);
      }

    }
    double PL11 = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - PL9;
    if (PL11 < 0) {
      PL11 = 0;
    }

    double PL13 = pf.liquidaImpostaLorda2004_2005("730" + colonna, 2004, true, PL11);
    double importoRiferimento = PL13 - D("PL014" + colonna + mod1) -
        D("PL015" + colonna + mod1) - D("PL025" + colonna + mod1);
    if (importoRiferimento < 0) {
      importoRiferimento = 0;
    }
    return importoRiferimento;
  }

  private double liquidaEsonero2006(int indcol) {
    String mod1 = "00000001";
    String colonna = Util.formNum(3, indcol);
    String QuadroFam = "";
    double complessivoConiuge = 0.0;
    double speseAssistenza = 0.0;
    double PL8 = 0.0;

    if (indcol == 1) {
      QuadroFam = "PD";
      complessivoConiuge = D("PL006002" + mod1);
      speseAssistenza = D("ED036001" + mod1);
      PL8 = D("PL008001" + mod(1));
    }
    else {
      QuadroFam = "PC";
      complessivoConiuge = D("PL006001" + mod1);
      speseAssistenza = D("EC036001" + mod1);
      PL8 = D("PL008002" + mod(1));
    }

    double PL9 = 3000;
    if (D("PL006" + colonna + mod(1)) != 0) {
      if (PL8 == 0) {
        PL9 = D("PL009" + colonna + mod(1));
      }
      else {
        PL9 = pf.liquidaDeduzioneProgressivita("730" + colonna, true);
      }

    }
    double PL10 = 0.0;
    if (PL8 == 0 && speseAssistenza == 0) {
      PL10 = D("PL010" + colonna + mod(1));
    }
    else {
      // Calcola le deduzioni:
      Liquidatore dedFam = new DeduzioniFamiliari(doc,
                                                  QuadroFam,
                                                  "ZE999" + colonna + mod1,
                                                  "PL006" + colonna + mod1,
                                                  "PL007" + colonna + mod1,
                                                  "PL888" + colonna + mod1,
                                                  "PL888" + colonna + mod1,
                                                  complessivoConiuge);
      dedFam.liquida();
      PL10 = D("ZE999" + colonna + mod1);
    }
    double PL11 = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - PL9 - PL10;
    if (PL11 < 0) {
      PL11 = 0;
    }
    double PL13 = pf.liquidaImpostaLorda2004_2005("730" + colonna, 2005, true, PL11);
    double importoRiferimento = PL13 - D("PL025" + colonna + mod1);
    if (importoRiferimento < 0) {
      importoRiferimento = 0;
    }

    return importoRiferimento;
  }

  private double liquidaEsonero2002(int indcol) {
    String mod1 = "00000001";
    String colonna = Util.formNum(3, indcol);

    double PL11 = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1);
    if (PL11 < 0) {
      PL11 = 0;
    }
    double PL13 = 0.0;

    if (D("PL012" + colonna + mod1) == 0) {
      PL13 = pf.liquidaImpostaLorda2002(PL11);
    }
    else {
      double impostaLorda = pf.liquidaImpostaLorda2002(PL11 + D("PL012" + colonna + mod1));
      double impostaLordaC3 = pf.liquidaImpostaLorda2002(D("PL012" + colonna + mod1));
      PL13 = impostaLorda - impostaLordaC3;
      if (PL13 < 0) {
        PL13 = 0;
      }
    }
    double importoRiferimento = PL13 - D("PL014" + colonna + mod1) -
        D("PL015" + colonna + mod1) - D("PL025" + colonna + mod1);
    if (importoRiferimento < 0) {
      importoRiferimento = 0;
    }

    return importoRiferimento;
  }

  /**
   * Controllo del domicilio fiscale (record di tipo B)
   * @param tipoDic int
   * @return int
   */
  private int controllaTRecB_Residenza(int tipoDic) {
    int rc = 0;
    int codice = 0;
    int scarto = 0;

    if (tipoDic == 2) {
      scarto = 63;
    }

    // La variazione anagrafica e' indicata se uno dei due campi e' valorizzato:
    boolean variazioneAnagrafica_PrimaDich = false;
    if (!Util.isNonValorizzato(BS(32 + scarto)) ||
        !Util.isNonValorizzato(BS(33 + scarto))) {
      variazioneAnagrafica_PrimaDich = true;
    }

    if (variazioneAnagrafica_PrimaDich) {
      // Comunque presenti:
      codice = 24 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice),
                 "", "");
      }
      codice = 25 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice),
                 "", "");
      }
      // Codice comune:
      codice = 26 + scarto;
      String codCat = BS(codice).trim();
      if (codCat.length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice),
                 "", "");
      }
      else {
        // Controlla se corretto:
        if (!ComuniProvincia.esisteCodCat(codCat)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012",
                   restituisciCodiceCampo(codice), codCat, "");
        }
      }
      codice = 27 + scarto;
      if (BI(codice) == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice),
                 "", "");
      }
      codice = 29 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice),
                 "", "");
      }
    }
    else {
      // Senza variazione devono essere assenti:
      codice = 24 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }
      codice = 25 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }
      // Codice comune:
      codice = 26 + scarto;
      String codCat = BS(codice).trim();
      if (codCat.length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }

      codice = 27 + scarto;
      if (BI(codice) != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }

      codice = 28 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }

      codice = 29 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }

      codice = 30 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }

      codice = 31 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", restituisciCodiceCampo(codice),
                 "", "");
      }
    }

    // La data, se presente, deve essere compresa nel periodo ammesso:
    codice = 32 + scarto;
    if (BL(codice) != 0 &&
        !Util.isData1compresatraData2eData3(BS(codice), "01012006",
                                            "31122007")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice),
               BS(codice), "");
    }

    // Telefono:
    codice = 34 + scarto;
    String tel = BS(codice).trim();

    if (tel.length() != 0) {
      if (!Util.isNumericoAssoluto(tel)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", restituisciCodiceCampo(codice),
                 tel, "");
      }
    }

    return rc;
  }

  private int controllaTRecB_DomicilioFiscale(int tipoDic) {
	int rc = 0;
	int codice = 0;
	int scarto = 0;
	String dataCession = "02112006";
	
    if (tipoDic == 2) {
      scarto = 63;
    }
    codice = 36 + scarto;
    if (BS(codice).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    codice = 37 + scarto;
    if (BS(codice).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    // Verifico il dato PRINCIPALE in tRecB per REDDITI PERSONE FISICHE
    codice = 38 + scarto;
    String codCat = BS(codice).trim();
    if (codCat.length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    else {
      ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
      // aliquota -1 se il comune e' 'sconosciuto'
      varGlob.scriviImporto("aliquota" + Util.formNum(3, tipoDic), comuneBean.aliquote);
      if (comuneBean.aliquote == -1) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat, "");
      }
      else {
        varGlob.scriviImporto("aliquotaAcconto" + Util.formNum(3, tipoDic),
            comuneBean.aliquotaAcconto);
        varGlob.scriviImporto("sogliaEsenzione" + Util.formNum(3, tipoDic), comuneBean.esenzione);
        varGlob.scriviImporto("flagCasiPart" + Util.formNum(3, tipoDic), comuneBean.casiParticolari);
      }
    }
    //se regione diversa da "10" e "21"
    codice = 37 + scarto;
    String regione = pf.restituisciRegione(BS(codice));
    codice = 39 + scarto;
    if (BI(codice) == 1 && ! (regione.equals("10") || regione.equals("21"))) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2227", restituisciCodiceCampo(codice), codCat, "");
    }
    //verifico il dato SUPPLEMENTARE
    codice = 42 + scarto;
    codCat = BS(codice).trim();
    if (codCat.length() != 0) {
      ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
      if (comuneBean.aliquote == -1) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat, "");
      }
      else {
        varGlob.scriviImporto("aliquotaAcconto" + Util.formNum(3,tipoDic),
                              comuneBean.aliquotaAcconto);
        varGlob.scriviImporto("sogliaEsenzione" + Util.formNum(3,tipoDic),
                              comuneBean.esenzione);
        varGlob.scriviImporto("flagCasiPart" + Util.formNum(3,tipoDic),
                              comuneBean.casiParticolari);
      }
    }
    // data uguale al 02/11/2006
    codice = 32 + scarto;
    if (BS(codice).equals(dataCession)) {
      codice = 40 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
      codice = 41 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
      //verifico la presenza del dato SUPPLEMENTARE
      codice = 42 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
    }

    // data non indicata
    codice = 32 + scarto;
    if (BL(codice) == 0) {
      codice = 40 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
      codice = 41 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
      codice = 42 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
    }
    return rc;

  }

  
  /**
   * Verifica i familiari dichiarati nel quadro indicato.
   * <P> Controlla che:
   * <UL>
   * <LI> i mesi a carico per il coniuge, per i figli con detrazione coniuge,
   *      per il primo figlio e per ogni codice fiscale siano <= 12 </LI>
   * <LI> i mesi di minore di 3 anni non superino i mesi a carico </LI>
   * <LI> relazione di parentela e codice fiscale siano indicati </LI>
   * <LI> gli ascendenti non fruiscano della detrazione coniuge
   *      ne' abbiano mesi di minore di 3 anni </LI>
   * </UL>
   * Memorizza inoltre il numero di familiari per la tolleranza di PL014.
   */
  private int liquidaFamiliari(String quadro) {
    int rc = 0;
    int numMesiC = 0;
    int numMesiF = 0;
    int numeroFamiliari = 0;

    String colonna = "";
    String miaRiga = "";
    int numffare;
    String relazParent = "";
    String percDetrazC = "";
    String cieffe = "";
    String quadroRiga = "";
    int mesiCarico = 0 ;
    int mesiMinore3Anni = 0;
    Vector codFisc = new Vector();
    Vector mesi = new Vector();
    Vector mesiMinore = new Vector();
    Enumeration listaCF;
    int indiceCF = 0;
    String mioModello = "";
    String mioCF;
    int mesiTot = 0;
    int mesiCaricoPrimoFiglio = 0;

    
    if (quadro.equals("PD"))
      colonna = "001";
    else
      colonna = "002";

    numffare = dich.maxModuliDaQuadro(quadro);
    for (int indmod = 1; indmod <= numffare; indmod++) {
      mioModello = Util.formNum(8, indmod);
      for (int indriga = 1; indriga <= 6; indriga++) {
        miaRiga = Util.formNum(3, indriga);
        quadroRiga = quadro + miaRiga;
        if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
          if (indriga > 1){
            numeroFamiliari++;
          }
          relazParent = this.S(quadroRiga + "001" + mioModello).trim();
          cieffe = this.S(quadroRiga + "004" + mioModello).trim();
          mesiCarico = this.I(quadroRiga + "005" + mioModello); 
          mesiMinore3Anni = this.I(quadroRiga + "006" + mioModello);  
          percDetrazC = this.S(quadroRiga + "B07" + mioModello).trim();
          if (this.D(quadroRiga + "A07" + mioModello) != 0.0 && this.S(quadroRiga + "B07" + mioModello).equals("C")){
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   "  + mioModello, "","");
          }
          // mesi minore di 3 anni superiori ai mesi a carico
          if (this.D(quadroRiga + "006" + mioModello) > this.D(quadroRiga + "005" + mioModello)){
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " +mioModello, "","");
          }
          // mesi a carico non indicati per i familiari
          if(indriga > 1 && (this.D(quadroRiga + "005" + mioModello) == 0.0)){
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "","");
          }
          if (indriga == 1 && mesiCarico <=12) {
            numMesiC += mesiCarico;
          }
          if (indriga == 2) {
            mesiCaricoPrimoFiglio += mesiCarico;
          }

          if (((relazParent.equals("F")) || (relazParent.equals("D"))) && percDetrazC.equals("C")){
            if (mesiCarico <=12) {
              numMesiF += mesiCarico;
            }
          }

          // relazione di parentela non indicata
          if (relazParent.equals("0")){
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadroRiga +"001" + mioModello, "","");
          }

          if (cieffe.equals("0")) {
            // codice fiscale non indicato
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016",quadroRiga +"004" + mioModello, "","");
          }
          //controllo ascendenti
          if (relazParent.equals("A")){ // ### Ascendente
            if (percDetrazC.equals("C")){ //familiare fruisce della detr.coniuge     
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2925", quadroRiga + "   "+mioModello, "","");
            }
            if(mesiMinore3Anni != 0){
              //familiare di tipo 'ascendente' non deve avere indicato
              // i mesi di minore di 3 anni
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   "+mioModello, "","");
            }
          }
          if (mesiMinore3Anni != 0 && !Util.isNumericoAssoluto(cieffe)){
            // non escludo se si dichiara un CF, ma deve essere valido ...
            if(!cieffe.equals("0") && Util.controlloCF(cieffe)){
              if(!Util.isInside(cieffe.substring(6,8),"03,04,05,06,")) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
              }
            }
          }
          // memorizzo mesi per CF dei familiari
          if (!cieffe.equals("0")){
            listaCF = codFisc.elements();
            //controlla se CF gia' presente
            indiceCF = -1;
            while (listaCF.hasMoreElements()) {
              mioCF = (String)listaCF.nextElement();
              if (mioCF.equals(cieffe)){
                indiceCF = codFisc.indexOf(mioCF);
                break;
              }
            }
            if (indiceCF == -1){
              codFisc.addElement(cieffe);
              mesi.addElement(String.valueOf(mesiCarico));
              mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
            }
            else {
              mesiTot = Integer.parseInt((String)mesi.elementAt(indiceCF));
              mesiTot += mesiCarico;
              mesi.removeElementAt(indiceCF);
              mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
              mesiTot = Integer.parseInt((String)mesiMinore.elementAt(indiceCF));
              mesiTot += mesiMinore3Anni;
              mesiMinore.removeElementAt(indiceCF);
              mesiMinore.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
            }
          }
        } // fine IF (se esiste il modulo)
      } // fine ciclo familiari
    } // fine ciclo numffare

    /**
     *  controllo mesi totali per CF < = 12
     */
    for ( indiceCF = 0; indiceCF < codFisc.size(); indiceCF++) {
      mesiTot = Integer.parseInt((String)mesi.elementAt(indiceCF));
      if (mesiTot > 12){
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2926", quadro ,(String)codFisc.elementAt(indiceCF),"");
    }

      mesiTot = Integer.parseInt((String)mesiMinore.elementAt(indiceCF));
      if(mesiTot > 12){
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2930", quadro ,(String)codFisc.elementAt(indiceCF),"");
      }
 
    }

    /*
     * Controlli sui mesi a carico DATI GLOBALI
     */
    // mesi a carico del coniuge
    if(numMesiC > 12){
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2928", quadro ,numMesiC,"");
      pf.detrazioneConiuge = false;
    }
    // mesi dei figli con detrazione coniuge
    if(numMesiF > 12){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2927", quadro ,numMesiF,"");
      pf.detrazioneConiuge = false;
    }
    // somma dei mesi di coniuge e figli con detrazione coniuge
    if (numMesiC <=12 && numMesiF <= 12 && ((numMesiC + numMesiF) > 12)){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2929", quadro ,(numMesiC+numMesiF),"");
      pf.detrazioneConiuge = false;
    }
    // mesi a carico del primo figlio
    if(mesiCaricoPrimoFiglio > 12){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2951", quadro, mesiCaricoPrimoFiglio,"");
      }

    //per formula tolleranza presente in PL014
    varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);

    return rc;
  }      
}
