/*
 * Adds a usage-code rule to the generic building-section checks: in column 002, the values 1, 5 or
 * 6 raise 4321 when a non-zero foreign country code was passed to the constructor.
 * controlliParticolari receives one row and one module and checks only a row present in the
 * declaration.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.SezioneFabbricati;

public class SezioneFabbricatiPF extends SezioneFabbricati {
	String codicePaeseEstero;

	
public SezioneFabbricatiPF(ContenutoDocumento doc,
						   String quadro,
						   long numMaxMod,
						   int primaRiga,
						   int ultimaRiga,
						   String codicePaeseEstero)
{
	super(doc,
		  quadro,
		  numMaxMod,
		  primaRiga,
		  ultimaRiga);
	this.codicePaeseEstero = codicePaeseEstero;
}

protected void controlliParticolari(String miaRiga,
									String mioModello)
{
	// Utilizzo 1, 5 o 6 non ammesso se e' indicato un codice paese estero
	int rcAppo = Costanti.CONFERMA;
	// In assistance mode the message is raised with severity 4 instead of CONFERMA.
	if (Costanti.ASSISTENZA)
		rcAppo = 4;
	if (doc.dich.esisteQuadroRigaModello(((Sezione) this).quadro +
											   miaRiga +
											   mioModello))
	{
		String codice =
			new StringBuffer(String.valueOf(((Sezione) this).quadro)).append(miaRiga).append("002").append(mioModello).toString();
		if ((L(codice) == 1) ||
			(L(codice) == 5) ||
			(L(codice) == 6))
		{
			if (L(codicePaeseEstero) != 0) {
				DIA(rcAppo,
					"4321",
					codice,
					S(codice),
					"");
			}
		}
	}
}
		
} /* Fine SezioneFabbricatiPF */
