package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

/**
 * Avanzo variant of the section. It reuses the parent's lookup of the totals module, then checks
 * columns 002 and 003 of each detail row against the same columns on the first row of that totals
 * module.
 */
public class OpStraordinarieAvanzo extends OpStraordinarieDisavanzo{

	public OpStraordinarieAvanzo(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga, int primaRigaSezione){
		super(doc, quadro, numMod, primaRiga, ultimaRiga, primaRigaSezione);
	}

	/**
	 * La s.d. 4 continua su più moduli. Ogni modulo si riferisce alle operazioni effettuate in una sola data e non può riportare più di un rigo. 
	 * Di conseguenza ad ogni modulo corrisponde un rigo. Quindi dato in un modulo il campo in riga 3 colonna 2
	 * il modulo ed il rigo in cui è presente il campo totale disabonzo saranno quelli corrispondenti
	 */
	protected void liquidaComponente(){
		
		String modulo = Util.formNum(8, numMod);
		String moduloTotali = Util.formNum(8, determinaModuloTotale());
		
		// Starts after primaRiga because that row carries the totals. The totals are read from the
		// totals module and are not checked here.
		for(int r = primaRiga+1; r <=ultimaRiga; r++){
			
			String riga = Util.formNum(3, r);
			
			if(!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) continue;
							
			String codice = quadro + riga + "001" + modulo;
			if(!doc.dich.esisteCampo(codice))
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
			
			/*
			 * Controllo: almeno una delle due colonne aventi indice 2 e 3 deve contenere un valore maggiore di zero.
			 */
			codice = quadro + riga + "002" + modulo;
	        // Error 5410 is always raised on column 002's code, even when column 003 is the one
	        // expected to hold the value.
	        if(L(codice) == 0L && L(quadro+riga+"003"+modulo) == 0L){
	        	DIA(Costanti.BLOCCANTE_NO_BP, "5410", codice,"");
	        }
			
			// Controllo la colonna 1
			codice = quadro + riga + "002" + modulo;
			if(L(codice) > L(quadro + Util.formNum(3, primaRiga) + "002" + moduloTotali))
				DIA(Costanti.BLOCCANTE_NO_BP, "5432", codice, S(codice), L(quadro + Util.formNum(3, primaRiga) + "002" + moduloTotali));
			
			// Controllo la colonna 2
			codice = quadro + riga + "003" + modulo;
			if(L(codice) > L(quadro + Util.formNum(3, primaRiga) + "003" + moduloTotali))
				DIA(Costanti.BLOCCANTE_NO_BP, "5433", codice, S(codice), L(quadro + Util.formNum(3, primaRiga) + "003" + moduloTotali));
			
		}		
	}
}
