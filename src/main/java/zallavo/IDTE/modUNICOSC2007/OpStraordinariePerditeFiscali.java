package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 *  Controlli dei campi inseriti per le operazioni straordinarie sulle perdite fiscali.
 *
 */

public class OpStraordinariePerditeFiscali extends Sezione {
   //Modulo corrente:
   long	numMod;
   
   //Costruttore:
   public OpStraordinariePerditeFiscali(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga) {
      super(doc, quadro, numMod, primaRiga, ultimaRiga);
      this.numMod = numMod;
   }

   protected void liquidaComponente() {
	      String modulo = Util.formNum(8,numMod);      
	      long totaleImporto = 0L;
	      long totaleImportoRiportabile = 0L;
	      String codice;
	      // ultimaRiga is the totals row, so the loop stops before it.
	      for(int r = primaRiga; r <= ultimaRiga-1; r++){
	          String riga = Util.formNum(3,r);
	          // DATA INIZIO            
	          //La data di inizio e' valorizzata solamente nelle righe da inserire
	          if(r==ultimaRiga-1 || !doc.dich.esisteQuadroRigaModello(quadro, riga ,modulo))  //Continua solamente nelle righe di inserimento dati
	          {
	        	  // Empty rows and the row just above the totals skip the date checks. Their
	        	  // amounts are still checked and summed below.
	        	  ;
	          }
	          else{
		          codice = quadro+riga+"001"+modulo;
		          // Controlla campo n. 1
		          if (L(codice) == 0L) { 
		        	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
		          }
		          //Confronto la data di inizio della riga corrente con quella della riga precedente
		          if (r!= primaRiga && // Salto la prima riga utilizzata
			          Util.isData1minoreUgualeData2(S(quadro+Util.formNum(3,r-1)+"001"+modulo), S(codice))) {
			          DIA(Costanti.BLOCCANTE_NO_BP, "5429", codice, S(codice));
		          }
	          }
	    
	          //L'importo riportabile non puo' superare l'importo
	          codice = quadro+riga+"003"+modulo;
	          // The carried-forward amount in column 3 may not exceed the amount in column 2.
	          if ((L(codice) > L(quadro+riga+"002"+modulo))) {
	        	  DIA(Costanti.BLOCCANTE_NO_BP, "4525", codice, S(codice), L(quadro+riga+"002"+modulo));
	          }
	          
		      totaleImporto += L(quadro+riga+"002"+modulo);
		      totaleImportoRiportabile += L(quadro+riga+"003"+modulo);
	      }
	      
	      //Impostazione totali:
	      codice = quadro+Util.formNum(3,ultimaRiga)+"002"+modulo;
	      // Totals are overwritten with the computed sums before the equality check.
	      inserisciCampo(codice, totaleImporto);
	      controllaUguaglianza(codice, totaleImporto, Costanti.CONFERMA);
	    
	      //Impostazione totali:
	      codice = quadro+Util.formNum(3,ultimaRiga)+"003"+modulo;
	      inserisciCampo(codice, totaleImportoRiportabile);
	      controllaUguaglianza(codice, totaleImportoRiportabile, Costanti.CONFERMA);
	   	      
	}
}
