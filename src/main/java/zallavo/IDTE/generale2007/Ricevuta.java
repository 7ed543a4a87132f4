package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.Configurazioni;
import zallavo.IDTE.resources.RecordParser;

/**
 * Preparazione dei valori dei record di ricevuta P e R di una dichiarazione,
 * fornita dal programma che produce le ricevute.
 */
public interface Ricevuta {

    /**
     * Restituisce un valore per ciascun campo del tracciato, nello stesso ordine: un testo,
     * oppure "B(n)" / "S(n)" per il campo n del record B.
     */
    String[] preparaValoriRecord(RecordParser recB, Dichiarazione dic, Configurazioni tracciato, char tipoRecord);
}
