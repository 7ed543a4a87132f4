package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Executes the check of the amounts about redditi and perdite inside the quadro
 * that contains societa trasparenza.
 */
public class RedditoPerditaTrasparenza extends Sezione {

  String reddito_perdita;
  String rigoReddito;
  String rigoPerdita;
  private int rc;


  /**
   * Constructor.
   *
   * @param doc Reference to the main object of the document.
   * @param quadro quadro code
   * @param reddito_perdita Code of the field rigo which contain information
   * about Reddito-Perdita.
   * @param rigoReddito Code of the column containing the amount that represent
   * the income.
   * @param rigoPerdita Code of the column containing the amount that represent
   * the loss.
   * @param rc
   */
  public RedditoPerditaTrasparenza(ContenutoDocumento doc,
      String quadro, String reddito_perdita, String rigoReddito,
      String rigoPerdita, int rc) {
    super(doc, quadro);
    this.reddito_perdita = reddito_perdita;
    this.rigoReddito = rigoReddito;
    this.rigoPerdita = rigoPerdita;
    this.rc = rc;
  }


  protected void liquidaComponente() {
    String diagn = "5544";
    long reddito = 0;
    long perdita = 0;

    // I primi due caratteri del codice sono il codice del quadro che contiene
    // il prospetto della societa trasparenza .
    String quadro_prospetto_trasparenza = reddito_perdita.substring(0, 2);
    // Determinazione del massimo numero di moduli da quadro
    int numMaxMod = doc.dich.maxModuliDaQuadro(quadro_prospetto_trasparenza);
    // percorre tutti i moduli
    long comodo = 0;
    // Modules run from 1 to numMaxMod inclusive, so none are read when the prospetto quadro has no
    // modules.
    for (int m = 1; m <= numMaxMod; m++) {
      String numMod = Util.formNum(8, m);

      // A module counts only when the check runs in the prospetto quadro itself, or when column
      // 001001 of that module's prospetto names the current quadro.
      if (quadro.equals(quadro_prospetto_trasparenza) || S(quadro_prospetto_trasparenza+"001001"+
                numMod).equals(quadro)) {
        comodo += L(reddito_perdita+numMod);
      }
    }
    // Only the net of all modules matters. A positive net goes to reddito, and a negative one goes
    // to perdita as a positive amount: -1500 gives perdita 1500 and reddito 0. A net of zero
    // leaves both at 0.
    if(comodo>0){
      reddito = comodo;
    }else{
      perdita = Math.abs(comodo);
    }


    // Confronta l'importo riportato nel quadro riepilogativo con l'importo
    // esposto nel dettaglio.
    String codice = rigoReddito;
    if(Costanti.ASSISTENZA && rc!=4 &&
       !quadro.equals(quadro_prospetto_trasparenza)) {
      if(quadro.equals("RF"))
        diagn = "5545";
      else
        diagn = "5547";
    }
    // The expected value is written only when rc is 4 or the check runs in the prospetto quadro.
    // Elsewhere the reported amount is only compared.
    if(rc==4 || quadro.equals(quadro_prospetto_trasparenza) )
      inserisciCampo(codice,reddito);
    if (L(codice) != reddito) {
      DIA(rc, diagn, codice, S(codice), reddito);
    }

    codice = rigoPerdita;
    if(Costanti.ASSISTENZA && rc!=4) {
      if(quadro.equals("RF"))
        diagn = "5546";
      else
        diagn = "5548";
    }
    if(rc==4 || quadro.equals(quadro_prospetto_trasparenza) )
      inserisciCampo(codice,perdita);
    if (L(codice) != perdita) {
      DIA(rc, diagn, codice, S(codice), perdita);
    }
  }
}
