/*
 * Cross-checks the consolidation and transparency boxes of one quadro against each other and
 * against the GN and TN boxes. Box names come from the constructor, so the class serves any
 * quadro. liquidaComponente reports each failed check as a blocking diagnostic.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class ConsolidatoTrasparenza extends Sezione {
    private String casellaConsolidato;
    private String casellaTrasparenza;
    private String casella_GN;
    private String casella_TN;

    public ConsolidatoTrasparenza(ContenutoDocumento doc, String quadro, String casellaConsolidato, String casellaTrasparenza, String casella_GN, String casella_TN) {
        super(doc, quadro);
        this.casellaConsolidato = casellaConsolidato;
        this.casellaTrasparenza = casellaTrasparenza;
        this.casella_GN = casella_GN;
        this.casella_TN = casella_TN;
    }

    protected void liquidaComponente() {
        String codice;

        codice = casellaConsolidato;

        // Both boxes set to 1 raises 5095, reported on the field code built from "XX" plus the
        // consolidation box name.
        if (L(casellaConsolidato) == 1 && L(casellaTrasparenza) == 1) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5095", restituisciCodiceCampo(new StringBuffer("XX").append(casellaConsolidato).toString()), "");
        }

        codice = casellaConsolidato;
        // Consolidation set while GN reads 0 raises 5096, passing the box value and "0". The TN
        // check below mirrors this with 5097.
        if (L(codice) == 1 && L(casella_GN) == 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5096", restituisciCodiceCampo(new StringBuffer("XX").append(codice).toString()), S(codice), "0");

        codice = casellaTrasparenza;
        if (L(codice) == 1 && L(casella_TN) == 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5097", restituisciCodiceCampo(new StringBuffer("XX").append(codice).toString()), S(codice), "0");


    }
}
