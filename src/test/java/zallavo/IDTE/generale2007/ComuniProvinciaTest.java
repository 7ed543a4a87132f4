/*
 * Checks lookups by cadastral code: a known code yields its name, rates and exemption, and an
 * unknown code yields a placeholder bean.
 */
package zallavo.IDTE.generale2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ricerca dei comuni per codice catastale sui file province_range_07.res e
 * comuni_ccat_aliq_07.res.
 */
public class ComuniProvinciaTest {

    @Test
    public void comuneTrovatoPerCodiceCatastale() {
        assertTrue(ComuniProvincia.esisteCodCat("H501"));
        ComuneBean napoli = ComuniProvincia.getComuniBeanDaCodCat("F839");
        assertEquals("NAPOLI", napoli.comuni);
        // aliquote is compared as a double with zero tolerance, so the rate must match exactly.
        assertEquals(0.5, napoli.aliquote, 0);
        assertEquals(10000, ComuniProvincia.getComuniBeanDaCodCat("L736").esenzione);
        // Pordenone: row 8 falls in the PN range, region 7.
        assertEquals("07", ComuniProvincia.getRegDaCodCat("G888"));
    }

    @Test
    public void codiceSconosciuto() {
        assertFalse(ComuniProvincia.esisteCodCat("Z999"));
        // An unknown code still returns a bean rather than null, with both rate fields set to -1.
        ComuneBean bean = ComuniProvincia.getComuniBeanDaCodCat("Z999");
        assertEquals(-1, bean.aliquote, 0);
        assertEquals(-1, bean.aliquotaAcconto, 0);
    }
}
