package zallavo.IDTE.modUNICOSE2007;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.resources.RecordParser;

/**
 * QuadroIK, il quadro IRAP degli enti con natura giuridica 15 o 55.
 */
public class QuadroIKTest {

    /**
     * Il totale IK4 col. 4 e' la somma delle colonne 1-3; la differenza e' confermabile: gravita' 14,
     * e 8 con la conferma dell'IRAP (B152).
     */
    @Test
    public void gliErroriConfermabiliHannoGravita8ConLaConfermaIrap() throws Exception {
        assertEquals("14", ik004004(""));
        assertEquals("08", ik004004("1"));
    }

    /** Gravita' del 1018 su IK004004 con il campo 152 del record B indicato */
    private static String ik004004(String b152) throws Exception {
        Vector<String> campiB = new Vector<>();
        for (int i = 0; i < 213; i++)
            campiB.add("");
        campiB.set(0, "B");
        campiB.set(1, "01234567897");
        campiB.set(151, b152);
        Dichiarazione dich = new Dichiarazione();
        dich.scriviValoreCampo("IK00400100000001", "100");
        dich.scriviValoreCampo("IK00400400000001", "90");
        File dgn = File.createTempFile("quadroIK", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());

        new QuadroIK(new ContenutoDocumento(new RecordParser(campiB), dich), "IK").liquida();

        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> righe = Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1).stream()
            .filter(r -> r.substring(23, 27).equals("1018") && r.substring(29, 45).trim().equals("IK00400400000001"))
            .collect(Collectors.toList());
        assertEquals(1, righe.size());
        return righe.get(0).substring(27, 29);
    }
}
