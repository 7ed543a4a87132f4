/*
 * Checks the IK section of a declaration: it recomputes totals, rates, taxes, credits and debits
 * from the declared fields and calls DIA with a code whenever a declared value differs, a required
 * field is absent or a row appears where it may not. Each field key is the section prefix, then a
 * row from Util.formNum(3, …), a column code such as "002" and a module suffix from
 * Util.formNum(8, …), so every loop over rows and modules is string concatenation.
 * liquidaComponente picks the single-module or multi-module accounting path from one flag, then
 * runs section IV, the detail sections and the cross-section totals in that order. The severity
 * passed to most checks is codGravConferma, fixed in the constructor.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroIK extends Quadro {
/**
 * Severity passed to DIA by most checks; it stays 0 until the constructor body assigns 8, 14 or
 * 16.
 */
int codGravConferma=0;
/**
 * IK000003 of module 1 equal to 1 selects the multi-module check, where module 1 must hold the
 * sums of the other modules. Any other value checks module 1 alone and forbids accounting rows in
 * later modules. Section IV, the detail sections and the totals run after either branch.
 */
protected void liquidaComponente(){
	if(this.D("IK00000300000001")==1){
		// Più di un mod. sez.I in presenza di sez.II richiesto
		liquidaIKSezContabiliMulti();
	}
	else {
		// Mod. singolo o uno solo richiesto in presenza di sez.II
		liquidaIKSezContabiliMono();
	}
	// Section IV reads only declared fields of module 1, so its checks do not depend on which
	// accounting branch ran before it.
	liquidaIKsezIV();
	liquidaIKAltreSezioni();
	liquidaIKTotali(); 
}
// -----------------------
// Liquida sezioni V,VI
// -----------------------
private void liquidaIKAltreSezioni(){
	// Checks the detail rows of every module: section V (rows 37–47), section VI (48–73), section
	// VII (74–84) and section VI-1 (85–90). Each row is checked only against its own columns; the
	// totals across rows and modules are checked in liquidaIKTotali.
	double credito,debito;
	String mioModello="";
	String riga="";
	String codice="";
	double comodo=0;
	for(int indmod=1;indmod<=getNumMaxMod();indmod++){ // ciclo sui modelli
		mioModello=Util.formNum(8,indmod);	
		//Sez. V
		for(int i=37;i<=47;i++){// ridenominazione righe dell'area
	 	// Section V: columns 001 and 002 become mandatory as soon as any of 001, 002 or 004 is
	 	// positive. A missing 001 is reported at codGravConferma and a missing 002 at severity 4.
	 	riga=Util.formNum(3,i);
	 		if(this.D(super.quadro+riga+"001"+mioModello)==0&&(this.D(super.quadro+riga+"002"+mioModello)>0||this.D(super.quadro+riga+"004"+mioModello)>0))
	 			DIA(codGravConferma,"1016",super.quadro+riga+"001"+mioModello,"","");
	 		if(this.D(super.quadro+riga+"002"+mioModello)==0&&(this.D(super.quadro+riga+"001"+mioModello)>0||this.D(super.quadro+riga+"004"+mioModello)>0))
	 			DIA(4,"1016",super.quadro+riga+"002"+mioModello,"","");
	 		codice=super.quadro+riga+"003"+mioModello;
			// Column 003 must equal column 002 times 8.5%, rounded to a whole number and compared
			// with != and no tolerance; e.g. 1000 gives 85, and 1234 gives 104.89, rounded to 105.
			comodo=Math.round(this.D(super.quadro+riga+"002"+mioModello)*0.085); //ritenuta imponibile
			if(comodo!=this.D(codice))
	 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	 		//crediti-debiti relativi
	 		credito=0;
	 		debito=0;
	 		// The difference 003 minus 004 is split by sign: a non-negative result is expected in
	 		// 006 with 005 at zero, a negative one as its absolute value in 005 with 006 at zero.
	 		// E.g. 003 = 85 and 004 = 100 give −15, so 005 must be 15 and 006 must be 0. The
	 		// declared 003 is used, not the recomputed tax.
	 		comodo=this.D(super.quadro+riga+"003"+mioModello)-this.D(super.quadro+riga+"004"+mioModello);
	 		if(comodo>=0){
	 			debito=comodo;
	 			credito=0;
	 		}
	 		else {
	 			debito=0;
	 			credito=Math.abs(comodo);
	 		}
	 		codice=super.quadro+riga+"005"+mioModello;
	 		comodo=credito;
	 		if(comodo!=this.D(codice))
	 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	 		codice=super.quadro+riga+"006"+mioModello;
	 		comodo=debito;
	 		if(comodo!=this.D(codice))
	 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		}
		// Sez. VI
		for(int i=48;i<=73;i++){// ridenominazione righe dell'area
		 	// Section VI: a non-zero column 006 that fails DataSogei with the bounds 1998 and 2010
		 	// gives 1015 at severity 4.
		 	riga=Util.formNum(3,i);
	 		if(this.D(super.quadro+riga+"006"+mioModello)!=0&&!new DataSogei(this.S(super.quadro+riga+"006"+mioModello),1998,2010).getOk())
	 			DIA(4,"1015",super.quadro+riga+"006"+mioModello,this.S(super.quadro+riga+"006"+mioModello),"");
	 		// The mandatory-field checks run only when the row is present in this module. Columns
	 		// 001, 002, 006 and 007 are always required, and a column 002 equal to 1 also requires
	 		// 003, 004 and 005. All of these use severity 4 and code 1016.
	 		if(doc.dich.esisteQuadroRigaModello(super.quadro+riga+mioModello)){
		 		if(this.D(super.quadro+riga+"002"+mioModello)==1){
		 			// OBBLIGATORIETA' CAMPI PER CONTRIBUENTI ADS
		 			if(!doc.esisteCampo(super.quadro+riga+"001"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"001"+mioModello,"","");
		 			if(!doc.esisteCampo(super.quadro+riga+"002"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"002"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"006"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"006"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"007"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"007"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"003"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"003"+mioModello,"","");
		 			if(!doc.esisteCampo(super.quadro+riga+"004"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"004"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"005"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"005"+mioModello,"","");
		 		}
		 		else {
		 			// OBBLIGATORIETA' CAMPI PER CONTRIBUENTI NON ADS
		 			if(!doc.esisteCampo(super.quadro+riga+"001"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"001"+mioModello,"","");
		 			if(!doc.esisteCampo(super.quadro+riga+"002"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"002"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"006"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"006"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"007"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"007"+mioModello,"","");	
		 		} 
	 		}
		}
		// sez. VII		
		for(int i=74;i<=84;i++){// ridenominazione righe dell'area
		 	riga=Util.formNum(3,i);
	 		// Section VII: 001 is required once 002, 003 or 005 is positive, 002 once 001, 003 or
	 		// 005 is positive, and 003 once 002 or 005 is positive.
	 		if(this.D(super.quadro+riga+"001"+mioModello)==0&&(this.D(super.quadro+riga+"002"+mioModello)>0||this.D(super.quadro+riga+"003"+mioModello)>0||this.D(super.quadro+riga+"005"+mioModello)>0))
		 		DIA(codGravConferma,"1016",super.quadro+riga+"001"+mioModello,"","");
	 		if(this.D(super.quadro+riga+"002"+mioModello)==0&&(this.D(super.quadro+riga+"001"+mioModello)>0||this.D(super.quadro+riga+"003"+mioModello)>0||this.D(super.quadro+riga+"005"+mioModello)>0))
	 			DIA(4,"1016",super.quadro+riga+"002"+mioModello,"","");
	 		if(this.D(super.quadro+riga+"003"+mioModello)==0&&(this.D(super.quadro+riga+"002"+mioModello)>0||this.D(super.quadro+riga+"005"+mioModello)>0))
	 			DIA(codGravConferma,"1016",super.quadro+riga+"003"+mioModello,"","");
	 		// Rate selection: column 003 equal to 1 gives 5.25% when 001 is 1, 5, 8, 12 or 16 and
	 		// 4.25% otherwise. A 003 equal to 2 gives 2.9% or 1.9% on the same split. Any other
	 		// 003 leaves 4.25%, but the rate check below is then skipped.
	 		double aliquota=0.0425;
			if(this.D(super.quadro+riga+"003"+mioModello)==1)if(this.D(super.quadro+riga+"001"+mioModello)==1||this.D(super.quadro+riga+"001"+mioModello)==5||this.D(super.quadro+riga+"001"+mioModello)==8||this.D(super.quadro+riga+"001"+mioModello)==12||this.D(super.quadro+riga+"001"+mioModello)==16) aliquota=0.0525; else aliquota=0.0425;
			if(this.D(super.quadro+riga+"003"+mioModello)==2)if(this.D(super.quadro+riga+"001"+mioModello)==1||this.D(super.quadro+riga+"001"+mioModello)==5||this.D(super.quadro+riga+"001"+mioModello)==8||this.D(super.quadro+riga+"001"+mioModello)==12||this.D(super.quadro+riga+"001"+mioModello)==16) aliquota=0.029; else aliquota=0.019;
			// Column 004 must lie within 2 of 002 times the selected rate, rounded; e.g. 002 =
			// 10000 with 003 = 1 and 001 = 3 expects 425, so a declared value from 423 to 427
			// passes.
			if(this.D(super.quadro+riga+"003"+mioModello)==1||this.D(super.quadro+riga+"003"+mioModello)==2){
				codice=super.quadro+riga+"004"+mioModello;
				comodo=Math.round(this.D(super.quadro+riga+"002"+mioModello)*aliquota);
				if(Math.abs(comodo-this.D(codice))>2)
		 			DIA(4,"1018",codice,this.S(codice),comodo);
			}
			codice=super.quadro+riga+"004"+mioModello;
			// This upper bound applies whatever 003 holds: a 004 above 5.25% of 002 plus 2 gives
			// 1027. The bound is not rounded, so 002 = 10000 allows up to 527.
			comodo=0.0525*this.D(super.quadro+riga+"002"+mioModello);
			if(this.D(codice)>comodo+2)
	 			DIA(4,"1027",codice,this.S(codice),comodo);
			comodo=0;
			double comodo2=0;
			// Looser check at codGravConferma: 004 is reported only when it is more than 2 away
			// from both rates of its group. Trace with 002 = 10000, 003 = 1, 001 = 3 and 004 =
			// 525: the exact-rate check reports 1018 at severity 4 expecting 425, the bound
			// passes, and this check stays silent because 525 matches the 5.25% rate.
			if(this.D(super.quadro+riga+"003"+mioModello)==1){
				codice=super.quadro+riga+"004"+mioModello;
				comodo=Math.round(this.D(super.quadro+riga+"002"+mioModello)*(0.0425));
				comodo2=Math.round(this.D(super.quadro+riga+"002"+mioModello)*(0.0525));
				if(Math.abs(comodo-this.D(codice))>2&&Math.abs(comodo2-this.D(codice))>2)
		 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
			}
 			comodo=0;
			comodo2=0;
			if(this.D(super.quadro+riga+"003"+mioModello)==2){
				codice=super.quadro+riga+"004"+mioModello;
				comodo=Math.round(this.D(super.quadro+riga+"002"+mioModello)*(0.019));
				comodo2=Math.round(this.D(super.quadro+riga+"002"+mioModello)*(0.029));
				if(Math.abs(comodo-this.D(codice))>2&&Math.abs(comodo2-this.D(codice))>2)
		 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
			}
	 		//crediti-debiti relativi
	 		credito=0;
	 		debito=0;
	 		// Same split by sign as in section V, but from 004 minus 005, with the credit expected
	 		// in 006 and the debit in 007.
	 		comodo=this.D(super.quadro+riga+"004"+mioModello)-this.D(super.quadro+riga+"005"+mioModello);
	 		if(comodo>=0){
	 			debito=comodo;
	 			credito=0;
	 		}
	 		else {
	 			debito=0;
	 			credito=Math.abs(comodo);
	 		}
	 		codice=super.quadro+riga+"006"+mioModello;
	 		comodo=credito;
	 		if(comodo!=this.D(codice))
	 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	 		codice=super.quadro+riga+"007"+mioModello;
	 		comodo=debito;
	 		if(comodo!=this.D(codice))
	 			DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		}
		// sez. VI -1
			for(int i=85;i<=90;i++){// ridenominazione righe dell'area
			 	// Section VI-1 uses the narrower DataSogei bounds 1998 and 2006. Every present row
			 	// must carry all seven columns 001–007, with no exemption by column 002.
			 	riga=Util.formNum(3,i);
			 	if(this.D(super.quadro+riga+"006"+mioModello)!=0&&!new DataSogei(this.S(super.quadro+riga+"006"+mioModello),1998,2006).getOk())
			 		DIA(4,"1015",super.quadro+riga+"006"+mioModello,this.S(super.quadro+riga+"006"+mioModello),"");
			 	// testiamo la presenza del modulo dichiarato nella sezione VI-1
			 	if(doc.dich.esisteQuadroRigaModello(super.quadro+riga+mioModello)){
			 		if(!doc.esisteCampo(super.quadro+riga+"001"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"001"+mioModello,"","");
		 			if(!doc.esisteCampo(super.quadro+riga+"002"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"002"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"006"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"006"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"007"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"007"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"003"+mioModello))
		 				DIA(4,"1016",super.quadro+riga+"003"+mioModello,"","");
		 			if(!doc.esisteCampo(super.quadro+riga+"004"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"004"+mioModello,"","");	
		 			if(!doc.esisteCampo(super.quadro+riga+"005"+mioModello))
			 			DIA(4,"1016",super.quadro+riga+"005"+mioModello,"","");	
			 	}
			}
	}
	
}

// ---------------------------------------------
// Liquida sezione contabile
// Modello Unico senza più di un modello SP o SC
// ---------------------------------------------

private void liquidaIKSezContabiliMono(){
	// Single-module path: rows 001–026 and the flags IK000001 and IK000002 may appear only in
	// module 1. The flag checks then run on module 1, and the arithmetic goes to
	// liquidaIKSezContabiliMonoMulti(false). Keys here use the literal prefix "IK" rather than
	// super.quadro.
	String quadro="IK";
	String riga="\t";
	String mod1="00000001";
	String mioModello;
	for(int indmod=1;indmod<=getNumMaxMod();indmod++){ // ciclo sui modelli
		mioModello=Util.formNum(8,indmod);
		// righe del quadro IK presenti nei moduli aggiuntivi
		for (int indriga=1; indriga<=26 ; indriga++){
			riga=Util.formNum(3,indriga);
			// For modules after the first, each of rows 001–026 that is present gives 4665 with
			// Costanti.BLOCCANTE_NO_BP on that row.
			if(indmod>1){
				// errore ripetizioni del rigo IK italiano	
				if(doc.dich.esisteQuadroRigaModello(quadro,riga,mioModello)){
					DIA(Costanti.BLOCCANTE_NO_BP,"4665",quadro+riga,"","");
				}
			}
		}
			// errore valorizzazioni righe IKxxxxxx dei moduli aggiuntivi
			if (indmod>1&&(this.D(quadro+"000001"+mioModello)>0||this.D(quadro+"000002"+mioModello)>0))
				DIA(Costanti.BLOCCANTE_NO_BP,"4665",quadro+riga,"","");
		}
	

   // campo IK000001 (Sez.I)
	if(this.D(quadro+"000001"+mod1)==1&&this.D(quadro+"000002"+mod1)==1){
		 	// Both flags of module 1 equal to 1 at the same time give 4632.
		 	DIA(Costanti.BLOCCANTE_NO_BP,"4632",quadro+"000001"+mod1,"","");	
	  }
   // trovato becomes true when any of rows 023–026 is present in module 1, and the loop stops at
   // the first one found. An existing IK000001 field together with such a row gives 4601, and an
   // existing IK000002 field with none of them gives 4645. Both test whether the field exists, not
   // its value.
   boolean trovato=false;
  for(int indRiga=23; indRiga<=26; indRiga++){
  	riga=Util.formNum(3,indRiga);
	if(doc.dich.esisteQuadroRigaModello(quadro+riga+mod1)){
			trovato=true;
			break;
	 }	
	}
  	if(doc.esisteCampo(quadro+"000001"+mod1)&&trovato){
		DIA(codGravConferma,"4601","IK000001"+mod1,"","");
	}		
	if(doc.esisteCampo(quadro+"000002"+mod1)&&!trovato)
		DIA(4,"4645","IK000002"+mod1,"","");
   // controllo ricorrenza IK022001 (Sez.II)
   if(this.D(quadro+"022001"+mod1)!=0&&this.D(quadro+"000001"+mod1)==0)
	  DIA(codGravConferma,"4621",quadro+"022001"+mod1,"","");
   // The arithmetic checks then cover module 1 only.
   liquidaIKSezContabiliMonoMulti(false);
}
// ---------------------------------------------
// Liquida sezione contabile
// Controlli su un solo modello (multi=false) o su tutti i modelli
// ---------------------------------------------

private void liquidaIKSezContabiliMonoMulti(boolean multi){
	// Recomputes the accounting totals of each module from that module's declared fields and
	// compares them with != and no tolerance. With multi false only module 1 is checked; with
	// true, every module up to getNumMaxMod is. Each total is built from declared inputs, so a
	// wrong subtotal is reported at its own field, and the next total is checked against the
	// declared value.
	String codice="";
	double comodo=0;
	long numMaxMod=getNumMaxMod();
	if(!multi)numMaxMod=1;
		for(int indmod=1;indmod<=numMaxMod;indmod++){
			String mioModello=Util.formNum(8,indmod);
		    codice=super.quadro+"004004"+mioModello;
		    comodo=this.D(super.quadro+"004001"+mioModello)+this.D(super.quadro+"004002"+mioModello)+this.D(super.quadro+"004003"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    codice=super.quadro+"005001"+mioModello;
		    // 005001 = 001001 + 002001 + 003001 minus the declared 004004; e.g. 1000 + 200 + 0 −
		    // 300 = 900.
		    comodo=this.D(super.quadro+"001001"+mioModello)+this.D(super.quadro+"002001"+mioModello)+this.D(super.quadro+"003001"+mioModello)-this.D(super.quadro+"004004"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    codice=super.quadro+"011004"+mioModello;
		    comodo=this.D(super.quadro+"006004"+mioModello)+this.D(super.quadro+"007004"+mioModello)+this.D(super.quadro+"008004"+mioModello)+this.D(super.quadro+"009004"+mioModello)+this.D(super.quadro+"010004"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    codice=super.quadro+"020004"+mioModello;
		    comodo=this.D(super.quadro+"012004"+mioModello)+this.D(super.quadro+"013004"+mioModello)+this.D(super.quadro+"014004"+mioModello)+this.D(super.quadro+"015004"+mioModello)+this.D(super.quadro+"016004"+mioModello)+this.D(super.quadro+"017004"+mioModello)+this.D(super.quadro+"018004"+mioModello)+this.D(super.quadro+"019004"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    codice=super.quadro+"021004"+mioModello;
		    comodo=this.D(super.quadro+"021000"+mioModello)+this.D(super.quadro+"021001"+mioModello)+this.D(super.quadro+"021002"+mioModello)+this.D(super.quadro+"021003"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    codice=super.quadro+"022002"+mioModello;
		    // 022002 = 011004 − 020004 − 021004, where 011004 sums column 004 of rows 006–010,
		    // 020004 sums column 004 of rows 012–019, and 021004 sums columns 000–003 of row 021.
		    comodo=this.D(super.quadro+"011004"+mioModello)-this.D(super.quadro+"020004"+mioModello)-this.D(super.quadro+"021004"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    // Rule for 022001 against 022002 (code 1083): when 022002 is zero or positive, 022001
		    // may not exceed it. When 022002 is negative, 022001 must be zero or negative and not
		    // below 022002; e.g. 022002 = −300 accepts −200 and 0 but rejects −400 and 50.
		    if(this.D(super.quadro+"022002"+mioModello)>=0){
		    	if(this.D(super.quadro+"022001"+mioModello)>this.D(super.quadro+"022002"+mioModello))
		    		DIA(codGravConferma,"1083",super.quadro+"022001"+mioModello,"IK022001","IK022002");
		    }
		    else {
		    	if(this.D(super.quadro+"022001"+mioModello)>0||this.D(super.quadro+"022001"+mioModello)<this.D(super.quadro+"022002"+mioModello))
		    		DIA(codGravConferma,"1083",super.quadro+"022001"+mioModello,"IK022001","IK022002");
		    }
		    codice=super.quadro+"025004"+mioModello;
		    comodo=this.D(super.quadro+"025001"+mioModello)+this.D(super.quadro+"025002"+mioModello)+this.D(super.quadro+"025003"+mioModello);
		    // This 1018 passes empty found and expected values to DIA, unlike the other total
		    // checks.
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,"","");
		    codice=super.quadro+"026001"+mioModello;
		    // 4698 is reported when 026001 and 022001 are both positive.
		    if(this.D(codice)>0&&this.D(super.quadro+"022001"+mioModello)>0)
			 DIA(codGravConferma,"4698",codice,this.S(codice),"");
		    codice=super.quadro+"026002"+mioModello;
		    // 026002 = 023004 − 024004 − 025004, and 026001 is then held to the same 1083 rule as
		    // 022001.
		    comodo=this.D(super.quadro+"023004"+mioModello)-this.D(super.quadro+"024004"+mioModello)-this.D(super.quadro+"025004"+mioModello);
		    if(comodo!=this.D(codice))
			 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
		    if(this.D(super.quadro+"026002"+mioModello)>=0){
		    	if(this.D(super.quadro+"026001"+mioModello)>this.D(super.quadro+"026002"+mioModello))
		    		DIA(codGravConferma,"1083",super.quadro+"026001"+mioModello,"IK026001","IK026002");
		    }
		    else {
		    	if(this.D(super.quadro+"026001"+mioModello)>0||this.D(super.quadro+"026001"+mioModello)<this.D(super.quadro+"026002"+mioModello))
		    		DIA(codGravConferma,"1083",super.quadro+"026001"+mioModello,"IK026001","IK026002");
		    } 
	     }

}	
// ---------------------------------------------
// Liquida sezione contabile
// Modello Unico con più di un modello SP o SC
// ---------------------------------------------
private void liquidaIKSezContabiliMulti(){
	// Multi-module path: each accounting field of module 1 must equal the sum of that field over
	// modules 2 to getNumMaxMod. E.g. 001001 of 500 in module 2 and 300 in module 3 requires 800
	// in module 1. With a single module the sums stay 0, so every non-zero field of module 1 is
	// reported. Afterwards every module, module 1 included, gets the per-module arithmetic checks.
	String codice="";
	double comodo=0;
	double  IK001001=0;
	double  IK004001=0;
	double  IK004002=0;
	double  IK004003=0;
	double  IK004004=0;
	double  IK002001=0;
	double  IK003001=0;
	double  IK005001=0;
	double  IK006004=0;
	double  IK007004=0;
	double  IK008004=0;
	double  IK009004=0;
	double  IK010004=0;
	double  IK011004=0;
	double  IK012004=0;
	double  IK013004=0;
	double  IK014004=0;
	double  IK015004=0;
	double  IK016004=0;
	double  IK017004=0;
	double  IK018004=0;
	double  IK019004=0;
	double  IK020004=0;
	double  IK021000=0;
	double  IK021001=0;
	double  IK021002=0;
	double  IK021003=0;
	double  IK021004=0;
	double  IK022001=0;
	double  IK022002=0;
	double  IK023004=0;
	double  IK024004=0;
	double  IK025001=0;
	double  IK025002=0;
	double  IK025003=0;
	double  IK025004=0;
	double  IK026001=0;
	double  IK026002=0;
 
		// somma dei moduli aggiuntivi, confrontata poi con il primo modulo
		for(int indmod=2;indmod<=getNumMaxMod();indmod++){ // dal secondo
			String mioModello=Util.formNum(8,indmod);
			IK001001 += this.D(super.quadro+"001001"+mioModello);
			IK004001 += this.D(super.quadro+"004001"+mioModello);
			IK004002 += this.D(super.quadro+"004002"+mioModello);
			IK004003 += this.D(super.quadro+"004003"+mioModello);
			IK004004 += this.D(super.quadro+"004004"+mioModello);
			IK002001 += this.D(super.quadro+"002001"+mioModello);
			IK003001 += this.D(super.quadro+"003001"+mioModello);
			IK005001 += this.D(super.quadro+"005001"+mioModello);
			IK006004 += this.D(super.quadro+"006004"+mioModello);
			IK007004 += this.D(super.quadro+"007004"+mioModello);
			IK008004 += this.D(super.quadro+"008004"+mioModello);
			IK009004 += this.D(super.quadro+"009004"+mioModello);
			IK010004 += this.D(super.quadro+"010004"+mioModello);
			IK011004 += this.D(super.quadro+"011004"+mioModello);
			IK012004 += this.D(super.quadro+"012004"+mioModello);
			IK013004 += this.D(super.quadro+"013004"+mioModello);
			IK014004 += this.D(super.quadro+"014004"+mioModello);
			IK015004 += this.D(super.quadro+"015004"+mioModello);
			IK016004 += this.D(super.quadro+"016004"+mioModello);
			IK017004 += this.D(super.quadro+"017004"+mioModello);
			IK018004 += this.D(super.quadro+"018004"+mioModello);
			IK019004 += this.D(super.quadro+"019004"+mioModello);
			IK020004 += this.D(super.quadro+"020004"+mioModello);
			IK021000 += this.D(super.quadro+"021000"+mioModello);
			IK021001 += this.D(super.quadro+"021001"+mioModello);
			IK021002 += this.D(super.quadro+"021002"+mioModello);
			IK021003 += this.D(super.quadro+"021003"+mioModello);
			IK021004 += this.D(super.quadro+"021004"+mioModello);
			IK022001 += this.D(super.quadro+"022001"+mioModello);
			IK022002 += this.D(super.quadro+"022002"+mioModello);
			IK023004 += this.D(super.quadro+"023004"+mioModello);
			IK024004 += this.D(super.quadro+"024004"+mioModello);
			IK025001 += this.D(super.quadro+"025001"+mioModello);
			IK025002 += this.D(super.quadro+"025002"+mioModello);
			IK025003 += this.D(super.quadro+"025003"+mioModello);
			IK025004 += this.D(super.quadro+"025004"+mioModello);
			IK026001 += this.D(super.quadro+"026001"+mioModello);
			IK026002 += this.D(super.quadro+"026002"+mioModello);
	     }
	     // The field argument given to DIA here is the bare field name without a module suffix,
	     // while the compared value is read from module 1.
	     codice="IK001001";
	     comodo=IK001001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK004001";
	     comodo=IK004001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK004002";
	     comodo=IK004002;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK004003";
	     comodo=IK004003;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK004004";
	     comodo=IK004004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK002001";
	     comodo=IK002001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK003001";
	     comodo=IK003001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK005001";
	     comodo=IK005001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK006004";
	     comodo=IK006004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK007004";
	     comodo=IK007004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK008004";
	     comodo=IK008004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK009004";
	     comodo=IK009004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK010004";
	     comodo=IK010004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK011004";
	     comodo=IK011004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK012004";
	     comodo=IK012004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK013004";
	     comodo=IK013004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK014004";
	     comodo=IK014004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK015004";
	     comodo=IK015004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK016004";
	     comodo=IK016004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK017004";
	     comodo=IK017004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK018004";
	     comodo=IK018004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK019004";
	     comodo=IK019004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK020004";
	     comodo=IK020004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK021000";
	     comodo=IK021000;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK021001";
	     comodo=IK021001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK021002";
	     comodo=IK021002;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK021003";
	     comodo=IK021003;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK021004";
	     comodo=IK021004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK022001";
	     comodo=IK022001;
	     if(comodo!=this.D(codice+"00000001"))
		    DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK022002";
	     comodo=IK022002;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK023004";
	     comodo=IK023004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK024004";
	     comodo=IK024004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK025001";
	     comodo=IK025001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK025002";
	     comodo=IK025002;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK025003";
	     comodo=IK025003;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK025004";
	     comodo=IK025004;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK026001";
	     comodo=IK026001;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     codice="IK026002";
	     comodo=IK026002;
	     if(comodo!=this.D(codice+"00000001"))
	    	DIA(codGravConferma,"1018",codice,this.S(codice+"00000001"),comodo);
	     liquidaIKSezContabiliMonoMulti(true);
}	
private void liquidaIKsezIV(){
	// Section IV, module 1 only: derives the bases 027001, 028001 and 029001 from the accounting
	// results, checks the declared rates and the taxes on them, then splits the net amounts into
	// debit and credit fields. Every step reads declared values, so e.g. 028003 is checked against
	// the declared 028001 and 028002 even when 028001 itself was reported.
	String codice="";
	double comodo=0;
	// IK027001
	codice=super.quadro+"027001"+"00000001";
	// 027001 must equal 005001 when that is positive, and 0 otherwise.
	if(this.D(super.quadro+"005001"+"00000001")>0)
		comodo=this.D(super.quadro+"005001"+"00000001");
	else comodo=0;
    if(comodo!=this.D(codice))
            DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// IK028001
	codice=super.quadro+"028001"+"00000001";
	// 028001 is the positive parts of 022002 and 026002 minus the positive parts of 022001 and
	// 026001, floored at 0; e.g. 022002 = 1000, 026002 = −200, 022001 = 300 and 026001 = 0 give
	// 1000 − 300 = 700.
	double comodo1=0;
	double comodo2=0;
	if(this.D(super.quadro+"022002"+"00000001")>0)
		comodo1=this.D(super.quadro+"022002"+"00000001");
	if(this.D(super.quadro+"026002"+"00000001")>0)
		comodo1+=this.D(super.quadro+"026002"+"00000001");
	if(this.D(super.quadro+"022001"+"00000001")>0)
		comodo2=this.D(super.quadro+"022001"+"00000001");
	if(this.D(super.quadro+"026001"+"00000001")>0)
		comodo2+=this.D(super.quadro+"026001"+"00000001");
	comodo=comodo1-comodo2;
	if(comodo<0)
		comodo=0;
    if(comodo!=this.D(codice))
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
    // Rate 028002 must be 0 when 028001 is 0 (4654) and exactly 4.25 or 5.25 otherwise (4624). Any
    // value above 5.25 also gives 1027 with Costanti.CONFERMA.
    if(this.D(super.quadro+"028001"+"00000001")==0&&this.D(super.quadro+"028002"+"00000001")!=0)
    	DIA(4,"4654",super.quadro+"028002"+"00000001",this.S(super.quadro+"028002"+"00000001"),"0");
    if(this.D(super.quadro+"028001"+"00000001")!=0&&(this.D(super.quadro+"028002"+"00000001")!=4.25&&this.D(super.quadro+"028002"+"00000001")!=5.25))
    	DIA(4,"4624",super.quadro+"028002"+"00000001",this.S(super.quadro+"028002"+"00000001"),"");
    // controllo che l'aliquota non sia maggiore di 5,25
    if(this.D(super.quadro+"028002"+"00000001")>5.25)
    	DIA(Costanti.CONFERMA,"1027",super.quadro+"028002"+"00000001",this.S(super.quadro+"028002"+"00000001"),5.25);
	// IK029001
	codice=super.quadro+"029001"+"00000001";
	comodo=0;
	// 029001 is the sum of the positive parts of 022001 and 026001. Its rate 029002 must be 1.9 or
	// 2.9, and it is held to the same 5.25 ceiling.
	if(this.D(super.quadro+"022001"+"00000001")>0)
		comodo=this.D(super.quadro+"022001"+"00000001");
	if(this.D(super.quadro+"026001"+"00000001")>0)
		comodo+=this.D(super.quadro+"026001"+"00000001");
    if(comodo!=this.D(codice))
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
    if(this.D(super.quadro+"029001"+"00000001")==0&&this.D(super.quadro+"029002"+"00000001")!=0)
    	DIA(4,"4654",super.quadro+"029002"+"00000001",this.S(super.quadro+"029002"+"00000001"),"0");
    if(this.D(super.quadro+"029001"+"00000001")!=0&&(this.D(super.quadro+"029002"+"00000001")!=1.9&&this.D(super.quadro+"029002"+"00000001")!=2.9))
    	DIA(4,"4624",super.quadro+"029002"+"00000001",this.S(super.quadro+"029002"+"00000001"),"");
    // controllo che l'aliquota non sia maggiore di 5,25
    if(this.D(super.quadro+"029002"+"00000001")>5.25)
    	DIA(Costanti.CONFERMA,"1027",super.quadro+"029002"+"00000001",this.S(super.quadro+"029002"+"00000001"),5.25);
	// IK027003
	codice=super.quadro+"027003"+"00000001";
	// The three taxes allow a difference of 2. 027003 is 8.5% of 027001, and 028003 and 029003 are
	// base times percentage rate divided by 100, rounded; e.g. 028001 = 10000 at 4.25 expects 425.
	comodo=Math.round(this.D(super.quadro+"027001"+"00000001")*(0.085)); //ritenuta imponibile
	if(Math.abs(comodo-this.D(codice))>2)
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// IK028003
	codice=super.quadro+"028003"+"00000001";
	comodo=Math.round(this.D(super.quadro+"028001"+"00000001")*this.D(super.quadro+"028002"+"00000001")/100);
	if(Math.abs(comodo-this.D(codice))>2)
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// IK029003
	codice=super.quadro+"029003"+"00000001";
	comodo=Math.round(this.D(super.quadro+"029001"+"00000001")*this.D(super.quadro+"029002"+"00000001")/100);
	if(Math.abs(comodo-this.D(codice))>2)
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// IK030001
	codice=super.quadro+"030001"+"00000001";
	// 030001 must be 028003 plus 029003, and 030002 must repeat 027003.
	comodo=this.D(super.quadro+"028003"+"00000001")+this.D(super.quadro+"029003"+"00000001");
    if(comodo!=this.D(codice))
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// IK030002
	codice=super.quadro+"030002"+"00000001";
	comodo=this.D(super.quadro+"027003"+"00000001");
    if(comodo!=this.D(codice))
    	DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
    // crediti-debiti
	comodo=this.D(super.quadro+"030001"+"00000001")-this.D(super.quadro+"031001"+"00000001")-this.D(super.quadro+"032001"+"00000001")-this.D(super.quadro+"033001"+"00000001");
	// The column 001 net is 030001 minus 031001, 032001 and 033001. A non-negative net must appear
	// in 035001 with 036001 at zero, and a negative one as its absolute value in 036001; e.g. 425
	// − 500 = −75 requires 036001 = 75 and 035001 = 0.
	double credito=0;
	double debito=0;
	if(comodo>=0){
		debito=comodo;
		credito=0;
	}
	else {
		debito=0;
		credito=Math.abs(comodo);
	}
	codice=super.quadro+"035001"+"00000001";
	comodo=debito;
	if(comodo!=this.D(codice))
		 DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	codice=super.quadro+"036001"+"00000001";
	comodo=credito;
	if(comodo!=this.D(codice))
		DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	// Column 002 is netted the same way, from 030002 minus 031002 and 034002, into 035002 and
	// 036002.
	comodo=this.D(super.quadro+"030002"+"00000001")-this.D(super.quadro+"031002"+"00000001")-this.D(super.quadro+"034002"+"00000001");
	credito=0;
	debito=0;
	if(comodo>=0){
		debito=comodo;
		credito=0;
	}
	else {
		debito=0;
		credito=Math.abs(comodo);
	}
	codice=super.quadro+"035002"+"00000001";
	comodo=debito;
	if(comodo!=this.D(codice))
		DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
	codice=super.quadro+"036002"+"00000001";
	comodo=credito;
	if(comodo!=this.D(codice))
		DIA(codGravConferma,"1018",codice,this.S(codice),comodo);
}
private void liquidaIKTotali(){
	// Cross-checks the detail sections, summed over every module, against the section IV fields of
	// module 1. Each tax tolerance starts at 2 and grows by 1 for each row with a positive tax, so
	// three taxed rows in section V allow a difference of 5.
	String mioModello="";
	String riga="";
	String appoDGN="";
	double comodo=0;
	double imponibileSez5=0;
	double accontiSez5=0;
	double impostaSez5=0;
	double maxAccontiSez5=0;
	double tolleranzaSez5=2.0;
	double totAccontiSezVI=0;
	double imponibileSez7=0;
	double totAccontiSezVII=0;
	double impostaSez7=0;
	double tolleranzaSez7=2.0;
	// variabili sez.VI per DGN ACCONTI
	double acconti1=0;
	double acconti2=0;
	for(int indmod=1;indmod<=getNumMaxMod();indmod++){ // ciclo sui modelli
		mioModello=Util.formNum(8,indmod);
		//sez. V
		for(int indriga=37;indriga<=47;indriga++){// ridenominazione righe dell'area
		 	riga=Util.formNum(3,indriga);
    	    //controllo punto 5
    	    imponibileSez5+=this.D(super.quadro+riga+"002"+mioModello);
		 	accontiSez5+=this.D(super.quadro+riga+"004"+mioModello);
		 	impostaSez5+=this.D(super.quadro+riga+"003"+mioModello);
		 	if(this.D(super.quadro+riga+"003"+mioModello)>0)
		 		tolleranzaSez5+=1.0;
		}
		// Sez. VI
		for(int indriga=48;indriga<=72;indriga++){// ridenominazione righe dell'area
		 	// Section VI advances are column 007 of rows 48–72 without row 60. Row 73, which the
		 	// row checks cover, is not summed. The total must equal 034002 (4623).
		 	riga=Util.formNum(3,indriga);
    	    // la riga 60 è esclusa dal totale
			if(indriga!=60)
		 		totAccontiSezVI+=this.D("IK"+riga+"007"+mioModello);
		}
		//sez. VII
		for(int indriga=74;indriga<=84;indriga++){// ridenominazione righe dell'area
		 	riga=Util.formNum(3,indriga);
    	    //controllo punto 7
    	    imponibileSez7+=this.D(super.quadro+riga+"002"+mioModello);
		 	totAccontiSezVII+=this.D(super.quadro+riga+"005"+mioModello);
		 	impostaSez7+=this.D(super.quadro+riga+"004"+mioModello);
		 	if(this.D(super.quadro+riga+"004"+mioModello)>0)
		 		tolleranzaSez7+=1.0;
		}
		//vengono sommati i contributi per DGN ACCONTI
	 	acconti1+=this.D("IK085007"+mioModello)+this.D("IK088007"+mioModello);
	 	acconti2+=this.D("IK086007"+mioModello)+this.D("IK089007"+mioModello);
	}
	// The section V advances must equal 034002 plus 031002 exactly (4629), while 034002 alone must
	// match the section VI total (4623). Both checks can pass only when the two totals differ by
	// exactly 031002.
	maxAccontiSez5=this.D(super.quadro+"034002"+"00000001")+this.D(super.quadro+"031002"+"00000001");
	if(imponibileSez5!=this.D(super.quadro+"027001"+"00000001"))
		DIA(codGravConferma,"4622","IK02700100000001",this.S(super.quadro+"027001"+"00000001"),imponibileSez5);
	if(accontiSez5!=maxAccontiSez5)
		DIA(codGravConferma,"4629","IK03400200000001",Util.format(maxAccontiSez5),accontiSez5);
	if(Math.abs(impostaSez5-this.D(super.quadro+"027003"+"00000001"))>tolleranzaSez5)
		DIA(4,"1018","IK02700300000001",this.S(super.quadro+"027003"+"00000001"),impostaSez5);
    // controllo punto VI
	comodo=totAccontiSezVI;
	if(comodo!=this.D("IK03400200000001"))
		DIA(codGravConferma,"4623","IK03400200000001",this.S("IK03400200000001"),comodo);
	//controllo punto 7
	comodo=this.D(super.quadro+"028001"+"00000001")+this.D(super.quadro+"029001"+"00000001");
	// The section VII base and tax are compared with 028001 + 029001 and 028003 + 029003, each
	// within tolleranzaSez7.
	if(Math.abs(imponibileSez7-comodo)>tolleranzaSez7)
		DIA(codGravConferma,"4696","IK02800100000001",Util.format(comodo),imponibileSez7);
	comodo=this.D(super.quadro+"028003"+"00000001")+this.D(super.quadro+"029003"+"00000001");
	if(Math.abs(impostaSez7-comodo)>tolleranzaSez7)
		DIA(codGravConferma,"1018","IK02800300000001",Util.format(comodo),impostaSez7);
    // controllo punto VII
	comodo=totAccontiSezVII;
	// The section VII advances from column 005 must equal 031001 + 032001 + 033001 exactly (4628).
	double totAccontiSez4=this.D(super.quadro+"032001"+"00000001")+this.D(super.quadro+"033001"+"00000001")+this.D(super.quadro+"031001"+"00000001");
	if(comodo!=totAccontiSez4)
		DIA(codGravConferma,"4628","IK03200100000001",Util.format(totAccontiSez4),comodo);
			// controllo punto IK085007
	 		comodo=acconti1;
    	    if(comodo!=this.D("IK03200100000001"))
	 				DIA(codGravConferma,"4631","IK03200100000001",this.S("IK03200100000001"),comodo);
    	    // controllo punto IK086007 
	 		comodo=acconti2;
	 	 	if(comodo!=this.D("IK03300100000001"))
	 				DIA(codGravConferma,"4630","IK03300100000001",this.S("IK03300100000001"),comodo);
}
public static boolean esisteAgevolazioneADS(String cod){
	// Linear search of Inf.codiceAliqAgev for an entry equal to cod, stopping at the first match.
	// An empty array gives false without touching cod, while a null cod throws
	// NullPointerException once the array has an entry.
	boolean trovato=false;
	for(int i=0;i<Inf.codiceAliqAgev.length;++i)
		if(cod.equals(Inf.codiceAliqAgev[i])){
			trovato=true;
			break;
		}
	return trovato;
}
	/** Costruttore */
	public QuadroIK(ContenutoDocumento doc,String quadroDaLiquidare) {
		super(doc, "IK", quadroDaLiquidare);
		 // codGravConferma is 16 when Costanti.ASSISTENZA is true. Otherwise it is 8 when
		 // L("B152") equals 1 and 14 for any other value.
		 if(!Costanti.ASSISTENZA)
		 	codGravConferma=(L("B152")==1)?8:14;
		 else
		 	codGravConferma=16;
	}
}
