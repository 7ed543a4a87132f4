/*
 * Computes the business income total for four consecutive rows of the given quadro, starting at
 * primaRiga. It checks liberal donations and exempt proceeds against gross income, then stores
 * gross minus donations plus exempt proceeds in the fourth row. Each field key is the quadro, the
 * row number formatted by Util.formNum, column 001 and a fixed suffix.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RedditoImpresa extends Sezione
{
	public RedditoImpresa(ContenutoDocumento doc, String quadro, int primaRiga)
	{
		super(doc, quadro, primaRiga);
	}

	/**
	 * Each check only raises a diagnostic; the total is computed and stored whatever the checks
	 * find.
	 */
	protected void liquidaComponente()
	{
		/* 		Reddito d'impresa	*/

		double comodo = 0.00;
		String reddito_lordo = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga)).append("001").append("00000001").toString();
		String erogazioni_liberali = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 1)).append("001").append("00000001").toString();
		String proventi_esenti = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 2)).append("001").append("00000001").toString();
		String reddito = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 3)).append("001").append("00000001").toString();

		// The result field is zeroed first, then overwritten with the computed total further down.
		inserisciCampo(reddito, 0.00);

		// controlli erogazioni liberali

		if (L(reddito_lordo) <= 0 && L(erogazioni_liberali) > 0)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "4060", erogazioni_liberali, S(erogazioni_liberali));
		}

		if (L(reddito_lordo) > 0 && L(erogazioni_liberali) > L(reddito_lordo))
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "4061", erogazioni_liberali, S(erogazioni_liberali));
		}

		// controlli proventi esenti

		if (L(reddito_lordo) >= 0 && L(proventi_esenti) > 0)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "4062", proventi_esenti, S(proventi_esenti));
		}

		// Exempt proceeds are accepted only against a loss and only up to its size: a gross value
		// of -500 allows at most 500.
		if (L(reddito_lordo) < 0 && L(proventi_esenti) > Math.abs(L(reddito_lordo)))
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "4063", proventi_esenti, S(proventi_esenti));
		}

		// Example: gross 1000, donations 200 and exempt 0 give 800; gross -500 with exempt 300
		// gives -200.
		comodo = L(reddito_lordo) - L(erogazioni_liberali) + L(proventi_esenti);
		inserisciCampo(reddito, comodo);

		// The value read back from the field is compared with the computed total, and a mismatch
		// is reported with code 1018.
		if (L(reddito) != comodo)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito, S(reddito), comodo);
		}
	}
}
