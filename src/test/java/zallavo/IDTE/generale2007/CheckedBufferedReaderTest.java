package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.Hashtable;

import org.junit.Test;

import zallavo.IDTE.resources.ResourceLoader;

/**
 * Codice di controllo dei file .res letti da ResourceLoader (contesto 0).
 */
public class CheckedBufferedReaderTest {

    private static class Tabella extends ResourceLoader {
        Tabella() {
            super(new Hashtable());
        }

        protected Object createValue(String value) {
            return value;
        }

        String valore(String chiave) {
            return (String) getValue(chiave);
        }
    }

    @Test
    public void fileConCodiceGiustoCaricato() throws Exception {
        // The file holds a comment, a blank line, an ISO-8859-1 letter and a CRLF line end.
        Tabella tabella = new Tabella();
        tabella.load("prova_controllo_ok.res");
        assertEquals("Prima descrizione", tabella.valore("CODICE1"));
        assertEquals("Seconda descrizione \u00e8 accentata", tabella.valore("CODICE2"));
    }

    @Test
    public void fileModificatoRifiutato() throws Exception {
        // Same check line as the good file, one data line changed.
        try {
            new Tabella().load("prova_controllo_errato.res");
            fail("file accettato con codice di controllo errato");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("caratteri di controllo errati") >= 0);
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void risorsaMancante() throws Exception {
        new Tabella().load("prova_inesistente.res");
    }
}
