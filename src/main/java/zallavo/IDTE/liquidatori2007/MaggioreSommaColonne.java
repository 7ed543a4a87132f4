package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
 * Verifica che il campo X{@code riga}{@code colonna}{@code modulo}
 * sia maggiore o uguale alla somma dei campi delle colonne da {@code primaColonna}
 * a {@code ultimaColonna} nella riga {@code riga} e con lo stesso {@code modulo}.
 */
public class MaggioreSommaColonne extends Riga{

	private int colonna;
	private int primaColonna;
	private int ultimaColonna;
	private int rc;
	
	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna){
		// The default range is columns 1 to colonna-1, with severity CONFERMA.
		this(doc, quadro, riga, colonna, 1, colonna-1, Costanti.CONFERMA);
	}
	
	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int rc){
		this(doc, quadro, riga, colonna, 1, colonna-1, rc);
	}

	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int primaColonna, int ultimaColonna){
		this(doc, quadro, riga, colonna, primaColonna, ultimaColonna, Costanti.CONFERMA);
	}
	
	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int primaColonna, int ultimaColonna, int rc){
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.primaColonna = primaColonna;
		this.ultimaColonna = ultimaColonna;
		this.rc = rc;
	}
	
	/**
	 * Verifica che il campo X{@code riga}{@code colonna}{@code modulo}
	 * sia maggiore o uguale alla somma dei campi delle colonne da {@code primaColonna}
	 * a {@code ultimaColonna} nella riga {@code riga} e con lo stesso {@code modulo}.
	 */
	protected void liquidaComponente() {
		long calcolato;
		String codiceErrore;
		String codice;
		String codiceCampo;
		for(int indMod = 1; indMod <= nMod; indMod++) {
			calcolato = 0;
			int appoggio = ultimaColonna;
			// The error code ends with the last column capped at 5: ultimaColonna 3 gives "1403",
			// 7 gives "1405".
			if(appoggio > 5)
				appoggio = 5;
			codiceErrore = "140" + appoggio;
			// Layout is quadro, row in 3 digits, column in 3 digits, then module in 8 digits; row
			// 5, column 4, module 1 gives quadro + "005004" + "00000001".
			codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + Util.formNum(8, indMod);
			for(int indcol = primaColonna; indcol <= ultimaColonna; indcol++){
				codiceCampo = quadro + Util.formNum(3, nRiga) + Util.formNum(3, indcol) + Util.formNum(8, indMod);
				calcolato  += L(codiceCampo);
			}
			// Equality passes, and unreadable fields count as 0 on both sides.
			if(L(codice) < calcolato)
				DIA(rc, codiceErrore, codice, S(codice), calcolato);
		}
	}		
}
