package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Validates the RK quadro and fills its total fields. Field codes are quadro + row (3 digits) +
 * column (3 digits) + module (8 digits), as in RK00100100000001.
 */
public class QuadroRK extends Quadro
{

    /** Compila il campo RK001001 (Totale compensi percepiti) sommando il
     * suo contenuto per ogni modulo, e il campo RK015001 allo stesso modo.
     * Questi campi devono avere il medesimo valore della somma calcolata.
     */
    protected void liquidaComponente()
    {
        String codice;
        double mioRK001001Calc = 0;
        double mioRK015001Calc = 0;
        double mioCalc = 0;

        double appoggioRK0101 = 0;
        double appoggioRK1501 = 0;

        //INIZIALIZZO IL CAMPO RK001001
        inserisciCampo("RK00100100000001", 0.);
        inserisciCampo("RK01500100000001", 0.);

        //Inizializzazione campi per Ordinari
        inserisciCampo("RK01700100000001", 0.0);
        //Inizializzazione campi per Visti Visto
        inserisciCampo("RK02100100000001", 0.0);

        //Per ogni modulo
        for (int mm = 1; mm <= getNumMaxMod(); mm++) {
            // Module suffix for the field codes; the totals are kept as the single module 00000001
            // fields.
            String nMod = Util.formNum(8, mm);

            //RK002 Compensi percepiti in qualità di incaricato alle vendite
            //a domicilio
            for (int rr = 2; rr < 8; rr++) {
                //Per ogni riga
                String nRiga = Util.formNum(3, rr);

                //Se la riga e' specificata
                if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
                    //Se la riga che rappresenta l'indice e' vuota
                    codice = quadro + nRiga + "001" + nMod;
                    if (L(codice) == 0) {
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
                    }
                    codice = quadro + nRiga + "002" + nMod;
                    if (L(codice) == 0) {
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
                    }
                }

                //Sommo sul totale compensi p.RK00100100000001
                appoggioRK0101 = D("RK" + nRiga + "002" + nMod);
                mioRK001001Calc = mioRK001001Calc + appoggioRK0101;
            }
            //Compensi per collaborazione coordinata e continuativa
            for (int rr = 8; rr < 15; rr++) {
                //Per ogni riga
                String nRiga = Util.formNum(3, rr);

                //Sommo sul totale compensi p.RK01500100000001
                appoggioRK1501 = D("RK" + nRiga + "003" + nMod);
                // In rows 008-014 the amount is column 003, because column 002 holds a date.
                mioRK015001Calc = mioRK015001Calc + appoggioRK1501;
                //Se la riga e' specificata
                if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
                    //Se la riga che rappresenta l'indice e' vuota
                    codice = quadro + nRiga + "001" + nMod;
                    if (L(codice) == 0) {
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
                    }
                    //La data non deve essere successiva al 1 gennaio dell'anno seguente
                    codice = quadro + nRiga + "002" + nMod;
                    // The reference date is 0101 followed by the year after ANNO_RIFERIMENTO. The
                    // row is flagged when that date is less than or equal to the entered one, so a
                    // date equal to it is flagged too.
                    if (Util.isData1minoreUgualeData2("0101" + (Costanti.ANNO_RIFERIMENTO + 1), S(codice))){
                        DIA(16, "1012", codice, S(codice), "");
                    }
                    codice = quadro + nRiga + "003" + nMod;
                    if (L(codice) == 0) {
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
                    }
                }
            }
        }

        //Verifico che il valore inserito nel campo RK001001 (Totale compensi
        //percepiti) coincida con la somma di quanto appena calcolato
        inserisciCampo("RK00100100000001", mioRK001001Calc);
        // Exact double comparison: any difference, even in cents, raises message 1018.
        if (mioRK001001Calc != D("RK00100100000001")) {
            DIA(Costanti.CONFERMA, "1018", "RK00100100000001", S("RK00100100000001"), mioRK001001Calc);
        }

        //Verifico che il valore inserito nel campo RK015001 (Totale compensi
        //per collaborazione coordiata e continuativa) coincida con la somma di quanto appena calcolato

        inserisciCampo("RK01500100000001", mioRK015001Calc);
        if (mioRK015001Calc != D("RK01500100000001")) {
            DIA(Costanti.CONFERMA, "1018", "RK01500100000001", S("RK01500100000001"), mioRK015001Calc);
        }

        //Modulo ordinario QuadroRK
        //Verifico che RK017001 sia il totale di rigo015 e rigo016
        mioCalc = D("RK01500100000001") + D("RK01600100000001");
        inserisciCampo("RK01700100000001", mioCalc);
        if (mioCalc != D("RK01700100000001")) {
            DIA(Costanti.CONFERMA, "1018", "RK01700100000001", S("RK01700100000001"), mioCalc);
        }
        // RK018001 deve essere <= RK017001
        if (D("RK01800100000001") > D("RK01700100000001")){
            DIA(Costanti.CONFERMA, "1027", "RK01800100000001", S("RK01800100000001"), D("RK01700100000001"));
        }

        // RK019001 deve essere <= RK017001 - RK018001
        mioCalc = D("RK01700100000001") - D("RK01800100000001");
        // A negative remainder is clamped to zero. For example, with RK017 = 100 and RK018 = 120
        // the limit is 0, so any positive RK019 is flagged.
        if (mioCalc<0) {
            mioCalc = 0;
        }
        if (D("RK01900100000001") > mioCalc){
            DIA(Costanti.CONFERMA, "1027", "RK01900100000001", S("RK01900100000001"), mioCalc);
        }
        // RK020001 deve essere <= RK017001 - RK018001 - RK019001
        mioCalc = D("RK01700100000001") - D("RK01800100000001") - D("RK01900100000001");
        if (mioCalc<0) {
            mioCalc = 0;
        }
        if (D("RK02000100000001") > mioCalc){
            DIA(Costanti.CONFERMA, "1027", "RK02000100000001", S("RK02000100000001"), mioCalc);
        }

        //Modulo visti o visto QuadroRK
        // RK021001 = RK017001 - RK018001 - RK019001 - RK020001, se positivo, altrimenti 0
        mioCalc = D("RK01700100000001") - D("RK01800100000001") - D("RK01900100000001") - D("RK02000100000001");
        if (mioCalc<0) {
            mioCalc = 0;
        }
        inserisciCampo("RK02100100000001", mioCalc);
        if (mioCalc != D("RK02100100000001")) {
            DIA(Costanti.CONFERMA, "1018", "RK02100100000001", S("RK02100100000001"), mioCalc);
        }
    }

    /**
     * "RK" becomes the quadro prefix used to build the field codes.
     */
    public QuadroRK(ContenutoDocumento doc, String quadroDaLiquidare)
    {
        super(doc, "RK", quadroDaLiquidare);
    }
}
