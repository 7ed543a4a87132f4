package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * MUNI07 on a supply of three declarations of Unico PF: the first clean, with a row of each quadro
 * that the model checks, an IVA part, a credit carried to RX and attachments of the studi (Q) and of
 * the parametri (U), the second with spese per
 * cani guida in RP010 over their limit of 2582 (1027), the third without the surname (1016). The
 * other tests add records to the supply for the rules of MainUnico: the record types it takes,
 * their counters in the record Z, and studi and parametri told by the attachments.
 */
public class MUNI07Test {

    @Test
    public void segnalaLeDichiarazioniErrateEScriveLeAltre() throws Exception {
        Esecuzione e = new Esecuzione(MUNI07.class, Esecuzione.fornitura("UNI07.txt"));

        String rp = e.diagnostici("1027").get(0);
        assertEquals("BNCNNA65E60F205G", Esecuzione.cf(rp));
        assertEquals("RP010001", campo(rp));
        assertEquals(16, Esecuzione.gravita(rp));
        String cognome = e.diagnostici("1016").get(0);
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(cognome));
        assertEquals("XXB26", campo(cognome));
        assertTrue(e.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("RSSMRA70A01H501S")));
        // documents, correct, warned, confirmed, no assistance, not matching, rejected
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 2}, e.contatori());

        assertEquals(8, e.dcm.size());
        assertEquals("BRSSMRA70A01H501S", e.dcm.get(1).substring(0, 17));
        assertEquals("CRSSMRA70A01H501S", e.dcm.get(2).substring(0, 17));
        assertArrayEquals(new int[] {1, 2, 1, 0, 0, 1, 0, 0, 0, 1, 0}, contatoriZ(e.dcm.get(7)));
    }

    @Test
    public void iRecordDelleDichiarazioniUnicoSonoContatiPerTipo() throws Exception {
        List<String> record = Esecuzione.fornitura("UNI07.txt");
        String cf = record.get(1).substring(1, 17);
        // The first declaration has records of each other Unico type, one or two of each, and the
        // boxes of its attachments; the third one a record of the 770 (E).
        record.set(1, caselleAllegati(record.get(1), "11"));
        String tipi = "DIILQQRSSTUUX";
        for (int i = 0; i < tipi.length(); i++)
            record.add(3 + i, vuoto(tipi.charAt(i), cf));
        record.add(record.size() - 1, vuoto('E', record.get(record.size() - 2).substring(1, 17)));
        // A field that no control lists, in a record C of the third declaration
        String ultimoC = record.get(record.size() - 3);
        record.set(record.size() - 3, ultimoC.substring(0, 1865) + "KK001001" + String.format("%16s", "1") + ultimoC.substring(1889));
        // The record Z counts them all, but for the X record.
        int[] z = {3, 4, 2, 2, 1, 3, 1, 2, 1, 3, 0};
        record.set(record.size() - 1, recordZ(record.get(record.size() - 1), z));

        Esecuzione e = new Esecuzione(MUNI07.class, record);

        List<String> z1018 = e.diagnostici("1018");
        assertEquals(1, z1018.size());
        assertEquals("XXZ13", campo(z1018.get(0)));
        assertEquals(4, Esecuzione.gravita(z1018.get(0)));
        assertEquals(1, e.diagnostici("1005").size());
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(e.diagnostici("1005").get(0)));
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 2}, e.contatori());
        // The rebuilt record Z counts the records of the accepted declaration, type by type.
        assertEquals(21, e.dcm.size());
        assertArrayEquals(new int[] {1, 2, 2, 2, 1, 3, 1, 2, 1, 3, 1}, contatoriZ(e.dcm.get(20)));
        // The unknown field is refused; those of the attachments Q and U of the first are not
        List<String> ignoti = e.diagnostici("1012");
        assertEquals(1, ignoti.size());
        assertEquals("VRDLGU58S03L219C", Esecuzione.cf(ignoti.get(0)));
        assertEquals("KK00100100000001", campo(ignoti.get(0)));
    }

    @Test
    public void studiEParametriDipendonoDagliAllegatiPresenti() throws Exception {
        List<String> record = Esecuzione.fornitura("UNI07.txt");
        String cf = record.get(1).substring(1, 17);
        // Without the attachments Q and U of the first declaration and their boxes
        record.removeIf(r -> r.charAt(0) == 'Q' || r.charAt(0) == 'U');
        record.set(1, caselleAllegati(record.get(1), "00"));

        // A record of the studi (T, the last of Q to T) with the box of the studi empty
        record.add(3, vuoto('T', cf));
        Esecuzione studi = new Esecuzione(MUNI07.class, record);

        assertEquals(1, studi.diagnostici("1313").size());
        assertEquals("XXB15", campo(studi.diagnostici("1313").get(0)));

        // A record of the parametri (U), with the box of the studi set and no record of theirs
        record.set(1, caselleAllegati(record.get(1), "10"));
        record.set(3, vuoto('U', cf));
        Esecuzione parametri = new Esecuzione(MUNI07.class, record);

        assertEquals(1, parametri.diagnostici("1313").size());
        assertEquals("XXB16", campo(parametri.diagnostici("1313").get(0)));
        assertEquals(1, parametri.diagnostici("1329").size());
        assertEquals("XXB15", campo(parametri.diagnostici("1329").get(0)));
    }

    @Test
    public void laParteIVAEControllataDalModelloIVA() throws Exception {
        // The clean declaration has its IVA part in a record D (the fifth record), with VE023001,
        // the total of the taxable amounts of VE, at 1500.
        List<String> record = Esecuzione.fornitura("UNI07.txt");

        Esecuzione errata = new Esecuzione(MUNI07.class, conVE023(record, "1400"));

        String ve = errata.diagnostici("1018").get(0);
        assertEquals("RSSMRA70A01H501S", Esecuzione.cf(ve));
        assertEquals("VE02300100000001", campo(ve));
        assertEquals(16, Esecuzione.gravita(ve));
        assertArrayEquals(new int[] {3, 0, 0, 0, 0, 0, 3}, errata.contatori());

        Esecuzione giusta = new Esecuzione(MUNI07.class, conVE023(record, "1500"));

        assertTrue(giusta.dgn.stream().noneMatch(r -> r.startsWith("2") && r.contains("RSSMRA70A01H501S")));
        assertEquals("DRSSMRA70A01H501S", giusta.dcm.get(4).substring(0, 17));
    }

    /** The supply with VE023001 of the record D of the first declaration at the given value */
    private static List<String> conVE023(List<String> record, String valore) {
        List<String> copia = new ArrayList<>(record);
        String d = copia.get(4);
        int i = d.indexOf("VE023001");
        copia.set(4, d.substring(0, i + 8) + String.format("%16s", valore) + d.substring(i + 24));
        return copia;
    }

    /** Field of a diagnostic record */
    private static String campo(String diagnostico) {
        return diagnostico.substring(29, 45).trim();
    }

    /** A variable record of module 1 without fields */
    private static String vuoto(char tipo, String cf) {
        StringBuilder r = new StringBuilder(tipo + cf + "00000001");
        while (r.length() < 1900)
            r.append(' ');
        return r.toString();
    }

    /** Record B with the boxes of the studi (field 15) and of the parametri (16), characters 96 and 97 */
    private static String caselleAllegati(String recordB, String caselle) {
        return recordB.substring(0, 96) + caselle + recordB.substring(98);
    }

    /** Record Z with the counters of fields 3 to 13 (B, C, D, I, L, Q, R, S, T, U, X) of 9 digits from 15 */
    private static String recordZ(String z, int[] contatori) {
        StringBuilder campi = new StringBuilder();
        for (int c : contatori)
            campi.append(String.format("%09d", c));
        return z.substring(0, 15) + campi + z.substring(15 + 9 * contatori.length);
    }

    private static int[] contatoriZ(String z) {
        int[] contatori = new int[11];
        for (int i = 0; i < contatori.length; i++)
            contatori[i] = Integer.parseInt(z.substring(15 + 9 * i, 24 + 9 * i));
        return contatori;
    }
}
