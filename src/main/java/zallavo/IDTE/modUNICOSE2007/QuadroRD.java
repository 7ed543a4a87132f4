/*
 * Validates and fills in the derived fields of the RD section for model "00000001". Each derived
 * value is recomputed from input fields and stored with inserisciCampo. It is then compared with
 * the field as read back, and DIA is called with a code and the expected value when they differ
 * beyond a tolerance. The steps must run in this order because later totals read fields stored by
 * earlier ones: RD005001 feeds RD011001, which feeds RD013002 and then RD015001.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRD extends Quadro {

	/* costruttore */
	public QuadroRD( ContenutoDocumento d, String daLiquidare ){

		/* invoca costruttore di quadro */
		super( d, "RD", daLiquidare );

	}

	/* liquidacomponente */
	protected void liquidaComponente(){

		// -------------------------------------------------------------------
		// variabili

		// numero modello
		String nMod = "00000001";

		// variabili di comodo
		long RD004001Calc		= 0;
		double coeff			= 0.058532;
		long RD013002Calc   = 0;
		long RD011001Calc	= 0;
		long RD015001Calc = 0;
		double RD005001Calc = 0;
		double RD007001Calc = 0;
		double RD009001Calc = 0;
		double RD010004Calc = 0;
		// -------------------------------------------------------------------
		// azzeramento di campi calcolati

		inserisciCampo( "RD004001" + nMod, 0.0 );
		inserisciCampo( "RD005001" + nMod, 0.0 );
		inserisciCampo( "RD007001" + nMod, 0.0 );
		inserisciCampo( "RD009001" + nMod, 0.0 );
		inserisciCampo( "RD010004" + nMod, 0.0 );
		inserisciCampo( "RD011001" + nMod, 0.0 );
		inserisciCampo( "RD013002" + nMod, 0.0 );
		inserisciCampo( "RD015001" + nMod, 0.0 );

		// -------------------------------------------------------------------
		// controlli

		// imponibile: differenza non negativa tra RD002001 e RD003001
		RD004001Calc = Math.max( 0, L( "RD002001" + nMod )  - L( "RD003001" + nMod ) );
		inserisciCampo( "RD004001" + nMod, RD004001Calc );
		if ( L( "RD004001" + nMod ) != RD004001Calc )
		   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD004001" + nMod, S( "RD004001" + nMod  ), RD004001Calc  );

		RD005001Calc = Math.round( D( "RD004001" + nMod ) * coeff );
		inserisciCampo( "RD005001" + nMod, RD005001Calc );
		// A gap of one unit is tolerated here. RD007001 and RD009001 allow two, and the totals
		// must match exactly.
		if( Math.abs( RD005001Calc - L( "RD005001" + nMod ) ) > 1 )
		   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD005001" + nMod, S( "RD005001" +nMod ), RD005001Calc  );

		// arrotondamento a 2 cifre decimali
		String codice = "RD006001" + nMod;
		// Both values are stored back rounded before RD007001 subtracts them.
		double comodo = Util.arrotondaDecimali( D( codice ), 2 );
		inserisciCampo( "RD006001" + nMod, comodo );

		codice = "RD006002" + nMod;
		comodo = Util.arrotondaDecimali( D( codice ), 2 );
		inserisciCampo( "RD006002" + nMod, comodo );

		// Example: RD006001 10.5 and RD006002 3 give 10.5 - 6 = 4.5. If twice RD006002 exceeds
		// RD006001, the result is 0.
		RD007001Calc = Math.max( 0, D( "RD006001" + nMod ) - ( D( "RD006002" + nMod ) * 2 ) );
		inserisciCampo( "RD007001" + nMod, RD007001Calc );
		if( Math.abs( D( "RD007001" + nMod ) - RD007001Calc ) > 2 )
		   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD007001" + nMod, S( "RD007001" +nMod ), RD007001Calc  );

		// RD009001 is computed only when at least one of RD006001, RD006002, RD007001 or RD008001
		// is non-zero.
		if ( D( "RD006001" + nMod ) != 0 ||
		     D( "RD006002" + nMod ) != 0 ||
		     D( "RD007001" + nMod ) != 0 ||
		     L( "RD008001" + nMod ) != 0 )
		 {

			 // A zero divisor raises code 5226 and skips the division.
			 if ( D( "RD006002" + nMod ) == 0 )
			    DIA( Costanti.BLOCCANTE_NO_BP, "5226", "RD006002" + nMod, "", "" );
			 else
			  {
			    // Example: RD007001 4.5, RD006002 3 and RD008001 200 give 300.
			    RD009001Calc = Math.round( D( "RD007001" + nMod ) / D( "RD006002" + nMod ) *
			                         D( "RD008001" + nMod ) );
			    inserisciCampo( "RD009001" + nMod, RD009001Calc );

				if ( Math.abs( L( "RD009001" + nMod ) - RD009001Calc ) > 2 )
				  DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD009001" + nMod, S( "RD009001" + nMod ), RD009001Calc );
			  }
		}

			// Example: 100, 200 and 40 give 25 + 30 + 10 = 65.
			RD010004Calc = Math.round( D( "RD010001" + nMod ) * 0.25 +
			                     D( "RD010002" + nMod ) * 0.15 +
                                 D( "RD010003" + nMod ) * 0.25 );
			inserisciCampo( "RD010004" + nMod, RD010004Calc );

			if ( Math.abs( L( "RD010004" + nMod ) - RD010004Calc ) > 1 )
			  DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD010004" + nMod, S( "RD010004" + nMod ), RD010004Calc );

			RD011001Calc = L( "RD005001" + nMod ) +
			               L( "RD009001" + nMod ) +
                           L( "RD010004" + nMod );
			inserisciCampo( "RD011001" + nMod , RD011001Calc );
			if ( L( "RD011001" + nMod ) != RD011001Calc )
			   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD011001" + nMod, S( "RD011001" + nMod ), RD011001Calc );

			// RD013001 must equal RS061003 only when that RS field holds "RD". A mismatch gives
			// code 5260 at severity 4 under Costanti.ASSISTENZA, otherwise code 1019.
			if ( S( "RS00100100000001" ).equals("RD") &&
			     L( "RD013001" + nMod ) !=
			     L( "RS061003" + nMod ) )
			 {
				if ( Costanti.ASSISTENZA )
				  DIA( 4, "5260", "RD013001" + nMod, S( "RD013001" + nMod ), "" );
				else
				  DIA( Costanti.BLOCCANTE_NO_BP, "1019", "RD013001" + nMod, S( "RD013001" + nMod ), "" );
			 }

			// Example: 500 + 20 - 100 = 420. The result can be negative.
			RD013002Calc = L( "RD011001" + nMod ) +
		            L( "RD012001" + nMod ) -
                    L( "RD013001" + nMod );

			inserisciCampo( "RD013002" + nMod , RD013002Calc );
			if ( L( "RD013002" + nMod ) != RD013002Calc )
			   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD013002" + nMod, S( "RD013002" + nMod ), RD013002Calc );

			if ( L( "RD013002" + nMod ) > 0 &&
			     L( "RD014002" + nMod ) >
			     L( "RD013002" + nMod ) )
			   DIA( Costanti.BLOCCANTE_NO_BP, "1027", "RD014002" + nMod, S( "RD014002" + nMod ), S("RD013002" + nMod ) );

			// Unlike the check above, this one uses Costanti.CONFERMA rather than a blocking
			// level.
			if ( L( "RD014001" + nMod ) >
			     L( "RD014002" + nMod ) )
			   DIA( Costanti.CONFERMA, "1027", "RD014001" + nMod, S( "RD014001" + nMod ), S( "RD014002" + nMod ) );

			RD015001Calc = 0;
			// The literal is the same key as "RD013002" + nMod. RD015001 stays 0 unless that field
			// is positive, and is floored at 0.
			if ( L( "RD01300200000001" ) > 0 )
			 {
				RD015001Calc = Math.max( 0, L( "RD013002" + nMod ) - L( "RD014002" + nMod ) );
			 }
			inserisciCampo( "RD015001" + nMod , RD015001Calc );
			if ( L( "RD015001" + nMod ) != RD015001Calc )
			   DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RD015001" + nMod, S( "RD015001" + nMod ), RD015001Calc );

	}

}
