/*
 * Fills in and checks the CN summary section. preliquidaComponente zeroes a few fields and drops
 * rows 4 to 13. liquidaComponente then works out each CN row in turn, from CN rows already set and
 * from the NF/NX or MF/MX, CC, CK and NI sections, writes the results and raises DIA messages
 * where declared values disagree. Each field code is the section name, a three-digit row, a
 * three-digit column and an eight-digit module. Inf.MONDIALE and Inf.NAZIONALE choose the source
 * section for each row. Later rows read earlier written rows, so the order of statements matters.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2007.Riga;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class QuadroCN extends QuadroRiepilogativo
{
	/**
	 * Period bounds kept only to be passed to SezioneIQuadroNI in controllaCoerenzaQuadri.
	 */
	String dataInizio;
	String dataFine;
	
	/**
	 * Zeroes rows 1, 2, 18 (both columns), 19 and 22, and deletes rows 4 to 13, every one of which
	 * liquidaComponente writes again.
	 */
	protected void preliquidaComponente() 
	{
		inserisciCampo("CN00100100000001","0");
		inserisciCampo("CN00200100000001","0");
		
		for (int r = 4; r <= 13; r++)
			doc.dich.eliminaQuadroRiga(quadro, Util.formNum(3, r)); 

		inserisciCampo("CN01800100000001","0");
		inserisciCampo("CN01800200000001","0");
		inserisciCampo("CN01900100000001","0");
		inserisciCampo("CN02200100000001","0");

	}	    
	
	/**
	 * Most rows are written with inserisciCampo and then compared with controllaUguaglianza. Rows
	 * 14, 15, 17 and 20 are only checked against computed bounds.
	 */
	protected void liquidaComponente() 
	{
		double calcolato = 0;
		double credito = 0;
		double debito = 0;
		long reddito = 0;
		long perdita = 0;
		int indriga;
		String modello;
		String codice;
		int numMaxMod;
		int indmod;
		

		// Runs before rows 1 and 2 are written below, so it tests the fields as found on entry and
		// flags income and loss both present.
		if (doc.dich.esisteCampo(quadro + "001" + "001" + "00000001") &&
			doc.dich.esisteCampo(quadro + "002" + "001" + "00000001") ) {
				DIA(Costanti.BLOCCANTE_NO_BP, "5711", quadro + "001" + "001" + "00000001", "", "");
			}
		
		// The MF section must be worked out before its row 10 is read as the source of income or
		// loss.
		if (Costanti.ASSISTENZA && Inf.NAZIONALE_MONDIALE)
		{
			Quadro q = new QuadroMF(doc, "MF");
			q.liquida();
		}
		
		// A positive result goes to reddito (row 1) and anything else, as an absolute value, to
		// perdita (row 2). So -500 gives reddito 0 and perdita 500.
		if (Inf.NAZIONALE)
		{
		  if (L("NF01200100000001") > 0 ) 
		  	reddito = L("NF01200100000001");
		  else 
		  	perdita = Math.abs(L("NF01200100000001"));
		}
		else
		{
		  if (L("MF01000100000001") > 0 ) 
		  	reddito = L("MF01000100000001");
		  else 
		  	perdita = Math.abs(L("MF01000100000001"));
		}  	
		  	
		codice = quadro + "001" + "001" + "00000001";
		inserisciCampo(codice ,reddito);
        controllaUguaglianza(codice, reddito, Costanti.CONFERMA);
		codice = quadro + "002" + "001" + "00000001";
		inserisciCampo(codice ,perdita);
        controllaUguaglianza(codice, perdita, Costanti.CONFERMA);
		codice = quadro + "003" + "001" + "00000001";
		// Row 3 may only be filled when row 1 exists, and it may not be larger than row 1.
		if (doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo(quadro + "001" + "001" + "00000001")) { 
		  DIA(Costanti.CONFERMA, "5730", codice, S(codice),"");
        } 
		if (D(codice) > D(quadro + "001" + "001" + "00000001")) { 
		  DIA(Costanti.CONFERMA, "5731", codice, S(codice), L(quadro + "001" + "001" + "00000001") );
        } 
		
		codice = quadro + "004" + "001" + "00000001";
		calcolato = L(quadro + "001" + "001" + "00000001") - 
			L(quadro + "003" + "001" + "00000001");
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "005" + "001" + "00000001";
		// Row 5 is 33% of row 4, rounded: 1234 gives 407.22, stored as 407.
		calcolato = Math.round(D(quadro + "004" + "001" + "00000001") * 0.33);
		inserisciCampo(codice , calcolato );
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "006" + "001" + "00000001";
		if (Inf.MONDIALE)
			calcolato = D("MX00100100000001") * 0.19;
		else	
			calcolato = D("NX00700100000001") * 0.19;
		// Row 6 is 19% of the foreign source field, rounded and capped at row 5. With a source of
		// 2000 and a row 5 of 330, it is min(380, 330) = 330, and row 7 becomes 0.
		calcolato = Math.min(Math.round(calcolato),
				 D(quadro + "005" + "001" + "00000001")); 
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "007" + "001" + "00000001";
		calcolato = Math.max(0.0, 
				(D(quadro + "005" + "001" + "00000001")) -
				(D(quadro + "006" + "001" + "00000001")));
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "008" + "001" + "00000001";
		if (Inf.MONDIALE)
			calcolato = L("MX00200100000001");
		else
			calcolato = L("NX01400100000001");
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "009" + "001" + "00000001";
		// The same table instance is given first to the section liquidator and then to
		// CreditiImpostaEsteri. Both run before row 9 reads the MX/NX and MC fields.
		TabellaCreditiEsteriComma6 tabellaEccedenze = new TabellaCreditiEsteriComma6();
		Liquidatore liquidatore;
		if (Inf.MONDIALE) {
			liquidatore = new SezioneRedditiEsteriComma6DaImputare(doc, "MX", doc.dich.maxModuliDaQuadro("MX"), 
				19, 23, Costanti.CONFERMA, tabellaEccedenze);
		} else {
			liquidatore = new SezioneRedditiEsteriComma6DaImputare(doc, "NX", doc.dich.maxModuliDaQuadro("NX"), 
				69, 73, Costanti.CONFERMA, tabellaEccedenze, true);
		}
		liquidatore.liquida();
		Liquidatore creditiEsteri = new CreditiImpostaEsteri(doc, "", tabellaEccedenze, true);
		creditiEsteri.liquida();
		if (Inf.MONDIALE)
			calcolato = L("MX00300100000001") + L("MC00400100000001");
		else
			calcolato = L("NX02100100000001") + L("NC00400100000001");
		
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "010" + "001" + "00000001";
		if (Inf.MONDIALE)
			calcolato = L("MX00400100000001");
		else
			calcolato = L("NX02800100000001");
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "011" + "001" + "00000001";
		if (Inf.MONDIALE)
			calcolato = L("MX00500100000001");
		else
			calcolato = L("NX03500100000001");
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "012" + "001" + "00000001";
		calcolato = D(quadro + "008" + "001" + "00000001") + 
			D(quadro + "009" + "001" + "00000001") + 
			D(quadro + "010" + "001" + "00000001") + 
			D(quadro + "011" + "001" + "00000001");
		inserisciCampo(codice , calcolato );
        // Mismatches on rows 12 and 13 use the blocking severity, not CONFERMA.
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		codice = quadro + "013" + "001" + "00000001";
		// Row 13 is not floored, so it can be negative. Row 14 must then be empty (message 5732).
		calcolato = D(quadro + "007" + "001" + "00000001") - 
			D(quadro + "012" + "001" + "00000001");
		inserisciCampo(codice , calcolato );
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		codice = quadro + "014" + "001" + "00000001";			
		calcolato = L(quadro + "013" + "001" + "00000001");
		if (L(codice) != 0)
			if (calcolato < 0) 
				DIA(Costanti.CONFERMA, "5732",codice,S(codice));
		calcolato = 0;
		// The cap for row 14 adds column 4 of CC rows 1 to 5 over every CC module. It is then
		// limited to row 13 and floored at 0.
		numMaxMod = doc.dich.maxModuliDaQuadro("CC");
		for (indmod = 1; indmod <= numMaxMod; indmod++)
		{	
			modello = Util.formNum(8, indmod);
			for (indriga = 1; indriga <= 5; indriga++)
				calcolato += D("CC" + Util.formNum(3, indriga) + "004" + modello);
		}
		calcolato = Math.min(calcolato, L(quadro + "013" + "001" + "00000001"));
		if (calcolato < 0) calcolato = 0;
		if (L(codice) > calcolato)
			DIA(Costanti.CONFERMA, "5712",codice,S(codice),calcolato); 	
		codice = quadro + "015" + "001" + "00000001";
		if (Inf.MONDIALE)
			calcolato = L("MX00600100000001");
		else
			calcolato = L("NX04700100000001");
		// Row 15 is a lower bound check: the declared value must reach the MX/NX source field.
		if (L(codice) < calcolato)
			DIA(Costanti.CONFERMA, "5733",codice,S(codice),calcolato); 	
		codice = quadro + "017" + "001" + "00000001";
		if (Inf.MONDIALE)	
			calcolato = L("MX00700400000001") + L("MX00800100000001");
		else
			calcolato = L("NX05500300000001") + L("NX06200100000001");
		if (L(codice) > calcolato) {
			DIA(Costanti.CONFERMA, "5713",codice,S(codice), calcolato);
		}
		codice = quadro + "017" + "002" + "00000001";
		// When an NI section exists, row 17 column 2 must equal row 17 column 1 plus column 2 of
		// NI rows 1 and 2.
		if (doc.dich.esisteQuadro("NI")) {
			calcolato = L("CN01700100000001") + L("NI00100200000001") + L("NI00200200000001");
			if (L(codice) != calcolato)
				DIA(Costanti.CONFERMA, "5735",codice,S(codice), calcolato);
		}
		// This lower bound is checked whether or not NI exists. It subtracts the NI column 1 minus
		// column 2 differences and adds columns 2 and 3 of MX row 8 or NX row 62.
		calcolato = L("CN01700100000001") - 
			(L("NI00100100000001") - L("NI00100200000001") +
			 L("NI00200100000001") - L("NI00200200000001"));
		if (Inf.MONDIALE)	
			calcolato += L("MX00800200000001") + L("MX00800300000001");
		else
			calcolato += L("NX06200200000001") + L("NX06200300000001");
		if (L(codice) < calcolato) {
			DIA(Costanti.CONFERMA, "5734",codice,S(codice), calcolato);
		}	
		// The net is rows 13 - 14 - 15 + 16 - 17/2. A positive result is a debit in row 18 column
		// 2, and anything else is a credit in row 19. For example 500 - 100 - 50 + 0 - 400 = -50
		// gives debit 0 and credit 50.
		calcolato = D(quadro + "013" + "001" + "00000001") - 
			D(quadro + "014" + "001" + "00000001") -
			D(quadro + "015" + "001" + "00000001") +
			D(quadro + "016" + "001" + "00000001") - 
			D(quadro + "017" + "002" + "00000001");
		if (calcolato > 0) {
			debito = calcolato;
			credito = 0;
		}
		else {
			debito = 0;
			credito = Math.abs(calcolato);
		}
		codice = quadro + "018" + "002" + "00000001";
		inserisciCampo(codice,debito);
		controllaUguaglianza(codice, debito, Costanti.CONFERMA);	

		// Row 18 column 1 is computed, floored at 0 and written. It is then checked against its
		// own value (5736) and against the debit in column 2 (1401).
		codice = quadro + "018" + "001" + "00000001";
		if (Inf.MONDIALE)	
			calcolato = L("MX00700400000001") - (L("CN01700100000001") - L("MX00800100000001"));
		else 
			calcolato = L("NX05500300000001") - (L("CN01700100000001") - L("NX06200100000001"));		
		if (calcolato < 0)
			calcolato = 0;
		// Under ASSISTENZA the computed amount is compared with the debit before it is written, so
		// message 5768 shows the computed figure.
		if (Costanti.ASSISTENZA)
		{
			if (calcolato > L(quadro + "018" + "002" + "00000001")) 
				DIA(Costanti.CONFERMA, "5768", codice, Util.format(calcolato), L(quadro + "018" + "002" + "00000001"));
		}	
		inserisciCampo(codice,calcolato);
		if (L(codice) != calcolato) {
			DIA(Costanti.CONFERMA, "5736", codice, S(codice), calcolato); 
		}
		calcolato = L(quadro + "018" + "002" + "00000001");
		if (L(codice) > calcolato) {
		   	DIA(Costanti.CONFERMA, "1401", codice, S(codice), calcolato); 
		}
		codice = quadro + "019" + "001" + "00000001";
		inserisciCampo(codice,credito);
		controllaUguaglianza(codice, credito, Costanti.CONFERMA);
		codice = quadro + "020" + "001" + "00000001";			
		calcolato = 0;
		// Row 20 must equal column 2 of CK rows 1 to 20 added over every CK module, and must not
		// exceed the credit in row 19.
		numMaxMod = doc.dich.maxModuliDaQuadro("CK");
		for (indmod = 1; indmod <= numMaxMod; indmod++)
		{	
			modello = Util.formNum(8, indmod);
			for (indriga = 1; indriga <= 20; indriga++)
				calcolato += D("CK" + Util.formNum(3, indriga) + "002" + modello);
		}
		inserisciCampo(codice , calcolato );
		if (L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "5714",codice,S(codice),calcolato); 	
		calcolato = D(quadro + "019" + "001" + "00000001");
		if (D(codice) > calcolato)
			DIA(Costanti.CONFERMA, "5715",codice,S(codice),calcolato); 	
		codice = quadro + "022" + "001" + "00000001";
		// Row 22 is row 19 - row 20 + row 21, floored at 0: 50 - 80 + 10 gives 0.
		calcolato = D(quadro + "019" + "001" + "00000001") - 
			D(quadro + "020" + "001" + "00000001") +
			D(quadro + "021" + "001" + "00000001");
		if (calcolato < 0) calcolato = 0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		// A nonzero column 2 of row 22 that is 12 or less raises warning 5767 on the field code
		// with the "RX" prefix.
		if ((D(quadro + "022" + "002" + "00000001") <= 12) && (D(quadro + "022" + "002" + "00000001") != 0))  
			DIA(Costanti.WARNING_CONTROLLI,"5767","RX" + quadro + "022" + "002" + "00000001","","");
		// Under ASSISTENZA, column 3 of row 22 is set to row 22 minus column 2, so the check below
		// holds unless column 2 is larger than row 22, which warning 5707 reports.
		if (Costanti.ASSISTENZA)
		{
		  	if (L(quadro + "022" + "002" + "00000001") > L(codice))
				DIA(Costanti.WARNING_CONTROLLI, "5707", quadro + "022" + "002" + "00000001", S(quadro + "022" + "002" + "00000001"), S(codice));
		  	calcolato = L(codice) - L(quadro + "022" + "002" + "00000001");
		  	inserisciCampo(quadro + "022" + "003" + "00000001",calcolato);
		}
		calcolato = D(quadro + "022" + "002" + "00000001") + 
	       	D(quadro + "022" + "003" + "00000001");
		if (L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "5716",quadro + "022" + "003" + "00000001", Util.format(calcolato),S(codice));
		if (Costanti.ASSISTENZA)
		{
			controllaCoerenzaQuadri();
		}
	}
	
	/**
	 * Runs the NI section, the excess transfer on MX row 7 or NX row 55 (the rows read for row 17)
	 * and section CC. All three use the blocking severity, and it is called only under ASSISTENZA
	 * at the end of liquidaComponente.
	 */
	private void controllaCoerenzaQuadri()
	{			
		Sezione sez;
		Riga riga;
		Quadro q;
		String quadroX = "NX";
		int rigaX = 55;
		if (Inf.MONDIALE)
		{	
			quadroX = "MX";
			rigaX = 7;
		}	

		sez = new SezioneIQuadroNI(doc, doc.dich.maxModuliDaQuadro("NI"), dataInizio, dataFine);
		sez.liquida();		
		
		riga = new TrasferimentoEccedenza(doc, quadroX, rigaX, Costanti.BLOCCANTE_NO_BP);
		riga.liquida();   
				
		q = new QuadroCC(doc, "CC", Costanti.BLOCCANTE_NO_BP);
		q.liquida();
	}

	/**
	 * The section name is fixed to "CN", and quadroDaLiquidare goes to the superclass unchanged.
	 */
	public QuadroCN(ContenutoDocumento doc, String quadroDaLiquidare, String dataInizio, String dataFine)
	{
		super(doc, "CN", quadroDaLiquidare);
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
	}

}
