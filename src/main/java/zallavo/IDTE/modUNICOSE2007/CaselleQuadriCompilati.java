/*
 * Builds the "AN" section by creating its child components and adding each to it with aggiungi.
 * Each child gets the same document, the "AN" code and the prog_invio and num_invio pair, plus its
 * own list of section codes and box codes, from "B9" to "B16". Every child except the first
 * TipoDichiarazione also gets "B23" as its integrativa box. All of this happens in the
 * constructor, so the section is complete once it is built.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.StudiParametri;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICO2007.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione {

	/**
	 * Delegates with 0 for both prog_invio and num_invio.
	 */
	public CaselleQuadriCompilati(ContenutoDocumento doc) {
		this(doc, 0, 0);
	}

	public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio,
			int num_invio) {
		super(doc, "AN");
		String casella_integrativa = "B23";
		String sezCaselle[] = { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH",
				"RI", "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "RS", "RT",
				"RU", "RX", "RZ", "EC", "FC", "CE" };
		String sezCaselleNoRW[] = { "IE", "IK" };
		String sezCaselleRW[] = { "RW" };
		String sezCaselleVO[] = { "VO" };
		String sezCaselleAC[] = { "AC" };
		String sezCaselleIVA[] = { "VA", "VB", "VC", "VD", "VE", "VF", "VG",
				"VH", "VJ", "VL", "VT", "VK" };
		TipoDichiarazione dichiarazione = new TipoDichiarazione(doc, "AN",
				sezCaselle, prog_invio, num_invio, "B9");
		TipoDichiarazione dichiarazioneIEIK = new TipoDichiarazione(doc, "AN",
				sezCaselleNoRW, prog_invio, num_invio, "B10",
				casella_integrativa);
		TipoDichiarazioneIVA dichiarazioneIVA = new TipoDichiarazioneIVA(doc,
				"AN", sezCaselleIVA, prog_invio, num_invio, "B11", "B13",
				casella_integrativa, "B28", "B145", "B62", "B63", "B174", "B175");
		TipoDichiarazione dichiarazioneRW = new TipoDichiarazione(doc, "AN",
				sezCaselleRW, prog_invio, num_invio, "B12", casella_integrativa);

		TipoDichiarazione dichiarazioneVO = new TipoDichiarazione(doc, "AN",
				sezCaselleVO, prog_invio, num_invio, "B13", casella_integrativa);
		TipoDichiarazione dichiarazioneAC = new TipoDichiarazione(doc, "AN",
				sezCaselleAC, prog_invio, num_invio, "B14", casella_integrativa);
		// Inf.studi and Inf.parametri are read at this point, during construction, so they must be
		// set before the section is built.
		StudiParametri studiParametri = new StudiParametri(doc, "AN", "B15",
				"B16", Inf.studi, Inf.parametri, casella_integrativa);

		// "ZZ" occupa le posizioni senza quadro corrispondente
		String[] quadriCompilati = { "RA", "RB", "RC", "RD", "RE", "RF", "RG",
				"RH", "RI", "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "ZZ",
				"RS", "RT", "RU", "ZZ", "RX", "ZZ", "RZ", "ZZ", "ZZ", "CE",
				"EC", "FC" };

		// The list has 29 entries, which equals 126 - 98 + 1. Each code's position matters, so
		// dropping one "ZZ" would shift every later code; check the list and both numbers together
		// when editing.
		QuadriCompilati qc = new QuadriCompilati(doc, "AN", quadriCompilati,
				98, 126, prog_invio, num_invio, casella_integrativa);

		this.aggiungi(dichiarazione);
		this.aggiungi(dichiarazioneIEIK);
		this.aggiungi(dichiarazioneIVA);
		this.aggiungi(dichiarazioneRW);
		this.aggiungi(dichiarazioneVO);
		this.aggiungi(dichiarazioneAC);
		this.aggiungi(studiParametri);
		this.aggiungi(qc);
	}
}
