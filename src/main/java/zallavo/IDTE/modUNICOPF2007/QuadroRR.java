/*
 * Checks the RR section of a document module by module and rebuilds its derived amounts.
 * liquidaComponente walks each module up to getNumMaxMod and validates rows 002–003 and 005–006
 * for required fields, caps and cross-field balances, calling DIA with a severity and a code for
 * each breach. Each net amount is split into a debit column and a credit column. The split is
 * passed to inserisciCampo and compared with the value read back through L, within a small
 * tolerance. Running sums kept in locals across all modules are then written to the module-1
 * summary rows 004, 007, 010 and 011, so those checks must follow the module loop.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Quadro subclass whose behaviour lives entirely in liquidaComponente; it declares no fields of
 * its own.
 */
public class QuadroRR extends Quadro {
    /**
     * Passes the section code "RR" to the superclass together with the document and the section to
     * be processed.
     */
    public QuadroRR(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RR", quadroDaLiquidare);
    }

    /**
     * Locals declared here outlive the module loop: debito, credito, comodo and comodo_1 are
     * reused by each calculation, while the TOT sums, contributoDovuto, acconto, imponibileSezII
     * and both tolerances accumulate over every module.
     */
    protected void liquidaComponente() {
        String modulo, riga, diagn, quadroRiga;
        boolean esisteReddito, esisteCF;
        // Long sums of columns 006 and 007 of rows 005 and 006 over all modules.
        long contributoDovuto = 0, acconto = 0;
        double credito = 0.0D, debito = 0.0D, comodo = 0.0D, comodo_1 = 0.0D;
        // TOT values add long columns of each existing row 002/003; imponibileSezII adds D of
        // column 001 of rows 005/006.
        double TOTcredito = 0.0D, TOTcompensazione = 0.0D, TOTrimborso = 0.0D, TOTeccedenza = 0.0D, imponibileSezII = 0.0D;
        // Each counts the existing rows of its section across all modules and later serves as the
        // allowed absolute gap for the matching summary totals; three rows 002/003 in total let
        // each RR004 total differ by up to 3.
        long tolleranzaSezI = 0L, tolleranzaSezII = 0L;
        int rcAppo=0;
        /************************** INIZIALIZZO CAMPI WORK **************************/

        inserisciCampo("RR00400100000001", 0.0D);
        // Module-1 summary and result fields are seeded with zero before any module is read.
        inserisciCampo("RR00400300000001", 0.0D);
        inserisciCampo("RR00400400000001", 0.0D);
        inserisciCampo("RR00700600000001", 0.0D);
        inserisciCampo("RR00700700000001", 0.0D);
        inserisciCampo("RR01000100000001", 0.0D);
        inserisciCampo("RR01100100000001", 0.0D);

        /**************************** CICLO PER MODULI ******************************/
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            // Module numbers run from 1 to getNumMaxMod; Util.formNum(8, indmod) builds the
            // eight-character key suffix, the same width as in literal keys such as
            // RR00400100000001.
            modulo = Util.formNum(8, indmod);
            // Severity for the 4579 and 4582 checks is reset per module: Costanti.BLOCCANTE_NO_BP
            // in the first module, 4 in every later one.
            rcAppo=Costanti.BLOCCANTE_NO_BP;
            if (indmod > 1) {
                rcAppo=4;
            }
            /************* INIZIALIZZO CAMPI TOTALIZZATORI E DI DEFAULT *************/
            inserisciCampo("RR002018" + modulo, 0.0D);
            // Result columns 018, 019, 030 and 031 of rows 002 and 003 are seeded with zero for
            // every module, even when the row is absent.
            inserisciCampo("RR002019" + modulo, 0.0D);
            inserisciCampo("RR002030" + modulo, 0.0D);
            inserisciCampo("RR002031" + modulo, 0.0D);
            inserisciCampo("RR003018" + modulo, 0.0D);
            inserisciCampo("RR003019" + modulo, 0.0D);
            inserisciCampo("RR003030" + modulo, 0.0D);
            inserisciCampo("RR003031" + modulo, 0.0D);
            /************************ CONTROLLI CAMPI GENERALI **********************/
            if (doc.dich.esisteQuadroRigaModello("RR002" + modulo) ||
                    doc.dich.esisteQuadroRigaModello("RR003" + modulo))
                if (!doc.dich.esisteCampo("RR001001" + modulo)) {
                    // Runs only when row 002 or 003 exists in the module. A missing RR001001 is
                    // blocking 1016. Otherwise the value must be exactly 10 characters (severity
                    // 16, code 4121), and only if it is must it start with "1" or "2", else
                    // CONFERMA 4122. The else chain reports at most one of these per module.
                    DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RR001001" + modulo, "", "");
                } else
                    /*01*/ if (S("RR001001" + modulo).length() != 10) {
                    DIA(16, "4121", "RR001001" + modulo, S("RR001001" + modulo), "");
                } else if (!S("RR001001" + modulo).substring(0, 1).equals("1") &&
                        !S("RR001001" + modulo).substring(0, 1).equals("2")) {
                    DIA(Costanti.CONFERMA, "4122", "RR001001" + modulo, S("RR001001" + modulo), "");
                }
            /************************* CICLO PER RIGHE ******************************/
            for (int indriga = 2; indriga <= 3; indriga++) {
                // Rows 002 and 003 share the same column layout; an absent row is skipped
                // entirely, so it adds nothing to the totals or to tolleranzaSezI.
                riga = Util.formNum(3, indriga);
                if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    continue;
                }
                // Each field key is quadroRiga, then a three-character column, then the module
                // suffix.
                quadroRiga = quadro + riga;
                /*** CONTROLLI SEZ.I ***/
                /****************************** SEZIONE I *******************************/
                /**************************** CONTROLLI GENERALI ********************************/
                esisteCF = doc.dich.esisteCampo(quadro, riga, "001", modulo);
                /*00*/
                if (!esisteCF) {
                    // A missing column 001 is blocking, and the same flag gates the 004/005 checks
                    // below.
                    DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "001" + modulo, "", "");
                }
                // Column 002 equal to "0" is accepted only while columns 023 and 024 are not
                // positive; otherwise 1016 at CONFERMA level.
                if ((S(quadroRiga + "002" + modulo).equals("0")) && (D(quadroRiga + "023" + modulo) > 0.0D ||
                        D(quadroRiga + "024" + modulo) > 0.0D)) {
                    DIA(Costanti.CONFERMA, "1016", quadroRiga + "002" + modulo, "", "");
                }


                /*01*/
                if (!(S(quadroRiga + "002" + modulo).equals("0")))
                    if (S(quadroRiga + "002" + modulo).trim().length() != 17) {
                        // Any value other than "0" must be 17 characters after trimming; a
                        // 16-character value gets severity 16, code 4121.
                        DIA(16, "4123", quadroRiga + "002" + modulo, S(quadroRiga + "002" + modulo).trim(), "");
                    }


                // Only with column 001 present must 004 and 005 both exist, and 004 may not exceed
                // 005 (4580).
                if (esisteCF) {
                    /*02*/
                    if (!doc.dich.esisteCampo(quadro, riga, "004", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "004" + modulo, "", "");
                    }
                    /*03*/
                    if (!doc.dich.esisteCampo(quadro, riga, "005", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "005" + modulo, "", "");
                    } else if (L(quadroRiga + "004" + modulo) > L(quadroRiga + "005" + modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "4580", quadroRiga + "004" + modulo, "", "");
                    }
                }
                /*04*/
                if (doc.dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"007", "008", "009"}, modulo)) {
                    if (!doc.dich.esisteCampo(quadro, riga, "007", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "007" + modulo, "", "");
                    }
                    if (!doc.dich.esisteCampo(quadro, riga, "008", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "008" + modulo, "", "");
                    }
                    if (!doc.dich.esisteCampo(quadro, riga, "009", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "009" + modulo, "", "");
                    } else if (L(quadroRiga + "009" + modulo) < L(quadroRiga + "008" + modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "4580", quadroRiga + "009" + modulo, "", "");
                    }
                }
                /*05*/
                if (D(quadroRiga + "010" + modulo) > 13345.0D) {
                    // Column 010 is capped at 13345; the cap goes to DIA as the last argument.
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadroRiga + "010" + modulo,
                            S(quadroRiga + "010" + modulo), 13345L);
                }
                /*06*/
                if (doc.dich.esisteCampo(quadro, "001", "002", modulo))
                    if (doc.dich.esisteCampo(quadro, riga, "010", modulo)) {
                        // The four checks below flag columns 010–013 with 4579 at severity rcAppo
                        // whenever row 001 column 002 exists in the same module.
                        DIA(rcAppo, "4579", quadroRiga + "010" + modulo, "", "");
                    }
                if (doc.dich.esisteCampo(quadro, "001", "002", modulo))
                    if (doc.dich.esisteCampo(quadro, riga, "011", modulo)) {
                        DIA(rcAppo, "4579", quadroRiga + "011" + modulo, "", "");
                    }
                if (doc.dich.esisteCampo(quadro, "001", "002", modulo))
                    if (doc.dich.esisteCampo(quadro, riga, "012", modulo)) {
                        DIA(rcAppo, "4579", quadroRiga + "012" + modulo, "", "");
                    }
                if (doc.dich.esisteCampo(quadro, "001", "002", modulo))
                    if (doc.dich.esisteCampo(quadro, riga, "013", modulo)) {
                        DIA(rcAppo, "4579", quadroRiga + "013" + modulo, "", "");
                    }

                /*** CALCOLI SEZ.I ***/

                diagn = "1018";
                if (Costanti.ASSISTENZA) {
                    diagn = "4130";
                }
                /*01*/
                if (L(quadroRiga + "007" + modulo) != 0L || L(quadroRiga + "008" + modulo) != 0L ||
                        L(quadroRiga + "009" + modulo) != 0L) {
                } else {
                    // Only when 007, 008 and 009 are all zero, column 011 must lie within 2 of 010
                    // × 0.1740 or 010 × 0.1779. For example, 010 = 10000 gives 1740 and 1779, so
                    // 011 = 1741 passes and 1760 is flagged.
                    comodo = (double) L(quadroRiga + "010" + modulo) * 0.1740D;
                    comodo_1 = (double) L(quadroRiga + "010" + modulo) * 0.1779D;
                    if (Math.abs((double) L(quadroRiga + "011" + modulo) - comodo) > 2.0D &&
                            Math.abs((double) L(quadroRiga + "011" + modulo) - comodo_1) > 2.0D) {
                        DIA(Costanti.CONFERMA, diagn , quadroRiga + "011" + modulo, S(quadroRiga + "011" + modulo), "");
                    }
                }
                /*02*/
                if (L(quadroRiga + "012" + modulo) > 12L) {
                    // Column 012 above 12 needs confirmation (1012).
                    DIA(Costanti.CONFERMA, "1012", quadroRiga + "012" + modulo,
                            S(quadroRiga + "012" + modulo), "");
                }
                /*03*/
                comodo = (double) L(quadroRiga + "011" + modulo) + (double) L(quadroRiga + "012" + modulo) +
                        (double) L(quadroRiga + "013" + modulo) - (double) L(quadroRiga + "014" + modulo) -
                        (double) L(quadroRiga + "015" + modulo) - (double) L(quadroRiga + "016" + modulo) +
                        (double) L(quadroRiga + "017" + modulo);
                if (comodo > 0.0D) {
                    debito = comodo;
                    credito = 0.0D;
                } else {
                    debito = 0.0D;
                    credito = Math.abs(comodo);
                }
                // The computed split is passed to inserisciCampo, then the declared 018 and 019
                // are read back through L and compared with it, allowing a gap of 7.
                inserisciCampo(quadroRiga + "018" + modulo, debito);
                inserisciCampo(quadroRiga + "019" + modulo, credito);
                if (Math.abs((double) L(quadroRiga + "018" + modulo) - debito) > 7.0D) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", quadroRiga + "018" + modulo,
                            S(quadroRiga + "018" + modulo), debito);
                }
                if (Math.abs((double) L(quadroRiga + "019" + modulo) - credito) > 7.0D) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", quadroRiga + "019" + modulo,
                            S(quadroRiga + "019" + modulo), credito);
                }
                /*04*/
                if (L(quadroRiga + "018" + modulo) > 0L && L(quadroRiga + "019" + modulo) > 0L) {
                    // A row may not carry both a positive 018 and a positive 019 (4581).
                    DIA(Costanti.BLOCCANTE_NO_BP, "4581", quadroRiga + "018" + modulo, "");
                }
                /*05*/
                comodo = (double) L(quadroRiga + "020" + modulo) + (double) L(quadroRiga + "021" + modulo);
                // The 019 amount must equal 020 + 021 exactly, with no tolerance: 019 = 500 needs
                // 020 + 021 = 500.
                if ((double) L(quadroRiga + "019" + modulo) != comodo) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "4414", quadroRiga + "020" + modulo, "", "");
                }
                /*06*/
                if (L(quadroRiga + "006" + modulo) > 0L) {
                    comodo = 85478.0D;
                } else {
                    comodo = 65495.0D;
                }
                if ((double) L(quadroRiga + "022" + modulo) > comodo) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadroRiga + "022" + modulo,
                            S(quadroRiga + "022" + modulo), comodo);
                }
                /*07*/
                if (D(quadroRiga + "022" + modulo) > D(quadroRiga + "003" + modulo)) {
                    // Column 022 above column 003 is only a warning (4079), unlike the blocking
                    // cap above.
                    DIA(Costanti.WARNING_CONTROLLI, "4079", quadroRiga + "022" + modulo,
                            S(quadroRiga + "022" + modulo), "");
                }

                /****************************** SEZIONE II ******************************/
                /**************************** CONTROLLI GENERALI ********************************/
                /*08*/
                double limite = 16065.0D;
                // Section II starts here on the same row; column 023 is capped at 16065.
                if (L(quadroRiga + "023" + modulo) > limite) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadroRiga + "023" + modulo,
                            S(quadroRiga + "023" + modulo), "");
                }
                /*09*/
                if (L(quadroRiga + "024" + modulo) > 0L &&
                        !doc.dich.esisteCampo(quadro, "001", "002", modulo)) {
                    // Positive 024 requires row 001 column 002 in the module, the opposite of the
                    // 4579 rule for 010–013, and is reported with rcAppo severity.
                    DIA(rcAppo, "4582", quadroRiga + "024" + modulo, "", "");
                }
                /*10*/
                if (L(quadroRiga + "024" + modulo) > 12L) {
                    // Column 024 above 12 needs confirmation (1012).
                    DIA(Costanti.CONFERMA, "1012", quadroRiga + "024" + modulo,
                            S(quadroRiga + "024" + modulo), "");
                }
                /**************************** CALCOLI SEZ.II ************************************/
                /*01*/
                comodo = (double) L(quadroRiga + "023" + modulo) + (double) L(quadroRiga + "024" + modulo) -
                        (double) L(quadroRiga + "025" + modulo) - (double) L(quadroRiga + "026" + modulo) -
                        (double) L(quadroRiga + "027" + modulo) - (double) L(quadroRiga + "028" + modulo) +
                        (double) L(quadroRiga + "029" + modulo);
                if (comodo > 0.0D) {
                    debito = comodo;
                    credito = 0.0D;
                } else {
                    debito = 0.0D;
                    credito = Math.abs(comodo);
                }
                inserisciCampo(quadroRiga + "030" + modulo, debito);
                inserisciCampo(quadroRiga + "031" + modulo, credito);
                /*02*/
                if (Math.abs((double) L(quadroRiga + "030" + modulo) - debito) > 7.0D) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", quadroRiga + "030" + modulo,
                            S(quadroRiga + "030" + modulo), debito);
                }
                if (Math.abs((double) L(quadroRiga + "031" + modulo) - credito) > 7.0D) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", quadroRiga + "031" + modulo,
                            S(quadroRiga + "031" + modulo), credito);
                }
                /*03*/
                if (L(quadroRiga + "030" + modulo) > 0L && L(quadroRiga + "031" + modulo) > 0L) {
                    // 4581 when both 030 and 031 are positive.
                    DIA(Costanti.BLOCCANTE_NO_BP, "4581", quadroRiga + "030" + modulo, "");
                }
                /*04*/
                comodo = (double) L(quadroRiga + "031" + modulo) + (double) L(quadroRiga + "032" + modulo);
                comodo_1 = (double) L(quadroRiga + "033" + modulo) + (double) L(quadroRiga + "034" + modulo);
                // 031 + 032 must match 033 + 034 within 1. For example, 031 = 300, 032 = 0, 033 =
                // 200 and 034 = 101 differ by 1 and pass.
                if (Math.abs(comodo - comodo_1) > 1.0D) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "4414", quadroRiga + "033" + modulo, "", "");
                }

                /***** PREPARO DATI PER TOTALIZZAZIONI *****/
                TOTcredito += L(quadroRiga + "019" + modulo) + L(quadroRiga + "031" + modulo);
                // With the TOTcredito line above, these sums use the declared values read through
                // L, not the computed debito/credito. TOTcredito adds 019 and 031, TOTeccedenza
                // adds 032, TOTrimborso adds 020 and 033, and TOTcompensazione adds 021 and 034.
                TOTeccedenza += L(quadroRiga + "032" + modulo);
                TOTrimborso += L(quadroRiga + "020" + modulo) + L(quadroRiga + "033" + modulo);
                TOTcompensazione += L(quadroRiga + "021" + modulo) + L(quadroRiga + "034" + modulo);

                // Incremented after all checks of the row, so each existing row 002/003 widens the
                // RR004 tolerance by 1.
                tolleranzaSezI++;
            }

            /************************* CICLO PER RIGHE ******************************/
            for (int indriga = 5; indriga <= 6; indriga++) {
                // Rows 005 and 006 form the second part of each module; absent rows are skipped.
                riga = Util.formNum(3, indriga);
                if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    continue;
                }
                // Counted before any check, for every existing row 005/006; this count is the
                // tolerance for the row-007 totals.
                tolleranzaSezII++;
                quadroRiga = quadro + riga;
                /**************************** CONTROLLI GENERALI ********************************/
                esisteReddito = doc.dich.esisteCampo(quadro, riga, "001", modulo);
                /*00*/
                if (doc.dich.esisteCampo(quadro, riga, "004", modulo) ||
                        doc.dich.esisteCampo(quadro, riga, "006", modulo)) {
                    // Column 004 or 006 without 001 needs confirmation (1016); with 001 present,
                    // columns 002, 003 and 004 become mandatory.
                    if (!esisteReddito) {
                        DIA(Costanti.CONFERMA, "1016", quadroRiga + "001" + modulo, "", "");
                    }
                }
                // Column 001 is added for every existing row, whatever its checks report, and the
                // sum is compared with 85478 after all modules.
                imponibileSezII += D(quadroRiga + "001" + modulo);
                if (esisteReddito) {
                    /*01*/
                    if (!doc.dich.esisteCampo(quadro, riga, "002", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "002" + modulo, "", "");
                    }
                    /*02*/
                    if (!doc.dich.esisteCampo(quadro, riga, "003", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "003" + modulo, "", "");
                    }
                    /*03*/
                    if (!doc.dich.esisteCampo(quadro, riga, "004", modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadroRiga + "004" + modulo, "", "");
                    }
                }

                /**************************** CALCOLI SEZ.II ************************************/
                /*03*/
                if (L(quadroRiga + "003" + modulo) < L(quadroRiga + "002" + modulo)) {
                    // Column 003 may not be lower than column 002 (4580).
                    DIA(Costanti.BLOCCANTE_NO_BP, "4580", quadroRiga + "003" + modulo,
                            S(quadroRiga + "003" + modulo), "");
                }
                /*04*/
                contributoDovuto += L(quadroRiga + "006" + modulo);
                /*05*/
                acconto += L(quadroRiga + "007" + modulo);
            }
        }

        /************************** CONTROLLI E TOTALIZZAZIONI **************************/
        /**** prec. sez. I ***/
        inserisciCampo("RR00400100000001", TOTcredito);
        // Summary row 004 of module 1 receives the four sums. Each declared value read via L may
        // differ from its sum by at most tolleranzaSezI, so with no rows 002/003 an exact match is
        // required.
        inserisciCampo("RR00400200000001", TOTeccedenza);
        inserisciCampo("RR00400300000001", TOTrimborso);
        inserisciCampo("RR00400400000001", TOTcompensazione);
        if (Math.abs((double) L("RR00400100000001") - TOTcredito) > (double) tolleranzaSezI) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400100000001",
                    S("RR00400100000001"), TOTcredito);
        }
        if (Math.abs((double) L("RR00400200000001") - TOTeccedenza) > (double) tolleranzaSezI) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400200000001",
                    S("RR00400200000001"), TOTeccedenza);
        }
        /*03*/
        if (Costanti.ASSISTENZA) {
            // With Costanti.ASSISTENZA set, a declared RR00400300000001 between 1 and 10 gives
            // warning 4125.
            if (L("RR00400300000001") > 0L && L("RR00400300000001") < 11L) {
                DIA(Costanti.WARNING_CONTROLLI, "4125", "RR00400300000001",
                        S("RR00400300000001"));
            }
        }
        if (Math.abs((double) L("RR00400300000001") - TOTrimborso) > (double) tolleranzaSezI) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400300000001",
                    S("RR00400300000001"), TOTrimborso);
        }
        if (Math.abs((double) L("RR00400400000001") - TOTcompensazione) > (double) tolleranzaSezI) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400400000001",
                    S("RR00400400000001"), TOTcompensazione);
        }

        /*01*/
        if (imponibileSezII > 85478.0D) {
            // imponibileSezII sums column 001 of rows 005 and 006 over all modules, but a breach
            // is reported against RR005001 of module 1.
            DIA(Costanti.CONFERMA, "4348", quadro + "005001" + "00000001",
                    Util.format(imponibileSezII), 85478L);
        }
        /*02*/
        if (contributoDovuto > 16021L) {
            // contributoDovuto over 16021 is reported against RR005006 of module 1, with the limit
            // passed to DIA.
            DIA(Costanti.CONFERMA, "4341", quadro + "005006" + "00000001",
                    Util.format(contributoDovuto), 16021L);
        }

        /****** sez II ******/
        inserisciCampo("RR00700600000001", contributoDovuto);
        // Row 007 receives contributoDovuto and acconto; each declared value may differ by at most
        // the number of rows 005/006 processed.
        inserisciCampo("RR00700700000001", acconto);
        if (Math.abs((double) L("RR00700600000001") - (double) contributoDovuto) > (double) tolleranzaSezII) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00700600000001",
                    S("RR00700600000001"), contributoDovuto);
        }
        if (Math.abs((double) L("RR00700700000001") - (double) acconto) > (double) tolleranzaSezII) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00700700000001",
                    S("RR00700700000001"), acconto);
        }
        /**************************** CALCOLI QUADRO ************************************/
        /***** sez. I ******/
        /*01*/
        comodo = (double) L("RR00700600000001") - (double) L("RR00700700000001") - (double) L("RR00800100000001") +
                (double) L("RR00900100000001");
        // The final balance is 007006 − 007007 − 008001 + 009001 of module 1, split into
        // RR01000100000001 (debito) and RR01100100000001 (credito) with a gap of 1 allowed. For
        // example, 5000 − 3000 − 2500 + 0 gives credito 500.
        if (comodo > 0.0D) {
            debito = comodo;
            credito = 0.0D;
        } else {
            debito = 0.0D;
            credito = Math.abs(comodo);
        }
        inserisciCampo("RR01000100000001", debito);
        inserisciCampo("RR01100100000001", credito);
        /*02*/
        if (Math.abs((double) L("RR01000100000001") - debito) > 1.0D) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR01000100000001",
                    S("RR01000100000001"), debito);
        }
        if (Math.abs((double) L("RR01100100000001") - credito) > 1.0D) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR01100100000001",
                    S("RR01100100000001"), credito);
        }
        /*03*/
        if (L("RR01000100000001") != 0L && L("RR01100100000001") != 0L) {
            // Both final result fields non-zero is blocking 4581.
            DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RR01000100000001", "", "");
        }

        /***** sez.II ******/
        /*01*/
        if (Costanti.ASSISTENZA) {
            // With Costanti.ASSISTENZA set, a declared RR01100300000001 between 1 and 10 gives
            // warning 4435.
            if (L("RR01100300000001") > 0L && L("RR01100300000001") < 11L) {
                DIA(Costanti.WARNING_CONTROLLI, "4435", "RR01100300000001",
                        S("RR01100300000001"));
            }
        }
        /*02*/
        if (L("RR01100100000001") + L("RR01100200000001") !=
                L("RR01100300000001") + L("RR01100400000001")) {
            // 011001 + 011002 must equal 011003 + 011004 exactly; credito 500 plus 011002 = 100
            // needs 600 split across 011003 and 011004.
            DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RR01100300000001", "", "");
        }

    }
}
