/*
 * Splits a single signed amount into an income row and a loss row and checks both declared values
 * against it, using the diagnostic level passed to the constructor.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RedditoPerditaImpreseMarittime extends Sezione
	{
		 String impreseMarittime;
		 String rigoReddito;
		 String rigoPerdita;
		 private int rc;

	public RedditoPerditaImpreseMarittime(ContenutoDocumento doc, String quadro, String impreseMarittime, String rigoReddito, String rigoPerdita, int rc)
				{
				  super(doc,quadro);
				  this.impreseMarittime = impreseMarittime;
				  this.rigoReddito = rigoReddito;
				  this.rigoPerdita = rigoPerdita;
				  this.rc = rc;
				}

   protected void liquidaComponente()
   		{
   		String diagn = "1017";
           long reddito = 0;
		   long perdita = 0;

			// A positive amount is income; zero or negative goes to the loss row as its absolute
			// value, e.g. -250 gives a loss of 250.
			if(L(impreseMarittime) > 0)
			reddito = L(impreseMarittime);
			else
			perdita = Math.abs(L(impreseMarittime));

			String codice = rigoReddito;

			if(L(codice) < reddito)
				{
				DIA(rc,"5400",codice,S(codice),reddito);
				}
			codice = rigoPerdita;
			// Under assistance, diagnostic 5401 replaces 1017 unless rc is 4.
			if(Costanti.ASSISTENZA && rc != 4)
			{
				diagn = "5401";
			}
			inserisciCampo(codice,perdita);

			if(L(codice) != perdita)
				DIA(rc,diagn,codice,S(codice),perdita);
   		}
   }
