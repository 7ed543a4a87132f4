package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

import java.util.Hashtable;

public class ModelloIRAP07 {

    ModelloUnico07 modUnico;
    /**
     * Severity passed for warning diagnostics.
     */
    public static int CODWARNINGIRAP = 4;
    /**
     * Evaluated once, when the object is created.
     */
    private boolean assistenza = BaseTelem.currentSystem == 0;

    Dichiarazione dich;
    int codGravConferma;
    int codGravDatiIncoerenti;
    String codFiscDichiarante = "";

    /**
     * These hold the column 002 totals and somma from the last call of liquidaIP, copied just
     * before its final checks.
     */
    private long colonna219_pf = 0;
    private long colonna2425_pf = 0;
    private long valNegColonna2_pf = 0;
    private long somma_pf = 0;

    /**
     * Upper bound for IP043002; exceeding it raises 4650.
     */
    private long deduzioneLavoroDipendente = 10000;

    /**
     * Maps the row key (two-digit column 001 value + region code) to a rate string. Entries are
     * read with a cast to String.
     */
    protected Hashtable codiceRegione= new Hashtable();

    /**
     * Limits for the IP040001 + IP041003 sum, paired with the deduction amounts below. A smaller
     * sum gets a larger deduction.
     */
    long limite350000=180760;
    long limite350100=180840;
    long limite350200=180920;
    long limite350300=181000;
    long deduzione10000=8000;
    long deduzione7500=6000;
    long deduzione5000=4000;
    long deduzione2500=2000;

    /**
     * Computes and validates the IP quadro: totals, deductions and cross-checks between fields.
     */
    public int liquidaIP(String modulo) {

        inizializza();

        // Each diagnostic passes rc to Diagnostici.DIA and takes back the result, and the final rc
        // is returned.
        int rc = 0;
        // Field keys are quadro + row (3 digits) + column (3 digits) + module (8 digits), for
        // example IP030005 followed by 00000001. Diagnostics name the field with IQ in place of
        // IP.
        String quadro = "IP";
        String quadroDIA = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long somma = 0;
        long IP036_039 = 0;
        String codCampoCorrente = quadro;
        String codCampoCorrenteDIA = quadroDIA;
        long colonna3 = 0;
        long colonna4 = 0;
        double IP069_089TOT = 0;
        String chiave = "";
        // In assistenza mode, the cells this method derives are removed before being written again
        // below.
        if (assistenza) {
            dich.eliminaQuadroRigaColonna(quadro+"009"+"004");//  IP009004
            dich.eliminaQuadroRigaColonna(quadro+"020"+"004");//  IP020004
            dich.eliminaQuadroRigaColonna(quadro+"021"+"005");//  IP021005
            dich.eliminaQuadroRigaColonna(quadro+"022"+"004");//  IP022004
            dich.eliminaQuadroRigaColonna(quadro+"026"+"005");//  IP026005
            dich.eliminaQuadroRigaColonna(quadro+"027"+"004");//  IP027004
            dich.eliminaQuadroRigaColonna(quadro+"030"+"005");//  IP030005
            dich.eliminaQuadroRigaColonna(quadro+"031"+"004");//  IP031004
            dich.eliminaQuadroRigaColonna(quadro+"034"+"005");//  IP034005
            dich.eliminaQuadroRigaColonna(quadro+"035"+"004");//  IP035004
            dich.eliminaQuadroRigaColonna(quadro+"036"+"001");//  IP036001
            dich.eliminaQuadroRigaColonna(quadro+"036"+"003");//  IP036003
            dich.eliminaQuadroRigaColonna(quadro+"038"+"001");//  IP038001
            dich.eliminaQuadroRigaColonna(quadro+"038"+"003");//  IP038003
            dich.eliminaQuadroRigaColonna(quadro+"039"+"001");//  IP039001
            dich.eliminaQuadroRigaColonna(quadro+"039"+"003");//  IP039003
            dich.eliminaQuadroRigaColonna(quadro+"040"+"001");//  IP040001
            dich.eliminaQuadroRigaColonna(quadro+"040"+"003");//  IP040003
            dich.eliminaQuadroRigaColonna(quadro+"044"+"004");//  IP044004
            dich.eliminaQuadroRigaColonna(quadro+"030"+"005");//  IP030005
            dich.eliminaQuadroRigaColonna(quadro+"031"+"004");//  IP031004
            dich.eliminaQuadroRigaColonna(quadro+"046"+"003");//  IP046003
            dich.eliminaQuadroRigaColonna(quadro+"090"+"001");//  IP090001
            dich.eliminaQuadroRigaColonna(quadro+"094"+"001");//  IP094001
            dich.eliminaQuadroRigaColonna(quadro+"095"+"001");//  IP095001
        }

        // Module numbers run from 1 to numMaxMod. With 0 modules, the per-module loops do nothing.
        int numMaxMod = dich.maxModuliDaQuadro(quadro);

        // Rows 023-026 are allowed only in modules 1 and 2. Their presence in any module from 3
        // onwards raises 4600.
        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for (int indRiga = 23; indRiga <= 26; indRiga++) {
                    String miaRiga = Util.formNum(3, indRiga);
                    if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4600",
                            quadroDIA + miaRiga, "", "");
                    }
                }
            }
        }

        // Flags 010000 and 011000 cannot both be 1.
        if ( (L(quadro + "010" + "000" + "00000001") == 1) && (L(quadro + "011" + "000" + "00000001") == 1))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4632",
                quadroDIA + "011" + "000" + "00000001", "", "");

        // Row 009 is a total and is left out of both lists. This test applies when some row
        // 001-019 has a positive column 001; the next one applies when none has.
        if ( (L(quadro + "000" + "001" + "00000001") > L(quadro + "001" + "002" + "00000001")) &&
            ( (L(quadro + "001" + "001" + "00000001") > 0) ||
             (L(quadro + "002" + "001" + "00000001") > 0) ||
             (L(quadro + "003" + "001" + "00000001") > 0) ||
             (L(quadro + "004" + "001" + "00000001") > 0) ||
             (L(quadro + "005" + "001" + "00000001") > 0) ||
             (L(quadro + "006" + "001" + "00000001") > 0) ||
             (L(quadro + "007" + "001" + "00000001") > 0) ||
             (L(quadro + "008" + "001" + "00000001") > 0) ||
             (L(quadro + "010" + "001" + "00000001") > 0) ||
             (L(quadro + "011" + "001" + "00000001") > 0) ||
             (L(quadro + "012" + "001" + "00000001") > 0) ||
             (L(quadro + "013" + "001" + "00000001") > 0) ||
             (L(quadro + "014" + "001" + "00000001") > 0) ||
             (L(quadro + "015" + "001" + "00000001") > 0) ||
             (L(quadro + "016" + "001" + "00000001") > 0) ||
             (L(quadro + "017" + "001" + "00000001") > 0) ||
             (L(quadro + "018" + "001" + "00000001") > 0) ||
             (L(quadro + "019" + "001" + "00000001") > 0) ))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                quadroDIA + "001" + "002" + "00000001", L(quadro + "001" + "002" + "00000001"),
                L(quadro + "000" + "001" + "00000001"));
        if ( (L(quadro + "000" + "001" + "00000001") > L(quadro + "001" + "004" + "00000001")) &&
            ( (L(quadro + "001" + "001" + "00000001") == 0) &&
             (L(quadro + "002" + "001" + "00000001") == 0) &&
             (L(quadro + "003" + "001" + "00000001") == 0) &&
             (L(quadro + "004" + "001" + "00000001") == 0) &&
             (L(quadro + "005" + "001" + "00000001") == 0) &&
             (L(quadro + "006" + "001" + "00000001") == 0) &&
             (L(quadro + "007" + "001" + "00000001") == 0) &&
             (L(quadro + "008" + "001" + "00000001") == 0) &&
             (L(quadro + "010" + "001" + "00000001") == 0) &&
             (L(quadro + "011" + "001" + "00000001") == 0) &&
             (L(quadro + "012" + "001" + "00000001") == 0) &&
             (L(quadro + "013" + "001" + "00000001") == 0) &&
             (L(quadro + "014" + "001" + "00000001") == 0) &&
             (L(quadro + "015" + "001" + "00000001") == 0) &&
             (L(quadro + "016" + "001" + "00000001") == 0) &&
             (L(quadro + "017" + "001" + "00000001") == 0) &&
             (L(quadro + "018" + "001" + "00000001") == 0) &&
             (L(quadro + "019" + "001" + "00000001") == 0) ))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                quadroDIA + "001" + "004" + "00000001", L(quadro + "001" + "004" + "00000001"),
                L(quadro + "000" + "001" + "00000001"));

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
        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);
            long IP030005 = 0;
            codCampoCorrente = quadro + "030" + "005" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + "030" + "005" + modCorrente;
            long somma5 = L(quadro + "030" + "001" + modCorrente) +
                L(quadro + "030" + "002" + modCorrente) +
                L(quadro + "030" + "003" + modCorrente) +
                L(quadro + "030" + "004" + modCorrente);
            // The pattern used throughout: write the computed value, read the field back, and
            // raise 1018 when the stored value differs.
            modUnico.inserisciCampo(codCampoCorrente, somma5);
            IP030005 = L(codCampoCorrente);
            if(IP030005!=somma5)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    rinominaCodice(codCampoCorrenteDIA),IP030005, somma5);

            long IP031004 = 0;
            codCampoCorrente = quadro + "031" + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + "031" + "004" + modCorrente;
            long somma6 =  L(quadro + "028" + "004" + modCorrente) -
                L(quadro + "029" + "004" + modCorrente) -
                IP030005;
            modUnico.inserisciCampo(codCampoCorrente, somma6);
            IP031004 = L(codCampoCorrente);
            if(IP031004!=somma6)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    rinominaCodice(codCampoCorrenteDIA), IP031004, somma6);
            // With more than one module, only modules 1 and 2 feed IP031004tot, and only with
            // positive values. The first negative seen is kept apart. With a single module the
            // total takes that module's value, sign included.
            if (numMaxMod > 1 && j <= 2) {
                if (IP031004 > 0) {
                    IP031004tot = IP031004tot + IP031004;
                } else if (IP031004 < 0 && IP031004_valneg == 0) {
                    IP031004_valneg = IP031004;
                }
            } else if (numMaxMod == 1) {
                IP031004tot = IP031004;
            }
        }

        // Rows 001-008 exist only in module 1. Column 004 is rewritten only when one of its input
        // columns exists, but the total always adds column 004, so a value entered without inputs
        // still counts.
        modCorrente = Util.formNum(8, 1);
        for (int i = 1; i <= 8; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            if (dich.esisteCampo(quadro + riga + "001" + modCorrente)
                || dich.esisteCampo(quadro + riga + "002" + modCorrente)
                || dich.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma1 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                modUnico.inserisciCampo(codCampoCorrente, somma1);
                if (L(codCampoCorrente)!=(somma1)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(codCampoCorrenteDIA), L(codCampoCorrente),somma1);
                }
            }
            IP001004tot += L(codCampoCorrente);
        }

        codCampoCorrente = quadro + "009" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "009" + "004" + modCorrente;
        modUnico.inserisciCampo(codCampoCorrente, IP001004tot);
        IP009004 = L(codCampoCorrente);
        if (IP009004 != IP001004tot) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP009004,IP001004tot);
        }

        // righe 010-019: colonna 4 = colonna 1 + colonna 2 - colonna 3
        for (int i = 10; i <= 19; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            if (dich.esisteCampo(quadro + riga + "001" + modCorrente)
                || dich.esisteCampo(quadro + riga + "002" + modCorrente)
                || dich.esisteCampo(quadro + riga + "003" + modCorrente)) {

                somma2 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                modUnico.inserisciCampo(codCampoCorrente,somma2);
                if (L(codCampoCorrente)!=(somma2)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(codCampoCorrenteDIA), L(codCampoCorrente),somma2);
                }
            }
            IP010004 = L(codCampoCorrente);

            IP010004tot+= IP010004;
        }

        codCampoCorrente = quadro + "020" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "020" + "004" + modCorrente;
        modUnico.inserisciCampo(codCampoCorrente, IP010004tot);
        IP020004 = L(codCampoCorrente);
        if (IP020004 != IP010004tot) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP020004,IP010004tot);
        }

        codCampoCorrente = quadro + "021" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "021" + "005" + modCorrente;
        somma3 = L(quadro + "021" + "001" + modCorrente) +
            L(quadro + "021" + "002" + modCorrente) +
            L(quadro + "021" + "003" + modCorrente) +
            L(quadro + "021" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente, somma3);
        IP021005 = L(codCampoCorrente);
        if(IP021005!=somma3)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP021005,somma3);

        codCampoCorrente = quadro + "022" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "022" + "004" + modCorrente;
        // This can go negative. It is copied into IP036001, and a negative IP036003 ends up in
        // IP036_039.
        somma4 = IP009004 - IP020004 - IP021005;
        modUnico.inserisciCampo(codCampoCorrente, somma4);
        IP022004 = L(codCampoCorrente);
        if(IP022004!=somma4)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP022004,somma4);
        IP022004tot += IP022004;

        // verifica correttezza casella IP023004
        long IP023004 = 0;
        codCampoCorrenteDIA = quadroDIA + "023" + "004" + modCorrente;
        // The minimum for IP023004 uses integer percentages that truncate. Example: RD008001 1000,
        // RD009002 200 and RD009003 101 give 1000 + 30 + 25 = 1055. The check runs only in
        // assistenza mode, with the literal severity 4.
        IP023004 = L("RD00800100000001") + L("RD00900200000001") * 15 / 100 + L("RD00900300000001") * 25 / 100;
        if (L(quadro + "023" + "004" + "00000001") < IP023004 && assistenza)
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4637",
                rinominaCodice(codCampoCorrenteDIA),L(quadro + "023" + "004" + "00000001"), IP023004);

        long IP026005 = 0;
        codCampoCorrente = quadro + "026" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "026" + "005" + modCorrente;
        long somma10 = L(quadro + "026" + "001" + modCorrente) +
            L(quadro + "026" + "002" + modCorrente) +
            L(quadro + "026" + "003" + modCorrente) +
            L(quadro + "026" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente,somma10);
        IP026005 = L(codCampoCorrente);
        if(IP026005!=somma10)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP026005, somma10);

        long IP027004 = 0;
        codCampoCorrente = quadro + "027" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "027" + "004" + modCorrente;
        somma11 = L(quadro + "023" + "004" + modCorrente)+
            L(quadro + "024" + "004" + modCorrente) +
            L(quadro + "025" + "004" + modCorrente) -
            L(quadro + "026" + "005" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente, somma11);
        IP027004 = L(codCampoCorrente);
        if (IP027004 != somma11)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP027004, somma11);
        IP027004tot += IP027004;

        if (L("IP032001" + "00000001") > L("IP032002" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                rinominaCodice("IP032001" + "00000001"), L("IP032001" + "00000001"),
                L("IP032002" + "00000001"));

        long IP034005 = 0;
        codCampoCorrente = quadro + "034" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "034" + "005" + modCorrente;
        long somma7 = L(quadro + "034" + "001" + modCorrente) +
            L(quadro + "034" + "002" + modCorrente) +
            L(quadro + "034" + "003" + modCorrente) +
            L(quadro + "034" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente,somma7);
        IP034005 =  L(codCampoCorrente);
        if(IP034005!=somma7)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP034005, somma7);

        long IP035004 = 0;
        codCampoCorrente = quadro + "035" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "035" + "004" + modCorrente;
        long somma8 = L(quadro + "032" + "002" + modCorrente) -
            L(quadro + "033" + "004" + modCorrente) -
            IP034005;
        modUnico.inserisciCampo(codCampoCorrente, somma8);
        IP035004 = L(codCampoCorrente);
        if (IP035004 != somma8)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP035004, somma8);
        IP035004tot = IP035004tot + IP035004;

        modUnico.inserisciCampo(quadro + "036" + "001" + "00000001", somma4);

        long IP036003 = L(quadro + "036" + "001" + "00000001") -
            L(quadro + "036" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "036" + "003" + "00000001", IP036003);
        if (L(quadro + "036" + "003" + "00000001") != IP036003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "036" + "003" + "00000001"), L(quadro + "036" + "003" + "00000001"),IP036003);
        }
        // Only negative column 003 values of rows 036-039 are collected into IP036_039. Row 040
        // below adds up the positive ones.
        if (L(quadro + "036" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "036" + "003" + "00000001");
        modUnico.inserisciCampo(quadro + "037" + "001" + "00000001", somma11);

        long IP037003 = L(quadro + "037" + "001" + "00000001") -
            L(quadro + "037" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "037" + "003" + "00000001", IP037003);
        if (L(quadro + "037" + "003" + "00000001") != IP037003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "037" + "003" + "00000001"),
                L(quadro + "037" + "003" + "00000001"),IP037003);
        }
        if (L(quadro + "037" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "037" + "003" + "00000001");
        // Module 1 and the key with module suffix 70000002 override the negative value kept in the
        // loop: both negatives are summed, otherwise whichever one is negative is used.
        if (L(quadro + "031" + "004" + "00000001") < 0 &&
            L(quadro + "031" + "004" + "70000002") < 0)
            IP031004_valneg = L(quadro + "031" + "004" + "00000001") +
                L(quadro + "031" + "004" + "70000002");
        if (L(quadro + "031" + "004" + "00000001") < 0 &&
            L(quadro + "031" + "004" + "70000002") >= 0) {
            IP031004_valneg = L(quadro + "031" + "004" + "00000001");
        }
        if (L(quadro + "031" + "004" + "00000001") >= 0 &&
            L(quadro + "031" + "004" + "70000002") < 0) {
            IP031004_valneg = L(quadro + "031" + "004" + "70000002");
        }

        modUnico.inserisciCampo(quadro + "039" + "001" + "00000001", somma8);

        long IP039003 = L(quadro + "039" + "001" + "00000001") -
            L(quadro + "039" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "039" + "003" + "00000001", IP039003);
        if (L(quadro + "039" + "003" + "00000001") != IP039003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "039" + "003" + "00000001"),
                L(quadro + "039" + "003" + "00000001"),IP039003);
        }
        if (L(quadro + "039" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "039" + "003" + "00000001");

        if (L(quadro + "036" + "001" + "00000001") !=
            L( quadro + "022" + "004" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "036" + "001" + "00000001"), L(quadro + "036" + "001" + "00000001"),
                L( quadro + "022" + "004" + "00000001"));
        if (L(quadro + "037" + "001" + "00000001") !=
            L(quadro + "027" + "004" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "037" + "001" + "00000001"), L(quadro + "037" + "001" + "00000001"),
                L(quadro + "027" + "004" + "00000001"));

        modUnico.inserisciCampo(quadro + "038" + "001" + "00000001", IP031004tot);
        // A mismatch with a non-negative total is an error only when there is a single IP module.
        // A negative total gives a warning instead.
        if (L(quadro + "038" + "001" + "00000001") != IP031004tot && IP031004tot >= 0 && dich.maxModuliDaQuadro("IP") == 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "038" + "001" + "00000001"),
                L(quadro + "038" + "001" + "00000001"), IP031004tot);
        if (L(quadro + "038" + "001" + "00000001") != IP031004tot && IP031004tot < 0) {
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1017",
                quadro + "038" + "001" + "00000001",
                L(quadro + "038" + "001" + "00000001"), IP031004tot);
        }
        long IP038003 = L(quadro + "038" + "001" + "00000001") -
            L(quadro + "038" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "038" + "003" + "00000001",IP038003);
        if (L(quadro + "038" + "003" + "00000001") != IP038003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "038" + "003" + "00000001"),
                L(quadro + "038" + "003" + "00000001"),IP038003);
        }
        if (L(quadro + "038" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "038" + "003" + "00000001");

        somma = IP036_039;

        if ((L(quadro + "039" + "001" + "00000001")) !=
            (L(quadro + "035" + "004" + "00000001")))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "039" + "001" + "00000001"), L(quadro + "039" + "001" + "00000001"),
                L(quadro + "035" + "004" + "00000001"));
        if ( (L(quadro + "036" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "036" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604",
                (quadro + "036" + "002" + "00000001"), "", "");
        if ( (L(quadro + "037" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "037" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "037" + "002" + "00000001"), "", "");
        if ( (L(quadro + "038" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "038" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "038" + "002" + "00000001"), "", "");
        if ( (L(quadro + "039" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "039" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "039" + "002" + "00000001"), "", "");

        // Rows 040 columns 001-003 add only the positive values of rows 036-039. Example: 036003 =
        // 500, 037003 = -200, 038003 = 300 give IP040003 = 800, and the -200 is counted in
        // IP036_039 instead.
        long IP040001 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "001" + "00000001") > 0)
                IP040001 += L(quadro + miaRiga + "001" + "00000001");
        }
        modUnico.inserisciCampo(quadro + "040" + "001" + "00000001",IP040001);
        if (L(quadro + "040" + "001" + "00000001") != IP040001) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "001" + "00000001"),
                L(quadro + "040" + "001" + "00000001"),IP040001);
        }
        long IP040002 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "002" + "00000001") > 0)
                IP040002 += L(quadro + miaRiga + "002" + "00000001");
        }
        modUnico.inserisciCampo(quadro + "040" + "002" + "00000001",IP040002);
        if (L(quadro + "040" + "002" + "00000001") != IP040002) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "002" + "00000001"), L(quadro + "040" + "002" + "00000001"),IP040002);
        }

        long IP040003 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "003" + "00000001") > 0)
                IP040003 += L(quadro + miaRiga + "003" + "00000001");
        }

        modUnico.inserisciCampo(quadro + "040" + "003" + "00000001",IP040003);
        if (L(quadro + "040" + "003" + "00000001") != IP040003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "003" + "00000001"), L(quadro + "040" + "003" + "00000001"),IP040003);
        }
        long deduzione = 0;
        // These tests run from the highest limit to the lowest, so the lowest bracket that still
        // holds wins. Example: a sum of 180800 passes the 181000, 180920 and 180840 tests but not
        // 180760, so deduzione ends at 6000. A sum above 181000 leaves it at 0.
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350300) deduzione=deduzione2500;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350200) deduzione=deduzione5000;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350100) deduzione=deduzione7500;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350000) deduzione=deduzione10000;

        double IP042002 = 0;
        double IP042001 = 0;
        // Splits deduzione between IP042002 (the IP040003 share) and IP042001 (the IP041003 share)
        // in proportion to those two amounts. Example: deduzione 8000, IP040003 30000, IP041003
        // 10000 gives 6000 and 2000.
        if(L(quadro+"041"+"003"+"00000001")>0 &&  (L(quadro+"040"+"003"+"00000001")+L(quadro+"041"+"003"+"00000001"))>=deduzione) {
            IP042002=Math.round((D(quadro+"040"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
            IP042001=Math.round((D(quadro+"041"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
        }
        // When IP040003 + IP041003 is smaller than the bracket amount, deduzione is lowered to
        // that sum before the split. The shares then add up to the available base and never more.
        if(L(quadro+"041"+"003"+"00000001")>0 &&  (L(quadro+"040"+"003"+"00000001")+L(quadro+"041"+"003"+"00000001"))<deduzione) {
            deduzione = L(quadro+"040"+"003"+"00000001") + L(quadro+"041"+"003"+"00000001");

            IP042002=Math.round((D(quadro+"040"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
            IP042001=Math.round((D(quadro+"041"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
        }
        if(L(quadro+"041"+"003"+"00000001")<=0 &&  L(quadro+"040"+"003"+"00000001")>=deduzione) IP042002=deduzione;
        // Without a positive IP041003, everything goes to IP042002. It is capped at IP040003 and
        // floored at 0, and deduzione is set to match so the rounding step below changes nothing.
        if(L(quadro+"041"+"003"+"00000001")<=0 &&  L(quadro+"040"+"003"+"00000001")<deduzione) {
            IP042002=L(quadro+"040"+"003"+"00000001");
            if(IP042002<0) IP042002=0;
            deduzione = (long)IP042002;
        }
        // la differenza di arrotondamento va sulla quota maggiore
        if(IP042002+IP042001!=deduzione) {
            double diff = 0;
            diff =  deduzione-IP042002-IP042001;
            if(IP042001>IP042002) IP042001+=diff;
            else IP042002+=diff;
        }
        // The computed shares are never written into IP042. They are only compared with the stored
        // values, and only in assistenza mode, as warning 4674.
        if (assistenza) {
            if(L(quadro+"042"+"001"+"00000001")!=IP042001)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                    quadro+"042"+"001"+"00000001",L(quadro+"042"+"001"+"00000001"),IP042001);
            if(L(quadro+"042"+"002"+"00000001")!=IP042002)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                    quadro+"042"+"002"+"00000001",L(quadro+"042"+"002"+"00000001"),IP042002);
        }
        // gg stays 0 unless both BL(78) and BL(79) are non-zero. With 0, the checks below treat
        // the period as shorter than 365 days.
        int gg = 0;
        if (((Modello)modUnico).BL(78)!= 0 && ((Modello)modUnico).BL(79)!= 0) {
            String dataIni = ((Modello)modUnico).BS(78);
            String dataFin = ((Modello)modUnico).BS(79);
            gg = Util.countDays(dataIni, dataFin);
        }
        // A total deduction above deduzione10000 (8000) is rejected when gg is under 365.
        if(L(quadro+"041"+"003"+"00000001")> 0 && L(quadro+"042"+"002"+"00000001")+L(quadro+"042"+"001"+"00000001") > deduzione10000 && gg < 365)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                rinominaCodice(quadroDIA+"042"+"001"+"00000001"),
                L(quadro+"042"+"001"+"00000001")+L(quadro+"042"+"002"+"00000001"),"");
        if(L(quadro+"042"+"002"+"00000001")> deduzione10000 && gg < 365)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                rinominaCodice(quadroDIA+"042"+"002"+"00000001"),
                L(quadro+"042"+"002"+"00000001"),"");

        if(L(quadro+"043"+"002"+"00000001")>deduzioneLavoroDipendente)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4650",
                rinominaCodice(quadroDIA+"043"+"002"+"00000001"),L(quadro+"043"+"002"+"00000001"),"");
        long IP044004 = 0;
        IP044004 = L(quadro+"044"+"001"+"00000001")+
            L(quadro+"044"+"002"+"00000001")+
            L(quadro+"044"+"003"+"00000001");
        if(IP044004<=0) IP044004=0;
        modUnico.inserisciCampo(quadro+"044"+"004"+"00000001",IP044004);
        if(L(quadro+"044"+"004"+"00000001")!=IP044004) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"044"+"004"+"00000001"),L(quadro+"044"+"004"+"00000001"),IP044004);
        }
        long IP046002 = 0;
        // This reads the stored IP042002, not the share computed above. The result is floored at
        // 0.
        IP046002= L(quadro+"040"+"003"+"00000001")-
            L(quadro+"042"+"002"+"00000001")-
            L(quadro+"043"+"002"+"00000001")-
            L(quadro+"045"+"002"+"00000001")-
            L(quadro+"044"+"004"+"00000001");
        if(IP046002<=0) IP046002 = 0;
        modUnico.inserisciCampo(quadro+"046"+"002"+"00000001",IP046002);
        if(L(quadro+"046"+"002"+"00000001")!=IP046002) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"046"+"002"+"00000001"),L(quadro+"046"+"002"+"00000001"),IP046002);
        }
        long IP048002 = L(quadro+"046"+"002"+"00000001")-
            L(quadro+"047"+"002"+"00000001");
        if(IP048002<0) IP048002 = 0;
        modUnico.inserisciCampo(quadro+"048"+"002"+"00000001",IP048002);
        // IP048002 is floored at 0, so this fires when IP047002 exceeds IP046002. Example: 500
        // against 700 leaves IP048002 at 0, and 700 ≠ 500.
        if(L(quadro+"046"+"002"+"00000001") != L(quadro+"047"+"002"+"00000001")+L(quadro+"048"+"002"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4619",
                rinominaCodice(quadroDIA+"047"+"002"+"00000001"),L(quadro+"046"+"002"+"00000001"),
                L(quadro+"047"+"002"+"00000001")+L(quadro+"048"+"002"+"00000001"));

        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);
            String mioModello = modCorrente;
            String nMod = mioModello;
            double mioIP3005 = 0;
            mioIP3005 = D(quadro+"030"+"001"+nMod)+
                D(quadro+"030"+"002"+nMod)+
                D(quadro+"030"+"003"+nMod)+
                D(quadro+"030"+"004"+nMod);
            modUnico.inserisciCampo(quadro+"030"+"005"+nMod,mioIP3005);
            if(D(quadro+"030"+"005"+nMod)!=mioIP3005)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"030"+"005"+nMod,D(quadro+"030"+"005"+nMod),mioIP3005);

            // verifica validita' regione per ogni singolo modello (righe 069-089)
            for (int indriga = 69; indriga <= 89; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
                // ok becomes true once any row 069-089 has column 001 in any module. Without it,
                // 4617 is raised at the end.
                if (dich.esisteCampo(quadro + miaRiga + "001" + mioModello)) {
                    ok = true;
                }

                boolean trovato = false;
                for (int indCol = 2; indCol <= 7; indCol++) {
                    String miaColonna = Util.formNum(3, indCol);
                    if (dich.esisteCampo(quadro + miaRiga + miaColonna + mioModello)) {
                        trovato = true;
                        break;
                    }
                }

                // Any of columns 002-007 without column 001 raises 1016.
                if (!dich.esisteCampo(quadro + miaRiga + "001" + mioModello) && trovato) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                        rinominaCodice(quadroDIA + miaRiga + "001" + mioModello), "", "");
                }

                colonna3 = colonna3 + L(quadro + miaRiga + "003" + mioModello);
                if (L(quadro + miaRiga + "002" + mioModello) <= 0 &&
                    dich.esisteCampo(quadro + miaRiga + "003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4610",
                        rinominaCodice(quadroDIA + miaRiga + "003" + mioModello), "", "");
                }
                if (L(quadro + miaRiga + "002" + mioModello) >= 0 &&
                    L(quadro + miaRiga + "002" + mioModello) <
                    L(quadro + miaRiga + "003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(quadroDIA + miaRiga + "003" + mioModello),
                        L(quadro + miaRiga + "003" + mioModello),
                        L(quadro + miaRiga + "002" + mioModello));
                }
                long IP002_003 = L(quadro + miaRiga + "002" + mioModello) -
                    L(quadro + miaRiga + "003" + mioModello);

                // Column 004 is derived only when IP041003 of module 1 is 0, and a negative
                // difference is never written. A stored column 004 that is 0, or equal to the
                // negative difference, is accepted.
                if(L("IP041003" + "00000001") == 0) {
                    if(IP002_003>=0) {
                        modUnico.inserisciCampo(quadro + miaRiga + "004" + mioModello,IP002_003);
                        if (L(quadro + miaRiga + "004" + mioModello) != (IP002_003)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                rinominaCodice(quadroDIA + miaRiga + "004" + mioModello),
                                L(quadro + miaRiga + "004" + mioModello), IP002_003);
                        }
                    }
                    if (IP002_003 < 0 && L(quadro + miaRiga + "004" + mioModello) != IP002_003 && L(quadro + miaRiga + "004" + mioModello) != 0) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            rinominaCodice(quadroDIA + miaRiga + "004" + mioModello), L(quadro + miaRiga + "004" + mioModello), IP002_003);
                    }

                    colonna4 = colonna4 + L(quadro + miaRiga + "004" + mioModello);
                }
                normReg = S(quadro + miaRiga + "005" + mioModello);

                // A CR row passes only when columns 002, 003, 004 and 006 are all 0 and column 007
                // is negative.
                if (normReg.equals("CR") &&
                    (L(quadro + miaRiga + "002" + mioModello) != 0
                    || L(quadro + miaRiga + "003" + mioModello) != 0
                    || L(quadro + miaRiga + "004" + mioModello) != 0
                    || L(quadro + miaRiga + "006" + mioModello) != 0
                    || L(quadro + miaRiga + "007" + mioModello) >= 0)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012",
                        rinominaCodice(quadroDIA+miaRiga+"002"+mioModello),
                        "","");
                }
                // verifica presenza codice regione in elenco
                if (!normReg.equals("0") && !normReg.equals("XX") && !normReg.equals("CR")) {
                    chiave = Util.formNum(2,S(quadro + miaRiga + "001" + mioModello)) +  normReg;
                    if(!codiceRegione.containsKey(chiave)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4661",
                            rinominaCodice(quadroDIA + miaRiga + "005" + mioModello),"","");
                    }
                }
                // verifica correttezza casella aliquota
                aliquota="0.0";
                if (L(quadro + miaRiga + "004" + mioModello) > 0) {
                    // With region code "0", only the rates 1.9, 4.25 and 4.75 are accepted. The
                    // comparison is an exact double equality.
                    if (dich.esisteQuadroRiga(quadro,miaRiga) && (normReg.equals("0") && D(quadro+miaRiga+"006"+mioModello) != 1.9
                        && D(quadro+miaRiga+"006"+mioModello) != 4.25
                        && D(quadro+miaRiga+"006"+mioModello) != 4.75)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                            D(quadro+miaRiga+"006"+mioModello),"");
                    }
                    // correttezza aliquota in base alla regione
                    if (!normReg.equals("0") && !normReg.equals("XX") && !normReg.equals("CR")) {
                        // chiave still holds this row's key, because the guard above is the same
                        // as the one that built it at 667.
                        if (codiceRegione.containsKey(chiave)) {
                            aliquota=(String)codiceRegione.get(chiave);
                            // When the table rate is non-zero, a different rate is an error
                            // outside assistenza mode. In assistenza mode the table rate is
                            // written over column 006 instead. A zero table rate is only checked,
                            // never written.
                            if (Util.valoreDouble(aliquota) != 0.0) {
                                if (!assistenza && D(quadro+miaRiga+"006"+mioModello) !=  Util.valoreDouble(aliquota))
                                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                        rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                        D(quadro+miaRiga+"006"+mioModello),aliquota);
                                else if (assistenza)
                                    dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
                            }
                            else {
                                if (!assistenza && D(quadro+miaRiga+"006"+mioModello) !=  Util.valoreDouble(aliquota))
                                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                        rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                        D(quadro+miaRiga+"006"+mioModello),aliquota);
                            }
                        }
                        else {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                D(quadro+miaRiga+"006"+mioModello),"");
                        }
                    }
                }
                if (L(quadro+miaRiga+"004"+mioModello) > 0 &&
                    D(quadro+miaRiga+"006"+mioModello)==0.0 && !normReg.equals("E1")
                    && !normReg.equals("E2") && !normReg.equals("E3")
                    && !normReg.equals("E4") && !normReg.equals("E5")
                    && !normReg.equals("XX")) {

                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4612",
                        rinominaCodice(quadroDIA + miaRiga + "006" + mioModello),
                        "", "");
                }

                // verifica correttezza colonna 007
                if (L(quadro+miaRiga+"004"+mioModello) > 0) {
                    // Column 007 = round(column 004 × rate / 100). Example: 12345 × 4.25 / 100 =
                    // 524.6625, giving 525. The check below tolerates a difference of up to 1.
                    modUnico.inserisciCampo(quadro+miaRiga+"007"+mioModello,
                        Math.round((D(quadro+miaRiga+"004"+mioModello)*D(quadro+miaRiga+"006"+ mioModello))/(double )100));
                    if (Math.abs(D(quadro + miaRiga + "007" + mioModello) - Math.round(D(quadro + miaRiga + "004" + mioModello) * D(quadro + miaRiga + "006" + mioModello)) / 100) > 1)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            rinominaCodice(quadroDIA + miaRiga + "007" + mioModello),
                            L(quadro + miaRiga + "007" + mioModello),
                            Math.round((D(quadro + miaRiga + "004" + mioModello) * D(quadro + miaRiga + "006" + mioModello)) / (double) 100));
                }
                // This sums column 007 of every row in every module, including the negative CR
                // rows. The total becomes IP090001.
                IP069_089TOT += L(quadro + miaRiga + "007" + mioModello);

                if (dich.esisteCampo(quadro + miaRiga + "007" + mioModello) && L(quadro + miaRiga + "004" + mioModello) <= 0 && !normReg.equals("CR")) {
                    rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1019",
                        quadro + miaRiga + "007" + mioModello, "", "");
                }

                // Positive column 002 amounts are split by rate: 1.9 or 0.9 go to colonna219, any
                // other rate to colonna2425. Negative amounts go to valNegColonna2, zero or
                // positive ones to valPosColonna2.
                if (D(quadro + miaRiga + "006" + mioModello) != 1.9 &&
                    D(quadro + miaRiga + "006" + mioModello) != 0.9 &&
                    L(quadro + miaRiga + "002" + mioModello) > 0) {
                    colonna2425 = colonna2425 + L(quadro + miaRiga + "002" + mioModello);
                }
                if ((D(quadro + miaRiga + "006" + mioModello) == 1.9 ||
                    D(quadro + miaRiga + "006" + mioModello) == 0.9) &&
                    L(quadro + miaRiga + "002" + mioModello) > 0) {
                    colonna219 = colonna219 + L(quadro + miaRiga + "002" + mioModello);
                }
                if (L(quadro + miaRiga + "002" + mioModello) < 0) {
                    valNegColonna2 += L(quadro + miaRiga + "002" + mioModello);
                }
                else
                    valPosColonna2 += L(quadro + miaRiga + "002" + mioModello);
            }
        }

        // controllo totali colonna 2
        if (assistenza) {
            // In assistenza mode, the column 002 totals must match IP047002 and IP048002, and the
            // negatives must match the negatives of rows 036-039 collected in somma. Like the
            // other warnings, these pass the IP key without rinominaCodice.
            if (colonna219 != L(quadro+"047"+"002"+"00000001"))
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4613",
                    quadro+"069"+"002"+modulo, colonna219, L(quadro+"047"+"002"+"00000001"));
            if (colonna2425 != L(quadro+"048"+"002"+"00000001"))
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4614",
                    quadro+"069"+"002"+modulo, colonna2425, L(quadro+"048"+"002"+"00000001"));
            if (valNegColonna2!=somma && valNegColonna2!=0) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4616",
                    quadro+"069"+"002"+modulo, valNegColonna2, somma);
            }
        }
        // presenza delle righe 023-026 in uno dei moduli
        boolean trovato = false;
        for (int indRiga = 23; indRiga <= 26; indRiga++) {
            String miaRiga = Util.formNum(3, indRiga);
            for (int indmod=1;indmod<=numMaxMod;indmod++) {
                String mioModello = Util.formNum(8, indmod);
                if (dich.esisteQuadroRigaModello(quadro+miaRiga+mioModello)) {
                    trovato=true;
                    break;
                }
            }
        }
        // Outside assistenza mode, flag 010 must come without rows 023-026, and flag 011 with
        // them.
        if (!assistenza) {
            if (dich.esisteCampo(quadro+"010"+"000"+"00000001") && trovato)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4601",
                    quadroDIA+"010"+"000"+"00000001","","");
            if (dich.esisteCampo(quadro + "011" + "000" + "00000001") && !trovato)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4645",
                    quadroDIA + "011" + "000" + "00000001","","");
        }
        somma_pf=somma;
        colonna2425_pf = colonna2425;
        colonna219_pf=colonna219;
        valNegColonna2_pf=valNegColonna2;
        if (assistenza) {
            // verifica conformita' con le righe 069-089
            if (L(quadro+"046"+"002"+"00000001")!=0 && valPosColonna2==0)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4643",
                    quadroDIA+"069"+"002"+"00000001",
                    L(quadro+"046"+"002"+"00000001"),"");
            if (somma!=0 && valNegColonna2==0){
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4641",
                    quadroDIA+"069"+"002"+"00000001",
                    somma,"");
            }
            if (L(quadro+"046"+"002"+"00000001")== 0 && somma==0 && !ok && dich.esisteQuadro(quadro))
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4617",
                    quadroDIA+"069"+"001"+"00000001","","");
        }
        if (!ok && dich.esisteQuadro(quadro))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4617",
                quadroDIA+"069"+"001"+"00000001","","");
        modUnico.inserisciCampo(quadro+"090"+"001"+"00000001",IP069_089TOT);
        if (L(quadro+"090"+"001"+"00000001") != IP069_089TOT)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"090"+"001"+"00000001"), L(quadro+"090"+"001"+"00000001"),IP069_089TOT);

        if (L(quadro+"092"+"001"+"00000001") > L(quadro+"091"+"001"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"092"+"001"+"00000001"), L(quadro+"092"+"001"+"00000001"),L(quadro+"091"+"001"+"00000001"));
        if (L(quadro+"093"+"001"+"00000001") > L(quadro+"093"+"002"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"093"+"001"+"00000001"), L(quadro+"093"+"001"+"00000001"),L(quadro+"093"+"002"+"00000001"));
        // The balance is IP090001 - IP091001 + IP092001 - IP093002. A positive result goes to
        // IP094, anything else to IP095 as a magnitude, so 0 leaves both at 0. Example: 5000 -
        // 1000 + 200 - 6000 = -1800, so IP095 = 1800.
        long IP090001_093001 = L(quadro+"090"+"001"+"00000001") - L(quadro+"091"+"001"+"00000001")
            + L(quadro+"092"+"001"+"00000001") - L(quadro+"093"+"002"+"00000001");
        long IP094 = 0;
        long IP095 = 0;
        if (IP090001_093001 > 0) {
            IP094 = IP090001_093001;
            IP095 = 0;
        } else {
            IP094 = 0;
            IP095 = Math.abs(IP090001_093001);
        }
        modUnico.inserisciCampo(quadro+"094"+"001"+"00000001",IP094);
        modUnico.inserisciCampo(quadro+"095"+"001"+"00000001",IP095);
        if ( L(quadro+"092"+"001"+"00000001") > L(quadro+"091"+"001"+"00000001") )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                rinominaCodice(quadroDIA+"092"+"001"+"00000001"),
                quadro+"092"+"001"+"00000001",quadro+"091"+"001"+"00000001");
        modUnico.inserisciCampo(quadro+"094"+"001"+"00000001",IP094);
        if (L(quadro+"094"+"001"+"00000001")!=IP094)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"094"+"001"+"00000001"), L(quadro+"094"+"001"+"00000001"),IP094);
        modUnico.inserisciCampo(quadro+"095"+"001"+"00000001",IP095);
        if (L(quadro+"095"+"001"+"00000001")!=IP095)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"095"+"001"+"00000001"), L(quadro+"095"+"001"+"00000001"),IP095);

        return rc;
    }

}
