/*
 * Gates the credit determination on rows 6-8 of quadro ME behind Inf.MONDIALE, as the rows 1-5
 * section does, but with message 5742.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneIBQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6
{
  /**
   * Rows 6-8 of ME. Outside Inf.MONDIALE, any filled row raises blocking 5742 and nothing is
   * computed; inside it, only the superclass runs.
   */
  protected void liquidaComponente()
  {
    boolean errore=false;

    // Scanning stops at the first row present, so 5742 is raised once for the whole quadro, not
    // once per row.
    if (!Inf.MONDIALE)
      for (int i=primaRiga;i<=ultimaRiga && !errore;i++)
        if (doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i)))
          errore=true;

    if (errore)
      DIA(Costanti.BLOCCANTE_NO_BP,"5742",quadro,"");

    // Tested on its own, so without Inf.MONDIALE the method ends after the message, or does
    // nothing when all rows are empty.
    if (Inf.MONDIALE)
      super.liquidaComponente();
  }

  public SezioneIBQuadroME(ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti)
  {
    // Only the credit table is passed, with no file or summary totals.
    super(doc,"ME",numMaxMod,6,8,tabellaCrediti);
  }
}
