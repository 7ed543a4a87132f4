package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Ristrutturazione;

import java.util.Enumeration;
import java.util.Vector;

public class Modello73007 extends ModelloLiquidazione{
	public PF pf=new PF(this) ;
	ContenutoDocumento doc ;
	

	private int liquidaESezIII( String quadro) {
		int rc=0;
		int eta=0;
		String data_nascita;
		if ( quadro.equals("ED") ) {
			data_nascita=BS(20).trim();
		}
		else {
			data_nascita=BS(83).trim();
		}
		// Only an 8-character date is used, with characters 4 to 8 read as the year. An unparsable
		// or absurd year would give an age above 150, which is reset to 0.
		if (data_nascita.length() == 8 )
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8)) ;
		if (eta > 150)
			eta = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro) ;
		int indmod = 1;
		for (; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8,indmod);
			int indriga = 25;
			// Only rows 25 to 31 that exist on the module are liquidated.
			for (; indriga <= 31; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				String quadroRiga = quadro + miaRiga;
				if ( dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					Liquidatore liquidatore = new Ristrutturazione(doc ,  quadro, indriga,indmod, eta) ;
					liquidatore.liquida();
				}   			
			}
		}	
		return rc;
	}
	
	private int liquidaESezIV( String quadro) {
		int rc=0;
		String mod1 = "00000001"; 
		int indice ;
		int[] contatore = new int[2];
		double giorniInquilini=0;
		double giorniLavoratori=0;
		int numMaxMod=dich.maxModuliDaQuadro(quadro) ;
		for (int indmod=1; indmod <= numMaxMod; indmod++ ) {
			String mioModello = Util.formNum(8, indmod);
			if ( D(quadro +"032002"+ mioModello) != 0.0 &&
					D(quadro +"032001"+ mioModello) == 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2887", quadro+"032001"+mioModello,"","");
			if ( D(quadro +"032002"+ mioModello) == 0.0 &&
					D(quadro +"032001"+ mioModello) != 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2886", quadro+"032002"+mioModello,"","");
			if ( D(quadro +"033002"+ mioModello) != 0.0 &&
					D(quadro +"033001"+ mioModello) == 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2887", quadro+"033001"+mioModello,"","");
			if ( D(quadro +"033002"+ mioModello) == 0.0 &&
					D(quadro +"033001"+ mioModello) != 0.0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2886", quadro+"033002"+mioModello,"","");
			giorniInquilini += D(quadro +"032001"+ mioModello);
			giorniLavoratori += D(quadro +"033001"+ mioModello);
			int  codice_onere  = I(quadro+"035001"+mioModello);
			double importo = D(quadro+"035002"+mioModello);
			if (codice_onere !=0 && importo == 0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2946", quadro+"035"+"   "+mioModello,"","");
			if (codice_onere ==0 && importo != 0)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2947", quadro+"035"+"   "+mioModello,"","");
			// Codes 1 and 2 are counted per module. A code seen on more than one module raises
			// 2827 or 2828.
			indice = codice_onere - 1;
			if ( indice >= 0 )
				contatore[indice] ++;
		}
		for ( int i=0; i < contatore.length; i++) {
			String diagn = Util.formNum(4, 2827+i );
			if (contatore[i] > 1)
				rc  = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, diagn,quadro,"","");
		}
		// Days are summed over all modules before comparing with 365.
		if ( giorniInquilini > 365)
			rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2846",quadro +"032001","","");
		if ( giorniLavoratori > 365)
			rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2847",quadro +"033001","","");
		// The combined check runs only when neither total alone already exceeded 365, so the same
		// excess is not reported twice.
		if ( giorniInquilini < 365 &&  giorniLavoratori < 365) {
			if ( giorniInquilini + giorniLavoratori > 365)
				rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "2956",quadro,"","");
		}
		
		
		// Row 36 of the first module is capped at 1820.
		if ( L(quadro +"036001"+mod1) > 1820)
				rc=Diagnostici.DIA(rc,16, codFiscDichiarante, "1027",quadro +"036001"+mod1,(long)L(quadro+"036001"+mod1),(double)1820);
		return rc;
	}
	
	private int liquidaI(String quadro) {
		int rc = 0;
		String mod1 = "00000001"; 
		// Fields 001 and 002 of the first module must not both be positive.
		if ( L(quadro+"001001"+mod1) > 0 && L(quadro+"001002"+mod1) > 0)
				rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2215",quadro+"001002"+mod1,"","");
		// The rc is merged into the amount stored under the quadro name.
		varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));	
		return rc;
	}
	
	/**
	 * Returns false at the first PD row whose field 001 is F or D when no PC row holds the same
	 * value in field 001. The second pass repeats this with PC and PD swapped.
	 */
	private boolean prospettoDicConUguali() {
		boolean stessiFigli = false;
		int  numMaxModPD=dich.maxModuliDaQuadro("PD") ;
		int  numMaxModPC =dich.maxModuliDaQuadro("PC") ;

		for (int indmod=1; indmod <= numMaxModPD; indmod++ ) {
			String Modello1 = Util.formNum(8, indmod);
			for (int indriga=2; indriga <= 6; indriga++ ) {
				String Riga = Util.formNum(3, indriga);
				Modello1 = Util.formNum(3, indmod);
				if ((S("PD"+Riga+"001"+Modello1)).equals("F") || S("PD"+Riga+"001"+Modello1).equals("D")){
					for ( int indmodCon = 1; indmodCon <= numMaxModPC && ! stessiFigli; indmodCon++ ) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for (int indrigaCon=2; indrigaCon <= 6 && ! stessiFigli; indrigaCon++ ) {
							String RigaCon = Util.formNum(3, indrigaCon);					
							ModelloCon = Util.formNum(3, indmodCon);
							if ((S("PD"+Riga+"001"+Modello1)).equals(S("PC"+RigaCon+"001"+ModelloCon)) ) {
								stessiFigli = true;
							}
						}
					}
					if (! stessiFigli)
						return stessiFigli;
				}
			}
		}
		
		for (int indmod=1; indmod <= numMaxModPC; indmod++ ) {
			String Modello1 = Util.formNum(8, indmod);
			for (int indriga=2; indriga <= 6; indriga++ ) {
				String Riga = Util.formNum(3, indriga);
				Modello1 = Util.formNum(3, indmod);
				if ((S("PC"+Riga+"001"+Modello1)).equals("F") || S("PC"+Riga+"001"+Modello1).equals("D")){
					for ( int indmodCon = 1; indmodCon <= numMaxModPD && ! stessiFigli; indmodCon++ ) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for (int indrigaCon=2; indrigaCon <= 6 && ! stessiFigli; indrigaCon++ ) {
							String RigaCon = Util.formNum(3, indrigaCon);					
							ModelloCon = Util.formNum(3, indmodCon);
							if ((S("PC"+Riga+"001"+Modello1)).equals(S("PD"+RigaCon+"001"+ModelloCon)) ) {
								stessiFigli = true;
							}
						}
					}
					if (! stessiFigli)
						return stessiFigli;
				}
			}
		}
		
		return stessiFigli;
	}
	
	/**
	 * Months are weighted by percentage, so 1200 means twelve months at 100%. For example 12
	 * months at 100 in PD plus 6 months at 50 in PC for the same code gives 1500 and raises 2926.
	 */
	private int liquidaFamiliariBis() {
		int rc=0;
		double comodo=0;
		// codFisc and mesi are index-aligned: position n in mesi holds the weighted months for
		// position n in codFisc.
		Vector codFisc=new Vector() ;
		Vector mesi= new Vector();
		Vector casi= new Vector();
		double mesiTot=0;
		String mioCF;
	
		int numMaxMod = Math.max(dich.maxModuliDaQuadro("PD"),dich.maxModuliDaQuadro("PC")) ;
		//codice 2122 valori presenti sia in PD che in PC - warning
		if (D("PD001005"+mod(1))!=0 && D("PC001005"+mod(1))!=0)
			rc =Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2122","PD001005"+mod(1),"","") ;
		for (int indmod=1; indmod <= numMaxMod; indmod++ ) {
			String mioModello = Util.formNum(8, indmod);
			for ( int i=1;i<=2; i++) {  
				String mioQuadro = i == 1 ? "PD" : "PC";				
				for (int indriga=1; indriga <= 6; indriga++ ) {
					String miaRiga = Util.formNum(3, indriga);
					String quadroRiga = mioQuadro + miaRiga;
					String mioValore = S(quadroRiga + "004" + mioModello );
					// Rows whose code field holds "0" are skipped.
					if ( ! mioValore.equals("0")) {
						// percentuale: 100 se B07 vale C, altrimenti quella del campo A07
						if ( S(quadroRiga + "B07"+ mioModello).equals("C") )
							comodo=100; 
						else	{ 
							comodo=D(quadroRiga + "A07"+ mioModello); }
						 
						int indiceCF=-1;
						for (Enumeration listaCF=codFisc.elements(); listaCF.hasMoreElements()==true;) {
							mioCF=(String)listaCF.nextElement();
							if (mioCF.equals(mioValore)){
								indiceCF=codFisc.indexOf(mioCF);
								break;
							}
						}
					
						if (indiceCF == -1) { 
							codFisc.addElement(mioValore);
							mesi.addElement(String.valueOf((D(quadroRiga+"005"+mioModello)*comodo)));
						}
						else {
							mesiTot=Util.valoreDouble((String)mesi.elementAt(indiceCF))+D(quadroRiga+"005"+mioModello)*comodo;
							mesi.removeElementAt(indiceCF);
							// Replacing at the same index keeps mesi aligned with codFisc.
							mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
						}
					}
							
				}
			}
		}
		int indiceCF=0;
		for (Enumeration listamesi=mesi.elements(); listamesi.hasMoreElements()==true;) {
			mesiTot=Util.valoreDouble((String)listamesi.nextElement());
			if (mesiTot>1200) {
				mioCF=(String)codFisc.elementAt(indiceCF);
				rc =	Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926","PE",(String)codFisc.elementAt(indiceCF),"" ) ;				
				// Each discarded code is added to CFfamiliariScartati only once.
				if (! pf.restituisciCFfamiliariScartati(mioCF)   ) 
					pf.CFfamiliariScartati.addElement(mioCF);
			}
			indiceCF++;
		}
		return rc;
	}



	private int liquidaPL() { 
		int rc=0;

		// Part A runs for both columns before any of parts B to C3.
		for ( int indcol=1; indcol <= 2 ; indcol++)
			rc=Util.aggRc(rc,liquidaPLParteA(indcol));
		
		for ( int indcol=1; indcol <= 2 ; indcol++) {
			rc=Util.aggRc(rc,liquidaPLParteB(indcol));
			rc=Util.aggRc(rc,liquidaPLCoerenzaDichiarati(indcol));
			rc=Util.aggRc(rc, liquidaPLParteC1(indcol));
			rc=Util.aggRc(rc,liquidaPLParteC2(indcol));
			rc=Util.aggRc(rc,liquidaPLParteC3(indcol));
		}

		rc=Util.aggRc(rc, liquidaEsonero(1));

		
		// The second exemption runs only when BI(10) is 1.
		if (  BI(10)==1 )
			rc=Util.aggRc(rc, liquidaEsonero(2));

		
		// C4 runs last, after both columns and the exemptions.
		rc=Util.aggRc(rc,liquidaPLParteC4());

		
		return rc;
	}


	/**
	 * Each entry is dominicale × 1.8 × giorni/365 × perc/100. For example 100 × 1.8 × 365/365 ×
	 * 50/100 = 90, and with casipart 1 a further × 0.3 gives 27. Element 0 follows casipart;
	 * element 1 ignores it.
	 */
	private double[] liquidaDominicale_1_7(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart){
		double[] dominicale={0.0,0.0};


		
		//caso 1
		if (d_casipart==0 || d_casipart ==3) {
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		} else if (d_casipart == 1) 
			//caso 2
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365.0) * d_perc / 100 * 0.3 ;
		else if (d_casipart == 2) {
			//caso 3 
			dominicale[0] =0;
		}
		//titolo 2
		dominicale[1] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		return dominicale;
	}



	private double[] liquidaDominicale_2_3(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart){
	/*	cod_Titolo== 2 || cod_Titolo==3 (uso gratis e conto terzi
		cod_Titolo== 5 || cod_Titolo==6 (enti non commerciali e  societa') */
		double[] dominicale={0.0,0.0};

		//titolo 2 
		if ( d_casipart==0)
		//stessa partita 
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		else if ( d_casipart==1) { //comodato continuativo
			dominicale[0] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100 * 0.3;
		} else if ( d_casipart==2 || d_casipart==6   ) { //comunita' di recupero e esercizio pertinenze
			dominicale[0] =0;
		}else if ( d_casipart== 4 ) { //terreni montani
			dominicale[0] = (d_dominicale * d_giorni / 365) * d_perc / 100;
		}else if ( d_casipart==5) { //terreni  montani comodato
			dominicale[0] = (d_dominicale * d_giorni / 365) * d_perc / 100 * 0.3;
		}

		
		//titolo 3 titolo 5 o 6 R-uno
		if (d_casipart <=3 ) {
			dominicale[1] = (d_dominicale * 1.8 * d_giorni / 365) * d_perc / 100;
		}
		else {
			dominicale[1] = (d_dominicale * d_giorni / 365) * d_perc / 100;
		}
		return dominicale;
	}
	
	/**
	 * The later checks override earlier ones, so their order matters. Casipart 1, 2, 5 and 6 zero
	 * the result even for titolo 5 or 6, and casipart 3 replaces everything. For example agrario
	 * 100, giorni 365, perc 100 gives 100 × 1.7 = 170.
	 */
	private double liquidaAgrario(double d_dominicale,double d_titolo,double d_agrario,double d_giorni,double d_perc,double d_canone,double d_casipart) {
		double agrario=0;
		double rivalutazione=0;
		if (d_casipart == 4) {
			rivalutazione = 1;
		}
		else {
			rivalutazione = (1.7);
		}
			agrario = ((d_agrario * rivalutazione * d_giorni / 365.0) * d_perc / 100);

		if (d_titolo == 2 || d_titolo == 3) {
			// comodato usofruito - imposta dovuta 0
			agrario = 0;
		}

		if (d_titolo == 5 || d_titolo == 6) {
			// enti non commerciali / società
			agrario = (d_dominicale + d_agrario);
		}
			
		if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6) {
			agrario = 0;
		}
		
		if (d_casipart == 3) {
			agrario =  (d_agrario * rivalutazione);
		}
		return Math.round(agrario);
	}

	/**
	 * With titolo2 the canone wins only below 80% of the dominicale. Canone 70 against dominicale
	 * 100 returns 70, while canone 90 returns 100.
	 */
	private double liquidaPL01(double totaleDominicaleArrotondato,double totaleDominicale,double totaleCanone,double totaleDominicaleNonAgevolato,boolean titolo2,boolean casiParticolari) {
		
		double imponibileB=0;
		
		
		if (titolo2==false) {
				return  totaleDominicaleArrotondato;
		}
		else  if ( titolo2== true && casiParticolari==false ) { 
			if (totaleCanone <  0.8*totaleDominicale )
				return  Math.round(totaleCanone);
			else 
				return  Math.round(totaleDominicale);
		}
		
		else  if ( titolo2== true && casiParticolari==true ) {
			if  (totaleCanone < 0.8*totaleDominicaleNonAgevolato )
				imponibileB=totaleCanone ;
			else
				imponibileB=totaleDominicaleNonAgevolato ;
			
			return  Math.round(Math.min(totaleDominicale,imponibileB));
			
		}
		return 0 ;
	}
	
}
