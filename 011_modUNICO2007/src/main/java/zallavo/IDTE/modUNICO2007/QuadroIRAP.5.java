package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

// Liquidazione del quadro IQ (IRAP): calcolo e controllo degli importi.
public class QuadroIRAP extends Quadro {

    int codGravConferma = 0;
    /**
     * Key: the two-digit region code followed by the causale. Value: the rate as a string, which
     * is written into col6.
     */
    protected Hashtable codiceRegione = new Hashtable();
    private long colonna219_pf = 0;

    private long colonna2425_pf = 0;

    long deduzione8000 = 8000;
    long deduzione2000 = 2000;
    long deduzione4000 = 4000;
    long deduzione6000 = 6000;
    private long deduzioneLavoroDipendente = 10000;
    long limite180760 = 180760;
    long limite180840 = 180840;
    long limite180920 = 180920;
    long limite181000 = 181000;
    private long somma_pf = 0;
    private long valNegColonna2_pf = 0;

    private long valPosColonna2_pf = 0;

    private long valCompPositivi_pf = 0;

    /**
     * Computes and checks the IQ (IRAP) quadro. A field key is quadro, then a three-digit row, a
     * three-digit column and an eight-digit module number, so "00100400000001" is row 001, column
     * 004, module 1. Totals are built from top to bottom and later sections reuse earlier ones, so
     * blocks must not be reordered: IQ036-IQ040 copy the section totals, B5 compares its sums with
     * somma and IQ047, and IQ098 uses colonna4 from B5.
     */
    private void liquidaIQ() {
        long colonna2425 = 0;
        long colonna219 = 0;
        long colonna4 = 0;
        long colonna3 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long IQ036_40 = 0;
        long somma = 0;
        String chiave = "";
        int codiceErrore = 0;
        String miaRiga = "";

        // In assistance mode this removes exactly the fields that the method later fills with
        // inserisciCampo. A new computed field added below belongs in this list if it must be
        // handled the same way.
        if (Costanti.ASSISTENZA) {
            doc.dich.eliminaQuadroRigaColonna("IQ006004");
            doc.dich.eliminaQuadroRigaColonna("IQ015004");
            doc.dich.eliminaQuadroRigaColonna("IQ016005");
            doc.dich.eliminaQuadroRigaColonna("IQ017004");

            doc.dich.eliminaQuadroRigaColonna("IQ021005");
            doc.dich.eliminaQuadroRigaColonna("IQ022004");

            doc.dich.eliminaQuadroRigaColonna("IQ025005");
            doc.dich.eliminaQuadroRigaColonna("IQ026004");

            doc.dich.eliminaQuadroRigaColonna("IQ029005");
            doc.dich.eliminaQuadroRigaColonna("IQ030004");

            doc.dich.eliminaQuadroRigaColonna("IQ034005");
            doc.dich.eliminaQuadroRigaColonna("IQ035004");

            doc.dich.eliminaQuadroRigaColonna("IQ036001");
            doc.dich.eliminaQuadroRigaColonna("IQ036003");
            doc.dich.eliminaQuadroRigaColonna("IQ037001");
            doc.dich.eliminaQuadroRigaColonna("IQ037003");
            doc.dich.eliminaQuadroRigaColonna("IQ038001");
            doc.dich.eliminaQuadroRigaColonna("IQ038003");
            doc.dich.eliminaQuadroRigaColonna("IQ039001");
            doc.dich.eliminaQuadroRigaColonna("IQ039003");
            doc.dich.eliminaQuadroRigaColonna("IQ040001");
            doc.dich.eliminaQuadroRigaColonna("IQ040003");
            doc.dich.eliminaQuadroRigaColonna("IQ041001");
            doc.dich.eliminaQuadroRigaColonna("IQ041002");
            doc.dich.eliminaQuadroRigaColonna("IQ041003");

            doc.dich.eliminaQuadroRigaColonna("IQ045004");
            doc.dich.eliminaQuadroRigaColonna("IQ047002");
            doc.dich.eliminaQuadroRigaColonna("IQ049002");
            doc.dich.eliminaQuadroRigaColonna("IQ090001");
            doc.dich.eliminaQuadroRigaColonna("IQ094001");
            doc.dich.eliminaQuadroRigaColonna("IQ095001");
        }

        long IQ026004_valneg = 0;
        long IQ026004TOT = 0;
        double IQ069_089TOT = 0;
        long numMaxMod = getNumMaxMod();
        long IQ006004 = 0;

        // righi IQ001-IQ005: col4 = col1 + col2 - col3
        for (int indRiga = 1; indRiga <= 5; indRiga++) {
            long IQ001_004 = 0;
            miaRiga = Util.formNum(3, indRiga);

            if (L(super.quadro + miaRiga + "00100000001") != 0
                    || L(super.quadro + miaRiga + "00200000001") != 0
                    || L(super.quadro + miaRiga + "00300000001") != 0) {

                IQ001_004 = L(super.quadro + miaRiga + "00100000001")
                        + L(super.quadro + miaRiga + "00200000001")
                        - L(super.quadro + miaRiga + "00300000001");

                inserisciCampo(super.quadro + miaRiga + "00400000001",
                        IQ001_004);
                if (L(super.quadro + miaRiga + "00400000001") != IQ001_004) {
                    DIA(codGravConferma,"1018", super.quadro + miaRiga + "00400000001",
                            S(super.quadro + miaRiga + "00400000001"),
                            IQ001_004);

                }
            }
            IQ006004 += L(super.quadro + miaRiga + "00400000001");
        }

        // Applies only when section IQ001-IQ014 is present and quadro RG is not. IQ000 col1 must
        // not exceed IQ001 col2 (code 4677).
        if (esisteSezioneIQ(1, 14) && !(doc.esisteQuadro("RG"))) {
            if (L(super.quadro + "00000100000001") > L(super.quadro + "00100200000001")) {
                DIA(codGravConferma, "4677", super.quadro + "00000100000001",
            		S(super.quadro + "00000100000001"), L(super.quadro + "00100200000001"));
            }
        }

        // 4678: in assistenza la colonna 4 del rigo IQ001, se positiva,
        // non puo' essere minore della colonna 2 del rigo RG002
        if (L(super.quadro + "00100400000001") > 0 && Costanti.ASSISTENZA) {
            if (L(super.quadro + "00100400000001") < L("RG00200200000001")) {
                DIA(4, "4678", super.quadro + "00100400000001",
                        S(super.quadro + "00100400000001"),
                        L("RG00200200000001"));
            }
        }

        // colonna 4 del rigo IQ006: somma dei righi IQ001-IQ005
        inserisciCampo(super.quadro + "00600400000001", IQ006004);
        if (L(super.quadro + "00600400000001") != IQ006004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "00600400000001",
                    S(super.quadro + "00600400000001"), IQ006004);
        }

        // IQ007 e IQ008 non possono valere entrambi 1
        if (L("IQ00700000000001") == 1 && L("IQ00800000000001") == 1) {
            DIA(codGravConferma, "4632", super.quadro + "00700000000001", "", "");
        }

        long IQ015004 = 0;
        // Same rule as IQ001-IQ005: col4 = col1 + col2 - col3, and the stored col4 values add up
        // into IQ015 col4.
        for (int indRiga = 7; indRiga <= 14; indRiga++) {
            long IQ007_014 = 0;
            miaRiga = Util.formNum(3, indRiga);

            if (D(super.quadro + miaRiga + "00100000001") != 0
                    || D(super.quadro + miaRiga + "00200000001") != 0
                    || D(super.quadro + miaRiga + "00300000001") != 0) {
                IQ007_014 = L(super.quadro + miaRiga + "00100000001")
                        + L(super.quadro + miaRiga + "00200000001")
                        - L(super.quadro + miaRiga + "00300000001");

                inserisciCampo(super.quadro + miaRiga + "00400000001",
                        IQ007_014);
                if (L(super.quadro + miaRiga + "00400000001") != IQ007_014) {
                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "00400000001",
                            S(super.quadro + miaRiga + "00400000001"),
                            IQ007_014);
                }
            }
            IQ015004 += L(super.quadro + miaRiga + "00400000001");
        }
        // colonna 4 del rigo IQ015: somma dei righi IQ007-IQ014
        inserisciCampo(super.quadro + "01500400000001", IQ015004);
        if (L(super.quadro + "01500400000001") != IQ015004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "01500400000001",
                    S(super.quadro + "01500400000001"), IQ015004);
        }

        long IQ016005 = 0;
        IQ016005 = L(super.quadro + "01600100000001")
                + L(super.quadro + "01600200000001")
                + L(super.quadro + "01600300000001")
                + L(super.quadro + "01600400000001");

        inserisciCampo(super.quadro + "01600500000001", IQ016005);
        if (L(super.quadro + "01600500000001") != IQ016005) {
            DIA(codGravConferma, "1018", super.quadro + "01600500000001",
                    S(super.quadro + "01600500000001"), IQ016005);
        }

        long IQ017004 = 0;
        // IQ017 col4 = IQ006 col4 - IQ015 col4 - IQ016 col5. IQ036 col1 later copies this value.
        IQ017004 = L(super.quadro + "00600400000001")
                - L(super.quadro + "01500400000001")
                - L(super.quadro + "01600500000001");

        inserisciCampo(super.quadro + "01700400000001", IQ017004);
        if (L(super.quadro + "01700400000001") != IQ017004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "01700400000001",
                    S(super.quadro + "01700400000001"), IQ017004);
        }

        // IQ022004 stays 0 when section IQ018-IQ022 is absent, so IQ037 col1 then receives 0.
        long IQ022004 = 0;
        if (esisteSezioneIQ(18, 22)) {
            codiceErrore = 0;
            if (Costanti.ASSISTENZA) {
                // in assistenza IQ018 col4 non puo' essere minore del valore
                // ricavato dai righi RD009, RD010 e RG028
                long IQ018004 = 0;
                if (L(super.quadro + "01800400000001") != 0) {
                    IQ018004 = L("RD00900100000001")
                    + Math.round(L("RD01000200000001") * 0.15)
                    + Math.round(L("RD01000300000001") * 0.25)
                    + L("RG02800300000001");
                    if (L(super.quadro + "01800400000001") < IQ018004) {
                        DIA(4,"4637",super.quadro + "01800400000001",
                            S(super.quadro + "01800400000001"), IQ018004);
                    }
                }
            }

            long IQ021005 = 0;
            IQ021005 = L(super.quadro + "02100100000001")
                    + L(super.quadro + "02100200000001")
                    + L(super.quadro + "02100300000001")
                    + L(super.quadro + "02100400000001");

            inserisciCampo(super.quadro + "02100500000001", IQ021005);
            if (L(super.quadro + "02100500000001") != IQ021005) {
                DIA(codGravConferma,"1018", super.quadro + "02100500000001",
                        S(super.quadro + "02100500000001"),IQ021005);
            }

            IQ022004 = 0;
            IQ022004 = L(super.quadro + "01800400000001")
                    + L(super.quadro + "01900400000001")
                    + L(super.quadro + "02000400000001")
                    - L(super.quadro + "02100500000001");

            inserisciCampo(super.quadro + "02200400000001", IQ022004);
            if (L(super.quadro + "02200400000001") != IQ022004) {
                DIA(codGravConferma,"1018", super.quadro + "02200400000001",
                        S(super.quadro + "02200400000001"),IQ022004);
            }
        }

        // i righi IQ023-IQ026 ammettono al massimo due moduli
        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);

                for (int indRiga = 23; indRiga <= 26; indRiga++) {
                    miaRiga = Util.formNum(3, indRiga);

                    if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {
                        DIA(4, "4600", super.quadro
                                + "023004" + Util.formNum(8, numMaxMod), "", "");
                    }
                }
            }
        }

        // IQ007 present together with section IQ023-IQ026 gives 4601. IQ008 present without that
        // section gives 4645.
        if ((doc.esisteCampo(super.quadro + "00700000000001"))
                && esisteSezioneIQ(23, 26)) {
            DIA(4, "4601", super.quadro + "00700000000001", "", "");
        }
        if ((doc.esisteCampo(super.quadro + "00800000000001"))
                && !esisteSezioneIQ(23, 26)) {
            DIA(4, "4645", super.quadro + "00800000000001", "", "");
        }

        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);

            long IQ025005 = 0;
            IQ025005 = L(super.quadro + "025001" + mioModello)
                    + L(super.quadro + "025002" + mioModello)
                    + L(super.quadro + "025003" + mioModello)
                    + L(super.quadro + "025004" + mioModello);

            inserisciCampo(super.quadro + "025005" + mioModello, IQ025005);
            if (L(super.quadro + "025005" + mioModello) != IQ025005) {
                DIA(codGravConferma, "1018", super.quadro + "025005" + mioModello,
                        S(super.quadro + "025005" + mioModello), IQ025005);
            }

            long IQ026004 = 0;
            IQ026004 = L(super.quadro + "023004" + mioModello)
                    - L(super.quadro + "024004" + mioModello)
                    - L(super.quadro + "025005" + mioModello);

            inserisciCampo(super.quadro + "026004" + mioModello, IQ026004);
            if (L(super.quadro + "026004" + mioModello) != IQ026004) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "026004" + mioModello,
                        S(super.quadro + "026004" + mioModello), IQ026004);
            }

            // con piu' moduli si sommano i valori positivi dei primi due
            // e si conserva il primo valore negativo
            if (numMaxMod > 1 && indmod <= 2) {
                if (IQ026004 > 0) {
                    IQ026004TOT += IQ026004;
                } else if (IQ026004 < 0 && IQ026004_valneg == 0) {
                    IQ026004_valneg = IQ026004;
                }
            } else if (numMaxMod == 1) {
                IQ026004TOT = IQ026004;
            }
        }
        // These three tests rebuild the held negative from modules 1 and 2 of IQ026 col4 and
        // replace what the loop set. Two negatives are summed (-200 and -300 give -500) and a
        // single negative is taken alone. When neither is negative, the loop's value stays, and it
        // is then 0.
        if (L(super.quadro + "02600400000001") < 0 && L(super.quadro + "02600400000002") < 0) {
            IQ026004_valneg = L(super.quadro + "02600400000001")
                    + L(super.quadro + "02600400000002");
        }
        if (L(super.quadro + "02600400000001") < 0 && L(super.quadro + "02600400000002") >= 0) {
            IQ026004_valneg = L(super.quadro + "02600400000001");
        }
        if (L(super.quadro + "02600400000001") >= 0 && L(super.quadro + "02600400000002") < 0) {
            IQ026004_valneg = L(super.quadro + "02600400000002");
        }

        if (esisteSezioneIQ(27, 30) && esisteSezioneIQ(31, 35)) {
            DIA(4, "4602", super.quadro + "02700400000001", "", "");
        }
        // Outside assistance, sections IQ018-IQ026 and IQ001-IQ017 must not both be filled (code
        // 4603).
        if (!Costanti.ASSISTENZA)
            if (esisteSezioneIQ(18, 26) && esisteSezioneIQ(1, 17)) {
                DIA(4, "4603", "IQ", "", "");
            }

        // ///////////////////
        // SEZIONE B1
        // ///////////////////
        if (L(super.quadro + "02700100000001") > L(super.quadro + "02700200000001")) {
            DIA(codGravConferma, "1027", super.quadro + "02700100000001",
                    S(super.quadro + "02700100000001"),
                    L(super.quadro + "02700200000001"));
        }

        long IQ027002 = 0;
        // Expected IQ027 col2 = RE002 col1 + RE002 col2 + RE003 col2 - RE003 col1 + RE004 col1 +
        // RE005 col3. In assistance it must match exactly when RE005 col1 is zero (code 4647), and
        // must not exceed that value otherwise (code 4648).
        IQ027002 = L("RE00200100000001") + L("RE00200200000001")
        + L("RE00300200000001") - L("RE00300100000001")
        + L("RE00400100000001") + L("RE00500300000001");
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "02700200000001") != IQ027002 && L("RE00500100000001") == 0) {
                DIA(4, "4647", super.quadro + "02700200000001",
                    S(super.quadro + "02700200000001"), IQ027002);
            }
            if (L(super.quadro + "02700200000001") > IQ027002 && L("RE00500100000001") != 0) {
                DIA(4, "4648", super.quadro + "02700200000001",
                        S(super.quadro + "02700200000001"), IQ027002);
            }
        }


        long IQ029005 = 0;
        IQ029005 = L(super.quadro + "02900100000001")
                + L(super.quadro + "02900200000001")
                + L(super.quadro + "02900300000001")
                + L(super.quadro + "02900400000001");

        inserisciCampo(super.quadro + "02900500000001", IQ029005);
        if (L(super.quadro + "02900500000001") != IQ029005) {
            DIA(codGravConferma,"1018", super.quadro + "02900500000001",
                    S(super.quadro + "02900500000001"), IQ029005);
        }

        long IQ030004 = 0;
        IQ030004 = L(super.quadro + "02700200000001")
                - L(super.quadro + "02800400000001")
                - L(super.quadro + "02900500000001");

        inserisciCampo(super.quadro + "03000400000001", IQ030004);
        if (L(super.quadro + "03000400000001") != IQ030004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "03000400000001",
                    S(super.quadro + "03000400000001"), IQ030004);
        }
        // ///////////////////
        // SEZIONE B2
        // ///////////////////
        long IQ031004 = 0;
        // Expected IQ031 col4 is floored at zero. Example: RE024 col2 = 300 with RE003 col1 = 500
        // gives 0.
        IQ031004 = Math.max(0,L("RE02400200000001") - L("RE00300100000001"));
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "03100400000001") != IQ031004 ) {
                DIA(4, "4679", super.quadro + "03100400000001",
                    S(super.quadro + "03100400000001"), IQ031004);
            }
        }

        long IQ034005 = 0;
        IQ034005 = L(super.quadro + "03400100000001")
                + L(super.quadro + "03400200000001")
                + L(super.quadro + "03400300000001")
                + L(super.quadro + "03400400000001");

        inserisciCampo(super.quadro + "03400500000001", IQ034005);
        if (L(super.quadro + "03400500000001") != IQ034005) {
            DIA(codGravConferma,"1018", super.quadro + "03400500000001",
                    S(super.quadro + "03400500000001"),IQ034005);
        }

        long IQ035004 = 0;
        IQ035004 = L(super.quadro + "03100400000001")
                + L(super.quadro + "03200400000001")
                + L(super.quadro + "03300400000001")
                - L(super.quadro + "03400500000001");

        inserisciCampo(super.quadro + "03500400000001", IQ035004);
        if (L(super.quadro + "03500400000001") != IQ035004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "03500400000001",
                    S(super.quadro + "03500400000001"), IQ035004);
        }
        // --------------------
        // RIGO IQ036
        inserisciCampo(super.quadro + "03600100000001", IQ017004);
        if (L(super.quadro + "03600100000001") != L(super.quadro + "01700400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03600100000001",
                    S(super.quadro + "03600100000001"),L(super.quadro + "01700400000001"));
        }

        // Col2 may be filled only if col1 is not zero and at least one of IQ050 col1 and IQ051
        // col1 is not zero (code 4604). Code 4605 follows when col2 has the opposite sign of col1.
        // The same pair of checks repeats for IQ037-IQ040.
        if ((L(super.quadro + "03600100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03600200000001") != 0) {
            DIA(4, "4604", super.quadro + "03600200000001", "", "");
        }
        if ((L(super.quadro + "03600100000001") < 0 && L(super.quadro
                + "03600200000001") > 0)
                || (L(super.quadro + "03600100000001") > 0 && L(super.quadro
                        + "03600200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03600200000001", S(super.quadro + "03600200000001"),
                    L(super.quadro + "03600100000001"));
        }

        long IQ036003 = 0;
        // Col3 = col1 - col2. Only a negative col3 is added to somma.
        IQ036003 = L(super.quadro + "03600100000001")
                - L(super.quadro + "03600200000001");
        inserisciCampo(super.quadro + "03600300000001", IQ036003);
        if (L(super.quadro + "03600300000001") != IQ036003) {
            DIA(codGravConferma, "1018", super.quadro + "03600300000001",
                    S(super.quadro + "03600300000001"), IQ036003);
        }
        if (L(super.quadro + "03600300000001") < 0) {
            IQ036_40 += L(super.quadro + "03600300000001");
        }

        // ------------------------------
        // RIGO IQ037
        inserisciCampo(super.quadro + "03700100000001", IQ022004);
        if (L(super.quadro + "03700100000001") != L(super.quadro + "02200400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03700100000001",
                    S(super.quadro + "03700100000001"),L(super.quadro + "02200400000001"));
        }

        if ((L(super.quadro + "03700100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03700200000001") != 0) {
            DIA(4, "4604", super.quadro + "03700200000001", "", "");
        }

        if ((L(super.quadro + "03700100000001") < 0 && L(super.quadro
                + "03700200000001") > 0)
                || (L(super.quadro + "03700100000001") > 0 && L(super.quadro
                        + "03700200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03700200000001", S(super.quadro + "03700200000001"),
                    L(super.quadro + "03700100000001"));
        }

        long IQ037003 = 0;
        IQ037003 = L(super.quadro + "03700100000001")
                - L(super.quadro + "03700200000001");
        inserisciCampo(super.quadro + "03700300000001", IQ037003);
        if (L(super.quadro + "03700300000001") != IQ037003) {
            DIA(codGravConferma, "1018", super.quadro + "03700300000001",
                    S(super.quadro + "03700300000001"), IQ037003);
        }
        if (L(super.quadro + "03700300000001") < 0) {
            IQ036_40 += L(super.quadro + "03700300000001");
        }

        // RIGO IQ038
        inserisciCampo(super.quadro + "03800100000001", IQ026004TOT);
        // For IQ038 col1, code 1018 follows only with a single IQ module and a non-negative total.
        // A negative total gets code 1017 only when col1 is not zero, so a zero col1 is accepted
        // against a negative total.
        if (L(super.quadro + "03800100000001") != IQ026004TOT && IQ026004TOT >= 0) {
            if (doc.dich.maxModuliDaQuadro("IQ") == 1) {
                DIA(codGravConferma, "1018", super.quadro + "03800100000001",
                    S(super.quadro + "03800100000001"), IQ026004TOT);
            }
        }
        if (L(super.quadro + "03800100000001") != IQ026004TOT && IQ026004TOT < 0) {
            if (L(super.quadro + "03800100000001") != 0) {
              DIA(4,"1017", super.quadro + "03800100000001",
                    S(super.quadro + "03800100000001"), IQ026004TOT);
            }
        }

        if ((L(super.quadro + "03800100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03800200000001") != 0) {
            DIA(4, "4604", super.quadro + "03800200000001", "", "");
        }
        if ((L(super.quadro + "03800100000001") < 0 && L(super.quadro
                + "03800200000001") > 0)
                || (L(super.quadro + "03800100000001") > 0 && L(super.quadro
                        + "03800200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03800200000001",
                    S(super.quadro + "03800200000001"),
                    L(super.quadro + "03800100000001"));
        }

        long IQ038003 = 0;
        IQ038003 = L(super.quadro + "03800100000001")
                - L(super.quadro + "03800200000001");
        inserisciCampo(super.quadro + "03800300000001", IQ038003);
        if (L(super.quadro + "03800300000001") != IQ038003) {
            DIA(codGravConferma, "1018", super.quadro + "03800300000001",
                    S(super.quadro + "03800300000001"), IQ038003);
        }
        // IQ038 is handled unlike the other rows. When its col3 is not negative, the held IQ026
        // negative is still added, so a loss in one module counts even when the net total is
        // positive. Example: col3 = 300 with a module at -200 adds -200.
        if (L(super.quadro + "03800300000001") < 0) {
            IQ036_40 += L(super.quadro + "03800300000001");
        } else {
            IQ036_40 += IQ026004_valneg;
        }

        // RIGO IQ039
        inserisciCampo(super.quadro + "03900100000001", IQ030004);
        if (L(super.quadro + "03900100000001") != L(super.quadro + "03000400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03900100000001",
                    S(super.quadro + "03900100000001"),L(super.quadro + "03000400000001"));
        }
        if ((L(super.quadro + "03900100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03900200000001") != 0) {
            DIA(4, "4604", super.quadro + "03900200000001", "", "");
        }
        if ((L(super.quadro + "03900100000001") < 0 && L(super.quadro
                + "03900200000001") > 0)
                || (L(super.quadro + "03900100000001") > 0 && L(super.quadro
                        + "03900200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03900200000001",
                    S(super.quadro + "03900200000001"),
                    L(super.quadro + "03900100000001"));
        }

        long IQ039003 = 0;
        IQ039003 = L(super.quadro + "03900100000001")
                - L(super.quadro + "03900200000001");
        inserisciCampo(super.quadro + "03900300000001", IQ039003);
        if (L(super.quadro + "03900300000001") != IQ039003) {
            DIA(codGravConferma, "1018", super.quadro + "03900300000001",
                    S(super.quadro + "03900300000001"), IQ039003);
        }
        if (L(super.quadro + "03900300000001") < 0) {
            IQ036_40 += L(super.quadro + "03900300000001");
        }

        // ------------------------------
        // RIGO IQ040
        inserisciCampo(super.quadro + "04000100000001", IQ035004);
        if (L(super.quadro + "04000100000001") != L(super.quadro + "03500400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "04000100000001",
                    S(super.quadro + "04000100000001"),L(super.quadro + "03500400000001"));
        }
        if ((L(super.quadro + "04000100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "04000200000001") != 0) {
            DIA(4, "4604", super.quadro + "04000200000001", "", "");
        }
        if ((L(super.quadro + "04000100000001") < 0 && L(super.quadro
                + "04000200000001") > 0)
                || (L(super.quadro + "04000100000001") > 0 && L(super.quadro
                        + "04000200000001") < 0)) {
            DIA(4, "4605", super.quadro + "04000200000001",
                    S(super.quadro + "04000200000001"),
                    L(super.quadro + "04000100000001"));
        }

        long IQ040003 = 0;
        IQ040003 = L(super.quadro + "04000100000001")
                - L(super.quadro + "04000200000001");
        inserisciCampo(super.quadro + "04000300000001", IQ040003);
        if (L(super.quadro + "04000300000001") != IQ040003) {
            DIA(codGravConferma, "1018", super.quadro + "04000300000001",
                    S(super.quadro + "04000300000001"), IQ040003);
        }
        if (L(super.quadro + "04000300000001") < 0) {
            IQ036_40 += L(super.quadro + "04000300000001");
        }

        // somma dei valori negativi della colonna 3 dei righi IQ036-IQ040
        somma = IQ036_40;

        long IQ041001 = 0;
        // Only positive values enter the IQ041 columns. A negative col1, col2 or col3 in
        // IQ036-IQ040 is left out here and reaches somma instead.
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00100000001") > 0) {
                IQ041001 += L(super.quadro + miaRiga + "00100000001");
            }
        }
        inserisciCampo(super.quadro + "04100100000001", IQ041001);
        if (L(super.quadro + "04100100000001") != IQ041001) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04100100000001",
                    S(super.quadro + "04100100000001"),IQ041001);
        }

        long IQ041002 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00200000001") > 0) {
                IQ041002 += L(super.quadro + miaRiga + "00200000001");
            }
        }
        inserisciCampo(super.quadro + "04100200000001", IQ041002);
        if (L(super.quadro + "04100200000001") != IQ041002) {
            DIA(codGravConferma,"1018", super.quadro + "04100200000001",
                    S(super.quadro + "04100200000001"),IQ041002);
        }

        long IQ041003 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00300000001") > 0) {
                IQ041003 += L(super.quadro + miaRiga + "00300000001");
            }
        }
        inserisciCampo(super.quadro + "04100300000001", IQ041003);
        if (L(super.quadro + "04100300000001") != IQ041003) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04100300000001",
                    S(super.quadro + "04100300000001"), IQ041003);
        }
        // ////////////////////////
        // SEZIONE B3
        // ////////////////////////
        long deduzione = 0;
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite181000) {
            deduzione = deduzione2000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180920) {
            deduzione = deduzione4000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180840) {
            deduzione = deduzione6000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180760) {
            deduzione = deduzione8000;
        }

        // Code 4674 follows when IQ043 col1 is used while IQ042 col3 is zero. IQ043 col2 alone, or
        // col1 + col2 when IQ042 col3 is not zero, is capped at deduzione8000 (8000).
        if (L(super.quadro + "04200300000001") == 0
                && L(super.quadro + "04300100000001") != 0) {
            DIA(codGravConferma, "4674", super.quadro + "04300100000001",
                    S(super.quadro + "04300100000001"), "");
        }
        if (L(super.quadro + "04200300000001") == 0) {
            if (L(super.quadro + "04300200000001") > deduzione8000) {
                DIA(codGravConferma, "4674", super.quadro + "04300200000001",
                        S(super.quadro + "04300200000001"), deduzione8000);
            }
        } else {
            if (L(super.quadro + "04300200000001")
                    + L(super.quadro + "04300100000001") > deduzione8000) {
                DIA(codGravConferma, "4674", super.quadro + "04300200000001",
                        String.valueOf(L(super.quadro + "04300100000001")
                                + L(super.quadro + "04300200000001")),
                        deduzione8000);
            }
        }

        // IQ044 col2 is capped at deduzioneLavoroDipendente (10000), under code 4650.
        if (L(super.quadro + "04400200000001") > deduzioneLavoroDipendente) {
            DIA(codGravConferma, "4650", super.quadro + "04400200000001",
                    S(super.quadro + "04400200000001"), "");
        }

        long IQ045002 = 0;
        IQ045002 = Math.round(L(super.quadro + "04500100000001") * 2);
        // One unit of tolerance above round(col1 * 2). With IQ045 col1 = 1000, col2 up to 2001
        // passes.
        if (L(super.quadro + "04500200000001") > (IQ045002 + 1)) {
            DIA(codGravConferma, "4680", super.quadro + "04500200000001",
                    S(super.quadro + "04500200000001"), IQ045002);
        }

        long IQ045003 = 0;
        IQ045003 = Math.round(L(super.quadro + "04500100000001") * 4);
        // Same tolerance with four times col1. With col1 = 1000, col3 up to 4001 passes.
        if (L(super.quadro + "04500300000001") > (IQ045003 + 1)) {
            DIA(codGravConferma, "4681", super.quadro + "04500300000001",
                    S(super.quadro + "04500300000001"), IQ045003);
        }

        long IQ045004 = 0;
        IQ045004 = L(super.quadro + "04500100000001")
                + L(super.quadro + "04500200000001")
                + L(super.quadro + "04500300000001");

        inserisciCampo(super.quadro + "04500400000001", IQ045004);
        if (L(super.quadro + "04500400000001") != IQ045004) {
            DIA(codGravConferma, "1018", super.quadro + "04500400000001",
                    S(super.quadro + "04500400000001"), IQ045004);
        }
        long IQ047002 = 0;
        // IQ047 col2 is floored at zero. Example: 100000 - 8000 - 10000 - 5000 - 0 gives 77000,
        // and deductions larger than IQ041 col3 give 0 rather than a negative value.
        IQ047002 = Math.max(0, L(super.quadro + "04100300000001")
                - L(super.quadro + "04300200000001")
                - L(super.quadro + "04400200000001")
                - L(super.quadro + "04500400000001")
                - L(super.quadro + "04600200000001"));
        inserisciCampo(super.quadro + "04700200000001", IQ047002);
        if (L(super.quadro + "04700200000001") != IQ047002) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04700200000001",S(super.quadro + "04700200000001"), IQ047002);
        }

        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "04700200000001") < L(super.quadro + "04800200000001")) {
                DIA(codGravConferma, "4608", super.quadro + "04800200000001", S(super.quadro + "04800200000001"), L(super.quadro + "04700200000001"));
            }
            if (L(super.quadro + "04700200000001") < L(super.quadro + "04900200000001")) {
                DIA(codGravConferma, "4608", super.quadro + "04900200000001", S(super.quadro + "04900200000001"), L(super.quadro + "04800200000001") + L(super.quadro + "04700200000001"));
            }
        }

        // IQ049 col2 takes what is left of IQ047 col2 after IQ048 col2, so IQ048 and IQ049 add
        // back up to IQ047. Code 4608 follows when the stored values break that sum.
        inserisciCampo(super.quadro + "04900200000001",
                IQ047002 - L(super.quadro + "04800200000001"));
        if (L(super.quadro + "04700200000001") != L(super.quadro + "04800200000001")
                + L(super.quadro + "04900200000001")) {
            DIA(codGravConferma, "4608", super.quadro + "04900200000001",
                    S(super.quadro + "04900200000001"),
                    L(super.quadro + "04800200000001") + L(super.quadro + "04700200000001"));
        }

        // ///////////////////
        // SEZIONE B5
        // ///////////////////
        // righi IQ069-IQ089 per ogni modulo
        boolean ok = false;
        String aliquota = "";
        String normReg = "";
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);

            for (int indriga = 69; indriga <= 89; indriga++) {
                miaRiga = Util.formNum(3, indriga);

                // ok records whether any B5 row of any module has col1. Later assistance checks
                // 4617 and the 4683 check depend on it.
                if (doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello)) {
                    ok = true;
                }

                // i righi vanno compilati in sequenza, senza salti
                String precRiga = Util.formNum(3, indriga - 1);
                String modulo = Util.formNum(8, indmod - 1);
                if (!doc.dich.esisteCampo(super.quadro + precRiga + "001" + mioModello) &&
                        doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello) && indriga > 69) {
                    DIA(4, "4609",  super.quadro + precRiga + "001" + mioModello, "", "");
                }
                if (!doc.dich.esisteCampo(super.quadro + "089001" + modulo) &&
                        doc.dich.esisteCampo(super.quadro + "069001" + mioModello) && indmod > 1) {
                    DIA(4, "4609",  super.quadro + "089001" + modulo, "", "");
                }

                if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {

                    normReg = S(super.quadro + miaRiga + "005" + mioModello);
                    if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {
                        if (!doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello)) {
                            DIA(codGravConferma, "1016", super.quadro + miaRiga + "001" + mioModello, "", "");
                        }
                    }
                    // con causale "CR" le altre colonne del rigo non devono
                    // essere valorizzate
                    if (normReg.equals("CR")) {
                        if (L(super.quadro + miaRiga + "002" + mioModello) != 0
                                || L(super.quadro + miaRiga + "003" + mioModello) != 0
                                || L(super.quadro + miaRiga + "004" + mioModello) != 0
                                || D(super.quadro + miaRiga + "006" + mioModello) != 0
                                || L(super.quadro + miaRiga + "007" + mioModello) >= 0) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4649", super.quadro + miaRiga + "005" + mioModello, "", "");
                        }
                    } else {
                        // ///////////////////
                        // SEZIONE B6
                        // ///////////////////

                        // colonna 2 e 3
                        colonna3 += L(super.quadro + miaRiga + "003" + mioModello);
                        if ((L(super.quadro + miaRiga + "002" + mioModello) <= 0 )&& doc.dich.esisteCampo(super.quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4610",  super.quadro + miaRiga + "003" + mioModello, "", "");
                        }

                        if (L(super.quadro + miaRiga + "002" + mioModello) >= 0
                                && L(super.quadro + miaRiga + "002" + mioModello) < L(super.quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4611",  super.quadro + miaRiga + "003" + mioModello, S(super.quadro + miaRiga + "003" + mioModello),
                                    L(super.quadro + miaRiga + "002" + mioModello));
                        }

                        // colonna 4
                        long IQ002_003 = L(super.quadro + miaRiga + "002" + mioModello)
                                - L(super.quadro + miaRiga + "003" + mioModello);

                        // Col4 is written and added to colonna4 only while IQ042 col3 is zero. A
                        // negative col2 - col3 is tolerated as a stored zero. Example: col2 = 100
                        // and col3 = 150 give -50, and a stored 0 raises no 1018.
                        if (L(super.quadro + "04200300000001") == 0) {
                            inserisciCampo(super.quadro + miaRiga + "004" + mioModello, IQ002_003);
                            if (IQ002_003 >= 0) {
                                if (L(super.quadro + miaRiga + "004" + mioModello) != IQ002_003) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "004" + mioModello,
                                        S(super.quadro + miaRiga + "004" + mioModello), IQ002_003);
                                }
                            } else {
                                if (L(super.quadro + miaRiga + "004" + mioModello) != IQ002_003 && L(super.quadro + miaRiga + "004" + mioModello) != 0) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "004" + mioModello,
                                        S(super.quadro + miaRiga + "004" + mioModello), IQ002_003);
                                }
                            }
                            colonna4 += L(super.quadro + miaRiga + "004" + mioModello);
                        }

                        if (normReg.equals("XX")) {
                            // con causale "XX" le aliquote 1,90; 2,90; 4,25; 5,25
                            // sono segnalate
                            if (D(super.quadro + miaRiga + "006" + mioModello) == 1.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 2.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 4.25
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 5.25) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4651", super.quadro + miaRiga + "005" + mioModello, S(super.quadro + miaRiga + "005" + mioModello), "");
                            }
                        } else {
                            if (D(super.quadro + miaRiga + "004" + mioModello) > 0) {
                                 if (!normReg.equals("0")) {
                                    // aliquota ricavata da codice regione + causale
                                    chiave = Util.formNum(2, S(super.quadro + miaRiga + "001" + mioModello)) + normReg;
                                    if (codiceRegione.containsKey(chiave)) {
                                        aliquota = (String) codiceRegione.get(chiave);
                                        inserisciCampo(super.quadro + miaRiga + "006" + mioModello, aliquota);
                                        if (D(("IQ" + miaRiga + "006" + mioModello)) != Util.valoreDouble(aliquota)) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", super.quadro + miaRiga + "006" + mioModello,
                                                S(super.quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    } else {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", super.quadro + miaRiga + "005" + mioModello, "", "");
                                    }
                                } else {
                                    // con causale "0" sono ammesse solo le aliquote
                                    // 1,90; 2,90; 4,25; 5,25
                                     if (D(super.quadro + miaRiga + "006" + mioModello) != 1.90
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 2.90
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 4.25
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 5.25) {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", super.quadro + miaRiga + "006" + mioModello, S(super.quadro + miaRiga + "006" + mioModello), "");
                                    }

                                    // le aliquote 2,90 e 5,25 solo per le regioni 1, 5, 8, 12, 16
                                    if (!(I(super.quadro + miaRiga + "001" + mioModello) == 1
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 5
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 8
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 12
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 16)) {

                                        if (D(super.quadro + miaRiga + "006" + mioModello) == 2.90
                                            || D(super.quadro + miaRiga + "006" + mioModello) == 5.25) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "4689", super.quadro + miaRiga + "006" + mioModello, S(super.quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    }
                                }
                            }
                        } // fine controllo se normReg=XX

                        aliquota = "0";
                        // A positive col4 with a zero rate gets code 4612, except under causali
                        // E1-E5 and XX.
                        if ((L(super.quadro + miaRiga + "004" + mioModello) > 0) && (D(super.quadro + miaRiga + "006" + mioModello) == 0)
                                    && !((normReg.equals("E1"))||(normReg.equals("E2"))||(normReg.equals("E3"))
                                    || (normReg.equals("E4"))||(normReg.equals("E5"))||(normReg.equals("XX")))
                                ) {
                            DIA(codGravConferma, "4612", super.quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        // colonna 6 a zero se la colonna 4 non e' positiva
                        if ((L(super.quadro + miaRiga + "004" + mioModello) <= 0)) {
                            inserisciCampo(super.quadro + miaRiga + "006" + mioModello, 0.0);
                        }


                        if ((L(super.quadro + miaRiga + "004" + mioModello) <= 0) && doc.dich.esisteCampo(super.quadro + miaRiga + "006" + mioModello)) {
                            DIA(codGravConferma, "4682", super.quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        if (!normReg.equals("CR")) {
                            // Col7 is reset to zero first, so rows with col4 at zero or below keep
                            // a zero tax.
                            inserisciCampo(super.quadro + miaRiga + "007" + mioModello, 0.0);

                            // colonna 7 = colonna 4 * aliquota / 100, arrotondata
                            if (L(super.quadro + miaRiga + "004" + mioModello) > 0) {
                                long IQ069007 = 0;
                                IQ069007 = Math.round( (L(super.quadro + miaRiga + "004" + mioModello)
                                        * D(super.quadro + miaRiga + "006" + mioModello)) / 100.00);

                                inserisciCampo(super.quadro + miaRiga + "007" + mioModello, IQ069007);

                                if (Math.abs(D(super.quadro + miaRiga + "007" + mioModello)
                                        - IQ069007) > 1) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "007" + mioModello,
                                            S(super.quadro + miaRiga + "007" + mioModello),
                                            Math.round( (D(super.quadro + miaRiga + "004" + mioModello)
                                                     * D(super.quadro + miaRiga + "006" + mioModello)) / 100.00));
                                }
                            }
                        } else {
                            if (L(super.quadro + miaRiga + "007" + mioModello) > 0) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4649", super.quadro + miaRiga + "007" + mioModello,
                                        S(super.quadro + miaRiga + "007" + mioModello), "");
                            }
                        }
                        // Col7 is summed for every non-CR row. The total is floored at zero only
                        // when it is written to IQ090.
                        IQ069_089TOT += L(super.quadro + miaRiga + "007" + mioModello);

                        if (!normReg.equals("CR")) {
                            // se c'e' col6 deve necessariamente esserci col4
                            if (doc.esisteCampo(super.quadro + miaRiga + "006" + mioModello)
                                    && L(super.quadro + miaRiga + "004" + mioModello) <= 0) {
                                DIA(4, "1019", super.quadro + miaRiga + "006" + mioModello, "", "");
                            }

                            // se c'e' col7 deve necessariamente esserci col4
                            if (doc.esisteCampo(super.quadro + miaRiga + "007" + mioModello)
                                    && L(super.quadro + miaRiga + "004" + mioModello) <= 0) {
                                DIA(4, "1019", super.quadro + miaRiga + "007" + mioModello, "", "");
                            }
                        }

                        // colonna 2 suddivisa per aliquota:
                        // aliquota DIVERSA da 1.9, 0.9 e 2.9 e se col2>0
                        if (D(super.quadro + miaRiga + "006" + mioModello) != 1.90
                                && D(super.quadro + miaRiga + "006" + mioModello) != 0.90
                                && D(super.quadro + miaRiga + "006" + mioModello) != 2.90
                                && L(super.quadro + miaRiga + "002" + mioModello) > 0) {

                            colonna2425 += L(super.quadro + miaRiga + "002" + mioModello);
                        }
                        if ((D(super.quadro + miaRiga + "006" + mioModello) == 1.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 0.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 2.90)
                                    && L(super.quadro + miaRiga + "002" + mioModello) > 0) {
                            colonna219 += L(super.quadro + miaRiga + "002" + mioModello);
                        }

                        // Zero counts as positive here, so it leaves valNegColonna2 unchanged.
                        if (L(super.quadro + miaRiga + "002" + mioModello) < 0) {
                            valNegColonna2 += L(super.quadro + miaRiga + "002" + mioModello);
                        } else {
                            valPosColonna2 += L(super.quadro + miaRiga + "002" + mioModello);
                        }
                    }
                }
            } // fine x delle righe
        }
        if (Costanti.ASSISTENZA) {
            if (colonna219 > L(super.quadro + "04800200000001")) {
                DIA(codGravConferma, "4613", super.quadro + "04800200000001",
                    S(super.quadro + "04800200000001"), colonna219);
            }
            if (colonna2425 > L(super.quadro + "04900200000001")) {
                DIA(codGravConferma, "4614", super.quadro + "04900200000001",
                    S(super.quadro + "04900200000001"), colonna2425);
            }

            // Both sides are zero or negative here. Code 4616 follows when the negative col2
            // values go further below zero than somma. Example: somma = -500 and valNegColonna2 =
            // -700 is flagged, while -300 is not.
            if (valNegColonna2 < somma && valNegColonna2 != 0) {

                DIA(codGravConferma, "4616",  super.quadro + "06900200000001",
                String.valueOf(valNegColonna2), somma);
            }

        }
        somma_pf = IQ036_40;
        colonna2425_pf = colonna2425;
        colonna219_pf = colonna219;
        valNegColonna2_pf = valNegColonna2;
        valPosColonna2_pf = valPosColonna2;
        valCompPositivi_pf = L(super.quadro + "04700200000001");

        if (Costanti.ASSISTENZA) {
            // In assistance, code 4643 follows when IQ047 col2 is not zero while no B5 row has a
            // positive col2. Code 4641 follows when somma is negative and no B5 col2 is negative.
            if (L(super.quadro + "04700200000001") != 0 && valPosColonna2 == 0) {
                DIA(4, "4643", super.quadro + "06900200000001", S(super.quadro + "04700200000001"), "");
            }

            if (somma != 0 && valNegColonna2 == 0) {
                DIA(4, "4641", super.quadro + "06900200000001", Util.format(somma), "");
            }

            if (L(super.quadro + "04700200000001") == 0 && somma == 0 && !ok) {
                if (doc.dich.esisteQuadro(super.quadro)) {
                    DIA(4, "4617", super.quadro + "06900100000001", "", "");
                }
            }

            if (!ok) {
                if (doc.dich.esisteQuadro(super.quadro)){
                    DIA(4, "4617", super.quadro + "06900100000001", "", "");
                }
            }
        }
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            codiceErrore = 4;
        } else {
            codiceErrore = codGravConferma;
        }
        // The positive col2 values of all B5 rows must add up exactly to IQ047 col2. The check
        // runs only when at least one B5 row has col1. Gravity is 4 in assistance and
        // codGravConferma otherwise.
        if (ok && valPosColonna2 != L(super.quadro + "04700200000001")) {
            DIA(codiceErrore, "4683", super.quadro + "06900200000001",
                String.valueOf(valPosColonna2), L(super.quadro + "04700200000001"));
        }

        // ///////////////////
        // SEZIONE B7
        // ///////////////////
        IQ069_089TOT = Math.max(0, IQ069_089TOT);
        inserisciCampo(super.quadro + "09000100000001", IQ069_089TOT);
        if (L(super.quadro + "09000100000001") != IQ069_089TOT) {
            DIA(codGravConferma,"1018", super.quadro + "09000100000001",
                    S(super.quadro + "09000100000001"),IQ069_089TOT);
        }

        // IQ092 must not exceed IQ091 (code 4377), and IQ093 col1 must not exceed IQ093 col2 (code
        // 4652).
        if (L(super.quadro + "09200100000001") > L(super.quadro + "09100100000001")) {
            DIA(4, "4377", super.quadro + "09200100000001", S(super.quadro + "09200100000001"), L(super.quadro + "09100100000001"));
        }

        if (L(super.quadro + "09300100000001") > L(super.quadro + "09300200000001")) {
            DIA(codGravConferma, "4652", super.quadro + "09300100000001",S(super.quadro + "09300100000001"),"");
        }

        long debCred = 0;
        // Balance = IQ090 - IQ091 + IQ092 - IQ093 col2. Example: 5000 - 3000 + 0 - 500 = 1500 goes
        // to IQ094. A negative result goes to IQ095 as its absolute value, and zero leaves both at
        // 0.
        debCred = L(super.quadro + "09000100000001") - L(super.quadro + "09100100000001") + L(super.quadro + "09200100000001")
                    - L(super.quadro + "09300200000001");

        long IQ094 = 0;
        long IQ095 = 0;
        if ( debCred > 0) {
            IQ094 = debCred;
            IQ095 = 0;
        } else {
            IQ094 = 0;
            IQ095 = Math.abs(debCred);
        }

        inserisciCampo(super.quadro + "09400100000001", IQ094);
        inserisciCampo(super.quadro + "09500100000001", IQ095);
        if (L(super.quadro + "09400100000001") != IQ094) {
            DIA(codGravConferma, "1018", super.quadro + "09400100000001",
                    S(super.quadro + "09400100000001"), IQ094);
        }
        if (L(super.quadro + "09500100000001") != IQ095) {
            DIA(codGravConferma, "1018", super.quadro + "09500100000001",
                    S(super.quadro + "09500100000001"), IQ095);
        }

        // IQ098
        double IQ098 = 0;
        // col4>0 e (IQ096 col1 + IQ097 col1) < col4
        if (colonna4 > 0 && (
            L(super.quadro + "09600100000001")+L(super.quadro + "09700100000001") < colonna4
            && (L(super.quadro + "09600100000001") > 0 || L(super.quadro + "09700100000001") > 0))) {
            IQ098 = Math.round(D(super.quadro + "09000100000001")
                    * (colonna4 - (D(super.quadro + "09600100000001")+D(super.quadro + "09700100000001")))/colonna4);
        }
        // One unit of tolerance, with gravity 4.
        if (Math.abs(L(super.quadro + "09800100000001") - IQ098) > 1) {
            DIA(4,"1018", super.quadro + "09800100000001", S(super.quadro + "09800100000001"), IQ098);
        }
    }

    private String rinominaCodice(String codice) {
        String campo = "";
        if (Costanti.ASSISTENZA) {
            campo = codice.substring(2, codice.length());
            campo = "IP" + campo;
        } else {
            campo = codice;
        }
        return campo;
    }

}
