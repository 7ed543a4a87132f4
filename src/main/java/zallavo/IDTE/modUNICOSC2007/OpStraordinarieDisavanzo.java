package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Classe che contiene i controlli per la s.d. 4
 *
 */
public class OpStraordinarieDisavanzo extends Sezione{
	
	long numMod;
	int primaRigaSezione;
	
	public OpStraordinarieDisavanzo(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga, int primaRigaSezione){
		super(doc, quadro, numMod, primaRiga, ultimaRiga);
		this.numMod = numMod;
		this.primaRigaSezione = primaRigaSezione;
	}
	
	/**
	 * @return il numero del modulo che contiene i totali della sezione: partendo dal modulo
	 * corrente e andando a ritroso, il primo modulo con la colonna 001 del primo rigo della
	 * sezione valorizzata oppure con il primo rigo presente; 1 se nessuno.
	 */
	protected long determinaModuloTotale() {
		
		long i = numMod;
		
		// The current module is tested first, so a module carrying its own totals returns itself.
		// Presence is tested on row primaRiga, while the value test uses primaRigaSezione.
		for(int m = (int)i; m >= 1; m--){
			 if(L(quadro + Util.formNum(3, primaRigaSezione) + "001" + Util.formNum(8, m)) != 0L || doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, primaRiga), Util.formNum(8, m))){
				return m;
			}
		}
		
		return 1L;
	}

	protected void liquidaComponente()  {

		/*
		 * Il totale viene letto dal modulo che contiene i totali della sezione.
		 */
		
		String modulo = Util.formNum(8, numMod);
		
		// The total comes from the totals module, which may be an earlier module than the one
		// being checked.
		long totale = L(quadro + Util.formNum(3, primaRiga) + "003" + Util.formNum(8, determinaModuloTotale()));
		
		// Read once from the first row of the current module and applied to the 5473 check on
		// every row.
		int tipoDisavanzo = I(quadro + Util.formNum(3, primaRiga) + "002" + modulo);

		String codice = quadro + Util.formNum(3, primaRiga) + "004" + modulo;
		
		/*
		 * - controllo 5473: se tipoDisavanzo != 2 la colonna 004 deve essere vuota.
		 */
		if(doc.dich.esisteCampo(codice) && tipoDisavanzo != 2)
			DIA(Costanti.CONFERMA, "5473", codice, S(codice));
		
		codice = quadro + Util.formNum(3, primaRiga) + "004" + modulo;
		/*
		 *  CONTROLLO: il totale del disavanzo oggetto di trasferimento non deve superare 
		 *  il totale complessivo del disavanzo di cui si è beneficiato. 
		 */
		if(L(codice) > totale)
			DIA(Costanti.CONFERMA, "5474", codice, S(codice), totale);

		
		// The second row only has column 003 checked against the total. Full row checks start at
		// primaRiga+2.
		codice = quadro + Util.formNum(3, primaRiga+1) + "003" + modulo;
		/*
		 * - C. il totale del disavanzo relativo alle colonne 3 deve essere minore od uguale al totale.
		 */
		if(L(codice) > totale)
			DIA(Costanti.BLOCCANTE_NO_BP, "5430", codice, S(codice), totale);
		
		/*
		 * controlli su tutte le altre righe oltre al 3
		 */
		for(int r = primaRiga+2; r <= ultimaRiga; r++){
			
			String riga = Util.formNum(3, r);
			
			// Rows absent in this module are skipped, so none of their fields is required.
			if(!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) continue;
			
			codice = quadro + riga + "001" + modulo;
			if(!doc.dich.esisteCampo(codice))
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
			
			codice = quadro + riga + "002" + modulo;
			if(L(codice) == 0L)
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
			
			codice = quadro + riga + "003" + modulo;
			if(L(codice) == 0L)
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				
			// Dovrà avere valore non superiore al totale 
			// che si trova nel modulo che contiene il totale
			codice = quadro + riga + "003" + modulo;
			if(L(codice) > totale)
				DIA(Costanti.CONFERMA, "5431", codice, S(codice), totale);
			
			codice = quadro + Util.formNum(3, riga) + "004" + modulo;
			/*
			 * controllo 5473: v. controllo analogo sul primo rigo
			 */
			if(doc.dich.esisteCampo(codice) && tipoDisavanzo != 2)
				DIA(Costanti.CONFERMA, "5473", codice, S(codice));
			
			codice = quadro + riga + "004" + modulo;
			// Unlike the first row, which compares column 004 with the section total, here column
			// 004 is capped by the same row's column 003.
			if(L(codice) > L(quadro + riga + "003" + modulo))
				DIA(Costanti.CONFERMA, "5474", codice, S(codice), L(quadro + riga + "003" + modulo));
		}
	}
}
