/*
 * Validates the RX section of the declaration, after first running the IRAP congruence check on
 * IQ. Outside assistance mode, the RX carry-overs are prepared by QuadroRXPrepara. In assistance
 * mode, the row 20 VAT amount is computed here through ModelloUNI07 and the tax credit is checked.
 * Rows 1-19 are then checked for how their amounts are split across columns and for minimum
 * amounts, and field B18 is set from the MX flag.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

public class QuadroRX extends QuadroRiepilogativo {

	/**
	 * Field keys are built as "RX" plus the row from Util.formNum, a three-digit column and
	 * "00000001", and are read through D, L or S.
	 */
	protected void liquidaComponente() {
		int indriga;
		String riga;
		String colonna = "004";
		double comodo = 0;
		String quadroIRAPDaliquidare = "IQ";
		if (!Costanti.ASSISTENZA) {
			quadroIRAPDaliquidare = "";
		}
		// IQ is named as the quadro to liquidate only when Costanti.ASSISTENZA is set.
		Quadro IRAP = new QuadroIRAPCongruenza(doc, "IQ", quadroIRAPDaliquidare);
		IRAP.liquida();

		if (!Costanti.ASSISTENZA) {
			// In this mode, rows 1-8 column 001 and row 20 are filled and checked by
			// QuadroRXPrepara instead of inline.
			Quadro RX = new QuadroRXPrepara(doc, "RX");
			RX.liquida();
		}
		else {
			int rigo_IVA_DEBITO = 20;
			long IVA = 0;
			String codice = new StringBuffer("RX").append(Util.formNum(3,rigo_IVA_DEBITO)).append("001").toString();

			ModelloUNI07 modello = new ModelloUNI07();
			((Modello)modello).setDichiarazione(doc.dich);
			((Modello)modello).setRecordB(doc.recB);
			modello.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);

			IVA = ((ModelloUnico07)modello).liquidaRXPreparaIVA();
			
			//aggiorna il campo solo se assente
			if (L(new StringBuffer("MX").append(Util.formNum(3,rigo_IVA_DEBITO)).append("001").append("00000001").toString())==0) {
				// A negative IVA is stored as 0 here. The field is written only when the matching
				// MX020 column 001 field reads 0, so a value already flagged there is left as it
				// is.
				inserisciCampo(new StringBuffer(codice).append("00000001").toString(), Math.max(0, IVA));
			}

			// The row 20 check, run against RX004001, returns a result that is passed to
			// Costanti.aggiornaRC.
			Costanti.aggiornaRC(((ModelloUnico07)modello).liquidaRXControllaIVA(codice, "RX004001"));

			((ModelloUnico07)modello).controllaCreditoImposta();
		}

		//Imponibile minimo
		int limite = 12;
		// limite and diagn switch to 10 and 4435 from row 4 on and are never reset, so only rows
		// 1-3 use 12 and 4434.
		String diagn = "4434";
		//righe 001... 011
		for (indriga=1;indriga<=11;indriga++) {
			riga = Util.formNum(3,indriga);
			colonna = "004";
			// The 4414 diagnostic points at column 004 by default, and at column 003 only when 003
			// is positive and 004 is not.
			if (D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString())>0)
				colonna = "003";
			if (D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())>0)
				colonna = "004";

			// Column 001 plus 002 must equal column 003 plus 004. For example, 100+20 against
			// 70+50 passes, while 70+40 raises blocking 4414.
			if (D(new StringBuffer("RX").append(riga).append("001").append("00000001").toString()) +
			D(new StringBuffer("RX").append(riga).append("002").append("00000001").toString()) !=
			D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString()) +
			D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4414",
				new StringBuffer("RX").append(riga).append(colonna).append("00000001").toString(),"","");
			}
			//righe 1-3 importo limite 12, dalle successive 10
			if (indriga>3) {
				limite = 10;
				diagn = "4435";
			}
			// Any nonzero column 003 up to the limit warns, negatives included. For example, row 2
			// with 12 gives 4434, while row 5 with 11 passes.
			if (D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString())<=limite) {
				if (D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString())!=0) {
					DIA(Costanti.WARNING_CONTROLLI, diagn,
					new StringBuffer("RX").append(riga).append("003").append("00000001").toString(),"","");					
				}
			}
		}
		//righe 012... 019
		for (indriga=12;indriga<=19;indriga++) {
			riga = Util.formNum(3,indriga);
			// Same column choice as above, shifted to columns 004 and 005.
			colonna = "005";
			if (D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())>0)
				colonna = "004";
			if (D(new StringBuffer("RX").append(riga).append("005").append("00000001").toString())>0)
				colonna = "005";

			// Column 002 minus 003, floored at 0, must equal column 004 plus 005. For example,
			// 100-30=70 matches 40+30, while 30-100 gives 0, so 004 and 005 must sum to 0.
			comodo = D(new StringBuffer("RX").append(riga).append("002").append("00000001").toString())-
			D(new StringBuffer("RX").append(riga).append("003").append("00000001").toString());
			if (comodo<0) 
				comodo = 0;
			if (comodo!=
			D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())+
			D(new StringBuffer("RX").append(riga).append("005").append("00000001").toString())) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4414",
				new StringBuffer("RX").append(riga).append(colonna).append("00000001").toString(),"","");
			}
			// Rows 12-19 use a fixed limit of 10 and code 4435 on column 004.
			if (D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())<=10) {
				if (D(new StringBuffer("RX").append(riga).append("004").append("00000001").toString())!=0) {
					DIA(Costanti.WARNING_CONTROLLI, "4435",
					new StringBuffer("RX").append(riga).append("004").append("00000001").toString(),"","");					
				}
			}
			//righe >= 016 presenti nel modello
			if(indriga >= 16 & 
			 doc.dich.esisteQuadroRigaModello(new StringBuffer("RX").append(riga).append("00000001").toString())){
				//controllo bloccante su Condizione
				if (S(new StringBuffer("RX").append(riga).append("001").append("00000001").toString()).trim().equals("0")) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016",
					new StringBuffer("RX").append(riga).append("001").append("00000001").toString(),"","");					
				}
				if (L(new StringBuffer("RX").append(riga).append("002").append("00000001").toString())==0) {
					DIA(Costanti.WARNING_CONTROLLI, "1016",
					new StringBuffer("RX").append(riga).append("002").append("00000001").toString(),"","");					
				}
			}
		}
		//imposta la casella B18 in base al flag MX
		if (L("MX00000000000001")==1)
			inserisciCampo("B18","1");
		else
			inserisciCampo("B18","0");
	}

	/**
	 * The quadro code is always "RX", whatever the caller passes.
	 */
	public QuadroRX(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RX", quadroDaLiquidare);
	}
}
