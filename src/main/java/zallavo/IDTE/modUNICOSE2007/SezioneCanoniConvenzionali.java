/*
 * Checks each row from primaRiga to ultimaRiga in every module of a section, for rows that exist.
 * It reports missing required columns, then follows columns 001 and 002 as a row and module number
 * to another row of the same section. That row's column 002 must equal 8 and its column 010 must
 * match this row's column 008. It also checks the date in column 003, the year in column 006 and
 * the cadastral code in column 008.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneCanoniConvenzionali extends Sezione {

  public SezioneCanoniConvenzionali(ContenutoDocumento doc, String quadro,
	   long numMaxMod, int primaRiga, int ultimaRiga) {
    super( doc, quadro,numMaxMod,primaRiga,ultimaRiga);
  }

  protected void liquidaComponente() {
		
	for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
      String modello = Util.formNum(8,indmod);
      String Riga = "";
      String Modulo = "";	
		
	  for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {

	    String riga = Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello(quadro+riga+modello)) {
		  if(!doc.dich.esisteCampo(quadro+riga+"001"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modello,"");
		  }

          if(!doc.dich.esisteCampo(quadro+riga+"002"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modello,"");
	      }
		
		  // The referenced row and module numbers are padded to build field codes: 5 and 2 become
		  // "005" and "00000002".
		  Riga = Util.formNum(3,I(quadro+riga+"001"+modello));
		  Modulo = Util.formNum(8,I(quadro+riga+"002"+modello));
		  int rcAppo = Costanti.WARNING_CONTROLLI;
		
	      // A mismatch found on the first module is reported at severity 4; on other modules it is
	      // reported at WARNING_CONTROLLI.
	      if(modello.equals("00000001")) rcAppo = 4;
		  
          if (D(quadro+riga+"001"+modello) != 0 &&
              D(quadro+riga+"002"+modello) != 0) {
		    // The cross-reference check runs only when both reference columns are nonzero.
		    if (D(quadro+Riga+"002"+Modulo) != 8) {
              DIA(Costanti.WARNING_CONTROLLI, "4430", quadro+riga+"001"+modello,"");
		    } else {
			  if (doc.esisteCampo(quadro+Riga+"010"+Modulo) &&
			      !S(quadro+Riga+"010"+Modulo).equals(S(quadro+riga+"008"+modello))) {
                DIA(rcAppo, "4541", quadro+riga+"001"+modello,"");
	 	      }
	        }
		  }
		
		
	      // The date's format is checked only in assistance mode; the date must fall between 1
	      // January 1995 and 31 January of the year after the presentation year.
	      if(!doc.dich.esisteCampo(quadro+riga+"003"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"003"+modello,"");
	      }
	      else if (!Util.controlloData(S(quadro+riga+"003"+modello)) && Costanti.ASSISTENZA) 
            DIA(Costanti.WARNING_CONTROLLI, "1015", quadro+riga+"003"+modello,"");
	      else if (!Util.isData1compresatraData2eData3(S(quadro+riga+"003"+modello),
          		  "01011995" ,"3101"+(Costanti.ANNO_PRESENTAZIONE+1))) 
            DIA(Costanti.WARNING_CONTROLLI,"1012",quadro+riga+"003"+modello,"");
		
          if(!doc.dich.esisteCampo(quadro+riga+"004"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"004"+modello,"");
	      }
		
          if(!doc.dich.esisteCampo(quadro+riga+"005"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"005"+modello,"");
	      }

          // Column 006 is optional, but when present it must be a year from 1992 to the
          // presentation year.
          if(doc.dich.esisteCampo(quadro+riga+"006"+modello)) {
            if (D(quadro+riga+"006"+modello) < 1992 ||
          		D(quadro+riga+"006"+modello) > Costanti.ANNO_PRESENTAZIONE) 
              DIA(Costanti.CONFERMA,"1012",quadro+riga+"006"+modello,"");
	      }
		
          if(!doc.dich.esisteCampo(quadro+riga+"009"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"009"+modello,"");
	      }
		
          if(!doc.dich.esisteCampo(quadro+riga+"007"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"007"+modello,"");
	      }


          // Column 008 must be present and a code that ComuniProvincia.esisteCodCat recognises; an
          // unknown code is reported at severity 16.
          if(!doc.dich.esisteCampo(quadro+riga+"008"+modello)) {
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"008"+modello,"");
          } else
            if (!ComuniProvincia.esisteCodCat(S(quadro+riga+"008"+modello)))
          	  DIA(16,"1012",quadro+riga+"008"+modello,
          	  S(quadro+riga+"008"+modello));
		}
      }
	}
  }
}
