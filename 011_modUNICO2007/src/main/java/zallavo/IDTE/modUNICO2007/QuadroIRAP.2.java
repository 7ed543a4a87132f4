package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

// Liquidation logic for the IC section: it checks the amounts of each row, fills the
// totals and the tax lines, and raises the diagnostics.
public class QuadroIRAP extends Quadro {

  int codGravConferma = 0;

  /**
   * Keyed by region code plus column 5 code; values are read as rate strings.
   */
  protected Hashtable codiceRegione = new Hashtable();


  /**
   * Checks and fills the IC section in order: row values, subtotals, tax lines, regional rows,
   * then the final debit or credit. Later steps read fields written earlier.
   */
  private void liquidaIC()
  {
    int n;
    String chiave = "";
    boolean esisteCodiceRegione = false;
    double comodo = 0, totaleImposta = 0, valPosColonna2 = 0, valNegColonna2 = 0;

    // Row 0 column 2 may not exceed row 1 column 2.
    if(L("IC00000200000001") > L("IC00100200000001"))
      DIA(codGravConferma,"4677",IQ(quadro + "00100200000001"),S("IC00100200000001"),L("IC00000200000001"));

    // Calcolo dei valori di ogni riga
    for (int rr = 1; rr <= 49; rr++)
    {
      // Rows 6, 15, 22, 32 and 39 hold the subtotals written below; row 16 is not recalculated and
      // its entered column 4 is read as it stands when row 56 is built.
      if (rr == 6 || rr == 15 || rr == 16 || rr == 22 || rr == 32 || rr == 39)
          continue;

      String nRiga = Util.formNum(3, rr);
      // Column 4 of each row is column 1 plus column 2 minus column 3, and every written total is
      // read back. A stored value that differs from the computed one raises 1018.
      comodo = D("IC" + nRiga + "001" + "00000001") + D("IC" + nRiga + "002" + "00000001") - D("IC" + nRiga + "003" + "00000001");
      inserisciCampo("IC" + nRiga + "004" + "00000001", 0.0);
      inserisciCampo("IC" + nRiga + "004" + "00000001", comodo);
      if (D("IC" + nRiga + "004" + "00000001") != comodo)
        DIA(codGravConferma,"1018",IQ(quadro + nRiga + "004" + "00000001"),S("IC" + nRiga + "004" + "00000001"), comodo);
    }

    // Calcolo dei totali
    comodo = 0;
    for (int rr = 1; rr <= 5; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    String codice = "IC" + "006" + "004" + "00000001";
    // Under ASSISTENZA the existing row and column are removed before the total is written again.
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC006004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    for (int rr = 7; rr <= 14; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "015" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC015004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    for (int rr = 17; rr <= 21; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "022" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC022004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    for (int rr = 23; rr <= 31; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "032" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC032004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    for (int rr = 33; rr <= 38; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "039" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC039004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "050" + "004" + "00000001";
    if(D(codice) > 0)
      DIA(Costanti.BLOCCANTE_NO_BP,"4618",IQ(codice),S(codice),"");

    comodo = 0;
    // Row 50 is outside the per-row loop, so its entered column 4 is summed as it stands; the
    // check above requires it not to be positive.
    for (int rr = 40; rr <= 50; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "051" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC051004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    boolean sezSS = false;
    for (int rr = 52; rr <= 54; rr++)
    {
      // Rows 52-54 form their own section; data there together with any of rows 1-51 raises 4636.
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "001" + "00000001");
      if(doc.dich.esisteQuadroRiga("IC", nRiga))
        sezSS = true;
    }
    codice = "IC" + "055" + "001" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC055001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    boolean sezCont = false;
    for(int rr = 1; rr < 52; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      if(doc.dich.esisteQuadroRiga("IC", nRiga))
        sezCont = true;
    }

    if(sezSS && sezCont)
      DIA(codGravConferma,"4636",IQ("IC" + "052" + "001" + "00000001"),"","");

    codice = "IC" + "056" + "001" + "00000001";
    comodo = L("IC" + "006" + "004" + "00000001") + L("IC" + "016" + "004" + "00000001") + L("IC" + "022" + "004" + "00000001") + L("IC" + "039" + "004" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC056001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "057" + "001" + "00000001";
    comodo = L("IC" + "015" + "004" + "00000001") + L("IC" + "032" + "004" + "00000001") + L("IC" + "051" + "004" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC057001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "058" + "001" + "00000001";
    // When rows 52-54 are all zero or negative, row 58 is row 56 minus row 57 (1000 - 300 gives
    // 700); otherwise it takes the row 55 total.
    if (L("IC05200100000001") <= 0 && L("IC05300100000001") <= 0 && L("IC05400100000001") <= 0)
      comodo = L("IC05600100000001") - L("IC05700100000001");
    else
      comodo = L("IC05500100000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC058001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    for(int rr = 59; rr <= 65; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "001" + "00000001");
    }
    codice = "IC" + "066" + "001" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC066001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "067" + "001" + "00000001";
    // Rows 67 and 69 are not floored and may be negative.
    comodo = L("IC" + "058" + "001" + "00000001") - L("IC" + "066" + "001" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC067001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "069" + "001" + "00000001";
    comodo = L("IC" + "067" + "001" + "00000001") - L("IC" + "068" + "001" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC069001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "071" + "001" + "00000001";
    if (L("IC" + "070" + "001" + "00000001") == 0 && L("IC" + "071" + "001" + "00000001") != 0)
      DIA(codGravConferma,"4646",IQ(codice),S(codice),0L);

    codice = "IC" + "071" + "002" + "00000001";
    int gg = 0;
    // gg stays 0 when either date is missing, so the 8000 cap on row 71 still applies in that
    // case.
    if (L("B62") != 0 && L("B63") != 0)
    {
      String dataIni = S("B62");
      String dataFin = S("B63");
      gg = Util.countDays(dataIni, dataFin);
    }
    // gg <= 365 covers a period of one year or less.
    if (gg <= 365 && (L("IC" + "071" + "001" + "00000001") + L("IC" + "071" + "002" + "00000001")) > 8000)
      DIA(codGravConferma,"4646",IQ(codice),Util.format(L("IC" + "071" + "001" + "00000001") + L("IC" + "071" + "002" + "00000001")),8000L);

    codice = "IC" + "072" + "001" + "00000001";
    // Column 1 may not exceed column 2, and column 2 may exceed column 1 by at most 10000.
    if(L("IC" + "072" + "001" + "00000001") > L("IC" + "072" + "002" + "00000001"))
      DIA(codGravConferma,"4377",IQ(codice),S(codice),"");

    codice = "IC" + "072" + "002" + "00000001";
    if(L("IC" + "072" + "002" + "00000001") - L("IC" + "072" + "001" + "00000001") > 10000)
      DIA(codGravConferma,"4656",IQ(codice),S(codice),"");

    long IQ073002 = 0;
    // Column 2 of row 73 may be at most four times column 1 plus 1: with column 1 at 100 the limit
    // is 400, so 401 passes and 402 raises 4690.
    IQ073002 = Math.round(L(quadro + "073" + "001" + "00000001") * 4L);
    if(L(quadro + "073" + "002" + "00000001") > IQ073002 + 1)
      DIA(codGravConferma,"4690",quadro + "073002" + "00000001",S(quadro + "073002" + "00000001"), IQ073002);

    long IQ073003 = 0;
    // Same rule with a factor of six for column 3: with column 1 at 100, 601 passes and 602 raises
    // 4691.
    IQ073003 = Math.round(L(quadro + "073" + "001" + "00000001") * 6L);
    if(L(quadro + "073" + "003" + "00000001") > IQ073003 + 1)
      DIA(codGravConferma,"4691",quadro + "073003" + "00000001",S(quadro + "073003" + "00000001"), IQ073003);

    codice = "IC" + "073" + "004" + "00000001";
    comodo = L("IC" + "073" + "001" + "00000001") + L("IC" + "073" + "002" + "00000001") + L("IC" + "073" + "003" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC073004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "074" + "003" + "00000001";
    // Column 3 of row 74 is floored at zero. Example: 5000 - 1000 - 500 - 500 = 3000; with column
    // 1 at 800, column 2 becomes 2200.
    comodo = L("IC" + "069" + "001" + "00000001") - L("IC" + "071" + "002" + "00000001") - L("IC" + "073" + "004" + "00000001") - L("IC" + "072" + "002" + "00000001");
    if (comodo < 0)
      comodo = 0;
    inserisciCampo(codice, comodo);
    // Column 2 is written only when column 3 covers column 1; otherwise the entered column 2 is
    // kept, and the check below raises 4620 if columns 1 and 2 do not add up to column 3.
    if((comodo - L("IC" + "074" + "001" + "00000001")) >= 0)
      inserisciCampo("IC" + "074" + "002" + "00000001",comodo - L("IC" + "074" + "001" + "00000001"));
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),Util.format(comodo),S(codice));
    comodo = L("IC" + "074" + "001" + "00000001") + L("IC" + "074" + "002" + "00000001");
    if (D(codice) != comodo)
      DIA(codGravConferma,"4620",IQ("IC" + "072" + "001" + "00000001"),Util.format(comodo),S(codice));

    codice = "IC" + "078" + "003" + "00000001";
    comodo = L("IC" + "075" + "001" + "00000001") + L("IC" + "076" + "001" + "00000001") + L("IC" + "077" + "001" + "00000001") -
             L("IC" + "059" + "001" + "00000001") - L("IC" + "060" + "001" + "00000001") - L("IC" + "061" + "001" + "00000001") -
             L("IC" + "062" + "001" + "00000001") - L("IC" + "063" + "001" + "00000001") - L("IC" + "064" + "001" + "00000001") -
             L("IC" + "065" + "001" + "00000001") - L("IC" + "071" + "002" + "00000001") - L("IC" + "072" + "002" + "00000001") - L("IC" + "073" + "004" + "00000001");
    if (comodo < 0)
      comodo = 0;
    inserisciCampo(codice, comodo);
    if((comodo - L("IC" + "078" + "001" + "00000001")) >= 0)
      inserisciCampo("IC" + "078" + "002" + "00000001",comodo - L("IC" + "078" + "001" + "00000001"));
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),Util.format(comodo),S(codice));
    comodo = L("IC" + "078" + "001" + "00000001") + L("IC" + "078" + "002" + "00000001");
    if (D(codice) != comodo)
      DIA(codGravConferma,"4620",IQ("IC" + "078" + "001" + "00000001"),Util.format(comodo),S(codice));

    // Regional rows 83-103 are checked in every module from 1 to getNumMaxMod, with an eight-digit
    // module number in the key.
    for(n = 1; n <= getNumMaxMod(); n++)
    {
      String nMod = Util.formNum(8, n);
      for(int rr = 83; rr <= 103; rr++)
      {
        String nRiga = Util.formNum(3, rr);
        if(doc.esisteCampo("IC" + nRiga + "001" + nMod))
          esisteCodiceRegione = true;
        if(doc.dich.esisteQuadroRigaModello("IC" + nRiga + nMod))
        {
          if(!doc.esisteCampo("IC" + nRiga + "001" + nMod))
          {
            DIA(codGravConferma,"1016",IQ(quadro + nRiga + "001" + nMod),"","");
          }
          // A CR row may carry only columns 1, 5 and 7, and its column 7 must be negative.
          if(S("IC" + nRiga + "005" + nMod).equals("CR"))
          {
            if(doc.esisteCampo("IC" + nRiga + "002" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "002" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "003" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "003" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "004" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "004" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "006" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",quadro + nRiga + "006" + nMod,"","");
            if(D("IC" + nRiga + "007" + nMod) >= 0)
              DIA(Costanti.BLOCCANTE_NO_BP,"1020",quadro + nRiga + "007" + nMod,S("IC" + nRiga + "007" + nMod),"");
          }

          if(D("IC" + nRiga + "002" + nMod) > 0)
            valPosColonna2 += D("IC" + nRiga + "002" + nMod);
          if(D("IC" + nRiga + "002" + nMod) < 0)
            valNegColonna2 += D("IC" + nRiga + "002" + nMod);
          // Column 3 is allowed only when column 2 is positive, and it may not exceed column 2.
          if(D("IC" + nRiga + "002" + nMod) <= 0)
            if(doc.esisteCampo("IC" + nRiga + "003" + nMod))
              DIA(codGravConferma,"1019",IQ(quadro + nRiga + "003" + nMod),"","");

          if((D("IC" + nRiga + "002" + nMod) >= 0) && (D("IC" + nRiga + "003" + nMod) > D("IC" + nRiga + "002" + nMod)))
            DIA(codGravConferma,"1083",IQ(quadro + nRiga + "003" + nMod),quadro + nRiga + "003" + nMod,quadro + nRiga + "002" + nMod);

          // Column 4 is recomputed only while row 70 is zero. A non-positive difference is never
          // written, and an entered zero is then accepted.
          if(D("IC" + "070" + "001" + "00000001") == 0)
          {
            codice = "IC" + nRiga + "004" + nMod;
            comodo = D("IC" + nRiga + "002" + nMod) - D("IC" + nRiga + "003" + nMod);
            if (comodo > 0)
            {
              inserisciCampo(codice, comodo);
              if (D(codice) != comodo)
                DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
            }
            else
            {
              if ((D(codice) != comodo) && (D(codice) != 0))
                DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
            }
          }

          if(doc.esisteCampo("IC" + nRiga + "005" + nMod) && S("IC" + nRiga + "005" + nMod).equals("XX") == false &&
            S("IC" + nRiga + "005" + nMod).equals("CR") == false)
          {
            // The lookup key is column 1 as two digits followed by the column 5 code; XX, CR and a
            // missing column 5 skip the table check.
            chiave = Util.formNum(2,S("IC" + nRiga + "001" + nMod)) + S("IC" + nRiga + "005" + nMod);
            if(!codiceRegione.containsKey(chiave))
              DIA(codGravConferma,"1012",IQ(quadro + nRiga + "005" + nMod),"","");
          }

          if (D("IC" + nRiga + "004" + nMod) > 0)
          {
            if(!doc.esisteCampo("IC" + nRiga + "006" + nMod) && S("IC" + nRiga + "005" + nMod).equals("E1") == false &&
               S("IC" + nRiga + "005" + nMod).equals("E2") == false && S("IC" + nRiga + "005" + nMod).equals("E3") == false &&
               S("IC" + nRiga + "005" + nMod).equals("E4") == false && S("IC" + nRiga + "005" + nMod).equals("E5") == false &&
               S("IC" + nRiga + "005" + nMod).equals("XX") == false)
              DIA(codGravConferma,"1016",IQ(quadro + nRiga + "006" + nMod),"","");
            // Without a table rate, "0" becomes the extra rate accepted when column 5 is missing.
            String aliquota = "0";
            if(S("IC" + nRiga + "005" + nMod).equals("0") == false && S("IC" + nRiga + "005" + nMod).equals("XX") == false &&
               S("IC" + nRiga + "005" + nMod).equals("CR") == false && codiceRegione.containsKey(chiave))
            {
              aliquota = (String)codiceRegione.get(chiave);
              if (Costanti.ASSISTENZA)
                inserisciCampo("IC" + nRiga + "006" + nMod,0.0);
              inserisciCampo("IC" + nRiga + "006" + nMod,aliquota);
            }
            if(S("IC" + nRiga + "005" + nMod).equals("XX"))
            {
              // With code XX, any of the four standard rates raises 1012.
              if(D("IC" + nRiga + "006" + nMod) == 1.9 || D("IC" + nRiga + "006" + nMod) == 4.25
                 || D("IC" + nRiga + "006" + nMod) == 2.9 || D("IC" + nRiga + "006" + nMod) == 5.25)
                DIA(codGravConferma,"1012",IQ(quadro + nRiga + "006" + nMod),S("IC" + nRiga + "006" + nMod),"");
            }
            else
              if(!doc.esisteCampo("IC" + nRiga + "005" + nMod))
              {
                // With no column 5, the rate must be 1.9, 2.9, 4.25, 5.25 or the table rate, and
                // 2.9 or 5.25 only with a column 1 value of 1, 5, 8, 12 or 16.
                if(D(quadro + nRiga + "006" + nMod) != 1.9 && D(quadro + nRiga + "006" + nMod) != 2.9 && D(quadro + nRiga + "006" + nMod) != 4.25 &&
                   D(quadro + nRiga + "006" + nMod) != 5.25 && D(quadro + nRiga + "006" + nMod) != Util.valoreDouble(aliquota))
                  DIA(Costanti.BLOCCANTE_NO_BP,"4689",quadro + nRiga + "006" + nMod,S(quadro + nRiga + "006" + nMod),"");
                if(I(quadro + nRiga + "001" + nMod) != 1 && I(quadro + nRiga + "001" + nMod) != 5 &&
                   I(quadro + nRiga + "001" + nMod) != 8 && I(quadro + nRiga + "001" + nMod) != 12 &&
                   I(quadro + nRiga + "001" + nMod) != 16 && (D(quadro + nRiga + "006" + nMod) == 2.9 ||
                   D(quadro + nRiga + "006" + nMod) == 5.25))
                  DIA(Costanti.BLOCCANTE_NO_BP,"4689",quadro + nRiga + "006" + nMod,S(quadro + nRiga + "006" + nMod),"");
            }
          }

          codice = "IC" + nRiga + "007" + nMod;
          if (S("IC" + nRiga + "005" + nMod).equals("CR") == false)
          {
            // Tax per row is column 4 times the rate in column 6 over 100, rounded: 10000 at 4.25
            // gives 425. A stored value up to 1 away is accepted. Rows coded CR skip this and keep
            // their entered column 7.
            comodo = Math.round(D("IC" + nRiga + "004" + nMod) * D("IC" + nRiga + "006" + nMod) / 100.0);
            if (Costanti.ASSISTENZA)
              inserisciCampo("IC" + nRiga + "007" + nMod,0.0);
            inserisciCampo(codice, comodo);
            if (Math.abs(D(codice) - comodo) > 1)
              DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
          }
          // Totalled for every row that has any field, including CR rows, whose column 7 must be
          // negative, so they reduce the total.
          totaleImposta += D("IC" + nRiga + "007" + nMod);
        }
      }
    }

    // No column 1 in any regional row of any module raises 4617.
    if(esisteCodiceRegione == false)
      DIA(4,"4617","IQ08300100000001","","");

    double calcolato;
    codice = "IC07400300000001";
    // Column 2 positives must match the larger of rows 74 and 78 within 1. Under ASSISTENZA only
    // an excess is reported.
    calcolato = Math.max(D("IC07400300000001"),D("IC07800300000001"));
    if (calcolato > 0 && Math.abs(valPosColonna2 - calcolato ) > 1 && !Costanti.ASSISTENZA)
      DIA(codGravConferma,"4643",IQ(codice),Util.format(valPosColonna2),calcolato);
    if (D(codice) > 0 && valPosColonna2 > D(codice) && Costanti.ASSISTENZA)
      DIA(codGravConferma,"4643",IQ(codice),Util.format(valPosColonna2),D(codice));

    codice = "IC06900100000001";
    codice = "IC10400100000001";
    inserisciCampo(codice, 0.0);
    // A negative total from CR rows is floored at zero before it is stored.
    if (totaleImposta < 0)
      totaleImposta = 0;
    inserisciCampo(codice, totaleImposta);
    if (D(codice) != totaleImposta)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),totaleImposta);

    codice = "IC10700100000001";
    if(D("IC10700100000001") > D("IC10700200000001"))
      DIA(codGravConferma,"4377",IQ(codice),S(codice),"");

    // Example: 3000 - 3500 + 0 - 200 = -700 gives debit 0 and credit 700; a zero balance leaves
    // both at zero.
    comodo = D("IC10400100000001") - D("IC10500100000001") + D("IC10600100000001") - D("IC10700200000001");
    double debito, credito;
    if (comodo > 0)
    {
      debito = comodo;
      credito = 0;
    }
    else
    {
      debito = 0;
      credito = Math.abs(comodo);
    }

    codice = "IC10800100000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC108001");
    inserisciCampo(codice, debito);
    if (D(codice) != debito)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),debito);

    codice = "IC10900100000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC109001");
    inserisciCampo(codice, credito);
    if (D(codice) != credito)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),credito);
  }
}
