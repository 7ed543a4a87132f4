/*
 * Checks a procedure block of three consecutive fields named from a number given at construction:
 * the start date, the not-terminated flag and the end date.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RappresentanteProcedura extends Sezione {

    private String dataInizioProcedura;
    private String proceduraNonTerminata;
    private String dataFineProcedura;

    public RappresentanteProcedura(ContenutoDocumento doc, String quadro, int primoCampoProcedura) {
        super(doc, quadro);
        // For a starting number of 40, the fields are B40, B41 and B42.
        dataInizioProcedura = new StringBuffer("B").append(primoCampoProcedura).toString();
        proceduraNonTerminata = new StringBuffer("B").append(primoCampoProcedura + 1).toString();
        dataFineProcedura = new StringBuffer("B").append(primoCampoProcedura + 2).toString();
    }

    /**
     * The flag and an end date exclude each other (code 1360); the date-order check (1359) runs
     * only when both dates are non-zero, and it reports the end date.
     */
    protected void liquidaComponente() {

        //    procedura non terminata e data di fine non possono essere entrambe valorizzate
        if (L(proceduraNonTerminata) != 0 && L(dataFineProcedura) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "1360", restituisciCodiceCampo(new StringBuffer("XX").append(proceduraNonTerminata).toString()),"");

        //    data inizio procedura <= data fine procedura, se entrambe valorizzate
        if (L(dataInizioProcedura)!= 0 &&
            L(dataFineProcedura)!= 0 &&
            !Util.isData1minoreUgualeData2(S(dataInizioProcedura), S(dataFineProcedura)))
            DIA(Costanti.BLOCCANTE_NO_BP, "1359", restituisciCodiceCampo(
                new StringBuffer("XX").append(dataFineProcedura).toString()),
                S(dataFineProcedura));

    }

}
