/*
 * Builds a tree of data elements from SAX events with a stack: each start tag pushes a container,
 * element text replaces the top entry with a text field, and each end tag pops the top entry and
 * adds it to the entry below. The entry popped with nothing beneath it becomes the result.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.data.CampoAN;
import zallavo.IDTE.data.CompositeDataElement;
import zallavo.IDTE.data.DataElement;
import zallavo.IDTE.data.ListDataElement;
import zallavo.IDTE.data.MapDataElement;
import zallavo.IDTE.diagnostica.Diagnostica;

import java.util.EmptyStackException;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DiagnosticaHandler extends DefaultHandler {

private Stack _oStack = new Stack();
private String _tag = "";
private Diagnostica _diagnostica;

	/**
	 * Null until the end tag of the outermost element has been handled.
	 */
	public Diagnostica getDiagnostica() {
		return _diagnostica;
	}

	public void characters(char[] ch, int start, int length)
		throws SAXException {

		char[] out = new char[length];
		System.arraycopy(ch, start, out, 0, length);
		String testo = new String(out);
		String valore = testo.trim();
		
		// Whitespace-only text is dropped unless the top is already a field, so spaces inside a
		// field's text are kept until the trim at its end tag.
		if (valore.length() <= 0 && !(_oStack.peek() instanceof CampoAN)) {
			return;
		}
		
		DataElement element = new CampoAN(_tag, ""); 

		String prima = ((DataElement) _oStack.peek()).getValore();
		element.setValore((prima == null? "" : prima) + testo);

		// The container pushed by startElement is swapped for the field, which is named after the
		// last started tag.
		_oStack.pop();
		_oStack.push(element);

	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {
			
		DataElement element = (DataElement) _oStack.pop();
		if (element instanceof CampoAN && element.getValore() != null) {
			element.setValore(element.getValore().trim());
		}

		try {
			((CompositeDataElement) _oStack.peek()).add(element);
		}
		catch (EmptyStackException e) {
			_diagnostica = (Diagnostica) element;
		}
		catch (ClassCastException e) {
			System.out.println("Il tag di un CampoDataElement non è stato chiuso correttamente");
		}

	}

	public void startElement(String uri, String localName, String qName,
		Attributes attributes)
		throws SAXException {
		_tag = localName;

		Object diagnostica = null;
		
		if (localName.startsWith("Diagnostica")){
			diagnostica = new Diagnostica();
		}
		else if (localName.startsWith("Lista")) {
			diagnostica = new ListDataElement(_tag);
		}
		else {
			diagnostica = new MapDataElement(_tag);
		}

		_oStack.push(diagnostica);

	}

}
