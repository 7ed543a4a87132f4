package zallavo.IDTE.resources;

import java.io.Serializable;

/**
 * Controlli di un campo, letti da una riga formato*vincoli*rc*monomodulo
 * del file di controlli.
 */
public class ControlliCampo implements Serializable {

    /** Formato del campo (vedi le costanti FORMATO_ di Controlli) */
    public int formato;
    /** Vincoli (logici) sul valore del campo */
    public String vincoli;
    /** Codice di ritorno emesso quando i vincoli non sono rispettati */
    public int rcVincoli;
    /** Vero se il campo puo' comparire in un solo modulo */
    public boolean monomodulo;

    public ControlliCampo(int formato, String vincoli, int rcVincoli, boolean monomodulo) {
        this.formato = formato;
        this.vincoli = vincoli;
        this.rcVincoli = rcVincoli;
        this.monomodulo = monomodulo;
    }
}
