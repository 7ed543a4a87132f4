package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Controlli sulle scelte per la destinazione del cinque per mille dell'IRPEF: un blocco del
 * record B con tre coppie casella e codice fiscale del beneficiario, seguite da due caselle
 * senza codice fiscale. Si puo' barrare una sola casella; la casella di anomalia dei codici
 * fiscali dei beneficiari va impostata solo se un codice fiscale e' errato.
 */
public class ScelteCinque extends Sezione {

	/** Numero della prima casella del blocco nel record B */
	private int primoCampo;
	/** Casella senza codice fiscale */
	private int campoA;
	/** Ultima casella del blocco, senza codice fiscale */
	private int campoB;
	/** Casella di anomalia dei codici fiscali dei beneficiari */
	private int casella;
	/** true se i codici fiscali dell'altro blocco che usa la stessa casella sono vuoti o corretti */
	private boolean cfAltroBloccoOK;

	/**
	 * Costruttore per un blocco che e' il solo ad usare la casella di anomalia.
	 * @param doc        contenitore del documento
	 * @param primoCampo numero della prima casella del blocco
	 * @param campoA     casella senza codice fiscale
	 * @param campoB     ultima casella del blocco, senza codice fiscale
	 * @param casella    casella di anomalia dei codici fiscali
	 */
	public ScelteCinque(ContenutoDocumento doc, int primoCampo, int campoA, int campoB, int casella) {
		this(doc, primoCampo, campoA, campoB, casella, true);
	}

	/**
	 * Costruttore.
	 * @param doc             contenitore del documento
	 * @param primoCampo      numero della prima casella del blocco
	 * @param campoA          casella senza codice fiscale
	 * @param campoB          ultima casella del blocco, senza codice fiscale
	 * @param casella         casella di anomalia dei codici fiscali
	 * @param cfAltroBloccoOK true se i codici fiscali dell'altro blocco sono vuoti o corretti;
	 *                        con false la casella impostata senza codici errati non e' segnalata
	 */
	public ScelteCinque(ContenutoDocumento doc, int primoCampo, int campoA, int campoB, int casella, boolean cfAltroBloccoOK) {
		super(doc, "AN");
		this.primoCampo = primoCampo;
		this.campoA = campoA;
		this.campoB = campoB;
		this.casella = casella;
		this.cfAltroBloccoOK = cfAltroBloccoOK;
	}

	/**
	 * Verifica le scelte e la coerenza della casella di anomalia con i codici fiscali.
	 * @effect 1502 - "scelta espressa per piu' di una destinazione"
	 *         1432 - "casella di anomalia incoerente con i codici fiscali dei beneficiari"
	 */
	protected void liquidaComponente() {
		int[] caselle = {primoCampo, primoCampo + 2, primoCampo + 4, campoA, campoB};
		int scelte = 0;
		for (int i = 0; i < caselle.length; i++)
			if (L("B" + caselle[i]) != 0)
				scelte++;
		if (scelte > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1502", restituisciCodiceCampo("B" + primoCampo), "", scelte);

		// A blank code is not an error; only a filled code that fails controlloCN is.
		boolean cfErrato = false;
		for (int campo = primoCampo + 1; campo <= primoCampo + 5; campo += 2)
			if (S("B" + campo).length() != 0 && !Util.controlloCN(S("B" + campo)))
				cfErrato = true;

		String codice = "B" + casella;
		if (cfErrato && L(codice) != 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1432", restituisciCodiceCampo(codice), S(codice));
		if (!cfErrato && cfAltroBloccoOK && L(codice) == 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1432", restituisciCodiceCampo(codice), S(codice));
	}
}
