package zallavo.IDTE.utility;

import zallavo.IDTE.generale2007.Campo;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.mod730.Modello73007;
import zallavo.IDTE.mod770.Modello77007;
import zallavo.IDTE.modCNM.ModelloCNM07;
import zallavo.IDTE.modIVA.ModelloIVA07;
import zallavo.IDTE.modIVC.ModelloIVC07;
import zallavo.IDTE.modSCE.ModelloSCE07;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;
import zallavo.IDTE.modUNICOSC.ModelloU6007;
import zallavo.IDTE.modUNICOSE.ModelloU6107;
import zallavo.IDTE.modUNICOSP.ModelloU5007;
import zallavo.IDTE.resources.RecordParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The model, taxpayer code, quadro, recipient code and input path are static.
 * getDescrizioneArgomenti and validaArgomenti set them before main runs, and every instance shares
 * them.
 */
public class StampaDic {
	
	
	private final static String ANNO="07";
	private static int recordLength = 1900;
	private static String percorsoNomeFile = new String();
	private Dichiarazione dichiarazione = new Dichiarazione();
	private RecordParser recordBmain;
	private Vector listaRecordCFORDF = new Vector();
	private static String modello = new String(); //tipo dichiarazione letto dal record A
	private static String codFisc = new String();
	private int rc = 0; // 0=ok 1=lungh.file non corretta 2=file non trovato 3=errore in lettura 4=scrittura 5=codice fiscale non trovato nei record B 7=errore in chiusura 
	private int indicePerc = 0;
	private FileOutputStream fileOutput = null;
	private String nomeStampa = new String("");
	private static String quadro = new String("");
	private static String cfPerc = new String("");
	/**
	 * Slot n of QUADROPERC, RIGOPERC and MODULOPERC describes the same matching row. indicePerc is
	 * the next free slot, and the first null RIGOPERC entry marks the end. Up to 100 rows fit.
	 */
	private String[] QUADROPERC=new String[100]; //x salvare i quadri del perc relativi al quadro selezionato
	private String[] RIGOPERC=new String[100]; //x salvare i righi del perc relativi al quadro e rigo selezionati
	private String[] MODULOPERC=new String[100]; //x salvare il numero modulo del perc relativi al quadro e rigo selezionati
	private Vector descStudi = new Vector(); //contiene i record relativi agli studi di settore da visualizzare nella stampa
	protected RecordParser recordCFORDF;

	
	public int caricaDichScelta(){
		
		boolean cfTrovato = false;
		FileInputStream is = null;
		
		try{
			
			byte[] buffer = new byte[recordLength];
			int byteLetti=0;
		    is = new FileInputStream(getPercorsoNomeFile());

		    // The file must hold whole 1900-byte records, with at most one extra trailing byte.
		    // For example, 5700 and 5701 bytes pass, while 5702 returns 1.
		    File temp = new File(getPercorsoNomeFile());
		    
            //la dimensione del file deve essere un multiplo di recordlength
			if (!((temp.length()%recordLength==0) || (temp.length()%recordLength==1)))return 1; 
		    byteLetti = is.read(buffer);
		    							
		    String record = new String(buffer);

		    // The loop stops at the first read shorter than a full record. That is how the
		    // optional trailing byte gets skipped. A file of only 0 or 1 byte reads nothing and
		    // returns 5.
		    while(byteLetti==recordLength){

		      // The record type is the first character. Characters 1 to 16 hold the taxpayer code,
		      // and for record types other than A they are compared, after trimming, with codFisc.
		      switch (record.charAt(0)){
		      
			case 'A':
				// The model code sits at characters 15 to 19 of record A. It drives which branch
				// every later record takes, so record A must come before the records that depend
				// on it.
				setModello(record.substring(15,20));
				break;
				
			case 'B':
				// If more than one B record matches, each one replaces recordBmain, so the last
				// one wins.
				if(record.substring(1,17).trim().equals(getCodFisc())){
					riempiRecordB(record);
					cfTrovato=true;
				}
				break;
				
			case 'C':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break;
				
				case 'D':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break; 
				

				case 'I':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break;  
				

				case 'K':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break;  

				case 'L':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break;  

				case 'M':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					if (getModello().equals("FORDF")) {
						riempiRecordCFORDF(record);
					} else {
						riempiRecordC(record,89);
					}
				}
				break;

				
				// In this first pass, E to H records add nothing to the declaration. They only
				// record which quadro, row and module hold the chosen recipient, so that
				// caricaDichScelta770 can filter on them later.
				case 'E':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					riempiRecordC770(record,89);
				}
				break; 
				

				case 'F':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					riempiRecordC770(record,89);
				}
				break;  
				

				case 'G':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					riempiRecordC770(record,89);
				}
				break; 
				
				case 'H':
				if(record.substring(1,17).trim().equals(getCodFisc())){
					riempiRecordC770(record,89);
				}
				break; 
				
				// Q to U records are kept whole, whatever their taxpayer code. They are printed
				// only for models starting with 'U'.
				case 'Q':
				descStudi.addElement(record);
				break;

				case 'R':
				descStudi.addElement(record);
				break;

				case 'S':
				descStudi.addElement(record);
				break;

				case 'T':
				descStudi.addElement(record);
				break;

				case 'U':
				descStudi.addElement(record);
				break;

		      }//fine del costrutto switch
		      
		      byteLetti = is.read(buffer);
		      record = new String(buffer);

		    } //while fine
		    
		    is.close();
		    
		}catch(FileNotFoundException e){return 2;}//fine catch 2
		catch(IOException i){return 3;}
		finally{
			if (is != null) try { is.close(); } catch (IOException c) {}
		}
		
		// Return 5 depends only on B records. C to M records with a matching code still count as
		// not found if no B record matched.
		if (!cfTrovato)	return 5; //codice fiscale non trovato nei record B
			else return 0;

	}//caricaDichScelta
		
	
	/**
	 * This is the second pass over the same file, used by main only for the models listed in
	 * dicTipo770. It relies on QUADROPERC, RIGOPERC and MODULOPERC already being filled by
	 * caricaDichScelta.
	 */
	public int caricaDichScelta770(){
		
		FileInputStream is = null;

		try{
			
			byte[] buffer = new byte[recordLength];
			int byteLetti=0;
		    is = new FileInputStream(getPercorsoNomeFile());

		    File temp = new File(getPercorsoNomeFile());
		    
            //la dimensione del file deve essere un multiplo di recordlength
			if (!((temp.length()%recordLength==0) || (temp.length()%recordLength==1)))return 1; 
		    byteLetti = is.read(buffer);
		    							
		    String record = new String(buffer);

		    while(byteLetti==recordLength){

		      switch (record.charAt(0)){
		      
			case 'E':
			if(record.substring(1,17).trim().equals(getCodFisc())){
				riempiRecordC770_2(record,89);
			}
			break;
				
			case 'F':
			if(record.substring(1,17).trim().equals(getCodFisc())){
				riempiRecordC770_2(record,89);
			}
			break;
				
			case 'G':
			if(record.substring(1,17).trim().equals(getCodFisc())){
				riempiRecordC770_2(record,89);
			}
			break;
	
			case 'H':
			if(record.substring(1,17).trim().equals(getCodFisc())){
				riempiRecordC770_2(record,89);
			}
			break;

		      }//fine del costrutto switch
		      
		      byteLetti = is.read(buffer);

		      record = new String(buffer);

		    } //while fine
		    
		    is.close();
		    
		}catch(FileNotFoundException e){return 2;}//fine catch 2
		catch(IOException i){return 3;}
		finally{
			if (is != null) try { is.close(); } catch (IOException c) {}
		}
		
		 
		return 0;

	}//caricaDichScelta770
	
	
	public static String getCfPerc() {
		return cfPerc;
	}
	public static String getCodFisc() {
		return codFisc;
	}

	
	/** Restituisce il Vector con le descrizioni degli argomenti richiesti dal modello del file.
	 */

	public static Vector getDescrizioneArgomenti(String filein) {

	    FileInputStream is = null;
	    try{
	    	System.out.println("Nome file:"+filein);
			byte[] buffer = new byte[recordLength];
			Vector argomenti= new Vector();
		    is = new FileInputStream(filein);
		    
		    is.read(buffer); //legge il record A 
		    						
		    String record = new String(buffer);
		    
		    String modello=record.substring(15,20);
		    setModello(modello);
		    setPercorsoNomeFile(filein);
		    System.out.print(modello);    
		    
		    if (modello.equals("SCE07") || modello.equals("SCS07"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    
		    if (modello.equals("U5007"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    
		    if (modello.equals("U6107"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");

		    if (modello.equals("73007"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");

		    if (modello.equals("UNI07"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");

		    if (modello.equals("U6007"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    
		    if (modello.equals("CNM07"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    
		    if (modello.equals("IVA07"))
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    
		    if (modello.equals("77007")){
				argomenti.addElement("Codice Fiscale Dichiarazione");
				argomenti.addElement("Quadro");
				argomenti.addElement("Codice Fiscale Percipiente");
		    }
		    
		    if (modello.equals("77S07")) {
				argomenti.addElement("Codice Fiscale Dichiarazione");
				argomenti.addElement("Quadro");
				argomenti.addElement("Codice Fiscale Percipiente");
		    }
		    
		    if (modello.equals("FORDF")) {
		    	argomenti.addElement("Codice Fiscale Dichiarazione");
		    }
		    
		    return argomenti;
		    
		}catch(Exception i){i.printStackTrace(); return null;}
		finally{
			if (is != null) try { is.close(); } catch (IOException c) {}
		}
			
	}

	
		public Dichiarazione getDichiarazione() {
			return dichiarazione;
		}

	
		/**
		 * The stream is opened lazily on the first write, using nomeStampa. setNomeStampa must be
		 * called before the first scrivi, and a later change of name has no effect. If opening
		 * fails, fileOutput stays null and the next call tries again.
		 */
		public FileOutputStream getFileOutput() {
			if (fileOutput == null) {
				try {
					fileOutput = new FileOutputStream(getNomeStampa());
				} catch (Throwable exception) {
					System.err.println("Exception creating fileOutput property.");
				}
			}
			return fileOutput;
		}

		/// ritorna il tipo modello selezionato, letto dal record A
		public static String getModello() {
			return modello;
		}
	/**
	 * @return  Restituisce nomeStampa.
	 * @uml.property name="nomeStampa"
	 */
		public String getNomeStampa() {
			return nomeStampa;
		}


		/// restituisce il percorso del file da cui stampare
		public static String getPercorsoNomeFile() {
			return percorsoNomeFile;
		}

		public static String getQuadro() {
			return quadro;
		}
		/**
		 * @return  Restituisce rc.
		 * @uml.property name="rc"
		 */
		public int getRc() {
			return rc;
		}

		/**
		 * @return  Restituisce recordBmain.
		 * @uml.property name="recordBmain"
		 */
		public RecordParser getRecordBmain() {
			return recordBmain;
		}


		public Vector getRecordCFORDFmain() {
			return listaRecordCFORDF;
		}

		public RecordParser getRecordCFORDFmain(int index) {
			return (RecordParser) listaRecordCFORDF.elementAt(index);
		}


		/**
		 * This is an ordinary static method returning an int code, not the JVM entry point. The
		 * arguments are ignored. It assumes the static fields were already set by
		 * getDescrizioneArgomenti and validaArgomenti.
		 */
		public static int main(String[] args) { //il main della classe
	
		int value=0;
		
		StampaDic Stampa = new StampaDic();

		
		Stampa.setRc(Stampa.caricaDichScelta());//prima di stampare si ricavano i campi di interesse, es. con un determinato cod fisc
		
		if (Stampa.getRc()!=0){
			return Stampa.getRc();
		}
		
		//ATTENZIONE!!!
		//Bisogna aggiungere il modello 70X nell'array dicTipo perchè la stampa faccia il caricaDichscelta770
		String[] dicTipo770 = {"77002","77S02","U6002","U6102","U5002","UNI02","77003","77S03","U6003","U6103","U5003","UNI03","77004","77S04","U6004","U6104","U5004","UNI04","77005","77S05","U6005","U6105","U5005","UNI05","77006","77S06","U6006","U6106","U5006","UNI06","77007","77S07"};
		
		boolean esiste=false;
		for (int i=0;i<dicTipo770.length;i++){
			if (modello.equals(dicTipo770[i]))
				esiste=true;
		}
				
		// The result of this second pass overwrites the first pass's 0. Any failure here is
		// reported by the check below.
		if (esiste) Stampa.setRc(Stampa.caricaDichScelta770());
		
		// For /dati/f.txt the index is 5, and the output becomes /dati/ followed by the taxpayer
		// code and .wri; a supply named without a folder gives the .wri in the working folder.
		value= getPercorsoNomeFile().lastIndexOf(File.separator);
		
		//dà il percorso con il codice fiscale.wri
		if (value>=0)Stampa.setNomeStampa(getPercorsoNomeFile().substring(0,value)+File.separator+getCodFisc()+".wri"); 
		if (value<0)Stampa.setNomeStampa(getCodFisc()+".wri");
		
		// The output name is assigned before this check, so getFileOutput can already open a file
		// for an error report.
		if (Stampa.getRc()!=0){
			return Stampa.getRc();
		}

		Stampa.setRc(Stampa.stampaDichScelta());//stampa i campi della dichiarazione del cod fis scelto

				if (Stampa.getRc()!=0){
				try { if (Stampa.fileOutput != null) Stampa.fileOutput.close(); } catch (IOException e) {}
				return Stampa.getRc();
			}
		
		 try {
				Stampa.getFileOutput().close();
			} catch (Exception e) {return 7;}
		
		return 0;

	} //fine main


	/**
	 * Metodo riempiRecordB
	 * Riempie il record B in base al modello della dichiarazione.
	 */
	public void riempiRecordB(String riga) {


		// Each model has its own branch. A model matching none of them leaves recordBmain
		// unchanged.
		if ((getModello().equals("77007"))||(getModello().equals("77S07"))){
			
			Modello modelloB = new Modello77007();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain

			modelloB = null;
		}
		
		if (getModello().equals("IVA07")){
			
			Modello modelloB = new ModelloIVA07();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		
		if (getModello().equals("UNI07")){
			
			Modello modelloB = new ModelloUNI07();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		
		if (getModello().equals("CNM07")){
			
			Modello modelloB = new ModelloCNM07();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		if (getModello().equals("73007")){
			
			Modello modelloB = new Modello73007();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }

			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			modelloB = null;
		}

		if (getModello().equals("U6007")){
			ModelloU6007 modelloB = new ModelloU6007();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		
		if (getModello().equals("U6107")){
			ModelloU6107 modelloB = new ModelloU6107();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		
		if (getModello().equals("U5007")){
			ModelloU5007 modelloB = new ModelloU5007();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}

		
		if (getModello().equals("SCE07")||getModello().equals("SCS07")){
			Modello modelloB = new ModelloSCE07();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}
		
		if (getModello().equals("IVC07")){
			Modello modelloB = new ModelloIVC07();
			
			try{
				modelloB.setRecordB(new RecordParser(riga));
			   	modelloB.riempiRecordB();
		    }catch(IOException e){
		    	System.out.println("Errore nel riempimento Record B");
		    }
			
			setRecordBmain(modelloB.getRecordB());//inizializzazione del recordBmain
			
			modelloB = null;
		}
		
	}//riempiRecordB

	/**
	 * Metodo riempiRecordC
	 * Aggiunge alla dichiarazione i campi non vuoti della parte variabile del record.
	 */
	public int riempiRecordC(String recordC, final int OFFSET) {
		

		// A new Campo is created only after one has been passed to addElementSort. Slots with an
		// empty quadro reuse the same object for the next field.
		Campo mioCampo = new Campo();
		int i;
		int j;
		int rc = 0; //0=ok 1=lungh.file non corretta

		i = OFFSET;
		//al massimo 75 campi da 24 caratteri per record
		j = 0;
		// Each field is 24 characters long: quadro 2, row 3, column 3, value 16. The module number
		// at characters 17 to 24 is shared by the whole record. Starting at 89, the 75th field
		// ends at character 1889, so the counter j stops the loop before i reaches 1901.
		while (i < 1901 && j < 75) {
			mioCampo.setNumModello(recordC.substring(17, 25));
			mioCampo.setQuadro(recordC.substring(i, i + 2));
			mioCampo.setRiga(recordC.substring(i + 2, i + 5));
			mioCampo.setColonna(recordC.substring(i + 5, i + 8));
			mioCampo.setValore(recordC.substring(i + 8, i + 24).trim());
			if (mioCampo.getQuadro().trim().length() != 0) {
				getDichiarazione().addElementSort(mioCampo);
				//addElementSort pone un oggetto in base a ordinamento per quadro,riga.colonna.
				mioCampo = new Campo();
			}
			i = i + 24;
			j++;
		}
		return rc;
	}
	
	
	/**
	 * Metodo riempiRecordC770
	 * Salva quadro, rigo e modulo dei campi che contengono il codice fiscale del percipiente cercato.
	 */
	public int riempiRecordC770(String recordC, final int OFFSET) {
		
		Campo mioCampo = new Campo();
		int i;
		int j;
		int rc = 0; //0=ok 1=lungh.file non corretta

		i = OFFSET;
		//al massimo 75 campi da 24 caratteri per record
		j = 0;
		while (i <= 1901 && j < 75) {
			mioCampo.setNumModello(recordC.substring(17, 25));
			mioCampo.setQuadro(recordC.substring(i, i + 2));
			mioCampo.setRiga(recordC.substring(i + 2, i + 5));
			mioCampo.setColonna(recordC.substring(i + 5, i + 8));
			mioCampo.setValore(recordC.substring(i + 8, i + 24).trim());
			
			//colonna 001 di un rigo diverso da 001 con il codice fiscale del percipiente scelto
			if (!mioCampo.getRiga().equals("001") && mioCampo.getColonna().equals("001")&&mioCampo.getValore().equals(getCfPerc())){
				// A row counts only if column 001 of a row other than 001 holds exactly the
				// trimmed recipient code. An empty cfPerc never records anything.
				if (mioCampo.getValore().trim().length() != 0) {
					QUADROPERC[indicePerc]=mioCampo.getQuadro();
					RIGOPERC[indicePerc]=mioCampo.getRiga();				
					MODULOPERC[indicePerc]=mioCampo.getNumModello();
					indicePerc=indicePerc+1;
				}
			}
			i = i + 24;
			j++;
		}
		
		return rc;
	}

	/**
	 * Metodo riempiRecordC770_2
	 * Aggiunge alla dichiarazione i campi del record filtrati per quadro e/o per i righi del percipiente scelto.
	 */
	public int riempiRecordC770_2(String recordC, final int OFFSET) {
		
		Campo mioCampo = new Campo();
		int i;
		int j=0;
		int j2=0;
		int rc = 0; //0=ok 1=lungh.file non corretta
		int comb=0;
		
		// comb is a bit mask: 1 means filter by quadro, 2 means filter by the recipient's rows,
		// and 3 applies both.
		if (getQuadro().trim().length() != 0) comb=comb+1;
		if (getCfPerc().trim().length() != 0) comb=comb+2;
		
		//con il filtro sul percipiente il record viene riletto per ogni rigo del percipiente trovato
		boolean flaguscita = true;
		// With comb 2 or 3, the whole record is scanned once per saved recipient row, j2 = 0, 1, 2
		// and so on. A field is added only when its row, module and quadro match that saved entry.
		// With comb 0 or 1, there is a single scan.
		while (flaguscita){
			j=0;
			i = OFFSET;
			while (i <= 1901 && j < 75) {
				mioCampo.setNumModello(recordC.substring(17, 25));
				mioCampo.setQuadro(recordC.substring(i, i + 2));
				mioCampo.setRiga(recordC.substring(i + 2, i + 5));
				mioCampo.setColonna(recordC.substring(i + 5, i + 8));
				mioCampo.setValore(recordC.substring(i + 8, i + 24).trim());
				
				//SWITCH PER LA SCELTA SE SI DEVONO INSERIRE TUTTI I DATI, quadro E codice fiscale oppure tutti e due
				switch (comb) {
					case 0:
						if (mioCampo.getQuadro().trim().length() != 0) {
							getDichiarazione().addElementSort(mioCampo);
							//addElementSort pone un oggetto in base a ordinamento per quadro,riga.colonna.
							mioCampo = new Campo();
						}
			            break;
					case 1:
						if (mioCampo.getQuadro().equals(getQuadro())){
							getDichiarazione().addElementSort(mioCampo);
							mioCampo = new Campo();
						}
						break;
					case 2:
						if (mioCampo.getRiga().equals(RIGOPERC[j2])) {
							if (mioCampo.getNumModello().equals(MODULOPERC[j2])) {
								if (mioCampo.getQuadro().equals(QUADROPERC[j2])) {
									getDichiarazione().addElementSort(mioCampo);
									mioCampo = new Campo();
								}
							}
						}					
						break;
					case 3: 
						if (mioCampo.getRiga().equals(RIGOPERC[j2])) {
							if (mioCampo.getNumModello().equals(MODULOPERC[j2])) {
								if (mioCampo.getQuadro().equals(getQuadro())) {
									if (mioCampo.getQuadro().equals(QUADROPERC[j2])) {
										getDichiarazione().addElementSort(mioCampo);
										mioCampo = new Campo();
									}
								}
							}
						}					
						break;
					default:
						break;
				}
				i = i + 24;
				j++;
			}
			j2=j2+1;
			// If no row was saved, RIGOPERC[0] is null and nothing matches. j2 then becomes 1,
			// RIGOPERC[1] is also null, and the loop ends after one scan.
			if (comb>1) //termina quando non ci sono altri righi del percipiente
				if (RIGOPERC[j2]==null) flaguscita=false;
			if (comb<=1)flaguscita=false;
		}

		return rc;
	}
	
	
	/**
	 * Metodo riempiRecordCFORDF
	 * Riempie l'oggetto RecordParser C.
	 */
	public void riempiRecordCFORDF(String riga) {
	    
		// The FOR model class is loaded and called by reflection. Any failure is printed, and the
		// record is left out of listaRecordCFORDF.
		try {
			// classe del modello caricata per nome
			Class big = Class.forName("zallavo.IDTE.modFOR.ModelloFOR04");
			// get an instance of the specified class
			Object obj = big.newInstance();
			//metodo setRecordC(RecordParser)
			Method m; 
			m = big.getMethod ("setRecordC", new Class[]{ RecordParser.class });
			//invoke the method on obj with the specified arguments, and return the result
			m.invoke (obj, new Object[] { new RecordParser(riga)} );
			m = big.getMethod ("riempiRecordC", new Class[]{});
			m.invoke (obj, new Object[] {});
			m = big.getMethod ("getRecordC", new Class[]{});
			RecordParser RecordC = (RecordParser)m.invoke (obj, new Object[] {} );
			setRecordCFORDFmain(RecordC);
	    }catch (Exception e) { System.out.println("Errore nel riempimento Record C"); e.printStackTrace();
	    }
	}


	/**
	 * Metodo scrivi
	 * 
	 * @param record
	 * @throws IOException
	 */
	public void scrivi(String record) throws IOException {
		
		// Each call adds one newline, so scrivi("\n\n") writes three line breaks. The bytes come
		// from String.getBytes with the platform's default charset.
		record = record + "\n";
		FileOutputStream out = getFileOutput();
		if (out == null) throw new IOException("Impossibile creare il file " + getNomeStampa());
		out.write(record.getBytes());

	}
	
	
	public static void setCfPerc(String string) {
		cfPerc = string;
	}
	public static void setCodFisc(String string) {
		codFisc = string;
	}
	/**
	 * @param  dichiarazione Dichiarazione
	 * @uml.property  name="dichiarazione"
	 */
	public void setDichiarazione(Dichiarazione dichiarazione) {
	this.dichiarazione = dichiarazione;
	}

	
	/** Setta l'FileOutputStream fileOutput
	 * 
	 * @param fileOutput  stream del file in uscita
	 */
	public void setFileOutput(FileOutputStream fileOutput) {
		this.fileOutput = fileOutput;
	}
	
	public static void setModello(String string) {
	modello = string;
	}
	/**
	 * @param nomeStampa  file di output
	 * @uml.property  name="nomeStampa"
	 */
	public void setNomeStampa(String nomeStampa) {
		this.nomeStampa = nomeStampa;
	}


	/// setta il percorso del file da cui stampare
	public static void setPercorsoNomeFile(String percorsoNomeFile) {
		StampaDic.percorsoNomeFile = percorsoNomeFile;
	}


	public static void setQuadro(String string) {
		quadro = string;
	}
	
	/**
	 * @param  rc int
	 * @uml.property  name="rc"
	 */
		public void setRc(int rc) {
		this.rc = rc;
		}


		/**
		 * @param recordBmain  recordBmain nel main
		 * @uml.property  name="recordBmain"
		 */
		public void setRecordBmain(RecordParser recordBmain) {
		this.recordBmain = recordBmain;
		}

		public void setRecordCFORDFmain(RecordParser recordCFORDFmain) {
			this.listaRecordCFORDF.addElement(recordCFORDFmain);
		}

		/**
		 * Stampa la dichiarazione scelta
		 */
      public int stampaDichScelta(){
        
		int rc=0; //0=ok 1=lungh.file non corretta
        String codice;
        Vector listaCampiDic;
        
        try {
        	
	      // recordBmain is set only by a matching B record. caricaDichScelta returns 5 before
	      // reaching this point when none matched.
	      Enumeration listaCampi = this.getRecordBmain().elements();
          scrivi("           ELENCO DEI CAMPI RELATIVI ALLA DICHIARAZIONE");
          scrivi("                     "+getCodFisc());
          scrivi("\n\n");
          scrivi("***************************************************");
          scrivi("*    Parte Fissa Relativa ai Campi del Record B   *");
          scrivi("***************************************************");
          scrivi("\n\n");
          //le righe lunghe vanno a capo dopo 80 caratteri
	      int numCampo = 1;
	      String mioCampo;
          while (listaCampi.hasMoreElements()) {
            mioCampo = (String) listaCampi.nextElement();
			scrivi(Util.accapo(80,"Record B (Campo " + numCampo + ") --> valore: <" + mioCampo + ">"));
            numCampo++;
          }

          if (getModello().equals("FORDF")) {

          
	          scrivi("\n\n");
	          scrivi("***************************************************");
	          scrivi("*    Parte Fissa Relativa ai Campi del Record C   *");
	          scrivi("***************************************************");
	          scrivi("\n\n");
	
	          for (int ixx=0;ixx<listaRecordCFORDF.size();ixx++) {
	          	scrivi("          *************** Record " + (ixx + 1) + " ***************");
	          	scrivi("\n");
		        Enumeration listaCampiDicFORDF = this.getRecordCFORDFmain(ixx).elements();
		        int numCampoDic = 1;
		        String mioCampoFORDF;
		        while (listaCampiDicFORDF.hasMoreElements()) {
		        	mioCampoFORDF = (String) listaCampiDicFORDF.nextElement();
					scrivi(Util.accapo(80,"Record C (Campo " + numCampoDic + ") --> valore: <" + mioCampoFORDF + ">"));
		            numCampoDic++;
		        }
				scrivi("\n");
	          }
						
          } else {

	          // For models other than FORDF, the variable part comes from the declaration in the
	          // order kept by addElementSort, that is by quadro, row and column.
	          listaCampiDic = getDichiarazione().ricavaCampi(null,null,null,null,true);
	
	          scrivi("\n\n");
	          scrivi("***************************************************");
	          scrivi("*               Parte Variabile                   *");
	          scrivi("***************************************************");
	
	          scrivi("\n\n");
	          scrivi("Quadro Rigo Colonna  Modulo               Valore\n");
	
	          for(int indiceCampo=0;indiceCampo < listaCampiDic.size();indiceCampo++) {
	            Campo campoDic = (Campo) listaCampiDic.elementAt(indiceCampo);
	            codice = "  " + campoDic.getQuadro() + "   " + campoDic.getRiga() + "    " + campoDic.getColonna() + "   " + campoDic.getNumModello();
	            scrivi(codice + "   ---------> <" + campoDic.getValore() + ">");
	          } // for

			scrivi("\n");
		  }
          
		//stampa Studi Settore solo nel caso di Unico
		if (getModello().charAt(0)=='U'){
			
    		// This section applies to every model whose code starts with 'U', which means UNI07,
    		// U6007, U6107 and U5007.
    		scrivi("***************************************************");
    		scrivi("*               Studi Settore                     *");
    		scrivi("***************************************************");
    		scrivi("\n");
    		
    		/*
    		 * dalla classe  zallavo.IDTE.studi2007.studi.EstraiValori
    		 * chiamare il metodo  visualizzaValori(Vector descStudi)
    		 * che restituisce una stringbuffer da scrivere con il metodo scrivi
    		 */
    		try {
				Class big = Class.forName("zallavo.IDTE.studi2007.studi.EstraiValori");
				Object obj = big.newInstance();
				Class[] params = new Class[] { Vector.class };
				
				Method m; 
				m = big.getMethod ("visualizzaValori", params);
				StringBuffer rBuff = (StringBuffer)m.invoke (obj, new Object[] {descStudi});
				scrivi(rBuff.toString());
				// Once the studi section is written, this returns 0 directly. If the reflective
				// call fails, a message is written instead, and the method carries on to return
				// rc.
				return 0;
    		}catch(Exception e){scrivi("Impossibile visualizzare i dati relativi a Studi di Settore\n");}
		}

        }catch (IOException i){
        	return 4;
        }
        return rc;
      }
      
     
      /*
       * Stampa l'errore se non è stato possibile aprire la dichiarazione
       *
       */

      public int stampaErrore() {
        
		int rc=0; //0=ok 1=lungh.file non corretta
		String errore = "";
		try {
			
		  if (getRc()==1) errore="Lunghezza File Errata";	
		  if (getRc()==2) errore="File non trovato";	
		  if (getRc()==3) errore="File con problemi in lettura";	
		  if (getRc()==4) errore="Problemi di scrittura (controllare se disco pieno o protetto";	
          scrivi("           ATTENZIONE SONO STATI RISCONTRATI I SEGUENTI ERRORI");
          scrivi("\n\n");
          scrivi("********************************************************************");
          scrivi("*                    "+errore);
          scrivi("********************************************************************");
          scrivi("\n\n");

		}catch (IOException i){
			return 4;
		} 
		return rc;
	}
  
      /**
     * Valida gli argomenti
     */
    public static Boolean validaArgomenti(Vector arg) {
    	
    	// The first element must exist and is always the declarant's taxpayer code. It is checked
    	// before anything is stored.
    	if (((String)arg.elementAt(0)).trim().length() == 0) {
    		System.out.println("Codice Fiscale non inserito");
    		return new Boolean(false);
    	}
    	
    	if (!Util.controlloCF(((String)arg.elementAt(0)).toUpperCase())) {
    		System.out.println("Codice Fiscale Dichiarante errato");
    		return new Boolean(false);
    	}

    	// getModello must already hold the code read by getDescrizioneArgomenti. Otherwise no
    	// branch here stores the arguments.
    	if (getModello().equals("77007")&& arg.size() == 3) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		setQuadro(((String)arg.elementAt(1)).toUpperCase());
    		setCfPerc(((String)arg.elementAt(2)).toUpperCase());
    		return new Boolean(true);
    	}
    	if (getModello().equals("77S07")&& arg.size() == 3) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		setQuadro(((String)arg.elementAt(1)).toUpperCase());
    		setCfPerc(((String)arg.elementAt(2)).toUpperCase());
    		return new Boolean(true);
    	}

    	
    	if (getModello().equals("UNI07") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}

    	if (getModello().equals("73007") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}

    	if (getModello().equals("U5007") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}
    	
    	if ((getModello().equals("SCE07") || getModello().equals("SCS07")) && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}
    	if (getModello().equals("U6007") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}		
    	
    	if (getModello().equals("CNM07") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}		
    	if (getModello().equals("U6107") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}		
    	if (getModello().equals("IVA07") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}		
    	if (getModello().equals("IVC07") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}		 
    	
    	if (getModello().equals("FORDF") && arg.size() == 1) {
    		setCodFisc(((String)arg.elementAt(0)).toUpperCase());
    		return new Boolean(true);
    	}
    	return new Boolean(false);
    }


}//fine classe StampaDic
