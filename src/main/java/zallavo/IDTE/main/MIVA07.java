/*
 * Launches processing of one declaration model from the command line. The constructor binds the
 * inherited modello to a ModelloIVA07, turns multiDisk off and sets TIPO_REC_VAR to 'D', then main
 * hands the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modIVA.ModelloIVA07;

public class MIVA07 extends MainGen{

	private static final String descrizione="Dichiarazione Modello IVA/2007     ";
	private static final String data      ="16/07/2007";
	public  static final String versione  ="1.0.3";
	
	public MIVA07(){
		super();
		modello =new ModelloIVA07();
		multiDisk=new Boolean(false);
		TIPO_REC_VAR='D';
	}

	public static String descrizione(){
	    // Concatenates the three constants after Util.formStr, with widths 35, 8 and 10.
	    return Util.formStr(35,descrizione,'R')+Util.formStr(8,versione,'R')+Util.formStr(10,data,'R');
	}
	public String getData(){ return data;}
	public String getVersione(){ return versione;}

	public static void main(String args[]) throws MainException {
		MIVA07 m = new MIVA07();
		m.elaboraFile(args);
	}

	public static String restituisciVerData(){
		return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
	}
	
	public void setCampoUtente(){
		campoUtente=((Modello)modello).AS(9);
	}
}
