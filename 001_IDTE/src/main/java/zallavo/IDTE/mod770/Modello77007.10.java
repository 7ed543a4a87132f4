package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Diagnostic checks on the TFR and riepilogo fields of a DC row, and the per-row walk of quadro
 * DC. Every check passes the running rc into Diagnostici.DIA and stores the result, so diagnostics
 * pile up across checks. Reassigning rc = 0 between checks would discard the earlier ones.
 */
public class Modello77007
	extends ModelloLiquidazione
	implements Assistenza {

  private String cfDip = "";
  private String codFiscDichiarante = "";
  protected int codGravDatiIncoerenti;
  protected int codGravConferma;
  boolean mancaRigo1INPS;
  boolean mancaRigo1INPDAP;
  boolean mancaRigo1IPOST;
  boolean mancaRigo1INAIL;
  private boolean isRiscatto = false;

  /**
   * metodi privati utili alla liquidazione
   */

  // diagnostici
  private int liquidaDBTfrPrestDal1_1_2001(
      String quadro, String riga, String modulo
      , boolean isDataNoMin2006, boolean isPrestazioni31_12_2000) {
    int rc = 0;
    // At least one of A40 and B40 is required; 6348 is raised when both are absent.
    if (!dich.esisteCampo(quadro, riga, "A40", modulo) &&
        !dich.esisteCampo(quadro, riga, "B40", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
               quadro + riga + "A40" + modulo, "", "", "", cfDip);
    }
    if (!isPrestazioni31_12_2000) {
      if (!dich.esisteCampo(quadro, riga, "141", modulo)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                 quadro + riga + "141" + modulo, "", "", "", cfDip);
      }
    }
    else {
      // When the benefits date back to 31/12/2000, 141 may be missing only if 134 is B or E.
      boolean titoloBoE = S(quadro + riga + "134" + modulo).equals("B") ||
          S(quadro + riga + "134" + modulo).equals("E");
      //qui almeno uno
      if (! (dich.esisteCampo(quadro, riga, "141", modulo) ||
          titoloBoE)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                 quadro + riga + "141" + modulo, "", "", "", cfDip);
      }
    }

    // 141 and 142 must appear together. Each direction of the mismatch has its own code, 6144 here
    // and 6146 below.
    if (dich.esisteCampo(quadro, riga, "142", modulo) &&
        !dich.esisteCampo(quadro, riga, "141", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144",
               quadro + riga + "142" + modulo, S(quadro + riga + "142" +
                                                 modulo),
               "", "", cfDip);
    }
    if (!dich.esisteCampo(quadro, riga, "142", modulo) &&
        dich.esisteCampo(quadro, riga, "141", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146",
               quadro + riga + "142" + modulo, S(quadro + riga + "142" +
                                                 modulo),
               "", "", cfDip);
    }
    if (dich.esisteCampo(quadro, riga, "143", modulo) && isDataNoMin2006) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140",
               quadro + riga + "143" + modulo, S(quadro + riga + "143" +
          modulo),
               "", "", cfDip);
    }

    if (L(quadro + riga + "144" + modulo) > 2005) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141",
               quadro + riga + "144" + modulo, S(quadro + riga + "144" +
                                                 modulo),
               "", "", cfDip);

    }

    if (dich.esisteCampo(quadro, riga, "144", modulo) &&
        ! dich.esisteCampo(quadro, riga, "143", modulo)) {
      // 144 without 143 only asks for confirmation, so it uses codGravConferma rather than
      // codGravDatiIncoerenti.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142",
               quadro + riga + "144" + modulo, S(quadro + riga + "144" +
                                                 modulo),
               "", "", cfDip);
    }
    return rc;
  }

  private int liquidaDBTfrRiepilogativi(String quadro, String riga
                                        , String modulo,
                                        String dataInizio,
                                        String dataFine,
                                        boolean isTitoloGHL
                                        ) {

    int rc = 0;
    if (dich.esisteCampo(quadro, riga, "150", modulo) && isTitoloGHL) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042",
               quadro + riga + "150" + modulo, S(quadro + riga + "150" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga C
    String[] cols = new String[] {"151","152"};
    boolean titoloAoD = S(quadro + riga + "134" + modulo).equals("A") ||
        S(quadro + riga + "134" + modulo).equals("D");
    // 6093 is raised only when field 130 is not 1 and title 134 is neither A nor D.
    if (dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, true) && I(
        quadro + riga + "130" + modulo) != 1 && !titoloAoD) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6093",
               quadro + riga + "151" + modulo, S(quadro + riga + "151" +
                                                 modulo),
               "", "", cfDip);
    }
    if (dich.esisteCampo(quadro, riga, "153", modulo) && isTitoloGHL) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042",
               quadro + riga + "153" + modulo, S(quadro + riga + "153" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga E
    if (dich.esisteCampo(quadro + riga + "154" + modulo)) {
      double comodoA = 0;
      // The sum is floored at zero. When 153 exceeds the other fields, the bound below becomes
      // just 8.
      comodoA = Math.max(0
                         , D(quadro + riga + "084" + modulo)
                         + D(quadro + riga + "085" + modulo)
                         + D(quadro + riga + "087" + modulo)
                         + D(quadro + riga + "089" + modulo)
                         + D(quadro + riga + "097" + modulo)
                         + D(quadro + riga + "099" + modulo)
                         + D(quadro + riga + "104" + modulo)
                         + D(quadro + riga + "106" + modulo)
                         + D(quadro + riga + "108" + modulo)
                         + D(quadro + riga + "110" + modulo)
                         + D(quadro + riga + "117" + modulo)
                         + D(quadro + riga + "119" + modulo)
                         + D(quadro + riga + "122" + modulo)
                         + D(quadro + riga + "124" + modulo)
                         + D(quadro + riga + "126" + modulo)
                         + D(quadro + riga + "128" + modulo)
                         + D(quadro + riga + "133" + modulo)
                         + D(quadro + riga + "135" + modulo)
                         + D(quadro + riga + "141" + modulo)
                         + D(quadro + riga + "143" + modulo)
                         - D(quadro + riga + "153" + modulo)
          );
      // There is a margin of 8 over the sum. With a sum of 1000, 154 may be up to 1008 before 6369
      // is raised.
      if (L( quadro
            + riga + "154" + modulo)
          > (comodoA + 8D)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6369",
                 quadro + riga + "154" + modulo, S(quadro + riga + "154" +
                                                   modulo),
                 comodoA, "", cfDip);
      }
    }

    // RIGA F
    if (!dich.esisteCampo(quadro, riga, "133", modulo) &&
        !dich.esisteCampo(quadro, riga, "135", modulo) &&
        !dich.esisteCampo(quadro, riga, "138", modulo) &&
        I(quadro + riga + "130" + modulo) != 1) {

      double aliquota = 0;
      // The rate comes from 151 when present, otherwise from 152.
      if (dich.esisteCampo(quadro, riga, "151", modulo)) {
        aliquota = D(quadro + riga + "151" + modulo);
      }
      else {
        aliquota = D(quadro + riga + "152" + modulo);
      }

      String codCampo154 = quadro + riga + "154" + modulo;
      String codCampo155 = quadro + riga + "155" + modulo;
      // The expected 155 is 154 times the rate as a percentage, truncated by the long cast. For
      // example, 154 = 10000 and aliquota = 23 give 2300. The comparison with 155 is left to
      // Util.isDiffMaggioreDi1.
      long operaz = (long) (L(codCampo154) * (aliquota / 100D));
      long campo155 = L(codCampo155);
      if (Util.isDiffMaggioreDi1(campo155, operaz)) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6086",
                 codCampo155, campo155, operaz, "", cfDip);
      }
    }

    // Riga H
    if ( (!dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"117","119"},
        modulo) ||
         S(quadro + riga + "118" + modulo).equals("A")) &&
        dich.esisteCampo(quadro + riga + "156" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6085",
               quadro + riga + "156" + modulo, S(quadro + riga + "156" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga I
    if (dich.esisteCampo(quadro + riga + "151" + modulo)
        && ! dich.esisteCampo(quadro + riga + "070" + modulo)
        && dich.esisteCampo(quadro + riga + "165" + modulo)
        && dich.esisteCampo(quadro + riga + "164" + modulo)
        && !isRiscatto
        ) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6087",
               quadro + riga + "151" + modulo, S(quadro + riga + "151" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga L
    if (L(quadro + riga + "158" + modulo) >
        L(quadro + riga + "157" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6091",
               quadro + riga + "158" + modulo, S(quadro + riga + "158" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga M uno
    if ( (!dich.esisteCampo(quadro + riga + "164" + modulo)
          && !dich.esisteCampo(quadro + riga + "165" + modulo)
          && !dich.esisteCampo(quadro + riga + "069" + modulo))
        && dich.esisteCampo(quadro + riga + "159" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6088",
               quadro + riga + "159" + modulo, S(quadro + riga + "159" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga 160 N
    if (L(quadro + riga + "160" + modulo) >
        L(quadro + riga + "159" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6092",
               quadro + riga + "160" + modulo, S(quadro + riga + "160" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga O
    if (dich.esisteCampo(quadro + riga + "161" + modulo) && ! isRiscatto) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6099",
               quadro + riga + "161" + modulo, S(quadro + riga + "161" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga Q
    long diff = Math.max(0, L(quadro + riga + "157" + modulo) +
                         L(quadro + riga + "159" + modulo) -
                         L(quadro + riga + "155" + modulo)
                         );
    long campo161 = L(quadro + riga + "161" + modulo);
    // One unit of slack. In the example above, 161 up to 101 passes.
    if (  campo161
        > (diff + 1)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6084",
               quadro + riga + "161" + modulo, campo161,
               diff, "", cfDip);
    }

    // Riga R
    String data2001 = "01012001";
    // dataFine must use the same eight-character date layout as data2001 for this comparison to
    // hold.
    if (dich.esisteCampo(quadro + riga + "162" + modulo) &&
        Util.isData1minoreUgualeData2(dataFine, data2001)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6076",
               quadro + riga + "162" + modulo, S(quadro + riga + "162" +
                                                 modulo),
               "", "", cfDip);

    }

    return rc;
  }

  private int liquidaDC(String modulo) {
    int rc = 0;
    String quadro = "DC", riga = "";

    // riga max quadro
    final int numMaxRighi = ( (Dichiarazione77S07) dich).maxRigaDaQuadroModulo(
        quadro, modulo);

    // Definisco campi INPS
    String[] colINPSnocococo = new String[12];
    String[] colINPS = new String[18];
    // colINPSnocococo stops at 11, while colINPS goes on to 17. The per-row INPS check uses only
    // the first 11, but the row 001 flag uses all of them.
    for (int i = 1; i <= 11; i++) {
      colINPSnocococo[i] = Util.formNum(3, i);
      colINPS[i] = Util.formNum(3, i);
    }
    for (int i = 12; i <= 17; i++) {
      colINPS[i] = Util.formNum(3, i);
    }

    // Definisco campi INPDAP
    String[] colINPDAP = new String[19];
    colINPDAP[0] = "018";
    colINPDAP[1] = "019";
    colINPDAP[2] = "020";
    colINPDAP[3] = "021";
    colINPDAP[4] = "A22";
    colINPDAP[5] = "B22";

    for (int i = 23; i <= 35; i++) {
      // i - 17 maps 23..35 onto indexes 6..18, right after the six fixed entries, filling all 19
      // slots.
      colINPDAP[i - 17] = Util.formNum(3, i);
    }

    // Definisco campi IPOSTEL
    String[] colIPOST = new String[45];
    for (int i = 37; i <= 78; i++) {
      colIPOST[i - 37] = Util.formNum(3, i);
    }
    colIPOST[41] = "A36";
    colIPOST[42] = "B36";
    colIPOST[43] = "C36";

    // Definisco campi INAIL
    String[] colINAIL = new String[6];
    for (int i = 79; i <= 84; i++) {
      // 79..84 map onto indexes 0..5, filling all six slots.
      colINAIL[i - 79] = Util.formNum(3, i);
    }

    // These flags are computed once per modulo from row 001, before any row is walked.
    mancaRigo1INPS = dich.esistenzaTuttiCampi(quadro, "001", colINPS, modulo,
                                              false);

    mancaRigo1INPDAP = dich.esistenzaTuttiCampi(quadro, "001", colINPDAP
                                                , modulo,
                                                false);
    mancaRigo1IPOST = dich.esistenzaTuttiCampi(quadro, "001", colIPOST, modulo,
                                               false);
    mancaRigo1INAIL = dich.esistenzaTuttiCampi(quadro, "001", colINAIL, modulo
                                               , false);

    // Each section runs only when the row holds at least one of its fields. One row can run
    // several sections, and their results are merged with Util.aggRc.
    for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
      riga = Util.formNum(3, indriga);

      // *** Sezione INPS ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINPSnocococo, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInps(quadro, riga, modulo));
      }

      // *** Sezione INPDAP ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINPDAP, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInpdapBlok(quadro, riga, modulo));
      }

      // *** Sezione IPOSTEL ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colIPOST, modulo)) {
        rc = Util.aggRc(rc, liquidaDCIpostBlok(quadro, riga, modulo));
      }

      // *** Sezione INAIL ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINAIL, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInailBlok(quadro, riga, modulo));
      }

    } // end ciclo righi
    return rc;
  }

}
