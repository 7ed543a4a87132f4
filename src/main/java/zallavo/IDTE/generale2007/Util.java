package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.resources.ResourceLoader;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Metodi statici di utilita' comuni a tutti i modelli: formattazione dei
 * campi a lunghezza fissa, conversione e arrotondamento dei numeri, date
 * nel formato GGMMAAAA, codici di ritorno, presenza dei campi del record e
 * controllo di codici fiscali e tabelle di codici.
 */

public class Util {
    /** File di risorse degli stati esteri: righe codice=descrizione */
    private static final String fileResStatiEsteri = "cod_stati_esteri.res";
    /** File di risorse dei codici operazione estero: righe codice=descrizione */
    private static final String fileResOperazioniEstero = "cod_oper_estero.res";

    private static TabellaCodici province = null;
    private static TabellaCodici statiEsteri = null;
    private static TabellaCodici operazioniEstero = null;

    /** Tabella di codici caricata da un file di risorse con righe chiave=valore */
    private static class TabellaCodici extends ResourceLoader {
        public TabellaCodici() {
            super(new Hashtable());
        }

        protected Object createValue(String value) {
            return value;
        }

        public boolean esiste(String codice) {
            return getValue(codice) != null;
        }
    }

/* Campi a lunghezza fissa e testo */

    /**
     * Il numero allineato a destra e completato a sinistra con '0' fino a
     * lunghezza caratteri, es. formNum(3, 28) = "028". Un numero piu' lungo
     * resta intero.
     */
    public static String formNum(int lunghezza, long valore) {
        // The sign stays in front of the zeros: formNum(3, -5) gives "-05".
        if (valore < 0)
            return "-" + riempi(String.valueOf(-valore), lunghezza - 1, '0', true);
        return riempi(String.valueOf(valore), lunghezza, '0', true);
    }

    /**
     * Il testo numerico completato a sinistra con '0', es. formNum(8, "1") =
     * "00000001"; un testo vuoto da' lunghezza spazi.
     */
    public static String formNum(int lunghezza, String valore) {
        String testo = valore.trim();
        if (testo.length() == 0)
            return riempi("", lunghezza, ' ', true);
        return riempi(testo, lunghezza, '0', true);
    }

    /**
     * Il testo su esattamente lunghezza caratteri: con allineamento 'R' gli
     * spazi sono aggiunti a destra, con 'L' a sinistra. Un testo piu' lungo
     * e' troncato ai primi lunghezza caratteri; null vale come testo vuoto.
     */
    public static String formStr(int lunghezza, String valore, char allineamento) {
        String testo = (valore == null) ? "" : valore;
        if (testo.length() > lunghezza)
            return testo.substring(0, lunghezza);
        return riempi(testo, lunghezza, ' ', allineamento == 'L');
    }

    private static String riempi(String testo, int lunghezza, char c, boolean aSinistra) {
        StringBuffer riempimento = new StringBuffer();
        for (int i = testo.length(); i < lunghezza; i++)
            riempimento.append(c);
        return aSinistra ? riempimento + testo : testo + riempimento;
    }

    /** Il testo con un a capo ogni lunghezza caratteri */
    public static String accapo(int lunghezza, String testo) {
        StringBuffer risultato = new StringBuffer();
        int colonna = 0;
        for (int i = 0; i < testo.length(); i++) {
            char c = testo.charAt(i);
            if (c == '\n') {
                colonna = 0;
            } else {
                // A full line gets its newline only when more text follows it.
                if (colonna == lunghezza) {
                    risultato.append('\n');
                    colonna = 0;
                }
                colonna++;
            }
            risultato.append(c);
        }
        return risultato.toString();
    }

    /** Numero di caratteri c nella stringa a partire dalla posizione da (negativa vale 0) */
    public static int contaCaratteri(String s, char c, int da) {
        int conta = 0;
        for (int i = Math.max(da, 0); i < s.length(); i++)
            if (s.charAt(i) == c)
                conta++;
        return conta;
    }

    /**
     * Il nome del file con l'estensione (senza il punto) sostituita, es.
     * ("dir/in.txt", "dgn") = "dir/in.dgn"; senza estensione, questa e' aggiunta.
     */
    public static String cambiaEstensione(String nomeFile, String estensione) {
        int punto = nomeFile.lastIndexOf('.');
        int separatore = Math.max(nomeFile.lastIndexOf('/'), nomeFile.lastIndexOf('\\'));
        // A dot inside a directory name is not an extension.
        if (punto > separatore)
            return nomeFile.substring(0, punto + 1) + estensione;
        return nomeFile + "." + estensione;
    }

    /** La versione senza punti, es. "1.0.3" = "103" */
    public static String versionWithoutPoint(String versione) {
        return togli(versione, '.');
    }

    /** La data senza barre, es. "16/07/2007" = "16072007" */
    public static String dateWithoutSlash(String data) {
        return togli(data, '/');
    }

    private static String togli(String testo, char c) {
        StringBuffer risultato = new StringBuffer();
        for (int i = 0; i < testo.length(); i++)
            if (testo.charAt(i) != c)
                risultato.append(testo.charAt(i));
        return risultato.toString();
    }

/* Numeri */

    /** Il numero in cifre, senza separatori */
    public static String format(long valore) {
        return String.valueOf(valore);
    }

    /**
     * Il numero con la virgola decimale e senza separatori delle migliaia;
     * un numero intero non ha parte decimale, es. 4.5 = "4,5", 100.0 = "100".
     */
    public static String format(double valore) {
        if (Double.isNaN(valore) || Double.isInfinite(valore))
            return String.valueOf(valore);
        return BigDecimal.valueOf(valore).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    /**
     * Il valore del testo, con il punto o la virgola decimale; 0 per un testo
     * null, vuoto o non numerico.
     */
    public static double valoreDouble(String valore) {
        if (valore == null)
            return 0;
        String testo = valore.trim().replace(',', '.');
        try {
            return (testo.length() == 0) ? 0 : Double.parseDouble(testo);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Il valore intero del testo; 0 per un testo null, vuoto o non intero */
    public static int valoreInt(String valore) {
        if (valore == null)
            return 0;
        try {
            return Integer.parseInt(valore.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Arrotondamento a decimali cifre, con le meta' arrotondate per eccesso */
    public static double arrotondaDecimali(double valore, int decimali) {
        if (Double.isNaN(valore) || Double.isInfinite(valore))
            return valore;
        // BigDecimal.valueOf keeps the decimal form of the double, so 2.675 becomes 2.68.
        return BigDecimal.valueOf(valore).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
    }

    /** Come arrotondaDecimali(double, int), su un numero scritto come testo */
    public static String arrotondaDecimali(String valore, int decimali) {
        return format(arrotondaDecimali(valoreDouble(valore), decimali));
    }

    /** Vero per una stringa non vuota di sole cifre decimali (senza segno ne' spazi) */
    public static boolean isNumericoAssoluto(String valore) {
        if (valore == null || valore.length() == 0)
            return false;
        for (int i = 0; i < valore.length(); i++)
            if (valore.charAt(i) < '0' || valore.charAt(i) > '9')
                return false;
        return true;
    }

    /** Come isNumericoAssoluto */
    public static boolean numerico(String valore) {
        return isNumericoAssoluto(valore);
    }

    /** Vero se i due valori differiscono di piu' di 1 */
    public static boolean isDiffMaggioreDi1(long a, long b) {
        return Math.abs(a - b) > 1;
    }

    /**
     * Il valore corrispondente al primo scaglione che contiene il valore dato
     * (valore <= scaglioni[i]); oltre l'ultimo scaglione, l'ultimo elemento
     * di valori.
     */
    public static double restituisciValoreIntervallo(double valore, double[] scaglioni,
                                                     double[] valori) {
        for (int i = 0; i < scaglioni.length; i++)
            if (valore <= scaglioni[i])
                return valori[i];
        return valori[valori.length - 1];
    }

    /**
     * Vero se il valore e' in elenco: valori singoli e intervalli "a-b"
     * (estremi inclusi) separati da virgole, es. "1001-1328,4201,4330,".
     */
    public static boolean isInside(long valore, String elenco) {
        StringTokenizer st = new StringTokenizer(elenco, ",");
        while (st.hasMoreTokens()) {
            String elemento = st.nextToken().trim();
            int trattino = elemento.indexOf('-');
            if (trattino > 0) {
                if (valore >= Long.parseLong(elemento.substring(0, trattino).trim()) &&
                    valore <= Long.parseLong(elemento.substring(trattino + 1).trim()))
                    return true;
            } else if (elemento.length() > 0 && valore == Long.parseLong(elemento)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vero se il valore e' uguale a uno degli elementi dell'elenco separati
     * da virgole, es. "03" in "03,04,05,"; "3" non vi e' compreso.
     */
    public static boolean isInside(String valore, String elenco) {
        StringTokenizer st = new StringTokenizer(elenco, ",");
        while (st.hasMoreTokens())
            if (st.nextToken().equals(valore))
                return true;
        return false;
    }

/* Date nel formato GGMMAAAA */

    /** La data di oggi nel formato GGMMAAAA */
    public static String getDataCorrente() {
        return new SimpleDateFormat("ddMMyyyy").format(new Date());
    }

    /** Vero per una data di calendario valida nel formato GGMMAAAA */
    public static boolean controlloData(String data) {
        return new DataSogei(data).getOk();
    }

    /**
     * Vero se data1 non e' successiva a data2. Le date sono confrontate come
     * AAAAMMGG; una data che non e' di 8 cifre vale 0.
     */
    public static boolean isData1minoreUgualeData2(String data1, String data2) {
        return aaaammgg(data1) <= aaaammgg(data2);
    }

    /** Vero se dataInizio <= data <= dataFine */
    public static boolean isData1compresatraData2eData3(String data, String dataInizio,
                                                        String dataFine) {
        return isData1minoreUgualeData2(dataInizio, data) &&
               isData1minoreUgualeData2(data, dataFine);
    }

    private static long aaaammgg(String data) {
        if (data == null || data.length() != 8 || !isNumericoAssoluto(data))
            return 0;
        return Long.parseLong(data.substring(4, 8) + data.substring(2, 4) + data.substring(0, 2));
    }

    /**
     * Numero di giorni del periodo, estremi inclusi: dal 01012006 al
     * 31122006 sono 365. 0 se una delle date non e' valida.
     */
    public static int countDays(String dataInizio, String dataFine) {
        DataSogei inizio = new DataSogei(dataInizio);
        DataSogei fine = new DataSogei(dataFine);
        if (!inizio.getOk() || !fine.getOk())
            return 0;
        return (int) (giornoAssoluto(fine) - giornoAssoluto(inizio) + 1);
    }

    private static long giornoAssoluto(DataSogei data) {
        long anniPrecedenti = data.getAnno() - 1;
        return anniPrecedenti * 365 + anniPrecedenti / 4 - anniPrecedenti / 100 +
               anniPrecedenti / 400 + data.getGiuliano();
    }

/* Codici di ritorno */

    /** Il piu' grave (il maggiore) dei due codici di ritorno */
    public static int aggRc(int rc, int nuovoRc) {
        return Math.max(rc, nuovoRc);
    }

/* Campi del record */

    /** Vero se il valore e' null, vuoto o composto da soli '0' e spazi */
    public static boolean isNonValorizzato(String valore) {
        if (valore == null)
            return true;
        String testo = valore.trim();
        for (int i = 0; i < testo.length(); i++)
            if (testo.charAt(i) != '0')
                return false;
        return true;
    }

    /** Vero se almeno uno dei campi del record dalla posizione primo a ultimo (inclusi) e' valorizzato */
    public static boolean esisteAlmenoUnCampo(RecordParser record, int primo, int ultimo) {
        for (int i = primo; i <= ultimo; i++)
            if (!isNonValorizzato(record.prendiValore(i)))
                return true;
        return false;
    }

    /** Vero se almeno uno dei campi del record nelle posizioni date e' valorizzato */
    public static boolean esisteAlmenoUnCampo(RecordParser record, int[] posizioni) {
        for (int i = 0; i < posizioni.length; i++)
            if (!isNonValorizzato(record.prendiValore(posizioni[i])))
                return true;
        return false;
    }

    /**
     * Con presenti true, vero se tutti i campi da primo a ultimo (inclusi)
     * sono valorizzati; con presenti false, vero se nessuno lo e'.
     */
    public static boolean esistenzaTuttiCampi(RecordParser record, int primo, int ultimo,
                                              boolean presenti) {
        for (int i = primo; i <= ultimo; i++)
            if (isNonValorizzato(record.prendiValore(i)) == presenti)
                return false;
        return true;
    }

/* Codici fiscali e tabelle di codici */

    /**
     * Controllo formale del codice fiscale (spazi iniziali e finali esclusi):
     * 16 caratteri per le persone fisiche, 11 cifre per gli altri soggetti.
     */
    public static boolean controlloCF(String codice) {
        return new CF(codice).getCfCodiceRitorno() == 0;
    }

    /** Controllo formale della partita IVA: 11 cifre con l'ultima di controllo esatta */
    public static boolean controlloPI(String partitaIva) {
        return isCodiceNumerico(partitaIva);
    }

    /**
     * Controllo del codice fiscale numerico (formato CN): 11 cifre con
     * l'ultima di controllo esatta.
     */
    public static boolean controlloCN(String codice) {
        return isCodiceNumerico(codice);
    }

    private static boolean isCodiceNumerico(String codice) {
        if (codice == null)
            return false;
        String testo = codice.trim();
        return testo.length() == 11 && isNumericoAssoluto(testo) && CF.cifraControlloNumerica(testo);
    }

    /** Vero se il codice attivita' e' presente nella tabella cod_att.res */
    public static boolean esisteCodAtt(String codice) {
        return restituisciDescrizioneCodAtt(codice).length() > 0;
    }

    /** La descrizione del codice attivita'; "" se il codice e' vuoto o sconosciuto */
    public static String restituisciDescrizioneCodAtt(String codice) {
        BaseTelem telem = BaseTelem.getInstance();
        caricaCodAtt(telem);
        return telem.getDescCodAtt((codice == null) ? "" : codice.trim());
    }

    private static synchronized void caricaCodAtt(BaseTelem telem) {
        // The table is loaded on first use. After a read error it stays empty and is not read again.
        if (telem.getDescCodAtt() == null) {
            try {
                telem.riempiDescCodAtt();
            } catch (IOException ex) {
                System.out.println("Errore nel caricamento del file di risorse cod_att.res");
            }
        }
    }

    /** Vero se il codice e' uno stato estero della tabella cod_stati_esteri.res */
    public static boolean esisteCodicePaeseEstero(String codice) {
        if (statiEsteri == null)
            statiEsteri = caricaTabella(fileResStatiEsteri);
        return codice != null && statiEsteri.esiste(codice.trim());
    }

    /** Vero se il codice e' un codice operazione della tabella cod_oper_estero.res */
    public static boolean esisteCodiceOperazioneEstero(String codice) {
        if (operazioniEstero == null)
            operazioniEstero = caricaTabella(fileResOperazioniEstero);
        return codice != null && operazioniEstero.esiste(codice.trim());
    }

    /** Vero se la sigla e' una provincia del file province_range_07.res */
    public static boolean esisteProvincia(String sigla) {
        if (province == null)
            province = caricaTabella(ComuniProvincia.fileResProvince);
        return sigla != null && province.esiste(sigla);
    }

    private static synchronized TabellaCodici caricaTabella(String fileRes) {
        // As in ComuniProvincia, a missing file is reported and leaves an empty table, so no code
        // is found.
        TabellaCodici tabella = new TabellaCodici();
        try {
            tabella.load(fileRes);
        } catch (IOException ex) {
            System.out.println("Errore nel caricamento del file di risorse " + fileRes);
        }
        return tabella;
    }
}
