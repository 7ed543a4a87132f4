/*
 * Before liquidation, preliquidaComponente removes column 002 of row 019 and columns 008 and 013
 * of rows 020 and 021 from this section of the declaration.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRS extends Quadro
{

	public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RS",quadroDaLiquidare);
	}

	protected void preliquidaComponente()
	{
		doc.dich.eliminaQuadroRigaColonna(quadro,"019","002");
		doc.dich.eliminaQuadroRigaColonna(quadro,"020","008");
		doc.dich.eliminaQuadroRigaColonna(quadro,"020","013");
		doc.dich.eliminaQuadroRigaColonna(quadro,"021","008");
		doc.dich.eliminaQuadroRigaColonna(quadro,"021","013");
	}

} // QuadroRS
