package zallavo.IDTE.generale2007;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * File dei diagnostici (.dgn): record di 105 caratteri, uno per riga.
 * <ul>
 * <li>'0': testata e nome della fornitura</li>
 * <li>'1': interruzione fra una dichiarazione e la successiva</li>
 * <li>'2': un diagnostico</li>
 * <li>'9': chiusura con i contatori</li>
 * </ul>
 * Record '2': tipo (1), numero del record B della dichiarazione (6), codice fiscale (16),
 * codice errore (4), gravita' (2), campo (16), dichiarato (16), calcolato (16), secondo
 * calcolato (12), dato aggiuntivo (16).
 */
public class Diagnostici {

    public static final int LUNGHEZZA_RECORD = 105;

    /** Numero del record B (o del record orfano) della dichiarazione in esame, 0 fra le dichiarazioni */
    public static int startRec = 0;
    public static int numeroErroriRicevute = 0;

    private static String nomeDgn;
    private static PrintStream fileDiagnostici;

    public static PrintStream getFileDiagnostici() {
        return fileDiagnostici;
    }

    public static void setFileDiagnostici(PrintStream newFileDiagnostici) {
        fileDiagnostici = newFileDiagnostici;
    }

    public static String getNomeDgn() {
        return nomeDgn;
    }

    /** Il file e' aperto (e ricreato) alla prima scrittura */
    public static void setNomeDgn(String newNomeDgn) {
        nomeDgn = newNomeDgn;
        fileDiagnostici = null;
    }

    public static void scriviDiagnostici(String record) {
        if (fileDiagnostici == null) {
            try {
                fileDiagnostici = new PrintStream(new FileOutputStream(nomeDgn), false, "ISO-8859-1");
            } catch (FileNotFoundException e) {
                throw new RuntimeException("Impossibile creare il file dei diagnostici " + nomeDgn);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        fileDiagnostici.print(record);
        fileDiagnostici.print("\n");
    }

    /**
     * Scrive un diagnostico e restituisce il codice di ritorno aggiornato con la gravita'.
     * I valori dichiarati e calcolati possono essere testi o numeri.
     */
    public static int DIA(int rc, int gravita, String cf, String codErr, String campo,
                          Object dichiarato, Object calcolato) {
        return DIA(rc, gravita, cf, codErr, campo, dichiarato, calcolato, "", "");
    }

    public static int DIA(int rc, int gravita, String cf, String codErr, String campo,
                          Object dichiarato, Object calcolato, Object calcolato2, String extra) {
        superDia(gravita, cf, codErr, campo, testo(dichiarato), testo(calcolato), testo(calcolato2), extra);
        return Util.aggRc(rc, gravita);
    }

    public static void superDia(int gravita, String cf, String codErr, String campo,
                                String dichiarato, String calcolato, String calcolato2, String extra) {
        scriviDiagnostici(new StringBuffer("2")
            .append(Util.formNum(6, startRec))
            .append(Util.formStr(16, cf, 'R'))
            .append(Util.formStr(4, codErr, 'R'))
            .append(Util.formNum(2, gravita))
            .append(Util.formStr(16, campo, 'R'))
            .append(Util.formStr(16, dichiarato.trim(), 'L'))
            .append(Util.formStr(16, calcolato.trim(), 'L'))
            .append(Util.formStr(12, calcolato2.trim(), 'L'))
            .append(Util.formStr(16, extra, 'R'))
            .toString());
    }

    /** Testo di un valore: i numeri con decimali come Util.format, gli interi in cifre */
    private static String testo(Object valore) {
        if (valore instanceof Double || valore instanceof Float)
            return Util.format(((Number) valore).doubleValue());
        return String.valueOf(valore);
    }
}
