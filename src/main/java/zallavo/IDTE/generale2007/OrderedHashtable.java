package zallavo.IDTE.generale2007;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Hashtable che restituisce le chiavi nell'ordine in cui sono state inserite.
 */

public class OrderedHashtable extends Hashtable {
    /**
     * Keys in insertion order. A key put again keeps its first position.
     */
    private Vector ordineChiavi = new Vector();

    public OrderedHashtable() {
        super();
    }

    public synchronized Object put(Object key, Object value) {
        // Hashtable refuses null values, so a null previous value means the key is new.
        Object precedente = super.put(key, value);
        if (precedente == null)
            ordineChiavi.addElement(key);
        return precedente;
    }

    /** Restituisce le chiavi nell'ordine di inserimento */
    public synchronized Enumeration keys() {
        return ordineChiavi.elements();
    }

    public synchronized Object remove(Object key) {
        Object precedente = super.remove(key);
        if (precedente != null)
            ordineChiavi.removeElement(key);
        return precedente;
    }

    public synchronized void clear() {
        super.clear();
        ordineChiavi.removeAllElements();
    }
}
