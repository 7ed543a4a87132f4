package zallavo.IDTE.resources;

import zallavo.IDTE.generale2007.Util;

/**
 * Specializzazione della classe ResourceLoader che mappa il file di controlli dell'applicazione.
 */
public class Controlli extends ResourceLoader {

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
    public final static int FORMATO_DN = 11;
    public final static int FORMATO_CN = 12;
    public final static int FORMATO_NU = 100; 
    public final static int FORMATO_NN = 199;
    public final static int FORMATO_DT = 200;
    public final static int FORMATO_D4 = 204;
    public final static int FORMATO_D6 = 206;
    public final static int FORMATO_CB = 300;

    public final static boolean BOOLEAN_NOT_FOUND = false;
	public final static int INT_NOT_FOUND = -1;
	public final static int QUADRO_POS    = 0;
	public final static int RIGA_POS      = 2;
	public final static int COLONNA_POS   = 5;
	/**
	 * A distinct instance, so comparing by reference tells "not found" apart from an empty vincoli
	 * value.
	 */
	public final static String STRING_NOT_FOUND = new String();
    /**
     * Row placeholder used to look up a check defined for every row of a quadro/column.
     */
    public static final String GENERIC_ROW = "XXX" ;

	public Controlli(Object resourceData) {
        super(resourceData);
	}
	
    /**
     * Metodo invocato dalla classe base durante il caricamento; restituisce un oggetto
     * di tipo ControlliCampo contenente i dati recuperati dal file di controlli
     */
    @Override
	protected Object createValue(String value) {
        String[] valTkns = new String[4];
        int i, j, currIndex;
        // effettua il parsing della stringa
		for (i = j = currIndex = 0; i < 4 && j >= 0; i++) {
            j = value.indexOf(DELIMITER, currIndex);
            valTkns[i] = (j == -1) ? value.substring(currIndex) : value.substring(currIndex, j);
            currIndex = j + 1;
        }

        // Only formato, vincoli and RC are required; the monomodulo token is optional.
        if (i < 3) {
        	throw new RuntimeException("Impossibile costruire l'oggetto\tControlliCampo: parametri insufficienti");
        }

		int formato= Util.isNumericoAssoluto(valTkns[0]) ? Integer.parseInt(valTkns[0]) : -1;
		// Numeric gives its value and empty gives 0. Non-empty and non-numeric gives -1, which is
		// rejected below.
		int rcVincoli = ( Util.isNumericoAssoluto(valTkns[2])?
					      Integer.parseInt(valTkns[2]):
						  ( (valTkns[2].length() > 0)? -1 : 0 ) ) ;
		// True only for a trimmed, case-sensitive "Y"; a missing fourth token means false.
		boolean monomudulo = (valTkns[3] == null ) ? false : valTkns[3].trim().equals("Y") ;
		if(formato < 0 || rcVincoli < 0)
        {
			throw new RuntimeException("Impossibile costruire l'oggetto ControlliCampo: parametri non numerici");
		}
		return new ControlliCampo(formato,valTkns[1],rcVincoli,monomudulo);
	}

	/** Restituisce l'insieme delle informazioni (formato, vincoli, codice RC, monomodulo) relative al campo specificato */
	public ControlliCampo getCampo(String codCampo) {

		// The exact key wins. Keys are read as quadro in chars 0-1, row in 2-4 and column from 5:
		// "RA012003" falls back to "RAXXX003". Keys shorter than 5 chars throw
		// StringIndexOutOfBoundsException.
		if(getValue(codCampo) != null)
        {
			return (ControlliCampo)getValue(codCampo);
		}
		// cerca il controllo definito per la riga generica
		String key2 = codCampo.substring(QUADRO_POS, RIGA_POS)+
					  GENERIC_ROW +
				      codCampo.substring(COLONNA_POS,codCampo.length());
		return (ControlliCampo)getValue(key2);
	}

    /**
     * Restituisce l'informazione relativa alla tipologia del controllo
     * identificato dal parametro su elenco di quadro/riga/colonna
     */
    public int getFormato(String key) {
        Object retObj = getValue(key);
        if (retObj != null) {
            return ((ControlliCampo)retObj).formato;
        }

		// Only getFormato skips the generic fallback, and only for a row that is non-blank, not
		// "XXX" and not numeric. A blank row still falls back.
		String riga = key.substring(RIGA_POS, RIGA_POS+3); 
        if (riga.trim().length() !=0 &&
        	!riga.equals(GENERIC_ROW) &&  
        	!Util.isNumericoAssoluto(riga)) 
        {
        	// riga espressa come stringa non numerica: nessun controllo generico applicabile
            return INT_NOT_FOUND;
        }
		String key2 = key.substring(QUADRO_POS,RIGA_POS)+
					  GENERIC_ROW +
				      key.substring(COLONNA_POS,key.length());
        retObj = getValue(key2);

        // -1 when neither the exact nor the generic key is defined.
        return (retObj != null) ? ((ControlliCampo)retObj).formato : INT_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa alla tipologia del controllo
     * identificato dalla posizione specificata
     */
    public int getFormatoAt(int dataIndex) {
    	// On a keyed resource getValueAt returns null, so all the -At getters give their not-found
    	// defaults there.
    	return getValueAt(dataIndex) != null ? ((ControlliCampo)getValueAt(dataIndex)).formato : INT_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa alla monomodularità del campo
     * identificato dal parametro su elenco di quadro/riga/colonna
     */
    public boolean getMonomodulo (String key) {
        Object retObj = getValue(key);
        if (retObj != null) {
            return ((ControlliCampo)retObj).monomodulo;
        }
		// Unlike getFormato, this always falls back to the generic row, whatever the row text.
		String key2 = key.substring(QUADRO_POS,RIGA_POS)+
					  GENERIC_ROW +
				      key.substring(COLONNA_POS,key.length());
        retObj = getValue (key2);
        return (retObj != null) ? ((ControlliCampo)retObj).monomodulo : BOOLEAN_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa alla monomodularità del campo
     * identificato dalla posizione specificata
     */
    public boolean getMonomoduloAt (int dataIndex) {
    	return getValueAt(dataIndex) != null ? ((ControlliCampo)getValueAt(dataIndex)).monomodulo : BOOLEAN_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa al rc emesso alla violazione dei
     * controlli effettuati sul campo identificato dal parametro su elenco
     * di quadro/riga/colonna (in caso di errore del controllo)
     */
    public int getRcVincoli(String key) {
        Object retObj = getValue(key);
        if (retObj != null) {
            return ((ControlliCampo)retObj).rcVincoli;
        }
		// Same fallback as getMonomodulo; -1 means no check was found. An RC of 0 comes from an
		// empty vincoli token.
		String key2 = key.substring(QUADRO_POS,RIGA_POS)+
					  GENERIC_ROW +
				      key.substring(COLONNA_POS,key.length());
        retObj = getValue(key2);
        return (retObj != null) ? ((ControlliCampo)retObj).rcVincoli : INT_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa al rc emesso alla violazione dei
     * controlli effettuati sul campo identificato dalla posizione specificata
     * (in caso di errore del controllo)
     */
    public int getRcVincoliAt(int dataIndex) {
    	return getValueAt(dataIndex) != null ? ((ControlliCampo)getValueAt(dataIndex)).rcVincoli : INT_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa ai vincoli (logici) espressa dal
     * campo identificato dal parametro su elenco di quadro/riga/colonna
     */
    public String getVincoli(String key) {
        Object retObj = getValue(key);
        if (retObj != null) {
            return ((ControlliCampo)retObj).vincoli;
        }
		// Falls back to the generic row; returns STRING_NOT_FOUND by reference when both lookups
		// fail.
		String key2 = key.substring(QUADRO_POS,RIGA_POS)+
					  GENERIC_ROW +
				      key.substring(COLONNA_POS,key.length());
         retObj = getValue(key2);
        return (retObj != null) ? ((ControlliCampo)retObj).vincoli : STRING_NOT_FOUND;
    }

    /**
     * Restituisce l'informazione relativa ai vincoli (logici) espressa dal
     * campo identificato dalla posizione specificata
     */
    public String getVincoliAt(int dataIndex) {
    	return getValueAt(dataIndex) != null ? ((ControlliCampo)getValueAt(dataIndex)).vincoli : STRING_NOT_FOUND;
    }
}
