package zallavo.IDTE.generale2007;

/**
 * Dati di un comune letti dal file comuni_ccat_aliq_07.res, restituiti da
 * {@link ComuniProvincia#getComuniBeanDaCodCat(String)}.
 * Un valore -1 in aliquote (e in aliquotaAcconto) indica che il codice
 * catastale non e' stato trovato.
 */

public class ComuneBean {
    /** Nome del comune */
    public String comuni;
    /** Aliquota dell'addizionale comunale (in percentuale, es. 0.5) */
    public double aliquote;
    /** Diverso da 0 se il comune e' soppresso */
    public int comuniSoppressi;
    /** Aliquota per l'acconto */
    public double aliquotaAcconto;
    /** Soglia di esenzione */
    public int esenzione;
    /** Indicatore di casi particolari */
    public int casiParticolari;

    public ComuneBean() {
    }
}
