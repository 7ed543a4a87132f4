package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello73007 extends ModelloLiquidazione
{
   /** Calcola PL20 e PL54 per la colonna indicata: il credito del quadro G
     * (GD per la colonna 001, altrimenti GC) viene ripartito in base al
     * risultato dei righi da 13 a 19.
     * Restituisce {PL20, PL54}.
     */   
   private double[] liquidaPL20_PL54_All(String colonna, String PL)
    {
    double[]  crediti= {0.,0.};
    double QH,QO,rigo_13,rigo_14,rigo_15,rigo_16,rigo_17,rigo_18,rigo_19;
    double PL20,PL54;
    String QuadroG;
    String mod1 = "00000001";
    QH=PL20=PL54=0.;
    // Column "001" reads quadro GD, and every other column reads GC.
    QuadroG = colonna.equals("001")?"GD":"GC";
   // Credito dal quadro G
    QH = D(QuadroG+"003001"+mod1);
    QH = QH + D(QuadroG+"003002"+mod1);
    QH = QH - D(QuadroG+"003003"+mod1);
    // A negative credit is clamped here, so neither PL20 nor PL54 can come out negative.
    if(QH < 0) QH = 0;
    rigo_13 = D(PL+"013"+colonna+mod1); // rigo 13
    rigo_14 = D(PL+"014"+colonna+mod1); // rigo 14
    rigo_15 = D(PL+"015"+colonna+mod1); // rigo 15
    rigo_16 = D(PL+"016"+colonna+mod1); // rigo 16
    rigo_17 = D(PL+"017"+colonna+mod1); // rigo 17
    rigo_18 = D(PL+"018"+colonna+mod1); // rigo 18
    rigo_19 = D(PL+"019"+colonna+mod1); // rigo 19
    // For any prefix other than "PL", the values of rows 16 and 17 read just above are discarded.
    if(!PL.equals("PL"))
        {  // fuori dal quadro PL i righi 16 e 17 vengono dal quadro ZN
      rigo_16 = D("ZN016"+colonna+mod1);
      rigo_17 = D("ZN017"+colonna+mod1);
      }
    QO = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17 - rigo_18 - rigo_19;
   // Ripartizione del credito tra PL20 e PL54
    if(QO <= 0.)  { PL20 = 0.; PL54 = QH; }
    else
        { double a1 = QO - QH;
          // PL20 never exceeds QO, and when QO is positive PL20 + PL54 equals QH. For example,
          // QO=100 and QH=30 give PL20=30, PL54=0, while QH=150 gives PL20=100, PL54=50.
          if(a1 >= 0.) {PL20 = QH; PL54 = 0.;}
          else {PL20 =QO; PL54 = QH - QO; }
        }
    crediti[0] = PL20; crediti[1] = PL54;     
    return crediti;       
    }
    
   /** Somma le ritenute dei quadri C, D, F e X/Y per la colonna indicata
     * (001 usa CD/DD/FD/XC/XD, altrimenti CC/DC/FC/YC/YD).
     */   
   private double liquidaPL25(String colonna)
    {int numMaxMod=0, indmod, indriga;        
     String modello, riga;
     String QuadroD, QuadroC, QuadroF, XC, XD; 
     String mod1 = "00000001";
     double ritenute;                                        
     if (colonna.equals("001"))
       {QuadroC="CD"; QuadroD="DD"; QuadroF="FD"; XC="XC"; XD="XD";}
     else
       {QuadroC="CC"; QuadroD="DC"; QuadroF="FC"; XC="YC"; XD="YD";}

     // Calcolo il numero di "istanze" relative al Quadro D e F
     numMaxMod = dich.maxModuliDaQuadro(QuadroD);
     numMaxMod = Util.aggRc(numMaxMod,dich.maxModuliDaQuadro(QuadroF));

     ritenute = D(XD+"002003"+mod1);
     for(indmod=1; indmod<=numMaxMod; indmod++)     // Scorre i moduli
       {modello=Util.formNum(8,indmod);
        for(indriga=1; indriga<=3; indriga++)  // righe da 1 a 3, colonna 004
          {riga = Util.formNum(3,indriga);
           ritenute += D(QuadroD+riga+"004"+modello);
          }
        // Row 004 column 004 is added only when column 001 of that row is not 9.
        if(D(QuadroD+"004001"+modello) != 9)
            ritenute += D(QuadroD+"004004"+modello);
       if(D(QuadroD+"005002"+modello)==1)
         ritenute += D(QuadroD+"005007"+modello);
       if(D(QuadroD+"006002"+modello)==1)
         ritenute += D(QuadroD+"006007"+modello);
       } //fine for modelli

     // Column 005 of quadro F is included only when XC005001 is zero.
     if(D(XC+"005001"+mod1)==0)
       ritenute += D(QuadroF+"002005"+mod1);
          
     // The quadro C and quadro F totals come from module 1 only, outside the module loop.
     ritenute += D(QuadroC+"008001"+mod1);
     ritenute += D(QuadroF+"002001"+mod1);
     return ritenute;
    }  
   //*************************************************************
   // Acconto sui redditi a tassazione separata dei quadri DD/DC
   private double liquidaPLTassSeparata(int indCol)
    {boolean tassazioneSep;
     double comodo;
     int indmod, numMaxMod;
     String quadro, mioModello;
     double accontoDovuto;
     comodo=0.; accontoDovuto=0.;
     if(indCol==1) quadro="DD"; else quadro = "DC";
     numMaxMod = dich.maxModuliDaQuadro(quadro);
     for(indmod=1; indmod<=numMaxMod; indmod++)
       {mioModello = Util.formNum(8,indmod);
        // Righe 005
        if (dich.esisteQuadroRigaModello(quadro+"005"+mioModello))
          {if(D(quadro+"005007"+mioModello)==0)
            {comodo = 0.;
             double redditoAini = D(quadro+"005004"+mioModello);
             tassazioneSep=false;
             if(B(quadro+"005001"+mioModello,"1-9,") )tassazioneSep = true;
             else if( D(quadro+"005001"+mioModello)==10 &&
                 D(quadro+"005002"+mioModello)==0) tassazioneSep = true;
             if(tassazioneSep)
               {
                if(B(quadro+"005001"+mioModello,"1,2,3,4,5,6,7,10,"))
                  {comodo = redditoAini - D(quadro+"005006"+mioModello);}
                else {// tipi 8 e 9: riduzione forfettaria del reddito
                  // Type 8 takes off 25% and type 9 takes off 15%. For example, redditoAini=1000
                  // and column 006=100 under type 8 give 1000-250-100=650, which becomes 130 after
                  // the 20% rate.
                  if(D(quadro+"005001"+mioModello)==8)
                       comodo = redditoAini - redditoAini*0.25 - D(quadro+"005006"+mioModello);
                  else if(D(quadro+"005001"+mioModello)==9)
                  comodo = redditoAini - redditoAini*0.15 - D(quadro+"005006"+mioModello);
                  }   
               }//fine tassazioneSep
             // Both statements share one line. Negative amounts are clamped before the 20% rate is
             // applied. When tassazioneSep is false, comodo is still 0 from the reset, so the row
             // adds nothing.
             if(comodo<0) comodo=0.; comodo = comodo * 0.20;
             accontoDovuto = accontoDovuto + comodo;
            }
          }
         // Righe 006
         if (dich.esisteQuadroRigaModello(quadro+"006"+mioModello))
          {if( D(quadro+"006007"+mioModello)==0)
            {comodo = 0.;
             double redditoAini = D(quadro+"006004"+mioModello);
             tassazioneSep=false;
             if((B(quadro+"006001"+mioModello,"1-8,") ) &&
                 D(quadro+"006002"+mioModello)==0)tassazioneSep = true;
             // Unlike rows 005, rows 006 are taxed at 20% of column 004 with no deduction and no
             // clamp.
             if(tassazioneSep) accontoDovuto = accontoDovuto + (redditoAini * 0.20);
            }
          }
       } //fine Ciclo Modelli
    // Math.round returns a long, so the result is a whole number stored as a double.
    return Math.round(accontoDovuto); // arrotondo all'unità
    }   
     
   //*************************************************************
   // Verifica le rate di acconto del dichiarante e del coniuge nel quadro PL
   private int liquidaPL_Acconti()
    {int rc=0,tolleranzaDic,tolleranzaCon;
     float comodo;
     String mod1 = "00000001";
     float accontoTotDic, accontoTotCon,rata1Dic,rata2Dic,rata1Con,rata2Con;
     // Pre-setting
     accontoTotDic=accontoTotCon=rata1Dic=rata2Dic=rata1Con=rata2Con=0f;
     tolleranzaDic=tolleranzaCon=1;
     // Three cases apply: both spouses, declarant only, or spouse only. If neither amount is
     // positive, all installments stay 0 and both tolerances drop to 0.
     if (F("PL026001"+mod1)>0 && F("PL026002"+mod1)>0)
        { 
          // acconto Dichiarante
          if(F("PL026001"+mod1)>=52)
            accontoTotDic = (float)(F("PL026001"+mod1) * 0.99); 
          else accontoTotDic=0;
          if(F("FD006001"+mod1)==1) accontoTotDic=0f;
          // A value of at least 51 in FD006002 caps the advance.
          if(F("FD006002"+mod1)>=51f)
            accontoTotDic = Math.min(accontoTotDic,F("FD006002"+mod1));

          // Calcolo eventuale rateizzazione acconto unico totale Dic
          if (accontoTotDic<257.52f)   // rata unica
            {rata1Dic = 0f; rata2Dic = Math.round(accontoTotDic);}
          else      // rateizzazione in due rate
            {rata1Dic = (Math.round(accontoTotDic * 0.40));
             rata2Dic = (Math.round(accontoTotDic * 0.60)); }
          
          // acconto Coniuge
          if(F("PL026002"+mod1)>=52)
            accontoTotCon = (float)(F("PL026002"+mod1) * 0.99); 
          else accontoTotCon=0;
          if(F("FC006001"+mod1)==1) accontoTotCon=0f;
          if(F("FC006002"+mod1)>=51f)
            accontoTotCon = Math.min(accontoTotCon,F("FC006002"+mod1));

          // Calcolo eventuale rateizzazione acconto unico totale Con
          if (accontoTotCon<257.52f)   // rata unica
            {rata1Con = 0f; rata2Con = Math.round(accontoTotCon);}
          else      // rateizzazione in due rate
            {rata1Con = (Math.round(accontoTotCon * 0.40));
             rata2Con = (Math.round(accontoTotCon * 0.60)); }
        } 
     else if (F("PL026001"+mod1)>0) // solo Dichiarante
        { rata1Con = 0f; rata2Con = 0f; // rate del Coniuge a zero
          // With only one spouse, the base comes from PL026003, not PL026001.
          if(F("PL026003"+mod1)>=52)
             accontoTotDic = (float)(F("PL026003"+mod1) * 0.99); 
           else accontoTotDic=0;
            if(F("FD006001"+mod1)==1) accontoTotDic=0f;
           if(F("FD006002"+mod1)>=51f)
              accontoTotDic = Math.min(accontoTotDic,F("FD006002"+mod1));
          if (accontoTotDic<257.52f)  
             {rata1Dic = 0f; rata2Dic = Math.round(accontoTotDic);}
          else       
             {rata1Dic = (Math.round(accontoTotDic * 0.40));
              rata2Dic = (Math.round(accontoTotDic * 0.60)); }
         }
     else if (F("PL026002"+mod1)>0) // solo Coniuge
           { rata1Dic = 0f; rata2Dic = 0f; // rate del Dichiarante a zero
             // With only one spouse, the base comes from PL026003, not PL026002.
             if(F("PL026003"+mod1)>=52)
                   accontoTotCon = (float)(F("PL026003"+mod1) * 0.99); 
             else accontoTotCon=0;
             if(F("FC006001"+mod1)==1) accontoTotCon=0f;
             if(F("FC006002"+mod1)>=51f)
               accontoTotCon = Math.min(accontoTotCon,F("FC006002"+mod1));
             if (accontoTotCon<257.52f) 
                 {rata1Con = 0f; rata2Con = Math.round(accontoTotCon);}
             else        
                {rata1Con = (Math.round(accontoTotCon * 0.40));
                 rata2Con = (Math.round(accontoTotCon * 0.60)); }
            }
     // Verifica scostamento sui campi in corrispondenza Prospetto
     if(accontoTotDic == 0f) tolleranzaDic=0;
     if(accontoTotCon == 0f) tolleranzaCon=0;
     String codice;
     // rata1 Dichiarante
     codice = "PL041006"+mod1; comodo=rata1Dic;
     // Each mismatch is passed through Diagnostici.DIA, which updates rc, so all four checks add
     // to the same result.
     if(Math.abs(D(codice)-comodo)>tolleranzaDic) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata2 Dichiarante
     codice = "PL042006"+mod1; comodo=rata2Dic;
     if(Math.abs(D(codice)-comodo)>tolleranzaDic) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata1 Coniuge
     codice = "PL049006"+mod1; comodo=rata1Con;
     if(Math.abs(D(codice)-comodo)>tolleranzaCon) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     // rata2 Coniuge
     codice = "PL050006"+mod1; comodo=rata2Con;
     if(Math.abs(D(codice)-comodo)>tolleranzaCon) 
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,D(codice),comodo);
     return rc;
    } 
  }
