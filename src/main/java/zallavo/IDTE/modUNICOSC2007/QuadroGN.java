/*
 * Liquidates the GN section. It checks and computes income, losses, taxable income, credits,
 * withholdings and advances. impostaREDDITO_PERDITA fills the inherited REDDITO and PERDITA, which
 * are read later to derive GN00100400000001 and GN00200100000001. impostaREDDITO_IMP fills
 * REDDITO_IMP through determinaREDDITO_IMP, so it must run before GN00500200000001 is set.
 * preliquidaComponente zeroes the computed fields and removes sections RN and TN before
 * liquidation. Cross-section coherence checks run last, once every field has its value.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.RedditoTrasparenzaPost4Luglio;

public class QuadroGN extends QuadroLiquidazione
{
	protected void determinaREDDITO_IMP()
	{
		// Taxable income is row 1 col 4 − row 2 + row 3 + row 5 − row 4. For example, 1000 − 0 +
		// 50 − 200 + 100 gives 950.
		REDDITO_IMP=L("GN00100400000001")
			-L("GN00200100000001")
			+L("GN00300100000001")
			-L("GN00400100000001")
			+L("GN00500100000001");
	}

	protected void liquidaComponente()
	{
		String codice;
		double calcolato=0;

		//* Controlli generali
		if (!Inf.CONSOLIDATO)
			DIA(Costanti.BLOCCANTE_NO_BP,"5073","GN","","");
		// A return containing section RT cannot also carry GN; this raises blocking diagnostic
		// 5072.
		if (doc.dich.esisteQuadro("RT"))
			DIA(Costanti.BLOCCANTE_NO_BP,"5072","GN","","");
		impostaREDDITO_PERDITA();

		//* GN00000100000001 - TRATTAMENTO INTEGRALE
		codice="GN00000100000001";
		// This check is skipped in assistance mode. Otherwise a nonzero integral-treatment flag
		// without a GC section triggers 5080.
		if (!Costanti.ASSISTENZA)
			if (L(codice)!=0)
				if (!doc.dich.esisteQuadro("GC"))
					DIA(Costanti.CONFERMA,"5080",codice,"");

		//* GN00000200000001 - CODICE ENTE
		if (!doc.dich.esisteCampo(codice="GN00000200000001")) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");

		//* GN00100100000001 - PERDITA
		codice="GN00100100000001";
		// A positive loss and positive exercise losses are mutually exclusive and raise blocking
		// diagnostic 5066.
		if (L(codice)>0 && L("GN00200100000001")>0)
			DIA(Costanti.BLOCCANTE_NO_BP,"5066",codice,S(codice),"");
		// The transparency-income check against RF087002 runs only when there are no exercise
		// losses.
		if (L("GN00200100000001")==0)
			new RedditoTrasparenzaPost4Luglio(doc,"RF","GN00100100000001","RF087002",Costanti.BLOCCANTE_NO_BP).liquida();

		//* GN00100300000001 - LIBERALITA'
		controllaLiberalita("GN00100300000001");

		//* GN00100400000001 - REDDITO
		codice="GN00100400000001";
		// Income minus liberalities is floored at zero. For example, 500 − 700 gives 0.
		calcolato=REDDITO-L("GN00100300000001");
		if (calcolato<0) calcolato=0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

		//* GN00200100000001 - PERDITE DI ESERCIZIO
		codice="GN00200100000001";
		inserisciCampo(codice,PERDITA);
		controllaUguaglianza(codice,PERDITA,Costanti.CONFERMA);

		//* GN00100100000001 - PERDITA
		if (L("GN00200100000001")>0)
			inserisciCampo("GN00100100000001",0.0);

		//* GN00300100000001 - CREDITO APPLICATO DAI FONDI COMUNI D'INVESTIMENTO IMMOBILIARE
		controllaCreditoFondi("GN00300100000001");

		//* GN00400100000001 - REDDITO ABBUONATO
		codice="GN00400100000001";
		// This gives the ceiling for abated income. For example, 1000 − 0 − 100 − 0 + 50 gives
		// 950, and a declared value above that raises 5094.
		calcolato=D("GN00100400000001")
			-D("GN00100100000001")
			-D("GN00100200000001")
			-D("GN00200100000001")
			+D("GN00300100000001");
		if (calcolato<0) calcolato=0;
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"5094",codice,S(codice),"");

		//* GN00500100000001 - REDDITO ESENTE DA IVIE
		codice="GN00500100000001";
		// Exempt income is flagged when no exercise-loss field exists.
		if (doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo("GN00200100000001"))
			DIA(Costanti.CONFERMA,"5008",codice,S(codice),"");
		// This fires when losses exceed the fund credit and the exempt income exceeds those
		// losses.
		if (D("GN00200100000001")-D("GN00300100000001")>0 && D(codice)>D("GN00200100000001"))
			DIA(Costanti.CONFERMA,"4063",codice,S(codice),L("GN00200100000001"));

		//* GN00500200000001 - IMPONIBILE
		impostaREDDITO_IMP();
		codice="GN00500200000001";
		calcolato=super.REDDITO_IMP;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

		//* Perdite riportabili
		controllaPerditaRiportabile(super.REDDITO_IMP);

		//* GN00600100000001 - ECCEDENZA RISPETTO AL PATRIMONIO NETTO
		controllaEccedenza("GN00600100000001");

		//* GNxxx001xxxxxxxx - PROSPETTI ECCEDENZE PERDITE ED EVENTUALI TOTALI
		controllaProspettoEccedenze(6);

		//* Prospetti eccedenze consolidato trasferite
		Sezione sez=new SezioneEccedenzeTrasferiteConsolidato(doc,quadro,getNumMaxMod(),11,13);
		sez.liquida();

		//* GN01500100000001 - CREDITI D'IMPOSTA
		codice="GN01500100000001";
		// A declared credit lower than the computed foreign tax credits raises 5469.
		calcolato=calcolaCreditiImpostaEstere();
		if (L(codice)<calcolato)
			DIA(Costanti.CONFERMA,"5469",codice,S(codice),calcolato);

		//* GN01600100000001 - ALTRI CREDITI
		controllaAltriCrediti("GN01600100000001");

		//* GN01700100000001 - RITENUTE
		controllaRitenute("GN01700100000001");

		//* GN019xx00000001 - ACCONTI VERSATI E CEDUTI
		controllaAccontiVersati("GN01900200000001");
		controllaAccontiCeduti("GN01900300000001");
		codice="GN01900400000001";
		// The balance is row 1 plus row 2 minus row 3, floored at zero. Unlike GC, any difference
		// from the declared value raises 5412.
		calcolato=Math.max(0,
			L("GN01900100000001")
			+L("GN01900200000001")
			-L("GN01900300000001"));
		inserisciCampo(codice,calcolato);
		if (L(codice)!=calcolato)
			DIA(Costanti.CONFERMA,"5412",codice,S(codice),calcolato);

		//* Controlli di coerenza tra quadri
		coerenzaQuadri();
	}

	public QuadroGN(ContenutoDocumento doc,String quadro)
	{ super(doc,"GN",quadro); }

	protected void setIsAggiungibile()
	{
		// isAggiungibile is only ever set to true here; in all other cases its current value is
		// kept.
		if (Inf.CONSOLIDATO || doc.esisteQuadro("GN"))
			isAggiungibile=true;
	}

	protected void preliquidaComponente()
	{
		// These computed fields start at zero, so each liquidation rebuilds them.
		inserisciCampo("GN00100100000001",0.0);
		inserisciCampo("GN00100400000001",0.0);
		inserisciCampo("GN00200100000001",0.0);
		inserisciCampo("GN00500200000001",0.0);
		inserisciCampo("GN01000100000001",0.0);
		inserisciCampo("GN01900300000001",0.0);
		inserisciCampo("GN01900400000001",0.0);

		// I quadri RN e TN vengono eliminati dal documento
		// prima della liquidazione del quadro GN
		doc.dich.eliminaQuadro("RN");
		doc.dich.eliminaQuadro("TN");
	}

	protected void controllaPerditaRiportabile(long perdita)
	{
		// The diagnostic code depends on assistance mode, and it is raised whenever the
		// exercise-loss field is nonzero.
		String diagn1="5464";
		if (Costanti.ASSISTENZA) diagn1="5463";
		if (L(PERDITE_ESERCIZIO)!=0)
			DIA(Costanti.CONFERMA,diagn1,PERDITE_ESERCIZIO,S(PERDITE_ESERCIZIO));
	}
}
