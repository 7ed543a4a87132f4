package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU6107 on a supply of three declarations of Unico SE: the first clean, the second with the
 * withholdings of RL1 over the income of the row (1027), the third without the denominazione
 * (1016).
 */
public class MU6107Test {

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MU6107.class, Esecuzione.fornitura("U6107.txt"));

        String rl = e.diagnostici("1027").get(0);
        assertEquals("02345678904", Esecuzione.cf(rl));
        assertEquals("RL00100300000001", campo(rl));
        assertEquals(14, Esecuzione.gravita(rl));
        String denominazione = e.diagnostici("1016").get(0);
        assertEquals("03456789019", Esecuzione.cf(denominazione));
        assertEquals("XXB27", campo(denominazione));
        assertEquals(16, Esecuzione.gravita(denominazione));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("01234567897")));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 1, 1}, e.contatori());

        assertEquals(4, e.dcm.size());
        assertEquals("B01234567897", e.dcm.get(1).substring(0, 12));
        assertEquals("C01234567897", e.dcm.get(2).substring(0, 12));
        // The rebuilt record Z counts the records B and C of the accepted declaration.
        assertEquals("000000001000000001000000000", e.dcm.get(3).substring(15, 42));
    }

    /** Field of a diagnostic record */
    private static String campo(String diagnostico) {
        return diagnostico.substring(29, 45).trim();
    }
}
