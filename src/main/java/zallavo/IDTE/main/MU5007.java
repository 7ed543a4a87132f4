/*
 * Command-line launcher built on MainUnico and bound to a ModelloU5007, with multiDisk switched
 * on. main constructs it and forwards the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainUnico;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICOSP.ModelloU5007;

public class MU5007 extends MainUnico{

	private static final String descrizione="Dichiarazione Mod. Unico SP/2007   ";
	private static final String data      ="11/09/2007";
	public  static final String versione ="1.0.6";
	
	public MU5007(){
		super();
		modello=new ModelloU5007();
		multiDisk=new Boolean(true);
	}

	public static String descrizione(){
	    // Uses the same three formatted constants as the other launchers, followed by the text
	    // from MainUnico.descrizioneSettore().
	    return Util.formStr(35,descrizione,'R')+
		Util.formStr(8,versione,'R')+
		Util.formStr(10,data,'R')+
		MainUnico.descrizioneSettore();
	}
	
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MU5007 m = new MU5007();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		// Joins the two Util results with no separator.
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
}
