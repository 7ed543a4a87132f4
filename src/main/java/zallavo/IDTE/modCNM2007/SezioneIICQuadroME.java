/*
 * Sets up the inherited credit section with row 32 and tax-code field ME027001. For each module,
 * inserisci copies row 31 column 4 into row 33 column 3, and row 31 column 5 into row 34 column 3.
 * controlla checks those same equalities at confirmation level.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;

public class SezioneIICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti
{
  public SezioneIICQuadroME(ContenutoDocumento doc, String quadro, long numMaxMod)
  {
    super(doc,quadro,numMaxMod,new int[] { 32 },new String[] { "ME027001" },new TabellaCreditiEsteriComma6());
  }

  protected void inserisci()
  {
    for (int indmod=1;indmod<=getNumMaxMod();indmod++)
    {
      String modello=Util.formNum(8,indmod);

      String codice=quadro+"033003"+modello;
      // Each module reads its own row 31, so the values never cross modules.
      inserisciCampo(codice,L(quadro+"031004"+modello));
      codice=quadro+"034003"+modello;
      inserisciCampo(codice,L(quadro+"031005"+modello));
    }
  }

  protected void controlla()
  {
    for (int indmod=1;indmod<=getNumMaxMod();indmod++)
    {
      String modello=Util.formNum(8,indmod);

      String codice=codice_fiscale[0]+modello;
      // Warning 5739 goes on the tax-code field when three things hold: any of rows 32 to 37
      // exists in the module, the tax code reads as zero, and column 002 of the same quadro and
      // row does not exist. For ME027001, that alternative field is ME027002 followed by the
      // module.
      if ((doc.dich.esisteQuadroRigaModello(quadro,"032",modello) ||
           doc.dich.esisteQuadroRigaModello(quadro,"033",modello) ||
           doc.dich.esisteQuadroRigaModello(quadro,"034",modello) ||
           doc.dich.esisteQuadroRigaModello(quadro,"035",modello) ||
           doc.dich.esisteQuadroRigaModello(quadro,"036",modello) ||
           doc.dich.esisteQuadroRigaModello(quadro,"037",modello)) &&
          L(codice)==0 && !doc.dich.esisteCampo(codice_fiscale[0].substring(0,5)+"002"+modello))
        DIA(Costanti.CONFERMA,"5739",codice,"");

      codice=quadro+"033003"+modello;
      controllaUguaglianza(codice,L(quadro+"031004"+modello),Costanti.CONFERMA);
      codice=quadro+"034003"+modello;
      controllaUguaglianza(codice,L(quadro+"031005"+modello),Costanti.CONFERMA);
    }
  }
}
