/*
 * Validates the RW quadro row by row for every module without writing any fields; it only raises
 * diagnostics. Rows 1–6, 7–10 and 11–13 each require their own set of columns, reporting 1016 at
 * confirm level for each missing one. Operation codes are checked with
 * Util.esisteCodiceOperazioneEstero. Dates are checked against a limit built from 3112 and
 * Costanti.ANNO_RIFERIMENTO. Both of these checks report 1012 with severity 16.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRW extends Quadro {
  
  protected void liquidaComponente() {

    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      String modulo = Util.formNum(8, indmod);
      
      for (int indriga = 1; indriga <= 6; indriga++) {
        String riga = Util.formNum(3, indriga);
        
        // Unlike RV, existence is checked with a single concatenated key of quadro, row and
        // module, and the quadro code is the literal RW rather than the inherited quadro field.
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {
          
          // Controllo codice stato estero
          if(!doc.dich.esisteCampo("RW"+riga+"001"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"001"+modulo,  "", "");
          }

          // Controllo importo oro
          if(!doc.dich.esisteCampo("RW"+riga+"004"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"004"+modulo,  "", "");
          }

          // Controllo numero di quote
          if(!doc.dich.esisteCampo("RW"+riga+"005"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"005"+modulo,  "", "");
          }

          // Controllo importo partecipazioni
          if(!doc.dich.esisteCampo("RW"+riga+"006"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"006"+modulo,  "", "");
          }

          // Controllo codice operazione estero
          if(!doc.dich.esisteCampo("RW"+riga+"007"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"007"+modulo,  "", "");
          }
          else
          if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"007"+modulo))) {
            // Reached only when the code field exists, so a field gets either the missing-value
            // message or the invalid-code message, never both; the offending value is passed
            // along.
            DIA(16, "1012", "RW"+riga+"007"+modulo,  S("RW"+riga+"007"+modulo), "");
          }
          
          // Controllo data operazione estero
          if(!doc.dich.esisteCampo("RW"+riga+"008"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"008"+modulo,  "", "");
          }
          else
          if(!Util.isData1minoreUgualeData2(S("RW"+riga+"008"+modulo), "3112"+Costanti.ANNO_RIFERIMENTO)) {
            // Flags the date when Util.isData1minoreUgualeData2 rejects it against the limit,
            // again only after the field is known to exist.
            DIA(16, "1012", "RW"+riga+"008"+modulo,  S("RW"+riga+"008"+modulo), "");
          }

          // Controllo somma importi dichiarati
          if(!doc.dich.esisteCampo("RW"+riga+"009"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"009"+modulo,  "", "");
          }

        }
      }
        
      // Rows 7–10 use a shorter layout: the operation code sits in column 002 instead of 007, and
      // there is no date column to check.
      for (int indriga = 7; indriga <= 10; indriga++) {
        String riga = Util.formNum(3, indriga);
        
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {

          // Controllo codice stato estero
          if(!doc.dich.esisteCampo("RW"+riga+"001"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"001"+modulo,  "", "");
          }

          // Controllo codice operazione estero
          if(!doc.dich.esisteCampo("RW"+riga+"002"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"002"+modulo,  "", "");
          }
          else
          if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"002"+modulo))) {
            DIA(16, "1012", "RW"+riga+"002"+modulo,  S("RW"+riga+"002"+modulo), "");
          }
          
          // Controllo importo investimenti oro
          if(!doc.dich.esisteCampo("RW"+riga+"003"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"003"+modulo,  "", "");
          }
        }
      }
        
      // Rows 11–13 do not require a country code; the operation code moves to column 003.
      for (int indriga = 11; indriga <= 13; indriga++) {
        String riga = Util.formNum(3, indriga);
        
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {

          // Controllo codice operazione estero
          if(!doc.dich.esisteCampo("RW"+riga+"003"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"003"+modulo,  "", "");
          }
          else
          if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"003"+modulo))) {
            DIA(16, "1012", "RW"+riga+"003"+modulo,  S("RW"+riga+"003"+modulo), "");
          }

          // Controllo data operazione
          if(doc.dich.esisteCampo("RW"+riga+"007"+modulo)) {
            // Here the date is optional: it is validated only when present, and its absence raises
            // nothing, unlike column 008 of rows 1–6.
            if(!Util.isData1minoreUgualeData2(S("RW"+riga+"007"+modulo), "3112"+Costanti.ANNO_RIFERIMENTO)) {
              DIA(16, "1012", "RW"+riga+"007"+modulo,  S("RW"+riga+"007"+modulo), "");
            }
          }

          // Controllo somma finale importi
          if(!doc.dich.esisteCampo("RW"+riga+"008"+modulo)) {
            DIA(Costanti.CONFERMA, "1016", "RW"+riga+"008"+modulo,  "", "");
          }
        }
      }
    }
  }
  
  /** 
   * Costruttore
   */
  public QuadroRW(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RW", quadroDaLiquidare);
  }
  
}
