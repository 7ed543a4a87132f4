/*
 * Validates one declaration model against its record fields and reports each failed rule through
 * Diagnostici.DIA, folding severities into an integer return code. liquida sets the shared state
 * (the assistenza flag, the declarant's fiscal code and the severity fields), then runs three
 * checks in order: identification data, the CD section, and supplier/intermediary data, merging
 * their codes with Util.aggRc. liquidaAssistenza sets the same state but runs a single check
 * chosen by section name. The check methods read assistenza and the severity fields rather than
 * setting them, so one of these two entry points must run first.
 */
package zallavo.IDTE.modIVC;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;


public class ModelloIVC07 extends ModelloLiquidazione {

	/**
	 * Read by every check method to enable extra checks; it stays false until liquida or
	 * liquidaAssistenza sets it from BaseTelem.currentSystem.
	 */
	boolean assistenza = false;

	@Override
	public String getVersione() {
		return "1.0.0";
	}

	/**
	 * Writes a computed value only when currentSystem is 0, otherwise it does nothing. A code
	 * starting with 'X' goes to record B at the position after its first three characters:
	 * ("XXB35", 12.6) sets position 35 to "13". Any other code goes to dich with the rounded long.
	 */
	public void inserisciCampo(String codice, double valore) {

		if (BaseTelem.currentSystem == 0) {

			if (codice.charAt(0) == 'X')
				((Modello) this).getRecordB().impostaValore(
						String.valueOf(Math.round(valore)),
						Integer.parseInt(codice.substring(3)));
			else
				((Modello) this).dich.scriviValoreCampo(codice, Math.round(valore));
		}
	}

	public int liquida() {

		int rc = 0;

		// Must be set before the checks below, because each of them branches on it.
		assistenza = BaseTelem.currentSystem == 0 ||
			BaseTelem.currentSystem == 3;

		// Severity for rules that need confirmation: 8 when flagConferma is set, else 14.
		codGravConferma = (((Modello) this).flagConferma) ?
			8 : 14;
		codFiscDichiarante = ((Modello) this).BS(2).trim();


		codGravDatiIncoerenti = 16;

		rc = Util.aggRc(rc, liquidaTRecB());
		rc = Util.aggRc(rc, liquidaCD());
		rc = Util.aggRc(rc, liquidaTRecBTipoFornitore());

		return rc;
	}

	/**
	 * Unlike liquida, this sets CODWARNING and the confirmation severity both to 16, so those
	 * diagnostics are raised at 16 here. An unmatched section name runs no check, and the return
	 * codes are discarded.
	 */
	public void liquidaAssistenza(String quadro, String modulo) {

		assistenza = BaseTelem.currentSystem == 0 ||
			BaseTelem.currentSystem == 3;

		codFiscDichiarante = ((Modello) this).BS(2).trim();
		CODWARNING = 16;
		codGravConferma = 16;

		if (quadro.equals("AN"))
			liquidaTRecB();

		if (quadro.equals("CD"))
			liquidaCD();

	}

	public int liquidaCD() {

		int rc = 0;
		String codiceAttivita;

		long b21lim = 0,
					b25lim = 0,
					b35calc = 0,
					b36calc = 0;

		String codice = "";
		String mod = "";

		// Prefix used for the field names in diagnostics: "XXB"+"21" gives "XXB21", or "CD000021"
		// in assistenza mode.
		codice = "XXB";
		// In assistenza mode, copies the first CD module's values into recordB positions 14 and 21
		// through 36 before the checks.
		if (assistenza) {
			codice = "CD0000";
			mod = "00000001";
			((Modello) this).recordB.impostaValore(((Modello) this).S("CD000014" + mod), 14);
			for (int i = 21; i <= 36; ++i)
				((Modello) this).recordB.impostaValore(String.valueOf(((Modello) this).L("CD0000" + i + mod)), i);
		}


		// Zeroes positions 35 and 36 before they are recomputed below.
		inserisciCampo("XXB35", 0.00d);
		inserisciCampo("CD000035" + mod, 0.00d);
		inserisciCampo("XXB36", 0.00d);
		inserisciCampo("CD000036" + mod, 0.00d);

		codiceAttivita = ((Modello) this).BS(14).trim();
		// An empty activity code is reported as missing. A non-empty one must pass
		// Util.esisteCodAtt.
		if (codiceAttivita.length() == 0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"1016", codice + "14", "", "");

		if (codiceAttivita.length() != 0 &&
			!Util.esisteCodAtt(codiceAttivita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3514", codice + "14", "", "");

		// BL(21) must be at least the sum of BL(22) to BL(24). For example, 100+50+0 gives 150, so
		// BL(21)=120 raises 3500 at severity 4. The check is skipped when all four values are
		// zero.
		b21lim = ((Modello) this).BL(22) + ((Modello) this).BL(23) + ((Modello) this).BL(24);
		if (((Modello) this).BL(21) != 0 ||
			((Modello) this).BL(22) != 0 ||
			((Modello) this).BL(23) != 0 ||
			((Modello) this).BL(24) != 0) {
			// When both sides are negative, magnitudes are compared instead: BL(21)=-100 against
			// -150 is reported, but -200 is not.
			if (((Modello) this).BL(21) < 0 &&
				b21lim < 0) {
				if (Math.abs(((Modello) this).BL(21)) < Math.abs(b21lim))
					rc = Diagnostici.DIA(rc, 4, codFiscDichiarante,
							"3500", codice + "21",
							((Modello) this).BS(21), b21lim);
			} else if (((Modello) this).BL(21) < b21lim) {
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante,
						"3500", codice + "21", ((Modello) this).BS(21), b21lim);
			}
		}

		// Same rule as for BL(21), applied to BL(25) and the sum of BL(26) to BL(28).
		b25lim = ((Modello) this).BL(26) + ((Modello) this).BL(27) + ((Modello) this).BL(28);
		if (((Modello) this).BL(25) != 0 ||
			((Modello) this).BL(26) != 0 ||
			((Modello) this).BL(27) != 0 ||
			((Modello) this).BL(28) != 0) {
			if (((Modello) this).BL(25) < 0 &&
				b25lim < 0) {
				if (Math.abs(((Modello) this).BL(25)) < Math.abs(b25lim))
					rc = Diagnostici.DIA(rc, 4, codFiscDichiarante,
							"3501", codice + "25",
							((Modello) this).BS(25), b25lim);
			} else if (((Modello) this).BL(25) < b25lim) {
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante,
						"3501", codice + "25", ((Modello) this).BS(25), b25lim);
			}
		}

		// BL(33)=500 and BL(34)=200 give 300 here and 0 for b36calc, so at most one of the two
		// results is non-zero. The declared value must match exactly.
		b35calc = Math.max(0, ((Modello) this).BL(33) - ((Modello) this).BL(34));
		inserisciCampo("XXB35", b35calc);
		inserisciCampo("CD000035" + mod(1), b35calc);
		if (((Modello) this).BL(35) != b35calc)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"3502", codice + "35", ((Modello) this).BS(35), b35calc);

		b36calc = Math.max(0, ((Modello) this).BL(34) - ((Modello) this).BL(33));
		inserisciCampo("XXB36", b36calc);
		inserisciCampo("CD000036" + mod(1), b36calc);
		if (((Modello) this).BL(36) != b36calc)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"3504", codice + "36", ((Modello) this).BS(36), b36calc);

		return rc;
	}

	public int liquidaTRecB() {

		int rc = 0;
		String cogn;
		String nome;
		String denom;

		boolean personaFisica = true;
		String anno, sesso;
		int mese, giorno;

		CF codfisc;

		codFiscDichiarante = ((Modello) this).BS(2).trim();

		cogn = ((Modello) this).BS(10).trim();
		nome = ((Modello) this).BS(11).trim();
		denom = ((Modello) this).BS(9).trim();

		// An empty or 12-character code raises 1014. Any other length is checked with
		// Util.controlloCF and raises 1013 if it fails.
		if (codFiscDichiarante.length() != 12 &&
			codFiscDichiarante.length() != 0) {
			if (!Util.controlloCF(codFiscDichiarante))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB02",
						codFiscDichiarante, "");
		} else
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");

		// The code is treated as not a natural person only when it is fully numeric and a
		// denomination is present. This choice swaps which name fields are required and which are
		// forbidden below.
		if (Util.isNumericoAssoluto(codFiscDichiarante) && denom.length() > 0)
			personaFisica = false;

		// BL(12) must equal 2006: zero raises 1016, and any other value raises 1012.
		if (((Modello) this).BL(12) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB12", "", "");
		else
			if (((Modello) this).BL(12) != 2006)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB12",
						((Modello) this).BS(12), 2006.0);

		if (personaFisica) {
			if (cogn.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB10", "", "");

			if (nome.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB11", "", "");

			if (denom.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB09", "", "");

			anno = CF.getAnno(codFiscDichiarante);
			mese = CF.getMeseInt(codFiscDichiarante);
			giorno = CF.getGiornoInt(codFiscDichiarante);
			sesso = CF.getSesso(codFiscDichiarante);


			// The name fields are checked against the fiscal code: return code 5 flags the
			// surname, and 6 flags the first name.
			codfisc = new CF(codFiscDichiarante, cogn, nome, anno, mese, giorno, sesso);

			if (codfisc.getCfCodiceRitorno() == 5)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1385",
						"XXB10", cogn, "", "", "");

			if (codfisc.getCfCodiceRitorno() == 6)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1383",
						"XXB11", nome, "", "", "");
		} else {
			if (denom.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB09", "", "");

			if (cogn.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB10", "", "");

			if (nome.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB11", "", "");
		}

		if (((Modello) this).BL(13) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB13", "", "");

		if (assistenza)
			if (((Modello) this).BL(13) != 0 &&
				!Util.controlloPI(((Modello) this).BS(13)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1096", "XXB13", "", "");

		if (assistenza) {
			if (((Modello) this).BS(18).trim().length() > 0 &&
				!Util.controlloCF(((Modello) this).BS(18)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB18",
						((Modello) this).BS(18), "");
			if (((Modello) this).BL(20) > 0 &&
				!Util.controlloCF(((Modello) this).BS(20)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB20", ((Modello) this).BS(20),
						"");
		}

		// BS(18) and BI(19) must be both present or both absent. A mismatch in either direction
		// raises 3504.
		if ((((Modello) this).BS(18).trim().length() > 0 &&
			((Modello) this).BI(19) == 0) ||
			(((Modello) this).BI(19) > 0 &&
			((Modello) this).BS(18).trim().length() == 0))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "3504", "XXB18", "", "");

		if (assistenza) {
			if (((Modello) this).BL(20) > 0 &&
				(((Modello) this).BI(19) == 0 ||
				((Modello) this).BS(18).trim().length() == 0))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3507", "XXB20", "", "");

			// For a non-natural person, BI(19) values 2 and 7 are rejected. For a natural person,
			// BL(20) must be zero.
			if (!personaFisica) {
				if (((Modello) this).BI(19) == 2 ||
					((Modello) this).BI(19) == 7)
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB19", "", "");
			} else {
				if (((Modello) this).BL(20) > 0)
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB20", "", "");
			}

			// With BI(19) of 2 or 7, BS(18) must differ from the declarant's own code.
			if (((Modello) this).BI(19) == 2 ||
				((Modello) this).BI(19) == 7)
				if (((Modello) this).BS(18).trim().equals(codFiscDichiarante.trim()))
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3505", "XXB18",
							((Modello) this).BS(18), "");

			((Modello) this).recordB.impostaValore("1", 37);
		}
		return rc;
	}

	/**
	 * Checks supplier data against the declarant and the intermediary fields in recordB positions
	 * 38 to 43.
	 */
	private int liquidaTRecBTipoFornitore() {

		int rc = 0;
		String codFiscFornitore;

		codFiscDichiarante = ((Modello) this).BS(2).trim();
		codFiscFornitore = ((Modello) this).AS(5).trim();

		String codFiscRappresentante;
		String codFiscIntermediario;

		codFiscRappresentante = ((Modello) this).BS(18).trim();
		codFiscIntermediario = ((Modello) this).BS(38).trim();
		boolean esisteIntermediario;
		esisteIntermediario = Util.esisteAlmenoUnCampo(
				((Modello) this).recordB, 38, 43);
		boolean propria;

		// The supplier counts as sending its own return when its code equals the declarant's or
		// the representative's code.
		propria = codFiscFornitore.equals(codFiscDichiarante) ||
				codFiscFornitore.equals(codFiscRappresentante) ? true : false;

		// Supplier type 10 needs either its own return or intermediary data. Otherwise it raises
		// 1304.
		if (tipoFornitore == 10)
			if (!propria && !esisteIntermediario)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1304", "XXB", "", "");

		if (esisteIntermediario) {
			if (Util.isNonValorizzato(codFiscIntermediario)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1074",
						"XXB38", "", "");
			}
			// Exactly one of BI(40) and BI(41) must be 1. Both 1 raises 1307, and both 0 raises
			// 1308.
			if (((Modello) this).BI(40) == 1 &&
				((Modello) this).BI(41) == 1) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1307",
						"XXB40", "", "");
			} else if (((Modello) this).BI(40) == 0 &&
				((Modello) this).BI(41) == 0) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1308",
						"XXB41", "", "");
			}
			// A zero BL(42) is reported as missing. Date validation of a non-zero value happens
			// only in assistenza mode.
			if (((Modello) this).BL(42) == 0) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1309",
						"XXB42", ((Modello) this).BS(42), "");
			} else if (assistenza && !Util.controlloData(((Modello) this).BS(42))) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1015", "XXB42", ((Modello) this).BS(42),
						"");
			}
		}

		return rc;
	}

}
