package zallavo.IDTE.data;

/**
 * Alphanumeric leaf: an element that holds only text.
 */
public class CampoAN extends DataElement {

	public CampoAN(String id, String valore) {
		super(id);
		setValore(valore);
	}
}
