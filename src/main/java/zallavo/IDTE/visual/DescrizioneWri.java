package zallavo.IDTE.visual;

/**
 * Legend of the markers that ErrorDocumentWri puts before each error of a declaration.
 */
public class DescrizioneWri implements WRIElement {

	public StringBuffer createElementWri() {
		StringBuffer retString = new StringBuffer();

		retString.append("Legenda dei diagnostici:\n");
		retString.append("(*)    segnalazione di anomalia\n");
		retString.append("(**)   errore confermato\n");
		retString.append("(***C) errore di non rispondenza, la dichiarazione e' scartata\n");
		retString.append("(***)  errore bloccante, la dichiarazione e' scartata o esclusa dall'assistenza\n");
		retString.append("\n");

		return retString;
	}
}
