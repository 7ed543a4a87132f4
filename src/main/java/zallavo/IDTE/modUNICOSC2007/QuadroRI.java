/*
 * Checks and fills in the RI section of the return one module at a time, with fields keyed by "RI"
 * plus a 3-digit row, a 3-digit column and the module progressive. For rows 2 and 3 it recomputes
 * debit (008) or credit (009) from columns 002–007, then derives IVA at 11% and the deductible
 * amounts through columns 010–024. Each column reads columns written earlier in the same pass, so
 * the order of steps matters. After the rows, rows 4 and 5 get their 11% and 12.5% amounts. Every
 * mismatch is reported through DIA with a message code, and most use CONFERMA severity.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRI extends Quadro
{
	/**
	 * Runs once per liquidation and loops over every module up to getNumMaxMod(). Row and module
	 * keys are rebuilt at each use, so there is no state between iterations except val and codice.
	 */
	protected void liquidaComponente()
	{
		double val = 0;
		String R, S, codice;

		for (int i = 1;i <= getNumMaxMod();i++) /* per ogni modulo */
		{
			// S is the module number formatted to 8 characters by Util.formNum. It is the last
			// part of every field key built below.
			S = Util.formNum(8, i); /* progressivo */
			codice = new StringBuffer("RI001001").append(S).toString(); /* numero progressivo di registrazione */
			// The registration number RI001001 is required only when the module has row 2 or row
			// 3.
			if ((doc.dich.esisteQuadroRigaModello(new StringBuffer("RI002").append(S).toString()) || doc.dich.esisteQuadroRigaModello(new StringBuffer("RI003").append(S).toString())) && !doc.dich.esisteCampo(codice))
				DIA(Costanti.CONFERMA, "5034", new StringBuffer("RI001001").append(S).toString(), "", "");
			// The registration date must not be after 31/12 of the reference year, built as "3112"
			// followed by Costanti.ANNO_RIFERIMENTO. This uses severity 16, not CONFERMA.
			if (!Util.isData1minoreUgualeData2(S(codice), new StringBuffer("3112").append(Costanti.ANNO_RIFERIMENTO).toString()))
				DIA(16, "1012", codice, S(codice), "");

			for (int j = 2;j <= 3;j++) /* per ogni riga */
			{
				R = Util.formNum(3, j); /* codice riga */
				if (doc.dich.esisteQuadroRigaModello(new StringBuffer("RI").append(R).append(S).toString()))
				{
					// The columns this row derives are first set to 0, so that a branch that
					// writes nothing (column 020 when 018 is not negative) leaves 0 behind.
					inserisciCampo(new StringBuffer("RI").append(R).append("010").append(S).toString(), 0.0); /* imposta a 0 */
					inserisciCampo(new StringBuffer("RI").append(R).append("018").append(S).toString(), 0.0); /* imposta a 0 */
					inserisciCampo(new StringBuffer("RI").append(R).append("020").append(S).toString(), 0.0); /* imposta a 0 */
					inserisciCampo(new StringBuffer("RI").append(R).append("021").append(S).toString(), 0.0); /* imposta a 0 */
					inserisciCampo(new StringBuffer("RI").append(R).append("022").append(S).toString(), 0.0); /* imposta a 0 */
					inserisciCampo(new StringBuffer("RI").append(R).append("024").append(S).toString(), 0.0); /* imposta a 0 */

					// Column 001 of each present row is required (message 5035).
					if (!doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("001").append(S).toString()))
						DIA(Costanti.CONFERMA, "5035", new StringBuffer("RI").append(R).append("001").append(S).toString(), "", "");					

					// Debit and credit are checked only when at least one of columns 002–007 is
					// filled. Otherwise 008 and 009 are used exactly as entered.
					if (doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("002").append(S).toString()) ||
						doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("003").append(S).toString()) ||
						doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("004").append(S).toString()) ||
						doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("005").append(S).toString()) ||
						doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("006").append(S).toString()) ||
						doc.dich.esisteCampo(new StringBuffer("RI").append(R).append("007").append(S).toString()))
					{
						// Net balance is 002+003+007 minus 004+005+006, for example
						// 1000+0+0−200−0−0 = 800. A positive result is expected in 008 (dare) and
						// the absolute value of a negative one in 009 (avere), while the other
						// column must be 0.
						val = D(new StringBuffer("RI").append(R).append("002").append(S).toString()) +
							    D(new StringBuffer("RI").append(R).append("003").append(S).toString()) +
							    D(new StringBuffer("RI").append(R).append("007").append(S).toString()) -
								D(new StringBuffer("RI").append(R).append("004").append(S).toString()) -
								D(new StringBuffer("RI").append(R).append("005").append(S).toString()) -
								D(new StringBuffer("RI").append(R).append("006").append(S).toString());
						double dare   = 0, avere = 0;
						if (val > 0) dare   = val;
						else         avere = Math.abs(val);
						/* Dare e avere */
						codice = new StringBuffer("RI").append(R).append("008").append(S).toString(); /* Dare */
						// Exact comparison, with no tolerance, unlike the IVA amounts below.
						if (D(codice) != dare)
							DIA(Costanti.CONFERMA, "1018", codice, S(codice), dare);
						codice = new StringBuffer("RI").append(R).append("009").append(S).toString(); /* Avere */					
						if (D(codice) != avere)
							DIA(Costanti.CONFERMA, "1018", codice, S(codice), avere);
					}
					/* IVA dovuta */
					val = Math.max(0,Math.round((D(new StringBuffer("RI").append(R).append("008").append(S).toString()) - 
												D(new StringBuffer("RI").append(R).append("009").append(S).toString())) * 0.11));					
					// IVA due is 11% of (008 − 009), rounded and floored at 0. For example 800
					// gives 88, and any credit balance gives 0. The result is written to 010 and
					// then checked against the value held, with a difference of up to 1 accepted.
					inserisciCampo(new StringBuffer("RI").append(R).append("010").append(S).toString(), val); /* inserisce la riga col dovuto in D */
					if (Math.abs(D(new StringBuffer("RI").append(R).append("010").append(S).toString()) - val) > 1)
						DIA(Costanti.CONFERMA, "1018", new StringBuffer("RI").append(R).append("010").append(S).toString(), S(new StringBuffer("RI").append(R).append("010").append(S).toString()), val);
					codice = new StringBuffer("RI").append(R).append("015").append(S).toString();
					// The upper limit for 015 is 010 − 007 + 012, floored at 0. A larger value
					// raises 5027.
					val = D(new StringBuffer("RI").append(R).append("010").append(S).toString()) - 
						  D(new StringBuffer("RI").append(R).append("007").append(S).toString()) + 
						  D(new StringBuffer("RI").append(R).append("012").append(S).toString());
					if (val < 0) val = 0;
					if (D(codice) > val)
						DIA(Costanti.CONFERMA, "5027", codice, S(codice), val);
					/* detraibile ammortamento beni */
					codice = new StringBuffer("RI").append(R).append("017").append(S).toString(); /* DETRAIBILE (AMMORT)*/
					// The upper limit for 017 is 010+013+014−007−min(010,012)−015−016. It is
					// checked only when 017 is positive (message 5553).
					val = 	D(new StringBuffer("RI").append(R).append("010").append(S).toString()) + 
							D(new StringBuffer("RI").append(R).append("013").append(S).toString()) + 
							D(new StringBuffer("RI").append(R).append("014").append(S).toString()) - 
							D(new StringBuffer("RI").append(R).append("007").append(S).toString()) - 
							Math.min(D(new StringBuffer("RI").append(R).append("010").append(S).toString()),
									 D(new StringBuffer("RI").append(R).append("012").append(S).toString())) -
							D(new StringBuffer("RI").append(R).append("015").append(S).toString()) -
							D(new StringBuffer("RI").append(R).append("016").append(S).toString());
					if (D(codice) > 0 && D(codice) > val)
						DIA(Costanti.CONFERMA, "5553", codice, S(codice), val);
					codice = new StringBuffer("RI").append(R).append("018").append(S).toString(); /* DETRAIBILE */
					// Column 018 uses the same formula minus 017 and is not floored, so it can
					// come out negative.
					val = 	D(new StringBuffer("RI").append(R).append("010").append(S).toString()) + 
							D(new StringBuffer("RI").append(R).append("013").append(S).toString()) + 
							D(new StringBuffer("RI").append(R).append("014").append(S).toString()) - 
							D(new StringBuffer("RI").append(R).append("007").append(S).toString()) - 
							Math.min(D(new StringBuffer("RI").append(R).append("010").append(S).toString()),
									 D(new StringBuffer("RI").append(R).append("012").append(S).toString())) -
							D(new StringBuffer("RI").append(R).append("015").append(S).toString()) -
							D(new StringBuffer("RI").append(R).append("016").append(S).toString()) -
							D(new StringBuffer("RI").append(R).append("017").append(S).toString());
					inserisciCampo(codice, val);
					if (D(codice) != val)
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
					// A negative 018 means there is excess IVA. The limit for 019 is its absolute
					// value, and 020 is the remainder, floored at 0. For example 018 = −50 and 019
					// = 20 give 020 = 30.
					if (D(new StringBuffer("RI").append(R).append("018").append(S).toString()) < 0) /* vuol dire che c'e' eccedenza IVA periodo di imposta precedente */
					{
						codice = new StringBuffer("RI").append(R).append("019").append(S).toString();
						val = Math.abs(D(new StringBuffer("RI").append(R).append("018").append(S).toString()));
						if (D(codice) > val)
							DIA(Costanti.CONFERMA, "5067", codice, S(codice), val);
						codice = new StringBuffer("RI").append(R).append("020").append(S).toString();
						val = Math.max(val - D(new StringBuffer("RI").append(R).append("019").append(S).toString()), 0);
						inserisciCampo(codice, val);
						if (D(codice) != val)
							DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
					}
					codice = new StringBuffer("RI").append(R).append("021").append(S).toString(); /* DETRAIBILE CESSIONI BENI AMMORTIZZABILI */
					// Column 021 is the part of 012 above 010. For example 012 = 150 and 010 = 100
					// give 50, while 012 ≤ 010 gives 0.
					val = 	D(new StringBuffer("RI").append(R).append("012").append(S).toString()) -
							D(new StringBuffer("RI").append(R).append("010").append(S).toString());
					if (val < 0) val = 0;
					inserisciCampo(codice, val);
					if (D(codice) != val)
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
					/* RI022 DETRAIBILE ACQUISIZIONI PUBBLICO */
					codice = new StringBuffer("RI").append(R).append("022").append(S).toString(); /* IVA DETRAIBILE ACQUISIZIONI AL PUBBLICO */
					// This mirrors 010 with the difference reversed: 11% of (009 − 008), rounded
					// and floored at 0. The two differences have opposite signs, so at most one of
					// 010 and 022 is positive.
					val = Math.max(0,Math.round((D(new StringBuffer("RI").append(R).append("009").append(S).toString()) - D(new StringBuffer("RI").append(R).append("008").append(S).toString())) * 0.11));
					inserisciCampo(codice, val);
					if (Math.abs(D(codice) - val) > 1) /* differenza di 1 euro accettata */
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
					codice = new StringBuffer("RI").append(R).append("023").append(S).toString();
					// Column 023 may not exceed 021 + 022 (message 5028).
					val = D(new StringBuffer("RI").append(R).append("021").append(S).toString()) + 
						  D(new StringBuffer("RI").append(R).append("022").append(S).toString());
					if (D(codice) > val)
						DIA(Costanti.CONFERMA, "5028", codice, S(codice), val);
					codice = new StringBuffer("RI").append(R).append("024").append(S).toString(); /* DETRAIBILE TOTALE */
					// Total deductible 024 is 021 + 022 − 023. It is written and then checked for
					// exact equality.
					val = 	D(new StringBuffer("RI").append(R).append("021").append(S).toString()) +
							D(new StringBuffer("RI").append(R).append("022").append(S).toString()) -
							D(new StringBuffer("RI").append(R).append("023").append(S).toString());
					inserisciCampo(codice, val);
					if (D(codice) != val)
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
				}
			}
			codice = new StringBuffer("RI004003").append(S).toString(); /* 11% */
			// Row 4 column 003 is 11% of column 001, rounded. For example 1000 gives 110, and a
			// difference of up to 1 is accepted.
			val = Math.round(D(new StringBuffer("RI004001").append(S).toString()) * 0.11);
			inserisciCampo(codice, val);
			if (Math.abs(val - D(codice)) > 1) /* differenza di 1 euro accettata */
				DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
			codice = new StringBuffer("RI005003").append(S).toString(); /* 12,5% */
			// Row 5 column 003 is 12.5% of column 001, rounded. For example 1000 gives 125.
			val = Math.round(D(new StringBuffer("RI005001").append(S).toString()) * 0.125);
			inserisciCampo(codice, val);
			if (Math.abs(val - D(codice)) > 1) /* differenza di 1 euro accettata */
				DIA(Costanti.CONFERMA, "1018", codice, S(codice), val);
		}
    }
	// Costruttore
	public QuadroRI(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		// Passes "RI" as the section code, which keys the fields this class reads and writes.
		super(doc,"RI",quadroDaLiquidare);
	}
}
