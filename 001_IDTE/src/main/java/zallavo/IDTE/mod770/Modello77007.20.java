package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Modello77007: modello dichiarazione 770 - Derivata da ModelloLiquidazione
 *              Gestisce le operazioni di controllo e liquidazione per il modello 770.
 *
 */

public class Modello77007 extends  ModelloLiquidazione implements Assistenza {
  /* Codice fiscale del soggetto che ha inviato la dichiarazione. */
  private String codFiscDichiarante = "";

  /**
   * Severity passed to Diagnostici.DIA for most diagnostics. codGravConferma is used only for the
   * narrower RZ range checks.
   */
  protected int codGravDatiIncoerenti; // Dati incoerenti (uso generale)
  protected int codGravConferma;

  /**
   * Both flags start false. controlli selects field-level diagnostics in the SX check.
   */
  boolean assistenza = false;
  boolean controlli = false;

  /**
   * Verifica la presenza dei campi SX non ammessi per la sezione indicata nel record B.
   *
   * @param modulo
   * @return risultato dei diagnostici
   */
  private int verificaSXRedazioneDichiarazione(String modulo) {
    int rc = 0;
/*
   sezione 4
*/
    if (BI(75) == 4) {
       // With controlli set, each present field is reported by name. Otherwise every present field
       // adds the same 6299 diagnostic on SX.
       if (dich.esisteCampo("SX001001" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001001" + modulo, S("SX001001" + modulo), "", "", "");
          } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
          }
       }
       if (dich.esisteCampo("SX001002" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001002" + modulo,
                                 S("SX001002" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
       if (dich.esisteCampo("SX001003" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001003" + modulo,
                                 S("SX001003" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
       if (dich.esisteCampo("SX036002" + modulo)) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX036002" + modulo,
                                 S("SX001002" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
    }
 //   sezione 3
    if (BI(75) == 3) {
          if (dich.esisteCampo("SX037002" + modulo) ) {
            if (controlli) {
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6257", "SX037002" + modulo,
                                   S("SX001002" + modulo), "", "", "");
          } else {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6299", "SX", "", "");
          }
         }
    }
    return rc;
  }

  /**
   * Verifica congruenza dei campi delle righe ST di tutti i moduli.
   *
   * @param quadro
   * @return risultato dei diagnostici
   */
  private int verificaSTRedazioneDichiarazione(String quadro) {
    int rc = 0; /* Risultato */
    int numMinMod = 0; /* Indice modulo minimo */
    int numMaxMod = 0; /* Indice modulo massimo */

    String modulo = ""; /* Modulo */
    String riga = ""; /* Riga */
    String codTrib = ""; /* Codice tributo */

    numMinMod = dich.firstModulo();
    numMaxMod = maxModuli();

    /* Scansione moduli */
    for (int indmod = numMinMod; indmod <= numMaxMod; indmod++) {
      // Field codes are quadro (2) + riga (3) + colonna (3) + modulo (8), e.g. "TT00100100000001"
      // for module 1.
      modulo = Util.formNum(8, indmod);

      // Only rows 002 to 013 are scanned. If firstModulo exceeds maxModuli, no module is scanned
      // and 0 is returned.
      for (int indriga = 2; indriga <= 13; indriga++) {
        riga = Util.formNum(3, indriga);
        if (dich.esisteQuadroRigaModello("ST", riga, modulo)) {
          /* Verifica codici tributo rispetto a sezione e tipo dichiarazione */
          rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
        }
      }
    }
    return rc;
  }

  /**
   * Verifica dei campi ST... del modello per la versione semplificata.
   *
   * @param quadro
   * @param riga
   * @param modulo
   * @param codTrib
   * @return risultato dei diagnostici
   */
   private int verificaSTCodiciTributoSempl(String quadro, String riga, String modulo, String codTrib) {
     int rc = 0;
     boolean notaC;

     String quadroRiga = quadro + riga;
     String codCampo = quadro + riga + "009" + modulo;
       // These checks run only when column 009 is present and column 010 is absent.
       if (dich.esisteCampo("ST", riga, "009", modulo)
           && !dich.esisteCampo("ST", riga, "010", modulo)) {
         // notaC is true only when column 008 holds "C".
         notaC = verificaUguaglianza(S("ST" + riga + "008" + modulo), "C",
                                   true); /* C proprio se TRUE */

/* 1° controllo: codici di tributo per i quali è possibile indicare "C" */
       if (notaC && !codTrib.equals("1040")) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6110", quadroRiga + "009" + modulo, codTrib, "",
                                "", "");
       }

/* 2° controllo: obbligatorietà di "C" per il codice tributo 1040 in sezione 3 */
       if (!notaC && codTrib.equals("1040") && BI(75) == 3) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6114", quadroRiga + "009" + modulo, codTrib, "",
                                "", "");
       }

/* Array utilizzato per controlli codici tributo per tipo dichiarazione */

       int codiciTributoDip[] = {
           1001, 1002, 1004, 1012, 1013, 1250, 1301, 1302, 1304, 1312, 1601, 1602, 1612,
           1613, 1614, 1668, 1685, 1686, 1687, 1688, 1689, 1690, 1691, 1692, 1693, 1694,
           1712, 1713, 1802, 1804, 1901, 1902, 1912, 1913, 1914, 1916, 1920, 1921, 1962,
           1963, 3802, 3803, 3804, 3805, 3815, 3816, 3818, 3840, 3841,
           4201, 4330, 4331, 4630, 4631, 4730, 4731, 4732, 4733, 4930, 4931, 4932, 4933,
           5004, 5005, 5006, 5007, 5008, 5019, 5024,
           1803, 1040
       };
/* Array utilizzato per controlli codici tributo autonomi per tipo dichiarazione */

       int codiciTributoAut[] = {1038, 1040, 1051, 3802, 3815, 3840,
                                 5004, 5005, 5006, 5007, 5024};


/* Controlli codice tributo in relazione alla sezione indicata nel record B */

       if (Util.isNumericoAssoluto(codTrib)) {
         // Section 1 accepts a code from either list, section 3 only from codiciTributoDip, and
         // section 4 only from codiciTributoAut. Some codes, such as 1040 and 5004, are in both
         // lists. These checks are skipped when codTrib is not numeric.
         if (BI(75) == 1 &&
             !controllaCodici("ST", riga, "009", modulo, codiciTributoDip) &&
             !controllaCodici("ST", riga, "009", modulo, codiciTributoAut)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6260", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
         if (BI(75) == 3
             && !controllaCodici("ST", riga, "009", modulo, codiciTributoDip)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6261", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
         if (BI(75) == 4
             && !controllaCodici("ST", riga, "009", modulo, codiciTributoAut)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6262", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
       }
       /* Controllo range del codice tributo in presenza delle colonne 009 e 010 */
       if (dich.esisteCampo("ST", riga, "009", modulo)
           && dich.esisteCampo("ST", riga, "010", modulo)) {
         int tributo = Util.valoreInt(S("ST" + riga + "009" + modulo));
         if (!Util.isInside(tributo, "1001-9999,")) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6005", codCampo, codTrib, "");
         }
       }
     }
     return rc;
   }

/*
   Controlli formali sul codice tributo nella sezione ST e nei quadri SQ e RZ
 */
  public int controlloFormaleCodiciTributo(String quadro, String riga, String modulo, String colCodTrib, boolean tesoreria, boolean secSez) {
    int rc = 0;
    String codTrib = "";
    String codCampo = "";
    // An absent field produces no diagnostic and returns 0.
    if (!dich.esisteCampo(quadro + riga + colCodTrib + modulo))return rc;

    codTrib = S(quadro + riga + colCodTrib + modulo);
    codCampo = quadro + riga + colCodTrib + modulo;
/* Verifica se codice tributo è numerico */
    if (!Util.isNumericoAssoluto(codTrib)) {
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6011", codCampo, codTrib, "");
    }
    else if (codTrib.trim().length() == 4) {
/* Verifica presenza in range */
      int tributo = Util.valoreInt(codTrib);
      if (quadro.equals("SQ")){
        // && binds tighter than ||, so tesoreria selects which range list applies.
        if (tesoreria && !Util.isInside(tributo, "1001-8999,")
         ||!tesoreria && !Util.isInside(tributo, "1024-1250,8906")) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
      }
      // For RZ the general range is reported with codGravDatiIncoerenti. The narrower per-section
      // lists below use codGravConferma, so a single code can raise both.
      if (quadro.equals("RZ")){
        if (!Util.isInside(tributo, "1023-1928,")) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
        if (!tesoreria){
          if (!secSez && !Util.isInside(tributo, "1024-1058,1102-1104,1239-1249,1672,1928,")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
          }
          if (secSez && !Util.isInside(tributo, "1102-1105,")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
          }
        }else if (secSez && !Util.isInside(tributo, "1031-1034,1102-1105")) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
      }
      if (TIPO_MODELLO.equals("770")  && quadro.equals("ST")) {
        if (tesoreria && !Util.isInside(tributo, "1001-9999,")
         ||!tesoreria && !Util.isInside(tributo, "1001-1328,1601-1964,3802-3841,4201,4330,4331,4630,4631,4730-4733,4930-4933,5004-5024,")) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
        }
      }
      // For 77S the simplified checks run for any quadro, not only ST. For a quadro other than ST
      // they report 6299 on TT.
      if (TIPO_MODELLO.equals("77S")) {
        rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
      }
    } else if (quadro.equals("ST") && codTrib.trim().length() == 5 && tesoreria) {
/* Quadro ST, codice tributo di 5 cifre in tesoreria */
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6006", codCampo, codTrib, "");
    }else
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6010", codCampo, codTrib, "");
   return rc;
  }

  private int liquidaTT(){
    int rc=0;
    String quadro="TT";
    String prospSt = "";
    String prospSx = "";
    if (TIPO_MODELLO.equals("770")) {
      if (!dich.esisteQuadro("SF")
          && !dich.esisteQuadro("SR")
          &&!dich.esisteQuadro("SG")
          &&!dich.esisteQuadro("SH")
          &&!dich.esisteQuadro("SI")
          &&!dich.esisteQuadro("SK")
          &&!dich.esisteQuadro("SL")
          &&!dich.esisteQuadro("SM")
          &&!dich.esisteQuadro("SO")
          &&!dich.esisteQuadro("SP")
          &&!dich.esisteQuadro("SQ")
          &&!dich.esisteQuadro("ST")
          &&!dich.esisteQuadro("SX")
          ){
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6227", quadro, "", "");
      }
      // This runs even when 6227 has been reported.
      liquidaImpostaCaselle();
    }
    // SF and SR are not in this list, so they alone do not raise 6130.
    if (tipoFornitore == 6) {
      if (assistenza && TIPO_MODELLO.equals("770")
          && (dich.esisteQuadro("SG")||dich.esisteQuadro("SH")||dich.esisteQuadro("SI")
          ||dich.esisteQuadro("SK")||dich.esisteQuadro("SL")||dich.esisteQuadro("SM")
          ||dich.esisteQuadro("SO")||dich.esisteQuadro("SP")||dich.esisteQuadro("SQ")
          ||dich.esisteQuadro("ST")||dich.esisteQuadro("SX"))){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                              "6130", quadro, "", "");

      }
    }
    // 6374 is raised when both TT fields are zero and there is no SX quadro.
    if (TIPO_MODELLO.equals("77S")) {
      /* calcola prospetti e scrive B */
      if (L("TT00100100000001") == 0 && L("TT00100200000001") == 0
          && !dich.esisteQuadro("SX")) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6374", "TT", "", "");
      }
      verificaSTRedazioneDichiarazione("TT");
      verificaSXRedazioneDichiarazione("00000001");
       if (dich.esisteQuadro("SX")) prospSx = "1"; else prospSx = "0";
       if (dich.esisteQuadro("ST")) prospSt = "1"; else prospSt = "0";
       /* azzera i campi del record B */
       recordB.impostaValore(Util.formNum(8, 0), 76);
       // Every record B position handled for 77S is reset before being written. Positions 82 to 87
       // are only reset, so they always end as zeros.
       recordB.impostaValore(Util.formNum(8, 0), 77);
       recordB.impostaValore("0", 78); /*prospetto ST */
       recordB.impostaValore("0", 79); /*prospetto SX */
       recordB.impostaValore("0", 54);
       recordB.impostaValore("0", 57);
       recordB.impostaValore(Util.formStr(16, " ", 'R'), 81); /* cod fisc */
       recordB.impostaValore(Util.formNum(17, 0), 82);
       recordB.impostaValore(Util.formNum(6, 0), 83);
       recordB.impostaValore("0", 84);
       recordB.impostaValore("0", 85);
       recordB.impostaValore(Util.formNum(8, 0), 86);
       recordB.impostaValore(Util.formNum(8, 0), 87);
       // Position 81 keeps its blank value when the codice fiscale is absent or fails controlloCF.
       if (dich.esisteCampo("TT00200100000001")) {
         String cf = S("TT00200100000001").trim();

         if (!Util.controlloCF(cf)) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "1013", "SX", "", "");
       }else {
          recordB.impostaValore(Util.formStr(16, cf, 'R'), 81);
       }
      }
      recordB.impostaValore(Util.formNum(8, L("TT00100100000001")), 76);
      recordB.impostaValore(Util.formNum(8, L("TT00100200000001")), 77);
      recordB.impostaValore(prospSt, 78); /*prospetto ST indicato nel TT*/
      recordB.impostaValore(prospSx, 79); /*prospetto SX indicato nel TT*/
      recordB.impostaValore("1", 54);
      // Position 57 becomes "1" only when BS(55) is not blank. Otherwise it keeps the "0" set
      // above.
      if (BS(55).trim().length() > 0) recordB.impostaValore("1", 57);
    }

    if (TIPO_MODELLO.equals("77S")){
    // This runs after record B has been written for 77S.
    verificaTipoDichiarazione();
    }
    return rc;
  }

  private int superioreA(String codCampo1, String codCampo2, String cfPerc, int codErrore) {
    int rc = 0;
    long valCampo1;
    long valCampo2;

    valCampo1 = Long.parseLong(dich.prendiValoreCampo(codCampo1));
    valCampo2 = Long.parseLong(dich.prendiValoreCampo(codCampo2));

    // A difference of one unit is tolerated. Example: 101 against 100 passes, 102 against 100 is
    // reported.
    if (valCampo1 > valCampo2 + 1) {
      // codErrore goes in the severity position that other calls fill with codGravDatiIncoerenti
      // or codGravConferma.
      rc = Diagnostici.DIA(rc,
                           codErrore,
                           codFiscDichiarante,
                           "1083",
                           codCampo1,
                           codCampo1,
                           codCampo2,
                           "",
                           cfPerc);
    }

    return rc;
  }

  /**
   * The vincolo string is an 8-character field code followed by 9-character groups, each a sign
   * and an 8-character field code, e.g. "ST002009+ST002010-ST002011". The module suffix is
   * appended to every code. It returns null when valore lies within the tolerated range, otherwise
   * {limInf, limSup}.
   */
  private long[] tronca(String modulo, String valore, String vincolo,
                        Dichiarazione dic) {
    long numPiu = 0;
    long numMeno = 0;
    long parz = 0;
    long calcolato = 0;

    // Every referenced field must hold a plain integer string, or Long.parseLong throws
    // NumberFormatException.
    calcolato = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(0, 8) +
        modulo));
    numPiu++;

    /* Elabora vincolo calcolato */
    for (int i = 8; i + 9 <= vincolo.length(); i += 9) {
      // The group at offset i has its sign at i and its code at i+1 to i+8. A group whose sign is
      // neither '+' nor '-' is still read but does not change the total.
      parz = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(i + 1,
          i + 9) + modulo));
      if (vincolo.charAt(i) == '+') {
        calcolato += parz;
        numPiu++;
      }
      if (vincolo.charAt(i) == '-') {
        calcolato -= parz;
        numMeno++;
      }
    }

    /* Limite inferiore */
    long limInf = calcolato - numMeno;
    // Both limits are clamped at zero, so a negative total only accepts values from 0 up to the
    // clamped upper limit.
    if (limInf < 0) { limInf = 0; }
    long limSup = 0;

    /* Limite superiore */
    if (numPiu == 0) { limSup = calcolato; }
    else { limSup = calcolato + numPiu - 1; }
    if (limSup < 0) { limSup = 0; }

    // Each subtracted term lowers the limit by one unit, and each added term beyond the first
    // raises it by one. Example: 100 + 50 - 20 gives 130 with numPiu 2 and numMeno 1, so the
    // accepted range is 129 to 131.
    if (limInf <= Long.parseLong(valore)
        && Long.parseLong(valore) <= limSup) { return null; }
    else { return new long[]{limInf, limSup}; }

  }

  /**
   * Unlike tronca, only terms with a positive value count toward the tolerance, and the comparison
   * uses the magnitude of the total. The sign of the result is dropped.
   */
  private long []troncaXImportiNegativi(String modulo, String valore, String vincolo, Dichiarazione dic,
      int ulterioreTolleranza) {
    long numPiu = 0;
    long numMeno = 0;
    long parz = 0;
    long calcolato = 0;

    calcolato = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(0, 8) + modulo));
    // The first term adds tolerance only when it is positive.
    if (calcolato > 0) {
      numPiu++;
    }

    /* Elabora vincolo calcolato */
    for (int i = 8; i + 9 <= vincolo.length(); i += 9) {
      parz = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(i + 1, i + 9) + modulo));
      if (vincolo.charAt(i) == '+') {
        calcolato += parz;
        if (parz > 0) {
            numPiu++;
        }
      }
      if (vincolo.charAt(i) == '-') {
        calcolato -= parz;
        if (parz > 0) {
            numMeno++;
        }
      }
    }

    long calc = Math.abs(calcolato);
	/* Limite inferiore */
	long limInf = calc == 0 ? 0 :  calc - numMeno - ulterioreTolleranza;
	long limSup = 0;

	/* Limite superiore */
	if (numPiu == 0) {
		limSup = calc;
    }
    else {
		limSup = calc + numPiu - 1 + ulterioreTolleranza;
    }

    // Example: 100 - 150 with ulterioreTolleranza 1 gives calc 50, numPiu 1 and numMeno 1, so the
    // range is 48 to 51. With no positive terms the upper limit is calc itself, with no extra
    // tolerance.
    if (limInf <= Long.parseLong(valore) && Long.parseLong(valore) <= limSup) {
        return null;
    }
    else {
        return new long[]{limInf, limSup};
    }

  }

  public int liquidaTRecBAssistenza() {
    int rc = 0; /* Risultato */
    int anno = 0; /* Anno (YYYY) */

       if(!Util.controlloCF(codFiscDichiarante)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                              "1013", "XXB02", codFiscDichiarante, "");
       }
    // liquidaTRecB runs even when the codice fiscale check has failed. Only that check contributes
    // to the returned rc.
    liquidaTRecB(false,false);
    /* Aggiorna flag assistenza */
    recordB.impostaValore("1", 54);

    return rc;
  }//liquidaTRecBAssistenza
}
