package zallavo.IDTE.generale2007;

/**
 * Controllo del codice fiscale.
 * Il codice delle persone fisiche e' di 16 caratteri: cognome (3 lettere),
 * nome (3 lettere), anno di nascita (2 cifre), mese (una lettera di
 * "ABCDEHLMPRST"), giorno (2 cifre, +40 per le donne), codice del comune
 * (una lettera e 3 cifre) e carattere di controllo. In caso di omocodia le
 * cifre possono essere sostituite dalle lettere "LMNPQRSTUV".
 * Il codice numerico di 11 cifre (soggetti diversi dalle persone fisiche)
 * e' valido se la sua ultima cifra di controllo e' esatta.<br><br>
 * Codici di ritorno:
 * 0 codice valido;
 * 1 lunghezza errata;
 * 2 caratteri non ammessi nella loro posizione;
 * 3 mese o giorno di nascita non validi;
 * 4 carattere di controllo errato;
 * 5 cognome non corrispondente;
 * 6 nome non corrispondente;
 * 7 data di nascita o sesso non corrispondenti.
 */

public class CF {
    private static final String MESI = "ABCDEHLMPRST";
    private static final String OMOCODIA = "LMNPQRSTUV";
    private static final String VOCALI = "AEIOU";
    private static final String ACCENTATE = "\u00c0\u00c1\u00c8\u00c9\u00cc\u00cd\u00d2\u00d3\u00d9\u00da";
    private static final String NON_ACCENTATE = "AAEEIIOOUU";
    /** Valori dei caratteri in posizione dispari (1a, 3a, ...), per A..Z e 0..9 */
    private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20,
                                          11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};
    /** Posizioni delle cifre che l'omocodia puo' sostituire */
    private static final int[] POS_CIFRE = {6, 7, 9, 10, 12, 13, 14};

    private int cfCodiceRitorno;

    /** Controllo formale del codice */
    public CF(String codice) {
        cfCodiceRitorno = controlloFormale(codice);
    }

    /**
     * Controllo formale del codice e della sua corrispondenza con i dati
     * anagrafici. Dopo gli errori formali (1-4) sono controllati, in
     * quest'ordine, cognome (5), nome (6) e dati di nascita (7).
     * @param anno anno di nascita; si confrontano le ultime due cifre.
     * @param sesso "M" o "F".
     */
    public CF(String codice, String cognome, String nome, String anno,
              int mese, int giorno, String sesso) {
        cfCodiceRitorno = controlloFormale(codice);
        // Only a personal code holds personal data; a valid numeric code stays 0.
        if (cfCodiceRitorno != 0 || codice.trim().length() != 16)
            return;
        String cf = codice.trim();
        if (!cf.substring(0, 3).equals(codiceCognome(cognome)))
            cfCodiceRitorno = 5;
        else if (!cf.substring(3, 6).equals(codiceNome(nome)))
            cfCodiceRitorno = 6;
        else if (!datiNascitaUguali(cf, anno, mese, giorno, sesso))
            cfCodiceRitorno = 7;
    }

    public int getCfCodiceRitorno() {
        return cfCodiceRitorno;
    }

    /** Anno di nascita contenuto nel codice (2 cifre); "" se non leggibile */
    public static String getAnno(String codice) {
        String cifre = decodificaCifre(codice);
        return (cifre == null) ? "" : cifre.substring(0, 2);
    }

    /** Mese di nascita contenuto nel codice (1-12); 0 se non leggibile */
    public static int getMeseInt(String codice) {
        if (codice == null || codice.trim().length() != 16)
            return 0;
        return MESI.indexOf(codice.trim().charAt(8)) + 1;
    }

    /** Giorno di nascita contenuto nel codice, senza l'aumento di 40 per le donne; 0 se non leggibile */
    public static int getGiornoInt(String codice) {
        int giorno = giornoCodice(codice);
        return (giorno > 40) ? giorno - 40 : giorno;
    }

    /** "F" se il giorno nel codice e' aumentato di 40, altrimenti "M" */
    public static String getSesso(String codice) {
        return (giornoCodice(codice) > 40) ? "F" : "M";
    }

    private static int controlloFormale(String codice) {
        if (codice == null)
            return 1;
        String cf = codice.trim();
        if (cf.length() == 11) {
            if (!Util.isNumericoAssoluto(cf))
                return 2;
            return cifraControlloNumerica(cf) ? 0 : 4;
        }
        if (cf.length() != 16)
            return 1;

        for (int i = 0; i < 16; i++) {
            char c = cf.charAt(i);
            boolean lettera = c >= 'A' && c <= 'Z';
            boolean cifra = c >= '0' && c <= '9';
            if (isPosizioneCifra(i) ? !(cifra || OMOCODIA.indexOf(c) >= 0) : !lettera)
                return 2;
        }

        String cifre = decodificaCifre(cf);
        int mese = MESI.indexOf(cf.charAt(8)) + 1;
        int giorno = Integer.parseInt(cifre.substring(2, 4));
        if (giorno > 40)
            giorno -= 40;
        // The year has only two digits, so 29 February is always accepted.
        int[] giorniMese = {31,29,31,30,31,30,31,31,30,31,30,31};
        if (mese == 0 || giorno < 1 || giorno > giorniMese[mese - 1])
            return 3;

        if (cf.charAt(15) != carattereControllo(cf))
            return 4;
        return 0;
    }

    private static boolean isPosizioneCifra(int pos) {
        for (int i = 0; i < POS_CIFRE.length; i++)
            if (POS_CIFRE[i] == pos)
                return true;
        return false;
    }

    /**
     * Cifre di anno, giorno e comune (7 caratteri) con le lettere di omocodia
     * riportate a cifre; null se il codice non ha 16 caratteri o se una di
     * quelle posizioni non e' una cifra.
     */
    private static String decodificaCifre(String codice) {
        if (codice == null || codice.trim().length() != 16)
            return null;
        String cf = codice.trim();
        StringBuffer cifre = new StringBuffer();
        for (int i = 0; i < POS_CIFRE.length; i++) {
            char c = cf.charAt(POS_CIFRE[i]);
            int omocodia = OMOCODIA.indexOf(c);
            if (omocodia >= 0)
                cifre.append((char) ('0' + omocodia));
            else if (c >= '0' && c <= '9')
                cifre.append(c);
            else
                return null;
        }
        return cifre.toString();
    }

    private static int giornoCodice(String codice) {
        String cifre = decodificaCifre(codice);
        return (cifre == null) ? 0 : Integer.parseInt(cifre.substring(2, 4));
    }

    /** Carattere di controllo calcolato sui primi 15 caratteri */
    private static char carattereControllo(String cf) {
        int somma = 0;
        for (int i = 0; i < 15; i++) {
            char c = cf.charAt(i);
            int valore = (c >= '0' && c <= '9') ? c - '0' : c - 'A';
            // Positions are counted from 1, so index 0 is the first odd position.
            somma += (i % 2 == 0) ? DISPARI[valore] : valore;
        }
        return (char) ('A' + somma % 26);
    }

    /** Ultima cifra del codice numerico di 11 cifre */
    static boolean cifraControlloNumerica(String cf) {
        int somma = 0;
        for (int i = 0; i < 10; i++) {
            int cifra = cf.charAt(i) - '0';
            if (i % 2 == 1) {
                cifra *= 2;
                if (cifra > 9)
                    cifra -= 9;
            }
            somma += cifra;
        }
        return (10 - somma % 10) % 10 == cf.charAt(10) - '0';
    }

    private static boolean datiNascitaUguali(String cf, String anno, int mese, int giorno,
                                             String sesso) {
        String cifre = decodificaCifre(cf);
        int giornoAtteso = (sesso != null && sesso.trim().equals("F")) ? giorno + 40 : giorno;
        return anno != null && anno.length() >= 2 &&
               cifre.substring(0, 2).equals(anno.substring(anno.length() - 2)) &&
               mese >= 1 && mese <= 12 && cf.charAt(8) == MESI.charAt(mese - 1) &&
               Integer.parseInt(cifre.substring(2, 4)) == giornoAtteso;
    }

    /** Consonanti, poi vocali, poi 'X', fino a 3 caratteri */
    private static String codiceCognome(String cognome) {
        String consonanti = lettere(cognome, false);
        return completa(consonanti + lettere(cognome, true));
    }

    /** Con almeno 4 consonanti si prendono la 1a, la 3a e la 4a; altrimenti come il cognome */
    private static String codiceNome(String nome) {
        String consonanti = lettere(nome, false);
        if (consonanti.length() >= 4)
            return "" + consonanti.charAt(0) + consonanti.charAt(2) + consonanti.charAt(3);
        return completa(consonanti + lettere(nome, true));
    }

    private static String completa(String lettere) {
        String codice = lettere + "XXX";
        return codice.substring(0, 3);
    }

    /**
     * Le vocali (vocali true) o le consonanti (vocali false) del testo, in
     * maiuscolo; gli altri caratteri sono ignorati e le vocali accentate
     * valgono come vocali.
     */
    private static String lettere(String testo, boolean vocali) {
        StringBuffer risultato = new StringBuffer();
        if (testo == null)
            return "";
        String maiuscolo = testo.toUpperCase();
        for (int i = 0; i < maiuscolo.length(); i++) {
            char c = maiuscolo.charAt(i);
            int accentata = ACCENTATE.indexOf(c);
            if (accentata >= 0)
                c = NON_ACCENTATE.charAt(accentata);
            if (c < 'A' || c > 'Z')
                continue;
            if ((VOCALI.indexOf(c) >= 0) == vocali)
                risultato.append(c);
        }
        return risultato.toString();
    }
}
