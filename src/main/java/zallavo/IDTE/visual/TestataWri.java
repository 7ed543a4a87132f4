/*
 * Renders the report heading from the archive name, supply type, version and date set through
 * setNome, setTipo, setVersione and setData.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.generale2007.Util;

public class TestataWri implements WRIElement {

private String _nomeArchivio;
private String _tipoFornitura;
private String _versione;
private String _data;
	public String getData() {
		return _data;
	}
	public void setData(String data) {
		_data = data;
	}
	public String getNome() {
		return _nomeArchivio;
	}
	/**
	 * VisualStrategy calls these setters by reflection as "set" plus the field id, so ids Nome,
	 * Tipo, Versione and Data fill this header.
	 */
	public void setNome(String archivio) {
		_nomeArchivio = archivio;
	}
	public String getTipo() {
		return _tipoFornitura;
	}
	public void setTipo(String fornitura) {
		_tipoFornitura = fornitura;
	}
	public String getVersione() {
		return _versione;
	}
	public void setVersione(String versione) {
		_versione = versione;
	}
	
	public StringBuffer createElementWri() {
		StringBuffer retString = new StringBuffer();
		// The text after "Data:" is a fixed literal; the value from setData appears only on the
		// version line below.
		retString.append(Util.formStr(69, "Data:", 'L')+" 23/01/2006\n");
		retString.append("Mod. "+_tipoFornitura+" - Procedura di Controllo delle Dichiarazioni\n");
		retString.append("Versione "+_versione+" del "+_data+"\n");
		retString.append("\n");
		retString.append("\n");		
		retString.append("\n");
		retString.append("Elenco completo dei diagnostici relativi alla procedura di controllo\n");
		retString.append("dell'archivio:\n");
		retString.append("<<"+_nomeArchivio+">>\n\n");
		
		return retString;
	}
}
