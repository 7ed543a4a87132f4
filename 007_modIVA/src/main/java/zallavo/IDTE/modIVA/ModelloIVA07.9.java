package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Descrizione:  modello IVA di tipo 07 </b> 
 */
public class ModelloIVA07 extends  ModelloLiquidazione 
implements Assistenza{

	int max = 0;
	public String codiceFiscale = "";
	private boolean isIVAAutonoma;
	
	public void  compilaCaselleQuadri(String nMod) {
		//Inserisce elenco quadri compilati in campo V1000001
		
		String quadriCompilati="";
		if (!(isIVAAutonoma))  {   //verifica che non ci si trovi in iva autonoma
			if (dich.esisteQuadroModulo("VA"+nMod))
			quadriCompilati+="VA";
			if (dich.esisteQuadroModulo("VB"+nMod))
				quadriCompilati+="VB";
			if (dich.esisteQuadroModulo("VC"+nMod))
				quadriCompilati+="VC";
			if (dich.esisteQuadroModulo("VE"+nMod))
				quadriCompilati+="VE";
			if (dich.esisteQuadroModulo("VF"+nMod))
				quadriCompilati+="VF";
			if (dich.esisteQuadroModulo("VG"+nMod))
				quadriCompilati+="VG";
			if (dich.esisteQuadroModulo("VH"+nMod))
				quadriCompilati+="VH";
			if (dich.esisteQuadroModulo("VJ"+nMod))
				quadriCompilati+="VJ";
			if (dich.esisteQuadroModulo("VL"+nMod))
				quadriCompilati+="VL";
			if (dich.esisteQuadroModulo("VO"+nMod))
				quadriCompilati+="VO";
			if (dich.esisteQuadroModulo("VT"+nMod))
				quadriCompilati+="VT";
			// Eight two-letter codes fill 16 characters. A longer list keeps its full trimmed
			// length.
			if (quadriCompilati.trim().length() < 17)  
				quadriCompilati=Util.formStr(16,quadriCompilati,'R');
			else 
				quadriCompilati=Util.formStr(quadriCompilati.trim().length(),quadriCompilati,'R');
			// inserisce almeno 16 caratteri che rappresentano i quadri compilati
			inserisciCampo("V1000001"+nMod,quadriCompilati);
		}
		else     { // quadri compilati in IVA autonoma, escluso il primo modulo
			// In IVA autonoma the first module gets no list, and VD and VX are also checked.
			if (!(nMod.equals("00000001"))) {
				if (dich.esisteQuadroModulo("VA"+nMod))
				quadriCompilati+="VA";
				if (dich.esisteQuadroModulo("VB"+nMod))
					quadriCompilati+="VB";
				if (dich.esisteQuadroModulo("VC"+nMod))
					quadriCompilati+="VC";
				if (dich.esisteQuadroModulo("VD"+nMod))
					quadriCompilati+="VD";
				if (dich.esisteQuadroModulo("VE"+nMod))
					quadriCompilati+="VE";
				if (dich.esisteQuadroModulo("VF"+nMod))
					quadriCompilati+="VF";
				if (dich.esisteQuadroModulo("VG"+nMod))
					quadriCompilati+="VG";
				if (dich.esisteQuadroModulo("VH"+nMod))
					quadriCompilati+="VH";
				if (dich.esisteQuadroModulo("VJ"+nMod))
					quadriCompilati+="VJ";
				if (dich.esisteQuadroModulo("VL"+nMod))
					quadriCompilati+="VL";
				if (dich.esisteQuadroModulo("VO"+nMod))
					quadriCompilati+="VO";
				if (dich.esisteQuadroModulo("VT"+nMod))
					quadriCompilati+="VT";
				if (dich.esisteQuadroModulo("VX"+nMod))
					quadriCompilati+="VX";

				if (quadriCompilati.trim().length() < 17)  
					quadriCompilati=Util.formStr(16,quadriCompilati,'R');
				else 
					quadriCompilati=Util.formStr(quadriCompilati.trim().length(),quadriCompilati,'R');
				// inserisce almeno 16 caratteri che rappresentano i quadri compilati
				inserisciCampo("V1000001"+nMod,quadriCompilati);
			}
		}
	}


	public int liquidaVLsez1RiempiPiuAtt(){//liquida sezione 1(dal VL001001 al VL007001) in caso di più attività
		int rc=0;
		// This local max hides the field, which is set only in liquidaVLsez2Ass.
		int max = dich.maxModuliDaQuadro("VA");
		long mioVL003001Calc=0;   
		long maggiore=0;
		String nMod="";

		// Every VL field of the module is zeroed first, so values from a previous run never
		// survive.
		for (int i=1;i<=max;i++) {  //prima operazione di liquidaVLsez1   
			nMod=Util.formNum(8,i);
			inserisciCampo("VL001001"+nMod,0);     
			inserisciCampo("VL002001"+nMod,0);
			inserisciCampo("VL003001"+nMod,0);      
			inserisciCampo("VL004001"+nMod,0);     
			inserisciCampo("VL005001"+nMod,0);
			inserisciCampo("VL006001"+nMod,0);      
			inserisciCampo("VL007001"+nMod,0);
			inserisciCampo("VL007002"+nMod,0);
			if (!dich.esisteCampo("VA002001"+nMod))
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3298","VA002001"+ nMod,"","");
			
			controllaCongrQuadri(nMod);
		
			// VB004001 is used when positive, otherwise VE041001.
			if (L("VB004001"+nMod)>0) 
				inserisciCampo("VL001001"+nMod,L("VB004001"+nMod));
			else 
				inserisciCampo("VL001001"+nMod,L("VE041001"+nMod));
			
			inserisciCampo("VL002001"+nMod,L("VJ014002"+nMod));
			
			inserisciCampo("VL003001"+nMod,L("VL001001"+nMod)+L("VL002001"+nMod));
			if ((L("VG040001"+nMod)>0)&&(!S("VA002001"+nMod).equals("55235")))
				rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3290","VL      "+nMod,"","");

				// These three writes run for every module, whether or not warning 3290 fired
				// above.
				inserisciCampo("VL004001"+nMod, L("VG071001"+nMod));
			
				inserisciCampo("VL005001"+nMod,Math.round(L("VA007002"+nMod)/2));
			
				inserisciCampo("VL006001"+nMod,L("VL004001"+nMod)+L("VL005001"+nMod));
			
			// A positive difference goes to VL007001, a negative one as its absolute value to
			// VL007002. Example: 1000 - 1200 gives VL007002 = 200.
			maggiore=L("VL003001"+nMod)-L("VL006001"+nMod);
			if (maggiore==0)   {
				inserisciCampo("VL007001"+nMod,0);
				inserisciCampo("VL007002"+nMod,0);
			}
			else
				if (maggiore>0)    {
					inserisciCampo("VL007001"+nMod,maggiore);
					inserisciCampo("VL007002"+nMod,0);
				}
				else {
					inserisciCampo("VL007001"+nMod,0);
					inserisciCampo("VL007002"+nMod,Math.abs(maggiore)); 
				}
			
			compilaCaselleQuadri(nMod);
			
			
		}  //chiude il ciclo sui moduli
		return rc;
	}


	public int liquidaVLAssistenza(){
		int rc=0,max;
		String modulo="";
		// A single module uses the standard liquidation, more modules use the multi-activity one.
		max=maxModuliIVA();
		Vector numeri = ricavaModuliDaLsez2();
		
		//con un solo modulo effettua la liquidazione standard, altrimenti quella per più attività
		if (max==1) 
				liquidaVLsez1Riempi();	
			else
				liquidaVLsez1RiempiPiuAtt();
		
					
		//	effettua la operazioni di  liquidaVLsez2 per TUTTI  i moduli ricavati dalla sezione 2
		for(Enumeration e = numeri.elements();e.hasMoreElements();) {
			modulo=(String) e.nextElement();
			// Module numbers are padded to eight characters before use as field suffixes.
			modulo=Util.formStr(8, modulo,'L');
		  	liquidaVLsez2Ass(modulo);  

		}
		// Always 0: the return codes of the calls above are not collected.
		return rc;
		
	}
	
	public int liquidaVLsez2Ass(String mm){
		String nMod=Util.formNum(8,mm);
		int rr=0,rc=0;
		String nRiga, appo;
		Vector moduli = new Vector();
		appo=dich.prendiValoreCampo("VA001001"+nMod);
		max=maxModuliIVA();
		long sommaVL007001=0,sommaVL007002=0, sommaDeb=0,sommaCred=0, mioVL032001=0,
			mioVL033001=0, appoggio=0, mioVL038001=0, mioVL039001=0;
		
		inserisciCampo("VL032001"+nMod,0);
		inserisciCampo("VL033001"+nMod,0);
		inserisciCampo("VL038001"+nMod,0);
		inserisciCampo("VL039001"+nMod,0);
		// When module 1 has VA005001, warning 3311 is raised unless there are exactly two modules.
		// The calculation is then handed to liquidaVLsez2FallAssistenza and returns early,
		// skipping everything below.
		if (dich.esisteCampo("VA00500100000001")) {
			if (max!=2) 
				rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codiceFiscale,"3311","VA005001"+nMod,"","");
			rc=liquidaVLsez2FallAssistenza(nMod);
			return rc;
		}
		
		Hashtable nMod_partIva = new Hashtable();
	
		if ((dich.esisteCampo("VA001001"+nMod))&&(nMod.equals("00000001"))) 
			rc=Diagnostici.DIA( rc,CODWARNING,codiceFiscale,"3247","VA001001"+nMod,"","");
			
		//associa a ogni modulo la propria partita IVA, per trovare i moduli
		//con la stessa partita IVA
		for (int i=1;i<=max;i++) {
			String nModI=Util.formNum(8,i);
			nMod_partIva.put(nModI,dich.prendiValoreCampo("VA001001"+nModI )); 
		}//for(int i=1;i<=max;i++)
		
		Enumeration codici= nMod_partIva.keys();
		String el; //x comodita'
		while (codici.hasMoreElements()){
			el=(String) codici.nextElement();
			//se trova un elemento partita iva uguale, aggiunge il modulo al vettore
			if (( nMod_partIva.get(el)).equals(appo))
				moduli.addElement(el);
		}
		//a questo punto "moduli" contiene tutti i moduli con la stessa partita IVA
		for(int i=0;i<moduli.size();i++) 
			//somma VL007001 di tutti i moduli del vettore
			sommaVL007001+=L("VL007001"+(String)moduli.elementAt(i));
		
		for(int i=0;i<moduli.size();i++) 
			sommaVL007002+=L("VL007002"+(String)moduli.elementAt(i));
		
				
		//									SOMMATORIO DI TUTTE LE COLONNE B
			//dal VL020 al VL025
			for(rr=20;rr<=25;rr++)   {
				nRiga=Util.formNum(3,rr);
				appoggio+= L("VL"+ nRiga+"001"+ nMod);

			}
			// Debits include VL007001 from every module in the same group, not only this one.
			sommaDeb = appoggio + sommaVL007001;

			//dal VL026 al VL031
			appoggio=0;
			for(rr=26;rr<=31;rr++)   {
				nRiga=Util.formNum(3,rr);
				appoggio+= L("VL"+ nRiga+"001"+ nMod);
			}
			sommaCred = appoggio + sommaVL007002;
			// 				CONTROLLO SU VL028
			
				if (L("VL028002"+nMod)>L("VL028001"+nMod))
					rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3263","VL028002"+nMod,"","");
		
			//							CALCOLI PER ELIMINARE LA COLONNA B!
		
			long maggiore=Math.max(sommaDeb,sommaCred);
			if (maggiore==sommaDeb)
				mioVL033001=sommaDeb-sommaCred;
			else
				mioVL032001=sommaCred-sommaDeb;
			
			// The fields were zeroed at the start, so only non-zero results need writing.
			if (mioVL033001!=0)
			inserisciCampo("VL033001"+nMod,mioVL033001);
			if (mioVL032001!=0)
			inserisciCampo("VL032001"+nMod,mioVL032001);
			if ((L("VL032001"+nMod))!=0&&(L("VL034001"+nMod))!=0)
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3200","VL034001"+nMod,"","");
			if ((L("VL032001"+nMod))!=0&&(L("VL036001"+nMod))!=0)
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3229","VL036001"+nMod,"","");
			//			CALCOLO ULTIMO CHE E' VL038001 E VL039001
			mioVL039001=Math.max((L("VL032001"+nMod))-(L("VL037001"+nMod)),0);
			//		V038001=Max((VL033001-VL034001-VL035001+VL036001);00)
			mioVL038001=Math.max((L("VL033001"+nMod))-(L("VL034001"+nMod))-(L("VL035001"+nMod))+(L("VL036001"+nMod)),0);

			
			inserisciCampo("VL038001"+nMod,mioVL038001);
			inserisciCampo("VL039001"+nMod,mioVL039001);
			// azzeraFlagConferma is the body of this else, so it runs only outside IVA autonoma.
			// In IVA autonoma, position 59 of recordB is blanked instead.
			if (isIVAAutonoma)
				recordB.impostaValore(" ",59);
			else
				
			azzeraFlagConferma();
			// Sets the confirmation flag when there is both something due and a VL040001 amount.
			// Outside IVA autonoma the flag goes in positions 151 and 8, otherwise in position 59.
			if ((L("VL038001"+nMod)>0)&&(L("VL040001"+nMod)>0)) {
				rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3268","VL040001"+nMod,"","");
				if (!isIVAAutonoma) {
					recordB.impostaValore("1",151); //flag di conferma a 1
					recordB.impostaValore("1",8); //flag di conferma a 1
				}
				else
					recordB.impostaValore("1",59); //flag di conferma a 1
			}
		
		
		return rc;
	}
}
