/*
 * Checks and recomputes the fields of the RT section of the declaration held in a
 * ContenutoDocumento. Each field is addressed by a key made of the section code, a three-digit
 * row, a three-digit field and a module number such as 00000001. preliquidaComponente seeds some
 * module-1 totals with zero. liquidaComponente then walks rows 2 to 9 of every module, checks
 * presence and consistency, and recomputes fields 015 (through verificaReddito) and 017. The sum
 * of the 017 values feeds the module-1 totals, from which it derives a ratio, a product and the
 * balances of rows 18 to 20, reporting problems through DIA with a severity and a message code.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRT extends Quadro {
  
  /**
   * Writes zero into the module-1 total fields that liquidaComponente later computes and
   * overwrites.
   */
  protected void preliquidaComponente() {
    inserisciCampo(quadro + "010001" + "00000001", 0.0);
    inserisciCampo(quadro + "014001" + "00000001", 0.0);
    inserisciCampo(quadro + "017002" + "00000001", 0.0);
    inserisciCampo(quadro + "017003" + "00000001", 0.0);
    inserisciCampo(quadro + "018004" + "00000001", 0.0);
    inserisciCampo(quadro + "018008" + "00000001", 0.0);
    inserisciCampo(quadro + "019004" + "00000001", 0.0);
    inserisciCampo(quadro + "019008" + "00000001", 0.0);
    inserisciCampo(quadro + "020004" + "00000001", 0.0);
    inserisciCampo(quadro + "020008" + "00000001", 0.0);
  }
  
  /**
   * One pass over all modules and rows; the running sum of field 017 in totale must be complete
   * before the totals after the loop are written.
   */
  protected void liquidaComponente() {
    double calcolato = 0;
    long totale = 0;
    for (int m = 1; m <= getNumMaxMod(); m ++) {
      String modulo = Util.formNum(8, m);
      for (int r = 2; r <= 9; r ++) {
        String riga = Util.formNum(3, r);
        // Fields 015 and 017 are zeroed for every row and module, including rows that do not exist
        // in the declaration, before the existence check below.
        inserisciCampo(quadro + riga + "015" + modulo, 0.0);
        inserisciCampo(quadro + riga + "017" + modulo, 0.0);
        if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
          String codice = quadro + riga + "001" + modulo;
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          codice = quadro + riga + "004" + modulo;
          if (L(codice) == 0)
            DIA(Costanti.CONFERMA, "1016", codice, "");
          codice = quadro + riga + "005" + modulo;
          // Fields 002 and 003 depend on 005: when 005 is zero both must be non-zero (code 5434),
          // otherwise both must be zero (code 5435).
          if (L(codice) == 0) {
            codice = quadro + riga + "002" + modulo;
            if (L(codice) == 0)
              DIA(Costanti.CONFERMA, "5434", codice, "");
            codice = quadro + riga + "003" + modulo;
            if (L(codice) == 0)
              DIA(Costanti.CONFERMA, "5434", codice, "");
          }
          else {
            codice = quadro + riga + "002" + modulo;
            if (L(codice) != 0)
              DIA(Costanti.CONFERMA, "5435", codice, "");
            codice = quadro + riga + "003" + modulo;
            if (L(codice) != 0)
              DIA(Costanti.CONFERMA, "5435", codice, "");
          }
          codice = quadro + riga + "006" + modulo;
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          codice = quadro + riga + "007" + modulo;
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          else
            if (S(codice).length() > 13)
              DIA(Costanti.CONFERMA, "5436", codice, S(codice));
          codice = quadro + riga + "009" + modulo;
          // Number of days between Inf.DATA_INIZIO and Inf.DATA_FINE; field 009 may not exceed it
          // (code 5471).
          int numGG = Util.countDays(Inf.DATA_INIZIO, Inf.DATA_FINE);
          if (I(codice) > numGG)
            DIA(Costanti.CONFERMA, "5471", codice, S(codice), numGG);
          codice = quadro + riga + "011" + modulo;
          // Field 011 is required only when field 012 of the same row is present.
          if (!doc.dich.esisteCampo(codice) && doc.dich.esisteCampo(quadro+riga+"012"+modulo))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          codice = quadro + riga + "013" + modulo;
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          codice = quadro + riga + "014" + modulo;
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
          else
            if (L(codice) > L(quadro+riga+"013"+modulo))
              DIA(Costanti.WARNING_CONTROLLI, "5422", codice, S(codice), L(quadro+riga+"013"+modulo));
          codice = quadro + riga + "015" + modulo;
          verificaReddito(riga, modulo);
          codice = quadro + riga + "017" + modulo;
          // Uses the 015 value that verificaReddito has just written, e.g. 015 = 80 and 016 = 3
          // gives 240, which is then added to totale.
          calcolato = Math.round(D(quadro + riga + "015" + modulo) * D(quadro + riga + "016" + modulo));
          inserisciCampo(codice, calcolato);
          controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
          totale += L(codice);
          codice = quadro + riga + "018" + modulo;
          // Fields 018 and 019 must appear together; each missing side has its own code, 5437 or
          // 5438.
          if (!doc.dich.esisteCampo(codice) && doc.dich.esisteCampo(quadro+riga+"019"+modulo) )
            DIA(Costanti.CONFERMA, "5437", codice, "");
          codice = quadro + riga + "019" + modulo;
          if (!doc.dich.esisteCampo(codice) && doc.dich.esisteCampo(quadro+riga+"018"+modulo))
            DIA(Costanti.CONFERMA, "5438", codice, "");
        }
      }
    }
    // The summed 017 values of all rows and modules become field 010001.
    String codice = quadro + "010001" + "00000001";
    inserisciCampo(codice, totale);
    controllaUguaglianza(codice, totale, Costanti.CONFERMA);
    codice = quadro + "014001" + "00000001";
    // Field 014001 = 010001 + 011001 + 012001 − 013001, e.g. 240 + 10 + 0 − 50 = 200.
    calcolato = L(quadro+"010001"+"00000001")+L(quadro+"011001"+"00000001")+L(quadro+"012001"+"00000001")-L(quadro+"013001"+"00000001");
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
    codice = quadro + "016001" + "00000001";
    if (L(codice) < L(quadro+"015001"+"00000001"))
      DIA(Costanti.CONFERMA, "5421", codice, "");
    codice = quadro + "017002" + "00000001";
    // Guards the division: with 016001 zero the percentage is zero; e.g. 015001 = 30 and 016001 =
    // 120 gives 25.0.
    if (D(quadro + "016001" + "00000001") != 0)
      calcolato = D(quadro + "015001" + "00000001") / D(quadro + "016001" + "00000001") * 100; 
    else
      calcolato = 0;
    calcolato = Util.arrotondaDecimali(calcolato, 2);
    inserisciCampo(codice, Util.format(calcolato));
    // Declared value is accepted within a difference of 1 from the rounded percentage instead of
    // through controllaUguaglianza.
    if (Math.abs(D(codice) - calcolato) > 1)
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
    codice = quadro + "017003" + "00000001";
    calcolato = D(quadro + "017001" + "00000001") * D(quadro + "017002" + "00000001") / 100;
    inserisciCampo(codice, calcolato);
    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
    // Rows 18 to 20 each hold two groups of fields: 001–004 and 005–008, with the same rules for
    // both.
    for (int r = 18; r <= 20; r ++) {
      String riga = Util.formNum(3, r);
      inserisciCampo(quadro+riga+"004"+"00000001",0.0);
      inserisciCampo(quadro+riga+"008"+"00000001",0.0);
      codice = quadro + riga + "003" + "00000001";
      calcolato = L(quadro+riga+"001"+"00000001") + L(quadro+riga+"002"+"00000001");
      // The deduction in 003 may not exceed 001 + 002 (code 5553).
      if (D(codice) > calcolato)
        DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
      codice = quadro + riga + "004" + "00000001";
      // The balance is clamped at zero, e.g. 001 = 100, 002 = 50, 003 = 200 gives −50, stored as
      // 0, and 5553 is raised above.
      calcolato = L(quadro+riga+"001"+"00000001") + L(quadro+riga+"002"+"00000001") - L(quadro+riga+"003"+"00000001");
      if (calcolato < 0)
        calcolato = 0;
      inserisciCampo(codice, calcolato);
      controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
      codice = quadro + riga + "007" + "00000001";
      calcolato = L(quadro+riga+"005"+"00000001") + L(quadro+riga+"006"+"00000001");
      if (D(codice) > calcolato)
        DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
      codice = quadro + riga + "008" + "00000001";
      calcolato = L(quadro+riga+"005"+"00000001") + L(quadro+riga+"006"+"00000001") - L(quadro+riga+"007"+"00000001");
      if (calcolato < 0)
        calcolato = 0;
      inserisciCampo(codice, calcolato);
      controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
    }
  }
  
  // Reddito calcolato per scaglioni di stazza (campo 014) e scritto nel campo 015
  private void verificaReddito(String riga, String modulo) {
    long stazza = L(quadro+riga+"014"+modulo);
    long reddito = 0,
         calcolato = 0;
    if (stazza <= 1000)
        calcolato = Math.round(0.009 * stazza);
    else
        if (stazza > 1000 && stazza <= 10000)
          calcolato = Math.round(9 + 0.007 * (stazza - 1000));
        else
          if (stazza > 10000 && stazza <= 25000)
            calcolato = Math.round(72 + 0.004 * (stazza - 10000));
          else
            if (stazza > 25000)
              calcolato = Math.round(132 + 0.002 * (stazza - 25000));
    reddito = calcolato;
    String codice = quadro + riga + "015" + modulo;
    inserisciCampo(codice, reddito);
    // The declared 015 is compared against the bracket result with controllaMoltiplicazione.
    controllaMoltiplicazione(codice, reddito, Costanti.CONFERMA);
        
  }
  
  /**
   * Binds the liquidator to the fixed section code "RT".
   */
  public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RT", quadroDaLiquidare);
  }
}
