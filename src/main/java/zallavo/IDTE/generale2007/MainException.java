package zallavo.IDTE.generale2007;

/**
 * Eccezione che interrompe l'elaborazione di un file di fornitura.
 * Il messaggio contiene la descrizione completa dell'errore (di solito lo
 * stack trace dell'eccezione originale).
 */

public class MainException extends Exception {

    public MainException(String messaggio) {
        super(messaggio);
    }
}
