package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Checks the quadri of one IVA module. Every check threads rc through Diagnostici.DIA, so one call
 * can report several diagnostics and the method returns the last rc.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza {

	/**
	 * While this stays false, liquidaVB also flags quadri VC to VG found in the same module as VB.
	 */
	boolean assistenza = false;
	
	// dati dei frontespizi
	public String codiceFiscale = "";

	/**
	  *  VB001 - VB004
	  */
	
	public int liquidaVB(String mm) {

		long comodo = 0;
		double perc = 0;
		// nMod is appended to every field and quadro key below, so all lookups stay within the
		// module given by mm.
		String nMod = Util.formNum(8, mm);
		int rc = 0;
		long s = 0;
		
		if (!assistenza) {
			if (dich.esisteQuadroModulo("VC" + nMod)) { //VC
				// The quadro key is "VB" plus six spaces, which gives it the same width as a field
				// key such as "VB001001".
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3181", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VD" + nMod)) { // VD
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3262", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VE" + nMod)) { // VE
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VF" + nMod)) { // VF
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VG" + nMod)) { // VG
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184", "VB      " + nMod, "", "");
			}
		}
		
		// The two VB001 columns are exclusive: filling both raises 3185.
		if (dich.contaValorizzati(new String[] {"VB001001" + nMod, "VB001002" + nMod}) > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3185", "VB001001" + nMod, "", "");
		}
		
		// At most one VB003 box may be set. The count decides which branch runs below.
		int campiVB03 = dich.contaValorizzati(new String[] {"VB003001" + nMod, "VB003002" + nMod, "VB003003" + nMod});
		
		// With more than one box there is no single percentage, so VB004 is not recomputed. A
		// filled VB004 is flagged instead.
		if (campiVB03 > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3186", "VB003001" + nMod, "", "");
			if (dich.esisteCampo("VB004001" + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3231", "VB004001" + nMod, "", "");
			}
		} else if (campiVB03 == 0) {
			// With no box, a filled VB002 has no percentage to apply and is flagged.
			if (dich.esisteCampo("VB002001" + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3231", "VB002001" + nMod, "", "");
			}
		} else {
			// Only a box equal to 1 selects a percentage. Any other value leaves perc at 0, so
			// VB004 is expected to be 0.
			if (D("VB003001" + nMod) == 1) {
				perc = 0.73;
			} else if (D("VB003002" + nMod) == 1) {
				perc = 0.60;
			} else if (D("VB003003" + nMod) == 1) {
				perc = 0.84;
			}
			// For example, VB002 = 1000 with VB003001 set gives round(1000 * 0.73) = 730.
			comodo = Math.round(L("VB002001" + nMod) * perc); 
			
			inserisciCampo("VB004001" + nMod, comodo);
			// A gap of 1 between the stored and the computed VB004 is accepted. A gap of 2 or more
			// raises 1018 with both values.
			s = Math.abs(comodo - L("VB004001" + nMod));
			if (s > 1) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
					"1018", "VB004001" + nMod, L("VB004001" + nMod), comodo);
		}
		
		return rc;
	}
	
	/*
	 * ( VC001 - VC014 )
	 */
	
	public int liquidaVC (String mm) {
		
		int rc = 0;
		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		String col = "";
		long[] rigo13calc = new long[6];
		
		// At least one of VC014002 and VC014003 must be filled (3188), and not both (3187).
		if ((!dich.esisteCampo("VC014002" + nMod)) && (!dich.esisteCampo("VC014003" + nMod))) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3188", "VC014002" + nMod, "", "");
		
		if (dich.contaValorizzati(new String[] {"VC014002" + nMod, "VC014003" + nMod}) > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3187", "VC014002" + nMod, "", "");
		}
		
		/*
		 *  rigo 13: somma dei righi 1 - 12
		 */
		
		for (int rr = 1; rr < 13; rr++) {
			nRiga = Util.formNum(3, rr);
			rigo13calc[0] = rigo13calc[0] + L("VC" + nRiga + "001" + nMod);
			rigo13calc[1] = rigo13calc[1] + L("VC" + nRiga + "002" + nMod);
			rigo13calc[2] = rigo13calc[2] + L("VC" + nRiga + "003" + nMod);
			rigo13calc[3] = rigo13calc[3] + L("VC" + nRiga + "004" + nMod);
			rigo13calc[4] = rigo13calc[4] + L("VC" + nRiga + "005" + nMod);
			rigo13calc[5] = rigo13calc[5] + L("VC" + nRiga + "006" + nMod);
		}
		
		// Column i maps to rigo13calc[i - 1]. Unlike VB004, any difference at all raises 1018.
		for (int i = 1; i < 7; i++) {
			col = Util.formNum(3, i);
			inserisciCampo("VC013" + col + nMod, rigo13calc[i - 1]); 
			if (rigo13calc[i - 1] != L("VC013" + col + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VC013" + col + nMod, 
						L("VC013" + col + nMod), rigo13calc[i - 1]);
			}
		}
		
		return rc;
	}
	
	/*
	 * ( 1000 )
	 */
	
	private int liquidaCaselle(String numModulo) {
		
		int rc = 0;
		String appoggioQ = "";
		
		/*
		 *  3224 - 3233
		 */
		
		boolean casellaVA = false;
		boolean casellaVB = false;
		boolean casellaVC = false;
		boolean casellaVD = false;
		boolean casellaVE = false;
		boolean casellaVF = false;
		boolean casellaVG = false;
		boolean casellaVH = false;
		boolean casellaVJ = false;
		boolean casellaVK = false;
		boolean casellaVL = false;
		boolean casellaVX = false;
		boolean casellaVO = false;
		boolean casellaVT = false;
		boolean casellaVS = false;
		boolean casellaVV = false;
		boolean casellaVW = false;
		boolean casellaVY = false;
		boolean casellaVZ = false;
		
		// The field is read as a string of two-letter codes taken in pairs from the start. "VAVBX"
		// yields VA and VB, and the trailing X is ignored. Unknown pairs are skipped. A string
		// shorter than two characters ticks nothing.
		if (dich.esisteCampo("V1000001" + numModulo)) {
			appoggioQ = S("V1000001" + numModulo).trim();
			int i = 0;
			for (i = 0; i <= appoggioQ.length() - 2; i = i + 2) {
				if (appoggioQ.substring(i, i + 2).equals("VA")) {
					casellaVA = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VB")) {
					casellaVB = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VC")) {
					casellaVC = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VD")) {
					casellaVD = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VE")) {
					casellaVE = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VF")) {
					casellaVF = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VG")) {
					casellaVG = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VH")) {
					casellaVH = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VJ")) {
					casellaVJ = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VK")) {
					casellaVK = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VL")) {
					casellaVL = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VO")) {
					casellaVO = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VT")) {
					casellaVT = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VX")) {
					casellaVX = true;
				} 
			}
		}
		// This field is matched only against VS, VV, VW, VY and VZ, and those codes are not
		// matched in V1000001.
		if (dich.esisteCampo("V1000002" + numModulo)) {
			appoggioQ = S("V1000002" + numModulo).trim();
			int i = 0;
			for (i = 0; i <= appoggioQ.length() - 2; i = i + 2) {
				if (appoggioQ.substring(i, i + 2).equals("VS")) {
					casellaVS = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VV")) {
					casellaVV = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VW")) {
					casellaVW = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VY")) {
					casellaVY = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VZ")) {
					casellaVZ = true;
				} 
			}
		}
		
		if (dich.esisteQuadroModulo("VA" + numModulo)) {
			if (!casellaVA) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VA      " + numModulo, "", "");
		} else {
			if (casellaVA) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VA      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VB" + numModulo)) {
			if (!casellaVB) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VB      " + numModulo, "", "");
		} else {
			if (casellaVB) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VB      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VC" + numModulo)) {
			if (!casellaVC) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VC      " + numModulo, "", "");
		} else {
			if (casellaVC) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VC      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VD" + numModulo)) {
			// A present VD quadro without its box is flagged only on module "00000001". A ticked
			// box without the quadro is flagged on every module.
			if (!casellaVD && numModulo.equals("00000001")) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VD      " + numModulo, "", "");
		} else {
			if (casellaVD) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VD      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VE" + numModulo)) {
			if (!casellaVE) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VE      " + numModulo, "", "");
		} else {
			if (casellaVE) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VE      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VF" + numModulo)) {
			if (!casellaVF) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VF      " + numModulo, "", "");
		} else {
			if (casellaVF) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VF      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VG" + numModulo)) {
			if (!casellaVG) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VG      " + numModulo, "", "");
		} else {
			if (casellaVG) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VG      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VJ" + numModulo)) {
			if (!casellaVJ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VJ      " + numModulo, "", "");
		} else {
			if (casellaVJ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VJ      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VK" + numModulo)) {
			if (!casellaVK) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VK      " + numModulo, "", "");
		} else {
			if (casellaVK) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VK      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VL" + numModulo)) {
			if (!casellaVL) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VL      " + numModulo, "", "");
		} else {
			if (casellaVL) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VL      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VO" + numModulo)) {
			if (!casellaVO) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VO      " + numModulo, "", "");
		} else {
			if (casellaVO) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VO      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VT" + numModulo)) {
			if (!casellaVT) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VT      " + numModulo, "", "");
		} else {
			if (casellaVT) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VT      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VS" + numModulo)) {
			// Same rule as VD: a missing box is flagged only on module "00000001".
			if (!casellaVS && numModulo.equals("00000001"))  
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VS      " + numModulo, "", "");
		} else {
			if (casellaVS) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VS      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VV" + numModulo)) {
			if (!casellaVV) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VV      " + numModulo, "", "");
		} else {
			if (casellaVV) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VV      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VW" + numModulo)) {
			if (!casellaVW) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VW      " + numModulo, "", "");
		} else {
			if (casellaVW) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VW      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VZ" + numModulo)) {
			if (!casellaVZ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VZ      " + numModulo, "", "");
		} else {
			if (casellaVZ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VZ      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VY" + numModulo)) {
			if (!casellaVY) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VY      " + numModulo, "", "");
		} else {
			if (casellaVY) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VY      " + numModulo, "", "");
		}
		
		return rc;
	}
}
