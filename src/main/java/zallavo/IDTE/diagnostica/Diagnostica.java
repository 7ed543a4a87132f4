package zallavo.IDTE.diagnostica;

import zallavo.IDTE.data.CompositeDataElement;

/**
 * Root of the tree read from a diagnostics document.
 */
public class Diagnostica extends CompositeDataElement {

	public Diagnostica() {
		super("Diagnostica");
	}
}
