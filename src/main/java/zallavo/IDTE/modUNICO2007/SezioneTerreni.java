/*
 * Computes columns 009 and 010 for each group of rows (a terreno) in a land section, checks every
 * result against the value L reads for the same field, and raises a diagnostic through DIA when
 * they differ. preliquidaComponente first clears 009 and 010. liquidaComponente then walks every
 * model and row, validates the inputs and computes per-row amounts. A row that carries field 008
 * is added to the previous terreno; any other row starts a new one. Each finished terreno goes to
 * liquidaTerreno, which either restores the per-row values kept in quadro ZA or writes one
 * lease-based imponibile on its first row and zeros on the rest. Each check difference is added to
 * running totals that are published at the end; field keys join quadro, a three-digit row, a
 * three-digit column and an eight-digit model number.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Per row, D reads 001 dominicale, 002 titolo, 003 agrario, 004 giorni, 005 percentuale, 006
 * canone, 007 caso particolare and 008, the marker that joins the row to the previous one; the
 * class writes 009 and 010.
 */
public class SezioneTerreni extends Sezione{

  /****************************************************************************************/
  /* Casi senza titolo 2 */
  /****************************************************************************************/
  private void senzatitolo2(int primaRigaTerreno, int primoModelloTerreno,int ultimaRigaTerreno,int ultimoModelloTerreno)
  { 
      // Used when no row of the terreno has titolo 2: each row's 009 value is read back from the
      // ZA copy stored by liquidaComponente, written again and checked with a tolerance of 3.
      String modello="", riga="", codice = "";
      int tolleranza=0;
      double calcolato=0;
     
      tolleranza=3;
      
      // A terreno inside one model covers rows primaRigaTerreno to ultimaRigaTerreno; one that
      // spans two models is handled as the tail of the first model, up to ultimaRiga, and the head
      // of the last, from primaRiga.
      if (primoModelloTerreno==ultimoModelloTerreno)
      {
          modello=Util.formNum(8,primoModelloTerreno);
          for (int indriga=primaRigaTerreno;indriga<=ultimaRigaTerreno;indriga++)
          {
              riga=Util.formNum(3,indriga);
              codice=quadro+riga+"009"+modello;
              calcolato=L("ZA"+riga+"009"+modello);
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
          return;
      }
      else
      {
          modello=Util.formNum(8,primoModelloTerreno);
          for (int indriga=primaRigaTerreno;indriga<=ultimaRiga;indriga++)
          {
              riga=Util.formNum(3,indriga);
              codice=quadro+riga+"009"+modello;
              calcolato=L("ZA"+riga+"009"+modello);
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
          modello=Util.formNum(8,ultimoModelloTerreno);
          for (int indriga=primaRiga;indriga<=ultimaRigaTerreno;indriga++)
          {
              riga=Util.formNum(3,indriga);
              codice=quadro+riga+"009"+modello;
              calcolato=L("ZA"+riga+"009"+modello);
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
      }
  } 
  
  /**
   * Running sum of every difference seen by controllaMoltiplicazione; nothing in this class resets
   * it, so it grows over every call on this instance and is published at the end of
   * liquidaComponente.
   */
  double tolleranzaTotale=0;
  /**
   * Same kind of sum for column 010, fed by the inline check in liquidaComponente.
   */
  double tolleranzaTotaleAgrario=0;
  /****************************************************************************************/
  /* C O N T R O L L A   M O L T I P L I C A Z I O N E  */
  /****************************************************************************************/
  public void controllaMoltiplicazione(String codice_campo,double calcolato,int rcErrore,int tolleranza)
  {
      double differenza;
      // Only calcolato is rounded; L(codice_campo) is used as read. Example: L = 1003 and
      // calcolato = 999.6 rounds to 1000, giving a difference of 3, which passes a tolerance of 3
      // but is still added to tolleranzaTotale.
      calcolato=Math.round(calcolato);
      differenza=Math.abs(L(codice_campo)-calcolato);
      tolleranzaTotale=tolleranzaTotale+differenza;
      // Strictly greater, so a difference equal to the tolerance is accepted and a tolerance of 0
      // reports any mismatch; the message carries S of the field and the rounded value.
      if (differenza>tolleranza)
          DIA(rcErrore,"1018",codice_campo,S(codice_campo),calcolato);
  }
  
  /****************************************************************************************/
  /* L I Q U I D A    A G R A R I O */
  /****************************************************************************************/
  private double liquidaAgrario(double d_dominicale, double d_titolo,double d_agrario, double d_giorni,double d_perc, double d_canone, double d_casipart)
  {
      double agrario=0;
      // Scales agrario by the days held over a 365-day year and by the percentage. Example: 1000
      // for 180 days at 50% gives 246.58, which is rounded to 247 on return.
      agrario=d_agrario*d_giorni/365*d_perc/100;
      
      /* Reddito agrario non spettante se titolo 2 o 3 */
      if (d_titolo==2 || d_titolo==3)
          agrario=0;
      
      /* Reddito agrario non spettante se casi particolari 1 2 5 6 */
      if (d_casipart==1 || d_casipart==2 || d_casipart==5 || d_casipart==6)
          agrario=0;

      /* Reddito agrario pieno se casi particolari 3 */
      if (d_casipart==3)
          agrario=d_agrario;
      
      // Later rules override earlier ones: caso 3 returns the unscaled agrario, ignoring days and
      // percentage, even when titolo 2 or 3 zeroed it just before.
      return Math.round(agrario);
  }
  
  /****************************************************************************************/
  /* L I Q U I D A    D O M I N I C A L E   1 7 */
  /****************************************************************************************/
  private double[] liquidaDominicale_1_7(double d_dominicale, 
                                         double d_titolo,
                                         double d_agrario, 
                                         double d_giorni,
                                         double d_perc, 
                                         double d_canone,
                                         double d_casipart)
  {
      // Index 0 holds the amount after the caso particolare reductions, index 1 the plain
      // proportional amount; liquidaComponente sends titoli 1, 7, 8 and 9 here.
      double[] dominicale={0,0};
      
      // Caso 1 keeps 30% and caso 2 keeps nothing. Any caso other than 0 to 3 matches no branch
      // and leaves index 0 at 0. Example: 1000 for 365 days at 100% with caso 1 gives {300, 1000}.
      if (d_casipart==0 || d_casipart==3)
          dominicale[0]=d_dominicale*d_giorni/365*d_perc/100;
      else
          if (d_casipart==1)
             dominicale[0]=d_dominicale*d_giorni/365*d_perc/100*0.3;
           else
             if (d_casipart==2) dominicale[0]=0;
      
      // Computed whatever the caso particolare, so liquidaTerreno can test the canone against the
      // unreduced amount.
      dominicale[1]=d_dominicale*d_giorni/365*d_perc/100;
      
      return dominicale;
  }
  
  /****************************************************************************************/
  /* L I Q U I D A    D O M I N I C A L E   2 3 */
  /****************************************************************************************/
  private double[] liquidaDominicale_2_3(double d_dominicale,double d_titolo,double d_agrario, double d_giorni,double d_perc, double d_canone, double d_casipart)
  {
      // Same two-slot result for titoli 2 and 3, where casi 4, 5 and 6 act like 0, 1 and 2; caso 3
      // matches no branch and leaves index 0 at 0.
      double[] dominicale={0,0};

      if (d_casipart==0 || d_casipart==4)
          dominicale[0]=d_dominicale*d_giorni/365*d_perc/100;
      else
          if ((d_casipart==1) || (d_casipart==5))
              dominicale[0]=d_dominicale*d_giorni/365*d_perc/100*0.3;
          else
              if ((d_casipart==2) || (d_casipart==6)) 
                  dominicale[0]=0;

      dominicale[1]=d_dominicale*d_giorni/365*d_perc/100;
      
      return dominicale;
  }
  
  /****************************************************************************************/
  /* C O S T R U T T O R E */
  /****************************************************************************************/
  public SezioneTerreni(ContenutoDocumento doc, String quadro, long numMaxMod,int primaRiga, int ultimaRiga)
  {super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);}
  
  /****************************************************************************************/
  /* P R E L I Q U I D A   C O M P O N E N T E */
  /****************************************************************************************/
  protected void preliquidaComponente()
  {
      // Clears columns 009 and 010 for each row from primaRiga to ultimaRiga before
      // liquidaComponente writes them again.
      for (int i=primaRiga;i<=ultimaRiga;i++)
      {
          doc.dich.eliminaQuadroRigaColonna(quadro+Util.formNum(3,i)+"009");
          doc.dich.eliminaQuadroRigaColonna(quadro+Util.formNum(3,i)+"010");
      }
  }
  
  /****************************************************************************************/
  /* L I Q U I D A    C O M P O N E N T E */
  /****************************************************************************************/
  protected void liquidaComponente() {
    // The variables below describe the terreno being collected; they are passed to liquidaTerreno
    // when a new terreno starts, and once more after the loops.
    String rigaPrecedente="",modelloPrecedente="";
    // Clears quadro ZA, which then receives per-row copies of the 009 values for senzatitolo2 to
    // reuse.
    doc.dich.eliminaQuadro("ZA");
    double giorni=0;
    int primaRigaTerreno=1,
        primoModelloTerreno=1,
        ultimaRigaTerreno=1,
        ultimoModelloTerreno=1;
    
    double totaleDominicale=0,
    totaleDominicaleNonAgevolato=0,
    totaleCanone=0;
    boolean titolo2=false,
    casiParticolari=false;
    // Only a holder: each helper call replaces it with a new array.
    double[] dominicale={0,0};
    double agrario=0,
    canone=0;

    /** Controllo che non sia stato digitato il campo 008 sulla prima riga del primo modello */
    if (D(quadro+"001008"+"00000001")>0)
        DIA(Costanti.WARNING_CONTROLLI,"4389",quadro+"001008"+"00000001","");
    
    // Models are visited in ascending order, and rows in ascending order within each model, so the
    // rows form one sequence in which a row with 008 extends the previous terreno.
    for (int indmod=1;indmod<=getNumMaxMod();indmod++)
    {
        String modello=Util.formNum(8,indmod);
        for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++)
        {
            String riga=Util.formNum(3,indriga);
            if (!doc.dich.esisteQuadroRigaModello(quadro+riga+modello))
                continue;

            /** Controllo che la riga con il campo 008 abbia la riga precedente */
            if (Costanti.ASSISTENZA)
               if (D(quadro+riga+"008"+modello)==1)
               {
                   // For row 1, the previous row is taken as row 010 of the preceding model;
                   // otherwise it is the row just above in the same model.
                   if (indriga==1)
                   {
                       rigaPrecedente="010";
                       modelloPrecedente=Util.formNum(8,indmod-1);
                   }
                   else
                   {
                       rigaPrecedente=Util.formNum(3,indriga-1);
                       modelloPrecedente=modello;
                   }
                   if (!doc.dich.esisteQuadroRigaModello(quadro+rigaPrecedente+modelloPrecedente))
                       DIA(Costanti.WARNING_CONTROLLI,"4433",quadro+riga+"008"+modello,"");
               }
            
            /** Avviso se reddito dominicale e reddito agrario sono entrambi a zero */
            if ((D(quadro+riga+"001"+modello)==0) && (D(quadro+riga+"003"+modello)==0))
               DIA(Costanti.WARNING_CONTROLLI,"4436",quadro+riga+"001"+modello,"");

            /** Con titolo 2 deve essere indicato il canone, altrimenti avvisa */
            if (D(quadro+riga+"002"+modello)==2 && D(quadro+riga+"006"+modello)==0)
                DIA(Costanti.WARNING_CONTROLLI,"4390",quadro+riga+"006"+modello,"");
            
            /** Il canone va indicato solo con titolo 2 */
            if (D(quadro+riga+"002"+modello)!=2 && D(quadro+riga+"006"+modello)>0)
                DIA(Costanti.CONFERMA,"4391",quadro+riga+"006"+modello,"");

            /** Il numero di caso particolare deve essere da 1 a 3 se il titolo e' 1, altrimenti avvisa */
            if (D(quadro+riga+"002"+modello)==1 && D(quadro+riga+"007"+modello)>3)
                DIA(Costanti.CONFERMA,"4392",quadro+riga+"007"+modello,"");

            /** Il caso particolare 3 non e' ammesso se il titolo e' 2 o 3, altrimenti avvisa */
            if ((D(quadro+riga+"002"+modello)==2 || D(quadro+riga+"002"+modello)==3) && D(quadro+riga+"007"+modello)==3)
                DIA(Costanti.CONFERMA,"4392",quadro+riga+"007"+modello,"");

            /** Obbligatorio indicare il titolo per il terreno */
            if (D(quadro+riga+"002"+modello)==0)
                DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"002"+modello,"");

            /** Obbligatorio indicare i giorni per il terreno */
            if (D(quadro+riga+"004"+modello)==0)
                DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"004"+modello,"");

            /** Obbligatorio indicare la percentuale per il terreno */
            if (D(quadro+riga+"005"+modello)==0)
                DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"005"+modello,"");

          /****************************************************************************************/
          /* Separo il terreno */
          /****************************************************************************************/
            if (!doc.dich.esisteCampo(quadro+riga+"008"+modello) && (indriga!=1 || indmod!=1))
            {
                // Reached when this row has no 008 field and is not row 1 of model 1: the terreno
                // collected so far is settled first, then the variables restart from this row.
                liquidaTerreno(totaleDominicale,  
                        totaleCanone, 
                        totaleDominicaleNonAgevolato,
                        titolo2,
                        casiParticolari,
                        primaRigaTerreno, 
                        primoModelloTerreno,
                        ultimaRigaTerreno,
                        ultimoModelloTerreno);
                
                // giorni still holds the finished terreno's summed days, so this check must run
                // before the reset below; the warning points at that terreno's first 004 field.
                if (giorni>365)
                    DIA(Costanti.WARNING_CONTROLLI,"4431",quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"");

                giorni=0;
                primaRigaTerreno=indriga;
                primoModelloTerreno=indmod;
                // Stays 0 until a row with a titolo is seen, because only such rows move the
                // terreno's end.
                ultimaRigaTerreno=0;ultimoModelloTerreno=0;
                totaleDominicale=0; 
                totaleDominicaleNonAgevolato=0; 
                totaleCanone=0; 
                titolo2=false;
                casiParticolari=false;
            }
            
          /****************************************************************************************/
          /* Calcolo! */
          /****************************************************************************************/
            if (D(quadro+riga+"002"+modello)>0)
            {
                // Rows with titolo 0 were already reported as blocking; they add nothing to the
                // totals and do not extend the terreno.
                ultimaRigaTerreno=indriga;
                ultimoModelloTerreno=indmod;
                double d_dominicale=D(quadro+riga+"001"+modello);
                double d_titolo=D(quadro+riga+"002"+modello);
                double d_agrario=D(quadro+riga+"003"+modello);
                double d_giorni=D(quadro+riga+"004"+modello);
                double d_perc=D(quadro+riga+"005"+modello);
                double d_canone=D(quadro+riga+"006"+modello);
                double d_casipart=D(quadro+riga+"007"+modello);
                
                // Reset because a titolo outside 1 to 4 and 7 to 9 matches no branch below, and
                // its row must add zero rather than the previous row's values.
                dominicale[0]=0;
                dominicale[1]=0;
                canone=0;
                agrario=0;
                
                // A single row is enough to set either flag for the whole terreno; casi 1, 2, 5
                // and 6 are the ones that reduce the dominicale.
                if (d_titolo==2) titolo2=true;
                if (d_casipart==1 || d_casipart==2 || d_casipart==5 || d_casipart==6) casiParticolari=true;
                
                /* Proprietario, comproprietario, altro diritto */
                if (d_titolo==1 || d_titolo==7 || d_titolo==8 || d_titolo==9)
                    dominicale=liquidaDominicale_1_7(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
                
                /* Locatario, subconduttore */
                if (d_titolo==2 || d_titolo==3)
                    dominicale=liquidaDominicale_2_3(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
                    
                /* Usufruttuario, nudo proprietario */
                if (d_titolo==4)
                {
                  dominicale[0]=0;
                  dominicale[1]=0;
                }
                
                // For titolo 2 the canone is scaled by percentage only, not by days; for titolo 3
                // the reduced dominicale is used as canone.
                if (d_titolo==2)
                   canone=d_canone*d_perc/100;
                
                if (d_titolo==3)
                    canone=dominicale[0];
                
                // The unrounded reduced amount goes to 009 and to the ZA copy; liquidaTerreno may
                // later overwrite 009 for the whole terreno.
                inserisciCampo(quadro+riga+"009"+modello,dominicale[0]);
                inserisciCampo("ZA"+riga+"009"+modello,dominicale[0]);
                totaleDominicale=totaleDominicale+dominicale[0];
                // The unreduced total is used by liquidaTerreno only when the terreno has casi
                // particolari.
                totaleDominicaleNonAgevolato=totaleDominicaleNonAgevolato+dominicale[1];
                totaleCanone=totaleCanone+canone;
                
                /* Reddito agrario */
                agrario = liquidaAgrario(d_dominicale, d_titolo, d_agrario, d_giorni, d_perc, d_canone, d_casipart);
                
                /* Controllo reddito agrario */
                inserisciCampo(quadro+riga+"010"+modello,agrario);
                // Same check as controllaMoltiplicazione, applied to 010 with a fixed tolerance of
                // 2; agrario is already rounded by liquidaAgrario.
                double differenza = Math.abs(L(quadro+riga+"010"+modello)-agrario);
                tolleranzaTotaleAgrario=tolleranzaTotaleAgrario+differenza;
                if (differenza>2)
                    DIA(Costanti.CONFERMA, "1018", quadro+riga+"010"+modello,S(quadro+riga+"010"+modello),agrario);
                
                // Days are summed over the rows of the terreno and checked against 365 when it
                // closes.
                giorni=giorni+D(quadro+riga+"004"+modello);
            }
        }
    }

    // Settles the last terreno, which no following row closes.
    liquidaTerreno(totaleDominicale,
            totaleCanone, 
            totaleDominicaleNonAgevolato, 
            titolo2,
            casiParticolari,
            primaRigaTerreno,
            primoModelloTerreno,
            ultimaRigaTerreno,
            ultimoModelloTerreno);
    
    if (giorni>365)
        DIA(Costanti.WARNING_CONTROLLI,"4431",quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"");
    
    // Both totals are stored after every terreno has been checked.
    getCalcolati().inserisci("tolleranzaTotale",tolleranzaTotale);
    getCalcolati().inserisci("tolleranzaTotaleAgrario",tolleranzaTotaleAgrario);
  }
  
  /****************************************************************************************/
  /* L I Q U I D A   T E R R E N O */
  /****************************************************************************************/
  private void liquidaTerreno(double totaleDominicale,double totaleCanone,  double totaleDominicaleNonAgevolato,
          boolean titolo2,boolean casiParticolari, 
          int primaRigaTerreno, int primoModelloTerreno,int ultimaRigaTerreno,int ultimoModelloTerreno)
  {
      String modello="", riga="", codice = "";
      int tolleranza=0;
      double imponibile=0,
      calcolato=0;

      // Without any titolo 2 row there is no canone test; the per-row values kept in ZA are
      // restored.
      if (!titolo2)
      {
          senzatitolo2(primaRigaTerreno,
                  primoModelloTerreno,
                  ultimaRigaTerreno,
                  ultimoModelloTerreno);
          return;
      }
      
      // The canone is used when it is below 80% of the dominicale, otherwise the dominicale.
      // Example: canone 700 with dominicale 1000 gives 700, since 700 < 800; canone 900 gives
      // 1000.
      if (titolo2 && !casiParticolari)
      {
          if (totaleCanone<0.80*totaleDominicale)
              imponibile=totaleCanone;
          else
              imponibile=totaleDominicale;
      }

      if (titolo2 && casiParticolari)
      { 
          // With casi particolari the 80% test uses the unreduced total.
          if (totaleCanone<0.80*totaleDominicaleNonAgevolato)
              imponibile=totaleCanone;
          else
              imponibile=totaleDominicaleNonAgevolato;

        // The result is then capped by the reduced total. Example: canone 700, unreduced 1000,
        // reduced 300: the test picks 700 and min(300, 700) gives 300. Only this branch rounds; in
        // the other, controllaMoltiplicazione rounds the value only for its comparison.
        imponibile=Math.round(Math.min(totaleDominicale,imponibile));
      
      }
          
      // The whole imponibile goes on the terreno's first row; every later row gets 0 with
      // tolerance 0, so any leftover value there is reported.
      if (primoModelloTerreno==ultimoModelloTerreno)
      {
          modello=Util.formNum(8,primoModelloTerreno);
          for (int indriga=primaRigaTerreno;indriga<=ultimaRigaTerreno;indriga++)
          {
              riga=Util.formNum(3,indriga);
              // A one-row terreno is checked with tolerance 3, while the first row of a longer one
              // allows 10.
              if (primaRigaTerreno==ultimaRigaTerreno)
                  tolleranza=3;
              else
                  tolleranza=10;
              
              codice=quadro+riga+"009"+modello;
              if (indriga==primaRigaTerreno)
              {
                  calcolato=imponibile;
              }
              else
              {
                  calcolato=0;
                  tolleranza=0;
              }
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
          return;
      }
      else
      {
          // Across two models, the first model runs from the terreno's first row to ultimaRiga and
          // the last model from primaRiga to ultimaRigaTerreno; only the very first row receives
          // imponibile.
          modello=Util.formNum(8,primoModelloTerreno);
          for (int indriga=primaRigaTerreno;indriga<=ultimaRiga;indriga++)
          {
              riga=Util.formNum(3,indriga);
              codice=quadro+riga+"009"+modello;
              if (indriga==primaRigaTerreno)
              {
                  calcolato=imponibile;
                  tolleranza=10;
              }
              else
              {
                  calcolato=0;
                  tolleranza=0;
              }
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
          modello=Util.formNum(8,ultimoModelloTerreno);
          for (int indriga=primaRiga;indriga<=ultimaRigaTerreno;indriga++)
          {
              riga=Util.formNum(3,indriga);
              codice=quadro+riga+"009"+modello;
              calcolato=0;
              tolleranza=0;
              inserisciCampo(codice,calcolato);
              controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
          }
      }
  }
}
