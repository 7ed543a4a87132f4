package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.BanchePoste;
import zallavo.IDTE.liquidatori2007.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICO2007.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICO2007.StudiParametri;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICO2007.TipoDichiarazioneIVA;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU5007 extends ModelloUnico07 implements Assistenza // MODELLO UNICOSP 07

{

	 
	private int rc;


	public int liquidaRXCongruenza ()
	{
	  /* Se quadro VA o VL Compilato, e IVA da versare della dichiarazione > 0 , il blocco non deve essere stato compilato */
	  /* XXB28 -> IVA da versare  																			   */	  
	  if (   (  dich.esisteQuadro("VA")  ||  dich.esisteQuadro("VL"))   &&
             (  (BS(28).trim().length()  == 0  ||  BL(28)  == 0 )  ))   
	  	rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"3179","XXB28","","");
	  
	  
	  rc = controllaCreditoImposta();
	  
	  return rc;
	
	}
		
	
	/**
	 * Per ogni quadro o colonna verifica se esistono righe compilate, in caso affermativo 
	 * valorizza rispettivo flag del blocco b con 1
	 */
    public void liquidaRXImpostaCaselle ()
	{
    	int iPass;
    	boolean trovato;
    	String cols[] = {"RA","RB","RC","RD","RE","RF","RG","RH","YY","RK",
    			"RL","RM","RN","RO","RP","RQ","RR","RS","RT","RU","RV","RX","YY","YY","YY","YY","YY","EC","FC"};
    	
    	String cits[] = {"VA","VB","VC","VD","VE","VF","VG","VH","VL","VT"};
    	
        /* Una casella per ogni quadro, a partire dalla 98 */
    	trovato = false;
    	for (iPass = 1; iPass <= cols.length; iPass++)
       	{
       		if (dich.esisteQuadro(cols[iPass-1]))
       		{
       		  // Entry n of cols goes to field 97 + n, so "RA" sets 98 and "FC" sets 126. Keep this
       		  // order in step with the list QuadriCompilati gets for fields 98 to 126 in
       		  // liquidaTRecB.
       		  recordB.impostaValore("1", iPass + 97);
       		  trovato = true;
       		}
       		else
       		  recordB.impostaValore("0", iPass + 97);
       	}

    	
    	// Field 9 is 1 when at least one quadro in cols exists.
    	if (trovato)
    		recordB.impostaValore("1", 9);
    	else
    		recordB.impostaValore("0", 9);
    	
    	/* IRAP : Valorizza flag se esiste il quadro */
    	if (dich.esisteQuadro("IP"))
    		recordB.impostaValore("1", 10);
    	else
    		recordB.impostaValore("0", 10);
    	
    	trovato = false;
    	for (iPass = 1; iPass <= cits.length; iPass++)
         	if (dich.esisteQuadro(cits[iPass-1]))
         		trovato = true;

    	// Fields 11 and 145 are set only when some quadro in cits exists, and 145 always takes the
    	// module count of VA.
    	if (trovato)
    	{
    		int k = dich.maxModuliDaQuadro("VA");
    		recordB.impostaValore(String.valueOf(k),145);
    		recordB.impostaValore("1", 11);
    	}
    	else
    		recordB.impostaValore("0", 11);

    	/* Imposta la casella solo se esiste il quadro NS */
    	if (dich.esisteQuadro("NS"))
    		recordB.impostaValore("1", 17);
    	else
    		recordB.impostaValore("0", 17);
    	
    	if (dich.esisteQuadro("RW"))
    		recordB.impostaValore("1", 12);
    	else
    		recordB.impostaValore("0", 12);
    	
    	// This check comes after field 11 has been written above, so moving it before that step
    	// changes what BI(11) is read against.
    	if ( dich.esisteQuadro("VO")  &&  BI(11) == 0)
    		
    		recordB.impostaValore("1", 13);
    	else
    		recordB.impostaValore("0", 13);

    	if (dich.esisteQuadro("AC"))
    		recordB.impostaValore("1", 14);
    	else
    		recordB.impostaValore("0", 14);
    	
	}
	
    
	
	/**
	 * Prepara i campi del quadro RX a partire da IVA, IRAP e quadro RT,
	 * poi imposta le caselle del record B
	 * 
	 * @param studi
	 * @param parametri
	 * @return return code (0)
	 */
	public int liquidaRXPrepara (boolean studi, boolean parametri)
	{
		// Contenitore da definire IN TUTTI i Liquidatori!!!
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		
		ModelloUNI07 modello = new ModelloUNI07();
		
        // inizialmente il CD contieme tutti e 3 i blocchi
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);

		int rc = 0;
		String mod1 = "00000001";
		// assistenza is true only when currentSystem is 0, and it decides which blocks
		// liquidaTRecB adds.
		assistenza = BaseTelem.currentSystem == 0 ? true : false;
		
		double comodo = 0.;
		double l_RX001 = 0.;
		double l_RX002 = 0.;
		double l_RX003 = 0.;
		double l_RX012 = 0.;

		/*----- pongo i campi tutti a zero -----*/
		inserisciCampo("RX001001"+mod(1),0.);
		inserisciCampo("RX002001"+mod(1),0.);
		inserisciCampo("RX003001"+mod(1),0.);
		inserisciCampo("RX012001"+mod(1),0.);
		
		// A positive value goes only to RX012 and anything else goes to RX001 as an absolute
		// value. Example: -350 gives RX001 = 350 and RX012 = 0, while 0 leaves both at 0.
		long IVA = modello.liquidaRXPreparaIVA(); 
		
		// Esiste IVA a rimborsare/Credito imposta
		if (IVA>0)
			l_RX012 = IVA; 
		else
			l_RX001 = Math.abs(IVA);
		
    	String quadroIRAPDaliquidare = "IP";
    	// Outside assistenza the IRAP part gets an empty quadro name instead of "IP".
    	if (! assistenza)
    		quadroIRAPDaliquidare = "";
    	
		Quadro IRAP = new QuadroIRAPCongruenza(doc,"IP",quadroIRAPDaliquidare);
		IRAP.liquida ();
		
		// Read after IRAP.liquida() has run on this document.
		l_RX002 = L("IP095001" + mod1);
		l_RX003 = D("RT026" + "003" + mod1);

		//Inserimento Campi X
		inserisciCampo("RX001001"+mod1, l_RX001);
		inserisciCampo("RX002001"+mod1, l_RX002);
		inserisciCampo("RX003001"+mod1, l_RX003);
		inserisciCampo("RX012001"+mod1, l_RX012);
		
		// Se le colonne 3 e 4 non corrispondono alle colonne 1 e 2, il totale va in colonna 4
		for (int jPass = 1; jPass <= 3; jPass++)  {
		    String cCassa = Util.formNum(3,jPass);
		    comodo = D("RX"+cCassa+"001" + mod1)+
		    		 D("RX"+cCassa+"002" + mod1);
		    if (D("RX"+cCassa+"003" + mod1)+
		    	D("RX"+cCassa+"004" + mod1)
		    	!= comodo )  {
		       inserisciCampo("RX"+cCassa+"003" + mod1,0.);
		       inserisciCampo("RX"+cCassa+"004" + mod1,comodo);
		    }
		    
		}

		// The boxes are set after the RX fields are written.
		liquidaRXImpostaCaselle ();
		
		return rc;
	}

	/**
	 * Verifica la presenza di un qualsiasi studio o annotazione
	 * @return [ true | false ]
	 */
	public boolean liquidaRXStudiAnnotazioniParametri ()
	{
		String mod1 = mod(1);
		/* Presenza di codici sul quadro RE */
	  	for (int k = 1; k <= 21; k++)
	  	{
	  		String riga = Util.formNum(3, k);
	  		if (dich.esisteQuadroRigaModello("RE"+riga+mod1))
	  			return true;
	  	}
	  	/* Presenza dei quadri RF o RG */
	  	if ( dich.esisteQuadro("RF") || dich.esisteQuadro("RG"))
	  		return true;
	  	
	  	return false;
	}


	
	
	/**
	 * Controllo formale del blocco B, valorizzazione campi interni e chiamata a liquiuda B
	 * 
	 * @return return code liquidato (0 = OK)
	 */
	public int liquidaTRecBAssistenza ()
	{
		int rc = 0;
		
		/* Controlla CF Dichiarante */
		if (! Util.controlloCF(codFiscDichiarante))
  		   	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1013","XXB02",codFiscDichiarante,"");

		
		/* Controlla codice fiscale intermediario */
		if (BL(28) != 0)
	       if (!  Util.controlloPI  (BS(28)))
	  		   	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1096","XXB28",BS(28),"");
	    
	       // This call sits outside both ifs above, so it always runs. Its return code is dropped,
	       // and rc reflects only the two checks here.
	       liquidaTRecB (false,false);
               
    	
		// Field 146 is set to 1 after liquidaTRecB, whatever the checks returned.
		recordB.impostaValore("1", 146);
		
		return rc;
	}
	
	/**
	 * Controllo formale del blocco B, valorizzazione campi interni e chiamata a liquiuda B
	 * 
	 * @param studiIn
	 * @param parametriIn
	 * 
	 * @return return code liquidato (0 = OK)
	 */
	public int liquidaTRecB (boolean studiIn, boolean parametriIn)
	{
		boolean studi = studiIn;
		boolean parametri = parametriIn;
		
		/*----- crea un contenitore di informazioni -----*/
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		Frontespizio frontespizio = new Frontespizio(doc,"AN");

		/* imposto i campi di progeto test */
		int prog_invio = 0;
		int num_invio = 0;
		int tipo_fornitore = 0;
		String cf_fornitore = "";

		valorizzaCostanti();
		// In assistenza none of these checks are added, and prog_invio, num_invio and
		// tipo_fornitore stay 0 with cf_fornitore "". The parts added after this block get those
		// values.
		if ( ! assistenza )  {

   		 prog_invio = AI(7);
   		 num_invio  = AI(8);
		 tipo_fornitore = AI(4);
		 cf_fornitore = AS(5);
	
		String casella_integrativa = "B23";
		
		
		/* casella dichiarazione integrativa cui passare la lista dei quadri da esaminare e controllare valorizzata o dal blocco B 
		 * o direttamente sul quadro dichiarazione integrativa 98/126
		 */
		TipoDichiarazione dichiarazione = new TipoDichiarazione (doc,frontespizio.getQuadro(),
				new String[]{"RA","RB","RC","RD","RE","RF","RG","RH","RK","RL","RM","RN","RO","RP","RQ","RR","RS",
				"RT","RU","RV","RX","EC","FC"},prog_invio,num_invio,"B9");
		
		TipoDichiarazione dichiarazione1 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"IP"},
				prog_invio,num_invio,"B10",casella_integrativa);
		
		TipoDichiarazione dichiarazione2 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"RW"},
				prog_invio,num_invio,"B12",casella_integrativa);

		TipoDichiarazione dichiarazione3 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"AC"},
				prog_invio,num_invio,"B14",casella_integrativa);
		
		StudiParametri parametri1 = new StudiParametri (doc,frontespizio.getQuadro(),"B15","B16",studi,parametri,
		casella_integrativa);
		
		
		// The value is 14 unless field 153 holds 1, in which case it is 8.
		int rcConfermaStudi = 14;
		if (BL(153) == 1)
			rcConfermaStudi = 8;

		TipoDichiarazione dichiarazione4 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"NS"},
				prog_invio,num_invio,"B17",casella_integrativa, rcConfermaStudi);
		
		BanchePoste poste = new BanchePoste (doc,frontespizio.getQuadro(),tipo_fornitore,"U5007","U07_BanchePoste");
		
		TipoDichiarazioneIVA iva = new TipoDichiarazioneIVA (doc,frontespizio.getQuadro(),
				new String[]{"VA","VB","VC","VD","VE","VF","VG","VH","VJ","VL","VT"},
				prog_invio,num_invio,"B11","B13",casella_integrativa,"B28","B145"); 
		
		TipoDichiarazione dichiarazione5 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"VO"},
				prog_invio,num_invio,"B13");
		
		QuadriCompilati compilati = new QuadriCompilati (doc,frontespizio.getQuadro(),
				new String[]{"RA","RB","RC","RD","RE","RF","RG","RH","ZZ","RK","RL","RM","RN","RO","RP","RQ","RR","RS",
				"RT","RU","RV","RX","ZZ","ZZ","ZZ","ZZ","ZZ","EC","FC"},98,126,prog_invio,num_invio,casella_integrativa);

		frontespizio.aggiungi(dichiarazione);
		frontespizio.aggiungi(dichiarazione1);
		frontespizio.aggiungi(dichiarazione2);
		frontespizio.aggiungi(dichiarazione3);
		frontespizio.aggiungi(parametri1);
		frontespizio.aggiungi(dichiarazione4);
		frontespizio.aggiungi(poste);
		frontespizio.aggiungi(compilati);
		
		frontespizio.aggiungi(iva);
		
		frontespizio.aggiungi(dichiarazione5);
		
		}
		
		frontespizio.aggiungi (new AnagraficaPNFContribuente (doc,frontespizio.getQuadro(),tipo_fornitore,"B2","B27"));

		frontespizio.aggiungi (new ImpegnoTrasmettere (doc,frontespizio.getQuadro(),"U07_ImpegnoTrasmettere",tipo_fornitore,
		cf_fornitore, "01012007"));

		// The fields CorrettivaIntegrativa receives for this model.
		String UNICO07 [] = {"10","11","13","14","15","16","17","98","99","100","101","102","103","104","105",
				"107","108","109","110","111","112","113","114","115","116","117","118","119","125","126"};


		frontespizio.aggiungi (new CorrettivaIntegrativa (doc,frontespizio.getQuadro(),"B21","B22","B23",BS(63),UNICO07));
		
		frontespizio.aggiungi (new DomiciliazioneAttiSocieta (doc,frontespizio.getQuadro(),"U07_Societa_DomiciliazioneAtti","B51","B57","B74"));

		frontespizio.aggiungi (new ResidenzaPNFContribuente (doc,frontespizio.getQuadro(),
				"U07_Societa_ResidenzaPNFContribuente",true));

		frontespizio.aggiungi (new TelefonoFaxEmail (doc,frontespizio.getQuadro(),"U07_TelefonoFaxEmail" ));
		
		frontespizio.aggiungi (new CodiciStatistici (doc,frontespizio.getQuadro(),"B64","B65","B66"));
		
		frontespizio.aggiungi (new Rappresentante (doc,frontespizio.getQuadro(),tipo_fornitore,
				"U07_Rappresentante",true,false));


		if ( ! assistenza )  {

		    /*
		     * Firma Dichiarante
		     */
		    frontespizio.aggiungi (new FirmaDichiarante (doc,frontespizio.getQuadro(),"B146"));
			
			/*
			 * Visto di conformita
			 */
			frontespizio.aggiungi (new VistoConformita (doc,frontespizio.getQuadro(),"B198","B199","B200",
			"B201",tipo_fornitore));

			/*
			 * Certificazione Tributaria
			 */
			frontespizio.aggiungi (new CertificazioneTributaria (doc,frontespizio.getQuadro(),"B202","B203","B204",
																 198,201,tipo_fornitore));
			
			/*
			 * Controlla congruenza delle caselle di conferma
			 */
			
			frontespizio.aggiungi(new CoerenzaFlagsConferma (doc,frontespizio.getQuadro(),"B8",150,153,new String[]{"B9","B12","B14"}, new String[]{"B11"}, new String[]{"B10"}, new String[]{"B15","B16"}));

		}
		 
		frontespizio.liquida();
		return Costanti.restituisciRC();  
		
	}
	
	/** Reset sezione intermediario*/
	public void resetSezioneIntermediario(RecordParser recB, String [] datiIntermediario){
		 	  
			// datiIntermediario needs at least three elements, since indices 1 and 2 are read.
			// Index 0 is not used.
			recB.impostaValore(datiIntermediario[1], 193);
			recB.impostaValore(datiIntermediario[2], 194);
			recB.impostaValore("0", 195);
			recB.impostaValore("0", 196);
			recB.impostaValore("", 197);

	}

/**
 * Sostituisce il prefisso del codice con IP 
 * @param codice
 * @return codice rinominato
 */
	private String rinominaCodice (String codice)
	{
	  String campo = "";
	  if (BaseTelem.currentSystem == 0 )
		{
		// Only when currentSystem is 0 are the first two characters replaced, e.g. "XX095001"
		// becomes "IP095001". Codes shorter than two characters throw here.
		campo = codice.substring(2,codice.length());
		campo = "IP" + campo;
		}
	  else  
	  	campo = codice;
	  	
	  return campo;
	}
	
	
	/** 
	 * Somma variable colonna 003 oppure 004
	 */
public long calcolaRNdaRM(String col)
	{
	 long somma = 0;
	 
	 /*---- calcola il numero di moduli del quadro RM ----*/
	 int numMaxMod = numeroModuliQuadro("RM");
	 String modulo = "";
	 
	 for (int numMod = 1; numMod <= numMaxMod; numMod++)
		{
		 modulo = Util.formNum(8,numMod);
		 
		 // "003" sums rows 001-006 and 009-010 of column 003, plus rows 007 and 008 of column 002.
		 // Any other value sums rows 001-006 of column 004. Both cover every RM module.
		 if (col.equals("003"))
		 	{
		 	 somma += L("RM001003"+ modulo)+  
		 	 		  L("RM002003"+ modulo)+  
		 	 		  L("RM003003"+ modulo)+  
		 	 		  L("RM004003"+ modulo)+  
		 	 		  L("RM005003"+ modulo)+  
		 	 		  L("RM006003"+ modulo)+  
		 	 		  L("RM007002"+ modulo)+  
		 	 		  L("RM008002"+ modulo)+  
					  L("RM009003"+ modulo)+  
					  L("RM010003"+ modulo);  
		 	}
		 else
		 	{
		 	 somma += L("RM001004"+ modulo)+  
  		 			  L("RM002004"+ modulo)+  
  		 			  L("RM003004"+ modulo)+  
  		 			  L("RM004004"+ modulo)+  
  		 			  L("RM005004"+ modulo)+  
  		 			  L("RM006004"+ modulo);  
		 	}
		}


	 return somma;
	 
	}

public int verificaOperativita(){
	
	long lEF;
	// Module 1 only. Returns 1 or 2 when RS021 column 3 is below column 2 and RS022 column 3 is 1
	// or 0. Every other case returns 0.
	if (L("RS02100300000001") < L("RS02100200000001"))
       {
	     lEF = L("RS02200300000001");
	     if (lEF == 1)
	     	return 1;
	     if (lEF == 0)
	        return 2;
       }   
  return 0;	
}


}
