package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.modSCE.ModelloSCE07;

/**
 * Controlli sul protocollo delle dichiarazioni presentate tramite banche e poste (fornitori 7 e 8),
 * con le regole di ModelloSCE07.controlloProtocolloBanchePoste. I codici dei campi sono letti dal
 * file di risorse: protocollo, pacco, sequenza, cab e altricasi2.
 */
public class BanchePoste extends Sezione {
private int tipo_fornitore;
/** Modello della dichiarazione, ad esempio "UNI07": le prime tre lettere sono il tipo del protocollo */
private String modello;
private String protocollo;
private String pacco;
private String sequenza;
private String cab;
private String altricasi2;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
* @param modello Modello della dichiarazione
* @param file Nome del file di risorse con i codici dei campi
*/
public BanchePoste(ContenutoDocumento doc, String quadro, int tipo_fornitore, String modello, String file) {
  super(doc, quadro);
  this.tipo_fornitore=tipo_fornitore;
  this.modello=modello;
  inizializzaRisorse(file);
  protocollo=leggiRisorse("protocollo");
  pacco=leggiRisorse("pacco");
  sequenza=leggiRisorse("sequenza");
  cab=leggiRisorse("cab");
  altricasi2=leggiRisorse("altricasi2");
}

/**<contract>
/** Verifica protocollo, pacco, sequenza e C.A.B. per banche e poste; per gli altri fornitori
* il protocollo deve essere vuoto
* @effect 1070 - "Protocollo errato" (di avvertimento se il tipo del protocollo e' solo diverso dal modello)
*         1072 - "Pacco errato"
*         1073 - "Sequenza errata"
*         1095 - "Manca il C.A.B."
*         1300 - "Protocollo indicato da un fornitore diverso da banche e poste"
* </contract>*/
protected void liquidaComponente(){
  if (tipo_fornitore!=7 && tipo_fornitore!=8) {
    if (S(protocollo).length()!=0)
      DIA(Costanti.BLOCCANTE, "1300", restituisciCodiceCampo("XX"+protocollo), S(protocollo));
    return;
  }
  String[] rcProt=ModelloSCE07.controlloProtocolloBanchePoste(S(protocollo), S(pacco), D(sequenza), modello,
    tipo_fornitore, I(altricasi2), I(cab), Costanti.ANNO_PRESENTAZIONE);
  if (rcProt[0].equals("1070"))
    DIA(Costanti.BLOCCANTE, "1070", restituisciCodiceCampo("XX"+protocollo), S(protocollo));
  // A type that differs from the model is only a warning, reported as 1070 as in ModelloSCE07.
  else if (rcProt[1].equals("1071"))
    DIA(Costanti.WARNING, "1070", restituisciCodiceCampo("XX"+protocollo), S(protocollo));
  if (rcProt[2].equals("1072"))
    DIA(Costanti.BLOCCANTE, "1072", restituisciCodiceCampo("XX"+pacco), S(pacco));
  if (rcProt[3].equals("1073"))
    DIA(Costanti.BLOCCANTE, "1073", restituisciCodiceCampo("XX"+sequenza), S(sequenza));
  if (rcProt[4].equals("1095"))
    DIA(Costanti.BLOCCANTE, "1095", restituisciCodiceCampo("XX"+cab), S(cab));
}
}
