package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sulla certificazione tributaria: quando la sezione e' compilata va apposta la firma,
 * e la sezione esclude il visto di conformita'.
 */
public class CertificazioneTributaria extends Sezione {
private String cfResponsabile;
private String cfCertificatore;
private String firma;
/** Primo campo della sezione del visto di conformita' nel record B */
private int primoCampoVisto;
/** Ultimo campo della sezione del visto di conformita' nel record B */
private int ultimoCampoVisto;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param cfResponsabile Codice fiscale del responsabile
* @param cfCertificatore Codice fiscale del certificatore
* @param firma Firma
* @param primoCampoVisto Primo campo del visto di conformita'
* @param ultimoCampoVisto Ultimo campo del visto di conformita'
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
*/
public CertificazioneTributaria(ContenutoDocumento doc, String quadro, String cfResponsabile, String cfCertificatore, String firma, int primoCampoVisto, int ultimoCampoVisto, int tipo_fornitore) {
  super(doc, quadro);
  this.cfResponsabile=cfResponsabile;
  this.cfCertificatore=cfCertificatore;
  this.firma=firma;
  this.primoCampoVisto=primoCampoVisto;
  this.ultimoCampoVisto=ultimoCampoVisto;
}

/**<contract>
/** Verifica la firma e l'alternativa con il visto di conformita'
* @effect 1016 - "Manca la firma della certificazione tributaria"
*         1502 - "Certificazione tributaria e visto di conformita' compilati insieme"
* </contract>*/
protected void liquidaComponente(){
  if (!doc.esisteCampo(cfResponsabile) && !doc.esisteCampo(cfCertificatore) && !doc.esisteCampo(firma))
    return;
  if (L(firma)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+firma), "");
  if (Util.esisteAlmenoUnCampo(doc.recB, primoCampoVisto, ultimoCampoVisto))
    DIA(Costanti.BLOCCANTE_NO_BP, "1502", restituisciCodiceCampo("XX"+cfResponsabile), S(cfResponsabile));
}
}
