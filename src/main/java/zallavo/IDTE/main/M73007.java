/*
 * Checks a fixed-width file of 1900-byte records and tallies each declaration's outcome.
 * verificaFornitura runs first. Then the header record is read, and a loop dispatches on each
 * record's first character: B opens a declaration, C and K are its detail records, and Z closes
 * the file. A pending declaration is processed when the next B or the Z arrives.
 * elaboraDichiarazione then resets the per-declaration state. The code shares static counters on
 * MainGen and GestoreDichCongiunte.ctrDichCongiunte, and the inherited fields modello, dcm,
 * rigaString and fl_scrivi. When three arguments are given, declarations that pass are copied to a
 * .dcm file, which is then hashed.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Dcm;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.GestoreDichCongiunte;
import zallavo.IDTE.generale2007.Globali;
import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.TelemInputStream;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.mod730.Modello73007;
import zallavo.IDTE.resources.RecordParser;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;

/**
 * Implementing GestoreDichCongiunte makes the instanceof test in elaboraFile true, so
 * joint-declaration counts are kept alongside the general ones.
 */
public class M73007 extends MainGen implements GestoreDichCongiunte {
  
  /**
   * Padded to width 35 in descrizione(), ahead of the version and date.
   */
  private static final String descrizione = "Dichiarazione Modello 730/2007     ";
  
  /**
   * Also written into the input file, with slashes removed, when MainGen.autentica is set and the
   * outcome is 0.
   */
  private static final String data = "16/07/2007";
  
  public static final String versione = "1.0.3";
  
  /* Posto a true se la dichiarazione e' congiunta */
  private boolean dichCongiunta;
  
  /**
   * Installs the 730/2007 model that every record handler casts to Modello, and turns off
   * multi-disk input.
   */
  public M73007() {
    super.modello = new Modello73007();
    MainGen.multiDisk = new Boolean(false);
  }
  
  /**
   * Maps a declaration's return code to one outcome counter and, for joint declarations, to a slot
   * of ctrDichCongiunte. The slots run in reverse severity: 16 goes to slot 0, 14 to 1, 12 to 2, 8
   * to 3, 4 to 4 and 0 to 5. For example, a joint declaration ending with rc 8 adds one to
   * ctrConfermate and to ctrDichCongiunte[3]. Slot 6 holds the number of joint declarations and is
   * raised in elaboraFile.
   */
  protected void aggiornaCtrDich(final int rc) {
    switch (rc) {
      case 0:
        MainGen.ctrCorrette++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[5]++;
        }
        break;
      case 4:
        MainGen.ctrSegnalate++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[4]++;
        }
        break;
      case 8:
        MainGen.ctrConfermate++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[3]++;
        }
        break;
      case 12:
        MainGen.ctrNoAssistenza++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[2]++;
        }
        break;
      case 14:
        MainGen.ctrScartateNoRisp++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[1]++;
        }
        break;
      case 16:
        MainGen.ctrScartate++;
        if (isDichCongiunta()) {
          GestoreDichCongiunte.ctrDichCongiunte[0]++;
        }
        break;
      // Codes outside the six listed, such as 20 or 24, change no counter here.
      default:
        break;
    }
  }
  
  /**
   * Restituisce la stringa con la descrizione
   * 
   * @return <code>String</code> concatenazione di nome e versione
   */
  public static String descrizione() {
    // Joins the description, version and date at widths 35, 8 and 10, in that order.
    return new StringBuffer(String.valueOf(Util.formStr(35,
        descrizione,
        'R'))).append(Util.formStr(8, versione, 'R'))
        .append(Util.formStr(10, data, 'R'))
        .toString();
  }
  
  public String getData() {
    return data;
  }
  
  public String getVersione() {
    return versione;
  }
  
  /**
   * Clears all seven joint slots, including slot 6, together with the inherited counters, so a new
   * run starts from zero.
   */
  protected void inizializzaCtrDich() {
    super.inizializzaCtrDich();
    for (int i = 0; i < 7; i++) {
      GestoreDichCongiunte.ctrDichCongiunte[i] = 0;
    }
  }
  
  public boolean isDichCongiunta() {
    return dichCongiunta;
  }
  
  /**
   * True while at most 30 declarations have been counted. The closing diagnostic record writes 0
   * for true and 1 for false, so 30 declarations give 0 and 31 give 1.
   */
  protected boolean isInternetFile() {
    if (MainGen.ctrDichiarazioni <= 30) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Main Principale
   * 
   * @param args <code>String[]</code> argomenti passati al programma
   */
  public static void main(final String[] args) throws MainException {
    // args[0] is the input file, args[1] names the diagnostic file (its extension becomes dgn),
    // and an optional args[2] names the output file (its extension becomes dcm).
    new M73007().elaboraFile(args);
  }
  
  /**
   * @return <code>String</code> di riepilogo situazioni
   */
  public static String restituisciRiepilogo() {
    // Each suffix stays empty unless its joint counter is non-zero, so the joint note appears only
    // on lines where it applies.
    String stringaDich = "";
    String stringaScartate = "";
    String stringaScartateNoRisp = "";
    String stringaNoAssistenza = "";
    String stringaConfermate = "";
    String stringaSegnalate = "";
    String stringaCorrette = "";
    
    if (GestoreDichCongiunte.ctrDichCongiunte[6] != 0) {
      stringaDich = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[6])
          .append(" dichiarazioni congiunte) ")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[0] != 0) {
      stringaScartate = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[0])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[1] != 0) {
      stringaScartateNoRisp = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[1])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[2] != 0) {
      stringaNoAssistenza = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[2])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[3] != 0) {
      stringaConfermate = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[3])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[4] != 0) {
      stringaSegnalate = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[4])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    if (GestoreDichCongiunte.ctrDichCongiunte[5] != 0) {
      stringaCorrette = new StringBuffer(" (").append(
          GestoreDichCongiunte.ctrDichCongiunte[5])
          .append(" dichiarazioni congiunte)")
          .toString();
    }
    
    // Lists the outcomes from most to least severe, each with its general total and, where
    // present, its joint share.
    String riepilogo = new StringBuffer("Sono stati elaborati ").append(
        MainGen.ctrDichiarazioni)
        .append(" documenti ")
        .append(stringaDich)
        .append("di cui:")
        .append("\n")
        .append("  scartati per errori bloccanti: ")
        .append(MainGen.ctrScartate)
        .append(stringaScartate)
        .append("\n")
        .append("  scartati per non rispondenza : ")
        .append(MainGen.ctrScartateNoRisp)
        .append(stringaScartateNoRisp)
        .append("\n")
        .append("  esclusi dall'assistenza      : ")
        .append(MainGen.ctrNoAssistenza)
        .append(stringaNoAssistenza)
        .append("\n")
        .append("  con errori confermati        : ")
        .append(MainGen.ctrConfermate)
        .append(stringaConfermate)
        .append("\n")
        .append("  con segnalazioni di anomalia : ")
        .append(MainGen.ctrSegnalate)
        .append(stringaSegnalate)
        .append("\n")
        .append("  senza segnalazioni           : ")
        .append(MainGen.ctrCorrette)
        .append(stringaCorrette).append("\n").toString();
    return riepilogo;
  }
  
  /**
   * @return <code>String</code> di restituzione della concatenazione di
   *         versione e data
   */
  public static String restituisciVerData() {
    // Version without dots followed by the date without slashes. elaboraFile builds the same
    // string when it stamps the input file.
    return new StringBuffer(String.valueOf(Util.versionWithoutPoint(versione)))
        .append(Util.dateWithoutSlash(data))
        .toString();
  }
  
  protected void scriviRecordChiusuraDiagnostica() {
    
    // The closing record starts with 9 and holds seven totals, then the joint counters from slot 6
    // down to slot 0, so they line up with the totals above. Next come the 0/1 flag from
    // isInternetFile, the count of receipt errors and a blank filler. Each count takes a width-6
    // field.
    Diagnostici.scriviDiagnostici(new StringBuffer("9")
        .append(Util.formStr(6, String.valueOf(MainGen.ctrDichiarazioni), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrCorrette), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrSegnalate), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrConfermate), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrNoAssistenza), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrScartateNoRisp), 'L'))
        .append(Util.formStr(6, String.valueOf(MainGen.ctrScartate), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[6]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[5]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[4]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[3]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[2]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[1]), 'L'))
        .append(Util.formStr(6, String
            .valueOf(GestoreDichCongiunte.ctrDichCongiunte[0]), 'L'))
        .append(String.valueOf(isInternetFile() ? 0 : 1))
        .append(Util.formStr(6, String.valueOf(Diagnostici.numeroErroriRicevute), 'L'))
        .append(Util.formStr(13, "", 'L'))
        .toString());
    
  }
  
  public void setCampoUtente() {
    // Takes the user field from the model through AS(13).
    super.campoUtente = ((Modello) super.modello).AS(13);
  }

  public void setDichCongiunta(final boolean newValue) {
    dichCongiunta = newValue;
  }
  
  /**
   * Effettua la disiminazione modulare del file passato come argomento a
   * seconda del tipo di record del file stesso.
   * 
   * @param args <code>String[]</code> argomenti passati al programma
   */
  protected void elaboraFile(final String[] args) throws MainException {
    try {
      // ctrRecB, ctrRecVarC and ctrRecVarK count B, C and K records for elaboraRecordZ.
      // ctrDicRecVar counts the accepted detail records of the current declaration.
      int i = 0, rc = 0, contatoreRecord = 0, ctrRecB = 0, ctrRecVarC = 0, ctrRecVarK = 0, ctrDicRecVar = 0;
      // Slot 0 counts declarations written to the output file and slot 1 their detail records.
      // Both feed modRecZ when the trailer is rebuilt.
      final int[] ctrRecZ = new int[2];
      int memPerc = 0;
      // Threaded through every inserisciInterruzione call, which returns the value to use next.
      int progDich = 2;
      // One record is 1900 bytes. A read that returns any other count ends the main loop.
      byte[] rigaByte = new byte[1900];
      
      String memCF = "";
      String CF10 = "";
      // fl_liq means a B record has been taken in, so a declaration may be pending. fl_ord starts
      // true so that records before the first B are not treated as belonging to a discarded
      // declaration.
      boolean fl_liq = false;
      boolean fl_ord = true;
      
      // Always true for this class. It guards the casts to GestoreDichCongiunte below.
      final boolean isCongiuntaAllowed = (this instanceof GestoreDichCongiunte);
      
      // Output is produced only when exactly three arguments are given.
      super.fl_scrivi = args.length == 3 ? true : false;
      
      initializeStaticFields();
      MainGen.stato = "Esecuzione...";
      System.out.println(MainGen.stato);
      Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1], "dgn"));
      MainGen.stato = "Verifica fornitura in corso...";
      System.out.println(MainGen.stato);
      // An rc of 24 from the supply check is fatal. Progress is set to 100 and the method returns
      // before any further file is opened.
      rc = Util.aggRc(rc, verificaFornitura(args[0]));
      if (rc == 24) {
        MainGen.percentuale = new Integer(100);
        memPerc = aggiornaPercentuale(MainGen.percentuale, memPerc);
        return ;
      }
      // Reads the length and the list of out-of-order declarations before the filter is released.
      final long lFile = super.filtro.getLFile();
      final Vector dichNoOrd = super.filtro.getMemNoOrd();
      super.filtro = null;
      if (super.fl_scrivi) {
        MainGen.stato = "Apertura archivio dichiarazioni da inviare...";
        super.dcm = new Dcm();
        super.dcm.setNomeDcm(Util.cambiaEstensione(args[2], "dcm"));
        super.dcm.setFileDcm(new FileOutputStream(super.dcm.getNomeDcm()));
      }
      
      // Loads either the full set of checks or the set selected by 3.
      if (super.isRecVarAllowed) {
        ((Modello) super.modello).riempiControlli();
      } else {
        ((Modello) super.modello).riempiControlli(3);
      }
      
      final String nomeIn = args[0];
      super.fileIn = new FileInputStream(nomeIn);
      final TelemInputStream in = new TelemInputStream(super.fileIn);
      i = in.read(rigaByte);
      super.rigaString = new String(rigaByte);
      
      contatoreRecord++;
      // Progress is records read times 100, divided by the number of whole records in the file.
      // For a 19000-byte file (10 records), the first record gives 1*100/10 = 10. A file shorter
      // than one record reports 100 and so avoids a division by zero.
      MainGen.percentuale = lFile >= (long) 1900 ? new Integer((int) ((contatoreRecord * 100) / (lFile / (long) 1900)))
          : new Integer(100);
      if (super.fl_scrivi) {
        super.dcm.riempiMemoRec(rigaByte);
      }
      ((Modello) super.modello).setRecordA(new RecordParser(super.rigaString));
      ((Modello) super.modello).riempiRecordA();
      if (super.isBanchePosteAllowed) {
        super.modello.setBanchePoste(((Modello) super.modello).AI(4) == 7 || ((Modello) super.modello).AI(4) == 8);
      }
      super.modello.setTipoFornitore(((Modello) super.modello).AI(4));
      // The size limit is 90,000,000 bytes for supplier types 3 and 5, and 45,000,000 for all
      // others.
      final int MAX_DIM = (super.modello.getTipoFornitore() == 3 || super.modello.getTipoFornitore() == 5)
          ? 90000000
          : 45000000;
      
      testataDiagnostici();
      // Writes a first diagnostic line that names the input path at width 88.
      Diagnostici.scriviDiagnostici(("0****************").concat(Util.formStr(88, args[0], 'L')));
      if (super.fl_scrivi) {
        // One byte beyond a whole number of records, as in a 19001-byte file, raises warning 1059
        // with rc 4.
        if (lFile % 1900 == 1) {
          rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1059", "        ", "", "");
        }
        // An oversized file raises warning 1009. The output file is closed and deleted, and
        // writing stays off for the rest of the run.
        if (lFile > MAX_DIM) {
          rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1009", "        ", "", "");
          super.dcm.getFileDcm().close();
          super.dcm.setFileDcm(null);
          new File(super.dcm.getNomeDcm()).delete();
          super.fl_scrivi = false;
        }
      }
      
      rc = Util.aggRc(rc, elaboraRecordA());
      MainGen.stato = "Elaborazione in corso...";
      System.out.println(MainGen.stato);
      // Continues while a full record was read, rc is below 24 and getAnnulla() returns true.
      while (i == 1900 && rc < 24 && getAnnulla()) {
        switch (super.rigaString.charAt(0)) {
          
          case 'B':
              ctrRecB++;
              MainGen.ctrDichiarazioni++;
              // A declaration's detail records end at the next B, so the previous declaration is
              // processed here, and only if it was taken in and in order.
              if (fl_liq && fl_ord) {
                if (super.isRecVarAllowed) { // si procede
                  // all'elaborazione della
                  // dichiarazione
                  // precedente
                  rc = elaboraDichiarazione(rc, ctrRecZ, ctrDicRecVar);
                }
              }
              ctrDicRecVar = 0;
              // An out-of-order previous declaration is counted as discarded only now, once its
              // records have ended.
              if (!fl_ord) {
                MainGen.ctrScartate++;
                if (isCongiuntaAllowed && ((GestoreDichCongiunte) this).isDichCongiunta()) {
                  GestoreDichCongiunte.ctrDichCongiunte[0]++;
                }
              }
              Diagnostici.startRec = contatoreRecord;
              if (isCongiuntaAllowed) {
                ((GestoreDichCongiunte) this).setDichCongiunta(super.rigaString.substring(92, 93).equals("1"));
              }
              if (super.isRecVarAllowed) {
                // The ordinal of this B record is checked against the list of out-of-order
                // declarations kept by the filter.
                fl_ord = controllaOrdDich(ctrRecB, dichNoOrd);
              }
              // An out-of-order declaration still counts as joint when flagged. It is logged with
              // code 1079 and rc 20, and the loop leaves before the record is buffered or parsed.
              if (!fl_ord) {
                if (isCongiuntaAllowed && ((GestoreDichCongiunte) this).isDichCongiunta()) {
                  GestoreDichCongiunte.ctrDichCongiunte[6]++;
                }
                progDich = inserisciInterruzione(memCF, progDich);
                memCF = super.rigaString.substring(1, 17);
                rc = Diagnostici.DIA(rc,
                    20,
                    super.rigaString.substring(1, 17),
                    "1079",
                    "",
                    "",
                    "");
                break;
              }
              // Resets rc so that each declaration's outcome starts from zero and does not inherit
              // earlier warnings.
              rc = 0;
              if (super.fl_scrivi) {
                super.dcm.riempiMemoRec(rigaByte);
              }
              ((Modello) super.modello).setRecordB(new RecordParser(super.rigaString));
              ((Modello) super.modello).riempiRecordB();
              ((Modello) super.modello).setFlagConferma(((Modello) super.modello).BS(8).equals("1"));
              if (isCongiuntaAllowed && ((GestoreDichCongiunte) this).isDichCongiunta()) {
                GestoreDichCongiunte.ctrDichCongiunte[6]++;
              }
              fl_liq = true;
              memPerc = aggiornaPercentuale(
                  new Integer((int) ((contatoreRecord * 100) / (lFile / (long) 1900))),
                  memPerc);
              // A blank or all-zero fiscal code is replaced by a progressive label so diagnostics
              // can still identify the declaration. Record 57, for example, becomes PROG REC N 57.
              if (((Modello) super.modello).BS(2).trim().length() == 0 || ((Modello) super.modello).BS(2).trim().equals(
                  "00000000000")) { // Codice fiscale
                // vuoto
                ((Modello) super.modello).getRecordB().impostaValore("PROG REC N ".concat(String
                    .valueOf(contatoreRecord)), 2);
              }
              progDich = inserisciInterruzione(memCF, progDich);
              // memCF keeps the current declaration's code for the next inserisciInterruzione call
              // and for orphan-record checks.
              memCF = ((Modello) super.modello).BS(2);
              rc = Util.aggRc(rc, ((Modello) super.modello).controllaFissaB());
              // Without detail records, a B record is a whole declaration, so it is processed at
              // once.
              if (!super.isRecVarAllowed) { // si procede immediatamente
                // all'elaborazione
                // della dichiarazione
                rc = elaboraDichiarazione(rc, ctrRecZ, ctrDicRecVar);
              }
            break;
          
          case 'K':
          case 'C':
            if (super.isRecVarAllowed && super.rigaString.charAt(0) == 'C') {
              ctrRecVarC++;
            } else if (super.isRecVarAllowed && super.rigaString.charAt(0) == 'K') {
              ctrRecVarK++;
            }
            // Detail records of a discarded declaration are skipped without checks.
            if (!fl_ord) {
              break;
            } // se la dichiarazione in esame è scartata
            // non faccio
            // proseguire i controlli
            if (!super.isRecVarAllowed) {
              // When detail records are not accepted, a C or K record is logged with code 1005 and
              // rc 16 and counted as a separate discarded declaration.
              progDich = inserisciInterruzione(memCF, progDich);
              memCF = super.rigaString.substring(1, 17);
              Diagnostici.startRec = contatoreRecord;
              rc = Diagnostici.DIA(rc,
                  16,
                  super.rigaString.substring(1, 17).trim(),
                  "1005",
                  "        ",
                  Util.formStr(16, super.rigaString.substring(0, 1), 'R'),
                  "");
              MainGen.ctrScartate++;
              MainGen.ctrDichiarazioni++;
              break;
            }
            // A detail record with no preceding B. The inner test is always true here, so the
            // record is logged with code 1006 and rc 20. Comparing against memCF counts a run of
            // such records sharing one code as a single discarded declaration.
            if (super.isRecVarAllowed && !fl_liq) { // NON c'è il record B
              String codErr = "1005";
              int newRc = 16;
              if (super.isRecVarAllowed) {
                codErr = "1006";
                newRc = 20;
              }
              Diagnostici.startRec = contatoreRecord;
              rc = Diagnostici
                  .DIA(rc, newRc, super.rigaString.substring(1, 17), codErr, "        ", "", "");
              if (!super.rigaString.substring(1, 17).equals(memCF)) {
                MainGen.ctrDichiarazioni++;
                MainGen.ctrScartate++;
              }
              memCF = super.rigaString.substring(1, 17);
              break;
            }
            // Accepted detail records are handed to accettaRecord and counted for the trailer
            // totals.
            if (super.isRecVarAllowed) {
              ctrDicRecVar++;
              rc = Util.aggRc(rc, accettaRecord(rc));
            } else {
              rc = Diagnostici.DIA(rc,
                  16,
                  ((Modello) super.modello).BS(2),
                  "1005",
                  "        ",
                  Util.formStr(16, super.rigaString.substring(0, 1), 'R'),
                  "");
            }
            break;
            
          case 'Z':
            // The Z record ends the file's last declaration, so it is processed first when it
            // passed the checks.
            if (fl_liq && fl_ord && super.isRecVarAllowed) {
              rc = elaboraDichiarazione(rc, ctrRecZ, ctrDicRecVar);
            }
            if (!fl_ord) {
              MainGen.ctrScartate++;
              if (isCongiuntaAllowed && ((GestoreDichCongiunte) this).isDichCongiunta()) {
                GestoreDichCongiunte.ctrDichCongiunte[0]++;
              }
            }
            // The trailer is rebuilt from the written-declaration counts. When writing, it
            // replaces whatever was still buffered.
            rigaByte = modRecZ(ctrRecZ);
            if (super.fl_scrivi) {
              super.dcm.setMemoRec(new Vector<Object>());
              super.dcm.riempiMemoRec(rigaByte);
            }
            // Passes the B, C and K record totals, in that order.
            elaboraRecordZ(new int[] { ctrRecB, ctrRecVarC, ctrRecVarK });
            break;
            
          default:
            // Altri tipi di record: nessuna elaborazione
            break;
        }
        // Each read gets a new array, so this code never reuses an array it has already handed to
        // riempiMemoRec or received from modRecZ.
        rigaByte = new byte[1900];
        i = in.read(rigaByte);
        super.rigaString = new String(rigaByte);
        
        contatoreRecord++;
      } // while
      // The closing record must be written before the diagnostic file is closed just below.
      scriviRecordChiusuraDiagnostica();
      super.fileIn.close();
      in.close();
      Diagnostici.getFileDiagnostici().close();
      Diagnostici.setFileDiagnostici(null);
      if (super.fl_scrivi) {
        super.dcm.getFileDcm().close();
        super.dcm.setFileDcm(null);
        File x = new File(super.dcm.getNomeDcm());
        // HASH CODE
        if (rc < 24 && x.length() > (long) 3800) {
          x = null;
          super.dcm.setCodiceErrore("");
          super.dcm.verificaDcm();
          if (super.dcm.getCodiceErrore().equals("")) {
            new HashCodeManagerAltri2(super.dcm.getNomeDcm(), getInternetValue(), BaseTelem.currentSystem);
          } else {
            rc = creaNuovoDgn("1008");
          }
        } else {
          x.delete();
          x = null;
        }
        
        super.dcm = null;
        
      }
      // With a zero outcome, the version and date are written at byte 1697 of the input file and
      // the file is then hashed. Any other outcome only sets the internet flag. The finally block
      // closes the file even if the write fails.
      if (MainGen.autentica) {
        if (MainGen.getEsito() == 0) {
          RandomAccessFile rndFile = new RandomAccessFile(nomeIn, "rw");
          try {
            rndFile.seek(1697L);
            rndFile.write((new StringBuffer(String.valueOf(Util.versionWithoutPoint(getVersione())))
                .append(Util.dateWithoutSlash(getData()))).toString().getBytes());
          } finally {
            rndFile.close();
          }
          rndFile = null;
          
          new HashCodeManagerAltri2(nomeIn, getInternetValue(), BaseTelem.currentSystem);
        } else {
          new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
        }
      }
      MainGen.percentuale = new Integer(100);
      memPerc = aggiornaPercentuale(MainGen.percentuale, memPerc);
      MainGen.stato = "Elaborazione conclusa";
      System.out.println(("\n").concat(MainGen.stato));
      super.modello = null;
      System.out.println(new StringBuffer("Percentuale dopo null ").append(MainGen.percentuale).toString());
    } catch (final Throwable t) {
      try {
        if (super.fileIn != null) {
          super.fileIn.close();
          super.fileIn = null;
        }
        if (super.fl_scrivi && super.dcm != null) {
          if (super.dcm.getFileDcm() != null) {
            super.dcm.getFileDcm().close();
            super.dcm.setFileDcm(null);
          }
        }
        if (Diagnostici.getFileDiagnostici() != null) {
          Diagnostici.getFileDiagnostici().close();
          Diagnostici.setFileDiagnostici(null);
        }
      } catch (final IOException e) {
      }
      final CharArrayWriter cw = new CharArrayWriter();
      final PrintWriter pw = new PrintWriter(cw);
      t.printStackTrace(pw);
      final MainException me = new MainException(cw.toString());
      MainGen.setMainException(me.toString());
      System.out.println(me.toString());
      throw me;
    }
  }
  
  /**
   * Processes the pending declaration through liquidaDichiarazione. Codes below 14 (0, 4, 8, 12)
   * have their buffered records written and counted in ctrRecZ. Codes 14 and above are dropped. In
   * every case the buffer, the Dichiarazione, the Globali and startRec are then reset, so the next
   * B starts clean.
   */
  private int elaboraDichiarazione(int rc, final int[] ctrRecZ, final int ctrDicRecVar)
      throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, ClassNotFoundException,
      InstantiationException, IOException {
    
    rc = liquidaDichiarazione(rc);
    if (rc < 14) {
      if (super.fl_scrivi) {
        super.dcm.scriviMemoRec();
        ctrRecZ[0]++;
        ctrRecZ[1] = ctrRecZ[1] + ctrDicRecVar;
      }
    }
    if (super.fl_scrivi) {
      super.dcm.setMemoRec(new Vector<Object>());
    }
    ((Modello) super.modello).setDichiarazione(new Dichiarazione());
    Diagnostici.startRec = 0;
    ((Modello) super.modello).setVarGlob(new Globali());
    return rc;
  }
  
}
