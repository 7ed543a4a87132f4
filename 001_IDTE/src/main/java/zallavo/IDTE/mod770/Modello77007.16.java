package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Each liquida method folds every check into its own rc through Util.aggRc and Diagnostici.DIA,
 * then returns it. Later checks therefore never stop earlier ones from being reported.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

    private String codFiscDichiarante = "";
    protected int codGravDatiIncoerenti;
    protected int codGravConferma;
    /**
     * Set only from outside these methods. Here it affects only the field code of diagnostic 6171.
     */
    boolean controlli = false;

    // liquida quadro SK
    private int liquidaSK(String modulo) {
        int rc = 0;
        String tipoComunicazione = "";
        int indriga;
        int contatorePercSK = 0;
        String quadro = "SK";
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        //(campo obbligatorio SK002001)
        tipoComunicazione = S(quadro + "002001" + modulo);
        rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));
        boolean esistePercipiente = false;
        // Any percipient row from 005 to 007 makes the communication type SK002001 mandatory.
        for (indriga = 5; indriga <= 7; indriga++) {
            riga = Util.formNum(3, indriga);
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                esistePercipiente = true;
                break;
            }
        }
        if (esistePercipiente) {
            if (!dich.esisteCampo(quadro + "002001" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6232", quadro + "002001" + modulo, "", "", "", "");
            }
        }
        boolean emittenteisA = false;
        if (tipoComunicazione.equals("A")) {
            emittenteisA = true;
        }
        // sezione dei dati dell'emittente
        String[] colsEmittente = {"001", "002", "003", "004", "005", "006", "007"};
        boolean esisteSezioneEmittente = false;
        if (dich.esisteAlmenoUnCampo(quadro, "003", colsEmittente, modulo)) {
            esisteSezioneEmittente = true; // esiste sezione dei dati dell'emittente
        }
        if (esisteSezioneEmittente) {
            if (!dich.esisteCampo(quadro + "003001" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6348", quadro + "003001" + modulo, "", "", "", "");
            } else {
                String CFemittente = S(quadro + "003001" + modulo);
                // The emitter's codice fiscale is checked only when column 004 is empty.
                if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                    if (!Util.controlloCF(CFemittente)) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "1013", quadro + "003001" + modulo, "", "", "", "");
                    }
                }
            }
            if (!dich.esisteCampo(quadro + "003003" + modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6348", quadro + "003003" + modulo, "", "", "", "");
            }
            if (dich.esisteCampo(quadro + "003002" + modulo)) {
                if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6177", quadro + "003004" + modulo, "", "", "", "");
                }
            }
            // campi dipendenti
            if (!dich.esisteCampo(quadro + "003004" + modulo)) {
                if (!dich.esisteCampo(quadro + "003005" + modulo) ||
                        !dich.esisteCampo(quadro + "003006" + modulo) ||
                        !dich.esisteCampo(quadro + "003007" + modulo)) {
                    // The controlli flag changes only the field code reported with 6171. When set,
                    // it names the whole row 003 with a blank column. Otherwise it names column
                    // 005.
                    if (controlli) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                "6171", quadro + "003   " + modulo, "", "", "", "");
                    } else {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                "6171", quadro + "003005" + modulo, "", "", "", "");
                    }
                }
            }
        } else {
            // With no emitter data, percipient rows are allowed only when the communication type
            // is A.
            if ((!emittenteisA) && esistePercipiente) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                        "6233", quadro + "003001" + modulo, "", "", "", "");
            }
        }
        // sezione dei dati relativi alla Banca di appoggio
        boolean codBICSWIFT = dich.esisteCampo(quadro, "004", "002", modulo);
        // Filling any bank column without the BIC/SWIFT code in column 002 raises 6106. When the
        // code is present, columns 004 and 005 become mandatory.
        if (!codBICSWIFT) {
            String[] colsBanca = {"001", "003", "004", "005"};
            if (dich.esisteAlmenoUnCampo(quadro, "004", colsBanca, modulo)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                        "6106", quadro + "004002" + modulo, "", "", "", "");
            }
        }

        if (codBICSWIFT) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, "004", "004", modulo, "", codGravDatiIncoerenti));
        }


        if (codBICSWIFT) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, "004", "005", modulo, "", codGravDatiIncoerenti));
        }
        // (Dati di calcolo-liquidazione) Operazioni con dati di riepilogo
        String codCampo = quadroRiga + "030" + modulo;
        for (indriga = 5; indriga <= 7; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = quadro + riga;
            // This is read before the row's existence is checked. After the loop, cfPerc keeps the
            // value read for row 007, and the row 008-009 diagnostics pass it on.
            cfPerc = S(quadroRiga + "001" + modulo);
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                contatorePercSK++;
                //liquida anagrafica percipiente
                rc = Util.aggRc(rc, liquidaAnaPerc(quadro, riga, modulo, cfPerc));
                // liquida rappresentante/i
                String[] colsRappr = {"013", "014", "015", "016", "017", "018", "019",
                        "020", "021", "022", "023"};
                if (dich.esisteAlmenoUnCampo(quadro, riga, colsRappr, modulo)) {
                    rc = Util.aggRc(rc, liquidaAnaRapr(quadro, riga, colsRappr, modulo, cfPerc));
                }
                int tipoRitenuta = I(quadroRiga + "026" + modulo);
                // campo 011 obbligatorio se il tipo ritenuta è 3
                if (tipoRitenuta == 3 && !dich.esisteCampo(quadroRiga + "011" + modulo)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6168",
                            quadroRiga + "011" + modulo, S(quadroRiga + "011" + modulo), "", "", cfPerc);
                }
                // esistenza di al più una sola quota
                int contaCampi = 0;
                String colonna = "";
                // At most one of the amount columns 031-034 may be filled. Two or more raise 6185
                // on column 031.
                for (int indCol = 31; indCol <= 34; indCol++) {
                    colonna = Util.formNum(3, indCol);
                    if (dich.esisteCampo(quadroRiga + colonna + modulo)) {
                        contaCampi++;
                    }
                }
                if (contaCampi > 1) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6185",
                            quadroRiga + "031" + modulo, "", "", "", cfPerc);
                }
                // confronta il campo 31 con azioni * dividendo unitario * percentuale - campo 40
                codCampo = quadroRiga + "031" + modulo;
                long dividendo = L(codCampo);
                long op1 = 0;
                boolean isComunicazC = tipoComunicazione.equals("C");
                double numAzioni = D(quadroRiga + "028" + modulo);
                double percContit = D(quadroRiga + "029" + modulo);
                double divUni = D(quadroRiga + "030" + modulo);
                // se il campo 29 è vuoto il controllo dev'essere fatto mediante il 100%
                double campo29 = (percContit == 0) ? 1 : percContit / 100;
                long campo40 = L(quadroRiga + "040" + modulo);
                // The cast truncates toward zero. Example: 1000 shares × 0.20 unit dividend × 0.5
                // share − 10 (field 040) = 90. A negative result raises 6362 and skips the 6314
                // comparison.
                op1 = (long) (numAzioni * divUni * campo29 - campo40);
                if (op1 < 0) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6362",
                            codCampo, S(codCampo), "", "", cfPerc);
                } else if (divUni != 0 && !isComunicazC) {
                    if (Util.isDiffMaggioreDi1(dividendo, op1)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6314",
                                codCampo, dividendo, op1, "", cfPerc);
                    }
                }
                long campo35 = L(quadroRiga + "035" + modulo);
                if (tipoRitenuta == 3) {
                    // se tipo ritenuta è uguale a 3 allora non va compilato campo Riep.Impon
                    if (dich.esisteCampo(quadroRiga + "035" + modulo)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6175",
                                quadroRiga + "035" + modulo, S(quadroRiga + "035" + modulo), "", "", cfPerc);
                    }
                } else {
                    // The first present column among 031, 032, 033 and 034, in that order, is the
                    // reference amount. If none is present it stays 0.
                    long campoRiferimento = 0;
                    if (dich.esisteCampo(quadroRiga + "031" + modulo)) {
                        campoRiferimento = L(quadroRiga + "031" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "032" + modulo)) {
                        campoRiferimento = L(quadroRiga + "032" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "033" + modulo)) {
                        campoRiferimento = L(quadroRiga + "033" + modulo);
                    } else if (dich.esisteCampo(quadroRiga + "034" + modulo)) {
                        campoRiferimento = L(quadroRiga + "034" + modulo);
                    }
                    long campo39 = L(quadroRiga + "039" + modulo);
                    long op2 = 0;
                    // Field 035 is checked only when it is positive. If 031-034 minus field 039
                    // goes negative, 6361 is raised instead of the 6313 comparison.
                    if (campo35 > 0) {
                        op2 = campoRiferimento - campo39;
                        if (op2 < 0) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6361",
                                    quadroRiga + "039" + modulo, campo39, "", "", cfPerc);
                        } else if (Util.isDiffMaggioreDi1(campo35, op2)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6313",
                                    quadroRiga + "035" + modulo, campo35, op2, "", cfPerc);
                        }
                    }
                }
                if (dich.esistenzaTuttiCampi(quadro, riga, new String[]{"037", "038"}, modulo, true)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                            "6021", quadroRiga + "037" + modulo, "", "", "", cfPerc);
                }
                long campo37 = L(quadroRiga + "037" + modulo);
                //controllo il 37 se il 35 è maggiore di 0
                if (campo35 > 0) {
                    long baseImponibile = 0;
                    if (tipoRitenuta == 1) {
                        // For ritenuta type 1 the base is 40% of field 035, using integer
                        // division: 1001 gives 400. Type 2 uses all of 035. Any other type leaves
                        // the base at 0, so the expected field 037 is 0.
                        baseImponibile = campo35 * 40 / 100;
                    }
                    if (tipoRitenuta == 2) {
                        baseImponibile = campo35;
                    }
                    double campo36 = D(quadroRiga + "036" + modulo);
                    long op = 0;
                    // Example: base 400 with rate 26 in field 036 gives 104. The check is skipped
                    // when field 037 is zero.
                    op = (long) (baseImponibile * campo36 / 100);
                    if (campo37 != 0) {
                        if (Util.isDiffMaggioreDi1(campo37, op)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                    quadroRiga + "037" + modulo, campo37, op, "", cfPerc);
                        }
                    }
                }
                long campo38 = L(quadroRiga + "038" + modulo);
                // controllo il valore della ritenuta per la comunicazione C
                if (isComunicazC) {
                    if (campo38 != 0) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6020",
                                quadroRiga + "038" + modulo, "", "", "", cfPerc);
                    }
                }
                long campo39 = L(quadroRiga + "039" + modulo);
                // Field 039 may exceed field 035 by at most 1.
                if (campo39 > campo35 + 1) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6315",
                            quadroRiga + "039" + modulo, campo39, "", "", cfPerc);
                }
            }
        }
        // righe 008-009: colonne 001-003 obbligatorie se la riga è presente
        String col = "";
        for (indriga = 8; indriga <= 9; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = quadro + riga;
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                for (int indcol = 1; indcol <= 3; indcol++) {
                    col = Util.formNum(3, indcol);
                    rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col, modulo, "", codGravDatiIncoerenti));
                }
            }
            // This runs even when esisteQuadroRigaModello reports the row absent. Column 005 is
            // accepted only when column 004 is negative.
            if (dich.esisteCampo(quadro, riga, "005", modulo)) {
                if (L(quadroRiga + "004" + modulo) >= 0) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6235",
                            quadroRiga + "005" + modulo, S(quadroRiga + "005" + modulo), "", "", cfPerc);
                }
            }
        }
        // This counts only SK rows 005-007 that are present.
        varGlob.addizionaImporto("totRighiSK", contatorePercSK);
        return rc;
    }

    // metodi per validazione quadro sl
    private int liquidaSL(String modulo) {

        int rc = 0;
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        String codCampo = ""; // codice del campo che genera l'errore
        int contatorePercSL = 0;

        rc = Util.aggRc(rc, confrontaCF("SL", modulo, "", "001001"));

        // SL percipient rows run from 002 to 011. Each present row is counted into totRighiSL.
        for (int indRiga = 2; indRiga <= 11; indRiga++) {
            riga = Util.formNum(3, indRiga);
            quadroRiga = "SL" + riga;
            cfPerc = S(quadroRiga + "001" + modulo);
            if (dich.esisteQuadroRigaModello("SL", riga, modulo)) {
                contatorePercSL++;
                // liquida anagrafica percipiente
                rc = Util.aggRc(rc, liquidaAnaPerc("SL", riga, modulo, cfPerc));
                double aliquota = D(quadroRiga + "015" + modulo);
                // Only 0 and 12.5 are accepted. The expected amount below is still computed with
                // whatever rate was entered.
                if (aliquota != 0 && aliquota != 12.5) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            quadroRiga + "015" + modulo, "", "", "", cfPerc);
                }
                long comp = L(quadroRiga + "014" + modulo);
                long op = 0;
                // Truncated toward zero: 999 × 12.5 / 100 = 124.875 gives 124. Field 016 may
                // differ from this by at most 1.
                op = (long) (comp * aliquota / 100);
                codCampo = quadroRiga + "016" + modulo;
                long valCampo16 = L(codCampo);
                if (Util.isDiffMaggioreDi1(valCampo16, op)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codCampo, valCampo16,
                            op, "", cfPerc);
                }
            }
        }
        varGlob.addizionaImporto("totRighiSL", contatorePercSL);
        return rc;
    }

    private int liquidaSM(String modulo) {
        int rc = 0;
        String quadro = "SM";
        String quadroRiga = "";
        rc = Util.aggRc(rc, confrontaCF("SM", modulo, "", "001001"));
        // SM rows run from 002 to 025, and no row total is recorded for this quadro.
        for (int indrow = 2; indrow <= 25; indrow++) {
            String riga = Util.formNum(3, indrow);
            quadroRiga = "SM" + riga;
            if (dich.esisteQuadroRigaModello("SM", riga, modulo)) {
                // aliquota ammessa: 0 oppure 12,5 %
                double daliquoteprov = D(quadroRiga + "003" + modulo);
                if (daliquoteprov != 0 && daliquoteprov != 12.5) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            quadroRiga + "003" + modulo, "", "", "", "");
                }
                long comp = L(quadroRiga + "002" + modulo);
                // Example: 2000 × 12.5 / 100 = 250. Field 004 may differ from this by at most 1.
                long op = (long) (comp * daliquoteprov / 100);
                String codCampo = quadroRiga + "004" + modulo;
                long valCampo4 = L(codCampo);
                if (Util.isDiffMaggioreDi1(valCampo4, op)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codCampo, valCampo4,
                            op, "", "");
                }
            }
        }
        return rc;
    }
}
