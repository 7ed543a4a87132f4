/*
 * Checks the equity-variation table on module 00000001. Row 093 gets three caps, each requiring a
 * column not to exceed the sum of the two columns before it. Then the first row and the five rows
 * after it are checked. Opening amounts are compared against sums of other columns. Closing
 * balances are recomputed by controllaSaldoFinale, which fills a missing closing balance and
 * compares it within the tolerance returned by sommaTolleranza.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 *  Controllo della sezione "PROSPETTO DI VARIAZIONE DEI CONTI DI PATRIMONIO NETTO".
 */

public class ProspettoCapitale extends Sezione {

   //Costruttore:
   public ProspettoCapitale(ContenutoDocumento doc, String quadro, int primaRiga) {
      super(doc, quadro, primaRiga);
   }
   
   //Liquidazione:
   protected void liquidaComponente() {
       
      double calcolato = 0D;
      long tolleranza = 0L;
      String	PIU 				= "+"; 
      String	MENO				= "-";
      long[] ritorno = new long[2];
      
      //Saldo iniziale:
      String riga = Util.formNum(3,primaRiga);
      // Row 093 is fixed here rather than taken from primaRiga. Column 003 may not exceed column
      // 001 plus column 002; the same pattern repeats for 007 against 005 and 006, and for 011
      // against 009 and 010.
      String codice = quadro+"093"+"003"+"00000001";
      long limiteCapitaleSociale = L(quadro+"093"+"001"+"00000001") + L(quadro+"093"+"002"+"00000001");
      if (L(codice)>limiteCapitaleSociale) {
    	  DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSociale);
      }
      codice = quadro+"093"+"007"+"00000001";
      long limiteCapitaleSocialeUtili = L(quadro+"093"+"005"+"00000001") + L(quadro+"093"+"006"+"00000001");
      if (L(codice)>limiteCapitaleSocialeUtili) {
    	  DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSocialeUtili);
      }
      
      codice = quadro+"093"+"011"+"00000001";
      long limiteCapitaleSocialeRiserve = L(quadro+"093"+"009"+"00000001") + L(quadro+"093"+"010"+"00000001");
      if (L(codice)>limiteCapitaleSocialeRiserve) {
    	  DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSocialeRiserve);
      }

      
      // Each pass c handles one column group of the first row. For example, c = 2 checks column
      // 002 against column 006 plus column 010, and recomputes column 008 as 005 plus 006 minus
      // 007.
      for (int c = 1; c <=3; c++) {
    	  //Saldo iniziale
	      codice = quadro+riga+Util.formNum(3, c)+"00000001";
	      String addendi = quadro+riga+Util.formNum(3,c+4)+PIU+quadro+riga+Util.formNum(3,c+8);
	      ritorno = sommaTolleranza(addendi, "00000001");
	      calcolato = ritorno[0];
	      tolleranza = ritorno[1];
	      // Only a shortfall beyond the tolerance is reported; an amount larger than the sum
	      // passes.
	      if (L(codice)<calcolato-tolleranza) {
	    	  DIA(Costanti.CONFERMA, "5045", codice, S(codice), calcolato);
	      }
	      
	      
	    //Saldo finale:
	      codice = quadro+riga+Util.formNum(3, c*4)+"00000001";
	      addendi = quadro+riga+Util.formNum(3,c*4-3)+PIU+quadro+riga+Util.formNum(3,c*4-2)+MENO+quadro+riga+Util.formNum(3,c*4-1);
	      controllaSaldoFinale(codice, addendi);
      }
      
      // The five rows after the first use a single column group: column 003 is capped by 001 plus
      // 002, and column 004 is recomputed as 001 plus 002 minus 003.
      for (int r = primaRiga+1; r <= primaRiga+5; r++) {
    	  riga = Util.formNum(3,r);
    	  
          //Saldo iniziale:
    	  codice = quadro+riga+"003"+"00000001";
    	  long limiteRiserve = L(quadro+riga+"001"+"00000001") + L(quadro+riga+"002"+"00000001");
    	  if (L(codice) > limiteRiserve) {
    		  DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteRiserve);
    	  }
          //Saldo finale:
    	  codice = quadro+riga+"004"+"00000001";
    	  String addendi = quadro+riga+"001"+PIU+quadro+riga+"002"+MENO+quadro+riga+"003";
    	  controllaSaldoFinale(codice, addendi);
      }
   }

   private void controllaSaldoFinale(String codice, String addendi) {
	   
       
	      long calcolato = 0L;
	      long tolleranza = 0L;
	      long[] ritorno = new long[2];

	      // sommaTolleranza returns the computed sum in element 0 and the tolerance in element 1,
	      // both for module 00000001.
	      ritorno = sommaTolleranza(addendi, "00000001");
	      calcolato = ritorno[0];
	      tolleranza = ritorno[1];
	      
	      //Se il saldo finale calcolato e' negativo lo porto a 0
	      if (calcolato < 0L){
	    	  // A negative result, such as 100 plus 50 minus 200, is clamped to 0 before filling
	    	  // or comparing.
	    	  calcolato = 0L;
	      }
	      
	      //Se il saldo finale non e' valorizzato lo valorizzo
	      if (L(codice) == 0L){
	    	  // Only a zero closing balance is overwritten with the computed value; a nonzero
	    	  // declared value is left for the comparison below.
	    	  inserisciCampo(codice, calcolato);
	      }
	      // The tolerance is narrowed to int for controllaMoltiplicazione.
	      controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, (int)tolleranza);

   }
}
