package zallavo.IDTE.data;

/**
 * Element of the tree read from a diagnostics document: the tag name as id and, for a leaf, the
 * text as value. A composite keeps its value null.
 */
public abstract class DataElement {

	private String _id;
	private String _valore;

	protected DataElement(String id) {
		_id = id;
	}

	public String getId() {
		return _id;
	}

	public String getValore() {
		return _valore;
	}

	public void setValore(String valore) {
		_valore = valore;
	}
}
