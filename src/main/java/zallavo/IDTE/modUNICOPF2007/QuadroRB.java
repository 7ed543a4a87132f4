/*
 * Sums column 008 over rows 1–10 of every module into RB011008 of module 1 and reports code 1018
 * when the stored field differs from that sum. It asks for confirmation 4086 when the first
 * component's tolleranzaTotale is over 60.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRB extends Quadro {

  public QuadroRB ( ContenutoDocumento doc , String quadroDaLiquidare) {
    super ( doc , "RB" , quadroDaLiquidare);
  }
  
   protected  void preliquidaComponente() {
  // Also zeroes XN003001, a key that does not start with RB.
  inserisciCampo("XN003001"+"00000001",0);
  inserisciCampo("RB01100800000001",0);
  }
  
  protected void liquidaComponente() {
    
    long indriga,indmod;
    double imponibile=0;
    for(indmod=1;indmod<=getNumMaxMod();indmod++)
    for(indriga = 1; indriga<=10 ;indriga++) 
    {
      // The sum is a double, whereas QuadroRA casts each cell to long before adding it.
      imponibile=imponibile+D(quadro+Util.formNum(3,(int)indriga)+"008"+Util.formNum(8,(int)indmod));  
    }
    inserisciCampo("RB01100800000001",imponibile);
    
   
    if(D("RB01100800000001") != imponibile) {
      DIA(Costanti.BLOCCANTE_NO_BP,"1018","RB011008",S("RB01100800000001"),imponibile);
    }
    
   Liquidatore SezI = (Liquidatore)componenti.elementAt(0);
   double tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotale");
   if(tolleranzaTotale > 60.0) DIA(Costanti.CONFERMA ,"4086",quadro ,"");
 
    
 
  }


}
