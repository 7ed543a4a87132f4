package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {
    public PF pf=new PF(this);

    /**
     * Sums the D-section rows of every module into one figure, rounded only at the end. Column
     * "001" reads DD and XD, any other column reads DC and YD.
     */
    private double liquidaPL05(String colonna){
          String QuadroD="";
          String RigoXD="";
          String mod1="00000001";
          double PL5=0;
          int indriga;
          String riga;
          double comodo=0;
          int numMaxMod=0;

          if (colonna.equals("001")){
            QuadroD="DD";
            RigoXD="XD";
          }
          else{
            QuadroD="DC";
            RigoXD="YD";
          }

          // The XD/YD value is read from module 1 only and seeds the total before the module loop.
          PL5=D(RigoXD+"001004"+mod1);
          numMaxMod=dich.maxModuliDaQuadro(QuadroD);
          // Keys are built as section code, three-character row, three-character column, then the
          // eight-character module number. If maxModuliDaQuadro returns 0, only the seed value
          // counts.
          for (int indmod=1;indmod<=numMaxMod;indmod++){
            String modello=Util.formNum(8,indmod);
            for (int indriga2 = 1; indriga2 <= 6; indriga2 ++) {
              indriga = indriga2;
              riga = Util.formNum(3,indriga);
              if (indriga2 == 1 || indriga2 == 2){
                PL5 += this.D(QuadroD+riga+"002"+modello);
              }
              else {
                // Row 3 is weighted by its column-1 code: code 1 keeps 75%, code 2 keeps 85%, any
                // other code keeps the full amount. For example, 1000 with code 1 adds 750.
                if (indriga2 == 3) {
                  if (this.D(QuadroD+riga+"001"+modello)==1){
                    PL5+=this.D(QuadroD+riga+"002"+modello)*0.75;
                    }
                  else {
                    if (this.D(QuadroD+riga+"001"+modello)==2) {
                      PL5+=this.D(QuadroD+riga+"002"+modello)*0.85;
                    }
                    else{
                      PL5+=this.D(QuadroD+riga+"002"+modello);
                    }
                  }
                }
                else {
                if (indriga2 == 4) {
                    // Row 4 codes outside {1,2,3,7,8,9,10} add column 2 in full.
                    if ((this.D(QuadroD + riga + "001" + modello) != 1) &&
                             (this.D(QuadroD + riga + "001" + modello) != 2) &&
                             (this.D(QuadroD + riga + "001" + modello) != 3) &&
                             (this.D(QuadroD + riga + "001" + modello) != 7) &&
                             (this.D(QuadroD + riga + "001" + modello) != 8) &&
                             (this.D(QuadroD + riga + "001" + modello) != 10) &&
                             (this.D(QuadroD + riga + "001" + modello) != 9)) {
                      PL5 += this.D(QuadroD + riga + "002" + modello);
                    }
                    else {
                      // Codes 1,2,3,7,8,10 add column 2 minus column 3, floored at 0 so the total
                      // never drops. Code 9 adds nothing.
                      if ((this.D(QuadroD + riga + "001" + modello)!=9))
                      { comodo=this.D(QuadroD+riga+"002"+modello)-this.D(QuadroD+riga+"003"+modello);
                        if (comodo<0)
                          comodo=0;

                        PL5 +=comodo;
                      }
                    }
                }
                else {
                  // rigo 5 quadro D

                  if (indriga2 == 5) {
                    // Row 5 counts only when its code is 10 and the column-2 flag is 1.
                    if (this.D(QuadroD + riga + "001" + modello) == 10) {
                      if (this.D(QuadroD + riga + "002" + modello) == 1) {
                        PL5 += this.D(QuadroD + riga + "004" + modello);
                      }
                    }
                  }
                  else {
                    // Row 6 adds column 4 whenever its column-2 flag is 1, with no code check.
                    if (this.D(QuadroD + riga + "002" + modello) == 1) {
                      PL5 += this.D(QuadroD + riga + "004" + modello);
                    }
                  }
                }
                }
              }
            }
          }
          return(Math.round(PL5));
    }

            /**
             * Sums ZN rows 1 to 5 for the given column from module 1.
             */
            private double liquidaPL06(String colonna) {
                  String RigoXC = "";
                  String RigoRC = "";
                  String mod1 = mod(1);
                  double comodo = 0;

                  if (colonna.equals("001")) {
                        RigoRC = "RC";
                        RigoXC = "XC";
                  }
                  else {
                        RigoRC = "SC";
                        RigoXC = "YC";
                  }

                  comodo = D("ZN001" + colonna + mod1) +
                           D("ZN002" + colonna + mod1) +
                           D("ZN003" + colonna + mod1) +
                           D("ZN004" + colonna + mod1) +
                           D("ZN005" + colonna + mod1);
                  // rigo 05 quadro RC tolto se il rigo 05 del quadro XC vale 1
                  if (D(RigoRC + "005001" + mod1) > 0) {
                        // The RC/SC row-5 amount is subtracted only when it is positive and the
                        // matching XC/YC flag equals 1.
                        if (D(RigoXC + "005001" + mod1) == 1) {
                              comodo -= D(RigoRC + "005001" + mod1);
                        }
                  }
                  return Math.round(comodo);
            }

    /**
     * Runs all three checks so every diagnostic is collected, then merges their return codes with
     * Util.aggRc.
     */
    private int liquidaPL56_57(String colonna){
          int rc=0;

          rc= Util.aggRc(rc,this.liquidaPL56_57_Anno(colonna));
          rc= Util.aggRc(rc,this.liquidaPL56_57_Stato(colonna));
          rc= Util.aggRc(rc,this.liquidaPL56_57_Totale(colonna));

          return(rc);
    }

    /**
     * Cross-checks the XR/YR credit table against PL row 056 (column "001") or 057 (other columns)
     * in both directions.
     */
    private int liquidaPL56_57_Anno(String colonna){

          int indriga=1,
              indmod=1;
          int rc=0,
              numMaxMod=1;

          String
                  riga="";
                  boolean trovato=false;
                  String
                    rigoDic="";
                  String
                  quadroCrediti="";

          String
                    modello="",
                    mod1=mod(1);

          if (colonna.equals("001")) {
            rigoDic="056";
            quadroCrediti="XR";

          }
          else{
            rigoDic="057";
            quadroCrediti="YR";

          }
          numMaxMod=dich.maxModuliDaQuadro("PL");
          // The first pass runs only when credit row 1 has a nonzero code, and it scans all 99
          // rows even if there are gaps.
          if (D(quadroCrediti+"001001"+mod1)!=0) {
              for (indriga=1;indriga<=99;indriga++){
                riga=Util.formNum(3,indriga);
                trovato=false;
                if (D(quadroCrediti+riga+"001"+mod1)!=0) {
                  for (indmod=1;indmod<=numMaxMod;indmod++){
                    modello=Util.formNum(8,indmod);
                      // Every PL module whose code matches is checked, not just the first one.
                      if (D(quadroCrediti+riga+"001"+mod1)!=0 &&
                          D(quadroCrediti+riga+"001"+mod1)==
                          D("PL"+rigoDic+"001"+modello) ) {
                          trovato=true;
                      // Diagnostic 1018 is raised when the PL amount differs from credit column 6
                      // by more than the tolerance in column 5. For example, 120 against 100 with
                      // tolerance 10 fails.
                      if (Math.abs(D(quadroCrediti+riga+"006"+mod1)-
                          D("PL"+rigoDic+"002"+modello))>
                          D(quadroCrediti+riga+"005"+mod1)){

                            rc = Diagnostici.DIA(rc,
                                                 super.codGravConferma,
                                                 super.codFiscDichiarante,
                                                 "1018",
                                                 "PL"+rigoDic+"002"+modello,
                                                 D("PL"+rigoDic+"002"+modello),
                                                 D(quadroCrediti+riga+"005"+mod1)
                                                );
                      }
              }
            }
                } // da 001
              } // x indriga
          }
              // The second pass always runs. Each PL module with a nonzero code must appear in
              // credit rows 1 to 99, otherwise diagnostic 2024 is raised. The search stops at the
              // first match.
              for (indmod=1;indmod<=numMaxMod;indmod++){
                modello=Util.formNum(8,indmod);
                trovato=false;
                if (D("PL"+rigoDic+"001"+modello)!=0){
                  for (indriga=1;indriga<=99 && !trovato ;indriga++){
                    riga=Util.formNum(3,indriga);
                    if (D("PL"+rigoDic+"001"+modello)==D(quadroCrediti+riga+"001"+mod1)){
                      trovato=true;
                    }//if
                  }//indriga
                  if (!trovato){
                      rc = Diagnostici.DIA(rc,
                                           super.codGravConferma,
                                           super.codFiscDichiarante,
                                            "2024",
                                            "PL"+rigoDic+"001"+modello,
                                            D("PL"+rigoDic+"001"+modello),
                                            ""
                                          );
                  }//if
                }//if chiave
              } //indmod
          return(rc);
    }

    /**
     * Rows 25 to 31 of every ED/EC module feed two deduction pools. The 36% pool and the 41% pool
     * are each rounded after summing.
     */
    private double liquidaPL17(String colonna){
     int indriga,
         indmod;
          String QuadroE="";
          String modello="";
          String riga="";
          double comodo=0;

          double detraz36=0,
                 detraz41=0,
                 rataSpettante=0;
          int tolleranzaDetrazioni=0;
          double
                 rataCorrente = 0,
                 opzioneRateizzazione=0;

         if (colonna.equals("001")){
            QuadroE="ED";
          }
          else {
            QuadroE="EC";
          }

          int numMaxMod=dich.maxModuliDaQuadro(QuadroE);

            for (indmod=1;indmod<=numMaxMod;indmod++){
                   modello=Util.formNum(8,indmod);
              for (indriga=25;indriga<=31;indriga++){
                riga=Util.formNum(3,indriga);
                   double anno= D(QuadroE+riga+"001"+modello);
                   double codice=D(QuadroE+riga+"005"+modello);
                   double rideterminazione=D(QuadroE+riga+"007"+modello);
                   double importoSpesa=D(QuadroE+riga+"009"+modello);
                   rataCorrente = 0;
                   opzioneRateizzazione = 0;
                   rataSpettante = 0;

                   // The count written to tolleranzapl017 is increased once for a positive expense
                   // and once more for a redetermined row, so one row can add 2.
                   if (importoSpesa>0)
                    tolleranzaDetrazioni++;

                   // Instalment options take precedence as C (10), then B (5), then A (3). The
                   // first positive one wins.
                   if (D(QuadroE+riga+"C08"+modello) > 0) {
                       rataCorrente = D(QuadroE+riga+"C08"+modello);
                       opzioneRateizzazione = 10;

                   }
                   else {
                       if (D(QuadroE+riga+"B08"+modello) > 0) {
                          rataCorrente = D(QuadroE+riga+"B08"+modello);
                          opzioneRateizzazione = 5;
                       }
                       else {
                          if (D(QuadroE+riga+"A08"+modello) > 0) {
                             rataCorrente = D(QuadroE+riga+"A08"+modello);
                             opzioneRateizzazione = 3;
                          }
                       }
                   }
                   // Without redetermination the yearly share is the expense divided by the
                   // instalment count: 10000 over 10 gives 1000. It is 0 when no option is set.
                   if (rideterminazione==0){
                     // spesa spettante
                     if (opzioneRateizzazione!=0)
                       rataSpettante=Math.round(importoSpesa/opzioneRateizzazione);

                   }
                   else {
                     tolleranzaDetrazioni++;
                     // spesa spett. caso 1
                     if (codice==0 && rataCorrente==1){

                       rataSpettante=pf.liquida_Ristrutturazione_Caso1(QuadroE,riga,modello);
                     }
                      // spesa spett. caso 2
                     if ((codice==0 || codice==1)
                         && (rataCorrente==2 || rataCorrente==3 || rataCorrente==4)){

                       rataSpettante=pf.liquida_Ristrutturazione_Caso2(QuadroE,riga,modello);
                     }
                      // spesa spett. caso 3
                      if (codice==2 || codice==3){

                        rataSpettante=pf.liquida_Ristrutturazione_Caso3(QuadroE,riga,modello);
                      }
                   }

                   // Years 1996 to 1999, or 2006 with column-2 flag 1 and column-4 code other than
                   // 3, go to the 41% pool. All other rows go to the 36% pool.
                   if ( (anno >= 1996 && anno <= 1999) || (anno==2006 && D(QuadroE+riga+"002"+modello)==1.0
                        &&D(QuadroE+riga+"004"+modello)!=3.0)  )
                   {
                     detraz41=detraz41+rataSpettante;
                   }
                   else{
                     detraz36=detraz36+rataSpettante;
                   }
              } //indriga
            } //indmod
          detraz36=Math.round(detraz36*0.36);
          detraz41=Math.round(detraz41*0.41);
          comodo=detraz36+detraz41;
          varGlob.scriviImporto("tolleranzapl017"+colonna,tolleranzaDetrazioni);


          return(comodo);
    }

    private double liquidaPL18(String colonna,String quadroNormativa)
    {
      String QuadroE="";
          String modello="";
          String riga="";
          double comodo=0;
          String mod1="00000001";

          double detraz1=0;
          double detraz2=0,
              impostalorda=0;

          double detrazMax1;
          double detrazMax2;
          double borsa=0;

          double rigo35Cod1=0,
                 rigo35Cod2=0;

          double scaglioniDetrazioneAbitazionePrincipale[]={0,15494,30987,0};
          double detrazioneAbitazionePrincipale[]={0,495.80,247.90,0};
          double scaglioniDetrazioneResidenzaTrasferita[]={0,15494,30987,0};
          double detrazioneResidenzaTrasferita[]={0,991.60,495.80,0};

          if (colonna.equals("001"))
          {
              QuadroE="ED";
          }
          else
          {
              QuadroE="EC";
          }

          // Both caps depend on the ZN006 value of module 1 through the bracket tables.
          detrazMax1=Util.restituisciValoreIntervallo(D("ZN006"+colonna+mod1),scaglioniDetrazioneAbitazionePrincipale,detrazioneAbitazionePrincipale);
          detrazMax2=Util.restituisciValoreIntervallo(D("ZN006"+colonna+mod1),scaglioniDetrazioneResidenzaTrasferita,detrazioneResidenzaTrasferita);

          if ( D(QuadroE+"034001"+mod1)==1)
          {
              // The fixed 516.46 is taken only from the module-1 row-34 flag.
              borsa=516.46;
          }
          else
          {
              borsa=0;
          }

          int numMaxMod=dich.maxModuliDaQuadro(QuadroE);

          for ( int indmod=1;indmod<=numMaxMod;indmod++)
          {
              String mioModello=Util.formNum(8,indmod);

              // Each cap is prorated by days over 365 and by percentage. For example, 495.80 ×
              // 182/365 × 50% ≈ 123.61. Rounding happens only on the final sum.
              detraz1+=detrazMax1*D(QuadroE+"032001"+mioModello)/365*D(QuadroE+"032002"+mioModello)/100;
              detraz2+=detrazMax2*D(QuadroE+"033001"+mioModello)/365*D(QuadroE+"033002"+mioModello)/100;

              if ( D(QuadroE+"035001"+mioModello)==1)
              {
                  rigo35Cod1+=D(QuadroE+"035002"+mioModello);
              }

              if ( D(QuadroE+"035001"+mioModello)==2)
              {
                rigo35Cod2+=D(QuadroE+"035002"+mioModello);
              }
            }

            impostalorda=D(quadroNormativa+"013"+colonna+mod1);
            // Row-35 code-2 amounts are capped at 30% of the gross tax in row 013 of
            // quadroNormativa: 1000 allows at most 300. Code-1 amounts are not capped.
            if ( rigo35Cod2 > ( impostalorda * 0.30 ) )
            {
              rigo35Cod2=impostalorda*0.30;
            }
            comodo=detraz1+detraz2+borsa+rigo35Cod1+rigo35Cod2;
          return(Math.round(comodo));
    }

    private double [] liquidaPL19_PL53_All(String colonna,String PL){

      /*
        Calcolo di PL 19 e PL 53; il parametro PL indica il quadro
        da cui leggere i righi da 13 a 18
      */

              String mod1="00000001";
              double crediti[]={0.0,0.0};
              double A     = 0;
              double K     = 0;
              double PL19   = 0;
              double PL53   = 0;

              String QuadroG="";
              if (colonna.equals("001")){
                QuadroG="GD";
              }//if
              else{
                QuadroG="GC";
              }//else

              // The GD/GC credit is column 1 plus column 2 minus column 3, floored at 0.
              double Credito= D(QuadroG+"001001"+mod1)+
                              D(QuadroG+"001002"+mod1)-
                              D(QuadroG+"001003"+mod1);
              if (Credito<0)
                Credito=0;

              double rigo_13 = D(PL+"013"+colonna+mod1);
              double rigo_14 = D(PL+"014"+colonna+mod1);
              double rigo_15 = D(PL+"015"+colonna+mod1);
              double rigo_16 = D(PL+"016"+colonna+mod1);
              double rigo_17 = D(PL+"017"+colonna+mod1);
              double rigo_18 = D(PL+"018"+colonna+mod1);

              // fuori dal quadro PL i righi 16 e 17 si leggono dal quadro ZN
              if (!PL.equals("PL")) {
                rigo_16 = D("ZN016"+colonna+mod1);
                rigo_17 = D("ZN017"+colonna+mod1);
              }

              A       = rigo_13 - rigo_14 - rigo_15 - rigo_16 -
                        rigo_17 - rigo_18;

              // The credit is used against the remaining tax A up to A. Any excess goes to PL53,
              // so PL19 + PL53 always equals the credit. For example, A=300 and credit 500 give
              // 300 and 200. If A≤0, all of it goes to PL53.
              if (A<=0) {
                PL19= 0;
                PL53= Credito;
              }
              else {

                K       = A - Credito;
                if (K>=0) {
                  PL19=Credito;
                  PL53=0;
                }
                else {
                  PL19=A;
                  PL53=Credito-A;
                }
              }
              // Index 0 holds PL19 and index 1 holds PL53.
              crediti[0]=PL19;
              crediti[1]=PL53;

              return(crediti);


    }
}
