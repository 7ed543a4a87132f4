/*
 * Fills seven summary fields, IX001 to IX007, with values copied from an internal quadro, after
 * running inherited preparation and coherence steps. The quadro is IQ by default and IR when B47
 * equals 1. Each source key is quadro + a six-digit row and column + "00000001", so with B47 = 1
 * the first value comes from "IR00500100000001".
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;

public class QuadroADSPrepara extends QuadroADS {

	public QuadroADSPrepara(ContenutoDocumento doc, String quadro,
			String quadroDaLiquidare) {
		super(doc, quadro, quadroDaLiquidare, "00000001");
	}

	protected void liquidaComponente() {
		boolean multi = false;
		/*
		 * si definisce quadro interno per il quadro
		 */
		String quadro = "IQ";
		// con B47 = 1 si usa il quadro IR e la sezione del rappresentante
		if (this.I("B47") == 1) {
			multi = true;
			quadro = "IR";
		}
		// All seven targets are zeroed first, so they hold 0.0 while the steps below run.
		this.inserisciCampo("IX00000100000001", 0.0);
		this.inserisciCampo("IX00000200000001", 0.0);
		this.inserisciCampo("IX00000300000001", 0.0);
		this.inserisciCampo("IX00000400000001", 0.0);
		this.inserisciCampo("IX00000500000001", 0.0);
		this.inserisciCampo("IX00000600000001", 0.0);
		this.inserisciCampo("IX00000700000001", 0.0);
		if (multi) {
			this.liquidaADSpreparaSezDatiContabiliRappresentante();
		}
		// The copying comes after these calls, so values read from IQ or IR include anything those
		// calls leave there.
		this.liquidaADScoerenzaDati();
		this.inserisciCampo("IX00000100000001",
				this.D(new StringBuffer(quadro).append("005001").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000200000001",
				this.D(new StringBuffer(quadro).append("022002").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000300000001",
				this.D(new StringBuffer(quadro).append("026002").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000400000001",
				this.D(new StringBuffer(quadro).append("035001").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000500000001",
				this.D(new StringBuffer(quadro).append("035002").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000600000001",
				this.D(new StringBuffer(quadro).append("036001").append(
				"00000001").toString()));
		this.inserisciCampo("IX00000700000001",
				this.D(new StringBuffer(quadro).append("036002").append(
				"00000001").toString()));
	}
}
