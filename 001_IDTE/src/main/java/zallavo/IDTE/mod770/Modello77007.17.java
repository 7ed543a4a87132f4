package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Runs the SO, SP and SQ checks of one module, folding every outcome into an int return code
 * through Util.aggRc or Diagnostici.DIA.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza
{

	private String codFiscDichiarante="";

	/**
	 * These are severity codes passed to Diagnostici.DIA; the SO and SQ identification checks use
	 * the first one for missing columns and the second for confirmation.
	 */
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;


//=================================================================================================================
	// se attivo, la segnalazione 6059 del quadro SO riguarda l'intera riga
	boolean controlli = false;

  // se non attivo, l'indicazione della tesoreria nei versamenti SQ viene segnalata (6241)
	boolean sostPNF = false;
	
//=======================================================================
//   quadro SO

  private int liquidaSO(String modulo)
  {
	  int rc= 0;
    String quadro = "SO";
    String riga = "";
    String cfPerc = "";
    String quadroRiga = "";
    int indriga;
    int contatore = 0;

		//  codice fiscale dichiarante
		rc = Util.aggRc(rc,confrontaCF( quadro, modulo, "", "001001"));

	  //campi di identificazione
	  boolean codId = dich.esisteCampo(quadro, "002", "002", modulo );
	  // The identification code is missing while another identification column is filled.
	  if ( !codId &&
	       dich.esisteAlmenoUnCampo(quadro, "002", new String[]{"001", "003", "004", "005"}, modulo ))
      {
	  	  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6106", quadro+"002002"+ modulo ,"","","","");
	    }
      // Columns 004 and 005 are mandatory only when the identification code is present.
      if ( codId )
      {
   	    rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "004", modulo, "", codGravDatiIncoerenti ));
      }

      if ( codId )
      {
   	    rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "005", modulo, "", codGravDatiIncoerenti  ));
      }

      // Only rows 3 to 7 are checked; contatore counts the rows that exist, not the rows that
      // raised diagnostics.
      for ( indriga = 3; indriga <= 7; indriga++ )
	  {
	    riga = Util.formNum( 3, indriga );
	    quadroRiga = quadro + riga;
        // cfPerc is read before the row-existence test so that every diagnostic of the row can
        // carry it.
        cfPerc = S(quadroRiga + "001" +  modulo );
        if ( dich.esisteQuadroRigaModello(quadro, riga, modulo ))
        {
          // anagrafica percipiente
          rc = Util.aggRc(rc, liquidaAnaPerc( quadro, riga, modulo, cfPerc ));
//		  campi obbligatori
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "013", modulo, cfPerc, codGravConferma ));
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "014", modulo, cfPerc, codGravConferma ));
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "015", modulo, cfPerc, codGravConferma ));
          
			// Causale L requires column 015 to be "0101" and column 017 to be zero.
			boolean isCausaleL = S(quadroRiga + "013" + modulo ).equals("L");
			if ( isCausaleL && !S(quadroRiga + "015" + modulo ).equals("0101") )
			{
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6055", quadroRiga + "015" + modulo,"","","", cfPerc);
			}
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "016", modulo, cfPerc, codGravConferma ));
			if ( isCausaleL && D(quadroRiga + "017" + modulo) != 0 )
			{
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6058", quadroRiga + "017" + modulo,"","","", cfPerc);
			}
		  // colonna 018 indicata senza la 019
		  if ( dich.esisteCampo(quadro, riga, "018", modulo ) && !dich.esisteCampo(quadro, riga, "019", modulo ))
		  {
		     // The same row can raise both 1016 and 6059, because 019 missing with 018 present
		     // also breaks the all-or-none rule.
		     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga + "019" + modulo,"","","", cfPerc);
		  }
		  
		  // le colonne 018, 019 e 020 devono essere tutte presenti o tutte assenti
			String[] cols = {"018", "019", "020"};
			if( !dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, true) && !dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, false))
			{
				if ( controlli )
				{
					// Three spaces in place of the column code point the diagnostic at the whole
					// row.
					rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6059", quadroRiga + "   " + modulo,"","","", cfPerc);
				}
				else
				{
					rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6059", quadroRiga + "018" + modulo,"","","", cfPerc);
			}
			}
          // dati rappresentante
          String[] colsRappr = {"021", "022", "023", "024", "025", "026", "027","028", "029", "030", "031"};
          // The representative data are checked only when at least one of columns 021 to 031 is
          // filled.
          if ( dich.esisteAlmenoUnCampo(quadro, riga, colsRappr, modulo ))
          {
            rc = Util.aggRc(rc,liquidaAnaRapr( quadro, riga, colsRappr, modulo, cfPerc ));
          }
          contatore = contatore + 1;
        }
      }
      // The row count is added to the running total, not assigned.
      varGlob.addizionaImporto( "totRighiSO", contatore );
    return rc;
  }

//=======================================================================
//   quadro SP

  private int liquidaSP(String modulo)
  {
	  int rc= 0;
    String quadro = "SP";
    String riga = "";
    String quadroRiga = "";
    int indriga;

  //  codice fiscale dichiarante
  rc = Util.aggRc(rc,confrontaCF( "SP", modulo, "", "001001"));

	//righe imponibili / imposte
	for (indriga = 2 ; indriga <= 6 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SP" + riga;
		if (dich.esisteQuadroRigaModello("SP",riga,modulo))
		{
			double aliquota = D(quadroRiga+"003"+modulo);
			// Rows 2 to 6 accept only a zero or 27 rate; rows 7 to 11 below skip this check and
			// only verify the withholding.
			if (aliquota != 0 && aliquota!=27)
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6108",quadroRiga+"003"+modulo,aliquota,"","","");
			// The long cast truncates toward zero, so 1001 at 27 gives 270.27 and is compared as
			// 270.
			long op= (long)(L(quadroRiga+"002"+modulo)*aliquota/100); 
			long ritenute = L(quadroRiga+"004"+modulo);
			// ritenute = imponibile * aliquota / 100
			if ( Util.isDiffMaggioreDi1( ritenute, op ))
  	  	        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadroRiga + "004"+ modulo, ritenute, op ,"","" );
		}
	}

	//righe SP7 - SP11
	for (indriga = 7 ; indriga <= 11 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SP" + riga;
		if (dich.esisteQuadroRigaModello("SP",riga,modulo))
		{
			double aliquota = D(quadroRiga+"003"+modulo);
			long op= (long)(L(quadroRiga+"002"+modulo)*aliquota/100); 
			long ritenute = L(quadroRiga+"004"+modulo);
			// ritenute = imponibile * aliquota / 100
			if ( Util.isDiffMaggioreDi1( ritenute, op ))
  	  	        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadroRiga + "004"+ modulo, ritenute, op ,"","" );
		}
	}
	  // colonna SP025 001 indicata senza tutte le colonne 002-005
	  if ( dich.esisteCampo("SP", "025", "001", modulo ) && !dich.esistenzaTuttiCampi("SP", "025", new String[]{"002", "003", "004", "005"}, modulo, true) )
	  {
	     // Three spaces in place of the column code refer to the whole SP025 row.
	     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6060", "SP025   " +modulo,"","","","");
	  }

	  // rigo SP025 presente senza la colonna 001
	  if ( dich.esisteQuadroRigaModello("SP", "025", modulo ) && !dich.esisteCampo("SP", "025", "001", modulo ) )
	  {
	     // Column 001 is required whenever any part of row SP025 exists.
	     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6348", "SP025001" +modulo,"","","","");
	  }
	  
   return rc;
  }

  
  
  
  
//=====================================================================
//   versamenti

private int liquidaSQ( String modulo )
{
	int rc= 0;
  String quadro = "SQ";
  String riga = "";
  String quadroRiga = "";
  int indriga;

  
  //  codice fiscale dichiarante
  rc = Util.aggRc(rc,confrontaCF("SQ", modulo, "", "001001"));

  // campi di identificazione
  boolean codId = dich.esisteCampo("SQ", "002", "002", modulo );
  // This is the same identification rule as in quadro SO.
  if ( !codId &&
       dich.esisteAlmenoUnCampo(quadro, "002", new String[]{"001", "003", "004", "005"}, modulo ))
  {
       rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6106", quadro+"002002"+ modulo ,"","","","");
  }
  if ( codId )
  {
	 rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "004", modulo, "", codGravDatiIncoerenti ));
  }
  if ( codId )
  {
	 rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "005", modulo, "", codGravDatiIncoerenti  ));
  }

	 // Rows 3 to 12 hold payments and rows 13 to 24 hold balances; each group is checked
	 // differently.
	 for (indriga = 3 ; indriga <= 12 ; indriga++)
	 {
		riga = Util.formNum(3,indriga);
		quadroRiga = "SQ" + riga;
        if (dich.esisteQuadroRigaModello("SQ",riga,modulo))
 		{
  		  String[] colsVers = {"001", "002", "003", "004", "005", "006", "007", "008"};
          rc = Util.aggRc(rc,liquidaVersamentiSQ( quadro, riga, colsVers, modulo, sostPNF ));
		}	 
	 }
	for (indriga = 13 ; indriga <= 24 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SQ" + riga;
        if ( dich.esisteQuadroRigaModello("SQ",riga,modulo ) )
      { 
          // la colonna 003 deve riportare la 007 del rigo precedente
          if ( indriga > 13 )
          {
            String prevQuadroRiga = "SQ" + Util.formNum(3,indriga - 1); 
            // Row 13 has no predecessor, so the carry-over check on column 003 starts from row 14.
            if ( L(quadroRiga + "003"+modulo) != L(prevQuadroRiga + "007"+modulo) ) 
              rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6111", quadroRiga + "003"+modulo,"","","","");
          }

          // se 001 + 002 - 003 - 004 - 005 e' maggiore di 0 va indicato nel 006
          // altrimenti va indicato nel 007
          long risultato = L(quadroRiga + "001"+modulo) + L(quadroRiga + "002"+modulo) - L(quadroRiga + "003"+modulo) 
                            - L(quadroRiga + "004"+modulo) - L(quadroRiga + "005"+modulo);

          String campo_1 = quadroRiga + "001";
          String campo_2 = quadroRiga + "002";
          String campo_3 = quadroRiga + "003";
          String campo_4 = quadroRiga + "004";
          String campo_5 = quadroRiga + "005";
          // The expression is built without the module suffix; tronca receives the module as a
          // separate argument.
          String sommatoriaCampi = campo_1 +"+"+campo_2+"-"+campo_3+"-"+campo_4+"-"+campo_5;

          String codCampo_6 = quadroRiga + "006" + modulo;
          String valoreCampo_6 = S(codCampo_6);

          String codCampo_7 = quadroRiga + "007" + modulo;
          String valoreCampo_7 = S(codCampo_7);
          
          // A result of exactly zero takes the else branch, so it is checked against column 007,
          // not 006.
          if ( risultato > 0 )
          {
            long[] limiti = tronca( modulo, valoreCampo_6, sommatoriaCampi, dich );
            if ( limiti != null )
            {
              // Only a non-null result raises 1018; equal bounds report one expected value,
              // otherwise the range is reported.
              if ( limiti[0] == limiti[1] ) 
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_6, valoreCampo_6, limiti[0],"","" );
              else  
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_6, valoreCampo_6, limiti[0],limiti[1],"" );
            }
          }
          else
          {
              long[] limiti = troncaXImportiNegativi( modulo, valoreCampo_7, sommatoriaCampi, dich, 1 );
              if ( limiti != null )
              {
                if ( limiti[0] == limiti[1] ) 
                  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_7, valoreCampo_7, limiti[0],"","" );
                else  
                  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_7, valoreCampo_7, limiti[0],limiti[1],"" );
              }
          }
		}
	}
	
   return rc;
}




/**
* Controllo dati versamento 
************************************************************************/

  public int liquidaVersamentiSQ( String quadro, String riga, String [] col, String modulo, boolean sostPNF )
  {
  int rc= 0;
  // The columns are read by position, so callers must pass at least eight codes in this order or
  // the access throws ArrayIndexOutOfBoundsException.
  String colPer =  col[0],
  colVers =  col[1],
  colRavv =  col[2],
  colInt = col[3],
  colTrib = col[4],
  colTes = col[5],
  colData = col[6],
  colEnte = col[7];
  String codice;
  boolean esisteTotaleimporto = false, esisteInteressi = false, esisteDataversamento = false, tesoreria;
  int tributo;

  String quadroRiga = quadro+riga;
//  Periodo di riferimento
  	rc = Util.aggRc(rc,campoObbligatorio( quadro, riga, colPer, modulo, "", codGravDatiIncoerenti ));
  	codice = quadro+riga+colPer+modulo;
	//  se il periodo esiste deve essere lungo 6 e con anno 2005 o 2006 (1050)
	if (dich.esisteCampo(codice))
	{
		// The period length is measured after trimming, so surrounding spaces do not cause 1050.
		if (S(codice).trim().length()!= 6)
  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1050", quadroRiga + colPer + modulo, S(quadroRiga+colPer+modulo),"","","" );
		else
		{
			// Characters 2 to 5 are taken as the year, so "012006" yields 2006; non-digits there
			// make parseInt throw NumberFormatException.
			int anno = Integer.parseInt(S(codice.trim()).substring(2,6));
			if (anno < 2005 || anno >2006)
	  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1050", quadroRiga + colPer + modulo, S(quadroRiga+colPer+modulo),"","","" );
		}
	}
  
  // This flag is read before the tributo range check, which depends on it.
  tesoreria = dich.esisteCampo(quadro, riga, colTes, modulo) ;

  //  tributo obbligatorio
  	rc = Util.aggRc(rc,campoObbligatorio( quadro, riga, colTrib, modulo, "", codGravDatiIncoerenti ));
  codice = quadro+riga+colTrib+modulo;
  tributo = 0;
  if ( dich.esisteCampo(codice) )
  {
    // The value is converted before its length is checked; when the field is absent, tributo stays
    // 0.
    tributo = Util.valoreInt(S(codice));
    // Only a 4-character code reaches the range check; the allowed range is wider when a treasury
    // column is present.
    if ( (S(codice)).length() != 4 )
  	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1452",  codice, S( codice ),"","","" );
    else
    if ((!tesoreria && (!Util.isInside(tributo,"1024-1250"))) || 
    	(tesoreria &&((!Util.isInside(tributo,"1001-8999,")) )))
  	    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1462",  codice, S( codice	),"","","" );
  }
  // Any treasury value raises 6241 unless sostPNF is passed as true.
  if ( !sostPNF && dich.esisteCampo(quadro, riga,colTes,modulo))
    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante, "6241",  quadroRiga+colTes+modulo,S( quadroRiga+colTes+modulo	),"","","" );
  
  if ( dich.esisteCampo(quadro, riga,colVers,modulo))
	esisteTotaleimporto = true;
  if ( dich.esisteCampo(quadro, riga,colInt,modulo))
	esisteInteressi = true;
  if ( dich.esisteCampo(quadro, riga,colData,modulo))
	esisteDataversamento = true;
  	//  6238
  if (!(esisteTotaleimporto) && esisteDataversamento)
  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6238",  quadroRiga+colVers+modulo, S( quadroRiga+colVers+modulo),"","","" );
  // importo dovuto non indicato con data esistente
	if (!esisteTotaleimporto && esisteDataversamento)
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1456", quadroRiga+colVers+modulo, S( quadroRiga+colVers+modulo),"","","" );
	// gli interessi non possono superare l'importo versato
	if (L(quadro+riga+colVers+modulo) < L(quadro+riga+colInt+modulo))
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1457", quadroRiga+colInt+modulo, S( quadroRiga+colInt+modulo),"","","" );

  // data mancante in presenza di importo dovuto
  if ( esisteTotaleimporto && !esisteDataversamento )
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1459", quadroRiga+colData+modulo, S( quadroRiga+colData+modulo),"","","" );
	  
	  // data dovuto fuori periodo
  if ( esisteDataversamento )
  {
    String dataInferiore = "31122005";
	  // A date on or before dataInferiore raises 1461; both dates use day, month, year order.
	  if ( Util.isData1minoreUgualeData2(S(quadro+riga+colData+modulo),dataInferiore) )
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1461", quadroRiga+colData+modulo,S(quadro+riga+colData+modulo),"","","" );
  }
	  // codice ente 
  	codice = quadro+riga+colEnte+modulo; // ammesso solo con tributo 1231 o 1241
	  // The length check wins over the pairing rule, so a code of the wrong length gets 1452 and
	  // never 1300.
	  if ( dich.esisteCampo(codice) && (S(codice)).length() != 4 )
	  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1452",  codice, S( codice ),"","","" );
	else
	  if ( dich.esisteCampo(codice) && !(tributo == 1231 || tributo == 1241 ))
	  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1300",  codice, S( codice ),"","","" );

  return rc;
  }
  
//====================================================================================
}
