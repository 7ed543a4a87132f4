package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * M77007 on a supply of two declarations of the ordinary 770, with quadro SG in several modules:
 * in the first, module 3 has col. 4 of row SG10 above col. 3 (6217) and a column of SG that the
 * model does not know (1012); the second is clean and fills in its first module a row of every
 * quadro of the ordinary 770, SF to SX, with the boxes of record B that name them. M77007
 * checks a declaration module by module and keeps it in temp.dat, in its working directory, until
 * its outcome is known: the tests run it in a JVM of its own, in a folder of its own.
 */
public class M77007Test {

    private static final String ALFA = "01234567897";
    private static final String BETA = "02345678912";

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(M77007.class, Esecuzione.fornitura("77007.txt"), true);

        String diagnostico = e.diagnostici("6217").get(0);
        assertEquals(ALFA, Esecuzione.cf(diagnostico));
        assertEquals("SG01000400000003", diagnostico.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(diagnostico));
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals(ALFA, Esecuzione.cf(ignoto));
        assertEquals("SG01000900000003", ignoto.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(ignoto));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains(BETA)));
        // The error is in the last module of the first declaration: the declaration is counted
        // once, with the outcome of all its modules.
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {2, 1, 0, 0, 0, 0, 1}, e.contatori());

        // A, the second declaration (B and three E records) and the rebuilt record Z
        assertEquals(6, e.dcm.size());
        assertEquals("B" + BETA, e.dcm.get(1).substring(0, 12));
        for (int i = 2; i < 5; i++)
            assertEquals("E" + BETA, e.dcm.get(i).substring(0, 12));
        assertEquals("000000001000000003", e.dcm.get(5).substring(15, 33));
    }

    /** A lone declaration goes straight to the .dcm, which is dropped when it is rejected. */
    @Test
    public void unaDichiarazioneSolaEScrittaSoloSeAccettata() throws Exception {
        List<String> record = Esecuzione.fornitura("77007.txt");

        Esecuzione errata = new Esecuzione(M77007.class, sola(record, 1, 5), true);
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 1}, errata.contatori());
        assertTrue(errata.dcm.isEmpty());

        Esecuzione corretta = new Esecuzione(M77007.class, sola(record, 5, 9), true);
        assertArrayEquals(new int[] {1, 1, 0, 0, 0, 0, 0}, corretta.contatori());
        assertEquals(6, corretta.dcm.size());
        assertEquals("000000001000000003", corretta.dcm.get(5).substring(15, 33));
    }

    /**
     * A record E of another taxpayer puts its declaration out of sequence (1079): none of its
     * records is checked, and it is counted as rejected when the supply ends.
     */
    @Test
    public void unaDichiarazioneFuoriSequenzaEScartata() throws Exception {
        List<String> record = Esecuzione.fornitura("77007.txt");
        record.set(7, "E" + "09876543217     " + record.get(7).substring(17));

        Esecuzione e = new Esecuzione(M77007.class, record, true);

        String fuori = e.diagnostici("1079").get(0);
        assertEquals(BETA, Esecuzione.cf(fuori));
        assertEquals(20, Esecuzione.gravita(fuori));
        assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0, 2}, e.contatori());
        assertEquals(1, e.dgn.stream().filter(r -> r.startsWith("2") && Esecuzione.cf(r).equals(BETA)).count());
        assertTrue(e.dcm.isEmpty());
    }

    /** Record A, the records da..a (a excluded) and a record Z that counts them */
    private static List<String> sola(List<String> record, int da, int a) {
        List<String> sola = new ArrayList<>(record.subList(da, a));
        sola.add(0, record.get(0));
        String z = record.get(record.size() - 1);
        sola.add(z.substring(0, 15) + "000000001" + String.format("%09d", a - da - 1) + z.substring(33));
        return sola;
    }
}
