/*
 * Checks DataSogei on DDMMYYYY strings for validity, optional inclusive year limits, day of the
 * year and leap years.
 */
package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataSogeiTest {

    @Test
    public void dateValideENonValide() {
        // 29 February is valid only in a leap year, and an all-zero date, a seven-character string
        // or a letter l among the digits are all invalid.
        assertTrue(new DataSogei("29022008").getOk());
        assertFalse(new DataSogei("29022007").getOk());
        assertFalse(new DataSogei("31042006").getOk());
        assertFalse(new DataSogei("00000000").getOk());
        assertFalse(new DataSogei("3112200").getOk());
        assertFalse(new DataSogei("3l122006").getOk());
    }

    @Test
    public void limitiDiAnnoInclusi() {
        assertTrue(new DataSogei("01011998", 1998, 2005).getOk());
        assertTrue(new DataSogei("31122005", 1998, 2005).getOk());
        assertFalse(new DataSogei("01012006", 1998, 2005).getOk());
        assertFalse(new DataSogei("31121997", 1998, 2005).getOk());
    }

    @Test
    public void giornoGiulianoEBisestile() {
        // getGiuliano counts from 1 on 1 January, so 31 December gives 366 in 2008. 2000 is a leap
        // year but 2100 is not, because a century year must be divisible by 400.
        assertEquals(1, new DataSogei("01012006").getGiuliano());
        assertEquals(365, new DataSogei("31122006").getGiuliano());
        assertEquals(366, new DataSogei("31122008").getGiuliano());
        assertTrue(new DataSogei("28022000").getBisestile());
        assertFalse(new DataSogei("28022100").getBisestile());
    }
}
