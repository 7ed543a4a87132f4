package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU6107 on a supply of five declarations of Unico SE: the first clean, the second with the
 * withholdings of RL1 over the income of the row (1027), the third without the denominazione
 * (1016) and with a field code that the model does not know (1012), the fourth clean with a row
 * of every quadro that the model checks, IE and RW among them, and records Q and U of studi and
 * parametri, the fifth clean with the IRAP quadro IK.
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
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals("03456789019", Esecuzione.cf(ignoto));
        assertEquals("RL00100900000001", campo(ignoto));
        assertEquals(16, Esecuzione.gravita(ignoto));
        for (String cf : new String[] {"01234567897", "04567890126", "05678901231"})
            assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains(cf)));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {5, 3, 0, 0, 0, 1, 1}, e.contatori());

        assertEquals(13, e.dcm.size());
        assertEquals("B01234567897", e.dcm.get(1).substring(0, 12));
        assertEquals("C01234567897", e.dcm.get(2).substring(0, 12));
        assertEquals("B04567890126", e.dcm.get(3).substring(0, 12));
        assertEquals("D04567890126", e.dcm.get(7).substring(0, 12));
        assertEquals("Q04567890126", e.dcm.get(8).substring(0, 12));
        assertEquals("U04567890126", e.dcm.get(9).substring(0, 12));
        assertEquals("B05678901231", e.dcm.get(10).substring(0, 12));
        // The rebuilt record Z counts the records B, C, D, I, L, Q, R, S, T and U of the accepted
        // declarations.
        assertEquals("000000003000000005000000001000000000000000000000000001000000000000000000000000000000000001",
                     e.dcm.get(12).substring(15, 105));
    }

    /** Field of a diagnostic record */
    private static String campo(String diagnostico) {
        return diagnostico.substring(29, 45).trim();
    }
}
