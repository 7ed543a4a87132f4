/*
 * Lets the foreign income credit computation on rows 1-5 of quadro ME run only when Inf.MONDIALE
 * holds, by wrapping the inherited liquidaComponente; otherwise the section only reports rows that
 * are present.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneIAQuadroME extends SezioneCreditiRedditiEsteriComma6
{
  public SezioneIAQuadroME(ContenutoDocumento doc, long numMaxMod, String file, long riepilogativo_reddito_complessivo, long riepilogativo_imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti)
  {
    // Fixes quadro ME and rows 1 to 5; every other argument goes to the superclass unchanged.
    super(doc,"ME",numMaxMod,1,5,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda,tabellaCrediti);
  }

  /**
   * Without Inf.MONDIALE, any filled row 1-5 raises blocking 5741 and nothing is computed. With
   * it, only the superclass computation runs.
   */
  protected void liquidaComponente()
  {
    boolean errore=false;

    // The loop stops at the first row found, so later rows are not read.
    if (!Inf.MONDIALE)
      for (int i=primaRiga;i<=ultimaRiga && !errore;i++)
        if (doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i)))
          errore=true;

    if (errore)
      DIA(Costanti.BLOCCANTE_NO_BP,"5741",quadro,"");

    if (Inf.MONDIALE)
      super.liquidaComponente();
  }
}
