package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.ResourceLoader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Gestione della tabella e delle liste dei comuni italiani, della relativa
 * tabella di conversione tra codici catastali e comuni, e della tabella
 * delle aliquote comunali.
 * Nella tabella provinceRange sono contenute tutte le informazioni
 * relative alle province e ai comuni. Quest'ultime sono elencate nel file
 * province_range_07.res, i cui valori sono del tipo:
 * <posizione_inizio_comune>,<posizione_fine_comune>*<codice_regione>
 * Questa struttura permette di ottenere la lista delle province italiane,
 * quella dei comuni di una certa provincia e alcuni
 * codici catastali leggendo un file di risorse piu' piccolo.<br><br>
 * Nel caso della tabella comuni, codCatastali e aliquote, queste
 * vengono inizializzate attraverso il file comuni_ccat_aliq_07.res il cui
 * formato e\' del tipo:
 * <nome_comune>*<codice_catastale>*<aliquota>* ....
 * La tabella delle aliquote comunali e' stata unita a quella di conversione
 * dei comuni per facilitare la gestione dei comuni.
 * Infine alcuni metodi statici per la gestione delle liste, della
 * tabella di conversione, della lista delle province e delle
 * aliquote sono forniti. I metodi
 * load() e unload() sono utilizzati per caricare in memoria le tabelle
 * (soprattutto i comuni e i codici catastali) e scaricarle. */

public class ComuniProvincia {
    public static final String fileResProvince = "province_range_07.res";
    public static final String fileResComCCatAliq = "comuni_ccat_aliq_07.res";

    /**
     * Parallel arrays: index i in each refers to the same row of comuni_ccat_aliq_07.res, and
     * province ranges index into them.
     */
    private static String[] comuni = null;
    private static String[] codCatastali = null;
    private static double[]  aliquote = null;
    /**
     * Row indexes whose rate ended with "?" in the file.
     */
    public static int[] aliqIncerte = null;
    public static int[] comuniSoppressi = null;
    private static double[]  aliquotaAcconto = null;
    private static int[]  esenzione = null;
    private static int[] casiParticolari = null;
    private static Hashtable provinceRange = null;
    private static Hashtable ricercaCodCat = null;

    /**
     * Taken only by load; lookups and unload do not synchronize on it.
     */
    public static final Object lock = new Object();

    /** Costante che indica il campo "comune" nella tabella */
    public static final int COMUNE = 0;
    /** Costante che indica il campo "codice catastale" nella tabella */
    public static final int COD_CAT = 1;
    /** Costante che indica il campo "aliquote" nella tabella */
    public static final int ALIQ = 2;
    /** Costante che indica il campo "Comuni Soppressi" nella tabella */
    public static final int COMUNE_SOPPRESSO = 3;
    /** Costante che indica il campo "aliquote Acconto" nella tabella */
    public static final int ALIQ_ACCONTO = 4;
    /** Costante che indica il campo "Esenzione" nella tabella */
    public static final int ESENZIONE = 5;
    /** Costante che indica il campo "casi particolari" nella tabella */
    public static final int CASI_PART = 6;
    /** Costante che indica il numero di colonne della tabella */
    public static final int NUMERO_COLONNE_COM_PROV = 7;

    /** Classe innestata il cui scopo e' la memorizzazione delle informazioni
    * contenute nel file province_range_07.res. Le informazioni contenute sono:
    * - Primo comune
    * - Ultimo comune
    * - Codice della regione */
    final static class ProvComIn {
        /**
         * Inclusive bounds into the comuni arrays.
         */
        int primo = 0;
        int ultimo = 0;
        int codRegione = 0;

        /** Costruttore di ProvComIn
        * @param primo primo comune della provincia
        * @param ultimo ultimo comune della provincia
        * @param codRegione codice della regione. */
        public ProvComIn(int primo, int ultimo, int codRegione) {
            this.primo = primo;
            this.ultimo = ultimo;
            this.codRegione = codRegione;
        }
    }

    /** Classe adatta al caricamento di una tabella Hashtable contenente
    * oggetti ProvComIn. Questa classe e' usata per la
    * costruzione della tabella provinceRange */
    static class ProvLoad extends ResourceLoader {
        /** Costruttore di ProvLoad
        * @param resourceData oggeto che contiene la struttura dati da
        * caricare. */
        public ProvLoad(Object resourceData) {
            super(resourceData);
        }

        /* Cattura tre elementi stringa, li converte in valori interi e li inserisce
        * nell'oggetto della classe ProvComIn, restituendo questo oggetto */
        protected Object createValue(String value) {
            // Example: "12,45*3" gives primo 12, ultimo 45 and codRegione 3. A value missing ","
            // or "*", or with "*" before ",", throws.
            int sepPos, sepPos2;
            String da, a, codReg;
            sepPos = value.indexOf(",");
            sepPos2 = value.indexOf("*");
            da = value.substring(0,sepPos);
            a = value.substring(sepPos+1, sepPos2);
            codReg = value.substring(sepPos2+1);

            return new ProvComIn(Integer.parseInt(da),
                                    Integer.parseInt(a),
                                    Integer.parseInt(codReg));
        }
    }

    /** Classe adatta al caricamento delle tabella di conversione comuni e
    * cod catastali dal file di dati comuni_ccat_aliq_07.res. Essa fornisce
    * il metodo di interpretazione dei dati */
    static class ComCatAli extends ResourceLoader {
        /** Costruttore di ComCatAli
        * @param resourceData oggeto che contiene la struttura dati da
        * caricare. */
        public ComCatAli(Object resourceData) {
            super(resourceData);
        }

        /** Libera la memoria associata alla struttura dati caricata,
        * puntandola a null. */
        public void resetData() {
            // Drops the loader's reference to the row Vector once load has copied the rows into
            // the arrays.
            super.resourceData = null;
        }

        /* I dati sono interpretati e convertiti in un array di stringhe,
        * una per ogni colonna della tabella */
        protected Object createValue(String value) {
            int i,j,currIndex;
            String[] valTkns = new String[NUMERO_COLONNE_COM_PROV];

            // Splits on "*" up to seven fields, and fields beyond the seventh are ignored.
            // "A*B*0.5*0*0.4*0*0" ends with i at 7. A line with only six fields stops with i at 6
            // and is rejected below.
            for (i=0, j=0, currIndex=0; i < NUMERO_COLONNE_COM_PROV && j >= 0; i++) {
                j = value.indexOf("*", currIndex);
                valTkns[i] = (j == -1) ? value.substring(currIndex) :
                        value.substring(currIndex, j);
                currIndex = j+1;
            }
            if (i < NUMERO_COLONNE_COM_PROV)
                throw new RuntimeException("Impossibile costruire la tabella " +
                "Comuni/Cod.Catastali/Aliquote: parametri insufficienti");
            return new String[] {valTkns[COMUNE],
                        valTkns[COD_CAT],
                        valTkns[ALIQ],
                        valTkns[COMUNE_SOPPRESSO],
                        valTkns[ALIQ_ACCONTO],
                        valTkns[ESENZIONE],
                        valTkns[CASI_PART]};
        }

    }

    /** Carica soltanto i codici catastali dal file comuni_ccat_aliq_07.res */
    static class CodCatL extends ResourceLoader {
        private String sep = "*";
        private Integer dummyInt = new Integer(0);
        public CodCatL() {
            super(new Vector());
        }

        /**
         * Only the second "*" field is kept, and it is put directly into the static ricercaCodCat.
         * That table must exist before loading, which loadRicercaCodCat ensures. A line with fewer
         * than two "*" throws StringIndexOutOfBoundsException.
         */
        protected void loadData(String line) {
            int init = line.indexOf(sep);
            int end = line.indexOf(sep, init + 1);
            String codCat = line.substring(init + 1, end);
            ricercaCodCat.put(codCat, dummyInt);
        }

        protected Object createValue(String value) {
            return null;
        }

    }

    /**
     * Ritorna <code>true</code> se <code>codCat</code> e' un codice catastale presente nella tabella
     */
    public static final boolean esisteCodCat(String codCat) {
        // Uses a separate, smaller table that is loaded lazily and is independent of load.
        loadRicercaCodCat();
        return ricercaCodCat.containsKey(codCat);
    }

    /**
     * Ritorna <code>true</code> se <code>comune</code> e' presente nella lista dei comuni
     */
    public static boolean esisteComune(String comune) {
        load();

        for(int i=0; i<comuni.length; i++)
            if(comune.equals(comuni[i]))
                return true;

        return false;
    }

    /** Cerca nella lista dei codici catastali un riscontro all'interno della
    * lista. Se lo trova ritorna l'aliquota corrispondente. Se il codice
    * non e' presente, l'aliquota restituita e' -1.
    * @param codiceCatastale codice catastale da cercare. */
    public static final double getAliquota(String codiceCatastale) {
        int i;
        int lenCodCat;
        load();

        lenCodCat = codCatastali.length;
        for (i = 0; i < lenCodCat; i++) {
            if (codCatastali[i].equals(codiceCatastale))
                return aliquote[i];
        }
        return -1d;
    }

    /** Cerca nella lista dei codici catastali un riscontro all'interno della
    * lista e ne restituisce vero o falso in base all'incertezza
    * dell'aliquota, memorizzando nel riferimento passato
    * l'aliquota relativa al codice catastale.
    * Se il codice non e' presente, l'aliquota memorizzata e' -1.
    * @param codiceCatastale codice catastale da cercare.
    *  @param refValue Riferimento all'array in cui memorizzare
    * l'aliquota relativa al codice catastale passato . */
    public static final boolean getAliquotaIncerta(String codiceCatastale, double[] refValue) {
        int i,j;
        boolean found = false;

        load();
        refValue[0] = -1d;
        for (i = 0; i < codCatastali.length; i++) {
            if (codCatastali[i].equals(codiceCatastale))
                {
                    refValue[0] = aliquote[i];
                    if(aliqIncerte.length==0)
                        return false;
                    else
                        for(j=0; !found && j<aliqIncerte.length; j++)
                            if(aliqIncerte[j]==i)
                                found = true;

                    return found;
                }
        }
        return false;
    }

    /** Cerca il comune specificato tra i comuni della provincia e
    * inserisce in un array di due stringhe il codice catastale e l'aliquota
    * del comune trovato. Se non trova il comune entrambi gli elementi
    * restano null.
    * @param prov Provincia a cui il comune appartiene.
    * @param com  Comune da cercare.
    * @return Array di due stringe, contenenti codice catastale e aliquota. */
    public static final String[] getCodCatastaleEAliquota(String prov, String com) {
        int i;
        String[] codici = new String[2];
        ProvComIn pci;

        load();
        pci = (ProvComIn) provinceRange.get(prov);
        // prov must be a key of provinceRange, otherwise pci is null. Unlike esisteComune, this
        // match ignores case. The rate uses a decimal comma: 0.8 becomes "0,8", and zero becomes
        // "0".
        for (i = pci.primo; i <= pci.ultimo; i++) {
            if (comuni[i].equalsIgnoreCase(com)) {
                codici[0] = codCatastali[i];
                if(aliquote[i] == 0)
                     codici[1] = "0";
                else
                    codici[1] = String.valueOf(aliquote[i]).replace('.', ',');
                break;
            }
        }
        return codici;
    }

    /** Prende in ingresso una provincia e restituisce l'elenco dei comuni
    * corrispondenti. La provincia passata e' l'equivalente dei seguenti due
    * caratteri, ad esempio per <b>TO<b>torino, <b>PN<b>pordenone, ecc.<br>
    * Un altro metodo identico permette di restituire un array di interi le
    * cui caselle contengono un intero diverso da 0 se il comune corrispondente
    * e' soppresso, 0 se non lo e'.
    * @param prov le due lettere della provincia.
    * @return Array di stringe contenenti i comuni. */
    public static final String[] getComDaProv(String prov) {
        int range;
        String[] comDaProv;
        ProvComIn pci;

        load();
        pci = (ProvComIn) provinceRange.get(prov);
        // Inclusive range: primo 10 and ultimo 14 give 5 comuni. The result is a copy.
        range = pci.ultimo - pci.primo + 1;
        comDaProv = new String[range];
        System.arraycopy(comuni,pci.primo,comDaProv,0,range);
        return comDaProv;
    }

    /** Prende in ingresso un codice catastale e restitusce i dati
    * corrispondenti sotto un oggeto di tipo {@link ComuneBean }.
    * @param codcat codice catastale del comune cercato.
    * @return Il comune bean contenente i dati relativi.<br>
    * Se il codice catastale passato non e' presente nella tabella,
    * i campi aliquote e aliquotaAcconto del bean valgono -1. */
    public static ComuneBean getComuniBeanDaCodCat(String codcat) {
        int i = 0, index = -1;
        int len;
        ComuneBean bean;

        load();
        bean = new ComuneBean();
        len = codCatastali.length;
        for (i=0; i<len; i++)
        {
            if (codCatastali[i].equals(codcat))
            {
                index = i;
                break;
            }
        }
        // Only the two rates are set to -1; the other fields keep ComuneBean's initial values.
        if (index == -1)
        {
            // Utilizzo l'aliquota == -1 come segnale di comune non trovato
            bean.aliquote = -1;
            bean.aliquotaAcconto = -1;
            return bean;
        }
        bean.comuni = comuni[index];
        bean.aliquote = aliquote[index];
        bean.comuniSoppressi = comuniSoppressi[index];
        bean.aliquotaAcconto = aliquotaAcconto[index];
        bean.esenzione = esenzione[index];
        bean.casiParticolari = casiParticolari[index];
        return bean;
    }

    /** Con riferimento ad un codice catastale, restituisce il comune e la
    * provincia corrispondente in un array di stringe.<br>
    * @param codcat codice catastale del comune cercato.
    * @return Array di due stringe, contenenti comune e sigla provinciale,
    * oppure null se nessuna corrispondenza e' trovata. */
    public static String[] getComProvDaCodCat(String codcat) {
        int i, index, len;
        String[] retComProv;
        Enumeration codProvs;
        String prov;
        ProvComIn range;

        load();
        retComProv = new String[2];
        index = -1;
        len = codCatastali.length;
        for (i=0; i<len; i++) {
            if (codCatastali[i].equals(codcat)) {
                index = i;
                break;
            }
        }
        if (index == -1) return null;
        retComProv[0] = comuni[index];
        // The province is found by scanning every range for the one containing the row. Returns
        // null if the code is unknown or no range contains the row.
        codProvs = provinceRange.keys();
        while (codProvs.hasMoreElements()) {
            prov = (String)codProvs.nextElement();
            range = (ProvComIn)provinceRange.get(prov);
            if (index >= range.primo && index <= range.ultimo) {
                retComProv[1] = prov;
                return retComProv;
            }
        }
        return null;
    }

    /** Prende in ingresso una provincia e restituisce lo stato di
    * soppressione dei comuni corrispondenti in un array di interi.
    * La provincia passata e' l'equivalente dei seguenti due
    * caratteri, ad esempio per <b>TO<b>torino, <b>PN<b>pordenone, ecc.
    * @param prov le due lettere della provincia.
    * @return Array di interi rappresentanti lo stato del comune.
    * Per ogni elemento: <I>Elemento != 0</I> --> Comune soppresso
    * <I>Elemento == 0</I> --> Comune non soppresso */
    public static final int[] getComSoppDaProv(String prov) {
        int range;
        ProvComIn pci;
        int[] comSoppDaProv;

        load();
        pci = (ProvComIn) provinceRange.get(prov);
        range = pci.ultimo - pci.primo + 1;
        comSoppDaProv = new int[range];
        System.arraycopy(comuniSoppressi,pci.primo,comSoppDaProv,0,range);
        return comSoppDaProv;
    }

    /** Prende il comune come ingresso e restitusce le province corrispondenti
    * in un array di stringe.
    * @param com comuni cercato.
    * @return Array di stringe contenenti le province di pertenenza del comune,
    * mentre l'array restituisce valore nullo se nessuna corrispondenza
    * e' trovata. */
    public static String[] getProvDaCom(String com) {
        Vector vecindex;
        int i, index = -1, len;
        String[] provincie;
        Enumeration codProvs;
        String prov;
        ProvComIn range;

        load();
        vecindex = new Vector();
        len = comuni.length;
        // The same name can appear in several provinces, so every matching row is collected, and
        // its index is kept as a String and parsed back below. For each row, the last range
        // containing it in enumeration order is used. A row outside every range leaves a null
        // entry.
        for (i = 0; i < len; i++) {
            if (comuni[i].equals(com)) {
                index = i;
                vecindex.addElement(Integer.toString(index));
            }
        }
        if (index == -1)
            return null;
        provincie = new String[vecindex.size()];
        for (i = 0; i < provincie.length; i++) {
            codProvs = provinceRange.keys();
            index = Integer.parseInt((String)vecindex.elementAt(i));
            while (codProvs.hasMoreElements()) {
                prov = (String)codProvs.nextElement();
                range = (ProvComIn)provinceRange.get(prov);
                if (index >= range.primo && index <= range.ultimo)
                    provincie[i] = prov;
            }
        }
        return provincie;
    }

    /** Restituisce il codice regione corrispondente alla provincia.
    * @return Codice regione su due cifre. */
    public static final String getRegDaProv(String prov) {
        ProvComIn pci;
        load();
        pci = (ProvComIn) provinceRange.get(prov);
        return Util.formNum(2,pci.codRegione);
    }

    /** Restituisce il codice regione utilizzando un codice catastale.
    * @return Codice regione su due cifre. */
    public static final String getRegDaCodCat(String codCat) {
        String[] comProv;
        ProvComIn pci;
        load();
        // An unknown code makes getComProvDaCodCat return null, and null is returned here too.
        comProv = getComProvDaCodCat(codCat);
        if (comProv == null)
            return null;
        pci = (ProvComIn) provinceRange.get(comProv[1]);
        return Util.formNum(2, pci.codRegione);
    }

    /** Carica in memoria la tabella delle province e le liste dei comuni,
    * dei cod.catastali e delle aliquote. Usa i file di risorse
    * province_range_07.res e comuni_ccat_aliq_07.res */
    public static void load() {
        // Files are read only when provinceRange or comuni is null, which happens on the first
        // call or after unload. If the province file fails, an empty non-null table is kept and
        // never reloaded, and province lookups then find no entry.
        synchronized (lock) {
            if (provinceRange == null || comuni == null) {
                System.out.println(
                    "Caricamento delle province dal file di risorse " +
                    fileResProvince);
                provinceRange = new Hashtable();

                ProvLoad provLoader = new ProvLoad(provinceRange);
                try {
                    provLoader.load(fileResProvince);
                }
                catch (IOException ex) {
                    System.out.println("Errore nel caricamento del file di " +
                                           "risorse " + fileResProvince);
                }
                System.out.println("OK, province caricate.");
                System.out.println("Caricamento di comuni, cod.catastali " +
                "e aliquote dal file di risorse " + fileResComCCatAliq);
                Vector v = new Vector();
                Vector valiqinc = new Vector();
                ComCatAli comccaLoader = new ComCatAli(v);
                try {
                    String elemento[];
                    comccaLoader.load(fileResComCCatAliq);
                    // The arrays are sized only after the whole file is read. A
                    // NumberFormatException from the aliquota or soppresso column leaves load
                    // after comuni is already set, so later calls do not reload.
                    comuni = new String[v.size()];
                    codCatastali = new String[v.size()];
                    aliquote = new double[v.size()];
                    comuniSoppressi = new int[v.size()];
                    aliquotaAcconto = new double[v.size()];
                    esenzione = new int[v.size()];
                    casiParticolari= new int[v.size()];
                    for (int i=0; i < v.size(); i++) {
                        elemento = (String[])v.elementAt(i);
                        comuni[i] = (String)elemento[0];
                        codCatastali[i] = (String)elemento[1];
                    // controllo se l'aliquota e' soggetta a conferma
                        if(elemento[2].endsWith("?"))
                        {
                            valiqinc.addElement(new Integer(i));
                            aliquote[i] = Double.valueOf(elemento[2].substring(0,elemento[2].length()-1)).
                                                       doubleValue();
                        }
                        else
                            aliquote[i] = Double.valueOf(elemento[2]).doubleValue();
                        comuniSoppressi[i] = Integer.parseInt(elemento[3]);

                        // The last three columns are optional: an empty or unparseable value
                        // becomes 0.
                        try{
                            aliquotaAcconto[i] = Double.valueOf(elemento[4]).doubleValue();
                        }catch(NumberFormatException e){ aliquotaAcconto[i] = 0.0;}
                        try{
                            esenzione[i] = Integer.parseInt(elemento[5]);
                        }catch(NumberFormatException e){ esenzione[i] = 0;}

                        try{
                            casiParticolari[i] = Integer.parseInt(elemento[6]);
                        }catch(NumberFormatException e){ casiParticolari[i] = 0;}

                    }
                    aliqIncerte=new int[valiqinc.size()];
                    for(int i=0; i<valiqinc.size(); i++)
                        aliqIncerte[i]=((Integer)valiqinc.elementAt(i)).intValue();
                    comccaLoader.resetData();
                    System.out.println("OK, comuni, cod.catastali e " +
                    "aliquote caricati.");
                }
                catch (IOException ex) {
                    System.out.println("Errore nel caricamento del file di " +
                    "risorse " + fileResComCCatAliq);
                }
            }
        }
    }

    public static void loadRicercaCodCat() {
        // Takes the class monitor, not lock, so it is independent of load and unload. A read error leaves a
        // non-null table, possibly empty, that is never reloaded.
        synchronized (ComuniProvincia.class) {
            if (ricercaCodCat == null) {
                System.out.println("Caricamento dei codici catastali dal file di risorse " + fileResComCCatAliq);
                ricercaCodCat = new Hashtable();

                CodCatL codCatLoader = new CodCatL();
                try {
                    codCatLoader.load(fileResComCCatAliq);
                }
                catch (IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResComCCatAliq);
                }

                System.out.println("OK, codici catastali caricati.");
            }
        }
    }

    /** Metodo di default che chiama unload tramite il parametro <code>true</code>. */
    public static void unload() {
        unload(true);
    }

    /** Scarica la tabella province e le liste comuni, cod. catastali
    * e aliquote dalla memoria, invocando il Garbage Collector se
    * <code>invokeGC</code> e' <code>true</code>.
    * @param invokeGC <code>true</code> se l'utente vuole eseguire GC. */
    public static void unload(boolean invokeGC) {
        // Only the references checked by load are cleared, which is enough to make the next lookup
        // reload both files. The other arrays stay until that reload replaces them.
        provinceRange = null;
        comuni = null;
        codCatastali = null;
        aliquote = null;
        System.out.println("OK, province, comuni, cod.catastali e aliquote "
            + "scaricati" +
            ((invokeGC) ? " ed eliminati dalla memoria." : "."));
        if (invokeGC)
            System.gc();
    }

    /** Metodo di default che chiama unloadRicercaCodCat tramite il parametro <code>true</code>. */
    public static void unloadRicercaCodCat() {
        unloadRicercaCodCat(true);
    }

    /** Scarica i codici catastali.
     * @param invokeGC <code>true</code> se si vuole eseguire il GC.
     */
    public static void unloadRicercaCodCat(boolean invokeGC) {
        ricercaCodCat = null;
        System.out.println("OK, codici catastali "
            + "scaricati" +
            ((invokeGC) ? " ed eliminati dalla memoria." : "."));
        if (invokeGC)
            System.gc();
    }
}
