package zallavo.IDTE.liquidatori2007;

/**
 * Controlli sulle scelte per la destinazione dell'otto per mille dell'IRPEF: un blocco di
 * nove caselle consecutive del record B, delle quali se ne puo' barrare una sola.
 */
public class Scelte extends Sezione {

	/** Numero delle caselle del blocco */
	private static final int NUMERO_CASELLE = 9;
	/** Numero della prima casella del blocco nel record B */
	private int primoCampo;

	/**
	 * Costruttore.
	 * @param doc        contenitore del documento
	 * @param primoCampo numero della prima casella del blocco nel record B
	 */
	public Scelte(ContenutoDocumento doc, int primoCampo) {
		super(doc, "AN");
		this.primoCampo = primoCampo;
	}

	/**
	 * Verifica che sia barrata al massimo una casella.
	 * @effect 1502 - "scelta espressa per piu' di una destinazione"
	 */
	protected void liquidaComponente() {
		int scelte = 0;
		for (int campo = primoCampo; campo < primoCampo + NUMERO_CASELLE; campo++)
			if (L("B" + campo) != 0)
				scelte++;
		if (scelte > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1502", restituisciCodiceCampo("B" + primoCampo), "", scelte);
	}
}
