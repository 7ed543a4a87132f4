package zallavo.IDTE.archivio;

import zallavo.IDTE.data.CompositeDataElement;
import zallavo.IDTE.data.DataElement;

import java.util.Vector;

/**
 * Walks a tree of elements depth-first in document order and calls back the subclass:
 * initXmlFile once, initCompositeElement before the children of a composite and
 * closeCompositeElement after them, createCampoElement for each leaf.
 */
public abstract class ArchivioStrategy {

	public abstract void initXmlFile();

	public abstract void initCompositeElement(String id, String descrizione, String valore, boolean hasChildNodes);

	public abstract void closeCompositeElement(String id, String descrizione, String valore, boolean hasChildNodes);

	public abstract void createCampoElement(String id, String descrizione, String valore);

	public void percorri(DataElement radice) {
		initXmlFile();
		visita(radice);
	}

	// The elements read from the XML have no description, so descrizione is always null.
	private void visita(DataElement elemento) {
		if (elemento instanceof CompositeDataElement) {
			Vector elementi = ((CompositeDataElement) elemento).getElementi();
			boolean hasChildNodes = !elementi.isEmpty();

			initCompositeElement(elemento.getId(), null, elemento.getValore(), hasChildNodes);
			for (int i = 0; i < elementi.size(); i++) {
				visita((DataElement) elementi.elementAt(i));
			}
			closeCompositeElement(elemento.getId(), null, elemento.getValore(), hasChildNodes);
		}
		else {
			createCampoElement(elemento.getId(), null, elemento.getValore());
		}
	}
}
