/*
 * Validates the NF detail rows of every module, builds a signed sum and a positives-only sum for
 * each column in numColonne, and checks the total on row ultimaRiga of module 00000001 against
 * both. controlli runs on each existing detail row before its amounts are added.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

public class SezioneIQuadroNF extends TotaliImporti {

	/**
	 * Row 001 keeps its amount one column to the left (amount 001, box 002; other rows use 002 and
	 * 003). A box equal to 1 with an amount of at least zero raises confirmation 5700 on the box
	 * field.
	 */
	protected void controlli(String quadro,String riga,String modulo) {

		super.controlli(quadro,riga,modulo);
		String colonnaImporto = "002";
		String colonnaCasella = "003";
	
		if (riga.equals("001")) {
			colonnaImporto = "001";
			colonnaCasella = "002";
		}

		String codice = new StringBuffer(String.valueOf(quadro)).append(riga).append(colonnaCasella).append(modulo).toString();
		if (L(codice)==1 && L(quadro + riga+colonnaImporto+ modulo)>=0)
			DIA(Costanti.CONFERMA,"5700",codice,"");  
	}

	public SezioneIQuadroNF(ContenutoDocumento doc,long numMaxmod) {
		super(doc,"NF",numMaxmod ,1 ,7 ,new int[]{2},true );
	}

	protected void liquidaComponente (){
		long[]totali=new long[numColonne.length];
		long[]positivi=new long[numColonne.length];
		for (int i=0;i<numColonne.length;i++){
			totali[i]=0;
			positivi[i]=0;
		}
		for (int indmod=1;indmod<=getNumMaxMod(); indmod++){
			String modulo=Util.formNum(8,indmod);
			// Stops before ultimaRiga because that row holds the totals written below.
			for (int indriga=primaRiga;indriga<=ultimaRiga-1;indriga++){
				String riga=Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo).toString())){
					controlli(quadro,riga,modulo);
					for (int i=0;i<numColonne.length;i++){
						String codice="";
						// When esisteConsolidante is set, the first row is read one column to the
						// left, matching the shift in controlli; with numColonne[i]=2, row 1 uses
						// column 001 and the other rows use column 002.
						if (indriga==primaRiga && esisteConsolidante){
							codice=new StringBuffer(String.valueOf(quadro)).append(riga).append(Util.formNum(3,numColonne[i]-1)).append(modulo).toString();
						} else {
							codice=new StringBuffer(String.valueOf(quadro)).append(riga).append(Util.formNum(3,numColonne[i])).append(modulo).toString();
						}
						
						// Only amounts above zero go into positivi, while totali takes every sign;
						// amounts 50 and -20 give totali 30 and positivi 50.
						if (L(codice)>0)
							positivi[i]+=L(codice);
						totali[i]+=L(codice);
					}
				}
			}
		}
		for (int i=0;i<numColonne.length;i++){
			String codice=new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3,ultimaRiga)).append(Util.formNum(3,numColonne[i]-1)).append("00000001").toString();
			// The computed total is written only when the field whose code has its first character
			// replaced by K reads zero.
			if (L("K" + codice.substring(1,codice.length())) == 0){
				inserisciCampo(codice,totali[i]);
			}
			// The declared total must lie between the signed sum and the positives-only sum; in
			// the example above, 30 to 50 passes and anything else is blocking error 1018.
			if (L (codice)<totali[i] || L(codice)>positivi[i]){
				DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice),totali[i]);
			}
		}
	}

}
