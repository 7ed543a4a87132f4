/*
 * Runs the MainUnico processing for a ModelloU6107 from the command line, with multiDisk on. main
 * creates the launcher and passes the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainUnico;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICOSE.ModelloU6107;

public class MU6107 extends MainUnico{

	private static final String descrizione="Dichiarazione Mod. Unico SE/2007   ";
	private static final String data      ="11/09/2007";
	public  static final String versione ="1.0.5";
	
	public MU6107(){
		super();
		modello=new ModelloU6107();
		multiDisk=new Boolean(true);
	}

	public static String descrizione(){
	    // The label is the formatted descrizione, versione and data, followed by the sector text
	    // from MainUnico.
	    return Util.formStr(35,descrizione,'R')+
	    	Util.formStr(8,versione,'R')+
	    	Util.formStr(10,data,'R')+
	    	MainUnico.descrizioneSettore();
	}
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MU6107 m = new MU6107();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		// Concatenates the two Util results directly.
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
}
