/*
 * Adds tax-code and year checks to the parent's foreign-income row validation. Each failed check
 * emits a diagnostic and clears rigoOK, which is returned; the method never sets it back to true,
 * so an earlier failure is kept.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICOSC2007.Inf;

public class SezioneRedditiEsteriComma1 extends SezioneRedditiEsteri{

	protected boolean altriControlli(String quadro,String riga,String modello,boolean rigoOK) {
		String codice;
		if (!codice_fiscale.equals("")) {
			codice = quadro + riga + codice_fiscale + modello;
			// With no foreign-identifier column, a zero tax-code field is blocking (1016); with
			// one, the zero tax code only warns (5739), and only when the identifier field is
			// absent as well.
			if (codice_identificativo_estero.equals("")) {
				if (L(codice)==0) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					rigoOK=false;
				}	
			}
			else {
				if (L(codice)==0 && 
					!doc.dich.esisteCampo(new StringBuffer(String.valueOf(quadro)).append(riga).
							append(codice_identificativo_estero).append(modello).toString()))
				{
					DIA(Costanti.CONFERMA, "5739", codice, "");
					rigoOK=false;
				}
			} 
		}

		codice = quadro + riga + anno + modello;
		// A zero year is accepted as not filled in; otherwise 2003 raises confirmation 1012 and
		// 2004 passes.
		if (L(codice)!=0 && L(codice)<2004) {
			DIA(Costanti.CONFERMA, "1012", codice,S(codice));
			rigoOK=false;
		}
		return rigoOK;
	}
	public SezioneRedditiEsteriComma1(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga,int ultimaRiga,String file,double complessivo,double imposta_lorda,double imposta_netta) {
		super(doc,quadro,numMaxMod,primaRiga,ultimaRiga,file,complessivo,imposta_lorda,imposta_netta,Inf.aliquote);
	}
}
