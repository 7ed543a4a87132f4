package zallavo.IDTE.generale2007;

/**
 * Modulo di un quadro: i valori dei campi, per chiave riga (3) + colonna (3), es. "012003".
 */
public class DicModulo extends DicElement {

    public DicModulo() {
        super();
    }

    /** Valore del campo con chiave riga + colonna, null se assente */
    public String getValore(String rigaColonna) {
        return (String) subElements.get(rigaColonna);
    }
}
