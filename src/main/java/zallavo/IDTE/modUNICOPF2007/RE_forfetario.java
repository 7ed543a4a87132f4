/*
 * Computes RE row 24 column 2 as 78% of row 24 column 1, rounded, after preliquidaComponente
 * zeroes it; riga fixes the row for every key built here.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RE_forfetario extends Sezione {

   String riga = "024";

   public RE_forfetario(ContenutoDocumento doc) {
      super(doc, "RE");

   }

   @Override
   protected void preliquidaComponente() {
      String c = new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append(
            "00000001").toString();
      inserisciCampo(c, 0.0);
   }

   protected void liquidaComponente() {
      
      double impo=0;
      
      // Row 3 column 1 is added only when rows 6 and 20 column 1 are both zero. For example 10000
      // gives 7800, and a row 3 of 500 makes it 8300.
      if (D("RE00600100000001") == 0 && D("RE02000100000001") == 0) {
         impo = Math.round(D(new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(
               "00000001").toString())
               * 0.78) + D("RE00300100000001");
         
      } else {
         impo = Math.round(D(new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(
               "00000001").toString())
               * 0.78);
      }

      
      String c = new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append("00000001")
            .toString();
            
      inserisciCampo(c,impo);
      controllaMoltiplicazione(c,impo,Costanti.CONFERMA);
   }

}
