/*
 * Derives RE row 26 column 1 as row 23 column 1 plus row 24 column 2, less the losses in row 25
 * column 1; preliquidaComponente zeroes row 26 before this runs.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RE_determinazione_reddito extends Sezione {

   public RE_determinazione_reddito(ContenutoDocumento doc) {
      super(doc, "RE");
   }

   @Override
   protected void preliquidaComponente() {
      String c = new StringBuffer(String.valueOf(quadro)).append("026001").append("00000001")
            .toString();
      inserisciCampo(c, 0.0);
   }

   protected void liquidaComponente() {

      long redditi = L(new StringBuffer(String.valueOf(quadro)).append("023001").append(
            "00000001").toString())
            + L(new StringBuffer(String.valueOf(quadro)).append("024002").append("00000001")
                  .toString());

      String c = new StringBuffer(String.valueOf(quadro)).append("025001").append("00000001")
            .toString();
      long perdite = L(c);

      // se (somma righi 23 e 24) <= 0 il rigo 25 non può essere compilato

      // 4476 -CONFERMA
      if (redditi <= 0) {
         if (perdite > 0)
            DIA(Costanti.CONFERMA, "4476", c, S(c));
      } else {
         if (perdite > redditi)
            DIA(Costanti.CONFERMA, "4483", c, S(c), redditi);
      }

      c = new StringBuffer(String.valueOf(quadro)).append("026001").append("00000001")
            .toString();
      long impo = 0;

      // Non-positive income yields 0 whatever the losses, so -300 gives 0. An income of 5000 with
      // losses of 2000 gives 3000.
      if (redditi > 0) {
         impo = redditi - perdite;
      }

      inserisciCampo(c, impo);
      controllaUguaglianza(c, impo, Costanti.CONFERMA);
   }

}
