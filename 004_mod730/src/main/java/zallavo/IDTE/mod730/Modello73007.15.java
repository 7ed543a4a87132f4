package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

    public PF pf = new PF(this);

    ///////////////// LIQUIDAZIONE  //////////////

    private int liquidaPLParteC1(int indcol) {

        int rc = 0;
        int flagCasiPart = 0;
        String mod1 = "00000001";
        // Codes are built as prefix + colonna + mod1. Line 115 expects indcol 1 to give "001", for
        // example "PL024" + "001" + "00000001".
        String codice, colonna = Util.formNum(3, indcol);
        double aliquota, sogliaEsenzione;
        double imponibile, totale;
        String regione, provincia, codCat2006, provinciaAcconto, codCat2007;
        String QuadroC, QuadroF, QuadroG, QuadroFam, XC, XD, QuadriFamConiuge;

        double comodo = 0d;

        // Column 1 reads the D quadri and fields 37-42, any other indcol reads the C quadri and
        // fields 100-105. QuadriFamConiuge is always the other column's family quadro.
        if (indcol == 1) {
            QuadroC = "CD";
            QuadroF = "FD";
            QuadroG = "GD";
            QuadroFam = "PD";
            XC = "XC";
            XD = "XD";
            regione = pf.restituisciRegione(BS(37));
            provincia = BS(37);
            codCat2006 = BS(38);
            flagCasiPart = BI(39);
            provinciaAcconto = BS(41);
            codCat2007 = BS(42);
            QuadriFamConiuge = "PC";

        } else {
            QuadroC = "CC";
            QuadroF = "FC";
            QuadroG = "GC";
            QuadroFam = "PC";
            XC = "YC";
            XD = "YD";
            regione = pf.restituisciRegione(BS(100));
            provincia = BS(100);
            codCat2006 = BS(101);
            flagCasiPart = BI(102);
            provinciaAcconto = BS(104);
            codCat2007 = BS(105);
            QuadriFamConiuge = "PD";

        }

        // senza comune per l'acconto valgono i dati dell'anno precedente
        if (codCat2007.equals("")) {
            // The code and the province fall back together. The M286/M287 override pairs the code
            // with provinciaAcconto, so they must not come from different years.
            codCat2007 = codCat2006;
            provinciaAcconto = provincia;
        }

        rc = Util.aggRc(rc, liquidaPL23(colonna));
        rc = Util.aggRc(rc, liquidaPL56_57(colonna));

        //--- Detrazioni per familiari a carico
        codice = "PL024" + colonna;

        // Exact comparison, so any difference is reported.
        if (D(codice + mod1) != D(QuadroG + "002001" + mod1))
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", "PL024" + colonna + mod1, D("PL024" + colonna + mod1), D(QuadroG + "002001" + mod1));

//    --- Somme trattenute ---
        codice = "PL025" + colonna;

        comodo = liquidaPL25(colonna);
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        //--- Imposta lorda ---
        codice = "PL026" + colonna;
        // There is no clamp at zero, so a negative imposta lorda is expected when the deductions
        // exceed PL022. Example: 5000 - (1000 + 300 + 200) = 3500.
        comodo = (D("PL022" + colonna + mod1) - (D("PL023" + colonna + mod1)
                + D("PL024" + colonna + mod1) + D("PL025" + colonna + mod1)));

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- Ritenute Partite IVA ----
        codice = "PL027" + colonna;

        comodo = D(QuadroF + "003001" + mod1) - D(QuadroF + "003002" + mod1) + (D(QuadroF + "003003" + mod1) - D(QuadroF + "003004" + mod1));

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- TOTALE RITENUTE O CREDITI = F001001 + F001002

        codice = "PL028" + colonna;
        comodo = D(QuadroF + "001001" + mod1) + D(QuadroF + "001002" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//--- Imponibile addizionale regionale -----------------------
        boolean diagnostico = false;

        codice = "PL029" + colonna;

        double deduzioneOneriFamiglia = D("PL010" + colonna + mod1);

        // With PL000 set, the deduction comes from PL072005 for column 001 and from PL082005
        // otherwise, replacing PL010.
        if (D("PL000" + colonna + mod1) != 0) {
            if (colonna.equals("001"))
                deduzioneOneriFamiglia = D("PL072005" + mod1);
            else
                deduzioneOneriFamiglia = D("PL082005" + mod1);

        }

        // The result is clamped at zero, then zeroed if the residual income is at most 10: a
        // residual of 10 gives 0, a residual of 11 keeps the value.
        comodo = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - D("PL008" + colonna + mod1) - deduzioneOneriFamiglia;
        if (comodo < 0) comodo = 0;

        // imponibile nullo se il reddito residuo non supera 10

        if (D("PL013" + colonna + mod1) - D("PL014" + colonna + mod1) - D("PL015" + colonna + mod1) -
                D("PL016" + colonna + mod1) - D("PL017" + colonna + mod1) -
                D("PL018" + colonna + mod1) - D("PL023" + colonna + mod1) <= 10)
            comodo = 0;


        if (D(codice + mod1) != comodo && !diagnostico)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


        //--- Addizionale regionale ---

        codice = "PL030" + colonna;

        boolean ProspettoDicConUguali = false;

        // The prospetto comparison is computed only for region "21" and stays false elsewhere.
        if (regione.equals("21")) ProspettoDicConUguali = prospettoDicConUguali();

        int[] comodo2 = pf.restituisciNumFigli(QuadroFam);

        comodo = pf.liquidaAddizionaleRegionale("730" + colonna, D("PL029" + colonna + mod1), comodo2[0], ProspettoDicConUguali);

        int rcAppo = codGravConferma;
        // Only for region "21" with flagCasiPart 1, BI(11) equal to 1, the spouse's family quadro
        // present and the prospetto not equal does the PL030 mismatch drop to a warning. The sum
        // always covers both columns, whatever colonna is: 30000 + 25000 = 55000 > 50000 gives a
        // warning.
        if ((regione.equals("21")) && (flagCasiPart == 1) && (BI(11) == 1) && (dich.esisteQuadro(QuadriFamConiuge)) && (!ProspettoDicConUguali)) {
            // se sono presenti P1 E P2, e P1 contiene prospetto 4 (ProspettoDicConUguali=false) e somma imponibili > 50000 euro allora warning e non gravatura

            if (((D("PL029001" + mod1) + D("PL029002" + mod1)) > 50000.0))
                rcAppo = CODWARNING;
        }

        // One unit of rounding tolerance, unlike the exact checks above.
        if (Math.abs(D(codice + mod1) - comodo) > 1) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        }
        //  Controllo che non sia stata applicata un'aliquota oltre l'1,4%
        comodo = Math.round(D("PL029" + colonna + mod1) * 0.014);

        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1), comodo);
        }

//--- SOMMA DETRAZIONI E CREDITI ---------------

        comodo = D(QuadroC + "009001" + mod1) + D(QuadroF + "002002" + mod1);

        // F002006 counts only when XC005001 is zero.
        if (D(XC + "005001" + mod1) == 0)
            comodo = comodo + D(QuadroF + "002006" + mod1);

        comodo = comodo + D(XD + "003003" + mod1);

        codice = "PL031" + colonna;
        if (Math.abs(D(codice + mod1) - comodo) > 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//---- Crediti ---------------------
        comodo = D(QuadroF + "004002" + mod1) - D(QuadroF + "004003" + mod1);

        codice = "PL032" + colonna;
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);


//--- Addizionale comunale ----------------------

        aliquota = varGlob.ricavaImporto("aliquota" + colonna);
        // -1 means the rate is not parameterized, and the PL033 check is then skipped. The 1%
        // ceiling below still runs.
        if (aliquota != -1) {

            // For M286/M287 the province overrides the rate: CT gives 0, ME gives 0.3. Other
            // provinces keep the parameter.
            if (codCat2006.equals("M286") || codCat2006.equals("M287")) {

                if (provincia.equals("CT")) aliquota = 0.0;
                if (provincia.equals("ME")) aliquota = 0.3;

            }

            // The rate is a percentage, so 20000 at 0.3 gives 60.
            comodo = Math.round(D("PL029" + colonna + mod1) * aliquota / 100);

            codice = "PL033" + colonna;

            if (Math.abs((D(codice + mod1) - comodo)) > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
        }

//--- Addizionale comunale oltre l'1% ----------------

        codice = "PL033" + colonna;
        // This ceiling runs whether or not a rate is set. An imponibile of 20000 gives 200,
        // flagged above 202.
        comodo = Math.round(D("PL029" + colonna + mod1) * 0.01);

        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1), comodo);
        }


//--- RITENUTE COMPLESSIVE ACCONTO RATE ---------------------
        codice = "PL034" + colonna;
        comodo = D(QuadroC + "010001" + mod1) + D(QuadroF + "002003" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

//--- Ritenute Partita Iva credito -----------------------

        codice = "PL035" + colonna;

        comodo = D(QuadroF + "004004" + mod1) - D(QuadroF + "004005" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice + mod1, D(codice + mod1), comodo);

//--- Acconto addizionale comunale ----------------

        aliquota = varGlob.ricavaImporto("aliquotaAcconto" + colonna);
        sogliaEsenzione = varGlob.ricavaImporto("sogliaEsenzione" + colonna);

        varGlob.ricavaImporto("flagCasiPart" + colonna);

        codice = "PL036" + colonna;

        // The acconto check runs only when aliquotaAcconto is set. Each block below tests a
        // different comune code, so at most one override applies and their order does not change
        // the result.
        if (aliquota != -1.0) {

            if (codCat2007.equals("M286") || codCat2007.equals("M287"))
            {
                if (provinciaAcconto.equals("CT")) aliquota = 0.0;
                if (provinciaAcconto.equals("ME")) aliquota = 0.3;

            }

            // Bracket rates on the imponibile: at most 15000 gives 0.34, at most 20000 gives 0.38,
            // at most 25000 gives 0.40, anything above gives 0.42.
            if (codCat2007.equals("F240"))
            {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 15000.0) aliquota = 0.34;
                else if (D(codice) <= 20000.00) aliquota = 0.38;
                else if (D(codice) <= 25000.0) aliquota = 0.40;
                else aliquota = 0.42;
            }


            if (codCat2007.equals("B162"))
                sogliaEsenzione = 10000;

            if (codCat2007.equals("B843") &&
                    D("PL004" + colonna + mod1) != 0)
                sogliaEsenzione = 10000;

            // The 0.8 test compares PL004 with PL006. Only above that ratio is the bracket rate
            // applied.
            if (codCat2007.equals("I942")) {
                comodo = D("PL004" + colonna + mod1) / D("PL006" + colonna + mod1);
                if (comodo > 0.8) {
                    codice = "PL029" + colonna + mod1;

                    if (D(codice) <= 16000.0) aliquota = 0.0;
                    else if (D(codice) <= 22000.0) aliquota = 0.4;
                    else if (D(codice) <= 25000.0) aliquota = 0.5;
                    else aliquota = 0.7;
                }
            }

            if (codCat2007.equals("F087")) {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 15000.0) aliquota = 0.40;
                else aliquota = 0.5;
            }

            if ( ( codCat2007.equals("A211") ||  codCat2007.equals("A385") )
                    && ( D( "PL006" + colonna + mod1 ) == D(XC+"005004"+mod1) + D( "PL007" + colonna + mod1 ) )
                    && ( D( "PL029" + colonna + mod1 ) <= 7500 ) )
                sogliaEsenzione  =  7500.0;

            if ( codCat2007.equals("A591")
                    && ( D( "PL006" + colonna + mod1 ) == D("PL004" + colonna + mod1) +
                             D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 )+
                     D( "PL007" + colonna + mod1 ) )
                    &&   D( "PL004" + colonna + mod1 ) <= 10000
                    && D( "PL003" + colonna + mod1 ) == D( "PL007" + colonna + mod1 )
                    &&   D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 ) <= 186 )
                sogliaEsenzione  = D( "PL029" + colonna + mod1 );



            if (( codCat2007.equals("E224") || codCat2007.equals("M289") || codCat2007.equals("G448") || codCat2007.equals("I917") )
                    && ( D( "PL006" + colonna + mod1 ) == D("PL004" + colonna + mod1) +
                             D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 )+
                     D( "PL007" + colonna + mod1 ) )
                    && D( "PL004" + colonna + mod1 ) <= 7500
                    && D( "PL003" + colonna + mod1 ) == D( "PL007" + colonna + mod1 )
                    && ( D( "PL001" + colonna + mod1 ) + D( "PL002" + colonna + mod1 ) <= 186 ) )
                sogliaEsenzione  = D( "PL029" + colonna + mod1 );


            if (codCat2007.equals("A704")) {
                if (D("PL029" + colonna + mod1) <= 12000.0) aliquota = 0.2;
                else aliquota = 0.4;
            }

            if (codCat2007.equals("B011") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;

            if (codCat2007.equals("B149") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL006" + colonna + mod1) - D("PL008" + colonna + mod1) < 10330)
                sogliaEsenzione = 10330;

            if (codCat2007.equals("B354"))
            {
                if (D("PL029" + colonna + mod1) <= 10000.0) aliquota = 0.5;
                else aliquota = 0.7;
            }


            if (codCat2007.equals("B704") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D(XC + "005004" + mod1) <= 8000)
                sogliaEsenzione = 8000;


            if (codCat2007.equals("M260") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 5000)
                sogliaEsenzione = 5000;


            if (codCat2007.equals("C137") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 7500;

            if (codCat2007.equals("C227") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 9000;


            if (codCat2007.equals("C511")) {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 10000.0) aliquota = 0.2;
                else if (D(codice) <= 30000.0) aliquota = 0.4;
                else aliquota = 0.8;
            }

            if (codCat2007.equals("E878") &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) + D("PL007" + colonna + mod1) <= 15000)
                sogliaEsenzione = 15000;

            if (codCat2007.equals("F374") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1))
                sogliaEsenzione = 7500;

            if (codCat2007.equals("F901") &&
                    D("PL029" + colonna + mod1) <= 8000.0)
                sogliaEsenzione = 8000;

            if (codCat2007.equals("G282"))
            {
                codice = "PL029" + colonna + mod1;
                if (D(codice) <= 10000.0) aliquota = 0.2;
                else if (D(codice) <= 25000.0) aliquota = 0.4;
                else aliquota = 0.6;
            }

            if (codCat2007.equals("E680") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D(XC + "005004" + mod1) <= 7000)
                sogliaEsenzione = 7000;

            if ((codCat2007.equals("L876") || codCat2007.equals("I907")) &&
                    D("PL006" + colonna + mod1) == D("PL004" + colonna + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL004" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;

            if (codCat2007.equals("I429") &&
                    D("PL006" + colonna + mod1) == D(XC + "005004" + mod1) +
                            D("PL007" + colonna + mod1) &&
                    D("PL029" + colonna + mod1) <= 7500)
                sogliaEsenzione = 7500;


            if (aliquota == -1)  // non è stata parametrizzata
                aliquota = 0;

            imponibile = D("PL029" + colonna + mod1);

            // For L833 the imponibile drops by 13000 only up to 50000. Example: 40000 gives 27000,
            // 10000 gives 0, and 60000 stays 60000.
            if (codCat2007.equals("L833")) {
                // franchigia di 13000 sugli imponibili fino a 50000
                if (imponibile <= 50000) {

                    imponibile = D("PL029" + colonna + mod1) - 13000;

                    if (imponibile < 0) imponibile = 0;
                }
            }

            // acconto pari al 30% dell'addizionale
            if (imponibile > sogliaEsenzione)
                comodo = Math.round(imponibile * aliquota / 100 * .3);
            else
                comodo = 0;

            // These two checks use mod(1) rather than mod1. F006001 equal to 1 zeroes the acconto.
            // F006003 caps it only when above 12.
            if (D(QuadroF + "006001" + mod(1)) == 1)
                comodo = 0;

            if (D(QuadroF + "006003" + mod(1)) > 12)
                comodo = Math.min(comodo, D(QuadroF + "006003" + mod(1)));

            // The code is rebuilt here because codice may have been reassigned to a PL029 code
            // inside the comune blocks.
            if (Math.abs(D("PL036" + colonna + mod1) - comodo) > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", "PL036" + colonna + mod1, D("PL036" + colonna + mod1), comodo);

        }

        codice = "PL037" + colonna;
        comodo = D(QuadroC + "011001" + mod1);

        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice + mod1, D(codice + mod1), comodo);


        // The cross-column total PL026003 exists only in column 1 and is the sum of both columns.
        if (indcol == 1) {

            codice = "PL026003";
            comodo = D("PL026001" + mod1) + D("PL026002" + mod1);

            if (D(codice + mod1) != comodo)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        }

        if (indcol == 1) {

//--- PL45 ------------------------
            {


                codice = "PL045001";
                comodo = D("FD006004" + mod1);

                totale = D("PL038006" + mod1) + D("PL039006" + mod1) + D("PL040006" + mod1) + D("PL041006" + mod1) +
                        D("PL043006" + mod1) + D("PL044006" + mod1) + D("PL046006" + mod1) + D("PL047006" + mod1) +
                        D("PL048006" + mod1) + D("PL049006" + mod1) + D("PL051006" + mod1) + D("PL052006" + mod1);

                // The expected PL045001 is FD006004, unless every listed PL0xx006 total is zero.
                if (totale == 0) comodo = 0;


                // When PL058001 is zero, a declared zero is accepted even if it differs from the
                // expected value.
                if (D("PL058001" + mod1) != 0) {
                    if (D(codice + mod1) != comodo)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", codice, D(codice + mod1), comodo);
                } else if (D(codice + mod1) != comodo && D(codice + mod1) != 0)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", codice, D(codice + mod1), comodo);


            }

//--- PL53 ------------------------
            {               // controllo senza tolleranza
                codice = "PL053003";
                comodo = D("PL053001" + mod1) + D("PL053002" + mod1);

                if (D(codice + mod1) != comodo)
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
            }

            {
                codice = "PL054003";
                comodo = D("PL054001" + mod1) + D("PL054002" + mod1);

                if (D(codice + mod1) != comodo)
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
            }

        }                             //  fine di controlli in 730-1


        return rc;
    }   // fine liquida PLParteC1

}   //  fine Modello73007
