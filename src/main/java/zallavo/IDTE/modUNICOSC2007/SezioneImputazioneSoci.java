/*
 * Checks each partner row of a section across every model up to getNumMaxMod and rows primaRiga to
 * ultimaRiga, then reconciles the totals. Field keys are built as quadro plus a three-digit row, a
 * three-digit column and an eight-digit model, each formatted by Util.formNum. For each row,
 * columns 001 to 003 are validated and column 004 is set to that row's share of the total in
 * TN00400100000001. Income, losses, shares and a row count build up in locals across the loops.
 * Afterwards the shares must sum to about 100, and the summed losses (and, outside ASSISTENZA, the
 * summed incomes) must match the totals within the row count.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

//sezione Imputazione Soci
//gestisce le regole di coerenza relative all'imputazione dei soci
//la programmatica di questa sezione viene gestita dal Liquidatore

public class SezioneImputazioneSoci extends Sezione
{

	int rc;//Return Code sparso

	//programmatica
	protected void liquidaComponente()
	{

		int i;
		int j;
		// Counts the rows present, one per partner, and is used as the allowed gap between a total
		// and its summed rows; e.g. three partners allow a gap of 3.
		long tolleranza;//in base al numero di soci
		long redditi;
		long perdite;

		double partecipazione_utili;
		double partecipazione_perdite;
		String modello;
		String riga;
		String codice;
		double calcolato;

		tolleranza = 0;
		redditi = 0;
		perdite = 0;
		partecipazione_utili = 0;
		partecipazione_perdite = 0;

		for(i = 1; i <= getNumMaxMod(); i++)
		{
			modello = Util.formNum(8, i);
			for(j = primaRiga; j <= ultimaRiga; j++)
			{
				riga = Util.formNum(3, j);
				if(	doc.dich.esisteQuadroRigaModello(	quadro,
														riga,
														modello))
				{
					//le caselle 001 e 002 devono essere compilate, la 003 solo se la 004 e' negativa

					//controllo su 001
					codice =
							new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("001")
							.append(modello)
							.toString();
					// Column 001 must exist and must not be the eleven-zero string; otherwise DIA
					// gets 1016 with an empty value.
					if(	doc.dich.esisteCampo(codice)
						&& !S(codice).equals("00000000000"))
					{
						// When TN00000100000001 is 1, column 001 must pass Util.isNumericoAssoluto
						// or 5089 is raised. When it is 2, a value that passes is rejected with
						// 5090, but only if column 005 is zero.
						if(	L("TN00000100000001") == 1)
						{
							if(!Util.isNumericoAssoluto(S(codice)))
								DIA(Costanti.BLOCCANTE_NO_BP, "5089", codice, S(codice));
						}
						else if(
							L("TN00000100000001") == 2
								&& L(	new StringBuffer()
										.append(quadro)
										.append(riga)
										.append("005")
										.append(modello)
										.toString())
										== 0
								&& Util.isNumericoAssoluto(S(codice)))
						{
							DIA(Costanti.BLOCCANTE_NO_BP, "5090", codice, S(codice));
						}
					}
					else
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

					//controllo su 002
					codice =
							new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("002")
							.append(modello)
							.toString();
					if(!doc.dich.esisteCampo(codice))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					else
					{
						// Under type 1, a share in column 002 below 10 is reported with 5091.
						if(	L("TN00000100000001") == 1
							&& D(codice) < 10)
							DIA(Costanti.BLOCCANTE_NO_BP, "5091", codice, S(codice));
					}

					//controllo su 003
					codice =
							new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("003")
							.append(modello)
							.toString();
					// Column 003 may stay zero only when column 004 is not negative.
					if(D(codice) == 0)
					{
						if(	L(	new StringBuffer()
								.append(quadro)
								.append(riga)
								.append("004")
								.append(modello)
								.toString()) < 0)
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}

					//controllo su 004
					codice =
							new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("004")
							.append(modello)
							.toString();
					calcolato = 0;
					// When the total is positive, column 004 is overwritten with the total times
					// the share percent; e.g. a total of 50000 and a share of 25 give 12500.
					if(L("TN00400100000001") > 0)
					{
						//quota del reddito imputata al socio in base alla casella 002
						calcolato =
							(double)D("TN00400100000001")
								* D(new StringBuffer()
									.append(quadro)
									.append(riga)
									.append("002")
									.append(modello)
									.toString())
								/ 100;
						inserisciCampo(codice, calcolato);
						controllaMoltiplicazione(	codice,
													calcolato,
													Costanti.BLOCCANTE_NO_BP);
					}
					else if(L(codice) > 0)
					{
						inserisciCampo(codice, 0.0);
						DIA(Costanti.BLOCCANTE_NO_BP, "5461", codice, S(codice));
					}
					//se il totale riporta una perdita ma l'importo da imputare al socio risulta superiore alla perdita totale
					else if(Math.abs(L(codice))
							> L("TN00200400000001"))
					{
						DIA(
							Costanti.BLOCCANTE_NO_BP,
							"5462",
							codice,
							S(codice),
							L("TN00200400000001") * (-1));
					}

					//calcolo il totale per il controllo successivo
					if(	L(	new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("004")
							.append(modello)
							.toString()) > 0)
						redditi +=
							L(	new StringBuffer()
								.append(quadro)
								.append(riga)
								.append("004")
								.append(modello)
								.toString());
					else
						perdite +=
							Math.abs(
								L(	new StringBuffer()
									.append(quadro)
									.append(riga)
									.append("004")
									.append(modello)
									.toString()));

					//totalizza le quote imputate
					partecipazione_utili +=
						D(	new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("002")
							.append(modello)
							.toString());
					partecipazione_perdite +=
						D(	new StringBuffer()
							.append(quadro)
							.append(riga)
							.append("003")
							.append(modello)
							.toString());

					//tolleranza della sezione
					tolleranza++;
				}
			}
		}

		//quadratura delle quote e delle perdite imputate ai soci
		String diagnSoci = "5098";
		// Outside ASSISTENZA the share check passes 4 as the first DIA argument; inside ASSISTENZA
		// it passes rc.
		int rcAppo = 4;

		if(Costanti.ASSISTENZA)
			rcAppo = rc;

		// Reference naming column 002 of rows 029 to 032, attached to the 5417 report.
		String codiceSoci =
			new StringBuffer()
				.append(quadro)
				.append("029002")
				.append("<")
				.append(quadro)
				.append("030002")
				.append(",")
				.append(quadro)
				.append("031002")
				.append(",")
				.append(quadro)
				.append("032002")
				.toString();

		// Shares must total 100 within 1; e.g. 99.5 passes, while 98 raises 5417.
		if(Math.abs(partecipazione_utili - 100) > 1)
			DIA(
				rcAppo,
				"5417",
				codiceSoci,
				Util.format(partecipazione_utili));

		int diagnAssistenza = 0;
		// Under ASSISTENZA with rc 16 the code shifts by 5, so the loss check reports 5416 instead
		// of 5411.
		if(Costanti.ASSISTENZA && rc == 16)
			diagnAssistenza = 5;

		codice = "TN00200400000001";

		if(Costanti.ASSISTENZA)
			diagnSoci = Util.format(5411 + diagnAssistenza);

		String dichSoci;
		long calcSoci;

		// Outside ASSISTENZA, the loss total field is reported with its own value and the summed
		// losses as the expected amount. Inside ASSISTENZA, column 004 of the rows is referenced,
		// the summed losses become the declared value and the total becomes the expected one.
		if(!Costanti.ASSISTENZA)
		{
			codiceSoci = codice;
			dichSoci = S(codice);
			calcSoci = perdite;
		}
		else
		{
			codiceSoci =
				new StringBuffer()
					.append(quadro)
					.append("029004")
					.append("<")
					.append(quadro)
					.append("030004")
					.append(",")
					.append(quadro)
					.append("031004")
					.append(",")
					.append(quadro)
					.append("032004")
					.toString();
			dichSoci = Util.format(perdite);
			calcSoci = L(codice);
		}

		//tolleranza relativa al numero di soci
		if(Math.abs(L(codice) - perdite) > tolleranza)
		{
			// Fires when the loss total and the summed losses differ by more than the row count;
			// e.g. a total of 1000 against 996 over three rows.
			DIA(rc, diagnSoci, codiceSoci, dichSoci, calcSoci);
		}

		//se il totale riporta un reddito (solo fuori dall'assistenza)
		if(!Costanti.ASSISTENZA)
		{
			// The income total is checked the same way, against the summed positive column 004
			// amounts.
			codice = "TN00400100000001";

			if(Costanti.ASSISTENZA)
				diagnSoci = Util.format(5409 + diagnAssistenza);

			if(!Costanti.ASSISTENZA)
			{
				codiceSoci = codice;
				dichSoci = S(codice);
				calcSoci = redditi;
			}
			else
			{
				codiceSoci =
					new StringBuffer()
						.append(quadro)
						.append("029004")
						.append("<")
						.append(quadro)
						.append("030004")
						.append(",")
						.append(quadro)
						.append("031004")
						.append(",")
						.append(quadro)
						.append("032004")
						.toString();
				dichSoci = Util.format(redditi);
				calcSoci = L(codice);
			}

			//tolleranza relativa al numero di soci
			if(Math.abs(L(codice) - redditi) > tolleranza)
			{
				DIA(rc, diagnSoci, codiceSoci, dichSoci, calcSoci);
			}
		}

	}

	//costruttore
	public SezioneImputazioneSoci(
		ContenutoDocumento doc,
		String quadro,
		long numMaxmod,
		int primaRiga,
		int ultimaRiga,
		int rc)
	{
		super(doc, quadro, numMaxmod, primaRiga, ultimaRiga);
		// Kept for the totals checks, where it is the first DIA argument.
		this.rc = rc;
	}
}
