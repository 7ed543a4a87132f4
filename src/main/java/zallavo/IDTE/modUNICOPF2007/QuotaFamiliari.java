package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Checks the family share field against reddito and corrects it in place.
 */
public class QuotaFamiliari extends Sezione {
	private long reddito = 0;
	private String quota_familiari = "";

	public QuotaFamiliari(ContenutoDocumento doc, String quadro, long reddito, String quota_familiari) {
		super(doc, quadro);
		this.reddito = reddito;
		this.quota_familiari = quota_familiari;
	}	


	protected void liquidaComponente() {
		double comodo = 0;

		/* se il reddito e' > 0 la quota familiari non puo' essere < 0
		 * e deve avere un limite max pari al 50% del reddito;
		 * la quota familiari e' limitata al reddito e in caso di
		 * incongruenze viene posta pari al 50% del reddito
		 */
		if (reddito>0) {
			// Half the reddito, rounded: 1001 gives 501. The check below tolerates 1 more, so with
			// reddito 1000, 501 passes and 502 raises 1027.
			comodo = java.lang.Math.round(reddito*0.5);
			if (L(quota_familiari)<0) {
				DIA(Costanti.CONFERMA, "1078", quota_familiari, S(quota_familiari));
			}
			if (L(quota_familiari)>comodo+1) {
				DIA(Costanti.CONFERMA, "1027", quota_familiari, S(quota_familiari), comodo );
			}
		}
		else {
			// For reddito <= 0, any positive share is flagged. A negative share more than 1 away
			// from half the reddito raises 1018.
			comodo = java.lang.Math.round(reddito*0.5);
			if (L(quota_familiari)>0) {
				DIA(Costanti.CONFERMA, "1027", quota_familiari, S(quota_familiari), comodo);
			}
			else if (L(quota_familiari)!=0 && java.lang.Math.abs(L(quota_familiari)-comodo)>1) {
				DIA(Costanti.CONFERMA, "1018", quota_familiari, S(quota_familiari), comodo);
			}
		}

		// From here comodo holds reddito minus share.
		comodo = reddito-L(quota_familiari);

		// A share above half of a positive reddito is cut to the rest: reddito 1000 and share 600
		// give 400.
		if (comodo>0 && comodo<L(quota_familiari)) {
			inserisciCampo(quota_familiari, comodo);
		}

		//quota incongruente col reddito: si forza il 50% del reddito
		if (comodo<0 && java.lang.Math.abs(comodo)<java.lang.Math.abs(L(quota_familiari))) {
			// Example: reddito 100 and share 150 give comodo -50, so the share becomes 50.
			comodo = java.lang.Math.round(reddito*0.5);
			inserisciCampo(quota_familiari, comodo);
		}

		//differenze di 2 o 3 euro: si forza il 50% del reddito
		if (comodo<0 && L(quota_familiari)!=0 
			&& (java.lang.Math.abs(comodo)==java.lang.Math.abs(L(quota_familiari))+2
			|| java.lang.Math.abs(comodo)==java.lang.Math.abs(L(quota_familiari))+3)) {
			comodo = java.lang.Math.round(reddito*0.5);
			inserisciCampo(quota_familiari, comodo);
		}
	}
}
