package zallavo.IDTE.data;

import java.util.Vector;

/**
 * Element with child elements, kept in the order they are added, that is document order.
 */
public abstract class CompositeDataElement extends DataElement {

	private Vector _elementi = new Vector();

	protected CompositeDataElement(String id) {
		super(id);
	}

	public void add(DataElement elemento) {
		_elementi.addElement(elemento);
	}

	public Vector getElementi() {
		return _elementi;
	}
}
