/*
 * Recomputes column 005 of one credit row of section CR for every module up to getNumMaxMod and
 * checks it against the declared value. The row is primaRiga padded to three digits. Each field
 * code is section + row + column + the module padded to eight digits. Modules whose row is absent
 * are skipped.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneCRAltriCrediti extends Sezione {

	public SezioneCRAltriCrediti(ContenutoDocumento doc,
								 long numMaxMod,
								 int primaRiga) {
		super(doc,
			  "CR",
			  numMaxMod,
			  primaRiga);
	}
	
	protected void liquidaComponente() {
		String riga = Util.formNum(3,
								   primaRiga);
		long calcolato = 0;
		String codice;

		for (int indmod=1;
			 indmod<=getNumMaxMod();
			 indmod++)
		{
			String modulo = Util.formNum(8,
										 indmod);
			if (doc.dich.esisteQuadroRigaModello(quadro,
												 riga,
												 modulo))
			{
				codice =
					new StringBuffer(quadro).append(riga).append("001").append(modulo).toString();
				if (L(codice) == 0)
					DIA(Costanti.WARNING_CONTROLLI,
						"1016",
						codice,
						"");
				codice =
					new StringBuffer(quadro).append(riga).append("005").append(modulo).toString();
				// Column 005 is 002 plus 003 minus 004, floored at zero; for example, 100 + 20 −
				// 150 = −30 gives 0.
				calcolato = L(new StringBuffer(quadro).append(riga).append("002").append(modulo).toString()) +
								 L(new StringBuffer(quadro).append(riga).append("003").append(modulo).toString()) -
								 L(new StringBuffer(quadro).append(riga).append("004").append(modulo).toString())
								 ;
				if (calcolato < 0)
					calcolato = 0;
				inserisciCampo(codice,
							   calcolato);
				// The computed value is stored first and then compared at CONFERMA severity.
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			}
		}
	}
}
