/*
 * Walks module numbers 1 to getNumMaxMod() and checks the rows of quadro in doc.dich, calling DIA
 * with a severity, a code and a field key whenever a check fails; keys join quadro, a 3-digit row,
 * a 3-digit field and an 8-digit module number from Util.formNum.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class SezioneRS extends zallavo.IDTE.liquidatori2007.Sezione
{
public SezioneRS(ContenutoDocumento contenuto,long nummaxmod) {super(contenuto,"RS",nummaxmod);}

// procedura di controllo sui campi della sezione

protected void liquidaComponente()
{
  String modulo,riga;
  boolean flagRS1;
  int indmod,indriga,rcAppoggio;

  rcAppoggio=Costanti.CONFERMA;
  // Code 4325 is raised with CONFERMA, or with 4 when ASSISTENZA is set.
  if(Costanti.ASSISTENZA)   rcAppoggio=4;

  indmod=1;

  while(indmod<=getNumMaxMod())
   {modulo=Util.formNum(8,indmod);

    flagRS1=false;

    // Any of rows 2 to 19, skipping 10 to 12, makes field RS001001 required.
    for(indriga=2;indriga<=19;indriga++)
     {if(indriga!=10&&indriga!=11&&indriga!=12)
       {if(doc.dich.esisteQuadroRigaModello(quadro,Util.formNum(3,indriga),modulo))flagRS1=true;}
     }

    if(flagRS1)
     {if(!doc.dich.esisteCampo("RS001001"+modulo))

       DIA(Costanti.CONFERMA,"1016","RS001001"+modulo,"");
     }

    if(doc.dich.esisteCampo("RS001001"+modulo))
     {if(!doc.dich.esisteQuadro(S("RS001001"+modulo)))
      DIA(rcAppoggio,"4325",quadro+"001"+"001"+modulo,S(quadro+"001"+"001"+modulo));}


    // Rows 2 to 5 give warning 4347 unless RS001001 is RF or RG.
    if((doc.dich.esisteQuadroRigaModello(quadro+"002"+modulo)||
      doc.dich.esisteQuadroRigaModello(quadro+"003"+modulo)||
      doc.dich.esisteQuadroRigaModello(quadro+"004"+modulo)||
      doc.dich.esisteQuadroRigaModello(quadro+"005"+modulo))&&
      !S("RS001001"+modulo).equals("RF")&&!S("RS001001"+modulo).equals("RG"))
      DIA(Costanti.WARNING_CONTROLLI,"4347",quadro+"001"+"001"+modulo,S(quadro+"001"+"001"+modulo));

    // ciclo di controllo sui quadri RS6,7,8,9

    for(indriga=6;indriga<=9;indriga++)

      {riga=Util.formNum(3,indriga);

       // Rows 6 to 9 are each checked only when present in this module.
       if(doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))

         {if(!doc.dich.esisteCampo(quadro+riga+"001"+modulo)) {DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"001"+modulo,"");}

          // A value of 50.01 gives 1027; field 003 may be negative only when 002 is exactly 50.00.
          if(D(quadro+riga+"002"+modulo)>50.00)

           {DIA(Costanti.BLOCCANTE_NO_BP,"1027",quadro+riga+"002"+modulo,S(quadro+riga+"002"+modulo));}

          if(D(quadro+riga+"002"+modulo)!=50.00&&D(quadro+riga+"003"+modulo)<0)

            DIA(Costanti.BLOCCANTE_NO_BP,"4116",quadro+riga+"003"+modulo,S(quadro+riga+"003"+modulo));

         }
      }



    indmod++;
   }

}

}
