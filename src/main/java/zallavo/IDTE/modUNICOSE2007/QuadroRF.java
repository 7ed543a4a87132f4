/*
 * Checks and recomputes the RF section of a 2007 UNICO-SE declaration, one rule after another
 * inside liquidaComponente. Each rule reads field values through L, S or D, compares them with
 * totals rebuilt from other RF rows, from RS modules or from the EC section, and reports any
 * mismatch through DIA with a rule code and a severity. Totals computed early (rows 27, 46, 47,
 * 50) feed later rules, so the order of the blocks matters. Costanti.ASSISTENZA switches several
 * rules between severity 4 with codes 5263 or 5264 and their usual code and severity.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/*!
 * \brief
 * Liquidatore specializzato del quadro RF del modello UNICO-SE 2007
 */
public class QuadroRF extends Quadro {
	/**
	 * Runs every RF rule in a fixed order and uses the local comodo for each intermediate total.
	 * Blocks that read RF027, RF046, RF047 or RF050 must stay after the blocks that compute those
	 * rows.
	 */
	protected void liquidaComponente() {

		// Sums over the RS modules that refer to RF; they are compared later with rows 5, 6, 28
		// and 29 of RF.
		double mioRF0501 = 0.0, mioRF0601 = 0.0;
		double mioRF2801 = 0.0, mioRF2901 = 0.0;

		double reddito_RF = 0.0, comodo = 0.0;

		// Set only by rule 5202, when rows 3 and 4 are both present; it then skips the RF047
		// check.
		boolean flag_incalcolabile = false;

		String nMod = "";
		int numMaxMod = 0;

		// These six rows are computed later in this method and are set to zero before any rule
		// runs.
		inserisciCampo("RF02700100000001", 0.0);
		inserisciCampo("RF04600100000001", 0.0);
		inserisciCampo("RF05000100000001", 0.0);
		inserisciCampo("RF05200100000001", 0.0);
		inserisciCampo("RF05500100000001", 0.0);
		inserisciCampo("RF07700100000001", 0.0);

		// {1016}
		if (!doc.dich.esisteCampo("RF00100100000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RF00100100000001", "", "");
		else
			// {1102}
			if (Util.esisteCodAtt(S("RF00100100000001")) == false)
				DIA(16, "1102", "RF00100100000001", S("RF00100100000001"), "");

		// {5202}
		if (doc.dich.esisteCampo("RF00300100000001") && doc.dich.esisteCampo("RF00400100000001")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "5202", "RF      00000001", "", "");
			flag_incalcolabile = true;
		}

		// {5203}

		numMaxMod = doc.dich.maxModuliDaQuadro("RS");

		// Module numbers start at 1; when maxModuliDaQuadro returns 0 the loop is skipped and the
		// four sums stay 0.0.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			nMod = Util.formNum(8, indmod);

			// Only modules whose RS001 field reads exactly "RF" add to the sums. The module
			// number, formatted by Util.formNum(8, ...), is the key suffix.
			if (S("RS001001" + nMod).equals("RF")) {
				mioRF0501 += L("RS015001" + nMod);
				mioRF0601 += L("RS017001" + nMod);
				mioRF2801 += L("RS014001" + nMod);
				mioRF2901 += L("RS016001" + nMod);
			}
		}

		// The declared row may be higher than the RS sum but not lower; with ASSISTENZA set, code
		// 5263 at severity 4 is raised instead of 5203.
		if (L("RF00500100000001") < mioRF0501) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5263", "RF00500100000001", S("RF00500100000001"), mioRF0501);
			else
				DIA(Costanti.CONFERMA, "5203", "RF00500100000001", S("RF00500100000001"), mioRF0501);
		}

		if (L("RF00600100000001") < mioRF0601) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5263", "RF00600100000001", S("RF00600100000001"), mioRF0601);
			else
				DIA(Costanti.CONFERMA, "5203", "RF00600100000001", S("RF00600100000001"), mioRF0601);
		}

		// {1018} con arrotondamento
		if (L("RF01000200000001") > 0) {
			// The expected value is 3% of the D value in column 1, rounded. For example, 10000
			// gives 300: a column 2 of 301 passes, while 302 differs by 2 and is flagged.
			comodo = Math.round(D("RF01000100000001") * 0.03);
			if (Math.abs(L("RF01000200000001") - comodo) > 1.0)
				DIA(Costanti.CONFERMA, "1018", "RF01000200000001", S("RF01000200000001"), comodo);
		}

		// {5276}
		if (L("RF01000300000001") < L("RF01000100000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5276", "RF01000300000001", S("RF01000300000001"),
					S("RF01000100000001"));

		// {1018}
		comodo = L("RF01200100000001") + L("RF01200200000001") + L("RF01200300000001");
		// The total in column 4 may exceed the sum of columns 1 to 3 but may not fall below it.
		if (L("RF01200400000001") < comodo)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF01200400000001", S("RF01200400000001"),
					comodo);

		// {5273}
		if (L("RF01400100000001") > L("RF01400200000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF01400200000001", S("RF01400200000001"),
					"");

		// {5273}
		if (L("RF01500100000001") > L("RF01500200000001"))
			DIA(Costanti.WARNING_CONTROLLI, "5273", "RF01500200000001", S("RF01500200000001"),
					"");

		// {5273}
		if (L("RF01700100000001") > L("RF01700200000001"))
			DIA(Costanti.WARNING_CONTROLLI, "5273", "RF01700200000001", S("RF01700200000001"),
					"");

		// {1018}
		comodo = L("RF02200100000001") + L("RF02200200000001");
		if (L("RF02200300000001") < comodo)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02200300000001", S("RF02200300000001"),
					comodo);

		// {1019}
		if (L("RF02600100000001") != L("EC00700300000001")) {
			// Each of rows 26 columns 1 to 3 must equal its EC counterpart exactly.
			if (Costanti.ASSISTENZA)
				DIA(4, "5264", "RF02600100000001", S("RF02600100000001"), "");
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600100000001",
						S("RF02600100000001"), "");
		}

		// {1019}
		if (L("RF02600200000001") != L("EC01200300000001")) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5264", "RF02600200000001", S("RF02600200000001"), "");
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600200000001",
						S("RF02600200000001"), "");
		}

		// {1019}
		if (L("RF02600300000001") != L("EC01800300000001")) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5264", "RF02600300000001", S("RF02600300000001"), "");
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600300000001",
						S("RF02600300000001"), "");
		}

		// {1019}
		comodo = L("RF02600100000001") + L("RF02600200000001") + L("RF02600300000001");
		if (L("RF02600400000001") < comodo)
			DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600400000001", S("RF02600400000001"),
					"");

		// {1018}
		comodo = 0;
		String nRiga = "";
		// Adds column 1 of rows 5 to 9; the statement below adds the total columns of rows 10 to
		// 26.
		for (int i = 5; i <= 9; i++) {
			nRiga = Util.formNum(3, i);
			comodo += L("RF" + nRiga + "00100000001");
		}

		comodo = comodo + L("RF01000300000001") + L("RF01100100000001") + L("RF01200400000001")
				+ L("RF01300100000001") + L("RF01400200000001") + L("RF01500200000001")
				+ L("RF01600100000001") + L("RF01700200000001") + L("RF01800100000001")
				+ L("RF01900100000001") + L("RF02000100000001") + L("RF02100100000001")
				+ L("RF02200300000001") + L("RF02300100000001") + L("RF02400100000001")
				+ L("RF02500100000001") + L("RF02600400000001");

		// The computed sum is inserted first and the stored value is then read back; code 1018 is
		// raised only if that read-back differs from the sum.
		inserisciCampo("RF02700100000001", comodo);
		if (L("RF02700100000001") != comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02700100000001",
					S("RF02700100000001"), comodo);
		}

		// {1018} caso particolare
		if (L("RF02800100000001") != mioRF2801) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5263", "RF02800100000001", S("RF02800100000001"), mioRF2801);
			else
				DIA(Costanti.CONFERMA, "1018", "RF02800100000001",
						S("RF02800100000001"), mioRF2801);
		}

		// {1018} caso particolare
		if (L("RF02900100000001") != mioRF2901) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5263", "RF02900100000001", S("RF02900100000001"), mioRF2901);
			else
				DIA(Costanti.CONFERMA, "1018", "RF02900100000001",
						S("RF02900100000001"), mioRF2901);
		}

		// {5237}
		if (doc.dich.esisteCampo("RF03200100000001") && (doc.dich.esisteCampo("RF00800100000001") == false))
			DIA(Costanti.CONFERMA, "5237", "RF03200100000001", S("RF03200100000001"), "");

		// {1027}
		if (L("RF03900100000001") > 0 && L("RF03900100000001") > L("RF02500100000001"))
			DIA(Costanti.CONFERMA, "1027", "RF03900100000001", S("RF03900100000001"), S("RF02500100000001"));

		// {1019} controllo incrociato con RS
		if (S("RS00100100000001").equals("RF") && L("RF04300100000001") != L("RS06100300000001")) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5263", "RF04300100000001", S("RF04300100000001"), L("RS06100300000001"));
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04300100000001",
						S("RF04300100000001"), "");
		}

		// {5238}
		if (L("RF04300100000001") > L("RF04300300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5238", "RF04300300000001",
					S("RF04300300000001"), "");

		// {5238}
		if (L("RF04300200000001") > L("RF04300300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5238", "RF04300300000001",
					S("RF04300300000001"), "");

		// {1019}
		if (L("RF04500100000001") != L("EC00700200000001")) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5264", "RF04500100000001", S("RF04500100000001"), "");
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04500100000001",
						S("RF04500100000001"), "");

		}

		// {1019}
		if (L("RF04500200000001") != L("EC01800200000001")) {
			if (Costanti.ASSISTENZA)
				DIA(4, "5264", "RF04500200000001", S("RF04500200000001"), "");
			else
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04500200000001",
						S("RF04500200000001"), "");
		}

		// {1019}
		comodo = L("RF04500100000001") + L("RF04500200000001");
		if (L("RF04500300000001") < comodo)
			DIA(Costanti.CONFERMA, "1019", "RF04500300000001", S("RF04500300000001"), "");

		// {1018}
		comodo = 0;
		// Adds column 1 of rows 28 to 42, then the totals of rows 43 to 45, giving row 46.
		for (int i = 28; i <= 42; i++) {
			nRiga = Util.formNum(3, i);
			comodo += L("RF" + nRiga + "00100000001");
		}

		comodo = comodo + L("RF04300300000001") + L("RF04400100000001") + L("RF04500300000001");

		inserisciCampo("RF04600100000001", comodo);
		if (L("RF04600100000001") != comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04600100000001",
					S("RF04600100000001"), comodo);
		}

		// The income is row 3 minus row 4 plus the total of row 27 minus the total of row 46. For
		// example, 5000 - 0 + 1200 - 700 = 5500.
		reddito_RF = L("RF00300100000001") - L("RF00400100000001") + L("RF02700100000001")
				- L("RF04600100000001");

		// {1019}{1018}
		if (!flag_incalcolabile) {

			// With rows 7 and 30 both zero, row 47 must equal the computed income; otherwise it
			// may only be equal or higher.
			if (L("RF00700100000001") == 0 && L("RF03000100000001") == 0) {

				inserisciCampo("RF04700100000001", reddito_RF);
				if (L("RF04700100000001") != reddito_RF)
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04700100000001",
							S("RF04700100000001"), reddito_RF);

			} else if (L("RF04700100000001") < reddito_RF) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04700100000001", "", "");
			}
		}

		// {5239}
		if (L("RF04700100000001") <= 0) {
			if (doc.dich.esisteCampo("RF04800100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "5239", "RF04800100000001",
						S("RF04800100000001"), "");
		} else {
			// {1027}
			if (L("RF04800100000001") > L("RF04700100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04800100000001",
						S("RF04800100000001"), S("RF04700100000001"));
		}

		// {5240}
		if (L("RF04700100000001") >= 0) {
			if (doc.dich.esisteCampo("RF04900100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "5240", "RF04900100000001",
						S("RF04900100000001"), "");
		} else {

			// {1027}
			if (L("RF04900100000001") > -L("RF04700100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04900100000001",
						S("RF04900100000001"), -L("RF04700100000001"));
		}

		// {1018}
		comodo = L("RF04700100000001") - L("RF04800100000001") + L("RF04900100000001");
		inserisciCampo("RF05000100000001", comodo);
		if (L("RF05000100000001") != comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF05000100000001",
					S("RF05000100000001"), comodo);
		}

		if (L("RF05100100000001") > L("RF05100200000001")) {
			// {1027}
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100100000001",
					S("RF05100100000001"), S("RF05100200000001"));
		}

		// {1027}

		// non operativo se RS050 col. 5 e' positivo e RS051 col. 3 e' nullo
		boolean operativo = true;

		// The company counts as non-operating when RS050 column 5 is positive and RS051 column 3
		// is zero; only then does the limit below apply.
		if ((L("RS05000500000001") > 0) && (L("RS05100300000001") == 0))
			operativo = false;

		if ((operativo == false) && (L("RF05000100000001") > L("RS05100200000001"))) {
			// The margin by which row 50 exceeds RS051 column 2 caps row 51 column 1. For example,
			// 5000 - 3000 gives 2000, so 2001 is flagged.
			comodo = L("RF05000100000001") - L("RS05100200000001");
			if (L("RF05100100000001") > comodo) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100100000001",
						S("RF05100100000001"), comodo);
			}
		}

		// {5241}
		if (L("RF05000100000001") <= 0) {
			if (doc.dich.esisteCampo("RF05100200000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "5241", "RF05100200000001",
						S("RF05100200000001"), "");
		} else {
			// {1027}
			if (L("RF05100200000001") > L("RF05000100000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100200000001",
						S("RF05100200000001"), L("RF05000100000001"));
		}

		// {1018}
		comodo = L("RF05000100000001") - L("RF05100200000001");
		// A negative difference is clamped to zero, so row 52 never goes below 0.
		if (comodo < 0)
			comodo = 0;
		inserisciCampo("RF05200100000001", comodo);
		if (L("RF05200100000001") != comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF05200100000001",
					S("RF05200100000001"), comodo);
		}

		// {1018}
		comodo = Math.max(0, L("RF05300200000001") - L("RF05400200000001"));
		inserisciCampo("RF05500100000001", comodo);
		if (L("RF05500100000001") != comodo) {
			DIA(Costanti.CONFERMA, "1018", "RF05500100000001", S("RF05500100000001"),
					comodo);
		}

		// {1027} Arrotondamento
		comodo = Math.round(D("RF05800200000001") * 0.005);
		if (L("RF05600200000001") > (comodo + 1))
			DIA(Costanti.CONFERMA, "1027", "RF05600200000001", S("RF05600200000001"),
					comodo);

		// {1027} Arrotondamento
		comodo = Math.round(D("RF05800200000001") * 0.05);
		if (L("RF05700200000001") > (comodo + 1))
			DIA(Costanti.CONFERMA, "1027", "RF05700200000001", S("RF05700200000001"),
					comodo);

		// {1018}: righe 59, 60, 61-67
		comodo = L("RF05900100000001") + L("RF06000200000001");
		// Each positive addend allows one unit of shortfall. For example, three positive rows
		// summing to 1000 accept a row 68 as low as 997.
		int numAddendi = 0;
		if (L("RF05900100000001") > 0)
			numAddendi++;
		if (L("RF06000200000001") > 0)
			numAddendi++;

		for (int i = 61; i <= 67; i++) {
			nRiga = Util.formNum(3, i);
			comodo += L("RF" + nRiga + "00100000001");
			if (L("RF" + nRiga + "00100000001") > 0)
				numAddendi++;
		}

		if (L("RF06800100000001") < (comodo - numAddendi))
			DIA(Costanti.CONFERMA, "1018", "RF06800100000001", S("RF06800100000001"),
					comodo);

		// {1018}: righe 69,70,71,72,73,74,75,76
		numAddendi = 0;
		comodo = 0;

		for (int i = 69; i <= 76; i++) {
			nRiga = Util.formNum(3, i);
			comodo += L("RF" + nRiga + "00100000001");
			// Here nonzero rows are counted, including negative ones. The sum is clamped to zero
			// before it is stored and compared, so the tolerance is taken from the clamped value.
			if (L("RF" + nRiga + "00100000001") != 0)
				numAddendi++;
		}

		if (comodo < 0)
			comodo = 0;

		inserisciCampo("RF07700100000001", comodo);
		if (L("RF07700100000001") < (comodo - numAddendi))
			DIA(Costanti.CONFERMA, "1018", "RF07700100000001", S("RF07700100000001"),
					comodo);

		// {1027}{rf079}{rf079b}
		if (L("RF07900100000001") > L("RF07900200000001"))
			DIA(Costanti.CONFERMA, "1027", "RF07900100000001", S("RF07900100000001"),
					S("RF07900200000001"));
	}

	/*!
	 * \brief
	 * Costruisce un'istanza del liquidatore del quadro RF associato al record passato
	 * \param doc
	 * Contenuto documento appartenente al quale fa riferimento il quadro da trattare
	 * \param quadroDaLiquidare
	 * Tag del quadro da trattare
	 */
	public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
		// Fixes the section code to RF for the base Quadro and passes the tag on unchanged.
		super(doc, "RF", quadroDaLiquidare);
	}
}
