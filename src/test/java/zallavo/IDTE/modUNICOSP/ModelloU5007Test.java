package zallavo.IDTE.modUNICOSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.modUNICO.PrimaDichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * Regole di ModelloU5007 provate sulla prima dichiarazione della fornitura U5007.txt (pulita: un
 * fabbricato locato in RB e il suo reddito in RN6), con qualche campo cambiato o aggiunto.
 */
public class ModelloU5007Test {

    /**
     * Con la conferma dei redditi (B150, con B8) gli errori confermabili hanno gravita' 8 invece di
     * 14: il reddito d'impresa di RN1 senza il quadro RF.
     */
    @Test
    public void laConfermaAbbassaLaGravitaDegliErroriConfermabili() throws Exception {
        String[] rn = { "RN00100100000001", "500" };
        ModelloU5007 confermata = modello();
        confermata.recordB.impostaValore("1", 8);
        confermata.recordB.impostaValore("1", 150);
        List<String> dgn = liquida(confermata, rn);
        assertEquals("RN00100100000001", campo(dgn, "1017"));
        assertEquals(8, gravita(dgn, "1017"));

        // The severities are static: the declaration without conferma, last, sets them back.
        assertEquals(14, gravita(liquida(modello(), rn), "1017"));
    }

    /**
     * Il saldo IVA dei quadri VL va in RX12 se a debito, in RX1 se a credito; un debito fino a 10
     * euro puo' mancare da RX12.
     */
    @Test
    public void ilSaldoIvaDeiQuadriVLVaNelQuadroRX() throws Exception {
        List<String> debito = liquida(modello(), "VL03800100000001", "3000", "VL03900100000001", "1000");
        assertEquals("RX01200100000001", campo(debito, "1018"));
        assertEquals("2000", calcolato(debito, "1018"));
        assertEquals(16, gravita(debito, "1018"));

        List<String> credito = liquida(modello(), "VL03800100000001", "1000", "VL03900100000001", "1800");
        assertEquals("RX00100100000001", campo(credito, "1018"));
        assertEquals("800", calcolato(credito, "1018"));

        assertTrue(codici(liquida(modello(), "VL03800100000001", "10"), "1018").isEmpty());
        assertTrue(codici(liquida(modello(), "VL03800100000001", "2000", "RX01200100000001", "2000"), "1018").isEmpty());
    }

    /**
     * Una societa' non operativa (ricavi di RS21 sotto il minimo, RS22 colonna 3 a zero) dichiara in
     * RN1 almeno il reddito minimo di RS22 colonna 2; un reddito maggiore e' ammesso. Una societa'
     * operativa dichiara in RN1 il solo reddito di RF56.
     */
    @Test
    public void laSocietaNonOperativaDichiaraAlmenoIlRedditoMinimo() throws Exception {
        String[] rs = { "RS02100200000001", "10000", "RS02100300000001", "5000", "RS02200200000001", "8000" };

        List<String> sotto = liquida(modello(), rs, "RN00100100000001", "3000");
        assertEquals("RN00100100000001", campo(sotto, "1017"));
        assertEquals("8000", calcolato(sotto, "1017"));
        assertTrue(codici(liquida(modello(), rs, "RN00100100000001", "9000"), "1017").isEmpty());

        List<String> operativa = liquida(modello(), "RS02100200000001", "10000", "RS02100300000001", "12000",
                                         "RS02200200000001", "8000", "RN00100100000001", "9000");
        assertEquals("RN00100100000001", campo(operativa, "1017"));
        assertEquals("0", calcolato(operativa, "1017"));
    }

    /**
     * Per banche e poste (fornitori 7 e 8) i dati dichiarati incoerenti (B212) fanno degli errori
     * bloccanti degli avvertimenti; senza B212 restano bloccanti.
     */
    @Test
    public void conIDatiIncoerentiDiBancheEPosteGliErroriSonoAvvertimenti() throws Exception {
        String[] rn = { "RN00600100000001", "10000" };
        ModelloU5007 poste = modello();
        poste.setRecordA(new RecordParser(recordA("07")));
        poste.riempiRecordA();
        poste.recordB.impostaValore("", 27);
        poste.recordB.impostaValore("1", 212);
        List<String> dgn = liquida(poste, rn);
        assertEquals(4, gravita(dgn, "1017"));
        assertEquals("XXB27", campo(dgn, "1016"));
        assertEquals(4, gravita(dgn, "1016"));

        // The severities are static: the declaration without B212, last, sets them back.
        poste.recordB.impostaValore("0", 212);
        assertEquals(16, gravita(liquida(poste, rn), "1017"));
    }

    /**
     * Le caselle B98-B126 dicono i quadri compilati, nell'ordine del modello SP: il quadro RB
     * presente vuole la casella B99, la casella RC (B100) vuole il quadro.
     */
    @Test
    public void leCaselleDeiQuadriCompilatiSonoQuelleDelModelloSP() throws Exception {
        ModelloU5007 modello = modello();
        modello.recordB.impostaValore("0", 99);
        modello.recordB.impostaValore("1", 100);
        List<String> dgn = liquida(modello);

        assertEquals("XXB99", campo(dgn, "1322"));
        assertEquals(16, gravita(dgn, "1322"));
        assertEquals("XXX00", campo(dgn, "1321"));
        assertEquals(1, codici(dgn, "1322").size());
        assertEquals(1, codici(dgn, "1321").size());
    }

    /**
     * Gli allegati degli studi di settore e dei parametri, che il programma trova tra i record
     * della dichiarazione, vogliono le loro caselle: B15 gli studi, B16 i parametri.
     */
    @Test
    public void gliAllegatiDiStudiEParametriVoglionoLeLoroCaselle() throws Exception {
        List<String> studi = liquida(modello(), true, false);
        assertEquals("XXB15", campo(studi, "1313"));
        assertEquals(1, codici(studi, "1313").size());

        List<String> parametri = liquida(modello(), false, true);
        assertEquals("XXB16", campo(parametri, "1313"));
        assertEquals(1, codici(parametri, "1313").size());
    }

    /**
     * Con due moduli del quadro IP i righi IP034 e IP035 si controllano sul primo modulo, non
     * sull'ultimo: il totale errato di IP034 colonna 5 del primo modulo e' segnalato.
     */
    @Test
    public void iRighiIP034EIP035SiControllanoSulPrimoModulo() throws Exception {
        List<String> dgn = liquida(modello(), "IP03400100000001", "100", "IP03400500000001", "50",
                                   "IP06900100000001", "1", "IP06900100000002", "1");

        assertTrue(codici(dgn, "1018").stream().anyMatch(r -> r.substring(29, 45).trim().equals("IQ03400500000001")));
    }

    /** Con RD6 colonna 2 a zero RD9 vale zero: nessuna divisione per zero, nessun 1018 su RD9 */
    @Test
    public void conRD6Colonna2AZeroRD9ValeZero() throws Exception {
        List<String> dgn = liquida(modello(), "RD00600100000001", "100", "RD00700100000001", "100",
                                   "RD00800100000001", "10");
        assertTrue(codici(dgn, "1018").stream().noneMatch(r -> r.contains("RD00900100000001")));
    }

    /** Una dichiarazione di oltre 1000 moduli e' scartata senza altri controlli */
    @Test
    public void unaDichiarazioneDiOltreMilleModuliEScartata() throws Exception {
        List<String> dgn = liquida(modello(), "RB00100100001001", "1000", "RN00600100000001", "10000");

        assertEquals("XXC", campo(dgn, "1034"));
        assertEquals(16, gravita(dgn, "1034"));
        assertEquals(1, codici(dgn, "").size());
    }

    private static List<String> liquida(ModelloU5007 modello, String[] campi, String... altri) throws Exception {
        String[] tutti = new String[campi.length + altri.length];
        System.arraycopy(campi, 0, tutti, 0, campi.length);
        System.arraycopy(altri, 0, tutti, campi.length, altri.length);
        return liquida(modello, tutti);
    }

    private static List<String> liquida(ModelloU5007 modello, String... campi) throws Exception {
        for (int i = 0; i < campi.length; i += 2)
            modello.dich.scriviValoreCampo(campi[i], campi[i + 1]);
        return liquida(modello, false, false);
    }

    /** Liquida la dichiarazione dicendo se ha gli allegati degli studi e dei parametri */
    private static List<String> liquida(ModelloU5007 modello, boolean studi, boolean parametri) throws Exception {
        File dgn = File.createTempFile("u50", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Diagnostici.scriviDiagnostici("0");
        modello.liquida(studi, parametri);
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        return Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
    }

    private static String fornitura() throws Exception {
        byte[] dati = Files.readAllBytes(new File("src/test/resources/forniture/U5007.txt").toPath());
        return new String(dati, StandardCharsets.ISO_8859_1);
    }

    /** Il record A della fornitura con il tipo di fornitore (campo 4, dalla posizione 20) indicato */
    private static String recordA(String tipoFornitore) throws Exception {
        String a = fornitura().substring(0, 1900);
        return a.substring(0, 20) + tipoFornitore + a.substring(22);
    }

    /** Il modello con i record A e B e i campi del record C della prima dichiarazione della fornitura */
    private static ModelloU5007 modello() throws Exception {
        return PrimaDichiarazione.carica(new ModelloU5007(), "U5007.txt");
    }

    /** I diagnostici con il codice; con il codice vuoto, tutti */
    private static List<String> codici(List<String> dgn, String codErr) {
        return dgn.stream().filter(r -> r.startsWith("2") && r.substring(23, 27).startsWith(codErr))
            .collect(Collectors.toList());
    }

    /** Campo del primo diagnostico con il codice */
    private static String campo(List<String> dgn, String codErr) {
        return codici(dgn, codErr).get(0).substring(29, 45).trim();
    }

    /** Valore calcolato del primo diagnostico con il codice */
    private static String calcolato(List<String> dgn, String codErr) {
        return codici(dgn, codErr).get(0).substring(61, 77).trim();
    }

    /** Gravita' del primo diagnostico con il codice */
    private static int gravita(List<String> dgn, String codErr) {
        return Integer.parseInt(codici(dgn, codErr).get(0).substring(27, 29));
    }
}
