package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/*******
 Classe che gestisce il modello 730
 *******/
public class Modello73007 extends ModelloLiquidazione {


	// tolleranza per il confronto tra importo dichiarato e importo calcolato
	static int tolleranza_2    = 2;


  

	/*******
	 Metodo che controlla la coerenza dei flag di esclusione con i valori registrati
	 @return eventuali diagnostici
	 *******/
	private int liquidaPLEsclusione()  {

		// Checks each exclusion flag BI(n) against its registered value read through varGlob.
		// Warning 1019 is raised when a flag of 1 has a value below 12, or when a flag of 0 has a
		// value of exactly 12. The last argument tells the two cases apart ("0" or "1"). Other
		// combinations raise nothing, such as a flag of 0 with a value above 12 or a flag other
		// than 0 or 1. Each warning is folded into rc, so several can build up.
		int rc=0;

		// The cast truncates the amount to int, so 11.9 compares as 11 and counts as below 12.
		int flagEsclusione71=    (int)varGlob.ricavaImporto("RecBDic");

		int flagEsclusione72=    (int)varGlob.ricavaImporto("RecBSost");

		int flagEsclusione73=    (int)varGlob.ricavaImporto("RecBTutore");

		int flagEsclusione74=    (int)varGlob.ricavaImporto("AD");

		int flagEsclusione75=    (int)varGlob.ricavaImporto("BD");

		int flagEsclusione76=    (int)varGlob.ricavaImporto("CD");

		int flagEsclusione77=    (int)varGlob.ricavaImporto("DD");

		int flagEsclusione78=    (int)varGlob.ricavaImporto("FD");

		int flagEsclusione123=    (int)varGlob.ricavaImporto("RecBCon");

		int flagEsclusione124=    (int)varGlob.ricavaImporto("AC");

		int flagEsclusione125=    (int)varGlob.ricavaImporto("BC");

		int flagEsclusione126=    (int)varGlob.ricavaImporto("CC");

		int flagEsclusione127=    (int)varGlob.ricavaImporto("DC");

		int flagEsclusione128=    (int)varGlob.ricavaImporto("FC");


		// Filtri Esclusioni
		if ( (BI(71) ==1) && (flagEsclusione71 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB71",BS(71),"0");
		}

		if ( (BI(71) ==0) && (flagEsclusione71 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB71",BS(71),"1");
		}

		if ( (BI(72) ==1) && (flagEsclusione72 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB72",BS(72),"0");
		}

		if ( (BI(72) ==0) && (flagEsclusione72 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB72",BS(72),"1");
		}



		if ( (BI(73) ==1) && (flagEsclusione73 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB73",BS(73),"0");
		}

		if ( (BI(73) ==0) && (flagEsclusione73 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB73",BS(73),"1");
		}

		if ( (BI(74) ==1) && (flagEsclusione74 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB74",BS(74),"0");
		}

		if ( (BI(74) ==0) && (flagEsclusione74 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB74",BS(74),"1");
		}


		if ( (BI(75) ==1) && (flagEsclusione75 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB75",BS(75),"0");
		}

		if ( (BI(75) ==0) && (flagEsclusione75 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB75",BS(75),"1");
		}


		if ( (BI(76) ==1) && (flagEsclusione76 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB76",BS(76),"0");
		}

		if ( (BI(76) ==0) && (flagEsclusione76 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB76",BS(76),"1");
		}


		if ( (BI(77) ==1) && (flagEsclusione77 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB77",BS(77),"0");
		}

		if ( (BI(77) ==0) && (flagEsclusione77 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB77",BS(77),"1");
		}


		if ( (BI(78) ==1) && (flagEsclusione78 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB78",BS(78),"0");
		}

		if ( (BI(78) ==0) && (flagEsclusione78 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXB78",BS(78),"1");
		}


		if ( (BI(123) ==1) && (flagEsclusione123 < 12)) {

			// For rows 123 to 128 the diagnostic label carries only the last two digits of the row
			// number.
			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX23",BS(123),"0");
		}

		if ( (BI(123) ==0) && (flagEsclusione123 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX23",BS(123),"1");
		}


		if ( (BI(124) ==1) && (flagEsclusione124 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX24",BS(124),"0");
		}

		if ( (BI(124) ==0) && (flagEsclusione124 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX24",BS(124),"1");
		}


		if ( (BI(125) ==1) && (flagEsclusione125 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX25",BS(125),"0");
		}

		if ( (BI(125) ==0) && (flagEsclusione125 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX25",BS(125),"1");
		}


		if ( (BI(126) ==1) && (flagEsclusione126 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX26",BS(126),"0");
		}

		if ( (BI(126) ==0) && (flagEsclusione126 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX26",BS(126),"1");
		}

		if ( (BI(127) ==1) && (flagEsclusione127 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX27",BS(127),"0");
		}

		if ( (BI(127) ==0) && (flagEsclusione127 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX27",BS(127),"1");
		}


		if ( (BI(128) ==1) && (flagEsclusione128 < 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX28",BS(128),"0");
		}

		if ( (BI(128) ==0) && (flagEsclusione128 == 12)) {

			rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1019",  "XXX28",BS(128),"1");
		}


		return rc;
	}


   
  
	/*******
	 Metodo che esegue la liquidazione sulla Parte A quadro E richiamando metodi della classe e dei righi PL
	 @param  indcol indice della colonna
	 @return eventuali diagnostici
	 *******/
	private int liquidaPLParteA(int indcol) {


		// Reconciles each PL row of part A for column indcol. The ZN copy of a row is always
		// written. When the gap exceeds the tolerance, it gets the calculated value and diagnostic
		// 1018 reports declared and calculated. Otherwise it gets the declared value unchanged.
		int rc=0;


		String mod1       = "00000001";
		String colonna    = Util.formNum(3,indcol);
		double comodo=0.0;
		double[] comodo3={0,0,0};

		String XD="",QuadroE="";
   	// Only 1 selects XD/ED; any other column index falls back to YD/EC.
   	if (indcol==1) {
		  XD="XD";
		  QuadroE="ED";
		 }
		else {
		  XD="YD";
		  QuadroE="EC";
		}  


		//rigo PL001
		comodo3 = liquidaPL01_PL02(colonna);   //ritorna un array
		// Element 0 of the helper result is a diagnostic code merged into rc; the other elements
		// are amounts.
		rc = Util.aggRc(rc,(int) comodo3[0]);

		String codice= "PL001" + colonna;

		comodo    = Math.round( comodo3[1]);

		// The comparison is strict. With a tolerance of 2, declared 100 against calculated 102 is
		// accepted, while 103 is replaced and reported.
		if ( Math.abs(D(codice+mod1) - (comodo) ) > varGlob.ricavaImporto("tolleranzapl001"+colonna)) {
			// substring(2,8) drops "PL" and keeps row plus column, e.g. "PL001001" gives
			// "ZN001001". This relies on colonna being three characters.
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//rigo PL002
		codice="PL002" + colonna;

		comodo    = Math.round(comodo3[2]);

		if ( Math.abs(D(codice+mod1) - (comodo) ) > varGlob.ricavaImporto("tolleranzapl001"+colonna)) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		comodo3 = liquidaPL03_Deduzione(colonna);
		rc = Util.aggRc(rc,(int) comodo3[0]);
		//DEDUZIONE           Sull'importo relativo al rigo PL003
		codice="PL003" + colonna;
		comodo    = Math.round( comodo3[1]);


		if ( Math.abs(D(codice+mod1) - comodo  ) >   varGlob.ricavaImporto("tolleranzapl003"+colonna)) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc            = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		//ReddPrec  PL007    REDDITO PREC
		codice="PL007" + colonna;
		// This must be read before liquidaPL16 below reuses comodo3.
		comodo    = Math.round(comodo3[2]);

		// PL007 and PL005 use the fixed tolleranza_2 instead of a per-column tolerance from
		// varGlob.
		if (Math.abs( D(codice+mod1) -  comodo) > tolleranza_2) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc           =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		//NETTOPREC
		codice="PL004" + colonna;
		comodo    = liquidaPL04(colonna);

		// There is no tolerance here and no rounding in this method, so any difference, even a
		// fraction, triggers the replacement.
		if (D(codice+mod1) != comodo) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );

		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}



		// Credito       Credito riportato dall'anno precedente
		codice = "PL005" + colonna;
		comodo    = liquidaPL05(colonna);

		if (Math.abs(D(codice+mod1) - comodo) > tolleranza_2) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );

		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//CAPG     Rigo  PL006  Credito gia fruito
		codice="PL006" + colonna;
		comodo    = liquidaPL06(colonna);
		if ( D(codice+mod1) != comodo) {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

        //Rigo PL008 Credito Residuo
		codice="PL008" + colonna;

		comodo    = liquidaPL08(colonna);
		if ( D(codice+mod1) != comodo) {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}
     

		///acconti PL012
		codice= "PL012" + colonna;
		// Acconti are taken as they are from field 001003 of XD or YD for this column.
		comodo    = D(XD +"001003" + mod1);

		if ( D(codice+mod1) != comodo) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		//ritenute
		comodo3= liquidaPL16(colonna);


		// After liquidaPL16, element 0 is the PL016 amount, not a diagnostic code. Element 1 feeds
		// PL055 and element 2 feeds the check below.
		codice="PL016" + colonna;

		if (Math.abs(D(codice+mod1) - comodo3[0]) > varGlob.ricavaImporto("tolleranzapl016"+colonna) ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo3[0]);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo3[0] );
		}
		else {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}


		codice="PL055" + colonna;

		if (D(codice+mod1) != comodo3[1] ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo3[1]);

			rc =Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo3[1] );
		}
		else {

			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));
		}

		// Diagnostic 2961 is raised when the quadro E field for this column is non-zero but
		// element 2 of the liquidaPL16 result is zero. It carries no amounts.
		if ((D(QuadroE+"000000" + mod1) != 0) && (comodo3[2] == 0)) {
			rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2961",  QuadroE+"000000" + mod1, "", "");
		}


		//Tassa  PL017
		comodo = liquidaPL17(colonna);
		codice= "PL017" + colonna;

		if (Math.abs (D(codice+mod1) - comodo) >  varGlob.ricavaImporto("tolleranzapl017"+colonna) ) {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,comodo);
			rc           = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, D(codice+mod1), comodo );
		}
		else {
			inserisciCampo("ZN"+codice.substring(2,8) + mod1,D(codice+mod1));

		}
		// rc gathers every helper code and diagnostic raised for this column.
		return rc;
	}


      
	

}
