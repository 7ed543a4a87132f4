package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Checks the amounts about the taxable income of the Social company
 * transparent (after the 4th July) part.
 */
public class RedditoTrasparenzaPost4Luglio extends Sezione {

  String redditoPost4Luglio;
  String redditoPerditaTrasparenza;
  private int rc;

  /**
   * Constructor
   *
   * @param doc Reference to the main object of the document.
   * @param quadro The quadro in which the rigo is inserted.
   * @param redditoPost4Luglio
   * @param redditoPerditaTrasparenza Code of the field rigo which
   * contain information about Reddito-Perdita.
   */
  public RedditoTrasparenzaPost4Luglio(ContenutoDocumento doc,
      String quadro, String redditoPost4Luglio,
      String redditoPerditaTrasparenza, int rc) {
    super(doc, quadro);
    this.redditoPost4Luglio = redditoPost4Luglio;
    this.redditoPerditaTrasparenza = redditoPerditaTrasparenza;
    this.rc = rc;
  }


  protected void liquidaComponente() {
    String diagn = "1018";
    long reddito = 0;
    long perdita = 0;
    // I primi due caratteri del codice sono il codice del quadro che contiene
    // il prospetto della societa trasparenza.
    String quadro_prospetto_trasparenza = redditoPerditaTrasparenza.substring(0,
        2);

    // True when the check runs from a quadro other than the prospetto one. Only then do rows 006
    // to 009 mark an impresa familiare.
    boolean PF = !quadro.equals(quadro_prospetto_trasparenza);
    boolean impresa_familiare = false;
    // Determinazione del massimo numero di moduli da quadro
    int numMaxMod = doc.dich.maxModuliDaQuadro(quadro_prospetto_trasparenza);
    // This is column 001 of the same row as redditoPerditaTrasparenza. For example, "RH005002"
    // gives "RH005001".
    String vedere_istruzioni =
        quadro_prospetto_trasparenza + redditoPerditaTrasparenza.substring(2, 5) +
        "001";

    // percorre tutti i moduli
    for (int m = 1; m <= numMaxMod; m++) {
      String numMod = Util.formNum(8, m);

      if (quadro.equals(quadro_prospetto_trasparenza) || S(quadro_prospetto_trasparenza+"001001"+
                numMod).equals(quadro)) {
        // A positive amount counts as reddito only when that column equals 1. Zero and negative
        // amounts are added to perdita as absolute values.
        if (L(redditoPerditaTrasparenza + numMod) > 0) {
          if (L(vedere_istruzioni + numMod) == 1) {
            reddito += L(redditoPerditaTrasparenza + numMod);
          }
        } else {
          perdita += Math.abs(L(redditoPerditaTrasparenza + numMod));
        }
        // One existing row from 006 to 009 in any counted module switches the whole check to the
        // range test below.
        if(PF && (doc.dich.esisteQuadroRigaModello(quadro_prospetto_trasparenza, "006",numMod)
            || doc.dich.esisteQuadroRigaModello(quadro_prospetto_trasparenza, "007",numMod)
            || doc.dich.esisteQuadroRigaModello(quadro_prospetto_trasparenza, "008",numMod)
            || doc.dich.esisteQuadroRigaModello(quadro_prospetto_trasparenza, "009",numMod))){
          impresa_familiare = true;
        }
      }
    }
    String codice = redditoPost4Luglio;
    long calcolato = 0;
    calcolato = reddito - perdita;
    // The net is floored at zero, so reddito 1000 and perdita 1500 give 0, not -500.
    if (calcolato < 0) {
      calcolato = 0;
    }

    if(Costanti.ASSISTENZA && rc!=4 &&
       !quadro.equals(quadro_prospetto_trasparenza)) {
      if(quadro.equals("RF"))
        diagn = "5549";
      else
        diagn = "5550";
    }
    // Here the reported amount passes when it lies in a range instead of matching exactly. With
    // calcolato 1001 the range is 499 to 1001, since 1001/2 is 500 in integer division. Nothing is
    // written in this case.
    if(impresa_familiare){
      if (L(codice) < calcolato/2-1 || L(codice) > calcolato) {
        DIA(rc, diagn, codice, S(codice),
            calcolato);
      }
    }else{
      // The value is written only when rc is 4 or the check runs in the prospetto quadro.
      if(rc==4 || quadro.equals(quadro_prospetto_trasparenza) )
        inserisciCampo(codice,calcolato);
      if (L(codice) != calcolato) {
        DIA(rc, diagn, codice, S(codice),
            calcolato);
      }
    }
  }
}
