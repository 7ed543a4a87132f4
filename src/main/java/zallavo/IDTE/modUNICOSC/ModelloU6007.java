package zallavo.IDTE.modUNICOSC;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICOSC2007.Inf;
import zallavo.IDTE.modUNICOSC2007.ModelloU60;
import zallavo.IDTE.modUNICOSC2007.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

/**
 * @version 1.0.5
 */
public class ModelloU6007 extends ModelloUnico07 implements Assistenza {

	public void liquidaAssistenza(String quadro, String modulo) {
		// Per il quadro RX si aggiornano temporaneamente i campi 008 e 150
		// di Fissa B (recordB) in base al campo MZ000000 del modulo.
		if (quadro.equals("RX")) {
			if (L("MZ000000" + mod(1)) == 1) {
				recordB.impostaValore("1", 8);
				recordB.impostaValore("1", 150);
			} else {
				recordB.impostaValore("0", 150);
				// Field 8 goes back to "0" only when fields 151-153 are all zero.
				if (BI(151) == 0 && BI(152) == 0 && BI(153) == 0) {
					recordB.impostaValore("0", 8);
				}
			}
		}

		boolean sett = false;
		boolean parametri = false;
		// Both values 1 and 2 enable the flag.
		if ((BL(15) == 1) || (BL(15) == 2))
			sett = true;
		if ((BL(16) == 1) || (BL(16) == 2))
			parametri = true;

		// passiamo per le costanti
		impostaCostanti(true, sett, parametri);

		// creazione del contenuto
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		// delego al modello
		ModelloU60 newmodello = new ModelloU60(doc, quadro);
		newmodello.liquida();
	}

	public int controllaFissaBAssistenza() {
		// Fields 8 and 151-153 are blanked before the inherited check runs.
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}

	/**
	 * Needs at least 3 elements; index 0 is not used here.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String datiIntermediario[]) {
		recB.impostaValore(datiIntermediario[1], 193);
		recB.impostaValore(datiIntermediario[2], 194);
		recB.impostaValore("0", 195);
		recB.impostaValore("0", 196);
		recB.impostaValore("", 197);
	}

	public boolean liquidaRXStudiAnnotazioniParametri() {
		if (dich.esisteQuadro("RF")) {
			return true;
		} else {
			return false;
		}
	}

	public int liquidaRXPrepara(boolean sett, boolean parametri) {
		impostaCostanti(true, sett, parametri);

		// creazione del contenuto
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		Quadro RX = new QuadroRXPrepara(doc, "RX");
		RX.liquida();
		return 0;
	}

	public int liquida(boolean sett, boolean parametri) {
		int rc = 0;
		// Controllo di numero massimo di moduli.
		int numMaxModDic = dich.maxModuli();
		// Over 1000 modules: diagnostic "1034" with severity 16, returned before any constant is
		// set or any liquidation runs.
		if (numMaxModDic > 1000) {
			rc = Diagnostici.DIA(rc, 16, BS(2), "1034", "XXC", numMaxModDic, "");
			return rc;
		}

		// passiamo per le costanti
		impostaCostanti(false, sett, parametri);

		// creazione del contenuto
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		// delego al modello
		ModelloU60 newmodello = new ModelloU60(doc, AI(4), AS(5), AI(7), AI(8), sett, parametri);
		newmodello.liquida();

		return Util.aggRc(rc, Costanti.restituisciRC());
	}

	protected void azzeraTRecB() {
		super.azzeraTRecB();

		recordB.impostaValore("", 8);
		for ( int i = 151 ; i <= 153 ; i++ ) {
			recordB.impostaValore("", i);
		}
	}

	/**
	 * impostaCostanti
	 * 
	 * @param ASSISTENZA boolean
	 */
	private void impostaCostanti(boolean ASSISTENZA, boolean sett, boolean parametri) {
		// Inf and Costanti fields are static and are rewritten on every call, so this must run
		// before each ContenutoDocumento/ModelloU60 is built.
		Inf.ANNO_MODELLO = 2007;
		// Analizziamo se esiste il consolidato o meno
		if (BL(18) == 1) {
			Inf.CONSOLIDATO = true;
		} else {
			Inf.CONSOLIDATO = false;
		}
		// Analizziamo se esiste la trasparenza o meno
		if (BL(19) == 1) {
			Inf.TRASPARENZA = true;
		} else {
			Inf.TRASPARENZA = false;
		}
		// Blocco data di inizio e di fine del periodo amministrativo/di imposta
		if (BL(62) == 0) {
			Inf.DATA_INIZIO = "0101" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_INIZIO = BS(62);
		}
		if (BL(63) == 0) {
			Inf.DATA_FINE = "3112" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_FINE = BS(63);
		}

		// Informazioni relative a settaggi e parametri
		Inf.studi = sett;
		Inf.parametri = parametri;

		// imposto gli anni
		Costanti.ANNO_RIFERIMENTO = Math.max(2006, Integer.parseInt(Inf.DATA_INIZIO.substring(4, 8)));
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO + 1;
		// Codes are reset here; liquida later merges Costanti.restituisciRC() into its own rc.
		Costanti.azzeraRC();
		// Impostare codici restituiti
		if (!ASSISTENZA) {
			Costanti.ASSISTENZA = false;
			Costanti.WARNING_CONTROLLI = Costanti.WARNING;
			if (BL(150) == 1) {
				Costanti.CONFERMA = 8;
			} else {
				Costanti.CONFERMA = 14;
			}
			// codice di errore relativo a Fissa B 212
			if (banchePoste && (BL(212) == 1)) {
				Costanti.BLOCCANTE_NO_BP = 4;
			} else {
				Costanti.BLOCCANTE_NO_BP = 16;
			}
		} else {
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}

	}

	protected String getVersione() {
		return "1.0.5";
	}
}
