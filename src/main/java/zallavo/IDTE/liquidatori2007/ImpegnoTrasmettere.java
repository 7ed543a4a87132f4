package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sull'impegno alla presentazione telematica dell'intermediario. I codici dei campi
 * sono letti dal file di risorse: codiceFiscale dell'intermediario, dataImpegno e firma.
 */
public class ImpegnoTrasmettere extends Sezione {
private String codiceFiscale;
private String dataImpegno;
private String firma;
/** Codice fiscale del fornitore; vuoto o "XXXXXXXXXXX" quando non e' noto */
private String cf_fornitore;
/** Data (ggmmaaaa) da cui puo' decorrere l'impegno */
private String dataRiferimento;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param file Nome del file di risorse con i codici dei campi
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
* @param cf_fornitore Codice fiscale del fornitore
* @param dataRiferimento Data da cui puo' decorrere l'impegno
*/
public ImpegnoTrasmettere(ContenutoDocumento doc, String quadro, String file, int tipo_fornitore, String cf_fornitore, String dataRiferimento) {
  super(doc, quadro);
  this.cf_fornitore=cf_fornitore.trim();
  this.dataRiferimento=dataRiferimento;
  inizializzaRisorse(file);
  codiceFiscale=leggiRisorse("codiceFiscale");
  dataImpegno=leggiRisorse("dataImpegno");
  firma=leggiRisorse("firma");
}

/**<contract>
/** Verifica i dati dell'impegno quando la sezione e' compilata
* @effect 1016 - "Manca il dato"
*         1017 - "Codice fiscale dell'intermediario diverso da quello del fornitore"
*         1012 - "Data dell'impegno errata o precedente alla data di riferimento"
* </contract>*/
protected void liquidaComponente(){
  if (!doc.esisteCampo(codiceFiscale) && !doc.esisteCampo(dataImpegno) && !doc.esisteCampo(firma))
    return;
  if (S(codiceFiscale).length()==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codiceFiscale), "");
  // Without the supplier's code, as in assistance, the two codes are not compared.
  else if (cf_fornitore.length()!=0 && !cf_fornitore.equals("XXXXXXXXXXX") && !S(codiceFiscale).equals(cf_fornitore))
    DIA(Costanti.BLOCCANTE_NO_BP, "1017", restituisciCodiceCampo("XX"+codiceFiscale), S(codiceFiscale), cf_fornitore);
  if (L(dataImpegno)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+dataImpegno), "");
  else if (!Util.controlloData(S(dataImpegno)) || !Util.isData1minoreUgualeData2(dataRiferimento, S(dataImpegno)))
    DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo("XX"+dataImpegno), S(dataImpegno), dataRiferimento);
  if (L(firma)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+firma), "");
}
}
