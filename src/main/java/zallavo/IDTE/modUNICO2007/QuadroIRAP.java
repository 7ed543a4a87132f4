/*
 * Recomputes and cross-checks the IRAP sections IQ, IP, IC and IE of the declaration reached
 * through doc. liquidaComponente picks one routine from super.quadro. Each routine rebuilds
 * derived cells from declared ones, passes them to inserisciCampo, compares the value L or D then
 * yields for the same key, and makes a DIA call with a code when the two disagree or a cross-field
 * rule fails. Cell keys join section letters, a three-digit row, a three-digit column and an
 * eight-digit module, as in IQ + 036 + 001 + 00000001. The constructor fills codiceRegione, which
 * turns a region value plus column 5 into a rate string, and sets codGravConferma, the first DIA
 * argument in most checks. liquidaIQ and liquidaIP leave column totals in the _pf fields, which
 * controllocolonne compares with declared totals after running the matching routine itself.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;
import zallavo.IDTE.liquidatori2007.Liquidatore;

/**
 * Holds the per-instance state that the four liquidation routines share: the region-rate table,
 * the deduction caps and the column totals handed to controllocolonne. An instance works on one
 * section, chosen by the super.quadro value that liquidaComponente tests.
 */
public class QuadroIRAP extends Quadro {

	///////////VARIABILI CONTENENTI I CODICI DI GRAVITA' IN CASO DI
	// CONFRONTO/CONFERMA
	int codGravConferma = 0;

	/**
	 * Dispatches on super.quadro. IQ, IP, IC and IE each select one routine, and any other value
	 * does no work. Because equals is called on super.quadro, a null there throws
	 * NullPointerException before any routine runs.
	 */
	protected void liquidaComponente() {

		if (super.quadro.equals("IQ"))
			liquidaIQ();
		else if (super.quadro.equals("IP"))
			liquidaIP();
		else if (super.quadro.equals("IC"))
			liquidaIC();
		else if (super.quadro.equals("IE"))
			liquidaIE();
	}

	/**
	 * Builds the region table before anything can read it, then fixes codGravConferma for the life
	 * of the object. Outside ASSISTENZA it becomes 8 when L("B152") is 1 and 14 for any other
	 * value, 0 included. Inside ASSISTENZA it is 16 whatever B152 holds. codGravConferma is not
	 * recomputed if Costanti.ASSISTENZA changes later.
	 */
	public QuadroIRAP(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro, quadroDaLiquidare);

		// Field initializers run after super(...) returns and before this call, so codiceRegione
		// already holds an empty Hashtable when the table is filled.
		inizializzaTabellaAgevolazioniRegionaliIrap();

		// codice di gravita' dipendente dal campo B152 fuori dall'assistenza
		if (!Costanti.ASSISTENZA) {
			// Only the value 1 selects 8; any other result of L("B152"), such as 0 or 2, selects
			// 14.
			if (L("B152") == 1)
				codGravConferma = 8;
			else codGravConferma = 14;
		} else codGravConferma = 16;
	}

	/**
	 * Maps a four-character key to a rate string written with a comma as decimal separator, such
	 * as 3,75. The tax-row loops build the key from column 1 formatted with Util.formNum(2, ...)
	 * followed by column 5, test containsKey and copy the value into column 6. Being a raw
	 * Hashtable, get returns Object, so callers cast the result to String.
	 */
	protected Hashtable codiceRegione = new Hashtable();
	/**
	 * Total of the positive column-2 amounts in tax rows whose column-6 rate is 1.9, 0.9 or 2.9.
	 * liquidaIQ or liquidaIP writes it at its end, and controllocolonne compares it with column 2
	 * of the row passed as rigagri.
	 */
	private long colonna219_pf = 0L;
	/**
	 * Companion of colonna219_pf: the positive column-2 amounts of tax rows with any other rate,
	 * compared by controllocolonne with the row passed as rigaaltre. Each positive column-2 value
	 * goes into exactly one of the two totals.
	 */
	private long colonna2425_pf = 0L;
	/**
	 * deduzione8000 is also the cap checked with code 4674 in the IE, IP and IQ routines. A
	 * column-2 value above 8000 triggers it, or columns 1 + 2 above 8000 when the basis column is
	 * nonzero.
	 */
	long deduzione8000 = 8000L;
	long deduzione2000 = 2000L;
	long deduzione4000 = 4000L;
	long deduzione6000 = 6000L;
	/**
	 * Cap for column 2 of row 044 in IE and IQ. A value above 10000 gives code 4642 in liquidaIE
	 * and 4650 in liquidaIQ.
	 */
	private long deduzioneLavoroDipendente = 10000L;
	long limite180760 = 180760L;
	long limite180840 = 180840L;
	long limite180920 = 180920L;
	long limite181000 = 181000L;
	/**
	 * Sum of the negative column-3 values of the section-total rows (036-040 in liquidaIQ, 036-039
	 * in liquidaIP), plus the kept negative module result when row 038 column 3 is not negative.
	 * controllocolonne compares it with valNegColonna2_pf.
	 */
	private long somma_pf = 0L;
	/**
	 * Sum of the negative column-2 values over every existing non-CR tax row 069-089 in all
	 * modules. controllocolonne compares it with somma_pf, with a tolerance of 1.
	 */
	private long valNegColonna2_pf = 0L;
	/**
	 * Written only by liquidaIQ, as the sum of the non-negative column-2 values of the tax rows.
	 * liquidaIP leaves it as it is, so after an IP run it still holds 0 or the value from an
	 * earlier IQ run.
	 */
	private long valPosColonna2_pf = 0L;
	/**
	 * Written only by liquidaIQ, from column 2 of row 047; controllocolonne checks
	 * valPosColonna2_pf against it.
	 */
	private long valCompPositivi_pf = 0L;
	public long valNegColonna2_sc = 0L;
	public long valPosColonna2_sc = 0L;

	/**
	 * Runs liquidaIQ or liquidaIP for the given section so that the _pf fields reflect the current
	 * data, then checks four totals with a tolerance of 1. For IC or IE no routine runs here, so
	 * the fields keep whatever an earlier call left. rigagri and rigaaltre are three-digit rows
	 * placed between the section and column 002 of module 1, as in IQ + 048 + 00200000001.
	 */
	protected void controllocolonne(String quadro, String rigagri, String rigaaltre) {

		if (quadro.equals("IQ"))
			liquidaIQ();
		if (quadro.equals("IP"))
			liquidaIP();

		// con un solo modulo del quadro si confrontano i totali di colonna
		// calcolati con quelli dichiarati
		String codice;
		// Each check picks its code string from ASSISTENZA before testing; the string is only used
		// if the DIA call happens.
		if (!Costanti.ASSISTENZA)
			codice = "4613";
		else codice = "4633";
		// Worked case: colonna219_pf 1000 against a declared 1001 differs by 1 and passes. A
		// declared 1002 differs by 2 and leads to the call, but only when the section has a single
		// module; with two or more modules the call is skipped.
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
		// This comparison has no module-count condition, so it runs for any number of modules.
		// Example: valNegColonna2_pf -800 and somma_pf -797 differ by 3, which exceeds the
		// tolerance.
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
		// valPosColonna2_pf and valCompPositivi_pf are set only by liquidaIQ. For an IP section
		// this compares values left by an earlier IQ run, or the initial zeros.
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
	 * Fills codiceRegione with fixed entries. Hashtable.put replaces the value for an existing
	 * key, so a second call leaves the same content. Values stay strings and keep their written
	 * form, such as 3,50 or 0,90, for the consumers to convert.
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

	/**
	 * Only delegates to creaTabellaAgevolazioniRegionaliIrap; the constructor calls it once.
	 */
	private void inizializzaTabellaAgevolazioniRegionaliIrap() {

		creaTabellaAgevolazioniRegionaliIrap();
	}

	/**
	 * Replaces the first two characters of codice with IQ outside ASSISTENZA, or with IC inside
	 * it, and keeps row, column and module. IC07400300000001 becomes IQ07400300000001 outside
	 * ASSISTENZA and stays as it is inside. liquidaIC passes most of its DIA keys through here. A
	 * codice shorter than two characters makes substring throw StringIndexOutOfBoundsException.
	 */
	protected String IQ(String codice) {
		if (!Costanti.ASSISTENZA)
			return "IQ" + codice.substring(2, codice.length());
		else
			return "IC" + codice.substring(2, codice.length());
	}

	// riga ultima incluse
	private boolean esisteSezioneIQ(int primaRiga, int ultimaRiga) {

		// Formats each row from primaRiga to ultimaRiga, both ends included, to three digits and
		// returns true at the first one esisteQuadroRiga accepts. The prefix is always IQ,
		// whatever super.quadro holds. An empty range, where primaRiga is greater than ultimaRiga,
		// returns false.
		String riga = "";
		for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
			riga = Util.formNum(3, rigaInt);
			if (doc.dich.esisteQuadroRiga("IQ" + riga)) return true;
		}
		return false;
	}

	// riga ultima incluse
	private boolean esisteSezioneIQ(int primaRiga, int ultimaRiga, String quadro) {

		// Same scan as the two-argument overload, but with the caller's section prefix, so
		// liquidaIE and liquidaIP can test their own rows. For example, IE with rows 6 to 22
		// probes IE006 through IE022.
		String riga = "";
		for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
			riga = Util.formNum(3, rigaInt);
			if (doc.dich.esisteQuadroRiga(quadro + riga)) return true;
		}
		return false;
	}


// Liquidation logic for the IC section: it checks the amounts of each row, fills the
// totals and the tax lines, and raises the diagnostics.
  private void liquidaIC()
  {
    // Locals shared by the whole routine. comodo is reused as scratch for every derived cell.
    // valPosColonna2 and totaleImposta accumulate over all modules of the tax rows 083-103, and
    // esisteCodiceRegione records whether any of those rows has column 1.
    int n;
    String chiave = "";
    boolean esisteCodiceRegione = false;
    double comodo = 0, totaleImposta = 0, valPosColonna2 = 0, valNegColonna2 = 0;

    // Column 2 of row 000 may not exceed column 2 of row 001. The DIA key goes through IQ, so it
    // carries IQ or IC depending on ASSISTENZA.
    if(L("IC00000200000001") > L("IC00100200000001"))
      DIA(codGravConferma,"4677",IQ(quadro + "00100200000001"),S("IC00100200000001"),L("IC00000200000001"));

    // Calcolo dei valori di ogni riga
    for (int rr = 1; rr <= 49; rr++)
    {
      if (rr == 6 || rr == 15 || rr == 16 || rr == 22 || rr == 32 || rr == 39)
          continue;

      String nRiga = Util.formNum(3, rr);
      // Example: columns 100, 20 and 5 give 115. That value is passed to inserisciCampo and then
      // compared with the value D yields for the same key.
      comodo = D("IC" + nRiga + "001" + "00000001") + D("IC" + nRiga + "002" + "00000001") - D("IC" + nRiga + "003" + "00000001");
      inserisciCampo("IC" + nRiga + "004" + "00000001", 0.0);
      inserisciCampo("IC" + nRiga + "004" + "00000001", comodo);
      // The comparison is exact on doubles. Any difference leads to code 1018, with
      // codGravConferma as the first argument.
      if (D("IC" + nRiga + "004" + "00000001") != comodo)
        DIA(codGravConferma,"1018",IQ(quadro + nRiga + "004" + "00000001"),S("IC" + nRiga + "004" + "00000001"), comodo);
    }

    // Calcolo dei totali
    comodo = 0;
    // Each total block follows the same steps. It sums column 4 over a row range. In ASSISTENZA it
    // passes the row-and-column key, without module, to eliminaQuadroRigaColonna. It then passes
    // the sum to inserisciCampo and compares the result. Row 006 sums rows 001-005.
    for (int rr = 1; rr <= 5; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    String codice = "IC" + "006" + "004" + "00000001";
    // The key given to eliminaQuadroRigaColonna has no eight-digit module, unlike the key given to
    // inserisciCampo.
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC006004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    // Row 015 sums column 4 of rows 007-014.
    for (int rr = 7; rr <= 14; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "015" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC015004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    // Row 022 sums column 4 of rows 017-021; row 016 is outside this range.
    for (int rr = 17; rr <= 21; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "022" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC022004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    // Row 032 sums column 4 of rows 023-031.
    for (int rr = 23; rr <= 31; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "032" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC032004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    // Row 039 sums column 4 of rows 033-038.
    for (int rr = 33; rr <= 38; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "039" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC039004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "050" + "004" + "00000001";
    // A positive column 4 on row 050 gives code 4618 on its own, and the same value is still
    // summed into row 051 below.
    if(D(codice) > 0)
      DIA(Costanti.BLOCCANTE_NO_BP,"4618",IQ(codice),S(codice),"");

    comodo = 0;
    // Row 051 sums column 4 of rows 040-050, including row 050 checked just above.
    for (int rr = 40; rr <= 50; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "004" + "00000001");
    }
    codice = "IC" + "051" + "004" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC051004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    boolean sezSS = false;
    // Row 055 column 1 sums column 1 of rows 052-054. sezSS records whether any of those rows
    // exists, whatever its values.
    for (int rr = 52; rr <= 54; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "001" + "00000001");
      if(doc.dich.esisteQuadroRiga("IC", nRiga))
        sezSS = true;
    }
    codice = "IC" + "055" + "001" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC055001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    boolean sezCont = false;
    // sezCont is true when any row from 001 to 051 exists. Together with sezSS it detects a
    // section filled in both parts, which gives code 4636.
    for(int rr = 1; rr < 52; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      if(doc.dich.esisteQuadroRiga("IC", nRiga))
        sezCont = true;
    }

    if(sezSS && sezCont)
      DIA(codGravConferma,"4636",IQ("IC" + "052" + "001" + "00000001"),"","");

    codice = "IC" + "056" + "001" + "00000001";
    // Row 056 adds column 4 of rows 006, 016, 022 and 039. Row 016 enters directly here, while row
    // 015 goes into row 057.
    comodo = L("IC" + "006" + "004" + "00000001") + L("IC" + "016" + "004" + "00000001") + L("IC" + "022" + "004" + "00000001") + L("IC" + "039" + "004" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC056001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "057" + "001" + "00000001";
    // Row 057 adds column 4 of rows 015, 032 and 051.
    comodo = L("IC" + "015" + "004" + "00000001") + L("IC" + "032" + "004" + "00000001") + L("IC" + "051" + "004" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC057001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "058" + "001" + "00000001";
    // When none of rows 052-054 has a positive column 1, row 058 is 056 - 057; otherwise it copies
    // row 055. Example: 056 = 500 and 057 = 200 with rows 052-054 all zero give 300. If row 053
    // held 40, row 058 would take row 055 instead.
    if (L("IC05200100000001") <= 0 && L("IC05300100000001") <= 0 && L("IC05400100000001") <= 0)
      comodo = L("IC05600100000001") - L("IC05700100000001");
    else
      comodo = L("IC05500100000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC058001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    comodo = 0;
    // Row 066 sums column 1 of rows 059-065.
    for(int rr = 59; rr <= 65; rr++)
    {
      String nRiga = Util.formNum(3, rr);
      comodo = comodo + D("IC" + nRiga + "001" + "00000001");
    }
    codice = "IC" + "066" + "001" + "00000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC066001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "067" + "001" + "00000001";
    // Row 067 = 058 - 066 and row 069 below = 067 - 068, so rows 058 and 066 must already be set
    // when these run.
    comodo = L("IC" + "058" + "001" + "00000001") - L("IC" + "066" + "001" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC067001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "069" + "001" + "00000001";
    comodo = L("IC" + "067" + "001" + "00000001") - L("IC" + "068" + "001" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC069001");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "071" + "001" + "00000001";
    // Column 1 of row 071 is only admitted when row 070 column 1 is nonzero. Otherwise code 4646
    // is passed with 0 as the expected value.
    if (L("IC" + "070" + "001" + "00000001") == 0 && L("IC" + "071" + "001" + "00000001") != 0)
      DIA(codGravConferma,"4646",IQ(codice),S(codice),0L);

    codice = "IC" + "071" + "002" + "00000001";
    // gg stays 0 unless both B62 and B63 are nonzero, in which case Util.countDays gives the span
    // between them. With gg at 0 the 365 condition holds, so the 8000 cap on row 071 columns 1 + 2
    // still applies. Example: 5000 + 3500 = 8500 exceeds 8000 and gives code 4646.
    int gg = 0;
    if (L("B62") != 0 && L("B63") != 0)
    {
      String dataIni = S("B62");
      String dataFin = S("B63");
      gg = Util.countDays(dataIni, dataFin);
    }
    if (gg <= 365 && (L("IC" + "071" + "001" + "00000001") + L("IC" + "071" + "002" + "00000001")) > 8000)
      DIA(codGravConferma,"4646",IQ(codice),Util.format(L("IC" + "071" + "001" + "00000001") + L("IC" + "071" + "002" + "00000001")),8000L);

    codice = "IC" + "072" + "001" + "00000001";
    // Column 1 of row 072 may not exceed column 2 (code 4377). Column 2 may exceed column 1 by at
    // most 10000 (code 4656).
    if(L("IC" + "072" + "001" + "00000001") > L("IC" + "072" + "002" + "00000001"))
      DIA(codGravConferma,"4377",IQ(codice),S(codice),"");

    codice = "IC" + "072" + "002" + "00000001";
    if(L("IC" + "072" + "002" + "00000001") - L("IC" + "072" + "001" + "00000001") > 10000)
      DIA(codGravConferma,"4656",IQ(codice),S(codice),"");

    // Column 2 of row 073 is capped at four times column 1 and column 3 at six times, each with 1
    // of slack. Example: column 1 = 1000 allows column 2 up to 4001 and column 3 up to 6001. These
    // keys use quadro directly and do not go through IQ.
    long IQ073002 = 0;
    IQ073002 = Math.round(L(quadro + "073" + "001" + "00000001") * 4L);
    if(L(quadro + "073" + "002" + "00000001") > IQ073002 + 1)
      DIA(codGravConferma,"4690",quadro + "073002" + "00000001",S(quadro + "073002" + "00000001"), IQ073002);

    long IQ073003 = 0;
    IQ073003 = Math.round(L(quadro + "073" + "001" + "00000001") * 6L);
    if(L(quadro + "073" + "003" + "00000001") > IQ073003 + 1)
      DIA(codGravConferma,"4691",quadro + "073003" + "00000001",S(quadro + "073003" + "00000001"), IQ073003);

    codice = "IC" + "073" + "004" + "00000001";
    // Row 073 column 4 = columns 1 + 2 + 3.
    comodo = L("IC" + "073" + "001" + "00000001") + L("IC" + "073" + "002" + "00000001") + L("IC" + "073" + "003" + "00000001");
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC073004");
    inserisciCampo(codice, comodo);
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);

    codice = "IC" + "074" + "003" + "00000001";
    // Column 3 of row 074 = row 069 - row 071 col 2 - row 073 col 4 - row 072 col 2, floored at 0.
    // Column 2 then gets column 3 minus the declared column 1, but only when that difference is
    // not negative. Example: 10000 - 1000 - 2000 - 500 = 6500. With column 1 = 4000, column 2
    // becomes 2500, and 4000 + 2500 matches column 3, so code 4620 is not used.
    comodo = L("IC" + "069" + "001" + "00000001") - L("IC" + "071" + "002" + "00000001") - L("IC" + "073" + "004" + "00000001") - L("IC" + "072" + "002" + "00000001");
    if (comodo < 0)
      comodo = 0;
    inserisciCampo(codice, comodo);
    if((comodo - L("IC" + "074" + "001" + "00000001")) >= 0)
      inserisciCampo("IC" + "074" + "002" + "00000001",comodo - L("IC" + "074" + "001" + "00000001"));
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),Util.format(comodo),S(codice));
    comodo = L("IC" + "074" + "001" + "00000001") + L("IC" + "074" + "002" + "00000001");
    if (D(codice) != comodo)
      DIA(codGravConferma,"4620",IQ("IC" + "074" + "001" + "00000001"),Util.format(comodo),S(codice));

    codice = "IC" + "078" + "003" + "00000001";
    // Row 078 column 3 starts from column 1 of rows 075-077, subtracts column 1 of rows 059-065
    // and the same three deductions as row 074, is floored at 0, and is then split into columns 1
    // and 2 in the same way.
    comodo = L("IC" + "075" + "001" + "00000001") + L("IC" + "076" + "001" + "00000001") + L("IC" + "077" + "001" + "00000001") -
             L("IC" + "059" + "001" + "00000001") - L("IC" + "060" + "001" + "00000001") - L("IC" + "061" + "001" + "00000001") -
             L("IC" + "062" + "001" + "00000001") - L("IC" + "063" + "001" + "00000001") - L("IC" + "064" + "001" + "00000001") -
             L("IC" + "065" + "001" + "00000001") - L("IC" + "071" + "002" + "00000001") - L("IC" + "072" + "002" + "00000001") - L("IC" + "073" + "004" + "00000001");
    if (comodo < 0)
      comodo = 0;
    inserisciCampo(codice, comodo);
    if((comodo - L("IC" + "078" + "001" + "00000001")) >= 0)
      inserisciCampo("IC" + "078" + "002" + "00000001",comodo - L("IC" + "078" + "001" + "00000001"));
    if (D(codice) != comodo)
      DIA(codGravConferma,"1018",IQ(codice),Util.format(comodo),S(codice));
    comodo = L("IC" + "078" + "001" + "00000001") + L("IC" + "078" + "002" + "00000001");
    if (D(codice) != comodo)
      DIA(codGravConferma,"4620",IQ("IC" + "078" + "001" + "00000001"),Util.format(comodo),S(codice));

    // Tax rows 083-103 are checked in every module up to getNumMaxMod. chiave is reset for each
    // row, so a key built for one row is never looked up for another.
    for(n = 1; n <= getNumMaxMod(); n++)
    {
      String nMod = Util.formNum(8, n);
      for(int rr = 83; rr <= 103; rr++)
      {
        String nRiga = Util.formNum(3, rr);
        chiave = "";
        // One column 1 anywhere in these rows is enough for esisteCodiceRegione, which is tested
        // after both loops.
        if(doc.esisteCampo("IC" + nRiga + "001" + nMod))
          esisteCodiceRegione = true;
        if(doc.dich.esisteQuadroRigaModello("IC" + nRiga + nMod))
        {
          // A row that exists without column 1 gives code 1016, and the rest of the row is still
          // processed.
          if(!doc.esisteCampo("IC" + nRiga + "001" + nMod))
          {
            DIA(codGravConferma,"1016",IQ(quadro + nRiga + "001" + nMod),"","");
          }
          // With column 5 equal to CR, columns 2, 3, 4 and 6 must be absent, and each one present
          // gives code 4657. Column 7 must be negative; a value of 0 or more gives code 1020.
          if(S("IC" + nRiga + "005" + nMod).equals("CR"))
          {
            if(doc.esisteCampo("IC" + nRiga + "002" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "002" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "003" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "003" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "004" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",IQ(quadro + nRiga + "004" + nMod),"","");
            if(doc.esisteCampo("IC" + nRiga + "006" + nMod))
              DIA(Costanti.BLOCCANTE_NO_BP,"4657",quadro + nRiga + "006" + nMod,"","");
            if(D("IC" + nRiga + "007" + nMod) >= 0)
              DIA(Costanti.BLOCCANTE_NO_BP,"1020",quadro + nRiga + "007" + nMod,S("IC" + nRiga + "007" + nMod),"");
          }

          // Positive and negative column-2 values go to separate accumulators, and a zero adds to
          // neither. Both sums run over every module.
          if(D("IC" + nRiga + "002" + nMod) > 0)
            valPosColonna2 += D("IC" + nRiga + "002" + nMod);
          if(D("IC" + nRiga + "002" + nMod) < 0)
            valNegColonna2 += D("IC" + nRiga + "002" + nMod);
          // Column 3 is admitted only with a positive column 2 (code 1019 otherwise). When column
          // 2 is not negative, column 3 may not exceed it (code 1083, which receives the two keys
          // rather than values).
          if(D("IC" + nRiga + "002" + nMod) <= 0)
            if(doc.esisteCampo("IC" + nRiga + "003" + nMod))
              DIA(codGravConferma,"1019",IQ(quadro + nRiga + "003" + nMod),"","");

          if((D("IC" + nRiga + "002" + nMod) >= 0) && (D("IC" + nRiga + "003" + nMod) > D("IC" + nRiga + "002" + nMod)))
            DIA(codGravConferma,"1083",IQ(quadro + nRiga + "003" + nMod),quadro + nRiga + "003" + nMod,quadro + nRiga + "002" + nMod);

          // Column 4 is rebuilt only while row 070 column 1 is 0. A positive difference is passed
          // to inserisciCampo and must match. A zero or negative difference is not passed on, and
          // the declared column 4 is accepted if it is 0 or equals the difference. Example: 300 -
          // 500 = -200 accepts a declared 0 or -200, while -150 gives code 1018.
          if(D("IC" + "070" + "001" + "00000001") == 0)
          {
            codice = "IC" + nRiga + "004" + nMod;
            comodo = D("IC" + nRiga + "002" + nMod) - D("IC" + nRiga + "003" + nMod);
            if (comodo > 0)
            {
              inserisciCampo(codice, comodo);
              if (D(codice) != comodo)
                DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
            }
            else
            {
              if ((D(codice) != comodo) && (D(codice) != 0))
                DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
            }
          }

          // The region key is Util.formNum(2, ...) of column 1 followed by column 5, so a
          // formatted 08 with A2 gives 08A2. XX and CR rows never build a key. A key missing from
          // codiceRegione gives code 1012 on column 5.
          if(doc.esisteCampo("IC" + nRiga + "005" + nMod) && S("IC" + nRiga + "005" + nMod).equals("XX") == false &&
            S("IC" + nRiga + "005" + nMod).equals("CR") == false)
          {
            chiave = Util.formNum(2,S("IC" + nRiga + "001" + nMod)) + S("IC" + nRiga + "005" + nMod);
            if(!codiceRegione.containsKey(chiave))
              DIA(codGravConferma,"1012",IQ(quadro + nRiga + "005" + nMod),"","");
          }

          // Rate checks apply only to rows with a positive column 4. Column 6 is required unless
          // column 5 is E1-E5 or XX.
          if (D("IC" + nRiga + "004" + nMod) > 0)
          {
            if(!doc.esisteCampo("IC" + nRiga + "006" + nMod) && S("IC" + nRiga + "005" + nMod).equals("E1") == false &&
               S("IC" + nRiga + "005" + nMod).equals("E2") == false && S("IC" + nRiga + "005" + nMod).equals("E3") == false &&
               S("IC" + nRiga + "005" + nMod).equals("E4") == false && S("IC" + nRiga + "005" + nMod).equals("E5") == false &&
               S("IC" + nRiga + "005" + nMod).equals("XX") == false)
              DIA(codGravConferma,"1016",IQ(quadro + nRiga + "006" + nMod),"","");
            String aliquota = "0";
            // A table hit passes the rate string to inserisciCampo for column 6; in ASSISTENZA
            // that key first receives 0.0. chiave is only built for a present column 5 that is
            // neither XX nor CR, so a row without column 5 keeps aliquota at the string 0.
            if(S("IC" + nRiga + "005" + nMod).equals("0") == false && S("IC" + nRiga + "005" + nMod).equals("XX") == false &&
               S("IC" + nRiga + "005" + nMod).equals("CR") == false && codiceRegione.containsKey(chiave))
            {
              aliquota = (String)codiceRegione.get(chiave);
              if (Costanti.ASSISTENZA)
                inserisciCampo("IC" + nRiga + "006" + nMod,0.0);
              inserisciCampo("IC" + nRiga + "006" + nMod,aliquota);
            }
            // With XX, a column 6 of 1.9, 4.25, 2.9 or 5.25 gives code 1012; any other rate
            // passes.
            if(S("IC" + nRiga + "005" + nMod).equals("XX"))
            {
              if(D("IC" + nRiga + "006" + nMod) == 1.9 || D("IC" + nRiga + "006" + nMod) == 4.25
                 || D("IC" + nRiga + "006" + nMod) == 2.9 || D("IC" + nRiga + "006" + nMod) == 5.25)
                DIA(codGravConferma,"1012",IQ(quadro + nRiga + "006" + nMod),S("IC" + nRiga + "006" + nMod),"");
            }
            else
              if(!doc.esisteCampo("IC" + nRiga + "005" + nMod))
              {
                if(D(quadro + nRiga + "006" + nMod) != 1.9 && D(quadro + nRiga + "006" + nMod) != 2.9 && D(quadro + nRiga + "006" + nMod) != 4.25 &&
                   D(quadro + nRiga + "006" + nMod) != 5.25 && D(quadro + nRiga + "006" + nMod) != Util.valoreDouble(aliquota))
                  DIA(Costanti.BLOCCANTE_NO_BP,"4689",quadro + nRiga + "006" + nMod,S(quadro + nRiga + "006" + nMod),"");
                if(I(quadro + nRiga + "001" + nMod) != 1 && I(quadro + nRiga + "001" + nMod) != 5 &&
                   I(quadro + nRiga + "001" + nMod) != 8 && I(quadro + nRiga + "001" + nMod) != 12 &&
                   I(quadro + nRiga + "001" + nMod) != 16 && (D(quadro + nRiga + "006" + nMod) == 2.9 ||
                   D(quadro + nRiga + "006" + nMod) == 5.25))
                  DIA(Costanti.BLOCCANTE_NO_BP,"4689",quadro + nRiga + "006" + nMod,S(quadro + nRiga + "006" + nMod),"");
            }
          }

          // For every row except CR, column 7 = round(column 4 × column 6 / 100), with 1 of
          // tolerance. Example: 100000 × 4.25 / 100 = 4250. CR rows are not passed to
          // inserisciCampo for column 7.
          codice = "IC" + nRiga + "007" + nMod;
          if (S("IC" + nRiga + "005" + nMod).equals("CR") == false)
          {
            comodo = Math.round(D("IC" + nRiga + "004" + nMod) * D("IC" + nRiga + "006" + nMod) / 100.0);
            if (Costanti.ASSISTENZA)
              inserisciCampo("IC" + nRiga + "007" + nMod,0.0);
            inserisciCampo(codice, comodo);
            if (Math.abs(D(codice) - comodo) > 1)
              DIA(codGravConferma,"1018",IQ(codice),S(codice),comodo);
          }
          // Column 7 of every existing row goes into totaleImposta, CR rows included, so their
          // negative column 7 lowers the total.
          totaleImposta += D("IC" + nRiga + "007" + nMod);
        }
      }
    }

    // When no module has a column 1 in rows 083-103, code 4617 is passed with a fixed IQ-prefixed
    // key that does not go through IQ.
    if(esisteCodiceRegione == false)
      DIA(4,"4617","IQ08300100000001","","");

    double calcolato;
    codice = "IC07400300000001";
    // calcolato is the larger of column 3 of rows 074 and 078. Outside ASSISTENZA, when calcolato
    // is positive, the positive column-2 sum must be within 1 of it. Inside ASSISTENZA the check
    // only fires when row 074 column 3 is positive and the sum exceeds it.
    calcolato = Math.max(D("IC07400300000001"),D("IC07800300000001"));
    if (calcolato > 0 && Math.abs(valPosColonna2 - calcolato ) > 1 && !Costanti.ASSISTENZA)
      DIA(codGravConferma,"4643",IQ(codice),Util.format(valPosColonna2),calcolato);
    if (D(codice) > 0 && valPosColonna2 > D(codice) && Costanti.ASSISTENZA)
      DIA(codGravConferma,"4643",IQ(codice),Util.format(valPosColonna2),D(codice));

    codice = "IC06900100000001";
    codice = "IC10400100000001";
    // Row 104 column 1 first receives 0.0 and then the total tax floored at 0, so a negative sum
    // from CR rows ends as 0.
    inserisciCampo(codice, 0.0);
    if (totaleImposta < 0)
      totaleImposta = 0;
    inserisciCampo(codice, totaleImposta);
    if (D(codice) != totaleImposta)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),totaleImposta);

    codice = "IC10700100000001";
    // Column 1 of row 107 may not exceed column 2 (code 4377).
    if(D("IC10700100000001") > D("IC10700200000001"))
      DIA(codGravConferma,"4377",IQ(codice),S(codice),"");

    // Balance = row 104 - row 105 + row 106 - row 107 column 2. A positive balance goes to row
    // 108, with 0 to row 109; otherwise its absolute value goes to row 109. Example: 5000 - 6000 +
    // 0 - 200 = -1200 gives 108 = 0 and 109 = 1200. A balance of exactly 0 sets both to 0.
    comodo = D("IC10400100000001") - D("IC10500100000001") + D("IC10600100000001") - D("IC10700200000001");
    double debito, credito;
    if (comodo > 0)
    {
      debito = comodo;
      credito = 0;
    }
    else
    {
      debito = 0;
      credito = Math.abs(comodo);
    }

    codice = "IC10800100000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC108001");
    inserisciCampo(codice, debito);
    if (D(codice) != debito)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),debito);

    codice = "IC10900100000001";
    if (Costanti.ASSISTENZA)
      doc.dich.eliminaQuadroRigaColonna("IC109001");
    inserisciCampo(codice, credito);
    if (D(codice) != credito)
      DIA(codGravConferma,"1018",IQ(codice),S(codice),credito);
  }

	/**
	 * Works in three passes over the modules. The first rebuilds the section rows of module 1 and
	 * rows 030-031 of every module. The second rejects rows that belong only in the first modules.
	 * The third fills rows 036-050 of module 1 and then checks tax rows 069-089 in all modules
	 * before the balance in rows 090-095. The mioIE locals carry values between passes, such as
	 * mioIE3104TOT into the row-039 check.
	 */
	private void liquidaIE() {
		
		String chiave = "";

		double mioIE0405 = 0;
		double mioIE0503 = 0;
		double mioIE2108 = 0;
		double mioIE2204 = 0;
		double mioIE2704 = 0;
		double mioIE3104 = 0;
		double mioIE3504 = 0;
		double mioIE5003 = 0;
		double mioIE3701 = 0;
		double mioIE3703 = 0;
		double mioIE3801 = 0;
		double mioIE3803 = 0;
		double mioIE3903 = 0;
		double mioIE4001 = 0;
		double mioIE4003 = 0;
		double mioIE4101 = 0;
		double mioIE4103 = 0;
		double mioIE3603 = 0;
		double mioIE3104TOT = 0;
		double mioIE3104_valneg = 0;
		double mioIE4102 = 0;
		double IE036_040 = 0;
		double mioIE9001 = 0;
		double mioIE4603 = 0;

		// The module count is read once here and drives the first two passes; the tax-row pass
		// calls getNumMaxMod again.
		long numMaxMod = this.getNumMaxMod();

		for (int j = 1; j <= numMaxMod; j++) {
			String nMod = Util.formNum(8, j);

			// Everything in this block runs only for module 00000001; later modules only reach the
			// row 030-031 code after it.
			if (nMod.equals("00000001")) {
				// controllo modulo numero 1


				// 4005 = (4001+4002+4003+4004)
				mioIE0405 = D(quadro + "004001" + nMod)
						+ D(quadro + "004002" + nMod)
						+ D(quadro + "004003" + nMod)
						+ D(quadro + "004004" + nMod);
				// Each derived cell here first receives 0.0 and then the computed value. Comparing
				// the value D yields for the key with the computed one decides whether code 1018
				// is passed.
				inserisciCampo(quadro + "004005" + nMod, 0.0);
				inserisciCampo(quadro + "004005" + nMod, mioIE0405);
				if (D(quadro + "004005" + nMod) != mioIE0405) {
					DIA(this.codGravConferma, "1018", quadro + "004005" + nMod,
							S(quadro + "004005" + nMod), mioIE0405);
				}

				// 5003 = 0503_1+0503_2+0503_3 - 4005
				mioIE0503 = D(quadro + "001003" + nMod)
						  + D(quadro + "002003" + nMod)
						  + D(quadro + "003003" + nMod)
						  - D(quadro + "004005" + nMod);
				inserisciCampo(quadro + "005003" + nMod, 0.0);
				inserisciCampo(quadro + "005003" + nMod, mioIE0503);
				if (D(quadro + "005003" + nMod) != mioIE0503) {
					DIA(this.codGravConferma, "1018", quadro + "005003" + nMod, S(quadro + "005003" + nMod), mioIE0503);
				}

				// When at least one of rows 006-010 and 012-019 has a positive column 1, column 0
				// of row 006 is checked against column 2. When all are zero, the next check
				// compares it with column 4. Either failure gives code 1027. Row 011 is not in the
				// list. A row with a negative column 1 and none positive falls into neither case.
				if (L("IE00600000000001") > L("IE00600200000001")
						&& (L("IE00600100000001") > 0
							|| L("IE00700100000001") > 0
				    		|| L("IE00800100000001") > 0
							|| L("IE00900100000001") > 0
							|| L("IE01000100000001") > 0
							|| L("IE01200100000001") > 0
							|| L("IE01300100000001") > 0
							|| L("IE01400100000001") > 0
							|| L("IE01500100000001") > 0
							|| L("IE01600100000001") > 0
							|| L("IE01700100000001") > 0
							|| L("IE01800100000001") > 0
							|| L("IE01900100000001") > 0
							 )
					   )
					DIA(this.codGravConferma, "1027", quadro + "00600200000001", S("IE00600200000001"), L("IE00600000000001"));
				
				if (L("IE00600000000001") > L("IE00600400000001")
						&& L("IE00600100000001") == 0
			    		&& L("IE00700100000001") == 0
			    		&& L("IE00800100000001") == 0
					    && L("IE00900100000001") == 0
					    && L("IE01000100000001") == 0
					    && L("IE01200100000001") == 0
					    && L("IE01300100000001") == 0
					    && L("IE01400100000001") == 0
					    && L("IE01500100000001") == 0
					    && L("IE01600100000001") == 0
					    && L("IE01700100000001") == 0
					    && L("IE01800100000001") == 0
					    && L("IE01900100000001") == 0)
					DIA(this.codGravConferma, "1027", quadro + "00600400000001", S("IE00600400000001"), L("IE00600000000001"));
				
				if (Costanti.ASSISTENZA){
					// In ASSISTENZA, a positive column 4 of row 006 below RG002 column 3 gives
					// code 4692, with first argument 4.
					if (L("IE00600400000001") > 0 && L(quadro + "00600400000001") < L("RG00200300000001" ) )
						DIA (4,"4692",quadro + "00600400000001",S(quadro + "00600400000001"),L("RG00200300000001"));
				}				

		// 11004 = 006004+007004+008004+009004+010004
				long IE011004 = 0;
			    // Column 4 of rows 006-010 is rebuilt only when one of columns 1-3 is nonzero.
			    // Otherwise the declared column 4 is left alone but still summed into row 011.
			    // Example: zeros in columns 1-3 and a declared 300 in column 4 add 300.
			    for (int i = 6; i <= 10; i++) {
					String miaRiga = Util.formNum(3, i);
					long IE006_010 = 0;
					if (L(quadro + miaRiga + "001" + nMod) != 0 ||
							L(quadro + miaRiga + "002" + nMod) != 0 ||
							L(quadro + miaRiga + "003" + nMod) != 0  ){					
						IE006_010 = L(quadro + miaRiga + "001" + nMod)
								+ L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						inserisciCampo(quadro + miaRiga + "004" + nMod, 0.0);
						inserisciCampo(quadro + miaRiga + "004" + nMod, IE006_010);
						if (L(quadro + miaRiga + "004" + nMod) != IE006_010) {
							DIA(this.codGravConferma, "1018",
								quadro + miaRiga + "004" + nMod,
								S(quadro + miaRiga + "00400000001"), IE006_010);
						}
					}
					IE011004 = IE011004 + L(quadro + miaRiga + "004" + nMod);
				}
				inserisciCampo(quadro + "011004" + nMod, 0.0);
				inserisciCampo(quadro + "011004" + nMod, IE011004);
				if (L(quadro + "011004" + nMod) != IE011004) {
					DIA(this.codGravConferma, "1018", quadro + "011004" + nMod,
							S(quadro + "011004" + nMod), IE011004);
				}


				// 20004 = 012004+013004+014004+015004+016004+017004+018004+019004
				long IE020004 = 0;
				// Rows 012-019 follow the same rule and feed row 020.
				for (int i = 12; i <= 19; i++) {
					String miaRiga = Util.formNum(3, i);
					long IE012_019 = 0;
					if (L(quadro + miaRiga + "001" + nMod) != 0 ||
							L(quadro + miaRiga + "002" + nMod) != 0 ||
							L(quadro + miaRiga + "003" + nMod) != 0  ){					
						IE012_019 = L(quadro + miaRiga + "001" + nMod)
								+ L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						inserisciCampo(quadro + miaRiga + "004" + nMod, 0.0);
						inserisciCampo(quadro + miaRiga + "004" + nMod, IE012_019);
						if (L(quadro + miaRiga + "004" + nMod) != IE012_019) {
							DIA(this.codGravConferma, "1018",
								quadro + miaRiga + "004" + nMod,
								S(quadro + miaRiga + "00400000001"), IE012_019);
						}
					}
					IE020004 = IE020004 + L(quadro + miaRiga + "004" + nMod);
				}
				
				// These flag checks use module 1 only, since they sit inside the module-1 block.
				// Flags 015 and 016 both 1 give 4699. Flag 015 = 1 with any listed cell of rows
				// 028-031 present gives 4601. Flag 016 = 1 with none of them present gives 4645.
				if( L("IE01500000000001") == 1 && L("IE01600000000001") == 1){
					DIA (4,"4699",quadro + "01500000000001","","");
				}
				if( L(quadro + "015000" + nMod) == 1 && 
					(doc.esisteCampo(quadro + "028004" + nMod) ||
					doc.esisteCampo(quadro + "029004" + nMod) ||
					doc.esisteCampo(quadro + "030001" + nMod) ||
					doc.esisteCampo(quadro + "030002" + nMod) ||
					doc.esisteCampo(quadro + "030003" + nMod) ||
					doc.esisteCampo(quadro + "030004" + nMod) ||
					doc.esisteCampo(quadro + "030005" + nMod) ||
					doc.esisteCampo(quadro + "031004" + nMod))
					)
						DIA (4,"4601",quadro + "015000" + nMod,"","");
				if( L(quadro + "016000" + nMod) == 1 && 
					!(doc.esisteCampo(quadro + "028004" + nMod) ||
					doc.esisteCampo(quadro + "029004" + nMod) ||
					doc.esisteCampo(quadro + "030001" + nMod) ||
					doc.esisteCampo(quadro + "030002" + nMod) ||
					doc.esisteCampo(quadro + "030003" + nMod) ||
					doc.esisteCampo(quadro + "030004" + nMod) ||
					doc.esisteCampo(quadro + "030005" + nMod) ||
					doc.esisteCampo(quadro + "031004" + nMod))
					)
						DIA (4,"4645",quadro + "016000" + nMod,"","");
				
				
				inserisciCampo(quadro + "020004" + nMod, 0.0);
				inserisciCampo(quadro + "020004" + nMod, IE020004);
				if (L(quadro + "020004" + nMod) != IE020004) {
					DIA(this.codGravConferma, "1018", quadro + "020004" + nMod,
							S(quadro + "020004" + nMod), IE020004);
				}

				// 21008 = 021001+021002+021003+021004+021005+021006+021007
				mioIE2108 = D(quadro + "021001" + nMod)
				          + D(quadro + "021002" + nMod)
						  + D(quadro + "021003" + nMod)
						  + D(quadro + "021004" + nMod) 
						  + D(quadro + "021005" + nMod)
						  + D(quadro + "021006" + nMod)
						  + D(quadro + "021007" + nMod);
				inserisciCampo(quadro + "021008" + nMod, 0.0);
				inserisciCampo(quadro + "021008" + nMod, mioIE2108);
				if (D(quadro + "021008" + nMod) != mioIE2108) {
					DIA(this.codGravConferma, "1018", quadro + "021008" + nMod,
							S(quadro + "021008" + nMod), mioIE2108);
				}

				// 22004 = 11004-020004-021008
				mioIE2204 = D(quadro + "011004" + nMod)
						  - D(quadro + "020004" + nMod)
						  - D(quadro + "021008" + nMod);
				inserisciCampo(quadro + "022004" + nMod, 0.0);
				inserisciCampo(quadro + "022004" + nMod, mioIE2204);
				if (D(quadro + "022004" + nMod) != mioIE2204) {
					DIA(this.codGravConferma, "1018", quadro + "022004" + nMod,
							S(quadro + "022004" + nMod), mioIE2204);
				}

				// 23004 minimo = RD009001 + 15% di RD010002 + 25% di RD010003
				long IE023004 = 0;
				// The lower bound is RD009 column 1 plus 15% of RD010 column 2 plus 25% of RD010
				// column 3. L yields an integral value here, so the division truncates before
				// Math.round sees it: 999 × 15 / 100 gives 149. The bound is only checked when row
				// 023 column 4 is nonzero.
				String codice = "IE023004" + nMod;
				IE023004 = L("RD00900100000001") + 
							Math.round(L("RD01000200000001") * 15/100) + 
							Math.round(L("RD01000300000001") * 25/100);
				if (L("IE02300400000001") != 0){
					// Outside ASSISTENZA, rinominaCodice returns its argument unchanged, so both
					// branches pass IE02300400000001. They differ only in the first argument: 4 or
					// Costanti.CONFERMA.
					if (Costanti.ASSISTENZA){
						if ( L("IE02300400000001") < IE023004 )
							DIA(4,"4693", codice, S("IE02300400000001"), IE023004);
					} else {
						if ( L("IE02300400000001") < IE023004 )
							DIA(Costanti.CONFERMA,"4693", rinominaCodice(codice), S("IE02300400000001"), IE023004);
					}
				}
				
				// 26007 = 026001+026002+026003+026004+026005+026006
				double mioIE2607 = 0;
				// Row 026 column 7 sums columns 1-6, and row 027 column 4 below subtracts it from
				// rows 023-025.
				mioIE2607 = D(quadro + "026001" + nMod)
						  + D(quadro + "026002" + nMod)
						  + D(quadro + "026003" + nMod)
						  + D(quadro + "026004" + nMod)
						  + D(quadro + "026005" + nMod)
						  + D(quadro + "026006" + nMod);
				inserisciCampo(quadro + "026007" + nMod, 0.0);
				inserisciCampo(quadro + "026007" + nMod, mioIE2607);
				if (D(quadro + "026007" + nMod) != mioIE2607) {
					DIA(this.codGravConferma, "1018", quadro + "026007" + nMod,
							S(quadro + "026007" + nMod), mioIE2607);
				}

				// 27004 = 023004+024004+025004-26007
				mioIE2704 = D(quadro + "023004" + nMod)
						  + D(quadro + "024004" + nMod)
						  + D(quadro + "025004" + nMod)
						  - D(quadro + "026007" + nMod);
				inserisciCampo(quadro + "027004" + nMod, 0.0);
				inserisciCampo(quadro + "027004" + nMod, mioIE2704);
				if (D(quadro + "027004" + nMod) != mioIE2704) {
					DIA(this.codGravConferma, "1018", quadro + "027004" + nMod,
							S(quadro + "027004" + nMod), mioIE2704);
				}

				// Se 03200100000001 > 03200200000001 quadro;
				if (L("IE03200100000001") > L("IE03200200000001")) {
					DIA(this.codGravConferma, "1027",
							quadro + "03200100000001", S("IE03200100000001"),
							L("IE03200200000001"));
				}

				// 34006 = somma (034001+034002+034003+034004+034005)
				double mioIE3406 = 0;
				// Row 034 column 6 sums columns 1-5. Row 035 column 4 = row 032 column 2 - row 033
				// column 4 - that sum.
				mioIE3406 = D(quadro + "034001" + nMod)
						  + D(quadro + "034002" + nMod)
						  + D(quadro + "034003" + nMod)
						  + D(quadro + "034004" + nMod)
						  + D(quadro + "034005" + nMod);
				inserisciCampo(quadro + "034006" + nMod, 0.0);
				inserisciCampo(quadro + "034006" + nMod, mioIE3406);
				if (D(quadro + "034006" + nMod) != mioIE3406) {
					DIA(this.codGravConferma, "1018", quadro + "034006" + nMod,
							S(quadro + "034006" + nMod), mioIE3406);
				}
				// 35004 = 32002-033004-034006
				mioIE3504 = D(quadro + "032002" + nMod)
						  - D(quadro + "033004" + nMod)
						  - D(quadro + "034006" + nMod);
				inserisciCampo(quadro + "035004" + nMod, 0.0);
				inserisciCampo(quadro + "035004" + nMod, mioIE3504);
				if (D(quadro + "035004" + nMod) != mioIE3504) {
					DIA(this.codGravConferma, "1018", quadro + "035004" + nMod,
							S(quadro + "035004" + nMod), mioIE3504);
				}
			}

			// This part runs for every module, since rows 030 and 031 may appear beyond module 1.
			// Row 030 column 6 sums columns 1-5.
			double mioIE3006=0;

			mioIE3006 = D(quadro + "030001" + nMod)
			  		  + D(quadro + "030002" + nMod)
			  		  + D(quadro + "030003" + nMod)
			  		  + D(quadro + "030004" + nMod)
			  		  + D(quadro + "030005" + nMod);
			inserisciCampo("IE030006" + nMod, 0.0);
			inserisciCampo("IE030006" + nMod, mioIE3006);
			if (D("IE030006" + nMod) != mioIE3006) {
				DIA(this.codGravConferma, "1018", quadro + "030006" + nMod,
				S(quadro + "030006" + nMod), mioIE3006);
			}
			
			// 31004 = 28004 - 29004 - 30006
			mioIE3104 = D(quadro + "028004" + nMod)
					  - D(quadro + "029004" + nMod)
					  - D(quadro + "030006" + nMod);
			inserisciCampo(quadro + "031004" + nMod, 0.0);
			inserisciCampo(quadro + "031004" + nMod, mioIE3104);
			if (D(quadro + "031004" + nMod) != mioIE3104) {
				DIA(this.codGravConferma, "1018", quadro + "031004" + nMod,
						S(quadro + "031004" + nMod), mioIE3104);
			}
			// Only positive row-031 results are collected, across all modules. Example: 500, -200
			// and 300 give 800, and the negative one is dropped.
			if (mioIE3104 > 0)
				mioIE3104TOT += mioIE3104;

		}// fine j
		// From module 3 on, each existing row 028-031 gives code 4600 on column 4 of row 028 of
		// that module, once per existing row.
		if (numMaxMod > 2) { // modulo
			// controlli dal terzo modulo in poi
			for (int indmod = 3; indmod <= numMaxMod; indmod++) {
				String nMod = Util.formNum(8, indmod);

				for (int indRiga = 28; indRiga <= 31; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga
							+ nMod)) { // Se esiste la riga

						DIA(4, "4600", quadro + "028004" + nMod, "", "");
					}
				}
			}// fine controlli terzo ed oltre modulo
		}

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String nMod = Util.formNum(8, indmod);
			// Modules after the first may not contain rows 001-027, 032-052 or 090-099, and each
			// present row gives code 1052. Rows 028-031 and tax rows 069-089 are left to the other
			// checks.
			if (indmod > 1) {
				// Controllo quadri oltre il primo modulo
			

					for (int indRiga = 1; indRiga <= 27; indRiga++) {
						String miaRiga = Util.formNum(3, indRiga);
						if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga
								+ nMod)) { // Se esiste la riga
							DIA(Costanti.BLOCCANTE_NO_BP, "1052", quadro + miaRiga + "   "
							+ nMod,"","");
						}
					}

					for (int indRiga = 32; indRiga <= 52; indRiga++) {
						String miaRiga = Util.formNum(3, indRiga);
						if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga
								+ nMod)) { // Se esiste la riga
							DIA(Costanti.BLOCCANTE_NO_BP, "1052", quadro + miaRiga + "   "
							+ nMod,"","");
						}
					}

					for (int indRiga = 90; indRiga <= 99; indRiga++) {
						String miaRiga = Util.formNum(3, indRiga);
						if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga
								+ nMod)) { // Se esiste la riga
							DIA(Costanti.BLOCCANTE_NO_BP, "1052", quadro + miaRiga + "   "
							+ nMod,"","");
						}
					}

			}
			if (nMod.equals("00000001")) {
				// controllo modulo numero 1
				inserisciCampo(quadro + "036001" + nMod, 0.0);
				inserisciCampo(quadro + "036001" + nMod, D(quadro + "005003"+ nMod));
				double mioIE3601 = D(quadro + "036001" + nMod);
				
				if (mioIE3601 != D(quadro + "005003"+ nMod)){
					DIA(this.codGravConferma, "1017",quadro + "036001" + nMod,Util.format(mioIE3601), "");
				}

				mioIE3603 = D(quadro + "036001" + nMod)
						  - D(quadro + "036002" + nMod);
				inserisciCampo(quadro + "036003" + nMod, 0.0);
				inserisciCampo(quadro + "036003" + nMod, mioIE3603);
				if (D(quadro + "036003" + nMod) != mioIE3603) {
					DIA(this.codGravConferma, "1018", quadro + "036003" + nMod,
							S(quadro + "036003" + nMod), mioIE3603);
				}
				
				inserisciCampo(quadro + "037001" + nMod, 0.0);
				inserisciCampo(quadro + "037001" + nMod, D(quadro + "022004" + nMod));
				mioIE3701 = D(quadro + "037001" + nMod);
				if (mioIE3701 != D(quadro + "022004" + nMod)){
					DIA(this.codGravConferma, "1017",quadro + "037001" + nMod,Util.format(mioIE3701), "");
				}
			
				mioIE3703 = D(quadro + "037001" + nMod)
				          - D(quadro + "037002" + nMod);
				inserisciCampo(quadro + "037003" + nMod, 0.0);
				inserisciCampo(quadro + "037003" + nMod, mioIE3703);
				if (D(quadro + "037003" + nMod) != mioIE3703) {
					DIA(this.codGravConferma, "1018", quadro + "037003" + nMod,
							S(quadro + "037003" + nMod), mioIE3703);
				}
				
				inserisciCampo(quadro + "038001" + nMod, 0.0);
				inserisciCampo(quadro + "038001" + nMod, D(quadro + "027004" + nMod));
				mioIE3801 = D(quadro + "038001" + nMod);
				
				if (mioIE3801 != D(quadro + "027004" + nMod) ){
					DIA(this.codGravConferma, "1017",quadro + "038001" + nMod,Util.format(mioIE3801), "");
				}

				
				mioIE3803 = D(quadro + "038001" + nMod)
						  - D(quadro + "038002" + nMod);
				inserisciCampo(quadro + "038003" + nMod, 0.0);
				inserisciCampo(quadro + "038003" + nMod, mioIE3803);
				if (D(quadro + "038003" + nMod) != mioIE3803) {
					DIA(this.codGravConferma, "1018", quadro + "038003" + nMod,
							S(quadro + "038003" + nMod), mioIE3803);
				}
				
				//IE03900100000001 =IE03104TOT 
				if (D(quadro+"03900100000001") != mioIE3104TOT && mioIE3104TOT > 0){
					DIA(this.codGravConferma, "1017",quadro + "03900100000001",S(quadro + "03900100000001"),mioIE3104TOT);  
				}
				
				
				// IE03900300000001 = IE03900100000001 - IE03900200000001
				mioIE3903 = D("IE03900100000001") - D("IE03900200000001");
				inserisciCampo("IE03900300000001", 0.0);
				inserisciCampo("IE03900300000001", mioIE3903);
				if (D("IE03900300000001") != mioIE3903) {
					DIA(this.codGravConferma, "1018",quadro + "03900300000001", S("IE03900300000001"), mioIE3903);
				}
				
				//IE04000100000001 = IE03500400000001
				inserisciCampo("IE04000100000001", 0.0);
				inserisciCampo("IE04000100000001", D("IE03500400000001"));
				mioIE4001 = D("IE04000100000001");
				if (mioIE4001 != D("IE03500400000001")){
					DIA(this.codGravConferma, "1018",quadro + "04000100000001", S("IE04000100000001"), "");
				}
				mioIE4003 = D("IE04000100000001") - D("IE04000200000001");
				inserisciCampo("IE04000300000001", 0.0);
				inserisciCampo("IE04000300000001", mioIE4003);
				if (D("IE04000300000001") != mioIE4003) {
					DIA(this.codGravConferma, "1018",quadro + "04000300000001", S("IE04000300000001"), mioIE4003);
				}
				
				
				// Row 041 columns 1, 2 and 3 each sum only the positive values of rows 036-040 in
				// the same column. Example for column 1: 1000, -300, 200, 0 and 50 give 1250.
				double somma = 0;
				if ( D("IE03600100000001") > 0 )
					somma += D("IE03600100000001");
				if ( D("IE03700100000001") > 0 )
					somma += D("IE03700100000001");
				if ( D("IE03800100000001") > 0 )
					somma += D("IE03800100000001");
				if ( D("IE03900100000001") > 0 )
					somma += D("IE03900100000001");
				if ( D("IE04000100000001") > 0 )
					somma += D("IE04000100000001");
				inserisciCampo("IE04100100000001", 0.0);
				inserisciCampo("IE04100100000001", somma);
				mioIE4101 = D("IE04100100000001");
				if (mioIE4101 != somma){
					DIA(this.codGravConferma, "1018",quadro + "04100100000001", Util.format(mioIE4101), somma);
				}
				

				somma = 0;
				if ( D("IE03600200000001") > 0 )
					somma += D("IE03600200000001");
				if ( D("IE03700200000001") > 0 )
					somma += D("IE03700200000001");
				if ( D("IE03800200000001") > 0 )
					somma += D("IE03800200000001");
				if ( D("IE03900200000001") > 0 )
					somma += D("IE03900200000001");
				if ( D("IE04000200000001") > 0 )
					somma += D("IE04000200000001");
				inserisciCampo("IE04100200000001", 0.0);
				inserisciCampo("IE04100200000001", somma);
				mioIE4102 = D("IE04100200000001");
				if (mioIE4102 != somma){
					DIA(this.codGravConferma, "1018",quadro + "04100200000001", Util.format(mioIE4102), somma);
				}
				
				
				somma = 0;
				if ( D("IE03600300000001") > 0 )
					somma += D("IE03600300000001");
				if ( D("IE03700300000001") > 0 )
					somma += D("IE03700300000001");
				if ( D("IE03800300000001") > 0 )
					somma += D("IE03800300000001");
				if ( D("IE03900300000001") > 0 )
					somma += D("IE03900300000001");
				if ( D("IE04000300000001") > 0 )
					somma += D("IE04000300000001");
				inserisciCampo("IE04100300000001", 0.0);
				inserisciCampo("IE04100300000001", somma);
				mioIE4103 = D("IE04100300000001");
				if (mioIE4103 != somma){
					DIA(this.codGravConferma, "1018",quadro + "04100300000001", Util.format(mioIE4103), somma);
				}

				long deduzione = 0;

				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite181000)
					deduzione = deduzione2000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180920)
					deduzione = deduzione4000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180840)
					deduzione = deduzione6000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180760)
					deduzione = deduzione8000;
				// When row 042 column 3 is 0, only row 043 column 2 is held to 8000. Otherwise
				// columns 1 + 2 are held to it, and the sum is passed as text. Example: 5000 +
				// 4000 = 9000 gives code 4674.
				if( L(quadro + "04200300000001") == 0 ){ 
					   if( L(quadro + "04300200000001") > deduzione8000 ){
							DIA(this.codGravConferma,"4674",quadro + "04300200000001", S(quadro + "04300200000001") , deduzione8000 );
					   }
				}else{
				if (L(quadro + "04300200000001") + L(quadro + "04300100000001") 
						> deduzione8000){
						DIA(this.codGravConferma, "4674", quadro + "04300200000001", String.valueOf(L(quadro + "04300100000001")+L(quadro + "04300200000001")) ,deduzione8000 );
				}
				}
				// Row 044 column 2 above 10000 gives code 4642, with first argument 4.
				if( L(quadro + "04400200000001") > deduzioneLavoroDipendente )
					DIA(4, "4642", quadro + "04400200000001", S(quadro + "04400200000001") ,"");
				// deduzioni delle righe 44 e 45 solo con righe da 6 a 27 compilate
				if (!esisteSezioneIQ(6,22,"IE") && !esisteSezioneIQ(23,27,"IE") ){
					if( L(quadro +"04400200000001") > 0  )  
						DIA(4,"4694",quadro +"04400200000001",S(quadro +"04400200000001"),"");
					if( L(quadro +"04500100000001") > 0  )  
						DIA(4,"4694",quadro +"04500100000001",S(quadro +"04500100000001"),"");
					if( L(quadro +"04500200000001") > 0  )  
						DIA(4,"4694",quadro +"04500200000001",S(quadro +"04500200000001"),"");
					if( L(quadro +"04500300000001") > 0  )  
						DIA(4,"4694",quadro +"04500300000001",S(quadro +"04500300000001"),"");
				}
				
				// 045002 al massimo 4 volte e 045003 al massimo 6 volte 045001
				long IE045002 = 0;
				// Row 045 column 2 is capped at four times column 1 and column 3 at six times,
				// each with 1 of slack. Example: column 1 = 2500 allows 10001 and 15001.
				IE045002 = Math.round( L(quadro +"04500100000001") * 4 ) ;
				if ( L(quadro + "04500200000001") > IE045002 + 1 ){
					DIA(this.codGravConferma,"4680",quadro + "04500200000001", S(quadro + "04500200000001") , IE045002 );
				}
				
				long IE045003 = 0;
				IE045003 = Math.round(L(quadro +"04500100000001")*6) ;
				if ( L(quadro + "04500300000001") >  IE045003 + 1 ){
					DIA(this.codGravConferma,"4681",quadro + "04500300000001", S(quadro + "04500300000001") , IE045003 );
				}
				
				
				// 4504 = 04500100000001+04500200000001+04500300000001
				double mioIE4504 = 0;
				mioIE4504 = D(quadro + "04500100000001")
						  + D(quadro + "04500200000001")
						  + D(quadro + "04500300000001");
				inserisciCampo(quadro + "04500400000001", 0.0);
				inserisciCampo(quadro + "04500400000001", mioIE4504);
				if (D(quadro + "04500400000001") != mioIE4504) {
					DIA(this.codGravConferma, "1018", quadro + "04500400000001",
							S(quadro + "04500400000001"), mioIE4504);
				}
				
				// 04600300000001 = 04100300000001 - 04300200000001 - 04400200000001 - 04500400000001
				mioIE4603 = D(quadro + "04100300000001")
						  - D(quadro + "04300200000001")
						  - D(quadro + "04400200000001") 
						  - D(quadro + "04500400000001");
				if (mioIE4603 <= 0)
					mioIE4603 = 0;
				inserisciCampo(quadro + "04600300000001", 0.0);
				inserisciCampo(quadro + "04600300000001", mioIE4603);
				if (D(quadro + "04600300000001") != mioIE4603) {
					DIA(this.codGravConferma, "1018", quadro + "04600300000001",
							S(quadro + "04600300000001"), mioIE4603);
				}
				// KP di controllo 4608
				if (L(quadro + "04600300000001") != L(quadro + "04600100000001") + L(quadro + "04600200000001")) {
					DIA(this.codGravConferma, "4608", quadro + "04600300000001",
							S(quadro + "04600300000001"), L(quadro + "04600100000001") + L(quadro + "04600200000001"));
				}
				// 05000300000001 = 04700100000001 + 04800100000001 + 04900100000001 - 
				// 02100800000001 - 04300200000001 - 04400200000001 - 04500400000001
				mioIE5003 = D(quadro + "04700100000001")
						  + D(quadro + "04800100000001") 
						  + D(quadro + "04900100000001") 
						  - D(quadro + "02100800000001") 
						  - D(quadro + "04300200000001")
						  - D(quadro + "04400200000001") 
						  - D(quadro + "04500400000001");
				if (mioIE5003 <= 0)
					mioIE5003 = 0;
				inserisciCampo(quadro + "05000300000001", 0.0);
				inserisciCampo(quadro + "05000300000001", mioIE5003);
				if (D(quadro + "05000300000001") != mioIE5003) {
					DIA(this.codGravConferma, "1018", quadro + "05000300000001",
							S(quadro + "05000300000001"), mioIE5003);
				}
				// KP di controllo 4608
				if (L(quadro + "05000300000001") != L(quadro + "05000100000001") + L(quadro + "05000200000001")) {
					DIA(this.codGravConferma, "4608", quadro + "05000300000001",
							S(quadro + "05000300000001"), L(quadro + "05000100000001") + L(quadro + "05000200000001"));
				}
			}
		}
		
		// righe da 69 a 89 di tutti i moduli
		boolean esisteCodiceRegione = false;

		// The tax-row pass applies the liquidaIC rules to rows 069-089 in every module.
		// valPosColonna2 collects positive column 2, and totaleImposta collects column 7.
		double comodo = 0;
		double totaleImposta = 0;
		double valPosColonna2 = 0;

		for (int mm = 1; mm <= getNumMaxMod(); mm++) {
			String nMod = Util.formNum(8, mm);

			for (int rr = 69; rr <= 89; rr++) {
				String nRiga = Util.formNum(3, rr);
				chiave = "";
				
				// Any column 1 in these rows sets esisteCodiceRegione, even for a row that
				// esisteQuadroRigaModello does not report.
				if (doc.esisteCampo("IE" + nRiga + "001" + nMod) == true)
					esisteCodiceRegione = true;
				
				// Se esiste il quadro
				if (doc.dich.esisteQuadroRigaModello("IE" + nRiga + nMod) == true) { 
					if (doc.esisteCampo("IE" + nRiga + "001" + nMod) == false) 
						DIA(this.codGravConferma, "1016", quadro + nRiga + "001" + nMod, "", "");
					
					// colonna 5 = CR: colonne 2, 3, 4 e 6 vuote, colonna 7 negativa
					if ((S("IE" + nRiga + "005" + nMod)).equals("CR")) {
						if (doc.esisteCampo("IE" + nRiga + "002" + nMod) == true)
							DIA(Costanti.BLOCCANTE_NO_BP, "4657", quadro + nRiga + "002" + nMod, "", "");
						if (doc.esisteCampo("IE" + nRiga + "003" + nMod) == true)
							DIA(Costanti.BLOCCANTE_NO_BP, "4657", quadro + nRiga + "003" + nMod, "", "");
						if (doc.esisteCampo("IE" + nRiga + "004" + nMod) == true)
							DIA(Costanti.BLOCCANTE_NO_BP, "4657", quadro + nRiga + "004" + nMod, "", "");
						if (doc.esisteCampo("IE" + nRiga + "006" + nMod) == true)
							DIA(Costanti.BLOCCANTE_NO_BP, "4657", quadro + nRiga + "006" + nMod, "", "");
						if (D("IE" + nRiga + "007" + nMod) >= 0)
							DIA(Costanti.BLOCCANTE_NO_BP, "1020", quadro + nRiga + "007" + nMod, S("IE" + nRiga + "007" + nMod), "");
					}
					
					// Only positive column-2 values are collected here; this routine keeps no
					// negative column-2 sum.
					if( D("IE" + nRiga + "002" + nMod) > 0 )
						valPosColonna2 +=  D("IE" + nRiga + "002" + nMod); 
					
					// colonna 3 ammessa solo con colonna 2 positiva e non superiore ad essa
					if (D("IE" + nRiga + "002" + nMod) <= 0) {
						if (doc.esisteCampo("IE" + nRiga + "003" + nMod) == true)
							DIA(this.codGravConferma, "1019", quadro + nRiga + "003" + nMod, "", "");
					}
		
					// Column 3 above a non-negative column 2 gives code 1083, whose last two
					// arguments are keys, not values.
					if (((D("IE" + nRiga + "002" + nMod) >= 0) && (D("IE" + nRiga + "003" + nMod) > D("IE" + nRiga + "002" + nMod))))
						DIA(this.codGravConferma, "1083", quadro + nRiga + "003" + nMod, quadro + nRiga + "003" + nMod, quadro + nRiga + "002" + nMod);

					// Column 4 is rebuilt only while row 042 column 3 is 0. A non-positive
					// difference is not passed on, and the declared column 4 passes if it is 0 or
					// equals the difference.
					if (D("IE04200300000001") == 0) {
						String codice = "IE" + nRiga + "004" + nMod;
						comodo = D("IE" + nRiga + "002" + nMod) - D("IE" + nRiga + "003" + nMod);
						if (comodo > 0) {
							inserisciCampo(codice, comodo);
							if (D(codice) != comodo)
								DIA(this.codGravConferma, "1018", codice, S(codice), comodo);
						} else {
							if ((D(codice) != comodo && D(codice)!=0) )
								DIA(this.codGravConferma, "1018", codice, S(codice), comodo);
						}
					}

					// codice regione e colonna 5 devono essere nella tabella delle aliquote
					if (doc.esisteCampo("IE" + nRiga + "005" + nMod)) {
						if ( !(S("IE" + nRiga + "005" + nMod)).equals("XX") && 
							 !(S("IE" + nRiga + "005" + nMod)).equals("CR") ) {
							chiave = Util.formNum(2, S("IE" + nRiga + "001" + nMod)) +
							 		   S("IE" + nRiga + "005" + nMod);
							if( !codiceRegione.containsKey( chiave ) )
								DIA(this.codGravConferma, "1012", quadro + nRiga + "005" + nMod, "","");
						}
					}
					
					// Rate handling for a positive column 4. Column 6 is required unless column 5
					// is E1-E5 or XX. The table rate is copied when the key is found. XX with one
					// of the four listed rates is rejected. With column 5 absent, only 1.9, 2.9,
					// 4.25 or 5.25 are accepted, and the last two only for region values 1, 5, 8,
					// 12 and 16.
					if (D("IE" + nRiga + "004" + nMod) > 0) {
						if (!doc.esisteCampo("IE" + nRiga + "006" + nMod) && 
								!(S("IE" + nRiga + "005" + nMod)).equals("E1") && 
								!(S("IE" + nRiga + "005" + nMod)).equals("E2") && 
								!(S("IE" + nRiga + "005" + nMod)).equals("E3") && 
								!(S("IE" + nRiga + "005" + nMod)).equals("E4") &&
								!(S("IE" + nRiga + "005" + nMod)).equals("E5")&& 
								!(S("IE" + nRiga + "005" + nMod)).equals("XX")){
							DIA(this.codGravConferma, "1016", quadro + nRiga + "006" + nMod, "", "");
						}
						
						   String aliquota = "0";
						   if ( !(S("IE" + nRiga + "005" + nMod)).equals("0") && 
							    !(S("IE" + nRiga + "005" + nMod)).equals("XX") &&
								!(S("IE" + nRiga + "005" + nMod)).equals("CR") ){
							   // chiave is declared for the whole method and is only rebuilt in
							   // the block above. When that block does not run for this row,
							   // chiave is empty.
							   if ( codiceRegione.containsKey( chiave ) ) {
								   aliquota = (String)codiceRegione.get( chiave );
								   if ( Costanti.ASSISTENZA ) {
										inserisciCampo("IE" + nRiga + "006" + nMod, 0.0);
								   }
								   inserisciCampo("IE" + nRiga + "006" + nMod, aliquota );
							   }
						   }
						   
							if (S("IE" + nRiga + "005" + nMod).equals("XX")) {
								if (D("IE" + nRiga + "006" + nMod) == (double) 1.9 ||
									D("IE" + nRiga + "006" + nMod) == (double) 4.25 ||
									D("IE" + nRiga + "006" + nMod) == (double) 2.9 || 
									D("IE" + nRiga + "006" + nMod) == (double) 5.25)
									DIA(this.codGravConferma, "1012", 
										quadro + nRiga + "006" + nMod, S("IE" + nRiga + "006" + nMod), "");
							} else {
								// colonna 5 assente: aliquota ammessa solo 1.9, 2.9, 4.25 o 5.25
								if (doc.esisteCampo("IE" + nRiga + "005" + nMod) == false) {											
									if ((D(quadro + nRiga + "006" + nMod) != (double) 1.9) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 2.9) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 4.25) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 5.25))
										DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + nRiga + "006" + nMod, S(quadro + nRiga + "006" + nMod), "");

									if ( (I(quadro + nRiga +  "001" + nMod) != 1) && 
										 (I(quadro + nRiga +  "001" + nMod) != 5) &&
										 (I(quadro + nRiga +  "001" + nMod) != 8) &&
										 (I(quadro + nRiga +  "001" + nMod) != 12) &&
                                         (I(quadro + nRiga +  "001" + nMod) != 16) &&
										 ((D(quadro + nRiga + "006" + nMod) == (double) 2.9)
											|| (D(quadro + nRiga + "006" + nMod) == (double) 5.25)) ){
                                            DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + nRiga + "006" + nMod, S(quadro + nRiga + "006" + nMod), "");
                                     }
									}
								}
					}
							
					// Column 7 = round(column 4 × column 6 / 100) for non-CR rows, with 1 of
					// tolerance. Example: 200000 × 3.75 / 100 = 7500.
					String codice = "IE" + nRiga + "007" + nMod;
					if (!(S("IE" + nRiga + "005" + nMod)).equals("CR")) {
						comodo = Math.round((D("IE" + nRiga + "004" + nMod) * D("IE" + nRiga + "006" + nMod)) / 100.0);
						if (Costanti.ASSISTENZA) {
							inserisciCampo("IE" + nRiga + "007" + nMod, 0.0);
						}
						inserisciCampo(codice, comodo);
						if (Math.abs(D(codice) - comodo) > 1)
							DIA(this.codGravConferma, "1018", codice, S(codice), comodo);
					}
					// CR rows still add their declared column 7 to the total.
					totaleImposta += D("IE" + nRiga + "007" + nMod);
				} // fine riga esistente
			} // fine ciclo sulle righe

		}// fine ciclo sui moduli
		
		if( esisteCodiceRegione == false )
			DIA(4,"4617","IQ06900100000001","",""); 

		// The positive column-2 sum must be within 1 of the larger of row 046 column 3 and row 050
		// column 3. This check uses first argument 4 in both modes.
		comodo = Math.max( D(quadro + "04600300000001"), D(quadro + "05000300000001"));
		if( Math.abs(valPosColonna2 - comodo) > 1  )
			DIA(4, "4613", quadro + "06900200000001", Util.format(valPosColonna2), comodo);		
		
		
		// Row 090 column 1 receives the total tax without a floor, so a negative total is passed
		// on as it is.
		inserisciCampo("IE09000100000001" , 0.0);
		inserisciCampo("IE09000100000001" , totaleImposta);
		mioIE9001 = D("IE09000100000001");
		
		if (mioIE9001 != totaleImposta){
			DIA(this.codGravConferma, "1018",quadro + "09000100000001",Util.format(mioIE9001), totaleImposta);
		}
		
		// Column 1 of row 093 may not exceed column 2; code 1018 is passed with column 2 as the
		// expected value.
		if (L(quadro + "09300100000001") > L(quadro + "09300200000001") ){
			DIA(this.codGravConferma, "1018",quadro + "09300100000001",S(quadro + "09300100000001"),L(quadro + "09300200000001") );
		}
		
		
		// Balance = 090 - 091 + 092 - 093 column 2. A positive balance goes to row 094; otherwise
		// its absolute value goes to row 095. Example: 7000 - 2000 + 0 - 1000 = 4000 gives 094 =
		// 4000 and 095 = 0.
		long IE090001_093001 = 0;
		IE090001_093001 = L(quadro + "09000100000001")
			  			  - L(quadro + "09100100000001")
			  			  + L(quadro + "09200100000001")
			  			  - L(quadro + "09300200000001");
		
		long IE094 = 0;
		long IE095 = 0;
		if( IE090001_093001 > 0 ){
			IE094 = IE090001_093001;
			IE095 = 0;
		}else{
			IE094 = 0;
			IE095 = Math.abs(IE090001_093001);
		}
		inserisciCampo(quadro + "09400100000001" , 0.0);
		inserisciCampo(quadro + "09400100000001" , IE094);
		if( D(quadro + "09400100000001") != IE094 ){
			DIA(this.codGravConferma, "1018",quadro + "09400100000001",S(quadro + "09400100000001"),IE094);
		}
		
		inserisciCampo(quadro + "09500100000001" , 0.0);
		inserisciCampo(quadro + "09500100000001" , IE095);
		if( D(quadro + "09500100000001") != IE095 ){
			DIA(this.codGravConferma, "1018",quadro + "09500100000001",S(quadro + "09500100000001"),IE095);
		}
		
		
		
	}

	/** Liquidazione del quadro IP
	 */
    private void liquidaIP() {

        // DIA keys in this routine are built with the IQ prefix, and most go through
        // rinominaCodice. That keeps IQ outside ASSISTENZA and turns it into IP inside:
        // IQ00900400000001 becomes IP00900400000001.
        String quadroDIA = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long IP036_039 = 0;

        String codCampoCorrente = "IP";
        String codCampoCorrenteDIA = "IQ";
        String chiave = "";
        long colonna3 = 0;
        long colonna4 = 0;
        double IP069_089TOT = 0;
        // In ASSISTENZA, the listed row-and-column keys and row IP048 as a whole are passed to
        // doc.dich before any computation starts. None of these keys carries a module number.
        if (Costanti.ASSISTENZA) {
            doc.dich.eliminaQuadroRigaColonna("IP009004");
            doc.dich.eliminaQuadroRigaColonna("IP020004");
            doc.dich.eliminaQuadroRigaColonna("IP021005");
            doc.dich.eliminaQuadroRigaColonna("IP022004");
            doc.dich.eliminaQuadroRigaColonna("IP026005");
            doc.dich.eliminaQuadroRigaColonna("IP027004");
            doc.dich.eliminaQuadroRigaColonna("IP030005");
            doc.dich.eliminaQuadroRigaColonna("IP031004");
            doc.dich.eliminaQuadroRigaColonna("IP034005");
            doc.dich.eliminaQuadroRigaColonna("IP035004");
            doc.dich.eliminaQuadroRigaColonna("IP036001");
            doc.dich.eliminaQuadroRigaColonna("IP036003");
            doc.dich.eliminaQuadroRigaColonna("IP038001");
            doc.dich.eliminaQuadroRigaColonna("IP038003");
            doc.dich.eliminaQuadroRigaColonna("IP039001");
            doc.dich.eliminaQuadroRigaColonna("IP039003");
            doc.dich.eliminaQuadroRigaColonna("IP040001");
            doc.dich.eliminaQuadroRigaColonna("IP040003");
            doc.dich.eliminaQuadroRiga("IP048");
            doc.dich.eliminaQuadroRigaColonna("IP044004");
            doc.dich.eliminaQuadroRigaColonna("IP030005");
            doc.dich.eliminaQuadroRigaColonna("IP031004");
            doc.dich.eliminaQuadroRigaColonna("IP046003");
            doc.dich.eliminaQuadroRigaColonna("IP090001");
            doc.dich.eliminaQuadroRigaColonna("IP094001");
            doc.dich.eliminaQuadroRigaColonna("IP095001");
        }

        long numMaxMod = getNumMaxMod();

        // I righi da 028 a 031 non sono ammessi oltre il secondo modulo
        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for (int indRiga = 28; indRiga <= 31; indRiga++) {
                    String miaRiga = Util.formNum(3, indRiga);
                    if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                        DIA(codGravConferma, "4600",
                            quadroDIA + miaRiga, "", "");
                    }
                }
            }
        }

        // Flags 010 and 011 may not both be 1 (code 4632).
        if (L("IP01000000000001") == 1 && L("IP01100000000001") == 1) {
            DIA(codGravConferma, "4632",
                quadroDIA + "01100000000001", "", "");
        }

        // Column 0 of row 000 above column 2 of row 001 gives code 1027. It is checked only when
        // IP has a row in 001-019 and the declaration has no RG section.
        if (esisteSezioneIQ(1, 19, "IP")) {
            if (!doc.esisteQuadro("RG")) {
                if (L(quadro + "00000100000001") > L(quadro +
                    "00100200000001")) {
                    DIA(codGravConferma, "1027",
                        quadroDIA + "00100200000001",
                        S(quadro + "00100200000001"),
                        L(quadro + "00000100000001"));
                }
            }
        }

        // A positive row 001 column 4 below RG002 column 3 gives code 4686, with first argument 4.
        if (L(quadro + "00100400000001") > 0 &&
            L(quadro + "00100400000001") < L("RG00200300000001")) {
            DIA(4, "4686",
                quadro + "00100400000001",
                S(quadro + "00100400000001"),
                L("RG00200300000001"));
        }

        long IP022004tot = 0;
        long IP027004tot = 0;
        long IP031004tot = 0;
        long IP035004tot = 0;
        String modCorrente = "";
        long IP001004tot = 0;
        long IP010004tot = 0;
        long somma1 = 0;
        long somma2 = 0;
        long somma3 = 0;
        long somma4 = 0;
        long somma11 = 0;
        long IP009004 = 0;
        long IP010004 = 0;
        long IP020004 = 0;
        long IP021005 = 0;
        long IP022004 = 0;
        long IP031004_valneg = 0;

        String normReg = "";
        String aliquota = "";

        boolean ok = false;

        // Rows up to 027 and rows 032-035 are computed for module 1 only.
        modCorrente = Util.formNum(8, 1);
        // ------------------------------------------------------------------------------------------------------------------------------------------
        // Legge i campi 001 , 002 , 003 delle righe da IP001 a IP008 e ne controlla la congruenza verso la colonna 004
        // Somma (IP009004) di IP001004, ..., IP008004
        // ------------------------------------------------------------------------------------------------------------------------------------------
        for (int i = 1; i <= 8; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            // Column 4 is rebuilt when any of columns 1-3 exists as a field, even if all hold 0.
            // The declared or rebuilt column 4 then enters the row-009 total. Example: 100 + 20 -
            // 5 = 115.
            if (doc.esisteCampo(quadro + riga + "001" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "002" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma1 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);

                inserisciCampo(codCampoCorrente, somma1);
                if (L(codCampoCorrente) != somma1) {
                    DIA(codGravConferma, "1018",
                        rinominaCodice(codCampoCorrenteDIA),
                        S(codCampoCorrente),
                        somma1);
                }
            }

            IP001004tot += L(codCampoCorrente);
        }
        codCampoCorrente = "IP009004" + modCorrente;
        codCampoCorrenteDIA = "IQ009004" + modCorrente;

        inserisciCampo(codCampoCorrente, IP001004tot);
        IP009004 = L(codCampoCorrente);
        if (IP009004 != IP001004tot) {
            // Rows 001-008 use codGravConferma, while the row-009 total, rows 010-019 and row 020
            // use Costanti.BLOCCANTE_NO_BP.
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP009004),
                IP001004tot);
        }

        // ------------------------------------------------------------------------------------------------------------------------------------------
        // Legge i campi 001 , 002 , 003 delle righe da IP010 a IP019 e ne controlla la congruenza verso la colonna 004
        // Somma (IP020004) di IP010004, ..., IP019004
        // ------------------------------------------------------------------------------------------------------------------------------------------
        for (int i = 10; i <= 19; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" +
                modCorrente;

            if (doc.esisteCampo(quadro + riga + "001" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "002" + modCorrente) ||
                doc.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma2 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                inserisciCampo(codCampoCorrente, somma2);
                if (L(codCampoCorrente) != somma2)
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                        rinominaCodice(codCampoCorrenteDIA),
                        S(codCampoCorrente),
                        somma2);
            }

            IP010004 = L(codCampoCorrente);
            IP010004tot += IP010004;
        }

        codCampoCorrente = "IP020004" + modCorrente;
        codCampoCorrenteDIA = "IQ020004" + modCorrente;
        inserisciCampo(codCampoCorrente, IP010004tot);
        IP020004 = L(codCampoCorrente);
        if (IP020004 != IP010004tot) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP020004),
                IP010004tot);
        }

        // Row 021 column 5 sums columns 1-4.
        codCampoCorrente = "IP021005" + modCorrente;
        codCampoCorrenteDIA = "IQ021005" + modCorrente;
        somma3 = L("IP021001" + modCorrente) +
            L("IP021002" + modCorrente) +
            L("IP021003" + modCorrente) +
            L("IP021004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma3);
        IP021005 = L(codCampoCorrente);
        if (IP021005 != somma3) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP021005), somma3);
        }

        // IP022004 = IP009004 - IP020004 - IP021005
        codCampoCorrente = "IP022004" + modCorrente;
        codCampoCorrenteDIA = "IQ022004" + modCorrente;
        // Example: 009 = 60000, 020 = 15000 and 021 = 5000 give 40000.
        somma4 = IP009004 - IP020004 - IP021005;
        inserisciCampo(codCampoCorrente, somma4);
        IP022004 = L(codCampoCorrente);
        if (IP022004 != somma4) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP022004),
                somma4);
        }
        IP022004tot += IP022004;

        // Same lower bound as in liquidaIE, with integral arithmetic truncating each percentage,
        // but checked even when row 023 column 4 is 0. The two branches differ in the first
        // argument and in whether rinominaCodice turns the key into IP.
        long IP023004 = 0;
        codCampoCorrenteDIA = "IQ023004" + modCorrente;
        IP023004 = L("RD00900100000001") +
            Math.round(L("RD01000200000001") * 15 / 100) +
            Math.round(L("RD01000300000001") * 25 / 100);
        if (Costanti.ASSISTENZA) {
            if (L("IP02300400000001") < IP023004) {
                DIA(4, "4693",
                    rinominaCodice(codCampoCorrenteDIA),
                    S("IP02300400000001"), IP023004);
            }
        }
        else {
            if (L("IP02300400000001") < IP023004) {
                DIA(Costanti.CONFERMA, "4693",
                    rinominaCodice(codCampoCorrenteDIA),
                    S("IP02300400000001"), IP023004);
            }
        }

        long IP026005 = 0;
        codCampoCorrente = "IP026005" + modCorrente;
        codCampoCorrenteDIA = "IQ026005" + modCorrente;
        // Row 026 column 5 sums columns 1-4. Row 027 column 4 = rows 023 + 024 + 025 - that sum.
        long somma10 = L("IP026001" + modCorrente) +
            L("IP026002" + modCorrente) +
            L("IP026003" + modCorrente) +
            L("IP026004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma10);

        IP026005 = L(codCampoCorrente);
        if (IP026005 != somma10) {
            DIA(Costanti.CONFERMA, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP026005),
                somma10);
        }

        long IP027004 = 0;
        codCampoCorrente = "IP027004" + modCorrente;
        codCampoCorrenteDIA = "IQ027004" + modCorrente;
        somma11 = L("IP023004" + modCorrente) +
            L("IP024004" + modCorrente) +
            L("IP025004" + modCorrente) -
            L("IP026005" + modCorrente);

        inserisciCampo(codCampoCorrente, somma11);
        IP027004 = L(codCampoCorrente);
        if (IP027004 != somma11) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP027004), somma11);
        }

        IP027004tot += IP027004;

        // Rows 030 and 031 are computed for every module. After this loop, modCorrente still holds
        // the last module; rows 034 and 035 below reset it to module 1.
        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);

            // In each module, row 030 column 5 sums columns 1-4, and row 031 column 4 = 028 - 029
            // - row 030 column 5.
            long IP030005 = 0;
            codCampoCorrente = "IP030005" + modCorrente;
            codCampoCorrenteDIA = "IQ030005" + modCorrente;
            long somma5 = L("IP030001" + modCorrente) +
                L("IP030002" + modCorrente) +
                L("IP030003" + modCorrente) +
                L("IP030004" + modCorrente);

            inserisciCampo(codCampoCorrente, somma5);

            IP030005 = L(codCampoCorrente);
            if (IP030005 != somma5) {
                DIA(Costanti.CONFERMA, "1018",
                    rinominaCodice(codCampoCorrenteDIA), Util.format(IP030005),
                    somma5);
            }

            long IP031004 = 0;
            codCampoCorrente = "IP031004" + modCorrente;
            codCampoCorrenteDIA = "IQ031004" + modCorrente;
            long somma6 = L("IP028004" + modCorrente) -
                L("IP029004" + modCorrente) - IP030005;
            inserisciCampo(codCampoCorrente, somma6);
            IP031004 = L(codCampoCorrente);
            if (IP031004 != somma6) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1018",
                    rinominaCodice(codCampoCorrenteDIA),
                    Util.format(IP031004),
                    somma6);
            }

            // Con piu' moduli si sommano i valori positivi dei primi due e si conserva il primo negativo
            if (numMaxMod > 1 && j <= 2) {
                if (IP031004 > 0) {
                    IP031004tot += IP031004;
                }
                else if (IP031004 < 0 && IP031004_valneg == 0) {
                    IP031004_valneg = IP031004;
                }
            }
            else if (numMaxMod == 1) {
                IP031004tot = IP031004;
            }
        }

        // Column 1 of row 032 may not exceed column 2 (code 1027, first argument
        // Costanti.CONFERMA).
        if (L("IP03200100000001") > L("IP03200200000001")) {
            DIA(Costanti.CONFERMA, "1027",
                rinominaCodice("IP03200100000001"),
                S("IP03200100000001"),
                L("IP03200200000001"));
        }

        // Expected row 032 column 2 = RE002 col 1 + RE003 col 2 - RE003 col 1 + RE004 col 2 +
        // RE005 col 3. In ASSISTENZA, any mismatch gives 4647 when RE005 column 1 is 0, and a
        // larger declared value gives 4648 when it is not.
        long IQ032002 = L("RE00200100000001") +
            L("RE00300200000001") -
            L("RE00300100000001") +
            L("RE00400200000001") +
            L("RE00500300000001");

        if(Costanti.ASSISTENZA) {
            if(L(quadro + "03200200000001") != IQ032002) {
                if (L("RE00500100000001") == 0) {
                    DIA(4,"4647", quadro+"03200200000001", S(quadro + "03200200000001"), IQ032002);
                }
            }
            if(L(quadro + "03200200000001") > IQ032002) {
                if(L("RE00500100000001") != 0) {
                    DIA(4, "4648", quadro+"03200200000001", S(quadro + "03200200000001"), IQ032002);
                }
            }
        }


        // Uses module 1.
        modCorrente = Util.formNum(8, 1);
        long IP034005 = 0;
        codCampoCorrente = "IP034005" + modCorrente;
        codCampoCorrenteDIA = "IQ034005" + modCorrente;
        long somma7 = L("IP034001" + modCorrente) +
            L("IP034002" + modCorrente) +
            L("IP034003" + modCorrente) +
            L("IP034004" + modCorrente);
        inserisciCampo(codCampoCorrente, somma7);
        IP034005 = L(codCampoCorrente);
        if (IP034005 != somma7) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA),
                Util.format(IP034005), somma7);
        }

        long IP035004 = 0;
        codCampoCorrente = "IP035004" + modCorrente;
        codCampoCorrenteDIA = "IQ035004" + modCorrente;
        // Row 035 column 4 = row 032 column 2 - row 033 column 4 - row 034 column 5. somma8 is
        // reused below as row 039 column 1.
        long somma8 = L("IP032002" + modCorrente) -
            L("IP033004" + modCorrente) - IP034005;
        inserisciCampo(codCampoCorrente, somma8);
        IP035004 = L(codCampoCorrente);
        if (IP035004 != somma8) {
            DIA(codGravConferma, "1018",
                rinominaCodice(codCampoCorrenteDIA), Util.format(IP035004),
                somma8);
        }
        IP035004tot += IP035004;

        // Sezione II

        inserisciCampo("IP03600100000001",
                       L(quadro + "02200400000001"));

        // Row 036 column 1 copies row 022 column 4, and column 3 = column 1 - column 2. A negative
        // column 3 is added to IP036_039, the negative sum later compared with the tax rows.
        if (L(quadro + "03600100000001") != L(quadro + "02200400000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03600100000001"),
                S(quadro + "03600100000001"),
                L(quadro + "02200400000001"));

        long IP036003 = L(quadro + "03600100000001") -
            L(quadro + "03600200000001");
        inserisciCampo(quadro + "03600300000001", IP036003);
        if (L(quadro + "03600300000001") != IP036003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03600300000001"),
                S(quadro + "03600300000001"), IP036003);

        if (L(quadro + "03600300000001") < 0) {
            IP036_039 += L(quadro + "03600300000001");
        }

        inserisciCampo("IP03700100000001",
                       L(quadro + "02700400000001"));

        // Row 037 follows the same pattern, starting from row 027 column 4.
        if (L(quadro + "03700100000001") != L(quadro + "02700400000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03700100000001"),
                S(quadro + "03700100000001"),
                L(quadro + "02700400000001"));

        long IP037003 = L(quadro + "03700100000001") -
            L(quadro + "03700200000001");

        inserisciCampo(quadro + "03700300000001", IP037003);
        if (L(quadro + "03700300000001") != IP037003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03700300000001"),
                S(quadro + "03700300000001"), IP037003);

        if (L(quadro + "03700300000001") < 0) {
            IP036_039 += L(quadro + "03700300000001");
        }

        // Valori negativi di IP031004 nei primi due moduli
        if (L(quadro + "03100400000001") < 0 &&
            L(quadro + "03100400000002") < 0 ) {
            IP031004_valneg = L(quadro + "03100400000001") +
                              L(quadro + "03100400000002");
        }

        if (L(quadro + "03100400000001") < 0 &&
            L(quadro + "03100400000002") >= 0) {
            IP031004_valneg = L(quadro + "03100400000001");
        }

        if (L(quadro + "03100400000001") >= 0 &&
            L(quadro + "03100400000002") < 0) {
            IP031004_valneg = L(quadro + "03100400000002");
        }
        // -------------------------------------------------------------------------

        // SEZIONE III - Determinazione del valore della produzione

        inserisciCampo("IP03900100000001", somma8);

        // Row 039 column 3 = column 1 - column 2, and a negative result is added to IP036_039.
        long IP039003 = L(quadro + "03900100000001") -
            L(quadro + "03900200000001");

        inserisciCampo(quadro + "03900300000001", IP039003);
        if (L(quadro + "03900300000001") != IP039003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03900300000001"),
                S(quadro + "03900300000001"), IP039003);

        if (L(quadro + "03900300000001") < 0) {
            IP036_039 += L(quadro + "03900300000001");
        }

        // These repeat the column-1 comparisons for rows 036 and 037, this time with code 1017.
        if (L(quadro + "03600100000001") != L(quadro + "02200400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03600100000001"),
                S(quadro + "03600100000001"),
                L(quadro + "02200400000001"));

        if (L(quadro + "03700100000001") != L(quadro + "02700400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03700100000001"),
                S(quadro + "03700100000001"),
                L(quadro + "02700400000001"));

        // Row 038 column 1 receives the positive row-031 total. A non-negative total that does not
        // match gives 1017 only for a single-module section. A negative total gives 1017 with
        // first argument 4 when the declared value is nonzero.
        inserisciCampo("IP03800100000001", IP031004tot);
        if (L(quadro + "03800100000001") != IP031004tot && IP031004tot >= 0 &&
            doc.dich.maxModuliDaQuadro("IP") == 1)
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03800100000001"),
                S(quadro + "03800100000001"), IP031004tot);

        if (L(quadro + "03800100000001") != IP031004tot && IP031004tot < 0 &&
            L(quadro+"03800100000001") != 0)
            DIA(4, "1017", quadro + "03800100000001",
                S(quadro + "03800100000001"), IP031004tot);

        long IP038003 = L(quadro + "03800100000001") -
            L(quadro + "03800200000001");
        inserisciCampo(quadro + "03800300000001", IP038003);
        if (L(quadro + "03800300000001") != IP038003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "03800300000001"),
                S(quadro + "03800300000001"), IP038003);
        // A negative row 038 column 3 goes into IP036_039; otherwise the kept negative row-031
        // value is added instead. Example: column 3 = 200 with a kept -150 adds -150.
        if (L(quadro + "03800300000001") < 0) {
            IP036_039 += L(quadro + "03800300000001");
        }
        else
            IP036_039 += IP031004_valneg;

        // Controlli sui righi IP039 e IP035
        if (L(quadro + "03900100000001") !=
            L(quadro + "03500400000001"))
            DIA(codGravConferma, "1017",
                rinominaCodice(quadroDIA + "03900100000001"),
                S(quadro + "03900100000001"),
                L(quadro + "03500400000001"));


        // For rows 036-039, column 2 is only admitted when column 1 is nonzero and at least one of
        // rows 049 and 050 has a nonzero column 1. Otherwise a nonzero column 2 gives code 4604.
        if (((L(quadro + "03600100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03600200000001") != 0)
            DIA(4, "4604", quadro + "03600200000001", "", "");

        if (((L(quadro + "03700100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03700200000001") != 0)
            DIA(4, "4604", quadro + "03700200000001", "", "");

        if (((L(quadro + "03800100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03800200000001") != 0)
            DIA(4, "4604", quadro + "03800200000001", "", "");

        if (((L(quadro + "03900100000001") == 0) ||
             (L(quadro + "04900100000001") == 0 &&
              L(quadro + "05000100000001") == 0)) &&
            L(quadro + "03900200000001") != 0)
            DIA(4, "4604", quadro + "03900200000001", "", "");

        // Row 040 columns 1-3 each sum the positive values of rows 036-039 in that column. The key
        // tail 00100000001 is column 001 joined to module 00000001.
        long IP040001 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);

            if (L(quadro + miaRiga + "00100000001") > 0)
                IP040001 += L(quadro + miaRiga + "00100000001");
        }

        inserisciCampo(quadro + "04000100000001", IP040001);
        if (L(quadro + "04000100000001") != IP040001)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000100000001"),
                S(quadro + "04000100000001"), IP040001);

        long IP040002 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00200000001") > 0)
                IP040002 += L(quadro + miaRiga + "00200000001");
        }

        inserisciCampo(quadro + "04000200000001", IP040002);
        if (L(quadro + "04000200000001") != IP040002)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000200000001"),
                S(quadro + "04000200000001"), IP040002);

        long IP040003 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);

            if (L(quadro + miaRiga + "00300000001") > 0)
                IP040003 += L(quadro + miaRiga + "00300000001");
        }

        inserisciCampo(quadro + "04000300000001", IP040003);
        if (L(quadro + "04000300000001") != IP040003)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04000300000001"),
                S(quadro + "04000300000001"), IP040003);

        long deduzione = 0;
        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite181000)
            deduzione = deduzione2000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180920)
            deduzione = deduzione4000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180840)
            deduzione = deduzione6000;

        if (L(quadro + "04000100000001") +
            L(quadro + "04100300000001") <= limite180760)
            deduzione = deduzione8000;

        double IP042002 = 0;
        double IP042001 = 0;
        // When row 041 column 3 is 0, only row 042 column 2 is capped at 8000. Otherwise columns 1
        // + 2 are capped, and the sum is passed as text.
        if (L(quadro + "04100300000001") == 0) {
            if (L(quadro + "04200200000001") > deduzione8000) {
                DIA(codGravConferma, "4674",
                    quadro + "04200200000001",
                    S(quadro + "04200200000001"), deduzione8000);
            }
        }
        else if (L(quadro + "04200200000001") +
                 L(quadro + "04200100000001") > deduzione8000) {
            DIA(codGravConferma, "4674",
                quadro + "04200200000001",
                String.valueOf(L(quadro + "04200100000001") +
                               L(quadro + "04200200000001")),
                deduzione8000);
        }

        // Row 044 column 4 = columns 1 + 2 + 3, floored at 0.
        long IP044004 = 0;
        IP044004 = L(quadro + "04400100000001") +
            L(quadro + "04400200000001") +
            L(quadro + "04400300000001");
        if (IP044004 <= 0)
            IP044004 = 0;

        inserisciCampo(quadro + "04400400000001", IP044004);
        if (L(quadro + "04400400000001") != IP044004)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04400400000001"),
                S(quadro + "04400400000001"), IP044004);

        long IP046002 = 0;

        // Row 046 column 2 = row 040 col 3 - 042 col 2 - 043 col 2 - 044 col 4 - 045 col 2, never
        // below 0. Example: 100000 - 8000 - 0 - 2000 - 0 = 90000.
        IP046002 = Math.max(0L,
                            L(quadro + "04000300000001") -
                            L(quadro + "04200200000001") -
                            L(quadro + "04300200000001") -
                            L(quadro + "04400400000001") -
                            L(quadro + "04500200000001"));

        inserisciCampo(quadro + "04600200000001", IP046002);
        if (L(quadro + "04600200000001") != IP046002)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "04600200000001"),
                S(quadro + "04600200000001"), IP046002);

        // In ASSISTENZA, row 046 column 2 must not be below column 2 of row 047 or row 048 (code
        // 4608).
        if (Costanti.ASSISTENZA) {
            if (L(quadro + "04600200000001") <
                L(quadro + "04700200000001")) {
                DIA(codGravConferma, "4608",
                    quadro + "04700200000001",
                    S(quadro + "04700200000001"),
                    L(quadro + "04600200000001"));
            }
        }
        if (Costanti.ASSISTENZA) {
            if (L(quadro + "04600200000001") <
                L(quadro + "04800200000001")) {
                DIA(codGravConferma, "4608",
                    quadro + "04800200000001",
                    S(quadro + "04800200000001"),
                    L(quadro + "04700200000001") +
                    L(quadro + "04600200000001"));
            }
        }

        // Row 048 column 2 receives what is left of row 046 column 2 after row 047 column 2. Row
        // 046 must then equal 047 + 048 (code 4608).
        inserisciCampo(quadro + "04800200000001",
                       IP046002 - L(quadro + "04700200000001"));

        if (L(quadro + "04600200000001") != L(quadro + "04800200000001") +
            L(quadro + "04700200000001")) {
            DIA(codGravConferma, "4608",
                quadro + "04800200000001",
                S(quadro + "04800200000001"),
                L(quadro + "04700200000001") +
                L(quadro + "04600200000001"));
        }
        // ok, aliquota and normReg are reset before the tax-row pass. ok turns true on the first
        // column 1 found in any module.
        ok = false;
        aliquota = "";
        normReg = "";

        // ---------------------------------------------------------------
        // Determinazione / Liquidazione imposta (righi da 069 a 089)
        // ---------------------------------------------------------------
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {

            String mioModello = Util.formNum(8, indmod);

            for (int indriga = 69; indriga <= 89; indriga++) {
                String miaRiga = Util.formNum(3, indriga);

                if (doc.dich.esisteCampo(quadro + miaRiga + "001" +
                                         mioModello))
                    ok = true;

                // Controllo che mi avvisa se non esiste la riga precedente e
                // quella attuale si
                String precRiga = Util.formNum(3, indriga - 1),
                    modulo = Util.formNum(8, indmod - 1);
                if ( (!doc.dich.esisteCampo(quadro + precRiga + "001" +
                                            mioModello) &&
                      doc.dich.esisteCampo(quadro + miaRiga + "001" +
                                           mioModello))
                    && (indriga > 69)) {
                    DIA(4, "4609",
                        quadro + precRiga + "001" +
                        mioModello, "", "");
                }

                // Across modules, the same rule links row 069 of a module to row 089 of the module
                // before. For module 1 the previous key ends in 00000000, but the indmod > 1
                // condition stops the check from firing there.
                if ( (!doc.dich.esisteCampo(quadro + "089001" +
                                            modulo) &&
                      doc.dich.esisteCampo(quadro + "069001" +
                                           mioModello))
                    && (indmod > 1) && (indriga == 69)) {
                    DIA(4, "4609",
                        quadro + "089001" + modulo,
                        "", "");
                }

                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga +
                    mioModello)) {

                    // normReg holds column 5 and selects the CR, XX, 0 or table branch below.
                    normReg = S(quadro + miaRiga + "005" +
                                mioModello);

                    if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga +
                        mioModello) &&
                        !doc.dich.esisteCampo(quadro + miaRiga +
                                              "001" +
                                              mioModello)) {
                        DIA(codGravConferma, "1016",
                            quadro + miaRiga + "001" + mioModello,
                            "", "");
                    }

                    // A CR row must carry nothing in columns 2, 3, 4 and 6, and its column 7 must
                    // be negative. Any violation gives one code 4649 on column 5. CR rows add
                    // nothing to the totals of this pass.
                    if (normReg.equals("CR")) {
                        if (L(quadro + miaRiga + "002" + mioModello) != 0 ||
                            L(quadro + miaRiga + "003" + mioModello) != 0 ||
                            L(quadro + miaRiga + "004" + mioModello) != 0 ||
                            D(quadro + miaRiga + "006" + mioModello) != 0 ||
                            L(quadro + miaRiga + "007" + mioModello) >= 0
                            ) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4649", quadro + miaRiga + "005" + mioModello,
                                "", "");
                        }
                    }
                    else {

                        colonna3 += L(quadro + miaRiga + "003" + mioModello);
                        // Column 3 needs a positive column 2 (code 4610) and may not exceed a
                        // non-negative column 2 (code 4611).
                        if (L(quadro + miaRiga + "002" + mioModello) <= 0 &&
                            doc.dich.esisteCampo(quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4610",
                                quadro + miaRiga + "003" + mioModello, "", "");
                        }

                        if (L(quadro + miaRiga + "002" + mioModello) >= 0 &&
                            L(quadro + miaRiga + "002" + mioModello) <
                            L(quadro + miaRiga + "003" + mioModello))
                            DIA(codGravConferma, "4611",
                                quadro + miaRiga + "003" + mioModello,
                                S(quadro + miaRiga + "003" + mioModello),
                                L(quadro + miaRiga + "002" + mioModello));

                        long IQ002_003 = L(quadro + miaRiga + "002" + mioModello) -
                            L(quadro + miaRiga + "003" + mioModello);

                        // Column 4 = column 2 - column 3 is passed on only while row 042 column 3
                        // is 0, negative results included. A negative result gives 1018 only when
                        // the value L yields is nonzero and different.
                        if (L(quadro + "04200300000001") == 0) {
                            inserisciCampo(quadro + miaRiga + "004" + mioModello,
                                           IQ002_003);

                            if (IQ002_003 >= 0) {
                                if (L(quadro + miaRiga + "004" + mioModello) !=
                                    IQ002_003) {
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "004" + mioModello,
                                        S(quadro + miaRiga + "004" + mioModello),
                                        IQ002_003);
                                }
                            }
                            else {
                                if (L(quadro + miaRiga + "004" + mioModello) !=
                                    IQ002_003 &&
                                    L(quadro + miaRiga + "004" + mioModello) != 0)
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "004" + mioModello,
                                        S(quadro + miaRiga + "004" + mioModello),
                                        IQ002_003);
                            }

                            colonna4 += L(quadro + miaRiga + "004" + mioModello);
                        }

                        // XX rows with one of the four listed rates give code 4651 on column 5;
                        // other rates pass.
                        if (normReg.equals("XX")) {
                            // Aliquote agevolate non ammesse
                            if (D(quadro + miaRiga + "006" + mioModello) == 1.9 ||
                                D(quadro + miaRiga + "006" + mioModello) == 2.9 ||
                                D(quadro + miaRiga + "006" + mioModello) == 4.25 ||
                                D(quadro + miaRiga + "006" + mioModello) == 5.25) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4651", quadro + miaRiga + "005" + mioModello,
                                    S(quadro + miaRiga + "005" + mioModello), "");
                            }
                        }
                        else {
                            // Rate handling runs only for a positive column 4. Any column 5 other
                            // than 0 is looked up as two digits of column 1 followed by column 5.
                            // A hit passes the rate to inserisciCampo for column 6 and compares
                            // column 6 with Util.valoreDouble of the same string. A miss gives
                            // code 1012 on column 5.
                            if (D(quadro + miaRiga + "004" + mioModello) > 0) {
                                if (!normReg.equals("0")) { // Se si tratta di Norme Regionali
                                    // chiave: codice regione a due cifre seguito dalla norma
                                    chiave = Util.formNum(2, S(
                                        quadro + miaRiga + "001" + mioModello)) +
                                        normReg;
                                    if (codiceRegione.containsKey(chiave)) {
                                        aliquota = (String) codiceRegione.get(chiave);
                                        inserisciCampo(quadro + miaRiga + "006" + mioModello, aliquota);

                                        if (D("IP" + miaRiga + "006" + mioModello) != Util.valoreDouble(aliquota)) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", quadro + miaRiga + "006" + mioModello,
                                                S(quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    }
                                    else {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
                                            quadro + miaRiga + "005" + mioModello, "", "");
                                    }
                                } // if (!normReg.equals("0"))

                                else {
                                    // Aliquote agevolate ammesse
                                    if (D(quadro + miaRiga + "006" + mioModello) != 1.9 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 2.9 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 4.25 &&
                                        D(quadro + miaRiga + "006" + mioModello) != 5.25) {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + miaRiga + "006" + mioModello,
                                            S(quadro + miaRiga + "006" + mioModello), "");
                                    }
                                    // Codici regione ammessi per le aliquote 2.9 e 5.25
                                    if (I(quadro + miaRiga + "001" + mioModello) != 1 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 5 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 8 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 12 &&
                                        I(quadro + miaRiga + "001" + mioModello) != 16 &&
                                        (D(quadro + miaRiga + "006" + mioModello) == 2.9 ||
                                         D(quadro + miaRiga + "006" + mioModello) == 5.25)) {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + miaRiga + "006" + mioModello,
                                            S(quadro + miaRiga + "006" + mioModello), "");
                                    }
                                }

                            } // if (D(quadro+miaRiga+"004"+mioModello) > 0)
                        }

                        // A positive column 4 with a zero rate is only accepted when column 5 is
                        // E1-E5 or XX; anything else gives code 4612.
                        aliquota = "0";
                        if (L(quadro + miaRiga + "004" + mioModello) > 0 &&
                            D(quadro + miaRiga + "006" + mioModello) == 0 &&
                            !normReg.equals("E1") && !normReg.equals("E2") &&
                            !normReg.equals("E3") && !normReg.equals("E4") &&
                            !normReg.equals("E5") && !normReg.equals("XX")) {

                            DIA(codGravConferma, "4612",
                                quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        // A column 4 of 0 or less makes the code pass 0.0 for column 6, and a
                        // present column 6 then gives code 4682.
                        if (L(quadro + miaRiga + "004" + mioModello) <= 0) {
                            inserisciCampo(quadro + miaRiga + "006" + mioModello, 0.0);
                        }

                        if (L(quadro + miaRiga + "004" + mioModello) <= 0 &&
                            doc.dich.esisteCampo(quadro + miaRiga + "006" + mioModello)) {
                            DIA(codGravConferma, "4682",
                                quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        // Column 7 is passed 0.0 first. For a positive column 4 it then gets
                        // round(column 4 × column 6 / 100). Example: 200000 × 3.75 / 100 = 7500; a
                        // declared 7501 passes the 1-unit tolerance, while 7502 does not.
                        if (!normReg.equals("CR")) {// se non e' una CONTINUITA' RACCORDO
                            inserisciCampo(quadro + miaRiga + "007" + mioModello, 0.0);
                            if (L(quadro + miaRiga + "004" + mioModello) > 0) {
                                long IQ069007 = 0;

                                IQ069007 = Math.round(L(quadro + miaRiga + "004" + mioModello) *
                                                      D(quadro + miaRiga + "006" + mioModello) /
                                                      100);

                                inserisciCampo(quadro + miaRiga + "007" + mioModello,
                                               IQ069007);

                                // Tollerata una differenza di una unita'
                                if (Math.abs(D(quadro + miaRiga + "007" + mioModello) - IQ069007) > 1)
                                    DIA(codGravConferma, "1018",
                                        quadro + miaRiga + "007" + mioModello,
                                        S(quadro + miaRiga + "007" + mioModello),
                                        Math.round(D(quadro + miaRiga + "004" + mioModello) *
                                                   D(quadro + miaRiga + "006" + mioModello) / 100));
                            }
                        }
                        else { // in CONTINUITA' RACCORDO la colonna 007 deve essere vuota
                            if (L(quadro + miaRiga + "007" + mioModello) > 0)
                                DIA(Costanti.BLOCCANTE_NO_BP, "4649", quadro + miaRiga + "007" + mioModello,
                                    S(quadro + miaRiga + "007" + mioModello), "");
                        }

                        // Column 7 of every non-CR row is added to the row-090 total.
                        IP069_089TOT += L(quadro + miaRiga + "007" + mioModello);

                        if (!normReg.equals("CR")) {
                            // Column 6 or column 7 present on a row whose column 4 is 0 or less
                            // gives code 1019, with first argument 4.
                            if (doc.esisteCampo(quadro + miaRiga + "006" + mioModello) &&
                                L(quadro + miaRiga + "004" + mioModello) <= 0)
                                DIA(4, "1019",
                                    quadro + miaRiga + "006" + mioModello, "", "");

                            if (doc.esisteCampo(quadro + miaRiga + "007" + mioModello) &&
                                L(quadro + miaRiga + "004" + mioModello) <= 0
                                )
                                DIA(4, "1019",
                                    quadro + miaRiga + "007" + mioModello, "", "");
                        }

                        // Calcolo della colonna 2425 dei STRATA
                        if (D(quadro + miaRiga + "006" + mioModello) !=
                            1.9 &&
                            D(quadro + miaRiga + "006" + mioModello) !=
                            0.9 &&
                            D(quadro + miaRiga + "006" + mioModello) !=
                            2.9 &&
                            L(quadro + miaRiga + "002" + mioModello) > 0) {
                            colonna2425 += L(quadro + miaRiga + "002" + mioModello);

                        }

                        // Calcolo della colonna 219 dei STRATA
                        if ( (D(quadro + miaRiga + "006" + mioModello) ==
                              1.9 ||
                              D(quadro + miaRiga + "006" + mioModello) ==
                              0.9 ||
                              D(quadro + miaRiga + "006" + mioModello) ==
                              2.9) && L(quadro + miaRiga + "002" + mioModello) > 0)
                            colonna219 += L(quadro + miaRiga + "002" + mioModello);

                        // Negative column 2 goes to valNegColonna2; zero and positive values go to
                        // valPosColonna2.
                        if (L(quadro + miaRiga + "002" + mioModello) < 0) {
                            valNegColonna2 += L(quadro + miaRiga + "002" +
                                                mioModello);
                        }
                        else
                            valPosColonna2 += L(quadro + miaRiga + "002" +
                                                mioModello);
                    } // fine Else diverso da CONTINUITA DI RACCORDO
                }
            }
        } // for numeromod

        // Controlli STRATA
        if (Costanti.ASSISTENZA) {

            if (colonna219 != L(quadro + "04700200000001"))
                DIA(4, "4613", quadro + "069" + "002" + "00000001", Util.format(colonna219),
                    L(quadro + "04700200000001"));

            if (colonna2425 != L(quadro + "04800200000001"))
                DIA(4, "4614", quadro + "069" + "002" + "00000001", Util.format(colonna2425),
                    L(quadro + "04800200000001"));

            if (valNegColonna2 != IP036_039 && valNegColonna2 != 0)
                DIA(4, "4616", quadro + "069" + "002" + "00000001", Util.format(valNegColonna2),
                    IP036_039);
        }

        // ---------------------------------------------------------------
        // Controlli sui righi 010 e 011 in funzione della presenza dei righi da 023 a 026
        // ---------------------------------------------------------------

        boolean trovato = false;

        // trovato records whether any module has a row 023-026. The break only leaves the module
        // loop, so later rows are still scanned, which does not change the result.
        for (int indRiga = 23; indRiga <= 26; indRiga++) {
            String miaRiga = Util.formNum(3, indRiga);

            for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);

                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                    trovato = true;

                    break;
                }
            }
        }

        // Outside ASSISTENZA, flag 010 present with rows 023-026 gives 4601, and flag 011 present
        // without them gives 4645.
        if(!Costanti.ASSISTENZA) {
            if (doc.esisteCampo(quadro+"01000000000001") && trovato)
                DIA(4, "4601", quadroDIA+"01000000000001", "", "");

            if (doc.esisteCampo(quadro+"01100000000001") && !trovato)
                DIA(4, "4645", quadroDIA+"01100000000001", "", "");
        }

        // These four fields are read by controllocolonne; valPosColonna2_pf and valCompPositivi_pf
        // are left untouched here.
        somma_pf = IP036_039;
        colonna2425_pf = colonna2425;
        colonna219_pf = colonna219;
        valNegColonna2_pf = valNegColonna2;

        // In ASSISTENZA, a nonzero row 046 column 2 with no positive column-2 amounts gives 4643.
        // A nonzero IP036_039 with no negative ones gives 4641.
        if(Costanti.ASSISTENZA) {
            if (L(quadro + "04600200000001") != 0 && valPosColonna2 == 0)
                DIA(4, "4643", quadroDIA + "06900200000001", S(quadro + "04600200000001"),"");

            if (IP036_039 != 0 && valNegColonna2 == 0)
                DIA(4, "4641", quadroDIA + "06900200000001", Util.format(IP036_039),"");

        }

        // Nessun rigo da 069 a 089 con il codice regione compilato
        if (!ok && doc.esisteQuadro(quadro)) {
            DIA(4, "4617", quadroDIA + "06900100000001", "", "");
        }

        // Row 090 column 1 takes the column-7 sum without a floor at 0.
        inserisciCampo(quadro + "09000100000001", IP069_089TOT);
        if (L(quadro + "09000100000001") != IP069_089TOT)
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09000100000001"),
                S(quadro + "09000100000001"),
                IP069_089TOT);

        // Column 1 of row 093 may not exceed column 2 (code 1018).
        if (L(quadro + "09300100000001") > L(quadro + "09300200000001"))
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09300100000001"),
                S(quadro + "09300100000001"),
                L(quadro + "09300200000001"));

        // SEZIONE VI - Risultato finale
        long IP090001_093001 = L(quadro + "09000100000001") -
            L(quadro + "09100100000001") +
            L(quadro + "09200100000001") -
            L(quadro + "09300200000001");

        // A DARE
        long IP094 = 0;
        // Balance = 090 - 091 + 092 - 093 column 2. A positive balance fills row 094; otherwise
        // its absolute value fills row 095. Example: 7000 - 2000 + 500 - 1000 = 4500 gives 094 =
        // 4500 and 095 = 0, while a balance of -300 would give 0 and 300.
        long IP095 = 0;

        // Popola IP094 (A DARE) e IP095 (A CREDITO)
        if (IP090001_093001 > 0) {
            IP094 = IP090001_093001;
            IP095 = 0;
        }
        else {
            IP094 = 0;
            IP095 = Math.abs(IP090001_093001);
        }

        inserisciCampo(quadro + "09400100000001", IP094);
        inserisciCampo(quadro + "09500100000001", IP095);

        // Row 092 above row 091 gives code 1083, which receives the two keys.
        if (L(quadro + "09200100000001") > L(quadro + "09100100000001")) {
            DIA(codGravConferma, "1083",
                rinominaCodice(quadroDIA + "09200100000001"),
                quadro + "09200100000001",
                quadro + "09100100000001");
        }

        // Inserisci in IP094 (a DARE) IP090-IP093
        inserisciCampo(quadro + "09400100000001", IP094);
        if (L(quadro + "09400100000001") != IP094) {
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09400100000001"),
                S(quadro + "09400100000001"), IP094);
        }

        inserisciCampo(quadro + "09500100000001", IP095);
        if (L(quadro + "09500100000001") != IP095) {
            DIA(codGravConferma, "1018",
                rinominaCodice(quadroDIA + "09500100000001"),
                S(quadro + "09500100000001"), IP095);
        }

    }

// Liquidazione del quadro IQ (IRAP): calcolo e controllo degli importi.
    private void liquidaIQ() {
        // colonna4 accumulates column 4 of the tax rows and later scales row 098. IQ036_40
        // collects the negative column-3 values of rows 036-040.
        long colonna2425 = 0;
        long colonna219 = 0;
        long colonna4 = 0;
        long colonna3 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long IQ036_40 = 0;
        long somma = 0;
        String chiave = "";
        int codiceErrore = 0;
        String miaRiga = "";

        // In ASSISTENZA, the derived row-and-column keys are passed to eliminaQuadroRigaColonna
        // before any computation. None of the keys carries a module number.
        if (Costanti.ASSISTENZA) {
            doc.dich.eliminaQuadroRigaColonna("IQ006004");
            doc.dich.eliminaQuadroRigaColonna("IQ015004");
            doc.dich.eliminaQuadroRigaColonna("IQ016005");
            doc.dich.eliminaQuadroRigaColonna("IQ017004");

            doc.dich.eliminaQuadroRigaColonna("IQ021005");
            doc.dich.eliminaQuadroRigaColonna("IQ022004");

            doc.dich.eliminaQuadroRigaColonna("IQ025005");
            doc.dich.eliminaQuadroRigaColonna("IQ026004");

            doc.dich.eliminaQuadroRigaColonna("IQ029005");
            doc.dich.eliminaQuadroRigaColonna("IQ030004");

            doc.dich.eliminaQuadroRigaColonna("IQ034005");
            doc.dich.eliminaQuadroRigaColonna("IQ035004");

            doc.dich.eliminaQuadroRigaColonna("IQ036001");
            doc.dich.eliminaQuadroRigaColonna("IQ036003");
            doc.dich.eliminaQuadroRigaColonna("IQ037001");
            doc.dich.eliminaQuadroRigaColonna("IQ037003");
            doc.dich.eliminaQuadroRigaColonna("IQ038001");
            doc.dich.eliminaQuadroRigaColonna("IQ038003");
            doc.dich.eliminaQuadroRigaColonna("IQ039001");
            doc.dich.eliminaQuadroRigaColonna("IQ039003");
            doc.dich.eliminaQuadroRigaColonna("IQ040001");
            doc.dich.eliminaQuadroRigaColonna("IQ040003");
            doc.dich.eliminaQuadroRigaColonna("IQ041001");
            doc.dich.eliminaQuadroRigaColonna("IQ041002");
            doc.dich.eliminaQuadroRigaColonna("IQ041003");

            doc.dich.eliminaQuadroRigaColonna("IQ045004");
            doc.dich.eliminaQuadroRigaColonna("IQ047002");
            doc.dich.eliminaQuadroRigaColonna("IQ049002");
            doc.dich.eliminaQuadroRigaColonna("IQ090001");
            doc.dich.eliminaQuadroRigaColonna("IQ094001");
            doc.dich.eliminaQuadroRigaColonna("IQ095001");
        }

        // IQ026004TOT and IQ026004_valneg follow the same two-module rule as the row-031 values in
        // liquidaIP.
        long IQ026004_valneg = 0;
        long IQ026004TOT = 0;
        double IQ069_089TOT = 0;
        long numMaxMod = getNumMaxMod();
        long IQ006004 = 0;

        // righi IQ001-IQ005: col4 = col1 + col2 - col3
        for (int indRiga = 1; indRiga <= 5; indRiga++) {
            long IQ001_004 = 0;
            miaRiga = Util.formNum(3, indRiga);

            // Column 4 of rows 001-005 is rebuilt only when a column is nonzero. The declared
            // column 4 is summed into row 006 in every case.
            if (L(super.quadro + miaRiga + "00100000001") != 0
                    || L(super.quadro + miaRiga + "00200000001") != 0
                    || L(super.quadro + miaRiga + "00300000001") != 0) {

                IQ001_004 = L(super.quadro + miaRiga + "00100000001")
                        + L(super.quadro + miaRiga + "00200000001")
                        - L(super.quadro + miaRiga + "00300000001");

                inserisciCampo(super.quadro + miaRiga + "00400000001",
                        IQ001_004);
                if (L(super.quadro + miaRiga + "00400000001") != IQ001_004) {
                    DIA(codGravConferma,"1018", super.quadro + miaRiga + "00400000001",
                            S(super.quadro + miaRiga + "00400000001"),
                            IQ001_004);

                }
            }
            IQ006004 += L(super.quadro + miaRiga + "00400000001");
        }

        // esisteSezioneIQ always probes IQ rows, the section this routine handles. Column 0 above
        // row 001 column 2 gives 4677 when the declaration has no RG section.
        if (esisteSezioneIQ(1, 14) && !(doc.esisteQuadro("RG"))) {
            if (L(super.quadro + "00000100000001") > L(super.quadro + "00100200000001")) {
                DIA(codGravConferma, "4677", super.quadro + "00000100000001",
            		S(super.quadro + "00000100000001"), L(super.quadro + "00100200000001"));
            }
        }

        // 4678: in assistenza la colonna 4 del rigo IQ001, se positiva,
        // non puo' essere minore della colonna 2 del rigo RG002
        if (L(super.quadro + "00100400000001") > 0 && Costanti.ASSISTENZA) {
            if (L(super.quadro + "00100400000001") < L("RG00200200000001")) {
                DIA(4, "4678", super.quadro + "00100400000001",
                        S(super.quadro + "00100400000001"),
                        L("RG00200200000001"));
            }
        }

        // colonna 4 del rigo IQ006: somma dei righi IQ001-IQ005
        inserisciCampo(super.quadro + "00600400000001", IQ006004);
        if (L(super.quadro + "00600400000001") != IQ006004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "00600400000001",
                    S(super.quadro + "00600400000001"), IQ006004);
        }

        // IQ007 e IQ008 non possono valere entrambi 1
        if (L("IQ00700000000001") == 1 && L("IQ00800000000001") == 1) {
            DIA(codGravConferma, "4632", super.quadro + "00700000000001", "", "");
        }

        long IQ015004 = 0;
        // Rows 007-014 follow the same rule, testing with D but summing with L, and they feed row
        // 015.
        for (int indRiga = 7; indRiga <= 14; indRiga++) {
            long IQ007_014 = 0;
            miaRiga = Util.formNum(3, indRiga);

            if (D(super.quadro + miaRiga + "00100000001") != 0
                    || D(super.quadro + miaRiga + "00200000001") != 0
                    || D(super.quadro + miaRiga + "00300000001") != 0) {
                IQ007_014 = L(super.quadro + miaRiga + "00100000001")
                        + L(super.quadro + miaRiga + "00200000001")
                        - L(super.quadro + miaRiga + "00300000001");

                inserisciCampo(super.quadro + miaRiga + "00400000001",
                        IQ007_014);
                if (L(super.quadro + miaRiga + "00400000001") != IQ007_014) {
                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "00400000001",
                            S(super.quadro + miaRiga + "00400000001"),
                            IQ007_014);
                }
            }
            IQ015004 += L(super.quadro + miaRiga + "00400000001");
        }
        // colonna 4 del rigo IQ015: somma dei righi IQ007-IQ014
        inserisciCampo(super.quadro + "01500400000001", IQ015004);
        if (L(super.quadro + "01500400000001") != IQ015004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "01500400000001",
                    S(super.quadro + "01500400000001"), IQ015004);
        }

        // Row 016 column 5 sums columns 1-4. Row 017 column 4 = row 006 - row 015 - row 016 column
        // 5.
        long IQ016005 = 0;
        IQ016005 = L(super.quadro + "01600100000001")
                + L(super.quadro + "01600200000001")
                + L(super.quadro + "01600300000001")
                + L(super.quadro + "01600400000001");

        inserisciCampo(super.quadro + "01600500000001", IQ016005);
        if (L(super.quadro + "01600500000001") != IQ016005) {
            DIA(codGravConferma, "1018", super.quadro + "01600500000001",
                    S(super.quadro + "01600500000001"), IQ016005);
        }

        long IQ017004 = 0;
        IQ017004 = L(super.quadro + "00600400000001")
                - L(super.quadro + "01500400000001")
                - L(super.quadro + "01600500000001");

        inserisciCampo(super.quadro + "01700400000001", IQ017004);
        if (L(super.quadro + "01700400000001") != IQ017004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "01700400000001",
                    S(super.quadro + "01700400000001"), IQ017004);
        }

        long IQ022004 = 0;
        // Rows 018-022 are only processed when one of them exists. Otherwise IQ022004 stays 0, and
        // row 037 column 1 later receives 0.
        if (esisteSezioneIQ(18, 22)) {
            codiceErrore = 0;
            if (Costanti.ASSISTENZA) {
                // in assistenza IQ018 col4 non puo' essere minore del valore
                // ricavato dai righi RD009, RD010 e RG028
                long IQ018004 = 0;
                // In ASSISTENZA, a nonzero row 018 column 4 must reach RD009 col 1 + 15% of RD010
                // col 2 + 25% of RD010 col 3 + RG028 col 3. The percentages use double factors, so
                // Math.round rounds them: 999 × 0.15 = 149.85 gives 150.
                if (L(super.quadro + "01800400000001") != 0) {
                    IQ018004 = L("RD00900100000001")
                    + Math.round(L("RD01000200000001") * 0.15)
                    + Math.round(L("RD01000300000001") * 0.25)
                    + L("RG02800300000001");
                    if (L(super.quadro + "01800400000001") < IQ018004) {
                        DIA(4,"4637",super.quadro + "01800400000001",
                            S(super.quadro + "01800400000001"), IQ018004);
                    }
                }
            }

            long IQ021005 = 0;
            IQ021005 = L(super.quadro + "02100100000001")
                    + L(super.quadro + "02100200000001")
                    + L(super.quadro + "02100300000001")
                    + L(super.quadro + "02100400000001");

            inserisciCampo(super.quadro + "02100500000001", IQ021005);
            if (L(super.quadro + "02100500000001") != IQ021005) {
                DIA(codGravConferma,"1018", super.quadro + "02100500000001",
                        S(super.quadro + "02100500000001"),IQ021005);
            }

            // Row 022 column 4 = rows 018 + 019 + 020 - row 021 column 5.
            IQ022004 = 0;
            IQ022004 = L(super.quadro + "01800400000001")
                    + L(super.quadro + "01900400000001")
                    + L(super.quadro + "02000400000001")
                    - L(super.quadro + "02100500000001");

            inserisciCampo(super.quadro + "02200400000001", IQ022004);
            if (L(super.quadro + "02200400000001") != IQ022004) {
                DIA(codGravConferma,"1018", super.quadro + "02200400000001",
                        S(super.quadro + "02200400000001"),IQ022004);
            }
        }

        // i righi IQ023-IQ026 ammettono al massimo due moduli
        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);

                for (int indRiga = 23; indRiga <= 26; indRiga++) {
                    miaRiga = Util.formNum(3, indRiga);

                    if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {
                        DIA(4, "4600", super.quadro
                                + "023004" + mioModello, "", "");
                    }
                }
            }
        }

        // Flag 007 present with rows 023-026 gives 4601; flag 008 present without them gives 4645.
        if ((doc.esisteCampo(super.quadro + "00700000000001"))
                && esisteSezioneIQ(23, 26)) {
            DIA(4, "4601", super.quadro + "00700000000001", "", "");
        }
        if ((doc.esisteCampo(super.quadro + "00800000000001"))
                && !esisteSezioneIQ(23, 26)) {
            DIA(4, "4645", super.quadro + "00800000000001", "", "");
        }

        // Rows 025 and 026 are rebuilt in each module: row 025 column 5 sums columns 1-4, and row
        // 026 column 4 = 023 - 024 - that sum.
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);

            long IQ025005 = 0;
            IQ025005 = L(super.quadro + "025001" + mioModello)
                    + L(super.quadro + "025002" + mioModello)
                    + L(super.quadro + "025003" + mioModello)
                    + L(super.quadro + "025004" + mioModello);

            inserisciCampo(super.quadro + "025005" + mioModello, IQ025005);
            if (L(super.quadro + "025005" + mioModello) != IQ025005) {
                DIA(codGravConferma, "1018", super.quadro + "025005" + mioModello,
                        S(super.quadro + "025005" + mioModello), IQ025005);
            }

            long IQ026004 = 0;
            IQ026004 = L(super.quadro + "023004" + mioModello)
                    - L(super.quadro + "024004" + mioModello)
                    - L(super.quadro + "025005" + mioModello);

            inserisciCampo(super.quadro + "026004" + mioModello, IQ026004);
            if (L(super.quadro + "026004" + mioModello) != IQ026004) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "026004" + mioModello,
                        S(super.quadro + "026004" + mioModello), IQ026004);
            }

            // con piu' moduli si sommano i valori positivi dei primi due
            // e si conserva il primo valore negativo
            if (numMaxMod > 1 && indmod <= 2) {
                // Example: modules 1 and 2 giving 900 and -400 yield 900 as the total and -400 as
                // the kept negative.
                if (IQ026004 > 0) {
                    IQ026004TOT += IQ026004;
                } else if (IQ026004 < 0 && IQ026004_valneg == 0) {
                    IQ026004_valneg = IQ026004;
                }
            } else if (numMaxMod == 1) {
                IQ026004TOT = IQ026004;
            }
        }
        // These cases overwrite the loop's negative value using modules 1 and 2 directly. Two
        // negatives are added, a single negative is used alone, and when both are non-negative the
        // loop value stays.
        if (L(super.quadro + "02600400000001") < 0 && L(super.quadro + "02600400000002") < 0) {
            IQ026004_valneg = L(super.quadro + "02600400000001")
                    + L(super.quadro + "02600400000002");
        }
        if (L(super.quadro + "02600400000001") < 0 && L(super.quadro + "02600400000002") >= 0) {
            IQ026004_valneg = L(super.quadro + "02600400000001");
        }
        if (L(super.quadro + "02600400000001") >= 0 && L(super.quadro + "02600400000002") < 0) {
            IQ026004_valneg = L(super.quadro + "02600400000002");
        }

        // Rows 027-030 and 031-035 may not both be present (4602). Outside ASSISTENZA, rows
        // 018-026 together with rows 001-017 give 4603 with the bare key IQ.
        if (esisteSezioneIQ(27, 30) && esisteSezioneIQ(31, 35)) {
            DIA(4, "4602", super.quadro + "02700400000001", "", "");
        }
        if (!Costanti.ASSISTENZA)
            if (esisteSezioneIQ(18, 26) && esisteSezioneIQ(1, 17)) {
                DIA(4, "4603", "IQ", "", "");
            }

        // ///////////////////
        // SEZIONE B1
        // ///////////////////
        if (L(super.quadro + "02700100000001") > L(super.quadro + "02700200000001")) {
            DIA(codGravConferma, "1027", super.quadro + "02700100000001",
                    S(super.quadro + "02700100000001"),
                    L(super.quadro + "02700200000001"));
        }

        // Expected row 027 column 2 = RE002 col 1 + RE002 col 2 + RE003 col 2 - RE003 col 1 +
        // RE004 col 1 + RE005 col 3. In ASSISTENZA, a mismatch gives 4647 when RE005 column 1 is
        // 0, and a larger declared value gives 4648 otherwise.
        long IQ027002 = 0;
        IQ027002 = L("RE00200100000001") + L("RE00200200000001")
        + L("RE00300200000001") - L("RE00300100000001")
        + L("RE00400100000001") + L("RE00500300000001");
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "02700200000001") != IQ027002 && L("RE00500100000001") == 0) {
                DIA(4, "4647", super.quadro + "02700200000001",
                    S(super.quadro + "02700200000001"), IQ027002);
            }
            if (L(super.quadro + "02700200000001") > IQ027002 && L("RE00500100000001") != 0) {
                DIA(4, "4648", super.quadro + "02700200000001",
                        S(super.quadro + "02700200000001"), IQ027002);
            }
        }


        // Row 029 column 5 sums columns 1-4. Row 030 column 4 = row 027 col 2 - row 028 col 4 -
        // that sum.
        long IQ029005 = 0;
        IQ029005 = L(super.quadro + "02900100000001")
                + L(super.quadro + "02900200000001")
                + L(super.quadro + "02900300000001")
                + L(super.quadro + "02900400000001");

        inserisciCampo(super.quadro + "02900500000001", IQ029005);
        if (L(super.quadro + "02900500000001") != IQ029005) {
            DIA(codGravConferma,"1018", super.quadro + "02900500000001",
                    S(super.quadro + "02900500000001"), IQ029005);
        }

        long IQ030004 = 0;
        IQ030004 = L(super.quadro + "02700200000001")
                - L(super.quadro + "02800400000001")
                - L(super.quadro + "02900500000001");

        inserisciCampo(super.quadro + "03000400000001", IQ030004);
        if (L(super.quadro + "03000400000001") != IQ030004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "03000400000001",
                    S(super.quadro + "03000400000001"), IQ030004);
        }
        // ///////////////////
        // SEZIONE B2
        // ///////////////////
        long IQ031004 = 0;
        // Expected row 031 column 4 = RE024 column 2 - RE003 column 1, not below 0. Only
        // ASSISTENZA compares it (4679).
        IQ031004 = Math.max(0,L("RE02400200000001") - L("RE00300100000001"));
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "03100400000001") != IQ031004 ) {
                DIA(4, "4679", super.quadro + "03100400000001",
                    S(super.quadro + "03100400000001"), IQ031004);
            }
        }

        // Row 034 column 5 sums columns 1-4. Row 035 column 4 = column 4 of rows 031 + 032 + 033 -
        // that sum.
        long IQ034005 = 0;
        IQ034005 = L(super.quadro + "03400100000001")
                + L(super.quadro + "03400200000001")
                + L(super.quadro + "03400300000001")
                + L(super.quadro + "03400400000001");

        inserisciCampo(super.quadro + "03400500000001", IQ034005);
        if (L(super.quadro + "03400500000001") != IQ034005) {
            DIA(codGravConferma,"1018", super.quadro + "03400500000001",
                    S(super.quadro + "03400500000001"),IQ034005);
        }

        long IQ035004 = 0;
        IQ035004 = L(super.quadro + "03100400000001")
                + L(super.quadro + "03200400000001")
                + L(super.quadro + "03300400000001")
                - L(super.quadro + "03400500000001");

        inserisciCampo(super.quadro + "03500400000001", IQ035004);
        if (L(super.quadro + "03500400000001") != IQ035004) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", super.quadro + "03500400000001",
                    S(super.quadro + "03500400000001"), IQ035004);
        }
        // --------------------
        // RIGO IQ036
        inserisciCampo(super.quadro + "03600100000001", IQ017004);
        // Row 036 column 1 copies row 017 column 4 as computed above. Rows 037-040 copy row 022,
        // the two-module total of row 026, row 030 and row 035 in the same way.
        if (L(super.quadro + "03600100000001") != L(super.quadro + "01700400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03600100000001",
                    S(super.quadro + "03600100000001"),L(super.quadro + "01700400000001"));
        }

        // Column 2 of rows 036-040 is only admitted when column 1 is nonzero and one of rows 050
        // and 051 has a nonzero column 1 (4604). It must also have the same sign as column 1
        // (4605). Example: column 1 = -500 with column 2 = 100 gives 4605.
        if ((L(super.quadro + "03600100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03600200000001") != 0) {
            DIA(4, "4604", super.quadro + "03600200000001", "", "");
        }
        if ((L(super.quadro + "03600100000001") < 0 && L(super.quadro
                + "03600200000001") > 0)
                || (L(super.quadro + "03600100000001") > 0 && L(super.quadro
                        + "03600200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03600200000001", S(super.quadro + "03600200000001"),
                    L(super.quadro + "03600100000001"));
        }

        // Column 3 = column 1 - column 2, and a negative result is added to IQ036_40.
        long IQ036003 = 0;
        IQ036003 = L(super.quadro + "03600100000001")
                - L(super.quadro + "03600200000001");
        inserisciCampo(super.quadro + "03600300000001", IQ036003);
        if (L(super.quadro + "03600300000001") != IQ036003) {
            DIA(codGravConferma, "1018", super.quadro + "03600300000001",
                    S(super.quadro + "03600300000001"), IQ036003);
        }
        if (L(super.quadro + "03600300000001") < 0) {
            IQ036_40 += L(super.quadro + "03600300000001");
        }

        // ------------------------------
        // RIGO IQ037
        inserisciCampo(super.quadro + "03700100000001", IQ022004);
        if (L(super.quadro + "03700100000001") != L(super.quadro + "02200400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03700100000001",
                    S(super.quadro + "03700100000001"),L(super.quadro + "02200400000001"));
        }

        if ((L(super.quadro + "03700100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03700200000001") != 0) {
            DIA(4, "4604", super.quadro + "03700200000001", "", "");
        }

        if ((L(super.quadro + "03700100000001") < 0 && L(super.quadro
                + "03700200000001") > 0)
                || (L(super.quadro + "03700100000001") > 0 && L(super.quadro
                        + "03700200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03700200000001", S(super.quadro + "03700200000001"),
                    L(super.quadro + "03700100000001"));
        }

        long IQ037003 = 0;
        IQ037003 = L(super.quadro + "03700100000001")
                - L(super.quadro + "03700200000001");
        inserisciCampo(super.quadro + "03700300000001", IQ037003);
        if (L(super.quadro + "03700300000001") != IQ037003) {
            DIA(codGravConferma, "1018", super.quadro + "03700300000001",
                    S(super.quadro + "03700300000001"), IQ037003);
        }
        if (L(super.quadro + "03700300000001") < 0) {
            IQ036_40 += L(super.quadro + "03700300000001");
        }

        // RIGO IQ038
        inserisciCampo(super.quadro + "03800100000001", IQ026004TOT);
        // For a non-negative total, a mismatch is reported only in a single-module section. For a
        // negative total, it is reported only when the declared value is nonzero.
        if (L(super.quadro + "03800100000001") != IQ026004TOT && IQ026004TOT >= 0) {
            if (doc.dich.maxModuliDaQuadro("IQ") == 1) {
                DIA(codGravConferma, "1018", super.quadro + "03800100000001",
                    S(super.quadro + "03800100000001"), IQ026004TOT);
            }
        }
        if (L(super.quadro + "03800100000001") != IQ026004TOT && IQ026004TOT < 0) {
            if (L(super.quadro + "03800100000001") != 0) {
              DIA(4,"1017", super.quadro + "03800100000001",
                    S(super.quadro + "03800100000001"), IQ026004TOT);
            }
        }

        if ((L(super.quadro + "03800100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03800200000001") != 0) {
            DIA(4, "4604", super.quadro + "03800200000001", "", "");
        }
        if ((L(super.quadro + "03800100000001") < 0 && L(super.quadro
                + "03800200000001") > 0)
                || (L(super.quadro + "03800100000001") > 0 && L(super.quadro
                        + "03800200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03800200000001",
                    S(super.quadro + "03800200000001"),
                    L(super.quadro + "03800100000001"));
        }

        long IQ038003 = 0;
        IQ038003 = L(super.quadro + "03800100000001")
                - L(super.quadro + "03800200000001");
        inserisciCampo(super.quadro + "03800300000001", IQ038003);
        if (L(super.quadro + "03800300000001") != IQ038003) {
            DIA(codGravConferma, "1018", super.quadro + "03800300000001",
                    S(super.quadro + "03800300000001"), IQ038003);
        }
        // When row 038 column 3 is not negative, the kept negative row-026 value is added instead,
        // so a negative module result still reaches IQ036_40.
        if (L(super.quadro + "03800300000001") < 0) {
            IQ036_40 += L(super.quadro + "03800300000001");
        } else {
            IQ036_40 += IQ026004_valneg;
        }

        // RIGO IQ039
        inserisciCampo(super.quadro + "03900100000001", IQ030004);
        if (L(super.quadro + "03900100000001") != L(super.quadro + "03000400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "03900100000001",
                    S(super.quadro + "03900100000001"),L(super.quadro + "03000400000001"));
        }
        if ((L(super.quadro + "03900100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "03900200000001") != 0) {
            DIA(4, "4604", super.quadro + "03900200000001", "", "");
        }
        if ((L(super.quadro + "03900100000001") < 0 && L(super.quadro
                + "03900200000001") > 0)
                || (L(super.quadro + "03900100000001") > 0 && L(super.quadro
                        + "03900200000001") < 0)) {
            DIA(4, "4605", super.quadro + "03900200000001",
                    S(super.quadro + "03900200000001"),
                    L(super.quadro + "03900100000001"));
        }

        long IQ039003 = 0;
        IQ039003 = L(super.quadro + "03900100000001")
                - L(super.quadro + "03900200000001");
        inserisciCampo(super.quadro + "03900300000001", IQ039003);
        if (L(super.quadro + "03900300000001") != IQ039003) {
            DIA(codGravConferma, "1018", super.quadro + "03900300000001",
                    S(super.quadro + "03900300000001"), IQ039003);
        }
        if (L(super.quadro + "03900300000001") < 0) {
            IQ036_40 += L(super.quadro + "03900300000001");
        }

        // ------------------------------
        // RIGO IQ040
        inserisciCampo(super.quadro + "04000100000001", IQ035004);
        if (L(super.quadro + "04000100000001") != L(super.quadro + "03500400000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1017", super.quadro + "04000100000001",
                    S(super.quadro + "04000100000001"),L(super.quadro + "03500400000001"));
        }
        if ((L(super.quadro + "04000100000001") == 0
                || (L(super.quadro + "05000100000001") == 0 && L(super.quadro + "05100100000001") == 0))
                && L(super.quadro + "04000200000001") != 0) {
            DIA(4, "4604", super.quadro + "04000200000001", "", "");
        }
        if ((L(super.quadro + "04000100000001") < 0 && L(super.quadro
                + "04000200000001") > 0)
                || (L(super.quadro + "04000100000001") > 0 && L(super.quadro
                        + "04000200000001") < 0)) {
            DIA(4, "4605", super.quadro + "04000200000001",
                    S(super.quadro + "04000200000001"),
                    L(super.quadro + "04000100000001"));
        }

        long IQ040003 = 0;
        IQ040003 = L(super.quadro + "04000100000001")
                - L(super.quadro + "04000200000001");
        inserisciCampo(super.quadro + "04000300000001", IQ040003);
        if (L(super.quadro + "04000300000001") != IQ040003) {
            DIA(codGravConferma, "1018", super.quadro + "04000300000001",
                    S(super.quadro + "04000300000001"), IQ040003);
        }
        if (L(super.quadro + "04000300000001") < 0) {
            IQ036_40 += L(super.quadro + "04000300000001");
        }

        // somma dei valori negativi della colonna 3 dei righi IQ036-IQ040
        somma = IQ036_40;

        // Row 041 columns 1-3 each sum only the positive values of rows 036-040 in that column.
        long IQ041001 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00100000001") > 0) {
                IQ041001 += L(super.quadro + miaRiga + "00100000001");
            }
        }
        inserisciCampo(super.quadro + "04100100000001", IQ041001);
        if (L(super.quadro + "04100100000001") != IQ041001) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04100100000001",
                    S(super.quadro + "04100100000001"),IQ041001);
        }

        long IQ041002 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00200000001") > 0) {
                IQ041002 += L(super.quadro + miaRiga + "00200000001");
            }
        }
        inserisciCampo(super.quadro + "04100200000001", IQ041002);
        if (L(super.quadro + "04100200000001") != IQ041002) {
            DIA(codGravConferma,"1018", super.quadro + "04100200000001",
                    S(super.quadro + "04100200000001"),IQ041002);
        }

        long IQ041003 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            miaRiga = Util.formNum(3, indriga);
            if (L(super.quadro + miaRiga + "00300000001") > 0) {
                IQ041003 += L(super.quadro + miaRiga + "00300000001");
            }
        }
        inserisciCampo(super.quadro + "04100300000001", IQ041003);
        if (L(super.quadro + "04100300000001") != IQ041003) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04100300000001",
                    S(super.quadro + "04100300000001"), IQ041003);
        }
        // ////////////////////////
        // SEZIONE B3
        // ////////////////////////
        long deduzione = 0;
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite181000) {
            deduzione = deduzione2000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180920) {
            deduzione = deduzione4000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180840) {
            deduzione = deduzione6000;
        }
        if (L(super.quadro + "04100100000001")
                + L(super.quadro + "04200300000001") <= limite180760) {
            deduzione = deduzione8000;
        }

        // When row 042 column 3 is 0, row 043 column 1 must be empty or 0 (4674), and column 2
        // alone is capped at 8000. Otherwise columns 1 + 2 are capped and passed as text.
        if (L(super.quadro + "04200300000001") == 0
                && L(super.quadro + "04300100000001") != 0) {
            DIA(codGravConferma, "4674", super.quadro + "04300100000001",
                    S(super.quadro + "04300100000001"), "");
        }
        if (L(super.quadro + "04200300000001") == 0) {
            if (L(super.quadro + "04300200000001") > deduzione8000) {
                DIA(codGravConferma, "4674", super.quadro + "04300200000001",
                        S(super.quadro + "04300200000001"), deduzione8000);
            }
        } else {
            if (L(super.quadro + "04300200000001")
                    + L(super.quadro + "04300100000001") > deduzione8000) {
                DIA(codGravConferma, "4674", super.quadro + "04300200000001",
                        String.valueOf(L(super.quadro + "04300100000001")
                                + L(super.quadro + "04300200000001")),
                        deduzione8000);
            }
        }

        // Row 044 column 2 above 10000 gives 4650.
        if (L(super.quadro + "04400200000001") > deduzioneLavoroDipendente) {
            DIA(codGravConferma, "4650", super.quadro + "04400200000001",
                    S(super.quadro + "04400200000001"), "");
        }

        long IQ045002 = 0;
        // Row 045 column 2 is capped at twice column 1 and column 3 at four times, each with 1 of
        // slack. Example: column 1 = 3000 allows 6001 and 12001.
        IQ045002 = Math.round(L(super.quadro + "04500100000001") * 2);
        if (L(super.quadro + "04500200000001") > (IQ045002 + 1)) {
            DIA(codGravConferma, "4680", super.quadro + "04500200000001",
                    S(super.quadro + "04500200000001"), IQ045002);
        }

        long IQ045003 = 0;
        IQ045003 = Math.round(L(super.quadro + "04500100000001") * 4);
        if (L(super.quadro + "04500300000001") > (IQ045003 + 1)) {
            DIA(codGravConferma, "4681", super.quadro + "04500300000001",
                    S(super.quadro + "04500300000001"), IQ045003);
        }

        long IQ045004 = 0;
        IQ045004 = L(super.quadro + "04500100000001")
                + L(super.quadro + "04500200000001")
                + L(super.quadro + "04500300000001");

        inserisciCampo(super.quadro + "04500400000001", IQ045004);
        if (L(super.quadro + "04500400000001") != IQ045004) {
            DIA(codGravConferma, "1018", super.quadro + "04500400000001",
                    S(super.quadro + "04500400000001"), IQ045004);
        }
        // Row 047 column 2 = row 041 col 3 - 043 col 2 - 044 col 2 - 045 col 4 - 046 col 2, not
        // below 0. valCompPositivi_pf later takes this value.
        long IQ047002 = 0;
        IQ047002 = Math.max(0, L(super.quadro + "04100300000001")
                - L(super.quadro + "04300200000001")
                - L(super.quadro + "04400200000001")
                - L(super.quadro + "04500400000001")
                - L(super.quadro + "04600200000001"));
        inserisciCampo(super.quadro + "04700200000001", IQ047002);
        if (L(super.quadro + "04700200000001") != IQ047002) {
            DIA(Costanti.BLOCCANTE_NO_BP,"1018", super.quadro + "04700200000001",S(super.quadro + "04700200000001"), IQ047002);
        }

        // In ASSISTENZA, row 047 column 2 must not be below column 2 of row 048 or row 049 (4608).
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "04700200000001") < L(super.quadro + "04800200000001")) {
                DIA(codGravConferma, "4608", super.quadro + "04800200000001", S(super.quadro + "04800200000001"), L(super.quadro + "04700200000001"));
            }
            if (L(super.quadro + "04700200000001") < L(super.quadro + "04900200000001")) {
                DIA(codGravConferma, "4608", super.quadro + "04900200000001", S(super.quadro + "04900200000001"), L(super.quadro + "04800200000001") + L(super.quadro + "04700200000001"));
            }
        }

        // Row 049 column 2 receives row 047 column 2 minus row 048 column 2. Row 047 must then
        // equal 048 + 049 (4608).
        inserisciCampo(super.quadro + "04900200000001",
                IQ047002 - L(super.quadro + "04800200000001"));
        if (L(super.quadro + "04700200000001") != L(super.quadro + "04800200000001")
                + L(super.quadro + "04900200000001")) {
            DIA(codGravConferma, "4608", super.quadro + "04900200000001",
                    S(super.quadro + "04900200000001"),
                    L(super.quadro + "04800200000001") + L(super.quadro + "04700200000001"));
        }

        // ///////////////////
        // SEZIONE B5
        // ///////////////////
        // righi IQ069-IQ089 per ogni modulo
        boolean ok = false;
        String aliquota = "";
        String normReg = "";
        // Same tax-row pass as in liquidaIP for rows 069-089 of every module; here colonna4 goes
        // on to feed row 098.
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);

            for (int indriga = 69; indriga <= 89; indriga++) {
                miaRiga = Util.formNum(3, indriga);

                if (doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello)) {
                    ok = true;
                }

                // i righi vanno compilati in sequenza, senza salti
                String precRiga = Util.formNum(3, indriga - 1);
                String modulo = Util.formNum(8, indmod - 1);
                // Example: row 071 filled with row 070 empty gives 4609 on row 070. Module 2
                // starting at row 069 while module 1 has no row 089 gives 4609 on that row 089.
                if (!doc.dich.esisteCampo(super.quadro + precRiga + "001" + mioModello) &&
                        doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello) && indriga > 69) {
                    DIA(4, "4609",  super.quadro + precRiga + "001" + mioModello, "", "");
                }
                if (!doc.dich.esisteCampo(super.quadro + "089001" + modulo) &&
                        doc.dich.esisteCampo(super.quadro + "069001" + mioModello) && indmod > 1 && indriga == 69) {
                    DIA(4, "4609",  super.quadro + "089001" + modulo, "", "");
                }

                if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {

                    normReg = S(super.quadro + miaRiga + "005" + mioModello);
                    if (doc.dich.esisteQuadroRigaModello(super.quadro + miaRiga + mioModello)) {
                        if (!doc.dich.esisteCampo(super.quadro + miaRiga + "001" + mioModello)) {
                            DIA(codGravConferma, "1016", super.quadro + miaRiga + "001" + mioModello, "", "");
                        }
                    }
                    // con causale "CR" le altre colonne del rigo non devono
                    // essere valorizzate
                    if (normReg.equals("CR")) {
                        // Any nonzero column 2, 3, 4 or 6, or a column 7 of 0 or more, gives a
                        // single 4649 on column 5. CR rows add nothing to the totals of this pass.
                        if (L(super.quadro + miaRiga + "002" + mioModello) != 0
                                || L(super.quadro + miaRiga + "003" + mioModello) != 0
                                || L(super.quadro + miaRiga + "004" + mioModello) != 0
                                || D(super.quadro + miaRiga + "006" + mioModello) != 0
                                || L(super.quadro + miaRiga + "007" + mioModello) >= 0) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4649", super.quadro + miaRiga + "005" + mioModello, "", "");
                        }
                    } else {
                        // ///////////////////
                        // SEZIONE B6
                        // ///////////////////

                        // colonna 2 e 3
                        colonna3 += L(super.quadro + miaRiga + "003" + mioModello);
                        if ((L(super.quadro + miaRiga + "002" + mioModello) <= 0 )&& doc.dich.esisteCampo(super.quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4610",  super.quadro + miaRiga + "003" + mioModello, "", "");
                        }

                        if (L(super.quadro + miaRiga + "002" + mioModello) >= 0
                                && L(super.quadro + miaRiga + "002" + mioModello) < L(super.quadro + miaRiga + "003" + mioModello)) {
                            DIA(codGravConferma, "4611",  super.quadro + miaRiga + "003" + mioModello, S(super.quadro + miaRiga + "003" + mioModello),
                                    L(super.quadro + miaRiga + "002" + mioModello));
                        }

                        // colonna 4
                        long IQ002_003 = L(super.quadro + miaRiga + "002" + mioModello)
                                - L(super.quadro + miaRiga + "003" + mioModello);

                        // Column 4 = column 2 - column 3 is passed on only while row 042 column 3
                        // is 0, and only those rows add to colonna4.
                        if (L(super.quadro + "04200300000001") == 0) {
                            inserisciCampo(super.quadro + miaRiga + "004" + mioModello, IQ002_003);
                            if (IQ002_003 >= 0) {
                                if (L(super.quadro + miaRiga + "004" + mioModello) != IQ002_003) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "004" + mioModello,
                                        S(super.quadro + miaRiga + "004" + mioModello), IQ002_003);
                                }
                            } else {
                                if (L(super.quadro + miaRiga + "004" + mioModello) != IQ002_003 && L(super.quadro + miaRiga + "004" + mioModello) != 0) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "004" + mioModello,
                                        S(super.quadro + miaRiga + "004" + mioModello), IQ002_003);
                                }
                            }
                            colonna4 += L(super.quadro + miaRiga + "004" + mioModello);
                        }

                        if (normReg.equals("XX")) {
                            // con causale "XX" le aliquote 1,90; 2,90; 4,25; 5,25
                            // sono segnalate
                            if (D(super.quadro + miaRiga + "006" + mioModello) == 1.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 2.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 4.25
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 5.25) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4651", super.quadro + miaRiga + "005" + mioModello, S(super.quadro + miaRiga + "005" + mioModello), "");
                            }
                        } else {
                            if (D(super.quadro + miaRiga + "004" + mioModello) > 0) {
                                 if (!normReg.equals("0")) {
                                    // aliquota ricavata da codice regione + causale
                                    chiave = Util.formNum(2, S(super.quadro + miaRiga + "001" + mioModello)) + normReg;
                                    // Example: the key 08A2 finds the string 4,75, which is passed
                                    // to inserisciCampo for column 6. Column 6 is then compared
                                    // with Util.valoreDouble of that string.
                                    if (codiceRegione.containsKey(chiave)) {
                                        aliquota = (String) codiceRegione.get(chiave);
                                        inserisciCampo(super.quadro + miaRiga + "006" + mioModello, aliquota);
                                        if (D(("IQ" + miaRiga + "006" + mioModello)) != Util.valoreDouble(aliquota)) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", super.quadro + miaRiga + "006" + mioModello,
                                                S(super.quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    } else {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", super.quadro + miaRiga + "005" + mioModello, "", "");
                                    }
                                } else {
                                    // con causale "0" sono ammesse solo le aliquote
                                    // 1,90; 2,90; 4,25; 5,25
                                     if (D(super.quadro + miaRiga + "006" + mioModello) != 1.90
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 2.90
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 4.25
                                        && D(super.quadro + miaRiga + "006" + mioModello) != 5.25) {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "4689", super.quadro + miaRiga + "006" + mioModello, S(super.quadro + miaRiga + "006" + mioModello), "");
                                    }

                                    // le aliquote 2,90 e 5,25 solo per le regioni 1, 5, 8, 12, 16
                                    if (!(I(super.quadro + miaRiga + "001" + mioModello) == 1
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 5
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 8
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 12
                                        || I(super.quadro + miaRiga + "001" + mioModello) == 16)) {

                                        if (D(super.quadro + miaRiga + "006" + mioModello) == 2.90
                                            || D(super.quadro + miaRiga + "006" + mioModello) == 5.25) {
                                            DIA(Costanti.BLOCCANTE_NO_BP, "4689", super.quadro + miaRiga + "006" + mioModello, S(super.quadro + miaRiga + "006" + mioModello), "");
                                        }
                                    }
                                }
                            }
                        } // fine controllo se normReg=XX

                        aliquota = "0";
                        // A positive column 4 with rate 0 is only accepted for E1-E5 and XX
                        // (4612).
                        if ((L(super.quadro + miaRiga + "004" + mioModello) > 0) && (D(super.quadro + miaRiga + "006" + mioModello) == 0)
                                    && !((normReg.equals("E1"))||(normReg.equals("E2"))||(normReg.equals("E3"))
                                    || (normReg.equals("E4"))||(normReg.equals("E5"))||(normReg.equals("XX")))
                                ) {
                            DIA(codGravConferma, "4612", super.quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        // colonna 6 a zero se la colonna 4 non e' positiva
                        if ((L(super.quadro + miaRiga + "004" + mioModello) <= 0)) {
                            inserisciCampo(super.quadro + miaRiga + "006" + mioModello, 0.0);
                        }


                        if ((L(super.quadro + miaRiga + "004" + mioModello) <= 0) && doc.dich.esisteCampo(super.quadro + miaRiga + "006" + mioModello)) {
                            DIA(codGravConferma, "4682", super.quadro + miaRiga + "006" + mioModello, "", "");
                        }

                        if (!normReg.equals("CR")) {
                            inserisciCampo(super.quadro + miaRiga + "007" + mioModello, 0.0);

                            // colonna 7 = colonna 4 * aliquota / 100, arrotondata
                            if (L(super.quadro + miaRiga + "004" + mioModello) > 0) {
                                long IQ069007 = 0;
                                // Example: 150000 × 4.25 / 100.00 = 6375; the declared column 7
                                // may differ from it by 1 at most.
                                IQ069007 = Math.round( (L(super.quadro + miaRiga + "004" + mioModello)
                                        * D(super.quadro + miaRiga + "006" + mioModello)) / 100.00);

                                inserisciCampo(super.quadro + miaRiga + "007" + mioModello, IQ069007);

                                if (Math.abs(D(super.quadro + miaRiga + "007" + mioModello)
                                        - IQ069007) > 1) {
                                    DIA(codGravConferma, "1018", super.quadro + miaRiga + "007" + mioModello,
                                            S(super.quadro + miaRiga + "007" + mioModello),
                                            Math.round( (D(super.quadro + miaRiga + "004" + mioModello)
                                                     * D(super.quadro + miaRiga + "006" + mioModello)) / 100.00));
                                }
                            }
                        } else {
                            if (L(super.quadro + miaRiga + "007" + mioModello) > 0) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4649", super.quadro + miaRiga + "007" + mioModello,
                                        S(super.quadro + miaRiga + "007" + mioModello), "");
                            }
                        }
                        // Every non-CR row adds its column 7 to the row-090 total.
                        IQ069_089TOT += L(super.quadro + miaRiga + "007" + mioModello);

                        if (!normReg.equals("CR")) {
                            // se c'e' col6 deve necessariamente esserci col4
                            if (doc.esisteCampo(super.quadro + miaRiga + "006" + mioModello)
                                    && L(super.quadro + miaRiga + "004" + mioModello) <= 0) {
                                DIA(4, "1019", super.quadro + miaRiga + "006" + mioModello, "", "");
                            }

                            // se c'e' col7 deve necessariamente esserci col4
                            if (doc.esisteCampo(super.quadro + miaRiga + "007" + mioModello)
                                    && L(super.quadro + miaRiga + "004" + mioModello) <= 0) {
                                DIA(4, "1019", super.quadro + miaRiga + "007" + mioModello, "", "");
                            }
                        }

                        // colonna 2 suddivisa per aliquota:
                        // aliquota DIVERSA da 1.9, 0.9 e 2.9 e se col2>0
                        if (D(super.quadro + miaRiga + "006" + mioModello) != 1.90
                                && D(super.quadro + miaRiga + "006" + mioModello) != 0.90
                                && D(super.quadro + miaRiga + "006" + mioModello) != 2.90
                                && L(super.quadro + miaRiga + "002" + mioModello) > 0) {

                            colonna2425 += L(super.quadro + miaRiga + "002" + mioModello);
                        }
                        if ((D(super.quadro + miaRiga + "006" + mioModello) == 1.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 0.90
                                    || D(super.quadro + miaRiga + "006" + mioModello) == 2.90)
                                    && L(super.quadro + miaRiga + "002" + mioModello) > 0) {
                            colonna219 += L(super.quadro + miaRiga + "002" + mioModello);
                        }

                        // Zero column 2 counts as positive here; only negative values reach
                        // valNegColonna2.
                        if (L(super.quadro + miaRiga + "002" + mioModello) < 0) {
                            valNegColonna2 += L(super.quadro + miaRiga + "002" + mioModello);
                        } else {
                            valPosColonna2 += L(super.quadro + miaRiga + "002" + mioModello);
                        }
                    }
                }
            } // fine x delle righe
        }
        // In ASSISTENZA, colonna219 above row 048 column 2 gives 4613, and colonna2425 above row
        // 049 column 2 gives 4614. A nonzero negative column-2 sum below the section sum gives
        // 4616. Example: -800 against -500 triggers it, while -300 does not.
        if (Costanti.ASSISTENZA) {
            if (colonna219 > L(super.quadro + "04800200000001")) {
                DIA(codGravConferma, "4613", super.quadro + "04800200000001",
                    S(super.quadro + "04800200000001"), colonna219);
            }
            if (colonna2425 > L(super.quadro + "04900200000001")) {
                DIA(codGravConferma, "4614", super.quadro + "04900200000001",
                    S(super.quadro + "04900200000001"), colonna2425);
            }

            if (valNegColonna2 < somma && valNegColonna2 != 0) {

                DIA(codGravConferma, "4616",  super.quadro + "06900200000001",
                String.valueOf(valNegColonna2), somma);
            }

        }
        // All six fields read later by controllocolonne are refreshed here.
        somma_pf = IQ036_40;
        colonna2425_pf = colonna2425;
        colonna219_pf = colonna219;
        valNegColonna2_pf = valNegColonna2;
        valPosColonna2_pf = valPosColonna2;
        valCompPositivi_pf = L(super.quadro + "04700200000001");

        // In ASSISTENZA, a nonzero row 047 column 2 with no positive column-2 amounts gives 4643.
        // A nonzero section sum with no negative ones gives 4641. A section with no filled column
        // 1 in the tax rows gives 4617.
        if (Costanti.ASSISTENZA) {
            if (L(super.quadro + "04700200000001") != 0 && valPosColonna2 == 0) {
                DIA(4, "4643", super.quadro + "06900200000001", S(super.quadro + "04700200000001"), "");
            }

            if (somma != 0 && valNegColonna2 == 0) {
                DIA(4, "4641", super.quadro + "06900200000001", Util.format(somma), "");
            }

            if (!ok) {
                if (doc.dich.esisteQuadro(super.quadro)){
                    DIA(4, "4617", super.quadro + "06900100000001", "", "");
                }
            }
        }
        // The first argument of the 4683 check is 4 in ASSISTENZA and codGravConferma otherwise.
        // The check needs at least one filled column 1 and compares the positive column-2 sum
        // exactly with row 047 column 2.
        codiceErrore = 0;
        if (Costanti.ASSISTENZA) {
            codiceErrore = 4;
        } else {
            codiceErrore = codGravConferma;
        }
        if (ok && valPosColonna2 != L(super.quadro + "04700200000001")) {
            DIA(codiceErrore, "4683", super.quadro + "06900200000001",
                String.valueOf(valPosColonna2), L(super.quadro + "04700200000001"));
        }

        // ///////////////////
        // SEZIONE B7
        // ///////////////////
        IQ069_089TOT = Math.max(0, IQ069_089TOT);
        // The column-7 total is floored at 0 before it becomes row 090 column 1.
        inserisciCampo(super.quadro + "09000100000001", IQ069_089TOT);
        if (L(super.quadro + "09000100000001") != IQ069_089TOT) {
            DIA(codGravConferma,"1018", super.quadro + "09000100000001",
                    S(super.quadro + "09000100000001"),IQ069_089TOT);
        }

        // Row 092 above row 091 gives 4377; row 093 column 1 above column 2 gives 4652.
        if (L(super.quadro + "09200100000001") > L(super.quadro + "09100100000001")) {
            DIA(4, "4377", super.quadro + "09200100000001", S(super.quadro + "09200100000001"), L(super.quadro + "09100100000001"));
        }

        if (L(super.quadro + "09300100000001") > L(super.quadro + "09300200000001")) {
            DIA(codGravConferma, "4652", super.quadro + "09300100000001",S(super.quadro + "09300100000001"),"");
        }

        // Balance = 090 - 091 + 092 - 093 column 2. A positive balance fills row 094; otherwise
        // its absolute value fills row 095. Example: 3000 - 4000 + 0 - 500 = -1500 gives 094 = 0
        // and 095 = 1500.
        long debCred = 0;
        debCred = L(super.quadro + "09000100000001") - L(super.quadro + "09100100000001") + L(super.quadro + "09200100000001")
                    - L(super.quadro + "09300200000001");

        long IQ094 = 0;
        long IQ095 = 0;
        if ( debCred > 0) {
            IQ094 = debCred;
            IQ095 = 0;
        } else {
            IQ094 = 0;
            IQ095 = Math.abs(debCred);
        }

        inserisciCampo(super.quadro + "09400100000001", IQ094);
        inserisciCampo(super.quadro + "09500100000001", IQ095);
        if (L(super.quadro + "09400100000001") != IQ094) {
            DIA(codGravConferma, "1018", super.quadro + "09400100000001",
                    S(super.quadro + "09400100000001"), IQ094);
        }
        if (L(super.quadro + "09500100000001") != IQ095) {
            DIA(codGravConferma, "1018", super.quadro + "09500100000001",
                    S(super.quadro + "09500100000001"), IQ095);
        }

        // IQ098
        double IQ098 = 0;
        // col4>0 e (IQ096 col1 + IQ097 col1) < col4
        if (colonna4 > 0 && (
            L(super.quadro + "09600100000001")+L(super.quadro + "09700100000001") < colonna4
            && (L(super.quadro + "09600100000001") > 0 || L(super.quadro + "09700100000001") > 0))) {
            // Row 098 = round(row 090 × (colonna4 - (row 096 + row 097)) / colonna4). It is
            // computed only when colonna4 is positive, rows 096 + 097 are below it and at least
            // one of them is positive; the colonna4 > 0 condition keeps the divisor nonzero.
            // Example: 10000 × (200000 - 50000) / 200000 = 7500. Otherwise the expected value
            // stays 0.
            IQ098 = Math.round(D(super.quadro + "09000100000001")
                    * (colonna4 - (D(super.quadro + "09600100000001")+D(super.quadro + "09700100000001")))/colonna4);
        }
        // The tolerance is 1, with first argument 4.
        if (Math.abs(L(super.quadro + "09800100000001") - IQ098) > 1) {
            DIA(4,"1018", super.quadro + "09800100000001", S(super.quadro + "09800100000001"), IQ098);
        }
    }

    /**
     * In ASSISTENZA, replaces the first two characters with IP, so IQ03900300000001 becomes
     * IP03900300000001. Outside ASSISTENZA it returns codice unchanged. In ASSISTENZA a codice
     * shorter than two characters makes substring throw.
     */
    private String rinominaCodice(String codice) {
        String campo = "";
        if (Costanti.ASSISTENZA) {
            campo = codice.substring(2, codice.length());
            campo = "IP" + campo;
        } else {
            campo = codice;
        }
        return campo;
    }
}
