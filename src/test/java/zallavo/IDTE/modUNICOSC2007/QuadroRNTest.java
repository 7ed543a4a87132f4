package zallavo.IDTE.modUNICOSC2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.resources.RecordParser;

/**
 * Rules of quadro RN of Unico SC, liquidated on its own for a company with an income of 6000.
 */
public class QuadroRNTest {

    /**
     * The amount of RN4 may not cut into the minimum income of RF80 column 2 (6000 - 4750), unless
     * RF80 column 3 says the minimum does not apply: then it may take the whole income.
     */
    @Test
    public void ilRedditoMinimoLimitaRN4SoloSeSiApplica() throws Exception {
        String[] campi = {"RN00100300000001", "6000", "RN00400100000001", "2000", "RF08000200000001", "4750"};
        List<String> minimo = errori(campi);
        assertTrue(minimo.contains("5047 RN00400100000001 2000 1250"));

        List<String> esclusoIlMinimo = errori(campi, "RF08000300000001", "1");
        assertTrue(esclusoIlMinimo.stream().noneMatch(e -> e.startsWith("5047")));
    }

    /**
     * Liquidates quadro RN with the fields given as code, value pairs. Gives back error code, field,
     * declared and computed value of each diagnostic.
     */
    private static List<String> errori(String[] campi, String... altri) throws Exception {
        Vector<String> b = new Vector<>();
        for (int i = 0; i < 216; i++)
            b.add("");
        b.set(0, "B");
        b.set(1, "01234567897");
        Dichiarazione dich = new Dichiarazione();
        for (int i = 0; i < campi.length; i += 2)
            dich.scriviValoreCampo(campi[i], campi[i + 1]);
        for (int i = 0; i < altri.length; i += 2)
            dich.scriviValoreCampo(altri[i], altri[i + 1]);
        Inf.CONSOLIDATO = false;
        Inf.TRASPARENZA = false;
        Inf.DATA_INIZIO = "01012006";
        File dgn = File.createTempFile("quadroRN", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Diagnostici.scriviDiagnostici("0");
        new QuadroRN(new ContenutoDocumento(new RecordParser(b), dich), "RN").liquida();
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> errori = new ArrayList<>();
        for (String r : Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1))
            if (r.startsWith("2"))
                errori.add(r.substring(23, 27) + " " + r.substring(29, 45).trim() + " " + r.substring(45, 61).trim()
                           + " " + r.substring(61, 77).trim());
        return errori;
    }
}
