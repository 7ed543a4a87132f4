package zallavo.IDTE.liquidatori2007;

/**
 * Controlli sul domicilio per la notificazione degli atti. I codici dei campi sono letti dal
 * file di risorse (comune, provincia, indirizzo, cap e, se previsto, codcat); la casella, un
 * campo del record B, rende obbligatori i dati quando e' compilata e va compilata quando i dati
 * sono indicati.
 */
public class DomiciliazioneAtti extends Residenza {
/** Codice della casella di elezione del domicilio */
private String casella;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param file Nome del file di risorse con i codici dei campi
* @param casella Casella di elezione del domicilio
*/
public DomiciliazioneAtti(ContenutoDocumento doc, String quadro, String file, String casella) {
  super(doc, quadro, "", "", "", "", "", Costanti.BLOCCANTE_NO_BP, false);
  this.casella=casella;
  leggiCodiciCampi(file);
  obbligatoria=doc.esisteCampo(casella);
}

/**<contract>
/** Verifica il domicilio e la sua coerenza con la casella
* @effect 1016 - "Manca la casella di elezione del domicilio"
*         e le segnalazioni della residenza
* </contract>*/
protected void liquidaComponente(){
  if (!obbligatoria && isPresente())
    DIA(rc, "1016", restituisciCodiceCampo("XX"+casella), S(casella));
  super.liquidaComponente();
}
}
