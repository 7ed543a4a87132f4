/*
 * Zeroes seven RE fields of module 1, and warns 4509 when RE027001 is positive and larger than
 * RE006001 plus RE024001.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRE extends Quadro {

  public QuadroRE ( ContenutoDocumento doc , String quadroDaLiquidare) {
    super ( doc , "RE" , quadroDaLiquidare);
  }
  
  protected void liquidaComponente() {

    // Both conditions are required, so a zero or negative RE027001 never raises 4509.
    if(D("RE02700100000001") > D("RE00600100000001") + D("RE02400100000001") && D("RE02700100000001") > 0)
      DIA(Costanti.WARNING_CONTROLLI,"4509","RE02700100000001","");

  }
  
  protected void preliquidaComponente() {

    // Rows 21, 22 and 24 are zeroed in column 002, and the other rows in column 001.
    inserisciCampo( "RE00600100000001", 0); 
    inserisciCampo( "RE02000100000001", 0);
    inserisciCampo( "RE02100200000001", 0);
    inserisciCampo( "RE02200200000001", 0);
    inserisciCampo( "RE02300100000001", 0);
    inserisciCampo( "RE02400200000001", 0);
    inserisciCampo( "RE02600100000001", 0);
  
  } 

  
  
}
