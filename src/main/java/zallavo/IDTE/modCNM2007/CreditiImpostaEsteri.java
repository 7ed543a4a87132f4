/*
 * Builds the foreign tax credit part of the liquidation as a tree of quadri and sections. Each of
 * the NR, MR, NE and ME quadri is created against the requested quadro code, and it is added with
 * its sections only when its isAggiungibile flag holds. The MC and NC summary quadri are added
 * unconditionally. NE and ME create their own TabellaCreditiEsteriComma6 instances and pass them
 * among their credit sections, while the caller's tabellaEccedenze goes to the last NE section and
 * to ME section IC. The constructor reads the static Inf and Costanti flags, so the caller must
 * set them first.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2007.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class CreditiImpostaEsteri extends Liquidatore {

	public CreditiImpostaEsteri(ContenutoDocumento doc, String quadroDaLiquidare, TabellaCreditiEsteriComma6 tabellaEccedenze, boolean eseguiControlloNetta) {
		super(doc);

		Sezione sez;
		Quadro q;
		
		q = new Quadro(doc, "NR", quadroDaLiquidare);
		if(q.isAggiungibile) {
			this.aggiungi(q);
			q.aggiungi(new SezioneRedditiEsteriComma1(doc, q.getQuadro(), q.getNumMaxMod(), 1, 8, "CNM07_SezioneRedditiEsteri_NR", this.D("CN00400100000001"), this.D("CN00500100000001"), this.D("CN00700100000001")));
		}
		
		/* In assistenza con prospetti nazionali e mondiali il quadro NR da liquidare
		 * viene trattato come MR; il codice originale viene ripristinato subito dopo. */
		String q_appoggio = quadroDaLiquidare;
		if (Costanti.ASSISTENZA && Inf.NAZIONALE_MONDIALE){			
			if (quadroDaLiquidare.equals("NR")){
				quadroDaLiquidare = "MR";
			}
		}
		q = new Quadro(doc, "MR", quadroDaLiquidare);
		if(q.isAggiungibile) {
			this.aggiungi(q);
			q.aggiungi(new SezioneIAQuadroMR(doc, q.getNumMaxMod(), "CNM07_SezioneRedditiEsteri_MR_IA", this.D("CN00400100000001"), this.D("CN00500100000001"), this.D("CN00700100000001")));
			q.aggiungi(new SezioneIBQuadroMR(doc, q.getNumMaxMod(), "CNM07_SezioneRedditiEsteri_MR_IB", this.D("CN00400100000001"), this.D("CN00500100000001"), this.D("CN00700100000001")));
			q.aggiungi(new SezioneIIQuadroMR(doc, q.getNumMaxMod()));
		}
		// ripristina il codice quadro di partenza
		quadroDaLiquidare = q_appoggio;
		// This check runs after the restore. An NR request therefore adds the NR determination
		// section for rows 9 to 11 directly to this liquidator, not to a quadro. An empty request
		// adds it as well, unless Inf.MONDIALE is set.
		if (quadroDaLiquidare.equals("NR") || (!Inf.MONDIALE && quadroDaLiquidare.equals(""))) {
			this.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, "NR", doc.dich.maxModuliDaQuadro("NR"), 9, 11));
		}
		q = new Quadro(doc, "NE", quadroDaLiquidare);
		if(q.isAggiungibile) {
			this.aggiungi(q);
			// One table instance goes to all three NE sections, linking the entries in rows 2 to 6
			// with the determinations at rows 7 to 9 and at 10, 16 and 22.
			TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6();
			q.aggiungi(new SezioneCreditiRedditiEsteriComma6(doc,q.getQuadro(), q.getNumMaxMod(), 2, 6, "CNM07_SezioneRedditiEsteri_NE", this.L("CN00400100000001"),this.L("CN00500100000001"),tabellaCrediti));
			q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(), q.getNumMaxMod() , new int []{7,8,9}, new String []{"NE001001","NE001001","NE001001"} ,true,tabellaCrediti));
			sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(), q.getNumMaxMod(), new int []{10,16,22}, new String []{"NE001001","NE001001","NE001001"},tabellaCrediti ,tabellaEccedenze);
			q.aggiungi(sez);
		}
		
		q = new Quadro(doc, "ME", quadroDaLiquidare);
		if(q.isAggiungibile) {
			this.aggiungi(q);
			//Sezione I
			TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6();
			q.aggiungi(new SezioneIAQuadroME(doc, q.getNumMaxMod(), "CNM07_SezioneRedditiEsteri_ME_I",this.L("CN00400100000001"),this.L("CN00500100000001"), tabellaCrediti));
			q.aggiungi(new SezioneIBQuadroME(doc, q.getNumMaxMod(),tabellaCrediti));
			sez=new SezioneICQuadroME(doc, q.getNumMaxMod(),tabellaCrediti,tabellaEccedenze);
			q.aggiungi(sez);
			//Sezione II
			tabellaCrediti=new TabellaCreditiEsteriComma6();
			q.aggiungi(new SezioneCreditiRedditiEsteriComma6(doc,q.getQuadro(), q.getNumMaxMod() , 28, 30 , "CNM07_SezioneRedditiEsteri_ME_II",this.L("CN00400100000001"),this.L("CN00500100000001"), tabellaCrediti));
			q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(), q.getNumMaxMod() , new int []{31}, new String []{"ME027001"}  ,false,tabellaCrediti));
			sez=new SezioneIICQuadroME(doc,q.getQuadro(), q.getNumMaxMod());
			q.aggiungi(sez);
		}

		// No isAggiungibile check is made here, so MC and NC always join the tree, and both
		// receive the same eseguiControlloNetta flag.
		q = new QuadroRiepilogativo(doc, "MC", quadroDaLiquidare);
		this.aggiungi(q);
		q.aggiungi(new SezioneRiepilogoCrediti165(doc, q.getQuadro(),eseguiControlloNetta));
		
		q = new QuadroRiepilogativo(doc, "NC", quadroDaLiquidare);
		this.aggiungi(q);
		q.aggiungi(new SezioneRiepilogoCrediti165(doc, q.getQuadro(),eseguiControlloNetta));
	}

}
