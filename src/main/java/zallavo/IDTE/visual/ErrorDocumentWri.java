/*
 * Formats one error entry: a severity marker chosen from the return code, the field path as nested
 * tags, the description Descrizioni holds for the path's last segment, the wrapped error text, and
 * the declared and corrected values when they are not empty.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.generale2007.Util;

import java.util.StringTokenizer;

public class ErrorDocumentWri implements WRIElement {

	private Descrizioni _descVisual;
	private int ACCAPO = 80;
	private String _campo = "";
	private String _descrizione = "";
	private int _rc;
	private String _valoreCalcolato = "";
	private String _valoreDichiarato = "";
	
	public ErrorDocumentWri(Descrizioni descVisual){
		_descVisual = descVisual;	
	}
	
	public StringBuffer createElementWri() {
		// Code 14 gives "(***C)", 8 gives "(**)" and 4 gives "(*)"; any other code, including 0
		// when setRC was never called, gives "(***)".
		String descErrore = "(***)";
		if (_rc == 14)
			descErrore = "(***C)"; 
		else  {
			if (_rc == 8) 
				descErrore = "(**)";
			else {
				if (_rc == 4)
					descErrore = "(*)";
			}
		}
		
		StringBuffer retString = new StringBuffer();

		// A path "A.B.C" yields "<A><B><C>" and looks up the description of "C".
		StringTokenizer st = new StringTokenizer(_campo, ".");
		String percorsoTag = "";
		String descrizioneCampo = "";
		while (st.hasMoreTokens()) {
			descrizioneCampo = st.nextToken();
			percorsoTag += "<" + descrizioneCampo + ">";
		}
		retString.append(descErrore +"\n");
		retString.append(percorsoTag +"\n");
		// Throws IllegalArgumentException if the Descrizioni were never loaded; a name with no
		// description prints an empty line.
		retString.append(_descVisual.getDescrizione(descrizioneCampo) +"\n");
		retString.append(Util.accapo(ACCAPO, _descrizione)+"\n");

		if (_valoreDichiarato.length() != 0)
			retString.append(" Valore dichiarato:"+_valoreDichiarato+"\n");

		if (_valoreCalcolato.length() != 0)
			retString.append(" Valore corretto:"+_valoreCalcolato+"\n");

		retString.append("\n\n");
		
		return retString;
		
	}
	
	
	
	public String getCampo() {
		return _campo;
	}
	
	public String getDescrizione() {
		return _descrizione;
	}
	
	public int getRC() {
		return _rc;
	}

	public String getValoreCalcolato() {
		return _valoreCalcolato;
	}
	public String getValoreDichiarato() {
		return _valoreDichiarato;
	}
	public void setCampo(String campo) {
		_campo = campo;
	}

	public void setDescrizione(String descrizione) {
		_descrizione = descrizione;
	}
	
	public void setRC(String  rc) {
		// A non-numeric string makes parseInt throw NumberFormatException.
		_rc = Integer.parseInt(rc);
	}
	
	public void setValoreCalcolato(String calcolato) {
		_valoreCalcolato = calcolato;
	}
	
	public void setValoreDichiarato(String dichiarato) {
		_valoreDichiarato = dichiarato;
	}


}
