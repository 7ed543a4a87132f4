/*
 * Computes carry-over amounts for RX rows 1-8 and row 20 from other sections and writes them into
 * column 001. Any row whose column 001 then differs from the computed value is flagged with 1018,
 * except rows 4 and 7. Where columns 003 and 004 do not add up to column 001 plus 002, the whole
 * total is moved into column 004. Row 20 is written only when its MX flag is 0 and is then checked
 * via ModelloUnico07. In assistance mode, the compiled-quadri boxes are liquidated as well.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

public class QuadroRXPrepara extends Quadro {

	protected void liquidaComponente() {
		long IVA=0;
		int rigo_IVA_DEBITO = 20;
		// The array is indexed by row number, so 21 slots reach row 20. Row 7 and rows 9-19 stay
		// 0.
		double[] riporti = new double[rigo_IVA_DEBITO+1];

		// Row 1 is RN030 minus RQ004, floored at 0. For example, 500-700 gives 0.
		riporti[1] = D("RN03000100000001") - D("RQ00400100000001");
		if (riporti[1]<0)
			riporti[1] = 0;
		riporti[2] = D("RV00800100000001");
		riporti[3] = D("RV01600100000001");

		ModelloUNI07 modello = new ModelloUNI07();
		((Modello)modello).setDichiarazione(doc.dich);
		((Modello)modello).setRecordB(doc.recB);
		((ModelloLiquidazione)modello).setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);

		IVA = ((ModelloUnico07)modello).liquidaRXPreparaIVA();
		// Only a positive IVA goes to row 20. Zero or negative IVA goes to row 4 as its magnitude,
		// so -300 gives row 4 = 300 and leaves row 20 at 0.
		if(IVA>0) {
			riporti[rigo_IVA_DEBITO] = IVA;
		}
		else {
			riporti[4] = Math.abs(IVA);	//riporta il credito nel rigo 4
		}

		riporti[5] = D("IQ09500100000001");
		riporti[6] = D("RT02600300000001");
		riporti[8] = D("RM01800600000001");

		for (int indriga=1;indriga<=8;indriga++) {
			String riga = Util.formNum(3,indriga);
			inserisciCampo(new StringBuffer("RX").append(riga).append("001").append("00000001").toString(), riporti[indriga]);
			//il riporto e' controllato tranne che per i righi 4 e 7
			if (indriga!=4 && indriga!=7) {
				// Column 001 is read back after the write and compared with the computed
				// carry-over.
				if (D(new StringBuffer("RX").append(riga).append("001").append("00000001").toString()) != riporti[indriga]) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1018",
					new StringBuffer("RX").append(riga).append("001").append("00000001").toString(),
					S(new StringBuffer("RX").append(riga).append("001").append("00000001").toString()),
					riporti[indriga]);
				}
			}
			if (indriga!=7) {
				double comodo = D(new StringBuffer("RX").append(riga).append("001").append("00000001").toString())
				+ D(new StringBuffer("RX").append(riga).append("002").append("00000001").toString());
				// For example, with columns 001=100 and 002=20 but 003=50 and 004=50, the total
				// 120 differs from 100, so 003 becomes 0 and 004 becomes 120.
				if ( D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString())
				+ D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())
				!= comodo) {
					//se la ripartizione non torna riporta tutto nella colonna 4
					inserisciCampo(new StringBuffer("RX").append(riga).append("003").append("00000001").toString(), 0);
					inserisciCampo(new StringBuffer("RX").append(riga).append("004").append("00000001").toString(), comodo);
				}
			}
		}

		//check: il riporto di credito deve essere uguale
		//alla riga RX004

		//aggiorna il campo solo se assente
		String codice = new StringBuffer("RX").append(Util.formNum(3,rigo_IVA_DEBITO)).append("001").append("00000001").toString();
		// The row 20 field is written only when the MX020 column 001 flag reads 0, so a flagged
		// value is kept.
		if (L(new StringBuffer("MX").append(Util.formNum(3,rigo_IVA_DEBITO)).append("001").append("00000001").toString())==0) {
			inserisciCampo(codice, riporti[rigo_IVA_DEBITO]);
		}
		// The row 20 check result against RX004001 is passed on to Costanti.aggiornaRC.
		Costanti.aggiornaRC((((ModelloUnico07)modello).liquidaRXControllaIVA(new StringBuffer("RX").append(Util.formNum(3,rigo_IVA_DEBITO)).append("001").toString(), "RX004001")));

		//in ASSISTENZA liquida anche le caselle dei quadri compilati
		if (Costanti.ASSISTENZA) {
			// Runs only in assistance mode, after all RX fields above are settled.
			Sezione sez = new CaselleQuadriCompilati(doc);
			sez.liquida();
		}
	}

	public QuadroRXPrepara(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RX", quadroDaLiquidare);
	}
}
