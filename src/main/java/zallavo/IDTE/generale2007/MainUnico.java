package zallavo.IDTE.generale2007;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import zallavo.IDTE.modIVA.ModelloIVA07;

/**
 * Elaborazione delle forniture dei modelli Unico. I record variabili sono di tipo C, D, I, L,
 * Q, R, S, T, U e X; i record da Q a T sono gli allegati degli studi di settore, i record U
 * quelli dei parametri. Il modello e' liquidato con liquida(studi, parametri), dove studi e
 * parametri dicono se la dichiarazione ha i rispettivi allegati. Il modulo degli studi di
 * settore e' un altro programma e non fa parte di questo. La parte IVA della dichiarazione e'
 * controllata dal modello IVA.
 */
public abstract class MainUnico extends MainGen {

    private static final String TIPI_REC_VAR = "CDILQRSTUX";
    /** Tipi di record contati nel record Z, dal campo 3 in poi */
    private static final String TIPI_REC_Z = "BCDILQRSTUX";
    /** Quadri della parte IVA della dichiarazione */
    private static final String QUADRI_IVA = "VAVBVCVDVEVFVGVHVJVKVLVOVT";

    private final ModelloIVA07 modelloIVA = new ModelloIVA07();

    public MainUnico() {
        super();
    }

    /** Descrizione della parte degli studi di settore, che segue quella del programma */
    public static String descrizioneSettore() {
        return Util.formStr(35, "Studi di settore: programma esterno", 'R');
    }

    protected boolean isRecordVariabile(char tipo) {
        return TIPI_REC_VAR.indexOf(tipo) >= 0;
    }

    /**
     * I campi degli allegati degli studi (Q-T) e dei parametri (U) sono del programma degli studi:
     * qui si controllano solo quelli che il modello conosce.
     */
    protected boolean segnalaCampiIgnoti(char tipo) {
        return "QRSTU".indexOf(tipo) < 0;
    }

    /** Contatori per tipo di record dal B (posizione 0) all'X, come li confronta il modello */
    protected int[] contatoriRecordZ(int[] ctrTipi) {
        int[] ctr = new int['X' - 'B' + 1];
        System.arraycopy(ctrTipi, 'B' - 'A', ctr, 0, ctr.length);
        return ctr;
    }

    /** Il record Z ricostruito porta i contatori dei record B, C, D, I, L, Q, R, S, T, U e X */
    protected byte[] modRecZ(int[] ctrTipi) throws IOException {
        int[] campi = new int[TIPI_REC_Z.length()];
        for (int i = 0; i < campi.length; i++)
            campi[i] = ctrTipi[TIPI_REC_Z.charAt(i) - 'B'];
        return super.modRecZ(campi);
    }

    /** Con la testata si caricano anche le descrizioni dei codici dei modelli Unico */
    protected void testataDiagnostici() {
        super.testataDiagnostici();
        Modello m = (Modello) modello;
        try {
            BaseTelem.getInstance().riempiDescrizioni(m.TIPO_MODELLO + m.ANNO, true);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** liquida(studi, parametri) del modello Unico */
    protected int liquidaModello() throws NoSuchMethodException, InvocationTargetException,
        IllegalAccessException, ClassNotFoundException, InstantiationException, IOException {
        boolean studi = false;
        for (char tipo = 'Q'; tipo <= 'T'; tipo++)
            studi = studi || ctrDicTipi[tipo - 'A'] > 0;
        boolean parametri = ctrDicTipi['U' - 'A'] > 0;
        Object rc = modello.getClass().getMethod("liquida", new Class[] { boolean.class, boolean.class })
            .invoke(modello, new Object[] { Boolean.valueOf(studi), Boolean.valueOf(parametri) });
        return Util.aggRc(((Integer) rc).intValue(), liquidaIVA());
    }

    /**
     * Se la dichiarazione ha quadri IVA, liquidaUnico del modello IVA li controlla sugli stessi record
     * A e B e sulla stessa dichiarazione; tipo_ModUnico e' il tipo del modello Unico ("UNI", "U50"...).
     */
    private int liquidaIVA() {
        Modello m = (Modello) modello;
        boolean iva = false;
        for (int i = 0; i < QUADRI_IVA.length(); i += 2)
            iva = iva || m.dich.esisteQuadro(QUADRI_IVA.substring(i, i + 2));
        if (!iva)
            return 0;
        modelloIVA.setRecordA(m.recordA);
        modelloIVA.setRecordB(m.recordB);
        modelloIVA.setDichiarazione(m.dich);
        modelloIVA.setTipoFornitore(modello.getTipoFornitore());
        modelloIVA.tipo_ModUnico = m.TIPO_MODELLO;
        return modelloIVA.liquidaUnico();
    }
}
