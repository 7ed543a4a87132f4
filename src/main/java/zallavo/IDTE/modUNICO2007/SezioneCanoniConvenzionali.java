/*
 * Checks every filled row of the section in every module and reports findings through DIA with a
 * severity and a message code. Fields are keyed as section code + 3-digit row + 3-digit column +
 * 8-digit module. Each row needs its columns present, a valid row reference in columns 001 and
 * 002, and in-range date, year and code values.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Controlli sulle righe della sezione dei canoni convenzionali.
 */
public class SezioneCanoniConvenzionali  extends  Sezione{
   public SezioneCanoniConvenzionali(ContenutoDocumento doc, String quadro,long  numMaxMod,int primaRiga, int ultimaRiga) {
      super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
   }

   protected void liquidaComponente() {
      String modello,riga,rigaRif,moduloRif;
      int indriga,indmod;
      // Modules run from 1 to getNumMaxMod() and rows from primaRiga to ultimaRiga, both
      // inclusive; module 1 yields "00000001", the form compared against below.
      for (indmod=1;indmod<=this.getNumMaxMod();indmod++) {
         modello=Util.formNum(8,indmod);
         rigaRif="";
         moduloRif="";
         for (indriga=this.primaRiga;indriga<=this.ultimaRiga;indriga++) {
            riga=Util.formNum(3,indriga);
            if (doc.dich.esisteQuadroRigaModello(this.quadro+riga+modello)) {
               if (!doc.dich.esisteCampo(this.quadro+riga+"001"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"001"+modello,"");
               if (!doc.dich.esisteCampo(this.quadro+riga+"002"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"002"+modello,"");
               // Columns 001 and 002 are read as integers and rebuilt into row and module key
               // parts, so a row may point at a row in another module; values 3 and 1 give "003"
               // and "00000001".
               rigaRif=Util.formNum(3,I(this.quadro+riga+"001"+modello));
               moduloRif=Util.formNum(8,I(this.quadro+riga+"002"+modello));
               int rcAppo=Costanti.WARNING_CONTROLLI;
               // A reference mismatch is reported with severity 4 for the first module and
               // WARNING_CONTROLLI for later ones.
               if (modello.equals("00000001")) rcAppo=4;
               if (D(this.quadro+riga+"001"+modello)!=0 &&
                   D(this.quadro+riga+"002"+modello)!=0) {
                  // The referenced row's column 002 must be 8; only then, and only if it has a
                  // column 009, is that compared as text with this row's column 008.
                  if (D(this.quadro+rigaRif+"002"+moduloRif)!=8) {
                     DIA(Costanti.WARNING_CONTROLLI,"4430",this.quadro+riga+"001"+modello,"");
                  } else if (doc.esisteCampo(this.quadro+rigaRif+"009"+moduloRif) && !S(this.quadro+rigaRif+"009"+moduloRif).equals(S(this.quadro+riga+"008"+modello))) {
                      DIA(rcAppo,"4541",this.quadro+riga+"001"+modello,"");
                  }
               }
               if (!doc.dich.esisteCampo(this.quadro+riga+"003"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"003"+modello,"");
               else if (!Util.controlloData(S(this.quadro+riga+"003"+modello)) && Costanti.ASSISTENZA) {
                  DIA(Costanti.WARNING_CONTROLLI,"1015",this.quadro+riga+"003"+modello,"");
               } else if (!Util.isData1compresatraData2eData3(S(this.quadro+riga+"003"+modello),"01011995","3101"+String.valueOf(Costanti.ANNO_PRESENTAZIONE+1))) {
                  DIA(Costanti.WARNING_CONTROLLI,"1012",this.quadro+riga+"003"+modello,"");
               }
               if (!doc.dich.esisteCampo(this.quadro+riga+"004"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"004"+modello,"");
               if (!doc.dich.esisteCampo(this.quadro+riga+"005"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"005"+modello,"");
               // Column 006 is optional, but when present must lie between 1992 and
               // ANNO_PRESENTAZIONE inclusive.
               if (doc.dich.esisteCampo(this.quadro+riga+"006"+modello) && (D(this.quadro+riga+"006"+modello)< 1992 || D(this.quadro+riga+"006"+modello)>Costanti.ANNO_PRESENTAZIONE))
                  DIA(Costanti.CONFERMA,"1012",this.quadro+riga+"006"+modello,"");
               if (!doc.dich.esisteCampo(this.quadro+riga+"009"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"009"+modello,"");
               if (!doc.dich.esisteCampo(this.quadro+riga+"007"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"007"+modello,"");
               if (!doc.dich.esisteCampo(this.quadro+riga+"008"+modello))
                  DIA(Costanti.CONFERMA,"1016",this.quadro+riga+"008"+modello,"");
               else if (!ComuniProvincia.esisteCodCat(S(this.quadro+riga+"008"+modello)))
                  DIA(16,"1012",this.quadro+riga+"008"+modello,S(this.quadro+riga+"008"+modello));
            }
         }
      } 
   }
}
