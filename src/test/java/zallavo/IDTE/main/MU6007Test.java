package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MU6007 on a supply of six declarations of Unico SC, sports clubs whose income is 3% of their
 * proceeds (RF69-RF71) with the IRES in RN: the first clean, the second with the IRES of RN7 that
 * is not 33% of the income (1018), the third without the denominazione (1016) and with a field
 * that the model does not know (1012), the fourth clean with a row of each quadro that the model
 * checks, the IRAP (IC) and IVA (VA, VL) quadri and the attachments of studi (Q) and parametri (U),
 * the fifth clean in trasparenza (TN), the sixth clean in a consolidato (GN and GC).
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
        String ignoto = e.diagnostici("1012").get(0);
        assertEquals("03456789019", Esecuzione.cf(ignoto));
        assertEquals("ZQ00100100000001", campo(ignoto));
        assertEquals(16, Esecuzione.gravita(ignoto));
        assertEquals(1, e.diagnostici("1012").size());
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("01234567897")));
        for (String cf : new String[] {"04567890126", "05678901231", "06789012348"})
            assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains(cf)));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {6, 4, 0, 0, 0, 1, 1}, e.contatori());

        assertEquals(14, e.dcm.size());
        assertEquals("B01234567897", e.dcm.get(1).substring(0, 12));
        assertEquals("C01234567897", e.dcm.get(2).substring(0, 12));
        assertEquals("B04567890126", e.dcm.get(3).substring(0, 12));
        assertEquals("D04567890126", e.dcm.get(6).substring(0, 12));
        assertEquals("Q04567890126", e.dcm.get(7).substring(0, 12));
        assertEquals("U04567890126", e.dcm.get(8).substring(0, 12));
        // The rebuilt record Z counts the records B, C, D, Q and U of the accepted declarations.
        assertEquals("B06789012348", e.dcm.get(11).substring(0, 12));
        assertEquals("000000004000000005000000001", e.dcm.get(13).substring(15, 42));
        assertEquals("000000001", e.dcm.get(13).substring(60, 69));
        assertEquals("000000001", e.dcm.get(13).substring(96, 105));
    }

    /** Field of a diagnostic record */
    private static String campo(String diagnostico) {
        return diagnostico.substring(29, 45).trim();
    }
}
