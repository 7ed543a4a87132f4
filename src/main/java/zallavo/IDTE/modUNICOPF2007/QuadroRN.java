/*
 * Computes and cross-checks the RN summary of a personal tax declaration, along with the
 * business-income checks, the recomputations under two older rule sets in the R2 and R4 work
 * areas, the RM totals and the RV surcharge section. liquidaComponente drives a fixed sequence:
 * total income, deductions, taxable income, gross tax, detrazioni, net tax, the clausola choice,
 * credits, withholdings, the debit or credit balance, and liquidaRV last. Steps pass results
 * through document fields: XC, XN, R2 and R4 work fields written by earlier steps are read by
 * later ones, and the clausola flag set in liquidaClausola steers liquidaRV. The inserisciCampo
 * override rounds each value it gets and, outside Costanti.ASSISTENZA, writes only X, Y, Z, R2 and
 * R4 fields, so in that mode the comparison after each write tests the declared value against the
 * recomputed one. The PF helper built in the constructor supplies the tax tables and family
 * figures.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.ComuneBean;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.SezioneClausolaSalvaguardia;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2007.ComponentiEC;
import zallavo.IDTE.modUNICO2007.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.RedditoPerditaTrasparenza;
import zallavo.IDTE.modUNICO2007.RedditoTrasparenzaPost4Luglio;
import zallavo.IDTE.modUNICO2007.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

import java.util.Vector;

/**
 * Uses the helpers inherited from Quadro (D, L, S, I, DIA, inserisciCampo and the doc reference)
 * to read and write fields. Field codes are 16 characters: a two-letter section, a three-digit
 * row, a three-digit column and an eight-character module suffix, as in "RF" + "009" + "001" +
 * "00000001".
 */
public class QuadroRN extends Quadro {

    /**
     * Built once in the constructor over a ModelloUNI07 bound to this document. Supplies gross
     * tax, net tax, family deductions, surcharges and the 2002/2004 work figures to every
     * liquidation step below.
     */
    PF pf;

    /**
     * Business-income checks, run from liquidaComponente only when both Costanti.ASSISTENZA and
     * AltreCostanti.integrale are set. It runs the gain, transparency and EC sections, then
     * derives the unused RF, RG and RH losses and compares the losses used in each section with
     * those available from the other sections.
     */
    private void liquidaRNImpresa() {
        int rcAppoConferma = 16;
        // Each RS module names in RS001001 the section it refers to; when that named section is
        // missing from the declaration, DIA gets code 4326 with the named value.
        int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modulo = Util.formNum(8, indmod);
            if (doc.dich.esisteCampo("RS001001" + modulo) && !doc.dich.esisteQuadro(S("RS001001" + modulo))) {
                DIA(Costanti.CONFERMA, "4326", "RN00100100000001", S("RS001001" + modulo));
            }
        }
        // PLUSVALENZE REDDITI IMPRESA
        Sezione sez = new PlusvalenzeSopravvenienze(doc, "RF", "RF006001", "RF007001", "RF029001", "RF030001", "RS002001", "RS003001", "RS004001", "RS005001", Costanti.CONFERMA);
        sez.liquida();
        // Each section object is liquidated right after it is built, and sez is reused for the
        // next one, so the RF run finishes before the RG run starts.
        sez = new PlusvalenzeSopravvenienze(doc, "RG", "RG005001", "RG006001", "RS003001", "RS005001", Costanti.CONFERMA);
        sez.liquida();
        // REDDITI O PERDITE DA TRASPARENZA
        sez = new RedditoPerditaTrasparenza(doc, "RF", "RS019002", "RF00900100000001", "RF03400100000001", rcAppoConferma);
        // The same transparency logic runs once for RF and once for RG, both reading RS019002
        // across the RS modules and both using the 16 severity held in rcAppoConferma.
        sez.liquida();
        sez = new RedditoPerditaTrasparenza(doc, "RG", "RS019002", "RG00900300000001", "RG02000100000001", rcAppoConferma);
        sez.liquida();
        // REDDITI O PERDITE DA TRASPARENZA SUCCESSIVA AL 4 LUGLIO
        sez = new RedditoTrasparenzaPost4Luglio(doc, "RF", "RF05200100000001", "RS019002", rcAppoConferma);
        // Same pattern for the later transparency rows RF052 and RG030, whose column 2 is read
        // further down as extra uncompensated losses.
        sez.liquida();
        sez = new RedditoTrasparenzaPost4Luglio(doc, "RG", "RG03000100000001", "RS019002", rcAppoConferma);
        sez.liquida();
        // CALCOLO TOTALI
        long totale_redditi_RF = 0;
        // These running totals split RS019002 by the section named in RS001001: positive amounts
        // go to redditi, zero or negative ones to perdite as absolute values, so a module with
        // −400 adds 400 to perdite.
        long totale_perdite_RF = 0;
        long totale_redditi_RG = 0;
        long totale_perdite_RG = 0;
        long RF47calcolato = 0;
        long RG23calcolato = 0;
        // The loop bound is read again from maxModuliDaQuadro("RS") rather than reusing numMaxMod;
        // both calls read the same RS section.
        for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {
            String numMod = Util.formNum(8, m);
            if (S("RS001001" + numMod).equals("RG")) {
                if (L("RS019002" + numMod) > 0) {
                    totale_redditi_RG += L("RS019002" + numMod);
                } else {
                    totale_perdite_RG += Math.abs(L("RS019002" + numMod));
                }
            }
            if (S("RS001001" + numMod).equals("RF")) {
                if (L("RS019002" + numMod) > 0) {
                    totale_redditi_RF += L("RS019002" + numMod);
                } else {
                    totale_perdite_RF += Math.abs(L("RS019002" + numMod));
                }
            }
        }
        // Row 8 of RF joins the RF income total and row 33 joins the RF loss total after the RS
        // modules have been summed.
        totale_redditi_RF += L("RF00800100000001");
        totale_perdite_RF += L("RF03300100000001");
        //   RF047 = RF002 - RF003 - RF004 + RF005 + RF028 - RF046
        String codice = "RF04700100000001";
        // Example: RF002 1000, RF003 200, RF004 col.4 100, RF005 col.4 50, RF028 30, RF046 80 give
        // 1000 − 200 − 100 + 50 + 30 − 80 = 700; a declared RF047 of 650 is below 700 and sends
        // code 4554 to DIA with 700.
        RF47calcolato = (+L("RF00200100000001") - L("RF00300100000001") - L("RF00400400000001") + L("RF00500400000001") + L("RF02800100000001") - L("RF04600100000001"));
        if (L(codice) < RF47calcolato) {
            DIA(16, "4554", codice, S(codice), RF47calcolato);
        }
        //   RG023 = RG010 - RG022
        codice = "RG02300100000001";
        // Example: RG010 900 and RG022 300 give 600; a declared RG023 below 600 sends code 4555 to
        // DIA with the computed amount.
        RG23calcolato = (L("RG01000100000001") - L("RG02200100000001"));
        if (L(codice) < RG23calcolato) {
            DIA(16, "4555", codice, S(codice), RG23calcolato);
        }
        // perditeRE stays zero unless RE023 turns out negative further down.
        long perditeRE = 0;
        // The declared figure minus the computed one: a declared RF047 of 750 against a computed
        // 700 leaves 50 of RF losses not offset; a declared value below the computed one gives a
        // negative amount.
        long perditeRF = L("RF04700100000001") - RF47calcolato; //perdite di RF non compensate
        long perditeRG = L("RG02300100000001") - RG23calcolato; //perdite di RG non compensate
        long perditeRH = 0;

        //   calcolo il totale delle perdite di attività non operative 
        long totale_no_operative = 0;
        // Adds column 008 of RH rows 1–6 over every RH module; the row code is built from
        // Util.formNum(3, r) and the column "008" sits between row and module.
        for (int m = 1; m <= this.doc.dich.maxModuliDaQuadro("RH"); m++) {
            for (int r = 1; r <= 6; r++) {
                totale_no_operative += L("RH" + Util.formNum(3, r) + "008" + Util.formNum(8, m));
            }
        }

        //   calcolo le perdite RH non compensate
        long comodo = L("RH00700100000001") - totale_no_operative;
        // Example: RH007 500 and a non-operative total of 200 leave 300 (a negative difference is
        // raised to 0); with RH008 450, 450 − 300 = 150 becomes perditeRH, while any non-positive
        // remainder leaves perditeRH at 0.
        if (comodo < 0) {
            comodo = 0;
        }
        comodo = L("RH00800100000001") - comodo;
        if (comodo > 0) {
            perditeRH = comodo;
        }

        //   aggiungo a perditeRF e a perditeRG le perdite da trasparenza non compensate
        if (D("RF05200200000001") < 0) {
            // The sign test uses D while the added amount is read with L; only a negative RF052
            // col.2 adds its absolute value to the RF losses.
            perditeRF += Math.abs(L("RF05200200000001"));
        }
        if (D("RG03000200000001") < 0) {
            perditeRG += Math.abs(L("RG03000200000001"));
        }

        // verifico che le perdite utilizzate non siano superiori a quelle disponibili
        String diagnostico = "4452";
        // Used losses are column 2 minus column 1 of each row. For RF053 they may not exceed the
        // losses from RH and RG; each following check leaves out its own section's losses.
        String codice1 = "RF05300200000001";
        String codice2 = "RF05300100000001";
        if (D(codice1) - D(codice2) > (perditeRH + perditeRG)) {
            DIA(Costanti.CONFERMA, diagnostico, codice1, "", "");
        }

        diagnostico = "4453";
        // RG031 compares against RF and RH losses.
        codice1 = "RG03100200000001";
        codice2 = "RG03100100000001";
        if (D(codice1) - D(codice2) > (perditeRF + perditeRH)) {
            DIA(Costanti.CONFERMA, diagnostico, codice1, "", "");
        }

        diagnostico = "4454";
        // RD016 may draw on the losses of all three business sections RF, RH and RG.
        codice1 = "RD01600200000001";
        codice2 = "RD01600100000001";
        if (D(codice1) - D(codice2) > (perditeRF + perditeRH + perditeRG)) {
            DIA(Costanti.CONFERMA, diagnostico, codice1, "", "");
        }
        diagnostico = "4455";
        // RH010 is compared directly, without subtracting a column 1, against the RF and RG
        // losses.
        codice1 = "RH01000100000001";
        if (D(codice1) > (perditeRF + perditeRG)) {
            DIA(Costanti.CONFERMA, diagnostico, codice1, "", "");
        }

        //controllo se le perdite dell'attività di allevamento rientrano in quelle utilizzabili per quadro RH
        if (D("RE02300100000001") < 0) {
            // Only a negative RE023 yields usable RE losses, as its absolute value; RH015 may not
            // exceed that amount, so with RE023 at 0 any positive RH015 sends code 4497 to DIA.
            perditeRE = Math.abs(L("RE02300100000001"));
        }
        if (D("RH01500100000001") > perditeRE) {
            DIA(Costanti.CONFERMA, "4497", "RH01500100000001", "", "");
        }

        // The loss section runs after all loss checks above and uses the inherited quadro value as
        // its section code.
        sez = new SezionePerdite(doc, quadro, Costanti.CONFERMA);
        sez.liquida();

        // An EC section without an RF section sends code 5518 to DIA.
        if (!doc.esisteQuadro("RF") && doc.esisteQuadro("EC")) {
            DIA(Costanti.CONFERMA, "5518", quadro, "", "");
        }

        // The two ComponentiEC runs differ in their second number (4 or 5) and in the swapped pair
        // of boolean flags; the other arguments are the same.
        sez = new ComponentiEC(doc, "RF", 4, 6, 11, 17, true, false, Costanti.CONFERMA);
        sez.liquida();
        sez = new ComponentiEC(doc, "RF", 5, 6, 11, 17, false, true, Costanti.CONFERMA);
        sez.liquida();
    }

    /**
     * Computes and checks the regional and municipal surcharges in RV: the common taxable base
     * RV001, the regional amount and balance (RV002–RV008), the municipal rate, amount and balance
     * (RV009–RV016) and the municipal advance RV017, whose rate and exemption threshold depend on
     * municipality-specific rules. It reads RN, XC and RL values written earlier in
     * liquidaComponente and the clausola flag set by liquidaClausola.
     */
    private void liquidaRV() {

        double calcolato = 0;
        double debito = 0;
        double credito = 0;
        String diagn = "";
        // Zeroes the derived RV fields before recomputing them; since RV codes are not work codes,
        // these writes take effect only when Costanti.ASSISTENZA is set.
        inserisciCampo("RV00100100000001", 0.0);
        inserisciCampo("RV00200200000001", 0.0);
        inserisciCampo("RV00300300000001", 0.0);
        inserisciCampo("RV00700100000001", 0.0);
        inserisciCampo("RV00800100000001", 0.0);
        inserisciCampo("RV01000100000001", 0.0);
        inserisciCampo("RV01100300000001", 0.0);
        inserisciCampo("RV01500100000001", 0.0);
        inserisciCampo("RV01600100000001", 0.0);
        double aliquota = 0;
        double aliquotaAcconto = 0;
        long sogliaEsenzione = 0;

        // B51 and B50 give the municipal code and province used for the main rate; B57 and B56
        // below give those used for the advance.
        String codCat = S("B51");
        String provincia = S("B50");

        // With an empty municipal code aliquota stays 0, which later disables the rate check on
        // RV009 while still letting the municipal rule block below run.
        if (codCat.length() != 0) {
            // The lookup result's aliquote of −1 is treated as "no data": aliquota then stays −1,
            // the advance rate and exemption are not taken from the lookup, and both the RV009
            // rate check and the whole municipal rule block are skipped.
            ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
            aliquota = comuneBean.aliquote;
            if (comuneBean.aliquote != -1) {
                aliquotaAcconto = comuneBean.aliquotaAcconto;
                // For the two codes M286 and M287 the province overrides the looked-up rates: CT
                // forces both to 0, ME forces both to 0.3.
                if (codCat.equals("M286") || codCat.equals("M287")) {
                    if (provincia.equals("CT")) {
                        aliquota = 0;
                        aliquotaAcconto = 0;
                    }
                    if (provincia.equals("ME")) {
                        aliquota = 0.3;
                        aliquotaAcconto = 0.3;
                    }
                }
                sogliaEsenzione = comuneBean.esenzione;
            }
        }

        // When a separate municipality is given for the advance, its lookup replaces the advance
        // rate and the exemption threshold but leaves aliquota untouched.
        String codCatAcconto = S("B57");
        String provinciaAcconto = S("B56");
        // If this lookup reports −1, the advance rate and threshold from the main municipality
        // remain in force.
        if (codCatAcconto.length() != 0) {
            ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCatAcconto);
            if (comuneBean.aliquote != -1) {
                aliquotaAcconto = comuneBean.aliquotaAcconto;
                if (codCatAcconto.equals("M286") || codCatAcconto.equals("M287")) {
                    if (provinciaAcconto.equals("CT")) {
                        aliquotaAcconto = 0;
                    }
                    if (provinciaAcconto.equals("ME")) {
                        aliquotaAcconto = 0.3;
                    }
                }
                sogliaEsenzione = comuneBean.esenzione;
            }
        } else {
            // Without a separate advance municipality, the main code and province stand in so the
            // later rule block has a code to match on.
            codCatAcconto = codCat;
            provinciaAcconto = S("B50");
        }
        // figli a carico ai fini addizionale
        int[] comodo2 = pf.restituisciNumFigli("FA");

        // In assistance mode RL023 col.2 is set to RL023 col.1 minus the regional surcharge on
        // RL021, never below 0; RV003 col.3 adds RL023 col.2 a few steps later.
        if (Costanti.ASSISTENZA) {
            // comodo2[0] is the first figure from pf.restituisciNumFigli("FA"), passed to every
            // surcharge call in this method.
            calcolato = Math.round(pf.liquidaAddizionaleRegionale("UPF", D("RL02100100000001"), true, comodo2[0]));
            calcolato = Math.max(0, D("RL02300100000001") - calcolato);
            inserisciCampo("RL02300200000001", calcolato);
        }

        // Code 1012 is used by default and 4327 in assistance mode.
        diagn = "1012";
        if (Costanti.ASSISTENZA) {
            diagn = "4327";
        }
        String regione = pf.restituisciRegione(provincia);
        // A 1 in RV002 col.1 is accepted only when pf.restituisciRegione maps the province to "10"
        // or "21".
        if (D("RV00200100000001") == 1 && (!regione.equals("10") && !regione.equals("21"))) {
            DIA(Costanti.CONFERMA, diagn, "RV002001", S("RV00200100000001"), "");
        }
        //RV001 = complessivo - deduzione abitazione - oneri deducibili - deduzione familiari
        calcolato = D("RN" + complessivo) - D("RN" + deduzioneAbitazione) - D("RN" + oneriDeducibili) - D("RN" + deduzioneFamiliari);
        // Example: complessivo 30000, home deduction 1000, oneri 2000 and family deduction 3000
        // give 24000; a negative result is raised to 0.
        if (calcolato < 0) {
            calcolato = 0;
        }
        // comodo measures the tax left after deductions; when it is 10 or less the surcharge base
        // RV001 becomes 0.
        double comodo = 0;
        if (!clausola) {
            // Ordinary route: gross tax minus total deductions minus the health-expense deduction.
            comodo = D("RN" + impostaLorda) - D("RN" + totaleDetrazioni) - D("RN" + detrazioniPatologie);
        } else {
            // Clausola route: the parenthesised term takes the first-home and employment credits
            // out of the other deductions before subtracting them, so those two credits do not
            // reduce comodo.
            comodo = D("RN" + clausolaImpostaLorda) - D("RN" + clausolaDetrazioneFamiliari) - D("RN" + clausolaDetrazioneLavoro) - (D("RN" + clausolaAltreDetrazioni) - D("RN" + creditoPrimaCasa) - D("RN" + creditoOccupazione));
        }
        // Foreign credits and ordinary fund credits are subtracted on both routes; for example,
        // 310 of tax with 300 of credits leaves 10, which zeroes RV001.
        comodo = comodo - D("RN" + creditiEsteri) - D("RN" + creditiFondiOrdinari);
        if (comodo <= 10) {
            calcolato = 0;
        }

        // The write happens only in assistance mode; otherwise the following comparison tests the
        // declared RV001 against the computed base.
        inserisciCampo("RV00100100000001", calcolato);
        if (D("RV00100100000001") != calcolato) {
            DIA(Costanti.CONFERMA, "1018", "RV001001", S("RV00100100000001"), calcolato);
        }


        //controllo sull'addizionale regionale
        //RV002 = RV001 * 0,014
        calcolato = (Math.round(D("RV00100100000001") * 0.0140));
        // First a flat 1.4% cap with a tolerance of 1: a base of 24000 gives 336, so a declared
        // 338 goes to DIA with Costanti.BLOCCANTE_NO_BP while 337 passes.
        if (D("RV00200200000001") > calcolato + 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RV002002", S("RV00200200000001"), calcolato);
        }
        // Then the amount computed by pf for the region is written, and a gap of more than 2 from
        // it sends code 1018 to DIA.
        calcolato = Math.round(pf.liquidaAddizionaleRegionale("UPF", D("RV00100100000001"), true, comodo2[0]));
        inserisciCampo("RV00200200000001", calcolato);
        if (Math.abs(D("RV00200200000001") - calcolato) > 2) {
            DIA(Costanti.CONFERMA, "1018", "RV002002", S("RV00200200000001"), calcolato);
        }

        //RV003
        if (D("XC00500100000001") == 1) {
            // XC005001 is set by liquidaComplessivo: when it is 1, RC015 is left out of the
            // regional surcharge already withheld.
            calcolato = D("RC01100100000001") + D("RL02300200000001");
        } else {
            calcolato = D("RC01500100000001") + D("RC01100100000001") + D("RL02300200000001");
        }
        // The amount declared in col.1 is added on top of the RC and RL amounts to form col.3.
        calcolato += D("RV00300100000001");

        inserisciCampo("RV00300300000001", calcolato);
        if (D("RV00300300000001") != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RV003003", S("RV00300300000001"), calcolato);
        }

        // Columns 1 and 2 of RV003 are parts of col.3 and may not exceed it.
        if (D("RV00300100000001") > D("RV00300300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4477", "RV003001", "", "");
        }

        // A positive RV003 col.1 needs at least one of the RA, RD or RH sections.
        if (D("RV00300100000001") > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD") && !doc.dich.esisteQuadro("RH")) {
            DIA(Costanti.CONFERMA, "4210", "RV003001", "", "");
        }

        if (D("RV00300200000001") > D("RV00300300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV003002", "", "");
        }

        //RV004
        if ((D("RV00400100000001") == 0) && (D("RV00400200000001") != 0)) {
            // RV004 col.1 and col.2 must be both zero or both non-zero; either mismatch sends the
            // same code 4387 to DIA.
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");
        }

        if ((D("RV00400100000001") != 0) && (D("RV00400200000001") == 0)) {
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");
        }

        //RV006
        if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.dich.esisteQuadroRiga("RV", "006")) {
            // The RV006 row is not accepted when B21, B22 and B23 are all 0.
            DIA(Costanti.CONFERMA, "4211", "RV006", "", "");
        }

        //RV00601, RV00602, RV00603
        String codice = "RV00600100000001";
        // A positive col.1 excludes positive amounts in col.2 or col.3; substring(0, 8) keeps
        // section, row and column ("RV006001").
        if ((D(codice) > 0) && (D("RV00600200000001") > 0 || D("RV00600300000001") > 0)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
        }

        // saldo addizionale regionale: a debito in RV007, a credito in RV008
        calcolato = D("RV00200200000001") - D("RV00300300000001") - D("RV00400200000001") + D("RV00500100000001") - D("RV00600100000001") + D("RV00600200000001") + D("RV00600300000001");
        // Example: RV002 col.2 336, RV003 col.3 200 and the other terms 0 give 136 to debit; −50
        // would give 50 to credit, and 0 leaves both at 0.
        if (calcolato > 0) {
            debito = calcolato;
        } else {
            credito = Math.abs(calcolato);
        }
        // At most one of RV007 and RV008 gets a non-zero value, so having both positive sends code
        // 4581 to DIA.
        inserisciCampo("RV00700100000001", debito);
        inserisciCampo("RV00800100000001", credito);
        if (D("RV00700100000001") != debito) {
            DIA(Costanti.CONFERMA, "1018", "RV007001", S("RV00700100000001"), debito);
        }
        if (D("RV00800100000001") != credito) {
            DIA(Costanti.CONFERMA, "1018", "RV008001", S("RV00800100000001"), credito);
        }
        if (D("RV00700100000001") > 0 && D("RV00800100000001") > 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV007001", "", "");
        }

        //RV009
        codice = "RV00900100000001";
        // RV009 is a percentage rate; anything above 1 goes to DIA with 1 as the expected value.
        if (D(codice) > 1) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), 1);
        }
        // The declared rate must match the municipal rate only when the base is non-zero and the
        // lookup gave a real rate, neither −1 nor 0.
        if (L("RV00100100000001") != 0 && aliquota != -1 && aliquota != 0 && D(codice) != aliquota) {
            DIA(4, "4539", codice, S(codice), aliquota);
        }
        //RV010 = RV001 * RV009 / 100
        calcolato = Math.round(D("RV00100100000001") * D(codice) / 100);
        // Example: base 24000 with rate 0.5 gives 24000 × 0.5 / 100 = 120; a difference of more
        // than 1 from 120 is reported.
        inserisciCampo("RV01000100000001", calcolato);
        if (Math.abs(D("RV01000100000001") - calcolato) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RV010001", S("RV01000100000001"), calcolato);
        }
        //RV011(3) = RV011(1) + RC012
        calcolato = D("RV01100100000001") + D("RC01200100000001");
        // Col.3 is col.1 plus RC012; col.1 and col.2 are then checked not to exceed it, as for
        // RV003.
        inserisciCampo("RV01100300000001", calcolato);
        if (D("RV01100300000001") != calcolato) {
            DIA(Costanti.WARNING_CONTROLLI, "1018", "RV011003", S("RV01100300000001"), calcolato);
        }

        // Same section requirement as for RV003 col.1.
        if (D("RV01100100000001") > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD") && !doc.dich.esisteQuadro("RH")) {
            DIA(Costanti.CONFERMA, "4210", "RV011001", "", "");
        }
        if (D("RV01100100000001") > D("RV01100300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4477", "RV011001", "", "");
        }
        if (D("RV01100200000001") > D("RV01100300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV011002", "", "");
        }

        //RV012
        if (D("RV01200100000001") == 0 && D("RV01200200000001") != 0) {
            // Same both-or-neither rule as RV004, applied to RV012.
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV012001", "", "");
        }

        if (D("RV01200100000001") != 0 && D("RV01200200000001") == 0) {
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV012001", "", "");
        }


        //RV014
        if ((I("B21") == 0) && (I("B22") == 0) && (I("B23") == 0) && (doc.dich.esisteQuadroRiga("RV", "014"))) {
            DIA(Costanti.CONFERMA, "4211", "RV014", "", "");
        }

        //RV01401, RV01402 E RV01403
        codice = "RV01400100000001";
        // Same exclusion as RV006, applied to RV014.
        if ((D(codice) > 0) && (D("RV01400200000001") > 0 || D("RV01400300000001") > 0)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
        }
        // debito and credito still hold the regional balance; without this reset the municipal
        // branch that is not taken would keep the regional value.
        debito = 0;
        credito = 0;
        // saldo addizionale comunale: a debito in RV015, a credito in RV016
        calcolato = D("RV01000100000001") - D("RV01100300000001") - D("RV01200200000001") + D("RV01300100000001") - D("RV01400100000001") + D("RV01400200000001") + D("RV01400300000001");
        // Municipal balance, built like the regional one: amount minus withheld, advances and
        // compensations.
        if (calcolato > 0) {
            debito = calcolato;
        } else {
            credito = Math.abs(calcolato);
        }
        // As for RV007/RV008, a positive value in both RV015 and RV016 sends code 4581 to DIA.
        inserisciCampo("RV01500100000001", debito);
        inserisciCampo("RV01600100000001", credito);
        if (D("RV01500100000001") != debito) {
            DIA(Costanti.CONFERMA, "1018", "RV015001", S("RV01500100000001"), debito);
        }
        if (D("RV01600100000001") != credito) {
            DIA(Costanti.CONFERMA, "1018", "RV016001", S("RV01600100000001"), credito);
        }
        if (D("RV01500100000001") > 0 && D("RV01600100000001") > 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV015001", "", "");
        }


        // aliquote e soglie di esenzione specifiche per comune
        if (aliquota != -1) {

            // The whole block is gated on aliquota from the main municipality, but it matches
            // rules on codCatAcconto; this first rule repeats the CT/ME province override for the
            // advance municipality.
            if (codCatAcconto.equals("M286") || codCatAcconto.equals("M287")) {
                if (provinciaAcconto.equals("CT")) {
                    aliquotaAcconto = 0;
                }
                if (provinciaAcconto.equals("ME")) {
                    aliquotaAcconto = 0.3;
                }
            }

            // Rate by brackets of the base: 15000 or less 0.34, up to 20000 0.38, up to 25000
            // 0.40, above 0.42; a base of 18000 takes 0.38.
            if (codCatAcconto.equals("F240")) {
                codice = "RV00100100000001";
                if (D(codice) <= 15000) {
                    aliquotaAcconto = 0.34;
                } else if (D(codice) <= 20000) {
                    aliquotaAcconto = 0.38;
                } else if (D(codice) <= 25000) {
                    aliquotaAcconto = 0.40;
                } else {
                    aliquotaAcconto = 0.42;
                }
            } else if (codCatAcconto.equals("B843")) {
                // The threshold depends on which section exists: 10000 with RC, otherwise 6000
                // with RE, otherwise unchanged.
                if (doc.esisteQuadro("RC")) {
                    sogliaEsenzione = 10000;
                } else if (doc.esisteQuadro("RE")) {
                    sogliaEsenzione = 6000;
                }
            } else if (codCatAcconto.equals("I942")) {
                // Share of RC005 col.2 in total income; if total income is 0, the double division
                // gives NaN for 0/0 (test false) or Infinity for a positive numerator (test true).
                calcolato = D("RC00500200000001") / D("RN00100200000001");
                // When that share is above 0.80, the base decides the rate: 16000 or less 0, up to
                // 22000 0.4, up to 25000 0.5, above 0.7.
                if (calcolato > 0.80) {
                    codice = "RV00100100000001";
                    if (D(codice) <= 16000) {
                        aliquotaAcconto = 0;
                    } else if (D(codice) <= 22000) {
                        aliquotaAcconto = 0.4;
                    } else if (D(codice) <= 25000) {
                        aliquotaAcconto = 0.5;
                    } else {
                        aliquotaAcconto = 0.7;
                    }
                }
            } else if (codCatAcconto.equals("F087")) {
                // Two brackets: up to 15000 the advance rate is 0.40, above it 0.50.
                codice = "RV00100100000001";
                if (D(codice) <= 15000) {
                    aliquotaAcconto = 0.40;
                } else {
                    aliquotaAcconto = 0.50;
                }
            } else if (codCatAcconto.equals("A211") || codCatAcconto.equals("A385")) {
                // XC005 col.4 is the pension total written by impostaDatiQuadroC; when total
                // income is only that plus the RN002 home deduction and the base is at most 7500,
                // the threshold becomes 7500.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001") && D("RV00100100000001") <= 7500.0) {
                    sogliaEsenzione = 7500;
                }
            } else if (codCatAcconto.equals("A591")) {
                // The income must consist only of RC005 col.2, RC009, RA011 columns 9–10 and the
                // RN002 home deduction, with the RC part at most 10000, RB011 col.8 equal to RN002
                // and the RA part at most 186.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RA01100900000001") + D("RA01101000000001") + D("RN00200100000001")
                        && L("RC00500200000001") + L("RC00900100000001") <= 10000 && D("RB01100800000001") == D("RN00200100000001") && D("RA01100900000001") + D("RA01101000000001") <= 186) {
                    // Setting the threshold to RV001 itself makes imponibile > sogliaEsenzione
                    // false further down for any code but L833, so the advance comes out 0.
                    sogliaEsenzione = L("RV00100100000001");
                }
            } else if (codCatAcconto.equals("E224")
                    || codCatAcconto.equals("M289")
                    || codCatAcconto.equals("G448")
                    || codCatAcconto.equals("I917")) {
                // The same income composition test as the previous rule, with the RC part capped
                // at 7500.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RA01100900000001") + D("RA01101000000001") + D("RN00200100000001")
                        && L("RC00500200000001") + L("RC00900100000001") <= 7500 && D("RB01100800000001") == D("RN00200100000001") && D("RA01100900000001") + D("RA01101000000001") <= 186) {
                    sogliaEsenzione = L("RV00100100000001");
                }
            } else if (codCatAcconto.equals("A704")) {
                // Base up to 12000 gives 0.2, above gives 0.4.
                if (D("RV00100100000001") <= 12000) {
                    aliquotaAcconto = 0.2;
                } else {
                    aliquotaAcconto = 0.4;
                }
            } else if (codCatAcconto.equals("B011")) {
                // Income made only of RC005 col.2, RC009 and RN002; when the RC part is at most
                // 7500 the threshold is 7500.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001")) {
                    if (L("RC00500200000001") + L("RC00900100000001") <= 7500) {
                        sogliaEsenzione = 7500;
                    }
                }
            } else if (codCatAcconto.equals("B149")) {
                // For pension-only income (XC005 col.4 plus RN002), total income minus oneri below
                // 10330 sets the threshold to 10330.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    if (D("RN00100200000001") - D("RN00300100000001") < 10330) {
                        sogliaEsenzione = 10330;
                    }
                }
            } else if (codCatAcconto.equals("B354")) {
                // Base up to 10000 gives 0.5, above gives 0.7.
                if (D("RV00100100000001") <= 10000) {
                    aliquotaAcconto = 0.5;
                } else {
                    aliquotaAcconto = 0.7;
                }
            } else if (codCatAcconto.equals("B704")) {
                // Pension-only income with pensions at most 8000 sets the threshold to 8000.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    if (D("XC00500400000001") <= 8000) {
                        sogliaEsenzione = 8000;
                    }
                }

            } else if (codCatAcconto.equals("M260")) {
                // Same RC-only composition test, threshold 5000 when the RC part is at most 5000.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001")) {
                    if (L("RC00500200000001") + L("RC00900100000001") <= 5000) {
                        sogliaEsenzione = 5000;
                    }
                }
            } else if (codCatAcconto.equals("C137")) {
                // Pension-only income sets 7500 with no cap on the amount.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    sogliaEsenzione = 7500;
                }
            } else if (codCatAcconto.equals("C227")) {
                // Two independent tests: RC-only income gives 9000, RE026-only income gives 8000,
                // and the second one wins if both hold.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001")) {
                    sogliaEsenzione = 9000;
                }
                if (D("RN00100200000001") == L("RE02600100000001") + D("RN00200100000001")) {
                    sogliaEsenzione = 8000;
                }
            } else if (codCatAcconto.equals("C511")) {
                // Brackets: up to 10000 0.2, up to 30000 0.4, above 0.8.
                codice = "RV00100100000001";
                if (D(codice) <= 10000) {
                    aliquotaAcconto = 0.2;
                } else if (D(codice) <= 30000) {
                    aliquotaAcconto = 0.4;
                } else {
                    aliquotaAcconto = 0.8;
                }
            } else if (codCatAcconto.equals("E878")) {
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001")) {
                    // Here the cap compares the sum including RN002 with 15000, unlike the other
                    // RC-only rules.
                    if (L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001") <= 15000) {
                        sogliaEsenzione = 15000;
                    }
                }
            } else if (codCatAcconto.equals("F374")) {
                // Pension-only income sets 7500.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    sogliaEsenzione = 7500;
                }
            } else if (codCatAcconto.equals("F901")) {
                // Depends on the base alone: up to 8000 the threshold is 8000.
                if (D("RV00100100000001") <= 8000) {
                    sogliaEsenzione = 8000;
                }
            } else if (codCatAcconto.equals("G282")) {
                // Brackets: up to 10000 0.2, up to 25000 0.4, above 0.6.
                codice = "RV00100100000001";
                if (D(codice) <= 10000) {
                    aliquotaAcconto = 0.2;
                } else if (D(codice) <= 25000) {
                    aliquotaAcconto = 0.4;
                } else {
                    aliquotaAcconto = 0.6;
                }

            } else if (codCatAcconto.equals("E680")) {
                // Pension-only income with pensions at most 7000 sets 7000.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    if (D("XC00500400000001") <= 7000) {
                        sogliaEsenzione = 7000;
                    }
                }
            } else if (codCatAcconto.equals("L876") || codCatAcconto.equals("I907")) {
                // RC-only income with the RC part at most 7500 sets 7500.
                if (D("RN00100200000001") == L("RC00500200000001") + L("RC00900100000001") + D("RN00200100000001")) {
                    if (L("RC00500200000001") + L("RC00900100000001") <= 7500) {
                        sogliaEsenzione = 7500;
                    }
                }
            } else if (codCatAcconto.equals("I429")) {
                // Pension-only income with a base of at most 7500 sets 7500.
                if (D("RN00100200000001") == D("XC00500400000001") + D("RN00200100000001")) {
                    if (D("RV00100100000001") <= 7500) {
                        sogliaEsenzione = 7500;
                    }

                }
            }
        }

        //RV017: aliquota dell'acconto addizionale comunale
        codice = "RV01700100000001";
        // A B36 of 6 zeroes the declared advance rate before it is checked.
        if (L("B36") == 6) {
            inserisciCampo(codice, 0);
        }
        // An advance rate above 2 goes to DIA with 2 as the limit.
        if (D(codice) > 2) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), 2);
        }
        // With a non-zero base and B36 not 6, a rate that differs from a non-zero expected rate is
        // reported; otherwise only a non-zero declared rate that differs is reported.
        if (L("RV00100100000001") != 0 && L("B36") != 6) {
            if (aliquotaAcconto != 0 && D(codice) != aliquotaAcconto) {
                DIA(4, "4538", codice, S(codice), aliquotaAcconto);
            }
        } else if (D(codice) != 0 && D(codice) != aliquotaAcconto) {
            DIA(4, "4538", codice, S(codice), aliquotaAcconto);
        }

        /*RV017(2) <= RV001 * RV017(1) * 30% */
        /* se l'imponibile non supera la sogliaEsenzione l'acconto è zero */
        double imponibile = D("RV00100100000001");
        // For L833 only, a base of up to 50000 is reduced by 13000 and floored at 0: 23000 becomes
        // 10000, 10000 becomes 0.
        if (codCatAcconto.equals("L833") && imponibile <= 50000) {
            imponibile -= 13000;
            if (imponibile < 0) {
                imponibile = 0;
            }
        }

        codice = "RV01700200000001";
        // The cap is 30% of base × rate / 100 on the unreduced base: 24000 at 0.5 gives 120 × 0.30
        // = 36.
        long tetto = Math.round((D("RV00100100000001") * D("RV01700100000001") / 100) * 0.30);
        // Above the threshold the advance uses the possibly reduced base (L833 at 23000 and 0.5
        // gives 50 × 0.30 = 15); at or below it the advance is 0.
        if (imponibile > sogliaEsenzione) {
            calcolato = Math.round(imponibile * D("RV01700100000001") / 100 * 0.30);
        } else {
            calcolato = 0;
        }
        // The computed advance is written only when MV01700200000001 reads 0.
        if (L("MV01700200000001") == 0) {
            inserisciCampo(codice, calcolato);
        }
        int rcAppo = Costanti.CONFERMA;
        // With any of RE, RF, RG or RH present, the over-cap case is reported with severity 4
        // instead of Costanti.CONFERMA.
        if (doc.esisteQuadro("RE") || doc.esisteQuadro("RF") || doc.esisteQuadro("RG") || doc.esisteQuadro("RH")) {
            rcAppo = 4;
        }
        // A declared advance more than 1 above the cap sends code 4536 to DIA; otherwise, outside
        // assistance and with B36 not 6, one more than 1 below the computed value sends code 4537.
        if (L(codice) > tetto + 1) {
            DIA(rcAppo, "4536", codice, S(codice), calcolato);
        } else if (!Costanti.ASSISTENZA) {
            if (L("B36") != 6 && D(codice) < (calcolato - 1)) {
                DIA(4, "4537", codice, S(codice), calcolato);
            }
        }

        //RV01700300000001
        codice = "RV01700300000001";
        // Col.3 is the RC013 amount; with B36 at 6 and a declared 0, a mismatch drops to severity
        // 4.
        calcolato = L("RC01300100000001");
        inserisciCampo(codice, calcolato);
        rcAppo = Costanti.CONFERMA;
        if (L("B36") == 6 && L(codice) == 0) {
            rcAppo = 4;
        }
        if (L(codice) != calcolato) {
            DIA(rcAppo, "1017", codice, S(codice), calcolato);
        }

        //RV01700400000001 
        codice = "RV01700400000001";
        // Col.4 is not accepted when B21, B22 and B23 are all 0.
        if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.esisteCampo(codice)) {
            DIA(Costanti.CONFERMA, "4209", codice, "", "");
        }

        //RV01700500000001: se calcolato > 12 RV01700500000001 = calcolato else RV01700500000001 = 0;
        codice = "RV01700500000001";
        // The advance still due is col.2 minus col.3 minus col.4, kept only when above 12: 30 − 10
        // − 5 = 15 is written as 15.
        calcolato = D("RV01700200000001") - D("RV01700300000001") - D("RV01700400000001");
        if (calcolato > 12) {
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
        } else {
            // At 12 or less the field is written as 0, yet a declared non-zero value equal to the
            // floored amount passes: for 10 a declared 10 or 0 is accepted, a declared 7 is not.
            inserisciCampo(codice, 0);
            if (calcolato < 0) {
                calcolato = 0;
            }
            if (L(codice) != 0 && L(codice) != calcolato) {
                DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
            }
        }

        // With a zero base, rate fields are cleared only when they carry nothing to settle.
        if (L("RV00100100000001") == 0) {
            //  se non ci sono righi da liquidare  
            if (!doc.dich.esisteQuadroRiga("RV", "010")
                    && !doc.dich.esisteQuadroRiga("RV", "011")
                    && !doc.dich.esisteQuadroRiga("RV", "012")
                    && !doc.dich.esisteQuadroRiga("RV", "013")
                    && !doc.dich.esisteQuadroRiga("RV", "014")
                    && !doc.dich.esisteQuadroRiga("RV", "015")
                    && !doc.dich.esisteQuadroRiga("RV", "016")) {
                // With none of rows RV010–RV016 present, the municipal rate and its MV companion
                // are emptied.
                inserisciCampo("MV00900100000001", "");
                inserisciCampo("RV00900100000001", 0);
            }
            // The advance rate is zeroed only when all four advance amounts are 0.
            if (L("RV01700200000001") == 0 && L("RV01700300000001") == 0 && L("RV01700400000001") == 0 && L("RV01700500000001") == 0) {
                inserisciCampo("RV01700100000001", 0);
            }
        }
    }

    /**
     * Rebuilds the main-home deduction from RB rows and checks RN002 against it, against RB011
     * col.8 and against the XN work value.
     */
    private void controllaDeduzioneAbitazionePrincipale() {
        String quadro = "RB";
        int numMaxMod = 0;
        int ctr = 0;
        double comodo = 0;
        String mioModello = "";
        String miaRiga = "";

        // Scans rows 1–10 of every RB module; only rows present whose col.2 is 1, 5 or 6 count.
        numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 10; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                if ((doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello))
                        && (L(quadro + miaRiga + "002" + mioModello) == 1 || L(quadro + miaRiga + "002" + mioModello) == 5 || L(quadro + miaRiga + "002" + mioModello) == 6)) {
                    // A non-zero B74 makes any counted row send code 4322 to DIA.
                    if (L(codicePaeseEstero) != 0) {
                        DIA(Costanti.CONFERMA, "4322", "RN" + creditiFondi, S(quadro + miaRiga + "002" + mioModello), "");
                    }
                    // Each row adds col.1 × days/365 × percent/100: 1000 for 182 days at 50% adds
                    // about 249.3.
                    comodo += L(quadro + miaRiga + "001" + mioModello) * (D(quadro + miaRiga + "003" + mioModello) / 365) * (D(quadro + miaRiga + "004" + mioModello) / 100);
                    // ctr counts qualifying rows and serves as a tolerance of one unit per row.
                    ctr++;
                }
            }
        }
        String codice = "RN" + deduzioneAbitazione;
        // The rounded total is raised to the XN value when that is larger, so the limit is the
        // greater of the two.
        comodo = Math.round(comodo);
        if (comodo < L("XN" + deduzioneAbitazione)) {
            comodo = L("XN" + deduzioneAbitazione);
        }
        // The checks are exclusive: first the RB011 col.8 limit, then the rebuilt limit plus ctr,
        // and only then a gap of more than ctr + 1 from the XN value.
        if (D(codice) > D("RB01100800000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice, S(codice), D("RB01100800000001"));
        } else if (D(codice) > comodo + ctr) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), comodo);
        } else if (Math.abs(D(codice) - D("XN" + deduzioneAbitazione)) > ctr + 1) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), D("XN" + deduzioneAbitazione));
        }
    }

    /**
     * Rewrites the clausola message lines in MN and MS for the given year.
     */
    private void impostaMessaggi(long annoNormativa) {
        // Deletes the MS section and MN rows 050–055 first, so a later run without clausola leaves
        // no stale text.
        doc.dich.eliminaQuadro("MS");
        doc.dich.eliminaQuadroRiga("MN050");
        doc.dich.eliminaQuadroRiga("MN051");
        doc.dich.eliminaQuadroRiga("MN052");
        doc.dich.eliminaQuadroRiga("MN053");
        doc.dich.eliminaQuadroRiga("MN054");
        doc.dich.eliminaQuadroRiga("MN055");

        // Both lines are written only for 2002 or 2004; they go through the inherited String
        // overload of inserisciCampo, not the rounding override below.
        String riga1a = "L'imposta netta e' stata determinata con riferimento alla normativa in vigore";
        String riga1b = "al 31/12/" + annoNormativa + " in quanto piu' favorevole (applicazione clausola di salvaguardia).";
        if ((annoNormativa == 2002) || (annoNormativa == 2004)) {
            inserisciCampo("MN05000100000001", riga1a);
            inserisciCampo("MN05100100000001", riga1b);
            inserisciCampo("MS05000100000001", riga1a);
            inserisciCampo("MS05100100000001", riga1b);
        }
    }

    /**
     * Self-employment deduction under the 2002 rules, replacing the employment deduction in
     * R2C00001 when it is larger.
     */
    private void liquidaDetrazioniLavoroAutonomo2002() {

        double comodo = 0, detrazLavAut = 0;
        double redditi = 0;
        // The two tables run in parallel: income limits and the matching deduction amounts.
        double[] scaglioniDetrazioniLavAut = {0.00, 4700.00, 4803.00, 4958.00, 5113.00, 7747.00, 7902.00,
            8263.00, 8780.00, 9296.00, 9813.00, 15494.00, 30987.00};

        double[] detrazioniLavAut = {0.00, 573.27, 516.46, 464.81, 413.17, 361.52, 309.87, 247.90,
            211.75, 175.60, 139.44, 103.29, 51.65};

        // Income is the sum of RE026, RG032, RG031 and RH021.
        redditi = D("RE02600100000001") + D("RG03200100000001") + D("RG03100100000001") + D("RH02100100000001");
        // Income above 30987.41 gets no deduction and leaves R2C00001 as it is.
        if (redditi > 30987.41) {
            return;
        }
        // Zero or negative income takes the first non-zero amount, 573.27.
        if (redditi <= 0) {
            comodo = detrazioniLavAut[1];
        } else {
            // Positive income is mapped onto the tables by Util.restituisciValoreIntervallo.
            comodo = Util.restituisciValoreIntervallo(redditi, scaglioniDetrazioniLavAut, detrazioniLavAut);
        }
        detrazLavAut = Math.round(comodo);

        // Only when the rounded amount beats the employment deduction is it moved to R2C00006 and
        // R2C00001 zeroed, so the R2C00007 total keeps just one of them.
        if (detrazLavAut > D("R2C0000100000001")) {
            inserisciCampo("R2C0000600000001", detrazLavAut);
            inserisciCampo("R2C0000100000001", 0);
        }
    }
    /**
     * A full field code, unlike the suffixes below; a non-zero B74 switches off home and family
     * deductions and triggers several checks.
     */
    String codicePaeseEstero = "B74";
    // suffissi dei campi del quadro RN
    String creditiFondi = "00100100000001";
    /**
     * RN001 col.2 holds total income, while creditiFondi is col.1 of the same row.
     */
    String complessivo = "00100200000001";
    String deduzioneAbitazione = "00200100000001";
    String oneriDeducibili = "00300100000001";
    String deduzioneProgressività = "00400100000001";
    String deduzioneFamiliari = "00500100000001";
    /**
     * Prefixed with RN, XN, R2 or R4 to form the taxable-income field of each work area.
     */
    String imponibile = "00600100000001";
    String impostaLorda = "00700100000001";
    String detrazioneRPsez1 = "00800100000001";
    String detrazioneRPsez3_41 = "00900100000001";
    String detrazioneRPsez3_36 = "01000100000001";
    String detrazioneRPsez4 = "01100100000001";
    String totaleDetrazioni = "01200100000001";
    String detrazioniPatologie = "01300100000001";
    String creditoPrimaCasa = "01400100000001";
    String creditoOccupazione = "01500100000001";
    String totaleAltreDetrazioni = "01600100000001";
    String impostaNetta = "01700100000001";
    /**
     * Kept across the XN rebuild in preliquidaComponente and zeroed when FA is absent.
     */
    String clausolaNumeroFigli = "01800000000001";
    String clausolaAnno = "01800100000001";
    String clausolaImponibile = "01800200000001";
    String clausolaImpostaLorda = "01800300000001";
    String clausolaDetrazioneFamiliari = "01800400000001";
    String clausolaDetrazioneLavoro = "01800500000001";
    String clausolaAltreDetrazioni = "01800600000001";
    String clausolaImpostaNetta = "01800700000001";
    String imposteFigurative = "01900100000001";
    String creditiEsteri = "01900200000001";
    String creditiFondiOrdinari = "02000100000001";
    String altriCrediti = "02000200000001";
    String ritenuteSospese = "02100100000001";
    String ritenuteTotali = "02100200000001";
    String altreRitenute = "02200100000001";
    String differenza = "02300100000001";
    String creditiImpresa = "02400100000001";
    String eccedenza = "02500100000001";
    String eccedenzaF24 = "02600100000001";
    String accontiCeduti = "02700100000001";
    String accontiSospesi = "02700200000001";
    /**
     * Set by liquidaClausola and read by liquidaRV, so liquidaClausola must run first.
     */
    boolean clausola;
    String accontiVersati = "02700300000001";
    String irpef730Trattenuto = "02800100000001";
    String irpef730F24 = "02800200000001";
    String irpef730Rimborsato = "02800300000001";
    String impostaDebito = "02900100000001";
    String impostaCredito = "03000100000001";
    String creditoResiduo1 = "03100100000001";
    String creditoResiduo2 = "03100200000001";
    String creditoResiduo3 = "03100300000001";

    /**
     * RN001 col.1 is the sum of col.2 of RF055, RG033 and RH020; a declared amount above it sends
     * code 1027 to DIA.
     */
    private void liquidaCreditiFondi() {
        String codice = "";
        long calcolato = 0;
        codice = "RN" + creditiFondi;
        // liquidaAltriCreditiImposta computes the same sum for RN020 col.1 and compares the two
        // fields.
        calcolato = L("RF05500200000001") + L("RG03300200000001") + L("RH02000200000001");
        inserisciCampo(codice, calcolato);
        if (L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "1027", codice.substring(0, 8), S(codice), calcolato);
        }
    }

    /**
     * Gross tax under the 2002 rules, counting RL021 income only as the base the R2 income is
     * stacked on.
     */
    private void liquidaImpostaLorda2002() {
        double imponibile2 = D("RL02100100000001");
        // The R2 taxable income is taxed together with RL021.
        double imponibile1 = D("R2" + imponibile) + imponibile2;
        double imposta1, imposta2, comodo;
        // Tax on the combined income minus tax on RL021 alone is the share due on the R2 part; if
        // pf gives 8000 and 1150, 6850 is written.
        imposta1 = pf.liquidaImpostaLorda2002(imponibile1);
        imposta2 = pf.liquidaImpostaLorda2002(imponibile2);
        comodo = imposta1 - imposta2;
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo("R2" + impostaLorda, comodo);
    }

    /**
     * Builds the 2002 work deductions in R2C columns 1, 4, 5 and 6 and their total in column 7.
     */
    private void liquidaDetrazioniLavoro2002() {
        double comodo = 0;
        double detrazione1, detrazione2, detrazione3;
        // Column 1 is written before the self-employment step, which compares against it.
        comodo = pf.liquidaDetrazioneLavDip2002("UPF");
        inserisciCampo("R2C0000100000001", comodo);
        comodo = 0;
        // Three exclusive deduction kinds are computed, each independently.
        detrazione1 = pf.liquidaDetrazioneIndeter2002("UPF");
        detrazione2 = pf.liquidaDetrazioneDeter2002("UPF");
        detrazione3 = pf.liquidaDetrazionePensione2002("UPF");
        // When any two are positive, all three are dropped, so at most one kind survives.
        if (detrazione1 > 0 && detrazione2 > 0 || detrazione1 > 0 && detrazione3 > 0 || detrazione2 > 0 && detrazione3 > 0) {
            detrazione1 = 0;
            detrazione2 = 0;
            detrazione3 = 0;
        }
        // Column 4 takes whichever of the first two kinds remains; column 5 takes the third.
        if (detrazione1 > 0) {
            comodo = detrazione1;
        }
        if (detrazione2 > 0) {
            comodo = detrazione2;
        }
        inserisciCampo("R2C0000400000001", comodo);
        inserisciCampo("R2C0000500000001", detrazione3);
        // dichiarazioni con redditi di lavoro autonomo
        if (pf.agevolazioneLavoroAutonomo()) {
            liquidaDetrazioniLavoroAutonomo2002();
        }
        // The total is read after all columns are final.
        comodo = D("R2C0000100000001") + D("R2C0000400000001") + D("R2C0000500000001") + D("R2C0000600000001");

        inserisciCampo("R2C0000700000001", comodo);

    }

    /**
     * Home-rental deductions for the given work area (RN, R2 or R4), written to that area's
     * RN011-suffix field.
     */
    private void liquidaDetrazioniRPsez4(String quadro) {
        double comodo = 0;
        double galliera = 0;
        double nettoGalliera = 0;
        String mioModello = "";
        //TABELLA I DI CALCOLO DETRAZIONE ABITAZIONE PRINCIPALE LOCATA
        double[] scaglioniDetrazioneAbitazionePrincipale = {15494.00, 30987.00, 0.00};
        // Two brackets on total income: up to 15494 and up to 30987, with deductions 495.80/247.90
        // here and 991.60/495.80 below.
        double[] detrazioneAbitazionePrincipale = {495.80, 247.90, 0.00};
        double detrazioneAbitazionePrincipaleSpettante = 0;
        //TABELLA II DI CALCOLO DETRAZIONE ABITAZIONE LAVORATORI
        double[] scaglioniDetrazioneAbitazioneLavoratori = {15494.00, 30987.00, 0.00};
        double[] detrazioneAbitazioneLavoratori = {991.60, 495.80, 0.00};
        double detrazioneAbitazioneLavoratoriSpettante = 0;
        // When RP037 col.1 of module 1 is 1, the sum starts at 516.45.
        if (D("RP03700300000001") == 1) {
            comodo = 516.45;
        }
        // The cap for code 2 in RP037 is 30% of this work area's gross tax: 5000 gives 1500.
        double limite = Math.round(D(quadro + impostaLorda) * 0.30);
        detrazioneAbitazionePrincipaleSpettante = Util.restituisciValoreIntervallo(
                D("RN" + complessivo), scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
        detrazioneAbitazioneLavoratoriSpettante = Util.restituisciValoreIntervallo(
                D("RN" + complessivo), scaglioniDetrazioneAbitazioneLavoratori, detrazioneAbitazioneLavoratori);
        // Each RP module adds its prorated amounts: 495.80 × 365/365 × 50/100 rounds to 248.
        int numMaxMod = doc.dich.maxModuliDaQuadro("RP");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            //comodo = importo spettante * (giorni / 365) * (percentuale / 100)
            comodo += Math.round(detrazioneAbitazionePrincipaleSpettante
                    * D("RP035001" + mioModello) / 365
                    * D("RP035002" + mioModello) / 100);
            comodo += Math.round(detrazioneAbitazioneLavoratoriSpettante
                    * D("RP036001" + mioModello) / 365
                    * D("RP036002" + mioModello) / 100);
            // nettoGalliera and galliera split the RP037 amounts by code; the cap applies per
            // module row, not to the running total.
            nettoGalliera = comodo;
            if (doc.dich.esisteQuadroRigaModello("RP", "037", mioModello)) {
                // Code 2 amounts above the cap add only the cap (2000 adds 1500); every other
                // amount adds as declared.
                if (D("RP037001" + mioModello) == 2 && D("RP037002" + mioModello) > limite) {
                    comodo = comodo + limite;
                } else {
                    comodo = comodo + D("RP037002" + mioModello);
                }
                if (D("RP037001" + mioModello) != 2) {
                    nettoGalliera += D("RP037002" + mioModello);
                } else {
                    galliera += D("RP037002" + mioModello);
                }
            }
        }
        inserisciCampo(quadro + detrazioneRPsez4, comodo);
        // effettuo il controllo solo per il quadro RN
        if (quadro.equals("RN")) {
            // Only the RN area is checked, with a tolerance of 3 above the computed value.
            String codice = quadro + detrazioneRPsez4;
            if (D(codice) > comodo + 3) {
                DIA(Costanti.CONFERMA, "1377", codice.substring(0, 8), S(codice), comodo);
            }
        }
    }

    /**
     * Progressivity deduction from pf, written to RN004 only when some income exists, and checked
     * against a 7500 or 4500 cap and against the pf value.
     */
    private void liquidaDeduzioneProgressivita() {
        boolean esisteReddito = false;
        String codice = "RN" + deduzioneProgressività;
        double comodo = 0;
        double limite;
        comodo = pf.liquidaDeduzioneProgressivita("UPF");
        // Non-zero total income counts as income; otherwise the business rows, RG033, RF055 or the
        // presence of RH, RL or RT count instead.
        if (L("RN" + complessivo) != 0) {
            esisteReddito = true;
        }
        // The chain stops at the first match; RE and RG count only when their row 22 or 27 is 0.
        if (!esisteReddito) {
            if ((L("RE00600100000001") != 0 || L("RE02000100000001") != 0)
                    && L("RE02200100000001") == 0) {
                esisteReddito = true;
            } else if ((L("RG01000100000001") != 0 || L("RG02200100000001") != 0)
                    && L("RG02700100000001") == 0) {
                esisteReddito = true;
            } else if (doc.dich.esisteQuadroRiga("RG", "033")) {
                esisteReddito = true;
            } else if (L("RF00200100000001") != 0 || L("RF00300100000001") != 0
                    || L("RF02800100000001") != 0 || L("RF04600100000001") != 0
                    || doc.dich.esisteQuadroRiga("RF", "055")) {
                esisteReddito = true;
            } else if (doc.esisteQuadro("RH") || doc.esisteQuadro("RL") || doc.esisteQuadro("RT")) {
                esisteReddito = true;
            }
        }
        // Fund credits alone are enough to write the value even without other income.
        if (esisteReddito || L("RN" + creditiFondi) != 0) {
            inserisciCampo(codice, comodo);
        }
        //limite deduzioni
        if ((D("RC00500200000001")) > 0) {
            // A positive RC005 col.2 raises the cap from 4500 to 7500.
            limite = 7500;
        } else {
            limite = 4500;
        }
        boolean dichSenzaRedditi = false;
        // dichSenzaRedditi needs zero income, zero fund credits and none of the listed sections,
        // RN and RV included.
        if (L("RN" + complessivo) == 0 && L("RN" + creditiFondi) == 0) {
            if (!doc.esisteQuadro("RA")
                    && !doc.esisteQuadro("RB")
                    && !doc.esisteQuadro("RC")
                    && !doc.esisteQuadro("RN")
                    && !doc.esisteQuadro("RV")
                    && !doc.esisteQuadro("CR")
                    && !doc.esisteQuadro("RH")
                    && !doc.esisteQuadro("RL")
                    && !doc.esisteQuadro("RR")
                    && !doc.esisteQuadro("RE")
                    && !doc.esisteQuadro("RF")
                    && !doc.esisteQuadro("RG")
                    && !doc.esisteQuadro("RD")
                    && !doc.esisteQuadro("RS")
                    && !doc.esisteQuadro("RQ")
                    && !doc.esisteQuadro("CE")
                    && !doc.esisteQuadro("EC")
                    && !doc.esisteQuadro("RU")
                    && !doc.esisteQuadro("FC")) {
                dichSenzaRedditi = true;
            }
        }
        // Over the cap sends code 1377 to DIA with Costanti.BLOCCANTE_NO_BP; otherwise a gap of
        // more than 1 from the pf value is reported, except that a declared 0 passes in the
        // no-income cases.
        if (D(codice) > limite) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), limite);
        } else if (esisteReddito) {
            if (dichSenzaRedditi) {
                //tolleranza di 1
                if ((D(codice) != 0) && (Math.abs(D(codice) - comodo) > 1)) {
                    DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
                }
            } else {
                //tolleranza di 1
                if ((Math.abs(D(codice) - comodo) > 1)) {
                    DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
                }
            }
        } else {
            if ((D(codice) != 0) && (Math.abs(D(codice) - comodo) > 1)) {
                DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
            }
        }
    }

    /**
     * Family deductions: runs the DeduzioniFamiliari section into the XN work field, copies the
     * result to RN005 and checks it against the pf limits.
     */
    private void liquidaDeduzioneFamiliari() {
        String codice = "RN" + deduzioneFamiliari;
        String modello = "";
        String riga = "";
        String percDetrazC;
        int mesiCarico = 0;
        int indriga, indmod;
        double perc;
        //DEDUZIONI PER FAMILIARI A CARICO
        Sezione sez = new DeduzioniFamiliari(doc, "FA", "XN" + deduzioneFamiliari, "RN" + complessivo, "RN" + deduzioneAbitazione, "RN" + oneriDeducibili, "RP03800100000001");
        sez.liquida();
        // comodo2[0] is the limit and comodo2[1] the tolerance used in both checks below.
        double[] comodo2 = pf.controllaDeduzioniFamiliariBlok("UPF");
        // With a non-zero B74 the deduction is forced to 0 and the tolerance removed.
        if (L(codicePaeseEstero) != 0) {
            inserisciCampo("XN" + deduzioneFamiliari, 0.0);
            comodo2[1] = 0.0;
        }
        inserisciCampo(codice, L("XN" + deduzioneFamiliari));
        // Above limit plus tolerance sends code 1377 to DIA; otherwise a gap from the XN value
        // beyond the tolerance sends 1018.
        if (D(codice) > comodo2[0] + comodo2[1]) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo2[0]);
        } else if (Math.abs(D(codice) - D("XN" + deduzioneFamiliari)) > comodo2[1]) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), D("XN" + deduzioneFamiliari));
        }

        // With a non-zero B74 in assistance mode, each FA row present is checked for entries that
        // would claim a deduction.
        if (Costanti.ASSISTENZA && L(codicePaeseEstero) != 0) {
            for (indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("FA"); indmod++) {
                modello = Util.formNum(8, indmod);
                for (indriga = 1; indriga <= 6; indriga++) {
                    riga = Util.formNum(3, indriga);
                    if (doc.dich.esisteQuadroRigaModello("FA", riga, modello)) {
                        mesiCarico = I("FA" + riga + "005" + modello);
                        // Column B07 is compared as trimmed text against "0", column A07 as a
                        // number.
                        percDetrazC = S("FA" + riga + "B07" + modello);
                        percDetrazC = percDetrazC.trim();
                        perc = D("FA" + riga + "A07" + modello);
                        // Row 1 only checks months; the other rows check the text value and
                        // percentage.
                        if (indriga == 1) {
                            if (mesiCarico > 0) {
                                DIA(Costanti.CONFERMA, "4111", codice, "", "");
                            }
                        } else if (!percDetrazC.equals("0") || perc > 0) {
                            DIA(Costanti.CONFERMA, "4053", codice, "", "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Foreign tax credits: runs the CR or CE liquidation, writes the credit total to RN019 col.2
     * and checks imputed taxes against it.
     */
    private void liquidaCreditiEsteri() {
        String diagn = "5512";
        String codice = "CR00100100000001";
        String quadroCrediti = "";
        double totCredito = 0;
        double sezIA = 0;
        boolean esisteCR = false;

        // Assistance mode uses code 5513 on RN001 col.1, otherwise 5512 on CR001.
        if (Costanti.ASSISTENZA) {
            diagn = "5513";
            codice = "RN" + creditiFondi;
        }
        //primo controllo esistenza CE, CR
        for (int ind = 1; ind <= 6; ind++) {
            // Any of CR rows 1–6 marks CR as present; together with CE that is blocked.
            if (doc.dich.esisteQuadroRiga("CR", Util.formNum(3, ind))) {
                esisteCR = true;
            }
        }
        if (doc.dich.esisteQuadro("CE") && esisteCR) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, "");
        }

        //1) se non esiste il quadro CE nella dichiarazione
        if (!doc.dich.esisteQuadro("CE")) {
            // Without CE, a nested CR section with two parts is built and liquidated, fed by RN
            // total income plus fund credits and by the XN gross and net tax chosen in
            // liquidaClausola.
            Quadro q = new Quadro(doc, "CR", "CR");
            q.aggiungi(new SezioneRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 1, 4,
                    "UNI07_SezioneRedditiEsteri_CR",
                    D("RN" + creditiFondi)
                    + D("RN" + complessivo),
                    D("XN" + impostaLorda),
                    D("XN" + impostaNetta),
                    AltreCostanti.aliquote));
            q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 5, 6));
            q.liquida();
        }

        // 2) SEMPRE: liquidazione del quadro CE

        Quadro q = new QuadroCE(doc, "CE", "UNI07_SezioneRedditiEsteri_CE",
                L("RN" + creditiFondi)
                + L("RN" + complessivo),
                L("XN" + impostaLorda),
                L("XN" + impostaNetta),
                AltreCostanti.aliquote,
                "UNI07_SezioneRedditiEsteri_CE_comma6",
                true, true);
        // CE is liquidated in every case, after the optional CR run.
        q.liquida();

        //   CREDITI ESTERI
        /* crediti disponibili = RF055(3) + RG033(3) + RH022(1)
         con quadro CR: le righe 1-4 formano il limite sezIA, le righe 5-6 si aggiungono al totale;
         con quadro CE: si aggiunge CE026(1) */
        totCredito = L("RF05500300000001") + L("RG03300300000001") + L("RH02200100000001");
        // sezIA starts from the same business credits, so with CR rows 1–4 it forms a separate
        // limit while rows 5–6 add to totCredito.
        sezIA = totCredito;
        quadroCrediti = "CR";
        // With CE present the CE026 col.1 credit joins the total and the CR loop is skipped.
        if (doc.dich.esisteQuadro("CE")) {
            quadroCrediti = "CE";
            totCredito += D(quadroCrediti + "026001" + "00000001");
        }

        if (quadroCrediti.equals("CR")) {

            for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("CR"); indmod++) {
                String modulo = Util.formNum(8, indmod);
                for (int indriga = 1; indriga <= 6; indriga++) {
                    String riga = Util.formNum(3, indriga);
                    if (indriga <= 4) {
                        sezIA += D(quadroCrediti + riga + "004" + modulo);
                    } else {
                        totCredito += D(quadroCrediti + riga + "004" + modulo);
                    }
                }
            }
        }
        codice = "RN" + creditiEsteri;
        inserisciCampo(codice, totCredito);
        // With CR the sezIA limit is checked first with Costanti.BLOCCANTE_NO_BP, then totCredito
        // with Costanti.CONFERMA; with CE only totCredito applies.
        if (quadroCrediti.equals("CR")) {
            if (D(codice) > sezIA) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), sezIA);
            } else if (D(codice) > totCredito) {
                DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), totCredito);
            }
        } else if (D(codice) > totCredito) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), totCredito);
        }

        // le imposte figurative non possono superare i crediti esteri
        codice = "RN" + imposteFigurative;
        // RN019 col.1 may not exceed the foreign credits field.
        if (D(codice) > D("RN" + creditiEsteri)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4412", codice.substring(0, 8), S(codice), "");
        }
    }

    /**
     * Writes RN020 col.1 from the business fund credits and compares it with RN001 col.1, then
     * sets a lower bound for RN020 col.2.
     */
    private void liquidaAltriCreditiImposta() {
        String codice = "RN" + creditiFondiOrdinari;
        long calcolato = L("RF05500200000001") + L("RG03300200000001") + L("RH02000200000001");
        inserisciCampo(codice, calcolato);
        if (L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "1027", codice.substring(0, 8), S(codice), calcolato);
        }
        codice = "RN" + creditiFondiOrdinari;
        // RN020 col.1 above RN001 col.1 is blocking; any other difference sends code 4519 to DIA
        // with severity 4.
        if (D("RN" + creditiFondiOrdinari) > D("RN" + creditiFondi)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4513", codice.substring(0, 8), S("RN" + creditiFondiOrdinari), "");
        } else if (D("RN" + creditiFondiOrdinari) != D("RN" + creditiFondi)) {
            DIA(4, "4519", codice.substring(0, 8), S("RN" + creditiFondiOrdinari), "");
        }

        // altri crediti = CR008 + RH020(3) + RF055(4) + RG033(4) + RS020/RS021 col. 11 e 12
        codice = "RN" + altriCrediti;
        // Other credits are CR008, col.3 of RH020, col.4 of RF055 and RG033, plus columns 11–12 of
        // RS020 and RS021 in every RS module.
        calcolato = L("CR00800100000001") + L("RH02000300000001") + L("RF05500400000001") + L("RG03300400000001");
        int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modulo = Util.formNum(8, indmod);
            calcolato += L("RS020011" + modulo)
                    + L("RS020012" + modulo)
                    + L("RS021011" + modulo)
                    + L("RS021012" + modulo);
        }
        // RN020 col.2 is not written; a declared value below the sum only triggers the warning
        // code 4204.
        if (L(codice) < calcolato) {
            DIA(Costanti.WARNING_CONTROLLI, "4204", codice.substring(0, 8), S(codice), calcolato);
        }
    }

    /**
     * Total withholdings in RN021 col.2, summed from the income sections.
     */
    private void liquidaRitenute() {
        double comodo = 0;
        comodo = D("RC01000100000001") + D("RE02700100000001") + D("RF05500500000001") + D("RG03300500000001")
                + D("RH01900100000001") + D("RT02700100000001") + D("RL00300300000001") + D("RL01900100000001")
                + D("RL02200200000001") + D("RL03000100000001") + D("RD01800100000001") + D("RM01500200000001");
        // RC014 joins only when XC005001 is 0, as set in liquidaComplessivo.
        if (D("XC00500100000001") == 0) {
            comodo += D("RC01400100000001");
        }

        String codice = "RN" + ritenuteTotali;
        inserisciCampo(codice, comodo);
        // The comparison is exact, with no tolerance.
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
        }
    }

    /**
     * Business tax credits in RN024, from the RU modules, bounded by the difference RN023.
     */
    private void liquidaCreditiImpresa() {
        double credito = 0;
        String diagnostico4462 = "4462";
        String diagnostico4463 = "4463";

        // Outside assistance the two limit checks use codes 4515 and 4516.
        if (!Costanti.ASSISTENZA) {
            diagnostico4462 = "4515";
            diagnostico4463 = "4516";
        }
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            // Ten RU fields are summed per module.
            credito += D("RU027003" + mioModello) + D("RU078001" + mioModello) + D("RU078002" + mioModello)
                    + D("RU078003" + mioModello) + D("RU078004" + mioModello) + D("RU078005" + mioModello)
                    + D("RU087003" + mioModello) + D("RU117003" + mioModello) + D("RU122003" + mioModello)
                    + D("RU125001" + mioModello);
        }
        String codice = "RN" + creditiImpresa;
        double creditoDisponibile = 0;
        inserisciCampo(codice, credito);
        // With a non-negative difference the credit may not exceed it; with a negative difference
        // any positive credit is blocked.
        if ((D("RN" + differenza) >= 0) && (D(codice) > D("RN" + differenza))) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4462, codice.substring(0, 8), S(codice), L("RN" + differenza));
        }
        if ((D("RN" + differenza) < 0) && (D(codice) > 0)) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4463, codice.substring(0, 8), S(codice), 0);
        }
        if ((D("RN" + differenza) < 0) && (credito > 0)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4081", codice.substring(0, 8), Util.format(credito), 0);
        }
        // credito utilizzabile non superiore alla differenza, mai negativo
        creditoDisponibile = Math.min(D("RN" + differenza), credito);
        // Example: difference 500 and credit 800 give 500; a difference of −100 gives 0.
        if (creditoDisponibile < 0) {
            creditoDisponibile = 0;
        }
        // Any other declared value is blocked with code 4517.
        if (D(codice) != creditoDisponibile) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4517", codice.substring(0, 8), S(codice), creditoDisponibile);
        }
    }

    /**
     * Splits the remaining tax capacity of a work area among three credits in order and writes the
     * uncovered parts to RN031 columns 1–3 of that area.
     */
    private void liquidaCreditiResidui(String quadroNormativa) {

        double K = 0;
        double patologie = D("RN" + detrazioniPatologie);
        double primaCasa = D("RN" + creditoPrimaCasa);
        double occupazione = D("RN" + creditoOccupazione);
        double col1 = 0,
                col2 = 0,
                col3 = 0;
        // Capacity is gross tax minus total deductions; the three credits are always read from the
        // RN area.
        double capienza = D(quadroNormativa + impostaLorda) - D(quadroNormativa + totaleDetrazioni);

        // Example: capacity 100, health credit 60 → col.1 0, capacity 40; first home 70 → col.2
        // 30, capacity −30; employment 50 → col.3 50.
        if (capienza <= 0) {
            col1 = patologie;
        } else {
            K = capienza - patologie;
            if (K >= 0) {
                col1 = 0;
            } else {
                col1 = patologie - capienza;
            }
        }
        // Capacity shrinks by the full credit even when it goes negative, so later columns take
        // their whole amount.
        capienza = capienza - patologie;

        if (capienza <= 0) {
            col2 = primaCasa;
        } else {
            K = capienza - primaCasa;
            if (K >= 0) {
                col2 = 0;
            } else {
                col2 = primaCasa - capienza;
            }
        }
        capienza = capienza - primaCasa;

        if (capienza <= 0) {
            col3 = occupazione;
        } else {
            K = capienza - occupazione;
            if (K >= 0) {
                col3 = 0;
            } else {
                col3 = occupazione - capienza;
            }
        }

        // These RN031 writes take effect for RN only in assistance mode; R2 and R4 are written in
        // both modes.
        inserisciCampo(quadroNormativa + creditoResiduo1, col1);
        inserisciCampo(quadroNormativa + creditoResiduo2, col2);
        inserisciCampo(quadroNormativa + creditoResiduo3, col3);
    }

    /**
     * Fills RM rows 017 and 018 with the average tax rate taken from the XN work fields written by
     * liquidaClausola.
     */
    private void aggiornaCFC() {
        String quadro = "RM";
        String riga;
        double comodo;
        double impostaDovuta = 0;
        double debito;
        double credito;
        String modulo;
        String totale = "00000001";
        double aliquota = 0;

        //aliquota = imposta lorda * 100 / imponibile, almeno 27
        if (D("XN" + imponibile) > 0) {
            // Rate = gross tax × 100 / taxable income: 9000 on 30000 gives 30; with zero taxable
            // income it stays 0 before the floor.
            aliquota = D("XN" + impostaLorda) / D("XN" + imponibile) * 100;
        }
        // The floor is 27, so 20 becomes 27; then rounded to two decimals.
        aliquota = Math.max(27.00, aliquota);
        aliquota = Util.arrotondaDecimali(aliquota, 2);

        int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        riga = "017";
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            modulo = Util.formNum(8, indmod);
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                // Col.3 is written as text through the inherited String overload, then read back
                // as a number for col.4.
                inserisciCampo(quadro + riga + "003" + modulo, Util.format(aliquota));
                //col.4 = col.2 * col.3 / 100
                comodo = Math.round(D(quadro + riga + "002" + modulo) * D(quadro + riga + "003" + modulo) / 100);
                // Col.4 = round(col.2 × col.3 / 100), e.g. 10000 × 27 / 100 = 2700.
                inserisciCampo(quadro + riga + "004" + modulo, comodo);
                //col.6 = col.4 - col.5
                comodo = D(quadro + riga + "004" + modulo) - D(quadro + riga + "005" + modulo);
                // Col.6 = col.4 − col.5 floored at 0, summed over modules into the due tax.
                if (comodo < 0) {
                    comodo = 0;
                }
                inserisciCampo(quadro + riga + "006" + modulo, comodo);
                impostaDovuta += L(quadro + riga + "006" + modulo);
            }
        }
        //018
        riga = "018";
        // Row 018 in module 1 holds the totals: due tax, minus col.2, plus col.3, minus col.4.
        inserisciCampo(quadro + riga + "001" + totale, impostaDovuta);
        credito = 0;
        debito = 0;
        comodo = D(quadro + riga + "001" + totale)
                - D(quadro + riga + "002" + totale)
                + D(quadro + riga + "003" + totale)
                - D(quadro + riga + "004" + totale);
        // A positive balance goes to col.5, otherwise its absolute value to col.6.
        if (comodo > 0) {
            debito = comodo;
        } else {
            credito = Math.abs(comodo);
        }
        inserisciCampo(quadro + riga + "005" + totale, debito);
        inserisciCampo(quadro + riga + "006" + totale, credito);
    }

    /**
     * Recomputes tax under the 2002 and 2004 rules, fills the RN018 clausola columns from the year
     * chosen by SezioneClausolaSalvaguardia and sets the XN values used by later steps.
     */
    private void liquidaClausola() {
        Sezione sez;
        String codice;
        // Both work areas are rebuilt from scratch on each run.
        doc.dich.eliminaQuadro("R2");
        doc.dich.eliminaQuadro("R4");

        // 2002 must come first because 2004 reads the family deductions R2A and R2B it writes.
        liquidaNormativa2002();
        liquidaNormativa2004();

        // Each work area, and RN, gets its residual credits after its gross and net tax exist.
        liquidaCreditiResidui("R2");
        liquidaCreditiResidui("R4");
        liquidaCreditiResidui("RN");

        sez = new SezioneClausolaSalvaguardia(doc, "UNI07_SezioneClausolaSalvaguardia");
        sez.liquida();
        // XN018 col.1 holds the chosen year after the section runs; 2002 copies from R2, 2004 from
        // R4.
        if (L("XN" + clausolaAnno) == 2002) {
            //versione 2002
            inserisciCampo("RN" + clausolaAnno, L("XN" + clausolaAnno));
            inserisciCampo("RN" + clausolaImponibile, L("R2" + imponibile));
            inserisciCampo("RN" + clausolaImpostaLorda, L("R2" + impostaLorda));
            // Family deductions come from R2 for both years, since only the 2002 run computes
            // them.
            inserisciCampo("RN" + clausolaDetrazioneFamiliari, L("R2A0000100000001") + L("R2B0000100000001"));
            inserisciCampo("RN" + clausolaDetrazioneLavoro, L("R2C0000700000001"));
            inserisciCampo("RN" + clausolaAltreDetrazioni, L("RN" + detrazioneRPsez1)
                    + L("RN" + detrazioneRPsez3_41) + L("RN" + detrazioneRPsez3_36)
                    + L("R2" + detrazioneRPsez4) + L("RN" + totaleAltreDetrazioni));
            inserisciCampo("RN" + clausolaImpostaNetta, L("R2" + impostaNetta));
            inserisciCampo("RN" + creditoResiduo1, L("R2" + creditoResiduo1));
            inserisciCampo("RN" + creditoResiduo2, L("R2" + creditoResiduo2));
            inserisciCampo("RN" + creditoResiduo3, L("R2" + creditoResiduo3));
        } else if (L("XN" + clausolaAnno) == 2004) {
            //versione 2004
            inserisciCampo("RN" + clausolaAnno, L("XN" + clausolaAnno));
            inserisciCampo("RN" + clausolaImponibile, L("R4" + imponibile));
            inserisciCampo("RN" + clausolaImpostaLorda, L("R4" + impostaLorda));
            inserisciCampo("RN" + clausolaDetrazioneFamiliari, L("R2A0000100000001") + L("R2B0000100000001"));
            inserisciCampo("RN" + clausolaDetrazioneLavoro, L("R4C0000700000001"));
            inserisciCampo("RN" + clausolaAltreDetrazioni, L("RN" + detrazioneRPsez1)
                    + L("RN" + detrazioneRPsez3_41) + L("RN" + detrazioneRPsez3_36)
                    + L("R4" + detrazioneRPsez4) + L("RN" + totaleAltreDetrazioni));
            inserisciCampo("RN" + clausolaImpostaNetta, L("R4" + impostaNetta));
            inserisciCampo("RN" + creditoResiduo1, L("R4" + creditoResiduo1));
            inserisciCampo("RN" + creditoResiduo2, L("R4" + creditoResiduo2));
            inserisciCampo("RN" + creditoResiduo3, L("R4" + creditoResiduo3));
        }
        // Messages are rewritten with the XN year, so a year other than 2002 or 2004 leaves them
        // cleared.
        impostaMessaggi(L("XN" + clausolaAnno));

        // With no year, the RN018 columns 2–7 must be 0; the code is built from "018", the column
        // and module 1.
        if (L("RN" + clausolaAnno) == 0) {
            // le colonne della clausola devono essere vuote
            for (int indcolonna = 2; indcolonna <= 7; indcolonna++) {
                codice = "RN" + clausolaAnno.substring(0, 3) + Util.formNum(3, indcolonna) + "00000001";
                if (L(codice) != 0) {
                    DIA(Costanti.CONFERMA, "4323", codice, S(codice));
                }
            }
        } else {
            // Otherwise each clausola column is checked against its work area.
            controllaClausola(I("RN" + clausolaAnno));
        }

        clausola = false;
        // In assistance mode a year alone enables the clausola; otherwise the ordinary net tax
        // must also exceed the clausola net tax.
        if (Costanti.ASSISTENZA) {
            if (L("RN" + clausolaAnno) != 0) {
                clausola = true;
            }
        } else if (L("RN" + clausolaAnno) != 0 && L("RN" + impostaNetta) > L("RN" + clausolaImpostaNetta)) {
            clausola = true;
        }
        //imposta variabili da usare nel liquida rigo RV
        if (clausola) {
            // The XN taxable income, gross and net tax then feed foreign credits, the RM rate and
            // the RN023 difference.
            inserisciCampo("XN" + imponibile, L("RN" + clausolaImponibile));
            inserisciCampo("XN" + impostaLorda, L("RN" + clausolaImpostaLorda));
            inserisciCampo("XN" + impostaNetta, L("RN" + clausolaImpostaNetta));
        } else {
            inserisciCampo("XN" + imponibile, L("RN" + imponibile));
            inserisciCampo("XN" + impostaLorda, L("RN" + impostaLorda));
            inserisciCampo("XN" + impostaNetta, L("RN" + impostaNetta));
        }
    }

    /**
     * Checks the declared RN018 clausola columns against the R2 or R4 work area picked by the
     * year.
     */
    private void controllaClausola(int anno) {

        String quadroNormativa = "R2";
        double[] comodo2;

        // Any year other than 2004 is checked against R2.
        if (anno == 2004) {
            quadroNormativa = "R4";
        }

        String codice = "RN" + clausolaImponibile;
        controllaUguaglianza(codice, D(quadroNormativa + imponibile), Costanti.CONFERMA);

        codice = "RN" + clausolaImpostaLorda;
        // The last argument of controllaMoltiplicazione differs per column: 2 here, 5 for work
        // deductions, 1 for other deductions.
        controllaMoltiplicazione(codice, D(quadroNormativa + impostaLorda), Costanti.CONFERMA, 2);

        codice = "RN" + clausolaDetrazioneFamiliari;
        // The pf family limits: above limit plus col.1 is blocking, otherwise col.1 is passed on
        // as the tolerance.
        comodo2 = pf.controllaDetrazioniFamiliariBlok("UPF");

        if (L(codice) > comodo2[0] + comodo2[1]) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice, S(codice), comodo2[0]);
        } else {
            controllaMoltiplicazione(codice, D("R2A0000100000001") + D("R2B0000100000001"), Costanti.CONFERMA, (int) comodo2[1]);
        }

        codice = "RN" + clausolaDetrazioneLavoro;
        controllaMoltiplicazione(codice, D(quadroNormativa + "C00007" + "00000001"), Costanti.CONFERMA, 5);
        codice = "RN" + clausolaAltreDetrazioni;
        // Other deductions mix RN values with the work area's RPsez4 amount.
        long calcolato = L("RN" + detrazioneRPsez1) + L("RN" + detrazioneRPsez3_41)
                + L("RN" + detrazioneRPsez3_36) + L(quadroNormativa + detrazioneRPsez4)
                + L("RN" + totaleAltreDetrazioni);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 1);
        // imposta netta = imposta lorda - detrazioni familiari - detrazioni lavoro - altre detrazioni
        codice = "RN" + clausolaImpostaNetta;
        // Net tax = gross − family − work − other, floored at 0: 5000 − 800 − 1200 − 3500 gives 0.
        calcolato = L("RN" + clausolaImpostaLorda) - L("RN" + clausolaDetrazioneFamiliari)
                - L("RN" + clausolaDetrazioneLavoro) - L("RN" + clausolaAltreDetrazioni);
        if (calcolato < 0) {
            calcolato = 0;
        }
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
    }

    /**
     * Assistance-only consistency checks among RC, RP, RU, RQ and RN.
     */
    private void controllaCoerenzaQuadri() {
        String modulo = "";
        String riga = "";
        double redditiTFR = 0;
        String quadro;

        quadro = "RC";
        // RC rows 1–4 count when col.2 is 0 and col.1 is not 1; rows 7–8 count when col.1 is 2.
        for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
            modulo = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 4; indriga++) {
                riga = Util.formNum(3, indriga);
                if ((doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
                        && (D(quadro + riga + "002" + modulo) == 0) && (D(quadro + riga + "001" + modulo) != 1)) {
                    redditiTFR += D(quadro + riga + "003" + modulo);
                }
            }
            for (int indriga = 7; indriga <= 8; indriga++) {
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    if (D(quadro + riga + "001" + modulo) == 2) {
                        redditiTFR += D(quadro + riga + "002" + modulo);
                    }
                }
            }
        }
        // A positive RP024 col.5 with no such income sends code 4598 to DIA with severity 4.
        if (D("RP02400500000001") > 0 && redditiTFR == 0) {
            DIA(4, "4598", "RN" + oneriDeducibili, "");
        }

        // Eight RU fields per module must equal RQ003 exactly.
        double credito = 0;
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            credito += D("RU027004" + mioModello) + D("RU080001" + mioModello) + D("RU080002" + mioModello)
                    + D("RU080003" + mioModello) + D("RU080004" + mioModello) + D("RU080005" + mioModello)
                    + D("RU087004" + mioModello) + D("RU117004" + mioModello);
        }
        if (L("RQ00300100000001") != credito) {
            DIA(Costanti.WARNING_CONTROLLI, "4574", "RN02400100000001", S("RQ00300100000001"), credito);
        }
        //RQ004 non può essere maggiore dell'imposta a credito
        String codice = "RN" + impostaCredito;
        // RQ004 may not exceed the credit in RN030.
        if (L("RQ00400100000001") > L("RN" + impostaCredito)) {
            DIA(Costanti.WARNING_CONTROLLI, "4547", codice, S("RQ00400100000001"), L(codice));
        }
    }

    /**
     * Fills the R2 work area under the 2002 rules: taxable income, gross tax, family and work
     * deductions, home deductions, total and net tax.
     */
    private void liquidaNormativa2002() {

        double[] comodo2 = {0, 0};
        double comodo;

        // Unlike the RN taxable income, neither the progressivity nor the family deduction is
        // subtracted; a negative result is raised to 0.
        comodo = D("RN" + complessivo) + D("RN" + creditiFondi) - D("RN" + deduzioneAbitazione) - D("RN" + oneriDeducibili);
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo("R2" + imponibile, comodo);
        //CALCOLO IMPOSTA LORDA
        liquidaImpostaLorda2002();
        //CALCOLO DETRAZIONI FAMILIARI A CARICO
        comodo2 = pf.liquidaDetrazioniFamiliari("UPF");
        // A and B hold the two family figures returned by pf, later reused for 2004 and the
        // clausola.
        inserisciCampo("R2A0000100000001", comodo2[0]);
        inserisciCampo("R2B0000100000001", comodo2[1]);
        //CALCOLO DETRAZIONI PER LAVORO
        liquidaDetrazioniLavoro2002();
        //DETRAZIONI PER ABITAZ. PRINCIPALE LOCATA
        liquidaDetrazioniRPsez4("R2");
        //CALCOLO TOTALE DETRAZIONI SPETTANTI
        comodo = D("R2A0000100000001") + D("R2B0000100000001") + D("R2C0000700000001") + D("RN" + detrazioneRPsez1)
                + D("RN" + detrazioneRPsez3_41) + D("RN" + detrazioneRPsez3_36) + D("R2" + detrazioneRPsez4);
        // The total mixes R2 work deductions with the RN deductions of sections 1 and 3.
        inserisciCampo("R2" + totaleDetrazioni, comodo);
        //CALCOLO IMPOSTA NETTA
        comodo = D("R2" + impostaLorda) - D("R2" + totaleDetrazioni) - D("RN" + totaleAltreDetrazioni);
        // Net tax = gross − total − RN other deductions, floored at 0.
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo("R2" + impostaNetta, comodo);
    }

    private void aggiornaOneri() {
        String mioModello;
        String miaRiga;
        double previdenza[] = {0, 0};
        double comodo = 0, comodo30 = 0, comodo2 = 0, sommaSezII = 0, comodo10 = 0;
        double detrazioniSez1Col3 = 0, detrazioniSez1Col4 = 0, detrazioniSez2 = 0;
        int numMaxModRP = 0;
        int numMaxModRH = 0;

        // Without RP nothing is capped or totalled.
        if (!doc.esisteQuadro("RP")) {
            return;
        }

        numMaxModRP = doc.dich.maxModuliDaQuadro("RP");
        // Limits are 30%, 2% and 10% of total income, each floored at 0.
        comodo30 = D("RN" + complessivo) * 0.30;
        if (comodo30 < 0) {
            comodo30 = 0;
        }
        comodo2 = D("RN" + complessivo) * 0.02;
        if (comodo2 < 0) {
            comodo2 = 0;
        }
        comodo10 = D("RN" + complessivo) * 0.10;
        if (comodo10 < 0) {
            comodo10 = 0;
        }
        // The 10% limit is also capped at 70000: 800000 of income gives 70000, not 80000.
        comodo10 = Math.min(comodo10, 70000);

        // RP011 is capped at RA011 cols 9–10 plus RH col.4 of rows 1–4 whose col.6 is 1.
        comodo = D("RA01100900000001") + D("RA01101000000001");
        if (doc.esisteQuadro("RH")) {
            numMaxModRH = doc.dich.maxModuliDaQuadro("RH");
            for (int indmod = 1; indmod <= numMaxModRH; indmod++) {
                mioModello = Util.formNum(8, indmod);
                for (int indriga = 1; indriga <= 4; indriga++) {
                    miaRiga = Util.formNum(3, indriga);
                    if (D("RH" + miaRiga + "006" + mioModello) == 1 && D("RH" + miaRiga + "004" + mioModello) > 0) {
                        comodo += D("RH" + miaRiga + "004" + mioModello);
                    }
                }
            }
        }
        if (D("RP01100100000001") > comodo) {
            inserisciCampo("RP01100100000001", comodo);
        }

        for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
            mioModello = Util.formNum(8, indmod);
            // Rows 15–17 are capped by code: 20 and 24 at 30%, 23 at 2%.
            for (int indriga = 15; indriga <= 17; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                //codice 20: limite 30%
                if (D("RP" + miaRiga + "001" + mioModello) == 20 && D("RP" + miaRiga + "002" + mioModello) > comodo30) {
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo30);
                }
                //codice 23: limite 2%
                if (D("RP" + miaRiga + "001" + mioModello) == 23 && D("RP" + miaRiga + "002" + mioModello) > comodo2) {
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo2);
                }
                //codice 24: limite 30%
                if (D("RP" + miaRiga + "001" + mioModello) == 24 && D("RP" + miaRiga + "002" + mioModello) > comodo30) {
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo30);
                }
            }
            //RP023 (col.2) Sezione II
            if (doc.esisteCampo("RP023001" + mioModello)) {
                // RP023 col.2 counts only where RP023 col.1 exists.
                sommaSezII += L("RP023002" + mioModello);
            }
            //RP025 codice 2: limite 2%
            if (D("RP025001" + mioModello) == 2 && D("RP025002" + mioModello) > comodo2) {
                // RP025 code 2 is capped at 2% and code 3 at 10%; the capped col.2 then joins
                // section II.
                inserisciCampo("RP025002" + mioModello, comodo2);
            }
            //RP025 codice 3: limite 10%
            if (D("RP025001" + mioModello) == 3 && D("RP025002" + mioModello) > comodo10) {
                inserisciCampo("RP025002" + mioModello, comodo10);
            }
            sommaSezII += D("RP025002" + mioModello);
        }

        for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
            mioModello = Util.formNum(8, indmod);
            // Rows 4–6 and 15–17 use col.2, the others col.1, summed over all modules into col.3.
            for (int indriga = 4; indriga <= 17; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                //Sezione I
                if (indriga == 4 || indriga == 5 || indriga == 6 || indriga == 15
                        || indriga == 16 || indriga == 17) {
                    detrazioniSez1Col3 += D("RP" + miaRiga + "002" + mioModello);
                } else {
                    detrazioniSez1Col3 += D("RP" + miaRiga + "001" + mioModello);
                }
            }
        }
        //Sezione I
        detrazioniSez1Col4 = detrazioniSez1Col3 + D("RP01800200000001");
        // SEZIONE II: RP024 COL.2, COL.3
        if (doc.dich.esisteQuadroRiga("RP024")) {
            // Without RP024 both pension columns are written as 0.
            previdenza = pf.liquidaPrevidenzaComplementare("UPF");
        }
        inserisciCampo("RP02400200000001", previdenza[0]);
        inserisciCampo("RP02400300000001", previdenza[1]);
        //IMPORTO DELLE DEDUZIONI SEZIONE II
        for (int indriga = 19; indriga <= 22; indriga++) {
            // Rows 19–22 are read from module 1 only.
            miaRiga = Util.formNum(3, indriga);
            detrazioniSez2 += D("RP" + miaRiga + "001" + "00000001");
        }
        detrazioniSez2 += D("RP02400300000001") + sommaSezII;

        //aggiorna quadro
        inserisciCampo("RP01800300000001", detrazioniSez1Col3);
        // Col.4 adds RP018 col.2; RN008 is then 19% of it.
        inserisciCampo("RP01800400000001", detrazioniSez1Col4);
        inserisciCampo("RP02600100000001", detrazioniSez2);
    }

    /**
     * Builds the pf helper and decides whether the section may be added.
     */
    public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare, String codiceCaricaRappresentante) {
        // Registers this section as RN with the requested section code.
        super(doc, "RN", quadroDaLiquidare);
        Modello modello = new ModelloUNI07();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        pf = new PF(modello);
        //fuori dall'assistenza il quadro diventa aggiungibile se il codice carica non è 3, 4, 5 o 8
        if (!Costanti.ASSISTENZA && !isAggiungibile
                && I(codiceCaricaRappresentante) != 3 && I(codiceCaricaRappresentante) != 4
                && I(codiceCaricaRappresentante) != 5 && I(codiceCaricaRappresentante) != 8) {
            // Outside assistance, a role code other than 3, 4, 5 or 8 makes the section addable.
            isAggiungibile = true;
        }
    }

    /**
     * Zeroes the RN fields before liquidation and rebuilds the XN work section.
     */
    protected void preliquidaComponente() {
        // RN writes take effect only in assistance mode, per the override below.
        inserisciCampo("RN" + complessivo, 0.0);
        inserisciCampo("RN" + deduzioneAbitazione, 0.0);
        inserisciCampo("RN" + oneriDeducibili, 0.0);
        inserisciCampo("RN" + deduzioneProgressività, 0.0);
        inserisciCampo("RN" + deduzioneFamiliari, 0.0);
        inserisciCampo("RN" + imponibile, 0.0);
        inserisciCampo("RN" + impostaLorda, 0.0);

        inserisciCampo("RN" + detrazioneRPsez1, 0.0);
        inserisciCampo("RN" + detrazioneRPsez3_41, 0.0);
        inserisciCampo("RN" + detrazioneRPsez3_36, 0.0);
        inserisciCampo("RN" + detrazioneRPsez4, 0.0);
        inserisciCampo("RN" + totaleDetrazioni, 0.0);
        inserisciCampo("RN" + detrazioniPatologie, 0.0);
        inserisciCampo("RN" + creditoPrimaCasa, 0.0);
        inserisciCampo("RN" + creditoOccupazione, 0.0);
        inserisciCampo("RN" + totaleAltreDetrazioni, 0.0);
        inserisciCampo("RN" + impostaNetta, 0.0);
        inserisciCampo("RN" + clausolaAnno, 0.0);
        inserisciCampo("RN" + clausolaImponibile, 0.0);
        inserisciCampo("RN" + clausolaImpostaLorda, 0.0);
        inserisciCampo("RN" + clausolaDetrazioneFamiliari, 0.0);
        inserisciCampo("RN" + clausolaDetrazioneLavoro, 0.0);
        inserisciCampo("RN" + clausolaAltreDetrazioni, 0.0);
        inserisciCampo("RN" + creditiEsteri, 0.0);
        inserisciCampo("RN" + clausolaImpostaNetta, 0.0);

        inserisciCampo("RN" + ritenuteTotali, 0.0);
        inserisciCampo("RN" + differenza, 0.0);
        inserisciCampo("RN" + impostaDebito, 0.0);
        inserisciCampo("RN" + impostaCredito, 0.0);
        inserisciCampo("RN" + creditoResiduo1, 0.0);
        inserisciCampo("RN" + creditoResiduo2, 0.0);
        inserisciCampo("RN" + creditoResiduo3, 0.0);
        // conserva deduzione abitazione e numero figli prima di svuotare il quadro XN
        double deduzione = D("XN" + deduzioneAbitazione);
        // Both XN values are read before XN is deleted and written back after, so they survive the
        // rebuild.
        double numFigli = D("XN" + clausolaNumeroFigli);
        doc.dich.eliminaQuadro("XN");
        inserisciCampo("XN" + deduzioneAbitazione, deduzione);
        inserisciCampo("XN" + clausolaNumeroFigli, numFigli);
    }

    /**
     * Main RN liquidation: each step reads fields written by the ones before, so the order of
     * calls matters.
     */
    protected void liquidaComponente() {
        double comodo = 0;

        Familiari fam;

        // The first component, cast to Familiari, supplies the discarded family codes to pf; with
        // none an empty Vector is used.
        if (componenti.size() != 0) {
            fam = (Familiari) componenti.elementAt(0);
            pf.CFfamiliariScartati = fam.restituisciCFFamiliariScartati();
        } else {
            pf.CFfamiliariScartati = new Vector();
        }

        //controlla su codice comune relativi a canoni di locazione
        if (Costanti.ASSISTENZA) {
            Sezione sez = new RicercaCanoniConvenzionali(doc, "RB", (doc.dich.maxModuliDaQuadro("RB")), 1, 10, 12, 14, Costanti.WARNING_CONTROLLI);
            sez.liquida();
            // Business checks run only with the integral flag.
            if (AltreCostanti.integrale) {
                liquidaRNImpresa();
            }
        }

        // Fund credits come first because the deductions and taxable income read RN001 col.1.
        liquidaCreditiFondi();

        // The home deduction must be set before liquidaComplessivo, which subtracts it in its
        // threshold test.
        if (doc.dich.esisteQuadro("RB")) {
            inserisciCampo("RN" + deduzioneAbitazione, D("XN" + deduzioneAbitazione));
        } else {
            inserisciCampo("XN" + deduzioneAbitazione, 0.0);
        }

        if (!doc.dich.esisteQuadro("FA")) {
            inserisciCampo("XN" + clausolaNumeroFigli, 0.0);
        }
        // Also sets XC005001, read later by liquidaRitenute and liquidaRV.
        liquidaComplessivo();
        if (Costanti.ASSISTENZA) {
            // Caps oneri before RP026 is copied into RN003.
            aggiornaOneri();
        }
        controllaDeduzioneAbitazionePrincipale();
        String codice = "RN" + oneriDeducibili;
        inserisciCampo(codice, D("RP02600100000001"));
        // Oneri must equal RP026 exactly.
        if (D(codice) != D("RP02600100000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice.substring(0, 8), S(codice), D("RP02600100000001"));
        }
        liquidaDeduzioneProgressivita();
        liquidaDeduzioneFamiliari();
        //controllo del reddito imponibile
        codice = "RN" + imponibile;
        // Example: 30000 + 0 − 1000 − 2000 − 3000 − 1500 gives 22500; a negative result is raised
        // to 0.
        comodo = D("RN" + complessivo) + D("RN" + creditiFondi)
                - D("RN" + deduzioneAbitazione) - D("RN" + oneriDeducibili) - D("RN" + deduzioneProgressività)
                - D("RN" + deduzioneFamiliari);
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }
        codice = "RN" + impostaLorda;
        // Gross tax with the 2005 rules from pf, tolerance 2.
        comodo = pf.liquidaImpostaLorda2004_2005("UPF", 2005);
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 2) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }
        codice = "RN" + detrazioneRPsez1;
        // 19% of RP018 col.4: 1000 gives 190, tolerance 1.
        comodo = Math.round(D("RP01800400000001") * 0.19);
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }
        codice = "RN" + detrazioneRPsez3_41;
        // 41% of RP030 and, below, 36% of RP034: 2000 gives 720.
        comodo = Math.round(D("RP03000100000001") * 0.41);
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        codice = "RN" + detrazioneRPsez3_36;
        comodo = Math.round(D("RP03400100000001") * 0.36);
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        codice = "RN" + detrazioneRPsez4;
        // The helper writes and checks RN011 itself.
        liquidaDetrazioniRPsez4("RN");

        codice = "RN" + totaleDetrazioni;
        // Total is the four deductions above, compared exactly.
        comodo = D("RN" + detrazioneRPsez1) + D("RN" + detrazioneRPsez3_41)
                + D("RN" + detrazioneRPsez3_36) + D("RN" + detrazioneRPsez4);
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        // Patologie
        codice = "RN" + detrazioniPatologie;
        int tolleranza = 0;
        // With RP018 col.1 at 0 the health deduction is 19% of RP001 with tolerance 1, otherwise
        // exactly 0.
        if (D("RP01800100000001") == 0) {
            comodo = Math.round(0.19 * D("RP00100100000001"));
            tolleranza = 1;
        } else {
            comodo = 0;
            tolleranza = 0;
        }
        inserisciCampo("RN" + detrazioniPatologie, comodo);
        if (Math.abs(D(codice) - comodo) > tolleranza) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        // Credito prima casa
        codice = "RN" + creditoPrimaCasa;
        // First-home credit = CR007 col.1 + col.2 − col.3, floored at 0; only an excess is
        // reported.
        comodo = D("CR00700100000001") + D("CR00700200000001") - D("CR00700300000001");
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);
        if (D(codice) > comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo);
        }

        // Credito nuova occupazione
        codice = "RN" + creditoOccupazione;
        // Same formula for the employment credit from CR009.
        comodo = D("CR00900100000001") + D("CR00900200000001") - D("CR00900300000001");
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);
        if (D(codice) > comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo);
        }

        // totale altre detrazioni = patologie + prima casa + occupazione
        codice = "RN" + totaleAltreDetrazioni;
        // Total of the three other deductions, compared exactly.
        comodo = D("RN" + detrazioniPatologie) + D("RN" + creditoPrimaCasa) + D("RN" + creditoOccupazione);
        inserisciCampo("RN" + totaleAltreDetrazioni, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        // imposta netta
        codice = "RN" + impostaNetta;
        comodo = pf.liquidaImpostaNetta2004_2005("UPF", "RN");
        // Net tax must be written before liquidaClausola, which compares it with the clausola net
        // tax.
        inserisciCampo("RN" + impostaNetta, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        //da usare nel liquida(RV) e altri controlli
        liquidaClausola();
        // aggiornaCFC reads the XN values just set by liquidaClausola.
        if (Costanti.ASSISTENZA && AltreCostanti.integrale) {
            aggiornaCFC();
        }
        //CREDITI ESTERI
        liquidaCreditiEsteri();

        liquidaAltriCreditiImposta();

        liquidaRitenute();

        codice = "RN" + ritenuteSospese;
        // Suspended withholdings may not exceed total withholdings.
        if (D(codice) > D("RN" + ritenuteTotali)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4377", codice.substring(0, 8), "", "");
        }
        codice = "RN" + altreRitenute;
        // RN022 needs RA, RD or RH.
        if (L(codice) > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD") && !doc.dich.esisteQuadro("RH")) {
            DIA(Costanti.CONFERMA, "4210", codice.substring(0, 8), S("RN" + altreRitenute));
        }

        // differenza
        codice = "RN" + differenza;
        // Uses the XN net tax chosen by the clausola: 5000 − (200 + 0 + 100 + 4000 + 0) gives 700.
        comodo = L("XN" + impostaNetta) - (L("RN" + creditiEsteri) + L("RN" + creditiFondiOrdinari) + L("RN" + altriCrediti)
                + L("RN" + ritenuteTotali) + L("RN" + altreRitenute));
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        }

        // Runs after the difference exists, since it is bounded by it.
        liquidaCreditiImpresa();

        codice = "RN" + eccedenza;
        // The excess in RN025 may not be below the RH, RF and RG amounts.
        comodo = D("RH02400100000001") + D("RF05500600000001") + D("RG03300600000001");
        if (L(codice) < comodo) {
            DIA(Costanti.WARNING_CONTROLLI, "4205", codice.substring(0, 8), S(codice), comodo);
        }
        codice = "RN" + accontiCeduti;
        // Ceded and suspended advances may not exceed advances paid.
        if (D(codice) > D("RN" + accontiVersati)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4477", codice.substring(0, 8), "");
        }
        codice = "RN" + accontiSospesi;
        if (D(codice) > D("RN" + accontiVersati)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4478", codice.substring(0, 8), "");
        }
        codice = "RN" + accontiVersati;
        // Paid advances may not be below the RH, RF and RG amounts.
        comodo = D("RH02500100000001") + D("RF05500700000001") + D("RG03300700000001");
        if (L(codice) < comodo) {
            DIA(Costanti.WARNING_CONTROLLI, "4206", codice.substring(0, 8), S(codice), comodo);
        }
        //IRPEF DA 730
        codice = "RN" + irpef730Trattenuto;
        // A positive withheld amount excludes refunded or F24 amounts.
        if (D("RN" + irpef730Trattenuto) > 0) {
            if (D("RN" + irpef730Rimborsato) > 0 || D("RN" + irpef730F24) > 0) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
            }
        }
        // Row RN028 is blocked when B21, B22 and B23 are all 0.
        if ((I("B21") == 0) && (I("B22") == 0) && (I("B23") == 0) && (doc.dich.esisteQuadroRiga("RN", "028"))) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4211", codice.substring(0, 5), "", "");
        }

        // Differenza: positiva a debito, negativa a credito
        double credito = 0;
        double debito = 0;
        // Example: difference 700, business credits 100, advances 400 give 200 to debit; −50 gives
        // 50 to credit.
        comodo = D("RN" + differenza) - D("RN" + creditiImpresa) - D("RN" + eccedenza) + D("RN" + eccedenzaF24)
                - D("RN" + accontiVersati) + D("RN" + accontiCeduti) - D("RN" + irpef730Trattenuto)
                + D("RN" + irpef730F24) + D("RN" + irpef730Rimborsato);
        if (comodo > 0) {
            debito = comodo;
        } else {
            credito = Math.abs(comodo);
        }
        codice = "RN" + impostaDebito;
        inserisciCampo(codice, debito);
        if (L(codice) != debito) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), debito);
        }
        codice = "RN" + impostaCredito;
        inserisciCampo(codice, credito);
        if (L(codice) != credito) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), credito);
        }

        // Each residual credit may not exceed its own credit.
        codice = "RN" + creditoResiduo1;
        if (D(codice) > D("RN" + detrazioniPatologie)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D("RN" + detrazioniPatologie));
        }

        codice = "RN" + creditoResiduo2;
        if (D(codice) > D("RN" + creditoPrimaCasa)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D("RN" + creditoPrimaCasa));
        }

        codice = "RN" + creditoResiduo3;
        if (D(codice) > D("RN" + creditoOccupazione)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D("RN" + creditoOccupazione));
        }


        //controlli di coerenza per le assistenze
        if (Costanti.ASSISTENZA && AltreCostanti.integrale) {
            controllaCoerenzaQuadri();
        }

        // Runs last, reading the RN, XN and XC values and the clausola flag set above.
        liquidaRV();
    }

    /**
     * Sums income into RN001 col.2 and sets the XC005001 flag.
     */
    private void liquidaComplessivo() {

        double comodo = 0;
        double calcolato = 0;
        comodo = D("RA01100900000001") + D("RA01101000000001")
                + D("RB01100800000001")
                + D("RC00500200000001")
                + D("RC00900100000001")
                + D("RD01700100000001")
                + D("RE02600100000001")
                + D("RF05400100000001")
                + D("RG03200100000001")
                + D("RH01800100000001")
                + D("RT01600100000001")
                + D("RT02200100000001")
                + D("RL00300200000001")
                + D("RL01800100000001")
                + D("RL02100200000001")
                + D("RL02900100000001")
                + D("RM01500100000001");

        // If income minus RC005 col.1 and the home deduction exceeds 9296, the full sum stands and
        // the flag is 0; otherwise RC005 col.1 is removed and the flag is 1. Example: 12000 − 3000
        // − 0 = 9000 gives 9000 and flag 1.
        if ((comodo - D("RC00500100000001") - D("RN" + deduzioneAbitazione)) > 9296) {
            calcolato = comodo;
            inserisciCampo("XC00500100000001", 0);
        } else {
            calcolato = comodo - D("RC00500100000001");
            inserisciCampo("XC00500100000001", 1);
        }
        // Reads the flag just written.
        impostaDatiQuadroC();
        String codice = "RN" + complessivo;
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
        }
    }

    /**
     * Writes the RC pension and employment totals to XC005 columns 4 and 5.
     */
    private void impostaDatiQuadroC() {
        String mod1 = "00000001";
        String quadro;
        double sezI = 0, lavDip = 0, pens = 0, lavSoc = 0, totLavDipConDeduz = 0;
        quadro = "RC";
        int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 4; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
                sezI += D(quadro + miaRiga + "003" + mioModello);
                // Col.1 codes 0 and 2 count as employment, 1 as pension, 3 as the third kind.
                if (D(quadro + miaRiga + "001" + mioModello) == 0 || D(quadro + miaRiga + "001" + mioModello) == 2) {
                    lavDip += D(quadro + miaRiga + "003" + mioModello);
                }
                if (D(quadro + miaRiga + "001" + mioModello) == 1) {
                    pens += D(quadro + miaRiga + "003" + mioModello);
                }
                if (D(quadro + miaRiga + "001" + mioModello) == 3) {
                    lavSoc += D(quadro + miaRiga + "003" + mioModello);
                }
            }
        }
        totLavDipConDeduz = lavDip;
        // The third kind joins employment only when XC005001 is 0.
        if (D("XC005001" + mod1) == 0) {
            totLavDipConDeduz += lavSoc;
        }
        inserisciCampo("XC005004" + mod1, pens);
        inserisciCampo("XC005005" + mod1, totLavDipConDeduz);
    }

    /**
     * Fills the R4 work area under the 2004 rules.
     */
    private void liquidaNormativa2004() {
        double[] comodo3 = {0.0, 0.0, 0.0};
        String codice = "R4" + imponibile;
        // Unlike 2002, the progressivity deduction is subtracted.
        double comodo = D("RN" + complessivo) + D("RN" + creditiFondi)
                - D("RN" + deduzioneAbitazione)
                - D("RN" + oneriDeducibili) - D("RN" + deduzioneProgressività);
        if (comodo < 0) {
            comodo = 0;
        }
        inserisciCampo(codice, comodo);

        //A ' CALCOLO IMPOSTA LORDA
        codice = "R4" + impostaLorda;
        comodo = pf.liquidaImpostaLorda2004_2005("UPF", 2004);
        inserisciCampo(codice, comodo);

        //B ' CALCOLO DETRAZIONI PER LAVORO
        comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("UPF");
        inserisciCampo("R4C0000200000001", comodo3[0]);
        inserisciCampo("R4C0000300000001", comodo3[1]);
        inserisciCampo("R4C0000600000001", comodo3[2]);
        // Column 7 takes the largest of the three work deductions: 300, 500 and 0 give 500.
        inserisciCampo("R4C0000700000001", Math.max(comodo3[0], Math.max(comodo3[1], comodo3[2])));

        //C  ' DETRAZIONI PER ABITAZ. PRINCIPALE LOCATA
        liquidaDetrazioniRPsez4("R4");

        //D  ' CALCOLO TOTALE DETRAZIONI SPETTANTI
        comodo = D("R2A0000100000001") + D("R2B0000100000001") + D("R4C0000700000001") + D("RN" + detrazioneRPsez1)
                + D("RN" + detrazioneRPsez3_41) + D("RN" + detrazioneRPsez3_36)
                + D("R4" + detrazioneRPsez4);
        // Reuses the 2002 family figures R2A and R2B.
        inserisciCampo("R4" + totaleDetrazioni, comodo);

        // Copied before the net-tax call for R4.
        inserisciCampo("R4" + totaleAltreDetrazioni, L("RN" + totaleAltreDetrazioni));
        //F ' CALCOLO IMPOSTA NETTA
        comodo = pf.liquidaImpostaNetta2004_2005("UPF", "R4");
        inserisciCampo("R4" + impostaNetta, comodo);
    }

    /**
     * Rounds each value and gates which fields are written.
     */
    public void inserisciCampo(String codice, double valore) {

        // Math.round rounds halves up: 2.5 gives 3, −2.5 gives −2.
        valore = Math.round(valore);
        // fuori dall'assistenza si scrivono solo i campi di appoggio (X, Y, Z, R2, R4)
        if (Costanti.ASSISTENZA) {
            doc.dich.scriviValoreCampo(codice, valore);
        } else if (codice.charAt(0) == 'X' || codice.charAt(0) == 'Y' || codice.charAt(0) == 'Z'
                || codice.substring(0, 2).equals("R2") || codice.substring(0, 2).equals("R4")) {
            // Outside assistance only codes starting with X, Y or Z, or with R2 or R4, are
            // written.
            doc.dich.scriviValoreCampo(codice, valore);
        }
    }
}
