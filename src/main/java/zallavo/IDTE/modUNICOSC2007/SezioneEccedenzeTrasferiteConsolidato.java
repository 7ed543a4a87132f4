/*
 * Checks a section that lists transferred excesses by tax code. Each present row must have a
 * non-zero code that does not repeat within the section and a non-zero amount. A local Hashtable
 * collects the codes seen during one run. When the section is GC, each GN row's amount is then
 * compared with the GC amount for the same code and reported at the rc level when larger.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Hashtable;

public class SezioneEccedenzeTrasferiteConsolidato extends Sezione
{
   protected void liquidaComponente()
   {
      // Created per call, so duplicates are detected only within one run of this section, across
      // all its modules and rows.
      Hashtable codici = new Hashtable();

      for ( int m = 1 ; m <= getNumMaxMod() ; m++)
      {
         String modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            String riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello(quadro,riga,modello) )
            {
               String codice = new StringBuffer(String.valueOf(quadro)).
                  append(riga).
                  append(codice_tributo).
                  append(modello).
               toString();

               // A code reading as 0 gets 1016; a repeated code gets 5087 and is not stored again,
               // so the first occurrence stays in the table.
               if ( L(codice) == 0 )
                  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
               else if ( codici.containsKey(S(codice)) )
                  DIA(Costanti.BLOCCANTE_NO_BP, "5087", codice, S(codice));
               else
                  codici.put(S(codice), codice);

                  // Despite the indentation this is outside the else, so the amount is checked for
                  // every present row, whatever the code check gave.
                  codice = new StringBuffer(String.valueOf(quadro)).
                     append(riga).
                     append(importo).
                     append(modello).
                  toString();

                  if ( L(codice) == 0 )
                  {
                     DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
                  }
            }
         }
      }

      if ( quadro.equals("GC") )
      {
         controllaConEccedenzaGN();
      }
   }

   /**
    * Returns the amount (column 002) of the first GC row whose code equals codiceTributo, or 0
    * when none does. Keys use GC while presence is tested on quadro, which agree because the only
    * caller runs when quadro is GC.
    */
   private long restituisciEccedenzaGC( String codiceTributo)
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
                     append(codice_tributo).
                     append(modello).
                  toString()).equals(codiceTributo))
               return L(new StringBuffer("GC").
                     append(riga).
                     append(importo).
                     append(modello).
                  toString());
         }
      }
      return 0;
   }

   private void controllaConEccedenzaGN()
   {
      String diagn = "5470";

      // 5467 replaces the default only with Costanti.ASSISTENZA set and rc other than 4.
      if ( Costanti.ASSISTENZA && rc != 4 )
         diagn = "5467";

      for ( int m = 1 ; m <= doc.dich.maxModuliDaQuadro("GN") ; m++)
      {
         String modello = Util.formNum(8,m);
         for ( int r = primaRiga ; r <= ultimaRiga ; r++ )
         {
            String riga = Util.formNum(3,r);
            if ( doc.dich.esisteQuadroRigaModello("GN",riga,modello) )
            {
               // Imp. trasferito per codice superiore all'eccedenza indicata nel quadro GC
               String codice= new StringBuffer("GN").
                  append(riga).
                  append(importo).
                  append(modello).
               toString();

               // The GN row's code (column 001) selects the GC amount used as the bound.
               long calcolato = this.restituisciEccedenzaGC(S(new StringBuffer("GN").
                     append(riga).
                     append(codice_tributo).
                     append(modello).
                  toString()));
                  
               // Example: a GN amount of 800 against a GC amount of 500 for the same code is
               // reported; with no GC row for the code the bound is 0.
               if ( L(codice) > calcolato )
                  DIA(rc, diagn,"GC",
                     Util.format(calcolato),
                     L(codice));
            }
         }
      }
   }

/**
 * Column numbers within a row; here the amount is column 002, not 003 as in the credit section.
 */
String codice_tributo = "001";
String importo = "002";
int rc;

   public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc,
        String quadro,
        long numMaxMod,
        int primaRiga,
        int ultimaRiga,
        int rc
   )
   {
     super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
     this.rc = rc;
   }

   public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc,
        String quadro,
        long numMaxMod,
        int primaRiga,
        int ultimaRiga
   )
   {
     // Level 0 when no rc is given.
     this(doc, quadro, numMaxMod, primaRiga, ultimaRiga,0);
   }
}
