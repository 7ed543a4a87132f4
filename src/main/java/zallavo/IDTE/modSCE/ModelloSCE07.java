/*
 * Checks one submission of model SCE and turns each failed rule into a call to Diagnostici.DIA.
 * The call to liquida marks the instance as banchePoste when AI(4) is 7 or 8, then runs
 * liquidaTRecB. That method resets the shared Costanti state through impostaCostanti, then runs
 * the protocol, envelope and registry checks and the Scelte and ScelteCinque liquidators, and
 * finally merges Costanti.restituisciRC into its result. liquidaTRecA and liquidaTRecZ are
 * separate checks on the A and Z records. The flag has to be set before liquidaTRecB runs, because
 * liquidaProtocolli and liquidaAnagrafica choose their rules by it.
 */
package zallavo.IDTE.modSCE;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Scelte;
import zallavo.IDTE.liquidatori2007.ScelteCinque;

public class ModelloSCE07 extends ModelloLiquidazione {
    /**
     * Only liquida assigns this field, and it only ever sets it to true, so once set it stays true
     * for this instance.
     */
    public boolean banchePoste = false;

    public String getVersione() {
        return "1.0.0";
    }

    /**
     * Validates a protocol, package number, sequence and Cab without raising diagnostics. It
     * returns five slots that hold either "0" or their error code, and several failed rules on the
     * same slot still give one code. Either protocol layout ends with the same year window:
     * characters 4 to 7 of the date must fall between annoCorrente-1 and annoCorrente+4, so with
     * 2007 only 2006 to 2011 pass.
     */
    public static String[] controlloProtocolloBanchePoste(String protocollo, String pacco, 
					double sequenza, String modello, int fornitore, int altricasi2,
                         	int Cab,int annoCorrente) {

    	//		rc[0]		1070
    	//		rc[1]		1071
    	//		rc[2]		1072
    	//		rc[3]		1073
    	//		rc[4]		1095

    	String[] rc= {"0","0","0","0","0"};

   	String abi="";
   	String cab="";
  	String tipo="";
   	String data8="";
   	String progr="";
   	String dataPoste="";
   	String agenzia="";

    	// A trimmed length of 25 means the ABI/CAB layout, which is only valid for fornitore 8. A
    	// length of 18 means the agency layout, which is only valid for fornitore 7, and any other
    	// length fails slot 0 at once.
    	if (protocollo.trim().length()==25) {
		  abi=protocollo.substring(0,5);
		  cab=protocollo.substring(5,10);
		  tipo=protocollo.substring(10,13);
		  data8=protocollo.substring(13,21);
		  progr=protocollo.substring(21,25);
		  if (fornitore!=8) rc[0]="1070";		
		  if (!Util.isNumericoAssoluto(abi)||abi.equals("00000")) rc[0]="1070";
		  if (!Util.isNumericoAssoluto(cab)||cab.equals("00000")) rc[0]="1070";
		  if ((!tipo.equals("UNI"))&&
				(!tipo.equals("SCE"))&&
				(!tipo.equals("SCS"))&&
				(!tipo.equals("IVA"))&&
				(!tipo.equals("730"))&&
				(!tipo.equals("U50"))&&
				(!tipo.equals("U60"))&&
				(!tipo.equals("U61"))&&
				(!tipo.equals("770"))&&
				(!tipo.equals("77S"))) rc[0]="1070";

		  // A type different from the first three characters of modello always sets slot 1. It
		  // also fails slot 0 unless altricasi2 is 1, so altricasi2==1 downgrades the mismatch to
		  // slot 1 only.
		  if (!tipo.equals(modello.substring(0,3))) rc[1]="1071";
		  if ((!tipo.equals(modello.substring(0,3)))&&(altricasi2!=1))rc[0]="1070";

		  if ((!Util.isNumericoAssoluto(data8))||(!Util.controlloData(data8))||(data8.equals("00000000"))) {
		  	  rc[0]="1070";
		  }
		  else {
		  		if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente) 
		  			if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente-1)
		  				if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+1)
		  					if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+2)
		  						if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+3)
		  							if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+4)
		  					    rc[0]="1070";
		  }
		  if ((!Util.isNumericoAssoluto(progr))) rc[0]="1070";
    	}
    	else {
		  if (protocollo.trim().length()==18) {
		      	agenzia=protocollo.substring(0,5);
			progr=protocollo.substring(5,10);
			dataPoste=protocollo.substring(10,18);
		      	if (fornitore!=7) rc[0]="1070";		
		      	if (!Util.isNumericoAssoluto(agenzia)||agenzia.equals("00000")) rc[0]="1070";
			if (!Util.isNumericoAssoluto(progr)) rc[0]="1070";
		      	if ((!Util.isNumericoAssoluto(dataPoste))||
		      		(!Util.controlloData(dataPoste))||
		      		(dataPoste.equals("00000000"))){
		          rc[0]="1070";
		      	}
		      	else {
		      		if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente) 
		      			if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente-1)
		      				if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente+1)
		      					if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente+2)
		      						if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente+3)
		      							if (Util.valoreDouble(dataPoste.substring(4,8))!=annoCorrente+4)
		      					    rc[0]="1070";
		      	}
		  }
		  else rc[0]="1070";
    	}

	// Spaces count as zeros before the length test. For example, "  12345" becomes "0012345"; for
	// fornitore 7 its first two digits give 0, which is outside 1..12, so slot 2 gets 1072.
	pacco = pacco.replace(' ','0');
	if ((pacco.equals("0000000"))||(pacco.length()!=7)) {
		rc[2]="1072";
	}
	else {
		if (fornitore==7) {
			if ((Util.valoreDouble(pacco.substring(0,2))==0) || 
	    		(Util.valoreDouble(pacco.substring(0,2))>12))rc[2]="1072";
		}
	}

	// The sequence must lie in 1..100: 100 passes, while 0 or 101 sets 1073.
	if ((sequenza==0)||(sequenza>100))rc[3]="1073";
	// A zero Cab only counts against fornitore 8.
	if (fornitore==8) {
		if (Cab==0) rc[4]="1095";
	}

   	return rc;
   } //controlloProtocolloBanchePoste

   public boolean isDatiIncoerentiBanchePoste() {
   	   return false;
   }

   public int liquida() {
   	// Must run before liquidaTRecB, since the protocol and registry rules below read banchePoste.
   	if ((AI(4)==7)||(AI(4)==8)) banchePoste=true;
   	return Util.aggRc(0,liquidaTRecB());
   } //liquida

   /**
    * Also stores the trimmed BS(2) in codFiscDichiarante, which every diagnostic below uses as its
    * subject.
    */
   private int liquidaProtocolli(){
   	int rc =0;
   	super.codFiscDichiarante=BS(2).trim();
   	String[] rcProt = new String[5]; 
	int tipoFornitore = AI(4);
	if (banchePoste) {
		// The year is fixed at 2007, so accepted protocol dates run from 2006 to 2011.
		rcProt =  controlloProtocolloBanchePoste(BS(5),BS(61),BD(62),AS(3),tipoFornitore,
											BI(68),BI(63),2007);
	
		if (rcProt[0].equals("1070")) rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,rcProt[0],"XXB05","","");
		// A model mismatch is reported only as a warning, and only when slot 0 has not already
		// produced a blocking 1070.
		if (rcProt[1].equals("1071")&&!(rcProt[0].equals("1070")))rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,super.codFiscDichiarante,
													"1070","XXB05","","");
		if (rcProt[2].equals("1072")) rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,rcProt[2],"XXB61","","");
		if (rcProt[3].equals("1073")) rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,rcProt[3],"XXB62","","");
		if (rcProt[4].equals("1095"))rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,
								rcProt[4],"XXB63","","");


		// Only "I" or "N" are accepted; the empty branch lets them through and anything else gives
		// 1012.
		if ((BS(64).equals("I"))||(BS(64).equals("N")));
		else rc=Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1012","XXB64",BS(64),"");

		// For fornitore 7, a non-blank BS(59) must follow the 25-character ABI/CAB layout. It uses
		// the same field and year rules as controlloProtocolloBanchePoste, without the supplier
		// and model checks.
		if ((tipoFornitore==7)&&(BS(59).trim().length()!=0)) {
			String protocollo = BS(59).trim();
   			String abi="";
   			String cab="";
  			String tipo="";
   			String data8="";
   			String progr="";
   			double annoCorrente=2007;
			if (protocollo.length()==25) {
		  		abi=protocollo.substring(0,5);
		  		cab=protocollo.substring(5,10);
		  		tipo=protocollo.substring(10,13);
		  		data8=protocollo.substring(13,21);
		  		progr=protocollo.substring(21,25);
				if ((!Util.isNumericoAssoluto(abi)||abi.equals("00000"))||
						(!Util.isNumericoAssoluto(cab)||cab.equals("00000"))||
						((!tipo.equals("UNI"))&&
						(!tipo.equals("SCE"))&&
						(!tipo.equals("SCS"))&&
						(!tipo.equals("IVA"))&&
						(!tipo.equals("730"))&&
						(!tipo.equals("U50"))&&
						(!tipo.equals("U60"))&&
						(!tipo.equals("U61"))&&
						(!tipo.equals("770"))&&
						(!tipo.equals("77S")))||
						((!Util.isNumericoAssoluto(data8))||(!Util.controlloData(data8))||(data8.equals("00000000"))) ||
						(!Util.isNumericoAssoluto(progr)))  
								rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1070","XXB59","","");

				else {
					if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente) 
		  				if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente-1)
		  					if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+1)
		  						if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+2)
		  							if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+3)
		  								if (Util.valoreDouble(data8.substring(4,8))!=annoCorrente+4)
		  				    					rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1070","XXB59","","");
				}
			}
			else rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1070","XXB59","","");
		}
		return rc;
	}
	else {
		// Outside the bank/post channel the BS(5) protocol must be blank, otherwise 1300 is
		// raised.
		if (BS(5).trim().length()!=0) rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1300","XXB05","","");
		return rc;
	}

   } //fine liquidaProtocolli


    public int liquidaTRecA() {
        int rc=0;
        final int CODGRAV24 = 24;
        
        
        // The A record's tax code is used only when BaseTelem.currentSystem is 2. Otherwise a
        // fixed placeholder labels the diagnostic.
        String cfRecA = BaseTelem.currentSystem == 2 ? AS(5)
                : "AAAAAAAAAAAAAAAA";
        
       
        //controllo numero totale quadri attivi
        if (AI(11)!=0 || AI(12)!=0) {
        	
        	// Besides the severity-24 diagnostic, this clears the global MainGen.fornituraCorretta
        	// flag, which affects code outside this class.
        	MainGen.fornituraCorretta = false;
        	rc = Diagnostici.DIA(rc,CODGRAV24,cfRecA,"1047",
        	"XXA","","");
        }

        return rc;
    }

    public int liquidaTRecB() {
   	ContenutoDocumento doc;
   	int rc =0;
   	doc = new ContenutoDocumento(recordB,dich);
   	// Resets Costanti and sets the severities first, so the restituisciRC merged at the end
   	// reflects only this record.
   	impostaCostanti("",tipoFornitore);
   	
    rc = Util.aggRc(rc,liquidaProtocolli()); 
    rc = Util.aggRc(rc,liquidaBusta());
	
	// Registry data for the block starting at field 10 is checked when any field in 17..25 or
	// 26..33 holds data. The block at 34 is likewise triggered by 41..49 or 50..57.
	if ((Util.esisteAlmenoUnCampo(recordB,17,25))||(Util.esisteAlmenoUnCampo(recordB,26,33))) 
		rc = Util.aggRc(rc,liquidaAnagrafica(10));
	if ((Util.esisteAlmenoUnCampo(recordB,41,49))||(Util.esisteAlmenoUnCampo(recordB,50,57))) 
		rc = Util.aggRc(rc,liquidaAnagrafica(34));

	if (Util.esisteAlmenoUnCampo(recordB,17,25)) ((Liquidatore) new Scelte(doc,17)).liquida();

	if (Util.esisteAlmenoUnCampo(recordB,41,49)) ((Liquidatore) new Scelte(doc,41)).liquida();

	if (Util.esisteAlmenoUnCampo(recordB,26,33)) ((Liquidatore) new ScelteCinque(doc,26,32,33,9,false)).liquida();

	if (Util.esisteAlmenoUnCampo(recordB,50,57)) ((Liquidatore) new ScelteCinque(doc,50,56,57,9,false)).liquida();

	
	// 1432 is raised when BI(9) is 1 and each of the six tax codes at 27, 29, 31, 51, 53 and 55 is
	// either blank or passes Util.controlloCF.
	if (((BS(27).trim().length()==0)||(Util.controlloCF(BS(27))))&&
		((BS(29).trim().length()==0)||(Util.controlloCF(BS(29))))&&
		((BS(31).trim().length()==0)||(Util.controlloCF(BS(31))))&&
		((BS(51).trim().length()==0)||(Util.controlloCF(BS(51))))&&
		((BS(53).trim().length()==0)||(Util.controlloCF(BS(53))))&&
		((BS(55).trim().length()==0)||(Util.controlloCF(BS(55))))&&
		(BI(9)==1))    
			rc = Diagnostici.DIA(rc,16,BS(2),"1432","XXB09",BI(9),"");

	// Merges whatever Costanti collected since impostaCostanti, including anything recorded during
	// the liquidators' runs.
	return Util.aggRc(rc,Costanti.restituisciRC());
   } //liquidaTRecB

    /**
     * ctrRecords needs at least one element, and only index 0 is compared with ZD(3). A mismatch
     * is a warning, not a blocking error.
     */
    public int liquidaTRecZ(int[] ctrRecords) {
        int rc=0;
        String cfRecZ = "ZZZZZZZZZZZZZZZZ";

        //controllo numero di quadri (anche nulli)
        if (ZD(3)!=ctrRecords[0])  {
        	rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,cfRecZ,"1018",
        		 "XXZ03",ZD(3),ctrRecords[0]);
        }


        return rc;
    }

private int liquidaBusta(){
	int rc = 0;
	String CF10busta = "";
	String CFbusta = BS(2).trim();
	boolean anomalia;
	//controllo CF busta valido
	// - ammessi generici
	// - scartati vuoti
	if (CFbusta.length()>9)CF10busta = CFbusta.substring(0,10);
	
	// Codes with the "PROG REC N" prefix skip the validity and match checks and get 2212 instead.
	if (!(CF10busta.equals("PROG REC N")) &&
		!Util.controlloCF(CFbusta))
	rc = Diagnostici.DIA(rc,4,BS(2),"2213","XXB02",BS(2),"");
	
	if (CF10busta.equals("PROG REC N"))
	rc = Diagnostici.DIA(rc,4,BS(2),"2212","XXB02","","");
	
	//campo CF/CF/CFped controllo con busta se presente
	if (!(CF10busta.equals("PROG REC N")) &&
		BS(10).trim().length()!=0 &&
		!CFbusta.equals(BS(10).trim()) &&
		(BS(34).trim().length()==0 ||
		!CFbusta.equals(BS(34).trim())))
	rc = Diagnostici.DIA(rc,4,BS(2),"2214","XXB02","","");
	
	// BI(8)==1 must coincide exactly with fields 10..57 being all empty. An empty record without
	// it gives 2207, and a filled record with it gives 2208.
	if (!(Util.esisteAlmenoUnCampo(recordB,10,57)) &&
		BI(8)!=1)
	rc = Diagnostici.DIA(rc,16,BS(2),"2207","XXB08",BI(8),"");
	
	if ((Util.esisteAlmenoUnCampo(recordB,10,57)) &&
			BI(8)==1)
	rc = Diagnostici.DIA(rc,16,BS(2),"2208","XXB08",BI(8),"");

	//flag_imposte_esclusivamente_trasmesse_ded = 2
	anomalia=false;
	// An anomaly is any present but invalid tax code, or a choice sum above zero with no tax code
	// for its block. For example, BI(17)=1 with BS(10) blank is an anomaly.
	if ((BS(10).trim().length()!=0 && !Util.controlloCF(BS(10)) )||
		(BS(34).trim().length()!=0 && !Util.controlloCF(BS(34)) ))
		anomalia=true;
									
	if ((BI(17)+BI(18)+BI(19)+BI(20)+BI(21)+BI(22)+BI(23)>0 && BS(10).trim().length()==0)||
		(BI(41)+BI(42)+BI(43)+BI(44)+BI(45)+BI(46)+BI(47)>0 && BS(34).trim().length()==0)||

		(BI(26)+BI(28)+BI(30)>0 && BS(10).trim().length()==0)||
		(BI(50)+BI(52)+BI(54)>0 && BS(34).trim().length()==0))
	anomalia=true;	
	
	// Declaring BI(8)=2 when no such anomaly exists is itself an error.
	if (!anomalia && BI(8)==2)
	
	rc = Diagnostici.DIA(rc,16,BS(2),"2209","XXB08",BI(8),"");
	
return rc;
}
	

/**
 * primoCampo is 10 or 34, and the six registry fields follow it in order. For 10 that gives
 * surname 11, name 12, sex 13, birth date 14, municipality 15 and province 16; for 34 it gives
 * 35..40.
 */
private int liquidaAnagrafica(int primoCampo){
	int CF = primoCampo,
	cognome = primoCampo+1,
	nome = primoCampo+2,
	sesso = primoCampo+3,
	dataNascita = primoCampo+4,
	comune = primoCampo+5,
	provincia = primoCampo+6;

	boolean presenteScelta = false;
	int comodo = 0;
	String rcAppo = "";
	// Any positive choice among the block's fields makes a missing tax code an error. rcAppo picks
	// the warning code, 2201 for block 10 and 2202 for block 34.
	if (primoCampo==10) {
			comodo =   BI(17)+
					BI(18)+
					BI(19)+
					BI(20)+
					BI(21)+
					BI(22)+
					BI(23)+
					BI(26)+
					BI(28)+
					BI(30);
	 if (comodo>0)presenteScelta = true;
	 rcAppo = "2201";
	}
	
	if (primoCampo==34) {
			comodo =   BI(41)+
					BI(42)+
					BI(43)+
					BI(44)+
					BI(45)+
					BI(46)+
					BI(47)+
					BI(50)+
					BI(52)+
					BI(54);
	 if (comodo>0)presenteScelta = true;
	 rcAppo = "2202";
	}
	

	String campo = "";

	int rc = 0;
	
	String CF10busta = "";
	String CFbusta = BS(2).trim();
	if (CFbusta.length()>9) CF10busta = CFbusta.substring(0,10);
	
	String CFcontribuente =  BS(primoCampo).trim();
	
	
	campo=new StringBuffer().append("XXB").append(Util.formNum(2,primoCampo)).toString();
		
	// Both tax-code checks are skipped when BI(8) is 2, matching the anomaly handling in
	// liquidaBusta.
	if ((BS(primoCampo).trim().length()!=0&&
				!Util.controlloCF(CFcontribuente))&&
							BI(8)!=2) rc = Diagnostici.DIA(rc,16,CFbusta,"2205",campo,CFcontribuente,"");

	 															 
	if ((BS(primoCampo).trim().length()==0)&&
		(presenteScelta)&&
		(BI(8)!=2)) rc = Diagnostici.DIA(rc,16,CFbusta,"2206",campo,"","");


	//controlli anagrafica
	if (banchePoste) {
		boolean errore = false;
		if (!(Util.esistenzaTuttiCampi(recordB,cognome,provincia,true))||
			(!BS(sesso).equals("M")&&(!BS(sesso).equals("F")))||
	  		(!Util.controlloData(BS(dataNascita)))) errore = true;

		campo=new StringBuffer().append("XXB").append(Util.formNum(2,primoCampo)).toString();
		if ((BS(primoCampo).trim().length()!=0&&
			!Util.controlloCF(CFcontribuente))&&errore) 
				rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,rcAppo,campo,CFcontribuente,"");
		if ((BS(primoCampo).trim().length()==0)&&errore)
				rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,rcAppo,campo,"","");

	}

	else {
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,cognome)).toString();
	
		if (BS(cognome).trim().length()==0) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1016",campo,"","");
		
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,nome)).toString();
		
	 	if (BS(nome).trim().length()==0) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1016",campo,"","");
	
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,sesso)).toString();
		
	 	if (BS(sesso).trim().length()==0) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1016",campo,"","");
				
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,sesso)).toString();
	
		if (BS(sesso).trim().length()!=0&&(!BS(sesso).equals("M")&&(!BS(sesso).equals("F"))))
	 		rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1012",campo,BS(sesso),"");
	        
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,dataNascita)).toString();
		
	 	if (BI(dataNascita)==0) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1016",campo,"","");
				
		
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,dataNascita)).toString();
	
		if (BI(dataNascita)!=0&&(!Util.controlloData(BS(dataNascita))))
	 		rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1015",campo,BS(dataNascita),"");
	        
	     
		campo=new StringBuffer().append("XXB").append(Util.formNum(2,comune)).toString();
		
	 	if (BS(comune).trim().length()==0) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1016",campo,"","");
	 	
	 	campo=new StringBuffer().append("XXB").append(Util.formNum(2,provincia)).toString();
	
		// A blank province is accepted here, and so is "EE"; any other value has to pass
		// Util.esisteProvincia.
		if ((BS(provincia).trim().length()!=0)&&
				!(BS(provincia).trim().equals("EE"))&&
				!Util.esisteProvincia(BS(provincia).trim())) rc = Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,CFbusta,"1012",campo,BS(provincia),"");
	}
	return rc;
	}

/**
 * Resets the RC collected in Costanti and fixes its three severities. It then copies the confirm
 * and incoherent-data severities and the trimmed BS(2) into the inherited fields.
 */
private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore) { 
  	 	Costanti.azzeraRC();
       Costanti.CONFERMA = 16; 
       Costanti.BLOCCANTE_NO_BP = 16;  
       Costanti.WARNING_CONTROLLI = 4; 
      
  	 	super.codGravConferma = Costanti.CONFERMA;
  	 	super.codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;
   	super.codFiscDichiarante = BS(2).trim();
} //impostaCostanti
} //fine ModelloSCE07
