package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * MSCE07 on a supply of three choice forms: the first clean, the second with two choices of the
 * otto per mille (1502, from Scelte), the third without the surname (1016, a warning of
 * ModelloSCE07).
 */
public class MSCE07Test {

    @Test
    public void segnalaLeSceltePerPiuDestinazioniEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MSCE07.class, Esecuzione.fornitura("SCE07.txt"));

        String doppia = e.diagnostici("1502").get(0);
        assertEquals("BNCNNA65E60F205G", Esecuzione.cf(doppia));
        assertEquals("XXB17", doppia.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(doppia));
        String cognome = e.diagnostici("1016").get(0);
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(cognome));
        assertEquals("XXB11", cognome.substring(29, 45).trim());
        assertEquals(4, Esecuzione.gravita(cognome));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("RSSMRA70A01H501S")));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 1, 0, 0, 0, 1}, e.contatori());

        assertEquals(4, e.dcm.size());
        assertEquals("RSSMRA70A01H501S", e.dcm.get(1).substring(1, 17));
        assertEquals("VRDLGU58S03L219C", e.dcm.get(2).substring(1, 17));
        assertEquals("000000002", e.dcm.get(3).substring(15, 24));
    }

    /**
     * Box 9 marks wrong tax codes of the cinque per mille beneficiaries: a wrong code needs it
     * (ScelteCinque), and it may not be set when every code is right (ModelloSCE07).
     */
    @Test
    public void laCasellaDiAnomaliaSeguiIcodiciFiscaliDeiBeneficiari() throws Exception {
        List<String> record = Esecuzione.fornitura("SCE07.txt");
        String pulita = record.get(1);
        // Field 9 is at offset 75; the beneficiary code of field 27 at offset 197.
        String codiceErrato = pulita.substring(0, 197) + "12345678901" + pulita.substring(208);
        record.set(1, codiceErrato);
        record.set(2, pulita.substring(0, 75) + "1" + pulita.substring(76));
        record.remove(3);

        Esecuzione e = new Esecuzione(MSCE07.class, record);

        List<String> anomalie = e.diagnostici("1432");
        assertEquals(2, anomalie.size());
        for (String anomalia : anomalie) {
            assertEquals("XXB09", anomalia.substring(29, 45).trim());
            assertEquals(16, Esecuzione.gravita(anomalia));
        }
        assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0, 2}, e.contatori());
    }
}
