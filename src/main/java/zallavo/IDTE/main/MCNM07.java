/*
 * Sets up the model for a run through MainGen's own elaboraFile, which this class does not
 * override. The constructor installs a ModelloCNM07, sets the shared multiDisk flag and sets
 * TIPO_REC_VAR to 'C'. The other members return fixed description, version and date strings and
 * set campoUtente from the model.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;

public class MCNM07 extends zallavo.IDTE.generale2007.MainGen {
/*==============================================================================
										Costanti globali
 =============================================================================*/
private static final String descrizione = "Consolidato Naz. Mondiale 2007  "; //Funzionale alla stampa la descrizione del programma
private static final String data = "16/07/2007";  //Data ultimo rilascio
public static final String versione = "1.0.1";    //Versione rilascio
/*==============================================================================
						Metodi costruttori
 =============================================================================*/
public MCNM07() {
	//Definisco i riferimenti dell'oggetto Modello
	super.modello = new zallavo.IDTE.modCNM.ModelloCNM07();
	zallavo.IDTE.generale2007.MainGen.multiDisk = new Boolean(true);
	// Replaces the base class's variable-record type character with 'C' for this model.
	super.TIPO_REC_VAR = 'C';
}
/*==============================================================================
				Descrizione iniziale del programma
 =============================================================================*/
public static String descrizione(){
  // Pads the description, version and date to widths of 35, 8 and 10.
  String result = 
    zallavo.IDTE.generale2007.Util.formStr(35,descrizione,'R')+
    zallavo.IDTE.generale2007.Util.formStr(8,versione,   'R')+
    zallavo.IDTE.generale2007.Util.formStr(10,data,       'R');
  return result;
}
/*==============================================================================
									Metodi get
 =============================================================================*/
public String getData() {
  return data; //Costante definita a livello generale della agenzia
}
public String getVersione() {
  return versione; //Costante definita a livello generale della agenzia
}
/*==============================================================================
									Metodi main
 =============================================================================*/
public static void main (String[] argomenti) throws MainException {
	// The whole run happens inside elaboraFile; a MainException from it reaches the caller of
	// main.
	MCNM07 self = new MCNM07();
	self.elaboraFile(argomenti);
}
/*============================================================================
						Restituisce versione - data 
============================================================================*/ 
public static String restituisciVerData() {
// Joins version and date with their separators removed.
String verData = zallavo.IDTE.generale2007.Util.versionWithoutPoint(versione) + zallavo.IDTE.generale2007.Util.dateWithoutSlash(data);
return verData;
}

public void setCampoUtente() {
  // Takes the value from AS(9) of the model that the constructor installed.
  super.campoUtente = ((zallavo.IDTE.generale2007.Modello)super.modello).AS(9);
}
}
