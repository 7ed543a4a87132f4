package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

/** 
 * L'oggetto ModelloU5007 eredita dall'oggetto ModelloUnico07
 * e implementa i metodi della classe Assistenza.
 */
     
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {
  
/**
* Liquidatore quadro RR. Dati relativi alla rideterminazione del minimale.
* I controlli che seguono riguardano unicamente l'eventuale presenza dei codici relativi
* alle agevolazioni previste dall'appendice al quadro stesso.
*/

public int liquidaRR() {
  // Each Diagnostici.DIA call returns the updated code, so rc accumulates every diagnostic raised
  // across all modules.
  int rc = 0;
  String quadro = "RR";
  int indmod = 0;
  int numMaxMod = numeroModuliQuadro(quadro);
  String modulo = "";

  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    // Module number padded to 8 digits; module 1 becomes "00000001", the same key suffix used
    // literally elsewhere.
    modulo = Util.formNum(8, indmod);

    // Agevolazioni tarriffe
    if (dich.esisteCampo(quadro + "003001" + modulo)) {
      if (!Util.esisteCodAtt(S(quadro + "003001" + modulo)) ) {
        rc = Diagnostici.DIA(rc,16,BS(2),"1102",quadro+"003001"+modulo,S(quadro + "003001" + modulo),""); 
      }
    }
    if (dich.esisteCampo(quadro + "012001" + modulo)) {
      if (!Util.esisteCodAtt(S(quadro + "012001" + modulo)) ) {
        rc = Diagnostici.DIA(rc,16,BS(2),"1102",quadro+"012001"+modulo,S(quadro + "012001" + modulo),""); 
      }
    }

    // Imposta caselle per assistenza
    if (assistenza) {
      // Description fields are written in assistance mode whether or not the activity code is
      // present or valid.
      inserisciCampo(quadro + "0030A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "003001" + modulo)));
      inserisciCampo(quadro + "0120A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "012001" + modulo)));
    }

  } // fine ciclo moduli

  return rc;
} // fine liquidaRR

/**
* Liquidatore quadro RS. Liquidazione della maggiorazione deducibile.
* Validazione e liquidazione contributi
*/

public int liquidaRS() {
  int rc = 0;
  String quadro = "RS";
  int indmod = 0;
  int numMaxMod = numeroModuliQuadro(quadro);
  String modulo = "";

  long RS002004calc = 0;
  long RS003004calc = 0;
  long RS004004calc = 0;
  long saldoCalc = 0;
  long RS025002calc = 0;

  // ------------------------------------------------------------------
  // Inizializza i campi utilizzati nel relativi alla sezione 3 e
  // quadro RS. Evita problemi con campi liquidati precedentemente
  // con numero di moduli ridotto
  // ------------------------------------------------------------------
  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    modulo = Util.formNum(8, indmod);
    //inserisci 0
    inserisciCampo("RS002004" + modulo,0.0); // 3-Altri contributi di natura previdenziale
    inserisciCampo("RS003004" + modulo,0.0); // 4-detrazioni per carichi di famiglia
    inserisciCampo("RS004004" + modulo,0.0); // 5-ritenute alla fonte ed altri crediti deducibili
    inserisciCampo("RS019002" + modulo,0.0); // SAR-maggiorazione liquidata
    inserisciCampo("RS019005" + modulo,0.0); // SAR-maggiorazione eccedente
    inserisciCampo("RS021007" + modulo,0.0); // SRS-maggiorazione liquidata
    inserisciCampo("RS022007" + modulo,0.0); // SRS-maggiorazione eccedente
  }

  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    modulo = Util.formNum(8, indmod);

    // Altri contributi di natura previdenziale
    RS002004calc = Math.max(0,L(quadro + "002001" + modulo) - L(quadro + "002002" + modulo) - L(quadro + "002003" + modulo));
    inserisciCampo(quadro + "002004" + modulo,RS002004calc);
    if (L(quadro + "002004" +modulo) != RS002004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"002004"+modulo,L(quadro+"002004"+modulo),RS002004calc);
    }

    // Detrazioni per carichi di famiglia
    RS003004calc = Math.max(0,L(quadro + "003001" + modulo) - L(quadro + "003002" + modulo) - L(quadro + "003003" + modulo));
    inserisciCampo(quadro + "003004" + modulo,RS003004calc);
    if (L(quadro + "003004" +modulo) != RS003004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"003004"+modulo,L(quadro+"003004"+modulo),RS003004calc);
    }

    // Ritenute alla fonte e altri crediti deducibili
    RS004004calc = Math.max(0,L(quadro + "004001" + modulo) - L(quadro + "004002" + modulo) - L(quadro + "004003" + modulo));
    inserisciCampo(quadro + "004004" + modulo,RS004004calc);
    if (L(quadro + "004004" +modulo) != RS004004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"004004"+modulo,L(quadro+"004004"+modulo),RS004004calc);
    }

    // Minimale inferiore al reddito
    if (L(quadro + "012001" + modulo) > L(quadro + "011001" + modulo)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5171",quadro+"012001"+modulo,L(quadro + "012001" + modulo),"");
    }

    // MAGGIORAZIONE ECCEDENTE RIEPILOGO DATI
    if (L(quadro + "014001" + modulo) > L(quadro + "013001" + modulo)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5171",quadro+"014001"+modulo,L(quadro + "014001" + modulo),"");
    }

    // Validazione contributi
    String riga = "   ";
    // Only rows 023 and 024 hold contributions subject to limits; a row with no data in the module
    // is skipped entirely.
    for (int rr = 23; rr <= 24; rr++) {
      riga = Util.formNum(3, rr);

      // Contributi soggetti a limitazioni
      if (dich.esisteQuadroRigaModello(quadro + riga + modulo)) {

        // Tipologia di contributo
        if (!dich.esisteCampo(quadro + riga + "00100000001")) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5142",quadro + riga + "00100000001","","");
        } 

        // Codice indicatore di pagamento
        if (!dich.esisteCampo(quadro + riga + "00200000001")) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5142",quadro + riga + "00200000001","","");
        }

        // Contributo versato nell'anno
        if (L(quadro + riga + "00600000001") > L(quadro + riga + "00400000001") + L(quadro + riga + "00500000001")) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5185",quadro + riga + "00600000001",L(quadro + riga + "00600000001"),"");
        }

        // Contributi non ammessi in eccedenza al reddito
        saldoCalc = Math.max(0, (L(quadro + riga + "00400000001") + L(quadro + riga + "00500000001")) - L(quadro + riga + "00600000001"));
        // Imposta nuovo valore liquidato
        inserisciCampo(quadro + riga + "007" + modulo,saldoCalc);
        if (L(quadro + riga + "00700000001") != saldoCalc) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro + riga + "00700000001",L(quadro + riga + "00700000001"),saldoCalc);
        }
      }
    
      // Righe 26 e 27: colonne 001/002 e 003/004 vanno compilate a coppie
      for (int rrr = 26; rrr <= 27; rrr++) {
        riga = Util.formNum(3, rrr);

        // Each pairing check reports the diagnostic on the field of the pair that is checked as
        // present or absent first.
        if (!dich.esisteCampo(quadro + riga + "00100000001")
        && dich.esisteCampo(quadro + riga + "00200000001")     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5186",quadro + riga + "00100000001","","");
        } 

        if (dich.esisteCampo(quadro + riga + "00100000001")
        && !dich.esisteCampo(quadro + riga + "00200000001")     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5186",quadro + riga + "00200000001","","");
        }

        if (!dich.esisteCampo(quadro + riga + "00300000001")
        && dich.esisteCampo(quadro + riga + "00400000001")     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5187",quadro + riga + "00300000001","","");
        } 

        if (dich.esisteCampo(quadro + riga + "00400000001")
        && !dich.esisteCampo(quadro + riga + "00300000001")     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5187",quadro + riga + "00400000001","","");
        }
      } // fine ciclo righe 26-27

    } //fine ciclo righe da RS23 alla RS24

  } //fine ciclo moduli

  // Limite superiore maggiorazione SRS
  modulo = "00000001";
  // Limit is 25% of RS025001, rounded to the nearest unit; e.g. 1003 * .25 = 250.75 gives 251.
  RS025002calc = Math.round(L("RS02500100000001") * .25);
  // Allows a difference of one unit for rounding; for 251 computed, 250 to 252 are accepted.
  if (Math.abs(L("RS02500200000001") - RS025002calc) > 1) {
    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RS02500200000001",L("RS02500200000001"),RS025002calc);
  }

  return rc;
} // fine liquidaRS

/**
 * Liquida il quadro RX: preparazione e liquidazione dei dati IRAP
 * 
 * RX002001 confrontato con XX002001
 * RX003001 confrontato con RT026003
 */

public int liquidaRX() {
        // Modello UNI07 sullo stesso documento, usato per preparare l'IVA
        ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
        ModelloUNI07 modello = new ModelloUNI07();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
  
	int rc = 0;
	String colonna = "003";
	String mod1 = "00000001"; // modulo 1

	double l_RX001001 = 0;
	double l_RX003001 = 0;
	double l_RX012001 = 0;
	
	long IVA;
	// IVA positiva in RX012001, altrimenti in RX001001
	
	IVA = modello.liquidaRXPreparaIVA();
	
	// Sign of the prepared IVA picks the field: 500 goes to RX012001, -300 goes to RX001001 as
	// 300, and zero leaves both at 0.
	if (IVA > 0)
	  l_RX012001 = IVA;
	else
	  l_RX001001 = Math.abs(IVA);
	 
	// The IP quadro is liquidated only in assistance mode; otherwise an empty quadro name is
	// passed.
	String quadroIRAPDaliquidare = "IP";
	if (!assistenza)
	  quadroIRAPDaliquidare = "";
	
	Quadro IRAP = new QuadroIRAPCongruenza(doc, "IP", quadroIRAPDaliquidare); 
	
	// Must run before IP095001 is read below, since that value comes from this liquidation.
	IRAP.liquida();                  //liquida totale IRAP DEDUCIBILE
	
	double l_RX002001 = L("IP095001" + mod1); // prendi IRAP DEDUCIBILE da IPmodulo1casella95
	l_RX003001 = D("RT026003" + mod1);
	//Check colonne
        for (int indriga = 1; indriga <= 3; indriga++){ //blocco1 righe
            String riga = Util.formNum(3, indriga);
            // The diagnostic points to column 004 if it is positive, else to 003 if that is
            // positive, else to 004.
            colonna = "004";
            if ((L("RX" + riga + "003" + mod1)) > 0)
               colonna = "003";
            if ((L("RX" + riga + "004" + mod1)) > 0)
               colonna = "004";
            // Block 1 balances when 001 + 002 equals 003 + 004; e.g. 100 + 50 against 120 + 30.
            if ((L("RX" + riga + "001" + mod1)) + (L("RX" + riga + "002" + mod1)) != (L("RX" + riga + "003" + mod1)) + (L("RX" + riga + "004" + mod1)))
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }
        for (int indriga = 4; indriga <= 7; indriga++){ //blocco2 righe
            String riga = Util.formNum(3, indriga);
            colonna = "004";
            if ((L("RX" + riga + "003" + mod1)) > 0)
               colonna = "003";
            if ((L("RX" + riga + "004" + mod1)) > 0)
               colonna = "004"; 
            // Block 2 balances when 002 equals 003 + 004. It uses a lower severity than block 1.
            if ((L("RX" + riga + "002" + mod1)) != (L("RX" + riga + "003" + mod1)) + (D("RX" + riga + "004" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }
        for (int indriga = 8; indriga <= 11; indriga++){ //blocco3 righe
            String riga = Util.formNum(3, indriga);
            // The diagnostic points to 005 if it is positive, else to 004 if that is positive,
            // else to 005.
            colonna = "005";
            if ((D("RX" + riga + "004" + mod1)) > 0.0)
               colonna = "004";
            if ((D("RX" + riga + "005" + mod1)) > 0.0)
               colonna = "005"; 
            // In block 3, column 003 may not exceed 002. What remains must split into 004 + 005;
            // e.g. 200 - 50 = 150 = 100 + 50.
            if ((D("RX" + riga + "003" + mod1)) > (D("RX" + riga + "002" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4525", "RX" + riga + "003" + mod1, "", "");
            if ((D("RX" + riga + "002" + mod1))-(D("RX" + riga + "003" + mod1)) != (D("RX" + riga + "004" + mod1))+(D("RX" + riga + "005" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }

        if (L("RX001001" + mod1) != l_RX001001){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX001001" + mod1, L("RX001001" + mod1), l_RX001001);
        }
        
        // Controllo campo 2 (IRAP DEDUCIBILE)
        if (L("RX002001" + mod1) != L("XX002001" + mod1)){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "1018", "RX002001" + mod1, L("RX002001" + mod1), L("XX002001" + mod1));
        }

        l_RX003001 = D("RT026003" + mod1);
        
        if (L("RX003001" + mod1) != l_RX003001){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX003001" + mod1, L("RX003001" + mod1), l_RX003001);
        }

       // Controllo campo 12 (IVA a debito)
        if (l_RX012001 > 10){ 
          if (L("RX012001" + mod1) != l_RX012001) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX012001" + mod1, D("RX012001" + mod1), l_RX012001);
          }
        } 
        else {
           if (L("RX012001" + mod1) != l_RX012001 && L("RX012001" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "1018", "RX012001" + mod1, L("RX012001" + mod1), l_RX012001);
           }
        }
        
        // The description fields are only filled in assistance mode, after all checks have run.
        if (assistenza)
          liquidaRXImpostaCaselle();

        return rc;

} // fine liquidaRX

} // fine classe
