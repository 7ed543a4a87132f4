package zallavo.IDTE.visual;

/**
 * A block of the report.
 */
public interface WRIElement {

	public StringBuffer createElementWri();
}
