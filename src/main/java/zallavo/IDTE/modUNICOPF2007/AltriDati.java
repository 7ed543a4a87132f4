/*
 * Checks the marital status and office code of a section. liquidaComponente reports a blocking
 * message when the status is empty, and a warning when a status of 6 or more has an office code
 * outside its allowed pair. When assistance is enabled, it also reports notices for particular
 * status and code values.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class AltriDati extends Sezione {
  private String stato_civile;
  private String codice_carica;

  public AltriDati(ContenutoDocumento doc,String quadro,
                    String stato_civile,
                    String codice_carica) {
    super(doc,quadro);
    this.stato_civile=stato_civile;
    this.codice_carica=codice_carica;
  }

  /**
   * Callers must pass a status of at least 6, because the row index is the status minus 6. For
   * example, status 9 is clamped to 8, giving index 2, so only codes 2 and 11 pass.
   */
  private boolean codiceCaricaAmmesso(int statocivile,int codiceCarica) {
    // righe per gli stati civili 6, 7 e 8 (i valori oltre 8 usano la riga di 8)
    int [][] casiAmmessi=new int [3][2];
    casiAmmessi[0]=new int[] {2,7};
    casiAmmessi[1]=new int[] {2,11};
    casiAmmessi[2]=new int[] {2,11};
    if (statocivile>8) {
      statocivile=8;
    }
    int indice=statocivile-6;
    for (int i=0;i<casiAmmessi[indice].length;i++) {
      if (codiceCarica==casiAmmessi[indice][i]) {
        return true;
      }
    }
    return false;
  }


  protected void liquidaComponente() {
    String codice=stato_civile;
// 1016 -- Stato civile non indicato
// 4350 -- Codice carica incoerente con lo stato civile
    if (L(codice)==0) {    /* Stato civile non indicato */
      // SEGNALAZIONE NO BP
      DIA(Costanti.BLOCCANTE_NO_BP,"1016",restituisciCodiceCampo("XX"+codice),"");
    } else {
      // Only statuses of 6 and above have an office code table, so lower statuses skip the
      // coherence check.
      if (L(codice)>=6) {
        if (!codiceCaricaAmmesso((int)I(codice),(int)I(codice_carica))) {
          // SEGNALAZIONE INCOERENZA
          DIA(Costanti.WARNING_CONTROLLI,"4350",restituisciCodiceCampo("XX"+codice),"");
        }
      }

      // These notices are independent of the check above: status 6 with code 2 and codes 3, 4, 5
      // or 8 each raise their own message.
      if (Costanti.ASSISTENZA) {
        if (L(codice)==6 && I(codice_carica)==2) {
          DIA(16,"4078",restituisciCodiceCampo("XX"+codice),"");
        }
        if (I(codice_carica)==3 || I(codice_carica)==4 || I(codice_carica)==5 || I(codice_carica)==8) {
          DIA(4,"4082",restituisciCodiceCampo("XX"+codice),"");
        }
      }
    }
  }
}
