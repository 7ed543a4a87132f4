package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;

/**
 * Runs the IRAP consistency checks on a Dichiarazione and reports mismatches through Diagnostici.
 */
public class ModelloIRAP07 {

	/**
	 * Supplies the module count for the quadro.
	 */
	Dichiarazione dich;

	/**
	 * Passed unchanged to every diagnostic raised by this class.
	 */
	int codGravConferma;

	/**
	 * Passed unchanged to every diagnostic raised by this class. It starts empty until it is set.
	 */
	String codFiscDichiarante = "";
	
	/*
	 * Checks the IK quadro: sums the amounts over the additional modules and compares each total
	 * with the value declared on the first module, recording any mismatch as diagnostic 1018.
	 */
	private int liquidaIKSezContabiliMulti() {
		// mod1 is the suffix of the first module, where the declared values are read from.
		final String quadro = "IK", mod1 = "00000001";
		String codice = "";
		// comodo holds the sum currently being compared, so the DIA call can report it next to the
		// declared value.
		double comodo = 0;
		int rc = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		// Each variable is named after the field code it sums. Adding a field needs three matching
		// edits: a variable here, a line in the loop, and a comparison block below.
		double IK001003 = 0, IK002000 = 0, IK002001 = 0, IK002002 = 0,
		IK002003 = 0, IK003003 = 0, IK004003 = 0, IK005003 = 0, IK006003 = 0, IK007004 = 0,
		IK008004 = 0, IK009004 = 0, IK010004 = 0, IK011004 = 0, IK012004 = 0, IK013004 = 0,
		IK014004 = 0, IK015004 = 0, IK016004 = 0, IK017004 = 0, IK018004 = 0, IK019004 = 0,
		IK020004 = 0, IK021004 = 0, IK022000 = 0, IK022001 = 0, IK022002 = 0, IK022003 = 0,
		IK022004 = 0, IK023001 = 0, IK023002 = 0, IK024004 = 0, IK025004 = 0, IK026001 = 0,
		IK026002 = 0, IK026003 = 0, IK026004 = 0, IK027001 = 0, IK027002 = 0;

		numMaxMod = dich.maxModuliDaQuadro(quadro);
		// The loop starts at module 2 because module 1 holds the declared totals, so it is left
		// out of its own sum. With fewer than two modules the loop never runs and every sum stays
		// 0, so any non-zero value on module 1 raises 1018.
		for (int indmod = 2; indmod <= numMaxMod; indmod++) {
			// The module suffix is formatted to width 8 so it matches the shape of mod1. Each key
			// is quadro, then a six-character field code, then this suffix, for example "IK" +
			// "001003" + the suffix for module 2.
			String mioModello = Util.formNum(8, indmod);
			IK001003 += D(quadro + "001003" + mioModello);
			IK002000 += D(quadro + "002000" + mioModello);
			IK002001 += D(quadro + "002001" + mioModello);
			IK002002 += D(quadro + "002002" + mioModello);
			IK002003 += D(quadro + "002003" + mioModello);
			IK003003 += D(quadro + "003003" + mioModello);
			IK004003 += D(quadro + "004003" + mioModello);
			IK005003 += D(quadro + "005003" + mioModello);
			IK006003 += D(quadro + "006003" + mioModello);
			IK007004 += D(quadro + "007004" + mioModello);
			IK008004 += D(quadro + "008004" + mioModello);
			IK009004 += D(quadro + "009004" + mioModello);
			IK010004 += D(quadro + "010004" + mioModello);
			IK011004 += D(quadro + "011004" + mioModello);
			IK012004 += D(quadro + "012004" + mioModello);
			IK013004 += D(quadro + "013004" + mioModello);
			IK014004 += D(quadro + "014004" + mioModello);
			IK015004 += D(quadro + "015004" + mioModello);
			IK016004 += D(quadro + "016004" + mioModello);
			IK017004 += D(quadro + "017004" + mioModello);
			IK018004 += D(quadro + "018004" + mioModello);
			IK019004 += D(quadro + "019004" + mioModello);
			IK020004 += D(quadro + "020004" + mioModello);
			IK021004 += D(quadro + "021004" + mioModello);
			IK022000 += D(quadro + "022000" + mioModello);
			IK022001 += D(quadro + "022001" + mioModello);
			IK022002 += D(quadro + "022002" + mioModello);
			IK022003 += D(quadro + "022003" + mioModello);
			IK022004 += D(quadro + "022004" + mioModello);
			IK023001 += D(quadro + "023001" + mioModello);
			IK023002 += D(quadro + "023002" + mioModello);
			IK024004 += D(quadro + "024004" + mioModello);
			IK025004 += D(quadro + "025004" + mioModello);
			IK026001 += D(quadro + "026001" + mioModello);
			IK026002 += D(quadro + "026002" + mioModello);
			IK026003 += D(quadro + "026003" + mioModello);
			IK026004 += D(quadro + "026004" + mioModello);
			IK027001 += D(quadro + "027001" + mioModello);
			IK027002 += D(quadro + "027002" + mioModello);

		}

		// Every block from here on follows the same pattern. codice is both the prefix of the
		// module-1 key and the code reported in the diagnostic, so it must match the variable
		// assigned to comodo.
		codice = "IK001003";
		comodo = IK001003;
		// The comparison is exact, so a difference of any size, even a fractional one, is
		// reported.
		if (comodo != D(codice + mod1)) {
			// rc is passed into every call and reassigned from its result, so each check builds on
			// the outcome of the ones before it. The declared module-1 value is passed first, then
			// the computed sum.
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002000";
		comodo = IK002000;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002001";
		comodo = IK002001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002002";
		comodo = IK002002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002003";
		comodo = IK002003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK003003";
		comodo = IK003003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK004003";
		comodo = IK004003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK005003";
		comodo = IK005003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK006003";
		comodo = IK006003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK007004";
		comodo = IK007004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK008004";
		comodo = IK008004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK009004";
		comodo = IK009004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK010004";
		comodo = IK010004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK011004";
		comodo = IK011004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK012004";
		comodo = IK012004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK013004";
		comodo = IK013004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK014004";
		comodo = IK014004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK015004";
		comodo = IK015004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK016004";
		comodo = IK016004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK017004";
		comodo = IK017004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK018004";
		comodo = IK018004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK019004";
		comodo = IK019004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK020004";
		comodo = IK020004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK021004";
		comodo = IK021004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022000";
		comodo = IK022000;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022001";
		comodo = IK022001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022002";
		comodo = IK022002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022003";
		comodo = IK022003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022004";
		comodo = IK022004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK023001";
		comodo = IK023001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK023002";
		comodo = IK023002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK024004";
		comodo = IK024004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK025004";
		comodo = IK025004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026001";
		comodo = IK026001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026002";
		comodo = IK026002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026003";
		comodo = IK026003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026004";
		comodo = IK026004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK027001";
		comodo = IK027001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK027002";
		comodo = IK027002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}
		// The mono/multi checks always run after the per-field checks, whether or not a mismatch
		// was found. Their result is merged into rc through Util.aggRc rather than replacing it.
		rc = Util.aggRc(rc, liquidaIKSezContabiliMonoMulti(true));
		return rc;
	}
}
