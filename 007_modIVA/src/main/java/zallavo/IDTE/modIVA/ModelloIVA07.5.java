package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Recomputes the derived fields of quadri VD, VE and VF, writes them, and returns the rc threaded
 * through every Diagnostici.DIA call.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza {

	/** indica se il modello IVA è in modalità assistenza */
	boolean assistenza = false;
	/** solo per gestione messaggi da parte di diagnostici */
	public String codiceFiscale = "";

	public int liquidaVD() {
		// Field keys are quadro, 3-digit row, 3-digit column and 8-digit module, as in
		// "VD00100100000001" (row 1, column 1, module 1).
		final int maxMod = ((Modello) this).dich.maxModuliDaQuadro("VD");
		int rc = 0;
		int rr = 0;
		String nRiga;
		String nMod = "";
		long VD001001calc = 0L;
		long VD051001calc = 0L;
		long VD053001calc = 0L;
		long VD056001calc = 0L;

		for (int mm = 1; mm <= maxMod; mm++){

			nMod = Util.formNum(8, mm);

			// i moduli con VA001001 compilato non entrano nei totali
			if (((Modello) this).dich.esisteCampo("VA001001"+nMod)) continue;

			// Column 2 of rows 2 to 21 adds into row 1, and rows 31 to 50 into row 51, summed
			// across every module not skipped above.
			for(rr = 2; rr<22; rr++){
				nRiga = Util.formNum(3, rr);
				VD001001calc = VD001001calc + L("VD"+nRiga+"002"+nMod);
			}
			for(rr = 31; rr<51; rr++){
				nRiga = Util.formNum(3, rr);
				VD051001calc = VD051001calc + L("VD"+nRiga+"002"+nMod);
			}
		}// fine modulo

		// rigo 1
		inserisciCampo("VD00100100000001", VD001001calc);
		// Each total is written first and then read back; code 1018 is raised only if the stored
		// value still differs from the computed one.
		if (VD001001calc !=  L("VD00100100000001")){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD00100100000001", L("VD00100100000001"), VD001001calc);
		}

		// rigo 51
		inserisciCampo("VD05100100000001", VD051001calc);
		if (VD051001calc !=  L("VD05100100000001")){
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,"1018",
					"VD05100100000001", L("VD05100100000001"), VD051001calc);
		}

		// rigo 53
		VD053001calc =  L("VD05100100000001") + L("VD05200100000001");
		// Row 51 is read after its write, so row 53 is row 51 as stored plus row 52.
		inserisciCampo("VD05300100000001", VD053001calc);
		if (L("VD05300100000001") != VD053001calc){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD05300100000001", L("VD05300100000001"), VD053001calc);
		}


		if (L("VD05400100000001") > L("VD05300100000001"))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3260",
					"VD05400100000001", L("VD05400100000001"), "");

		// Row 55 may not exceed what row 53 leaves after row 54, floored at 0; otherwise code 3259
		// asks for confirmation.
		if (L("VD05500100000001") > Math.max(0.0, L("VD05300100000001") - L("VD05400100000001")))
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3259",
					"VD05500100000001", L("VD05500100000001"), "");

		// rigo 56
		VD056001calc = Math.max(0L, L("VD05300100000001") - L("VD05400100000001") - L("VD05500100000001"));
		// Row 56 is row 53 minus rows 54 and 55, floored at 0: 1000 - 300 - 900 gives 0, not -200.
		inserisciCampo("VD05600100000001", VD056001calc);
		if (D("VD05600100000001") != VD056001calc){
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VD05600100000001", L("VD05600100000001"), VD056001calc);
		}

		return rc;
	} // end liquidaVD()


	public int liquidaVE(String mm) {
		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		// Section 1 rates apply to rows 1 to 9 and section 2 rates to rows 20 to 22, in row order;
		// each row indexes its own entry.
		final double[] percenEsez1 = { 2.0, 4.0, 7.0, 7.3, 7.5, 8.3, 8.5, 8.8, 12.3};
		final double[] percenEsez2 = { 4.0, 10.0, 20.0 };
		long mioVE010001Calc = 0L;
		long mioVE010002Calc = 0L;
		long mioVE012001Calc = 0L;
		long mioVE023001Calc = 0L;
		long mioVE023002Calc = 0L;
		long mioVE025001Calc = 0L;
		long mioVE040001Calc = 0L;
		long mioVE041001Calc = 0L;
		long appoggioArr = 0L;
		long dichImpon = 0L; // importo dichiarato in imponibile
		long dichImpos = 0L; // importo dichiarato in imposta
		int rc = 0;

		// esaminiamo l'esezione 1 del quadro
		for (int rr=1; rr<10; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VE"+nRiga+"001"+nMod);
			// Tax is taxable times the row rate, rounded half up: 1234 at 4.0% gives round(49.36)
			// = 49.
			appoggioArr = Math.round( dichImpon * percenEsez1[rr-1] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VE"+nRiga+"002"+nMod, appoggioArr);
			// The tax is read back after the write, so the totals add the stored value; a
			// difference of 1 is tolerated, e.g. stored 50 against computed 49 raises nothing.
			dichImpos = L("VE"+nRiga+"002"+nMod);
			mioVE010001Calc += dichImpon;
			mioVE010002Calc += dichImpos;

			// controlliamo discordanze
			if ((appoggioArr != dichImpos) && (Math.abs(appoggioArr - dichImpos) > 1L))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);

		}

		// scriviamo rigo 10, colonna 1
		inserisciCampo("VE010001"+nMod, mioVE010001Calc);

		// scriviamo rigo 10, colonna 2
		inserisciCampo("VE010002"+nMod, mioVE010002Calc);

		// scriviamo rigo 12
		mioVE012001Calc = L("VE010002"+nMod) + L("VE011001"+nMod);
		inserisciCampo("VE012001"+nMod, mioVE012001Calc);

		if ( mioVE010001Calc !=  L("VE010001"+nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE010001"+nMod, L("VE010001"+nMod), mioVE010001Calc);

		if ( mioVE010002Calc !=  L("VE010002"+nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE010002"+nMod, L("VE010002"+nMod), mioVE010002Calc);

		if ( L("VE012001"+nMod) != mioVE012001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE012001"+nMod, L("VE012001"+nMod), mioVE012001Calc);

		appoggioArr = 0;
		// esaminiamo l'esezione 2 del quadro
		for (int rr=20; rr<23; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VE"+nRiga+"001"+nMod);
			appoggioArr = Math.round( dichImpon * percenEsez2[rr-20] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VE"+nRiga+"002"+nMod, appoggioArr);
			dichImpos = L("VE"+nRiga+"002"+nMod);
			mioVE023001Calc += dichImpon;
			mioVE023002Calc += dichImpos;

			// controlliamo discordanze
			if (( appoggioArr != dichImpos ) && ( Math.abs(appoggioArr - dichImpos) > 1L ) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);
		}

		// scriviamo rigo 23, colonna 1
		inserisciCampo("VE023001"+nMod, mioVE023001Calc);

		// scriviamo rigo 23, colonna 2
		inserisciCampo("VE023002"+nMod, mioVE023002Calc);

		// scriviamo rigo 25
		mioVE025001Calc = ( L("VE023002"+nMod) + L("VE024001"+nMod) );
		inserisciCampo("VE025001"+nMod, mioVE025001Calc);

		if ( mioVE023001Calc != L("VE023001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE023001"+nMod, L("VE023001"+nMod), mioVE023001Calc);

		if ( mioVE023002Calc !=  L("VE023002"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE023002"+nMod, L("VE023002"+nMod), mioVE023002Calc);

		if ( L("VE025001"+nMod) != mioVE025001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE025001"+nMod, L("VE025001"+nMod), mioVE025001Calc);

		// esaminiamo il rigo 33
		if (((Modello) this).dich.esisteCampo("VE033001"+nMod) && !((Modello) this).dich.esisteCampo("VA020001"+nMod)
				&& !((Modello) this).dich.esisteCampo("VG000003"+nMod)){
			// A row 33 with neither VA020001 nor VG000003 in the module is a data inconsistency,
			// but only a warning in assistenza.
			if ( ! assistenza)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3258",
					"VE033001"+nMod, L("VE033001"+nMod), "");
			else
				rc = Diagnostici.DIA(rc, ModelloLiquidazione.CODWARNING, codiceFiscale, "3258",
						"VE033001"+nMod, L("VE033001"+nMod), "");
		 }

		// somma dei righi da 30 a 37
		appoggioArr = 0;
		// Column 1 of rows 30 to 37 feeds row 40 = row 10 + row 23 + this sum - row 38 - row 39.
		for (int rr=30; rr<38; rr++) {
			nRiga = Util.formNum(3, rr);
			appoggioArr += L("VE"+nRiga+"001"+nMod);
		}

		// Column 2 of row 35 above column 1 raises code 3318.
		if ( L("VE035002"+nMod) > L("VE035001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3318",
					"VE035002"+nMod, L("VE035002"+nMod), "");
		// calcoliamo rigo 40
		mioVE040001Calc =  L("VE010001"+nMod) + L("VE023001"+nMod) + appoggioArr
			- L("VE038001"+nMod)- L("VE039001"+nMod);
		// calcoliamo rigo 41
		mioVE041001Calc = L("VE012001"+nMod) + L("VE025001"+nMod);

		inserisciCampo("VE040001"+nMod, mioVE040001Calc);
		inserisciCampo("VE041001"+nMod, mioVE041001Calc);

		// in assistenza riscriviamo i valori in q. VG
		if (assistenza){
		  // Runs after rows 40 and 41 are written and before they are checked.
		  liquidaVGriempi(nMod, "VE");
		}

		if ( (L("VE040001"+nMod) != mioVE040001Calc) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE040001"+nMod, L("VE040001"+nMod), mioVE040001Calc);

		// controllo rigo 41
		if ( L("VE041001"+nMod) != mioVE041001Calc)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VE041001"+nMod, L("VE041001"+nMod), mioVE041001Calc);
		return rc;
	} // fine liquidaVE

	public int liquidaVF(String mm) {

		String nMod = Util.formNum(8, mm);
		String nRiga = "";
		int rc = 0;
		// One rate for each of rows 1 to 11, indexed rr-1; row 12 holds the totals of both
		// columns.
		final double[] percenEsez1 = { 2.0, 4.0, 7.0, 7.3, 7.5, 8.3, 8.5, 8.8, 10.0, 12.3, 20.0};
		long mioVF012001Calc = 0L;
		long mioVF012002Calc = 0L;
		long mioVF020001Calc = 0L;
		long mioVF022001Calc = 0L;
		long dichImpon = 0L; // importo dichiarato in imponibile
		long dichImpos = 0L; // importo dichiarato in imposta
		long appoggioArr = 0L;

		// esaminiamo l'esezione 1 del quadro
		for (int rr=1; rr<12; rr++) {
			nRiga = Util.formNum(3, rr);
			dichImpon = L("VF"+nRiga+"001"+nMod);
			appoggioArr = Math.round( dichImpon * percenEsez1[rr-1] / 100.0 );

			// scriviamo l'appoggio
			inserisciCampo("VF"+nRiga+"002"+nMod, appoggioArr);
			dichImpos = L("VF"+nRiga+"002"+nMod);
			mioVF012001Calc += dichImpon;
			mioVF012002Calc += dichImpos;

			// controlliamo discordanze
			if ((appoggioArr != dichImpos) && (Math.abs(appoggioArr - dichImpos) > 1L) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
						"VF"+nRiga+"002"+nMod, dichImpos, appoggioArr);

		}

		// scriviamo
		inserisciCampo("VF012001"+nMod, mioVF012001Calc);
		inserisciCampo("VF012002"+nMod, mioVF012002Calc);

		// controllo
		if ( mioVF012001Calc != L("VF012001"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF012001"+nMod, L("VF012001"+nMod), mioVF012001Calc);
		// controllo
		if (mioVF012002Calc !=  L("VF012002"+nMod) )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF012002"+nMod, L("VF012002"+nMod), mioVF012002Calc);

		// esaminiamo l'esezione 2 del quadro
		appoggioArr = 0;
		// The loop starts at row 12, whose column 1 was just written as the section 1 total, so
		// row 20 (rows 12 to 18 minus row 19) depends on that write coming first.
		for (int rr=12; rr<19; rr++) {
			nRiga = Util.formNum(3, rr);
			appoggioArr += D("VF"+nRiga+"001"+nMod);
		}

		// rigo 20
		mioVF020001Calc = appoggioArr - L("VF019001"+nMod);
		// rigo 22
		mioVF022001Calc = L("VF012002"+nMod) + L("VF021001"+nMod);

		inserisciCampo("VF020001"+nMod, mioVF020001Calc);
		inserisciCampo("VF022001"+nMod, mioVF022001Calc);

		// in assistenza riscriviamo i valori in q. VG
		if (assistenza){
	      // Runs after rows 20 and 22 are written and before they are checked.
	      liquidaVGriempi(nMod, "VF");
	   }

		// controllo
		if ( L("VF020001"+nMod) != mioVF020001Calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF020001"+nMod, L("VF020001"+nMod), mioVF020001Calc);
		// controllo
		if ( L("VF022001"+nMod) != mioVF022001Calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018",
					"VF022001"+nMod, L("VF022001"+nMod), mioVF022001Calc);

		return rc;
	} // end liquidaVF

} // end ModelloIVA07
