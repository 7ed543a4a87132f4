package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello73007 extends ModelloLiquidazione {

    public int liquidaTRecA() {
        int rc = 0;
        int CODGRAV24 = 24;

        // The fiscal code comes from field 5 only when currentSystem is 2; otherwise the
        // diagnostic carries the fixed placeholder.
        String cfRecA = (BaseTelem.currentSystem == 2) ? AS(5) : "AAAAAAAAAAAAAAAA";

        // A value in either field 11 or 12 marks the whole submission as incorrect, not just this
        // record.
        if (AI(11) != 0 || AI(12) != 0) {
            MainGen.fornituraCorretta = false;
            rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
        }
        return rc;
    }


    private int controllaTRecB_Caselle() {
        int rc = 0;


        // The spouse is treated as present when any one of these sections exists.
        boolean coniugeCont = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") || dich.esisteQuadro("CC") || dich.esisteQuadro("DC") ||
                dich.esisteQuadro("EC") || dich.esisteQuadro("FC") || dich.esisteQuadro("GC") || dich.esisteQuadro("IC") || dich.esisteQuadro("PC");


        if (BI(129) == 0)
            rc = Diagnostici.DIA(rc, CODWARNING,codFiscDichiarante,"2942","XXX29","","");

        if (BI(10) == 1) {
            if (BI(11) == 0) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2922","XXB","","");
            }

            if (!coniugeCont) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2923","XXB","","");
            }

            if (BI(12) == 1) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2921","XXB","","");
            }

            if (BI(130) == 0)
                rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2942","XXX30","","");
        } else {
            if (coniugeCont) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2939","XXB","","");
            }
        }

        // This check runs whatever field 10 holds, so with both fields 10 and 12 at 1, both 2921
        // and 2931 can fire.
        if (BI(12) == 1) {
            if (coniugeCont) {
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,"2931","XXB","","");
            }

            if (BI(131) == 0)
                rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2942","XXX31","","");

        }

        return rc;
    }


    public int liquidaTRecZ(int[] ctrRecords) {
        int rc = 0;
        // Fields 3, 4 and 5 hold the counts of A, B and C records, so ctrRecords needs at least
        // three entries in that order.
        int pos = 3;

        String cfRecZ = "ZZZZZZZZZZZZZZZZ";

        // Numero dei record TRecA
        if (ZD(pos) != ctrRecords[0])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[0]);
        pos++;

        // Numero dei record TRecB
        if (ZD(pos) != ctrRecords[1])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[1]);
        pos++;

        // Numero dei record TRecC
        if (ZD(pos) != ctrRecords[2])
            rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018",new StringBuffer("XXZ").append(Util.formNum(2,pos)).toString(),ZD(pos),ctrRecords[2]);

        return rc;
    }


    private String restituisciCodiceCampo(int codiceCampo) {
        // Codes below 100 map to XXB, codes from 100 to 199 to XXX minus 100, and the rest to XXY
        // minus 200. For example, 129 gives XXX with 29, the form used for the 2942 warnings.
        if (codiceCampo < 100)
            return new StringBuffer("XXB").append(Util.formNum(2,codiceCampo)).toString();
        else if (codiceCampo >= 100 && codiceCampo < 200)
            return new StringBuffer("XXX").append(Util.formNum(2,codiceCampo-100)).toString();
        else
            return new StringBuffer("XXY").append(Util.formNum(2,codiceCampo-200)).toString();
    }

//*********************************
//Controllo modello 56/57
//************************************
    private int liquidaPL56_57_Stato(String colonna) {
        String mod1 = mod(1);
        int numMaxMod = 1;


        int rc = 0;
        String rigoDic;
        String quadroCrediti;

        // Only "001" selects row 056; every other value, including unexpected ones, selects row
        // 057.
        if (colonna.equals("001")) {
            rigoDic = "056";
            quadroCrediti = "XE";
        } else {
            rigoDic = "057";
            quadroCrediti = "YE";
        }
        numMaxMod = dich.maxModuliDaQuadro("PL");

//Controlli interni prospetto
        if (D(quadroCrediti+"001"+"001"+mod1) != 0.0) {
            for (int indriga = 1; indriga <= 99; indriga++) {
                String riga = Util.formNum(3, indriga);
                boolean trovato = false;
                if (D(quadroCrediti+riga+"001"+mod1) != 0.0) { // Se esiste un credito dichiarato...
                    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                        String modello = Util.formNum(8, indmod);
                        for (int indcol = 3; indcol <= 5; indcol++) {
                            // Only columns 003 and 005 hold a state code; each one's credit sits
                            // in the next column, so 003 pairs with 004 and 005 with 006.
                            if (indcol != 4) { // controllo fatto solo sui soggetti che hanno evidenziato lo stato agli effetti
                                //delle imposte sui redditi

                                String colonnaStato = Util.formNum(3, indcol);
                                String colonnaCredito = Util.formNum(3, indcol + 1);
                                if (D(quadroCrediti+riga+"001"+mod1) != 0.0 && D(quadroCrediti+riga+"001"+mod1) == D("PL"+rigoDic+"001"+modello)
                                      && D(quadroCrediti+riga+"002"+mod1) == D("PL"+rigoDic+colonnaStato+modello)) {
                                    // A second match for the same row, from any module or column,
                                    // raises 2025 on the later match; the first match is never
                                    // reported.
                                    if (trovato) //C'è più di un soggetto con gli stessi dati anagrafici
                                    {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2025",
                                                 new StringBuffer("PL").append(rigoDic).append(colonnaStato).append(modello).toString(), D("PL"+rigoDic+colonnaStato+modello), "");

                                    }
                                    trovato = true;

                                    //Controllo di capienza
                                    double limite = D(quadroCrediti+riga+"003"+mod1) + D(quadroCrediti+riga+"004"+mod1);
                                    // One unit of tolerance applies: with limite 100, a credit of
                                    // 101 passes and 101.5 raises 1018.
                                    if (D("PL"+rigoDic+colonnaCredito+modello) > (limite + 1))
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                                 new StringBuffer("PL").append(rigoDic).append(colonnaCredito).append(modello).
                                                 toString(),
                                                 D("PL"+rigoDic+colonnaCredito+modello), limite);
                                }
                            }
                        }
                    }
                }
            }
        }

// Controlli quadri dichiarato - prospetto
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modello = Util.formNum(8, indmod);
            boolean trovato = false;
            for (int indcol = 3; indcol <= 5; indcol++) {
                // trovato is kept per module, so once column 003 matches, column 005 of the same
                // module is neither searched nor reported.
                if (indcol != 4) {
                    String colonnaStato = Util.formNum(3, indcol);
                    if (D("PL"+rigoDic+colonnaStato+modello) != 0.0) {
                        for (int indriga = 1; indriga <= 99 && !trovato; indriga++) {
                            String riga = Util.formNum(3, indriga);
                            if (D("PL"+rigoDic+"001"+modello) ==
                                D(quadroCrediti+riga+"001"+mod1) &&
                                D("PL"+rigoDic+colonnaStato+modello) == D(quadroCrediti+riga+"002"+mod1)) {
                                trovato = true;
                            }
                        }
                        if (!trovato) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2026",
                                     new StringBuffer("PL").append(rigoDic).append(colonnaStato).
                                     append(modello).toString(),
                                     D("PL"+rigoDic+colonnaStato+modello), "");
                        }
                    }
                }
            }
        }
        return rc;
    }


//*********************************
//Controllo modello 56/57
//************************************
    private int liquidaPL56_57_Totale(String colonna) {
        String mod1 = mod(1);
        int numMaxMod = 1;


        int rc = 0;
        String rigoDic;
        String quadroCrediti;
        String SecondaTabCrediti;

        if (colonna.equals("001")) {
            rigoDic = "056";
            quadroCrediti = "XR";
            SecondaTabCrediti="XE";
        } else {
            rigoDic = "057";
            quadroCrediti = "YR";
            SecondaTabCrediti="YE";
        }
        numMaxMod = dich.maxModuliDaQuadro("PL");

//Controllo larga compatibilita
        for (int indrigaTab1 = 1; indrigaTab1 <= 99; indrigaTab1++) {
            String riga1 = Util.formNum(3, indrigaTab1);
            if (D(quadroCrediti+riga1+"001"+ mod1) != 0.0) {

                // The base is column 006 minus column 004, never below zero. Every row of the
                // second table with the same column 001 value then adds its column 004. For
                // example, 500 - 200 = 300, plus 50 from a matching row, gives 350.
                double Totalone=D(quadroCrediti+riga1+"006"+ mod1)-D(quadroCrediti+riga1+"004"+ mod1);
                if (Totalone<0) Totalone=0;
                for (int indrigaTab2 = 1; indrigaTab2 <= 99; indrigaTab2++) {
                    String riga2 = Util.formNum(3, indrigaTab2);
                    if (D(quadroCrediti+riga1+"001"+ mod1)==D(SecondaTabCrediti+riga2+"001"+ mod1))
                        {
                        Totalone+= D(SecondaTabCrediti+riga2+"004"+ mod1);

                        }
                }

                double dichiarato=0;
                for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                    String modello = Util.formNum(8, indmod);
                    // The declared total adds columns 004 and 006 from every PL module whose
                    // column 001 matches this row.
                    if (D(quadroCrediti+riga1+"001"+ mod1) != 0.0 && D(quadroCrediti+riga1+"001"+ mod1)==D("PL"+rigoDic+"001"+modello))
                        {
                        dichiarato+= D("PL"+rigoDic+"004"+modello)+D("PL"+rigoDic+"006"+modello);


                        }

                }

                // The code depends only on the column 001 value. Any value other than the six
                // listed falls to 2033.
                String DGN="";
                if (D(quadroCrediti+riga1+"001"+mod1) == 2006)
                    DGN = "2027";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2001)
                    DGN = "2028";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2002)
                    DGN = "2029";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2003)
                    DGN = "2030";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2004)
                    DGN = "2031";
                else if (D(quadroCrediti+riga1+"001"+mod1) == 2005)
                    DGN = "2032";
                else
                    DGN = "2033";

                // A tolerance of 3 applies both ways: against 350, a declared total from 347 to
                // 353 passes, while 354 raises the code chosen above.
                if (Math.abs(Totalone - dichiarato) > 3.0)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, DGN,
                         new StringBuffer("PL").append(rigoDic).append("001").
                         toString(),
                              dichiarato, Totalone);



                }
        }

        return rc;
    }


}
