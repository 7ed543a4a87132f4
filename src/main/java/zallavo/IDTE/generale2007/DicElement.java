package zallavo.IDTE.generale2007;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Elemento della struttura di una dichiarazione: contiene i propri sotto-elementi per chiave.
 * Dichiarazione contiene i quadri, DicQuadro i moduli, DicModulo i valori dei campi.
 */
public class DicElement {

    protected Hashtable subElements;

    public DicElement() {
        this(new Hashtable());
    }

    public DicElement(Hashtable subElements) {
        this.subElements = subElements;
    }

    /** Restituisce il sotto-elemento con la chiave data, null se assente */
    public DicElement getSubElement(String key) {
        return (DicElement) subElements.get(key);
    }

    /** Numero di sotto-elementi */
    public int size() {
        return subElements.size();
    }

    /** Chiavi dei sotto-elementi */
    public Enumeration subKeys() {
        return subElements.keys();
    }
}
