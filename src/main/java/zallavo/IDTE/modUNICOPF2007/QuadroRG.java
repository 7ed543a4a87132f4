/*
 * Declares the RG section through the Quadro constructor with the code "RG". Its
 * preliquidaComponente passes seven RG field codes to inserisciCampo, each with the value 0.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Classe QuadroRG
 * @see Liquidatore
 * @see Quadro
 */
public class QuadroRG extends Quadro{

	/**
	 * Each field code pairs with the value 0. This method doesn't depend on the constructor's
	 * arguments.
	 */
	protected void preliquidaComponente(){
		inserisciCampo("RG00900300000001",0);
		inserisciCampo("RG01000100000001",0);
		inserisciCampo("RG02000100000001",0);
		inserisciCampo("RG02200100000001",0);
		inserisciCampo("RG02600100000001",0);
		inserisciCampo("RG02800300000001",0);
		
		inserisciCampo("RG03000200000001",0);
		
	}

	public QuadroRG(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc,"RG",quadroDaLiquidare);
	}//Costruttore

	
}
