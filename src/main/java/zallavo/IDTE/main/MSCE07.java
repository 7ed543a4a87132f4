/*
 * Command-line launcher bound to a ModelloSCE07. The constructor disables isRecVarAllowed and
 * multiDisk, then main creates an instance and passes the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modSCE.ModelloSCE07;

public class MSCE07 extends MainGen{

	private static final String descrizione="Dichiarazione Modello Scelte/2007  ";
	private static final String data      ="14/06/2007";
	public  static final String versione ="1.0.0";
	
	public MSCE07(){
		super();
		modello=new ModelloSCE07();
		isRecVarAllowed=false;
		multiDisk=new Boolean(false);
	}

	public static String descrizione(){
	    // Builds the label from the three constants, formatted by Util.formStr at widths 35, 8 and
	    // 10.
	    return Util.formStr(35,descrizione,'R')+Util.formStr(8,versione,'R')+Util.formStr(10,data,'R');
	}
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MSCE07 m = new MSCE07();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
	public void setCampoUtente(){
		// Passes 13 to AS, where the IVA launchers pass 9.
		campoUtente=((Modello)modello).AS(13);
	}

}
