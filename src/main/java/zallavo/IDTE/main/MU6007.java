/*
 * Runs the MainUnico processing for a ModelloU6007 from the command line. The constructor sets
 * multiDisk to true, and main forwards the arguments to elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainUnico;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICOSC.ModelloU6007;

public class MU6007 extends MainUnico{

	private static final String descrizione="Dichiarazione Mod. Unico SC/2007   ";
	private static final String data      ="11/09/2007";
	public  static final String versione ="1.0.5";
	
	public MU6007(){
		super();
		modello=new ModelloU6007();
		multiDisk=new Boolean(true);
	}

	public static String descrizione(){
	    // Appends the shared MainUnico.descrizioneSettore() text after the constants formatted at
	    // widths 35, 8 and 10.
	    return Util.formStr(35,descrizione,'R')+
	    	Util.formStr(8,versione,'R')+
	    	Util.formStr(10,data,'R')+
	    	MainUnico.descrizioneSettore();
	}
	
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MU6007 m = new MU6007();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		// Transforms the version and data strings with Util, then concatenates them.
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
}
