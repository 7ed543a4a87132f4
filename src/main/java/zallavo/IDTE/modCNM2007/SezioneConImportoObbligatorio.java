/*
 * Adds a rule to the inherited totals checks: every configured column of each checked row must be
 * non-zero, and confirmation 1016 is raised for each one that is zero. On the first row, when the
 * consolidante flag is set, each column number is reduced by one before the field code is built.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class SezioneConImportoObbligatorio extends TotaliImporti
{
  protected void controlli(String quadro, String riga, String modulo)
  {
    super.controlli(quadro, riga, modulo);

    for (int i=0;i<super.numColonne.length;i++)
    {
      String codice;
      // Sul rigo del consolidante le colonne sono spostate di una posizione
      if (riga.equals(Util.formNum(3,super.primaRiga)) && super.esisteConsolidante)
        codice=quadro+riga+Util.formNum(3,super.numColonne[i]-1)+modulo;
      else
        codice=quadro+riga+Util.formNum(3,super.numColonne[i])+modulo;

      if (L(codice)==0)
        DIA(Costanti.CONFERMA,"1016",codice,"");
    }

  }

  public SezioneConImportoObbligatorio(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, int ultimaRiga, int[] numColonne, boolean esisteRigoConsolidante)
  {
    super(doc,quadro,numMaxmod,primaRiga,ultimaRiga,numColonne,esisteRigoConsolidante);
  }
}
