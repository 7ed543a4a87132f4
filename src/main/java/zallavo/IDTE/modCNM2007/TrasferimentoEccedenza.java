/*
 * Builds the field keys for one row of an excess-transfer section and recomputes its amounts. Each
 * key joins the page code, the formatted row number, a column code and a fixed suffix.
 * liquidaComponente then derives the available total, the IRES usage and the remaining credit,
 * checking each against the declared value.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Riga;

public class TrasferimentoEccedenza extends Riga {
	private	String				eccedenzaPrecedente;
	private	String				totaleDisponibile;
	private	String				utilizziIres;
	private	String				eccedenzaCredito;
	private	String				totale;
	private	String				eccedenzeUtilizzate;
	/**
	 * Severity passed to the IRES usage check, chosen by the caller.
	 */
	private	int					rc; 
	
	public TrasferimentoEccedenza(ContenutoDocumento d,String pag,int prog,int rigacontrollo){
		super(d,pag,prog);
		rc=rigacontrollo;
		
	// quadro NX: il totale sta nella riga precedente
		if (pag.equals("NX")){
			// In the NX page the total is column 001 of the previous row, and used excesses come
			// from seven rows below.
			totale=pag+Util.formNum(3, prog-1)+"001"+"00000001";
			eccedenzaPrecedente=pag+Util.formNum(3,prog)+"001"+"00000001";
			totaleDisponibile=pag+Util.formNum(3,prog)+"002"+"00000001";
			utilizziIres=pag+Util.formNum(3, prog)+"003"+"00000001";
			eccedenzaCredito=pag+Util.formNum(3, prog)+"004"+"00000001";
			eccedenzeUtilizzate=pag+Util.formNum(3, (prog+7))+"001"+"00000001";
		
		}
	// CASO GENERALE
		else {
			// Elsewhere the total takes column 001, the other amounts shift one column right, and
			// used excesses come from the next row.
			totale=pag+Util.formNum(3,prog)+"001"+"00000001";
			eccedenzaPrecedente=pag+Util.formNum(3,prog)+"002"+"00000001";
			totaleDisponibile=pag+Util.formNum(3,prog)+"003"+"00000001";
			utilizziIres=pag+Util.formNum(3, prog)+"004"+"00000001";
			eccedenzaCredito=pag+Util.formNum(3, prog)+"005"+"00000001";
			eccedenzeUtilizzate=pag+Util.formNum(3, (prog+1))+"001"+"00000001";
		}
		
	}
	protected void liquidaComponente() {
		long c=0;
	//Calcolo totale  disponibile	
		c=L(totale)+L(eccedenzaPrecedente);
		inserisciCampo(totaleDisponibile,c);		
		controllaUguaglianza(totaleDisponibile, c,Costanti.BLOCCANTE_NO_BP);
	//Calcolo IRES 
		c=L("CN01700100000001")-L(eccedenzeUtilizzate)+L("CN01800100000001");
		if (c<0)c=0	;
		controllaUguaglianza(utilizziIres,c,rc);
		if (L(utilizziIres)>L(totaleDisponibile))
			DIA(Costanti.CONFERMA,"5723",utilizziIres,S(utilizziIres),L(totaleDisponibile));
	//Calcolo eccedenza credito	
		c=L(totaleDisponibile)-L(utilizziIres);
		inserisciCampo(eccedenzaCredito,c);		
		controllaUguaglianza(eccedenzaCredito, c,Costanti.BLOCCANTE_NO_BP);
			
	
	}

}
