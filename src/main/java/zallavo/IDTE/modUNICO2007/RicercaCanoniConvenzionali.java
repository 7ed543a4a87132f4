package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Checks that every row whose column 002 is 8 is referenced by one of the
 * rows of the canoni in the quadro.
 */
public class RicercaCanoniConvenzionali extends Sezione {
  private int primaRigaCanoni;
  private int ultimaRigaCanoni;
  private int rc;

  /**
   * Constructor
   *
   * @param doc Reference to the main object of the document.
   * @param quadro quadro code
   * @param numMaxMod maximum number of modules
   * @param primaRiga first row
   * @param ultimaRiga last row
   * @param primaRigaCanoni first row which contains the canoni.
   * @param ultimaRigaCanoni last row which contains the canoni.
   * @param rc
   */
  public RicercaCanoniConvenzionali(ContenutoDocumento doc, String quadro,
      long numMaxMod, int primaRiga, int ultimaRiga, int primaRigaCanoni, int ultimaRigaCanoni,
      int rc) {
    super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
    this.primaRigaCanoni = primaRigaCanoni;
    this.ultimaRigaCanoni = ultimaRigaCanoni;
    this.rc = rc;
  }


  protected void liquidaComponente() {
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      String mioModello = Util.formNum(8, indmod);
      for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
        String miaRiga = Util.formNum(3, indriga);
        // Le righe con colonna 002 uguale a 8 devono avere un canone collegato
        if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
          // Only existing rows whose column 002 equals 8 need a canone that refers to them. All
          // other rows are skipped.
          if(D(quadro + miaRiga + "002" + mioModello)==8) {
            if(!ricerca(indriga, indmod)) {
              DIA(rc, "4398",
                  quadro + miaRiga + "002" + mioModello,"");
            }
          }
        }
      }
    }
  }


  /**
   * Searches the rows of the canoni for one that refers to the given row and
   * module.
   *
   * @param nRiga index of the row to look for.
   * @param nModulo index of the module to look for.
   * @return true if a row of the canoni refers to the given row and module,
   * false otherwise.
   */
  private boolean ricerca(int nRiga, int nModulo) {
    // Every module is searched, so a canone in one module may refer to a row in another module.
    // Column 002 of the canone row must carry that module number.
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      String modello = Util.formNum(8, indmod);
      for (int indriga = primaRigaCanoni; indriga <= ultimaRigaCanoni;
          indriga++) {
        String riga = Util.formNum(3, indriga);
        if (doc.dich.esisteQuadroRigaModello(quadro + riga + modello) &&
            (D(quadro + riga + "001" + modello) == nRiga || S(quadro + riga + "001" + modello).equals(quadro + Util.formNum(3, nRiga)))) {
          if (D(quadro + riga + "002" + modello) == nModulo) {
            // The search stops at the first match, so later rows that refer to the same row are
            // never examined.
            return true;
          }
        }
      }
    }
    // The result is also false when there are no canoni rows or no modules.
    return false;
  }
}
