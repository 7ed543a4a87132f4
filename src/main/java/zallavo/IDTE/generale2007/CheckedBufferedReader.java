package zallavo.IDTE.generale2007;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.CRC32;

/**
 * Lettore dei file di risorse (.res) che calcola un codice di controllo
 * sulle righe lette.
 * Le righe di commento iniziano con '#'; anche le righe vuote sono commenti.
 * La prima riga di un file .res contiene il codice di controllo: '#' seguito
 * dal CRC32 (in decimale) di tutte le righe non di commento, ciascuna
 * codificata in ISO-8859-1 e seguita da un solo '\n'.
 */

public class CheckedBufferedReader extends BufferedReader {
    private static final char COMMENTO = '#';
    private static final String CODIFICA = "ISO-8859-1";

    private CRC32 crc = new CRC32();
    private boolean fineFile = false;

    /**
     * @param in flusso della risorsa; null se la risorsa non esiste.
     * @throws FileNotFoundException se il flusso e' null.
     */
    public CheckedBufferedReader(InputStream in) throws IOException {
        super(apriLettore(in));
    }

    private static Reader apriLettore(InputStream in) throws IOException {
        // getResourceAsStream gives null for a missing resource.
        if (in == null)
            throw new FileNotFoundException("File di risorse inesistente");
        return new InputStreamReader(in, CODIFICA);
    }

    /**
     * Restituisce la riga successiva, oppure null a fine file (il file viene
     * chiuso). Le righe non di commento entrano nel codice di controllo.
     */
    public String readLine() throws IOException {
        if (fineFile)
            return null;
        String line = super.readLine();
        if (line == null) {
            fineFile = true;
            close();
            return null;
        }
        // Line terminators are already removed, so \n, \r\n and \r all count as one '\n'.
        if (!isCommentLine(line)) {
            crc.update(line.getBytes(CODIFICA));
            crc.update('\n');
        }
        return line;
    }

    /** Vero per null, per le righe vuote e per quelle che iniziano con '#' */
    public boolean isCommentLine(String line) {
        return line == null ||
               line.trim().length() == 0 ||
               line.charAt(0) == COMMENTO;
    }

    /** Codice di controllo delle righe non di commento lette finora */
    public long getCheckValue() {
        return crc.getValue();
    }
}
