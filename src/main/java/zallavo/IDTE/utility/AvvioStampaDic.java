package zallavo.IDTE.utility;

import java.util.Vector;

/**
 * Avvio da riga di comando della stampa di una dichiarazione:
 * <pre>AvvioStampaDic fornitura argomento...</pre>
 * dove gli argomenti sono quelli chiesti da StampaDic.getDescrizioneArgomenti (il codice fiscale
 * del dichiarante; per i modelli 770 anche il quadro e il codice fiscale del percipiente).
 * Termina con il codice di StampaDic.main, oppure con 6 se validaArgomenti rifiuta gli argomenti.
 */
public class AvvioStampaDic {

	public static void main(String[] args) {
		StampaDic.getDescrizioneArgomenti(args[0]);
		Vector argomenti = new Vector();
		for (int i = 1; i < args.length; i++)
			argomenti.addElement(args[i]);
		if (!StampaDic.validaArgomenti(argomenti).booleanValue())
			System.exit(6);
		System.exit(StampaDic.main(args));
	}
}
