/*
 * Checks and recomputes the RS section of a declaration, working on field keys made of "RS", a
 * three-digit row, a three-digit column and an eight-digit model number. liquidaComponente first
 * zeroes the model-1 fields it will recompute. It then checks RS2 against RE021, hands the loss
 * checks to SezioneControlloPerditeRS3RS9 and rebuilds the totals RS28 and RS38. It loops over
 * every model for rows RS39–RS42 and RS52–RS56, then handles RS61–RS64 on model 1 only. Each
 * mismatch or missing value goes to DIA with a code and a CONFERMA or BLOCCANTE_NO_BP level;
 * computed values are stored with inserisciCampo before the stored field is compared with them.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.SezioneOperativita;

/**
 * Quadro subclass bound to section code "RS"; all of its checking and computing happens in
 * liquidaComponente.
 */
public class QuadroRS extends Quadro {

    /**
     * Hands the document and quadroDaLiquidare to Quadro together with the fixed section code
     * "RS".
     */
    public QuadroRS( ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RS", quadroDaLiquidare);
    }

    /**
     * Model 1 carries the rows handled once per declaration, while the per-model loop covers rows
     * that repeat in every model; the zeroing step must run first so the later conditional writes
     * start from 0.
     */
    protected void liquidaComponente() {
        String nMod = "";
        String nRiga = "";
        // Suffix for model 1, appended to row and column to form keys such as "RS038001" +
        // "00000001".
        String mod1  = "00000001";
        long mioRS2801 = 0;
        long mioRS3801 = 0;
        long mioRS6101 = 0;
        long mioRS6102 = 0;
        long mioRS6103 = 0;
        // Count how many of RS58–RS60 have a positive col.1 and col.2, and serve as divisors for
        // the two averages used by RS61.
        int  numAddendi1 = 0;
        int  numAddendi2 = 0;
        // Scratch value reused for each intermediate result below.
        long comodo = 0;
        Sezione sezRS3RS9;

        // REINIZIALIZZO I CAMPI CON MODELLO = 1
        inserisciCampo("RS02800100000001", 0.0);
        // RS61 col.1, RS61 col.2 and RS62 col.2 are written again only when their condition holds,
        // so otherwise they keep this 0.0 and are compared against 0.
        inserisciCampo("RS03800100000001", 0.0);
        inserisciCampo("RS04200100000001", 0.0);
        inserisciCampo("RS05200800000001", 0.0);
        inserisciCampo("RS05201300000001", 0.0);
        inserisciCampo("RS06100100000001", 0.0);
        inserisciCampo("RS06100200000001", 0.0);
        inserisciCampo("RS06100300000001", 0.0);
        inserisciCampo("RS06200200000001", 0.0);

        // RIGHI PRIMO MODELLO
        // RS2: col.1 e col.3 non possono essere presenti entrambe
        if (doc.dich.esisteCampo("RS00200100000001") && doc.dich.esisteCampo("RS00200300000001")) {
            // The key has spaces in place of row and column because the error concerns the pair of
            // columns rather than one field.
            DIA(Costanti.BLOCCANTE_NO_BP, "5201","RS      00000001", "", "");
        }
        // RS2 col.1
        if (L ("RE02100100000001") >= 0) {
            // When RE021 col.1 is zero or positive, RS2 col.1 must be absent, so its mere presence
            // gives code 5242.
            if (doc.dich.esisteCampo("RS00200100000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5242","RS00200100000001", S("RS00200100000001"), "");
            }
        } else {
            // With RE021 col.1 negative, a positive RS2 col.1 must equal its absolute value: RE021
            // = -1500 accepts only 1500, and anything else gives code 1019.
            comodo = Math.abs(L ("RE02100100000001"));
            if (L ("RS00200100000001") > 0) {
                if (L ("RS00200100000001") != comodo) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RS00200100000001", S("RS00200100000001"), "");
                }
            }
        }
        // RS2 col. 3
        if (L ("RE02100100000001") >= 0) {
            if (doc.dich.esisteCampo("RS00200300000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5242","RS00200300000001", S("RS00200300000001"), "");
            }
        } else {
            comodo = Math.abs(L ("RE02100100000001"));
            if (L ("RS00200300000001") > 0) {
                if (L ("RS00200300000001") != comodo) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RS00200300000001", S("RS00200300000001"), "");
                }
                // Besides matching RE021, col.3 may not exceed col.4; code 1027 carries col.4 as
                // the bound.
                if (L ("RS00200300000001") > L ("RS00200400000001")) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RS00200300000001", S("RS00200300000001"), L ("RS00200400000001"));
                }
            }
        }

        // Controllo perdite
        sezRS3RS9 = new SezioneControlloPerditeRS3RS9(doc, "RS");
        // The loss checks run on the same document and section code, between the RS2 checks and
        // the totals.
        sezRS3RS9.liquida();

        // RS28 col.1 = RS24 + RS25 + RS26 + RS27
        mioRS2801 = L ("RS02400100000001") + L ("RS02500100000001") + L ("RS02600100000001") + L ("RS02700100000001");
        // Example: RS24 = 100, RS25 = 200, RS26 = 0, RS27 = 50 gives 350; a stored value that
        // differs gives code 1018 at CONFERMA level.
        inserisciCampo("RS02800100000001", mioRS2801);
        if (L ("RS02800100000001") != mioRS2801) {
            DIA(Costanti.CONFERMA, "1018", "RS02800100000001", S("RS02800100000001"), mioRS2801);
        }

        // RS38 col.1 = somma dei righi da RS29 a RS37
        for (int r=29; r<=37 ; r++) {
            // Covers the nine rows RS29 to RS37 of model 1 only, each at col.1.
            nRiga = Util.formNum(3, r);
            mioRS3801 = mioRS3801 + L ("RS" + nRiga + "001" + mod1);
        }
        inserisciCampo("RS03800100000001", mioRS3801);
        if (L ("RS03800100000001") != mioRS3801) {
            DIA(Costanti.CONFERMA, "1018", "RS03800100000001", S("RS03800100000001"), mioRS3801);
        }

        // If any of the nine rows RS43–RS51 exists in model 1, the work is handed to
        // SezioneOperativita; otherwise only the check on B65 below runs.
        if (doc.dich.esisteQuadroRigaModello("RS043" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS044" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS045" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS046" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS047" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS048" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS049" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS050" + mod1) ||
            doc.dich.esisteQuadroRigaModello("RS051" + mod1)) {
            SezioneOperativita sezOp = new SezioneOperativita(doc, "RS", "U61", false);
            sezOp.liquida();
        } else {
            // Both bounds are exclusive, so only values 30 to 44 lead on to code 5562, and only
            // when section RF or RG is also present.
            if (I("B65") > 29 && I("B65") < 45) {
                if (doc.dich.esisteQuadro("RF") ||
                    doc.dich.esisteQuadro("RG")) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5562","RS      " + mod1, "", "");
                } // fine misto RF/RG
            }
        }

        // LIQUIDAZIONE DI TUTTI I MODELLI
        for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);
            // RS41
            inserisciCampo("RS041001" + nMod, 0.00);

            // A present RS14 col.1 in any model needs RF005 col.1 or RG006 col.1 of model 1, else
            // code 5209.
            if (doc.dich.esisteCampo("RS014001" + nMod)) {
                // presente quadro RF o RG ?
                if (!doc.dich.esisteCampo("RF00500100000001") && !doc.dich.esisteCampo("RG00600100000001")) {
                    DIA(Costanti.CONFERMA, "5209","RS014001" + nMod, S("RS014001" + nMod), "");
                }
            }
            // Same rule for RS16 col.1, tested against RF006 and RG007, giving code 5210.
            if (doc.dich.esisteCampo("RS016001" + nMod)) {
                // presente quadro RF o RG ?
                if (!doc.dich.esisteCampo("RF00600100000001") && !doc.dich.esisteCampo("RG00700100000001")) {
                    DIA(Costanti.CONFERMA, "5210","RS016001" + nMod, S("RS016001" + nMod), "");
                }
            }

            // RS40 vs. RS39
            if (L ("RS040001" + nMod) > L ("RS039001" + nMod)) {
                DIA(Costanti.CONFERMA, "1027","RS040001" + nMod, S("RS040001" + nMod), L ("RS039001" + nMod));
            }
            // RS41 vs. RS39
            if (L ("RS041001" + nMod) > L ("RS039001" + nMod)) {
                DIA(Costanti.CONFERMA, "1027","RS041001" + nMod, S("RS041001" + nMod), L ("RS039001" + nMod));
            }

            // RS39-RS40-RS41=RS42
            comodo = Math.max(0, L ("RS039001" + nMod) - L ("RS040001" + nMod) - L ("RS041001" + nMod));
            // Example: RS39 = 1000, RS40 = 300, RS41 = 0 gives 700; Math.max floors the result, so
            // RS40 = 1200 would give 0, not -200.
            inserisciCampo("RS042001" + nMod, comodo);
            if (L ("RS042001" + nMod) != comodo) {
                DIA(Costanti.CONFERMA, "1018", "RS042001" + nMod, S("RS042001" + nMod), comodo);
            }

            // righi RS52-RS55 calcolati, rigo RS56 con sole colonne obbligatorie
            for (int r=52; r<=56; r++) {
                // Only rows present in this model are handled; RS52–RS55 get the full arithmetic,
                // and RS56 only needs col.1 to col.4 to be non-zero.
                nRiga = Util.formNum(3, r);
                if (doc.dich.esisteQuadroRigaModello( "RS", nRiga, nMod)) {
                    if (r < 56) {
                        // Clears the two computed columns, 8 and 13, before they are recomputed
                        // further down.
                        inserisciCampo("RS" + nRiga + "008" + nMod, 0.0);
                        inserisciCampo("RS" + nRiga + "013" + nMod, 0.0);
                        // Columns 2 and 3 whose trimmed text is "0" are reported as missing with
                        // code 1016.
                        if (S("RS" + nRiga + "002" + nMod).trim().equals("0")) {
                            DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "002" + nMod, "", "");
                        }
                        if (S("RS" + nRiga + "003" + nMod).trim().equals("0")) {
                            DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "003" + nMod, "", "");
                        }
                        // When col.1 is anything other than "0", positive values in col.5, 6 or 7
                        // give code 1012; the col.7 bound below applies only when col.1 is "0".
                        if (! S("RS" + nRiga + "001" + nMod).trim().equals("0")) {
                            // col.5
                            if (L ("RS" + nRiga + "005" + nMod) > 0) DIA(Costanti.CONFERMA, "1012","RS" + nRiga + "005" + nMod, S("RS" + nRiga + "005" + nMod), "");
                            // col.6
                            if (L ("RS" + nRiga + "006" + nMod) > 0) DIA(Costanti.CONFERMA, "1012","RS" + nRiga + "006" + nMod, S("RS" + nRiga + "006" + nMod), "");
                            // col.7
                            if (L ("RS" + nRiga + "007" + nMod) > 0) DIA(Costanti.CONFERMA, "1012","RS" + nRiga + "007" + nMod, S("RS" + nRiga + "007" + nMod), "");
                        }

                        // col.5+6 vs. col.7
                        comodo = L ("RS" + nRiga + "005" + nMod) + L ("RS" + nRiga + "006" + nMod);
                        // Example: col.5 = 400 and col.6 = 100 give a cap of 500 for col.7.
                        if (S("RS" + nRiga + "001" + nMod).trim().equals("0")) {
                            if (L ("RS" + nRiga + "007" + nMod) > comodo) {
                                DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "007" + nMod, S("RS" + nRiga + "007" + nMod), comodo);
                            }
                        }

                        // col.8
                        if (! S("RS" + nRiga + "001" + nMod).trim().equals("0")) {
                            // This tests col.8 before the recomputation below, so it sees the
                            // declared value rather than the computed one.
                            if (L ("RS" + nRiga + "008" + nMod) > 0) DIA(Costanti.CONFERMA, "1012","RS" + nRiga + "008" + nMod, S("RS" + nRiga + "008" + nMod), "");
                        }
                        // col.5+6-7=8
                        comodo = Math.max(0, L ("RS" + nRiga + "005" + nMod) + L ("RS" + nRiga + "006" + nMod) - L ("RS" + nRiga + "007" + nMod));
                        // Example: 400 + 100 - 150 = 350; a negative result is floored to 0.
                        inserisciCampo("RS" + nRiga + "008" + nMod, comodo);
                        if (L ("RS" + nRiga + "008" + nMod) != comodo) {
                            DIA(Costanti.CONFERMA, "1018", "RS" + nRiga + "008" + nMod, S("RS" + nRiga + "008" + nMod), comodo);
                        }

                        // col.11 vs. col.9
                        if (L ("RS" + nRiga + "011" + nMod) > L ("RS" + nRiga + "009" + nMod)) {
                            DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "011" + nMod, S("RS" + nRiga + "011" + nMod), L ("RS" + nRiga + "009" + nMod));
                        }
                        // col.12 vs. col.9+10-11
                        comodo = Math.max(0, L ("RS" + nRiga + "009" + nMod) + L ("RS" + nRiga + "010" + nMod) - L ("RS" + nRiga + "011" + nMod));
                        // Example: col.9 = 800, col.10 = 200, col.11 = 100 cap col.12 at 900.
                        if (L ("RS" + nRiga + "012" + nMod) > comodo) {
                            DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "012" + nMod, S("RS" + nRiga + "012" + nMod), comodo);
                        }
                        // col.13
                        comodo = Math.max(0, L ("RS" + nRiga + "009" + nMod) + L ("RS" + nRiga + "010" + nMod) - L ("RS" + nRiga + "011" + nMod) - L ("RS" + nRiga + "012" + nMod));
                        // Continuing that example, col.12 = 300 leaves 600 in col.13, floored at
                        // 0.
                        inserisciCampo("RS" + nRiga + "013" + nMod, comodo);
                        if (L ("RS" + nRiga + "013" + nMod) != comodo) {
                            DIA(Costanti.CONFERMA, "1018", "RS" + nRiga + "013" + nMod, S("RS" + nRiga + "013" + nMod), comodo);
                        }

                    } else {
                        // col.1
                        if (L ("RS" + nRiga + "001" + nMod) == 0) DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "001" + nMod, "", "");

                        // col.2
                        if (L ("RS" + nRiga + "002" + nMod) == 0) DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "002" + nMod, "", "");

                        // col.3
                        if (L ("RS" + nRiga + "003" + nMod) == 0) DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "003" + nMod, "", "");

                        // col.4
                        if (L ("RS" + nRiga + "004" + nMod) == 0) DIA(Costanti.CONFERMA, "1016","RS" + nRiga + "004" + nMod, "", "");
                    }
                }
            }

        }

        // Sums and integer averages of RS58–RS60 col.1 and col.2, set against RS57 to derive RS61.
        long sommaCol1 = 0;
        long mediaCol1 = 0;
        long sommaCol2 = 0;
        long mediaCol2 = 0;

        // RS61
        // media redditività "col.1"
        for (int r=58; r<=60; r++) {
            nRiga = Util.formNum(3, r);
            // Only positive values are counted, so empty or zero rows do not lower the average:
            // 100, 0, 200 give sum 300 over 2 and an average of 150.
            if (L ("RS" + nRiga + "001" + mod1) > 0) {
                numAddendi1++;
                sommaCol1 += L ("RS" + nRiga + "001" + mod1);
            }
            if (L ("RS" + nRiga + "002" + mod1) > 0) {
                numAddendi2++;
                sommaCol2 += L ("RS" + nRiga + "002" + mod1);
            }
        }
        // Guards the division; with no positive rows the average stays 0 and RS57 is used whole.
        if (numAddendi1 > 0) {
            mediaCol1 = sommaCol1 / numAddendi1;
        }
        comodo = L ("RS05700100000001") - mediaCol1;
        if (comodo > 0) {
            // Example: RS57 col.1 = 350 against an average of 150 leaves 200, of which a quarter,
            // 50, is stored.
            mioRS6101 = Math.round(comodo * 0.25D);
            inserisciCampo("RS06100100000001", mioRS6101);
        }
        if (L ("RS06100100000001") != mioRS6101) {
            DIA(Costanti.CONFERMA, "1018", "RS06100100000001", S("RS06100100000001"), mioRS6101);
        }

        // RS61
        // media redditività "col.2"
        if (numAddendi2 > 0) {
            mediaCol2 = sommaCol2 / numAddendi2;
        }
        comodo = L ("RS05700200000001") - mediaCol2;
        if (comodo > 0) {
            // Half of the excess: 301 gives 150.5, which Math.round makes 151.
            mioRS6102 = Math.round(comodo * 0.5D);
            inserisciCampo("RS06100200000001", mioRS6102);
        }
        // Unlike col.1, col.2 allows a difference of 1 unit, so a stored 150 against 151 passes.
        if (Math.abs(L ("RS06100200000001") - mioRS6102) > 1L) {
            DIA(Costanti.CONFERMA, "1018", "RS06100200000001", S("RS06100200000001"), mioRS6102);
        }

        // RS61
        // col.3
        mioRS6103 = L ("RS06100100000001") + L ("RS06100200000001");
        inserisciCampo("RS06100300000001", mioRS6103);
        if (L ("RS06100300000001") != mioRS6103) {
            // The col.3 total is the only RS61 mismatch reported at BLOCCANTE_NO_BP instead of
            // CONFERMA.
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RS06100300000001", S("RS06100300000001"), mioRS6103);
        }

        // RS62 "col.2"
        if (L ("RS06200100000001") > 0) {
            // Only when col.1 is positive: 1000 gives 250, and 1002 gives 250.5, which rounds to
            // 251.
            comodo = Math.round(L ("RS06200100000001") * 0.25D);
            inserisciCampo("RS06200200000001", comodo);
            if (L ("RS06200200000001") != comodo) {
                DIA(Costanti.CONFERMA, "1018", "RS06200200000001", S("RS06200200000001"), comodo);
            }
        }

        // Coerenza per quote imputate
        String riga;
        String col1;
        String col2;
        String col3;
        String col4;
        // Rows RS63 and RS64 pair col.1 with col.2 and col.3 with col.4; a positive value whose
        // partner is zero makes code 1016 on the partner.
        for (int r=63; r<=64; r++) {
            riga = Util.formNum(3, r);
            col1 = "RS" + riga + "001" + mod1;
            col2 = "RS" + riga + "002" + mod1;
            col3 = "RS" + riga + "003" + mod1;
            col4 = "RS" + riga + "004" + mod1;

            if (L(col2) > 0 && L(col1) == 0) {
                DIA(Costanti.CONFERMA, "1016", col1, "", "");
            }
            if (L(col1) > 0 && L(col2) == 0) {
                DIA(Costanti.CONFERMA, "1016", col2, "", "");
            }
            if (L(col4) > 0 && L(col3) == 0) {
                DIA(Costanti.CONFERMA, "1016", col3, "", "");
            }
            if (L(col3) > 0 && L(col4) == 0) {
                DIA(Costanti.CONFERMA, "1016", col4, "", "");
            }
        }
    }

}
