/*
 * Validates every existing row of the configured quadro in each module from 1 to getNumMaxMod,
 * using the four column identifiers given to the constructor. Each field code is the quadro, the
 * three-digit row, the column and the eight-digit module. A missing or zero field raises
 * confirmation 1016. A year later than the period end raises 1012 at level 16.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneCreditiImpostaImpreseTrasferite extends Sezione
{
  /**
   * These are the column identifiers placed between the row and the module. An empty CF_cedente
   * turns off the check on the ceding party's tax code.
   */
  private String codice_credito, anno, CF_cedente, importo;

  protected void liquidaComponente()
  {
    for (int m = 1; m <= getNumMaxMod(); m++)
    {
      String modello=Util.formNum(8,m);

      for (int r = primaRiga; r <= ultimaRiga; r++)
      {
        String riga=Util.formNum(3,r);

        if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello))
        {
          String codice;

          // Codice del credito di imposta
          codice=quadro+riga+codice_credito+modello;
          // The credit code only has to exist, so a zero value passes here, unlike the other three
          // fields.
          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA,"1016",codice,S(codice));

          // Anno di competenza
          codice=quadro+riga+anno+modello;
          if (L(codice)==0)
            DIA(Costanti.CONFERMA,"1016",codice,"");
          else
            if (L(codice)>Long.parseLong(Inf.DATA_FINE.substring(4,8)))
              DIA(16,"1012",codice,S(codice));

          // Codice fiscale del cedente
          codice=quadro+riga+CF_cedente+modello;
          if (!CF_cedente.equals("") && L(codice)==0)
            DIA(Costanti.CONFERMA,"1016",codice,"");

          // Importo dell’utilizzo in diminuzione
          codice=quadro+riga+importo+modello;
          if (L(codice)==0)
            DIA(Costanti.CONFERMA,"1016",codice,"");
        }
      }
    }
  }

  public SezioneCreditiImpostaImpreseTrasferite(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String codice_credito, String anno, String CF_cedente, String importo)
  {
    super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
    this.codice_credito=codice_credito;
    this.anno=anno;
    this.CF_cedente=CF_cedente;
    this.importo=importo;
  }
}
