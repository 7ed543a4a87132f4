package zallavo.IDTE.liquidatori2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.modUNICOPF2007.RedditoImprenditore;

/**
 * How many modules a section checks: a section given the number of modules checks modules 1 to
 * that number, and a row given one module checks that module only.
 */
public class SezioneTest {

    @Before
    public void severitaBloccante() {
        Costanti.BLOCCANTE_NO_BP = Costanti.BLOCCANTE;
    }

    @Test
    public void laSezioneControllaIModuliFinoAlNumeroIndicato() throws Exception {
        Documento d = new Documento();
        for (int m = 1; m <= 3; m++)
            d.campo("RS0010010000000" + m, "1");
        d.campo("RS00100200000001", "1").campo("RS00100200000002", "1");

        assertEquals(Collections.emptyList(),
            Documento.errori(new ColonneSezioneTuttePresenti(d.doc, "RS", 2L, 1, 1, new int[] {1, 2}, 16)));
        assertEquals(Arrays.asList("1016 RS00100200000003 16"),
            Documento.errori(new ColonneSezioneTuttePresenti(d.doc, "RS", 3L, 1, 1, new int[] {1, 2}, 16)));
    }

    @Test
    public void unaRigaConIlModuloControllaSoloQuelModulo() throws Exception {
        Documento d = new Documento().campo("RP027A0700000001", "1").campo("RP027A0700000002", "1");

        // Three instalments need an age of 80.
        assertEquals(Arrays.asList("1012 RP027A0700000002 16"),
            Documento.errori(new Ristrutturazione(d.doc, "RP", 27, 2, 70)));
    }

    /** Business income of zero with losses passes zero to RN, as RD017 does, not minus the losses. */
    @Test
    public void unRedditoDImpresaNulloPassaZeroAlRN() throws Exception {
        Documento d = new Documento().campo("RF05300200000001", "300");

        assertFalse(Documento.errori(new RedditoImprenditore(d.doc, "RF", 50, "RS019002"))
            .contains("1018 RF05400100000001 16"));
    }
}
