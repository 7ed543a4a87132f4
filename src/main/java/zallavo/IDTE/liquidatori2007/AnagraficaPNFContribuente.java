package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sui dati anagrafici del contribuente non persona fisica: codice fiscale numerico
 * e denominazione.
 */
public class AnagraficaPNFContribuente extends Sezione {
/** Codice fiscale */
private String codiceFiscale;
/** Denominazione o ragione sociale */
private String denominazione;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
* @param codiceFiscale Codice fiscale
* @param denominazione Denominazione
*/
public AnagraficaPNFContribuente(ContenutoDocumento doc, String quadro, int tipo_fornitore, String codiceFiscale, String denominazione) {
  super(doc, quadro);
  this.codiceFiscale=codiceFiscale;
  this.denominazione=denominazione;
}

/**<contract>
/** Verifica il codice fiscale e la presenza della denominazione
* @effect 1013 - "Codice fiscale numerico errato"
*         1016 - "Manca la denominazione"
* </contract>*/
protected void liquidaComponente(){
  if (!Util.controlloCN(S(codiceFiscale)))
    DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo("XX"+codiceFiscale), S(codiceFiscale));
  if (S(denominazione).length()==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+denominazione), "");
}
}
