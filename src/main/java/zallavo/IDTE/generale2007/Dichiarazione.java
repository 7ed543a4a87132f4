package zallavo.IDTE.generale2007;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Contenuto dei record variabili di una dichiarazione: quadro (2) -> modulo (8) -> riga (3) +
 * colonna (3) -> valore. Il codice di un campo e' quadro + riga + colonna + modulo, 16 caratteri,
 * ad esempio "TT00100100000001". Un campo assente vale "0".
 */
public class Dichiarazione extends DicElement {

    public Dichiarazione() {
        //per creare una dichiarazione vuota
        super();
    }

    public Dichiarazione(Hashtable subElements) {
        super(subElements);
    }

    /* ------------------------------------------------------------ accesso ai campi */

    private DicModulo getModulo(String quadro, String modulo) {
        DicQuadro elemQ = (DicQuadro) getSubElement(quadro);
        return (elemQ == null) ? null : (DicModulo) elemQ.getSubElement(modulo);
    }

    /** Valore del campo quadro/riga/colonna/modulo, null se assente */
    private String valore(String quadro, String riga, String colonna, String modulo) {
        DicModulo elemM = getModulo(quadro, modulo);
        return (elemM == null) ? null : elemM.getValore(riga + colonna);
    }

    public boolean esisteCampo(String codiceCampo) {
        return esisteCampo(codiceCampo.substring(0, 2), codiceCampo.substring(2, 5),
                           codiceCampo.substring(5, 8), codiceCampo.substring(8));
    }

    public boolean esisteCampo(String quadro, String riga, String colonna, String modulo) {
        return valore(quadro, riga, colonna, modulo) != null;
    }

    public String prendiValoreCampo(String codiceCampo) {
        return prendiValoreCampo(new Campo(codiceCampo.substring(0, 2), codiceCampo.substring(2, 5),
                                           codiceCampo.substring(5, 8), codiceCampo.substring(8), null));
    }

    public String prendiValoreCampo(Campo campo) {
        String val = valore(campo.getQuadro(), campo.getRiga(), campo.getColonna(), campo.getNumModello());
        return (val == null) ? "0" : val;
    }

    public void scriviValoreCampo(String codiceCampo, String valore) {
        String quadro = codiceCampo.substring(0, 2);
        String modulo = codiceCampo.substring(8);
        DicQuadro elemQ = (DicQuadro) getSubElement(quadro);
        if (elemQ == null) {
            elemQ = new DicQuadro();
            subElements.put(quadro, elemQ);
        }
        DicModulo elemM = (DicModulo) elemQ.getSubElement(modulo);
        if (elemM == null) {
            elemM = new DicModulo();
            elemQ.subElements.put(modulo, elemM);
        }
        elemM.subElements.put(codiceCampo.substring(2, 8), valore);
    }

    /** Il valore e' scritto come Util.format, cosi' un intero si rilegge con L() */
    public void scriviValoreCampo(String codiceCampo, double valore) {
        scriviValoreCampo(codiceCampo, Util.format(valore));
    }

    public void scriviValoreCampo(String codiceCampo, long valore) {
        scriviValoreCampo(codiceCampo, String.valueOf(valore));
    }

    /** Inserisce il campo mantenendo l'ordine per quadro, riga, colonna (vedi ricavaCampi) */
    public void addElementSort(Campo campo) {
        scriviValoreCampo(campo.getQuadro() + campo.getRiga() + campo.getColonna() + campo.getNumModello(),
                          campo.getValore());
    }

    /* ------------------------------------------------------------ quadri, righe, moduli */

    public boolean esisteQuadro(String quadro) {
        return getSubElement(quadro) != null;
    }

    public boolean esisteQuadroModulo(String quadroModulo) {
        return esisteQuadroModulo(quadroModulo.substring(0, 2), quadroModulo.substring(2));
    }

    public boolean esisteQuadroModulo(String quadro, String modulo) {
        return getModulo(quadro, modulo) != null;
    }

    public boolean esisteQuadroRiga(String quadroRiga) {
        return esisteQuadroRiga(quadroRiga.substring(0, 2), quadroRiga.substring(2));
    }

    /** La riga e' presente in almeno un modulo del quadro */
    public boolean esisteQuadroRiga(String quadro, String riga) {
        DicQuadro elemQ = (DicQuadro) getSubElement(quadro);
        if (elemQ == null)
            return false;
        Enumeration moduli = elemQ.subKeys();
        while (moduli.hasMoreElements())
            if (esisteQuadroRigaModello(quadro, riga, (String) moduli.nextElement()))
                return true;
        return false;
    }

    /** quadroRigaModulo: quadro (2) + riga (3) + modulo (8) */
    public boolean esisteQuadroRigaModello(String quadroRigaModulo) {
        return esisteQuadroRigaModello(quadroRigaModulo.substring(0, 2), quadroRigaModulo.substring(2, 5),
                                       quadroRigaModulo.substring(5));
    }

    public boolean esisteQuadroRigaModello(String quadro, String riga, String modulo) {
        DicModulo elemM = getModulo(quadro, modulo);
        if (elemM == null)
            return false;
        Enumeration chiavi = elemM.subKeys();
        while (chiavi.hasMoreElements())
            if (((String) chiavi.nextElement()).startsWith(riga))
                return true;
        return false;
    }

    /** Moduli presenti nel quadro, su 8 cifre, in ordine crescente */
    public Vector ricavaModuliDaQuadro(String quadro) {
        Vector moduli = new Vector();
        DicQuadro elemQ = (DicQuadro) getSubElement(quadro);
        if (elemQ != null) {
            Enumeration chiavi = elemQ.subKeys();
            while (chiavi.hasMoreElements())
                moduli.addElement(chiavi.nextElement());
            Collections.sort(moduli);
        }
        return moduli;
    }

    /** Numero del modulo piu' alto del quadro, 0 se il quadro e' assente */
    public int maxModuliDaQuadro(String quadro) {
        Vector moduli = ricavaModuliDaQuadro(quadro);
        return moduli.isEmpty() ? 0 : Integer.parseInt((String) moduli.lastElement());
    }

    /** Numero del modulo piu' alto della dichiarazione */
    public int maxModuli() {
        int max = 0;
        Enumeration quadri = subKeys();
        while (quadri.hasMoreElements())
            max = Math.max(max, maxModuliDaQuadro((String) quadri.nextElement()));
        return max;
    }

    /** Numero del modulo piu' basso della dichiarazione, 0 se vuota */
    public int firstModulo() {
        int min = 0;
        Enumeration quadri = subKeys();
        while (quadri.hasMoreElements()) {
            Vector moduli = ricavaModuliDaQuadro((String) quadri.nextElement());
            if (!moduli.isEmpty()) {
                int primo = Integer.parseInt((String) moduli.firstElement());
                if (min == 0 || primo < min)
                    min = primo;
            }
        }
        return min;
    }

    /* ------------------------------------------------------------ gruppi di campi */

    public boolean esisteAlmenoUnCampo(String quadro, String riga, String[] colonne, String modulo) {
        for (int i = 0; i < colonne.length; i++)
            if (esisteCampo(quadro, riga, colonne[i], modulo))
                return true;
        return false;
    }

    /**
     * Con <code>presenti</code> true restituisce true se tutte le colonne sono presenti, con false
     * se nessuna lo e'.
     */
    public boolean esistenzaTuttiCampi(String quadro, String riga, String[] colonne, String modulo, boolean presenti) {
        for (int i = 0; i < colonne.length; i++)
            if (esisteCampo(quadro, riga, colonne[i], modulo) != presenti)
                return false;
        return true;
    }

    /** Quanti dei campi indicati (codici di 16 caratteri) sono presenti */
    public int contaValorizzati(String[] codiciCampo) {
        int n = 0;
        for (int i = 0; i < codiciCampo.length; i++)
            if (esisteCampo(codiciCampo[i]))
                n++;
        return n;
    }

    /** Somma dei valori delle colonne di una riga in un modulo */
    public long sommaQuadroRigaModulo(String quadro, String riga, String modulo) {
        long somma = 0;
        DicModulo elemM = getModulo(quadro, modulo);
        if (elemM != null) {
            Enumeration chiavi = elemM.subKeys();
            while (chiavi.hasMoreElements()) {
                String chiave = (String) chiavi.nextElement();
                if (chiave.startsWith(riga))
                    somma += (long) Util.valoreDouble(elemM.getValore(chiave));
            }
        }
        return somma;
    }

    public Vector ricavaValoriDiversiDaQuadroRigaCol(String quadroRigaColonna) {
        return ricavaValoriDiversiDaQuadroRigaCol(quadroRigaColonna.substring(0, 2),
                                                  quadroRigaColonna.substring(2, 5), quadroRigaColonna.substring(5));
    }

    /** Valori diversi del campo quadro/riga/colonna su tutti i moduli, nell'ordine dei moduli */
    public Vector ricavaValoriDiversiDaQuadroRigaCol(String quadro, String riga, String colonna) {
        Vector valori = new Vector();
        Enumeration campi = ricavaCampi(quadro, riga, colonna, null, true).elements();
        while (campi.hasMoreElements()) {
            String val = ((Campo) campi.nextElement()).getValore();
            if (!valori.contains(val))
                valori.addElement(val);
        }
        return valori;
    }

    public Vector ricavaCampi(String quadro, String riga, String colonna, String modulo) {
        return ricavaCampi(quadro, riga, colonna, modulo, false);
    }

    /**
     * Campi che corrispondono a quadro, riga, colonna e modulo: null vale per qualsiasi valore,
     * e nei testi '?' e '+' valgono per qualsiasi carattere. Con <code>ordinato</code> i campi
     * sono ordinati per quadro, riga, colonna e modulo.
     */
    public Vector ricavaCampi(String quadro, String riga, String colonna, String modulo, boolean ordinato) {
        Vector campi = new Vector();
        Vector chiavi = new Vector();
        Enumeration quadri = subKeys();
        while (quadri.hasMoreElements()) {
            String q = (String) quadri.nextElement();
            if (!corrisponde(quadro, q))
                continue;
            DicQuadro elemQ = (DicQuadro) getSubElement(q);
            Enumeration moduli = elemQ.subKeys();
            while (moduli.hasMoreElements()) {
                String m = (String) moduli.nextElement();
                if (!corrisponde(modulo, m))
                    continue;
                DicModulo elemM = (DicModulo) elemQ.getSubElement(m);
                Enumeration rc = elemM.subKeys();
                while (rc.hasMoreElements()) {
                    String rrrccc = (String) rc.nextElement();
                    if (corrisponde(riga, rrrccc.substring(0, 3)) && corrisponde(colonna, rrrccc.substring(3)))
                        chiavi.addElement(q + rrrccc + m);
                }
            }
        }
        if (ordinato)
            Collections.sort(chiavi);
        for (int i = 0; i < chiavi.size(); i++) {
            String codice = (String) chiavi.elementAt(i);
            campi.addElement(new Campo(codice.substring(0, 2), codice.substring(2, 5), codice.substring(5, 8),
                                       codice.substring(8), prendiValoreCampo(codice)));
        }
        return campi;
    }

    private static boolean corrisponde(String modello, String valore) {
        if (modello == null)
            return true;
        if (modello.length() != valore.length())
            return false;
        for (int i = 0; i < modello.length(); i++) {
            char c = modello.charAt(i);
            if (c != '?' && c != '+' && c != valore.charAt(i))
                return false;
        }
        return true;
    }

    /* ------------------------------------------------------------ cancellazioni */

    public void eliminaQuadro(String quadro) {
        subElements.remove(quadro);
    }

    public void eliminaQuadroRiga(String quadroRiga) {
        eliminaQuadroRiga(quadroRiga.substring(0, 2), quadroRiga.substring(2));
    }

    /** Elimina la riga da tutti i moduli del quadro */
    public void eliminaQuadroRiga(String quadro, String riga) {
        elimina(quadro, null, riga, null);
    }

    public void eliminaQuadroRigaColonna(String quadroRigaColonna) {
        eliminaQuadroRigaColonna(quadroRigaColonna.substring(0, 2), quadroRigaColonna.substring(2, 5),
                                 quadroRigaColonna.substring(5));
    }

    /** Elimina il campo riga/colonna da tutti i moduli del quadro */
    public void eliminaQuadroRigaColonna(String quadro, String riga, String colonna) {
        elimina(quadro, null, riga, colonna);
    }

    public void eliminaQuadroModuloRiga(String quadro, String modulo, String riga) {
        elimina(quadro, modulo, riga, null);
    }

    /** Elimina i campi della riga (e colonna, se data) nel modulo, o in tutti i moduli se null */
    private void elimina(String quadro, String modulo, String riga, String colonna) {
        DicQuadro elemQ = (DicQuadro) getSubElement(quadro);
        if (elemQ == null)
            return;
        // Keys are copied first, because the loop removes from the tables it walks.
        Vector moduli = ricavaModuliDaQuadro(quadro);
        for (int i = 0; i < moduli.size(); i++) {
            String m = (String) moduli.elementAt(i);
            if (modulo != null && !modulo.equals(m))
                continue;
            DicModulo elemM = (DicModulo) elemQ.getSubElement(m);
            Vector chiavi = new Vector(elemM.subElements.keySet());
            for (int j = 0; j < chiavi.size(); j++) {
                String rrrccc = (String) chiavi.elementAt(j);
                if (rrrccc.startsWith(riga) && (colonna == null || rrrccc.substring(3).equals(colonna)))
                    elemM.subElements.remove(rrrccc);
            }
            if (elemM.size() == 0)
                elemQ.subElements.remove(m);
        }
        if (elemQ.size() == 0)
            subElements.remove(quadro);
    }
}
