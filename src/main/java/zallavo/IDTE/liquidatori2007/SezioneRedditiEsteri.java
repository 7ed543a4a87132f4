package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Crediti d'imposta per i redditi prodotti all'estero. Per ogni riga presente della sezione,
 * controllata la riga, accumula nel quadro dei crediti, alla riga del suo anno, la quota
 * d'imposta italiana sul reddito estero (colonna 2: imposta lorda per reddito estero su
 * reddito complessivo) e l'imposta estera (colonna 3); la colonna 1 e' l'anno. I codici delle
 * colonne della sezione e il quadro dei crediti sono letti dal file di risorse: anno,
 * reddito_estero, imposta_estera, codice_fiscale, codice_identificativo_estero e
 * quadro_crediti.
 */
public class SezioneRedditiEsteri extends Sezione {
/** Colonna del codice fiscale, vuota se la sezione non lo prevede */
protected String codice_fiscale;
/** Colonna del codice identificativo estero, vuota se la sezione non lo prevede */
protected String codice_identificativo_estero;
/** Colonna dell'anno */
protected String anno;
private String reddito_estero;
private String imposta_estera;
/** Quadro dei crediti */
private String quadro_crediti;
private double redditoComplessivo;
private double impostaLorda;
/** Se true il quadro dei crediti e' azzerato prima del calcolo */
private boolean azzera_quadro_crediti = true;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param numMaxMod Numero massimo dei moduli
* @param primaRiga Prima riga della sezione
* @param ultimaRiga Ultima riga della sezione
* @param file Nome del file di risorse con i codici delle colonne
* @param redditoComplessivo Reddito complessivo
* @param impostaLorda Imposta lorda
* @param impostaNetta Imposta netta
* @param aliquote Aliquote dell'imposta per anno
*/
public SezioneRedditiEsteri(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String file,
  double redditoComplessivo, double impostaLorda, double impostaNetta, double[] aliquote) {
  super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
  this.redditoComplessivo=redditoComplessivo;
  this.impostaLorda=impostaLorda;
  inizializzaRisorse(file);
  codice_fiscale=leggiRisorse("codice_fiscale");
  codice_identificativo_estero=leggiRisorse("codice_identificativo_estero");
  anno=leggiRisorse("anno");
  reddito_estero=leggiRisorse("reddito_estero");
  imposta_estera=leggiRisorse("imposta_estera");
  quadro_crediti=leggiRisorse("quadro_crediti");
}

/**
* Con false i crediti si aggiungono a quelli gia' nel quadro dei crediti.
*/
protected void setAzzera_quadro_crediti(boolean azzera_quadro_crediti) {
  this.azzera_quadro_crediti=azzera_quadro_crediti;
}

/**
* Controlli ulteriori sulla riga, per le sezioni derivate.
* @return true se la riga entra nel calcolo dei crediti
*/
protected boolean altriControlli(String quadro, String riga, String modello, boolean rigoOK) {
  return rigoOK;
}

/**<contract>
/** Controlla le righe e accumula i crediti per anno
* @effect 1016 - "Manca l'anno"
* </contract>*/
protected void liquidaComponente(){
  if (azzera_quadro_crediti)
    doc.dich.eliminaQuadro(quadro_crediti);
  for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
    String modello=Util.formNum(8,indmod);
    for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++) {
      String riga=Util.formNum(3,indriga);
      if (!doc.dich.esisteQuadroRigaModello(quadro+riga+modello))
        continue;
      boolean rigoOK=true;
      String codice=quadro+riga+anno+modello;
      if (L(codice)==0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        rigoOK=false;
      }
      if (altriControlli(quadro, riga, modello, rigoOK))
        aggiornaCrediti(L(codice), D(quadro+riga+reddito_estero+modello), D(quadro+riga+imposta_estera+modello));
    }
  }
}

/**
* Aggiunge i valori alla riga dell'anno nel quadro dei crediti, o alla prima riga libera.
*/
private void aggiornaCrediti(long annoReddito, double redditoEstero, double impostaEstera) {
  double quota=0;
  if (redditoComplessivo>0)
    quota=impostaLorda*redditoEstero/redditoComplessivo;
  for (int indriga=1; indriga<=99; indriga++) {
    String riga=quadro_crediti+Util.formNum(3,indriga);
    if (L(riga+"001"+mod1)==0 || L(riga+"001"+mod1)==annoReddito) {
      inserisciCampo(riga+"001"+mod1, annoReddito);
      inserisciCampo(riga+"002"+mod1, D(riga+"002"+mod1)+quota);
      inserisciCampo(riga+"003"+mod1, D(riga+"003"+mod1)+impostaEstera);
      return;
    }
  }
}
}
