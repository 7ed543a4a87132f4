package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

import java.util.Hashtable;

/**
 * Derives the computed fields of quadro IE through modUnico and reports inconsistencies through
 * Diagnostici.
 */
public class ModelloIRAP07 {

	ModelloUnico07 modUnico;

	/**
	 * Severity passed to Diagnostici.DIA for warning-level checks, where the others use
	 * codGravConferma or codGravDatiIncoerenti.
	 */
	public static int CODWARNINGIRAP = 4;

	Dichiarazione dich;

	int codGravConferma;

	int codGravDatiIncoerenti;

	String codFiscDichiarante = "";

	/**
	 * Keys are the two-digit column 1 followed by the column 5 code, and values are rate strings
	 * read through Util.valoreDouble. liquidaIE only reads this table.
	 */
	protected Hashtable codiceRegione = new Hashtable();

	// [Irap] tabella limiti reddito per deduzioni
	long limite180760 = 180760;

	/**
	 * Band limits, paired with deduzione_I..IV in the band test: the highest limit gives the
	 * smallest deduction. The compared amount is the value, not the number in the name.
	 */
	long limite180835 = 180840;

	long limite180910 = 180920;

	long limite180985 = 181000;

	/**
	 * deduzione_IV, the largest deduction, is also the upper bound in the 4646 check.
	 */
	long deduzione_IV = 8000;

	long deduzione_III = 6000;

	long deduzione_II = 4000;

	long deduzione_I = 2000;

	/**
	 * Works through quadro IE of dich in a fixed order. First come rows 004-035 of module 1 and
	 * rows 030-031 of each module. Then come rows 036-048, which copy those results, then rows
	 * 069-089 of all modules, then the totals 090-095. Each derived field is set to 0.0, then to
	 * the computed value, and read back; a read-back that differs from the computed value is
	 * reported, mostly as 1018. Returns rc.
	 */
	public int liquidaIE() {
		inizializza();
		String quadro = "IE";

		// Every Diagnostici.DIA call takes rc and returns the new value, so each call must assign
		// it back.
		int rc = 0;
		String chiave = "";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);

		// variabili di appoggio
		double ie040_005 = 0.0;

		double ie050_003 = 0.0;

		double ie210_006 = 0.0;

		double ie220_004 = 0.0;

		double ie270_004 = 0.0;

		double ie310_004 = 0.0;

		double ie350_004 = 0.0;

		double ie370_001 = 0;

		double ie370_003 = 0;

		double ie380_001 = 0;

		double ie380_003 = 0;

		double ie390_003 = 0;

		double ie400_001 = 0;

		double ie400_003 = 0;

		double ie410_001 = 0;

		double ie410_003 = 0;

		double ie070_tot = 0;

		double ie360_003 = 0;

		double ie310_004Tot = 0;

		double ie310_004Valneg = 0;

		double prodotto = 0;

		double ie410_002 = 0;

		double ie440_040 = 0;

		double valnegEA = 0; // somma dei valori negativi delle righe
								// 036-040 e del rigo 031004

		for (int j = 1; j <= numMaxMod; j++) {

			// Field keys are quadro + three-digit row + three-digit column + eight-digit module,
			// e.g. "IE" + "004" + "005" + "00000001". Literal keys such as IE00600000000001 follow
			// the same layout. Rows 001-027 and 032-048 are handled only in module 00000001.
			String nMod = Util.formNum(8, j);

			// righe del solo primo modulo

			if (nMod.equals("00000001")) {

				ie040_005 = 0 + D(quadro + "004001" + nMod)
						+ D(quadro + "004002" + nMod)
						+ D(quadro + "004003" + nMod)
						+ D(quadro + "004004" + nMod);

				modUnico.inserisciCampo(quadro + "004005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "004005" + nMod, ie040_005);

				if (D(quadro + "004005" + nMod) != ie040_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "004005"
									+ nMod, D(quadro + "004005" + nMod),
							ie040_005);
				}

				// ie050_003
				ie050_003 = 0 + D(quadro + "001003" + nMod) // ie010_003
						+ D(quadro + "002003" + nMod) // ie020_003
						+ D(quadro + "003003" + nMod) // ie030_003
						- D(quadro + "004005" + nMod); // ie040_005

				modUnico.inserisciCampo(quadro + "005003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "005003" + nMod, ie050_003);

				if (D(quadro + "005003" + nMod) != ie050_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "005003"
									+ nMod, D(quadro + "005003" + nMod),
							ie050_003);
				}

				// se IE006000 > IE006002 e vi sono importi in colonna 1
				// delle righe 006-019 -> segnalare

				if (L("IE00600000000001") > L("IE00600200000001")) {
					// Row 011 is not in this list; it holds the total of rows 006-010.
					if (L("IE00600100000001") > 0 || L("IE00700100000001") > 0
							|| L("IE00800100000001") > 0
							|| L("IE00900100000001") > 0
							|| L("IE01000100000001") > 0
							|| L("IE01200100000001") > 0
							|| L("IE01300100000001") > 0
							|| L("IE01400100000001") > 0
							|| L("IE01500100000001") > 0
							|| L("IE01600100000001") > 0
							|| L("IE01700100000001") > 0
							|| L("IE01800100000001") > 0
							|| L("IE01900100000001") > 0) {

						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1027", "IE006"
										+ "00200000001", L("IE00600200000001"),
								L("IE00600000000001"));
					}
				}

				// The converse case also gives 1027: 006000 greater than 006004 while every column
				// 1 of rows 006-019 is zero.
				if (L("IE00600000000001") > L("IE00600400000001")
						&& L("IE00600100000001") == 0
						&& L("IE00700100000001") == 0
						&& L("IE00800100000001") == 0
						&& L("IE00900100000001") == 0
						&& L("IE01000100000001") == 0
						&& L("IE01200100000001") == 0
						&& L("IE01300100000001") == 0
						&& L("IE01400100000001") == 0
						&& L("IE01500100000001") == 0
						&& L("IE01600100000001") == 0
						&& L("IE01700100000001") == 0
						&& L("IE01800100000001") == 0
						&& L("IE01900100000001") == 0) {

					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1027", "IE006" + "00400000001",
							L("IE00600400000001"), L("IE00600000000001"));

				}

				long IE011004 = 0;
				// righe 006->010 add set al 1° modulo

				for (int i = 6; i <= 10; i++) {

					String miaRiga = Util.formNum(3, i);
					long IE006_010 = 0;
					// Column 4 is recomputed only when one of columns 1-3 is non-zero, e.g. 1000 +
					// 200 - 300 = 900. Otherwise the stored column 4 is left as it is but still
					// goes into the total below.
					if (!(L(quadro + miaRiga + "001" + nMod) == 0
							&& L(quadro + miaRiga + "002" + nMod) == 0 && L(quadro
							+ miaRiga + "003" + nMod) == 0)) {

						// colonna 1 + colonna 2 - colonna 3
						IE006_010 = L(quadro + miaRiga + "001" + nMod) +
								L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, 0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, IE006_010);

						if (L(quadro + miaRiga + "004" + nMod) != IE006_010) {
							rc = Diagnostici
									.DIA(
											rc,
											codGravConferma,
											codFiscDichiarante,
											"1018",
											quadro + miaRiga + "004" + nMod,
											L(quadro + miaRiga + "00400000001"),
											IE006_010);

						}

					}

					IE011004 = IE011004 + L(quadro + miaRiga + "004" + nMod);

				}

				modUnico.inserisciCampo(quadro + "011004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "011004" + nMod, IE011004);

				if (L(quadro + "011004" + nMod) != IE011004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "011004"
									+ nMod, L(quadro + "011004" + nMod),
							IE011004);
				}

				long IE020004 = 0;
				// righe 012->019 add set al 1° modulo

				for (int i = 12; i <= 19; i++) {

					String miaRiga = Util.formNum(3, i);
					long IE012_019 = 0;
					if (!(L(quadro + miaRiga + "001" + nMod) == 0
							&& L(quadro + miaRiga + "002" + nMod) == 0 && L(quadro
							+ miaRiga + "003" + nMod) == 0)) {

						// colonna 1 + colonna 2 - colonna 3
						IE012_019 = L(quadro + miaRiga + "001" + nMod) +
								L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, 0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, IE012_019);

						if (L(quadro + miaRiga + "004" + nMod) != IE012_019) {
							rc = Diagnostici
									.DIA(
											rc,
											codGravConferma,
											codFiscDichiarante,
											"1018",
											quadro + miaRiga + "004" + nMod,
											L(quadro + miaRiga + "00400000001"),
											IE012_019);

						}

					}

					IE020004 = IE020004 + L(quadro + miaRiga + "004" + nMod);

				}

				// Rows 015 and 016 are exclusive flags. Both set gives 4632, 015 set with any data
				// in rows 028-031 gives 4601, and 016 set with none of that data gives 4645.
				if (L("IE01500000000001") == 1 && L("IE01600000000001") == 1) {
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4632", quadro
									+ "01500000000001", "", "");
				}

				if (L(quadro + "015000" + nMod) == 1
						&& (dich.esisteCampo(quadro + "028004" + nMod)
								|| dich.esisteCampo(quadro + "029004" + nMod)
								|| dich.esisteCampo(quadro + "030001" + nMod)
								|| dich.esisteCampo(quadro + "030002" + nMod)
								|| dich.esisteCampo(quadro + "030003" + nMod)
								|| dich.esisteCampo(quadro + "030004" + nMod) || dich
								.esisteCampo(quadro + "031004" + nMod))) {

					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4601", quadro + "015000" + nMod,
							"", "");

				}

				if (L(quadro + "016000" + nMod) == 1
						&& !dich.esisteCampo(quadro + "028004" + nMod)
						&& !dich.esisteCampo(quadro + "029004" + nMod)
						&& !dich.esisteCampo(quadro + "030001" + nMod)
						&& !dich.esisteCampo(quadro + "030002" + nMod)
						&& !dich.esisteCampo(quadro + "030003" + nMod)
						&& !dich.esisteCampo(quadro + "030004" + nMod)
						&& !dich.esisteCampo(quadro + "031004" + nMod)) {

					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4645", quadro + "016000" + nMod,
							"", "");

				}

				// IE20004

				modUnico.inserisciCampo(quadro + "020004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "020004" + nMod, IE020004);

				if (L(quadro + "020004" + nMod) != IE020004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "020004"
									+ nMod, L(quadro + "020004" + nMod),
							IE020004);
				}

				// ie210_006
				ie210_006 = D(quadro + "021001" + nMod) // ie021_001
						+ D(quadro + "021002" + nMod) // ie021_002
						+ D(quadro + "021003" + nMod) // ie021_003
						+ D(quadro + "021004" + nMod) // ie021_004
						+ D(quadro + "021005" + nMod); // ie021_005

				modUnico.inserisciCampo(quadro + "021006" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "021006" + nMod, ie210_006);

				if (D(quadro + "021006" + nMod) != ie210_006) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "021006"
									+ nMod, D(quadro + "021006" + nMod),
							ie210_006);
				}

				// ie220_004
				ie220_004 = 0 + D(quadro + "011004" + nMod)
						- D(quadro + "020004" + nMod) - D(quadro + "021006"
						+ nMod);
				modUnico.inserisciCampo(quadro + "022004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "022004" + nMod, ie220_004);
				if (D(quadro + "022004" + nMod) != ie220_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "022004"
									+ nMod, D(quadro + "022004" + nMod),
							ie220_004);
				}

				// ie260_005
				double ie260_005 = 0;
				ie260_005 = D(quadro + "026001" + nMod) // ie026_001
						+ D(quadro + "026002" + nMod) // ie026_002
						+ D(quadro + "026003" + nMod) // ie026_003
						+ D(quadro + "026004" + nMod); // ie026_004

				modUnico.inserisciCampo(quadro + "026005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "026005" + nMod, ie260_005);

				if (D(quadro + "026005" + nMod) != ie260_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "026005"
									+ nMod, D(quadro + "026005" + nMod),
							ie260_005);
				}

				// ie270_004
				ie270_004 = 0 + D(quadro + "023004" + nMod)
						+ D(quadro + "024004" + nMod)
						+ D(quadro + "025004" + nMod) - D(quadro + "026005"
						+ nMod);
				modUnico.inserisciCampo(quadro + "027004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "027004" + nMod, ie270_004);

				if (D(quadro + "027004" + nMod) != ie270_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "027004"
									+ nMod, D(quadro + "027004" + nMod),
							ie270_004);
				}

				// IE032002
				if (!(L(quadro + "03200100000001") <= L(quadro
						+ "03200200000001"))) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1027", quadro
									+ "03200100000001",
							L(quadro + "03200100000001"),
							L(quadro + "03200200000001"));
				}

				// IE034_005
				double ie340_005 = 0;
				ie340_005 = D(quadro + "034001" + nMod) // ie034_001
						+ D(quadro + "034002" + nMod) // ie034_002
						+ D(quadro + "034003" + nMod) // ie034_003
						+ D(quadro + "034004" + nMod); // ie034_004

				modUnico.inserisciCampo(quadro + "034005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "034005" + nMod, ie340_005);

				if (D(quadro + "034005" + nMod) != ie340_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "034005"
									+ nMod, D(quadro + "034005" + nMod),
							ie340_005);
				}

				ie350_004 = 0 + D(quadro + "032002" + nMod)
						- D(quadro + "033004" + nMod) - D(quadro + "034005"
						+ nMod);
				modUnico.inserisciCampo(quadro + "035004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "035004" + nMod, ie350_004);
				if (D(quadro + "035004" + nMod) != ie350_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "035004"
									+ nMod, D(quadro + "035004" + nMod),
							ie350_004);
				}
			} // fine primo modulo

			// Rows 030 and 031 are worked out for every module. 030005 sums columns 1-4, and
			// 031004 = 028004 - 029004 - 030005, e.g. 10000 - 2000 - 3000 = 5000.
			double ie300_005 = 0; // ie300_005

			// ie300_005
			ie300_005 = D(quadro + "030001" + nMod) // ie030_001
					+ D(quadro + "030002" + nMod) // ie030_002
					+ D(quadro + "030003" + nMod) // ie030_003
					+ D(quadro + "030004" + nMod); // ie030_004

			modUnico.inserisciCampo("IE030005" + nMod, 0.0);
			modUnico.inserisciCampo("IE030005" + nMod, ie300_005);

			if (D("IE030005" + nMod) != ie300_005) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"1018", quadro + "030005" + nMod, D(quadro + "030005"
								+ nMod), ie300_005);
			}

			// IE310_004
			ie310_004 = D(quadro + "028004" + nMod)
					- D(quadro + "029004" + nMod) - D(quadro + "030005" + nMod);

			modUnico.inserisciCampo(quadro + "031004" + nMod, 0.0);
			modUnico.inserisciCampo(quadro + "031004" + nMod, ie310_004);

			if (D(quadro + "031004" + nMod) != ie310_004) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"1018", quadro + "031004" + nMod, D(quadro + "031004"
								+ nMod), ie310_004);
			}

			// primi due moduli: somma dei valori positivi e primo valore
			// negativo del rigo 031004
			if (numMaxMod > 1 && j <= 2) {
				if (ie310_004 > 0) {
					ie310_004Tot = ie310_004Tot + ie310_004;
				} else if (ie310_004 < 0 && ie310_004Valneg == 0) {
					ie310_004Valneg = ie310_004;
				}
			} else if (numMaxMod == 1) {
				ie310_004Tot = ie310_004;
			}

		}

		// se il rigo 031004 del 1° e del 2° modulo non e' positivo il totale
		// e' la loro somma
		if (D(quadro + "03100400000001") <= 0
				&& D(quadro + "03100400000002") <= 0) {
			ie310_004Tot = L(quadro + "03100400000001")
					+ L(quadro + "03100400000002");
			ie310_004Valneg = 0;
		}

		// in caso vi sia un terzo modulo con dentro dei dati
		// nelle righe 28->31 viene segnalato

		if (numMaxMod > 2) {

			for (int indmod = 3; indmod <= numMaxMod; indmod++) {
				String nMod = Util.formNum(8, indmod);

				for (int indRiga = 28; indRiga <= 31; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					// controllo che non vi sia alcun dato nelle righe dalla 28
					// alla 31
					// dal 3° modulo in poi
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "4600", quadro + "028004"
										+ nMod, "", "");
					}
				}
			}
		}

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String nMod = Util.formNum(8, indmod);

			// From the second module on, rows 001-027, 032-050 and 090-098 must be empty, or they
			// get 1052. Rows 028-031 and 069-089 may appear in any module, though from the third
			// module rows 028-031 draw 4600.
			if (indmod > 1) {
				// controllo che dalla riga 1 alla 27 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 1; indRiga <= 27; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

				// controllo che dalla riga 32 alla 50 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 32; indRiga <= 50; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

				// controllo che dalla riga 90 alla 98 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 90; indRiga <= 98; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

			}

			// righe 036-048 del primo modulo

			if (nMod.equals("00000001")) {

				modUnico.inserisciCampo(quadro + "036001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "036001" + nMod, D(quadro
						+ "005003" + nMod));

				double ie360_001 = D(quadro + "036001" + nMod);

				if (ie360_001 != D(quadro + "005003" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "036001"
									+ nMod, ie360_001, "");
				}

				ie360_003 = D(quadro + "036001" + nMod)
						- D(quadro + "036002" + nMod);
				modUnico.inserisciCampo(quadro + "036003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "036003" + nMod, ie360_003);

				if (D(quadro + "036003" + nMod) != ie360_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "036003"
									+ nMod, D(quadro + "036003" + nMod),
							ie360_003);
				}

				if (D(quadro + "036003" + nMod) < 0) {
					ie440_040 += D(quadro + "036003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE037001 = IE022004

				modUnico.inserisciCampo(quadro + "037001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "037001" + nMod, D(quadro
						+ "022004" + nMod));

				ie370_001 = D(quadro + "037001" + nMod);

				if (ie370_001 != D(quadro + "022004" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "037001"
									+ nMod, ie370_001, "");
				}

				ie370_003 = D(quadro + "037001" + nMod)
						- D(quadro + "037002" + nMod);
				modUnico.inserisciCampo(quadro + "037003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "037003" + nMod, ie370_003);

				if (D(quadro + "037003" + nMod) != ie370_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "037003"
									+ nMod, D(quadro + "037003" + nMod),
							ie370_003);
				}

				if (D(quadro + "037003" + nMod) < 0) {
					ie440_040 += D(quadro + "037003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE038001 = IE027004

				modUnico.inserisciCampo(quadro + "038001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "038001" + nMod, D(quadro
						+ "027004" + nMod));

				ie380_001 = D(quadro + "038001" + nMod);

				if (ie380_001 != D(quadro + "027004" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "038001"
									+ nMod, ie380_001, "");
				}

				ie380_003 = D(quadro + "038001" + nMod)
						- D(quadro + "038002" + nMod);
				modUnico.inserisciCampo(quadro + "038003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "038003" + nMod, ie380_003);

				if (D(quadro + "038003" + nMod) != ie380_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "038003"
									+ nMod, D(quadro + "038003" + nMod),
							ie380_003);
				}

				if (D(quadro + "038003" + nMod) < 0) {
					ie440_040 += D(quadro + "038003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE039003
				// ------------------------------------------

				double ie390_001 = D(quadro+"03900100000001") ;

					// 039001 is not written here, only checked against the 031004 total. A
					// mismatch is reported with codGravConferma when the total is zero or more,
					// and only as a warning when it is negative.
					if (ie390_001!=ie310_004Tot && ie310_004Tot>=0){
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro+"03900100000001", D(quadro+"03900100000001"), ie310_004Tot);
					}
					if (ie390_001!=ie310_004Tot && ie310_004Tot<0)
					
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1017", quadro+"03900100000001", D(quadro+"03900100000001"), ie310_004Tot);

					ie390_003= D("IE03900100000001") - D("IE03900200000001");
					modUnico.inserisciCampo("IE03900300000001",0.0);
					modUnico.inserisciCampo("IE03900300000001",ie390_003);
					if (D("IE03900300000001") != ie390_003)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018", quadro+"03900300000001", D("IE03900300000001"),ie390_003);
					
					if (D(quadro+"03900300000001") < 0) {
						ie440_040 += D(quadro+"03900300000001"); // aggiungo il
																		// valore
																		// negativo
					}

				// IE040001 = IE035004
				modUnico.inserisciCampo("IE04000100000001", 0.0);
				modUnico.inserisciCampo("IE04000100000001", D("IE03500400000001"));
				ie400_001 = D("IE04000100000001");

				if (ie400_001 != D("IE03500400000001")) {
					rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro+"04000100000001", D(
					"IE04000100000001"), "");
				}

				ie400_003 = D("IE04000100000001") - D("IE04000200000001");
				modUnico.inserisciCampo("IE04000300000001", 0.0);
				modUnico.inserisciCampo("IE04000300000001", ie400_003);

				if (D("IE04000300000001") != ie400_003) {

					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04000300000001",
							D("IE04000300000001"), ie400_003);
				}
				if (D(quadro+"04000300000001") < 0) {
					ie440_040 += D(quadro+"04000300000001"); // aggiungo il valore
																// negativo
				}

				// This combines the negatives from 036003-040003 with the one kept from 031004.
				// The result is compared at the end with the negative column 2 amounts of rows
				// 069-089 (4616, tolerance 1).
				valnegEA = ie440_040 + ie310_004Valneg;

				// riga 041: somma dei valori positivi delle righe 036-040

				double somma = 0;
				// Example: 036001 = 5000, 037001 = -2000 and 038001 = 1000 give 041001 = 6000.
				if (D("IE03600100000001") > 0)
					somma += D("IE03600100000001");
				if (D("IE03700100000001") > 0)
					somma += D("IE03700100000001");
				if (D("IE03800100000001") > 0)
					somma += D("IE03800100000001");
				if (D("IE03900100000001") > 0)
					somma += D("IE03900100000001");
				if (D("IE04000100000001") > 0)
					somma += D("IE04000100000001");

				modUnico.inserisciCampo("IE04100100000001", 0.0);
				modUnico.inserisciCampo("IE04100100000001", somma);

				ie410_001 = D("IE04100100000001");

				if (ie410_001 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100100000001", ie410_001, somma);
				}

				somma = 0;
				if (D("IE03600200000001") > 0)
					somma += D("IE03600200000001");
				if (D("IE03700200000001") > 0)
					somma += D("IE03700200000001");
				if (D("IE03800200000001") > 0)
					somma += D("IE03800200000001");
				if (D("IE03900200000001") > 0)
					somma += D("IE03900200000001");
				if (D("IE04000200000001") > 0)
					somma += D("IE04000200000001");

				modUnico.inserisciCampo("IE04100200000001", 0.0);
				modUnico.inserisciCampo("IE04100200000001", somma);

				ie410_002 = D("IE04100200000001");
				if (ie410_002 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100200000001", ie410_002, somma);
				}

				somma = 0;
				if (D("IE03600300000001") > 0)
					somma += D("IE03600300000001");
				if (D("IE03700300000001") > 0)
					somma += D("IE03700300000001");
				if (D("IE03800300000001") > 0)
					somma += D("IE03800300000001");
				if (D("IE03900300000001") > 0)
					somma += D("IE03900300000001");
				if (D("IE04000300000001") > 0)
					somma += D("IE04000300000001");

				modUnico.inserisciCampo("IE04100300000001", 0.0);
				modUnico.inserisciCampo("IE04100300000001", somma);

				ie410_003 = D("IE04100300000001");
				if (ie410_003 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100300000001", ie410_003, somma);
				}

				// deduzione in base agli scaglioni di reddito
				inizializzaTabellaDeduzioni(Util.isData1minoreUgualeData2(
						"31122002", ((Modello) modUnico).BS(68)));

				long deduzione = 0;
				// Bands are tested from the widest limit down, and each smaller limit overrides
				// the one before, so the lowest band met wins. With the field values as
				// initialised, 041001 + 042003 = 180800 passes 181000, 180920 and 180840 but not
				// 180760, which gives a deduction of 6000.
				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180985)
					deduzione = deduzione_I;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180910)
					deduzione = deduzione_II;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180835)
					deduzione = deduzione_III;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180760)
					deduzione = deduzione_IV;

				double IQ043002 = 0;
				double IQ043001 = 0;
				// With a positive 042003 the deduction is split between 043002 and 043001 in
				// proportion to 041003 and 042003. Example: 30000 and 10000 with a deduction of
				// 8000 give 6000 and 2000. If the two together are below the deduction, the
				// deduction first drops to their sum: 3000 and 1000 against 8000 give a deduction
				// of 4000, split 3000 and 1000.
				if (L(quadro + "04200300000001") > 0) { // ci sono mutui
					// se la somma di 041003 e 042003 raggiunge la deduzione,
					// questa viene ripartita in proporzione tra le due righe;
					// altrimenti la deduzione si riduce alla loro somma
					if (L(quadro + "04100300000001")
							+ L(quadro + "04200300000001") >= deduzione) {
						IQ043002 = Math.round(D(quadro + "04100300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
						IQ043001 = Math.round(D(quadro + "04200300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
					}
					
					if (L(quadro + "04100300000001")
							+ L(quadro + "04200300000001") < deduzione){
					
						deduzione = L(quadro + "04100300000001")+L(quadro	+ "04200300000001");
						IQ043002 = Math.round(D(quadro + "04100300000001")
								* deduzione
								/ (D(quadro + "04200300000001") + D(quadro
										+ "04100300000001")));
						IQ043001 = Math.round(D(quadro + "04200300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
						
						
					}
				}
					
				// Without a positive 042003 the whole deduction goes to 043002, capped at 041003
				// and never below zero. The deduction itself is lowered to match, so a negative
				// 041003 leaves both at 0.
				if (L(quadro + "04200300000001") <= 0
						&& L(quadro + "04100300000001") >= deduzione) {
					IQ043002 = deduzione;
				}
				if (L(quadro + "04200300000001") <= 0
						&& L(quadro + "04100300000001") < deduzione) {
					IQ043002 = L(quadro + "04100300000001");
					if (IQ043002<0)
						IQ043002=0;
					
					deduzione=(long)IQ043002;
				}
				
				// la somma delle due quote deve coincidere con la deduzione
				if (IQ043002+IQ043001!=deduzione) {
					double diff=0;
					diff=deduzione-IQ043002-IQ043001;
					if (IQ043001>IQ043002) IQ043001 = IQ043001+diff;
					 if (IQ043001<=IQ043002) IQ043002 = IQ043002+diff;
				}

				// vincolo di compilazione di 043001/043002 in presenza di
				// 042003
				if (L(quadro + "04200300000001") > 0) {
					// 4646 is given when the declared 043001 + 043002 exceed the deduction worked
					// out above but not deduzione_IV. Amounts above deduzione_IV are not flagged
					// here.
					if (L(quadro + "04300200000001")
							+ L(quadro + "04300100000001") <= deduzione_IV
							&& L(quadro + "04300200000001")
									+ L(quadro + "04300100000001") > deduzione) {
						rc = Diagnostici
								.DIA(
										rc,
										CODWARNINGIRAP,
										codFiscDichiarante,
										"4646",
										quadro + "04300200000001",
										L(quadro + "04300200000001")
												+ L(quadro + "04300100000001"),
										deduzione);
					}
				} else {

					if (L(quadro + "04300200000001") <= deduzione_IV
							&& L(quadro + "04300200000001") > deduzione) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "4646", quadro
										+ "04300200000001", L(quadro
										+ "04300200000001"), deduzione);
					}

				}

				// At most one of the two warnings is given. 044002 over 10000 gives 4642;
				// otherwise, 044002 set while 011004 + 032004 exceeds 400000 gives 4644.
				if (L(quadro + "04400200000001") > 10000) {
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4642", quadro + "04400200000001",
							L(quadro + "04400200000001"), "");
				} else if (L(quadro + "01100400000001")
						+ L(quadro + "03200400000001") > 400000
						&& L(quadro + "04400200000001") > 0) {
					rc = rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4644", "IQ" + "04400200000001",
							L(quadro + "04400200000001"), 0.0);
				}

				// IE045004
				double ie450_004 = 0;
				ie450_004 = D(quadro + "04500100000001")
						+ D(quadro + "04500200000001")
						+ D(quadro + "04500300000001");

				if (ie450_004 <= 0)
					ie450_004 = 0;
				modUnico.inserisciCampo(quadro + "04500400000001", 0.0);
				modUnico.inserisciCampo(quadro + "04500400000001", ie450_004);

				if (D(quadro + "04500400000001") != ie450_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04500400000001", D(quadro
									+ "04500400000001"), ie450_004);
				}

				double ie460_003 = 0;
				
				// 046002 = 041003 - 043002 - 044002 - 045004, floored at 0, e.g. 50000 - 8000 - 0
				// - 2000 = 40000. 045004 is itself floored at 0 just above.
				ie460_003 = D(quadro + "04100300000001") // ie460002
						- D(quadro + "04300200000001")
						- D(quadro + "04400200000001")
						- D(quadro + "04500400000001");

				if (ie460_003 <= 0)
					ie460_003 = 0;
				modUnico.inserisciCampo(quadro + "04600200000001", 0.0);
				modUnico.inserisciCampo(quadro + "04600200000001", ie460_003);

				if (D(quadro + "04600200000001") != ie460_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04600200000001", D(quadro
									+ "04600200000001"), ie460_003);
				}

				double ie480_004 = 0;
				// 048002 is 046002 minus 047002, floored at 0, so the 4608 check below fails
				// whenever 047002 exceeds 046002.
				ie480_004 = L(quadro + "04600200000001") // IE046002
						- L(quadro + "04700200000001"); // IE047002

				if (ie480_004 <= 0)
					ie480_004 = 0;
				modUnico.inserisciCampo(quadro + "04800200000001", 0.0);
				modUnico.inserisciCampo(quadro + "04800200000001", ie480_004);

				if (L(quadro + "04600200000001") != L(quadro
						+ "04700200000001")
						+ L(quadro + "04800200000001")) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "4608",
							quadro + "04600200000001", L(quadro
									+ "04600200000001"), L(quadro
									+ "04700200000001")
									+ L(quadro + "04800200000001"));
				}

			} // fine primo modulo
		}
		String aliquota = "";
		long colonna4 = 0;
		long somma1 = 0;
		long somma2 = 0;
		double valNegColonna2 = 0;
		boolean ok = false;

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String nMod = Util.formNum(8, indmod);

			// righe 069-089: almeno un dato deve essere presente

			for (int i = 69; i <= 89; i++) {

				String miaRiga = Util.formNum(3, i);

				if (dich.esisteCampo(quadro + miaRiga + "001" + nMod)) {
					ok = true;
				}

				if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
					if (!dich.esisteCampo(quadro + miaRiga + "001" + nMod)) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1016", quadro + miaRiga
										+ "001" + nMod, "", "");
					}

					// Rows coded CR in column 5 must leave columns 2, 3, 4 and 6 empty; each one
					// present gives 1019.
					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "002", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "002" + nMod, "", "");
						}
					}

					// Positive column 2 amounts are split by rate. Rates 0.90 and 1.90, and 3.75
					// with an empty column 5, go to somma2, which is checked against 047002. Every
					// other rate, and 3.75 with a code, go to somma1, which is checked against
					// 048002. The 3.75 branches add column 2 without the positive test, so a
					// negative amount there lowers the total.
					if (D(quadro + miaRiga + "006" + nMod) != 1.90
							&& D(quadro + miaRiga + "006" + nMod) != 0.90
							&& D(quadro + miaRiga + "006" + nMod) != 3.75) {
						if (L(quadro + miaRiga + "002" + nMod) > 0) {
							// colonna 2 non compresi gli imponibili con
							// aliquota
							// 0.9 - 1.9 - 3.75
							somma1 = somma1 + L(quadro + miaRiga + "002" + nMod);
						}
					}
					if (D(quadro + miaRiga + "006" + nMod) == 1.90
							|| D(quadro + miaRiga + "006" + nMod) == 0.90) {
						if (L(quadro + miaRiga + "002" + nMod) > 0) {
							// colonna 2 gli imponibili con aliquota 0.9 o 1.9
							somma2 = somma2 + L(quadro + miaRiga + "002" + nMod);
						}
					}
					if (S("IE" + miaRiga + "005" + nMod).equals("")) {
						if (D(quadro + miaRiga + "006" + nMod) == 3.75) {
							// aliquota 3.75 senza codice in colonna 5
							somma2 = somma2 + L(quadro + miaRiga + "002" + nMod);
						}
					}

					if (!S("IE" + miaRiga + "005" + nMod).equals("")) {
						if (D(quadro + miaRiga + "006" + nMod) == 3.75) {
							// aliquota 3.75 con codice in colonna 5
							somma1 = somma1 + L(quadro + miaRiga + "002" + nMod);
						}
					}

					if (D(quadro + miaRiga + "002" + nMod) < 0) {
						valNegColonna2 += D(quadro + miaRiga + "002" + nMod);
						// somma dei valori negativi di colonna 2
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "003", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "003" + nMod, "", "");
						}
					}

					// Column 3 needs a positive column 2 (4610), and must not exceed it when
					// column 2 is not negative (4611).
					if (dich.esisteCampo(quadro + miaRiga + "003" + nMod)
							&& D(quadro + miaRiga + "002" + nMod) <= 0) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4610", quadro + miaRiga
										+ "003" + nMod, "", "");
					}

					if (D(quadro + miaRiga + "002" + nMod) >= 0
							&& D(quadro + miaRiga + "003" + nMod) > D(quadro
									+ miaRiga + "002" + nMod)) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4611", quadro + miaRiga
										+ "003" + nMod, "", "");
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "004", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "004" + nMod, "", "");
						}
					}

					long colonna2 = L(quadro + miaRiga + "002" + nMod);
					long colonna3 = L(quadro + miaRiga + "003" + nMod);

					// Column 4 is derived as column 2 minus column 3 only when 042003 is zero. A
					// non-negative difference is written. A negative one is not written, and the
					// stored value is accepted if it is 0 or equals the difference.
					if (L("IE04200300000001") == 0) {
						if ((colonna2 - colonna3) >= 0) {
							modUnico.inserisciCampo(quadro + miaRiga + "004"
									+ nMod, 0.0);
							modUnico.inserisciCampo(quadro + miaRiga + "004"
									+ nMod, (colonna2 - colonna3));
							if (L(quadro + miaRiga + "004" + nMod) != (colonna2 - colonna3)) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1018", quadro
												+ miaRiga + "004" + nMod, L(quadro
												+ miaRiga + "004" + nMod), colonna2 - colonna3);
							}
						}

						if ((colonna2 - colonna3) < 0
								&& L(quadro + miaRiga + "004" + nMod) != (colonna2 - colonna3)
								&& L(quadro + miaRiga + "004" + nMod) != 0) {
							rc = Diagnostici.DIA(rc, codGravConferma,
									codFiscDichiarante, "1018", quadro
											+ miaRiga + "004" + nMod, L(quadro
											+ miaRiga + "004" + nMod), colonna2 - colonna3);
						}

						// totale della colonna 4
						colonna4 = colonna4 + L(quadro + miaRiga + "004" + nMod);

					}

					if (dich.esisteCampo(quadro, miaRiga, "005", nMod)
							&& !S("IE" + miaRiga + "005" + nMod).equals("XX")) {
						if (!S("IE" + miaRiga + "005" + nMod).equals("CR")) {
							// The key is column 1 formatted to two digits followed by the column 5
							// code, looked up in codiceRegione; a missing key gives 1012. chiave
							// keeps its last value across rows and modules and is used again for
							// the rate lookup below.
							chiave = Util.formNum(2, S("IE" + miaRiga + "001"
									+ nMod))
									+ S("IE" + miaRiga + "005" + nMod);
							if (!codiceRegione.containsKey(chiave)) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", quadro
												+ miaRiga + "005" + nMod, "", "");
							}
						}
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")
							&& dich.esisteCampo(quadro, miaRiga, "006", nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					// se l'aliquota dichiarata e' diversa da quella della
					// tabella regionale -> segnalazione

					aliquota = "0";

					if (D(quadro + miaRiga + "004" + nMod) > 0) {

						if (dich.esisteQuadroRiga(quadro, miaRiga)) {
							// Code "0" in column 5 allows only rates 1.9, 4.25 and 3.75.
							if (S("IE" + miaRiga + "005" + nMod).equals("0")
									&& D(quadro + miaRiga + "006" + nMod) != 1.9
									&& D(quadro + miaRiga + "006" + nMod) != 4.25
									&& D(quadro + miaRiga + "006" + nMod) != 3.75) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", "IQ" + miaRiga + "006" + nMod, D(quadro + miaRiga + "006" + nMod), "");
							}
						}

						if (!S("IE" + miaRiga + "005" + nMod).equals("0")
								&& !S("IE" + miaRiga + "005" + nMod).equals("XX")
								&& !S("IE" + miaRiga + "005" + nMod).equals("CR")) {
							// For a region code, the rate is taken from codiceRegione and written
							// into column 6. The read-back rate is compared with it, and a
							// difference or a missing key gives 1012.
							if (codiceRegione.containsKey(chiave)) {
								aliquota = (String) codiceRegione.get(chiave);
								modUnico.inserisciCampo(quadro + miaRiga + "006"
										+ nMod, aliquota);

								if (D(quadro + miaRiga + "006" + nMod) != Util
										.valoreDouble(aliquota)) {
									rc = Diagnostici.DIA(rc, codGravConferma,
											codFiscDichiarante, "1012", quadro
													+ miaRiga + "006" + nMod, D(quadro
													+ miaRiga + "006" + nMod), aliquota);
								}

							} else {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", "IQ"
												+ miaRiga + "006" + nMod, D("IC"
												+ miaRiga + "006" + nMod), "");
							}
						}
					}

					// A positive column 4 with a zero rate is allowed only for codes E1-E5 and XX;
					// otherwise it gives 4612.
					if (D(quadro + miaRiga + "004" + nMod) > 0
							&& D(quadro + miaRiga + "006" + nMod) == 0
							&& !S("IE" + miaRiga + "005" + nMod).equals("E1") // sezione
																				// E1
							&& !S("IE" + miaRiga + "005" + nMod).equals("E2") // sezione
																				// E2
							&& !S("IE" + miaRiga + "005" + nMod).equals("E3") // sezione
																				// E3
							&& !S("IE" + miaRiga + "005" + nMod).equals("E4") // sezione
																				// E4
							&& !S("IE" + miaRiga + "005" + nMod).equals("E5") // sezione
																				// E5
							&& !S("IE" + miaRiga + "005" + nMod).equals("XX")) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4612", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					// se la quarta colonna e' <= 0 e
					// la sesta colonna e' diversa da 0
					if (D(quadro + miaRiga + "004" + nMod) <= 0.0
							&& D(quadro + miaRiga + "006" + nMod) != 0.0) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1020", quadro + miaRiga
										+ "006" + nMod, D(quadro + miaRiga
										+ "006" + nMod), 0.0);
					}

					// scrivo la 007
					if ((D(quadro + miaRiga + "004" + nMod) > 0)
							&& !S("IE" + miaRiga + "005" + nMod).equals("CR")) {

						// Column 7 is column 4 times the column 6 percentage, rounded, e.g. 100000
						// at 3.75 gives 3750. A read-back off by more than 1 gives 1018. CR rows
						// are skipped here and must instead carry a negative column 7, or they get
						// 1020.
						prodotto = Math.round(D(quadro + miaRiga + "004" + nMod)
								* D(quadro + miaRiga + "006" + nMod) / 100);

						modUnico.inserisciCampo(quadro + miaRiga + "007" + nMod,
								0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "007" + nMod,
								prodotto);
						if (Math.abs(D(quadro + miaRiga + "007" + nMod)
								- prodotto) > 1) {
							rc = Diagnostici.DIA(rc, codGravConferma,
									codFiscDichiarante, "1018", quadro + miaRiga
											+ "007" + nMod, D(quadro + miaRiga
											+ "007" + nMod), prodotto);
						}

					} // fine scrittura 007

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")
							&& D(quadro + miaRiga + "007" + nMod) >= 0) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1020", quadro + miaRiga
										+ "007" + nMod, D(quadro + miaRiga
										+ "007" + nMod), "");
					}

					// controllo di non avere imposta in colonna 7 a fronte di
					// valori negativi in colonna 4
					if (D(quadro + miaRiga + "004" + nMod) < 0
							&& dich.esisteCampo(quadro + miaRiga + "006" + nMod)) {

						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					if (D(quadro + miaRiga + "004" + nMod) < 0
							&& dich.esisteCampo(quadro + miaRiga + "007" + nMod)) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "007" + nMod, "", "");
					}

				}
				// This sits outside the row check, so column 7 of every row 069-089 in every
				// module goes into the 090001 total.
				ie070_tot = ie070_tot + D(quadro + miaRiga + "007" + nMod);
			}

		}

		// ok is set across all modules, so 4617 is given only when no row 069-089 of any module
		// has column 1.
		if (!ok && dich.esisteQuadro(quadro)) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4617", quadro + "06900100000001", "", "");
		}

		// confronto dei totali di colonna 2 delle righe 069-089
		// con i righi 047002 e 048002
		if (Math.abs(somma2 - D(quadro + "04700200000001")) > 1) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4613", quadro + "06900200000001", somma2, D(quadro
							+ "04700200000001"));
		}

		if (Math.abs(somma1 - D(quadro + "04800200000001")) > 1) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4614", quadro + "06900200000001", somma1, D(quadro
							+ "04800200000001"));
		}
		
		// confronto tra i valori negativi di colonna 2 e quelli delle
		// righe 031 e 036-040
		if (Math.abs(valNegColonna2 - valnegEA)> 1){
			  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4616", quadro + "06900200000001", valNegColonna2, valnegEA);
		}

		// IE090001: totale della colonna 7
		modUnico.inserisciCampo("IE09000100000001", 0.0);
		modUnico.inserisciCampo("IE09000100000001", ie070_tot);

		double ie900_001 = D("IE09000100000001");
		if (ie900_001 != ie070_tot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018", quadro + "09000100000001", ie900_001, ie070_tot);
		}

		// 092001 may not exceed 091001 (1083), and 093001 may not exceed 093002 (1018).
		if (D(quadro + "09200100000001") > D(quadro + "09100100000001")) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1083", quadro + "09200100000001", quadro
							+ "09200100000001", quadro + "09100100000001");
		}

		if (L(quadro + "09300100000001") > L(quadro + "09300200000001")) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018", quadro + "09300100000001", L(quadro
							+ "09300100000001"), L(quadro
							+ "09300200000001"));

		}

		// riga 094 = [090001-091001+092001-093002] se positivo, altrimenti 0
		// riga 095 = [090001-091001+092001-093002] se negativo in valore
		// assoluto, altrimenti 0
		long ie094_003, ie095_003;
		ie094_003 = 0;
		ie095_003 = 0;

		// Example: 090001 = 5000, 091001 = 3000, 092001 = 500 and 093002 = 1000 give 1500 into
		// 094001 and 0 into 095001. A result of -700 gives 0 and 700. Exactly 0 puts 0 in both.
		long ie090_093 = L(quadro + "09000100000001")
				- L(quadro + "09100100000001")
				+ L(quadro + "09200100000001")
				- L(quadro + "09300200000001");

		if (ie090_093 > 0) {
			ie094_003 = ie090_093;
			ie095_003 = 0;
		} else {
			ie094_003 = 0;
			ie095_003 = Math.abs(ie090_093);
		}

		modUnico.inserisciCampo(quadro + "09400100000001", 0.0);
		modUnico.inserisciCampo(quadro + "09400100000001", ie094_003);

		if (D(quadro + "09400100000001") != ie094_003) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro + "09400100000001", D(quadro + "09400100000001"), ie094_003);
		}

		modUnico.inserisciCampo(quadro + "09500100000001", 0.0);
		modUnico.inserisciCampo(quadro + "09500100000001", ie095_003);
		if (D(quadro + "09500100000001") != ie095_003) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro + "09500100000001", D(quadro + "09500100000001"), ie095_003);
		}

		return rc;
	}

}
