package zallavo.IDTE.modUNICO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.resources.RecordParser;

/**
 * Loads into a model the records A and B and the fields of the record C of the first declaration
 * of a test supply, for the tests that run a model's rules directly.
 */
public final class PrimaDichiarazione {

    private PrimaDichiarazione() {
    }

    public static <M extends Modello> M carica(M modello, String fornitura) throws Exception {
        byte[] dati = Files.readAllBytes(new File("src/test/resources/forniture/" + fornitura).toPath());
        String record = new String(dati, StandardCharsets.ISO_8859_1);
        modello.setRecordA(new RecordParser(record.substring(0, 1900)));
        modello.riempiRecordA();
        modello.setRecordB(new RecordParser(record.substring(1900, 3800)));
        modello.riempiRecordB();
        Dichiarazione dich = new Dichiarazione();
        String c = record.substring(3800, 5700);
        for (int pos = 89; pos + 24 <= 1889 && c.charAt(pos) != ' '; pos += 24)
            dich.scriviValoreCampo(c.substring(pos, pos + 8) + c.substring(17, 25), c.substring(pos + 8, pos + 24).trim());
        modello.setDichiarazione(dich);
        return modello;
    }
}
