package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.RigaVersamentiSostituti;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {
    private String codFiscDichiarante = "";
    protected int codGravDatiIncoerenti;
    protected int codGravConferma;
    boolean controlli = false;

    /**
     * Checks the SR rows of one module. Every existing row 002 to 014 is counted, and its field
     * 012 may exceed 011, and 014 may exceed 013, by at most one unit. For example, 100 against
     * 101 passes and 100 against 102 raises the diagnostic.
     */
    private int liquidaSR(String modulo) {
        int rc = 0;
        String quadro = "SR";
        String riga = "";
        String cfPerc = "";
        String quadroRiga = "";
        int contatorePercSR = 0;
        rc = Util.aggRc(rc, confrontaCF("SR", modulo, "", "001001"));
        // Row 001 carries the declarant's tax code, so only rows from 002 take part in the loop.
        for (int indriga = 2; indriga <= 14; indriga++) {
            // Row keys are built as section + row + field + module, so the row must match literals
            // such as "014".
            riga = Util.formNum(3, indriga);
            quadroRiga = (new StringBuffer("SR")).append(riga).toString();
            cfPerc = S((new StringBuffer(String.valueOf(quadroRiga))).append("001").append(modulo).toString());
            if (dich.esisteQuadroRigaModello("SR", riga, modulo)) {
                contatorePercSR++;
                rc = Util.aggRc(rc, liquidaAnaPerc("SR", riga, modulo, cfPerc));
                long campo12 = L((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString());
                long campo11 = L((new StringBuffer(String.valueOf(quadroRiga))).append("011").append(modulo).toString());
                long campo14 = L((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString());
                long campo13 = L((new StringBuffer(String.valueOf(quadroRiga))).append("013").append(modulo).toString());
                if (dich.esisteCampo("SR", riga, "012", modulo))
                    if (controlli) {
                        rc = Util.aggRc(rc, superioreA((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString(), (new StringBuffer(String.valueOf(quadroRiga))).append("011").append(modulo).toString(), cfPerc, codGravConferma));
                    } else if (campo12 > campo11 + 1L)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6199", (new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString(), S((new StringBuffer(String.valueOf(quadroRiga))).append("012").append(modulo).toString()), "", "", "");
                if (dich.esisteCampo("SR", riga, "014", modulo))
                    if (controlli) {
                        rc = Util.aggRc(rc, superioreA((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString(), (new StringBuffer(String.valueOf(quadroRiga))).append("013").append(modulo).toString(), cfPerc, codGravConferma));
                    } else if (campo14 > campo13 + 1L)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6200", (new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString(), S((new StringBuffer(String.valueOf(quadroRiga))).append("014").append(modulo).toString()), "", "", "");
            }
        }

        // Adds the count to any earlier modules' totals rather than overwriting them.
        varGlob.addizionaImporto("totRighiSR", contatorePercSR);
        return rc;
    }

    /**
     * Checks one ST module. Rows 002 to 013 are always liquidated as part 1, and rows 015 to 027
     * as part 2 only for "770".
     */
    private int liquidaST(String modulo) {
        int rc = 0;
        String quadro = "ST";
        String riga = "";
        String quadroRiga = "";
        // A module that is not numeric throws NumberFormatException here.
        int modCorrente = Integer.parseInt(modulo);
        if (controlli && TIPO_MODELLO.equals("77S")) {
            // Modules must arrive consecutively. Module 1 passes only if the stored value is 0,
            // and the check relies on prevModST being written at the end of every "77S" call.
            if (modCorrente - 1 != varGlob.ricavaImporto("prevModST"))
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6349", (new StringBuffer("ST      ")).append(modulo).toString(), modulo, "");
            // The cast is reached only for "77S" with controlli set.
            char tipoOp = ((Dichiarazione77S07) dich).operazione;
            // A non-blank operation needs both values non-zero. One zero and one non-zero fails
            // either way: 6100 when blank, 6040 otherwise.
            if ((BL(82) != 0L || BL(83) != 0L) && tipoOp == ' ')
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", (new StringBuffer("ST ")).append(modulo).toString(), "", "");
            if ((BL(82) == 0L || BL(83) == 0L) && tipoOp != ' ')
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", (new StringBuffer("ST ")).append(modulo).toString(), "", "");
        }
        rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));
        for (int indriga = 2; indriga <= 13; indriga++) {
            riga = Util.formNum(3, indriga);
            quadroRiga = (new StringBuffer(String.valueOf(quadro))).append(riga).toString();
            if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
                (new RigaVersamentiSostituti(doc, "ST", indriga, modCorrente, 1, TIPO_MODELLO)).liquida();
                if (TIPO_MODELLO.equals("77S")) {
                    String codTrib = S((new StringBuffer(String.valueOf(quadro))).append(riga).append("009").append(modulo).toString());
                    rc = Util.aggRc(rc, verificaSTCodiciTributoSempl(quadro, riga, modulo, codTrib));
                }
            }
        }

        if (TIPO_MODELLO.equals("770")) {
            // In row 014, field 002 is required once 001, 003, 004 or 005 is filled, and 002 makes
            // 004 and 005 mandatory.
            boolean codId = dich.esisteCampo(quadro, "014", "002", modulo);
            if (!codId && dich.esisteAlmenoUnCampo(quadro, "014", new String[]{
                "001", "003", "004", "005"
            }, modulo))
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6106", (new StringBuffer(String.valueOf(quadro))).append("014002").append(modulo).toString(), "", "", "", "");
            if (codId)
                rc = Util.aggRc(rc, campoObbligatorio(quadro, "014", "004", modulo, "", codGravDatiIncoerenti));
            if (codId)
                rc = Util.aggRc(rc, campoObbligatorio(quadro, "014", "005", modulo, "", codGravDatiIncoerenti));
            for (int indriga = 15; indriga <= 27; indriga++) {
                riga = Util.formNum(3, indriga);
                quadroRiga = (new StringBuffer(String.valueOf(quadro))).append(riga).toString();
                if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
                    (new RigaVersamentiSostituti(doc, "ST", indriga, modCorrente, 2, "770")).liquida();
                }
            }

        }
        // Recorded after the rows are processed so the next module's sequence check sees this one.
        if (TIPO_MODELLO.equals("77S")) {
            varGlob.scriviImporto("prospST", 1.0D);
            varGlob.scriviImporto("prevModST", modCorrente);
        }
        rc = Util.aggRc(rc, Costanti.restituisciRC());
        return rc;
    }
}
