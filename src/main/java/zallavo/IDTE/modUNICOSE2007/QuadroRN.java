/*
 * Fills in and checks the RN section figures of the return. Each computed code is derived from
 * totals in other sections, passed to inserisciCampo, then compared with L of the same code, and
 * DIA is called with a severity and a diagnostic code when they differ. Codes are two letters, a
 * three-digit row, a three-digit column and an eight-digit module, so "RN"+"00100"+"1"+mod1 equals
 * "RN001001"+"00000001". liquidaComponente runs the rows in a fixed order because later rows read
 * earlier results, and with Costanti.ASSISTENZA set it first runs liquidaRNAzzera and
 * liquidaCoerenzaQuadri. Work is also handed to QuadroCE, QuadroRM, SezioneOperativita,
 * RicercaCanoniConvenzionali and SezioneControlloPerditeRS3RS9, each built on the shared doc and
 * run with liquida.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2007.SezioneOperativita;
import zallavo.IDTE.modUNICOPF2007.AltreCostanti;

public class QuadroRN extends Quadro {


    /**
     * Computes RN024001 after running the CE section; it must run after RN013 through RN021 are
     * written, since it reads them as inputs to QuadroCE.
     */
    private void liquidaCreditiEsteri() {
        double comodo = 0;
        String nMod = "";
        String codice = "";

        // campo RN024
        long complessivo = L("RN01600100000001") +
                           L("RN01500100000001") +
                           L("RN01300100000001");

        long impostaLorda = L("RN01900100000001");

        long impostaNetta = L("RN02100100000001");
        // A negative net tax is passed to QuadroCE as 0, so for example -150 becomes 0.
        if (impostaNetta < 0) {
            impostaNetta = 0;
        }

        Quadro q = new QuadroCE(doc, "CE", "UNI07_SezioneRedditiEsteri_CE",
                                complessivo, impostaLorda, impostaNetta,
                                AltreCostanti.aliquote,
                                "UNI07_SezioneRedditiEsteri_CE_comma6", true);
        q.liquida();

        // numMaxMod is reassigned here and not declared locally, unlike the local of the same name
        // in liquidaCreditiImpresa.
        numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            nMod = Util.formNum(8, indmod);
            // For each RS module, adds columns 011 and 012 of rows 052 to 055, so eight values per
            // module; nRiga is the three-digit row built by Util.formNum.
            for (int i = 52; i <= 55; i++) {
                String nRiga = Util.formNum(3, i);
                comodo += L("RS" + nRiga + "011" + nMod);
                comodo += L("RS" + nRiga + "012" + nMod);
            }
        }

        numMaxMod = doc.dich.maxModuliDaQuadro("RH");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            nMod = Util.formNum(8, indmod);
            // comodo keeps growing across both loops, so the RH rows 005 and 006, column 011, of
            // every RH module are added to the RS total.
            comodo = comodo + L("RH005011" + nMod)
                     + L("RH006011" + nMod);
        }
        codice = "RN02400100000001";
        comodo += L("CE02600100000001");
        inserisciCampo(codice, comodo);
        // The diagnostic fires only when the stored value still differs from the computed sum.
        if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);

    }

    /**
     * Builds the RN rows in order: income lines RN001 to RN011 from the other sections, then the
     * totals, taxes, credits and the final debt or credit in RN033 and RN034. Each step reads rows
     * written by the steps before it, so moving a block can make it read a stale value.
     */
    protected void liquidaComponente() {
        double comodo = 0;
        String mod1 = "00000001";
        String codice = "";
        String nMod = "";
        String modulo = "";
        String quadro = "RN";
        String codErr = "";

        int numMaxModRS = doc.dich.maxModuliDaQuadro("RS");
        int rc = 0;

        // In assistance mode the computed RN rows first get 0.0 through liquidaRNAzzera, then the
        // cross-section checks run before any RN row is rebuilt.
        if (Costanti.ASSISTENZA) {
          liquidaRNAzzera();
          liquidaCoerenzaQuadri();
        }

        codice = "RN" + "00100" + "1" + mod1;
        // RN001001 adds RA row 052 columns 009 and 010; all codes here are split as row, column,
        // module.
        comodo = L("RA05200" + "9" + mod1) +
        L("RA05201" + "0" + mod1);

        inserisciCampo(codice, comodo);

        // Every row from RN001 to RN011 is followed by this same check, with code 1017 at
        // BLOCCANTE_NO_BP.
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00200" + "1" + mod1;
        comodo = L("RB03500" + "9" + mod1);

        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00300" + "1" + mod1;
        comodo = L("RC00900" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00400" + "1" + mod1;
        comodo = L("RD01500" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00500" + "1" + mod1;
        comodo = L("RE02300" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        // The taxpayer counts as not operativo only when RS05000500000001 is positive and
        // RS05100300000001 is zero; the same test is repeated in liquidaCoerenzaQuadri.
        boolean operativo = true;
        if (L("RS05000500000001") > 0 && L("RS05100300000001") == 0) {
            operativo = false;
        }

        codice = "RN" + "00600" + "1" + mod1;
        comodo = L("RF05200" + "1" + mod1);
        // For a non-operativo filer with an RF section, RN006 is rebuilt from RS05100200000001
        // when RF050001 is below it. Example: RS051002 = 10000, RF051002 = 4000, RF051001 = 1500
        // gives 10000 - (4000 - 1500) = 7500; otherwise RF052001 is kept.
        if (!operativo && doc.dich.esisteQuadro("RF")) {
          /*se l'ammontare complessivo delle perdite è maggiore del reddito totale il CF è uguale
          alle perdite utilizzate sino al se stesso periodo d'imposta.*/
          if(L("RF05000100000001") < L("RS05100200000001"))
            comodo = L("RS05100200000001") - (L("RF05100200000001") - L("RF05100100000001"));
          else
            comodo = L("RF05200" + "1" + mod1);
        }
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00700" + "1" + mod1;
        comodo = L("RG02800" + "1" + mod1);
        // Same rule as the RF block, using RG rows 026, 027 and 028 in place of RF rows 050, 051
        // and 052.
        if (!operativo && doc.dich.esisteQuadro("RG")) {
          /*se l'ammontare complessivo delle perdite è maggiore del reddito totale il CF è uguale
          alle perdite utilizzate sino al se stesso periodo d'imposta.*/
          if(L("RG02600100000001") < L("RS05100200000001"))
            comodo = L("RS05100200000001") - (L("RG02700200000001") - L("RG02700100000001"));
          else
            comodo = L("RG02800" + "1" + mod1);
        }
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00800" + "1" + mod1;
        comodo = L("RH01500" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "00900" + "1" + mod1;
        comodo = L("RL00300" + "2" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "01000" + "1" + mod1;
        comodo = L("RL02000" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "01100" + "1" + mod1;
        // RN011001 adds RT rows 016 and 022, column 001.
        comodo = L("RT01600" + "1" + mod1) +
                 L("RT02200" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);
        }

        codice = "RN" + "01300" + "1" + mod1;
        // RN013 column 001 is not computed here; the sum of RN001 to RN012 serves as a base to
        // check it. RN012001 is read but never written by this class.
        comodo = L("RN00100" + "1" + mod1) +
                 L("RN00200" + "1" + mod1) +
                 L("RN00300" + "1" + mod1) +
                 L("RN00400" + "1" + mod1) +
                 L("RN00500" + "1" + mod1) +
                 L("RN00600" + "1" + mod1) +
                 L("RN00700" + "1" + mod1) +
                 L("RN00800" + "1" + mod1) +
                 L("RN00900" + "1" + mod1) +
                 L("RN01000" + "1" + mod1) +
                 L("RN01100" + "1" + mod1) +
                 L("RN01200" + "1" + mod1);
        // A positive RN013001 against a zero or negative total gets a confirmation with code 1300.
        if (L(codice) > 0 && comodo <= 0) {
            DIA(Costanti.CONFERMA, "1300", codice, S(codice), 0.0);
        }
        // The allowed RN013001 is 10% of the total, rounded, and never below 0. Example: total
        // 50000 gives 5000; RN013001 = 6000 triggers DIA at level 4, while 80000 is above 70000
        // and gets the warning with 70000 instead.
        double limite = Math.round(comodo * 0.10);

        if (limite < 0) {
            limite = 0;
        }
        if (L(codice) > 70000) {
            DIA(Costanti.WARNING_CONTROLLI, "1027", codice, S(codice), 70000L);
        } else {
            if (L(codice) > limite) {
                DIA(4, "1027", codice, S(codice), limite);
            }
        }

        codice = "RN" + "01300" + "2" + mod1;
        // RN013002 is the total minus RN013001, floored at 0. Example: 50000 - 5000 = 45000. When
        // the total is zero or negative it is written unchanged, so it can be negative.
        if (comodo > 0) {
            comodo -= L("RN013" + "001" + mod1);
            if (comodo < 0) {
                comodo = 0;
            }
        }
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
        }

        codice = "RN" + "01500" + "1" + mod1;
        // RN015001 is max(0, RN013002 + RN014001) capped by RS028001. Example: 8000 + 500 = 8500
        // with RS028001 = 3000 gives 3000.
        comodo = L("RN01300" + "2" + mod1) +
                 L("RN01400" + "1" + mod1);
        if (comodo < 0) {
            comodo = 0;
        }
        comodo = Math.min(comodo, L("RS028" + "001" + mod1));
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }

        codice = "RN" + "01600" + "1" + mod1;
        // RN016001 is whatever RN015 did not absorb: 8500 - 3000 = 5500 in the example above.
        comodo = L("RN01300" + "2" + mod1) +
                 L("RN01400" + "1" + mod1) -
                 L("RN01500" + "1" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }

        codice = "RN" + "01700" + "1" + mod1;
        // RN017001 is RN016001 minus RN018001, floored at 0. Example: 5500 - 1500 = 4000.
        comodo = L("RN01600" + "1" + mod1) -
                 D("RN018" + "001" + mod1);
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);
        // When RN016001 is zero or negative, both RN018 columns are cleared, after RN017001 has
        // already been written.
        if (D("RN016" + "001" + mod1) <= 0) {
          inserisciCampo("RN018" + "001" + mod1, 0.0);
          inserisciCampo("RN018" + "002" + mod1, 0.0);
        }
        {
            // The diagnostic code depends on the mode: 5282 normally, 5283 in assistance mode.
            String rcappo = "5282";
            if (Costanti.ASSISTENZA) {
                rcappo = "5283";
            }

            // RN017001 plus RN018001 must equal RN016001, as the rows above make them when no
            // floor applied.
            comodo = D("RN017" + "001" + mod1) + D("RN018" + "001" + mod1);
            if (L("RN016" + "001" + mod1) != comodo) {
                DIA(Costanti.CONFERMA, rcappo, "RN016" + "001" + mod1, S("RN016" + "001" + mod1), "");
            }
        }

        codice = "RN" + "01700" + "2" + mod1;
        // RN017002 is 33% of RN017001, rounded, with a tolerance of 1 on the check. Example: 4000
        // gives 1320.
        comodo = Math.round(D("RN017" + "001" + mod1) * 0.33);
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
        }

        // RN018001 and RN018002 must both be present or both absent; each missing one is flagged
        // with code 1016.
        if (L("RN018001" + mod1) == 0 && D("RN018002" + mod1) != 0) {
            DIA(Costanti.CONFERMA, "1016", "RN018001" + mod1, "", "");
        }

        if (D("RN018002" + mod1) == 0 && L("RN018001" + mod1) != 0) {
            DIA(Costanti.CONFERMA, "1016", "RN018002" + mod1, "", "");
        }

        codice = "RN018003" + mod1;
        // RN018003 applies RN018002 as a percentage of RN018001. Example: 2000 at 12.5 gives
        // round(2000 * 0.125) = 250, checked with a tolerance of 1.
        comodo = Math.round(D("RN018001" + mod1) * (D("RN018002" + mod1) / 100));
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, S(codice), comodo);
        }

        codice = "RN" + "01900" + "1" + mod1;
        // Gross tax RN019001 is RN017002 plus RN018003, for example 1320 + 250 = 1570.
        comodo = L("RN017" + "002" + mod1) +
                 L("RN018003" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }

        double totImposta = L("RN019" + "001" + mod1);

        codice = "RN" + "02000" + "1" + mod1;
        // RN020001 is only checked, not written: it may not exceed 30% of RN019001, for example
        // round(1570 * 0.30) = 471.
        comodo = Math.round(totImposta * 0.30);
        if (L(codice) > comodo) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), comodo);
        }

        codice = "RN" + "02000" + "2" + mod1;
        // RN020002 adds 19% of RS038001, rounded, to RN020001, never above RN019001. Example: 400
        // + round(1000 * 0.19) = 590, capped at 1570. Only a stored value larger than this by more
        // than 1 is flagged.
        comodo = Math.min(totImposta,
                L("RN020" + "001" + mod1) +
                Math.round(L("RS038" + "001" + mod1) * 0.19));
        inserisciCampo(codice, comodo);
        if (L(codice) - comodo>1) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }

        codice = "RN" + "02100" + "1" + mod1;
        // Net tax RN021001 is RN019001 minus RN020002, floored at 0. Example: 1570 - 590 = 980.
        comodo = L("RN019" + "001" + mod1) -
                 L("RN020" + "002" + mod1);
        if (comodo < 0) {
            comodo = 0;
        }

        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
        }

        // Runs here because it reads RN013 to RN021 and writes RN024001, which RN027001 below adds
        // up.
        liquidaCreditiEsteri();

        // QuadroRM runs before the RN026 checks that follow.
        Quadro quadroRM = new QuadroRM(doc, "RM");
        quadroRM.liquida();

        codice = "RN" + "02600" + "2" + mod1;
        // RN026002 must be at least RN026001 (code 1401) and at least the sum of the RE, RH, RL,
        // RN and RT amounts below (code 5266). Both checks only report; RN026002 is not
        // overwritten.
        if (L(codice) < L("RN026" + "001" + mod1)) {
            DIA(Costanti.CONFERMA, "1401", codice, S(codice), L("RN026" +
                    "001" + mod1));
        }

        codice = "RN" + "02600" + "2" + mod1;
        comodo =
                L("RE02400" + "1" + mod1) +
                L("RH01600" + "1" + mod1) +
                L("RL00300" + "3" + mod1) +
                L("RL02100" + "1" + mod1) +
                L("RN02600" + "1" + mod1) +
                L("RT02700" + "1" + mod1);


        if (L(codice) < comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5266", codice, S(codice),
                comodo);
        }

        codice = "RN" + "02700" + "1" + mod1;
        // RN027001 adds RN023, RN024 and RN025 in column 001 and RN026 in column 002.
        comodo =
                L("RN023" + "001" + mod1) +
                L("RN024" + "001" + mod1) +
                L("RN025" + "001" + mod1) +
                L("RN026" + "002" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
        }

        codice = "RN" + "02800" + "1" + mod1;
        // RN028001 is RN021001 + RN022001 - RN027001 with no floor, so it can be negative;
        // liquidaCreditiImpresa relies on this sign.
        comodo =
                L("RN021" + "001" + mod1) +
                L("RN022" + "001" + mod1) -
                L("RN027" + "001" + mod1);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
        }
        // Must follow RN028001, which it compares the business credits against.
        liquidaCreditiImpresa();

        codice = "RN" + "03200" + "2" + mod1;
        if (L(codice) < L("RH021" + "001" + mod1)) {
            DIA(Costanti.CONFERMA, "5275", codice, S(codice), S("RH021" +
                    "001" + mod1));
        }

        codice = "RN" + "03200" + "3" + mod1;
        comodo = 0;
        // The expected RN032003 is RS056004 only when RS056002 equals 1, otherwise 0.
        if (L("RS056" + "002" + mod1) == 1) {
            comodo = L("RS056" + "004" + mod1);
        }
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "5274", codice, S(codice), S("RS056" +
                    "004" + mod1));
        }

        codice = "RN" + "03200" + "4" + mod1;
        // RN032004 is max(0, RN032001 + RN032002 - RN032003).
        comodo =
                Math.max(0, L("RN032" + "001" + mod1) +
                         L("RN032" + "002" + mod1) -
                         L("RN032" + "003" + mod1));
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }

        double debito = 0.0;
        double credito = 0.0;
        double eccedenze = 0.0;

        // Balance = RN028 - RN029 - RN030 + RN031 - RN032004. A positive balance is first reduced
        // by up to RN033001, which becomes eccedenze, and the rest is the debt. Example: balance
        // 1000 with RN033001 = 300 gives eccedenze 300 and debito 700. A balance of -400 gives
        // credito 400, and exactly 0 gives 0 for both.
        comodo = L("RN028" + "001" + mod1) -
                 L("RN029" + "001" + mod1) -
                 L("RN030" + "001" + mod1) +
                 L("RN031" + "001" + mod1) -
                 L("RN032" + "004" + mod1);
        if (comodo > 0) {
            eccedenze = Math.min(comodo, L("RN033" + "001" + mod1));
            comodo -= eccedenze;

            if (comodo < 0) {
                comodo = 0;
            }

            debito = comodo;
            credito = 0.0;
        }
        else {
            credito = Math.abs(comodo);
            debito = 0.0;
        }

        codice = "RN" + "03300" + "2" + mod1;
        inserisciCampo(codice, debito);
        if (L(codice) != debito) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), debito);
        }
        codice = "RN" + "03400" + "1" + mod1;
        inserisciCampo(codice, credito);
        if (L(codice) != credito) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), credito);
        }

        // RN033001 gets the amount actually used, so its check flags only a stored value above
        // eccedenze.
        codice = "RN" + "03300" + "1" + mod1;
        inserisciCampo(codice, eccedenze);
        if (L(codice) > eccedenze) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), eccedenze);
        }

        // In assistance mode, RN032001 plus RN033001 must match RK019001.
        if (Costanti.ASSISTENZA) {
            comodo = L("RN032" + "001" + mod1) +
                     L("RN033" + "001" + mod1);
            if (L("RK019" + "001" + mod1) != comodo) {
                DIA(4, "5301",
                    "RN032" + "001" + mod1, "", L("RK019" + "001" + mod1));
            }
        }
        // RN035001 may be positive only when RN034001 is nonzero, and then may not exceed it.
        if (L("RN034" + "001" + mod1) == 0) {
            if (L("RN035" + "001" + mod1) > 0) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5284",
                    "RN035" + "001" + mod1,
                    S("RN035" + "001" + mod1), "");
            }
        }
        else {
            if (L("RN035" + "001" + mod1) > L("RN034" + "001" + mod1)) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5285",
                    "RN035" + "001" + mod1,
                    S("RN035" + "001" + mod1), S("RN034" + "001" + mod1));
            }
        }

        String dgnAppo = "5286";
        if (Costanti.ASSISTENZA) {
            dgnAppo = "5287";
        }

        // RN035001 must equal RK001001; the code is 5286, or 5287 in assistance mode.
        if (L("RN035" + "001" + mod1) != L("RK001" + "001" + mod1)) {
            DIA(Costanti.BLOCCANTE_NO_BP, dgnAppo, "RN035" + "001" +
                mod1, S("RN035" + "001" + mod1), S("RK001" + "001" +
                mod1));
        }

        codice = "RN" + "03600" + "1" + mod1;
        // RN036001 may not exceed max(0, RN034001 - RN035001); over that it gets code 5288,
        // otherwise it must equal RQ005001 under 5289 or 5290.
        comodo =
                Math.max(0, L("RN034" + "001" + mod1) -
                         L("RN035" + "001" + mod1));
        dgnAppo = "5289";
        if (Costanti.ASSISTENZA) {
            dgnAppo = "5290";
        }
        if (L("RN036" + "001" + mod1) > comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5288",
                "RN036" + "001" + mod1, S("RN036" + "001" + mod1), comodo);
        }
        else {
            if (L("RN036" + "001" + mod1) != L("RQ005" + "001" + mod1)) {
                DIA(Costanti.BLOCCANTE_NO_BP, dgnAppo, "RN036" + "001" +
                    mod1, S("RN036" + "001" + mod1), "");
            }
        }

        // RN037001 is what is left of RN034001 after RN035001 and RN036001, floored at 0. Example:
        // 1000 - 300 - 200 = 500.
        comodo = Math.max(0, L("RN034" + "001" + mod1) -
                          L("RN035" + "001" + mod1) -
                          L("RN036" + "001" + mod1));
        inserisciCampo(quadro + "037" + "001" + mod1, comodo);
        if (L("RN037001" + mod1) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RN037001" + mod1,
                S("RN037001" + mod1), comodo);
        }

        codice = "RN" + "03800" + "4" + mod1;
        // RN038004 is max(0, RN038001 + RN038002 - RN038003).
        comodo = L("RN038" + "001" + mod1) +
                 L("RN038" + "002" + mod1) -
                 L("RN038" + "003" + mod1);
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }
    }

    /**
     * Adds up business credits from every RU module, writes the total to RN029001 and checks it
     * against the IRES figure in RN028001. The usable credit is max(0, min(RN028001, total)); for
     * example, RN028001 = 5000 and total 7000 give 5000.
     */
    protected void liquidaCreditiImpresa() {
        double credito = 0;
        String diagnostico5267 = "5267";
        String diagnostico5268 = "5268";
        
        // The first two diagnostic codes are 5267 and 5268 in assistance mode and 5269 and 5270
        // otherwise.
        if (!Costanti.ASSISTENZA) {
            diagnostico5267 = "5269"; 
            diagnostico5268  ="5270";
        }

        // somma dei crediti d'impresa di tutti i moduli RU
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            // Nine values per module: RU row 078 columns 001 to 005, and column 003 of rows 087,
            // 112 and 117, plus row 125 column 001.
            credito = credito +
                      D("RU" + "078001" + mioModello)+
                      D("RU" + "078002" + mioModello)+
                      D("RU" + "078003" + mioModello)+
                      D("RU" + "078004" + mioModello)+
                      D("RU" + "078005" + mioModello)+
                      D("RU" + "087003" + mioModello)+
                      D("RU" + "112003" + mioModello)+
                      D("RU" + "117003" + mioModello)+
                      D("RU" + "125001" + mioModello);
        }
        String codice = "RN02900100000001";
        // Holds only row, column and module, so "RN" + IRES forms the code RN02800100000001.
        String IRES = "02800100000001";


        double creditoDisponibile = 0;


        // The full total is written, so if it exceeds the usable credit the 5272 check below
        // fires.
        inserisciCampo(codice, credito);
        if (D("RN" + IRES) >= 0 &&
            D(codice) > D("RN" + IRES)) {
            // codice.substring(0, 8) passes "RN029001", the section, row and column without the
            // module part.
            DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5267, codice.substring(0, 8),
                S(codice), L("RN" + IRES));
        }
        // With a negative RN028001, any positive credit is reported twice: once for the stored
        // field and once, as 5271, for the computed total.
        if (D("RN" + IRES) < 0 &&
            D(codice) > 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5268, codice.substring(0, 8),
                S(codice), 0L);
        }

        if (D("RN" + IRES) < 0 &&
                credito > 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5271", codice.substring(0, 8), Util.format(credito), 0L);
        }
        // A negative RN028001 yields a usable credit of 0 through the floor below.
        creditoDisponibile = Math.min(D("RN" + IRES), credito);
        if (creditoDisponibile < 0) {
            creditoDisponibile = 0;
        }
        if (D(codice) != creditoDisponibile) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5272", codice.substring(0, 8), S(codice),
                creditoDisponibile);
        }
    }

/**
 * Azzera i campi calcolati del quadro RN.
 */
public void liquidaRNAzzera(){
     // Covers the RN rows that liquidaComponente computes with inserisciCampo; user-entered rows
     // such as RN013001 and RN020001 are not in the list.
     inserisciCampo("RN00100100000001",0.0);
     inserisciCampo("RN00200100000001",0.0);
     inserisciCampo("RN00300100000001",0.0);
     inserisciCampo("RN00400100000001",0.0);
     inserisciCampo("RN00500100000001",0.0);
     inserisciCampo("RN00600100000001",0.0);
     inserisciCampo("RN00700100000001",0.0);
     inserisciCampo("RN00800100000001",0.0);
     inserisciCampo("RN00900100000001",0.0);
     inserisciCampo("RN01000100000001",0.0);
     inserisciCampo("RN01100100000001",0.0);
     inserisciCampo("RN01300200000001",0.0);
     inserisciCampo("RN01500100000001",0.0);
     inserisciCampo("RN01700100000001",0.0);
     inserisciCampo("RN01700200000001",0.0);
     inserisciCampo("RN01800300000001",0.0);
     inserisciCampo("RN01900100000001",0.0);
     inserisciCampo("RN02000200000001",0.0);
     inserisciCampo("RN02100100000001",0.0);
     inserisciCampo("RN02400100000001",0.0);
     inserisciCampo("RN02700100000001",0.0);
     inserisciCampo("RN02800100000001",0.0);
     inserisciCampo("RN02900100000001",0.0);
     inserisciCampo("RN03200400000001",0.0);
     inserisciCampo("RN03300200000001",0.0);
     inserisciCampo("RN03400100000001",0.0);
     inserisciCampo("RN03700100000001",0.0);
     inserisciCampo("RN03800400000001",0.0);
}

/**
 * Controlli di coerenza fra i quadri. */
public void liquidaCoerenzaQuadri(){
    // Compares RS, RF, RG, RD, EC, RU, RQ and RB values with one another and runs the operativity,
    // conventional-rent and loss sections; it writes RN rows only through those sections.
    String mod1 = "00000001";
    String quadro = "RN";
    String nMod = "";
    String nRiga= "";
    long comodo = 0;

    double mioRF0501 = 0;
    double mioRF0601 = 0;
    double mioRF2801 = 0;
    double mioRF2901 = 0;

    long mioRG0601 = 0;
    long mioRG0701 = 0;

    int numMaxModRS = doc.dich.maxModuliDaQuadro("RS");
    int numMaxModRU = doc.dich.maxModuliDaQuadro("RU");
    int numMaxModRB = doc.dich.maxModuliDaQuadro("RB");

    // Each RS module is counted for RG or RF by its RS001001 value; modules with any other value
    // are skipped.
    for (int indmod = 1; indmod <= numMaxModRS; indmod++) {
        nMod = Util.formNum(8, indmod);

        if(S("RS001" + "001" + nMod).equals("RG")){
          mioRG0601 += L("RS014" + "001" + nMod);
          mioRG0701 += L("RS016" + "001" + nMod);
        }

        if(S("RS001" + "001" + nMod).equals("RF")){
          mioRF0501 += L("RS015" + "001" + nMod);
          mioRF0601 += L("RS017" + "001" + nMod);

          // For RF, rows 014 and 016 go to the row 028 and 029 totals, while for RG the same rows
          // go to rows 006 and 007.
          mioRF2801 += L("RS014" + "001" + nMod);
          mioRF2901 += L("RS016" + "001" + nMod);

        }
    }//for

    // RG06 and RG07, and RF05 and RF06, need only be no lower than the RS totals; RF28 and RF29
    // must match them exactly.
    if(L("RG00600100000001") <mioRG0601)
        DIA(Costanti.CONFERMA, "5262", "RG00600100000001", S("RG00600100000001"), mioRG0601);
    if(L("RG00700100000001") <mioRG0701)
        DIA(Costanti.CONFERMA, "5262", "RG00700100000001", S("RG00700100000001"), mioRG0701);

    if(L("RF00500100000001") <mioRF0501)
        DIA(Costanti.CONFERMA, "5263", "RF00500100000001", S("RF00500100000001"), mioRF0501);


    if(L("RF00600100000001") <mioRF0601)
        DIA(Costanti.CONFERMA, "5263", "RF00600100000001", S("RF00600100000001"), mioRF0601);

    if( L("RF02800100000001")!= mioRF2801)
        DIA(Costanti.CONFERMA, "5263", "RF02800100000001", S("RF02800100000001"), mioRF2801);

    if( L("RF02900100000001")!= mioRF2901)
        DIA(Costanti.CONFERMA, "5263", "RF02900100000001", S("RF02900100000001"), mioRF2901);

    // Only module 1 of RS is tested here: its section letter chooses which of RD013001, RF043001
    // or RG021002 must equal RS061003.
    if(S("RS00100100000001").equals("RD") &&
                        L("RD013"+ "001" + mod1) != L("RS061"+ "003" + mod1))
        DIA(16, "5260", "RD013" + "001" + mod1, S("RD013" + "001" + mod1),"");

    if(S("RS00100100000001").equals("RF") &&
        L("RF043"+ "001" + mod1) != L("RS061"+ "003" + mod1))
        DIA(16, "5263", "RF043" + "001" + mod1, S("RF043" + "001" + mod1),"");
    if(S("RS00100100000001").equals("RG") &&
        L("RG021"+ "002" + mod1) != L("RS061"+ "003" + mod1))
        DIA(16, "5260", "RG021" + "002" + mod1, S("RG021" + "002" + mod1),"");
    // Rows RS043 to RS051 of module 1 decide the path. If any is present, SezioneOperativita runs;
    // otherwise a B65 value from 30 to 44 together with an RF or RG section gets code 5562.
    if(doc.dich.esisteQuadroRigaModello("RS043"+ mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS044"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS045"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS046"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS047"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS048"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS049"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS050"+mod1) ||
                     doc.dich.esisteQuadroRigaModello("RS051"+mod1)){
    Sezione sezione = new SezioneOperativita(doc, "RS", "U61",false);
    sezione.liquida();
    }else{
    if(I("B65")>29 && I("B65")<45 && (doc.dich.esisteQuadro("RF") ||
    doc.dich.esisteQuadro("RG")))
        DIA(Costanti.BLOCCANTE_NO_BP, "5562", "RS" + mod1, "", "");
    }


    boolean operativo = true;
    if (L("RS05000500000001") > 0 && L("RS05100300000001") == 0) {
      operativo = false;
    }
    //segnala in col1 il residuo di perdite riportabili successivamente
    if(!operativo && doc.dich.esisteQuadro("RF")){
      // For a non-operativo filer, RF051001 may not exceed the losses left after income. Example:
      // RF050001 = 12000 and RS051002 = 10000 leave 2000, so RF051001 = 2500 is flagged. The check
      // applies only when the losses exceed RS051002.
      comodo = L("RF05000100000001") - L("RS05100200000001");
      if( L("RF05100100000001") >comodo && L("RF05000100000001") > L("RS05100200000001"))
        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100100000001", S("RF05100100000001"), comodo);
    }
    if(!operativo && doc.dich.esisteQuadro("RG")){
      comodo = L("RG02600100000001") - L("RS05100200000001");
      if( L("RG02700100000001") >comodo && L("RG02600100000001") > L("RS05100200000001"))
        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RG02700100000001", S("RG02700100000001"), comodo);
    }

    // Five RF cells must equal fixed EC cells, each checked at level 16 with code 5264.
    if(L("RF02600100000001")!= L("EC00700300000001"))
        DIA(16, "5264", "RF02600100000001", S("RF02600100000001"), "");
    if(L("RF02600200000001")!= L("EC01200300000001"))
        DIA(16, "5264", "RF02600200000001", S("RF02600200000001"), "");
    if(L("RF02600300000001")!= L("EC01800300000001"))
        DIA(16, "5264", "RF02600300000001", S("RF02600300000001"), "");
    if(L("RF04500100000001")!= L("EC00700200000001"))
        DIA(16, "5264", "RF04500100000001", S("RF04500100000001"), "");
    if(L("RF04500200000001")!= L("EC01800200000001"))
     DIA(16, "5264", "RF04500200000001", S("RF04500200000001"), "");

    // quadro RU
    double sommaRU = 0;
    // Seven columns per RU module: row 080 columns 001 to 005 and column 004 of rows 087 and 117.
    // The sum over all modules must equal RQ003001.
    for (int indmod = 1; indmod <= numMaxModRU; indmod++) {
        nMod = Util.formNum(8, indmod);
        sommaRU = sommaRU +
        L("RU"+ "080001"+ nMod) +
        L("RU"+ "080002"+ nMod) +
        L("RU"+ "080003"+ nMod) +
        L("RU"+ "080004"+ nMod) +
        L("RU"+ "080005"+ nMod) +
        L("RU"+ "087004"+ nMod) +
        L("RU"+ "117004"+ nMod) ;
    }

    if(L("RQ003" + "001" + mod1) !=sommaRU )
      DIA(Costanti.CONFERMA, "5251", "RQ003" + "001" + mod1,
        S("RQ003" + "001" + mod1), "");


    RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc, "RB", numMaxModRB, 1,34, 36, 50, 16);
    RicercaCanoniConv.liquida();

    boolean soggettiLetteraC=false;
    // && binds tighter than ||, so this holds for B65 from 7 to 21 or exactly 51 or 55.
    if(L("B65")>=7 && L("B65")<=21 || L("B65")==51 || L("B65")==55 )
      soggettiLetteraC=true;

    // Outside that group, any nonzero column 006 in RB rows 001 to 034 of any module gets code
    // 5277.
    for (int indmod = 1; indmod <= numMaxModRB; indmod++) {
        nMod = Util.formNum(8, indmod);
        for (int indriga = 1; indriga <= 34; indriga++) {
            nRiga = Util.formNum(3, indriga);

            if(D("RB" + nRiga +"006" + nMod) != 0 && !soggettiLetteraC)
              DIA(Costanti.CONFERMA, "5277", "RB" + nRiga + "006" + nMod,"");

      }
    }
    // Runs last, after the other checks above.
    Sezione sezRS3RS9 = new SezioneControlloPerditeRS3RS9(doc, "RS");
    sezRS3RS9.liquida();
}

    /**
     * Passes "RN" as this section's code to Quadro, together with the caller's quadroDaLiquidare.
     */
    public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RN", quadroDaLiquidare);
    }
}
