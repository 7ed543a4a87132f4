package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {
	private String cfDip = "";
	private String codFiscDichiarante = "";

	/**
	 * Severity passed to DIA. Each check picks one of these two.
	 */
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;

	/**
	 *
	 *Controlla la correttezza formale e logica dei dati immessi nei vari campi. 
	 */
	private int liquidaDBTfrAl31_12_2000(String nIq, String nCa, String isn, boolean dataPrec_2006) {
		// n is handed to every Diagnostici.DIA call and replaced by its result, so each check
		// builds on the previous value. Dropping an assignment would lose the earlier diagnostics,
		// and no check stops the later ones.
		int n = 0;
		//obbligatorietà di valore (A.4)
		if(!dich.esisteCampo(nIq, nCa, "A92", isn)&&!dich.esisteCampo(nIq, nCa, "B92", isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6348", nIq + nCa + "A92" + isn, "", "", "", cfDip);
		}
		// Seniority is compared in total months, months + years*12. For example, 2 years and 5
		// months gives 29.
		long mesi = (long)L(nIq + nCa + "B92" + isn);
		long anni = (long)L(nIq + nCa + "A92" + isn);
		long mesiConve = (long)L(nIq + nCa + "B93" + isn);
		long anniConve = (long)L(nIq + nCa + "A93" + isn);
		//confronto: anni e mesi convenzionali, se l'anzianità è 0 il controllo non si effettua
		if (mesi+(anni*12) != 0) {
			// Conventional seniority must be strictly below the total, so equal totals are flagged
			// too. Utile seniority is flagged only when greater.
			if (mesiConve + (anniConve*12) >= mesi+(anni*12)) {
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6280", nIq + nCa + "A93" + isn, mesiConve + (anniConve*12), "", "", cfDip);
			}
		}
		//controllo "A.4" : NON LICENZIATO
		if ((!dich.esisteCampo(nIq, nCa, "A94", isn) && !dich.esisteCampo(nIq, nCa, "B94", isn) && dich.esisteCampo(nIq, nCa, "095", isn)) ||
				((dich.esisteCampo(nIq, nCa, "A94", isn) || dich.esisteCampo(nIq, nCa, "B94", isn)) && !dich.esisteCampo(nIq, nCa, "095", isn))){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6161", nIq + nCa + "A94" + isn, "", "", "", cfDip);
		}
		//controllo "A.4" : ANZIANITà UTILE SE HA ANZIANITà CONVENZIONALE
		if (dich.esisteCampo(nIq, nCa, "A94", isn) || dich.esisteCampo(nIq, nCa, "B94", isn)){ //A.4
			long mesiUtili = (long)L(nIq + nCa + "B94" + isn);
			long anniUtili = (long)L(nIq + nCa + "A94" + isn);
			//confronto: anni e mesi utili, se l'anzianità è > di quella complessiva segnala errore
			if ((mesiUtili + (anniUtili*12)) > (mesi+(anni*12)))
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6300", nIq + nCa + "A94" + isn, mesiUtili + (anniUtili*12), "", "", cfDip);
		}
		//controllo "A.4" : TFR maturato 
		if (L(nIq + nCa + "097" + isn) +L(nIq + nCa + "099" + isn)+L(nIq + nCa + "101" + isn) > 
		L(nIq + nCa + "096" + isn)) {
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6354", nIq + nCa + "096" + isn, S(nIq + nCa + "096" + isn), L(nIq + nCa + "097" + isn) +L(nIq + nCa + "099" + isn)+L(nIq + nCa + "101" + isn), "", cfDip);
		}
		//controllo "B.5" : ENTE PREVIDENZIALE OBBLIGATORIO
		if(dich.esisteCampo(nIq, nCa, "098", isn) && !dich.esisteCampo(nIq, nCa, "097", isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "098" + isn, S(nIq + nCa + "098" + isn), "", "", cfDip);
		}
		if(!dich.esisteCampo(nIq, nCa, "098", isn)&&dich.esisteCampo(nIq, nCa, "097", isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "098" + isn, S(nIq + nCa + "098" + isn), "", "", cfDip);
		}
		//controllo "B.5"
		if ((dich.esisteCampo(nIq, nCa, "099", isn)) && dataPrec_2006){
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "099" + isn, S(nIq + nCa + "099" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria non può essere superiore al 2005 (B.5)
		if(L(nIq + nCa + "100" + isn) > 2005) {
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6141", nIq + nCa + "100" + isn, S(nIq + nCa + "100" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria può essere presente solo se è stato indicato l'importo interessato
		if(dich.esisteCampo(nIq, nCa, "100", isn) && !dich.esisteCampo(nIq, nCa, "099", isn)){
			// This uses codGravConferma rather than codGravDatiIncoerenti, so it gets the other
			// severity.
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6142", nIq + nCa + "100" + isn, S(nIq + nCa + "100" + isn), "", "", cfDip);
		}
		//B.6
		if(dich.esisteCampo(nIq + nCa + "102" + isn) && !dich.esisteCampo(nIq + nCa + "101" + isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6147", nIq + nCa + "102" + isn, S(nIq + nCa + "102" + isn), "", "", cfDip);
		}
		//B.6
		if(dich.esisteCampo(nIq + nCa + "103" + isn) && !dich.esisteCampo(nIq + nCa + "101" + isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6147", nIq + nCa + "103" + isn, S(nIq + nCa + "103" + isn), "", "", cfDip);
		}
		//impossibile rivalutare da importo superiore a rianticipare (B.6)
		if(L(nIq + nCa + "103" + isn) > L(nIq + nCa + "101" + isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6379", nIq + nCa + "103" + isn, S(nIq + nCa + "103" + isn), L(nIq + nCa + "101" + isn), "", cfDip);
		}
		//B.7
		if (dich.esisteCampo(nIq, nCa, "105", isn) && !dich.esisteCampo(nIq, nCa, "104", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "105"+isn, S(nIq + nCa + "105"+isn), "", "", cfDip);
		if (!dich.esisteCampo(nIq, nCa, "105", isn) && dich.esisteCampo(nIq, nCa, "104", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "105"+isn, S(nIq + nCa + "105"+isn), "", "", cfDip);
		//B.7 data pagamento successiva al 2006
		if ((dich.esisteCampo(nIq, nCa, "106", isn)) && dataPrec_2006){
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "106" + isn, S(nIq + nCa + "106" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria non può essere superiore al 2005 (B.7)
		if(L(nIq + nCa + "107" + isn) > 2005) {
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6141", nIq + nCa + "107" + isn, S(nIq + nCa + "107" + isn), "", "", cfDip);
		}
		//B.7
		if(dich.esisteCampo(nIq, nCa, "107", isn) && !dich.esisteCampo(nIq, nCa, "106", isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6142", nIq + nCa + "107" + isn, S(nIq + nCa + "107" + isn), "", "", cfDip);
		}
		//B.8
		if (dich.esisteCampo(nIq, nCa, "109", isn) && !dich.esisteCampo(nIq, nCa, "108", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "109"+isn, S(nIq + nCa + "109"+isn), "", "", cfDip);
		if (!dich.esisteCampo(nIq, nCa, "109", isn) && dich.esisteCampo(nIq, nCa, "108", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "109"+isn, S(nIq + nCa + "109"+isn), "", "", cfDip);
		//B.8 data pagamento successiva al 2006
		if ((dich.esisteCampo(nIq, nCa, "110", isn)) && dataPrec_2006){
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "110" + isn, S(nIq + nCa + "110" + isn), "", "", cfDip);
		}
		//************* B.9
		if ((dich.esisteCampo(nIq, nCa, "111", isn))){
			//il codice fiscale del campo 111 non può coincidere con quello del dichiarante
			if (S(nIq + nCa + "111" + isn).equals(codFiscDichiarante)) {
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6001", nIq + nCa + "111"+isn , S(nIq + nCa + "111"+isn), "", "", cfDip);
			}
			// 6368 is raised when 111 is present with none of 104, 106, 108 or 110, or when 097 or
			// 099 is also present.
			if((!dich.esisteCampo(nIq, nCa, "104", isn) &&
					!dich.esisteCampo(nIq, nCa, "106", isn) &&
					!dich.esisteCampo(nIq, nCa, "108", isn) &&
					!dich.esisteCampo(nIq, nCa, "110", isn)) ||
					dich.esisteCampo(nIq, nCa, "097", isn) ||
					dich.esisteCampo(nIq, nCa, "099", isn)
					) {
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6368", nIq + nCa + "111"+isn, S(nIq + nCa + "111"+isn), "", "", cfDip);
			}
		}
		// The accumulated value after all checks.
		return n;
	}

}
