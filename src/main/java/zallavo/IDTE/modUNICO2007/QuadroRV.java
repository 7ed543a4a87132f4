/*
 * Recomputes the derived amounts of each RV row for every module and raises confirm-level
 * diagnostics. Rows 1–9 and rows 10–19 follow the same pattern with different column codes. Each
 * present row is checked for a country code in column 001. It is then checked that a subtracted
 * column does not exceed the sum of two others. Finally the non-negative difference is stored and
 * verified through controllaMoltiplicazione.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRV extends Quadro {
  
  protected void liquidaComponente() {

    long calcolato = 0;
    String modulo, riga;
    
    for (int mm = 1; mm <= getNumMaxMod(); mm++) {
      // Field keys are the concatenation of quadro, the row built with formNum at width 3, a
      // three-character column code and the module built with formNum at width 8, so every lookup
      // below depends on these widths.
      modulo = Util.formNum(8, mm);
      
      // Loop sulle righe fino alla 9
      for (int r = 1;  r <= 9; r++) {
        riga = Util.formNum(3, r);
        // Zeroed before the existence check so that rows absent from the module still carry a 0
        // result; only present rows overwrite it.
        inserisciCampo(quadro+riga+"006"+modulo, 0.0);
        inserisciCampo(quadro+riga+"011"+modulo, 0.0);

        if(doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
          
          // Codice Stato Estero
          String codice = quadro+riga+"001"+modulo;
          if(!doc.dich.esisteCampo(codice)) {
            DIA(Costanti.CONFERMA, "1016", codice, "");
          }
          
          // Controllo campo 005 <= 003 + 004
          calcolato = L(quadro+riga+"003"+modulo) + L(quadro+riga+"004"+modulo);
          codice = quadro+riga+"005"+modulo;
          // Example: with 1000 in 003, 200 in 004 and 1500 in 005, calcolato is 1200, so 5553 is
          // raised with the stored value and 1200; processing of the row still continues.
          if(L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
          }
          
          codice = quadro+riga+"006"+modulo;
          calcolato = L(quadro+riga+"003"+modulo) + L(quadro+riga+"004"+modulo) - L(quadro+riga+"005"+modulo);
          // Clamped at zero: in the example above 1200 - 1500 = -300, so 006 is written as 0
          // rather than a negative amount.
          if(calcolato < 0) calcolato = 0;
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);

          // Controllo campo 010 <= 008 + 009
          codice = quadro+riga+"010"+modulo;
          // Same check as for 005, applied to the second group of columns 008–010.
          calcolato = L(quadro+riga+"008"+modulo) + L(quadro+riga+"009"+modulo);
          if(L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
          }

          codice = quadro+riga+"011"+modulo;
          calcolato = L(quadro+riga+"008"+modulo) + L(quadro+riga+"009"+modulo) - L(quadro+riga+"010"+modulo);
          if(calcolato < 0) calcolato = 0;
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
        }
      }
      // Loop sulle righe da 10 fino a 19
      for (int r = 10;  r <= 19; r++) {
        riga = Util.formNum(3, r);
        inserisciCampo(quadro+riga+"006"+modulo, 0.0);
        inserisciCampo(quadro+riga+"010"+modulo, 0.0);

        if(doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {

          // Codice Stato Estero
          String codice = quadro+riga+"001"+modulo;
          if(!doc.dich.esisteCampo(codice)) {
            DIA(Costanti.CONFERMA, "1016", codice, "");
          }
          
          // Controllo campo 005 <= 003 + 004
          codice = quadro+riga+"005"+modulo;
          calcolato = L(quadro+riga+"003"+modulo) + L(quadro+riga+"004"+modulo);
          if(L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
          }
          
          codice = quadro+riga+"006"+modulo;
          calcolato = L(quadro+riga+"003"+modulo) + L(quadro+riga+"004"+modulo) - L(quadro+riga+"005"+modulo);
          if(calcolato < 0) calcolato = 0;
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);

          // Controllo campo 009 <= 007 + 008
          codice = quadro+riga+"009"+modulo;
          calcolato = L(quadro+riga+"007"+modulo) + L(quadro+riga+"008"+modulo);
          if(L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "5553", codice, S(codice), calcolato);
          }

          codice = quadro+riga+"010"+modulo;
          calcolato = L(quadro+riga+"007"+modulo) + L(quadro+riga+"008"+modulo) - L(quadro+riga+"009"+modulo);
          if(calcolato < 0) calcolato = 0;
          inserisciCampo(codice, calcolato);
          controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
        }
      }     
    }
  }
  
  /** 
   * Costruttore
   */
  public QuadroRV(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RV", quadroDaLiquidare);
  }
  
}
