/*
 * Derives CS column 008 from CN and from the losses in quadro NF (nazionale) or MF (mondiale),
 * writes it, and raises 1401 and 5737 on inconsistent CS amounts.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.modUNICOSC2007.Inf;

/**
 * Quadro CX:<br/>
 * L'analisi includeva l'esame dei campi: 1401, 5737.
 */
public class QuadroCX extends QuadroRiepilogativo {

public QuadroCX (ContenutoDocumento doc,String quadroDaLiquidare) {
	super (doc,"CX",quadroDaLiquidare);
}
protected void liquidaComponente() {
	long calcolato=0;
	String quadroF;
	String colonnaF;
	if (Inf.NAZIONALE) {
		quadroF="NF";
		colonnaF="002";
	}
	else {
		quadroF="MF";
		colonnaF="006";
	}
	// Starts from row 1, column 001 of module 1, then adds the chosen column of existing rows 2-6
	// in every module.
	calcolato=L(new StringBuffer().append(quadroF).append("001001").append("00000001").toString());
	for (int indmod=1;indmod<=doc.dich.maxModuliDaQuadro(quadroF);indmod++) {
		String modulo=Util.formNum(8,indmod);
		for (int indriga=2;indriga<=6;indriga++) {
			String riga=Util.formNum(3,indriga);
			if (doc.dich.esisteQuadroRigaModello(new StringBuffer().append(quadroF).append(riga).append(modulo).toString())) {
				calcolato+=L(new StringBuffer().append(quadroF).append(riga).append(colonnaF).append(modulo).toString());
			}
		}
	}
	String codice= "CS00100200000001";
  if (L(codice)< L("CS00100100000001"))
		DIA(Costanti.BLOCCANTE_NO_BP,"1401",codice,S(codice),L("CS00100100000001"));

	codice="CS00100800000001";
	// Difference between the quadro's row-7 total and the sum built above.
	long perdite_soc_comodo=L(new StringBuffer().append(quadroF).append("007001").append("00000001").toString())-calcolato;
	// E.g. CN 1000 plus 200 of these losses minus CS001 of 900 gives 300 for CS008; a negative
	// result is stored as zero.
	calcolato=L("CN00200100000001")+perdite_soc_comodo-L("CS00100100000001");
	if (calcolato>0)
		inserisciCampo(codice,calcolato);
	else
		inserisciCampo(codice,0.0);
	
	// A negative result points 5737 at CS001; otherwise CS001+CS008 must equal CN002001 plus the
	// losses.
	if (calcolato<0)
		DIA(Costanti.BLOCCANTE_NO_BP,"5737","CS00100100000001",S("CS00100100000001"));
	else {
		if (L("CS00100100000001")+L("CS00100800000001")!=(L("CN00200100000001")+perdite_soc_comodo)) 
			DIA(Costanti.BLOCCANTE_NO_BP,"5737",codice,S(codice),calcolato);
	}
}
}
