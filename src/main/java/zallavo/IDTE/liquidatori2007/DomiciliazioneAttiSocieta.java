package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sul domicilio fiscale della societa' agli effetti degli avvisi di accertamento. I
 * codici dei campi sono letti dal file di risorse (comune, provincia, indirizzo, cap e, se
 * previsto, codcat). Il domicilio va indicato quando e' compilato il codice dello Stato estero
 * di residenza.
 */
public class DomiciliazioneAttiSocieta extends Residenza {
/** Numero del primo campo del blocco nel record B */
private int primoCampo;
/** Numero dell'ultimo campo del blocco nel record B */
private int ultimoCampo;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param file Nome del file di risorse con i codici dei campi
* @param primoCampo Primo campo del blocco
* @param ultimoCampo Ultimo campo del blocco
* @param codicePaeseEstero Codice dello Stato estero di residenza
*/
public DomiciliazioneAttiSocieta(ContenutoDocumento doc, String quadro, String file, String primoCampo, String ultimoCampo, String codicePaeseEstero) {
  super(doc, quadro, "", "", "", "", "", Costanti.BLOCCANTE_NO_BP, false);
  // The block bounds are record B codes, for example "B51" gives 51.
  this.primoCampo=Integer.parseInt(primoCampo.substring(1));
  this.ultimoCampo=Integer.parseInt(ultimoCampo.substring(1));
  leggiCodiciCampi(file);
  obbligatoria=doc.esisteCampo(codicePaeseEstero);
}

/**
* Vero se almeno un campo del blocco e' compilato.
*/
protected boolean isPresente() {
  return Util.esisteAlmenoUnCampo(doc.recB, primoCampo, ultimoCampo);
}
}
