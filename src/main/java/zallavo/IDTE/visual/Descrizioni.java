package zallavo.IDTE.visual;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import xml.DescrizioniLoader;

/**
 * Lookup from element local name to the trimmed text found inside it, filled once from the XML
 * resource chosen by the type name.
 */
public class Descrizioni {
	private Hashtable _resourse = null;
	
/**
 * SAX handler that stores the non-blank text of each element under the local name of the most
 * recently started element. A later element with the same name replaces the earlier value.
 */
public static class LoadHandler extends
	DefaultHandler {
	private String _tag;
	private StringBuffer _testo = new StringBuffer();
	final Descrizioni _descrizioni;

	public LoadHandler(Descrizioni descrizioni) {
		_descrizioni = descrizioni;
		_tag = "";
	}

	public void characters(char[] ch, int start, int length)
		throws SAXException {

		// The parser may hand the text of one element over in several calls: it is gathered from
		// the start of the element.
		_testo.append(ch, start, length);
		String valore = _testo.toString().trim();

		if (valore.length() <= 0) {
			return;
		}

		_descrizioni._resourse.put(_tag, valore);

	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
		Attributes attributes)
		throws SAXException {
		// The local name is filled only because load makes the factory namespace-aware.
		_tag = localName;
		_testo.setLength(0);

	}

}

	public void load(String nameTipo) {

		// Loading happens once per instance. Later calls after a successful load return at once,
		// even with a different nameTipo.
		if (_resourse != null) {
			return;
		}
		else {
			// The table exists before parsing; a failed parse clears it again so that a new load
			// call retries.
			_resourse = new Hashtable();
		}

		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		try {
			SAXParser saxParser = spf.newSAXParser();

			((org.apache.xerces.parsers.SAXParser) saxParser.getXMLReader()).setLocale(Locale.ITALIAN);

			saxParser.setProperty(
				"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
				"http://www.w3.org/2001/XMLSchema");

			XMLReader xmlReader = saxParser.getXMLReader();

			xmlReader.setContentHandler(new LoadHandler(this));

			xmlReader.parse(
				new InputSource(new DescrizioniLoader().load(nameTipo)));

		}
		catch (SAXException e) {
			System.out.println("SAXException Impossibile leggere il file "+nameTipo+"descrizioni");
			_resourse = null;
			// All three parse failures are turned into the same unchecked
			// IllegalArgumentException.
			throw new IllegalArgumentException(
				"Impossibile leggere il file "+nameTipo+"descrizioni");
		}
		catch (ParserConfigurationException e) {
			System.out.println("ParserConfigurationException Impossibile leggere il file "+nameTipo+"descrizioni");
			_resourse = null;
			throw new IllegalArgumentException(
				"Impossibile leggere il file "+nameTipo+"descrizioni");
		}
		catch (IOException e) {
			System.out.println("IOException Impossibile leggere il file "+nameTipo+"descrizioni");
			_resourse = null;
			throw new IllegalArgumentException(
				"Impossibile leggere il file "+nameTipo+"descrizioni");
		}

	}
	
	/**
	 * Throws if load was never called. Returns an empty string for names the file did not define.
	 */
	public String getDescrizione(String nameCampo) {
		if (_resourse == null) {
			throw new IllegalArgumentException("Impossibile restituire una descrizione"+
					" se le risorse non sono state caricate.");
		}
		String valore = (String) _resourse.get(nameCampo);
		if (valore == null) {
			return "";
		}
		return valore;
	}

}
