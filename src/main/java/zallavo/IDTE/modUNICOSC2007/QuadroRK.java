/*
 * Checks the RK section: rows 2–9 and 12–16 of every module are validated and summed, and rows
 * 10–11, 17 and 18–19 are handed to SezioneAccontiCedutiRicevuti. The section totals are then
 * written to the fixed single-module fields and chained: 022 = 020 + 021, and 024, 025 and 026
 * each take what is left of 022 after the columns before them. Columns 024 and 025 must also match
 * figures from other sections (RN, GN or TN, and RQ). The total fields are zeroed first, so they
 * start from 0 before the sums are written back.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO2007.SezioneAccontiCedutiRicevuti;

public class QuadroRK extends Quadro
{
	protected void liquidaComponente()
	{
		long totaleSezI = 0;
		long totaleSezIII= 0;
		long val = 0;
		String R, S, codice;
		int rc;
		
		inserisciCampo("RK00100100000001", 0.0); /* SEZ I - VAL */
		inserisciCampo("RK02000100000001", 0.0); /* SEZ III - VAL */
		inserisciCampo("RK02200100000001", 0.0); /* SEZ IV - ERARIALE - VAL */
		inserisciCampo("RK02600100000001", 0.0); /* SEZ IV - REGIONALE - VAL */
		/************************ sezione prima acconti ceduti INIZIO (righe 2,3,4,5,6,7,8,9) ***************************************/
		for (int i = 1;i <= getNumMaxMod();i++) /* per ogni modulo */
		{
			S = Util.formNum(8, i); /* progressivo */
			for (int j = 2;j <= 9;j++) /* per ogni riga */
			{
				R = Util.formNum(3, j); /* codice riga */
				// Only rows present in the module are checked and summed.
				if (doc.dich.esisteQuadroRigaModello(quadro,R,S))
				{
					codice = new StringBuffer(String.valueOf(quadro)).append(R).append("001").append(S).toString(); /* Cod Fisc Cedente */
					// Code 1016 is raised when a required column reads as 0.
					if (L(codice) == 0) DIA(Costanti.CONFERMA, "1016", codice, "", "");
					codice = new StringBuffer(String.valueOf(quadro)).append(R).append("002").append(S).toString(); /* Importo versato */
					if (L(codice) == 0) DIA(Costanti.CONFERMA, "1016", codice, "", "");
					totaleSezI = totaleSezI + L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3,j)).append("002").append(S).toString());
				}
			}
		}
		// Rows 10 to 11 are handled by the shared section helper, with the period start and end
		// dates.
		SezioneAccontiCedutiRicevuti st = new SezioneAccontiCedutiRicevuti(doc, "RK", getNumMaxMod(), 10, 11, Inf.DATA_INIZIO, Inf.DATA_FINE);
		st.liquida();
		/************************ sezione prima acconti ceduti FINE (righe 2,3,4,5,6,7,8,9) ***************************************/
        /************************ sezione terza acconti ceduti INIZIO (righe 12,13,14,15,16) ***************************************/
		for (int i = 1;i <= getNumMaxMod();i++) /* per ogni modulo */
		{
			S = Util.formNum(8, i); /* progressivo */
			for (int j = 12;j <= 16;j++) /* per ogni riga */
			{
				R = Util.formNum(3, j); /* codice riga */
				if (doc.dich.esisteQuadroRigaModello(quadro,R,S))
				{
					codice = new StringBuffer(String.valueOf(quadro)).append(R).append("001").append(S).toString(); /* Cod Fisc Cedente */
					if (L(codice) == 0) DIA(Costanti.CONFERMA, "1016", codice, "", "");
					codice = new StringBuffer(String.valueOf(quadro)).append(R).append("003").append(S).toString(); /* data */
					if (L(codice) == 0) DIA(Costanti.CONFERMA, "1016", codice, "", "");
					// The date in column 003 must not be before Inf.DATA_INIZIO (severity 16, code
					// 4525).
					if (!Util.isData1minoreUgualeData2(Inf.DATA_INIZIO, S(codice)))
						DIA(16, "4525", codice, S(codice), "");
					codice = new StringBuffer(String.valueOf(quadro)).append(R).append("004").append(S).toString(); /* crediti */
					if (L(codice) == 0) DIA(Costanti.CONFERMA, "1016", codice, "", "");
					// Column 004 of rows 12–16 adds to the section III total.
					totaleSezIII += L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3,j)).append("004").append(S).toString());
				}
			}
		}
		st = new SezioneAccontiCedutiRicevuti(doc, "RK", getNumMaxMod(), 17, 17, Inf.DATA_INIZIO, Inf.DATA_FINE);
		st.liquida();
		// Rows 18 to 19 are handled with the extra true argument. Row 17 was handled alone just
		// above.
		st = new SezioneAccontiCedutiRicevuti(doc, "RK", getNumMaxMod(), 18, 19, Inf.DATA_INIZIO , Inf.DATA_FINE, true);
		st.liquida();
		/************************ sezione terza acconti ceduti FINE (righe 12,13,14,15,16) ***************************************/
		
		rc = Costanti.CONFERMA;
		if (Costanti.ASSISTENZA) rc = 4;
		
		String rcAppo="1018";
		if (Costanti.ASSISTENZA) rcAppo="5408";
		
		codice = "RK00100100000001";
		inserisciCampo(codice, totaleSezI);
		if (L(codice) != totaleSezI)
			DIA(Costanti.BLOCCANTE_NO_BP, rcAppo, codice, "", "");
		
		codice = "RK02000100000001";
		inserisciCampo(codice, totaleSezIII);
		controllaUguaglianza(codice, totaleSezIII, Costanti.BLOCCANTE_NO_BP);
		
		
		
		codice = "RK02200100000001";
		// RK022 reads RK020 after it has been written above. Moving this step earlier would leave
		// the section III total out.
		val = L("RK02000100000001") + L("RK02100100000001");
		inserisciCampo(codice, val);
		controllaUguaglianza(codice, val, Costanti.BLOCCANTE_NO_BP);
		
		codice = "RK02400100000001";
		// The limit for 024 is 022 − 023, floored at 0 (message 5017).
		val = L("RK02200100000001") - L("RK02300100000001");
		if (val < 0) val = 0;
		if(L(codice) > val)
			DIA(Costanti.CONFERMA, "5017", codice, S(codice), val);
		
		//al posto di RN02000100000001 e RN02100100000001 ho gli equivalenti consolidato o trasparenza
		if(!Inf.CONSOLIDATO && !Inf.TRASPARENZA)
			val= L("RN02000100000001") + L("RN02100100000001");
		else if(Inf.CONSOLIDATO)			
			val=L("GN01900100000001");
		else if (Inf.TRASPARENZA)//solo quella
			val = L("TN01500100000001");
		// 024 must equal the matching figure elsewhere: RN020 + RN021 normally, GN019 when
		// CONSOLIDATO is set (even together with TRASPARENZA), or TN015 when only TRASPARENZA is
		// set.
		controllaUguaglianza(codice, val, rc);
		
		codice = "RK02500100000001";
		val = L("RK02200100000001") - L("RK02300100000001") - L("RK02400100000001");
		if (val < 0) val = 0;
		if(L(codice) > val)
			DIA(Costanti.CONFERMA, "5017", codice, S(codice), val);
		
		// Column 025 must also equal RQ006001 exactly (code 1017, severity rc).
		val = L("RQ00600100000001");
		if(L(codice) != val)
			DIA(rc, "1017", codice, S(codice), val);
		
		codice = "RK02600100000001";
		// The remainder goes to 026, floored at 0. For example 022 = 1000, 023 = 200, 024 = 300
		// and 025 = 100 give 400.
		val = L("RK02200100000001") - L("RK02300100000001") - L("RK02400100000001") - L("RK02500100000001");
		if (val < 0) val = 0;
		inserisciCampo(codice, val);
		controllaUguaglianza(codice, val, Costanti.BLOCCANTE_NO_BP);
	}

	// Costruttore
	public QuadroRK(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		// Passes "RK" as the section code, which is stored in quadro and used to build the row
		// keys above.
		super(doc,"RK",quadroDaLiquidare);
	}
}
