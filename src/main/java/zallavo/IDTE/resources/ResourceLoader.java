package zallavo.IDTE.resources;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.CheckedBufferedReader;
import zallavo.IDTE.generale2007.Util;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Classe utilizzata per accedere ai file di configurazione e controllo del programma.
public abstract class ResourceLoader implements Serializable {

    protected Object resourceData;
    protected boolean isKeyRequired;
    protected int numControlliRes = 0; // numero di campi separati da '*' nella prima riga del file
    public static final String RES_EXT = ".res";

    /**
     * Costruisce un ResourceLoader utilizzando l'oggetto specificato come contenitore
     * dei dati della risorsa; se l'oggetto immesso è una Hashtable, i dati verranno
     * successivamente inseriti con l'ausilio di una chiave, altrimenti (Vector) i dati
     * saranno inseriti secondo l'ordine dato.
     */
    protected ResourceLoader(Object resourceData) {

        // The container type fixes keyed or positional access for the object's lifetime. Any other
        // type is rejected, and null fails with NullPointerException when the message is built.
        if (resourceData instanceof Hashtable) {
            isKeyRequired = true;
        } else if (resourceData instanceof Vector) {
            isKeyRequired = false;
        } else {
            throw new IllegalArgumentException("Errore nel costruttore della classe '" + getClass().getName() +
                "': il tipo '" + resourceData.getClass().getName() + "' non \u00e8 un argomento valido");
        }

        this.resourceData = resourceData;
    }

    /**
     * Metodo astratto, deve essere ridefinito nella classe
     * specializzata per l'applicazione. Deve restituire l'oggetto corrispondente
     * alla stringa data, oppure sollevare un'eccezione se il parsing è fallito.
     * Il valore creato viene inserito automaticamente dalla classe base, nella
     * forma richiesta a seconda del tipo di oggetto contenitore, e non necessita
     * di ulteriore elaborazione.
     */
    abstract protected Object createValue(String value);

    /** Restituisce l'elenco delle risorse presenti */
    public Enumeration elements() {
    	
        return (isKeyRequired) ? ((Hashtable) resourceData).elements() : ((Vector) resourceData).elements();
    }

    /** Restituisce il contenuto della risorsa alla chiave specificata */
    protected Object getValue(String key) {

        // Keyed lookup always returns null on a Vector resource.
        return (isKeyRequired) ? ((Hashtable) resourceData).get(key) : null;
    }

    /** Restituisce il contenuto della risorsa alla posizione specificata */
    protected Object getValueAt(int dataIndex) {

        return (isKeyRequired) ? null : ((Vector) resourceData).elementAt(dataIndex);
    }

    /** Restituisce l'elenco delle chiavi presenti, se disponibili */
    public Enumeration keys() {

        // Null for positional resources, which have no keys.
        return (isKeyRequired) ? ((Hashtable) resourceData).keys() : null;
    }

    // Carica il contenuto del file indicato, letto come risorsa del classpath
    public synchronized void load(String fileName) throws IOException, RuntimeException {
        CheckedBufferedReader ckReader;
        String line;
        long resCode = 0;
        boolean firstLine = false;
        
        // Reset on every load, so it reflects only the last file read.
        numControlliRes = 0;
        Class resourceClass = null;
        final String resourceClassName = 
        		"zallavo.IDTE.resources.ResourceLoader";
        try {
            // The class is resolved once and cached statically. A fileName without a leading '/'
            // is resolved relative to this class's package.
            resourceClass = (cachedClass != null) ? cachedClass : Class.forName(resourceClassName);
        } catch (ClassNotFoundException cnfe) {
        	throw new NoClassDefFoundError(cnfe.getMessage());
        }
        cachedClass = resourceClass;
        
        ckReader = new CheckedBufferedReader(resourceClass.getResourceAsStream(fileName));
        try {
            // In context 0 the first line must be a comment holding the check code. It is consumed
            // here, so it is never loaded as data.
            if (BaseTelem.currentContext == 0) {
                resCode = readResourceCheckCode(ckReader);
            }

            // Legge ogni riga del file e la elabora
            while ( (line = ckReader.readLine()) != null)
            {
				if (!ckReader.isCommentLine(line)) {
            		// Counted only on the first non-comment line: the '*' delimiters found by
            		// Util.contaCaratteri, plus one.
            		if ( !firstLine ) { // prendo da qui il numero di controlli possibili
            			numControlliRes    = Util.contaCaratteri(line,
								       		  				  '*',
                                       		  				  line.indexOf("="))+1  ;
            			firstLine = true ;
            		}
                	loadData(line);
				}
            }

            // The check value covers every line read and is compared only after the whole file is
            // read.
            if ( (BaseTelem.currentContext == 0) &&
                (resCode != ckReader.getCheckValue())) {
            	throw new RuntimeException("caratteri di controllo errati");
            }
        } catch (RuntimeException re) {
            // Every RuntimeException, including parse errors from createValue, is rethrown as a
            // plain RuntimeException carrying only the message and the file name. IOException
            // passes through unchanged.
            throw new RuntimeException("Errore nella struttura del file " + fileName + ":\n" +
                re.getMessage());
        } finally {
            ckReader.close();
        }
    }
    
    static private Class cachedClass = null;

    /**
     * Scinde la linea specificata in due parti: la chiave, se gli elementi sono
     * organizzati in una Hashtable, oppure l'indice, se sono in un Vector, e il
     * valore. Avendo determinato la seconda parte, il metodo
     * scompone ulteriormente la stringa dell'elemento effettuando il parsing con
     * l'ausilio del metodo createValue().
     */
    protected void loadData(String line) {
    	
            // cerca il separatore
            int pos = line.indexOf('=');

            // An '=' after position 0 makes a keyed entry; a line with no '=', or one starting
            // with '=', is positional. A mismatch with the container type throws
            // ClassCastException. A duplicate key replaces the earlier value.
            if (pos > 0) {
            	
                ((Hashtable) resourceData).put(line.substring(0, pos).trim(), createValue(line.substring(pos + 1).trim()));
            } else {
            	
                ((Vector) resourceData).addElement(createValue(line.trim()));
            }
    }

    private long readResourceCheckCode(CheckedBufferedReader cbReader)
            throws IOException {
        String line = cbReader.readLine();

        if (cbReader.isCommentLine(line)) {
            // The check code is the trimmed text after the first character; non-numeric text
            // throws NumberFormatException.
            return Long.parseLong(line.substring(1).trim());
        } else {
            throw new RuntimeException("caratteri di controllo assenti");
        }
    }
}
