/*
 * Computes a substitute tax on an income field according to a code field: code 1 applies 10
 * percent, code 2 applies 15 percent, and any other code gives zero. preliquidaComponente zeroes
 * the tax field, and liquidaComponente then writes the rounded result, clamped at zero, and checks
 * the stored value with a tolerance of one unit.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RedditoSostitutiva extends Sezione
{
	private String reddito = "";
	private String codice_sostitutiva = "";
	private String imposta_sostitutiva = "";
	private String reddito_ricercatori = "";

	public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String codice_sostitutiva, String imposta_sostitutiva)
	{
		this(doc, quadro, reddito, codice_sostitutiva, imposta_sostitutiva, "");
	}

	public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String codice_sostitutiva, String imposta_sostitutiva, String reddito_ricercatori)
	{
		super(doc, quadro);
		// Each key passed in is completed with the same fixed suffix; with the five-argument
		// constructor the researchers' key is that suffix alone.
		this.reddito = new StringBuffer(String.valueOf(reddito)).append("00000001").toString();
		this.codice_sostitutiva = new StringBuffer(String.valueOf(codice_sostitutiva)).append("00000001").toString();
		this.imposta_sostitutiva = new StringBuffer(String.valueOf(imposta_sostitutiva)).append("00000001").toString();
		this.reddito_ricercatori = new StringBuffer(String.valueOf(reddito_ricercatori)).append("00000001").toString();
	}

	protected void preliquidaComponente()
	{
		inserisciCampo(imposta_sostitutiva, 0.00);
	}

	protected void liquidaComponente()
	{
		// A filled substitute-tax code together with researchers' income raises a confirmation
		// diagnostic, and the calculation still goes ahead.
		if (L(codice_sostitutiva) != 0 && L(reddito_ricercatori) != 0)
		{
			DIA(Costanti.CONFERMA, "4054", codice_sostitutiva, S(codice_sostitutiva), "");
		}

		long comodo = 0;

		if (L(codice_sostitutiva) == 1)
		{
			// Example: income 1234 gives 123.4, rounded to 123; with code 2 the same income gives
			// 185.1, rounded to 185.
			comodo = Math.round(D(reddito) * 0.10);
		}

		if (L(codice_sostitutiva) == 2)
		{
			comodo = Math.round(D(reddito) * 0.15);
		}

		// A negative income gives a negative product, which is reset to zero here.
		if (comodo < 0)
		{
			comodo = 0;
		}

		inserisciCampo(imposta_sostitutiva, comodo);

		// tolleranza di un'unità sull'imposta calcolata
		if (Math.abs(L(imposta_sostitutiva) - comodo) > 1)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", imposta_sostitutiva, S(imposta_sostitutiva), comodo);
		}
	}
}
