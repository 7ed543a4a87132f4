package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

/**
 * <p>Title: Controlli per il Modello IRAP </p>
 * <p>Description: I controlli restituiscono, in uscita al metodo che lo ha richiamato,
 * un intero rc che racchiude i codici di errore. Gli errori sono accumulati in rc
 * e poi riportati al livello superiore</p>
 */

public class ModelloIRAP07 {

    ModelloUnico07 modUnico;

    /**
     * Severity passed for warnings in this class; the module-placement error near the top of
     * section IV passes 16 inline instead.
     */
    public static int CODWARNINGIRAP = 4;

    Dichiarazione dich;

    /**
     * Severity for the stricter checks: missing col 1 in section V, and missing cols 1, 2, 6, 7 or
     * a bad col 6 date in section VI.
     */
    int codGravConferma;

    /**
     * Sent with every diagnostic; stays "" until something assigns it.
     */
    String codFiscDichiarante = "";
    
    
    /**
     * Il metodo effettua la liquidazione della sezione IV del quadro IQ
     * (quadro IR nel caso di modello multiplo)
     * @param nMod String
     * @param riepilogo boolean
     * @return int
     */
    private int liquidaADSsezIV(String nMod, boolean riepilogo ) {
    	
    	boolean multi = false;
    	// When BI(116) is 1, sections IV and V read and write quadro IR instead of IQ.
    	if(((Modello) modUnico).BI(116)==1)  multi= true;
        
    	// Section IV always computes into the first module, whatever nMod is.
    	String mod1 = "00000001";
    	String riga = "";
        String colonna = "";
        String quadro ="IQ";
        if(multi)
        	quadro ="IR";
        
        int rc = 0;
        
        double comodo = 0;
        
        

        // Azzeramento dei campi calcolati prima della liquidazione
        for(int i = 28; i <= 30; i++){
        	// formNum(3, i) must give the same row code as the literal keys below (28 gives
        	// "028"), or resets and reads hit different fields.
        	riga = Util.formNum(3, i);
        	modUnico.inserisciCampo(quadro + riga + "001" + mod1, 0.0);
        	modUnico.inserisciCampo(quadro + riga + "003" + mod1, 0.0);
        }

        // Derived fields are zeroed first so values from an earlier run are not carried into this
        // one.
        modUnico.inserisciCampo(quadro + "031" + "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "031" + "002" + mod1, 0.0);
        
        modUnico.inserisciCampo(quadro + "036" +             "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "036" +             "002" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "037" +             "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "037" +             "002" + mod1, 0.0);

        // Le righe 28 - 37 devono essere valorizzate solo nel primo modulo
        if (!nMod.equals("00000001")){
          // Only modules other than the first get here; any nonzero col 1 or 2 in rows 28-37
          // raises 1052 with severity 16.
          for (int i = 28; i <= 37; i++){
            riga = Util.formNum(3, i);
            for (int col = 1; col <= 2; col++){
              colonna = Util.formNum(3, col);
              if (D(quadro + riga + colonna + nMod) != 0){
            	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1052",
	              quadro + riga + colonna + nMod, "", "");
          }
        }
      }
    }
		/*
		********************************************************************************
		** RIGHE 28 - 30 col.1
		********************************************************************************
		*/
    //col.1 RIGO28 = col.3 RIGO6, se > 0 altrimenti 0
    if(D(quadro + "006003" + mod1) > 0)
      comodo = D(quadro + "006003" + mod1);
    else
      comodo = 0;
    modUnico.inserisciCampo(quadro + "028001" + mod1, comodo);

    //col.1 RIGO29 = (col.2 RIGO23 + col.2 RIGO27) - (col.1 RIGO23 + col.1 RIGO27), se > 0 altrimenti 0
    double comodo1 = 0;
    double comodo2 = 0;
    // Only positive amounts are summed, so a negative entry counts as zero. Example: col 2 totals
    // 5000 and col 1 totals 8000 give -3000, clamped to 0.
    if(D(quadro + "023002" + mod1) > 0)
      comodo1 = D(quadro + "023002" + mod1);
    if(D(quadro + "027002" + mod1) > 0)
      comodo1 += D(quadro + "027002" + mod1);
    if(D(quadro + "023001" + mod1) > 0)
      comodo2 = D(quadro + "023001" + mod1);
    if(D(quadro + "027001" + mod1) > 0)
      comodo2 += D(quadro + "027001" + mod1);
    //comodo1 = col.2 RIGO23 + col.2 RIGO27 (solo importi positivi)
    //comodo2 = col.1 RIGO23 + col.1 RIGO27 (solo importi positivi)
    comodo = comodo1 - comodo2;
    if(comodo < 0) comodo = 0;
    modUnico.inserisciCampo(quadro + "029001" + mod1, comodo);

    //col.1 RIGO30 = col.1 RIGO23 + col.1 RIGO27 (solo importi positivi)
    comodo = 0;
    if(D(quadro + "023001" + mod1) > 0)
    	    comodo = D(quadro + "023001" + mod1);
    if(D(quadro + "027001" + mod1) > 0)
    	    comodo += D(quadro + "027001" + mod1);
    modUnico.inserisciCampo(quadro + "030001" + mod1, comodo);

    // In a non-summary run, a rate in col 2 with no base in col 1 is a warning.
    if( !riepilogo && D(quadro + "030001" + mod1) == 0 &&
      D(quadro + "030002" + mod1) != 0){
      rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4654", quadro + "030002" +
        mod1, D(quadro + "030002" + mod1), "0");
    }

    if(riepilogo){
      if(D(quadro + "030001" + mod1) != 0 &&
        D(quadro + "030001" + mod1) == 0){
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4655", "IX000001" + mod1, "","");
      }
	}else{
      if( !riepilogo && D(quadro + "030001" + mod1) == 0 &&
        D(quadro + "030002" + mod1) != 0){
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4654", quadro + "030002" +
          mod1, D(quadro + "030002" + mod1), "0");
      }

      // col.2 RIGO30 ammette solo le aliquote 1,9 e 0,9
      if(D(quadro + "030001" + mod1) != 0 &&
         D(quadro + "030002" + mod1) != 1.9 &&
         D(quadro + "030002" + mod1) != 0.9){
         rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4624", quadro + "030002" +
         mod1, D(quadro + "030002" + mod1), "");
      }
    }
    /*
    ********************************************************************************
    **RIGA 28
    ********************************************************************************
    */
    //col.3 = col.1 RIGO28 * 8,5%
    comodo = Math.round(D(quadro + "028001" + mod1) * .085);
    modUnico.inserisciCampo(quadro + "028003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 29
    ********************************************************************************
    */
    //col.3 = col.1 RIGO29 * 4.25%
    comodo = Math.round(D(quadro + "029001" + mod1) * .0425);
    modUnico.inserisciCampo(quadro + "029003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 30
    ********************************************************************************
    */
    //col.3 = (col.1 RIGO30 * col.2 RIGO30)/100
    comodo =
      Math.round((D(quadro + "030001" + mod1) *
      D(quadro + "030002" + mod1)) / 100.0);
    modUnico.inserisciCampo(quadro + "030003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 31
    ********************************************************************************
    */
    //col.1 = col.3 RIGO29 + col.3 RIGO30
    comodo = D(quadro + "029003" + mod1) + D(quadro + "030003" + mod1);
    modUnico.inserisciCampo(quadro + "031001" + mod1, comodo);

    //col.2 = col.3 RIGO28
    comodo = D(quadro + "028003" + mod1);
    modUnico.inserisciCampo(quadro + "031002" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGHE 36 - 37 col.1
    ********************************************************************************
    */
    //comodo = col.1 RIGO31 - col.1 RIGO32 - col.1 RIGO33 - col.1 RIGO34
    comodo = D(quadro + "031001" + mod1) - D(quadro + "032001" + mod1) -
            D(quadro + "033001" + mod1) - D(quadro + "034001" + mod1);

    // se comodo >= 0 col.1 RIGO36 = comodo, altrimenti col.1 RIGO37 = |comodo|
    double debito = 0;
    double credito = 0;
    // Exactly one of rows 36 and 37 takes the result; a result of 0 leaves both at 0.
    if(comodo >= 0){
      debito = comodo;
      credito = 0;
    }else{
      debito = 0;
      credito = Math.abs(comodo);
    }
    modUnico.inserisciCampo(quadro + "036001" + mod1, debito);
    modUnico.inserisciCampo(quadro + "037001" + mod1, credito);

    /*
    ********************************************************************************
    **RIGHE 36 - 37 col.2
    ********************************************************************************
    */
    //comodo = col.2 RIGO31 - col.2 RIGO32 - col.2 RIGO35
    comodo = D(quadro + "031002" + mod1) - D(quadro + "032002" + mod1) -
	    D(quadro + "035002" + mod1);

    // se comodo >= 0 col.2 RIGO36 = comodo, altrimenti col.2 RIGO37 = |comodo|
    debito = 0;
    credito = 0;
    if(comodo >= 0){
      debito = comodo;
      credito = 0;
    }else{
      debito = 0;
      credito = Math.abs(comodo);
    }
    modUnico.inserisciCampo(quadro + "036002" + mod1, debito);
    modUnico.inserisciCampo(quadro + "037002" + mod1, credito);

    return rc;
  }
  
  /**
   * Funzione che si occupa della liquidazione delle RIGHE 38 A 48 della sezione V
   * @param nMod String
   * @return int
   */
  private int liquidaADSsezV(String nMod){

  	boolean multi = false;
  	if(((Modello) modUnico).BI(116)==1)  multi= true;
      
  	
  	String riga = "";
    String quadro ="IQ";
    if(multi)
    	quadro ="IR";

    int rc = 0;
    double comodo = 0;
    
    
    /*
    ********************************************************************************
    **RIGA 38 - 48
    ********************************************************************************
    */
    for(int i=38; i <= 48; i++ ){
    	
    	riga = Util.formNum(3,i);
    	
    	// All derived columns are reset before any row is checked or computed.
    	modUnico.inserisciCampo(quadro + riga + "003" + nMod, 0.0);
        modUnico.inserisciCampo(quadro + riga + "005" + nMod, 0.0);
        modUnico.inserisciCampo(quadro + riga + "006" + nMod, 0.0);
    	
    }
    /*
    ********************************************************************************
    ** RIGA 38 - 48
    ********************************************************************************
    */
    for(int i=38; i <= 48; i++ ){

        riga = Util.formNum(3,i);

        // Se nelle col 2 o 4 c'e' un valore allora la col 1 deve essere valorizzata
        if(D(quadro + riga + "001" + nMod) ==0 && 
        		(D(quadro + riga + "002" + nMod) > 0 || D(quadro + riga + "004" + nMod) > 0)){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "001" + nMod,"","");
        }
        // Se nelle col 1 o 4 c'e' un valore allora la col 2 deve essere valorizzata
        if(D(quadro + riga + "002" + nMod) ==0 && 
        		(D(quadro + riga + "001" + nMod) > 0 || D(quadro + riga + "004" + nMod) > 0)){
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "002" + nMod,"","");
        }

        //col 3: valore in col.2 * 8,5% arr. Euro
        comodo =Math.round(D(quadro + riga + "002" + nMod) * .085);
        modUnico.inserisciCampo(quadro + riga + "003" + nMod, comodo);

        //se col 3 - col 4 >= 0 col 6 = col 3 - col 4, altrimenti col 5 = |col 3 - col 4|
        double credito = 0;
        double debito = 0;
        // Reads the col 3 just written. Example: 850 - 1000 = -150, so col 5 gets 150 and col 6
        // gets 0.
        comodo = D(quadro + riga + "003" + nMod) - D(quadro + riga + "004" + nMod);
        if(comodo >= 0){
        	debito = comodo;
        	credito = 0;
        }
        else{
        	debito = 0;
        	credito = Math.abs(comodo);
        }
        modUnico.inserisciCampo(quadro + riga + "005" + nMod, credito);
        modUnico.inserisciCampo(quadro + riga + "006" + nMod, debito);
    }

    // Runs only after every row from 38 to 48 has been recomputed.
    liquidaADSCoerenzaSez5(quadro, nMod, false);
	  


    return rc;
  }
  
  /**
   * Funzione che si occupa dei controlli delle RIGHE 49 A 74 della sezione VI
   * @param nMod String
   * @return int
   */
  private int liquidaADSsezVI(String nMod){
	  
	  boolean multi = false;
	  if(((Modello) modUnico).BI(116)==1)  multi= true;
	  
	  String riga = "";
	  // Rows 49-74 are always read from IQ; here multi only decides whether the coherence check at
	  // the end runs.
	  String quadro ="IQ";
	  
	  int rc = 0;

	  /*
	   ********************************************************************************
	   ** RIGA 49 - 74
	   ********************************************************************************
	   */

	  for(int i=49; i <= 74; i++ ){

		  riga = Util.formNum(3, i);

		  // La data in col 6, se presente, deve essere valida per DataSogei
		  // con anni compresi tra 1998 e 2005
		  if (D(quadro + riga + "006" + nMod) != 0 && 
				  !(new DataSogei(S(quadro + riga + "006" + nMod), 1998, 2005)).getOk()) {
			  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1015", quadro + riga + "006" + nMod,
					  S(quadro + riga + "006" +nMod), "");
		  }

		  // Column presence is checked only for rows that exist in this module, so empty rows
		  // raise nothing.
		  if (dich.esisteQuadroRigaModello(quadro + riga + nMod)) {

			  //col 1
			  if(!dich.esisteCampo(quadro + riga + "001" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "001" +
						  nMod, "", "");
			  }

			  //col 2
			  if(!dich.esisteCampo(quadro + riga + "002" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "002" +
						  nMod, "", "");
			  }

			  //col 6
			  if (!dich.esisteCampo(quadro + riga + "006" + nMod)) {
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "006" + nMod, "", "");
			  }

			  //col 7
			  if(!dich.esisteCampo(quadro + riga + "007" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "007" +
						  nMod, "", "");
			  }

			  //col 3
			  if(!dich.esisteCampo(quadro + riga + "003" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "003" +
						  nMod, "", "");
			  }

			  //col 4
			  if(!dich.esisteCampo(quadro + riga + "004" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "004" +
						  nMod, "", "");
			  }

			  //col 5
			  if(!dich.esisteCampo(quadro + riga + "005" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "005" +
						  nMod, "", "");
			  }

			  // Si controlla che la data in col 6 sia valida e non superiore alla data corrente
			  String data = S(quadro + riga + "006" + nMod);
			  // 1077 is checked only for dates that pass controlloData, so an invalid date never
			  // also gets the future-date code.
			  if(! Util.controlloData(data)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1015", quadro + riga + "006" +
						  nMod, "", "");
			  }
			  else if(! Util.isData1minoreUgualeData2(data, Util.getDataCorrente())){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1077", quadro + riga + "006" +
						  nMod, "", "");
			  }
		  }
	  }
	  if (!multi)
	  	liquidaADSCoerenzaSez6(quadro, nMod, false);

	  return rc;
  } 
}
