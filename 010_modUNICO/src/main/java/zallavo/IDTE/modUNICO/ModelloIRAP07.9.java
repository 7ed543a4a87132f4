package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;

//NOTA
// verifica se l'ammontare di un rigo sia superiore al limite indicato nella rubrica
// se il limite e' un numero negativo la verifica e'
// |ammontare| > |limite|

public class ModelloIRAP07 {

    //X TRASM. TELEMATICA
    Dichiarazione dich;                // x gestione altri modelli e sezioni
    String codFiscDichiarante = "";     // x trasm. telematica
    int codGravConferma;             // x trasm. telematica

    /* ----------------------- Sezioni contabili  ----------------------------
     controlli di quadratura dei totali del quadro IK (diagnostico 1018)
     e dei limiti IK023001 / IK027001 (diagnostico 1083)
     */
    private int liquidaIKSezContabiliMonoMulti(boolean multiRigo) {
        // Each Diagnostici.DIA call receives the previous rc and replaces it, so the result
        // accumulates across all checks and modules.
        int rc = 0;
        String quadro = "IK";
        String mioModello = "",
                codice = "";   // codice casella su cui si segnala l'esito della verifica
        double comodo = 0.00;
        int numMaxMod = dich.maxModuliDaQuadro(quadro), indmod;

        // When multiRigo is false only module 1 is checked, however many modules the quadro holds.
        if (!multiRigo) {
            numMaxMod = 1;  // limita il range 1   estremo superiore
        }

        for (indmod = 1; indmod <= numMaxMod; indmod++) {

            // Each field key is the quadro, a six-digit row and column code, then this module
            // suffix, so every check reads only the current module's values.
            mioModello = Util.formNum(8, indmod);
            // IK - 1018
            codice = quadro + "002003" + mioModello;
            comodo = (D(quadro + "002000" + mioModello)
                    + D(quadro + "002001" + mioModello)
                    + D(quadro + "002002" + mioModello));

            // The stated total must equal the recomputed sum exactly. Any difference, even a
            // fractional one, raises diagnostic 1018 on the total's own field.
            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "003003" + mioModello;
            // This is a difference, so IK003003 may legitimately be negative.
            comodo = (D(quadro + "001003" + mioModello)
                    - D(quadro + "002003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "006003" + mioModello;
            comodo = (D(quadro + "003003" + mioModello)
                    + D(quadro + "004003" + mioModello)
                    + D(quadro + "005003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "012004" + mioModello;
            comodo = (D(quadro + "007004" + mioModello)
                    + D(quadro + "008004" + mioModello)
                    + D(quadro + "009004" + mioModello)
                    + D(quadro + "010004" + mioModello)
                    + D(quadro + "011004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "021004" + mioModello;
            comodo = (D(quadro + "013004" + mioModello)
                    + D(quadro + "014004" + mioModello)
                    + D(quadro + "015004" + mioModello)
                    + D(quadro + "016004" + mioModello)
                    + D(quadro + "017004" + mioModello)
                    + D(quadro + "018004" + mioModello)
                    + D(quadro + "019004" + mioModello)
                    + D(quadro + "020004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "022004" + mioModello;
            comodo = (D(quadro + "022000" + mioModello)
                    + D(quadro + "022001" + mioModello)
                    + D(quadro + "022002" + mioModello)
                    + D(quadro + "022003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "023002" + mioModello;
            // This is built from totals checked earlier in the loop, but it reads the stored
            // values, not the recomputed ones. For example, 1000 - 300 - 200 = 500 must equal
            // IK023002.
            comodo = (D(quadro + "012004" + mioModello)
                    - D(quadro + "021004" + mioModello)
                    - D(quadro + "022004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1083: IK023001 entro il limite IK023002
            if (D(quadro + "023002" + mioModello)
                    >= 0.0) {
                if (D(quadro + "023001" + mioModello)
                        > D(quadro + "023002" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                            quadro + "023001" + mioModello, "IK023001", "IK023002");
                }
            } else if (D(quadro + "023001" + mioModello)
                    > 0.0
                    || D(quadro + "023001" + mioModello)
                    < D(quadro + "023002" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                        quadro + "023001" + mioModello, "IK023001", "IK023002");

            }

            // IK - 1018
            codice = quadro + "026004" + mioModello;
            comodo = (D(quadro + "026001" + mioModello)
                    + D(quadro + "026002" + mioModello)
                    + D(quadro + "026003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "027002" + mioModello;
            // The two minuends IK024004 and IK025004 are taken as entered; no sum check covers
            // them here.
            comodo = (D(quadro + "024004" + mioModello)
                    - D(quadro + "025004" + mioModello)
                    - D(quadro + "026004" + mioModello));
            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1083: IK027001 entro il limite IK027002
            if (D(quadro + "027002" + mioModello)
                    >= 0.0) {
                if (D(quadro + "027001" + mioModello)
                        > D(quadro + "027002" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                            quadro + "027001" + mioModello, "IK027001", "IK027002");
                }
            } else if (D(quadro + "027001" + mioModello)
                    > 0.0
                    || D(quadro + "027001" + mioModello)
                    < D(quadro + "027002" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                        quadro + "027001" + mioModello, "IK027001", "IK027002");

            }

        } // fine ciclo for numMaxMod

        // The result stays 0 when no check raised a diagnostic.
        return rc;
    }
}
