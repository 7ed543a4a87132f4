package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Si occupa del controllo sui campi relativi alla presenza di studi di settore e parametri.
 * 
 */
public class StudiParametri extends Sezione 
{
	private String casellaStudi;
	private String casellaParametri;
	private boolean studi;
	private boolean parametri;
	String integrativa;
	
	public StudiParametri (ContenutoDocumento doc,
			               String quadro,
                           String casellaStudi,
                           String casellaParametri,
                           boolean studi, 
			               boolean parametri,
			               String integrativa) 
	{
		super (doc, quadro);
		this.casellaStudi=casellaStudi;
		this.casellaParametri=casellaParametri;
		this.studi=studi;
		this.parametri=parametri;
		this.integrativa=integrativa;
	}
	
	/**
	 * @note Controlla la coerenza delle caselle 'Studi di settore' e 'Parametri' con la presenza
	 * dei relativi allegati.
	 * La casella viene valorizzata automaticamente in base alla presenza dell'allegato.
	 * Se la casella vale 1 o 2 e l'allegato è assente, oppure vale 0 o 3 e l'allegato è presente,
	 * viene emessa una segnalazione.
	 */
	protected void liquidaComponente() {
		// Index 0 is studi and index 1 is parametri. Both arrays are paired by this index.
		boolean[] esiste_allegato={studi,parametri};
		String allegato[]={casellaStudi,casellaParametri};
		String codice;
				
				for(int i=0;i<=1;i++)
				{
					codice=allegato[i];
				
				 // In assistance mode with integrativa equal to 1, the box is moved to quadro MX.
				 // Everything after the first character must parse as an int, otherwise
				 // NumberFormatException is thrown. A code "A12" becomes "MX00001200000001".
				 if (Costanti.ASSISTENZA && L(integrativa)==1)
					 codice=("MX"+Util.formNum(6,Integer.parseInt(codice.substring(1,codice.length())))+"00000001"); 
				 
				// Values 2 and 3 are kept as entered. Any other value is overwritten with 1 if the
				// attachment is present, or 0 if it is absent.
				if(esiste_allegato [i]&& L(codice)!=2)inserisciCampo (codice, "1");
				if(!esiste_allegato [i]&& L(codice)!=3)inserisciCampo (codice, "0");
				
				// These checks read the box after the overwrite above.
				if((L(codice)==1 || L(codice)==2)&& !esiste_allegato [i])DIA(Costanti.BLOCCANTE_NO_BP, "1329", restituisciCodiceCampo("XX"+codice), S(codice));
				
				if((L(codice)==0 || L(codice)==3)&& esiste_allegato [i])DIA(Costanti.BLOCCANTE_NO_BP, "1313",restituisciCodiceCampo("XX"+ codice), S(codice));
				}
	}
}
