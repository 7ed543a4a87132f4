/*
 * Liquidates the RQ section: computes RQ002 and RQ005, writes them back, and checks RQ003 and
 * RQ004 against limits drawn from RQ002, the RU modules and RN030.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRQ extends Quadro
{

	protected void liquidaComponente()
	{
		int rcAppoggio=Costanti.CONFERMA;

		// With ASSISTENZA set, the two cross-section checks (4583 and 4584) use 4 instead of
		// CONFERMA.
		if(Costanti.ASSISTENZA) rcAppoggio=4;

		String codice;
		double calcolato=0;

		inserisciCampo("RQ00200100000001",0.0);
		inserisciCampo("RQ00500100000001",0.0);

		/* RQ002 */

		codice="RQ00200100000001";

		// Rounded 19 percent of RQ001, e.g. 1000 gives 190.
		calcolato=Math.round(D("RQ00100100000001")*0.19);

		inserisciCampo(codice,calcolato);
		if(Math.abs(D(codice)-calcolato)>1)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		/* RQ003 */

		codice="RQ00300100000001";

		calcolato=L("RQ00200100000001");

		if(L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);

		calcolato=0;

		// RQ003 must equal the sum, over every RU module, of the eight listed RU columns, with a
		// negative sum taken as zero.
		int numMaxMod=doc.dich.maxModuliDaQuadro("RU");

		for(int indmod=1;indmod<=numMaxMod;indmod++)
		{
			String modello=Util.formNum(8,indmod);
			calcolato+=
				D("RU027004"+modello)+

				D("RU080001"+modello)+
				D("RU080002"+modello)+
				D("RU080003"+modello)+
				D("RU080004"+modello)+
				D("RU080005"+modello)+

				D("RU087004"+modello)+

				D("RU117004"+modello);

		}

		if(calcolato<0) calcolato=0;

		if(L(codice)!=calcolato)
			DIA(rcAppoggio,"4583",codice,S(codice),calcolato);

		/* RQ004 */

		codice="RQ00400100000001";

		calcolato=L("RQ00200100000001")-L("RQ00300100000001");

		if(calcolato<0)
			calcolato=0;

		if(L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);

		// RQ004 is checked twice: against RQ002 less RQ003, and against RN030, each floored at
		// zero.
		calcolato=L("RN03000100000001");

		if(calcolato<0)
			calcolato=0;

		if(L(codice)>calcolato)
			DIA(rcAppoggio,"4584",codice,S(codice),calcolato);



		/* RQ005 */

		codice="RQ00500100000001";

		// The remainder after RQ003 and RQ004, floored at zero; e.g. 190 − 50 − 200 gives 0.
		calcolato=L("RQ00200100000001")-
				  L("RQ00300100000001")-
				  L("RQ00400100000001");

		if(calcolato<0)
			calcolato=0;

		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
	}

	public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RQ",quadroDaLiquidare);
	}
} // QuadroRQ
