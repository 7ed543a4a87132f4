/*
 * Extends the buildings section: the constructor stores the column codes the inherited checks use,
 * controlliParticolari warns when expenses are declared by a subject outside the listed
 * legal-nature codes, and calcolaLimiteSpesa caps expenses read from the RB rows at 15% of the
 * rent.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneFabbricati;

/**
 * Sezione fabbricati con i controlli sulle spese.
 */
public class SezioneFabbricatiENC extends SezioneFabbricati
{
	private String s_Natura_Giuridica;
	private String s_Spese;

	public SezioneFabbricatiENC(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, String s_Rendita, String s_Utilizzo, String s_Giorni, String s_Percentuale,
			String s_Canone, String s_Spese, String s_CasiPart, String s_Continuazione, String s_Imponibile,
			String s_Cod_Comune, String s_Ici, String s_Natura_Giuridica) 
	{
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		super.s_Rendita 	= s_Rendita;
		super.s_Utilizzo 	= s_Utilizzo;
		super.s_Giorni 		= s_Giorni;
		super.s_Percentuale = s_Percentuale;
		super.s_Canone 		= s_Canone;
		// Spese and natura giuridica are kept in this class, since only the checks below read
		// them.
		this.s_Spese 		= s_Spese;
		super.s_CasiPart 	= s_CasiPart;
		super.s_Continuazione = s_Continuazione;
		super.s_Imponibile 	= s_Imponibile;
		super.s_Cod_Comune 	= s_Cod_Comune;
		super.s_Ici 		= s_Ici;
		this.s_Natura_Giuridica = s_Natura_Giuridica;
	}
	
	/**
	 * Controlli sulle spese legati alla natura giuridica.
	 */
	protected void controlliParticolari(String miaRiga, String mioModello)
	{
		// Codes 7 to 21, 51 and 55 set this flag and so skip warning 5277; any other code with
		// non-zero expenses triggers it.
		boolean soggettiLetteraC = false;
		/* Natura giuridica da 7 a 21, 51 o 55 */
		if((L(this.s_Natura_Giuridica) >= 7
		   && L(this.s_Natura_Giuridica) <= 21)
		   || L(this.s_Natura_Giuridica) == 51 || L(this.s_Natura_Giuridica) == 55) {
			soggettiLetteraC = true;
		}
		/* Controllo se l'importo delle spese e' diverso da zero: in questo caso viene dato un avvertimento. */
		if(D(this.quadro + miaRiga + this.s_Spese + mioModello) != 0 && !soggettiLetteraC)
			DIA(Costanti.CONFERMA, "5277", this.quadro + miaRiga + this.s_Spese + mioModello, "");
	}
	
	/**
	 * Example: rent 1000 gives round(150) + 1 = 151; expenses of 200 exceed it, raise diagnostic
	 * 1027 and return 151, while expenses of 100 return 100.
	 */
	protected double calcolaLimiteSpesa(String miaRiga, String mioModello) 
	{
		double limiteSpesa = 0;

		// Limite: 15% del canone arrotondato, piu' 1
		limiteSpesa = Math.round(0.15*D("RB" + miaRiga + super.s_Canone + mioModello)) + 1;
		if(D("RB" + miaRiga + this.s_Spese + mioModello) > limiteSpesa) 
		{
			DIA(Costanti.CONFERMA, "1027", this.quadro + miaRiga + this.s_Spese + mioModello, S("RB" + miaRiga + this.s_Spese + mioModello), limiteSpesa);
		}
		// The smaller of limit and declared expenses is returned, so amounts over the limit are
		// capped.
		limiteSpesa = Math.min(limiteSpesa, D("RB" + miaRiga + this.s_Spese + mioModello));
		return limiteSpesa;	
	}
}
