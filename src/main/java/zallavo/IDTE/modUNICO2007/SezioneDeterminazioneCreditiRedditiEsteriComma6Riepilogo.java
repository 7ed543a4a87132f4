/*
 * Checks and fills a summary section of foreign-income tax credits. When the net check is enabled,
 * it builds a per-year table from rows 1-3 of every model, merges in amounts from rows 4-8, then
 * raises diagnostics where a year's credit exceeds its amount. It then sums fields across all
 * models into four totals. Each total is written into model 1 at one of four consecutive rows
 * starting at primaRiga and compared with the declared value. Field keys are built as quadro + row
 * + column + model number.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;
import java.util.Hashtable;

public class SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo extends Sezione{

	protected long creditoComma1=0;
	protected long creditoComma6=0;
	protected long creditoUtilizzato=0;
	protected long credito=0;
	protected long totImpostaEstera=0;
	protected String credito_comma1;
	protected String credito_comma6;
	protected String credito_utilizzato;
	protected String credito_da_riportare;
	protected boolean effettuaControlloNetta;
	//per ogni anno gli importi letti dai righi 1-3 e aggiornati dai righi 4-8
	protected Hashtable totali=new Hashtable();
	/**
	 * Slots per year: [0], [1], [5], [6] hold columns 007, 008, 005, 006 of rows 1-3; [2] holds
	 * column 004 of rows 4-5; [3] sums column 008 of rows 6-8; [4] is the calculated counterpart
	 * of [3]. The field itself is only a scratch reference to the array being worked on.
	 */
	protected long []valori=new long[7];

	protected void inizializzaTabella(){
		for (int i=1;i<=getNumMaxMod();i++){
			String modello=Util.formNum(8,i);
			for (int indriga=1;indriga<=3;indriga++){
				String riga=Util.formNum(3,indriga);
				// A fresh array for each row gives every year key its own array; only the first
				// row found for a year is stored.
				valori=new long[7];
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
					String anno=S((quadro+riga+"002"+modello));
					if (!totali.containsKey(anno)){
						valori[0]=L(quadro+riga+"007"+modello);
						valori[1]=L(quadro+riga+"008"+modello);
						valori[5]=L(quadro+riga+"005"+modello);
						valori[6]=L(quadro+riga+"006"+modello);
						totali.put(anno,valori);
					}
				}
			}
		}
	}
	
	protected void aggiornaTabella(){
		for (int indmod=1;indmod<=getNumMaxMod();indmod++){
			String modello=Util.formNum(8,indmod);
			for (int indriga=4;indriga<=5;indriga++){
				String riga=Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
					String anno=S((quadro+riga+"001"+modello));
					if (totali.containsKey(anno)){
						valori=(long[])totali.get(anno);
						// Assigned, not added, so a later row 4-5 with the same year replaces an
						// earlier value.
						valori[2]=L(quadro+riga+"004"+modello);
						totali.put(anno,valori);
					}
				}
			}
			for (int indriga=6;indriga<=8;indriga++){
				String riga=Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
					String anno=S((quadro+riga+"002"+modello));
					if (totali.containsKey(anno)){
						valori=(long[])totali.get(anno);
						String codice=quadro+riga+"005"+modello;
						// A mismatch raises confirmation diagnostic 1631 on the field just read.
						if (L(codice)!=valori[5])
							DIA(Costanti.CONFERMA,"1631",codice,S(codice));
						codice=quadro+riga+"007"+modello;
						if (L(codice)!=valori[6])
							DIA(Costanti.CONFERMA,"1631",codice,S(codice));
						valori[3]=valori[3]+L(quadro+riga+"008"+modello);
						// In assistance mode [4] sums column 008 of the KE rows; otherwise it
						// follows the running total in [3].
						if (Costanti.ASSISTENZA){
							valori[4]=valori[4]+L("KE"+riga+"008"+modello);
						}else{
							valori[4]=valori[3];
						}
						totali.put(anno,valori);
					}
				}
			}
		}
	}
	
	protected void controllaTabella(){
		long creditoCalc=0;
		long creditoDic=0;
		long eccedenzaUtilizzabile=0;
		String diagn1="5531";
		// Hashtable enumeration order is unspecified, so the years are not visited in year order.
		for (Enumeration lista=totali.keys();lista.hasMoreElements();){
			String key=(String)lista.nextElement();
			String codice;
			String diagn;
			valori=(long[])totali.get(key);
			// Clamping writes into the stored array, so negative sums count as zero from here on.
			if (valori[4]<0)
				valori[4]=0;
			if (valori[3]<0)
				valori[3]=0;
			// Example: [0]=1000, [1]=300, [2]=200, [3]=[4]=600 gives 1100 for both credits, above
			// 1000. The usable excess is min(1000-300-200, 600) = 500.
			creditoCalc=valori[1]+valori[2]+valori[4];
			creditoDic=valori[1]+valori[2]+valori[3];
			eccedenzaUtilizzabile=valori[0]-valori[1]-valori[2];
			if (eccedenzaUtilizzabile<0)
				eccedenzaUtilizzabile=0;
			eccedenzaUtilizzabile=Math.min(eccedenzaUtilizzabile,valori[4]);
			// Years 2004, 2005 and 2006 have their own codes; any other key falls back to the last
			// pair.
			if (Costanti.ASSISTENZA){
				codice="RN00100100000001";
				if (key.equals("2004")){
					diagn="5526";
					diagn1="5529";
				}else if (key.equals("2005")){
					diagn="5527";
					diagn1="5530";
				}else if (key.equals("2006")){
					diagn="5555";
					diagn1="5556";
				}else{
					diagn="5528";
					diagn1="5531";
				}
			}else{
				codice="CE00600800000001";
				if (key.equals("2004")){
					diagn="5523";
				}else if (key.equals("2005")){
					diagn="5524";
				}else if (key.equals("2006")){
					diagn="5554";
				}else{
					diagn="5525";
				}
			}
			//credito calcolato e dichiarato oltre l'importo dell'anno
			if (creditoCalc>valori[0] && creditoDic>valori[0])
				DIA(Costanti.CONFERMA,diagn,codice,Util.format(creditoDic),valori[0]);
			if (Costanti.ASSISTENZA){
				// Differences of up to 10 are tolerated; in the example above, |600-500| = 100
				// raises the warning.
				if (Math.abs(valori[3]-eccedenzaUtilizzabile)>10){
					DIA(Costanti.WARNING_CONTROLLI,diagn1,codice,Util.format(valori[3]),eccedenzaUtilizzabile);
				}
			}
		}
	}
	
	/**
	 * Adds into fields that start at zero and are never reset here, so the totals hold for one
	 * call per instance.
	 */
	protected void impostaCalcolati(){
		for (int i=1;i<=getNumMaxMod();i++){
			String modello=Util.formNum(8,i);
			totImpostaEstera+=L(quadro+"001"+"004"+modello)+L(quadro+"002"+"004"+modello)+L(quadro+"003"+"004"+modello);
			creditoComma1+=L(quadro+"004"+"004"+modello)+L(quadro+"005"+"004"+modello);
			// Rows 9 and 10 contribute column 004, while rows 16 and 22 contribute column 003.
			creditoComma6+=L(quadro+"009"+"004"+modello)+L(quadro+"010"+"004"+modello)+L(quadro+"016"+"003"+modello)+L(quadro+"022"+"003"+modello);
			creditoUtilizzato+=L(quadro+"006"+"016"+modello)+L(quadro+"007"+"016"+modello)+L(quadro+"008"+"016"+modello);		
		}
	}

		/**
		 * The four output rows are primaRiga through primaRiga+3, in the order credit comma 1,
		 * comma 6, used, carried forward.
		 */
		public SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga,boolean effettuaControlloNetta) {
		super(doc,quadro,numMaxMod,primaRiga);
		this.credito_comma1=Util.formNum(3,primaRiga);
		this.credito_comma6=Util.formNum(3,primaRiga+1);
		this.credito_utilizzato=Util.formNum(3,primaRiga+2);
		this.credito_da_riportare=Util.formNum(3,primaRiga+3);
		this.effettuaControlloNetta=effettuaControlloNetta;
		}

		public SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga) {
		// Defaults to no net check, so the per-year table is never built.
		this(doc,quadro,numMaxMod,primaRiga,false);
		}

		protected void liquidaComponente(){
		String codice;
		// Order matters: the update only touches years created by the initialisation, and the
		// check reads slots filled by both.
		if (effettuaControlloNetta){
			inizializzaTabella();
			aggiornaTabella();
			controllaTabella();
		}
		impostaCalcolati();
		codice=quadro+credito_comma1+"001"+"00000001";
		inserisciCampo(codice,creditoComma1);
		controllaUguaglianza(codice,creditoComma1,Costanti.CONFERMA);
		// A comma 1 credit above the total foreign tax of rows 1-3 raises blocking diagnostic
		// 1648.
		if (L(codice)>totImpostaEstera)
			DIA(Costanti.BLOCCANTE_NO_BP,"1648",codice,S(codice),totImpostaEstera);
		codice=quadro+credito_comma6+"001"+"00000001";
		inserisciCampo(codice,creditoComma6);
		controllaUguaglianza(codice,creditoComma6,Costanti.CONFERMA);
		codice=quadro+credito_utilizzato+"001"+"00000001";
		inserisciCampo(codice,creditoUtilizzato);
		controllaUguaglianza(codice,creditoUtilizzato,Costanti.CONFERMA);
		codice=quadro+credito_da_riportare+"001"+"00000001";
		// Example: 500 + 300 - 900 = -100, which is clamped to 0.
		credito=L(quadro+credito_comma1+"001"+"00000001")+L(quadro+credito_comma6+"001"+"00000001")-L(quadro+credito_utilizzato+"001"+"00000001");
		if (credito<0)
			credito=0;
		inserisciCampo(codice,credito);
		controllaUguaglianza(codice,credito,Costanti.CONFERMA);
	}

}
