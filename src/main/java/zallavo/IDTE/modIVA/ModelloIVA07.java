/*
 * Checks and recomputes a multi-module IVA declaration held in dich, quadro by quadro (VA to VZ,
 * plus the record-B front page), and records a Diagnostici.DIA diagnostic for each mismatch or
 * forbidden combination. There are three entry points: liquida for the standalone declaration,
 * liquidaUnico for the combined-model case, and liquidaAssistenza for one quadro and module at a
 * time. Each first sets codiceFiscale, part_Iva and the severity fields, then runs the per-module
 * checkers in a loop before the declaration-wide ones (VD, section 2 of VL, VT, VX and the VS–VZ
 * group). Every checker threads an int return code through DIA or Util.aggRc. Computed values go
 * back through inserisciCampo, which stores V-fields only in the assistance system. The shared
 * fields max, piuPart and assistenza are reassigned by several methods, so call order decides
 * which module count and mode a check sees.
 */
package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import java.util.Vector;
import zallavo.IDTE.liquidatori2007.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.Residenza;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.resources.RecordParser;
import java.util.Hashtable;
import zallavo.IDTE.generale2007.Modello;
import java.util.Enumeration;
import zallavo.IDTE.generale2007.Campo;

public class ModelloIVA07 extends zallavo.IDTE.liquidatori2007.ModelloLiquidazione implements Assistenza {
  /**
   * Shared module count read by the loops in controllaCongrQuadri (case K), liquidaVLsez2PiuAtt,
   * liquidaVX, liquidaVT and the entry-point loops. liquida, liquidaAssistenza, liquidaVLsez2Fall
   * and liquidaVLsez2Trasf set it from dich.maxModuli(). liquidaUnico and liquidaVLsez2Ass set it
   * from maxModuliIVA(), liquidaVS from the VS module count, and liquidaVXPrepara and
   * liquidaVXAssistenza from numeroModuliQuadro("VL"). Whichever of these ran last decides how
   * many modules the next reader scans.
   */
  int max = 0; //Numero di moduli presenti nella dichiarazione.

  /**
   * liquida and liquidaUnico set this to true when the supplier type is 7 or 8. It can then lower
   * codGravDatiIncoerenti to 4, and in liquida it changes the empty-declaration check so that only
   * BI(53) and BI(149) decide it.
   */
  boolean pptt_bank = false;
  /**
   * Only controllaPiuAtt raises this to 1, and only liquida and liquidaUnico reset it to 0. A
   * liquidaVX, liquidaVXPrepara or liquidaVXAssistenza call therefore sees whatever an earlier run
   * left. It chooses between per-module and module-1 VX balances, and between the VL section-2
   * routines.
   */
  int piuPart = 0; //Indicato a 1 se nel quadro VA sono presenti partite IVA.
  /**
   * Within this class it is only compared with "UNI" in liquidaQuadriAutonoma, where a match makes
   * any VD quadro a severity-16 diagnostic.
   */
  public String tipo_ModUnico = "";
	/** indica se il modello IVA è in modalità assistenza */
  boolean assistenza = false; //Indica che sono in fase di assistenza.
  /**
   * Each entry point reloads this from BS(16), or from BS(28) for non-autonomous assistance and
   * liquidaUnico, and liquidaVK reloads it from BS(16). liquidaVA warns when a module's VA001001
   * equals it. liquidaControllanti and liquidaVK compare it with VK001001, and liquidaTRecB tests
   * its characters 8 to 10.
   */
  public String part_Iva = ""; //Indica se il contribuente e' un contribuente IVA o meno.
	// dati dei frontespizi
	/** solo per gestione messaggi da parte di diagnostici */
  public String codiceFiscale = ""; //Serve per inserire il CF nei diagnostici.
  public static int CTR_C_INDEX = 1;
  /**
   * Only the three-argument liquidaAssistenza assigns it. It switches the V1000001 layout in
   * compilaCaselleQuadri and the record-B flag position used by liquidaVLsez2Ass (59 instead of
   * 151 and 8). It also decides whether controllaCongrQuadri reads the charge code from BI(107).
   */
  private boolean isIVAAutonoma;//true se si tratta di una dichiarazione IVA autonoma
 

/**
 * Metodo attraverso il quale viene guidato l'utente nella stampa del
 * dettaglio dei vari quadri.
 * @param quadro Quadro che dobbiamo calcolare.
 * @param modulo Modulo che dobbiamo calcolare.
 */
public void liquidaAssistenza(String quadro, String modulo) {
	 // Delegates with isAutonoma false, so part_Iva ends up taken from BS(28) rather than BS(16).
	 liquidaAssistenza(quadro,modulo,false);
}

/**
 * Checks the one quadro named by quadro for module modulo, in assistance. The three severity
 * fields are fixed here to 16, 16 and 4, whereas liquida and liquidaUnico derive codGravConferma
 * from a record-B flag. Each quadro test is a separate if, but quadro holds a single code, so at
 * most one checker runs. The partita-IVA and VA-presence diagnostics run alongside whichever
 * checker that is.
 */
public void liquidaAssistenza(String quadro, String modulo, boolean isAutonoma) {
  int rc = 0; // Valore di ritorno.
  boolean nonSoloVO = false;

  // codiceFiscale and codFiscDichiarante both come from BS(2). The first feeds every DIA call; the
  // second is the key used by liquidaTRecB and liquidaTRecBAssistenza.
  codiceFiscale = BS(2);
  this.codFiscDichiarante = BS(2);

  //Valorizzo gli attributi della classe ModelloLiquidazione destinati a contenere i valori da passare
  //al metodo di scrittura dei diagnostici.
  part_Iva = BS(16);
  
  codGravConferma = 16;
  codGravDatiIncoerenti = 16;
  CODWARNING = 4;
  this.isIVAAutonoma = isAutonoma; 
  // For a non-autonomous declaration the BS(16) value read above is replaced by BS(28); the
  // autonomous case keeps BS(16).
  if(!isAutonoma){
    part_Iva = BS(28);
  }
  
  // Assistance is on only when BaseTelem.currentSystem is 0, the same condition under which
  // inserisciCampo stores V-fields. Checkers that write a computed value and then call L on the
  // same key therefore work on their own result in this mode.
  assistenza = (BaseTelem.currentSystem == 0);
  max = dich.maxModuli(); //Numero di moduli presenti nella dichiarazione.

  // nonSoloVO becomes true when the module holds any listed quadro other than VO (VK, VT and VX
  // are not in the list). It gates the partita-IVA and missing-VA diagnostics below.
  if (dich.esisteQuadroModulo("VA" + modulo) ||
      dich.esisteQuadroModulo("VB" + modulo) ||
      dich.esisteQuadroModulo("VC" + modulo) ||
      dich.esisteQuadroModulo("VD" + modulo) ||
      dich.esisteQuadroModulo("VE" + modulo) ||
      dich.esisteQuadroModulo("VF" + modulo) ||
      dich.esisteQuadroModulo("VG" + modulo) ||
      dich.esisteQuadroModulo("VH" + modulo) ||
      dich.esisteQuadroModulo("VJ" + modulo) ||
      dich.esisteQuadroModulo("VL" + modulo)) {
     nonSoloVO = true;
  }

  
  // AN selects the front-page checks on recordB instead of a V quadro.
  if (quadro.equals("AN")) {
      liquidaTRecBAssistenza();
  }
  
  
  
  //Controllo se presente la partiaIva.
  if (part_Iva.equals("0") && nonSoloVO) {
    // Code 3179 fires only when part_Iva is exactly "0" and the module has quadri other than VO;
    // BS(28) is passed as the offending value.
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3179", "XXB28", BS(28), "");
  }

  if (quadro.equals("VA")) {
      liquidaVA(modulo);
  }

  //Controllo se è presente il quadro VA.
  if(!quadro.equals("AN") && !dich.esisteCampo("VA002001" + Util.formNum(8, modulo)) && nonSoloVO){
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3298", "VA002001" + Util.formNum(8, modulo), "", "");
  }

  if (quadro.equals("VB")) {
      liquidaVB(modulo);
  }

  if (quadro.equals("VC")) {
      liquidaVC(modulo);
  }

  // liquidaVD takes no module argument: it totals all VD modules into module 1.
  if (quadro.equals("VD")) {
      liquidaVD();
  }

  if (quadro.equals("VE")) {
      liquidaVE(modulo);
  }

  if (quadro.equals("VF")) {
      liquidaVF(modulo);
  }

  if (quadro.equals("VG")) {
      liquidaVG(modulo);
  }

  if (quadro.equals("VJ")) {
      liquidaVJ(modulo);
  }

  if (quadro.equals("VH")) {
      liquidaVH(modulo);
  }

  // liquidaVT compares module 1 with sums over modules 1..max, and max was just set from
  // dich.maxModuli().
  if (quadro.equals("VT")) {
      liquidaVT();
  }

  if (quadro.equals("VO")) {
      liquidaVO(modulo);
  }

  // liquidaVLAssistenza chooses between single-module and multi-activity filling on its own, from
  // maxModuliIVA(), whatever modulo is.
  if (quadro.equals("VL")) {
      liquidaVLAssistenza();
  }

  // Only the VX branch stores its result in rc; the other checkers report through Diagnostici
  // alone.
  if (quadro.equals("VX")) {
      rc = liquidaVXAssistenza();
  }

  

}

/**
 * Metodo che controlla la congruenza tra i quadri presenti nel modulo indicato.
 * @param mm numero del modulo da controllare
 * @return <CODE>int</CODE> codice di ritorno dei diagnostici
 */
public int controllaCongrQuadri(String mm) {
  int rc = 0;
  // nMod is the eight-digit module suffix that ends every field key, so module 1 becomes
  // "00000001" as in the literal keys below. Keys are the quadro, a three-digit row, a three-digit
  // column and this suffix.
  String nMod = Util.formNum(8, mm);

  // Refreshes the VG totals from VE and VF first. The callers, liquidaVLsez1Riempi and
  // liquidaVLsez1RiempiPiuAtt, read VG071001 right after this method returns.
  liquidaVGriempi(nMod, "VL");

  //Caso B)
  if(dich.esisteQuadroModulo("VB" + nMod)){
    // Case B: VB rules out VC, VD, VE, VF and VG in the same module, each with its own code. All
    // are reported on the VB quadro key, which is the two letters padded with six spaces before
    // the module.
    if(dich.esisteQuadroModulo("VC" + nMod)){
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3304", "VB      " + nMod, "", "");
    }
    if(dich.esisteQuadroModulo("VD" + nMod)){
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3301", "VB      " + nMod, "", "");
    }
    if(dich.esisteQuadroModulo("VE" + nMod)){
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3305", "VB      " + nMod, "", "");
    }
    if(dich.esisteQuadroModulo("VF" + nMod)){
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3306", "VB      " + nMod, "", "");
    }
    if(dich.esisteQuadroModulo("VG" + nMod)){
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3307", "VB      " + nMod, "", "");
    }
  }

  //Caso D)
  if(dich.esisteQuadroModulo("VD" + nMod)){
    // Case D: VD and VK may not share a module.
    if(dich.esisteQuadroModulo("VK" + nMod)){
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3300", "VD      " + nMod, "", "");
    }
  }

  //Caso E)
  if(dich.esisteCampo("VA020001" + nMod)){
     // Case E: VA020001 needs at least one of VG boxes 1, 2, 4, 5, 6, 7 or 8, and box 3 does not
     // count. Case F below does the same for VA021001, with box 2 left out instead. liquidaVA
     // makes matching tests outside assistance with codes 3275 and 3276.
     if((!dich.esisteCampo("VG000001" + nMod)) &&
        (!dich.esisteCampo("VG000002" + nMod)) &&
        (!dich.esisteCampo("VG000004" + nMod)) &&
        (!dich.esisteCampo("VG000005" + nMod)) &&
        (!dich.esisteCampo("VG000006" + nMod)) &&
        (!dich.esisteCampo("VG000007" + nMod)) &&
        (!dich.esisteCampo("VG000008" + nMod))){
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3302", "VA020001" + nMod, "", "");
     }

 }
 //Caso F)

  if(dich.esisteCampo("VA021001" + nMod)){
     if((!dich.esisteCampo("VG000001" + nMod)) &&
        (!dich.esisteCampo("VG000003" + nMod)) &&
        (!dich.esisteCampo("VG000004" + nMod)) &&
        (!dich.esisteCampo("VG000005" + nMod)) &&
        (!dich.esisteCampo("VG000006" + nMod)) &&
        (!dich.esisteCampo("VG000007" + nMod)) &&
        (!dich.esisteCampo("VG000008" + nMod))){
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3303", "VA021001" + nMod, "", "");
     }
 }


  //Caso G)
  if(dich.esisteCampo("VE033001" + nMod) &&
     (!dich.esisteCampo("VA020001" + nMod)) &&
     (!dich.esisteCampo("VG000003" + nMod))){
     // Case G: VE033001 is accepted only alongside VA020001 or VG box 3; the amount entered is
     // passed with the diagnostic.
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3253", "VE033001" + nMod, L("VE033001" + nMod), "");
  }

 //Caso I)
  if(dich.esisteCampo("VG000007" + nMod)){
       // Case I: VG box 7 excludes both VA007001 and VA007002, and each present field is reported
       // separately.
       if(dich.esisteCampo("VA007001" + nMod)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254", "VA007001" + nMod, "", "");
       }
       if(dich.esisteCampo("VA007002" + nMod)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254", "VA007002" + nMod, "", "");
       }
  }

//Case J)
  int codiceCarica = 0;
  // Case J: codiceCarica stays 0 unless the declaration is autonomous, so in a non-autonomous one
  // any VA005001 raises 3310. An autonomous one accepts BI(107) equal to 3 or 4. A VA005001
  // outside module 1 also raises 3308.
  if(isIVAAutonoma){
     codiceCarica=BI(107);
  }
  if(dich.esisteCampo("VA005001" + nMod)){
    if((codiceCarica != 3) && (codiceCarica != 4)){
      rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3310", "VA005001" + nMod, "", "");
    }
    if(!nMod.equals("00000001")){
      rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3308", "VA005001" + nMod, "", "");
    }
  }


//Case J')
  if(!nMod.equals("00000001")){
    if(dich.esisteCampo("VA00500100000001")){
      int moduliTot = dich.maxModuli();
      if (moduliTot != 2){
        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3311", "VA00500100000001", "", "");
      }
    }
  }


//Case K)
  if(nMod.equals("00000001")){
    long mioVT001001Rip = 0; //Totale di VE010, VE023 e VB001002 su tutti i moduli, per il quadro VT
    long mioVT001002Rip = 0; //Totale di VE012, VE025 e VB002001 su tutti i moduli, per il quadro VT
    for(int i=1;i<=max;i++){
       String nModI = Util.formNum(8, i);
       mioVT001001Rip += (L("VE010001" + nModI) + L("VE023001" + nModI) + L("VB001002" + nModI));
       mioVT001002Rip += (L("VE012001" + nModI) + L("VE025001" + nModI) + L("VB002001" + nModI));
    }
    if(mioVT001001Rip != L("VT001001" + nMod)){
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3315", "VT001001" + nMod, L("VT001001" + nMod), mioVT001001Rip);
    }
    if(mioVT001002Rip != L("VT001002" + nMod)){
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3316", "VT001002" + nMod, L("VT001002" + nMod), mioVT001002Rip);
    }

    return rc;
  }

  return rc;
}

/**
 * Metodo che si occupa di controllare se ci sono tutte le partite attivita'.
 * se la dichiarazione mod.Unico che si sta analizzando contiene più di una partita
 * attività in un quadro associato a più moduli allora in tale quadro dovranno esserci
 * informazioni che identificano la partita.
 * @return <CODE>int</CODE> codice di ritorno dei diagnostici
 */
public int controllaPiuAtt(){
  int rc=0;
  // partiteDiverse will hold each distinct VA001001 value found across the VA modules; its size
  // sets the limit for the module counts checked below.
  Vector partiteDiverse = new Vector();
  Vector modulo = new Vector();

  //Prendo un Vector contenente tutti i valori diversi presenti nel campo VA001001.
  partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
  //Controllo se in VO ci sono i dati identificativi.
  modulo = dich.ricavaModuliDaQuadro("VO");
  // A quadro may have at most one more module than there are distinct partite IVA. With two
  // distinct values, a fourth VO module gives warning 3216; with no VA001001 at all, a second
  // module already does. VC, VK and VH repeat the test with codes 3217 to 3219.
  if(modulo.size() > (partiteDiverse.size() + 1)){
    rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3216", "VO", "", "");
  }
  //Controllo se in VC ci sono i dati identificativi.
  modulo = dich.ricavaModuliDaQuadro("VC");
  if(modulo.size() > (partiteDiverse.size() + 1)){
    rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3217", "VC", "", "");
  }

  //Controllo se in VK ci sono i dati identificativi.
  modulo = dich.ricavaModuliDaQuadro("VK");
  if(modulo.size() > (partiteDiverse.size() + 1)){
    rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3218", "VK", "", "");
  }
  //Controllo se in VH ci sono i dati identificativi.
  modulo = dich.ricavaModuliDaQuadro("VH");
  if(modulo.size() > (partiteDiverse.size() + 1)){
    rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3219", "VH", "", "");
  }

  //Se in VA trovo almeno una partita attivita' allora indico piuPart ad 1.
  if(partiteDiverse.size() > 0){
    // piuPart is only ever raised here, never cleared, so a 1 left by an earlier call survives a
    // later call that finds no partita IVA.
    piuPart = 1;
  }

  return rc;
}//Fine di controllaPiuAtt.


public String getCFintermediario(){ return null; }
public int[] getListaIntermediari(){ return null;	}

/**
 * Writes a computed value in only two cases. In the assistance system (currentSystem 0) the value
 * is rounded first, so 1234.5 is stored as 1235. Otherwise only codes starting with X, Y or Z are
 * stored, unrounded. Every other write is dropped, so outside assistance the comparisons that
 * follow a write use the figure already present under that key.
 */
public void inserisciCampo(String codice, double valore) {
	if(BaseTelem.currentSystem == 0) {
		dich.scriviValoreCampo( codice, Math.round(valore) );
	} else if(codice.charAt(0)=='X' || codice.charAt(0)=='Y' || codice.charAt(0)=='Z') {
		  dich.scriviValoreCampo(codice,valore);
	}
}
/**
 * String counterpart, with the same two write conditions and no rounding; it is used for
 * descriptions and the V1000001 quadro list.
 */
public void inserisciCampo(String codice, String valore) {
	if(BaseTelem.currentSystem == 0)
	    dich.scriviValoreCampo(codice, valore );
	  else if(codice.charAt(0)=='X' || codice.charAt(0)=='Y' || codice.charAt(0)=='Z')
	    dich.scriviValoreCampo(codice,valore);
	}

/**
 * Azzera il flag in posizione 151 del record B e, se anche i flag 150, 152 e 153
 * sono a 0, azzera il campo in posizione 8.
 */
public void azzeraFlagConferma(){
	// liquidaVLsez2Ass calls this for non-autonomous declarations and may set positions 151 and 8
	// back to "1" straight afterwards.
	recordB.impostaValore("0", 151);
	//verifica campi di conferma
	if(BI(150)==0 && BI(152)==0 && BI(153)==0)
		recordB.impostaValore("0", 8);
}

  /**
   * Entry point for the combined-model case. Unlike liquida, it takes max from maxModuliIVA(), the
   * severity from BL(151) and the bank threshold from BI(212). It skips record B, liquidaCaselle,
   * VJ and VK, and calls liquidaQuadriAutonoma to reject quadri that do not belong here. It runs
   * controllaPiuAtt before the module loop and liquidaVT before section 2 of VL. It runs neither
   * liquidaVX nor the controllanti checks.
   */
  public int liquidaUnico()
  {
    int rc = 0;
    int mm = 0;
    piuPart = 0;
    max = maxModuliIVA();
    pptt_bank = false;
    codiceFiscale = BS(2);
    codGravDatiIncoerenti = 16;
    // codGravConferma is 8 when BL(151) is 1 and 14 otherwise; liquida makes the same choice from
    // BL(8).
    codGravConferma = (BL(151) == 1) ? 8 : 14;
    part_Iva = BS(28);
    int flagTrovatoVA5 = 0;
    int numMaxModDic = dich.maxModuli();
    // tipoFornitore 7 or 8 marks the bank case; together with BI(212) equal to 1 it lowers
    // incoherent-data severity to 4.
    if (tipoFornitore == 7 || tipoFornitore == 8)
    {
      pptt_bank = true;
    }
    if (pptt_bank && (BI(212) == 1))
    {
      codGravDatiIncoerenti = 4;
    }
    // too many modules: the declaration is not processed
    if (numMaxModDic > 10000)
      return rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1034", "XXD", numMaxModDic, "");
    else
    {
      // When VO is the only one of the listed quadri present, just VO of module 1 is checked and
      // the method returns at once.
      if (dich.esisteQuadro("VO") && !dich.esisteQuadro("VA") && !dich.esisteQuadro("VB") && !dich.esisteQuadro("VC")
          && !dich.esisteQuadro("VE") && !dich.esisteQuadro("VF") && !dich.esisteQuadro("VG") && !dich.esisteQuadro("VH")
          && !dich.esisteQuadro("VL"))
      {
        rc = Util.aggRc(rc, liquidaVO("00000001"));
        return rc;
      }
      // controllaPiuAtt runs before the loop, and only with more than one module, so piuPart is
      // settled before section 2 of VL is chosen below.
      if (max > 1)
        rc = Util.aggRc(rc, controllaPiuAtt());
      // Per-module pass: VA, VG and VL are always checked, the rest only when the module contains
      // them, and each VA005001 is counted for the section-2 choice.
      for (mm = 1; mm <= max; mm++)
      {
        String nMod = Util.formNum(8, mm);
        rc = Util.aggRc(rc, liquidaVA(nMod));
        if (dich.esisteQuadroModulo("VB" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVB(nMod));
        }
        if (dich.esisteQuadroModulo("VC" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVC(nMod));
        }
        if (dich.esisteQuadroModulo("VE" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVE(nMod));
        }
        if (dich.esisteQuadroModulo("VF" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVF(nMod));
        }
        rc = Util.aggRc(rc, liquidaVG(nMod));
        if (dich.esisteQuadroModulo("VH" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVH(nMod));
        }
        rc = Util.aggRc(rc, liquidaVL(nMod));
        if (dich.esisteQuadroModulo("VO" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVO(nMod));
        }
        if (getDichiarazione().esisteCampo("VA005001" + nMod))
        {
          flagTrovatoVA5++;
        }
      }
      // Quadri that this path does not accept are reported once, after all modules.
      rc = Util.aggRc(rc, liquidaQuadriAutonoma());
      if (dich.esisteQuadro("VD"))
      {
        rc = Util.aggRc(rc, liquidaVD());
      }
      rc = Util.aggRc(rc, liquidaVT());

      mm = 1;
      String nMod = Util.formNum(8, mm);
      // Section 2 of VL: any VA005001 sends everything to liquidaVLsez2Fall. Otherwise the branch
      // depends on piuPart and on whether there is more than one module.
      if (flagTrovatoVA5 > 0)
      {
        rc = Util.aggRc(rc, liquidaVLsez2Fall(flagTrovatoVA5));
      }
      else
      {
        // Several modules without partite IVA: section 2 belongs to module 1. Any of rows 20 to 37
        // filled in a higher module gives one 3291 warning for that module. Module 1 is then
        // checked with row 7 summed over all modules.
        if ((piuPart == 0) && (max > 1))
        {
          for (mm = 2; mm <= max; mm++)
          {
            nMod = Util.formNum(8, mm);
            String[] VL0 = new String[] { "VL020001" + nMod, "VL021001" + nMod, "VL022001" + nMod, "VL023001" + nMod,
                "VL024001" + nMod, "VL025001" + nMod, "VL026001" + nMod, "VL027001" + nMod, "VL028001" + nMod,
                "VL029001" + nMod, "VL030001" + nMod, "VL031001" + nMod, "VL032001" + nMod, "VL033001" + nMod,
                "VL034001" + nMod, "VL035001" + nMod, "VL036001" + nMod, "VL037001" + nMod };
            if (dich.contaValorizzati(VL0) > 0)
            {
              rc = Diagnostici.DIA(rc, 4, codiceFiscale, "3291", "VL      " + nMod, "", "");
            }
          }
          nMod = "00000001";
          rc = Util.aggRc(rc, liquidaVLsez2PiuAtt(nMod));
        }
        // A single module without partite IVA checks section 2 against its own row 7.
        if ((max == 1) && (piuPart == 0))
        {
          nMod = "00000001";
          rc = Util.aggRc(rc, liquidaVLsez2MonoModulo(nMod));
        }
        // Several modules with partite IVA: module 1 is checked first, then, for each distinct
        // VA001001 value, the first module carrying it. nMod_pIva maps each module to its value so
        // the inner loop can find it, and flagTrovato stops the search at the first match.
        if ((max > 1) && (piuPart == 1))
        {
          boolean flagTrovato = false;
          String nModJ = "";
          String appMod = "";
          String pIva = "";
          String nModI = "";
          Vector numeriPIva = new Vector();
          Hashtable nMod_pIva = new Hashtable();
          for (int i = 1; i <= max; i++)
          {
            nModI = Util.formNum(8, i);
            pIva = dich.prendiValoreCampo("VA001001" + nModI);
            nMod_pIva.put(nModI, pIva);
          }
          String[] appoStr = { "VA", "001", "001" };
          numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol(appoStr[0], appoStr[1], appoStr[2]);
          rc = Util.aggRc(rc, liquidaVLsez2Trasf("00000001"));
          for (int i = 0; i < numeriPIva.size(); i++)
          {
            nModJ = "";
            appMod = (String) numeriPIva.elementAt(i);
            // If no module matches, nModJ is left on the last module tried, the one numbered max.
            for (int j = 1; ((!flagTrovato) && (j <= max)); j++)
            {
              nModJ = Util.formNum(8, j);
              if (appMod.equals(nMod_pIva.get(nModJ)))
              {
                flagTrovato = true;
              }
            }
            rc = Util.aggRc(rc, liquidaVLsez2Trasf(nModJ));
            flagTrovato = false;
          }
          return rc;
        }
      }
    }
    return rc;
  }

  /**
   * Reports the quadri that the combined-model path rejects: VD only when tipo_ModUnico is "UNI",
   * and each of VX, VK, VS, VV, VW, VY and VZ with code 1024 and severity 16. The keys carry
   * module number 0 in the eight-digit format.
   */
  public int liquidaQuadriAutonoma()
  {
    int rc = 0;
    int mm = 0;
    codiceFiscale = BS(2);
    String nMod = Util.formNum(8, mm);
    if (dich.esisteQuadro("VD") && tipo_ModUnico.equals("UNI"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "3312", "VD      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VX"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VX      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VK"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VK      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VS"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VS      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VV"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VV      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VW"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VW      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VY"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VY      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VZ"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VZ      " + nMod, "", "");
    }
    return rc;
  }

  /**
   * Checks the front page held in recordB. It builds a Frontespizio and adds the components that
   * apply: PF or PNF anagraphics, residence, contacts, representative and, outside assistance,
   * transmission commitment, signature and visto. It then runs them with frontespizio.liquida()
   * and adds direct diagnostics on record-B positions. The result merges the local rc with
   * Costanti.restituisciRC(), which valorizzaCostanti reset through Costanti.azzeraRC() at the
   * start.
   */
  public int liquidaTRecB(boolean i, boolean t)
  {
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    Frontespizio frontespizio = new Frontespizio(doc, "AN");
    int rc = 0;
    int prog_invio = 0;
    int num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = "";
    valorizzaCostanti();
    boolean isPF = true;
    // A codFiscDichiarante of exactly 16 characters after trimming selects the PF branch; any
    // other length, such as 11, selects PNF.
    if (codFiscDichiarante.trim().length() != 16)
    {
      isPF = false;
    }
    boolean presenteDatiPF = false;
    boolean presenteDatiPNF = false;
    // presenteDatiPF and presenteDatiPNF record whether any record-B position in 23-30 or in 33-44
    // is filled. Each becomes an error when the other branch was chosen (1392 or 1393).
    if (Util.esisteAlmenoUnCampo(recordB, 23, 30))
    {
      presenteDatiPF = true;
    }
    if (Util.esisteAlmenoUnCampo(recordB, 33, 44))
    {
      presenteDatiPNF = true;
    }

    // Only outside assistance are the supplier values read from AI and AS and the transmission
    // component added. Setting more than one of BI(9), BI(10) and BI(11) gives 1502 on XXB09.
    if (!assistenza)
    {
      prog_invio = AI(7);
      num_invio = AI(8);
      tipo_fornitore = AI(4);
      cf_fornitore = AS(5);
      if (BI(9) + BI(10) + BI(11) > 1)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB09", "", ""));
      }
      frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "IVA07_ImpegnoTrasmettere",
          tipo_fornitore, cf_fornitore, "01012007"));
    }

    if (isPF)
    {
      frontespizio.aggiungi(new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore,
          "IVA07_AnagraficaPF"));
      frontespizio.aggiungi(new Residenza(doc, frontespizio.getQuadro(), "B27", "B28", "B30", "B29",
          codGravDatiIncoerenti, true));
      if (presenteDatiPNF)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1392", "XXB02", BS(2), ""));
      }
    }
    else
    {
      frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B15"));
      // When part_Iva has at least 10 characters and its characters 8 to 10
      // are 999, or BI(107) is 6, no residence component is added and BS(35) becomes mandatory.
      if ((part_Iva.length() >= 10 && part_Iva.substring(7, 10).equals("999")) || BI(107) == 6)
      {
        if (BS(35).length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB35", "", ""));
        }
      }
      else
      {
        frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(),
            "IVA07_ResidenzaPNFContribuente", false));
      }
      // For PNF, BI(33) equal to 0 is reported as a missing mandatory value.
      if (BI(33) == 0)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB33", "", ""));
      }
      if (presenteDatiPF)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1393", "XXB02", BS(2), ""));
      }
    }
    frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "IVA07_TelefonoFaxEmail"));
    boolean obb = false;
    if (!isPF)
      obb = true;
    // BL(107) of 0 while BI(107) is 3 or 4 is reported on XXX07.
    if ((BL(107) == 0) && ((BI(107) == 3) || (BI(107) == 4)))
    {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX07", "", "");
    }
    // The Rappresentante component is skipped when BS(118) is "EE"; for PNF both of its boolean
    // arguments are true, and for PF both are false.
    if (!BS(118).equals("EE"))
      frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA07_Rappresentante", obb, obb));
    // In assistance, BI(46) equal to 1 is accepted only when BI(107) is 3 or 4.
    if (assistenza && (BI(107) != 3) && (BI(107) != 4) && (BI(46) == 1))
    {
      rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "3267", "XXX07", "", ""));
    }

    // Positions 89-100 and 101-105 are alternative blocks, and filling both gives 1502. In the
    // first block, positions 89 and 93 to 98 are required, and 89 must be numeric when 90 is
    // filled. Positions 90 and 91 exclude each other and 91 needs 92. Position 95 must match 31
    // for PF; for PNF it must match 45 when 45 is filled, and 39 otherwise.
    if (Util.esisteAlmenoUnCampo(recordB, 89, 105))
    {
      if (Util.esisteAlmenoUnCampo(recordB, 89, 100))
      {
        if (Util.esisteAlmenoUnCampo(recordB, 101, 105))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB89", "", ""));
        }
        if (BS(89).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB89", "", ""));
        }
        if (BS(93).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB93", "", ""));
        }
        if (BS(94).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB94", "", ""));
        }
        if (BS(95).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB95", "", ""));
        }
        if (BS(96).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB96", "", ""));
        }
        if (BS(97).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB97", "", ""));
        }
        if (BS(98).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB98", "", ""));
        }
        if ((BS(90).trim().length() != 0) && (!Util.isNumericoAssoluto(BS(89).trim())))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1345", "XXB89", "", ""));
        }
        if (((BS(91).trim().length() != 0) && (BS(90).trim().length() != 0)))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB90", "", ""));
        }
        if ((BS(91).trim().length() != 0) && (BS(92).trim().length() == 0))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB92", "", ""));
        }
        if (isPF)
        {
          if (!BS(31).trim().equals(BS(95).trim()))
          {
            rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
          }
        }
        else
        {
          if (BS(45).trim().length() != 0)
          {
            if (!BS(45).trim().equals(BS(95).trim()))
            {
              rc = Util.aggRc(rc, Diagnostici
                  .DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
            }
          }
          else
          {
            if (!BS(39).trim().equals(BS(95).trim()))
            {
              rc = Util.aggRc(rc, Diagnostici
                  .DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
            }
          }
        }
      }
      // Within 101-105, positions 101, 102 and 105 are required, and 102 must be a code accepted
      // by Util.esisteCodicePaeseEstero, else 1012.
      if (Util.esisteAlmenoUnCampo(recordB, 101, 105))
      {
        if (BS(101).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX01", "", ""));
        }
        if (BS(102).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX02", "", ""));
        }
        else
        {
          if (!Util.esisteCodicePaeseEstero(BS(102)))
          {
            rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "XXX02", "", ""));
          }
        }
        if (BS(105).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX05", "", ""));
        }
      }
    }

    // Signature and visto components are added only outside assistance, after every other
    // component.
    if (!assistenza)
    {
      frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B54"));
      frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B132", "B133", "B134", "B135",
          tipo_fornitore));
    }
    // The components do their checks only here, once all of them have been added; their outcome
    // comes back through Costanti.restituisciRC().
    frontespizio.liquida();
    return Util.aggRc(rc, Costanti.restituisciRC());
  }

  /**
   * Assistance variant of the front-page check. It validates the declarant's tax code with
   * Util.controlloCF, runs liquidaTRecB, then writes "1" at record-B position 54. The value
   * returned holds the tax-code diagnostic.
   */
  public int liquidaTRecBAssistenza()
  {
    int rc = 0;
    if (!Util.controlloCF(codFiscDichiarante))
    {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
    }
    int anno = 0;
    liquidaTRecB(false, false);
    recordB.impostaValore("1", 54);
    return rc;
  }

  public String getVersione()
  {
    return "1.0.3";
  }

  public void resetSezioneIntermediario(RecordParser recordB, String[] args)
  {
  }

  public boolean isDatiIncoerentiBanchePoste()
  {
    return false;
  }

  /**
   * Main entry point for the standalone declaration. The order is: record B, then for each module
   * the quadro-box check and the per-quadro checkers, then controllaPiuAtt, VD, section 2 of VL,
   * VT, VX, and the controllanti group when any of VS, VV, VW, VY or VZ exists. piuPart is reset
   * to 0 first. assistenza is not set here and keeps its last value.
   */
  public int liquida() {
    // codGravConferma is 8 when BL(8) is 1, else 14. More than 10000 modules returns a 1034
    // diagnostic before any other work.
    codGravConferma = BL(8) == 1 ? 8 : 14;
    int rc = 0;
    int mm = 0;
    piuPart=0;
    max = dich.maxModuli(); // prendo il numero di moduli
    if (max > 10000) return rc = Diagnostici.DIA(rc, 16, BS(2), "1034", "XXD", max, "");
    pptt_bank = false;
    /***** INIT VAR IMP. *******/
    codiceFiscale = BS(2);
    codFiscDichiarante  = BS(2);
    codGravDatiIncoerenti = 16;
    
    part_Iva = BS(16); // iniz. con Partita Iva del fornit.
    int flagTrovatoVA5 = 0;
    int jj;
    String [] quadri = {"VK", "VS" ,"VV" , "VW", "VY" , "VZ"};
    /** verifico se il soggetto e` una banca oppure se è una SIM-SGR */
    if (AI(4) == 7 || AI(4) == 8) pptt_bank = true;
    // For banks, BI(146) equal to 1 lowers incoherent-data severity to 4; liquidaUnico reads
    // BI(212) for the same purpose.
    if (pptt_bank && BI(146) == 1) codGravDatiIncoerenti = 4;

    rc = Util.aggRc(rc, liquidaTRecB(false,false));
    for (mm = 1 ; mm <= max; mm++) {
      final String nMod = Util.formNum(8,mm);
      // liquidaCaselle compares the quadri listed in V1000001 and V1000002 with those actually
      // present in this module, before the quadro checks run.
      rc = Util.aggRc(rc, liquidaCaselle(nMod));
      rc = Util.aggRc(rc, liquidaVA(nMod));
      if (dich.esisteQuadroModulo("VB"+nMod))
        rc = Util.aggRc(rc, liquidaVB(nMod));
      if (dich.esisteQuadroModulo("VC"+nMod))
        rc = Util.aggRc(rc, liquidaVC(nMod));
      if (dich.esisteQuadroModulo("VE"+nMod))
        rc = Util.aggRc(rc, liquidaVE(nMod));
      if (dich.esisteQuadroModulo("VF"+nMod))
        rc = Util.aggRc(rc, liquidaVF(nMod));
      rc = Util.aggRc(rc, liquidaVG(nMod));
      if (dich.esisteQuadroModulo("VH"+nMod))
        rc = Util.aggRc(rc, liquidaVH(nMod));
      if (dich.esisteQuadroModulo("VJ"+nMod))
          rc = Util.aggRc(rc, liquidaVJ(nMod));
      if (dich.esisteQuadroModulo("VK"+nMod))
        rc = Util.aggRc(rc, liquidaVK(nMod));
      rc = Util.aggRc(rc, liquidaVL(nMod));
      if (dich.esisteQuadroModulo("VO"+nMod))
        rc = Util.aggRc(rc, liquidaVO(nMod));
      // Counts the modules that carry VA005001. A count above zero sends section 2 of VL to
      // liquidaVLsez2Fall and skips controllaPiuAtt, so piuPart stays 0.
      if (dich.esisteCampo("VA005001"+nMod)) flagTrovatoVA5++;
    }
    /**
     * Controllo sulle presenza di almeno 2 moduli VA se il 'trasferiment o'
     * è Falso per ogni modulo VA oltre il primo
     */
    if (max>1 && flagTrovatoVA5==0) // più di un VA senza 'trasf. liq.'
        rc = Util.aggRc(rc,controllaPiuAtt());

    /**
     * Poiche' la trasformazione della struttura dichiarativa
     * e' avvenuta dopo l'analisi dei quadri VA .... VO mi trovo
     * ora con l'unica incognita del numero dei quandri VD.
     * Per questo presupposto necessito di un dovuto controllo
     * sulla presenza di questo quadro che NON deve essere
     * gestito in forma multipla in quanto viene utilizzato
     * solo al verificarsi di certe condizioni durante
     * l'eleborazione dei quadri VL presenti in MODELLI;
     */
    if (dich.esisteQuadro("VD")) rc = Util.aggRc(rc,liquidaVD());

    /** Qui c'è la gestione del  quadro VL  contenuto in modello */

    mm = 1;
    // Section 2 of VL is chosen from three facts: whether any VA005001 was found, whether there is
    // more than one module, and whether VA carries partite IVA (piuPart).
    String nMod = Util.formNum(8,mm);
 
    if (flagTrovatoVA5 > 0) { // trov. almeno un 'trasf. liq.'
      rc = Util.aggRc(rc,liquidaVLsez2Fall(flagTrovatoVA5));  
    } else { // trasferim. della liq. = FALSE!!!
         if (piuPart==0) { 
          if (max > 1) {
            // Several modules without partite IVA: section 2, rows 20 to 40 plus VL028002, must
            // stay in module 1, and each higher module with any of them filled gets one 3291
            // warning. This list is longer than the one in liquidaUnico, which stops at row 37 and
            // omits VL028002.
            for (jj = 2; jj<=max; jj++) {
              // range totale dei campi di liquid. (parte 2)
              nMod = Util.formNum(8,jj);
              if (dich.contaValorizzati(new String[] {
                "VL020001" + nMod,
                "VL021001" + nMod,
                "VL022001" + nMod,
                "VL023001" + nMod,
                "VL024001" + nMod,
                "VL025001" + nMod,
                "VL026001" + nMod,
                "VL027001" + nMod,
                "VL028001" + nMod,
                "VL028002" + nMod,
                "VL029001" + nMod,
                "VL030001" + nMod,
                "VL031001" + nMod,
                "VL032001" + nMod,
                "VL033001" + nMod,
                "VL034001" + nMod,
                "VL035001" + nMod,
                "VL036001" + nMod,
                "VL037001" + nMod,
                "VL038001" + nMod,
                "VL039001" + nMod,
                "VL040001" + nMod }) > 0) {
                rc = Diagnostici.DIA(rc,4,codiceFiscale,"3291","VL      "+nMod,"","");
              }
            }
            // Module 1 is then checked by liquidaVLsez2PiuAtt, with row 7 summed over all modules
            // up to max.
            nMod = "00000001";
            // controlla + VA (+ 'trasf. liq.'+
            rc = Util.aggRc(rc,liquidaVLsez2PiuAtt(nMod)); 
          }
         }           
         // A single module without partite IVA checks section 2 from module 1's own row 7.
         if (max == 1 && piuPart==0) {
            rc = Util.aggRc(rc,liquidaVLsez2MonoModulo("00000001")); // 1 VA
         }   
         // Several modules with partite IVA: module 1 first, then the first module carrying each
         // distinct VA001001 value, found through the nMod_pIva map.
         if (max>1 && piuPart==1) {  
            boolean flagTrovato=false;
            String appMod="";
            String nModJ="";
            Vector  numeriPIva  = new Vector();
            Hashtable nMod_pIva = new Hashtable();
            for (int i=1; i<=max; i++) {
               String nModI = Util.formNum(8,i);
               nMod_pIva.put(nModI, dich.prendiValoreCampo("VA001001"+nModI));
            }
            numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol("VA","001","001");    
            rc = Util.aggRc(rc,liquidaVLsez2Trasf("00000001"));
            for (int i=0; i<numeriPIva.size(); i++) { // pas x insierim. VA
                nModJ = "";
                appMod = (String) numeriPIva.elementAt(i);
                for (int j=1; !flagTrovato && j<=max; j++) {
                   nModJ = Util.formNum(8,j);                  
                   if (appMod.equals(nMod_pIva.get(nModJ))) {
                      flagTrovato = true;
                   }
                }
                rc = Util.aggRc(rc,liquidaVLsez2Trasf(nModJ));
                flagTrovato = false;
            }
         }
    }

    mm = 1;
    nMod = Util.formNum(8,mm);
    // max still equals dich.maxModuli() here, since liquidaVLsez2Fall and liquidaVLsez2Trasf
    // reassign it from the same call.
    rc = Util.aggRc(rc, liquidaVT());
    rc = Util.aggRc(rc, liquidaVX());

    /***** CONTROLLANTI *******/
    if (dich.esisteQuadro("VS") || dich.esisteQuadro("VV") || dich.esisteQuadro("VW")  || dich.esisteQuadro("VY") || dich.esisteQuadro("VZ")) 
      rc = Util.aggRc(rc, liquidaControllanti());

    // With no fields at all, code 1028 is raised. For a bank it is raised only when BI(53) is
    // non-zero and BI(149) is zero.
    if (dich.size() == 0) { // non ci sono campi compilati
      if (pptt_bank) { // una BANCA può compilare solo RB53
        if (BI(53) != 0 && BI(149) == 0)
          rc = Diagnostici.DIA(rc,16,codiceFiscale,"1028","","","");
      } else { // non si e' utilizzato il modello
        rc = Diagnostici.DIA(rc,16,codiceFiscale,"1028","","","");
      }
    }
    return rc;
  } // liquida

  /* Controlli congiunti  */
  public int liquidaControllanti() {
   // Cross-checks for the VS, VV, VW, VY and VZ group, always on module 1. A filled codiceFiscale
   // that is not all digits gives 3246. A VK001001 differing from part_Iva gives 3271 once for
   // each of VS, VV, VY and VZ present; VW is not in that test. Then VS, VV and VW are checked
   // when present, and VY always.
   String nMod = Util.formNum(8,1);
    int rc = 0;
    if (codiceFiscale.trim().length() != 0 && !Util.isNumericoAssoluto(codiceFiscale.trim())) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3246","XXB02","","");
    }

    if (!S("VK001001"+nMod).equals(part_Iva)) {
       if (dich.esisteQuadro("VS"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VS","","");
       if (dich.esisteQuadro("VV"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VV","","");
       if (dich.esisteQuadro("VY"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VY","","");
       if (dich.esisteQuadro("VZ"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VZ","","");
    }
    if (dich.esisteQuadro("VS")) rc = Util.aggRc(rc,liquidaVS());
    if (dich.esisteQuadro("VV")) rc = Util.aggRc(rc,liquidaVV());
    if (dich.esisteQuadro("VW")) rc = Util.aggRc(rc,liquidaVW());
    rc = Util.aggRc(rc,liquidaVY());
    return rc;
  }

  /* Controllo quadro VA per il modulo in questione */
  public int liquidaVA(String mm) {
    // Checks the VA quadro of one module. nonsoloVS tells whether the module has any other listed
    // quadro. A missing activity code VA002001 is always an error in module 1, and in later
    // modules only when nonsoloVS holds. A present code must pass Util.esisteCodAtt, else 1102 at
    // severity 16.
    String nMod = Util.formNum(8,mm);
    int rc = 0;
    // controllo campi non ammessi per soggetti propri
    boolean nonsoloVS = false;
    if ( dich.esisteQuadroModulo("VB"+nMod) ||
         dich.esisteQuadroModulo("VC"+nMod) ||
         dich.esisteQuadroModulo("VE"+nMod) ||
         dich.esisteQuadroModulo("VF"+nMod) ||
         dich.esisteQuadroModulo("VG"+nMod) ||
         dich.esisteQuadroModulo("VH"+nMod) ||
         dich.esisteQuadroModulo("VJ"+nMod) ||
         dich.esisteQuadroModulo("VL"+nMod) ||
         dich.esisteQuadroModulo("VO"+nMod)
      ) nonsoloVS = true;
    /* Controllo Codice Attività */
    if (dich.esisteCampo("VA002001"+nMod)) {
      if (!Util.esisteCodAtt(S("VA002001"+nMod)))
        rc = Diagnostici.DIA(rc,16,codiceFiscale,"1102","VA002001"+nMod,S("VA002001"+nMod),"");
    } else if (nMod.equals("00000001")) {
      // PRIMO MODULO e soggetto proprio
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3180","VA002001"+nMod,"","");
    } else if (nonsoloVS) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3180","VA002001"+nMod,"","");
    }
    /* Assistenza Fiscale */
    if (assistenza) {
      // In assistance the description from Util.restituisciDescrizioneCodAtt goes into VA0020A1,
      // and inserisciCampo stores it because currentSystem is 0.
      inserisciCampo("VA0020A1"+nMod, Util.restituisciDescrizioneCodAtt(S("VA002001"+nMod)));
    }
    // With VA001001 present, a value equal to part_Iva gives warning 3203, presence in module 1
    // gives warning 3299, and VA001003 alongside gives 3269. Without VA001001, a VA001002 on its
    // own gives 3252.
    if (dich.esisteCampo("VA001001"+nMod)) { // -------- CON PARTITA IVA
      /*
       * Se compare 'Partita IVA' del modulo VA non può compare la stessa Partita IVA del fornit.
       */
      if ((S("VA001001"+nMod)).equals(part_Iva)) {
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3203","VA001001"+nMod,part_Iva,"");
      }
      if (nMod.equals("00000001")) {
        // - dopo il primo modulo devo trovare contropartite
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3299","VA001001"+nMod,"","");
      }
      if (dich.esisteCampo("VA001003"+nMod)) {
        // se esiste part. iva NON può esistere denom.
        rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3269","VA001003"+nMod,"","");
      }
    } else if (dich.esisteCampo("VA001002"+nMod)) { // ------- senza PP.IVA
      /*
       * se non c'è la Partita IVA non può non comparire
       * la denominazione e  non deve comparire il tipo
       * di soggetto (XXA-01).
       */
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3252","VA001002"+nMod,"","");
    }
    /* Partita IVA in presenza di Denominazione = DUE MENO */
    if ( dich.esisteCampo("VA001003"+nMod) && dich.esisteCampo("VA001002"+nMod) ) {
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3270","VA001003"+nMod,"","");
    }
    // VA001004 requires VA001003 in the same module, else 3296 at codGravConferma.
    if (dich.esisteCampo("VA001004"+nMod)) { // CODF.FORN.BASE IMPON.
      /*
       * Se esiste il codice fiscale del prest.del servizio
       * deve esistere anche la Partita IVA.
       */
      if (!dich.esisteCampo("VA001003"+nMod)) { // non c'è la PP.IVA
        rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3296","VA001004"+nMod,"","");
      }
    }
    //--------------------------
    // al jj-esimo VA ci possono essere VG con transazioni Internazionali
    if (dich.esisteCampo("VG000007"+nMod)) {
      // VA007001 e VA007002 devono essere assenti
      if ( dich.esisteCampo("VA007001"+nMod) )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3254","VA007001"+nMod,"","");
      if ( dich.esisteCampo("VA007002"+nMod) )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3254","VA007002"+nMod,"","");
    }
    /*
     * Operazioni soggette ad Aliquota 20%- si controlla
     */
    /* Si verifica che se ho l'aliq= a 20 che ci sia il codatt. */
    if (dich.esisteCampo("VA020001"+nMod)) {
      // VA020001 together with VG box 3 is incoherent. Outside assistance, VA020001 also needs one
      // of VG boxes 1, 2 or 4 to 8, as in case E of controllaCongrQuadri.
      if (dich.esisteCampo("VG000003"+nMod)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3241","VA020001"+nMod,"","");
      }
      // ATT. no controllo se c'è VG<101-114>
      if (!assistenza &&
        !dich.esisteCampo("VG000001"+nMod)
        && !dich.esisteCampo("VG000002"+nMod)
        && !dich.esisteCampo("VG000004"+nMod)
        && !dich.esisteCampo("VG000005"+nMod)
        && !dich.esisteCampo("VG000006"+nMod)
        && !dich.esisteCampo("VG000007"+nMod)
        && !dich.esisteCampo("VG000008"+nMod)
      ) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3275","VA020001"+nMod,"","");
      }
    }
    /*
     *
     * Operaz. soggette ad Aliquota 19%- si controlla
     * se ho l'aliq= a 19 che ci sia il codatt. giusto
     *
     */
    if (dich.esisteCampo("VA021001"+nMod)) {
      // VA021001 follows the VA020001 rules: VG box 2 is the excluded box, and boxes 1 and 3 to 8
      // satisfy the requirement.
      if (dich.esisteCampo("VG000002"+nMod)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3240","VA021001"+nMod,"","");
      }
      // ATT. no controllo se c'è VG<101-114>
      if (!assistenza &&
        !dich.esisteCampo("VG000001"+nMod)
        && !dich.esisteCampo("VG000003"+nMod)
        && !dich.esisteCampo("VG000004"+nMod)
        && !dich.esisteCampo("VG000005"+nMod)
        && !dich.esisteCampo("VG000006"+nMod)
        && !dich.esisteCampo("VG000007"+nMod)
        && !dich.esisteCampo("VG000008"+nMod)
      ) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3276","VA021001"+nMod,"","");
      }
    }
    /* Bimestre */
    if (dich.contaValorizzati(new String[] {
      "VA043001"+nMod, "VA043002"+nMod }) == 1) {
      // When exactly one of VA043001 and VA043002 is filled, only the first gives warning 3204 on
      // the second, and only the second gives 3205 on the first. Both filled, or neither, pass
      // silently.
      if (dich.esisteCampo("VA043001"+nMod)) { // singolo bimestre
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3204",
          "VA043002"+nMod,"","");
      } else { // non è stato dichiarato il primo bimestre.
          rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3205",
          "VA043001"+nMod,"","");
      }
    }
    long anno = L("VA043001"+nMod);
    // A VA043001 value above 2006 is a warning: 2007 triggers it, 2006 does not.
    if (anno > 2006) {
      rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"1012","VA043001"+nMod,"","");
    }
    /* Quanto indicato in VA003 deve coincidere con VF020 se esiste */
    long mioVA003 = dich.sommaQuadroRigaModulo("VA","003",nMod);
    // Outside assistance, the VA003 row sum of the module must match VF020001. A mismatch is
    // tolerated only when the sum is 0 and the activity code is in the list. A VA003 sum of 500
    // against 400 always warns; 0 against 400 passes for a listed code and warns otherwise.
    if (!assistenza && mioVA003 != L("VF020001"+nMod)) {
      final String mioCodAtt = S("VA002001"+nMod);
      /* solo queste att. ammettono che VF020 possa non essere uguale a VA003*/
      if (!(mioVA003 == 0 &&
        (mioCodAtt.equals("01111")||mioCodAtt.equals("01112")||mioCodAtt.equals("01113")||mioCodAtt.equals("01114")||mioCodAtt.equals("01115")||mioCodAtt.equals("01116")||
        mioCodAtt.equals("01121")||mioCodAtt.equals("01122")||mioCodAtt.equals("01123")||mioCodAtt.equals("01124")||mioCodAtt.equals("01125")||mioCodAtt.equals("01126")||mioCodAtt.equals("01127")||mioCodAtt.equals("01128")||
        mioCodAtt.equals("01131")||mioCodAtt.equals("01132")||mioCodAtt.equals("01133")||mioCodAtt.equals("01134")||mioCodAtt.equals("01135")||
        mioCodAtt.equals("01210")||mioCodAtt.equals("01221")||mioCodAtt.equals("01222")||mioCodAtt.equals("01230")||mioCodAtt.equals("01240")||
        mioCodAtt.equals("01251")||mioCodAtt.equals("01252")||mioCodAtt.equals("01253")||mioCodAtt.equals("01254")||mioCodAtt.equals("01255")||mioCodAtt.equals("01300")||
        mioCodAtt.equals("01411")||mioCodAtt.equals("01412")||mioCodAtt.equals("01413")||mioCodAtt.equals("01420")||
        mioCodAtt.equals("01500")||
        mioCodAtt.equals("02011")||mioCodAtt.equals("02012")||mioCodAtt.equals("02013")||mioCodAtt.equals("02020"))
      )) {
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3206","VA003001"+nMod,mioVA003,L("VF020001"+nMod));
      }
    }
    /*
     * I quadro VA 'tipo variazione' deve essere ripetuto nei
     * successivi moduli relativi al contribuente.
     */  
    if (assistenza && !nMod.equals("00000001") && dich.esisteCampo("VA005001"+nMod)) {
      // In assistance, VA005001 is accepted only in module 1. Outside it, any VA005001 still needs
      // BL(107) equal to 3 or 4 (code 3309 below).
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3308","VA005001"+nMod,"","");
    }
    /*
     * Se c'è la variazione deve essere presente
     * il campo assistenza denium.  RB107= "3" o "4"
     */
    if (dich.esisteCampo("VA005001"+nMod) && BL(107)!=3 && BL(107)!= 4) {
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3309","VA005001"+nMod,"","");
    }
    return rc;
  }

	/**
	  *  VB001 - VB004
	  */
	
	public int liquidaVB(String mm) {

		long comodo = 0;
		double perc = 0;
		String nMod = Util.formNum(8, mm);
		int rc = 0;
		long s = 0;
		
		// Outside assistance, VB excludes VC, VD, VE, VF and VG in the same module, with one code
		// per quadro. In assistance, controllaCongrQuadri case B reports these pairs with other
		// codes.
		if (!assistenza) {
			if (dich.esisteQuadroModulo("VC" + nMod)) { //VC
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3181", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VD" + nMod)) { // VD
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3262", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VE" + nMod)) { // VE
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VF" + nMod)) { // VF
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183", "VB      " + nMod, "", "");
			}
			if (dich.esisteQuadroModulo("VG" + nMod)) { // VG
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184", "VB      " + nMod, "", "");
			}
		}
		
		// VB001001 and VB001002 exclude each other.
		if (dich.contaValorizzati(new String[] {"VB001001" + nMod, "VB001002" + nMod}) > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3185", "VB001001" + nMod, "", "");
		}
		
		// campiVB03 counts the filled boxes among VB003001-003. More than one is an error, and a
		// VB004001 next to them is another. None makes a filled VB002001 an error. Exactly one
		// selects the rate.
		int campiVB03 = dich.contaValorizzati(new String[] {"VB003001" + nMod, "VB003002" + nMod, "VB003003" + nMod});
		
		if (campiVB03 > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3186", "VB003001" + nMod, "", "");
			if (dich.esisteCampo("VB004001" + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3231", "VB004001" + nMod, "", "");
			}
		} else if (campiVB03 == 0) {
			if (dich.esisteCampo("VB002001" + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3231", "VB002001" + nMod, "", "");
			}
		} else {
			// The selected box must hold 1 for its rate to apply: 0.73, 0.60 or 0.84. If the
			// single filled box holds any other value, perc stays 0 and VB004001 is expected to be
			// 0.
			if (D("VB003001" + nMod) == 1) {
				perc = 0.73;
			} else if (D("VB003002" + nMod) == 1) {
				perc = 0.60;
			} else if (D("VB003003" + nMod) == 1) {
				perc = 0.84;
			}
			// The expected VB004001 is VB002001 times the rate, rounded: 10000 with VB003002 gives
			// 6000. Only a difference above 1 raises 1018, so 6001 passes and 6002 does not.
			comodo = Math.round(L("VB002001" + nMod) * perc); 
			
			inserisciCampo("VB004001" + nMod, comodo);
			s = Math.abs(comodo - L("VB004001" + nMod));
			if (s > 1) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
					"1018", "VB004001" + nMod, L("VB004001" + nMod), comodo);
		}
		
		return rc;
	}
	
	/*
	 * ( VC001 - VC014 )
	 */
	
	public int liquidaVC (String mm) {
		
		int rc = 0;
		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		String col = "";
		long[] rigo13calc = new long[6];
		
		// Exactly one of VC014002 and VC014003 is required; neither gives 3188 and both give 3187.
		if ((!dich.esisteCampo("VC014002" + nMod)) && (!dich.esisteCampo("VC014003" + nMod))) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3188", "VC014002" + nMod, "", "");
		
		if (dich.contaValorizzati(new String[] {"VC014002" + nMod, "VC014003" + nMod}) > 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3187", "VC014002" + nMod, "", "");
		}
		
		/*
		 *  rigo 13: somma dei righi 1 - 12
		 */
		
		for (int rr = 1; rr < 13; rr++) {
			// Row 13 of each column 001-006 is the sum of rows 1 to 12 of that column. Column 2
			// with 100 in row 1 and 50 in row 4 expects 150 in VC013002.
			nRiga = Util.formNum(3, rr);
			rigo13calc[0] = rigo13calc[0] + L("VC" + nRiga + "001" + nMod);
			rigo13calc[1] = rigo13calc[1] + L("VC" + nRiga + "002" + nMod);
			rigo13calc[2] = rigo13calc[2] + L("VC" + nRiga + "003" + nMod);
			rigo13calc[3] = rigo13calc[3] + L("VC" + nRiga + "004" + nMod);
			rigo13calc[4] = rigo13calc[4] + L("VC" + nRiga + "005" + nMod);
			rigo13calc[5] = rigo13calc[5] + L("VC" + nRiga + "006" + nMod);
		}
		
		for (int i = 1; i < 7; i++) {
			col = Util.formNum(3, i);
			// The total is written before the comparison, so in assistance L sees the written
			// value; outside it, the value already under VC013 is compared, with no tolerance.
			inserisciCampo("VC013" + col + nMod, rigo13calc[i - 1]); 
			if (rigo13calc[i - 1] != L("VC013" + col + nMod)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VC013" + col + nMod, 
						L("VC013" + col + nMod), rigo13calc[i - 1]);
			}
		}
		
		return rc;
	}
	
	/*
	 * ( 1000 )
	 */
	
	private int liquidaCaselle(String numModulo) {
		
		// Checks the quadro boxes of one module. V1000001 lists quadri VA to VX, and V1000002 the
		// VS to VZ group, as consecutive two-letter codes. A quadro present without its box gives
		// 3224; a box set without its quadro gives 3233. For VD and VS a missing box is reported
		// only in module 1.
		int rc = 0;
		String appoggioQ = "";
		
		/*
		 *  3224 - 3233
		 */
		
		boolean casellaVA = false;
		boolean casellaVB = false;
		boolean casellaVC = false;
		boolean casellaVD = false;
		boolean casellaVE = false;
		boolean casellaVF = false;
		boolean casellaVG = false;
		boolean casellaVH = false;
		boolean casellaVJ = false;
		boolean casellaVK = false;
		boolean casellaVL = false;
		boolean casellaVX = false;
		boolean casellaVO = false;
		boolean casellaVT = false;
		boolean casellaVS = false;
		boolean casellaVV = false;
		boolean casellaVW = false;
		boolean casellaVY = false;
		boolean casellaVZ = false;
		
		if (dich.esisteCampo("V1000001" + numModulo)) {
			appoggioQ = S("V1000001" + numModulo).trim();
			int i = 0;
			// The trimmed string is read two characters at a time. A trailing odd character is
			// ignored and unknown pairs are skipped, so "VAVBVLX" sets the VA, VB and VL flags.
			for (i = 0; i <= appoggioQ.length() - 2; i = i + 2) {
				if (appoggioQ.substring(i, i + 2).equals("VA")) {
					casellaVA = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VB")) {
					casellaVB = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VC")) {
					casellaVC = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VD")) {
					casellaVD = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VE")) {
					casellaVE = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VF")) {
					casellaVF = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VG")) {
					casellaVG = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VH")) {
					casellaVH = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VJ")) {
					casellaVJ = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VK")) {
					casellaVK = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VL")) {
					casellaVL = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VO")) {
					casellaVO = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VT")) {
					casellaVT = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VX")) {
					casellaVX = true;
				} 
			}
		}
		if (dich.esisteCampo("V1000002" + numModulo)) {
			appoggioQ = S("V1000002" + numModulo).trim();
			int i = 0;
			// V1000002 recognises only the VS, VV, VW, VY and VZ codes; any other pair there is
			// ignored.
			for (i = 0; i <= appoggioQ.length() - 2; i = i + 2) {
				if (appoggioQ.substring(i, i + 2).equals("VS")) {
					casellaVS = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VV")) {
					casellaVV = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VW")) {
					casellaVW = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VY")) {
					casellaVY = true;
				} else if (appoggioQ.substring(i, i + 2).equals("VZ")) {
					casellaVZ = true;
				} 
			}
		}
		
		if (dich.esisteQuadroModulo("VA" + numModulo)) {
			if (!casellaVA) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VA      " + numModulo, "", "");
		} else {
			if (casellaVA) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VA      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VB" + numModulo)) {
			if (!casellaVB) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VB      " + numModulo, "", "");
		} else {
			if (casellaVB) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VB      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VC" + numModulo)) {
			if (!casellaVC) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VC      " + numModulo, "", "");
		} else {
			if (casellaVC) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VC      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VD" + numModulo)) {
			if (!casellaVD && numModulo.equals("00000001")) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VD      " + numModulo, "", "");
		} else {
			if (casellaVD) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VD      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VE" + numModulo)) {
			if (!casellaVE) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VE      " + numModulo, "", "");
		} else {
			if (casellaVE) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VE      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VF" + numModulo)) {
			if (!casellaVF) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VF      " + numModulo, "", "");
		} else {
			if (casellaVF) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VF      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VG" + numModulo)) {
			if (!casellaVG) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VG      " + numModulo, "", "");
		} else {
			if (casellaVG) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VG      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VJ" + numModulo)) {
			if (!casellaVJ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VJ      " + numModulo, "", "");
		} else {
			if (casellaVJ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VJ      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VK" + numModulo)) {
			if (!casellaVK) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VK      " + numModulo, "", "");
		} else {
			if (casellaVK) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VK      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VL" + numModulo)) {
			if (!casellaVL) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VL      " + numModulo, "", "");
		} else {
			if (casellaVL) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VL      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VO" + numModulo)) {
			if (!casellaVO) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VO      " + numModulo, "", "");
		} else {
			if (casellaVO) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VO      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VT" + numModulo)) {
			if (!casellaVT) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3224", "VT      " + numModulo, "", "");
		} else {
			if (casellaVT) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, 
						"3233", "VT      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VS" + numModulo)) {
			if (!casellaVS && numModulo.equals("00000001"))  
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VS      " + numModulo, "", "");
		} else {
			if (casellaVS) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VS      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VV" + numModulo)) {
			if (!casellaVV) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VV      " + numModulo, "", "");
		} else {
			if (casellaVV) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VV      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VW" + numModulo)) {
			if (!casellaVW) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VW      " + numModulo, "", "");
		} else {
			if (casellaVW) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VW      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VZ" + numModulo)) {
			if (!casellaVZ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VZ      " + numModulo, "", "");
		} else {
			if (casellaVZ) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VZ      " + numModulo, "", "");
		}
		
		if (dich.esisteQuadroModulo("VY" + numModulo)) {
			if (!casellaVY) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3224", "VY      " + numModulo, "", "");
		} else {
			if (casellaVY) 
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3233", "VY      " + numModulo, "", "");
		}
		
		return rc;
	}

	public int liquidaVD() {
		// Totals all VD modules into module 1. maxMod is the VD module count from
		// dich.maxModuliDaQuadro, and modules that carry VA001001 are left out of both sums.
		final int maxMod = ((Modello) this).dich.maxModuliDaQuadro("VD");
		int rc = 0;
		int rr = 0;
		String nRiga;
		String nMod = "";
		long VD001001calc = 0L;
		long VD051001calc = 0L;
		long VD053001calc = 0L;
		long VD056001calc = 0L;

		for (int mm = 1; mm <= maxMod; mm++){

			nMod = Util.formNum(8, mm);

			// i moduli con VA001001 compilato non entrano nei totali
			if (((Modello) this).dich.esisteCampo("VA001001"+nMod)) continue;

			// Column 002 of rows 2 to 21 feeds VD001001, and column 002 of rows 31 to 50 feeds
			// VD051001. 100 in VD002002 of module 1 plus 50 in VD003002 of module 2 give 150 in
			// VD001001.
			for(rr = 2; rr<22; rr++){
				nRiga = Util.formNum(3, rr);
				VD001001calc = VD001001calc + L("VD"+nRiga+"002"+nMod);
			}
			for(rr = 31; rr<51; rr++){
				nRiga = Util.formNum(3, rr);
				VD051001calc = VD051001calc + L("VD"+nRiga+"002"+nMod);
			}
		}// fine modulo

		// rigo 1
		inserisciCampo("VD00100100000001", VD001001calc);
		if (VD001001calc !=  L("VD00100100000001")){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD00100100000001", L("VD00100100000001"), VD001001calc);
		}

		// rigo 51
		inserisciCampo("VD05100100000001", VD051001calc);
		if (VD051001calc !=  L("VD05100100000001")){
			// A VD051001 mismatch is reported at codGravConferma, unlike the other VD totals,
			// which use codGravDatiIncoerenti.
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,"1018",
					"VD05100100000001", L("VD05100100000001"), VD051001calc);
		}

		// rigo 53
		VD053001calc =  L("VD05100100000001") + L("VD05200100000001");
		// Row 53 is row 51 plus row 52 as L returns them, so 1000 and 200 give 1200.
		inserisciCampo("VD05300100000001", VD053001calc);
		if (L("VD05300100000001") != VD053001calc){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD05300100000001", L("VD05300100000001"), VD053001calc);
		}


		// Row 54 may not exceed row 53, and row 55 may not exceed max(0, row 53 - row 54). With
		// 1200 and 300, any row 55 up to 900 passes.
		if (L("VD05400100000001") > L("VD05300100000001"))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3260",
					"VD05400100000001", L("VD05400100000001"), "");

		if (L("VD05500100000001") > Math.max(0.0, L("VD05300100000001") - L("VD05400100000001")))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3259",
					"VD05500100000001", L("VD05500100000001"), "");

		// rigo 56
		VD056001calc = Math.max(0L, L("VD05300100000001") - L("VD05400100000001") - L("VD05500100000001"));
		// Row 56 is row 53 minus rows 54 and 55, floored at 0: 1200 - 300 - 100 gives 800, and a
		// negative result becomes 0.
		inserisciCampo("VD05600100000001", VD056001calc);
		if (D("VD05600100000001") != VD056001calc){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD05600100000001", L("VD05600100000001"), VD056001calc);
		}

		return rc;
	} // end liquidaVD()


	public int liquidaVE(String mm) {
		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		// Rates for rows 1 to 9 of section 1, by position, so row 1 uses 2.0 and row 9 uses 12.3.
		// Section 2, rows 20 to 22, uses the 4.0, 10.0 and 20.0 below.
		final double[] percenEsez1 = { 2.0, 4.0, 7.0, 7.3, 7.5, 8.3, 8.5, 8.8, 12.3};
		final double[] percenEsez2 = { 4.0, 10.0, 20.0 };
		long mioVE010001Calc = 0L;
		long mioVE010002Calc = 0L;
		long mioVE012001Calc = 0L;
		long mioVE023001Calc = 0L;
		long mioVE023002Calc = 0L;
		long mioVE025001Calc = 0L;
		long mioVE040001Calc = 0L;
		long mioVE041001Calc = 0L;
		long appoggioArr = 0L;
		long dichImpon = 0L; // importo dichiarato in imponibile
		long dichImpos = 0L; // importo dichiarato in imposta
		int rc = 0;

		// esaminiamo l'esezione 1 del quadro
		for (int rr=1; rr<10; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VE"+nRiga+"001"+nMod);
			// Expected tax is taxable amount times rate, rounded: 1000 in row 3 at 7.0 gives 70.
			// Totals add the amounts L returns after the write. A row is reported only when it is
			// off by more than 1, so 71 passes and 72 does not.
			appoggioArr = Math.round( dichImpon * percenEsez1[rr-1] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VE"+nRiga+"002"+nMod, appoggioArr);
			dichImpos = L("VE"+nRiga+"002"+nMod);
			mioVE010001Calc += dichImpon;
			mioVE010002Calc += dichImpos;

			// controlliamo discordanze
			if ((appoggioArr != dichImpos) && (Math.abs(appoggioArr - dichImpos) > 1L))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);

		}

		// scriviamo rigo 10, colonna 1
		inserisciCampo("VE010001"+nMod, mioVE010001Calc);

		// scriviamo rigo 10, colonna 2
		inserisciCampo("VE010002"+nMod, mioVE010002Calc);

		// scriviamo rigo 12
		mioVE012001Calc = L("VE010002"+nMod) + L("VE011001"+nMod);
		// Row 12 adds VE011001 to row 10's tax as L returns it after the write just above.
		inserisciCampo("VE012001"+nMod, mioVE012001Calc);

		if ( mioVE010001Calc !=  L("VE010001"+nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE010001"+nMod, L("VE010001"+nMod), mioVE010001Calc);

		if ( mioVE010002Calc !=  L("VE010002"+nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE010002"+nMod, L("VE010002"+nMod), mioVE010002Calc);

		if ( L("VE012001"+nMod) != mioVE012001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE012001"+nMod, L("VE012001"+nMod), mioVE012001Calc);

		// Section 2 repeats the section-1 steps for rows 20 to 22, giving the row 23 totals, and
		// row 25 as VE023002 plus VE024001.
		appoggioArr = 0;
		// esaminiamo l'esezione 2 del quadro
		for (int rr=20; rr<23; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VE"+nRiga+"001"+nMod);
			appoggioArr = Math.round( dichImpon * percenEsez2[rr-20] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VE"+nRiga+"002"+nMod, appoggioArr);
			dichImpos = L("VE"+nRiga+"002"+nMod);
			mioVE023001Calc += dichImpon;
			mioVE023002Calc += dichImpos;

			// controlliamo discordanze
			if (( appoggioArr != dichImpos ) && ( Math.abs(appoggioArr - dichImpos) > 1L ) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);
		}

		// scriviamo rigo 23, colonna 1
		inserisciCampo("VE023001"+nMod, mioVE023001Calc);

		// scriviamo rigo 23, colonna 2
		inserisciCampo("VE023002"+nMod, mioVE023002Calc);

		// scriviamo rigo 25
		mioVE025001Calc = ( L("VE023002"+nMod) + L("VE024001"+nMod) );
		inserisciCampo("VE025001"+nMod, mioVE025001Calc);

		if ( mioVE023001Calc != L("VE023001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE023001"+nMod, L("VE023001"+nMod), mioVE023001Calc);

		if ( mioVE023002Calc !=  L("VE023002"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE023002"+nMod, L("VE023002"+nMod), mioVE023002Calc);

		if ( L("VE025001"+nMod) != mioVE025001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE025001"+nMod, L("VE025001"+nMod), mioVE025001Calc);

		// esaminiamo il rigo 33
		if (((Modello) this).dich.esisteCampo("VE033001"+nMod) && !((Modello) this).dich.esisteCampo("VA020001"+nMod)
				&& !((Modello) this).dich.esisteCampo("VG000003"+nMod)){
			// Row 33 without VA020001 or VG box 3 is reported at codGravDatiIncoerenti outside
			// assistance, and only as a warning inside it.
			if ( ! assistenza)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3258",
					"VE033001"+nMod, L("VE033001"+nMod), "");
			else
				rc = Diagnostici.DIA(rc, ModelloLiquidazione.CODWARNING, codiceFiscale, "3258",
						"VE033001"+nMod, L("VE033001"+nMod), "");
		 }

		// somma dei righi da 30 a 37
		appoggioArr = 0;
		// appoggioArr now sums column 001 of rows 30 to 37, which feeds row 40.
		for (int rr=30; rr<38; rr++) {
			nRiga = Util.formNum(3, rr);
			appoggioArr += L("VE"+nRiga+"001"+nMod);
		}

		// VE035002 may not exceed VE035001.
		if ( L("VE035002"+nMod) > L("VE035001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3318",
					"VE035002"+nMod, L("VE035002"+nMod), "");
		// calcoliamo rigo 40
		mioVE040001Calc =  L("VE010001"+nMod) + L("VE023001"+nMod) + appoggioArr
			- L("VE038001"+nMod)- L("VE039001"+nMod);
		// calcoliamo rigo 41
		mioVE041001Calc = L("VE012001"+nMod) + L("VE025001"+nMod);

		// Row 40 is rows 10 and 23, plus rows 30-37, minus rows 38 and 39; row 41 is row 12 plus
		// row 25. Values 1000, 500, 200, 0 and 0 give 1700 in row 40.
		inserisciCampo("VE040001"+nMod, mioVE040001Calc);
		inserisciCampo("VE041001"+nMod, mioVE041001Calc);

		// in assistenza riscriviamo i valori in q. VG
		if (assistenza){
		  // In assistance, the VG totals that derive from VE041001 are refreshed right after row
		  // 41 is written, so they use the new figure.
		  liquidaVGriempi(nMod, "VE");
		}

		if ( (L("VE040001"+nMod) != mioVE040001Calc) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE040001"+nMod, L("VE040001"+nMod), mioVE040001Calc);

		// controllo rigo 41
		if ( L("VE041001"+nMod) != mioVE041001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE041001"+nMod, L("VE041001"+nMod), mioVE041001Calc);
		return rc;
	} // fine liquidaVE

	public int liquidaVF(String mm) {

		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		int rc = 0;
		// Eleven rates for rows 1 to 11, including 10.0 and 20.0, which section 1 of VE lacks; row
		// 11 at 20.0 turns 500 into 100.
		final double[] percenEsez1 = { 2.0, 4.0, 7.0, 7.3, 7.5, 8.3, 8.5, 8.8, 10.0, 12.3, 20.0};
		long mioVF012001Calc = 0L;
		long mioVF012002Calc = 0L;
		long mioVF020001Calc = 0L;
		long mioVF022001Calc = 0L;
		long dichImpon = 0L; // importo dichiarato in imponibile
		long dichImpos = 0L; // importo dichiarato in imposta
		long appoggioArr = 0L;

		// esaminiamo l'esezione 1 del quadro
		for (int rr=1; rr<12; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VF"+nRiga+"001"+nMod);
			appoggioArr = Math.round( dichImpon * percenEsez1[rr-1] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VF"+nRiga+"002"+nMod, appoggioArr);
			dichImpos = L("VF"+nRiga+"002"+nMod);
			mioVF012001Calc += dichImpon;
			mioVF012002Calc += dichImpos;

			// controlliamo discordanze
			if ((appoggioArr != dichImpos) && (Math.abs(appoggioArr - dichImpos) > 1L) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VF"+nRiga+"002"+nMod, dichImpos, appoggioArr);

		}

		// scriviamo
		inserisciCampo("VF012001"+nMod, mioVF012001Calc);
		inserisciCampo("VF012002"+nMod, mioVF012002Calc);

		// controllo
		if ( mioVF012001Calc != L("VF012001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF012001"+nMod, L("VF012001"+nMod), mioVF012001Calc);
		// controllo
		if (mioVF012002Calc !=  L("VF012002"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF012002"+nMod, L("VF012002"+nMod), mioVF012002Calc);

		// esaminiamo l'esezione 2 del quadro
		appoggioArr = 0;
		// Section 2 sums column 001 of rows 12 to 18, so the row 12 total of section 1 is part of
		// the sum. Row 20 then subtracts VF019001. liquidaVA compares VF020001 with the VA003 sum.
		for (int rr=12; rr<19; rr++) {
			nRiga = Util.formNum(3, rr);
			appoggioArr += D("VF"+nRiga+"001"+nMod);
		}

		// rigo 20
		mioVF020001Calc = appoggioArr - L("VF019001"+nMod);
		// rigo 22
		mioVF022001Calc = L("VF012002"+nMod) + L("VF021001"+nMod);

		// Row 22 is the section-1 tax total VF012002 plus VF021001; liquidaVGriempi,
		// liquidaVGsezione3 and liquidaVGsezione6 all read it.
		inserisciCampo("VF020001"+nMod, mioVF020001Calc);
		inserisciCampo("VF022001"+nMod, mioVF022001Calc);

		// in assistenza riscriviamo i valori in q. VG
		if (assistenza){
	      // As in liquidaVE, the VG totals that depend on VF022001 are refreshed in assistance
	      // right after the writes.
	      liquidaVGriempi(nMod, "VF");
	   }

		// controllo
		if ( L("VF020001"+nMod) != mioVF020001Calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF020001"+nMod, L("VF020001"+nMod), mioVF020001Calc);
		// controllo
		if ( L("VF022001"+nMod) != mioVF022001Calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF022001"+nMod, L("VF022001"+nMod), mioVF022001Calc);

		return rc;
	} // end liquidaVF

	/** liquida IVA */
	public int liquidaVG(String mm){
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		boolean sez1=false;
		boolean sez2=false;
		boolean sez3=false;
		boolean sez4=false;
		boolean sez5=false;
		// caselleCompilate counts the VG boxes 1 to 8 that are filled. More than one gives 3189
		// here, and 3208 at the end instead of the row 71 check.
		int caselleCompilate=dich.contaValorizzati(new String[] { "VG000001"+nMod, "VG000002"+nMod, "VG000003"+nMod,
				"VG000004"+nMod, "VG000005"+nMod, "VG000006"+nMod, "VG000007"+nMod, "VG000008"+nMod });
		// azzera i quadri
		inserisciCampo("VG035007"+nMod,0);
		inserisciCampo("VG038001"+nMod,0);
		inserisciCampo("VG040001"+nMod,0);
		inserisciCampo("VG041001"+nMod,0);
		inserisciCampo("VG042001"+nMod,0);
		inserisciCampo("VG042002"+nMod,0);
		inserisciCampo("VG043001"+nMod,0);
		inserisciCampo("VG051002"+nMod,0);
		inserisciCampo("VG052002"+nMod,0);
		inserisciCampo("VG053002"+nMod,0);
		inserisciCampo("VG054002"+nMod,0);
		inserisciCampo("VG055002"+nMod,0);
		inserisciCampo("VG056002"+nMod,0);
		inserisciCampo("VG057002"+nMod,0);
		inserisciCampo("VG058002"+nMod,0);
		inserisciCampo("VG059002"+nMod,0);
		inserisciCampo("VG061001"+nMod,0);
		inserisciCampo("VG061002"+nMod,0);
		inserisciCampo("VG064001"+nMod,0);
		inserisciCampo("VG071001"+nMod,0);
		if (caselleCompilate>1) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3189","VG      "+nMod,"","");
		// esegue i diagnostici sui diversi quadri (raggruppati per sezione) per determinare quale sia la sezione compilata
		if (dich.contaValorizzati(new String[] { "VG001001"+nMod, "VG002001"+nMod, "VG003001"+nMod })>0) sez1=true;
		// A section is checked when any of its rows is filled or its box is set, and boxes 4 to 7
		// all lead to section 4. A filled VG020001 without box 2 still runs liquidaVGsezione2,
		// which then reports the missing box.
		if (dich.contaValorizzati(new String[] { "VG020001"+nMod, "VG021001"+nMod, "VG022001"+nMod })>0) sez2=true;
		if (dich.contaValorizzati(new String[] { "VG030001"+nMod, "VG031001"+nMod, "VG032001"+nMod, "VG032002"+nMod, "VG033001"+nMod,
				"VG034001"+nMod, "VG035001"+nMod, "VG035002"+nMod, "VG035003"+nMod, "VG035004"+nMod, "VG035005"+nMod, "VG035006"+nMod, 
				"VG035007"+nMod, "VG036001"+nMod, "VG037001"+nMod, "VG038001"+nMod })>0) sez3=true;
		if (dich.contaValorizzati(new String[] { "VG040001"+nMod, "VG041001"+nMod, "VG042001"+nMod, "VG042002"+nMod, "VG043001"+nMod })>0) sez4=true;
		if (dich.contaValorizzati(new String[] { "VG050001"+nMod, "VG050002"+nMod, "VG051001"+nMod, "VG051002"+nMod, "VG052001"+nMod,
				"VG052002"+nMod, "VG053001"+nMod, "VG053002"+nMod, "VG054001"+nMod, "VG054002"+nMod, "VG055001"+nMod, "VG055002"+nMod,
				"VG056001"+nMod, "VG056002"+nMod, "VG057001"+nMod, "VG057002"+nMod, "VG058001"+nMod, "VG058002"+nMod, "VG059001"+nMod,
				"VG059002"+nMod, "VG060001"+nMod, "VG061002"+nMod, "VG061002"+nMod, "VG062001"+nMod, "VG063001"+nMod, "VG064001"+nMod })>0) sez5=true;
		// effettua i controlli solo sulle sezioni compilate
		// ---------------------  VG001K  ---------------------
		if (sez1 || dich.esisteCampo("VG000001"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione1(mm));	
		}
		// ---------------------  VG020K  ---------------------
		if (sez2 || dich.esisteCampo("VG000002"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione2(mm));	
		}
		// ---------------------  VG030K  ---------------------
		if (sez3 || dich.esisteCampo("VG000003"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione3(mm));	
		}
		// ---------------------  VG040K  ---------------------
		if (sez4 || dich.esisteCampo("VG000004"+nMod) || dich.esisteCampo("VG000005"+nMod)  || dich.esisteCampo("VG000006"+nMod)  || dich.esisteCampo("VG000007"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione4(mm));	
		}
		// ---------------------  VG050K  ---------------------
		if (sez5 || dich.esisteCampo("VG000008"+nMod)){
			rc = Util.aggRc(rc,liquidaVGsezione5(mm));	
		}
		// ---------------------  VG063K  ---------------------
		// se ci sono piů sezioni errore, altrimenti effettua i controlli sul quadro
		if (caselleCompilate>1) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3208","VG071001"+nMod,"","");
		else rc = Util.aggRc(rc,liquidaVGsezione6(mm));	
		return rc;
	}

	/** riempie i campi calcolati del quadro VG a partire dai quadri VE e VF */
	public void liquidaVGriempi(String mm,String quadro){
		// Fills the VG totals from VE ("VE"), from VF ("VF") or from both ("VL"). The VE branch
		// acts only on the first of boxes 4, 5 and 7 that is set, and writes row 71 as that total
		// plus VG070001.
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		if (quadro.equals("VE") || quadro.equals("VL")){
			if (dich.esisteCampo("VG000004"+nMod)){
				// Box 4 is half of VE041001, rounded, so 7 gives 4. Box 5 divides by 3 before
				// rounding, so 10 gives 3. Box 7 halves like box 4.
				inserisciCampo("VG040001"+nMod,(long)Math.round(D("VE041001"+nMod)*0.5));
				inserisciCampo("VG071001"+nMod,L("VG040001"+nMod)+L("VG070001"+nMod));
			} else if (dich.esisteCampo("VG000005"+nMod)){
				inserisciCampo("VG041001"+nMod,(long)Math.round(L("VE041001"+nMod)/3L));
				inserisciCampo("VG071001"+nMod,L("VG041001"+nMod)+L("VG070001"+nMod));
			} else if (dich.esisteCampo("VG000007"+nMod)){
				inserisciCampo("VG043001"+nMod,(long)Math.round(L("VE041001"+nMod)*0.5));
				inserisciCampo("VG071001"+nMod,L("VG043001"+nMod)+L("VG070001"+nMod));
			}
		}
		if (quadro.equals("VF") || quadro.equals("VL")){
			// The VF branch applies when some box is set but neither box 1 nor box 2. With no box
			// set, or with box 1 or 2, row 71 becomes VF022001 plus VG070001.
			if (dich.contaValorizzati(new String[] { "VG000001"+nMod, "VG000002"+nMod, "VG000003"+nMod,
			"VG000004"+nMod, "VG000005"+nMod, "VG000006"+nMod, "VG000007"+nMod, "VG000008"+nMod })!=0
			&& !dich.esisteCampo("VG000001"+nMod) && !dich.esisteCampo("VG000002"+nMod)){
				if (dich.esisteCampo("VG000003"+nMod)){
					// For box 3, each later test overrides the earlier ones: VG030001 takes
					// VF022001, any of rows 31/32 takes VG032002, rows 33 or 34 force 0, and any
					// pro-rata field applies the pro-rata formula. VF022001 of 1000 with VG035007
					// of 60 and rows 36-37 empty gives 600.
					double mioVG038001=0;
					// determina l'iva dovuta
					if (dich.esisteCampo("VG030001"+nMod)) mioVG038001=L("VF022001"+nMod);
					if (dich.contaValorizzati(new String[] { "VG031001"+nMod, "VG032001"+nMod, "VG032002"+nMod }) >0) 
						mioVG038001=L("VG032002"+nMod);
					if (dich.esisteCampo("VG033001"+nMod) || dich.esisteCampo("VG034001"+nMod)) mioVG038001=0;
					if (dich.contaValorizzati(new String[] { "VG035001"+nMod, "VG035002"+nMod, "VG035003"+nMod, "VG035004"+nMod, "VG035006"+nMod, "VG035007"+nMod, "VG036001"+nMod, "VG037001"+nMod }) >0) 
						mioVG038001=(long)Math.round((L("VF022001"+nMod)+L("VG036001"+nMod)-L("VG037001"+nMod))*L("VG035007"+nMod)/100.0-L("VG036001"+nMod)+L("VG037001"+nMod));
					inserisciCampo("VG038001"+nMod,mioVG038001);
					inserisciCampo("VG071001"+nMod,L("VG038001"+nMod)+L("VG070001"+nMod));
				} else if (dich.esisteCampo("VG000008"+nMod)){
					// Box 8 takes the section-5 total VG064001.
					inserisciCampo("VG071001"+nMod,L("VG064001"+nMod)+L("VG070001"+nMod));
				}
			} else {
				inserisciCampo("VG071001"+nMod,L("VF022001"+nMod)+L("VG070001"+nMod));
			}
		}
	}

	/** liquida la sezione 1 del VG */
	public int liquidaVGsezione1(String mm){
		// Section 1 requires box 1, and VG002001 together with VG003001 is reported at
		// codGravConferma.
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		// ---------------------  VG000001  --------------------- 
		if (!dich.esisteCampo("VG000001"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3190","VG000001"+nMod,"","");
		// ---------------------  VG002001 - VG003001  --------------------- 
		if (dich.esisteCampo("VG002001"+nMod) && dich.esisteCampo("VG003001"+nMod)) rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3207","VG002001"+nMod,"","");
		return rc;
	}

	/** liquida la sezione 2 del VG */
	public int liquidaVGsezione2(String mm){
		// Section 2 requires box 2, and may not coexist with VA021001 in the same module.
		String nMod=zallavo.IDTE.generale2007.Util.formNum(8,mm);
		int rc=0;
		// ---------------------  VG000002  --------------------- 
		if (!dich.esisteCampo("VG000002"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3191","VG000002"+nMod,"","");
		// ---------------------  VA021001 - VG000002  --------------------- 
		if (dich.esisteCampo("VA021001"+nMod)) rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3240","VG000002"+nMod,"","");
		return rc;
	}

       public int liquidaVGsezione3(String mm) {
          String nMod=Util.formNum(8,mm);
          int rc=0;
          int sezione3_1=0;
          int sezione3_2=0;
          int sezione3_3=0;
          int sezione3_4=0;
          int sezione3_5=0;
          int perc=0;
          double mioVG038001=0;
          double mioVG035007=0;
          double denominatore=0;
          double numeratore=0;
          double pro_rata=0;
          String appoggio="";
          String intero="";


          // Section 3 requires box 3 and excludes VA020001.
          if(!dich.esisteCampo("VG000003"+nMod))
          {
              rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3192","VG000003"+nMod,"","");
          }

          if(dich.esisteCampo("VA020001"+nMod))
          {
              rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3241","VG000003"+nMod,"","");
          }


              // Exactly one sub-case applies: VG030001, rows 31/32, row 33, row 34, or none of
              // these, which is sub-case 5, the pro-rata. More than one gives 3196 and leaves the
              // expected VG038001 at 0.
              if(dich.esisteCampo("VG030001"+nMod))
                 sezione3_1=1;
              if(dich.contaValorizzati(new String[] {"VG031001"+nMod,"VG032001"+nMod,"VG032002"+nMod})>0)
                 sezione3_2=1;
              if(dich.esisteCampo("VG033001"+nMod))
                 sezione3_3=1;
              if(dich.esisteCampo("VG034001"+nMod))
                 sezione3_4=1;

              if(sezione3_1+sezione3_2+sezione3_3+sezione3_4==0)
                  sezione3_5=1;
              if(sezione3_1+sezione3_2+sezione3_3+sezione3_4+sezione3_5>1)
                 rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3196","VG      "+nMod,"","");
              else
              {

                 // Sub-cases 1 and 2 take VF022001 and VG032002 respectively; sub-cases 3 and 4
                 // expect 0.
                 if(sezione3_1==1)
                    mioVG038001=(long)L("VF022001"+nMod);
                 if(sezione3_2==1)
                    mioVG038001=(long)L("VG032002"+nMod);
                 if(sezione3_3==1)
                    mioVG038001=0;
                 if(sezione3_4==1)
                    mioVG038001=0;
                 if(sezione3_5==1)
                 {
                    // Pro-rata percentage. The numerator is VE040001 + VG035005 + VG035006 -
                    // VG035002 - VG035003. The denominator is VE040001 + VG035001 + VG035005 +
                    // VG035006 - VE033001 + VG035004. A zero numerator or denominator gives 0.
                    denominatore=D("VE040001"+nMod)+
                                 D("VG035001"+nMod)+
                                 D("VG035005"+nMod)+
                                 D("VG035006"+nMod)-
                                 D("VE033001"+nMod)+
                                 D("VG035004"+nMod);
                    numeratore=D("VE040001"+nMod)+
                               D("VG035005"+nMod)+
                               D("VG035006"+nMod)-
                               D("VG035002"+nMod)-
                               D("VG035003"+nMod);
                    if (denominatore!=0 && numeratore!=0)
                       pro_rata=(numeratore/denominatore)*100;
                    else
                       pro_rata=0;
                    // Adding 0.499 and dropping the decimals rounds up only from just over a half:
                    // 66.7 gives 67 and 66.4 gives 66. A negative result ends at 0 through
                    // Math.max, and anything above 100 is capped. VG035007 tolerates a difference
                    // of 1.
                    pro_rata= pro_rata +0.499;
                    appoggio=String.valueOf(pro_rata);
                    if(appoggio.indexOf(".") == -1)
                       intero=appoggio;
                    else
                      intero=appoggio.substring(0,appoggio.indexOf("."));
                    perc=Integer.parseInt(intero);
                    if (perc>100)  perc=100;

                    mioVG035007=Math.max(0, perc);
                    inserisciCampo("VG035007"+nMod,mioVG035007);
                    if(Math.abs(mioVG035007-L("VG035007"+nMod))>1)
                       rc= Diagnostici.DIA(rc,codGravConferma, codiceFiscale,"1018","VG035007"+nMod,L("VG035007"+nMod),mioVG035007);

                    // VG038001 applies the pro-rata to VF022001 adjusted by rows 36 and 37. 1000
                    // at 60 gives 600; with VG036001 at 100 it gives 1100 * 60 / 100 - 100 = 560.
                    mioVG038001=(long)(Math.round(((L("VF022001"+nMod)+L("VG036001"+nMod)-L("VG037001"+nMod))*L("VG035007"+nMod)/100.0)-L("VG036001"+nMod)+L("VG037001"+nMod)));
                 }
              }

              // VE033001 is required for sub-cases 1, 2, 3 and 5, but not for row 34.
              if((!dich.esisteCampo("VE033001"+nMod))&&(sezione3_1==1||sezione3_2==1||sezione3_3==1||sezione3_5==1))
                 rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3288","VG      "+nMod,"","");

              inserisciCampo("VG038001"+nMod,mioVG038001);

              // The final VG038001 comparison tolerates a difference of 1, like VG035007.
              if(Math.abs(mioVG038001-D("VG038001"+nMod))>1)
                   rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"1018","VG038001"+nMod,D("VG038001"+nMod),mioVG038001);
          return rc;
      }

   public int liquidaVGsezione4(String mm)
    {
        String nMod = Util.formNum(8,mm);
        String VA002001=S("VA002001"+nMod);
        int rc=0;
        long mioVG040001Calc=0;
        long mioVG041001Calc=0;
        long mioVG042001Calc=0;
        long mioVG042002Calc=0;
        long mioVG043001Calc=0;
		
		// Each of rows 40, 41, 42 and 43 requires its own box, 4, 5, 6 and 7 respectively.
		if(dich.esisteCampo("VG040001"+nMod)&&!dich.esisteCampo("VG000004"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3193","VG040001"+nMod,"","");
        if(dich.esisteCampo("VG041001"+nMod)&&!dich.esisteCampo("VG000005"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3194","VG041001"+nMod,"","");
		if(dich.esisteQuadroRigaModello("VG042"+nMod)&&!dich.esisteCampo("VG000006"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3243","VG042001"+nMod,"","");		   
        if(dich.esisteQuadroRigaModello("VG043"+nMod)&&!dich.esisteCampo("VG000007"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3266","VG043001"+nMod,"","");
		
        // Expected values from VE041001: row 40 is half, rounded; rows 41 and 43 use integer
        // division by 3 and by 2 before rounding. VE041001 of 7 gives 4, 2 and 3.
        mioVG040001Calc = Math.round(L("VE041001"+nMod)*0.5);
        mioVG041001Calc = Math.round(L("VE041001"+nMod)/3);
        mioVG043001Calc = Math.round(L("VE041001"+nMod)/2);
        
        // In assistance the expected values are written for the boxes that are set. Outside it, a
        // difference above 1 is reported only when the box value is positive.
        if(assistenza) 
        {
         if(dich.esisteCampo("VG000004"+nMod))
           inserisciCampo("VG040001"+nMod,mioVG040001Calc);
         if(dich.esisteCampo("VG000005"+nMod))   
           inserisciCampo("VG041001"+nMod,mioVG041001Calc);
         if(dich.esisteCampo("VG000007"+nMod))
           inserisciCampo("VG043001"+nMod,mioVG043001Calc);
        }
        else 
        {
          if(Math.abs(mioVG040001Calc - L("VG040001"+nMod))>1&&L("VG000004"+nMod)>0)      
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG040001"+nMod ,L("VG040001"+nMod),mioVG040001Calc);
          if(Math.abs(mioVG041001Calc - L("VG041001"+nMod))>1&&L("VG000005"+nMod)>0)
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG041001"+nMod ,L("VG041001"+nMod),mioVG041001Calc); 
          if(Math.abs(mioVG043001Calc - L("VG043001"+nMod))>1&&L("VG000007"+nMod)>0)
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG043001"+nMod ,L("VG043001"+nMod),mioVG043001Calc);
        }
   
        // A positive VG040001 is accepted only with activity code 55235.
        if(L("VG040001"+nMod)>0 && !VA002001.equals("55235"))
     	 rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3290","VG040001"+nMod,"","");

        // Box 6 halves VE023001 and VE025001 into VG042001 and VG042002; both are written, then
        // compared with a tolerance of 1.
        if(dich.esisteCampo("VG000006"+nMod))
        {
           mioVG042001Calc = Math.round(L("VE023001"+nMod)*0.5);
           mioVG042002Calc = Math.round(L("VE025001"+nMod)*0.5);
           inserisciCampo("VG042001"+nMod,mioVG042001Calc);
           inserisciCampo("VG042002"+nMod,mioVG042002Calc);
           if(Math.abs(L("VG042001"+nMod) - mioVG042001Calc)>1)
              rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG042001"+nMod  ,L("VG042001"+nMod),mioVG042001Calc);
           if(Math.abs(L("VG042002"+nMod) - mioVG042002Calc)>1)
              rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG042002"+nMod  ,L("VG042002"+nMod),mioVG042002Calc);
        }
        return rc;
     }
	 
	 public int liquidaVGsezione5(String mm)
     {

         String nMod = Util.formNum(8,mm);
         String nRiga="";
         int rc=0;
         double appoggioArr=0;
         double [] percenEsez = new double []{2,4,7,7.3,7.5,8.3,8.5,8.8,12.3};
         long mioVG061001Calc=0;
         long mioVG061002Calc=0;
         long mioVG064001Calc=0;
         long dichImpon=0;
         long dichImpos=0;

         // Section 5 requires box 8.
         if(!dich.esisteCampo("VG000008"+nMod))
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"3195","VG      "+nMod,"","");

         // Rows 51 to 59 use the nine section-1 rates of VE, so row 53 at 7 turns 1000 into 70.
         // Row 61 adds the amounts, and VG060001 joins the tax total. Row 64 adds VG062001 and
         // VG063001 to it.
         for (int rr=1;rr<10;rr++)
         {
             nRiga = Util.formNum(3,(rr+50));
             dichImpon = L("VG"+nRiga+"001"+nMod);
             appoggioArr =Math.round(dichImpon*percenEsez[rr-1]/100);
             inserisciCampo("VG"+nRiga+"002"+nMod,appoggioArr);
             dichImpos = L("VG"+nRiga+"002"+nMod);
             mioVG061001Calc+=dichImpon;
             mioVG061002Calc+=dichImpos;
             if(appoggioArr!=dichImpos && Math.abs(appoggioArr-dichImpos)>1)
                  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale ,"1018","VG"+nRiga+"002"+nMod,dichImpos,appoggioArr);
         }

         mioVG061002Calc+= L("VG060001"+nMod);
         mioVG064001Calc=mioVG061002Calc+L("VG062001"+nMod)+L("VG063001"+nMod);

         inserisciCampo("VG061001"+nMod,mioVG061001Calc);
         inserisciCampo("VG061002"+nMod,mioVG061002Calc);
         inserisciCampo("VG064001"+nMod,mioVG064001Calc);

         if(Math.abs(mioVG061001Calc - L("VG061001"+nMod))>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG061001"+nMod,L("VG061001"+nMod),mioVG061001Calc);
         if(Math.abs(mioVG061002Calc - L("VG061002"+nMod))>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG061002"+nMod,L("VG061002"+nMod),mioVG061002Calc);
         if(Math.abs(L("VG064001"+nMod) - mioVG064001Calc)>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG064001"+nMod,L("VG064001"+nMod),mioVG064001Calc);
         return rc;

    }
	
        
    
    public int liquidaVGsezione6(String mm) {
        String nMod = Util.formNum(8,mm);
        long mioVG071001Calc=0;
        int rc=0;
        int cont=0;

	   // With no box set, row 71 is VF022001 plus VG070001. With one box, the loop finds its
	   // number, which must exist since the count is 1, and row 71 takes that section's total plus
	   // VG070001. Boxes 1 and 2 fall to the default. Box 5 with VG041001 of 300 and VG070001 of
	   // 20 gives 320.
	   cont=dich.contaValorizzati(new String[] {"VG000001"+nMod,"VG000002"+nMod,"VG000003"+nMod, "VG000004"+nMod,"VG000005"+nMod,"VG000006"+nMod,"VG000007"+nMod, "VG000008"+nMod});
		switch(cont)
		{
			case 0:
			   mioVG071001Calc=(long)(L("VF022001"+nMod)+L("VG070001"+nMod));
				 	
				 break;
			case 1:
				      // cerca l'unica sezione compilata
				      int num=1;
				      boolean appoggio2=false;
				      while(!appoggio2)
					  {
						appoggio2=dich.esisteCampo("VG00000"+String.valueOf(num)+nMod);
						num++;
					  }
				      switch(num-1)
				      {
				         case 3: 
                                 mioVG071001Calc=(long)(L("VG038001"+nMod)+ L("VG070001"+nMod));
						   break;
						 case 4: 
						         mioVG071001Calc=(long)(L("VG040001"+nMod)+L("VG070001"+nMod));
						   break;
						case 5: 
						         mioVG071001Calc=(long)(L("VG041001"+nMod)+L("VG070001"+nMod));
						     break;
						case 6: 
						         mioVG071001Calc=(long)(L("VG042002"+nMod)+L("VG070001"+nMod));
						     break;
						case 7: 
						 	     mioVG071001Calc=(long)(L("VG043001"+nMod)+L("VG070001"+nMod));
						     break;
						case 8: 
				                 mioVG071001Calc=(long)(L("VG064001"+nMod)+L("VG070001"+nMod));
						     break;
				         default: mioVG071001Calc=(long)(L("VF022001"+nMod)+L("VG070001"+nMod));
				      }
				 break;
			// With more than one box the value stays 0, but liquidaVG does not call this method in
			// that case.
			default:
				 
				
		}
	   
		inserisciCampo("VG071001"+nMod,mioVG071001Calc);
	   
	   if(mioVG071001Calc!=L("VG071001"+nMod))
           rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG071001"+nMod,L("VG071001"+nMod),mioVG071001Calc);
	   
	  return rc;
    }



    public int liquidaVH(String mm) {
        int rc=0;
        String nMod = Util.formNum(8,mm);
        String rr3="";
        // Rows 1 to 12 may hold a positive amount in column 1 or in column 2, not both; each row
        // with both gives 3197.
        for (int rr=1;rr<13;rr++)
        {
           rr3 = Util.formNum(3,rr);
           if(L("VH"+rr3+"001"+nMod)>0 && L("VH"+rr3+"002"+nMod)>0)
           {
               rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3197","VH"+rr3+"001"+nMod,"","");
           }
        }
        return rc;
    }

   public int liquidaVJ(String mod) {
     int rc=0;
     String nRiga="";
     String nMod =Util.formNum(8,mod);
     long VJ014002calc=0;

     // Row 14 column 2 is the sum of column 2 over rows 1 to 13; liquidaVL compares VL002001 with
     // it, and the VL fill routines copy it.
     for (int rr=1;rr<14;rr++)
     {
         nRiga = Util.formNum(3,rr);
         VJ014002calc+=L("VJ"+nRiga+"002"+nMod);
     }
     inserisciCampo("VJ014002"+nMod,VJ014002calc);
     if(L("VJ014002"+nMod)!=VJ014002calc)
         rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"1018",
                             "VJ014002"+nMod,L("VJ014002"+nMod),VJ014002calc);
     return rc;
   }

    public int liquidaVK(String mm){
        /*
            Metodo che liquida il quadro VK dichiarazione annuale iva
         */
        String nMod = Util.formNum(8,mm);
        int rc = 0;
        int flagControllante = 0;
        int g_mesiDiControllo = 0;
        long mioVK020001Dich = L("VK020001"+nMod);
        long mioVK021001Dich = L("VK021001"+nMod);
        long mioVK022001Dich = L("VK022001"+nMod);
        long mioVK023001Dich = L("VK023001"+nMod);
        long mioVK022001Calc = 0;
        long mioVK023001Calc = 0;
        //determino il periodo di controllo
        g_mesiDiControllo = I("VK001002"+nMod);
        // part_Iva is reset from BS(16), replacing any BS(28) value an entry point had set.
        part_Iva = BS(16);
        // Se manca VK000001 ed i mesi di controllo sono minori di 12 si segnala un avviso
        if (!dich.esisteCampo("VK000001"+nMod)){
            // Without VK000001, a control period below 12 months gives warning 3227.
            if (g_mesiDiControllo < 12) {
                rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3227","VK000001"+nMod,"","");
            }
        }
        // deve essere presente in dichiarazione VK001001
        if (!dich.esisteCampo("VK001001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1096","VK001001"+nMod,"","");
        // flagControllante is 2 when VK001001 differs from part_Iva after trimming, or when it
        // matches but the module's VA001001 exists and differs from it; otherwise it is 1.
        flagControllante = 1;
        if (!part_Iva.trim().equals(S("VK001001"+nMod).trim()))
            flagControllante = 2;
        if (part_Iva.trim().equals(S("VK001001"+nMod).trim())){
            // Siamo in presenza della stessa P.Iva
            // Se esiste il campo VA001001 allora la P.Iva richiesta deve essere uguale
            // alla P.Iva del quadro VA
            if (dich.esisteCampo("VA001001"+nMod)){
                if (!S("VA001001"+nMod).trim().equals(S("VK001001"+nMod).trim())){
                    flagControllante = 2;
                }
            }
        }
        // deve essere presente in dichiarazione VK001002
        if (!dich.esisteCampo("VK001002"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1016","VK001002"+nMod,"","");
        // A 13-month period is rejected only with flag 2. Afterwards, periods of 0 or of 13 and
        // over become 12, so they fall into the twelve-month checks below.
        if (g_mesiDiControllo == 13 && flagControllante == 2)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3294","VK001002"+nMod, String.valueOf(g_mesiDiControllo),"");
        if (g_mesiDiControllo == 0 || g_mesiDiControllo >= 13)
            g_mesiDiControllo = 12;
        // VK022001
        long mioDebCred = mioVK020001Dich - mioVK021001Dich;
        // VK020001 minus VK021001: a negative result is a debt in VK022001, zero or positive a
        // credit in VK023001. 500 and 800 expect 300 and 0; 800 and 500 expect 0 and 300.
        if (mioDebCred < 0) {
            // Siamo in presenza di un debito
            mioVK022001Calc = Math.abs(mioDebCred);
        } else {
            // Siamo in presenza di un Credito
            mioVK023001Calc = mioDebCred;
        }
        // confronto i debiti
        if (mioVK022001Calc != mioVK022001Dich)
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VK022001"+nMod,mioVK022001Dich,mioVK022001Calc);
        // confronto i crediti
        if (mioVK023001Calc != mioVK023001Dich)
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VK023001"+nMod,mioVK023001Dich,mioVK023001Calc);
        // Controllo che l'importo del campo 24 sia minore o uguale a quello del campo 23 di VK
        if (L("VK024001"+nMod) > L("VK023001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3215","VK024001"+nMod,L("VK024001"+nMod),mioVK023001Dich);
        // il campo 25 deve essere <= della differenza tra il campo 23 e il campo 24
        if (L("VK025001"+nMod) > L("VK023001"+nMod)-L("VK024001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3222",
                    "VK025001"+nMod,L("VK025001"+nMod),L("VK023001"+nMod)-L("VK024001"+nMod));
        // Con un periodo di 12 mesi i campi VK030-VK039 non devono essere presenti
        if (g_mesiDiControllo == 12){
            // With a 12-month period, rows 30 to 39 must be empty, and a VK000001 is reported at
            // codGravConferma.
            String riga ="";
            for (int i = 30; i < 40; i++){
                riga = Util.formNum(3,i);
                if (dich.esisteCampo("VK"+riga+"001"+nMod))
                    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3223","VK"+riga+"001"+nMod,"","");
            }
            // VK000001 può essere compilata solo con il periodo anomalo
            if (dich.esisteCampo("VK000001"+nMod)){
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3223","VK000001"+nMod,"","");
            }
        }
        // Se viene compilato VK039001, il periodo di controllo deve essere di 11 mesi
        if (dich.esisteCampo("VK039001"+nMod) && g_mesiDiControllo != 11){
            // VK039001 is expected only with an 11-month period; any other period gives warning
            // 3255.
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3255","VK039001"+nMod,"","");
        }
        return rc;
    }

    public int liquidaVL(String mm){
        // Checks section 1 and the section-2 constraints of VL for one module; this method only
        // compares and writes nothing.
        String nMod = Util.formNum(8,mm);
        String nRiga ="";
        int rc = 0;
        long mioVL001001Calc = 0;
        long mioVL002001Calc = 0;
        long mioVL003001Calc = 0;
        long mioVL004001Calc = 0;
        long mioVL005001Calc = 0;
        long mioVL006001Calc = 0;
        long mioVL007001Calc = 0;
        long mioVL007002Calc = 0;
        // I campi VL007001 e VL007002 devono essere o a debito o a credito, non possono esserci entrambi (debito e credito)
        if (L("VL007001"+nMod) != 0 && L("VL007002"+nMod) != 0){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3198","VL007001"+nMod,"","");
        }
        // i reali ed i potenziali non possono essere presenti entrambi con valori diversi da zero
        if (L("VB004001"+nMod) >0 && L("VE041001"+nMod) >0){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3232","VL001001"+nMod,"","");
        }
        else {
            // Row 1 takes VB004001 when positive, otherwise VE041001. Both positive gives 3232 and
            // skips the row 1 comparison.
            if (L("VB004001"+nMod) >0){
                mioVL001001Calc = L("VB004001"+nMod);
            }
            else{
                mioVL001001Calc = L("VE041001"+nMod);
            }
            if (mioVL001001Calc != L("VL001001"+nMod)){
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL001001"+nMod,D("VL001001"+nMod),mioVL001001Calc);
            }
        }
        // controllo che VL002001 sia uguale a VJ014002
        mioVL002001Calc = L("VJ014002"+nMod);
        // Row 2 must equal VJ014002, and row 3 must equal rows 1 plus 2 as L returns them.
        if (mioVL002001Calc != L("VL002001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL002001"+nMod,L("VL002001"+nMod),mioVL002001Calc);
        // controllo che VL003001 sia uguale alla sommatoria di VL001 + VL002
        for (int rr=1; rr < 3; rr++){
            nRiga = Util.formNum(3,rr);
            // prende il valore di VL001 e VL002
            mioVL003001Calc += L("VL"+nRiga+"001"+nMod);
        }
        if (mioVL003001Calc != L("VL003001"+nMod)){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL003001"+nMod,L("VL003001"+nMod),mioVL003001Calc);
        }
        // controllo che VL004001 sia uguale a VG071001
        mioVL004001Calc = L("VG071001"+nMod);
        if (mioVL004001Calc != L("VL004001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL004001"+nMod,L("VL004001"+nMod),mioVL004001Calc);
        // controllo che VL005001 sia uguale alla metà di VA007002
        mioVL005001Calc = Math.round(L("VA007002"+nMod) / 2);
        // Row 5 is half of VA007002, with integer division before rounding, so 7 gives 3; a
        // difference of up to 1 passes.
        if (Math.abs(mioVL005001Calc - L("VL005001"+nMod)) > 1)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL005001"+nMod,L("VL005001"+nMod),mioVL005001Calc);
        // sommatoria di VL004 + VL005
        for (int rr=4; rr < 6; rr++){
            nRiga = Util.formNum(3,rr);
            // prende il valore di VL004 e VL005
            mioVL006001Calc += L("VL"+nRiga+"001"+nMod);
        }

        // se VL003001 è maggiore di VL006001, VL007001 = VL003001 - VL006001 e VL007002 deve essere zero
        // altrimenti VL007001 deve essere zero e VL007002 = VL006001 - VL003001
        long maggiore = L("VL003001"+nMod) - L("VL006001"+nMod);
        // Row 7 splits row 3 minus row 6: a positive difference goes to column 1, otherwise its
        // absolute value to column 2. 900 and 1200 expect 0 and 300.
        if (maggiore > 0)  {
            mioVL007001Calc = maggiore;
            mioVL007002Calc = 0;
        }
        else {
            mioVL007001Calc = 0;
            mioVL007002Calc = Math.abs(maggiore);
        }
        // controllo il campo VL007001
        if (mioVL007001Calc != L("VL007001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL007001"+nMod,L("VL007001"+nMod),mioVL007001Calc);
        // controllo il campo VL007002
        if (mioVL007002Calc != L("VL007002"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL007002"+nMod,L("VL007002"+nMod),mioVL007002Calc);

        //___________
        // Quadro VL abbreviato
        // Se viene compilato VL021001 deve esistere in dichiarazione il quadro VK altrimenti segnala errore
        if (dich.esisteCampo("VL021001"+nMod) && ! dich.esisteQuadroModulo("VK"+nMod)) {
            // Rows 21 and 30 each require a VK quadro in the same module, with codes 3209 and
            // 3210.
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3209","VL021001"+nMod,"","");
        }

        // Se viene compilato VL030001 deve esistere in dichiarazione il quadro VK altrimenti segnala errore
        if (dich.esisteCampo("VL030001"+nMod) && ! dich.esisteQuadroModulo("VK"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3210","VL030001"+nMod,"","");
        }
        // Il campo VL028002 non può superare il campo VL028001
        if (L("VL028002"+nMod) > L("VL028001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3263","VL028002"+nMod,"","");
        }

        // I campi VL032001 e VL033001 non possono essere valorizzati entrambi
        if (L("VL032001"+nMod) != 0 && L("VL033001"+nMod) != 0){
            // Rows 32 and 33 exclude each other. With row 32 set, any filled row 34, 35 or 36 is
            // also reported, at codGravConferma.
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3199","VL032001"+nMod,"","");
        }

        if (L("VL032001"+nMod) != 0){
            if (L("VL034001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3200","VL034001"+nMod,"","");
            }
            if (L("VL035001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3201","VL035001"+nMod,"","");
            }
            if (L("VL036001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3229","VL036001"+nMod,"","");
            }
        }

        // Il campo VL034001 non può superare la differenza tra il VL033001 e VL035001
        if (L("VL034001"+nMod) > L("VL033001"+nMod)-L("VL035001"+nMod)) {
            // Row 34 may not exceed row 33 minus row 35, and row 35 may not exceed row 33 minus
            // row 34. Row 33 of 1000 with row 35 of 400 allows row 34 up to 600.
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3211","VL034001"+nMod,"","");
        }

        // Il campo VL035001 non può superare la differenza tra il VL033001 e VL034001
        if (L("VL035001"+nMod) > L("VL033001"+nMod)-L("VL034001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3212","VL035001"+nMod,"","");
        }

        // Non può esistere il campo VL035001 se non c'è un quadro VD in dichiarazione
        if (dich.esisteCampo("VL035001"+nMod) && !dich.esisteQuadro("VD")) {
            // Row 35 requires a VD quadro somewhere in the declaration.
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3230","VL035001"+nMod,"","");
        }

        // Il campo VL037001 non può essere presente se esiste il campo VL033001 debito
        if (L("VL037001"+nMod) > 0 && dich.esisteCampo("VL033001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3248","VL037001"+nMod,"","");
        }

        // Il campo VL037001 non può superare il credito risultante dal campo VL032001
        if (L("VL037001"+nMod) > L("VL032001"+nMod)) {
            // Row 37 may not exceed row 32.
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3249","VL037001"+nMod,"","");
        }

        // Il campo VL040001 non può essere compilato se ci sono campi VL038001
        if (L("VL040001"+nMod) > 0 && L("VL038001"+nMod) > 0) {
            // Rows 40 and 38 both positive give only a warning here; liquidaVLsez2Ass also sets
            // the confirmation flags in that case.
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3268","VL040001"+nMod,"","");
        }

        return rc;
    }

    public int liquidaVLsez1Riempi(){
        /**
         // Predispone la Sezione 1 del quadro VL
         // compila tutti i campi a zero e procede poi a completare i pochi con
         // importi impostati.
         */
        String nMod = "00000001";
        // Fills section 1 of VL in module 1. Rows are zeroed, then controllaCongrQuadri refreshes
        // VG and runs the cross-quadro checks. Each row is then written from earlier ones in
        // order, each step reading the row written before it. The writes take effect only under
        // inserisciCampo's conditions.
        int rc = 0;

        // Imposta tutte le righe con zero
        inserisciCampo("VL001001"+nMod,0);
        inserisciCampo("VL002001"+nMod,0);
        inserisciCampo("VL003001"+nMod,0);
        inserisciCampo("VL004001"+nMod,0);
        inserisciCampo("VL005001"+nMod,0);
        inserisciCampo("VL006001"+nMod,0);
        inserisciCampo("VL007001"+nMod,0);
        inserisciCampo("VL007002"+nMod,0);

        // A missing activity code is reported here at codGravConferma, not at
        // codGravDatiIncoerenti as in liquidaAssistenza.
        if (! dich.esisteCampo("VA002001"+nMod)) {
            //Codice di attività mancante!
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3298","VA002001"+nMod,"","");
        }
        // Esegue il controllo della congruità dei dati nei quadri VK VE VA.
        controllaCongrQuadri(nMod);

        // Inserisco i dati ricevuti dagli altri quadri
        long maggiore = 0;

        // Inserisco I REALI PRIORITARI SU I POTENZIALI
        if (L("VB004001"+nMod) > 0) {
            inserisciCampo("VL001001"+nMod,L("VB004001"+nMod));
        } else {
            inserisciCampo("VL001001"+nMod,L("VE041001"+nMod));
        }
        // Riga2 = presa da Quadro VJ
        inserisciCampo("VL002001"+nMod,L("VJ014002"+nMod));

        // Row 3 adds the row 1 and row 2 values just written; rows 4 to 6 follow from VG071001 and
        // VA007002 in the same way.
        inserisciCampo("VL003001"+nMod,L("VL001001"+nMod) + L("VL002001"+nMod));

        // VG040001 valorizzato è ammesso solo con codice attività 55235
        if (L("VG040001"+nMod) > 0 && ! (S("VA002001"+nMod).equals("55235"))) {
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3290","VL      "+nMod,"","");
        }
        // Riga 4 = presa da Quadro VG
        inserisciCampo("VL004001"+nMod,L("VG071001"+nMod));

        // Riga 5
        inserisciCampo("VL005001"+nMod,Math.round(L("VA007002"+nMod) / 2));

        // Riga 6  = (VL004 + VL005)
        inserisciCampo("VL006001"+nMod,L("VL004001"+nMod) + L("VL005001"+nMod));

        // riga 7 = (VL003 - VL006) debito / credito
        maggiore = L("VL003001"+nMod) - L("VL006001"+nMod);
        // Row 7: row 3 of 1500 against row 6 of 1200 writes 300 in column 1 and 0 in column 2;
        // equal rows write 0 in both.
        if (maggiore == 0)  {
            inserisciCampo("VL007001"+nMod,0);
            inserisciCampo("VL007002"+nMod,0);
        }
        else{
            if (maggiore > 0) {
                inserisciCampo("VL007001"+nMod,maggiore);
                inserisciCampo("VL007002"+nMod,0);
            }
            else {
                inserisciCampo("VL007001"+nMod,0);
                inserisciCampo("VL007002"+nMod,Math.abs(maggiore));
            }
        }
        // Finally V1000001 is rebuilt for module 1 from the quadri present.
        compilaCaselleQuadri(nMod);
        return rc;
    }

/**
 * <b>Descrizione:  modello IVA di tipo 07 </b> 
 */
	public void  compilaCaselleQuadri(String nMod) {
		//Inserisce elenco quadri compilati in campo V1000001
		
		String quadriCompilati="";
		// Non-autonomous declarations list VA, VB, VC, VE, VF, VG, VH, VJ, VL, VO and VT in that
		// fixed order; VD and VX are not included.
		if (!(isIVAAutonoma))  {   //verifica che non ci si trovi in iva autonoma
			if (dich.esisteQuadroModulo("VA"+nMod))
			quadriCompilati+="VA";
			if (dich.esisteQuadroModulo("VB"+nMod))
				quadriCompilati+="VB";
			if (dich.esisteQuadroModulo("VC"+nMod))
				quadriCompilati+="VC";
			if (dich.esisteQuadroModulo("VE"+nMod))
				quadriCompilati+="VE";
			if (dich.esisteQuadroModulo("VF"+nMod))
				quadriCompilati+="VF";
			if (dich.esisteQuadroModulo("VG"+nMod))
				quadriCompilati+="VG";
			if (dich.esisteQuadroModulo("VH"+nMod))
				quadriCompilati+="VH";
			if (dich.esisteQuadroModulo("VJ"+nMod))
				quadriCompilati+="VJ";
			if (dich.esisteQuadroModulo("VL"+nMod))
				quadriCompilati+="VL";
			if (dich.esisteQuadroModulo("VO"+nMod))
				quadriCompilati+="VO";
			if (dich.esisteQuadroModulo("VT"+nMod))
				quadriCompilati+="VT";
			// A list of up to 16 characters, that is eight quadri, goes through Util.formStr with
			// width 16; longer lists use their own length. "VAVBVL" is formatted to width 16, and
			// eleven quadri to width 22.
			if (quadriCompilati.trim().length() < 17)  
				quadriCompilati=Util.formStr(16,quadriCompilati,'R');
			else 
				quadriCompilati=Util.formStr(quadriCompilati.trim().length(),quadriCompilati,'R');
			// inserisce almeno 16 caratteri che rappresentano i quadri compilati
			inserisciCampo("V1000001"+nMod,quadriCompilati);
		}
		else     { // quadri compilati in IVA autonoma, escluso il primo modulo
			// In autonomous mode module 1 is left untouched, and later modules also list VD and
			// VX.
			if (!(nMod.equals("00000001"))) {
				if (dich.esisteQuadroModulo("VA"+nMod))
				quadriCompilati+="VA";
				if (dich.esisteQuadroModulo("VB"+nMod))
					quadriCompilati+="VB";
				if (dich.esisteQuadroModulo("VC"+nMod))
					quadriCompilati+="VC";
				if (dich.esisteQuadroModulo("VD"+nMod))
					quadriCompilati+="VD";
				if (dich.esisteQuadroModulo("VE"+nMod))
					quadriCompilati+="VE";
				if (dich.esisteQuadroModulo("VF"+nMod))
					quadriCompilati+="VF";
				if (dich.esisteQuadroModulo("VG"+nMod))
					quadriCompilati+="VG";
				if (dich.esisteQuadroModulo("VH"+nMod))
					quadriCompilati+="VH";
				if (dich.esisteQuadroModulo("VJ"+nMod))
					quadriCompilati+="VJ";
				if (dich.esisteQuadroModulo("VL"+nMod))
					quadriCompilati+="VL";
				if (dich.esisteQuadroModulo("VO"+nMod))
					quadriCompilati+="VO";
				if (dich.esisteQuadroModulo("VT"+nMod))
					quadriCompilati+="VT";
				if (dich.esisteQuadroModulo("VX"+nMod))
					quadriCompilati+="VX";

				if (quadriCompilati.trim().length() < 17)  
					quadriCompilati=Util.formStr(16,quadriCompilati,'R');
				else 
					quadriCompilati=Util.formStr(quadriCompilati.trim().length(),quadriCompilati,'R');
				// inserisce almeno 16 caratteri che rappresentano i quadri compilati
				inserisciCampo("V1000001"+nMod,quadriCompilati);
			}
		}
	}


	public int liquidaVLsez1RiempiPiuAtt(){//liquida sezione 1(dal VL001001 al VL007001) in caso di più attività
		int rc=0;
		// Uses its own local max, the VA module count, and repeats the liquidaVLsez1Riempi steps
		// for every module 1..max, including controllaCongrQuadri and the V1000001 rebuild.
		int max = dich.maxModuliDaQuadro("VA");
		long mioVL003001Calc=0;   
		long maggiore=0;
		String nMod="";

		for (int i=1;i<=max;i++) {  //prima operazione di liquidaVLsez1   
			nMod=Util.formNum(8,i);
			inserisciCampo("VL001001"+nMod,0);     
			inserisciCampo("VL002001"+nMod,0);
			inserisciCampo("VL003001"+nMod,0);      
			inserisciCampo("VL004001"+nMod,0);     
			inserisciCampo("VL005001"+nMod,0);
			inserisciCampo("VL006001"+nMod,0);      
			inserisciCampo("VL007001"+nMod,0);
			inserisciCampo("VL007002"+nMod,0);
			if (!dich.esisteCampo("VA002001"+nMod))
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3298","VA002001"+ nMod,"","");
			
			controllaCongrQuadri(nMod);
		
			if (L("VB004001"+nMod)>0) 
				inserisciCampo("VL001001"+nMod,L("VB004001"+nMod));
			else 
				inserisciCampo("VL001001"+nMod,L("VE041001"+nMod));
			
			inserisciCampo("VL002001"+nMod,L("VJ014002"+nMod));
			
			inserisciCampo("VL003001"+nMod,L("VL001001"+nMod)+L("VL002001"+nMod));
			if ((L("VG040001"+nMod)>0)&&(!S("VA002001"+nMod).equals("55235")))
				rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3290","VL      "+nMod,"","");

				inserisciCampo("VL004001"+nMod, L("VG071001"+nMod));
			
				inserisciCampo("VL005001"+nMod,Math.round(L("VA007002"+nMod)/2));
			
				inserisciCampo("VL006001"+nMod,L("VL004001"+nMod)+L("VL005001"+nMod));
			
			// Row 7 is split per module as in liquidaVLsez1Riempi: 800 against 1000 writes 0 and
			// 200.
			maggiore=L("VL003001"+nMod)-L("VL006001"+nMod);
			if (maggiore==0)   {
				inserisciCampo("VL007001"+nMod,0);
				inserisciCampo("VL007002"+nMod,0);
			}
			else
				if (maggiore>0)    {
					inserisciCampo("VL007001"+nMod,maggiore);
					inserisciCampo("VL007002"+nMod,0);
				}
				else {
					inserisciCampo("VL007001"+nMod,0);
					inserisciCampo("VL007002"+nMod,Math.abs(maggiore)); 
				}
			
			compilaCaselleQuadri(nMod);
			
			
		}  //chiude il ciclo sui moduli
		return rc;
	}


	public int liquidaVLAssistenza(){
		int rc=0,max;
		String modulo="";
		// max is local here. One IVA module gets the single-module fill; otherwise every VA module
		// is filled.
		max=maxModuliIVA();
		// numeri lists one module per distinct partita IVA, or modules 1 and 2 when VA005001
		// exists. Section 2 is then computed for each of them by liquidaVLsez2Ass.
		Vector numeri = ricavaModuliDaLsez2();
		
		//con un solo modulo effettua la liquidazione standard, altrimenti quella per più attività
		if (max==1) 
				liquidaVLsez1Riempi();	
			else
				liquidaVLsez1RiempiPiuAtt();
		
					
		//	effettua la operazioni di  liquidaVLsez2 per TUTTI  i moduli ricavati dalla sezione 2
		for(Enumeration e = numeri.elements();e.hasMoreElements();) {
			modulo=(String) e.nextElement();
			modulo=Util.formStr(8, modulo,'L');
		  	liquidaVLsez2Ass(modulo);  

		}
		return rc;
		
	}
	
	public int liquidaVLsez2Ass(String mm){
		// Computes section 2 of VL for the module that stands for one partita IVA. It zeroes rows
		// 32, 33, 38 and 39, and sums row 7 over every module sharing this module's VA001001. It
		// adds rows 20-25 as debt and 26-31 as credit, then writes the balance and the final rows
		// 38 and 39.
		String nMod=Util.formNum(8,mm);
		int rr=0,rc=0;
		String nRiga, appo;
		Vector moduli = new Vector();
		appo=dich.prendiValoreCampo("VA001001"+nMod);
		// Resets the shared max from maxModuliIVA().
		max=maxModuliIVA();
		long sommaVL007001=0,sommaVL007002=0, sommaDeb=0,sommaCred=0, mioVL032001=0,
			mioVL033001=0, appoggio=0, mioVL038001=0, mioVL039001=0;
		
		inserisciCampo("VL032001"+nMod,0);
		inserisciCampo("VL033001"+nMod,0);
		inserisciCampo("VL038001"+nMod,0);
		inserisciCampo("VL039001"+nMod,0);
		// With VA005001 in module 1 the work passes to liquidaVLsez2FallAssistenza, after a 3311
		// check that there are exactly two modules.
		if (dich.esisteCampo("VA00500100000001")) {
			if (max!=2) 
				rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codiceFiscale,"3311","VA005001"+nMod,"","");
			rc=liquidaVLsez2FallAssistenza(nMod);
			return rc;
		}
		
		Hashtable nMod_partIva = new Hashtable();
	
		// A VA001001 in module 1 gives warning 3247.
		if ((dich.esisteCampo("VA001001"+nMod))&&(nMod.equals("00000001"))) 
			rc=Diagnostici.DIA( rc,CODWARNING,codiceFiscale,"3247","VA001001"+nMod,"","");
			
		//associa a ogni modulo la propria partita IVA, per trovare i moduli
		//con la stessa partita IVA
		for (int i=1;i<=max;i++) {
			String nModI=Util.formNum(8,i);
			nMod_partIva.put(nModI,dich.prendiValoreCampo("VA001001"+nModI )); 
		}//for(int i=1;i<=max;i++)
		
		Enumeration codici= nMod_partIva.keys();
		String el; //x comodita'
		// moduli collects every module whose VA001001 equals appo, this module included. Only sums
		// follow, so Hashtable key order does not matter. Modules 1 and 3 sharing a value, with
		// VL007001 of 400 and 100, give sommaVL007001 of 500.
		while (codici.hasMoreElements()){
			el=(String) codici.nextElement();
			//se trova un elemento partita iva uguale, aggiunge il modulo al vettore
			if (( nMod_partIva.get(el)).equals(appo))
				moduli.addElement(el);
		}
		//a questo punto "moduli" contiene tutti i moduli con la stessa partita IVA
		for(int i=0;i<moduli.size();i++) 
			//somma VL007001 di tutti i moduli del vettore
			sommaVL007001+=L("VL007001"+(String)moduli.elementAt(i));
		
		for(int i=0;i<moduli.size();i++) 
			sommaVL007002+=L("VL007002"+(String)moduli.elementAt(i));
		
				
		//									SOMMATORIO DI TUTTE LE COLONNE B
			//dal VL020 al VL025
			for(rr=20;rr<=25;rr++)   {
				nRiga=Util.formNum(3,rr);
				appoggio+= L("VL"+ nRiga+"001"+ nMod);

			}
			// sommaDeb adds this module's rows 20 to 25 to the grouped row 7 debt; sommaCred adds
			// rows 26 to 31 to the grouped credit.
			sommaDeb = appoggio + sommaVL007001;

			//dal VL026 al VL031
			appoggio=0;
			for(rr=26;rr<=31;rr++)   {
				nRiga=Util.formNum(3,rr);
				appoggio+= L("VL"+ nRiga+"001"+ nMod);
			}
			sommaCred = appoggio + sommaVL007002;
			// 				CONTROLLO SU VL028
			
				if (L("VL028002"+nMod)>L("VL028001"+nMod))
					rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3263","VL028002"+nMod,"","");
		
			//							CALCOLI PER ELIMINARE LA COLONNA B!
		
			long maggiore=Math.max(sommaDeb,sommaCred);
			// On a tie the debt branch is taken and both rows stay 0. Debt 1000 and credit 1300
			// write 300 in row 32 only. Zero results are not written, which leaves the zeros set
			// at the start.
			if (maggiore==sommaDeb)
				mioVL033001=sommaDeb-sommaCred;
			else
				mioVL032001=sommaCred-sommaDeb;
			
			if (mioVL033001!=0)
			inserisciCampo("VL033001"+nMod,mioVL033001);
			if (mioVL032001!=0)
			inserisciCampo("VL032001"+nMod,mioVL032001);
			if ((L("VL032001"+nMod))!=0&&(L("VL034001"+nMod))!=0)
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3200","VL034001"+nMod,"","");
			if ((L("VL032001"+nMod))!=0&&(L("VL036001"+nMod))!=0)
				rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3229","VL036001"+nMod,"","");
			//			CALCOLO ULTIMO CHE E' VL038001 E VL039001
			mioVL039001=Math.max((L("VL032001"+nMod))-(L("VL037001"+nMod)),0);
			//		V038001=Max((VL033001-VL034001-VL035001+VL036001);00)
			mioVL038001=Math.max((L("VL033001"+nMod))-(L("VL034001"+nMod))-(L("VL035001"+nMod))+(L("VL036001"+nMod)),0);

			
			// Row 39 is row 32 minus row 37, and row 38 is row 33 minus rows 34 and 35 plus row
			// 36, each floored at 0. Row 33 of 1000, row 34 of 200 and row 36 of 50 give 850.
			inserisciCampo("VL038001"+nMod,mioVL038001);
			inserisciCampo("VL039001"+nMod,mioVL039001);
			// Autonomous declarations clear record-B position 59; others go through
			// azzeraFlagConferma. A positive row 38 together with row 40 then sets the
			// confirmation flags back to "1": positions 151 and 8, or 59 when autonomous.
			if (isIVAAutonoma)
				recordB.impostaValore(" ",59);
			else
				
			azzeraFlagConferma();
			if ((L("VL038001"+nMod)>0)&&(L("VL040001"+nMod)>0)) {
				rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3268","VL040001"+nMod,"","");
				if (!isIVAAutonoma) {
					recordB.impostaValore("1",151); //flag di conferma a 1
					recordB.impostaValore("1",8); //flag di conferma a 1
				}
				else
					recordB.impostaValore("1",59); //flag di conferma a 1
			}
		
		
		return rc;
	}

	public int liquidaVLsez2Fall(int VA5) {
		// controllo dettaglio liquidazione VL sez2 Fall
		int rc = 0;
		// Checks section 2 when some module has VA005001; VA5 is how many modules do. The shared
		// max is reset to dich.maxModuli().
		max = dich.maxModuli();
		// With exactly one such module, each module with a VL quadro is checked on its own. Debts
		// are row 7 column 1 plus rows 20-25, credits row 7 column 2 plus rows 26-31, and the
		// larger side sets row 32 or row 33.
		if (VA5 == 1) {
			for (int mod = 1; mod <= max; mod++) {
				String modulo = Util.formNum(8, mod);
				if (dich.esisteQuadroModulo("VL" + modulo)) {
					long sommaLDeb = 0;
					long sommaLCred = 0;
					long mioVL033001Calc = 0;
					long mioVL032001Calc = 0;
					long mioVL038001Calc = 0;
					long mioVL039001Calc = 0;
					// somma i debiti del modulo
					sommaLDeb = L("VL007001" + modulo) + L("VL020001" + modulo) + L("VL021001" + modulo)
							+ L("VL022001" + modulo) + L("VL023001" + modulo) + L("VL024001" + modulo)
							+ L("VL025001" + modulo);
					// somma i crediti del modulo
					sommaLCred = L("VL007002" + modulo) + L("VL026001" + modulo) + L("VL027001" + modulo)
							+ L("VL028001" + modulo) + L("VL029001" + modulo) + L("VL030001" + modulo)
							+ L("VL031001" + modulo);
					// A tie expects 0 in both rows. Rows 38 and 39 are then derived from rows 33
					// and 32 as L returns them, with a positive row 33 choosing the debt side.
					if (sommaLCred > sommaLDeb)
						mioVL032001Calc = (sommaLCred - sommaLDeb);
					else
						mioVL033001Calc = (sommaLDeb - sommaLCred);
					if (mioVL032001Calc != L("VL032001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modulo, L("VL032001"
								+ modulo), mioVL032001Calc);
					if (mioVL033001Calc != L("VL033001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modulo, L("VL033001"
								+ modulo), mioVL033001Calc);
					if (L("VL033001" + modulo) > 0) {
						mioVL038001Calc = L("VL033001" + modulo) - L("VL034001" + modulo) - L("VL035001" + modulo)
								+ L("VL036001" + modulo);
						mioVL039001Calc = 0;
					} else {
						mioVL038001Calc = 0;
						mioVL039001Calc = L("VL032001" + modulo) - L("VL037001" + modulo);
					}
					if (mioVL038001Calc != L("VL038001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modulo, L("VL038001"
								+ modulo), mioVL038001Calc);
					if (mioVL039001Calc != L("VL039001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modulo, L("VL039001"
								+ modulo), mioVL039001Calc);
				}
			}
			return rc;

		} else {
			// totali separati per i moduli con VA005 e per quelli senza
			long sommaLDeb = 0;
			long sommaLCred = 0;
			long sommaLDeb2 = 0;
			long sommaLCred2 = 0;
			long mioVL033001Calc = 0;
			long mioVL032001Calc = 0;
			long mioVL038001Calc = 0;
			long mioVL039001Calc = 0;
			long mioVL033001Calc2 = 0;
			long mioVL032001Calc2 = 0;
			long mioVL038001Calc2 = 0;
			long mioVL039001Calc2 = 0;
			// With several VA005001 modules, the modules split into two groups, with and without
			// VA005001. Row 7 is summed within each group, and rows 20-31 are taken from the first
			// module of each group, which also receives the checks. With VA005001 in modules 1 and
			// 2 only, module 1 is checked for both, and module 3 for itself.
			boolean primoVA5 = false;
			boolean primoNonVA5 = false;
			String modVA = "";
			String modNonVA = "";
			for (int mod = 1; mod <= max; mod++) {
				String modulo = Util.formNum(8, mod);
				if (dich.esisteCampo("VA005001" + modulo)) {
					sommaLDeb += L("VL007001" + modulo);
					sommaLCred += L("VL007002" + modulo);
					if (!primoVA5) {
						primoVA5 = true;
						modVA = modulo;
					}
				} else {
					sommaLDeb2 += L("VL007001" + modulo);
					sommaLCred2 += L("VL007002" + modulo);
					if (!primoNonVA5) {
						primoNonVA5 = true;
						modNonVA = modulo;
					}
				}
			}
			sommaLDeb += L("VL020001" + modVA) + L("VL021001" + modVA) + L("VL022001" + modVA) + L("VL023001" + modVA)
					+ L("VL024001" + modVA) + L("VL025001" + modVA);
			sommaLCred += L("VL026001" + modVA) + L("VL027001" + modVA) + L("VL028001" + modVA) + L("VL029001" + modVA)
					+ L("VL030001" + modVA) + L("VL031001" + modVA);
			if (sommaLCred > sommaLDeb)
				mioVL032001Calc = (sommaLCred - sommaLDeb);
			else
				mioVL033001Calc = (sommaLDeb - sommaLCred);
			if (mioVL032001Calc != L("VL032001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modVA, L("VL032001" + modVA),
						mioVL032001Calc);
			if (mioVL033001Calc != L("VL033001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modVA, L("VL033001" + modVA),
						mioVL033001Calc);
			if (L("VL033001" + modVA) > 0) {
				mioVL038001Calc = L("VL033001" + modVA) - L("VL034001" + modVA) - L("VL035001" + modVA)
						+ L("VL036001" + modVA);
				mioVL039001Calc = 0;
			} else {
				mioVL038001Calc = 0;
				mioVL039001Calc = L("VL032001" + modVA) - L("VL037001" + modVA);
			}
		
			if (mioVL038001Calc != L("VL038001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modVA, L("VL038001" + modVA),
						mioVL038001Calc);
			if (mioVL039001Calc != L("VL039001" + modVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modVA, L("VL039001" + modVA),
						mioVL039001Calc);

			sommaLDeb2 += L("VL020001" + modNonVA) + L("VL021001" + modNonVA) + L("VL022001" + modNonVA)
					+ L("VL023001" + modNonVA) + L("VL024001" + modNonVA) + L("VL025001" + modNonVA);
			sommaLCred2 += L("VL026001" + modNonVA) + L("VL027001" + modNonVA) + L("VL028001" + modNonVA)
					+ L("VL029001" + modNonVA) + L("VL030001" + modNonVA) + L("VL031001" + modNonVA);
			if (sommaLCred2 > sommaLDeb2)
				mioVL032001Calc2 = (sommaLCred2 - sommaLDeb2);
			else
				mioVL033001Calc2 = (sommaLDeb2 - sommaLCred2);
			if (mioVL032001Calc2 != L("VL032001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + modNonVA, L("VL032001"
						+ modNonVA), mioVL032001Calc2);
			if (mioVL033001Calc2 != L("VL033001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + modNonVA, L("VL033001"
						+ modNonVA), mioVL033001Calc2);
			if (L("VL033001" + modNonVA) > 0) {
				mioVL038001Calc2 = L("VL033001" + modNonVA) - L("VL034001" + modNonVA) - L("VL035001" + modNonVA)
						+ L("VL036001" + modNonVA);
				mioVL039001Calc2 = 0;
			} else {
				mioVL038001Calc2 = 0;
				mioVL039001Calc2 = L("VL032001" + modNonVA) - L("VL037001" + modNonVA);
			}
			if (mioVL038001Calc2 != L("VL038001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + modNonVA, L("VL038001"
						+ modNonVA), mioVL038001Calc2);
			if (mioVL039001Calc2 != L("VL039001" + modNonVA))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + modNonVA, L("VL039001"
						+ modNonVA), mioVL039001Calc2);
			return rc;
		}
	}

	// ASSISTENZA- caso particolare per Enti Fallimentari- 1 solo modulo
	public int liquidaVLsez2FallAssistenza(String mm) // mm e' il n. modulo (1..)
	{
		// controllo dettaglio liquidazione VL sez2 Fall
		int rc = 0;
		// Assistance form of the single-module case of liquidaVLsez2Fall: rows 32, 33, 38 and 39
		// are written before each comparison, and mismatches use codGravConferma. Debt 1200 and
		// credit 900 write 300 in row 33; with rows 34-36 empty, row 38 becomes 300 and row 39
		// becomes 0.
		String nMod = Util.formNum(8, mm);
		long sommaLDeb = 0;
		long sommaLCred = 0;
		long mioVL033001Calc = 0;
		long mioVL032001Calc = 0;
		long mioVL038001Calc = 0;
		long mioVL039001Calc = 0;
		// somma i debiti del modulo
		sommaLDeb = L("VL007001" + nMod) + L("VL020001" + nMod) + L("VL021001" + nMod) + L("VL022001" + nMod)
				+ L("VL023001" + nMod) + L("VL024001" + nMod) + L("VL025001" + nMod);
		// somma i crediti del modulo
		sommaLCred = L("VL007002" + nMod) + L("VL026001" + nMod) + L("VL027001" + nMod) + L("VL028001" + nMod)
				+ L("VL029001" + nMod) + L("VL030001" + nMod) + L("VL031001" + nMod);
		if (sommaLCred > sommaLDeb)
			mioVL032001Calc = (sommaLCred - sommaLDeb);
		else
			mioVL033001Calc = (sommaLDeb - sommaLCred);
		inserisciCampo("VL032001" + nMod, mioVL032001Calc); // carica ass.
		inserisciCampo("VL033001" + nMod, mioVL033001Calc);
		if (mioVL032001Calc != L("VL032001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL032001" + nMod, L("VL032001" + nMod),
					mioVL032001Calc);
		if (mioVL033001Calc != L("VL033001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL033001" + nMod, L("VL033001" + nMod),
					mioVL033001Calc);
		if (L("VL033001" + nMod) > 0) {
			mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001"
					+ nMod);
			mioVL039001Calc = 0;
		} else {
			mioVL038001Calc = 0;
			mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
		}
		inserisciCampo("VL038001" + nMod, mioVL038001Calc); // carica ass.
		inserisciCampo("VL039001" + nMod, mioVL039001Calc);
		if (mioVL038001Calc != L("VL038001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL038001" + nMod, L("VL038001" + nMod),
					mioVL038001Calc);
		if (mioVL039001Calc != L("VL039001" + nMod))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL039001" + nMod, L("VL039001" + nMod),
					mioVL039001Calc);
		return rc;
	}

//..................................................
/**
* Fa i controlli quando nella dichiarazione c'è 1 modulo solo
* in VL e più in contabilizzazioni.
*/
public int liquidaVLsez2MonoModulo(String mm) {
  // Same computation as the per-module branch of liquidaVLsez2Fall, for the module given; it only
  // compares and writes nothing.
  int rc=0;
  String nMod=Util.formNum(8,mm);//numero modulo
  //
  long sommaLDeb=0;
  long sommaLCred=0;
  long mioVL033001Calc=0;
  long mioVL032001Calc=0;
  long mioVL038001Calc=0;
  long mioVL039001Calc=0;

//somme colonna L del modulo..somma debito
sommaLDeb=L(new StringBuffer("VL007001").append(nMod).toString())
            +L(new StringBuffer("VL020001").append(nMod).toString())
            +L(new StringBuffer("VL021001").append(nMod).toString())
            +L(new StringBuffer("VL022001").append(nMod).toString())
            +L(new StringBuffer("VL023001").append(nMod).toString())
            +L(new StringBuffer("VL024001").append(nMod).toString())
            +L(new StringBuffer("VL025001").append(nMod).toString());
//somma credito
sommaLCred=L(new StringBuffer("VL007002").append(nMod).toString())
            +L(new StringBuffer("VL026001").append(nMod).toString())
            +L(new StringBuffer("VL027001").append(nMod).toString())
            +L(new StringBuffer("VL028001").append(nMod).toString())
            +L(new StringBuffer("VL029001").append(nMod).toString())
            +L(new StringBuffer("VL030001").append(nMod).toString())
            +L(new StringBuffer("VL031001").append(nMod).toString());
///imposta uno dei due a seconda che sia più il credito o il debito
if (sommaLCred > sommaLDeb)
  mioVL032001Calc=sommaLCred-sommaLDeb;
else
  mioVL033001Calc=sommaLDeb-sommaLCred;

//
if (mioVL032001Calc != L(new StringBuffer("VL032001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL032001").append(nMod).toString(),
  L(new StringBuffer("VL032001").append(nMod).toString()),
  mioVL032001Calc);
}
if (mioVL033001Calc != L(new StringBuffer("VL033001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL033001").append(nMod).toString(),
  L(new StringBuffer("VL033001").append(nMod).toString()),
  mioVL033001Calc);
}
//
//SE c'è rigo 33 non controlla rigo 32
if (L(new StringBuffer("VL033001").append(nMod).toString()) > 0 ) {

  // A positive row 33 makes row 38 equal row 33 - row 34 - row 35 + row 36, with row 39 at 0.
  // Otherwise row 38 is 0 and row 39 is row 32 - row 37, so 500 and 100 expect 400.
  mioVL038001Calc=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //
  mioVL039001Calc=0;
}
else {
  mioVL038001Calc=0;
  mioVL039001Calc=L(new StringBuffer("VL032001").append(nMod).toString())
    -L(new StringBuffer("VL037001").append(nMod).toString());
}
//

if (mioVL038001Calc != L(new StringBuffer("VL038001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL038001").append(nMod).toString(),
  L(new StringBuffer("VL038001").append(nMod).toString()),
  mioVL038001Calc);
}
if (mioVL039001Calc != L(new StringBuffer("VL039001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL039001").append(nMod).toString(),
  L(new StringBuffer("VL039001").append(nMod).toString()),
  mioVL039001Calc);
}
return rc;
}//liquidaVLsez2MonoModulo
//..................................................
/**
* Fa i controlli quando nella dichiarazione c'è 1 modulo in VL ma
* più moduli in quadro P e/o QA
*/
public int liquidaVLsez2PiuAtt(String mm) {
  // Checks section 2 on module 1, with row 7 summed over modules 1 to max, so the result depends
  // on the shared max left by the caller. Row 7 column 1 of 200 and 300 in two modules, plus row
  // 25 of module 1 at 100, give a debt of 600.
  int rc=0;
  String nMod=Util.formNum(8,1);
  //
  long sommaLDeb=0;
  long sommaLCred=0;
  long mioVL033001Calc=0;
  long mioVL032001Calc=0;
  long mioVL038001Calc=0;
  long mioVL039001Calc=0;
  long sommaVL007001=0;
  long sommaVL007002=0;

//somme colonna L del rigo 7 su tutti i moduli
for (int i=1; i <=max; i++) {
  String nModI=Util.formNum(8,i);
  sommaVL007001+=L(new StringBuffer("VL007001").append(nModI).toString());
  sommaVL007002+=L(new StringBuffer("VL007002").append(nModI).toString());
}
//somma debito
sommaLDeb=sommaVL007001+L(new StringBuffer("VL020001").append(nMod).toString())
  +L(new StringBuffer("VL021001").append(nMod).toString())
  +L(new StringBuffer("VL022001").append(nMod).toString())
  +L(new StringBuffer("VL023001").append(nMod).toString())
  +L(new StringBuffer("VL024001").append(nMod).toString())
  +L(new StringBuffer("VL025001").append(nMod).toString());
//somma credito
sommaLCred=sommaVL007002+L(new StringBuffer("VL026001").append(nMod).toString())
  +L(new StringBuffer("VL027001").append(nMod).toString())
  +L(new StringBuffer("VL028001").append(nMod).toString())
  +L(new StringBuffer("VL029001").append(nMod).toString())
  +L(new StringBuffer("VL030001").append(nMod).toString())
  +L(new StringBuffer("VL031001").append(nMod).toString());
///imposta uno dei due a seconda che sia più il credito o il debito
if (sommaLCred > sommaLDeb)
  mioVL032001Calc=sommaLCred-sommaLDeb;
else
  mioVL033001Calc=sommaLDeb-sommaLCred;

//
if (mioVL032001Calc != L(new StringBuffer("VL032001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL032001").append(nMod).toString(),
  L(new StringBuffer("VL032001").append(nMod).toString()),
  mioVL032001Calc);
}
if (mioVL033001Calc != L(new StringBuffer("VL033001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL033001").append(nMod).toString(),
  L(new StringBuffer("VL033001").append(nMod).toString()),
  mioVL033001Calc);
}
//
//SE c'è rigo 33 non controlla rigo 32
if (L(new StringBuffer("VL033001").append(nMod).toString()) > 0 ) {
  mioVL038001Calc=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //
  mioVL039001Calc=0;
}
else {
  mioVL038001Calc=0;
  mioVL039001Calc=L(new StringBuffer("VL032001").append(nMod).toString())
    -L(new StringBuffer("VL037001").append(nMod).toString());
}
//

if (mioVL038001Calc != L(new StringBuffer("VL038001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL038001").append(nMod).toString(),
  L(new StringBuffer("VL038001").append(nMod).toString()),
  mioVL038001Calc);
}
if (mioVL039001Calc != L(new StringBuffer("VL039001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL039001").append(nMod).toString(),
  L(new StringBuffer("VL039001").append(nMod).toString()),
  mioVL039001Calc);
}

return rc;
}//liquidaVLsez2PiuAtt
//..................................................
/**
* Presuppone che ci sia un modulo in VL al quale
* vengono ricondotti gli altri moduli con gli stessi
* dati quadro VA001001
*/
public int liquidaVLsez2Trasf(String mm) {
// Collects the modules whose VA001001 equals that of module mm and sums their row 7, then adds
// this module's rows 20-31, following liquidaVLsez2Ass.
String nMod=Util.formNum(8,mm);
String appo=dich.prendiValoreCampo(new StringBuffer("VA001001").append(nMod).toString());
int rc=0;
long sommaVL007001=0;
long sommaVL007002=0;
long sommaDeb=0;
long sommaCred=0;
long mioVL033001=0;
long mioVL032001=0;
long mioVL038001=0;
long mioVL039001=0;
long appoggio =0;
Vector moduli = new Vector();

// Resets the shared max to dich.maxModuli(); loops that run after this call see that count.
max=dich.maxModuli();
//Conserva il numero modulo collegato con la partita iva
Hashtable nMod_partIva = new Hashtable();
for (int i=1; i <=max; i++) {
    String nModI=Util.formNum(8,i);
    nMod_partIva.put(nModI,dich.prendiValoreCampo(new StringBuffer("VA001001").append(nModI).toString()));
}
//seleziona solo i moduli con la stessa partita iva
Enumeration codici=nMod_partIva.keys();
while (codici.hasMoreElements()) {
      String el=(String)codici.nextElement();
      if (nMod_partIva.get(el).equals(appo))
        moduli.addElement(el);
}
//VL007001
for (int i=0; i < moduli.size(); i++) {
    sommaVL007001+=L(new StringBuffer("VL007001").append((String)moduli.elementAt(i)).toString());
}
//VL007002
for (int i=0; i < moduli.size(); i++) {
    sommaVL007002+=L(new StringBuffer("VL007002").append((String)moduli.elementAt(i)).toString());
}
//somme colonna L
for(int rr=20; rr < 26; rr++) {
    String nRiga=Util.formNum(3,rr);
    appoggio += L(new StringBuffer("VL").append(nRiga).append("001").append(nMod).toString());
    
}
sommaDeb=appoggio + sommaVL007001;
appoggio = 0;
for(int rr=26; rr < 32; rr++) {
    String nRiga=Util.formNum(3,rr);
    appoggio += L(new StringBuffer("VL").append(nRiga).append("001").append(nMod).toString());
}
sommaCred=appoggio + sommaVL007002;
//
double maggiore=Math.max(sommaDeb,sommaCred);
if (maggiore == sommaDeb)
  mioVL033001=sommaDeb-sommaCred;
else
  mioVL032001=sommaCred-sommaDeb;
//
  mioVL038001=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //  
  mioVL039001=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL037001").append(nMod).toString());


return rc;
}
/**
* liquida quadro VO
* segnala le righe compilate in colonne che si escludono
*/
public int liquidaVO(String mm) {
  int rc=0;
  String nMod=Util.formNum(8,mm);
  // Each listed row allows column 1 or column 2 but not both, and a row with both gives warning
  // 3239. VO004001 with VO004002 warns; rows 3 and 9 are handled below.
  int [] nRighe={2,4,5,6,7,8,12,14,20,21,30,31,32,33,40,50};
  for(int i=0; i < nRighe.length; i++) {
    String riga=Util.formNum(3,nRighe[i]);
    if (! 
        (dich.esisteCampo(new StringBuffer("VO").append(riga).append("001").append(nMod).toString()) &&
         dich.esisteCampo(new StringBuffer("VO").append(riga).append("002").append(nMod).toString()) )
        )
        continue;
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3239",
                      new StringBuffer("VO").append(riga).append("001").append(nMod).toString(),"","");

  }
  // Row 3 pairs columns 1-2 and 3-4, and row 9 pairs 1-4 and 3-5; either pair filled gives warning
  // 3245 on that row.
  if (
      (dich.esisteCampo(new StringBuffer("VO003001").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO003002").append(nMod).toString()) )
       ||
      (dich.esisteCampo(new StringBuffer("VO003003").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO003004").append(nMod).toString()) )
  )  {
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3245",
                      new StringBuffer("VO003   ").append(nMod).toString(),"","");
  }

  if (
      (dich.esisteCampo(new StringBuffer("VO009001").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO009004").append(nMod).toString()) ) 
       || 
      (dich.esisteCampo(new StringBuffer("VO009003").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO009005").append(nMod).toString()) )
  )  {
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3245",
                      new StringBuffer("VO009   ").append(nMod).toString(),"","");
  }
  
  // righe con più colonne ripetute
  for (int cc=1; cc < 16; cc++) {
    // Rows 10 and 11 are compared column by column for columns 1 to 15, and a column filled in
    // both rows gives warning 3244.
    if (! 
        (dich.esisteCampo(new StringBuffer("VO010").append(Util.formNum(3,cc)).append(nMod).toString()) &&
         dich.esisteCampo(new StringBuffer("VO011").append(Util.formNum(3,cc)).append(nMod).toString()) )
        )
        continue;
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3244",
                      new StringBuffer("VO010").append(Util.formNum(3,cc)).append(nMod).toString(),"","");
  }//fine ciclo controlli righe con + campi


  return rc;
}//fine liquida VO
/**
* liquida quadro VS
*Controlla che le righe compilate abbiano i campi obbligatori
* e che la somma della colonna 6 quadri col rigo 20
*/
public int liquidaVS() {
// Sets the shared max to the VS module count. For each existing VS row 1-12 it requires columns 1,
// 2 and 3, and column 5 whenever column 6 is filled. Column 6 summed over all modules must equal
// VS020001 of module 1, so 100 and 250 expect 350. VS021001 must exceed 1.
max=dich.maxModuliDaQuadro("VS");
int rc=0;
String modulo="";
String nRiga="";
long sommaColonna6=0;
for(int mod=1; mod <= max; mod++) {
  modulo=Util.formNum(8,mod);
  for(int rr=1; rr < 13; rr++) {
    nRiga=Util.formNum(3,rr);
    if(dich.esisteQuadroRigaModello(new StringBuffer("VS").append(nRiga).append(modulo).toString()) ) {
      //CONTROLLO se esistono i campi
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("001").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3272",
                           new StringBuffer("VS").append(nRiga).append("001").append(modulo).toString(),"","");
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("002").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3273",
                           new StringBuffer("VS").append(nRiga).append("002").append(modulo).toString(),"","");
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("003").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3274",
                           new StringBuffer("VS").append(nRiga).append("003").append(modulo).toString(),"","");
      //colonna 6 senza colonna 5
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("005").append(modulo).toString()) &&
           dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("006").append(modulo).toString())
           )
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3278",
                           new StringBuffer("VS").append(nRiga).append("005").append(modulo).toString(),"","");
      
      //somma colonna 6
  sommaColonna6+=L("VS"+nRiga+"006"+modulo);

	    }//if esiste quadro rigo modello
  }//fine ciclo righe
}//ciclo moduli
  //FINALE Controlla la quadratura colonna 6 col somma rigo 20
  if (L("VS02000100000001")!= sommaColonna6) {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
                       "VS02000100000001",L("VS02000100000001"),sommaColonna6);
  }
  //FINALE Controlla il valore del rigo 21
  if (L("VS02100100000001") <= 1) 
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3250","VS02100100000001",L("VS02100100000001"),"");
    
  return rc;
}//liquidaVS
/**
*Segnala le righe con entrambe le colonne compilate
*/
public int liquidaVV() {
  // Module 1 only: rows 1 to 12 with positive amounts in both columns are reported at
  // codGravConferma. Each key joins the row with column 001 or 002 and module 00000001 in one
  // literal.
  int rc=0;
    for(int rr=1; rr < 13; rr++) {
      String nRiga=Util.formNum(3,rr);
      if(L(new StringBuffer("VV").append(nRiga).append("00100000001").toString()) > 0 &&
         L(new StringBuffer("VV").append(nRiga).append("00200000001").toString()) > 0) {
        rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3197",
              new StringBuffer("VV").append(nRiga).append("00100000001").toString(),"","");
      }
   }//fine ciclo 12 righe
  return rc;
}//fine liquidaVV
/**
* Calcola i campi necessari ad istanziare il quadro VX
*/
public int liquidaVXPrepara() {
  // Prepares VX for module 1. The severities are fixed to 16, 16 and 4, controllaPiuAtt refreshes
  // piuPart, the balance is computed as in liquidaVX, and VX rows 1 and 2 are written. When rows
  // 4-6 do not distribute rows 2-3, they are rewritten with the whole amount in row 5.
  int rc=0;
  String mod1=Util.formNum(8,1);
  long mioVX001001Calc=0;
  long mioVX002001Calc=0;
  long mioSommaCredito=0;
  long mioSommaDebito=0;
  long comodo=0;
  max=numeroModuliQuadro("VL");
    //imposta i livelli di gravità (attenzione sono variabili globali)
    codGravConferma=16;
    codGravDatiIncoerenti=16;
    CODWARNING=4;
    controllaPiuAtt();
  // With VA005001 in module 1, rows 38 and 39 of modules 1 and 2 are added together, and a BL(107)
  // other than 3 or 4 gives 3310.
  if (dich.esisteCampo("VA00500100000001")) {
    if (BL(107) != 3 && BL(107) != 4)
      rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3310","VA00500100000001","","");
    mioVX001001Calc=L("VL03800100000001")+L("VL03800100000002");
    mioVX002001Calc=L("VL03900100000001")+L("VL03900100000002");
  }
  else
      
  if (piuPart > 0) {
    //somma debiti e crediti di tutti i moduli
    for(int i=1; i <=max; i++) {
    	String nModI=Util.formNum(8,i);
    	mioSommaCredito+=L(new StringBuffer("VL039001").append(nModI).toString());
    	mioSommaDebito+=L(new StringBuffer("VL038001").append(nModI).toString());
    }
  // Across modules, the larger of total credit (row 39) and total debt (row 38) wins, and a tie
  // counts as debt: 700 against 700 gives 0 in both.
  if (mioSommaCredito > mioSommaDebito) {
    mioVX001001Calc=0;
    mioVX002001Calc=mioSommaCredito-mioSommaDebito;
  }
  else {
    mioVX001001Calc=mioSommaDebito-mioSommaCredito;
    mioVX002001Calc=0;
  }
  }
  else if (L("VL03800100000001") > 0) {
    // Without partite IVA, a positive row 38 of module 1 is the debt; otherwise row 39 of module 1
    // is the credit.
    mioVX002001Calc=0;
    mioVX001001Calc=L("VL03800100000001");
  }
  else {
    mioVX002001Calc=L("VL03900100000001");
    mioVX001001Calc=0;
  }
    //righe 040 somma
    if(L("VL04000100000001") > 0  && mioVX002001Calc > 0 )
      mioVX002001Calc+=L("VL04000100000001");
      
  //
  assistenza=BaseTelem.currentSystem==0;
    //
    inserisciCampo(new StringBuffer("VX001001").append(mod(1)).toString(),0);
    inserisciCampo(new StringBuffer("VX002001").append(mod(1)).toString(),0);
  //SOMMA CREDITO PRECEDENTE NEL CREDITO ATTUALE
  //
  inserisciCampo(new StringBuffer("VX001001").append(mod1).toString(),mioVX001001Calc);
  // Row 2 receives the credit. A positive VL040001 of module 1 was already added to a positive
  // credit, so a credit of 500 with row 40 at 200 writes 700.
  inserisciCampo(new StringBuffer("VX002001").append(mod1).toString(),mioVX002001Calc);
  comodo = L(new StringBuffer("VX002001").append(mod1).toString()) +
           L(new StringBuffer("VX003001").append(mod1).toString());
  // The credit to distribute is row 2 plus row 3. If rows 4, 5 and 6 do not add up to it, all of
  // it goes to row 5 and rows 4 and 6 become 0. Rows 2 and 3 of 700 and 100, with rows 4-6 empty,
  // write 800 into row 5. Like all V-field writes, these take effect only in assistance.
  if( (L(new StringBuffer("VX004001").append(mod1).toString()) +
      L(new StringBuffer("VX005001").append(mod1).toString()) + 
      L(new StringBuffer("VX006001").append(mod1).toString())) != comodo ) 
      {
       inserisciCampo(new StringBuffer("VX004001").append(mod1).toString(),0);
       inserisciCampo(new StringBuffer("VX005001").append(mod1).toString(),comodo);
       inserisciCampo(new StringBuffer("VX006001").append(mod1).toString(),0);
      }
return rc;
}//fine

/*
 * VW, VX and VT liquidation checks: computed VAT totals are compared
 * against the values entered in the model and a diagnostic is recorded
 * for each mismatch.
 */
    public int liquidaVW() {
        int rc = 0;
        long mioVW003001Calc = 0;
        long mioVW006001Calc = 0;
        long mioVW007001Calc = 0;
        long mioVW007002Calc = 0;
        long mioDeb = 0;    //Totale debito
        long mioCred = 0;   //Totale credito
        long mioVW032001Calc = 0;
        long mioVW033001Calc = 0;
        long mioVW038001Calc = 0;
        long mioVW039001Calc = 0;

        // All VW checks work on module 1. Row 7 columns 1 and 2 exclude each other, and so do rows
        // 32 and 33.
        final String nMod = Util.formNum(8, 1);

        // controllo VW005001/007001 e VW007002 coerenza
        // solo una tra VW007001 e VW007002 puo' essere avvalorata
        if (L("VW007001" + nMod) > 0 && L("VW007002" + nMod) > 0) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3285", "VW005001" + nMod, "", "");
        }

        // controllo VW032001/007001 e VW033001/007002 coerenza
        // solo una tra VW032001 e VW033001 puo' essere avvalorata
        if (L("VW032001" + nMod) != 0 && L("VW033001" + nMod) != 0) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3286", "VW032001" + nMod, "", "");
        }

        //****************************************************************

        // Calcolo di VW003001 e VW006001

        // controllo VW001001/002001 e VW003001
        mioVW003001Calc = L("VW001001" + nMod) + L("VW002001" + nMod);
        // Row 3 must equal rows 1 plus 2, and row 6 rows 4 plus 5, with no tolerance.
        if (L("VW003001" + nMod) != mioVW003001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                 "VW003001" + nMod, L("VW003001" + nMod), mioVW003001Calc);
        }

        // controllo VW004001/005001 e VW006001
        mioVW006001Calc = L("VW004001" + nMod) + L("VW005001" + nMod);
        if (L("VW006001" + nMod) != mioVW006001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                 "VW006001" + nMod, L("VW006001" + nMod), mioVW006001Calc);
        }

        //***************************************************************

        // controllo VW003001/006001 e VW007001/7002

        mioVW007001Calc = Math.max(0, L("VW003001" + nMod) - L("VW006001" + nMod));
        // Row 7 splits row 3 minus row 6: a positive difference in column 1, a negative one as a
        // positive amount in column 2. 1000 and 1300 expect 0 and 300.
        mioVW007002Calc = Math.max(0, L("VW006001" + nMod) - L("VW003001" + nMod));

        if (mioVW007001Calc != L("VW007001" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW007001" + nMod,
                                 L("VW007001" + nMod), mioVW007001Calc);
        }

        if (mioVW007002Calc != L("VW007002" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW007002" + nMod,
                                 L("VW007002" + nMod), mioVW007002Calc);
        }

        //******************************************************************

        mioDeb = L("VW007001" + nMod) + L("VW020001" + nMod) + L("VW022001" + nMod) + L("VW023001" + nMod) +
                 L("VW024001" + nMod) + L("VW025001" + nMod);

        // Debt is row 7 column 1 plus rows 20 and 22 to 25; credit is row 7 column 2 plus rows 26
        // to 29 and 31. Rows 21 and 30 are in neither sum.
        mioCred = L("VW007002" + nMod) + L("VW026001" + nMod) + L("VW027001" + nMod) + L("VW028001" + nMod) +
                  L("VW029001" + nMod) + L("VW031001" + nMod);

        // Debt above credit goes to row 33, otherwise to row 32, so a tie expects 0 in both.
        if (mioDeb > mioCred) {
            mioVW033001Calc = mioDeb - mioCred;
        } else {
            mioVW032001Calc = mioCred - mioDeb;
        }

        // controllo mioDeb/mioCred e VW32001/VW33001
        if (L("VW032001" + nMod) != mioVW032001Calc) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW032001" + nMod,
                                 L("VW032001" + nMod), mioVW032001Calc);
        }
        // errore bloccante
        if (L("VW033001" + nMod) != mioVW033001Calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW033001" + nMod,
                                 L("VW033001" + nMod), mioVW033001Calc);
        }

        // controllo VW32001/34001/33001/36001 e VW38001

        mioVW038001Calc = Math.max(0, L("VW033001" + nMod) + L("VW036001" + nMod) -
                                   (L("VW032001" + nMod) + L("VW034001" + nMod)));
        // errore bloccante
        if (L("VW038001" + nMod) != mioVW038001Calc) {
            // Row 38 is max(0, row 33 + row 36 - row 32 - row 34), and row 39 is the opposite
            // difference, also floored. Row 33 of 1000, row 36 of 50 and row 34 of 200 give 850
            // and 0.
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW038001" + nMod,
                                 L("VW038001" + nMod), mioVW038001Calc);
        }

        // controllo VW32001/34001/33001/36001 e VW39001

        mioVW039001Calc = Math.max(0, L("VW032001" + nMod) + L("VW034001" + nMod) -
                                   (L("VW033001" + nMod) + L("VW036001" + nMod)));
        // errore bloccante
        if (L("VW039001" + nMod) != mioVW039001Calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VW039001" + nMod,
                                 L("VW039001" + nMod), mioVW039001Calc);
        }

        // controllo VW038001/040001
        if (L("VW040001" + nMod) != 0 && L("VW038001" + nMod) != 0) {
            // Rows 40 and 38 both filled are reported at codGravConferma.
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3281", "VW040001" + nMod,
                                 L("VW040001" + nMod), "");
        }

        return rc;
    }

    // Titolari di rapporto: VK00100200000001
    // pari a: 12 (Erede titolare di rapporto)
    // pari a: 13 (Legale rappresentante pro tempore di Fallimento/Liquidazione coatta amministrativa, ecc)
    // nel caso siano selezionati controllare che X004001/X005001/X006001=0
    public int liquidaVX() {
        // Checks VX rows 1 and 2 of module 1 against the VL balance, then the distribution of the
        // credit. VL rows 38 and 39 are summed over modules 1..max when piuPart is set; otherwise
        // only module 1 is read.
        int rc = 0;
        long mioVX001001Calc = 0;
        long mioVX002001Calc = 0;
        long mioVX001001VL40 = 0;
        long mioVX002001VL40 = 0;

        long mioVL039001 = 0;
        long mioVL038001 = 0;
        long mioCreditoDaRipartire = 0;
        long mioCreditoRipartito = 0;

        final String nMod = Util.formNum(8, 1);

        if (piuPart > 0) {
            // totalizzo i parziali

            for (int i = 1; i <= max; i++) {
                String nModI = Util.formNum(8, i);
                mioVL039001 += L("VL039001" + nModI);
                mioVL038001 += L("VL038001" + nModI);
            }

            // The larger of total credit and total debt wins, and a tie counts as a debt of 0.
            // Credit 800 and debt 300 expect 0 and 500.
            if (mioVL039001 > mioVL038001) {
                // sono a credito
                mioVX001001Calc = 0;
                mioVX002001Calc = mioVL039001 - mioVL038001;
            } else {
                mioVX001001Calc = mioVL038001 - mioVL039001;
                mioVX002001Calc = 0;
            }

        } else {
            if (L("VL03800100000001") > 0) {
                mioVX002001Calc = 0;
                mioVX001001Calc = L("VL03800100000001");
            } else {
                mioVX002001Calc = L("VL03900100000001");
                mioVX001001Calc = 0;
            }
        }

        // per BI(107) pari a 3 o 4 i controlli seguenti non si applicano
        if ((BI(107) != 3) && (BI(107) != 4)) {
            // caso 1 non esiste un totale rimborsi
            if (L("VL040001" + nMod) == 0) {

                // oltre 10 considera pieno
                // caso 1.1 esiste un totale VL_A
                if (mioVX001001Calc > 10) {
                    // se mioVX001001Calc >10 allora VX001001 deve essere uguale
                    if (L("VX001001" + nMod) != mioVX001001Calc) {
                        // These checks apply only when BI(107) is neither 3 nor 4. Without a
                        // VL040001 amount, a debt above 10 must be entered exactly. A debt of 10
                        // or less may also be left at 0, so a computed 8 passes with VX001001 at
                        // 0.
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }
                }
                // caso 1.2 non esiste nessun VL_A
                else {
                    // VX001001 vuoto oppure uguale al calcolato
                    if (L("VX001001" + nMod) != mioVX001001Calc && L("VX001001" + nMod) != 0) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3277", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }
                }

                // VX002001calc deve essere uguale
                if (mioVX002001Calc != L("VX002001" + nMod)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                         L("VX002001" + nMod), mioVX002001Calc);
                }

            }
            // caso 2 esiste un totale rimborsi <>0 > riportare su modulo X
            else {

                // caso 2.1 VLA vuoto
                if (mioVX001001Calc == 0) {

                    // aggiungo VL040
                    mioVX002001Calc += L("VL040001" + nMod);

                    // VX001001 deve essere 0
                    if (L("VX001001" + nMod) != 0) {
                        // With VL040001 and no debt, VL040001 joins the credit: a credit of 500
                        // with row 40 at 200 expects VX002001 of 700 and VX001001 of 0.
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                             L("VX001001" + nMod), mioVX001001Calc);
                    }

                    // VX002001 deve essere uguale al calcolato
                    if (mioVX002001Calc != L("VX002001" + nMod)) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                             L("VX002001" + nMod), mioVX002001Calc);
                    }
                }
                //lavoro su VLA
                else {

                    // caso 2.2  VLA>= rimborsi
                    // >rimborsi: Vx001001=ivato - rimborsi
                    if (mioVX001001Calc >= L("VL040001" + nMod)) {
                        // A debt at least equal to VL040001 may be entered whole or reduced by it,
                        // so 500 with row 40 at 200 accepts 500 or 300; VX002001 must then be 0.
                        mioVX001001VL40 = (mioVX001001Calc - L("VL040001" + nMod));
                        if ((L("VX001001" + nMod) != mioVX001001Calc) &&
                            (L("VX001001" + nMod) != mioVX001001VL40)) {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VX001001" + nMod,
                                                 L("VX001001" + nMod), mioVX001001Calc);
                        }

                        // =rimborsi VX002001=0
                        if (L("VX002001" + nMod) != 0) {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VX002001" + nMod,
                                                 L("VX002001" + nMod), mioVX002001Calc);
                        }
                    }
                    // caso 2.3
                    // rimborsi > VLA vx002001=VLA-VL
                    else {

                        // deve essere vero che:  VX002001==VX002001VL40
                        mioVX002001VL40 = Math.abs(mioVX001001Calc - L("VL040001" + nMod));
                        // A debt smaller than VL040001 leaves a credit. Debt 100 with row 40 at
                        // 300 expects VX002001 of 200 when VX001001 is 0. A non-zero VX001001 must
                        // equal the full debt, with VX002001 at 0.
                        if (L("VX001001" + nMod) == 0) {
                            if (mioVX002001VL40 != L("VX002001" + nMod)) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017",
                                                     "VX002001" + nMod, L("VX002001" + nMod), mioVX002001VL40);
                            }
                        }
                        // >0 ERRORE
                        else {
                            if (L("VX001001" + nMod) != mioVX001001Calc) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
                                                     "VX001001" + nMod, L("VX001001" + nMod), mioVX001001Calc);
                            }
                            // se vx002001 <>0 >ERRORE
                            if (L("VX002001" + nMod) != 0) {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017",
                                                     "VX002001" + nMod, L("VX002001" + nMod), mioVX002001Calc);
                            }
                        }
                    }
                }
            }
        }

        //controllo ordine crediti per compensazione e richieste rimborso

        // titolare rapporto 12 o 13
        if ((L("VK00100200000001") == 12) || (L("VK00100200000001") == 13)) {
            // When VK001002 of module 1 is 12 or 13, rows 4, 5 and 6 must each be empty. Otherwise
            // rows 4 + 5 + 6 must equal rows 2 + 3, so 800 + 100 distributed as 500, 400 and 0
            // passes.
            if (L("VX004001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX004001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3237", "VX004001" + nMod, "", "");
            }
            if (L("VX005001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX005001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3236", "VX005001" + nMod, "", "");
            }
            if (L("VX006001" + nMod) != 0) {
                // SE vk002=12 o 13 allora VX006001=vuoto
                // errore bloccante
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3264", "VX006001" + nMod, "", "");
            }
        } else {
            // VX002001+VX003001	VX004001+VX005001+VX006001
            mioCreditoDaRipartire = L("VX002001" + nMod) + L("VX003001" + nMod);
            mioCreditoRipartito = L("VX004001" + nMod) + L("VX005001" + nMod) + L("VX006001" + nMod);

            if (mioCreditoDaRipartire != mioCreditoRipartito) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3242", "VX002001" + nMod,
                                     mioCreditoDaRipartire,
                                     mioCreditoRipartito);
            }
        }
        return rc;
    }

    public int liquidaVT() {
        int rc = 0;
        long mioVT001001 = 0;
        long mioVT001002 = 0;
        long mioVT001001Rip = 0;
        long mioVT001002Rip = 0;
        long mioVT001003 = 0;
        long mioVT001004 = 0;
        boolean noContr = false;

        String nMod = Util.formNum(8, 1);
        String nRiga = " ";

        // Totals over modules 1..max: VE010001 + VE023001 + VB001002 for VT001001, and VE012001 +
        // VE025001 + VB002001 for VT001002. A negative VB001002 in any module disables only the
        // first comparison.
        for (int i = 1; i <= max; i++) {
            String nModI = Util.formNum(8, i);
            if (L("VB001002" + nModI) < 0) {
                noContr = true;
            }
            mioVT001001Rip += L("VE010001" + nModI) + L("VE023001" + nModI) + L("VB001002" + nModI);
            mioVT001002Rip += L("VE012001" + nModI) + L("VE025001" + nModI) + L("VB002001" + nModI);
        }

        // Mismatches are warnings in assistance and incoherent data otherwise, each case with its
        // own code.
        if (mioVT001001Rip != L("VT001001" + nMod) && !noContr) {
            if (assistenza) {
                // da errore bloccante in warning
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3315", "VT001001" + nMod,
                                     L("VT001001" + nMod), mioVT001001Rip);
            } else {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3314", "VT001001" + nMod,
                                     L("VT001001" + nMod), mioVT001001Rip);
            }
        }

        if (mioVT001002Rip != L("VT001002" + nMod)) {
            if (assistenza) {
                // da errore bloccante in warning
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3317", "VT001002" + nMod,
                                     L("VT001002" + nMod), mioVT001002Rip);
            } else {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3316", "VT001002" + nMod,
                                     L("VT001002" + nMod), mioVT001002Rip);
            }
        }

        // VT001001 must also equal VT001003 + VT001005, and VT001002 must equal VT001004 +
        // VT001006.
        mioVT001001 = L("VT001003" + nMod) + L("VT001005" + nMod);

        mioVT001002 = L("VT001004" + nMod) + L("VT001006" + nMod);

        if (mioVT001001 != L("VT001001" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3320", "VT001001" + nMod,
                                 L("VT001001" + nMod), mioVT001001);
        }
        if (mioVT001002 != L("VT001002" + nMod)) {
            // errore bloccante
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3320", "VT001002" + nMod,
                                 L("VT001002" + nMod), mioVT001002);
        }
        // le righe VT002-VT022 devono sommare a VT001003 e VT001004
        for (int i = 2; i <= 22; i++) {
            // Column 1 of rows 2 to 22 sums to VT001003, and column 2 to VT001004. 100 in VT002001
            // and 250 in VT005001 expect 350.
            nRiga = Util.formNum(3, i);
            mioVT001003 += L("VT" + nRiga + "001" + nMod);
            mioVT001004 += L("VT" + nRiga + "002" + nMod);
        }

        if (mioVT001003 != L("VT001003" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3319", "VT001003" + nMod,
                                 L("VT001003" + nMod), mioVT001003);
        }
        if (mioVT001004 != L("VT001004" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3319", "VT001004" + nMod,
                                 L("VT001004" + nMod), mioVT001004);
        }
        return rc;
    }

/**
* Questa classe fornisce i programmi di liquidazione del modello IVA07. *
*/
	/**
	*
	* Liquida il quadro VX
	*
	*/
	public int liquidaVXAssistenza () {
		// Assistance version of liquidaVX, with the same balance and VL040001 cases. With VA005001
		// in module 1, BL(107) must be 3 or 4 and rows 38-39 of modules 1 and 2 are summed. A
		// distribution mismatch is reported at codGravConferma. Afterwards record-B position 53
		// gets the VA module count and position 54 gets "1", and V1000001 of module 1 is rebuilt.
		int myCodRit = 0;
		String nMod = Util.formNum(8,1);

		long mioCreditoTot = 0;
		long mioCreditoRip = 0;
		long mioVX001001Calc = 0;
		long mioVX002001Calc = 0;
		long mioVX001001VL40 = 0;
		long mioVX002001VL40 = 0;

		long mioSommaCredito = 0;
		long mioSommaDebito = 0;

		String quadriCompilati = "";

		// The shared max is reset to the highest VL module number before the per-module sums.
		max = numeroModuliQuadro("VL");

    // Se esiste il prospetto VA005 il codice di operazione (BL107) deve valere 3 o 4

		if (dich.esisteCampo("VA00500100000001")) {
            if (BL(107) != 3 && BL(107) != 4) {
			   myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale ,"3310", "VA00500100000001", "", "");
            }
      // Con il prospetto si sommano i moduli 1 e 2 del quadro VL

            mioVX001001Calc = L("VL03800100000001") + L("VL03800100000002");
            mioVX002001Calc = L("VL03900100000001") + L("VL03900100000002");
        }
		else {
			if (piuPart > 0) {
				for (int i=1; i<=max; i++) {
					String nModI = Util.formNum(8,i);
					mioSommaCredito = mioSommaCredito + L("VL039001"+nModI);
					mioSommaDebito = mioSommaDebito + L("VL038001"+nModI);
				}
				if (mioSommaCredito > mioSommaDebito) {
					mioVX001001Calc = 0;
					mioVX002001Calc = mioSommaCredito - mioSommaDebito;
				}
				else {
					mioVX001001Calc = mioSommaDebito - mioSommaCredito;
					mioVX002001Calc = 0;
				}
			}
			else {
				if (L("VL03800100000001") > 0) {
					mioVX002001Calc = 0;
					mioVX001001Calc = L("VL03800100000001");
				}
				else {
					mioVX002001Calc = L("VL03900100000001");
					mioVX001001Calc = 0;
				}
			}
      // Se il codice di operazione e' 3 o 4 non si devono controllare i dati del
      // quadro VX
			if (BI(107) != 3  && BI(107) != 4)  {
       // Se non c'e' interrotta attivita'
				if (L("VL040001"+nMod) == 0) {
					if (mioVX001001Calc > 10) {
						if (L("VX001001"+nMod) != mioVX001001Calc)
							myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);
                  	}
					else
						if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != 0)
							myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3277", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

					if (mioVX002001Calc != L("VX002001"+nMod))
            			myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
				} // End del not inCaso di interrotta attivita
       			else { // Altrimenti (c'e' interrotta attivita')
               		// With VL040001 present and no debt, row 40 joins the credit, and VX001001
               		// must be 0.
               		if (mioVX001001Calc == 0) {
                     	mioVX002001Calc = mioVX002001Calc + L("VL040001"+nMod);
              			if (L("VX001001"+nMod) != 0)
                       		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

              			if (mioVX002001Calc != L("VX002001"+nMod))
                    		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
                	}
              		else {
                		// A debt at least equal to row 40 may be entered whole or reduced; a
                		// smaller debt leaves the difference as the expected credit. These are the
                		// same cases as in liquidaVX.
                		if (mioVX001001Calc >= L("VL040001"+nMod)) {
                   			mioVX001001VL40 = mioVX001001Calc - L("VL040001"+nMod);
                   		// nel caso di interrotta attivita' e' ammesso anche l'ammontare
                   		// ridotto del debito
                   		if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != mioVX001001VL40)
                        		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

                  		// Nel caso di interrotta attivita' (e quindi debito) controllo che VX002001 sia 0
                  		if (L("VX002001"+nMod) != 0)
                       			myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
                 		}
						else { // del not >= (allora < --> c'e' un VX002001VL40)
							mioVX002001VL40 = Math.abs(mioVX001001Calc - L("VL040001"+nMod));
							if (L("VX001001"+nMod) == 0) {
								if (mioVX002001VL40 != L("VX002001"+nMod))
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001VL40);
							}
							else {
								if (L("VX001001"+nMod) != mioVX001001Calc)
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

								if (L("VX002001"+nMod) != 0)
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
							}
						}
              		}
            	} // end of else (c'e' interrotta attivita')
			} // Fine caso non chiusura
		} // Fine caso di prospetto mancante

		// Here the distribution check, rows 2 + 3 against rows 4 + 5 + 6, runs whatever VK001002
		// holds.
		mioCreditoTot = L("VX002001"+nMod) + L("VX003001"+nMod);
		mioCreditoRip = L("VX004001"+nMod) + L("VX005001"+nMod) + L("VX006001"+nMod);

		if (mioCreditoTot != mioCreditoRip)
			myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale,"3242","VX002001"+nMod, mioCreditoRip, mioCreditoTot);

		// ******************************************************
		// * Valorizzazione di tutti i quadri presenti nel modello
		// ******************************************************
		// Numero di moduli del quadro VA nel record B
		int numMaxMod = dich.maxModuliDaQuadro("VA");
		// The VA module count is written as three digits, so 2 becomes "002".
		recordB.impostaValore(Util.formNum(3,numMaxMod), 53);

		recordB.impostaValore("1",54);

		// This list follows the compilaCaselleQuadri order, except that VJ comes before VH, and it
		// adds VD and VX.
		if (dich.esisteQuadroModulo("VA"+nMod)) {
			quadriCompilati += "VA";
		}
		if (dich.esisteQuadroModulo("VB"+nMod)) {
			quadriCompilati += "VB";
		}
		if (dich.esisteQuadroModulo("VC"+nMod)) {
			quadriCompilati += "VC";
		}
		if (dich.esisteQuadroModulo("VD"+nMod)) {
			quadriCompilati += "VD";
		}
		if (dich.esisteQuadroModulo("VE"+nMod)) {
			quadriCompilati += "VE";
		}
		if (dich.esisteQuadroModulo("VF"+nMod)) {
			quadriCompilati += "VF";
		}
		if (dich.esisteQuadroModulo("VG"+nMod)) {
			quadriCompilati += "VG";
		}
		if (dich.esisteQuadroModulo("VJ"+nMod)) {
			quadriCompilati += "VJ";
		}
		if (dich.esisteQuadroModulo("VH"+nMod)) {
			quadriCompilati += "VH";
		}
		if (dich.esisteQuadroModulo("VL"+nMod)) {
			quadriCompilati += "VL";
		}
		if (dich.esisteQuadroModulo("VO"+nMod)) {
			quadriCompilati += "VO";
		}
		if (dich.esisteQuadroModulo("VT"+nMod)) {
			quadriCompilati += "VT";
		}
		if (dich.esisteQuadroModulo("VX"+nMod)) {
			quadriCompilati += "VX";
		}

		if (quadriCompilati.trim().length() < 17) {
			quadriCompilati = Util.formStr(16, quadriCompilati, 'R');
		} else {
			quadriCompilati = Util.formStr(quadriCompilati.trim().length(), quadriCompilati, 'R');
		}


		inserisciCampo("V1000001"+nMod, quadriCompilati);

		return myCodRit;
	} // Fine del liquida.


  /**
  * Liquida il quadro VY
  *
  */
  public int liquidaVY() {
      long appoggio = 0;
      int myCodRit = 0;
  	  long mioVY001001Calc = 0;
      long mioVY002001Calc = 0;
      long mioVY001001VW40 = 0;
      long mioVY002001VW40 = 0;

      String nMod = Util.formNum(8,1);

      // VY is derived from VW: row 38 minus row 39, positive as a debt in VY001001 and otherwise
      // as a credit in VY002001. 300 and 800 give a credit of 500.
      appoggio = L("VW038001"+nMod) - L("VW039001"+nMod);
      if (appoggio > 0) {
          mioVY001001Calc = appoggio;
      }
      else {
          mioVY002001Calc = -appoggio;
      }
  // Nel caso in cui non ci sia interrotta atttivita'
  	  if (L("VW040001"+nMod) == 0) {
  		  // Without VW040001, a debt above 10 must match exactly and a smaller one may be left at
  		  // 0; the credit must always match.
  		  if (mioVY001001Calc > 10) {
  			  if (mioVY001001Calc != L("VY001001"+nMod))
                	myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);
            }
  		  else
            	if (L("VY001001"+nMod) != mioVY001001Calc && L("VY001001"+nMod) != 0)
                	myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3277", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

          if (mioVY002001Calc != L("VY002001"+nMod))
                myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
    	}
        else { // del not in caso di interrotta attivita'
          // With VW040001 the cases follow liquidaVX: no debt adds row 40 to the credit, a debt at
          // least equal to row 40 may be entered whole or reduced, and a smaller debt leaves the
          // difference as credit.
          if (mioVY001001Calc == 0) {
             mioVY002001Calc = mioVY002001Calc + L("VW040001"+nMod);
             if (L("VY001001"+nMod) != 0)
                  myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

             if (mioVY002001Calc != L("VY002001"+nMod))
                   myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
           }
          else {
             if (mioVY001001Calc >= L("VW040001"+nMod)) {
                 mioVY001001VW40 = mioVY001001Calc - L("VW040001"+nMod);
                 // nel caso dell'interrotta attivita' e' ammesso anche l'ammontare ridotto
                 // del debito
                 if (L("VY001001"+nMod) != mioVY001001Calc && L("VY001001"+nMod) != mioVY001001VW40)
                     myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

                 // nel caso di interrotta attivita' (e quindi debito) controllo che VY002001 sia 0
                 if (L("VY002001"+nMod) != 0)
                      myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
            }
            else { // del not (>=)
               mioVY002001VW40 = Math.abs(mioVY001001Calc - L("VW040001"+nMod));
               if (L("VY001001"+nMod) == 0) {
                   if (mioVY002001VW40 != L("VY002001"+nMod))
                        myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
               }
               else { // del if (VY001001vw <> 0)
                  if (L("VY001001"+nMod) != mioVY001001Calc)
                      myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

                  if (L("VY002001"+nMod) != 0)
                        myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
               }
            }
         }
      } // Fine caso di interrotta attivita'
         // Controlli del quadro VY:
         // Controlli di secondo livello VY002001+VY003001 = VY004001+VY005001+VY006001
         long creditoDaRipartire = L("VY002001"+nMod) + L("VY003001"+nMod);
         // The credit to distribute, rows 2 + 3, must equal rows 4 + 5 + 6. Row 4 column 2 may not
         // exceed row 4 column 1.
         long creditoRipartito = L("VY004001"+nMod) + L("VY005001"+nMod) + L("VY006001"+nMod) ;
         if (creditoDaRipartire != creditoRipartito)
             myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3295", "VY002001"+nMod, creditoDaRipartire, creditoRipartito);

         // Controllo di secondo livello VY004002<=VY004001
         if (L("VY004002"+nMod) > L("VY004001"+nMod))
             myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale,"3235", "VY004002"+nMod, L("VY004002"+nMod),"");
      return myCodRit;
  } // End of liquida VY


  /***********************************************************************
  * Funzione numeroModuliQuadro:
  * restituisce come risultato il numero di moduli per un quadro.
  * In caso di quadro inesistente restituisce il minimo 1 ma la funzione
  * chiamante deve fare i controlli per verificare l'esistenza del quadro
  *
  ************************************************************************
  */
  public int numeroModuliQuadro(String quadro) {

    // Parses the last entry returned by ricavaModuliDaQuadro, or gives 1 when the quadro is
    // absent. A VL list ending in "00000003" yields 3.
    int numMaxMod = 1;

    if (dich.esisteQuadro(quadro)) {
        Vector appoggio = dich.ricavaModuliDaQuadro(quadro);       // Ultimo conterra' il maggiore numero di modulo
        numMaxMod = Integer.parseInt((String)appoggio.lastElement());
    }
    return numMaxMod;

  } // End of funzione numeroModuliQuadro



  /**
  * Restituisce il numero di modulo piu' alto tra i quadri IVA presenti (minimo 1)
  */
public int maxModuliIVA() {
    // Consults VA to VO in the listed order; VK, VS, VT, VV, VW, VX, VY and VZ are not considered.
    // VA in modules 1-2 and VE up to module 4 give 4; with none of the listed quadri present the
    // result is 1.
    int moduloMax = 1;
    String quadro = "";
    int modulo = 0;
    String[] quadri = {"VA","VB","VC","VD","VE","VF","VG","VH","VJ","VL","VO"};

    for(int rr=0; rr < 11; rr++) {
          quadro = quadri[rr];
          if (dich.esisteQuadro(quadro)) {
              Vector appoggio = dich.ricavaModuliDaQuadro(quadro);
              modulo = Integer.parseInt((String)appoggio.lastElement());
          }
          else
             modulo = 0;

          if (modulo > moduloMax) {
              moduloMax = modulo;
          }
    }
    return moduloMax;
}

  /**
  * Ricava i moduli del quadro VA che hanno valori distinti nel campo VA001001.
  */
public Vector ricavaModuliDaLsez2() {
    boolean flEsiste = false;
    // 2 vettori che conterranno un elemento per ogni differente valore.
    Vector numeri       = new Vector();
    Vector elementi     = new Vector();

  // With VA005001 in module 1 the answer is always modules 1 and 2, whatever VA001001 holds.
  if (getDichiarazione().esisteCampo("VA00500100000001")) {
      numeri.addElement("00000001");
      numeri.addElement("00000002");
      return numeri;
  }

  // Module 1 without a VA001001 is listed first, so it still gets its own section 2.
  if (!getDichiarazione().esisteCampo("VA00100100000001"))
      numeri.addElement("00000001");

  Vector appoggioListaCampi = new Vector();

  // Walks every VA001001 field in the order ricavaCampi returns and keeps the module of the first
  // field seen for each distinct value. Values A, B, A in modules 1, 2 and 3 yield modules 1 and
  // 2.
  appoggioListaCampi = getDichiarazione().ricavaCampi("VA","001","001",null,true);

  Enumeration listaCampi = appoggioListaCampi.elements();

  while (listaCampi.hasMoreElements() == true) {
     Campo mioCampo = (Campo)listaCampi.nextElement();

     Enumeration listaElementi = elementi.elements();
     String valore = mioCampo.getValore();

     // condizione iniziale per la prima ricerca: l'enumeration dell'elemento e' vuota
     if (listaElementi.hasMoreElements() == false) {
         elementi.addElement(valore);
         numeri.addElement(mioCampo.getNumModello());
     }
     flEsiste = false;        // reset della condizione

     // ricerca del valore in elementi
     while (listaElementi.hasMoreElements() == true) {
        String valoreMem = (String)listaElementi.nextElement();
        if (valore.equals(valoreMem)) {
            flEsiste = true;
            break;
        }
     }

     if (flEsiste == false) {
        elementi.addElement(valore);
        numeri.addElement(mioCampo.getNumModello());
     }
  }  // end of controllo e recupero moduli attivi
  return numeri;
}

  /**
  * Standard interface
  */
public void valorizzaCostanti() {
      // Sets the presentation year to 2007 and the reference year to the one before, resets the
      // accumulated Costanti return code, and chooses CONFERMA 8 when BI(8) is 1, else 14.
      // liquidaTRecB calls this before building its components.
      Costanti.ANNO_PRESENTAZIONE = 2007;
      Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
      Costanti.azzeraRC();
        if (BI(8) == 1)
            Costanti.CONFERMA = 8;
        else
            Costanti.CONFERMA = 14;

         Costanti.BLOCCANTE_NO_BP = 16;
}
}
