package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli su una riga delle spese di ristrutturazione di un modulo: la rateizzazione in tre
 * rate (colonna A07) spetta dagli 80 anni di eta', quella in cinque rate (colonna B07) dai 75.
 */
public class Ristrutturazione extends Riga {
/** Eta' del contribuente nell'anno di riferimento, 0 se non nota */
private int eta;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param riga Numero della riga
* @param modulo Numero del modulo
* @param eta Eta' del contribuente
*/
public Ristrutturazione(ContenutoDocumento doc, String quadro, int riga, int modulo, int eta) {
  super(doc, quadro, riga, modulo);
  this.eta=eta;
}

/**<contract>
/** Verifica l'opzione di rateizzazione rispetto all'eta'
* @effect 1012 - "Rateizzazione non ammessa per l'eta' del contribuente"
* </contract>*/
protected void liquidaComponente(){
  String codice=quadro+Util.formNum(3,nRiga)+"A07"+Util.formNum(8,nMod);
  if (D(codice)>0 && eta>0 && eta<80)
    DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice), eta);
  codice=quadro+Util.formNum(3,nRiga)+"B07"+Util.formNum(8,nMod);
  if (D(codice)>0 && eta>0 && eta<75)
    DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice), eta);
}
}
