/*
 * Fills record B fields 27 to 31 of a fresh Documento and runs a Residenza section on them. It
 * then compares the error code, field and severity of each diagnostic written with the expected
 * list.
 */
package zallavo.IDTE.liquidatori2007;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Residenza on record B fields 27-31 (comune, provincia, C.A.P., indirizzo, codice catastale),
 * checked against the tables of ComuniProvincia.
 */
public class ResidenzaTest {

    private static Documento residenza(String comune, String provincia, String cap, String indirizzo, String codcat) {
        return new Documento().b(27, comune).b(28, provincia).b(29, cap).b(30, indirizzo).b(31, codcat);
    }

    private static Residenza sezione(Documento d, boolean obbligatoria) {
        // The fields are passed as comune, provincia, indirizzo, C.A.P. and codice catastale,
        // which is the order the 1016 errors come out in; 14 is the severity every expected
        // diagnostic carries.
        return new Residenza(d.doc, "AN", "B27", "B28", "B30", "B29", "B31", 14, obbligatoria);
    }

    @Test
    public void ilComuneDeveEssereDellaProvinciaEIlCodiceCatastaleNotoAllaTabella() throws Exception {
        assertEquals(Collections.emptyList(),
            Documento.errori(sezione(residenza("ROMA", "RM", "00100", "VIA ROMA 1", "H501"), true)));
        assertEquals(Arrays.asList("1017 XXB27 14", "1012 XXB31 14"),
            Documento.errori(sezione(residenza("ROMA", "MI", "00100", "VIA ROMA 1", "Z999"), true)));
        // An unknown province gives 1012 on B28 alone, with no 1017 on the comune.
        assertEquals(Arrays.asList("1012 XXB28 14"),
            Documento.errori(sezione(residenza("ROMA", "XY", "00100", "VIA ROMA 1", "H501"), true)));
    }

    @Test
    public void conProvinciaEEIlComuneELoStatoEsteroSenzaCapNeCodiceCatastale() throws Exception {
        assertEquals(Collections.emptyList(),
            Documento.errori(sezione(residenza("FRANCIA", "EE", "", "RUE DE LA PAIX 1", ""), true)));
    }

    @Test
    public void laResidenzaVuotaMancaSoloSeObbligatoria() throws Exception {
        // When all fields are blank, an optional residence writes nothing, while a mandatory one
        // writes 1016 for each of the five fields.
        assertEquals(Collections.emptyList(), Documento.errori(sezione(residenza("", "", "", "", ""), false)));
        assertEquals(Arrays.asList("1016 XXB27 14", "1016 XXB28 14", "1016 XXB30 14", "1016 XXB29 14", "1016 XXB31 14"),
            Documento.errori(sezione(residenza("", "", "", "", ""), true)));
        // Once one field is filled, an optional residence is checked whole.
        assertEquals(Arrays.asList("1016 XXB28 14", "1016 XXB30 14", "1016 XXB29 14", "1016 XXB31 14"),
            Documento.errori(sezione(residenza("ROMA", "", "", "", ""), false)));
    }
}
