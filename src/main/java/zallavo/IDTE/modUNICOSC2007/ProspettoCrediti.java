/*
 * Checks the tax-credit table, where each rigaN field holds the code of row primaRiga+N-1 and
 * every field belongs to module 00000001. preliquidaComponente zeroes the three closing balances
 * in column 002 of rows 4, 7 and 12. liquidaComponente then recomputes each of them as a
 * difference clamped at zero, stores it and compares it. Rows 9, 13 and 14 in column 002 are
 * capped at a percentage of another amount, with one unit of slack for rounding.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 *  Controllo della sezione "PROSPETTO DEI CREDITI D' IMPOSTA".
 */

public class ProspettoCrediti extends Sezione {

   //Righe:
 
   private	String	riga2 					= "";
   /**
    * Rows 1 and 8 are never addressed, so they have no field; riga2 maps to primaRiga+1.
    */
   private	String	riga3 					= "";
   private	String	riga4 					= "";
   private	String	riga5					= "";
   private	String	riga6 					= "";
   private	String	riga7 					= "";
   private	String	riga9 					= "";
   private	String	riga10 					= "";
   private	String	riga11					= "";
   private	String	riga12 					= "";
   private	String	riga13 					= "";
   private	String	riga14 					= "";
   private	String	riga15					= "";

   
   //Costruttore:
   public ProspettoCrediti(ContenutoDocumento doc, String quadro, int primaRiga) {
      super(doc, quadro, primaRiga);
      
      //Righe:
      riga2 = Util.formNum(3,primaRiga+1);
      riga3 = Util.formNum(3,primaRiga+2);
      riga4 = Util.formNum(3,primaRiga+3);
      riga5 = Util.formNum(3,primaRiga+4);
      riga6 = Util.formNum(3,primaRiga+5);
      riga7 = Util.formNum(3,primaRiga+6);
      riga9 = Util.formNum(3,primaRiga+8);
      riga10 = Util.formNum(3,primaRiga+9);
      riga11 = Util.formNum(3,primaRiga+10);
      riga12 = Util.formNum(3,primaRiga+11);
      riga13 = Util.formNum(3,primaRiga+12);
      riga14= Util.formNum(3,primaRiga+13);
      riga15 = Util.formNum(3,primaRiga+14);
   }

   /**
    * Runs before liquidaComponente and sets each computed closing balance to 0.0.
    */
   protected void preliquidaComponente() {
       //Impostazione SALDI FINALI a 0
       inserisciCampo(quadro+riga4+"002"+"00000001", 0.0);
       inserisciCampo(quadro+riga7+"002"+"00000001", 0.0);
       inserisciCampo(quadro+riga12+"002"+"00000001", 0.0);
   }
   
   //Liquidazione:
   protected void liquidaComponente() {
       long calcolato = 0L;
       
       
       //Controllo congruita di riga
	   //Saldo finale: differenza non negativa
       String	codice = quadro+riga4+"002"+"00000001";
       // Row 4 is row 2 minus row 3 in column 002, clamped at zero: 300 minus 500 stores 0.
       calcolato = L(quadro+riga2+"002"+"00000001") - L(quadro+riga3+"002"+"00000001");
       if (calcolato < 0L){
           calcolato = 0L;
       }
       inserisciCampo(codice, calcolato);
	   controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	   
       //Controllo congruita di riga
	   //Saldo finale: differenza non negativa
       codice = quadro+riga7+"002"+"00000001";
       // Unlike rows 4 and 12, row 7 subtracts column 002 from column 001 within row 6.
       calcolato = L(quadro+riga6+"001"+"00000001") - L(quadro+riga6+"002"+"00000001");
       if (calcolato < 0L){
           calcolato = 0L;
       }
       inserisciCampo(codice, calcolato);
	   controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
       
	   
	   

	   //Controllo congruita di riga
	   //Limite: 5% dell'importo di riga5 colonna 1
       codice = quadro+riga9+"002"+"00000001";
       // Math.round is applied to 5% of row 5, column 001. An amount of 1,010 gives 50.5, which
       // rounds to 51, so row 9 values up to 52 pass thanks to the one-unit slack.
       calcolato = Math.round(L(quadro+riga5+"001"+"00000001")*0.05);
       if (L(codice) > calcolato + 1L){
     	  DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
       }
	   
       
       //Controllo congruita di riga
	   //Saldo finale: differenza non negativa
       codice = quadro+riga12+"002"+"00000001";
       // Row 12 is row 10 minus row 11 in column 002, clamped at zero like row 4.
       calcolato = L(quadro+riga10+"002"+"00000001") - L(quadro+riga11+"002"+"00000001");
       if (calcolato < 0L){
           calcolato = 0L;
       }
       inserisciCampo(codice, calcolato);
	   controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
       
	   //Controllo congruita di riga
	   //Limite: 0,5% dell'importo di riga15
       codice = quadro+riga13+"002"+"00000001";
       // Row 13 is capped at 0.5% of row 15, column 002: 10,000 gives 50, so values up to 51 pass.
       calcolato = Math.round(L(quadro+riga15+"002"+"00000001")*0.005);
       if (L(codice) > calcolato + 1L){
     	  DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
       }
	   
	   
	   
	   //Controllo congruita di riga
	   //Limite: 5% dell'importo di riga15
       codice = quadro+riga14+"002"+"00000001";
       // Row 14 uses the same base at 5%: 10,000 gives 500, and the largest accepted value is 501.
       calcolato = Math.round(L(quadro+riga15+"002"+"00000001")*0.05);
       if (L(codice) > calcolato + 1L){
     	  DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
       }
	   
   }
}
