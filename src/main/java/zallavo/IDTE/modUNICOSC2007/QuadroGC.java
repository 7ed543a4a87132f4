/*
 * Checks the GC section of a consolidated return against the GN section. Most rows are compared
 * with the GN field that has the same row and column code, and a 5465 confirmation diagnostic is
 * raised when the GC value is lower. Table 6 goes to controllaProspettoEccedenze, rows 11 to 13 go
 * to SezioneEccedenzeTrasferiteConsolidato, and rows 36 to 40 go to OpStraordinarieGC. The only
 * value computed here is the total of row 19 (GC01900400000001). preliquidaComponente sets that
 * total to zero before liquidation.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class QuadroGC extends QuadroLiquidazione
{
	/**
	 * GC carries no taxable income of its own, so REDDITO_IMP is fixed at zero.
	 */
	protected void determinaREDDITO_IMP()
	{
		REDDITO_IMP=0;
	}

	protected void liquidaComponente()
	{
		long calcolato=0;
		String codice;

		//* Controlli generali
		if (!Inf.CONSOLIDATO)
			DIA(Costanti.BLOCCANTE_NO_BP,"5073","GC","","");

		//* GC00000200000001 - CODICE ENTE
		if (!doc.dich.esisteCampo(codice="GC00000200000001"))
			DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");

		//* GC001xx00000001 - PERDITE DI ESERCIZIO
		for (int rigo=1;rigo<=3;rigo++)
		{
			codice="GC001"+Util.formNum(3,rigo)+"00000001";
			// The GN code is built from the same row suffix, so each GC row is paired with its
			// matching GN row.
			calcolato=L("GN001"+Util.formNum(3,rigo)+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* GC00300100000001 - PERDITA DA RIPORTARE
		codice="GC00300100000001";
		calcolato=L("GN00300100000001");
		if (L(codice)<calcolato)
			DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);

		//* GCxxx001xxxxxxxx - PROSPETTI ECCEDENZE PERDITE ED EVENTUALI TOTALI
		controllaProspettoEccedenze(6);
		// Table 6 is checked just above, and tables 11 to 13 are handled by the section below, so
		// this loop covers only 7 to 10 and the later loop covers only 14 to 18.
		for (int quadro=7;quadro<=10;quadro++)
		{
			codice="GC"+Util.formNum(3,quadro)+"001"+"00000001";
			calcolato=L("GN"+Util.formNum(3,quadro)+"001"+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* Prospetti eccedenze consolidato trasferite
		int rc=Costanti.CONFERMA;
		// In assistance mode the section receives severity 4 instead of CONFERMA.
		if (Costanti.ASSISTENZA) rc=4;
		Sezione sez=new SezioneEccedenzeTrasferiteConsolidato(doc,quadro,getNumMaxMod(),11,13,rc);
		sez.liquida();

		//* GCxxx001xxxxxxxx - PROSPETTI ECCEDENZE E TOTALI
		for (int quadro=14;quadro<=18;quadro++)
		{
			codice="GC"+Util.formNum(3,quadro)+"001"+"00000001";
			calcolato=L("GN"+Util.formNum(3,quadro)+"001"+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* GC019xx00000001 - INCREMENTI DI PATRIMONIO
		for (int rigo=1;rigo<=4;rigo++)
		{
			codice="GC019"+Util.formNum(3,rigo)+"00000001";
			calcolato=L("GN019"+Util.formNum(3,rigo)+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* GC01900400000001 - TOTALE INCREMENTI DI PATRIMONIO
		codice="GC01900400000001";
		// The total is row 1 plus row 2 minus row 3, floored at zero. For example, 100 + 50 − 200
		// gives 0.
		calcolato=Math.max(0,L("GC01900100000001")
			+L("GC01900200000001")
			-L("GC01900300000001"));
		// The computed total is written into the document before the comparison.
		inserisciCampo(codice,calcolato);
		if (L(codice)<calcolato)
			DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);

		//* GC033xx00000001
		for (int rigo=1;rigo<=4;rigo++)
		{
			codice="GC033"+Util.formNum(3,rigo)+"00000001";
			calcolato=L("GN033"+Util.formNum(3,rigo)+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* GC034xx00000001
		for (int rigo=1;rigo<=2;rigo++)
		{
			codice="GC034"+Util.formNum(3,rigo)+"00000001";
			calcolato=L("GN034"+Util.formNum(3,rigo)+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* GC035xx00000001
		for (int rigo=1;rigo<=2;rigo++)
		{
			codice="GC035"+Util.formNum(3,rigo)+"00000001";
			calcolato=L("GN035"+Util.formNum(3,rigo)+"00000001");
			if (L(codice)<calcolato)
				DIA(Costanti.CONFERMA,"5465",codice,S(codice),calcolato);
		}

		//* Operazioni straordinarie GC
		Sezione opStr=new OpStraordinarieGC(doc,"GC",36,40);
		opStr.liquida();
	}

	public QuadroGC(ContenutoDocumento doc,String quadro)
	{ super(doc,"GC",quadro); }

	protected void preliquidaComponente()
	{
		inserisciCampo("GC01900400000001",0.0);
	}

	/**
	 * The empty override means GC performs no carry-forward loss check.
	 */
	protected void controllaPerditaRiportabile(long perdita)
	{}
}
