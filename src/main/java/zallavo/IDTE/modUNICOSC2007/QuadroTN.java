/*
 * Liquidates quadro TN of Unico SC. preliquidaComponente zeroes the computed TN fields and removes
 * quadri RN, GN and GC. liquidaComponente then goes through the sections in a fixed order, writing
 * each derived value with inserisciCampo before later steps read it, and checking declared values
 * through DIA. It relies on REDDITO and PERDITA, set by impostaREDDITO_PERDITA, and on
 * REDDITO_IMP, which determinaREDDITO_IMP derives from the imponibile and the extra-accounting
 * deductions. The loss checks combine TN values with rows of quadro RF.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.RedditoTrasparenzaPost4Luglio;

/**
* Gestisce il quadro TN di Unico 2007 SC.
*/
public class QuadroTN extends QuadroLiquidazione
{
/**
 * Taxable income is the computed reddito imponibile (TN00100300000001) minus the extra-accounting
 * deductions (TN00300100000001).
 */
protected void determinaREDDITO_IMP()
	{
	REDDITO_IMP = L("TN00100300000001") - L("TN00300100000001");
	}


/**
 * Runs before liquidaComponente, so every derived field starts at zero and no value left from an
 * earlier pass can feed the checks.
 */
protected void preliquidaComponente()
	{
	// inizializza a zero i campi calcolati
	inserisciCampo("TN00100100000001",0.0);
	inserisciCampo("TN00100300000001",0.0);
	inserisciCampo("TN00200200000001",0.0);
	inserisciCampo("TN00400100000001",0.0);
	inserisciCampo("TN00900100000001",0.0);
	inserisciCampo("TN01500300000001",0.0);
	inserisciCampo("TN01500400000001",0.0);
	doc.dich.eliminaQuadro("RN");
	doc.dich.eliminaQuadro("GN");
	doc.dich.eliminaQuadro("GC");
	}

protected void liquidaComponente()
	{
	String codice = "";
	double calcolato = 0.0;

	// When Inf.TRASPARENZA is not set, the quadro is flagged with 5074, but liquidation still goes
	// on.
	if(!Inf.TRASPARENZA)
		{
		DIA(Costanti.BLOCCANTE_NO_BP,"5074","TN","","");
		}

	// Must run first: REDDITO and PERDITA, used below, are set here.
	impostaREDDITO_PERDITA();

	/***********************************************************************/
	/**********************   REDDITO/PERDITA D'IMPRESA ********************/
	/***********************************************************************/
	codice = "TN00000100000001";
	if(L(codice) == 0)
		{
		DIA(Costanti.BLOCCANTE_NO_BP,"1016", codice,"");
		}


	/***********************************************************************/
	/*********** LIBERALITA' IN DENARO  E IN NATURA ************************/
	/***********************************************************************/
	controllaLiberalita("TN00100200000001");


	/***********************************************************************/
	/*************************  REDDITO IMPONIBILE    **********************/
	/***********************************************************************/

	codice="TN00100300000001";

	// Income net of liberalities, floored at zero; e.g. REDDITO 1000 and liberalities 1500 give
	// -500, stored as 0.
	calcolato = REDDITO - L("TN00100200000001");

	if(calcolato < 0)
		{
		calcolato = 0;
		}
	inserisciCampo(codice, calcolato);

	controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

	// Called only after TN00100300000001 is written at the line above, so anything that reads it,
	// such as determinaREDDITO_IMP, sees the computed value.
	impostaREDDITO_IMP();

	/*************************************************************************/
	/*  PERDITA DI ESERCIZIO -Campo TN00200200000001- */
	/*  Gestione principale dei dati elaborati dal metodo impostaPerditaEsercizio() */
	/*************************************************************************/
	codice="TN00200100000001";
	// The declared amount in TN00200100000001 may not exceed PERDITA; impostaPerditaEsercizio
	// subtracts it from PERDITA.
	if(L(codice) > PERDITA)
			{
				DIA(Costanti.CONFERMA,"4063",codice,S(codice),PERDITA);
			}

	codice="TN00200200000001";
	calcolato=0;

	calcolato= impostaPerditaEsercizio();

	inserisciCampo(codice, calcolato);

	controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

	/***********************************************************************/
	/************************* IMPOSTA AGLI ALTRI SOGGETTI *****************/
	/***********************************************************************/
	if(L("TN00200200000001")>0)
			{
				inserisciCampo("TN00100100000001",0.0);
			}
	codice="TN00100100000001";

	if(L(codice) > 0 && L("TN00200200000001")>0)
			{
				DIA(Costanti.BLOCCANTE_NO_BP,"5066",codice,S(codice),"");
			}

	/********************************************************************************/
	/*************CALCOLO DEL REDDITO DA TRASPARENZA POST 4 LUGLIO, SOLO SENZA PERDITA*/
	/********************************************************************************/
	if(L("TN00200200000001")==0)
	{
			new RedditoTrasparenzaPost4Luglio(doc, "RF","TN00100100000001","RF087002",Costanti.BLOCCANTE_NO_BP).liquida();
	}


	/***********************************************************************/
	/************************* PERDITA ATTRIBUITA AI SOCI DELLA SOCIETA ****/
	/***********************************************************************/


	codice="TN00200300000001";

	// A missing attributed loss is flagged only when there is a loss to attribute.
	if(L(codice) == 0)
	{
		if(L("TN00200200000001") != 0)
				{
					DIA(Costanti.CONFERMA,"1016",codice,S(codice),"");
				}

	}

	/***********************************************************************/
	/************************* PERDITA RIPORTABILI NEGLI ESERCIZI SUCCESSIVI */
	/***********************************************************************/
	codice="TN00200400000001";
	// Carry-forward is capped by the smaller of the loss and the amount attributed to members;
	// e.g. a loss of 800 and 500 attributed allow at most 500. With nothing attributed, any
	// carry-forward is flagged with 5075.
	if(L("TN00200300000001")>0)
		{
			calcolato=Math.min(L("TN00200200000001"),L("TN00200300000001"));
			if(L(codice) > calcolato)
				DIA(Costanti.CONFERMA, "1027", codice, S(codice),calcolato);
		}
	else if(L(codice) != 0)
			{
				DIA(Costanti.CONFERMA,"5075",codice,S(codice));
			}

	// Passes the loss left after carry-forward; controllaPerditaRiportabile uses its absolute
	// value.
	controllaPerditaRiportabile(L("TN00200200000001")-L("TN00200400000001"));

	/***********************************************************************/
	/************************* DEDUZIONI EXTRACONTABILI ********************/
	/***********************************************************************/
	codice="TN00300100000001";
	double dedRFilt = D("TN00300100000001");
	// Deductions may not exceed the imponibile minus the imposta agli altri soggetti amount.
	if(dedRFilt > (D("TN00100300000001")-D("TN00100100000001")))
	{
		DIA(Costanti.CONFERMA,"4483",codice,S(codice),"");
	}

	/***********************************************************************/
	/************************* REDDITO IMPONIBILE **************************/
	/***********************************************************************/
	codice="TN00400100000001";

	// REDDITO_IMP was fixed at impostaREDDITO_IMP, before the deductions were checked.
	calcolato = REDDITO_IMP;
	inserisciCampo(codice,calcolato);
	controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

	/***********************************************************************/
	/*********  IMPUTAZIONE SOCI *******************************************/
	/***********************************************************************/
	int rcAppo = Costanti.CONFERMA;
	// Under Costanti.ASSISTENZA the members' imputation section runs with level 4 instead of
	// CONFERMA.
	if(Costanti.ASSISTENZA)
		rcAppo = 4;
	Sezione imputazioneSoci = new SezioneImputazioneSoci(doc,quadro,getNumMaxMod(),29,32,rcAppo);
	imputazioneSoci.liquida();


	/*  *******************************************************************
	/************************* ECCEDENZE ***********************************
	/***********************************************************************/
	controllaEccedenza("TN00500100000001");


	/*  *******************************************************************
	/************** RIQUADRO PROSPETTI DELLE ECCEDENZE *********************
	/***********************************************************************/
	controllaProspettoEccedenze(5);


	/***********************************************************************/
	/************************* CREDITI D'IMPOSTA ESTERO ********************/
	/***********************************************************************/
	codice="TN01100100000001";

	calcolato=calcolaCreditiImpostaEstere();

	if(L(codice) < calcolato)
		{
			DIA(Costanti.CONFERMA,"5469",codice,S(codice),calcolato);
		}


	/***********************************************************************/
	/************************* CREDITO FONDI *******************************/
	/***********************************************************************/
	controllaCreditoFondi("TN01200100000001");


	/***********************************************************************/
	/************************* ALTRI CREDITI *******************************/
	/***********************************************************************/
	controllaAltriCrediti("TN01300100000001");


	/***********************************************************************/
	/************************* RITENUTE ************************************/
	/***********************************************************************/
	controllaRitenute("TN01400100000001");


	/***********************************************************************/
	/************************* ACCONTI VERSATI *****************************/
	/***********************************************************************/
	controllaAccontiVersati("TN01500200000001");

	/***********************************************************************/
	/************************* ACCONTI CEDUTI ******************************/
	/***********************************************************************/
	controllaAccontiCeduti("TN01500300000001");

	/***********************************************************************/
	/************************* TOTALE ACCONTI AL NETTO DEI CEDUTI **********/
	/***********************************************************************/
	codice = "TN01500400000001";

	// Net advances: paid plus second advance minus transferred, floored at zero; e.g. 100 + 50 -
	// 200 gives 0.
	calcolato=Math.max(0, L("TN01500100000001")+L("TN01500200000001")-L("TN01500300000001"));
	inserisciCampo(codice,calcolato);
	if(L(codice) != calcolato)
		DIA(Costanti.CONFERMA,"5412",codice,S(codice),calcolato);

	/***********************************************************************/
	/** VERIFICA COERENZA TRA QUADRI RIGHE  */
	/***********************************************************************/

	coerenzaQuadri();

	}

	public QuadroTN(ContenutoDocumento doc,String quadroDaLiquidare)
		{
		super(doc,"TN",quadroDaLiquidare);
		}


/**
 * Only ever sets the flag to true, when transparency applies or a TN quadro already exists; it
 * never resets it to false.
 */
protected void setIsAggiungibile()
		{
		if(Inf.TRASPARENZA || doc.esisteQuadro("TN"))
			isAggiungibile=true;
		}


/**
 * Checks the loss fields against the total loss. The total is the absolute loss passed in, plus
 * the further losses from quadro RF when RF01200100000001 or RF03900100000001 is non-zero. Under
 * Costanti.ASSISTENZA the diagnostic codes change.
 */
protected void controllaPerditaRiportabile(long perdita)
{
	String diagn1 = "5460";
	String diagn2 = "5455";
	if(Costanti.ASSISTENZA)
	{
		diagn1 = "5458";
		diagn2 = "5453";
	}
	long reddito_RF = 0L;
		long ulterioriPerdite = 0L;
		long perditaComplessiva=0L;

		// reddito risultante dai righi del quadro RF
		reddito_RF = 		       L("RF00300100000001")
					  	       - L("RF00400100000001")
					           + L("RF00600400000001")
						       - L("RF00700300000001")
						       - L("RF00800400000001")
						       + L("RF00900400000001")
						       + L("RF03600100000001")
						       - L("RF05900100000001");

		// Further losses are RF06000100000001 minus the income rebuilt from the RF rows above.
		ulterioriPerdite = L("RF06000100000001") - reddito_RF;

		if(L("RF01200100000001")==0 && L("RF03900100000001")==0)
			{
			perditaComplessiva = Math.abs(perdita);
			}
		else
			{
			perditaComplessiva = Math.abs(perdita) + ulterioriPerdite;
			}


		// When TN02900000000001 is zero, only one of the two loss fields may be filled. For a
		// start date on or before the cutoff it must equal the total loss; for a later start date
		// it must not exceed it.
		if(L("TN02900000000001") == 0)
		    {
			if((L(PERDITE_ESERCIZIO) > 0) && (L(PERDITE_ILLIMITATE) == 0))
				{
				if(Util.isData1minoreUgualeData2(Inf.DATA_INIZIO,"31122006"))
					{
					if(L(PERDITE_ESERCIZIO) != Math.abs(perditaComplessiva))
						{
						DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO,"");
						}
					}
				else if(L(PERDITE_ESERCIZIO) > Math.abs(perditaComplessiva))
						{
						DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO,"");
						}
				}
			if((L(PERDITE_ESERCIZIO) == 0) && (L(PERDITE_ILLIMITATE) > 0))
				{
				if(Util.isData1minoreUgualeData2(Inf.DATA_INIZIO,"31122006"))
					{
					if(L(PERDITE_ILLIMITATE) != Math.abs(perditaComplessiva))
						{
						DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE,"");
					}
					}
				else if(L(PERDITE_ILLIMITATE) > Math.abs(perditaComplessiva))
				     {
					 DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE,"");
				     }
				}
		}
		else
		  {
			  // When TN02900000000001 is set, any value in PERDITE_ESERCIZIO is flagged, and only
			  // PERDITE_ILLIMITATE is compared with the total.
			  if(L(PERDITE_ESERCIZIO) != 0)
			  {
					DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO,"");
			  }
			  else
			  	{
					if(Util.isData1minoreUgualeData2(Inf.DATA_INIZIO,"31122006"))
						{
						if(L(PERDITE_ILLIMITATE) != Math.abs(perditaComplessiva))
								{
									DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE,"");
								}
						}
					else if(L(PERDITE_ILLIMITATE) > Math.abs(perditaComplessiva))
							{
								DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE,"");
							}
				}
		  }
}

/**
 * Returns the loss net of TN00200100000001. When RF07900500000001 is set and RF08000300000001 is
 * zero, it returns 0 if RF08000200000001 is not negative, and otherwise the smaller of its
 * magnitude and the net loss.
 */
protected long impostaPerditaEsercizio()
{
	long perditaEsercizio = 0L;
	if(L("RF07900500000001") == 0 || (L("RF07900500000001") != 0 && L("RF08000300000001") != 0))
	{
		perditaEsercizio = PERDITA - L("TN00200100000001");
	}
	if(L("RF07900500000001") != 0 && L("RF08000300000001") == 0)
	{
		if(L("RF08000200000001") >= 0)
		{
			perditaEsercizio = 0;
		}
		else
		{
			// E.g. RF08000200000001 = -300, PERDITA 1000 and TN00200100000001 200: max(-300, -800)
			// is -300, giving 300.
			perditaEsercizio = Math.abs(Math.max(L("RF08000200000001"),-(PERDITA - L("TN00200100000001"))));
		}
	}
	return perditaEsercizio;
}
}
