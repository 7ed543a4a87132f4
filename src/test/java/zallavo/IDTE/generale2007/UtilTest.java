/*
 * Checks Util's helpers for fixed-width fields, value lists, numbers written as text, DDMMYYYY
 * dates and return codes.
 */
package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

    @Test
    public void campiALunghezzaFissa() {
        // formNum pads with leading zeros to the width, leaves a full-width value as it is, and
        // turns an empty string into blanks. formStr pads on the right with R and on the left with
        // L, and it cuts longer text.
        assertEquals("028", Util.formNum(3, 28));
        assertEquals("00000001", Util.formNum(8, "1"));
        assertEquals("00000001", Util.formNum(8, "00000001"));
        assertEquals("    ", Util.formNum(4, ""));
        assertEquals("AB   ", Util.formStr(5, "AB", 'R'));
        assertEquals("   AB", Util.formStr(5, "AB", 'L'));
        assertEquals("ABC", Util.formStr(3, "ABCDE", 'R'));
    }

    @Test
    public void elenchiDiValori() {
        // A list holds comma-terminated items, and a-b is a range that includes both ends. Items
        // must match whole, so 420 misses 4201 and the text 3 misses 03.
        String tributi = "1001-1328,1601-1964,4201,4330,";
        assertTrue(Util.isInside(1001, tributi));
        assertTrue(Util.isInside(1328L, tributi));
        assertTrue(Util.isInside(4201, tributi));
        assertFalse(Util.isInside(1329, tributi));
        assertFalse(Util.isInside(420, tributi));
        assertTrue(Util.isInside("03", "03,04,05,06,"));
        assertFalse(Util.isInside("3", "03,04,05,06,"));
        assertFalse(Util.isInside("1", "01,02,"));
    }

    @Test
    public void valoriNumericiDaTesto() {
        // A comma is the decimal separator, blanks and null read as 0, format drops a zero
        // fraction, and 2.675 rounds up to 2.68.
        assertEquals(3.75, Util.valoreDouble("3,75"), 0);
        assertEquals(12, Util.valoreDouble(" 12 "), 0);
        assertEquals(0, Util.valoreDouble("   "), 0);
        assertEquals(0, Util.valoreDouble(null), 0);
        assertEquals(4.5, Util.valoreDouble(Util.format(4.5)), 0);
        assertEquals("100", Util.format(100.0));
        assertEquals(2.68, Util.arrotondaDecimali(2.675, 2), 0);
    }

    @Test
    public void confrontoDate() {
        // DDMMYYYY strings must be compared as YYYYMMDD.
        assertTrue(Util.isData1minoreUgualeData2("31122006", "01012007"));
        assertFalse(Util.isData1minoreUgualeData2("01012007", "31122006"));
        assertTrue(Util.isData1minoreUgualeData2("15062006", "15062006"));
        assertTrue(Util.isData1compresatraData2eData3("31122006", "01012006", "31122006"));
        // countDays counts both end dates, so the whole of 2006 gives 365.
        assertEquals(365, Util.countDays("01012006", "31122006"));
    }

    @Test
    public void codiceDiRitornoPiuGrave() {
        // aggRc keeps the larger code, whichever argument it is.
        assertEquals(16, Util.aggRc(4, 16));
        assertEquals(16, Util.aggRc(16, 4));
    }
}
