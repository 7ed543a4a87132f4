/*
 * Checks and derives the RF quadro. It rejects rows 2 and 3 column 1 both being present, settles
 * transparency income and losses, and runs per-row column checks. Then it computes row 28 from
 * rows 6–27, row 46 from rows 29–44 plus row 45 column 2, and row 47 from rows 2–5, 28 and 46.
 * Rows 28 and 46 are inserted before row 47 reads them. Under the ASSISTENZA flag several checks
 * use severity 4 instead of CONFERMA.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.RedditoPerditaTrasparenza;
import zallavo.IDTE.modUNICO2007.SpeseCFC;

public class RF_analitica extends Sezione {

   public RF_analitica(ContenutoDocumento doc) {
      super(doc, "RF");

   }

   protected void liquidaComponente() {
      int rcAppoConferma = Costanti.CONFERMA;
      if (Costanti.ASSISTENZA)
         rcAppoConferma = 4;

      // controllo “RF.00300100000001: rigo “3”, colonna 1 e “RF.00200100000001”:
      // rigo “2”, colonna 1: le due
      // colonne non possono contenere valori entrambi
      if (doc.dich.esisteCampo("RF00200100000001") && doc.dich.esisteCampo("RF00300100000001")) {
         DIA(Costanti.BLOCCANTE_NO_BP, "4469", "RF00200100000001", "");
      }

      // calcolo redditi trasparenza
      new RedditoPerditaTrasparenza(doc, "RF", "RS019002", "RF00900100000001", "RF03400100000001",
            rcAppoConferma).liquida();

      int indriga;
      
      // Each call passes the row and column that the row 28 loop later reads for rows 14, 16, 18,
      // 23 and 27, so these checks run before that sum.
      new MaggioreSommaColonne(doc, quadro, 14, 4, 1, 3, Costanti.BLOCCANTE_NO_BP).liquida();
      new MaggioreSommaColonne(doc, quadro, 16, 2, Costanti.BLOCCANTE_NO_BP).liquida();
      new MaggioreSommaColonne(doc, quadro, 18, 2, Costanti.BLOCCANTE_NO_BP).liquida();
      new MaggioreSommaColonne(doc, quadro, 23, 3, 1, 2, Costanti.BLOCCANTE_NO_BP).liquida();
      new MaggioreSommaColonne(doc, quadro, 27, 3, 1, 2, Costanti.BLOCCANTE_NO_BP).liquida();

      
      double totale = 0;
      
      for (indriga = 6; indriga <= 27; indriga++) {
         String indcolonna;
         String riga = Util.formNum(3, indriga);
         // The column read is 3 for rows 12, 23 and 27, 4 for row 14, 2 for rows 16 and 18, and 1
         // for every other row. formNum(3, n) gives the three-digit row, such as "006".
         if (indriga == 12 || indriga == 23 || indriga == 27)
            indcolonna = "003";
         else if (indriga == 14)
            indcolonna = "004";
         else if (indriga == 16 || indriga == 18)
            indcolonna = "002";
         else
            indcolonna = "001";
         totale += D(new StringBuffer("RF").append(riga).append(indcolonna).append(
               "00000001").toString());
      }


      String c = "RF02800100000001";
      inserisciCampo(c, totale);

      // Error 1018 fires when the field read back as a long differs from the computed double sum.
      if (L(c) != totale) {
         DIA(Costanti.BLOCCANTE_NO_BP, "1018", c, S(c), totale);
      }

      // SpeseCFC gets row 43 column 1 and a row 26 column 1 key without a module suffix. It runs
      // before row 46 sums rows 29–44, which include row 43.
      new SpeseCFC(doc, quadro, 43, 1, new StringBuffer(String.valueOf(quadro)).append("026001")
            .toString()).liquida();
      // somma maggiore su rigo 45 colonna 2
      new MaggioreSommaColonne(doc, quadro, 45, 2, Costanti.BLOCCANTE_NO_BP).liquida();

      totale = 0;
      
      for (indriga = 29; indriga <= 44; indriga++) {
         String riga = Util.formNum(3, indriga); 

         totale += D(new StringBuffer("RF").append(riga).append("001").append(
               "00000001").toString());
      }

      // sommare rigo 45
      totale += D("RF04500200000001");

      String c4 = "RF04600100000001";
      inserisciCampo(c4, totale);

      // Controllo su rigo 46
      // (Codice errore 1018)
      // Il contenuto è diverso dalla sommatoria dei righi indicati:
      // righi dal 29 al 44 colonna 1, più rigo 45 colonna 2
      if (L(c4) != totale) {
         DIA(Costanti.BLOCCANTE_NO_BP, "1018", c4, S(c4), totale);
      }

      
      String c5 = "RF04700100000001";
      // The expected row 47 is row 2 less row 3, less row 4 column 4, plus row 5 column 4, plus
      // row 28, less row 46.
      totale = L("RF00200100000001") - L("RF00300100000001") - L("RF00400400000001")
      + L("RF00500400000001") + L("RF02800100000001") - L("RF04600100000001");

      long totali_reddito = 0, totali_perdite = 0;
      // Each RS module whose row 1 column 1 names this quadro contributes its row 19 column 2.
      // Positive values go to income and the rest, by absolute value, to losses. Module 3 is
      // addressed with the suffix "00000003".
      for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {

         String nm = Util.formNum(8, m);

         // individua quadro di produzione reddito
         if (S("RS001001" + nm).equals(quadro)) {

            if (L("RS019002" + nm) > 0)
               totali_reddito += L("RS019002" + nm);
            else
               totali_perdite += Math.abs(L("RS019002" + nm));
         }
      }

// somme redditi trasparenza
      totali_reddito += L("RF00800100000001");

// somme perdite trasparenza
      totali_perdite += L("RF03300100000001");

      // Only when there is no transparency data at all is row 47 inserted and checked for equality
      // as blocking. Otherwise it is left as declared and flagged 1018 only when it is below the
      // computed value.
      if (L("RF00800100000001") == 0 && L("RF00900100000001") == 0 && L("RF03300100000001") == 0
            && L("RF03400100000001") == 0 && totali_reddito == 0 && totali_perdite == 0) {

         inserisciCampo(c5, totale);
                  
         controllaUguaglianza(c5, totale, Costanti.BLOCCANTE_NO_BP);
      } else {
         int rcAppo = Costanti.CONFERMA;
         if (Costanti.ASSISTENZA)
            rcAppo = 4;
         if (L(c5) < totale) {
            DIA(rcAppo, "1018", c5, S(c5), totale);
         }
      }
   }
}
