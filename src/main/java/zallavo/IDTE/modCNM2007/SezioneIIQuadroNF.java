/*
 * Derives two NF fields on module 00000001 from other NF rows, stores each one, and raises a
 * blocking error when the declared value differs.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneIIQuadroNF extends Sezione {

	public SezioneIIQuadroNF(ContenutoDocumento doc) {
		super(doc ,"NF");
	}

	protected void liquidaComponente (){
		String codice="";
		long calcolato=0;

		// The row 011 value is -R8c1 + R9c1 - R9c2 + R10c1 - R10c2; for example, R8c1=100,
		// R9c1=500, R9c2=50, R10c1=20 and R10c2=0 give 370.
		codice = quadro + "0110" + "01" + "00000001";
		calcolato = -L(quadro + "008001" + "00000001")
			+ L(quadro + "009001" + "00000001")
			- L(quadro + "009002" + "00000001")
			+ L(quadro + "010001" + "00000001")
			- L(quadro + "010002" + "00000001"); 
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

		// This block reads the row 011 field back through L after it is inserted above, so the two
		// blocks must stay in this order.
		codice = quadro + "0120" + "01" + "00000001"; 
		calcolato = L(quadro + "007001" + "00000001")+
			L(quadro + "0110" + "01" + "00000001"); 
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
	}

}
