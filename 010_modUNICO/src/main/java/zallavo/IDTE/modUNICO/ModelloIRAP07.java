package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Hashtable;

public class ModelloIRAP07 {

	ModelloUnico07 modUnico;

	public static int CODWARNINGIRAP=4;

	/**
	 * Read once at construction; a later change of BaseTelem.currentSystem does not affect an
	 * existing instance.
	 */
	private boolean assistenza = BaseTelem.currentSystem == 0;
	
	Dichiarazione dich;

	int codGravConferma;

	int codGravConfermaRedditi;

	int codGravDatiIncoerenti;

	String codFiscDichiarante = "";

	private long colonna219_pf = 0L;

	private long colonna2425_pf = 0L;

	private long valNegColonna2_pf = 0L;
	
	public long valNegColonna2_sc=0L;
	public long valPosColonna2_sc=0L;

	private long somma_pf = 0L;
	
	private long deduzioneLavoroDipendente = 10000L;
	
	/**
	 * Hashtable rejects null keys and values, so every entry needs both.
	 */
	protected Hashtable codiceRegione = new Hashtable();

	long limite350000=180760L ;
	long limite350100=180840L ;
	long limite350200=180920L ;
	long limite350300=181000L ;

	long deduzione10000=8000L ;
	long deduzione7500=6000L ;
	long deduzione5000=4000L ;
	long deduzione2500=2000L ;	
	
	// parametri di deducibilità del lavoro dipendente/assimilati
	long limite180760=180760L ;
	long limite180835=180840L ;
	long limite180910=180920L ;
	long limite180985=181000L ;

	long deduzione_IV=8000L ;
	long deduzione_III=6000L ;
	long deduzione_II=4000L ;
	long deduzione_I=2000L ;
	
	/**
	 * The regional table is filled once here; the checks need inizializza, called from liquidaADS.
	 */
	public ModelloIRAP07(ModelloUnico07 modUnico) {
			this.modUnico = modUnico;
			inzializzaTabellaAgevolazioniRegionaliIrap();
		}
	
	/**
	 * Merges every result into rc through Util.aggRc, so a later check never discards an earlier
	 * one. The IP pass runs only in assistenza, and the diagnostic codes switch between the 461x
	 * and 463x series on the same flag.
	 */
	private int controllocolonne(int rc, String quadro, String rigagri, String rigaltre){
		if (quadro.equals("IQ"))
			rc=Util.aggRc(rc,liquidaIQ());
			
		if (assistenza&&quadro.equals("IP"))
			rc=Util.aggRc(rc,liquidaIP("IP"));
		
		String codice;
		if(!assistenza)
			codice="4613";
		else
			codice="4633";
		// Totals are compared with a tolerance of one unit either way, and only when the quadro
		// has a single module; with more modules these three checks are skipped.
		if ((Math.abs(colonna219_pf-L(quadro+rigagri+"00200000001"))>1)&&(dich.maxModuliDaQuadro(quadro)==1))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,codice, quadro+"06900200000001", colonna219_pf,L(quadro+rigagri+"00200000001"));
		if(!assistenza)
			codice="4614";
		else
			codice="4634";
		if ((Math.abs(colonna2425_pf-L(quadro+rigaltre+"00200000001"))>1)&&(dich.maxModuliDaQuadro(quadro)==1)) 
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,codice, quadro+"06900200000001", colonna2425_pf,L(quadro+rigaltre+"00200000001"));
		if(!assistenza)
			codice="4616";
		else
			codice="4635";
		if ((Math.abs(valNegColonna2_pf-somma_pf)>1)&&(dich.maxModuliDaQuadro(quadro)==1))  
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,codice, quadro+"06900200000001", valNegColonna2_pf,somma_pf);
		return rc;
	}
	

	/**
	 * Keys are four characters, values are rates written with a comma as the decimal separator.
	 * Double.parseDouble rejects "3,25" as it stands, and both "3,5" and "3,50" occur, so compare
	 * them as numbers, not strings.
	 */
	private void creaTabellaAgevolazioniRegionaliIrap() {
		
		codiceRegione.put("01A1", "2,75");
		
		codiceRegione.put("01A2", "3,25");
		codiceRegione.put("01A3", "3,25");
		codiceRegione.put("01A4", "3,25");
		codiceRegione.put("01A5", "3,25");
		
		codiceRegione.put("02A1", "3,25");
		codiceRegione.put("02A2", "3,25");
		
		codiceRegione.put("03E1", "0");
		codiceRegione.put("03E2", "0");
		
		codiceRegione.put("05M1", "4,55");
		codiceRegione.put("05M2", "4,75");
		codiceRegione.put("05SM", "4,25");
		
		codiceRegione.put("06A1", "3,5");
		codiceRegione.put("06A2", "3,5");
		codiceRegione.put("06A3", "3,25");
		
		codiceRegione.put("07A1", "3,45");
		codiceRegione.put("07A2", "3,25");
		codiceRegione.put("07E1", "0");
		codiceRegione.put("07E2", "0");
		codiceRegione.put("07E3", "0");
		codiceRegione.put("07CR", "0");
		
		codiceRegione.put("08A1", "0,9");
		codiceRegione.put("08A2", "3,75");
		codiceRegione.put("08A3", "3,75");
		codiceRegione.put("08A4", "3,75");
		codiceRegione.put("08A5", "3,25");
		codiceRegione.put("08A6", "3,25");
		codiceRegione.put("08A7", "3,75");
		codiceRegione.put("08N1", "4,25");
		codiceRegione.put("08N2", "4,25");
		codiceRegione.put("08SM", "4,25");
		codiceRegione.put("08M1", "5");
		codiceRegione.put("08M2", "5,25");
		codiceRegione.put("08M3", "5,25");
		
		codiceRegione.put("09A1", "3,25");
		codiceRegione.put("09A2", "3");
		codiceRegione.put("09A3", "3,25");
		
		codiceRegione.put("10M1", "5,25");
		codiceRegione.put("10E1", "0");
		codiceRegione.put("10E2", "0");
		codiceRegione.put("10A1", "3,25");
		codiceRegione.put("10A2", "3,25");
		
		codiceRegione.put("11M1", "5,15");
		codiceRegione.put("11SM", "4,25");
		codiceRegione.put("11A1", "3,25");
		codiceRegione.put("11A2", "2,25");
		codiceRegione.put("11A3", "4,5");
		codiceRegione.put("11A4", "4,5");
		codiceRegione.put("11A5", "4,5");
		
		codiceRegione.put("12A1", "3,25");
		codiceRegione.put("12A2", "3,25");
		codiceRegione.put("12E1", "0");
		codiceRegione.put("12M1", "5,25");
		codiceRegione.put("12M2", "5,25");
		
		codiceRegione.put("13A1", "2,25");
		
		codiceRegione.put("14E1", "0");
		
		codiceRegione.put("15E1", "0");
		codiceRegione.put("16M1", "5,25");
		codiceRegione.put("16M2", "5");
		codiceRegione.put("16M3", "5,25");
		codiceRegione.put("16A1", "4");
		codiceRegione.put("16A2", "3,25");
		codiceRegione.put("16A3", "3,25");
		codiceRegione.put("16A4", "3,25");
		codiceRegione.put("16E1", "0");
		codiceRegione.put("16E2", "0");
		codiceRegione.put("16E3", "0");
		codiceRegione.put("16E4", "0");
		codiceRegione.put("16E5", "0");
		
		
		codiceRegione.put("17A1", "3,25");
		codiceRegione.put("17A2", "3,25");
		codiceRegione.put("17A3", "3,75");
		codiceRegione.put("17A4", "3,50");
		codiceRegione.put("17A5", "3,85");
		codiceRegione.put("17A6", "3,75");
		codiceRegione.put("17E1", "0");
		codiceRegione.put("17M1", "4,4");
		
		codiceRegione.put("18A1", "3,25");
		codiceRegione.put("18A2", "3,25");
		codiceRegione.put("18A3", "3,25");
		codiceRegione.put("18A4", "3,25");
		codiceRegione.put("18A5", "0,90");
		codiceRegione.put("18E1", "0");
		
		
		codiceRegione.put("19A1", "3,5");
		codiceRegione.put("19A2", "3,5");
		codiceRegione.put("19A3", "3,75");
		
		codiceRegione.put("20E1", "0");
		codiceRegione.put("20E2", "0");
		codiceRegione.put("20A1", "0,9");
		codiceRegione.put("20A2", "3,25");
		codiceRegione.put("20A3", "3,25");
		
		codiceRegione.put("21E1", "0");
		codiceRegione.put("21A1", "3,25");
		codiceRegione.put("21A2", "3,25");
		codiceRegione.put("21A3", "3,25");
		codiceRegione.put("21A4", "3,70");
		codiceRegione.put("21M1", "5,25");
		
	}

	private double D(String rigaquadro) {
		return Util.valoreDouble(((Modello) modUnico).getDichiarazione().prendiValoreCampo(rigaquadro));
	}

	/**
	 * Must run before any check, since it loads dich, the taxpayer code and the severities.
	 * Supplier type 7 or 8 with BL(252) equal to 1 lowers incoherent data to a warning, but
	 * assistenza forces it back to fatal.
	 */
	private void inizializza() {
		dich = ((Modello) modUnico).getDichiarazione();
		codGravDatiIncoerenti = 16;// fatale
		codFiscDichiarante = ((Modello) modUnico).BS(2);
		codGravConferma = 16;// fatale
		if ((((ModelloLiquidazione) modUnico).getTipoFornitore() == 7 || ((ModelloLiquidazione) modUnico).getTipoFornitore() == 8) && ((Modello) modUnico).BL(252) == 1)
			codGravDatiIncoerenti = 4;// warning
		// Outside assistenza the confirmation severity depends on BL(241): 8 when it is 1,
		// otherwise 14.
		if (!assistenza)
			codGravConferma = (((Modello) modUnico).BL(241) == 1) ? 8 : 14;
		if (assistenza) {
			// CODWARNINGIRAP is static, so this assignment affects every instance, not just this
			// one.
			CODWARNINGIRAP=4;
			codGravDatiIncoerenti = 16;// fatale
		}		
	}
	
	
	private void inizializzaTabellaDeduzioni(boolean Tab2003) {
		if(Tab2003) {
			limite180760=180760L ;
			limite180835=180840L ;
			limite180910=180920L ;
			limite180985=181000L ;

			deduzione_IV=8000L ;
			deduzione_III=6000L ;
			deduzione_II=4000L ;
			deduzione_I=2000L ;
		} else {
			limite180760=180760L ;
			limite180835=180840L ;
			limite180910=180920L ;
			limite180985=181000L ;

			deduzione_IV=8000L ;
			deduzione_III=6000L ;
			deduzione_II=4000L ;
			deduzione_I=2000L ;
		}
	}

	private void inzializzaTabellaAgevolazioniRegionaliIrap() {
		creaTabellaAgevolazioniRegionaliIrap();	
	}
	
	/**
	 * Replaces the first two characters of codice, for example "IQ035002" becomes "IC035002" in
	 * assistenza. codice must be at least two characters long or substring throws.
	 */
	private String IQ(String codice) {
		if(!assistenza)
			return "IQ"+codice.substring(2, codice.length());
		else
			return "IC"+codice.substring(2, codice.length());
	}
	
	/**
	 * Long.parseLong throws NumberFormatException on an empty or non-integer field value, unlike
	 * D, which goes through Util.valoreDouble.
	 */
	private long L(String rigaquadro) {
		return Long.parseLong(((Modello) modUnico).getDichiarazione().prendiValoreCampo(rigaquadro));
	}

	/**
	 * BI(116) equal to 1 selects the multi-module path. Quadro "IX" runs the coherence checks
	 * before preparing the record. Always returns 0, whatever the diagnostics found.
	 */
	public int liquidaADS(String quadro, String modulo) {
		
		this.inizializza();
		
		boolean multi = false;
		if(((Modello) modUnico).BI(116) == 1) multi = true;
		
		if (quadro.equals("IX")) {
			liquidaADScoerenzaDati();
			if (multi) liquidaADSPreparaDicPerTracciatoMulti();
			else liquidaADSPreparaDicPerTracciatoMono();
		}else {
			if (multi) liquidaADSMulti(quadro, modulo);
			else liquidaADSMono(quadro, modulo);
		}
		return 0;
		
	}
	 
	private int liquidaADScoerenzaDati() {
		
		int rc = 0;
		String mod1 = "00000001";
		
		// controllo esistenza dati
		boolean multi = false;
		if (((Modello) modUnico).BI(116) == 1) multi = true;
		String quadro="IQ";
		if (multi) quadro="IR";
		
		// rileva la presenza del quadro
		if (!dich.esisteQuadro("IQ")) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4653", quadro, "", "");
		}
		
		//quadro IR (sez. IV solo in multimodulo)
		if (multi) {
			liquidaADSpreparaSezDatiContabiliRappresentante();
			liquidaADSsezIV(mod1, true);
		}
		
		liquidaADSCoerenzaSez5(quadro, "00000001", true);
		liquidaADSCoerenzaSez6(quadro, "00000001", true);
		liquidaADSCoerenzaSez7(quadro, "00000001", true);
		liquidaADSCoerenzaSez8(quadro, "00000001", true);
		
		return 0;
	}
	 
	/**
	 * Field keys are quadro, a three-digit row, a three-digit column and an eight-character
	 * module, for example "IQ" + "038" + "002" + "00000001". Rows 038 to 048 of every module are
	 * summed.
	 */
	private int liquidaADSCoerenzaSez5(String quadro, String nMod, boolean riepilogo) {
		
		String mod1 = "00000001";
		double maxAcconti;
		
		double imponibile, acconti;
		String mioModello = "";
		String riga = "";
		int rc = 0;

		// sez. V: righe da 38 a 48 di tutti i moduli
		imponibile = 0;
		acconti = 0;
		int numMaxMod=((Modello) modUnico).getDichiarazione().maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			mioModello=Util.formNum(8,indmod);
			for (int indriga=38;indriga<=48;indriga++) {
				riga = Util.formNum(3, indriga);
				imponibile =imponibile+ D(quadro+riga+"002"+mioModello);
				acconti    =acconti + D(quadro+riga+"004"+mioModello);
			}
		}	
		// The acconti limit is the sum of rows 035 and 032, column 002, of module 1.
		maxAcconti = D(quadro+"035002"+mod1) + D(quadro+"032002"+mod1);

		// controlli su riepilogo
		if (riepilogo) {
			// The summary requires exact equality of the doubles. A single module only warns when
			// its total exceeds the summary or is zero while the summary is positive.
			if (imponibile != D(quadro+"028001"+mod1))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4622", "IX000001"+mod1, imponibile,D(quadro+"028001"+mod1));
			if (acconti != maxAcconti)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4629", "IX000001"+mod1, acconti,maxAcconti);
			// This can fire together with the 4629 above, once at the confirmation severity and
			// once as a warning.
			if (acconti==0 && maxAcconti > 0)
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4629", quadro+"038004"+nMod, acconti,maxAcconti);
		} else {
			// controlli su singolo modulo
			if ((imponibile > D(quadro+"028001"+mod1))||(imponibile==0 && D(quadro+"028001"+mod1)>0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,"4622", quadro+"038002"+nMod, imponibile,D(quadro+"028001"+mod1));
			if ((acconti > maxAcconti)||(acconti==0 && maxAcconti > 0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,"4629", quadro+"038004"+nMod, acconti,maxAcconti);
		}
		return rc;
	}
	
	/**
	 * Section VI always reads its rows from IQ, even when quadro is IR. Row 035 of IR or IQ,
	 * chosen by BI(116), is the reference. The method returns 0 even when rc was set.
	 */
	private int liquidaADSCoerenzaSez6(String quadro, String nMod, boolean riepilogo) {
		
		int rc = 0;
		String mod1 = "00000001";
		double accontiSez4;
		String mioModello = "";
		String riga = "";
		double totAcconti;
		double comodo = 0;// 035
		totAcconti = 0.0;
		accontiSez4=0;
		boolean multi = false;
		if(((Modello) modUnico).BI(116) == 1) multi = true;
		if (multi) accontiSez4 = D("IR" + "035002" + mod1);
		else accontiSez4 = D("IQ" + "035002" + mod1);
		

		// sez. VI

			int numMaxMod=((Modello) modUnico).getDichiarazione().maxModuliDaQuadro("IQ");
			for (int indmod=1;indmod<=numMaxMod;indmod++) {
				mioModello=Util.formNum(8,indmod);
				// Rows 049 to 073 of column 007.
				for (int indriga=49;indriga<=73;indriga++) {
					riga=Util.formNum(3, indriga);
					if (indriga == 61) continue;// la riga 61 non entra nel totale
					totAcconti=totAcconti+D("IQ"+riga+"007"+mioModello);
				}
			}

		// controlli su riepilogo
		if (riepilogo) {
			comodo = totAcconti; // 035
			if (comodo!= accontiSez4)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4623", "IX000001"+mod1,  comodo,accontiSez4);

		} else {
			comodo =totAcconti;
			if (((comodo > D(quadro+"035002"+mod1)))||(comodo==0 && D(quadro+"035002"+mod1)>0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4623", "IQ049007"+nMod, comodo, D(quadro+"035002"+mod1));

		}
		return 0;
	}


	/**
	 * Column 003 of rows 075 to 085 selects the base: 1 adds column 002 to base425, 2 to base19, 3
	 * to baseAltro, and any other value is not counted. Column 005 is summed on every row whatever
	 * the type.
	 */
	private int liquidaADSCoerenzaSez7(String quadro, String nMod, boolean riepilogo) {
		
		String mod1 = "00000001";
		String riga = "";
		String mioModello = "";
		String appoDGN = "4625";
		int rc = 0;
		double comodo = 0.0;
		double base425, base19, baseAltro, totAccontiSez4, totAcconti;
		base425 = 0;// 029
		base19 = 0.0;// 030
		baseAltro=0;

		totAcconti = 0.0;
		// sez. VII
		int numMaxMod=((Modello) modUnico).getDichiarazione().maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			mioModello=Util.formNum(8,indmod);
			for (int indriga=75;indriga<=85;indriga++) {
				riga=Util.formNum(3, indriga);
				if (D(quadro+riga+"003"+mioModello)==1.0) {
					base425 = base425+D(quadro+riga+"002"+mioModello);
				} else {
					if (D(quadro+riga+"003"+mioModello)==2.0) {
						base19 = base19+D(quadro+riga+"002"+mioModello);
					} else {
						if (D(quadro+riga+"003"+mioModello)==3.0) {
							baseAltro = baseAltro+D(quadro+riga+"002"+mioModello);
						}
					}
				}
				totAcconti = totAcconti+D(quadro+riga+"005"+mioModello);
			}
		}

		// controlli su riepilogo
		if (riepilogo) {
			comodo = base425;
			if (comodo != D(quadro+"029001"+mod1))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4627", "IX000001"+mod1, comodo,D(quadro+"029001"+mod1));

			comodo = base19;
			appoDGN = "4625";
			// With 1.9 in row 030 column 002, base19 is checked under 4625; any other value checks
			// baseAltro under 4626.
			if (D(quadro+"030002"+mod1)==1.9)
				appoDGN = "4625";
			else {
				comodo = baseAltro;
				appoDGN = "4626";
			}
			if (comodo != D(quadro+"030001"+mod1))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, "IX000001"+mod1, comodo,D(quadro+"030001"+mod1));

			comodo = totAcconti;
			// The acconti of section VII must match rows 033, 034 and 032 of column 001 of module
			// 1 added together.
			totAccontiSez4 = D(quadro+"033001"+mod1) + D(quadro+"034001"+mod1) + D(quadro+"032001"+mod1);
			if (comodo != totAccontiSez4)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4628", "IX000001"+mod1, comodo,totAccontiSez4);

		} else {
			comodo = base425;
			if ((comodo > D(quadro+"029001"+mod1))||(comodo==0 && D(quadro+"029001"+mod1)>0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,"4627", quadro+"075002"+nMod, comodo, D(quadro+"029001"+mod1));

			comodo = base19;
			appoDGN = "4625";
			if (D(quadro+"030002"+mod1)==1.9) {
				appoDGN = "4625";
			} else {
				comodo = baseAltro;
				appoDGN = "4626";
			}
			if ((comodo > D(quadro+"030001"+mod1))||(comodo==0 && D(quadro+"030001"+mod1)>0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, appoDGN, quadro+"075002"+nMod, comodo, D(quadro+"030001"+mod1));

			comodo = totAcconti;
			totAccontiSez4 = D(quadro+"033001"+mod1) + D(quadro+"034001"+mod1) + D(quadro+"032001"+mod1);
			if ((comodo > totAccontiSez4)||(comodo==0 && totAccontiSez4>0))
				rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4628", quadro+"075005"+nMod, comodo,totAccontiSez4);

		}
		return 0;
	}


	
}
