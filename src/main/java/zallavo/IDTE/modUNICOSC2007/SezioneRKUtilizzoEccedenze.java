/*
 * Checks quadro RK: two amounts are each capped by the remaining excess and compared with a
 * summary or RQ field, and the last row is computed as whatever is left. Which summary field
 * applies depends on Inf.CONSOLIDATO and Inf.TRASPARENZA.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

//sezione Quadro RK (utilizzo eccedenze)
//gestisce le regole di coerenza relative al Quadro RK
//quadri coinvolti: RK
//la programmatica di questa sezione viene gestita dal Liquidatore

public class SezioneRKUtilizzoEccedenze extends Sezione
{

	int rc;//Return Code sparso

	//programmatica
	protected void liquidaComponente()
	{

		String codice;
		long calcolato;
		String codiceCampoQuadroRiepilogativo;
		String diagn;

		//coerenza
		codice = "RK02400100000001";
		calcolato =
			L("RK02200100000001") - L("RK02300100000001");

		// Negative differences clamp to zero, so when RK023 exceeds RK022 any positive RK024
		// triggers 5017.
		if(calcolato < 0)
			calcolato = 0;

		if(L(codice) > calcolato)
		{
			DIA(Costanti.CONFERMA, "5017", codice, S(codice), calcolato);
		}

		//controllo di sincronizzazione

		//valore del quadro riepilogativo
		if(!Inf.CONSOLIDATO && !Inf.TRASPARENZA)
		{
			// Ordinary returns compare RK024 with RN020 plus RN021. CONSOLIDATO uses GN019 alone,
			// and TRASPARENZA without CONSOLIDATO uses TN015.
			codiceCampoQuadroRiepilogativo = "RN02000100000001";
		}
		else if(Inf.CONSOLIDATO)
		{
			codiceCampoQuadroRiepilogativo = "GN01900100000001";
		}
		else
		{
			codiceCampoQuadroRiepilogativo = "TN01500100000001";
		}

		calcolato = L(codiceCampoQuadroRiepilogativo);

		if(!Inf.CONSOLIDATO && !Inf.TRASPARENZA)
		{
			calcolato += L("RN02100100000001");
		}

		diagn = "1018";
		// Only ASSISTENZA with an rc other than 4 reports 5405 against the summary field;
		// otherwise 1018 is reported on RK024 itself.
		if(Costanti.ASSISTENZA && rc != 4)
			diagn = "5405";
		else
			codiceCampoQuadroRiepilogativo = codice;

		if(L(codice) != calcolato)
		{
			DIA(
				rc,
				diagn,
				codiceCampoQuadroRiepilogativo,
				S(codice),
				calcolato);
		}

		//coerenza
		codice = "RK02500100000001";
		// E.g. 1000 minus 300 minus 500 allows RK025 up to 200.
		calcolato =
			L("RK02200100000001")
				- L("RK02300100000001")
				- L("RK02400100000001");

		if(calcolato < 0)
			calcolato = 0;

		if(L(codice) > calcolato)
		{
			DIA(Costanti.CONFERMA, "5017", codice, S(codice), calcolato);
		}

		//sincronizzazione
		calcolato = L("RQ00600100000001");

		diagn = "1017";
		if(Costanti.ASSISTENZA && rc != 4)
			diagn = "5406";

		if(L(codice) != calcolato)
		{
			DIA(rc, diagn, codice, S(codice), calcolato);
		}

		//liquidazione
		codice = "RK02600100000001";
		// Not clamped, so this remainder can be negative before the equality check.
		calcolato =
			L("RK02200100000001")
				- L("RK02300100000001")
				- L("RK02400100000001")
				- L("RK02500100000001");

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

	}

	//costruttore
	public SezioneRKUtilizzoEccedenze(ContenutoDocumento doc, int rc)
	{
		super(doc, "RK");
		this.rc = rc;
	}
}
