package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * M77S07 on a supply of three declarations of the simplified 770, each with quadro ST (record E),
 * quadro SX (record F), employee certificates DA (records G) and self-employment certificates AU
 * (records H), one percipient a module: the first is clean, with DB, DC and DD beside its first
 * employee and causale M with columns 33 and 34 for its second self-employment certificate; the
 * second declares in field 77 of record B one self-employment certificate more than it holds (6105)
 * and has a column of AU that the model does not know (1012), the third has a record with
 * an operation code that does not exist (1040). M77S07 keeps a declaration in temp.dat, in its
 * working directory, until its outcome is known: the tests run it in a JVM of its own, in a
 * folder of its own.
 */
public class M77S07Test {

    private static final String GAMMA = "03456789126";
    private static final String DELTA = "04567891231";
    private static final String EPSILON = "05678912345";

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(M77S07.class, Esecuzione.fornitura("77S07.txt"), true);

        String certificati = e.diagnostici("6105").get(0);
        assertEquals(DELTA, Esecuzione.cf(certificati));
        assertEquals(16, Esecuzione.gravita(certificati));
        assertEquals("2", certificati.substring(45, 61).trim());
        assertEquals("1", certificati.substring(61, 77).trim());
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals(DELTA, Esecuzione.cf(ignoto));
        assertEquals("AU00101100000001", ignoto.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(ignoto));
        String operazione = e.diagnostici("1040").get(0);
        assertEquals(EPSILON, Esecuzione.cf(operazione));
        assertEquals("XXG", operazione.substring(29, 45).trim());
        assertEquals("X", operazione.substring(45, 61).trim());
        assertEquals(16, Esecuzione.gravita(operazione));
        // The frontispiece counts are checked once, against the certificates of all modules: 6105,
        // 1012 and 1040 are the only diagnostics.
        assertEquals(3, e.dgn.stream().filter(r -> r.startsWith("2")).count());
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 2}, e.contatori());

        // A, the first declaration (B, E, F, two G and two H) and the rebuilt record Z
        assertEquals(9, e.dcm.size());
        assertEquals("B" + GAMMA, e.dcm.get(1).substring(0, 12));
        assertEquals("EFGGHH", e.dcm.subList(2, 8).stream().map(r -> r.substring(0, 1)).reduce("", String::concat));
        assertEquals("000000001000000001000000001000000002000000002", e.dcm.get(8).substring(15, 60));
    }

    /**
     * The records of a module carry the operation code of its first record: E and F records 1037,
     * G and H records 1038; a G or H record of another percipient than its module's is 1039. Such a
     * record is not loaded.
     */
    @Test
    public void iRecordDiUnModuloHannoLoStessoCodiceOperazioneEPercipiente() throws Exception {
        List<String> record = Esecuzione.fornitura("77S07.txt");
        List<String> gamma = new ArrayList<>(record.subList(0, 8));
        gamma.add(record.get(record.size() - 1));
        String e = gamma.get(2), bianchi = gamma.get(4);
        gamma.add(3, operazione(e, 'A'));
        gamma.add(6, operazione(bianchi, 'C'));
        // Bianchi's certificate in module 2, Verdi's
        gamma.add(8, bianchi.substring(0, 17) + "00000002" + bianchi.substring(25));

        Esecuzione esito = new Esecuzione(M77S07.class, gamma, true);

        String e1037 = esito.diagnostici("1037").get(0);
        assertEquals("XXE", e1037.substring(29, 45).trim());
        assertEquals("A", e1037.substring(45, 61).trim());
        String g1038 = esito.diagnostici("1038").get(0);
        assertEquals("XXG", g1038.substring(29, 45).trim());
        assertEquals("C", g1038.substring(45, 61).trim());
        String g1039 = esito.diagnostici("1039").get(0);
        assertEquals("BNCNNA65E60F205G", g1039.substring(45, 61).trim());
        assertEquals("VRDLGU58S03L219C", g1039.substring(61, 77).trim());
        for (String codErr : new String[] {"1037", "1038", "1039"})
            assertEquals(16, Esecuzione.gravita(esito.diagnostici(codErr).get(0)));
        // Loaded, Bianchi's record would give module 2 another employee than its percipient.
        assertTrue(esito.diagnostici("6346").isEmpty());
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 1}, esito.contatori());
    }

    /** A declaration without variable records is rejected (6225); the next one is checked. */
    @Test
    public void unaDichiarazioneSenzaRecordVariabiliEScartata() throws Exception {
        List<String> record = Esecuzione.fornitura("77S07.txt");
        List<String> fornitura = new ArrayList<>(record.subList(0, 8));
        fornitura.add(1, record.get(8));
        fornitura.add(record.get(record.size() - 1));

        Esecuzione e = new Esecuzione(M77S07.class, fornitura, true);

        String senza = e.diagnostici("6225").get(0);
        assertEquals(DELTA, Esecuzione.cf(senza));
        assertEquals(16, Esecuzione.gravita(senza));
        assertArrayEquals(new int[] {2, 1, 0, 0, 0, 0, 1}, e.contatori());
        assertEquals("B" + GAMMA, e.dcm.get(1).substring(0, 12));
    }

    /** Record Z holds the counts of the records B, E, F, G and H, each compared with those read. */
    @Test
    public void iContatoriDelRecordZSonoConfrontatiConIRecordLetti() throws Exception {
        List<String> record = Esecuzione.fornitura("77S07.txt");
        String z = record.get(record.size() - 1);
        record.set(record.size() - 1, z.substring(0, 42) + "000000004" + z.substring(51));

        Esecuzione e = new Esecuzione(M77S07.class, record, true);

        String diagnostico = e.diagnostici("1018").get(0);
        assertEquals("XXZ06", diagnostico.substring(29, 45).trim());
        assertEquals("4", diagnostico.substring(45, 61).trim());
        assertEquals("5", diagnostico.substring(61, 77).trim());
        assertEquals(4, Esecuzione.gravita(diagnostico));
        assertEquals(1, e.diagnostici("1018").size());
    }

    /** The record with the operation code (column 28) changed */
    private static String operazione(String record, char codice) {
        return record.substring(0, 28) + codice + record.substring(29);
    }
}
