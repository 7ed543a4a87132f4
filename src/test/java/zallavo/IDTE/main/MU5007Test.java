package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU5007 on a supply of four declarations of Unico SP, each of a partnership with a building let
 * in RB: the first clean, the second with the income of the buildings in RN6 that is not that of
 * RB35 (1017), the third without the denominazione (1016) and with a column of RB that the model
 * does not know (1012), the fourth with a row of every quadro that the model checks, the IRAP
 * and the IVA ones included, and with a record Q of the studi and a record U of the parametri
 * whose fields the model does not know, and clean. Records: 0 A, then B and C of each
 * declaration, the fourth with two records C, a Q and a U, 13 Z.
 */
public class MU5007Test {

    private static final String ALFA = "01234567897";
    private static final String BETA = "02345678904";
    private static final String GAMMA = "03456789019";
    private static final String DELTA = "04567890126";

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
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals(GAMMA, Esecuzione.cf(ignoto));
        assertEquals("RB00101100000001", ignoto.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(ignoto));
        assertEquals(1, e.diagnostici("1012").size());
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && (r.contains(ALFA) || r.contains(DELTA))));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {4, 2, 0, 0, 0, 0, 2}, e.contatori());

        assertEquals(10, e.dcm.size());
        assertEquals("B" + ALFA, e.dcm.get(1).substring(0, 12));
        assertEquals("C" + ALFA, e.dcm.get(2).substring(0, 12));
        assertEquals("B" + DELTA, e.dcm.get(3).substring(0, 12));
        assertEquals("D" + DELTA, e.dcm.get(6).substring(0, 12));
        assertEquals("Q" + DELTA, e.dcm.get(7).substring(0, 12));
        assertEquals("U" + DELTA, e.dcm.get(8).substring(0, 12));
        // The rebuilt record Z counts the records B, C, D, Q and U written, and no other type.
        assertEquals("000000002000000003000000001" + "0".repeat(18) + "000000001" + "0".repeat(27) + "000000001" + "0".repeat(9),
                     e.dcm.get(9).substring(15, 114));
    }
}
