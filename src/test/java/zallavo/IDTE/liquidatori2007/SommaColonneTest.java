package zallavo.IDTE.liquidatori2007;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * SommaColonne: in every module of the quadro the column must equal the sum of the given columns
 * of the same row and module.
 */
public class SommaColonneTest {

    @Test
    public void laColonnaEUgualeAllaSommaDelleColonneInOgniModulo() throws Exception {
        Documento d = new Documento()
            .campo("RF01200100000001", "300").campo("RF01200200000001", "200").campo("RF01200300000001", "500")
            // column 4 is outside the range and does not count
            .campo("RF01200400000001", "999")
            // module 2: 100 + 0 is not 150
            .campo("RF01200100000002", "100").campo("RF01200300000002", "150");

        List<String> diagnostici = Documento.liquida(new SommaColonne(d.doc, "RF", 12, 3, 1, 2, Costanti.BLOCCANTE));

        assertEquals(1, diagnostici.size());
        assertEquals("1018 RF01200300000002 16", Documento.errore(diagnostici.get(0)));
        assertEquals("100", diagnostici.get(0).substring(61, 77).trim());
    }
}
