package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sui numeri di telefono e di fax del contribuente, i cui codici sono letti dal file
 * di risorse (telefono, fax): vuoti sono ammessi, compilati devono essere numerici.
 */
public class TelefonoFaxEmail extends Sezione {
private String telefono;
private String fax;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param file Nome del file di risorse con i codici dei campi
*/
public TelefonoFaxEmail(ContenutoDocumento doc, String quadro, String file) {
  super(doc, quadro);
  inizializzaRisorse(file);
  telefono=leggiRisorse("telefono");
  fax=leggiRisorse("fax");
}

/**<contract>
/** Verifica che telefono e fax, se compilati, siano numerici
* @effect 1011 - "Dato non numerico"
* </contract>*/
protected void liquidaComponente(){
  if (S(telefono).length()!=0 && !Util.isNumericoAssoluto(S(telefono)))
    DIA(Costanti.BLOCCANTE_NO_BP, "1011", restituisciCodiceCampo("XX"+telefono), S(telefono));
  if (S(fax).length()!=0 && !Util.isNumericoAssoluto(S(fax)))
    DIA(Costanti.BLOCCANTE_NO_BP, "1011", restituisciCodiceCampo("XX"+fax), S(fax));
}
}
