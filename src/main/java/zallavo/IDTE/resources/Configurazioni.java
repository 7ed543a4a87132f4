package zallavo.IDTE.resources;

import zallavo.IDTE.generale2007.Util;

import java.util.Vector;

/**
 * Specializzazione della classe ResourceLoader che mappa il file di configurazione dell'applicazione.
 */
public class Configurazioni extends ResourceLoader {
   
    public final static char DELIMITER = '*';

    public final static int FORMATO_AN = 1;
    public final static int FORMATO_CF = 2;
    public final static int FORMATO_PI = 3;
    public final static int FORMATO_PR = 4;
    public final static int FORMATO_DA = 5;
    public final static int FORMATO_PC = 6;
    public final static int FORMATO_QU = 7;
    public final static int FORMATO_FA = 8;
    public final static int FORMATO_FN = 9;
    public final static int FORMATO_NP = 10;
    public final static int FORMATO_NU = 100;
    public final static int FORMATO_DT = 200;
    public final static int FORMATO_CB = 300;
   
    public final static int INT_NOT_FOUND = -1;
	public static final String STRING_NOT_FOUND = new String();

    
    public Configurazioni(Object resourceData) {
        super(resourceData);
    }

    // Fornisce il numero di configurazioni in memoria
    public int configCount(){
    	// A keyed (Hashtable) resource has no ordered count, so -1 is returned.
    	return isKeyRequired ? -1 : ((Vector)resourceData).size() ;
    }

    /**
     Metodo invocato per creare dinamicamente l'oggetto usato dalla classe base. La stringa contiene
     gli elementi che definiscono un record di dichiarazione, separati dal carattere "*"; questo metodo
     effettua il parsing della stringa e restituisce una nuova istanza di ConfigCampo, o solleva
     un'eccezione se il parsing fallisce
     */
    @Override
    protected Object createValue(String value) {
        String[] valTkns = new String[3];
        int i, j, currIndex;
        // effettua il parsing della stringa
		for (i = j = currIndex = 0; i < 3 && j >= 0; i++) {
                j = value.indexOf(DELIMITER, currIndex);
                valTkns[i] = (j == -1) ? value.substring(currIndex) :
                                         value.substring(currIndex, j);
                currIndex = j + 1;
        }
        // Fewer than two '*' ends the loop with i below 3, so the line is rejected.
        if (i < 3) {
        	throw new RuntimeException(
                                "Impossibile costruire l'oggetto\t" +
                                "ConfigCampo: parametri insufficienti");
        }
		// A non-numeric token becomes -1 and is rejected below. Digits too large for an int make
		// parseInt throw NumberFormatException.
		int lunghezza=
                (Util.isNumericoAssoluto(valTkns[0])) ?
                    Integer.parseInt(valTkns[0]) : -1;
		int formato=
                (Util.isNumericoAssoluto(valTkns[1])) ?
                    Integer.parseInt(valTkns[1]) : -1;

		if(formato < 0 || lunghezza < 0)
        {
			throw new RuntimeException("Impossibile costruire l'oggetto ConfigCampo: parametri non numerici");
		}
		
		return new ConfigCampo(lunghezza,formato,valTkns[2]);
	}
    
    /**
    Fornisce la configurazione del campo alla posizione specificata;
    restituisce null se la risorsa corrente non permette l'indicizzazione numerica
    */
	public ConfigCampo getConfigAt(int index) {
    	
		// Null for a keyed resource. An index outside the Vector throws
		// ArrayIndexOutOfBoundsException.
		return (ConfigCampo)getValueAt(index);
	}
}
