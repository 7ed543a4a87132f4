/*
 * For each model page, rebuilds the computed RG fields in a fixed chain and raises a diagnostic
 * wherever a filed value breaks a rule. Row totals feed the net result, which splits into income
 * or loss. That in turn gives the taxable amount, a 25% tax and finally a debit or a credit. Each
 * step uses codes written with inserisciCampo by earlier steps, so reordering the steps changes
 * the results.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRG extends Quadro
{

		public QuadroRG(ContenutoDocumento doc,String quadroDaLiquidare)
		{
			super(doc,"RG",quadroDaLiquidare);
		}
		
		/**
		 * Clears exactly the fields that liquidaComponente later writes with inserisciCampo;
		 * RG030001, RG029001 and RG039001 stay as filed.
		 */
		protected void preliquidaComponente()
		{
			//Elimina campi che vengono calcolati
				doc.dich.eliminaQuadroRigaColonna("RG017001");
				doc.dich.eliminaQuadroRigaColonna("RG025001");
				doc.dich.eliminaQuadroRigaColonna("RG026001");
				doc.dich.eliminaQuadroRigaColonna("RG027001");
				doc.dich.eliminaQuadroRigaColonna("RG030002");
				doc.dich.eliminaQuadroRigaColonna("RG031001");
				doc.dich.eliminaQuadroRigaColonna("RG032001");
				doc.dich.eliminaQuadroRigaColonna("RG033001");
				doc.dich.eliminaQuadroRigaColonna("RG034001");
		}
		
		protected void liquidaComponente()
		{
			double calcolato=0.,reddito=0.,perdita=0.,debito=0.,credito=0.; //valori temporanei
	
			// Each field code is "RG", a three-digit row, a three-digit column and the model
			// number from nMod, so every model page is computed separately.
			for (int mm=1;mm<=getNumMaxMod();mm++) //Ciclo sui modelli
			{
				String nMod=Util.formNum(8,mm);
				// 1. Fase di controllo comune a tutte le dichiarazioni
				
				//Controllo Errore 5000 - RG001 e RG002 compilati entrambi
					if (doc.dich.esisteCampo(new StringBuffer("RG001001").append(nMod).toString()) &&
						doc.dich.esisteCampo(new StringBuffer("RG002001").append(nMod).toString()))
						DIA(Costanti.BLOCCANTE_NO_BP,"5000","RG001001"+nMod,"","");				
		
					// 2. Fase di controllo del singolo modello
					calcolato=0.;
					for (int rr=3;rr<=16;rr++)
					{
						String nRiga=Util.formNum(3,rr);
						//Somma righe 3-16
						calcolato+=D("RG"+nRiga+"001"+nMod);
					}
					String codice="RG017001"+nMod;
					inserisciCampo(codice,calcolato);
					controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
					calcolato=0.;
					for (int rr=18;rr<=24;rr++)
					{
						String nRiga=Util.formNum(3,rr);
						//Somma righe 18-24
						calcolato+=D("RG"+nRiga+"001"+nMod);
					}
					codice="RG025001"+nMod;
					inserisciCampo(codice,calcolato);
					controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
					// With RG001=1000, RG002=0, RG017=200 and RG025=500 the result is 700, so
					// income is 700 and loss is 0; a result of -300 gives a loss of 300, and
					// exactly 0 leaves both at 0.
					calcolato=D("RG001001"+nMod)-D("RG002001"+nMod)+D("RG017001"+nMod)-D("RG025001"+nMod);
					//stabilisce se il calcolato vada nella colonna reddito od in quella perdita
					if (calcolato>0) { reddito=calcolato; perdita=0.;}
					else { reddito=0.; perdita=Math.abs(calcolato); }
		
					codice="RG026001"+nMod;
					inserisciCampo(codice,reddito);
					controllaUguaglianza(codice,reddito,Costanti.BLOCCANTE_NO_BP);
		
					codice="RG027001"+nMod;
					inserisciCampo(codice,perdita);
					controllaUguaglianza(codice,perdita,Costanti.BLOCCANTE_NO_BP);
		
					codice="RG029001"+nMod;
					calcolato=D("RG026001"+nMod)-D("RG027001"+nMod)+D("RG028001"+nMod);
					//RG029 non ammesso se il calcolato non e' positivo, altrimenti non deve superarlo
					if (calcolato<=0) {if (D(codice)>0) DIA(Costanti.CONFERMA,"5007",codice,S(codice),"");}
					else if (D(codice)>calcolato) DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
		
					codice="RG030001"+nMod;
					if (L(codice)>L("RG027001"+nMod))
						DIA(Costanti.CONFERMA,"4063",codice,S(codice),L("RG027001"+nMod));
		
					codice="RG030002"+nMod;
					// The result may be negative; RG039 below relies on that sign.
					calcolato=D("RG026001"+nMod)-D("RG027001"+nMod)+D("RG028001"+nMod)-D("RG029001"+nMod)+D("RG030001"+nMod);
					inserisciCampo(codice,calcolato);
					controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
					codice="RG031001"+nMod;
					// A taxable amount of 10001 gives 2500.25, rounded to 2500; zero or a negative
					// amount gives 0 tax.
					if (D("RG030002"+nMod)>0) calcolato = Math.round(D("RG030002"+nMod)*0.25);
					else calcolato=0;
					inserisciCampo(codice,calcolato);
					controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
		
					codice="RG032001"+nMod;
					calcolato=D("RG028001"+nMod);
					inserisciCampo(codice,calcolato);
					// RG032 is always rewritten from RG028, so error 1017 is reported only when
					// the stored value still differs after that write.
					if (D(codice)!=calcolato) DIA(Costanti.CONFERMA,"1017",codice,S(codice),D(codice));
		
					// A tax of 2500 against 3000 already paid gives -500, so the debit is 0 and
					// the credit is 500.
					calcolato=D("RG031001"+nMod)-D("RG032001"+nMod);
					if (calcolato > 0) { debito=calcolato; credito=0.;}
					else { debito=0.; credito=Math.abs(calcolato); }
		
					codice="RG033001"+nMod;
					inserisciCampo(codice,debito);
					controllaUguaglianza(codice,debito,Costanti.CONFERMA);
		
					codice="RG034001"+nMod;
					inserisciCampo(codice,credito);
					controllaUguaglianza(codice,credito,Costanti.CONFERMA);
					
					//Controllo delle righe 35 e 36
					if (L("RG036001"+nMod)>L("RG035001"+nMod))
						DIA(Costanti.CONFERMA,"1027","RG036001"+nMod,S("RG036001"+nMod),L("RG035001"+nMod));
		
					//Controllo delle righe 37 e 38
					if (L("RG038001"+nMod)>L("RG037001"+nMod))
						DIA(Costanti.CONFERMA,"1027","RG038001"+nMod,S("RG038001"+nMod),L("RG037001"+nMod));
					
					codice="RG039001"+nMod;
					//Valore assoluto di RG030002 solo se negativo
					if (D("RG030002"+nMod)<0) calcolato=Math.abs(D("RG030002"+nMod));
					else calcolato=0;
		
					// RG039 is checked only when filed positive, against the size of a negative
					// RG030002.
					if (D(codice)>0) controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
			} //fine ciclo modelli
		}
}
