/*
 * Recomputes two loss totals from other sections and compares them with the loss fields of section
 * RS, using the severity rc given to the constructor. The first total must equal RS010 columns 1
 * and 2. The second must equal RS011 column 6 plus RS012 column 1. A negative total raises its own
 * message instead.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezionePerdite extends Sezione {
	private int rc;

public SezionePerdite(ContenutoDocumento doc,
									String quadro,
									int rc)
{
	super(doc,
		  quadro,
		  rc);
	this.rc = rc;
}

protected void liquidaComponente() {
	
	long perdita = 0;
	
	// For example, RH014 = −500, and RE023 = −300 with RE024 = 100, give 500 + 200 = 700. Less
	// RH015 = 100 and RE025 = 0, that leaves 600.
	if ( (L("RH01400100000001") < 0)) 
		perdita = Math.abs(L("RH01400100000001"));
	if ( L("RE02300100000001") < 0) {
		long perditaRE = L("RE02300100000001") +  
			   L("RE02400200000001");
		if (perditaRE < 0)
			perdita += Math.abs(perditaRE);	
	}
	perdita -= L("RH01500100000001") +
			   L("RE02500100000001");
	if (perdita < 0)
		DIA(rc,
			"4522",
			"RS01000200000001",
			"");
	else if (L("RS01000100000001") + 
			 L("RS01000200000001") != perdita)
		DIA(rc,
			"4521",
			"RS01000100000001",
			"");
	long totale_no_operative = 0;
	
	// Sums column 008 of rows 1 to 6 over every RH module.
	for (int m=1;m <= doc.dich.maxModuliDaQuadro("RH");m++)
		for (int r=1;r<=6;r++)
			totale_no_operative += L("RH" + Util.formNum(3,r) + "008" + Util.formNum(8,m));
			
	// Recomputed values whose difference from the declared RF047 and RG023 forms
	// perdita_soc_comodo.
	long RF47calcolato =  L("RF00200100000001") -  L("RF00300100000001") - L("RF00400400000001") +
						  L("RF00500400000001") + L("RF02800100000001") - L("RF04600100000001");
	long RG23calcolato = L("RG01000100000001") - L("RG02200100000001");
	
	// Determinazione della seconda perdita
	perdita = 0;
	
	// RH007 minus the column-008 total, floored at zero, is taken from RH008, and only a positive
	// remainder counts; for example, 1000 − 300 = 700, and 900 − 700 = 200.
	long comodo = L("RH00700100000001") - totale_no_operative;
	if (comodo < 0)
			   comodo = 0;
	comodo = L("RH00800100000001") - comodo;
	if (comodo > 0)
		perdita = comodo;
	if ( L("RF05200200000001") < 0) 
		perdita += Math.abs(L("RF05200200000001"));
	if ( L("RG03000200000001") < 0) 
		perdita += Math.abs(L("RG03000200000001"));
	long perdita_soc_comodo =  L("RF04700100000001") -  RF47calcolato + L("RG02300100000001") - RG23calcolato;
	perdita += perdita_soc_comodo;
	// Subtracts, for RF053, RG031 and RD016, column 2 minus column 1, and then subtracts RH010.
	perdita -=	((	L("RF05300200000001") - L("RF05300100000001") ) +
				( L("RG03100200000001") - L("RG03100100000001") ))  +
				(L("RD01600200000001") - L("RD01600100000001")) + L("RH01000100000001");
	
	int rcAppo = rc;
	// A positive perdita_soc_comodo, together with any of the RS006 to RS009 rows, lowers the
	// severity of 4523 and 4524 to 4.
	if ((perdita_soc_comodo > 0) && (
		(doc.dich.esisteQuadroRiga("RS006")) ||
		(doc.dich.esisteQuadroRiga("RS007")) ||
		(doc.dich.esisteQuadroRiga("RS008")) ||
		(doc.dich.esisteQuadroRiga("RS009")) 
	))
		rcAppo = 4;
		
	if (perdita < 0)
		DIA(rcAppo,
			"4524",
			"RS01100600000001",
			"");
	else if (L("RS01100600000001") + 
			 L("RS01200100000001") != perdita)
		DIA(rcAppo,
			"4523",			
			"RS01100600000001",
			"");
	// An independent check, always at CONFERMA: RS012 column 1 must not exceed column 2.
	if (L("RS01200100000001") > L("RS01200200000001"))
		DIA(Costanti.CONFERMA,			
			"4377",			
			"RS01200100000001",			
			"");
		
	
}

} /* Fine SezionePerdite */
