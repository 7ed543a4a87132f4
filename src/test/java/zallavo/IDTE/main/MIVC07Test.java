package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.modIVC.ModelloIVC07;
import zallavo.IDTE.resources.RecordParser;

/**
 * MIVC07 on a supply of three declarations: the first clean, the second with field 35 that is
 * not field 33 less field 34 (3502), the third without the surname (1016). The same run also
 * holds the rules of the default flow of MainGen.
 */
public class MIVC07Test {

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MIVC07.class, Esecuzione.fornitura("IVC07.txt"));

        assertEquals("BNCNNA65E60F205G", Esecuzione.cf(e.diagnostici("3502").get(0)));
        assertEquals(14, Esecuzione.gravita(e.diagnostici("3502").get(0)));
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(e.diagnostici("1016").get(0)));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("RSSMRA70A01H501S")));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 1, 1}, e.contatori());

        assertEquals(3, e.dcm.size());
        assertEquals("RSSMRA70A01H501S", e.dcm.get(1).substring(1, 17));
        // The rebuilt record Z counts the one declaration written.
        assertEquals("000000001", e.dcm.get(2).substring(15, 24));
    }

    @Test
    public void unaFornituraConUnRecordIncompletoEScartata() throws Exception {
        List<String> record = Esecuzione.fornitura("IVC07.txt");
        byte[] troncata = (String.join("", record) + "B0123").getBytes(StandardCharsets.ISO_8859_1);

        Esecuzione e = new Esecuzione(MIVC07.class, troncata);

        assertEquals(24, Esecuzione.gravita(e.diagnostici("1003").get(0)));
        assertEquals(3, e.dgn.size());
        assertTrue(e.dcm.isEmpty());
    }

    @Test
    public void unRecordVariabileSenzaRecordVariabiliAmmessiEScartato() throws Exception {
        List<String> record = Esecuzione.fornitura("IVC07.txt");
        record.add(2, "C" + record.get(1).substring(1));

        Esecuzione e = new Esecuzione(MIVC07.class, record);

        assertEquals(16, Esecuzione.gravita(e.diagnostici("1005").get(0)));
        assertArrayEquals(new int[] {4, 1, 0, 0, 0, 1, 2}, e.contatori());

        // The fields of quadro CD arise only in assistance, where IVC07_controlli.res checks them:
        // a negative CD21 passes, a code that the model does not know gives 1012.
        File dgn = File.createTempFile("ivc07", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        ModelloIVC07 modello = new ModelloIVC07();
        modello.riempiControlli();
        modello.setRecordB(new RecordParser(record.get(1)));
        modello.riempiRecordB();
        modello.getDichiarazione().scriviValoreCampo("CD00002100000001", "-500");
        modello.getDichiarazione().scriviValoreCampo("CD00003700000001", "100");
        modello.controlliFormaliAssistenza("CD");
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> ignoti = Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals(1, ignoti.size());
        assertEquals("1012", ignoti.get(0).substring(23, 27));
        assertEquals("CD00003700000001", ignoti.get(0).substring(29, 45).trim());
    }

    @Test
    public void iContatoriDelRecordZSonoConfrontatiConIRecordLetti() throws Exception {
        List<String> record = Esecuzione.fornitura("IVC07.txt");
        String z = record.get(4);
        record.set(4, z.substring(0, 15) + "000000005" + z.substring(24));

        Esecuzione e = new Esecuzione(MIVC07.class, record);

        String diagnostico = e.diagnostici("1018").get(0);
        assertEquals("XXZ03", diagnostico.substring(29, 45).trim());
        assertEquals(4, Esecuzione.gravita(diagnostico));
        assertEquals("000000001", e.dcm.get(2).substring(15, 24));
    }
}
