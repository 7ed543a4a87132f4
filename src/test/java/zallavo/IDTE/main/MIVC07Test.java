package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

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
