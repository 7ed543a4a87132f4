package zallavo.IDTE.liquidatori2007;

/**
 * Clausola di salvaguardia: confronta l'imposta netta determinata con le regole del 2002, con
 * quelle del 2004 e con quelle correnti, e scrive l'anno delle regole piu' favorevoli (0 se sono
 * quelle correnti). I codici dei campi sono letti dal file di risorse: imposta_2002,
 * imposta_2004, imposta_corrente e anno, il campo in cui scrivere l'anno.
 */
public class SezioneClausolaSalvaguardia extends Sezione {
private String imposta_2002;
private String imposta_2004;
private String imposta_corrente;
private String anno;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param file Nome del file di risorse con i codici dei campi
*/
public SezioneClausolaSalvaguardia(ContenutoDocumento doc, String file) {
  super(doc, "");
  inizializzaRisorse(file);
  imposta_2002=leggiRisorse("imposta_2002");
  imposta_2004=leggiRisorse("imposta_2004");
  imposta_corrente=leggiRisorse("imposta_corrente");
  anno=leggiRisorse("anno");
}

/**
* Scrive l'anno delle regole con l'imposta netta minore.
*/
protected void liquidaComponente(){
  long annoClausola=0;
  long minima=L(imposta_corrente);
  // Only a strictly lower tax moves away from the current rules, and 2002 wins only over both.
  if (L(imposta_2004)<minima) {
    annoClausola=2004;
    minima=L(imposta_2004);
  }
  if (L(imposta_2002)<minima)
    annoClausola=2002;
  inserisciCampo(anno, annoClausola);
}
}
