/*
 * Reads one record B from a 730 fixture and has Modello73007 fill it. TracciatoRicevuta then
 * writes the P and R receipt records from the values a Ricevuta chooses, and the test compares the
 * bytes.
 */
package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import zallavo.IDTE.mod730.Modello73007;
import zallavo.IDTE.resources.Configurazioni;
import zallavo.IDTE.resources.RecordParser;

/**
 * The README's receipt example: a caller's Ricevuta and scriviTracciato on the record B of a
 * declaration of the 730 supply.
 */
public class TracciatoRicevutaTest {

    @Test
    public void iRecordPeRPrendonoICampiDalRecordB() throws Exception {
        // Records are 1900 characters long and are read as ISO-8859-1, one byte per character, so
        // a record starts at its index times 1900.
        byte[] fornitura = Files.readAllBytes(Paths.get("src/test/resources/forniture/73007.txt"));
        // The fifth record is the B of the joint declaration of Anna Bianchi and Carlo Gialli.
        String recordB = new String(fornitura, 4 * 1900, 1900, StandardCharsets.ISO_8859_1);
        Modello73007 modello = new Modello73007();
        modello.setRecordB(new RecordParser(recordB));
        modello.riempiRecordB();

        TracciatoRicevuta tracciato = TracciatoRicevuta.getInstance();
        tracciato.riempiConfigurazioni("73007");
        ByteArrayOutputStream ricevuta = new ByteArrayOutputStream();
        // For each record type the callback lists the type letter and then field references. The
        // expected output shows that B(2), B(17), B(18) and B(20) give code, surname, name and
        // birth date, and that B(79) to B(81) give the other declarant's code, surname and name.
        tracciato.scriviTracciato(modello.getRecordB(), modello.getDichiarazione(), new Ricevuta() {
            public String[] preparaValoriRecord(RecordParser recB, Dichiarazione dic, Configurazioni config, char tipo) {
                return tipo == 'P' ? new String[] {"P", "B(2)", "B(17)", "B(18)", "B(20)", "S(10)"}
                                   : new String[] {"R", "B(2)", "B(79)", "B(80)", "B(81)"};
            }
        }, ricevuta);

        // Records are joined with no separator, and surnames and names are padded with blanks to
        // 24 and 20 characters.
        String p = "PBNCNNA65E60F205G" + String.format("%-24s%-20s", "BIANCHI", "ANNA") + "20051965" + "1";
        String r = "RBNCNNA65E60F205G" + "GLLCRL63B10F205Q" + String.format("%-24s%-20s", "GIALLI", "CARLO");
        assertEquals(p + r, ricevuta.toString("ISO-8859-1"));
    }
}
