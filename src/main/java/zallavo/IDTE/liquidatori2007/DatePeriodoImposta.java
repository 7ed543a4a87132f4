package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
* Questa classe effettua i controlli sulla congruenza tra data inizio data fine ed anno di imposta
*/
public class DatePeriodoImposta extends Date {
int anno_modello;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param dataInizio Data inizio
* @param dataFine Data fine
* @param anno_modello Anno del modello (anno di imposta + 1)
*/
public DatePeriodoImposta(ContenutoDocumento doc, String quadro, String dataInizio, String dataFine, int anno_modello){
  super(doc, quadro, dataInizio, dataFine);
  this.anno_modello=anno_modello;
  }
//<contract>
/** Verifica se il periodo di validità indicato è congruente con l'anno di imposta.
* require: --
* modify: --
* effect: 1016 - " Manca la data"
*         1367 - " Periodo di imposta errato" (BLOCCANTE_NO_BP oppure WARNING)
* </contract>*/

protected void liquidaComponente(){
  // A missing date gets 1016 here. If the other date is filled, the parent check reports it again
  // with 1352.
  if (L(dataInizio)==0) {
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+dataInizio, "");
  }
  if (L(dataFine)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+dataFine, "");
  //Controllo la congruenza tra data inizio e data fine
  super.liquidaComponente();
  // With anno_modello 2007, as the callers pass it, an end date later than "30122007" blocks with 1367.
  if (!Util.isData1minoreUgualeData2(S(dataFine),"3012"+anno_modello))
    DIA(Costanti.BLOCCANTE_NO_BP, "1367", "XX"+dataFine, S(dataFine), "");
  // An end date on or before "30122006" only warns with 1367.
  if (Util.isData1minoreUgualeData2(S(dataFine),"3012"+(anno_modello-1)))
    DIA(Costanti.WARNING, "1367", "XX"+dataFine, S(dataFine), "");
}


}
