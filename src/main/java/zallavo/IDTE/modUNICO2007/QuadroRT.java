/*
 * Recomputes and checks the derived fields of section RT for the first module, then checks rows 28
 * to 32 of every module. Each derived value follows one pattern: compute it from other fields,
 * store it with inserisciCampo, read it back, and call DIA with a severity and a message code when
 * the stored value differs. Checks between input fields also call DIA. Three blocks (the first
 * one, "su assistenti" and "su colf") repeat the same split of a difference into a minus part and
 * a plus part. Later steps read fields that earlier steps wrote, so the order of steps matters.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRT extends Quadro {



	/**
	 * The method has no return or loop exit before its end. Every finding is handed to DIA, with
	 * Costanti.CONFERMA or Costanti.BLOCCANTE_NO_BP as the first argument.
	 */
	protected void liquidaComponente() {
		
		int indmod;
		int indriga;
		double plus = 0;
		double minus = 0;
		double comodo = 0;
		String riga = "";		
		// Suffix for module 1, built by Util.formNum(8,1). Every key is an eight-character field
		// code followed by this suffix, so everything before the final loop works on module 1
		// only.
		String modulo = Util.formNum(8,1);
		String codice = "";
		
		// Azzeramento dei campi calcolati	
		inserisciCampo("RT006001" + modulo, 0);		
		inserisciCampo("RT007001" + modulo, 0);		
		inserisciCampo("RT009001" + modulo, 0);		
		inserisciCampo("RT010005" + modulo, 0);		
		inserisciCampo("RT015001" + modulo, 0);		
		inserisciCampo("RT016001" + modulo, 0);		
		inserisciCampo("RT024005" + modulo, 0);		
		inserisciCampo("RT022001" + modulo, 0);		
		inserisciCampo("RT025001" + modulo, 0);		
		
		// calcolo RT003
		if(L("RT002001" + modulo) == 0){
			inserisciCampo("RT003001" + modulo, 0);		
			inserisciCampo("RT003002" + modulo, 0);		
		}
		if(L("RT012001" + modulo) == 0){
			inserisciCampo("RT013001" + modulo, 0);		
			inserisciCampo("RT013002" + modulo, 0);		
		}
		if(L("RT019001" + modulo) == 0){
			inserisciCampo("RT020001" + modulo, 0);		
			inserisciCampo("RT020002" + modulo, 0);		
		}
		//controlli bloccanti generali
		if(L("RT026002" + modulo) > L("RT026001" + modulo)){
			DIA(Costanti.BLOCCANTE_NO_BP,"4465","RT026001" + modulo,S("RT026001" + modulo),"");
		}
		// Splits the difference into two parts. For example, RT001001 = 1000 and RT002002 = 1500
		// give comodo = -500, so minus = 500 and plus = 0. A difference of exactly 0 gives 0 for
		// both.
		comodo = L("RT001001" + modulo) - L("RT002002" + modulo);
		
		if(comodo > 0){
			minus = 0;
			plus = comodo;
		}
		else{
			minus = Math.abs(comodo);
			plus = 0;			
		}
		// The RT003 pair is written only when RT002001 is zero. Otherwise the entered RT003001 is
		// kept and only checked not to exceed the computed minus.
		if(L("RT002001" + modulo) == 0){
			inserisciCampo("RT003001" + modulo, minus);
			inserisciCampo("RT003002" + modulo, plus);
			if(L("RT003001" + modulo) != minus)
				DIA(Costanti.CONFERMA,"1018","RT003001" + modulo,S("RT003001" + modulo),minus);			
			if(L("RT003002" + modulo) != plus)
				DIA(Costanti.CONFERMA,"1018","RT003002" + modulo,S("RT003002" + modulo),plus);			
		}
		else{
			//genera avviso
			if(L("RT003001" + modulo) > minus){
				DIA(Costanti.CONFERMA,"1027","RT003001" + modulo,S("RT003001" + modulo),minus);
			}
		}
		// The two RT003 parts may not both be positive.
		if(L("RT003001" + modulo) > 0 && L("RT003002" + modulo) > 0)
			DIA(Costanti.BLOCCANTE_NO_BP,"4578","RT003001" + modulo,"","");

		if(L("RT005001" + modulo) > L("RT005002" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"4465","RT005001" + modulo,S("RT005001" + modulo),"");		

		// The message for the check below is attached to RT004001 when that field is positive, and
		// to RT005002 otherwise.
		codice = "RT005002";		
		if(L("RT004001" + modulo) > 0)
			codice = "RT004001";		
		comodo = L("RT004001" + modulo) + L("RT005002" + modulo);
		if(comodo > L("RT003002" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"4550",codice + modulo,S(codice + modulo),"");
			
		// What remains of the plus part after RT004001 and RT005002, e.g. 2000 - 300 - 200 = 1500.
		comodo = L("RT003002" + modulo) - L("RT004001" + modulo) - L("RT005002" + modulo);
		inserisciCampo("RT006001" + modulo, comodo);
		if(L("RT006001" + modulo) != comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT006001" + modulo,S("RT006001" + modulo),comodo);
		// 12.5 percent, rounded: 1500 * 0.125 = 187.5, which rounds to 188. A stored value that
		// differs by at most 1 raises no message.
		comodo = Math.round(D("RT006001" + modulo)* 0.125);
		inserisciCampo("RT007001" + modulo, comodo);
		if(Math.abs(D("RT007001" + modulo) - comodo) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT007001" + modulo,S("RT007001" + modulo),comodo);

		// RT008001 is capped twice. The first cap is RT026001 minus RT026002, floored at 0 (500 -
		// 100 gives 400). The second is the RT007001 just computed.
		comodo = L("RT026001" + modulo) - L("RT026002" + modulo);
		if(comodo < 0)
			comodo = 0;		
		if(L("RT008001" + modulo) > comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"4570","RT008001" + modulo,S("RT008001" + modulo),"");
			
		if(L("RT008001" + modulo) > L("RT007001" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"4504","RT008001" + modulo,S("RT008001" + modulo),"");
			

		// RT007001 minus RT008001, e.g. 188 - 88 = 100.
		comodo = L("RT007001" + modulo) - L("RT008001" + modulo);
		inserisciCampo("RT009001" + modulo, comodo);
		if(D("RT009001" + modulo) != comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT009001" + modulo,S("RT009001" + modulo),comodo);
			
		// Copies the minus part into RT010005. A mismatch here uses message 1017 rather than 1018.
		inserisciCampo("RT010005" + modulo, D("RT003001" + modulo));
		if(D("RT010005" + modulo) != D("RT003001" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"1017","RT010005" + modulo,S("RT010005" + modulo),D("RT003001" + modulo));			

//	su assistenti
		comodo = L("RT011001" + modulo) - L("RT012002" + modulo);
		if(comodo > 0){
			minus = 0;
			plus = comodo;
		}
		else{
			minus = Math.abs(comodo);
			plus = 0;			
		}
		if(L("RT012001" + modulo) == 0){
			inserisciCampo("RT013001" + modulo, minus);
			inserisciCampo("RT013002" + modulo, plus);
			if(L("RT013001" + modulo) != minus)
				DIA(Costanti.CONFERMA,"1018","RT013001" + modulo,S("RT013001" + modulo),minus);			
			if(L("RT013002" + modulo) != plus)
				DIA(Costanti.CONFERMA,"1018","RT013002" + modulo,S("RT013002" + modulo),plus);			
		}
		else{
			//genera avviso
			if(L("RT013001" + modulo) > minus){
				DIA(Costanti.CONFERMA,"1027","RT013001" + modulo,S("RT013001" + modulo),minus);
			}
		}
			if(L("RT014001" + modulo) > L("RT013002" + modulo))
				DIA(Costanti.BLOCCANTE_NO_BP,"4549","RT014001" + modulo,S("RT014001" + modulo),"");					
			comodo = L("RT013002" + modulo) - L("RT014001" + modulo);
			inserisciCampo("RT015001" + modulo, comodo);
			if(L("RT015001" + modulo) != comodo)
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT015001" + modulo,S("RT015001" + modulo),comodo);
			// 40 percent, rounded: 1003 * 0.40 = 401.2 gives 401. The same tolerance of 1 applies
			// as for RT007001.
			comodo = Math.round(D("RT015001" + modulo)* 0.40);
			inserisciCampo("RT016001" + modulo, comodo);		
			if (Math.abs(D("RT016001" + modulo) - comodo) > 1)
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT016001" + modulo,S("RT016001" + modulo),comodo);

//			su colf

			comodo = L("RT018001" + modulo) - L("RT019002" + modulo);
			if(comodo > 0){
				minus = 0;
				plus = comodo;
			}
			else{
				minus = Math.abs(comodo);
				plus = 0;			
			}
			if(L("RT019001" + modulo) == 0){
				inserisciCampo("RT020001" + modulo, minus);
				inserisciCampo("RT020002" + modulo, plus);
				if(L("RT020001" + modulo) != minus)
					DIA(Costanti.CONFERMA,"1018","RT020001" + modulo,S("RT020001" + modulo),minus);			
				if(L("RT020002" + modulo) != plus)
					DIA(Costanti.CONFERMA,"1018","RT020002" + modulo,S("RT020002" + modulo),plus);			
			}
			else{
				//genera avviso
				if(L("RT020001" + modulo) > minus){
					DIA(Costanti.CONFERMA,"1027","RT020001" + modulo,S("RT020001" + modulo),minus);
				}
			}
			if(L("RT021001" + modulo) > L("RT020002" + modulo))
				DIA(Costanti.BLOCCANTE_NO_BP,"4558","RT021001" + modulo,S("RT021001" + modulo),"");					
			comodo = L("RT020002" + modulo) - L("RT021001" + modulo);
			inserisciCampo("RT022001" + modulo, comodo);
			if(L("RT022001" + modulo) != comodo)
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT022001" + modulo,S("RT022001" + modulo),comodo);
			
	
		// Copies the assistenti and colf minus parts into RT024005 and RT025005.
		inserisciCampo("RT024005" + modulo, D("RT013001" + modulo));					
		if(D("RT024005" + modulo) != D("RT013001" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"1017","RT024005" + modulo,S("RT024005" + modulo),D("RT013001" + modulo));			
		inserisciCampo("RT025005" + modulo, D("RT020001" + modulo));					
		if(D("RT025005" + modulo) != D("RT020001" + modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"1017","RT025005" + modulo,S("RT025005" + modulo),D("RT020001" + modulo));			


// controlli su detrazioni
		if(D("RT026002" + modulo) > D("RT026001" + modulo)){
			DIA(Costanti.CONFERMA,"1401","RT026002" + modulo,S("RT026002" + modulo),D("RT026001" + modulo));
		}
		// Amount left after RT026002 and RT008001, floored at 0. For example, 500 - 100 - 450 =
		// -50, so 0 is stored.
		comodo = D("RT026001" + modulo) - D("RT026002" + modulo) - D("RT008001" + modulo);				
		if(comodo<0)
			comodo = 0;
		inserisciCampo("RT026003" + modulo,comodo);
		if(D("RT026003" + modulo) != comodo)
		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT026003" + modulo,S("RT026003" + modulo),comodo);
		
		// RT027001 is the sum of RT017001 and RT023001.
		comodo = D("RT017001" + modulo) + D("RT023001" + modulo);				
		inserisciCampo("RT027001" + modulo,comodo);
		if(D("RT027001" + modulo) != comodo)
		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT027001" + modulo,S("RT027001" + modulo),comodo);
		
		
		// Unlike the steps above, this loop covers every module from 1 to getNumMaxMod() and
		// rebuilds the suffix each time. It visits rows 28 to 32 only where
		// doc.dich.esisteQuadroRigaModello reports the row. The key prefix is the inherited quadro
		// field.
		for(indmod = 1;indmod <= getNumMaxMod();indmod++){
			modulo = Util.formNum(8,indmod);
			for(indriga = 28;indriga <= 32;indriga++){
				riga = Util.formNum(3,indriga);				
				if(doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)){
					if(D(quadro + riga + "001" + modulo) == 0)
						DIA(Costanti.CONFERMA,"1016",quadro + riga + "001" + modulo,"");													
					// Column 002 must be 2 or 4. Any other value, 0 included, calls DIA with the
					// blocking severity.
					if(D(quadro + riga + "002" + modulo) != 2 && D(quadro + riga + "002" + modulo) != 4)
						DIA(Costanti.BLOCCANTE_NO_BP,"1012",quadro + riga + "002" + modulo,S(quadro + riga + "002" + modulo),"");													
					// Column 003 is column 001 times the column 002 rate divided by 100, rounded:
					// 1000 at rate 4 gives 40.
					comodo = Math.round(D(quadro + riga + "001" + modulo)*D(quadro + riga + "002" + modulo)/100);
					inserisciCampo(quadro + riga + "003" + modulo,comodo);
					if(D(quadro + riga + "003" + modulo) != comodo)
					DIA(Costanti.CONFERMA,"1018",quadro + riga + "003" + modulo,S(quadro + riga + "003" + modulo),comodo);
				}	
			}
		}
					
	}

	/**
	 * Passes the document, the code "RT" and the section to liquidate on to Quadro.
	 */
	public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc,"RT",quadroDaLiquidare);
	}
}
