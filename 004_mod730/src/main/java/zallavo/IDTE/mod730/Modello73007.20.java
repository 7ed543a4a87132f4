package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

/**
 * Liquidation checks for the PL section. Each method keeps running after a mismatch, so all
 * diagnostics are gathered in rc.
 */
public class Modello73007 extends ModelloLiquidazione
{
	

	/**
	 * Used here only to turn BS(37) and BS(100) into region codes.
	 */
	public PF pf = new PF(this);

	/**
	 * Checks columns 3 and 4 of the three PL rows for one side, where indcol 1 is the declarant
	 * and any other value is the spouse. Every mismatch is passed to Diagnostici.DIA, and the
	 * resulting rc is returned.
	 */
	private int liquidaPLParteC3(int indcol)
	{
		String mod1 = "00000001",
			quadroI = "",    quadroF = "";
		int rc=0,
			primaRiga = 0;
		Util.formNum(3, indcol);
		double saldoContabileProprio = 0.0,
			saldoContabileAltroConiuge = 0.0;

		// Balances take column 2 of rows 38-40 minus column 6 of rows 38-41, 43 and 44. Row 42 is
		// not in the sum; its column 6 only enters the PL058002 check.
		double saldoContabileDichiarante =
			D(new StringBuffer("PL038002").append(mod1).toString()) +
			D(new StringBuffer("PL039002").append(mod1).toString()) +
			D(new StringBuffer("PL040002").append(mod1).toString()) -
			D(new StringBuffer("PL038006").append(mod1).toString()) -
			D(new StringBuffer("PL039006").append(mod1).toString()) -
			D(new StringBuffer("PL040006").append(mod1).toString()) -
			D(new StringBuffer("PL041006").append(mod1).toString()) -
			D(new StringBuffer("PL043006").append(mod1).toString()) -
			D(new StringBuffer("PL044006").append(mod1).toString());

		double saldoContabileConiuge =
			D(new StringBuffer("PL046002").append(mod1).toString()) +
			D(new StringBuffer("PL047002").append(mod1).toString()) +
			D(new StringBuffer("PL048002").append(mod1).toString()) -
			D(new StringBuffer("PL046006").append(mod1).toString()) -
			D(new StringBuffer("PL047006").append(mod1).toString()) -
			D(new StringBuffer("PL048006").append(mod1).toString()) -
			D(new StringBuffer("PL049006").append(mod1).toString()) -
			D(new StringBuffer("PL051006").append(mod1).toString()) -
			D(new StringBuffer("PL052006").append(mod1).toString());

		// Any value other than 1 selects the spouse side: rows 46-48, quadri IC and FC, and the
		// two balances swapped.
		if(indcol==1)
		{
			quadroI = "ID";  quadroF = "FD";
			primaRiga = 38;  
			saldoContabileProprio = saldoContabileDichiarante;
			saldoContabileAltroConiuge = saldoContabileConiuge;
		}
		else {  
				primaRiga = 46;  
				saldoContabileProprio = saldoContabileConiuge;
				saldoContabileAltroConiuge = saldoContabileDichiarante;
				quadroI = "IC";  quadroF = "FC";
		}
		
		//Se dichiarazione integrativa utilizzare codice Warning rispetto al controllo relativo al credito precedentemente utilizzato
		int RcAppo = codGravConferma;
		if(BI(13)==1 && dich.esisteQuadro(quadroI))
			RcAppo=CODWARNING;
		
		// credito ICI = saldo proprio positivo - debito dell'altro coniuge, limitato dall'importo di colonna 2 del quadro I
		double creditoICI = 0.0; 
		double debitoConiuge = 0.0; 
		double comodo = 0.0;

		if(saldoContabileProprio < 0)  saldoContabileProprio = 0.0;
		
		// A positive balance of the other spouse is ignored. Only a negative one becomes a debt
		// that lowers this side's credit. Example: own balance 500 and other balance -200 give a
		// credit of 300.
		if(saldoContabileAltroConiuge < 0)
			debitoConiuge = Math.abs(saldoContabileAltroConiuge);
		else debitoConiuge = 0.0;
		
		if (dich.esisteQuadro(quadroI))
		{
			creditoICI = saldoContabileProprio - debitoConiuge;

			if(creditoICI < 0)  creditoICI = 0.0;
			
			// The cap applies only when column 1 of row 1 is not 1 and column 2 is positive.
			// Otherwise the credit is left uncapped.
			if( D(new StringBuffer(String.valueOf(quadroI)).append("001001").append(mod1).toString()) != 1 &&
				D(new StringBuffer(String.valueOf(quadroI)).append("001002").append(mod1).toString()) > 0 )
				creditoICI = Math.min(creditoICI, D(new StringBuffer(String.valueOf(quadroI)).append("001002").append(mod1).toString()));
	            
		}
		// Verifica della colonna 3 dei tre righi: minimo tra credito netto e residuo del credito ICI

		// rigo 1
		String riga = Util.formNum(3, primaRiga);
		{
	   	double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
      										D( new StringBuffer(String.valueOf(quadroF)).append("007001").append(mod1).toString());

			double residuoCreditoIci = creditoICI;

			// A negative net credit is always reported with codGravConferma, even in an
			// integrativa. It is then treated as 0, so column 3 of that row is expected to be 0.
			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo secondo
		riga = Util.formNum(3, primaRiga+1);
		{
			double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
											D( new StringBuffer(String.valueOf(quadroF)).append("007002").append(mod1).toString());
			// The residual credit drops by the column 3 amounts already declared on earlier rows,
			// not by the amounts computed here. One wrong earlier row therefore shifts the
			// expected value of the next. Example: with a credit of 100 and 60 declared on row 1,
			// row 2 may take at most 40.
			double residuoCreditoIci = creditoICI -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga)).append("003").append(mod1).toString());

			if(residuoCreditoIci < 0)   residuoCreditoIci = 0.0;
			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo terzo
		riga = Util.formNum(3, primaRiga+2);
		{
			double creditoNettoIntegrativa = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
											D( new StringBuffer(String.valueOf(quadroF)).append("007003").append(mod1).toString());
			// The limit is the credit less both earlier declared column 3 amounts. With a credit
			// of 100 and 60 and 30 declared above, row 3 may take at most 10. A negative remainder
			// is clamped to 0.
			double residuoCreditoIci = creditoICI -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga)).append("003").append(mod1).toString()) -
										D( new StringBuffer("PL").append(Util.formNum(3, primaRiga+1)).append("003").append(mod1).toString());

			if(residuoCreditoIci < 0)   residuoCreditoIci = 0.0;
			if(creditoNettoIntegrativa < 0)
			{
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2216", new StringBuffer("PL").append(riga).toString(), "", "");
				creditoNettoIntegrativa = 0.0;
			}

			comodo = Math.min(creditoNettoIntegrativa, residuoCreditoIci);
			String codice = new StringBuffer("PL").append(riga).append("003").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, RcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// Verifica della colonna 4 dei tre righi: colonna 2 - colonna 3

		// rigo 1
		riga = Util.formNum(3, primaRiga);
		{
         // Column 4 is checked against the declared column 3, not the computed limit, and always
         // with codGravConferma.
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  					 D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
      }   	

		// rigo secondo
		riga = Util.formNum(3, primaRiga+1);
		{
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  		           D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}

		// rigo terzo
		riga = Util.formNum(3, primaRiga+2);
		{
         comodo = D( new StringBuffer("PL").append(riga).append("002").append(mod1).toString()) -
  		           D( new StringBuffer("PL").append(riga).append("003").append(mod1).toString());
   		String codice = new StringBuffer("PL").append(riga).append("004").append(mod1).toString();
			if( D(codice) != comodo )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		}
				
		return rc;
	}

	/**
	 * Checks the combined PL totals of both spouses, the PL060 to PL063 copies and sums, and the
	 * region and comune codes. Every mismatch goes through Diagnostici.DIA, and the final rc is
	 * returned.
	 */
	private int liquidaPLParteC4()
	{
		String mod1 = "00000001";
      int rc = 0,
          rcAppo = 16;

		// Unlike liquidaPLParteC3, this sums column 4 of the rows rather than column 2. It also
		// joins both spouses into one balance.
		double comodo,
				Trattenuto = 0.0,
				Rimborsato = 0.0,
				saldoComplessivo =
				D( new StringBuffer("PL038004").append(mod1).toString()) +
				D( new StringBuffer("PL039004").append(mod1).toString()) +
				D( new StringBuffer("PL040004").append(mod1).toString()) -
				D( new StringBuffer("PL038006").append(mod1).toString()) -
				D( new StringBuffer("PL039006").append(mod1).toString()) -
				D( new StringBuffer("PL040006").append(mod1).toString()) -
				D( new StringBuffer("PL041006").append(mod1).toString()) -
				D( new StringBuffer("PL043006").append(mod1).toString()) -
				D( new StringBuffer("PL044006").append(mod1).toString()) +
				D( new StringBuffer("PL046004").append(mod1).toString()) +
				D( new StringBuffer("PL047004").append(mod1).toString()) +
		    D( new StringBuffer("PL048004").append(mod1).toString()) -
			  D( new StringBuffer("PL046006").append(mod1).toString()) -
			  D( new StringBuffer("PL047006").append(mod1).toString()) -
			  D( new StringBuffer("PL048006").append(mod1).toString()) -
			  D( new StringBuffer("PL049006").append(mod1).toString()) -
				D( new StringBuffer("PL051006").append(mod1).toString()) -
  			D( new StringBuffer("PL052006").append(mod1).toString());
			
		String codice = "";
		// A balance of exactly 0 takes the else branch, so both expected amounts are 0.
		if( saldoComplessivo > 0 )
		{
			Rimborsato = saldoComplessivo;
			Trattenuto = 0.0;
		}
		else
		{
			Rimborsato = 0;
			Trattenuto = Math.abs(saldoComplessivo);
		}
		
		//Controlli eseguiti su presenza quadro PL in dichiarazione integrativa
		if(BI(13)==1)
		{
			Rimborsato=0;
			Trattenuto=0;
			rcAppo=codGravConferma;
		}

		// Controllo importo trattenuto (PL058001)
		if( D( new StringBuffer("PL058001").append(mod1).toString()) != Trattenuto)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL058001", 
			D(new StringBuffer("PL058001").append(mod1).toString()), Trattenuto);

		// Controllo importo rimborsato (PL059001)
		if( D( new StringBuffer("PL059001").append(mod1).toString() ) != Rimborsato)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL059001", 
			D(new StringBuffer("PL059001").append(mod1).toString()), Rimborsato);
			
		// Controllo PL058002 = PL042006 + PL050006
		comodo =
			D( new StringBuffer("PL042006").append(mod1).toString()) +
			D( new StringBuffer("PL050006").append(mod1).toString()) ;
		// An integrativa expects PL058002 to be 0 as well.
		if(BI(13)==1)
			comodo=0;
		if( D(new StringBuffer("PL058002").append(mod1).toString()) != comodo)
			rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018","PL058002", 
			D(new StringBuffer("PL058002").append(mod1).toString()), comodo);

      // Both declared amounts being nonzero is reported with the fixed code 16, not rcAppo.
      if((D( new StringBuffer("PL058001").append(mod1).toString()) != 0.0) && (D( new StringBuffer("PL059001").append(mod1).toString()) != 0.0))
      	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2220", "PL058001", "", "");

		// Controllo PL060002 = PL038003
		codice = new StringBuffer("PL060002").append(mod1).toString();
		comodo = D(new StringBuffer("PL038003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL061002 = PL039003
		codice = new StringBuffer("PL061002").append(mod1).toString();
		comodo = D(new StringBuffer("PL039003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo PL062002 = PL040003
		codice = new StringBuffer("PL062002").append(mod1).toString();
		comodo = D(new StringBuffer("PL040003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL060004 = PL046003
		codice = new StringBuffer("PL060004").append(mod1).toString();
		comodo = D(new StringBuffer("PL046003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);
			
		// Controllo PL061004 = PL047003
		codice = new StringBuffer("PL061004").append(mod1).toString();
		comodo = D(new StringBuffer("PL047003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo PL062004 = PL048003
		codice = new StringBuffer("PL062004").append(mod1).toString();
		comodo = D(new StringBuffer("PL048003").append(mod1).toString());
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, D(codice), comodo);

		// Controllo totale dichiarante (PL063002)
		comodo =
			D( new StringBuffer("PL038003").append(mod1).toString()) +
			D( new StringBuffer("PL039003").append(mod1).toString()) +
			D( new StringBuffer("PL040003").append(mod1).toString());
		codice = new StringBuffer("PL063002").append(mod1).toString();
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// Controllo totale coniuge (PL063004)
		comodo =
			D( new StringBuffer("PL046003").append(mod1).toString()) +
			D( new StringBuffer("PL047003").append(mod1).toString()) +
			D( new StringBuffer("PL048003").append(mod1).toString());
		codice = new StringBuffer("PL063004").append(mod1).toString();
		if( D(codice)  != comodo)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// Controllo codici regione e comune del dichiarante
		String regione = pf.restituisciRegione(BS(37));
		String comune = "";
		// The region is checked when the field is present or its amount column is nonzero. An
		// absent field with a zero amount skips the check.
		if( (dich.esisteCampo(new StringBuffer("PL061001").append(mod1).toString()) ||
		     D( new StringBuffer("PL061002").append(mod1).toString()) != 0) &&
		    !regione.equals(S(new StringBuffer("PL061001").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", new StringBuffer("PL061001").append(mod1).toString(),
					S(new StringBuffer("PL061001").append(mod1).toString()), regione);

		if(dich.esisteCampo(new StringBuffer("PL062001").append(mod1).toString()) ||
		   D( new StringBuffer("PL062002").append(mod1).toString()) != 0)
		{
			// Only these four region codes are carried over as the comune code. Any other region
			// expects "99".
			if(regione.equals("03") || regione.equals("07") || regione.equals("18") || regione.equals("20"))
				comune = regione;
			else comune = "99";
			if(!comune.equals(S(new StringBuffer("PL062001").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", new StringBuffer("PL062001").append(mod1).toString(),
					S(new StringBuffer("PL062001").append(mod1).toString()), comune);
		}
		
		// Stessi controlli per il coniuge, se presente
		if (!Util.isNonValorizzato(BS(100)))
		{
			regione = pf.restituisciRegione(BS(100));
			comune = "";
			if( (dich.esisteCampo(new StringBuffer("PL061003").append(mod1).toString()) ||
				 D( new StringBuffer("PL061004").append(mod1).toString()) != 0) &&
				!regione.equals(S(new StringBuffer("PL061003").append(mod1).toString())))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", new StringBuffer("PL061003").append(mod1).toString(),
					S(new StringBuffer("PL061003").append(mod1).toString()), regione);

			if(dich.esisteCampo(new StringBuffer("PL062003").append(mod1).toString()) ||
				D( new StringBuffer("PL062004").append(mod1).toString()) != 0)
			{
				if(regione.equals("03") || regione.equals("07") || regione.equals("18") || regione.equals("20"))
					comune = regione;
				else comune = "99";
				if(!comune.equals(S(new StringBuffer("PL062003").append(mod1).toString())))
					rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", new StringBuffer("PL062003").append(mod1).toString(),
						S(new StringBuffer("PL062003").append(mod1).toString()), comune);
			}
		}
		return rc;
	}


}
