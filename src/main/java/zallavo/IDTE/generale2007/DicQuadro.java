package zallavo.IDTE.generale2007;

/**
 * Quadro di una dichiarazione: i suoi moduli, per numero di modulo su 8 cifre.
 */
public class DicQuadro extends DicElement {

    public DicQuadro() {
        super();
    }
}
