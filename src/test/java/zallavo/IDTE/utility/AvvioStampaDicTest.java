package zallavo.IDTE.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * StampaDic through its start, in a JVM of its own (the start ends with System.exit), on a copy of
 * a test supply in a fresh folder: the listing is written there as &lt;CF&gt;.wri.
 */
public class AvvioStampaDicTest {

    private File dir;
    private String console;

    private int avvia(String fornitura, String... argomenti) throws Exception {
        dir = Files.createTempDirectory("stampa").toFile();
        File copia = new File(dir, fornitura);
        Files.copy(Paths.get("src/test/resources/forniture", fornitura), copia.toPath());
        List<String> comando = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), AvvioStampaDic.class.getName(), copia.getPath()));
        comando.addAll(Arrays.asList(argomenti));
        File uscita = new File(dir, "console.txt");
        int rc = new ProcessBuilder(comando).directory(dir).redirectErrorStream(true).redirectOutput(uscita).start().waitFor();
        console = new String(Files.readAllBytes(uscita.toPath()), StandardCharsets.ISO_8859_1);
        return rc;
    }

    private String listato(String cf) throws Exception {
        return new String(Files.readAllBytes(new File(dir, cf + ".wri").toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void stampaLaDichiarazioneSceltaDiUn730() throws Exception {
        assertEquals(0, avvia("73007.txt", "BNCNNA65E60F205G"));

        String listato = listato("BNCNNA65E60F205G");
        assertTrue(listato.contains("Record B (Campo 17) --> valore: <BIANCHI"));
        assertTrue(listato.contains("  CC   001    003   00000001   ---------> <17000>"));
        // Only the chosen declaration: not Rossi's record B.
        assertFalse(listato.contains("ROSSI"));
    }

    @Test
    public void nel770FiltraQuadroEPercipiente() throws Exception {
        assertEquals(0, avvia("77007_stampa.txt", "01234567897", "SC", "BNCNNA65E60F205G"));

        String listato = listato("01234567897");
        assertTrue(listato.contains("  SC   002    002   00000001   ---------> <1200>"));
        assertFalse(listato.contains("VRDLGU58S03L219C"));
        assertFalse(listato.contains("  SG   "));
    }

    @Test
    public void codiciDiUscitaDegliArgomentiErrati() throws Exception {
        // A valid tax code that no record B holds.
        assertEquals(5, avvia("73007.txt", "GLLCRL63B10F205Q"));
        // An empty tax code is refused by validaArgomenti.
        assertEquals(6, avvia("73007.txt", ""));
        assertTrue(console.contains("Codice Fiscale non inserito"));
        // A 770 supply needs the quadro and the percipient too: the tax code alone is refused.
        assertEquals(6, avvia("77007_stampa.txt", "01234567897"));
    }
}
