package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {
	public PF pf = new PF(this);
	
	/**
	 * Each diagnostic call returns the updated rc, which must be assigned back or the result is
	 * lost.
	 */
	private int liquidaPLCoerenzaDichiarati(int indcol) {
		int rc = 0;

		String mod1 = "00000001";
		String RC = "";
		String XC = "";
		String quadroG = "";

		String colonna = Util.formNum(3, indcol);
		double comodo = 0;
		double[] comodo2 = { 0, 0 };

		// Column "001" reads the RC, XC and GD rows; any other column reads SC, YC and GC.
		if (colonna.equals("001")) {
			RC = "RC";
			XC = "XC";
			quadroG = "GD";
		} else {
			RC = "SC";
			XC = "YC";
			quadroG = "GC";
		}

		double clausola = D("PL000" + colonna + mod1);

		rc = Util.aggRc(rc, controllaPLtreNormative(indcol));
		String codice;
		// controllo quadro PL rigo 006
		codice = "PL006" + colonna + mod1;

		comodo = D("PL001" + colonna + mod1) 
				+ D("PL002" + colonna + mod1) 
				+ D("PL003" + colonna + mod1)
				+ D("PL004" + colonna + mod1) 
				+ D("PL005" + colonna + mod1);

		// RC005001 is taken out of the expected PL006 total only when it is positive and the
		// XC005001 flag is exactly 1.
		if (D(RC + "005001" + mod1) > 0 && D(XC + "005001" + mod1) == 1)
			comodo = comodo - D(RC + "005001" + mod1);

		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);

		// controllo quadro PL rigo 007
		codice = "PL007" + colonna + mod1;

		comodo = D("PL003" + colonna + mod1);

		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2829", codice, D(codice), "");

		// controllo quadro PL rigo 009
		codice = "PL009" + colonna + mod1;

		if (D(codice) > 7500.00)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), 7500.00);
		
		if (D(codice) > 3000.00 && D("PL004"+colonna+mod1)==0)
			rc = Diagnostici.DIA(rc, 16,codFiscDichiarante,"2118", codice, D(codice),3000.00);
		if (D(codice) > 0 && clausola == 2002 )
			rc = Diagnostici.DIA(rc, 16,codFiscDichiarante,"2834", codice, D(codice),0.00);

		// controllo quadro PL rigo 011
		codice = "PL011" + colonna + mod1;

		comodo =  D("PL006" + colonna + mod1) 
				- D("PL007" + colonna + mod1) 
				- D("PL008" + colonna + mod1)
				- D("PL009" + colonna + mod1) 
				- D("PL010" + colonna + mod1);
		
		// The expected PL011 is floored at zero. For example, PL006 of 1000 less 1200 of
		// reductions expects 0, not -200.
		if (comodo < 0)
			comodo = 0;
		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);

		// controllo quadro PL rigo 010
		codice = "PL010" + colonna + mod1;
		// A deduction allowance exists only when PL000 is 0. Otherwise the limit is 0, so any
		// positive PL010 is flagged.
		if (L("PL000" + colonna + mod1) == 0) {
			comodo2 = pf.controllaDeduzioniFamiliariBlok("730" + colonna);
		} else {
			comodo2[0]=0;
			comodo2[1]=0;
		}
		if (D(codice) > (comodo2[0] + comodo2[1]))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1377", codice, D(codice),
					comodo2[0]);

		// controllo quadro PL rigo 014
		codice = "PL014" + colonna + mod1;
		// Family credits are allowed only for PL000 codes 2002 and 2004.
		if (L("PL000" + colonna + mod1) == 2002 || L("PL000" + colonna + mod1) == 2004)
			comodo2 = pf.controllaDetrazioniFamiliariBlok("730" + colonna);
		else {
			comodo2[0]=0;
			comodo2[1]=0;
		}
		if (D(codice) > (comodo2[0] + comodo2[1]))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1377", codice, D(codice),
					comodo2[0]);

		// controllo quadro PL rigo 015
		codice = "PL015" + colonna + mod1;
		double limite = 1370.0;
		if (L("PL000" + colonna + mod1) == 0)
			limite = 0;
		
		if (D(codice) > limite)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice),limite);

		// controllo quadro PL rigo 019
		codice = "PL019" + colonna + mod1;
		comodo = D(quadroG + "001001" + mod1) 
				+ D(quadroG + "001002" + mod1) 
				- D(quadroG + "001003" + mod1);
		if (comodo < 0)
			comodo = 0;
		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		// PL019 is first capped by the G rows, then must match the recomputed value under
		// codGravConferma severity.
		comodo2 = liquidaPL19_PL53_All(colonna, "PL");
		codice = "PL019" + colonna + mod1;
		if (D(codice) != comodo2[0])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[0]);
		codice = "PL053" + colonna + mod1;
		if (D(codice) != comodo2[1])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[1]);


		// controllo quadro PL rigo 020
		codice = "PL020" + colonna + mod1;
		comodo = D(quadroG + "003001" + mod1) 
				+ D(quadroG + "003002" + mod1) 
				- D(quadroG + "003003" + mod1);
		if (comodo < 0)
			comodo = 0;
		if (D(codice) > comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		comodo2 = liquidaPL20_PL54_All(colonna, "PL");
		if (D(codice) != comodo2[0])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[0]);
		codice = "PL054" + colonna + mod1;
		if (D(codice) != comodo2[1])
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo2[1]);

		// controllo quadro PL rigo 021
		codice = "PL021" + colonna + mod1;
		comodo = D("PL014" + colonna + mod1) 
				+ D("PL015" + colonna + mod1)
				+ D("PL016" + colonna + mod1) 
				+ D("PL017" + colonna + mod1)
				+ D("PL018" + colonna + mod1) 
				+ D("PL019" + colonna + mod1)
				+ D("PL020" + colonna + mod1);

		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2836", codice, D(codice), comodo);
		// controllo quadro PL rigo 022
		codice = "PL022" + colonna + mod1;
		// PL022 must equal PL013 minus PL021, floored at zero, when any trigger below holds:
		// XC005004 is zero, PL001+PL002 exceeds 186, PL003 exceeds PL007, PL005 is positive, or
		// PL006-PL007-PL001-PL002 exceeds 7800. Otherwise it may only not exceed that value.
		boolean controlloStretto = false;


		if (D(XC + "005004" + mod1) == 0)
			controlloStretto = true;
		
		comodo = D("PL001" + colonna + mod1) + 
				D("PL002" + colonna + mod1);
			if (comodo > 186)
				controlloStretto = true;
		if (D("PL003" + colonna + mod1) > D("PL007" + colonna + mod1))
			controlloStretto = true;
		if (D("PL005" + colonna + mod1) > 0)
			controlloStretto = true;
		comodo = D("PL006" + colonna + mod1) -
				D("PL007" + colonna + mod1) - 
				D("PL001" + colonna + mod1) - 
				D("PL002" + colonna + mod1);
		if (comodo > 7800)
			controlloStretto = true;
		
		comodo = D("PL013" + colonna + mod1) - D("PL021" + colonna + mod1);
		if (comodo < 0)
			comodo = 0;

		if (controlloStretto) {
			if (D(codice) != comodo)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2118", codice, D(codice), comodo);
		} else {
			if (D(codice) > comodo)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice), comodo);
		}
		// controllo quadro PL rigo 022 rispetto all'imposta netta liquidata
		if (clausola != 2002)
			comodo = pf.liquidaImpostaNetta2004_2005("730" + colonna,"PL");
		else
			comodo = D("PL013" + colonna + mod1) - D("PL021" + colonna + mod1);
			
		if (comodo < 0)
			comodo = 0;
		if (D(codice) != comodo)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2118", codice, D(codice),
					comodo);
		return rc;
	}

}
