package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.RedditoTrasparenzaPost4Luglio;

/**
 * Each field key is quadro + row from Util.formNum(3, ...) + three-digit column + "00000001"; the
 * constructor builds the keys and liquidaComponente reads and writes them.
 */
public class RedditoImprenditore extends Sezione
{
	private String redditoForfetario = "";
	private long reddito = 0;
	private String quota_familiari = "";
	private String reddito_trasparenza_post4luglio;
	private String reddito_imprenditore = "";
	private String perdite_precedenti = "";
	private String perdite = "";
	private String reddito_imprenditore_RN = "";
	private String redditoProspettoTrasparenza = "";

	public RedditoImprenditore(ContenutoDocumento doc, String quadro, int primaRiga, String redditoProspettoTrasparenza)
	{
		this(doc, quadro, primaRiga, "", redditoProspettoTrasparenza);
	}

	public RedditoImprenditore(ContenutoDocumento doc, String quadro, int primaRiga, String redditoForfetario, String redditoProspettoTrasparenza)
	{
		super(doc, quadro, primaRiga);

		// gestione redditi forfetari
		// se redditoForfetario è valorizzato le righe successive si spostano di 2
		// (quadri spalmati su 2 sezioni)
		int rigaForfetario = 2;

		// With primaRiga 10, riga2 is built from row 13 when a forfetario prefix is given and from
		// row 11 when it is not.
		if (redditoForfetario.equals(""))
		{
			rigaForfetario = 0;
		}

		String riga2 = Util.formNum(3, primaRiga + 1 + rigaForfetario);
		String riga3 = Util.formNum(3, primaRiga + 2 + rigaForfetario);
		String riga4 = Util.formNum(3, primaRiga + 3 + rigaForfetario);
		String riga5 = Util.formNum(3, primaRiga + 4 + rigaForfetario);

		this.redditoForfetario = redditoForfetario;
		this.redditoProspettoTrasparenza = redditoProspettoTrasparenza;
		this.quota_familiari = new StringBuffer(String.valueOf(quadro)).append(riga2).append("001").append("00000001").toString();
		this.reddito_trasparenza_post4luglio = new StringBuffer(String.valueOf(quadro)).append(riga3).append("001").append("00000001").toString();
		this.reddito_imprenditore = new StringBuffer(String.valueOf(quadro)).append(riga3).append("002").append("00000001").toString();
		this.perdite_precedenti = new StringBuffer(String.valueOf(quadro)).append(riga4).append("001").append("00000001").toString();
		this.perdite = new StringBuffer(String.valueOf(quadro)).append(riga4).append("002").append("00000001").toString();
		this.reddito_imprenditore_RN = new StringBuffer(String.valueOf(quadro)).append(riga5).append("001").append("00000001").toString();
	}

	protected void preliquidaComponente()
	{
		
		// The computed field is reset to zero before liquidation; liquidaComponente writes it
		// again.
		inserisciCampo(reddito_imprenditore, 0.00);		
	}

	protected void liquidaComponente()
	{
		/*	reddito_imprenditore nel regime della contabilità ordinaria	*/
		
		int rcAppoConferma = Costanti.CONFERMA;
        if(Costanti.ASSISTENZA)rcAppoConferma = 4;
		
		double comodo = 0.00;
		QuotaFamiliari quotaFamiliari;
		RedditoTrasparenzaPost4Luglio trasparenzaPost4Luglio;

		// con la riga forfetari valorizzata il reddito e' uno solo:
		// se la riga successiva al reddito e' compilata si azzera il reddito letto
		// e si somma quello della sezione forfetari
		reddito = L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga)).append("001").append("00000001").toString());

		// redditoForfetario is a field prefix, so only the "00000001" suffix is added here.
		if (!redditoForfetario.equals(""))
		{
			if (L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 1)).append("001").append("00000001").toString()) != 0)
			{
				reddito = 0;
			}

			reddito += L(new StringBuffer(String.valueOf(redditoForfetario)).append("00000001").toString());
		}

		// Quota familiari
		quotaFamiliari = new QuotaFamiliari(doc, quadro, reddito, this.quota_familiari);
		quotaFamiliari.liquida();

		// Reddito soggetto a trasparenza post 4 luglio
		// in modalità assistenza si usa il livello di conferma 4
		trasparenzaPost4Luglio = new RedditoTrasparenzaPost4Luglio(doc, quadro, this.reddito_trasparenza_post4luglio, redditoProspettoTrasparenza,rcAppoConferma);
		trasparenzaPost4Luglio.liquida();

		//	Reddito di impresa al netto della quota familiari
		comodo = reddito - L(this.quota_familiari);
		inserisciCampo(this.reddito_imprenditore, comodo);

		// The stored value is read back; if it differs from the computed amount, error 1018 is
		// raised with the expected figure.
		if (L(reddito_imprenditore) != comodo)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito_imprenditore, S(reddito_imprenditore), comodo);
		}

		// le perdite precedenti non possono superare le perdite
		if (L(perdite_precedenti) > L(perdite))
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "4377", perdite_precedenti, S(perdite_precedenti));
		}

		// le perdite precedenti non possono superare il reddito d'impresa
		// diminuito del reddito soggetto a trasparenza
		comodo = L(reddito_imprenditore) - L(reddito_trasparenza_post4luglio);

		// un importo negativo non si considera
		if (comodo < 0)
		{
			comodo = 0.00;
		}

		if (L(perdite_precedenti) > comodo)
		{
			DIA(Costanti.CONFERMA, "5551", perdite_precedenti, S(perdite_precedenti), comodo);
		}

		// controllo perdite

		if (L(reddito_imprenditore) <= 0)
		{
			if (L(perdite) > 0)
			{
				DIA(Costanti.CONFERMA, "4476", perdite, S(perdite));
			}
		}
		else if (L(perdite) > L(reddito_imprenditore))
		{
			DIA(Costanti.CONFERMA, "4483", perdite, S(perdite), S(reddito_imprenditore));
		}

		// Example: income 1000 and losses 300 give 700. Negative or zero income gives 0.
		if (L(reddito_imprenditore) <= 0)
		{
			comodo = 0.00;
		}
		else
		{
			comodo = L(reddito_imprenditore) - L(perdite);
		}

		inserisciCampo(reddito_imprenditore_RN, comodo);

		if (L(reddito_imprenditore_RN) != comodo)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito_imprenditore_RN, S(reddito_imprenditore_RN), comodo);
		}
	}
}
