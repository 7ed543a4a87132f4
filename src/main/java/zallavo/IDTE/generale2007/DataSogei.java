package zallavo.IDTE.generale2007;

/**
 * Data nel formato GGMMAAAA (8 cifre), con la verifica della sua validita'.
 * Una stringa non valida non solleva eccezioni: getOk() restituisce false.
 */

public class DataSogei {
    private static final int[] GIORNI_MESE = {31,28,31,30,31,30,31,31,30,31,30,31};

    private int mese = 0;
    private int anno = 0;
    private boolean ok = false;
    private boolean bisestile = false;
    private int giuliano = 0;

    /**
     * @param data data nel formato GGMMAAAA, es. "31122006".
     */
    public DataSogei(String data) {
        // Anything but 8 digits leaves every field at 0 and ok false.
        if (data == null || data.length() != 8)
            return;
        for (int i = 0; i < 8; i++)
            if (data.charAt(i) < '0' || data.charAt(i) > '9')
                return;

        int giorno = Integer.parseInt(data.substring(0, 2));
        mese = Integer.parseInt(data.substring(2, 4));
        anno = Integer.parseInt(data.substring(4, 8));
        bisestile = (anno % 4 == 0 && anno % 100 != 0) || anno % 400 == 0;

        if (anno < 1 || mese < 1 || mese > 12 || giorno < 1 || giorno > giorniDelMese(mese))
            return;

        ok = true;
        // Day of the year: 1 January gives 1, 31 December 365 or 366.
        giuliano = giorno;
        for (int m = 1; m < mese; m++)
            giuliano += giorniDelMese(m);
    }

    /**
     * Come il costruttore con la sola data, ma la data e' valida solo se
     * l'anno e' compreso tra annoMin e annoMax (estremi inclusi).
     */
    public DataSogei(String data, int annoMin, int annoMax) {
        this(data);
        if (anno < annoMin || anno > annoMax)
            ok = false;
    }

    private int giorniDelMese(int m) {
        return (m == 2 && bisestile) ? 29 : GIORNI_MESE[m - 1];
    }

    public int getAnno() {
        return anno;
    }

    /** Vero se l'anno e' bisestile */
    public boolean getBisestile() {
        return bisestile;
    }

    /** Numero del giorno nell'anno (1..366); 0 se la data non e' valida */
    public int getGiuliano() {
        return giuliano;
    }

    public int getMese() {
        return mese;
    }

    /** Vero se la data e' valida (e, se indicati, nei limiti di anno) */
    public boolean getOk() {
        return ok;
    }
}
