package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
* Questa classe costituisce il punto di connessione tra la struttura del documento e le classi
* dinamiche; contiene la struttura del documento e fornisce metodi per l'accesso ai dati.
*/
public class ContenutoDocumento {
/** Contenitore dei record b */
public RecordParser recB;
/** Contenitore della dichiarazione */
public Dichiarazione dich;

/**
* Costruttore.
* @param recB struttura dei record b
* @param dich struttura della dichiarazione
*/
public ContenutoDocumento(RecordParser recB, Dichiarazione dich){
	this.recB = recB;
	this.dich = dich;
}

/**
* Verifica se un quadro esiste
*/
public boolean esisteQuadro(String quadro) {
	return dich.esisteQuadro(quadro);
}

/**
* Verifica se un campo esiste.
* @param codiceCampo Codice del campo ( 16 caratteri in caso di modello normale, altrimenti codice del record b)
* @return true se il campo esiste, false altrimenti
*/
public boolean esisteCampo(String codiceCampo) {
	// Codes of exactly 16 characters belong to the declaration. Any other code is judged by its
	// value, where blanks or all zeros such as "000" count as absent.
	if(codiceCampo.length() == 16) {
		return dich.esisteCampo(codiceCampo);
	}
	return !isNonValorizzato(prendiValoreCampo(codiceCampo));
}

/**
* Accede al valore di un campo.
* @param codice Codice del campo
* @return Valore del campo
*/
public String prendiValoreCampo(String codice){
	// Codes that are not 16 characters long and start with 'B' address record b by the number
	// after the letter, so "B12" reads index 12. Any other prefix reads as "".
	if(codice.length() == 16)
		return dich.prendiValoreCampo(codice);
	else if(codice.length() == 0) // per i moduli non valorizzati e conteggiati
		return "";
	else if (codice.charAt(0)=='B')
		return recB.prendiValore(restituisciIndiceDaCodiceCampo(codice)).trim();
	else
		return "";
	}


/**
* Verifica se il valore "valore" è da considerarsi o meno non valorizzato
* @param valore Campo da verificare
* @return true se non è valorizzato ( composto da soli '0' oppure da spazi ), false altrimenti
*/
private static boolean isNonValorizzato(String valore){
	String s=valore.trim();
	if (s.equals(""))
		return true;
	else {
		int len=s.length();
		for(int i=0;i<len;i++){
			if (s.charAt(i)!='0')
				return false;
		}
		return true;
	}
}

/**
* Inserisce un campo nella dichiarazione.
* @param codice Codice del campo
* @param valore Valore del campo
*/
public void inserisciCampo(String codice, double valore){
	// When currentSystem is non-zero, only codes starting with X, Y or Z are written. All others
	// are dropped without notice.
	if ((BaseTelem.currentSystem!=0))
		if (codice.charAt(0)!='X'&&codice.charAt(0)!='Y'&&codice.charAt(0)!='Z')
			return;
	// The value is rounded before storing: 2.5 becomes 3 and -2.5 becomes -2.
	valore=Math.round(valore);
	dich.scriviValoreCampo(codice, valore);
}

public void inserisciCampo(String codice, String valore){
	if ((BaseTelem.currentSystem!=0))
		if (codice.charAt(0)!='X'&&codice.charAt(0)!='Y'&&codice.charAt(0)!='Z')
			return;
	// A code that is neither 16 characters long nor starts with 'B' is ignored.
	if(codice.length() == 16)
		dich.scriviValoreCampo(codice, valore);
	else if (codice.charAt(0)=='B') {
		recB.impostaValore(valore, restituisciIndiceDaCodiceCampo(codice));
		}
}

private int restituisciIndiceDaCodiceCampo(String codice_campo){
  int indice=-1;
  try {
    // A suffix that does not parse, such as in "Bx1", yields -1.
    indice=Integer.parseInt(codice_campo.substring(1,codice_campo.length()));
  } catch (Exception e){}

  // Restituisce l'indice
  return indice;
}

}
