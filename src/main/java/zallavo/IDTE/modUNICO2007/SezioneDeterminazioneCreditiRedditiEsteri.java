/*
 * Fills or checks the section's rows against quadro XR, module 1, XR rows 1 to 99. In ASSISTENZA
 * mode XR rows are copied into the section, spilling into further modules when rows run out.
 * Otherwise both directions are cross-checked and differences go to DIA. Either way column 001 and
 * 002 follow XR, column 003 is XR column 003 minus 004 floored at zero, and column 004 is the
 * smaller of columns 002 and 003.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Determinazione dei crediti per redditi esteri a partire dal quadro XR.
 */
public class SezioneDeterminazioneCreditiRedditiEsteri extends Sezione {
   private void controlla() {
      String quadroCrediti="XR";
      String modello,riga;
      boolean trovato;
      int indmod, indriga, r;
      double col2, col3, col4;

      // This pass runs only when the first XR row has a nonzero column 001. Each later XR row with
      // a nonzero column 001 is then searched for in every section row of every module.
      if (this.D(quadroCrediti+"001"+"001"+"00000001")!=0) {
         for (indriga=1;indriga<=99;indriga++) {
            riga=Util.formNum(3,indriga);
            trovato=false;
            if (this.D(quadroCrediti+riga+"001"+"00000001")!=0) {
            // Controlla che il codice Stato corrisponda a quello di almeno un
            // quadro generato
               for (indmod=1;indmod<=this.getNumMaxMod();indmod++) {
                  modello=Util.formNum(8,indmod);
                  for (r=this.primaRiga;r<=this.ultimaRiga;r++) {
                     if (this.D(quadroCrediti+riga+"001"+"00000001")!=0 &&
                         this.D(quadroCrediti+riga+"001"+"00000001")==this.D(this.quadro+Util.formNum(3,r)+"001"+modello)) {
                        // A second section row with the same column 001 is reported with 1373, yet
                        // its columns are still checked against this XR row.
                        if (trovato)
                           DIA(Costanti.CONFERMA,"1373",this.quadro+Util.formNum(3,r)+"001"+modello,this.S(this.quadro+Util.formNum(3,r)+"001"+modello),"");
                        trovato=true;
                        col2=this.D("XR"+riga+"002"+"00000001");
                        if (this.D(this.quadro+Util.formNum(3,r)+"002"+modello)!=col2)
                           DIA(Costanti.CONFERMA,"1018",this.quadro+Util.formNum(3,r)+"002"+modello,this.S(this.quadro+Util.formNum(3,r)+"002"+modello),col2);
                        // XR column 003 of 1000 and column 004 of 1200 give -200, floored to 0.
                        col3=this.D("XR"+riga+"003"+"00000001")-this.D("XR"+riga+"004"+"00000001");
                        if (col3<0)
                          col3=0;
                        if (this.D(this.quadro+Util.formNum(3,r)+"003"+modello)!=col3)
                           DIA(Costanti.CONFERMA,"1018",this.quadro+Util.formNum(3,r)+"003"+modello,this.S(this.quadro+Util.formNum(3,r)+"003"+modello),col3);
                        // The limit uses the section's own columns 002 and 003, not the expected
                        // values. 500 and 300 give 300, so 350 blocks and 250 only asks for
                        // confirmation.
                        col4=Math.min(this.D(this.quadro+Util.formNum(3,r)+"002"+modello),this.D(this.quadro+Util.formNum(3,r)+"003"+modello));
                        if (this.D(this.quadro+Util.formNum(3,r)+"004"+modello)>col4)
                           DIA(Costanti.BLOCCANTE_NO_BP,"1018",this.quadro+Util.formNum(3,r)+"004"+modello,this.S(this.quadro+Util.formNum(3,r)+"004"+modello),col4);
                        else
                          if (this.D(this.quadro+Util.formNum(3,r)+"004"+modello)!=col4)
                             DIA(Costanti.CONFERMA,"1018",this.quadro+Util.formNum(3,r)+"004"+modello,this.S(this.quadro+Util.formNum(3,r)+"004"+modello),col4);
                     }
                  }
               }
               // An unmatched XR row is reported on the first row of module 1, with the XR value
               // attached.
               if (!trovato)
                  DIA(Costanti.CONFERMA,"1638",this.quadro+Util.formNum(3,this.primaRiga)+"001"+"00000001",this.S(quadroCrediti+riga+"001"+"00000001"));
            }
         }
      }
      // Reverse pass: each section row with a nonzero column 001 must not exceed ANNO_RIFERIMENTO
      // and must match some XR row; the search stops at the first match.
      for (indmod=1;indmod<=this.getNumMaxMod();indmod++) {
         modello=Util.formNum(8,indmod);
         for (r=this.primaRiga;r<=this.ultimaRiga;r++) {
            trovato=false;
            if (this.D(this.quadro+Util.formNum(3,r)+"001"+modello)!=0) {
               if (this.D(this.quadro+Util.formNum(3,r)+"001"+modello)>Costanti.ANNO_RIFERIMENTO)
                  DIA(16,"1012",this.quadro+Util.formNum(3,r)+"001"+modello,this.S(this.quadro+Util.formNum(3,r)+"001"+modello),"");
               for (indriga=1;indriga<=99 && !trovato;indriga++) {
                  riga=Util.formNum(3,indriga);
                  if (this.D(this.quadro+Util.formNum(3,r)+"001"+modello)==this.D(quadroCrediti+riga+"001"+"00000001"))
                     trovato=true;
               }
               if (!trovato)
                  DIA(Costanti.CONFERMA,"1373",this.quadro+Util.formNum(3,r)+"001"+modello,this.S(this.quadro+Util.formNum(3,r)+"001"+modello),"");
            } else
                if (doc.dich.esisteQuadroRigaModello(this.quadro,Util.formNum(3,r),modello)) {
                   DIA(Costanti.BLOCCANTE_NO_BP,"1016",this.quadro+Util.formNum(3,r)+"001"+modello,"","");
                }
         }
      }
   }

   protected void liquidaComponente() {
     // ASSISTENZA selects filling over checking, so each call takes exactly one of the two paths.
     if (Costanti.ASSISTENZA) this.inserisci();
     else this.controlla();
   }

   /**
    * Copying starts at XR row 1 and stops at the first missing XR row, so rows after a gap are
    * never copied. With section rows 1 to 3, XR rows 1 to 4 land in rows 1 to 3 of module 1 and
    * row 1 of module 2.
    */
   protected void inserisci() {
   // Copia le righe del quadro XR nella sezione, passando al modulo successivo
   // quando le righe della sezione sono esaurite
     String riga;
     int indriga,indmod;
     double col2;
     boolean pieno;

     col2=0;
     pieno=true;
     indriga=this.primaRiga;
     indmod=1;

     for (int i=1;i<=99&&pieno;i++) {
        riga=Util.formNum(3,i);

        if (doc.dich.esisteQuadroRiga("XR",riga)) {

//Colonna 1
           ((Liquidatore)this).inserisciCampo(this.quadro+Util.formNum(3,indriga)+"001"+Util.formNum(8,indmod),this.D("XR"+riga+"001"+"00000001"));
//Colonna 2
           ((Liquidatore)this).inserisciCampo(this.quadro+Util.formNum(3,indriga)+"002"+Util.formNum(8,indmod),this.D("XR"+riga+"002"+"00000001"));

//Colonna 3
           col2=this.D("XR"+riga+"003"+"00000001")-this.D("XR"+riga+"004"+"00000001");
           // Column 004, written next, reads back the section fields just inserted for columns 002
           // and 003. It relies on inserisciCampo storing them before D reads them.
           if (col2<0) col2=0;
           ((Liquidatore)this).inserisciCampo(this.quadro+Util.formNum(3,indriga)+"003"+Util.formNum(8,indmod),col2);

//Colonna 4
           ((Liquidatore)this).inserisciCampo(this.quadro+Util.formNum(3,indriga)+"004"+Util.formNum(8,indmod),Math.min(this.D(this.quadro+Util.formNum(3,indriga)+"002"+Util.formNum(8,indmod)),this.D(this.quadro+Util.formNum(3,indriga)+"003"+Util.formNum(8,indmod))));

          indriga++;
          // Past ultimaRiga the target moves to the next module's first row; nothing here limits
          // indmod to getNumMaxMod().
          if (indriga>this.ultimaRiga) {
             indmod++;
             indriga=this.primaRiga;
          }
        } else
            pieno=false;
     }
  }

   /**
    * Deletes rows primaRiga to ultimaRiga, keyed by section code and row alone, with no module
    * part.
    */
   protected void preliquidaComponente() {
     for (int r=this.primaRiga;r<=this.ultimaRiga;r++)
      doc.dich.eliminaQuadroRiga(this.quadro+Util.formNum(3,r));
   }

    //--- COSTRUTTORE -------------------------------------------------------------------------------

   public SezioneDeterminazioneCreditiRedditiEsteri( ContenutoDocumento doc, String quadro,long  numMaxMod, int primaRiga, int ultimaRiga){

      super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
   }


}
