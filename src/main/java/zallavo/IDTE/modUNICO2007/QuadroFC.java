/*
 * Validates and recomputes one return section, repeating the same checks for each module number
 * from 1 to getNumMaxMod(). Every field key is "FC" plus a 3-digit row, a 3-character column and
 * the formatted module number, and values are read through D, L and S. Results are written back
 * with inserisciCampo, and each mismatch or missing field is raised through DIA with a severity
 * and a code. Within a module the order matters: row totals feed the gross figure, which feeds
 * income or loss, then the share rows 54–63, and finally the attestation row 64.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Section handler for "FC"; preliquidaComponente and liquidaComponente below act on the same rows
 * 54–63, columns 003 and 004.
 */
public class QuadroFC extends Quadro {
  /**
   * Runs the whole check for each module in turn; the local variables are reset or overwritten at
   * each pass, so nothing carries over from one module to the next.
   */
  protected void liquidaComponente() {
    int mm;
    int rr;
    int rigo_utile_bilancio;
    int primo_rigo_imputazione;
    String colonna;
    String codice;
    String utile_bilancio;
    String rigo_titoli;
    String rigo_immobili;
    String rigo_immobilizzazioni;
    String reddito_presunto;
    String reddito_non_residente;
    String imposte_non_residente;
    String nMod;
    double calcolato = 0;
    double percentuale = 0;
    boolean flagSezII, flagSezIII;
    long ultimo_reddito = 0;
    long ultima_imposta = 0;
    for (mm = 1; mm <= getNumMaxMod(); mm++) {
      nMod = Util.formNum(8, mm);
      String reddito_lordo = new StringBuffer("FC034001").append(nMod).toString();
      String erogazioni = new StringBuffer("FC035001").append(nMod).toString();
      String reddito = new StringBuffer("FC036001").append(nMod).toString();
      String perdite_pregresse = new StringBuffer("FC037001").append(nMod).toString();
      String reddito_imponibile = new StringBuffer("FC038001").append(nMod).toString();
      String perdita = new StringBuffer("FC039001").append(nMod).toString();
      String imposte = new StringBuffer("FC040001").append(nMod).toString();
      String perdite = new StringBuffer("FC041001").append(nMod).toString();
      String perdite_illimitate = new StringBuffer("FC046001").append(nMod).toString();
      // Shares start at row 54, and the attestation row is derived from this as 54 + 10 = 64.
      primo_rigo_imputazione = 54;
      // The computed totals of this module are first set to zero; the later steps overwrite them
      // with the derived values.
      inserisciCampo("FC021001" + nMod, 0.00);
      inserisciCampo("FC033001" + nMod, 0.00);
      inserisciCampo(reddito_lordo, 0.00);
      inserisciCampo(reddito, 0.00);
      inserisciCampo(reddito_imponibile, 0.00);
      inserisciCampo(perdita, 0.00);
      if (!doc.dich.esisteCampo("FC001001" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001001" + nMod, "");
      }
      if (!doc.dich.esisteCampo("FC001003" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001003" + nMod, "");
      }
      if (!doc.dich.esisteCampo("FC001004" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001004" + nMod, "");
      }
      if (!doc.dich.esisteCampo("FC001005" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001005" + nMod, "");
      }
      // Row 1 column 007 is required only when column 006 is present.
      if (!doc.dich.esisteCampo("FC001007" + nMod) && doc.dich.esisteCampo("FC001006" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001007" + nMod, "");
      }
      if (!doc.dich.esisteCampo("FC001008" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", "FC001008" + nMod, "");
      }
      // When column 009 equals 5, column 010 must be present and must not hold only zeros.
      if (D("FC001009" + nMod) == 5) {
        if (!doc.dich.esisteCampo("FC001010" + nMod) || S("FC001010" + nMod).equals("00000000000")) {
          DIA(Costanti.CONFERMA, "1016", "FC001010" + nMod, "");
        }
      }
      flagSezII = false;
      flagSezIII = false;
      // The loop stops at the first row found among rows 2–40, because only the flag matters; rows
      // 47–53 are scanned the same way below.
      for (int indriga = 2; (indriga <= 40) && (!flagSezII); indriga++) {
        if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, indriga), nMod)) {
          flagSezII = true;
        }
      }
      for (int indriga = 47; (indriga <= 53) && (!flagSezIII); indriga++) {
        if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, indriga), nMod)) {
          flagSezIII = true;
        }
      }
      // Filling both groups of rows in one module is blocking.
      if (flagSezII && flagSezIII) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5509", "FC002001" + nMod, "");
      }
      // Columns 002 and 003 of row 2 exclude each other, and the row 34 formula uses both with
      // opposite signs.
      if (doc.dich.esisteCampo("FC002001" + nMod) && doc.dich.esisteCampo("FC003001" + nMod)) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5504", "FC002001" + nMod, "");
      }
      // Rows 6, 10, 12 and 14 are checked by MaggioreSommaColonne. The columns passed (004, 002,
      // 003, 003) are the ones the row 4–20 sum below reads for those rows.
      MaggioreSommaColonne Es = new MaggioreSommaColonne(doc, quadro, 6, 4, 1, 3, Costanti.BLOCCANTE_NO_BP);
      Es.liquida();
      Es = new MaggioreSommaColonne(doc, quadro, 10, 2, Costanti.BLOCCANTE_NO_BP);
      Es.liquida();
      Es = new MaggioreSommaColonne(doc, quadro, 12, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
      Es.liquida();
      Es = new MaggioreSommaColonne(doc, quadro, 14, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
      Es.liquida();
      calcolato = 0;
      // Sums column 001 of rows 4–20, except the four rows named above, which use their own
      // column. Example: row 4 = 100, row 6 col 004 = 50, others 0 gives row 21 = 150.
      for (rr = 4; rr <= 20; rr++) {
        colonna = "001";
        if (rr == 6) {
          colonna = "004";
        }
        else if (rr == 10) {
          colonna = "002";
        }
        else if (rr == 12 || rr == 14) {
          colonna = "003";
        }
        else {
          colonna = "001";
        }
        String nRiga = Util.formNum(3, rr);
        calcolato += D("FC" + nRiga + colonna + nMod);
      }
      codice = "FC021001" + nMod;
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      // SpeseCFC runs only on the first module, with row 31 column 1 and the row 19 column 001
      // key.
      if (mm == 1) {
        SpeseCFC ES = new SpeseCFC(doc, quadro, 31, 1, quadro + "019001");
        ES.liquida();
      }
      calcolato = 0;
      // Row 33 is the plain sum of column 001 over rows 22–32.
      for (rr = 22; rr <= 32; rr++) {
        String nRiga = Util.formNum(3, rr);
        calcolato += D("FC" + nRiga + "001" + nMod);
      }
      codice = "FC033001" + nMod;
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = "FC034001" + nMod;
      // Example: 1000 − 200 + 300 − 100 = 1000 into row 34.
      calcolato = D("FC002001" + nMod) - D("FC003001" + nMod) + D("FC021001" + nMod) -
          D("FC033001" + nMod);
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = "FC035001" + nMod;
      calcolato = D("FC034001" + nMod);
      // Row 35 may be filled only when row 34 is positive, and then it may not exceed row 34.
      if (calcolato <= 0 && doc.dich.esisteCampo(codice)) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5505", codice, S(codice));
      }
      if (calcolato > 0 && doc.dich.esisteCampo(codice)) {
        if (D(codice) > calcolato) {
          DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), calcolato);
        }
      }
      long reddito_calcolato = 0;
      long perdita_calcolata = 0;
      // A positive row 34 gives income = row 34 − row 35 and no loss. Otherwise income is 0 and
      // the loss is the absolute value: row 34 = −500 gives row 39 = 500.
      if (L(reddito_lordo) > 0) {
        reddito_calcolato = L(reddito_lordo) - L(erogazioni);
        perdita_calcolata = 0;
      }
      else {
        reddito_calcolato = 0;
        perdita_calcolata = Math.abs(L(reddito_lordo));
      }
      inserisciCampo(reddito, reddito_calcolato);
      inserisciCampo(perdita, perdita_calcolata);
      controllaUguaglianza(reddito, reddito_calcolato, Costanti.BLOCCANTE_NO_BP);
      calcolato = L(reddito);
      // Prior losses in row 37 may not exceed the income just derived in row 36.
      if (L(perdite_pregresse) > calcolato) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5506", perdite_pregresse, S(perdite_pregresse), calcolato);
      }
      codice = reddito_imponibile;
      // Clamped at zero: 800 − 1000 becomes 0, not −200.
      calcolato = L(reddito) - L(perdite_pregresse);
      if (calcolato < 0) {
        calcolato = 0;
      }
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      controllaUguaglianza(perdita, perdita_calcolata, Costanti.BLOCCANTE_NO_BP);
      calcolato = L(perdita);
      // When row 41 is filled it must equal the loss exactly. Otherwise row 46 must be at least
      // the loss.
      if (L(perdite) > 0) {
        if (L(perdite) != calcolato) {
          DIA(Costanti.CONFERMA, "1017", perdite, S(perdite), calcolato);
        }
      }
      else {
        if (L(perdite_illimitate) < calcolato) {
          DIA(Costanti.CONFERMA, "5515", perdite_illimitate,
              S(perdite_illimitate), calcolato);
        }
      }
      // Rows 47–53 are addressed as offsets from 47, so titoli is 48, immobili 49,
      // immobilizzazioni 50, the presumed figure 51, then 52 and 53.
      rigo_utile_bilancio = 47;
      utile_bilancio = new StringBuffer("FC").append(Util.formNum(3, rigo_utile_bilancio)).
          append("001").
          append(nMod).toString();
      rigo_titoli = Util.formNum(3, rigo_utile_bilancio + 1);
      rigo_immobili = Util.formNum(3, rigo_utile_bilancio + 2);
      rigo_immobilizzazioni = Util.formNum(3, rigo_utile_bilancio + 3);
      reddito_presunto = new StringBuffer("FC").append(Util.formNum(3, rigo_utile_bilancio + 4)).
          append("001").
          append(nMod).toString();
      reddito_non_residente = new StringBuffer("FC").append(Util.formNum(3, rigo_utile_bilancio + 5)).
          append("001").
          append(nMod).toString();
      imposte_non_residente = new StringBuffer("FC").append(Util.formNum(3, rigo_utile_bilancio + 6)).
          append("001").
          append(nMod).toString();
      codice = new StringBuffer("FC").append(rigo_titoli).append("002").append(nMod).toString();
      // Column 002 is column 001 times the rate, rounded to the nearest unit: 12,345 × 0.01 =
      // 123.45 becomes 123. Rows 49 and 50 use 0.04 and 0.15.
      calcolato = Math.round(D("FC" + rigo_titoli + "001" + nMod) * 0.01);
      inserisciCampo(codice, calcolato);
      controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = new StringBuffer("FC").append(rigo_immobili).append("002").append(nMod).toString();
      calcolato = Math.round(D("FC" + rigo_immobili + "001" + nMod) * 0.04);
      inserisciCampo(codice, calcolato);
      controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = new StringBuffer("FC").append(rigo_immobilizzazioni).append("002").append(nMod).
          toString();
      calcolato = Math.round(D("FC" + rigo_immobilizzazioni + "001" + nMod) * 0.15);
      inserisciCampo(codice, calcolato);
      controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = reddito_presunto;
      // Row 51 adds the three rounded column 002 values, not the raw products.
      calcolato = L(new StringBuffer("FC").append(rigo_titoli).append("002").append(nMod).toString()) +
          L(new StringBuffer("FC").append(rigo_immobili).append("002").append(nMod).toString()) +
          L(new StringBuffer("FC").append(rigo_immobilizzazioni).append("002").append(nMod).
            toString());
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      codice = reddito_non_residente;
      // Row 52 takes the larger of row 47 and row 51: 800 and 1,200 give 1,200.
      calcolato = Math.max(L(utile_bilancio), L(reddito_presunto));
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
      ultimo_reddito = 0;
      ultima_imposta = 0;
      percentuale = 0;
      // The amount to share is the sum of rows 38 and 52, and the tax is rows 40 + 53. Example:
      // 3,000 + 1,200 gives 4,200.
      if (L(reddito_imponibile) > 0 || L(reddito_non_residente) > 0) {
        ultimo_reddito = L(reddito_imponibile) + L(reddito_non_residente);
        ultima_imposta = L(imposte) + L(imposte_non_residente);
        percentuale = 0;
      }
      // This check runs second, so a loss in row 39 overrides the branch above: nothing is shared
      // as income, and only row 40 is shared as tax.
      if (L(perdita) > 0) {
        ultimo_reddito = 0;
        ultima_imposta = L(imposte);
        percentuale = 0;
      }
      boolean compilato = false;
      // Rows 54–63 are processed only if the row exists in the module. Column 002 is the
      // percentage, and each one is also added to percentuale to test the total.
      for (rr = primo_rigo_imputazione; rr <= primo_rigo_imputazione + 9; rr++) {
        String nRiga = Util.formNum(3, rr);
        if (this.doc.dich.esisteQuadroRigaModello(new StringBuffer("FC").append(nRiga).append(nMod).
            toString())) {
          compilato = true;
          percentuale += D("FC" + nRiga + "002" + nMod);
          if (!this.doc.dich.esisteCampo(new StringBuffer("FC").append(nRiga).append("001")
                                         .append(nMod).
                                         toString())) {
            DIA(Costanti.CONFERMA, "1016",
                new StringBuffer("FC").append(nRiga).append("001").append(nMod).toString(), "");
          }
          if (!this.doc.dich.esisteCampo(new StringBuffer("FC").append(nRiga).append("002")
                                         .append(nMod).
                                         toString())) {
            DIA(Costanti.CONFERMA, "1016",
                new StringBuffer("FC").append(nRiga).append("002").append(nMod).toString(), "");
          }
          codice = new StringBuffer("FC").append(nRiga).append("003").append(nMod).toString();
          // Example: 10,000 × 25 / 100 = 2,500 into column 003. Column 004 applies the same
          // percentage to the tax.
          calcolato = Math.round(ultimo_reddito *
                                 D("FC" + nRiga + "002" + nMod) / 100);
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
          // Column 003 is demanded only when there is a positive amount to share.
          if (ultimo_reddito > 0) {
            if (!this.doc.dich.esisteCampo(new StringBuffer("FC").append(nRiga).append("003")
                                           .append(nMod).
                                           toString())) {
              DIA(Costanti.CONFERMA, "1016",
                  new StringBuffer("FC").append(nRiga).append("003").append(nMod).toString(), "");
            }
          }
          codice = new StringBuffer("FC").append(nRiga).append("004").append(nMod).toString();
          calcolato = Math.round(ultima_imposta *
                                 D("FC" + nRiga + "002" + nMod) / 100);
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        }
      }
      // Percentages above 100 in total only raise a warning, reported on row 54 column 002.
      if (percentuale > 100) {
        DIA(Costanti.WARNING_CONTROLLI, "5522",
            new StringBuffer("FC").append(Util.formNum(3, primo_rigo_imputazione)).
            append("002").append(nMod).toString(), "");
      }
      // Only when Costanti.ASSISTENZA is set: a positive row 38 with none of rows 54–63 present is
      // reported on row 54 column 001.
      if (Costanti.ASSISTENZA) {
        if (L(reddito_imponibile) > 0 && !compilato) {
          DIA(4, "1016",
              new StringBuffer("FC").append(Util.formNum(3, primo_rigo_imputazione)).
              append("001").append(nMod).toString(), "");
        }
      }
      String primo_rigo_attestazioni = Util.formNum(3, primo_rigo_imputazione + 10);
      // Column 003 of row 64 excludes column 001, and it also excludes column 002; each conflict
      // is reported on the other column.
      if (doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).append("001").
                               append(nMod).toString()) &&
          doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).append("003").
                               append(nMod).toString())) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5507",
            new StringBuffer("FC").append(primo_rigo_attestazioni).append("001").append(nMod).
            toString(), "");
      }
      if (doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).append("002").
                               append(nMod).toString()) &&
          doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).append("003").
                               append(nMod).toString())) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5507",
            new StringBuffer("FC").append(primo_rigo_attestazioni).append("002").append(nMod).
            toString(), "");
      }
      // For i = 2 and 3: when column 00i is filled, columns A0i, B0i and C0i become required.
      // Column D0i is then either checked or demanded.
      for (int i = 2; i <= 3; i++) {
        if (doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).
                                 append("00").append(i).append(nMod).toString())) {
          if (!doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).
                                    append("A0").append(i).append(nMod).toString())) {
            DIA(Costanti.CONFERMA, "1016",
                new StringBuffer("FC").append(primo_rigo_attestazioni).append("A0").append(i)
                .append(nMod).toString(), "");
          }
          if (!doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).
                                    append("B0").append(i).append(nMod).toString())) {
            DIA(Costanti.CONFERMA, "1016",
                new StringBuffer("FC").append(primo_rigo_attestazioni).append("B0").append(i)
                .append(nMod).toString(), "");
          }
          if (!doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).
                                    append("C0").append(i).append(nMod).toString())) {
            DIA(Costanti.CONFERMA, "1016",
                new StringBuffer("FC").append(primo_rigo_attestazioni).append("C0").append(i)
                .append(nMod).toString(), "");
          }
          // D0i counts as filled only when present and not all zeros. Otherwise the else branch
          // demands it.
          if (doc.dich.esisteCampo(new StringBuffer("FC").append(primo_rigo_attestazioni).append(
              "D0").append(i).append(nMod).toString()) &&
              !S(new StringBuffer("FC").append(primo_rigo_attestazioni).append("D0").append(i)
                 .append(nMod).toString()).equals("00000000000")) {
            // D0i is checked with CF against the B0i and C0i values. Return code 5 yields a
            // warning on B0i, and code 6 a warning on C0i.
            CF c = new CF(S(new StringBuffer("FC").append(primo_rigo_attestazioni).append("D0").append(
                i).append(nMod).toString()),
                          S(new StringBuffer("FC").append(primo_rigo_attestazioni).append("B0").append(
                i).append(nMod).toString()),
                          S(new StringBuffer("FC").append(primo_rigo_attestazioni).append("C0").append(
                i).append(nMod).toString()),
                          "1999",
                          1,
                          1,
                          "M");
            if (c.getCfCodiceRitorno() == 5) {
              DIA(Costanti.WARNING_CONTROLLI, "1385", new StringBuffer("FC").append(
                  primo_rigo_attestazioni).append("B0").append(i).append(nMod).toString(), "", "");
            }
            if (c.getCfCodiceRitorno() == 6) {
              DIA(Costanti.WARNING_CONTROLLI, "1383", new StringBuffer("FC").append(
                  primo_rigo_attestazioni).append("C0").append(i).append(nMod).toString(), "", "");
            }
          }
          else {
            DIA(Costanti.CONFERMA, "1016", new StringBuffer("FC").append(primo_rigo_attestazioni).
                append("D0").append(i).append(nMod).toString(), "");
          }
        }
      }
    }
  }

  /**
   * Removes columns 003 and 004 of share rows 54–63, the cells that liquidaComponente recomputes
   * from the percentages. The keys carry no module suffix.
   */
  protected void preliquidaComponente() {
    for (int r = 54; r <= 63; r++) {
      doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3, r) + "003");
      doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3, r) + "004");
    }
  }

  /**
   * Passes the section code "FC" to Quadro, together with the section being processed.
   */
  public QuadroFC(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "FC", quadroDaLiquidare);
  }
}
