package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Checks the INPS, INPDAP and INAIL blocks of quadro DC for one employee. Field keys are quadro +
 * rigo + a three-character field code + soggetto. Each method passes rc through every DIA or aggRc
 * call, so all findings fold into the returned code.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza{
	
   private String cfDip = "";
   private String codFiscDichiarante = "";
   protected int codGravDatiIncoerenti;
   
   boolean mancaRigo1INPS;
   boolean mancaRigo1INPDAP;
   boolean mancaRigo1INAIL;
   
   

   
   private int liquidaDCInailBlok(String numQuadro, String numRigo, String numSoggetto)
   {
      int rc = 0;
      
      String quadroRiga = numQuadro + numRigo;
      
      String codCat = "";
      
      boolean datiINAIL = dich.esisteAlmenoUnCampo(numQuadro, numRigo, new String[] {"081", "082", "083", "084"}, numSoggetto );
      
      
      
      // Same one-shot rule as for INPS: raised once, then the flag is cleared.
      if (mancaRigo1INAIL)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6057", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INAIL = false;
      }
      
      
      if (datiINAIL)
      {
    	  // Field 080 is required when any of 081 to 084 is present. controllaMatricolaINAIL runs
    	  // even when 080 is missing.
    	  if (!dich.esisteCampo(numQuadro, numRigo, "080", numSoggetto))
    		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6288",  quadroRiga + "080" + numSoggetto, "", "", "", cfDip);
	      rc = Util.aggRc(rc, controllaMatricolaINAIL(quadroRiga + "080" + numSoggetto, cfDip));
    	  	
      }
      
      
      // Field 079 alone is enough to run these checks, but it does not make 080 required.
      if (dich.esisteAlmenoUnCampo(
			  numQuadro, numRigo, new String[] {"079", "080", "081", "082", "083", "084"}, numSoggetto))
	  {
	      String codDataInizio = quadroRiga + "081" + numSoggetto;
	      String codDataFine   = quadroRiga + "082" + numSoggetto;
		      
	      
	      // Date congruence is checked only when both dates are present.
	      if (dich.esisteCampo(numQuadro, numRigo, "081", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "082", numSoggetto))
	    	  rc = Util.aggRc(rc, congruenzaGiorniMesi(codDataInizio, codDataFine, cfDip, codGravDatiIncoerenti));
	         
	      
	      String codiceComune = quadroRiga + "083" + numSoggetto;
	      String valComune = S(codiceComune);
	      
	      boolean isCodCom = dich.esisteCampo(numQuadro, numRigo, "083", numSoggetto);
	      boolean isPers   = dich.esisteCampo(numQuadro, numRigo, "084", numSoggetto);
	      
	      
	      if (isCodCom) 
	      {
	    	  codCat = valComune.substring(0, 1);
		      
	    	  // Codes starting with Z skip the table lookup.
	    	  if (!codCat.equals("Z") && !ComuniProvincia.esisteCodCat(valComune))
	    		   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", codiceComune, valComune, "", "", cfDip);
	      }
	      
	      
	      // Fields 083 and 084 are exclusive: giving both raises 6336, giving neither raises 6337.
	      if (isCodCom && isPers)
			  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6336",  quadroRiga + "083" + numSoggetto, S(quadroRiga + "083" + numSoggetto), "", "", cfDip);
		      
	      
	      if (!isCodCom && !isPers)
			  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6337",  quadroRiga + "083" + numSoggetto, "", "", "", cfDip);
      
	  }
      
    return rc;
   
   }

   
   
   private int liquidaDCInpdapBlok(String numQuadro, String numRigo, String numSoggetto)
   {
      
      int rc = 0;
      
      String quadroRiga = numQuadro + numRigo;
      
      // Same one-shot rule as for INPS: raised once, then the flag is cleared.
      if (mancaRigo1INPDAP)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6054", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INPDAP = false;
      }
      
      
      if (!dich.esisteCampo(numQuadro, numRigo, "018", numSoggetto))
      {
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",  quadroRiga + "018" + numSoggetto, "", "", "", cfDip);
      }
      
      
      // Every check below runs only when 019 is present. Without it, only 6348 is reported.
      if (!dich.esisteCampo(numQuadro, numRigo, "019", numSoggetto))
      {
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadroRiga + "019" + numSoggetto, "", "", "", cfDip);
      }
      else
      {
         // i controlli seguenti si fanno solo se il codice INPDAP e' presente
         String codInpdap = S(numQuadro + numRigo + "019" + numSoggetto);
         
         // The length check ignores surrounding blanks, but the numeric check is given the
         // untrimmed value.
         if (codInpdap.trim().length() != 5 || !Util.isNumericoAssoluto(codInpdap))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6201", quadroRiga + "019" + numSoggetto, codInpdap, "", "", cfDip);
         
      
      
         // A22 and B22 must be given together or not at all.
         if (dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "B22", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6189", quadroRiga + "B22" + numSoggetto, "", "", "", cfDip);
         }
      
      
         if (!dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "B22", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6190", quadroRiga + "B22" + numSoggetto, S(quadroRiga + "B22" + numSoggetto), "", "", cfDip);
         }
      
      
         if (!dich.esisteCampo(numQuadro, numRigo, "025", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadroRiga + "025" + numSoggetto, "", "", "", cfDip);
         }
         else
         {
        
            // A year after 2006 raises 6351. The rules that require 026, 032 and 034 apply only
            // when the year is exactly 2006.
            if (I(numQuadro + numRigo + "025" + numSoggetto) > 2006)
            {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6351", quadroRiga + "025" + numSoggetto, S(quadroRiga + "025" + numSoggetto), "", "", cfDip);
            }
         
         }
      
      
         // Field 021 is required when 026 or 027 is present.
         if(!dich.esisteCampo(numQuadro, numRigo, "021", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) ||
    		                                                              dich.esisteCampo(numQuadro, numRigo, "027", numSoggetto)))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6370", quadroRiga + "021" + numSoggetto, "", "", "", cfDip);
         }
     
         if (!dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "021", numSoggetto) &&
    		     I(numQuadro + numRigo + "025" + numSoggetto) == 2006 )
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6335", quadroRiga + "026" + numSoggetto, "", "", "", cfDip);
         }

         // Each first field of a pair needs its second: 026/027, 030/031, 032/033 and 034/035 all
         // raise 6334.
         if (dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "027", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "027" + numSoggetto, "", "", "", cfDip);
         }
      
      
         // Any of 028 to 031 requires A22. In the other direction, A22 requires 028 or 030.
         if (!dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) ||
    		  														       dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto)||
    		  														       dich.esisteCampo(numQuadro, numRigo, "029", numSoggetto)||
    		  														       dich.esisteCampo(numQuadro, numRigo, "031", numSoggetto)))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6371", quadroRiga + "A22" + numSoggetto, "", "", "", cfDip);
         }

      
      
         if (dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) &&
    		     !dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6331", quadroRiga + "028" + numSoggetto, "", "", "", cfDip);
         }

      
         // Field 029 may be left out after 028 only when B22 is 2.
         if (dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "029", numSoggetto) &&
    	     I(numQuadro + numRigo + "B22" + numSoggetto) != 2 )
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6376", quadroRiga + "029" + numSoggetto, "", "", "", cfDip);
         }

      
         if (dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "031", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "031" + numSoggetto, "", "", "", cfDip);
         }
      
      
         // Field 023 is required when 032 or 033 is present.
         if (!dich.esisteCampo(numQuadro, numRigo, "023", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) ||
    		  															   dich.esisteCampo(numQuadro, numRigo, "033", numSoggetto) ) )
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6372", quadroRiga + "023" + numSoggetto, "", "", "", cfDip);

      
         if (dich.esisteCampo(numQuadro, numRigo, "023", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) &&  
    		    I(numQuadro + numRigo + "025" + numSoggetto) == 2006)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6332", quadroRiga + "032" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "033", numSoggetto))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "033" + numSoggetto, "", "", "", cfDip);
      
      
         // Field 024 is required when 034 or 035 is present.
         if (!dich.esisteCampo(numQuadro, numRigo, "024", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) ||
    		  															   dich.esisteCampo(numQuadro, numRigo, "035", numSoggetto) ) )
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6373", quadroRiga + "024" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "024", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) &&
     		    I(numQuadro + numRigo + "025" + numSoggetto) == 2006)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6333", quadroRiga + "034" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "035", numSoggetto))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "035" + numSoggetto, "", "", "", cfDip);
      }


      return rc;
   }
   
   
   
   
   private int liquidaDCInps(String numQuadro, String numRigo, String numSoggetto)
   {
   
      int rc = 0;
      double comodo = 0;
      boolean matricolaErrata = false;
      
      String M1 = "";
      String M2 = "";
      String M3 = "";
      String M4 = "";
      String M5 = "";
      String M6 = "";
      String M7 = "";
      String M8 = "";
      String M9 = "";
      String M10 = "";
      String M1_2 = "";
      String M3_8 = "";
      
      
      String quadroRiga = numQuadro + numRigo;
      
      
      // The missing-first-row diagnostic always uses severity 16. The flag is then cleared, so it
      // is raised once for each time the flag is set.
      if (mancaRigo1INPS)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6053", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INPS = false;
      }

      String codCampoCorrente = quadroRiga + "001" + numSoggetto;      
      String matricolaINPS = S(codCampoCorrente); 
      
      
      // Only the exact string "0" gets 6018 and skips the other checks. A value like "00" goes on
      // and fails the 01 to 95 range.
      if (matricolaINPS.equals("0"))
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6018", codCampoCorrente, "", "", "", cfDip);
      
            
    	  
      matricolaErrata = false;
      
      if (!matricolaINPS.equals("0"))
      {
          if (Util.isNumericoAssoluto(matricolaINPS))
          {
        	  // The slices below read ten characters, so shorter numeric values go through formNum
        	  // first. A value longer than ten is not cut, and digits past the tenth are never
        	  // checked.
        	  if (matricolaINPS.length() < 10)
        		  matricolaINPS = Util.formNum(10, matricolaINPS);
        	  
        	  
        	  M1_2 = matricolaINPS.substring(0, 2);
        	  M3_8 = matricolaINPS.substring(2, 8);
        	  M1 = matricolaINPS.substring(0, 1);
        	  M2 = matricolaINPS.substring(1, 2);
        	  M3 = matricolaINPS.substring(2, 3);
        	  M4 = matricolaINPS.substring(3, 4);
        	  M5 = matricolaINPS.substring(4, 5);
        	  M6 = matricolaINPS.substring(5, 6);
        	  M7 = matricolaINPS.substring(6, 7);
        	  M8 = matricolaINPS.substring(7, 8);
        	  M9 = matricolaINPS.substring(8, 9);
        	  M10 = matricolaINPS.substring(9, 10);
        	 
        	  // The first two digits must be 01 to 95, and digits 3 to 8 must not all be zero.
        	  // Each failed rule only sets the flag, so 6019 is raised once at most.
        	  if (Util.valoreDouble(M1_2) > 95.0 || Util.valoreDouble(M1_2) == 0.0)
                  matricolaErrata = true;
        	  
        	  if (Util.valoreDouble(M3_8) == 0.0)
        		  matricolaErrata = true;
        	  
              // cifre di controllo: la 9a e' la somma delle cifre dispari, la 10a delle pari (modulo 10)
              comodo = Util.valoreDouble(M1) + Util.valoreDouble(M3) + Util.valoreDouble(M5) + Util.valoreDouble(M7);
              
              // Sums of nine or less are unchanged by % 10, so this branch only matters above 9.
              // Four digits sum to at most 36.
              if (comodo > 9.0)
              {
                 comodo = comodo % 10;
              }
              
              if (comodo != Util.valoreDouble(M9))
                 matricolaErrata = true;
              
              comodo = Util.valoreDouble(M2) + Util.valoreDouble(M4) + Util.valoreDouble(M6) + Util.valoreDouble(M8);
              
              if (comodo > 9.0)
              {
                 comodo = comodo % 10;
              }
              
              if (comodo != Util.valoreDouble(M10))
                 matricolaErrata = true;
              
              if (matricolaErrata)
                 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6019", codCampoCorrente, matricolaINPS, "", "", cfDip);
          }           
          else
          {
             // A non-numeric value gets 1011 and none of the digit checks.
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1011", codCampoCorrente, matricolaINPS, "", "", cfDip);
          }
      }

      return rc;
   }
   
   
}
