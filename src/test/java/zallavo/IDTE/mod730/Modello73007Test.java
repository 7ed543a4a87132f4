package zallavo.IDTE.mod730;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * Regole di Modello73007 provate su una dichiarazione scritta campo per campo.
 */
public class Modello73007Test {

    /**
     * Nel Veneto l'aliquota base dell'addizionale regionale spetta nei casi particolari con tre
     * figli solo fino a 50.000 euro di imponibile familiare: quando i coniugi indicano gli stessi
     * figli l'imponibile e' la somma dei loro righi PL29 (60.000), e su 30.000 euro resta
     * l'aliquota dell'1,4%.
     */
    @Test
    public void conGliStessiFigliVaLImponibileFamiliare() throws Exception {
        Vector<String> campiB = new Vector<>();
        for (int i = 0; i < 164; i++)
            campiB.add("");
        campiB.set(0, "B");
        campiB.set(1, "BNCNNA65E60F205G");
        campiB.set(9, "1");   // 10: dichiarazione congiunta
        campiB.set(10, "1");  // 11: coniuge dichiarante
        campiB.set(36, "VE"); // 37: provincia del domicilio fiscale
        campiB.set(38, "1");  // 39: casi particolari dell'addizionale regionale
        Vector<String> campiA = new Vector<>();
        for (int i = 0; i < 14; i++)
            campiA.add("");
        Modello73007 modello = new Modello73007();
        modello.setRecordA(new RecordParser(campiA));
        modello.setRecordB(new RecordParser(campiB));
        Dichiarazione dich = new Dichiarazione();
        for (String quadro : new String[] {"PD", "PC"})
            for (int riga = 2; riga <= 4; riga++) {
                dich.scriviValoreCampo(quadro + "00" + riga + "00100000001", "F");
                dich.scriviValoreCampo(quadro + "00" + riga + "00500000001", "12");
            }
        dich.scriviValoreCampo("PL02900100000001", "30000");
        dich.scriviValoreCampo("PL02900200000001", "30000");
        modello.setDichiarazione(dich);
        File dgn = File.createTempFile("m730", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());

        modello.liquida();

        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> righe = Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
        String pl030 = righe.stream()
            .filter(r -> r.substring(23, 27).equals("1018") && r.substring(29, 45).trim().equals("PL030001"))
            .findFirst().get();
        assertEquals("420", pl030.substring(61, 77).trim());
        assertEquals("14", pl030.substring(27, 29));
    }

    /**
     * I giorni del rigo E32 (inquilini) e del rigo E33 (lavoratori trasferiti) insieme non
     * superano 365: 365 e 100 danno 2956 anche se nessuno dei due da solo supera 365.
     */
    @Test
    public void iGiorniDeiDueRighiInsiemeNonSuperano365() throws Exception {
        Vector<String> campiB = new Vector<>();
        for (int i = 0; i < 164; i++)
            campiB.add("");
        campiB.set(0, "B");
        campiB.set(1, "BNCNNA65E60F205G");
        Vector<String> campiA = new Vector<>();
        for (int i = 0; i < 14; i++)
            campiA.add("");
        Modello73007 modello = new Modello73007();
        modello.setRecordA(new RecordParser(campiA));
        modello.setRecordB(new RecordParser(campiB));
        Dichiarazione dich = new Dichiarazione();
        dich.scriviValoreCampo("ED03200100000001", "365");
        dich.scriviValoreCampo("ED03200200000001", "100");
        dich.scriviValoreCampo("ED03300100000001", "100");
        dich.scriviValoreCampo("ED03300200000001", "100");
        modello.setDichiarazione(dich);
        File dgn = File.createTempFile("m730", ".dgn");
        Diagnostici.setNomeDgn(dgn.getPath());

        modello.liquida();

        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        List<String> righe = Files.readAllLines(dgn.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals(1, righe.stream()
            .filter(r -> r.substring(23, 29).equals("295616") && r.substring(29, 45).trim().equals("ED")).count());
    }
}
