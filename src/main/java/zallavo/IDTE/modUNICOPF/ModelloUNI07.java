/*
 * Runs the liquidation of a 2007 personal-income declaration and maintains its header record for
 * import and intermediary handling. Every liquidation entry point first calls impostaCostanti to
 * set the static values in Costanti and AltreCostanti. It then wraps recordB and dich in a
 * ContenutoDocumento and hands that to a liquidator, either ModelloUNI or QuadroRXPrepara. Because
 * those static values are shared, each run overwrites the settings left by the previous one.
 */
package zallavo.IDTE.modUNICOPF;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICOPF2007.AltreCostanti;
import zallavo.IDTE.modUNICOPF2007.ModelloUNI;
import zallavo.IDTE.modUNICOPF2007.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloUNI07 extends ModelloUnico07 implements Assistenza{


    /**
     * Sets assistance-mode constants and runs only the RX preparation liquidator; the result is
     * always 0, so any diagnostics must be read from Costanti.
     */
    public int liquidaRXPrepara(boolean studi, boolean parametri) {
        this.impostaCostanti(true, studi, parametri);
        ContenutoDocumento doc =
          new ContenutoDocumento(super.recordB, super.dich);
        Quadro RX = new QuadroRXPrepara(doc, "RX");
        RX.liquida();
        return 0;
    }

    /**
     * Returns true when at least one of the RE, RF or RG sections exists in the declaration.
     */
    public boolean liquidaRXStudiAnnotazioniParametri() {
        if (!super.dich.esisteQuadro("RE") &&
                !super.dich.esisteQuadro("RF") &&
                !super.dich.esisteQuadro("RG")) {
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string when the record looks importable, otherwise a warning text; a
     * failure on any check marks the whole record as suspect.
     */
    public String controllaImportazione() {
        int[] campi = {4, 5, 6, 19, 20, 27, 30, 48,
                52, 53, 54};
        boolean errore = false;
        String msg = "";
        if (Util.esisteAlmenoUnCampo(super.recordB, campi)) {
            errore = true;
        }
        // Field 7 must match this fixed value exactly after trimming.
        if (!BS(7).trim().equals("02327910580")) {
            errore = true;
        }
        // The later range checks run only while no error has been found yet, which skips work
        // without changing the outcome.
        if (!errore && Util.esisteAlmenoUnCampo(super.recordB, 198, 216)) {
            errore = true;
        }
        if (!errore && Util.esisteAlmenoUnCampo(super.recordB, 150, 152)) {
            errore = true;
        }
        if (!errore && Util.esisteAlmenoUnCampo(super.recordB, 58, 71)) {
            errore = true;
        }
        if (errore) {
            msg = "Si sta tentando di importare un archivio che non è stato creato da Uniconline PF. \nLa dichiarazione potrebbe essere non corretta";
        }
        return msg;

    }

    /**
     * Expects datiIntermediario to hold at least three entries: a code at index 0 and the values
     * for fields 193 and 194 at indexes 1 and 2.
     */
    public void resetSezioneIntermediario(RecordParser recB,
                                          String[] datiIntermediario) {
        recB.impostaValore(datiIntermediario[1], 193);
        recB.impostaValore(datiIntermediario[2], 194);
        recB.impostaValore("0", 195);
        // Code "13" stamps today's date with flag "1"; any other code resets the date to "0" and
        // the flag to empty.
        if (datiIntermediario[0].equals("13")) {
            recB.impostaValore(Util.getDataCorrente(), 196);
            recB.impostaValore("1", 197);
        }
        else {
            recB.impostaValore("0", 196);
            recB.impostaValore("", 197);
        }
        // Every code except "10" clears the delegation fields 198 to 204.
        if (!datiIntermediario[0].equals("10")) {
          for (int i = 198; i <=204; i++) {
            recB.impostaValore("", i);
          }
        }
        else {return;} //nel caso di consegnata al cliente vanno lasciati i dati
        //di delega. mettiamo un return solo per la leggibilità del codice
      }

    protected void azzeraTRecB() {
        // The parent reset runs first, so the fields below are cleared in addition to whatever the
        // parent clears.
        super.azzeraTRecB();
        //RN e RU
        super.recordB.impostaValore("", 5);
        super.recordB.impostaValore("", 8);
        //RW
        super.recordB.impostaValore("", 88);
        //parametri
        super.recordB.impostaValore("", 96);
        super.recordB.impostaValore("", 97);
        for (int i = 150; i <= 153; i++) {
            super.recordB.impostaValore("", i);
        }
        for (int i = 205; i <= 216; i++) {
            super.recordB.impostaValore("", i);
        }
    }

    public void controlliFormaliAssistenza(String quadro) {
        super.controlliFormaliAssistenza(quadro);
        // Requesting checks for RN also runs the RV checks, with RN's checks first.
        if (quadro.equals("RN")) {
            super.controlliFormaliAssistenza("RV");
        }
    }

    /**
     * Liquida l'intera Dichiarazione del Modello Unico PF
     *
     * @return      int           - ritorno a seconda di quanto viene deciso
     *                               dai liquidatori
     */
    public int liquida(boolean flagSett, boolean flagParametri) {
        int rc = 0;
        // For example, a declaration with 2001 modules returns the 1034 diagnostic before any
        // constant is set or any liquidation runs.
        int numMaxModDic = dich.maxModuli();
        // troppi moduli: diagnostico 1034
        if (numMaxModDic > 2000) {
            return rc = Diagnostici.DIA(rc, 16, BS(2), "1034" , "XXC", numMaxModDic , "");
        }
        // This must precede the liquidation because it resets the accumulated return code that
        // restituisciRC reports afterwards.
        this.impostaCostanti(false, flagSett, flagParametri);
        ContenutoDocumento doc =
          new ContenutoDocumento(super.recordB, super.dich);
        ModelloUNI newmodello = new ModelloUNI(doc, AI(4), AS(5), AI(7), AI(8));
        newmodello.liquida();
        return Costanti.restituisciRC();
    }

    /**
     * Liquida un singolo Quadro (assistenza)
     */
    public void liquidaAssistenza(String quadro, String modulo) {
        boolean studi = false;
        boolean parametri = false;
        // A value of 1 or 2 in field 15 enables studi, and likewise field 16 enables parametri;
        // any other value leaves them off.
        if (BL(15) == 1 || BL(15) == 2) {
            studi = true;
        }
        if (BL(16) == 1 || BL(16) == 2) {
            parametri = true;
        }
        this.impostaCostanti(true, studi, parametri);
        ContenutoDocumento doc =
          new ContenutoDocumento(super.recordB, super.dich);
        ModelloUNI newmodello = new ModelloUNI(doc, quadro);
        newmodello.liquida();
    }
    private void impostaCostanti(boolean assistenza, boolean studi, boolean parametri) {
        Costanti.ANNO_PRESENTAZIONE = 2007;
        Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
        Costanti.azzeraRC();
        Costanti.ASSISTENZA = assistenza;
        // A full liquidation puts WARNING_CONTROLLI back to WARNING; assistance mode sets it to 16.
        if (!assistenza) {
            Costanti.WARNING_CONTROLLI = Costanti.WARNING;
            // Field 150 equal to 1 sets CONFERMA to 8, otherwise it is 14.
            if (BL(150) == 1) {
                Costanti.CONFERMA = 8;
            }
            else {
                Costanti.CONFERMA = 14;
            }
            // BLOCCANTE_NO_BP drops to 4 only when banchePoste is set and field 212 equals 1.
            if (banchePoste && BL(212) == 1) {
              Costanti.BLOCCANTE_NO_BP = 4;
            }
            else {
              Costanti.BLOCCANTE_NO_BP = 16;
            }
        }
        else {
            Costanti.WARNING_CONTROLLI = 16;
            Costanti.CONFERMA = 16;
            Costanti.BLOCCANTE_NO_BP = 16;
        }
        AltreCostanti.studi = studi;
        AltreCostanti.parametri = parametri;
    }

    protected String getVersione() {
        return "1.2.6";
    }

}
