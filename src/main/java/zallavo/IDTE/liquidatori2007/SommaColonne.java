package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Verifica che il campo X{@code riga}{@code colonna}{@code modulo}
 * sia uguale alla somma dei campi delle colonne da {@code primaColonna}
 * a {@code ultimaColonna} nella riga {@code riga} e con lo stesso {@code modulo}.
 */
public class SommaColonne extends Riga{

	private int colonna;
	private int primaColonna;
	private int ultimaColonna;
	private int rc;

	public SommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int primaColonna, int ultimaColonna, int rc){
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.primaColonna = primaColonna;
		this.ultimaColonna = ultimaColonna;
		this.rc = rc;
	}

	/**
	 * Per ogni modulo scrive nel campo la somma delle colonne e la confronta con il valore
	 * dichiarato.
	 */
	protected void liquidaComponente() {
		long calcolato;
		String codice;
		for(int indMod = 1; indMod <= nMod; indMod++) {
			calcolato = 0;
			codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + Util.formNum(8, indMod);
			for(int indcol = primaColonna; indcol <= ultimaColonna; indcol++)
				calcolato += L(quadro + Util.formNum(3, nRiga) + Util.formNum(3, indcol) + Util.formNum(8, indMod));
			// Outside system 0 the write is dropped, so the declared value is the one compared.
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, rc);
		}
	}
}
