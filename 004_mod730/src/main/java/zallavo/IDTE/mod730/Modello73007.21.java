package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

  public PF pf = new PF(this);
  ContenutoDocumento doc;

  /**
   * Compares the declared exemption flag (field 162 for column 1, 163 for any other column) with
   * one recomputed from the PL rows starting at 38 or 46. A declared 1 against a computed 0 gives
   * 2224, and a declared 0 against a computed 1 gives 2223. Agreeing flags, or a declared value
   * other than 0 or 1, give no diagnostic.
   */
  private int liquidaEsonero(int indcol) {
    int rc = 0;
    int primaRiga = 0;
    int flagEsonerato = 0;
    // The clause picks the computation: 2002 and 2004 have their own, and any other value, zero
    // included, falls to the 2006 one.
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
    // Every part must hold. For column 1, rows PL039 and PL040 need 005 at most 10 and 006 equal
    // to zero, PL044 needs 006 at most 12, and quadro DD may carry no 005 or 006 row.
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
    // A value over 12 in field 002 of any of the three rows blocks the computed exemption, even
    // when the amount is low.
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
      // The comparison is exact equality on a double, so only the whole values 9, 10, 11 and 12
      // lower the severity; 10.5 keeps 16.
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

    // 3000 is kept only when the column's PL006 is zero.
    double PL9 = 3000;
    if (D("PL006" + colonna + mod(1)) != 0) {
      if (PL8 == 0) {
        PL9 = D("PL009" + colonna + mod(1));
      }
      else {
        PL9 = pf.liquidaDeduzioneProgressivita("730" + colonna, true);
      }

    }
    // For example, PL006 20000, PL007 1000 and PL9 3000 give PL11 16000; a negative result is cut
    // to 0.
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

  /**
   * The family quadro, spouse income and care expenses follow the column; the spouse income is the
   * other column's PL006.
   */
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
    // ZE999 is only an output slot for DeduzioniFamiliari, so liquida() must run before the value
    // is read back into PL10.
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
    // Only PL025 is subtracted here, while the 2002 and 2004 paths also subtract PL014 and PL015.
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

    // With PL012 set, the tax on PL11 is taken at the margin above PL012. For example, PL11 20000
    // and PL012 10000 give tax(30000) minus tax(10000), never below 0.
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

    // For tipoDic 2 every field code is shifted by 63, so field 24 becomes 87; any other value
    // uses the base codes.
    if (tipoDic == 2) {
      scarto = 63;
    }

    // La variazione anagrafica e' indicata se uno dei due campi e' valorizzato:
    boolean variazioneAnagrafica_PrimaDich = false;
    if (!Util.isNonValorizzato(BS(32 + scarto)) ||
        !Util.isNonValorizzato(BS(33 + scarto))) {
      variazioneAnagrafica_PrimaDich = true;
    }

    // With a change of address, fields 24, 25, 26, 27 and 29 are required and 28, 30 and 31 are
    // not checked. Without one, fields 24 to 31 must all be empty.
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
    // The date is checked whether or not there is a change, and a zero value counts as absent.
    // Both bounds are day-month-year strings.
    if (BL(codice) != 0 &&
        !Util.isData1compresatraData2eData3(BS(codice), "01012006",
                                            "31122007")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice),
               BS(codice), "");
    }

    // Telefono:
    codice = 34 + scarto;
    String tel = BS(codice).trim();

    // An empty phone is allowed; a non-empty one must pass the numeric check.
    if (tel.length() != 0) {
      if (!Util.isNumericoAssoluto(tel)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", restituisciCodiceCampo(codice),
                 tel, "");
      }
    }

    return rc;
  }

}
