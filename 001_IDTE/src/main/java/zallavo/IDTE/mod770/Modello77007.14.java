package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	private String codFiscDichiarante = "";

	protected static int CODWARNING = 4;
	protected int codGravConferma;
	protected int codGravDatiIncoerenti;

	boolean controlli = false;

	/**
	 * Checks the signature section of record B against the prospectus flags and certificate counts
	 * in varGlob. Each diagnostic is merged into the returned code.
	 */
	private int liquidaRecBSezFirma() {
		int rc;
		long LavAut;
		long LavDip;
		int ST;
		int SX;
		double prospST;
		double prospSX;
		double numCertDip;
		double numCertAut;
		int B84;
		int B85;

		rc = 0;
		LavAut = 0;
		LavDip = 0;
		ST = 0;
		SX = 0;

		prospST = varGlob.ricavaImporto("prospST");
		prospSX = varGlob.ricavaImporto("prospSX");
		numCertDip = varGlob.ricavaImporto("numCertLavoroDipendente");
		numCertAut = varGlob.ricavaImporto("numCertLavoroAutonomo");

		// A zero B54 only raises a warning (CODWARNING) and the checks below still run.
		if (BI(54) == 0)
			rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", "XXB54", "", "");

		rc = Util.aggRc(rc, verificaTipoDichiarazione());

		ST = BI(78);
		SX = BI(79);

		LavDip = BI(76);
		LavAut = BI(77);

		if (AI(7) == 0 && AI(8) == 0 && BL(82) == 0 && BL(83) == 0) {
			if (ST == 1)
				if (prospST == 0)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6102", "XXB", ST, "");
			if (ST == 0)
				if (prospST == 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6103", "XXB", ST, "");
			
			//NOTEAGG: questi controlli si fanno solo se 07 e 08 e 82 e 83 non sono stati compilati
			if (SX == 1)
				if (prospSX == 0)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6186", "XXB", SX, "");
			if (SX == 0)
				if (prospSX == 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6187", "XXB", SX, "");

			// The long is widened to double for the comparison, so equal whole counts compare as
			// equal.
			if (LavDip != numCertDip)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6104", "XXB", LavDip, numCertDip);
			if (LavAut != numCertAut)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6105", "XXB", LavAut, numCertAut);
		}
		// && binds tighter than ||, so this block runs when 07 and 08 are both set, or when 82 or
		// 83 is set. If only one of 07/08 is set and 82/83 are zero, neither this block nor the
		// one above runs.
		if (AI(7) != 0 && AI(8) != 0 || BL(82) != 0 || BL(83) != 0) {
			B84 = BI(84);
			if (B84 == 1)
				if (prospST == 0)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6102", "XXB84", B84, "");
			if (B84 == 0)
				if (prospST == 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6103", "XXB84", B84, "");

			B85 = BI(85);
			if (B85 == 1)
				if (prospSX == 0)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6102", "XXB85", B85, "");
			if (B85 == 0)
				if (prospSX == 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6103", "XXB85", B85, "");

			long B86 = BL(86);
			if (B86 != numCertDip)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6104", "XXB86", B86, numCertDip);
			
			long B87 = BL(87);
			if (B87 != numCertAut)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6105", "XXB87", B87, numCertAut);
		}

		// Fields 84-87 belong to the 07/08/82/83 case, so filling any of them while those four are
		// empty raises 6101.
		if (AI(7) == 0 && AI(8) == 0 && BL(82) == 0 && BL(83) == 0)
			if (Util.esisteAlmenoUnCampo(recordB, 84, 87))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6101", "XXB", "", "");

		return rc;
	}

	private int verificaTipoDichiarazione() {
		int rc;

		rc = 0;
		
		// The controlli flag only picks which diagnostic is raised. A field-specific code is used
		// when it is set, and a generic "TT" code when it is clear.
		if (BI(75) == 4 && BI(76) != 0)
			if (controlli)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6294", "XXB76", BI(76), "");
			else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6301", "TT", "", "");

		if (BI(75) == 3 && BI(77) != 0)
			if (controlli)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6295", "XXB77", BI(77), "");
			else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6302", "TT", "", "");

		if (BI(75) == 2 && BI(78) != 0)
			if (controlli)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6296", "XXB78", BI(78), "");
			else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6303", "TT", "", "");

		if (BI(75) == 2 && BI(79) != 0)
			if (controlli)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6296", "XXB79", BI(79), "");
			else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6303", "TT", "", "");

		// Unlike the rows above, col. 80 raises 6296 whatever the value of controlli.
		if (BI(75) == 2 && BI(80) != 0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6296", "XXB80", BI(80), "");

		if (BI(75) == 3 || BI(75) == 4) {
			if (BS(81).trim().length() == 0)
				if (controlli)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6304", "XXB81", "", "");
				else
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6304", "XXB81", "", "");
		} else if (BS(81).trim().length() != 0)
			if (controlli)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1300", "XXB81", BS(81), "");
			else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6306", "XXB81", "", "");

		return rc;
	}

	private int liquidaSF(String modulo) {
		String quadro;
		String riga;
		String cfPerc;
		String quadroRiga;
		int contatore;
		int rc;

		rc = 0;
		quadro = "SF";

		riga = "";
		cfPerc = "";
		quadroRiga = "";

		contatore = 0;

		rc = Util.aggRc(rc, confrontaCF("SF", modulo, "", "001001"));

		// Rows 002-006 are checked here. Field 001001 is compared separately by confrontaCF.
		for (int indriga = 2; indriga <= 6; indriga++) {
			riga = Util.formNum(3, indriga);
			quadroRiga = quadro + riga;
			cfPerc = S(quadroRiga + "001" + modulo);
			if (dich.esisteQuadroRigaModello("SF", riga, modulo)) {
				contatore++;
				String causale = "";
				causale = S(quadroRiga + "013" + modulo);
				rc = Util.aggRc(rc, liquidaAnaPerc("SF", riga, modulo, cfPerc));
				boolean esisteStato = dich.esisteCampo(quadroRiga + "011" + modulo);
				boolean causaleEstera = false;
				// The match is exact and case-sensitive. These causali require the state field
				// 011.
				if (causale.equals("Q") || causale.equals("R") || causale.equals("S") || causale.equals("U")
						|| causale.equals("V") || causale.equals("W") || causale.equals("X"))
					causaleEstera = true;
				if (!esisteStato && causaleEstera)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6176", quadroRiga + "011" + modulo, "", "", "", cfPerc);

				String codCampo14 = quadroRiga + "014" + modulo;
				String codCampo15 = quadroRiga + "015" + modulo;

				long operaz;
				long campo14 = L(codCampo14);
				long campo15 = L(codCampo15);
				// One unit of rounding is tolerated: with col. 14 = 100, col. 15 = 101 passes and
				// 102 raises 6197.
				if (campo15 > campo14 + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6197", codCampo15, campo15, "", "", cfPerc);
				boolean causaleWX = false;
				if (causale.equals("W") || causale.equals("X"))
					causaleWX = true;
				if (!causaleWX && dich.esisteCampo("SF", riga, "019", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6172", quadroRiga + "019" + modulo, S(quadroRiga + "019" + modulo), "", "", cfPerc);
				// With causale W or X, col. 19 is expected and col. 17 must stay empty. Any other
				// causale instead forbids col. 19 and has col. 17 checked against the computed
				// tax.
				if (causaleWX) {
					if (!dich.esisteCampo("SF", riga, "019", modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6173", quadroRiga + "019" + modulo, "", "", "", cfPerc);
					if (dich.esisteCampo("SF", riga, "017", modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6174", quadroRiga + "017" + modulo, S(quadroRiga + "017" + modulo), "", "", cfPerc);
				} else {
					String codCampo17 = quadroRiga + "017" + modulo;
					// (col. 14 - col. 15) * aliquota di col. 16
					operaz = (long) ((L(codCampo14) - L(codCampo15)) * D(quadroRiga + "016" + modulo) / 100.0);
					long campo17 = L(codCampo17);
					if (Util.isDiffMaggioreDi1(campo17, operaz))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codCampo17, campo17, operaz, "", cfPerc);
				}
				if (L(quadroRiga + "018" + modulo) > L(quadroRiga + "017" + modulo) + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6198", quadroRiga + "018" + modulo, S(quadroRiga + "018" + modulo), "", "", cfPerc);
				String[] colsRappr = { "020", "021", "022", "023", "024", "025", "026", "027", "028", "029", "030" };
				// Representative columns 020-030 are checked only when at least one of them is
				// filled.
				if (dich.esisteAlmenoUnCampo("SF", riga, colsRappr, modulo))
					rc = Util.aggRc(rc, liquidaAnaRapr("SF", riga, colsRappr, modulo, cfPerc));
			}
		}
		// Only rows present in this modulo are counted.
		varGlob.addizionaImporto("totRighiSF", contatore);
		return rc;
	}

	private int liquidaSG(String modulo) {
		String quadro;
		String riga;
		int rc;

		quadro = "SG";
		riga = "";
		rc = 0;
		rc = Util.aggRc(rc, confrontaCF("SG", modulo, "", "001001"));
		for (int indriga = 2; indriga <= 8; indriga++) {
			riga = Util.formNum(3, indriga);
			if (dich.esisteQuadroRigaModello("SG", riga, modulo))
				rc = Util.aggRc(rc, liquidaSGSezioniMassa("SG", indriga, modulo));
		}
		for (int indriga = 10; indriga <= 20; indriga++) {
			riga = Util.formNum(3, indriga);
			if (dich.esisteQuadroRigaModello("SG", riga, modulo))
				rc = Util.aggRc(rc, liquidaSGSezioniMassa("SG", indriga, modulo));
		}
		for (int indCol = 1; indCol <= 4; indCol++) {
			String colonna = Util.formNum(3, indCol);
			// A negative difference leaves nothing to report, so any positive col. 023 is flagged.
			// A difference of 0 or 1 skips the check entirely.
			if (L("SG021" + colonna + modulo) - L("SG022" + colonna + modulo) < 0) {
				if (L("SG023" + colonna + modulo) > 0)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6244", "SG023" + colonna + modulo, S("SG023" + colonna + modulo), "", "", "");
			}
			else if (Math.abs(L("SG021" + colonna + modulo) - L("SG022" + colonna + modulo)) > 1) {
				String op2 = "";
				op2 = "SG021" + colonna + "-" + "SG022" + colonna;
				long[] limiti = tronca(modulo, S("SG023" + colonna + modulo), op2, dich);
				// A null result means no check. Equal limits are reported as a single expected
				// value.
				if (limiti != null) {
					if (limiti[0] == limiti[1])
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6245", "SG023" + colonna + modulo, S("SG023" + colonna + modulo), limiti[0], "", "");
					else
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6245", "SG023" + colonna + modulo, S("SG023" + colonna + modulo), limiti[0], limiti[1], "");
				}
			}
		}

		return rc;
	}

	private int liquidaSGSezioniMassa(String quadro, int indriga, String modulo) {
		int rc;
		String quadroRiga;
		String codCampo2;
		String codCampo3;
		String codCampo4;
		String riga;
		
		rc = 0;
		quadroRiga = "";
		codCampo2 = "";
		codCampo3 = "";
		codCampo4 = "";
		
		riga = Util.formNum(3, indriga);
		quadroRiga = quadro + riga;
		if (!dich.esisteCampo(quadro, riga, "001", modulo))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6348", quadroRiga + "001" + modulo, "", "", "", "");
		codCampo2 = quadroRiga + "002" + modulo;
		codCampo3 = quadroRiga + "003" + modulo;
		codCampo4 = quadroRiga + "004" + modulo;
		long campo2 = L(codCampo2);
		long campo3 = L(codCampo3);
		long campo4 = L(codCampo4);
		// Rows 2-8 need col. 2 >= col. 3 >= col. 4, each within 1. Rows 10-20 only compare col. 4
		// with col. 3. Row 9 is never passed in by liquidaSG.
		if(indriga >= 2 && indriga <= 8) {
			if (campo3 > campo2 + 1)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6230", codCampo3, campo3, "", "", "");
			if (campo4 > campo3 + 1)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6231", codCampo4, campo4, "", "", "");
		}
		if(indriga >=10 && indriga <=20)
			if (campo4 > campo3 + 1)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6217", codCampo4, campo4, "", "", "");
		return rc;
	}

}
