/*
 * Computes the summary fields of the RL section and checks them against the individual rows,
 * reporting each mismatch through DIA. Rows 1 and 2 are read from every module, and their columns
 * 2 and 3 are summed into row 3 of the first module. Rows 4 to 18, which are read only from the
 * first module, feed the row 19 totals. Row 20 is then computed from row 19.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRL extends Quadro
{

    /** Compila i campi di riepilogo del quadro RL e ne verifica la coerenza con i singoli righi. */
    protected void liquidaComponente()
    {
        long comodo = 0;
        // All totals are written to the first module only, whatever getNumMaxMod returns.
        String mod1 = "00000001";
        String nMod = "";
        long redditi = 0;
        long reddTot19 = 0;
        long speseTot19 = 0;
        long ritenute = 0;
        long min = 0, max = 0;
        String nRiga, codice1, codice2, codice3;

        //--------- inizializzazione dei campi ripetuti
        inserisciCampo("RL003002" + mod1, 0.);
        inserisciCampo("RL003003" + mod1, 0.);
        inserisciCampo("RL019001" + mod1, 0.);
        inserisciCampo("RL019002" + mod1, 0.);
        inserisciCampo("RL020001" + mod1, 0.);

        // Modules are numbered from 1 up to and including getNumMaxMod, and each number is
        // formatted into an eight-character module code.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);
//          inizio verifiche sulle righe da 01 a 02
            for (int r = 1; r < 3; r++) {
                nRiga = Util.formNum(3, r);
                if (doc.dich.esisteQuadroRigaModello("RL", nRiga, nMod)) {
                    codice2 = "RL" + nRiga + "002" + nMod;
                    codice3 = "RL" + nRiga + "003" + nMod;
                                        
                    // Column 3 (withholdings) may not exceed column 2 of the same row. If it does,
                    // a warning is raised, but both values are still added to the totals.
                    if (L(codice3) > L(codice2)) {
                        DIA(Costanti.CONFERMA, "1027", codice3,
                                S(codice3), L(codice2));
                    }

                    redditi = redditi + L(codice2);
                    ritenute = ritenute + L(codice3);

                }
            }
        }
        //--- contollo totali
        
        inserisciCampo("RL003002" + mod1, redditi);

        // Mismatches on row 3 use the BLOCCANTE_NO_BP level, while those on rows 19 to 21 use
        // CONFERMA.
        if (L("RL003002" + mod1) != redditi) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RL003002" + mod1, S(
                    "RL003002" + mod1), redditi);
        }
        inserisciCampo("RL003003" + mod1, ritenute);

        if (L("RL003003" + mod1) != ritenute) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RL003003" + mod1, S(
                    "RL003003" + mod1), ritenute);
        }

        // Rows 8, 9 and 10 skip the column 2 ≤ column 1 check, and the check runs only when column
        // 2 exists.
        for (int r = 4; r < 19; r++) {
            nRiga = Util.formNum(3, r);
            if (r != 8 && r != 9 && r != 10) {
                if (doc.dich.esisteCampo("RL" + nRiga + "002" + mod1)) {
                    codice1 = "RL" + nRiga + "001" + mod1;
                    codice2 = "RL" + nRiga + "002" + mod1;
                    if (L(codice2) > L(codice1)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice2,
                                S(codice2), L(codice1));
                    }
                }
            }
        }
        //alla riga 18 i quadri nei quali sono specificati contributi assicurativi e
        //previdenziali devono avere le spese comprese tra il 75 e 85% del reddito
        if (L("RL018001" + mod1) > 0) {
            // For example, RL018001 = 1000 gives min 750 and max 850. The test below widens this
            // by 1, so column 2 is accepted from 749 to 851.
            min = Math.round(D("RL01800100000001") * 0.75);
            max = Math.round(D("RL01800100000001") * 0.85);

            if (L("RL018002" + mod1) < min - 1 || L("RL018002" + mod1) > max + 1) {
                DIA(Costanti.CONFERMA, "1012", "RL018002" +
                        mod1, S("RL018002" + mod1), "");
            }
        }

        // Unlike the check above, this sum includes rows 8 to 10 and does not test whether each
        // field exists.
        for (int r = 4; r < 19; r++) {
            nRiga = Util.formNum(3, r);
            reddTot19 = reddTot19 + L("RL" + nRiga + "001" + mod1);
            speseTot19 = speseTot19 + L("RL" + nRiga + "002" + mod1);
        }
        inserisciCampo("RL019001" + mod1, reddTot19);

        if (L("RL019001" + mod1) != reddTot19) {
            DIA(Costanti.CONFERMA, "1018", "RL019001" + mod1, S("RL019001" +
                    mod1), reddTot19);
        }

        inserisciCampo("RL019002" + mod1, speseTot19);
        if (L("RL019002" + mod1) != speseTot19) {
            DIA(Costanti.CONFERMA, "1018", "RL019002" + mod1, S("RL019002" +
                    mod1), speseTot19);
        }
        //rigo 020 differenza tra rigo 019 colonna 1 e il rigo 019 colonna 2 se positiva
        //altrimenti 0
        comodo = Math.max(0, L("RL019001" + mod1) - L("RL019002" + mod1));
        // Row 20 is clamped at zero. For example, 500 in column 1 and 700 in column 2 give 0, not
        // -200.
        inserisciCampo("RL020001" + mod1, comodo);
        if (L("RL020001" + mod1) != comodo) {
            DIA(Costanti.CONFERMA, "1018", "RL020001" + mod1, S("RL020001" +
                    mod1), comodo);
        }
        // Row 21 must not exceed the income total in row 19, column 1.
        if (L("RL021001" + mod1) > L("RL019001" + mod1)) {
            DIA(Costanti.CONFERMA, "1027", "RL021001" + mod1,
                    S("RL021001" + mod1), L("RL019001" + mod1));
        }
    }

    /**
     * Passes "RL" as the section code used by the inherited field helpers.
     */
    public QuadroRL(ContenutoDocumento doc, String quadroDaLiquidare)
    {
        super(doc, "RL", quadroDaLiquidare);
    }
}
