package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Liquidates quadro RH. Rows 1-7 of each model are checked and computed, then their totals per tax
 * rate go into rows 8 and 9 of the first model.
 */
public class QuadroRH extends Quadro
{

		public QuadroRH(ContenutoDocumento doc,String quadroDaLiquidare)
		{
			super(doc,"RH",quadroDaLiquidare);
		}
		
		/**
		 * Total rows 8 and 9 are rebuilt at the end from totali.
		 */
		protected void preliquidaComponente()
		{
			//Elimina righe che vengono calcolate
				doc.dich.eliminaQuadroRiga(new StringBuffer(String.valueOf(quadro)).append("008").toString());
				doc.dich.eliminaQuadroRiga(new StringBuffer(String.valueOf(quadro)).append("009").toString());
		}

		protected void liquidaComponente()
		{
			double calcolato=0.,positivo=0.,negativo=0.;
			//totali per aliquota e colonna
			long[][] totali=new long[3][9];
			// A row without column 2 falls back to index 0, which is 12.5%.
			int ra=0;
			String codice;
	
			// Gestione aliquote date dalla normativa per ongi tipologia di redditoCapit
			int[] codici = { 0, 0, 0, 0, 1, 1 };
			//Tassazione al 12,5% [a] e al 27% [b]
			double[] aliquota = { 0.125,0.27};

			//inizializzazione vettore totali per il riporto ai righi RH008 e RH009
			for (int i=0;i<aliquota.length;i++)
				for (int j=1;j<=8;j++) totali[i][j]=0;
	
		
			for (int mm=1;mm<=getNumMaxMod();mm++) //Ciclo sui modelli
			{
				String nMod=Util.formNum(8,mm);
				// 1. Fase di controllo comune a tutte le dichiarazioni
				//Azzera tutti i campi non di input
				for (int r=1;r<=7;r++)
				{
					// Computed columns are zeroed on every row, including rows not present in the
					// model.
					inserisciCampo("RH"+Util.formNum(3,r)+"009"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"010"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"011"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"015"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"016"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"017"+nMod,0.);
					inserisciCampo("RH"+Util.formNum(3,r)+"019"+nMod,0.);
		
					// Only rows present in this model are checked and added to the totals.
					if (doc.dich.esisteQuadroRigaModello("RH"+Util.formNum(3,r)+nMod))
					{
						//ControlloErrore 5024 - Manca l'indicazione della categoria di reddito (colonna 1)
						if (!doc.dich.esisteCampo("RH"+Util.formNum(3,r)+"001"+nMod)) DIA(Costanti.CONFERMA,"5024","RH"+Util.formNum(3,r)+"001"+nMod,"","");

						//ControlloErrore 5030 - Manca l'indicazione della tipologia di quota/azione (colonna 2)
						if (!doc.dich.esisteCampo("RH"+Util.formNum(3,r)+"002"+nMod)) DIA(Costanti.CONFERMA,"5030","RH"+Util.formNum(3,r)+"002"+nMod,"","");
		
						// Controllo Errore 1502
						if (doc.dich.esisteCampo("RH"+Util.formNum(3,r)+"009"+nMod)&&doc.dich.esisteCampo("RH"+Util.formNum(3,r)+"010"+nMod))
							DIA(Costanti.BLOCCANTE_NO_BP,"1502","RH"+Util.formNum(3,r)+"009"+nMod,"","");
		
						// 2. Fase di controllo del singolo modello
						//col 4 + col 5 - col 6 - col 7 - col 8
						calcolato=L("RH"+Util.formNum(3,r)+"004"+nMod)+ L("RH"+Util.formNum(3,r)+"005"+nMod)
									-L("RH"+Util.formNum(3,r)+"006"+nMod)-L("RH"+Util.formNum(3,r)+"007"+nMod)
									-L("RH"+Util.formNum(3,r)+"008"+nMod);
					
						//Determina il calcolato da esporre in positivo o negativo
						if (calcolato>0) { positivo=calcolato; negativo=0.;}
						else { positivo=0.; negativo=Math.abs(calcolato); }
		
						codice="RH"+Util.formNum(3,r)+"009"+nMod;
						inserisciCampo(codice,positivo);
						if (D(codice)!=positivo) DIA(Costanti.CONFERMA,"1018",codice,S(codice),positivo);
		
						codice="RH"+Util.formNum(3,r)+"010"+nMod;
						inserisciCampo(codice,negativo);
						if (D(codice)!=negativo) DIA(Costanti.CONFERMA,"1018",codice,S(codice),negativo);
		
						//determina il giusto valore di aliquota per il colcolo della col 11
						if (doc.dich.esisteCampo("RH"+Util.formNum(3,r)+"002"+nMod))
							ra=codici[Character.getNumericValue(S("RH"+Util.formNum(3,r)+"002"+nMod).charAt(0))-Character.getNumericValue('A')];
						else ra=0;
		
						//Calcolo colonna 11
						codice="RH"+Util.formNum(3,r)+"011"+nMod;
						// Example: 1001 at 12.5% gives 125.125, so 125. Declared values within 1
						// of the result are accepted.
						calcolato=Math.round(D("RH"+Util.formNum(3,r)+"009"+nMod)*aliquota[ra]);
						inserisciCampo(codice,calcolato);
						if (Math.abs(D(codice)-calcolato)>1) DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
		
						codice="RH"+Util.formNum(3,r)+"012"+nMod;
						calcolato=L("RH"+Util.formNum(3,r)+"011"+nMod);
						if (L(codice)>calcolato) DIA(Costanti.CONFERMA,"5037",codice,S(codice),calcolato);
		
						//Errore 5038
						codice="RH"+Util.formNum(3,r)+"014"+nMod;
						calcolato=L("RH"+Util.formNum(3,r)+"011"+nMod)-L("RH"+Util.formNum(3,r)+"012"+nMod)
								-L("RH"+Util.formNum(3,r)+"013"+nMod);
						if (calcolato<0) calcolato=0;
						if (L(codice)>calcolato) DIA(Costanti.CONFERMA,"5038",codice,S(codice),calcolato);
		
						codice="RH"+Util.formNum(3,r)+"015"+nMod;
						// Remaining tax after columns 12-14, never below zero.
						calcolato=D("RH"+Util.formNum(3,r)+"011"+nMod)-D("RH"+Util.formNum(3,r)+"012"+nMod)-D("RH"+Util.formNum(3,r)+"013"+nMod)-D("RH"+Util.formNum(3,r)+"014"+nMod);
						if (calcolato<0) calcolato=0;
						inserisciCampo(codice,calcolato);
						controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
						codice="RH"+Util.formNum(3,r)+"016"+nMod;
						calcolato=Math.round(D("RH"+Util.formNum(3,r)+"010"+nMod)*aliquota[ra]);
						inserisciCampo(codice,calcolato);
						if (Math.abs(D(codice)-calcolato)>1) DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
		
						codice="RH"+Util.formNum(3,r)+"017"+nMod;
						// With a nonzero column 11, column 17 is the excess of column 13 over
						// column 11 minus column 12. Otherwise it is column 16 plus column 13.
						if (D("RH"+Util.formNum(3,r)+"011"+nMod)!=0)
						{
							calcolato=D("RH"+Util.formNum(3,r)+"013"+nMod)-D("RH"+Util.formNum(3,r)+"011"+nMod)+D("RH"+Util.formNum(3,r)+"012"+nMod);
							if (calcolato<0) calcolato=0;
		
						}
						else calcolato=D("RH"+Util.formNum(3,r)+"016"+nMod)+D("RH"+Util.formNum(3,r)+"013"+nMod);
						inserisciCampo(codice,calcolato);
						controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
						//Controlla che col 18 non sia superiore alla col 17
						codice="RH"+Util.formNum(3,r)+"018"+nMod;
						calcolato=L("RH"+Util.formNum(3,r)+"017"+nMod);
						if (L(codice)>calcolato) DIA(Costanti.CONFERMA,"5041",codice,S(codice),calcolato);
		
						//col 19 = col 17 - col 18
						codice="RH"+Util.formNum(3,r)+"019"+nMod;
						calcolato=D("RH"+Util.formNum(3,r)+"017"+nMod)-D("RH"+Util.formNum(3,r)+"018"+nMod);
						if (calcolato<0) calcolato=0;
						inserisciCampo(codice,calcolato);
						controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
		
						//aggiorna i totali per aliquota (colonne 11-16 e 18-19)
						for (int i=1; i<=8; i++)
						{
							// i 1-6 maps to columns 11-16 and i 7-8 to columns 18-19, so column 17
							// is not totaled.
							if (i<=6) codice="RH"+Util.formNum(3,r)+Util.formNum(3,10+i)+nMod;
							else codice="RH"+Util.formNum(3,r)+Util.formNum(3,11+i)+nMod;
							totali[ra][i]+=L(codice);
						}
					} //fine esiste quadro/riga/modello
				} //fine ciclo su righe RH
			} //fine ciclo modelli

			// Inserimento dei totali nei righi RH008 e RH009 del primo modello
			for (int r=0;r<aliquota.length;r++)
			{
				// Aliquota 0 goes to row 8 and aliquota 1 to row 9, with total i written in column
				// i.
				String nRiga=Util.formNum(3,r+8);
				for (int i=1; i<=8; i++)
				{
					// Totals always go to the first model.
					codice="RH"+nRiga+Util.formNum(3,i)+"00000001";
					calcolato=totali[r][i];
					inserisciCampo(codice,calcolato);
					controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
				}
			}
		}
	
}
