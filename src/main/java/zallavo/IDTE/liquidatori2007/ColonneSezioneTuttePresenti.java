package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
* Questa classe verifica che in un quadro dinamico siano presenti, in ciascuna riga, tutte le colonne indicate
*/
public class ColonneSezioneTuttePresenti extends Sezione{
/** Elenco delle colonne comuni a tutti i moduli */
protected int numColonne[];
/** Identificativo del messaggio di errore */
protected int rc;

protected void liquidaComponente(){
  // Modules run from 1 to getNumMaxMod() and are formatted with width 8 before being joined into
  // codes.
  for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
    String modulo=Util.formNum(8,indmod);

    for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++) {
      String riga=Util.formNum(3,indriga);
      // se la riga è presente
      if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo)){
       // per tutte le colonne elencate...
       for (int i=0; i<numColonne.length ; i++) {
        // The field code is quadro, row, column and module, in that order.
        String codice = quadro+riga+Util.formNum(3,numColonne[i])+modulo;
        // ...se non sono valorizzate
        if (!doc.dich.esisteCampo(codice)){
          // segnala l'errore
          DIA(rc, "1016",  codice, "");
        }
       }
      }
    }
  }
}

/**
* Costruttore.
* @param doc Documento
* @param quadro Codice del quadro
* @param numMaxmod Numero massimo di moduli
* @param primaRiga Numero della prima riga
* @param ultimaRiga Numero dell'ultima riga
* @param nColonne Colonne da controllare
* @param rc Identificativo messaggio di errore
*/
public ColonneSezioneTuttePresenti(ContenutoDocumento doc, String quadro,
  long numMaxmod, int primaRiga, int ultimaRiga, int nColonne[], int rc) {

  super(doc, quadro, numMaxmod, primaRiga, ultimaRiga);
  numColonne=nColonne;
  this.rc=rc;
}
}
