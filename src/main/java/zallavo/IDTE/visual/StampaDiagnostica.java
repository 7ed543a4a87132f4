package zallavo.IDTE.visual;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

/**
 * Prints the report of the XML diagnostics document given as the first argument.
 */
public class StampaDiagnostica {

	public static void main(String[] args) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// DiagnosticaHandler reads the local names, which only a namespace-aware parser fills in.
		spf.setNamespaceAware(true);
		DiagnosticaHandler handler = new DiagnosticaHandler();
		spf.newSAXParser().parse(new File(args[0]), handler);

		VisualStrategy visual = new VisualStrategy();
		visual.percorri(handler.getDiagnostica());
		System.out.print(visual.getStringBuffer());
	}
}
