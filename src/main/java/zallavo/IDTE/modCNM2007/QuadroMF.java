/*
 * Recomputes the loss totals of quadro MF: row 1 may be copied from NF, rows 2-6 of every module
 * are checked for mandatory fields and their column 006 is summed, and the sum sets rows 7 and 10.
 * The CN flag only selects 5782 instead of 1018 for the row-7 range check.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICOSC2007.Inf;

/**
 * Quadro MF:<br/>
 * L'analisi includeva l'esame dei campi: 1016, 1018, 5709, 5739, 5782.
 */
public class QuadroMF extends Quadro {

boolean CN;
public QuadroMF (ContenutoDocumento doc,String quadroDaLiquidare) {
  this (doc,quadroDaLiquidare,false);
}
public QuadroMF (ContenutoDocumento doc,String quadroDaLiquidare, boolean CN) {
	super (doc,"MF",quadroDaLiquidare);
	this.CN=CN;
}
protected void liquidaComponente() {
	String codice=new StringBuffer().append(quadro).append("001001").append("00000001").toString();
	// For the combined form, row 1 is taken from NF row 12 and compared after insertion (5709).
	long calcolato=L("NF01200100000001");
  if (Inf.NAZIONALE_MONDIALE) {
		inserisciCampo(codice,calcolato);
		if (L(codice)!=L("NF01200100000001"))
			DIA(Costanti.CONFERMA,"5709",codice,S(codice),calcolato);
	}
	calcolato=0;
	// Running total of positive amounts only; it is the upper bound for row 7.
	long positivi=0;
	if (L(new StringBuffer().append(quadro).append("001001").append("00000001").toString())>0)
		positivi=L(new StringBuffer().append(quadro).append("001001").append("00000001").toString());
	for (int indmod=1;indmod<=getNumMaxMod();indmod++) {
		String modulo=Util.formNum(8,indmod);
		for (int indriga=2;indriga<=6;indriga++) {
			String riga=Util.formNum(3,indriga);
			if (doc.dich.esisteQuadroRigaModello(new StringBuffer().append(quadro).append(riga).append(modulo).toString())) {
				codice=new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString();
				// 5739 is raised with severity 4 when neither column 001 nor 002 exists.
				if (!doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString()))
					DIA(4,"5739",codice,"");
				codice=new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString();
				// Column 003 may be zero only when column 001 equals B2.
				if (L(codice)==0 && L(new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString())!=L("B2"))
					DIA(Costanti.CONFERMA,"1016",codice,"");
				codice=new StringBuffer().append(quadro).append(riga).append("004").append(modulo).toString();
				if (D(codice)==0)
					DIA(Costanti.CONFERMA,"1016",codice,"");
				codice=new StringBuffer().append(quadro).append(riga).append("006").append(modulo).toString();
				calcolato+=L(codice);
				if (L(codice)>0)
					positivi+=L(codice);
			}
		}
	}
	
 
	codice=new StringBuffer().append(quadro).append("007001").append("00000001").toString();
	// E.g. row 1 of 100 with 006 values -40 and 60 gives 120 as the lower bound and 160 as
	// positivi.
	calcolato+=L(new StringBuffer().append(quadro).append("001001").append("00000001").toString());
	String diagn="1018";
	if (CN)
			diagn="5782";
	
	//il campo viene ricalcolato solo se il campo gemello con prefisso Y è nullo
	if (L(new StringBuffer("Y").append(codice.substring(1,codice.length())).toString())==0)
		inserisciCampo(codice,calcolato);
	// Row 7 must lie between the signed sum and the sum of positives.
	if (L(codice)<calcolato || L(codice)>positivi)
		DIA(Costanti.BLOCCANTE_NO_BP,diagn,codice,S(codice),calcolato);

	codice=new StringBuffer().append(quadro).append("010001").append("00000001").toString();
	// Row 10 is 007 minus 008 column 001 plus 008 column 002 plus 009.
	calcolato=L(new StringBuffer().append(quadro).append("007001").append("00000001").toString())-L(new StringBuffer().append(quadro).append("008001").append("00000001").toString())+L(new StringBuffer().append(quadro).append("008002").append("00000001").toString())+L(new StringBuffer().append(quadro).append("009001").append("00000001").toString());
	
	inserisciCampo(codice,calcolato);
	controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
}
}
