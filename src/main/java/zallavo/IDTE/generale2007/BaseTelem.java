/*
 * Holds, in one lazily created instance, the control tables and the code-to-description tables
 * that other code looks up, each filled from resource files. The riempi methods build the file
 * names from the model type and year and load them. The getters return whatever the last fill
 * left, and null before any fill. Control tables sit in three slots chosen by getControlliIndex,
 * with separate record A, B and Z lists. Descriptions come from three repositories: one for error
 * codes and one each for cod_att and cod_uff.
 */
package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.Controlli;
import zallavo.IDTE.resources.ResourceLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Questa classe contiene i record di controlli e le descrizioni degli errori
 * e di altri codici, caricati dai file di risorse.
 */

public class BaseTelem {
    private static BaseTelem self = null;
    /**
     * One slot per POS_ALTRI, POS_770 and POS_IVA. Each slot stays null until riempiControlli or
     * setControlli fills it.
     */
    private Controlli[] controlli = new Controlli[3];
    private Controlli recordAcontrolli, recordBcontrolli, recordZcontrolli;
    private RepDescrizioni descrizioni, descCodAtt, descCodUff;

    // bit della maschera passata a riempiControlli
    public final static int CTRL_AZ = 1,
                    CTRL_B = 2,
                    CTRL_VAR = 4;

    /**
     * Indexes into controlli, as returned by getControlliIndex.
     */
    public final static int POS_ALTRI = 0,
                        POS_770 = 1,
                        POS_IVA = 2;

    public final static int VALUE_INTERNET = 0,
                        VALUE_NO_INTERNET = 1;

    public final static int
               ASSISTENZA = 0,
               CONTROLLI = 1,
               SERVER = 2,
               IMPORT = 3,
               RICEVUTE = 4,
               INPDAP = 5;

    public final static int NO_WEB = 0,
                    WEB = 1;

/* Metodi per le descrizioni degli errori e di altri codici */
    private static class RepDescrizioni extends ResourceLoader {
        final BaseTelem baseTelem;

        public RepDescrizioni(BaseTelem telem) {
            super(new Hashtable());
            baseTelem = telem;
        }

        /**
         * Each resource value is kept as the raw string.
         */
        protected Object createValue(String value) {
            return value;
        }

        public String getDescrizione(String codErrore) {
            String retDescrizione = (String)getValue(codErrore);
            // A code that is not found gives an empty string instead of null, so getCodUff can
            // call equals on the result without a null check.
            return (retDescrizione == null) ? new String() : retDescrizione;
        }
    }

    public static int currentContext = 0;
    public static int currentSystem = 1;

    private BaseTelem() {
    }

    public Controlli getControlli(String tipoModello) {
        return controlli[getControlliIndex(tipoModello)];
    }

    public int getControlliIndex(String tipoModello) {
       // The match is exact and case-sensitive, so "iva" or any other type falls to POS_ALTRI. A
       // null tipoModello throws NullPointerException.
       if (tipoModello.equals("770")) return POS_770;
       if (tipoModello.equals("IVA")) return POS_IVA;
       return POS_ALTRI;
    }

    public RepDescrizioni getDescCodAtt() {
        return descCodAtt;
    }

    public String getDescCodAtt(String codice) {
        return descCodAtt.getDescrizione(codice);
    }

    public RepDescrizioni getDescCodUff() {
        return descCodUff;
    }

    public String getDescCodUff(String codice) {
        return descCodUff.getDescrizione(codice);
    }

    public String getCodUff(String descrizione) {
        // Linear reverse lookup. It returns the first code, in the order keys() yields them, whose
        // description equals the text. It returns "" when no code matches.
        Enumeration keys = descCodUff.keys();
        while (keys.hasMoreElements()) {
            String key = (String) (keys.nextElement());
            String desc = descCodUff.getDescrizione(key);
            if (desc.equals(descrizione))
                return key;
        }
        return "";
    }

    public String getDescrizione(String codice) {
        return descrizioni.getDescrizione(codice);
    }

    public static BaseTelem getInstance() {
       if (self == null)
            self = new BaseTelem();
       return self;
    }

    public Controlli getRecordAcontrolli() {
        return recordAcontrolli;
    }

    public Controlli getRecordBcontrolli() {
        return recordBcontrolli;
    }

    public Controlli getRecordZcontrolli() {
        return recordZcontrolli;
    }

    public void riempiControlli(int recMask, String tipoModello, String anno)
                   throws FileNotFoundException, IOException {
        // Example: mask CTRL_VAR|CTRL_B with "770" and "2007" gives slot 1 and base
        // "7702007_controlli". Slot 1 then loads "7702007_controlli.res" and record B loads
        // "..._recb.res", while A and Z are left as they were. The slot is replaced by an empty
        // table even when CTRL_VAR is clear.
        int pos = getControlliIndex(tipoModello);
        controlli[pos] = new Controlli(new Hashtable());
        String controlliPath = tipoModello + anno + "_controlli";
        if ((recMask & CTRL_VAR) != 0)
            controlli[pos].load(controlliPath + ".res");
        // Records A and Z share a single bit and are always reloaded together.
        if ((recMask & CTRL_AZ) != 0) {
            recordAcontrolli = new Controlli(new Vector());
            recordAcontrolli.load(controlliPath + "_reca" + ".res");
            recordZcontrolli = new Controlli(new Vector());
            recordZcontrolli.load(controlliPath + "_recz" + ".res");
        }
        if ((recMask & CTRL_B) != 0) {
            recordBcontrolli = new Controlli(new Vector());
            recordBcontrolli.load(controlliPath + "_recb" + ".res");
        }
   }

    public void riempiControlli(String tipoModello, String anno) throws FileNotFoundException, IOException
    {
        // The bits are distinct, so the sum 1+2+4=7 equals their OR and requests all three loads.
        riempiControlli(CTRL_VAR + CTRL_AZ + CTRL_B, tipoModello, anno);
    }

    public void riempiDescCodAtt() throws IOException {
        descCodAtt = new RepDescrizioni(this);
        descCodAtt.load("cod_att.res");
    }

    public void riempiDescCodUff() throws IOException {
        descCodUff = new RepDescrizioni(this);
        descCodUff.load("cod_uff.res");
    }

    public void riempiDescrizioni(String modello, boolean isModUnico)
                                     throws IOException {
       String anno;
       descrizioni = new RepDescrizioni(this);
       // The year is everything after the first three characters: "XYZ2007" gives "2007". A
       // modello shorter than three characters throws StringIndexOutOfBoundsException.
       anno = (modello.substring(3));
       // Every file is loaded into the same repository in this order: general, then the IVA, U and
       // IRAP files when isModUnico is true, then the model's own file.
       descrizioni.load("generale" + anno + "_descrizioni" + ".res");

       if (isModUnico) {
          descrizioni.load("IVA" + anno + "_descrizioni" + ".res");
          descrizioni.load("U" + anno + "_descrizioni" + ".res");
          descrizioni.load("IRAP" + anno + "_descrizioni" + ".res");
       }
       descrizioni.load(modello + "_descrizioni" + ".res");
    }

    public void setControlli(String tipoModello, Controlli newControlli) {
        // Uses the same type-to-slot mapping as getControlli, so the next getControlli with that
        // type returns newControlli.
        controlli[getControlliIndex(tipoModello)] = newControlli;
    }
}
