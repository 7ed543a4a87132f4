/*
 * Derives column 1 of RX rows 1 to 12 and the VAT debit row 21 from other sections, writes them,
 * and checks or rebalances each row's breakdown. The array riporti, indexed by row number, feeds
 * one loop that writes, compares and rebalances each row. The VAT check from ModelloU6007 follows,
 * and under ASSISTENZA the CaselleQuadriCompilati section runs last.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICOSC.ModelloU6007;

public class QuadroRXPrepara extends Quadro {

	protected void liquidaComponente(
	) {
		double[] riporti = new double[22];
		double comodo;
		int     indriga;
		int     m;
		int     rigaIvaDebito = 21;
		String  riga;
		String  codice;
		String  nMod;
		long    IVA;
		Sezione sez;
		comodo = 0;
		//  Rigo 1: imposta da RN, TN, GN o GC al netto di RQ7
		if (!Inf.TRASPARENZA && !Inf.CONSOLIDATO) {
			riporti[1] = D("RN02200100000001") - D("RN02300100000001") - D("RQ00700100000001");
		} else {
			if (Inf.TRASPARENZA) {
				riporti[1] = D("TN00900100000001") - D("RQ00700100000001");
			} else if (!doc.dich.esisteQuadro("GC")) {
				riporti[1] = D("GN01000100000001") - D("RQ00700100000001");
			} else {
				riporti[1] = D("GC01000100000001") - D("RQ00700100000001");
			}
		}

		if (riporti[1] < 0) {
			riporti[1] = 0;
		}

		//  Liquidazione dell'IVA
		ModelloU6007 modello = new ModelloU6007 ();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		modello.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);
		IVA =  modello.liquidaRXPreparaIVA();

		// A positive VAT result is a debit for row 21, while zero or negative goes to row 2 as a
		// credit, so -150 stores 150.
		if (IVA > 0) {
			riporti[21] = IVA;
		} else {
			riporti[2] = Math.abs(IVA);
		}

		riporti[3] = D("IC10900100000001");
		riporti[4] = D("RK02600100000001");

		comodo = 0;

		// Row 5 sums RG row 34 minus row 33 over every module, floored at zero, and row 7 is the
		// absolute value of the RI sums. Rows 6 and 8 to 11 stay zero.
		for (m = 1; m <= doc.dich.maxModuliDaQuadro("RG"); m++) {
			nMod = Util.formNum(8, m);
			comodo = comodo + D("RG034001" + nMod) - D("RG033001" + nMod);
		}

		comodo = Math.max(0, comodo);
		riporti[5] = comodo;
		comodo = 0;

		for (int mm = 1; mm <= doc.dich.maxModuliDaQuadro("RI"); mm++) {
			nMod = Util.formNum(8, mm);
			comodo += D("RI002020" + nMod);
			comodo += D("RI003020" + nMod);
		}

		comodo = Math.abs(comodo);
		riporti[7] = comodo;

		riporti[12] = D("RM00500600000001");

		for (indriga = 1; indriga <= 12; indriga++) {
			riga = Util.formNum(3, indriga);
			inserisciCampo("RX" + riga + "001" + "00000001", riporti[indriga]);

			// Row 2 is excluded from 1018, which is raised when the stored column 1 differs from
			// the derived value.
			if (indriga != 2) {
				if (D("RX" + riga + "001" + "00000001") != riporti[indriga]) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1018","RX" + riga + "001" + "00000001",S("RX" + riga + "001" + "00000001"),riporti[indriga]);
				}
			}

			comodo = D("RX" + riga + "001" + "00000001") + D("RX" + riga + "002" + "00000001");

			// On every row except 6, 8 and 9, columns 3 to 5 that do not sum to columns 1 plus 2
			// are reset with the whole sum in column 4. For example, 500 split as 100, 300 and 0
			// becomes 0, 500 and 0.
			if (indriga != 6 && indriga != 8 && indriga != 9) {
				if (D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001") != comodo) {
					inserisciCampo("RX" + riga + "003" + "00000001", 0.0);
					inserisciCampo("RX" + riga + "004" + "00000001", comodo);
					inserisciCampo("RX" + riga + "005" + "00000001", 0.0);
				}
			}
		}

		codice = "RX" + Util.formNum(3, rigaIvaDebito) + "001" + "00000001";

		//  Inserisco l'IVA a debito se il rigo MX non e' compilato
		if (L("MX" + Util.formNum(3, rigaIvaDebito) + "001" + "00000001") == 0) {
			inserisciCampo(codice, riporti[21]);
		}

		//  Controllo della compilazione dell'IVA
		Costanti.aggiornaRC(modello
					.liquidaRXControllaIVA("RX" + Util.formNum(3, rigaIvaDebito) + "001",
					"RX002001"));

		if (Costanti.ASSISTENZA) {
			sez = new CaselleQuadriCompilati(doc);
			sez.liquida();
		}
	}
	public QuadroRXPrepara(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RX",quadroDaLiquidare);
	}
}
