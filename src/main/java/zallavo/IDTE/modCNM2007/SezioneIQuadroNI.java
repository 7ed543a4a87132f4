/*
 * Checks each NI row from primaRiga+2 on in every module, then totals columns 003 and 004 into
 * rows 001 and 002 of module 00000001. Each row needs nonzero columns 001 and 002, and column 002
 * must fall inside the period named by the fields that dataInizio and dataFine refer to.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneIQuadroNI extends Sezione {

	String dataInizio,dataFine;

	protected void liquidaComponente (){
		long Iacconto=0,IIacconto=0;
		for (int indmod=1;indmod<=getNumMaxMod();indmod++){
			String modulo=Util.formNum(8,indmod);
			for (int indriga=primaRiga+2;indriga<=ultimaRiga;indriga++) {
				String riga=Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)){
					String codice=quadro+riga+"001"+modulo;
					if (L(codice)==0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					codice=quadro+riga+"002"+modulo;
					if (L(codice)==0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					else if (! Util.isData1compresatraData2eData3(S(codice),S(dataInizio),S(dataFine)))
						DIA(Costanti.CONFERMA, "1465", codice,S(codice));	
					Iacconto+=L(quadro+riga+"003"+modulo);
					IIacconto+=L(quadro+riga+"004"+modulo);
				} 
			}  
		} 
		String codice = quadro+ "001" + "001"+ "00000001";

		// Column 002 of the same total row is added to the detail sum; detail column 003 values
		// totalling 200 plus 50 here give 250 in row 001 column 001.
		Iacconto+=L(quadro+ "001" + "002"+ "00000001");
		inserisciCampo(codice,Iacconto);
		controllaUguaglianza(codice,Iacconto,Costanti.BLOCCANTE_NO_BP);
            codice = quadro + "002" + "001"+ "00000001";
            IIacconto+=L(quadro+"002" + "002"+ "00000001");
		inserisciCampo(codice,IIacconto);
		controllaUguaglianza(codice,IIacconto,Costanti.BLOCCANTE_NO_BP);
	}

	public SezioneIQuadroNI(ContenutoDocumento doc,long numMaxmod,String dataInizio,String dataFine) {
		super(doc, "NI",numMaxmod ,1 ,7 );
		this.dataInizio=dataInizio;
		this.dataFine=dataFine;
	}
}
