/*
 * Computes, checks and copies values in a tax-return declaration that is reached through the
 * inherited dich, recordB and the accessor methods such as L, S, I, BI and BL. Each field code
 * joins a two-letter section, a three-digit row, a three-digit column and an eight-digit module
 * number, and module 1 is "00000001". The liquida methods total rows across modules, write the
 * totals, then read them back and report differences through Diagnostici.DIA, which folds each
 * finding into the int result. impostaColloquioStudi fills an AreaColloquioUnico from the same
 * fields, and the IVA methods share one net debt/credit calculation.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Campo;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modUNICO2007.AreaColloquioUnico;
import zallavo.IDTE.modUNICO2007.SezioneFabbricati;
import zallavo.IDTE.modUNICO2007.SezioneTerreni;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses supply the model-specific liquida, liquidaRXPrepara(boolean, boolean) and
 * liquidaRXStudiAnnotazioniParametri; TIPO_MODELLO selects which field codes the shared methods
 * read.
 */
public abstract class ModelloUnico07 extends ModelloLiquidazione
{
	/**
	 * True only when the object was built while BaseTelem.currentSystem was 0.
	 */
	protected boolean assistenza = false;
	
	
	public ModelloUnico07()
	{
		if (BaseTelem.currentSystem == 0)
			this.assistenza = true;
		
	}
	
	/**
	 * The value is rounded to a whole number before it is written. When currentSystem is 0 every
	 * code is written; otherwise only codes starting with X, Y or Z are written, and others are
	 * dropped without notice. An empty code reaches charAt(0) and throws.
	 */
	public void inserisciCampo(String codice, double valore)
	{
  	valore = Math.round(valore);
  	if (BaseTelem.currentSystem == 0)
  		dich.scriviValoreCampo(codice, valore);
  	else
  	{
  		if (codice.charAt(0) == 'X' ||codice.charAt(0) == 'Y' || codice.charAt(0) == 'Z')
  			dich.scriviValoreCampo(codice, valore);
  	}
	}
  
	/**
	 * Uses the same write filter as the numeric overload, without rounding.
	 */
	public void inserisciCampo(String codice, String valore)
	{
  	if (BaseTelem.currentSystem == 0)
  		dich.scriviValoreCampo(codice, valore);
  	else
  	{
  		if (codice.charAt(0) == 'X' ||codice.charAt(0) == 'Y' || codice.charAt(0) == 'Z')
  			dich.scriviValoreCampo(codice, valore);
  	}
	}
	
	/**
	 * Copies declaration figures into the exchange area, choosing field codes by TIPO_MODELLO, and
	 * reads only module 1 of each section except VE.
	 */
	public void impostaColloquioStudi(AreaColloquioUnico areaColloquio)
	{
    String mod1 = "00000001";
    int quadroG = 0;
    int quadroF = 0;
    String quadro_impresa = "RG";
    
    
    if(this.AI(4) == 7 || this.AI(4) == 8)
    	areaColloquio.setFlag_BancheEPoste(true);
    if(this.BI(153) == 1)
    	areaColloquio.setFlag_ConfermaErrori(true);
    // UNI sets 1 when RE024001 is positive and adds 2 when RG028001 is positive, so both give 3.
    // U61 gives 2 when either RG002002 or RG004002 is positive, and other models give 0.
    int forfetario = 0;
    
  	if(this.TIPO_MODELLO.equals("UNI"))
  	{
			if((this.D("RE024001"+mod1) > 0) )
			{
				forfetario = 1;
			}
	    if((this.D("RG028001"+mod1) > 0) )
	    {
	    	forfetario += 2;
	    }
  	}
  	else if(this.TIPO_MODELLO.equals("U61"))
  	{
  		if(this.D("RG002002" + mod1) > 0 || this.D("RG004002" + mod1) > 0)
  			forfetario = 2;
  	}
  	areaColloquio.setFlag_Forfetario(forfetario);
  	// For U60 the RG block is skipped, so quadroG stays 0.
  	if (dich.esisteQuadro("RG") && !this.TIPO_MODELLO.equals("U60"))
  	{  	 		
  		quadroG = 1;
  		if(this.TIPO_MODELLO.equals("UNI"))
  			areaColloquio.setRicaviAggi_unico(this.L("RG002002" + mod1));
  		else
  			areaColloquio.setRicaviAggi_unico(this.L("RG002003" + mod1));
  		
  		// For U61 every RG row used below but row 23 moves down by one. For example, adeguamento is read from
  		// row 5 instead of row 4.
  		int i = 0;
  		if(this.TIPO_MODELLO.equals("U61"))
  			i = 1;
  		
  		areaColloquio.setAdeguamento_unico(this.L("RG" + Util.formNum(3, 4 + i) + "001" + mod1));
  		areaColloquio.setRimanenze_unico(this.L("RG" + Util.formNum(3, 7 + i) + "001" + mod1));
  		areaColloquio.setRimanenzeUA_unico(this.L("RG" + Util.formNum(3, 8 + i) + "001" + mod1));
  		areaColloquio.setEsistenze_unico(this.L("RG" + Util.formNum(3, 11 + i) + "001" + mod1));
  		areaColloquio.setEsistenzeUA_unico(this.L("RG" + Util.formNum(3, 12 + i) + "001" + mod1));
  		areaColloquio.setCosti_unico(this.L("RG" + Util.formNum(3, 13 + i) + "001" + mod1));
  		areaColloquio.setReddito_unico(this.L("RG023001" + mod1));  		
    }
  	
  	
  	// Runs after the RG block, so when both RG and RF exist, adeguamento and reddito are
  	// overwritten with RF values. The activity code and flags are also read from RF, because
  	// quadro_impresa is switched.
  	if (dich.esisteQuadro("RF"))
  	{
  		quadroF = 2;
  		quadro_impresa = "RF";
  		areaColloquio.setRicaviDich_unico(this.L("RF001004" + mod1));
  		if(this.TIPO_MODELLO.equals("UNI"))
  		{	 			
  			areaColloquio.setAdeguamento_unico(this.L("RF012001" + mod1));
  			areaColloquio.setReddito_unico(this.L("RF047001" + mod1)); 	  				  			
  		}
  		else if(this.TIPO_MODELLO.equals("U50"))
  		{
  			areaColloquio.setAdeguamento_unico(this.L("RF015001" + mod1));
  			areaColloquio.setReddito_unico(this.L("RF053001" + mod1)); 
  		} 		
  		else if(this.TIPO_MODELLO.equals("U60"))
  		{
  			areaColloquio.setAdeguamento_unico(this.L("RF016001" + mod1));
  			areaColloquio.setReddito_unico(this.L("RF060001" + mod1));  			
  		}  		
  		else if(this.TIPO_MODELLO.equals("U61"))
  		{	 			
  			areaColloquio.setAdeguamento_unico(this.L("RF010001" + mod1));
  			areaColloquio.setReddito_unico(this.L("RF047001" + mod1));
  		}  		  		
  	}
  	
  	if (dich.esisteQuadro("RG") || dich.esisteQuadro("RF"))
  	{
  		if(this.TIPO_MODELLO.equals("UNI"))
  			areaColloquio.setModello_F(1);
  		else if(this.TIPO_MODELLO.equals("U50"))
  			areaColloquio.setModello_F(2);  			
  		else if(this.TIPO_MODELLO.equals("U60"))
  			areaColloquio.setModello_F(3);
  		else if(this.TIPO_MODELLO.equals("U61"))  			
  			areaColloquio.setModello_F(4);  			
  		
  		// Gives 1 for RG only, 2 for RF only and 3 for both sections.
  		areaColloquio.setRegime_F(quadroG + quadroF);
  		areaColloquio.setCodAtt_F(this.S(quadro_impresa + "001001" + mod1));
  		areaColloquio.setFlag_Esclusione_F(this.I(quadro_impresa + "001002" + mod1));
  		areaColloquio.setFlag_Inapplicabilita_F(this.I(quadro_impresa + "001003" + mod1));
  	}
  		
  	// U60 always gets model code 3 for G, even without an RE section, because the RE block below
  	// excludes U60.
  	if(this.TIPO_MODELLO.equals("U60"))
  		areaColloquio.setModello_G(3);
  	
		if (dich.esisteQuadro("RE") && !this.TIPO_MODELLO.equals("U60") )
		{	
  		if(this.TIPO_MODELLO.equals("UNI"))
  			areaColloquio.setModello_G(1);
  		else if(this.TIPO_MODELLO.equals("U50"))
  			areaColloquio.setModello_G(2);  			
  		else if(this.TIPO_MODELLO.equals("U61"))  			
  			areaColloquio.setModello_G(4);  			
  			
  		areaColloquio.setRegime_G(3);
  		areaColloquio.setCodAtt_G(this.S("RE001001" + mod1));
  		areaColloquio.setFlag_Esclusione_G(this.I("RE001002" + mod1));
  		areaColloquio.setFlag_Inapplicabilita_G(this.I("RE001003" + mod1));
  	
	  	if(this.TIPO_MODELLO.equals("UNI"))
	  		areaColloquio.setCompensi_unico(this.L("RE002002" + mod1));
	  	else
	  		areaColloquio.setCompensi_unico(this.L("RE002001" + mod1));
	  	
			areaColloquio.setCompensiAdeg_unico(this.L("RE005001" + mod1));
			areaColloquio.setSpese_unico(this.L("RE011001" + mod1));
			areaColloquio.setCompensiTerzi_unico(this.L("RE012001" + mod1));
			areaColloquio.setConsumi_unico(this.L("RE014001" + mod1));
			// Other expenses are the sum of four RE rows (15 col 3, 16 col 2, 17 col 1, 19 col 1).
			long comodo = this.L("RE015003" + mod1) + this.L("RE016002" + mod1) + this.L("RE017001" + mod1) + this.L("RE019001" + mod1);
			areaColloquio.setAltreSpese_unico(comodo);
	  }
		
	  // The section set is the same for all models, but only the branch matching TIPO_MODELLO
	  // fills the IRAP figures.
	  if (dich.esisteQuadro("IQ") || dich.esisteQuadro("IE") || dich.esisteQuadro("IP") || dich.esisteQuadro("IC") || dich.esisteQuadro("IK"))
	  {
	  	areaColloquio.setIrap(true); 
	  	if(this.TIPO_MODELLO.equals("UNI"))
	  	{
		  	areaColloquio.setAdeguamento_irap(this.L("IQ000001" + mod1));
		  	areaColloquio.setDeltaRimanenze_irap(this.L("IQ002004" + mod1) + this.L("IQ003004" + mod1) - this.L("IQ012004" + mod1));
		  	areaColloquio.setImmobil_irap(this.L("IQ004004" + mod1));
		  	areaColloquio.setAmmortamenti_irap(this.L("IQ010004" + mod1) + this.L("IQ011004" + mod1));
		  	// Revenues are the total in row 1 minus the adjustment in row 0. For example, 10000
		  	// with an adjustment of 400 gives 9600.
		  	areaColloquio.setRicaviAggi_irap(this.L("IQ001004" + mod1) - this.L("IQ000001" + mod1));
		  	areaColloquio.setCosti_irap(this.L("IQ007004" + mod1) + this.L("IQ008004" + mod1) );	
	  	}
	  	else if(this.TIPO_MODELLO.equals("U50"))
	  	{
		  	areaColloquio.setAdeguamento_irap(this.L("IP000001" + mod1));
		  	areaColloquio.setDeltaRimanenze_irap(this.L("IP002004" + mod1) + this.L("IP003004" + mod1) - this.L("IP015004" + mod1));
		  	areaColloquio.setImmobil_irap(this.L("IP004004" + mod1));
		  	areaColloquio.setAmmortamenti_irap(this.L("IP013004" + mod1) + this.L("IP014004" + mod1));
		  	areaColloquio.setRicaviAggi_irap(this.L("IP001004" + mod1) - this.L("IP000001" + mod1));
		  	areaColloquio.setCosti_irap(this.L("IP010004" + mod1) + this.L("IP011004" + mod1) );	
	  	}
	  	else if(this.TIPO_MODELLO.equals("U60"))
	  	{
		  	areaColloquio.setAdeguamento_irap(this.L("IC000002" + mod1));
		  	areaColloquio.setDeltaRimanenze_irap(this.L("IC002004" + mod1) + this.L("IC003004" + mod1) - this.L("IC012004" + mod1));
		  	areaColloquio.setImmobil_irap(this.L("IC004004" + mod1));
		  	areaColloquio.setAmmortamenti_irap(this.L("IC010004" + mod1) + this.L("IC011004" + mod1));
		  	areaColloquio.setRicaviAggi_irap(this.L("IC001004" + mod1) - this.L("IC000002" + mod1));
		  	areaColloquio.setCosti_irap(this.L("IC007004" + mod1) + this.L("IC008004" + mod1) );	
	  	}
	  	else if(this.TIPO_MODELLO.equals("U61"))
	  	{
	  		// U61 reads figures from both IE and IK and keeps the larger of the two results. The
	  		// adjustment is taken from IE only.
	  		areaColloquio.setAdeguamento_irap(this.L("IE006000" + mod1));
	  		// The inventory change uses IE when that section exists and falls back to IK
	  		// otherwise.
	  		if( dich.esisteQuadro("IE") )
	  			areaColloquio.setDeltaRimanenze_irap(this.L("IE007004" + mod1) + this.L("IE008004" + mod1) - this.L("IE017004" + mod1));
	  		else
	  			areaColloquio.setDeltaRimanenze_irap(this.L("IK007004" + mod1) + this.L("IK008004" + mod1) - this.L("IK018004" + mod1));
	  		areaColloquio.setImmobil_irap(Math.max(this.L("IE009004" + mod1), this.L("IK009004" + mod1)));
	  		areaColloquio.setAmmortamenti_irap(Math.max(this.L("IE015004" + mod1) + this.L("IE016004" + mod1), 
	  																								this.L("IK016004" + mod1) + this.L("IK017004" + mod1) ));
	  		areaColloquio.setRicaviAggi_irap(Math.max(this.L("IE006004" + mod1) - this.L("IE006000" + mod1),
	  																								this.L("IK006004" + mod1) - this.L("IK006000" + mod1)));
	  		areaColloquio.setCosti_irap(Math.max(this.L("IE012004" + mod1) + this.L("IE013004" + mod1), 
	  																								this.L("IK013004" + mod1) + this.L("IK014004" + mod1) + this.L("IK015004" + mod1) ));
	  		
	  	}
  	}
	  
    if (dich.esisteQuadro("VA"))
    {
    	areaColloquio.setIva(true); 
    	areaColloquio.setAdeguamento_iva(this.L("VA042001" + mod1));
    	long VE40Calc = 0;
    	long VE41Calc = 0;
  		// VE volume (row 40) and taxable amounts (row 41) are summed over all VE modules, numbered
  		// 1 to max.
  		int max = dich.maxModuliDaQuadro("VE");
  		int i = 0;
  		Vector partiteDiverse= new Vector();
  		partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
  		// When ricavaValoriDiversiDaQuadroRigaCol returns any entries, VE modules whose module
  		// number has a VA001001 field are left out of the sums.
  		if (partiteDiverse.size()==0)
  		{
  			for (i=1;i<=max;i++)
	    	{
	    		String nMod = Util.formNum(8, i);
	  			VE41Calc = VE41Calc + this.L("VE041001" + nMod);
	  			VE40Calc = VE40Calc + this.L("VE040001" + nMod);
	    	}
  		}
  		else
  		{
  			for (i=1;i<=max;i++)
	    	{
	    		String nMod = Util.formNum(8, i);
	    		if (!dich.esisteCampo("VA001001"+nMod))
	    			{
			  			VE41Calc = VE41Calc + this.L("VE041001" + nMod);
			  			VE40Calc = VE40Calc + this.L("VE040001" + nMod);
	    			}
	    	}
  		}  	  	
    	areaColloquio.setVolumeAffari_iva(VE40Calc);
    	areaColloquio.setImponibili_iva(VE41Calc);
    }       
    
}
	
	
	
	/**
	 * Compares the credits used in the RU section with the credits declared in the VL section,
	 * each summed over all modules, and raises diagnostic 3213 with severity 16 on any difference.
	 */
	public int controllaCreditoImposta()
	{
		int rc = 0; 
	  long creditoUtilizzato = 0;
	  long creditoDichiarato = 0;
	  String mioModello; 
	  int numMaxMod = numeroModuliQuadro("RU");
	  for(int indmod=1;indmod <= numMaxMod;indmod++)
	  {
	    mioModello = Util.formNum(8,indmod);
	    creditoUtilizzato = creditoUtilizzato + L("RU010001" + mioModello)																//Illuminazione Pubbliche
	                                          + L("RU027002" + mioModello)																//Gpl ed Altri Gas
	                                          + L("RU079001" + mioModello)																//Prima Installazione Apparecchi Dotati di Convertitore Catalitico 
	                                          + L("RU079002" + mioModello)																//Adeguam. Marmitte Catalitiche Veicoli complessivamente di due o tre ruote/quadricicli
	                                          + L("RU079003" + mioModello)																//Acquisto Filtri per Abbattimento Particolato - Autovetture
	                                          + L("RU079004" + mioModello)																//Acquisto Filtri per Abbattimento Particolato - Autovetture
	                                          + L("RU087002" + mioModello)																//Mancato Conseg. Beni - Hanno Esaurito il Tetto


	                                          + L("RU112002" + mioModello)																//Recupero Redditi di Lavoro Dipendente
	                                          + L("RU117002" + mioModello)															//Imposta Investimenti Stranieri
	                                          + L("RU122002" + mioModello)															//Contributi Casse Private
	                                          
	                                          ;
	  }
	  
	  // mioModello is reset so that the diagnostic below names the last VL module read, or a blank
	  // module number when VL has no modules.
	  numMaxMod = numeroModuliQuadro("VL");
	  mioModello = "";
	  for(int indmod=1;indmod <= numMaxMod;indmod++)
	  {
	    mioModello = Util.formNum(8,indmod);
	    creditoDichiarato = creditoDichiarato + L("VL028001" + mioModello)											//Eccedenze Detraibili
	                                          - L("VL028002" + mioModello)											//Eccedenze Incrementate
	                                          + L("VL034001" + mioModello)											//Irpef Trattenuta a titolo di acconto
	                                          ;
	  }
	  
	  if(creditoDichiarato != creditoUtilizzato)	  
	  	rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"3213","VL      " + mioModello,creditoDichiarato,creditoUtilizzato);
		
	  return rc;
	}
	
	
	/**
	 * True only when banchePoste is set and flag 212 is 1.
	 */
	public boolean isDatiIncoerentiBanchePoste()
	{
	  if(this.banchePoste && BI(212) == 1)
	  	return true;
	  else
	  	return false;
	}

	
	
public abstract int liquida(boolean modsemplificato, boolean generaRXPrepara);
	
	/**
	 * Lets SezioneTerreni process rows 1 to 51 of every RA module first, then totals columns 9 and
	 * 10 over all those rows and modules.
	 */
	protected int liquidaRA()
	{
	  //Calcolo reddito dominicale e reddito agrario
	  long redditoDominicale=0;
	  long redditoAgrario=0;
	  int rc=0;
	  String nMod ="";
	  String nRiga="";
	  
	  ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
	  long numMaxMod = numeroModuliQuadro("RA");
	  SezioneTerreni terreni = new SezioneTerreni(doc,"RA",numMaxMod,1,51);
	  terreni.liquida();
	  
	  for(int indmod=1;indmod<=numMaxMod;indmod++)
	  {
		  nMod = Util.formNum(8,indmod);
		  for(int indriga=1;indriga<=51;indriga++)
		  {
			nRiga = Util.formNum(3,indriga);
		    redditoDominicale = redditoDominicale + L("RA" + nRiga + "009" + nMod);
		    redditoAgrario = redditoAgrario  + L("RA" + nRiga + "010" + nMod);
		  }
	  }
	  
	  //Riporto i totali di posseduto nei rispettivi covciute
	  inserisciCampo("RA05200900000001",redditoDominicale);
	  // The read-back differs when inserisciCampo did not write the RA code, which happens
	  // whenever currentSystem is not 0. In that case the declared total is checked against the
	  // computed one and code 1018 is raised with codGravConferma severity.
	  if(L("RA05200900000001") != redditoDominicale)
	    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RA05200900000001",L("RA05200900000001"),redditoDominicale);
	    
	  inserisciCampo("RA05201000000001",redditoAgrario);
	  if(L("RA05201000000001") != redditoAgrario)
	    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RA05201000000001",L("RA05201000000001"),redditoAgrario);
	  
	  
	  return rc;
	}
	/**
	 * Lets SezioneFabbricati process rows 1 to 34, totals column 8 of those rows into row 35, and
	 * requires all nine columns in any present row from 36 to 50.
	 */
	protected int liquidaRB()
	{

	  //Calcolo reddito dei fabbricati
	  int rc=0;
	  String nMod="";
	  String nRiga="";
	  String nCol="";
	  long redditoFabbricato=0;
	  long numMaxMod = numeroModuliQuadro("RB");	
	  
	  ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
	  SezioneFabbricati fabbricati= new SezioneFabbricati(doc,"RB",numMaxMod,1,34);
	  fabbricati.liquida();
	  
	  //Redditi
	  for(int indmod=1 ;  indmod <= numMaxMod ; indmod++)
	  {
	    nMod = Util.formNum(8,indmod);
	    for(int indriga=1;indriga<=34;indriga++)
	    {
				    nRiga = Util.formNum(3,indriga);
				  	redditoFabbricato = redditoFabbricato + L("RB" + nRiga + "008" + nMod);
	    }
	    for(int indriga=36;indriga<=50;indriga++)
	    {
				    nRiga = Util.formNum(3,indriga);
				    
					  if(dich.esisteQuadroRigaModello("RB" + nRiga + nMod))
					  {
						  for(int indColonna=1;indColonna<=9;indColonna++)
						  {
						    nCol = Util.formNum(3,indColonna);
						    // Each missing column in a present row raises its own 1016 diagnostic,
						    // so a row with three gaps adds three entries.
						    if ((!dich.esisteCampo("RB" + nRiga + nCol + nMod)))
						    {
						    	rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
				                    "1016","RB" + nRiga + nCol + nMod,"","");
						    }
						  }
					  }
	    	}
	    }
	  
	  
	  //Riporto i totali di posseduto nei rispettivi covciute
	  inserisciCampo("RB03500800000001",redditoFabbricato);
	  // Uses the same write-then-compare check as liquidaRA; it flags only when the stored row 35
	  // value differs from the computed sum.
	  if(redditoFabbricato != L("RB03500800000001"))
	  	rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RB03500800000001",L("RB03500800000001"), redditoFabbricato);
	  
	  
	  return rc;
	}
	
	/**
	 * Reads the two flags (BL(15) for studi, BL(16) for parametri); the values 1 and 2 both count
	 * as set, and any other value, 0 included, counts as unset.
	 */
	public int liquidaRXPrepara()
	{	
		boolean studi = false;
		boolean parametri = false;
		
		if(this.BL(15) == 1 || this.BL(15) == 2)
      studi = true;
		if(this.BL(16) == 1 || this.BL(16) == 2)
      parametri = true;
    
		return liquidaRXPrepara(studi, parametri);
	}
	
public abstract int liquidaRXPrepara(boolean studi, boolean parametri);

	/**
	 * Returns the net IVA position as a signed amount: positive for a debt and negative for a
	 * credit.
	 */
	public long liquidaRXPreparaIVA()
	{
		long mioDebito = 0;
		long mioCredito = 0;
		long mioSommaCredito = 0;
		long mioSommaDebito = 0;
		String nModI;

		long comodo = 0;
		
		int max = this.numeroModuliQuadro("VL");
	  for(int i=1;i<=max;i++)
	  {
			nModI = Util.formNum(8,i);
			mioSommaCredito = mioSommaCredito + L("VL039001" + nModI);
	    mioSommaDebito = mioSommaDebito + L("VL038001" + nModI);
	  }
	  
	  
	  // Nets the summed credits (row 39) against the summed debits (row 38). Equal sums give zero
	  // on both sides.
	  if (mioSommaCredito > mioSommaDebito)
	  {
	  	mioDebito = 0;
	  	mioCredito = mioSommaCredito - mioSommaDebito;
	  }
	  else
	  {
	   	mioDebito = mioSommaDebito - mioSommaCredito;
	   	mioCredito = 0;
	  }
	  
	  // A positive row 40 in module 1 is added to a credit or taken from a debt, and any excess
	  // turns into a credit. For example, debit 300 with row 40 of 450 gives debit -150, so the
	  // result is a credit of 150, returned as -150. With a net of zero neither branch runs, so
	  // the result stays 0.
	  if(L("VL04000100000001") > 0)
	  {
	  	if(mioCredito > 0)
	  		mioCredito += L("VL04000100000001");
	  	if(mioDebito > 0)
	  	{
	  		mioDebito -=  L("VL04000100000001");
	  		if(mioDebito < 0)
	  		{
	  			mioCredito = Math.abs(mioDebito);
	  			mioDebito = 0;
	  		}
	  	}
	  }
	  
	  if (mioDebito > 0)
	  	comodo = mioDebito;
	  else
	  	comodo = - mioCredito;
	  
	  return comodo;
  	
	}
	
	/**
	 * Checks the declared debt and credit fields, given as section+row+column codes, against the
	 * IVA net computed as in liquidaRXPreparaIVA.
	 */
	public int liquidaRXControllaIVA(String codiceDeb, String codiceCred)
	{
	  // Changes the shared codGravConferma, which liquidaRA and liquidaRB also use, to 8 when flag
	  // 150 is 1 and to 14 otherwise.
	  codGravConferma = (BL(150) == 1)?8:14;
	  
		String nMod = Util.formNum(8,1);
	  int rc = 0;
		long mioDebito = 0;
		long mioCredito = 0;
		long importoDeb = 0;
		long importoCred = 0;
		long mioVX001001VL40 = 0;
		long mioVX002001VL40 = 0;;		
		long mioSommaCredito = 0;
		long mioSommaDebito = 0;
		String nModI;
		
	  int max = this.numeroModuliQuadro("VL");
	  
	  // Both declared amounts are read from module 1, the same module that nMod names, so
	  // L(codiceDeb + nMod) later reads the same value as importoDeb.
	  importoDeb = L(codiceDeb + "00000001");
    importoCred = L(codiceCred + "00000001");


	  for(int i=1;i<=max;i++)
	  {
			nModI = Util.formNum(8,i);
			mioSommaCredito = mioSommaCredito + L("VL039001" +nModI);
	    mioSommaDebito = mioSommaDebito + L("VL038001" +nModI);
	  }
	  
	  if (mioSommaCredito > mioSommaDebito)
	  {
	  	mioDebito = 0;
	  	mioCredito = mioSommaCredito - mioSommaDebito;
	  }
	  else
	  {
	   	mioDebito = mioSommaDebito - mioSommaCredito;
	   	mioCredito = 0;
	  }
	  
	  if (L("VL040001" + nMod) == 0) //caso senza accollo
  	{
  		// Debts above 10 must match exactly (1018). Smaller declared amounts are flagged only when
  		// they are non-zero and differ, with code 3277; a declared 0 against a computed 8 passes.
  		if (importoDeb > 10)	//VX001001
	    {
  			if (importoDeb != mioDebito)
  				rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018",codiceDeb + nMod,importoDeb,mioDebito);
	  	}
  		else
  		{
  			if (importoDeb != mioDebito && L(codiceDeb + nMod) != 0)
  			{
	  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"3277",codiceDeb + nMod,importoDeb,mioDebito);
  			}
  		}
	  	if (importoCred != mioCredito)												//VX002001			
  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1017",codiceCred + nMod,importoCred,mioCredito);	  		
	  }
	  else	//Caso con accollo
	  {
	  	// With a row 40 amount and no debt, the expected credit is the net credit plus row 40, and
	  	// any declared debt is flagged.
	  	if (mioDebito == 0)
	  	{
	  		mioCredito = mioCredito + L("VL040001" + nMod);
	  		if (L(codiceDeb + nMod) != 0)
  				rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018",codiceDeb + nMod,importoDeb,mioDebito);
	  		if (mioCredito != L(codiceCred + nMod))										//VX002001			
	  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1017",codiceCred + nMod,importoCred,mioCredito);	  		
	  	}
	  	else //debito iva > accolto)
	  	{
	  		// When the debt covers row 40, the declared debt may be either the gross debt or the
	  		// debt minus row 40. For example, debt 300 and row 40 of 100 accept 300 or 200, and
	  		// the declared credit must be 0.
	  		if (mioDebito >= L("VL040001" + nMod) )
	  		{
	  			mioVX001001VL40 = mioDebito - L("VL040001" + nMod);
	  			if (importoDeb != mioDebito && importoDeb != mioVX001001VL40)
	  				rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018",codiceDeb + nMod,importoDeb,mioDebito);
	  			if (importoCred != 0)												//VX002001			
	  				rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1017",codiceCred + nMod,importoCred,mioCredito);	  		
	  		}
	  		else //debito iva < accolto)
	  		{
	  			// When row 40 exceeds the debt, a zero declared debt requires a credit equal to
	  			// the excess, for example 300 - 100 = 200. Otherwise the declared debt must equal
	  			// the debt and the credit must be 0.
	  			mioVX002001VL40 = Math.abs(mioDebito - L("VL040001" + nMod) );
	  			if (importoDeb == 0)
	  			{
	  				if (mioVX002001VL40 != importoCred)//VX002001			
	  				 rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1017",codiceCred + nMod,importoCred,mioVX002001VL40);	  		
	  			}
	  			else
	  			{
	  				if (importoDeb != mioDebito)
	  					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018",codiceDeb + nMod,importoDeb,mioDebito);
            if (importoCred != 0)	
	  					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1017",codiceCred + nMod,importoCred,mioCredito);	  		
	  				
	  			}
	  		}
	  	}
    }
        return rc;
	  }
	
public abstract boolean liquidaRXStudiAnnotazioniParametri();
	
	/**
	 * Utilities
	 */
	public void utility(String codiceCampo)

	{
		
		// Only the code MP001002 is handled, and any other code does nothing.
		if(codiceCampo.equals("MP001002"))
		{
		
			// Builds the lookup section from "+" and the second character of the code, and takes
			// row 1 and column 2 from the digits.
			String quadro = "+" + codiceCampo.charAt(1);
			int riga = Integer.parseInt(codiceCampo.substring(2, 5));
			int colonna = Integer.parseInt(codiceCampo.substring(5, 8));
			Vector campi = dich.ricavaCampi(quadro, Util.formNum(2,riga) + Util.formNum(1,colonna),"???","???");
			Enumeration ec = campi.elements();
			double totale = 0;
			
			while (ec.hasMoreElements())
			{
				Campo c = (Campo) ec.nextElement();
				
				// Only fields whose column has '2' as its third character count toward the total.
				if(c.getColonna().charAt(2) == '2')
					totale += Util.valoreDouble(c.getValore());
			}
			
			// Writes through dich directly, so unlike inserisciCampo it is not limited to X, Y or
			// Z codes when currentSystem is not 0.
			dich.scriviValoreCampo(codiceCampo + "00000001", Math.round(totale));
		}
		
		
	}
	
	public void confermaStudiEAnnotazione(boolean conferma)
	{
		
		// Confirming sets positions 153 and 8 to "1". Clearing always resets 153, but resets 8
		// only when positions 150, 151 and 152 are all 0.
		if(conferma)
		{
			recordB.impostaValore("1", 153);
			recordB.impostaValore("1", 8);
		}
		else
		{
			recordB.impostaValore("0", 153);
			if(BI(150) == 0 && BI(151) == 0 && BI(152) == 0)
				recordB.impostaValore("0", 8);
		}
	}
	
	/**
	 * Compares Z-record fields 3 to 13 with the record counters in ctrRecords and gives a warning
	 * for each mismatch.
	 */
	public int liquidaTRecZ(int[] ctrRecords)
	{
		int rc = 0;
		int campo_recz;
		// Slot 0 is left at 0, so ZD(3) is compared with ctrRecords[0], and ZD(4) with
		// ctrRecords[1].
		int[] indici = new int[11];
		indici[1] = 1;
		indici[2] = CTR_D_INDEX;
		indici[3] = CTR_I_INDEX;
		indici[4] = CTR_L_INDEX;
		indici[5] = CTR_Q_INDEX;
		indici[6] = CTR_R_INDEX;
		indici[7] = CTR_S_INDEX;
		indici[8] = CTR_T_INDEX;
		indici[9] = CTR_U_INDEX;
		indici[10] = CTR_X_INDEX;
		
		int[] posizioni = indici;
		
		for(int i = 0; i < posizioni.length; i++)
		{
			// Z field numbers run from 3 to 13. The last one, 13, reads ctrRecords[22], so the
			// array needs at least 23 entries. The diagnostic names the field as "XXZ" plus two
			// digits, for example "XXZ05".
			campo_recz = i + 3;
			if(ZD(campo_recz) != ctrRecords[posizioni[i]])
				rc = Diagnostici.DIA(rc,CODWARNING,"ZZZZZZZZZZZZZZZZ","1018","XXZ" + Util.formNum(2,campo_recz),
						                 ZD(campo_recz),ctrRecords[posizioni[i]]);
		}
		
		return rc;
	}
	
	/**
	 * Positions in the ctrRecords counter array, used by liquidaTRecZ for Z fields 5 to 13.
	 */
	public static final int CTR_D_INDEX = 2;
	public static final int CTR_I_INDEX = 7;
	public static final int CTR_L_INDEX = 10;
	public static final int CTR_Q_INDEX = 15;
	public static final int CTR_R_INDEX = 16;
	public static final int CTR_S_INDEX = 17;
	public static final int CTR_T_INDEX = 18;
	public static final int CTR_U_INDEX = 19;
	public static final int CTR_X_INDEX = 22;	
	
}
