package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;

/**
 * Liquidation checks for the 730 model. Field keys are built as quadro + row (3 digits) + column
 * (3 digits) + module (8 digits); for example, "FD" + "002" + "004" + "00000001" is row 2, column
 * 4 of the first module.
 */
public class Modello73007 extends ModelloLiquidazione {

    ContenutoDocumento doc;

    //Aliquote
    double[] aliquote = {51.0, 45.5, 45.5, 45.5,
                         45.0, 45.0, 45.0, 45.0,
                         43.0, 43.0};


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

        // "FD" selects the CD/DD/RC/XD quadri, and any other value selects CC/DC/SC/YD. Callers
        // must pass the matching pair.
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
        	if (L(quadro + "004" + "002" + mod1) != 0 || L(quadro + "004" + "002" + mod1) != 0) {
            if (L(quadro + "004" + "001" + mod1) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016",
                                    quadro + "004" + "001" + mod1, "", "");
            }

        	}
         // Somma delle ritenute (colonna 4, righe 1-4) di tutti i moduli del quadro D
          	numMaxMod = dich.maxModuliDaQuadro(QuadroD);
            long ritenuteD = 0;
          	// If the quadro has no modules the loop does not run and ritenuteD stays 0, so the
          	// bound below uses the other terms only.
          	for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            	String mioModello = Util.formNum(8, indmod);
            	for (int indriga = 1; indriga <= 4; indriga++) {
              	  String riga = Util.formNum(3, indriga);
              	  ritenuteD = ritenuteD + L(QuadroD + riga + "004" + mioModello);
            	} //for
          	} //for
             // comodo is reused as the upper bound for each following check and is recomputed
             // before every comparison.
             comodo = ritenuteD + L(QuadroC + "008001" + mod1) +
                                   L(quadro + "001001" + mod1) +
                                   L(quadro + "001002" + mod1) +
                                   L(quadro + "002001" + mod1) +
                                   L(quadro + "002005" + mod1);
				// Only a value strictly greater than the bound is flagged; equality passes.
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

        // Zero means the field is empty, so the range check applies only to non-zero values.
        if (L(quadro + "006002" + mod1) < 51 && L(quadro + "006002" + mod1) != 0) {
             rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892",
                                    quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
        }

        if (L(quadro + "006003" + mod1) <= 12 && L(quadro + "006003" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2213",
                                    quadro + "006003" + mod1, L(quadro + "006003" + mod1), "");
        }

        // Row 007 may only be filled when BI(13) is 1. The diagnostic points at the whole row,
        // with blanks in place of the column.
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

    // "GD" reads column 001 of the PL fields, and any other quadro reads column 002.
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

      // The foreign income section is built and liquidated at once; nothing from it is kept in
      // this method.
      new SezioneRedditiEsteri(doc, quadro, numMaxMod, 4, 4,
                            "73007_SezioneRedditiEsteri",
                            D("PL006"+colonna+mod1),
                            D("PL013"+colonna+mod1),
                            D("PL022"+colonna+mod1), aliquote).liquida();
 

      // Merges this method's rc into the code stored under the quadro key.
      varGlob.scriviImporto(quadro, Util.aggRc( (int) varGlob.ricavaImporto(quadro), rc));
      return rc;
  } //LiquidaG

	/**
	 * Returns {19% deduction rounded, total expenses spread over instalments, 1 if spread else 0}.
	 * It also writes the tolerance for the chosen column.
	 */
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

			   // The threshold depends on whether rows 1 and 2 are all zero.
			   if (D(QuadroE + "001001" + mod1) == 0 &&
				   D(QuadroE + "001002" + mod1) == 0 &&
				    D(QuadroE + "002001" + mod1) == 0)
					  limite = 15494;
			   else
				      limite = 15365;

			   // Spreading needs both the flag field and a sum strictly above the threshold. For
			   // example, a sum of 20000 over 15365 counts 5000 now, and 20000 is returned as the
			   // total.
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
			   // Row 006 of modules 1 to 3 is always counted at a quarter.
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

            // Rows 15 to 17 add column 2 only when column 1 is non-zero.
            for (int indriga = 15; indriga <= 17; indriga++) {
            	String riga = Util.formNum(3, indriga);
            	if (D(QuadroE +  riga + "001" + modello) != 0)
            		   detraz19 = detraz19 + D(QuadroE + riga + "002"+ modello);
 			} //for
         	} // for
		
        		// A tolerance of 3 is granted only when some deduction exists.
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

} // class Modello73007
