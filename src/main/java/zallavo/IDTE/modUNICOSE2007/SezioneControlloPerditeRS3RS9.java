package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Controllo degli importi delle perdite indicati nei righi RS3 e RS9
 * rispetto a quanto ricalcolato dai quadri RH, RC, RD, RF e RG.
 */
public class SezioneControlloPerditeRS3RS9 extends Sezione 
  {
  /**
   * Checks the losses declared in RS3 plus RS9 against an amount rebuilt from the RH, RC, RD, RF
   * and RG rows, and raises a diagnostic on an excess or a mismatch.
   */
  protected void liquidaComponente() 
    {
    int indmod = 0;
    int indriga = 0;
    String nMod = "";
    String nRiga = "";
    String mod1 = "00000001"; // Per ora e' sempre 00000001.
    String codice = "";
    long comodo = 0;
    long mioCalcolato = 0;
    
    // Each key is quadro, row and column codes followed by the 8-digit module number; the single
    // values are always read from module 1.
    long redditoMinimo = L("RS051002" + mod1);

    long RH7menoRH8 = L("RH007001" + mod1) - L("RH008001" + mod1);

    long redditoRC7 = L("RC007001" + mod1);
    long redditoRD13 = L("RD013002" + mod1);
    long redditoRF50 = L("RF050001" + mod1);
    long redditoRG26 = L("RG026001" + mod1);
    
    long reddito_RF = L("RF003001" + mod1) - L("RF004001" + mod1) + L("RF027001" + mod1) - L("RF046001" + mod1);
    // For example, RF3 100, RF4 20, RF27 0 and RF46 30 give 50, so RF47 80 leaves 30.
    long appoRF47 = L("RF047001" + mod1) - reddito_RF;
    
    long sommaCol8_sezI_II = 0L;

    // Each loss is column 2 minus column 1 of its row, except RH10, which is taken whole.
    long perditaRF = L("RF051002" + mod1) - L("RF051001" + mod1);
    long perditaRG = L("RG027002" + mod1) - L("RG027001" + mod1);
    long perditaRC = L("RC008002" + mod1) - L("RC008001" + mod1);
    long perditaRD = L("RD014002" + mod1) - L("RD014001" + mod1);
    long perditaRH = L("RH010001" + mod1);
    
    boolean operativo = true;
    if (L("RS050005" + mod1) > 0 && L("RS051003" + mod1) == 0)
        operativo = false;		// RS50 col.5 presente e RS51 col.3 assente: non operativo

    //	 Cresco la sommaCol8_sezI_II con i valori dei righi RHxxx (colonna 8)
    //	 Verifico se esiste il quadro RH.
      if (doc.dich.esisteQuadro("RH"))
        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
              // Module numbers are padded to 8 digits and row numbers to 3, so 1 becomes
              // "00000001" and "001".
              nMod = Util.formNum(8, indmod);
              // Righe da 001 a 006 per ogni modulo
              for (indriga = 1; indriga <= 6; indriga++) {
                     nRiga = Util.formNum(3, indriga);
                     // Only rows present in the module add their column 8.
                     if (doc.dich.esisteQuadroRigaModello(("RH" + nRiga + nMod)))
                     {
                    	 sommaCol8_sezI_II = sommaCol8_sezI_II + L(("RH" + nRiga + "008" + nMod));
                     }
              }//Fine Righe da 001 a 006 per ogni modulo
        }//Fine for (indmod = 1; indmod <= getNumMaxMod(); indmod++)

    comodo = 0;
    // Se non operativo con redditi RF e RG non positivi si tiene conto del reddito minimo
    if (operativo || (!operativo && (redditoRF50 > 0 || redditoRG26 > 0)))
    {	// Operativo, oppure reddito RF o RG positivo: si sommano le perdite per intero
    		// Keeps the part of RH8 not covered by what remains of RH7; each step floors at zero.
    		// RH7 100 with a column total of 40 leaves 60, and RH8 90 then gives 30.
    		comodo = L("RH007001" + mod1) - sommaCol8_sezI_II;
    		if (comodo < 0)
    			comodo = 0;
    		comodo = L("RH008001" + mod1) - comodo;
    		if (comodo < 0)
    			comodo = 0;
    
    		if(redditoRC7 < 0)
    	{
    		comodo = comodo + Math.abs(redditoRC7);
    	}
    	if(redditoRD13 < 0)
    	{
    	comodo = comodo + Math.abs(redditoRD13);
    	}
    	if(redditoRF50 < 0)
    		comodo = comodo + Math.abs(redditoRF50);
    	if(redditoRG26 < 0)
    		comodo = comodo + Math.abs(redditoRG26);
    
    	comodo = comodo + appoRF47 - perditaRF - perditaRG - perditaRC - perditaRD - perditaRH;	 
    }		// fine ... if (operativo || (!operativo && (redditoRF50 > 0 || redditoRG26 > 0)))
    else 
    {	// ...non operativo con redditi RF e RG non positivi...
    		if ((!operativo && (redditoRF50 < 0 || redditoRG26 < 0)) && redditoMinimo >= 0) 
    {
    	comodo = L("RH007001" + mod1) - sommaCol8_sezI_II;				
		if(comodo < 0)
			comodo = 0;
		
		comodo = L("RH008001" + mod1) - comodo;
		if(comodo < 0)
			comodo = 0;
		
		if(redditoRC7 < 0)
			comodo = comodo + Math.abs(redditoRC7);
		
		if(redditoRD13 < 0)
			comodo = comodo + Math.abs(redditoRD13);
		
		comodo = comodo + appoRF47 - perditaRF - perditaRG - perditaRC - perditaRD - perditaRH;	 
    }		// fine ... if ((!operativo && (redditoRF50 < 0 || redditoRG26 < 0)) && redditoMinimo >= 0)
    else 
    {	// Le perdite RF e RG si considerano solo fino al reddito minimo
    		comodo = L("RH007001" + mod1) - sommaCol8_sezI_II;
    		if (comodo < 0)
    			comodo = 0;
    		comodo = L("RH008001" + mod1) - comodo;
    		if (comodo < 0)
    			comodo = 0;
    		if(redditoRC7 < 0)
    			comodo = comodo + Math.abs(redditoRC7);
    		if(redditoRD13 < 0)
    			comodo = comodo + Math.abs(redditoRD13);
    		if(redditoRF50 < 0)
    			comodo = comodo + Math.abs(Math.max(redditoRF50,redditoMinimo));
    		if(redditoRG26 < 0)
    			comodo = comodo + Math.abs(Math.max(redditoRG26,redditoMinimo));
    		
    		comodo = comodo + appoRF47 - perditaRF - perditaRG - perditaRC - perditaRD - perditaRH;	 
    }		// fine ...if ((!operativo && (redditoRF50 < 0 || redditoRG26 < 0)) && redditoMinimo >= 0) {...} else {...}
    }		// fine ...impostazione dell'importo "comodo"...

    mioCalcolato = L("RS003001" + mod1) + L("RS009001" + mod1);

  	// A negative rebuilt amount with any declared loss always gives 4523.
  	if (comodo < 0 && mioCalcolato > 0)	// devo segnalare un DIAGNOSTICO
    		DIA(Costanti.CONFERMA, "4523", "RS      00000001", "", "");
    	else if(Util.isData1minoreUgualeData2("31122006", Inf.DATA_FINE)) // DATA_FINE non anteriore al 31/12/2006
    	{
	    	// From that period end on, declaring less than the rebuilt amount is accepted.
	    	if (mioCalcolato > comodo)
    		DIA(Costanti.CONFERMA, "4523", "RS      00000001", "", "");
		}
	else if (mioCalcolato != comodo)	// devo segnalare un DIAGNOSTICO
    		DIA(Costanti.CONFERMA, "5206", "RS      00000001", "", "");
  		
    }

  /**
   * Costruttore.
   * @param doc Contenuto Documento
   * @param quadro Nome del quadro
   */
  public SezioneControlloPerditeRS3RS9(ContenutoDocumento doc,String quadro) {
    super(doc,quadro);
  }
}
