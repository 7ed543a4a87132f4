/*
 * Validates the RE section for model "00000001" in the same way: derived fields are zeroed,
 * recomputed and stored with inserisciCampo. Each is then compared with the field read back, and
 * DIA is called on a mismatch. The activity code is checked first. RE006001 is then built and
 * serves as the base for the RE015003 and RE016002 limits, the total RE020001, the difference
 * RE021001 and finally RE023001.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRE extends Quadro {

	/* costruttore */
	public QuadroRE( ContenutoDocumento d, String daLiquidare ){

		/* invoca costruttore di quadro */
		super( d, "RE", daLiquidare );

	}

/* liquidacomponente */
	protected void liquidaComponente(){

		/* numero modello */
		String nMod = "00000001";

		double RE005002lim = 0;
		long RE006001Calc = 0;
		double RE015003lim = 0;
		double RE016002lim = 0;
		long RE020001Calc = 0;
		double RE015003Calc = 0;
		long RE021001Calc = 0;
		long RE023001Calc = 0;

		/* azzeramento di campi calcolati */
		inserisciCampo( "RE006001" + nMod, 0.0 );
		inserisciCampo( "RE015003" + nMod, 0.0 );
		inserisciCampo( "RE020001" + nMod, 0.0 );
		inserisciCampo( "RE021001" + nMod, 0.0 );
		inserisciCampo( "RE023001" + nMod, 0.0 );

		/* codice attività */
		if ( !doc.dich.esisteCampo( "RE001001" + nMod ) )
			DIA( Costanti.BLOCCANTE_NO_BP, "5200", "RE001001" + nMod, "", "" );
		else
			if ( !Util.esisteCodAtt( S( "RE001001" + nMod ) ) )
				DIA( 16, "1102", "RE001001" + nMod, S( "RE001001" + nMod ), "" );

		if ( L( "RE003001" + nMod ) > L( "RE003002" + nMod ) )
			DIA( Costanti.BLOCCANTE_NO_BP, "1027", "RE003001" + nMod, S( "RE003001" + nMod ),
					S( "RE003002" + nMod ) );

		if ( L( "RE005001" + nMod ) > L( "RE005003" + nMod ) )
			DIA( Costanti.BLOCCANTE_NO_BP, "1401", "RE005003" + nMod, S( "RE005003" + nMod ), "" );

		// Runs only when RE005002 is filled. Example: RE005001 1000 expects 30, and a gap above 1
		// is reported at Costanti.CONFERMA.
		if ( L( "RE005002" + nMod ) > 0 )
		{
			RE005002lim = Math.round( D( "RE005001" + nMod ) * 0.03 );
			if ( Math.abs( L( "RE005002" + nMod ) - RE005002lim ) > 1 )
				DIA( Costanti.CONFERMA, "1018", "RE005002" + nMod, S( "RE005002" + nMod ), RE005002lim );
		}

		RE006001Calc = L( "RE002001" + nMod ) +
				L( "RE003002" + nMod ) +
				L( "RE004001" + nMod ) +
				L( "RE005003" + nMod );
		inserisciCampo( "RE006001" + nMod, RE006001Calc );
		if ( L( "RE006001" + nMod ) !=
			RE006001Calc )
			DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RE006001" + nMod, S( "RE006001" + nMod ), RE006001Calc );

		// Example: RE006001 10000, RE003001 1000 and RE004001 0 give a limit of 180. With RE015001
		// 50 and RE015002 300, RE015003 is 230.
		RE015003lim = Math.round( ( D( "RE006001" + nMod ) - D( "RE003001" + nMod ) - D( "RE004001" + nMod ) ) * ( 0.02 ) );

		RE015003Calc = D( "RE015001" + nMod ) +
				Math.min( D( "RE015002" + nMod ), RE015003lim );
		inserisciCampo( "RE015003" + nMod, RE015003Calc );
		if ( Math.abs( L( "RE015003" + nMod ) - RE015003Calc ) > 1 )
			DIA( Costanti.CONFERMA, "1018", "RE015003" + nMod, S( "RE015003" + nMod ), RE015003Calc );

		// The added 1 lets one unit above the rounded 1% pass. With a base of 9000 the limit is
		// 91, so 92 triggers 5280, which reports 90.
		RE016002lim = Math.round( ( D( "RE006001" + nMod ) - D( "RE003001" + nMod ) - D( "RE004001" + nMod ) ) * ( 0.01 ) ) + 1;
		if ( L( "RE016002" + nMod ) > RE016002lim )
			DIA( Costanti.CONFERMA, "5280", "RE016002" + nMod, S( "RE016002" + nMod ), RE016002lim - 1 );

		if ( L( "RE016002" + nMod ) >
				L( "RE016001" + nMod ) )
			DIA( Costanti.CONFERMA, "1027", "RE016002" + nMod, S( "RE016002" + nMod ), S( "RE016001" + nMod ) );

		// The sum uses RE015003 as stored above.
		RE020001Calc = L( "RE007001" + nMod ) + L( "RE008001" + nMod ) + L( "RE009001" + nMod ) +
				L( "RE010001" + nMod ) + L( "RE011001" + nMod ) + L( "RE012001" + nMod ) +
				L( "RE013001" + nMod ) + L( "RE014001" + nMod ) + L( "RE015003" + nMod ) +
				L( "RE016002" + nMod ) + L( "RE017001" + nMod ) + L( "RE018001" + nMod ) +
				L( "RE019001" + nMod );
		inserisciCampo( "RE020001" + nMod, RE020001Calc );
		if ( L( "RE020001" + nMod ) != RE020001Calc )
			DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RE020001" + nMod, S( "RE020001" + nMod ), RE020001Calc );

		// The result may be negative when RE020001 exceeds RE006001.
		RE021001Calc = L( "RE006001" + nMod ) - L( "RE020001" + nMod );
		inserisciCampo( "RE021001" + nMod, RE021001Calc );
		if ( L( "RE021001" + nMod ) != RE021001Calc )
			DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RE021001" + nMod, S( "RE021001" + nMod ), RE021001Calc );

		// With a positive RE021001, RE022001 may not exceed it. Otherwise any positive RE022001
		// gives code 5227.
		if ( L( "RE021001" + nMod ) > 0 )
		{
			if ( L( "RE022001" + nMod ) >
					L( "RE021001" + nMod ) )
				DIA( Costanti.BLOCCANTE_NO_BP, "1027", "RE022001" + nMod, S( "RE022001" + nMod ), S( "RE021001" + nMod ) );
		}
		else
		{
			if ( L( "RE022001" + nMod ) > 0 )
				DIA( Costanti.BLOCCANTE_NO_BP, "5227", "RE022001" + nMod, S( "RE022001" + nMod ), "" );
		}

		/* calcolo RE023001 */
		RE023001Calc = L( "RE021001" + nMod ) -
				L( "RE022001" + nMod );
		// Example: 400 - 500 = -100, stored as 0.
		if ( RE023001Calc < 0 )
			RE023001Calc = 0;
		inserisciCampo( "RE023001" + nMod, RE023001Calc );
		if ( L( "RE023001" + nMod ) != RE023001Calc )
			DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RE023001" + nMod, S( "RE023001" + nMod ), RE023001Calc );

	}

}
