package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU6007 on a supply of three declarations of Unico SC, sports clubs whose income is 3% of their
 * proceeds (RF69-RF71) with the IRES in RN: the first clean, the second with the IRES of RN7 that
 * is not 33% of the income (1018), the third without the denominazione (1016).
 */
public class MU6007Test {

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MU6007.class, Esecuzione.fornitura("U6007.txt"));

        String ires = e.diagnostici("1018").get(0);
        assertEquals("02345678904", Esecuzione.cf(ires));
        assertEquals("RN00700200000001", campo(ires));
        assertEquals("900", ires.substring(45, 61).trim());
        assertEquals("990", ires.substring(61, 77).trim());
        assertEquals(14, Esecuzione.gravita(ires));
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
