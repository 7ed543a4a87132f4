/*
 * Computes the chain of derived amounts of the RD section, storing each result before the next
 * step reads it. preliquidaComponente zeroes the six derived fields. liquidaComponente then
 * recomputes them in order. It checks each stored value with controllaUguaglianza,
 * controllaMoltiplicazione or a direct tolerance test.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RedditoAttivitaAgricole extends Sezione {
  
  protected void preliquidaComponente() {
    inserisciCampo("RD00400100000001", 0D);
    inserisciCampo("RD00500100000001", 0D);
    inserisciCampo("RD00700100000001", 0D);
    inserisciCampo("RD00900100000001", 0D);
    inserisciCampo("RD01000400000001", 0D);
    inserisciCampo("RD01100100000001", 0D);
  }
  
  protected void liquidaComponente() {
    double comodo = 0;
    double coeff = 0;
    String codice = "RD00400100000001";
    
    // RD004 = RD002 - RD003
    comodo = L("RD00200100000001") - L("RD00300100000001");
    if(comodo < 0) comodo = 0;
    inserisciCampo(codice, comodo);
    controllaUguaglianza(codice, comodo, Costanti.BLOCCANTE_NO_BP);
    
    // RD005 = RD004 * coefficiente
    codice = "RD00500100000001";
    // The coefficient depends on whether RD000.01 equals 1, and the other branch is exactly
    // double. Example: RD004 = 10000 gives round(292.66) = 293 with the first coefficient and
    // round(585.32) = 585 otherwise.
    if(L("RD00000100000001") == 1) {
      coeff = 0.029266;
    }
    else {
      coeff = 0.058532;
    }
    comodo = Math.round(L("RD00400100000001")*coeff);
    inserisciCampo(codice, comodo);
    controllaMoltiplicazione(codice, comodo, Costanti.BLOCCANTE_NO_BP, 2);

    // Arrotondamento di RD006 a due decimali
    codice = "RD00600100000001";
    // RD006.01 and RD006.02 are rewritten rounded to two decimals so that RD007 and RD009 below
    // work on the rounded values.
    comodo = Util.arrotondaDecimali(D(codice), 2);
    inserisciCampo(codice, Util.format(comodo));
    
    codice = "RD00600200000001";
    comodo = Util.arrotondaDecimali(D(codice), 2);
    inserisciCampo(codice, Util.format(comodo));

    
    // RD007 = max(0, RD006.01 - RD006.02 * 2)
    codice = "RD00700100000001";
    comodo = Util.arrotondaDecimali(Math.max(0, D("RD00600100000001") - D("RD00600200000001")*2), 2);
    inserisciCampo(codice, Util.format(comodo));
    if(Math.abs(D(codice)-comodo) > 2) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
    }

 
    // RD009 = IF(RD006.02 = zero, zero, (RD007 / RD006.02) * RD008)
    codice = "RD00900100000001";
    // Guards the division: with RD006.02 at zero, RD009 is 0. Example: RD007 = 10, RD006.02 = 4
    // and RD008 = 3 give 7.5.
    if(D("RD00600200000001") != 0) {
      comodo = (D("RD00700100000001") / D("RD00600200000001")) * D("RD00800100000001"); 
    }
    else {
      comodo = 0;
    }
    inserisciCampo(codice, comodo);
    controllaMoltiplicazione(codice, comodo, Costanti.BLOCCANTE_NO_BP, 2);

    // RD010.04 = (RD010.01 * 0,25) + (RD010.02 * 0,15) + (RD010.03 * 0,25)
    codice = "RD01000400000001";
    // Example: 100 in each of the three inputs gives 25 + 15 + 25 = 65.
    comodo = D("RD01000100000001") * 0.25 + 
             D("RD01000200000001") * 0.15 + 
             D("RD01000300000001") * 0.25;  
    inserisciCampo(codice, comodo);
    controllaMoltiplicazione(codice, comodo, Costanti.BLOCCANTE_NO_BP, 3);
    
    // RD011 = (RD005 + RD009 + RD010)
    codice = "RD01100100000001";
    comodo = L("RD00500100000001") + D("RD00900100000001") + D("RD01000400000001"); 
    inserisciCampo(codice, comodo);
    controllaUguaglianza(codice, comodo, Costanti.BLOCCANTE_NO_BP);
  }
  
  /** 
   * Costruttore
   */
  public RedditoAttivitaAgricole(ContenutoDocumento doc) {
    super(doc, "RD");
  }
}
