package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Scelte;
import zallavo.IDTE.liquidatori2007.ScelteCinque;

public class Modello73007 extends ModelloLiquidazione {

  public PF pf = new PF(this);
  ContenutoDocumento doc;

  private int controllaTRecB_Scelte() {
    int rc = 0;
    boolean verificaScelteSostituto = false;
    // Severity defaults to codGravConferma and is raised to 16 when AI(4) is 1. Only at severity 8
    // are the choices still processed despite BI(133) being 1.
    int rcAppo = codGravConferma;

    if (AI(4) == 1) {
      rcAppo = 16;
    }
    if (BI(133) == 1 && (Util.esisteAlmenoUnCampo(recordB, 43, 51) || Util.esisteAlmenoUnCampo(recordB, 106, 114))) {
      String codice = "XXX14";
      // The specific code applies when fields 43-51 hold data; otherwise the generic code covers
      // fields 106-122.
      if (Util.esisteAlmenoUnCampo(recordB, 43, 51)) {
        codice = "XXB51";
      }
      rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");
      if (rcAppo == 8) {
        verificaScelteSostituto = true;
      }
    }

    if (BI(133) != 1 || verificaScelteSostituto) {
      (new Scelte(doc, 43)).liquida();

      // The second set, starting at field 106, is processed only when BI(10) is 1.
      if (BI(10) == 1) {
        (new Scelte(doc, 106)).liquida();
      }
    }

    // Reset here so that the first block's outcome does not enable the second block.
    verificaScelteSostituto = false;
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
      // The first ScelteCinque gets true only if each of fields 116, 118 and 120 is empty or
      // passes controlloCN. The second one always gets false.
      boolean CFConiugeOK = false;
      if( (BL(116)==0 || Util.controlloCN(BS(116))) &&
          (BL(118)==0 || Util.controlloCN(BS(118))) &&
          (BL(120)==0 || Util.controlloCN(BS(120)))    ) {
       CFConiugeOK = true;
      }

      (new ScelteCinque(doc, 52, 58, 59, 159, CFConiugeOK)).liquida();

      if (BI(10) == 1) {
        (new ScelteCinque(doc, 115, 121, 122, 159, false)).liquida();
      }
    }

    return rc;
  }

  private int controllaTRecB_AssistenzaFiscale() {
    int rc = 0;

    if (BI(132) == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX32", "", "");
    }

    if (BI(133) == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX33", "", "");
    }

    if (!Util.isData1compresatraData2eData3(BS(132),"31012007","31102007")) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXX32", BS(132), "");
    }

    if ((AI(4) == 1) && (BI(133) != 1)) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX33", BS(133), "");
    }

    // Each filled section must match the assistance type in BI(133): 1 sostituto, 2 CAF, 3
    // professionista, 4 associazione.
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

        // This comparison runs even when field 135 is empty, so an empty field can raise both 1016
        // and 2019.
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

  private int controllaTRecB() {

    int rc = 0;

    if (BS(2).trim().equals(BS(60).trim())) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB02", "", "");
    }

    if (BS(79).trim().equals(BS(60).trim())) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB73", "", "");
    }

    // The first 10 characters are taken only when the code has at least 10. A shorter code leaves
    // CF10 empty, so it is treated as present and passed to controlloCF.
    String CF10 = "";
    if (codFiscDichiarante.length() > 9) {
      CF10 = codFiscDichiarante.substring(0, 10);
    }

    // "PROG REC N" marks a missing code, which gets 1014 instead of a 1055 format error.
    boolean isCfAssente = CF10.equals("PROG REC N");

    if (!isCfAssente) {
      if (!Util.controlloCF(codFiscDichiarante)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02", codFiscDichiarante, "");
      }
    }

    if (isCfAssente) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
    }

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

    rc = Util.aggRc(rc, controllaTRecB_Residenza(1));
    rc = Util.aggRc(rc, controllaTRecB_DomicilioFiscale(1));
    rc = Util.aggRc(rc, controllaTRecB_Caselle());




    // When neither BI(10) nor BI(11) is 1, any data in fields 79-122 is reported as 2841.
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
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841", "XXB10", "", "");
    }

    rc = Util.aggRc(rc, controllaTRecB_Sostituto());

    // The guardian box must agree both with whether a TD frame exists and with BI(23) being 7 or
    // 8. Each mismatch raises its own diagnostic.
    boolean hoCasellaTutore = (BI(12) == 1);

    if (hoCasellaTutore && !dich.esisteQuadro("TD")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949", "XXB", "", "");
    }

    if (!hoCasellaTutore && dich.esisteQuadro("TD")) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840", "XXB", "", "");
    }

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

    // Any value other than "DD" selects the second set of frames and column "002".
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

      // Only modules whose type field is 9 count towards C1 and R1; other modules are skipped.
      if (D(QuadroD + "004" + "001" + mioModello) == 9) {
        C1 = C1 + D(QuadroD + "004" + "002" + mioModello);
        R1 = R1 + D(QuadroD + "004" + "004" + mioModello);
      }
    }

    // A1 is read from module 1 only, while C1 and R1 add up every module.
    A1 = D(QuadroF + "002" + "004" + mod1);

    // C3 is the part of C1 above 7500, capped at 20658 (28158 - 7500). For example, C1 = 10000
    // gives C3 = 2500.
    if (C1 <= 7500) {
      C3 = 0.0;
    }

    if ( (C1 > 7500) &&  (C1 <= 28158)) {
      C3 = C1 - 7500;
    }

    if (C1 > 28158) {
      C3 = 20658.0;
    }

    C4 = C1 - 28158;
    if (C4 < 0) {
      // Worked example: C1 = 30000 gives C3 = 20658 and C4 = 1842; for C1 = 10000, C4 is 0.
      C4 = 0.0;
    }

    // Rounded to a whole unit. C3 = 2500 gives R2 = 575; C3 = 20658 gives 4751.34, which rounds to
    // 4751.
    R2 = Math.round(C3 * 0.23);
    // R3 and A3 are floored at zero, so withholding above the amount due never yields a negative
    // value.
    R3 = R1 - R2;
    if (R3 < 0) {
      R3 = 0.0;
    }

    int comodo2[] = pf.restituisciNumFigli(QuadroFam);
    boolean ProspettoDicConUguali = prospettoDicConUguali();

    A2 = pf.liquidaAddizionaleRegionale("730" + colonna, C3,comodo2[0], ProspettoDicConUguali);

    A3 = A1 - A2;
    if (A3 < 0) {
      A3 = 0.0;
    }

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

}
