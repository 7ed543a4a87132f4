package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modCNM2007.SezioneIQuadroNI;
import zallavo.IDTE.modUNICO2007.ComponentiEC;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.SezioneAccontiCedutiRicevuti;
import zallavo.IDTE.modUNICO2007.SezioneOperativita;

public abstract class QuadroLiquidazione extends Quadro {
	/**controlla il prospetto delle eccedenze a partire dal rigo indicato
	 * e calcola le eccedenze residue (quinto rigo del prospetto).
	 */
	protected void controllaProspettoEccedenze(int primaRigaEccedenze) {
		long calcolato;

		// Each code is the quadro, a three-digit row, column 001 and module 00000001. The five
		// codes cover five consecutive rows starting at primaRigaEccedenze, and the fifth row
		// receives the residue.
		String eccedenzePrecedenti = new StringBuffer(String.valueOf(super.quadro)).append(
				Util.formNum(3, primaRigaEccedenze)).append("001").append(
				"00000001").toString();
		String eccedenzeCompensate = new StringBuffer(String.valueOf(super.quadro)).append(
				Util.formNum(3, primaRigaEccedenze + 1)).append("001").append(
				"00000001").toString();
		String eccedenzeAttribuiteSoci = new StringBuffer(String.valueOf(super.quadro))
				.append(Util.formNum(3, primaRigaEccedenze + 2)).append("001")
				.append("00000001").toString();
		String eccedenzeAttribuiteConsolidato = new StringBuffer(String.valueOf(super.quadro))
				.append(Util.formNum(3, primaRigaEccedenze + 3)).append("001")
				.append("00000001").toString();
		String eccedenzeResidue = new StringBuffer(String.valueOf(super.quadro)).append(
				Util.formNum(3, primaRigaEccedenze + 4)).append("001").append(
				"00000001").toString();

		// Each limit is floored at 0, so a compensation larger than the previous excess gives a
		// limit of 0 rather than a negative one.
		calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate);
		if (calcolato < 0)
			calcolato = 0;
		if (L(eccedenzeAttribuiteSoci) > calcolato)
			DIA(Costanti.CONFERMA,"1027",eccedenzeAttribuiteSoci,S(eccedenzeAttribuiteSoci),calcolato);

		// The consolidato limit also subtracts the amount attributed to soci. For example, 1000
		// previous, 300 compensated and 500 to soci leave 200.
		calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate)
						- L(eccedenzeAttribuiteSoci);
		if (calcolato < 0)
			calcolato = 0;
		if (L(eccedenzeAttribuiteConsolidato) > calcolato)
			DIA(Costanti.CONFERMA,"1027",eccedenzeAttribuiteConsolidato,S(eccedenzeAttribuiteConsolidato),calcolato);

		// Under ASSISTENZA the same mismatch is reported with a different diagnostic code.
		String diagn="1017";
		if (Costanti.ASSISTENZA)
			diagn="5407";
		if (!super.quadro.equals("GC")) { // per il quadro GC non effettua il controllo
											// con RK00100100000001
			calcolato = L("RK00100100000001");
			if (L(eccedenzeAttribuiteConsolidato) != calcolato)
				DIA(Costanti.CONFERMA,diagn,eccedenzeAttribuiteConsolidato,S(eccedenzeAttribuiteConsolidato),calcolato);
						}

		// Continuing the example, a consolidato of 200 leaves a residue of 1000-300-500-200 = 0.
		calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate)
						- L(eccedenzeAttribuiteSoci)
						- L(eccedenzeAttribuiteConsolidato);
		if (calcolato < 0)
			calcolato = 0;
		// The computed residue is inserted before the equality check runs on the same code.
		inserisciCampo(eccedenzeResidue, calcolato);
		controllaUguaglianza(eccedenzeResidue, calcolato, Costanti.CONFERMA);
					}

	/**liquida la sezione di CE e ritorna la somma tra
	 * CE02600100000001 e RF06400300000001
	 */
	protected long calcolaCreditiImpostaEstere() {

		Quadro q;

		q = new QuadroCE(doc, "CE", "UNI07_SezioneRedditiEsteri_CE", L("RN00500200000001") + L("RN00100200000001"), L("RN00800100000001"),
				L("RN01000100000001"), Inf.aliquote, "UNI07_SezioneRedditiEsteri_CE_comma6", false);

		// The CE section is liquidated before CE02600100000001 is read, so the returned sum
		// reflects that liquidation.
		q.liquida();

		return L("CE02600100000001") + L("RF06400300000001");
	}
	/**********************
	 * determina REDDITO_IMP
	 *
	 */
	protected abstract void determinaREDDITO_IMP();

	protected long REDDITO = 0, PERDITA = 0, REDDITO_IMP = 0;
	protected String PERDITE_ESERCIZIO = "RS04000100000001", PERDITE_ILLIMITATE = "RS04600100000001";

	/**coerenze*/
	protected void coerenzaQuadri() {
		int m, RC_AppoBloccante,RC_AppoConferma;
		long calcolato;
		Quadro q;
		String codice,rigo,codModulo,dataInizio,dataFine;
		int r;
		long reddito_esente;
		Sezione sez;

		// All cross-quadro coherence checks run only under ASSISTENZA. Otherwise this method does
		// nothing.
		if (!Costanti.ASSISTENZA)
			return;

		//imposta la rilevanza dei controlli bloccanti e non bloccanti
		RC_AppoBloccante = 16;
		RC_AppoConferma = 16;
		dataInizio = "B62";
		dataFine = "B63";
					 
		// controlli fra quadri RF e RS
		if (doc.esisteQuadro("RF")) {

			// verifica componenti reddito d'impresa
			(new ComponentiEC(doc, super.quadro, 8, 7, 12, 19, true, false, RC_AppoBloccante)).liquida();
			(new ComponentiEC(doc, super.quadro, 9, 7, 12, 19, false, true, RC_AppoBloccante)).liquida();

			// verifica reddito/perdita imprese marittime
			sez = new RedditoPerditaImpreseMarittime(doc, super.quadro, "RT01400100000001", "RF01300100000001","RF04000100000001", RC_AppoConferma);
			sez.liquida();

			// verifica presenza delle esenzioni
			codice = "RF03500300000001";
			calcolato = L("RF03500100000001") + L("RF03500200000001")
					+ L("RT01700300000001") + L("RF09000500000001")
					+ L("RF09100500000001") + L("RF09200500000001");
			// Column 3 of RF035 must be at least the sum of the listed exemptions.
			if (L(codice) < calcolato)
				DIA(RC_AppoBloccante, "5419", codice, S(codice), calcolato);

			// verifica imposta sostitutiva - RS
			codice = "RF05300100000001";
			if (L(codice) != L("RS08100300000001"))
				DIA(RC_AppoBloccante, "5404", codice, S(codice), L("RS08100300000001"));

			codice = "RF05300300000001"; 
			// calcola reddito esente
			reddito_esente = L("RF05300100000001") + L("RF05300200000001");
			// The loop covers every RS module. With no modules, only the two RF053 columns count.
			for (m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {
				reddito_esente = reddito_esente
					+ L("RS066006" + Util.formNum(8, m))
					+ L("RS067006" + Util.formNum(8, m))
					+ L("RS068006" + Util.formNum(8, m));
			}

			if (L(codice) < reddito_esente)
				DIA(RC_AppoBloccante, "5441", codice, S(codice), reddito_esente);

			codice = "RF05800200000001";
			// differenza negativa tra RS05200200000001 e RS05300200000001, in valore assoluto
			calcolato = L("RS05200200000001") - L("RS05300200000001");
			// Only a negative difference counts. For example, RS052=100 and RS053=250 give 150,
			// while RS052=250 and RS053=100 give 0.
			if (calcolato < 0)
				calcolato = Math.abs(calcolato);
			else
				calcolato = 0;
			// aggiunge RF05800100000001
			calcolato = calcolato + L("RF05800100000001");

			if (L(codice) < calcolato)
				DIA(RC_AppoBloccante, "5403", codice, S(codice), calcolato);

			// verifica operativita'
			(new SezioneOperativita(doc,super.quadro,"U60",true)).liquida();
		} else if (doc.esisteQuadro("EC")) {
			// Questo controllo viene fatto se non compilato "RF" ma se compilato "EC"
			DIA(Costanti.CONFERMA,"5518",super.quadro,"","");
		}

		// verifica quadro RQ
		q=new QuadroRQ(doc,"RQ",Costanti.CONFERMA);
		q.liquida();

		// sezione utilizzo eccedenze
		sez=new SezioneRKUtilizzoEccedenze(doc,Costanti.BLOCCANTE_NO_BP);
		sez.liquida();

		// verifica quadro RK
		(new SezioneAccontiCedutiRicevuti(doc,"RK",doc.dich.maxModuliDaQuadro("RK"),10,11,Inf.DATA_INIZIO,Inf.DATA_FINE)).liquida();

		// verifica delle date dei righi da RK012 a RK016
		for (m = 1; m <= doc.dich.maxModuliDaQuadro("RK"); m++) {
			codModulo = Util.formNum(8, m);
			for (r = 12; r <= 16; r++) {
				rigo = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello("RK", rigo, codModulo)) {
					codice = "RK" + rigo + "003" + codModulo;
					// A row is flagged when its date does not fall on or after Inf.DATA_INIZIO.
					if (L(codice) == 0 && !Util.isData1minoreUgualeData2(Inf.DATA_INIZIO,S(codice)))
						DIA(RC_AppoBloccante, "5475", codice,S(codice),"");
				}
			}
		}

		// verifica quadro RM
		q=new QuadroRM(doc,"RM");
		q.liquida();

		// verifica quadro CE
		q=new QuadroCE(doc,"CE","UNI07_SezioneRedditiEsteri_CE",L("RN00500200000001") + L("RN00100200000001"),L("RN00800100000001"),L("RN01000100000001"),Inf.aliquote,"UNI07_SezioneRedditiEsteri_CE_comma6",true);
		q.liquida();


		// verifica quadro NI
		if (doc.esisteQuadro("NI")) 
			(new SezioneIQuadroNI(doc,doc.dich.maxModuliDaQuadro("NI"),dataInizio,dataFine)).liquida();

		// i giorni indicati non possono superare quelli del periodo
		if (doc.esisteQuadro("RT")) {
			codModulo = "";
			rigo = "";
			codice = "";
			for (m = 1; m <= doc.dich.maxModuliDaQuadro("RT"); m++) {
				codModulo = Util.formNum(8, m);
				for (r = 2; r <= 9; r++) {
					rigo = Util.formNum(3, r);
					codice = "RT" + rigo + "009" + codModulo;

					// numGG depends only on the period dates, not on m or r.
					int numGG=Util.countDays(Inf.DATA_INIZIO,Inf.DATA_FINE);
					if (I(codice) > numGG)
							DIA(Costanti.CONFERMA,"5477",codice,S(codice),numGG);
				}
			}
		}
	}
	/**codice deve essere minore o uguale al minimo tra 70000 e
	 * il 10% di REDDITO
	 * */
	protected void controllaLiberalita(String codice) {

		// The limit is 10% of REDDITO, rounded, capped at 70000. REDDITO 500000 gives 50000,
		// REDDITO 1000000 gives 70000, and REDDITO 0 gives 0, so any positive amount is flagged.
		long limite = Math.min(70000, Math.round(REDDITO * 0.10));

		if (L(codice) > limite)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),limite);
	}
	/**
	 * codice non puo' essere inferiore a RF06400200000001
	 *
	 */
	protected void controllaCreditoFondi(String codice){
		long limite=L("RF06400200000001");

		if (L(codice) < limite)
			DIA(Costanti.CONFERMA,"5444",codice,S(codice),limite);
	}
	/**
	 * codice non puo' essere inferiore a RF06400400000001
	 */
		protected void controllaAltriCrediti(String codice){
		long limite=L("RF06400400000001");

		if (L(codice) < limite)
			DIA(Costanti.CONFERMA,"5446",codice,S(codice),limite);
	}
	protected void controllaRitenute(String codice){
		long limite=L("RF06400500000001");

		if (L(codice) < limite)
			DIA(Costanti.CONFERMA,"5447",codice,S(codice),limite);
	}
	protected void controllaEccedenza(String codice){
		long limite=L("RF06400600000001");

		if (L(codice) < limite)
			DIA(Costanti.CONFERMA,"5448",codice,S(codice),limite);
	}
	/**
	 * codice <maggiore o uguale a
	 * RF06400700000001+
	 * RK018004+RK019004 di tutti i moduli+
	 * RK01700400000001 se RK01700200000001=1 ; 0 altrimenti
	 */
	protected void controllaAccontiVersati(String codice){
		long limite=L("RF06400700000001");
		int m;

		// calcola la sommatoria dei crediti dei vari moduli
		for (m = 1; m <= doc.dich.maxModuliDaQuadro("RK"); m++)
			limite = limite + L("RK018004" + Util.formNum(8, m))
						+ L( "RK019004" + Util.formNum(8, m));
		// RK017 column 4 is added only when column 2 equals 1.
		if (L("RK01700200000001") == 1)
			limite += L("RK01700400000001");

		if (L(codice) < limite)
			DIA(Costanti.CONFERMA,"5449",codice,S(codice),limite);
	}
	/**codice deve essere uguale alla sommatoria di tutti gli importi dei vari
	 * quadri RK con eccedenza ceduta
	 */
	protected void controllaAccontiCeduti(String codice) {
		long calcolato = 0;
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RK"); m++) {
			for (int r = 10; r <= 11;r++) {
				// Rows 10 and 11 contribute their column 004 amount only when column 002 equals 1.
				if (L("RK" + Util.formNum(3, r) + "002" + Util.formNum(8, m)) == 1)
					calcolato += L("RK" + Util.formNum(3, r) + "004" + Util.formNum(8, m));
			}
		}
		// The computed sum is inserted before the comparison.
		inserisciCampo(codice, calcolato);
		
		if (L(codice) != calcolato)
			DIA(Costanti.CONFERMA,"5420",codice,S(codice),calcolato);
	}
	/**determina i valori di REDDITO e PERDITA  */
	protected void impostaREDDITO_PERDITA() {

		// When row RQ013 exists, both REDDITO and PERDITA are forced to 0.
		if (doc.dich.esisteQuadroRigaModello("RQ01300000001")) {
			REDDITO = 0;
			PERDITA = 0;
		} else {
			if (!doc.dich.esisteQuadro("RF")) {
				// Without RF, a non-positive RT014 leaves REDDITO unchanged and a non-negative one
				// leaves PERDITA unchanged. So at most one of them is set from RT014.
				if (L("RT01400100000001")>0)
					REDDITO=L("RT01400100000001");
			} else
				REDDITO = Math.max(0, L("RF06200100000001") - L("RF06300100000001")
							 + L("RF07100100000001"));
			if (!doc.dich.esisteQuadro("RF") ) {
				if (L("RT01400100000001")<0)
					PERDITA = Math.abs(L("RT01400100000001"));
			} else
				PERDITA = Math.max(0, L("RF06300100000001")- L("RF07100100000001"));
		}
	}
	/**determina il valore di REDDITO_IMP */
	protected void impostaREDDITO_IMP() {


		// The subclass sets REDDITO_IMP first. The floor below can then only raise it.
		determinaREDDITO_IMP();

		// con RF07900500000001 valorizzato e RF08000300000001 nullo usa almeno RF08000200000001
		if (L("RF07900500000001") != 0 && L("RF08000300000001") == 0)
			REDDITO_IMP = Math.max(L("RF08000200000001"), REDDITO_IMP);

	}

	/**controlla la perdita riportabile
	**/
	protected abstract void controllaPerditaRiportabile(long perdita);
	/** Constructor
	* @param doc zallavo.IDTE.liquidatori2007.ContenutoDocumento
	* @param quadro java.lang.String
	* @param quadroDaLiquidare java.lang.String
	*/
	public QuadroLiquidazione(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro, quadroDaLiquidare);
				}
				}
