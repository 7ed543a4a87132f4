package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Riga;

/**
 * Classe che si occupa dei controlli sulle spese sostenute.
 * 
 */
public class SpeseCFC extends Riga
{
	private int colonna;
	private String codiceSpeseCFC;

	/**
	 * Costruttore.
	 * @param doc Contenuto documento.
	 * @param quadro quadro al quale appartiene la riga.
	 * @param nRiga Numero della riga.
	 * @param nColonna Numero della colonna.
	 * @param codiceSpeseCFC Codice delle spese sostenute.
	 */
	public SpeseCFC (ContenutoDocumento doc, String quadro, int nRiga, int nColonna, String codiceSpeseCFC)
	{
		super (doc, quadro, nRiga);
		this.colonna = nColonna;
		this.codiceSpeseCFC=codiceSpeseCFC;
	}
	
	/**
	 * @note Devono essere applicati i controlli previsti da questa sezione.
	 */

	protected void liquidaComponente ()
	{
		long calcolato = 0;
		String codice;
		
		// Every module of the row is checked against the same limit.
		for (int indMod = 1; indMod <= nMod; indMod++)
		{
			codice = quadro + Util.formNum (3, nRiga) + Util.formNum (3, colonna) + Util.formNum(8,indMod);
			// The limit is always read at module nMod, not indMod.
			calcolato = L(codiceSpeseCFC+Util.formNum(8,nMod));
           
			// Only positive amounts above the limit raise 5516. Zero or negative values are never
			// reported.
			if (L(codice) > 0 && L(codice) > calcolato){
				
				DIA(Costanti.CONFERMA, "5516", codice, S(codice), calcolato);
			}
		}
	}
}
