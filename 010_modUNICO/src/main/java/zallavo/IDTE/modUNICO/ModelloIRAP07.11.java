package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;

public class ModelloIRAP07 {

	
	/**
	 * Severity used for IRAP checks that only warn, in place of codGravConferma.
	 */
	static public int CODWARNINGIRAP = 4;
	
	Dichiarazione dich;
	
	int codGravConferma;
	
	String codFiscDichiarante = "";
	
	/**
	 * Recomputes each section IV total from its inputs and reports code 1018 for every stored
	 * value that differs. Every check is run and none stops the next one.
	 */
	private int liquidaIKsezIV() {
		String mod1 = "00000001";
		String quadro = "IK";
		String codice = "";
		int rc = 0;
		double comodo = 0;

		/**** SEZIONE IV ****/
		double comodo1 = 0, comodo2 = 0;

		// IK028001/00000001 = IK006003, se positivo
		codice = quadro + "028001" + mod1;
		// Negative inputs count as zero here and in the sums below, so the expected value is never
		// negative.
		if (D(quadro+"006003"+mod1) > 0) comodo = D(quadro+"006003"+mod1);
		else											comodo = 0;
		// Each DIA call receives the current rc and replaces it, so the result accumulates over
		// all the checks.
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK029001/00000001 = (IK023002 + IK027002) - (IK023001 + IK027001), contando solo i valori positivi e mai sotto zero
		codice = quadro + "029001" + mod1;
		comodo1 = comodo2 = 0;
		if (D(quadro+"023002"+mod1) > 0) comodo1 = D(quadro+"023002"+mod1);
		if (D(quadro+"027002"+mod1) > 0) comodo1+= D(quadro+"027002"+mod1);
		if (D(quadro+"023001"+mod1) > 0) comodo2 = D(quadro+"023001"+mod1);
		if (D(quadro+"027001"+mod1) > 0) comodo2+= D(quadro+"027001"+mod1);
		comodo = comodo1 - comodo2;
		// Floors the difference at zero: added advances below those already counted give 0, not a
		// negative base.
		if (comodo<0) comodo = 0;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK030001/00000001 = IK023001 + IK027001, contando solo i valori positivi
		codice = quadro + "030001" + mod1;
		comodo = 0;
		if (D(quadro+"023001"+mod1) > 0) comodo = D(quadro+"023001"+mod1);
		if (D(quadro+"027001"+mod1) > 0) comodo+= D(quadro+"027001"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// con IK030001 valorizzato l'aliquota IK030002 deve essere 1,9 o 0,9
		if (D(quadro+"030001"+mod1) != 0 &&
		     D(quadro+"030002"+mod1) != 1.9 && 
		     D(quadro+"030002"+mod1) != 0.9)
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4624",quadro+"030002"+mod1,D(quadro+"030002"+mod1),""); 
				
		// IK028003/00000001 = IK028001 * 8,50%, arrotondato
		codice = quadro + "028003" + mod1;
		// Math.round gives a whole amount, e.g. 10000 * 0.085 = 850.
		comodo = Math.round(D(quadro+"028001"+mod1)*0.085);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK029003/00000001 = IK029001 * 4,25%, arrotondato
		codice = quadro + "029003" + mod1;
		comodo = Math.round(D(quadro+"029001"+mod1)*0.0425);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK030003/00000001 = IK030001 * IK030002 / 100, arrotondato
		codice = quadro + "030003" + mod1;
		// IK030002 holds the rate as a percentage, so 10000 at 1.9 gives 10000 * 1.9 / 100 = 190.
		comodo = Math.round(D(quadro+"030001"+mod1)*D(quadro+"030002"+mod1)/100.0);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK031001/00000001 = IK029003 + IK030003
		codice = quadro + "031001" + mod1;
		comodo = D(quadro+"029003"+mod1)+D(quadro+"030003"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// IK031002/00000001 = IK028003
		codice = quadro + "031002" + mod1;
		comodo = D(quadro+"028003"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// IK036001/00000001 - Imposta a debito
		// IK037001/00000001 - Imposta a credito
		comodo = D(quadro+"031001"+mod1) - D(quadro+"032001"+mod1) -
				D(quadro+"033001"+mod1) - D(quadro+"034001"+mod1);
		double debito = 0, credito = 0;
		// A result of exactly zero goes to debit, so debit and credit are both 0 and never both
		// set.
		if (comodo>=0) {
			debito = comodo; credito = 0;
		}
		else {
			debito = 0; credito = Math.abs(comodo);
		}
		codice = quadro + "036001" + mod1;
		comodo = debito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		codice = quadro + "037001" + mod1;
		comodo = credito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK036002/00000001 - Importo a debito = IK031002 - IK032002 - IK035002, se non negativo
		// IK037002/00000001 - Importo a credito = valore assoluto della stessa differenza, se negativa
		comodo = D(quadro+"031002"+mod1) - D(quadro+"032002"+mod1) -
			     D(quadro+"035002"+mod1);
		debito = credito = 0;
		if (comodo>=0) {
			debito = comodo; credito = 0;
		}
		else {
			debito = 0; credito = Math.abs(comodo);
		}
		codice = quadro + "036002" + mod1;
		comodo = debito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		codice = quadro + "037002" + mod1;
		comodo = credito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);


		return rc;
	}
	/**
		fine liquidaIKsezIV()
	**/


	private int liquidaIKTotali() {
		// Sums rows across every module from 1 to maxModuliDaQuadro, then compares the totals
		// against the fields of module 00000001 only.
		String mioModello = "" , riga = "", mod1 = "00000001", appoDGN="";
		double totAccontiSez6 = 0, totAccontiSez7 = 0, comodo = 0;
		String quadro = "IK";
		int rc = 0;
		int primo = 38, lastSez5 = 48, firstSez6 = 75, numMaxMod = dich.maxModuliDaQuadro(quadro);
		double baseSez5 = 0, acontiSez5 = 0, impostaSez5 = 0, maxAcconti = 0;
		// ogni righo con imposta positiva alza di 1 la tolleranza sull'arrotondamento
		int righiTollerati = 0;
		double base425 = 0, base19 = 0, baseAltro = 0, impostaSez7 = 0;
		int righiTolleratiSez7 = 0;
		double acconti1 = 0, acconti2 = 0;
		
		for (int indmod=1; indmod<=numMaxMod; indmod++) {
			 	mioModello = Util.formNum(8,indmod);
			 	
//				 sezione V - verifiche dei totali ...
				for (int indriga=primo; indriga<=lastSez5; indriga++) {
					riga = Util.formNum(3,indriga);
					baseSez5+= D(quadro+riga+"002"+mioModello);
					acontiSez5+= D(quadro+riga+"004"+mioModello);
					impostaSez5+= D(quadro+riga+"003"+mioModello);
					if (D(quadro+riga+"003"+mioModello) > 0)
						righiTollerati++;
				}
				
//				sezione VI - verifiche dei totali ...
				for (int indriga=49; indriga<=73; indriga++) {
					riga = Util.formNum(3,indriga);
					// Row 61 is left out of the section VI advance total.
					if (indriga != 61)
						totAccontiSez6+= D("IK"+riga+"007"+mioModello);					
				}


//				 sezione VII - verifiche dei totali ...
				for (int indriga=firstSez6; indriga<=80; indriga++) {
					riga = Util.formNum(3,indriga);
					// Column 003 picks the base (1 = 4.25%, 2 = 1.9%, 3 = other). Any other value
					// still adds advances and tax, but no base.
					if (D(quadro+riga+"003"+mioModello) == 1) {
						base425+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 2) {
						base19+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 3) {
						baseAltro+= D(quadro+riga+"002"+mioModello);
					}
					totAccontiSez7+= D(quadro+riga+"005"+mioModello);
					impostaSez7+= D(quadro+riga+"004"+mioModello);
					if (D(quadro+riga+"004"+mioModello) > 0)
						righiTolleratiSez7++;
				}
				
//				 sezione VII - verifiche dei totali ...
				for (int indriga=81; indriga<=85; indriga++) {
					riga = Util.formNum(3,indriga);
					if (D(quadro+riga+"003"+mioModello) == 1) {
						base425+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 2) {
						base19+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 3) {
						baseAltro+= D(quadro+riga+"002"+mioModello);
					}
					totAccontiSez7+= D(quadro+riga+"005"+mioModello);
					impostaSez7+= D(quadro+riga+"004"+mioModello);
					if (D(quadro+riga+"004"+mioModello) > 0)
						righiTolleratiSez7++;
				}
				
				// Rows 86 and 89 make the expected IK033001, rows 87 and 90 the expected IK034001.
				acconti1 = acconti1 + D("IK086007"+mioModello) + D("IK089007"+mioModello);
				acconti2 = acconti2 + D("IK087007"+mioModello) + D("IK090007"+mioModello);

				
				
		}
		// acconti attesi nella sezione V ...
		maxAcconti = D(quadro+"035002"+mod1)+D(quadro+"032002"+mod1);
		
		if (baseSez5!=D(quadro+"028001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4622","IK028001"+mod1,D(quadro+"028001"+mod1),baseSez5);
		
		// Section V advances must equal IK035002 plus IK032002.
		if (acontiSez5!=maxAcconti)
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4629","IK035002"+mod1,maxAcconti,acontiSez5);
		
		
		// Allowed drift is 2 plus one per row with positive tax, so with 3 such rows a gap of up
		// to 5 is accepted. A larger gap is raised only with warning severity.
		if (Math.abs(impostaSez5 - D(quadro+"028003"+mod1)) > (2+righiTollerati))
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1018","IK028003"+mod1,D(quadro+"028003"+mod1),impostaSez5);

		
		comodo = totAccontiSez6;
		if (comodo!=D("IK035002"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4623","IK035002"+mod1,D("IK035002"+mod1),comodo);

		// IK029001/00000001 = base 4,25% ... 
		if ((comodo=base425)!=D(quadro+"029001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4627","IK029001"+mod1,D(quadro+"029001"+mod1),comodo);

		// IK030001/00000001 = base 1,9% o, con altra aliquota in IK030002, base altra ...
		comodo = base19;
		appoDGN = "4625";
		// Only an exact 1.9 rate checks the 1.9% base with 4625. Any other rate, including 0,
		// checks the other-rate base with 4626.
		if (D(quadro+"030002"+mod1)!=1.9) {
			comodo = baseAltro;
			appoDGN = "4626";
		}
		if (comodo!=D(quadro+"030001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,appoDGN,"IK030001"+mod1,D(quadro+"030001"+mod1),comodo);

		// acconti sezione VII ...
		comodo = totAccontiSez7;
		// Section VII advances must equal the sum of IK032001, IK033001 and IK034001.
		double totAccontiSez4 = D(quadro+"033001"+mod1)+D(quadro+"034001"+mod1)+D(quadro+"032001"+mod1);
		if (comodo!=totAccontiSez4) 
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4628","IK033001"+mod1,totAccontiSez4,comodo);							

		comodo = D(quadro+"029003"+mod1)+D(quadro+"030003"+mod1);
		if (Math.abs(impostaSez7 - comodo) > (2+righiTolleratiSez7))
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1018","IK029003"+mod1,comodo, impostaSez7);
		
		
		comodo=acconti1;
		if (comodo!=D("IK033001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4631","IK033001"+mod1,D("IK033001"+mod1),comodo);
		comodo=acconti2;
		if (comodo!=D("IK034001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4630","IK034001"+mod1,D("IK034001"+mod1),comodo);
		
		return rc;
	}
}
