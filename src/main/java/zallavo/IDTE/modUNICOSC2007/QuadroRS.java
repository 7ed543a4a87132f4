package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Quadro RS
 */
@SuppressWarnings({ "serial" })
public class QuadroRS extends Quadro
{	
	/**
	 * Esegue le ricerche/calcoli preliminari.
	 */
	protected void preliquidaComponente()
	{
		//cancello le colonna senza riga
		doc.dich.eliminaQuadroRigaColonna("RS054002");
		doc.dich.eliminaQuadroRigaColonna("RS057002");
		doc.dich.eliminaQuadroRigaColonna("RS062002");
		// RS069003, RS070003, RS071003, RS071004 and RS074002 are recomputed in liquidaComponente.
		// The other deleted columns are not.
		doc.dich.eliminaQuadroRigaColonna("RS069003");
		doc.dich.eliminaQuadroRigaColonna("RS070003");
		doc.dich.eliminaQuadroRigaColonna("RS071003");
		doc.dich.eliminaQuadroRigaColonna("RS071004");
		doc.dich.eliminaQuadroRigaColonna("RS074002");
		doc.dich.eliminaQuadroRigaColonna("RS075008");
		doc.dich.eliminaQuadroRigaColonna("RS075013");
		doc.dich.eliminaQuadroRigaColonna("RS076008");
		doc.dich.eliminaQuadroRigaColonna("RS076013");


	}
	/**
	 * Liquida il componente <i>superquadro</i> nel registro corretto.
	 */
	protected void liquidaComponente()
	{
		double calcolato = 0;
		String codice = "RS03500200000001";
		//Se RS 035 col. 2 > di RS 035 col. 1 ----> DIA 4501
		if (D(codice) > D("RS03500100000001"))
			DIA(Costanti.CONFERMA, "4501", codice, S(codice), D("RS03500100000001"));

		//Se RS 046 col. 2 < di RS 046 col. 1 ----> DIA 4021
		codice = "RS04600200000001";
		if (D(codice) < D("RS04600100000001"))
			DIA(Costanti.CONFERMA, "4021", codice, S(codice), D("RS04600100000001"));

		// controlli RS069003
		// 1 Col. 3 rigo RS 069 = col. 2 rigo RS 069 * 19%
		codice = "RS06900300000001";
		// Rounded to the nearest unit: 1,234 x 19 / 100 = 234.46, which is stored as 234.
		calcolato = Math.round((D("RS06900200000001") * 19)/100);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		// 2 Col. 3, RS 070 = col. 2, RS 070 x 19%
		// non ci sono ritenute da 070 quindi faccio una calcolo lo stesso
		codice = "RS07000300000001";
		calcolato = Math.round((D("RS07000200000001") * 19)/100);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		// 3 Rigo RS 071 col. 3 = RS 069 col. 3 + RS 070 col. 3
		codice = "RS07100300000001";
		// Reads the two values just inserted, so rows 069 and 070 must be computed before this
		// one.
		calcolato = D("RS06900300000001")+D("RS07000300000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// 4 Rigo RS 071 col. 4 = un terzo di RS 071 col. 3
		codice = "RS07100400000001";
		// Depends on the RS071 col. 3 value just stored, e.g. 700 / 3 = 233.33 gives 233.
		calcolato = Math.round(D("RS07100300000001")/3);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		// righe 066/067/068: la colonna 1 deve essere valorizzata
		for (int m = 1; m <= getNumMaxMod(); m++)
		{
			String modulo = Util.formNum(8, m);
			/* righe */
			for (int r=66;r<=68;r++) 
			{
				String riga=Util.formNum(3, r);
				// Only rows present in this module are checked. A column 1 value of 0 also raises
				// 1016.
				if (doc.dich.esisteQuadroRigaModello(super.quadro, riga, modulo))
				{
					codice = super.quadro+riga+"001"+modulo;
					if (L(codice)==0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
				}
			}
			// RS074002 = RS074001 * 0,3%
			codice = "RS074002"+modulo;
			// Computed for every module, unlike rows 069 to 071, which use module 1 only, e.g.
			// 10,000 x 0.003 = 30.
			calcolato = Math.round(D("RS074001"+modulo)*.003);
			inserisciCampo(codice,calcolato);
			controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		}



	}

	/**
	 * Costruttore della classe. Invoca il costruttore della classe base
	 * che setta lo scheletro nel registro di destinazione.
	 * @param doc Riferimento al documento
	 */
	public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc, "RS", quadroDaLiquidare);
	}

}
