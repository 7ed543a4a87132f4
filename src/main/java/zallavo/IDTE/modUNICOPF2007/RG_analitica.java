/*
 * Checks and derives the analytical business-income section of quadro RG. It sets the field codes
 * for the totals, runs the transparency income and loss handling linked to quadro RS, sums the
 * positive and negative component rows, and checks column pairs. It then calls
 * calcolaTotali_Reddito and rebuilds the net result RG023 from RG010 minus RG022.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.RedditoPerditaTrasparenza;

public class RG_analitica extends ComponentiPositiviNegativi {

    public RG_analitica(ContenutoDocumento doc) {
        super(doc, "RG");
    }

    protected void liquidaComponente() {

        String codice;
        long comodo;
        long totComodo;
        // Severity for the transparency checks is CONFERMA, replaced by 4 when Costanti.ASSISTENZA
        // is set; the same choice is made again for the RG023 check.
        int rcAppo = Costanti.CONFERMA;

        // id per totali
        setRecupero_tremonti("RG009001");
        setTotale_positivi("RG010001");
        setTotale_negativi("RG022001");
        setReddito("RG023001");
        setForfetario("RG028001");
        if (Costanti.ASSISTENZA)
            rcAppo = 4;

        // redditi e perdite da partecipazione in regime di trasparenza (quadro RS)
        RedditoPerditaTrasparenza redPer = new RedditoPerditaTrasparenza(doc, "RG",
                "RS019002",
                "RG00900300000001",
                "RG02000100000001",
                rcAppo);
        redPer.liquida();


        //        RG = RG002 + RG003 + RG004 + RG005 + RG006 + RG007 + RG008 + RG009
        totComodo = L("RG00200200000001") + L("RG00300100000001") + L("RG00400300000001") + L("RG00500100000001")
                + L("RG00600100000001") + L("RG00700100000001") + L("RG00800100000001") + L("RG00900400000001");
        // Positive components take column 2 of row 2, column 3 of row 4, column 4 of row 9 and
        // column 1 of rows 3, 5, 6, 7 and 8.
        setPositiviCalcolati(totComodo);


        //        RG = RG011 + RG012 + RG013 + RG014 + RG015 + RG016  + RG017 + RG018 + RG019 + RG020 + RG021
        totComodo = L("RG01100100000001") + L("RG01200100000001")
                + L("RG01300100000001") + L("RG01400100000001") + L("RG01500100000001") + L("RG01600100000001")
                + L("RG01700100000001") + L("RG01800100000001") + L("RG01900100000001") + L("RG02000200000001")
                + L("RG02100100000001");
        // Negative components take column 1 of rows 11 to 19 and 21, and column 2 of row 20.
        setNegativiCalcolati(totComodo);


        //RG002 colonna 1 <= RG002 colonna 2
        if (L("RG00200100000001") >
            L("RG00200200000001")
        )
            DIA(Costanti.CONFERMA, "4501", "RG00200100000001", S("RG00200100000001"));


        //RG009 colonna 4 >= colonna 1 + colonna 2 + colonna 3
        if (L("RG00900400000001")
            <
            L("RG00900100000001") + L("RG00900200000001") + L("RG00900300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1403", "RG00900400000001", S("RG00900400000001"));
        }


        //RG020 colonna 1 <= RG020 colonna 2
        codice = "RG02000100000001";
        if (L(codice) >
            L("RG02000200000001"))
        { DIA(Costanti.BLOCCANTE_NO_BP, "4501", codice, S(codice)); }


        calcolaTotali_Reddito();


        //        RG023 = RG010 - RG022
        codice = "RG02300100000001";
        comodo = L("RG01000100000001") - L("RG02200100000001");

        long totale_redditi = 0, totale_perdite = 0;
        // Walks every RS module whose column-1 code equals this quadro, splitting RS019002 into a
        // sum of positive amounts and a sum of absolute values of the rest; zero amounts add
        // nothing to either.
        for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {
            String numMod = Util.formNum(8, m);
            if (S("RS001001" + numMod).equals(quadro)) {
                if (L("RS019002" + numMod) > 0)
                    totale_redditi += L("RS019002" + numMod);
                else
                    totale_perdite += Math.abs(L("RS019002" + numMod));
            }
        }

        // With no transparency amount anywhere, RG023 is overwritten with the difference and must
        // match it; otherwise the declared value is kept and fires 1018 only when below, e.g.
        // RG010 1000 and RG022 300 give 700, so a declared 500 is reported while 900 passes.
        if (L("RG00900300000001") == 0 && L("RG02000100000001") == 0 &&
            totale_redditi == 0 && totale_perdite == 0) {
            inserisciCampo(codice, comodo);
            controllaUguaglianza(codice, comodo, Costanti.BLOCCANTE_NO_BP);
        } else {
            rcAppo = Costanti.CONFERMA;
            if (Costanti.ASSISTENZA)
                rcAppo = 4;
            if (L(codice) < comodo)
                DIA(rcAppo,
                    "1018", codice, S(codice), comodo);
        }

    }

}
