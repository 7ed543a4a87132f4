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

public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	private final String PIU = "+";
	private final String MENO = "-";

	private String cfDip = "";
	private String codFiscDichiarante = "";

	public static final int CTR_B_INDEX = 0;
	public static final int CTR_RECVAR_INDEX = 1;
	public static final int CTR_F_INDEX = 2;
	public static final int CTR_G_INDEX = 3;
	public static final int CTR_H_INDEX = 4;

	protected static final int CODGRAV = 16;
	protected static int CODWARNING = 4;

	protected int codGravDatiIncoerenti;
	protected int codGravConferma;

	boolean assistenza = false;
	boolean controlli = false;


	boolean mancaRigo1INPS;
	boolean mancaRigo1INPDAP;
	boolean mancaRigo1IPOST;
	boolean mancaRigo1INAIL;
	boolean mancaRigo1TFR;

	public boolean flagModSer = false;
	boolean sostPNF = false;

	int numMaxRighi = 0;

	private boolean isRiscatto = false;

	public Modello77007() {
		this(false, false);
	}

	public Modello77007(boolean isSemplificato) {
		this(false, isSemplificato);
	}

	/**
	 * isSemplificato switches TIPO_MODELLO to "77S", and liquida uses that value to run the
	 * signature step.
	 */
	public Modello77007(boolean flagModSer, boolean isSemplificato) {
		this.flagModSer = flagModSer;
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
	 * Fields 128-130 are zeroed first, so the else branch leaves them at zero. A "06" intermediary
	 * is written only when its fiscal code differs from the declarant's. Only "06" stamps the
	 * current date.
	 */
	public void resetSezioneIntermediario(RecordParser recB,
			String[] datiIntermediario) {

		String cfDichiarante = "";

		recB.impostaValore("0", 128);
		recB.impostaValore("0", 129);
		recB.impostaValore("0", 130);

		cfDichiarante = recB.prendiValore(2).trim();

		// Elements 0 and 1 are always read. Element 2 is read in this branch.
		if ((datiIntermediario[0].equals("10"))
				|| ((datiIntermediario[0].equals("06")) && !(datiIntermediario[1]
						.equals(cfDichiarante)))) {
			recB.impostaValore(datiIntermediario[1], 127);

			recB.impostaValore(datiIntermediario[2], 128);
			recB.impostaValore("1", 131);
			if (datiIntermediario[0].equals("06")) {
				recB.impostaValore(Util.getDataCorrente(), 130);
			}
		} else {
			recB.impostaValore("", 127);
			recB.impostaValore("0", 131);
			recB.impostaValore("", 132);
			recB.impostaValore("", 134);
			recB.impostaValore("0", 133);
			recB.impostaValore("0", 135);
		}
	}



	/**
	 * Spaces and commas in s1 are ignored. With almenoUno the result is true if any char of s1
	 * occurs in s2. Without it, the result is true only if every char does. An empty s1 gives
	 * false with almenoUno and true without it.
	 */
	public static boolean verificaUguaglianza(String s1, String s2,
			boolean almenoUno) {

		int lenS1 = s1.length();
		int lenS2 = s2.length();
		char c1;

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
					if (s2.indexOf(c1, 0) == -1)
						return false;
				}
			}
		}
		if (almenoUno)
			return false;
		else
			return true;
	}

	/**
	 * The result is never below 1. Each present quadro contributes the last element of its module
	 * list, parsed as an int.
	 */
	public int maxModuli() {
		int moduloMax = 1;
		String quadro = "";
		int modulo = 0;

		String[] quadri = { "SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO",
				"SP", "SQ", "SR", "ST", "SX" };

		for (int rr = 0; rr < 13; rr++) {
			quadro = quadri[rr];

			if (dich.esisteQuadro(quadro)) {

				modulo = Integer.parseInt((String) dich.ricavaModuliDaQuadro(
						quadro).lastElement());
			} else {
				modulo = 0;
			}
			if (modulo > moduloMax) {
				moduloMax = modulo;
			}
		}

		return moduloMax;
	}



	private int campoObbligatorio(String quadro, String riga, String colonna,
			String modulo, String cfPerc, int codErr) {

		int rc = 0;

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
		String codCampo = new StringBuffer(String.valueOf(quadro)).append(rigacols).append(
				modulo).toString();

		if (S(codCampo).equals(codFiscDichiarante)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
					codFiscDichiarante, "6000", codCampo, S(codCampo), "", "",
					cfperc);
		}
		return rc;
	}



	/**
	 * Dates are GGMM and are flipped to MMGG so that plain integer order is calendar order.
	 * Example: "1503" becomes 315 and "0102" becomes 201, so 315 > 201 raises 6338. The check is
	 * skipped when either value is "0".
	 */
	private int congruenzaGiorniMesi(String codDataInizio, String codDataFine,
			String cfPerc, int codGrav) {

		int rc = 0;
		int dataInizio = 0;
		int dataFine = 0;

		String valDataInizio = dich.prendiValoreCampo(codDataInizio);
		String valDataFine = dich.prendiValoreCampo(codDataFine);

		if (!valDataInizio.equals("0") && !valDataFine.equals("0")) {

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


	/**
	 * A zero value never matches, even if 0 is in codici. The field must parse as a long.
	 */
	private boolean controllaCodici(String quadro, String riga,
			String colonna, String modulo, int codici[]) {

		long valCampo = Long.parseLong(dich.prendiValoreCampo(new Campo(quadro,
				riga, colonna, modulo, null)));

		if (valCampo != 0) {
			for (int i = 0; i < codici.length; i++) {
				if (valCampo == codici[i])
					return true;
			}
			return false;
		} else
			return false;
	}


	/**
	 * Check on an INAIL number that is all digits. Digits 1-8 are weighted 7,1,3,5,7,1,3,5; the
	 * last two digits of the sum are taken from 100; the first check digit is the last digit of
	 * that result and the second is the result mod 11, with 10 becoming 1. Example: 12345678 gives
	 * sum 140, 100-40=60, check "05", so 1234567805 passes.
	 */
	private int controllaMatricolaINAIL(String codCampoInail, String cfPerc) {
		int rc = 0;
		boolean esisteCampo = dich.esisteCampo(codCampoInail);
		String valoreCampo = S(codCampoInail);
		if (esisteCampo) {
			if (Util.isNumericoAssoluto(valoreCampo)) {
				String matINAIL = Util.formNum(10, valoreCampo);
				String controcodiceDic = matINAIL.substring(8);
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
				if (spLength == 1) {
					spU2 = Integer.parseInt(spString
							.substring(spLength - 1));
				} else if (spLength > 1) {
					spU2 = Integer.parseInt(spString.substring(spLength - 2));
				}
				String complemento = String.valueOf(100 - spU2);
				int primaCifra = Integer.parseInt(complemento
						.substring(complemento.length() - 1));
				int secondaCifra = Integer.parseInt(complemento) % 11;
				if (secondaCifra == 10) {
					secondaCifra = 1;
				}
				String controCodice = new StringBuffer(String.valueOf(Integer
						.toString(primaCifra))).append(
						Integer.toString(secondaCifra)).toString();
				// When the sum ends in 00 the complement is 100, which gives "01"; "00" is
				// accepted as well.
				if (complemento.equals("100")
						&& (controcodiceDic.equals("00") || controcodiceDic
								.equals("01")))
					controCodice = "00";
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
	 * Protocol layout is YYMMDDHHMMSSNNNNN (17 chars). Example: "07031514302500001" gives date
	 * 15032007, 14:30:25, number 00001. Hours up to 47 are accepted.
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

		// On system 0, an all-zero protocol or progressivo at full length is rejected at once,
		// even though the checks below would treat it as absent.
		if (protocollo.trim().length() == 17
				&& progr_dich.trim().length() == 6
				&& BaseTelem.currentSystem == 0) {
			if (protocollo.equals("00000000000000000")
					|| progr_dich.equals("000000")) {
				return false;
			}
		}

		// An all-zero or blank protocol counts as absent. The progressivo must then be blank or
		// "000000". A present protocol needs a non-zero numeric progressivo, so the two are set or
		// left out together.
		if (protocollo.trim().length() == 17) {
			if (protocollo.equals("00000000000000000")) {
				protAss = true;
			} else {
				// Rebuilt as DDMM20YY so that Util.controlloData can check it.
				data_invio = new StringBuffer(protocollo.substring(4, 6))
						.append(protocollo.substring(2, 4)).append("20").append(
								protocollo.substring(0, 2)).toString();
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
			if (protocollo.trim().length() == 0) {
				protAss = true;
			} else {
				protOK = false;
			}
		}
		if (progr_dich.trim().length() == 6) {
			if (!Util.isNumericoAssoluto(progr_dich)
					|| (progr_dich.equals("000000") && !protAss)) {
				protOK = false;
			}
		} else {
			if (!(progr_dich.trim().length() == 0)) {
				protOK = false;
			} else {
				if (!protAss)
					protOK = false;
			}
		}

		return protOK;

	}

	/**
	 * The period is MMYYYY or YYYY. The incoming rc is added to and returned, so calls can be
	 * chained.
	 */
	public int controllaPeriodo(String quadro, String riga, String modulo,
			String colonnaTributo, boolean isSanzione, int rc) {

		String codCampoCorrente = new StringBuffer(quadro).append(riga).append(
				"001").append(modulo).toString();
		String valoreCampoCorrente = S(codCampoCorrente);
		int lengthValCampoCorrente = valoreCampoCorrente.length();

		boolean quadroSQ = quadro.equals("SQ");
		boolean quadroST = quadro.equals("ST");
		boolean quadroRZ = quadro.equals("RZ");

		if (!valoreCampoCorrente.equals("0")
				&& lengthValCampoCorrente != 4
				&& lengthValCampoCorrente != 6) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1016",
					codCampoCorrente, valoreCampoCorrente, "", "", "");
		}

		// A year-only period (length 4, or month "00") is allowed only in SQ and only for a
		// sanction in 2004 or 2005. Every other quadro gets 1015.
		if ((valoreCampoCorrente.length() == 6
				&& valoreCampoCorrente.substring(0, 2).equals("00")) || valoreCampoCorrente.length() == 4) {

			int len = 0;
			String anno = "";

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
				if (!isSanzione) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
							codFiscDichiarante, "6246", codCampoCorrente,
							valoreCampoCorrente, "", "", "");
				}
			} else {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						codFiscDichiarante, "1015", codCampoCorrente,
						valoreCampoCorrente, "", "", "");
			}

		}

		// A "00" month reaches this point too, but it passes the month test (0 <= 12) and only the
		// year is checked.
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

		return rc;
	}


	/**
	 * System 0 writes any field. Other systems write only fields whose code starts with X, Y or Z.
	 * An empty code throws.
	 */
	public void inserisciCampo(String codice, String valore) 
	{
		if (BaseTelem.currentSystem == 0) {
			dich.scriviValoreCampo(codice, valore);
		} else {
			if (codice.charAt(0) == 'X' || codice.charAt(0) == 'Y'
					|| codice.charAt(0) == 'Z') {
				dich.scriviValoreCampo(codice, valore);
			}
		}
	}

	/**
	 * Only system 0 writes. The value is rounded to 2 decimals, and zero is written as 0.0.
	 */
	public void inserisciCampo(String codice, double valore) 
	{
		String valoreNum = "";

		if (BaseTelem.currentSystem == 0) 
		{
			if (valore != 0) 
			{
				valoreNum = Util.format(Util.arrotondaDecimali(valore, 2));
				dich.scriviValoreCampo(codice, valoreNum);
			} 
			else
				dich.scriviValoreCampo(codice, 0.0);
		}
	}

	/**
	 * DDMMYYYY is compared as YYYYMMDD. A side that is not 8 chars counts as 0, so a blank end
	 * date fails, a blank start date passes, and equal dates pass.
	 */
	private boolean isDateCongruenti(String data1, String data2) 
	{
		int dataInizio = 0;
		int dataFine = 0;

		if(data1.length() == 8)										
		{
			dataInizio = Integer.parseInt(new StringBuffer(data1.substring(4, 8))
			.append(data1.substring(2, 4)).append(data1.substring(0, 2))
			.toString());
		}
		if(data2.length() == 8)										
		{
			dataFine = Integer.parseInt(new StringBuffer(data2.substring(4, 8))
					.append(data2.substring(2, 4)).append(data2.substring(0, 2))
					.toString());
		}
		if (dataFine >= dataInizio)
			return true;
		return false;
	}
	
	/**
	 * This scans DB columns 166-183 of every row from primaRiga to maxRighe, both ends included.
	 */
	private boolean isAnnotazionePresente(String annotazione, int primaRiga, int maxRighe, String modulo)
	{
		String riga ="";
		String colonna ="";
		
		for(int r = primaRiga; r <= maxRighe; r++)
		{
			riga = Util.formNum(3, r);
			
			for(int col = 166; col <= 183; col++)
			{
				colonna = Util.formNum(3,col);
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

		// Costanti.ASSISTENZA is cleared on every run, before the early returns.
		controlli = BaseTelem.currentSystem == 1;

		Costanti.ASSISTENZA = false;

		// An empty declaration, or supplier type 7 or 8, returns 0 with no checks run.
		if (((DicElement) dich).size() == 0) {
			return rc;
		}

		if (tipoFornitore == 7 || tipoFornitore == 8) {
			return rc;
		}

		numMinMod = dich.firstModulo();

		numMaxMod = dich.maxModuli();

		// sostPNF is set only when the declarant's fiscal code is all digits and BS(15) is not
		// blank.
		if (Util.isNumericoAssoluto(codFiscDichiarante)
				&& BS(15).trim().length() != 0)
			sostPNF = true;
		else
			sostPNF = false;

		for (indmod = numMinMod; indmod <= numMaxMod; indmod++) 
		{
			modulo = Util.formNum(8, indmod);

			boolean esisteDA = dich.esisteQuadroModulo("DA", modulo);
			boolean esisteDB = dich.esisteQuadroModulo("DB", modulo);
			boolean esisteDC = dich.esisteQuadroModulo("DC", modulo);
			boolean esisteDD = dich.esisteQuadroModulo("DD", modulo);
			boolean esisteLavDip = esisteDB || esisteDC || esisteDD;

			// A missing DA with employee quadri raises 6013, but liquidaDA still runs for the
			// module.
			if (!esisteDA && esisteLavDip)
				rc = Diagnostici.DIA(rc, codGravConferma,
						codFiscDichiarante, "6013", "DA", "", "");

			if (esisteDA || esisteLavDip)
				rc = Util.aggRc(rc, liquidaDA(modulo));

			if (esisteDB) {
				rc = Util.aggRc(rc, liquidaDBFiscali(modulo));
				rc = Util.aggRc(rc, liquidaDBTfr(modulo));
			}

			if (esisteDC)
				rc = Util.aggRc(rc, liquidaDC(modulo));

			if (esisteDD)
				rc = Util.aggRc(rc, liquidaDD(modulo));

			if (dich.esisteQuadroModulo("AU", modulo))
				rc = Util.aggRc(rc, liquidaAU(modulo));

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

			if (dich.esisteQuadroModulo("ST", modulo))
				rc = Util.aggRc(rc, liquidaST(modulo));

			// SX is processed only for module 1. SX in any other module raises 1053.
			if (dich.esisteQuadroModulo("SX", "00000001") && indmod == 1)
				rc = Util.aggRc(rc, liquidaSX());
			if (dich.esisteQuadroModulo("SX", modulo) && indmod != 1)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
						BS(2), "1053", "SX", "", "");
		}

		// The signature section runs once, on the last module, and only for the simplified model.
		// That model requires dich to be a Dichiarazione77S07.
		if (TIPO_MODELLO.equals("77S"))
			if (((Dichiarazione77S07) dich).lastModulo) {
				rc = Util.aggRc(rc, liquidaRecBSezFirma());
			}

		return rc;
	}

}
