package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import java.util.Vector;

public class ModelloIVA07 extends zallavo.IDTE.liquidatori2007.ModelloLiquidazione implements Assistenza {
  int max = 0; //Numero di moduli presenti nella dichiarazione.

  boolean pptt_bank = false;
  int piuPart = 0; //Indicato a 1 se nel quadro VA sono presenti partite IVA.
  public String tipo_ModUnico = "";
  boolean assistenza = false; //Indica che sono in fase di assistenza.
  public String part_Iva = ""; //Indica se il contribuente e' un contribuente IVA o meno.
  public String codiceFiscale = ""; //Serve per inserire il CF nei diagnostici.
  public static int CTR_C_INDEX = 1;
  private boolean isIVAAutonoma;//true se si tratta di una dichiarazione IVA autonoma
 

/**
 * Metodo attraverso il quale viene guidato l'utente nella stampa del
 * dettaglio dei vari quadri.
 * @param quadro Quadro che dobbiamo calcolare.
 * @param modulo Modulo che dobbiamo calcolare.
 */
public void liquidaAssistenza(String quadro, String modulo) {
	 liquidaAssistenza(quadro,modulo,false);
}

public void liquidaAssistenza(String quadro, String modulo, boolean isAutonoma) {
  int rc = 0; // Valore di ritorno.
  boolean nonSoloVO = false;

  codiceFiscale = BS(2);
  this.codFiscDichiarante = BS(2);

  //Valorizzo gli attributi della classe ModelloLiquidazione destinati a contenere i valori da passare
  //al metodo di scrittura dei diagnostici.
  part_Iva = BS(16);
  
  // These severity fields are also used by controllaCongrQuadri and controllaPiuAtt, so those rely
  // on this method having run first.
  codGravConferma = 16;
  codGravDatiIncoerenti = 16;
  CODWARNING = 4;
  this.isIVAAutonoma = isAutonoma; 
  if(!isAutonoma){
    // For a non-autonomous declaration the partita IVA comes from position 28, replacing the value
    // read from position 16.
    part_Iva = BS(28);
  }
  
  assistenza = (BaseTelem.currentSystem == 0);
  max = dich.maxModuli(); //Numero di moduli presenti nella dichiarazione.

  // True when the module has any V quadro other than VO; VK, VT and VX do not count. It gates
  // diagnostics 3179 and 3298 below.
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

  
  if (quadro.equals("AN")) {
      liquidaTRecBAssistenza();
  }
  
  
  
  //Controllo se presente la partiaIva.
  if (part_Iva.equals("0") && nonSoloVO) {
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

  if (quadro.equals("VT")) {
      liquidaVT();
  }

  if (quadro.equals("VO")) {
      liquidaVO(modulo);
  }

  if (quadro.equals("VL")) {
      liquidaVLAssistenza();
  }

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
  // Field keys are an 8-character field code followed by the 8-digit module, for example
  // "VA005001" + "00000001". Quadro-level references pad the quadro name with spaces to 8
  // characters instead.
  String nMod = Util.formNum(8, mm);

  liquidaVGriempi(nMod, "VL");

  //Caso B)
  if(dich.esisteQuadroModulo("VB" + nMod)){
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
    if(dich.esisteQuadroModulo("VK" + nMod)){
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3300", "VD      " + nMod, "", "");
    }
  }

  //Caso E)
  if(dich.esisteCampo("VA020001" + nMod)){
     // Code 3 is not among the accepted VG fields here, while case F accepts 3 but not 2.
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
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3253", "VE033001" + nMod, L("VE033001" + nMod), "");
  }

 //Caso I)
  if(dich.esisteCampo("VG000007" + nMod)){
       if(dich.esisteCampo("VA007001" + nMod)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254", "VA007001" + nMod, "", "");
       }
       if(dich.esisteCampo("VA007002" + nMod)){
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254", "VA007002" + nMod, "", "");
       }
  }

//Case J)
  int codiceCarica = 0;
  // codiceCarica stays 0 for a non-autonomous declaration, so 3310 is always raised there when
  // VA005001 is present.
  if(isIVAAutonoma){
     codiceCarica=BI(107);
  }
  if(dich.esisteCampo("VA005001" + nMod)){
    if((codiceCarica != 3) && (codiceCarica != 4)){
      rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3310", "VA005001" + nMod, "", "");
    }
    // VA005001 is accepted only in module 1.
    if(!nMod.equals("00000001")){
      rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3308", "VA005001" + nMod, "", "");
    }
  }


//Case J')
  if(!nMod.equals("00000001")){
    // When module 1 carries VA005001, the declaration must have exactly two modules. This is
    // checked from every module other than 1, so 3311 can be raised once per such module.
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
    // max is filled in by liquidaAssistenza. If this runs before it, the loop makes no passes and
    // both totals stay 0.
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
  Vector partiteDiverse = new Vector();
  Vector modulo = new Vector();

  //Prendo un Vector contenente tutti i valori diversi presenti nel campo VA001001.
  partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
  //Controllo se in VO ci sono i dati identificativi.
  modulo = dich.ricavaModuliDaQuadro("VO");
  // A quadro may span at most one module more than the distinct partite in VA001001. With 2
  // partite, 3 modules pass and 4 raise the warning.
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
    piuPart = 1;
  }

  return rc;
}//Fine di controllaPiuAtt.


public String getCFintermediario(){ return null; }
public int[] getListaIntermediari(){ return null;	}

public void inserisciCampo(String codice, double valore) {
	// In system 0 every code is written and double values are rounded to the nearest long.
	// Otherwise only codes starting with X, Y or Z are written, unrounded, and the rest are
	// dropped. Outside system 0 an empty code throws StringIndexOutOfBoundsException.
	if(BaseTelem.currentSystem == 0) {
		dich.scriviValoreCampo( codice, Math.round(valore) );
	} else if(codice.charAt(0)=='X' || codice.charAt(0)=='Y' || codice.charAt(0)=='Z') {
		  dich.scriviValoreCampo(codice,valore);
	}
}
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
	recordB.impostaValore("0", 151);
	//verifica campi di conferma
	if(BI(150)==0 && BI(152)==0 && BI(153)==0)
		recordB.impostaValore("0", 8);
}
}
