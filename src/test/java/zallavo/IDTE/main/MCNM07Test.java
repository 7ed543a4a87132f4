package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * MCNM07 on a supply of four consolidated declarations: the first clean and national (quadri NF,
 * NX, NI, NR, NE, NC, CC, CK, CN and CS), the second with the IRES of CN5 that is not 33% of CN4
 * (1018), the third without the denominazione (1016), the fourth clean and worldwide (quadri MF,
 * MX, MR, ME, MC and CN). Records: 0 A, then B and C of each declaration, 9 Z.
 */
public class MCNM07Test {

    private static final String ALFA = "01234567897";
    private static final String BETA = "02345678904";
    private static final String GAMMA = "03456789019";
    private static final String DELTA = "04567890126";

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MCNM07.class, Esecuzione.fornitura("CNM07.txt"));

        String ires = e.diagnostici("1018").get(0);
        assertEquals(BETA, Esecuzione.cf(ires));
        assertEquals("CN00500100000001", ires.substring(29, 45).trim());
        assertEquals("3300", ires.substring(61, 77).trim());
        assertEquals(14, Esecuzione.gravita(ires));
        String denominazione = e.diagnostici("1016").get(0);
        assertEquals(GAMMA, Esecuzione.cf(denominazione));
        assertEquals("XXB27", denominazione.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(denominazione));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && (r.contains(ALFA) || r.contains(DELTA))));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {4, 2, 0, 0, 0, 1, 1}, e.contatori());

        assertEquals(6, e.dcm.size());
        assertEquals("B" + ALFA, e.dcm.get(1).substring(0, 12));
        assertEquals("C" + ALFA, e.dcm.get(2).substring(0, 12));
        assertEquals("B" + DELTA, e.dcm.get(3).substring(0, 12));
        // The rebuilt record Z counts the two records B and the two records C written.
        assertEquals("000000002000000002", e.dcm.get(5).substring(15, 33));

        // A field code that CNM07_controlli.res does not list is refused with 1012.
        List<String> record = Esecuzione.fornitura("CNM07.txt");
        record.set(2, record.get(2).replace("CN013001", "CN013009"));
        String ignoto = new Esecuzione(MCNM07.class, record).diagnostici("1012").get(0);
        assertEquals(ALFA, Esecuzione.cf(ignoto));
        assertEquals("CN01300900000001", ignoto.substring(29, 45).trim());
        assertEquals(16, Esecuzione.gravita(ignoto));
    }

    /** Fields 11 and 12 of record A must be zero: otherwise the whole supply is rejected. */
    @Test
    public void unRecordAConIlCampo11NonAZeroFermaLaFornitura() throws Exception {
        List<String> record = Esecuzione.fornitura("CNM07.txt");
        String a = record.get(0);
        // Field 11 is at offset 630.
        record.set(0, a.substring(0, 630) + "1" + a.substring(631));

        Esecuzione e = new Esecuzione(MCNM07.class, record);

        String diagnostico = e.diagnostici("1047").get(0);
        assertEquals("XXA", diagnostico.substring(29, 45).trim());
        assertEquals(24, Esecuzione.gravita(diagnostico));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0}, e.contatori());
        assertTrue(e.dcm.isEmpty());
    }

    /** A declaration with more than 1000 modules is rejected without being checked. */
    @Test
    public void unaDichiarazioneConOltreMilleModuliEScartata() throws Exception {
        List<String> record = Esecuzione.fornitura("CNM07.txt");
        String c = record.get(4);
        record.set(4, c.substring(0, 17) + "00001001" + c.substring(25));

        Esecuzione e = new Esecuzione(MCNM07.class, record);

        String diagnostico = e.diagnostici("1034").get(0);
        assertEquals(BETA, Esecuzione.cf(diagnostico));
        assertEquals("XXC", diagnostico.substring(29, 45).trim());
        assertEquals("1001", diagnostico.substring(45, 61).trim());
        assertEquals(16, Esecuzione.gravita(diagnostico));
        assertTrue(e.diagnostici("1018").isEmpty());
        assertArrayEquals(new int[] {4, 2, 0, 0, 0, 0, 2}, e.contatori());
    }
}
