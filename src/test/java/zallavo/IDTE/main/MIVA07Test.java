package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * MIVA07 on a supply of four declarations: the first clean, with two activities in two modules
 * (records B, D of module 1, D of module 2); the second with VE23 that is not the sum of rows 20
 * to 22 (1018); the third without the surname (1016). The first and the third reside abroad (record
 * B fields 101-105): the first in a listed state (029), the third in a state that is not (999).
 * The fourth, clean, is a company that also fills the quadri of the controlling companies (VK,
 * VS, VV, VW, VY). Records: 0 A, 1-3 the first declaration, 4-5 the second, 6-7 the third, 8-10
 * the fourth, 11 Z.
 */
public class MIVA07Test {

    private static final String ROSSI = "RSSMRA70A01H501S";
    private static final String BIANCHI = "BNCNNA65E60F205G";
    private static final String VERDI = "VRDLGU58S03L219C";

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MIVA07.class, Esecuzione.fornitura("IVA07.txt"));

        String totale = e.diagnostici("1018").get(0);
        assertEquals(BIANCHI, Esecuzione.cf(totale));
        assertEquals("VE02300100000001", campo(totale));
        assertEquals(16, Esecuzione.gravita(totale));
        assertEquals(VERDI, Esecuzione.cf(e.diagnostici("1016").get(0)));
        String stato = e.diagnostici("1012").get(0);
        assertEquals(VERDI, Esecuzione.cf(stato));
        assertEquals("XXX02", campo(stato));
        assertEquals(16, Esecuzione.gravita(stato));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains(ROSSI)));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {4, 2, 0, 0, 0, 0, 2}, e.contatori());

        assertEquals(8, e.dcm.size());
        assertEquals("B" + ROSSI, e.dcm.get(1).substring(0, 17));
        assertEquals("029", e.dcm.get(1).substring(906, 909));
        assertEquals("D" + ROSSI + "00000001", e.dcm.get(2).substring(0, 25));
        assertEquals("D" + ROSSI + "00000002", e.dcm.get(3).substring(0, 25));
        assertEquals("B04567890126", e.dcm.get(4).substring(0, 12));
        // The rebuilt record Z counts the two records B and the four records D written.
        assertEquals("000000002000000004", e.dcm.get(7).substring(15, 33));
    }

    @Test
    public void unaDichiarazioneConUnRecordDiAltroContribuenteEScartataFuoriSequenza() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        record.set(5, "D" + VERDI + record.get(5).substring(17));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        String fuori = e.diagnostici("1079").get(0);
        assertEquals(BIANCHI, Esecuzione.cf(fuori));
        assertEquals(20, Esecuzione.gravita(fuori));
        // Its records are not checked; the declarations before and after it are.
        assertTrue(e.diagnostici("1018").isEmpty());
        assertEquals(VERDI, Esecuzione.cf(e.diagnostici("1016").get(0)));
        assertArrayEquals(new int[] {4, 2, 0, 0, 0, 0, 2}, e.contatori());
        assertEquals("B" + ROSSI, e.dcm.get(1).substring(0, 17));
    }

    /**
     * The fields of the records D are checked with IVA07_controlli.res: a code it lacks gives
     * 1012, an amount that is not a number 1011.
     */
    @Test
    public void iCampiDeiRecordDSonoControllatiConIControlliDelModello() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        record.set(3, valore(valore(record.get(3), "VE022009", "5"), "VE022001", "10000A"));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        String ignoto = e.diagnostici("1012").get(0);
        assertEquals("VE02200900000002", campo(ignoto));
        assertEquals(16, Esecuzione.gravita(ignoto));
        String testo = e.diagnostici("1011").get(0);
        assertEquals("VE02200100000002", campo(testo));
        assertEquals(16, Esecuzione.gravita(testo));
        assertArrayEquals(new int[] {4, 1, 0, 0, 0, 0, 3}, e.contatori());
    }

    /** V1000001 lists the quadri of its module: a quadro without its box, a box without its quadro. */
    @Test
    public void leCaselleDelModuloElencanoISuoiQuadri() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        record.set(3, valore(record.get(3), "V1000001", "VAVLVF"));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        assertEquals("VB      00000002", campo(e.diagnostici("3224").get(0)));
        assertEquals("VF      00000002", campo(e.diagnostici("3233").get(0)));
        assertEquals(ROSSI, Esecuzione.cf(e.diagnostici("3233").get(0)));
    }

    /**
     * With several modules, VL33 of module 1 takes the balances VL7 of all of them, and VT12 the
     * tax of all of them.
     */
    @Test
    public void iTotaliDelPrimoModuloSommanoTuttiIModuli() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        String primo = record.get(2);
        for (String[] v : new String[][] {{"VL033001", "1400"}, {"VL038001", "1400"}, {"VX001001", "1400"},
                                          {"VT001002", "2000"}, {"VT001006", "1000"}})
            primo = valore(primo, v[0], v[1]);
        record.set(2, primo);

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        String vl = e.diagnostici("1018").get(0);
        assertEquals(Arrays.asList("VL03300100000001", "1400", "2400"), valori(vl));
        String vt = e.diagnostici("3316").get(0);
        assertEquals(Arrays.asList("VT00100200000001", "2000", "3000"), valori(vt));
        assertEquals(ROSSI, Esecuzione.cf(vt));
    }

    /** VT1 column 1 must be the sum of VE23 and VB1 column 2 of all the modules (3314). */
    @Test
    public void lImponibileDelVTSommaTuttiIModuli() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        record.set(2, valore(valore(record.get(2), "VT001001", "16000"), "VT001005", "11000"));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        String vt = e.diagnostici("3314").get(0);
        assertEquals(Arrays.asList("VT00100100000001", "16000", "15000"), valori(vt));
        assertEquals(ROSSI, Esecuzione.cf(vt));
    }

    /** Section 2 of VL in a module after the first is only a warning: the declaration is written. */
    @Test
    public void laSezione2DelVLFuoriDalPrimoModuloEUnAvviso() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        record.set(3, valore(record.get(3), "VL033001", "2400"));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        String avviso = e.diagnostici("3291").get(0);
        assertEquals("VL      00000002", campo(avviso));
        assertEquals(4, Esecuzione.gravita(avviso));
        assertArrayEquals(new int[] {4, 1, 1, 0, 0, 0, 2}, e.contatori());
        assertEquals("B" + ROSSI, e.dcm.get(1).substring(0, 17));
    }

    /**
     * A company (numeric tax code) gives its registered office, which must be in its province, and
     * its representative with his residence; the commitment to send is the supplier's.
     */
    @Test
    public void ilFrontespizioDiUnaSocietaVuoleSedeRappresentanteEImpegnoDelFornitore() throws Exception {
        List<String> record = Esecuzione.fornitura("IVA07.txt");
        String societa = "01234567897";
        String b = record.get(1);
        b = b(b, 1, 16, societa);
        // Fields 13-14 (surname, name) and 23-30 (birth and residence of a natural person) blanked.
        b = b(b, 94, 44, "");
        b = b(b, 237, 133, "");
        b = b(b, 138, 60, "ROSSI SRL");              // 15 denominazione
        b = b(b, 411, 2, "12");                      // 33 natura giuridica
        b = b(b, 457, 40, "MILANO");                 // 39-42 sede legale
        b = b(b, 497, 2, "RM");
        b = b(b, 499, 5, "20100");
        b = b(b, 504, 35, "VIA MILANO 1");
        b = b(b, 1084, 16, BIANCHI);                 // 127 codice fiscale dell'intermediario
        record.set(1, b);
        record.set(2, "D" + String.format("%-16s", societa) + record.get(2).substring(17));
        record.set(3, "D" + String.format("%-16s", societa) + record.get(3).substring(17));

        Esecuzione e = new Esecuzione(MIVA07.class, record);

        List<String> errori = new ArrayList<>();
        for (String r : e.dgn)
            if (r.startsWith("2") && Esecuzione.cf(r).equals(societa))
                errori.add(r.substring(23, 27) + " " + campo(r));
        assertEquals(Arrays.asList("1017 XXX27", "1017 XXB39", "1016 XXX17", "1016 XXX18", "1016 XXX20",
                                   "1016 XXX19", "1016 XXX06", "1016 XXX07"), errori);
    }

    /** Field of a diagnostic record */
    private static String campo(String diagnostico) {
        return diagnostico.substring(29, 45).trim();
    }

    /** Field, declared and computed value of a diagnostic record */
    private static List<String> valori(String diagnostico) {
        return Arrays.asList(campo(diagnostico), diagnostico.substring(45, 61).trim(), diagnostico.substring(61, 77).trim());
    }

    /**
     * The record D with the field (code of 8 characters) set to the value: in its slot of 24
     * characters, or in the first free one.
     */
    private static String valore(String record, String codice, String valore) {
        for (int p = 89; p < 1889; p += 24)
            if (record.startsWith(codice, p) || record.substring(p, p + 8).trim().isEmpty())
                return record.substring(0, p) + codice
                    + String.format(valore.matches("\\d+") ? "%16s" : "%-16s", valore) + record.substring(p + 24);
        throw new IllegalArgumentException(codice);
    }

    /** The record B with the characters from inizio replaced by the value, padded to lunghezza */
    private static String b(String record, int inizio, int lunghezza, String valore) {
        return record.substring(0, inizio) + String.format("%-" + lunghezza + "s", valore)
            + record.substring(inizio + lunghezza);
    }
}
