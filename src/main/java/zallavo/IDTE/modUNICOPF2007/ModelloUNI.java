/*
 * Assembles the liquidation tree for this return: the frontispiece gets its sections, then RA, RB,
 * RC, RL, RP, RN, FA, CR and RX are attached, with ModelloUNIIntegrale inserted before RN when
 * AltreCostanti.integrale is set. A quadro's sections are attached only when its isAggiungibile
 * flag allows, and Costanti.ASSISTENZA decides whether several frontispiece and CR sections
 * appear. Once the tree is built, the constructor rewrites the quadri boxes when liquidating "AN"
 * and re-adds three frontispiece sections directly when liquidating "RX".
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2007.BanchePoste;
import zallavo.IDTE.liquidatori2007.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.Scelte;
import zallavo.IDTE.liquidatori2007.ScelteCinque;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modUNICO2007.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2007.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2007.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2007.SezioneTerreni;

public class ModelloUNI extends Liquidatore{

	/**
	 * An empty quadroDaLiquidare matches neither "AN" nor "RX", so the closing steps of the main
	 * constructor are skipped.
	 */
	public ModelloUNI(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio){
		this(doc, "", tipo_fornitore, cf_fornitore, prog_invio, num_invio);
	}

	public ModelloUNI(ContenutoDocumento doc, String quadroDaLiquidare){
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", 0,0);
	}

	private ModelloUNI (ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio)
	{
		super(doc);
		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		aggiungi(frontespizio);
		// Each code, prefixed with "B", names a frontispiece box; the array feeds both
		// CorrettivaIntegrativa and the "AN" loop at the end.
		String[] quadri_da_integrare = {"10", "11", "12", "13", "14", "15", "16", "17", "98", "99", "100", "101", "102", "103", "104", "105", "108", "109", "110", "112", "113", "114", "115", "116", "117", "118", "119", "122", "123", "124", "125", "126"};
		CorrettivaIntegrativa integrativa = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", new StringBuffer("3112").append(Costanti.ANNO_RIFERIMENTO).toString(), quadri_da_integrare);
		CoerenzaFlagsConferma conferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 150, 153, new String[]{"B9", "B12", "B14"}, new String[]{"B11"}, new String[]{"B10"}, new String[]{"B15", "B16"});
		// quadriCompilati, integrativa and conferma live in locals so the "RX" branch at the end
		// can add the same objects to this liquidator.
		Sezione quadriCompilati = new CaselleQuadriCompilati (doc, prog_invio, num_invio);

		// Under ASSISTENZA these four sections are left off the frontispiece, though the "RX"
		// branch still adds three of them.
		if (!Costanti.ASSISTENZA) {
			frontespizio.aggiungi(quadriCompilati);
			frontespizio.aggiungi(integrativa);
			frontespizio.aggiungi(conferma);
			frontespizio.aggiungi(new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "UNI07", "U07_BanchePoste"));
		}
		frontespizio.aggiungi(new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "UNI07_AnagraficaPF"));

		Sezione sez = new AltriDati(doc,frontespizio.getQuadro(),"B36","B174");
		frontespizio.aggiungi(sez);
		frontespizio.aggiungi(new TelefonoFaxEmail(doc,frontespizio.getQuadro(),"U07_TelefonoFaxEmail"));
		sez = new ResidenzaPFContribuente(doc,frontespizio.getQuadro(),"UNI07_ResidenzaPFContribuente");
		frontespizio.aggiungi (sez);
		frontespizio.aggiungi(new DomiciliazioneAtti(doc, frontespizio.getQuadro(), "UNI07_DomiciliazioneAtti", "B40"));

		boolean residenzaObbligatoria = false;
		// residenzaObbligatoria, the last Rappresentante argument, is true when
		// Util.esisteAlmenoUnCampo finds a field among recB positions 184 to 186, or when B174
		// reads 11.
		if (Util.esisteAlmenoUnCampo(doc.recB, 184, 186) || L("B174")==11)
			residenzaObbligatoria = true;
		frontespizio.aggiungi(new Rappresentante (doc, frontespizio.getQuadro(), tipo_fornitore, "U07_Rappresentante",false,residenzaObbligatoria));
		sez = new RappresentanteProcedura (doc,frontespizio.getQuadro(),188);
		frontespizio.aggiungi (sez);

		frontespizio.aggiungi(new Scelte(doc, 80));
		frontespizio.aggiungi(new ScelteCinque(doc, 89, 95, 96, 97));
		frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B146"));
		frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U07_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, "01012006"));
		frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B198", "B199", "B200", "B201", tipo_fornitore));
		frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B202", "B203", "B204", 198, 201, tipo_fornitore));

		Quadro q = new QuadroRA (doc, quadroDaLiquidare);
		aggiungi(q);
		if(q.isAggiungibile){
			q.aggiungi(new SezioneTerreni(doc, q.getQuadro(), q.getNumMaxMod(), 1,10));
		}
		// rcAppo is Costanti.CONFERMA, or 4 under ASSISTENZA; here only RicercaCanoniConvenzionali
		// takes it.
		int rcAppo = Costanti.CONFERMA;
		if(Costanti.ASSISTENZA)	rcAppo = 4;

		q = new QuadroRB (doc, quadroDaLiquidare);
		aggiungi(q);
		if(q.isAggiungibile){
			q.aggiungi(new SezioneFabbricatiPF(doc, q.getQuadro(), q.getNumMaxMod(), 1,10, "B74"));
			q.aggiungi(new SezioneCanoniConvenzionali(doc, q.getQuadro(), q.getNumMaxMod(), 12,14));
			// Its module count comes from doc.dich.maxModuliDaQuadro("RB") rather than
			// q.getNumMaxMod().
			q.aggiungi(new RicercaCanoniConvenzionali(doc, q.getQuadro(), doc.dich.maxModuliDaQuadro("RB"), 1,10, 12,14, rcAppo));
		}

		q = new QuadroRC (doc, quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroRL (doc, quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroRP (doc, quadroDaLiquidare);
		aggiungi(q);

		if(AltreCostanti.integrale){
			Liquidatore integrale = new ModelloUNIIntegrale(doc, quadroDaLiquidare);
			aggiungi(integrale);
		}
		q = new QuadroRN (doc, quadroDaLiquidare, "B174");
		aggiungi(q);

		Quadro q_FA = new Familiari(doc, "FA", quadroDaLiquidare, "B74", "XN018000");
		aggiungi(q_FA);
		q = new Quadro(doc, "CR", quadroDaLiquidare);
		// CR is added only when isAggiungibile, unlike the quadri above, and SezioneCRAltriCrediti
		// is attached whatever ASSISTENZA is.
		if (q.isAggiungibile) {
			aggiungi(q);
			if (Costanti.ASSISTENZA) {
				// The income values are built from the RN fields ending 00100100000001 and
				// 00100200000001 plus XN00700100000001 and XN01700100000001, the same fields
				// ModelloUNIIntegrale hands to QuadroCE; they are read once, when this constructor
				// runs.
				q.aggiungi(new SezioneRedditiEsteri (doc, "CR", q.getNumMaxMod(), 1,4,"UNI07_SezioneRedditiEsteri_CR", D("RN00100100000001") + D("RN00100200000001"), D("XN00700100000001"), D("XN01700100000001"),AltreCostanti.aliquote));
				q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 5,6));
			}
			sez = new SezioneCRAltriCrediti(doc,q.getNumMaxMod(),10);
			q.aggiungi(sez);
		}
		aggiungi( new QuadroRX(doc, quadroDaLiquidare));

		// Gestione Quadri da integrare
		if (quadroDaLiquidare.equals("AN") && L("B23") == 0) {
			// With B23 at 0, each listed box is normalised and mirrored into an MX field: a B10
			// holding 2 is rewritten to "1", one holding 3 to "0", and the value then read from
			// B10 goes to "MX" + Util.formNum(6, "10") + "00000001". The check for 3 reads the box
			// again after the check for 2 may have written it.
			for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
				String codice_casella_quadro = new StringBuffer("B").append(quadri_da_integrare[ind]).toString();
				if (I(codice_casella_quadro) == 2)
					inserisciCampo (codice_casella_quadro, "1");
				if (I(codice_casella_quadro) == 3)
					inserisciCampo (codice_casella_quadro, "0");
				inserisciCampo (new StringBuffer ("MX").append(Util.formNum (6, quadri_da_integrare[ind])).append("00000001").toString(), I(codice_casella_quadro));
			}
		}
		// Without ASSISTENZA these three sections end up attached both here and under the
		// frontispiece.
		if (quadroDaLiquidare.equals("RX")) {
			aggiungi(quadriCompilati);
			aggiungi(conferma);
			aggiungi(integrativa);
		}
	}
}
