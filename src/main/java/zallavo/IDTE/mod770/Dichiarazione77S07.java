package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.DicElement;
import zallavo.IDTE.generale2007.DicModulo;
import zallavo.IDTE.generale2007.DicQuadro;
import zallavo.IDTE.generale2007.Dichiarazione;

import java.util.Enumeration;
import java.util.Hashtable;

public class Dichiarazione77S07 extends  Dichiarazione{

	public char operazione;
	public String percipiente;
	public boolean lastModulo;
		
	public Dichiarazione77S07() {
		//per creare una dichiarazione vuota
		super();
	}
	
	public Dichiarazione77S07(Hashtable subElements) {
		super(subElements);
	}
	
	/**
	 * Keys inside a modulo are read as a three-digit row followed by the column code, e.g.
	 * "012003" gives row 12, column "003". Returns 0 when the declaration is empty, the quadro or
	 * modulo is missing, or no key has column ccc.
	 */
	public int maxRigaDaQuadroColonnaModulo(String qq,String ccc,String mmmmmmmm){
	    // Restituisce il numero di riga massimo del quadro [qq], colonna [ccc], modulo [mmmmmmmm] della dichiarazione attuale
	    
		if(subElements.isEmpty())
	    	return 0;
		
		// Rows numbered 0 or below never raise the result, so 0 also means no matching rows.
		int rigaMax=0;
		
		//cerca il quadro
		DicQuadro elemQ=(DicQuadro)getSubElement(qq);
	    if(elemQ!=null){
	    	// cerca il modulo
	    	DicModulo elemM=(DicModulo)elemQ.getSubElement(mmmmmmmm);
		    if(elemM!=null){
		        //conteggia le righe della colonna indicata
			    Enumeration keysRC=elemM.subKeys();
		        while(keysRC.hasMoreElements()){
		            String rrrccc=(String)keysRC.nextElement();
		            // A key shorter than three characters, or with a non-numeric prefix, throws
		            // here instead of being skipped.
		            int riga=Integer.parseInt(rrrccc.substring(0,3));
		            // Column match is exact string equality, so ccc must have the same padding as
		            // the keys.
		            if(riga>rigaMax && rrrccc.substring(3).equals(ccc))
		                rigaMax=riga;
		        }
		    }  
	    }
	    return rigaMax;
	}
	
	/**
	 * Like maxRigaDaQuadroColonnaModulo but over every column; key order does not matter because
	 * only the maximum is kept.
	 */
	public int maxRigaDaQuadroModulo(String qq,String mmmmmmmm){
	    // Restituisce il numero di riga massimo del quadro [qq], modulo [mmmmmmmm] della dichiarazione attuale
	    
		if(subElements.isEmpty())
	    	return 0;
		
		int rigaMax=0;
		
		//cerca il quadro
	    DicQuadro elemQ=(DicQuadro)getSubElement(qq);
	    if(elemQ!=null){
	    	// cerca il modulo
	    	DicModulo elemM=(DicModulo)elemQ.getSubElement(mmmmmmmm);
		    if(elemM!=null){
		        //conteggia le righe del modulo
			    Enumeration keysRC=elemM.subKeys();
		        while(keysRC.hasMoreElements()){
		            String rrrccc=(String)keysRC.nextElement();
		            // Same key layout as above: a malformed prefix throws rather than being
		            // ignored.
		            int riga=Integer.parseInt(rrrccc.substring(0,3));
		            if(riga>rigaMax)
		                rigaMax=riga;
		        }
		    }
	    }
	    return rigaMax;
	}

}
