package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * IVA return checks on the VL section 2 settlement; codiceFiscale is passed to every diagnostic
 * raised here.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza {

	int max = 0;
	public String codiceFiscale = "";

	/**
	 * When VA5 is 1, each VL module is checked on its own. Otherwise the modules are pooled into
	 * two groups, those with VA005001 and those without. Returns the rc built up by the DIA calls,
	 * 0 if none is raised.
	 */
	public int liquidaVLsez2Fall(int VA5) {
		// controllo dettaglio liquidazione VL sez2 Fall
		int rc = 0;
		// Stored in the field; with no modules the loop never runs and rc stays 0.
		max = dich.maxModuli();
		if (VA5 == 1) {
			for (int mod = 1; mod <= max; mod++) {
				String modulo = Util.formNum(8, mod);
				if (dich.esisteQuadroModulo("VL" + modulo)) {
					long sommaLDeb = 0;
					long sommaLCred = 0;
					long mioVL033001Calc = 0;
					long mioVL032001Calc = 0;
					long mioVL038001Calc = 0;
					long mioVL039001Calc = 0;
					// somma i debiti del modulo
					sommaLDeb = L("VL007001" + modulo) + L("VL020001" + modulo) + L("VL021001" + modulo)
							+ L("VL022001" + modulo) + L("VL023001" + modulo) + L("VL024001" + modulo)
							+ L("VL025001" + modulo);
					// somma i crediti del modulo
					sommaLCred = L("VL007002" + modulo) + L("VL026001" + modulo) + L("VL027001" + modulo)
							+ L("VL028001" + modulo) + L("VL029001" + modulo) + L("VL030001" + modulo)
							+ L("VL031001" + modulo);
					// A strict test, so equal sums leave both computed values at 0. Example:
					// credits 500 and debts 800 give VL033001 300 and VL032001 0.
					if (sommaLCred > sommaLDeb)
						mioVL032001Calc = (sommaLCred - sommaLDeb);
					else
						mioVL033001Calc = (sommaLDeb - sommaLCred);
					if (mioVL032001Calc != L("VL032001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modulo, L("VL032001"
								+ modulo), mioVL032001Calc);
					if (mioVL033001Calc != L("VL033001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modulo, L("VL033001"
								+ modulo), mioVL033001Calc);
					// Branches on the declared VL033001, not the computed one, so a mismatch
					// already flagged above still decides the 38/39 split. Example: 1000 - 200 -
					// 100 + 50 gives VL038001 750.
					if (L("VL033001" + modulo) > 0) {
						mioVL038001Calc = L("VL033001" + modulo) - L("VL034001" + modulo) - L("VL035001" + modulo)
								+ L("VL036001" + modulo);
						mioVL039001Calc = 0;
					} else {
						mioVL038001Calc = 0;
						mioVL039001Calc = L("VL032001" + modulo) - L("VL037001" + modulo);
					}
					if (mioVL038001Calc != L("VL038001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modulo, L("VL038001"
								+ modulo), mioVL038001Calc);
					if (mioVL039001Calc != L("VL039001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modulo, L("VL039001"
								+ modulo), mioVL039001Calc);
				}
			}
			return rc;

		} else {
			// totali separati per i moduli con VA005 e per quelli senza
			long sommaLDeb = 0;
			long sommaLCred = 0;
			long sommaLDeb2 = 0;
			long sommaLCred2 = 0;
			long mioVL033001Calc = 0;
			long mioVL032001Calc = 0;
			long mioVL038001Calc = 0;
			long mioVL039001Calc = 0;
			long mioVL033001Calc2 = 0;
			long mioVL032001Calc2 = 0;
			long mioVL038001Calc2 = 0;
			long mioVL039001Calc2 = 0;
			boolean primoVA5 = false;
			boolean primoNonVA5 = false;
			String modVA = "";
			String modNonVA = "";
			for (int mod = 1; mod <= max; mod++) {
				String modulo = Util.formNum(8, mod);
				// Only VL007 is summed over every module. Lines 20 to 31 are read only from the
				// first module of each group (modVA, modNonVA), and the results are checked there.
				if (dich.esisteCampo("VA005001" + modulo)) {
					sommaLDeb += L("VL007001" + modulo);
					sommaLCred += L("VL007002" + modulo);
					if (!primoVA5) {
						primoVA5 = true;
						modVA = modulo;
					}
				} else {
					sommaLDeb2 += L("VL007001" + modulo);
					sommaLCred2 += L("VL007002" + modulo);
					if (!primoNonVA5) {
						primoNonVA5 = true;
						modNonVA = modulo;
					}
				}
			}
			// If a group has no module, its suffix keeps its initial value and the checks for that
			// group still run.
			sommaLDeb += L("VL020001" + modVA) + L("VL021001" + modVA) + L("VL022001" + modVA) + L("VL023001" + modVA)
					+ L("VL024001" + modVA) + L("VL025001" + modVA);
			sommaLCred += L("VL026001" + modVA) + L("VL027001" + modVA) + L("VL028001" + modVA) + L("VL029001" + modVA)
					+ L("VL030001" + modVA) + L("VL031001" + modVA);
			if (sommaLCred > sommaLDeb)
				mioVL032001Calc = (sommaLCred - sommaLDeb);
			else
				mioVL033001Calc = (sommaLDeb - sommaLCred);
			if (mioVL032001Calc != L("VL032001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modVA, L("VL032001" + modVA),
						mioVL032001Calc);
			if (mioVL033001Calc != L("VL033001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modVA, L("VL033001" + modVA),
						mioVL033001Calc);
			if (L("VL033001" + modVA) > 0) {
				mioVL038001Calc = L("VL033001" + modVA) - L("VL034001" + modVA) - L("VL035001" + modVA)
						+ L("VL036001" + modVA);
				mioVL039001Calc = 0;
			} else {
				mioVL038001Calc = 0;
				mioVL039001Calc = L("VL032001" + modVA) - L("VL037001" + modVA);
			}
		
			if (mioVL038001Calc != L("VL038001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modVA, L("VL038001" + modVA),
						mioVL038001Calc);
			if (mioVL039001Calc != L("VL039001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modVA, L("VL039001" + modVA),
						mioVL039001Calc);

			sommaLDeb2 += L("VL020001" + modNonVA) + L("VL021001" + modNonVA) + L("VL022001" + modNonVA)
					+ L("VL023001" + modNonVA) + L("VL024001" + modNonVA) + L("VL025001" + modNonVA);
			sommaLCred2 += L("VL026001" + modNonVA) + L("VL027001" + modNonVA) + L("VL028001" + modNonVA)
					+ L("VL029001" + modNonVA) + L("VL030001" + modNonVA) + L("VL031001" + modNonVA);
			if (sommaLCred2 > sommaLDeb2)
				mioVL032001Calc2 = (sommaLCred2 - sommaLDeb2);
			else
				mioVL033001Calc2 = (sommaLDeb2 - sommaLCred2);
			if (mioVL032001Calc2 != L("VL032001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modNonVA, L("VL032001"
						+ modNonVA), mioVL032001Calc2);
			if (mioVL033001Calc2 != L("VL033001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modNonVA, L("VL033001"
						+ modNonVA), mioVL033001Calc2);
			if (L("VL033001" + modNonVA) > 0) {
				mioVL038001Calc2 = L("VL033001" + modNonVA) - L("VL034001" + modNonVA) - L("VL035001" + modNonVA)
						+ L("VL036001" + modNonVA);
				mioVL039001Calc2 = 0;
			} else {
				mioVL038001Calc2 = 0;
				mioVL039001Calc2 = L("VL032001" + modNonVA) - L("VL037001" + modNonVA);
			}
			if (mioVL038001Calc2 != L("VL038001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modNonVA, L("VL038001"
						+ modNonVA), mioVL038001Calc2);
			if (mioVL039001Calc2 != L("VL039001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modNonVA, L("VL039001"
						+ modNonVA), mioVL039001Calc2);
			return rc;
		}
	}

	// ASSISTENZA- caso particolare per Enti Fallimentari- 1 solo modulo
	public int liquidaVLsez2FallAssistenza(String mm) // mm e' il n. modulo (1..)
	{
		// controllo dettaglio liquidazione VL sez2 Fall
		int rc = 0;
		String nMod = Util.formNum(8, mm);
		long sommaLDeb = 0;
		long sommaLCred = 0;
		long mioVL033001Calc = 0;
		long mioVL032001Calc = 0;
		long mioVL038001Calc = 0;
		long mioVL039001Calc = 0;
		// somma i debiti del modulo
		sommaLDeb = L("VL007001" + nMod) + L("VL020001" + nMod) + L("VL021001" + nMod) + L("VL022001" + nMod)
				+ L("VL023001" + nMod) + L("VL024001" + nMod) + L("VL025001" + nMod);
		// somma i crediti del modulo
		sommaLCred = L("VL007002" + nMod) + L("VL026001" + nMod) + L("VL027001" + nMod) + L("VL028001" + nMod)
				+ L("VL029001" + nMod) + L("VL030001" + nMod) + L("VL031001" + nMod);
		if (sommaLCred > sommaLDeb)
			mioVL032001Calc = (sommaLCred - sommaLDeb);
		else
			mioVL033001Calc = (sommaLDeb - sommaLCred);
		// Each insert comes before the comparison and the VL033001 test that read the same field,
		// so keep this order when moving code.
		inserisciCampo("VL032001" + nMod, mioVL032001Calc); // carica ass.
		inserisciCampo("VL033001" + nMod, mioVL033001Calc);
		if (mioVL032001Calc != L("VL032001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL032001" + nMod, L("VL032001" + nMod),
					mioVL032001Calc);
		if (mioVL033001Calc != L("VL033001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL033001" + nMod, L("VL033001" + nMod),
					mioVL033001Calc);
		if (L("VL033001" + nMod) > 0) {
			mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001"
					+ nMod);
			mioVL039001Calc = 0;
		} else {
			mioVL038001Calc = 0;
			mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
		}
		inserisciCampo("VL038001" + nMod, mioVL038001Calc); // carica ass.
		inserisciCampo("VL039001" + nMod, mioVL039001Calc);
		if (mioVL038001Calc != L("VL038001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL038001" + nMod, L("VL038001" + nMod),
					mioVL038001Calc);
		if (mioVL039001Calc != L("VL039001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL039001" + nMod, L("VL039001" + nMod),
					mioVL039001Calc);
		return rc;
	}

} // class
