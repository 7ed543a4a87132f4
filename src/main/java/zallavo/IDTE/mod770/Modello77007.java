/*
 * Checks a declaration of model 770 or 77S held in the inherited dich and record B, and reports
 * problems as numbered diagnostics through Diagnostici.DIA, merged into int return codes with
 * Util.aggRc. The entry points liquida, liquidaAssistenza and liquidaUnico walk modules and hand
 * each present quadro to a liquidaXX method, which relies on shared helpers such as
 * campoObbligatorio, liquidaAnaPerc, liquidaAnaRapr, superioreA and tronca. State passes between
 * calls through fields (codFiscDichiarante, the two severities, cfDip, controlli, assistenza,
 * sostPNF, the mancaRigo1 flags, isRiscatto) and through varGlob totals that liquidaRecBSezFirma
 * and isInternetFile read later. liquida never assigns the declarant code or the severities, so
 * liquidaTRecB, liquidaAssistenza or liquidaUnico must have filled them first.
 */
package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Campo;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.DicElement;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.RigaVersamentiSostituti;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.liquidatori2007.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ControlloContabile;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.Residenza;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;

/**
 * dich, recordB, varGlob, TIPO_MODELLO, tipoFornitore and flagConferma are used throughout without
 * being declared here, so they are inherited. Every module-level check reads the declaration
 * through them. The public liquidaAssistenza is the entry that checks one quadro of one module at
 * a time, while liquida and liquidaUnico check whole declarations.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	private final String PIU = "+";
	private final String MENO = "-";

  //
  // Stringhe globali
  //
	// Variabili private
	private String cfDip = "";
	// stringa contenente il codice fiscale del dichiarante ai fini dei diagnostici
  /* Codice fiscale del soggetto che ha inviato la dichiarazione. */
	private String codFiscDichiarante = "";

	/**
	 * Index values 0 to 4. liquidaTRecZ compares positions 0 to 4 of its ctrRecords argument with
	 * trailer fields 3 to 7, so these values line up with those positions.
	 */
	public static final int CTR_B_INDEX = 0;
	public static final int CTR_RECVAR_INDEX = 1;
	public static final int CTR_F_INDEX = 2;
	public static final int CTR_G_INDEX = 3;
	public static final int CTR_H_INDEX = 4;

	protected static final int CODGRAV = 16;
  //
  // Costanti Diagnostici
  //
	protected static int CODWARNING = 4;

	/** codice di gravità per i dati incoerenti */
  //
  // Codici gravita degli errori utilizzati nella liquidazione
  //
	// Variabili protected
	/*
	   codici di gravita' dei diagnostici
	*/
	protected int codGravDatiIncoerenti;
	/** codice di gravità per i dati in conferma */
	protected int codGravConferma;

  //
  //	Variabili
  //
	// Variabili
	boolean assistenza = false;
	// variabile per la gestione dei controlli elementari
    /**
     * Set only from outside these methods. Here it affects only the field code of diagnostic 6171.
     */
//=================================================================================================================
	// se attivo, la segnalazione 6059 del quadro SO riguarda l'intera riga
	boolean controlli = false;


	/**
	 * Set by liquidaDC from row 001 of each DC module, using esistenzaTuttiCampi(..., false) over
	 * the INPS, INPDAP, IPOSTEL and INAIL column lists. Each block method raises its row-1
	 * diagnostic (6053, 6054, 6054, 6057) the first time it runs while its flag is true, then
	 * clears the flag. At most one such diagnostic per group is raised per module.
	 */
	boolean mancaRigo1INPS;
	boolean mancaRigo1INPDAP;
	boolean mancaRigo1IPOST;
	boolean mancaRigo1INAIL;
	boolean mancaRigo1TFR;

	/**
	 * Taken from the first argument of the two-argument constructor. The zero- and one-argument
	 * constructors leave it false.
	 */
	public boolean flagModSer = false;
  // se non attivo, l'indicazione della tesoreria nei versamenti SQ viene segnalata (6241)
	boolean sostPNF = false;

	/**
	 * Instance copy that liquidaDA and liquidaDBFiscali overwrite with the highest row of their
	 * own quadro. liquidaDA passes it to isAnnotazionePresente, which then scans DB rows up to
	 * that number. liquidaAU, liquidaDBTfr and liquidaDC declare locals with the same name, so
	 * they neither read nor change this field.
	 */
	int numMaxRighi = 0;

	/**
	 * Set per DB row in liquidaDBTfr from the AD and AE annotations, and read by
	 * liquidaDBTfrRiepilogativi for the same row. It is reassigned only when a row enters the main
	 * TFR block, so a row that skips that block leaves the previous row's value in place.
	 */
	private boolean isRiscatto = false;

	/**
	 * Same as Modello77007(false, false): flagModSer stays false and TIPO_MODELLO keeps its
	 * inherited value.
	 */
	public Modello77007() {
		this(false, false);
	}

	/**
	 * flagModSer stays false; passing true for isSemplificato switches TIPO_MODELLO to 77S.
	 */
	public Modello77007(boolean isSemplificato) {
		this(false, isSemplificato);
	}

	public Modello77007(boolean flagModSer, boolean isSemplificato) {
		this.flagModSer = flagModSer;
		// Only the simplified case changes TIPO_MODELLO; otherwise it keeps the value
		// ModelloLiquidazione gives it. The many comparisons with 770 and 77S further down then
		// decide which checks run: ST sections, SX rows 38, the TT record-B rewrite and the
		// sign-off checks.
		if (isSemplificato) {
			TIPO_MODELLO = "77S";
		}
	}

	public String getVersione() {
		return "1.1.1";
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	/**
	 * Rewrites the intermediary section of the record B passed in. Element 0 of datiIntermediario
	 * is a type code (10 and 06 are the ones tested), element 1 a code compared with record field
	 * 2 and copied to field 127, and element 2 a value copied to field 128.
	 */
	public void resetSezioneIntermediario(RecordParser recB,
			String[] datiIntermediario) {

		String cfDichiarante = "";

		// Fields 128 to 130 are zeroed first, so the branch below only overwrites what it fills:
		// 128 always and, for type 06, 130.
		recB.impostaValore("0", 128);
		recB.impostaValore("0", 129);
		recB.impostaValore("0", 130);

		// Record field 2, trimmed, is the code that element 1 is compared with for type 06.
		cfDichiarante = recB.prendiValore(2).trim();

		// Taken for type 10, or for type 06 when element 1 differs from field 2. For example,
		// {"06", X, Y} with field 2 equal to X takes the else branch and clears the section. This
		// branch reads indexes 1 and 2, so the array needs at least three elements.
		if ((datiIntermediario[0].equals("10"))
				|| ((datiIntermediario[0].equals("06")) && !(datiIntermediario[1]
						.equals(cfDichiarante)))) {
			recB.impostaValore(datiIntermediario[1], 127);

			recB.impostaValore(datiIntermediario[2], 128);
			recB.impostaValore("1", 131);
			if (datiIntermediario[0].equals("06")) {
				// Only type 06 also stamps field 130 with Util.getDataCorrente(); type 10 leaves
				// it at 0.
				recB.impostaValore(Util.getDataCorrente(), 130);
			}
		} else {
			// Clearing path: 127, 132 and 134 are blanked and 131, 133 and 135 set to 0; 128 to
			// 130 already hold 0 from above.
			recB.impostaValore("", 127);
			recB.impostaValore("0", 131);
			recB.impostaValore("", 132);
			recB.impostaValore("", 134);
			recB.impostaValore("0", 133);
			recB.impostaValore("0", 135);
		}
	}



	public static boolean verificaUguaglianza(String s1, String s2,
			boolean almenoUno) {

		// Both strings are dereferenced immediately, so neither may be null. s2 is scanned
		// linearly for every character of s1 that gets checked.
		int lenS1 = s1.length();
		int lenS2 = s2.length();
		char c1;

		// Spaces and commas in s1 act as separators and are never looked up. Example: with
		// almenoUno true, ("A, C", "C") returns true at the C; with almenoUno false it returns
		// false at the A, because A is not in s2.
		for (int i = 0; i < lenS1; i++) {
			c1 = s1.charAt(i);
			if ((c1 != ' ') && (c1 != ',')) {
				if (almenoUno) {
					for (int j = 0; j < lenS2; j++) {
						if (c1 == s2.charAt(j)) {
							return true;
						}
					}
				} else {
					// indexOf from position 0 scans all of s2. A single missing character ends the
					// all-present test.
					if (s2.indexOf(c1, 0) == -1)
						return false;
				}
			}
		}
		// Reached with almenoUno only when no character matched, and without it only when every
		// character was found. So an s1 that is empty or made only of separators gives false in
		// the first mode and true in the second.
		if (almenoUno)
			return false;
		else
			return true;
	}

	public int maxModuli() {
		// Starts at 1, so a declaration without any of these quadri still reports one module.
		int moduloMax = 1;
		String quadro = "";
		int modulo = 0;

		String[] quadri = { "SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO",
				"SP", "SQ", "SR", "ST", "SX" };

		// Loop bound 13 is the length of quadri. Only the S quadri are considered, so modules
		// holding only D or AU quadri do not raise the result. liquida uses dich.maxModuli instead
		// of this method.
		for (int rr = 0; rr < 13; rr++) {
			quadro = quadri[rr];

			if (dich.esisteQuadro(quadro)) {

				// The last element of what ricavaModuliDaQuadro returns is cast to String and
				// parsed. A non-numeric element throws NumberFormatException and an empty
				// collection throws from lastElement.
				modulo = Integer.parseInt((String) dich.ricavaModuliDaQuadro(
						quadro).lastElement());
			} else {
				modulo = 0;
			}
			if (modulo > moduloMax) {
				moduloMax = modulo;
			}
		}

		// Used by verificaSTRedazioneDichiarazione and liquidaUnico as the upper bound of their
		// module loops.
		return moduloMax;
	}



	private int campoObbligatorio(String quadro, String riga, String colonna,
			String modulo, String cfPerc, int codErr) {

		int rc = 0;

		// Field code is quadro, row, column and module concatenated, e.g. SK + 004 + 004 +
		// 00000001. The diagnostic is always 6348, with the severity the caller passes in codErr.
		if (!dich.esisteCampo(quadro, riga, colonna, modulo)) {
			String codCampo = new StringBuffer(quadro).append(riga)
					.append(colonna).append(modulo).toString();
			rc = Diagnostici.DIA(rc, codErr, codFiscDichiarante, "6348",
					codCampo, "", "", "", cfPerc);
		}
		return rc;
	}


	private int confrontaCF(String quadro, String modulo, String cfperc,
			String rigacols) {

		int rc = 0;
		// Field code is quadro, then rigacols, then modulo. The S quadri pass 001001 (row 001,
		// column 001) and read e.g. SF00100100000002. AU and DA pass 000000.
		String codCampo = new StringBuffer(String.valueOf(quadro)).append(rigacols).append(
				modulo).toString();

		// Equality with codFiscDichiarante raises 6000 at the incoherent-data severity, with the
		// field's own value shown.
		if (S(codCampo).equals(codFiscDichiarante)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
					codFiscDichiarante, "6000", codCampo, S(codCampo), "", "",
					cfperc);
		}
		return rc;
	}



	private int congruenzaGiorniMesi(String codDataInizio, String codDataFine,
			String cfPerc, int codGrav) {

		int rc = 0;
		int dataInizio = 0;
		int dataFine = 0;

		// Both values are read before the zero test, so the codes must name fields the declaration
		// accepts.
		String valDataInizio = dich.prendiValoreCampo(codDataInizio);
		String valDataFine = dich.prendiValoreCampo(codDataFine);

		// A value of "0" at either end skips the comparison entirely.
		if (!valDataInizio.equals("0") && !valDataFine.equals("0")) {

			// Four-character values are split into the first and last two characters and rejoined
			// the other way round. So 1503 becomes 0315 (315) and 1002 becomes 0210 (210); 315 >
			// 210 raises 6338 on the end field. Other lengths leave the number at 0, so a
			// malformed start never triggers the diagnostic, while a malformed end does whenever
			// the start is positive.
			if (valDataInizio.length() == 4) {
				String gg = valDataInizio.substring(0, 2);
				String mm = valDataInizio.substring(2, 4);
				dataInizio = Integer.parseInt(new StringBuffer(mm).append(gg)
						.toString());
			}
			if (valDataFine.length() == 4) {
				String gg = valDataFine.substring(0, 2);
				String mm = valDataFine.substring(2, 4);
				dataFine = Integer.parseInt(new StringBuffer(mm).append(gg)
						.toString());
			}
			if (dataInizio > dataFine) {
				rc = Diagnostici.DIA(rc, codGrav, codFiscDichiarante, "6338",
						codDataFine, "", "", "", cfPerc);
			}
		}
		return rc;
	}


	private boolean controllaCodici(String quadro, String riga,
			String colonna, String modulo, int codici[]) {

		// The value goes through Long.parseLong, so a non-integer value throws
		// NumberFormatException. Only verificaSTCodiciTributoSempl calls this, after checking that
		// the code is numeric.
		long valCampo = Long.parseLong(dich.prendiValoreCampo(new Campo(quadro,
				riga, colonna, modulo, null)));

		// A value of 0 is never accepted, whatever codici holds; otherwise the result is true only
		// on an exact match.
		if (valCampo != 0) {
			for (int i = 0; i < codici.length; i++) {
				if (valCampo == codici[i])
					return true;
			}
			return false;
		} else
			return false;
	}


	private int controllaMatricolaINAIL(String codCampoInail, String cfPerc) {
		int rc = 0;
		// Absence and non-numeric content both skip the check. Callers may therefore pass an
		// absent column: liquidaDCInailBlok does so after reporting it as missing.
		boolean esisteCampo = dich.esisteCampo(codCampoInail);
		String valoreCampo = S(codCampoInail);
		if (esisteCampo) {
			if (Util.isNumericoAssoluto(valoreCampo)) {
				// Util.formNum(10, ...) is applied to the value; characters 8 and 9 of the result
				// are the declared check pair.
				String matINAIL = Util.formNum(10, valoreCampo);
				String controcodiceDic = matINAIL.substring(8);
				// Weights 7, 1, 3, 5, 7, 1, 3, 5 apply to the first eight digits. For 12345678: 7
				// + 2 + 9 + 20 + 35 + 6 + 21 + 40 = 140.
				int sp = Integer.parseInt(matINAIL.substring(0, 1)) * 7
						+ Integer.parseInt(matINAIL.substring(1, 2))
						+ Integer.parseInt(matINAIL.substring(2, 3)) * 3
						+ Integer.parseInt(matINAIL.substring(3, 4)) * 5
						+ Integer.parseInt(matINAIL.substring(4, 5)) * 7
						+ Integer.parseInt(matINAIL.substring(5, 6))
						+ Integer.parseInt(matINAIL.substring(6, 7)) * 3
						+ Integer.parseInt(matINAIL.substring(7, 8)) * 5;
				String spString = String.valueOf(sp);
				int spLength = spString.length();
				int spU2 = -1;
				// spU2 is the last two digits of the sum, or its only digit below 10. For 140 that
				// is 40.
				if (spLength == 1) {
					spU2 = Integer.parseInt(spString
							.substring(spLength - 1));
				} else if (spLength > 1) {
					spU2 = Integer.parseInt(spString.substring(spLength - 2));
				}
				// The complement 100 - 40 = 60 gives the first check digit from its last digit (0)
				// and the second from 60 % 11 = 5. So 1234567805 passes.
				String complemento = String.valueOf(100 - spU2);
				int primaCifra = Integer.parseInt(complemento
						.substring(complemento.length() - 1));
				int secondaCifra = Integer.parseInt(complemento) % 11;
				// A remainder of 10 is written as 1, so the pair always has two single digits.
				if (secondaCifra == 10) {
					secondaCifra = 1;
				}
				String controCodice = new StringBuffer(String.valueOf(Integer
						.toString(primaCifra))).append(
						Integer.toString(secondaCifra)).toString();
				// When the last two digits of the sum are 00, the complement is 100, and if the
				// declared pair is 00 or 01 the expected pair is set to 00 before the comparison.
				if (complemento.equals("100")
						&& (controcodiceDic.equals("00") || controcodiceDic
								.equals("01")))
					controCodice = "00";
				// Any other mismatch raises 6352 at the incoherent-data severity, showing the
				// original value rather than the padded one.
				if (!controCodice.equals(controcodiceDic)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
							codFiscDichiarante, "6352", codCampoInail,
							valoreCampo, "", "", cfPerc);
				}
			}
		}

		return rc;
	}


	/**
	 * Static format check of a transmission protocol of 17 characters and its progressive of 6. It
	 * returns true when both are well formed, or when both are empty. It reads no instance state,
	 * only BaseTelem.currentSystem.
	 */
	public static boolean controlloProtocolloTelematico(String protocollo,
			String progr_dich, String annoDich) {

		boolean protOK = true;
		String data_invio = "";
		String ora_invio = "";
		String min_invio = "";
		String sec_invio = "";
		String num_invio = "";

		boolean protAss = false;

		// On system 0, with both inputs at full length, a protocol of all zeros or a progressive
		// of all zeros is rejected here. This happens before the zero-protocol exemption below can
		// apply.
		if (protocollo.trim().length() == 17
				&& progr_dich.trim().length() == 6
				&& BaseTelem.currentSystem == 0) {
			if (protocollo.equals("00000000000000000")
					|| progr_dich.equals("000000")) {
				return false;
			}
		}

		// Full-length protocols are parsed; an all-zero one is only marked as protAss and is not
		// parsed.
		if (protocollo.trim().length() == 17) {
			if (protocollo.equals("00000000000000000")) {
				protAss = true;
			} else {
				// Characters 4-5, then 2-3, then the literal 20, then 0-1 form the eight-character
				// value that must be numeric, not all zero, not zeros followed by annoDich, and
				// accepted by Util.controlloData.
				data_invio = new StringBuffer(protocollo.substring(4, 6))
						.append(protocollo.substring(2, 4)).append("20").append(
								protocollo.substring(0, 2)).toString();
				// Characters 6-7, 8-9 and 10-11 are range-checked as numbers, and 12-16 must be
				// numeric and non-zero.
				ora_invio = protocollo.substring(6, 8);
				min_invio = protocollo.substring(8, 10);
				sec_invio = protocollo.substring(10, 12);
				num_invio = protocollo.substring(12, 17);

				if (!Util.isNumericoAssoluto(data_invio)
						|| data_invio.equals("00000000")
						|| data_invio.equals(new StringBuffer("0000").append(
								annoDich).toString())
						|| !Util.controlloData(data_invio)) {
					protOK = false;

				} else {
					// The first numeric field may reach 47, the next two 59. The nested else chain
					// stops at the first failure, but each failure only sets protOK to false.
					if (!Util.isNumericoAssoluto(ora_invio)
							|| (Util.valoreDouble(ora_invio) > 47)) {
						protOK = false;
					} else {
						if (!Util.isNumericoAssoluto(min_invio)
								|| (Util.valoreDouble(min_invio) > 59)) {
							protOK = false;
						} else {
							if (!Util.isNumericoAssoluto(sec_invio)
									|| (Util.valoreDouble(sec_invio) > 59)) {
								protOK = false;
							} else {
								if (!Util.isNumericoAssoluto(num_invio)
										|| Util.valoreDouble(num_invio) == 0) {
									protOK = false;
								}
							}
						}
					}
				}
			}
		} else {
			// An empty protocol is marked protAss like the all-zero one; any other length fails.
			if (protocollo.trim().length() == 0) {
				protAss = true;
			} else {
				protOK = false;
			}
		}
		// A six-character progressive must be numeric, and may be all zeros only when protAss is
		// set.
		if (progr_dich.trim().length() == 6) {
			if (!Util.isNumericoAssoluto(progr_dich)
					|| (progr_dich.equals("000000") && !protAss)) {
				protOK = false;
			}
		} else {
			// An empty progressive is accepted only together with protAss; any other length fails.
			if (!(progr_dich.trim().length() == 0)) {
				protOK = false;
			} else {
				if (!protAss)
					protOK = false;
			}
		}

		// Example: an empty protocol and an empty progressive give protAss true and nothing
		// failing, so the method returns true.
		return protOK;

	}

	public int controllaPeriodo(String quadro, String riga, String modulo,
			String colonnaTributo, boolean isSanzione, int rc) {

		// The period is always column 001 of the row, e.g. SQ003001 plus module.
		String codCampoCorrente = new StringBuffer(quadro).append(riga).append(
				"001").append(modulo).toString();
		String valoreCampoCorrente = S(codCampoCorrente);
		int lengthValCampoCorrente = valoreCampoCorrente.length();

		boolean quadroSQ = quadro.equals("SQ");
		boolean quadroST = quadro.equals("ST");
		boolean quadroRZ = quadro.equals("RZ");

		// A non-zero value that is neither 4 nor 6 characters raises 1016, carrying record field 2
		// as the declarant code instead of codFiscDichiarante.
		if (!valoreCampoCorrente.equals("0")
				&& lengthValCampoCorrente != 4
				&& lengthValCampoCorrente != 6) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1016",
					codCampoCorrente, valoreCampoCorrente, "", "", "");
		}

		// A four-character value, or a six-character one starting with 00, is treated as a year
		// only. SQ then allows it just for sanctions in the listed years (6116), non-sanctions
		// always raise 6246, and other quadri raise 1015.
		if ((valoreCampoCorrente.length() == 6
				&& valoreCampoCorrente.substring(0, 2).equals("00")) || valoreCampoCorrente.length() == 4) {

			int len = 0;
			String anno = "";

			// For six characters the last four are the year; a four-character value is the year
			// itself.
			if (valoreCampoCorrente.length() == 6) {
				len = valoreCampoCorrente.length() - 4;
				anno = valoreCampoCorrente.substring(len);
			}

			if (valoreCampoCorrente.length() == 4)
				anno = valoreCampoCorrente;

			if (quadroSQ) {
				if (isSanzione && !anno.equals("2004") && !anno.equals("2005")) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
							codFiscDichiarante, "6116", codCampoCorrente,
							valoreCampoCorrente, "", "", "");
				}
				// For SQ, a year-only period outside sanctions is always reported, whatever the
				// year.
				if (!isSanzione) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
							codFiscDichiarante, "6246", codCampoCorrente,
							valoreCampoCorrente, "", "", "");
				}
			} else {
				// Non-SQ quadri reject every year-only form with 1015.
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						codFiscDichiarante, "1015", codCampoCorrente,
						valoreCampoCorrente, "", "", "");
			}

		}

		// Six-character periods are split into a two-digit count and a four-character year. A
		// first pair above 12, or a year outside the list coded for the quadro (RZ, SQ, ST),
		// raises 1015. A year-only SQ value starting with 00 is also re-examined here.
		if (valoreCampoCorrente.length() == 6) {

			double mesi = Util.valoreDouble(valoreCampoCorrente.substring(0, 2));
			String annoCorr = valoreCampoCorrente.substring(2, 6);

			if (quadroRZ
					&& (mesi > 12 || (!annoCorr.equals("2004") && !annoCorr.equals("2005")
							&& !annoCorr.equals("2006")))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						codFiscDichiarante, "1015", codCampoCorrente,
						valoreCampoCorrente, "", "", "");
			}

			if (quadroSQ
					&& (mesi > 12 || (!annoCorr.equals("2004") && !annoCorr
							.equals("2005")))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						codFiscDichiarante, "1015", codCampoCorrente,
						valoreCampoCorrente, "", "", "");
			}

			if (quadroST && (mesi > 12 || !annoCorr.equals("2005"))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						codFiscDichiarante, "1015", codCampoCorrente,
						valoreCampoCorrente, "", "", "");
			}

		}

		// The rc passed in is extended and returned, so the caller's running code carries through
		// this method.
		return rc;
	}


	public void inserisciCampo(String codice, String valore) 
	{
		// On system 0 every field is written.
		if (BaseTelem.currentSystem == 0) {
			dich.scriviValoreCampo(codice, valore);
		} else {
			// Elsewhere only codes starting with X, Y or Z are written. An empty code throws
			// StringIndexOutOfBoundsException from charAt(0).
			if (codice.charAt(0) == 'X' || codice.charAt(0) == 'Y'
					|| codice.charAt(0) == 'Z') {
				dich.scriviValoreCampo(codice, valore);
			}
		}
	}

	public void inserisciCampo(String codice, double valore) 
	{
		String valoreNum = "";

		// Nothing is written outside system 0.
		if (BaseTelem.currentSystem == 0) 
		{
			if (valore != 0) 
			{
				// A non-zero value is rounded to two decimals and formatted with Util.format
				// before writing; zero is written as the double 0.0.
				valoreNum = Util.format(Util.arrotondaDecimali(valore, 2));
				dich.scriviValoreCampo(codice, valoreNum);
			} 
			else
				dich.scriviValoreCampo(codice, 0.0);
		}
	}

	private boolean isDateCongruenti(String data1, String data2) 
	{
		int dataInizio = 0;
		int dataFine = 0;

		// Each eight-character value is rebuilt from characters 4-7, 2-3 and 0-1, so the part at
		// the end weighs most in the integer comparison.
		if(data1.length() == 8)										
		{
			dataInizio = Integer.parseInt(new StringBuffer(data1.substring(4, 8))
			.append(data1.substring(2, 4)).append(data1.substring(0, 2))
			.toString());
		}
		// Values of any other length count as 0. So both missing gives true, and a present start
		// with a missing end gives false.
		if(data2.length() == 8)										
		{
			dataFine = Integer.parseInt(new StringBuffer(data2.substring(4, 8))
					.append(data2.substring(2, 4)).append(data2.substring(0, 2))
					.toString());
		}
		// Equal values are congruent.
		if (dataFine >= dataInizio)
			return true;
		return false;
	}
	
	private boolean isAnnotazionePresente(String annotazione, int primaRiga, int maxRighe, String modulo)
	{
		String riga ="";
		String colonna ="";
		
		// Rows primaRiga to maxRighe inclusive; callers pass the same row twice to test a single
		// row.
		for(int r = primaRiga; r <= maxRighe; r++)
		{
			riga = Util.formNum(3, r);
			
			// Columns 166 to 183 of quadro DB, eighteen in all; the first exact match ends the
			// scan.
			for(int col = 166; col <= 183; col++)
			{
				colonna = Util.formNum(3,col);
				// Always reads quadro DB, whatever section the caller is checking.
				if(S(new StringBuffer("DB").append(riga).append(colonna).append(modulo).toString()).equals(annotazione))
					return true;
			}
		}
		
		return false;
	}
	

	public int liquida() {

		int rc = 0;
		String modulo = "";
		int numMinMod = 0;
		int numMaxMod = 0;
		int indmod = 0;

		// controlli is true only on system 1. It enables the sequence and percipiente checks in
		// AU, DA and ST, and switches several checks to their field-level or row-level form.
		controlli = BaseTelem.currentSystem == 1;

		// Clears the shared assistance flag in Costanti that liquidaAssistenza sets. The instance
		// field assistenza is not touched and keeps any earlier value.
		Costanti.ASSISTENZA = false;

		// The cast to DicElement is needed for size(). An empty declaration returns 0 with no
		// diagnostics.
		if (((DicElement) dich).size() == 0) {
			return rc;
		}

		// Suppliers of type 7 or 8 skip every check and get rc 0.
		if (tipoFornitore == 7 || tipoFornitore == 8) {
			return rc;
		}

		// Modules run from dich.firstModulo to dich.maxModuli. This differs from this class's
		// maxModuli, which looks only at the S quadri.
		numMinMod = dich.firstModulo();

		numMaxMod = dich.maxModuli();

		// sostPNF is true when the declarant code is all digits and record field 15 is non-blank.
		// liquidaDBTfr and liquidaVersamentiSQ read it to allow columns that otherwise raise 6276,
		// 6277 or 6241.
		if (Util.isNumericoAssoluto(codFiscDichiarante)
				&& BS(15).trim().length() != 0)
			sostPNF = true;
		else
			sostPNF = false;

		for (indmod = numMinMod; indmod <= numMaxMod; indmod++) 
		{
			// Module numbers become eight-digit zero-padded strings, e.g. 3 becomes 00000003. This
			// is the suffix of every field code built by the methods called below.
			modulo = Util.formNum(8, indmod);

			boolean esisteDA = dich.esisteQuadroModulo("DA", modulo);
			boolean esisteDB = dich.esisteQuadroModulo("DB", modulo);
			boolean esisteDC = dich.esisteQuadroModulo("DC", modulo);
			boolean esisteDD = dich.esisteQuadroModulo("DD", modulo);
			// True when any employee section (DB, DC or DD) is in this module.
			boolean esisteLavDip = esisteDB || esisteDC || esisteDD;

			// Employee sections without DA raise 6013 at confirmation severity. liquidaDA still
			// runs below, so cfDip is refreshed for this module even without DA.
			if (!esisteDA && esisteLavDip)
				rc = Diagnostici.DIA(rc, codGravConferma,
						codFiscDichiarante, "6013", "DA", "", "");

			// liquidaDA must run before DB, DC and DD. It stores cfDip, which they attach to every
			// diagnostic, and it records prevModDip for the next module's sequence check.
			if (esisteDA || esisteLavDip)
				rc = Util.aggRc(rc, liquidaDA(modulo));

			// DB is checked twice: the fiscal columns first, then the end-of-service columns row
			// by row.
			if (esisteDB) {
				rc = Util.aggRc(rc, liquidaDBFiscali(modulo));
				rc = Util.aggRc(rc, liquidaDBTfr(modulo));
			}

			if (esisteDC)
				rc = Util.aggRc(rc, liquidaDC(modulo));

			if (esisteDD)
				rc = Util.aggRc(rc, liquidaDD(modulo));

			// AU comes after the D quadri and before the S quadri. Its counters
			// numCertLavoroAutonomo and prevModAU feed liquidaRecBSezFirma and the next AU module.
			if (dich.esisteQuadroModulo("AU", modulo))
				rc = Util.aggRc(rc, liquidaAU(modulo));

			// Each S quadro is independent of the others here. Some add their present row count to
			// varGlob totals that isInternetFile reads.
			if (dich.esisteQuadroModulo("SF", modulo))
				rc = Util.aggRc(rc, liquidaSF(modulo));

			if (dich.esisteQuadroModulo("SG", modulo))
				rc = Util.aggRc(rc, liquidaSG(modulo));

			if (dich.esisteQuadroModulo("SH", modulo))
				rc = Util.aggRc(rc, liquidaSH(modulo));

			if (dich.esisteQuadroModulo("SI", modulo))
				rc = Util.aggRc(rc, liquidaSI(modulo));

			if (dich.esisteQuadroModulo("SK", modulo))
				rc = Util.aggRc(rc, liquidaSK(modulo));

			if (dich.esisteQuadroModulo("SL", modulo))
				rc = Util.aggRc(rc, liquidaSL(modulo));

			if (dich.esisteQuadroModulo("SM", modulo))
				rc = Util.aggRc(rc, liquidaSM(modulo));

			if (dich.esisteQuadroModulo("SO", modulo))
				rc = Util.aggRc(rc, liquidaSO(modulo));

			if (dich.esisteQuadroModulo("SP", modulo))
				rc = Util.aggRc(rc, liquidaSP(modulo));

			if (dich.esisteQuadroModulo("SQ", modulo))
				rc = Util.aggRc(rc, liquidaSQ(modulo));

			if (dich.esisteQuadroModulo("SR", modulo))
				rc = Util.aggRc(rc, liquidaSR(modulo));

			// liquidaST writes prospST and prevModST for 77S, which liquidaRecBSezFirma and the
			// next ST module read.
			if (dich.esisteQuadroModulo("ST", modulo))
				rc = Util.aggRc(rc, liquidaST(modulo));

			// SX is checked once, on loop module 1 when module 00000001 has SX. SX on any other
			// module raises 1053 at field SX instead.
			if (dich.esisteQuadroModulo("SX", "00000001") && indmod == 1)
				rc = Util.aggRc(rc, liquidaSX());
			if (dich.esisteQuadroModulo("SX", modulo) && indmod != 1)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						BS(2), "1053", "SX", "", "");
		}

		// For 77S the sign-off checks run only when the declaration's lastModulo flag is set. By
		// then varGlob holds counters from every module.
		if (TIPO_MODELLO.equals("77S"))
			if (((Dichiarazione77S07) dich).lastModulo) {
				rc = Util.aggRc(rc, liquidaRecBSezFirma());
			}

		return rc;
	}


  /**
   * Assistance entry that checks a single quadro of a single module. Unlike liquida, it first sets
   * codFiscDichiarante from record field 2, CODWARNING to 4, both severities and sostPNF. It then
   * calls the matching method only if that quadro exists in that module; every return code is
   * discarded.
   */
  public void liquidaAssistenza(String quadro, String modulo) {

    // assistenza is true on systems 0 and 3. Several methods then add checks (6305 in DA, 6348 in
    // SI, the SX and TT quadro checks) or swap the severity of code-coherence and total checks.
    assistenza = (BaseTelem.currentSystem == 0 ||
                  BaseTelem.currentSystem == 3);
    // Sets the shared Costanti flag that liquida clears at its start.
    Costanti.ASSISTENZA = true;
    codFiscDichiarante = BS(2).trim();
    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    // Confirmation severity is 8 when flagConferma is set and 14 otherwise. liquidaTRecB and
    // liquidaUnico make the same choice from record field 8 instead.
    codGravConferma = flagConferma ? 8 : 14;

    // dichiarante con codice fiscale numerico e campo 15 valorizzato
    if (Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    if (quadro.equals("AN")) {
      // Quadro AN runs the record B checks.
      liquidaTRecBAssistenza();
    }

    // modulo DA
    if (quadro.equals("DA") && dich.esisteQuadroModulo("DA", modulo)) {
      // DA is not run ahead of DB, DC or DD here. Those methods use the cfDip left by whichever
      // liquidaDA call ran last.
      liquidaDA(modulo);
    }

    // modulo DB
    if (quadro.equals("DB") && dich.esisteQuadroModulo("DB", modulo)) {
      // Both DB passes, in the same order as in liquida.
      liquidaDBFiscali(modulo);
      liquidaDBTfr(modulo);
    }

    // modulo DC
    if (quadro.equals("DC") && dich.esisteQuadroModulo("DC", modulo)) {
      liquidaDC(modulo);
    }

    // modulo DD
    if (quadro.equals("DD") && dich.esisteQuadroModulo("DD", modulo)) {
      liquidaDD(modulo);
    }

    // quadro AU
    if (quadro.equals("AU") && dich.esisteQuadroModulo("AU", modulo)) {
      liquidaAU(modulo);
    }

    // quadro SF
    if (quadro.equals("SF") && dich.esisteQuadroModulo("SF", modulo)) {
      liquidaSF(modulo);
    }

     // quadro SG
    if (quadro.equals("SG") && dich.esisteQuadroModulo("SG", modulo)) {
      liquidaSG(modulo);
    }
    
     // quadro SH
    if (quadro.equals("SH") && dich.esisteQuadroModulo("SH", modulo)) {
      liquidaSH(modulo);
    }

    // quadro SI
    if (quadro.equals("SI") && dich.esisteQuadroModulo("SI", modulo)) {
      liquidaSI(modulo);
    }

    // quadro SK
    if (quadro.equals("SK") && dich.esisteQuadroModulo("SK", modulo)) {
      liquidaSK(modulo);
    }

    // quadro SL
    if (quadro.equals("SL") && dich.esisteQuadroModulo("SL", modulo)) {
      liquidaSL(modulo);
    }

    // quadro SM
    if (quadro.equals("SM") && dich.esisteQuadroModulo("SM", modulo)) {
      liquidaSM(modulo);
    }
    
    // quadro SO
    if (quadro.equals("SO") && dich.esisteQuadroModulo("SO", modulo)) {
      liquidaSO(modulo);
    }
    
    // quadro SP
    if (quadro.equals("SP") && dich.esisteQuadroModulo("SP", modulo)) {
      liquidaSP(modulo);
    }     
    
    // quadro SQ
    if (quadro.equals("SQ") && dich.esisteQuadroModulo("SQ", modulo)) {
      liquidaSQ(modulo);
    }
    
    // quadro SR
    if (quadro.equals("SR") && dich.esisteQuadroModulo("SR", modulo)) {
      liquidaSR(modulo);
    }

     // quadro ST
    if (quadro.equals("ST") && dich.esisteQuadroModulo("ST", modulo)) {
       liquidaST(modulo);
    }

    // quadro SX

    if (quadro.equals("SX") &&
        dich.esisteQuadroModulo("SX", "00000001")) {
        // SX is looked up on module 00000001, whatever module was passed.
        liquidaSX();
    }

    // quadro TT

    if (quadro.equals("TT")) {
        // TT has no module condition; liquidaTT reads module 00000001 fields and record B.
        liquidaTT();
    }

  }
/**
 * Checks the identity block of one recipient row: columns 001 to 010 plus the foreign-state column
 * (011 for SF, SK, SL and SO; 017 for AU). The checks that run depend on the quadro; SR gets a
 * mandatory 001 and its own province rule. cfPerc is attached to every diagnostic.
 */
private int liquidaAnaPerc(String quadro, String riga, String modulo,
                               String cfPerc) {

    int rc = 0;
    String colStatoEstero = "";
    // cfcampo is column 001 of the row; further down it detects a row without a code.
    String cfcampo = quadro + riga + "001" + modulo;

    if (quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "001", modulo,
                                            cfPerc, this.codGravDatiIncoerenti));
    }
    // colStatoEstero stays empty for SR; only the quadri in the next test use it.
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") ) {
      colStatoEstero = "011";
    } else {
      if (quadro.equals("AU")) {
        colStatoEstero = "017";
      }
    }
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") ||
        quadro.equals("AU")) {
      boolean esisteStatoEstero = dich.esisteCampo(quadro, riga,
          colStatoEstero, modulo);
      String campo = quadro + riga + "001" + modulo;
      // 6024 when neither the foreign state nor column 001 is present.
      if (!esisteStatoEstero && !dich.esisteCampo(campo))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                             this.codFiscDichiarante,
                             "6024", campo, S(campo), "", "",
                             cfPerc);

    }
    // Column 002 is mandatory for every quadro that calls this method.
    if (quadro.equals("AU") || quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL")
          || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "002", modulo,
                                            cfPerc, this.codGravDatiIncoerenti));
      // A non-empty, non-numeric cfPerc makes columns 003 to 006 mandatory and enables the
      // cross-check below.
      if (!cfPerc.equals("") && !Util.isNumericoAssoluto(cfPerc)) {
        String colonna = "";
        for (int col = 3; col <= 6; col++) {
          colonna = Util.formNum(3, col);
          rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, colonna, modulo,
                                                cfPerc, this.codGravDatiIncoerenti));
        }
        String campo = quadro + riga + "007" + modulo;
        String campo1 = quadro + riga + "005" + modulo;
        int codErrore = 0;
        // In assistance, mismatches use the incoherent-data severity; otherwise the confirmation
        // severity.
        if (this.assistenza)
          codErrore = this.codGravDatiIncoerenti;
        else
          codErrore = this.codGravConferma;
        // The cross-check runs only when 007 is neither EE nor 0 and 005 is positive. 005 is
        // sliced at characters 4-8, 2-4 and 0-2, so a shorter value throws
        // StringIndexOutOfBoundsException.
        if (!this.S(campo).trim().equals("EE") &&
              !this.S(campo).trim().equals("0")) {
          if (this.L(campo1) > 0) {
            CF c = new CF(this.S(quadro+riga+"001"+modulo),
                          this.S(quadro+riga+"002"+modulo),
                          this.S(quadro+riga+"003"+modulo),
                          this.S(quadro+riga+"005"+modulo).substring(4, 8),
                          Integer.parseInt(this.S(quadro+riga+"005"+modulo).substring(2, 4)),
                          Integer.parseInt(this.S(quadro+riga+"005"+modulo).substring(0, 2)),
                          this.S(quadro+riga+"004"+modulo));
           // Return codes 5, 6 and 7 map to 6119 on 002, 6120 on 003 and 6121 on 005. Other return
           // codes raise nothing here.
           if (c.getCfCodiceRitorno() == 5) {
             rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6119", quadro+riga+"002"+modulo,
                                  S(quadro+riga+"002"+modulo), "", "", cfPerc);
           }
           if (c.getCfCodiceRitorno() == 6) {
              rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6120", quadro+riga+"003"+modulo,
                                  S(quadro+riga+"003"+modulo), "", "", cfPerc);
           }
           if (c.getCfCodiceRitorno() == 7) {
              rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6121", quadro+riga+"005"+modulo,
                                  S(quadro+riga+"005"+modulo), "", "", cfPerc);
           }
          }
        }
      }
      // Without 001, any of 003-006 requires all of 002-006; otherwise 6220 is raised on the whole
      // row, with the column written as three spaces.
      if (!dich.esisteCampo(cfcampo)) {
        if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"003", "004",
                                     "005", "006"}, modulo)) {
          if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {"002",
                                        "003", "004", "005", "006"}, modulo, true))
            rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                                 this.codFiscDichiarante,
                                 "6220", quadro + riga + "   " + modulo, "", "", "",
                                 cfPerc);
        }
      }
    }
    // Column 008 is mandatory at confirmation severity for SK, SL, SO and SR, whatever the foreign
    // state.
    if (quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                                            cfPerc, this.codGravConferma));
    }

    // AU and SF need 008 only when their foreign-state column is empty. liquidaAU additionally
    // raises 6024 for AU in the same case.
    if ((quadro.equals("AU") || quadro.equals("SF")
         ) && !dich.esisteCampo(quadro, riga, colStatoEstero, modulo)) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                                            cfPerc, this.codGravConferma));
    }

    // SF, SK, SL, SO: controllo provincia e indirizzo rispetto allo stato estero
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO")) {
      // trovato records whether the foreign state is filled; the province and address rules below
      // branch on it.
      boolean trovato = false;
      String campoPR = "";
      trovato = dich.esisteCampo(quadro, riga, colStatoEstero, modulo);
      campoPR = quadro + riga + "009" +
            modulo;
      // A domestic row needs a province in 009 other than EE (6029). A foreign row must not carry
      // a province other than EE or 0 (6025). A domestic row also needs the address in 010 (6024).
      if (!trovato &&
          (!dich.esisteCampo(campoPR) ||
           (S(campoPR).trim().equals("EE"))))
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante, "6029",
                             campoPR,
                             S(campoPR), "", "",
                             cfPerc);


      if (trovato && dich.esisteCampo(campoPR) &&
          !S(campoPR).trim().equals("EE") &&
            !S(campoPR).trim().equals("0"))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6025",
                               campoPR,
                               S(campoPR), "", "",
                               cfPerc);

       // controllo indirizzo
      String campoIndirizzo = quadro + riga + "010" +
            modulo;

      if (!trovato && !dich.esisteCampo(campoIndirizzo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campoIndirizzo,
                               S(campoIndirizzo), "", "",
                               cfPerc);

    }
    // SR has no foreign-state column. Instead, a 009 other than EE, PL, ZA or FU makes 010
    // mandatory.
    if (quadro.equals("SR")) {
      String campo = quadro + riga + "009" + modulo;
          if (dich.esisteCampo(campo) && !S(campo).equals("EE") &&
              !S(campo).equals("PL") && !S(campo).equals("ZA") &&
              !S(campo).equals("FU")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "010", modulo,
                                                  cfPerc, this.codGravConferma));
      }
      
      
    }
    return rc;
  }
  /**
   * Lighter variant of liquidaAnaPerc that adds SG to the quadri and uses confirmation severity
   * throughout.
   */
  private int liquidaAnaPercBanchePoste(String quadro, String riga, String modulo,
                                                   String cfPerc) {
    int rc = 0;
   
    // cfPerc is trimmed first, so surrounding blanks do not affect Util.isNonValorizzato or
    // Util.controlloCF.
    cfPerc = cfPerc.trim();
    
    // Column 002 is demanded only when cfPerc is empty or fails Util.controlloCF.
    if (Util.isNonValorizzato(cfPerc) || !Util.controlloCF(cfPerc)) {
        if (quadro.equals("SF") || quadro.equals("SG")|| 
                quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "002", modulo,
                    cfPerc, this.codGravConferma));
            } else if (quadro.equals("SF") || quadro.equals("SG")|| quadro.equals("SK") || quadro.equals("SL") 
                    || quadro.equals("SO") || quadro.equals("SR")) {
                if (!Util.isNumericoAssoluto(cfPerc)) {
                    String colonna = "";
                    for (int col = 3; col <= 6; col++) {
                        colonna = Util.formNum(3, col);
                        rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, colonna, modulo,
                                cfPerc, this.codGravConferma));
                    }
                }
            }
        }
    // Column 008 is mandatory for all six quadri.
    if (quadro.equals("SF") || quadro.equals("SG") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                      cfPerc, this.codGravConferma));
    }
    
    // SF, SK, SL, SO: controllo provincia e indirizzo rispetto allo stato estero
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO")) {
      boolean trovato = false;
      // 011 is the foreign-state column here for SF, SK, SL and SO. Unlike liquidaAnaPerc, an EE
      // province on a domestic row is not reported, and the diagnostics carry no field value.
      trovato = dich.esisteCampo(quadro, riga, "011", modulo);
      String campo = quadro + riga + "009" +
            modulo;
      if (!trovato &&
          !dich.esisteCampo(campo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campo,
                               "", "", "",
                               cfPerc);

      // A foreign row with a province other than EE or 0 raises 6025.
      if (trovato && dich.esisteCampo(campo) &&
          !S(campo).trim().equals("EE") &&
            !S(campo).trim().equals("0"))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6025",
                               campo,
                               "", "", "",
                               cfPerc);

       // controllo indirizzo
      campo = quadro + riga + "010" +
            modulo;

      if (!trovato && !dich.esisteCampo(campo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campo,
                               "", "", "",
                               cfPerc);

    }
   // SG, SR: campo 010 obbligatorio se il campo 009 è diverso da EE, PL, ZA, FU
    if (quadro.equals("SG") || quadro.equals("SR")) {
        // Same 009/010 rule as SR in liquidaAnaPerc, applied to SG as well.
        String campo = quadro + riga + "009" + modulo;
        if (dich.esisteCampo(campo) && !S(campo).equals("EE") &&
              !S(campo).equals("PL") && !S(campo).equals("ZA") &&
              !S(campo).equals("FU")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "010", modulo,
                                                  cfPerc, this.codGravConferma));
      }
    }
    return rc;
  }
 /**
  * Checks a representative block whose eleven column codes come in col. Position 0 is the code, 1
  * the surname or name, 2-5 personal data (4 is also the eight-character date), 6 is tested for
  * EE/0 before the cross-check, 7 and 9 are mandatory, 8 is the province and 10 the column that
  * can replace the province. For SF, col is 020-030, so col[8] is 028 and col[10] is 030.
  */
 private int liquidaAnaRapr(String quadro, String riga,
                                          String[] col, String modulo,
                                          String cfPerc) {

    int rc = 0;
    String prov = "";
    String data = "";
    String codFisc = "";
    // Field codes are built once from col; cf and cognDenom are the only ones kept in variables.
    String cf = quadro + riga + col[0] + modulo;
    String cognDenom = quadro + riga + col[1] + modulo;
    boolean esisteCognDenom = dich.esisteCampo(cognDenom);
    int codErrore = 0;
    
    // Callers enter only when at least one of the eleven columns is present, so a missing col[1]
    // means a partly filled block. It raises 1016 at incoherent-data severity.
    if (!dich.esisteCampo(cognDenom)) {
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                           this.codFiscDichiarante,
                           "1016", cognDenom, "", "", "", cfPerc);
    }
    // controlli se cognome/denominazione è presente
    if (esisteCognDenom) {
      // For a non-numeric code, col[2] to col[5] must all be present (esistenzaTuttiCampi with
      // true), else 6049 on the whole row.
      if (!(Util.numerico(S(cf))))
        if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {
                                      col[2], col[3], col[4], col[5]}, modulo, true))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6049", quadro + riga + "   " + modulo, "", "", "",
                               cfPerc);
      // col[7] is mandatory whenever col[1] is present.
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col[7], modulo,
                                            cfPerc, this.codGravConferma));
      // controllo presenza provincia
      prov = quadro + riga + col[8] + modulo;
      // A missing or EE province raises 6029 only if col[10] is also absent.
      if (!dich.esisteCampo(prov) || (S(prov).trim().equals("EE"))) {
        if (!dich.esisteCampo(quadro,  riga,  col[10],  modulo))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6029", quadro + riga + col[8] + modulo,
                               "", "", "",
                               cfPerc);
     }
     // col[9] is also mandatory whenever col[1] is present.
     rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col[9], modulo,
                                            cfPerc, this.codGravConferma));

    }
    // se sono presenti dati anagrafici deve essere presente anche il cognome/denominazione
    if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] {
                                 col[2], col[3], col[4], col[5]}, modulo)) {
      // Any personal data without the full set col[1] to col[5] gives 6219 at row level.
      if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {
                                    col[1], col[2], col[3], col[4], col[5]}, modulo, true))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6219", quadro + riga + "   " + modulo, "",
                               "", "", cfPerc);
    }
    {
       // The cross-check works on col[6], col[4] and col[0].
       prov = quadro + riga + col[6] + modulo;
       data = quadro + riga + col[4] + modulo;
       codFisc = quadro + riga + col[0] + modulo;
       // Outside assistance, code mismatches here are only warnings (CODWARNING), not confirmation
       // severity as in liquidaAnaPerc.
       if (this.assistenza)
         codErrore = this.codGravDatiIncoerenti;
       else
         codErrore = CODWARNING;
       // The cross-check needs col[6] not EE or 0, a positive col[4] and a present col[0]. col[4]
       // must then be at least eight characters long.
       if (!this.S(prov).trim().equals("EE") &&
                 !this.S(prov).trim().equals("0")) {
         if (this.L(data) > 0) {
           if (dich.esisteCampo(codFisc)) {
             CF c = new CF(this.S(quadro+riga+col[0]+modulo),
                           this.S(quadro+riga+col[1]+modulo),
                           this.S(quadro+riga+col[2]+modulo),
                           this.S(quadro+riga+col[4]+modulo).substring(4, 8),
                           Integer.parseInt(this.S(quadro+riga+col[4]+modulo).substring(2, 4)),
                           Integer.parseInt(this.S(quadro+riga+col[4]+modulo).substring(0, 2)),
                           this.S(quadro+riga+col[3]+modulo));
             // Return codes 1 to 4 raise 1013 on col[0]; 5, 6 and 7 raise 6119, 6120 and 6121 on
             // col[1], col[2] and col[4].
             if (c.getCfCodiceRitorno() > 0  && c.getCfCodiceRitorno() < 5 ) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "1013", quadro+riga+col[0]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 5) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6119", quadro+riga+col[1]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 6) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6120", quadro+riga+col[2]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 7) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6121", quadro+riga+col[4]+modulo,
                                    "", "",
                                    "", cfPerc);
             }
           }
         }
       }
     }
     return rc;
  }

/**
 * 
 * Oggetto che gestisce le informazioni per il ricalcolo del modello 770 e per
 * la trasmissione telematica delle dichiarazioni.
 * 
 */
	/**
	 * il modulo è quello elaborato
	 */
	private int liquidaAU(String modulo){
		// Checks one AU module: header checks, the recipient identity on row 001, every row up to
		// the highest present for columns 018-038, and module-level rules. It then adds one to
		// numCertLavoroAutonomo and records prevModAU. cfPerc is AU001001, with a value of 0
		// treated as empty.
		int rc = 0;
		String quadro = "AU";
		String riga = "";
		String quadroRiga = "";
		String cf =  S("AU001001" + modulo);
		String cfPerc = cf.equals("0") ? "" : cf;
		String valCausale = "";
		boolean esisteRigo1 = false;
		boolean sommeErogate = false;
		boolean trovato18 = false;
		long valoreAnno = 0L;
		long somma, somma30, somma24;

		// The cast needs dich to be a Dichiarazione77S07; any other type throws
		// ClassCastException. The same cast recurs in DA, DB, DC, ST and SX.
		Dichiarazione77S07 dichS = (Dichiarazione77S07) dich;
		int modCorrente = Integer.parseInt(modulo);
		// Local row bound that shadows the field of the same name.
		int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);

		// --- Controllo  8b) e 9b) 
		if (controlli){
			// B82 and B83 are record B fields read as long. They govern both the module-sequence
			// check and the operation-type checks below.
			long B82 = BL(82);
			long B83 = BL(83);
			// With AI(7) at most 1 and B82, B83 both zero, each AU module must follow the previous
			// one. Module 5 after module 3 raises 6345, because prevModAU holds 3, not 4.
			if (AI(7) <= 1 && B82 == 0 && B83 == 0 && (modCorrente-1) != varGlob.ricavaImporto("prevModAU"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6345", "AU      "+modulo, modulo,"", "", cfPerc); 
		
			// --- Controllo data di cessazione 8b) e 9 b) 
			char tipoOp = ((Dichiarazione77S07)dich).operazione;
			// B82 or B83 set with a blank operazione raises 6100. Either of them zero with a
			// non-blank operazione raises 6040, so a non-blank operation needs both set.
			if ((B82 != 0 || B83 != 0) && tipoOp == ' ')
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "AU      "+modulo, "", "", "", cfPerc);
			 
			if ((B82 == 0 || B83 == 0) &&  tipoOp != ' ')
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "AU      "+modulo, "", "", "", cfPerc);

			// --- Controllo  CF percipiente (sigla AU) in quadri successivi
			String cfParteFissa = ((Dichiarazione77S07)(dich)).percipiente;
			// A non-empty percipiente from the declaration must equal this module's cfPerc (6343).
			if (!((Dichiarazione77S07)(dich)).percipiente.equals("") && !((Dichiarazione77S07)(dich)).percipiente.equals(cfPerc))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6343", "AU      "+modulo, cfParteFissa, "", "", cfPerc);
		}
		// --- FINE Controlli Diagnostici

		rc = Util.aggRc(rc,confrontaCF(quadro,modulo, cfPerc,"000000"));

		// The AU foreign state is column 017 of row 001; it decides whether 008 is required.
		boolean isEstero = dich.esisteCampo(quadro, "001", "017", modulo);
		String codCampoCorrente = "AU001001" + modulo;

		// Runs the shared identity checks after the code comparison, so both report on the same
		// cfPerc.
		rc = Util.aggRc(rc,liquidaAnaPerc(quadro, "001", modulo,cfPerc));

		// # diagnostico: campo 008 obbligatorio solo se non estero [OB 6024]
		if (!isEstero && !dich.esisteCampo("AU", "001", "008", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6024", "AU001008" + modulo, "", "", "", cfPerc);

		// 016 without 015 raises 6252; any of 014-016 without 017 raises 6267.
		if (dich.esisteCampo("AU", "001", "016", modulo) && !dich.esisteCampo("AU", "001", "015", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6252", "AU001016" + modulo,
				S("AU001016" + modulo), "", "", cfPerc);

		if (dich.esisteAlmenoUnCampo(quadro, "001", new String[] { "014", "015", "016" }, modulo) && !dich.esisteCampo("AU", "001", "017", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6267", "AU001017" + modulo, "", "", "", cfPerc);

		// == Ciclo righe esistenti nel modulo == //
		for (int indriga = 1; indriga <= numMaxRighi; indriga++){
			// Every row from 1 to the highest is visited, including missing ones, whose columns
			// then simply count as absent.
			riga = Util.formNum(3, indriga);
			// sommeErogate stays true once any row sets it. esisteRigo1 can only be set on row 1,
			// so amounts found only on later rows leave it false and raise 6065 after the loop.
			quadroRiga = quadro + riga;
			// # diagnostico: controllo 18) [OB 6065]
			// verifica se c'è almeno un campo valorizzato all'interno del rigo
			if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "018", "019", "020", "021", "022", "023", "024", "025", "026", "027", "028", "029", "030", "031", "032", "033", "034", "035", "036", "037", "038" }, modulo))
				sommeErogate = true;
			// se presente almeno una somma erogata valorizzo il rigo1
			if (indriga == 1 && sommeErogate)
				esisteRigo1 = true;
			
			// valore della causale (campo 018)
			valCausale = S(quadroRiga + "018" + modulo);
			
			// se trovo almeno una 'N' imposto la variabile booleana a true
			if (valCausale.equals("N"))
				trovato18 = true;

			// # diagnostico: controllo validità Anno 19 [KO 6023]
			codCampoCorrente = quadroRiga + "019" + modulo;
			// 019 is read as a number; 0 means absent for the 6341 test below.
			valoreAnno = L(codCampoCorrente);
			if (valoreAnno > 2006)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6023", codCampoCorrente, valoreAnno, "", "", cfPerc);

			// # diagnostico: anno 19) obbligatorio con causale G, H, I o con 20) presente [OB 6341]
			if (valoreAnno == 0
					&& (valCausale.equals("G") || valCausale.equals("H") || valCausale.equals("I") || dich.esisteCampo(quadro, riga, "020", modulo)))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6341", codCampoCorrente, "", "", "", cfPerc);

			// Causale X or Y with 036 filled exempts the row from the mandatory 021.
			boolean rimborsi = false;
			if( (valCausale.equals("X") || valCausale.equals("Y")) && dich.esisteCampo(quadroRiga + "036" + modulo) )
				rimborsi = true;
			// controllo su 21) [OB 6348]
			if (!dich.esisteCampo(quadroRiga + "021" + modulo) && !rimborsi)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", quadroRiga + "021" + modulo, "", "", "", cfPerc);

			// # diagnostico: Somma campi 22-23 LE 21+1 [KO 6078]
			codCampoCorrente = quadroRiga + "021" + modulo;
			// 021, 022 and 023 are read as long; absent columns take part in the sums.
			long valoreAU21 = L(codCampoCorrente);
			long valoreAU22 = L(quadroRiga + "022" + modulo);
			long valoreAU23 = L(quadroRiga + "023" + modulo);
			// Tolerance of one: 021 = 1000, 022 = 600 and 023 = 401 give 1001, which passes; 023 =
			// 402 gives 1002 and raises 6078.
			somma = valoreAU22 + valoreAU23;
			if (somma > valoreAU21 + 1)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6078", quadroRiga + "021" + modulo,
					S(quadroRiga + "021" + modulo), "", "", cfPerc);

			// # diagnostico: controllo tronco 24 [KO 6056]
			codCampoCorrente = quadroRiga + "024" + modulo;
			String valoreCampoCorrente = S(codCampoCorrente);
			String AU021 = quadroRiga + "021";
			String AU022 = quadroRiga + "022";
			String AU023 = quadroRiga + "023";
			String sommatoriaCampi = AU021 + "-" + AU022 + "-" + AU023;
			// tronca evaluates 021 - 022 - 023 and accepts up to one unit below per subtracted
			// term. For 1000 - 300 - 200 = 500, 024 may be 498 to 500.
			long[] limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
			// When both bounds coincide, only one is shown in the diagnostic.
			if (limiti != null){
				if (limiti[0] == limiti[1])
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6056", codCampoCorrente,
						valoreCampoCorrente, limiti[0], "", cfPerc);
				else
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6056", codCampoCorrente,
						valoreCampoCorrente, limiti[0], limiti[1], cfPerc);
			}

			// # diagnostico: Quadro AU - controllo con 25+26 LE 24 [KO 6253]
			long valoreAU24 = L(quadroRiga + "024" + modulo);
			long valoreAU25 = L(quadroRiga + "025" + modulo);
			long valoreAU26 = L(quadroRiga + "026" + modulo);
			long valoreAU27 = L(quadroRiga + "027" + modulo);
			// No tolerance here: 025 + 026 may not exceed 024 by even one unit (6253).
			if (valoreAU25 + valoreAU26 > valoreAU24)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6253", quadroRiga + "025" + modulo,
					valoreAU25 + valoreAU26, valoreAU24, "", cfPerc);

			// # diagnostico: se presente 27, 27 LE 25+26+1 [KO 6077]
			if (dich.esisteCampo(quadro, riga, "027", modulo)){
				somma = valoreAU25 + valoreAU26;
				if (valoreAU27 > somma + 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6077", quadroRiga + "027" + modulo,
						S(quadroRiga + "027" + modulo), "", "", cfPerc);
			}

			// # diagnostico: se in 28) è presente la
			// previdenziale, controllare che in 18) sia indicato
			// 'N' [KO 6342]
			codCampoCorrente = quadroRiga + "028" + modulo;
			// 028 and 029 are accepted only with causale N; each raises 6342 on its own field.
			if (dich.esisteCampo(quadro, riga, "028", modulo) && !valCausale.equals("N"))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6342", codCampoCorrente, S(codCampoCorrente), "", "",
					cfPerc);

			// # diagnostico: 29) ammesso solo con causale 'N' [KO 6342]
			codCampoCorrente = quadroRiga + "029" + modulo;
			if (dich.esisteCampo(quadro, riga, "029", modulo) && !valCausale.equals("N"))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6342", codCampoCorrente, S(codCampoCorrente), "", "",
					cfPerc);

			// controllo tra campo 31 e campo 32 [KO 6253]
			long valoreAU31 = L(quadroRiga + "031" + modulo);
			long valoreAU32 = L(quadroRiga + "032" + modulo);
			// 032 may not exceed 031 at all (6253 again, on 032).
			if (valoreAU32 > valoreAU31)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6253", quadroRiga + "032" + modulo,
					S(quadroRiga + "032" + modulo), "", "", cfPerc);

			// # diagnostico: 30) LE 28+29+1 [KO 6075]
			if (dich.esisteCampo(quadro, riga, "028", modulo)){
				// Applies only when 028 is present; then 030 may exceed 028 + 029 by one at most.
				long valoreAU28 = L(quadroRiga + "028" + modulo);
				long valoreAU29 = L(quadroRiga + "029" + modulo);
				long valoreAU30 = L(quadroRiga + "030" + modulo);
				somma30 = valoreAU28 + valoreAU29;
				if (valoreAU30 > somma30 + 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6075", quadroRiga + "030" + modulo,
						S(quadroRiga + "030" + modulo), "", "", cfPerc);
			}

			// # diagnostici: 33-34) ammessi solo con causale M, V o C [KO 6254]
			if (!valCausale.equals("M") && !valCausale.equals("V") && !valCausale.equals("C")){
				// Outside causali M, V and C, each of 033 and 034 raises its own 6254.
				if (dich.esisteCampo(quadro, riga, "033", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6254", quadroRiga + "033" + modulo,
						S(quadroRiga + "033" + modulo), "", "", cfPerc);

				if (dich.esisteCampo(quadro, riga, "034", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6254", quadroRiga + "034" + modulo,
						S(quadroRiga + "034" + modulo), "", "", cfPerc);
			}

			// # diagnostici: 33-34) attesi con causale M e differenza 24-35 oltre 5000 [OB 6205]
			boolean esisteContributo = false;
			long valoreAU35 = L(quadroRiga + "035" + modulo);
			// A negative difference counts as zero. For example, 024 = 12000 and 035 = 5000 give
			// 7000, which with causale M makes both 033 and 034 required (6205).
			long diff = Math.max(valoreAU24-valoreAU35,0);
			
			if (valCausale.equals("M") && diff > 5000 )
	            esisteContributo = true;
			if (esisteContributo && !dich.esisteCampo(quadro, riga, "033", modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6205", quadroRiga + "033" + modulo, "", "", "", cfPerc);
			if (esisteContributo && !dich.esisteCampo(quadro, riga, "034", modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6205", quadroRiga + "034" + modulo, "", "", "", cfPerc);

			// # diagnostici: 36) ammesso solo con causale X o Y [KO 6204]
			if (!valCausale.equals("X") && !valCausale.equals("Y") && dich.esisteCampo(quadro, riga, "036", modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6204", quadroRiga + "036" + modulo,
					S(quadroRiga + "036" + modulo), "", "", cfPerc);

			// # diagnostici: 37-38) ammessi solo se il campo 107 vale 3 o 4 [KO 6243]
			boolean curatore =  BI(107) == 3 || BI(107) == 4;
			// curatore comes from record field 107.
			if (dich.esisteCampo(quadro, riga, "037", modulo) && !curatore)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6243", quadroRiga + "037" + modulo,
					S(quadroRiga + "037" + modulo), "", "", cfPerc);

			if (dich.esisteCampo(quadro, riga, "038", modulo) && !curatore)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6243", quadroRiga + "038" + modulo,
					S(quadroRiga + "038" + modulo), "", "", cfPerc);

			// # diagnostici: se presente almeno uno tra 37) e 38),
			// 24) non deve superare 37+38+1 [6286]
			if (dich.esisteCampo(quadroRiga + "037" + modulo) || dich.esisteCampo(quadroRiga + "038" + modulo)){
				long valoreAU37 = L(quadroRiga + "037" + modulo);
				long valoreAU38 = L(quadroRiga + "038" + modulo);
				// With 037 = 300 and 038 = 200, 024 may reach 501 before 6286 is raised on 037.
				somma24 = valoreAU37 + valoreAU38;
				if (valoreAU24 > somma24 + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6286", quadroRiga + "037" + modulo,
						S(quadroRiga + "037" + modulo), "", "", cfPerc);
			}
			// == FINE Ciclo righe esistenti nel modulo == //
		}

		// # diagnostico: somme erogate presenti ma rigo 1 vuoto [KO 6065]
		if (!esisteRigo1 && sommeErogate)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6065", "AU      " + modulo, "", "", "", cfPerc);

		// # diagnostico: se 18)=N almeno una volta, il campo 010
		// deve essere presente [OB 6007]
		if (trovato18 && !dich.esisteCampo(quadro, "001", "010", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6007", "AU001010" + modulo, "", "", "", cfPerc);

		// Counted once per AU module. liquidaRecBSezFirma compares the total with record field 77
		// or 87, and isInternetFile adds it to its certificate count.
		varGlob.addizionaImporto("numCertLavoroAutonomo", 1D);
		// Stored for the next AU module's sequence check (6345).
		varGlob.scriviImporto("prevModAU", modCorrente);
		return rc;
	}

/**
 * Diagnostics for the employee section DA; each check folds its diagnostic into the running return
 * code through Diagnostici.DIA or Util.aggRc.
 */
  ///**
  // Diagnostici dell'emissione lavoro dipendente
  // */
  private int liquidaDA(String mod) {
    // Checks one DA module. It sets cfDip for the D quadri that follow, runs the sequence and
    // percipiente checks under controlli, then the identity, residence and catasto checks. Finally
    // it adds one to numCertLavoroDipendente and records prevModDip.
    int rc = 0, modCorrente = Integer.parseInt(mod), col;
    String quadro = "DA",colonna = "";

    // cfDip is an instance field: DB, DC and DD diagnostics carry the value stored here until the
    // next liquidaDA.
    cfDip = S(new StringBuffer("DA001001").append(mod).toString());
    // A value of "0" counts as no code.
    cfDip = (cfDip.equals("0")) ? "" : cfDip;

    Dichiarazione77S07 dichS = (Dichiarazione77S07) dich;
    // Stores DA's highest row in the numMaxRighi field. The AB annotation scan further down reuses
    // it as the DB row bound.
    numMaxRighi=dichS.maxRigaDaQuadroModulo(quadro, mod);

    if (controlli) {
      long B82 = BL(82), B83 = BL(83);

      //
      // CONTRIBUENTE
      //

      // Con AI(7) al massimo 1 e campi 82/83 a zero, il modulo corrente
      // deve seguire il modulo lavoro dipendente precedente
      if (AI(7) <= 1 && B82 == 0 && B83 == 0
          && (modCorrente - 1) != varGlob.ricavaImporto("prevModDip"))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6347", "DX      " + mod, mod,
                  "", "", cfDip);

      // tipoOp is the declaration's operation character; a blank means none, as in liquidaAU.
      char tipoOp = dichS.operazione;

      // Campi 82/83 valorizzati richiedono il tipo operazione, e viceversa
      if ((B82 != 0 || B83 != 0) && tipoOp == ' ')
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "DX      " + mod, "",
                  "", "", cfDip);

      if ((B82 == 0 || B83 == 0) && tipoOp != ' ')
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "DX      " + mod, "",
                  "", "", cfDip);

      // il codice fiscale del percipiente della parte fissa
      // deve essere presente
      String cfParteFissa = dichS.percipiente;

      //se NON è vuoto ==> verifico che cfParteFissa sia uguale a cfDip
      if (cfParteFissa.equals(""))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6149", "DX      " + mod, "",
                  "", "", cfDip);
      else if (!cfParteFissa.equals(cfDip))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6346", "DX      " + mod,
                  cfParteFissa, "", "", cfDip);
    }

    // Confronto del codice fiscale del dipendente
    rc = Util.aggRc(rc, confrontaCF(quadro, mod, cfDip, "000000"));
    //
    // Quadro DA - U001001 - Codice fiscale del dipendente
    //
    if (controlli)
    {
    	  // Under controlli a missing code is reported at the incoherent-data severity variable;
    	  // otherwise at the literal 16, the value that variable gets in every entry point shown.
    	  // Both paths raise 6348.
    	  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", "001", mod, cfDip, codGravDatiIncoerenti));
    } else
    {
    		// Same field tested directly, without campoObbligatorio.
    		if (! dich.esisteCampo(quadro,"001","001",mod))
    		{
        	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6348", "DA001001" + mod,
                      "", "", "", cfDip);
    		}
    }

    // Personal columns are required unless the code is all digits and DA001009 is Z; a non-numeric
    // code always needs them.
    if (!Util.isNumericoAssoluto(cfDip)
		|| (Util.isNumericoAssoluto(cfDip) && !S(new StringBuffer("DA001009").append(mod).toString()).equals("Z"))) 
    {
	    // U001002	DA	Cognome
	    // U001003	DA	Nome
	    // U001004	DA	Sesso
	    // U001005	DA	Data di nascita
		// U001006	DA	Comune di nascita
		for ( col=2; col<=6; col++)
		{
	      // Columns 002 to 006 each go through campoObbligatorio at incoherent-data severity.
	      colonna = Util.formNum(3, col);
		  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", colonna, mod, cfDip, codGravDatiIncoerenti));
		}

	    String riga = "001";
	    String campo = new StringBuffer(quadro).append(riga).append("007").append(mod).toString();
	    String campo1 = new StringBuffer(quadro).append(riga).append("005").append(mod).toString();

	    int codErrore = 0;
	    // Same severity switch as liquidaAnaPerc: incoherent data in assistance, confirmation
	    // otherwise.
	    if (assistenza)
	    {
	    	  codErrore = codGravDatiIncoerenti;
	    } else
	    {
	    	  codErrore = codGravConferma;
	    }

	    // Coerenza del codice fiscale con i dati anagrafici,
	    // se il campo 007 non vale "EE" o zero e la data di nascita è valorizzata
	    if (!S(campo).trim().equals("EE") && !S(campo).trim().equals("0") && L(campo1) > 0)
	    {
	    	  // DA001005 is sliced as in liquidaAnaPerc, so once positive it must be at least
	    	  // eight characters long.
	    	  String dataNascita = S(campo1);
	    	  CF c = new CF(S(new StringBuffer(quadro).append(riga).append("001").append(mod).toString()),
	    			  S(new StringBuffer(quadro).append(riga).append("002").append(mod).toString()),
	    			  S(new StringBuffer(quadro).append(riga).append("003").append(mod).toString()),
	    			  dataNascita.substring(4, 8),
	    			  Integer.parseInt(dataNascita.substring(2, 4)),
	    			  Integer.parseInt(dataNascita.substring(0, 2)),
	    			  S(new StringBuffer(quadro).append(riga).append("004").append(mod).toString()));

	    	  // Return codes 5, 6 and 7 map to 6119, 6120 and 6121 on 002, 003 and 005; codes 1 to
	    	  // 4 raise nothing here.
	    	  if (c.getCfCodiceRitorno() == 5)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6119",
	    				  new StringBuffer(quadro).append(riga).append("002").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("002").append(mod).toString()), "", "", cfDip);

	    	  if (c.getCfCodiceRitorno() == 6)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6120",
	    				  new StringBuffer(quadro).append(riga).append("003").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("003").append(mod).toString()), "", "", cfDip);

	    	  if (c.getCfCodiceRitorno() == 7)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6121",
	    				  new StringBuffer(quadro).append(riga).append("005").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("005").append(mod).toString()), "", "", cfDip);
	    }
    }

    // Con quadri DB o DD presenti e DA001009 diverso da "Z"
    // le colonne 011-013 sono obbligatorie
    boolean esisteDB=dich.esisteQuadroModulo("DB", mod);
    boolean esisteDD=dich.esisteQuadroModulo("DD", mod);

    // DB or DD present, with 009 other than Z, makes 011, 012 and 013 mandatory at confirmation
    // severity.
    if (!S(new StringBuffer("DA001009").append(mod).toString()).equals("Z") && (esisteDB || esisteDD))
    {
    	  for ( col=11; col<=13; col++)
    	  {
    		  colonna = Util.formNum(3, col);
    		  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", colonna, mod, cfDip, codGravConferma));
    	  }
    }

    // Annotazione AB presente: DA001010 deve essere valorizzato
    if (!dich.esisteCampo(new StringBuffer("DA001010").append(mod).toString())
    		&& isAnnotazionePresente("AB", 1, numMaxRighi, mod))
    	  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6183",
    			  new StringBuffer("DA001010").append(mod).toString(),
    			  S(new StringBuffer("DA001010").append(mod).toString()), "", "", cfDip);

    //
    // U001011	DA	Assenza per maternità
    // U001012	DA	Assenza per malattia
    //
    if (assistenza && !S(new StringBuffer("DA001009").append(mod).toString()).equals("Z"))
    {	
	    // Assistance only, and not for Z: a missing 011 or 012 is also reported as a warning, in
	    // addition to any 6348 above.
	    if (! dich.esisteCampo("DA", "001", "011", mod))
    	  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", 
				new StringBuffer("DA001011").append(mod).toString(), 
                  "", "", "", cfDip);

	    if (! dich.esisteCampo("DA", "001", "012", mod))
    	  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", 
				new StringBuffer("DA001012").append(mod).toString(), 
                  "", "", "", cfDip);
    }

    // U001013	DA	Comune estero o Codice catastale
    if (dich.esisteCampo(new StringBuffer("DA001013").append(mod).toString()))
    {
    	  // A catasto code must be exactly four characters after trimming (6202). A four-character
    	  // code unknown to ComuniProvincia.esisteCodCat raises 6191. For 016 only the length is
    	  // checked.
    	  if (S(new StringBuffer("DA001013").append(mod).toString()).trim().length()!=4)
    	  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202", 
				new StringBuffer("DA001013").append(mod).toString(), 
                  S(new StringBuffer("DA001013").append(mod).toString()), "", "", cfDip);
        else 
	    {
    		  if (!ComuniProvincia.esisteCodCat(S(new StringBuffer("DA001013").append(mod).toString())))
    		  	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", 
					new StringBuffer("DA001013").append(mod).toString(), 
                      S(new StringBuffer("DA001013").append(mod).toString()), "", "", cfDip);
	    }
    }

    //DA001016 Comune estero o Codice catastale del comune di iscrizione alle liste di collocamento
    if (dich.esisteCampo(new StringBuffer("DA001016").append(mod).toString()))
    	if (S(new StringBuffer("DA001016").append(mod).toString()).trim().length()!=4)
    	  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202", 
				new StringBuffer("DA001016").append(mod).toString(), 
                  S(new StringBuffer("DA001016").append(mod).toString()), "", "", cfDip);

    // numero delle certificazioni di lavoro dipendente
    varGlob.addizionaImporto("numCertLavoroDipendente",1d);
    // modulo lavoro dipendente corrente
    varGlob.scriviImporto("prevModDip",modCorrente);

    return rc;
  }

    /**************************************************************************
        quadro DB - DATI FISCALI 
    * Finalizzato alla validazione dei soli controlli riferiti al modulo DB
        @param modulo 
    * Restituisce il valore della variabile rc contenente il codice relativo
    * al controllo che non è andato a buon fine.
    **************************************************************************/
    private int liquidaDBFiscali(String modulo){
		// Checks the fiscal data of one DB module: row 001 totals plus three per-row groups
		// (023-025, 047-056, 062-068). While walking rows it builds tronca expressions such as
		// DB001050+DB002050 and double totals for 062 to 065. Afterwards it compares the module
		// totals 045, 046 and 057 to 060 with them.
		int rc=0;
		String quadro="DB";
		// Each buffer collects eight-character field codes joined by signs; tronca appends the
		// module to every code itself.
		StringBuffer sommatoria50=new StringBuffer(90);
		StringBuffer sommatoria50b=new StringBuffer(90);
		StringBuffer sommatoria65=new StringBuffer(90);
		StringBuffer sommatoria62=new StringBuffer(90);
		StringBuffer sommatoria63=new StringBuffer(90);
		StringBuffer sommatoria64=new StringBuffer(90);
		String cur_code="";
		String cur_val="";
		String riga="";
		String sommatoria="";
		boolean esisteRigo1=false;
		boolean conguagli=false;
		boolean tassazioneSeparata=false;
		boolean redditoEstero=false;
		
		boolean conguagliAll=false;
		boolean tassazioneSeparataAll=false;
		boolean redditoEsteroAll=false;
		long val;
		long DBL[];
		double somma65=0d;
		double somma62=0d;
		double somma63=0d;
		double somma64=0d;
		double somma50=0d;
        Dichiarazione77S07 dichS=(Dichiarazione77S07)dich;
        // The numMaxRighi field is overwritten here with DB's highest row.
        numMaxRighi=dichS.maxRigaDaQuadroModulo(quadro,modulo);
        int tolleranza=0;
        // Highest row holding each column; it decides where the + separators stop.
        int numMaxRighiCol50=dichS.maxRigaDaQuadroColonnaModulo(quadro,"050",modulo);
        int numMaxRighiCol62=dichS.maxRigaDaQuadroColonnaModulo(quadro,"062",modulo);
        int numMaxRighiCol63=dichS.maxRigaDaQuadroColonnaModulo(quadro,"063",modulo);        
        int numMaxRighiCol64=dichS.maxRigaDaQuadroColonnaModulo(quadro,"064",modulo);
        int numMaxRighiCol65=dichS.maxRigaDaQuadroColonnaModulo(quadro,"065",modulo);        


		// 003 + 004 above 365 raises 6208.
		long somma=L("DB001003"+modulo)+L("DB001004"+modulo);
		if(somma>365)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6208","DB001003"+modulo,"","","",cfDip);
		// verifica la presenza del campo DB001031
		boolean prevCompl=false;
		// prevCompl is whether row 001 has 031; without it any row's 032 raises 6350.
		if(dich.esisteCampo(quadro,"001","031",modulo))
			prevCompl=true;
		
		for(int indriga=1;indriga<=numMaxRighi;indriga++){
			riga=Util.formNum(3,indriga);
			
			// segnala il campo 032 valorizzato in assenza del campo DB001031
			if(!prevCompl)
				if(dich.esisteCampo(quadro,riga,"032",modulo))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6350","DB"+riga+"032"+modulo,S("DB"+riga+"032"+modulo),"","",cfDip);
				
			// Per-row flags are recomputed for every row, while their All twins stay true for the
			// module once set.
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"023","024","025"},modulo))
				redditoEsteroAll=redditoEstero=true;
			else
				redditoEstero=false;
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"047","048","049","050","051","052","053","054","055","056"},modulo))
				conguagliAll=conguagli=true;
			else
				conguagli=false;
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"062","063","064","065","066","067","068"},modulo))
				tassazioneSeparataAll=tassazioneSeparata=true;
			else
				tassazioneSeparata=false;
			
			// esisteRigo1 needs one of the three groups on row 1 itself. Groups found only later
			// trigger 6061 to 6063 after the loop.
			if(indriga==1){
				// almeno uno dei tre gruppi di campi
				if(conguagli||tassazioneSeparata||redditoEstero)
					esisteRigo1=true;
			}


			
			// Rows missing from the declaration skip the remaining checks, but only after the
			// group flags were evaluated.
			if(!dich.esisteQuadroRigaModello(quadro,riga,modulo)) continue;
			
			if(L(quadro+riga+"023"+modulo)>2006)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6351","DB"+riga+"023"+modulo,S("DB"+riga+"023"+modulo),"","",cfDip);

			// superioreA flags 025 above 024 by more than one (1083).
			rc=Util.aggRc(rc,superioreA(quadro+riga+"025"+modulo,quadro+riga+"024"+modulo,cfDip,codGravConferma));

			// Sommatoria DB r 050
			if(dich.esisteCampo(quadro,riga,"050",modulo)){
				// For 050 a + is added only before the last row holding it, so rows 1 and 2 give
				// DB001050+DB002050.
				sommatoria50.append(quadro).append(riga).append("050");
				sommatoria50b.append(quadro).append(riga).append("050");
				if(indriga<numMaxRighiCol50){
					sommatoria50.append("+");
					sommatoria50b.append("+");
					somma50+=D("DB"+riga+"050"+modulo);
				}
			}
	
			if(conguagli){
				// With adjustments on the row, 047 is required unless 048 equals 8 (6269).
				if(!dich.esisteCampo(quadro,riga,"047",modulo))
					if(I(quadro+riga+"048"+modulo)!=8)
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6269","DB"+riga+"047"+modulo,"","","",cfDip);
			}

			// 6272
			if(dich.esisteCampo(quadro,riga,"047",modulo))
				if(S(quadro+riga+"047"+modulo).equals(codFiscDichiarante))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6272","DB"+riga+"047"+modulo,S("DB"+riga+"047"+modulo),"","",cfDip);

			// ordine
			rc=Util.aggRc(rc,superioreA(quadro+riga+"052"+modulo,quadro+riga+"051"+modulo,cfDip,codGravConferma));
			// In each pair (052/051, 054/053, 056/055) the first may exceed the second by one at
			// most.
			rc=Util.aggRc(rc,superioreA(quadro+riga+"054"+modulo,quadro+riga+"053"+modulo,cfDip,codGravConferma));
			rc=Util.aggRc(rc,superioreA(quadro+riga+"056"+modulo,quadro+riga+"055"+modulo,cfDip,codGravConferma));

			// sommatoria DB 062/063/064/065
			if(dich.esisteCampo(quadro,riga,"062",modulo)){
				// For 062 to 065 a + is appended on the last row too, e.g. DB001062+DB002062+.
				// tronca ignores that trailing sign, because it needs nine characters per term.
				sommatoria62.append(quadro).append(riga).append("062");
				if(indriga<=numMaxRighiCol62)
					sommatoria62.append("+");
				// somma62 to somma65 accumulate the column totals as doubles for the tolerance
				// test on 057 to 060.
				somma62+=D("DB"+riga+"062"+modulo);
			}
			if(dich.esisteCampo(quadro,riga,"063",modulo)){
				sommatoria63.append(quadro).append(riga).append("063");
				if(indriga<numMaxRighiCol63)
					sommatoria63.append("+");
				somma63+=D("DB"+riga+"063"+modulo);
			}
			if(dich.esisteCampo(quadro,riga,"064",modulo)){
				sommatoria64.append(quadro).append(riga).append("064");
				if(indriga<numMaxRighiCol64)
					sommatoria64.append("+");
				somma64+=D("DB"+riga+"064"+modulo);

			}
			if(dich.esisteCampo(quadro,riga,"065",modulo)){
				sommatoria65.append(quadro).append(riga).append("065");
				if(indriga<numMaxRighiCol65)
					sommatoria65.append("+");
				somma65+=D("DB"+riga+"065"+modulo);
			}
	
			// ordine
			rc=Util.aggRc(rc,superioreA(quadro+riga+"065"+modulo,quadro+riga+"064"+modulo,cfDip,codGravDatiIncoerenti));
			
			
			

			// 6274: campo 067 obbligatorio in presenza di tassazione separata
			if(!codFiscDichiarante.equals("80078750587"))
				if(tassazioneSeparata)
					if(!dich.esisteCampo(quadro,riga,"067",modulo))
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6274","DB"+riga+"067"+modulo,"","","",cfDip);

			// minore o uguale a 2005
			if(dich.esisteCampo(quadro,riga,"067",modulo))
				if(D("DB"+riga+"067"+modulo)>2005)
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6353","DB"+riga+"067"+modulo,S("DB"+riga+"067"+modulo),"","",cfDip);

			// 6272
			if(dich.esisteCampo(quadro,riga,"068",modulo))
				if(S(quadro+riga+"068"+modulo).equals(codFiscDichiarante))
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6272","DB"+riga+"068"+modulo,S("DB"+riga+"068"+modulo),"","",cfDip);

			// 6275
			somma=L("DB"+riga+"062"+modulo)+L("DB"+riga+"063"+modulo);
			// 066 may exceed 062 + 063 by one at most: 400 + 100 allows 501 (6275).
			if(L("DB"+riga+"066"+modulo)>somma+1)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6275","DB"+riga+"066"+modulo,S("DB"+riga+"066"+modulo),somma,"",cfDip);
			
		}



		// Severity fixed at 16 for these three.
		if(!esisteRigo1){
			if(conguagliAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6061","DB"+"      "+modulo,"","","",cfDip);
			if(tassazioneSeparataAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6062","DB"+"      "+modulo,"","","",cfDip);
			if(redditoEsteroAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6063","DB"+"      "+modulo,"","","",cfDip);
		}

		
		// 6083
		if(dich.esisteCampo("DB001022"+modulo)){
			// 022 requires all of 023, 024 and 025 (6083).
			if(!dich.esisteCampo("DB001023"+modulo)||!dich.esisteCampo("DB001024"+modulo)||!dich.esisteCampo("DB001025"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6083","DB001022"+modulo,"","","",cfDip);
		}



		// Row 001 pairs 008/005, 009/006, 010/007 and A10/A07 allow the first to exceed the second
		// by one at most.
		rc=Util.aggRc(rc,superioreA("DB001008"+modulo,"DB001005"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001009"+modulo,"DB001006"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001010"+modulo,"DB001007"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001A10"+modulo,"DB001A07"+modulo,cfDip,codGravConferma));

		// PE 6008 DB001013 minore o uguale a DB001011+DB001012
		somma=L("DB001011"+modulo)+L("DB001012"+modulo);
		// 011 = 700 and 012 = 300 allow 013 up to 1001 (6008).
		if(L("DB001013"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6008","DB001013"+modulo,S("DB001013"+modulo),"","",cfDip);

		// PE 6222 DB001017 incompatibile con DB001036
		if(dich.esisteCampo("DB001036"+modulo)&&dich.esisteCampo("DB001017"+modulo))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6222","DB001017"+modulo,S("DB001017"+modulo),"","",cfDip);

		// PE 6209  DB001017 minore o uguale a 7500
		if(dich.esisteCampo("DB001017"+modulo))
			if(L("DB001017"+modulo)>7500)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6209","DB001017"+modulo,S("DB001017"+modulo),"","",cfDip);

		// PE 6270 DB001017 minore o uguale a DB001001+DB001002
		somma=L("DB001001"+modulo)+L("DB001002"+modulo);
		// Same one-unit tolerance for 017 against 001 + 002, with the sum passed as the expected
		// figure.
		if(L("DB001017"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6270","DB001017"+modulo,S("DB001017"+modulo),somma,"",cfDip);

		// -----------------------------------------------------
		// DB001019 minore o uguale a (DB001001 + DB001002 - DB001017 - DB001018 -DB001039)
		// -----------------------------------------------------
		if(!S("DA001009"+modulo).equals("Z")){
			// Only when DA001009 is not Z. 019 must lie within tronca's range for 001 + 002 - 017
			// - 018 - 039: two added and three subtracted terms give the result minus three to the
			// result plus one. E.g. 20000 - 7000 gives 12997 to 13001.
			cur_code="DB001019"+modulo;
			cur_val=S(cur_code);
			sommatoria="DB001001+DB001002-DB001017-DB001018-DB001039";
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6298",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6298",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}
		// PE 6271 DB001020 richiede DB001019
		if(dich.esisteCampo("DB001019"+modulo)){
			cur_code=("DB001019"+modulo);
			String cur_code2=("DB001020"+modulo);
			// 6255
			val=(long)(L(cur_code)*43L)/100L;
			if(L(cur_code2)>val+1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6255",cur_code2,L(cur_code2),val,"",cfDip);
		}else{
			// 020 without 019 raises 6271 instead.
			if(dich.esisteCampo("DB001020"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6271","DB001020"+modulo,S("DB001020"+modulo),"","",cfDip);
		}

		// PE 6211 DB001037 uguale ad "A" incompatibile con i campi 005 e 020
		if(S("DB001037"+modulo).equals("A")){
			// 037 equal to A forbids 005 and 020 (6211), one diagnostic per field present.
			if(dich.esisteCampo("DB001005"+modulo)){
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6211","DB001005"+modulo,S("DB001005"+modulo),"","",cfDip);
			}
			 if(dich.esisteCampo("DB001020"+modulo)){
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6211","DB001020"+modulo,S("DB001020"+modulo),"","",cfDip);
			 }
		}
		
		cur_code=("DB001041"+modulo);
		// 041 is bounded by 040, 043 and 044 by 005, 045 by 001 and 046 by 002, each with one unit
		// of tolerance (1083).
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001040"+modulo,cfDip,codGravConferma));
		cur_code=("DB001043"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001005"+modulo,cfDip,codGravConferma));
		cur_code=("DB001044"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001005"+modulo,cfDip,codGravConferma));

		// PE 6004: DB001044 ammesso solo con codice fiscale numerico del dichiarante
		if(!Util.isNumericoAssoluto(codFiscDichiarante))
			if(dich.esisteCampo("DB001044"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6004","DB001044"+modulo,S("DB001044"+modulo),"","",cfDip);
			
		cur_code=("DB001045"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001001"+modulo,cfDip,codGravConferma));

		//PE 1018 DB001045 minore o uguale a DB001050-DB001046
		boolean isSomm50=sommatoria50.length()>0;
		// sommatoria50 now ends with -DB001046, so 045 is compared with the sum of the rows' 050
		// minus 046. Without any 050 the expression falls back to DB001050-DB001046.
		cur_val=S(cur_code);
		sommatoria50.append(isSomm50?"-DB001046":"DB001050-DB001046");
		DBL=tronca(modulo,cur_val,sommatoria50.toString(),dich);
		if(DBL!=null){
			if(DBL[0]==DBL[1])
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
			else
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
		}

		cur_code=("DB001046"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001002"+modulo,cfDip,codGravConferma));

		// PE 1018  DB001046 minore o uguale a DB001050-DB001045
		boolean isSomm50b=sommatoria50b.length()>0;
		// The twin buffer gives 046 the same rule with 045 subtracted.
		cur_val=S(cur_code);
		sommatoria50b.append(isSomm50b?"-DB001045":"DB001050-DB001045");
		DBL=tronca(modulo,cur_val,sommatoria50b.toString(),dich);
		if(DBL!=null){
			if(DBL[0]==DBL[1])
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
			else
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
		}

		//PE 6273 con controlli attivi e tassazione separata nei righi è obbligatorio almeno uno tra DB001057 e DB001058
		if(controlli&&tassazioneSeparataAll){
			// Under controlli, separate taxation on any row requires 057 or 058 (6273).
			if(!dich.esisteCampo("DB001057"+modulo)&&!dich.esisteCampo("DB001058"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6273","DB001057"+modulo,"","","",cfDip);
		}





		int coderr=0;
		// Severity here is the reverse of the code checks: confirmation in assistance, incoherent
		// data otherwise.
		if(assistenza)
			coderr=codGravConferma;
		else
			coderr=codGravDatiIncoerenti;

		// DB001057 = somma dei campi 062 dei righi
		cur_code=("DB001057"+modulo);
		// An empty buffer falls back to DB001062 alone.
		sommatoria=sommatoria62.length()>0?sommatoria62.toString():("DB001062"+sommatoria62);
		cur_val=S(cur_code);
		// Tolerance grows with the highest row. 062 on rows 1-3 with 100, 200 and 300 gives 600
		// and a tolerance of 4. So 057 = 604 is accepted outright, while 605 goes to tronca, whose
		// range 600 to 602 then reports it.
		tolleranza =numMaxRighiCol62+1;
		if((Math.abs(D("DB001057"+modulo)-somma62)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001058 = somma dei campi 063 dei righi
		cur_code=("DB001058"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria63.length()>0?sommatoria63.toString():("DB001063"+sommatoria63);
		tolleranza =numMaxRighiCol63+1;
		if((Math.abs(D("DB001058"+modulo)-somma63)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001059 = somma dei campi 064 dei righi
		cur_code=("DB001059"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria64.length()>0?sommatoria64.toString():("DB001064"+sommatoria64);
		tolleranza =numMaxRighiCol64+1;
		if((Math.abs(D("DB001059"+modulo)-somma64)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001060 = somma dei campi 065 dei righi
		cur_code=("DB001060"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria65.length()>0?sommatoria65.toString():("DB001065"+sommatoria65);
		tolleranza =numMaxRighiCol65+1;
		if((Math.abs(D("DB001060"+modulo)-somma65)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// PE 6297 DB001059<DB001057 + DB001058
		somma=L("DB001057"+modulo)+L("DB001058"+modulo);
		// 059 may exceed 057 + 058 by one at most (6297).
		if(L("DB001059"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6297","DB001059"+modulo,S("DB001059"+modulo),somma,"",cfDip);
		// controllo ordine dei campi
		cur_code=("DB001060"+modulo);
		// 060 against 059 uses the incoherent-data severity.
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001059"+modulo,cfDip,codGravDatiIncoerenti));



		// 6377
		if(dich.esisteCampo(quadro,"001","061",modulo))
			if(D("DB001061"+modulo)>2006)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6377","DB001061"+modulo,S("DB001061"+modulo),"","",cfDip);

		// 6378 Controllo di coerenza tra DB001061 e DA001009
		if(dich.esisteCampo(quadro,"001","061",modulo)){
			// 061 present requires DA001009 to be Z (6378).
			if(!S("DA001009"+modulo).equals("Z"))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6378","DB001061"+modulo,S("DB001061"+modulo),"","",cfDip);
		}


		return rc;
	}

	/**
	 * Checks the end-of-service part of every DB row. It classifies the filled column groups,
	 * rejects incompatible mixes (6014, 6151, 6015) and, unless 164 is present or the opStra case
	 * applies, runs date and presence checks. It then hands the row to the group helpers and to
	 * liquidaDBTfrRiepilogativi. cfDip is attached to every diagnostic.
	 */
	private int liquidaDBTfr(String modulo) { // esegue la liquidazione dei dati relativi alla liquidazione delle
												// prestazioni di fine rapporto
		int rc = 0;

		String quadro = "DB";
		String riga = "";
		String[] cols;
		// Local row bound; the cast requires a Dichiarazione77S07.
		int numMaxRighi = ((Dichiarazione77S07) this.dich).maxRigaDaQuadroModulo(quadro, modulo);

		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);

			// The cols array is reused for each group test.
			cols = new String[] { "069", "070", "071", "072", "073" };
			boolean isTfr = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "074", "075", "076", "077", "078", "079"};
			boolean isRappLavoro = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A80", "B80", "A81", "B81", "A82", "B82", "083", "084", "085", "086" };
			boolean isIndennita = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "087", "088", "089", "090", "091" };
			boolean isAltre = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A92", "B92", "A93", "B93", "A94", "B94", "095", "096", "097", "098", "099", "100",
					"101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111" };

			boolean isTfrAl31_12_2000 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A12", "B12", "A13", "B13", "A14", "B14", "115", "116", "117", "118", "119", "120",
					"121", "122", "123", "124", "125", "126", "127", "128", "129" };

			boolean isTfrDal1_1_2001 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "130", "A31", "B31", "132", "133", "134", "135", "136", "137", "138", "139" };
			boolean isPrestazioni31_12_2000 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A40", "B40", "141", "142", "143", "144", "145" };
			boolean isPrestazioni1_1_2001 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			// colonne da 146 a 162
			String[] colResto = new String[17];
			// colResto holds 146 to 162, seventeen codes.
			for (int i = 146; i <= 162; i++)
				colResto[i - 146] = Util.formNum(3, i);
			boolean isResto = this.dich.esisteAlmenoUnCampo(quadro, riga, colResto, modulo);

			boolean isTfrAll = false;
			// isTfrAll leaves out the 069-073 group; isTfrCompleto adds it back.
			isTfrAll = isIndennita || isPrestazioni1_1_2001 || isPrestazioni31_12_2000 || isRappLavoro
					|| isTfrAl31_12_2000 || isTfrDal1_1_2001 || isResto;
			boolean isTfrCompleto = isTfrAll || isTfr;

			// Indemnity columns cannot coexist with the TFR or benefit groups, and each pair is
			// reported as its own diagnostic.
			if (isIndennita
					&& (isTfrAl31_12_2000 || isTfrDal1_1_2001 || isPrestazioni31_12_2000 || isPrestazioni1_1_2001)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6014", quadro + riga + "   "
						+ modulo, "", "", "", cfDip); // incongruenza sez fine rapp con precedenti
			}

			if ((isPrestazioni31_12_2000 || isPrestazioni1_1_2001) && (isTfrAl31_12_2000 || isTfrDal1_1_2001 || isIndennita)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6151", quadro + riga + "   " + modulo, "", "", "", cfDip);
			}
			
			if ((isTfrDal1_1_2001 || isTfrAl31_12_2000) && (isPrestazioni31_12_2000 || isPrestazioni1_1_2001 || isIndennita)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6015", quadro + riga + "   " + modulo, "", "", "", cfDip); // incongruenza sez fine rapp con precedenti
			}
			
			
			boolean opStra = false;
			// These lists match the main TFR lists without 099 and 119 respectively.
			String[] colsTfr2000OpStr = new String[] { "A92", "B92", "A93", "B93", "A94", "B94", "095", "096", "097", "098", "100",
					"101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111" };
			
			String[] colsTfr2001OpStr = new String[] { "A12", "B12", "A13", "B13", "A14", "B14", "115", "116", "117", "118", "120",
					"121", "122", "123", "124", "125", "126", "127", "128", "129" };			
			
			// opStra holds when 079 is present, at least one of 099, 119 and 157 is present, and
			// esistenzaTuttiCampi(..., false) holds for both reduced lists.
			if (this.dich.esisteCampo(quadro, riga, "079", modulo) &&
					this.dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "099", "119", "157" }, modulo) &&
					this.dich.esistenzaTuttiCampi(quadro, riga, colsTfr2000OpStr, modulo, false) && 
					this.dich.esistenzaTuttiCampi(quadro, riga, colsTfr2001OpStr, modulo, false)) opStra = true;

			// controlli sulla riga quando la colonna 164 e assente
			if (isTfrCompleto && !this.dich.esisteCampo(quadro, riga, "164", modulo) && !opStra) {
				// isRiscatto comes from AD or AE annotations on this row only (both bounds equal
				// indriga).
				isRiscatto = (isAnnotazionePresente("AD", indriga, indriga, modulo) ||
												 isAnnotazionePresente("AE", indriga, indriga, modulo));
				
				if (isTfrCompleto && !isRiscatto) {
					// When 096 differs from 101, or 116 from 121, and there is no annotation, 069
					// is required (6278).
					if (L(quadro + riga + "096" + modulo) != L(quadro + riga + "101" + modulo) ||
							L(quadro + riga + "116" + modulo) != L(quadro + riga + "121" + modulo)) {
						if (!this.dich.esisteCampo(quadro, riga, "069", modulo))
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6278",
								quadro + riga + "069" + modulo, "", "", "", cfDip); // campo mancante
					}
				}
				
				// Without 070, any of the listed columns raises 6323; 135 counts only when the row
				// has no annotation.
				if (!this.dich.esisteCampo(quadro, riga, "070", modulo)) {
					if (this.dich.esisteCampo(quadro, riga, "085", modulo) ||
							this.dich.esisteCampo(quadro, riga, "089", modulo) ||
							this.dich.esisteCampo(quadro, riga, "099", modulo) ||
							this.dich.esisteCampo(quadro, riga, "106", modulo) ||
							this.dich.esisteCampo(quadro, riga, "110", modulo) ||
							this.dich.esisteCampo(quadro, riga, "119", modulo) ||
							this.dich.esisteCampo(quadro, riga, "124", modulo) ||
							this.dich.esisteCampo(quadro, riga, "128", modulo) ||
							(this.dich.esisteCampo(quadro, riga, "135", modulo) && !isRiscatto) ||
							this.dich.esisteCampo(quadro, riga, "143", modulo) ||
							this.dich.esisteCampo(quadro, riga, "149", modulo)) {
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6323",
								quadro + riga + "070" + modulo, "", "", "", cfDip); // conferma anni tassabili
					}
				}

				// 071 requires 069, 072 requires 070, and 073 requires 070 or 069.
				if (this.dich.esisteCampo(quadro, riga, "071", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "069", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
							quadro + riga + "071" + modulo, S(quadro + riga + "071" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}

				if (this.dich.esisteCampo(quadro, riga, "072", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "070", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6051",
							quadro + riga + "072" + modulo, S(quadro + riga + "070" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}

				if (this.dich.esisteCampo(quadro, riga, "073", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "070", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "069", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6043",
							quadro + riga + "073" + modulo, S(quadro + riga + "073" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}
				
				// Two cut-off constants for the start column. When
				// Util.isData1minoreUgualeData2(dataMax, dataInizio) holds, 6192 is raised;
				// otherwise the same test against dataMax1 raises 6193.
				final String dataMax = "01012007";
				final String dataMax1 = "18122006";
				
				// Data inizio rapporto
				String dataInizio = S(quadro + riga + "074" + modulo);
				// 074 and 075 are each mandatory (6348).
				if (!this.dich.esisteCampo(quadro, riga, "074", modulo)) {//campo mancante
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
							quadro + riga + "074" + modulo, S(quadro + riga + "074" + modulo), "", "", cfDip);
				}

				//Data fine rapporto
				if (!this.dich.esisteCampo(quadro, riga, "075", modulo)) {//campo mancante
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
							quadro + riga + "075" + modulo, S(quadro + riga + "075" + modulo), "", "", cfDip);
				}

				if (this.dich.esisteCampo(quadro, riga, "074", modulo)) {
					if (Util.isData1minoreUgualeData2(dataMax, dataInizio)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
								quadro + riga + "074" + modulo, dataInizio, "", "", cfDip);
					} else if (Util.isData1minoreUgualeData2(dataMax1, dataInizio)) {
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6193",
								quadro + riga + "074" + modulo, dataInizio, "", "", cfDip);
					}
				}

				String dataFine = S(quadro + riga + "075" + modulo);
				if (this.dich.esisteCampo(quadro, riga, "075", modulo)) { // data fine rapporto
					// 075 raises 6203 when Util.isData1minoreUgualeData2(dataInizio, dataFine) is
					// false; otherwise it is tested against dataMax (6192).
					if (!Util.isData1minoreUgualeData2(dataInizio, dataFine)) {// data inizio maggiore di data fine rapporto
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6203",
								quadro + riga + "075" + modulo, dataFine, "", "", cfDip);
					} else if (Util.isData1minoreUgualeData2(dataMax,dataFine)){
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
								quadro + riga + "075" + modulo, dataFine, "", "", cfDip);
					}
				}

				// 076 above 096 raises 6178, with no tolerance.
				long quotaEcc = L(quadro + riga + "076" + modulo);
				long tfrMaturato = L(quadro + riga + "096" + modulo); // quota TFR maturata al 31/12/2000
				if (quotaEcc > tfrMaturato)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6178",
	 				   				 quadro + riga + "076" + modulo, S(quadro + riga + "076" + modulo), "", "", cfDip); // campo
	 																								 // maggiore alla
	 																								 // posta di
	 																								 // riferimento
				
				String data2001 = "31122000";
				// 078 is compared with the data2001 constant through dataFine (6064).
				if (this.dich.esisteCampo(quadro, riga, "078", modulo) &&
						Util.isData1minoreUgualeData2(dataFine, data2001)) // data fine rapporto <= 31122000
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6064",
							quadro + riga + "078" + modulo, S(quadro + riga + "078" + modulo), "", "", cfDip); // campo
																												// indicato
																												// non
																												// ammesso

				if (this.dich.esisteCampo(quadro, riga, "079", modulo) &&
						S(quadro+riga+"079"+modulo).equals(BS(2).trim())) // campo indicato non ammesso
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6080",
								quadro+riga+"079" + modulo, S(quadro+riga+"079" + modulo), "", "", cfDip);	
					
				// isDataMin1974 needs 075 present and Util.isData1minoreUgualeData2(dataFine,
				// data74). It gates the 6016 to 6035 group below and 6089 further down.
				String data74 = "01011974";
				boolean isDataMin1974 = // data fine rapp <= 01/01/1974
						this.dich.esisteCampo(quadro + riga + "075" + modulo)
								&& Util.isData1minoreUgualeData2(dataFine, data74);

				// data inizio rapporto >= 01/01/2006
				String dataMin = "01012006";
				// isDataNoMin2006 is passed to every helper, where it gates the 6140 checks on
				// payment columns.
				boolean isDataNoMin2006 = Util.isData1minoreUgualeData2(dataMin, dataInizio);
				boolean isTitoloGHL = false;
				// Titolo 123 equal to G, H or L excuses the missing A12/B12 (6355) and triggers
				// 6042 in the summary.
				String titolo = S(quadro + riga + "123" + modulo);
				if (titolo.equals("G") || titolo.equals("H") || titolo.equals("L"))
					isTitoloGHL = true;

				// data fine rapporto <= 01/01/1974
				if (isDataMin1974) {
					if (isIndennita)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6016",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isAltre)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6031",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isTfrAl31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6030",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isTfrDal1_1_2001)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6079",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isPrestazioni31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6026",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isPrestazioni1_1_2001)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6035",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); // data fine
																								// rapporto <1974
				}
				
				// Without sostPNF, indemnity or other columns raise 6276 and benefit columns raise
				// 6277.
				if (!sostPNF) {	
					if (isIndennita || isAltre) 
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6276",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); 
					if (isPrestazioni1_1_2001 || isPrestazioni31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6277",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); 
				}

				// Each helper gets only the flags it needs. liquidaDBTfrPrestDal1_1_2001 also
				// receives isPrestazioni31_12_2000 to relax its 141 requirement.
				if (isIndennita || isAltre)
					rc = Util.aggRc(rc, liquidaDBTfrIndennita(quadro, riga, modulo, isDataNoMin2006, isIndennita, isAltre));
				if (isTfrAl31_12_2000)
					rc = Util.aggRc(rc, liquidaDBTfrAl31_12_2000(quadro, riga, modulo, isDataNoMin2006));
				if (isTfrDal1_1_2001)
					rc = Util.aggRc(rc, liquidaDBTfrDal1_1_2001(quadro, riga, modulo, isDataNoMin2006, isTitoloGHL));
				if (isPrestazioni31_12_2000)
					rc = Util.aggRc(rc, liquidaDBTfrPrestal31_12_2000(quadro, riga, modulo, isDataNoMin2006));
				if (isPrestazioni1_1_2001) 
					rc = Util.aggRc(rc,liquidaDBTfrPrestDal1_1_2001(quadro, riga, modulo, isDataNoMin2006, isPrestazioni31_12_2000));

				boolean retribMedia = this.dich.esisteCampo(quadro,riga,"146",modulo);
				boolean aliquota = this.dich.esisteCampo(quadro,riga,"147",modulo);
				String dataCriterioDiCalcoloIMD = "01101985";
				// isDateCongruenti(dataFine, dataCriterioDiCalcoloIMD) is true when the constant
				// is not earlier than dataFine, or when dataFine is not eight characters (it then
				// counts as 0). 074 must also be present.
				boolean dataCongruente = this.dich.esisteCampo(quadro, riga, "074",modulo) && isDateCongruenti(dataFine, dataCriterioDiCalcoloIMD); 
				if (retribMedia && !dataCongruente) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094", quadro + riga + "146" + modulo, S(quadro + riga + "146" + modulo), "", "", cfDip);
				}
				
				if (aliquota && !dataCongruente) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094", quadro + riga + "147" + modulo, S(quadro + riga + "147" + modulo), "", "", cfDip);
				}
				
				// 146 and 147 must be both present or both absent (6095).
				if ((retribMedia && !aliquota) || (aliquota && !retribMedia)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6095", quadro + riga + "146" + modulo, S(quadro + riga + "146" + modulo), "", "", cfDip);
				}
				
				// 148 or 149 requires isDataMin1974 (6089). 148 needs 149 (6097), and 149 below
				// 148 raises 6096.
				if (!isDataMin1974 && (this.dich.esisteCampo(quadro,riga,"148",modulo) || this.dich.esisteCampo(quadro,riga,"149",modulo))) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6089", quadro + riga + "148" + modulo, "", "", "", cfDip);
				}
				if (this.dich.esisteCampo(quadro,riga,"148",modulo)) {
					if (!this.dich.esisteCampo(quadro,riga,"149",modulo)) {			
						rc= Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6097", quadro + riga + "148" + modulo, S(quadro + riga + "149" + modulo), "", "", cfDip);
					}
					else {
						if (L(quadro+riga+"149"+modulo) < L(quadro+riga+"148"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6096", quadro + riga + "149" + modulo, S(quadro + riga + "149" + modulo), "", "", cfDip);					
						}
					}						
				}
				
				// liquidazione dei dati riepilogativi della riga
				rc=Util.aggRc(rc,liquidaDBTfrRiepilogativi(quadro,riga,modulo,dataInizio,dataFine,isTitoloGHL));
			}

			// These run for every row, even those that skipped the block above: 163 with 164 or
			// 165 (6329), 138 equal to 2 without 163 (6214), 164 with any group except 069-073
			// (6194), and 164 without 165 (6117).
			if (this.dich.esisteCampo(quadro, riga, "163", modulo)
					&& (this.dich.esisteCampo(quadro, riga, "164", modulo)
							|| this.dich.esisteCampo(quadro, riga, "165", modulo))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6329", quadro + riga + "163" + modulo, S(quadro + riga + "163" + modulo), "", "", cfDip); // esente
																									   // da
																									   // tassazione
																									   // con
																									   // altri
																									   // dati
																									   // pres
			} 

			if (!this.dich.esisteCampo(quadro, riga, "163", modulo) && S(quadro + riga + "138" + modulo).equals("2") ) { // esente da tassazione
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6214", quadro + riga + "163" + modulo, S(quadro + riga + "163" + modulo), "", "", cfDip);
			}

			if (this.dich.esisteCampo(quadro, riga, "164", modulo) && isTfrAll)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6194", quadro + riga + "164" + modulo, S(quadro + riga + "164" + modulo), "", "", cfDip);
			if (this.dich.esisteCampo(quadro, riga, "164", modulo) && (!this.dich.esisteCampo(quadro, riga, "165", modulo)))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6117", quadro + riga + "165" + modulo, S(quadro + riga + "165" + modulo), "", "", cfDip); // manca
																																							// colonna
																																							// 165
		} // end FOR

		return rc;
	}// end liquidaDBTfr()

    /*
     * Checks the liquidation fields of a quadro/riga/modulo block and records
     * diagnostics for inconsistent values.
     */
    private int liquidaDBTfrIndennita(  String quadro,
                                        String riga,
                                        String modulo,
                                        boolean isDataNoMin2006,
                                        boolean isIndennita,
                                        boolean isAltre  ) {
        
        // Paired A/B columns are combined as A times 12 plus B. A80 = 3 and B80 = 4 give 40, while
        // A81 = 3 and B81 = 5 give 41, which is not below 40 and raises 6280.
        int rc = 0;
        long mc, ac, mp, ap;
        
        // This first block runs only for indemnity columns; the 087/084 check after it runs in
        // both cases.
        if (isIndennita) {
            // Indennita finale
            if ( ! ((Modello)this).dich.esisteCampo(quadro, riga, "A80", modulo) && 
                                ! ((Modello)this).dich.esisteCampo(quadro, riga, "B80", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro + riga + "A80"+ modulo, "", "", "", cfDip);
            };      
			
            mc = ((Modello)this).L(quadro + riga + "B80" + modulo);
            ac = ((Modello)this).L(quadro + riga + "A80" + modulo);
            mp = ((Modello)this).L(quadro + riga + "B81" + modulo);
            ap = ((Modello)this).L(quadro + riga + "A81" + modulo);
			
            mc = mc + (ac * 12);
            mp = mp + (ap * 12);
            
            // A zero A80/B80 total skips the comparison.
            if (mc != 0 && mp >= mc) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6280", quadro + riga + "A81"+ modulo, mp, "", "", cfDip);
            };
                        
            // 6161 when 083 and the A82/B82 pair disagree, i.e. one is present without the other.
            if ( (! ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) &&
                  ! ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) &&
                    ((Modello)this).dich.esisteCampo( quadro, riga, "083", modulo) ) || 
                 (( ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) || 
                    ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) ) &&
                  ! ((Modello)this).dich.esisteCampo( quadro, riga, "083", modulo) )) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6161", quadro + riga + "B82"+ modulo, "", "", "", cfDip);
            };

            if ( ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) || 
                 ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) ) {

                mp = ((Modello)this).L(quadro + riga + "B82" + modulo);
                ap = ((Modello)this).L(quadro + riga + "A82" + modulo);
                mp = mp + (ap * 12);
                
                // An A82/B82 total above the A80/B80 total raises 6300.
                if (mp > mc) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6300", quadro + riga + "A82"+ modulo, mp, "", "", cfDip);
                };
            };            

            if (! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) &&
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6223", quadro + riga + "084"+ modulo, "", "", "", cfDip);
            };
            
            // 085 is gated by isDataNoMin2006 (6140). The year column 086 above the coded ceiling
            // raises 6141, and present without 085 it raises 6142 at confirmation severity.
            if (((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo) && isDataNoMin2006) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro + riga + "085"+ modulo, ((Modello)this).S(quadro + riga + "085"+ modulo), "", "", cfDip);
            };            
            
            if (((Modello)this).L(quadro + riga + "086"+ modulo) > 2005) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro + riga + "086"+ modulo, ((Modello)this).S(quadro + riga + "086"+ modulo), "", "", cfDip);
            };
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "086", modulo) && 
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", quadro + riga + "086"+ modulo, ((Modello)this).S(quadro + riga + "086"+ modulo), "", "", cfDip);
            };	          
        };
        
        // 087 and 084 both missing raise 6143 here, while the indemnity block above already raised
        // 6223 for the same condition.
        if (! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) &&
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6143", quadro + riga + "087"+ modulo, "", "", "", cfDip);
        };        
        
        if (isAltre) {
            // Indennita Altri
            if ( ((Modello)this).dich.esisteCampo( quadro, riga, "088", modulo) && 
                        ! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo)) {
                // 088 and 087 must come together (6144, 6146).
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro + riga + "088"+ modulo, ((Modello)this).S(quadro + riga + "088"+ modulo), "", "", cfDip);
            };	              
                     
            if ( ! ((Modello)this).dich.esisteCampo( quadro, riga, "088", modulo) && 
                        ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro + riga + "088"+ modulo, ((Modello)this).S(quadro + riga + "088"+ modulo), "", "", cfDip);
            };		
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo) && isDataNoMin2006) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro + riga + "089"+ modulo, ((Modello)this).S(quadro + riga + "089"+ modulo), "", "", cfDip);
            };            
            
            if (((Modello)this).L(quadro + riga + "090"+ modulo) > 2005) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro + riga + "090"+ modulo, ((Modello)this).S(quadro + riga + "090"+ modulo), "", "", cfDip);
            };
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "090", modulo) && 
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", quadro + riga + "090"+ modulo, ((Modello)this).S(quadro + riga + "090"+ modulo), "", "", cfDip);
            };	
                        
            if (((Modello)this).dich.esisteCampo( quadro, riga, "091", modulo)) {
                
                // 091 equal to the declarant code raises 6001. 091 is also rejected (6012) when
                // neither 087 nor 089 is present, or when 084 or 085 is.
                if (((Modello)this).S(quadro + riga + "091"+ modulo).equals(codFiscDichiarante)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6001", quadro + riga + "091"+ modulo, ((Modello)this).S(quadro + riga + "091"+ modulo), "", "", cfDip);
                };
				
                if ((! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) && 
                     ! ((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo)) ||
                    ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo) ||
                    ((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6012", quadro + riga + "091"+ modulo, ((Modello)this).S(quadro + riga + "091"+ modulo), "", "", cfDip);
                };
            };	                    
        };

        return rc;
    }

	/**
	 *
	 *Controlla la correttezza formale e logica dei dati immessi nei vari campi. 
	 */
	private int liquidaDBTfrAl31_12_2000(String nIq, String nCa, String isn, boolean dataPrec_2006) {
		// nIq, nCa and isn are the quadro, row and module codes; n is the running return code.
		// Seniority is A92 times 12 plus B92, compared with A93/B93 and A94/B94 in the same units.
		int n = 0;
		//obbligatorietà di valore (A.4)
		if(!dich.esisteCampo(nIq, nCa, "A92", isn)&&!dich.esisteCampo(nIq, nCa, "B92", isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6348", nIq + nCa + "A92" + isn, "", "", "", cfDip);
		}
		long mesi = (long)L(nIq + nCa + "B92" + isn);
		long anni = (long)L(nIq + nCa + "A92" + isn);
		long mesiConve = (long)L(nIq + nCa + "B93" + isn);
		long anniConve = (long)L(nIq + nCa + "A93" + isn);
		//confronto: anni e mesi convenzionali, se l'anzianità è 0 il controllo non si effettua
		if (mesi+(anni*12) != 0) {
			if (mesiConve + (anniConve*12) >= mesi+(anni*12)) {
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6280", nIq + nCa + "A93" + isn, mesiConve + (anniConve*12), "", "", cfDip);
			}
		}
		//controllo "A.4" : NON LICENZIATO
		if ((!dich.esisteCampo(nIq, nCa, "A94", isn) && !dich.esisteCampo(nIq, nCa, "B94", isn) && dich.esisteCampo(nIq, nCa, "095", isn)) ||
				((dich.esisteCampo(nIq, nCa, "A94", isn) || dich.esisteCampo(nIq, nCa, "B94", isn)) && !dich.esisteCampo(nIq, nCa, "095", isn))){
			// 095 and the A94/B94 pair must be present together (6161).
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6161", nIq + nCa + "A94" + isn, "", "", "", cfDip);
		}
		//controllo "A.4" : ANZIANITà UTILE SE HA ANZIANITà CONVENZIONALE
		if (dich.esisteCampo(nIq, nCa, "A94", isn) || dich.esisteCampo(nIq, nCa, "B94", isn)){ //A.4
			// A useful total above the whole raises 6300: A92 = 10 with B92 = 0 gives 120, and A94
			// = 10 with B94 = 1 gives 121.
			long mesiUtili = (long)L(nIq + nCa + "B94" + isn);
			long anniUtili = (long)L(nIq + nCa + "A94" + isn);
			//confronto: anni e mesi utili, se l'anzianità è > di quella complessiva segnala errore
			if ((mesiUtili + (anniUtili*12)) > (mesi+(anni*12)))
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6300", nIq + nCa + "A94" + isn, mesiUtili + (anniUtili*12), "", "", cfDip);
		}
		//controllo "A.4" : TFR maturato 
		if (L(nIq + nCa + "097" + isn) +L(nIq + nCa + "099" + isn)+L(nIq + nCa + "101" + isn) > 
		L(nIq + nCa + "096" + isn)) {
			// 097 + 099 + 101 above 096 raises 6354, with the sum as the second value; no
			// tolerance.
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6354", nIq + nCa + "096" + isn, S(nIq + nCa + "096" + isn), L(nIq + nCa + "097" + isn) +L(nIq + nCa + "099" + isn)+L(nIq + nCa + "101" + isn), "", cfDip);
		}
		//controllo "B.5" : ENTE PREVIDENZIALE OBBLIGATORIO
		if(dich.esisteCampo(nIq, nCa, "098", isn) && !dich.esisteCampo(nIq, nCa, "097", isn)){
			// 098 and 097 must come together (6144, 6146).
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "098" + isn, S(nIq + nCa + "098" + isn), "", "", cfDip);
		}
		if(!dich.esisteCampo(nIq, nCa, "098", isn)&&dich.esisteCampo(nIq, nCa, "097", isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "098" + isn, S(nIq + nCa + "098" + isn), "", "", cfDip);
		}
		//controllo "B.5"
		if ((dich.esisteCampo(nIq, nCa, "099", isn)) && dataPrec_2006){
				// 099, 106 and 110 are gated by dataPrec_2006 (6140); 100 and 107 follow the year
				// rules (6141, 6142).
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "099" + isn, S(nIq + nCa + "099" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria non può essere superiore al 2005 (B.5)
		if(L(nIq + nCa + "100" + isn) > 2005) {
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6141", nIq + nCa + "100" + isn, S(nIq + nCa + "100" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria può essere presente solo se è stato indicato l'importo interessato
		if(dich.esisteCampo(nIq, nCa, "100", isn) && !dich.esisteCampo(nIq, nCa, "099", isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6142", nIq + nCa + "100" + isn, S(nIq + nCa + "100" + isn), "", "", cfDip);
		}
		//B.6
		if(dich.esisteCampo(nIq + nCa + "102" + isn) && !dich.esisteCampo(nIq + nCa + "101" + isn)){
			// 102 or 103 without 101 raises 6147, and 103 above 101 raises 6379.
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6147", nIq + nCa + "102" + isn, S(nIq + nCa + "102" + isn), "", "", cfDip);
		}
		//B.6
		if(dich.esisteCampo(nIq + nCa + "103" + isn) && !dich.esisteCampo(nIq + nCa + "101" + isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6147", nIq + nCa + "103" + isn, S(nIq + nCa + "103" + isn), "", "", cfDip);
		}
		//impossibile rivalutare da importo superiore a rianticipare (B.6)
		if(L(nIq + nCa + "103" + isn) > L(nIq + nCa + "101" + isn)){
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6379", nIq + nCa + "103" + isn, S(nIq + nCa + "103" + isn), L(nIq + nCa + "101" + isn), "", cfDip);
		}
		//B.7
		if (dich.esisteCampo(nIq, nCa, "105", isn) && !dich.esisteCampo(nIq, nCa, "104", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "105"+isn, S(nIq + nCa + "105"+isn), "", "", cfDip);
		if (!dich.esisteCampo(nIq, nCa, "105", isn) && dich.esisteCampo(nIq, nCa, "104", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "105"+isn, S(nIq + nCa + "105"+isn), "", "", cfDip);
		//B.7 data pagamento successiva al 2006
		if ((dich.esisteCampo(nIq, nCa, "106", isn)) && dataPrec_2006){
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "106" + isn, S(nIq + nCa + "106" + isn), "", "", cfDip);
		}
		//L'anno di versamento al fondo di tesoreria non può essere superiore al 2005 (B.7)
		if(L(nIq + nCa + "107" + isn) > 2005) {
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6141", nIq + nCa + "107" + isn, S(nIq + nCa + "107" + isn), "", "", cfDip);
		}
		//B.7
		if(dich.esisteCampo(nIq, nCa, "107", isn) && !dich.esisteCampo(nIq, nCa, "106", isn)){
			n = Diagnostici.DIA(n, codGravConferma, codFiscDichiarante, "6142", nIq + nCa + "107" + isn, S(nIq + nCa + "107" + isn), "", "", cfDip);
		}
		//B.8
		if (dich.esisteCampo(nIq, nCa, "109", isn) && !dich.esisteCampo(nIq, nCa, "108", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6144", nIq + nCa + "109"+isn, S(nIq + nCa + "109"+isn), "", "", cfDip);
		if (!dich.esisteCampo(nIq, nCa, "109", isn) && dich.esisteCampo(nIq, nCa, "108", isn))
			n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6146", nIq + nCa + "109"+isn, S(nIq + nCa + "109"+isn), "", "", cfDip);
		//B.8 data pagamento successiva al 2006
		if ((dich.esisteCampo(nIq, nCa, "110", isn)) && dataPrec_2006){
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6140", nIq + nCa + "110" + isn, S(nIq + nCa + "110" + isn), "", "", cfDip);
		}
		//************* B.9
		if ((dich.esisteCampo(nIq, nCa, "111", isn))){
			//il codice fiscale del campo 111 non può coincidere con quello del dichiarante
			if (S(nIq + nCa + "111" + isn).equals(codFiscDichiarante)) {
				// 111 equal to the declarant code raises 6001. 6368 is raised when none of 104,
				// 106, 108 and 110 is present, or when 097 or 099 is.
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6001", nIq + nCa + "111"+isn , S(nIq + nCa + "111"+isn), "", "", cfDip);
			}
			if((!dich.esisteCampo(nIq, nCa, "104", isn) &&
					!dich.esisteCampo(nIq, nCa, "106", isn) &&
					!dich.esisteCampo(nIq, nCa, "108", isn) &&
					!dich.esisteCampo(nIq, nCa, "110", isn)) ||
					dich.esisteCampo(nIq, nCa, "097", isn) ||
					dich.esisteCampo(nIq, nCa, "099", isn)
					) {
				n = Diagnostici.DIA(n, codGravDatiIncoerenti, codFiscDichiarante, "6368", nIq + nCa + "111"+isn, S(nIq + nCa + "111"+isn), "", "", cfDip);
			}
		}
		return n;
	}

	/**
	 * Same pattern for the later columns. A12/B12 is required unless titolo is G, H or L. A13/B13
	 * and A14/B14 are compared as A times 12 plus B, 116 against 117 + 119 + 121 unless 118 is A,
	 * then paired columns, gated payments and the 129 code.
	 */
	private int liquidaDBTfrDal1_1_2001(String q, String r, String modulo, boolean isDataNoMin2006, boolean isTitoloGHL)
   {
      int rc = 0;
      if(!dich.esisteCampo(q, r, "A12",modulo) && !dich.esisteCampo(q, r, "B12",modulo) && !isTitoloGHL)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6355", q + r + "A12" + modulo, "", "","", cfDip);

      long mc = L(q + r + "B12" + modulo), ac = L(q + r + "A12" + modulo),
           md = L(q + r + "B13" + modulo), ad = L(q + r + "A13" + modulo),
           pc = mc + ac * 12, pd = md + ad * 12;

      // A zero pc skips 6280; an A14/B14 total above pc raises 6300.
      if(pc != 0 && pd >= pc)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6280", q + r + "A12" + modulo, pd, "", "",cfDip);

      if(!dich.esisteCampo(q, r, "A14",modulo) && !dich.esisteCampo(q, r, "B14",modulo) && dich.esisteCampo(q, r, "115",modulo) ||
          (dich.esisteCampo(q, r, "A14",modulo) || dich.esisteCampo(q, r, "B14",modulo)) && !dich.esisteCampo(q, r, "115",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6161", q + r + "A14" + modulo, "", "","", cfDip);
      if(dich.esisteCampo(q, r, "A14",modulo) || dich.esisteCampo(q, r, "B14",modulo))
      {
         long me = L(q + r + "B14" + modulo), ae = L(q + r + "A14" + modulo), pe = me + ae * 12;
         if(pe > pc)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6300", q + r + "A14" + modulo, pe, "", "",cfDip);
      }

      // 118 equal to A exempts 116. Otherwise, with 117 = 100, 119 = 50 and 121 = 25, 116 must be
      // at least 175 (6356).
      if(!S(q + r + "118" + modulo).equals("A"))
      {
         long trc = L(q + r + "117" + modulo), ttr = L(q + r + "119" + modulo), frc = L(q + r + "121" + modulo),
         		somma = trc + ttr + frc;
         long tfr = L(q + r + "116" + modulo);
         if (tfr < somma)
         	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6356", q + r + "116" + modulo, S(q + r + "116" + modulo), somma, "", cfDip);
      }

      if(dich.esisteCampo(q, r, "118",modulo) && !dich.esisteCampo(q, r, "117",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "118" + modulo, S(q + r + "118" + modulo), "", "",cfDip);
      if(!dich.esisteCampo(q, r, "118",modulo) && dich.esisteCampo(q, r, "117",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "118" + modulo, S(q + r + "118" + modulo), "", "",cfDip);

      if(dich.esisteCampo(q, r, "119",modulo) && isDataNoMin2006)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "119" + modulo, S(q + r + "119" + modulo), "", "",cfDip);
      if(L(q + r + "120" + modulo) > 2005)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "120" + modulo, S(q + r + "120" + modulo), "", "",cfDip);
      if(dich.esisteCampo(q, r, "120",modulo) && !dich.esisteCampo(q, r, "119",modulo))
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q + r + "120" + modulo, S(q + r + "120" + modulo), "", "",cfDip);

      if(dich.esisteCampo(q, r, "123",modulo) && !dich.esisteCampo(q, r, "122",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "123" + modulo, S(q + r + "123" + modulo), "", "",cfDip);
      if(!dich.esisteCampo(q, r, "123",modulo) && dich.esisteCampo(q, r, "122",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "123" + modulo, S(q + r + "123" + modulo), "", "",cfDip);
      if(dich.esisteCampo(q, r, "124",modulo) && isDataNoMin2006)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "124" + modulo, S(q + r + "124" + modulo), "", "",cfDip);
      if(L(q + r + "125" + modulo) > 2005)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "125" + modulo, S(q + r + "125" + modulo), "", "",cfDip);
      if(dich.esisteCampo(q, r, "125",modulo) && !dich.esisteCampo(q, r, "124",modulo))
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q  + r + "125" + modulo, S(q + r + "125" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "127",modulo) && !dich.esisteCampo(q, r, "126",modulo))
      	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "127" + modulo, S(q + r + "127" + modulo), "", "",cfDip);
		if(!dich.esisteCampo(q, r, "127",modulo) && dich.esisteCampo(q, r, "126",modulo))
   	   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "127" + modulo, S(q + r + "127" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "128",modulo) && isDataNoMin2006)
	      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "128" + modulo, S(q + r + "128" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "129",modulo))
		{
			if (S(q + r + "129" + modulo).equals(codFiscDichiarante))
  	   		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6001", q + r + "129" + modulo, S(q + r + "129" + modulo), "", "",cfDip);
  	   	// 129 is rejected (6380) when none of 122, 124, 126 and 128 is present, or when 117 or 119
  	   	// is.
  	   	if (!(dich.esisteCampo(q, r, "122",modulo) || dich.esisteCampo(q, r, "124",modulo) || dich.esisteCampo(q, r, "126",modulo) || dich.esisteCampo(q, r, "128",modulo)) ||
      		dich.esisteCampo(q, r, "117",modulo) || dich.esisteCampo(q, r, "119",modulo))
  	   		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6380", q + r + "129" + modulo, S(q + r + "129" + modulo), "", "",cfDip);
		}
		return rc;
   }

   /**
    * Checks the benefit group 130-139. A31/B31 is required (6348), and at least one of 133 and 135
    * (6381). 134 pairs with 133, 135 and its year 136 follow the usual gating, at least one of 137
    * and 138 must be present (6357), and 139 is allowed only with 130 equal to 1 and 134 equal to
    * D (6382).
    */
   private int liquidaDBTfrPrestal31_12_2000(String q, String r, String modulo, boolean isDataNoMin2006)
   {
      int rc = 0;
		if(!dich.esisteCampo(q, r, "A31",modulo) && !dich.esisteCampo(q, r, "B31",modulo))
      	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", q + r + "A31" + modulo, "", "","", cfDip);

		if(!dich.esisteCampo(q, r, "133",modulo) && !dich.esisteCampo(q, r, "135",modulo))
        	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6381", q + r + "133" + modulo, S(q + r + "133" + modulo), "", "",cfDip);
		if(dich.esisteCampo(q, r, "134",modulo) && !dich.esisteCampo(q, r, "133",modulo))
        	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "134" + modulo, S(q + r + "134" + modulo), "", "",cfDip);
		if(!dich.esisteCampo(q, r, "134",modulo) && dich.esisteCampo(q, r, "133",modulo))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "134" + modulo, S(q + r + "134" + modulo), "", "",cfDip);
		if(dich.esisteCampo(q, r, "135",modulo) && isDataNoMin2006)
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "135" + modulo, S(q + r + "135" + modulo), "", "",cfDip);
		if (L(q + r + "136" + modulo) > 2005)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "136" + modulo, S(q + r + "136" + modulo), "", "",cfDip);
		if (dich.esisteCampo(q, r, "136",modulo) && !dich.esisteCampo(q, r, "135",modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q + r + "136" + modulo, S(q + r + "136" + modulo), "", "",cfDip);
		if (!dich.esisteCampo(q, r, "137",modulo) && !dich.esisteCampo(q, r, "138",modulo))
    	    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6357", q + r + "137" + modulo, S(q + r + "137" + modulo), "", "",cfDip);
		if (dich.esisteCampo(q, r, "139",modulo) && (I(q + r + "130" + modulo) != 1 || !S(q + r + "134" + modulo).equals("D")))
    	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6382", q + r + "139" + modulo, S(q + r + "139" + modulo), "", "",cfDip);
		return rc;
   }

  /**
   * metodi privati utili alla liquidazione
   */

  // diagnostici
  private int liquidaDBTfrPrestDal1_1_2001(
      String quadro, String riga, String modulo
      , boolean isDataNoMin2006, boolean isPrestazioni31_12_2000) {
    // A40/B40 is required (6348).
    int rc = 0;
    if (!dich.esisteCampo(quadro, riga, "A40", modulo) &&
        !dich.esisteCampo(quadro, riga, "B40", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
               quadro + riga + "A40" + modulo, "", "", "", cfDip);
    }
    // 141 is required. When the other benefit group is also present, a 134 of B or E stands in for
    // it.
    if (!isPrestazioni31_12_2000) {
      if (!dich.esisteCampo(quadro, riga, "141", modulo)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                 quadro + riga + "141" + modulo, "", "", "", cfDip);
      }
    }
    else {
      boolean titoloBoE = S(quadro + riga + "134" + modulo).equals("B") ||
          S(quadro + riga + "134" + modulo).equals("E");
      //qui almeno uno
      if (! (dich.esisteCampo(quadro, riga, "141", modulo) ||
          titoloBoE)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                 quadro + riga + "141" + modulo, "", "", "", cfDip);
      }
    }

    // 142 pairs with 141 (6144, 6146). 143 is gated by isDataNoMin2006, and 144 follows the year
    // ceiling and presence rules.
    if (dich.esisteCampo(quadro, riga, "142", modulo) &&
        !dich.esisteCampo(quadro, riga, "141", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144",
               quadro + riga + "142" + modulo, S(quadro + riga + "142" +
                                                 modulo),
               "", "", cfDip);
    }
    if (!dich.esisteCampo(quadro, riga, "142", modulo) &&
        dich.esisteCampo(quadro, riga, "141", modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146",
               quadro + riga + "142" + modulo, S(quadro + riga + "142" +
                                                 modulo),
               "", "", cfDip);
    }
    if (dich.esisteCampo(quadro, riga, "143", modulo) && isDataNoMin2006) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140",
               quadro + riga + "143" + modulo, S(quadro + riga + "143" +
          modulo),
               "", "", cfDip);
    }

    if (L(quadro + riga + "144" + modulo) > 2005) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141",
               quadro + riga + "144" + modulo, S(quadro + riga + "144" +
                                                 modulo),
               "", "", cfDip);

    }

    if (dich.esisteCampo(quadro, riga, "144", modulo) &&
        ! dich.esisteCampo(quadro, riga, "143", modulo)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142",
               quadro + riga + "144" + modulo, S(quadro + riga + "144" +
                                                 modulo),
               "", "", cfDip);
    }
    return rc;
  }

  /**
   * Summary checks on columns 150-162 of one DB row. It uses the titolo flag and dates from
   * liquidaDBTfr, and the isRiscatto field that method set for the same row.
   */
  private int liquidaDBTfrRiepilogativi(String quadro, String riga
                                        , String modulo,
                                        String dataInizio,
                                        String dataFine,
                                        boolean isTitoloGHL
                                        ) {

    int rc = 0;
    if (dich.esisteCampo(quadro, riga, "150", modulo) && isTitoloGHL) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042",
               quadro + riga + "150" + modulo, S(quadro + riga + "150" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga C
    String[] cols = new String[] {"151","152"};
    // 6093 needs both 151 and 152, 130 not equal to 1, and 134 neither A nor D.
    boolean titoloAoD = S(quadro + riga + "134" + modulo).equals("A") ||
        S(quadro + riga + "134" + modulo).equals("D");
    if (dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, true) && I(
        quadro + riga + "130" + modulo) != 1 && !titoloAoD) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6093",
               quadro + riga + "151" + modulo, S(quadro + riga + "151" +
                                                 modulo),
               "", "", cfDip);
    }
    if (dich.esisteCampo(quadro, riga, "153", modulo) && isTitoloGHL) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042",
               quadro + riga + "153" + modulo, S(quadro + riga + "153" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga E
    if (dich.esisteCampo(quadro + riga + "154" + modulo)) {
      double comodoA = 0;
      // comodoA is the listed amount columns minus 153, floored at 0, and 154 may exceed it by up
      // to 8. A sum of 1000 with 153 = 100 gives 900, so 908 passes and 909 raises 6369.
      comodoA = Math.max(0
                         , D(quadro + riga + "084" + modulo)
                         + D(quadro + riga + "085" + modulo)
                         + D(quadro + riga + "087" + modulo)
                         + D(quadro + riga + "089" + modulo)
                         + D(quadro + riga + "097" + modulo)
                         + D(quadro + riga + "099" + modulo)
                         + D(quadro + riga + "104" + modulo)
                         + D(quadro + riga + "106" + modulo)
                         + D(quadro + riga + "108" + modulo)
                         + D(quadro + riga + "110" + modulo)
                         + D(quadro + riga + "117" + modulo)
                         + D(quadro + riga + "119" + modulo)
                         + D(quadro + riga + "122" + modulo)
                         + D(quadro + riga + "124" + modulo)
                         + D(quadro + riga + "126" + modulo)
                         + D(quadro + riga + "128" + modulo)
                         + D(quadro + riga + "133" + modulo)
                         + D(quadro + riga + "135" + modulo)
                         + D(quadro + riga + "141" + modulo)
                         + D(quadro + riga + "143" + modulo)
                         - D(quadro + riga + "153" + modulo)
          );
      if (L( quadro
            + riga + "154" + modulo)
          > (comodoA + 8D)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6369",
                 quadro + riga + "154" + modulo, S(quadro + riga + "154" +
                                                   modulo),
                 comodoA, "", cfDip);
      }
    }

    // RIGA F
    if (!dich.esisteCampo(quadro, riga, "133", modulo) &&
        !dich.esisteCampo(quadro, riga, "135", modulo) &&
        !dich.esisteCampo(quadro, riga, "138", modulo) &&
        I(quadro + riga + "130" + modulo) != 1) {

      // The rate comes from 151, or 152 when 151 is absent. With 154 = 10000 and a rate of 25 the
      // expected 155 is 2500, compared through Util.isDiffMaggioreDi1 (6086).
      double aliquota = 0;
      if (dich.esisteCampo(quadro, riga, "151", modulo)) {
        aliquota = D(quadro + riga + "151" + modulo);
      }
      else {
        aliquota = D(quadro + riga + "152" + modulo);
      }

      String codCampo154 = quadro + riga + "154" + modulo;
      String codCampo155 = quadro + riga + "155" + modulo;
      long operaz = (long) (L(codCampo154) * (aliquota / 100D));
      long campo155 = L(codCampo155);
      if (Util.isDiffMaggioreDi1(campo155, operaz)) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6086",
                 codCampo155, campo155, operaz, "", cfDip);
      }
    }

    // Riga H
    if ( (!dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"117","119"},
        modulo) ||
         S(quadro + riga + "118" + modulo).equals("A")) &&
        dich.esisteCampo(quadro + riga + "156" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6085",
               quadro + riga + "156" + modulo, S(quadro + riga + "156" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga I
    if (dich.esisteCampo(quadro + riga + "151" + modulo)
        && ! dich.esisteCampo(quadro + riga + "070" + modulo)
        && dich.esisteCampo(quadro + riga + "165" + modulo)
        && dich.esisteCampo(quadro + riga + "164" + modulo)
        && !isRiscatto
        ) {
      // 6087 needs 151, 164 and 165 present, 070 absent, and no annotation on the row.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6087",
               quadro + riga + "151" + modulo, S(quadro + riga + "151" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga L
    if (L(quadro + riga + "158" + modulo) >
        L(quadro + riga + "157" + modulo)) {
      // 158 may not exceed 157, and 160 may not exceed 159, with no tolerance.
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6091",
               quadro + riga + "158" + modulo, S(quadro + riga + "158" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga M uno
    if ( (!dich.esisteCampo(quadro + riga + "164" + modulo)
          && !dich.esisteCampo(quadro + riga + "165" + modulo)
          && !dich.esisteCampo(quadro + riga + "069" + modulo))
        && dich.esisteCampo(quadro + riga + "159" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6088",
               quadro + riga + "159" + modulo, S(quadro + riga + "159" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga 160 N
    if (L(quadro + riga + "160" + modulo) >
        L(quadro + riga + "159" + modulo)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6092",
               quadro + riga + "160" + modulo, S(quadro + riga + "160" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga O
    if (dich.esisteCampo(quadro + riga + "161" + modulo) && ! isRiscatto) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6099",
               quadro + riga + "161" + modulo, S(quadro + riga + "161" +
                                                 modulo),
               "", "", cfDip);
    }

    // Riga Q
    long diff = Math.max(0, L(quadro + riga + "157" + modulo) +
                         L(quadro + riga + "159" + modulo) -
                         L(quadro + riga + "155" + modulo)
                         );
    // 161 may exceed max(0, 157 + 159 - 155) by one. 500 + 200 - 300 gives 400, so 401 passes and
    // 402 raises 6084. Without an annotation, 161 also raises 6099 just above.
    long campo161 = L(quadro + riga + "161" + modulo);
    if (  campo161
        > (diff + 1)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6084",
               quadro + riga + "161" + modulo, campo161,
               diff, "", cfDip);
    }

    // Riga R
    String data2001 = "01012001";
    // 162 is compared with the data2001 constant through dataFine (6076).
    if (dich.esisteCampo(quadro + riga + "162" + modulo) &&
        Util.isData1minoreUgualeData2(dataFine, data2001)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6076",
               quadro + riga + "162" + modulo, S(quadro + riga + "162" +
                                                 modulo),
               "", "", cfDip);

    }

    return rc;
  }

  /**
   * Checks one DC module. It builds the column lists of four blocks, records in fields whether row
   * 001 satisfies esistenzaTuttiCampi(..., false) for each, and then calls, for every row, the
   * block method of each group that has at least one filled column.
   */
  private int liquidaDC(String modulo) {
    int rc = 0;
    String quadro = "DC", riga = "";

    // riga max quadro
    final int numMaxRighi = ( (Dichiarazione77S07) dich).maxRigaDaQuadroModulo(
        quadro, modulo);

    // Definisco campi INPS
    String[] colINPSnocococo = new String[12];
    // colINPS is filled with 001-017 and colINPSnocococo with 001-011, both from index 1 onward.
    String[] colINPS = new String[18];
    for (int i = 1; i <= 11; i++) {
      colINPSnocococo[i] = Util.formNum(3, i);
      colINPS[i] = Util.formNum(3, i);
    }
    for (int i = 12; i <= 17; i++) {
      colINPS[i] = Util.formNum(3, i);
    }

    // Definisco campi INPDAP
    String[] colINPDAP = new String[19];
    colINPDAP[0] = "018";
    colINPDAP[1] = "019";
    colINPDAP[2] = "020";
    colINPDAP[3] = "021";
    colINPDAP[4] = "A22";
    colINPDAP[5] = "B22";

    // Indexes 6 to 18 get 023 to 035.
    for (int i = 23; i <= 35; i++) {
      colINPDAP[i - 17] = Util.formNum(3, i);
    }

    // Definisco campi IPOSTEL
    String[] colIPOST = new String[45];
    // The IPOSTEL list is 037-078 at indexes 0-41, then A36, B36 and C36.
    for (int i = 37; i <= 78; i++) {
      colIPOST[i - 37] = Util.formNum(3, i);
    }
    colIPOST[42] = "A36";
    colIPOST[43] = "B36";
    colIPOST[44] = "C36";

    // Definisco campi INAIL
    String[] colINAIL = new String[6];
    // INAIL takes 079 to 084.
    for (int i = 79; i <= 84; i++) {
      colINAIL[i - 79] = Util.formNum(3, i);
    }

    // Recomputed per module here; each block method clears its own flag after reporting it.
    mancaRigo1INPS = dich.esistenzaTuttiCampi(quadro, "001", colINPS, modulo,
                                              false);

    mancaRigo1INPDAP = dich.esistenzaTuttiCampi(quadro, "001", colINPDAP
                                                , modulo,
                                                false);
    mancaRigo1IPOST = dich.esistenzaTuttiCampi(quadro, "001", colIPOST, modulo,
                                               false);
    mancaRigo1INAIL = dich.esistenzaTuttiCampi(quadro, "001", colINAIL, modulo
                                               , false);

    // Only the INPS dispatch uses the shorter list, so columns 012-017 alone do not trigger it.
    for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
      riga = Util.formNum(3, indriga);

      // *** Sezione INPS ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINPSnocococo, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInps(quadro, riga, modulo));
      }

      // *** Sezione INPDAP ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINPDAP, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInpdapBlok(quadro, riga, modulo));
      }

      // *** Sezione IPOSTEL ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colIPOST, modulo)) {
        rc = Util.aggRc(rc, liquidaDCIpostBlok(quadro, riga, modulo));
      }

      // *** Sezione INAIL ***
      if (dich.esisteAlmenoUnCampo(quadro, riga, colINAIL, modulo)) {
        rc = Util.aggRc(rc, liquidaDCInailBlok(quadro, riga, modulo));
      }

    } // end ciclo righi
    return rc;
  }

   /**
    * Checks the INAIL block of one DC row; numQuadro, numRigo and numSoggetto are the quadro, row
    * and module.
    */
   private int liquidaDCInailBlok(String numQuadro, String numRigo, String numSoggetto)
   {
      int rc = 0;
      
      String quadroRiga = numQuadro + numRigo;
      
      String codCat = "";
      
      // datiINAIL is true when any of 081 to 084 is present.
      boolean datiINAIL = dich.esisteAlmenoUnCampo(numQuadro, numRigo, new String[] {"081", "082", "083", "084"}, numSoggetto );
      
      
      
      if (mancaRigo1INAIL)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6057", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INAIL = false;
      }
      
      
      if (datiINAIL)
      {
    	  // With such data, 080 is required (6288). It is then passed to controllaMatricolaINAIL,
    	  // which itself skips absent or non-numeric values.
    	  if (!dich.esisteCampo(numQuadro, numRigo, "080", numSoggetto))
    		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6288",  quadroRiga + "080" + numSoggetto, "", "", "", cfDip);
	      rc = Util.aggRc(rc, controllaMatricolaINAIL(quadroRiga + "080" + numSoggetto, cfDip));
    	  	
      }
      
      
      if (dich.esisteAlmenoUnCampo(
			  numQuadro, numRigo, new String[] {"079", "080", "081", "082", "083", "084"}, numSoggetto))
	  {
	      String codDataInizio = quadroRiga + "081" + numSoggetto;
	      String codDataFine   = quadroRiga + "082" + numSoggetto;
		      
	      
	      // 081 and 082 are compared only when both are present, through congruenzaGiorniMesi's
	      // four-character reading.
	      if (dich.esisteCampo(numQuadro, numRigo, "081", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "082", numSoggetto))
	    	  rc = Util.aggRc(rc, congruenzaGiorniMesi(codDataInizio, codDataFine, cfDip, codGravDatiIncoerenti));
	         
	      
	      String codiceComune = quadroRiga + "083" + numSoggetto;
	      String valComune = S(codiceComune);
	      
	      boolean isCodCom = dich.esisteCampo(numQuadro, numRigo, "083", numSoggetto);
	      boolean isPers   = dich.esisteCampo(numQuadro, numRigo, "084", numSoggetto);
	      
	      
	      if (isCodCom) 
	      {
	    	  // A first character of Z skips the catasto lookup; others must be known to
	    	  // ComuniProvincia (1012).
	    	  codCat = valComune.substring(0, 1);
		      
	    	  if (!codCat.equals("Z") && !ComuniProvincia.esisteCodCat(valComune))
	    		   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", codiceComune, valComune, "", "", cfDip);
	      }
	      
	      
	      // 083 and 084 are alternatives: both give 6336 and neither gives 6337.
	      if (isCodCom && isPers)
			  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6336",  quadroRiga + "083" + numSoggetto, S(quadroRiga + "083" + numSoggetto), "", "", cfDip);
		      
	      
	      if (!isCodCom && !isPers)
			  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6337",  quadroRiga + "083" + numSoggetto, "", "", "", cfDip);
      
	  }
      
    return rc;
   
   }

   
   
   /**
    * Checks the INPDAP block of one DC row; the row-1 diagnostic is 6054, raised once per module.
    */
   private int liquidaDCInpdapBlok(String numQuadro, String numRigo, String numSoggetto)
   {
      
      int rc = 0;
      
      String quadroRiga = numQuadro + numRigo;
      
      if (mancaRigo1INPDAP)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6054", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INPDAP = false;
      }
      
      
      // 018 and 019 are required; every later check depends on 019 being present.
      if (!dich.esisteCampo(numQuadro, numRigo, "018", numSoggetto))
      {
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",  quadroRiga + "018" + numSoggetto, "", "", "", cfDip);
      }
      
      
      if (!dich.esisteCampo(numQuadro, numRigo, "019", numSoggetto))
      {
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadroRiga + "019" + numSoggetto, "", "", "", cfDip);
      }
      else
      {
         // i controlli seguenti si fanno solo se il codice INPDAP e' presente
         String codInpdap = S(numQuadro + numRigo + "019" + numSoggetto);
         
         // 019 must be five numeric characters after trimming (6201).
         if (codInpdap.trim().length() != 5 || !Util.isNumericoAssoluto(codInpdap))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6201", quadroRiga + "019" + numSoggetto, codInpdap, "", "", cfDip);
         
      
      
         // A22 and B22 must come together (6189, 6190).
         if (dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "B22", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6189", quadroRiga + "B22" + numSoggetto, "", "", "", cfDip);
         }
      
      
         if (!dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "B22", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6190", quadroRiga + "B22" + numSoggetto, S(quadroRiga + "B22" + numSoggetto), "", "", cfDip);
         }
      
      
         if (!dich.esisteCampo(numQuadro, numRigo, "025", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadroRiga + "025" + numSoggetto, "", "", "", cfDip);
         }
         else
         {
        
            // 025 above the year ceiling raises 6351. The value equal to the ceiling turns on
            // 6335, 6332 and 6333 below.
            if (I(numQuadro + numRigo + "025" + numSoggetto) > 2006)
            {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6351", quadroRiga + "025" + numSoggetto, S(quadroRiga + "025" + numSoggetto), "", "", cfDip);
            }
         
         }
      
      
         // 021 is required when 026 or 027 is present (6370), and 026 requires 027 (6334).
         if(!dich.esisteCampo(numQuadro, numRigo, "021", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) ||
    		                                                              dich.esisteCampo(numQuadro, numRigo, "027", numSoggetto)))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6370", quadroRiga + "021" + numSoggetto, "", "", "", cfDip);
         }
     
         if (!dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) && dich.esisteCampo(numQuadro, numRigo, "021", numSoggetto) &&
    		     I(numQuadro + numRigo + "025" + numSoggetto) == 2006 )
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6335", quadroRiga + "026" + numSoggetto, "", "", "", cfDip);
         }

         if (dich.esisteCampo(numQuadro, numRigo, "026", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "027", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "027" + numSoggetto, "", "", "", cfDip);
         }
      
      
         // 028 to 031 need A22 (6371). A22 needs 028 or 030 (6331), 028 needs 029 unless B22 is 2
         // (6376), and 030 needs 031.
         if (!dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) ||
    		  														       dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto)||
    		  														       dich.esisteCampo(numQuadro, numRigo, "029", numSoggetto)||
    		  														       dich.esisteCampo(numQuadro, numRigo, "031", numSoggetto)))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6371", quadroRiga + "A22" + numSoggetto, "", "", "", cfDip);
         }

      
      
         if (dich.esisteCampo(numQuadro, numRigo, "A22", numSoggetto) &&
    		     !dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6331", quadroRiga + "028" + numSoggetto, "", "", "", cfDip);
         }

      
         if (dich.esisteCampo(numQuadro, numRigo, "028", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "029", numSoggetto) &&
    	     I(numQuadro + numRigo + "B22" + numSoggetto) != 2 )
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6376", quadroRiga + "029" + numSoggetto, "", "", "", cfDip);
         }

      
         if (dich.esisteCampo(numQuadro, numRigo, "030", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "031", numSoggetto))
         {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "031" + numSoggetto, "", "", "", cfDip);
         }
      
      
         // Same pattern for 023 with 032/033, and for 024 with 034/035.
         if (!dich.esisteCampo(numQuadro, numRigo, "023", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) ||
    		  															   dich.esisteCampo(numQuadro, numRigo, "033", numSoggetto) ) )
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6372", quadroRiga + "023" + numSoggetto, "", "", "", cfDip);

      
         if (dich.esisteCampo(numQuadro, numRigo, "023", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) &&  
    		    I(numQuadro + numRigo + "025" + numSoggetto) == 2006)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6332", quadroRiga + "032" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "032", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "033", numSoggetto))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "033" + numSoggetto, "", "", "", cfDip);
      
      
         if (!dich.esisteCampo(numQuadro, numRigo, "024", numSoggetto) && (dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) ||
    		  															   dich.esisteCampo(numQuadro, numRigo, "035", numSoggetto) ) )
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6373", quadroRiga + "024" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "024", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) &&
     		    I(numQuadro + numRigo + "025" + numSoggetto) == 2006)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6333", quadroRiga + "034" + numSoggetto, "", "", "", cfDip);
      
      
         if (dich.esisteCampo(numQuadro, numRigo, "034", numSoggetto) && !dich.esisteCampo(numQuadro, numRigo, "035", numSoggetto))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6334", quadroRiga + "035" + numSoggetto, "", "", "", cfDip);
      }


      return rc;
   }
   
   
   
   
   /**
    * Checks the INPS registration code in column 001 of one DC row.
    */
   private int liquidaDCInps(String numQuadro, String numRigo, String numSoggetto)
   {
   
      int rc = 0;
      double comodo = 0;
      boolean matricolaErrata = false;
      
      String M1 = "";
      String M2 = "";
      String M3 = "";
      String M4 = "";
      String M5 = "";
      String M6 = "";
      String M7 = "";
      String M8 = "";
      String M9 = "";
      String M10 = "";
      String M1_2 = "";
      String M3_8 = "";
      
      
      String quadroRiga = numQuadro + numRigo;
      
      
      if (mancaRigo1INPS)
      {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6053", "DC      " + numSoggetto, "", "", "", cfDip);
         mancaRigo1INPS = false;
      }

      String codCampoCorrente = quadroRiga + "001" + numSoggetto;      
      String matricolaINPS = S(codCampoCorrente); 
      
      
      // A value of 0 raises 6018 and skips the format check.
      if (matricolaINPS.equals("0"))
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6018", codCampoCorrente, "", "", "", cfDip);
      
            
    	  
      matricolaErrata = false;
      
      if (!matricolaINPS.equals("0"))
      {
          if (Util.isNumericoAssoluto(matricolaINPS))
          {
        	  // Numeric codes shorter than ten are padded with Util.formNum(10, ...); then the
        	  // first ten characters are split into M1 to M10.
        	  if (matricolaINPS.length() < 10)
        		  matricolaINPS = Util.formNum(10, matricolaINPS);
        	  
        	  
        	  M1_2 = matricolaINPS.substring(0, 2);
        	  M3_8 = matricolaINPS.substring(2, 8);
        	  M1 = matricolaINPS.substring(0, 1);
        	  M2 = matricolaINPS.substring(1, 2);
        	  M3 = matricolaINPS.substring(2, 3);
        	  M4 = matricolaINPS.substring(3, 4);
        	  M5 = matricolaINPS.substring(4, 5);
        	  M6 = matricolaINPS.substring(5, 6);
        	  M7 = matricolaINPS.substring(6, 7);
        	  M8 = matricolaINPS.substring(7, 8);
        	  M9 = matricolaINPS.substring(8, 9);
        	  M10 = matricolaINPS.substring(9, 10);
        	 
        	  // The first two digits must be 01 to 95, and digits 3-8 must not all be zero.
        	  if (Util.valoreDouble(M1_2) > 95.0 || Util.valoreDouble(M1_2) == 0.0)
                  matricolaErrata = true;
        	  
        	  if (Util.valoreDouble(M3_8) == 0.0)
        		  matricolaErrata = true;
        	  
              // cifre di controllo: la 9a e' la somma delle cifre dispari, la 10a delle pari (modulo 10)
              comodo = Util.valoreDouble(M1) + Util.valoreDouble(M3) + Util.valoreDouble(M5) + Util.valoreDouble(M7);
              
              // Example: 1234567860. The odd positions 1+3+5+7 = 16 reduce to 6, matching M9; the
              // even positions 2+4+6+8 = 20 reduce to 0, matching M10. So there is no 6019.
              if (comodo > 9.0)
              {
                 comodo = comodo % 10;
              }
              
              if (comodo != Util.valoreDouble(M9))
                 matricolaErrata = true;
              
              comodo = Util.valoreDouble(M2) + Util.valoreDouble(M4) + Util.valoreDouble(M6) + Util.valoreDouble(M8);
              
              if (comodo > 9.0)
              {
                 comodo = comodo % 10;
              }
              
              if (comodo != Util.valoreDouble(M10))
                 matricolaErrata = true;
              
              if (matricolaErrata)
                 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6019", codCampoCorrente, matricolaINPS, "", "", cfDip);
          }           
          else
          {
             // Non-numeric codes raise 1011 instead.
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1011", codCampoCorrente, matricolaINPS, "", "", cfDip);
          }
      }

      return rc;
   }

  /******************************************************************************
   *****               BLOCCO DC - ISTITUTI PREVIDENZA ASSISTENZA           *****
   ******************************************************************************/

  /**
   * Il metodo verifica la presenza/validita' dei dati del blocco DC.
   *
   * @param quadro String
   * @param riga String
   * @param modulo String
   * @return int rc
   */
  private int liquidaDCIpostBlok(String quadro, String riga, String modulo)
    {
    // Checks the IPOSTEL block of one DC row; mancaRigo1IPOST raises 6054 once per module.
    int rc = 0;
    String Q_R = quadro + riga;

    if (mancaRigo1IPOST)
      {
      rc = Diagnostici.DIA(rc, 16,
                           codFiscDichiarante,
                           "6054",
                           "DC      " + modulo, "", "", "", cfDip);
      mancaRigo1IPOST = false;
      }

    // When 037 holds the fixed literal compared here, A36, B36 and C36 are all required and then
    // checked by liquidaDCRGS. For any other 037 they must all be empty (6228).
    if (S(Q_R + "037" + modulo).trim().equals("80017390586"))
      {
      if (dich.esisteCampo(Q_R + "A36" + modulo) &&
          dich.esisteCampo(Q_R + "B36" + modulo) &&
          dich.esisteCampo(Q_R + "C36" + modulo))
        {
        rc = Util.aggRc(rc, liquidaDCRGS(quadro, riga, modulo));
        }
      else
        {
        if (!dich.esisteCampo(Q_R + "A36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "A36" + modulo, "", "", "",
                               cfDip);
          }

        if (!dich.esisteCampo(Q_R + "B36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "B36" + modulo, "", "", "",
                               cfDip);
          }
        if (!dich.esisteCampo(Q_R + "C36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "C36" + modulo, "", "", "",
                               cfDip);
          }
        }
      }
    else
      {
      if (dich.esisteCampo(Q_R + "A36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "A36" + modulo,
                             S(Q_R + "A36" + modulo), "", "",
                             cfDip);
        }

      if (dich.esisteCampo(Q_R + "B36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "B36" + modulo,
                             S(Q_R + "B36" + modulo), "", "",
                             cfDip);
        }
      if (dich.esisteCampo(Q_R + "C36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "C36" + modulo,
                             S(Q_R + "C36" + modulo), "", "",
                             cfDip);
        }
      }

    //Contributo
    if (!dich.esisteCampo(quadro, riga, "037", modulo))
      {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6348",
                           Q_R + "037" + modulo, "", "", "", cfDip);
      }

    //Data di decorrenza non successiva alla data di inizio
    if (dich.esisteCampo(quadro, riga, "038", modulo))
      {
      String dataDecor = S(Q_R + "038" + modulo);
      String dataIni = S(Q_R + "039" + modulo);

      // Decorrenza 038 is compared with the start 039 only when both are eight characters long.
      if (dataIni.length() == 8 && dataDecor.length() == 8)
        {
        if (!Util.isData1minoreUgualeData2(dataDecor, dataIni))
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6224",
                               Q_R + "038" + modulo, dataDecor, "",
                               "", cfDip);
        }
      }

    //Corretta indicazione date di inizio e fine
    String dataInizio =  S(Q_R + "039" + modulo);
    String dataFine	  =  S(Q_R + "040" + modulo);
    String annoInizio = "0";
    String annoFine = "0";

    // Years are characters 4-7 of each date. If either date is not eight characters, both stay 0
    // and 6324 cannot fire.
    if (dataInizio.length() == 8 && dataFine.length() == 8)
      {
      annoInizio = dataInizio.substring(4, 8);
      annoFine = dataFine.substring(4, 8);
      }

    if (!annoInizio.equals(annoFine))
      {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6324",
                           Q_R + "039" + modulo, annoInizio, annoFine,
                           "", cfDip);
      }
    // isDateCongruenti treats non-eight-character values as 0, so a present start with a missing
    // end raises 6338.
    if (!isDateCongruenti(dataInizio, dataFine))
      {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                           "6338",
                           Q_R + "040" + modulo,
                           S(Q_R + "040" + modulo), "", "", cfDip);
      }

    if (!dich.esisteCampo(quadro, riga, "045", modulo))
      {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6348",
                           Q_R + "045" + modulo, "", "", "", cfDip);
      }

    // Each of 047, 049, 051 and 053 requires the column after it (6090).
    if (dich.esisteCampo(quadro, riga, "047", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "048", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "048" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "049", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "050", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "050" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "051", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "052", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "052" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "053", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "054", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "054" + modulo, "", "", "", cfDip);
        }
      }

    return rc;
    }


  /**
   * Il metodo verifica la presenza/validita' dei dati del Comparto RGS
   *
   * @param quadro String
   * @param riga String
   * @param modulo String
   * @return int rc
   */
  private int liquidaDCRGS(String quadro, String riga, String modulo)
    {
    // Length checks only: A36 and B36 must be two characters (6343) and C36 six (6344), each only
    // when present.
    int rc = 0;
    String Q_R = quadro + riga;
    /*-----------------------------------------------------------------------
         CAMPO A
     -----------------------------------------------------------------------*/
    String codComparto = Q_R + "A36" + modulo;

    if (dich.esisteCampo(codComparto) && S(codComparto).trim().length() != 2)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6343",
                           Q_R + "A36" + modulo, S(Q_R + "A36" + modulo),
                           "", "",
                           cfDip);
      }
    /*-----------------------------------------------------------------------
         CAMPO B
     -----------------------------------------------------------------------*/
    String codSottoComp = Q_R + "B36" + modulo;
    if (dich.esisteCampo(codSottoComp) &&
        S(codSottoComp).trim().length() != 2)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6343",
                           Q_R + "B36" + modulo,
                           S(Q_R + "B36" + modulo), "", "",
                           cfDip);
      }
    /*-----------------------------------------------------------------------
          CAMPO C
      -----------------------------------------------------------------------*/
    String codQual = Q_R + "C36" + modulo;
    if (dich.esisteCampo(codQual) &&
        S(codQual).trim().length() != 6)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6344",
                           Q_R + "C36" + modulo,
                           S(Q_R + "C36" + modulo), "", "",
                           cfDip);
      }
    return rc;

    }

  /**
   * Controlli del quadro DD per il modulo indicato.
   *
   * @param modulo numero del modulo
   * @return codice di ritorno aggiornato con i diagnostici emessi
   */
private int liquidaDD(String modulo) {
    // Checks row 001 of one DD module. Column 001 and the type in 034 decide whether 002-032 may
    // or must be filled. Then come amount/interest/refund pairs, catasto codes in 024 and 029, the
    // instalment block 038-042, the 043-052 amounts and 070-073.
    int rc = 0;
    String quadro = "DD";

    String riga = "001";
    String colonna;
    String codMese = "";
    String colJ, colC1, colC2, colB, colE1, colE2, colE3, colS, colS1,
        colImp, colRimb, colInt;
    boolean esisteMese;
    String tipoCong;
    String[] cols;
    String esito;
    boolean neg = false;
    String ret1;
    boolean campo7273;
    String nomeQuadro = new StringBuffer().append(quadro).append(riga).toString();

    codMese = new StringBuffer().append(nomeQuadro).append("001").append(modulo).
        toString();
    esisteMese = dich.esisteCampo(codMese);
    tipoCong = S(new StringBuffer().append(nomeQuadro).append("034").append(modulo).
                 toString());

    // cols holds 002 to 032.
    cols = new String[31];
    for (int i = 2; i <= 32; i++) {
      colonna = (Util.formNum(3, i));
      cols[i - 2] = colonna;
    }

    // ======================
    // se manca il campo 001 non deve esistere alcuno dei campi da 002 a 032
    // ne' il tipo conguaglio D
    // ======================
    if (!esisteMese && ( (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo)) ||
                        (tipoCong.equals("D")))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", codMese,
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste il campo 001 deve esistere almeno uno dei campi
    // da 002 a 032, salvo tipo conguaglio D
    // ======================

    if (L(new StringBuffer().append(nomeQuadro).append("005").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("009").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("013").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("018").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("023").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("028").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("028").append(modulo).
          toString()) == 0 &&
        L(new StringBuffer().append(nomeQuadro).append("033").append(modulo).
          toString()) == 0
        ) {
      neg = false;
    }
    // With 001 present and a type other than D, at least one of 002 to 032 is required (6047).
    if (esisteMese && !tipoCong.equals("D") && !neg &&
        !dich.esisteAlmenoUnCampo("DD", riga, cols, modulo)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6047", codMese,
                           "", "", "",
                           cfDip);
    }

    // ======================
    // se non esistono i campi 035 e 036 non possono coesistere
    // i campi importo e rimborso
    // ======================


    if (!dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("036").
                          append(modulo).
                          toString()) &&
        !dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("035").
                          append(modulo).
                          toString())) {
      // Without 035 and 036, 002 together with 003 raises 6258, as do the pairs 010/011, 015/016,
      // 020/021 and 025/026.
      if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("002").
                          append(modulo).toString()) &&
         dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("003").
                          append(modulo).toString())) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6258",
                             new StringBuffer().append(nomeQuadro).append("002").append(modulo).
                             toString(), "", "", "", cfDip);
      }

      colRimb = "";
      colImp = "";
      for (int i = 11; i <= 26; i += 5) {
        colRimb = (Util.formNum(3, i));
        colImp = Util.formNum(3, i - 1);

        if (dich.esisteCampo("DD", riga, colRimb, modulo) && dich.esisteCampo("DD", riga, colImp, modulo)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6258",
                               new StringBuffer().append(nomeQuadro).append(colRimb).append(modulo).
                               toString(), "", "", "", cfDip);
        }
      }
    }

    // ======================
    // se esiste il campo allora deve esistere il campo importo precedente
    // ======================

    colInt = "";
    colImp = "";
    // Interest columns need the amount just before them: 004/003 and 007/006 here, then 012/011,
    // 017/016, 022/021 and 027/026 (6071).
    for (int i = 4; i <= 7; i += 3) {
      colInt = (Util.formNum(3, i));
      colImp = Util.formNum(3, i - 1);

      if (dich.esisteCampo("DD", riga, colInt, modulo) &&
          ! (dich.esisteCampo("DD", riga, colImp, modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6071",
                             new StringBuffer().append(nomeQuadro).append(colInt).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }

    for (int i = 12; i <= 27; i += 5) {
      colInt = (Util.formNum(3, i));
      colImp = Util.formNum(3, i - 1);

      if (dich.esisteCampo("DD", riga, colInt, modulo) &&
          ! (dich.esisteCampo("DD", riga, colImp, modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6071",
                             new StringBuffer().append(nomeQuadro).append(colInt).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }

    // ======================
    // se esiste il campo 031 deve esistere il campo 030
    // ======================

    if (dich.esisteCampo("DD", riga, "031", modulo) &&
        ! (dich.esisteCampo("DD", riga, "030", modulo))) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6071",
                           new StringBuffer().append(nomeQuadro).append("031").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste il campo 040 deve esistere il campo 039
    // ======================

    if (dich.esisteCampo("DD", riga, "040", modulo) &&
        ! (dich.esisteCampo("DD", riga, "039", modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6071",
                           new StringBuffer().append(nomeQuadro).append("040").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // 041 requires 035 (6259).
    if (dich.esisteCampo("DD", riga, "041", modulo) &&
        ! (dich.esisteCampo("DD", riga, "035", modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6259",
                           new StringBuffer().append(nomeQuadro).append("041").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // il campo 005 non puo' coesistere con i campi 002 o 003

    if (dich.esisteCampo("DD", riga, "005", modulo) &&
        (dich.esisteCampo("DD", riga, "002", modulo) ||
         dich.esisteCampo("DD", riga, "003", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6070",
                           new StringBuffer().append(nomeQuadro).append("005").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    if (dich.esisteCampo("DD", riga, "009", modulo) &&
        (dich.esisteCampo("DD", riga, "006", modulo) ||
         dich.esisteCampo("DD", riga, "008", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6072",
                           new StringBuffer().append(nomeQuadro).append("009").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }
    colJ = "";
    colC1 = "";
    colC2 = "";
    int j = 13;
    int c1 = 11;
    int c2 = 10;
    // Five passes test 013, 018, 023, 028 and 033 against the columns two and three before each:
    // 011/010, 016/015, 021/020, 026/025 and 031/030 (6073).
    for (int ii = 1; ii <= 5; ii++) {
      colJ = Util.formNum(3, j);
      colC1 = (Util.formNum(3, c1));
      colC2 = (Util.formNum(3, c2));

      if (dich.esisteCampo("DD", riga, colJ, modulo) &&
          (dich.esisteCampo("DD", riga, colC1, modulo) ||
         dich.esisteCampo("DD", riga, colC2, modulo)
            )) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6073",
                             new StringBuffer().append(nomeQuadro).append(colJ).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }

      j += 5;
      c1 += 5;
      c2 += 5;
    }

    // ======================
    // il campo 033 non puo' coesistere con i campi 032 o 031
    // ======================

    if (dich.esisteCampo("DD", riga, "033", modulo) &&
        (dich.esisteCampo("DD", riga, "032", modulo) ||
         dich.esisteCampo("DD", riga, "031", modulo)
            )) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6073",
                           new StringBuffer().append(nomeQuadro).append("033").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se esiste uno dei campi collegati deve esistere il campo
    // 014, 019, 024 o 029 del gruppo
    // ======================

    for (int i = 14; i <= 29; i += 5) {
      // For each of 014, 019, 024 and 029, any of the columns four, three or one before it
      // requires it (1016).
      colB = "";
      colE1 = "";
      colE2 = "";
      colE3 = "";
      colB = (Util.formNum(3, i));
      colE1 = Util.formNum(3, i - 4);
      colE2 = Util.formNum(3, i - 3);
      colE3 = Util.formNum(3, i - 1);

      if (! (dich.esisteCampo("DD", riga, colB, modulo)) &&
          ( (dich.esisteCampo("DD", riga, colE1, modulo)) ||
           (dich.esisteCampo("DD", riga, colE2, modulo)) ||
           (dich.esisteCampo("DD", riga, colE3, modulo)))
          ) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                             new StringBuffer().append(nomeQuadro).append(colB).
                             append(modulo).toString(),
                             "", "", "", cfDip);
      }
    }


    // controllo codice catastale

    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("024").
                         append(modulo).
                         toString()) ) {
      // Same catasto rule as DA: four characters (6202), then ComuniProvincia.esisteCodCat (6191).
      if (S(new StringBuffer().append(nomeQuadro).append("024").
                    append(modulo).toString()).trim().length() !=
          4) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202",
                             new StringBuffer().append(nomeQuadro).append("024").
                             append(modulo).toString(),
                             S(new StringBuffer().append(nomeQuadro).append("024").
                                        append(modulo).toString()),
                             "", "", cfDip);
      }
      else {
        if (!ComuniProvincia.esisteCodCat(S(new StringBuffer().append(nomeQuadro).append("024").
                    append(modulo).toString()))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191",
                               new StringBuffer().append(nomeQuadro).append("024").
                               append(modulo).toString(),
                               S(new StringBuffer().append(nomeQuadro).append("024").
                                          append(modulo).toString()),
                               "", "", cfDip);
        }
      }
    }

    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("029").
                         append(modulo).
                         toString()) ) {
      if (S(new StringBuffer().append(nomeQuadro).append("029").
                    append(modulo).toString()).trim().length() !=
          4) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202",
                             new StringBuffer().append(nomeQuadro).append("029").
                             append(modulo).toString(),
                             S(new StringBuffer().append(nomeQuadro).append("029").
                                        append(modulo).toString()),
                             "", "", cfDip);
      }
      else {
        if (!ComuniProvincia.esisteCodCat(S(new StringBuffer().append(nomeQuadro).
                                                  append("029").
                                                  append(modulo).toString()))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191",
                               new StringBuffer().append(nomeQuadro).append("029").
                               append(modulo).toString(),
                               S(new StringBuffer().append(nomeQuadro).append("029").
                                          append(modulo).toString()),
                               "", "", cfDip);
        }
      }
    }

    // ======================
    // se esiste il campo 032 deve esistere il campo 035 o 036
    // ======================
    if (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("032").
                         append(modulo).
                         toString()) &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("035").
                         append(modulo).
                         toString()))
        &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("036").
                         append(modulo).
                         toString()))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                           new StringBuffer().append(nomeQuadro).append("035").
                           append(modulo).toString(), "", "", "", cfDip);

    }

    // ======================
    // controllo rateazione
    // ======================
    codMese = new StringBuffer().append(nomeQuadro).append("038").append(modulo).
        toString();
    esisteMese = dich.esisteCampo(codMese);

    cols = new String[] {
        "039", "040", "041"};

    // Instalment columns 039 to 041 need 038 (6045).
    if (!esisteMese && (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6045", codMese,
                           "", "", "", cfDip);
    }

    esito = S(new StringBuffer().append(nomeQuadro).append("042").append(modulo).
              toString());

    // 6044 when 038 is present, 042 is neither A nor B, and esistenzaTuttiCampi(039-041, false)
    // holds.
    if (esisteMese && !esito.equals("A") && !esito.equals("B") &&
        dich.esistenzaTuttiCampi("DD", riga, cols, modulo, false)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6044", codMese,
                           "", "", "", cfDip);
    }

    cols = new String[] {
        "044", "045", "046", "047", "048", "049", "050"};

    // 044 to 050 require 043 (6206).
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("043").
                            append(modulo).
                            toString())) &&
        (dich.esisteAlmenoUnCampo("DD", riga, cols, modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6206",
                           new StringBuffer().append(nomeQuadro).append("043").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // controllo che gli importi dei campi da 044 a 049 non superino
    // gli importi relativi

    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("044").
                    append(modulo).toString(),
                    new StringBuffer().append(nomeQuadro).append("003").append(modulo).toString(), cfDip,
                    codGravConferma));

    colS = "";
    colS1 = "";
    int s = 45;
    int s1 = 6;
    // 044 is bounded by 003, 045 to 049 by 006, 011, 016, 021 and 026, 050 by 030 and 052 by 039,
    // each through superioreA with one unit of tolerance.
    for (int ind = 1; ind <= 5; ind++) {
      colS = Util.formNum(3, s);
      colS1 = Util.formNum(3, s1);

      rc = Util.aggRc(rc,
                      superioreA(new StringBuffer().append(nomeQuadro).append(colS).
                                 append(modulo).
                                 toString(),
                                 new StringBuffer().append(nomeQuadro).append(colS1).
                                 append(modulo).
                                 toString(), cfDip, codGravConferma));
      s++;
      s1 = s1 + 5;
    }

    // controllo che il campo 050 non superi il campo 030
    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("050").
                    append(modulo).
                    toString(),
                    new StringBuffer().append(nomeQuadro).append("030").append(modulo).
                    toString(), cfDip,
                    codGravConferma));

    // controllo che il campo 052 non superi il campo 039
    rc = Util.aggRc(rc,
                    superioreA(new StringBuffer().append(nomeQuadro).append("052").
                    append(modulo).
                    toString(),
                    new StringBuffer().append(nomeQuadro).append("039").append(modulo).
                    toString(), cfDip, codGravConferma));

    // se esiste 052 allora deve esistere 051
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("051").
                            append(modulo).
                            toString())) &&
        (dich.esisteCampo("DD", riga, "052", modulo))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6207",
                           new StringBuffer().append(nomeQuadro).append("051").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }
    // ======================
    // se esiste 072 o 073 allora deve esistere il 070
    // ======================
    cols = new String[] {
        "072", "073"};

    campo7273 = dich.esisteAlmenoUnCampo("DD", riga, cols, modulo
          );

    // 072 or 073 requires 070 (6339).
    if (campo7273 &&
        ! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("070").
                            append(modulo).
                            toString()))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6339",
                           new StringBuffer().append(nomeQuadro).append("070").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // ======================
    // se il tipo conguaglio e' B o C, o il campo 035 vale D o E,
    // deve essere presente il campo 072
    // ======================

    ret1 = S(new StringBuffer().append(nomeQuadro).append("035").append(modulo).
              toString());

    // Type B or C, or 035 equal to D or E, requires 072 (6041). 035 equal to C, D or E requires
    // 073 (6340).
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("072").
                            append(modulo).
                            toString())) &&
        (tipoCong.equals("B") || tipoCong.equals("C") ||
         ret1.equals("D") || ret1.equals("E"))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6041",
                           new StringBuffer().append(nomeQuadro).append("072").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }

    // se il campo 035 vale C, D o E deve essere presente il campo 073
    if (! (dich.esisteCampo(new StringBuffer().append(nomeQuadro).append("073").
                            append(modulo).
                            toString())) &&
        (ret1.equals("C") || ret1.equals("D") || ret1.equals("E"))) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6340",
                           new StringBuffer().append(nomeQuadro).append("073").
                           append(modulo).toString(),
                           "", "", "", cfDip);
    }


    return rc;
  }

  /**
	 * Liquida automaticamente i campi delle caselle sostituti.
	 */
	public void liquidaImpostaCaselle() {
	    // Sets record B fields 60 to 72, one per S quadro in this order, to 1 when the quadro
	    // exists anywhere in the declaration and 0 otherwise. SF is field 60 and SX field 72.
	    String[] quadriSostituti={"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"};
		int numeroCampo=0;
		for (int i=1; i<=quadriSostituti.length; i++) {
			numeroCampo=i+59;
			if (dich.esisteQuadro(quadriSostituti[i-1])) 
				recordB.impostaValore("1",numeroCampo);
			else
				recordB.impostaValore("0", numeroCampo);
		}
		// Field 54 is forced to 1, and field 57 mirrors whether field 55 is non-blank.
		recordB.impostaValore("1",54);
		if (BS(55).trim().length()>0)
			recordB.impostaValore("1", 57);
		else
			recordB.impostaValore("0",57);
	}
	
	/**
	 * Writes the same thirteen flags as YS fields of module 00000001. Index i becomes YS00000i for
	 * one digit and YS0000ii for two, so SQ (i = 10) is YS000010.
	 */
	public void liquidaPreparaCaselle() {
		String[] quadriSostituti={"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"};
	    for (int i=1; i<=13; i++) {
	        if (dich.esisteQuadro(quadriSostituti[i-1])) {
	            if (i<10)
	          		dich.scriviValoreCampo("YS00000" + i + "00000001",1.0);
	        	else
	        		dich.scriviValoreCampo("YS0000" + i + "00000001",1.0);
	        }
	        else {
	        	if (i<10)
	        		dich.scriviValoreCampo("YS00000" + i + "00000001",0.0);
	        	else
	        		dich.scriviValoreCampo("YS0000" + i + "00000001",0.0);
	    	}
	    }
	}
	
	/**
	 * Copies the two counts into TT001001 and TT001002. When record field 75 is 1 or 2 it blanks
	 * TT002001 and returns 0; any other value returns 1 and leaves TT002001 unchanged.
	 */
	public int liquidaPreparaFirma(String maxCertDip, String maxCertAut) {
		dich.scriviValoreCampo("TT00100100000001", maxCertDip);
		dich.scriviValoreCampo("TT00100200000001", maxCertAut);
		if (BI(75) == 1 || BI(75) == 2) {
			dich.scriviValoreCampo("TT00200100000001", " ");
			return 0;
		}
		else
			return 1;
	}

	/**
	 * Sign-off checks for 77S, run by liquida after the last module. Record B flags and counts are
	 * compared with varGlob values gathered during the module loop: prospST and prospSX from
	 * liquidaST and liquidaSX, and the certificate counts from liquidaDA and liquidaAU.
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

		// All four values come from varGlob and are complete only after every module has been
		// checked.
		prospST = varGlob.ricavaImporto("prospST");
		prospSX = varGlob.ricavaImporto("prospSX");
		numCertDip = varGlob.ricavaImporto("numCertLavoroDipendente");
		numCertAut = varGlob.ricavaImporto("numCertLavoroAutonomo");

		// Field 54 at 0 is only a warning (1016).
		if (BI(54) == 0)
			rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", "XXB54", "", "");

		// The field 75 cross-checks run first and merge into the same rc.
		rc = Util.aggRc(rc, verificaTipoDichiarazione());

		ST = BI(78);
		SX = BI(79);

		LavDip = BI(76);
		LavAut = BI(77);

		// With AI(7), AI(8), B82 and B83 all zero, fields 78 and 79 must match the ST and SX
		// prospects, and 76 and 77 the counted certificates. E.g. three DA modules with field 76 =
		// 2 raise 6104.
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

			if (LavDip != numCertDip)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6104", "XXB", LavDip, numCertDip);
			if (LavAut != numCertAut)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6105", "XXB", LavAut, numCertAut);
		}
		// && binds tighter than ||, so this runs when AI(7) and AI(8) are both non-zero, or when
		// B82 or B83 is. Fields 84 to 87 then take the role of 78, 79, 76 and 77; B85 reuses 6102
		// and 6103. With exactly one of AI(7) and AI(8) non-zero and B82, B83 zero, neither branch
		// runs.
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

		// In the all-zero case fields 84 to 87 must be empty (6101).
		if (AI(7) == 0 && AI(8) == 0 && BL(82) == 0 && BL(83) == 0)
			if (Util.esisteAlmenoUnCampo(recordB, 84, 87))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6101", "XXB", "", "");

		return rc;
	}

	/**
	 * Cross-checks record field 75 with fields 76 to 81. Value 4 forbids 76, 3 forbids 77, and 2
	 * forbids 78, 79 and 80. 3 or 4 require 81, other values forbid it. controlli picks the
	 * field-level code over the TT-level one, and for a missing 81 both branches raise 6304.
	 */
	private int verificaTipoDichiarazione() {
		int rc;

		rc = 0;
		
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

	/**
	 * Checks SF rows 2 to 6. Each present row gets identity checks, causale-driven foreign and
	 * rate rules, the tax computed from 014, 015 and 016, and the representative columns 020-030.
	 * The count of present rows is added to totRighiSF.
	 */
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

		// An empty cfPerc with 001001 compares SF001001 of the module with the declarant code.
		rc = Util.aggRc(rc, confrontaCF("SF", modulo, "", "001001"));

		for (int indriga = 2; indriga <= 6; indriga++) {
			riga = Util.formNum(3, indriga);
			quadroRiga = quadro + riga;
			// cfPerc is read before the existence test and passed to every row check.
			cfPerc = S(quadroRiga + "001" + modulo);
			if (dich.esisteQuadroRigaModello("SF", riga, modulo)) {
				contatore++;
				String causale = "";
				causale = S(quadroRiga + "013" + modulo);
				rc = Util.aggRc(rc, liquidaAnaPerc("SF", riga, modulo, cfPerc));
				boolean esisteStato = dich.esisteCampo(quadroRiga + "011" + modulo);
				boolean causaleEstera = false;
				// Causali Q, R, S, U, V, W and X need the foreign state 011 (6176).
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
				// 015 may exceed 014 by one at most (6197).
				if (campo15 > campo14 + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6197", codCampo15, campo15, "", "", cfPerc);
				boolean causaleWX = false;
				if (causale.equals("W") || causale.equals("X"))
					causaleWX = true;
				if (!causaleWX && dich.esisteCampo("SF", riga, "019", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6172", quadroRiga + "019" + modulo, S(quadroRiga + "019" + modulo), "", "", cfPerc);
				// W or X require 019 and forbid 017; other causali forbid 019 and check 017.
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
				// 018 may exceed 017 by one at most (6198).
				if (L(quadroRiga + "018" + modulo) > L(quadroRiga + "017" + modulo) + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6198", quadroRiga + "018" + modulo, S(quadroRiga + "018" + modulo), "", "", cfPerc);
				String[] colsRappr = { "020", "021", "022", "023", "024", "025", "026", "027", "028", "029", "030" };
				if (dich.esisteAlmenoUnCampo("SF", riga, colsRappr, modulo))
					rc = Util.aggRc(rc, liquidaAnaRapr("SF", riga, colsRappr, modulo, cfPerc));
			}
		}
		varGlob.addizionaImporto("totRighiSF", contatore);
		return rc;
	}

	/**
	 * Checks SG rows 2-8 and 10-20 through liquidaSGSezioniMassa, then rows 21-23 for each column
	 * 1-4. No recipient code is attached to these diagnostics.
	 */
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
			// Per column: when 021 - 022 is negative, 023 must be 0 (6244). When the difference is
			// above 1, 023 must fall in tronca's range for 021 - 022: 500 - 200 allows 299 to 300.
			// A difference of 0 or 1 skips the check.
			if (L("SG021" + colonna + modulo) - L("SG022" + colonna + modulo) < 0) {
				if (L("SG023" + colonna + modulo) > 0)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6244", "SG023" + colonna + modulo, S("SG023" + colonna + modulo), "", "", "");
			}
			else if (Math.abs(L("SG021" + colonna + modulo) - L("SG022" + colonna + modulo)) > 1) {
				String op2 = "";
				op2 = "SG021" + colonna + "-" + "SG022" + colonna;
				long[] limiti = tronca(modulo, S("SG023" + colonna + modulo), op2, dich);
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

    private int liquidaSH(String modulo){
        
        int     rc=0;
        String  quadro="SH";
        String  riga="";
        String  quadroRiga = "";
        String  codCampo = "";
        long    op=0;
        long    valCampo = 0;
        
        /* controlla il codice fiscale del percettore */
        rc = Util.aggRc(rc,confrontaCF("SH",modulo,"","001001"));
        
        // confronto SH002001 con SH002003
        op = (long) ( L("SH002001"+modulo ) * 0.27 ) ;
        codCampo = "SH002003"+modulo;
        valCampo = L(codCampo);
        
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );       
        
        
        for(int indriga = 3; indriga<=4; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
        
        /* controlli per i righi 5-10 */
        for(int indriga = 5; indriga<=10; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                if( !(D(quadroRiga+"002"+modulo)==12.5 ||  D(quadroRiga+"002"+modulo)==27 || D(quadroRiga+"002"+modulo)==6.25 ) ) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"6033", quadroRiga+"002"+modulo, S(quadroRiga+"002"+modulo), "","","");
                }
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
        
        /* controlli per i righi 11-12 */
        for(int indriga = 11; indriga<=12; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                if( !(D(quadroRiga+"002"+modulo)==10 ||  D(quadroRiga+"002"+modulo)==20 || D(quadroRiga+"002"+modulo)==25 ) ) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"6032", quadroRiga+"002"+modulo, S(quadroRiga+"002"+modulo), "","","");
                }
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
                
            }
        }
        
        /* per il rigo 13 */
        op = (long) ( L("SH013001"+modulo ) * 0.125 ) ;
        codCampo = "SH013003"+modulo;
        valCampo = L(codCampo);
        
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );
        
        /* per il rigo 14 */
        op = (long) ( L("SH014001"+modulo ) * 0.2 );
        codCampo = "SH014003"+modulo;
        valCampo = L(codCampo);
        
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );
        
        /* controlli per i righi 15-17 */
        for(int indriga = 15; indriga<=17; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
       return rc;
    }
    
    private int liquidaSI(String modulo){
        
        int     rc=0;
        String  quadro="SI";
        String  riga="";
        String  quadroRiga = "";
        
        /* controlla il codice fiscale del percettore */
        rc = Util.aggRc(rc,confrontaCF("SI",modulo,"","001001"));
        
        /* controlli per i righi 4-8 */
        for(int indriga = 4; indriga<=8; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SI"+riga;
            if(dich.esisteQuadroRigaModello("SI",riga,modulo)){
                if (assistenza && dich.esisteCampo("SI",riga,"004",modulo) && !dich.esisteCampo("SI",riga,"003",modulo) ) {
                    rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6348",quadroRiga+"003"+modulo,"","","","");
                }
                
                double aliquota = D(quadroRiga+"002"+modulo);
                long   ritenute = L(quadroRiga+"004"+modulo);
                long   op       = (long) ( L(quadroRiga+"001"+modulo) * aliquota/100);
                if ((aliquota >= 10) && Util.isDiffMaggioreDi1( ritenute, op ))
                    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", quadroRiga+"004"+modulo, ritenute, op,"","");
            }
        }
        
        /* controlli per i righi 12-21 */
        for(int indriga = 12; indriga<=21; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SI"+riga;
            if(dich.esisteQuadroRigaModello("SI",riga,modulo)){
                if (assistenza && dich.esisteCampo("SI",riga,"004",modulo) && !dich.esisteCampo("SI",riga,"003",modulo) ) {
                    rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6348",quadroRiga+"003"+modulo,"","","","");
                }
                
                double aliquota = D(quadroRiga+"002"+modulo);
                long   ritenute = L(quadroRiga+"004"+modulo);
                long   op       = (long) ( L(quadroRiga+"001"+modulo) * aliquota/100);
                if ((aliquota >= 10) && Util.isDiffMaggioreDi1( ritenute, op ))
                    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", quadroRiga+"004"+modulo, ritenute, op,"","");
            }
        }
        return rc;
    }

/**
 * Each liquida method folds every check into its own rc through Util.aggRc and Diagnostici.DIA,
 * then returns it. Later checks therefore never stop earlier ones from being reported.
 */
    // liquida quadro SK
    private int liquidaSK(String modulo) {
        int rc = 0;
        String tipoComunicazione = "";
        int indriga;
        int contatorePercSK = 0;
        String quadro = "SK";
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        //(campo obbligatorio SK002001)
        tipoComunicazione = S(quadro + "002001" + modulo);
        rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));
        boolean esistePercipiente = false;
        for (indriga = 5; indriga <= 7; indriga++) {
            riga = Util.formNum(3, indriga);
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                esistePercipiente = true;
                break;
            }
        }
        if (esistePercipiente) {
            if (!dich.esisteCampo(quadro + "002001" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6232", quadro + "002001" + modulo, "", "", "", "");
            }
        }
        boolean emittenteisA = false;
        if (tipoComunicazione.equals("A")) {
            emittenteisA = true;
        }
        // sezione dei dati dell'emittente
        String[] colsEmittente = {"001", "002", "003", "004", "005", "006", "007"};
        boolean esisteSezioneEmittente = false;
        if (dich.esisteAlmenoUnCampo(quadro, "003", colsEmittente, modulo)) {
            esisteSezioneEmittente = true; // esiste sezione dei dati dell'emittente
        }
        if (esisteSezioneEmittente) {
            if (!dich.esisteCampo(quadro + "003001" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6348", quadro + "003001" + modulo, "", "", "", "");
            } else {
                String CFemittente = S(quadro + "003001" + modulo);
                if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                    if (!Util.controlloCF(CFemittente)) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "1013", quadro + "003001" + modulo, "", "", "", "");
                    }
                }
            }
            if (!dich.esisteCampo(quadro + "003003" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6348", quadro + "003003" + modulo, "", "", "", "");
            }
            if (dich.esisteCampo(quadro + "003002" + modulo)) {
                if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6177", quadro + "003004" + modulo, "", "", "", "");
                }
            }
            // campi dipendenti
            if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                if (!dich.esisteCampo(quadro + "003005" + modulo) ||
                        !dich.esisteCampo(quadro + "003006" + modulo) ||
                        !dich.esisteCampo(quadro + "003007" + modulo)) {
                    if (controlli) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                "6171", quadro + "003   " + modulo, "", "", "", "");
                    } else {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                "6171", quadro + "003005" + modulo, "", "", "", "");
                    }
                }
            }
        } else {
            if ((!emittenteisA) && esistePercipiente) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6233", quadro + "003001" + modulo, "", "", "", "");
            }
        }
        // sezione dei dati relativi alla Banca di appoggio
        boolean codBICSWIFT = dich.esisteCampo(quadro, "004", "002", modulo);
        if (!codBICSWIFT) {
            String[] colsBanca = {"001", "003", "004", "005"};
            if (dich.esisteAlmenoUnCampo(quadro, "004", colsBanca, modulo)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                        "6106", quadro + "004002" + modulo, "", "", "", "");
            }
        }

        if (codBICSWIFT) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, "004", "004", modulo, "", codGravDatiIncoerenti));
        }


        if (codBICSWIFT) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, "004", "005", modulo, "", codGravDatiIncoerenti));
        }
        // (Dati di calcolo-liquidazione) Operazioni con dati di riepilogo
        String codCampo = quadroRiga + "030" + modulo;
        for (indriga = 5; indriga <= 7; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = quadro + riga;
            cfPerc = S(quadroRiga + "001" + modulo);
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                contatorePercSK++;
                //liquida anagrafica percipiente
                rc = Util.aggRc(rc, liquidaAnaPerc(quadro, riga, modulo, cfPerc));
                // liquida rappresentante/i
                String[] colsRappr = {"013", "014", "015", "016", "017", "018", "019",
                        "020", "021", "022", "023"};
                if (dich.esisteAlmenoUnCampo(quadro, riga, colsRappr, modulo)) {
                    rc = Util.aggRc(rc, liquidaAnaRapr(quadro, riga, colsRappr, modulo, cfPerc));
                }
                int tipoRitenuta = I(quadroRiga + "026" + modulo);
                // campo 011 obbligatorio se il tipo ritenuta è 3
                if (tipoRitenuta == 3 && !dich.esisteCampo(quadroRiga + "011" + modulo)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6168",
                            quadroRiga + "011" + modulo, S(quadroRiga + "011" + modulo), "", "", cfPerc);
                }
                // esistenza di al più una sola quota
                int contaCampi = 0;
                String colonna = "";
                for (int indCol = 31; indCol <= 34; indCol++) {
                    colonna = Util.formNum(3, indCol);
                    if (dich.esisteCampo(quadroRiga + colonna + modulo)) {
                        contaCampi++;
                    }
                }
                if (contaCampi > 1) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6185",
                            quadroRiga + "031" + modulo, "", "", "", cfPerc);
                }
                // confronta il campo 31 con azioni * dividendo unitario * percentuale - campo 40
                codCampo = quadroRiga + "031" + modulo;
                long dividendo = L(codCampo);
                long op1 = 0;
                boolean isComunicazC = tipoComunicazione.equals("C");
                double numAzioni = D(quadroRiga + "028" + modulo);
                double percContit = D(quadroRiga + "029" + modulo);
                double divUni = D(quadroRiga + "030" + modulo);
                // se il campo 29 è vuoto il controllo dev'essere fatto mediante il 100%
                double campo29 = (percContit == 0) ? 1 : percContit / 100;
                long campo40 = L(quadroRiga + "040" + modulo);
                op1 = (long) (numAzioni * divUni * campo29 - campo40);
                if (op1 < 0) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6362",
                            codCampo, S(codCampo), "", "", cfPerc);
                } else if (divUni != 0 && !isComunicazC) {
                    if (Util.isDiffMaggioreDi1(dividendo, op1)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6314",
                                codCampo, dividendo, op1, "", cfPerc);
                    }
                }
                long campo35 = L(quadroRiga + "035" + modulo);
                if (tipoRitenuta == 3) {
                    // se tipo ritenuta è uguale a 3 allora non va compilato campo Riep.Impon
                    if (dich.esisteCampo(quadroRiga + "035" + modulo)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6175",
                                quadroRiga + "035" + modulo, S(quadroRiga + "035" + modulo), "", "", cfPerc);
                    }
                } else {
                    long campoRiferimento = 0;
                    if (dich.esisteCampo(quadroRiga + "031" + modulo)) {
                        campoRiferimento = L(quadroRiga + "031" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "032" + modulo)) {
                        campoRiferimento = L(quadroRiga + "032" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "033" + modulo)) {
                        campoRiferimento = L(quadroRiga + "033" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "034" + modulo)) {
                        campoRiferimento = L(quadroRiga + "034" + modulo);
                    }
                    long campo39 = L(quadroRiga + "039" + modulo);
                    long op2 = 0;
                    if (campo35 > 0) {
                        op2 = campoRiferimento - campo39;
                        if (op2 < 0) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6361",
                                    quadroRiga + "039" + modulo, campo39, "", "", cfPerc);
                        } else if (Util.isDiffMaggioreDi1(campo35, op2)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6313",
                                    quadroRiga + "035" + modulo, campo35, op2, "", cfPerc);
                        }
                    }
                }
                if (dich.esistenzaTuttiCampi(quadro, riga, new String[]{"037", "038"}, modulo, true)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6021", quadroRiga + "037" + modulo, "", "", "", cfPerc);
                }
                long campo37 = L(quadroRiga + "037" + modulo);
                //controllo il 37 se il 35 è maggiore di 0
                if (campo35 > 0) {
                    long baseImponibile = 0;
                    if (tipoRitenuta == 1) {
                        baseImponibile = campo35 * 40 / 100;
                    }
                    if (tipoRitenuta == 2) {
                        baseImponibile = campo35;
                    }
                    double campo36 = D(quadroRiga + "036" + modulo);
                    long op = 0;
                    op = (long) (baseImponibile * campo36 / 100);
                    if (campo37 != 0) {
                        if (Util.isDiffMaggioreDi1(campo37, op)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                    quadroRiga + "037" + modulo, campo37, op, "", cfPerc);
                        }
                    }
                }
                long campo38 = L(quadroRiga + "038" + modulo);
                // controllo il valore della ritenuta per la comunicazione C
                if (isComunicazC) {
                    if (campo38 != 0) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6020",
                                quadroRiga + "038" + modulo, "", "", "", cfPerc);
                    }
                }
                long campo39 = L(quadroRiga + "039" + modulo);
                if (campo39 > campo35 + 1) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6315",
                            quadroRiga + "039" + modulo, campo39, "", "", cfPerc);
                }
            }
        }
        // righe 008-009: colonne 001-003 obbligatorie se la riga è presente
        String col = "";
        for (indriga = 8; indriga <= 9; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = quadro + riga;
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                for (int indcol = 1; indcol <= 3; indcol++) {
                    col = Util.formNum(3, indcol);
                    rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col, modulo, "", codGravDatiIncoerenti));
                }
            }
            if (dich.esisteCampo(quadro, riga, "005", modulo)) {
                if (L(quadroRiga + "004" + modulo) >= 0) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6235",
                            quadroRiga + "005" + modulo, S(quadroRiga + "005" + modulo), "", "", cfPerc);
                }
            }
        }
        varGlob.addizionaImporto("totRighiSK", contatorePercSK);
        return rc;
    }

    // metodi per validazione quadro sl
    private int liquidaSL(String modulo) {

        int rc = 0;
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        String codCampo = ""; // codice del campo che genera l'errore
        int contatorePercSL = 0;

        rc = Util.aggRc(rc, confrontaCF("SL", modulo, "", "001001"));

        for (int indRiga = 2; indRiga <= 11; indRiga++) {
            riga = Util.formNum(3, indRiga);
            quadroRiga = "SL" + riga;
            cfPerc = S(quadroRiga + "001" + modulo);
            if (dich.esisteQuadroRigaModello("SL", riga, modulo)) {
                contatorePercSL++;
                // liquida anagrafica percipiente
                rc = Util.aggRc(rc, liquidaAnaPerc("SL", riga, modulo, cfPerc));
                double aliquota = D(quadroRiga + "015" + modulo);
                if (aliquota != 0 && aliquota != 12.5) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            quadroRiga + "015" + modulo, "", "", "", cfPerc);
                }
                long comp = L(quadroRiga + "014" + modulo);
                long op = 0;
                op = (long) (comp * aliquota / 100);
                codCampo = quadroRiga + "016" + modulo;
                long valCampo16 = L(codCampo);
                if (Util.isDiffMaggioreDi1(valCampo16, op)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codCampo, valCampo16,
                            op, "", cfPerc);
                }
            }
        }
        varGlob.addizionaImporto("totRighiSL", contatorePercSL);
        return rc;
    }

    private int liquidaSM(String modulo) {
        int rc = 0;
        String quadro = "SM";
        String quadroRiga = "";
        rc = Util.aggRc(rc, confrontaCF("SM", modulo, "", "001001"));
        for (int indrow = 2; indrow <= 25; indrow++) {
            String riga = Util.formNum(3, indrow);
            quadroRiga = "SM" + riga;
            if (dich.esisteQuadroRigaModello("SM", riga, modulo)) {
                // aliquota ammessa: 0 oppure 12,5 %
                double daliquoteprov = D(quadroRiga + "003" + modulo);
                if (daliquoteprov != 0 && daliquoteprov != 12.5) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            quadroRiga + "003" + modulo, "", "", "", "");
                }
                long comp = L(quadroRiga + "002" + modulo);
                long op = (long) (comp * daliquoteprov / 100);
                String codCampo = quadroRiga + "004" + modulo;
                long valCampo4 = L(codCampo);
                if (Util.isDiffMaggioreDi1(valCampo4, op)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codCampo, valCampo4,
                            op, "", "");
                }
            }
        }
        return rc;
    }

/**
 * Runs the SO, SP and SQ checks of one module, folding every outcome into an int return code
 * through Util.aggRc or Diagnostici.DIA.
 */
//=======================================================================
//   quadro SO

  private int liquidaSO(String modulo)
  {
	  int rc= 0;
    String quadro = "SO";
    String riga = "";
    String cfPerc = "";
    String quadroRiga = "";
    int indriga;
    int contatore = 0;

		//  codice fiscale dichiarante
		rc = Util.aggRc(rc,confrontaCF( quadro, modulo, "", "001001"));

	  //campi di identificazione
	  boolean codId = dich.esisteCampo(quadro, "002", "002", modulo );
	  if ( !codId &&
	       dich.esisteAlmenoUnCampo(quadro, "002", new String[]{"001", "003", "004", "005"}, modulo ))
      {
	  	  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6106", quadro+"002002"+ modulo ,"","","","");
	    }
      if ( codId )
      {
   	    rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "004", modulo, "", codGravDatiIncoerenti ));
      }

      if ( codId )
      {
   	    rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "005", modulo, "", codGravDatiIncoerenti  ));
      }

      for ( indriga = 3; indriga <= 7; indriga++ )
	  {
	    riga = Util.formNum( 3, indriga );
	    quadroRiga = quadro + riga;
        cfPerc = S(quadroRiga + "001" +  modulo );
        if ( dich.esisteQuadroRigaModello(quadro, riga, modulo ))
        {
          // anagrafica percipiente
          rc = Util.aggRc(rc, liquidaAnaPerc( quadro, riga, modulo, cfPerc ));
//		  campi obbligatori
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "013", modulo, cfPerc, codGravConferma ));
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "014", modulo, cfPerc, codGravConferma ));
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "015", modulo, cfPerc, codGravConferma ));
          
			boolean isCausaleL = S(quadroRiga + "013" + modulo ).equals("L");
			if ( isCausaleL && !S(quadroRiga + "015" + modulo ).equals("0101") )
			{
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6055", quadroRiga + "015" + modulo,"","","", cfPerc);
			}
          rc = Util.aggRc(rc, campoObbligatorio( quadro, riga, "016", modulo, cfPerc, codGravConferma ));
			if ( isCausaleL && D(quadroRiga + "017" + modulo) != 0 )
			{
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6058", quadroRiga + "017" + modulo,"","","", cfPerc);
			}
		  // colonna 018 indicata senza la 019
		  if ( dich.esisteCampo(quadro, riga, "018", modulo ) && !dich.esisteCampo(quadro, riga, "019", modulo ))
		  {
		     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga + "019" + modulo,"","","", cfPerc);
		  }
		  
		  // le colonne 018, 019 e 020 devono essere tutte presenti o tutte assenti
			String[] cols = {"018", "019", "020"};
			if( !dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, true) && !dich.esistenzaTuttiCampi(quadro, riga, cols, modulo, false))
			{
				if ( controlli )
				{
					rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6059", quadroRiga + "   " + modulo,"","","", cfPerc);
				}
				else
				{
					rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6059", quadroRiga + "018" + modulo,"","","", cfPerc);
			}
			}
          // dati rappresentante
          String[] colsRappr = {"021", "022", "023", "024", "025", "026", "027","028", "029", "030", "031"};
          if ( dich.esisteAlmenoUnCampo(quadro, riga, colsRappr, modulo ))
          {
            rc = Util.aggRc(rc,liquidaAnaRapr( quadro, riga, colsRappr, modulo, cfPerc ));
          }
          contatore = contatore + 1;
        }
      }
      varGlob.addizionaImporto( "totRighiSO", contatore );
    return rc;
  }

//=======================================================================
//   quadro SP

  private int liquidaSP(String modulo)
  {
	  int rc= 0;
    String quadro = "SP";
    String riga = "";
    String quadroRiga = "";
    int indriga;

  //  codice fiscale dichiarante
  rc = Util.aggRc(rc,confrontaCF( "SP", modulo, "", "001001"));

	//righe imponibili / imposte
	for (indriga = 2 ; indriga <= 6 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SP" + riga;
		if (dich.esisteQuadroRigaModello("SP",riga,modulo))
		{
			double aliquota = D(quadroRiga+"003"+modulo);
			if (aliquota != 0 && aliquota!=27)
				rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6108",quadroRiga+"003"+modulo,aliquota,"","","");
			long op= (long)(L(quadroRiga+"002"+modulo)*aliquota/100); 
			long ritenute = L(quadroRiga+"004"+modulo);
			// ritenute = imponibile * aliquota / 100
			if ( Util.isDiffMaggioreDi1( ritenute, op ))
  	  	        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadroRiga + "004"+ modulo, ritenute, op ,"","" );
		}
	}

	//righe SP7 - SP11
	for (indriga = 7 ; indriga <= 11 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SP" + riga;
		if (dich.esisteQuadroRigaModello("SP",riga,modulo))
		{
			double aliquota = D(quadroRiga+"003"+modulo);
			long op= (long)(L(quadroRiga+"002"+modulo)*aliquota/100); 
			long ritenute = L(quadroRiga+"004"+modulo);
			// ritenute = imponibile * aliquota / 100
			if ( Util.isDiffMaggioreDi1( ritenute, op ))
  	  	        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadroRiga + "004"+ modulo, ritenute, op ,"","" );
		}
	}
	  // colonna SP025 001 indicata senza tutte le colonne 002-005
	  if ( dich.esisteCampo("SP", "025", "001", modulo ) && !dich.esistenzaTuttiCampi("SP", "025", new String[]{"002", "003", "004", "005"}, modulo, true) )
	  {
	     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6060", "SP025   " +modulo,"","","","");
	  }

	  // rigo SP025 presente senza la colonna 001
	  if ( dich.esisteQuadroRigaModello("SP", "025", modulo ) && !dich.esisteCampo("SP", "025", "001", modulo ) )
	  {
	     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6348", "SP025001" +modulo,"","","","");
	  }
	  
   return rc;
  }

  
  
  
  
//=====================================================================
//   versamenti

private int liquidaSQ( String modulo )
{
	int rc= 0;
  String quadro = "SQ";
  String riga = "";
  String quadroRiga = "";
  int indriga;

  
  //  codice fiscale dichiarante
  rc = Util.aggRc(rc,confrontaCF("SQ", modulo, "", "001001"));

  // campi di identificazione
  boolean codId = dich.esisteCampo("SQ", "002", "002", modulo );
  if ( !codId &&
       dich.esisteAlmenoUnCampo(quadro, "002", new String[]{"001", "003", "004", "005"}, modulo ))
  {
       rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6106", quadro+"002002"+ modulo ,"","","","");
  }
  if ( codId )
  {
	 rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "004", modulo, "", codGravDatiIncoerenti ));
  }
  if ( codId )
  {
	 rc = Util.aggRc(rc,campoObbligatorio( quadro, "002", "005", modulo, "", codGravDatiIncoerenti  ));
  }

	 for (indriga = 3 ; indriga <= 12 ; indriga++)
	 {
		riga = Util.formNum(3,indriga);
		quadroRiga = "SQ" + riga;
        if (dich.esisteQuadroRigaModello("SQ",riga,modulo))
 		{
  		  String[] colsVers = {"001", "002", "003", "004", "005", "006", "007", "008"};
          rc = Util.aggRc(rc,liquidaVersamentiSQ( quadro, riga, colsVers, modulo, sostPNF ));
		}	 
	 }
	for (indriga = 13 ; indriga <= 24 ; indriga++)
	{
		riga = Util.formNum(3,indriga);
		quadroRiga = "SQ" + riga;
        if ( dich.esisteQuadroRigaModello("SQ",riga,modulo ) )
      { 
          // la colonna 003 deve riportare la 007 del rigo precedente
          if ( indriga > 13 )
          {
            String prevQuadroRiga = "SQ" + Util.formNum(3,indriga - 1); 
            if ( L(quadroRiga + "003"+modulo) != L(prevQuadroRiga + "007"+modulo) ) 
              rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6111", quadroRiga + "003"+modulo,"","","","");
          }

          // se 001 + 002 - 003 - 004 - 005 e' maggiore di 0 va indicato nel 006
          // altrimenti va indicato nel 007
          long risultato = L(quadroRiga + "001"+modulo) + L(quadroRiga + "002"+modulo) - L(quadroRiga + "003"+modulo) 
                            - L(quadroRiga + "004"+modulo) - L(quadroRiga + "005"+modulo);

          String campo_1 = quadroRiga + "001";
          String campo_2 = quadroRiga + "002";
          String campo_3 = quadroRiga + "003";
          String campo_4 = quadroRiga + "004";
          String campo_5 = quadroRiga + "005";
          String sommatoriaCampi = campo_1 +"+"+campo_2+"-"+campo_3+"-"+campo_4+"-"+campo_5;

          String codCampo_6 = quadroRiga + "006" + modulo;
          String valoreCampo_6 = S(codCampo_6);

          String codCampo_7 = quadroRiga + "007" + modulo;
          String valoreCampo_7 = S(codCampo_7);
          
          if ( risultato > 0 )
          {
            long[] limiti = tronca( modulo, valoreCampo_6, sommatoriaCampi, dich );
            if ( limiti != null )
            {
              if ( limiti[0] == limiti[1] ) 
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_6, valoreCampo_6, limiti[0],"","" );
              else  
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_6, valoreCampo_6, limiti[0],limiti[1],"" );
            }
          }
          else
          {
              long[] limiti = troncaXImportiNegativi( modulo, valoreCampo_7, sommatoriaCampi, dich, 1 );
              if ( limiti != null )
              {
                if ( limiti[0] == limiti[1] ) 
                  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_7, valoreCampo_7, limiti[0],"","" );
                else  
                  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018", codCampo_7, valoreCampo_7, limiti[0],limiti[1],"" );
              }
          }
		}
	}
	
   return rc;
}




/**
* Controllo dati versamento 
************************************************************************/

  public int liquidaVersamentiSQ( String quadro, String riga, String [] col, String modulo, boolean sostPNF )
  {
  int rc= 0;
  String colPer =  col[0],
  colVers =  col[1],
  colRavv =  col[2],
  colInt = col[3],
  colTrib = col[4],
  colTes = col[5],
  colData = col[6],
  colEnte = col[7];
  String codice;
  boolean esisteTotaleimporto = false, esisteInteressi = false, esisteDataversamento = false, tesoreria;
  int tributo;

  String quadroRiga = quadro+riga;
//  Periodo di riferimento
  	rc = Util.aggRc(rc,campoObbligatorio( quadro, riga, colPer, modulo, "", codGravDatiIncoerenti ));
  	codice = quadro+riga+colPer+modulo;
	//  se il periodo esiste deve essere lungo 6 e con anno 2005 o 2006 (1050)
	if (dich.esisteCampo(codice))
	{
		if (S(codice).trim().length()!= 6)
  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1050", quadroRiga + colPer + modulo, S(quadroRiga+colPer+modulo),"","","" );
		else
		{
			int anno = Integer.parseInt(S(codice).trim().substring(2,6));
			if (anno < 2005 || anno >2006)
	  			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1050", quadroRiga + colPer + modulo, S(quadroRiga+colPer+modulo),"","","" );
		}
	}
  
  tesoreria = dich.esisteCampo(quadro, riga, colTes, modulo) ;

  //  tributo obbligatorio
  	rc = Util.aggRc(rc,campoObbligatorio( quadro, riga, colTrib, modulo, "", codGravDatiIncoerenti ));
  codice = quadro+riga+colTrib+modulo;
  tributo = 0;
  if ( dich.esisteCampo(codice) )
  {
    tributo = Util.valoreInt(S(codice));
    if ( (S(codice)).length() != 4 )
  	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1452",  codice, S( codice ),"","","" );
    else
    if ((!tesoreria && (!Util.isInside(tributo,"1024-1250"))) || 
    	(tesoreria &&((!Util.isInside(tributo,"1001-8999,")) )))
  	    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1462",  codice, S( codice	),"","","" );
  }
  if ( !sostPNF && dich.esisteCampo(quadro, riga,colTes,modulo))
    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante, "6241",  quadroRiga+colTes+modulo,S( quadroRiga+colTes+modulo	),"","","" );
  
  if ( dich.esisteCampo(quadro, riga,colVers,modulo))
	esisteTotaleimporto = true;
  if ( dich.esisteCampo(quadro, riga,colInt,modulo))
	esisteInteressi = true;
  if ( dich.esisteCampo(quadro, riga,colData,modulo))
	esisteDataversamento = true;
  	//  6238
  if (!(esisteTotaleimporto) && esisteDataversamento)
  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6238",  quadroRiga+colVers+modulo, S( quadroRiga+colVers+modulo),"","","" );
  // importo dovuto non indicato con data esistente
	if (!esisteTotaleimporto && esisteDataversamento)
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1456", quadroRiga+colVers+modulo, S( quadroRiga+colVers+modulo),"","","" );
	// gli interessi non possono superare l'importo versato
	if (L(quadro+riga+colVers+modulo) < L(quadro+riga+colInt+modulo))
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1457", quadroRiga+colInt+modulo, S( quadroRiga+colInt+modulo),"","","" );

  // data mancante in presenza di importo dovuto
  if ( esisteTotaleimporto && !esisteDataversamento )
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1459", quadroRiga+colData+modulo, S( quadroRiga+colData+modulo),"","","" );
	  
	  // data dovuto fuori periodo
  if ( esisteDataversamento )
  {
    String dataInferiore = "31122005";
	  if ( Util.isData1minoreUgualeData2(S(quadro+riga+colData+modulo),dataInferiore) )
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1461", quadroRiga+colData+modulo,S(quadro+riga+colData+modulo),"","","" );
  }
	  // codice ente 
  	codice = quadro+riga+colEnte+modulo; // ammesso solo con tributo 1231 o 1241
	  if ( dich.esisteCampo(codice) && (S(codice)).length() != 4 )
	  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1452",  codice, S( codice ),"","","" );
	else
	  if ( dich.esisteCampo(codice) && !(tributo == 1231 || tributo == 1241 ))
	  	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1300",  codice, S( codice ),"","","" );

  return rc;
  }
//====================================================================================

    private int liquidaSR(String modulo) {
        int rc = 0;
        String quadro = "SR";
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        int contatorePercSR = 0;
        rc = Util.aggRc(rc, confrontaCF("SR", modulo, "", "001001"));
        for (int indriga = 2; indriga <= 14; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = (new StringBuffer("SR")).append(riga).toString();
            cfPerc = S((new StringBuffer(String.valueOf(quadroRiga))).append("001").append(modulo).toString());
            if (dich.esisteQuadroRigaModello("SR", riga, modulo)) {
                contatorePercSR++;
                rc = Util.aggRc(rc, liquidaAnaPerc("SR", riga, modulo, cfPerc));
                long campo12 = L((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString());
                long campo11 = L((new StringBuffer(String.valueOf(quadroRiga))).append("011").append(modulo).toString());
                long campo14 = L((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString());
                long campo13 = L((new StringBuffer(String.valueOf(quadroRiga))).append("013").append(modulo).toString());
                if (dich.esisteCampo("SR", riga, "012", modulo))
                    if (controlli) {
                        rc = Util.aggRc(rc, superioreA((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString(), (new StringBuffer(String.valueOf(quadroRiga))).append("011").append(modulo).toString(), cfPerc, codGravConferma));
                    } else if (campo12 > campo11 + 1L)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6199", (new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString(), S((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString()), "", "", "");
                if (dich.esisteCampo("SR", riga, "014", modulo))
                    if (controlli) {
                        rc = Util.aggRc(rc, superioreA((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString(), (new StringBuffer(String.valueOf(quadroRiga))).append("013").append(modulo).toString(), cfPerc, codGravConferma));
                    } else if (campo14 > campo13 + 1L)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6200", (new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString(), S((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString()), "", "", "");
            }
        }

        varGlob.addizionaImporto("totRighiSR", contatorePercSR);
        return rc;
    }

    private int liquidaST(String modulo) {
        int rc = 0;
        String quadro = "ST";
        String riga = "";
        String quadroRiga = "";
        int modCorrente = Integer.parseInt(modulo);
        if (controlli && TIPO_MODELLO.equals("77S")) {
            if (modCorrente - 1 != varGlob.ricavaImporto("prevModST"))
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6349", (new StringBuffer("ST      ")).append(modulo).toString(), modulo, "");
            char tipoOp = ((Dichiarazione77S07) dich).operazione;
            if ((BL(82) != 0L || BL(83) != 0L) && tipoOp == ' ')
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", (new StringBuffer("ST ")).append(modulo).toString(), "", "");
            if ((BL(82) == 0L || BL(83) == 0L) && tipoOp != ' ')
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", (new StringBuffer("ST ")).append(modulo).toString(), "", "");
        }
        rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));
        for (int indriga = 2; indriga <= 13; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = (new StringBuffer(String.valueOf(quadro))).append(riga).toString();
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
                (new RigaVersamentiSostituti(doc, "ST", indriga, modCorrente, 1, TIPO_MODELLO)).liquida();
                if (TIPO_MODELLO.equals("77S")) {
                    String codTrib = S((new StringBuffer(String.valueOf(quadro))).append(riga).append("009").append(modulo).toString());
                    rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
                }
            }
        }

        if (TIPO_MODELLO.equals("770")) {
            boolean codId = dich.esisteCampo(quadro, "014", "002", modulo);
            if (!codId && dich.esisteAlmenoUnCampo(quadro, "014", new String[]{
                "001", "003", "004", "005"
            }, modulo))
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6106", (new StringBuffer(String.valueOf(quadro))).append("014002").append(modulo).toString(), "", "", "", "");
            if (codId)
                rc = Util.aggRc(rc, campoObbligatorio(quadro, "014", "004", modulo, "", codGravDatiIncoerenti));
            if (codId)
                rc = Util.aggRc(rc, campoObbligatorio(quadro, "014", "005", modulo, "", codGravDatiIncoerenti));
            for (int indriga = 15; indriga <= 27; indriga++) {
                riga = Util.formNum(3, indriga);
                quadroRiga = (new StringBuffer(String.valueOf(quadro))).append(riga).toString();
                if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
                    (new RigaVersamentiSostituti(doc, "ST", indriga, modCorrente, 2, "770")).liquida();
                }
            }

        }
        if (TIPO_MODELLO.equals("77S")) {
            varGlob.scriviImporto("prospST", 1.0D);
            varGlob.scriviImporto("prevModST", modCorrente);
        }
        rc = Util.aggRc(rc, Costanti.restituisciRC());
        return rc;
    }

  private int liquidaSX() {
    int rc = 0;
    String modulo = "00000001";
    String quadro = "SX";
    String riga = "";
    String codCampoCorrente = "";
    String valoreCampoCorrente = "";
    String sommatoriaCampi = "";
    boolean isRighi5_34 = false;
    boolean m770Ord = false;
    boolean m770Sem = false;

    if (TIPO_MODELLO.equals("770"))
      m770Ord = true;
    if (TIPO_MODELLO.equals("77S"))
      m770Sem = true;
    //Controllo assistenza: quadri presenti nella dichiarazione
    if (super.tipoFornitore == 6 && assistenza && m770Ord) {
      if (dich.esisteQuadro("SG"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6130", "SX", "", "");
      if (dich.esisteQuadro("SH"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6131", "SX", "", "");
      if (dich.esisteQuadro("SI"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6132", "SX", "", "");
      if (dich.esisteQuadro("SK"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6133", "SX", "", "");
      if (dich.esisteQuadro("SL"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6134", "SX", "", "");
      if (dich.esisteQuadro("SM"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6135", "SX", "", "");
      if (dich.esisteQuadro("SO"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6136", "SX", "", "");
      if (dich.esisteQuadro("SP"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6137", "SX", "", "");
      if (dich.esisteQuadro("SQ"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6138", "SX", "", "");
      if (dich.esisteQuadro("ST"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6139", "SX", "", "");
      if (dich.esisteQuadro("SX"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6226", "SX", "", "");
    }
    if (controlli && m770Sem) {
      // coerenza tra i campi 82/83 e il tipo di operazione
      char tipoOp = ( (Dichiarazione77S07) dich).operazione;
      if ( (BL(82) != 0 || BL(83) != 0) && tipoOp == ' ')
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6100", "SX      00000001", "", "");
      if ( (BL(82) == 0 || BL(83) == 0) && tipoOp != ' ')
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6040", "SX      00000001", "", "");
    }

    if (m770Sem) {
      // 77S07
      //Verifica esistenza quadri in redazione modulo 77S
      rc = Util.aggRc(rc, verificaSXRedazioneDichiarazione(modulo));
    }

    /////////////////////////Controlli su Diagnostici
    ////Riga SX 004 riepilogo compensazioni
    //Col. 3
    codCampoCorrente = "SX" + "004003" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    sommatoriaCampi = "SX001001+SX001002+SX001003+SX001004";
    long[] limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null) {
      if (limiti[0] == limiti[1])
        //Errore 6242: Il valore non corrisponde con la somma dei campi della riga SX001
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6242", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], "", "");
      else
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6242", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], limiti[1], "");
    }
    //solo 770
    //Controllo sulle colonne 2 e 4 del quadro
    //Campo 2 col.1 <= campo 4 col. 4 + 1
    if (m770Ord) {
      long campo2col1 = L("SX" + "002001" + modulo);
      long campo4col4 = L("SX" + "004004" + modulo);
      if (controlli)
        rc = Util.aggRc(rc, superioreA("SX" + "002001" + modulo,
                                       "SX" + "004004" + modulo, "",
                                       codGravDatiIncoerenti));
      else if (campo2col1 > campo4col4 + 1)
        //Errore 6196  La compensazione ecceduta di imposta non puo' essere superiore al maggiore tra l'ammontare compensato e l'ammontare da compensare
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6196", "SX" + "002001" + modulo, "", "",
                             "", "");
    }

    // verifica se e' compilata almeno una riga tra SX005 e SX034
    for (int indriga = 5; indriga <= 34; indriga++) {
      riga = Util.formNum(3, indriga);
      if (dich.esisteQuadroRigaModello("SX", riga, "00000001"))
        isRighi5_34 = true;
    }
    //Col. 1 Importo lordo
    codCampoCorrente = "SX" + "004001" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005001+SX006001+SX007001+SX008001+SX009001+SX010001+SX011001+SX012001+SX013001+SX014001+SX015001+SX016001+SX017001+SX018001+SX019001+SX020001+SX021001+SX022001+SX023001+SX024001+SX025001+SX026001+SX027001+SX028001+SX029001+SX030001+SX031001+SX032001+SX033001+SX034001";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 2 Importo utilizzato
    codCampoCorrente = "SX" + "004002" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005002+SX006002+SX007002+SX008002+SX009002+SX010002+SX011002+SX012002+SX013002+SX014002+SX015002+SX016002+SX017002+SX018002+SX019002+SX020002+SX021002+SX022002+SX023002+SX024002+SX025002+SX026002+SX027002+SX028002+SX029002+SX030002+SX031002+SX032002+SX033002+SX034002";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 3 Importo eccedente
    codCampoCorrente = "SX" + "004003" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005003+SX006003+SX007003+SX008003+SX009003+SX010003+SX011003+SX012003+SX013003+SX014003+SX015003+SX016003+SX017003+SX018003+SX019003+SX020003+SX021003+SX022003+SX023003+SX024003+SX025003+SX026003+SX027003+SX028003+SX029003+SX030003+SX031003+SX032003+SX033003+SX034003";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 4 Importo da compensare
    codCampoCorrente = "SX" + "004004" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005004+SX006004+SX007004+SX008004+SX009004+SX010004+SX011004+SX012004+SX013004+SX014004+SX015004+SX016004+SX017004+SX018004+SX019004+SX020004+SX021004+SX022004+SX023004+SX024004+SX025004+SX026004+SX027004+SX028004+SX029004+SX030004+SX031004+SX032004+SX033004+SX034004";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 5 Importo residuo
    codCampoCorrente = "SX" + "004005" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    //Campo 1 - Campo 2 + Campo 3 - Campo 4 - Campo 6
    sommatoriaCampi = "SX004001-SX004002+SX004003-SX004004-SX004006";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 1018 campo diverso da somma/differenza ...
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             "", "");
      else
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             limiti[1], "");
    if (isRighi5_34) {
      //deve esistere
      sommatoriaCampi =
          "SX005005+SX006005+SX007005+SX008005+SX009005+SX010005+SX011005+SX012005+SX013005+SX014005+SX015005+SX016005+SX017005+SX018005+SX019005+SX020005+SX021005+SX022005+SX023005+SX024005+SX025005+SX026005+SX027005+SX028005+SX029005+SX030005+SX031005+SX032005+SX033005+SX034005";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 6 Importo da non compensare
    codCampoCorrente = "SX" + "004006" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    //Campo 1 - Campo 2 + Campo 3 - Campo 4 - Campo 5
    sommatoriaCampi = "SX004001-SX004002+SX004003-SX004004-SX004005";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 1018 campo diverso da somma/differenza ...
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             "", "");
      else
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             limiti[1], "");
    if (isRighi5_34) {
      sommatoriaCampi =
          "SX005006+SX006006+SX007006+SX008006+SX009006+SX010006+SX011006+SX012006+SX013006+SX014006+SX015006+SX016006+SX017006+SX018006+SX019006+SX020006+SX021006+SX022006+SX023006+SX024006+SX025006+SX026006+SX027006+SX028006+SX029006+SX030006+SX031006+SX032006+SX033006+SX034006";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    // verifica se e' compilata la sezione compensazioni (righe da SX036 a SX037, SX038 per il 770)
    boolean esisteSezioneCompensazione = false;
    // 77S07
    int maxRiga = 0;
    if (m770Sem)
      maxRiga = 37;
    if (m770Ord)
      maxRiga = 38;

    for (int indriga = 36; indriga <= maxRiga; indriga++) {
      riga = Util.formNum(3, indriga);
      if (dich.esisteQuadroRigaModello("SX", riga, "00000001"))
        esisteSezioneCompensazione = true;
    }

    //////Campo SX004 col. 5 e sezione compensazioni devono essere presenti insieme
    if ( (dich.esisteCampo("SX" + "004005" + "00000001")) &&
        !esisteSezioneCompensazione) {
      /*Errore 6247: Il campo e' obbligatorio poiche' e' stata compilata la
        sezione compensazioni*/
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6247", "SX" + "036001" + "00000001", "", "",
                           "", "");
    }
    /*Se non esiste il campo SX004 col. 5 non deve esistere la sezione
      compensazioni*/
    if ( ! (dich.esisteCampo("SX" + "004005" + "00000001")) &&
        esisteSezioneCompensazione) {
      /*Errore 6248: La riga del quadro deve essere compilata in modo obbligatorio
        se e' stata compilata la sezione compensazioni*/
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6248", "SX" + "004005" + "00000001",
                           S("SX" + "004005" + "00000001"), "", "", "");
    }

    //Controlli sulle colonne 1 e 2 righe SX36, 37, (38)
    long campo36col1 = L("SX" + "036001" + modulo);
    long campo36col2 = L("SX" + "036002" + modulo);
    long campo37col1 = L("SX" + "037001" + modulo);
    long campo37col2 = L("SX" + "037002" + modulo);
    long campo38col1 = 0;
    long campo38col2 = 0;
    if (campo36col1 > campo36col2)
      //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6249", "SX" + "036001" + modulo,
                           S("SX" + "036001" + modulo), "", "", "");
    if (campo37col1 > campo37col2)
      //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6249", "SX" + "037001" + modulo,
                           S("SX" + "037001" + modulo), "", "", "");
    if (m770Ord) {
      campo38col1 = L("SX" + "038001" + modulo);
      campo38col2 = L("SX" + "038002" + modulo);
      if (campo38col1 > campo38col2)
        //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6249", "SX" + "038001" + modulo,
                             S("SX" + "038001" + modulo), "", "", "");
    }
    //Col. 5 riga SX004: somma della col. 2 delle righe da SX036 a SX038
    codCampoCorrente = "SX" + "004005" + modulo;
    valoreCampoCorrente = S("SX" + "004005" + modulo);
    sommatoriaCampi = "SX036002+SX037002+SX038002";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 6250: Il valore deve essere uguale alla somma tra il campo 2 delle preesistenti righe tra 36 e 37 (38) per la colonna di riferimento.
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6250", codCampoCorrente,
                             valoreCampoCorrente, limiti[0], "", "");
      else
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6250", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], limiti[1], "");
    ////Controlli Righe 039 e 040 / 041
    int indRiga = 39; //Indice riga
    //Controlli colonne 1-2-3 righe 039-040
    for (; indRiga <= 40; indRiga++) {
      riga = Util.formNum(3, indRiga);
      if (L("SX" + riga + "001" + modulo) - L("SX" + riga + "002" + modulo) < 0) {
        if (L("SX" + riga + "003" + modulo) > 0)
          //Errore 6216 Il valore deve essere zero perche' il campo 1 e' minore del campo 2 della stessa colonna
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6216", "SX" + riga + "003" + modulo,
                               S("SX" + riga + "003" + modulo), "", "", "");
      }
      else {
        if (Math.abs(L("SX" + riga + "001" + modulo) -
                     L("SX" + riga + "002" + modulo)) > 1) {
          String op2 = "";
          op2 = "SX" + riga + "001" + "-" + "SX" + riga + "002";
          long[] limiti1 = tronca(modulo, S("SX" + riga + "003" + modulo),
                                  op2, dich);
          if (limiti1 != null)
            if (limiti1[0] == limiti1[1])
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "1018", "SX" + riga + "003" + modulo,
                                   S("SX" + riga + "003" + modulo), limiti1[0], "", "");
            else
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "1018", "SX" + riga + "003" + modulo,
                                   S("SX" + riga + "003" + modulo), limiti1[0],
                                   limiti1[1], "");
        }
      }

    }

    //Controllo riga SX041 col. 6
    if (L("SX041001" + modulo) + L("SX041002" + modulo) - L("SX041003" + modulo) -
        L("SX041004" + modulo) - L("SX041005" + modulo) < 0) {
      if (L("SX041006" + modulo) > 0)
        //Errore 6215 Il valore deve essere zero perche' la sommatoria dei campi da 1 a 5 e' minore di zero
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6215", "SX041006" + modulo,
                             S("SX041006" + modulo), "", "", "");
    }
    else {
      if (Math.abs(L("SX041001" + modulo) + L("SX041002" + modulo) -
                   L("SX041003" + modulo) - L("SX041004" + modulo) -
                   L("SX041005" + modulo)) > 1) {
        String op3 = "";
        op3 = "SX041001+SX041002-SX041003-SX041004-SX041005";
        long[] limiti2 = tronca(modulo, S("SX041006" + modulo), op3, dich);
        if (limiti2 != null)
          if (limiti2[0] == limiti2[1])
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "1018", "SX041006" + modulo,
                                 S("SX041006" + modulo), limiti2[0], "", "");
          else
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "1018", "SX041006" + modulo,
                                 S("SX041006" + modulo), limiti2[0],
                                 limiti2[1], "");
      }
    }

    if (m770Sem)
      varGlob.scriviImporto("prospSX", 1.0);
    return rc;
  }

/**
 * Modello77007: modello dichiarazione 770 - Derivata da ModelloLiquidazione
 *              Gestisce le operazioni di controllo e liquidazione per il modello 770.
 *
 */
  /**
   * Verifica la presenza dei campi SX non ammessi per la sezione indicata nel record B.
   *
   * @param modulo
   * @return risultato dei diagnostici
   */
  private int verificaSXRedazioneDichiarazione(String modulo) {
    int rc = 0;
/*
   sezione 4
*/
    if (BI(75) == 4) {
       if (dich.esisteCampo("SX001001" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001001" + modulo, S("SX001001" + modulo), "", "", "");
          } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
          }
       }
       if (dich.esisteCampo("SX001002" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001002" + modulo,
                                 S("SX001002" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
       if (dich.esisteCampo("SX001003" + modulo) ) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX001003" + modulo,
                                 S("SX001003" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
       if (dich.esisteCampo("SX036002" + modulo)) {
          if (controlli) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6256", "SX036002" + modulo,
                                 S("SX036002" + modulo), "", "", "");
        } else {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6299", "SX", "", "");
        }
       }
    }
 //   sezione 3
    if (BI(75) == 3) {
          if (dich.esisteCampo("SX037002" + modulo) ) {
            if (controlli) {
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6257", "SX037002" + modulo,
                                   S("SX037002" + modulo), "", "", "");
          } else {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6299", "SX", "", "");
          }
         }
    }
    return rc;
  }

  /**
   * Verifica congruenza dei campi delle righe ST di tutti i moduli.
   *
   * @param quadro
   * @return risultato dei diagnostici
   */
  private int verificaSTRedazioneDichiarazione(String quadro) {
    int rc = 0; /* Risultato */
    int numMinMod = 0; /* Indice modulo minimo */
    int numMaxMod = 0; /* Indice modulo massimo */

    String modulo = ""; /* Modulo */
    String riga = ""; /* Riga */
    String codTrib = ""; /* Codice tributo */

    numMinMod = dich.firstModulo();
    numMaxMod = maxModuli();

    /* Scansione moduli */
    for (int indmod = numMinMod; indmod <= numMaxMod; indmod++) {
      modulo = Util.formNum(8, indmod);

      for (int indriga = 2; indriga <= 13; indriga++) {
        riga = Util.formNum(3, indriga);
        if (dich.esisteQuadroRigaModello("ST", riga, modulo)) {
          /* Verifica codici tributo rispetto a sezione e tipo dichiarazione */
          codTrib = S("ST" + riga + "009" + modulo);
          rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
        }
      }
    }
    return rc;
  }

  /**
   * Verifica dei campi ST... del modello per la versione semplificata.
   *
   * @param quadro
   * @param riga
   * @param modulo
   * @param codTrib
   * @return risultato dei diagnostici
   */
   private int verificaSTCodiciTributoSempl(String quadro, String riga, String modulo, String codTrib) {
     int rc = 0;
     boolean notaC;

     String quadroRiga = quadro + riga;
     String codCampo = quadro + riga + "009" + modulo;
       if (dich.esisteCampo("ST", riga, "009", modulo)
           && !dich.esisteCampo("ST", riga, "010", modulo)) {
         notaC = verificaUguaglianza(S("ST" + riga + "008" + modulo), "C",
                                   true); /* C proprio se TRUE */

/* 1° controllo: codici di tributo per i quali è possibile indicare "C" */
       if (notaC && !codTrib.equals("1040")) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6110", quadroRiga + "009" + modulo, codTrib, "",
                                "", "");
       }

/* 2° controllo: obbligatorietà di "C" per il codice tributo 1040 in sezione 3 */
       if (!notaC && codTrib.equals("1040") && BI(75) == 3) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6114", quadroRiga + "009" + modulo, codTrib, "",
                                "", "");
       }

/* Array utilizzato per controlli codici tributo per tipo dichiarazione */

       int codiciTributoDip[] = {
           1001, 1002, 1004, 1012, 1013, 1250, 1301, 1302, 1304, 1312, 1601, 1602, 1612,
           1613, 1614, 1668, 1685, 1686, 1687, 1688, 1689, 1690, 1691, 1692, 1693, 1694,
           1712, 1713, 1802, 1804, 1901, 1902, 1912, 1913, 1914, 1916, 1920, 1921, 1962,
           1963, 3802, 3803, 3804, 3805, 3815, 3816, 3818, 3840, 3841,
           4201, 4330, 4331, 4630, 4631, 4730, 4731, 4732, 4733, 4930, 4931, 4932, 4933,
           5004, 5005, 5006, 5007, 5008, 5019, 5024,
           1803, 1040
       };
/* Array utilizzato per controlli codici tributo autonomi per tipo dichiarazione */

       int codiciTributoAut[] = {1038, 1040, 1051, 3802, 3815, 3840,
                                 5004, 5005, 5006, 5007, 5024};


/* Controlli codice tributo in relazione alla sezione indicata nel record B */

       if (Util.isNumericoAssoluto(codTrib)) {
         if (BI(75) == 1 &&
             !controllaCodici("ST", riga, "009", modulo, codiciTributoDip) &&
             !controllaCodici("ST", riga, "009", modulo, codiciTributoAut)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6260", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
         if (BI(75) == 3
             && !controllaCodici("ST", riga, "009", modulo, codiciTributoDip)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6261", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
         if (BI(75) == 4
             && !controllaCodici("ST", riga, "009", modulo, codiciTributoAut)) {
           if (quadro.equals("ST")) {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6262", quadroRiga + "009" + modulo, codTrib, "",
                                    "", "");
           }
           else {
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                    "6299", "TT", "", "");
           }
         }
       }
       /* Controllo range del codice tributo in presenza delle colonne 009 e 010 */
       if (dich.esisteCampo("ST", riga, "009", modulo)
           && dich.esisteCampo("ST", riga, "010", modulo)) {
         int tributo = Util.valoreInt(S("ST" + riga + "009" + modulo));
         if (!Util.isInside(tributo, "1001-9999,")) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "6005", codCampo, codTrib, "");
         }
       }
     }
     return rc;
   }

/*
   Controlli formali sul codice tributo nella sezione ST e nei quadri SQ e RZ
 */
  public int controlloFormaleCodiciTributo(String quadro, String riga, String modulo, String colCodTrib, boolean tesoreria, boolean secSez) {
    int rc = 0;
    String codTrib = "";
    String codCampo = "";
    if (!dich.esisteCampo(quadro + riga + colCodTrib + modulo))return rc;

    codTrib = S(quadro + riga + colCodTrib + modulo);
    codCampo = quadro + riga + colCodTrib + modulo;
/* Verifica se codice tributo è numerico */
    if (!Util.isNumericoAssoluto(codTrib)) {
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6011", codCampo, codTrib, "");
    }
    else if (codTrib.trim().length() == 4) {
/* Verifica presenza in range */
      int tributo = Util.valoreInt(codTrib);
      if (quadro.equals("SQ")){
        if (tesoreria && !Util.isInside(tributo, "1001-8999,")
         ||!tesoreria && !Util.isInside(tributo, "1024-1250,8906")) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
      }
      if (quadro.equals("RZ")){
        if (!Util.isInside(tributo, "1023-1928,")) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
        if (!tesoreria){
          if (!secSez && !Util.isInside(tributo, "1024-1058,1102-1104,1239-1249,1672,1928,")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
          }
          if (secSez && !Util.isInside(tributo, "1102-1105,")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
          }
        }else if (secSez && !Util.isInside(tributo, "1031-1034,1102-1105")) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                 "6005", codCampo, codTrib, "");
        }
      }
      if (TIPO_MODELLO.equals("770")  && quadro.equals("ST")) {
        if (tesoreria && !Util.isInside(tributo, "1001-9999,")
         ||!tesoreria && !Util.isInside(tributo, "1001-1328,1601-1964,3802-3841,4201,4330,4331,4630,4631,4730-4733,4930-4933,5004-5024,")) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "6005", codCampo, codTrib, "");
        }
      }
      if (TIPO_MODELLO.equals("77S")) {
        rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
      }
    } else if (quadro.equals("ST") && codTrib.trim().length() == 5 && tesoreria) {
/* Quadro ST, codice tributo di 5 cifre in tesoreria */
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6006", codCampo, codTrib, "");
    }else
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6010", codCampo, codTrib, "");
   return rc;
  }

  private int liquidaTT(){
    int rc=0;
    String quadro="TT";
    String prospSt = "";
    String prospSx = "";
    if (TIPO_MODELLO.equals("770")) {
      if (!dich.esisteQuadro("SF")
          && !dich.esisteQuadro("SR")
          &&!dich.esisteQuadro("SG")
          &&!dich.esisteQuadro("SH")
          &&!dich.esisteQuadro("SI")
          &&!dich.esisteQuadro("SK")
          &&!dich.esisteQuadro("SL")
          &&!dich.esisteQuadro("SM")
          &&!dich.esisteQuadro("SO")
          &&!dich.esisteQuadro("SP")
          &&!dich.esisteQuadro("SQ")
          &&!dich.esisteQuadro("ST")
          &&!dich.esisteQuadro("SX")
          ){
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "6227", quadro, "", "");
      }
      liquidaImpostaCaselle();
    }
    if (tipoFornitore == 6) {
      if (assistenza && TIPO_MODELLO.equals("770")
          && (dich.esisteQuadro("SG")||dich.esisteQuadro("SH")||dich.esisteQuadro("SI")
          ||dich.esisteQuadro("SK")||dich.esisteQuadro("SL")||dich.esisteQuadro("SM")
          ||dich.esisteQuadro("SO")||dich.esisteQuadro("SP")||dich.esisteQuadro("SQ")
          ||dich.esisteQuadro("ST")||dich.esisteQuadro("SX"))){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                              "6130", quadro, "", "");

      }
    }
    if (TIPO_MODELLO.equals("77S")) {
      /* calcola prospetti e scrive B */
      if (L("TT00100100000001") == 0 && L("TT00100200000001") == 0
          && !dich.esisteQuadro("SX")) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6374", "TT", "", "");
      }
      verificaSTRedazioneDichiarazione("TT");
      verificaSXRedazioneDichiarazione("00000001");
       if (dich.esisteQuadro("SX")) prospSx = "1"; else prospSx = "0";
       if (dich.esisteQuadro("ST")) prospSt = "1"; else prospSt = "0";
       /* azzera i campi del record B */
       recordB.impostaValore(Util.formNum(8, 0), 76);
       recordB.impostaValore(Util.formNum(8, 0), 77);
       recordB.impostaValore("0", 78); /*prospetto ST */
       recordB.impostaValore("0", 79); /*prospetto SX */
       recordB.impostaValore("0", 54);
       recordB.impostaValore("0", 57);
       recordB.impostaValore(Util.formStr(16, " ", 'R'), 81); /* cod fisc */
       recordB.impostaValore(Util.formNum(17, 0), 82);
       recordB.impostaValore(Util.formNum(6, 0), 83);
       recordB.impostaValore("0", 84);
       recordB.impostaValore("0", 85);
       recordB.impostaValore(Util.formNum(8, 0), 86);
       recordB.impostaValore(Util.formNum(8, 0), 87);
       if (dich.esisteCampo("TT00200100000001")) {
         String cf = S("TT00200100000001").trim();

         if (!Util.controlloCF(cf)) {
           rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "1013", "SX", "", "");
       }else {
          recordB.impostaValore(Util.formStr(16, cf, 'R'), 81);
       }
      }
      recordB.impostaValore(Util.formNum(8, L("TT00100100000001")), 76);
      recordB.impostaValore(Util.formNum(8, L("TT00100200000001")), 77);
      recordB.impostaValore(prospSt, 78); /*prospetto ST indicato nel TT*/
      recordB.impostaValore(prospSx, 79); /*prospetto SX indicato nel TT*/
      recordB.impostaValore("1", 54);
      if (BS(55).trim().length() > 0) recordB.impostaValore("1", 57);
    }

    if (TIPO_MODELLO.equals("77S")){
    verificaTipoDichiarazione();
    }
    return rc;
  }

  private int superioreA(String codCampo1, String codCampo2, String cfPerc, int codErrore) {
    int rc = 0;
    long valCampo1;
    long valCampo2;

    valCampo1 = Long.parseLong(dich.prendiValoreCampo(codCampo1));
    valCampo2 = Long.parseLong(dich.prendiValoreCampo(codCampo2));

    if (valCampo1 > valCampo2 + 1) {
      rc = Diagnostici.DIA(rc,
                           codErrore,
                           codFiscDichiarante,
                           "1083",
                           codCampo1,
                           codCampo1,
                           codCampo2,
                           "",
                           cfPerc);
    }

    return rc;
  }

  private long[] tronca(String modulo, String valore, String vincolo,
                        Dichiarazione dic) {
    long numPiu = 0;
    long numMeno = 0;
    long parz = 0;
    long calcolato = 0;

    calcolato = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(0, 8) +
        modulo));
    numPiu++;

    /* Elabora vincolo calcolato */
    for (int i = 8; i + 9 <= vincolo.length(); i += 9) {
      parz = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(i + 1,
          i + 9) + modulo));
      if (vincolo.charAt(i) == '+') {
        calcolato += parz;
        numPiu++;
      }
      if (vincolo.charAt(i) == '-') {
        calcolato -= parz;
        numMeno++;
      }
    }

    /* Limite inferiore */
    long limInf = calcolato - numMeno;
    if (limInf < 0) { limInf = 0; }
    long limSup = 0;

    /* Limite superiore */
    if (numPiu == 0) { limSup = calcolato; }
    else { limSup = calcolato + numPiu - 1; }
    if (limSup < 0) { limSup = 0; }

    if (limInf <= Long.parseLong(valore)
        && Long.parseLong(valore) <= limSup) { return null; }
    else { return new long[]{limInf, limSup}; }

  }

  private long []troncaXImportiNegativi(String modulo, String valore, String vincolo, Dichiarazione dic,
      int ulterioreTolleranza) {
    long numPiu = 0;
    long numMeno = 0;
    long parz = 0;
    long calcolato = 0;

    calcolato = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(0, 8) + modulo));
    if (calcolato > 0) {
      numPiu++;
    }

    /* Elabora vincolo calcolato */
    for (int i = 8; i + 9 <= vincolo.length(); i += 9) {
      parz = Long.parseLong(dic.prendiValoreCampo(vincolo.substring(i + 1, i + 9) + modulo));
      if (vincolo.charAt(i) == '+') {
        calcolato += parz;
        if (parz > 0) {
            numPiu++;
        }
      }
      if (vincolo.charAt(i) == '-') {
        calcolato -= parz;
        if (parz > 0) {
            numMeno++;
        }
      }
    }

    long calc = Math.abs(calcolato);
	/* Limite inferiore */
	long limInf = calc == 0 ? 0 :  calc - numMeno - ulterioreTolleranza;
	long limSup = 0;

	/* Limite superiore */
	if (numPiu == 0) {
		limSup = calc;
    }
    else {
		limSup = calc + numPiu - 1 + ulterioreTolleranza;
    }

    if (limInf <= Long.parseLong(valore) && Long.parseLong(valore) <= limSup) {
        return null;
    }
    else {
        return new long[]{limInf, limSup};
    }

  }

  public int liquidaTRecBAssistenza() {
    int rc = 0; /* Risultato */
    int anno = 0; /* Anno (YYYY) */

       if(!Util.controlloCF(codFiscDichiarante)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                              "1013", "XXB02", codFiscDichiarante, "");
       }
    liquidaTRecB(false,false);
    /* Aggiorna flag assistenza */
    recordB.impostaValore("1", 54);

    return rc;
  }//liquidaTRecBAssistenza

  public boolean isInternetFile()
  {
    double lavDip = varGlob.ricavaImporto("numCertLavoroDipendente");
    double lavAut = varGlob.ricavaImporto("numCertLavoroAutonomo");
    boolean isNSoggXInternet = (lavDip + lavAut) <= 20;
    if(!isNSoggXInternet)
      return false;

    double sommatoriaRighi = varGlob.ricavaImporto("totRighiSF") +
                             varGlob.ricavaImporto("totRighiSK") +
                             varGlob.ricavaImporto("totRighiSL") +
                             varGlob.ricavaImporto("totRighiSO") +
                             varGlob.ricavaImporto("totRighiSR");

    boolean isNRighiXInternet = sommatoriaRighi <= 20;
    if(!isNRighiXInternet)
      return false;

    if(isNSoggXInternet && isNRighiXInternet && (assistenza || MainGen.ctrDichiarazioni == 1))
      return true;

    return false;
  }

  public int liquidaUnico()
  {
    int rc = 0;

    String modulo = "";

    int numMinMod = 0;
    int numMaxMod = 0;

    if (dich.size() == 0) return rc;

    codFiscDichiarante = BS(2).trim();

    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    codGravConferma = BL(8) == 1 ? 8 : 14;

    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    numMinMod = dich.firstModulo();
    numMaxMod = maxModuli();

    for(int indmod=numMinMod; indmod<=numMaxMod; indmod++)
    {
        modulo = Util.formNum(8,indmod);
        if(dich.esisteQuadroModulo("SF"+modulo))
          rc = Util.aggRc(rc,liquidaSF(modulo));
        if(dich.esisteQuadroModulo("SG"+modulo))
          rc = Util.aggRc(rc,liquidaSG(modulo));
        if(dich.esisteQuadroModulo("SH"+modulo))
          rc = Util.aggRc(rc,liquidaSH(modulo));
        if(dich.esisteQuadroModulo("SI"+modulo))
          rc = Util.aggRc(rc,liquidaSI(modulo));
        if(dich.esisteQuadroModulo("SK"+modulo))
          rc = Util.aggRc(rc,liquidaSK(modulo));
        if(dich.esisteQuadroModulo("SL"+modulo))
          rc = Util.aggRc(rc,liquidaSL(modulo));
        if(dich.esisteQuadroModulo("SM"+modulo))
          rc = Util.aggRc(rc,liquidaSM(modulo));
        if(dich.esisteQuadroModulo("SO"+modulo))
          rc = Util.aggRc(rc,liquidaSO(modulo));
        if(dich.esisteQuadroModulo("SP"+modulo))
          rc = Util.aggRc(rc,liquidaSP(modulo));
        if(dich.esisteQuadroModulo("SQ"+modulo))
          rc = Util.aggRc(rc,liquidaSQ(modulo));
        if(dich.esisteQuadroModulo("SR"+modulo))
          rc = Util.aggRc(rc,liquidaSR(modulo));
        if(dich.esisteQuadroModulo("ST"+modulo))
          rc = Util.aggRc(rc,liquidaST(modulo));

        //La diagnostica dell'esistenza e della univocit del quadro SX viene fatta sul modulo 1
        if(dich.esisteQuadroModulo("SX"+"00000001") && indmod == 1)
        {
          rc = Util.aggRc(rc,liquidaSX());
        }
        if(dich.esisteQuadroModulo("SX"+modulo) && indmod != 1)
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1053","SX","","");
    }

    return rc;
  }

  public int liquidaTRecB(boolean iniziale,boolean finale)
  {
    ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);

    Frontespizio frontespizio = new Frontespizio(doc,"AN");
    int prog_invio = 0;
    int num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = ""; 
  
    valorizzaCostanti();

    boolean isPF = true;

    int rc = 0;

    codFiscDichiarante = BS(2).trim();
    codGravDatiIncoerenti = 16;
    codGravConferma = (BL(8) == 1 ? 8 : 14);

    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      isPF = false;

    boolean presenteDatiPF = false;
    boolean presenteDatiPNF = false;

    if(Util.esisteAlmenoUnCampo(recordB,23,30))
      presenteDatiPF = true;

    if(Util.esisteAlmenoUnCampo(recordB,33,44))
      presenteDatiPNF = true;

    if(!assistenza)
    {
      prog_invio = AI(7);
      num_invio = AI(8);
      tipo_fornitore = AI(4);
      cf_fornitore = AS(5);
      if(BI(9) + BI(11) > 1)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB09","",""));
    }
    
    
    String codAttiv = BS(19).trim();
    if(!(codAttiv.length() == 0) &&  !Util.esisteCodAtt(codAttiv))
       rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"6125","XXB19","","");
    
    
    
    if(isPF)
    {
      frontespizio.aggiungi(new AnagraficaPFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"IVA07_AnagraficaPF"));
      frontespizio.aggiungi(new Residenza(doc,frontespizio.getQuadro(),"B27","B28","B30","B29","B31",codGravDatiIncoerenti,true));
      
      if(BL(32) != 0 && Util.isData1minoreUgualeData2( BS(32).trim() , "31122005"))
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB32",BS(32),""));
      
      if(presenteDatiPNF)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1392","XXB02",BS(2),""));
    }
    else
    {
      frontespizio.aggiungi(new AnagraficaPNFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"B2","B15"));
      frontespizio.aggiungi(new ResidenzaPNFContribuente(doc,frontespizio.getQuadro(),"77S07_ResidenzaPNFContribuente",false));
      if (BL(34) != 0 && BS(34).trim().length() != 6)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1015","XXB34",BS(34),""));
      
      if (BL(34) != 0 && BS(34).trim().length() == 6 && Integer.parseInt(BS(34).trim().substring(2, 6)) < 2006)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB34",BS(34),""));
      
      if (BL(40) != 0 && BS(40).trim().length() != 6)
        rc =  Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1015","XXB40",BS(40),""));
      
      if (BL(40) != 0 && BS(40).trim().length() == 6 && Integer.parseInt(BS(40).trim().substring(2, 6)) < 2006)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB40",BS(40),""));
      
      
      frontespizio.aggiungi(new CodiciStatistici(doc,frontespizio.getQuadro(),"B46","B33","B47","",true));

      if(presenteDatiPF)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1393","XXB02",BS(2),""));
    }

    frontespizio.aggiungi(new TelefonoFaxEmail(doc,frontespizio.getQuadro(),"IVA07_TelefonoFaxEmail"));
    boolean obb = false;
    if(!isPF)
      obb = true;
    frontespizio.aggiungi(new Rappresentante(doc,frontespizio.getQuadro(),tipo_fornitore,"IVA07_Rappresentante",obb,obb));

    if(Util.esisteAlmenoUnCampo(recordB,89,105))
    {
      if(Util.esisteAlmenoUnCampo(recordB,89,100))
      {
        if(Util.esisteAlmenoUnCampo(recordB,101,105))
           rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB89","",""));
        if (BS(89).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB89","",""));
        if (BS(93).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB93","",""));
        if (BS(94).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB94","",""));
        if (BS(95).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB95","",""));
        if (BS(96).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB96","",""));
        if (BS(97).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB97","",""));
        if (BS(98).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB98","",""));
        if(BS(90).trim().length() != 0 && !Util.isNumericoAssoluto(BS(89).trim()))
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1345","XXB89",BS(89),""));

        if(BS(91).trim().length() != 0 && BS(90).trim().length() != 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB90",BS(90),""));
        if(BS(91).trim().length() != 0 && BS(92).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB92",BS(92),""));

        if(isPF)
        {
          if(!BS(31).trim().equals(BS(95).trim()))
             rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));
        }
        else
        {
            if(BS(45).trim().length() != 0)
            {
              if(!BS(45).trim().equals(BS(95).trim()))
              rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));
            }
            else
            {
              if(!BS(39).trim().equals(BS(95).trim()))
                rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));

            }
        }
        
      }
      if(Util.esisteAlmenoUnCampo(recordB,101,105))
      {
        if(BS(101).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX01",BS(101),""));

        if(BS(102).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX02",BS(102),""));
        else if(!Util.esisteCodicePaeseEstero(BS(102)))
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1012","XXX02",BS(102),""));

        if(BS(105).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX05",""
            ,""));
      }
    }

    if(TIPO_MODELLO.equals("770") && !assistenza)  
    {
      frontespizio.aggiungi(new QuadriCompilati(doc,frontespizio.getQuadro(),new String[]{"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"},60,72,prog_invio,num_invio));
      frontespizio.aggiungi(new FirmaDichiarante(doc,frontespizio.getQuadro(),"B54"));
    }
    frontespizio.aggiungi(new ControlloContabile(doc,frontespizio.getQuadro(),"B55","B56","B57"));
    frontespizio.aggiungi(new VistoConformita(doc,frontespizio.getQuadro(),"B132","B133","B134","B135",tipo_fornitore));
    frontespizio.aggiungi(new ImpegnoTrasmettere(doc,frontespizio.getQuadro(),"77007_ImpegnoTrasmettere",tipo_fornitore,cf_fornitore,"01012006"));
    frontespizio.liquida();
    
    if (TIPO_MODELLO.equals("77S"))
    { 
      if (BI(75) == 0 )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6184","XXB75","","");    
      if(BI(75) == 2 && BI(80) != 0)
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6296","XXB80","","");
      if (Util.esisteAlmenoUnCampo(recordB,127,131))
      { 
         
      }
    }
    
    return Util.aggRc(rc,Costanti.restituisciRC());
  }

  public void valorizzaCostanti()
  {
    Costanti.ANNO_PRESENTAZIONE = 2007;
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
    Costanti.azzeraRC();
    if( BI(8) == 1 )
      Costanti.CONFERMA = 8;
    else
      Costanti.CONFERMA = 14;
    Costanti.BLOCCANTE_NO_BP = 16;
  }

    public int liquidaTRecZ(int[] ctrRecords)
    {
      int rc = 0;

      String cfRecZ = "ZZZZZZZZZZZZZZZZ";

      if (ZD(3) != ctrRecords[0])
        rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ03",ZD(3),ctrRecords[0]);

      if(TIPO_MODELLO.equals("770"))
        if (ZD(4) != ctrRecords[1])
         rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ04",ZD(4),ctrRecords[1]);

      if(TIPO_MODELLO.equals("77S"))
      {
        if (ZD(4) != ctrRecords[1])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ04",ZD(4),ctrRecords[1]);

        if (ZD(5) != ctrRecords[2])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ05",ZD(5),ctrRecords[2]);
        if (ZD(6) != ctrRecords[3])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ06",ZD(6),ctrRecords[3]);
        if (ZD(7) != ctrRecords[4])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ07",ZD(7),ctrRecords[4]);
      }

      return rc;
  }
}
