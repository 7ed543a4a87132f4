/*
 * Computes two fields of a section from fields in three consecutive rows: reddito is 3% of
 * proventi, and imponibile is reddito plus plusvalenze. The constructor builds the keys for model
 * 00000001, so they must exist before liquidaComponente runs.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

//Componente Liquidatore
//Societa' Sportive Dilettantistiche

public class SocietaSportiveDilettantistiche extends Sezione
{

	//campi coinvolti nella programmatica
	private String proventi = "";
	private String reddito = "";
	private String plusvalenze = "";
	private String imponibile = "";

	//programmatica
	protected void liquidaComponente()
	{
		double calcolato;
		String codice;

		//reddito pari al 3% dei proventi
		calcolato = 0;
		codice = reddito;
		// Rounded to whole units; e.g. proventi of 12345 give 370.35, stored as 370.
		calcolato = Math.round(D(proventi) * 0.03);
		inserisciCampo(codice, calcolato);
		// Runs after the write, and only a gap above 1 is passed to controllaMoltiplicazione.
		if(Math.abs(D(codice) - calcolato) > 1)
			controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		//imponibile pari a reddito piu' plusvalenze
		codice = imponibile;
		calcolato = L(reddito) + L(plusvalenze);
		inserisciCampo(codice, calcolato);
		if(L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

	}

	//costruttore
	public SocietaSportiveDilettantistiche(
		ContenutoDocumento doc,
		String quadro,
		int primaRiga)
	{
		super(doc, quadro, primaRiga);

		// Each key is quadro, a three-digit row from Util.formNum, a column and the first model.
		// Columns 001 and 002 come from primaRiga, then column 001 from each of the next two rows.
		proventi =
			new StringBuffer()
				.append(quadro)
				.append(Util.formNum(3, primaRiga))//primo rigo col 1
				.append("001")
				.append("00000001")
				.toString();
		reddito =
			new StringBuffer()
				.append(quadro)
				.append(Util.formNum(3, primaRiga))//primo rigo col 2
				.append("002")
				.append("00000001")
				.toString();
		plusvalenze =
			new StringBuffer()
				.append(quadro)
				.append(Util.formNum(3, primaRiga + 1))//secondo rigo col 1
				.append("001")
				.append("00000001")
				.toString();
		imponibile =
			new StringBuffer()
				.append(quadro)
				.append(Util.formNum(3, primaRiga + 2))//terzo rigo col 1
				.append("001")
				.append("00000001")
				.toString();
	}

}
