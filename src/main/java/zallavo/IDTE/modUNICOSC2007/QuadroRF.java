/*
 * Liquidates the RF quadro of the document by filling computed fields, comparing declared values
 * with computed ones and calling DIA with a severity and a numeric code whenever they disagree.
 * Fields are addressed by string codes built from the quadro prefix, a three-character row, a
 * three-character column and an eight-character module suffix, and all steps share these field
 * values through L, D, S and inserisciCampo, so each step depends on the ones before it. The
 * reappraisal prospects run first. The RF087 column 2 total then feeds RF012 or RF039. The
 * presence of rows 69 to 71 decides whether the analytic block runs; inside it, the totals RF036
 * and RF059 feed RF060, which splits into RF062 and RF063. The closing prospects always run.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.SommaColonne;
import zallavo.IDTE.modUNICO2007.ComponentiEC;
import zallavo.IDTE.modUNICO2007.CorrispettiviNonAnnotati;
import zallavo.IDTE.modUNICO2007.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2007.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2007.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2007.SezioneOperativita;
import zallavo.IDTE.modUNICO2007.SpeseCFC;
import zallavo.IDTE.modUNICOPF2007.SezCodAtt;

/**
  RF
**/

public class QuadroRF extends Quadro
  {
      /**
       * Passes the fixed code "RF" to the superclass, so every field code below uses the quadro
       * prefix "RF".
       */
      public QuadroRF(ContenutoDocumento documento, String quadro_daliquidare)
        {
            super(documento, "RF", quadro_daliquidare);
        }


    protected void preliquidaComponente()
    {
        // preliquidazione totale campi

        inserisciCampo( "RF00800100000001", 0D );
        // Zero is stored in columns 1 to 4 of rows 8 and 9, the same rows that the two
        // ComponentiEC calls in liquidaComponente handle.
        inserisciCampo( "RF00800200000001", 0D );
        inserisciCampo( "RF00800300000001", 0D );
        inserisciCampo( "RF00800400000001", 0D );
        inserisciCampo( "RF00900100000001", 0D );
        inserisciCampo( "RF00900200000001", 0D );
        inserisciCampo( "RF00900300000001", 0D );
        inserisciCampo( "RF00900400000001", 0D );

        inserisciCampo( "RF01200200000001", 0D );
        inserisciCampo( "RF01200300000001", 0D );
        inserisciCampo( "RF03600100000001", 0D );
        inserisciCampo( "RF03900200000001", 0D );
        inserisciCampo( "RF03900300000001", 0D );
        inserisciCampo( "RF04000100000001", 0D );
        inserisciCampo( "RF05300100000001", 0D );
        inserisciCampo( "RF05900100000001", 0D );
        inserisciCampo( "RF06200100000001", 0D );
        inserisciCampo( "RF06300100000001", 0D );
        inserisciCampo( "RF06900200000001", 0D );

        inserisciCampo( "RF07100100000001", 0D );
        inserisciCampo( "RF08300400000001", 0D );
        // Adds RF087 column 2 for each module from 1 to getNumMaxMod(), the same codes that
        // liquidaComponente later sums into the recomputed income.
        for ( int m =1 ; m <= getNumMaxMod() ; m++ )
        {
           inserisciCampo( "RF087002"+Util.formNum(8,m), 0D );
        }

        inserisciCampo( "RF08900400000001", 0D );
    }

    protected void  liquidaComponente()
    {
      // These default severities are used by several later checks; when Costanti.ASSISTENZA is
      // true, both are replaced by 4, and no other line here changes them.
      int rcAppoConferma = Costanti.CONFERMA;
      int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;

      if (Costanti.ASSISTENZA)
      {
          rcAppoConferma = 4;
          rcAppoBloccante = 4;
      }

      Liquidatore c;

      // Nella somma delle colonne non vengono considerati i prospetti di rideterminazione
      // per cui la loro liquidazione deve avvenire preventivamente
      c =  new ProspettiRideterminazione (doc, quadro, getNumMaxMod(), 81, 87);
      c.liquida();
      // This second prospect runs on a single module and covers rows 88 to 92, whose column 5 is
      // later read by the RF035 column 3 check.
      c =  new ProspettiRideterminazione (doc, quadro, 1L, 88, 92);
      c.liquida();

      boolean esisteAnalitica;
      boolean esisteForfetaria;

      // Il reddito rideterminato e' la somma della colonna 2 del rigo RF087 di tutti i moduli;
      // a parte si accumula la sola quota negativa.
      long reddito_rideterminato  = 0 ;
      long reddito_rideterminato_negativo = 0;
  
      // For example, module values 500, -200 and -100 give a total of 200 and a negative share of
      // -300.
      for ( int m =1 ; m <= getNumMaxMod() ; m++ )
      {
           reddito_rideterminato  = reddito_rideterminato + L("RF087002"+Util.formNum(8,m));
           if ( L("RF087002"+Util.formNum(8,m))<0) 
                 reddito_rideterminato_negativo = reddito_rideterminato_negativo+ L("RF087002"+Util.formNum(8,m));
      }

      // Reddito lordo in base al regime contabile fiscale
      esisteAnalitica = false;
      for ( int indriga = 3 ; (indriga <= 63 && !esisteAnalitica) ; indriga++ )
      {
         if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, indriga)))
            esisteAnalitica = true;
      }

      // Reddito lordo calcolato forfetariamente
      esisteForfetaria = false;
      // If any of rows 69 to 71 exists, the whole analytic block below is skipped and only the
      // prospects after it run.
      for ( int indriga = 69 ; (indriga <= 71 && !esisteForfetaria) ; indriga++ )
      {
         if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, indriga)))
            esisteForfetaria = true;
      }

      String codice =  "RF06900100000001";
      Sezione sez;

      if(!esisteForfetaria)
      {

        // Rows RF003 and RF004 column 1 may not both be present; if they are, blocking code 4469
        // is raised on RF003.
        if (doc.dich.esisteCampo("RF00300100000001") && doc.dich.esisteCampo("RF00400100000001") )
            DIA(Costanti.BLOCCANTE_NO_BP, "4469", "RF00300100000001", "");

        sez = new SezioneIAS (doc,5,7, "RF034001", "RF056001", "RF057001");
        sez.liquida();

        // Componenti economiche (righi 8 e 9)
        c = new ComponentiEC (doc, quadro, 8, 7, 12, 19,true, false,rcAppoBloccante);
        // Rows 8 and 9 go through the same component with the two boolean flags swapped.
        c.liquida();
        c = new ComponentiEC (doc, quadro, 9, 7, 12, 19,false, true,rcAppoBloccante);
        c.liquida();  
        

        // attivita' dichiarate nel presente quadro
       c =  new SezCodAtt(doc, quadro);
       c.liquida();
 
        // Plusvalenze e sopravvenienze
        c =  new PlusvalenzeSopravvenienze(doc, quadro,  "RF010001", "RF011001", "RF037001", "RF038001", 
                    "RF065001", "RF066001", "RF067001", "RF068001", Costanti.CONFERMA);    
        c.liquida();


        // Nella colonna 2 del rigo 12 va indicato, se positivo, il reddito risultante
        // da eventuale rideterminazione del costo   
        long calcolato  = 0;
        // For example, a total of 200 puts 200 here; a total of -300 puts 0 here and 300 into
        // RF039 column 2 instead.
        codice =  quadro + "012002"+ "00000001";
        if ( reddito_rideterminato > 0)
            calcolato = reddito_rideterminato;

        inserisciCampo(codice,  calcolato);
        // The field is read back after insertion, and if it does not hold the computed value, 5439
        // is raised with both values.
        if (L(codice) != calcolato) 
            DIA(Costanti.CONFERMA, "5439", codice, S(codice), calcolato);

        // somma colonne rigo 12
        c =  new SommaColonne(doc, quadro, 12, 3, 1,2, Costanti.BLOCCANTE_NO_BP);
        // This runs after RF012 column 2 has been set, so the row 12 sum includes the recomputed
        // income.
        c.liquida();

        // Imprese marittime  
         sez = new RedditoPerditaImpreseMarittime ( doc, quadro, "RT01400100000001","RF01300100000001","RF04000100000001", rcAppoConferma);
         sez.liquida();  


        codice = "RF01500100000001";
        // A positive RF015 while RF014 is zero draws confirmation code 5083; RF042 gets the same
        // check further down.
        if (L(codice) > 0 && L( "RF01400100000001") == 0) 
           DIA( Costanti.CONFERMA, "5083", codice,  S(codice));

        // Ricavi relativi a corrispettivi non annotati
        c =  new CorrispettiviNonAnnotati(doc, quadro, 16);
        c.liquida();

        // The column passed for rows 19, 21, 23, 25, 26 and 29 (4, 2, 2, 3, 4, 3) is the same
        // column the RF036 total reads for each of those rows.
        c =  new  MaggioreSommaColonne (doc, quadro, 19, 4, Costanti.BLOCCANTE_NO_BP);  //19
        c.liquida();

        c =  new  MaggioreSommaColonne (doc, quadro, 21, 2, Costanti.BLOCCANTE_NO_BP);  //21
        c.liquida();
        c =  new  MaggioreSommaColonne (doc, quadro, 23, 2, Costanti.BLOCCANTE_NO_BP);  //23
        c.liquida();
        c =  new  MaggioreSommaColonne (doc, quadro, 25, 3, Costanti.BLOCCANTE_NO_BP);   // 25
        c.liquida();
        c =   new  MaggioreSommaColonne (doc, quadro, 26, 4, Costanti.BLOCCANTE_NO_BP); // 26
        c.liquida();

        c =  new  MaggioreSommaColonne (doc, quadro, 29, 3, Costanti.CONFERMA);   //29
        c.liquida();

// LIQUIDAZIONE RF03500300000001

        codice = "RF03500300000001";
        // RF035 column 3 must be at least the sum of its columns 1 and 2, RT017 column 3, and
        // column 5 of RF090 to RF092. The last three come from the prospects liquidated at the
        // start.
        calcolato  = L("RF03500100000001")+L("RF03500200000001")+L("RT01700300000001")+ L("RF09000500000001")+L("RF09100500000001")+ L("RF09200500000001");
        if (L(codice) < calcolato)
            DIA(rcAppoBloccante, "5081", codice, S(codice), calcolato);

// LIQUIDAZIONE RF03600100000001

        calcolato = 0;
        // Each row from 10 to 35 adds exactly one column of module 1. For example, row 19 reads
        // RF019004, row 21 reads RF021002, row 12 reads RF012003 and row 10 reads RF010001.
        for ( int indriga =  10 ; indriga <= 35 ; indriga++ )
        {
            String riga = Util.formNum(3, indriga);
            String colonna;

             if(( indriga == 12 ) ||( indriga ==16 )|| ( indriga == 25 ) || (indriga ==29) || ( indriga ==35))
               {
                 colonna= "003";
               }
               else
               {
                  if (  (indriga == 19)|| (indriga ==26)) 
                    colonna= "004";
                    else
                    {
                     if(  (indriga == 23)|| (indriga ==21)) 
                        colonna= "002";
                     else  
                        colonna= "001";
                    }
               }

            calcolato += L( quadro + riga + colonna + "00000001" );
        }

        codice =  "RF03600100000001";
        inserisciCampo(codice,  calcolato);
        // Blocking code 1018 is raised when the stored total differs from the recomputed one.
        if (L(codice) != calcolato) 
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

// LIQUIDAZIONE RF03900200000001

        // Il reddito rideterminato si riporta qui solo se negativo, in valore assoluto
        calcolato = 0;
        codice =  quadro + "039002"+ "00000001";
        // The negative total is stored here as a positive number; a total of zero leaves both
        // RF012 column 2 and this field at zero.
        if ( reddito_rideterminato < 0)
            calcolato = Math.abs(reddito_rideterminato);

        inserisciCampo(codice,  calcolato);
        if (L(codice) != calcolato) 
            DIA(Costanti.CONFERMA, "5440", codice, S(codice), calcolato);

        // somma colonne rigo 39
        c =  new SommaColonne(doc, quadro, 39, 3, 1,2, Costanti.BLOCCANTE_NO_BP);
        c.liquida();

// RF04200100000001
        codice = "RF04200100000001";
        if (L(codice) > 0 && L( "RF01400100000001") == 0)
           DIA( Costanti.CONFERMA, "5083", codice,  S(codice));

 //LIQUIDAZIONE RF05300100000001

        codice = "RF05300100000001";
        // RF053 column 1 must equal RS081 column 3; a mismatch raises 5085 with rcAppoBloccante.
        inserisciCampo(codice, L("RS08100300000001"));
        if (L(codice) != L("RS08100300000001")) 
            DIA(rcAppoBloccante, "5085", codice, S(codice), L("RS08100300000001") );

// LIQUIDAZIONE RF05300300000001

        codice = "RF05300300000001";
        // The minimum for RF053 column 3 adds RF053 columns 1 and 2 to column 6 of RS066, RS067
        // and RS068 for every RS module. For example, 100 and 0 plus one module with 20, 30 and 0
        // give 150, and the field may be higher without a diagnostic. With no RS modules, the loop
        // adds nothing.
        long reddito_esente = L("RF05300100000001") + L("RF05300200000001");
        for ( int m =1 ; m <= doc.dich.maxModuliDaQuadro("RS") ; m++ )
        {
             reddito_esente = reddito_esente + L("RS066006"+Util.formNum(8,m)) +
                                               L("RS067006"+Util.formNum(8,m))+ 
                                               L("RS068006"+Util.formNum(8,m));
        }
        if (L(codice) < reddito_esente)
            DIA(rcAppoBloccante, "5084", codice, S(codice), reddito_esente);

        // Spese CFC (rigo 55)
        c = new SpeseCFC (doc, quadro, 55,1,  quadro + "033001");
        c.liquida();   

// LIQUIDAZIONE RF05800200000001

        codice = "RF05800200000001";
        // Differenza tra la colonna 2 dei righi RS052 e RS053:
        // si considera in valore assoluto solo se negativa, altrimenti vale zero
        calcolato  = L("RS05200200000001") - L("RS05300200000001");
        // For example, RS052 at 100 and RS053 at 250 give -150, so 150 is kept; RS052 at 300 gives
        // +50, which becomes 0.
        if (calcolato < 0)
            calcolato = Math.abs(calcolato);
         else
             calcolato = 0;

        // Si aggiunge la colonna 1 del rigo RF058.
        calcolato  = calcolato + L("RF05800100000001");
        if (L(codice) < calcolato)
            DIA(rcAppoBloccante, "5402", codice, S(codice), calcolato);

// LIQUIDAZIONE RF05900100000001

        calcolato = 0;
        // Row 39 uses column 3, which holds the total from the row 39 SommaColonne above, and row
        // 53 uses column 3, whose lower bound was checked above. Row 58 uses column 2, which was
        // checked against its own bound just before, and every other row from 37 to 58 uses column
        // 1.
        for ( int indriga =  37 ; indriga <= 58 ; indriga++ )
        {
             String riga = Util.formNum(3, indriga);

             riga = Util.formNum(3, indriga);
            String colonna;
            if ( (indriga == 39)||(indriga ==53) ) 
                 colonna= "003";
            else
               if (indriga == 58  ) 
                 colonna= "002";
               else
                 colonna= "001";

            calcolato += L( quadro + riga + colonna + "00000001" );
        }

        codice =  "RF05900100000001";
        inserisciCampo(codice,  calcolato);
        if (L(codice) != calcolato) 
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

// LIQUIDAZIONE RF06000100000001

        codice = "RF06000100000001";
        // For example, RF003 1000, RF004 200, RF036 300 and RF059 150, with the other terms at
        // zero, give 950.
        long reddito_rf = 0;


        calcolato = 0;
        reddito_rf= L("RF00300100000001") - L("RF00400100000001") + L("RF00600400000001")
               - L("RF00700300000001") -  L("RF00800400000001") + L("RF00900400000001")
               + L("RF03600100000001") - L("RF05900100000001");
        // When RF012 or RF039 column 1 exists, RF060 is only required not to fall below the
        // formula (code 4458). Otherwise it is set to the formula and must equal it.
        if ( doc.dich.esisteCampo("RF01200100000001") || doc.dich.esisteCampo("RF03900100000001")) 
        {
           if (L(codice) < reddito_rf)
              DIA(Costanti.CONFERMA, "4458", codice, S(codice), reddito_rf);
        }   
        else
        {
           calcolato = reddito_rf;
           inserisciCampo(codice,  calcolato);
           controllaUguaglianza(codice,  calcolato, Costanti.BLOCCANTE_NO_BP);
        }   

  //    RF06100100000001

        codice = "RF06100100000001";

        // RF061 non puo' superare il reddito di RF060 e deve essere nullo se RF060 non e' positivo
        if (D( "RF06000100000001")>0) 
        {
            // A positive RF060 caps RF061 (code 5002); a non-positive RF060 requires RF061 to be
            // zero (code 5003).
            if (D(codice) > D("RF06000100000001"))

                DIA( Costanti.CONFERMA, "5002", codice,"","");
        }
        if (D("RF06000100000001") <= 0 && D(codice) != 0)
                DIA( Costanti.CONFERMA, "5003", codice,  S(codice),"");

 //RF06200100000001 e  RF06300100000001
        long reddito, perdita; 

            // For example, RF060 at 950 with RF061 at 100 gives an income of 850 and a loss of 0.
            // RF060 at -400 gives an income of 0 and a loss of 400, and RF060 at zero gives 0 for
            // both.
            if (L("RF06000100000001")> 0)
            {
               reddito = L("RF06000100000001") - L("RF06100100000001");
               perdita = 0;
            }
            else
            {
               reddito = 0;
               perdita = Math.abs(L("RF06000100000001"));
            }
        codice = "RF06200100000001";
        inserisciCampo(codice, reddito);
        controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);

        codice = "RF06300100000001";
        inserisciCampo(codice, perdita);
        controllaUguaglianza(codice, perdita, Costanti.BLOCCANTE_NO_BP);
     }
    
     // From here on the calls run whether or not the analytic block ran, covering row 65 across
     // all modules, row 69, the "U60" operativity section and the row 93 capital prospect.
     c =  new ProspettoPlusvalenzeSopravvenienze (doc, quadro, getNumMaxMod(), 65);
     c.liquida();

    //Societa' sportive dilettantistiche
    sez = new SocietaSportiveDilettantistiche (doc, quadro,69);
    sez.liquida();

     // Operativita' di maggiore rischio
     c = new SezioneOperativita (doc, quadro, "U60",  false );  
     c.liquida();


        // Prospetto di determinazione del capitale netto
        sez = new ProspettoCapitale (doc, quadro,93);
        sez.liquida();


   }



     
}
