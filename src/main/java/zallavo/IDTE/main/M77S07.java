/*
 * Checks and processes a supply file of 1900-byte records and, when a third argument is given,
 * writes the accepted declarations to a dcm output file. elaboraFile reads the header record
 * first, then loops over B, E/F and G/H records and the Z trailer, driving the shared model to
 * check and liquidate each declaration. When the file holds more than one B record (ctrDich > 1),
 * each declaration's records are buffered in temp.dat and copied to the dcm only if its rc ends
 * below 14. caricaRecord runs before the base loader to check the operation code and, for G/H
 * records, the stored percipiente. On any Throwable, open streams are closed, the dcm is deleted
 * and a MainException is thrown.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.MainException;

/**
 * Relies on state inherited from MainGen (modello, rigaString, fl_scrivi, dcm, filtro, fileIn)
 * that elaboraFile sets up and the loader methods read.
 */
public class M77S07 extends zallavo.IDTE.generale2007.MainGen {
/*==============================================================================
										Costanti globali
 =============================================================================*/
private static final String descrizione = "Dich. Modello 770 Semplificato 2007"; //Funzionale alla stampa la descrizione del programma
/**
 * Returned by getData and joined with versione by restituisciVerData; the same pair is written
 * into an authenticated input file.
 */
private static final String data = "11/09/2007";  //Data ultimo rilascio
public static final String versione = "1.1.1";    //Versione rilascio

/**
 * Opened lazily on temp.dat by getFileInputTemp and set back to null after each close, so the next
 * call rereads from the start.
 */
private java.io.FileInputStream fileInputTemp = null;
/**
 * Opened lazily on temp.dat by getFileOutputTemp; because opening truncates the file, resetting it
 * to null empties the buffer for the next declaration.
 */
private java.io.FileOutputStream fileOutputTemp = null;
/**
 * Number of B records reported by the filter during verificaFornitura; a value above 1 sends
 * scriviRecord output to temp.dat instead of the dcm.
 */
private int ctrDich;
/*==============================================================================
						Metodi costruttori
 =============================================================================*/
public M77S07() {
	//Definisco i riferimenti dell'oggetto Modello
	super.modello = new zallavo.IDTE.mod77S.Modello77S07(true);
	((zallavo.IDTE.generale2007.Modello)super.modello).setDichiarazione(new zallavo.IDTE.mod770.Dichiarazione77S07());
	// Sets a static flag shared by every MainGen subclass, not only this instance.
	zallavo.IDTE.generale2007.MainGen.multiDisk = new Boolean(true);
}
/*==============================================================================
						Metodi di caricamento
 =============================================================================*/
public int caricaDichiarazione() throws java.io.IOException {
	// Fills the declaration from the current line, passing the fixed argument 89, and when writing
	// is enabled stores the same line whatever rc came back.
	int rc = ((zallavo.IDTE.generale2007.Modello)super.modello).riempiDichiarazione(super.rigaString, 89);
	if (super.fl_scrivi) {scriviRecord();}
	return rc;
}

/**
 * Runs checks that can raise rc and clear fl_carica before delegating to the base loader, which
 * gets both values.
 */
protected int caricaRecord(int rc, boolean fl_carica) throws java.io.IOException {
	// The operation code is at offset 28 and the record type at offset 0 of the current line.
	char operazione = super.rigaString.charAt(28);
	char tipoRecord = super.rigaString.charAt(0);
	zallavo.IDTE.mod770.Dichiarazione77S07 dic = (zallavo.IDTE.mod770.Dichiarazione77S07) ((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione();
	
	// Only blank, 'I', 'A' and 'C' are accepted; any other character reports code 1040 at severity
	// 16 and blocks loading of this record.
	if (operazione != ' ' && operazione != 'I' && operazione != 'A' && operazione != 'C')
		{rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2), "1040", "XX"+tipoRecord, new String(String.valueOf(operazione)), "");
		fl_carica = false;}
		
	// Selects the code used later for an operation mismatch: 1037 for E/F and 1038 for G/H; other
	// record types leave it empty.
	String codErrOperazione = new String();
	switch(tipoRecord) {
		case 'E':
		case 'F':
			codErrOperazione = "1037";
			break;
		case 'G':
		case 'H': 
		  // The value at offsets 29-45 must equal the percipiente that elaboraFile stored when the
		  // current G/H module began.
		  String cfPercipiente = super.rigaString.substring(29, 45).trim(); //Recupero il codice fiscale del percipiente
			if (!cfPercipiente.equals(((zallavo.IDTE.mod770.Dichiarazione77S07)dic).percipiente)) {  //Se non coincide con quello della testata errore bloccante
				rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2), "1039", "XX"+tipoRecord, cfPercipiente, dic.percipiente);
				fl_carica = false;}
		  codErrOperazione = "1038";
		  break;
	}
	
	// elaboraFile resets operazione to '0' when it starts a new declaration, so the first loaded
	// record adopts its own code; for example, after an 'I' record, an 'A' record reports
	// codErrOperazione and is not loaded.
	if (fl_carica) {
		if (((zallavo.IDTE.mod770.Dichiarazione77S07)dic).operazione == '0') //Primo quadro nuovo percipiente
			((zallavo.IDTE.mod770.Dichiarazione77S07)dic).operazione = operazione;
		else if (operazione != ((zallavo.IDTE.mod770.Dichiarazione77S07)dic).operazione)
				 {rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2), codErrOperazione, "XX"+tipoRecord, new String(String.valueOf(operazione)), new String(String.valueOf(((zallavo.IDTE.mod770.Dichiarazione77S07)dic).operazione)));
				 	fl_carica = false;}		
	}
	
	// The base loader runs even when fl_carica is false and receives any severity added above.
	rc = super.caricaRecord(rc,fl_carica);			
	return rc;
}

/*==============================================================================
				Descrizione iniziale del programma
 =============================================================================*/
public static String descrizione(){
  // Builds fixed-width columns of 35, 8 and 10 characters from description, version and date.
  String result = 
    zallavo.IDTE.generale2007.Util.formStr(35,descrizione,'R')+
    zallavo.IDTE.generale2007.Util.formStr(8,versione,   'R')+
    zallavo.IDTE.generale2007.Util.formStr(10,data,       'R');
  return result;
}
/*==============================================================================
					Metodo di elaborazione del file
 =============================================================================*/
public void elaboraFile(String[] args) throws MainException {

	try {

		int i = 0;
		int rc = 0;
		// Per-type counters use the same indexes throughout: 0 for B, 1-2 for E/F and 3-4 for G/H.
		int contatoreRecord = 0; //Progressivo all'interno del file (singole righe)
		int index = 0;
		int ctrRec[] = new int[5];
		// Counts records of the declaration in progress; they are added to ctrRecZ only when that
		// declaration is sent.
		int ctrDicRec[] = new int[5];
		int ctrRecZ[] = new int[5];  //Conta i record delle dichiarazioni da inviare
		int memPerc = 0;
		// Threaded through every inserisciInterruzione call, which returns the updated value.
		int progDich = 2;     //Progressivo riferito alle dichiarazioni con Z (2 perche deve tenere conto anche della testata)
		
		byte[] rigaByte = new byte[1900];
		String memCF = new String("");
		String modMem = new String("");
		String currString = new String();
		String CF10 = new String("");
		// fl_liq becomes true once a valid B record is loaded; fl_primaLiq marks that liquidaTRecB
		// already ran for the current declaration; fl_ord is false while the current B is out of
		// order, so its records are skipped.
		boolean fl_liq = false;
		boolean fl_primaLiq = false;
		boolean fl_ord = true;
		boolean isCongiuntaAllowed = (this instanceof zallavo.IDTE.generale2007.GestoreDichCongiunte);
		boolean isRecVar = false;           //Indica se nella dichiarazione e presente un record variabile

		// Output is produced only with exactly three arguments: args[0] is the input, args[1]
		// names the diagnostics file and args[2] the dcm.
		super.fl_scrivi = args.length == 3;
		
		// Removes any temp.dat left by an earlier run so its contents cannot be copied into this
		// dcm.
		java.io.File ftemp = new java.io.File("temp.dat");
		if (ftemp != null) ftemp.delete();
		
		initializeStaticFields();

		zallavo.IDTE.generale2007.MainGen.stato = "Esecuzione...";
		System.out.println(zallavo.IDTE.generale2007.MainGen.stato);
		zallavo.IDTE.generale2007.Diagnostici.setNomeDgn(zallavo.IDTE.generale2007.Util.cambiaEstensione(args[1], "dgn"));
	
		zallavo.IDTE.generale2007.MainGen.stato = "Verifica fornitura in corso...";
		System.out.println(zallavo.IDTE.generale2007.MainGen.stato);
		// A result of 24 from verification stops processing at once, with progress reported as
		// 100.
		rc = zallavo.IDTE.generale2007.Util.aggRc(rc, verificaFornitura(args[0]));
		if (rc == 24)  {		
			zallavo.IDTE.generale2007.MainGen.percentuale = new Integer(100);
			return;                         
		}

		// These values are taken from the filter before it is released on the next lines.
		long lFile = super.filtro.getLFile();
		ctrDich = super.filtro.getCtrRecB();
		java.util.Vector dichNoOrd = super.filtro.getMemNoOrd();
		
		super.filtro = null;
		
		//ARCHIVI DA INVIARE ----------------------------------------------
		if (super.fl_scrivi) {
			zallavo.IDTE.generale2007.MainGen.stato = "Apertura archivio dichiarazioni da inviare...";
			super.dcm = new zallavo.IDTE.generale2007.Dcm();
			super.dcm.setNomeDcm(zallavo.IDTE.generale2007.Util.cambiaEstensione(args[2], "dcm"));
			super.dcm.setFileDcm(new java.io.FileOutputStream(super.dcm.getNomeDcm()));
		}
		//  ----------- IMPOSTAZIONE PARAMETRI DI RETURN DI DEFAULT    -----------
		((zallavo.IDTE.generale2007.Modello)super.modello).riempiControlli();

		//**********************************************************
		//******************* INIZIO ELABORAZIONE ******************
		//**********************************************************
	    String nomeIn = args[0];
		super.fileIn =  new java.io.FileInputStream(nomeIn);
		zallavo.IDTE.generale2007.TelemInputStream in = new zallavo.IDTE.generale2007.TelemInputStream(super.fileIn);

		// The first record is handled as the header without its type character being checked.
		i =  in.read(rigaByte);
		super.rigaString = new String(rigaByte);
		contatoreRecord ++;
		// Progress is records read × 100 / total records; for a 19000-byte file (10 records) the
		// first read gives 10, and files shorter than 1900 bytes report 100.
		zallavo.IDTE.generale2007.MainGen.percentuale = (lFile>=1900)?new Integer((int)(contatoreRecord * 100 / (lFile/1900))):new Integer(100);
		if (super.fl_scrivi) super.dcm.riempiMemoRec(rigaByte);
		//Gestione record di testata
		((zallavo.IDTE.generale2007.Modello)super.modello).setRecordA(new zallavo.IDTE.resources.RecordParser(super.rigaString));
		((zallavo.IDTE.generale2007.Modello)super.modello).riempiRecordA();
		// The BanchePoste flag is set only when isBanchePosteAllowed holds and AI(4) equals 7 or
		// 8.
		if (isBanchePosteAllowed) super.modello.setBanchePoste(((zallavo.IDTE.generale2007.Modello)super.modello).AI(4) == 7 || ((zallavo.IDTE.generale2007.Modello)super.modello).AI(4) == 8);
		super.modello.setTipoFornitore(((zallavo.IDTE.generale2007.Modello)super.modello).AI(4));

		// 48,000,000 bytes; a larger input is still checked but produces no dcm.
		final int MAX_DIM = 48000000; // 48MB
		testataDiagnostici();
		zallavo.IDTE.generale2007.Diagnostici.scriviDiagnostici("0****************"+zallavo.IDTE.generale2007.Util.formStr(88,args[0],'L'));

		if (super.fl_scrivi) {
			// Warns at severity 4 when the length leaves a remainder of exactly one byte after
			// whole records, e.g. 3801 bytes.
			if (lFile % 1900 == 1)
				rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc,4,"0000000000000000","1059","        ","","");
			// Turns writing off, then closes and deletes the dcm already opened; processing
			// continues for diagnostics only.
			if (lFile > MAX_DIM) { // 48MB
				rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc,4,"0000000000000000","1009","        ","","");
				super.fl_scrivi = false;
				super.dcm.getFileDcm().close(); super.dcm.setFileDcm(null);
				new java.io.File(super.dcm.getNomeDcm()).delete();}
		}
		
		rc = zallavo.IDTE.generale2007.Util.aggRc(rc, elaboraRecordA());

		zallavo.IDTE.generale2007.MainGen.stato = "Elaborazione in corso...";
		System.out.println(zallavo.IDTE.generale2007.MainGen.stato);

		// The loop ends on a short read, when rc reaches 24, or when getAnnulla returns false.
		while (i==1900 && rc<24 && getAnnulla()) {
			switch (super.rigaString.charAt(0)) {
				case 'A':    //GESTITO PRIMA
					break;
				case 'B': //Testata percipiente
					ctrRec[0] ++;
					zallavo.IDTE.generale2007.MainGen.ctrDichiarazioni++;
					// A new B closes the previous declaration only if one was loaded and in order.
					// If no E/F/G/H record has triggered liquidaTRecB yet, it runs here when
					// variable records were seen; otherwise code 6225 is reported.
					if (fl_liq && fl_ord) {  						
  						if (!fl_primaLiq) {   					
  							if (isRecVar)
  								rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.mod770.Modello77007)super.modello).liquidaTRecB(false, false));
  							else //Record variabile mancante
  								rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2).trim(), "6225", "        ","","");
  						}
  						((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).lastModulo = true;
  						// lastModulo is true only during this call, letting the declaration tell
  						// the closing liquidation apart from the per-module ones.
  						rc = liquidaDichiarazione(rc);
      					((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).lastModulo = false;
						// Declarations at severity 20 or more do not update the counters.
						if (rc<20) aggiornaCtrDich(rc);
						// Below 14 the buffered records in temp.dat are copied to the dcm and
						// their counts are added to the trailer totals; ctrRecZ[0] counts the
						// declarations sent.
						if (rc<14 && super.fl_scrivi) {
							scriviFileTemp();
							ctrRecZ[0] ++;
							ctrRecZ[1] = ctrRecZ[1] + ctrDicRec[1];
							ctrRecZ[2] = ctrRecZ[2] + ctrDicRec[2];
							ctrRecZ[3] = ctrRecZ[3] + ctrDicRec[3];
							ctrRecZ[4] = ctrRecZ[4] + ctrDicRec[4];
						}
						// Index 0 of ctrDicRec is never incremented, so only indexes 1-4 are
						// cleared.
						for (int j=1; j<5; j++) ctrDicRec[j] = 0;
						// Closing and nulling makes the next getFileOutputTemp call recreate
						// temp.dat empty for the new declaration.
						if (fileOutputTemp != null) {
						getFileOutputTemp().close();
						fileOutputTemp = null;						
						}
						((zallavo.IDTE.generale2007.Modello)super.modello).setDichiarazione(new zallavo.IDTE.mod770.Dichiarazione77S07());
						((zallavo.IDTE.generale2007.Modello)super.modello).setVarGlob(new zallavo.IDTE.generale2007.Globali());
						((zallavo.IDTE.generale2007.Modello)super.modello).setMaxQuadri(new zallavo.IDTE.generale2007.Globali());
					}
					// Must be cleared here so a missing variable record is detected for the new
					// declaration.
					isRecVar = false;
					// The previous B was out of order, so it is counted as discarded only now,
					// when its last record has been passed.
					if (!fl_ord) zallavo.IDTE.generale2007.MainGen.ctrScartate++; // Era tutto scartato, quindi ora conta il record come scartato
					
					zallavo.IDTE.generale2007.Diagnostici.startRec = contatoreRecord;
					// Order is judged by the B's position (ctrRec[0]) against the list of
					// out-of-order declarations gathered by the filter.
					fl_ord = controllaOrdDich(ctrRec[0],dichNoOrd);
					
					if (!fl_ord) {
						// Out-of-order declarations report 1079 at severity 20 and are not loaded;
						// their E/F/G/H records then stop at the !fl_ord checks.
						progDich = inserisciInterruzione(memCF, progDich);  //Genero variabile record B interruzione di sequenza
						memCF = super.rigaString.substring(1,17);
						rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 20, super.rigaString.substring(1,17), "1079","","","");
						break;
					}

					fl_primaLiq = false;	
					// Resetting rc means the 14/20/24 thresholds apply to each declaration
					// separately.
					rc = 0;
					// The B record is written to the dcm or the buffer before it is parsed.
					if (super.fl_scrivi) scriviRecord();
					//Gestione record di testata
					((zallavo.IDTE.generale2007.Modello)super.modello).setRecordB(new zallavo.IDTE.resources.RecordParser(super.rigaString));
					((zallavo.IDTE.generale2007.Modello)super.modello).riempiRecordB();
					((zallavo.IDTE.generale2007.Modello)super.modello).setFlagConferma(((zallavo.IDTE.generale2007.Modello)super.modello).BS(8).equals("1"));
					fl_liq = true;
					// The percentage is updated per declaration only for multi-declaration files;
					// single-declaration files update it per G/H module instead.
					if (ctrDich>1) memPerc = aggiornaPercentuale(new Integer((int)(contatoreRecord * 100 / (lFile/1900))), memPerc);
					
					// When BS(2) is blank or "00000000000", field 2 of record B is replaced with a
					// record-based label, e.g. "PROG REC N 5" for the fifth record.
					if (((zallavo.IDTE.generale2007.Modello)super.modello).BS(2).trim().length()==0 || ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2).trim().equals("00000000000"))
						((zallavo.IDTE.generale2007.Modello)super.modello).getRecordB().impostaValore("PROG REC N "+contatoreRecord, 2);	
					// Gets the previous key in memCF, so memCF is updated only after this call.
					progDich = inserisciInterruzione(memCF, progDich);  //Genero variabile record B interruzione di sequenza
					memCF = ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2);
					// Fixed-part checks and pre-liquidation of B are merged into rc through aggRc.
					rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.generale2007.Modello)super.modello).controllaFissaB());
					rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.generale2007.Modello)super.modello).preliquidaFissaB());
	
					break;

				case 'E':
				case 'F':
					isRecVar = true;
					// 'E' (69) gives index 1 and 'F' gives 2.
					index = 1 + (int)super.rigaString.charAt(0) - 69;
					ctrRec[index] ++;
					// Records of an out-of-order declaration are counted but otherwise ignored.
					if (!fl_ord) break;
					if (fl_liq) {	
							ctrDicRec[index]++;
							// On the first E or F record of its letter, liquidaTRecB runs once per
							// declaration, the pending part is liquidated and a fresh
							// Dichiarazione with operazione '0' is installed for caricaRecord.
							if (ctrDicRec[index]==1) {
								memPerc = aggiornaPercentuale(new Integer((int)(contatoreRecord * 100 / (lFile/1900))), memPerc);
								if (!fl_primaLiq) {
									rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.mod770.Modello77007)super.modello).liquidaTRecB(false, false));
									fl_primaLiq = true;}
									rc = liquidaDichiarazione(rc);
									((zallavo.IDTE.generale2007.Modello)super.modello).setDichiarazione(new zallavo.IDTE.mod770.Dichiarazione77S07());
									((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).operazione = '0';
							}
						// The result of accettaRecord is merged into rc together with the rc
						// passed in.
						rc = zallavo.IDTE.generale2007.Util.aggRc(rc, accettaRecord(rc));
					} else {
						zallavo.IDTE.generale2007.Diagnostici.startRec = contatoreRecord;
						rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 20, super.rigaString.substring(1,17), "1006","        ","","");
						if (!super.rigaString.substring(1,17).equals(memCF)) {zallavo.IDTE.generale2007.MainGen.ctrDichiarazioni++; zallavo.IDTE.generale2007.MainGen.ctrScartate++;}
						memCF = super.rigaString.substring(1,17);
					}
					break;
					
				case 'G':
				case 'H':
				 isRecVar = true;
				 // 'G' (71) gives index 3 and 'H' gives 4.
				 index = 3 + (int)super.rigaString.charAt(0) - 71;
					ctrRec[index] ++;
					if (!fl_ord) break;
					if (fl_liq) {
						ctrDicRec[index] ++;
						// Clearing modMem on the first record of the letter makes it start a new
						// module even if its module field equals the last G/H value seen.
						if (ctrDicRec[index]==1) modMem = new String("");
						// A change in offsets 17-25 liquidates the previous module and installs a
						// fresh declaration whose percipiente is read from offsets 29-45, which
						// caricaRecord then checks.
						if (!super.rigaString.substring(17,25).equals(modMem)) {
							if (ctrDich==1) memPerc = aggiornaPercentuale(new Integer((int)(contatoreRecord * 100 / (lFile/1900))), memPerc);	
							if (!fl_primaLiq) {
								rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.mod770.Modello77007)super.modello).liquidaTRecB(false, false));
								fl_primaLiq = true;
							}
							rc = liquidaDichiarazione(rc);
							((zallavo.IDTE.generale2007.Modello)super.modello).setDichiarazione(new zallavo.IDTE.mod770.Dichiarazione77S07());
							((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).operazione = '0';
							((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).percipiente = super.rigaString.substring(29,45).trim();
							modMem = super.rigaString.substring(17,25);
						}
						rc = zallavo.IDTE.generale2007.Util.aggRc(rc, accettaRecord(rc));
					} else {
						zallavo.IDTE.generale2007.Diagnostici.startRec = contatoreRecord;
						rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 20, super.rigaString.substring(1,17), "1006","        ","","");		
						if (!super.rigaString.substring(1,17).equals(memCF)) {zallavo.IDTE.generale2007.MainGen.ctrDichiarazioni++; zallavo.IDTE.generale2007.MainGen.ctrScartate++;}
						memCF = super.rigaString.substring(1,17);			
					}
					break;
				case 'Z':  //Gestione record di coda
					//Devo liquidare l'ultima dichiarazione 
					if (fl_liq && fl_ord && !fl_primaLiq) {
						if (isRecVar)
							rc = zallavo.IDTE.generale2007.Util.aggRc(rc, ((zallavo.IDTE.mod770.Modello77007)super.modello).liquidaTRecB(false, false));
						else //Record variabile mancante
							rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2).trim(), "6225", "        ","","");
					}
  					isRecVar = false;
  					((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).lastModulo = true;
  					rc = liquidaDichiarazione(rc);
  					((zallavo.IDTE.mod770.Dichiarazione77S07)((zallavo.IDTE.generale2007.Modello)super.modello).getDichiarazione()).lastModulo = false;
					// As with B, only declarations below severity 20 update the counters.
					if (rc<20) aggiornaCtrDich(rc);
					if (!fl_ord) zallavo.IDTE.generale2007.MainGen.ctrScartate++; // Era tutto scartato, quindi ora conta il record come scartato
					((zallavo.IDTE.generale2007.Modello)super.modello).setDichiarazione(new zallavo.IDTE.mod770.Dichiarazione77S07());
					if (rc<14 && super.fl_scrivi) {
						// With a single declaration, scriviRecord already wrote every record
						// straight to the dcm, so there is nothing to copy.
						if (ctrDich>1) 
							scriviFileTemp();
						ctrRecZ[0]++;
						ctrRecZ[1] = ctrRecZ[1] + ctrDicRec[1];
						ctrRecZ[2] = ctrRecZ[2] + ctrDicRec[2];
						ctrRecZ[3] = ctrRecZ[3] + ctrDicRec[3];
						ctrRecZ[4] = ctrRecZ[4] + ctrDicRec[4];
						}
					
					if (fileOutputTemp != null) {
						getFileOutputTemp().close(); 
						fileOutputTemp = null;						
						}
					// modRecZ builds the trailer bytes from the totals of sent records, and those
					// bytes are written to the dcm after the Z checks.
					rigaByte = modRecZ(ctrRecZ);										//restituisce il record modificato
					((zallavo.IDTE.generale2007.Modello)super.modello).setRecordZ(new zallavo.IDTE.resources.RecordParser(super.rigaString));//Registrazione e parsing
					((zallavo.IDTE.generale2007.Modello)super.modello).riempiRecordZ();
					((zallavo.IDTE.generale2007.Modello)super.modello).controllaFissaZ();
					// Receives the totals of every record read, including discarded and
					// out-of-order ones.
					super.modello.liquidaTRecZ(ctrRec);
					if (super.fl_scrivi) super.dcm.getFileDcm().write(rigaByte);
					break;
				// Unknown type characters report 1005 at severity 16 with the type padded to 16
				// characters; with no B loaded, they are also counted once per new key.
				default:
					if (!fl_ord) break;
					if (fl_liq) {		
						rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, ((zallavo.IDTE.generale2007.Modello)super.modello).BS(2), "1005", "        ",zallavo.IDTE.generale2007.Util.formStr(16,super.rigaString.substring(0,1),'R'),"");
					} else {
						zallavo.IDTE.generale2007.Diagnostici.startRec = contatoreRecord;
						rc = zallavo.IDTE.generale2007.Diagnostici.DIA(rc, 16, super.rigaString.substring(1,17).trim(), "1005", "        ",zallavo.IDTE.generale2007.Util.formStr(16,super.rigaString.substring(0,1),'R'),"");
						if (!super.rigaString.substring(1,17).equals(memCF)) {zallavo.IDTE.generale2007.MainGen.ctrDichiarazioni++; zallavo.IDTE.generale2007.MainGen.ctrScartate++;}
						memCF = super.rigaString.substring(1,17);
					}
			}

			rigaByte = new byte[1900];
			// A new array is filled on each pass; a read of fewer than 1900 bytes ends the loop.
			i = in.read(rigaByte);
			super.rigaString = new String(rigaByte);
			contatoreRecord ++;

		} //Fine while 
		scriviRecordChiusuraDiagnostica();
		super.fileIn.close();
		in.close();
		super.fileIn = null;
		zallavo.IDTE.generale2007.Diagnostici.getFileDiagnostici().close(); zallavo.IDTE.generale2007.Diagnostici.setFileDiagnostici(null);
		if (super.fl_scrivi) {
			super.dcm.getFileDcm().close();  super.dcm.setFileDcm(null);
			java.io.File x = new java.io.File(super.dcm.getNomeDcm());
			// The dcm is deleted when rc reached 24, when a single-declaration file ended at 14 or
			// more, or when it holds no more than two records.
			if (!(rc<24) || (!(rc<14) && ctrDich==1) || x.length() <= (long) (3600 + 200)) { //  3800 = 2 record da 1900
				x.delete(); x = null;
			}
			else {
				x = null;
				super.dcm.setCodiceErrore("");
				// A clean verification leads to hashing the dcm; otherwise creaNuovoDgn("1008")
				// supplies the final rc.
				super.dcm.verificaDcm();
				if (super.dcm.getCodiceErrore().equals(""))
					new sogei.V9TJU000.utility.HashCodeManagerAltri2(super.dcm.getNomeDcm(),getInternetValue(), zallavo.IDTE.generale2007.BaseTelem.currentSystem);
				else 
					rc = creaNuovoDgn("1008");
			}
			super.dcm = null;
		}

		if (zallavo.IDTE.generale2007.MainGen.autentica) {
			// On a zero result, version and date without separators are written at byte offset
			// 1697 of the input file before it is hashed; otherwise only the internet flag is
			// recorded.
			if (zallavo.IDTE.generale2007.MainGen.getEsito()==0) { // file autenticato
				java.io.RandomAccessFile rndFile = new java.io.RandomAccessFile(nomeIn, "rw");
				try { rndFile.seek((long)1697); rndFile.write((""+zallavo.IDTE.generale2007.Util.versionWithoutPoint(this.getVersione())+zallavo.IDTE.generale2007.Util.dateWithoutSlash(this.getData())).getBytes());
				} finally { rndFile.close(); } rndFile = null;
				new sogei.V9TJU000.utility.HashCodeManagerAltri2(nomeIn,getInternetValue(), zallavo.IDTE.generale2007.BaseTelem.currentSystem);
			} else
				new sogei.V9TJU000.utility.HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
		}

		zallavo.IDTE.generale2007.MainGen.stato = "Elaborazione conclusa";
		System.out.println("\n"+zallavo.IDTE.generale2007.MainGen.stato);
		zallavo.IDTE.generale2007.MainGen.percentuale = new Integer(100);
		// Releases the model so a later run starts from the constructor's state.
		super.modello = null;

	} catch(Throwable t) { 
	  // IOExceptions raised during cleanup are swallowed so the original Throwable is still the
	  // one reported.
	  try {
		  if (super.fileIn != null) {
		    super.fileIn.close();
		    super.fileIn = null;
		  }
		  if (super.fl_scrivi && super.dcm != null && super.dcm.getFileDcm() != null) {
		    super.dcm.getFileDcm().close();
		    super.dcm.setFileDcm(null);
		    java.io.File fdcm = new java.io.File(super.dcm.getNomeDcm());
		    if (fdcm != null) fdcm.delete();
		  }
		  if (zallavo.IDTE.generale2007.Diagnostici.getFileDiagnostici() != null) {
		    zallavo.IDTE.generale2007.Diagnostici.getFileDiagnostici().close();
		    zallavo.IDTE.generale2007.Diagnostici.setFileDiagnostici(null);		  
		  }
		  if (fileOutputTemp != null) {
		    fileOutputTemp.close();
		    fileOutputTemp = null;
		  }
		  if (fileInputTemp != null) {
		    fileInputTemp.close();
		    fileInputTemp = null;
		  }
	  } catch(java.io.IOException ioe) {}
	  
	  // The full stack trace text becomes the MainException message, stored in MainGen and printed
	  // before it is rethrown.
	  java.io.CharArrayWriter cw = new java.io.CharArrayWriter();
	  java.io.PrintWriter pw = new java.io.PrintWriter(cw);
	  t.printStackTrace(pw);
	  MainException me = new MainException(cw.toString());
	  zallavo.IDTE.generale2007.MainGen.setMainException(me.toString());
	  System.out.println(me.toString());
	  throw me;
	}
}
/*==============================================================================
									Metodi get
 =============================================================================*/
public String getData() {
  return data; //Costante definita a livello generale della agenzia
}
/*==============================================================================
                               metodi get e set
 =============================================================================*/
private java.io.FileInputStream getFileInputTemp() {
	// If opening fails, only a message is printed and null is returned, so the caller's read would
	// fail.
	if (fileInputTemp == null) {
		try {
				fileInputTemp = new java.io.FileInputStream("temp.dat");
		} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating fileInputTemp property.");
		}
	}
	return fileInputTemp;
}

private java.io.FileOutputStream getFileOutputTemp() {
	if (fileOutputTemp == null) {
		try {
			// Opening truncates temp.dat, which gives each declaration an empty buffer.
			fileOutputTemp = new java.io.FileOutputStream("temp.dat");
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception creating fileOutputTemp property.");
			exception.printStackTrace();
		}
	}
	return fileOutputTemp;
}

public String getVersione() {
  return versione; //Costante definita a livello generale della agenzia
}
/*==============================================================================
									Metodi Protected
 =============================================================================*/
protected boolean isInternetFile() { //overridden
	// True only when both the base class and the model report an internet file.
	if (super.isInternetFile() && ((zallavo.IDTE.mod770.Modello77007)super.modello).isInternetFile()) return true;
	return false;
}
/*==============================================================================
									Metodi main
 =============================================================================*/
public static void main (String[] argomenti) throws MainException {
	new M77S07().elaboraFile(argomenti);
}
/*==============================================================================
						Restituisce versione - data 
 =============================================================================*/ 
public static String restituisciVerData() {
  // Produces the same version-and-date string that elaboraFile writes into an authenticated input
  // file.
  String verData = zallavo.IDTE.generale2007.Util.versionWithoutPoint(versione) + zallavo.IDTE.generale2007.Util.dateWithoutSlash(data);
  return verData;
}

/**
 * Closing the output first flushes all buffered records before they are read back from the start
 * of temp.dat.
 */
private void scriviFileTemp() throws java.io.IOException {
	byte[] rigabyteIn = new byte[1900];
	int i = 0;
	getFileOutputTemp().close(); fileOutputTemp = null;  
	
	i = getFileInputTemp().read(rigabyteIn);
	String currRec = new String(rigabyteIn);
	// Only the first buffered record is changed: characters 1843-1862 are replaced with a
	// 20-character formStr of "0", and later records are copied unchanged.
	String newRec = currRec.substring(0,1843)+zallavo.IDTE.generale2007.Util.formStr(20,"0",'R')+currRec.substring(1863);
	rigabyteIn = newRec.getBytes();
	while (i==1900) {super.dcm.getFileDcm().write(rigabyteIn);
	i = getFileInputTemp().read(rigabyteIn);
	}
	// Nulling the stream makes the next declaration's copy reopen temp.dat from its start.
	getFileInputTemp().close(); 
	fileInputTemp = null;
}

private void scriviRecord() throws java.io.IOException {
	byte[] rigaByte = super.rigaString.getBytes();
	// Multi-declaration files buffer the record until the declaration's rc is known;
	// single-declaration files write it directly.
	if (ctrDich>1) getFileOutputTemp().write(rigaByte);
	else super.dcm.getFileDcm().write(rigaByte);
}

public void setCampoUtente() {
  super.campoUtente = ((zallavo.IDTE.generale2007.Modello)super.modello).AS(9);
}
}
