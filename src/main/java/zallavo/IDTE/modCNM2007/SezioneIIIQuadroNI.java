/*
 * Requires column 001 to be non-zero on every existing row from 14 to 18 of quadro NI, in each
 * module. Confirmation 1016 is raised with the field code when it is zero.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneIIIQuadroNI extends Sezione
{
  protected void liquidaComponente()
  {
    for (int indmod=1;indmod<=getNumMaxMod();indmod++)
    {
      String modulo=Util.formNum(8,indmod);

      for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++)
      {
        String riga=Util.formNum(3,indriga);

        if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
        {
          // The existence check uses the quadro, row and module joined together, while the field
          // code puts column 001 between the row and the module.
          String codice=quadro+riga+"001"+modulo;
          if (L(codice)==0)
            DIA(Costanti.CONFERMA,"1016",codice,"");
          
        }
      }
    }
  }

  public SezioneIIIQuadroNI(ContenutoDocumento doc, long numMaxmod)
  {
    super(doc,"NI",numMaxmod,14,18);
  }
}
