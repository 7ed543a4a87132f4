/*
 * Checks and recomputes the fields of tax return section RM. The keys are built as the section
 * code, a three-character row, a three-character column and an eight-digit module number, as the
 * literal "RM01400100000001" shows. liquidaComponente walks every module up to getNumMaxMod row
 * group by row group. It raises DIA diagnostics for missing or inconsistent fields, writes derived
 * amounts back with inserisciCampo and builds running totals for separate and ordinary taxation
 * and for CFC tax. For row 023 it delegates to liquidaTFR, which runs date, period and deduction
 * checks for that single module. After the loop, the totals are written to module 00000001 and the
 * CFC balance is split into a debit or a credit.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Modello Unico PF - Quadro RM
 */
public class QuadroRM extends Quadro {
	
    //--------------------------------------------------------------------------
    /**
     * Liquida il TFR di un modulo
     *
     *@param modulo indice del modulo da liquidare
     */
    private void liquidaTFR(String modulo) {

        // Every key built in this method uses row 023, so only the column and the module vary.
        String riga = "023";
        double comodo = 0;
        double comodo_1 = 0;
        // tolleranza is reassigned before each check that takes it (4, 1, 0, 4 or 8), so this
        // starting value is never the one passed.
        int tolleranza = 1;
        boolean condizione = false;
        boolean tempo_deter = false;
        boolean esisteSezioneI = false;
        boolean esisteSezioneII = false;

        for (int i=6; i<=20 && !esisteSezioneI; i++) {
            if (doc.dich.esisteCampo(quadro+riga+Util.formNum(3, i)+modulo))
                esisteSezioneI = true;
        }


        // Section II is detected the same way over columns 021 to 038 and drives the 4335 check on
        // the end date.
        for (int i=21; i<=38 && !esisteSezioneII; i++) {
            if (doc.dich.esisteCampo(quadro+riga+Util.formNum(3,i)+modulo))
                esisteSezioneII = true;
        }


        // VALIDAZIONE DELLE DATE
        //----------------------------------------------------------------------
        if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");
        else {
            // Dates are DDMMYYYY strings, so "31"+"12"+ANNO_RIFERIMENTO is the last day of the
            // reference year; a start date after it is reported with code 1015.
            if (! Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31"+"12"+Costanti.ANNO_RIFERIMENTO))
                DIA(16,"1015",quadro+riga+"001"+modulo,"","");

            if (!Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31122000")
                    && esisteSezioneI)
                DIA(Costanti.CONFERMA,"4334",quadro+riga+"001"+modulo,"","");
        }

        // When the end date 002 exists, it must not pass the reference year's end. Only if it
        // passes that test is it compared with the start date, and an inverted interval gets the
        // blocking severity.
        if (doc.dich.esisteCampo(quadro+riga+"002"+modulo)) {
            if (! Util.isData1minoreUgualeData2(S(quadro+riga+"002"+modulo),"31"+"12"+Costanti.ANNO_RIFERIMENTO))
                DIA(16,"1015",quadro+riga+"002"+modulo,"","");
            else {
                // The ordering check needs both dates, so a missing start date skips it instead of
                // comparing against an empty value.
                if (doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                    if (! Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),
                            S(quadro+riga+"002"+modulo)) )
                        DIA(Costanti.BLOCCANTE_NO_BP,"1015",quadro+riga+"002"+modulo,"","");
            }

            // Here the condition is reversed: an end date on or before 31/12/2000 together with
            // Section II data gives code 4335.
            if (Util.isData1minoreUgualeData2(S(quadro+riga+"002"+modulo),"31122000")
                    && esisteSezioneII)
                DIA(Costanti.CONFERMA,"4335",quadro+riga+"002"+modulo,"","");
        } else {
            // With no end date, any of columns 008, 014, 023 or 030 set to "B" or "C" makes 002
            // required. Column 023 here is a field of row 023, not the row itself.
            if (S(quadro+riga+"008"+modulo).equals("B") || S(quadro+riga+"008"+modulo).equals("C") ||
                S(quadro+riga+"014"+modulo).equals("B") || S(quadro+riga+"014"+modulo).equals("C") ||
                S(quadro+riga+"023"+modulo).equals("B") || S(quadro+riga+"023"+modulo).equals("C") ||
                S(quadro+riga+"030"+modulo).equals("B") || S(quadro+riga+"030"+modulo).equals("C") )
                DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"","");

        }


        // Calcola numero di giorni
        //----------------------------------------------------------------------
        int giorni = 16;

        // giorni starts at 16 so that, when either date has an L value of zero, the later "> 15"
        // test still fires; countDays runs only when both dates are nonzero.
        if (L(quadro+riga+"001"+modulo)!=0 && L(quadro+riga+"002"+modulo)!=0)
            giorni = Util.countDays(S(quadro+riga+"001"+modulo), S(quadro+riga+"002"+modulo));

        // Controlli operazioni sui mesi
        //----------------------------------------------------------------------
        if (!doc.dich.esisteCampo(quadro+riga+"A03"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"B03"+modulo) &&
            giorni>15)
            DIA(Costanti.CONFERMA,"4586",quadro+riga+"A03"+modulo,"","");

        // An A03 value above 45 gets a warning-level diagnostic with code 1012.
        if (D(quadro+riga+"A03"+modulo)>45)
            DIA(Costanti.WARNING_CONTROLLI,"1012",quadro+riga+"A03"+modulo,"","");

        // Calcola numero di anni
        //----------------------------------------------------------------------
        int dataInizio=0;
        int dataFine=0;

        // substring(4,8) takes the year from a DDMMYYYY date; any value not exactly 8 characters
        // long falls back to 1950.
        if (S(quadro+riga+"001"+modulo).length()==8)
            dataInizio = Integer.parseInt(S(quadro+riga+"001"+modulo).substring(4,8));
        else
            dataInizio = 1950;

        // A missing end date means the period is treated as running through the reference year.
        if (doc.dich.esisteCampo(quadro+riga+"002"+modulo))
            if (S(quadro+riga+"002"+modulo).length()==8)
                dataFine = Integer.parseInt(S(quadro+riga+"002"+modulo).substring(4,8));
            else
                dataFine = 1950;
        else
            dataFine = Costanti.ANNO_RIFERIMENTO;

        // The bound is the year span plus 3. For example, 1990 to 2005 gives 2005+1-1990+2 = 18,
        // which A03 may not exceed.
        comodo = dataFine + 1 - dataInizio + 2;

        // A start year later than the end year can make the bound negative, so it is floored at 0.
        if (comodo<0)
            comodo = 0;

        // A period within a single year overrides the formula and gets a bound of 2. The formula
        // alone would give 3.
        if (dataInizio==dataFine)
            comodo = 2;

        // A03 above the bound derived from the years gets code 4439.
        if (D(quadro+riga+"A03"+modulo)>comodo)
            DIA(Costanti.WARNING_CONTROLLI,"4439",quadro+riga+"A03"+modulo,"","");

        // Controlli operazioni sui mesi
        //----------------------------------------------------------------------
        comodo = D(quadro+riga+"A03"+modulo) * 12 + D(quadro+riga+"B03"+modulo);
        // Each A/B pair is folded into one count as A*12+B; for example A03=3 and B03=5 give 41.
        // The A/B pairs of columns 10, 11, 26 and 27 are summed the same way and compared with
        // A03/B03.
        comodo_1 = D(quadro+riga+"A10"+modulo) * 12 + D(quadro+riga+"B10"+modulo)      +
            D(quadro+riga+"A11"+modulo) * 12 + D(quadro+riga+"B11"+modulo)      +
            D(quadro+riga+"A26"+modulo) * 12 + D(quadro+riga+"B26"+modulo)      +
            D(quadro+riga+"A27"+modulo) * 12 + D(quadro+riga+"B27"+modulo);

        // If the detailed pairs add up to more than the A03/B03 total, DIA is called with code
        // 4587.
        if (comodo<comodo_1)
            DIA(Costanti.CONFERMA,"4587",quadro+riga+"A03"+modulo,"","");


        // Campi 004 e 005 devono essere presenti insieme
        //----------------------------------------------------------------------
        if (doc.dich.esisteCampo(quadro+riga+"004"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"005"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"005"+modulo,"","");

        // Columns 004 and 005 are checked in both directions, so whichever one is missing is the
        // field reported.
        if (doc.dich.esisteCampo(quadro+riga+"005"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"004"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"004"+modulo,"","");

        //----------------------------------------------------------------------
        comodo = D(quadro+riga+"007"+modulo) + D(quadro+riga+"009"+modulo);
        // Column 006 must be at least the sum of 007 and 009, otherwise code 4491.
        if (D(quadro+riga+"006"+modulo)<comodo)
            DIA(Costanti.CONFERMA,"4491",quadro+riga+"006"+modulo,"","");

        // Sez. I: Agevolazioni per redditi di lavoro dipendente
        //----------------------------------------------------------------------
        if (doc.dich.esisteCampo(quadro+riga+"007"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"008"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"008"+modulo,"","");

        // 007 and 008 must appear together; each missing partner is reported on its own field.
        if (doc.dich.esisteCampo(quadro+riga+"008"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"007"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"007"+modulo,"","");

        // When both are present, the value of 008 must match column 023 of the same row (4331).
        if (doc.dich.esisteCampo(quadro+riga+"008"+modulo) &&
            doc.dich.esisteCampo(quadro+riga+"023"+modulo) &&
            !S(quadro+riga+"008"+modulo).equals(S(quadro+riga+"023"+modulo)))
            DIA(Costanti.CONFERMA,"4331",quadro+riga+"008"+modulo,"","");

        // An amount in 009 with a start date after 31/12 of the year before the reference year
        // gives 4440. The same rule is repeated for 015, 024 and 031.
        if (doc.dich.esisteCampo(quadro+riga+"001"+modulo) &&
            doc.dich.esisteCampo(quadro+riga+"009"+modulo) &&
            ! Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31"+"12"+(Costanti.ANNO_RIFERIMENTO-1)))
            DIA(Costanti.CONFERMA,"4440",quadro+riga+"009"+modulo,"","");


        // condizione is true when A11 or B11 exists. Column 012 must be present exactly in that
        // case, because 012 is used below as the percentage applied to the A11/B11 part of the
        // deduction.
        if (!doc.dich.esisteCampo(quadro+riga+"A11"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"B11"+modulo) )
            condizione = false;
        else
            condizione = true;

        // A11/B11 present without 012 is reported on 012.
        if (condizione && !doc.dich.esisteCampo(quadro+riga+"012"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"012"+modulo,"","");
        // 012 present without A11/B11 is reported on A11.
        if (!condizione && doc.dich.esisteCampo(quadro+riga+"012"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"A11"+modulo,"","");



        // Sez. II: Agevolazioni per redditi assimilati a quelli di lavoro dipendente
        //----------------------------------------------------------------------
        if (doc.dich.esisteCampo(quadro+riga+"013"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"014"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"014"+modulo,"","");

        // Column 014 needs 013, and when 030 also exists the two values must be equal (4332).
        if (doc.dich.esisteCampo(quadro+riga+"014"+modulo)) {
            if (!doc.dich.esisteCampo(quadro+riga+"013"+modulo))
                DIA(Costanti.CONFERMA,"1016",quadro+riga+"013"+modulo,"","");
            // The DIA call below belongs to this if, even though its indentation suggests
            // otherwise.
            if (doc.dich.esisteCampo(quadro+riga+"030"+modulo) &&
                !S(quadro+riga+"014"+modulo).equals(S(quadro+riga+"030"+modulo)))
            DIA(Costanti.CONFERMA,"4332",quadro+riga+"014"+modulo,"","");
        }

        // Same start-date rule as for 009, applied to the Section II amount in 015.
        if (doc.dich.esisteCampo(quadro+riga+"001"+modulo) &&
            doc.dich.esisteCampo(quadro+riga+"015"+modulo) &&
            !Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31"+"12"+(Costanti.ANNO_RIFERIMENTO-1)))
            DIA(Costanti.CONFERMA,"4440",quadro+riga+"015"+modulo,"","");

        //----------------------------------------------------------------------
        //         Liquidazione della detrazione per i redditi di lavoro
        //----------------------------------------------------------------------

        double deduzioni = 0;
        // The per-period amount defaults to 309.87 and drops to 258.23 when the end date is on or
        // before 31/12/1997.
        double cifraDeduzione = 309.87;

        // With no end date the higher amount stays in force.
        if (doc.dich.esisteCampo(quadro+riga+"002"+modulo))
            if (Util.isData1minoreUgualeData2(S(quadro+riga+"002"+modulo), "31121997"))
                cifraDeduzione = 258.23;

        // The amount is taken once per A10 unit and pro rata for B10 months, plus the same for
        // A11/B11 scaled by 012 percent. For example, A10=2, B10=6 and no A11/B11 give 309.87*2 +
        // 309.87*0.5 = 774.675.
        deduzioni = cifraDeduzione * D(quadro+riga+"A10"+modulo)                                +
            cifraDeduzione * (D(quadro+riga+"B10"+modulo)/12)                           +
            cifraDeduzione * D(quadro+riga+"A11"+modulo) * (D(quadro+riga+"012"+modulo)/100)    +
            cifraDeduzione * (D(quadro+riga+"B11"+modulo)/12) * (D(quadro+riga+"012"+modulo)/100);


        // The sum is rounded to a whole number (775 in the example) before the cap is applied.
        deduzioni = Math.round(deduzioni);
        // The deduction can never exceed the income in 007 plus 009.
        deduzioni = Math.min(deduzioni,D(quadro+riga+"007"+modulo)+D(quadro+riga+"009"+modulo));

        // The gap allowed between field 016 and the computed deduction in the 1018 check below.
        tolleranza = 4;

        // After writing, 016 is first tested against the 007+009 cap (1027); only if that passes
        // is it tested against the computed value with tolerance 4 (1018).
        inserisciCampo(quadro+riga+"016"+modulo,deduzioni);
        // Controllo la cifra
        if (D(quadro+riga+"016"+modulo)>D(quadro+riga+"007"+modulo)+D(quadro+riga+"009"+modulo))
            DIA(Costanti.CONFERMA,"1027",quadro+riga+"016"+modulo,S(quadro+riga+"016"+modulo),
                D(quadro+riga+"007"+modulo)+D(quadro+riga+"009"+modulo));
        else
        if (Math.abs(D(quadro+riga+"016"+modulo)-deduzioni)>tolleranza)
            DIA(Costanti.CONFERMA,"1018",quadro+riga+"016"+modulo,S(quadro+riga+"016"+modulo),deduzioni);

        // The base in 017 is income 007+009 minus the deduction 016, plus the Section II amounts
        // 013 and 015, floored at 0.
        comodo =  D(quadro+riga+"007"+modulo) + D(quadro+riga+"009"+modulo) - D(quadro+riga+"016"+modulo) +
                  D(quadro+riga+"013"+modulo) + D(quadro+riga+"015"+modulo);

        // The floor keeps a deduction larger than the income from producing a negative base.
        if (comodo < 0)
            comodo = 0;

        // The check uses the value just computed, read against the field written one line earlier.
        inserisciCampo(quadro+riga+"017"+modulo,comodo);
        controllaUguaglianza(quadro+riga+"017"+modulo,comodo,Costanti.CONFERMA);

        // Column 018 is 20% of 017; for example, 017=10000 gives 2000.
        comodo = D(quadro+riga+"017"+modulo) * 0.20;
        inserisciCampo(quadro+riga+"018"+modulo,comodo);
        controllaMoltiplicazione(quadro+riga+"018"+modulo,comodo,Costanti.CONFERMA);


        // Column 019 is accepted only when 009 or 015 exists; otherwise code 4333.
        if (doc.dich.esisteCampo(quadro+riga+"019"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"009"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"015"+modulo) )
            DIA(Costanti.CONFERMA,"4333",quadro+riga+"019"+modulo,"","");

        // perc_erede defaults to 100, so the amount is passed through unscaled. If 004 exists, its
        // value is used as the percentage and the multiplication check gets a tolerance of 1
        // instead of 0.
        double perc_erede = 100;
        tolleranza = 0;
        if(doc.dich.esisteCampo(quadro+riga+"004"+modulo)) {
            tolleranza = 1;
            perc_erede = D(quadro+riga+"004"+modulo);
        }
        // Column 020 is (018 - 019) scaled by perc_erede and floored at 0. For example, 018=2000,
        // 019=500 and 004=50 give 750.
        comodo = (D(quadro+riga+"018"+modulo)-D(quadro+riga+"019"+modulo))*(perc_erede/100);
        if (comodo<0)
            comodo = 0;
        inserisciCampo(quadro+riga+"020"+modulo,comodo);
        controllaMoltiplicazione(quadro+riga+"020"+modulo,comodo,Costanti.CONFERMA,tolleranza);

        // Column 021 must be at least 022+024, otherwise code 4491 (the same rule as 006 in
        // Section I).
        comodo = D(quadro+riga+"022"+modulo)+D(quadro+riga+"024"+modulo);
        if (D(quadro+riga+"021"+modulo)<comodo)
            DIA(Costanti.CONFERMA,"4491",quadro+riga+"021"+modulo,"","");

        // 022 and 023 must appear together; the missing one is reported.
        if (doc.dich.esisteCampo(quadro+riga+"022"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"023"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"023"+modulo,"","");
        if (doc.dich.esisteCampo(quadro+riga+"023"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"022"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"022"+modulo,"","");

        // The start-date rule again, applied to column 024.
        if (doc.dich.esisteCampo(quadro+riga+"001"+modulo) &&
            doc.dich.esisteCampo(quadro+riga+"024"+modulo) &&
            ! Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31"+"12"+(Costanti.ANNO_RIFERIMENTO-1)))
            DIA(Costanti.CONFERMA,"4440",quadro+riga+"024"+modulo,"","");

        //----------------------------------------------------------------------
        comodo = D(quadro+riga+"A26"+modulo) * 12 + D(quadro+riga+"B26"+modulo) +
            D(quadro+riga+"A27"+modulo) * 12 + D(quadro+riga+"B27"+modulo);

        // tempo_deter is true only when 025 exists and the A26/B26 plus A27/B27 periods total 24
        // or less. For example, A26=1 and B26=6 give 18, so it is true. It later doubles the
        // detraction.
        if (doc.dich.esisteCampo(quadro+riga+"025"+modulo) &&
            comodo<=24)
            tempo_deter = true;
        else
            tempo_deter = false;

        // 025 together with more than 24 folded periods is reported with code 4490.
        if (doc.dich.esisteCampo(quadro+riga+"025"+modulo) &&
            comodo>24)
            DIA(Costanti.CONFERMA,"4490",quadro+riga+"025"+modulo,"","");


        // Column 028 must be present exactly when A27 or B27 exists, because it scales the A27/B27
        // part of the detraction.
        if (!doc.dich.esisteCampo(quadro+riga+"A27"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"B27"+modulo) )
            condizione = false;
        else
            condizione = true;
        if (condizione && !doc.dich.esisteCampo(quadro+riga+"028"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"028"+modulo,"","");
        if (!condizione && doc.dich.esisteCampo(quadro+riga+"028"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"A27"+modulo,"","");




        // The Section II pair 029/030 follows the same both-present rule as 022/023.
        if (doc.dich.esisteCampo(quadro+riga+"029"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"030"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"030"+modulo,"","");
        if (doc.dich.esisteCampo(quadro+riga+"030"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"029"+modulo))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"029"+modulo,"","");

        if (doc.dich.esisteCampo(quadro+riga+"001"+modulo) &&
            doc.dich.esisteCampo(quadro+riga+"031"+modulo) &&
            ! Util.isData1minoreUgualeData2(S(quadro+riga+"001"+modulo),"31"+"12"+(Costanti.ANNO_RIFERIMENTO-1)))
            DIA(Costanti.CONFERMA,"4440",quadro+riga+"031"+modulo,"","");


        // Column 032 sums the Section II amounts 022, 024, 029 and 031.
        comodo = D(quadro+riga+"022"+modulo) + D(quadro+riga+"024"+modulo) +
                D(quadro+riga+"029"+modulo) + D(quadro+riga+"031"+modulo);

        inserisciCampo(quadro+riga+"032"+modulo,comodo);
        controllaUguaglianza(quadro+riga+"032"+modulo,comodo,Costanti.CONFERMA);

        // Column 033 is 20% of 032, with the same rate as 018 in Section I.
        comodo = D(quadro+riga+"032"+modulo)*.20;
        inserisciCampo(quadro+riga+"033"+modulo,comodo);
        controllaMoltiplicazione(quadro+riga+"033"+modulo,comodo,Costanti.CONFERMA);

        // Controllo la cifra
        //----------------------------------------------------------------------
        double detrazione = 0;
        // It stays 0 unless the B/C branch below raises it, so a zero detraction is checked
        // exactly.
        tolleranza = 0;

        // A detraction is computed only when column 023 holds "B" or "C"; otherwise 034 is written
        // as 0.
        if (S(quadro+riga+"023"+modulo).equals("B") || S(quadro+riga+"023"+modulo).equals("C") ) {
            // The cap is 20% of 022 plus 024.
            double limite = (D(quadro+riga+"022"+modulo)+D(quadro+riga+"024"+modulo))*0.20;
            double calcolo_detrazione;
            // 61.97 per A26 unit, B26 pro rata over 12, plus A27/B27 scaled by 028 percent. For
            // example, A26=1 and nothing else gives 61.97.
            calcolo_detrazione = 61.97*D(quadro+riga+"A26"+modulo) +
                    61.97*(D(quadro+riga+"B26"+modulo)/12)  +
                    61.97*D(quadro+riga+"A27"+modulo) * (D(quadro+riga+"028"+modulo)/100) +
                    61.97*(D(quadro+riga+"B27"+modulo)/12)*(D(quadro+riga+"028"+modulo)/100);

            // Tolerance 4 covers a single amount; it becomes 8 below when the amount is doubled.
            tolleranza = 4;
            // The base amount is granted only when the end date exists and is on or before
            // 31/12/2005; otherwise detrazione is still 0 here.
            if(doc.esisteCampo(quadro+riga+"002"+modulo) &&
               Util.isData1minoreUgualeData2(S(quadro+riga+"002"+modulo),"31122005"))
            detrazione = calcolo_detrazione;

            // With tempo_deter, a second calcolo_detrazione is added, so A26=1 with an end date
            // before 2006 gives 123.94.
            if (tempo_deter) {
            detrazione = detrazione + calcolo_detrazione;
            tolleranza = 8;
            }

            // The cap is applied before rounding. For example, with 022=1000 the cap is 200 and
            // 123.94 rounds to 124.
            detrazione = Math.min(limite,detrazione);
            detrazione = Math.round(detrazione);


        }
        // The detraction is written to 034 and then must not exceed the tax in 033 (1027).
        inserisciCampo(quadro+riga+"034"+modulo,detrazione);
        controllaMoltiplicazione(quadro+riga+"034"+modulo,detrazione,Costanti.CONFERMA,tolleranza);
        // The comparison reads 034 back after the write.
        if (D(quadro+riga+"034"+modulo)>D(quadro+riga+"033"+modulo))
            DIA(Costanti.CONFERMA,"1027",quadro+riga+"034"+modulo,S(quadro+riga+"034"+modulo),D(quadro+riga+"033"+modulo));

        // 035 without 024 or 031 is reported with 4333, as 019 is in Section I.
        if (doc.dich.esisteCampo(quadro+riga+"035"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"024"+modulo) &&
            !doc.dich.esisteCampo(quadro+riga+"031"+modulo) )
            DIA(Costanti.CONFERMA,"4333",quadro+riga+"035"+modulo,"","");

        // Set again from column 004 because the tolerance was changed by the detraction block.
        tolleranza = 0;
        if(doc.dich.esisteCampo(quadro+riga+"004"+modulo))
            tolleranza = 1;
        // Column 036 is 033 minus 034 and 035, scaled by the same perc_erede as 020 and floored at
        // 0.
        comodo = (D(quadro+riga+"033"+modulo)-D(quadro+riga+"034"+modulo)-D(quadro+riga+"035"+modulo))*(perc_erede/100);

        if (comodo<0)
            comodo = 0;
        inserisciCampo(quadro+riga+"036"+modulo,comodo);
        controllaMoltiplicazione(quadro+riga+"036"+modulo,comodo,Costanti.CONFERMA,tolleranza);


        // An end date on or before 31/12/2000 together with an amount in 037 gives code 4443.
        if (doc.dich.esisteCampo(quadro+riga+"002"+modulo) &&
            Util.isData1minoreUgualeData2(S(quadro+riga+"002"+modulo),"31122000") &&
            doc.dich.esisteCampo(quadro+riga+"037"+modulo))
            DIA(Costanti.CONFERMA,"4443",quadro+riga+"037"+modulo,S(quadro+riga+"037"+modulo),"");

        // Column 038 is 11% of 037 scaled by perc_erede and rounded; for example, 037=1000 at 100%
        // gives 110.
        comodo = Math.round( D(quadro+riga+"037"+modulo) * 0.11 * (perc_erede/100));
        inserisciCampo(quadro+riga+"038"+modulo,comodo);

        // The difference may be at most 1 before a 1018 diagnostic is raised.
        if (Math.abs(D(quadro+riga+"038"+modulo)-comodo)>1)
            DIA(Costanti.CONFERMA,"1018",quadro+riga+"038"+modulo,S(quadro+riga+"038"+modulo),comodo);


    }

  //--------------------------------------------------------------------------
    /**
     * Esegue la liquidazione della componente base di tutti i moduli del quadro
     */
    protected void liquidaComponente() {

        // modulo and riga are reused across every section; riga is reassigned before each use.
        String modulo;
        String riga;
        double comodo = 0;
        // The CFC tax of all modules is summed here through L and written to 018001 after the
        // loop.
        long impostaDovutaCFC = 0;
        // Separate and ordinary taxation totals and ordinary withholdings collect amounts from
        // rows 001 to 012 of every module.
        double reddito_tass_sep = 0;
        double reddito_tass_ord = 0;
        double ritenute_tass_ord = 0;

        // The module-one total fields are written as zero before the loop, and all of them are
        // recomputed after it.
        inserisciCampo("RM01400100000001",0.0);
        inserisciCampo("RM01400200000001",0.0);
        inserisciCampo("RM01500100000001",0.0);
        inserisciCampo("RM01500200000001",0.0);
        inserisciCampo("RM01800100000001",0.0);
        inserisciCampo("RM01800500000001",0.0);
        inserisciCampo("RM01800600000001",0.0);

        // Ciclo sui moduli
        //----------------
        for (int indmod=1;indmod<=getNumMaxMod();indmod++)  {
            // formNum(8, …) gives the eight-character module suffix used in every key, matching
            // the literal "00000001".
            modulo = Util.formNum(8,indmod);

            // Computed fields of this module are zeroed first, so a module whose row is absent
            // still carries 0 in them.
            inserisciCampo(quadro+"012005"+modulo,0.0);
            inserisciCampo(quadro+"013002"+modulo,0.0);
            inserisciCampo(quadro+"017003"+modulo,0.0);
            inserisciCampo(quadro+"017006"+modulo,0.0);


            // Sezione I - > Percorso A e B per agevolazioni contributi CdL ( Lavoro dipendente )
            // -----------------------------------------------------------------------------------
            for (int indriga=1;indriga<=2;indriga++)  {

                // Rows 001 and 002 share one set of rules.
                riga = Util.formNum(3,indriga);

                // Presenza delle righe
                if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
                {
                    if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");
                    if (!doc.dich.esisteCampo(quadro+riga+"002"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"","");
                    if (!doc.dich.esisteCampo(quadro+riga+"003"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"003"+modulo,"","");
                    if (!doc.dich.esisteCampo(quadro+riga+"004"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"004"+modulo,"","");
                    // Column 003 greater than 004, or 005 greater than 006, is blocking. 005
                    // greater than 003, or 006 greater than 004, gives 4373 instead.
                    if (L(quadro+riga+"003"+modulo)>L(quadro+riga+"004"+modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP,"4492",quadro+riga+"004"+modulo,"","");
                    if (L(quadro+riga+"005"+modulo)>L(quadro+riga+"006"+modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP,"4493",quadro+riga+"006"+modulo,"","");
                    if (L(quadro+riga+"005"+modulo)>L(quadro+riga+"003"+modulo))
                        DIA(Costanti.CONFERMA,"4373",quadro+riga+"005"+modulo,"","");
                    if (L(quadro+riga+"006"+modulo)>L(quadro+riga+"004"+modulo))
                        DIA(Costanti.CONFERMA,"4373",quadro+riga+"006"+modulo,"","");

                    // Income 003 goes to separate taxation only when neither 006 nor 007 exists.
                    // With 007 it goes to ordinary taxation along with withholding 005. With only
                    // 006 it goes to neither total.
                    if (!doc.dich.esisteCampo(quadro+riga+"006"+modulo) &&
                        !doc.dich.esisteCampo(quadro+riga+"007"+modulo) )
                        reddito_tass_sep = reddito_tass_sep + L(quadro+riga+"003"+modulo);

                    // The ordinary path also carries the withholding in 005 into
                    // ritenute_tass_ord.
                    if (doc.dich.esisteCampo(quadro+riga+"007"+modulo) ) {
                        reddito_tass_ord = reddito_tass_ord + L(quadro+riga+"003"+modulo);
                        ritenute_tass_ord = ritenute_tass_ord + L(quadro+riga+"005"+modulo);
                    }

                }
            } // fine riga sezione


            // Sezione I --- Percorso B e C per TFR
            // -------------------------------------
            for (int indriga=3;indriga<=7;indriga++)  {

                // Rows 003 to 007 use columns 003/004/005, shifted one column left compared with
                // rows 001 and 002.
                riga = Util.formNum(3,indriga);

                // Presenza delle righe
                if ( doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
                {

                    if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");
                    if (!doc.dich.esisteCampo(quadro+riga+"002"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"","");
                    // Column 003 is not required when column 001 equals "C".
                    if (!doc.dich.esisteCampo(quadro+riga+"003"+modulo) &&
                        ! S(quadro+riga+"001"+modulo).equals("C"))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"003"+modulo,"","");

                    // Withholding 004 greater than income 003 gets DIA with the literal severity 4
                    // and code 4373.
                    if (L(quadro+riga+"004"+modulo)>L(quadro+riga+"003"+modulo) )
                        DIA(4,"4373",quadro+riga+"004"+modulo,"","");

                    // Same routing as rows 001–002: neither 004 nor 005 sends income 003 to
                    // separate taxation; 005 sends it to ordinary taxation together with
                    // withholding 004.
                    if (!doc.dich.esisteCampo(quadro+riga+"004"+modulo) &&
                        !doc.dich.esisteCampo(quadro+riga+"005"+modulo) )
                        reddito_tass_sep = reddito_tass_sep + L(quadro+riga+"003"+modulo);

                    if (doc.dich.esisteCampo(quadro+riga+"005"+modulo) ) {
                        reddito_tass_ord = reddito_tass_ord + L(quadro+riga+"003"+modulo);
                        ritenute_tass_ord = ritenute_tass_ord + L(quadro+riga+"004"+modulo);
                    }

                }
            } // fine riga sezione

            // Sezione I --- Percorso D e E per NON residenti
            // -------------------------------------

            // Presenza delle righe
            if (doc.dich.esisteQuadroRigaModello(quadro+"008"+modulo) )
            {
                // Row 008 has no withholding column; its amount 002 goes to one total or the
                // other.
                if (!doc.dich.esisteCampo(quadro+"008"+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"008"+"001"+modulo,"","");
                if (!doc.dich.esisteCampo(quadro+"008"+"002"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"008"+"002"+modulo,"","");

                // Without 003 the amount goes to separate taxation, with it to ordinary. Unlike
                // the earlier rows, exactly one total receives it.
                if (!doc.dich.esisteCampo(quadro+"008"+"003"+modulo))
                    reddito_tass_sep = reddito_tass_sep + L(quadro+"008"+"002"+modulo);
                    else reddito_tass_ord = reddito_tass_ord + L(quadro+"008"+"002"+modulo);
            }


            // Sezione II - > redditi assimilati a quelli di lavoro dipendente
            // ----------------------------------------------------------------
            riga = "009";
            // Row 009 routes 002 by the presence of 003, as row 008 does.
            if (doc.dich.esisteQuadroRigaModello(quadro+"009"+modulo) )
            {
                // A missing 002 here gets warning-level severity, not CONFERMA.
                if (!doc.dich.esisteCampo(quadro+"009"+"002"+modulo))
                    DIA(Costanti.WARNING_CONTROLLI,"1016",quadro+"009"+"002"+modulo,"","");

                // riga was set to "009" just above, so these keys name the same row as the literal
                // ones.
                if (!doc.dich.esisteCampo(quadro+riga+"003"+modulo))
                    reddito_tass_sep = reddito_tass_sep + L(quadro+riga+"002"+modulo);
                else reddito_tass_ord = reddito_tass_ord + L(quadro+riga+"002"+modulo);
            }

            // Sezione II - > redditi agrari
            // ---------------------------------------------
            for (int indriga=10;indriga<=11;indriga++)  {

                // Rows 010 and 011 hold an income in 002 and a deduction in 003.
                riga = Util.formNum(3,indriga);

                if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
                {
                    if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");
                    if (!doc.dich.esisteCampo(quadro+riga+"002"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"","");

                    // A deduction larger than the income (003 > 002) is blocking; withholding 004
                    // above 002 gives 4373.
                    if (L(quadro+riga+"003"+modulo)>L(quadro+riga+"002"+modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP,"4441",quadro+riga+"003"+modulo,"","");
                    if (L(quadro+riga+"004"+modulo)>L(quadro+riga+"002"+modulo))
                        DIA(Costanti.CONFERMA,"4373",quadro+riga+"004"+modulo,"","");

                    // The net amount is 002 - 003, floored at 0; for example, 5000 - 1000 = 4000.
                    comodo = L(quadro+riga+"002"+modulo)-L(quadro+riga+"003"+modulo);
                    if (comodo<0)
                        comodo = 0;

                    // Separate taxation takes the net 4000, while the ordinary path below adds the
                    // gross 5000 from 002 and withholding 004.
                    if (!doc.dich.esisteCampo(quadro+riga+"004"+modulo) &&
                        !doc.dich.esisteCampo(quadro+riga+"005"+modulo) )
                        reddito_tass_sep = reddito_tass_sep + comodo;

                    // Both branches can be skipped when 004 exists without 005.
                    if (doc.dich.esisteCampo(quadro+riga+"005"+modulo) ) {
                        reddito_tass_ord = reddito_tass_ord + L(quadro+riga+"002"+modulo);
                        ritenute_tass_ord = ritenute_tass_ord + L(quadro+riga+"004"+modulo);
                    }
                }
            }


            // Sezione II - > proventi agrari
            // ---------------------------------------------
            if (doc.dich.esisteQuadroRigaModello(quadro+"012"+modulo) )
            {
                if (!doc.dich.esisteCampo(quadro+"012"+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"012"+"001"+modulo,"","");
                if (!doc.dich.esisteCampo(quadro+"012"+"002"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"012"+"002"+modulo,"","");
                if (!doc.dich.esisteCampo(quadro+"012"+"003"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"012"+"003"+modulo,"","");

                if (!doc.dich.esisteCampo(quadro+"012"+"004"+modulo) &&
                    !doc.dich.esisteCampo(quadro+"012"+"006"+modulo) )
                    DIA(Costanti.CONFERMA,"1016",quadro+"012"+"004"+modulo,"","");

                // Column 005 is 003 times 004 percent, rounded. For example, 003=2000 and 004=30
                // give 600.
                comodo = Math.round(D(quadro+"012"+"003"+modulo)*D(quadro+"012"+"004"+modulo)/100);
                inserisciCampo(quadro+"012005"+modulo,comodo);

                // Con il campo 006 presente la segnalazione diventa un avviso
                int rcAppo = Costanti.CONFERMA;

                // When 006 exists, a mismatch in 005 is downgraded to a warning, and 003 joins the
                // ordinary total.
                if (doc.dich.esisteCampo(quadro+"012"+"006"+modulo) )
                    rcAppo = Costanti.WARNING_CONTROLLI;

                // The stored 005 may differ from the computed value by at most 1.
                if (Math.abs(D(quadro+"012005"+modulo)-comodo)>1)
                    DIA(rcAppo,"1018",quadro+"012005"+modulo,S(quadro+"012005"+modulo),comodo);

                // 012 adds to the ordinary total only; it never feeds separate taxation.
                if (doc.dich.esisteCampo(quadro+"012"+"006"+modulo) )
                    reddito_tass_ord = reddito_tass_ord + L(quadro+"012"+"003"+modulo);


            }


            // Sezione III - > provvig. di vendita a domicilio e similari
            // ---------------------------------------------------------
            if (doc.dich.esisteQuadroRigaModello(quadro+"013"+modulo) )
            {
                if (!doc.dich.esisteCampo(quadro+"013"+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"013"+"001"+modulo,"","");

                // Column 002 is 12.5% of 001, rounded; for example, 8000 gives 1000.
                comodo = Math.round(D(quadro+"013"+"001"+modulo)*0.125);
                inserisciCampo(quadro+"013002"+modulo,comodo);

                if (Math.abs(D(quadro+"013002"+modulo)-comodo)>1)
                    DIA(Costanti.CONFERMA,"1018",quadro+"013002"+modulo,S(quadro+"013002"+modulo),comodo);

            }

            // Sezione IV - > altri redditi
            // ---------------------------------------------
            if (doc.dich.esisteQuadroRigaModello(quadro+"016"+modulo) )
            {
                if (!doc.dich.esisteCampo(quadro+"016"+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"016"+"001"+modulo,"","");

                // Column 002 greater than 001 gets a warning with code 4501.
                if (D(quadro+"016"+"002"+modulo)>D(quadro+"016"+"001"+modulo))
                    DIA(Costanti.WARNING_CONTROLLI,"4501",quadro+"016"+"002"+modulo,"","");
            }


            // Sezione V - > CFC ---------------------------------------------
            // -------------------------------------------------------------------
            if (doc.dich.esisteQuadroRigaModello(quadro+"017"+modulo) )
            {

                if (!doc.dich.esisteCampo(quadro+"017"+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"017"+"001"+modulo,"","");
                if (!doc.dich.esisteCampo(quadro+"017"+"002"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+"017"+"002"+modulo,"","");

                // The rate is based on taxable income and gross tax from section RN, module one,
                // columns 006001 and 007001.
                double imponibile   = D("RN00600100000001");    // Reddito imponibile
                double lorda        = D("RN00700100000001");    // Imposta lorda

                // When row RN018 exists and this module's 018007 is below 017001, the RN018
                // columns 002 and 003 are used instead.
                if (doc.dich.esisteQuadroRiga("RN018") &&
                    D(quadro+"018"+"007"+modulo) < D(quadro+"017"+"001"+modulo)) {
                    imponibile = D("RN01800200000001");
                    lorda = D("RN01800300000001");
                }



                // The rate stays 0 when the taxable income is zero or negative, avoiding a
                // division by zero; the floor below then raises it to 27.
                double aliquota = 0;

                // Rate = gross tax / taxable income × 100; for example, 15000/50000 gives 30.
                if (imponibile>0)
                    aliquota = (lorda/imponibile)*100;

                // The rate is floored at 27 before rounding to two decimals.
                aliquota = Math.max(27,aliquota);

                // Arrotonda ai decimali voluti
                aliquota = Util.arrotondaDecimali(aliquota, 2);

                // The value written is the formatted rate, and the checks compare D of 017003 with
                // the unformatted one.
                inserisciCampo(quadro+"017"+"003"+modulo,Util.format(aliquota));

                if (D(quadro+"017003"+modulo)<27)
                    DIA(Costanti.CONFERMA,"1012",quadro+"017"+"003"+modulo,S(quadro+"017003"+modulo),aliquota);
                else if (Math.abs(D(quadro+"017003"+modulo)-aliquota)>1)
                    DIA(Costanti.CONFERMA,"1018",quadro+"017"+"003"+modulo,S(quadro+"017003"+modulo),aliquota);

                // Column 004 is income 002 times the rate in 003, read back from the field; for
                // example, 10000 at 30 gives 3000.
                comodo = D(quadro+"017"+"002"+modulo) * D(quadro+"017"+"003"+modulo) / 100;
                inserisciCampo(quadro+"017004"+modulo,comodo);

                if (Math.abs(D(quadro+"017004"+modulo)-comodo)>1)
                    DIA(Costanti.CONFERMA,"1018",quadro+"017004"+modulo,S(quadro+"017004"+modulo),comodo);

                // A credit 005 above the tax 004 is blocking with code 1027; the net value is
                // still computed and floored at 0.
                if (D(quadro+"017005"+modulo)>D(quadro+"017004"+modulo))
                    DIA(Costanti.BLOCCANTE_NO_BP,"1027",quadro+"017005"+modulo,S(quadro+"017005"+modulo),D(quadro+"017004"+modulo));

                // The net CFC tax 006 = 004 - 005, checked for exact equality, not with a
                // tolerance of 1.
                comodo = D(quadro+"017004"+modulo) - D(quadro+"017005"+modulo);

                if (comodo<0)
                    comodo = 0;

                inserisciCampo(quadro+"017006"+modulo,comodo);

                if (D(quadro+"017006"+modulo)!=comodo)
                    DIA(Costanti.CONFERMA,"1018",quadro+"017006"+modulo,S(quadro+"017006"+modulo),comodo);

                // The total adds the L value of 006 as read back, not the computed double.
                impostaDovutaCFC = impostaDovutaCFC + L(quadro+"017006"+modulo);

            }


            // Sezione VI - > Duplicazione provvigioni ------------------------------
            for (int indriga=19;indriga<=22;indriga++)  {

                riga = Util.formNum(3,indriga);

                // Column 002 of each row from 019 to 022 is zeroed first, so absent rows carry 0.
                inserisciCampo(quadro+riga+"002"+modulo,0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
                {
                    if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");

                    // 4% of 001, rounded; for example, 5000 gives 200.
                    comodo = Math.round(D(quadro+riga+"001"+modulo)*0.04);
                    inserisciCampo(quadro+riga+"002"+modulo,comodo);

                    if (Math.abs(D(quadro+riga+"002"+modulo)-comodo)>1)
                        DIA(Costanti.CONFERMA,"1018",quadro+riga+"002"+modulo,S(quadro+riga+"002"+modulo),comodo);
                }
            }


            // Sezione VII - > Detrazione quota di TFR
            //----------------------------------------

            if (doc.dich.esisteQuadroRigaModello(quadro+"023"+modulo) )
                liquidaTFR(modulo);


            //----------------------------------------------------------------------
            //        Sezione VIII - > APPLICAZIONE IMPOSTA SOSTITUTIVA 
            //----------------------------------------------------------------------

            riga = "024";
            // Row 024's 20% is computed and written for every module, with no check that the row
            // exists.
            comodo = Math.round(D(quadro+riga+"001"+modulo)*0.20);
            inserisciCampo(quadro+riga+"002"+modulo,comodo);

            if (Math.abs(D(quadro+riga+"002"+modulo)-comodo)>1)
                DIA(Costanti.CONFERMA,"1018",quadro+riga+"002"+modulo,S(quadro+riga+"002"+modulo),comodo);


            //----------------------------------------------------------------------
            //         Sezione IX  --- Credito di imposta
            //----------------------------------------------------------------------

            riga = "025";
            // Column 004 is zeroed so a module without row 025 leaves it at 0.
            inserisciCampo(quadro+riga+"004"+modulo,0.0);
            if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
            {
                if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+modulo,"","");
                if (!doc.dich.esisteCampo(quadro+riga+"002"+modulo))
                    DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"","");
                // Column 003 below 002 is blocking with code 4456.
                if (D(quadro+riga+"003"+modulo)<D(quadro+riga+"002"+modulo))
                    DIA(Costanti.BLOCCANTE_NO_BP,"4456",quadro+riga+"003"+modulo,"","");

                // Column 004 is 20% of 002, rounded; for example, 2500 gives 500.
                comodo = Math.round(D(quadro+riga+"002"+modulo)*0.20);
                inserisciCampo(quadro+riga+"004"+modulo,comodo);

                if (Math.abs(D(quadro+riga+"004"+modulo)-comodo)>1)
                    DIA(Costanti.CONFERMA,"1018",quadro+riga+"004"+modulo,S(quadro+riga+"004"+modulo),comodo);
            }


        } // Fine ciclo moduli

        //----------------------------------------------------------------------
        // Totali tassazione separata
        //----------------------------------------------------------------------

        inserisciCampo(quadro+"014001"+"00000001",reddito_tass_sep);
        // The totals compare L, the field's value as read back, with the double totals for exact
        // equality.
        if (L(quadro+"014001"+"00000001")!=reddito_tass_sep)
            DIA(Costanti.CONFERMA,"1018",quadro+"014001"+"00000001",S(quadro+"014001"+"00000001"),reddito_tass_sep);

        // The separate taxation due is 20% of the separate total, rounded; for example, 14000
        // gives 2800.
        comodo = Math.round(L(quadro+"014001"+"00000001")*0.20);
        inserisciCampo(quadro+"014002"+"00000001",comodo);

        if (L(quadro+"014002"+"00000001")!=comodo)
            DIA(Costanti.CONFERMA,"1018",quadro+"014002"+"00000001",S(quadro+"014002"+"00000001"),comodo);

        // Totali tassazione ordinaria
        //----------------------------------------------------------------------

        inserisciCampo(quadro+"015001"+"00000001",reddito_tass_ord);
        // Ordinary income and withholdings are written side by side and each is checked exactly.
        inserisciCampo(quadro+"015002"+"00000001",ritenute_tass_ord);

        if (L(quadro+"015001"+"00000001")!=reddito_tass_ord)
            DIA(Costanti.CONFERMA,"1018",quadro+"015001"+"00000001",S(quadro+"015001"+"00000001"),reddito_tass_ord);
        if (L(quadro+"015002"+"00000001")!=ritenute_tass_ord)
            DIA(Costanti.CONFERMA,"1018",quadro+"015002"+"00000001",S(quadro+"015002"+"00000001"),ritenute_tass_ord);

        //----------------------------------------------------------------------
        // Imposta CFC: debito o credito
        //----------------------------------------------------------------------

        inserisciCampo(quadro+"018001"+"00000001",impostaDovutaCFC);

        if (D(quadro+"018001"+"00000001")!=impostaDovutaCFC)
            DIA(Costanti.CONFERMA,"1018",quadro+"018001"+"00000001"
                    ,S(quadro+"018001"+"00000001"),impostaDovutaCFC);


        // At most one of debito and credito is nonzero. A net of exactly zero leaves both at 0.
        double credito = 0;
        double debito = 0;

        // Net = CFC tax 018001 - 018002 + 018003 - 018004. For example, 1000 - 200 + 0 - 1500 =
        // -700 gives a credit of 700.
        comodo = D(quadro+"018001"+"00000001") - D(quadro+"018002"+"00000001") +
                D(quadro+"018003"+"00000001") - D(quadro+"018004"+"00000001");

        // Only a strictly positive net is a debit; zero or below goes to credito as an absolute
        // value.
        if (comodo > 0)
            debito = comodo;
        else
            credito = Math.abs(comodo);

        // Both fields are always written, so the side not used is stored as 0.
        inserisciCampo(quadro+"018005"+"00000001",debito);
        inserisciCampo(quadro+"018006"+"00000001",credito);

        if (D(quadro+"018005"+"00000001")!=debito)
            DIA(Costanti.CONFERMA,"1018",quadro+"018005"+"00000001"
                    ,S(quadro+"018005"+"00000001"),debito);
        if (D(quadro+"018006"+"00000001")!=credito)
            DIA(Costanti.CONFERMA,"1018",quadro+"018006"+"00000001"
                    ,S(quadro+"018006"+"00000001"),credito);




    }  // Fine liquidazione


     //--------------------------------------------------------------------------
    /**
     * Costruttore
     */
    public QuadroRM (ContenutoDocumento doc,String quadroDaLiquidare) {
        // Chiamata costruttore della superclasse
        super(doc,"RM",quadroDaLiquidare);
    } // Fine costruttore


} // Fine classe
