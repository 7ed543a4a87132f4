package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

/**
 * Checks if the given date are in the range specified by the inizio and fine
 * value. It extends the class ColonneSezioneTuttePresenti. If the variable
 * trasparenza is set to true, the codice fiscale in column 001 of the rows
 * whose column 002 is 1 must be numeric.
 */
public class SezioneAccontiCedutiRicevuti
    extends ColonneSezioneTuttePresenti {
  private String data_inizio;
  private String data_fine;
  private boolean trasparenza;

  protected void liquidaComponente() {
    // The inherited check runs first. The date and codice fiscale checks are added for each row.
    super.liquidaComponente();
    // Controllo su date
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
        String codice = quadro + Util.formNum(3, indriga)
              + "003" + Util.formNum(8, indmod);
        // A missing date column is skipped. A date that is present must fall between data_inizio
        // and data_fine.
        if (doc.dich.esisteCampo(codice)) {
          if (!Util.isData1compresatraData2eData3(S(codice),
              data_inizio, data_fine))
            DIA(Costanti.BLOCCANTE_NO_BP, "4525", codice, S(codice));
        }

      // This block sits inside the row loop, so every row of every module is checked whether or
      // not its date exists.
      if ( trasparenza ){
        String codiceCF = quadro + Util.formNum(3, indriga)
              + "001" + Util.formNum(8, indmod);
        int trasp = I(
              quadro + Util.formNum(3, indriga) +
              "002" + Util.formNum(8, indmod));
        // Only rows whose column 002 equals 1 need a numeric codice fiscale in column 001.
        if (trasp == 1) {
          if(!Util.isNumericoAssoluto(S(codiceCF)))
            DIA(Costanti.CONFERMA, "5552", codiceCF, S(codiceCF));
        }
      }
      }
    }
  }

  /**
   * Constructor
   *
   * @param doc Reference to the main object of the document.
   * @param quadro quadro code
   * @param numMaxMod maximum number of modules.
   * @param primaRiga The first row of the quadro.
   * @param ultimaRiga The last row of the quadro.
   * @param data_inizio Initial date.
   * @param data_fine Final data.
   */
  public SezioneAccontiCedutiRicevuti(ContenutoDocumento doc,
      String quadro, long numMaxMod, int primaRiga,
      int ultimaRiga, String data_inizio, String data_fine) {
  // This constructor leaves trasparenza false, so only the date checks are added to the inherited
  // one.
  this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, data_inizio, data_fine,false);
}

  /**
   * Constructor
   *
   * @param doc Reference to the main object of the document.
   * @param quadro quadro code
   * @param numMaxMod
   * @param primaRiga The first row of the quadro.
   * @param ultimaRiga ultimo rigo del quadro.
   * @param data_inizio Initial date.
   * @param data_fine Final data.
   * @param trasparenza
   */
  public SezioneAccontiCedutiRicevuti(ContenutoDocumento doc,
    String quadro, long numMaxMod, int primaRiga,
    int ultimaRiga, String data_inizio, String data_fine, boolean trasparenza) {

  super(doc, quadro, numMaxMod, primaRiga, ultimaRiga,
      new int[] {1,2,3,4}, Costanti.CONFERMA);
  this.data_inizio = data_inizio;
  this.data_fine = data_fine;
  this.trasparenza = trasparenza;

  }

}
