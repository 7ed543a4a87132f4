/*
 * Sums chosen columns over a range of rows in every module of a section. Each sum is stored in the
 * section's last row of module 00000001, one column left of the summed column, and is then
 * checked. Before a present row is summed, controlli requires its field 001. When enabled, a
 * consolidating first row is also read one column to the left.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class TotaliImporti extends Sezione {

  protected int [] numColonne;
  protected boolean esisteConsolidante;
  protected void controlli(String quadro, String riga, String modulo) {
    String codice;
    /*il campo 001 deve essere presente, tranne che nella riga consolidante*/
    codice = quadro + riga + "001" + modulo;
    // With esisteConsolidante, row primaRiga is the consolidating row and is exempt.
    if (!esisteConsolidante || !riga.equals(Util.formNum(3, primaRiga)))
      if (!doc.dich.esisteCampo(codice)) 
        DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
  }
  
  protected void liquidaComponente() {
    String codice;
         
    long [] totali = new long[numColonne.length];
    for (int i = 0; i < numColonne.length; i++)   {
      totali[i] = 0;
    }

    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)  {
      String modulo = Util.formNum(8, indmod);
      // Rows primaRiga to ultimaRiga-1 are summed, and ultimaRiga receives the total. With the
      // default column {2} and rows 1-5, column 002 of rows 001-004 is summed into column 001 of
      // row 005.
      for(int indriga = primaRiga; indriga<=ultimaRiga-1; indriga++) {
        String riga = Util.formNum(3, indriga); 
        if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))  {
          /*se esiste la riga controllo i campi obbligatori*/
          controlli(quadro, riga, modulo);
          for (int i = 0; i < numColonne.length; i++)   {
            /*nella riga consolidante leggo la colonna precedente (numColonne -1)
             * mentre per le altre righe leggo le colonne indicate*/
            if (indriga == primaRiga && esisteConsolidante)
              codice = quadro + riga + Util.formNum(3, numColonne[i]-1) + modulo;
            else
              codice = quadro + riga + Util.formNum(3, numColonne[i]) + modulo;          
            totali[i] += L(codice);
          }          
        }
      }
    }              
    for (int i = 0; i < numColonne.length; i++)   {
      // Each total is passed to inserisciCampo and then to controllaUguaglianza with blocking
      // severity.
      codice = quadro + Util.formNum(3, ultimaRiga) + Util.formNum(3, numColonne[i]-1) + "00000001";
      inserisciCampo(codice, totali[i]);
      controllaUguaglianza(codice, totali[i], Costanti.BLOCCANTE_NO_BP); 
    }
  
  }

  public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, int ultimaRiga) {
    this(doc, quadro, numMaxmod, primaRiga, ultimaRiga, false);
  }
  
  public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, int ultimaRiga, 
                       boolean esisteRigoConsolidante) {
    // Defaults to summing column 002 only.
    this(doc,quadro,numMaxmod,primaRiga,ultimaRiga,new int[]{2},esisteRigoConsolidante);
  }
  
   public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, 
               int ultimaRiga, int[] nColonne, boolean esisteRigoConsolidante) {
    super(doc, quadro, numMaxmod, primaRiga, ultimaRiga);
    numColonne= nColonne;
    esisteConsolidante = esisteRigoConsolidante;
  }
}
