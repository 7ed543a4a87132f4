package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Classe che contiene i controlli per la sezione degli acquisti o cessioni di beni o servizi della s.d.7
 *
 */
public class OpStraordinarieGC extends Sezione{
	
	/**
	 * Takes no module number, because liquidaComponente scans every module up to getNumMaxMod
	 * itself.
	 */
	public OpStraordinarieGC(ContenutoDocumento doc, String quadro, int primaRigaOperazioni, int ultimaRigaOperazioni){
		super(doc, quadro, primaRigaOperazioni, ultimaRigaOperazioni);
	}


	protected void liquidaComponente() {

		for(int m = 1; m <= getNumMaxMod(); m++){
			
			String modello = Util.formNum(8, m);
			
			for(int r = primaRiga; r <= ultimaRiga; r++){
				
				String riga = Util.formNum(3, r);
				
				// Only rows present in a module are checked. Columns 001 and 002 must both be
				// non-zero.
				if(!doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) continue;
				
				for(int c = 1; c <= 2; c++){
					
					String colonna = Util.formNum(3, c);
					
					String codice = quadro + riga + colonna + modello;
					// The period check on column 002 still runs when 1016 has just been raised for
					// the same field.
					if(L(codice) == 0L)
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
					
					// Le operazioni di cessioni di beni o servizi devono essere comprese nel periodo a cui si riferisce il modello
					if(c == 2 && !Util.isData1compresatraData2eData3(S(codice), Inf.DATA_INIZIO, Inf.DATA_FINE))
						DIA(16, "5476", codice, S(codice), "");
				}
			}
		}
	}
}
