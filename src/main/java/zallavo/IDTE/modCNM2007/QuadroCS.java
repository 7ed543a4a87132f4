/*
 * Checks the mandatory fields of rows 2-11 and, for the nazionale form, the losses of rows 2-6
 * against quadro NF. Except in assistance mode on quadro CS, QuadroCX runs first on CX. For each
 * row 2-6, impostaPerdite fills the shared perdite array from the NF rows whose 001 value matches
 * the row's 001 value, and the row's 002 and 008 columns are then compared with it.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.QuadroRiepilogativo;
import zallavo.IDTE.modUNICOSC2007.Inf;

/**
 * Quadro CS:<br/>
 * Controlla la presenza dei campi obbligatori (1016) e, per il nazionale, le perdite riportate nel quadro NF (5718).
 */
public class QuadroCS extends QuadroRiepilogativo {
	
/**
 * Index 0 holds the loss with NF column 003 equal to 1, index 1 any other loss; both are rebuilt
 * for each row checked.
 */
long[] perdite=new long[2];
	
protected void liquidaComponente() {
	// CX is settled before the CS rows are read, except in assistance mode on quadro CS.
	if (!(Costanti.ASSISTENZA && quadro.equals("CS"))){
		Quadro q=new QuadroCX(doc,"CX");
		q.liquida();
	}
	for (int indmod=1;indmod<=getNumMaxMod();indmod++) {
		String modulo=Util.formNum(8,indmod);
		for (int indriga=2;indriga<=6;indriga++) {
			String riga=Util.formNum(3,indriga);
			if (doc.dich.esisteQuadroRigaModello(new StringBuffer().append(quadro).append(riga).append(modulo).toString())) {
				String codice= new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString();
				if (L(codice)==0)
					DIA(Costanti.CONFERMA,"1016",codice,"");
				if (Inf.NAZIONALE) {
					impostaPerdite(L(codice));
					codice= new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString();
					// Column 002 must be at least the index-0 loss, while column 008 must equal
					// the index-1 loss exactly.
					if (L(codice)<perdite[0])
						DIA(Costanti.CONFERMA,"5718",codice,S(codice),perdite[0]);
					codice= new StringBuffer().append(quadro).append(riga).append("008").append(modulo).toString();
					if (L(codice)!=perdite[1])
						DIA(Costanti.CONFERMA,"5718",codice,S(codice),perdite[1]);
				}
					
			}
		}
		// Rows 7-11 only need columns 001 and 003 to be nonzero.
		for (int indriga=7;indriga<=11;indriga++) {
			String riga=Util.formNum(3,indriga);
			if (doc.dich.esisteQuadroRigaModello(new StringBuffer().append(quadro).append(riga).append(modulo).toString())) {
				String codice= new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString();
				if (L(codice)==0)
					DIA(Costanti.CONFERMA,"1016",codice,"");
				codice= new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString();
				if (L(codice)==0)
					DIA(Costanti.CONFERMA,"1016",codice,"");
			}
		}
	}
}
 
public QuadroCS (ContenutoDocumento doc,String quadroDaLiquidare) {
	super (doc,"CS",quadroDaLiquidare);
}
/**
 * Scans NF rows 1-6 of every module; a matching row with a negative amount stores its absolute
 * value, and a later match overwrites an earlier one.
 */
private void impostaPerdite(long codiceFiscale) {
	// Row 1 is not reread inside the loop, so it keeps these values on the first module: B2 as the
	// code and module-1 columns 002 and 003 as amount and flag.
	long codiceFiscaleSocietàNF=L("B2");
  long importo=L("NF00100100000001");
	long perditeIllimitate=L("NF00100200000001");
	perdite[0]=0;
	perdite[1]=0;
	for (int indmod=1;indmod<=doc.dich.maxModuliDaQuadro("NF");indmod++) {
    String modulo=Util.formNum(8,indmod);
		for (int indriga=1;indriga<=6;indriga++) {
			String riga=Util.formNum(3,indriga);
			if (indriga!=1) {
				codiceFiscaleSocietàNF=L(new StringBuffer("NF").append(riga).append("001").append(modulo).toString());
				importo=L(new StringBuffer("NF").append(riga).append("002").append(modulo).toString());
				perditeIllimitate=L(new StringBuffer("NF").append(riga).append("003").append(modulo).toString());
			}
      // E.g. amount -500 with flag 1 gives perdite[0]=500; with any other flag it gives
      // perdite[1]=500.
      if (codiceFiscaleSocietàNF==codiceFiscale && importo<0)
				if (perditeIllimitate==1)
					perdite[0]=Math.abs(importo);
				else
					perdite[1]=Math.abs(importo);
		}
	}

}
}
