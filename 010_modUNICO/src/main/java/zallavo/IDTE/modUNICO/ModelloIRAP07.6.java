package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

import java.util.Hashtable;

// IRAP
public class ModelloIRAP07 {

  ModelloUnico07 modUnico;
  public static int CODWARNINGIRAP = 4;
  /**
   * Fixed when the object is created, from the system running at that time.
   */
  private boolean assistenza = BaseTelem.currentSystem == 0;
  Dichiarazione dich;

  int codGravConferma;

  // Codice fiscale dichiarante
  String codFiscDichiarante = "";
  // gravita' diag. relative ai dati incoerenti
  int codGravDatiIncoerenti;

  // Aliquote per codice regione
  protected Hashtable codiceRegione = new Hashtable();

  /**
  * Calcola l'IRAP del quadro IC.
  */
  public int liquidaIC() {

  inizializza();
  int rc = 0;
  int rr;
  double comodo = 0;
  double totaleImposta = 0;
  int max = dich.maxModuliDaQuadro("IC");
  String codice;
  String nMod, nRiga;
  String dataIni;
  String dataFin;
  boolean sezCont = false;
  boolean sezSS = false;
  String mod1 = "00000001";
  boolean esisteCodiceRegione = false;
  String chiave = "";
  String aliquota;
  String quadro = "IQ";
  int gg;

  double valPosColonna2 = 0;
  double valNegColonna2 = 0;

  // Field names passed with quadro are reported under "IQ" unless assistenza is set.
  if(assistenza)
    quadro = "IC";

  // Controllo
  if (L("IC" + "000002" + "00000001") > L("IC" + "001002" + "00000001")) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027", quadro + "001002" + "00000001",
                  L("IC" + "001002" + "00000001"), L("IC" + "000002" + "00000001"));
  }

  // Rows 6, 15, 16, 22, 32 and 39 are skipped. For the other rows column 004 = 001 + 002 − 003,
  // e.g. 1000 + 200 − 150 = 1050.
  for (rr = 1; rr <= 49; rr++) {
      // righe riepilogative: 6, 15, 16, 22, 32, 39
      if (rr!=6 && rr!=15 && rr!=16 && rr!=22 && rr!=32 && rr!=39) {
    nRiga = Util.formNum(3, rr);
    comodo = 
      D("IC" + nRiga + "001" + mod1) +
      D("IC" + nRiga + "002" + mod1) -
      D("IC" + nRiga + "003" + mod1);
    modUnico.inserisciCampo("IC" + nRiga + "004" + mod1, 0);
    modUnico.inserisciCampo("IC" + nRiga + "004" + mod1, comodo);
          if (!(D("IC" + nRiga + "004" + mod1) == comodo))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + nRiga + "004" + mod1,
                    D("IC" + nRiga + "004" + mod1), comodo);
        }
  }

  // comodo per calcolare valore quadro
  comodo = 0;
  
  // calcola totale colonna '004' dai rigo '01' fino al rigo '05'
  for (rr = 1; rr <= 5; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  // In assistenza the existing total entry is removed before the computed one is written; the same
  // pattern repeats for each total below.
  codice = "IC" + "006004" + mod1;

  if(assistenza)
    dich.eliminaQuadroRigaColonna("IC" + "006004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  // calcola totale colonna '004' dai rigo '07' fino al rigo '14'
  comodo = 0;
  for (rr = 7; rr <= 14; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "015004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "015004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // calcola totale colonna '004' dai rigo '17' fino al rigo '21'
  comodo = 0;
  for (rr = 17; rr <= 21; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "022004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "022004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '004' dai rigo '23' fino al rigo '31'
  comodo = 0;
  for (rr = 23; rr <= 31; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "032004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "032004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '004' dai rigo '33' fino al rigo '38'
  comodo = 0;
  for (rr = 33; rr <= 38; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "039004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "039004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // La colonna '004' del rigo '50' non deve essere positiva
  codice = "IC" + "050004" + mod1;
  // A positive row 50 is reported as 4618 but still enters the row 51 total.
  if (D(codice) > 0)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4618", IQ(codice), D(codice), "");
  
  // calcola totale colonna '004' dai rigo '40' fino al rigo '50'
  comodo = 0;
  for (rr = 40; rr <= 50; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "051004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "051004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '001' dai rigo '52' fino al rigo '54'
  comodo = 0;
  // A row from 52 to 54 that exists sets sezSS even when its column 001 is zero.
  for (rr = 52; rr <= 54; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "001" + mod1);
    if (dich.esisteQuadroRiga("IC", nRiga))
      sezSS = true;
  
  }
  
  codice = "IC" + "055001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "055001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  for (rr = 1; rr <= 51; rr++) {
    nRiga = Util.formNum(3, rr);
    if (dich.esisteQuadroRiga("IC", nRiga))
      sezCont = true;
  }

  // Rows 52 to 54 and rows 1 to 51 must not both be present; 4636 is raised when both sections
  // exist.
  if ((sezSS) && (sezCont))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4636", IQ("IC052001" + mod1), "", "");
      
  codice = "IC" + "056001" + mod1;

  comodo =
      L("IC" + "006004" + mod1) +
      L("IC" + "016004" + mod1) +
      L("IC" + "022004" + mod1) + 
      L("IC" + "039004" + mod1);
 
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "056001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "057001" + mod1;

  comodo =
      L("IC" + "015004" + mod1) +
      L("IC" + "032004" + mod1) +
      L("IC" + "051004" + mod1);

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "057001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  codice = "IC" + "058001" + mod1;

  if (assistenza )
	  dich.eliminaQuadroRigaColonna("IC" + "058001" );
  
  // If any of rows 52 to 54 is positive, row 58 takes the row 55 total; otherwise it is 056 minus
  // 057, e.g. 5000 − 1200 = 3800.
  if ((L("IC" + "052001" + mod1) > 0) || (L("IC" + "053001" + mod1) > 0) || (L("IC" + "054001" + mod1) > 0))
      comodo =
      L("IC" + "055001" + mod1);
  else
      comodo =
      L("IC" + "056001" + mod1) - L("IC" + "057001" + mod1);

  modUnico.inserisciCampo(codice, comodo);

  if (!(D(codice) == comodo))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // calcola totale colonna '001' dai rigo '59' fino al rigo '63'
  comodo = 0;
  for (rr = 59; rr <= 63; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "001" + mod1);
  
  }
  
  codice = "IC" + "064001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "064001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "065001" + mod1;

  // Row 65 = 058 − 064, and row 67 = 065 − 066; either can go negative.
  comodo =
      L("IC" + "058001" + mod1) -
      L("IC" + "064001" + mod1);

  if (assistenza)
      dich.eliminaQuadroRigaColonna("IC" + "065001" );

  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  
  codice = "IC" + "067001" + mod1;

  comodo =
      L("IC" + "065001" + mod1) -
      L("IC" + "066001" + mod1);
  
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "067001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // A nonzero 069001 requires a nonzero 068001.
  if(L("IC068001" + mod1)==0 && L("IC069001" + mod1)!=0)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4646", IQ("IC069001" + mod1), D("IC069001" + mod1), 0.0);

  codice = "IC" + "069002" + mod1;
  gg = 0;

  // gg stays 0 unless both values are nonzero. Without both dates the period counts as at most 365
  // days, so the 8000 limit still applies.
  if(((Modello) modUnico).BL(67)!=0 && ((Modello) modUnico).BL(68)!=0) {
	  dataIni = ((Modello) modUnico).BS(67);
	  dataFin = ((Modello) modUnico).BS(68);
	  gg = Util.countDays(dataIni, dataFin);
  }

  // For example, 069001 = 5000 and 069002 = 3500 give 8500, over 8000, so 4646 is raised.
  if ( (gg <= 365) && (L("IC069001" + mod1) + L("IC069002" + mod1) > 8000))

      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4646", IQ(codice), L("IC069001" + mod1) + L("IC069002" + mod1), 8000.0);

                  
  codice = "IC" + "070001" + mod1;

  // 070001 must not exceed 070002, and 070002 must not exceed 070001 by more than 10000.
  if (L("IC070001" + mod1) > L("IC070002" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4377", IQ(codice), L(codice), "");

  codice = "IC" + "070002" + mod1;

  if( L("IC" + "070002" + mod1) - L("IC" + "070001" + mod1)>10000) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4656", IQ(codice), L(codice), "");
  }


  
  codice = "IC" + "071004" + mod1;

  comodo =
      L("IC" + "071001" + mod1) +
      L("IC" + "071002" + mod1) +
      L("IC" + "071003" + mod1);
  
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "071004" );

  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "072003" + mod1;

  // 072003 = 067 − 069002 − 071004 − 070002, floored at zero.
  comodo =
  	  L("IC" + "067001" + mod1) -
      L("IC" + "069002" + mod1) -
      L("IC" + "071004" + mod1) -
      L("IC" + "070002" + mod1);

  if (comodo < 0) {
      comodo = 0;
  }

  modUnico.inserisciCampo(codice, comodo);

  // 072002 is overwritten with the part of 072003 not covered by 072001 only when that remainder
  // is non-negative. Otherwise it keeps its value, and the sum check below reports 4620. Example:
  // 3000 − 1000 gives 072002 = 2000.
  if (comodo - L("IC" + "072001" + mod1) >= 0) {
	  modUnico.inserisciCampo("IC" + "072002" + mod1, comodo - L("IC" + "072001" + mod1));
  } 

  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), comodo, D(codice));
  
  
  comodo = L("IC" + "072001" + mod1) + L("IC" + "072002" + mod1);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4620", IQ("IC" + "072001" + mod1), comodo, D(codice));
  

  // Every module from 1 to max is scanned over rows 77 to 97. All other fields in this method are
  // read from module 1 only (mod1).
  for (int mm = 1; mm <= max; mm++) {
    nMod = Util.formNum(8, mm);
    
    for (int rr1 = 77; rr1 <= 97; rr1++) {
      nRiga = Util.formNum(3, rr1);
      if (dich.esisteCampo("IC", nRiga, "001", nMod))
        esisteCodiceRegione = true;
      if (dich.esisteQuadroRigaModello("IC" + nRiga + nMod)) {
    	  if (!dich.esisteCampo("IC" + nRiga + "001" + nMod)) {
			  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + nRiga + "001" + nMod,
			      "", "");
    	  }
        // A "CR" row must leave columns 002, 003, 004 and 006 empty, and its column 007 must be
        // negative; zero or positive is reported as 1020.
        if (S("IC" + nRiga + "005" + nMod).equals("CR")) {
          if (dich.esisteCampo("IC", nRiga, "002", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "002" + nMod,
                                 "", "");
          }
          if (dich.esisteCampo("IC", nRiga, "003", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "003" + nMod, 
                                 "", "");
          }
          if (dich.esisteCampo("IC", nRiga, "004", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "004" + nMod,
                                 "",""); 
          }
          if (dich.esisteCampo("IC", nRiga, "006", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "006" + nMod,
                                 "",""); 
          }
          if (D("IC" + nRiga + "007" + nMod) >= 0) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1020", quadro + nRiga + "007" + nMod,
                                 D("IC" + nRiga + "007" + nMod), "");
          }
        }
        // Positive column 002 values add up in valPosColonna2, which is later compared with
        // IC072003. Negative values add up in valNegColonna2, which is compared with IC067001.
        if (D("IC" + nRiga + "002" + nMod) > 0)
              valPosColonna2 += D("IC" + nRiga + "002" + nMod);
        if (D("IC" + nRiga + "002" + nMod) < 0)
              valNegColonna2 += D("IC" + nRiga + "002" + nMod);        
        if (D("IC" + nRiga + "002" + nMod) <= 0 &&
           dich.esisteCampo("IC", nRiga, "003", nMod)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1019", quadro + nRiga + "003" + nMod, "", "");
        }
        if (D("IC" + nRiga + "002" + nMod) >= 0 &&        
            D("IC" + nRiga + "003" + nMod) > D("IC" + nRiga + "002" + nMod)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083", 
               quadro + nRiga + "003" + nMod, quadro + nRiga + "003" + nMod, quadro + nRiga + "002" + nMod);
        }
        // Column 004 of a regional row (002 minus 003) is recomputed only while IC068001 is zero.
        // It is written only when positive. Otherwise an existing nonzero value that differs is
        // reported.
        if (D("IC" + "068001" + mod1) == 0) {
          codice = "IC" + nRiga + "004" + nMod;
          comodo =
            D("IC" + nRiga + "002" + nMod) -
            D("IC" + nRiga + "003" + nMod);
          if (comodo > 0) {
            modUnico.inserisciCampo(codice, comodo);
			if (!(D(codice) == comodo)){
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
			}
          } else {
			  if (!(D(codice) == comodo) && D(codice)!=0){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
			  }
          }
        }
        
        // controllo regione
        if (dich.esisteCampo("IC", nRiga, "005", nMod)) {
          if (!S("IC" + nRiga + "005" + nMod).equals("XX")) {
            if (!S("IC" + nRiga + "005" + nMod).equals("CR")) {
              // chiave is the two-digit column 001 code followed by the column 005 code. It keeps
              // its last assigned value across rows and modules, and the table lookup below uses
              // it as is.
              chiave = "" + Util.formNum(2, S("IC" + nRiga + "001" + nMod)) + S("IC" + nRiga + "005" + nMod);
              if (!codiceRegione.containsKey(chiave)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "005" + nMod, "", "");
              }
            }
          }
        }              
        
        if (D("IC" + nRiga + "004" + nMod) > 0) {
          if (!(dich.esisteCampo("IC", nRiga, "006", nMod)) && 
              !S("IC" + nRiga + "005" + nMod).equals("E1") && 
              !S("IC" + nRiga + "005" + nMod).equals("E2") && 
              !S("IC" + nRiga + "005" + nMod).equals("E3") && 
              !S("IC" + nRiga + "005" + nMod).equals("E4") && 
              !S("IC" + nRiga + "005" + nMod).equals("E5") &&
              !S("IC" + nRiga + "005" + nMod).equals("XX")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + nRiga + "006" + nMod, "", "");
          }
          // The rate starts at "0" and is replaced from codiceRegione only for codes other than
          // "0", "XX" and "CR". Column 006 is then accepted if it is 1.9, 4.25 or that rate; for
          // "XX" rows, 1.9 and 4.25 are rejected instead.
          aliquota = "0";
          if (!S("IC" + nRiga + "005" + nMod).equals("0"))
            if (!S("IC" + nRiga + "005" + nMod).equals("XX"))
              if (!S("IC" + nRiga + "005" + nMod).equals("CR"))
                if (codiceRegione.containsKey(chiave)) {

                  // eseguito solo per l'assistenza
                  if (assistenza)
                      modUnico.inserisciCampo("IC" + nRiga + "006" + nMod, 0);

                  aliquota = (String) codiceRegione.get(chiave);

                  modUnico.inserisciCampo("IC" + nRiga + "006" + nMod, aliquota);
                }
          if (!S("IC" + nRiga + "005" + nMod).equals("XX")) {
            if (D("IC" + nRiga + "006" + nMod) != 1.9) {
              if (D("IC" + nRiga + "006" + nMod) != 4.25) {
                if (D("IC" + nRiga + "006" + nMod) != Util.valoreDouble(aliquota)) {
                  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "006" + nMod, 
                         D("IC" + nRiga + "006" + nMod), "");
                }
              }
            }
          }
          else {
              if (D("IC" + nRiga + "006" + nMod) == 1.9 || D("IC" + nRiga + "006" + nMod) == 4.25) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "006" + nMod, 
                       D("IC" + nRiga + "006" + nMod), "");
              } 
          }
        }

        codice = "IC" + nRiga + "007" + nMod;

        if (!S("IC" + nRiga + "005" + nMod).equals("CR")) {        
          // Tax is round(004 × 006 / 100), e.g. 100000 × 3.9 / 100 = 3900. A stored value within 1
          // of this passes.
          comodo =
              Math.round( D("IC" + nRiga + "004" + nMod) *
              D("IC" + nRiga + "006" + nMod) / 100.0);
          
          if (assistenza)
        	  modUnico.inserisciCampo("IC" + nRiga + "007" + nMod, 0);
          
          modUnico.inserisciCampo(codice, comodo);
          if (!(Math.abs(D(codice)-comodo) <=1))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
        }
          
          // Column 007 is summed for every existing row, including "CR" rows, whose 007 is never
          // recomputed.
          totaleImposta +=
            D("IC" + nRiga + "007" + nMod);

      }
    }
  }


  // No column 001 in any regional row of any module gives warning 4617 at CODWARNINGIRAP severity.
  if (!esisteCodiceRegione)
  	rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4617", "IQ077001" + mod1, "", "");

   
  codice = "IC072003" + mod1;

  // Outside assistenza the positive column 002 total must match 072003 within 1. In assistenza it
  // only must not exceed it.
  if (D(codice) > 0 && Math.abs(valPosColonna2 - D(codice)) > 1 && !assistenza)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4643", IQ(codice), valPosColonna2, D(codice));

  if (D(codice) > 0 && valPosColonna2 > D(codice) && assistenza)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4643", IQ(codice), valPosColonna2, D(codice));
   
  codice = "IC067001" + mod1;

  
  // The same two rules apply to the negative total against a negative 067001.
  if (D(codice) < 0 && valNegColonna2 > D(codice) && assistenza)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4641", IQ(codice), valNegColonna2, D(codice));

  if (D(codice) < 0 && Math.abs(valNegColonna2 - D(codice)) > 1 && !assistenza)
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4641", IQ(codice), valNegColonna2, D(codice)); 
  
  
  codice = "IC" + "098001" + mod1;

  modUnico.inserisciCampo(codice, 0);

  // A negative total tax is stored as zero.
  if (totaleImposta < 0) {
      totaleImposta = 0;
  }

  modUnico.inserisciCampo(codice, totaleImposta);
  if (!(D(codice) == totaleImposta))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), totaleImposta);

  codice = "IC" + "101001" + mod1;
  
  if (D("IC" + "101001" + mod1) > D("IC" + "101002" + mod1))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4377", IQ(codice), D(codice), ""); 

  //debito se positivo
  comodo = D("IC" + "098001" + mod1) - D("IC" + "099001" + mod1) + D("IC" + "100001" + mod1) - D("IC" + "101002" + mod1);

  double debito = 0;
  double credito = 0;
  if (comodo > 0) {
	  debito = comodo;
  } else {
	  credito = Math.abs(comodo);
  }


  codice = "IC" + "102001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "102001" );
    modUnico.inserisciCampo(codice, debito);
    if (!(D(codice) == debito))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), debito);

  codice = "IC" + "103001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "103001" );
  modUnico.inserisciCampo(codice, credito);
  if (!(D(codice) == credito))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), credito);

  // rc accumulates the result of every Diagnostici.DIA call above.
  return rc;

  } // IRAP
}
