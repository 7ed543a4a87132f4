/*
 * Checks the NS section of the return in three consecutive row blocks, each tied to a reference
 * section: RG for rows 1 to ultima_riga_sezione_I, then RF, then RE for the rows up to
 * ultima_riga_sezione_III. liquidaComponente passes each block to controllaSezione. For rows that
 * exist, controllaSezione requires fields 001 and 002 of listed rows to appear together. If any
 * row of a block exists, the block's reference section must be present.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroNS extends Quadro{
	
	/**
	 * Inclusive last row numbers of each block; each block starts one after the previous block
	 * ends, so these must increase.
	 */
	int ultima_riga_sezione_I;
	int ultima_riga_sezione_II;
	int ultima_riga_sezione_III;

	/**
	 * Row numbers whose 001/002 field pair is checked; the RE block is given no such list, so it
	 * only gets the section-presence check.
	 */
	int[] righe_da_controllare_sezione_I;
	int[] righe_da_controllare_sezione_II;

	// Componente senza descrizione di calcolo (la liquidazione eseguita di norma).
	protected void liquidaComponente(){

		controllaSezione(1, ultima_riga_sezione_I, "RG", righe_da_controllare_sezione_I);
		controllaSezione(ultima_riga_sezione_I + 1, ultima_riga_sezione_II, "RF", righe_da_controllare_sezione_II);

		controllaSezione(ultima_riga_sezione_II + 1, ultima_riga_sezione_III, "RE", new int[] {});
	}


	// Costruttore
	public QuadroNS(ContenutoDocumento doc, String quadroDaLiquidare, int ultima_riga_sezione_I, int[] righe_da_controllare_sezione_I, int ultima_riga_sezione_II, int[] righe_da_controllare_sezione_II, int ultima_riga_sezione_III){
		// Invocazione del costruttore del liquidatore di base
		super(doc, "NS", quadroDaLiquidare);

		this.ultima_riga_sezione_I = ultima_riga_sezione_I;
		this.ultima_riga_sezione_II = ultima_riga_sezione_II;
		this.ultima_riga_sezione_III = ultima_riga_sezione_III;
		this.righe_da_controllare_sezione_I = righe_da_controllare_sezione_I;
		this.righe_da_controllare_sezione_II = righe_da_controllare_sezione_II;
	}


	private void controllaSezione(int primaRiga, int ultimaRiga, String quadro_riferimento, int[] righe_da_controllare) {
		boolean esiste_sezione = false;
		String codice;

		for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++){
			String riga = Util.formNum(3, indriga);
			// Any existing row marks the block as used, whether or not its fields are checked.
			if (doc.dich.esisteQuadroRiga(quadro, riga)) {
				esiste_sezione = true;

				if (isRigaDaControllare(indriga, righe_da_controllare)){

					// Keys are quadro + row + field + module 00000001; a missing 001 while 002
					// exists, or the reverse below, raises 1016 on the missing field.
					codice = quadro + riga + "001" + "00000001";
					if (doc.dich.esisteCampo(quadro + riga + "002" + "00000001") && !doc.dich.esisteCampo(codice))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, S(codice));

					codice = quadro + riga + "002" + "00000001";
					if (doc.dich.esisteCampo(quadro + riga + "001" + "00000001") && !doc.dich.esisteCampo(codice))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, S(codice));

				}
			}
		}

		// Any reference other than RG or RF maps to 4528.
		if (quadro_riferimento.equals("RG"))
			codice = "4526";
		else if (quadro_riferimento.equals("RF"))
			codice = "4527";
		else
			codice = "4528";
		
		if (esiste_sezione && !doc.dich.esisteQuadro(quadro_riferimento))
			DIA(Costanti.BLOCCANTE_NO_BP,codice, "NS", "");

	}

	private boolean isRigaDaControllare(int riga, int[] nRighe) {
		boolean trovato = false;
		// Linear search that returns true on the first match; an empty array gives false.
		for (int i = 0; i < nRighe.length; i++)
			if (riga == nRighe[i]) return true;
		return trovato;
	}
	
}
