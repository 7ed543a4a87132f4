/*
 * Builds the nested liquidator that ModelloUNI adds when AltreCostanti.integrale is set. Most
 * quadri follow one pattern: construct it, and only if isAggiungibile add it and attach its
 * sections in order; NS, AC, RW, RM, RQ, RR, RT, RU, EC, FC and IQ are added without that check. A
 * single rcAppo value, derived from Costanti.ASSISTENZA, is shared by every section that takes it,
 * and ASSISTENZA also decides whether QuadroCE is added at all.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.ComponentiEC;
import zallavo.IDTE.modUNICO2007.CorrispettiviNonAnnotati;
import zallavo.IDTE.modUNICO2007.DatiBilancio;
import zallavo.IDTE.modUNICO2007.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2007.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2007.ProspettoCrediti;
import zallavo.IDTE.modUNICO2007.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2007.QuadroAC;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.QuadroEC;
import zallavo.IDTE.modUNICO2007.QuadroFC;
import zallavo.IDTE.modUNICO2007.QuadroIRAP;
import zallavo.IDTE.modUNICO2007.QuadroNS;
import zallavo.IDTE.modUNICO2007.QuadroRT;
import zallavo.IDTE.modUNICO2007.QuadroRU;
import zallavo.IDTE.modUNICO2007.QuadroRW;
import zallavo.IDTE.modUNICO2007.RedditoAttivitaAgricole;
import zallavo.IDTE.modUNICO2007.SezioneAccontiCedutiRicevuti;
import zallavo.IDTE.modUNICO2007.SezioneCFC;
import zallavo.IDTE.modUNICO2007.SezioniTassaEticaAmmortamentoTerreni;

public class ModelloUNIIntegrale extends Liquidatore {

	// suffissi dei campi RN/XN passati al quadro CE
	String complessivo = "00100200000001";
	/**
	 * Prefixing with "RN" or "XN" gives full field names, e.g. "XN" + impostaLorda is
	 * "XN00700100000001", the same field ModelloUNI reads for its CR foreign-income section.
	 */
	String creditiFondi = "00100100000001";
	String impostaLorda = "00700100000001";
	String impostaNetta = "01700100000001";

	public ModelloUNIIntegrale(ContenutoDocumento doc, String quadroDaLiquidare){
		super(doc);
		// Costanti.CONFERMA unless ASSISTENZA forces 4, as in ModelloUNI; it is passed to
		// ComponentiEC, PlusvalenzeSopravvenienze and SezionePerdite.
		int rcAppo = Costanti.CONFERMA;

		if(Costanti.ASSISTENZA)
			rcAppo = 4;
		aggiungi (new QuadroNS(doc, quadroDaLiquidare, 5,new int[]{4,5}, 14,new int[]{13,14}, 18));
		// RD is built as a plain Quadro keyed by the code "RD", so its behaviour comes from the
		// sections attached below.
		Quadro q = new Quadro(doc, "RD", quadroDaLiquidare);
		if(q.isAggiungibile){
			aggiungi(q);
			Sezione sez = new SezCodAtt(doc,q.getQuadro());
			q.aggiungi(sez);
			q.aggiungi(new RedditoAttivitaAgricole(doc));
			sez = new RedditoAttivitaAgricoleImprenditore(doc);
			q.aggiungi(sez);
		}

		QuadroRE q_RE = new QuadroRE(doc, quadroDaLiquidare);
		if(q_RE.isAggiungibile){
			aggiungi(q_RE);
			Sezione sez = new SezCodAtt(doc,q_RE.getQuadro());
			q_RE.aggiungi(sez);
			q_RE.aggiungi(new CorrispettiviNonAnnotati(doc,q_RE.getQuadro(),5));
			sez = new RE_analitica(doc);
			q_RE.aggiungi(sez);
			sez = new RedditoSostitutiva(doc,q_RE.getQuadro(),"RE021002","RE022001","RE022002","RE021001");
			q_RE.aggiungi(sez);
			sez = new RE_forfetario(doc);
			q_RE.aggiungi(sez);
			sez = new RE_determinazione_reddito(doc);
			q_RE.aggiungi(sez);
		}

		q = new QuadroRF(doc, quadroDaLiquidare);
		if(q.isAggiungibile){
			aggiungi(q);
			// The two ComponentiEC sections differ only in the first number, 4 or 5, and in the
			// two flags, which are swapped.
			q.aggiungi(new ComponentiEC(doc,q.getQuadro(), 4,6,11,17,true, false, rcAppo));
			q.aggiungi(new ComponentiEC(doc,q.getQuadro(), 5,6,11,17,false, true, rcAppo));
			Sezione sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
			// RF passes eight field codes including four RS fields, while RG below passes four, so
			// these sections read RS boxes as well as their own quadro's.
			q.aggiungi(new PlusvalenzeSopravvenienze(doc, q.getQuadro(), "RF006001", "RF007001", "RF029001", "RF030001", "RS002001", "RS003001", "RS004001", "RS005001", rcAppo));
			q.aggiungi(new CorrispettiviNonAnnotati(doc,q.getQuadro(),12));
			sez = new RF_analitica(doc);
			q.aggiungi(sez);
			sez = new RedditoImpresa(doc,q.getQuadro(),47);
			q.aggiungi(sez);
			sez = new RedditoImprenditore(doc,q.getQuadro(),50, "RS019002");
			q.aggiungi(sez);
			q.aggiungi(new DatiBilancio(doc,q.getQuadro(), 56, true));
			q.aggiungi(new ProspettoCrediti(doc,q.getQuadro(),78));
		}

		QuadroRG q_RG = new QuadroRG(doc, quadroDaLiquidare);
		if(q_RG.isAggiungibile){
			aggiungi(q_RG);
			Sezione sez = new SezCodAtt(doc,q_RG.getQuadro());
			q_RG.aggiungi(sez);
			q_RG.aggiungi(new CorrispettiviNonAnnotati(doc,q_RG.getQuadro(),4));
			q_RG.aggiungi(new PlusvalenzeSopravvenienze(doc,q_RG.getQuadro(),"RG005001", "RG006001", "RS003001", "RS005001", rcAppo));
			sez = new RG_analitica(doc);
			q_RG.aggiungi(sez);
			sez = new RedditoImpresa(doc,q_RG.getQuadro(),23);
			q_RG.aggiungi(sez);
			sez = new RedditoSostitutiva(doc,q_RG.getQuadro(),"RG026001","RG027001","RG027002");
			q_RG.aggiungi(sez);
			sez = new RG_forfetario(doc);
			q_RG.aggiungi(sez);
			// Like the RF variant it reads RS019002, with RG028003 passed before it.
			sez = new RedditoImprenditore(doc,q_RG.getQuadro(),26, "RG028003", "RS019002");
			q_RG.aggiungi(sez);
		}

		q = new QuadroRH(doc, quadroDaLiquidare);
		if(q.isAggiungibile){
			aggiungi(q);
			Sezione sez = new RHDettaglio(doc, q.getNumMaxMod(), 1,6);
			q.aggiungi(sez);
		}

		aggiungi( new QuadroAC(doc, quadroDaLiquidare));
		aggiungi( new QuadroRW(doc, quadroDaLiquidare));

		q = new QuadroRM(doc, quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroRQ(doc, quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroRR(doc, quadroDaLiquidare);
		aggiungi(q);

		// Every RS section takes q.getNumMaxMod() as module count except SezionePerdite and
		// SezioniTassaEticaAmmortamentoTerreni.
		q = new QuadroRS(doc, quadroDaLiquidare);
		if(q.isAggiungibile){
			aggiungi(q);
			q.aggiungi(new ProspettoPlusvalenzeSopravvenienze(doc, q.getQuadro(),q.getNumMaxMod(), 2));
			Sezione sez = new SezioneRS(doc, q.getNumMaxMod());
			q.aggiungi(sez);
			sez = new SezionePerdite(doc,q.getQuadro(),rcAppo);
			q.aggiungi(sez);
			q.aggiungi(new ProspettiRideterminazione(doc, q.getQuadro(),q.getNumMaxMod(),13, 19));
			q.aggiungi(new SezioneCFC(doc, q.getNumMaxMod(), 20, 21));
			q.aggiungi(new SezioneAccontiCedutiRicevuti(doc,q.getQuadro(), q.getNumMaxMod(), 22, 23, new StringBuffer("0101").append(Costanti.ANNO_RIFERIMENTO).toString(), new StringBuffer("3112").append(Costanti.ANNO_RIFERIMENTO).toString()));
			q.aggiungi(new SezioniTassaEticaAmmortamentoTerreni(doc, 24));
		}
		aggiungi( new QuadroRT(doc, quadroDaLiquidare));
		// QuadroCE is added only under ASSISTENZA; its income argument adds RN creditiFondi to RN
		// complessivo, and these and the XN imposta fields are read once, when this constructor
		// runs.
		if(Costanti.ASSISTENZA){
			q = new QuadroCE (doc, quadroDaLiquidare,"UNI07_SezioneRedditiEsteri_CE", L("RN" + creditiFondi) + L("RN" + complessivo), L("XN" + impostaLorda), L("XN" + impostaNetta),AltreCostanti.aliquote, "UNI07_SezioneRedditiEsteri_CE_comma6", true, false);
			aggiungi(q);
		}
		aggiungi( new QuadroRU(doc, quadroDaLiquidare,"UNI"));
		aggiungi( new QuadroEC(doc, quadroDaLiquidare,6,11,17));
		aggiungi( new QuadroFC(doc, quadroDaLiquidare));
		aggiungi( new QuadroIRAP(doc, "IQ", quadroDaLiquidare));
	}

}
