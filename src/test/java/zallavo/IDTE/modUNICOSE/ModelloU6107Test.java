package zallavo.IDTE.modUNICOSE;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.modUNICO.PrimaDichiarazione;
import zallavo.IDTE.modUNICO2007.AreaColloquioUnico;

/**
 * Regole di ModelloU6107 provate sulla prima dichiarazione della fornitura U6107.txt (pulita: redditi
 * di capitale in RL e l'IRES in RN), con qualche campo cambiato o aggiunto.
 */
public class ModelloU6107Test {

    /**
     * La natura giuridica (B65) sceglie il quadro IRAP: IK con 15 o 55, altrimenti IE. Il quadro
     * dell'altro tipo e' rifiutato con 5252, e IE e IK insieme danno anche 5253.
     */
    @Test
    public void ilQuadroIrapDipendeDallaNaturaGiuridica() throws Exception {
        List<String> ie = liquida(65, "15", "IE00100100000001", "1000");
        assertEquals("IE", campo(ie, "5252"));
        assertEquals(16, gravita(ie, "5252"));

        List<String> ik = liquida(65, "12", "IK00100100000001", "1000");
        assertEquals("IK", campo(ik, "5252"));

        List<String> entrambi = liquida(65, "55", "IE00100100000001", "1000", "IK00100100000001", "1000");
        assertEquals("IE", campo(entrambi, "5252"));
        assertEquals("IE", campo(entrambi, "5253"));
    }

    /** Fuori dall'assistenza i quadri IQ e IR sono rifiutati */
    @Test
    public void iQuadriIQeIRSonoRifiutatiFuoriDallAssistenza() throws Exception {
        List<String> dgn = liquida(65, "12", "IQ00100100000001", "1000", "IR00100100000001", "1000");

        List<String> rifiutati = codici(dgn, "1024");
        assertEquals(2, rifiutati.size());
        assertEquals("IQ", rifiutati.get(0).substring(29, 45).trim());
        assertEquals("IR", rifiutati.get(1).substring(29, 45).trim());
        assertEquals(16, gravita(dgn, "1024"));
    }

    /**
     * Con la conferma dei redditi (B150, con B8) gli errori confermabili dei quadri hanno gravita' 8
     * invece di 14: le ritenute di RL1 oltre il reddito del rigo.
     */
    @Test
    public void laConfermaAbbassaLaGravitaDegliErroriConfermabili() throws Exception {
        // I totali di RL3 restano quelli della dichiarazione.
        String[] rl = { "RL00100200000001", "1000", "RL00100300000001", "1500", "RL00200200000001", "9000",
                        "RL00200300000001", "500" };

        ModelloU6107 confermata = modello();
        confermata.recordB.impostaValore("1", 8);
        confermata.recordB.impostaValore("1", 150);
        List<String> dgn = liquida(confermata, rl);
        assertEquals("RL00100300000001", campo(dgn, "1027"));
        assertEquals(8, gravita(dgn, "1027"));
        assertEquals(14, gravita(liquida(modello(), rl), "1027"));
    }

    /**
     * Per gli studi di settore la variazione delle rimanenze dal quadro IK toglie il rigo IK18, e non
     * il rigo IK17, che e' un ammortamento.
     */
    @Test
    public void laVariazioneDelleRimanenzeIKNonToglieGliAmmortamenti() throws Exception {
        ModelloU6107 modello = modello();
        String[] ik = { "IK00700400000001", "100", "IK00800400000001", "50", "IK01600400000001", "40",
                        "IK01700400000001", "30", "IK01800400000001", "20" };
        for (int i = 0; i < ik.length; i += 2)
            modello.dich.scriviValoreCampo(ik[i], ik[i + 1]);
        AreaColloquioUnico area = new AreaColloquioUnico();

        modello.impostaColloquioStudi(area);

        assertEquals(130, area.getDeltaRimanenze_irap());
        assertEquals(70, area.getAmmortamenti_irap());
    }

    /** Liquida la dichiarazione con il campo del record B cambiato e i campi variabili aggiunti */
    private static List<String> liquida(int campoB, String valoreB, String... campi) throws Exception {
        ModelloU6107 modello = modello();
        modello.recordB.impostaValore(valoreB, campoB);
        return liquida(modello, campi);
    }

    private static List<String> liquida(ModelloU6107 modello, String... campi) throws Exception {
        for (int i = 0; i < campi.length; i += 2)
            modello.dich.scriviValoreCampo(campi[i], campi[i + 1]);
        File dgn = File.createTempFile("u61", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Diagnostici.scriviDiagnostici("0");
        modello.liquida(false, false);
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        return Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
    }

    /** Il modello con i record A e B e i campi del record C della prima dichiarazione della fornitura */
    private static ModelloU6107 modello() throws Exception {
        return PrimaDichiarazione.carica(new ModelloU6107(), "U6107.txt");
    }

    private static List<String> codici(List<String> dgn, String codErr) {
        return dgn.stream().filter(r -> r.startsWith("2") && r.substring(23, 27).equals(codErr))
            .collect(Collectors.toList());
    }

    /** Campo del primo diagnostico con il codice */
    private static String campo(List<String> dgn, String codErr) {
        return codici(dgn, codErr).get(0).substring(29, 45).trim();
    }

    /** Gravita' del primo diagnostico con il codice */
    private static int gravita(List<String> dgn, String codErr) {
        return Integer.parseInt(codici(dgn, codErr).get(0).substring(27, 29));
    }
}
