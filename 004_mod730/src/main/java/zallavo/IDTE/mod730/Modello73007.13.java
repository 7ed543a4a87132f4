package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

	public PF pf = new PF(this);
	
	ContenutoDocumento doc		;
	
	static int tolleranza_1 = 1 ;
	static int tolleranza_3 = 3 ;
	
	private int gravitaErroreVeneto (int indcol, int[] struttura) {
		
		int RcAppo = 0 ;
		
		return RcAppo;		
		
	}
	
	/** Controlli diagnostici della parte B del modello <BR>
	 *  relativa al quadro PL*/

	private int liquidaPLParteBdiagnostici(int indcol) {
		
		int rc = 0;
		
		
		String mod1="00000001" ;
		String diagn="" ;
		
		
		// appoggiare il campo "N" sull'indice di colonna
		String colonna  = Util.formNum(3,indcol);
		
		double calcolato=0;
		
		/**inizializzazioni dei quadri da verificare*/
		String QuadroA ="" ;
		String QuadroB ="" ;
		String QuadroC ="" ;
		String QuadroD ="" ;
		String QuadroE ="" ;
		String QuadroF ="" ;
		String QuadroG ="" ;


		
		// Column "001" is checked against the "D" quadri, and any other column against the "C"
		// quadri.
		if (colonna.equals("001")) {
			QuadroA = "AD";
			QuadroB = "BD";
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroE = "ED";
			QuadroF = "FD";
			QuadroG = "GD";
			
		} else {
			QuadroA = "AC";
			QuadroB = "BC";
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroE = "EC";
			QuadroF = "FC";
			QuadroG = "GC";
		}
		String quadroNormativa="" ;
		
		/* caso imposta dichiarativo*/
		if (D("ZN000"+colonna+mod1)==2002) quadroNormativa = "Z2";
			
		// caso imposta derivato
		else
			if (D("ZN000"+colonna+mod1)==2004) quadroNormativa = "Z4";
			
			// caso joker
			else
				quadroNormativa = "Z5"; 

		/*
		 * rig. 014
		 *  caso di residui dichiarati al figlio diversi da quelli calcolati
		 */
		
		/* saltare i controlli sul caso di residui dichiarati diversi ragionevolmente
		 *  dal prospetta dei familiari*/
		
		double tolleranzaRigo14 = varGlob.ricavaImporto("tolleranzaFamiliari"+colonna) ;
		double tolleranzaClausola = 5.0 ;
		
		// The clause tolerance rises from 5 to 6 only when the family tolerance is above 1.
		if (tolleranzaRigo14 > 1)
			tolleranzaClausola = 6.0 ;
	//		 clausola di tolleranza
	
		if ((L("PL022"+colonna+mod1)==0) &&
			(L(quadroNormativa+"022"+colonna+mod1)==0)) {

			long totaleResiduiDichiarati = L("PL053"+colonna+mod1)
						+ L("PL054"+colonna+mod1);
			
			long totaleResiduiCalcolati = L(quadroNormativa+"053"+colonna+mod1)
				+  L(quadroNormativa+"054"+colonna+mod1);
			
			if (Math.abs(totaleResiduiDichiarati-totaleResiduiCalcolati)<tolleranzaClausola) {

				if (L("PL000"+colonna+mod1)==2002) quadroNormativa = "Z2";							
				else
					if (L("PL000"+colonna+mod1)==2004) quadroNormativa = "Z4";							
					else
						quadroNormativa = "Z5"; 
			} 
		}
		
		else if (Math.abs(L("PL022"+colonna+mod1) - L(quadroNormativa+"022"+colonna+mod1))
				<=tolleranzaClausola) {
			
			if (L("PL000"+colonna+mod1)==2002) quadroNormativa = "Z2";							
			else
				if (L("PL000"+colonna+mod1)==2004) quadroNormativa = "Z4";							
				else
					quadroNormativa = "Z5"; 
			
		}


		/*
		 *  caso di figli naturali diversi dal calcolato
		 */
		
		double tolleranzaRigo9 = 1 ; 

		double tolleranzaRigo10 = (varGlob.ricavaImporto("tolleranzaFamiliari"+colonna) + 1) ;
		
		double tolleranzaRigo15 = 2 ;

		// The row tolerances depend on the regime chosen after the clause above: Z2 is checked
		// exactly on rows 9 and 10, Z4 on row 10, and Z5 on rows 14 and 15.
		if (quadroNormativa.equals("Z2")) {
			tolleranzaRigo9=0 ; 
			tolleranzaRigo10=0 ;
		}
		else		
			if (quadroNormativa.equals("Z4")) {
				tolleranzaRigo10=0 ;
			}
			else		
				if (quadroNormativa.equals("Z5")) {
					tolleranzaRigo14 = 0 ;
					tolleranzaRigo15 = 0 ;
				}
					

		// These checks flag a PL000 declaration that does not match the regime finally chosen.
		// Each mismatched pair has its own code, 2820 to 2825.
		String codice = "PL000"+colonna+mod1 ;
				/* controllo normativa*/
				if (D(codice)==2002 && (quadroNormativa.equals("Z4"))) 
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2820", codice, D(codice),"");
				if (D(codice)==2002 && (quadroNormativa.equals("Z5"))) 
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2821", codice, D(codice),"");									

				if (D(codice)==2004 && (quadroNormativa.equals("Z2")))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2822", codice, D(codice),"");									
				if (D(codice)==2004 && (quadroNormativa.equals("Z5")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2823", codice, D(codice),"");									

				if (D(codice)==0 && (quadroNormativa.equals("Z2")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2824", codice, D(codice),"");									
				if (D(codice)==0 && (quadroNormativa.equals("Z4")) )
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"2825", codice, D(codice),"");					

		codice = "PL009"+colonna+mod1 ;

		// Stripping the first two characters turns a declared key into its computed twin. For
		// example, "PL009" + "001" + "00000001" becomes quadroNormativa + "00900100000001". The
		// PL014 to PL020 rows below use the same pattern.
		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		boolean esisteReddito = false ;

		if (dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB)
					|| dich.esisteQuadro(QuadroC)|| dich.esisteQuadro(QuadroD)
					|| dich.esisteQuadro(QuadroE)|| dich.esisteQuadro(QuadroF)
					|| dich.esisteQuadro(QuadroG))
			esisteReddito = true ;

				// Without PL006, without any income quadro and outside Z2, a declared 0 or 3000 is
				// accepted in PL009.
				if (D("PL006"+colonna+mod1)==0 
					&& !quadroNormativa.equals("Z2")
							&& !esisteReddito) {
					// caso non ci siano redditi
					if ((Math.abs(D(codice)-calcolato)>tolleranzaRigo9)&& 
								(D(codice)!=3000) && (D(codice)!=0))
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", codice,D(codice), calcolato) ;
				}
				else								
						if (Math.abs(D(codice)-calcolato)>tolleranzaRigo9)
							rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
									"1018", codice,D(codice), calcolato) ;						


		 codice = "PL010"+colonna+mod1 ;

		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		if (Math.abs(D(codice)-calcolato)>tolleranzaRigo10)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					"1018", codice,D(codice), calcolato) ;						

		codice = "PL011"+colonna+mod1 ;

		calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

		if (Math.abs(D(codice)-calcolato)>(tolleranzaRigo9+tolleranzaRigo10))
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					"1018", codice,D(codice), calcolato) ;						

			codice = "PL013"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			// The tolerance grows with the family tolerances. For example, tolleranzaRigo9=1 and
			// tolleranzaRigo10=3 give 1+round(1.72)=3.
			if (Math.abs(D(codice)-calcolato)>1+ Math.round((tolleranzaRigo9+tolleranzaRigo10)*0.43))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			
			codice = "PL014"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaRigo14)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			
			codice = "PL015"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaRigo15)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;
 
			codice = "PL018"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_3)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			codice = "PL019"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			codice = "PL020"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranza_1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						
			else
				inserisciCampo(quadroNormativa+codice.substring(2,8)+mod1, D(codice)) ;

			
			/* rigo 21*/
			
			calcolato= D(quadroNormativa+"014"+colonna+mod1)
							+D(quadroNormativa+"015"+colonna+mod1)
							+D("ZN016"+colonna+mod1)
							+D("ZN017"+colonna+mod1)
							+D(quadroNormativa+"018"+colonna+mod1)
							+D(quadroNormativa+"019"+colonna+mod1)
							+D(quadroNormativa+"020"+colonna+mod1);
			
			codice="PL021"+colonna+mod1;
			if (D(codice)!=calcolato)  
			    rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
					    "1018",codice,D(codice),calcolato);																			
			
			codice = "PL022"+colonna+mod1 ;

			calcolato = D(quadroNormativa+ codice.substring(2,16)) ;

			if (Math.abs(D(codice)-calcolato)>tolleranzaClausola)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"1018", codice,D(codice), calcolato) ;						

			
			// trattamento residui per controlli finali

			if (D("PL054"+colonna+mod1)>0) 
				codice="PL054"+colonna+mod1;
			if (D("PL053"+colonna+mod1)>0)
				codice="PL053"+colonna+mod1;

			double dichiarato =   D("PL053"+colonna+mod1)
									+ D("PL054"+colonna+mod1);
				calcolato=  D(quadroNormativa+"053"+colonna+mod1)
								+ D(quadroNormativa+"054"+colonna+mod1);
					
			if  (Math.abs(dichiarato-calcolato)>tolleranzaClausola)						  
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
						"2833", codice, "","");
			
		
		// Once the accumulated severity reaches 14, a single warning names the regime used. The
		// code depends on the regime: 2830 for Z2, 2831 for Z4, 2832 for Z5.
		if (rc>=14){                                     
			if (quadroNormativa.equals("Z2"))
				diagn = "2830" ;
			else
				if (quadroNormativa.equals("Z4"))
					diagn = "2831" ;
				else
					if (quadroNormativa.equals("Z5"))
						diagn = "2832" ;
			rc=Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, 				                                                                       
			"PL000"+colonna,"" , "");
		}
		// rc accumulates every diagnostic through Diagnostici.DIA, starting from 0.
		return rc;
		
	}


	/** STEP1 Liquidazione parte B del modello <BR>
	 *  relativa al quadro PLText*/
	private void liquidaPLParteB2006(int indcol) {


		String mod1="00000001" ;

		// This liquidation always writes into the Z5 rows.
		String quadroNormativa = "Z5" ;

		// appoggiare il campo "N" sull'indice di colonna
		String colonna  = Util.formNum(3,indcol);

		double comodo=0;
		double complessivoConiuge=0;
		double comodo2[] = {0,0} ;

		/**inizializzazioni dei quadri da verificare*/
		String QuadroE ="" ;
		String QuadroFam= "" ;

		// The spouse total is always read from the other column. Column 1 reads "002", and any
		// other column reads "001".
		if (indcol==1){
			QuadroE = "ED";
			QuadroFam = "PD";
			complessivoConiuge = D("ZN006"+"002"+mod1);
		} else {
			QuadroE = "EC";
			QuadroFam = "PC";
			complessivoConiuge = D("ZN006"+"001"+mod1);
		}
							
		/**	Liquidazione P ->   rigo  010         */
		(new DeduzioniFamiliari(
				doc,
				QuadroFam,
				quadroNormativa+"010"+colonna+mod1,
				"ZN006"+colonna+mod1,
				"ZN007"+colonna+mod1,
				"ZN008"+colonna+mod1,
				QuadroE+"036"+"001"+mod1,
				complessivoConiuge)).liquida();
				
		// Rigo 011 subtracts rigo 010, so the DeduzioniFamiliari call above must run first. A
		// negative result is stored as 0.
		comodo=D("ZN006"+colonna+mod1)
				 -D("ZN007"+colonna+mod1)
				 -D("ZN008"+colonna+mod1)
				 -D(quadroNormativa+"009"+colonna+mod1)
				 -D(quadroNormativa+"010"+colonna+mod1);
				
		if(comodo<0) comodo=0;
		inserisciCampo(quadroNormativa+"011"+colonna+mod1, comodo );
		
		/**Calcolo imposta Lorda rigo  013         */	

		comodo=pf.liquidaImpostaLorda2004_2005("730"+colonna,2005);				
		inserisciCampo(quadroNormativa+"013"+colonna+mod1, comodo );
		
		
		/**Liquidazione rigo  018*/
		comodo=liquidaPL18(colonna,quadroNormativa) ;
		
		inserisciCampo(quadroNormativa+"018"+colonna+mod1, comodo );

		
		// Element 0 is the row total, and element 1 is the excess stored as residue in 053. The
		// call for 020/054 below follows the same layout.
		comodo2= liquidaPL19_PL53_All(colonna,quadroNormativa) ;
		
		/**inserisce il totale in 019        */
		inserisciCampo(quadroNormativa+"019"+colonna+mod1, comodo2[0] );

		/**inserisce la parte in eccesso della verifica in 053        */
		inserisciCampo(quadroNormativa+"053"+colonna+mod1, comodo2[1] );

		
		comodo2= liquidaPL20_PL54_All(colonna,quadroNormativa) ;

		/**inserisce il totale in 020        */
		inserisciCampo(quadroNormativa+"020"+colonna+mod1, comodo2[0] );

		/**inserisce la parte in eccesso della verifica in 054        */
		inserisciCampo(quadroNormativa+"054"+colonna+mod1, comodo2[1] );

		
		/**rigo 021 */
		comodo=D("ZN016"+colonna+mod1)
					+D("ZN017"+colonna+mod1)
					+D(quadroNormativa+"018"+colonna+mod1)
					+D(quadroNormativa+"019"+colonna+mod1)
					+D(quadroNormativa+"020"+colonna+mod1);

		inserisciCampo(quadroNormativa+"021"+colonna+mod1, comodo );


		/** Calcolo di   022 : imposta netta */
		comodo=pf.liquidaImpostaNetta2004_2005("730"+colonna,quadroNormativa);
		inserisciCampo(quadroNormativa+"022"+colonna+mod1, comodo );

	}
	
	
}
