/*
 * Adds a rule to the inherited totals checks for the acconti rows that the constructor sets up:
 * quadro NX, rows 56 to 62, columns 2, 3 and 4, with the consolidante flag on. Every row except
 * the first must have at least one of the three columns non-zero.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class SezioneAccontiVersati extends TotaliImporti
{  
protected void controlli(String quadro, String riga, String modulo)
  {
    super.controlli(quadro, riga, modulo);
    
    String colonnaEccedenza=Util.formNum(3,super.numColonne[0]);
    String colonnaIacconto=Util.formNum(3,super.numColonne[1]);
    String colonnaIIacconto=Util.formNum(3,super.numColonne[2]);
    
    // When all three columns are zero, the confirmation 5703 is reported on the second-acconto
    // column's field.
    String codice=quadro+riga+colonnaIIacconto+modulo;
    // Escluso il primo rigo, almeno una colonna deve essere valorizzata
    if (!riga.equals(Util.formNum(3,super.primaRiga))) {      
    // Each field code is the quadro, the row, the column number formatted to three digits, and the
    // module.
    if (L(codice)==0 &&
        L(quadro+riga+colonnaEccedenza+modulo)==0 &&
        L(quadro+riga+colonnaIacconto+modulo)==0){
         DIA(Costanti.CONFERMA,"5703",codice,"");
    	}
    }

  }
  

  public SezioneAccontiVersati(ContenutoDocumento doc, long numMaxMod)
  {
    super(doc,"NX",numMaxMod,56,62,new int[] { 2,3,4},true);
  }  
}
