/*
 * Validates the dates and capital amounts of one module of a section on capital contributions or
 * share-capital increases. The constructor builds field-code prefixes from the section letter, a
 * row number and a column. liquidaComponente appends the eight-digit module number to each prefix,
 * reads the values with S and L, and reports problems through DIA. The checks run only for the
 * first module or when the caller marks the section as present. calcolaGiorni supplies the day
 * count used to require that the second date falls exactly one day after the first.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 *  Controlli dei campi inseriti per le operazioni straordinarie, sul patrimonio netto, relative ai Versamento in conto capitale o aumenti di capitale sociale.
 *
 */

public class OpStraordinariePatrimonioNetto_CapitaleSociale extends Sezione {
   //Modulo corrente:
   long	modulo_corrente;

   //Identificativi campi 1^ modulo:
   String	codice_fiscale;

   //Identificativi altri campi:
   String	data1;
   String	data2;
   String	data3;
   String 	aumentoCapitale;
   String 	nuovoCapitale;
   boolean 	esisteSezione;

   //Costruttore:
   public OpStraordinariePatrimonioNetto_CapitaleSociale(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione) {
      super(doc, quadro, numMod, primaRiga);
      modulo_corrente = numMod;
      data1 = quadro+Util.formNum(3, primaRiga)+"001";
      data2 = quadro+Util.formNum(3, primaRiga)+"002";
      data3 = quadro+Util.formNum(3, primaRiga)+"003";
      // The increase amount sits two rows below the date row and the new capital three rows below
      // it, both in column 001.
      aumentoCapitale = quadro+Util.formNum(3, primaRiga+2)+"001";
      nuovoCapitale = quadro+Util.formNum(3, primaRiga+3)+"001";
      this.esisteSezione = esisteSezione;
   }

   protected void liquidaComponente() {
      String modulo = Util.formNum(8,modulo_corrente);
      String codice;
      // Modules after the first are skipped unless the section is flagged as present, so an empty
      // extra module raises no missing-field messages.
      if(this.esisteSezione || modulo_corrente == 1)
      {
    	  codice = data1+modulo;
    	  if (!(doc.dich.esisteCampo(codice))) {
    		  DIA(Costanti.CONFERMA, "1016", codice, "");
    	  }
    	  codice = data2+modulo;
    	  if (!(doc.dich.esisteCampo(codice))) {
    		  DIA(Costanti.CONFERMA, "1016", codice, "");
    	  }
    	  //Controllo presente su data2 che sia il giorno successivo a data1
    	  else{
    		  // This sequence check also needs data1 to be present. The order test runs first and
    		  // short-circuits, so a data2 earlier than data1 is reported without calcolaGiorni
    		  // ever being called on a reversed range.
    		  if(doc.dich.esisteCampo(data1+modulo) &&
    			(!(Util.isData1minoreUgualeData2(S(data1+modulo),S(data2+modulo)))||
    			calcolaGiorni(S(data1+modulo),S(data2+modulo)) != 1))
    		  {
    			  DIA(Costanti.CONFERMA, "5426", codice, S(codice));
    		  }
    	  }
    	  codice = data3+modulo;
    	  if (!(doc.dich.esisteCampo(codice))) {
    		  DIA(Costanti.CONFERMA, "1016", codice, "");
    	  }
    	  //Controllo presente su data3 che sia >=data2
    	  else if ((doc.dich.esisteCampo(data2+modulo))) {
    		  // data3 may equal data2; only a data3 strictly earlier than data2 is reported, and
    		  // only when data2 is present.
    		  if(!(Util.isData1minoreUgualeData2(S(data2+modulo),S(data3+modulo))))
    		  {
    			  DIA(Costanti.CONFERMA, "5427", codice, S(codice));
    		  }
    	  }
    	  codice = nuovoCapitale+modulo;
    	  // A new capital of 900 against an increase of 1,000 raises 5428, with 1,000 passed as
    	  // the reference amount.
    	  if (L(codice)<L(aumentoCapitale+modulo))
    	  {
    		  DIA(Costanti.CONFERMA, "5428", codice, S(codice), L(aumentoCapitale+modulo));
    	  }
      }
   }
   
   /**
    * Counts the days from data1 to data2 by splitting the range at year ends. Characters 4 to 8 of
    * each date hold the year. Each year contributes getGiuliano(end) minus getGiuliano(start),
    * where inner years start at "0101" plus the year and end at "3112" plus the year.
    */
   private static int calcolaGiorni(String data1, String data2) {
	      
	      int anno_inizio = 0;
	      int anno_fine = 0;
	            
	      anno_inizio = Integer.parseInt(data1.substring(4,8));
	      anno_fine = Integer.parseInt(data2.substring(4,8));
	      int giorni = 0;
	      String dataComodoInizio = "";
	      String dataComodoFine = "";
	     
	      for(int i = anno_inizio; i <= anno_fine; i++) {
	         if (i == anno_inizio)
	            dataComodoInizio = data1;
	         else
	            dataComodoInizio = "0101" + Util.formNum(4, i);
	         if (i == anno_fine)
	            dataComodoFine = data2;
	         else
	            dataComodoFine = "3112" + Util.formNum(4, i);
	         DataSogei dataInizio = new DataSogei(dataComodoInizio);
	         DataSogei dataFine = new DataSogei(dataComodoFine);
	         giorni = giorni + dataFine.getGiuliano() - dataInizio.getGiuliano();
	         // Each year boundary crossed adds one day. For the last day of one year and the first
	         // day of the next, both segments span a single date and give 0, and the boundary adds
	         // 1, so the result is 1.
	         if (i != anno_fine)
	             giorni++;
	      }
	      return giorni;
	  }
}
