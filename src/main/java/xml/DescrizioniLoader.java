package xml;

import java.io.InputStream;

/**
 * Descriptions resource of a supply type: the file <tipo>descrizioni.xml in this package.
 */
public class DescrizioniLoader {

	public InputStream load(String nameTipo) {
		return DescrizioniLoader.class.getResourceAsStream(nameTipo + "descrizioni.xml");
	}
}
