/*
 * Sums columns 009 and 010 over rows 1–10 of every module into row 11 of module 1, and reports
 * code 1018 when a stored row-11 field differs from its sum. It then reads two tolerance values
 * from the first component's computed results and asks for confirmation when either is over its
 * limit.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRA extends Quadro {

  public QuadroRA ( ContenutoDocumento doc , String quadroDaLiquidare) {
    super ( doc , "RA" , quadroDaLiquidare);
  }
  
 protected  void preliquidaComponente() {

   // Sets both row-11 totals of module 1 to zero.
   inserisciCampo( quadro+"011"+"009"+"00000001",0);
   inserisciCampo( quadro+"011"+"010"+"00000001",0);
  } 

protected void liquidaComponente() {
    long indriga,indmod;
    long totale_dominicale = 0 ;
    long totale_agrario = 0 ;
   // sum rows 1-10 of every module into the totals of row 11
   for(indmod=1;indmod<=getNumMaxMod();indmod++) {
     for(indriga=1;indriga<=10;indriga++) {
       // A key joins quadro, a three-digit row, a three-digit column and an eight-digit module:
       // row 3, column 009, module 2 gives quadro+"003009"+"00000002".
       totale_dominicale = totale_dominicale + (long)L(quadro+Util.formNum(3,(int)indriga)+"009"+Util.formNum(8,(int)indmod));
       totale_agrario = totale_agrario +  (long)L(quadro+Util.formNum(3,(int)indriga)+"010"+Util.formNum(8,(int)indmod));
     }
   }
   inserisciCampo( quadro+"011"+"009"+"00000001", totale_dominicale);
   inserisciCampo( quadro+"011"+"010"+"00000001", totale_agrario);
   
   if(D(quadro+"011009"+"00000001") != totale_dominicale) {
     DIA(Costanti.BLOCCANTE_NO_BP,"1018", quadro + "011009",S(quadro+"011009"+"00000001"),totale_dominicale);
   }
   if(D(quadro+"011010"+"00000001") != totale_agrario) {
     DIA(Costanti.BLOCCANTE_NO_BP,"1018", quadro + "011010",S(quadro+"011010"+"00000001"),totale_agrario);
   }
   
   // Component 0 is cast to Liquidatore. The strict tests let exactly 75 and exactly 50 pass, and
   // the two checks raise separate codes, 4087 and 4088.
   Liquidatore SezI = (Liquidatore)componenti.elementAt(0);
   double tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotale");
   if(tolleranzaTotale > 75.0) DIA(Costanti.CONFERMA ,"4087",quadro ,"");
   tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotaleAgrario");
   if(tolleranzaTotale > 50.0) DIA(Costanti.CONFERMA ,"4088",quadro ,"");

  
 }
    
 public void liquida() {
   super.liquida();
 }


}
