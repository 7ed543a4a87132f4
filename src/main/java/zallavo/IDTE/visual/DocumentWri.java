/*
 * Renders a document header: a separator line and a line with the value from setCodiceFiscale,
 * "null" if it was never set.
 */
package zallavo.IDTE.visual;

public class DocumentWri implements WRIElement {

private String _codFisc;

	public void setCodiceFiscale(String codFisc){
		_codFisc = codFisc;	
	}
	
	public StringBuffer createElementWri() {
		StringBuffer retString = new StringBuffer();
		
		retString.append("====================================================================\n");
		retString.append("              Dichiarazione relativa a: " + _codFisc +"\n");
		
		return retString;
	}
}
