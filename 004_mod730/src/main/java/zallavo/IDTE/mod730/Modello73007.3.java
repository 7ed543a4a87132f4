package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;
import java.util.Vector;

public class Modello73007 extends ModelloLiquidazione {



	public PF pf = new PF(this);


	ContenutoDocumento doc ;

	/**
	 * Fills the summary fields of a C section. "CD" reads PL column 001 and writes RC/XC. Any
	 * other value reads column 002 and writes SC/YC.
	 */
	private void impostaDatiQuadroC(String quadro) {

		String colonna;
		String QuadroC, RC , XC;
		String mod1 = "00000001";
		double sezI = 0;
		double sezII = 0;
		double lavDip = 0;
		double pens = 0;
		double totLavDipConDeduz = 0;
		double altriRedditi = 0;

		if (quadro.equals("CD")) {
			colonna = "001";
			QuadroC = "CD";
			RC = "RC";
			XC = "XC";
		} else {
			colonna = "002";
			QuadroC = "CC";
			RC = "SC";
			XC = "YC";
		}

		double lavSoc = 0;

		// With no modules the loops are skipped, but all the fields below are still written, as
		// zero.
		int numMaxMod = ((Modello) this).getDichiarazione().maxModuliDaQuadro(QuadroC);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String miaRiga;
			String mioModello = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 3; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				// Every amount in rows 1-3 goes into sezI. The code in column 001 also picks a
				// bucket: 0 or 2 for lavDip, 1 for pens, 3 for lavSoc. Any other code counts only
				// in sezI.
				sezI += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 0
						|| D(QuadroC + miaRiga + "001" + mioModello) == 2)
					lavDip += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 1)
					pens += D(QuadroC + miaRiga + "003" + mioModello);
				if (D(QuadroC + miaRiga + "001" + mioModello) == 3)
					lavSoc += D(QuadroC + miaRiga + "003" + mioModello);
			}
			// Only rows 5-7 feed sezII. Row 4 is not read here.
			for (int indriga = 5; indriga <= 7; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				sezII += D(QuadroC + miaRiga + "002" + mioModello);
			}
		}
		// Example: PL rows 1-5 total 12000, PL row 7 is 1000 and lavSoc is 2000, so altriRedditi
		// is 9000. That is not above 9296, so the flag below is set to 1.
		altriRedditi = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1)
				+ D("PL003" + colonna + mod1) + D("PL004" + colonna + mod1)
				+ D("PL005" + colonna + mod1) - D("PL007" + colonna + mod1)
				- lavSoc;

		if (altriRedditi <= 9296) {
			inserisciCampo(XC + "005001" + mod1, 1);
		} else {
			inserisciCampo(XC + "005001" + mod1, 0);
		}

		totLavDipConDeduz = lavDip;
		// This reads back the flag written just above, so the write must come first. When the flag
		// is 0, lavSoc counts toward the total.
		if (D(XC + "005001" + mod1) == 0) {
			totLavDipConDeduz += lavSoc;
		}

		inserisciCampo(RC + "005001" + mod1, lavSoc);
		inserisciCampo(RC + "005002" + mod1, sezI);
		inserisciCampo(RC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);

	}


	//funzioni di utilita' locali
	private boolean inserisciCampo(String codice,double valore) {
		// Only codes starting with R, X, S, Y or Z are written. Any other code is dropped and
		// false is returned. An empty code throws StringIndexOutOfBoundsException.
		if (!codice.substring(0,1).equals("R") &&
			!codice.substring(0,1).equals("X") &&
			!codice.substring(0,1).equals("S") &&
			!codice.substring(0,1).equals("Y") &&
			!codice.substring(0,1).equals("Z") ) return false;
		// Rounds half up to a whole value before storing, for example 10.5 becomes 11 and -10.5
		// becomes -10.
		valore = Math.round(valore);
		dich.scriviValoreCampo(codice, valore);
		return true;
	  }




	public int liquida() {

		doc = new ContenutoDocumento(recordB,dich);

		int rc = 0;

		codGravConferma = flagConferma ? 8 : 14;
		codGravDatiIncoerenti = 16;

		codFiscDichiarante = BS(2).trim();

		impostaCostanti();

		pf.detrazioneConiuge = true;
		pf.CFfamiliariScartati = new Vector<>();

		if (dich.esisteQuadro("DD")) impostaDatiAttivitaSportive("DD");
		if (dich.esisteQuadro("DC")) impostaDatiAttivitaSportive("DC");

		// The derived C fields are written before any check or liquidation step runs.
		if (dich.esisteQuadro("CD")) impostaDatiQuadroC ("CD");
		if (dich.esisteQuadro("CC")) impostaDatiQuadroC ("CC");

		rc = Util.aggRc(rc, controllaTRecB());

		if (dich.esisteQuadro("PD")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PD"));
		}
		if (dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PC"));
		}
		// Runs once, after both family sections, when either one is present.
		if (dich.esisteQuadro("PD") || dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliariBis());
		}


		if (dich.esisteQuadro("AD")) rc = Util.aggRc(rc, liquidaA("AD"));
		if (dich.esisteQuadro("AC")) rc = Util.aggRc(rc, liquidaA("AC"));

		if (dich.esisteQuadro("BD")) rc = Util.aggRc(rc, liquidaB("BD"));
		if (dich.esisteQuadro("BC")) rc = Util.aggRc(rc, liquidaB("BC"));

		if (dich.esisteQuadro("CD")) rc = Util.aggRc(rc, liquidaC("CD"));
		if (dich.esisteQuadro("CC")) rc = Util.aggRc(rc, liquidaC("CC"));

		if (dich.esisteQuadro("DD")) rc = Util.aggRc(rc, liquidaD("DD"));
		if (dich.esisteQuadro("DC")) rc = Util.aggRc(rc, liquidaD("DC"));

		if (dich.esisteQuadro("ED")) rc = Util.aggRc(rc, liquidaE("ED"));
		if (dich.esisteQuadro("EC")) rc = Util.aggRc(rc, liquidaE("EC"));

		if (dich.esisteQuadro("FD")) rc = Util.aggRc(rc, liquidaF("FD"));
		if (dich.esisteQuadro("FC")) rc = Util.aggRc(rc, liquidaF("FC"));

		if (dich.esisteQuadro("GD")) rc = Util.aggRc(rc, liquidaG("GD"));
		if (dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaG("GC"));

		if (dich.esisteQuadro("ID")) rc = Util.aggRc(rc, liquidaI("ID"));
		if (dich.esisteQuadro("IC")) rc = Util.aggRc(rc, liquidaI("IC"));


		if (dich.esisteQuadro("ND")) {
			((Liquidatore)new DomiciliazioneAtti(doc,"ND","73007_DomiciliazioneAtti_001","B26")).liquida();
		}
		if (dich.esisteQuadro("NC")) {
			((Liquidatore)new DomiciliazioneAtti(doc,"NC","73007_DomiciliazioneAtti_002","B89")).liquida();
		}

		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());
		rc = Util.aggRc(rc, Costanti.restituisciRC());

		return rc;
	}

	private int liquidaA(String quadro) {

		int rc = 0;
		String quadroRiga ="";

		String mod1 = "00000001";

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String miaRiga;
			String mioModello = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 8; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				quadroRiga = quadro+miaRiga;

				if (dich.esisteQuadroRigaModello(quadroRiga+mioModello)) {

					long titolo = L(quadroRiga+"002" + mioModello);
					long canone = L(quadroRiga+"006" + mioModello);
					long casiPart = L(quadroRiga+"007" + mioModello);

					// Code 2905 applies when column 001 is set, the title is 7 and the special
					// case is 4, 5 or 6.
					if ((L(quadroRiga+"001" + mioModello) != 0)  &&
						 (titolo == 7) && ((casiPart == 4)||(casiPart == 5)||(casiPart == 6))) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2905", quadroRiga + "   " + mioModello, "", "");

					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
					}
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2906", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2907", quadroRiga + "   " + mioModello, "", "");
					}
					// Code 2908 is raised for several title and special-case pairs that do not fit
					// together.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2 || titolo == 3) && casiPart==3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 5 || titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}

					if (L(quadroRiga+"004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
					}
					if (D(quadro+miaRiga+"005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");
					}
				}
			}
		}
		// Column 008 of row 1 in module 1 must stay zero.
		if (dich.esisteQuadroRigaModello(quadro+"001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2970", quadro + "001008" + mod1, "", "");
			}
		}
		// Merges this section's result into the amount already stored under the section name.
		varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
		return rc;
	 }

}
