package zallavo.IDTE.liquidatori2007;

/**
* Questa classe effettua i controlli relativi alla coerenza delle date
*/
public class Date extends Sezione {
/** Data iniziale */
protected String dataInizio;
/** Data finale */
protected String dataFine;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param dataInizio Data inizio
* @param dataFine Data fine
*/
public Date(ContenutoDocumento doc, String quadro, String dataInizio, String dataFine){
  super(doc, quadro);
  this.dataInizio=dataInizio;
  this.dataFine=dataFine;
  }
//<contract>
/** Verifica la presenza di entrambe le date e la loro congruenza
* require: --
* modify: --
* effect: 1352 - " Data non valida: data"
*         1361 - " Data fine precedente alla data inizio"
* </contract>*/

protected void liquidaComponente(){
  // If only one date is filled, the empty one is reported with 1352. Both empty passes.
  if (!((L(dataInizio)==0)&&(L(dataFine)==0))) {
      //le date o sono valorizzate entrambe o sono entrambe NULL
      if (L(dataInizio)==0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1352", restituisciCodiceCampo("XX"+dataInizio), "", "");
      if (L(dataFine)==0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1352", restituisciCodiceCampo("XX"+dataFine), "", "");
  }
  // controllo congruenza tra data inizio e data fine
  if (!((L(dataInizio)==0)||(L(dataFine)==0))){
    //nessuna delle due date e' nulla
    if (!isDateCongruenti(S(dataInizio), S(dataFine)))
      DIA(Costanti.BLOCCANTE_NO_BP, "1361", "XX"+dataInizio, "", "");
  }
 }

 private boolean isDateCongruenti(String data1, String data2){
  // A date that is not 8 characters long stays 0. Equal dates count as congruent.
  int dataInizio=0;
  int dataFine=0;
  // Dates are rearranged from day, month, year to year, month, day so that integer order follows
  // calendar order. For example, "31122006" becomes 20061231.
  if (data1.length()==8)
    dataInizio=Integer.parseInt(data1.substring(4,8)+data1.substring(2,4)+data1.substring(0,2));
  if (data2.length()==8)
    dataFine=Integer.parseInt(data2.substring(4,8)+data2.substring(2,4)+data2.substring(0,2));
  if (dataFine>=dataInizio)
    return true;
  else return false;
 }


}
