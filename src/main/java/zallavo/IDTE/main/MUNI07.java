/*
 * Command-line launcher on MainUnico bound to a ModelloUNI07. Unlike the SP, SC and SE launchers,
 * its constructor leaves multiDisk false. main builds it and hands the arguments to elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainUnico;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

public class MUNI07 extends MainUnico{

	private static final String descrizione="Dichiarazione Mod. Unico PF/2007   ";
	private static final String data	  ="11/09/2007";
	public  static final String versione = "1.2.6";
	
	public MUNI07(){
		super();
		modello=new ModelloUNI07();
		multiDisk=new Boolean(false);
	}
	
	public static String descrizione(){
	    // Formats the constants at widths 35, 8 and 10 and appends MainUnico.descrizioneSettore().
	    return Util.formStr(35,descrizione,'R')+
	    	Util.formStr(8,versione,'R')+
	    	Util.formStr(10,data,'R')+
	    	MainUnico.descrizioneSettore();
	}
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MUNI07 m = new MUNI07();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		// Concatenates the Util-transformed versione and data.
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
}
