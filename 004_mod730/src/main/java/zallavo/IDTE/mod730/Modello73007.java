package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

    private final int codGrav12 = 12;

	public PF pf = new PF(this);
	    ContenutoDocumento doc;
    
	
    static int tolleranza_1 = 1;
    static int tolleranza_2 = 2;
    static int tolleranza_3 = 3;
    static int tolleranza_5 = 5;
    
    
    double aliquote[] = { 51.0, 45.5, 45.5, 45.5, 45.0, 45.0, 45.0, 45.0,
	43.0, 43.0 };

    

    
    
    /**
     * Checks PL023 for the column ("001" uses GD/XR, any other value GC/YR) against the credit
     * rebuilt from rows 1-99 of the credits frame, and against the total foreign tax across every
     * module of the G frame. Returns the accumulated diagnostic code.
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

		
		numMaxMod = dich.maxModuliDaQuadro(QuadroG);

		// The tolerance grows by one for each module that has row 004, so more modules mean a
		// wider accepted gap.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    if (this.dich.esisteQuadroRigaModello(QuadroG, "004", mioModello))
			  
			tolleranza++;

		    
		    totImpostaEstera += D(QuadroG + "004004" + mioModello);

		}
		
		
		
		for (int indriga = 1; indriga <= 99; indriga++) {
		    String riga = Util.formNum(3, indriga);

		    // The credit is field 003 minus field 004, floored at zero, then capped by field 002.
		    // For example, 003=100, 004=30 and 002=50 give min(50, 70) = 50.
		    comodo = D(quadroCrediti + riga + "003" + mod1)
					- D(quadroCrediti + riga + "004" + mod1); 
		    if (comodo < 0)
			comodo = 0;
		    
		
		    
		    comodo = Math.min(D(quadroCrediti + riga + "002" + mod1),
			    comodo);
		    
		    totaleCredito += comodo;
		    
		    // Field 006 gets the capped credit plus field 004 back. In the example above that is
		    // 50 + 30 = 80, while only 50 counts towards the total.
		    inserisciCampo(quadroCrediti + riga + "006" + mod1, comodo
			    + D(quadroCrediti + riga + "004" + mod1));

		}


		// The gap may reach tolleranza + 1. With two modules carrying row 004, a gap of 3 passes
		// and a gap of 3.01 is reported.
		if ((Math.abs(D("PL023" + colonna + mod1) - totaleCredito) > (tolleranza + 1))){
	            			rc = Diagnostici
				.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
					"PL023" + colonna + mod1,
					D("PL023" + colonna + mod1),
					totaleCredito);
		}
		
		
		if ((D("PL023" + colonna + mod1) > (totImpostaEstera + 1 ))) {
			// il campo non deve essere superiore al totale delle imposte pagate all'estero

		    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", "PL023"
			    + colonna + mod1, D("PL023" + colonna + mod1), totImpostaEstera);
		}
		return rc;
	    }
    
    
    /**
     * Sums field 022002 of every module of ED/EC. Field 024002 counts only where 024001 is
     * non-zero. Then the fields on module 1 are added, and the result is rounded to the nearest
     * unit.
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

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    comodo += D(QuadroE + "022002" + mioModello);
		    if (D(QuadroE + "024001" + mioModello) != 0.00){
			comodo += D(QuadroE + "024002" + mioModello);
		    }
		}
	
		
		comodo = comodo + D(QuadroE + "018001" + mod1) + D(QuadroE + "019001" + mod1)
			+ D(QuadroE + "020001" + mod1) + D(QuadroE + "021001" + mod1)
			+ D(QuadroE + "023003" + mod1);

		return Math.round(comodo);
	    }

	    
	    
	    /**
	     * ANNO_RIFERIMENTO is derived from ANNO_PRESENTAZIONE, so that one must be set first.
	     * These are static values shared by every user of Costanti.
	     */
	    private void impostaCostanti() {
		Costanti.ANNO_PRESENTAZIONE = 2007;
		Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
		Costanti.azzeraRC();
		if (BL(8) == 1)
		    Costanti.CONFERMA = 8;
		else
		    Costanti.CONFERMA = 14;
	    }

	    

	    /**
	     * Returns {rc, PL1, PL2}. Rows are grouped into plots. A row without field 008 opens a new
	     * plot, except row 1 of module 1, which always opens the first one.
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

		double giorni = 0.0;
		double totaleDominicale = 0.0, totaleCanone = 0.0, totaleDominicaleNonAgevolato = 0.0, totaleDominicaleArrotondato = 0.0;
		boolean titolo2 = false, casiParticolari = false;

		double dominicale[] = { 0.0, 0.0 };
		double agrario = 0.0, canone = 0.0;

		int numMaxMod = dich.maxModuliDaQuadro(quadro);

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
		    String mioModello = Util.formNum(8, indmod);
		    for (int indriga = 1; indriga <= 8; indriga++) {
			String miaRiga = Util.formNum(3, indriga);
			String quadroRiga = quadro + miaRiga;

			if (dich.esisteQuadroRigaModello(quadro, miaRiga,
				mioModello)) {

			    // Closing a plot: its totals feed liquidaPL01 and its days are checked against
			    // 365. Then every per-plot accumulator is reset. A new accumulator must also be
			    // reset here, or it would leak into the next plot.
			    if ((!dich.esisteCampo(quadroRiga + "008"
				    + mioModello))
				    && ((indriga != 1) || (indmod != 1))) {
			    
	
                PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
                               totaleCanone, totaleDominicaleNonAgevolato,
                               titolo2, casiParticolari);                	    			    	
 		

				
				// The warning points at field 004 of the first row of the plot being closed.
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

			    // Only rows with a title greater than zero add to the plot's totals and days.
			    // Other rows still count for the grouping above.
			    double d_dominicale = D(quadroRiga + "001"
				    + mioModello);
			    double d_titolo = D(quadroRiga + "002" + mioModello);
			    double d_agrario = D(quadroRiga + "003" + mioModello);
			    double d_giorni = D(quadroRiga + "004" + mioModello);
			    double d_perc = D(quadroRiga + "005" + mioModello);
			    double d_canone = D(quadroRiga + "006" + mioModello);
			    double d_casipart = D(quadroRiga + "007"
				    + mioModello);

			    dominicale[0] = 0.0;
			    dominicale[1] = 0.0;
			    canone = 0.0;
			    agrario = 0.0;

	
			    // titolo2 and casiParticolari stay set for the whole plot once any of its rows
			    // matches.
			    if (d_titolo > 0.0) {

				if (d_titolo == 2.0)
				    titolo2 = true;
				if ((d_casipart == 1.0) || (d_casipart == 2.0)
					|| (d_casipart == 5.0)
					|| (d_casipart == 6.0))
				    casiParticolari = true;

	
				if ((d_titolo == 1.0 || d_titolo == 7.0))
				    dominicale = liquidaDominicale_1_7(d_dominicale,
					    d_titolo, d_agrario, d_giorni,
					    d_perc, d_canone, d_casipart);

				if (d_titolo == 2.0 || d_titolo == 3.0)
				    dominicale = liquidaDominicale_2_3(d_dominicale,
					    d_titolo, d_agrario, d_giorni,
					    d_perc, d_canone, d_casipart);

				if (d_titolo == 4.0 || d_titolo == 5.0
					|| d_titolo == 6.0) {
				    dominicale[0] = 0;
				    dominicale[1] = 0;
				}

				if (d_titolo == 2.0) {					
				    // For example, a rent of 1000 at 50 percent gives 500.
				    canone = (d_canone * d_perc) / 100.0;
				}

				if (d_titolo == 3.0)
				    canone = dominicale[0];

					
				totaleDominicale += dominicale[0];
			
				totaleDominicaleArrotondato += Math
					.round(dominicale[0]);
		
				totaleDominicaleNonAgevolato += dominicale[1];

				totaleCanone += canone;


				agrario = liquidaAgrario(d_dominicale,
					d_titolo, d_agrario, d_giorni, d_perc,
					d_canone, d_casipart);	

                PL2 += agrario;

				giorni += d_giorni;
			    } // if d_titolo > 0

			} // if esistequadroRiga

		    }
		} 

	
        // The last plot is never closed inside the loop, so it is settled here.
        PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
                       totaleCanone, totaleDominicaleNonAgevolato,
                       titolo2, casiParticolari);
	
		
		if (giorni > 365)
		    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,
			    "2916", quadro + Util.formNum(3, primaRigaTerreno)
				    + "004"
				    + Util.formNum(8, primoModelloTerreno),
			    "", "");

		terreni[0] = rc;
		terreni[1] = PL1;
		terreni[2] = PL2;

		// numeroTerreni counts plots starting from 1. It is capped at 25 before being stored as
		// the tolerance for PL001 of this column.
		if (numeroTerreni > 25)
		    numeroTerreni = 25;

		varGlob.scriviImporto("tolleranzapl001" + colonna, numeroTerreni);
		return (terreni);
	    }
	    
	    /**
	     * Checks the record B fields for the withholding agent. Each failed check adds a
	     * diagnostic, and all checks run.
	     */
	    private int controllaTRecB_Sostituto(){
		int rc=0;
		
		if (Util.isNonValorizzato(BS(60))) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1014","XXB60","","" );
	
	    boolean noCognome = Util.isNonValorizzato(BS(61));          
		boolean noNome = Util.isNonValorizzato(BS(62));         
		boolean noDenominazione = Util.isNonValorizzato(BS(63));         
		
		// Either a surname and name or a company name is required, but not both. With no company
		// name, surname and name must both be present.
		if (noCognome && noNome && noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2853","XXB","","" );
		
		if (!noCognome && !noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2854","XXB","","" );
		
		if (!noNome && !noDenominazione) 	   					   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"2855","XXB","","" );
		
		if (noDenominazione) {
		    if (noCognome && !noNome) 	   					   								
			    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB62","","" );
		    if (noNome && !noCognome) 	   					   								
			    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB61","","" );		    
		}
		
		
		// These fields only need something other than blanks.
		if (BS(64).trim().length()==0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB64","","" );

		if (BS(65).trim().length()== 0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB65","","" );

		if (BS(67).trim().length()== 0) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1016","XXB67","","" );
		
		// Telephone and fax are optional. If present, they must be wholly numeric.
		String tel = BS(68).trim();
		if (tel.length()!= 0 && !Util.isNumericoAssoluto(tel)) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1011","XXB68",tel,"" );
		
		String fax = BS(69).trim();
		if (fax.length()!= 0 && !Util.isNumericoAssoluto(fax)) 				   								
		    rc = Diagnostici.DIA( rc,16,codFiscDichiarante,"1011","XXB69",fax,"" );
		
		return rc;
	    }

	    /**
	     * Checks frame TD on module 1: first trimmed lengths, then required fields. Residence
	     * fields are required only when any of rows 8-14 exists.
	     */
	    private int controllaTD() {

		int rc = 0;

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
				
				String codice = cognome;
				int limite = 24;
				// The limit applies to the trimmed value, so a value of 25 characters with
				// trailing spaces can pass a limit of 24.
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
		    
		    boolean esisteresidenza = false;
		    // The loop stops at the first row found.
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
		    	// Province "EE" is reported with code 1012.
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
		    
		    if (dich.esisteCampo(numTelefono) && !Util.isNumericoAssoluto(S(numTelefono)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011",
					numTelefono, S(numTelefono), "");
			    
		    return rc;
	    }
	
	  
    
}
