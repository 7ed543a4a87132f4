package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello73007 extends ModelloLiquidazione {
	// /////////////////////////////////////////////////////////////////
	// Liquida il quadro B
	private int liquidaB (String quadro) {
		int ris = 0;
		// Fixed key of the first module, in the same eight-character form that formNum(8, ...)
		// gives to the loop modules.
		String moduloParticolare = "00000001";
		long rendita = 0;
		long flagDetCedCasiPart = 0;
		String mem_sezione = " ";
		boolean mem_code_mono = false;
		boolean mem_code_plur = false;

		int maxmod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= maxmod; indmod++) {
			// Field keys are quadro, three-character row, three-character field and module
			// concatenated. For example, quadro + "002" + "001" + mioModello is field 001 of row
			// 2.
			String mioModello = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 10; indriga++) {
				String riga = Util.formNum(3, indriga);
				String quadroriga = quadro + riga;

				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					long rendita_riga = L(quadroriga + "001" + mioModello);
					long uso_immobile = L(quadroriga + "002" + mioModello);
					long mesi_possesso = L(quadroriga + "003" + mioModello);
					double perc_possesso = D(quadroriga + "004" + mioModello);
					long canone = L(quadroriga + "005" + mioModello);
					long tipol_imm = L(quadroriga + "006" + mioModello);
					// Type 3 is the only case where a zero rendita is accepted.
					if ((rendita_riga == 0) && (tipol_imm != 3)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "001" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}

					// Rows whose 007 is not 1 become the reference row in the else branch. Rows
					// with 007 equal to 1 are checked against the latest reference row. That row
					// may sit in an earlier module, since this state is declared outside the
					// module loop.
					if (L(quadroriga + "007" + mioModello) == 1) {
						// On the first row of a later module, the row before it is row 010 of the
						// previous module. This is why field 006 is read with module indmod - 1.
						if ((indriga == 1) && (indmod > 1)
								&& (D(quadroriga + "001" + mioModello) != rendita)
								&& (flagDetCedCasiPart != 3)
								&& (D(quadroriga + "006" + mioModello) != 3)
								&& (D(quadro + "010006"
										+ Util.formNum(8, indmod - 1)) != 3)) {
							String cod_tributo = "2918";
							String chiave_gen = quadro + riga + "001"
									+ mioModello;
							ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}
						// On other rows the row before it is in the same module. Row 1 of module 1
						// with 007 equal to 1 takes neither check; the check after the loops
						// covers that case.
						if ((indriga != 1)
								&& (D(quadroriga + "001" + mioModello) != rendita)
								&& (flagDetCedCasiPart != 3)
								&& (D(quadroriga + "006" + mioModello) != 3)
								&& (D(quadro + Util.formNum(3, indriga - 1)
										+ "006" + mioModello) != 3)) {
							String cod_tributo = "2918";
							String chiave_gen = quadro + riga + "001"
									+ mioModello;
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}
						if ((dich.esisteCampo(quadro + riga + "008"
								+ mioModello))
								&& (!ComuniProvincia.esisteCodCat(S(quadro
										+ riga + "008" + mioModello)))) {
							String cod_tributo = "1012";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							String extrachiave = S(quadro + riga + "008"
									+ mioModello);
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, extrachiave, "");
						}
						// mem_sezione starts as a single blank. Before any reference row, any 008
						// other than that blank raises 1208.
						if ((dich.esisteCampo(quadro + riga + "008"
								+ mioModello))
								&& (!S(quadro + riga + "008" + mioModello)
										.equals(mem_sezione))) {
							String cod_tributo = "1208";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							String extrachiave = S(quadro + riga + "008"
									+ mioModello);
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, extrachiave, "");
						}
						if (dich.esisteCampo(quadro + riga + "008"
								+ mioModello)) {
							mem_code_mono = true;
						} else {
							mem_code_plur = true;
						}
						// Both flags are reset only at a reference row, and that row's own 008 is
						// not counted. Once a group mixes rows with and without 008, every later
						// row in the group raises 1209 again.
						if (mem_code_mono && mem_code_plur) {
							String cod_tributo = "1209";
							String chiave_gen = quadro + riga + "008"
									+ mioModello;
							ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
									cod_tributo, chiave_gen, "", "");
						}

					} else {
						rendita = L(quadro + riga + "001" + mioModello);
						flagDetCedCasiPart = L(quadro + riga + "006"
								+ mioModello);
						mem_sezione = S(quadro + riga + "008" + mioModello);
						mem_code_mono = false;
						mem_code_plur = false;
					}

					if (uso_immobile == 0) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "002" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Use 7 inverts the rule: months and percentage must then be zero, and a
					// nonzero value is only a warning.
					if ((mesi_possesso == 0) && (uso_immobile != 7)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((mesi_possesso != 0) && (uso_immobile == 7)) {
						String cod_tributo = "2909";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, CODWARNING, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((perc_possesso == 0) && (uso_immobile != 7)) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((perc_possesso != 0) && (uso_immobile == 7)) {
						String cod_tributo = "2910";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, CODWARNING, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// Use 1 may have a canone but is not required to; uses 3, 4 and 8 require one
					// unless the type is 4.
					if (Util.isInside(uso_immobile, "3,4,8,") && (canone == 0)
							&& (tipol_imm != 4)) {
						String cod_tributo = "2911";
						// Three blanks in place of the field code tie the diagnostic to the whole
						// row.
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((!Util.isInside(uso_immobile, "1,3,4,8,"))
							&& (canone != 0)) {
						String cod_tributo = "2912";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (Util.isInside(tipol_imm, "1,3,") && (uso_immobile != 9)) {
						String cod_tributo = "2913";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 4)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1203";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 5)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1204";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 6)
							&& (!Util.isInside(uso_immobile, "1,3,4,8,"))) {
						String cod_tributo = "1205";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((uso_immobile == 8)
							&& (!liquidaBRicercaContratto(quadro, indriga,
									indmod))) {
						String cod_tributo = "2915";
						String chiave_gen = quadroriga + "   " + mioModello;
						ris = Diagnostici.DIA(ris, 12, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}

					if ((L(quadroriga + "009" + mioModello) > 0)
							&& (L(quadroriga + "007" + mioModello) == 1)) {
						String cod_tributo = "1200";
						String chiave_gen = quadroriga + "009" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					// 009 is accepted only when the row also has a rendita (or type 3) and a use.
					if ((L(quadroriga + "009" + mioModello) > 0)
							&& (((L(quadroriga + "001" + mioModello) == 0) && (tipol_imm != 3)) || (L(quadroriga
									+ "002" + mioModello) == 0))) {
						String cod_tributo = "1201";
						String chiave_gen = quadroriga + "009" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if ((tipol_imm == 6) && (mesi_possesso > 182)) {
						String cod_tributo = "1202";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, mesi_possesso, "");
					}
					if ((!dich.esisteCampo(quadroriga + "008" + mioModello))
							&& (L(quadroriga + "007" + mioModello) == 0)) {
						String cod_tributo = "1207";
						String chiave_gen = quadroriga + "008" + mioModello;
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
				}
			}

			// Rows 011 to 013 have their own fields and are checked apart from rows 1 to 10.
			// liquidaBRicercaContratto also reads them.
			for (int indriga = 11; indriga <= 13; indriga++) {
				String riga = Util.formNum(3, indriga);
				String quadroriga = quadro + riga;

				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					// A zero value is reported as missing before the date is compared, so the date
					// check runs only on a present value.
					if (D(quadroriga + "003" + mioModello) == 0) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "003" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					} else if (!Util.isData1minoreUgualeData2(S(quadroriga
							+ "003" + mioModello), "31122007")) {
						String cod_tributo = "1206";
						String chiave_gen = quadroriga + "003" + mioModello;
						String extrachiave = S(quadroriga + "003" + mioModello);
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, extrachiave, "");
					}
					if (S(quadroriga + "004" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "004" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "005" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "005" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "007" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "007" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
					if (S(quadroriga + "A07" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "A07" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante, cod_tributo,
								chiave_gen, "", "");
					} else if (!ComuniProvincia.esisteCodCat(S(quadroriga
							+ "A07" + mioModello))) {
						String cod_tributo = "1012";
						String chiave_gen = quadroriga + "A07" + mioModello;
						String extrachiave = S(quadroriga + "A07" + mioModello);
						ris = Diagnostici.DIA(ris, 16, codFiscDichiarante,
								cod_tributo, chiave_gen, extrachiave, "");
					}
					if (S(quadroriga + "008" + mioModello).equals("0")) {
						String cod_tributo = "1016";
						String chiave_gen = quadroriga + "008" + mioModello;
						ris = Diagnostici.DIA(ris, codGravConferma, codFiscDichiarante,
								cod_tributo, chiave_gen, "", "");
					}
				}
			}
		}
		// Only row 001 of the first module is checked. It has no earlier row to refer to, so a
		// nonzero 007 there is reported.
		if (dich.esisteQuadroRigaModello(quadro + "001" + moduloParticolare)) {
			if (L(quadro + "001007" + moduloParticolare) != 0) {
				String cod_tributo = "2970";
				String chiave_gen = quadro + "001007" + moduloParticolare;
				ris = Diagnostici.DIA(ris, 12, codFiscDichiarante, cod_tributo,
						chiave_gen, "", "");
			}
		}
		// The diagnostics code gathered here is merged into the amount stored for this quadro. The
		// same code is returned to the caller.
		varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob
				.ricavaImporto(quadro), ris));
		return ris;
	}
	
	// ///////////////////////////////////////////////////////////////
	// Subroutine di ricerca adeguatezza linea contratto
	private boolean liquidaBRicercaContratto(String quadro, int riga, int modulo) {
		boolean esito = false;
		int maxmod = dich.maxModuliDaQuadro(quadro);
		for (int tempmod = 1; tempmod <= maxmod; tempmod++) {
			String mioModello = Util.formNum(8, tempmod);
			for (int tempriga = 11; tempriga <= 13; tempriga++) {
				String riga_quadro = Util.formNum(3, tempriga);
				String quadroriga = quadro + riga_quadro;
				if (dich.esisteQuadroRigaModello(quadroriga + mioModello)) {
					long ordine_rif = L(quadroriga + "001" + mioModello);
					long mod_ordine_rif = L(quadroriga + "002" + mioModello);
					if ((ordine_rif == riga)
							&& ((mod_ordine_rif == modulo) || ((mod_ordine_rif == 0) && (modulo == 1)))) {
						esito = true;
						return esito;
					}
				}
			}
		}
		return esito;
	}

}
