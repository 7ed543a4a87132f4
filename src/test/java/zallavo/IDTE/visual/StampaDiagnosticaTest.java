/*
 * Checks the report that StampaDiagnostica.main prints for a Diagnostica XML document, read back
 * by capturing System.out. Each test gives main a path, either to the example resource or to a
 * temporary file that documento builds by wrapping the given elements in a Diagnostica root.
 * stampa swaps System.out for a UTF-8 buffer around the call, and assertInOrdine checks that text
 * fragments appear in the given order. Two tests expect main to throw: one for an Errore carrying
 * an Extra element, one for a Tipo with no descriptions.
 */
package zallavo.IDTE.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * StampaDiagnostica on the example document of src/test/resources/diagnostica: a supply of type
 * IVC07 with a supply rejection, two declarations in error and the summary.
 */
public class StampaDiagnosticaTest {

    @Test
    public void stampaIlReportDelDocumento() throws Exception {
        String report = stampa("src/test/resources/diagnostica/IVC07.xml");

        // Each fragment is searched only after the end of the previous match, so this fixes the
        // order of header, legends, supply rejection, declarations and summary, not just their
        // presence.
        assertInOrdine(report,
            "Mod. IVC07 - Procedura di Controllo delle Dichiarazioni\n",
            "Versione 1.0.0 del 15/01/2007\n",
            "<<forniture/IVC07.txt>>\n",
            "(***C) errore di non rispondenza",
            "(****) errore che comporta lo scarto",
            "(****)\nIl numero delle dichiarazioni",
            "Errore nella linea: 5\n",
            "Dichiarazione relativa a: BNCNNA65E60F205G\n",
            "(***C)\n<RecordB><XXB35>\nIVA dovuta\nIl campo 35 deve essere uguale al campo 33 meno il campo 34\n"
                + " Valore dichiarato:500\n Valore corretto:600\n",
            "(*)\n<RecordB><XXB21>\nTotale delle operazioni attive\n",
            "Dichiarazione relativa a: VRDLGU58S03L219C\n",
            // Empty values leave out their lines.
            "(***)\n<RecordB><XXB10>\nCognome del dichiarante\nIl cognome e' obbligatorio\n\n\n*****",
            "* Totale dichiarazioni elaborate :     3                                     *\n",
            "*   scartate per errori bloccanti:     2                                     *\n");
        // The legends come once, though two declarations follow the rejection.
        assertEquals(report.indexOf("Legenda dei diagnostici:"), report.lastIndexOf("Legenda dei diagnostici:"));
        // Another Tipo has its descriptions too; this one lies past the parser's first buffer of the file.
        assertTrue(stampa(documento("<Fornitura><ProceduraControllo><Tipo>U6007</Tipo></ProceduraControllo></Fornitura>"
            + "<DocumentoErrato><CodiceFiscale>01234567897</CodiceFiscale>"
            + "<Errore><Campo>RecordB.XXX06</Campo><RC>16</RC></Errore></DocumentoErrato>"))
            .contains("<RecordB><XXX06>\nCasella del quadro RI\n"));
    }

    @Test
    public void senzaScartoDellaFornituraMancaLaLegendaDelloScarto() throws Exception {
        // Neither the Fornitura nor the declaration has an Errore here, so nothing in the document
        // rejects the supply.
        String report = stampa(documento(
            "<Fornitura><Nome>f</Nome><ProceduraControllo><Tipo>IVC07</Tipo></ProceduraControllo></Fornitura>"
            + "<DocumentoErrato><CodiceFiscale>BNCNNA65E60F205G</CodiceFiscale></DocumentoErrato>"));

        assertInOrdine(report, "Legenda dei diagnostici:", "Dichiarazione relativa a: BNCNNA65E60F205G");
        // "(****)" is the marker of the supply rejection legend, so its absence shows that this
        // legend line is left out.
        assertFalse(report.contains("(****)"));
    }

    @Test
    public void unCampoSenzaSetterFermaIlReport() throws Exception {
        try {
            stampa(documento(
                "<Fornitura><ProceduraControllo><Tipo>IVC07</Tipo></ProceduraControllo></Fornitura>"
                + "<DocumentoErrato><CodiceFiscale>BNCNNA65E60F205G</CodiceFiscale>"
                + "<Errore><Campo>RecordB.XXB35</Campo><Extra>x</Extra></Errore></DocumentoErrato>"));
            // Reached only if main returns normally, which turns a missing exception into a
            // failure.
            fail();
        }
        catch (RuntimeException e) {
            assertEquals("Metodo inesistente. Errore inaspettato", e.getMessage());
        }
    }

    @Test
    public void unTipoSenzaDescrizioniFermaIlReport() throws Exception {
        try {
            stampa(documento("<Fornitura><ProceduraControllo><Tipo>XYZ07</Tipo></ProceduraControllo></Fornitura>"));
            fail();
        }
        catch (IllegalArgumentException e) {
            assertEquals("Impossibile leggere il file XYZ07descrizioni", e.getMessage());
        }
    }

    /** What StampaDiagnostica prints for the document */
    private static String stampa(String percorso) throws Exception {
        // Keeps the real stream so that it can be put back after main.
        PrintStream out = System.out;
        ByteArrayOutputStream stampato = new ByteArrayOutputStream();
        // With autoflush on, everything printed reaches the buffer before it is read. The UTF-8
        // encoding must match the decoding in the return statement.
        System.setOut(new PrintStream(stampato, true, "UTF-8"));
        try {
            StampaDiagnostica.main(new String[] {percorso});
        }
        finally {
            // Runs even when main throws, so the two tests that expect an exception leave
            // System.out in place for later tests.
            System.setOut(out);
        }
        return stampato.toString("UTF-8");
    }

    /** A temporary file with a Diagnostica document around the given elements */
    private static String documento(String elementi) throws Exception {
        File file = File.createTempFile("diagnostica", ".xml");
        // The file is removed only when the JVM exits, so it is still there while main reads it.
        file.deleteOnExit();
        Files.write(file.toPath(), ("<Diagnostica>" + elementi + "</Diagnostica>").getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static void assertInOrdine(String testo, String... parti) {
        int da = 0;
        for (String parte : parti) {
            // Returns -1 when the part is missing, or when it occurs only before position da, that
            // is, out of order.
            int i = testo.indexOf(parte, da);
            assertTrue("manca, o non e' al suo posto: " + parte, i >= 0);
            // The next search starts past the whole match. For example, a part matched at index 10
            // with length 5 makes the next search start at 15, so consecutive parts cannot
            // overlap.
            da = i + parte.length();
        }
    }
}
