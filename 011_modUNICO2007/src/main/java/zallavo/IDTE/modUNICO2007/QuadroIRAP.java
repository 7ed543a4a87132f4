package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

public class QuadroIRAP extends Quadro {

	///////////VARIABILI CONTENENTI I CODICI DI GRAVITA' IN CASO DI
	// CONFRONTO/CONFERMA
	int codGravConferma = 0;

	protected void liquidaComponente() {

		// A quadro code other than these four liquidates nothing. A null quadro throws
		// NullPointerException here.
		if (super.quadro.equals("IQ"))
			liquidaIQ();
		else if (super.quadro.equals("IP"))
			liquidaIP();
		else if (super.quadro.equals("IC"))
			liquidaIC();
		else if (super.quadro.equals("IE"))
			liquidaIE();
	}

	public QuadroIRAP(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		// Field initializers run after super() returns, so codiceRegione and codGravConferma
		// already exist when the table is built and the gravity code is set below.
		super(doc, quadro, quadroDaLiquidare);

		inizializzaTabellaAgevolazioniRegionaliIrap();

		// codice di gravita' dipendente dal campo B152 fuori dall'assistenza
		if (!Costanti.ASSISTENZA) {
			// Outside assistenza, B152 equal to 1 gives gravity 8 and any other value gives 14.
			// Under assistenza the gravity is always 16.
			if (L("B152") == 1)
				codGravConferma = 8;
			else codGravConferma = 14;
		} else codGravConferma = 16;
	}

	/**
	 * Maps a regional concession code to its IRAP rate string. It is filled once, from the
	 * constructor.
	 */
	protected Hashtable codiceRegione = new Hashtable();
	private long colonna219_pf = 0L;
	private long colonna2425_pf = 0L;
	long deduzione8000 = 8000L;
	long deduzione2000 = 2000L;
	long deduzione4000 = 4000L;
	long deduzione6000 = 6000L;
	private long deduzioneLavoroDipendente = 10000L;
	long limite180760 = 180760L;
	long limite180840 = 180840L;
	long limite180920 = 180920L;
	long limite181000 = 181000L;
	private long somma_pf = 0L;
	private long valNegColonna2_pf = 0L;
	private long valPosColonna2_pf = 0L;
	private long valCompPositivi_pf = 0L;
	public long valNegColonna2_sc = 0L;
	public long valPosColonna2_sc = 0L;

	protected void controllocolonne(String quadro, String rigagri, String rigaaltre) {

		// The two ifs are independent, so only IQ and IP are liquidated here before the
		// comparisons. Any other quadro is compared against the _pf totals as they already stand.
		if (quadro.equals("IQ"))
			liquidaIQ();
		if (quadro.equals("IP"))
			liquidaIP();

		// con un solo modulo del quadro si confrontano i totali di colonna
		// calcolati con quelli dichiarati
		String codice;
		if (!Costanti.ASSISTENZA)
			codice = "4613";
		else codice = "4633";
		// Computed and declared totals may differ by at most 1 without a report. For example,
		// computed 1000 against declared 1002 is reported, while 1001 is not. The report is issued
		// only when the quadro has a single module.
		if (Math.abs(
				colonna219_pf
					- L(
						quadro
							+ rigagri
							+ "00200000001"))
				> 1)
			if (doc.dich.maxModuliDaQuadro(quadro) == 1)
				DIA(
					codGravConferma,
					codice,
					quadro + "06900200000001",
					Util.format(colonna219_pf),
					L(
						quadro
							+ rigagri
							+ "00200000001"));
		if (!Costanti.ASSISTENZA)
			codice = "4614";
		else codice = "4634";
		if (Math.abs(
				colonna2425_pf
					- L(
						quadro
							+ rigaaltre
							+ "00200000001"))
				> 1)
			if (doc.dich.maxModuliDaQuadro(quadro) == 1)
				DIA(
					codGravConferma,
					codice,
					quadro + "06900200000001",
					Util.format(colonna2425_pf),
					L(
						quadro
							+ rigaaltre
							+ "00200000001"));

		// confronto del valore negativo colonna 2 con la somma calcolata
		if (!Costanti.ASSISTENZA)
			codice = "4684";
		else codice = "4635";
		// Unlike the other three checks, this one is not limited to quadri with a single module.
		if (Math.abs(valNegColonna2_pf - somma_pf) > 1)
			DIA(
				codGravConferma,
				codice,
				quadro + "06900200000001",
				Util.format(valNegColonna2_pf),
				somma_pf);

		// confronto del valore positivo colonna 2 con i componenti positivi
		if (!Costanti.ASSISTENZA)
			codice = "4683";
		else codice = "4685";
		if (Math.abs(valPosColonna2_pf - valCompPositivi_pf) > 1)
			if (doc.dich.maxModuliDaQuadro(quadro) == 1)
				DIA(
					codGravConferma,
					codice,
					quadro + "06900200000001",
					Util.format(valPosColonna2_pf),
					valCompPositivi_pf);

	}

	/**
	 * Rates are stored as strings with a comma as the decimal separator, e.g. "3,75".
	 * Double.parseDouble would throw on them, so readers must handle the comma. A repeated key
	 * would overwrite the earlier rate.
	 */
	private void creaTabellaAgevolazioniRegionaliIrap() {

		// codice agevolazione regionale -> aliquota
		codiceRegione.put("01A1", "3,75");
		codiceRegione.put("01A2", "4,25");
		codiceRegione.put("01A3", "4,25");
		codiceRegione.put("01A4", "4,25");
		codiceRegione.put("01A5", "4,25");
		codiceRegione.put("02A1", "3,25");
		codiceRegione.put("02A2", "3,25");
		codiceRegione.put("03E1", "0");
		codiceRegione.put("03E2", "0");
		codiceRegione.put("05M1", "5,25");
		codiceRegione.put("05M2", "5,25");
		codiceRegione.put("05SM", "5,25");
		codiceRegione.put("06A1", "3,5");
		codiceRegione.put("06A2", "3,5");
		codiceRegione.put("06A3", "3,25");
		codiceRegione.put("07A1", "3,45");
		codiceRegione.put("07A2", "3,25");
		codiceRegione.put("07A3", "3,25");
		codiceRegione.put("07E1", "0");
		codiceRegione.put("07E2", "0");
		codiceRegione.put("07E3", "0");
		codiceRegione.put("07E4", "0");
		codiceRegione.put("07CR", "0");
		codiceRegione.put("08A1", "1,9");
		codiceRegione.put("08A2", "4,75");
		codiceRegione.put("08A3", "4,75");
		codiceRegione.put("08A4", "4,75");
		codiceRegione.put("08A5", "4,25");
		codiceRegione.put("08A6", "4,25");
		codiceRegione.put("08A7", "4,75");
		codiceRegione.put("08N1", "5,25");
		codiceRegione.put("08N2", "5,25");
		codiceRegione.put("08SM", "5,25");
		codiceRegione.put("08M1", "5,25");
		codiceRegione.put("08M2", "5,25");
		codiceRegione.put("08M3", "5,25");
		codiceRegione.put("09A1", "3");
		codiceRegione.put("09A2", "3,25");
		codiceRegione.put("09A3", "3,25");
		codiceRegione.put("09M1", "5,25");
		codiceRegione.put("10A1", "3,25");
		codiceRegione.put("10A2", "3,25");
		codiceRegione.put("10M1", "5,25");
		codiceRegione.put("10E1", "0");
		codiceRegione.put("11M1", "5,15");
		codiceRegione.put("11SM", "4,25");
		codiceRegione.put("11A1", "3,25");
		codiceRegione.put("11A2", "2,25");
		codiceRegione.put("11A3", "4,5");
		codiceRegione.put("11A4", "4,5");
		codiceRegione.put("11A5", "4,5");
		codiceRegione.put("13A1", "2,25");
		codiceRegione.put("14E1", "0");
		codiceRegione.put("15E1", "0");
		codiceRegione.put("16A1", "5");
		codiceRegione.put("16A2", "4,25");
		codiceRegione.put("16A3", "4,5");
		codiceRegione.put("16A4", "4,5");
		codiceRegione.put("16E1", "0");
		codiceRegione.put("16E2", "0");
		codiceRegione.put("16E3", "0");
		codiceRegione.put("16E4", "0");
		codiceRegione.put("16E5", "0");
		codiceRegione.put("16M1", "5,25");
		codiceRegione.put("16M2", "5,25");
		codiceRegione.put("16M3", "5,25");
		codiceRegione.put("17A1", "3,25");
		codiceRegione.put("17A2", "3,25");
		codiceRegione.put("17A3", "3,75");
		codiceRegione.put("17A4", "3,50");
		codiceRegione.put("17A5", "3,85");
		codiceRegione.put("17A6", "3,75");
		codiceRegione.put("17E1", "0");
		codiceRegione.put("17M1", "4,4");
		codiceRegione.put("18A1", "3,25");
		codiceRegione.put("18A2", "3,25");
		codiceRegione.put("18A3", "3,25");
		codiceRegione.put("18A4", "3,25");
		codiceRegione.put("18A5", "0,90");
		codiceRegione.put("18E1", "0");
		codiceRegione.put("19A1", "3,5");
		codiceRegione.put("19A2", "3,75");
		codiceRegione.put("19E1", "0");
		codiceRegione.put("20E1", "0");
		codiceRegione.put("20E2", "0");
		codiceRegione.put("20E3", "0");
		codiceRegione.put("20A1", "0,9");
		codiceRegione.put("20A2", "3,25");
		codiceRegione.put("20A3", "3,25");
		codiceRegione.put("21E1", "0");
		codiceRegione.put("21A1", "3,25");
		codiceRegione.put("21A2", "3,25");
		codiceRegione.put("21A3", "3,25");
		codiceRegione.put("21A4", "3,70");
		codiceRegione.put("21M1", "5,25");
	}

	private void inizializzaTabellaDeduzioni(boolean Tab2003) {
		if (Tab2003) {
			limite180760 = 180760L;
			limite180840 = 180840L;
			limite180920 = 180920L;
			limite181000 = 181000L;
			deduzione8000 = 8000L;
			deduzione6000 = 6000L;
			deduzione4000 = 4000L;
			deduzione2000 = 2000L;
		} else {
			limite180760 = 180760L;
			limite180840 = 180840L;
			limite180920 = 180920L;
			limite181000 = 181000L;
			deduzione8000 = 8000L;
			deduzione6000 = 6000L;
			deduzione4000 = 4000L;
			deduzione2000 = 2000L;
		}
	}

	private void inizializzaTabellaAgevolazioniRegionaliIrap() {

		creaTabellaAgevolazioniRegionaliIrap();
	}

	/**
	 * Only the first two characters are replaced, e.g. "IQ00100" becomes "IC00100" under
	 * assistenza. The code must have at least two characters, or substring throws.
	 */
	protected String IQ(String codice) {
		if (!Costanti.ASSISTENZA)
			return "IQ" + codice.substring(2, codice.length());
		else
			return "IC" + codice.substring(2, codice.length());
	}

	// riga ultima incluse
	private boolean esisteSezioneIQ(int primaRiga, int ultimaRiga) {

		String riga = "";
		// If primaRiga is greater than ultimaRiga the loop never runs and the method returns
		// false.
		for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
			riga = Util.formNum(3, rigaInt);
			if (doc.dich.esisteQuadroRiga("IQ" + riga)) return true;
		}
		return false;
	}

	// riga ultima incluse
	private boolean esisteSezioneIQ(int primaRiga, int ultimaRiga, String quadro) {

		String riga = "";
		for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
			riga = Util.formNum(3, rigaInt);
			if (doc.dich.esisteQuadroRiga(quadro + riga)) return true;
		}
		return false;
	}

}
