package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.RecordParser;

/**
 * Operazioni che un modello offre al programma di assistenza
 * (BaseTelem.currentSystem == BaseTelem.ASSISTENZA).
 */
public interface Assistenza {

    /** Controlla e liquida un solo modulo di un quadro */
    void liquidaAssistenza(String quadro, String modulo);

    /** Reimposta i dati dell'intermediario nel record B */
    void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario);
}
