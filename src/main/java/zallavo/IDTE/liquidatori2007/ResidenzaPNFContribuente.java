package zallavo.IDTE.liquidatori2007;

/**
 * Controlli sulla residenza (sede legale) del contribuente non persona fisica. I codici dei
 * campi sono letti dal file di risorse: comune, provincia, indirizzo, cap e, se la sezione
 * lo prevede, codcat.
 */
public class ResidenzaPNFContribuente extends Residenza {

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param file Nome del file di risorse con i codici dei campi
* @param obbligatoria true se la residenza va indicata anche quando nessun campo e' compilato
*/
public ResidenzaPNFContribuente(ContenutoDocumento doc, String quadro, String file, boolean obbligatoria) {
  super(doc, quadro, "", "", "", "", "", Costanti.BLOCCANTE_NO_BP, obbligatoria);
  leggiCodiciCampi(file);
}
}
