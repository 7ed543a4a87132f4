/*
 * Command-line launcher bound to a ModelloIVC07. The constructor turns multiDisk, isRecVarAllowed
 * and isBanchePosteAllowed off before main calls the inherited elaboraFile with the arguments.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modIVC.ModelloIVC07;

public class MIVC07 extends MainGen{

	private static final String descrizione="Comunicazione annuale dati IVA  ";
	private static final String data      ="01/02/2007";
	public  static final String versione ="1.0.0";
	
	public MIVC07(){
		super();
		modello=new ModelloIVC07();
		multiDisk = new Boolean(false);
		isRecVarAllowed = false;
		isBanchePosteAllowed = false;
	}
	public static String descrizione(){
	    return Util.formStr(35,descrizione,'R')+Util.formStr(8,versione,'R')+Util.formStr(10,data,'R');
	}
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MIVC07 m = new MIVC07();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		// Joins the Util-transformed versione and data with no separator between them.
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
	public void setCampoUtente(){
		// The cast throws ClassCastException if modello holds anything other than a Modello at run
		// time.
		campoUtente=((Modello)modello).AS(9);
	}

}
