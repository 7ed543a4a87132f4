/*
 * Checks CF's return codes and Util's boolean code checks on sample tax codes: 0 for a valid code,
 * 1 to 4 for formal faults, and 5 to 7 when the code disagrees with the given personal data.
 */
package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CFTest {

    /**
     * Builds a CF from the code alone and returns its return code, which is 0 when the code is
     * accepted.
     */
    private static int rc(String codice) {
        return new CF(codice).getCfCodiceRitorno();
    }

    @Test
    public void codiciValidi() {
        assertEquals(0, rc("RSSMRA80A01H501U"));
        assertEquals(0, rc("BNCMRA85C55F205E"));
        // Omocodia: the last digit of the municipality code written as a letter.
        assertEquals(0, rc("RSSMRA80A01H50MM"));
        // controlloCF accepts trailing blanks, and it accepts an eleven-digit numeric code as well
        // as the sixteen-character form.
        assertTrue(Util.controlloCF("RSSMRA80A01H501U  "));
        assertTrue(Util.controlloCF("12345678903"));
    }

    @Test
    public void erroriFormali() {
        // Fifteen characters give 1. A letter where a year digit belongs, or lowercase text, gives
        // 2. An unknown month letter, or day 30 in month B, gives 3. A wrong final check character
        // gives 4, in the numeric form too.
        assertEquals(1, rc("RSSMRA80A01H501"));
        assertEquals(2, rc("RSSMRA8XA01H501U"));
        assertEquals(2, rc("rssmra80a01h501u"));
        assertEquals(3, rc("RSSMRA80Z01H501U"));
        assertEquals(3, rc("RSSMRA80B30H501U"));
        assertEquals(4, rc("RSSMRA80A01H501A"));
        assertEquals(4, rc("12345678904"));
    }

    @Test
    public void datiAnagrafici() {
        String cf = "BNCMRA85C55F205E";
        // In C55 the day is 15 plus 40 for a woman. A different surname gives 5, a different name
        // 6, and a different sex or birth year 7.
        assertEquals(0, new CF(cf, "Bianchi", "Maria", "1985", 3, 15, "F").getCfCodiceRitorno());
        assertEquals(5, new CF(cf, "Verdi", "Maria", "1985", 3, 15, "F").getCfCodiceRitorno());
        assertEquals(6, new CF(cf, "Bianchi", "Marta", "1985", 3, 15, "F").getCfCodiceRitorno());
        assertEquals(7, new CF(cf, "Bianchi", "Maria", "1985", 3, 15, "M").getCfCodiceRitorno());
        assertEquals(7, new CF(cf, "Bianchi", "Maria", "1986", 3, 15, "F").getCfCodiceRitorno());
        // Birth data read back from the code itself, as ModelloIVC07 does.
        assertEquals(0, new CF(cf, "BIANCHI", "MARIA", CF.getAnno(cf), CF.getMeseInt(cf),
                               CF.getGiornoInt(cf), CF.getSesso(cf)).getCfCodiceRitorno());
        // Four or more consonants in the name: first, third and fourth (GIANFRANCO gives GFR).
        assertEquals(0, new CF("RSSGFR80A01H501K", "Rossi", "Gianfranco", "1980", 1, 1, "M")
                            .getCfCodiceRitorno());
    }

    @Test
    public void codiciNumerici() {
        assertTrue(Util.controlloPI("12345678903"));
        assertFalse(Util.controlloPI("12345678904"));
        // controlloCN accepts blanks around an eleven-digit code and rejects the sixteen-character
        // form.
        assertTrue(Util.controlloCN(" 12345678903 "));
        assertFalse(Util.controlloCN("RSSMRA80A01H501U"));
    }
}
