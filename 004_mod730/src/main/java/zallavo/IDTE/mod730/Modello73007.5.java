package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Controlli e liquidazione dei quadri del modello 730.
 */

public class Modello73007 extends ModelloLiquidazione
{

	/**
	 Controlla il Quadro C e aggiorna il codice di ritorno del quadro.
	 Comodo: double
	 */
	private int liquidaC(String quadro)
	{
		int     	indmod;
		int     	indriga;
		int     	maxMod;
		int         rc				= 0;
		String  	miaRiga;
		boolean 	flagSezione 	= false;
		String		mioModello;
		String		mod1			= "00000001";
		String		codice			= "";
		String		quadroRiga;
		long		valore			= 0;
		double		comodo			= 0;
		String	 	RG				= "";
		String	 	RH				= "";


//	preparo i nomi dei quadri somma
		if (quadro.equals("CD"))
		{
			RG = "XC";
			RH = "RC";
		}
		else
		{
			RG = "YC";
			RH = "SC";
		}

//	ogni riga presente delle sezioni deve avere il campo principale valorizzato

		maxMod = dich.maxModuliDaQuadro(quadro);

		for (indmod = 1; indmod <= maxMod; indmod++)
		{	
			mioModello = Util.formNum(8,indmod);
		//	ciclo le righe 1,2,3
			for (indriga = 1; indriga <= 3; indriga++)
			{	
				miaRiga 	= Util.formNum(3,indriga);
				quadroRiga = quadro + miaRiga;

				// Rows absent from a module are skipped, so they never raise 1016.
				if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
					continue;

			// codice: quadro + riga + campo + modello
				if (D(quadroRiga + "003" + mioModello) == 0)
				{	
					rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "003" + mioModello, "", "");
				}
				else
				{
					flagSezione	= true;
				}
			}

		//	ciclo le righe 5,6,7
			for (indriga = 5; indriga <= 7; indriga++)
			{	
				miaRiga 	= Util.formNum(3,indriga);
				quadroRiga = quadro + miaRiga;

				if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
					continue;
			
				if (D(quadroRiga + "002" + mioModello) == 0)
				{	
					rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
				}
				else
				{
					flagSezione	= true;
				}
			}
		}

	//	le righe 8-11 richiedono almeno una riga valorizzata nelle sezioni precedenti
		codice  = quadro + "008001" + mod1;
		valore	= L(codice); 
		// flagSezione is set in any module, so the row 8-11 codes fire only when no row 1-3 field
		// 003 and no row 5-7 field 002 is nonzero in any module. Rows 8-11 are read from module 1
		// only.
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2877", codice, valore, "");

		codice  = quadro + "009001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2878", codice, valore, "");

		codice  = quadro + "010001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2879", codice, valore, "");

		codice  = quadro + "011001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && flagSezione == false)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2879", codice, valore, "");

		// This is zero whenever the two amounts are equal, not only when both are empty. For
		// example 1000 - 1000 gives 0, so a nonzero day count in field 001 raises 2973.
		comodo  = D(RH + "005002" + mod1) - D(RG + "005004" + mod1); 

		codice  = quadro + "004001" + mod1;
		valore	= L(codice); 
		if (valore != 0 && comodo == 0)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2973", codice, valore, "");

		codice  = quadro + "004002" + mod1;
		valore	= L(codice); 
		if (valore != 0 && D(RG + "005004" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2974", codice, valore, "");

	//	la somma dei giorni non può superare l'anno
		comodo  = D(quadro + "004001" + mod1) + D(quadro + "004002" + mod1); 
		// The two day fields are summed as read. For example 200 + 200 = 400 exceeds 365 and
		// raises 2975 with severity 16.
		if (comodo > 365)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2975", 
					 quadro + "004001" + mod1, comodo, "");

		// This merges this quadro's rc into the code already stored under the quadro name.
		varGlob.scriviImporto(quadro, Util.aggRc((int)(varGlob.ricavaImporto(quadro)), rc));

		return rc;
	}

	/**
	 Controlla il Quadro D e aggiorna il codice di ritorno del quadro.
	 */
	private int liquidaD(String quadro)
	{
		int     	indmod;
		int     	indriga;
		int     	maxMod;
		int     	rc              = 0;
		String  	riga;
		String  	modello;
		String  	quadroRiga;
		long		spese;

		maxMod = dich.maxModuliDaQuadro(quadro);

		for (indmod = 1; indmod <= maxMod; indmod++)
		{	
			modello = Util.formNum(8,indmod);

			for (indriga = 1; indriga <= 6; indriga++)
			{	
			// codice: quadro + riga + campo + modello
				riga 		= Util.formNum(3,indriga);
				quadroRiga = quadro + riga;

				if (!dich.esisteQuadroRigaModello(quadroRiga + modello))
					continue;
			
				if (L(quadroRiga + "001" + modello) == 0)
				{	
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "001" + modello, "", "");
				}

				// Only rows 1-4 also require field 002.
				if (indriga <= 4)
				{
					if (L(quadroRiga + "002" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + modello, "", "");
					}
				}

				if (indriga == 4)
				{
					spese = L(quadroRiga + "003" + modello); 
					if (spese != 0 && Util.isInside(L(quadroRiga + "001" + modello), "4,5,6,9,"))
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2875", 
								 quadroRiga + "   " + modello, "", "");

					// The code uses three blanks as the field, so it points at the whole row.
					if (spese > L(quadroRiga + "002" + modello))
					{	
						rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2876", 
								 quadroRiga + "   " + modello, 
								 spese, 
								 L(quadroRiga + "002" + modello));
					}
				}
				if (indriga == 5)
				{
					// Field 002 may equal 1 only when field 001 is 10.
					if (this.L(quadroRiga + "001" + modello) != 10)
						if (this.L(quadroRiga + "002" + modello) == 1)
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2897", quadroRiga + "002" + modello, "", "");

					if (L(quadroRiga + "003" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "003" + modello, "", "");
					}
					if (L(quadroRiga + "004" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "004" + modello, "", "");
					}
					// A zero field 005 is not compared with field 004.
					if (L(quadroRiga + "005" + modello) != 0 && 
						L(quadroRiga + "005" + modello) < L(quadroRiga + "004" + modello))
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2210", quadroRiga + "005" + modello, "", "");
					}
				}
				if (indriga == 6)
				{
					if (L(quadroRiga + "003" + modello) == 0)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "003" + modello, "", "");
					}
					// Field 004 may stay empty when field 001 is 7.
					if (L(quadroRiga + "004" + modello) == 0 && L(quadroRiga + "001" + modello) != 7)
					{	
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadroRiga + "004" + modello, "", "");
					}
				}
			}
		}
		varGlob.scriviImporto(quadro, Util.aggRc((int)(varGlob.ricavaImporto(quadro)), rc));

		return rc;
	}


	private int liquidaE(String quadro)
	{
		int rc = 0;

		// Every section runs even when an earlier one reports errors, and each result is merged
		// in.
		rc = Util.aggRc(rc,liquidaESezI(quadro));
		rc = Util.aggRc(rc,liquidaESezII(quadro));
		rc = Util.aggRc(rc,liquidaESezIII(quadro));
		rc = Util.aggRc(rc,liquidaESezIV(quadro));
		return rc;
	}
}
