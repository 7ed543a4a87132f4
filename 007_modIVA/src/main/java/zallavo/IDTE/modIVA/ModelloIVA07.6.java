package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza{

	public String codiceFiscale = new String("");  // per gli errori
	/** liquida IVA */
	public int liquidaVG(String mm){
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		boolean sez1=false;
		boolean sez2=false;
		boolean sez3=false;
		boolean sez4=false;
		boolean sez5=false;
		// Counts the section boxes; more than one set gives diagnostic 3189 here and, at the end,
		// diagnostic 3208 in place of the section 6 checks.
		int caselleCompilate=dich.contaValorizzati(new String[] { "VG000001"+nMod, "VG000002"+nMod, "VG000003"+nMod,
				"VG000004"+nMod, "VG000005"+nMod, "VG000006"+nMod, "VG000007"+nMod, "VG000008"+nMod });
		// azzera i quadri
		inserisciCampo("VG035007"+nMod,0);
		inserisciCampo("VG038001"+nMod,0);
		inserisciCampo("VG040001"+nMod,0);
		inserisciCampo("VG041001"+nMod,0);
		inserisciCampo("VG042001"+nMod,0);
		inserisciCampo("VG042002"+nMod,0);
		inserisciCampo("VG043001"+nMod,0);
		inserisciCampo("VG051002"+nMod,0);
		inserisciCampo("VG052002"+nMod,0);
		inserisciCampo("VG053002"+nMod,0);
		inserisciCampo("VG054002"+nMod,0);
		inserisciCampo("VG055002"+nMod,0);
		inserisciCampo("VG056002"+nMod,0);
		inserisciCampo("VG057002"+nMod,0);
		inserisciCampo("VG058002"+nMod,0);
		inserisciCampo("VG059002"+nMod,0);
		inserisciCampo("VG061001"+nMod,0);
		inserisciCampo("VG061002"+nMod,0);
		inserisciCampo("VG064001"+nMod,0);
		inserisciCampo("VG071001"+nMod,0);
		if (caselleCompilate>1) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3189","VG      "+nMod,"","");
		// esegue i diagnostici sui diversi quadri (raggruppati per sezione) per determinare quale sia la sezione compilata
		if (dich.contaValorizzati(new String[] { "VG001001"+nMod, "VG002001"+nMod, "VG003001"+nMod })>0) sez1=true;
		if (dich.contaValorizzati(new String[] { "VG020001"+nMod, "VG021001"+nMod, "VG022001"+nMod })>0) sez2=true;
		if (dich.contaValorizzati(new String[] { "VG030001"+nMod, "VG031001"+nMod, "VG032001"+nMod, "VG032002"+nMod, "VG033001"+nMod,
				"VG034001"+nMod, "VG035001"+nMod, "VG035002"+nMod, "VG035003"+nMod, "VG035004"+nMod, "VG035005"+nMod, "VG035006"+nMod, 
				"VG035007"+nMod, "VG036001"+nMod, "VG037001"+nMod, "VG038001"+nMod })>0) sez3=true;
		if (dich.contaValorizzati(new String[] { "VG040001"+nMod, "VG041001"+nMod, "VG042001"+nMod, "VG042002"+nMod, "VG043001"+nMod })>0) sez4=true;
		if (dich.contaValorizzati(new String[] { "VG050001"+nMod, "VG050002"+nMod, "VG051001"+nMod, "VG051002"+nMod, "VG052001"+nMod,
				"VG052002"+nMod, "VG053001"+nMod, "VG053002"+nMod, "VG054001"+nMod, "VG054002"+nMod, "VG055001"+nMod, "VG055002"+nMod,
				"VG056001"+nMod, "VG056002"+nMod, "VG057001"+nMod, "VG057002"+nMod, "VG058001"+nMod, "VG058002"+nMod, "VG059001"+nMod,
				"VG059002"+nMod, "VG060001"+nMod, "VG061002"+nMod, "VG061002"+nMod, "VG062001"+nMod, "VG063001"+nMod, "VG064001"+nMod })>0) sez5=true;
		// effettua i controlli solo sulle sezioni compilate
		// ---------------------  VG001K  ---------------------
		if (sez1 || dich.esisteCampo("VG000001"+nMod)){
			// A section is checked when any of its fields is valued or its box exists, so data
			// without a box gives 3190.
			rc = Util.aggRc(rc,liquidaVGsezione1(mm));	
		}
		// ---------------------  VG020K  ---------------------
		if (sez2 || dich.esisteCampo("VG000002"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione2(mm));	
		}
		// ---------------------  VG030K  ---------------------
		if (sez3 || dich.esisteCampo("VG000003"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione3(mm));	
		}
		// ---------------------  VG040K  ---------------------
		if (sez4 || dich.esisteCampo("VG000004"+nMod) || dich.esisteCampo("VG000005"+nMod)  || dich.esisteCampo("VG000006"+nMod)  || dich.esisteCampo("VG000007"+nMod)){
			// Section 4 is shared by boxes VG000004 to VG000007.
			rc = Util.aggRc(rc,liquidaVGsezione4(mm));	
		}
		// ---------------------  VG050K  ---------------------
		if (sez5 || dich.esisteCampo("VG000008"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione5(mm));	
		}
		// ---------------------  VG063K  ---------------------
		// se ci sono piů sezioni errore, altrimenti effettua i controlli sul quadro
		if (caselleCompilate>1) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3208","VG071001"+nMod,"","");
		else rc = Util.aggRc(rc,liquidaVGsezione6(mm));	
		return rc;
	}

	/** riempie i campi calcolati del quadro VG a partire dai quadri VE e VF */
	public void liquidaVGriempi(String mm,String quadro){
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		// "VL" runs both this block and the VF block below.
		if (quadro.equals("VE") || quadro.equals("VL")){
			if (dich.esisteCampo("VG000004"+nMod)){
				// D reads a double, so 1001 becomes 500.5 and rounds to 501.
				inserisciCampo("VG040001"+nMod,(long)Math.round(D("VE041001"+nMod)*0.5));
				inserisciCampo("VG071001"+nMod,L("VG040001"+nMod)+L("VG070001"+nMod));
			} else if (dich.esisteCampo("VG000005"+nMod)){
				// L/3L is integer division before rounding, so 1000 and 1001 both give 333.
				inserisciCampo("VG041001"+nMod,(long)Math.round(L("VE041001"+nMod)/3L));
				inserisciCampo("VG071001"+nMod,L("VG041001"+nMod)+L("VG070001"+nMod));
			} else if (dich.esisteCampo("VG000007"+nMod)){
				inserisciCampo("VG043001"+nMod,(long)Math.round(L("VE041001"+nMod)*0.5));
				inserisciCampo("VG071001"+nMod,L("VG043001"+nMod)+L("VG070001"+nMod));
			}
		}
		if (quadro.equals("VF") || quadro.equals("VL")){
			// Runs only when some box VG000001-VG000008 is set and neither box 1 nor box 2 is;
			// otherwise VG071001 is taken straight from VF022001.
			if (dich.contaValorizzati(new String[] { "VG000001"+nMod, "VG000002"+nMod, "VG000003"+nMod,
			"VG000004"+nMod, "VG000005"+nMod, "VG000006"+nMod, "VG000007"+nMod, "VG000008"+nMod })!=0
			&& !dich.esisteCampo("VG000001"+nMod) && !dich.esisteCampo("VG000002"+nMod)){
				// The checks below run in order and each later match overwrites mioVG038001, so
				// the VG035-VG037 formula wins over VG032002, which wins over VF022001.
				if (dich.esisteCampo("VG000003"+nMod)){
					double mioVG038001=0;
					// determina l'iva dovuta
					if (dich.esisteCampo("VG030001"+nMod)) mioVG038001=L("VF022001"+nMod);
					if (dich.contaValorizzati(new String[] { "VG031001"+nMod, "VG032001"+nMod, "VG032002"+nMod }) >0) 
						mioVG038001=L("VG032002"+nMod);
					if (dich.esisteCampo("VG033001"+nMod) || dich.esisteCampo("VG034001"+nMod)) mioVG038001=0;
					if (dich.contaValorizzati(new String[] { "VG035001"+nMod, "VG035002"+nMod, "VG035003"+nMod, "VG035004"+nMod, "VG035006"+nMod, "VG035007"+nMod, "VG036001"+nMod, "VG037001"+nMod }) >0) 
						mioVG038001=(long)Math.round((L("VF022001"+nMod)+L("VG036001"+nMod)-L("VG037001"+nMod))*L("VG035007"+nMod)/100.0-L("VG036001"+nMod)+L("VG037001"+nMod));
					inserisciCampo("VG038001"+nMod,mioVG038001);
					// Reads back the VG038001 value just stored.
					inserisciCampo("VG071001"+nMod,L("VG038001"+nMod)+L("VG070001"+nMod));
				} else if (dich.esisteCampo("VG000008"+nMod)){
					inserisciCampo("VG071001"+nMod,L("VG064001"+nMod)+L("VG070001"+nMod));
				}
			} else {
				inserisciCampo("VG071001"+nMod,L("VF022001"+nMod)+L("VG070001"+nMod));
			}
		}
	}

	/** liquida la sezione 1 del VG */
	public int liquidaVGsezione1(String mm){
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		// ---------------------  VG000001  --------------------- 
		if (!dich.esisteCampo("VG000001"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3190","VG000001"+nMod,"","");
		// ---------------------  VG002001 - VG003001  --------------------- 
		if (dich.esisteCampo("VG002001"+nMod) && dich.esisteCampo("VG003001"+nMod)) rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3207","VG002001"+nMod,"","");
		return rc;
	}

	/** liquida la sezione 2 del VG */
	public int liquidaVGsezione2(String mm){
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		// ---------------------  VG000002  --------------------- 
		if (!dich.esisteCampo("VG000002"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3191","VG000002"+nMod,"","");
		// ---------------------  VA021001 - VG000002  --------------------- 
		if (dich.esisteCampo("VA021001"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3240","VG000002"+nMod,"","");
		return rc;
	}

}
