package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO2007.SezioneScioglimentoSocietaNonOperativa;

/**
 * Quadro RQ modUNICOSC 
 */
@SuppressWarnings({ "serial" })
public class QuadroRQ extends Quadro
{
	// Severity used for diagnostics 5054 to 5057, supplied through the constructor.
	int rc;
	/**
	 * Esegue le ricerche/calcoli preliminari.
	 */
	protected void preliquidaComponente()
	{
		// These are the three fields that liquidaComponente overwrites with computed values.
		inserisciCampo("RQ00300100000001",0.0);
		inserisciCampo("RQ00400100000001",0.0);
		inserisciCampo("RQ00800100000001",0.0);
	}
	/**
	 * Liquida il componente <i>superquadro</i> nel registro corretto.
	 */
	protected void liquidaComponente()
	{
		double calcolato = 0;
		int numMaxMod = 0;
		int indmod = 0;
		String codice = "RQ00300100000001";
		/* Riga 003 Somma di (RQ 001 e RQ 002) */
		calcolato=D("RQ00100100000001")+D("RQ00200100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		/* Riga 004 19% di (RQ 003) */
		codice = "RQ00400100000001";
		// 19% is rounded to the nearest unit, e.g. 1,234 gives 234.46, which is stored as 234.
		calcolato = Math.round(D("RQ00300100000001") * 0.19);
		inserisciCampo(codice,calcolato);
		if (Math.abs(D(codice)-calcolato)>1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);		
		codice = "RQ00500100000001";
		calcolato = L("RQ00400100000001");
		if (L(codice) > calcolato) 
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		
		/* Riga 005 somma di RU 027 col. 4, RU 080 col. 1-5, RU 087 col. 4, RU 117 col. 4 */
		calcolato = 0;
		// Sums eight RU fields across every RU module.
		numMaxMod = doc.dich.maxModuliDaQuadro("RU");
		for (indmod = 1; indmod <= numMaxMod; indmod++)
		{
			String mioModello = Util.formNum(8, indmod);
			calcolato += D("RU027004" + mioModello) + D("RU080001" + mioModello) + D("RU080002" + mioModello)+
					D("RU080003" + mioModello) + D("RU080004" + mioModello) + D("RU080005" + mioModello)+
					D("RU087004" + mioModello) + D("RU117004" + mioModello);
		}
		// 5055 replaces 5054 only in assistance mode with a CONFERMA severity.
		String diagn = "5054";
		if (Costanti.ASSISTENZA && rc==Costanti.CONFERMA)
			diagn = "5055";
		if (calcolato < 0) 
			calcolato = 0;
		// codice still holds the RQ005 key here, so RQ005 must exactly match the RU total, floored
		// at 0.
		if (L(codice) != calcolato)			
			DIA(rc,diagn, codice, S(codice),calcolato);
		/* Riga 006 restanti Perdite del periodo (RQ Rigo 004 - Rigo 005) */
		codice = "RQ00600100000001";		
		// RQ006 may not exceed what RQ004 leaves after RQ005, e.g. 1,900 - 500 = 1,400.
		calcolato = L("RQ00400100000001") - L("RQ00500100000001");
		if (calcolato < 0) calcolato = 0;
		if (L(codice) > calcolato)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		/* Riga 007 utilizzo perdite esercizi precedenti (RQ 004 - RQ 005 - RQ 006 */
		codice = "RQ00700100000001";
		calcolato = L("RQ00400100000001") - L("RQ00500100000001") - L("RQ00600100000001");
		if (calcolato < 0) calcolato = 0;
		if (L(codice) > calcolato)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		/* RN02200100000001:utile/perdita di RN 022*/
		/* RN 023 perdita */
		/* GN01000100000001: Utili non distribuiti (colonna 2)*/
		/* GC01000100000001: Utili non distribuiti (colonna 1)*/
		if (!Inf.CONSOLIDATO && !Inf.TRASPARENZA){
			// This replaces the bound used in the first row 007 check, and depends on the regime.
			// Here it is RN022 minus RN023, floored at 0. Under transparency it is TN009, and
			// under consolidation GC010 if GC exists, otherwise GN010.
			calcolato = L("RN02200100000001") - L("RN02300100000001");
			if (calcolato < 0) calcolato = 0;
		}
		else if (Inf.TRASPARENZA)
		{
			calcolato=L("TN00900100000001");
		}
		else
		{
			if (!doc.dich.esisteQuadro("GC"))
				calcolato = L("GN01000100000001");
			else
				calcolato = L("GC01000100000001");
		}
		diagn = "5056";
		if (Costanti.ASSISTENZA && rc==Costanti.CONFERMA)
			diagn = "5057";
		if (L(codice) > calcolato)
			DIA(rc,diagn,codice, S(codice), calcolato);

		/* Riga 008 perdite non compensabili (RQ 004 - RQ 005 - RQ 006 - RQ007) */
		codice = "RQ00800100000001";		
		// Residue after rows 005 to 007, never below 0, e.g. 1,900 - 500 - 400 - 300 = 700.
		calcolato = L("RQ00400100000001") - L("RQ00500100000001") - L("RQ00600100000001") - L("RQ00700100000001");
		if (calcolato < 0) calcolato = 0;
		inserisciCampo(codice,calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
		
		// Sezione scioglimento societa' non operative (righe 9-12)
		boolean cavalli=true;
		new SezioneScioglimentoSocietaNonOperativa(doc, "RQ", 9, 12, Inf.DATA_FINE,cavalli).liquida();


	}
	/**
	 * Costruttore della classe. Invoca il costruttore della classe base che setta lo
	 * scheletro nel registro di destinazione.
	 * @param doc Riferimento al documento
	 */
	public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare,int rc)
	{
		super(doc, "RQ", quadroDaLiquidare);
		this.rc=rc;
	}

}
