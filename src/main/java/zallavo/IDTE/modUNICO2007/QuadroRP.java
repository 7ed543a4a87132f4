/*
 * Recomputes the six totals of row 008 in module 1 by summing columns 004 to 009 of rows 001 to
 * 007 over every module up to getNumMaxMod. liquidaComponente resets the totals and accumulates
 * the sums in local doubles. It then writes each sum back with inserisciCampo. If the value read
 * back with D differs from the sum, it raises confirmation diagnostic 1018 carrying the computed
 * amount.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRP extends Quadro{

	
	// Componente senza descrizione di calcolo (la liquidazione eseguita di norma).
	protected void liquidaComponente(){

		// Each local collects one column: total 001 takes column 004, total 002 takes 005, and so
		// on up to total 006 taking 009.
		double RP008001 = 0, RP008002 = 0, RP008003 = 0, RP008004 = 0, RP008005 = 0, RP008006 = 0;
		
		// prima di effettuare i controlli sui totali del quadro
		// azzero i campi dei totali
		inserisciCampo("RP00800100000001", 0.0);
		inserisciCampo("RP00800200000001", 0.0);
		inserisciCampo("RP00800300000001", 0.0);
		inserisciCampo("RP00800400000001", 0.0);
		inserisciCampo("RP00800500000001", 0.0);
		inserisciCampo("RP00800600000001", 0.0);

		for (int mm = 1; mm <= getNumMaxMod(); mm++){
			String nMod = Util.formNum(8, mm);
			// Rows 1 to 7 only, so the total row 008 never adds into itself; for example 100 in
			// RP001004 of module 1 plus 50 in RP003004 of module 2 gives RP008001 = 150.
			for (int rr = 1; rr < 8; rr++){
				String nRiga = Util.formNum(3, rr);
				
				RP008001 += D("RP" + nRiga + "004" + nMod);
				RP008002 += D("RP" + nRiga + "005" + nMod);
				RP008003 += D("RP" + nRiga + "006" + nMod);
				RP008004 += D("RP" + nRiga + "007" + nMod);
				RP008005 += D("RP" + nRiga + "008" + nMod);
				RP008006 += D("RP" + nRiga + "009" + nMod);

			}
		}
		
		inserisciCampo("RP00800100000001", RP008001);
		// Exact double comparison between the stored value read back and the computed sum.
		if (D("RP00800100000001") != RP008001)
			DIA(Costanti.CONFERMA, "1018", "RP00800100000001", S("RP00800100000001"), RP008001);

		inserisciCampo("RP00800200000001", RP008002);
		if (D("RP00800200000001") != RP008002)
			DIA(Costanti.CONFERMA, "1018", "RP00800200000001", S("RP00800200000001"), RP008002);

		inserisciCampo("RP00800300000001", RP008003);
		if (D("RP00800300000001") != RP008003)
			DIA(Costanti.CONFERMA, "1018", "RP00800300000001", S("RP00800300000001"), RP008003);

		inserisciCampo("RP00800400000001", RP008004);
		if (D("RP00800400000001") != RP008004)
			DIA(Costanti.CONFERMA, "1018", "RP00800400000001", S("RP00800400000001"), RP008004);

		inserisciCampo("RP00800500000001", RP008005);
		if (D("RP00800500000001") != RP008005)
			DIA(Costanti.CONFERMA, "1018", "RP00800500000001", S("RP00800500000001"), RP008005);

		inserisciCampo("RP00800600000001", RP008006);
		if (D("RP00800600000001") != RP008006)
			DIA(Costanti.CONFERMA, "1018", "RP00800600000001", S("RP00800600000001"), RP008006);
	}


	// Costruttore
	public QuadroRP(ContenutoDocumento doc, String quadroDaLiquidare){
		// Invocazione del costruttore del liquidatore di base
		super(doc, "RP", quadroDaLiquidare);
	}

}
