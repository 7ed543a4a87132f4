package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Quadro RO Reddituale ridotto minima impresa
 */
@SuppressWarnings({ "serial" })
public class QuadroRO extends Quadro
{
	/**
	 * Liquida il componente <i>superquadro</i> nel registro corretto.
	 */
	protected void liquidaComponente()
	{
		// Each module is checked on its own. Field keys are the quadro, a 3-digit row, a column
		// and the module suffix, e.g. RO005A0200000001.
		for (int mm = 1; mm <= getNumMaxMod(); mm++)
		{
			String nMod = Util.formNum(8, mm);
			// la colonna 2 deve sempre essere valorizzata
			for (int rr = 1; rr < 14; rr++)
			{
				String nRiga = Util.formNum(3, rr);
				// Rows absent from this module are skipped, so column A02 is required only on rows
				// that exist.
				if (doc.dich.esisteQuadroRigaModello("RO" + nRiga + nMod))
					if (!doc.dich.esisteCampo("RO" + nRiga + "A02" + nMod))
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "A02" + nMod, "", "");
			}
			// una tra le colonne 7 ed 8 deve sempre essere valorizzata
			for (int rr = 14; rr < 23; rr++)
			{
				String nRiga = Util.formNum(3, rr);
				if (doc.dich.esisteQuadroRigaModello("RO" + nRiga + nMod))
				{
					if (!doc.dich.esisteCampo("RO" + nRiga + "A02" + nMod))
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "A02" + nMod, "", "");
					// Rows 14 to 22 also need column 007 or 008. When both are missing, 1016 is
					// attached to 007.
					if ((!doc.dich.esisteCampo("RO" + nRiga + "007" + nMod))
							&& (!doc.dich.esisteCampo("RO" + nRiga + "008" + nMod)))
						DIA(Costanti.CONFERMA, "1016", "RO" + nRiga + "007" + nMod, "", "");
				}
			}
		}
	}
	/**
	 * Costruttore della classe. Invoca il costruttore della classe base che setta lo scheletro nel registro di destinazione.
	 * 
	 * @param doc
	 *            Riferimento al documento
	 */
	public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc, "RO", quadroDaLiquidare);
	}
}
