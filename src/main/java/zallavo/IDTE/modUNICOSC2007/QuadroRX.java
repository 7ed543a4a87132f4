/*
 * Checks the RX section and, depending on the global Costanti.ASSISTENZA flag, fills part of it
 * first. The IC IRAP section is always settled first. Without ASSISTENZA, QuadroRXPrepara derives
 * the RX rows; with it, the TN, GC and RU sections are settled and the VAT debit row is written
 * here. A shared pass then checks each RX row, reporting through DIA. It also keeps a running
 * total of amounts sent to the consolidation, which is compared with the GN or GC section at the
 * end.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICO2007.QuadroRU;
import zallavo.IDTE.modUNICOSC.ModelloU6007;

public class QuadroRX extends QuadroRiepilogativo {
	ModelloU6007 modello = new ModelloU6007 ();

	/**
	 * Field keys join the section letters, a three-wide row, a three-wide column and an eight-wide
	 * module number, so RX00400500000001 is row 4, column 5 of module 1.
	 */
	protected void liquidaComponente(
	) {
		int     m;
		int     indriga;
		int     maxMod;
		int     limite;
		int     rigaIvaDebito;
		String  diagn;
		String  riga;
		String  colonna;
		String  codice;
		double  comodo = 0;
		String  nMod;
		long    calcolato;
		long    IVA;
		long    totaleConsolidato = 0;
		Sezione sez;
		Sezione opStr;
		Quadro  quadroIRAPCongruenza;
		Quadro  RU;
		Quadro  RX;
		String  codiceConsolidato="";
		String  quadroConsolidato;
		String  quadroIRAPDaliquidare;

		colonna = "004";

		if (!Costanti.ASSISTENZA) {
			quadroIRAPDaliquidare = "";
		} else {
			quadroIRAPDaliquidare = "IC";
		}

		//  Liquidazione del quadro IC di congruenza IRAP
		quadroIRAPCongruenza = new QuadroIRAPCongruenza(doc, "IC", quadroIRAPDaliquidare);
		quadroIRAPCongruenza.liquida();

		if (!Costanti.ASSISTENZA) {
			// QuadroRXPrepara writes column 1 of rows 1 to 12 and the VAT debit row, so the checks
			// below see those values.
			RX = new QuadroRXPrepara(doc, "RX");
			RX.liquida();
		} else {
			//  Dati dei soci relativi ai trasferimenti del credito
			if (doc.dich.esisteQuadro("TN")) {
				maxMod = doc.dich.maxModuliDaQuadro("TN");
				sez = new SezioneImputazioneSoci(doc, "TN", maxMod, 29, 32, 16);
				sez.liquida();
			}

			//  Eccedenze trasferite al consolidato
			if (doc.dich.esisteQuadro("GC")) {
				maxMod = doc.dich.maxModuliDaQuadro("GC");
				sez = new SezioneEccedenzeTrasferiteConsolidato(doc, "GC", maxMod, 11, 13, 16);
				sez.liquida();
				//  Crediti d'imposta delle imprese da imputare
				sez = new SezioneCreditiImpostaImpreseDaImputare(doc, "GC", maxMod, 20, 24, 16);
				sez.liquida();
				//  Operazioni straordinarie
				opStr = new OpStraordinarieGC(doc, "GC", 36, 40);
				opStr.liquida();
			}

			//  I crediti d'imposta relativi al quadro RU
			if (doc.dich.esisteQuadro("RU")) {
				RU = new QuadroRU(doc, "RU", "U60");
				RU.liquida();
			}

			//  Inserisco l'IVA a debito se il rigo MX non e' compilato
			rigaIvaDebito = 21;
			codice = "RX" + Util.formNum(3, rigaIvaDebito) + "001";
			ModelloU6007 modello = new ModelloU6007 ();
			modello.setDichiarazione(doc.dich);
			modello.setRecordB(doc.recB);
			modello.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);
			IVA = modello.liquidaRXPreparaIVA();

			if (L("MX" + Util.formNum(3, rigaIvaDebito) + "001" + "00000001") == 0) {
				// This is written only when MX row 21 column 1 is zero, and a negative VAT result
				// is stored as 0.
				inserisciCampo(codice + "00000001", Math.max(0L, IVA));
			}

			//  Richiamo il programma dei controlli
			Costanti.aggiornaRC(modello.liquidaRXControllaIVA(codice, "RX002001"));

			//  Controllo del credito d'imposta
			modello.controllaCreditoImposta();

		}

		//   Controlli sulla congruenza delle singole imposte
		limite = 12;
		diagn = "4434";

		// On rows 1 to 14, column 1 plus column 2 must equal columns 3, 4 and 5 together. For
		// example, 100 and 0 split as 0, 80 and 20 pass, while 0, 80 and 0 raise blocking 4414.
		for (indriga = 1; indriga <= 14; indriga++) {
			riga = Util.formNum(3, indriga);
			colonna = "004";

			// The error points at column 4 if it is positive, otherwise at column 3 if that is
			// positive, otherwise at column 4.
			if (D("RX" + riga + "003" + "00000001") > 0) {
				colonna = "003";
			}

			if (D("RX" + riga + "004" + "00000001") > 0) {
				colonna = "004";
			}

			if (D("RX" + riga + "001" + "00000001") + D("RX" + riga + "002" + "00000001") != D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna + "00000001", "", "");
			}

			//  Controllo del valore minimo
			if (indriga > 1) {
				limite = 10;
				diagn = "4435";
			}

			if (D("RX" + riga + "003" + "00000001") <= limite && D("RX" + riga + "003" + "00000001") != 0) {
				DIA(Costanti.WARNING_CONTROLLI, diagn, "RX" + riga + "003" + "00000001", "", "");
			}

			// codiceConsolidato keeps the first field at which the running consolidation total
			// turns positive, and later messages point there.
			totaleConsolidato = totaleConsolidato + L("RX" + riga + "005" + "00000001");

			if (codiceConsolidato.equals("") && totaleConsolidato > 0) {
				codiceConsolidato = "RX" + riga + "005" + "00000001";
			}
		}

		// Rows 15 to 20 use a shifted layout: column 2 minus column 3, floored at zero, must equal
		// columns 4, 5 and 6. For example, 300 and 100 require 200.
		for (indriga = 15; indriga <= 20; indriga++) {
			riga = Util.formNum(3, indriga);
			colonna = "005";

			if (D("RX" + riga + "004" + "00000001") > 0) {
				colonna = "004";
			}

			if (D("RX" + riga + "005" + "00000001") > 0) {
				colonna = "005";
			}

			comodo = D("RX" + riga + "002" + "00000001") - D("RX" + riga + "003" + "00000001");

			if (comodo < 0) {
				comodo = 0;
			}

			if (comodo != D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001") + D("RX" + riga + "006" + "00000001")) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna + "00000001", "", "");
			}

			//  Controllo sul valore minimo
			if (D("RX" + riga + "004" + "00000001") <= 10 && D("RX" + riga + "004" + "00000001") != 0) {
				DIA(Costanti.WARNING_CONTROLLI, "4435", "RX" + riga + "004" + "00000001", "", "");
			}

			//  Rigo compilato: controllo delle colonne 1 e 2
			if (doc.dich.esisteQuadroRigaModello("RX" + riga + "00000001")) {
				if (S("RX" + riga + "001" + "00000001").trim().equals("0")) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RX" + riga + "001" + "00000001", "", "");
				}

				if (L("RX" + riga + "002" + "00000001") == 0) {
					DIA(Costanti.WARNING_CONTROLLI, "1016", "RX" + riga + "002" + "00000001", "", "");
				}
			}

			totaleConsolidato = totaleConsolidato + L("RX" + riga + "006" + "00000001");

			if (codiceConsolidato.equals("") && totaleConsolidato > 0) {
				codiceConsolidato = "RX" + riga + "006" + "00000001";
			}
		}

		// GC is used instead of GN when it exists, and the checks below run only if the chosen
		// section exists.
		quadroConsolidato = "GN";

		if (doc.dich.esisteQuadro("GC")) {
			quadroConsolidato = "GC";
		}

		if (doc.dich.esisteQuadro(quadroConsolidato)) {
			// Row 4 column 5 must match row 18 column 1 of the consolidation section, otherwise
			// 1017 asks for confirmation.
			if (L("RX00400500000001") != L(quadroConsolidato + "018001" + "00000001")) {
				DIA(Costanti.CONFERMA, "1017", "RX00400500000001", S("RX00400500000001"), L(quadroConsolidato + "018001" + "00000001"));
			}

			// The total minus row 4 column 5 is flagged with 5044 above 516457. For example,
			// 600000 with 50000 on row 4 leaves 550000 and is flagged.
			calcolato = totaleConsolidato - L("RX00400500000001");

			if (calcolato > 516457) {
				DIA(Costanti.CONFERMA, "5044", codiceConsolidato, Util.format(calcolato));
			}

			calcolato = 0;

			// Column 2 of rows 11, 12 and 13 is summed over every consolidation module. If the RX
			// total is smaller, 5043 points at the first positive field or, when none was found,
			// at row 2 column 5.
			for (m = 1; m <= doc.dich.maxModuliDaQuadro(quadroConsolidato); m++) {
				nMod = Util.formNum(8, m);
				calcolato = calcolato + L(quadroConsolidato + "011002" + nMod) + L(quadroConsolidato + "012002" + nMod) + L(quadroConsolidato + "013002" + nMod);
			}

			if (codiceConsolidato.equals("")) {
				codiceConsolidato = "RX00200500000001";
			}

			if (totaleConsolidato < calcolato) {
				DIA(Costanti.CONFERMA, "5043", codiceConsolidato, Util.format(totaleConsolidato), Util.format(calcolato));
			}
		}
	}

	private void liquidaRXCongruenza (
	) {
		//  Controllo del credito d'imposta
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		modello.controllaCreditoImposta();
	}
	public QuadroRX(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RX", quadroDaLiquidare);
	}
}
