/*
 * Applies the Inf.MONDIALE restriction to the ME blocks for credits carried over from earlier
 * years. Unlike the other ME sections, these blocks are given as a list of starting rows, each
 * covering six rows. The constructor supplies three blocks and two separate tables, one for
 * credits and one for excesses.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti
{
  protected void liquidaComponente()
  {
    boolean errore=false;

    // For a start of 9 the inner loop reads rows 9 to 14. Once errore is set, each later inner
    // loop exits at once, so the outer loop only runs out.
    if (!Inf.MONDIALE)
      for (int numStatiEsteri=0;numStatiEsteri<righe.length;numStatiEsteri++)
        for (int i=righe[numStatiEsteri];i<=righe[numStatiEsteri]+5 && !errore;i++)
          if (doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i)))
            errore=true;

    // Blocking 5743 is raised at most once; the superclass computation runs only with
    // Inf.MONDIALE.
    if (errore)
      DIA(Costanti.BLOCCANTE_NO_BP,"5743",quadro,"");

    if (Inf.MONDIALE)
      super.liquidaComponente();
  }

  public SezioneICQuadroME(ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti, TabellaCreditiEsteriComma6 tabellaEccedenze)
  {
    // Blocks start at rows 9, 15 and 21, and each is paired with field B2.
    super(doc,"ME",numMaxMod,new int[] { 9,15,21 },new String[] { "B2","B2","B2" },tabellaCrediti,tabellaEccedenze);
  }
}
