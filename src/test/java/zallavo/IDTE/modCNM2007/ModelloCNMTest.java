package zallavo.IDTE.modCNM2007;

import static org.junit.Assert.assertFalse;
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
 * The constants that ModelloCNM sets from record B for each declaration before its quadri are
 * built: the national and world flags (B19, B20), the severity of the confirmable errors (B8)
 * and the period dates (B62, B63).
 */
public class ModelloCNMTest {

    /**
     * Liquidates a whole declaration: record B fields as number, value pairs, then the fields of
     * the quadri as code, value pairs. Gives back error code, field and severity of each
     * diagnostic, e.g. "5710 MX 16".
     */
    private static List<String> errori(Object[] recordB, String... campi) throws Exception {
        Vector<String> b = new Vector<>();
        for (int i = 0; i < 210; i++)
            b.add("");
        b.set(0, "B");
        b.set(1, "01234567897");
        for (int i = 0; i < recordB.length; i += 2)
            b.set((Integer) recordB[i] - 1, (String) recordB[i + 1]);
        Dichiarazione dich = new Dichiarazione();
        for (int i = 0; i < campi.length; i += 2)
            dich.scriviValoreCampo(campi[i], campi[i + 1]);
        File dgn = File.createTempFile("cnm", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        new ModelloCNM(new ContenutoDocumento(new RecordParser(b), dich), 1, "XXXXXXXXXXX").liquida();
        List<String> errori = new ArrayList<>();
        if (Diagnostici.getFileDiagnostici() == null)
            return errori;
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        for (String r : Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1))
            errori.add(r.substring(23, 27) + " " + r.substring(29, 45).trim() + " " + r.substring(27, 29));
        return errori;
    }

    /**
     * B19 and B20 together make a national and world declaration, whose MX quadro is reported;
     * neither is reported too. The flags are set again for each declaration.
     */
    @Test
    public void leCaselleNazionaleEMondialeSonoLetteAdOgniDichiarazione() throws Exception {
        assertTrue(errori(new Object[] {19, "1", 20, "1"}, "MX00100100000001", "10").contains("5710 MX 16"));
        List<String> nazionale = errori(new Object[] {19, "1"}, "MX00100100000001", "10");
        assertFalse(nazionale.stream().anyMatch(e -> e.startsWith("5710")));
        assertTrue(errori(new Object[] {}, "NF01200100000001", "10").contains("5719 XXB 16"));
    }

    /** The income of CN1 comes from NF12 for a national declaration, from MF10 for a world one. */
    @Test
    public void ilRedditoDelConsolidatoVieneDaNFoDaMF() throws Exception {
        String[] quadri = {"NF01200100000001", "10000", "MF01000100000001", "7000", "CN00100100000001", "10000"};
        assertFalse(errori(new Object[] {19, "1"}, quadri).contains("1018 CN00100100000001 14"));
        assertTrue(errori(new Object[] {20, "1"}, quadri).contains("1018 CN00100100000001 14"));
    }

    /** With B8 set the confirmable errors weigh 8 instead of 14. */
    @Test
    public void laConfermaAbbassaLaGravitaDegliErroriConfermabili() throws Exception {
        String[] quadri = {"CN00500100000001", "3000"};
        assertTrue(errori(new Object[] {19, "1", 8, "1"}, quadri).contains("1018 CN00500100000001 08"));
        assertTrue(errori(new Object[] {19, "1"}, quadri).contains("1018 CN00500100000001 14"));
    }

    /**
     * Without the period dates the period is the year before the model's, so a credit of 2007
     * in NX is past its end; with a period ending in June 2007 it is not.
     */
    @Test
    public void senzaDateIlPeriodoEQuelloDellAnnoPrecedente() throws Exception {
        String[] credito = {"NX03600100000001", "01", "NX03600200000001", "2007",
                            "NX03600300000001", "09876543217", "NX03600400000001", "500"};
        assertTrue(errori(new Object[] {19, "1"}, credito).contains("1012 NX03600200000001 16"));
        assertFalse(errori(new Object[] {19, "1", 62, "01072006", 63, "30062007"}, credito)
            .contains("1012 NX03600200000001 16"));
    }
}
