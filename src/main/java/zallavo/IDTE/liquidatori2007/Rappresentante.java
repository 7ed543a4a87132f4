package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sui dati del rappresentante firmatario della dichiarazione. I codici dei campi sono
 * letti dal file di risorse: codiceFiscale, codiceCarica e i dati della residenza (comune,
 * provincia, indirizzo, cap), controllati dalla sezione Residenza.
 */
public class Rappresentante extends Sezione {
private String codiceFiscale;
private String codiceCarica;
/** true se i dati del rappresentante vanno indicati anche quando nessun campo e' compilato */
private boolean rappresentanteObbligatorio;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
* @param file Nome del file di risorse con i codici dei campi
* @param rappresentanteObbligatorio true se i dati del rappresentante sono obbligatori
* @param residenzaObbligatoria true se la residenza del rappresentante e' obbligatoria
*/
public Rappresentante(ContenutoDocumento doc, String quadro, int tipo_fornitore, String file, boolean rappresentanteObbligatorio, boolean residenzaObbligatoria) {
  super(doc, quadro);
  this.rappresentanteObbligatorio=rappresentanteObbligatorio;
  inizializzaRisorse(file);
  codiceFiscale=leggiRisorse("codiceFiscale");
  codiceCarica=leggiRisorse("codiceCarica");
  aggiungi(new Residenza(doc, quadro, leggiRisorse("comune"), leggiRisorse("provincia"), leggiRisorse("indirizzo"),
    leggiRisorse("cap"), Costanti.BLOCCANTE_NO_BP, residenzaObbligatoria));
}

/**<contract>
/** Verifica la presenza del codice fiscale e della carica del rappresentante
* @effect 1016 - "Manca il dato"
*         1013 - "Codice fiscale errato"
* </contract>*/
protected void liquidaComponente(){
  if (!rappresentanteObbligatorio && !doc.esisteCampo(codiceFiscale) && !doc.esisteCampo(codiceCarica))
    return;
  if (S(codiceFiscale).length()==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codiceFiscale), "");
  else if (!Util.controlloCF(S(codiceFiscale)))
    DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo("XX"+codiceFiscale), S(codiceFiscale));
  if (L(codiceCarica)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codiceCarica), "");
}
}
