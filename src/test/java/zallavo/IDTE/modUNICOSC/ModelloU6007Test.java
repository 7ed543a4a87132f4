package zallavo.IDTE.modUNICOSC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.modUNICO.PrimaDichiarazione;

/**
 * Rules of ModelloU6007 tried on the first declaration of the supply U6007.txt (clean: a sports
 * club with its IRES in RN), with a few fields of record B changed or fields of the quadri added.
 * Each diagnostic is given as error code, field and severity, e.g. "1018 RN00700200000001 14".
 */
public class ModelloU6007Test {

    /** RN7 column 2 that is not 33% of the income of column 1 */
    private static final String[] IRES_ERRATA = {"RN00700200000001", "900"};

    /** With B150 (and B8) the confirmable errors of the quadri weigh 8 instead of 14. */
    @Test
    public void laConfermaAbbassaLaGravitaDegliErroriConfermabili() throws Exception {
        ModelloU6007 confermata = modello();
        confermata.recordB.impostaValore("1", 8);
        confermata.recordB.impostaValore("1", 150);
        assertTrue(liquida(confermata, false, false, IRES_ERRATA).contains("1018 RN00700200000001 08"));
        assertTrue(liquida(modello(), false, false, IRES_ERRATA).contains("1018 RN00700200000001 14"));
    }

    /**
     * B18 marks a company in a tax consolidation: its RN is refused (5071) and its GN box must be
     * set (5096). The box is read again for each declaration, so the next one has its RN back.
     */
    @Test
    public void ilConsolidatoEscludeIlQuadroRNSoloPerLaSuaDichiarazione() throws Exception {
        ModelloU6007 consolidata = modello();
        consolidata.recordB.impostaValore("1", 18);
        List<String> errori = liquida(consolidata, false, false);
        assertTrue(errori.contains("5071 RN 16"));
        assertTrue(errori.contains("5096 XXB18 16"));

        assertTrue(liquida(modello(), false, false).isEmpty());
    }

    /** The attachments of the parameters (U records) want box B16 set: 1313 otherwise. */
    @Test
    public void iParametriVoglionoLaCasellaB16() throws Exception {
        assertEquals(List.of("1313 XXB16 16"), liquida(modello(), false, true));
    }

    /**
     * Quadro NI is checked with the three sections of the consolidated model: the date of a payment
     * (NI3) within the tax period of B62-B63, the total of column 2 of NI8-NI12 in NI13, and
     * column 1 of NI14-NI18 set on each row. Its box is B132.
     */
    @Test
    public void ilQuadroNIeControllatoConLeSezioniDelConsolidato() throws Exception {
        ModelloU6007 modello = modello();
        modello.recordB.impostaValore("1", 132);
        List<String> errori = liquida(modello, false, false,
            "NI00100100000001", "100", "NI00300100000001", "1", "NI00300200000001", "15012007",
            "NI00300300000001", "100",
            "NI00800100000001", "1", "NI00800200000001", "300", "NI01300100000001", "200",
            "NI01400200000001", "50");
        assertEquals(List.of("1465 NI00300200000001 14", "1018 NI01300100000001 16", "1016 NI01400100000001 14"), errori);
    }

    /** A declaration with more than 1000 modules is rejected without being checked. */
    @Test
    public void unaDichiarazioneConOltreMilleModuliNonEControllata() throws Exception {
        List<String> errori = liquida(modello(), false, false,
            IRES_ERRATA[0], IRES_ERRATA[1], "RF06900100001001", "100000");
        assertEquals(List.of("1034 XXC 16"), errori);
    }

    /**
     * Module 2 of quadro FC, without income or loss, imputes nothing: neither the income nor the
     * percentages of module 1 are carried into its row FC54 (1018, 1016 and 5522 otherwise).
     */
    @Test
    public void ilSecondoModuloFCNonRiportaIlRedditoDelPrimo() throws Exception {
        ModelloU6007 modello = modello();
        modello.recordB.impostaValore("1", 126);
        List<String> errori = liquida(modello, false, false,
            "FC00200100000001", "1000", "FC03400100000001", "1000", "FC03600100000001", "1000",
            "FC03800100000001", "1000", "FC05400100000001", "X", "FC05400200000001", "100",
            "FC05400300000001", "1000", "FC05400100000002", "X", "FC05400200000002", "100");
        assertTrue(errori.stream().noneMatch(e -> e.contains("FC054")));
    }

    /**
     * In assistance an IVA credit of RX2 that differs from the VL quadro (1017) is blocking, as
     * outside assistance, and not given with severity 0.
     */
    @Test
    public void inAssistenzaLIvaDiRXEBloccante() throws Exception {
        ModelloU6007 modello = modello();
        modello.dich.scriviValoreCampo("VL03900100000001", "500");
        assertTrue(errori(() -> modello.liquidaAssistenza("RX", "00000001")).contains("1017 RX00200100000001 16"));
    }

    /**
     * Liquidates the declaration with the variable fields added (code, value) and gives back its
     * diagnostics
     */
    private static List<String> liquida(ModelloU6007 modello, boolean studi, boolean parametri, String... campi)
        throws Exception {
        for (int i = 0; i < campi.length; i += 2)
            modello.dich.scriviValoreCampo(campi[i], campi[i + 1]);
        return errori(() -> modello.liquida(studi, parametri));
    }

    /** The diagnostics that the liquidation writes, as error code, field and severity */
    private static List<String> errori(Runnable liquidazione) throws Exception {
        File dgn = File.createTempFile("u60", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Diagnostici.scriviDiagnostici("0");
        liquidazione.run();
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> errori = new ArrayList<>();
        for (String r : Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1))
            if (r.startsWith("2"))
                errori.add(r.substring(23, 27) + " " + r.substring(29, 45).trim() + " " + r.substring(27, 29));
        return errori;
    }

    /** The model with the records A and B and the fields of record C of the first declaration of the supply */
    private static ModelloU6007 modello() throws Exception {
        return PrimaDichiarazione.carica(new ModelloU6007(), "U6007.txt");
    }
}
