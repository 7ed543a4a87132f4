package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	private String cfDip = "";
	private String codFiscDichiarante = "";

	/*
	   codici di gravita' dei diagnostici
	*/
	protected int codGravDatiIncoerenti;
	/**
	 * These are severity codes passed to Diagnostici.DIA. Each check picks one of them, and it
	 * decides what the diagnostic means, not whether the diagnostic is raised.
	 */
	protected int codGravConferma;

  /**
   * Controlli del quadro DD per il modulo indicato.
   *
   * @param modulo numero del modulo
   * @return codice di ritorno aggiornato con i diagnostici emessi
   */
private int liquidaDD(String modulo) {
    // rc is passed into every Diagnostici.DIA and Util.aggRc call and is replaced by the value
    // each call returns. The method returns the result after all the checks have run.
    int rc = 0;
    String quadro = "DD";

    String riga = "001";
    String colonna;
    String codMese = "";
    String colJ, colC1, colC2, colB, colE1, colE2, colE3, colS, colS1,
        colImp, colRimb, colInt;
    boolean esisteMese;
    String tipoCong;
    String[] cols;
    String esito;
    boolean neg = false;
    String ret1;
    boolean campo7273;
    // Every field key is nomeQuadro + three-digit column + modulo. With modulo "00000001", field
    // 034 is "DD00103400000001".
    String nomeQuadro = new StringBuffer().append(quadro).append(riga).toString();

    codMese = new StringBuffer().append(nomeQuadro).append("001").append(modulo).
        toString();
    esisteMese = dich.esisteCampo(codMese);
    tipoCong = S(new StringBuffer().append(nomeQuadro).append("034").append(modulo).
                 toString());

    // cols holds the 31 column codes "002" to "032", with cols[0] = "002". Both the 1016 check and
    // the 6047 check test for the presence of any of them.
    cols = new String[31];
    for (int i = 2; i <= 32; i++) {
      colonna = (Util.formNum(3, i));
      cols[i - 2] = colonna;
    }

    // ======================
    // se manca il campo 001 non deve esistere alcuno dei campi da 002 a 032
    // ne' il tipo conguaglio D
    // ======================
    if (!esisteMese && ( (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo)) ||
                        (tipoCong.equals("D")))) {
      // Diagnostic 1016 is raised on field 001 when 001 is missing but some field from 002 to 032
      // is filled, or when the conguaglio type is "D".
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", codMese,
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste il campo 001 deve esistere almeno uno dei campi
    // da 002 a 032, salvo tipo conguaglio D
    // ======================

    if (L(new StringBuffer().append(nomeQuadro).append("005").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("009").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("013").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("018").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("023").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("028").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("028").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("033").append(modulo).
          toString()) == 0
        ) {
      neg = false;
    }
    // Diagnostic 6047 is raised when 001 is present, the conguaglio type is not "D" and none of
    // the fields 002 to 032 is filled.
    if (esisteMese && !tipoCong.equals("D") && !neg &&
        !dich.esisteAlmenoUnCampo("DD", riga, cols, modulo)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6047", codMese,
                           "", "", "",
                           cfDip);
    }

    // ======================
    // se non esistono i campi 035 e 036 non possono coesistere
    // i campi importo e rimborso
    // ======================


    if (!dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("036").
                          append(modulo).
                          toString()) &&
        !dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("035").
                          append(modulo).
                          toString())) {
      // The importo/rimborso exclusions in this block apply only when both 035 and 036 are absent.
      if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("002").
                          append(modulo).toString()) &&
         dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("003").
                          append(modulo).toString())) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6258",
                             new StringBuffer().append(nomeQuadro).append("002").append(modulo).
                             toString(), "", "", "", cfDip);
      }

      colRimb = "";
      colImp = "";
      // i takes the values 11, 16, 21 and 26. Each rimborso column 011, 016, 021 or 026 must not
      // coexist with the importo column just before it (010, 015, 020 or 025).
      for (int i = 11; i <= 26; i += 5) {
        colRimb = (Util.formNum(3, i));
        colImp = Util.formNum(3, i - 1);

        if (dich.esisteCampo("DD", riga, colRimb, modulo) && dich.esisteCampo("DD", riga, colImp, modulo)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6258",
                               new StringBuffer().append(nomeQuadro).append(colRimb).append(modulo).
                               toString(), "", "", "", cfDip);
        }
      }
    }

    // ======================
    // se esiste il campo allora deve esistere il campo importo precedente
    // ======================

    colInt = "";
    colImp = "";
    // Only two pairs are checked here: 004 needs 003, and 007 needs 006.
    for (int i = 4; i <= 7; i += 3) {
      colInt = (Util.formNum(3, i));
      colImp = Util.formNum(3, i - 1);

      if (dich.esisteCampo("DD", riga, colInt, modulo) &&
          ! (dich.esisteCampo("DD", riga, colImp, modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6071",
                             new StringBuffer().append(nomeQuadro).append(colInt).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }

    // The pairs are 012 needs 011, 017 needs 016, 022 needs 021 and 027 needs 026. All of them
    // raise 6071 with the data-inconsistency severity.
    for (int i = 12; i <= 27; i += 5) {
      colInt = (Util.formNum(3, i));
      colImp = Util.formNum(3, i - 1);

      if (dich.esisteCampo("DD", riga, colInt, modulo) &&
          ! (dich.esisteCampo("DD", riga, colImp, modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6071",
                             new StringBuffer().append(nomeQuadro).append(colInt).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }

    // ======================
    // se esiste il campo 031 deve esistere il campo 030
    // ======================

    if (dich.esisteCampo("DD", riga, "031", modulo) &&
        ! (dich.esisteCampo("DD", riga, "030", modulo))) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6071",
                           new StringBuffer().append(nomeQuadro).append("031").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste il campo 040 deve esistere il campo 039
    // ======================

    if (dich.esisteCampo("DD", riga, "040", modulo) &&
        ! (dich.esisteCampo("DD", riga, "039", modulo))) {
      // The same code 6071 as the checks above is raised here, but with the confirmation severity
      // instead of the data-inconsistency one.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6071",
                           new StringBuffer().append(nomeQuadro).append("040").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // Field 041 requires field 035, otherwise 6259 is raised.
    if (dich.esisteCampo("DD", riga, "041", modulo) &&
        ! (dich.esisteCampo("DD", riga, "035", modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6259",
                           new StringBuffer().append(nomeQuadro).append("041").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // il campo 005 non puo' coesistere con i campi 002 o 003

    if (dich.esisteCampo("DD", riga, "005", modulo) &&
        (dich.esisteCampo("DD", riga, "002", modulo) ||
         dich.esisteCampo("DD", riga, "003", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6070",
                           new StringBuffer().append(nomeQuadro).append("005").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // Field 009 must not coexist with 006 or 008, otherwise 6072 is raised.
    if (dich.esisteCampo("DD", riga, "009", modulo) &&
        (dich.esisteCampo("DD", riga, "006", modulo) ||
         dich.esisteCampo("DD", riga, "008", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6072",
                           new StringBuffer().append(nomeQuadro).append("009").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }
    colJ = "";
    colC1 = "";
    colC2 = "";
    // There are five groups that step by 5: 013 against 011 and 010, then 018 against 016 and 015,
    // and so on up to 033 against 031 and 030. This check and the 033 check below can raise 6073
    // on the same field.
    int j = 13;
    int c1 = 11;
    int c2 = 10;
    for (int ii = 1; ii <= 5; ii++) {
      colJ = Util.formNum(3, j);
      colC1 = (Util.formNum(3, c1));
      colC2 = (Util.formNum(3, c2));

      if (dich.esisteCampo("DD", riga, colJ, modulo) &&
          (dich.esisteCampo("DD", riga, colC1, modulo) ||
         dich.esisteCampo("DD", riga, colC2, modulo)
            )) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6073",
                             new StringBuffer().append(nomeQuadro).append(colJ).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }

      j += 5;
      c1 += 5;
      c2 += 5;
    }

    // ======================
    // il campo 033 non puo' coesistere con i campi 032 o 031
    // ======================

    if (dich.esisteCampo("DD", riga, "033", modulo) &&
        (dich.esisteCampo("DD", riga, "032", modulo) ||
         dich.esisteCampo("DD", riga, "031", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6073",
                           new StringBuffer().append(nomeQuadro).append("033").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste uno dei campi collegati deve esistere il campo
    // 014, 019, 024 o 029 del gruppo
    // ======================

    for (int i = 14; i <= 29; i += 5) {
      colB = "";
      colE1 = "";
      colE2 = "";
      colE3 = "";
      colB = (Util.formNum(3, i));
      colE1 = Util.formNum(3, i - 4);
      colE2 = Util.formNum(3, i - 3);
      colE3 = Util.formNum(3, i - 1);

      if (! (dich.esisteCampo("DD", riga, colB, modulo)) &&
          ( (dich.esisteCampo("DD", riga, colE1, modulo)) ||
           (dich.esisteCampo("DD", riga, colE2, modulo)) ||
           (dich.esisteCampo("DD", riga, colE3, modulo)))
          ) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                             new StringBuffer().append(nomeQuadro).append(colB).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }


    // controllo codice catastale

    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("024").
                         append(modulo).
                         toString()) ) {
      // The catasto code must be exactly 4 characters once trimmed, otherwise 6202 is raised. Only
      // a 4-character code is looked up, and an unknown code raises 6191 instead.
      if (S(new StringBuffer().append(nomeQuadro).append("024").
                    append(modulo).toString()).trim().length() !=
          4) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202",
                             new StringBuffer().append(nomeQuadro).append("024").
                             append(modulo).toString(),
                             S(new StringBuffer().append(nomeQuadro).append("024").
                                        append(modulo).toString()),
                             cfDip);
      }
      else {
        if (!ComuniProvincia.esisteCodCat(S(new StringBuffer().append(nomeQuadro).append("024").
                    append(modulo).toString()))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191",
                               new StringBuffer().append(nomeQuadro).append("024").
                               append(modulo).toString(),
                               S(new StringBuffer().append(nomeQuadro).append("024").
                                          append(modulo).toString()),
                               cfDip);
        }
      }
    }

    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("029").
                         append(modulo).
                         toString()) ) {
      if (S(new StringBuffer().append(nomeQuadro).append("029").
                    append(modulo).toString()).trim().length() !=
          4) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202",
                             new StringBuffer().append(nomeQuadro).append("029").
                             append(modulo).toString(),
                             S(new StringBuffer().append(nomeQuadro).append("029").
                                        append(modulo).toString()),
                             cfDip);
      }
      else {
        if (!ComuniProvincia.esisteCodCat(S(new StringBuffer().append(nomeQuadro).
                                                  append("029").
                                                  append(modulo).toString()))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191",
                               new StringBuffer().append(nomeQuadro).append("029").
                               append(modulo).toString(),
                               S(new StringBuffer().append(nomeQuadro).append("029").
                                          append(modulo).toString()),
                               cfDip);
        }
      }
    }

    // ======================
    // se esiste il campo 032 deve esistere il campo 035 o 036
    // ======================
    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("032").
                         append(modulo).
                         toString()) &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("035").
                         append(modulo).
                         toString()))
        &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("036").
                         append(modulo).
                         toString()))) {
      // The trigger is field 032, but the diagnostic is raised on field 035.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                           new StringBuffer().append(nomeQuadro).append("035").
                           append(modulo).toString(), "", "", "", cfDip);

    }

    // ======================
    // controllo rateazione
    // ======================
    codMese = new StringBuffer().append(nomeQuadro).append("038").append(modulo).
        toString();
    // From here on codMese and esisteMese refer to field 038, the rateazione field, and no longer
    // to field 001.
    esisteMese = dich.esisteCampo(codMese);

    cols = new String[] {
        "039", "040", "041"};

    if (!esisteMese && (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6045", codMese,
                           "", "", "", cfDip);
    }

    esito = S(new StringBuffer().append(nomeQuadro).append("042").append(modulo).
              toString());

    // Diagnostic 6044 is raised only when 038 is present, the esito in 042 is neither "A" nor "B",
    // and the esistenzaTuttiCampi test on 039 to 041 is true.
    if (esisteMese && !esito.equals("A") && !esito.equals("B") &&
        dich.esistenzaTuttiCampi("DD", riga, cols, modulo, false)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6044", codMese,
                           "", "", "", cfDip);
    }

    cols = new String[] {
        "044", "045", "046", "047", "048", "049", "050"};

    // Any of the fields 044 to 050 requires 043.
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("043").
                            append(modulo).
                            toString())) &&
        (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6206",
                           new StringBuffer().append(nomeQuadro).append("043").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // controllo che gli importi dei campi da 044 a 049 non superino
    // gli importi relativi

    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("044").
                    append(modulo).toString(),
                    new StringBuffer().append(nomeQuadro).append("003").append(modulo).toString(), cfDip,
                    codGravConferma));

    colS = "";
    colS1 = "";
    // The pairs are 045 against 006, 046 against 011, 047 against 016, 048 against 021 and 049
    // against 026. s steps by 1 and s1 steps by 5, and together with the 044/003 check above this
    // covers 044 through 049.
    int s = 45;
    int s1 = 6;
    for (int ind = 1; ind <= 5; ind++) {
      colS = Util.formNum(3, s);
      colS1 = Util.formNum(3, s1);

      rc = Util.aggRc(rc,
                      superioreA(new StringBuffer().append(nomeQuadro).append(colS).
                                 append(modulo).
                                 toString(),
                                 new StringBuffer().append(nomeQuadro).append(colS1).
                                 append(modulo).
                                 toString(), cfDip, codGravConferma));
      s++;
      s1 = s1 + 5;
    }

    // controllo che il campo 050 non superi il campo 030
    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("050").
                    append(modulo).
                    toString(),
                    new StringBuffer().append(nomeQuadro).append("030").append(modulo).
                    toString(), cfDip,
                    codGravConferma));

    // controllo che il campo 052 non superi il campo 039
    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("052").
                    append(modulo).
                    toString(),
                    new StringBuffer().append(nomeQuadro).append("039").append(modulo).
                    toString(), cfDip, codGravConferma));

    // se esiste 052 allora deve esistere 051
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("051").
                            append(modulo).
                            toString())) &&
        (dich.esisteCampo("DD", riga, "052", modulo))) {
      // The trigger is field 052, but the diagnostic is raised on field 051.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6207",
                           new StringBuffer().append(nomeQuadro).append("051").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }
    // ======================
    // se esiste 072 o 073 allora deve esistere il 070
    // ======================
    cols = new String[] {
        "072", "073"};

    campo7273 = dich.esisteAlmenoUnCampo("DD", riga, cols, modulo
          );

    if (campo7273 &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("070").
                            append(modulo).
                            toString()))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6339",
                           new StringBuffer().append(nomeQuadro).append("070").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se il tipo conguaglio e' B o C, o il campo 035 vale D o E,
    // deve essere presente il campo 072
    // ======================

    ret1 = S(new StringBuffer().append(nomeQuadro).append("035").append(modulo).
              toString());

    // Field 072 is required for conguaglio type B or C, or when 035 is D or E.
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("072").
                            append(modulo).
                            toString())) &&
        (tipoCong.equals("B") || tipoCong.equals("C") ||
         ret1.equals("D") || ret1.equals("E"))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6041",
                           new StringBuffer().append(nomeQuadro).append("072").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // se il campo 035 vale C, D o E deve essere presente il campo 073
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("073").
                            append(modulo).
                            toString())) &&
        (ret1.equals("C") || ret1.equals("D") || ret1.equals("E"))) {
      // Field 073 is required when 035 is C, D or E. A value of C therefore requires 073 only,
      // while D and E require both 072 and 073.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6340",
                           new StringBuffer().append(nomeQuadro).append("073").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }


    return rc;
  }

  /**
	 * Liquida automaticamente i campi delle caselle sostituti.
	 */
	public void liquidaImpostaCaselle() {
	    String[] quadriSostituti={"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"};
		int numeroCampo=0;
		for (int i=1; i<=quadriSostituti.length; i++) {
			// Each quadro gets box 59 + i, so SF sets box 60 and SX sets box 72. Adding or
			// reordering entries shifts every box after it.
			numeroCampo=i+59;
			if (dich.esisteQuadro(quadriSostituti[i-1])) 
				recordB.impostaValore("1",numeroCampo);
			else
				recordB.impostaValore("0", numeroCampo);
		}
		// Box 54 is always set to "1". Box 57 is "1" exactly when field 55 is not blank after
		// trimming.
		recordB.impostaValore("1",54);
		if (BS(55).trim().length()>0)
			recordB.impostaValore("1", 57);
		else
			recordB.impostaValore("0",57);
	}
	
	public void liquidaPreparaCaselle() {
		String[] quadriSostituti={"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"};
	    // The key pads the column to three digits so that every key stays 16 characters long: i =
	    // 1 gives "YS00000100000001" and i = 10 gives "YS00001000000001". The bound 13 matches the
	    // length of quadriSostituti, so the column number is the 1-based position of the quadro in
	    // the list.
	    for (int i=1; i<=13; i++) {
	        if (dich.esisteQuadro(quadriSostituti[i-1])) {
	            if (i<10)
	          		dich.scriviValoreCampo("YS00000" + i + "00000001",1.0);
	        	else
	        		dich.scriviValoreCampo("YS0000" + i + "00000001",1.0);
	        }
	        else {
	        	if (i<10)
	        		dich.scriviValoreCampo("YS00000" + i + "00000001",0.0);
	        	else
	        		dich.scriviValoreCampo("YS0000" + i + "00000001",0.0);
	    	}
	    }
	}
	
	public int liquidaPreparaFirma(String maxCertDip, String maxCertAut) {
		dich.scriviValoreCampo("TT00100100000001", maxCertDip);
		dich.scriviValoreCampo("TT00100200000001", maxCertAut);
		// The signature field TT002001 is blanked and 0 is returned only when field 75 is 1 or 2.
		// Any other value returns 1 and leaves TT002001 as it was, while the two certification
		// counts are written in either case.
		if (BI(75) == 1 || BI(75) == 2) {
			dich.scriviValoreCampo("TT00200100000001", " ");
			return 0;
		}
		else
			return 1;
	}
	

}
