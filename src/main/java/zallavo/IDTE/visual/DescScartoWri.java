package zallavo.IDTE.visual;

/**
 * Legend of the marker that ErrorFornituraWri puts before an error rejecting the whole supply.
 */
public class DescScartoWri implements WRIElement {

	public StringBuffer createElementWri() {
		StringBuffer retString = new StringBuffer();

		retString.append("(****) errore che comporta lo scarto dell'intera fornitura\n");
		retString.append("\n");

		return retString;
	}
}
