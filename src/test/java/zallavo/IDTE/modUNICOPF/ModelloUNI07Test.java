package zallavo.IDTE.modUNICOPF;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.modUNICO.PrimaDichiarazione;

/**
 * Regole di ModelloUNI07 provate sulla prima dichiarazione della fornitura UNI07.txt.
 */
public class ModelloUNI07Test {

    /**
     * In assistenza il credito IVA di RX4 che non torna con il quadro VL (1017) e' bloccante, come
     * fuori dall'assistenza, e non ha gravita' 0.
     */
    @Test
    public void inAssistenzaLIvaDiRXEBloccante() throws Exception {
        ModelloUNI07 modello = PrimaDichiarazione.carica(new ModelloUNI07(), "UNI07.txt");
        modello.dich.scriviValoreCampo("VL03900100000001", "500");
        File dgn = File.createTempFile("uni", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());
        Diagnostici.scriviDiagnostici("0");
        modello.liquidaAssistenza("RX", "00000001");
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        assertTrue(Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1).stream()
            .anyMatch(r -> r.startsWith("2") && r.substring(23, 45).trim().equals("101716RX00400100000001")));
    }
}
