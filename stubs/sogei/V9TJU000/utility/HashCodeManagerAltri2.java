/*
 * Stand-in: the original class of this name comes from outside the project and is not available.
 * This replacement keeps the two constructors and the method that the main programs call. It
 * computes a SHA-256 digest of the file and writes it, with the internet flag and the system, into
 * a companion file "<file>.hash". The file itself is never modified.
 */
package sogei.V9TJU000.utility;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Impronta (SHA-256) di un file, scritta nel file compagno nomeFile + ".hash".
 */
public class HashCodeManagerAltri2 {
    private static final String ESTENSIONE = ".hash";

    private String nomeFile;
    /** Impronta esadecimale del file; null se non calcolata */
    private String impronta = null;
    private int sistema = -1;

    /**
     * Prepara la gestione del file senza calcolarne l'impronta; il file
     * compagno e' scritto da setFlagInternet.
     */
    public HashCodeManagerAltri2(String nomeFile) {
        this.nomeFile = nomeFile;
    }

    /**
     * Calcola l'impronta del file e la scrive nel file compagno insieme al
     * flag internet e al sistema.
     * @param flagInternet 0 internet, 1 non internet.
     * @param sistema il sistema corrente (BaseTelem.currentSystem).
     */
    public HashCodeManagerAltri2(String nomeFile, int flagInternet, int sistema)
            throws IOException, NoSuchAlgorithmException {
        this.nomeFile = nomeFile;
        this.sistema = sistema;
        this.impronta = calcolaImpronta();
        scriviFileCompagno(flagInternet);
    }

    /** Scrive il flag internet nel file compagno (con l'impronta, se calcolata) */
    public void setFlagInternet(int flagInternet) throws IOException {
        scriviFileCompagno(flagInternet);
    }

    private String calcolaImpronta() throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        InputStream in = new FileInputStream(nomeFile);
        try {
            byte[] buffer = new byte[8192];
            int letti;
            while ((letti = in.read(buffer)) != -1)
                md.update(buffer, 0, letti);
        } finally {
            in.close();
        }
        byte[] digest = md.digest();
        StringBuffer esadecimale = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            String cifre = Integer.toHexString(digest[i] & 0xff);
            if (cifre.length() == 1)
                esadecimale.append('0');
            esadecimale.append(cifre);
        }
        return esadecimale.toString();
    }

    private void scriviFileCompagno(int flagInternet) throws IOException {
        // One key=value line each; the digest and system lines are left out when unknown.
        StringBuffer testo = new StringBuffer();
        if (impronta != null)
            testo.append("SHA-256=").append(impronta).append('\n');
        testo.append("internet=").append(flagInternet).append('\n');
        if (sistema != -1)
            testo.append("sistema=").append(sistema).append('\n');
        OutputStream out = new FileOutputStream(nomeFile + ESTENSIONE);
        try {
            out.write(testo.toString().getBytes("ISO-8859-1"));
        } finally {
            out.close();
        }
    }
}
