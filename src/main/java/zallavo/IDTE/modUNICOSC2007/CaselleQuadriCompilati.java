/*
 * Builds the base "AN" section by registering, in order, one component per group of quadro codes
 * with its box, then the sector-studies component, the NS box, and finally the list of compiled
 * quadri. All components share the document and the sending progressives.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.StudiParametri;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICO2007.TipoDichiarazioneIVA;

/*--Caselle di base--*/
public class CaselleQuadriCompilati extends Sezione {
    /**
     * Used when no sending numbers apply: both progressives become 0, and the full constructor
     * does all the registering.
     */
    public CaselleQuadriCompilati(ContenutoDocumento doc) {

        this(doc, 0, 0);
    }

    public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio, int num_invio) {
        super(doc, "AN");

        // Passed to every component except the first, so renaming this box moves the integrativa
        // link for all of them at once.
        final String casella_integrativa = "B23";    // Dichiarazione integrativa

        // Tipi dichiarazione
        aggiungi(new TipoDichiarazione(doc, "AN", new String[]{"RC", "RF", "RG", "RH", "RI", "RK", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RZ", "CE", "EC", "FC", "TN", "GN", "GC", "NI"},
                prog_invio, num_invio, "B9"));
        aggiungi(new TipoDichiarazione(doc, "AN", new String[]{"IC"},
                prog_invio, num_invio, "B10", casella_integrativa));
        aggiungi(new TipoDichiarazione(doc, "AN", new String[]{"VO"},
                prog_invio, num_invio, "B13", casella_integrativa));
        // The IVA group also takes B13, the same box used by the VO group above, plus further
        // boxes of its own.
        aggiungi(new TipoDichiarazioneIVA(doc, "AN", new String[]{"VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VK", "VL", "VT"},
                prog_invio, num_invio, "B11", "B13", casella_integrativa, "B28", "B145", "B62", "B63", "B174", "B175"));
        aggiungi(new TipoDichiarazione(doc, "AN", new String[]{"AC"},
                prog_invio, num_invio, "B14", casella_integrativa));

        // - Studi di settore -
        aggiungi(new StudiParametri(doc, "AN", "B15", "B16", Inf.studi , Inf.parametri,casella_integrativa));
        // Handed to the NS component as its last argument. It is 14 by default and 8 when box B153
        // reads 1, so it follows the document contents at construction time.
        int rcConfermaStudi = 14;

        if(L("B153")==1) rcConfermaStudi = 8;

        // Non soggetto a studi
        aggiungi(new TipoDichiarazione(doc,"AN",new String[]{"NS"}, prog_invio, num_invio,"B17",casella_integrativa,rcConfermaStudi));

        aggiungi(new QuadriCompilati(doc, "AN",
                new String[]{"ZZ", "ZZ", "RC", "ZZ", "ZZ", "RF", "RG", "RH", "RI", "RK", "ZZ", "RM", "RN", "RO", "RP", "RQ",
                             "RR", "RS", "RT", "RU", "RV", "RX", "ZZ", "RZ", "ZZ", "ZZ", "CE", "EC", "FC", "TN", "GN", "GC", "ZZ", "ZZ", "NI"},
                98,132, // Campi sezione 1+2=compilati, Campi sezione 1+2+3=associati
                prog_invio, num_invio, casella_integrativa));
    }
}
