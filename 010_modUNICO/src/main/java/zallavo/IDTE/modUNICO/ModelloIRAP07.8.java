package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

/**
 * Checks the IK section of a declaration and reports each mismatch through Diagnostici.DIA. Every
 * check folds its result into a single return code.
 */
public class ModelloIRAP07 {

	ModelloUnico07 modUnico;
	public static int CODWARNINGIRAP = 4;
	Dichiarazione dich;




	

	int codGravConferma;
	int codGravDatiIncoerenti;
	

	String codFiscDichiarante="";

	
	
	
	/**
	 * Chooses one of the two accounting-section checks from IK000003 of the first module, then
	 * always runs the remaining sections and the totals.
	 */
	public  int liquidaIK(){
		inizializza();
		String mod1  = "00000001";
		
		
		int rc =0;
		// Only exactly 1.0 selects the multi variant; any other value, including 0, takes the mono
		// path.
		if(D("IK000003"+mod1)==1.0)
			rc = Util.aggRc(rc,liquidaIKSezContabiliMulti());
		else
			rc = Util.aggRc(rc,liquidaIKSezContabiliMono());
		
		

		
		rc = Util.aggRc(rc,liquidaIKsezIV());
		rc = Util.aggRc(rc,liquidaIKAltreSezioni());
		rc = Util.aggRc(rc,liquidaIKTotali());
		return rc;
	}
	
	private int liquidaIKAltreSezioni(){
		String mioModello = "";
		String riga = "";
		String codice = "";
		String mod1 = "00000001";
		double comodo = 0;
		String quadro = "IK";
		int rc  =0;
		int numMaxMod=0;
		// Field keys are quadro + 3-digit row + 3-digit field + 8-digit module, e.g.
		// "IK038002"+"00000001". When no module exists, nothing is checked.
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++){
			mioModello = Util.formNum(8,indmod);
			// CONTRIBUTI IVS
			for (int i=38; i<=48; i++){
				riga = Util.formNum(3,i);
				// A missing field 001 is reported at codGravConferma severity, while a missing 002
				// is only a warning.
				if(D(quadro+riga+"001"+mioModello) == 0 && (D(quadro+riga+"002"+mioModello) > 0 || D(quadro+riga+"004"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
				
				if(D(quadro+riga+"002"+mioModello) == 0 && (D(quadro+riga+"001"+mioModello) > 0 || D(quadro+riga+"004"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
				
				codice = quadro+riga+"003"+mioModello;
				// The expected value is rounded to a whole number, e.g. 002 = 1006 gives 85.51, so
				// 86 is expected in 003.
				comodo = Math.round( D(quadro+riga+"002"+mioModello)*0.085);
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
				
				double credito = 0;
				double debito = 0;
				// The difference goes to exactly one side: zero or more is expected in 006 and a
				// negative one in 005 as its absolute value. For example, 003 = 85 and 004 = 100
				// expects 005 = 15 and 006 = 0.
				comodo = D(quadro+riga+"003"+mioModello)- D(quadro+riga+"004"+mioModello);
				if (comodo >=0) {
					debito=comodo;
					credito = 0;
				}else{
					debito=0;
					credito= Math.abs(comodo);
				}
				
				codice = quadro+riga+"005"+mioModello;
				comodo=credito;
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
				
				codice = quadro+riga+"006"+mioModello;
				comodo=debito;
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
			}
			
			// CONTRIBUTI INPS
			for (int i=49; i<=74; i++){
				riga = Util.formNum(3,i);
				// The date is validated only when non-zero, within the years 1998 to 2010.
				if(D(quadro+riga+"006"+mioModello)!=0)
				{
					DataSogei datSogei=new DataSogei(S(quadro+riga+"006"+mioModello),1998,2010);
					if(!datSogei.getOk())
					{
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante,
								"1015",quadro+riga+"006"+mioModello,S(quadro+riga+"006"+mioModello),"");
					}
				}
				if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) { // e' presente
					// When field 002 equals 1, fields 003, 004 and 005 are required as well as
					// 001, 002, 006 and 007.
					if (D(quadro+riga+"002"+mioModello) == 1) {
						if(!dich.esisteCampo(quadro+riga+"001"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"002"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"006"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"006"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"007"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"007"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"003"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"003"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"004"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"004"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"005"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"005"+mioModello, "", "");
					}else	{
						if(!dich.esisteCampo(quadro+riga+"001"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"002"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"006"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"006"+mioModello, "", "");
						if(!dich.esisteCampo(quadro+riga+"007"+mioModello))
							rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"007"+mioModello, "", "");
					}
				}
			}
			
			// VOLONT INPS
			for (int i=75; i<=85; i++){
				riga = Util.formNum(3,i);
				if(D(quadro+riga+"001"+mioModello) == 0 && (D(quadro+riga+"002"+mioModello) > 0 || D(quadro+riga+"003"+mioModello) > 0 || D(quadro+riga+"005"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
				
				if(D(quadro+riga+"002"+mioModello) == 0 && (D(quadro+riga+"001"+mioModello) > 0 || D(quadro+riga+"003"+mioModello) > 0 || D(quadro+riga+"005"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
				
				if(D(quadro+riga+"003"+mioModello) == 0 && (D(quadro+riga+"002"+mioModello) > 0 || D(quadro+riga+"005"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"003"+mioModello, "", "");
				
				// These two checks rely on exact comparison with 1.9. When it matches, code 3 in
				// 003 is flagged with 2 suggested; otherwise code 2 is flagged with 3 suggested.
				if(D("IK"+"030002"+mod1)==1.9 && D(quadro+riga+"003"+mioModello)==3.0)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+mioModello, D(quadro+riga+"003"+mioModello),2.0);
				
				if(D("IK"+"030002"+mod1)!=1.9 && D(quadro+riga+"003"+mioModello)==2.0)
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4658", quadro+riga+"003"+mioModello, D(quadro+riga+"003"+mioModello),3.0);
				
				// The default rate applies unless 003 is 2 or 3. Code 3 takes IK030002 as a
				// percentage, e.g. 1.9 gives 0.019, so 002 = 2000 expects 004 = 38.
				double aliquota = 0.0425;
				if(D(quadro+riga+"003"+mioModello)==2)
					aliquota = 0.0190;
				else if(D(quadro+riga+"003"+mioModello)==3)
					aliquota = D("IK"+"030002"+mod1)/100.0;
				
				codice = quadro+riga+"004"+mioModello;
				comodo = Math.round( D(quadro+riga+"002"+mioModello) * aliquota);
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
				
				double credito = 0;
				double debito = 0;
				// Same split as the IVS rows, one field later: a negative result is expected in
				// 006, and zero or more in 007.
				comodo = D(quadro+riga+"004"+mioModello)- D(quadro+riga+"005"+mioModello);
				if (comodo >=0) {
					debito=comodo;
					credito = 0;
				}else{
					debito=0;
					credito= Math.abs(comodo);
				}
				
				codice = quadro+riga+"006"+mioModello;
				comodo=credito;
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
				
				codice = quadro+riga+"007"+mioModello;
				comodo=debito;
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
			}
			
			// CASSA DI PREVIDENZA
			for (int i=86; i<=90; i++){
				riga = Util.formNum(3,i);
				if(D(quadro+riga+"006"+mioModello)!=0)
				{
					// This date range ends at 2005, unlike the INPS rows.
					DataSogei datSogei=new DataSogei(S(quadro+riga+"006"+mioModello),1998,2005);
					if(!datSogei.getOk())
					{
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante,
								"1015",quadro+riga+"006"+mioModello,S(quadro+riga+"006"+mioModello),"");
					}
				}
				if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) { // e' presente
					if(!dich.esisteCampo(quadro+riga+"001"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"002"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"006"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"006"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"007"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"007"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"003"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"003"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"004"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"004"+mioModello, "", "");
					if(!dich.esisteCampo(quadro+riga+"005"+mioModello))
						rc = Diagnostici.DIA(rc,CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"005"+mioModello, "", "");
				}
				
			}
			
			
			
			
			
		}
		return rc;
	}

	
	private int liquidaIKSezContabiliMono(){
		String quadro ="IK";
		String riga = "\t";
		String mod1 = "00000001";
	
		
		
		int rc = 0;
		
		int numMaxMod=0;
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		//controllo che il quadro non sia compilato oltre il primo modulo
		for (int indmod=1;indmod<=numMaxMod;indmod++)
		{
			String mioModello=Util.formNum(8,indmod);
			// In mono mode only the first module may hold rows 1 to 27. Any such row in a later
			// module raises 4665.
			for(int indriga=1;indriga<=27;indriga++) {
				riga = Util.formNum(3,indriga );
				
				if(indmod>1) {
					if(dich.esisteQuadroRigaModello(quadro,riga ,mioModello)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4665", quadro+riga , "", "");
					}
				}
			}
			// The two header fields in a later module also raise 4665.
			if(indmod>1) {
				if((D(quadro+"000001"+mioModello)>0 || D(quadro+"000002"+mioModello)>0)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4665", quadro+riga  , "", "");
				}
			}
		}
				
		// Both flags set to 1 together are reported as inconsistent.
		if(D(quadro+"000001"+mod1)==1.0 && D(quadro+"000002"+mod1)==1.0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4632", quadro+"000001"+mod1, "", "");
			
		boolean trovato = false ;
		
		// trovato becomes true if any of rows 24 to 27 exists in module 1; the loop stops at the
		// first one found.
		for(int indRiga=24;indRiga<=27;indRiga++)
		{
			riga = Util.formNum(3,indRiga );
			if(dich.esisteQuadroRigaModello(quadro+riga+mod1)){
				trovato = true;
				break;
			}
		}
		
		// Field 000001 together with rows 24 to 27 raises 4601, and field 000002 without them
		// raises 4645.
		if (dich.esisteCampo(quadro+"000001"+mod1)&&  trovato )
			rc = Diagnostici.DIA(rc,  codGravConferma,  ((Modello)modUnico).BS(2), "4601", "IK000001"+mod1, "", "");
		
		if(dich.esisteCampo(quadro+"000002"+mod1) && !trovato )
			rc = Diagnostici.DIA(rc,  CODWARNINGIRAP,  ((Modello)modUnico).BS(2), "4645", "IK000002"+mod1, "", "");
		
		// A non-zero row 23 requires flag 000001.
		if (D(quadro+"023001"+mod1)!=0 && D(quadro+"000001"+mod1) == 0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4621", quadro+"023001"+mod1, "", "");
		}
			
		// The checks shared by both variants run here with false.
		rc = Util.aggRc(rc,liquidaIKSezContabiliMonoMulti(false));

		return rc;		
	}

	
	
}
