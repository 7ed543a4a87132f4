package zallavo.IDTE.generale2007;

/**
 * Programma che conta a parte le dichiarazioni congiunte.
 */
public interface GestoreDichCongiunte {

    /**
     * Contatori delle dichiarazioni congiunte: posizioni 0-5 per gli esiti 16, 14, 12, 8, 4 e 0,
     * posizione 6 per il totale.
     */
    int[] ctrDichCongiunte = new int[7];

    boolean isDichCongiunta();

    void setDichCongiunta(boolean dichCongiunta);
}
