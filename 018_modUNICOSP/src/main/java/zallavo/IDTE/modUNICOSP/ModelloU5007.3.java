package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICO.ModelloUnico07;

/**
 * Checks the RF section of this return and writes its recomputed totals back into the form.
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {
  /**
   * Every check passes rc into Diagnostici.DIA and stores the result, so each diagnostic sees the
   * outcome of the ones before it. The last rc is returned.
   */
  public int liquidaRF() {
    int rc = 0;
    String quadro = "RF";
    String modulo = "00000001";
    long RF010001lim = 0L;
    long RF011001lim = 0L;
    long RF018004lim = 0L;
    long RF033001calc = 0L;
    long RF052001calc = 0L;
    long RF053001calc = 0L;
    long RF056002calc = 0L;
    long RF066001calc = 0L;
    long RF075001calc = 0L;
    long RF080002calc = 0L;
    // These computed fields are set to zero before any check runs, so nothing below reads a value
    // left over in them.
    inserisciCampo(String.valueOf(quadro) + "033001" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "052001" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "054002" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "080002" + modulo, 0.0D);
    // The activity code is required only when the RF section is present at all.
    if (this.dich.esisteQuadro(quadro) && 
      !this.dich.esisteCampo("RF00100100000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5134", "RF00100100000001", "", ""); 
    if (this.dich.esisteCampo("RF00100100000001") && 
      !Util.esisteCodAtt(S("RF00100100000001")))
      rc = Diagnostici.DIA(rc, 16, this.codFiscDichiarante, "1102", "RF00100100000001", "", ""); 
    if (this.assistenza)
      inserisciCampo("RF0010A100000001", Util.restituisciDescrizioneCodAtt(S("RF00100100000001"))); 
    // RF003 and RF004 may not both be non-zero.
    if (L("RF00300100000001") != 0L && L("RF00400100000001") != 0L)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5862", "RF00300100000001", "", ""); 
    // Within row 006, columns 1 and 2 may not exceed column 3, and column 3 may not exceed column
    // 4. Row 007 follows the same pattern.
    if (L("RF00600100000001") > L("RF00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00600100000001", L("RF00600100000001"), ""); 
    if (L("RF00600200000001") > L("RF00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00600200000001", L("RF00600200000001"), ""); 
    if (L("RF00600300000001") > L("RF00600400000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5172", "RF00600300000001", L("RF00600300000001"), ""); 
    if (L("RF00700100000001") > L("RF00700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF00700100000001", L("RF00700100000001"), ""); 
    if (L("RF00700200000001") > L("RF00700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00700200000001", L("RF00700200000001"), ""); 
    // Rows 008 and 009 must match the corresponding EC fields exactly.
    if (L("RF00800100000001") != L("EC00600200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800100000001", L("RF00800100000001"), L("EC00600200000001")); 
    if (L("RF00800300000001") != L("EC01800200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800300000001", L("RF00800300000001"), L("EC01800200000001")); 
    if (L("RF00800400000001") != L("EC01900200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800400000001", L("RF00800400000001"), L("EC01900200000001")); 
    if (L("RF00900100000001") != L("EC00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900100000001", L("RF00900100000001"), L("EC00600300000001")); 
    if (L("RF00900200000001") != L("EC01100300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900200000001", L("RF00900200000001"), L("EC01100300000001")); 
    if (L("RF00900300000001") != L("EC01800300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900300000001", L("RF00900300000001"), L("EC01800300000001")); 
    if (L("RF00900400000001") != L("EC01900300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900400000001", L("RF00900400000001"), L("EC01900300000001")); 
    // Falling below the abbinaRS limit raises a confirmation-severity diagnostic, not an
    // inconsistency.
    RF010001lim = abbinaRS("RF", "010");
    if (L("RF01000100000001") < RF010001lim)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5105", "RF01000100000001", L("RF01000100000001"), RF010001lim); 
    RF011001lim = abbinaRS("RF", "011");
    if (L("RF01100100000001") < RF011001lim)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5105", "RF01100100000001", L("RF01100100000001"), RF011001lim); 
    if (L("RF01500100000001") > L("RF01500300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5124", "RF01500100000001", L("RF01500100000001"), ""); 
    // Column 4 of row 018 must be at least the sum of columns 1 to 3.
    RF018004lim = L("RF01800100000001") + L("RF01800200000001") + 
      L("RF01800300000001");
    if (L("RF01800400000001") < RF018004lim)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5148", "RF01800400000001", L("RF01800400000001"), RF018004lim); 
    if (L("RF02000100000001") > L("RF02000200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF02000100000001", L("RF02000100000001"), ""); 
    if (L("RF02200100000001") > L("RF02200200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF02200100000001", L("RF02200100000001"), ""); 
    if (L("RF02700100000001") > L("RF02700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5164", "RF02700100000001", L("RF02700100000001"), ""); 
    if (L("RF02700200000001") > L("RF02700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF02700200000001", L("RF02700200000001"), ""); 
    if (L("RF02700300000001") < L("RF02700100000001") + L("RF02700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5863", "RF02700300000001", L("RF02700300000001"), ""); 
    if (L("RF03200100000001") > L("RF03200300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5164", "RF03200100000001", L("RF03200100000001"), ""); 
    if (L("RF03200200000001") > L("RF03200300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF03200200000001", L("RF03200200000001"), ""); 
    if (L("RF03200300000001") < L("RF03200100000001") + L("RF03200200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5184", "RF03200300000001", L("RF03200300000001"), ""); 
    // Each multi-column row contributes its total column: column 3 of rows 015, 027 and 032,
    // column 2 of rows 020 and 022, and column 4 of row 018.
    RF033001calc = L("RF01000100000001") + L("RF01100100000001") + 
      L("RF01200100000001") + L("RF01300100000001") + L("RF01400100000001") + 
      L("RF01500300000001") + L("RF01600100000001") + 
      L("RF01700100000001") + L("RF01800400000001") + 
      L("RF01900100000001") + L("RF02000200000001") + 
      L("RF02100100000001") + L("RF02200200000001") + 
      L("RF02300100000001") + L("RF02400100000001") + 
      L("RF02500100000001") + L("RF02600100000001") + 
      L("RF02700300000001") + L("RF02800100000001") + 
      L("RF02900100000001") + L("RF03000100000001") + 
      L("RF03100100000001") + L("RF03200300000001");
    inserisciCampo(String.valueOf(quadro) + "033001" + modulo, RF033001calc);
    if (L("RF03300100000001") != RF033001calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF03300100000001", L("RF03300100000001"), RF033001calc); 
    if (L("RF04400100000001") > L("RF03000100000001"))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5153", "RF04400100000001", L("RF04400100000001"), ""); 
    if (L("RF05100100000001") > L("RF05100200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF05100100000001", L("RF05100100000001"), ""); 
    // lines RF034 to RF050, first column
    for (int i = 34; i < 51; i++)
      RF052001calc += L("RF0" + i + "00100000001"); 
    // The loop builds keys as "RF0" + i, so i = 34 gives RF03400100000001; this works only for
    // two-digit row numbers. Row 051 is added here from column 2, not column 1.
    RF052001calc += L("RF05100200000001");
    inserisciCampo(String.valueOf(quadro) + "052001" + modulo, RF052001calc);
    if (L("RF05200100000001") != RF052001calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05200100000001", L("RF05200100000001"), RF052001calc); 
    // This reads RF033 and RF052 after lines 101 and 112 have written the recomputed totals, so
    // those two lines must stay ahead of it.
    RF053001calc = L("RF00300100000001") - L("RF00400100000001") + 
      L("RF00600400000001") - L("RF00700300000001") - 
      L("RF00800400000001") + L("RF00900400000001") + 
      L("RF03300100000001") - L("RF05200100000001");
    long RF053001Finale = 0L;
    // When RF012 and RF037 are both zero, RF053 must equal the computed value and is written back.
    // Otherwise any value from calc to calc + RF037 is accepted and nothing is written. For
    // example, calc 1000 and RF037 200 accept 1000 to 1200.
    if (L("RF01200100000001") == 0L && L("RF03700100000001") == 0L) {
      inserisciCampo(String.valueOf(quadro) + "053001" + modulo, RF053001calc);
      if (L("RF05300100000001") != RF053001calc)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05300100000001", L("RF05300100000001"), RF053001calc); 
    } else {
      RF053001Finale = RF053001calc + L("RF03700100000001");
      if (L("RF05300100000001") < RF053001calc || 
        L("RF05300100000001") > RF053001Finale)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5183", "RF05300100000001", L("RF05300100000001"), RF053001calc); 
    } 
    // RF054 is allowed only when RF053 is positive, and it may not exceed RF053.
    if (L("RF05400100000001") > 0L) {
      if (L("RF05300100000001") <= 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5867", "RF05300100000001", "", ""); 
      if (L("RF05400100000001") > L("RF05300100000001"))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5174", "RF05400100000001", "", ""); 
    } 
    // RF055 is allowed only when RF053 is zero or negative, and its magnitude may not exceed that
    // of RF053.
    if (L("RF05500100000001") > 0L) {
      if (L("RF05300100000001") > 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5852", "RF05500100000001", "", ""); 
      if (Math.abs(D("RF05500100000001")) > 
        Math.abs(D("RF05300100000001")))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5175", "RF05300100000001", "", ""); 
    } 
    // If RF053 is positive, RF056 column 2 = RF053 − RF054 − RF056 column 1. Otherwise it is RF053
    // + RF055; for example, −500 + 300 = −200.
    if (L("RF05300100000001") > 0L) {
      if (L("RF05600100000001") > 
        L("RF05300100000001") - L("RF05400100000001"))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5179", "RF05600100000001", L("RF05600100000001"), ""); 
      RF056002calc = L("RF05300100000001") - L("RF05400100000001") - 
        L("RF05600100000001");
    } else {
      if (L("RF05600100000001") > 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5180", "RF05600100000001", L("RF05600100000001"), ""); 
      RF056002calc = L("RF05300100000001") + L("RF05500100000001");
    } 
    inserisciCampo(String.valueOf(quadro) + "056002" + modulo, RF056002calc);
    if (L("RF05600200000001") != RF056002calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05600200000001", L("RF05600200000001"), RF056002calc); 
    // Row 058 contributes its column 2, while every other row here contributes column 1.
    RF066001calc = L("RF05700100000001") + L("RF05800200000001") + 
      L("RF05900100000001") + L("RF06000100000001") + 
      L("RF06100100000001") + L("RF06200100000001") + 
      L("RF06300100000001") + L("RF06400100000001") + 
      L("RF06500100000001");
    if (L("RF06600100000001") < RF066001calc)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5177", "RF06600100000001", L("RF06600100000001"), ""); 
    RF075001calc = L("RF06700100000001") + L("RF06800100000001") + 
      L("RF06900100000001") + L("RF07000100000001") + 
      L("RF07100100000001") + L("RF07200100000001") + 
      L("RF07300100000001") + L("RF07400100000001");
    if (L("RF07500100000001") < RF075001calc)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5178", "RF07500100000001", L("RF07500100000001"), RF075001calc); 
    if (L("RF07700100000001") > L("RF07700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5866", "RF07700100000001", L("RF07700100000001"), ""); 
    // The result is floored at zero: RF078 = 100 and RF079 = 150 give 0, not −50.
    RF080002calc = Math.max(0L, 
        L("RF07800200000001") - L("RF07900200000001"));
    inserisciCampo(String.valueOf(quadro) + "080002" + modulo, RF080002calc);
    if (L("RF08000200000001") != RF080002calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF08000200000001", L("RF08000200000001"), RF080002calc); 
    // The cap is 0.5% of RF083, rounded: RF083 = 1,000,000 allows at most 5,000.
    if (L("RF08100200000001") > Math.round(
        L("RF08300200000001") * 0.005D))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "4365", "RF08100200000001", L("RF08100200000001"), Math.round(
          D("RF08300200000001") * 0.005D)); 
    // The cap is 5% of RF083: RF083 = 1,000,000 allows at most 50,000.
    if (L("RF08200200000001") > Math.round(
        L("RF08300200000001") * 0.05D))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "4365", "RF08200200000001", L("RF08200200000001"), Math.round(
          L("RF08300200000001") * 0.05D)); 
    return rc;
  }
}
