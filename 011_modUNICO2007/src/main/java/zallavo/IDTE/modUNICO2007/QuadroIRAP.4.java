package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

/**
 * Runs the checks and computations for quadro IP. Every field code used here is quadro, a
 * three-character row, a three-character column and an eight-character module, as literals like
 * "IP03600100000001" show. Messages are raised against the same code with the "IQ" prefix.
 */
public class QuadroIRAP extends Quadro {

	/**
	 * Severity passed to DIA by most consistency checks below. All of them share it, so changing
	 * it changes every one of those checks.
	 */
	int codGravConferma = 0;

	/**
	 * Keyed by region code followed by the regional norm. Each value is cast to String and used as
	 * the expected rate in column 006.
	 */
	protected Hashtable codiceRegione = new Hashtable();

	/**
	 * Set only at the end of liquidaIP and kept in the object after it returns.
	 */
	private long colonna219_pf = 0;
	private long colonna2425_pf = 0;

	/**
	 * The cascade that picks deduzione relies on limite181000 > limite180920 > limite180840 >
	 * limite180760. The lowest limit the total still meets decides which of these amounts applies.
	 */
	long deduzione8000 = 8000;
	long deduzione2000 = 2000;
	long deduzione4000 = 4000;
	long deduzione6000 = 6000;
	/**
	 * Limits tested from highest to lowest, so changing one value can reorder the cascade.
	 */
	long limite180760 = 180760;
	long limite180840 = 180840;
	long limite180920 = 180920;
	long limite181000 = 181000;

	/**
	 * Holds the negative total of rows 036 to 039 from the last run of liquidaIP.
	 */
	private long somma_pf = 0;
	private long valNegColonna2_pf = 0;

	/** Liquidazione del quadro IP
	 */
    private void liquidaIP() {

        // Prefix used in messages in place of the "IP" codes read from the document.
        String quadroDIA = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long IP036_039 = 0;

        String codCampoCorrente = "IP";
        String codCampoCorrenteDIA = "IQ";
        String chiave = "";
        long colonna3 = 0;
        long colonna4 = 0;
        double IP069_089TOT = 0;
        // Under ASSISTENZA these fields are removed before anything else runs. Most of them are
        // totals the method computes below, such as IP009004, IP020004 and IP094001.
        if (Costanti.ASSISTENZA) {
            doc.dich.eliminaQuadroRigaColonna("IP009004");
            doc.dich.eliminaQuadroRigaColonna("IP020004");
            doc.dich.eliminaQuadroRigaColonna("IP021005");
            doc.dich.eliminaQuadroRigaColonna("IP022004");
            doc.dich.eliminaQuadroRigaColonna("IP026005");
            doc.dich.eliminaQuadroRigaColonna("IP027004");
            doc.dich.eliminaQuadroRigaColonna("IP030005");
            doc.dich.eliminaQuadroRigaColonna("IP031004");
            doc.dich.eliminaQuadroRigaColonna("IP034005");
            doc.dich.eliminaQuadroRigaColonna("IP035004");
            doc.dich.eliminaQuadroRigaColonna("IP036001");
            doc.dich.eliminaQuadroRigaColonna("IP036003");
            doc.dich.eliminaQuadroRigaColonna("IP038001");
            doc.dich.eliminaQuadroRigaColonna("IP038003");
            doc.dich.eliminaQuadroRigaColonna("IP039001");
            doc.dich.eliminaQuadroRigaColonna("IP039003");
            doc.dich.eliminaQuadroRigaColonna("IP040001");
            doc.dich.eliminaQuadroRigaColonna("IP040003");
            doc.dich.eliminaQuadroRiga("IP048");
            doc.dich.eliminaQuadroRigaColonna("IP044004");
            doc.dich.eliminaQuadroRigaColonna("IP030005");
            doc.dich.eliminaQuadroRigaColonna("IP031004");
            doc.dich.eliminaQuadroRigaColonna("IP046003");
            doc.dich.eliminaQuadroRigaColonna("IP090001");
            doc.dich.eliminaQuadroRigaColonna("IP094001");
            doc.dich.eliminaQuadroRigaColonna("IP095001");
        }

        // Upper bound of every per-module loop below. If it is 1 or less, the module loops only
        // run for module 1 or not at all.
        long numMaxMod = getNumMaxMod();

        // I righi da 028 a 031 non sono ammessi oltre il secondo modulo
        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for (int indRiga = 28; indRiga <= 31; indRiga++) {
                    String miaRiga = Util.formNum(3, indRiga);
                    if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                        DIA(codGravConferma, "4600",
                            quadroDIA + miaRiga, "", "");
                    }
                }
            }
        }

        // Rows 010 and 011 may not both hold 1.
        if (L("IP01000000000001") == 1 && L("IP01100000000001") == 1) {
            DIA(codGravConferma, "4632",
                quadroDIA + "01100000000001", "", "");
        }

        // Without quadro RG, row 000 column 001 must not exceed row 001 column 002.
        if (esisteSezioneIQ(1, 19, "IP")) {
            if (!doc.esisteQuadro("RG")) {
                if (L(quadro + "00000100000001") > L(quadro +
                    "00100200000001")) {
                    DIA(codGravConferma, "1027",
                        quadroDIA + "00100200000001",
                        S(quadro + "00100200000001"),
                        L(quadro + "00000100000001"));
                }
            }
        }

        // A positive IP001004 may not be below RG002003. An empty or zero IP001004 is never
        // checked.
        if (L(quadro + "00100400000001") > 0 &&
            L(quadro + "00100400000001") < L("RG00200300000001")) {
            DIA(4, "4686",
                quadro + "00100400000001",
                S(quadro + "00100400000001"),
                L("RG00200300000001"));
        }

        // Totals and working sums. They are all long, so every subtraction below may go negative.
        long IP022004tot = 0;
        long IP027004tot = 0;
        long IP031004tot = 0;
        long IP035004tot = 0;
        String modCorrente = "";
        long IP001004tot = 0;
        long IP010004tot = 0;
        long somma1 = 0;
        long somma2 = 0;
        long somma3 = 0;
        long somma4 = 0;
        long somma11 = 0;
        long IP009004 = 0;
        long IP010004 = 0;
        long IP020004 = 0;
        long IP021005 = 0;
        long IP022004 = 0;
        long IP031004_valneg = 0;

        String normReg = "";
        String aliquota = "";

        boolean ok = false;

        modCorrente = Util.formNum(8, 1);
        // ------------------------------------------------------------------------------------------------------------------------------------------
        // Legge i campi 001 , 002 , 003 delle righe da IP001 a IP008 e ne controlla la congruenza verso la colonna 004
        // Somma (IP009004) di IP001004, ..., IP008004
        // ------------------------------------------------------------------------------------------------------------------------------------------
        for (int i = 1; i <= 8; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            // Column 004 is recomputed only when one of columns 001 to 003 exists. Otherwise the
            // entered 004 is used as it stands, and it still counts toward IP009004. For example,
            // 500 + 200 - 100 gives 600.
            if (doc.esisteCampo(quadro + riga + "001" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "002" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma1 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);

                // Each inserisciCampo is followed by a comparison. When the stored value differs
                // from the computed one, it is reported rather than replaced silently.
                inserisciCampo(codCampoCorrente, somma1);
                if (L(codCampoCorrente) != somma1) {
                    DIA(codGravConferma, "1018",
                        rinominaCodice(codCampoCorrenteDIA),
                        S(codCampoCorrente),
                        somma1);
                }
            }

            // Rows that have no columns 001 to 003 still add their 004 value here.
            IP001004tot += L(codCampoCorrente);
        }
        codCampoCorrente = "IP009004" + modCorrente;
        codCampoCorrenteDIA = "IQ009004" + modCorrente;

        inserisciCampo(codCampoCorrente, IP001004tot);
        IP009004 = L(codCampoCorrente);
        if (IP009004 != IP001004tot) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP009004),
                IP001004tot);
        }

        // ------------------------------------------------------------------------------------------------------------------------------------------
        // Legge i campi 001 , 002 , 003 delle righe da IP010 a IP019 e ne controlla la congruenza verso la colonna 004
        // Somma (IP020004) di IP010004, ..., IP019004
        // ------------------------------------------------------------------------------------------------------------------------------------------
        for (int i = 10; i <= 19; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" +
                modCorrente;

            // Same rule as rows 001 to 008, but a mismatch here uses the fixed severity
            // BLOCCANTE_NO_BP.
            if (doc.esisteCampo(quadro + riga + "001" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "002" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma2 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                inserisciCampo(codCampoCorrente, somma2);
                if (L(codCampoCorrente) != somma2)
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                        rinominaCodice(codCampoCorrenteDIA),
                        S(codCampoCorrente),
                        somma2);
            }

            // Rows 010 to 019 are totalled into IP020004, which is then subtracted in IP022004.
            IP010004 = L(codCampoCorrente);
            IP010004tot += IP010004;
        }

        codCampoCorrente = "IP020004" + modCorrente;
        codCampoCorrenteDIA = "IQ020004" + modCorrente;
        inserisciCampo(codCampoCorrente, IP010004tot);
        IP020004 = L(codCampoCorrente);
        if (IP020004 != IP010004tot) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP020004),
                IP010004tot);
        }

        codCampoCorrente = "IP021005" + modCorrente;
        codCampoCorrenteDIA = "IQ021005" + modCorrente;
        // IP021005 is the plain sum of its four columns. None of them is subtracted.
        somma3 = L("IP021001" + modCorrente) +
            L("IP021002" + modCorrente) +
            L("IP021003" + modCorrente) +
            L("IP021004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma3);
        IP021005 = L(codCampoCorrente);
        if (IP021005 != somma3) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP021005), somma3);
        }

        // IP022004 = IP009004 - IP020004 - IP021005
        codCampoCorrente = "IP022004" + modCorrente;
        codCampoCorrenteDIA = "IQ022004" + modCorrente;
        // For example, 10000 - 3000 - 500 gives 6500. Negative results are kept as they are.
        somma4 = IP009004 - IP020004 - IP021005;
        inserisciCampo(codCampoCorrente, somma4);
        IP022004 = L(codCampoCorrente);
        if (IP022004 != somma4) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP022004),
                somma4);
        }
        IP022004tot += IP022004;

        long IP023004 = 0;
        codCampoCorrenteDIA = "IQ023004" + modCorrente;
        // The products are whole numbers divided by 100, so the fraction is dropped before
        // Math.round. For example, 999 * 15 / 100 gives 149.
        IP023004 = L("RD00900100000001") +
            Math.round(L("RD01000200000001") * 15 / 100) +
            Math.round(L("RD01000300000001") * 25 / 100);
        // The same check runs in both modes. Only its severity depends on ASSISTENZA.
        if (Costanti.ASSISTENZA) {
            if (L("IP02300400000001") < IP023004) {
                DIA(4, "4693",
                    rinominaCodice(codCampoCorrenteDIA),
                    S("IP02300400000001"), IP023004);
            }
        }
        else {
            if (L("IP02300400000001") < IP023004) {
                DIA(Costanti.CONFERMA, "4693",
                    rinominaCodice(codCampoCorrenteDIA),
                    S("IP02300400000001"), IP023004);
            }
        }

        long IP026005 = 0;
        codCampoCorrente = "IP026005" + modCorrente;
        codCampoCorrenteDIA = "IQ026005" + modCorrente;
        long somma10 = L("IP026001" + modCorrente) +
            L("IP026002" + modCorrente) +
            L("IP026003" + modCorrente) +
            L("IP026004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma10);

        IP026005 = L(codCampoCorrente);
        if (IP026005 != somma10) {
            DIA(Costanti.CONFERMA, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP026005),
                somma10);
        }

        long IP027004 = 0;
        codCampoCorrente = "IP027004" + modCorrente;
        codCampoCorrenteDIA = "IQ027004" + modCorrente;
        // Reads the entered 023 to 026 fields, not the locally computed IP023004 or IP026005.
        somma11 = L("IP023004" + modCorrente) +
            L("IP024004" + modCorrente) +
            L("IP025004" + modCorrente) -
            L("IP026005" + modCorrente);

        inserisciCampo(codCampoCorrente, somma11);
        IP027004 = L(codCampoCorrente);
        if (IP027004 != somma11) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP027004), somma11);
        }

        IP027004tot += IP027004;

        // Rows 030 and 031 are computed for every module. After this loop, modCorrente still holds
        // the last module, and rows 034 and 035 below are read from it.
        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);

            long IP030005 = 0;
            codCampoCorrente = "IP030005" + modCorrente;
            codCampoCorrenteDIA = "IQ030005" + modCorrente;
            long somma5 = L("IP030001" + modCorrente) +
                L("IP030002" + modCorrente) +
                L("IP030003" + modCorrente) +
                L("IP030004" + modCorrente);

            inserisciCampo(codCampoCorrente, somma5);

            IP030005 = L(codCampoCorrente);
            if (IP030005 != somma5) {
                DIA(Costanti.CONFERMA, "1018",
                    rinominaCodice(codCampoCorrenteDIA), Util.format(IP030005),
                    somma5);
            }

            long IP031004 = 0;
            codCampoCorrente = "IP031004" + modCorrente;
            codCampoCorrenteDIA = "IQ031004" + modCorrente;
            // For example, 028 = 5000, 029 = 1000 and 030 = 500 give 3500.
            long somma6 = L("IP028004" + modCorrente) -
                L("IP029004" + modCorrente) - IP030005;
            inserisciCampo(codCampoCorrente, somma6);
            IP031004 = L(codCampoCorrente);
            if (IP031004 != somma6) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                    rinominaCodice(codCampoCorrenteDIA),
                    Util.format(IP031004),
                    somma6);
            }

            // Con piu' moduli si sommano i valori positivi dei primi due e si conserva il primo negativo
            if (numMaxMod > 1 && j <= 2) {
                // Example with three modules holding 400, -100 and 300: the total is 400 and the
                // negative kept is -100. Module 3 is not counted.
                if (IP031004 > 0) {
                    IP031004tot += IP031004;
                }
                else if (IP031004 < 0 && IP031004_valneg == 0) {
                    IP031004_valneg = IP031004;
                }
            }
            else if (numMaxMod == 1) {
                // With a single module the total is that module's value, negative included.
                IP031004tot = IP031004;
            }
        }

        if (L("IP03200100000001") > L("IP03200200000001")) {
            DIA(Costanti.CONFERMA, "1027",
                rinominaCodice("IP03200100000001"),
                S("IP03200100000001"),
                L("IP03200200000001"));
        }

        // Expected IP032002 built from quadro RE rows.
        long IQ032002 = L("RE00200100000001") +
            L("RE00300200000001") -
            L("RE00300100000001") +
            L("RE00400200000001") +
            L("RE00500300000001");

        // A mismatch is reported only when RE005001 is zero. A value above the expected one is
        // reported only when RE005001 is non-zero.
        if(Costanti.ASSISTENZA) {
            if(L(quadro + "03200200000001") != IQ032002) {
                if (L("RE00500100000001") == 0) {
                    DIA(4,"4647", quadro+"03200200000001", S(quadro + "03200200000001"), IQ032002);
                }
            }
            if(L(quadro + "03200200000001") > IQ032002) {
                if(L("RE00500100000001") != 0) {
                    DIA(4, "4648", quadro+"03200200000001", S(quadro + "03200200000001"), IQ032002);
                }
            }
        }


        // Uses the module left in modCorrente by the loop over modules, not necessarily module 1.
        long IP034005 = 0;
        codCampoCorrente = "IP034005" + modCorrente;
        codCampoCorrenteDIA = "IQ034005" + modCorrente;
        long somma7 = L("IP034001" + modCorrente) +
            L("IP034002" + modCorrente) +
            L("IP034003" + modCorrente) +
            L("IP034004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma7);
        IP034005 = L(codCampoCorrente);
        if (IP034005 != somma7) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP034005), somma7);
        }

        long IP035004 = 0;
        codCampoCorrente = "IP035004" + modCorrente;
        codCampoCorrenteDIA = "IQ035004" + modCorrente;
        // IP035004 is later copied into IP039001, so this result feeds Section III.
        long somma8 = L("IP032002" + modCorrente) -
            L("IP033004" + modCorrente) - IP034005;
        inserisciCampo(codCampoCorrente, somma8);
        IP035004 = L(codCampoCorrente);
        if (IP035004 != somma8) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP035004),
                somma8);
        }
        IP035004tot += IP035004;

        // Sezione II

        inserisciCampo("IP03600100000001",
                       L(quadro + "02200400000001"));

        // IP036001 must equal IP022004 after the insert above.
        if (L(quadro + "03600100000001") != L(quadro + "02200400000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03600100000001"),
                S(quadro + "03600100000001"),
                L(quadro + "02200400000001"));

        long IP036003 = L(quadro + "03600100000001") -
            L(quadro + "03600200000001");
        inserisciCampo(quadro + "03600300000001", IP036003);
        if (L(quadro + "03600300000001") != IP036003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03600300000001"),
                S(quadro + "03600300000001"), IP036003);

        // Only negative results of rows 036 to 039 feed IP036_039. It is later compared with the
        // negative column 002 totals of rows 069 to 089.
        if (L(quadro + "03600300000001") < 0) {
            IP036_039 += L(quadro + "03600300000001");
        }

        inserisciCampo("IP03700100000001",
                       L(quadro + "02700400000001"));

        if (L(quadro + "03700100000001") != L(quadro + "02700400000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03700100000001"),
                S(quadro + "03700100000001"),
                L(quadro + "02700400000001"));

        long IP037003 = L(quadro + "03700100000001") -
            L(quadro + "03700200000001");

        inserisciCampo(quadro + "03700300000001", IP037003);
        if (L(quadro + "03700300000001") != IP037003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03700300000001"),
                S(quadro + "03700300000001"), IP037003);

        if (L(quadro + "03700300000001") < 0) {
            IP036_039 += L(quadro + "03700300000001");
        }

        // Valori negativi di IP031004 nei primi due moduli
        if (L(quadro + "03100400000001") < 0 &&
            L(quadro + "03100400000002") < 0 ) {
            // This block runs after the module loop and replaces the negative kept there. Both
            // negative, such as -300 and -200, gives -500. When neither is negative, the value
            // from the loop stays.
            IP031004_valneg = L(quadro + "03100400000001") +
                              L(quadro + "03100400000002");
        }

        if (L(quadro + "03100400000001") < 0 &&
            L(quadro + "03100400000002") >= 0) {
            IP031004_valneg = L(quadro + "03100400000001");
        }

        if (L(quadro + "03100400000001") >= 0 &&
            L(quadro + "03100400000002") < 0) {
            IP031004_valneg = L(quadro + "03100400000002");
        }
        // -------------------------------------------------------------------------

        // SEZIONE III - Determinazione del valore della produzione

        inserisciCampo("IP03900100000001", somma8);

        // IP039001 was just set from somma8, the computed row 035 of the module in modCorrente.
        long IP039003 = L(quadro + "03900100000001") -
            L(quadro + "03900200000001");

        inserisciCampo(quadro + "03900300000001", IP039003);
        if (L(quadro + "03900300000001") != IP039003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03900300000001"),
                S(quadro + "03900300000001"), IP039003);

        if (L(quadro + "03900300000001") < 0) {
            IP036_039 += L(quadro + "03900300000001");
        }

        if (L(quadro + "03600100000001") != L(quadro + "02200400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03600100000001"),
                S(quadro + "03600100000001"),
                L(quadro + "02200400000001"));

        if (L(quadro + "03700100000001") != L(quadro + "02700400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03700100000001"),
                S(quadro + "03700100000001"),
                L(quadro + "02700400000001"));

        inserisciCampo("IP03800100000001", IP031004tot);
        // A non-negative total is checked only when IP has a single module. A negative total is
        // checked only when the field is not zero, so leaving it empty is accepted.
        if (L(quadro + "03800100000001") != IP031004tot && IP031004tot >= 0 &&
            doc.dich.maxModuliDaQuadro("IP") == 1)
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03800100000001"),
                S(quadro + "03800100000001"), IP031004tot);

        if (L(quadro + "03800100000001") != IP031004tot && IP031004tot < 0 &&
            L(quadro+"03800100000001") != 0)
            DIA(4, "1017", quadro + "03800100000001",
                S(quadro + "03800100000001"), IP031004tot);

        long IP038003 = L(quadro + "03800100000001") -
            L(quadro + "03800200000001");
        inserisciCampo(quadro + "03800300000001", IP038003);
        if (L(quadro + "03800300000001") != IP038003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03800300000001"),
                S(quadro + "03800300000001"), IP038003);
        // When row 038 is not negative, the negatives of IP031004 from modules 1 and 2 are used in
        // its place.
        if (L(quadro + "03800300000001") < 0) {
            IP036_039 += L(quadro + "03800300000001");
        }
        else
            IP036_039 += IP031004_valneg;

        // Controlli sui righi IP039 e IP035
        if (L(quadro + "03900100000001") !=
            L(quadro + "03500400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03900100000001"),
                S(quadro + "03900100000001"),
                L(quadro + "03500400000001"));


        // Column 002 of rows 036 to 039 may be filled only when that row's column 001 is non-zero
        // and at least one of IP049001 and IP050001 is non-zero.
        if (((L(quadro + "03600100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03600200000001") != 0)
            DIA(4, "4604", quadro + "03600200000001", "", "");

        if (((L(quadro + "03700100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03700200000001") != 0)
            DIA(4, "4604", quadro + "03700200000001", "", "");

        if (((L(quadro + "03800100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03800200000001") != 0)
            DIA(4, "4604", quadro + "03800200000001", "", "");

        if (((L(quadro + "03900100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03900200000001") != 0)
            DIA(4, "4604", quadro + "03900200000001", "", "");

        long IP040001 = 0;
        // Only positive entries are added, so negative rows never reduce IP040001. The same
        // applies to columns 002 and 003 below.
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);

            if (L(quadro + miaRiga + "00100000001") > 0)
                IP040001 += L(quadro + miaRiga + "00100000001");
        }

        inserisciCampo(quadro + "04000100000001", IP040001);
        if (L(quadro + "04000100000001") != IP040001)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000100000001"),
                S(quadro + "04000100000001"), IP040001);

        long IP040002 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00200000001") > 0)
                IP040002 += L(quadro + miaRiga + "00200000001");
        }

        inserisciCampo(quadro + "04000200000001", IP040002);
        if (L(quadro + "04000200000001") != IP040002)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000200000001"),
                S(quadro + "04000200000001"), IP040002);

        long IP040003 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);

            if (L(quadro + miaRiga + "00300000001") > 0)
                IP040003 += L(quadro + miaRiga + "00300000001");
        }

        inserisciCampo(quadro + "04000300000001", IP040003);
        if (L(quadro + "04000300000001") != IP040003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000300000001"),
                S(quadro + "04000300000001"), IP040003);

        // Each later test overwrites the earlier one, so the lowest limit met wins. For example, a
        // total of 180800 meets 181000, 180920 and 180840 and gives 6000. Above 181000 deduzione
        // stays 0.
        long deduzione = 0;
        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite181000)
            deduzione = deduzione2000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180920)
            deduzione = deduzione4000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180840)
            deduzione = deduzione6000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180760)
            deduzione = deduzione8000;

        double IP042002 = 0;
        double IP042001 = 0;
        // When IP041003 is zero, IP042002 alone may not exceed 8000. Otherwise IP042001 and
        // IP042002 together may not. For example, 5000 + 4000 exceeds it.
        if (L(quadro + "04100300000001") == 0) {
            if (L(quadro + "04200200000001") > deduzione8000) {
                DIA(codGravConferma, "4674",
                    quadro + "04200200000001",
                    S(quadro + "04200200000001"), deduzione8000);
            }
        }
        else if (L(quadro + "04200200000001") +
                 L(quadro + "04200100000001") > deduzione8000) {
            DIA(codGravConferma, "4674",
                quadro + "04200200000001",
                String.valueOf(L(quadro + "04200100000001") +
                               L(quadro + "04200200000001")),
                deduzione8000);
        }

        long IP044004 = 0;
        IP044004 = L(quadro + "04400100000001") +
            L(quadro + "04400200000001") +
            L(quadro + "04400300000001");
        // A negative sum is stored as 0.
        if (IP044004 <= 0)
            IP044004 = 0;

        inserisciCampo(quadro + "04400400000001", IP044004);
        if (L(quadro + "04400400000001") != IP044004)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04400400000001"),
                S(quadro + "04400400000001"), IP044004);

        long IP046002 = 0;

        // Floored at 0. For example, 10000 - 6000 - 5000 stores 0, not -1000.
        IP046002 = Math.max(0L,
                            L(quadro + "04000300000001") -
                            L(quadro + "04200200000001") -
                            L(quadro + "04300200000001") -
                            L(quadro + "04400400000001") -
                            L(quadro + "04500200000001"));

        inserisciCampo(quadro + "04600200000001", IP046002);
        if (L(quadro + "04600200000001") != IP046002)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04600200000001"),
                S(quadro + "04600200000001"), IP046002);

        // Each of 047002 and 048002 may not exceed 046002.
        if (Costanti.ASSISTENZA) {
            if (L(quadro + "04600200000001") <
                L(quadro + "04700200000001")) {
                DIA(codGravConferma, "4608",
                    quadro + "04700200000001",
                    S(quadro + "04700200000001"),
                    L(quadro + "04600200000001"));
            }
        }
        if (Costanti.ASSISTENZA) {
            if (L(quadro + "04600200000001") <
                L(quadro + "04800200000001")) {
                DIA(codGravConferma, "4608",
                    quadro + "04800200000001",
                    S(quadro + "04800200000001"),
                    L(quadro + "04700200000001") +
                    L(quadro + "04600200000001"));
            }
        }

        // Set only after the checks above, so those checks see the value that was in the document.
        inserisciCampo(quadro + "04800200000001",
                       IP046002 - L(quadro + "04700200000001"));

        // IP046002 must equal IP047002 plus IP048002.
        if (L(quadro + "04600200000001") != L(quadro + "04800200000001") +
            L(quadro + "04700200000001")) {
            DIA(codGravConferma, "4608",
                quadro + "04800200000001",
                S(quadro + "04800200000001"),
                L(quadro + "04700200000001") +
                L(quadro + "04600200000001"));
        }
        ok = false;
        aliquota = "";
        normReg = "";

        // ---------------------------------------------------------------
        // Determinazione / Liquidazione imposta (righi da 069 a 089)
        // ---------------------------------------------------------------
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {

            String mioModello = Util.formNum(8, indmod);

            for (int indriga = 69; indriga <= 89; indriga++) {
                String miaRiga = Util.formNum(3, indriga);

                // ok becomes true as soon as any module has column 001 of any row from 069 to 089.
                // It is used for message 4617.
                if (doc.dich.esisteCampo(quadro + miaRiga + "001" +
                                         mioModello))
                    ok = true;

                // Controllo che mi avvisa se non esiste la riga precedente e
                // quella attuale si
                String precRiga = Util.formNum(3, indriga - 1),
                    modulo = Util.formNum(8, indmod - 1);
                // A row whose column 001 exists while the previous row's does not is reported,
                // starting from row 070.
                if ( (!doc.dich.esisteCampo(quadro + precRiga + "001" +
                                            mioModello) &&
                      doc.dich.esisteCampo(quadro + miaRiga + "001" +
                                           mioModello))
                    && (indriga > 69)) {
                    DIA(4, "4609",
                        quadro + precRiga + "001" +
                        mioModello, "", "");
                }

                // A module after the first that has row 069 requires row 089 in the previous
                // module.
                if ( (!doc.dich.esisteCampo(quadro + "089001" +
                                            modulo) &&
                      doc.dich.esisteCampo(quadro + "069001" +
                                           mioModello))
                    && (indmod > 1)) {
                    DIA(4, "4609",
                        quadro + "089001" + modulo,
                        "", "");
                }

                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga +
                    mioModello)) {

                    // Column 005 selects the branch below. "CR", "XX", "0" and other values are
                    // each handled differently.
                    normReg = S(quadro + miaRiga + "005" +
                                mioModello);

                    if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga +
                        mioModello) &&
                        !doc.dich.esisteCampo(quadro + miaRiga +
                                              "001" +
                                              mioModello)) {
                        DIA(codGravConferma, "1016",
                            quadro + miaRiga + "001" + mioModello,
                            "", "");
                    }

                    // A "CR" row must have columns 002, 003, 004 and 006 at zero and a negative
                    // column 007.
                    if (normReg.equals("CR")) {
                        if (L(quadro + miaRiga + "002" + mioModello) != 0 ||
                            L(quadro + miaRiga + "003" + mioModello) != 0 ||
                            L(quadro + miaRiga + "004" + mioModello) != 0 ||
                            D(quadro + miaRiga + "006" + mioModello) != 0 ||
                            L(quadro + miaRiga + "007" + mioModello) >= 0
                            ) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4649", quadro + miaRiga + "005" + mioModello,
                                "", "");
                        }
                    }
                    else {

                        colonna3 += L(quadro + miaRiga + "003" + mioModello);
                        // Column 003 may be filled only when column 002 is positive, and it may
                        // not exceed it.
                        if (L(quadro + miaRiga + "002" + mioModello) <= 0 &&
                            doc.dich.esisteCampo(quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4610",
                                quadro + miaRiga + "003" + mioModello, "", "");
                        }

                        if (L(quadro + miaRiga + "002" + mioModello) >= 0 &&
                            L(quadro + miaRiga + "002" + mioModello) <
                            L(quadro + miaRiga + "003" + mioModello))
                            DIA(codGravConferma, "4611",
                                quadro + miaRiga + "003" + mioModello,
                                S(quadro + miaRiga + "003" + mioModello),
                                L(quadro + miaRiga + "002" + mioModello));

                        long IQ002_003 = L(quadro + miaRiga + "002" + mioModello) -
                            L(quadro + miaRiga + "003" + mioModello);

                        // Column 004 is computed and added to colonna4 only when IP042003 is zero.
                        if (L(quadro + "04200300000001") == 0) {
                            inserisciCampo(quadro + miaRiga + "004" + mioModello,
                                           IQ002_003);

                            if (IQ002_003 >= 0) {
                                if (L(quadro + miaRiga + "004" + mioModello) !=
                                    IQ002_003) {
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "004" + mioModello,
                                        S(quadro + miaRiga + "004" + mioModello),
                                        IQ002_003);
                                }
                            }
                            else {
                                // A negative difference is also accepted when column 004 is left
                                // at 0.
                                if (L(quadro + miaRiga + "004" + mioModello) !=
                                    IQ002_003 &&
                                    L(quadro + miaRiga + "004" + mioModello) != 0)
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "004" + mioModello,
                                        S(quadro + miaRiga + "004" + mioModello),
                                        IQ002_003);
                            }

                            colonna4 += L(quadro + miaRiga + "004" + mioModello);
                        }

                        // With "XX" the rates 1.9, 2.9, 4.25 and 5.25 are not accepted.
                        if (normReg.equals("XX")) {
                            // Aliquote agevolate non ammesse
                            if (D(quadro + miaRiga + "006" + mioModello) == 1.9 ||
                                D(quadro + miaRiga + "006" + mioModello) == 2.9 ||
                                D(quadro + miaRiga + "006" + mioModello) == 4.25 ||
                                D(quadro + miaRiga + "006" + mioModello) == 5.25) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4651", quadro + miaRiga + "005" + mioModello,
                                    S(quadro + miaRiga + "005" + mioModello), "");
                            }
                        }
                        else {
                            // The rate is checked only for a positive base in column 004.
                            if (D(quadro + miaRiga + "004" + mioModello) > 0) {
                                if (!normReg.equals("0")) { // Se si tratta di Norme Regionali
                                    // chiave: codice regione a due cifre seguito dalla norma
                                    chiave = Util.formNum(2, S(
                                        quadro + miaRiga + "001" + mioModello)) +
                                        normReg;
                                    // A key not found in codiceRegione is reported on column 005.
                                    // A found key sets column 006 to the stored rate and reports a
                                    // different entered rate.
                                    if (codiceRegione.containsKey(chiave)) {
                                        aliquota = (String) codiceRegione.get(chiave);
                                        inserisciCampo(quadro + miaRiga + "006" + mioModello, aliquota);

                                        if (D("IP" + miaRiga + "006" + mioModello) != Util.valoreDouble(aliquota)) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", quadro + miaRiga + "006" + mioModello,
                                                S(quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    }
                                    else {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
                                            quadro + miaRiga + "005" + mioModello, "", "");
                                    }
                                } // if (!normReg.equals("0"))

                                else {
                                    // Aliquote agevolate ammesse
                                    if (D(quadro + miaRiga + "006" + mioModello) != 1.9 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 2.9 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 4.25 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 5.25) {
                                        // With norm "0" only the rates 1.9, 2.9, 4.25 and 5.25 are
                                        // accepted.
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + miaRiga + "006" + mioModello,
                                            S(quadro + miaRiga + "006" + mioModello), "");
                                    }
                                    // Codici regione ammessi per le aliquote 2.9 e 5.25
                                    if (I(quadro + miaRiga + "001" + mioModello) != 1 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 5 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 8 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 12 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 16 &&
                                        (D(quadro + miaRiga + "006" + mioModello) == 2.9 ||
                                         D(quadro + miaRiga + "006" + mioModello) == 5.25)) {
                                        // Rates 2.9 and 5.25 are further limited to region codes
                                        // 1, 5, 8, 12 and 16.
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + miaRiga + "006" + mioModello,
                                            S(quadro + miaRiga + "006" + mioModello), "");
                                    }
                                }

                            } // if (D(quadro+miaRiga+"004"+mioModello) > 0)
                        }

                        aliquota = "0";
                        // A positive base with rate 0 is reported unless the norm is E1 to E5 or
                        // XX.
                        if (L(quadro + miaRiga + "004" + mioModello) > 0 &&
                            D(quadro + miaRiga + "006" + mioModello) == 0 &&
                            !normReg.equals("E1") && !normReg.equals("E2") &&
                            !normReg.equals("E3") && !normReg.equals("E4") &&
                            !normReg.equals("E5") && !normReg.equals("XX")) {

                            DIA(codGravConferma, "4612",
                                quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        // With no positive base, the rate is forced to 0.0.
                        if (L(quadro + miaRiga + "004" + mioModello) <= 0) {
                            inserisciCampo(quadro + miaRiga + "006" + mioModello, 0.0);
                        }

                        if (L(quadro + miaRiga + "004" + mioModello) <= 0 &&
                            doc.dich.esisteCampo(quadro + miaRiga + "006" + mioModello)) {
                            DIA(codGravConferma, "4682",
                                quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        if (!normReg.equals("CR")) {// se non e' una CONTINUITA' RACCORDO
                            inserisciCampo(quadro + miaRiga + "007" + mioModello, 0.0);
                            if (L(quadro + miaRiga + "004" + mioModello) > 0) {
                                long IQ069007 = 0;

                                // For example, a base of 100000 at 4.25 gives 4250. A difference
                                // of up to 1 from the entered value is accepted.
                                IQ069007 = Math.round(L(quadro + miaRiga + "004" + mioModello) *
                                                      D(quadro + miaRiga + "006" + mioModello) /
                                                      100);

                                inserisciCampo(quadro + miaRiga + "007" + mioModello,
                                               IQ069007);

                                // Tollerata una differenza di una unita'
                                if (Math.abs(D(quadro + miaRiga + "007" + mioModello) - IQ069007) > 1)
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "007" + mioModello,
                                        S(quadro + miaRiga + "007" + mioModello),
                                        Math.round(D(quadro + miaRiga + "004" + mioModello) *
                                                   D(quadro + miaRiga + "006" + mioModello) / 100));
                            }
                        }
                        else { // in CONTINUITA' RACCORDO la colonna 007 deve essere vuota
                            if (L(quadro + miaRiga + "007" + mioModello) > 0)
                                DIA(Costanti.BLOCCANTE_NO_BP, "4649", quadro + miaRiga + "007" + mioModello,
                                    S(quadro + miaRiga + "007" + mioModello), "");
                        }

                        IP069_089TOT += L(quadro + miaRiga + "007" + mioModello);

                        if (!normReg.equals("CR")) {
                            if (doc.esisteCampo(quadro + miaRiga + "006" + mioModello) &&
                                L(quadro + miaRiga + "004" + mioModello) <= 0)
                                DIA(4, "1019",
                                    quadro + miaRiga + "006" + mioModello, "", "");

                            if (doc.esisteCampo(quadro + miaRiga + "007" + mioModello) &&
                                L(quadro + miaRiga + "004" + mioModello) <= 0
                                )
                                DIA(4, "1019",
                                    quadro + miaRiga + "007" + mioModello, "", "");
                        }

                        // Calcolo della colonna 2425 dei STRATA
                        if (D(quadro + miaRiga + "006" + mioModello) !=
                            1.9 &&
                            D(quadro + miaRiga + "006" + mioModello) !=
                            0.9 &&
                            D(quadro + miaRiga + "006" + mioModello) !=
                            2.9 &&
                            L(quadro + miaRiga + "002" + mioModello) > 0) {
                            // colonna2425 and colonna219 split the positive column 002 values by
                            // rate. Rates 1.9, 0.9 and 2.9 go to colonna219, and every other rate
                            // goes here.
                            colonna2425 += L(quadro + miaRiga + "002" + mioModello);

                        }

                        // Calcolo della colonna 219 dei STRATA
                        if ( (D(quadro + miaRiga + "006" + mioModello) ==
                              1.9 ||
                              D(quadro + miaRiga + "006" + mioModello) ==
                              0.9 ||
                              D(quadro + miaRiga + "006" + mioModello) ==
                              2.9) && L(quadro + miaRiga + "002" + mioModello) > 0)
                            colonna219 += L(quadro + miaRiga + "002" + mioModello);

                        // Zero counts as positive here, so a row with 002 at 0 still lands in
                        // valPosColonna2.
                        if (L(quadro + miaRiga + "002" + mioModello) < 0) {
                            valNegColonna2 += L(quadro + miaRiga + "002" +
                                                mioModello);
                        }
                        else
                            valPosColonna2 += L(quadro + miaRiga + "002" +
                                                mioModello);
                    } // fine Else diverso da CONTINUITA DI RACCORDO
                }
            }
        } // for numeromod

        // Controlli STRATA
        if (Costanti.ASSISTENZA) {

            // Under ASSISTENZA the split must match IP047002 and IP048002, and the negatives must
            // match IP036_039. A zero valNegColonna2 is not compared.
            if (colonna219 != L(quadro + "04700200000001"))
                DIA(4, "4613", quadro + "069" + "002" + "00000001", Util.format(colonna219),
                    L(quadro + "04700200000001"));

            if (colonna2425 != L(quadro + "04800200000001"))
                DIA(4, "4614", quadro + "069" + "002" + "00000001", Util.format(colonna2425),
                    L(quadro + "04800200000001"));

            if (valNegColonna2 != IP036_039 && valNegColonna2 != 0)
                DIA(4, "4616", quadro + "069" + "002" + "00000001", Util.format(valNegColonna2),
                    IP036_039);
        }

        // ---------------------------------------------------------------
        // Controlli sui righi 010 e 011 in funzione della presenza dei righi da 023 a 026
        // ---------------------------------------------------------------

        boolean trovato = false;

        // trovato is true when any module has any of rows 023 to 026.
        for (int indRiga = 23; indRiga <= 26; indRiga++) {
            String miaRiga = Util.formNum(3, indRiga);

            for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);

                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                    trovato = true;

                    // Leaves only the module loop. trovato stays true for the remaining rows.
                    break;
                }
            }
        }

        // Row 010 may not be present with rows 023 to 026, and row 011 requires them. Both checks
        // are skipped under ASSISTENZA.
        if(!Costanti.ASSISTENZA) {
            if (doc.esisteCampo(quadro+"01000000000001") && trovato)
                DIA(4, "4601", quadroDIA+"01000000000001", "", "");

            if (doc.esisteCampo(quadro+"01100000000001") && !trovato)
                DIA(4, "4645", quadroDIA+"01100000000001", "", "");
        }

        // Kept in fields so the values outlive this call.
        somma_pf = IP036_039;
        colonna2425_pf = colonna2425;
        colonna219_pf = colonna219;
        valNegColonna2_pf = valNegColonna2;

        if(Costanti.ASSISTENZA) {
            // A non-zero IP046002 requires some positive or zero column 002 in rows 069 to 089. A
            // non-zero IP036_039 requires some negative one.
            if (L(quadro + "04600200000001") != 0 && valPosColonna2 == 0)
                DIA(4, "4643", quadroDIA + "06900200000001", S(quadro + "04600200000001"),"");

            if (IP036_039 != 0 && valNegColonna2 == 0)
                DIA(4, "4641", quadroDIA + "06900200000001", Util.format(IP036_039),"");


            if (L(quadro + "04600200000001") == 0 &&
                IP036_039 == 0 && !ok && doc.esisteQuadro(quadro))
                    DIA(4, "4617", quadroDIA + "06900100000001", "", "");
        }

        // Nessun rigo da 069 a 089 con il codice regione compilato
        if (!ok && doc.esisteQuadro(quadro)) {
            DIA(4, "4617", quadroDIA + "06900100000001", "", "");
        }

        inserisciCampo(quadro + "09000100000001", IP069_089TOT);
        if (L(quadro + "09000100000001") != IP069_089TOT)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09000100000001"),
                S(quadro + "09000100000001"),
                IP069_089TOT);

        // IP093001 may not exceed IP093002. The result below uses column 002 of row 093.
        if (L(quadro + "09300100000001") > L(quadro + "09300200000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09300100000001"),
                S(quadro + "09300100000001"),
                L(quadro + "09300200000001"));

        // SEZIONE VI - Risultato finale
        long IP090001_093001 = L(quadro + "09000100000001") -
            L(quadro + "09100100000001") +
            L(quadro + "09200100000001") -
            L(quadro + "09300200000001");

        // A DARE
        long IP094 = 0;
        long IP095 = 0;

        // Popola IP094 (A DARE) e IP095 (A CREDITO)
        if (IP090001_093001 > 0) {
            // A positive result goes to IP094 only. Zero or negative goes to IP095 as its absolute
            // value. For example, 1000 - 1500 + 0 - 0 gives IP095 = 500. A result of 0 leaves both
            // at 0.
            IP094 = IP090001_093001;
            IP095 = 0;
        }
        else {
            IP094 = 0;
            IP095 = Math.abs(IP090001_093001);
        }

        inserisciCampo(quadro + "09400100000001", IP094);
        inserisciCampo(quadro + "09500100000001", IP095);

        // IP092001 may not exceed IP091001.
        if (L(quadro + "09200100000001") > L(quadro + "09100100000001")) {
            DIA(codGravConferma, "1083",
                rinominaCodice(quadroDIA + "09200100000001"),
                quadro + "09200100000001",
                quadro + "09100100000001");
        }

        // Inserisci in IP094 (a DARE) IP090-IP093
        inserisciCampo(quadro + "09400100000001", IP094);
        if (L(quadro + "09400100000001") != IP094) {
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09400100000001"),
                S(quadro + "09400100000001"), IP094);
        }

        inserisciCampo(quadro + "09500100000001", IP095);
        if (L(quadro + "09500100000001") != IP095) {
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09500100000001"),
                S(quadro + "09500100000001"), IP095);
        }

    }

}
