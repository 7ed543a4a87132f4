package zallavo.IDTE.data;

/**
 * Composite of any other element with children or with no content.
 */
public class MapDataElement extends CompositeDataElement {

	public MapDataElement(String id) {
		super(id);
	}
}
