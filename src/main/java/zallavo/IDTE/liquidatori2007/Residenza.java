package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Util;

/**
 * Controlli su un indirizzo di residenza: comune, provincia, indirizzo e C.A.P. (e codice
 * catastale, se indicato) sono obbligatori quando la sezione e' obbligatoria o compilata,
 * e il comune deve appartenere alla provincia. Con provincia "EE" (estero) il comune e'
 * lo Stato estero e non si controllano ne' la provincia del comune ne' C.A.P. e codice catastale.
 */
public class Residenza extends Sezione {
/** Codice del campo del comune */
protected String comune;
/** Codice del campo della provincia */
protected String provincia;
/** Codice del campo dell'indirizzo */
protected String indirizzo;
/** Codice del campo del C.A.P. */
protected String cap;
/** Codice del campo del codice catastale; vuoto se la sezione non lo prevede */
protected String codiceCatastale;
/** Gravita' delle segnalazioni */
protected int rc;
/** true se la residenza va indicata anche quando nessun campo e' compilato */
protected boolean obbligatoria;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param comune Comune
* @param provincia Provincia
* @param indirizzo Indirizzo
* @param cap C.A.P.
* @param rc Gravita' delle segnalazioni
* @param obbligatoria true se la residenza e' obbligatoria
*/
public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia, String indirizzo, String cap, int rc, boolean obbligatoria) {
  this(doc, quadro, comune, provincia, indirizzo, cap, "", rc, obbligatoria);
}

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param comune Comune
* @param provincia Provincia
* @param indirizzo Indirizzo
* @param cap C.A.P.
* @param codiceCatastale Codice catastale del comune
* @param rc Gravita' delle segnalazioni
* @param obbligatoria true se la residenza e' obbligatoria
*/
public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia, String indirizzo, String cap, String codiceCatastale, int rc, boolean obbligatoria) {
  super(doc, quadro);
  this.comune=comune;
  this.provincia=provincia;
  this.indirizzo=indirizzo;
  this.cap=cap;
  this.codiceCatastale=codiceCatastale;
  this.rc=rc;
  this.obbligatoria=obbligatoria;
}

/**
* Legge i codici dei campi (comune, provincia, indirizzo, cap e, se previsto, codcat) dal file
* di risorse.
* @param file Nome del file di risorse
*/
protected void leggiCodiciCampi(String file) {
  inizializzaRisorse(file);
  comune=leggiRisorse("comune");
  provincia=leggiRisorse("provincia");
  indirizzo=leggiRisorse("indirizzo");
  cap=leggiRisorse("cap");
  codiceCatastale=leggiRisorse("codcat");
}

/**
* Vero se almeno un campo della residenza e' compilato.
*/
protected boolean isPresente() {
  return doc.esisteCampo(comune) || doc.esisteCampo(provincia) || doc.esisteCampo(indirizzo)
    || doc.esisteCampo(cap) || (codiceCatastale.length()!=0 && doc.esisteCampo(codiceCatastale));
}

/**
* Codice del campo nelle segnalazioni: i campi del record B come XXB, XXX o XXY.
*/
private String campo(String codice) {
  if (codice.length()!=16)
    return restituisciCodiceCampo("XX"+codice);
  return codice;
}

/**<contract>
/** Verifica la presenza e la congruenza dei dati della residenza
* @effect 1016 - "Manca il dato"
*         1012 - "Provincia o codice catastale inesistente"
*         1017 - "Comune non appartenente alla provincia"
* </contract>*/
protected void liquidaComponente(){
  if (!obbligatoria && !isPresente())
    return;
  if (!doc.esisteCampo(comune))
    DIA(rc, "1016", campo(comune), "");
  boolean estero=S(provincia).equals("EE");
  if (!doc.esisteCampo(provincia))
    DIA(rc, "1016", campo(provincia), "");
  else if (!estero) {
    if (!Util.esisteProvincia(S(provincia)))
      DIA(rc, "1012", campo(provincia), S(provincia));
    else if (doc.esisteCampo(comune) && !appartieneAllaProvincia(S(comune), S(provincia)))
      DIA(rc, "1017", campo(comune), S(comune), S(provincia));
  }
  if (!doc.esisteCampo(indirizzo))
    DIA(rc, "1016", campo(indirizzo), "");
  if (estero)
    return;
  // The CAP is read as a number, so a value that reads as zero is reported like an empty one.
  if (L(cap)==0)
    DIA(rc, "1016", campo(cap), "");
  if (codiceCatastale.length()!=0) {
    if (!doc.esisteCampo(codiceCatastale))
      DIA(rc, "1016", campo(codiceCatastale), "");
    else if (!ComuniProvincia.esisteCodCat(S(codiceCatastale)))
      DIA(rc, "1012", campo(codiceCatastale), S(codiceCatastale));
  }
}

/**
* Vero se il comune e' tra quelli della provincia nella tabella dei comuni.
*/
private static boolean appartieneAllaProvincia(String comune, String provincia) {
  String[] province=ComuniProvincia.getProvDaCom(comune);
  if (province==null)
    return false;
  for (int i=0; i<province.length; i++)
    if (provincia.equals(province[i]))
      return true;
  return false;
}
}
