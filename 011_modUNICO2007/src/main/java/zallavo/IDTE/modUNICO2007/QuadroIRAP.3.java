package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

import java.util.Hashtable;

/**
 * Recomputes the derived totals of this quadro, writes them back and raises a DIA diagnostic
 * wherever a stored value disagrees with the computed one. Field keys are built as quadro +
 * 3-digit row + 3-digit column + 8-digit module, e.g. row 006, column 004, module 1 gives "006004"
 * + "00000001".
 */
public class QuadroIRAP extends Quadro {

  /**
   * Severity passed to most diagnostics in this class.
   */
  int codGravConferma = 0;

	/**
	 * Rate table read when checking rows 069–089. The key is the 2-digit region code followed by
	 * the column 005 code, and the value is read back as a String rate.
	 */
	protected Hashtable codiceRegione = new Hashtable();
	long deduzione8000 = 8000;
	long deduzione2000 = 2000;
	long deduzione4000 = 4000;
	long deduzione6000 = 6000;
	private long deduzioneLavoroDipendente = 10000;

	/**
	 * Thresholds paired with deduzione2000..8000. A higher threshold gives a smaller deduction.
	 */
	long limite180760 = 180760;
	long limite180840 = 180840;
	long limite180920 = 180920;
	long limite181000 = 181000;

	/**
	 * Runs in three passes whose order matters. The first pass computes per-module totals. The
	 * second checks module 1 against those totals and rejects rows in later modules. The third
	 * walks rows 069–089 of every module before the final balance is split.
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

		long numMaxMod = this.getNumMaxMod();

		// Every module is visited here so that mioIE3104TOT is complete before the second pass
		// compares it with 039001.
		for (int j = 1; j <= numMaxMod; j++) {
			String nMod = Util.formNum(8, j);

			if (nMod.equals("00000001")) {
				// controllo modulo numero 1


				// 4005 = (4001+4002+4003+4004)
				mioIE0405 = D(quadro + "004001" + nMod)
						+ D(quadro + "004002" + nMod)
						+ D(quadro + "004003" + nMod)
						+ D(quadro + "004004" + nMod);
				// Every derived field follows the same pattern: reset it, write the computed
				// value, then raise 1018 if the stored value still differs from the computation.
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

				// If any of rows 006–019 (row 011 excluded) has column 001 above zero, IE006000
				// may not exceed IE006002.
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
				
				// If all those column 001 values are zero, the bound on IE006000 is IE006004
				// instead.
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
					if (L("IE00600400000001") > 0 && L(quadro + "00600400000001") < L("RG00200300000001" ) )
						DIA (4,"4692",quadro + "00600400000001",S(quadro + "00600400000001"),L("RG00200300000001"));
				}				

		// 11004 = 006004+007004+008004+009004+010004
				long IE011004 = 0;
			    // For rows 006–010, column 004 is recomputed as 001 + 002 − 003 only when one of
			    // those columns is non-zero. Otherwise the stored 004 is added to the total
			    // unchanged.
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
				// This uses the same rule as rows 006–010, applied to rows 012–019 and summed into
				// 020004.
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
				
				// Flags 015000 and 016000 may not both be 1.
				if( L("IE01500000000001") == 1 && L("IE01600000000001") == 1){
					DIA (4,"4699",quadro + "01500000000001","","");
				}
				// With flag 015000 set, rows 028–031 must be absent. With 016000 set, at least one
				// of them must be present.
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
				String codice = "IE023004" + nMod;
				// The percentages are computed in long arithmetic, so they are truncated before
				// Math.round. For example, RD010002 = 999 gives 999*15/100 = 149.
				IE023004 = L("RD00900100000001") + 
							Math.round(L("RD01000200000001") * 15/100) + 
							Math.round(L("RD01000300000001") * 25/100);
				// The minimum is enforced only when 023004 is filled in. It is severity 4 in
				// assistance mode and CONFERMA otherwise.
				if (L("IE02300400000001") != 0){
					if (Costanti.ASSISTENZA){
						if ( L("IE02300400000001") < IE023004 )
							DIA(4,"4693", rinominaCodice(codice), S("IE02300400000001"), IE023004);
					} else {
						if ( L("IE02300400000001") < IE023004 )
							DIA(Costanti.CONFERMA,"4693", rinominaCodice(codice), S("IE02300400000001"), IE023004);
					}
				}
				
				// 26007 = 026001+026002+026003+026004+026005+026006
				double mioIE2607 = 0;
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

			// Unlike the rest of the first pass, 030006 and 031004 are computed for every module.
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
			// Only positive 031004 values are accumulated. For example, modules with 500 and −200
			// give a total of 500.
			if (mioIE3104 > 0)
				mioIE3104TOT += mioIE3104;

		}// fine j
		// From module 3 onward, any of rows 028–031 raises 4600. Modules 1 and 2 may carry them.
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
			// Modules after the first may not carry rows 001–027, 032–052 or 090–099. Each one
			// found is blocking 1052. The field reference has three spaces between row and module.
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
			// These module 1 fields read totals written by the first pass. Moving this block
			// before that pass would compare against stale values.
			if (nMod.equals("00000001")) {
				// controllo modulo numero 1
				inserisciCampo(quadro + "036001" + nMod, 0.0);
				inserisciCampo(quadro + "036001" + nMod, D(quadro + "005003"+ nMod));
				double mioIE3601 = D(quadro + "036001" + nMod);
				
				// 036001 must equal 005003, as written above. A mismatch is reported as 1017.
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
				
				
				// 041001 sums only the positive values of column 001 in rows 036–040. For example,
				// 500, −200 and 300 give 800. Columns 002 and 003 below follow the same rule.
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

				// Order matters: each smaller threshold overwrites the previous deduction, so the
				// last match wins. For example, a sum of 180800 matches 181000, 180920 and 180840
				// but not 180760, so the deduction is 6000.
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite181000)
					deduzione = deduzione2000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180920)
					deduzione = deduzione4000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180840)
					deduzione = deduzione6000;
				if (  L(quadro +"04100100000001") + L(quadro +"04200300000001") <= limite180760)
					deduzione = deduzione8000;
				// If 042003 is zero, only 043002 is capped at 8000. Otherwise the cap applies to
				// 043001 + 043002.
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
				// 044002 above deduzioneLavoroDipendente raises 4642.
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
				// The cap is four times 045001, with one unit of tolerance. For example, 045001 =
				// 1000 allows up to 4001, and 4002 raises 4680.
				IE045002 = Math.round( L(quadro +"04500100000001") * 4 ) ;
				if ( L(quadro + "04500200000001") > IE045002 + 1 ){
					DIA(this.codGravConferma,"4680",quadro + "04500200000001", S(quadro + "04500200000001") , IE045002 );
				}
				
				long IE045003 = 0;
				// The cap here is six times 045001, with the same one-unit tolerance. For example,
				// 1000 allows up to 6001.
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
				// The value is floored at zero before being written. The stored 046003 must then
				// equal 046001 + 046002, otherwise 4608 is raised.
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
				// This is floored at zero in the same way, then checked against 050001 + 050002.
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

		// comodo is reused for different intermediate values throughout the third pass.
		double comodo = 0;
		double totaleImposta = 0;
		double valPosColonna2 = 0;

		for (int mm = 1; mm <= getNumMaxMod(); mm++) {
			String nMod = Util.formNum(8, mm);

			// Rows 069–089 are checked in every module. esisteCodiceRegione records whether any
			// module has a region code, and if none does, 4617 is raised once after the loop.
			for (int rr = 69; rr <= 89; rr++) {
				String nRiga = Util.formNum(3, rr);
				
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
					
					// Positive column 002 values across all modules must match the larger of
					// 046003 and 050003, within 1. This is checked after the loop.
					if( D("IE" + nRiga + "002" + nMod) > 0 )
						valPosColonna2 +=  D("IE" + nRiga + "002" + nMod); 
					
					// colonna 3 ammessa solo con colonna 2 positiva e non superiore ad essa
					if (D("IE" + nRiga + "002" + nMod) <= 0) {
						if (doc.esisteCampo("IE" + nRiga + "003" + nMod) == true)
							DIA(this.codGravConferma, "1019", quadro + nRiga + "003" + nMod, "", "");
					}
		
					// Column 003 may not exceed column 002.
					if (((D("IE" + nRiga + "002" + nMod) >= 0) && (D("IE" + nRiga + "003" + nMod) > D("IE" + nRiga + "002" + nMod))))
						DIA(this.codGravConferma, "1083", quadro + nRiga + "003" + nMod, quadro + nRiga + "003" + nMod, quadro + nRiga + "002" + nMod);

					// Column 004 is derived only when IE042003 is zero. A non-positive difference
					// is not written, and the stored 004 must then be zero or equal to that
					// difference.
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
							// The key is the region code padded to two digits plus the column 005
							// code. XX and CR are not looked up.
							chiave = Util.formNum(2, S("IE" + nRiga + "001" + nMod)) +
							 		   S("IE" + nRiga + "005" + nMod);
							if( !codiceRegione.containsKey( chiave ) )
								DIA(this.codGravConferma, "1012", quadro + nRiga + "005" + nMod, "","");
						}
					}
					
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
							   // chiave keeps its earlier value.
							   if ( codiceRegione.containsKey( chiave ) ) {
								   aliquota = (String)codiceRegione.get( chiave );
								   if ( Costanti.ASSISTENZA ) {
										inserisciCampo("IE" + nRiga + "006" + nMod, 0.0);
								   }
								   inserisciCampo("IE" + nRiga + "006" + nMod, aliquota );
							   }
						   }
						   
							if (S("IE" + nRiga + "005" + nMod).equals("XX")) {
								// With code XX, the rate may not be one of the four listed values.
								if (D("IE" + nRiga + "006" + nMod) == (double) 1.9 ||
									D("IE" + nRiga + "006" + nMod) == (double) 4.25 ||
									D("IE" + nRiga + "006" + nMod) == (double) 2.9 || 
									D("IE" + nRiga + "006" + nMod) == (double) 5.25)
									DIA(this.codGravConferma, "1012", 
										IQ(quadro + nRiga + "006" + nMod), S("IC" + nRiga + "006" + nMod), "");
							} else {
								// colonna 5 assente: aliquota ammessa solo 1.9, 2.9, 4.25 o 5.25
								if (doc.esisteCampo("IE" + nRiga + "005" + nMod) == false) {											
									if ((D(quadro + nRiga + "006" + nMod) != (double) 1.9) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 2.9) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 4.25) &&
										(D(quadro + nRiga + "006" + nMod) != (double) 5.25))
										DIA(Costanti.BLOCCANTE_NO_BP, "4689", quadro + nRiga + "006" + nMod, S(quadro + nRiga + "006" + nMod), "");

									// Rates 2.9 and 5.25 are accepted only with region codes 1, 5,
									// 8, 12 or 16.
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
							
					String codice = "IE" + nRiga + "007" + nMod;
					if (!(S("IE" + nRiga + "005" + nMod)).equals("CR")) {
						// Tax is column 004 × rate / 100, rounded. For example, 10000 at 4.25
						// gives 425. A stored value within 1 of this passes.
						comodo = Math.round((D("IE" + nRiga + "004" + nMod) * D("IE" + nRiga + "006" + nMod)) / 100.0);
						if (Costanti.ASSISTENZA) {
							inserisciCampo("IE" + nRiga + "007" + nMod, 0.0);
						}
						inserisciCampo(codice, comodo);
						if (Math.abs(D(codice) - comodo) > 1)
							DIA(this.codGravConferma, "1018", codice, S(codice), comodo);
					}
					// CR rows are not recomputed, so their stored negative column 007 reduces the
					// total.
					totaleImposta += D("IE" + nRiga + "007" + nMod);
				} // fine riga esistente
			} // fine ciclo sulle righe

		}// fine ciclo sui moduli
		
		if( esisteCodiceRegione == false )
			DIA(4,"4617","IQ06900100000001","",""); 

		comodo = Math.max( D(quadro + "04600300000001"), D(quadro + "05000300000001"));
		if( Math.abs(valPosColonna2 - comodo) > 1  )
			DIA(4, "4613", quadro + "06900200000001", Util.format(valPosColonna2), comodo);		
		
		
		inserisciCampo("IE09000100000001" , 0.0);
		inserisciCampo("IE09000100000001" , totaleImposta);
		mioIE9001 = D("IE09000100000001");
		
		if (mioIE9001 != totaleImposta){
			DIA(this.codGravConferma, "1018",quadro + "09000100000001",Util.format(mioIE9001), totaleImposta);
		}
		
		// 093001 may not exceed 093002.
		if (L(quadro + "09300100000001") > L(quadro + "09300200000001") ){
			DIA(this.codGravConferma, "1018",quadro + "09300100000001",S(quadro + "09300100000001"),L(quadro + "09300200000001") );
		}
		
		
		// Balance = 090001 − 091001 + 092001 − 093002. A positive result goes to 094001. Otherwise
		// its absolute value goes to 095001, so zero leaves both at 0. For example, 1000 − 300 + 0
		// − 900 = −200 gives 094001 = 0 and 095001 = 200.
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


}
