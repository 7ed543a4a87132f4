/*
 * Renders the closing summary box from five counts that arrive as strings through its setters: the
 * total processed, then those rejected, confirmed, flagged and without remarks.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.generale2007.Util;

public class RiepilogoWri implements WRIElement {

private String _totali;
private String _corretti;
private String _confermati;
private String _scartati;
private String _segnalati;

	public String getDocumentiConfermati() {
		return _confermati;
	}

	public void setDocumentiConfermati(String confermati) {
		_confermati = confermati;
	}

	public String getDocumentiCorretti() {
		return _corretti;
	}

	public void setDocumentiCorretti(String corretti) {
		_corretti = corretti;
	}

	public String getDocumentiScartati() {
		return _scartati;
	}

	public void setDocumentiScartati(String scartati) {
		_scartati = scartati;
	}

	public String getDocumentiSegnalati() {
		return _segnalati;
	}

	public void setDocumentiSegnalati(String segnalati) {
		_segnalati = segnalati;
	}

	public String getDocumentiControllati() {
		return _totali;
	}

	/**
	 * The total is set through setDocumentiControllati, so a field with id DocumentiControllati
	 * fills it when VisualStrategy sets fields by reflection.
	 */
	public void setDocumentiControllati(String totali) {
		_totali = totali;
	}

	public StringBuffer createElementWri() {
		StringBuffer retString = new StringBuffer();
		
		retString.append("******************************************************************************\n");
		retString.append("*                                  RIEPILOGO                                 *\n");
		retString.append("*                                                                            *\n");
		// Each value goes through Util.formStr with 38 and 'R' before the closing '*'; the four
		// sub-counts are printed as a breakdown of the total, but nothing here checks that they
		// add up to it.
		retString.append("* Totale dichiarazioni elaborate :     " + Util.formStr(38, _totali, 'R') +"*\n");
		retString.append("* di cui:                                                                    *\n");
		retString.append("*   scartate per errori bloccanti:     " + Util.formStr(38, _scartati, 'R') +"*\n");
		retString.append("*   con errori confermati        :     " + Util.formStr(38, _confermati, 'R') +"*\n");
		retString.append("*   con segnalazione di anomalia :     " + Util.formStr(38, _segnalati, 'R') +"*\n");
		// The count without remarks comes from setDocumentiCorretti; the rows follow a different
		// order than the fields.
		retString.append("*   senza segnalazioni           :     " + Util.formStr(38, _corretti, 'R') +"*\n");
		retString.append("*                                                                            *\n");
		retString.append("******************************************************************************\n");
		
		return retString;
	}
}
