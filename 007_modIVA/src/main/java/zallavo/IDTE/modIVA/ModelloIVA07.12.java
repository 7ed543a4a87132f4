package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/*
 * VW, VX and VT liquidation checks: computed VAT totals are compared
 * against the values entered in the model and a diagnostic is recorded
 * for each mismatch.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza {
    /**
     * Passed into every diagnostic recorded by this class.
     */
    public String codiceFiscale = "";
    /**
     * Upper bound, inclusive, of the module numbers summed in liquidaVX and liquidaVT.
     */
    int max = 0;
    /**
     * A positive value makes liquidaVX total VL fields over modules 1..max instead of reading
     * module 1 alone.
     */
    int piuPart = 0;
    /**
     * When set, the VT cross-module mismatches are reported as warnings.
     */
    boolean assistenza = false;

    /**
     * Each expected value is recomputed from entered fields and compared with the entered value;
     * every mismatch records a diagnostic.
     */
    public int liquidaVW() {
        int rc = 0;
        long mioVW003001Calc = 0;
        long mioVW006001Calc = 0;
        long mioVW007001Calc = 0;
        long mioVW007002Calc = 0;
        long mioDeb = 0;    //Totale debito
        long mioCred = 0;   //Totale credito
        long mioVW032001Calc = 0;
        long mioVW033001Calc = 0;
        long mioVW038001Calc = 0;
        long mioVW039001Calc = 0;

        // All VW fields are read from module 1 only.
        final String nMod = Util.formNum(8, 1);

        // controllo VW005001/007001 e VW007002 coerenza
        // solo una tra VW007001 e VW007002 puo' essere avvalorata
        if (L("VW007001" + nMod) > 0 && L("VW007002" + nMod) > 0) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3285", "VW005001" + nMod, "", "");
        }

        // controllo VW032001/007001 e VW033001/007002 coerenza
        // solo una tra VW032001 e VW033001 puo' essere avvalorata
        if (L("VW032001" + nMod) != 0 && L("VW033001" + nMod) != 0) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3286", "VW032001" + nMod, "", "");
        }

        //****************************************************************

        // Calcolo di VW003001 e VW006001

        // controllo VW001001/002001 e VW003001
        mioVW003001Calc = L("VW001001" + nMod) + L("VW002001" + nMod);
        if (L("VW003001" + nMod) != mioVW003001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                 "VW003001" + nMod, L("VW003001" + nMod), mioVW003001Calc);
        }

        // controllo VW004001/005001 e VW006001
        mioVW006001Calc = L("VW004001" + nMod) + L("VW005001" + nMod);
        if (L("VW006001" + nMod) != mioVW006001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                 "VW006001" + nMod, L("VW006001" + nMod), mioVW006001Calc);
        }

        //***************************************************************

        // controllo VW003001/006001 e VW007001/7002

        mioVW007001Calc = Math.max(0, L("VW003001" + nMod) - L("VW006001" + nMod));
        // Only one of the pair can be nonzero. For example, 1000 against 600 expects VW007001 =
        // 400 and VW007002 = 0.
        mioVW007002Calc = Math.max(0, L("VW006001" + nMod) - L("VW003001" + nMod));

        if (mioVW007001Calc != L("VW007001" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW007001" + nMod,
                                 L("VW007001" + nMod), mioVW007001Calc);
        }

        if (mioVW007002Calc != L("VW007002" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW007002" + nMod,
                                 L("VW007002" + nMod), mioVW007002Calc);
        }

        //******************************************************************

        mioDeb = L("VW007001" + nMod) + L("VW020001" + nMod) + L("VW022001" + nMod) + L("VW023001" + nMod) +
                 L("VW024001" + nMod) + L("VW025001" + nMod);

        // Both totals read the entered VW007001 and VW007002, not the values computed above, so
        // these checks judge the model's own figures even after a 1018 on those fields.
        mioCred = L("VW007002" + nMod) + L("VW026001" + nMod) + L("VW027001" + nMod) + L("VW028001" + nMod) +
                  L("VW029001" + nMod) + L("VW031001" + nMod);

        // When mioDeb equals mioCred both expected values stay 0, so VW032001 and VW033001 must
        // then both be empty. For example, debit 500 and credit 300 give VW033001 = 200 and
        // VW032001 = 0.
        if (mioDeb > mioCred) {
            mioVW033001Calc = mioDeb - mioCred;
        } else {
            mioVW032001Calc = mioCred - mioDeb;
        }

        // controllo mioDeb/mioCred e VW32001/VW33001
        if (L("VW032001" + nMod) != mioVW032001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW032001" + nMod,
                                 L("VW032001" + nMod), mioVW032001Calc);
        }
        // errore bloccante
        if (L("VW033001" + nMod) != mioVW033001Calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW033001" + nMod,
                                 L("VW033001" + nMod), mioVW033001Calc);
        }

        // controllo VW32001/34001/33001/36001 e VW38001

        mioVW038001Calc = Math.max(0, L("VW033001" + nMod) + L("VW036001" + nMod) -
                                   (L("VW032001" + nMod) + L("VW034001" + nMod)));
        // errore bloccante
        if (L("VW038001" + nMod) != mioVW038001Calc) {
            // VW038001 and VW039001 are derived from the entered VW032, VW033, VW034 and VW036, so
            // at most one is positive. For example, 200 + 50 against 0 + 100 gives VW038001 = 150
            // and VW039001 = 0.
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW038001" + nMod,
                                 L("VW038001" + nMod), mioVW038001Calc);
        }

        // controllo VW32001/34001/33001/36001 e VW39001

        mioVW039001Calc = Math.max(0, L("VW032001" + nMod) + L("VW034001" + nMod) -
                                   (L("VW033001" + nMod) + L("VW036001" + nMod)));
        // errore bloccante
        if (L("VW039001" + nMod) != mioVW039001Calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW039001" + nMod,
                                 L("VW039001" + nMod), mioVW039001Calc);
        }

        // controllo VW038001/040001
        if (L("VW040001" + nMod) != 0 && L("VW038001" + nMod) != 0) {
            // Both fields filled is reported with codGravConferma rather than
            // codGravDatiIncoerenti.
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3281", "VW040001" + nMod,
                                 L("VW040001" + nMod), "");
        }

        // rc is passed into every DIA call and replaced by its result; no check stops the others
        // from running.
        return rc;
    }

    // Titolari di rapporto: VK00100200000001
    // pari a: 12 (Erede titolare di rapporto)
    // pari a: 13 (Legale rappresentante pro tempore di Fallimento/Liquidazione coatta amministrativa, ecc)
    // nel caso siano selezionati controllare che X004001/X005001/X006001=0
    public int liquidaVX() {
        int rc = 0;
        long mioVX001001Calc = 0;
        long mioVX002001Calc = 0;
        long mioVX001001VL40 = 0;
        long mioVX002001VL40 = 0;

        long mioVL039001 = 0;
        long mioVL038001 = 0;
        long mioCreditoDaRipartire = 0;
        long mioCreditoRipartito = 0;

        final String nMod = Util.formNum(8, 1);

        // Totals VL038001 and VL039001 over modules 1..max and nets them, so only one of the two
        // results is nonzero. For example, 700 and 900 give VX002001 = 200; equal totals give 0
        // for both.
        if (piuPart > 0) {
            // totalizzo i parziali

            for (int i = 1; i <= max; i++) {
                String nModI = Util.formNum(8, i);
                mioVL039001 += L("VL039001" + nModI);
                mioVL038001 += L("VL038001" + nModI);
            }

            if (mioVL039001 > mioVL038001) {
                // sono a credito
                mioVX001001Calc = 0;
                mioVX002001Calc = mioVL039001 - mioVL038001;
            } else {
                mioVX001001Calc = mioVL038001 - mioVL039001;
                mioVX002001Calc = 0;
            }

        } else {
            // A single module is not netted: any positive VL038001 becomes VX001001 and VL039001
            // is ignored; otherwise VL039001 is taken as is.
            if (L("VL03800100000001") > 0) {
                mioVX002001Calc = 0;
                mioVX001001Calc = L("VL03800100000001");
            } else {
                mioVX002001Calc = L("VL03900100000001");
                mioVX001001Calc = 0;
            }
        }

        // per BI(107) pari a 3 o 4 i controlli seguenti non si applicano
        if ((BI(107) != 3) && (BI(107) != 4)) {
            // caso 1 non esiste un totale rimborsi
            if (L("VL040001" + nMod) == 0) {

                // oltre 10 considera pieno
                // caso 1.1 esiste un totale VL_A
                if (mioVX001001Calc > 10) {
                    // se mioVX001001Calc >10 allora VX001001 deve essere uguale
                    if (L("VX001001" + nMod) != mioVX001001Calc) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }
                }
                // caso 1.2 non esiste nessun VL_A
                else {
                    // VX001001 vuoto oppure uguale al calcolato
                    if (L("VX001001" + nMod) != mioVX001001Calc && L("VX001001" + nMod) != 0) {
                        // At 10 or below, an empty VX001001 is accepted as well as the computed
                        // value, and a different nonzero value gets 3277 rather than 1018.
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3277", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }
                }

                // VX002001calc deve essere uguale
                if (mioVX002001Calc != L("VX002001" + nMod)) {
                    // Without refunds, VX002001 must match exactly whatever the debit amount.
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                         L("VX002001" + nMod), mioVX002001Calc);
                }

            }
            // caso 2 esiste un totale rimborsi <>0 > riportare su modulo X
            else {

                // caso 2.1 VLA vuoto
                if (mioVX001001Calc == 0) {

                    // aggiungo VL040
                    mioVX002001Calc += L("VL040001" + nMod);

                    // VX001001 deve essere 0
                    if (L("VX001001" + nMod) != 0) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }

                    // VX002001 deve essere uguale al calcolato
                    if (mioVX002001Calc != L("VX002001" + nMod)) {
                        // The expected VX002001 includes the VL040001 added just above. For
                        // example, credit 300 plus refunds 100 expects 400.
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                             L("VX002001" + nMod), mioVX002001Calc);
                    }
                }
                //lavoro su VLA
                else {

                    // caso 2.2  VLA>= rimborsi
                    // >rimborsi: Vx001001=ivato - rimborsi
                    if (mioVX001001Calc >= L("VL040001" + nMod)) {
                        // When the debit covers the refunds, VX001001 may hold either the gross
                        // debit or the debit less VL040001. For example, 500 and 120 accept 500 or
                        // 380; VX002001 must then be empty.
                        mioVX001001VL40 = (mioVX001001Calc - L("VL040001" + nMod));
                        if ((L("VX001001" + nMod) != mioVX001001Calc) &&
                            (L("VX001001" + nMod) != mioVX001001VL40)) {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                                 L("VX001001" + nMod), mioVX001001Calc);
                        }

                        // =rimborsi VX002001=0
                        if (L("VX002001" + nMod) != 0) {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                                 L("VX002001" + nMod), mioVX002001Calc);
                        }
                    }
                    // caso 2.3
                    // rimborsi > VLA vx002001=VLA-VL
                    else {

                        // deve essere vero che:  VX002001==VX002001VL40
                        mioVX002001VL40 = Math.abs(mioVX001001Calc - L("VL040001" + nMod));
                        // Refunds exceed the debit here, so the abs value equals VL040001 minus
                        // the debit. For example, 100 and 250 give 150, which VX002001 must hold
                        // when VX001001 is empty.
                        if (L("VX001001" + nMod) == 0) {
                            if (mioVX002001VL40 != L("VX002001" + nMod)) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017",
                                                     "VX002001" + nMod, L("VX002001" + nMod), mioVX002001VL40);
                            }
                        }
                        // >0 ERRORE
                        else {
                            // If VX001001 is filled instead, it must equal the gross debit and
                            // VX002001 must be empty.
                            if (L("VX001001" + nMod) != mioVX001001Calc) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                                     "VX001001" + nMod, L("VX001001" + nMod), mioVX001001Calc);
                            }
                            // se vx002001 <>0 >ERRORE
                            if (L("VX002001" + nMod) != 0) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017",
                                                     "VX002001" + nMod, L("VX002001" + nMod), mioVX002001Calc);
                            }
                        }
                    }
                }
            }
        }

        //controllo ordine crediti per compensazione e richieste rimborso

        // titolare rapporto 12 o 13
        if ((L("VK00100200000001") == 12) || (L("VK00100200000001") == 13)) {
            // Runs whatever BI(107) is. For holder types 12 and 13, VX004001, VX005001 and
            // VX006001 must each be empty, each with its own code, and no balance check follows.
            if (L("VX004001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX004001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3237", "VX004001" + nMod, "", "");
            }
            if (L("VX005001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX005001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3236", "VX005001" + nMod, "", "");
            }
            if (L("VX006001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX006001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3264", "VX006001" + nMod, "", "");
            }
        } else {
            // VX002001+VX003001	VX004001+VX005001+VX006001
            mioCreditoDaRipartire = L("VX002001" + nMod) + L("VX003001" + nMod);
            // The entered credit VX002001 plus VX003001 must be fully split across
            // VX004001..VX006001. For example, 200 + 50 matches 150 + 100 + 0.
            mioCreditoRipartito = L("VX004001" + nMod) + L("VX005001" + nMod) + L("VX006001" + nMod);

            if (mioCreditoDaRipartire != mioCreditoRipartito) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3242", "VX002001" + nMod,
                                     mioCreditoDaRipartire,
                                     mioCreditoRipartito);
            }
        }
        // rc is passed into every DIA call and replaced by its result; no check stops the others
        // from running.
        return rc;
    }

    public int liquidaVT() {
        int rc = 0;
        long mioVT001001 = 0;
        long mioVT001002 = 0;
        long mioVT001001Rip = 0;
        long mioVT001002Rip = 0;
        long mioVT001003 = 0;
        long mioVT001004 = 0;
        boolean noContr = false;

        String nMod = Util.formNum(8, 1);
        String nRiga = " ";

        for (int i = 1; i <= max; i++) {
            String nModI = Util.formNum(8, i);
            if (L("VB001002" + nModI) >= 0) {
                noContr = true;
            }
            // With max at 0 the loop does not run and both sums stay 0, so VT001001 and VT001002
            // are checked against 0.
            mioVT001001Rip += L("VE010001" + nModI) + L("VE023001" + nModI) + L("VB001002" + nModI);
            mioVT001002Rip += L("VE012001" + nModI) + L("VE025001" + nModI) + L("VB002001" + nModI);
        }

        if (mioVT001001Rip != L("VT001001" + nMod) && !noContr) {
            // With assistenza set, the same mismatch is a CODWARNING with code 3315 instead of a
            // blocking 3314; the same holds for 3317 and 3316 below.
            if (assistenza) {
                // da errore bloccante in warning
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3315", "VT001001" + nMod,
                                     L("VT001001" + nMod), mioVT001001Rip);
            } else {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3314", "VT001001" + nMod,
                                     L("VT001001" + nMod), mioVT001001Rip);
            }
        }

        if (mioVT001002Rip != L("VT001002" + nMod)) {
            if (assistenza) {
                // da errore bloccante in warning
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3317", "VT001002" + nMod,
                                     L("VT001002" + nMod), mioVT001002Rip);
            } else {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3316", "VT001002" + nMod,
                                     L("VT001002" + nMod), mioVT001002Rip);
            }
        }

        // VT001001 and VT001002 must also split into VT001003 + VT001005 and VT001004 + VT001006;
        // both mismatches use code 3320.
        mioVT001001 = L("VT001003" + nMod) + L("VT001005" + nMod);

        mioVT001002 = L("VT001004" + nMod) + L("VT001006" + nMod);

        if (mioVT001001 != L("VT001001" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3320", "VT001001" + nMod,
                                 L("VT001001" + nMod), mioVT001001);
        }
        if (mioVT001002 != L("VT001002" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3320", "VT001002" + nMod,
                                 L("VT001002" + nMod), mioVT001002);
        }
        // le righe VT002-VT022 devono sommare a VT001003 e VT001004
        for (int i = 2; i <= 22; i++) {
            // Row numbers are three digits, so row 2 reads VT002001 and VT002002; column 001 must
            // sum to VT001003 and column 002 to VT001004.
            nRiga = Util.formNum(3, i);
            mioVT001003 += L("VT" + nRiga + "001" + nMod);
            mioVT001004 += L("VT" + nRiga + "002" + nMod);
        }

        if (mioVT001003 != L("VT001003" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3319", "VT001003" + nMod,
                                 L("VT001003" + nMod), mioVT001003);
        }
        if (mioVT001004 != L("VT001004" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3319", "VT001004" + nMod,
                                 L("VT001004" + nMod), mioVT001004);
        }
        // rc is passed into every DIA call and replaced by its result; no check stops the others
        // from running.
        return rc;
    }
}
