/*
 * Computes and checks the analytic RE quadro. It passes the RE field codes for recovery, positive
 * and negative totals, income and flat-rate amounts to the ComponentiPositiviNegativi setters. It
 * sums positive rows 2–5, then derives row 15 column 3 and row 16 column 2 from row 6 less rows 3
 * and 4, and sums negative rows 7–19. After that it checks limits against the ME quadro and
 * derives row 21 column 1 and row 23. Each field key is the quadro, then a three-digit row, a
 * three-digit column and module "00000001". Derived values must be inserted before the sums and
 * formulas that read them.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class RE_analitica extends ComponentiPositiviNegativi {

   public RE_analitica(ContenutoDocumento doc) {
      super(doc, "RE");

   }
   
   

   protected void liquidaComponente() {

      // Codes here are row then column without the module suffix, so RE006001 is row 6 column 1.
      setRecupero_tremonti("RE003001");
      setTotale_positivi("RE006001");
      setTotale_negativi("RE020001");

      setReddito("RE021002");
      setForfetario("RE024001");

      // Positive components are rows 2 and 3 column 2, row 4 column 1 and row 5 column 3, each
      // read as a long from module 1.
      long totale = L(new StringBuffer(String.valueOf(quadro)).append("002002")
            .append("00000001").toString())

            + L(new StringBuffer(String.valueOf(quadro)).append("003002").append("00000001")
                  .toString())

            + L(new StringBuffer(String.valueOf(quadro)).append("004001").append("00000001")
                  .toString())

            + L(new StringBuffer(String.valueOf(quadro)).append("005003").append("00000001")
                  .toString());
      
      setPositiviCalcolati(totale);
      
      
      // Only under the ASSISTENZA flag is a first negative sum taken, and then the totals are
      // computed. It covers rows 7–14, row 15 columns 1 and 2, row 16 column 1 and rows 17–19. The
      // unconditional sum below replaces it.
      if (Costanti.ASSISTENZA) {
         totale = L(new StringBuffer(String.valueOf(quadro)).append("007001").append(
               "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("008001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("009001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("010001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("011001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("012001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("013001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("014001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("015001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("015002").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("016001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("017001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("018001").append(
                           "00000001").toString())

               + L(
                     new StringBuffer(String.valueOf(quadro)).append("019001").append(
                           "00000001").toString());
         
         setNegativiCalcolati(totale);
         
         calcolaTotali_Reddito();
      }

      // Row 15 column 3 is column 1 plus column 2, with column 2 capped at 2% of row 6 less rows 3
      // and 4, rounded. With row 6 at 100000, row 3 at 20000 and row 4 at 10000 the cap is 1400,
      // so a column 2 of 2000 and a column 1 of 500 give 1900.
      String c = "RE01500300000001";
      // When row 6 column 1 is zero the result is forced to 0, even if row 15 column 1 holds a
      // value.
      if (D("RE00600100000001") != 0) {
         totale = L("RE01500100000001") + Math.min(L("RE01500200000001"), Math.round(
               (D("RE00600100000001") - D("RE00300100000001") - D("RE00400100000001")) * .02));
      } else
         totale = 0;
      inserisciCampo(c, totale);
      controllaMoltiplicazione(c, totale, Costanti.CONFERMA);

      // Row 16 column 2 is column 1 capped at 1% of the same base, so the example above caps it at
      // 700. It is likewise 0 when row 6 is zero.
      c = "RE01600200000001";
      if (D("RE00600100000001") != 0) {
         totale = Math.min(L("RE01600100000001"), Math.round(
               (D("RE00600100000001") - D("RE00300100000001") - D("RE00400100000001")) * .01));
      } else
         totale = 0;
      inserisciCampo(c, totale);
      controllaMoltiplicazione(c, totale, Costanti.CONFERMA);

      // This final negative sum runs after row 15 column 3 and row 16 column 2 are inserted,
      // because it reads those derived fields rather than their input columns.
      totale =
      L(
            new StringBuffer(String.valueOf(quadro)).append("007001").append("00000001")
                  .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("008001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("009001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("010001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("011001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("012001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("013001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("014001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("015003").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("016002").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("017001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("018001").append("00000001")
                        .toString())

            + L(
                  new StringBuffer(String.valueOf(quadro)).append("019001").append("00000001")
                        .toString());
      
      setNegativiCalcolati(totale);

      // controlli
// RE.00300100000001 < = RE.00300200000001 “Costo del venduto (+) rimanenze
// iniziali ” (righgo 3 colonna 1) < = colonna 2
      if (D("RE00300100000001") > D("RE00300200000001")) {
         DIA(Costanti.BLOCCANTE_NO_BP, "4465", "RE00300100000001", "");
      }

      // Totals are recomputed after the final negatives are set and before row 21 column 1 is
      // written.
      calcolaTotali_Reddito();

      // (4377 -CONFERMA) ME.00600100000001 non può superare RE.00600100000001
      if (L("ME00600100000001") > L("RE00600100000001")) {
         DIA(Costanti.CONFERMA, "4377", "ME00600100000001", "");
      }

      // (4377 -CONFERMA) ME.02000100000001 non può superare RE.02000100000001
      if (L("ME02000100000001") > L("RE02000100000001")) {
         DIA(Costanti.CONFERMA, "4377", "ME02000100000001", "");
      }

      // Row 21 column 1 is ME row 6 less ME row 20, floored at zero, so 5000 and 8000 give 0. It
      // is inserted with no follow-up check and must come before row 23, which reads it.
      totale = (L("ME00600100000001") - L("ME02000100000001"));
      if (totale < 0)
         totale = 0;
      inserisciCampo("RE02100100000001", totale);

      c = "RE02300100000001";

// <<se rigo 22 colonna A è uguale a zero >> =
      // { ( rigo 21 colonna B – rigo 21 colonna A +
      // 10 per cento del rigo 21 colonna A + rigo 2 colonna A ) }

// <<altrimenti>> =

// { rigo 2 colonna A }

      double totaled = 0;
      // As an example with row 22 at zero, take row 21 column B at 10000, column A at 3000 and row
      // 2 at 2000. That gives 10000 - 3000 + 300 + 2000 = 9300, kept as a double and not rounded.
      if (D("RE02200100000001") == 0) {
         totaled = L("RE02100200000001") - L("RE02100100000001") + L("RE02100100000001") * 0.1 + L("RE00200100000001");
      } else
         totaled = L("RE00200100000001");

      inserisciCampo(c, totaled);

      // tolleranza di arrotondamento quando il rigo 21 colonna A è compilato
      int rcAppo;
      // A column A of 3005 makes the 10% term 300.5, so a fractional row 23 can arise only when
      // this column is non-zero.
      if (L("RE02100100000001") != 0) {
         rcAppo = 1;
      } else
         rcAppo = 0;

      controllaMoltiplicazione(c, totaled, Costanti.BLOCCANTE_NO_BP, rcAppo);
   }
}
