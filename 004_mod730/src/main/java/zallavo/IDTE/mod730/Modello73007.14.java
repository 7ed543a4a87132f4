package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

public class Modello73007 extends ModelloLiquidazione {

	public PF pf = new PF( this );

	/**
	 * Fills the Z40 settlement fields for one column; the progressivity deduction applies only
	 * when some income section exists.
	 */
	private void liquidaPLParteB2004(int indcol) {

		String colonna = Util.formNum(3, indcol);

		String QuadroA = "";
		String QuadroB = "";
		String QuadroC = "";
		String QuadroD = "";
		String QuadroE = "";
		String QuadroF = "";
		String QuadroG = "";
		// Every column other than 001 uses the "C" section codes.
		if (colonna.equals("001")) {
			QuadroA = "AD";
			QuadroB = "BD";
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroE = "ED";
			QuadroF = "FD";
			QuadroG = "GD";
		} else {
			QuadroA = "AC";
			QuadroB = "BC";
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroE = "EC";
			QuadroF = "FC";
			QuadroG = "GC";
		}

		String mod1 = "00000001";

		double comodo = 0;
		double[] comodo2 = {0,0};
		double[] comodo3 = {0,0,0};

		boolean esisteReddito = false;
		if ((dich.esisteQuadro(QuadroA)) ||
			(dich.esisteQuadro(QuadroB)) ||
			(dich.esisteQuadro(QuadroC)) ||
			(dich.esisteQuadro(QuadroD)) ||
			(dich.esisteQuadro(QuadroE)) ||
			(dich.esisteQuadro(QuadroF)) ||
			(dich.esisteQuadro(QuadroG))) {
			esisteReddito = true;
		}


		// -- Z40.09 deduzione per la progressivita', solo se esiste un quadro di reddito
		comodo = 0;
		if (esisteReddito) {
			comodo = pf.liquidaDeduzioneProgressivita("730"+colonna);
		}
		// Must be written before the taxable income below reads Z4009.
		inserisciCampo("Z4009"+colonna+mod1, comodo );
		inserisciCampo("Z5009"+colonna+mod1, comodo );

		// -- Z40.11 imponibile
		comodo = D("ZN006"+colonna+mod1)
				-D("ZN007"+colonna+mod1)
				-D("ZN008"+colonna+mod1)
				-D("Z4009"+colonna+mod1);
		if (comodo < 0) comodo = 0;
		inserisciCampo("Z4011"+colonna+mod1, comodo);

		// -- Z40.13 imposta lorda
		comodo = pf.liquidaImpostaLorda2004_2005("730"+colonna, 2004);
		inserisciCampo("Z4013"+colonna+mod1, comodo);

		// -- Z40.15 detrazioni lav.dip., pensione e lav.autonomo
		comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("730"+colonna);
		// Only the larger of the first two results is used; the third element is ignored.
		comodo = Math.max(comodo3[0], comodo3[1]);
		inserisciCampo("Z4015"+colonna+mod1, comodo );

		// -- Z40.18
		comodo = liquidaPL18(colonna, "Z4");
		inserisciCampo("Z4018"+colonna+mod1, comodo );

		// -- Z40.19 e Z40.53
		comodo2 = liquidaPL19_PL53_All(colonna, "Z4");
		inserisciCampo("Z4019"+colonna+mod1, comodo2[0] );
		inserisciCampo("Z4053"+colonna+mod1, comodo2[1] );

		// -- Z40.20 e Z40.54
		comodo2 = liquidaPL20_PL54_All(colonna, "Z4");
		inserisciCampo("Z4020"+colonna+mod1, comodo2[0] );
		inserisciCampo("Z4054"+colonna+mod1, comodo2[1] );

		// -- Z40.21 totale detrazioni
		comodo = D("Z4014"+colonna+mod1)
				+D("Z4015"+colonna+mod1)
				+D("ZN016"+colonna+mod1)
				+D("ZN017"+colonna+mod1)
				+D("Z4018"+colonna+mod1)
				+D("Z4019"+colonna+mod1)
				+D("Z4020"+colonna+mod1);
		inserisciCampo("Z4021"+colonna+mod1, comodo );

		// -- Z40.22 imposta netta
		comodo = pf.liquidaImpostaNetta2004_2005("730"+colonna,"Z4");
		inserisciCampo("Z4022"+colonna+mod1, comodo );

	}

/**
 * Fills the Z20 settlement fields for one column.
 */
private void liquidaPLParteB2002(int indcol) {

	String mod1 = "00000001";
	String colonna = Util.formNum(3, indcol);

	String codice = "";

	double comodo = 0;
	double impostaLorda = 0;
	double impostaLordaC3 = 0;
	double [] comodo2 = {0,0};
	double [] comodo3 = {0,0,0};
	double detrazione1 = 0;
	double detrazione2 = 0;
	double detrazione3 = 0;

	double complessivoConiuge = 0;
	// Reads the other spouse's income: column 1 reads column 002, any other index reads 001.
	if (indcol == 1) complessivoConiuge = D("ZN006002"+mod1);
	else complessivoConiuge = D("ZN006001"+mod1);

	// -- Z20.11 imponibile
	comodo = D("ZN006"+colonna+mod1)
			-D("ZN007"+colonna+mod1)
			-D("ZN008"+colonna+mod1);
	if (comodo < 0) comodo = 0;
	inserisciCampo("Z2011"+colonna+mod1, comodo);

	// -- Z20.13 imposta lorda
	if (D("ZN012"+colonna+mod1) == 0) {
		comodo = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1));
		inserisciCampo("Z2013"+colonna+mod1, comodo );
	} else {
		// With ZN012 present, the scale is applied to the sum and the tax on ZN012 alone is then
		// removed, so ZN012 raises the bracket without being taxed here.
		impostaLorda = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1)+D("ZN012"+colonna+mod1));
		impostaLordaC3 = pf.liquidaImpostaLorda2002(D("ZN012"+colonna+mod1));
		comodo = impostaLorda - impostaLordaC3;
		if (comodo < 0) comodo = 0;
		inserisciCampo("Z2013"+colonna+mod1, comodo);
	}

	// -- Z20.14 detrazioni per familiari a carico
	comodo3 = pf.liquidaDetrazioniFamiliari("730"+colonna);
	codice = "PL014"+colonna;
	// A spouse total income above 2841 cancels only the first family deduction component; the
	// second is kept.
	if (complessivoConiuge > 2841) comodo3[0] = 0; // limite pari a 5.500.000 lire
	// The second column drops its first family component when the declarant already claimed one.
	if (indcol == 2) {
		// devo leggere la detrazione del dichiarante
		double[] comodo3Dic = pf.liquidaDetrazioniFamiliari("730001");
		double dichiarato = D("PL014001"+mod1) - comodo3Dic[1];
		if (comodo3Dic[0] > 0 && dichiarato > 0) {
			// se il dichiarante gia' ne fruisce, il coniuge non la ripete
			if (comodo3[0] > 0) comodo3[0] = 0;
		}
	}
	// codice.substring(2, 8) drops "PL", so the same total goes to both the Z2 and Z4 "014"
	// fields.
	inserisciCampo("Z2"+codice.substring(2, 8)+mod1, comodo3[0]+comodo3[1] );
	inserisciCampo("Z4"+codice.substring(2, 8)+mod1, comodo3[0]+comodo3[1] );
	varGlob.scriviImporto("tolleranzaFamiliari"+colonna, comodo3[2] );

	// -- Z20.15 detrazioni
	comodo = 0;
	detrazione1 = pf.liquidaDetrazioneIndeter2002("730"+colonna);
	detrazione2 = pf.liquidaDetrazioneDeter2002("730"+colonna);
	detrazione3 = pf.liquidaDetrazionePensione2002("730"+colonna);
	// At most one of the three deductions survives; if two or more are positive, none applies
	// (e.g. 100 and 50 give 0). The employee deduction is added regardless.
	if (detrazione1 > 0) comodo = detrazione1;
	if (detrazione2 > 0) comodo = detrazione2;
	if (detrazione3 > 0) comodo = detrazione3;
	if (detrazione1 > 0 && detrazione2 > 0) comodo = 0;
	if (detrazione1 > 0 && detrazione3 > 0) comodo = 0;
	if (detrazione2 > 0 && detrazione3 > 0) comodo = 0;
	
	comodo += pf.liquidaDetrazioneLavDip2002("730"+colonna);
	inserisciCampo("Z2015"+colonna+mod1, comodo );

	// -- Z20.18
	codice = "PL018"+colonna;
	comodo = liquidaPL18(colonna, "Z2");
	inserisciCampo("Z2018"+colonna+mod1, comodo );

	// -- Z20.19 e Z20.53
	comodo2 = liquidaPL19_PL53_All(colonna, "Z2");
	inserisciCampo("Z2019"+colonna+mod1, comodo2[0] );
	inserisciCampo("Z2053"+colonna+mod1, comodo2[1] );

	// -- Z20.20 e Z20.54
	comodo2 = liquidaPL20_PL54_All(colonna, "Z2");
	inserisciCampo("Z2020"+colonna+mod1, comodo2[0] );
	inserisciCampo("Z2054"+colonna+mod1, comodo2[1] );

	// -- Z20.21 totale detrazioni
	comodo = D("Z2014"+colonna+mod1)
			+D("Z2015"+colonna+mod1)
			+D("ZN016"+colonna+mod1)
			+D("ZN017"+colonna+mod1)
			+D("Z2018"+colonna+mod1)
			+D("Z2019"+colonna+mod1)
			+D("Z2020"+colonna+mod1);
	inserisciCampo("Z2021"+colonna+mod1, comodo );

	// -- Z20.22 imposta netta
	comodo = D("Z2013"+colonna+mod1)
-D("Z2021"+colonna+mod1);
	if (comodo < 0) comodo = 0;
	inserisciCampo("Z2022"+colonna+mod1, comodo);
	
    }
}
