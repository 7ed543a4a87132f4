/*
 * Extends Modello77007 with two record helpers: one rewrites the intermediary section of a B
 * record and one checks the counters held in the Z record against counts supplied by the caller.
 * Counter mismatches are reported through Diagnostici as warnings. The return code is threaded
 * through each of those calls.
 */
package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.mod770.Modello77007;
import zallavo.IDTE.resources.RecordParser;

public class Modello77S07 extends Modello77007 {
    public Modello77S07() {
        // The no-argument form defaults to flagModSer false and isSemplificato true.
        this(false, true);
    }

    public Modello77S07(boolean isSemplificato) {
        this(false, isSemplificato);
    }

    public Modello77S07(boolean flagModSer, boolean isSemplificato) {
        super(flagModSer, isSemplificato);
    }

    /**
     * Fields 128, 129 and 132 to 135 are cleared every time, whichever branch runs;
     * datiIntermediario needs at least two non-null entries.
     */
    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
        String cfDichiarante = "";
        recB.impostaValore("0", 128);
        recB.impostaValore("0", 129);
        recB.impostaValore("", 132);
        recB.impostaValore("0", 133);
        recB.impostaValore("", 134);
        recB.impostaValore("0", 135);

        cfDichiarante = recB.prendiValore(2).trim();
        // Fields 127, 130 and 131 are filled only for intermediary type "06" whose fiscal code
        // differs from the declarant's trimmed field 2; otherwise they are blanked or zeroed.
        if (datiIntermediario[0].equals("06") && !datiIntermediario[1].equals(cfDichiarante)) {
            recB.impostaValore(datiIntermediario[1], 127);
            recB.impostaValore(Util.getDataCorrente(), 130);
            recB.impostaValore("1", 131);
        } else {
            recB.impostaValore("", 127);
            recB.impostaValore("0", 130);
            recB.impostaValore("0", 131);
        }
    }

    public static final int CTR_F_INDEX = 2;
    public static final int CTR_G_INDEX = 3;
    public static final int CTR_H_INDEX = 4;

    public int liquidaTRecZ(final int[] ctrRecords) {
        int rc = 0;

        // Compare the counters stored in record Z with the counted records
        final String cfRecZ = "ZZZZZZZZZZZZZZZZ";
        // ctrRecords must hold at least five counts, and entry i is compared with ZD(i + 3). With
        // ZD(3) = 10 and ctrRecords[0] = 9, a 1018 warning tagged XXZ03 is raised. rc is passed
        // into each DIA call and replaced by its return value.
        if (ZD(3) != ctrRecords[0]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018",
                "XXZ03", ZD(3), ctrRecords[0]);
        }
        if (ZD(4) != ctrRecords[1]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018",
                "XXZ04", ZD(4), ctrRecords[1]);
        }
        if (ZD(5) != ctrRecords[2]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018",
                "XXZ05", ZD(5), ctrRecords[2]);
        }
        if (ZD(6) != ctrRecords[3]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018",
                "XXZ06", ZD(6), ctrRecords[3]);
        }
        if (ZD(7) != ctrRecords[4]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018",
                "XXZ07", ZD(7), ctrRecords[4]);
        }

        return rc;
    }

    public String getVersione() {
        return "1.1.1";
    }
}
