/*
 * Recomputes the positive and negative component totals of a section and checks them against the
 * stored fields. A subclass sets the field names through the setters, each suffixed with
 * "00000001", and sets the computed totals. It then calls calcolaTotali_Reddito, which writes the
 * totals and raises a blocking 1018 message wherever a stored field differs from its computed
 * value. For section RE, the same method also derives the income.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class ComponentiPositiviNegativi extends Sezione {

  private String totale_positivi="";
  private String totale_negativi="";
  private String recupero_tremonti="";
  private String forfetario="";
  private String reddito="";

  private long positiviCalcolati=0;
  private long negativiCalcolati=0;

  public ComponentiPositiviNegativi(ContenutoDocumento doc,String quadro) {
    super(doc,quadro);
  }

  /**
   * Each name setter appends the suffix to the given name; any name left unset stays an empty
   * string.
   */
  protected void setTotale_positivi(String totale_positivi) {
    this.totale_positivi=new StringBuffer(String.valueOf(totale_positivi)).append("00000001").toString();
  }

  protected void setTotale_negativi(String totale_negativi) {
    this.totale_negativi=new StringBuffer(String.valueOf(totale_negativi)).append("00000001").toString();
  }

  protected void setRecupero_tremonti(String recupero_tremonti) {
    this.recupero_tremonti=new StringBuffer(String.valueOf(recupero_tremonti)).append("00000001").toString();
  }

  protected void setForfetario(String forfetario) {
    this.forfetario=new StringBuffer(String.valueOf(forfetario)).append("00000001").toString();
  }

  protected void setReddito(String reddito) {
    this.reddito=new StringBuffer(String.valueOf(reddito)).append("00000001").toString();
  }

  protected void setPositiviCalcolati(long positiviCalcolati) {
    this.positiviCalcolati=positiviCalcolati;
  }

  protected void setNegativiCalcolati(long negativiCalcolati) {
    this.negativiCalcolati=negativiCalcolati;
  }

  protected void calcolaTotali_Reddito() {
    // When the positives equal the recovery amount alone, there are no negatives, and the
    // flat-rate field is nonzero, both totals are zeroed. For example, positives 500, recovery
    // 500, negatives 0 and flat rate 200 give totals of 0 and 0.
    if (positiviCalcolati==D(recupero_tremonti) &&
        negativiCalcolati==0d &&
        D(forfetario)!=0d) {
      positiviCalcolati=0;
      negativiCalcolati=0;
    }
    inserisciCampo(totale_positivi,positiviCalcolati);
    inserisciCampo(totale_negativi,negativiCalcolati);

    // The field is read back after writing, and any difference from the computed value raises 1018
    // with both values.
    if (D(totale_positivi)!=positiviCalcolati) {
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",totale_positivi,S(totale_positivi),positiviCalcolati);
    }
    if (D(totale_negativi)!=negativiCalcolati) {
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",totale_negativi,S(totale_negativi),negativiCalcolati);
    }

    // For RE, income is the read-back positives minus the read-back negatives, for example 900 -
    // 300 = 600, checked in the same way.
    if (quadro.equals("RE")) {
      long comodo=L(totale_positivi)-L(totale_negativi);
      inserisciCampo(reddito,comodo);
      if (L(reddito)!=comodo) {
        DIA(Costanti.BLOCCANTE_NO_BP,"1018",reddito,S(reddito),comodo);
      }
    }
  }
}
