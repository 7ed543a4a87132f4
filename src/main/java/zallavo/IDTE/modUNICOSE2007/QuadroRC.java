/*
 * Computes and checks the RC totals for the key suffix "00000001". RC003001 is RC001002 plus
 * RC002001, and RC006002 is RC004001 plus RC005001. RC007001 is their difference, and RC009001 is
 * RC007001 less RC008002, floored at 0. Each computed field is written, then read back, and a
 * mismatch raises a BLOCCANTE_NO_BP 1018 diagnostic. CONFERMA diagnostics 1027 and 5225 flag value
 * pairs where the first exceeds the second. The steps must run in this order, because each total
 * reads the fields written just before it.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRC extends Quadro {

	public QuadroRC(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RC", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		String modello = "00000001";
		long mioRC0301 = 0, mioRC0602 = 0, mioRC0701 = 0, mioRC0901 = 0;
		// The four computed fields are zeroed before any reads, so each holds 0 until its own step
		// writes it.
		this.inserisciCampo(new StringBuffer("RC003001").append(modello)
				.toString(), 0.0);
		this.inserisciCampo(new StringBuffer("RC006002").append(modello)
				.toString(), 0.0);
		this.inserisciCampo(new StringBuffer("RC007001").append(modello)
				.toString(), 0.0);
		this.inserisciCampo(new StringBuffer("RC009001").append(modello)
				.toString(), 0.0);
		if (this.L(new StringBuffer("RC001001").append(modello).toString()) > this
				.L(new StringBuffer("RC001002").append(modello).toString()))
		{
			this
			.DIA(Costanti.CONFERMA, "1027", new StringBuffer("RC001001")
			.append(modello).toString(), this.S(new StringBuffer(
			"RC001001").append(modello).toString()), this.S(new StringBuffer(
			"RC001002").append(modello).toString()));
		}
		// Example: RC001002 = 800 and RC002001 = 200 give 1000.
		mioRC0301 = this.L(new StringBuffer("RC001002").append(modello).toString())
		+ this.L(new StringBuffer("RC002001").append(modello).toString());
		this.inserisciCampo(new StringBuffer("RC003001").append(modello)
				.toString(), mioRC0301);
		// The read-back comparison fires only if the stored value differs from the sum just
		// written.
		if (this.L(new StringBuffer("RC003001").append(modello).toString()) != mioRC0301)
			this
			.DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer(
			"RC003001").append(modello).toString(), this.S(new StringBuffer(
			"RC003001").append(modello).toString()), mioRC0301);
		mioRC0602 = this
		.L(new StringBuffer("RC004001").append(modello).toString())
		+ this.L(new StringBuffer("RC005001").append(modello).toString());
		// comodo also includes RC006001, and the 1018 check below passes when the stored RC006002
		// equals either sum. Example: 100, 50 and 20 give mioRC0602 = 150 and comodo = 170, and a
		// stored 150 passes.
		long comodo = this.L(new StringBuffer("RC004001").append(modello).toString())
		+ this.L(new StringBuffer("RC005001").append(modello).toString())
		+ this.L(new StringBuffer("RC006001").append(modello).toString());
		this.inserisciCampo(new StringBuffer("RC006002").append(modello)
				.toString(), mioRC0602);
		if (this.L(new StringBuffer("RC006002").append(modello).toString()) != mioRC0602
				&& this
				.L(new StringBuffer("RC006002").append(modello).toString()) != comodo)
			this
			.DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer(
			"RC006002").append(modello).toString(), this.S(new StringBuffer(
			"RC006002").append(modello).toString()), mioRC0602);
		if (this.L(new StringBuffer("RC006001").append(modello).toString()) > this
				.L(new StringBuffer("RC006002").append(modello).toString()))
		{
			this
			.DIA(Costanti.CONFERMA, "1027", new StringBuffer("RC006001")
			.append(modello).toString(), this.S(new StringBuffer(
			"RC006001").append(modello).toString()), this.S(new StringBuffer(
			"RC006002").append(modello).toString()));
		}
		// Not clamped: RC003001 = 1000 with RC006002 = 1150 stores -150, which then takes the else
		// branch below.
		mioRC0701 = this.L(new StringBuffer("RC003001").append(modello).toString())
		- this.L(new StringBuffer("RC006002").append(modello).toString());
		this.inserisciCampo(new StringBuffer("RC007001").append(modello)
				.toString(), mioRC0701);
		if (this.L(new StringBuffer("RC007001").append(modello).toString()) != mioRC0701)
			this
			.DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer(
			"RC007001").append(modello).toString(), this.S(new StringBuffer(
			"RC007001").append(modello).toString()), mioRC0701);
		if (this.L(new StringBuffer("RC008001").append(modello).toString()) > this
				.L(new StringBuffer("RC008002").append(modello).toString()))
		{
			this
			.DIA(Costanti.CONFERMA, "1027", new StringBuffer("RC008001")
			.append(modello).toString(), this.S(new StringBuffer(
			"RC008001").append(modello).toString()), this.S(new StringBuffer(
			"RC008002").append(modello).toString()));
		}
		// When RC007001 is positive, RC008002 is checked against it; otherwise any positive
		// RC008002 gets code 5225, with an empty string as the last value.
		if (this.L(new StringBuffer("RC007001").append(modello).toString()) > 0) {
			if (this.L(new StringBuffer("RC008002").append(modello).toString()) > this
					.L(new StringBuffer("RC007001").append(modello).toString())) {
				this.DIA(Costanti.CONFERMA, "1027", new StringBuffer(
				"RC008002").append(modello).toString(), this
				.S(new StringBuffer("RC008002").append(modello).toString()),
				this.S(new StringBuffer("RC007001").append(modello)
						.toString()));
			}
		} else {
			if (this.L(new StringBuffer("RC008002").append(modello).toString()) > 0)
				// se RC007 = 0 e RC008002 > 0: emettere avviso
				this.DIA(Costanti.CONFERMA, "5225", new StringBuffer("RC008002")
				.append(modello).toString(), this.S(new StringBuffer(
				"RC008002").append(modello).toString()),""	);
		}
		mioRC0901 = this.L(new StringBuffer("RC007001").append(modello).toString())
		- this.L(new StringBuffer("RC008002").append(modello).toString());
		// Floored at 0: RC007001 = 850 with RC008002 = 900 gives -50, which is stored as 0.
		if (mioRC0901 < 0)
			mioRC0901 = 0;
		this.inserisciCampo(new StringBuffer("RC009001").append(modello)
				.toString(), mioRC0901);
		if (this.L(new StringBuffer("RC009001").append(modello).toString()) != mioRC0901)
			this
			.DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer(
			"RC009001").append(modello).toString(), this.S(new StringBuffer(
			"RC009001").append(modello).toString()), mioRC0901);
	}
}
