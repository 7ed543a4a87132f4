package zallavo.IDTE.data;

/**
 * Composite of a "Lista..." element, whose children repeat.
 */
public class ListDataElement extends CompositeDataElement {

	public ListDataElement(String id) {
		super(id);
	}
}
