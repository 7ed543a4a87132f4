package zallavo.IDTE.liquidatori2007;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * A declaration for the section tests: record B fields (all blank but field 1, "B") and the
 * fields of the variable records. liquida runs a section on it and gives back the diagnostics
 * it wrote.
 */
class Documento {

    private final Vector<String> campiB = new Vector<>();
    final Dichiarazione dich = new Dichiarazione();
    final ContenutoDocumento doc = new ContenutoDocumento(new RecordParser(campiB), dich);

    Documento() {
        for (int i = 0; i < 210; i++)
            campiB.add("");
        campiB.set(0, "B");
    }

    /** Sets field n of record B */
    Documento b(int n, String valore) {
        campiB.set(n - 1, valore);
        return this;
    }

    /** Sets a field of the declaration by its 16-character code */
    Documento campo(String codice, String valore) {
        dich.scriviValoreCampo(codice, valore);
        return this;
    }

    /** The diagnostic records ('2') that liquidating the section writes */
    static List<String> liquida(Liquidatore sezione) throws Exception {
        File dgn = File.createTempFile("sezione", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Costanti.azzeraRC();
        sezione.liquida();
        if (Diagnostici.getFileDiagnostici() == null)
            return new ArrayList<>();
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        return Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
    }

    /** Error code, field and severity of a diagnostic record, e.g. "1018 RF01200300000002 16" */
    static String errore(String diagnostico) {
        return diagnostico.substring(23, 27) + " " + diagnostico.substring(29, 45).trim() + " " + diagnostico.substring(27, 29);
    }

    /** Error code, field and severity of every diagnostic the section writes */
    static List<String> errori(Liquidatore sezione) throws Exception {
        List<String> errori = new ArrayList<>();
        for (String diagnostico : liquida(sezione))
            errori.add(errore(diagnostico));
        return errori;
    }
}
