/*
 * Holds one field as separate key parts plus its value. Dichiarazione.ricavaCampi splits
 * 16-character field codes into these parts, and addElementSort joins quadro, riga, colonna and
 * numModello back into such a code. The widths must therefore stay exact, or the substring splits
 * elsewhere misalign.
 */
package zallavo.IDTE.generale2007;

/**
 * Singolo campo della parte variabile di una dichiarazione:
 * quadro (2 caratteri), riga (3), colonna (3), numero di modulo (8) e valore.
 */

public class Campo {
    private String quadro;
    private String riga;
    private String colonna;
    private String numModello;
    private String valore;

    public Campo() {
    }

    /**
     * prendiValoreCampo(String) passes null as valore here, since a lookup reads only the four key
     * parts.
     */
    public Campo(String quadro, String riga, String colonna, String modulo, String valore) {
        this.quadro = quadro;
        this.riga = riga;
        this.colonna = colonna;
        this.numModello = modulo;
        this.valore = valore;
    }

    public String getColonna() {
        return colonna;
    }

    public String getNumModello() {
        return numModello;
    }

    public String getQuadro() {
        return quadro;
    }

    public String getRiga() {
        return riga;
    }

    public String getValore() {
        return valore;
    }

    public void setColonna(String colonna) {
        this.colonna = colonna;
    }

    public void setNumModello(String numModello) {
        this.numModello = numModello;
    }

    public void setQuadro(String quadro) {
        this.quadro = quadro;
    }

    public void setRiga(String riga) {
        this.riga = riga;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }
}
