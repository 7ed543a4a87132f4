/*
 * Turns archive traversal callbacks into report text: initCompositeElement picks the current
 * formatter by element id, createCampoElement passes each field value to that formatter's matching
 * setter, and the output builds up in one buffer returned by getStringBuffer. Most entries are
 * rendered when their element closes; document headers are rendered as soon as their CodiceFiscale
 * field is set.
 */
package zallavo.IDTE.visual;

import zallavo.IDTE.archivio.ArchivioStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VisualStrategy extends ArchivioStrategy {
	
	private Descrizioni _descVisual = null;
	private StringBuffer _sb = new StringBuffer();
	private WRIElement _wriElement; 
	private WRIElement _wriDescrizione = null;
	
	public void closeCompositeElement(String id, String descrizione, String valore, boolean hasChildNodes) {

		if (id.equals("ProceduraControllo") || id.equals("Riepilogo") || 
			id.equals("Errore") || id.equals("ScartoFornitura")){
			_sb.append(_wriElement.createElementWri());
		}
	}

	public void createCampoElement(String id, String descrizione,
		String valore) {
		
		// MaxRC is skipped, so no formatter needs a setter for it.
		if (id.equals("MaxRC")){
			return;
		}
		// Each Tipo field loads a fresh description table, used by Errore formatters created after
		// it; load throws IllegalArgumentException if the file can't be read.
		if (id.equals("Tipo")){
			_descVisual = new Descrizioni();
			_descVisual.load(valore);
		}	
		
		String[] parameters = new String[1];
		parameters[0] = valore;
		Class[] parameterTypes = new Class[1];
		parameterTypes[0] = String.class;
			
	    try {
	    	// For example, id "RC" with value "8" calls setRC("8"); an id with no public
	    	// one-String setter on the current formatter ends in RuntimeException.
	    	Method met = _wriElement.getClass().getMethod("set" + id, parameterTypes);
	     	met.invoke(_wriElement, parameters);
	    } catch (NoSuchMethodException ex) {
	    	System.out.println("FALLITO invokeMethodFrom!" + ex.getMessage());
			throw new RuntimeException("Metodo inesistente. Errore inaspettato");
	    } catch (InvocationTargetException ex) {
	    	System.out.println("FALLITO invokeMethodFrom!" + ex.getMessage());
			throw new RuntimeException("Errore inaspettato");
	    } catch (IllegalAccessException ex) {
	    	System.out.println("FALLITO invokeMethodFrom!" + ex.getMessage());
			throw new RuntimeException("Errore inaspettato");
	    }
		if (id.equals("CodiceFiscale")) {
	    	_sb.append(_wriElement.createElementWri());
	    }

	}
	public StringBuffer getStringBuffer(){
		return _sb;	
	}
	

	public void initCompositeElement(String id, String descrizione,
		String valore, boolean hasChildNodes) {
			
		if (id.equals("Fornitura")){
			_wriElement = new TestataWri();
		}
		else if (id.equals("ScartoFornitura")){
			_wriElement = new ErrorFornituraWri();
			// The description blocks are appended once per strategy, before the first
			// ScartoFornitura or DocumentoErrato; if a DocumentoErrato comes first, DescScartoWri
			// is never appended.
			if (_wriDescrizione == null){
					_wriDescrizione = new DescrizioneWri();
					_sb.append(_wriDescrizione.createElementWri());

					_wriDescrizione = new DescScartoWri();
					_sb.append(_wriDescrizione.createElementWri());
			}
		}
		else if (id.equals("DocumentoErrato")) { 
			_wriElement = new DocumentWri();

			if (_wriDescrizione == null){
					_wriDescrizione = new DescrizioneWri();
					_sb.append(_wriDescrizione.createElementWri());
			}
		} 
		else if (id.equals("Errore")){
			_wriElement = new ErrorDocumentWri(_descVisual);
		}
		else if (id.equals("Riepilogo")){
			_wriElement = new RiepilogoWri();
		}

	}

	public void initXmlFile() {
	}
}
