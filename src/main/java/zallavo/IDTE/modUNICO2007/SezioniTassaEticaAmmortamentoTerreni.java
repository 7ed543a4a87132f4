package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Classe che controlla il quadro RS, sezione I riga 2 del modello Unico SC.
 * 
 */
public class SezioniTassaEticaAmmortamentoTerreni extends Sezione {

	protected void liquidaComponente () {

		double calcolato = 0;
		// Target field 002 of the first row, module 1, which receives the computed amount.
		String codice = quadro + Util.formNum(3, primaRiga) + "002" + "00000001";
		// Terreni
		calcolato = D(quadro + Util.formNum(3, primaRiga) + "001" + "00000001") * 0.25;
		// Field 002 is a quarter of field 001 of the same row, e.g. 1000 gives 250. The declared
		// value is then checked against it.
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		//ammortamento fiscale/deducibile
		for (int indriga=primaRiga+1;indriga<=primaRiga+2;indriga++)
		{
			String riga=Util.formNum(3, indriga);
			// The two rows after primaRiga each hold two pairs: fields 001/002 and 003/004.
			for (int ind = 0 ; ind <= 1 ; ind++)
			{
			   //Anno
			   String numero=quadro+riga+Util.formNum(3, 2*ind+1)+"00000001";
			   //Quota annuale
			   String importo=quadro+riga+Util.formNum(3, 2*ind+2)+"00000001";

			   // Year and annual quota must both be present or both absent. Code 1016 is raised on
			   // whichever one is missing.
			   if(doc.dich.esisteCampo(numero) && !doc.dich.esisteCampo(importo))
			   {
			   	  DIA(Costanti.CONFERMA, "1016", importo, "");
	           }
			   if(doc.dich.esisteCampo(importo)&& !doc.dich.esisteCampo(numero))
			   {
			   	  DIA(Costanti.CONFERMA, "1016", numero, "");
				}
			 }
		}
	}

	/**
	 * Costruttore.
	 * 
	 * @param doc Documento che contiene il quadro.
	 * @param primaRiga Prima riga in cui comincia la rateizzazione.
	 */
	public SezioniTassaEticaAmmortamentoTerreni (ContenutoDocumento doc, int primaRiga)
	{
		super (doc, "RS", primaRiga);
	}
}
