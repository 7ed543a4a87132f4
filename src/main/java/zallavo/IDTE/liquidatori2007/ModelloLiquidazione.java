package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.resources.ResourceLoader;

import java.util.Enumeration;

/**
 * Questa classe rappresenta il modello di dichiarazione di riferimento, essa
 * mantiene gli indici del vettore contenente i controlli di tutta la dichiarazione
 * 
 */

public abstract class ModelloLiquidazione extends Modello {

	protected boolean banchePoste = false;
	protected int tipoFornitore = 0;
	protected static final int CODGRAV = 16;
	/**
	 * Not final, so changing it affects every instance.
	 */
	protected static int CODWARNING = 4;
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;
	protected String codFiscDichiarante = "";

	// Indici degli elementi del vettore di CONTATORI di quadri e di record controllati
	public static final int CTR_B_INDEX       = 0;
	public static final int CTR_RECVAR_INDEX  = 1;
	
	protected ModelloLiquidazione() {

		this(null, new Dichiarazione());
	}

	protected ModelloLiquidazione(RecordParser recordB, Dichiarazione dichiarazione) {

		super.recordB = recordB;
		super.dich = dichiarazione;

		String modClassName = getClass().getName();

		// Type and year come from the last five characters of the class name: a name ending in
		// "ABC07" gives TIPO_MODELLO "ABC" and ANNO "07". Names shorter than five characters
		// throw.
		TIPO_MODELLO = modClassName.substring(modClassName.length()-5, modClassName.length()-2);
		ANNO = modClassName.substring(modClassName.length()-2);
		// getVersione is called from the constructor, so overrides run before subclass fields are
		// initialised and must not rely on them.
		System.out.println("Caricati controlli " + TIPO_MODELLO + ANNO + " con ver. " + getVersione());
	}

	protected boolean getBanchePoste() {
		return banchePoste;
	}

	protected String getCodFiscDichiarante() {
		return codFiscDichiarante;
	}

	protected int getCodGravConferma(){
		return codGravConferma;
	}

	public int getCodGravDatiIncoerenti(){
		return codGravDatiIncoerenti;
	}

	public int getTipoFornitore(){
		return tipoFornitore;
	}

	/**
	 * Controlla la coerenza dei campi 7 e 8 del record A.
	 */
	public int liquidaTRecA(){
		
		int rc = 0;
		int CODGRAV24 = 24;
		
		// codice fiscale della ditta incaricata
		String cfRecA = 
			BaseTelem.currentSystem == 2 ?
					AS(5) : "AAAAAAAAAAAAAAAA";

		// Rejected when field 7 exceeds field 8, when field 7 is 0 while field 8 is positive, or
		// when both are 1.
		if( (AI(7) > AI(8)) || (AI(7) == 0 && AI(8) > 0) || (AI(7) == 1 && AI(8) == 1)) 
			rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");

		return rc; 
	}
	
	/**
	 * Confronta i totali dichiarati nel record Z con i contatori dei record.
	 * 
	 * @param ctrRecords contatori dei record B e dei record variabili
	 */
	public int liquidaTRecZ(int [] ctrRecords){
		
		int rc = 0;
		String cfRecZ = "ZZZZZZZZZZZZZZZZ";
		
		// ctrRecords needs at least two entries, and mismatches are only warnings.
		if( ZD(3) != ctrRecords[CTR_B_INDEX] )
			rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018" , "XXZ03", ZD(3),	ctrRecords[CTR_B_INDEX]);
		if( ZD(4) != ctrRecords[CTR_RECVAR_INDEX] )
			rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018" , "XXZ04", ZD(4), ctrRecords[CTR_RECVAR_INDEX] );

		return rc; 
	}
	
	protected String mod(int m) {

		String modulo;

		// mod(1) equals mod1.
		modulo = Util.formNum(8,m);

		return modulo;
	}

	public int numeroModuliQuadro(String quadro) {

		return super.dich.maxModuliDaQuadro(quadro);
	}

	public void setBanchePoste(boolean b) {
		banchePoste = b;
	}

	public void setcodGravDatiIncoerenti(int i){
		codGravDatiIncoerenti = i;
	}
	
	public void setcodGravConferma(int i){
		codGravConferma = i;
	}
	
	public void setcodFiscDichiarante(String s){
		codFiscDichiarante = s;
	}

	public void setTipoFornitore(int t){
		tipoFornitore = t;
	}

	protected double ZD( int indice ){

		return Util.valoreDouble( super.recordZ.prendiValore( indice ) );
	}

	/**
	 * Azzera i campi del record B con formato 8 o 9; se il campo 7 è
	 * valorizzato con un valore diverso da quello atteso, imposta i campi 4 e 6.
	 */
	protected void azzeraTRecB(){

		// impostaValore positions start at 1 while getFormatoAt starts at 0, hence i-1; the
		// enumerated elements only drive the count.
		int i = 1;
		// recordB must be a ResourceLoader, otherwise this cast throws.
		Enumeration listaRecordB = ((ResourceLoader)super.recordB).elements();
	
		while(listaRecordB.hasMoreElements()){
			
		  // campo relativo dei record B
		  listaRecordB.nextElement();
	
		  // formato del campo relativo
		  int controllo = getRecordBcontrolli().getFormatoAt(i-1);
		 
		  if( controllo == 9 || controllo == 8 )
			  super.recordB.impostaValore("",i);
		  i++;
		}	

		// Field 7 is read after the blanking loop, so if its format is 8 or 9 it is already blank
		// here and nothing changes.
		if( !BS(7).trim().equals("") && !BS(7).trim().equals("02327910580")){	
			super.recordB.impostaValore("999",4);	
			super.recordB.impostaValore("OLD" + BS(7),6);
		}
	}
	
	/**
	 * 
	 * Indica per quale versione del modello è fatto il controllo
	 * Ad esempio: <code>v1.20</code>.
	 * 	 
	 * @return 
	 * 			Una stringa con la versione del controllo
	 */
	protected abstract String getVersione();	
}
