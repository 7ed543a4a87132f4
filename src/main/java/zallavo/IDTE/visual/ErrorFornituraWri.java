/*
 * Formats one supply-level rejection: the fixed marker "(****)", the description passed through
 * Util.accapo with 80, the text set by setLinea, and two blank lines ending the entry.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.generale2007.Util;

public class ErrorFornituraWri implements WRIElement {

	private int ACCAPO = 80;
	private String _descrizione = "";
	private String _linea = "";

	
	
	public StringBuffer createElementWri() {
		String descErrore = "(****)";
		
		
		StringBuffer retString = new StringBuffer();

		retString.append(descErrore +"\n");
		retString.append(Util.accapo(ACCAPO, _descrizione)+"\n");
		retString.append("Errore nella linea: " + _linea +"\n");

		retString.append("\n\n");
		
		return retString;
		
	}
	
	
	
	public String getDescrizione() {
		return _descrizione;
	}
	

	public String getLinea() {
		return _linea;
	}

	public void setDescrizione(String descrizione) {
		_descrizione = descrizione;
	}
	
	public void setLinea(String linea) {
		_linea = linea;
	}


}
