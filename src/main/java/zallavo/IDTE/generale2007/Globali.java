package zallavo.IDTE.generale2007;

import java.util.Hashtable;

/**
 * Valori numerici di lavoro di una dichiarazione, memorizzati per nome.
 * Un nome mai scritto vale 0.
 */
public class Globali {

    private Hashtable importi = new Hashtable();

    public Globali() {
    }

    /** Somma <code>valore</code> a quanto gia' memorizzato sotto <code>chiave</code> */
    public void addizionaImporto(String chiave, double valore) {
        scriviImporto(chiave, ricavaImporto(chiave) + valore);
    }

    /** Restituisce il valore memorizzato sotto <code>chiave</code>, 0 se assente */
    public double ricavaImporto(String chiave) {
        Double valore = (Double) importi.get(chiave);
        return (valore == null) ? 0 : valore.doubleValue();
    }

    /** Restituisce il numero di moduli memorizzato sotto <code>chiave</code>, almeno 1 */
    public int ricavaMaxModuli(String chiave) {
        // Used as a divisor by the callers, so a supply without modules still gives 1.
        return Math.max(1, (int) ricavaImporto(chiave));
    }

    /** Memorizza <code>valore</code> sotto <code>chiave</code>, sostituendo il precedente */
    public void scriviImporto(String chiave, double valore) {
        importi.put(chiave, new Double(valore));
    }
}
