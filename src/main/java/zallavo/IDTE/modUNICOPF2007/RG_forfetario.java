/*
 * Checks row 028 of quadro RG. Columns 1 and 2 must be filled together, and column 2 may only be
 * 61 or 75. Column 3 is recomputed as column 1 times column 2 percent, plus RG009 column 1 when
 * RG010 and RG022 are both zero; preliquidaComponente zeroes column 3.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RG_forfetario extends Sezione {

    /**
     * Row number spliced into every field code, which is built as quadro, three-digit row,
     * three-digit column and the eight-digit module 00000001.
     */
    String riga = "028";

    public RG_forfetario(ContenutoDocumento doc) {
        super(doc, "RG");
    }

    protected void preliquidaComponente() {
        String codice = new StringBuffer("RG").append(riga).append("003").append("00000001").toString();
        inserisciCampo(codice, 0.0);
    }

    protected void liquidaComponente() {

        double comodo = 0;
        String codice;

        // Each of the two checks reports the empty column of a half-filled pair with code 1016;
        // when both columns are empty neither check fires.
        if (L(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) != 0) {
            if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) == 0)
                DIA(Costanti.CONFERMA, "1016", (new StringBuffer("RG").append(riga).append("002").append("00000001")).toString(), "");
        }

        if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 0) {
            if (L(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) == 0)
                DIA(Costanti.CONFERMA, "1016", (new StringBuffer("RG").append(riga).append("001").append("00000001")).toString(), "");
        }

        // percentuale ammessa: 61 o 75
        if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 0) {
            if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 61.0 &&
                D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 75.0)
                DIA(16, "1012", (new StringBuffer("RG").append(riga).append("002").append("00000001")).toString(), S((new StringBuffer("RG").append(riga).append("002").append("00000001")).toString()));
        }


        // importo per percentuale, con RG009 colonna 1 se RG010 e RG022 sono nulli
        if (D("RG01000100000001") == 0 && D("RG02200100000001") == 0)
            comodo = Math.round(D(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) * D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) / 100) + D("RG00900100000001");
        else
            comodo = Math.round(D(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) * D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) / 100);
        // The percentage product is rounded to whole units before RG009 is added, e.g. 1001 at 61
        // gives 610.61, rounded to 611; with RG010 and RG022 zero and RG009 column 1 at 200,
        // column 3 becomes 811.
        codice = new StringBuffer("RG").append(riga).append("003").append("00000001").toString();
        inserisciCampo(codice, comodo);

        if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);

    }

}
