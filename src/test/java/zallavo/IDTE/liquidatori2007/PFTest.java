/*
 * Each test builds a Modello holding an empty Dichiarazione and a record B of 200 blank fields,
 * wraps it in a PF, and fills only the fields its case needs, through campo or
 * recordB.impostaValore. It then checks PF's IRPEF amounts against worked values. Because prepara
 * rebuilds all three fields before every test, values written by one test never reach another.
 */
package zallavo.IDTE.liquidatori2007;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.resources.RecordParser;

/**
 * Calcoli IRPEF di PF su una dichiarazione Unico ("UPF") o 730 ("730001") scritta campo per campo.
 */
public class PFTest {

    private Modello modello;
    private RecordParser recordB;
    private PF pf;

    @Before
    public void prepara() {
        modello = new Modello() {
        };
        modello.setDichiarazione(new Dichiarazione());
        // Record B gets 200 blank fields, so that positions such as 37, 39 and 50, set later by
        // impostaValore, exist.
        Vector campi = new Vector();
        for (int i = 0; i < 200; i++)
            campi.addElement("");
        recordB = new RecordParser(campi);
        modello.setRecordB(recordB);
        pf = new PF(modello);
    }

    /**
     * Writes a field, named by its 16-character code, into the Dichiarazione that prepara gave to
     * modello.
     */
    private void campo(String codice, String valore) {
        modello.dich.scriviValoreCampo(codice, valore);
    }

    @Test
    public void impostaAgliEstremiDegliScaglioni() {
        // The expected 2005 amounts check out step by step: 26000 × 23% = 5980, then 5980 + 7500 ×
        // 33% = 8455, then 8455 + 66500 × 39% + 10000 × 43% = 38690.
        assertEquals(5980, PF.liquidaImpostaDaScaglioni2005(26000), 0.001);
        assertEquals(8455, PF.liquidaImpostaDaScaglioni2005(33500), 0.001);
        assertEquals(38690, PF.liquidaImpostaDaScaglioni2005(110000), 0.001);
        assertEquals(3450, PF.liquidaImpostaDaScaglioni2004(15000), 0.001);
        assertEquals(8626, PF.liquidaImpostaDaScaglioni2004(32600), 0.001);
        assertEquals(27712, PF.liquidaImpostaDaScaglioni2004(80000), 0.001);
        // The 2002 calculation is an instance method working on amounts with cents, hence the 0.01
        // tolerance; a negative income gives exactly 0.
        assertEquals(1859.25, pf.liquidaImpostaLorda2002(10329.14), 0.01);
        assertEquals(8056.73, pf.liquidaImpostaLorda2002(30987.41), 0.01);
        assertEquals(0, pf.liquidaImpostaLorda2002(-500), 0);
    }

    @Test
    public void compensiSportiviConcorronoSoloAllAliquota() {
        // The same three fields serve both years; only the year argument changes the result.
        campo("RN00600100000001", "20000");
        campo("R400600100000001", "20000");
        campo("RL02100100000001", "10000");
        // 2005: imposta su 30000 (7300) meno imposta su 10000 (2300)
        assertEquals(5000, pf.liquidaImpostaLorda2004_2005("UPF", 2005), 0.001);
        // 2004: 7820 - 2300
        assertEquals(5520, pf.liquidaImpostaLorda2004_2005("UPF", 2004), 0.001);
    }

    @Test
    public void deduzioneProgressivitaConCoefficienteTroncato() {
        campo("RN00100200000001", "20000");
        campo("XC00500500000001", "20000");
        campo("RC00600100000001", "365");
        // 7500 * 0,5192 (da 13500 / 26000 = 0,51923...)
        assertEquals(3894, pf.liquidaDeduzioneProgressivita("UPF"), 0.001);
        campo("RN00100200000001", "40000");
        assertEquals(0, pf.liquidaDeduzioneProgressivita("UPF"), 0);
        // The coefficient is truncated, not rounded, to four decimals: 42000 / 78000 = 0.538461…
        // becomes 0.5384, not 0.5385, while 0.57 is returned unchanged.
        assertEquals(0.57, PF.troncaCoefficienteDeducibilita(0.57), 0);
        assertEquals(0.5384, PF.troncaCoefficienteDeducibilita(42000.0 / 78000), 0);
    }

    @Test
    public void impostaNettaNonDovutaPerSolePensioniFinoA7500() {
        campo("RN00700100000001", "1500");
        campo("RN01200100000001", "1000");
        campo("RN00100200000001", "7000");
        campo("XC00500400000001", "7000");
        campo("RC00600200000001", "365");
        assertEquals(0, pf.liquidaImpostaNetta2004_2005("UPF", "RN"), 0);
        // Raising only RN001 from 7000 to 7600 turns a net tax of 0 into 500.
        campo("RN00100200000001", "7600");
        assertEquals(500, pf.liquidaImpostaNetta2004_2005("UPF", "RN"), 0);
    }

    @Test
    public void detrazioniFamiliari2002() {
        campo("RN00100200000001", "40000");
        campo("FA00100500000001", "12");
        campo("FA00200100000001", "F");
        campo("FA00200400000001", "RSCCDQ44Q27Z800H");
        campo("FA00200500000001", "12");
        campo("FA002A0700000001", "100");
        campo("FA00300100000001", "F");
        campo("FA00300400000001", "RSRXWP27H95Q868P");
        campo("FA00300500000001", "12");
        campo("FA00300600000001", "12");
        campo("FA003A0700000001", "100");
        // con due figli il limite di 36151,98 sale a 51645,69: 516,46 ciascuno, piu' 123,95 sotto i tre anni
        assertArrayEquals(new double[] {459.42, 1156.87, 3}, pf.liquidaDetrazioniFamiliari("UPF"), 0.001);
        // un figlio scartato non conta nemmeno per il limite: resta un figlio a 303,68
        pf.CFfamiliariScartati.addElement("RSCCDQ44Q27Z800H");
        assertArrayEquals(new double[] {459.42, 427.63, 2}, pf.liquidaDetrazioniFamiliari("UPF"), 0.001);
        // Clearing the public flag detrazioneConiuge makes the first element of the result 0.
        pf.detrazioneConiuge = false;
        assertEquals(0, pf.liquidaDetrazioniFamiliari("UPF")[0], 0);
    }

    @Test
    public void addizionaleRegionaleSecondoLaRegione() {
        // The expected amounts are 1.3%, 0.9%, 1.4% and 0.9% of 20000, so both the value in field
        // 50 and the last argument change the rate.
        recordB.impostaValore("MI", 50);
        assertEquals(260, pf.liquidaAddizionaleRegionale("UPF", 20000, true, 0), 0.001);
        assertEquals(180, pf.liquidaAddizionaleRegionale("UPF", 20000, true, 3), 0.001);
        recordB.impostaValore("NA", 50);
        assertEquals(280, pf.liquidaAddizionaleRegionale("UPF", 20000, true, 3), 0.001);
        recordB.impostaValore("RM", 50);
        assertEquals(180, pf.liquidaAddizionaleRegionale("UPF", 20000, true, 0), 0.001);
        // 730, Veneto, casi particolari: con i prospetti uguali conta l'imponibile della famiglia
        recordB.impostaValore("VE", 37);
        recordB.impostaValore("1", 39);
        campo("PL02900100000001", "30000");
        campo("PL02900200000001", "25000");
        // This overload takes the int before the boolean; the two calls differ only in that flag
        // and give 270 and 420 on the same 30000.
        assertEquals(270, pf.liquidaAddizionaleRegionale("730001", 30000, 3, false), 0.001);
        assertEquals(420, pf.liquidaAddizionaleRegionale("730001", 30000, 3, true), 0.001);
    }
}
