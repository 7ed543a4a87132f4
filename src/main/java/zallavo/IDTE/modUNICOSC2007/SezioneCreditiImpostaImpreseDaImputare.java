/*
 * Validates the tax-credit rows of one declaration section. For every present row of every module
 * it checks that the credit code cell exists, that RU has matching rows, that the code is one of
 * the allowed codes, that no code and year pair repeats, and that year and amount are filled, with
 * the year no later than the reference year plus one. Field keys join the section name,
 * three-digit row, three-digit column and module. The Vector array keeps the years seen during one
 * liquidaComponente run. When the section is GC, a final pass compares each GN row's amount with
 * the GC credit for the same code and year.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;
import java.util.Vector;

public class SezioneCreditiImpostaImpreseDaImputare extends Sezione
{
   /**
    * Allowed credit codes; a code's position here is its index into trovato, so the two arrays
    * must stay aligned. Codes listed here but not handled in esisteCodiceRU, such as 11, 12, 25 or
    * 99, make that method return false, which leads to 5086 whenever RU is present.
    */
   String[] codici = { 

      "01",
      "02",
      "03",
      "04",
      "05",
      "06",
      "07",
      "08",
      "09",
      "10",
      "11",
      "12",
      "13",
      "17",
      "20",
      "24",
      "25",
      "27",
      "28",
      "29",
      "33",
      "34",
      "36",
      "37",
      "38",
      "40",
      "41",
      "42",
      "43",
      "44",
      "45",
      "46",
      "47",
      "48",
      "99",

      "VS",
      "TS",
      "S3",
      "S4",
      "S5",
      "S6",
      "RC"};

   /**
    * One Vector per entry of codici, holding as strings the years already seen for that code. It
    * is sized from codici, so it must stay declared after it; the Vectors themselves are only
    * created in liquidaComponente, which must run before cercaAnno.
    */
   Vector[] trovato = new Vector[codici.length];

   /**
    * Runs only for section GC, after the main loop. For each GN module and each row in this
    * section's own row range, it reads the GN amount and asks restituisciCreditoGC for the GC
    * amount with the same code and year. A larger GN amount is reported. Example: a GN amount of
    * 1200 against a matching GC amount of 1000 is reported. With no matching GC row the bound is
    * 0, so any positive GN amount is reported.
    */
   private void controllaConCreditoGN()
   {
      // Default diagnostic; 5468 replaces it only when Costanti.ASSISTENZA is set and rc is not 4.
      String diagn = "5466";

      if ( Costanti.ASSISTENZA && rc != 4 )
         diagn = "5468";
               
      // The GN module count comes from the declaration rather than getNumMaxMod, while the row
      // range is the one given to this section.
      for ( int m = 1 ; m <= doc.dich.maxModuliDaQuadro("GN") ; m++)
      {
         String modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            String riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello("GN",riga,modello) )
            {
               // Imp. imputato per codice superiore al credito indicato nel quadro GC
               String codice = new StringBuffer("GN").
                  append(riga).
                  append(importo).
                  append(modello).
               toString();
               
               // Code (column 001) and year (column 002) are read from the GN row and used as the
               // lookup key into GC.
               long calcolato = this.restituisciCreditoGC(S(
                  new StringBuffer("GN").
                     append(riga).
                     append(codice_credito).
                     append(modello).
                  toString()),
                  L(new StringBuffer("GN").
                     append(riga).
                     append(anno).
                     append(modello).
                  toString())
               );

               
               
               // The level passed to DIA is the rc given to the constructor, 0 with the
               // five-argument constructor; the formatted GC bound and the GN amount go along as
               // values.
               if ( L(codice) > calcolato )
                  DIA(rc,diagn,"GC",
                     Util.format(calcolato),
                     L(codice));
            }
         }
      }
   }
   
   /**
    * Returns column 003 of the first GC row, scanning modules then rows in order, whose column 001
    * equals codiceCredito and whose column 002 equals anno; returns 0 when none matches. Row
    * presence is tested on quadro but keys are built with GC, which agree because the only caller
    * runs when quadro is GC.
    */
   private long restituisciCreditoGC( String codiceCredito, long anno)
   {
      for ( int m = 1 ; m <= getNumMaxMod() ; m++)
      {
         String modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            String riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello(quadro,riga,modello) &&
                 S(new StringBuffer("GC").
                     append(riga).
                     append("001").
                     append(modello).
                  toString()).equals(codiceCredito) &&
                 L(new StringBuffer("GC").
                     append(riga).
                     append("002").
                     append(modello).
                  toString()) == anno)
               return L(new StringBuffer("GC").
                     append(riga).
                     append("003").
                     append(modello).
                  toString());
         }
      }
      return 0;
   }
   
   /**
    * Linear search returning the index of codice_credito in the given array, or -1; the parameter
    * hides the field of the same name, and the index found addresses trovato.
    */
   private int cercaCodice(String[] codici, String codice_credito)
   {
      for ( int i = 0 ; i < codici.length ; i++ )
        if ( codici[i].equals(codice_credito) )
           return i;
      return -1;
   }

   /**
    * Returns 1 if the year list of codici[indice] already holds anno, else -1. Each stored string
    * is parsed with Integer.parseInt, so every element added must be a numeric string or this
    * throws NumberFormatException.
    */
   private int cercaAnno(long anno, int indice)
   {
      Enumeration lista = trovato[indice].elements();
      int annoLista = 0;
      while ( lista.hasMoreElements() )
      {
         annoLista = Integer.parseInt(
            (String) lista.nextElement());
         if ( annoLista == anno )
            return 1;
      }
      return -1;
   }
    
   
   /**
    * Codes 01 to 09, 23, 32, 33, 36 and 38 need any RU row in a fixed range through
    * trovataSezioneRU; the other listed codes need an RU module whose column 001 at one fixed row
    * holds the same code, through trovatoCodiceRU. Example: 07 is accepted if any RU module has a
    * row from 035 to 040, while 42 only if some RU module's row 104 holds 42 in column 001.
    */
   private boolean esisteCodiceRU(String codice)
   {
      // restituisce true se nel quadro RU e' presente la sezione (intervallo
      // di righe) o la riga con il codice corrispondente al codice credito;
      // se ritorna false va segnalata la diagnostica 5086
      
      if (codice.equals("01"))
         return trovataSezioneRU(1,7);
      else
      if (codice.equals("02"))
         return trovataSezioneRU(8,12);
      else
      if (codice.equals("03"))
         return trovataSezioneRU(13,18);
      else if (codice.equals("04"))
         return trovataSezioneRU(19,24);
      else if (codice.equals("05"))
         return trovataSezioneRU(25,31);
      else if (codice.equals("06"))
         return trovataSezioneRU(32,34);
      else if (codice.equals("07"))
         return trovataSezioneRU(35,40);
      else if (codice.equals("08"))
         return trovataSezioneRU(41,46);
      else if (codice.equals("09"))
         return trovataSezioneRU(47,49);
      else if (codice.equals("VS"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("TS"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("S3"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("S4"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("S5"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("S6"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("RC"))
         return trovatoCodiceRU(codice,50);
      else if (codice.equals("10"))
         return trovatoCodiceRU(codice,75);
      else if (codice.equals("13"))
         return trovatoCodiceRU(codice,75);
      else if (codice.equals("17"))
         return trovatoCodiceRU(codice,84);
      else if (codice.equals("20"))
         return trovatoCodiceRU(codice,84);
      else if (codice.equals("23"))
         return trovataSezioneRU(90,93);
      else if (codice.equals("36"))
         return trovataSezioneRU(94,98);
      else if (codice.equals("38"))
         return trovataSezioneRU(99,103);
      else if (codice.equals("24"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("27"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("28"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("29"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("34"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("37"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("40"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("41"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("42"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("43"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("44"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("45"))
         return trovatoCodiceRU(codice,104);
      else if (codice.equals("46"))
         return trovatoCodiceRU(codice,110);
      else if (codice.equals("47"))
         return trovatoCodiceRU(codice,110);
      else if (codice.equals("48"))
         return trovatoCodiceRU(codice,110);
      else if (codice.equals("32"))
         return trovataSezioneRU(120,123);
      else if (codice.equals("33"))
         return trovataSezioneRU(124,126);
      else
         return false;
   }
   
   /**
    * Includes ultimaRiga. For example, (1,7) looks at rows 001 to 007 of every RU
    * module. The parameters hide the section's own primaRiga and ultimaRiga.
    */
   private boolean trovataSezioneRU(int primaRiga, int ultimaRiga)
   {
      // The RU module count is read once; the scan returns at the first present row, modules
      // outermost.
      int maxModRU = doc.dich.maxModuliDaQuadro("RU");
      String modello = "";
      String riga = "";
      for ( int m = 1 ; m <= maxModRU ; m++ )
      {
         modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello("RU",riga,modello))
                  return true;
         }
      }
      return false;
   }

   /**
    * Row r and column 001 are fixed; true as soon as one RU module, scanned from 1 upward, holds
    * exactly codice there, false when RU has no modules or none matches.
    */
   private boolean trovatoCodiceRU(String codice, int r)
   {
      int maxModRU = doc.dich.maxModuliDaQuadro("RU");
      String modello = "";
      String riga = Util.formNum(3,r);

      for ( int m = 1 ; m <= maxModRU ; m++ )
      {
         modello = Util.formNum(8,m);
         if ( codice.equals(S(new StringBuffer("RU").
                                  append(riga).
                                  append("001").
                                  append(modello).
                              toString())) )
            return true;
      }
      return false;
   }
   
   /**
    * Every diagnostic below is raised independently, so one row can receive several; the year and
    * amount cells are checked even when the code cell is missing.
    */
   protected void liquidaComponente()
   {
      // Fresh Vectors on every run, so years collected by an earlier run cannot cause a false
      // 5093.
      for ( int i = 0 ; i < codici.length ; i++ )
        trovato[i] = new Vector();

      for ( int m = 1 ; m <= getNumMaxMod() ; m++)
      {
         String modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            String riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello(quadro,riga,modello) )
            {
               // Key of the credit code cell: section name, row, column 001, module.
               String codice = new StringBuffer(String.valueOf(quadro)).
                  append(riga).
                  append(codice_credito).
                  append(modello).
               toString();
               // A missing code cell skips the code checks for this row with 1016 at
               // BLOCCANTE_NO_BP level, but not the year and amount checks further down.
               if ( ! doc.dich.esisteCampo(codice) )
               {
                  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
               }
               else
               {
                  // Without RU only 5092 is raised; the RU match check below needs RU to exist, so
                  // one row never gets both messages.
                  if ( ! doc.dich.esisteQuadro("RU") )
                     DIA(Costanti.CONFERMA, "5092", 
                         codice, S(codice));

                  // Presenza di righe del quadro RU in caso di esposizione di
                  // crediti d'imposta
                  if ( doc.dich.esisteQuadro("RU") &&
                       ! esisteCodiceRU( S(codice)))
                     DIA(Costanti.CONFERMA, "5086", 
                         codice, S(codice));
                  
                  // An unknown code gets 1012 and takes no part in the duplicate check.
                  int indice = cercaCodice(codici, S(codice));
                  if ( indice == -1 )
                     DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
                  else
                  {
                     // The year is looked up as a number from L but stored as the string from S.
                     // The first occurrence of a code and year is recorded; any later one in any
                     // row or module of this section gets 5093 at level 16. Example: code 05 with
                     // the same year in two rows gives 5093 on the second row only.
                     int indiceAnno = cercaAnno(L(new StringBuffer(String.valueOf(quadro)).
                                                    append(riga).
                                                    append(anno).
                                                    append(modello).
                                                toString()), indice );
                     if ( indiceAnno == -1 )
                        trovato[indice].addElement(S(new StringBuffer(String.valueOf(quadro)).
                                                   append(riga).
                                                   append(anno).
                                                   append(modello).
                                               toString()));
                     else
                     {
                        DIA(16,"5093",codice, S(codice));
                     }
                  }
               }
               
               codice = new StringBuffer(String.valueOf(quadro)).
                  append(riga).
                  append(anno).
                  append(modello).
               toString();

               // A year reading as 0 gets 1016; a year above Costanti.ANNO_RIFERIMENTO plus one
               // gets 1012, so the year right after the reference year is still accepted.
               if ( L(codice) == 0 )
               {
                  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
               }
               else
                  if ( L(codice) > Costanti.ANNO_RIFERIMENTO +1 )
                     DIA(Costanti.BLOCCANTE_NO_BP, "1012",
                         codice, S(codice));
                  
               codice = new StringBuffer(String.valueOf(quadro)).
                  append(riga).
                  append(importo).
                  append(modello).
               toString();

               // The amount cell (column 003) must be non-zero; no upper bound is checked here.
               if ( L(codice) == 0 )
               {
                  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
               }
            }
         }
      }

      // The GN comparison runs once, after every row of this section has been checked.
      if ( quadro.equals("GC") )
      {
         controllaConCreditoGN();
      }
   }
   
   /**
    * Column numbers of the code, year and amount cells within a row. Like all instance
    * initializers they are assigned only after super returns, so they are not yet set while the
    * Sezione constructor runs.
    */
   String codice_credito = "001";
   String anno = "002";
   String importo = "003";
   /**
    * Level used for the GN comparison diagnostic; it also decides between 5466 and 5468.
    */
   int rc;

   public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc,
        String quadro,
        long numMaxMod,
        int primaRiga,
        int ultimaRiga,
        int rc)
   {
      super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
      this.rc = rc;
   }

   public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc,
        String quadro,
        long numMaxMod,
        int primaRiga,
        int ultimaRiga)
   {
      // Without an rc argument the level is 0.
      this(doc, quadro, numMaxMod, primaRiga, ultimaRiga,0);
   }

}
