/*
 * Runs the inherited foreign-income credit logic on rows 4 to 8 of quadro MR, always with the
 * crediti-reset flag turned off.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;

public class SezioneIBQuadroMR extends SezioneRedditiEsteriComma1
{
  public SezioneIBQuadroMR(ContenutoDocumento doc, long numMaxMod, String file, double riepilogativo_reddito_complessivo, double riepilogativo_imposta_lorda, double riepilogativo_imposta_netta)
  {
    super(doc,"MR",numMaxMod,4,8,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda,riepilogativo_imposta_netta);
  }

  protected void liquidaComponente()
  {
    // The flag is set before delegating, so the parent's processing runs with it.
    super.setAzzera_quadro_crediti(false);

    super.liquidaComponente();
  }
}
