package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Vector;

// Calculations for the PL03 fabbricati block (rendita, canone and deduction totals)
// and the PL04 sums.
public class Modello73007 extends ModelloLiquidazione
{

  /**
   * Decides one building's taxable amount from its summed rows and returns true when it is taxed
   * on rendita. Only flag values 1 to 4 set the amount; any other value leaves it at 0.
   */
  private boolean liquidaPL03_canone(double TotaleRendita,double TotaleCanone,double TotaleRenditaUtilizzo8,double TotaleCanoneUtilizzo8,int flagTipoCalcolo, int primaRigaFabbricato,int primoModelloFabbricato,int ultimaRigaFabbricato,int ultimoModelloFabbricato)
  {
    final String quadro = "RB";
    double maggioreRenditaCanone = 0;
    double imponibile = 0;

    String mioModello = "";
    String miaRiga = "";

    boolean tassazioneInBaseAllaRendita = false;

    //maggiore tra totale rendita e totale canone

    if(TotaleRendita >= TotaleCanone)
    {
      // The choice compares the plain totals even for flag 4, which then takes the 70% totals.
      // Ties go to rendita.
      tassazioneInBaseAllaRendita = true;
      if(flagTipoCalcolo == 4)
          maggioreRenditaCanone = TotaleRenditaUtilizzo8;
      else
          maggioreRenditaCanone = TotaleRendita;
    }
    else
    {
      if(flagTipoCalcolo == 4)
          maggioreRenditaCanone = TotaleCanoneUtilizzo8;
      else
          maggioreRenditaCanone = TotaleCanone;
    }

    if(flagTipoCalcolo == 4)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 3)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 2)
      imponibile = maggioreRenditaCanone;

    if(flagTipoCalcolo == 1)
    {
      // For flag 1, any positive canone wins even when rendita is higher, and the building then
      // counts as taxed on canone.
      if(TotaleCanone > 0)
      {
        imponibile = TotaleCanone;
        tassazioneInBaseAllaRendita = false;
      }
      else
        imponibile = maggioreRenditaCanone;
    }

    // Zeroes column 008 on every row of the building, then writes the whole amount on its first
    // row, so the later RB sum counts it once. Modules hold rows 1 to 10, so a building that spans
    // modules is zeroed from its first row to row 10, then from row 1 of its last module.
    if(primoModelloFabbricato == ultimoModelloFabbricato)
    {
      mioModello = Util.formNum(8,primoModelloFabbricato);
      for(int indriga=primaRigaFabbricato;indriga<=ultimaRigaFabbricato;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
    }
    else
    {
      mioModello = Util.formNum(8,primoModelloFabbricato);
      for(int indriga=primaRigaFabbricato;indriga<=10;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
      mioModello = Util.formNum(8,ultimoModelloFabbricato);
      for(int indriga=1;indriga<=ultimaRigaFabbricato;indriga++)
      {
        miaRiga = Util.formNum(3,indriga);
        this.inserisciCampo(quadro + miaRiga + "008" + mioModello,0);
      }
    }

    mioModello = Util.formNum(8,primoModelloFabbricato);
    miaRiga = Util.formNum(3,primaRigaFabbricato);
    imponibile = Math.round(imponibile);
    this.inserisciCampo(quadro + miaRiga + "008" + mioModello,imponibile);

    return tassazioneInBaseAllaRendita;
  }
////
  private double[] liquidaPL03_Deduzione(String colonna)
  {
    // codice errore diagnostici
    int rc = 0;

    // numero quadro
    String quadro = colonna.equals("001")?"BD":"BC";

    // dichiarati
    double giorni = 0;
    int indiceGG = 0;
    boolean utilizzo7 = false;

    int numeroFabbricati = 1;
    int ctrRighi7 = 0;
    int flagTipoCalcolo = 0;

    int primaRigaFabbricato = 1;
    int primoModelloFabbricato = 1;
    int ultimaRigaFabbricato = 1;
    int ultimoModelloFabbricato = 1;

    Vector imponPert = new Vector(10);
    Vector giorniPert = new Vector(10);

    double rendita = 0.00; double canone = 0.00;
    double renditaUtilizzo8 = 0.00; double canoneUtilizzo8 = 0.00;
    double TotaleRendita = 0.00; double TotaleCanone = 0.00;
    double TotaleRenditaUtilizzo8 = 0.00; double TotaleCanoneUtilizzo8 = 0.00;

    double giorniDeduzione1 = 0.00;
    double giorniDeduzione5 = 0.00;

    double imponibileDeduzione1 = 0.00;
    double imponibileDeduzione5 = 0.00;

    double TotGiorniAbitazionePrincipale = 0;
    double TotgiorniDeduzione1 = 0.00;
    double TotimponibileDeduzione1 = 0.00;

    double percentualeCanone = 0.00;

    boolean tassazioneInBaseAllaRendita = true;

    //control break
    int indmod;
    int indriga;

    // campi
    double c002;

    // -----------------------------------------------------------------
    // cancello la roba precedente del quadro fabbricati
    this.dich.eliminaQuadro("RB");

    int numMaxMod = this.dich.maxModuliDaQuadro(quadro);
    for(indmod=1;indmod<=numMaxMod;indmod++)
    {
      String mioModello = Util.formNum(8,indmod);
      for(indriga=1;indriga<=10;indriga++)
      {
        String miaRiga = Util.formNum(3,indriga);
        // A row without field 007 starts a new building, so the building gathered so far is closed
        // first. Rows with 007 add to the current building. Row 1 of module 1 has nothing before
        // it to close.
        if(this.dich.esisteQuadroRigaModello(quadro,miaRiga,mioModello))
        {
          if(this.dich.esisteCampo(quadro+miaRiga+"007"+mioModello))
          {

          }
          else  //(1)
          {
             //non è in indriga 1 e in modulo 1 il quadro
             if(indriga==1 && indmod==1)
             {
                // no elaborazione
             }
             else  // -->inizio elaborazione *************************************************
             {
               // With flag 0 the per-row rendita written in RB stays, and the building counts as
               // taxed on rendita.
               if(flagTipoCalcolo > 0)
                  tassazioneInBaseAllaRendita = this.liquidaPL03_canone(TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo, primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
               if(giorni > 365)
                  rc = Diagnostici.DIA(rc,this.CODWARNING,this.codFiscDichiarante,"2917",quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"","");
               if(utilizzo7 && ctrRighi7 > 1)
                  rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2943",quadro,"","");

               // Only buildings taxed on rendita add to the main-home deduction and queue their
               // utilizzo-5 days and amount. The two vectors grow together, one entry per
               // building.
               if(tassazioneInBaseAllaRendita)
               {
                  TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
                  TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
                  giorniPert.addElement(String.valueOf(giorniDeduzione5));
                  imponPert.addElement(String.valueOf(imponibileDeduzione5));
               }
               numeroFabbricati++;

               // Resets every per-building sum so the row being read starts the next building.
               giorni=0;utilizzo7=false;ctrRighi7=0;flagTipoCalcolo=0;
               primaRigaFabbricato=indriga;
               primoModelloFabbricato=indmod;
               ultimaRigaFabbricato=0;ultimoModelloFabbricato=0;
               rendita=0;renditaUtilizzo8=0;
               canone=0;canoneUtilizzo8=0;
               TotaleRendita=0;TotaleRenditaUtilizzo8=0;
               TotaleCanone=0;TotaleCanoneUtilizzo8=0;
               giorniDeduzione1=0;
               giorniDeduzione5=0;
               imponibileDeduzione1=0;
               imponibileDeduzione5=0;
               tassazioneInBaseAllaRendita=true;
             }
          }
            //------------------------------------------ -->fine elaborazione ****************
            c002=this.D(quadro+miaRiga+"002"+mioModello);
            if(c002 > 0)
            {
               // --------------------------------------------------------------------------
               // elaborazioni
               // --------------------------------------------------------------------------
               ultimaRigaFabbricato=indriga;
               ultimoModelloFabbricato=indmod;
               final String quadroRiga = quadro + miaRiga;
               //rendita
                                                 //expr c001     * 1.05  * expr c003    / 365     * expr c004    /100
               rendita=this.D(quadroRiga+"001"+mioModello)*1.05*this.D(quadroRiga+"003"+mioModello)/365.00*this.D(quadroRiga+"004"+mioModello)/100.00;
               if(c002==2)
                  rendita = rendita * 4 / 3;
               if(c002==7)
                  rendita = this.D(quadroRiga+"001"+mioModello);
               if (c002 == 9 && this.D(quadroRiga+"006"+mioModello) == 1)
                   rendita = 0.00;
               // Code 6 in column 006 zeroes rendita here and canone below.
               if (this.D(quadroRiga+"006"+mioModello) == 6)
                   rendita = 0.00;

               //c002 e rendita
               if(c002==8)
                  renditaUtilizzo8 = rendita * 0.7;
               else
                  renditaUtilizzo8 = rendita;

               //canone
               percentualeCanone = this.D(quadroRiga+"004"+mioModello) / 100.00;
               if (this.D(quadroRiga+"006"+mioModello) == 5)
                   percentualeCanone = 1;
               canone = this.D(quadroRiga+"005"+mioModello) * percentualeCanone;
               if(this.D(quadroRiga+"006"+mioModello)==6)
                 canone = 0;

               if (c002==8)
                   canoneUtilizzo8 = canone * 0.7;
               else
                   canoneUtilizzo8 = canone;

               //totali
               TotaleRendita = TotaleRendita + rendita;
               TotaleCanone = TotaleCanone + canone;

               TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;
               TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;

               //flag tipo calcolo
               if(c002==4)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,1);
               if(c002==1 && this.D(quadroRiga+"005"+mioModello) > 0)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,2);
               if(c002==3)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,3);
               if(c002==8)
                   flagTipoCalcolo = Util.aggRc(flagTipoCalcolo,4);

               //inserimento rendita nel quadro RB
               rendita=Math.round(rendita);
               this.inserisciCampo(quadro + miaRiga + "008" + mioModello,rendita);

               if(c002==1)
               {
                  //aggiunta giorni e rendita
                  giorniDeduzione1 = giorniDeduzione1 + this.D(quadroRiga+"003"+mioModello);
                  imponibileDeduzione1 = imponibileDeduzione1 + rendita;

                  TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + this.D(quadroRiga+"003"+mioModello);
               }

               //aggiunta giorni e rendita
               if(c002==5)
               {
                 giorniDeduzione5 = giorniDeduzione5 + this.D(quadroRiga+"003"+mioModello);
                 imponibileDeduzione5 = imponibileDeduzione5 + rendita;
               }

               giorni = giorni + this.D(quadroRiga+"003"+mioModello);

               if(c002==7)
               {
               // l'utilizzo 7 su un immobile con più righe viene segnalato (diagnostico 2943)
                 utilizzo7=true;
               }
               // Counts every used row of the building, not only utilizzo-7 rows, so 2943 fires
               // when a utilizzo-7 building has more than one row.
               ctrRighi7++;
           }
        } // -----fine if esisteQuadroRigaModello
      } // --------fine riga
    }  // ---------- fine modulo

    //fine fabbricato
    //------------------------------------------------------------------------------------
    if(flagTipoCalcolo > 0)
       tassazioneInBaseAllaRendita = this.liquidaPL03_canone(TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo, primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
    if(giorni > 365)
       rc = Diagnostici.DIA(rc,this.CODWARNING,this.codFiscDichiarante,"2917",quadro+Util.formNum(3,primaRigaFabbricato)+"003"+ Util.formNum(8,primoModelloFabbricato),"","");
    if(utilizzo7 && ctrRighi7 > 1)
       rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2943",quadro,"","");

    //ultimo tipo
    if(tassazioneInBaseAllaRendita)
    {
      TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
      TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
      giorniPert.addElement(String.valueOf(giorniDeduzione5));
      imponPert.addElement(String.valueOf(imponibileDeduzione5));
    }
    if(TotGiorniAbitazionePrincipale > 365)
       rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2919",quadro,"","");

    //totale rendite del quadro RB
    double PL03=0;

    numMaxMod = this.dich.maxModuliDaQuadro(quadro);
    for(indmod=1;indmod<=numMaxMod;indmod++)
    {
      String mioModello = Util.formNum(8,indmod);
      for(indriga=1;indriga<=10;indriga++)
      {
        String miaRiga = Util.formNum(3,indriga);
        // Read after every building is settled, so the flag-driven rewrites of column 008 are
        // counted. RB was cleared at the start, so only values written here add up.
        PL03=PL03+this.D("RB"+miaRiga+"008"+mioModello);
      }
    }

    //deduzione
    double numeratore=0;
    double importoDeduzione=0;
    importoDeduzione=TotimponibileDeduzione1;

    if(giorniPert.size() > 0)
    {
      giorniDeduzione5 = 0;
      imponibileDeduzione5 = 0;
      Enumeration listagiorni = giorniPert.elements();
      indiceGG = 0;
      while(listagiorni.hasMoreElements())
      {
         giorniDeduzione5 = Util.valoreDouble((String)listagiorni.nextElement());
         imponibileDeduzione5 = Util.valoreDouble((String)imponPert.elementAt(indiceGG));
         if(giorniDeduzione5 > TotGiorniAbitazionePrincipale)
            rc = Diagnostici.DIA(rc,12,this.codFiscDichiarante,"2920",quadro,giorniDeduzione5,TotGiorniAbitazionePrincipale);
         // Each queued utilizzo-5 amount is cut by the share of its days covered by main-home
         // days. For example, 365 days, 180 main-home days and 200 give 180/365 * 200 = 98.63. The
         // check below skips entries with 0 days and so avoids dividing by zero.
         numeratore=Math.min(giorniDeduzione5,TotgiorniDeduzione1);
         if(giorniDeduzione5 > 0)
            importoDeduzione = importoDeduzione + (numeratore/giorniDeduzione5) * imponibileDeduzione5;
         indiceGG++;
      }
    }

    // The code is returned as a double beside PL03 and the deduction, in that order.
    double fabbricati[] = new double[3];
    fabbricati[0] = rc;
    fabbricati[1] = PL03;
    fabbricati[2] = importoDeduzione;

    // The count starts at 1 and grows once per closed building. It is capped at 20 before it is
    // stored as the tolerance for this column.
    if(numeroFabbricati > 20) numeroFabbricati=20;

    this.varGlob.scriviImporto("tolleranzapl003"+colonna,numeroFabbricati);

    return fabbricati;
  }

  private long liquidaPL04(String colonna){
    long comodo=0;

    // Rows 1 to 3 add column 003 and rows 5 to 7 add column 002. Row 4 is never read.
    final String QuadroC= colonna.equals("001")?"CD":"CC";
    int numMaxMod=this.dich.maxModuliDaQuadro(QuadroC);

    for (int indmod=1;indmod<=numMaxMod;indmod++){
     String  modello=Util.formNum(8,indmod);
        for (int indriga=1;indriga <= 3;indriga++){
         String   riga=Util.formNum(3,indriga);
            comodo=comodo + this.L(QuadroC+riga+"003"+modello);
        }
        for (int indriga=5;indriga <= 7;indriga++){
         String riga=Util.formNum(3,indriga);
            comodo=comodo + this.L(QuadroC+riga+"002"+modello);
        }


    }

    return comodo;

  }

}
