package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sui dati anagrafici del contribuente persona fisica: cognome, nome, sesso, data,
 * comune e provincia di nascita, i cui codici sono letti dal file di risorse (cognome, nome,
 * sesso, dataNascita, comuneNascita, provinciaNascita). Per i fornitori 7 e 8 (banche e poste)
 * le segnalazioni sono solo di avvertimento.
 */
public class AnagraficaPFContribuente extends Sezione {
private String cognome;
private String nome;
private String sesso;
private String dataNascita;
private String comuneNascita;
private String provinciaNascita;
/** Gravita' delle segnalazioni */
private int rc;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
* @param file Nome del file di risorse con i codici dei campi
*/
public AnagraficaPFContribuente(ContenutoDocumento doc, String quadro, int tipo_fornitore, String file) {
  super(doc, quadro);
  rc=Costanti.BLOCCANTE_NO_BP;
  if (tipo_fornitore==7 || tipo_fornitore==8)
    rc=Costanti.WARNING_CONTROLLI;
  inizializzaRisorse(file);
  cognome=leggiRisorse("cognome");
  nome=leggiRisorse("nome");
  sesso=leggiRisorse("sesso");
  dataNascita=leggiRisorse("dataNascita");
  comuneNascita=leggiRisorse("comuneNascita");
  provinciaNascita=leggiRisorse("provinciaNascita");
}

/**<contract>
/** Verifica la presenza e la correttezza dei dati anagrafici
* @effect 1016 - "Manca il dato"
*         1012 - "Sesso diverso da M e F, provincia inesistente"
*         1015 - "Data di nascita errata"
* </contract>*/
protected void liquidaComponente(){
  if (S(cognome).length()==0)
    DIA(rc, "1016", restituisciCodiceCampo("XX"+cognome), "");
  if (S(nome).length()==0)
    DIA(rc, "1016", restituisciCodiceCampo("XX"+nome), "");
  if (S(sesso).length()==0)
    DIA(rc, "1016", restituisciCodiceCampo("XX"+sesso), "");
  else if (!S(sesso).equals("M") && !S(sesso).equals("F"))
    DIA(rc, "1012", restituisciCodiceCampo("XX"+sesso), S(sesso));
  // A numeric zero marks a missing birth date.
  if (L(dataNascita)==0)
    DIA(rc, "1016", restituisciCodiceCampo("XX"+dataNascita), "");
  else if (!Util.controlloData(S(dataNascita)))
    DIA(rc, "1015", restituisciCodiceCampo("XX"+dataNascita), S(dataNascita));
  if (S(comuneNascita).length()==0)
    DIA(rc, "1016", restituisciCodiceCampo("XX"+comuneNascita), "");
  // "EE" is accepted besides known province codes, and a blank province is not flagged.
  if (S(provinciaNascita).length()!=0 && !S(provinciaNascita).equals("EE") && !Util.esisteProvincia(S(provinciaNascita)))
    DIA(rc, "1012", restituisciCodiceCampo("XX"+provinciaNascita), S(provinciaNascita));
}
}
