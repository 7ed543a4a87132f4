package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modUNICO.ModelloUnico07;

/**
 * Each liquida method starts rc at 0, passes it through every Diagnostici.DIA call and returns the
 * result. Field keys join the quadro, a three-digit row, a three-digit column and an eight-digit
 * module, with "00000001" as the first module.
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {

	/**
	 * Liquida il quadro RH del modello
	 * @return codice errore
	 */
	public int liquidaRH(){
	String quadro, rigaCorrente;
	int indRiga, indmod, numMaxMod, rc;
	long RH007001, RH009001, RH010001, RH011001, sommaColonna6;
	String modulo;
	
		rc = 0;
		quadro = "RH";

		RH007001 = 0;
		RH009001 = 0;
		RH010001 = 0;
		RH011001 = 0;
		sommaColonna6 = 0;

		// With no modules the loop is skipped and the totals become 0, so row 9 becomes row 8
		// negated.
		numMaxMod = numeroModuliQuadro (quadro);
		
		// Azzero i totali del primo modulo
		modulo = Util.formNum (8, 1);
		// Only rows 7, 9, 10 and 11 are reset. Row 8 is left as entered because it is read below
		// as input.
		inserisciCampo ("RH" + "007" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "009" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "010" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "011" + "001" + modulo, 0.0);

		for (indmod = 1; indmod <= numMaxMod; indmod++){
			modulo = Util.formNum (8, indmod);
			// Rows 1 to 6 are the detail rows of each module; the totals are kept only in module
			// 1.
			for (indRiga=1; indRiga<7; indRiga++){
				// Here rigaCorrente already carries the "RH" prefix, unlike in liquidaRK.
				rigaCorrente = "RH" + Util.formNum (3, indRiga);

				// Controllo i righi solo se sono presenti
				if (dich.esisteQuadroRigaModello(rigaCorrente + modulo)){
					// se esiste controllo i dati
					// Colonna 1 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016",
							rigaCorrente+"001" + modulo, "", "");

					// Colonna 2 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "002" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5137",
							rigaCorrente+"002" + modulo, "", "");

					// Colonna 3 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "003" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5138",
							rigaCorrente+"003" + modulo, "", "");

					// Colonna 6 valorizzata con colonna 4 negativa
					if (L(rigaCorrente + "004" + modulo) < 0 && L(rigaCorrente + "006" + modulo) > 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5181",
							rigaCorrente + "006" + modulo, L(rigaCorrente + "006" + modulo), "");

					// Colonna 6 superiore a colonna 4
					if (L(rigaCorrente + "004" + modulo) > 0 && L(rigaCorrente + "006" + modulo) > L(rigaCorrente + "004" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5150",
							rigaCorrente + "006" + modulo, L(rigaCorrente + "006" + modulo), "");

					// Colonna 7 superiore a colonna 4
					if (L(rigaCorrente + "004" + modulo) > 0 && L(rigaCorrente + "007" + modulo) > L(rigaCorrente + "004" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5158",
							rigaCorrente + "007" + modulo, L(rigaCorrente + "007" + modulo), "");


					// Ripartizione della colonna 4 nei totali secondo il tipo in colonna 2
					if (L(rigaCorrente + "002" + modulo) == 1 || L(rigaCorrente + "002" + modulo) == 3)
						RH007001 += L(rigaCorrente + "004" + modulo);

					// Column 2 types 1 and 3 feed row 7, type 2 feeds row 10 and type 4 feeds row
					// 11. Any other type adds to no total, but its column 6 still counts in the
					// column 6 sum.
					if (L(rigaCorrente + "002" + modulo) == 2)
						RH010001 += L(rigaCorrente + "004" + modulo);

					if (L(rigaCorrente + "002" + modulo) == 4)
						RH011001 += L(rigaCorrente + "004" + modulo);

					// Prepara totale colonna 6
					sommaColonna6 += L(rigaCorrente + "006" + modulo);
				}
			}
		}

		// The loop leaves modulo on the last module, so it is set back here. Totals are always
		// written to module 1, whatever the module count.
		modulo = "00000001";
		// Il totale non puo' essere inferiore alla somma della colonna 6
		if (sommaColonna6 > 0)
			RH007001 = Math.max(RH007001, sommaColonna6);

		// Each stored total is read back, and any difference from the computed value is reported
		// with code 1018.
		inserisciCampo ("RH" + "007" + "001" + modulo, RH007001);
		if (L("RH" + "007" + "001" + "00000001") != RH007001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "007" + "001" + "00000001", L("RH" + "007" + "001" + "00000001"), RH007001);

		// Controllo rigo 8
		if (L("RH" + "008" + "001" + "00000001") > 0) {
			if (L("RH" + "007" + "001" + "00000001") <= 0) // se totale nullo o
				// negativo
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180",
					"RH" + "008" + "001" + "00000001", L("RH" + "008" + "001" + "00000001"), "");

			// Row 8 may not exceed row 7 minus the column 6 sum. For example, row 7 at 1000 and a
			// column 6 sum of 300 allow at most 700 in row 8.
			if (L("RH" + "008" + "001" + "00000001") > (L("RH" + "007" + "001" + "00000001")
				- sommaColonna6)) // se rigo 8 > rigo 7 al netto della somma della colonna 6
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5182",
					"RH" + "008" + "001" + "00000001", L("RH" + "008" + "001" + "00000001"), "");
		}

		// Row 9 is taken from the stored rows 7 and 8 and is not clamped, so it goes negative when
		// row 8 exceeds row 7.
		RH009001 = L("RH" + "007" + "001" + "00000001")
			- L("RH" + "008" + "001" + "00000001");
		inserisciCampo ("RH" + "009" + "001" + modulo, RH009001);
		if (L("RH" + "009" + "001" + "00000001") != RH009001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
					"RH" + "009" + "001" + "00000001", L("RH" + "009" + "001" + "00000001"), "");

		inserisciCampo ("RH" + "010" + "001" + modulo, RH010001);
		if (L("RH" + "010" + "001" + "00000001") != RH010001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "010" + "001" + "00000001", L("RH" + "010" + "001" + "00000001"), RH010001);

		inserisciCampo ("RH" + "011" + "001" + modulo, RH011001);
		if (L("RH" + "011" + "001" + "00000001") != RH011001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "011" + "001" + "00000001", L("RH" + "011" + "001" + "00000001"), RH011001);

	
	return rc;
	} /*esegue il calcolo del quadro RH */

	/**
	 * Liquida il quadro RK del modello
	 * 
	 * @return codice errore
	 */
	public int liquidaRK() {
		String quadro;
		String rigaCorrente, modulo;
		int indmod, numMaxMod, rc, indRiga;

		quadro = "RK";
		rc = 0;

		numMaxMod = numeroModuliQuadro(quadro);

		for (indmod = 1; indmod <= numMaxMod; indmod++) { // per ogni modello
			modulo = Util.formNum(8, indmod);
			for (indRiga = 1; indRiga < 14; indRiga++) { // per ogni riga
				// rigaCorrente holds only the three-digit row here; the quadro is prepended when
				// each key is built.
				rigaCorrente = Util.formNum(3, indRiga);
				// Only rows 1 to 13 that exist in the module are checked, and every missing column
				// reports code 1016.
				if (dich.esisteQuadroRigaModello(quadro, rigaCorrente, modulo)) { // se
					// esiste
					// controllo
					// i
					// dati
					// Colonne 2, 8 e 10 obbligatorie
					if (!dich.esisteCampo(quadro + rigaCorrente + "002"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "002" + modulo, "",
									"");

					if (!dich.esisteCampo(quadro + rigaCorrente + "008"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "008" + modulo, "",
									"");

					if (!dich.esisteCampo(quadro + rigaCorrente + "010"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "010" + modulo, "",
									"");
				}
			}
		}
		return rc;
	}

	/**
	 * Liquida il quadro RL del modello
	 * @return codice errore
	 */
	public int liquidaRL(){
		String quadro;
		String modulo;
		int numMaxMod, rc, indmod;
		long RL003002calc, RL003003calc, RL011001calc, RL011002calc,
				RL012001calc;

			quadro = "RL";
			modulo = "00000001";
			rc = 0;

			numMaxMod = numeroModuliQuadro(quadro);

			RL003002calc = 0l;
			RL003003calc = 0l;
			RL011001calc = 0l;
			RL011002calc = 0l;
			RL012001calc = 0l;

			// Azzero i totali
			inserisciCampo(quadro + "003"+"002"+modulo, 0d);
			inserisciCampo(quadro + "003"+"003"+modulo, 0d);
			inserisciCampo(quadro + "011"+"001"+modulo, 0d);
			inserisciCampo(quadro + "011"+"002"+modulo, 0d);
			inserisciCampo(quadro + "012"+"001"+modulo, 0d);

			// Rows 1 and 2 of every module are summed into the row 3 totals of module 1. For
			// example, column 2 values of 100 and 50 in module 1 and 30 in module 2 give 180.
			for (indmod = 1; indmod <= numMaxMod; indmod++) {
				modulo = Util.formNum(8, indmod);

				// Controlli per ogni modulo
				// Controllo colonna 3 > colonna 2
				if (L(quadro + "001" + "003" + modulo) > L(quadro + "001" + "002" + modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
							"5158", quadro + "001" + "003" + modulo,
							L(quadro + "001" + "003" + modulo), "");

				// Controllo colonna 3 > colonna 2
				if (L(quadro + "002" + "003" + modulo) > L(quadro + "002" + "002" + modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
							"5158", quadro + "002" + "003" + modulo,
							L(quadro + "002" + "003" + modulo), "");

				RL003002calc += L(quadro + "001" +"002"+ modulo) + L(quadro + "002" + "002"+ modulo);
				RL003003calc += L(quadro + "001"+ "003"+ modulo) + L(quadro + "002"+ "003"+ modulo);
			}

			// modulo still holds the last module after the loop, so the totals use the literal
			// first-module key rather than modulo.
			inserisciCampo(quadro + "003" +"002"+ "00000001", RL003002calc);
			if (L(quadro + "003" +"002"+ "00000001") != RL003002calc)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1018", quadro + "003" +"002"+"00000001", L(quadro + "003" + "002" + "00000001"),
						RL003002calc);

			inserisciCampo(quadro + "003" +"003"+ "00000001", RL003003calc);
			if (L(quadro + "003" + "003" + "00000001") != RL003003calc)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1018", quadro + "003" +"003"+ "00000001", L(quadro + "003" + "003"
							+ "00000001"),
						RL003003calc);
			
			// Colonna 2 non superiore a colonna 1
			if (L(quadro + "004" + "002" + "00000001") > L(quadro + "004" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "004" + "002" + "00000001",
						L(quadro + "004" + "002" + "00000001"), "");

			if (L(quadro + "005" + "002" + "00000001") > L(quadro + "005" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "005" + "002" + "00000001",
						L(quadro + "005" + "002" + "00000001"), "");

			if (L(quadro + "008" + "002" + "00000001") > L(quadro + "008" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "008" + "002" + "00000001",
						L(quadro + "008" + "002" + "00000001"), "");

			if (L(quadro + "009" + "002" + "00000001") > L(quadro + "009" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "009" + "002" + "00000001",
						L(quadro + "009" + "002" + "00000001"), "");

			if (L(quadro + "010" + "002" + "00000001") > L(quadro + "010" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "010" + "002" + "00000001",
						L(quadro + "010" + "002" + "00000001"), "");
			

			// Totale colonna 1 dei righi 4-10
			RL011001calc = L(quadro + "004" +"001"+ "00000001")
					+ L(quadro + "005" + "001" + "00000001")
					+ L(quadro + "006" + "001" + "00000001")
					+ L(quadro + "007" + "001" + "00000001")
					+ L(quadro + "008" + "001" + "00000001")
					+ L(quadro + "009" + "001" + "00000001")
					+ L(quadro + "010" + "001" + "00000001");

			inserisciCampo(quadro + "011"+"001"+"00000001", RL011001calc);
			if (L(quadro + "011"+"001"+"00000001") != RL011001calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "011"+"001"+"00000001", L(quadro + "011"+"001"+"00000001"),
								RL011001calc);

			// Totale colonna 2 dei righi 4, 5, 8, 9 e 10
			RL011002calc = L(quadro + "004" + "002" + "00000001")
					+ L(quadro + "005" + "002" + "00000001")
					+ L(quadro + "008" + "002" + "00000001")
					+ L(quadro + "009" + "002" + "00000001")
					+ L(quadro + "010" + "002" + "00000001");

			// Rows 6 and 7 count in the column 1 total but not here, so this total covers only the
			// rows checked against column 1 above.
			inserisciCampo(quadro + "011"+"002"+"00000001", RL011002calc);
			if (L(quadro + "011"+"002"+"00000001") != RL011002calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "011"+"002"+"00000001", L(quadro + "011"+"002"+"00000001"),
								RL011002calc);

			// Differenza tra le colonne del rigo 11, non negativa
			RL012001calc = Math.max(0l, L(quadro + "011"+"001"+"00000001")
					- L(quadro + "011"+"002"+"00000001"));

			// Row 12 is taken from the stored row 11 values and floored at 0. For example, 500 and
			// 700 give 0, while 700 and 500 give 200.
			inserisciCampo(quadro + "012"+"001"+ "00000001", RL012001calc);
			if (L(quadro + "012"+"001"+"00000001") != RL012001calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "012"+"001"+"00000001", L(quadro + "012"+"001"+"00000001"),
								RL012001calc);
		
		return rc;
	}

}
