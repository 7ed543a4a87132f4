/*
 * Runs the inherited foreign-income credit logic on rows 1 to 3 of quadro MR. When Inf.MONDIALE is
 * false, the crediti-reset flag is turned off. In that case, if any row in the range exists,
 * blocking error 5722 is raised instead of running the parent's processing.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneIAQuadroMR extends SezioneRedditiEsteriComma1
{
  public SezioneIAQuadroMR(ContenutoDocumento doc, long numMaxMod, String file, double riepilogativo_reddito_complessivo, double riepilogativo_imposta_lorda, double riepilogativo_imposta_netta)
  {
    super(doc,"MR",numMaxMod,1,3,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda,riepilogativo_imposta_netta);
  }

  protected void liquidaComponente()
  {
    boolean errore=false;

    if (!Inf.MONDIALE)
    {
      super.setAzzera_quadro_crediti(false);

      // The loop stops at the first existing row, because a single row is enough to raise the
      // error.
      for (int i=primaRiga;i<=ultimaRiga && !errore;i++)
        if (doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i)))
          errore=true;
    }

    if (errore)
      DIA(Costanti.BLOCCANTE_NO_BP,"5722",quadro,"");
    else
      super.liquidaComponente();
  }
}
