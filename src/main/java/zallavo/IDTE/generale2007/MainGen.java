package zallavo.IDTE.generale2007;

import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;

/**
 * Elaborazione di una fornitura: record A, dichiarazioni (record B e record variabili di tipo
 * TIPO_REC_VAR) e record Z; scrive il file dei diagnostici (.dgn) e, con un terzo argomento, il
 * file delle dichiarazioni accettate (.dcm). Ogni programma imposta il proprio modello.
 */
public abstract class MainGen {

    /** Esito della verifica preliminare della fornitura */
    protected static class Filtro {
        private long lFile;
        private Vector memNoOrd = new Vector();
        private int ctrRecB;
        private Globali maxQuadri = new Globali();

        public int getCtrRecB() {
            return ctrRecB;
        }

        public long getLFile() {
            return lFile;
        }

        /** Globali con "MaxMod", il modulo piu' alto dei record variabili */
        public Globali getMaxQuadri() {
            return maxQuadri;
        }

        /** Numeri d'ordine (Integer, da 1) dei record B delle dichiarazioni fuori sequenza */
        public Vector getMemNoOrd() {
            return memNoOrd;
        }
    }

    protected ModelloLiquidazione modello;
    public static Boolean multiDisk = new Boolean(false);
    public static String stato = "";
    public static Integer percentuale = new Integer(0);
    public static boolean autentica = false;
    public static boolean fornituraCorretta = true;
    private static String mainException = "";

    public static int ctrDichiarazioni;
    public static int ctrCorrette;
    public static int ctrSegnalate;
    public static int ctrConfermate;
    public static int ctrNoAssistenza;
    public static int ctrScartateNoRisp;
    public static int ctrScartate;

    protected boolean fl_scrivi;
    protected Dcm dcm;
    protected FileInputStream fileIn;
    protected String rigaString;
    protected boolean isRecVarAllowed = true;
    protected boolean isBanchePosteAllowed = true;
    protected char TIPO_REC_VAR = 'C';
    protected String campoUtente = "";
    protected Filtro filtro;

    /** Record della dichiarazione in esame, per tipo ('A' in posizione 0) */
    protected int[] ctrDicTipi = new int[26];

    private String nomeFornitura = "";
    /** Record B (Diagnostici.startRec) della dichiarazione contata per ultima, e il suo esito */
    private int dichContata = -1;
    private int rcContato;

    protected MainGen() {
    }

    public abstract String getData();

    public abstract String getVersione();

    /** Campo utente del record A riportato nella testata dei diagnostici */
    public void setCampoUtente() {
        campoUtente = ((Modello) modello).AS(9);
    }

    /* ------------------------------------------------------------ stato dell'elaborazione */

    public static int getEsito() {
        // 0 when the supply was accepted whole: no supply error and no declaration rejected.
        return (fornituraCorretta && ctrScartate == 0 && ctrScartateNoRisp == 0) ? 0 : 1;
    }

    public static void setMainException(String newMainException) {
        mainException = newMainException;
    }

    protected void initializeStaticFields() {
        stato = "";
        percentuale = new Integer(0);
        fornituraCorretta = true;
        mainException = "";
        Diagnostici.startRec = 0;
        Diagnostici.numeroErroriRicevute = 0;
        dichContata = -1;
        inizializzaCtrDich();
    }

    protected void inizializzaCtrDich() {
        ctrDichiarazioni = 0;
        ctrCorrette = 0;
        ctrSegnalate = 0;
        ctrConfermate = 0;
        ctrNoAssistenza = 0;
        ctrScartateNoRisp = 0;
        ctrScartate = 0;
    }

    /**
     * Conta la dichiarazione con il suo esito. I programmi che liquidano una dichiarazione modulo
     * per modulo arrivano qui piu' volte per la stessa dichiarazione, riconosciuta dal suo record B:
     * vale l'ultimo esito, cosi' ogni dichiarazione e' contata una volta sola.
     */
    protected void aggiornaCtrDich(int rc) {
        if (dichContata == Diagnostici.startRec)
            contaEsito(rcContato, -1);
        contaEsito(rc, 1);
        dichContata = Diagnostici.startRec;
        rcContato = rc;
    }

    private void contaEsito(int rc, int n) {
        switch (rc) {
            case 0: ctrCorrette += n; break;
            case 4: ctrSegnalate += n; break;
            case 8: ctrConfermate += n; break;
            case 12: ctrNoAssistenza += n; break;
            case 14: ctrScartateNoRisp += n; break;
            case 16: ctrScartate += n; break;
            default: break;
        }
    }

    /** Aggiorna la percentuale di avanzamento; restituisce il nuovo valore da ricordare */
    protected int aggiornaPercentuale(Integer perc, int memPerc) {
        percentuale = perc;
        return perc.intValue();
    }

    /** Falso quando l'utente ha chiesto di interrompere; da riga di comando non succede mai */
    protected boolean getAnnulla() {
        return true;
    }

    protected boolean isInternetFile() {
        return true;
    }

    public int getInternetValue() {
        return isInternetFile() ? BaseTelem.VALUE_INTERNET : BaseTelem.VALUE_NO_INTERNET;
    }

    /* ------------------------------------------------------------ verifica della fornitura */

    /**
     * Legge tutta la fornitura prima dell'elaborazione e prepara il filtro. Una fornitura la cui
     * lunghezza non e' un multiplo di 1900 byte (a parte un byte in piu'), che non comincia con un
     * record A o non finisce con un record Z e' scartata: restituisce 24 e chiude i diagnostici.
     * Una dichiarazione e' fuori sequenza se un suo record variabile porta un codice fiscale
     * diverso da quello del suo record B.
     */
    protected int verificaFornitura(String fileName) throws IOException {
        nomeFornitura = fileName;
        filtro = new Filtro();
        filtro.lFile = new File(fileName).length();
        String codErr = null;
        if (filtro.lFile < 1900 || filtro.lFile % 1900 > 1) {
            codErr = "1003";
        } else {
            FileInputStream in = new FileInputStream(fileName);
            TelemInputStream telem = new TelemInputStream(in);
            byte[] record = new byte[1900];
            char tipo = ' ';
            String cfB = null;
            int maxMod = 0;
            for (int n = 0; telem.read(record) == 1900; n++) {
                String riga = new String(record);
                tipo = riga.charAt(0);
                if (n == 0 && tipo != 'A')
                    codErr = "1001";
                if (tipo == 'B') {
                    filtro.ctrRecB++;
                    cfB = riga.substring(1, 17);
                } else if (tipo != 'A' && tipo != 'Z') {
                    if (cfB != null && !riga.substring(1, 17).equals(cfB)
                        && !filtro.memNoOrd.contains(new Integer(filtro.ctrRecB)))
                        filtro.memNoOrd.addElement(new Integer(filtro.ctrRecB));
                    if (Util.isNumericoAssoluto(riga.substring(17, 25)))
                        maxMod = Math.max(maxMod, Integer.parseInt(riga.substring(17, 25)));
                }
            }
            telem.close();
            in.close();
            if (codErr == null && tipo != 'Z')
                codErr = "1002";
            filtro.maxQuadri.scriviImporto("MaxMod", maxMod);
        }
        if (codErr == null)
            return 0;
        fornituraCorretta = false;
        Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, fileName, 'L'));
        int rc = Diagnostici.DIA(0, 24, "0000000000000000", codErr, "        ", "", "");
        scriviRecordChiusuraDiagnostica();
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        return rc;
    }

    /** Falso se la dichiarazione del record B numero ctrRecB e' fuori sequenza */
    protected boolean controllaOrdDich(int ctrRecB, Vector dichNoOrd) {
        return !dichNoOrd.contains(new Integer(ctrRecB));
    }

    /* ------------------------------------------------------------ diagnostici */

    /** Record di testata: modello, versione, data del programma e campo utente del record A */
    protected void testataDiagnostici() {
        setCampoUtente();
        Modello m = (Modello) modello;
        Diagnostici.scriviDiagnostici(new StringBuffer("0")
            .append(Util.formStr(16, m.TIPO_MODELLO + m.ANNO, 'R'))
            .append(Util.formStr(8, getVersione(), 'R'))
            .append(Util.formStr(10, getData(), 'R'))
            .append(Util.formStr(70, campoUtente, 'R'))
            .toString());
    }

    /**
     * Record di interruzione prima di una nuova dichiarazione, con il codice fiscale della
     * precedente; restituisce il progressivo della prossima. Non scrive nulla prima della prima.
     */
    protected int inserisciInterruzione(String cfPrecedente, int progDich) {
        if (cfPrecedente.length() == 0)
            return progDich;
        Diagnostici.scriviDiagnostici(new StringBuffer("1")
            .append(Util.formNum(6, progDich))
            .append(Util.formStr(16, cfPrecedente, 'R'))
            .append(Util.formStr(82, "", 'R'))
            .toString());
        return progDich + 1;
    }

    /**
     * Record di chiusura di 105 caratteri: tipo '9', i sette contatori delle dichiarazioni di 6
     * caratteri, 1 carattere (0 se il file e' Internet), 6 caratteri di errori delle ricevute e 55
     * di riempimento.
     */
    protected void scriviRecordChiusuraDiagnostica() {
        Diagnostici.scriviDiagnostici(new StringBuffer("9")
            .append(Util.formStr(6, String.valueOf(ctrDichiarazioni), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrCorrette), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrSegnalate), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrConfermate), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrNoAssistenza), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrScartateNoRisp), 'L'))
            .append(Util.formStr(6, String.valueOf(ctrScartate), 'L'))
            .append(String.valueOf(isInternetFile() ? 0 : 1))
            .append(Util.formStr(6, String.valueOf(Diagnostici.numeroErroriRicevute), 'L'))
            .append(Util.formStr(55, "", 'L'))
            .toString());
    }

    /** Riscrive i diagnostici con il solo errore di fornitura indicato */
    protected int creaNuovoDgn(String codErr) {
        fornituraCorretta = false;
        Diagnostici.setFileDiagnostici(null);
        testataDiagnostici();
        Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, nomeFornitura, 'L'));
        int rc = Diagnostici.DIA(0, 24, "0000000000000000", codErr, "        ", "", "");
        scriviRecordChiusuraDiagnostica();
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
        return rc;
    }

    /* ------------------------------------------------------------ record A, variabili e Z */

    /** Controlli del record A; poi il record A, gia' in memoria, e' scritto nel dcm */
    protected int elaboraRecordA() throws IOException {
        int rc = ((Modello) modello).controllaFissaA();
        rc = Util.aggRc(rc, modello.liquidaTRecA());
        if (fl_scrivi) {
            dcm.scriviMemoRec();
            dcm.setMemoRec(new Vector());
        }
        return rc;
    }

    /** Il record variabile si carica se il suo modulo (colonne 17-24) e' numerico */
    protected int accettaRecord(int rc) throws IOException {
        boolean fl_carica = Util.isNumericoAssoluto(rigaString.substring(17, 25));
        if (!fl_carica)
            rc = Diagnostici.DIA(rc, 16, ((Modello) modello).BS(2), "1011", "XX" + rigaString.charAt(0),
                                 rigaString.substring(17, 25), "");
        return caricaRecord(rc, fl_carica);
    }

    protected int caricaRecord(int rc, boolean fl_carica) throws IOException {
        if (fl_carica)
            rc = Util.aggRc(rc, caricaDichiarazione());
        return rc;
    }

    /** Carica i campi del record nella dichiarazione e lo tiene per il dcm */
    public int caricaDichiarazione() throws IOException {
        int rc = ((Modello) modello).riempiDichiarazione(rigaString, 89, segnalaCampiIgnoti(rigaString.charAt(0)));
        if (fl_scrivi)
            dcm.riempiMemoRec(rigaString.getBytes());
        return rc;
    }

    /** Vero se i campi del tipo di record che i controlli del modello non elencano sono segnalati */
    protected boolean segnalaCampiIgnoti(char tipo) {
        return true;
    }

    /** Liquida la dichiarazione caricata e la conta con il suo esito */
    protected int liquidaDichiarazione(int rc) throws NoSuchMethodException, InvocationTargetException,
        IllegalAccessException, ClassNotFoundException, InstantiationException, IOException {
        rc = Util.aggRc(rc, liquidaModello());
        aggiornaCtrDich(rc);
        return rc;
    }

    /** Esegue i controlli del modello sulla dichiarazione */
    protected int liquidaModello() throws NoSuchMethodException, InvocationTargetException,
        IllegalAccessException, ClassNotFoundException, InstantiationException, IOException {
        return ((Modello) modello).liquida();
    }

    /**
     * Il record Z letto, con i contatori dal campo 3 in poi sostituiti da quelli indicati (le
     * dichiarazioni scritte nel dcm e i loro record).
     */
    protected byte[] modRecZ(int[] contatori) throws IOException {
        RecordParser recZ = new RecordParser(rigaString);
        recZ.load(((Modello) modello).nomeTracciato('Z'));
        for (int i = 0; i < contatori.length; i++)
            recZ.impostaValore(Util.formNum(recZ.prendiValore(3 + i).length(), contatori[i]), 3 + i);
        StringBuffer record = new StringBuffer();
        java.util.Enumeration campi = recZ.elements();
        while (campi.hasMoreElements())
            record.append((String) campi.nextElement());
        return record.toString().getBytes();
    }

    /** Controlli del record Z letto; poi il record Z ricostruito, gia' in memoria, e' scritto nel dcm */
    protected int elaboraRecordZ(int[] contatori) throws IOException {
        Modello m = (Modello) modello;
        m.setRecordZ(new RecordParser(rigaString));
        m.riempiRecordZ();
        int rc = m.controllaFissaZ();
        rc = Util.aggRc(rc, modello.liquidaTRecZ(contatori));
        if (fl_scrivi) {
            dcm.scriviMemoRec();
            dcm.setMemoRec(new Vector());
        }
        return rc;
    }

    /** Il tipo di record variabile e' uno di quelli del modello */
    protected boolean isRecordVariabile(char tipo) {
        return tipo == TIPO_REC_VAR;
    }

    /**
     * Contatori del record Z dai record contati per tipo ('A' in posizione 0): record B e record
     * variabili. Servono sia per controllare il record Z letto sia per ricostruire quello del dcm.
     */
    protected int[] contatoriRecordZ(int[] ctrTipi) {
        return new int[] { ctrTipi['B' - 'A'], ctrTipi[TIPO_REC_VAR - 'A'] };
    }

    /* ------------------------------------------------------------ elaborazione */

    /**
     * Elabora la fornitura args[0]: diagnostici in args[1] (estensione dgn) e, se c'e' args[2],
     * le dichiarazioni accettate in args[2] (estensione dcm).
     */
    protected void elaboraFile(String[] args) throws MainException {
        try {
            int i, rc = 0, contatoreRecord = 0, ctrRecB = 0, memPerc = 0, progDich = 2;
            // Records by type ('A' = 0): all those read, and those written to the dcm.
            int[] ctrTipi = new int[26];
            int[] ctrScritti = new int[26];
            byte[] rigaByte = new byte[1900];
            String memCF = "";
            boolean fl_liq = false;
            boolean fl_ord = true;

            fl_scrivi = args.length == 3;
            initializeStaticFields();
            stato = "Esecuzione...";
            System.out.println(stato);
            Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1], "dgn"));
            stato = "Verifica fornitura in corso...";
            System.out.println(stato);
            rc = Util.aggRc(rc, verificaFornitura(args[0]));
            if (rc == 24) {
                percentuale = new Integer(100);
                return;
            }
            long lFile = filtro.getLFile();
            Vector dichNoOrd = filtro.getMemNoOrd();
            filtro = null;
            if (fl_scrivi) {
                stato = "Apertura archivio dichiarazioni da inviare...";
                dcm = new Dcm();
                dcm.setNomeDcm(Util.cambiaEstensione(args[2], "dcm"));
                dcm.setFileDcm(new FileOutputStream(dcm.getNomeDcm()));
            }
            if (isRecVarAllowed)
                ((Modello) modello).riempiControlli();
            else
                ((Modello) modello).riempiControlli(BaseTelem.CTRL_AZ + BaseTelem.CTRL_B);

            String nomeIn = args[0];
            fileIn = new FileInputStream(nomeIn);
            TelemInputStream in = new TelemInputStream(fileIn);
            i = in.read(rigaByte);
            rigaString = new String(rigaByte);
            contatoreRecord++;
            percentuale = new Integer((int) (contatoreRecord * 100 / (lFile / 1900)));
            if (fl_scrivi)
                dcm.riempiMemoRec(rigaByte);
            ((Modello) modello).setRecordA(new RecordParser(rigaString));
            ((Modello) modello).riempiRecordA();
            if (isBanchePosteAllowed)
                modello.setBanchePoste(((Modello) modello).AI(4) == 7 || ((Modello) modello).AI(4) == 8);
            modello.setTipoFornitore(((Modello) modello).AI(4));

            testataDiagnostici();
            Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, args[0], 'L'));
            if (fl_scrivi && lFile % 1900 == 1)
                rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1059", "        ", "", "");
            rc = Util.aggRc(rc, elaboraRecordA());

            stato = "Elaborazione in corso...";
            System.out.println(stato);
            while (i == 1900 && rc < 24 && getAnnulla()) {
                char tipo = rigaString.charAt(0);
                if (tipo >= 'A' && tipo <= 'Z')
                    ctrTipi[tipo - 'A']++;
                if (tipo == 'B') {
                    ctrRecB++;
                    ctrDichiarazioni++;
                    // The previous declaration ends here; without variable records it already ended
                    // with its own B record.
                    if (fl_liq && fl_ord && isRecVarAllowed)
                        rc = elaboraDichiarazione(rc, ctrScritti);
                    ctrDicTipi = new int[26];
                    if (!fl_ord)
                        ctrScartate++;
                    Diagnostici.startRec = contatoreRecord;
                    if (isRecVarAllowed)
                        fl_ord = controllaOrdDich(ctrRecB, dichNoOrd);
                    if (!fl_ord) {
                        progDich = inserisciInterruzione(memCF, progDich);
                        memCF = rigaString.substring(1, 17);
                        rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1079", "", "", "");
                    } else {
                        rc = 0;
                        if (fl_scrivi)
                            dcm.riempiMemoRec(rigaByte);
                        Modello m = (Modello) modello;
                        m.setRecordB(new RecordParser(rigaString));
                        m.riempiRecordB();
                        m.setFlagConferma(m.BS(8).equals("1"));
                        fl_liq = true;
                        memPerc = aggiornaPercentuale(new Integer((int) (contatoreRecord * 100 / (lFile / 1900))), memPerc);
                        if (m.BS(2).trim().length() == 0 || m.BS(2).trim().equals("00000000000"))
                            m.getRecordB().impostaValore("PROG REC N " + contatoreRecord, 2);
                        progDich = inserisciInterruzione(memCF, progDich);
                        memCF = m.BS(2);
                        rc = Util.aggRc(rc, m.controllaFissaB());
                        ctrDicTipi['B' - 'A'] = 1;
                        if (!isRecVarAllowed)
                            rc = elaboraDichiarazione(rc, ctrScritti);
                    }
                } else if (tipo == 'Z') {
                    if (fl_liq && fl_ord && isRecVarAllowed)
                        rc = elaboraDichiarazione(rc, ctrScritti);
                    if (!fl_ord)
                        ctrScartate++;
                    rigaByte = modRecZ(contatoriRecordZ(ctrScritti));
                    if (fl_scrivi) {
                        dcm.setMemoRec(new Vector());
                        dcm.riempiMemoRec(rigaByte);
                    }
                    elaboraRecordZ(contatoriRecordZ(ctrTipi));
                } else if (tipo != 'A' && fl_ord) {
                    if (!isRecVarAllowed) {
                        // The model has no variable records: the record is a rejected document of its own.
                        progDich = inserisciInterruzione(memCF, progDich);
                        memCF = rigaString.substring(1, 17);
                        Diagnostici.startRec = contatoreRecord;
                        rc = Diagnostici.DIA(rc, 16, rigaString.substring(1, 17).trim(), "1005", "        ",
                                             Util.formStr(16, String.valueOf(tipo), 'R'), "");
                        ctrScartate++;
                        ctrDichiarazioni++;
                    } else if (!fl_liq) {
                        // Records before any B record: the same tax code counts as one rejected document.
                        boolean variabile = isRecordVariabile(tipo);
                        Diagnostici.startRec = contatoreRecord;
                        rc = Diagnostici.DIA(rc, variabile ? 20 : 16, variabile ? rigaString.substring(1, 17) : rigaString.substring(1, 17).trim(),
                                             variabile ? "1006" : "1005", "        ",
                                             variabile ? "" : Util.formStr(16, String.valueOf(tipo), 'R'), "");
                        if (!rigaString.substring(1, 17).equals(memCF)) {
                            ctrDichiarazioni++;
                            ctrScartate++;
                        }
                        memCF = rigaString.substring(1, 17);
                    } else if (!isRecordVariabile(tipo)) {
                        rc = Diagnostici.DIA(rc, 16, ((Modello) modello).BS(2), "1005", "        ",
                                             Util.formStr(16, String.valueOf(tipo), 'R'), "");
                    } else {
                        ctrDicTipi[tipo - 'A']++;
                        rc = Util.aggRc(rc, accettaRecord(rc));
                    }
                }
                rigaByte = new byte[1900];
                i = in.read(rigaByte);
                rigaString = new String(rigaByte);
                contatoreRecord++;
            }
            scriviRecordChiusuraDiagnostica();
            fileIn.close();
            in.close();
            fileIn = null;
            Diagnostici.getFileDiagnostici().close();
            Diagnostici.setFileDiagnostici(null);
            if (fl_scrivi) {
                dcm.getFileDcm().close();
                dcm.setFileDcm(null);
                File x = new File(dcm.getNomeDcm());
                // More than two records means that some declaration was written.
                if (rc < 24 && x.length() > 3800) {
                    dcm.setCodiceErrore("");
                    dcm.verificaDcm();
                    if (dcm.getCodiceErrore().equals(""))
                        new HashCodeManagerAltri2(dcm.getNomeDcm(), getInternetValue(), BaseTelem.currentSystem);
                    else
                        rc = creaNuovoDgn("1008");
                } else {
                    x.delete();
                }
                dcm = null;
            }
            if (autentica) {
                if (getEsito() == 0) {
                    RandomAccessFile rndFile = new RandomAccessFile(nomeIn, "rw");
                    try {
                        rndFile.seek(1697L);
                        rndFile.write((Util.versionWithoutPoint(getVersione()) + Util.dateWithoutSlash(getData())).getBytes());
                    } finally {
                        rndFile.close();
                    }
                    new HashCodeManagerAltri2(nomeIn, getInternetValue(), BaseTelem.currentSystem);
                } else {
                    new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
                }
            }
            percentuale = new Integer(100);
            stato = "Elaborazione conclusa";
            System.out.println("\n" + stato);
            modello = null;
        } catch (Throwable t) {
            try {
                if (fileIn != null) {
                    fileIn.close();
                    fileIn = null;
                }
                if (fl_scrivi && dcm != null && dcm.getFileDcm() != null) {
                    dcm.getFileDcm().close();
                    dcm.setFileDcm(null);
                    new File(dcm.getNomeDcm()).delete();
                }
                if (Diagnostici.getFileDiagnostici() != null) {
                    Diagnostici.getFileDiagnostici().close();
                    Diagnostici.setFileDiagnostici(null);
                }
            } catch (IOException e) {
            }
            CharArrayWriter cw = new CharArrayWriter();
            t.printStackTrace(new PrintWriter(cw));
            MainException me = new MainException(cw.toString());
            setMainException(me.toString());
            System.out.println(me.toString());
            throw me;
        }
    }

    /**
     * Liquida la dichiarazione in esame; se l'esito e' inferiore a 14 i suoi record vanno nel dcm.
     * Poi si riparte con una dichiarazione vuota.
     */
    private int elaboraDichiarazione(int rc, int[] ctrScritti) throws NoSuchMethodException,
        InvocationTargetException, IllegalAccessException, ClassNotFoundException, InstantiationException, IOException {
        rc = liquidaDichiarazione(rc);
        if (rc < 14 && fl_scrivi) {
            dcm.scriviMemoRec();
            for (int i = 0; i < ctrScritti.length; i++)
                ctrScritti[i] += ctrDicTipi[i];
        }
        if (fl_scrivi)
            dcm.setMemoRec(new Vector());
        ((Modello) modello).setDichiarazione(new Dichiarazione());
        Diagnostici.startRec = 0;
        ((Modello) modello).setVarGlob(new Globali());
        return rc;
    }
}
