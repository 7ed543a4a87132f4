package zallavo.IDTE.resources;

import zallavo.IDTE.generale2007.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

// Classe utilizzata per il parsing veloce di record con posizioni fisse o
// per creare la base di partenza del tracciato di output

public class RecordParser extends ResourceLoader implements Cloneable,
                                                            Serializable
    {

    private String recordToParse;
    private int pos = 0;

    // Costruttore a partire da dati gia' suddivisi, usato anche da clone()
    
    public RecordParser(Vector resourceData) {
        super(resourceData);
    }

    /**
     * Costruisce un oggetto di tipo RecordParser per il record specificato;
     * il record verrà suddiviso in base alle lunghezze caricate dal metodo load().
     */
    
    public RecordParser(String recordToParse) {
        // Starts with an empty Vector; load() fills it by slicing recordToParse into consecutive
        // fields.
        super(new Vector());
        this.recordToParse = recordToParse;
    }

    // Crea una copia dell'oggetto RecordParser.
    
    @Override
	public Object clone() {
        Object newRecParser;

        // Before load(), the copy is rebuilt from the raw record with an empty Vector. After
        // load(), the Vector is copied, so impostaValore on the copy leaves this object unchanged.
        if (recordToParse != null) {
            newRecParser = new RecordParser(recordToParse);
        } else {
            newRecParser = new RecordParser((Vector)((Vector)resourceData).clone());
        }

        return newRecParser;
    }

    /**
     * Crea l'elemento di resourceData a partire dalla stringa data; in questo
     * caso, la stringa fornita rappresenta la lunghezza in caratteri dell'elemento
     * successivo da estrarre dalla stringa della classe base; dopo la creazione,
     * la classe base provvede ad aggiungere l'elemento a resourceData.
     */
    
    @Override
	protected Object createValue(String value) {
        // Each resource line gives the length of the next field. Lengths 3 and 5 on "ABCDEFGH"
        // give "ABC" and "DEFGH", leaving pos at 8. A record that is too short throws
        // StringIndexOutOfBoundsException.
        int length=0;

        if (Util.isNumericoAssoluto(value)) {
            length = Integer.parseInt(value);
        } else {
            throw new RuntimeException("Impossibile creare l'elemento a posizione " + pos +
                ": lunghezza non numerica");
        }

        // estrae l'elemento dal record e avanza la posizione di estrazione
        String retString = recordToParse.substring(pos, pos + length);
        pos += length;

        return retString;
    }

    // Modifica il dato esistente nella posizione specificata
    
    public void impostaValore(String valore, int posizione) {
    	( (Vector) resourceData).setElementAt(valore, posizione - 1);
    }

    // Carica il contenuto del file indicato, resettando la stringa con i dati da elaborare
    @Override
	public synchronized void load(String fileName)
                    throws FileNotFoundException, IOException {
        super.load(fileName);
        // From here on only the split fields remain, and clone() takes the Vector-copy branch.
        recordToParse = null;
    }

    // Legge il dato memorizzato alla posizione specificata
    
    public String prendiValore(int posizione) {
    	// Positions are 1-based: prendiValore(1) reads element 0.
    	return (String)getValueAt(posizione - 1);
    }
}
