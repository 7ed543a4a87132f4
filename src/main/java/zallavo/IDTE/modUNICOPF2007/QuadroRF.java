/*
 * Declares the RF section by handing the code "RF" to the Quadro constructor. Its
 * preliquidaComponente passes eleven RF field codes to inserisciCampo, each with the value 0.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Classe QuadroRF
 * @see Liquidatore
 * @see Quadro
 */
public class QuadroRF extends Quadro {
	
	public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
		// The second argument fixes the prefix "RF", while the caller's quadroDaLiquidare passes
		// through unchanged.
		super(doc,"RF",quadroDaLiquidare);
	}//Costruttore

	/**
	 * Every code here ends in "00000001". Adding or removing a line changes which RF fields are
	 * given a starting value of 0.
	 */
	protected void preliquidaComponente(){
		inserisciCampo("RF00900100000001",0);
		inserisciCampo("RF02800100000001",0);
		inserisciCampo("RF03400100000001",0);
		
		inserisciCampo("RF04600100000001",0);
		
		inserisciCampo("RF05000100000001",0);
		inserisciCampo("RF05200200000001",0);
		inserisciCampo("RF05400100000001",0);
		
		inserisciCampo("RF06500100000001",0);
		inserisciCampo("RF07400100000001",0);
		
		
		inserisciCampo("RF08000100000001",0);
		inserisciCampo("RF08000200000001",0);
	}//preliquidaComponente
	
}
