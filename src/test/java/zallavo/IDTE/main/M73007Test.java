package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import zallavo.IDTE.generale2007.MainGen;

/**
 * M73007 on a supply of three 730 declarations, each a record B and its records C: the first
 * clean, with a row of each quadro of the declarant and of the guardian; the second a joint
 * declaration, with a row of each quadro of the spouse, whose row PL4 of the spouse is not the
 * total of the spouse's rows C (1018, not matching); the third without the surname (1016), with
 * the domiciles for the notices of both spouses but not their boxes (1016) and a field that no
 * control lists (1012).
 */
public class M73007Test {

    /** The seven joint counters of the closing record: total, then 0, 4, 8, 12, 14, 16 */
    private static int[] congiunte(Esecuzione e) {
        String chiusura = e.dgn.get(e.dgn.size() - 1);
        int[] ctr = new int[7];
        for (int i = 0; i < 7; i++)
            ctr[i] = Integer.parseInt(chiusura.substring(43 + 6 * i, 49 + 6 * i).trim());
        return ctr;
    }

    /** The diagnostic records of the declaration whose record B is the n-th record */
    private static List<String> dellaDichiarazione(Esecuzione e, int n) {
        String numero = String.format("%06d", n);
        return e.dgn.stream().filter(r -> r.startsWith("2" + numero)).collect(Collectors.toList());
    }

    /** The record with another tax code in columns 2-17: its declaration is out of order */
    private static String conAltroCodiceFiscale(String record) {
        return record.substring(0, 1) + "GLLCRL63B10F205X" + record.substring(17);
    }

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(M73007.class, Esecuzione.fornitura("73007.txt"));

        String riga4 = e.diagnostici("1018").get(0);
        assertEquals("BNCNNA65E60F205G", Esecuzione.cf(riga4));
        assertEquals("PL004002", riga4.substring(29, 45).trim());
        assertEquals(14, Esecuzione.gravita(riga4));
        String cognome = e.diagnostici("1016").get(0);
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(cognome));
        assertEquals("XXB17", cognome.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(cognome));
        // Its domiciles for the notices (ND, NC) are filled without their boxes 26 and 89.
        assertEquals(Arrays.asList("XXB17", "XXB26", "XXB89"), e.diagnostici("1016").stream()
            .map(r -> r.substring(29, 45).trim()).collect(Collectors.toList()));
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(ignoto));
        assertEquals("HD00100100000001", ignoto.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(ignoto));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("RSSMRA70A01H501S")));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 1, 1}, e.contatori());
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1, 0}, congiunte(e));
        assertTrue(M73007.restituisciRiepilogo().contains("non rispondenza : 1 (1 dichiarazioni congiunte)"));

        assertEquals(5, e.dcm.size());
        assertEquals("RSSMRA70A01H501S", e.dcm.get(1).substring(1, 17));
        assertEquals('C', e.dcm.get(2).charAt(0));
        // The rebuilt record Z counts the declaration written and its records C.
        assertEquals("000000001000000002", e.dcm.get(4).substring(15, 33));
    }

    /**
     * With the confirmation flag (field 8) the errors to confirm weigh 8: the joint declaration
     * is counted as confirmed, in its joint counter too, and is written.
     */
    @Test
    public void unaCongiuntaConfermataEContataTraLeConfermate() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        String congiunta = record.get(4);
        record.set(4, congiunta.substring(0, 90) + "1" + congiunta.substring(91));

        Esecuzione e = new Esecuzione(M73007.class, record);

        assertEquals(8, Esecuzione.gravita(e.diagnostici("1018").get(0)));
        assertArrayEquals(new int[] {3, 1, 0, 1, 0, 0, 1}, e.contatori());
        assertArrayEquals(new int[] {1, 0, 0, 1, 0, 0, 0}, congiunte(e));
        assertEquals(8, e.dcm.size());
        assertEquals("BNCNNA65E60F205G", e.dcm.get(4).substring(1, 17));
        assertEquals("000000002000000004", e.dcm.get(7).substring(15, 33));
    }

    /**
     * A record C with another tax code than its record B puts the declaration out of order: 1079,
     * none of its records is checked, and it is counted as rejected, a joint one in its joint
     * counter too.
     */
    @Test
    public void unaDichiarazioneFuoriSequenzaEScartata() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        record.set(5, conAltroCodiceFiscale(record.get(5)));

        Esecuzione e = new Esecuzione(M73007.class, record);

        List<String> congiunta = dellaDichiarazione(e, 5);
        assertEquals(1, congiunta.size());
        assertEquals("1079", congiunta.get(0).substring(23, 27));
        assertEquals(20, Esecuzione.gravita(congiunta.get(0)));
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 2}, e.contatori());
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 1}, congiunte(e));
        assertEquals(5, e.dcm.size());
    }

    /** The last declaration out of order is only rejected, when the record Z closes it. */
    @Test
    public void lUltimaDichiarazioneFuoriSequenzaNonEControllata() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        record.set(8, conAltroCodiceFiscale(record.get(8)));

        Esecuzione e = new Esecuzione(M73007.class, record);

        List<String> ultima = dellaDichiarazione(e, 8);
        assertEquals(1, ultima.size());
        assertEquals("1079", ultima.get(0).substring(23, 27));
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 1, 1}, e.contatori());
    }

    /**
     * Records C before any record B are rejected with 1006; those with the same tax code count as
     * a single document.
     */
    @Test
    public void iRecordCSenzaRecordBSonoUnDocumentoScartato() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        String orfano = conAltroCodiceFiscale(record.get(2));
        record.add(1, orfano);
        record.add(1, orfano);

        Esecuzione e = new Esecuzione(M73007.class, record);

        assertEquals(2, e.diagnostici("1006").size());
        assertEquals(20, Esecuzione.gravita(e.diagnostici("1006").get(0)));
        assertArrayEquals(new int[] {4, 1, 0, 0, 0, 1, 2}, e.contatori());
    }

    /** Fields 3, 4 and 5 of record Z count the records B, C and K read. */
    @Test
    public void iRecordKSonoContatiNelRecordZ() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        record.add(3, "K" + record.get(2).substring(1));

        Esecuzione e = new Esecuzione(M73007.class, record);

        List<String> contatori = e.diagnostici("1018").stream()
            .filter(r -> r.substring(29, 45).trim().startsWith("XXZ")).collect(Collectors.toList());
        assertEquals(1, contatori.size());
        assertEquals("XXZ05", contatori.get(0).substring(29, 45).trim());
        assertEquals("1", contatori.get(0).substring(61, 77).trim());
        assertEquals(4, Esecuzione.gravita(contatori.get(0)));
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 1, 1}, e.contatori());
    }

    /**
     * With autentica, a supply accepted whole gets the version and date at byte 1697 and its
     * digest; one with a rejected declaration keeps its bytes.
     */
    @Test
    public void conAutenticaLaFornituraAccettataEMarcata() throws Exception {
        List<String> record = Esecuzione.fornitura("73007.txt");
        String z = record.get(9);
        List<String> corretta = Arrays.asList(record.get(0), record.get(1), record.get(2), record.get(3),
            z.substring(0, 15) + "000000001000000002" + z.substring(33));
        File dir = Files.createTempDirectory("idte").toFile();
        File accettata = new File(dir, "accettata.txt");
        File scartata = new File(dir, "scartata.txt");
        Files.write(accettata.toPath(), String.join("", corretta).getBytes(StandardCharsets.ISO_8859_1));
        Files.write(scartata.toPath(), String.join("", record).getBytes(StandardCharsets.ISO_8859_1));

        MainGen.autentica = true;
        try {
            M73007.main(new String[] {accettata.getPath(), new File(dir, "accettata").getPath()});
            M73007.main(new String[] {scartata.getPath(), new File(dir, "scartata").getPath()});
        } finally {
            MainGen.autentica = false;
        }

        byte[] marcata = Files.readAllBytes(accettata.toPath());
        assertEquals("10316072007", new String(marcata, 1697, 11, StandardCharsets.ISO_8859_1));
        assertTrue(new String(Files.readAllBytes(new File(dir, "accettata.txt.hash").toPath())).contains("SHA-256="));
        assertEquals(String.join("", record), new String(Files.readAllBytes(scartata.toPath()), StandardCharsets.ISO_8859_1));
        assertFalse(new String(Files.readAllBytes(new File(dir, "scartata.txt.hash").toPath())).contains("SHA-256="));
    }
}
