/*
 * Assembles the full liquidation for the 2007 CNM model. impostaCostanti first sets the static Inf
 * and Costanti flags from the frontispiece boxes and the requested quadro code, and everything
 * built afterwards reads those flags. The frontispiece gets its sections first, then each quadro
 * from NF to CX is created against quadroDaLiquidare and added. In assistance mode the foreign
 * credit quadri are handled by CreditiImpostaEsteri. One TabellaCreditiEsteriComma6 is shared
 * between the NX and MX sections and that delegate. An empty quadro code selects non-assistance
 * mode, and any other code turns assistance on.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ControlloContabile;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.Riga;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modUNICO2007.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class ModelloCNM extends Liquidatore {
	/**
	 * These are box codes for the period start and end. Field initializers run before the
	 * constructor body, so impostaCostanti can already use them.
	 */
	String dataInizio = "B62";
	String dataFine = "B63";

	public ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare) {
		// A non-empty code here makes impostaCostanti enable ASSISTENZA. tipo_fornitore is fixed
		// at 1, with a fixed cf_fornitore string.
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX");
	}

	public ModelloCNM(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore) {
		// The empty quadro code makes impostaCostanti turn ASSISTENZA off and pick CONFERMA from
		// box B8.
		this(doc, "", tipo_fornitore, cf_fornitore);
	}

	private ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore) {
		super(doc);
		int prog_invio = 0;
		int num_invio = 0;
		String quadro_maschera_integrativa = "MS";
		
		// This call must come before any section is built, since the constructors below and the
		// checks in this body read the static flags it sets.
		impostaCostanti(quadroDaLiquidare);

		// When box B5 holds any value, diagnostic 5720 is raised at level 16 on XXB, carrying that
		// value.
		if(!this.S("B5").equals(""))
			this.DIA(16, "5720", "XXB", this.S("B5"));

		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		this.aggiungi(frontespizio);
		
		// These sections are built in every mode but added to the frontispiece only outside
		// assistance. B19 goes with the N quadri and B20 with the M quadri.
		TipoDichiarazione dichiarazione = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String [] {"NF", "NX", "NI", "NR","NE","NC"}, prog_invio, num_invio, "B19");
		TipoDichiarazione dichiarazione1 = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String [] {"MF", "MX", "MR","ME","MC"}, prog_invio, num_invio, "B20");
		Sezione sezNazionaleMondiale = new NazionaleMondiale(doc, frontespizio.getQuadro(), "B19", "B20");
		
		// Box numbers 130 to 144, the same range given to QuadriCompilati and walked by the remap
		// loop near the end.
		String quadri_da_integrare[] = new String [] {"130","131","132","133","134","135","136","137","138","139","140","141","142","143","144"};
		CorrettivaIntegrativa integrativa = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", this.S(dataFine), quadri_da_integrare, quadro_maschera_integrativa);
				
		if (!Costanti.ASSISTENZA) {
			frontespizio.aggiungi(dichiarazione);
			frontespizio.aggiungi(dichiarazione1);
			frontespizio.aggiungi(sezNazionaleMondiale);
			frontespizio.aggiungi(integrativa);			
		}

		frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));
		frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "CNM07_ResidenzaPNFContribuente", false));
		frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(), dataInizio, dataFine, Inf.ANNO_MODELLO));
		// The final argument is true only when box B20 equals 1.
		frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(), "", "B65", "B66",	"B74", (this.L("B20") == 1L)));
		frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U07_TelefonoFaxEmail"));
		frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U07_Rappresentante", true , false));
		QuadriCompilati compilati = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[] {"NF", "NX", "NI", "NR", "NE","NC", "MF", "MX", "MR", "ME","MC", "CC", "CN", "CK", "CS"}, 130, 144, prog_invio, num_invio, "B23", quadro_maschera_integrativa);
		frontespizio.aggiungi(compilati);
		frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B146"));

		frontespizio.aggiungi(new ControlloContabile(doc, frontespizio.getQuadro(), "B147", "B148", "B149"));
		frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U07_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO));
		frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B198", "B199", "B200", "B201", tipo_fornitore));		
		
		// Severity for the TrasferimentoEccedenza rows in NX and MX: 4 in assistance, otherwise
		// BLOCCANTE_NO_BP.
		int rcAppoBlok=Costanti.BLOCCANTE_NO_BP;
		if (Costanti.ASSISTENZA) rcAppoBlok = 4;
		
		Quadro q = new Quadro(doc, "NF", quadroDaLiquidare); if (q.isAggiungibile) { this.aggiungi(q);
			q.aggiungi(new  SezioneIQuadroNF  (doc, q.getNumMaxMod()));
			q.aggiungi(new  SezioneIIQuadroNF (doc));
			// This check covers columns 1 to 3 of rows 13 to 16, at the CONFERMA level chosen in
			// impostaCostanti.
			q.aggiungi(new ColonneSezioneTuttePresenti(doc, q.getQuadro(), q.getNumMaxMod(), 13, 16, new int[] {1, 2, 3}, Costanti.CONFERMA));
		}
		
		// The NX and MX SezioneRedditiEsteriComma6DaImputare sections and CreditiImpostaEsteri all
		// receive this same instance, and all three are created only in assistance.
		TabellaCreditiEsteriComma6 tabellaEccedenze=new TabellaCreditiEsteriComma6();
		
		q = new Quadro(doc, "NX", quadroDaLiquidare); if (q.isAggiungibile) { this.aggiungi(q);
			Sezione sez;
			// Sezioni da I a V, righe 1-35 a gruppi di 7
			int [] colonneDaCompilare = {2};
			// Builds five seven-row sections with only column 2 required. For example, iSez 0
			// gives rows 1 to 7 and iSez 4 gives rows 29 to 35.
			for ( int iSez=0; iSez <=4 ; iSez++){
				sez=new SezioneConImportoObbligatorio(doc,q.getQuadro(),q.getNumMaxMod(), iSez*7+1 , iSez*7+7,colonneDaCompilare,true);
				q.aggiungi(sez);
			}
			sez = new SezioneCreditiImpostaImpreseTrasferite(doc, q.getQuadro(), q.getNumMaxMod(), 36, 40, "001", "002", "003", "004");
			q.aggiungi(sez);			
			sez=new SezioneConImportoObbligatorio(doc,q.getQuadro(),q.getNumMaxMod(), 41 , 47,colonneDaCompilare,true);
			q.aggiungi(sez);
			sez=new SezioneConImportoObbligatorio(doc,q.getQuadro(),q.getNumMaxMod(), 48 , 54,colonneDaCompilare,true);
			q.aggiungi(sez);
			
			Riga riga = new TrasferimentoEccedenza(doc, q.getQuadro(), 55, rcAppoBlok);
			q.aggiungi(riga);
			sez = new SezioneAccontiVersati(doc, q.getNumMaxMod());
			q.aggiungi(sez);
			sez = new SezioneEccedenzeNoIres(doc, q.getQuadro(), q.getNumMaxMod(), 63, 68, "001", "002", "003");
			q.aggiungi(sez);
			// Only the NX version passes the extra true argument; the MX one at rows 19 to 23
			// omits it.
			if (Costanti.ASSISTENZA) q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 69, 73,Costanti.CONFERMA, tabellaEccedenze,true));
		}
		
		q = new Quadro(doc, "NI", quadroDaLiquidare); if (q.isAggiungibile) { this.aggiungi(q);
			Sezione sez;
			sez = new SezioneIQuadroNI (doc, q.getNumMaxMod(), dataInizio, dataFine);
			q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc, "NI", q.getNumMaxMod(), 8, 13,new int[] {2}, false);
			q.aggiungi(sez);
			sez = new SezioneIIIQuadroNI (doc, q.getNumMaxMod());
			q.aggiungi(sez);
		}
		
		// QuadroMF, QuadroCC, QuadroCN and QuadroCS are added here without an isAggiungibile
		// check.
		q = new QuadroMF(doc, quadroDaLiquidare); this.aggiungi(q);
		
		q = new Quadro(doc, "MX", quadroDaLiquidare); if (q.isAggiungibile) {
			// When both B19 and B20 are set, a blocking diagnostic 5710 is raised against MX, yet
			// the quadro is still added and built.
			if(Inf.NAZIONALE_MONDIALE){
				this.DIA(Costanti.BLOCCANTE_NO_BP, "5710", q.getQuadro(), "");
			}
			this.aggiungi(q);
			Riga riga = new TrasferimentoEccedenza(doc, q.getQuadro(), 7, rcAppoBlok);
			q.aggiungi(riga);
			Sezione sez;
			sez=new SezioneCreditiImpostaImpreseTrasferite(doc, q.getQuadro(), q.getNumMaxMod(), 9, 13, "001", "002", "", "003");
			q.aggiungi(sez);
			sez = new SezioneEccedenzeNoIres(doc, q.getQuadro(), q.getNumMaxMod(), 14, 18, "001", "", "002");
			q.aggiungi(sez);
			if (Costanti.ASSISTENZA) q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 19, 23,Costanti.CONFERMA,tabellaEccedenze));
		}
		// In assistenza i quadri dei crediti esteri sono gestiti da CreditiImpostaEsteri
		if (Costanti.ASSISTENZA) {
			// Passes false as eseguiControlloNetta, which reaches both the MC and NC summary
			// sections.
			Liquidatore creditiEsteri=new CreditiImpostaEsteri(doc, quadroDaLiquidare, tabellaEccedenze,false);
			this.aggiungi(creditiEsteri);
		}
		// Same value as rcAppoBlok, computed again for QuadroCC.
		int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
		if(Costanti.ASSISTENZA){
			rcAppoBloccante = 4;
		}
		// Gestione del quadro CC //
		q = new QuadroCC (doc, quadroDaLiquidare,rcAppoBloccante); this.aggiungi(q);

		q = new Quadro(doc, "CK", quadroDaLiquidare); if (q.isAggiungibile) { this.aggiungi(q);
			q.aggiungi(new ColonneSezioneTuttePresenti(doc, q.getQuadro(), q.getNumMaxMod(), 1, 20, new int[] {1, 2}, Costanti.CONFERMA));
		}

		q = new QuadroCN (doc, quadroDaLiquidare, dataInizio, dataFine); this.aggiungi(q);
		
		q = new QuadroCS(doc, quadroDaLiquidare); this.aggiungi(q);
		
		if(Costanti.ASSISTENZA){
			q = new QuadroCX (doc, quadroDaLiquidare); this.aggiungi(q);
		}

		// Allinea le caselle dei quadri da integrare e le riporta nella maschera integrativa
		if (quadroDaLiquidare.equals("AN") && this.L("B23")==0L) {
			// Example: B131 holding 2 is rewritten to 1, and B132 holding 3 is rewritten to 0; any
			// other value stays. Each box is then read again and copied under a code built from
			// MS, Util.formNum(6, number) and 00000001.
			for (int ind=0; ind<quadri_da_integrare.length; ind++) {
				String codice_casella_quadro = "B" + quadri_da_integrare[ind];
				if (this.I(codice_casella_quadro) == 2) {
					this.inserisciCampo(codice_casella_quadro, "1");
				}
				if (this.I(codice_casella_quadro) == 3) {
					this.inserisciCampo(codice_casella_quadro, "0");
				}
				this.inserisciCampo(quadro_maschera_integrativa + Util.formNum(6, quadri_da_integrare[ind]) + "00000001", 
														this.I(codice_casella_quadro));
			}
		}	

		// For CX, QuadriCompilati and CorrettivaIntegrativa are also added directly to this
		// liquidator. CX enables assistance, so integrativa was not added to the frontispiece
		// above.
		if (quadroDaLiquidare.equals("CX")) {
			this.aggiungi(compilati);
			this.aggiungi(integrativa);			
		}		
	}

	//imposta la costante NAZIONALE_MONDIALE e di conseguenza i codici quadro che verranno liquidati
		private void impostaCostanti(String quadroDaLiquidare) {
			// The three mode flags are reset so that exactly one is set below. B19 and B20 both at
			// 1 give NAZIONALE_MONDIALE, B19 alone gives NAZIONALE, and anything else, including
			// neither box, gives MONDIALE.
			Inf.ANNO_MODELLO = 2007;
			Inf.NAZIONALE_MONDIALE = false;
			Inf.NAZIONALE = false;
			Inf.MONDIALE = false;			
			
			if(this.L("B19")==1L && this.L("B20")==1L ){
				Inf.NAZIONALE_MONDIALE = true;
			}else if(this.L("B19")==1L){
				Inf.NAZIONALE=true;
			}else{
				Inf.MONDIALE=true;
			}

			// Date di inizio e fine periodo: se non compilate, anno solare precedente a quello del modello
			if (this.L(dataInizio)==0){
				// With ANNO_MODELLO at 2007, the defaults come to 01012006 and 31122006.
				Inf.DATA_INIZIO = (new StringBuffer("0101").append(Inf.ANNO_MODELLO-1)).toString();
			} else {
				Inf.DATA_INIZIO = this.S(dataInizio);
			}
			if (this.L(dataFine)==0) {
				Inf.DATA_FINE = (new StringBuffer("3112").append(Inf.ANNO_MODELLO-1)).toString();
			} else {
				Inf.DATA_FINE = this.S(dataFine);
			}

			// Characters 4 to 7 of DATA_INIZIO are read as the year, so a start of 01072007 gives
			// reference year 2007 and presentation year 2008. Years before 2006 are raised to
			// 2006, and a value shorter than eight characters makes substring throw.
			Costanti.ANNO_RIFERIMENTO =	Math.max(2006,Integer.parseInt(Inf.DATA_INIZIO.substring(4,8)));
			Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO+1;

			Costanti.azzeraRC();

			// An empty code means processing without assistance, with CONFERMA set to 8 when B8 is
			// 1 and to 14 otherwise. Any other code forces assistance, with CONFERMA and
			// WARNING_CONTROLLI both at 16, and later constructors pass these values as
			// severities.
			if (quadroDaLiquidare.equals("")) {
				Costanti.ASSISTENZA=false;
				Costanti.WARNING_CONTROLLI=Costanti.WARNING;
				if (this.L("B8")==1L) {
					Costanti.CONFERMA=8;	
				} else {
					Costanti.CONFERMA=14;	
				}		
			} else {
				Costanti.ASSISTENZA=true;
				Costanti.WARNING_CONTROLLI=16;
				Costanti.CONFERMA=16;
			}
		}
}
