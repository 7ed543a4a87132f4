package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Ristrutturazione;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

/**
 * Section RP: in assistance it computes and writes the derived fields; otherwise it only raises
 * diagnostics comparing declared values with limits and totals.
 */
public class QuadroRP extends Quadro {

	PF pf = null;

	/**
	 * Sections run in order I..IV. The assistance reset clears computed fields before each section
	 * rewrites them.
	 */
	protected void liquidaComponente() {

		// In assistenza azzero i campi calcolati della sezione
		if (Costanti.ASSISTENZA) {
			inserisciCampo("RP00100100000001", 0.0);
			inserisciCampo("RP00100200000001", 0.0);
			inserisciCampo("RP00200100000001", 0.0);
			inserisciCampo("RP01800200000001", 0.0);
			inserisciCampo("RP01800300000001", 0.0);
			inserisciCampo("RP01800400000001", 0.0);
			inserisciCampo("RP02600100000001", 0.0);
			inserisciCampo("RP03000100000001", 0.0);
			inserisciCampo("RP03400100000001", 0.0);
		}

		liquidaRPSezI();

		liquidaRPSezII();

		liquidaRPSezIII();

		liquidaRPSezIV();

	}

	/**
	 * PF works on a model sharing the document's declaration and record B; section III uses it for
	 * redetermined rates.
	 */
	public QuadroRP(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RP", quadroDaLiquidare);
		Modello modello = new ModelloUNI07();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		pf = new PF(modello);
	}// fine QuadroRP

	/**
	 * METODO LIQUIDA SEZIONE I
	 */
	private void liquidaRPSezI() {

		int indmod;
		int indriga;
		String quadroRiga;
		String miaRiga;
		String mioModello;
		double comodo = 0;
		double RP11 = 0;
		double RP12 = 0;
		double RP22 = 0;
		int tolleranza;
		long totRP4 = 0;

		/* in assistenza */
		if (Costanti.ASSISTENZA) {
			// Franchise split: the three MP amounts less 129 go first to RP001001, then RP002001,
			// and only the rest to RP001002. Example: MP 100, 300, 200 gives 471; RP11=100, 371
			// left exceeds 200, so RP22=200 and RP12=171, which is column 2 less 129.
			comodo = D("MP00100100000001") + D("MP00100200000001")
					+ D("MP00200100000001") - 129.0;

			// caso in cui non si attribuisce nulla
			if (comodo <= 0) {

				RP11 = 0;
				RP12 = 0;
				RP22 = 0;

			} else if (comodo > D("MP00100100000001")) {
				// caso in cui attribuisco totalmente RP11
				RP11 = D("MP00100100000001");

				// per cui sottraggo le detrazioni alla 3° colonna
				comodo = comodo - D("MP00100100000001");
				if (comodo > D("MP00200100000001")) {
					// caso in cui attribuisco RP22
					RP22 = D("MP00200100000001");

					// caso in cui attribuisco RP12
					RP12 = comodo - D("MP00200100000001");

				} else {
					// caso in cui attribuisco solo RP22
					RP22 = comodo;
					RP12 = 0;

				}

			} else {
				// caso in cui attribuisco solo RP11
				RP11 = comodo;
				RP12 = 0;
				RP22 = 0;
			}
		}

		if (Costanti.ASSISTENZA) {
			inserisciCampo("RP00100100000001", RP11);
			inserisciCampo("RP00100200000001", RP12);
			inserisciCampo("RP00200100000001", RP22);
		}

		if (!Costanti.ASSISTENZA) {
			// per revisione controllo solo il valore inserito
			if (D(quadro + "002001" + "00000001") > 6197.0) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "002001", S(quadro + "002001" + "00000001"), 6197L);
			}
		} else {
			// in assistenza controllo il campo di comodo e azzero i campi attribuiti
			if (D("MP" + "002001" + "00000001") > 6197.0) {
				inserisciCampo("RP00200100000001", 0.0);
				inserisciCampo("RP00100100000001", 0.0);
				inserisciCampo("RP00100200000001", 0.0);
				DIA(Costanti.CONFERMA, "1027", "MP" + "002001", S("MP" + "002001" + "00000001"), 6197L);
			}
		}

		/*******************************************************************************
		 * CONTROLLO NUMERO DI GIORNI
		 ******************************************************************************/

		for (indmod = 1; indmod <= getNumMaxMod(); ++indmod) {
			// Module suffix of the field keys, e.g. "00000001" for module 1.
			mioModello = Util.formNum(8, indmod);
			if ((L(quadro + "004001" + mioModello) != 0) && (L(quadro + "004002" + mioModello) == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "4429", quadro + "004001" + mioModello, S(quadro + "004001" + mioModello), "");
			}// fine if giorni diversi da zero

			// With RP004 column 001 set the cap is 4519 with tolerance 1; otherwise 18076 with
			// none. The message reports the cap without the tolerance.
			tolleranza = 0;
			if (L(quadro + "004001" + mioModello) != 0) {
				tolleranza = 1;
				comodo = 4519;
			} else {
				comodo = 18076;
			}
			if (D(quadro + "004002" + mioModello) > comodo + tolleranza) {
				DIA(Costanti.CONFERMA, "4212", quadro + "004002" + mioModello, S(quadro + "004002" + mioModello), comodo);
			}// fine if rp004

			// Totals column 002 over all modules; used for RP018003.
			totRP4 = totRP4 + L(quadro + "004002" + mioModello);

		} // fine ciclo moduli sezione 1

		/*******************************************************************************
		 * CONTROLLO RP5 NUMERO GIORNI
		 ******************************************************************************/

		if ((L(quadro + "005001" + "00000001") != 0) && (L(quadro + "005002" + "00000001") == 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "4429", quadro + "005001", S(quadro + "005001" + "00000001"), "");
		}

		/*******************************************************************************
		 * CONTROLLO RP006002 PER INTERO ANNO
		 ******************************************************************************/

		mioModello = "00000002";
		String mioModello1 = "00000003";

		// 006002001
		if ((L(quadro + "006002" + "00000001") != 0) && (L(quadro + "006002" + "00000001") < 3841L)) {
			DIA(Costanti.CONFERMA, "4099", quadro + "006002" + "00000001", S(quadro + "006002" + "00000001"), "");
		}// fine if controllo giorni di inabilita' per accompagnatore

		// 006002002
		if ((L(quadro + "006002" + mioModello) != 0) && (L(quadro + "006002" + mioModello) < 3841L)) {
			DIA(Costanti.CONFERMA, "4099", quadro + "006002" + mioModello, S(quadro + "006002" + mioModello), "");
		}// fine if controllo giorni di inabilita' per accompagnatore

		// 006002003
		if ((L(quadro + "006002" + mioModello1) != 0) && (L(quadro + "006002" + mioModello1) < 3841L)) {
			DIA(Costanti.CONFERMA, "4099", quadro + "006002" + mioModello1, S(quadro + "006002" + mioModello1), "");
		}// fine if controllo giorni di inabilita' per accompagnatore

		/**********************************************************************************
		 * CONTROLLO PRESENZA INABILI
		 *********************************************************************************/

		// primo inabile
		if ((L(quadro + "006001" + "00000001") == 0) && (L(quadro + "006002" + "00000001") != 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + "00000001", "", "");
		}
		// secondo inabile
		if ((L(quadro + "006001" + mioModello) == 0) && (L(quadro + "006002" + mioModello) != 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + mioModello, "", "");
		}
		// terzo inabile
		if ((L(quadro + "006001" + mioModello1) == 0) && (L(quadro + "006002" + mioModello1) != 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + mioModello1, "", "");
		}

		// primo inabile
		if ((L(quadro + "006001" + "00000001") != 0) && (L(quadro + "006002" + "00000001") == 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + "00000001", "", "");
		}
		// secondo inabile
		if ((L(quadro + "006001" + mioModello) != 0) && (L(quadro + "006002" + mioModello) == 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + mioModello, "", "");
		}
		// terzo inabile
		if ((L(quadro + "006001" + mioModello1) != 0) && (L(quadro + "006002" + mioModello1) == 0)) {
			DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + mioModello1, "", "");
		}
		// gli inabili devono essere distinti
		if ((L(quadro + "006001" + "00000001") != 0) && ((L(quadro + "006001" + "00000001") == L(quadro + "006001" + mioModello)) || (L(quadro + "006001" + "00000001") == L(quadro + "006001" + mioModello1)))) {
			DIA(Costanti.WARNING_CONTROLLI, "4128", quadro + "006001", "", "");
		}
		// altri due inabili
		if ((L(quadro + "006001" + mioModello) != 0) && (L(quadro + "006001" + mioModello) == L(quadro + "006001" + mioModello1))) {
			DIA(Costanti.WARNING_CONTROLLI, "4128", quadro + "006001", "", "");
		}

		/*******************************************************************************
		 * CONTROLLO SPESE DI ASSISTENZA PER INABILI PER INABILITA' PERMANENTE
		 ******************************************************************************/
		if (L(quadro + "007001" + "00000001") > 3615L) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "007001", S(quadro + "007001" + "00000001"), 3615L);
		}
		// RP008 may use what RP007 leaves of 2066, floored at 0 because RP007 may reach 3615.
		// Example: RP007 500 leaves 1566.
		comodo = 2066.0
				- D(quadro + "007001" + "00000001");

		if (comodo < 0) {
			comodo = 0;
		}
		if (L(quadro + "008001" + "00000001") > comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4008", quadro + "008001", S(quadro + "008001" + "00000001"), comodo);
		}// fine if rp008
		/*******************************************************************************
		 * CONTROLLO SPESE DI ASSISTENZA PER INABILI PER INABILITA' TEMPORANEA
		 ******************************************************************************/
		if (L(quadro + "009001" + "00000001") > 2582L) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "009001", S(quadro + "009001" + "00000001"), 2582L);
		}
		/*******************************************************************************
		 * CONTROLLO SPESE PER CANI GUIDA
		 ******************************************************************************/
		if (D(quadro + "010001" + "00000001") > 2582.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "010001", S(quadro + "010001" + "00000001"), 2582L);
		}
		/*******************************************************************************
		 * CONTROLLO PER ANNI PRECEDENTI
		 ******************************************************************************/
		if (!Costanti.ASSISTENZA) {
			// Revision only. The RP011 ceiling is RA011 columns 009 + 010 plus RH column 004 of
			// rows 1..4, where column 006 is set and column 004 is positive.
			comodo = L("RA01100900000001") + L("RA01101000000001");
			if (doc.dich.esisteQuadro("RH")) {
				int numMaxMod = doc.dich.maxModuliDaQuadro("RH");
				for (indmod = 1; indmod <= numMaxMod; indmod++) {
					mioModello = Util.formNum(8, indmod);
					for (indriga = 1; indriga <= 4; indriga++) {
						miaRiga = Util.formNum(3, indriga);
						quadroRiga = "RH" + miaRiga;
						if (L(quadroRiga + "006" + mioModello) != 0) {
							if (L(quadroRiga + "004" + mioModello) > 0) {
								comodo = comodo + L(quadroRiga + "004" + mioModello);
							}
						}
					}// fine ciclo mie righe
				}// fine ciclo moduli
			}

			if (L(quadro + "011001" + "00000001") > comodo) {
				DIA(Costanti.CONFERMA, "4009", quadro + "011001", S(quadro + "011001" + "00000001"), comodo);
			}// fine if rp11
		}
			/*******************************************************************************
			 * CONTROLLO DONATORI NUMERO GIORNI
			 ******************************************************************************/
		if (L(quadro + "012001" + "00000001") > 1291L) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "012001", S(quadro + "012001" + "00000001"), 1291L);
		}// fine if
		/*******************************************************************************
		 * CONTROLLO RP015/016/017
		 ******************************************************************************/
		long somma15_17 = 0;
		int numCodiceSezI = 29;
		// Sized 29 so codes 15..28 index directly; slots 0..14 stay unused. A code outside 15..28
		// is not counted per code but still goes into somma15_17.
		int[] contaCodiceSezI = new int[numCodiceSezI];
		double[] importoCodiceSezI = new double[numCodiceSezI];
		int codice;
		long c015001;
		long c015002;

		for (indmod = 1; indmod <= getNumMaxMod(); ++indmod) {
			mioModello = Util.formNum(8, indmod);

			// RP006 ammette al massimo tre moduli
			if (D(quadro + "006002" + mioModello) != 0) {
				if (indmod > 3) {
					DIA(Costanti.WARNING_CONTROLLI, "4101", quadro + "006002" + mioModello, "", "");
				}
			}
			for (indriga = 15; indriga <= 17; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {
					quadroRiga = quadro + miaRiga;
					c015001 = L(quadroRiga + "001" + mioModello);
					c015002 = L(quadroRiga + "002" + mioModello);
					if ((c015001 != 0) && (c015002 == 0)) {
						DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "002" + mioModello, "", "");
					}
					if ((c015001 == 0) && (c015002 != 0)) {
						DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "001" + mioModello, "", "");
					}
					// The break stops at the matching code; each repeat after the first one raises
					// 4025.
					for (codice = 15; codice <= 28; codice++) {
						if (c015001 == codice) {
							contaCodiceSezI[codice]++;
							if (contaCodiceSezI[codice] > 1) {
								DIA(Costanti.WARNING_CONTROLLI, "4025", quadroRiga + "001" + mioModello, "", "");
							}// fine if codice ripetuto

							importoCodiceSezI[codice] += c015002;
							break;
						}// fine if contacodici
					}// fine ciclo codice
					somma15_17 += c015002;
				}// fine if esiste riga
			}// fine ciclo righe 15-17
		}// fine ciclo moduli

		// When present, code 15 must lie between 52 and 103291.
		if ((importoCodiceSezI[15] != 0) && ((importoCodiceSezI[15] < 52) || (importoCodiceSezI[15] > 103291.0))) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4010", quadro, Util.format(importoCodiceSezI[15]), "");
		}

		if (importoCodiceSezI[16] > 2066.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4011", quadro, Util.format(importoCodiceSezI[16]), 2066L);
		}

		if (importoCodiceSezI[17] > 1500.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4012", quadro, Util.format(importoCodiceSezI[17]), 1500L);
		}
			/***********************************************************************************
			 * CONTROLLO CODICE 18
			 **********************************************************************************/
		if (importoCodiceSezI[18] > 1291.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4013", quadro, Util.format(importoCodiceSezI[18]), 1290L);
		}
		/***********************************************************************************
		 * CONTROLLO CODICE 19
		 **********************************************************************************/
		if (importoCodiceSezI[19] > 2066.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4014", quadro, Util.format(importoCodiceSezI[19]), 2066L);
		}

		/***********************************************************************************
		 * CONTROLLO CODICE 25
		 **********************************************************************************/
		if (importoCodiceSezI[25] > 258.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4067", quadro, Util.format(importoCodiceSezI[25]), 258L);
		}

		/***********************************************************************************
		 * CONTROLLO CODICI 20 23 24
		 **********************************************************************************/
		// in assistenza questi controlli non vengono eseguiti

		if (!Costanti.ASSISTENZA) {
			// Codes 20 and 24 are capped at 30% of RN001002, with tolerance 1 and a floor of 0 for
			// negative income. Example: 40000 gives 12000.
			comodo = Math.round(.3 * D("RN00100200000001"));
			if (comodo < 0) {
				comodo = 0;
			}
			if (importoCodiceSezI[20] > (comodo + 1)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[20]), comodo);
			}
			if (importoCodiceSezI[24] > (comodo + 1)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[24]), comodo);
			}

			// Code 23 cap is 2% of the same income: 40000 gives 800.
			comodo = Math.round(.02 * D("RN00100200000001"));
			if (comodo < 0) {
				comodo = 0;
			}
			if (importoCodiceSezI[23] > (comodo + 1)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[23]), comodo);
			}
		}

		long RP018001 = L("RP01800100000001");
		long RP001001 = L("RP00100100000001");
		long RP001002 = L("RP00100200000001");
		long RP002001 = L("RP00200100000001");
		long RP003001 = L("RP00300100000001");
		// Read after the assistance writes above, so in assistance this is the attributed amount,
		// not the declared one.
		long speseSanitarie = RP001001 + RP001002 + RP002001 + RP003001;

		if (!Costanti.ASSISTENZA) {
			// se precompilato
			if (RP018001 != 0) {
				if (speseSanitarie < 15364L) {
					DIA(Costanti.CONFERMA, "4015", "RP01800100000001", Util.format(RP018001), 0L);
				}
			}
		} else {
			/*
			 * in assistenza e' necessario sommare RP00100100000001 +
			 * RP00100200000001 e RP00200100000001(se e' stato attribuito RP1
			 * solo alla 3 colonna e non alle altre 2)
			 */
			comodo = D("MP00100100000001") + D("MP00100200000001")
					+ D("MP00200100000001") + RP003001;
			// se precompilato
			if (RP018001 != 0) {
				// Assistance uses 15494 on the MP amounts plus RP003001; revision uses 15364 on
				// the RP amounts.
				if (comodo <= 15494.0) {
					DIA(Costanti.WARNING_CONTROLLI, "4026", "RP01800100000001", Util.format(RP018001), 0L);
				}// fine if importo

			}// fine if precompilato
		}// ASSISTENZA

		/*******************************************************************************
		 * CONTROLLO RP018002
		 ******************************************************************************/

		long RP018002 = L("RP01800200000001");
		// With RP018001 empty, RP018002 is RP001002 + RP002001 + RP003001 (RP001001 excluded).
		// Otherwise it is a quarter of all four, accepted within 1 in revision.
		if (RP018001 == 0) {
			if (Costanti.ASSISTENZA) {
				inserisciCampo("RP01800200000001", RP001002 + RP002001
						+ RP003001);
			} else {
				if (RP018002 != RP001002 + RP002001 + RP003001) {
					DIA(Costanti.CONFERMA, "4016", "RP01800200000001", Util.format(RP018002), "");
				}
			}
		} else {
			// altrimenti va indicato un quarto delle spese sanitarie
			if (Costanti.ASSISTENZA) {
				// speseSanitarie / 4L is long division and truncates before rounding: 15001 / 4
				// gives 3750.
				inserisciCampo("RP01800200000001", Math.round(speseSanitarie / 4L));
			} else {
				if (Math.abs(RP018002 - (Math.round(speseSanitarie / 4L))) > 1) {
					DIA(Costanti.CONFERMA, "4017", "RP01800200000001", Util.format(RP018002), "");
				}
			}

		}

		/*******************************************************************************
		 * CONTROLLO RP018003
		 ******************************************************************************/
		// rigo precedente RP4
		long somma4_17 = 0;
		// Only RP004 and RP015..RP017 are summed over modules. RP006 uses its three fixed modules,
		// and the other rows only module 1.
		somma4_17 += totRP4;
		// rigo precedente RP5
		somma4_17 += L("RP00500200000001");
		// rigo precedente RP6
		somma4_17 += L("RP00600200000001");
		somma4_17 += L("RP00600200000002");
		somma4_17 += L("RP00600200000003");
		// rigo precedente RP7
		somma4_17 += L("RP00700100000001");
		// rigo precedente RP8
		somma4_17 += L("RP00800100000001");
		// rigo precedente RP9
		somma4_17 += L("RP00900100000001");
		// rigo precedente RP10
		somma4_17 += L("RP01000100000001");
		// rigo precedente RP11
		somma4_17 += L("RP01100100000001");
		// rigo precedente RP12
		somma4_17 += L("RP01200100000001");
		// rigo precedente RP13
		somma4_17 += L("RP01300100000001");
		// rigo precedente RP14
		somma4_17 += L("RP01400100000001");
		// righi precedenti RP15,...,RP17
		somma4_17 += somma15_17;

		long RP018003 = L("RP01800300000001");
		if (Costanti.ASSISTENZA) {
			inserisciCampo("RP01800300000001", somma4_17);
		} else {
			if (RP018003 != somma4_17) {
				DIA(Costanti.CONFERMA, "4018", "RP01800300000001", Util.format(RP018003), somma4_17);
			}
		}

		/*******************************************************************************
		 * CONTROLLO RP018004
		 ******************************************************************************/
		long RP018004 = L("RP01800400000001");
		if (Costanti.ASSISTENZA) {
			// Reads RP018002 and RP018003 back from the fields just written above, not from the
			// locals loaded earlier, so in assistance this must stay after those two writes.
			inserisciCampo("RP01800400000001", L("RP01800200000001")
					+ L("RP01800300000001"));
		} else {
			if (RP018004 != RP018002 + RP018003) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4019", "RP01800400000001", Util.format(RP018004), RP018002 + RP018003);
			}
		}
	}

	/**
	 * ****************************************************************** INIZIO
	 * <b>LIQUIDA SEZIONE II (Liquida sezione II, altri oneri)</b>
	 * ******************************************************************
	 */
	private int liquidaRPSezII() {

		/**
		 * @return 0 = esito positivo <br>
		 *         <br>
		 *         ALGORITMO: Liquida Altri oneri Controllo RP020 RP021 RP024
		 *         RP023 RP025 RP026
		 */

		int rc = 0;
		String mioModello;
		String quadroRiga;
		double comodo = 0;

		/** ***************************************************** ALGORITMO ****** */

		/**
		 * ******************************************************** Controllo
		 * RP020
		 * *******************************************************
		 */
		if (L(quadro + "020001" + "00000001") > 1549L) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "020001", S(quadro + "020001" + "00000001"), 1549L);
		}// fine if rp020

		/**
		 * ******************************************************** Controllo
		 * RP021
		 * *******************************************************
		 */
		if (L(quadro + "021001" + "00000001") > 7231L) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "021001", S(quadro + "021001" + "00000001"), 7231L);
		}// fine if rp021

		/**
		 * ******************************************************** Controllo
		 * RP024
		 * *******************************************************
		 */
		long RP024002 = L("RP02400200000001");
		long RP024003 = L("RP02400300000001");
		if (RP024002 > RP024003) {
			DIA(Costanti.CONFERMA, "1027", "RP02400200000001", Util.format(RP024002), RP024003);
		}
		// Codes 0, 3, 4 allow 5165 less RP024004. Code 1 uses the larger of 5165 and RP024006.
		// Code 2 skips the check. Any other code leaves the limit at 0. Example, code 1: 8000 and
		// 1000 give 7000.
		if ((L("RP02400100000001") == 0) || (L("RP02400100000001") == 3) || (L("RP02400100000001") == 4)) {
			comodo = 5165L - L("RP02400400000001");
		} else if (L("RP02400100000001") == 1) {
			comodo = Math.max(5165L, L("RP02400600000001")) - L("RP02400400000001");
		}

		if (comodo < 0) {
			comodo = 0;
		}
		// campo rp024003
		if (L("RP02400100000001") == 2) {
			// non fare nulla
		} else if (L("RP02400300000001") > comodo) {
			DIA(Costanti.CONFERMA, "1027", "RP02400300000001", S("RP02400300000001"), comodo);
		}// fine if comodo

		// LIQUIDA RP023 E RP025
		int numCodiceSezII = 6;
		// Sized 6 so codes 1..5 index directly.
		int[] contaCodiceSezII = new int[numCodiceSezII];
		long c025001;
		long c025002;
		long somma = 0;
		double[] importoCodiceSezII = new double[numCodiceSezII];
		int codice;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			mioModello = Util.formNum(8, indmod);

			// RP023
			if (doc.dich.esisteQuadroRigaModello(quadro, "023", mioModello)) {
				// A row without its code field raises 1016, and its amount is left out of the
				// total.
				if (!doc.esisteCampo("RP023001" + mioModello)) {
					DIA(Costanti.CONFERMA, "1016", "RP023001" + mioModello, "", "");
				} else {
					somma += L("RP023002" + mioModello);
					if (S("RP023001" + mioModello).equals(S("B2"))) {
						// se coincide con il dato B2 del dichiarante
						DIA(Costanti.WARNING_CONTROLLI, "4532", "RP023001" + mioModello, S("RP023001" + mioModello), "");
					}
				}
			}// fine if quadro

			if (doc.dich.esisteQuadroRigaModello(quadro, "025", mioModello)) {

				quadroRiga = quadro + "025";
				c025001 = L(quadroRiga + "001" + mioModello);
				c025002 = L(quadroRiga + "002" + mioModello);

				if ((c025001 != 0) && (c025002 == 0)) {
					DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "002" + mioModello, "", "");
				}
				if ((c025001 == 0) && (c025002 != 0)) {
					DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "001" + mioModello, "", "");
				}

				for (codice = 1; codice <= 5; codice++) {
					if (c025001 == codice) {
						contaCodiceSezII[codice]++;
						if (contaCodiceSezII[codice] > 1) {
							DIA(Costanti.WARNING_CONTROLLI, "4025", quadroRiga + "001" + mioModello, "", "");
						}// fine if codice ripetuto

						importoCodiceSezII[codice] += c025002;
						break;
					}// fine if contacodici
				}// fine ciclo codice
				// Every RP025 amount enters the total, whatever its code.
				somma += c025002;
			}

		}// fine ciclo moduli

		// Controlla soglia codice 1 di RP025

		if (importoCodiceSezII[1] > 1808.0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4068", quadro, Util.format(importoCodiceSezII[1]), 1808L);
		}

		// QUADRO RP026
		long RP02601 = L("RP02600100000001");
		// The RP026 total covers RP019..RP022, the checked RP024003, and all RP023 and RP025
		// amounts.
		long totOneri = L("RP01900100000001") + L("RP02000100000001")
				+ L("RP02100100000001") + L("RP02200100000001")
				+ L("RP02400300000001") + somma;
		if (!Costanti.ASSISTENZA) {
			if (RP02601 != totOneri) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4020", "RP02600100000001", Util.format(RP02601), totOneri);
			}
			// CONTROLLA SOGLIA CODICI 2 E 3 DI RP025
			comodo = Math.round(.02 * D("RN00100200000001"));
			if (comodo < 0) {
				comodo = 0;
			}
			if (importoCodiceSezII[2] > (comodo + 1)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[2]), comodo);
			}
			// Code 3 cap is 10% of income but at most 70000: 300000 gives 30000, 1000000 gives
			// 70000.
			comodo = Math.min(70000L, Math.round(.1 * D("RN00100200000001")));
			if (comodo < 0) {
				comodo = 0;
			}
			if (importoCodiceSezII[3] > (comodo + 1)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[3]), comodo);
			}
		} else {
			// in assistenza controllo solo il limite del codice 3 e
			// inserisco il totale degli altri oneri
			comodo = 70000.0;
			if (importoCodiceSezII[3] > comodo) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format( importoCodiceSezII[3]), comodo);
			}// fine if
			inserisciCampo("RP02600100000001", totOneri);
		}

		return rc;
	}
	/**
	 * ****************************************************************** FINE
	 * <b>LIQUIDA SEZIONE II (Liquida sezione II, altri oneri)</b>
	 * ******************************************************************
	 */

	/**
	 * ****************************************************************** INIZIO
	 * <b>LIQUIDA SEZIONE III (Liquida sezione III, spese recupero
	 * patrimonio edilizio)</b>
	 * ******************************************************************
	 */
	private int liquidaRPSezIII() {

		/**
		 * @return 0 = esito positivo <br>
		 *         <br>
		 *         ALGORITMO: Liquida Spese recupero patrimonio edilizio
		 *         (righe RP027 - RP033) e totali RP030 e RP034
		 */	

		double opzioneRateizzazione;
		int anno, casella, casellaCodice;
		int rc = 0;

		String data_nascita;
		String riga, modello;
		String quadroRiga;

		long
				limite, 
				totRate41, totRate36;

		long
				rideterminazione_rate,
				spesaTotale;

		double rataSpettante;
		double rataCorrente;

		int eta;

		String codice;
		
		/** ********************************************************** ALGORITMO ****** */

		/** ************************************************************* RP 027 ****** */

		// ISTANZA DELLA CLASSE
		Ristrutturazione controllo;
		// VARIABILE CHE CALCOLA L'Eta' DEL CONTRIBUENTE
		data_nascita = S("B34");
		eta = 0;
		// Age stays 0 unless B34 has exactly 8 characters; the last four are read as the birth
		// year.
		if (data_nascita.length() == 8) {
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4, 8));
		}

		// Sets the shared field that section IV also uses for its keys.
		quadro = "RP";
		totRate41 = 0;
		totRate36 = 0;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			modello = Util.formNum(8, indmod);

			for (int indriga = 27; indriga <= 33; indriga ++) {

				// Row 30 is the RP030 total, written after the loop.
				if (indriga == 30) {
					continue;
				}

				riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) {

					quadroRiga = quadro + riga;

					anno = I(quadroRiga + "001" + modello);
					casella = I(quadroRiga + "003" + modello);
					casellaCodice = I(quadroRiga + "004" + modello);
					rideterminazione_rate = L(quadroRiga + "006" + modello);

					// SPESA TOTALE A SECONDA DELLA RIGA
					spesaTotale = L("MP" + riga + "008" + modello);

					// DEFINISCO LIMITI
					limite = 48000;					
					long limite100000 = 100000;
					long limite77469 = 77469;
					rataCorrente = 0;
					opzioneRateizzazione = 0;

					rataSpettante = 0;
					
					// CREA ISTANZA DI CLASSE RISTRUTTURAZIONE
					controllo = new Ristrutturazione(doc, quadro, indriga, indmod, eta);
					controllo.liquida();

					// C07 takes priority over B07, then A07; 10, 5 or 3 becomes the divisor. If
					// none is positive the option stays 0, no rate is computed and the limit check
					// uses 0.
					if (D(quadro + riga + "C07" + modello) > 0) {

						rataCorrente = D(quadro + riga + "C07" + modello);
						opzioneRateizzazione = 10;

					}// fine if rata corrente

					else if (D(quadro + riga + "B07" + modello) > 0) {

						rataCorrente = D(quadro + riga + "B07" + modello);
						opzioneRateizzazione = 5;

					}// fine if rata corrente

					else if (D(quadro + riga + "A07" + modello) > 0) {

						rataCorrente = D(quadro + riga + "A07" + modello);
						opzioneRateizzazione = 3;

					}// fine if rata corrente

					if (spesaTotale > 0) {

						// non rideterminata
						if (rideterminazione_rate == 0) {
							if (opzioneRateizzazione != 0) {
								// long / double keeps the fraction before rounding: 10000 / 3
								// gives 3333.33, stored as 3333.
								rataSpettante = Math.round(spesaTotale / opzioneRateizzazione);
							}
						} else {
							// caso 1
							if ((casellaCodice == 0) && (rataCorrente == 1)) {
								rataSpettante = pf.liquida_Ristrutturazione_Caso1(quadro, riga, modello);
							}

							// caso 2
							if (((casellaCodice == 0) || (casellaCodice == 1)) && ((rataCorrente == 2) || (rataCorrente == 3) || (rataCorrente == 4))) {

								rataSpettante = pf.liquida_Ristrutturazione_Caso2(quadro, riga, modello);
							}

							// caso 3
							if ((casellaCodice == 2) || (casellaCodice == 3)) {

								rataSpettante = pf.liquida_Ristrutturazione_Caso3(quadro, riga, modello);
							}

						}// fine else precedente

						// Written only when the MP total spending is positive; otherwise the
						// declared amount stays and is checked as is.
						inserisciCampo(quadroRiga + "008" + modello, rataSpettante);
					}

					codice = quadroRiga + "008" + modello;

					// CONTROLLA I LIMITI: RIGHE FINO A 30 => RP030, OLTRE => RP034
					double limite_ristrutturazione = 0;
					if (indriga <= 30) {
						if (opzioneRateizzazione != 0) {
							limite_ristrutturazione = Math.round(limite77469 / opzioneRateizzazione);
						}

						if (L(codice) > (limite_ristrutturazione + 1)) {
							DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), limite_ristrutturazione);
						}// fine if controllo limite

					} else {
						// TIPOLOGIA CONTROLLO CONFERMA
						int rcAppo = Costanti.CONFERMA;

						// 1_GESTIONE LIMITE MASSIMO
						if (opzioneRateizzazione != 0) {
							limite_ristrutturazione = Math.round(limite100000 / opzioneRateizzazione);
						}
						// oltre il limite massimo il controllo diventa bloccante
						if (L(codice) > (limite_ristrutturazione + 1)) {
							rcAppo = Costanti.BLOCCANTE_NO_BP;
						}

						// 2_LIMITE SECONDO ANNO E CASELLA
						if (opzioneRateizzazione != 0) {
							// If no branch matches (year after 2003 with casella 2, or another
							// casella), the limit stays at the rounded 100000/option value.
							if (anno <= 2002) {
								limite_ristrutturazione = limite77469 / opzioneRateizzazione;
							} else if (anno == 2003 && casella == 2) {
								limite_ristrutturazione = limite77469 / opzioneRateizzazione;
							} else if (casella == 3) {
								limite_ristrutturazione = limite100000 / opzioneRateizzazione;
							} else if ((casella == 0 || casella == 1 || casella == 4)) {
								limite_ristrutturazione = limite / opzioneRateizzazione;
							}
						}
						limite_ristrutturazione = Math.round(limite_ristrutturazione);

						if (L(codice) > (limite_ristrutturazione + 1)) {

							DIA(rcAppo, "1027", codice, S(codice), limite_ristrutturazione);
						}// fine if controllo limite per l'anno
					}// fine if e else modulo mp
					/****************************************************************
					 * CONTROLLO DI MP (uguale per entrambi i campi)
					 *******************************************************************/

					if (L(codice) == 0) {
						DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
					}// fine if rata a zero
					// Rows 27..29 add to RP030, rows 31..33 to RP034.
					if (indriga <= 30) {
						totRate41 += L(codice);
					} else {
						totRate36 += L(codice);
					}
				}// fine controllo per esistenza nuova riga
			}// fine ciclo righe MP

		}// fine ciclo moduli

		/****************************************************************************
		 * CONTROLLO DI QUADRO(uguale per entrambi i campi)
		 ******************************************************************************/
		inserisciCampo("RP03000100000001", totRate41);
		if (L("RP03000100000001") != totRate41) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4022", "RP03000100000001", S("RP03000100000001"), totRate41);
		}// fine if controllo totale

		inserisciCampo("RP03400100000001", totRate36);
		if (L("RP03400100000001") != totRate36) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4023", "RP03400100000001", S("RP03400100000001"), totRate36);
		}// fine if controllo totale

		return rc;
	}

	/**
	 * ****************************************************************** FINE
	 * <b>LIQUIDA SEZIONE III (Liquida sezione III, spese recupero
	 * patrimonio edilizio)</b>
	 * ******************************************************************
	 */

	/**
	 * ****************************************************************** INIZIO
	 * <b>LIQUIDA SEZIONE IV (Liquida sezione IV, altri oneri)</b>
	 * ******************************************************************
	 */
	private int liquidaRPSezIV() {

		/**
		 * @return 0 = esito positivo <br>
		 *         <br>
		 *         ALGORITMO: Controllo RP035/036 Controllo
		 *         NUMERO GIORNI RP035 RP036 Controllo COMBINAZIONE COD E IMP
		 *         RP037 Controllo RP038
		 */
		int rc = 0;
		int indmod;
		String mioModello;
		long abitazioneGiorni;
		double abitazionePerc;
		long lavoroGiorni;
		double lavoroPerc;
		double codice_onere;
		double importo;
		double totGiorniAbitazione = 0;
		double totGiorniLavoro = 0;
		double comodo = 0;
		int i;
		/** **************************************** contatori codici * */
		int numCodiceSezIV = 3;
		// Sized 3 so codes 1 and 2 index directly.
		int[] contaCodiceSezIV = new int[numCodiceSezIV];
		long cod2 = 0;

		/** ***************************************************** ALGORITMO ****** */

		/**
		 * ******************************************************** Controllo
		 * RP035 / RP036
		 * *******************************************************
		 */

		for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {

			mioModello = Util.formNum(8, indmod);
			// leggiamo i dati dei campi per RP035
			abitazioneGiorni = L(quadro + "035001" + mioModello);
			abitazionePerc = D(quadro + "035002" + mioModello);
			// leggiamo i dati dei campi per RP036
			lavoroGiorni = L(quadro + "036001" + mioModello);
			lavoroPerc = D(quadro + "036002" + mioModello);
			// RP035 giorni per cui la perc e' diversa da zero e il num gg e'
			// uguale a zero
			if ((abitazionePerc != 0) && (abitazioneGiorni == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "4032", quadro + "035001" + mioModello, "", "");
			}
			// RP035 percentuale per cui la perc e' uguale a zero e i gg sono
			// diversi da zero
			if ((abitazioneGiorni != 0) && (abitazionePerc == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "4031", quadro + "035002" + mioModello, "", "");
			}
			// RP036 giorni per cui la perc e' diversa da zero e il num gg e'
			// uguale a zero
			if ((lavoroPerc != 0) && (lavoroGiorni == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "4032", quadro + "036001" + mioModello, "", "");
			}
			// RP036 percentuale per cui la perc e' uguale a zero e i gg sono
			// diversi da zero
			if ((lavoroGiorni != 0) && (lavoroPerc == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "4031", quadro + "036002" + mioModello, "", "");
			}
			/**
			 * ******************************************************** Controllo
			 * NUMERO GIORNI RP035 / RP036
			 * *******************************************************
			 */
			// ABITAZIONE
			totGiorniAbitazione += abitazioneGiorni;
			totGiorniLavoro += lavoroGiorni;

			/**
			 * ******************************************************** Controllo
			 * COMBINAZIONE COD E IMP RP037
			 * *******************************************************
			 */

			codice_onere = D(quadro + "037001" + mioModello);
			importo = D(quadro + "037002" + mioModello);
			if ((codice_onere != 0) && (importo == 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "037" + "   " + mioModello, "", "");
			}// fine if Codice diverso da zero ma importo a zero
			if ((codice_onere == 0) && (importo != 0)) {
				DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "037" + "   " + mioModello, "", "");
			}// fine if

			// CONTROLLI SUL CAMPO PRINCIPALE
			if (codice_onere == 2) {
				cod2 += importo;
			}// fine if importo sezione IV

			// conto le occorrenze di ciascun codice
			for (i = 1; i <= 2; i++) {
				if (codice_onere == i) {
					contaCodiceSezIV[i]++;
					if (contaCodiceSezIV[i] > 1) {
						DIA(Costanti.WARNING_CONTROLLI, "4025", quadro + "037001" + mioModello, "", "");
					}

					break;
				}// fine if contacodici
			}// fine ciclo codice

		}// FINE FOR MODELLI

		/**
		 * ******************************************************** Controllo
		 * RP035 Totale
		 * *******************************************************
		 */
		if (totGiorniAbitazione > 365) {
			DIA(Costanti.CONFERMA, "4102", quadro + "035001", "", "");
		}// fine if

		/**
		 * ******************************************************** Controllo
		 * RP036 Totale
		 * *******************************************************
		 */

		// LAVORO
		if (totGiorniLavoro > 365) {
			DIA(Costanti.CONFERMA, "4103", quadro + "036001", "", "");
		}// fine if

		/**
		 * ******************************************************** Controllo
		 * somma giorni RP035 + RP036
		 * *******************************************************
		 */

		if ((totGiorniAbitazione <= 365) && (totGiorniLavoro <= 365) && ((totGiorniAbitazione + totGiorniLavoro) > 365)) {
			DIA(Costanti.CONFERMA, "4024", quadro + "035001", "", "");
		}

		/**
		 * ******************************************************** Controllo
		 * RP038
		 * *******************************************************
		 */
		comodo = 1820.0;
		if (L("RP03800100000001") > comodo) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "038001", S("RP03800100000001"), comodo);
		}// fine if controllo rp038001

		return rc;
	}
	/**
	 * ****************************************************************** FINE
	 * <b>LIQUIDA SEZIONE IV (Liquida sezione IV, altri oneri)</b>
	 * ******************************************************************
	 */
}
