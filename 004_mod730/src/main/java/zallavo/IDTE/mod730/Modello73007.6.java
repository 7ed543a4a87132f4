package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

  /*
   *  Dichiara inizialmente un oggetto di tipo PF attraverso il quale vengono
   *  effettuati i controlli per la liquidazione.
   */
  public PF pf = new PF(this);

  // tolleranza ammessa nel confronto con i valori ricalcolati
  static int tolleranza_2 = 2;

  /*  Funzione di controllo e liquidazione dei dati relativi alla sezione I del
   * quadro E di una singola dichiarazione
   * Ritorna un codice di errore
   */
  private int liquidaESezI(String quadro) {
      int rc = 0;

      // Module suffixes are 8-digit zero-padded, the same form Util.formNum(8, indmod) builds in
      // the loops. Keys read as quadro + 3-digit row + 3-digit column + module.
      String mod1 = "00000001",
          mod2 = "00000002",
          mod3 = "00000003";
      int[] contatore = new int[14];
      double comodo = 0,
          limite = 0;
      String codice = "";

      int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

      double sommaE1_E3 = this.D(quadro+"001001"+mod1)+ this.D(quadro+"001002"+mod1) +
                          this.D(quadro+"002001"+mod1)+ this.D(quadro+"003001"+mod1);

      // The threshold depends only on rows 001 (both columns) and 002. Row 003 counts in the sum
      // but does not change which threshold applies.
      if ((this.D(quadro+"001001"+mod1) == 0 && this.D(quadro+"001002"+mod1) == 0 && this.D(quadro+"002001"+mod1) == 0)) {
          limite = 15494; // esente
      }
      else {
          limite = 15365; // esente
      }

      // Raised only when field 000000 is non-zero.
      if (this.D(quadro+"000000"+mod1) != 0 && sommaE1_E3 <= limite) {  //  C'è reddito con reddito complessivo <= esente
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2979", quadro+"000000","","");
      }

//  Evidenzia un'anomalia se x002001 > 6197

      codice = quadro+"002001";

      if (this.D(codice+mod1) > 6197) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),6197);
      }

//  Evidenzia un'anomalia se x006001 è compreso tra 0 e 15366
//  nei primi tre modelli

      codice = quadro+"006001";

      // Only values strictly between 0 and 15366 are reported. Zero and exactly 15366 pass.
      if (this.D(codice+mod1) > 0 && this.D(codice+mod1) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod1,this.D(codice+mod1),15366);
      }

      if (this.D(codice+mod2) > 0 && this.D(codice+mod2) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod2,this.D(codice+mod2),15366);
      }

      if (this.D(codice+mod3) > 0 && this.D(codice+mod3) < 15366) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859", codice+mod3,this.D(codice+mod3),15366);
      }

//  Se x007001 è maggiore di 3615
      codice = quadro+"007001";

      if (this.D(codice+mod1) > 3615) {
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),3615);
      }

//  Se x008001 + x007001 > 2066
      codice = quadro+"008001";

      double c008001 = this.D(codice+mod1);
      double c007001 = this.D(quadro+"007001"+mod1);
      // Rows 007 and 008 share a cap of 2066. For example, 007=1500 leaves at most 566 for 008.
      // When 007 is 2066 or more, 008 must be zero.
      if (c007001 >= 2066) {
        if (c008001 != 0) {
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,c008001,0);
        }
      }
      else {
          comodo = 2066 - c007001;
          if (c008001 > comodo) {
              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",  codice+mod1,c008001,comodo);
          }
      }

      // Anomalia se codice 9 > 2582
      codice = quadro+"009001";

      if (this.D(codice+mod1) > 2582) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),2582);
      }

      // Anomalia se codice 10 > 2582
      codice = quadro+"010001";

      if (this.D(codice+mod1) > 2582) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),2582);
      }

//  Se x011001 è maggiore di PL001+PL002
      String colonna = (quadro.equals("ED")) ? "001" : "002";
      comodo = this.D("PL001"+colonna+mod1) + this.D("PL002"+colonna+mod1);
      codice = quadro+"011001";

      if (this.D(codice+mod1) > comodo) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2860", codice+mod1,this.D(codice+mod1),comodo);
      }

//  Se x012001 è maggiore di 1291
      comodo = 1291;
      codice = quadro+"012001";
      if (this.D(codice+mod1) > 1291) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1), 1291);
      }

      double cod15 = 0,
          cod16 = 0,
          cod17 = 0,
          cod18 = 0,
          cod19 = 0,
          cod20 = 0,
          cod23 = 0,
          cod24 = 0,
          cod25 = 0;
      for (int indmod = 1 ; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          // Row 006 is accepted only in the first three modules. Modules 1 to 3 are range-checked
          // above, and any value in a later module is reported here.
          if (this.D(quadro+"006001"+mioModello) > 0 && indmod > 3) {
              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2982", quadro+"006001"+mioModello,"","");
          }
          codice = quadro+"004001"+mioModello;
          comodo = this.D(codice);
          if (comodo > 18076) {
              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027", codice,comodo,18076);
          }
          // I controlli comuni per le righe 015-017
          for (int indriga = 15; indriga <= 17; indriga++) {
             String miaRiga = Util.formNum(3, indriga);
             String quadroRiga = quadro + miaRiga;
             int  codice_onere   = this.I(quadroRiga + "001" +  mioModello);
             long importo = this.L(quadroRiga + "002" + mioModello);
             if (codice_onere != 0 && importo == 0) {
                 // Three spaces stand in for the column, so the diagnostic points at the whole row
                 // of this module.
                 rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946", quadroRiga + "   " + mioModello,"","");
             }
             if (codice_onere == 0 && importo != 0) {
                 rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947", quadroRiga + "   " + mioModello,"","");
             }
             // Codes 15 to 28 map to contatore[0..13]. An empty row has code 0, and any code below
             // 15 gives a negative index and is not counted.
             int indice = codice_onere - 15;
             if (indice >= 0) {
                 contatore[indice] ++;
             }
             if (codice_onere == 15) {
                 cod15 += importo;
             }
             else if (codice_onere == 16) {
                 cod16 += importo;
             }
             else if (codice_onere == 17) {
                 cod17 += importo;
             }
             else if (codice_onere == 18) {
                 cod18 += importo;
             }
             else if (codice_onere == 19) {
                 cod19 += importo;
             }
             else if (codice_onere == 20) {
                 cod20 += importo;
             }
            else if (codice_onere == 23) {
                cod23 += importo;
            }
            else if (codice_onere == 24) {
                cod24 += importo;
            }
            else if (codice_onere == 25) {
                cod25 += importo;
            }
          }
      }
      // A code seen in more than one row across all modules raises its own diagnostic 2983+i. For
      // example, code 17 twice gives i=2, so diagnostic "2985".
      for (int i=0; i<contatore.length; i++) {
          String diagn = Util.formNum(4, 2983+i);
          if (contatore[i] > 1) {
              rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn,quadro,"","");
          }
      }

      // codice 15: importo tra 52 e 103291
      if (cod15 != 0 && (cod15 < 52 || cod15 > 103291)) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2861",quadro,cod15,"");
      }

      // codice 16: massimo 2066
      if (cod16 > 2066) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2869",quadro,cod16,2066);
      }

      // codice 17: massimo 1500
      if (cod17 > 1500) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2882",quadro,cod17,1500);
      }

      // codice 18: massimo 1291
      if (cod18 > 1291) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2883",quadro,cod18,1291);
      }

      // codice 19: massimo 2066
      if (cod19 > 2066) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2884",quadro,cod19,2066);
      }

      // codici 20 e 24: massimo 30% di PL006
      String col = (quadro.equals("ED")) ? "001" : "002";
      double PL006 = this.D("PL006"+col+mod1);
      // Percentage limits are rounded, then allowed 1 unit of slack. For example, PL006=10000
      // gives 3000, and only amounts above 3001 are reported.
      double limite30pc = Math.round(PL006 * 0.3);
      if (cod20 > limite30pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2885",quadro,cod20,limite30pc);
      }
      if (cod24 > limite30pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2938",quadro,cod24,limite30pc);
      }
      // codice 23: massimo 2% di PL006
      double limite2pc = Math.round(PL006 * 0.02);
      if (cod23 > limite2pc + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2937",quadro,cod23,limite2pc);
      }
      // codice 25: massimo 258
      if (cod25 > 258) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2962",quadro,cod25,258);
      }
     return rc;
  }

  /*  Funzione di controllo e liquidazione dei dati relativi alla sezione II del
   * quadro E di una singola dichiarazione
   * Ritorna un codice di errore
   */
  private int liquidaESezII(String quadro) {
      int rc = 0;

      String mod1 = "00000001";
      int[] contatore = new int[5];
      double comodo  = 0;
      String codice = "";
      int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

      String col = (quadro.equals("ED")) ? "001" : "002";
      double PL006 = this.D("PL006"+col+mod1);

      double[] rigoE23 = {0, 0};
      codice = quadro+"019001";

      if (this.D(codice+mod1) > 1549) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),1549);
      }

      codice = quadro+"020001";

      if (this.D(codice+mod1) > 7231) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027", codice+mod1,this.D(codice+mod1),7231);
      }

      //  Evidenzia anomalia se x023002 > x023003
      if (this.D(quadro+"023002"+mod1) > this.D(quadro+"023003"+mod1)) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2963",quadro+"023002"+mod1,this.D(quadro+"023002"+mod1),"");
      }

      // E23
      long c023001 = this.L(quadro + "023001" + mod1);
      // A code in E23 column 001 needs at least one of columns 002 to 006 in module 1.
      boolean trovato = this.dich.esisteAlmenoUnCampo(quadro,"023",new String[] {"002","003","004","005","006"},mod1);

      if (c023001 != 0 && !trovato) {
         rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2944", quadro+"023"+"   "+mod1,"","");
      }
      // verifica valori
      rigoE23 = pf.liquidaPrevidenzaComplementare("730"+col);
      if (Math.abs(this.D(quadro+"023002"+mod1) - rigoE23[0]) > tolleranza_2) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1018",quadro+"023002"+mod1,this.D(quadro+"023002"+mod1), rigoE23[0]);
      }
      if (Math.abs(this.D(quadro+"023003"+mod1) - rigoE23[1]) > tolleranza_2) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1018",quadro+"023003"+mod1,this.D(quadro+"023003"+mod1), rigoE23[1]);
      }

      double cod1 = 0;
      double cod2 = 0;
      double cod3 = 0;
      for (int indmod = 1 ; indmod <= numMaxMod; indmod++) {
         String mioModello = Util.formNum(8, indmod);
         // A positive amount in 022 column 002 needs column 001 in the same module.
         if (this.D(quadro+"022002"+mioModello) > 0 && !this.dich.esisteCampo(quadro+"022001"+mioModello)) {
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2211",quadro+"022"+"   "+mioModello,"","");
         }
         // I controlli comuni per E24
         int  codice_onere   = this.I(quadro + "024001" + mioModello);
         double importo = this.D(quadro + "024002" + mioModello);
         if (codice_onere != 0 && importo == 0) {
             rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946",quadro+"024"+"   "+mioModello,"","");
         }
         if (codice_onere == 0 && importo != 0) {
             rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947",quadro+"024"+"   "+mioModello,"","");
         }
         if (codice_onere == 1) cod1 += importo;
         if (codice_onere == 2) cod2 += importo;
         if (codice_onere == 3) cod3 += importo;
         // Codes 1 to 5 map to contatore[0..4], and a repeat of code i+1 raises diagnostic 2848+i.
         int indice = codice_onere - 1;
         if (indice >= 0) {
             contatore[indice] ++;
         }
      }
      if (cod1 > 1808) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2964",quadro,cod1,1033);
      }
      // codice 2: massimo 2% di PL006
      double limite5 = Math.round(PL006 * 0.02);
      if (cod2 > limite5 + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2965",quadro,cod2,limite5);
      }
      // codice 3: massimo 10% di PL006, non oltre 70000
      limite5 = Math.round(PL006 * 0.1);
      // The 10% limit is capped at 70000. For example, PL006=800000 gives 80000, which is lowered
      // to 70000.
      limite5 = Math.min(70000, limite5);
      if (cod3 > limite5 + 1) {
          rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2120",quadro,cod3,limite5);
      }
      for (int i=0; i<contatore.length; i++) {
          String diagn = Util.formNum(4, 2848+i);
          if (contatore[i] > 1) {
              rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn,quadro,"","");
          }
      }
      return rc;
  }

}
