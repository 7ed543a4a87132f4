package zallavo.IDTE.resources;

import java.io.Serializable;

/**
 * Configurazione di un campo di un tracciato record, letta da una riga
 * lunghezza*formato*descrizione del file di configurazione.
 */
public class ConfigCampo implements Serializable {

    /** Lunghezza del campo in caratteri */
    public int lunghezza;
    /** Formato del campo (vedi le costanti FORMATO_ di Configurazioni) */
    public int formato;
    /** Terzo elemento della riga di configurazione */
    public String descrizione;

    public ConfigCampo(int lunghezza, int formato, String descrizione) {
        this.lunghezza = lunghezza;
        this.formato = formato;
        this.descrizione = descrizione;
    }
}
