package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.Controlli;
import zallavo.IDTE.resources.ControlliCampo;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.resources.ResourceLoader;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Modello di dichiarazione: i record A, B e Z della fornitura, la dichiarazione in esame e i
 * controlli formali dei loro campi. Le risorse hanno il nome TIPO_MODELLO + ANNO, ad esempio
 * "IVC07": IVC07_reca.res, IVC07_recb.res e IVC07_recz.res danno le lunghezze dei campi dei
 * record A, B e Z; IVC07_controlli*.res i loro controlli.
 */
public abstract class Modello {

    public Dichiarazione dich;
    public RecordParser recordB;
    protected RecordParser recordA, recordZ;
    protected Globali varGlob = new Globali();
    protected Globali maxQuadri = new Globali();
    protected String TIPO_MODELLO;
    protected String ANNO;
    /** Con flagConferma gli errori confermabili hanno gravita' 8 invece di 14 */
    public boolean flagConferma;

    protected Modello() {
    }

    /* ------------------------------------------------------------ record A, B e Z */

    public String AS(int campo) {
        return recordA.prendiValore(campo);
    }

    public int AI(int campo) {
        return (int) numero(AS(campo));
    }

    public String BS(int campo) {
        return recordB.prendiValore(campo);
    }

    public int BI(int campo) {
        return (int) numero(BS(campo));
    }

    public long BL(int campo) {
        return numero(BS(campo));
    }

    public double BD(int campo) {
        return Util.valoreDouble(BS(campo));
    }

    /** Valore intero di un campo di record: vuoto o non numerico vale 0 */
    private static long numero(String valore) {
        try {
            return Long.parseLong(valore.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public RecordParser getRecordB() {
        return recordB;
    }

    public void setRecordA(RecordParser newRecordA) {
        recordA = newRecordA;
    }

    public void setRecordB(RecordParser newRecordB) {
        recordB = newRecordB;
    }

    public void setRecordZ(RecordParser newRecordZ) {
        recordZ = newRecordZ;
    }

    /** Nome della risorsa con le lunghezze dei campi del record di tipo A, B o Z */
    String nomeTracciato(char tipoRecord) {
        return TIPO_MODELLO + ANNO + "_rec" + Character.toLowerCase(tipoRecord) + ResourceLoader.RES_EXT;
    }

    public void riempiRecordA() throws IOException {
        recordA.load(nomeTracciato('A'));
    }

    public void riempiRecordB() throws IOException {
        recordB.load(nomeTracciato('B'));
    }

    public void riempiRecordZ() throws IOException {
        recordZ.load(nomeTracciato('Z'));
    }

    /* ------------------------------------------------------------ campi della dichiarazione */

    public Dichiarazione getDichiarazione() {
        return dich;
    }

    public void setDichiarazione(Dichiarazione newDich) {
        dich = newDich;
    }

    public String S(String codice) {
        return dich.prendiValoreCampo(codice);
    }

    public long L(String codice) {
        return numero(S(codice));
    }

    public int I(String codice) {
        return (int) numero(S(codice));
    }

    public double D(String codice) {
        return Util.valoreDouble(S(codice));
    }

    public float F(String codice) {
        return (float) D(codice);
    }

    /** Vero se il valore del campo sta nell'elenco, ad esempio "1-9," o "1,2,3,10," */
    public boolean B(String codice, String elenco) {
        return Util.isInside(L(codice), elenco);
    }

    public void setVarGlob(Globali newVarGlob) {
        varGlob = newVarGlob;
    }

    public void setMaxQuadri(Globali newMaxQuadri) {
        maxQuadri = newMaxQuadri;
    }

    public void setFlagConferma(boolean newFlagConferma) {
        flagConferma = newFlagConferma;
    }

    /* ------------------------------------------------------------ controlli formali */

    public void riempiControlli() throws IOException {
        BaseTelem.getInstance().riempiControlli(TIPO_MODELLO, ANNO);
    }

    public void riempiControlli(int maschera) throws IOException {
        BaseTelem.getInstance().riempiControlli(maschera, TIPO_MODELLO, ANNO);
    }

    protected Controlli getRecordBcontrolli() {
        return BaseTelem.getInstance().getRecordBcontrolli();
    }

    /** Controlli formali dei campi del record A */
    int controllaFissaA() {
        String cf = (BaseTelem.currentSystem == BaseTelem.SERVER) ? AS(5) : "AAAAAAAAAAAAAAAA";
        return controllaFissa(recordA, BaseTelem.getInstance().getRecordAcontrolli(), "XXA", cf);
    }

    /** Controlli formali dei campi del record B */
    public int controllaFissaB() {
        return controllaFissa(recordB, getRecordBcontrolli(), "XXB", BS(2));
    }

    public int controllaFissaBAssistenza() {
        return controllaFissaB();
    }

    /** Controlli formali dei campi del record Z */
    public int controllaFissaZ() {
        return controllaFissa(recordZ, BaseTelem.getInstance().getRecordZcontrolli(), "XXZ", "ZZZZZZZZZZZZZZZZ");
    }

    /** Nessun controllo oltre a quelli formali del record B */
    public int preliquidaFissaB() {
        return 0;
    }

    /**
     * Controlla ogni campo del record con il controllo della stessa posizione. I campi del record B
     * sono indicati come nelle segnalazioni dei liquidatori: XXB fino a 99, poi XXX e XXY.
     */
    private int controllaFissa(RecordParser record, Controlli ctrl, String prefisso, String cf) {
        int rc = 0;
        int i = 1;
        Enumeration campi = record.elements();
        while (campi.hasMoreElements()) {
            String valore = ((String) campi.nextElement()).trim();
            String codiceCampo = prefisso.equals("XXB") && i >= 100
                ? (i < 200 ? "XXX" + Util.formNum(2, i - 100) : "XXY" + Util.formNum(2, i - 200))
                : prefisso + Util.formNum(2, i);
            rc = controllaCampo(rc, cf, codiceCampo, valore, ctrl.getFormatoAt(i - 1), ctrl.getVincoliAt(i - 1),
                                ctrl.getRcVincoliAt(i - 1));
            i++;
        }
        return rc;
    }

    /**
     * Controlla il valore (gia' privo di spazi) di un campo: un valore vuoto non e' controllato.
     * Un formato errato da' gravita' 16; un valore fuori dai vincoli (elenco di valori e di
     * intervalli, come Util.isInside) la gravita' del controllo.
     */
    private int controllaCampo(int rc, String cf, String codiceCampo, String valore, int formato,
                               String vincoli, int rcVincoli) {
        if (valore.length() == 0)
            return rc;
        String codErr = null;
        switch (formato) {
            case Controlli.FORMATO_CF:
                codErr = Util.controlloCF(valore) ? null : "1013";
                break;
            case Controlli.FORMATO_PI:
                codErr = Util.controlloPI(valore) ? null : "1096";
                break;
            case Controlli.FORMATO_PR:
                codErr = valore.equals("EE") || Util.esisteProvincia(valore) ? null : "1012";
                break;
            case Controlli.FORMATO_DA:
            case Controlli.FORMATO_DT:
                codErr = Util.isNumericoAssoluto(valore) && Util.controlloData(valore) ? null : "1015";
                break;
            case Controlli.FORMATO_D4:
                codErr = valore.length() == 4 && Util.isNumericoAssoluto(valore) ? null : "1015";
                break;
            case Controlli.FORMATO_D6:
                codErr = Util.isNumericoAssoluto(valore) && Util.controlloData("01" + valore) ? null : "1015";
                break;
            case Controlli.FORMATO_PC:
            case Controlli.FORMATO_QU:
                codErr = Util.isNumericoAssoluto(valore.replaceFirst(",", "")) ? null : "1011";
                break;
            case Controlli.FORMATO_DN:
                codErr = Util.isNumericoAssoluto(valore.replaceFirst("^-", "").replaceFirst(",", "")) ? null : "1011";
                break;
            case Controlli.FORMATO_NN:
                codErr = Util.isNumericoAssoluto(valore.replaceFirst("^-", "")) ? null : "1011";
                break;
            case Controlli.FORMATO_FN:
            case Controlli.FORMATO_NP:
            case Controlli.FORMATO_CN:
            case Controlli.FORMATO_NU:
                codErr = Util.isNumericoAssoluto(valore) ? null : "1011";
                break;
            case Controlli.FORMATO_CB:
                codErr = valore.equals("0") || valore.equals("1") ? null : "1012";
                break;
            default:
                break;
        }
        if (codErr != null)
            return Diagnostici.DIA(rc, 16, cf, codErr, codiceCampo, valore, "");
        if (vincoli.length() > 0 && !(Util.isNumericoAssoluto(valore) ? Util.isInside(Long.parseLong(valore), vincoli)
                                                                      : Util.isInside(valore, vincoli)))
            rc = Diagnostici.DIA(rc, rcVincoli, cf, "1012", codiceCampo, valore, vincoli);
        return rc;
    }

    /**
     * Carica nella dichiarazione i campi del record variabile: da <code>inizio</code>, 75 campi
     * di 24 caratteri (quadro 2, riga 3, colonna 3, valore 16), tutti del modulo delle colonne
     * 17-24. I campi con il quadro vuoto sono saltati. Ogni campo e' controllato con
     * TIPO_MODELLO + ANNO + "_controlli.res": un campo che non vi compare e' segnalato con 1012, un
     * campo monomodulo fuori dal primo modulo con 1052.
     */
    public int riempiDichiarazione(String record, int inizio) {
        return riempiDichiarazione(record, inizio, true);
    }

    /** Con segnalaIgnoti false i campi che i controlli non elencano sono caricati senza segnalazione */
    public int riempiDichiarazione(String record, int inizio, boolean segnalaIgnoti) {
        int rc = 0;
        String modulo = record.substring(17, 25);
        Controlli controlli = BaseTelem.getInstance().getControlli(TIPO_MODELLO);
        for (int i = 0, pos = inizio; i < 75; i++, pos += 24) {
            String codice = record.substring(pos, pos + 8);
            if (codice.substring(0, 2).trim().length() == 0)
                continue;
            String valore = record.substring(pos + 8, pos + 24).trim();
            if (segnalaIgnoti || controlli.getCampo(codice) != null)
                rc = Util.aggRc(rc, controllaCampoDichiarazione(controlli, codice, modulo, valore));
            dich.scriviValoreCampo(codice + modulo, valore);
        }
        return rc;
    }

    private int controllaCampoDichiarazione(Controlli controlli, String codice, String modulo, String valore) {
        ControlliCampo ctrl = controlli.getCampo(codice);
        if (ctrl == null)
            return Diagnostici.DIA(0, 16, BS(2), "1012", codice + modulo, valore, "");
        if (ctrl.monomodulo && !modulo.equals("00000001"))
            return Diagnostici.DIA(0, 16, BS(2), "1052", codice + modulo, valore, "");
        return controllaCampo(0, BS(2), codice + modulo, valore, ctrl.formato, ctrl.vincoli, ctrl.rcVincoli);
    }

    /** Ripete i controlli formali sui campi presenti del quadro */
    public void controlliFormaliAssistenza(String quadro) {
        Controlli controlli = BaseTelem.getInstance().getControlli(TIPO_MODELLO);
        Enumeration campi = dich.ricavaCampi(quadro, null, null, null, true).elements();
        while (campi.hasMoreElements()) {
            Campo campo = (Campo) campi.nextElement();
            controllaCampoDichiarazione(controlli, campo.getQuadro() + campo.getRiga() + campo.getColonna(),
                                        campo.getNumModello(), campo.getValore());
        }
    }

    /* ------------------------------------------------------------ liquidazione */

    /** Controlli e calcoli della dichiarazione; ogni modello ha i propri */
    public int liquida() {
        return 0;
    }

    /** Controlli del record B in assistenza; ogni modello ha i propri */
    public int liquidaTRecBAssistenza() {
        return 0;
    }

    /** Reimposta i dati dell'intermediario nel record B; ogni modello assistito ha i propri */
    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
    }
}
