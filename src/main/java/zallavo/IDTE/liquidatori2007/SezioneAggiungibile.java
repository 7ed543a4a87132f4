package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Sezione che raccoglie le sezioni di un blocco di righe di un modulo: e' aggiungibile,
 * e con essa le sezioni che contiene, solo se il blocco e' obbligatorio oppure se almeno
 * una delle sue righe e' presente nel modulo.
 */
public class SezioneAggiungibile extends Sezione {

	/**
	 * Il blocco non e' obbligatorio.
	 * 
	 * @param doc        contenitore del documento analizzato
	 * @param quadro     codice del quadro
	 * @param modulo     numero del modulo
	 * @param primaRiga  numero della prima riga del blocco
	 * @param ultimaRiga numero dell'ultima riga del blocco
	 */
	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga) {
		this(doc, quadro, modulo, primaRiga, ultimaRiga, false, new int[0]);
	}

	/**
	 * @param doc          contenitore del documento analizzato
	 * @param quadro       codice del quadro
	 * @param modulo       numero del modulo
	 * @param primaRiga    numero della prima riga del blocco
	 * @param ultimaRiga   numero dell'ultima riga del blocco
	 * @param obbligatoria true se il blocco va controllato anche quando e' vuoto
	 * @param righe        righe del blocco che da sole non lo rendono presente
	 */
	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga, boolean obbligatoria, int[] righe) {

		super(doc, quadro, (long)modulo, primaRiga, ultimaRiga);

		isAggiungibile = obbligatoria;
		String modello = Util.formNum(8, modulo);
		for (int indriga = primaRiga; indriga <= ultimaRiga && !isAggiungibile; indriga++) {
			boolean esclusa = false;
			for (int i = 0; i < righe.length; i++)
				if (righe[i] == indriga)
					esclusa = true;
			if (!esclusa && doc.dich.esisteQuadroRigaModello(quadro + Util.formNum(3, indriga) + modello))
				isAggiungibile = true;
		}
	}
}
