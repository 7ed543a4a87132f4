package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.SezioneClausolaSalvaguardia;

/*
 * Controlli e liquidazione del quadro PL, parte B e parte C.
 *
 * Members used here and declared elsewhere in the class:
 *   private int liquidaPL_Acconti()
 *   private double liquidaPLTassSeparata(int indCol)
 *   private int liquidaPLParteBdiagnostici(int indcol)
 *   private void liquidaPLParteB2006(int indcol)
 *   private void liquidaPLParteB2004(int indcol)
 *   private void liquidaPLParteB2002(int indcol)
 */
public class Modello73007 extends ModelloLiquidazione {
	/**
	 * This is the document handed to each SezioneClausolaSalvaguardia built in liquidaPLParteB.
	 */
	ContenutoDocumento doc;

	/**
	 * Checks part C of quadro PL for one column: indcol 1 uses the rows from 38, any other value
	 * the rows from 46. Every field code is "PL" + row + column + mod1, and all findings are
	 * folded into the returned rc.
	 */
	private int liquidaPLParteC2(int indcol) {
		int rc = 0;
		String mod1 = "00000001";
		String colonna = Util.formNum(3, indcol);
		double comodo = 0.0;
		int primaRiga = 0;
		//Rigo di partenza del PL per la colonna
		if (indcol == 1) {
			primaRiga = 38;
		} else {
			primaRiga = 46;
		}
		double daNonRimborsare = 0.0;
		double aCredito = 0.0;
		double daNonVersare = 0.0;
		double daTrattenere = 0.0;

		/*
		 * Primo rigo: al massimo una delle colonne 001, 002, 005, 006 valorizzata
		 */
		int contatore = 0;
		// 2219 is raised when more than one of columns 001, 002, 005 and 006 is non-zero. Columns
		// 003 and 004 are not counted.
		if (D("PL" + Util.formNum(3, primaRiga) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga), "", "");
		}
		// The balance comes from source rows PL026-PL028 of this column, not from the checked row
		// itself.
		comodo = D("PL026" + colonna + mod1)
				- D("PL027" + colonna + mod1)
				- D("PL028" + colonna + mod1);
		//Importi fino a 12 non si rimborsano ne' si versano
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		String codice = "PL" + Util.formNum(3, primaRiga) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		// 2218 flags credit or retained amounts between 0 and 13 exclusive, since sums up to 12
		// belong in columns 001 or 005. 2217 does the reverse for columns 001 and 005.
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		// Column 002 is checked a second time, against 003 + 004. Both checks must hold, so the
		// breakdown has to equal the credit.
		comodo = D("PL" + Util.formNum(3, primaRiga) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Secondo rigo
		 */
		contatore = 0;
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 1) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga + 1), "", "");
		}
		// The amounts are reset for each row. Without this, a bucket set for the previous row
		// would still be expected here.
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL030" + colonna + mod1)
				- D("PL031" + colonna + mod1)
				- D("PL032" + colonna + mod1);
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		comodo = D("PL" + Util.formNum(3, primaRiga + 1) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga + 1) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 1) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Terzo rigo
		 */
		contatore = 0;
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "001" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "002" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "005" + mod1) != 0.0) {
			contatore++;
		}
		if (D("PL" + Util.formNum(3, primaRiga + 2) + "006" + mod1) != 0.0) {
			contatore++;
		}
		if (contatore > 1) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2219",
					"PL" + Util.formNum(3, primaRiga + 2), "", "");
		}
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL033" + colonna + mod1)
				- D("PL034" + colonna + mod1)
				- D("PL035" + colonna + mod1);
		if (comodo < 0.0 && comodo >= -12.0) {
			daNonRimborsare = Math.abs(comodo);
		}
		if (comodo < -12.0) {
			aCredito = Math.abs(comodo);
		}
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "001" + mod1;
		comodo = daNonRimborsare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "002" + mod1;
		comodo = aCredito;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}
		comodo = D("PL" + Util.formNum(3, primaRiga + 2) + "003" + mod1)
				+ D("PL" + Util.formNum(3, primaRiga + 2) + "004" + mod1);
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 2) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		// Advance payments are settled only for the first column, and only when BI(13) is 0. This
		// happens after the three rows and before separate taxation.
		if (indcol == 1 && BI(13) == 0) {
			rc = Util.aggRc(rc, liquidaPL_Acconti());
		}

		/*
		 * Tassazione separata
		 */
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		// Separate taxation only fills columns 005 and 006 of row primaRiga + 5. A negative result
		// leaves both expected at 0, because it has no refund columns.
		comodo = liquidaPLTassSeparata(indcol);
		if (comodo >= 0.0 && comodo <= 12.0) {
			daNonVersare = comodo;
		}
		if (comodo > 12.0) {
			daTrattenere = comodo;
		}
		codice = "PL" + Util.formNum(3, primaRiga + 5) + "005" + mod1;
		comodo = daNonVersare;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 12.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2217", codice, D(codice), "");
		}
		codice = "PL" + Util.formNum(3, primaRiga + 5) + "006" + mod1;
		comodo = daTrattenere;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		if (D(codice) > 0.0 && D(codice) < 13.0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2218", codice, D(codice), "");
		}

		/*
		 * Ultimo rigo: solo importo da trattenere oltre 12
		 */
		daNonRimborsare = 0.0;
		aCredito = 0.0;
		daNonVersare = 0.0;
		daTrattenere = 0.0;
		comodo = D("PL036" + colonna + mod1)
				- D("PL037" + colonna + mod1);
		// On the last row anything up to 12, negatives included, is expected as 0 in column 006.
		if (comodo <= 12.0) {
			comodo = 0.0;
		}
		daTrattenere = comodo;
		codice = "PL" + Util.formNum(3, primaRiga + 6) + "006" + mod1;
		comodo = daTrattenere;
		// The mismatch on the last row is not reported when BI(13) is non-zero.
		if (D(codice) != comodo && BI(13) == 0) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice), comodo);
		}
		return rc;
	}

	/**
	 * Liquidates part B of quadro PL for one column. The 2002, 2004 and 2006 sections run in that
	 * order, followed by the safeguard clause. Only the diagnostics call, which runs after all of
	 * them, contributes to rc.
	 */
	private int liquidaPLParteB(int indcol) {
		int rc = 0;
		liquidaPLParteB2002(indcol);
		liquidaPLParteB2004(indcol);
		liquidaPLParteB2006(indcol);
		// The section name ends with the column number, so each column gets its own section.
		new SezioneClausolaSalvaguardia(doc,
				"73007_SezioneClausolaSalvaguardia_" + Util.formNum(3, indcol))
				.liquida();
		rc = Util.aggRc(rc, liquidaPLParteBdiagnostici(indcol));
		return rc;
	}

}
