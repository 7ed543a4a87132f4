/*
 * Builds a record B with a few boxes set, runs ScelteCinque on fields 26 to 33 with anomaly box 9,
 * and checks the diagnostics it writes.
 */
package zallavo.IDTE.liquidatori2007;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/**
 * ScelteCinque on the block of fields 26-33 with the anomaly box 9: boxes 26, 28, 30, 32 and 33,
 * beneficiary codes 27, 29 and 31.
 */
public class ScelteCinqueTest {

    @Before
    public void severitaBloccante() {
        // BLOCCANTE_NO_BP is static, so it is set to BLOCCANTE before each test; the expected
        // diagnostics carry severity 16.
        Costanti.BLOCCANTE_NO_BP = Costanti.BLOCCANTE;
    }

    /** A valid numeric tax code */
    private static final String ONLUS = "97012345670";

    @Test
    public void siPuoBarrareUnaSolaDelleCinqueCaselle() throws Exception {
        assertEquals(Collections.emptyList(),
            Documento.errori(new ScelteCinque(new Documento().b(33, "1").doc, 26, 32, 33, 9, false)));
        assertEquals(Arrays.asList("1502 XXB26 16"),
            Documento.errori(new ScelteCinque(new Documento().b(26, "1").b(33, "1").doc, 26, 32, 33, 9, false)));
    }

    @Test
    public void laCasellaSenzaCodiciErratiESegnalataSoloSeAncheLAltroBloccoECorretto() throws Exception {
        Documento d = new Documento().b(9, "1").b(26, "1").b(27, ONLUS);

        // The same document gives 1432 on box 9 when the last argument is true, and nothing when
        // it is false.
        assertEquals(Arrays.asList("1432 XXB09 16"), Documento.errori(new ScelteCinque(d.doc, 26, 32, 33, 9, true)));
        assertEquals(Collections.emptyList(), Documento.errori(new ScelteCinque(d.doc, 26, 32, 33, 9, false)));
    }
}
