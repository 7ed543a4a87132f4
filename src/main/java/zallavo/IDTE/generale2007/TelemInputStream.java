package zallavo.IDTE.generale2007;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Flusso di lettura del file di fornitura, letto a record di lunghezza fissa.
 */

public class TelemInputStream extends FilterInputStream {
    private boolean chiuso = false;

    public TelemInputStream(InputStream in) {
        super(in);
    }

    /**
     * Riempie tutto il buffer, a meno che il file non finisca prima.
     * @return il numero di byte letti, -1 se il file era gia' finito.
     */
    public int read(byte[] buffer) throws IOException {
        // A single read of the underlying stream may return fewer bytes than asked, so reads are
        // repeated until the buffer is full or end of file. A short count therefore means end of
        // file.
        int letti = 0;
        int n;
        while (letti < buffer.length &&
               (n = in.read(buffer, letti, buffer.length - letti)) != -1) {
            letti += n;
        }
        return (letti == 0 && buffer.length > 0) ? -1 : letti;
    }

    /** Chiude il flusso; una seconda chiamata non ha effetto. */
    public void close() throws IOException {
        // The callers close the wrapped file first and this stream afterwards.
        if (!chiuso) {
            chiuso = true;
            in.close();
        }
    }
}
