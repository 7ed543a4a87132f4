package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU5007 on a supply of three declarations of Unico SP, each of a partnership with a building let
 * in RB: the first clean, the second with the income of the buildings in RN6 that is not that of
 * RB35 (1017), the third without the denominazione (1016). Records: 0 A, then B and C of each
 * declaration, 7 Z.
 */
public class MU5007Test {

    private static final String ALFA = "01234567897";
    private static final String BETA = "02345678904";
    private static final String GAMMA = "03456789019";

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MU5007.class, Esecuzione.fornitura("U5007.txt"));

        String fabbricati = e.diagnostici("1017").get(0);
        assertEquals(BETA, Esecuzione.cf(fabbricati));
        assertEquals("RN00600100000001", fabbricati.substring(29, 45).trim());
        assertEquals("10000", fabbricati.substring(45, 61).trim());
        assertEquals("12000", fabbricati.substring(61, 77).trim());
        assertEquals(16, Esecuzione.gravita(fabbricati));
        String denominazione = e.diagnostici("1016").get(0);
        assertEquals(GAMMA, Esecuzione.cf(denominazione));
        assertEquals("XXB27", denominazione.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(denominazione));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains(ALFA)));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 2}, e.contatori());

        assertEquals(4, e.dcm.size());
        assertEquals("B" + ALFA, e.dcm.get(1).substring(0, 12));
        assertEquals("C" + ALFA, e.dcm.get(2).substring(0, 12));
        // The rebuilt record Z counts the record B and the record C written, and no other type.
        assertEquals("000000001000000001" + "0".repeat(81), e.dcm.get(3).substring(15, 114));
    }
}
