package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.modUNICO.ModelloUnico07;

public class ModelloU5007 extends ModelloUnico07 implements Assistenza {

	
 
	/**
	 * Settles quadro RG: recomputes the totals of rows 10, 22, 23 and 26 col. 2, writes them back,
	 * and raises a diagnostic for each inconsistency. Every DIA call takes the current rc and
	 * returns the new one, so each result must be assigned back to rc.
	 */
	public int liquidaRG() {
	
		int rc = 0; 				// return code 
		// Appended to every eight-character field code to form the full key. The literal key
		// "RG0010A100000001" below also assumes this value, so both must change together.
		String suffisso = "00000001";

		long RG010001calc = 0L;		// RG/campo10 - totale calcolato (campi 2-9)
		long RG020001calc = 0L;		// RG/campo20 - 75% del campo RG2 col. 2, sul risultato calcolato
                long RG022001calc = 0L;		// RG/campo22 - totale calcolato (campi 11-21)
                long RG023001calc = 0L;		// RG/campo23 - differenza (campo 10-22)
                long RG026002calc = 0L;		// RG/campo26 col. 2 - valore calcolato

		

		// LIQUIDAZIONE DEL QUADRO RG
		
                	this.inserisciCampo(new StringBuffer("RG010001").append(suffisso).toString(), 0.0);
                	this.inserisciCampo(new StringBuffer("RG022001").append(suffisso).toString(), 0.0);
                	this.inserisciCampo(new StringBuffer("RG023001").append(suffisso).toString(), 0.0);
                	this.inserisciCampo(new StringBuffer("RG026002").append(suffisso).toString(), 0.0);
                      
		// Verifica la presenza del campo prima di leggerlo con S()
		if (!dich.esisteCampo(new StringBuffer("RG001001").append(suffisso).toString())) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5134", 
					new StringBuffer("RG001001").append(suffisso).toString(), "", ""); 	
		} else  if (!(Util.esisteCodAtt(S(new StringBuffer("RG001001").append(suffisso).toString()))))
                    	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1102", new StringBuffer("RG001001").append(suffisso).toString(), 
                    			this.S(new StringBuffer("RG001001").append(suffisso).toString()), "");		
                // Runs whether or not the activity-code checks above raised a diagnostic.
                if (super.assistenza) {
                    this.inserisciCampo("RG0010A100000001", 
                            Util.restituisciDescrizioneCodAtt(this.S("RG00100100000001")));
                }
                		
		// Columns 1 and 2 of row 2 must each not exceed column 3.
		if (L(new StringBuffer("RG002001").append(suffisso).toString()) > L(new StringBuffer("RG002003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5124", 
					new StringBuffer("RG002001").append(suffisso).toString(), L(new StringBuffer("RG002001").append(suffisso).toString()), "");
	
		if (L(new StringBuffer("RG002002").append(suffisso).toString()) > L(new StringBuffer("RG002003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5124", 
					new StringBuffer("RG002002").append(suffisso).toString(), L(new StringBuffer("RG002002").append(suffisso).toString()), "");
		
		if (L(new StringBuffer("RG004001").append(suffisso).toString()) > L(new StringBuffer("RG004003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "5124", 
					new StringBuffer("RG004001").append(suffisso).toString(), L(new StringBuffer("RG004001").append(suffisso).toString()), "");
	
		// Column 3 of row 9 must be at least the sum of columns 1 and 2.
		if (L(new StringBuffer("RG009003").append(suffisso).toString()) < L(new StringBuffer("RG009001").append(suffisso).toString()) + L(new StringBuffer("RG009002").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5101", 
					new StringBuffer("RG009003").append(suffisso).toString(), L(new StringBuffer("RG009003").append(suffisso).toString()), "");
		
		
                // Uses column 3 for rows 2, 4 and 9 and column 1 for the others.
                RG010001calc = L(new StringBuffer("RG002003").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG003001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG004003").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG005001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG006001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG007001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG008001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG009003").append(suffisso).toString());
		this.inserisciCampo(new StringBuffer("RG010001").append(suffisso).toString(),RG010001calc);
		if (L(new StringBuffer("RG010001").append(suffisso).toString()) != RG010001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG010001").append(suffisso).toString(), 
					L(new StringBuffer("RG010001").append(suffisso).toString()), RG010001calc);
		

		// When RG000002 is 1, the value is round(RG002002 * 0.75). For example, 1001 gives 750.75,
		// which rounds to 751.
		if (I(new StringBuffer("RG000002").append(suffisso).toString()) == 1) {
			RG020001calc = Math.round(L(new StringBuffer("RG002002").append(suffisso).toString()) * 0.75);
			this.inserisciCampo(new StringBuffer("RG020001").append(suffisso).toString(), RG020001calc);
		}
		// When RG000002 is not 1, RG020001calc stays 0, so a stored RG020001 of 2 or more raises
		// 1018.
		if (Math.abs(L(new StringBuffer("RG020001").append(suffisso).toString()) - RG020001calc) > 1)	// tolleranza di 1 per l'arrotondamento
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG020001").append(suffisso).toString(), 
					L(new StringBuffer("RG020001").append(suffisso).toString()), RG020001calc);

                // Takes column 2 of row 20 and column 1 of rows 11-19 and 21.
                RG022001calc = L(new StringBuffer("RG011001").append(suffisso).toString()) 
                                +
                               L(new StringBuffer("RG012001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG013001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG014001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG015001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG016001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG017001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG018001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG019001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG020002").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG021001").append(suffisso).toString());
		this.inserisciCampo(new StringBuffer("RG022001").append(suffisso).toString(),RG022001calc);
		if (L(new StringBuffer("RG022001").append(suffisso).toString()) != RG022001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG022001").append(suffisso).toString(), 
					L(new StringBuffer("RG022001").append(suffisso).toString()), RG022001calc);
		
                // Reads the stored rows 10 and 22, so they must be written first. The result may
                // be negative: 5000 - 3200 = 1800, and 3000 - 4000 = -1000.
                RG023001calc = L(new StringBuffer("RG010001").append(suffisso).toString()) 
                                - 
                               L(new StringBuffer("RG022001").append(suffisso).toString()); 
		this.inserisciCampo(new StringBuffer("RG023001").append(suffisso).toString(),RG023001calc);
		if (L(new StringBuffer("RG023001").append(suffisso).toString()) != RG023001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG023001").append(suffisso).toString(), 
					L(new StringBuffer("RG023001").append(suffisso).toString()), RG023001calc);
	
		// Row 24 is allowed only when row 23 is positive, and it may not exceed row 23.
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) <= 0) && (L(new StringBuffer("RG024001").append(suffisso).toString()) > 0))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5867", 
					new StringBuffer("RG024001").append(suffisso).toString(), L(new StringBuffer("RG024001").append(suffisso).toString()), "");
		if ((L(new StringBuffer("RG024001").append(suffisso).toString()) > 0) && (L(new StringBuffer("RG024001").append(suffisso).toString()) > L(new StringBuffer("RG023001").append(suffisso).toString())))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4061", 
					new StringBuffer("RG024001").append(suffisso).toString(), L(new StringBuffer("RG024001").append(suffisso).toString()), "");
	
		// Row 25 is allowed only when row 23 is negative, and it may not exceed the absolute value
		// of row 23. For example, with row 23 = -1000, row 25 may be at most 1000.
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) >= 0) && (L(new StringBuffer("RG025001").append(suffisso).toString()) > 0))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4062", 
					new StringBuffer("RG025001").append(suffisso).toString(), L(new StringBuffer("RG025001").append(suffisso).toString()), "");
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) < 0) && (L(new StringBuffer("RG025001").append(suffisso).toString()) > Math.abs(L(new StringBuffer("RG023001").append(suffisso).toString()))))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4063", 
					new StringBuffer("RG025001").append(suffisso).toString(), L(new StringBuffer("RG025001").append(suffisso).toString()), "");
	
		// A row 23 of exactly 0 takes the else branch.
		if (L(new StringBuffer("RG023001").append(suffisso).toString()) > 0) {	// RG23 positivo
			if (L(new StringBuffer("RG026001").append(suffisso).toString()) > L(new StringBuffer("RG023001").append(suffisso).toString()) - L(new StringBuffer("RG024001").append(suffisso).toString()))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5179", 
						new StringBuffer("RG026001").append(suffisso).toString(), L(new StringBuffer("RG026001").append(suffisso).toString()), 
						L(new StringBuffer("RG023001").append(suffisso).toString()) - L(new StringBuffer("RG024001").append(suffisso).toString()));
                        // For example, 1800 - 300 - 500 = 1000. The 5179 check above flags the
                        // cases where the result would be negative.
                        RG026002calc = 
                                L(new StringBuffer("RG023001").append(suffisso).toString()) 
                                - 
                                L(new StringBuffer("RG024001").append(suffisso).toString()) 
                                - 
                                L(new StringBuffer("RG026001").append(suffisso).toString());
		} else {				// RG23 nullo o negativo
                        if (L(new StringBuffer("RG026001").append(suffisso).toString()) > 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180", 
						new StringBuffer("RG026001").append(suffisso).toString(), L(new StringBuffer("RG026001").append(suffisso).toString()), "");
                        // For example, -1000 + 400 = -600. When the 4063 check passes, the result
                        // stays at or below 0.
                        RG026002calc = 
                                L(new StringBuffer("RG023001").append(suffisso).toString()) 
                                + 
                                L(new StringBuffer("RG025001").append(suffisso).toString());
                }
		this.inserisciCampo(new StringBuffer("RG026002").append(suffisso).toString(),RG026002calc);
		if (L(new StringBuffer("RG026002").append(suffisso).toString()) != RG026002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG026002").append(suffisso).toString(), 
					L(new StringBuffer("RG026002").append(suffisso).toString()), RG026002calc);															
                

                
		// rc is still 0 here only if no DIA call was made.
		return rc;
	}
	
}
