/*
 * Computes and checks the IRAP quadri of the declaration held by a ModelloUnico07. Each public
 * liquida method first calls inizializza, which loads dich and sets the diagnostic gravities, then
 * reads cells through D, L and S by codes made of a two-letter quadro, a three-digit row, a
 * three-digit column and an eight-digit module. Derived cells are written with inserisciCampo,
 * re-read and compared, and findings go to Diagnostici.DIA, whose result becomes rc. The
 * assistenza flag selects rules and diagnostic codes; codiceRegione holds the regional rates, and
 * liquidaIQ and liquidaIP leave column totals in the _pf fields that controllocolonne reads.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Hashtable;
import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.DataSogei;

/**
 * Holds one ModelloUnico07 for its lifetime and keeps per-run state in fields (dich,
 * codFiscDichiarante, the gravities, the _pf totals) that the public liquida methods overwrite
 * with no synchronization, so two runs on one instance at the same time would mix that state.
 */
public class ModelloIRAP07 {

	/**
	 * The same object is cast to Modello and, in inizializza, to ModelloLiquidazione, so the
	 * instance passed in must be of both types or those casts throw ClassCastException. All cell
	 * traffic goes through it: getDichiarazione for reads, inserisciCampo for computed cells, BS,
	 * BL and BI for the numbered values read here.
	 */
	ModelloUnico07 modUnico;

	/**
	 * Public and static, so the value is shared by every instance and can be changed from outside;
	 * inizializza sets it to 4 in assistenza and leaves it as it is otherwise. It is the gravity
	 * passed for the warning-level diagnostics, such as 4654, 4645 and the 1016 findings on
	 * optional columns.
	 */
	public static int CODWARNINGIRAP=4;

    /**
     * Fixed at construction from BaseTelem.currentSystem. True enables the rate writes and the
     * checks marked for assistenza. False enables the check of rows 018-026 against rows 001-017.
     */
	// flag per la tipologia di impaginazione: assistenza o presentazione
	private boolean assistenza = BaseTelem.currentSystem == 0;
	
    //X TRASM. TELEMATICA
	Dichiarazione dich;

	/**
	 * Gravity passed for most blocking diagnostics. inizializza sets it to 16, then outside
	 * assistenza replaces it with 8 when BL(241) is 1 and with 14 otherwise, so in assistenza it
	 * stays 16. Before the first inizializza it holds the int default 0.
	 */
	int codGravConferma;

	int codGravConfermaRedditi;

  // gravita' diag. relative ai dati incoerenti
	int codGravDatiIncoerenti;

    /**
     * Sent with every diagnostic; stays "" until something assigns it.
     */
  // Codice fiscale dichiarante
	String codFiscDichiarante = "";

	/**
	 * colonna219_pf, colonna2425_pf, valNegColonna2_pf and somma_pf are written at the end of
	 * liquidaIQ and liquidaIP and read only by controllocolonne. They keep the values of the last
	 * such run: for quadro IQ controllocolonne calls liquidaIQ first, but for IP it calls
	 * liquidaIP only in assistenza, so outside it the values come from an earlier call or stay 0.
	 */
	private long colonna219_pf = 0L;

	private long colonna2425_pf = 0L;

	private long valNegColonna2_pf = 0L;
	
	public long valNegColonna2_sc=0L;
	public long valPosColonna2_sc=0L;

	private long somma_pf = 0L;
	
	/**
	 * Upper limit compared with IQ044002 and IP043002: a declared value above 10000, for example
	 * 10001, yields diagnostic 4650 at codGravConferma.
	 */
	private long deduzioneLavoroDipendente = 10000L;
	
	/**
	 * Hashtable rejects null keys and values, so every entry needs both.
	 */
  // Aliquote per codice regione
	protected Hashtable codiceRegione = new Hashtable();

    /*
     * Soglie sul valore della produzione e deduzioni corrispondenti per il rigo IQ043
     */
	long limite350000=180760L ;
	long limite350100=180840L ;
	long limite350200=180920L ;
	long limite350300=181000L ;

	/**
	 * The four deduzione values pair with the limite350xxx thresholds above. liquidaIQ (IQ041001 +
	 * IQ042003) and liquidaIP (IP040001 + IP041003) test the sum from the highest threshold down,
	 * each passing test overwriting the previous pick, so the lowest threshold passed wins. E.g. a
	 * sum of 180800 passes 181000 (2000), 180920 (4000) and 180840 (6000) but not 180760, giving
	 * 6000; a sum above 181000 leaves the deduction at 0.
	 */
	long deduzione10000=8000L ;
	long deduzione7500=6000L ;
	long deduzione5000=4000L ;
	long deduzione2500=2000L ;	
	
	// parametri di deducibilità del lavoro dipendente/assimilati
	// [Irap] tabella limiti reddito per deduzioni
	long limite180760=180760L ;
	long limite180835=180840L ;
	long limite180910=180920L ;
	long limite180985=181000L ;

	/**
	 * Same bracket scheme used by liquidaIE on IE041001 + IE042003, with deduzione_I at
	 * limite180985 (181000) and deduzione_IV at limite180760 (180760). inizializzaTabellaDeduzioni
	 * assigns all eight before each use. E.g. a sum of 180700 passes all four tests and gets
	 * deduzione_IV = 8000; 180900 passes only the first two and gets deduzione_II = 4000.
	 */
	long deduzione_IV=8000L ;
	long deduzione_III=6000L ;
	long deduzione_II=4000L ;
	long deduzione_I=2000L ;
	
	/**
	 * Only fills codiceRegione; dich, codFiscDichiarante and the gravities stay unset until a
	 * public liquida method runs inizializza. controllocolonne uses dich without calling
	 * inizializza itself and is reached only through liquidaRX, which does call it.
	 */
	public ModelloIRAP07(ModelloUnico07 modUnico) {
			this.modUnico = modUnico;
			inzializzaTabellaAgevolazioniRegionaliIrap();
		}
	
	/**
	 * Reached from liquidaRXpf with (IQ, 048, 049) and from liquidaRXsp with (IP, 047, 048). It
	 * refreshes the _pf totals by running liquidaIQ (always, for IQ) or liquidaIP (only in
	 * assistenza, for IP), then compares colonna219_pf with column 002 of row rigagri,
	 * colonna2425_pf with column 002 of row rigaltre and valNegColonna2_pf with somma_pf, all on
	 * module 1. Each comparison runs only when the quadro has exactly one module.
	 */
	private int controllocolonne(int rc, String quadro, String rigagri, String rigaltre){
		if (quadro.equals("IQ"))
			rc=Util.aggRc(rc,liquidaIQ());
			
		if (assistenza&&quadro.equals("IP"))
			rc=Util.aggRc(rc,liquidaIP("00000001"));
		
		// Each of the three checks reports under one code outside assistenza and another in it
		// (4613/4633, 4614/4634, 4616/4635); codice is reassigned right before each check, so a
		// new check must set codice first or it inherits the previous code.
		String codice;
		if(!assistenza)
			codice="4613";
		else
			codice="4633";
		// A gap of up to 1 is accepted: colonna219_pf = 1000 against a declared 1001 passes,
		// against 1002 it is reported. L parses the declared cell with Long.parseLong, so the cell
		// must hold a whole number. The finding is tied to column 002 of row 069, module 1,
		// whichever row was compared.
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
		// somma_pf holds the sum of the negative column 003 results of the summary rows (IQ036-040
		// or IP036-039) and valNegColonna2_pf the sum of negative column 002 amounts in rows
		// 069-089; e.g. -500 against -499 passes, -500 against -502 is reported.
		if ((Math.abs(valNegColonna2_pf-somma_pf)>1)&&(dich.maxModuliDaQuadro(quadro)==1))  
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,codice, quadro+"06900200000001", valNegColonna2_pf,somma_pf);
		return rc;
	}
	

	/**
	 * Keys are a two-character prefix followed by a two-character code, matching lookups that
	 * build chiave as Util.formNum(2, column 001) + column 005; values are rate strings with a
	 * comma as decimal separator, turned into numbers by Util.valoreDouble before they are
	 * compared with D values, and written as text into column 006. E.g. key "08A1" gives "0,9".
	 * Entries mapped to "0" take the zero-rate branch in liquidaIQ and liquidaIP, and a repeated
	 * put replaces the earlier value.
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

	/**
	 * Reads a cell as double through Util.valoreDouble. Used wherever a value may carry decimals
	 * (rates such as 1.9) and in the many exact == comparisons; comparing with a literal like 1.9
	 * matches only when the stored text parses to that same double.
	 */
	private double D(String rigaquadro) {
		return Util.valoreDouble(((Modello) modUnico).getDichiarazione().prendiValoreCampo(rigaquadro));
	}

	/**
	 * Must run before any use of dich or the gravities, which is why each public liquida method
	 * calls it first. Order matters: codGravDatiIncoerenti starts at 16, drops to 4 when
	 * getTipoFornitore() is 7 or 8 and BL(252) is 1, and is put back to 16 in assistenza, so the
	 * drop only lasts outside assistenza. E.g. outside assistenza with fornitore 8, BL(252) 1 and
	 * BL(241) 0 the result is codGravDatiIncoerenti 4 and codGravConferma 14.
	 */
	private void inizializza() {
		dich = ((Modello) modUnico).getDichiarazione();
		codGravDatiIncoerenti = 16;// fatale
		codFiscDichiarante = ((Modello) modUnico).BS(2);
		codGravConferma = 16;// fatale
		if ((((ModelloLiquidazione) modUnico).getTipoFornitore() == 7 || ((ModelloLiquidazione) modUnico).getTipoFornitore() == 8) && ((Modello) modUnico).BL(252) == 1)
			codGravDatiIncoerenti = 4;// warning
		if (!assistenza)
			codGravConferma = (((Modello) modUnico).BL(241) == 1) ? 8 : 14;
		if (assistenza) {
			CODWARNINGIRAP=4;
			codGravDatiIncoerenti = 16;// fatale
		}		
	}
	
	
	/**
	 * Sets the four limits and four deductions that liquidaIE reads for its bracket lookup.
	 * liquidaIE passes whether "31122002" is on or before BS(68), as decided by
	 * Util.isData1minoreUgualeData2, and calls this on every IE run, so the field initializers
	 * matter only before the first one.
	 */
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
	 * Renames an IC cell code for diagnostics: the first two characters become "IQ" outside
	 * assistenza and "IC" in assistenza, the rest is kept. E.g. "IC00600400000001" is reported as
	 * "IQ00600400000001" outside assistenza. The code must be at least two characters long or
	 * substring throws.
	 */
	private String IQ(String codice) {
		if(!assistenza)
			return "IQ"+codice.substring(2, codice.length());
		else
			return "IC"+codice.substring(2, codice.length());
	}
	
	/**
	 * Reads a cell as long with Long.parseLong on the raw text, so it suits whole-number cells
	 * only: text with a decimal part or other non-digit characters throws NumberFormatException
	 * instead of giving a value. For whole numbers L and D return the same amount.
	 */
	private long L(String rigaquadro) {
		return Long.parseLong(((Modello) modUnico).getDichiarazione().prendiValoreCampo(rigaquadro));
	}

	/**
	 * Entry point of the ADS flow; modulo is the eight-digit module being processed. For quadro IX
	 * it runs the riepilogo coherence checks and then builds quadro IK as a copy of IQ (mono) or
	 * of IR followed by IQ (multi); for any other quadro it recomputes the sections of that one
	 * module.
	 */
	public int liquidaADS(String quadro, String modulo) {
		
		this.inizializza();
		
		// multi is true when BI(116) is 1; each helper reads BI(116) again instead of receiving
		// this flag.
		boolean multi = false;
		if(((Modello) modUnico).BI(116) == 1) multi = true;
		
		// The coherence checks run before the IK copy because in multi they rebuild the IR totals
		// and recompute IR section IV, which the copy then reads.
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
	 
	/**
	 * Runs the riepilogo checks that compare totals over all modules with the summary cells of
	 * module 1; the summary quadro is IR in multi and IQ otherwise. In multi the IR totals are
	 * rebuilt from the IQ modules and section IV is recomputed in riepilogo mode first, because
	 * the section V to VIII checks read 028001, 029001 and 030001, which section IV writes.
	 */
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
			// The presence test looks for quadro IQ even in multi, but the finding names only the
			// summary quadro (IR or IQ), with no row or column.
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
	 * Sums columns 002 (imponibile) and 004 (acconti) of rows 038-048 over every module of quadro
	 * and compares them with module 1: imponibile against 028001, acconti against 035002 + 032002.
	 * In riepilogo mode any difference is reported at codGravConferma; in the per-module call only
	 * a sum above the target, or a zero sum against a positive target, is a warning. E.g. 3000 in
	 * module 1 and 2000 in module 2 against 028001 = 5000 pass, 6000 would not.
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
		maxAcconti = D(quadro+"035002"+mod1) + D(quadro+"032002"+mod1);

		// controlli su riepilogo
		if (riepilogo) {
			// Exact double comparison: the totals are sums of D values, so they must match 028001
			// to the unit and decimal.
			if (imponibile != D(quadro+"028001"+mod1))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4622", "IX000001"+mod1, imponibile,D(quadro+"028001"+mod1));
			if (acconti != maxAcconti)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4629", "IX000001"+mod1, acconti,maxAcconti);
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
	 * Adds column 007 of IQ rows 049-073 over all IQ modules, leaving out row 061, and compares
	 * the total with 035002 of module 1. In riepilogo mode any difference is reported at
	 * codGravConferma against IX000001; in the per-module call only an excess, or a zero total
	 * against a positive 035002, is a warning. E.g. 400 and 600 in two modules against 035002 =
	 * 1000 pass.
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
		// accontiSez4 comes from IR in multi and IQ otherwise, while the amounts added below
		// always come from the IQ modules.
		if (multi) accontiSez4 = D("IR" + "035002" + mod1);
		else accontiSez4 = D("IQ" + "035002" + mod1);
		

		// sez. VI

			int numMaxMod=((Modello) modUnico).getDichiarazione().maxModuliDaQuadro("IQ");
			for (int indmod=1;indmod<=numMaxMod;indmod++) {
				mioModello=Util.formNum(8,indmod);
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
	 * Splits column 002 of rows 075-085 of every module by the code in column 003: 1 goes to
	 * base425, 2 to base19, 3 to baseAltro, any other code to none, while column 005 is added into
	 * totAcconti whatever the code. The bases are checked against 029001 and 030001 of module 1
	 * and totAcconti against 033001 + 034001 + 032001. E.g. row 075 with code 2 and 1000 and row
	 * 076 with code 1 and 500 give base19 = 1000 and base425 = 500.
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
			// Which base is compared with 030001 depends on the module 1 rate in 030002: exactly
			// 1.9 selects base19 under code 4625, any other value selects baseAltro under 4626.
			// E.g. with 030002 = 0.9 and baseAltro 2000, 030001 must be 2000.
			if (D(quadro+"030002"+mod1)==1.9)
				appoDGN = "4625";
			else {
				comodo = baseAltro;
				appoDGN = "4626";
			}
			if (comodo != D(quadro+"030001"+mod1))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, "IX000001"+mod1, comodo,D(quadro+"030001"+mod1));

			comodo = totAcconti;
			totAccontiSez4 = D(quadro+"033001"+mod1) + D(quadro+"034001"+mod1) + D(quadro+"032001"+mod1);
			if (comodo != totAccontiSez4)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4628", "IX000001"+mod1, comodo,totAccontiSez4);

		} else {
			// Per-module call: only a total above the module 1 cell, or a zero total against a
			// positive cell, is a warning, and the finding points at row 075 (column 002 or 005)
			// of nMod.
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


	

//-----------------------------------------------------------------------------------------------------------------------------
//--  m o d e l l o   i r a p                                                                            M o d e l l o I R A P
//-----------------------------------------------------------------------------------------------------------------------------
//---  IRAP  ---
//---
    //---------------------------------------------------------------------------------------------------------------------
    //      S e z i o n e   8
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSCoerenzaSez8 (String quadro, String nMod, boolean riepilogo) {
        // Adds column 007 of IQ rows 086 and 089 into acconti1 and of rows 087 and 090 into
        // acconti2 over all IQ modules, and compares them with 033001 and 034001 of module 1, read
        // from IR in multi and IQ otherwise. Riepilogo differences are reported at codGravConferma
        // under 4631 and 4630; per module only an excess or a zero sum against a positive target
        // is a warning. E.g. 300 in 086 and 200 in 089 of module 1 need 033001 = 500.
        int rc = 0;
        int numMaxMod = 0;
        String mod1="00000001";
        String mioModello="";
        double comodo = 0;
        double acconti1=0;
        double acconti2=0;
        double acconti1Sez4=0;
        double acconti2Sez4=0;
        
        boolean multi=false;
        if (modUnico.BI(116)==1) multi=true;
        
        if (multi) {
            acconti1Sez4 = D("IR033001"+mod1);
            acconti2Sez4 = D("IR034001"+mod1);
        }
        else {
            acconti1Sez4 = D("IQ033001"+mod1);
            acconti2Sez4 = D("IQ034001"+mod1);
        }
        numMaxMod = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        acconti1=0;
        acconti2=0;
        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            acconti1 += D("IQ086007"+mioModello) + D("IQ089007"+mioModello);
            acconti2 += D("IQ087007"+mioModello) +D("IQ090007"+mioModello);
        }
        if (riepilogo) {
            comodo = acconti1;
            if (comodo!=acconti1Sez4) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4631","IX000001"+mod1,acconti1,acconti1Sez4);
            }
            comodo=acconti2;
            if (comodo!=acconti2Sez4) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4630","IX000001"+mod1,acconti2,acconti2Sez4);
            }
        }
        else
        {
            comodo = acconti1;
            if (comodo>acconti1Sez4 || (comodo==0 && acconti1Sez4>0))
                rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4631","IQ086007"+nMod, acconti1, acconti1Sez4);
            comodo=acconti2;
            if (comodo>acconti2Sez4 || (comodo==0 && acconti2Sez4>0))
                rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4630","IQ087007"+nMod, acconti2, acconti2Sez4);
        }
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    //      R a p p r e s e n t a n t e
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSDatiContabiliRappresentante(String nMod) {
        // Checks the IR header cells of one module: 4653 when the declaration has no quadro IQ,
        // 1052 when a module after the first has 000001 or 000002 different from 0, and 4632 when
        // both are 1. It writes nothing; the IR totals are filled by
        // liquidaADSpreparaSezDatiContabiliRappresentante.
        String  quadro="IR";
        int     rc=0;
        int     codErr=0;
        
        if (!dich.esisteQuadro("IQ")) {
            codErr=4653;
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, ""+codErr, quadro, "", "");
        }
        // - Se il modulo è ulteriore al primo, i campi 000001 e 000002 devono essere pari a zero
        if (!nMod.equals("00000001")) {
            if (D(quadro+"000001"+nMod)!=0 || D(quadro+"000002"+nMod)!=0) {
                codErr=1052;
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,""+codErr, quadro+"000001"+nMod,"","");
            }
        }
        // - I campi 000001 e 000002 non possono valere entrambi 1
        if (D(quadro+"000001"+nMod)==1 && D(quadro+"000002"+nMod)==1) {
            codErr=4632;
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,""+codErr,quadro+"000001"+nMod,"","");
        }
        return rc;
    }
    //---------------------------------------------------------------------------------------------------------------------
    //      M o d e l l o   i r a p
    //      m o n o   v e r s i o n e
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSMono(String quadro, String nMod) {
        // Order matters: liquidaADSsezDatiContabili writes 006003, 023002 and 027002, which
        // liquidaADSsezIV reads from module 1 to fill rows 028-037; sections V and VII then check
        // their totals against the 028001, 029001 and 030001 that section IV has just written. For
        // a module after the first, section IV still recomputes module 1 and reports 1052 for any
        // value in rows 028-037 of nMod.
        liquidaADSsezDatiContabili(nMod);
        liquidaADSsezIV(nMod,false);
        liquidaADSsezV(nMod);
        liquidaADSsezVI(nMod);
        liquidaADSsezVII(nMod);
        liquidaADSsezVIII(nMod);
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSMulti(String quadro, String nMod) {
        // IQ modules get the contabili section, sections VI and VIII and a presence check; IR
        // modules get the IR totals rebuilt from all IQ modules before the IR header check and
        // sections IV, V and VII, since section IV reads those totals. Any other quadro does
        // nothing here.
        if (quadro.equals("IQ")) {
            liquidaADSsezDatiContabili(nMod);
            liquidaADSsezVI(nMod);
            liquidaADSsezVIII(nMod);
            liquidaADSPresenzaDati(nMod);
        }
        else if (quadro.equals("IR")) {
            liquidaADSpreparaSezDatiContabiliRappresentante();
            liquidaADSDatiContabiliRappresentante(nMod);
            liquidaADSsezIV(nMod,false);
            liquidaADSsezV(nMod);
            liquidaADSsezVII(nMod);
        }
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    //      R i e p i l o g o   i r a p
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSPreparaDicPerTracciatoMono() {
        // Builds quadro IK as a cell-by-cell copy of IQ: rows 000-091 and columns 000-007 of each
        // IQ module go to the same row, column and module in IK. IK is removed first, so cells
        // from an earlier copy outside that grid do not survive; every cell of the grid is written
        // with whatever S returns for it.
        String riga="";
        String colonna="";
        String mioModello="";
        String valore="";
        int numMaxModIQ = 0;
        
        numMaxModIQ = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        dich.eliminaQuadro("IK");
        for (int indmod=1; indmod <= numMaxModIQ; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IQ"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModello, valore);
                }
            }
        }
        
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSPreparaDicPerTracciatoMulti() {
        // Builds quadro IK from IR followed by IQ: IR module k keeps number k and IQ module k
        // becomes IK module numMaxModIR + k, so with 2 IR modules and 3 IQ modules, IQ 1-3 land in
        // IK 3-5. IK000003 is set to 1 on each existing IR module after the first; on module 1 it
        // comes from IR000003, which liquidaADSpreparaSezDatiContabiliRappresentante sets to 1 and
        // which liquidaIK reads to pick its multi checks.
        String riga = "";
        String colonna = "";
        String mioModello = "";
        String mioModelloIK = "";
        String valore = "";
        int numMaxModIR = 0;
        int numMaxModIQ = 0;
        int moduloOut = 0;
        
        numMaxModIR = modUnico.getDichiarazione().maxModuliDaQuadro("IR");
        numMaxModIQ = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        dich.eliminaQuadro("IK");
        for (int indmod=1; indmod <= numMaxModIR; indmod++) {
            mioModello = Util.formNum(8,indmod);
            // - Quadro IR
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IR"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModello, valore);
                    if (indmod>1) {
                        if (dich.esisteQuadroModulo("IR", mioModello)) {
                            dich.scriviValoreCampo("IK000003"+mioModello, "1");
                        }
                    }
                }
            }
        }
        // Quadro IQ, accodato ai moduli IR
        for (int indmod=1; indmod <= numMaxModIQ; indmod++) {
            moduloOut = numMaxModIR + indmod;
            mioModello = Util.formNum(8,indmod);
            mioModelloIK = Util.formNum(8,moduloOut);
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IQ"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModelloIK, valore);
                }
            }
        }
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    public int  liquidaADSPreparaRiepilogo() {
        // Prepares the IX summary: zeroes IX000001-IX000007 of module 1, rebuilds the IR totals in
        // multi, runs the riepilogo coherence checks (which name IX000001 in their findings), then
        // copies 006003, 023002, 027002, 036001, 036002, 037001 and 037002 of module 1, from IR in
        // multi or IQ otherwise, into IX000001-IX000007. In mono the IQ row 036-037 values are
        // those left by the last per-module liquidaADSsezIV run.
        inizializza();
        String mod1="00000001";
        
        boolean multi=false;
        String quadro="IQ";
        if (modUnico.BI(116)==1) {
            quadro="IR";
            multi=true;
        }
        modUnico.inserisciCampo("IX000001"+mod1,0.0);
        modUnico.inserisciCampo("IX000002"+mod1,0.0);
        modUnico.inserisciCampo("IX000003"+mod1,0.0);
        modUnico.inserisciCampo("IX000004"+mod1,0.0);
        modUnico.inserisciCampo("IX000005"+mod1,0.0);
        modUnico.inserisciCampo("IX000006"+mod1,0.0);
        modUnico.inserisciCampo("IX000007"+mod1,0.0);
        if (multi) {
            liquidaADSpreparaSezDatiContabiliRappresentante();
            
        }
        liquidaADScoerenzaDati();
        modUnico.inserisciCampo("IX000001"+mod1,D(quadro+"006003"+mod1));
        modUnico.inserisciCampo("IX000002"+mod1,D(quadro+"023002"+mod1));
        modUnico.inserisciCampo("IX000003"+mod1,D(quadro+"027002"+mod1));
        modUnico.inserisciCampo("IX000004"+mod1,D(quadro+"036001"+mod1));
        modUnico.inserisciCampo("IX000005"+mod1,D(quadro+"036002"+mod1));
        modUnico.inserisciCampo("IX000006"+mod1,D(quadro+"037001"+mod1));
        modUnico.inserisciCampo("IX000007"+mod1,D(quadro+"037002"+mod1));
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSpreparaSezDatiContabiliRappresentante () {
        // Fills IR module 1 with the sums over all IQ modules of 39 contabili cells from rows
        // 001-027, and sets IR000003 to 1. Each call overwrites the previous sums, so calling it
        // again after IQ changes keeps IR in step; it is called from liquidaADScoerenzaDati,
        // liquidaADSMulti, liquidaADSPreparaRiepilogo and, in multi, at the end of
        // liquidaADSsezDatiContabili. E.g. IQ006003 of 1200 and 800 in two modules give IR006003 =
        // 2000.
        String quadroOut="IR";
        String quadroIn="IQ";
        String mioModello="";
        String mod1="00000001";
        int numMaxMod=0;
        
        double IR000003=1;
        double IR001003=0;
        double IR002000=0;
        double IR002001=0;
        double IR002002=0;
        double IR002003=0;
        double IR003003=0;
        double IR004003=0;
        double IR005003=0;
        double IR006003=0;
        double IR007004=0;
        double IR008004=0;
        double IR009004=0;
        double IR010004=0;
        double IR011004=0;
        double IR012004=0;
        double IR013004=0;
        double IR014004=0;
        double IR015004=0;
        double IR016004=0;
        double IR017004=0;
        double IR018004=0;
        double IR019004=0;
        double IR020004=0;
        double IR021004=0;
        double IR022000=0;
        double IR022001=0;
        double IR022002=0;
        double IR022003=0;
        double IR022004=0;
        double IR023001=0;
        double IR023002=0;
        double IR024004=0;
        double IR025004=0;
        double IR026001=0;
        double IR026002=0;
        double IR026003=0;
        double IR026004=0;
        double IR027001=0;
        double IR027002=0;
        
        numMaxMod = dich.maxModuliDaQuadro(quadroIn);
        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            IR001003+=D(quadroIn+"001003"+mioModello);
            IR002000+=D(quadroIn+"002000"+mioModello);
            IR002001+=D(quadroIn+"002001"+mioModello);
            IR002002+=D(quadroIn+"002002"+mioModello);
            IR002003+=D(quadroIn+"002003"+mioModello);
            IR003003+=D(quadroIn+"003003"+mioModello);
            IR004003+=D(quadroIn+"004003"+mioModello);
            IR005003+=D(quadroIn+"005003"+mioModello);
            IR006003+=D(quadroIn+"006003"+mioModello);
            IR007004+=D(quadroIn+"007004"+mioModello);
            IR008004+=D(quadroIn+"008004"+mioModello);
            IR009004+=D(quadroIn+"009004"+mioModello);
            IR010004+=D(quadroIn+"010004"+mioModello);
            IR011004+=D(quadroIn+"011004"+mioModello);
            IR012004+=D(quadroIn+"012004"+mioModello);
            IR013004+=D(quadroIn+"013004"+mioModello);
            IR014004+=D(quadroIn+"014004"+mioModello);
            IR015004+=D(quadroIn+"015004"+mioModello);
            IR016004+=D(quadroIn+"016004"+mioModello);
            IR017004+=D(quadroIn+"017004"+mioModello);
            IR018004+=D(quadroIn+"018004"+mioModello);
            IR019004+=D(quadroIn+"019004"+mioModello);
            IR020004+=D(quadroIn+"020004"+mioModello);
            IR021004+=D(quadroIn+"021004"+mioModello);
            IR022000+=D(quadroIn+"022000"+mioModello);
            IR022001+=D(quadroIn+"022001"+mioModello);
            IR022002+=D(quadroIn+"022002"+mioModello);
            IR022003+=D(quadroIn+"022003"+mioModello);
            IR022004+=D(quadroIn+"022004"+mioModello);
            IR023001+=D(quadroIn+"023001"+mioModello);
            IR023002+=D(quadroIn+"023002"+mioModello);
            IR024004+=D(quadroIn+"024004"+mioModello);
            IR025004+=D(quadroIn+"025004"+mioModello);
            IR026001+=D(quadroIn+"026001"+mioModello);
            IR026002+=D(quadroIn+"026002"+mioModello);
            IR026003+=D(quadroIn+"026003"+mioModello);
            IR026004+=D(quadroIn+"026004"+mioModello);
            IR027001+=D(quadroIn+"027001"+mioModello);
            IR027002+=D(quadroIn+"027002"+mioModello);
        }
        
        // IR000003 = 1 is later copied into IK000003 of module 1 by
        // liquidaADSPreparaDicPerTracciatoMulti, where liquidaIK reads it to choose
        // liquidaIKSezContabiliMulti.
        modUnico.inserisciCampo(quadroOut+"000003"+mod1,IR000003);
        modUnico.inserisciCampo(quadroOut+"001003"+mod1,IR001003);
        modUnico.inserisciCampo(quadroOut+"002000"+mod1,IR002000);
        modUnico.inserisciCampo(quadroOut+"002001"+mod1,IR002001);
        modUnico.inserisciCampo(quadroOut+"002002"+mod1,IR002002);
        modUnico.inserisciCampo(quadroOut+"002003"+mod1,IR002003);
        modUnico.inserisciCampo(quadroOut+"003003"+mod1,IR003003);
        modUnico.inserisciCampo(quadroOut+"004003"+mod1,IR004003);
        modUnico.inserisciCampo(quadroOut+"005003"+mod1,IR005003);
        modUnico.inserisciCampo(quadroOut+"006003"+mod1,IR006003);
        modUnico.inserisciCampo(quadroOut+"007004"+mod1,IR007004);
        modUnico.inserisciCampo(quadroOut+"008004"+mod1,IR008004);
        modUnico.inserisciCampo(quadroOut+"009004"+mod1,IR009004);
        modUnico.inserisciCampo(quadroOut+"010004"+mod1,IR010004);
        modUnico.inserisciCampo(quadroOut+"011004"+mod1,IR011004);
        modUnico.inserisciCampo(quadroOut+"012004"+mod1,IR012004);
        modUnico.inserisciCampo(quadroOut+"013004"+mod1,IR013004);
        modUnico.inserisciCampo(quadroOut+"014004"+mod1,IR014004);
        modUnico.inserisciCampo(quadroOut+"015004"+mod1,IR015004);
        modUnico.inserisciCampo(quadroOut+"016004"+mod1,IR016004);
        modUnico.inserisciCampo(quadroOut+"017004"+mod1,IR017004);
        modUnico.inserisciCampo(quadroOut+"018004"+mod1,IR018004);
        modUnico.inserisciCampo(quadroOut+"019004"+mod1,IR019004);
        modUnico.inserisciCampo(quadroOut+"020004"+mod1,IR020004);
        modUnico.inserisciCampo(quadroOut+"021004"+mod1,IR021004);
        modUnico.inserisciCampo(quadroOut+"022000"+mod1,IR022000);
        modUnico.inserisciCampo(quadroOut+"022001"+mod1,IR022001);
        modUnico.inserisciCampo(quadroOut+"022002"+mod1,IR022002);
        modUnico.inserisciCampo(quadroOut+"022003"+mod1,IR022003);
        modUnico.inserisciCampo(quadroOut+"022004"+mod1,IR022004);
        modUnico.inserisciCampo(quadroOut+"023001"+mod1,IR023001);
        modUnico.inserisciCampo(quadroOut+"023002"+mod1,IR023002);
        modUnico.inserisciCampo(quadroOut+"024004"+mod1,IR024004);
        modUnico.inserisciCampo(quadroOut+"025004"+mod1,IR025004);
        modUnico.inserisciCampo(quadroOut+"026001"+mod1,IR026001);
        modUnico.inserisciCampo(quadroOut+"026002"+mod1,IR026002);
        modUnico.inserisciCampo(quadroOut+"026003"+mod1,IR026003);
        modUnico.inserisciCampo(quadroOut+"026004"+mod1,IR026004);
        modUnico.inserisciCampo(quadroOut+"027001"+mod1,IR027001);
        modUnico.inserisciCampo(quadroOut+"027002"+mod1,IR027002);
        
        return 0;
    }

  private int liquidaADSPresenzaDati(String nMod) {
    // A module passes when it has cell 000004 and either one of rows 001-091 exists in it or cell
    // 000001 or 000002 exists. A module without 000004 fails, since the search runs only when that
    // cell is present, and the finding is 4660 on IQ000004 of the module.
    String riga = "\t";
    int rc = 0;
    boolean presenzaDati = false;
    if (dich.esisteCampo("IQ" + "000004" + nMod)) {
      for (int i = 1; i <= 91; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteQuadroRigaModello("IQ" + riga + nMod)) presenzaDati = true;
      }
      if (dich.esisteCampo("IQ" + "000001" + nMod) || dich.esisteCampo("IQ" + "000002" + nMod))
        presenzaDati = true;
    }
    if (!presenzaDati)
      rc =
          Diagnostici.DIA(
              rc, codGravConferma, codFiscDichiarante, "4660", "IQ" + "000004" + nMod, "", "");
    return 0;
  }

  private int liquidaADSRestituisciPrimoModuloDelegato(String CF) {
    // Returns the number of the first IQ module whose 000004 text equals CF exactly
    // (String.equals, so case and spaces count), or 0 when none does. E.g. modules holding "A",
    // "B", "B" searched with "B" give 2. The String parameter CF hides the class CF inside this
    // method.
    int primoModulo = 0;
    int numMaxMod = dich.maxModuliDaQuadro("IQ");
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      if (S("IQ" + "000004" + mioModello).equals(CF)) { // se il delegante è uguale al CF parametro
        primoModulo = indmod;
        break;
      }
    }
    return primoModulo;
  }

  private int liquidaADSsezDatiContabili(String nMod) {

    // Recomputes the contabili rows of one IQ module and checks its header. Computed cells are
    // zeroed and then rebuilt in a fixed order, because later sums read earlier results back
    // through D: 002003, then 003003 from it, then 006003, 012004, 021004, 022004, then 023002
    // from those, and 026004 before 027002. In multi, modules are grouped by the fiscal code in
    // 000004, and only the first module of each group may hold rows 001-027 and the 000001/000002
    // flags.
    String quadro = "IQ";
    String riga = "\t";
    String primoModuloString = "";
    double comodo = 0;
    int rc = 0; // Return Code

    String appoDGN = "1052";
    boolean multi = false;
    if (((Modello) modUnico).BI(116) == 1) multi = true;
    int primoModulo = 1; // se è unico
    int moduloCorrente = Integer.parseInt(nMod);
    modUnico.inserisciCampo(quadro + "002" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "003" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "006" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "012" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "021" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "022" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "023" + "002" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "026" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "027" + "002" + nMod, 0.0);

    // controlli sul codice fiscale del delegante/moduli multipli
    if (multi) {
      // In multi each IQ module must carry 000004 (1016 when it does not); when present it is
      // checked through CF, and a return code from 1 to 4 gives 1013, while 0 or codes above 4
      // pass.
      if (!dich.esisteCampo(quadro + "000" + "004" + nMod)) { // codice fiscale del delegante obblig
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + "000" + "004" + nMod, "", "");
      } else { // C.f. sintatticamente errato
        CF cf = new CF(S(quadro + "000" + "004" + nMod));
        if (cf.getCfCodiceRitorno() > 0 && cf.getCfCodiceRitorno() <= 4) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1013", quadro + "000" + "004" + nMod, "", "");
        }
      }
      // The search uses this module's own 000004 value, so it finds this module or an earlier one
      // with the same value; in multi, findings on later modules of a group use code 4659 instead
      // of 1052.
      primoModulo = liquidaADSRestituisciPrimoModuloDelegato(S(quadro + "000" + "004" + nMod));
      primoModuloString = Util.formNum(8, primoModulo);
      appoDGN = "4659";
    }
    // A module numbered after the first of its group must not contain rows 001-027 nor a positive
    // 000001 or 000002. In mono primoModulo stays 1, so every module after the first is checked.
    // E.g. in multi with modules 2 and 3 sharing a fiscal code, module 3 gets 4659 for each of
    // those rows it holds.
    if (moduloCorrente > primoModulo) {
      for (int i = 1; i <= 27; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteQuadroRigaModello(quadro + riga + nMod))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + riga + nMod, "", "");
      }
      if (D(quadro + "000001" + nMod) > 0)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + "000001" + nMod, "", "");
      if (D(quadro + "000002" + nMod) > 0)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + "000002" + nMod, "", "");
    }
    // The two header flags exclude each other: 000001 and 000002 both at 1 give 4632.
    if ((D(quadro + "000001" + nMod) == 1) && (D(quadro + "000002" + nMod) == 1)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4632", quadro + "000001" + nMod, "", "");
    }
    // E.g. 002000 = 100, 002001 = 50 and 002002 = 0 give 002003 = 150; with 001003 = 1000 the next
    // step gives 003003 = 850, and adding 004003 and 005003 gives 006003.
    comodo =
        D(quadro + "002000" + nMod)
            + D(quadro + "002001" + nMod)
            + D(quadro + "002002" + nMod);
    modUnico.inserisciCampo(quadro + "002003" + nMod, comodo);
    comodo = D(quadro + "001003" + nMod) - D(quadro + "002003" + nMod);
    modUnico.inserisciCampo(quadro + "003003" + nMod, comodo);
    comodo =
        D(quadro + "003003" + nMod)
            + D(quadro + "004003" + nMod)
            + D(quadro + "005003" + nMod);
    modUnico.inserisciCampo(quadro + "006003" + nMod, comodo);
    comodo =
        D(quadro + "007004" + nMod)
            + D(quadro + "008004" + nMod)
            + D(quadro + "009004" + nMod)
            + D(quadro + "010004" + nMod)
            + D(quadro + "011004" + nMod);
    modUnico.inserisciCampo(quadro + "012004" + nMod, comodo);
    comodo =
        D(quadro + "013004" + nMod)
            + D(quadro + "014004" + nMod)
            + D(quadro + "015004" + nMod)
            + D(quadro + "016004" + nMod)
            + D(quadro + "017004" + nMod)
            + D(quadro + "018004" + nMod)
            + D(quadro + "019004" + nMod)
            + D(quadro + "020004" + nMod);
    modUnico.inserisciCampo(quadro + "021004" + nMod, comodo);
    comodo =
        D(quadro + "022000" + nMod)
            + D(quadro + "022001" + nMod)
            + D(quadro + "022002" + nMod)
            + D(quadro + "022003" + nMod);
    modUnico.inserisciCampo(quadro + "022004" + nMod, comodo);
    // 023001 may hold a value only when flag 000001 is set; a non-zero 023001 with 000001 at 0
    // gives 4621.
    if ((D(quadro + "023001" + nMod) != 0.0)
        && (D(quadro + "000001" + nMod) == 0.0)) {
      rc =
          Diagnostici.DIA(
              rc,
              codGravConferma,
              codFiscDichiarante,
              "4621",
              quadro + "023001" + nMod,
              "",
              "");
    }
    // 023002 = 012004 - 021004 - 022004 and may be negative, e.g. 50000 - 30000 - 25000 = -5000.
    comodo =
        D(quadro + "012004" + nMod)
            - D(quadro + "021004" + nMod)
            - D(quadro + "022004" + nMod);
    modUnico.inserisciCampo(quadro + "023002" + nMod, comodo);
    // Limit rule for 023001 against 023002 (code 1083): when 023002 is 0 or more, 023001 must not
    // exceed it; when 023002 is negative, 023001 must be 0 or less and not below 023002. E.g. with
    // 023002 = -500, 023001 = -300 passes while -600 and 100 are reported. The same rule is
    // applied to 027001 against 027002 below.
    if (D(quadro + "023002" + nMod) >= 0) { // dato positivo
      if (D(quadro + "023001" + nMod) > D(quadro + "023002" + nMod)) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "023001" + nMod,
                "IQ023001",
                "IQ023002");
      }
    } else { // dato negativo
      if ((D(quadro + "023001" + nMod) > 0)
          || (D(quadro + "023001" + nMod) < D(quadro + "023002" + nMod))) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "023001" + nMod,
                "IQ023001",
                "IQ023002");
      }
    }
    // 026004 = 026001 + 026002 + 026003, and 027002 = 024004 - 025004 - 026004, which may be
    // negative just like 023002.
    comodo =
        D(quadro + "026001" + nMod)
            + D(quadro + "026002" + nMod)
            + D(quadro + "026003" + nMod);
    modUnico.inserisciCampo(quadro + "026004" + nMod, comodo);
    comodo =
        D(quadro + "024004" + nMod)
            - D(quadro + "025004" + nMod)
            - D(quadro + "026004" + nMod);
    modUnico.inserisciCampo(quadro + "027002" + nMod, comodo);
    if (D(quadro + "027002" + nMod) >= 0) { // dato positivo
      if (D(quadro + "027001" + nMod) > D(quadro + "027002" + nMod)) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "027001" + nMod,
                "IQ027001",
                "IQ027002");
      }
    } else { // dato negativo
      if ((D(quadro + "027001" + nMod) > 0)
          || (D(quadro + "027001" + nMod) < D(quadro + "027002" + nMod))) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "027001" + nMod,
                "IQ027001",
                "IQ027002");
      }
    }
    // presenza di almeno una delle righe da 24 a 27
    boolean trovato = false;
    // trovato tells whether any of rows 024-027 exists in this module; flag 000001 with such rows
    // gives 4601 at codGravConferma, flag 000002 without them gives the warning 4645.
    for (int indRiga = 24; indRiga <= 27; indRiga++) {
      riga = Util.formNum(3, indRiga);
      if (dich.esisteQuadroRigaModello(quadro + riga + nMod)) {
        trovato = true;
        break;
      }
    }
    // In mono only module 1 is checked, in multi only the first module of the fiscal-code group.
    // The fiscal code passed comes from BS(2), the same source inizializza uses for
    // codFiscDichiarante.
    if (!multi && nMod.equals("00000001")) {
      if (dich.esisteCampo(quadro + "000001" + nMod) && trovato) {
        rc = Diagnostici.DIA(rc, codGravConferma, ((Modello) modUnico).BS(2), "4601", "IQ" + "000001" + nMod, "", "");
      }
      if (dich.esisteCampo(quadro + "000002" + nMod) && !trovato) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, ((Modello) modUnico).BS(2), "4645", "IQ" + "000002" + nMod, "", "");
      }
    }

    if (multi && nMod.equals(primoModuloString)) {
      if (dich.esisteCampo(quadro + "000001" + primoModuloString) && trovato) {
        rc = Diagnostici.DIA(rc, codGravConferma, ((Modello) modUnico).BS(2), "4601", "IQ" + "000001" + nMod, "", "");
      }
      if (dich.esisteCampo(quadro + "000002" + primoModuloString) && !trovato) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, ((Modello) modUnico).BS(2), "4645", "IQ" + "000002" + nMod, "", "");
      }
    }
    // Keeps IR module 1 in step with the IQ cells just written, since later IR steps and the
    // riepilogo read those sums.
    if (multi) liquidaADSpreparaSezDatiContabiliRappresentante();
    return rc; // Return Code
  }

/**
 * <p>Title: Controlli per il Modello IRAP </p>
 * <p>Description: I controlli restituiscono, in uscita al metodo che lo ha richiamato,
 * un intero rc che racchiude i codici di errore. Gli errori sono accumulati in rc
 * e poi riportati al livello superiore</p>
 */
    /**
     * Il metodo effettua la liquidazione della sezione IV del quadro IQ
     * (quadro IR nel caso di modello multiplo)
     * @param nMod String
     * @param riepilogo boolean
     * @return int
     */
    private int liquidaADSsezIV(String nMod, boolean riepilogo ) {
    	
    	boolean multi = false;
    	if(((Modello) modUnico).BI(116)==1)  multi= true;
        
    	// Section IV lives on module 1 only: quadro is IR in multi and IQ otherwise, and every
    	// read and write below uses mod1 whatever nMod is; nMod only decides the 1052 check on
    	// rows 028-037.
    	String mod1 = "00000001";
    	String riga = "";
        String colonna = "";
        String quadro ="IQ";
        if(multi)
        	quadro ="IR";
        
        int rc = 0;
        
        double comodo = 0;
        
        

        // Azzeramento dei campi calcolati prima della liquidazione
        for(int i = 28; i <= 30; i++){
        	riga = Util.formNum(3, i);
        	modUnico.inserisciCampo(quadro + riga + "001" + mod1, 0.0);
        	modUnico.inserisciCampo(quadro + riga + "003" + mod1, 0.0);
        }

        modUnico.inserisciCampo(quadro + "031" + "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "031" + "002" + mod1, 0.0);
        
        modUnico.inserisciCampo(quadro + "036" +             "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "036" +             "002" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "037" +             "001" + mod1, 0.0);
        modUnico.inserisciCampo(quadro + "037" +             "002" + mod1, 0.0);

        // Le righe 28 - 37 devono essere valorizzate solo nel primo modulo
        if (!nMod.equals("00000001")){
          // On a module after the first, each non-zero column 001 or 002 of rows 028-037 is
          // reported as 1052 with the fixed gravity 16 rather than codGravConferma.
          for (int i = 28; i <= 37; i++){
            riga = Util.formNum(3, i);
            for (int col = 1; col <= 2; col++){
              colonna = Util.formNum(3, col);
              if (D(quadro + riga + colonna + nMod) != 0){
            	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1052",
	              quadro + riga + colonna + nMod, "", "");
          }
        }
      }
    }
		/*
		********************************************************************************
		** RIGHE 28 - 30 col.1
		********************************************************************************
		*/
    //col.1 RIGO28 = col.3 RIGO6, se > 0 altrimenti 0
    if(D(quadro + "006003" + mod1) > 0)
      comodo = D(quadro + "006003" + mod1);
    else
      comodo = 0;
    modUnico.inserisciCampo(quadro + "028001" + mod1, comodo);

    //col.1 RIGO29 = (col.2 RIGO23 + col.2 RIGO27) - (col.1 RIGO23 + col.1 RIGO27), se > 0 altrimenti 0
    double comodo1 = 0;
    double comodo2 = 0;
    // E.g. 023002 = 10000, 027002 = -2000 (skipped as not positive), 023001 = 3000 and 027001 = 0
    // give comodo1 = 10000 and comodo2 = 3000, so 029001 = 7000 and, below, 030001 = 3000. Were
    // comodo2 larger than comodo1, 029001 would be floored at 0.
    if(D(quadro + "023002" + mod1) > 0)
      comodo1 = D(quadro + "023002" + mod1);
    if(D(quadro + "027002" + mod1) > 0)
      comodo1 += D(quadro + "027002" + mod1);
    if(D(quadro + "023001" + mod1) > 0)
      comodo2 = D(quadro + "023001" + mod1);
    if(D(quadro + "027001" + mod1) > 0)
      comodo2 += D(quadro + "027001" + mod1);
    //comodo1 = col.2 RIGO23 + col.2 RIGO27 (solo importi positivi)
    //comodo2 = col.1 RIGO23 + col.1 RIGO27 (solo importi positivi)
    comodo = comodo1 - comodo2;
    if(comodo < 0) comodo = 0;
    modUnico.inserisciCampo(quadro + "029001" + mod1, comodo);

    //col.1 RIGO30 = col.1 RIGO23 + col.1 RIGO27 (solo importi positivi)
    comodo = 0;
    if(D(quadro + "023001" + mod1) > 0)
    	    comodo = D(quadro + "023001" + mod1);
    if(D(quadro + "027001" + mod1) > 0)
    	    comodo += D(quadro + "027001" + mod1);
    modUnico.inserisciCampo(quadro + "030001" + mod1, comodo);

    // Per-module warning 4654 when a rate is given in 030002 but the base 030001 computed above is
    // 0.
    if( !riepilogo && D(quadro + "030001" + mod1) == 0 &&
      D(quadro + "030002" + mod1) != 0){
      rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4654", quadro + "030002" +
        mod1, D(quadro + "030002" + mod1), "0");
    }

    // In riepilogo the opposite case is checked: a base in 030001 with no rate in 030002 gives the
    // warning 4655 against IX000001.
    if(riepilogo){
      if(D(quadro + "030001" + mod1) != 0 &&
        D(quadro + "030002" + mod1) == 0){
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4655", "IX000001" + mod1, "","");
      }
	}else{
      if( !riepilogo && D(quadro + "030001" + mod1) == 0 &&
        D(quadro + "030002" + mod1) != 0){
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4654", quadro + "030002" +
          mod1, D(quadro + "030002" + mod1), "0");
      }

      // col.2 RIGO30 ammette solo le aliquote 1,9 e 0,9
      if(D(quadro + "030001" + mod1) != 0 &&
         D(quadro + "030002" + mod1) != 1.9 &&
         D(quadro + "030002" + mod1) != 0.9){
         rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4624", quadro + "030002" +
         mod1, D(quadro + "030002" + mod1), "");
      }
    }
    /*
    ********************************************************************************
    **RIGA 28
    ********************************************************************************
    */
    //col.3 = col.1 RIGO28 * 8,5%
    comodo = Math.round(D(quadro + "028001" + mod1) * .085);
    // Math.round returns the nearest long, with halves going up for positive values; e.g. 028001 =
    // 12345 gives 1049.325, stored as 1049.
    modUnico.inserisciCampo(quadro + "028003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 29
    ********************************************************************************
    */
    //col.3 = col.1 RIGO29 * 4.25%
    comodo = Math.round(D(quadro + "029001" + mod1) * .0425);
    // E.g. 029001 = 7000 gives 297.5, rounded to 298.
    modUnico.inserisciCampo(quadro + "029003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 30
    ********************************************************************************
    */
    //col.3 = (col.1 RIGO30 * col.2 RIGO30)/100
    comodo =
      Math.round((D(quadro + "030001" + mod1) *
      D(quadro + "030002" + mod1)) / 100.0);
    // The rate in 030002 is a percentage: 030001 = 3000 with 1.9 gives 57.
    modUnico.inserisciCampo(quadro + "030003" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGA 31
    ********************************************************************************
    */
    //col.1 = col.3 RIGO29 + col.3 RIGO30
    comodo = D(quadro + "029003" + mod1) + D(quadro + "030003" + mod1);
    // Column 001 of rows 031, 036 and 037 carries the amounts built from rows 029-030, column 002
    // those built from row 028; each column is settled separately below.
    modUnico.inserisciCampo(quadro + "031001" + mod1, comodo);

    //col.2 = col.3 RIGO28
    comodo = D(quadro + "028003" + mod1);
    modUnico.inserisciCampo(quadro + "031002" + mod1, comodo);

    /*
    ********************************************************************************
    **RIGHE 36 - 37 col.1
    ********************************************************************************
    */
    //comodo = col.1 RIGO31 - col.1 RIGO32 - col.1 RIGO33 - col.1 RIGO34
    comodo = D(quadro + "031001" + mod1) - D(quadro + "032001" + mod1) -
            D(quadro + "033001" + mod1) - D(quadro + "034001" + mod1);

    // se comodo >= 0 col.1 RIGO36 = comodo, altrimenti col.1 RIGO37 = |comodo|
    double debito = 0;
    double credito = 0;
    // At most one of debito and credito is non-zero: a result of -250 stores 036001 = 0 and 037001
    // = 250, and a result of exactly 0 stores 0 in both.
    if(comodo >= 0){
      debito = comodo;
      credito = 0;
    }else{
      debito = 0;
      credito = Math.abs(comodo);
    }
    modUnico.inserisciCampo(quadro + "036001" + mod1, debito);
    modUnico.inserisciCampo(quadro + "037001" + mod1, credito);

    /*
    ********************************************************************************
    **RIGHE 36 - 37 col.2
    ********************************************************************************
    */
    //comodo = col.2 RIGO31 - col.2 RIGO32 - col.2 RIGO35
    comodo = D(quadro + "031002" + mod1) - D(quadro + "032002" + mod1) -
	    D(quadro + "035002" + mod1);

    // se comodo >= 0 col.2 RIGO36 = comodo, altrimenti col.2 RIGO37 = |comodo|
    debito = 0;
    credito = 0;
    // Same split for column 002, from 031002 less 032002 and 035002: e.g. 1049 - 600 - 500 = -51
    // gives 036002 = 0 and 037002 = 51.
    if(comodo >= 0){
      debito = comodo;
      credito = 0;
    }else{
      debito = 0;
      credito = Math.abs(comodo);
    }
    modUnico.inserisciCampo(quadro + "036002" + mod1, debito);
    modUnico.inserisciCampo(quadro + "037002" + mod1, credito);

    return rc;
  }
  
  /**
   * Funzione che si occupa della liquidazione delle RIGHE 38 A 48 della sezione V
   * @param nMod String
   * @return int
   */
  private int liquidaADSsezV(String nMod){

  	boolean multi = false;
  	if(((Modello) modUnico).BI(116)==1)  multi= true;
      
  	
  	String riga = "";
    // Rows 038-048 live on nMod of IR in multi or IQ otherwise; the computed columns 003, 005 and
    // 006 are zeroed before the recomputation below.
    String quadro ="IQ";
    if(multi)
    	quadro ="IR";

    int rc = 0;
    double comodo = 0;
    
    
    /*
    ********************************************************************************
    **RIGA 38 - 48
    ********************************************************************************
    */
    for(int i=38; i <= 48; i++ ){
    	
    	riga = Util.formNum(3,i);
    	
    	modUnico.inserisciCampo(quadro + riga + "003" + nMod, 0.0);
        modUnico.inserisciCampo(quadro + riga + "005" + nMod, 0.0);
        modUnico.inserisciCampo(quadro + riga + "006" + nMod, 0.0);
    	
    }
    /*
    ********************************************************************************
    ** RIGA 38 - 48
    ********************************************************************************
    */
    for(int i=38; i <= 48; i++ ){

        riga = Util.formNum(3,i);

        // Se nelle col 2 o 4 c'e' un valore allora la col 1 deve essere valorizzata
        if(D(quadro + riga + "001" + nMod) ==0 && 
        		(D(quadro + riga + "002" + nMod) > 0 || D(quadro + riga + "004" + nMod) > 0)){
          // Column 001 is required at codGravConferma when column 002 or 004 is positive; a
          // missing column 002 alongside a positive column 001 or 004 is only a warning.
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "001" + nMod,"","");
        }
        // Se nelle col 1 o 4 c'e' un valore allora la col 2 deve essere valorizzata
        if(D(quadro + riga + "002" + nMod) ==0 && 
        		(D(quadro + riga + "001" + nMod) > 0 || D(quadro + riga + "004" + nMod) > 0)){
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "002" + nMod,"","");
        }

        //col 3: valore in col.2 * 8,5% arr. Euro
        comodo =Math.round(D(quadro + riga + "002" + nMod) * .085);
        // E.g. column 002 = 4000 gives column 003 = 340; with column 004 = 400 the difference is
        // -60, so column 005 gets 60 and column 006 gets 0.
        modUnico.inserisciCampo(quadro + riga + "003" + nMod, comodo);

        //se col 3 - col 4 >= 0 col 6 = col 3 - col 4, altrimenti col 5 = |col 3 - col 4|
        double credito = 0;
        double debito = 0;
        comodo = D(quadro + riga + "003" + nMod) - D(quadro + riga + "004" + nMod);
        if(comodo >= 0){
        	debito = comodo;
        	credito = 0;
        }
        else{
        	debito = 0;
        	credito = Math.abs(comodo);
        }
        // In this section column 005 receives credito and column 006 debito.
        modUnico.inserisciCampo(quadro + riga + "005" + nMod, credito);
        modUnico.inserisciCampo(quadro + riga + "006" + nMod, debito);
    }

    // The per-module check compares totals over all modules with 028001, 035002 and 032002 of
    // module 1, so in liquidaADSMono section IV must have run first to refresh 028001.
    liquidaADSCoerenzaSez5(quadro, nMod, false);
	  


    return rc;
  }
  
  /**
   * Funzione che si occupa dei controlli delle RIGHE 49 A 74 della sezione VI
   * @param nMod String
   * @return int
   */
  private int liquidaADSsezVI(String nMod){
	  
	  boolean multi = false;
	  if(((Modello) modUnico).BI(116)==1)  multi= true;
	  
	  String riga = "";
	  // quadro is IQ here even in multi; the multi flag only skips the per-module coherence check
	  // at the end.
	  String quadro ="IQ";
	  
	  int rc = 0;

	  /*
	   ********************************************************************************
	   ** RIGA 49 - 74
	   ********************************************************************************
	   */

	  for(int i=49; i <= 74; i++ ){

		  riga = Util.formNum(3, i);

		  // La data in col 6, se presente, deve essere valida per DataSogei
		  // con anni compresi tra 1998 e 2005
		  if (D(quadro + riga + "006" + nMod) != 0 && 
				  !(new DataSogei(S(quadro + riga + "006" + nMod), 1998, 2005)).getOk()) {
			  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1015", quadro + riga + "006" + nMod,
					  S(quadro + riga + "006" +nMod), "");
		  }

		  // When any cell of the row exists, columns 001, 002, 006 and 007 are required at
		  // codGravConferma and 003, 004 and 005 only as warnings. The date check below reports
		  // 1077 only for a date that Util.controlloData has accepted.
		  if (dich.esisteQuadroRigaModello(quadro + riga + nMod)) {

			  //col 1
			  if(!dich.esisteCampo(quadro + riga + "001" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "001" +
						  nMod, "", "");
			  }

			  //col 2
			  if(!dich.esisteCampo(quadro + riga + "002" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "002" +
						  nMod, "", "");
			  }

			  //col 6
			  if (!dich.esisteCampo(quadro + riga + "006" + nMod)) {
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "006" + nMod, "", "");
			  }

			  //col 7
			  if(!dich.esisteCampo(quadro + riga + "007" + nMod)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "007" +
						  nMod, "", "");
			  }

			  //col 3
			  if(!dich.esisteCampo(quadro + riga + "003" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "003" +
						  nMod, "", "");
			  }

			  //col 4
			  if(!dich.esisteCampo(quadro + riga + "004" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "004" +
						  nMod, "", "");
			  }

			  //col 5
			  if(!dich.esisteCampo(quadro + riga + "005" + nMod)){
				  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro + riga + "005" +
						  nMod, "", "");
			  }

			  // Si controlla che la data in col 6 sia valida e non superiore alla data corrente
			  String data = S(quadro + riga + "006" + nMod);
			  if(! Util.controlloData(data)){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1015", quadro + riga + "006" +
						  nMod, "", "");
			  }
			  else if(! Util.isData1minoreUgualeData2(data, Util.getDataCorrente())){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1077", quadro + riga + "006" +
						  nMod, "", "");
			  }
		  }
	  }
	  // In multi the per-module Sez6 check is skipped; liquidaADScoerenzaDati still runs it in
	  // riepilogo mode.
	  if (!multi)
	  	liquidaADSCoerenzaSez6(quadro, nMod, false);

	  return rc;
  } 

         private int liquidaADSsezVII(String nMod)
         {
                double comodo;
                int i;
                String mod1 = "00000001";
                String riga="";
                double credito,debito;
                int rc=0;
                double aliquota;     
                boolean multi = false;
                if (((Modello) modUnico).BI(116) == 1)
                   multi = true;                   
                // Rows 075-085 of nMod, in IR for multi and IQ otherwise; the rate in 030002 is
                // read from module 1.
                String quadro = "IQ";
                if (multi)
                   quadro ="IR";

                // sez. VII
                for (i=75; i<=85; i++)          
                {
                    riga = Util.formNum(3, i);
                    modUnico.inserisciCampo(quadro+riga+"004"+nMod, 0.0);
                    modUnico.inserisciCampo(quadro+riga+"006"+nMod, 0.0);
                    modUnico.inserisciCampo(quadro+riga+"007"+nMod, 0.0);
                }
                for (i=75; i<=85; i++)          
                {
                    riga = Util.formNum(3, i);

                    // Presence rules per row: column 001 is required when column 002, 003 or 005
                    // is positive; column 002 is a warning when column 001, 003 or 005 is
                    // positive; column 003 is required when column 002 or 005 is positive.
                    if (D(quadro+riga+"001"+nMod) == 0.0)
                        if (D(quadro+riga+"002"+nMod) > 0.0 ||
                            D(quadro+riga+"003"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+nMod, "", "");
                    if (D(quadro+riga+"002"+nMod) == 0.0)
                        if (D(quadro+riga+"001"+nMod) > 0.0 ||
                            D(quadro+riga+"003"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+nMod, "", "");
                    if (D(quadro+riga+"003"+nMod) == 0.0)
                        if (D(quadro+riga+"002"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"003"+nMod, "", "");

                    // The code in column 003 must agree with the module 1 rate: with 030002 = 1.9
                    // a code of 3 is reported (2 expected), with any other rate a code of 2 is
                    // reported (3 expected). Both use 4658 at codGravConferma.
                    if (D(quadro+"030002"+mod1) == 1.9 && D(quadro+riga+"003"+nMod) == 3)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+nMod, D(quadro+riga+"003"+nMod), 2.0);
                    if (D(quadro+"030002"+mod1) != 1.9 && D(quadro+riga+"003"+nMod) == 2)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+nMod, D(quadro+riga+"003"+nMod), 3.0);
                      
                    // aliquota scelta in base al codice della colonna 003
                    aliquota = 0.0425;
                    // Code 2 applies 1.9%, code 3 the module 1 rate in 030002 divided by 100, and
                    // any other code, 1 included, 4.25%. E.g. column 002 = 2000 gives 85 with code
                    // 1, 38 with code 2 and 18 with code 3 and a rate of 0.9.
                    if (D(quadro+riga+"003"+nMod) == 2)
                        aliquota = 0.0190 ;
                    else if (D(quadro+riga+"003"+nMod) == 3)
                        aliquota = D(quadro+"030002"+mod1)/100;
                    comodo = Math.round(D(quadro+riga+"002"+nMod)*aliquota);
                    modUnico.inserisciCampo(quadro+riga+"004"+nMod, comodo);

                    // imposta meno versamenti: debito se positiva, credito altrimenti
                    credito=0.0; debito=0.0;
                    // Column 006 takes credito and column 007 debito: a column 004 of 85 with 100
                    // in column 005 gives -15, so 006 = 15 and 007 = 0.
                    comodo = D(quadro+riga+"004"+nMod)-D(quadro+riga+"005"+nMod);
                    if (comodo >= 0)
                    {
                       debito = comodo ;
                       credito = 0;
                    }
                    else
                    {
                       debito = 0;
                       credito = Math.abs(comodo) ;
                    }
                    modUnico.inserisciCampo(quadro+riga+"006"+nMod, credito);
                    modUnico.inserisciCampo(quadro+riga+"007"+nMod, debito);
                }
                // Unlike sections VI and VIII, the per-module check here also runs in multi.
                liquidaADSCoerenzaSez7(quadro, nMod, false);
                return rc;

      }
      
        private int liquidaADSsezVIII(String nMod)
      {
                int i;
                int rc=0;
                boolean multi = false;
                String riga = "";
                if (((Modello) modUnico).BI(116) == 1)
                   multi = true;                   
                // Rows 086-090 of IQ, also in multi, checked like section VI: the date, columns
                // 001, 002, 006 and 007 required, columns 003-005 as warnings, and the date
                // against today.
                String quadro = "IQ";

                for (i=86; i<=90; i++)          
                {
                    riga = Util.formNum(3, i);
                    
                    if (D(quadro+riga+"006"+nMod) != 0)
                    {
    		      DataSogei d = new DataSogei (S(quadro+riga+"006"+nMod), 1998, 2005);
                       if (!d.getOk()) 
                          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1015", quadro+riga+"006"+nMod, S(quadro+riga+"006"+nMod), "");
                    }
                    if (dich.esisteQuadroRigaModello(quadro+riga+nMod))
                    {   if (!dich.esisteCampo(quadro+riga+"001"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"002"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"002"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"006"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"006"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"007"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"007"+nMod, "", "");

                        if (!dich.esisteCampo(quadro+riga+"003"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"003"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"004"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"004"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"005"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"005"+nMod, "", "");
                        String data= S(quadro+riga+"006"+nMod);
                        if (!Util.controlloData(data))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1015", quadro+riga+"006"+nMod, "", "");
                        else if(!Util.isData1minoreUgualeData2(data, Util.getDataCorrente()))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1077", quadro+riga+"006"+nMod, "", "");
                    }
                }
             // In multi the per-module Sez8 check is skipped; the riepilogo run covers it.
             if (!multi)            
                liquidaADSCoerenzaSez8(quadro, nMod, false);

           return rc;

         }

// IRAP
  /**
  * Calcola l'IRAP del quadro IC.
  */
  public int liquidaIC() {

  // Recomputes quadro IC on module 1 and checks the regional rows of every IC module. Row totals
  // of rows 001-049 come first, then section totals (006, 015, 022, 032, 039, 051, 055), the chain
  // 056-058, 064, 065 and 067, the limits on 068-071 and 072003, then rows 077-097, and finally
  // 098 and the split into 102/103. Each step reads earlier results back through L or D, so the
  // order must be kept; in assistenza most summary cells are removed before being rewritten.
  inizializza();
  int rc = 0;
  int rr;
  double comodo = 0;
  double totaleImposta = 0;
  int max = dich.maxModuliDaQuadro("IC");
  String codice;
  String nMod, nRiga;
  String dataIni;
  String dataFin;
  boolean sezCont = false;
  boolean sezSS = false;
  String mod1 = "00000001";
  boolean esisteCodiceRegione = false;
  String chiave = "";
  String aliquota;
  String quadro = "IQ";
  int gg;

  double valPosColonna2 = 0;
  double valNegColonna2 = 0;

  // quadro names the cell in per-row diagnostics: IC in assistenza and IQ otherwise, the same
  // mapping IQ() applies to full codes.
  if(assistenza)
    quadro = "IC";

  // Controllo
  if (L("IC" + "000002" + "00000001") > L("IC" + "001002" + "00000001")) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027", quadro + "001002" + "00000001",
                  L("IC" + "001002" + "00000001"), L("IC" + "000002" + "00000001"));
  }

  // Column 004 = column 001 + column 002 - column 003 for rows 001-049, except the total rows 006,
  // 015, 016, 022, 032 and 039; e.g. 1000 + 200 - 300 = 900.
  for (rr = 1; rr <= 49; rr++) {
      // righe riepilogative: 6, 15, 16, 22, 32, 39
      if (rr!=6 && rr!=15 && rr!=16 && rr!=22 && rr!=32 && rr!=39) {
    nRiga = Util.formNum(3, rr);
    comodo = 
      D("IC" + nRiga + "001" + mod1) +
      D("IC" + nRiga + "002" + mod1) -
      D("IC" + nRiga + "003" + mod1);
    // The row is first written as 0 and then as comodo; the re-read that follows reports 1018 only
    // when the stored value differs from comodo.
    modUnico.inserisciCampo("IC" + nRiga + "004" + mod1, 0);
    modUnico.inserisciCampo("IC" + nRiga + "004" + mod1, comodo);
          if (!(D("IC" + nRiga + "004" + mod1) == comodo))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + nRiga + "004" + mod1,
                    D("IC" + nRiga + "004" + mod1), comodo);
        }
  }

  // comodo per calcolare valore quadro
  comodo = 0;
  
  // calcola totale colonna '004' dai rigo '01' fino al rigo '05'
  for (rr = 1; rr <= 5; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "006004" + mod1;

  if(assistenza)
    dich.eliminaQuadroRigaColonna("IC" + "006004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  // calcola totale colonna '004' dai rigo '07' fino al rigo '14'
  comodo = 0;
  for (rr = 7; rr <= 14; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "015004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "015004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // calcola totale colonna '004' dai rigo '17' fino al rigo '21'
  comodo = 0;
  for (rr = 17; rr <= 21; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "022004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "022004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '004' dai rigo '23' fino al rigo '31'
  comodo = 0;
  for (rr = 23; rr <= 31; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "032004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "032004" );
  
  modUnico.inserisciCampo(codice, comodo);
  
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '004' dai rigo '33' fino al rigo '38'
  comodo = 0;
  for (rr = 33; rr <= 38; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "039004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "039004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // La colonna '004' del rigo '50' non deve essere positiva
  codice = "IC" + "050004" + mod1;
  if (D(codice) > 0)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4618", IQ(codice), D(codice), "");
  
  // calcola totale colonna '004' dai rigo '40' fino al rigo '50'
  comodo = 0;
  for (rr = 40; rr <= 50; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "004" + mod1);
  
  }
  
  codice = "IC" + "051004" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "051004" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  // calcola totale colonna '001' dai rigo '52' fino al rigo '54'
  comodo = 0;
  // 055001 sums column 001 of rows 052-054; sezSS records whether any of these rows exists and
  // sezCont, below, whether any of rows 001-051 exists. Both together give 4636.
  for (rr = 52; rr <= 54; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "001" + mod1);
    if (dich.esisteQuadroRiga("IC", nRiga))
      sezSS = true;
  
  }
  
  codice = "IC" + "055001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "055001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  for (rr = 1; rr <= 51; rr++) {
    nRiga = Util.formNum(3, rr);
    if (dich.esisteQuadroRiga("IC", nRiga))
      sezCont = true;
  }

  if ((sezSS) && (sezCont))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4636", IQ("IC052001" + mod1), "", "");
      
  codice = "IC" + "056001" + mod1;

  // 056001 = 006004 + 016004 + 022004 + 039004 and 057001 = 015004 + 032004 + 051004, read with L
  // after the writes above; 016004 is used as stored, since rows 015 and 016 are skipped by the
  // row loop. E.g. 3000 + 0 + 1500 + 500 = 5000 for 056001.
  comodo =
      L("IC" + "006004" + mod1) +
      L("IC" + "016004" + mod1) +
      L("IC" + "022004" + mod1) + 
      L("IC" + "039004" + mod1);
 
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "056001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "057001" + mod1;

  comodo =
      L("IC" + "015004" + mod1) +
      L("IC" + "032004" + mod1) +
      L("IC" + "051004" + mod1);

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "057001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  codice = "IC" + "058001" + mod1;

  if (assistenza )
	  dich.eliminaQuadroRigaColonna("IC" + "058001" );
  
  // 058001 takes 055001 when any of 052001-054001 is positive, otherwise 056001 - 057001; e.g.
  // 056001 = 5000 and 057001 = 1200 with rows 052-054 at 0 give 3800.
  if ((L("IC" + "052001" + mod1) > 0) || (L("IC" + "053001" + mod1) > 0) || (L("IC" + "054001" + mod1) > 0))
      comodo =
      L("IC" + "055001" + mod1);
  else
      comodo =
      L("IC" + "056001" + mod1) - L("IC" + "057001" + mod1);

  modUnico.inserisciCampo(codice, comodo);

  if (!(D(codice) == comodo))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // calcola totale colonna '001' dai rigo '59' fino al rigo '63'
  comodo = 0;
  // 064001 sums column 001 of rows 059-063; then 065001 = 058001 - 064001 and 067001 = 065001 -
  // 066001.
  for (rr = 59; rr <= 63; rr++) {
    nRiga = Util.formNum(3, rr);
    comodo += D("IC" + nRiga + "001" + mod1);
  
  }
  
  codice = "IC" + "064001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "064001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "065001" + mod1;

  comodo =
      L("IC" + "058001" + mod1) -
      L("IC" + "064001" + mod1);

  if (assistenza)
      dich.eliminaQuadroRigaColonna("IC" + "065001" );

  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  
  codice = "IC" + "067001" + mod1;

  comodo =
      L("IC" + "065001" + mod1) -
      L("IC" + "066001" + mod1);
  
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "067001" );
  
  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);

  // 069001 needs 068001: a non-zero 069001 with 068001 at 0 gives 4646.
  if(L("IC068001" + mod1)==0 && L("IC069001" + mod1)!=0)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4646", IQ("IC069001" + mod1), D("IC069001" + mod1), 0.0);

  codice = "IC" + "069002" + mod1;
  // gg is the day count between BS(67) and BS(68) by Util.countDays, computed only when both
  // BL(67) and BL(68) are non-zero; otherwise it stays 0 and the cap below applies. E.g. 069001 =
  // 5000 and 069002 = 4000 sum to 9000, above 8000, and give 4646 when gg is 365 or less.
  gg = 0;

  if(((Modello) modUnico).BL(67)!=0 && ((Modello) modUnico).BL(68)!=0) {
	  dataIni = ((Modello) modUnico).BS(67);
	  dataFin = ((Modello) modUnico).BS(68);
	  gg = Util.countDays(dataIni, dataFin);
  }

  if ( (gg <= 365) && (L("IC069001" + mod1) + L("IC069002" + mod1) > 8000))

      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4646", IQ(codice), L("IC069001" + mod1) + L("IC069002" + mod1), 8000.0);

                  
  codice = "IC" + "070001" + mod1;

  // 070001 must not exceed 070002 (4377), and 070002 may exceed 070001 by at most 10000 (4656);
  // e.g. 070001 = 1000 with 070002 = 11001 is reported.
  if (L("IC070001" + mod1) > L("IC070002" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4377", IQ(codice), L(codice), "");

  codice = "IC" + "070002" + mod1;

  if( L("IC" + "070002" + mod1) - L("IC" + "070001" + mod1)>10000) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4656", IQ(codice), L(codice), "");
  }


  
  codice = "IC" + "071004" + mod1;

  comodo =
      L("IC" + "071001" + mod1) +
      L("IC" + "071002" + mod1) +
      L("IC" + "071003" + mod1);
  
  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "071004" );

  modUnico.inserisciCampo(codice, comodo);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
  
  
  codice = "IC" + "072003" + mod1;

  // 072003 = 067001 - 069002 - 071004 - 070002, floored at 0; 072002 is then written as 072003 -
  // 072001 only when that is not negative, and 4620 compares 072001 + 072002 with 072003. E.g.
  // 50000 - 8000 - 2000 - 0 = 40000; with 072001 = 15000, 072002 becomes 25000. When 072001
  // exceeds 072003, 072002 keeps its stored value.
  comodo =
  	  L("IC" + "067001" + mod1) -
      L("IC" + "069002" + mod1) -
      L("IC" + "071004" + mod1) -
      L("IC" + "070002" + mod1);

  if (comodo < 0) {
      comodo = 0;
  }

  modUnico.inserisciCampo(codice, comodo);

  if (comodo - L("IC" + "072001" + mod1) >= 0) {
	  modUnico.inserisciCampo("IC" + "072002" + mod1, comodo - L("IC" + "072001" + mod1));
  } 

  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), comodo, D(codice));
  
  
  comodo = L("IC" + "072001" + mod1) + L("IC" + "072002" + mod1);
  if (!(D(codice) == comodo))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4620", IQ("IC" + "072001" + mod1), comodo, D(codice));
  

  // Rows 077-097 of every IC module. esisteCodiceRegione becomes true once any of them has column
  // 001; for each existing row column 001 is required, and a CR code in column 005 forbids columns
  // 002, 003, 004 and 006 (4657) and needs a negative column 007 (1020 when it is 0 or more).
  for (int mm = 1; mm <= max; mm++) {
    nMod = Util.formNum(8, mm);
    
    for (int rr1 = 77; rr1 <= 97; rr1++) {
      nRiga = Util.formNum(3, rr1);
      if (dich.esisteCampo("IC", nRiga, "001", nMod))
        esisteCodiceRegione = true;
      if (dich.esisteQuadroRigaModello("IC" + nRiga + nMod)) {
    	  if (!dich.esisteCampo("IC" + nRiga + "001" + nMod)) {
			  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + nRiga + "001" + nMod,
			      "", "");
    	  }
        if (S("IC" + nRiga + "005" + nMod).equals("CR")) {
          if (dich.esisteCampo("IC", nRiga, "002", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "002" + nMod,
                                 "", "");
          }
          if (dich.esisteCampo("IC", nRiga, "003", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "003" + nMod, 
                                 "", "");
          }
          if (dich.esisteCampo("IC", nRiga, "004", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "004" + nMod,
                                 "",""); 
          }
          if (dich.esisteCampo("IC", nRiga, "006", nMod)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4657", quadro + nRiga + "006" + nMod,
                                 "",""); 
          }
          if (D("IC" + nRiga + "007" + nMod) >= 0) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1020", quadro + nRiga + "007" + nMod,
                                 D("IC" + nRiga + "007" + nMod), "");
          }
        }
        // Positive and negative column 002 amounts are added separately; after the loop they are
        // checked against 072003 and 067001.
        if (D("IC" + nRiga + "002" + nMod) > 0)
              valPosColonna2 += D("IC" + nRiga + "002" + nMod);
        if (D("IC" + nRiga + "002" + nMod) < 0)
              valNegColonna2 += D("IC" + nRiga + "002" + nMod);        
        if (D("IC" + nRiga + "002" + nMod) <= 0 &&
           dich.esisteCampo("IC", nRiga, "003", nMod)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1019", quadro + nRiga + "003" + nMod, "", "");
        }
        if (D("IC" + nRiga + "002" + nMod) >= 0 &&        
            D("IC" + nRiga + "003" + nMod) > D("IC" + nRiga + "002" + nMod)) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083", 
               quadro + nRiga + "003" + nMod, quadro + nRiga + "003" + nMod, quadro + nRiga + "002" + nMod);
        }
        if (D("IC" + "068001" + mod1) == 0) {
          codice = "IC" + nRiga + "004" + nMod;
          comodo =
            D("IC" + nRiga + "002" + nMod) -
            D("IC" + nRiga + "003" + nMod);
          if (comodo > 0) {
            modUnico.inserisciCampo(codice, comodo);
			if (!(D(codice) == comodo)){
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
			}
          } else {
			  if (!(D(codice) == comodo) && D(codice)!=0){
				  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
			  }
          }
        }
        
        // controllo regione
        if (dich.esisteCampo("IC", nRiga, "005", nMod)) {
          if (!S("IC" + nRiga + "005" + nMod).equals("XX")) {
            if (!S("IC" + nRiga + "005" + nMod).equals("CR")) {
              chiave = "" + Util.formNum(2, S("IC" + nRiga + "001" + nMod)) + S("IC" + nRiga + "005" + nMod);
              if (!codiceRegione.containsKey(chiave)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "005" + nMod, "", "");
              }
            }
          }
        }              
        
        if (D("IC" + nRiga + "004" + nMod) > 0) {
          if (!(dich.esisteCampo("IC", nRiga, "006", nMod)) && 
              !S("IC" + nRiga + "005" + nMod).equals("E1") && 
              !S("IC" + nRiga + "005" + nMod).equals("E2") && 
              !S("IC" + nRiga + "005" + nMod).equals("E3") && 
              !S("IC" + nRiga + "005" + nMod).equals("E4") && 
              !S("IC" + nRiga + "005" + nMod).equals("E5") &&
              !S("IC" + nRiga + "005" + nMod).equals("XX")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + nRiga + "006" + nMod, "", "");
          }
          aliquota = "0";
          if (!S("IC" + nRiga + "005" + nMod).equals("0"))
            if (!S("IC" + nRiga + "005" + nMod).equals("XX"))
              if (!S("IC" + nRiga + "005" + nMod).equals("CR"))
                if (codiceRegione.containsKey(chiave)) {

                  // eseguito solo per l'assistenza
                  if (assistenza)
                      modUnico.inserisciCampo("IC" + nRiga + "006" + nMod, 0);

                  aliquota = (String) codiceRegione.get(chiave);

                  modUnico.inserisciCampo("IC" + nRiga + "006" + nMod, aliquota);
                }
          if (!S("IC" + nRiga + "005" + nMod).equals("XX")) {
            if (D("IC" + nRiga + "006" + nMod) != 1.9) {
              if (D("IC" + nRiga + "006" + nMod) != 4.25) {
                if (D("IC" + nRiga + "006" + nMod) != Util.valoreDouble(aliquota)) {
                  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "006" + nMod, 
                         D("IC" + nRiga + "006" + nMod), "");
                }
              }
            }
          }
          else {
              if (D("IC" + nRiga + "006" + nMod) == 1.9 || D("IC" + nRiga + "006" + nMod) == 4.25) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012", quadro + nRiga + "006" + nMod, 
                       D("IC" + nRiga + "006" + nMod), "");
              } 
          }
        }

        codice = "IC" + nRiga + "007" + nMod;

        if (!S("IC" + nRiga + "005" + nMod).equals("CR")) {        
          comodo =
              Math.round( D("IC" + nRiga + "004" + nMod) *
              D("IC" + nRiga + "006" + nMod) / 100.0);
          
          if (assistenza)
        	  modUnico.inserisciCampo("IC" + nRiga + "007" + nMod, 0);
          
          modUnico.inserisciCampo(codice, comodo);
          if (!(Math.abs(D(codice)-comodo) <=1))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), comodo);
        }
          
          totaleImposta +=
            D("IC" + nRiga + "007" + nMod);

      }
    }
  }


  if (!esisteCodiceRegione)
  	rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4617", "IQ077001" + mod1, "", "");

   
  codice = "IC072003" + mod1;

  if (D(codice) > 0 && Math.abs(valPosColonna2 - D(codice)) > 1 && !assistenza)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4643", IQ(codice), valPosColonna2, D(codice));

  if (D(codice) > 0 && valPosColonna2 > D(codice) && assistenza)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4643", IQ(codice), valPosColonna2, D(codice));
   
  codice = "IC067001" + mod1;

  
  if (D(codice) < 0 && valNegColonna2 > D(codice) && assistenza)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4641", IQ(codice), valNegColonna2, D(codice));

  if (D(codice) < 0 && Math.abs(valNegColonna2 - D(codice)) > 1 && !assistenza)
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4641", IQ(codice), valNegColonna2, D(codice)); 
  
  
  codice = "IC" + "098001" + mod1;

  modUnico.inserisciCampo(codice, 0);

  if (totaleImposta < 0) {
      totaleImposta = 0;
  }

  modUnico.inserisciCampo(codice, totaleImposta);
  if (!(D(codice) == totaleImposta))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), totaleImposta);

  codice = "IC" + "101001" + mod1;
  
  if (D("IC" + "101001" + mod1) > D("IC" + "101002" + mod1))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4377", IQ(codice), D(codice), ""); 

  //debito se positivo
  comodo = D("IC" + "098001" + mod1) - D("IC" + "099001" + mod1) + D("IC" + "100001" + mod1) - D("IC" + "101002" + mod1);

  double debito = 0;
  double credito = 0;
  if (comodo > 0) {
	  debito = comodo;
  } else {
	  credito = Math.abs(comodo);
  }


  codice = "IC" + "102001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "102001" );
    modUnico.inserisciCampo(codice, debito);
    if (!(D(codice) == debito))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), debito);

  codice = "IC" + "103001" + mod1;

  if (assistenza)
	  dich.eliminaQuadroRigaColonna("IC" + "103001" );
  modUnico.inserisciCampo(codice, credito);
  if (!(D(codice) == credito))
    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", IQ(codice), D(codice), credito);

  return rc;

  } // IRAP

	public int liquidaIE() {
		inizializza();
		String quadro = "IE";

		int rc = 0;
		String chiave = "";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);

		// variabili di appoggio
		double ie040_005 = 0.0;

		double ie050_003 = 0.0;

		double ie210_006 = 0.0;

		double ie220_004 = 0.0;

		double ie270_004 = 0.0;

		double ie310_004 = 0.0;

		double ie350_004 = 0.0;

		double ie370_001 = 0;

		double ie370_003 = 0;

		double ie380_001 = 0;

		double ie380_003 = 0;

		double ie390_003 = 0;

		double ie400_001 = 0;

		double ie400_003 = 0;

		double ie410_001 = 0;

		double ie410_003 = 0;

		double ie070_tot = 0;

		double ie360_003 = 0;

		double ie310_004Tot = 0;

		double ie310_004Valneg = 0;

		double prodotto = 0;

		double ie410_002 = 0;

		double ie440_040 = 0;

		double valnegEA = 0; // somma dei valori negativi delle righe
								// 036-040 e del rigo 031004

		for (int j = 1; j <= numMaxMod; j++) {

			String nMod = Util.formNum(8, j);

			// righe del solo primo modulo

			if (nMod.equals("00000001")) {

				ie040_005 = 0 + D(quadro + "004001" + nMod)
						+ D(quadro + "004002" + nMod)
						+ D(quadro + "004003" + nMod)
						+ D(quadro + "004004" + nMod);

				modUnico.inserisciCampo(quadro + "004005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "004005" + nMod, ie040_005);

				if (D(quadro + "004005" + nMod) != ie040_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "004005"
									+ nMod, D(quadro + "004005" + nMod),
							ie040_005);
				}

				// ie050_003
				ie050_003 = 0 + D(quadro + "001003" + nMod) // ie010_003
						+ D(quadro + "002003" + nMod) // ie020_003
						+ D(quadro + "003003" + nMod) // ie030_003
						- D(quadro + "004005" + nMod); // ie040_005

				modUnico.inserisciCampo(quadro + "005003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "005003" + nMod, ie050_003);

				if (D(quadro + "005003" + nMod) != ie050_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "005003"
									+ nMod, D(quadro + "005003" + nMod),
							ie050_003);
				}

				// se IE006000 > IE006002 e vi sono importi in colonna 1
				// delle righe 006-019 -> segnalare

				if (L("IE00600000000001") > L("IE00600200000001")) {
					if (L("IE00600100000001") > 0 || L("IE00700100000001") > 0
							|| L("IE00800100000001") > 0
							|| L("IE00900100000001") > 0
							|| L("IE01000100000001") > 0
							|| L("IE01200100000001") > 0
							|| L("IE01300100000001") > 0
							|| L("IE01400100000001") > 0
							|| L("IE01500100000001") > 0
							|| L("IE01600100000001") > 0
							|| L("IE01700100000001") > 0
							|| L("IE01800100000001") > 0
							|| L("IE01900100000001") > 0) {

						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1027", "IE006"
										+ "00200000001", L("IE00600200000001"),
								L("IE00600000000001"));
					}
				}

				if (L("IE00600000000001") > L("IE00600400000001")
						&& L("IE00600100000001") == 0
						&& L("IE00700100000001") == 0
						&& L("IE00800100000001") == 0
						&& L("IE00900100000001") == 0
						&& L("IE01000100000001") == 0
						&& L("IE01200100000001") == 0
						&& L("IE01300100000001") == 0
						&& L("IE01400100000001") == 0
						&& L("IE01500100000001") == 0
						&& L("IE01600100000001") == 0
						&& L("IE01700100000001") == 0
						&& L("IE01800100000001") == 0
						&& L("IE01900100000001") == 0) {

					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1027", "IE006" + "00400000001",
							L("IE00600400000001"), L("IE00600000000001"));

				}

				long IE011004 = 0;
				// righe 006->010 add set al 1° modulo

				for (int i = 6; i <= 10; i++) {

					String miaRiga = Util.formNum(3, i);
					long IE006_010 = 0;
					if (!(L(quadro + miaRiga + "001" + nMod) == 0
							&& L(quadro + miaRiga + "002" + nMod) == 0 && L(quadro
							+ miaRiga + "003" + nMod) == 0)) {

						// colonna 1 + colonna 2 - colonna 3
						IE006_010 = L(quadro + miaRiga + "001" + nMod) +
								L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, 0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, IE006_010);

						if (L(quadro + miaRiga + "004" + nMod) != IE006_010) {
							rc = Diagnostici
									.DIA(
											rc,
											codGravConferma,
											codFiscDichiarante,
											"1018",
											quadro + miaRiga + "004" + nMod,
											L(quadro + miaRiga + "00400000001"),
											IE006_010);

						}

					}

					IE011004 = IE011004 + L(quadro + miaRiga + "004" + nMod);

				}

				modUnico.inserisciCampo(quadro + "011004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "011004" + nMod, IE011004);

				if (L(quadro + "011004" + nMod) != IE011004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "011004"
									+ nMod, L(quadro + "011004" + nMod),
							IE011004);
				}

				long IE020004 = 0;
				// righe 012->019 add set al 1° modulo

				for (int i = 12; i <= 19; i++) {

					String miaRiga = Util.formNum(3, i);
					long IE012_019 = 0;
					if (!(L(quadro + miaRiga + "001" + nMod) == 0
							&& L(quadro + miaRiga + "002" + nMod) == 0 && L(quadro
							+ miaRiga + "003" + nMod) == 0)) {

						// colonna 1 + colonna 2 - colonna 3
						IE012_019 = L(quadro + miaRiga + "001" + nMod) +
								L(quadro + miaRiga + "002" + nMod)
								- L(quadro + miaRiga + "003" + nMod);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, 0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "004"
								+ nMod, IE012_019);

						if (L(quadro + miaRiga + "004" + nMod) != IE012_019) {
							rc = Diagnostici
									.DIA(
											rc,
											codGravConferma,
											codFiscDichiarante,
											"1018",
											quadro + miaRiga + "004" + nMod,
											L(quadro + miaRiga + "00400000001"),
											IE012_019);

						}

					}

					IE020004 = IE020004 + L(quadro + miaRiga + "004" + nMod);

				}

				if (L("IE01500000000001") == 1 && L("IE01600000000001") == 1) {
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4632", quadro
									+ "01500000000001", "", "");
				}

				if (L(quadro + "015000" + nMod) == 1
						&& (dich.esisteCampo(quadro + "028004" + nMod)
								|| dich.esisteCampo(quadro + "029004" + nMod)
								|| dich.esisteCampo(quadro + "030001" + nMod)
								|| dich.esisteCampo(quadro + "030002" + nMod)
								|| dich.esisteCampo(quadro + "030003" + nMod)
								|| dich.esisteCampo(quadro + "030004" + nMod) || dich
								.esisteCampo(quadro + "031004" + nMod))) {

					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4601", quadro + "015000" + nMod,
							"", "");

				}

				if (L(quadro + "016000" + nMod) == 1
						&& !dich.esisteCampo(quadro + "028004" + nMod)
						&& !dich.esisteCampo(quadro + "029004" + nMod)
						&& !dich.esisteCampo(quadro + "030001" + nMod)
						&& !dich.esisteCampo(quadro + "030002" + nMod)
						&& !dich.esisteCampo(quadro + "030003" + nMod)
						&& !dich.esisteCampo(quadro + "030004" + nMod)
						&& !dich.esisteCampo(quadro + "031004" + nMod)) {

					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4645", quadro + "016000" + nMod,
							"", "");

				}

				// IE20004

				modUnico.inserisciCampo(quadro + "020004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "020004" + nMod, IE020004);

				if (L(quadro + "020004" + nMod) != IE020004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "020004"
									+ nMod, L(quadro + "020004" + nMod),
							IE020004);
				}

				// ie210_006
				ie210_006 = D(quadro + "021001" + nMod) // ie021_001
						+ D(quadro + "021002" + nMod) // ie021_002
						+ D(quadro + "021003" + nMod) // ie021_003
						+ D(quadro + "021004" + nMod) // ie021_004
						+ D(quadro + "021005" + nMod); // ie021_005

				modUnico.inserisciCampo(quadro + "021006" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "021006" + nMod, ie210_006);

				if (D(quadro + "021006" + nMod) != ie210_006) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "021006"
									+ nMod, D(quadro + "021006" + nMod),
							ie210_006);
				}

				// ie220_004
				ie220_004 = 0 + D(quadro + "011004" + nMod)
						- D(quadro + "020004" + nMod) - D(quadro + "021006"
						+ nMod);
				modUnico.inserisciCampo(quadro + "022004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "022004" + nMod, ie220_004);
				if (D(quadro + "022004" + nMod) != ie220_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "022004"
									+ nMod, D(quadro + "022004" + nMod),
							ie220_004);
				}

				// ie260_005
				double ie260_005 = 0;
				ie260_005 = D(quadro + "026001" + nMod) // ie026_001
						+ D(quadro + "026002" + nMod) // ie026_002
						+ D(quadro + "026003" + nMod) // ie026_003
						+ D(quadro + "026004" + nMod); // ie026_004

				modUnico.inserisciCampo(quadro + "026005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "026005" + nMod, ie260_005);

				if (D(quadro + "026005" + nMod) != ie260_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "026005"
									+ nMod, D(quadro + "026005" + nMod),
							ie260_005);
				}

				// ie270_004
				ie270_004 = 0 + D(quadro + "023004" + nMod)
						+ D(quadro + "024004" + nMod)
						+ D(quadro + "025004" + nMod) - D(quadro + "026005"
						+ nMod);
				modUnico.inserisciCampo(quadro + "027004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "027004" + nMod, ie270_004);

				if (D(quadro + "027004" + nMod) != ie270_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "027004"
									+ nMod, D(quadro + "027004" + nMod),
							ie270_004);
				}

				// IE032002
				if (!(L(quadro + "03200100000001") <= L(quadro
						+ "03200200000001"))) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1027", quadro
									+ "03200100000001",
							L(quadro + "03200100000001"),
							L(quadro + "03200200000001"));
				}

				// IE034_005
				double ie340_005 = 0;
				ie340_005 = D(quadro + "034001" + nMod) // ie034_001
						+ D(quadro + "034002" + nMod) // ie034_002
						+ D(quadro + "034003" + nMod) // ie034_003
						+ D(quadro + "034004" + nMod); // ie034_004

				modUnico.inserisciCampo(quadro + "034005" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "034005" + nMod, ie340_005);

				if (D(quadro + "034005" + nMod) != ie340_005) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "034005"
									+ nMod, D(quadro + "034005" + nMod),
							ie340_005);
				}

				ie350_004 = 0 + D(quadro + "032002" + nMod)
						- D(quadro + "033004" + nMod) - D(quadro + "034005"
						+ nMod);
				modUnico.inserisciCampo(quadro + "035004" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "035004" + nMod, ie350_004);
				if (D(quadro + "035004" + nMod) != ie350_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "035004"
									+ nMod, D(quadro + "035004" + nMod),
							ie350_004);
				}
			} // fine primo modulo

			double ie300_005 = 0; // ie300_005

			// ie300_005
			ie300_005 = D(quadro + "030001" + nMod) // ie030_001
					+ D(quadro + "030002" + nMod) // ie030_002
					+ D(quadro + "030003" + nMod) // ie030_003
					+ D(quadro + "030004" + nMod); // ie030_004

			modUnico.inserisciCampo("IE030005" + nMod, 0.0);
			modUnico.inserisciCampo("IE030005" + nMod, ie300_005);

			if (D("IE030005" + nMod) != ie300_005) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"1018", quadro + "030005" + nMod, D(quadro + "030005"
								+ nMod), ie300_005);
			}

			// IE310_004
			ie310_004 = D(quadro + "028004" + nMod)
					- D(quadro + "029004" + nMod) - D(quadro + "030005" + nMod);

			modUnico.inserisciCampo(quadro + "031004" + nMod, 0.0);
			modUnico.inserisciCampo(quadro + "031004" + nMod, ie310_004);

			if (D(quadro + "031004" + nMod) != ie310_004) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"1018", quadro + "031004" + nMod, D(quadro + "031004"
								+ nMod), ie310_004);
			}

			// primi due moduli: somma dei valori positivi e primo valore
			// negativo del rigo 031004
			if (numMaxMod > 1 && j <= 2) {
				if (ie310_004 > 0) {
					ie310_004Tot = ie310_004Tot + ie310_004;
				} else if (ie310_004 < 0 && ie310_004Valneg == 0) {
					ie310_004Valneg = ie310_004;
				}
			} else if (numMaxMod == 1) {
				ie310_004Tot = ie310_004;
			}

		}

		// se il rigo 031004 del 1° e del 2° modulo non e' positivo il totale
		// e' la loro somma
		if (D(quadro + "03100400000001") <= 0
				&& D(quadro + "03100400000002") <= 0) {
			ie310_004Tot = L(quadro + "03100400000001")
					+ L(quadro + "03100400000002");
			ie310_004Valneg = 0;
		}

		// in caso vi sia un terzo modulo con dentro dei dati
		// nelle righe 28->31 viene segnalato

		if (numMaxMod > 2) {

			for (int indmod = 3; indmod <= numMaxMod; indmod++) {
				String nMod = Util.formNum(8, indmod);

				for (int indRiga = 28; indRiga <= 31; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					// controllo che non vi sia alcun dato nelle righe dalla 28
					// alla 31
					// dal 3° modulo in poi
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "4600", quadro + "028004"
										+ nMod, "", "");
					}
				}
			}
		}

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String nMod = Util.formNum(8, indmod);

			if (indmod > 1) {
				// controllo che dalla riga 1 alla 27 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 1; indRiga <= 27; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

				// controllo che dalla riga 32 alla 50 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 32; indRiga <= 50; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

				// controllo che dalla riga 90 alla 98 dei moduli successivi
				// al primo non esistano dati
				for (int indRiga = 90; indRiga <= 98; indRiga++) {
					String miaRiga = Util.formNum(3, indRiga);
					if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1052", quadro + miaRiga
										+ "   " + nMod, "", "");
					}
				}

			}

			// righe 036-048 del primo modulo

			if (nMod.equals("00000001")) {

				modUnico.inserisciCampo(quadro + "036001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "036001" + nMod, D(quadro
						+ "005003" + nMod));

				double ie360_001 = D(quadro + "036001" + nMod);

				if (ie360_001 != D(quadro + "005003" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "036001"
									+ nMod, ie360_001, "");
				}

				ie360_003 = D(quadro + "036001" + nMod)
						- D(quadro + "036002" + nMod);
				modUnico.inserisciCampo(quadro + "036003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "036003" + nMod, ie360_003);

				if (D(quadro + "036003" + nMod) != ie360_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "036003"
									+ nMod, D(quadro + "036003" + nMod),
							ie360_003);
				}

				if (D(quadro + "036003" + nMod) < 0) {
					ie440_040 += D(quadro + "036003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE037001 = IE022004

				modUnico.inserisciCampo(quadro + "037001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "037001" + nMod, D(quadro
						+ "022004" + nMod));

				ie370_001 = D(quadro + "037001" + nMod);

				if (ie370_001 != D(quadro + "022004" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "037001"
									+ nMod, ie370_001, "");
				}

				ie370_003 = D(quadro + "037001" + nMod)
						- D(quadro + "037002" + nMod);
				modUnico.inserisciCampo(quadro + "037003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "037003" + nMod, ie370_003);

				if (D(quadro + "037003" + nMod) != ie370_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "037003"
									+ nMod, D(quadro + "037003" + nMod),
							ie370_003);
				}

				if (D(quadro + "037003" + nMod) < 0) {
					ie440_040 += D(quadro + "037003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE038001 = IE027004

				modUnico.inserisciCampo(quadro + "038001" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "038001" + nMod, D(quadro
						+ "027004" + nMod));

				ie380_001 = D(quadro + "038001" + nMod);

				if (ie380_001 != D(quadro + "027004" + nMod)) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro + "038001"
									+ nMod, ie380_001, "");
				}

				ie380_003 = D(quadro + "038001" + nMod)
						- D(quadro + "038002" + nMod);
				modUnico.inserisciCampo(quadro + "038003" + nMod, 0.0);
				modUnico.inserisciCampo(quadro + "038003" + nMod, ie380_003);

				if (D(quadro + "038003" + nMod) != ie380_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro + "038003"
									+ nMod, D(quadro + "038003" + nMod),
							ie380_003);
				}

				if (D(quadro + "038003" + nMod) < 0) {
					ie440_040 += D(quadro + "038003" + nMod); // aggiungo il
																// valore
																// negativo
				}

				// IE039003
				// ------------------------------------------

				double ie390_001 = D(quadro+"03900100000001") ;

					if (ie390_001!=ie310_004Tot && ie310_004Tot>=0){
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1017", quadro+"03900100000001", D(quadro+"03900100000001"), ie310_004Tot);
					}
					if (ie390_001!=ie310_004Tot && ie310_004Tot<0)
					
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1017", quadro+"03900100000001", D(quadro+"03900100000001"), ie310_004Tot);

					ie390_003= D("IE03900100000001") - D("IE03900200000001");
					modUnico.inserisciCampo("IE03900300000001",0.0);
					modUnico.inserisciCampo("IE03900300000001",ie390_003);
					if (D("IE03900300000001") != ie390_003)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018", quadro+"03900300000001", D("IE03900300000001"),ie390_003);
					
					if (D(quadro+"03900300000001") < 0) {
						ie440_040 += D(quadro+"03900300000001"); // aggiungo il
																		// valore
																		// negativo
					}

				// IE040001 = IE035004
				modUnico.inserisciCampo("IE04000100000001", 0.0);
				modUnico.inserisciCampo("IE04000100000001", D("IE03500400000001"));
				ie400_001 = D("IE04000100000001");

				if (ie400_001 != D("IE03500400000001")) {
					rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro+"04000100000001", D(
					"IE04000100000001"), "");
				}

				ie400_003 = D("IE04000100000001") - D("IE04000200000001");
				modUnico.inserisciCampo("IE04000300000001", 0.0);
				modUnico.inserisciCampo("IE04000300000001", ie400_003);

				if (D("IE04000300000001") != ie400_003) {

					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04000300000001",
							D("IE04000300000001"), ie400_003);
				}
				if (D(quadro+"04000300000001") < 0) {
					ie440_040 += D(quadro+"04000300000001"); // aggiungo il valore
																// negativo
				}

				valnegEA = ie440_040 + ie310_004Valneg;

				// riga 041: somma dei valori positivi delle righe 036-040

				double somma = 0;
				if (D("IE03600100000001") > 0)
					somma += D("IE03600100000001");
				if (D("IE03700100000001") > 0)
					somma += D("IE03700100000001");
				if (D("IE03800100000001") > 0)
					somma += D("IE03800100000001");
				if (D("IE03900100000001") > 0)
					somma += D("IE03900100000001");
				if (D("IE04000100000001") > 0)
					somma += D("IE04000100000001");

				modUnico.inserisciCampo("IE04100100000001", 0.0);
				modUnico.inserisciCampo("IE04100100000001", somma);

				ie410_001 = D("IE04100100000001");

				if (ie410_001 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100100000001", ie410_001, somma);
				}

				somma = 0;
				if (D("IE03600200000001") > 0)
					somma += D("IE03600200000001");
				if (D("IE03700200000001") > 0)
					somma += D("IE03700200000001");
				if (D("IE03800200000001") > 0)
					somma += D("IE03800200000001");
				if (D("IE03900200000001") > 0)
					somma += D("IE03900200000001");
				if (D("IE04000200000001") > 0)
					somma += D("IE04000200000001");

				modUnico.inserisciCampo("IE04100200000001", 0.0);
				modUnico.inserisciCampo("IE04100200000001", somma);

				ie410_002 = D("IE04100200000001");
				if (ie410_002 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100200000001", ie410_002, somma);
				}

				somma = 0;
				if (D("IE03600300000001") > 0)
					somma += D("IE03600300000001");
				if (D("IE03700300000001") > 0)
					somma += D("IE03700300000001");
				if (D("IE03800300000001") > 0)
					somma += D("IE03800300000001");
				if (D("IE03900300000001") > 0)
					somma += D("IE03900300000001");
				if (D("IE04000300000001") > 0)
					somma += D("IE04000300000001");

				modUnico.inserisciCampo("IE04100300000001", 0.0);
				modUnico.inserisciCampo("IE04100300000001", somma);

				ie410_003 = D("IE04100300000001");
				if (ie410_003 != somma) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04100300000001", ie410_003, somma);
				}

				// deduzione in base agli scaglioni di reddito
				inizializzaTabellaDeduzioni(Util.isData1minoreUgualeData2(
						"31122002", ((Modello) modUnico).BS(68)));

				long deduzione = 0;
				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180985)
					deduzione = deduzione_I;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180910)
					deduzione = deduzione_II;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180835)
					deduzione = deduzione_III;

				if (L(quadro + "04100100000001") + L(quadro
						+ "04200300000001") <= limite180760)
					deduzione = deduzione_IV;

				double IQ043002 = 0;
				double IQ043001 = 0;
				if (L(quadro + "04200300000001") > 0) { // ci sono mutui
					// se la somma di 041003 e 042003 raggiunge la deduzione,
					// questa viene ripartita in proporzione tra le due righe;
					// altrimenti la deduzione si riduce alla loro somma
					if (L(quadro + "04100300000001")
							+ L(quadro + "04200300000001") >= deduzione) {
						IQ043002 = Math.round(D(quadro + "04100300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
						IQ043001 = Math.round(D(quadro + "04200300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
					}
					
					if (L(quadro + "04100300000001")
							+ L(quadro + "04200300000001") < deduzione){
					
						deduzione = L(quadro + "04100300000001")+L(quadro	+ "04200300000001");
						IQ043002 = Math.round(D(quadro + "04100300000001")
								* deduzione
								/ (D(quadro + "04200300000001") + D(quadro
										+ "04100300000001")));
						IQ043001 = Math.round(D(quadro + "04200300000001")
								* deduzione
								/ (D(quadro + "04100300000001") + D(quadro
										+ "04200300000001")));
						
						
					}
				}
					
				if (L(quadro + "04200300000001") <= 0
						&& L(quadro + "04100300000001") >= deduzione) {
					IQ043002 = deduzione;
				}
				if (L(quadro + "04200300000001") <= 0
						&& L(quadro + "04100300000001") < deduzione) {
					IQ043002 = L(quadro + "04100300000001");
					if (IQ043002<0)
						IQ043002=0;
					
					deduzione=(long)IQ043002;
				}
				
				// la somma delle due quote deve coincidere con la deduzione
				if (IQ043002+IQ043001!=deduzione) {
					double diff=0;
					diff=deduzione-IQ043002-IQ043001;
					if (IQ043001>IQ043002) IQ043001 = IQ043001+diff;
					 if (IQ043001<=IQ043002) IQ043002 = IQ043002+diff;
				}

				// vincolo di compilazione di 043001/043002 in presenza di
				// 042003
				if (L(quadro + "04200300000001") > 0) {
					if (L(quadro + "04300200000001")
							+ L(quadro + "04300100000001") <= deduzione_IV
							&& L(quadro + "04300200000001")
									+ L(quadro + "04300100000001") > deduzione) {
						rc = Diagnostici
								.DIA(
										rc,
										CODWARNINGIRAP,
										codFiscDichiarante,
										"4646",
										quadro + "04300200000001",
										L(quadro + "04300200000001")
												+ L(quadro + "04300100000001"),
										deduzione);
					}
				} else {

					if (L(quadro + "04300200000001") <= deduzione_IV
							&& L(quadro + "04300200000001") > deduzione) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "4646", quadro
										+ "04300200000001", L(quadro
										+ "04300200000001"), deduzione);
					}

				}

				if (L(quadro + "04400200000001") > 10000) {
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4642", quadro + "04400200000001",
							L(quadro + "04400200000001"), "");
				} else if (L(quadro + "01100400000001")
						+ L(quadro + "03200400000001") > 400000
						&& L(quadro + "04400200000001") > 0) {
					rc = rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
							codFiscDichiarante, "4644", "IQ" + "04400200000001",
							L(quadro + "04400200000001"), 0.0);
				}

				// IE045004
				double ie450_004 = 0;
				ie450_004 = D(quadro + "04500100000001")
						+ D(quadro + "04500200000001")
						+ D(quadro + "04500300000001");

				if (ie450_004 <= 0)
					ie450_004 = 0;
				modUnico.inserisciCampo(quadro + "04500400000001", 0.0);
				modUnico.inserisciCampo(quadro + "04500400000001", ie450_004);

				if (D(quadro + "04500400000001") != ie450_004) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04500400000001", D(quadro
									+ "04500400000001"), ie450_004);
				}

				double ie460_003 = 0;
				
				ie460_003 = D(quadro + "04100300000001") // ie460002
						- D(quadro + "04300200000001")
						- D(quadro + "04400200000001")
						- D(quadro + "04500400000001");

				if (ie460_003 <= 0)
					ie460_003 = 0;
				modUnico.inserisciCampo(quadro + "04600200000001", 0.0);
				modUnico.inserisciCampo(quadro + "04600200000001", ie460_003);

				if (D(quadro + "04600200000001") != ie460_003) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "1018", quadro
									+ "04600200000001", D(quadro
									+ "04600200000001"), ie460_003);
				}

				double ie480_004 = 0;
				ie480_004 = L(quadro + "04600200000001") // IE046002
						- L(quadro + "04700200000001"); // IE047002

				if (ie480_004 <= 0)
					ie480_004 = 0;
				modUnico.inserisciCampo(quadro + "04800200000001", 0.0);
				modUnico.inserisciCampo(quadro + "04800200000001", ie480_004);

				if (L(quadro + "04600200000001") != L(quadro
						+ "04700200000001")
						+ L(quadro + "04800200000001")) {
					rc = Diagnostici.DIA(rc, codGravConferma,
							codFiscDichiarante, "4608",
							quadro + "04600200000001", L(quadro
									+ "04600200000001"), L(quadro
									+ "04700200000001")
									+ L(quadro + "04800200000001"));
				}

			} // fine primo modulo
		}
		String aliquota = "";
		long colonna4 = 0;
		long somma1 = 0;
		long somma2 = 0;
		double valNegColonna2 = 0;
		boolean ok = false;

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String nMod = Util.formNum(8, indmod);

			// righe 069-089: almeno un dato deve essere presente

			for (int i = 69; i <= 89; i++) {

				String miaRiga = Util.formNum(3, i);

				if (dich.esisteCampo(quadro + miaRiga + "001" + nMod)) {
					ok = true;
				}

				if (dich.esisteQuadroRigaModello(quadro + miaRiga + nMod)) {
					if (!dich.esisteCampo(quadro + miaRiga + "001" + nMod)) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1016", quadro + miaRiga
										+ "001" + nMod, "", "");
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "002", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "002" + nMod, "", "");
						}
					}

					if (D(quadro + miaRiga + "006" + nMod) != 1.90
							&& D(quadro + miaRiga + "006" + nMod) != 0.90
							&& D(quadro + miaRiga + "006" + nMod) != 3.75) {
						if (L(quadro + miaRiga + "002" + nMod) > 0) {
							// colonna 2 non compresi gli imponibili con
							// aliquota
							// 0.9 - 1.9 - 3.75
							somma1 = somma1 + L(quadro + miaRiga + "002" + nMod);
						}
					}
					if (D(quadro + miaRiga + "006" + nMod) == 1.90
							|| D(quadro + miaRiga + "006" + nMod) == 0.90) {
						if (L(quadro + miaRiga + "002" + nMod) > 0) {
							// colonna 2 gli imponibili con aliquota 0.9 o 1.9
							somma2 = somma2 + L(quadro + miaRiga + "002" + nMod);
						}
					}
					if (S("IE" + miaRiga + "005" + nMod).equals("")) {
						if (D(quadro + miaRiga + "006" + nMod) == 3.75) {
							// aliquota 3.75 senza codice in colonna 5
							somma2 = somma2 + L(quadro + miaRiga + "002" + nMod);
						}
					}

					if (!S("IE" + miaRiga + "005" + nMod).equals("")) {
						if (D(quadro + miaRiga + "006" + nMod) == 3.75) {
							// aliquota 3.75 con codice in colonna 5
							somma1 = somma1 + L(quadro + miaRiga + "002" + nMod);
						}
					}

					if (D(quadro + miaRiga + "002" + nMod) < 0) {
						valNegColonna2 += D(quadro + miaRiga + "002" + nMod);
						// somma dei valori negativi di colonna 2
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "003", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "003" + nMod, "", "");
						}
					}

					if (dich.esisteCampo(quadro + miaRiga + "003" + nMod)
							&& D(quadro + miaRiga + "002" + nMod) <= 0) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4610", quadro + miaRiga
										+ "003" + nMod, "", "");
					}

					if (D(quadro + miaRiga + "002" + nMod) >= 0
							&& D(quadro + miaRiga + "003" + nMod) > D(quadro
									+ miaRiga + "002" + nMod)) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4611", quadro + miaRiga
										+ "003" + nMod, "", "");
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")) {
						if (dich.esisteCampo(quadro, miaRiga, "004", nMod)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
									codFiscDichiarante, "1019", quadro
											+ miaRiga + "004" + nMod, "", "");
						}
					}

					long colonna2 = L(quadro + miaRiga + "002" + nMod);
					long colonna3 = L(quadro + miaRiga + "003" + nMod);

					if (L("IE04200300000001") == 0) {
						if ((colonna2 - colonna3) >= 0) {
							modUnico.inserisciCampo(quadro + miaRiga + "004"
									+ nMod, 0.0);
							modUnico.inserisciCampo(quadro + miaRiga + "004"
									+ nMod, (colonna2 - colonna3));
							if (L(quadro + miaRiga + "004" + nMod) != (colonna2 - colonna3)) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1018", quadro
												+ miaRiga + "004" + nMod, L(quadro
												+ miaRiga + "004" + nMod), colonna2 - colonna3);
							}
						}

						if ((colonna2 - colonna3) < 0
								&& L(quadro + miaRiga + "004" + nMod) != (colonna2 - colonna3)
								&& L(quadro + miaRiga + "004" + nMod) != 0) {
							rc = Diagnostici.DIA(rc, codGravConferma,
									codFiscDichiarante, "1018", quadro
											+ miaRiga + "004" + nMod, L(quadro
											+ miaRiga + "004" + nMod), colonna2 - colonna3);
						}

						// totale della colonna 4
						colonna4 = colonna4 + L(quadro + miaRiga + "004" + nMod);

					}

					if (dich.esisteCampo(quadro, miaRiga, "005", nMod)
							&& !S("IE" + miaRiga + "005" + nMod).equals("XX")) {
						if (!S("IE" + miaRiga + "005" + nMod).equals("CR")) {
							chiave = Util.formNum(2, S("IE" + miaRiga + "001"
									+ nMod))
									+ S("IE" + miaRiga + "005" + nMod);
							if (!codiceRegione.containsKey(chiave)) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", quadro
												+ miaRiga + "005" + nMod, "", "");
							}
						}
					}

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")
							&& dich.esisteCampo(quadro, miaRiga, "006", nMod)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					// se l'aliquota dichiarata e' diversa da quella della
					// tabella regionale -> segnalazione

					aliquota = "0";

					if (D(quadro + miaRiga + "004" + nMod) > 0) {

						if (dich.esisteQuadroRiga(quadro, miaRiga)) {
							if (S("IE" + miaRiga + "005" + nMod).equals("0")
									&& D(quadro + miaRiga + "006" + nMod) != 1.9
									&& D(quadro + miaRiga + "006" + nMod) != 4.25
									&& D(quadro + miaRiga + "006" + nMod) != 3.75) {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", "IQ" + miaRiga + "006" + nMod, D(quadro + miaRiga + "006" + nMod), "");
							}
						}

						if (!S("IE" + miaRiga + "005" + nMod).equals("0")
								&& !S("IE" + miaRiga + "005" + nMod).equals("XX")
								&& !S("IE" + miaRiga + "005" + nMod).equals("CR")) {
							if (codiceRegione.containsKey(chiave)) {
								aliquota = (String) codiceRegione.get(chiave);
								modUnico.inserisciCampo(quadro + miaRiga + "006"
										+ nMod, aliquota);

								if (D(quadro + miaRiga + "006" + nMod) != Util
										.valoreDouble(aliquota)) {
									rc = Diagnostici.DIA(rc, codGravConferma,
											codFiscDichiarante, "1012", quadro
													+ miaRiga + "006" + nMod, D(quadro
													+ miaRiga + "006" + nMod), aliquota);
								}

							} else {
								rc = Diagnostici.DIA(rc, codGravConferma,
										codFiscDichiarante, "1012", quadro
												+ miaRiga + "006" + nMod, D(quadro
												+ miaRiga + "006" + nMod), "");
							}
						}
					}

					if (D(quadro + miaRiga + "004" + nMod) > 0
							&& D(quadro + miaRiga + "006" + nMod) == 0
							&& !S("IE" + miaRiga + "005" + nMod).equals("E1") // sezione
																				// E1
							&& !S("IE" + miaRiga + "005" + nMod).equals("E2") // sezione
																				// E2
							&& !S("IE" + miaRiga + "005" + nMod).equals("E3") // sezione
																				// E3
							&& !S("IE" + miaRiga + "005" + nMod).equals("E4") // sezione
																				// E4
							&& !S("IE" + miaRiga + "005" + nMod).equals("E5") // sezione
																				// E5
							&& !S("IE" + miaRiga + "005" + nMod).equals("XX")) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "4612", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					// se la quarta colonna e' <= 0 e
					// la sesta colonna e' diversa da 0
					if (D(quadro + miaRiga + "004" + nMod) <= 0.0
							&& D(quadro + miaRiga + "006" + nMod) != 0.0) {
						rc = Diagnostici.DIA(rc, codGravConferma,
								codFiscDichiarante, "1020", quadro + miaRiga
										+ "006" + nMod, D(quadro + miaRiga
										+ "006" + nMod), 0.0);
					}

					// scrivo la 007
					if ((D(quadro + miaRiga + "004" + nMod) > 0)
							&& !S("IE" + miaRiga + "005" + nMod).equals("CR")) {

						prodotto = Math.round(D(quadro + miaRiga + "004" + nMod)
								* D(quadro + miaRiga + "006" + nMod) / 100);

						modUnico.inserisciCampo(quadro + miaRiga + "007" + nMod,
								0.0);
						modUnico.inserisciCampo(quadro + miaRiga + "007" + nMod,
								prodotto);
						if (Math.abs(D(quadro + miaRiga + "007" + nMod)
								- prodotto) > 1) {
							rc = Diagnostici.DIA(rc, codGravConferma,
									codFiscDichiarante, "1018", quadro + miaRiga
											+ "007" + nMod, D(quadro + miaRiga
											+ "007" + nMod), prodotto);
						}

					} // fine scrittura 007

					if (S("IE" + miaRiga + "005" + nMod).equals("CR")
							&& D(quadro + miaRiga + "007" + nMod) >= 0) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
								codFiscDichiarante, "1020", quadro + miaRiga
										+ "007" + nMod, D(quadro + miaRiga
										+ "007" + nMod), "");
					}

					// controllo di non avere imposta in colonna 7 a fronte di
					// valori negativi in colonna 4
					if (D(quadro + miaRiga + "004" + nMod) < 0
							&& dich.esisteCampo(quadro + miaRiga + "006" + nMod)) {

						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "006" + nMod, "", "");
					}

					if (D(quadro + miaRiga + "004" + nMod) < 0
							&& dich.esisteCampo(quadro + miaRiga + "007" + nMod)) {
						rc = Diagnostici.DIA(rc, CODWARNINGIRAP,
								codFiscDichiarante, "1019", quadro + miaRiga
										+ "007" + nMod, "", "");
					}

				}
				ie070_tot = ie070_tot + D(quadro + miaRiga + "007" + nMod);
			}

		}

		if (!ok && dich.esisteQuadro(quadro)) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4617", quadro + "06900100000001", "", "");
		}

		// confronto dei totali di colonna 2 delle righe 069-089
		// con i righi 047002 e 048002
		if (Math.abs(somma2 - D(quadro + "04700200000001")) > 1) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4613", quadro + "06900200000001", somma2, D(quadro
							+ "04700200000001"));
		}

		if (Math.abs(somma1 - D(quadro + "04800200000001")) > 1) {
			rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4614", quadro + "06900200000001", somma1, D(quadro
							+ "04800200000001"));
		}
		
		// confronto tra i valori negativi di colonna 2 e quelli delle
		// righe 031 e 036-040
		if (Math.abs(valNegColonna2 - valnegEA)> 1){
			  rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
					"4616", quadro + "06900200000001", valNegColonna2, valnegEA);
		}

		// IE090001: totale della colonna 7
		modUnico.inserisciCampo("IE09000100000001", 0.0);
		modUnico.inserisciCampo("IE09000100000001", ie070_tot);

		double ie900_001 = D("IE09000100000001");
		if (ie900_001 != ie070_tot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018", quadro + "09000100000001", ie900_001, ie070_tot);
		}

		if (D(quadro + "09200100000001") > D(quadro + "09100100000001")) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1083", quadro + "09200100000001", quadro
							+ "09200100000001", quadro + "09100100000001");
		}

		if (L(quadro + "09300100000001") > L(quadro + "09300200000001")) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018", quadro + "09300100000001", L(quadro
							+ "09300100000001"), L(quadro
							+ "09300200000001"));

		}

		// riga 094 = [090001-091001+092001-093002] se positivo, altrimenti 0
		// riga 095 = [090001-091001+092001-093002] se negativo in valore
		// assoluto, altrimenti 0
		long ie094_003, ie095_003;
		ie094_003 = 0;
		ie095_003 = 0;

		long ie090_093 = L(quadro + "09000100000001")
				- L(quadro + "09100100000001")
				+ L(quadro + "09200100000001")
				- L(quadro + "09300200000001");

		if (ie090_093 > 0) {
			ie094_003 = ie090_093;
			ie095_003 = 0;
		} else {
			ie094_003 = 0;
			ie095_003 = Math.abs(ie090_093);
		}

		modUnico.inserisciCampo(quadro + "09400100000001", 0.0);
		modUnico.inserisciCampo(quadro + "09400100000001", ie094_003);

		if (D(quadro + "09400100000001") != ie094_003) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro + "09400100000001", D(quadro + "09400100000001"), ie094_003);
		}

		modUnico.inserisciCampo(quadro + "09500100000001", 0.0);
		modUnico.inserisciCampo(quadro + "09500100000001", ie095_003);
		if (D(quadro + "09500100000001") != ie095_003) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					codFiscDichiarante, "1018", quadro + "09500100000001", D(quadro + "09500100000001"), ie095_003);
		}

		return rc;
	}

	public  int liquidaIK(){
		inizializza();
		String mod1  = "00000001";
		
		
		int rc =0;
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
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++){
			mioModello = Util.formNum(8,indmod);
			// CONTRIBUTI IVS
			for (int i=38; i<=48; i++){
				riga = Util.formNum(3,i);
				if(D(quadro+riga+"001"+mioModello) == 0 && (D(quadro+riga+"002"+mioModello) > 0 || D(quadro+riga+"004"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello, "", "");
				
				if(D(quadro+riga+"002"+mioModello) == 0 && (D(quadro+riga+"001"+mioModello) > 0 || D(quadro+riga+"004"+mioModello) > 0))
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+mioModello, "", "");
				
				codice = quadro+riga+"003"+mioModello;
				comodo = Math.round( D(quadro+riga+"002"+mioModello)*0.085);
				if (comodo != D(codice)) 
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice),comodo);
				
				double credito = 0;
				double debito = 0;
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
				
				if(D("IK"+"030002"+mod1)==1.9 && D(quadro+riga+"003"+mioModello)==3.0)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+mioModello, D(quadro+riga+"003"+mioModello),2.0);
				
				if(D("IK"+"030002"+mod1)!=1.9 && D(quadro+riga+"003"+mioModello)==2.0)
					rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4658", quadro+riga+"003"+mioModello, D(quadro+riga+"003"+mioModello),3.0);
				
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
			for(int indriga=1;indriga<=27;indriga++) {
				riga = Util.formNum(3,indriga );
				
				if(indmod>1) {
					if(dich.esisteQuadroRigaModello(quadro,riga ,mioModello)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4665", quadro+riga , "", "");
					}
				}
			}
			if(indmod>1) {
				if((D(quadro+"000001"+mioModello)>0 || D(quadro+"000002"+mioModello)>0)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4665", quadro+riga  , "", "");
				}
			}
		}
				
		if(D(quadro+"000001"+mod1)==1.0 && D(quadro+"000002"+mod1)==1.0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4632", quadro+"000001"+mod1, "", "");
			
		boolean trovato = false ;
		
		for(int indRiga=24;indRiga<=27;indRiga++)
		{
			riga = Util.formNum(3,indRiga );
			if(dich.esisteQuadroRigaModello(quadro+riga+mod1)){
				trovato = true;
				break;
			}
		}
		
		if (dich.esisteCampo(quadro+"000001"+mod1)&&  trovato )
			rc = Diagnostici.DIA(rc,  codGravConferma,  ((Modello)modUnico).BS(2), "4601", "IK000001"+mod1, "", "");
		
		if(dich.esisteCampo(quadro+"000002"+mod1) && !trovato )
			rc = Diagnostici.DIA(rc,  CODWARNINGIRAP,  ((Modello)modUnico).BS(2), "4645", "IK000002"+mod1, "", "");
		
		if (D(quadro+"023001"+mod1)!=0 && D(quadro+"000001"+mod1) == 0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4621", quadro+"023001"+mod1, "", "");
		}
			
		rc = Util.aggRc(rc,liquidaIKSezContabiliMonoMulti(false));

		return rc;		
	}

//NOTA
// verifica se l'ammontare di un rigo sia superiore al limite indicato nella rubrica
// se il limite e' un numero negativo la verifica e'
// |ammontare| > |limite|
    /* ----------------------- Sezioni contabili  ----------------------------
     controlli di quadratura dei totali del quadro IK (diagnostico 1018)
     e dei limiti IK023001 / IK027001 (diagnostico 1083)
     */
    private int liquidaIKSezContabiliMonoMulti(boolean multiRigo) {
        int rc = 0;
        String quadro = "IK";
        String mioModello = "",
                codice = "";   // codice casella su cui si segnala l'esito della verifica
        double comodo = 0.00;
        int numMaxMod = dich.maxModuliDaQuadro(quadro), indmod;

        if (!multiRigo) {
            numMaxMod = 1;  // limita il range 1   estremo superiore
        }

        for (indmod = 1; indmod <= numMaxMod; indmod++) {

            mioModello = Util.formNum(8, indmod);
            // IK - 1018
            codice = quadro + "002003" + mioModello;
            comodo = (D(quadro + "002000" + mioModello)
                    + D(quadro + "002001" + mioModello)
                    + D(quadro + "002002" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "003003" + mioModello;
            comodo = (D(quadro + "001003" + mioModello)
                    - D(quadro + "002003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "006003" + mioModello;
            comodo = (D(quadro + "003003" + mioModello)
                    + D(quadro + "004003" + mioModello)
                    + D(quadro + "005003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "012004" + mioModello;
            comodo = (D(quadro + "007004" + mioModello)
                    + D(quadro + "008004" + mioModello)
                    + D(quadro + "009004" + mioModello)
                    + D(quadro + "010004" + mioModello)
                    + D(quadro + "011004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "021004" + mioModello;
            comodo = (D(quadro + "013004" + mioModello)
                    + D(quadro + "014004" + mioModello)
                    + D(quadro + "015004" + mioModello)
                    + D(quadro + "016004" + mioModello)
                    + D(quadro + "017004" + mioModello)
                    + D(quadro + "018004" + mioModello)
                    + D(quadro + "019004" + mioModello)
                    + D(quadro + "020004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "022004" + mioModello;
            comodo = (D(quadro + "022000" + mioModello)
                    + D(quadro + "022001" + mioModello)
                    + D(quadro + "022002" + mioModello)
                    + D(quadro + "022003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "023002" + mioModello;
            comodo = (D(quadro + "012004" + mioModello)
                    - D(quadro + "021004" + mioModello)
                    - D(quadro + "022004" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1083: IK023001 entro il limite IK023002
            if (D(quadro + "023002" + mioModello)
                    >= 0.0) {
                if (D(quadro + "023001" + mioModello)
                        > D(quadro + "023002" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                            quadro + "023001" + mioModello, "IK023001", "IK023002");
                }
            } else if (D(quadro + "023001" + mioModello)
                    > 0.0
                    || D(quadro + "023001" + mioModello)
                    < D(quadro + "023002" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                        quadro + "023001" + mioModello, "IK023001", "IK023002");

            }

            // IK - 1018
            codice = quadro + "026004" + mioModello;
            comodo = (D(quadro + "026001" + mioModello)
                    + D(quadro + "026002" + mioModello)
                    + D(quadro + "026003" + mioModello));

            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1018
            codice = quadro + "027002" + mioModello;
            comodo = (D(quadro + "024004" + mioModello)
                    - D(quadro + "025004" + mioModello)
                    - D(quadro + "026004" + mioModello));
            if (comodo != D(codice)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        codice, "", "");
            }

            // IK - 1083: IK027001 entro il limite IK027002
            if (D(quadro + "027002" + mioModello)
                    >= 0.0) {
                if (D(quadro + "027001" + mioModello)
                        > D(quadro + "027002" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                            quadro + "027001" + mioModello, "IK027001", "IK027002");
                }
            } else if (D(quadro + "027001" + mioModello)
                    > 0.0
                    || D(quadro + "027001" + mioModello)
                    < D(quadro + "027002" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                        quadro + "027001" + mioModello, "IK027001", "IK027002");

            }

        } // fine ciclo for numMaxMod

        return rc;
    }

	/*
	 * Checks the IK quadro: sums the amounts over the additional modules and compares each total
	 * with the value declared on the first module, recording any mismatch as diagnostic 1018.
	 */
	private int liquidaIKSezContabiliMulti() {
		final String quadro = "IK", mod1 = "00000001";
		String codice = "";
		double comodo = 0;
		int rc = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		double IK001003 = 0, IK002000 = 0, IK002001 = 0, IK002002 = 0,
		IK002003 = 0, IK003003 = 0, IK004003 = 0, IK005003 = 0, IK006003 = 0, IK007004 = 0,
		IK008004 = 0, IK009004 = 0, IK010004 = 0, IK011004 = 0, IK012004 = 0, IK013004 = 0,
		IK014004 = 0, IK015004 = 0, IK016004 = 0, IK017004 = 0, IK018004 = 0, IK019004 = 0,
		IK020004 = 0, IK021004 = 0, IK022000 = 0, IK022001 = 0, IK022002 = 0, IK022003 = 0,
		IK022004 = 0, IK023001 = 0, IK023002 = 0, IK024004 = 0, IK025004 = 0, IK026001 = 0,
		IK026002 = 0, IK026003 = 0, IK026004 = 0, IK027001 = 0, IK027002 = 0;

		numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 2; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			IK001003 += D(quadro + "001003" + mioModello);
			IK002000 += D(quadro + "002000" + mioModello);
			IK002001 += D(quadro + "002001" + mioModello);
			IK002002 += D(quadro + "002002" + mioModello);
			IK002003 += D(quadro + "002003" + mioModello);
			IK003003 += D(quadro + "003003" + mioModello);
			IK004003 += D(quadro + "004003" + mioModello);
			IK005003 += D(quadro + "005003" + mioModello);
			IK006003 += D(quadro + "006003" + mioModello);
			IK007004 += D(quadro + "007004" + mioModello);
			IK008004 += D(quadro + "008004" + mioModello);
			IK009004 += D(quadro + "009004" + mioModello);
			IK010004 += D(quadro + "010004" + mioModello);
			IK011004 += D(quadro + "011004" + mioModello);
			IK012004 += D(quadro + "012004" + mioModello);
			IK013004 += D(quadro + "013004" + mioModello);
			IK014004 += D(quadro + "014004" + mioModello);
			IK015004 += D(quadro + "015004" + mioModello);
			IK016004 += D(quadro + "016004" + mioModello);
			IK017004 += D(quadro + "017004" + mioModello);
			IK018004 += D(quadro + "018004" + mioModello);
			IK019004 += D(quadro + "019004" + mioModello);
			IK020004 += D(quadro + "020004" + mioModello);
			IK021004 += D(quadro + "021004" + mioModello);
			IK022000 += D(quadro + "022000" + mioModello);
			IK022001 += D(quadro + "022001" + mioModello);
			IK022002 += D(quadro + "022002" + mioModello);
			IK022003 += D(quadro + "022003" + mioModello);
			IK022004 += D(quadro + "022004" + mioModello);
			IK023001 += D(quadro + "023001" + mioModello);
			IK023002 += D(quadro + "023002" + mioModello);
			IK024004 += D(quadro + "024004" + mioModello);
			IK025004 += D(quadro + "025004" + mioModello);
			IK026001 += D(quadro + "026001" + mioModello);
			IK026002 += D(quadro + "026002" + mioModello);
			IK026003 += D(quadro + "026003" + mioModello);
			IK026004 += D(quadro + "026004" + mioModello);
			IK027001 += D(quadro + "027001" + mioModello);
			IK027002 += D(quadro + "027002" + mioModello);

		}

		codice = "IK001003";
		comodo = IK001003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002000";
		comodo = IK002000;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002001";
		comodo = IK002001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002002";
		comodo = IK002002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK002003";
		comodo = IK002003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK003003";
		comodo = IK003003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK004003";
		comodo = IK004003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK005003";
		comodo = IK005003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK006003";
		comodo = IK006003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK007004";
		comodo = IK007004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK008004";
		comodo = IK008004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK009004";
		comodo = IK009004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK010004";
		comodo = IK010004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK011004";
		comodo = IK011004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK012004";
		comodo = IK012004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK013004";
		comodo = IK013004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK014004";
		comodo = IK014004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK015004";
		comodo = IK015004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK016004";
		comodo = IK016004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK017004";
		comodo = IK017004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK018004";
		comodo = IK018004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK019004";
		comodo = IK019004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK020004";
		comodo = IK020004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK021004";
		comodo = IK021004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022000";
		comodo = IK022000;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022001";
		comodo = IK022001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022002";
		comodo = IK022002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022003";
		comodo = IK022003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK022004";
		comodo = IK022004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK023001";
		comodo = IK023001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK023002";
		comodo = IK023002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK024004";
		comodo = IK024004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK025004";
		comodo = IK025004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026001";
		comodo = IK026001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026002";
		comodo = IK026002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026003";
		comodo = IK026003;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK026004";
		comodo = IK026004;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK027001";
		comodo = IK027001;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}

		codice = "IK027002";
		comodo = IK027002;
		if (comodo != D(codice + mod1)) {
			rc = Diagnostici
					.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, (D(codice + mod1)), comodo);
		}
		rc = Util.aggRc(rc, liquidaIKSezContabiliMonoMulti(true));
		return rc;
	}

	private int liquidaIKsezIV() {
		String mod1 = "00000001";
		String quadro = "IK";
		String codice = "";
		int rc = 0;
		double comodo = 0;

		/**** SEZIONE IV ****/
		double comodo1 = 0, comodo2 = 0;

		// IK028001/00000001 = IK006003, se positivo
		codice = quadro + "028001" + mod1;
		if (D(quadro+"006003"+mod1) > 0) comodo = D(quadro+"006003"+mod1);
		else											comodo = 0;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK029001/00000001 = (IK023002 + IK027002) - (IK023001 + IK027001), contando solo i valori positivi e mai sotto zero
		codice = quadro + "029001" + mod1;
		comodo1 = comodo2 = 0;
		if (D(quadro+"023002"+mod1) > 0) comodo1 = D(quadro+"023002"+mod1);
		if (D(quadro+"027002"+mod1) > 0) comodo1+= D(quadro+"027002"+mod1);
		if (D(quadro+"023001"+mod1) > 0) comodo2 = D(quadro+"023001"+mod1);
		if (D(quadro+"027001"+mod1) > 0) comodo2+= D(quadro+"027001"+mod1);
		comodo = comodo1 - comodo2;
		if (comodo<0) comodo = 0;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK030001/00000001 = IK023001 + IK027001, contando solo i valori positivi
		codice = quadro + "030001" + mod1;
		comodo = 0;
		if (D(quadro+"023001"+mod1) > 0) comodo = D(quadro+"023001"+mod1);
		if (D(quadro+"027001"+mod1) > 0) comodo+= D(quadro+"027001"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// con IK030001 valorizzato l'aliquota IK030002 deve essere 1,9 o 0,9
		if (D(quadro+"030001"+mod1) != 0 &&
		     D(quadro+"030002"+mod1) != 1.9 && 
		     D(quadro+"030002"+mod1) != 0.9)
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4624",quadro+"030002"+mod1,D(quadro+"030002"+mod1),""); 
				
		// IK028003/00000001 = IK028001 * 8,50%, arrotondato
		codice = quadro + "028003" + mod1;
		comodo = Math.round(D(quadro+"028001"+mod1)*0.085);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK029003/00000001 = IK029001 * 4,25%, arrotondato
		codice = quadro + "029003" + mod1;
		comodo = Math.round(D(quadro+"029001"+mod1)*0.0425);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK030003/00000001 = IK030001 * IK030002 / 100, arrotondato
		codice = quadro + "030003" + mod1;
		comodo = Math.round(D(quadro+"030001"+mod1)*D(quadro+"030002"+mod1)/100.0);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK031001/00000001 = IK029003 + IK030003
		codice = quadro + "031001" + mod1;
		comodo = D(quadro+"029003"+mod1)+D(quadro+"030003"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// IK031002/00000001 = IK028003
		codice = quadro + "031002" + mod1;
		comodo = D(quadro+"028003"+mod1);
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);
		
		// IK036001/00000001 - Imposta a debito
		// IK037001/00000001 - Imposta a credito
		comodo = D(quadro+"031001"+mod1) - D(quadro+"032001"+mod1) -
				D(quadro+"033001"+mod1) - D(quadro+"034001"+mod1);
		double debito = 0, credito = 0;
		if (comodo>=0) {
			debito = comodo; credito = 0;
		}
		else {
			debito = 0; credito = Math.abs(comodo);
		}
		codice = quadro + "036001" + mod1;
		comodo = debito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		codice = quadro + "037001" + mod1;
		comodo = credito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		// IK036002/00000001 - Importo a debito = IK031002 - IK032002 - IK035002, se non negativo
		// IK037002/00000001 - Importo a credito = valore assoluto della stessa differenza, se negativa
		comodo = D(quadro+"031002"+mod1) - D(quadro+"032002"+mod1) -
			     D(quadro+"035002"+mod1);
		debito = credito = 0;
		if (comodo>=0) {
			debito = comodo; credito = 0;
		}
		else {
			debito = 0; credito = Math.abs(comodo);
		}
		codice = quadro + "036002" + mod1;
		comodo = debito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);

		codice = quadro + "037002" + mod1;
		comodo = credito;
		if (comodo != D(codice)) rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), comodo);


		return rc;
	}
	/**
		fine liquidaIKsezIV()
	**/


	private int liquidaIKTotali() {
		String mioModello = "" , riga = "", mod1 = "00000001", appoDGN="";
		double totAccontiSez6 = 0, totAccontiSez7 = 0, comodo = 0;
		String quadro = "IK";
		int rc = 0;
		int primo = 38, lastSez5 = 48, firstSez6 = 75, numMaxMod = dich.maxModuliDaQuadro(quadro);
		double baseSez5 = 0, acontiSez5 = 0, impostaSez5 = 0, maxAcconti = 0;
		// ogni righo con imposta positiva alza di 1 la tolleranza sull'arrotondamento
		int righiTollerati = 0;
		double base425 = 0, base19 = 0, baseAltro = 0, impostaSez7 = 0;
		int righiTolleratiSez7 = 0;
		double acconti1 = 0, acconti2 = 0;
		
		for (int indmod=1; indmod<=numMaxMod; indmod++) {
			 	mioModello = Util.formNum(8,indmod);
			 	
//				 sezione V - verifiche dei totali ...
				for (int indriga=primo; indriga<=lastSez5; indriga++) {
					riga = Util.formNum(3,indriga);
					baseSez5+= D(quadro+riga+"002"+mioModello);
					acontiSez5+= D(quadro+riga+"004"+mioModello);
					impostaSez5+= D(quadro+riga+"003"+mioModello);
					if (D(quadro+riga+"003"+mioModello) > 0)
						righiTollerati++;
				}
				
//				sezione VI - verifiche dei totali ...
				for (int indriga=49; indriga<=73; indriga++) {
					riga = Util.formNum(3,indriga);
					if (indriga != 61)
						totAccontiSez6+= D("IK"+riga+"007"+mioModello);					
				}


//				 sezione VII - verifiche dei totali ...
				for (int indriga=firstSez6; indriga<=80; indriga++) {
					riga = Util.formNum(3,indriga);
					if (D(quadro+riga+"003"+mioModello) == 1) {
						base425+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 2) {
						base19+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 3) {
						baseAltro+= D(quadro+riga+"002"+mioModello);
					}
					totAccontiSez7+= D(quadro+riga+"005"+mioModello);
					impostaSez7+= D(quadro+riga+"004"+mioModello);
					if (D(quadro+riga+"004"+mioModello) > 0)
						righiTolleratiSez7++;
				}
				
//				 sezione VII - verifiche dei totali ...
				for (int indriga=81; indriga<=85; indriga++) {
					riga = Util.formNum(3,indriga);
					if (D(quadro+riga+"003"+mioModello) == 1) {
						base425+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 2) {
						base19+= D(quadro+riga+"002"+mioModello);
					}
					else if (D(quadro+riga+"003"+mioModello) == 3) {
						baseAltro+= D(quadro+riga+"002"+mioModello);
					}
					totAccontiSez7+= D(quadro+riga+"005"+mioModello);
					impostaSez7+= D(quadro+riga+"004"+mioModello);
					if (D(quadro+riga+"004"+mioModello) > 0)
						righiTolleratiSez7++;
				}
				
				acconti1 = acconti1 + D("IK086007"+mioModello) + D("IK089007"+mioModello);
				acconti2 = acconti2 + D("IK087007"+mioModello) + D("IK090007"+mioModello);

				
				
		}
		// acconti attesi nella sezione V ...
		maxAcconti = D(quadro+"035002"+mod1)+D(quadro+"032002"+mod1);
		
		if (baseSez5!=D(quadro+"028001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4622","IK028001"+mod1,D(quadro+"028001"+mod1),baseSez5);
		
		if (acontiSez5!=maxAcconti)
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4629","IK035002"+mod1,maxAcconti,acontiSez5);
		
		
		if (Math.abs(impostaSez5 - D(quadro+"028003"+mod1)) > (2+righiTollerati))
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1018","IK028003"+mod1,D(quadro+"028003"+mod1),impostaSez5);

		
		comodo = totAccontiSez6;
		if (comodo!=D("IK035002"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4623","IK035002"+mod1,D("IK035002"+mod1),comodo);

		// IK029001/00000001 = base 4,25% ... 
		if ((comodo=base425)!=D(quadro+"029001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4627","IK029001"+mod1,D(quadro+"029001"+mod1),comodo);

		// IK030001/00000001 = base 1,9% o, con altra aliquota in IK030002, base altra ...
		comodo = base19;
		appoDGN = "4625";
		if (D(quadro+"030002"+mod1)!=1.9) {
			comodo = baseAltro;
			appoDGN = "4626";
		}
		if (comodo!=D(quadro+"030001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,appoDGN,"IK030001"+mod1,D(quadro+"030001"+mod1),comodo);

		// acconti sezione VII ...
		comodo = totAccontiSez7;
		double totAccontiSez4 = D(quadro+"033001"+mod1)+D(quadro+"034001"+mod1)+D(quadro+"032001"+mod1);
		if (comodo!=totAccontiSez4) 
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4628","IK033001"+mod1,totAccontiSez4,comodo);							

		comodo = D(quadro+"029003"+mod1)+D(quadro+"030003"+mod1);
		if (Math.abs(impostaSez7 - comodo) > (2+righiTolleratiSez7))
			rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1018","IK029003"+mod1,comodo, impostaSez7);
		
		
		comodo=acconti1;
		if (comodo!=D("IK033001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4631","IK033001"+mod1,D("IK033001"+mod1),comodo);
		comodo=acconti2;
		if (comodo!=D("IK034001"+mod1))
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4630","IK034001"+mod1,D("IK034001"+mod1),comodo);
		
		return rc;
	}

    /**
     * Computes and validates the IP quadro: totals, deductions and cross-checks between fields.
     */
    public int liquidaIP(String modulo) {

        inizializza();

        int rc = 0;
        String quadro = "IP";
        String quadroDIA = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long valNegColonna2 = 0;
        long valPosColonna2 = 0;
        long somma = 0;
        long IP036_039 = 0;
        String codCampoCorrente = quadro;
        String codCampoCorrenteDIA = quadroDIA;
        long colonna3 = 0;
        long colonna4 = 0;
        double IP069_089TOT = 0;
        String chiave = "";
        if (assistenza) {
            dich.eliminaQuadroRigaColonna(quadro+"009"+"004");//  IP009004
            dich.eliminaQuadroRigaColonna(quadro+"020"+"004");//  IP020004
            dich.eliminaQuadroRigaColonna(quadro+"021"+"005");//  IP021005
            dich.eliminaQuadroRigaColonna(quadro+"022"+"004");//  IP022004
            dich.eliminaQuadroRigaColonna(quadro+"026"+"005");//  IP026005
            dich.eliminaQuadroRigaColonna(quadro+"027"+"004");//  IP027004
            dich.eliminaQuadroRigaColonna(quadro+"030"+"005");//  IP030005
            dich.eliminaQuadroRigaColonna(quadro+"031"+"004");//  IP031004
            dich.eliminaQuadroRigaColonna(quadro+"034"+"005");//  IP034005
            dich.eliminaQuadroRigaColonna(quadro+"035"+"004");//  IP035004
            dich.eliminaQuadroRigaColonna(quadro+"036"+"001");//  IP036001
            dich.eliminaQuadroRigaColonna(quadro+"036"+"003");//  IP036003
            dich.eliminaQuadroRigaColonna(quadro+"038"+"001");//  IP038001
            dich.eliminaQuadroRigaColonna(quadro+"038"+"003");//  IP038003
            dich.eliminaQuadroRigaColonna(quadro+"039"+"001");//  IP039001
            dich.eliminaQuadroRigaColonna(quadro+"039"+"003");//  IP039003
            dich.eliminaQuadroRigaColonna(quadro+"040"+"001");//  IP040001
            dich.eliminaQuadroRigaColonna(quadro+"040"+"003");//  IP040003
            dich.eliminaQuadroRigaColonna(quadro+"044"+"004");//  IP044004
            dich.eliminaQuadroRigaColonna(quadro+"030"+"005");//  IP030005
            dich.eliminaQuadroRigaColonna(quadro+"031"+"004");//  IP031004
            dich.eliminaQuadroRigaColonna(quadro+"046"+"003");//  IP046003
            dich.eliminaQuadroRigaColonna(quadro+"090"+"001");//  IP090001
            dich.eliminaQuadroRigaColonna(quadro+"094"+"001");//  IP094001
            dich.eliminaQuadroRigaColonna(quadro+"095"+"001");//  IP095001
        }

        int numMaxMod = dich.maxModuliDaQuadro(quadro);

        if (numMaxMod > 2) {
            for (int indmod = 3; indmod <= numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for (int indRiga = 23; indRiga <= 26; indRiga++) {
                    String miaRiga = Util.formNum(3, indRiga);
                    if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4600",
                            quadroDIA + miaRiga, "", "");
                    }
                }
            }
        }

        if ( (L(quadro + "010" + "000" + "00000001") == 1) && (L(quadro + "011" + "000" + "00000001") == 1))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4632",
                quadroDIA + "011" + "000" + "00000001", "", "");

        if ( (L(quadro + "000" + "001" + "00000001") > L(quadro + "001" + "002" + "00000001")) &&
            ( (L(quadro + "001" + "001" + "00000001") > 0) ||
             (L(quadro + "002" + "001" + "00000001") > 0) ||
             (L(quadro + "003" + "001" + "00000001") > 0) ||
             (L(quadro + "004" + "001" + "00000001") > 0) ||
             (L(quadro + "005" + "001" + "00000001") > 0) ||
             (L(quadro + "006" + "001" + "00000001") > 0) ||
             (L(quadro + "007" + "001" + "00000001") > 0) ||
             (L(quadro + "008" + "001" + "00000001") > 0) ||
             (L(quadro + "010" + "001" + "00000001") > 0) ||
             (L(quadro + "011" + "001" + "00000001") > 0) ||
             (L(quadro + "012" + "001" + "00000001") > 0) ||
             (L(quadro + "013" + "001" + "00000001") > 0) ||
             (L(quadro + "014" + "001" + "00000001") > 0) ||
             (L(quadro + "015" + "001" + "00000001") > 0) ||
             (L(quadro + "016" + "001" + "00000001") > 0) ||
             (L(quadro + "017" + "001" + "00000001") > 0) ||
             (L(quadro + "018" + "001" + "00000001") > 0) ||
             (L(quadro + "019" + "001" + "00000001") > 0) ))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                quadroDIA + "001" + "002" + "00000001", L(quadro + "001" + "002" + "00000001"),
                L(quadro + "000" + "001" + "00000001"));
        if ( (L(quadro + "000" + "001" + "00000001") > L(quadro + "001" + "004" + "00000001")) &&
            ( (L(quadro + "001" + "001" + "00000001") == 0) &&
             (L(quadro + "002" + "001" + "00000001") == 0) &&
             (L(quadro + "003" + "001" + "00000001") == 0) &&
             (L(quadro + "004" + "001" + "00000001") == 0) &&
             (L(quadro + "005" + "001" + "00000001") == 0) &&
             (L(quadro + "006" + "001" + "00000001") == 0) &&
             (L(quadro + "007" + "001" + "00000001") == 0) &&
             (L(quadro + "008" + "001" + "00000001") == 0) &&
             (L(quadro + "010" + "001" + "00000001") == 0) &&
             (L(quadro + "011" + "001" + "00000001") == 0) &&
             (L(quadro + "012" + "001" + "00000001") == 0) &&
             (L(quadro + "013" + "001" + "00000001") == 0) &&
             (L(quadro + "014" + "001" + "00000001") == 0) &&
             (L(quadro + "015" + "001" + "00000001") == 0) &&
             (L(quadro + "016" + "001" + "00000001") == 0) &&
             (L(quadro + "017" + "001" + "00000001") == 0) &&
             (L(quadro + "018" + "001" + "00000001") == 0) &&
             (L(quadro + "019" + "001" + "00000001") == 0) ))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                quadroDIA + "001" + "004" + "00000001", L(quadro + "001" + "004" + "00000001"),
                L(quadro + "000" + "001" + "00000001"));

        long IP022004tot = 0;
        long IP027004tot = 0;
        long IP031004tot = 0;
        long IP035004tot = 0;
        String modCorrente = "";
        long IP001004tot = 0;
        long IP010004tot = 0;
        long somma1 = 0;
        long somma2 = 0;
        long somma3 = 0;
        long somma4 = 0;
        long somma11 = 0;
        long IP009004 = 0;
        long IP010004 = 0;
        long IP020004 = 0;
        long IP021005 = 0;
        long IP022004 = 0;
        long IP031004_valneg = 0;
        String normReg = "";
        String aliquota = "";
        boolean ok = false;
        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);
            long IP030005 = 0;
            codCampoCorrente = quadro + "030" + "005" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + "030" + "005" + modCorrente;
            long somma5 = L(quadro + "030" + "001" + modCorrente) +
                L(quadro + "030" + "002" + modCorrente) +
                L(quadro + "030" + "003" + modCorrente) +
                L(quadro + "030" + "004" + modCorrente);
            modUnico.inserisciCampo(codCampoCorrente, somma5);
            IP030005 = L(codCampoCorrente);
            if(IP030005!=somma5)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    rinominaCodice(codCampoCorrenteDIA),IP030005, somma5);

            long IP031004 = 0;
            codCampoCorrente = quadro + "031" + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + "031" + "004" + modCorrente;
            long somma6 =  L(quadro + "028" + "004" + modCorrente) -
                L(quadro + "029" + "004" + modCorrente) -
                IP030005;
            modUnico.inserisciCampo(codCampoCorrente, somma6);
            IP031004 = L(codCampoCorrente);
            if(IP031004!=somma6)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    rinominaCodice(codCampoCorrenteDIA), IP031004, somma6);
            if (numMaxMod > 1 && j <= 2) {
                if (IP031004 > 0) {
                    IP031004tot = IP031004tot + IP031004;
                } else if (IP031004 < 0 && IP031004_valneg == 0) {
                    IP031004_valneg = IP031004;
                }
            } else if (numMaxMod == 1) {
                IP031004tot = IP031004;
            }
        }

        modCorrente = Util.formNum(8, 1);
        for (int i = 1; i <= 8; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            if (dich.esisteCampo(quadro + riga + "001" + modCorrente)
                || dich.esisteCampo(quadro + riga + "002" + modCorrente)
                || dich.esisteCampo(quadro + riga + "003" + modCorrente)) {
                somma1 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                modUnico.inserisciCampo(codCampoCorrente, somma1);
                if (L(codCampoCorrente)!=(somma1)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(codCampoCorrenteDIA), L(codCampoCorrente),somma1);
                }
            }
            IP001004tot += L(codCampoCorrente);
        }

        codCampoCorrente = quadro + "009" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "009" + "004" + modCorrente;
        modUnico.inserisciCampo(codCampoCorrente, IP001004tot);
        IP009004 = L(codCampoCorrente);
        if (IP009004 != IP001004tot) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP009004,IP001004tot);
        }

        // righe 010-019: colonna 4 = colonna 1 + colonna 2 - colonna 3
        for (int i = 10; i <= 19; i++) {
            String riga = Util.formNum(3, i);
            codCampoCorrente = quadro + riga + "004" + modCorrente;
            codCampoCorrenteDIA = quadroDIA + riga + "004" + modCorrente;

            if (dich.esisteCampo(quadro + riga + "001" + modCorrente)
                || dich.esisteCampo(quadro + riga + "002" + modCorrente)
                || dich.esisteCampo(quadro + riga + "003" + modCorrente)) {

                somma2 = L(quadro + riga + "001" + modCorrente) +
                    L(quadro + riga + "002" + modCorrente) -
                    L(quadro + riga + "003" + modCorrente);
                modUnico.inserisciCampo(codCampoCorrente,somma2);
                if (L(codCampoCorrente)!=(somma2)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(codCampoCorrenteDIA), L(codCampoCorrente),somma2);
                }
            }
            IP010004 = L(codCampoCorrente);

            IP010004tot+= IP010004;
        }

        codCampoCorrente = quadro + "020" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "020" + "004" + modCorrente;
        modUnico.inserisciCampo(codCampoCorrente, IP010004tot);
        IP020004 = L(codCampoCorrente);
        if (IP020004 != IP010004tot) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP020004,IP010004tot);
        }

        codCampoCorrente = quadro + "021" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "021" + "005" + modCorrente;
        somma3 = L(quadro + "021" + "001" + modCorrente) +
            L(quadro + "021" + "002" + modCorrente) +
            L(quadro + "021" + "003" + modCorrente) +
            L(quadro + "021" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente, somma3);
        IP021005 = L(codCampoCorrente);
        if(IP021005!=somma3)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP021005,somma3);

        codCampoCorrente = quadro + "022" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "022" + "004" + modCorrente;
        somma4 = IP009004 - IP020004 - IP021005;
        modUnico.inserisciCampo(codCampoCorrente, somma4);
        IP022004 = L(codCampoCorrente);
        if(IP022004!=somma4)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP022004,somma4);
        IP022004tot += IP022004;

        // verifica correttezza casella IP023004
        long IP023004 = 0;
        codCampoCorrenteDIA = quadroDIA + "023" + "004" + modCorrente;
        IP023004 = L("RD00800100000001") + L("RD00900200000001") * 15 / 100 + L("RD00900300000001") * 25 / 100;
        if (L(quadro + "023" + "004" + "00000001") < IP023004 && assistenza)
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4637",
                rinominaCodice(codCampoCorrenteDIA),L(quadro + "023" + "004" + "00000001"), IP023004);

        long IP026005 = 0;
        codCampoCorrente = quadro + "026" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "026" + "005" + modCorrente;
        long somma10 = L(quadro + "026" + "001" + modCorrente) +
            L(quadro + "026" + "002" + modCorrente) +
            L(quadro + "026" + "003" + modCorrente) +
            L(quadro + "026" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente,somma10);
        IP026005 = L(codCampoCorrente);
        if(IP026005!=somma10)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP026005, somma10);

        long IP027004 = 0;
        codCampoCorrente = quadro + "027" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "027" + "004" + modCorrente;
        somma11 = L(quadro + "023" + "004" + modCorrente)+
            L(quadro + "024" + "004" + modCorrente) +
            L(quadro + "025" + "004" + modCorrente) -
            L(quadro + "026" + "005" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente, somma11);
        IP027004 = L(codCampoCorrente);
        if (IP027004 != somma11)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP027004, somma11);
        IP027004tot += IP027004;

        if (L("IP032001" + "00000001") > L("IP032002" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027",
                rinominaCodice("IP032001" + "00000001"), L("IP032001" + "00000001"),
                L("IP032002" + "00000001"));

        long IP034005 = 0;
        codCampoCorrente = quadro + "034" + "005" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "034" + "005" + modCorrente;
        long somma7 = L(quadro + "034" + "001" + modCorrente) +
            L(quadro + "034" + "002" + modCorrente) +
            L(quadro + "034" + "003" + modCorrente) +
            L(quadro + "034" + "004" + modCorrente);
        modUnico.inserisciCampo(codCampoCorrente,somma7);
        IP034005 =  L(codCampoCorrente);
        if(IP034005!=somma7)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP034005, somma7);

        long IP035004 = 0;
        codCampoCorrente = quadro + "035" + "004" + modCorrente;
        codCampoCorrenteDIA = quadroDIA + "035" + "004" + modCorrente;
        long somma8 = L(quadro + "032" + "002" + modCorrente) -
            L(quadro + "033" + "004" + modCorrente) -
            IP034005;
        modUnico.inserisciCampo(codCampoCorrente, somma8);
        IP035004 = L(codCampoCorrente);
        if (IP035004 != somma8)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(codCampoCorrenteDIA), IP035004, somma8);
        IP035004tot = IP035004tot + IP035004;

        modUnico.inserisciCampo(quadro + "036" + "001" + "00000001", somma4);

        long IP036003 = L(quadro + "036" + "001" + "00000001") -
            L(quadro + "036" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "036" + "003" + "00000001", IP036003);
        if (L(quadro + "036" + "003" + "00000001") != IP036003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "036" + "003" + "00000001"), L(quadro + "036" + "003" + "00000001"),IP036003);
        }
        if (L(quadro + "036" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "036" + "003" + "00000001");
        modUnico.inserisciCampo(quadro + "037" + "001" + "00000001", somma11);

        long IP037003 = L(quadro + "037" + "001" + "00000001") -
            L(quadro + "037" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "037" + "003" + "00000001", IP037003);
        if (L(quadro + "037" + "003" + "00000001") != IP037003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "037" + "003" + "00000001"),
                L(quadro + "037" + "003" + "00000001"),IP037003);
        }
        if (L(quadro + "037" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "037" + "003" + "00000001");
        if (L(quadro + "031" + "004" + "00000001") < 0 &&
            L(quadro + "031" + "004" + "70000002") < 0)
            IP031004_valneg = L(quadro + "031" + "004" + "00000001") +
                L(quadro + "031" + "004" + "70000002");
        if (L(quadro + "031" + "004" + "00000001") < 0 &&
            L(quadro + "031" + "004" + "70000002") >= 0) {
            IP031004_valneg = L(quadro + "031" + "004" + "00000001");
        }
        if (L(quadro + "031" + "004" + "00000001") >= 0 &&
            L(quadro + "031" + "004" + "70000002") < 0) {
            IP031004_valneg = L(quadro + "031" + "004" + "70000002");
        }

        modUnico.inserisciCampo(quadro + "039" + "001" + "00000001", somma8);

        long IP039003 = L(quadro + "039" + "001" + "00000001") -
            L(quadro + "039" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "039" + "003" + "00000001", IP039003);
        if (L(quadro + "039" + "003" + "00000001") != IP039003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "039" + "003" + "00000001"),
                L(quadro + "039" + "003" + "00000001"),IP039003);
        }
        if (L(quadro + "039" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "039" + "003" + "00000001");

        if (L(quadro + "036" + "001" + "00000001") !=
            L( quadro + "022" + "004" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "036" + "001" + "00000001"), L(quadro + "036" + "001" + "00000001"),
                L( quadro + "022" + "004" + "00000001"));
        if (L(quadro + "037" + "001" + "00000001") !=
            L(quadro + "027" + "004" + "00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "037" + "001" + "00000001"), L(quadro + "037" + "001" + "00000001"),
                L(quadro + "027" + "004" + "00000001"));

        modUnico.inserisciCampo(quadro + "038" + "001" + "00000001", IP031004tot);
        if (L(quadro + "038" + "001" + "00000001") != IP031004tot && IP031004tot >= 0 && dich.maxModuliDaQuadro("IP") == 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "038" + "001" + "00000001"),
                L(quadro + "038" + "001" + "00000001"), IP031004tot);
        if (L(quadro + "038" + "001" + "00000001") != IP031004tot && IP031004tot < 0) {
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1017",
                quadro + "038" + "001" + "00000001",
                L(quadro + "038" + "001" + "00000001"), IP031004tot);
        }
        long IP038003 = L(quadro + "038" + "001" + "00000001") -
            L(quadro + "038" + "002" + "00000001");
        modUnico.inserisciCampo(quadro + "038" + "003" + "00000001",IP038003);
        if (L(quadro + "038" + "003" + "00000001") != IP038003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "038" + "003" + "00000001"),
                L(quadro + "038" + "003" + "00000001"),IP038003);
        }
        if (L(quadro + "038" + "003" + "00000001") < 0)
            IP036_039 += L(quadro + "038" + "003" + "00000001");

        somma = IP036_039;

        if ((L(quadro + "039" + "001" + "00000001")) !=
            (L(quadro + "035" + "004" + "00000001")))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017",
                rinominaCodice(quadroDIA + "039" + "001" + "00000001"), L(quadro + "039" + "001" + "00000001"),
                L(quadro + "035" + "004" + "00000001"));
        if ( (L(quadro + "036" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "036" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604",
                (quadro + "036" + "002" + "00000001"), "", "");
        if ( (L(quadro + "037" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "037" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "037" + "002" + "00000001"), "", "");
        if ( (L(quadro + "038" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "038" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "038" + "002" + "00000001"), "", "");
        if ( (L(quadro + "039" + "001" + "00000001") == 0 || (L(quadro + "049" + "001" + "00000001") == 0 && L(quadro + "050" + "001" + "00000001") == 0)) && (L(quadro + "039" + "002" + "00000001") != 0))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4604", (quadro + "039" + "002" + "00000001"), "", "");

        long IP040001 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "001" + "00000001") > 0)
                IP040001 += L(quadro + miaRiga + "001" + "00000001");
        }
        modUnico.inserisciCampo(quadro + "040" + "001" + "00000001",IP040001);
        if (L(quadro + "040" + "001" + "00000001") != IP040001) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "001" + "00000001"),
                L(quadro + "040" + "001" + "00000001"),IP040001);
        }
        long IP040002 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "002" + "00000001") > 0)
                IP040002 += L(quadro + miaRiga + "002" + "00000001");
        }
        modUnico.inserisciCampo(quadro + "040" + "002" + "00000001",IP040002);
        if (L(quadro + "040" + "002" + "00000001") != IP040002) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "002" + "00000001"), L(quadro + "040" + "002" + "00000001"),IP040002);
        }

        long IP040003 = 0;
        for (int indriga = 36; indriga <= 39; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "003" + "00000001") > 0)
                IP040003 += L(quadro + miaRiga + "003" + "00000001");
        }

        modUnico.inserisciCampo(quadro + "040" + "003" + "00000001",IP040003);
        if (L(quadro + "040" + "003" + "00000001") != IP040003) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA + "040" + "003" + "00000001"), L(quadro + "040" + "003" + "00000001"),IP040003);
        }
        long deduzione = 0;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350300) deduzione=deduzione2500;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350200) deduzione=deduzione5000;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350100) deduzione=deduzione7500;
        if((L(quadro+"040"+"001"+"00000001")+L(quadro+"041"+"003"+"00000001"))<=limite350000) deduzione=deduzione10000;

        double IP042002 = 0;
        double IP042001 = 0;
        if(L(quadro+"041"+"003"+"00000001")>0 &&  (L(quadro+"040"+"003"+"00000001")+L(quadro+"041"+"003"+"00000001"))>=deduzione) {
            IP042002=Math.round((D(quadro+"040"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
            IP042001=Math.round((D(quadro+"041"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
        }
        if(L(quadro+"041"+"003"+"00000001")>0 &&  (L(quadro+"040"+"003"+"00000001")+L(quadro+"041"+"003"+"00000001"))<deduzione) {
            deduzione = L(quadro+"040"+"003"+"00000001") + L(quadro+"041"+"003"+"00000001");

            IP042002=Math.round((D(quadro+"040"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
            IP042001=Math.round((D(quadro+"041"+"003"+"00000001")*deduzione)/(D(quadro+"040"+"003"+"00000001")+D(quadro+"041"+"003"+"00000001")));
        }
        if(L(quadro+"041"+"003"+"00000001")<=0 &&  L(quadro+"040"+"003"+"00000001")>=deduzione) IP042002=deduzione;
        if(L(quadro+"041"+"003"+"00000001")<=0 &&  L(quadro+"040"+"003"+"00000001")<deduzione) {
            IP042002=L(quadro+"040"+"003"+"00000001");
            if(IP042002<0) IP042002=0;
            deduzione = (long)IP042002;
        }
        // la differenza di arrotondamento va sulla quota maggiore
        if(IP042002+IP042001!=deduzione) {
            double diff = 0;
            diff =  deduzione-IP042002-IP042001;
            if(IP042001>IP042002) IP042001+=diff;
            else IP042002+=diff;
        }
        if (assistenza) {
            if(L(quadro+"042"+"001"+"00000001")!=IP042001)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                    quadro+"042"+"001"+"00000001",L(quadro+"042"+"001"+"00000001"),IP042001);
            if(L(quadro+"042"+"002"+"00000001")!=IP042002)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                    quadro+"042"+"002"+"00000001",L(quadro+"042"+"002"+"00000001"),IP042002);
        }
        int gg = 0;
        if (((Modello)modUnico).BL(78)!= 0 && ((Modello)modUnico).BL(79)!= 0) {
            String dataIni = ((Modello)modUnico).BS(78);
            String dataFin = ((Modello)modUnico).BS(79);
            gg = Util.countDays(dataIni, dataFin);
        }
        if(L(quadro+"041"+"003"+"00000001")> 0 && L(quadro+"042"+"002"+"00000001")+L(quadro+"042"+"001"+"00000001") > deduzione10000 && gg < 365)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                rinominaCodice(quadroDIA+"042"+"001"+"00000001"),
                L(quadro+"042"+"001"+"00000001")+L(quadro+"042"+"002"+"00000001"),"");
        if(L(quadro+"042"+"002"+"00000001")> deduzione10000 && gg < 365)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                rinominaCodice(quadroDIA+"042"+"002"+"00000001"),
                L(quadro+"042"+"002"+"00000001"),"");

        if(L(quadro+"043"+"002"+"00000001")>deduzioneLavoroDipendente)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4650",
                rinominaCodice(quadroDIA+"043"+"002"+"00000001"),L(quadro+"043"+"002"+"00000001"),"");
        long IP044004 = 0;
        IP044004 = L(quadro+"044"+"001"+"00000001")+
            L(quadro+"044"+"002"+"00000001")+
            L(quadro+"044"+"003"+"00000001");
        if(IP044004<=0) IP044004=0;
        modUnico.inserisciCampo(quadro+"044"+"004"+"00000001",IP044004);
        if(L(quadro+"044"+"004"+"00000001")!=IP044004) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"044"+"004"+"00000001"),L(quadro+"044"+"004"+"00000001"),IP044004);
        }
        long IP046002 = 0;
        IP046002= L(quadro+"040"+"003"+"00000001")-
            L(quadro+"042"+"002"+"00000001")-
            L(quadro+"043"+"002"+"00000001")-
            L(quadro+"045"+"002"+"00000001")-
            L(quadro+"044"+"004"+"00000001");
        if(IP046002<=0) IP046002 = 0;
        modUnico.inserisciCampo(quadro+"046"+"002"+"00000001",IP046002);
        if(L(quadro+"046"+"002"+"00000001")!=IP046002) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"046"+"002"+"00000001"),L(quadro+"046"+"002"+"00000001"),IP046002);
        }
        long IP048002 = L(quadro+"046"+"002"+"00000001")-
            L(quadro+"047"+"002"+"00000001");
        if(IP048002<0) IP048002 = 0;
        modUnico.inserisciCampo(quadro+"048"+"002"+"00000001",IP048002);
        if(L(quadro+"046"+"002"+"00000001") != L(quadro+"047"+"002"+"00000001")+L(quadro+"048"+"002"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4619",
                rinominaCodice(quadroDIA+"047"+"002"+"00000001"),L(quadro+"046"+"002"+"00000001"),
                L(quadro+"047"+"002"+"00000001")+L(quadro+"048"+"002"+"00000001"));

        for (int j = 1; j <= numMaxMod; j++) {
            modCorrente = Util.formNum(8, j);
            String mioModello = modCorrente;
            String nMod = mioModello;
            double mioIP3005 = 0;
            mioIP3005 = D(quadro+"030"+"001"+nMod)+
                D(quadro+"030"+"002"+nMod)+
                D(quadro+"030"+"003"+nMod)+
                D(quadro+"030"+"004"+nMod);
            modUnico.inserisciCampo(quadro+"030"+"005"+nMod,mioIP3005);
            if(D(quadro+"030"+"005"+nMod)!=mioIP3005)
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"030"+"005"+nMod,D(quadro+"030"+"005"+nMod),mioIP3005);

            // verifica validita' regione per ogni singolo modello (righe 069-089)
            for (int indriga = 69; indriga <= 89; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
                if (dich.esisteCampo(quadro + miaRiga + "001" + mioModello)) {
                    ok = true;
                }

                boolean trovato = false;
                for (int indCol = 2; indCol <= 7; indCol++) {
                    String miaColonna = Util.formNum(3, indCol);
                    if (dich.esisteCampo(quadro + miaRiga + miaColonna + mioModello)) {
                        trovato = true;
                        break;
                    }
                }

                if (!dich.esisteCampo(quadro + miaRiga + "001" + mioModello) && trovato) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",
                        rinominaCodice(quadroDIA + miaRiga + "001" + mioModello), "", "");
                }

                colonna3 = colonna3 + L(quadro + miaRiga + "003" + mioModello);
                if (L(quadro + miaRiga + "002" + mioModello) <= 0 &&
                    dich.esisteCampo(quadro + miaRiga + "003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4610",
                        rinominaCodice(quadroDIA + miaRiga + "003" + mioModello), "", "");
                }
                if (L(quadro + miaRiga + "002" + mioModello) >= 0 &&
                    L(quadro + miaRiga + "002" + mioModello) <
                    L(quadro + miaRiga + "003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                        rinominaCodice(quadroDIA + miaRiga + "003" + mioModello),
                        L(quadro + miaRiga + "003" + mioModello),
                        L(quadro + miaRiga + "002" + mioModello));
                }
                long IP002_003 = L(quadro + miaRiga + "002" + mioModello) -
                    L(quadro + miaRiga + "003" + mioModello);

                if(L("IP041003" + "00000001") == 0) {
                    if(IP002_003>=0) {
                        modUnico.inserisciCampo(quadro + miaRiga + "004" + mioModello,IP002_003);
                        if (L(quadro + miaRiga + "004" + mioModello) != (IP002_003)) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                rinominaCodice(quadroDIA + miaRiga + "004" + mioModello),
                                L(quadro + miaRiga + "004" + mioModello), IP002_003);
                        }
                    }
                    if (IP002_003 < 0 && L(quadro + miaRiga + "004" + mioModello) != IP002_003 && L(quadro + miaRiga + "004" + mioModello) != 0) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            rinominaCodice(quadroDIA + miaRiga + "004" + mioModello), L(quadro + miaRiga + "004" + mioModello), IP002_003);
                    }

                    colonna4 = colonna4 + L(quadro + miaRiga + "004" + mioModello);
                }
                normReg = S(quadro + miaRiga + "005" + mioModello);

                if (normReg.equals("CR") &&
                    (L(quadro + miaRiga + "002" + mioModello) != 0
                    || L(quadro + miaRiga + "003" + mioModello) != 0
                    || L(quadro + miaRiga + "004" + mioModello) != 0
                    || D(quadro + miaRiga + "006" + mioModello) != 0
                    || L(quadro + miaRiga + "007" + mioModello) >= 0)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012",
                        rinominaCodice(quadroDIA+miaRiga+"002"+mioModello),
                        "","");
                }
                // verifica presenza codice regione in elenco
                if (!normReg.equals("0") && !normReg.equals("XX") && !normReg.equals("CR")) {
                    chiave = Util.formNum(2,S(quadro + miaRiga + "001" + mioModello)) +  normReg;
                    if(!codiceRegione.containsKey(chiave)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4661",
                            rinominaCodice(quadroDIA + miaRiga + "005" + mioModello),"","");
                    }
                }
                // verifica correttezza casella aliquota
                aliquota="0.0";
                if (L(quadro + miaRiga + "004" + mioModello) > 0) {
                    if (dich.esisteQuadroRiga(quadro,miaRiga) && (normReg.equals("0") && D(quadro+miaRiga+"006"+mioModello) != 1.9
                        && D(quadro+miaRiga+"006"+mioModello) != 4.25
                        && D(quadro+miaRiga+"006"+mioModello) != 4.75)) {
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                            rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                            D(quadro+miaRiga+"006"+mioModello),"");
                    }
                    // correttezza aliquota in base alla regione
                    if (!normReg.equals("0") && !normReg.equals("XX") && !normReg.equals("CR")) {
                        if (codiceRegione.containsKey(chiave)) {
                            aliquota=(String)codiceRegione.get(chiave);
                            if (Util.valoreDouble(aliquota) != 0.0) {
                                if (!assistenza && D(quadro+miaRiga+"006"+mioModello) !=  Util.valoreDouble(aliquota))
                                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                        rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                        D(quadro+miaRiga+"006"+mioModello),aliquota);
                                else if (assistenza)
                                    dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
                            }
                            else {
                                if (!assistenza && D(quadro+miaRiga+"006"+mioModello) !=  Util.valoreDouble(aliquota))
                                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                        rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                        D(quadro+miaRiga+"006"+mioModello),aliquota);
                            }
                        }
                        else {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1012",
                                rinominaCodice(quadroDIA+miaRiga+"006"+mioModello),
                                D(quadro+miaRiga+"006"+mioModello),"");
                        }
                    }
                }
                if (L(quadro+miaRiga+"004"+mioModello) > 0 &&
                    D(quadro+miaRiga+"006"+mioModello)==0.0 && !normReg.equals("E1")
                    && !normReg.equals("E2") && !normReg.equals("E3")
                    && !normReg.equals("E4") && !normReg.equals("E5")
                    && !normReg.equals("XX")) {

                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4612",
                        rinominaCodice(quadroDIA + miaRiga + "006" + mioModello),
                        "", "");
                }

                // verifica correttezza colonna 007
                if (L(quadro+miaRiga+"004"+mioModello) > 0) {
                    modUnico.inserisciCampo(quadro+miaRiga+"007"+mioModello,
                        Math.round((D(quadro+miaRiga+"004"+mioModello)*D(quadro+miaRiga+"006"+ mioModello))/(double )100));
                    if (Math.abs(D(quadro + miaRiga + "007" + mioModello) - Math.round(D(quadro + miaRiga + "004" + mioModello) * D(quadro + miaRiga + "006" + mioModello)) / 100) > 1)
                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            rinominaCodice(quadroDIA + miaRiga + "007" + mioModello),
                            L(quadro + miaRiga + "007" + mioModello),
                            Math.round((D(quadro + miaRiga + "004" + mioModello) * D(quadro + miaRiga + "006" + mioModello)) / (double) 100));
                }
                IP069_089TOT += L(quadro + miaRiga + "007" + mioModello);

                if (dich.esisteCampo(quadro + miaRiga + "007" + mioModello) && L(quadro + miaRiga + "004" + mioModello) <= 0 && !normReg.equals("CR")) {
                    rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1019",
                        quadro + miaRiga + "007" + mioModello, "", "");
                }

                if (D(quadro + miaRiga + "006" + mioModello) != 1.9 &&
                    D(quadro + miaRiga + "006" + mioModello) != 0.9 &&
                    L(quadro + miaRiga + "002" + mioModello) > 0) {
                    colonna2425 = colonna2425 + L(quadro + miaRiga + "002" + mioModello);
                }
                if ((D(quadro + miaRiga + "006" + mioModello) == 1.9 ||
                    D(quadro + miaRiga + "006" + mioModello) == 0.9) &&
                    L(quadro + miaRiga + "002" + mioModello) > 0) {
                    colonna219 = colonna219 + L(quadro + miaRiga + "002" + mioModello);
                }
                if (L(quadro + miaRiga + "002" + mioModello) < 0) {
                    valNegColonna2 += L(quadro + miaRiga + "002" + mioModello);
                }
                else
                    valPosColonna2 += L(quadro + miaRiga + "002" + mioModello);
            }
        }

        // controllo totali colonna 2
        if (assistenza) {
            if (colonna219 != L(quadro+"047"+"002"+"00000001"))
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4613",
                    quadro+"069"+"002"+modulo, colonna219, L(quadro+"047"+"002"+"00000001"));
            if (colonna2425 != L(quadro+"048"+"002"+"00000001"))
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4614",
                    quadro+"069"+"002"+modulo, colonna2425, L(quadro+"048"+"002"+"00000001"));
            if (valNegColonna2!=somma && valNegColonna2!=0) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4616",
                    quadro+"069"+"002"+modulo, valNegColonna2, somma);
            }
        }
        // presenza delle righe 023-026 in uno dei moduli
        boolean trovato = false;
        for (int indRiga = 23; indRiga <= 26; indRiga++) {
            String miaRiga = Util.formNum(3, indRiga);
            for (int indmod=1;indmod<=numMaxMod;indmod++) {
                String mioModello = Util.formNum(8, indmod);
                if (dich.esisteQuadroRigaModello(quadro+miaRiga+mioModello)) {
                    trovato=true;
                    break;
                }
            }
        }
        if (!assistenza) {
            if (dich.esisteCampo(quadro+"010"+"000"+"00000001") && trovato)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4601",
                    quadroDIA+"010"+"000"+"00000001","","");
            if (dich.esisteCampo(quadro + "011" + "000" + "00000001") && !trovato)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4645",
                    quadroDIA + "011" + "000" + "00000001","","");
        }
        somma_pf=somma;
        colonna2425_pf = colonna2425;
        colonna219_pf=colonna219;
        valNegColonna2_pf=valNegColonna2;
        if (assistenza) {
            // verifica conformita' con le righe 069-089
            if (L(quadro+"046"+"002"+"00000001")!=0 && valPosColonna2==0)
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4643",
                    quadroDIA+"069"+"002"+"00000001",
                    L(quadro+"046"+"002"+"00000001"),"");
            if (somma!=0 && valNegColonna2==0){
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4641",
                    quadroDIA+"069"+"002"+"00000001",
                    somma,"");
            }
        }
        if (!ok && dich.esisteQuadro(quadro))
            rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4617",
                quadroDIA+"069"+"001"+"00000001","","");
        modUnico.inserisciCampo(quadro+"090"+"001"+"00000001",IP069_089TOT);
        if (L(quadro+"090"+"001"+"00000001") != IP069_089TOT)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"090"+"001"+"00000001"), L(quadro+"090"+"001"+"00000001"),IP069_089TOT);

        if (L(quadro+"092"+"001"+"00000001") > L(quadro+"091"+"001"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"092"+"001"+"00000001"), L(quadro+"092"+"001"+"00000001"),L(quadro+"091"+"001"+"00000001"));
        if (L(quadro+"093"+"001"+"00000001") > L(quadro+"093"+"002"+"00000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"093"+"001"+"00000001"), L(quadro+"093"+"001"+"00000001"),L(quadro+"093"+"002"+"00000001"));
        long IP090001_093001 = L(quadro+"090"+"001"+"00000001") - L(quadro+"091"+"001"+"00000001")
            + L(quadro+"092"+"001"+"00000001") - L(quadro+"093"+"002"+"00000001");
        long IP094 = 0;
        long IP095 = 0;
        if (IP090001_093001 > 0) {
            IP094 = IP090001_093001;
            IP095 = 0;
        } else {
            IP094 = 0;
            IP095 = Math.abs(IP090001_093001);
        }
        modUnico.inserisciCampo(quadro+"094"+"001"+"00000001",IP094);
        modUnico.inserisciCampo(quadro+"095"+"001"+"00000001",IP095);
        if ( L(quadro+"092"+"001"+"00000001") > L(quadro+"091"+"001"+"00000001") )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1083",
                rinominaCodice(quadroDIA+"092"+"001"+"00000001"),
                quadro+"092"+"001"+"00000001",quadro+"091"+"001"+"00000001");
        modUnico.inserisciCampo(quadro+"094"+"001"+"00000001",IP094);
        if (L(quadro+"094"+"001"+"00000001")!=IP094)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"094"+"001"+"00000001"), L(quadro+"094"+"001"+"00000001"),IP094);
        modUnico.inserisciCampo(quadro+"095"+"001"+"00000001",IP095);
        if (L(quadro+"095"+"001"+"00000001")!=IP095)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                rinominaCodice(quadroDIA+"095"+"001"+"00000001"), L(quadro+"095"+"001"+"00000001"),IP095);

        return rc;
    }

    /*
     * Controlla i righi del quadro IQ, ricalcola i campi derivati, registra i diagnostici
     * e restituisce il codice di ritorno.
     */
    public int liquidaIQ() {
        inizializza();

        int rc = 0;
        String quadro = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long colonna4 = 0, colonna3 = 0, valNegColonna2 = 0, valPosColonna2 = 0,
            IQ036_40 = 0, somma = 0;
        String chiave = "";

        /*
         * In assistenza i campi calcolati vengono eliminati prima del ricalcolo
         */
        if (assistenza) {
            dich.eliminaQuadroRigaColonna("IQ006004");
            dich.eliminaQuadroRigaColonna("IQ015004");
            dich.eliminaQuadroRigaColonna("IQ016005");
            dich.eliminaQuadroRigaColonna("IQ017004");
            dich.eliminaQuadroRigaColonna("IQ021005");
            dich.eliminaQuadroRigaColonna("IQ022004");
            dich.eliminaQuadroRigaColonna("IQ025005");
            dich.eliminaQuadroRigaColonna("IQ026004");
            dich.eliminaQuadroRigaColonna("IQ029005");
            dich.eliminaQuadroRigaColonna("IQ030004");
            dich.eliminaQuadroRigaColonna("IQ034005");
            dich.eliminaQuadroRigaColonna("IQ035004");
            dich.eliminaQuadroRigaColonna("IQ036001");
            dich.eliminaQuadroRigaColonna("IQ036003");
            dich.eliminaQuadroRigaColonna("IQ037001");
            dich.eliminaQuadroRigaColonna("IQ037003");
            dich.eliminaQuadroRigaColonna("IQ038001");
            dich.eliminaQuadroRigaColonna("IQ038003");
            dich.eliminaQuadroRigaColonna("IQ039001");
            dich.eliminaQuadroRigaColonna("IQ039003");
            dich.eliminaQuadroRigaColonna("IQ040001");
            dich.eliminaQuadroRigaColonna("IQ040003");
            dich.eliminaQuadroRigaColonna("IQ041001");
            dich.eliminaQuadroRigaColonna("IQ041002");
            dich.eliminaQuadroRigaColonna("IQ041003");

            dich.eliminaQuadroRigaColonna("IQ045004");
            dich.eliminaQuadroRigaColonna("IQ047002");
            dich.eliminaQuadroRigaColonna("IQ049002");

            dich.eliminaQuadroRigaColonna("IQ090001");
            dich.eliminaQuadroRigaColonna("IQ094001");
            dich.eliminaQuadroRigaColonna("IQ095001");

            dich.eliminaQuadroRigaColonna("IQ098001");
        }
        /*
         * Variabili utilizzati per contenere i valori extracontabili
         */
        long IQ026004_valneg = 0;
        long IQ026004TOT = 0;
        double IQ069_089TOT = 0;

        /*
         * Ricerca il numero massimo di moduli dichiarati
         */
        int numMaxMod = dich.maxModuliDaQuadro(quadro);

        if(numMaxMod>2) {
            for(int indmod =3; indmod <=numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for(int indRiga=23; indRiga <=26; indRiga++) {
                    String miaRiga = Util.formNum(3,indRiga);
                    if(dich.esisteQuadroRigaModello( quadro+miaRiga+mioModello)) {
                        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4600", quadro+"023004"+mioModello,"","");
                    }
                }
            }
        }

        for (int indRiga = 1; indRiga <= 5; indRiga++) {
            long IQ001_004 = 0;
            String miaRiga = Util.formNum(3, indRiga);
            if (L(quadro+miaRiga+"00100000001")!=0 ||
            L(quadro+miaRiga+"00200000001")!=0 || L(quadro+miaRiga+"00300000001")!=0) {
                IQ001_004 = L(quadro+miaRiga+"00100000001") +
                            L(quadro+miaRiga+"00200000001") -
                            L(quadro+miaRiga+"00300000001");
                modUnico.inserisciCampo(quadro + miaRiga + "00400000001",IQ001_004);

                if(L(quadro+miaRiga+"00400000001")!= IQ001_004) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018", quadro + miaRiga +"00400000001",L(quadro + miaRiga +"00400000001"),IQ001_004);
                }
          }
      }
    if ((L(quadro + "00000100000001") >
         L(quadro + "00100200000001")) && (L(quadro +
          "00100100000001") > 0
        ||
        L(quadro + "00200100000001") >
        0
        ||
        L(quadro + "00300100000001") >
        0
        ||
        L(quadro + "00400100000001") >
        0
        ||
        L(quadro + "00500100000001") >
        0
        ||
        L(quadro + "00700100000001") >
        0
        ||
        L(quadro + "00800100000001") >
        0
        ||
        L(quadro + "00900100000001") >
        0
        ||
        L(quadro + "01000100000001") >
        0
        ||
        L(quadro + "01100100000001") >
        0
        ||
        L(quadro + "01200100000001") >
        0
        ||
        L(quadro + "01300100000001") >
        0
        || L(quadro + "01400100000001") > 0)
            ) {
      rc = Diagnostici.DIA(rc, codGravConferma,
                           codFiscDichiarante,
                           "1027",
                           quadro +
                           "00100200000001",
                           L(quadro + "00100200000001"),
                           L(quadro + "00000100000001"));
    }
      if ( (L(quadro + "00000100000001") >
            L(quadro + "00100400000001")) &&
          (L(quadro + "00100100000001") == 0 &&
           L(quadro + "00200100000001") == 0 &&
           L(quadro + "00300100000001") == 0 &&
           L(quadro + "00400100000001") == 0 &&
           L(quadro + "00500100000001") == 0 &&
           L(quadro + "00700100000001") == 0 &&
           L(quadro + "00800100000001") == 0 &&
           L(quadro + "00900100000001") == 0 &&
           L(quadro + "01000100000001") == 0 &&
           L(quadro + "01100100000001") == 0 &&
           L(quadro + "01200100000001") == 0 &&
           L(quadro + "01300100000001") == 0 &&
           L(quadro + "01400100000001") == 0)
      ) {
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante,
                             "1027",
                             quadro +
                             "00100400000001",
                             L(quadro + "00100400000001"),
                             L(quadro + "00000100000001"));
      }

    long IQ006004 = 0;

    for (int indriga = 1; indriga <=5; indriga++) {
        String miaRiga = Util.formNum(3, indriga);
        IQ006004 = IQ006004 + L(quadro + miaRiga + "00400000001");
    }
    modUnico.inserisciCampo(quadro + "00600400000001", IQ006004);
    if (L(quadro + "00600400000001") !=
        IQ006004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "00600400000001",
                           L(quadro + "00600400000001"),
                           IQ006004);
    }
      /*
       * Righi IQ007 e IQ008: non possono essere barrati entrambi
       */
      if ( (L("IQ00700000000001") == 1) &&
          (L("IQ00800000000001") == 1)) {
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante,
                             "4632",
                             quadro + "00700000000001",
                             "", "");
      }

  boolean trovato = false;
  for(int indRiga=23; indRiga <=26; indRiga++) {
      String miaRiga = Util.formNum(3,indRiga);
      for(int indmod=1; indmod <=numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            if(dich.esisteQuadroRigaModello( quadro+miaRiga+mioModello)) {
                trovato =true;
                break;
            }
        }

    }
    if(dich.esisteCampo( quadro+"00700000000001")  && trovato == true) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4601", quadro+"00700000000001","","");
    }
    if(dich.esisteCampo( quadro+"00800000000001") && trovato == false) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4645", quadro+"00800000000001","","");
    }

  boolean sezIV = false, sezV = false;
  int indmod;
  for (int indRiga = 27; indRiga <= 30; indRiga++) {
      String miaRiga = Util.formNum(3, indRiga);
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
              sezIV = true;
              break;
          }
      }
  }
  for (int indRiga = 31; indRiga <= 35; indRiga++) {
      String miaRiga = Util.formNum(3, indRiga);
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
              sezV = true;
              break;
          }
      }
  }

  if (sezIV && sezV) {
      rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
                           "4602",
                           quadro + "02700400000001",
                           "", "");
  }

  if(!assistenza) {
      boolean sezIIeIII = false;
      for (int indRiga = 18; indRiga <= 26; indRiga++) {
          String miaRiga = Util.formNum(3, indRiga);
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
              String mioModello = Util.formNum(8, indmod);
              if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                  sezIIeIII = true;
                  break;
              }
          }
      }
      boolean sezI = false;
      for (int indRiga = 1; indRiga <= 17; indRiga++) {
          String miaRiga = Util.formNum(3, indRiga);
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
              String mioModello = Util.formNum(8, indmod);
              if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                  sezI = true;
                  break;
              }
          }
      }

      if (sezIIeIII && sezI) {
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
                               "4603",
                               "", "", "");
      }
  }

     for (int indRiga = 7; indRiga <= 14; indRiga++) {
         long IQ007_014 = 0;
         String miaRiga = Util.formNum(3, indRiga);
         if (D(quadro+miaRiga+"00100000001")!=0 ||
         D(quadro+miaRiga+"00200000001")!=0 || D(quadro+miaRiga+"00300000001")!=0) {
             IQ007_014 = L(quadro+miaRiga+"00100000001") +
                         L(quadro+miaRiga+"00200000001") -
                         L(quadro+miaRiga+"00300000001");
             modUnico.inserisciCampo(quadro + miaRiga + "00400000001",IQ007_014);

             if(L(quadro+miaRiga+"00400000001")!= IQ007_014) {
                 rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018", quadro + miaRiga +"00400000001",L(quadro + miaRiga +"00400000001"),IQ007_014);
             }
         }
     }

     long IQ015004 = 0;
     for (int indriga = 7; indriga <= 14; indriga++) {
        String miaRiga = Util.formNum(3, indriga);
        IQ015004 = IQ015004 + L(quadro + miaRiga + "00400000001");
    }
    modUnico.inserisciCampo(quadro + "01500400000001", IQ015004);
    if (L(quadro + "01500400000001") !=
        IQ015004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01500400000001",
                           L(quadro + "01500400000001"),
                           IQ015004);
    }

    long IQ016005 = 0;
    IQ016005 = L(quadro + "01600100000001") +
        L(quadro + "01600200000001") +
        L(quadro + "01600300000001") +
        L(quadro + "01600400000001");
    modUnico.inserisciCampo(quadro + "01600500000001", IQ016005);
    if (L(quadro + "01600500000001") !=
        IQ016005) {
      rc = Diagnostici.DIA(rc,
                           codGravConferma,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01600500000001",
                           L(quadro + "01600500000001"),
                           IQ016005);
    }

    long IQ017004 = 0;
    IQ017004 = L(quadro + "00600400000001") -
        L(quadro + "01500400000001") -
        L(quadro + "01600500000001");
    modUnico.inserisciCampo(quadro + "01700400000001", IQ017004);
    if (L(quadro + "01700400000001") !=
        IQ017004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01700400000001",
                           L(quadro + "01700400000001"),
                           IQ017004);
    }

    long IQ021005 = 0;
    IQ021005 = L(quadro + "02100100000001") +
        L(quadro + "02100200000001") +
        L(quadro + "02100300000001") +
        L(quadro + "02100400000001");
    modUnico.inserisciCampo(quadro + "02100500000001", IQ021005);
    if (L(quadro + "02100500000001") !=
        IQ021005) {
      rc = Diagnostici.DIA(rc,
                           codGravConferma,
                           codFiscDichiarante,
                           "1018",
                           quadro + "02100500000001",
                           L(quadro + "02100500000001"),
                           IQ021005);
    }

    long IQ022004;
    IQ022004 = L(quadro + "01800400000001") +
        L(quadro + "01900400000001") +
        L(quadro + "02000400000001") -
        L(quadro + "02100500000001");
    modUnico.inserisciCampo(quadro + "02200400000001", IQ022004);
    if (L(quadro + "02200400000001") !=
        IQ022004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "02200400000001",
                           L(quadro + "02200400000001"),
                           IQ022004);
    }
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      long IQ025005 = 0;
      IQ025005 = L(quadro + "025001" + mioModello) +
          L(quadro + "025002" + mioModello) +
          L(quadro + "025003" + mioModello) +
          L(quadro + "025004" + mioModello);
      modUnico.inserisciCampo(quadro + "025005" + mioModello, IQ025005);
      if (L(quadro + "025005" + mioModello) !=
          IQ025005) {
        rc = Diagnostici.DIA(rc,
                             codGravConferma,
                             codFiscDichiarante,
                             "1018",
                             quadro + "025005" + mioModello,
                             L(quadro + "025005" + mioModello),
                             IQ025005);
      }
      long IQ026004 = 0;
      IQ026004 = L(quadro + "023004" + mioModello) -
          L(quadro + "024004" + mioModello) -
          L(quadro + "025005" + mioModello);
      modUnico.inserisciCampo(quadro + "026004" + mioModello, IQ026004);
      if (L(quadro + "026004" + mioModello) !=
          IQ026004) {
        rc = Diagnostici.DIA(rc,
                             codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "1018",
                             quadro + "026004" + mioModello,
                             L(quadro + "026004" + mioModello),
                             IQ026004);
      }
      /*
       * Con piu' moduli si sommano i valori positivi dei primi due e si conserva il primo
       * negativo; con un solo modulo il totale e' il valore del modulo, anche se negativo
       */
      if (numMaxMod > 1 && indmod <=2) {
        if(IQ026004 > 0) {
            IQ026004TOT = IQ026004TOT+IQ026004;
        }else if(IQ026004 < 0 && IQ026004_valneg == 0){
            IQ026004_valneg = IQ026004;
        }
      }else if(numMaxMod == 1){
              IQ026004TOT = IQ026004;
        }
    }
    //Se nessuno dei due campi IQ026 e' positivo il totale e' la loro somma
    if(  (L( quadro+"02600400000001")<=0  &&  L( quadro+"02600400000002" )<=0 ) ) {
        IQ026004TOT = L( quadro+"02600400000001")   +  L( quadro+"02600400000002");
        IQ026004_valneg = 0;
    }

      /*
       * Rigo IQ027: la colonna 1 non puo' superare la colonna 2
       */
        if (L(quadro+"02700100000001") > L(quadro+"02700200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante,
                                 "1027",
                                 quadro +
                                 "02700100000001",
                                 L(quadro + "02700100000001"),
                                 L(quadro + "02700200000001"));
        }
        //IQ027 colonna 2 ricostruita dai righi RE.
        long IQ027002 = 0;

        IQ027002 = L("RE00200100000001")
                   + L("RE00200200000001")
                   + L("RE00300200000001") -
                   L("RE00300100000001")
                   + L("RE00400300000001");

        if ((L(quadro + "02700200000001") != IQ027002) && (L("RE00400100000001") == 0)) {
            if (assistenza) {
                rc = Diagnostici.DIA(rc,
                                     4,
                                     codFiscDichiarante,
                                     "4647",
                                     quadro + "02700200000001",
                                     L(quadro + "02700200000001"),
                                     IQ027002);
            }
        }
        if (L(quadro + "02700200000001") > IQ027002 && (L("RE00400100000001") != 0)) {
            if (assistenza) {
                rc = Diagnostici.DIA(rc,
                                     4,
                                     codFiscDichiarante,
                                     "4648",
                                     quadro + "02700200000001",
                                     L(quadro + "02700200000001"),
                                     IQ027002);

            }
        }
      long IQ029005 = 0;
      IQ029005 = L(quadro+"02900100000001") +
          L(quadro + "02900200000001") +
          L(quadro + "02900300000001") +
          L(quadro + "02900400000001");
      modUnico.inserisciCampo(quadro + "02900500000001",IQ029005);
      if (L(quadro + "02900500000001") != IQ029005) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "02900500000001",
                               L(quadro + "02900500000001"),
                               IQ029005);
      }

      long IQ030004;
      IQ030004 = L(quadro+"02700200000001") -
          L(quadro+"02800400000001")-
          L(quadro + "02900500000001");
      modUnico.inserisciCampo(quadro + "03000400000001",
          IQ030004);
      if (L(quadro + "03000400000001") !=
          IQ030004) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03000400000001",
                               L(quadro + "03000400000001"),
                               IQ030004);
      }

      long IQ034005 = 0;
      IQ034005 = L(quadro + "03400100000001") +
          L(quadro + "03400200000001") +
          L(quadro + "03400300000001") +
          L(quadro + "03400400000001");
      modUnico.inserisciCampo(quadro + "03400500000001",IQ034005);
      if (L(quadro + "03400500000001") != IQ034005) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03400500000001",
                               L(quadro + "03400500000001"),
                               IQ034005);
      }

      long IQ035004 = 0;
      IQ035004 = L(quadro + "03100400000001") +
          L(quadro + "03200400000001") +
          L(quadro + "03300400000001") -
          L(quadro + "03400500000001");
      modUnico.inserisciCampo(quadro + "03500400000001",
          IQ035004);
      if (L(quadro + "03500400000001") != IQ035004) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03500400000001",
                               L(quadro + "03500400000001"),
                               IQ035004);
      }

      modUnico.inserisciCampo(quadro + "03600100000001",
                              IQ017004);
      if (L(quadro + "03600100000001") !=
          L(quadro + "01700400000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1017",
                               quadro + "03600100000001",
                               L(quadro + "03600100000001"),
                               L(quadro + "01700400000001"));
      }

      if ((L(quadro + "03600100000001") == 0 ||
           L(quadro + "04900100000001") == 0 && L(quadro + "05100100000001") == 0)
          &&
          L(quadro + "03600200000001") != 0) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4604",
                               quadro + "03600200000001",
                               "", "");
      }
      if ((L(quadro + "03600100000001") < 0 &&
           L(quadro + "03600200000001") > 0)
          ||
          (L(quadro + "03600100000001") > 0 &&
           L(quadro + "03600200000001") < 0)) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4605",
                               quadro + "03600200000001",
                               L(quadro + "03600200000001"),
                               L(quadro + "03600100000001"));
      }

      long IQ036003 = 0;
      IQ036003 = L(quadro + "03600100000001") -
          L(quadro + "03600200000001");
      modUnico.inserisciCampo(quadro + "03600300000001", IQ036003);
      if (L(quadro + "03600300000001") !=
          IQ036003) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03600300000001",
                               L(quadro + "03600300000001"),
                               IQ036003);
      }

      if (L(quadro + "03600300000001") <
          0) {
          IQ036_40 = IQ036_40 +
              L(quadro + "03600300000001");
      }

      modUnico.inserisciCampo(quadro + "03700100000001",
              IQ022004);
      if (L(quadro + "03700100000001") != L(quadro +
          "02200400000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1017",
                               quadro + "03700100000001",
                               L(quadro + "03700100000001"),
                               L(quadro + "02200400000001"));
      }

      if ( (L(quadro+"03700100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03700200000001")!=0  ) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4604",
                               quadro + "03700200000001",
                               "","");
        }
        if ( (L(quadro+"03700100000001")<0 && L(quadro+"03700200000001")>0) || (L(quadro+"03700100000001")>0 && L(quadro+"03700200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03700200000001",L(quadro+"03700200000001"),L(quadro+"03700100000001"));
        }
        long IQ037003 = 0;
        IQ037003 = L(quadro+"03700100000001")-L(quadro+"03700200000001");
        modUnico.inserisciCampo( quadro + "03700300000001",IQ037003);
        if (L(quadro+"03700300000001") != IQ037003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro + "03700300000001",L(quadro + "03700300000001"),IQ037003);
        }

        if (L(quadro+"03700300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03700300000001");
        }

        modUnico.inserisciCampo(quadro + "03800100000001",IQ026004TOT);
        if (L(quadro+"03800100000001") != IQ026004TOT
            && IQ026004TOT >=0) {
            rc = Diagnostici.DIA(rc,codGravConferma,
                                 codFiscDichiarante,
                                 "1017", quadro +
                                 "03800100000001",
                                 L(quadro +
                                   "03800100000001"),
                                 IQ026004TOT);
        }
        if (L(quadro+"03800100000001") != IQ026004TOT
            && IQ026004TOT < 0) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1017", quadro + "03800100000001",L(quadro + "03800100000001"),IQ026004TOT);
        }
        if ( (L(quadro+"03800100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03800200000001")!=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"03800200000001","","");
        }
        if ( (L(quadro+"03800100000001")<0 && L(quadro+"03800200000001")>0) || (L(quadro+"03800100000001")>0 && L(quadro+"03800200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03800200000001",L(quadro+"03800200000001"),L(quadro+"03800100000001"));
        }

        long IQ038003 = 0;
        IQ038003 = L(quadro+"03800100000001")-L(quadro+"03800200000001");
        modUnico.inserisciCampo( quadro + "03800300000001",IQ038003);
        if (L(quadro+"03800300000001")!=IQ038003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018",quadro+"03800300000001",L(quadro+"03800300000001"),IQ038003);
        }

        if (L(quadro+"03800300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03800300000001");
        }

        modUnico.inserisciCampo( quadro+"03900100000001",IQ030004);
        if (L(quadro+"03900100000001") != L(quadro+"03000400000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017", quadro+"03900100000001",L(quadro+"03900100000001"),L(quadro+"03000400000001"));
        }

        if ( (L(quadro+"03900100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03900200000001")!=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"03900200000001","","");
        }
        if ( (L(quadro+"03900100000001")<0 && L(quadro+"03900200000001")>0) || (L(quadro+"03900100000001")>0 && L(quadro+"03900200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03900200000001",L(quadro+"03900200000001"),L(quadro+"03900100000001"));
        }
        long IQ039003 = 0;
        IQ039003 = L(quadro+"03900100000001")-L(quadro+"03900200000001");

        modUnico.inserisciCampo( quadro+"03900300000001",IQ039003);
        if (L(quadro+"03900300000001")!=IQ039003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"03900300000001",L(quadro+"03900300000001"),IQ039003);
        }

        if (L(quadro+"03900300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03900300000001");
        }

        modUnico.inserisciCampo(quadro+"04000100000001",IQ035004);
        if (L(quadro+"04000100000001") != L(quadro+"03500400000001")){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017", quadro + "04000100000001",L(quadro + "04000100000001"),L(quadro + "03500400000001"));
        }

        if ( (L(quadro+"04000100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"04000200000001")!=0 ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"04000200000001","","");
        }
        if ( (L(quadro+"04000100000001")<0 && L(quadro+"04000200000001")>0) || (L(quadro+"04000100000001")>0 && L(quadro+"04000200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"04000200000001",L(quadro+"04000200000001"),L(quadro+"04000100000001"));
        }
        long IQ040003 = L(quadro+"04000100000001")-L(quadro+"04000200000001");
        modUnico.inserisciCampo( quadro+"04000300000001",IQ040003);
        if (L(quadro+"04000300000001")!=IQ040003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"04000300000001",L(quadro+"04000300000001"),IQ040003);
        }

        if (L(quadro+"04000300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"04000300000001");
        }
        somma=IQ036_40;

    //Totali dei valori positivi dei righi IQ036-IQ040.
        long IQ041001 = 0;
            for (int indriga = 36; indriga <= 40; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
        if (L(quadro + miaRiga + "00100000001") > 0) {
            IQ041001 = IQ041001 + L(quadro + miaRiga + "00100000001");
             }
          }
          modUnico.inserisciCampo(quadro + "04100100000001", IQ041001);
          if (L(quadro + "04100100000001") != IQ041001) {
              rc = Diagnostici.DIA(rc,  codGravDatiIncoerenti,
                                   codFiscDichiarante, "1018",quadro + "04100100000001", L(quadro + "04100100000001"), IQ041001);
          }

          long IQ041002 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00200000001") > 0) {
                IQ041002 = IQ041002 + L(quadro + miaRiga + "00200000001");
            }
        }
        modUnico.inserisciCampo(quadro + "04100200000001",
                IQ041002);
        if (L(quadro + "04100200000001") != IQ041002) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                    codFiscDichiarante, "1018", quadro +
                    "04100200000001",
                    L(quadro + "04100200000001"), IQ041002);
        }

        long IQ041003 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00300000001") > 0) {
                IQ041003 = IQ041003 + L(quadro + miaRiga + "00300000001");
            }
        }
        modUnico.inserisciCampo(quadro + "04100300000001",
                IQ041003);
        if (L(quadro + "04100300000001") != IQ041003) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", quadro +
                    "04100300000001",
                    L(quadro + "04100300000001"), IQ041003);
        }

        /*
         * Deduzione spettante in base alle soglie su IQ041 colonna 1 + IQ042 colonna 3,
         * ripartita in proporzione tra IQ043 colonna 2 e colonna 1
         */

        long deduzione = 0;
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350300) {
            deduzione = deduzione2500;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350200) {
            deduzione = deduzione5000;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350100) {
            deduzione = deduzione7500;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350000) {
            deduzione =  deduzione10000;
        }

        double IQ043002 = 0;
        double IQ043001 = 0;
        if ( L(quadro+"04200300000001")>0 &&
             (L(quadro+"04100300000001")+L(quadro+"04200300000001")) >= deduzione) {
           IQ043002 = Math.round(D(quadro + "04100300000001") * deduzione /
                                 (D(quadro + "04100300000001") + D(quadro +  "04200300000001")));
            IQ043001  = Math.round(D(quadro+"04200300000001")*deduzione/ (D(quadro + "04100300000001") + D(quadro +  "04200300000001")));
        }
        if (L(quadro + "04200300000001") >0 &&
                (L(quadro + "04100300000001") + L(
                quadro + "04200300000001")) < deduzione) {
            deduzione = L(quadro + "04100300000001") + L
                        (quadro + "04200300000001");

            IQ043002 = Math.round(D(quadro + "04100300000001") * deduzione /
                                  (D(quadro + "04100300000001") + D(quadro + "04200300000001")));
            IQ043001 = Math.round(D(quadro + "04200300000001") * deduzione /
                                       (D(quadro + "04100300000001") + D(quadro + "04200300000001")));
        }
        if (L(quadro + "04200300000001") <= 0 &&
            (L(quadro + "04100300000001")) >= deduzione) {
            IQ043002 = deduzione;
        }

        if (L(quadro + "04200300000001") <= 0 &&
                L(quadro + "04100300000001") < deduzione) {
            IQ043002 = L(quadro + "04100300000001");
            if (IQ043002 < 0) {
                IQ043002 = 0;
            }
            deduzione = (long) IQ043002;
        }

        // lo scarto di arrotondamento va sulla quota maggiore
        if (IQ043002 + IQ043001 != deduzione) {
            double diff = 0;
            diff = deduzione - IQ043002 - IQ043001;
            if (IQ043001 > IQ043002) {
                IQ043001 += diff;
            } else {
                IQ043002 += diff;
            }
        }


        if (assistenza) {
            if (L(quadro + "04300100000001") != IQ043001) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP,codFiscDichiarante, "4606",
                                     quadro + "04300100000001",
                                     L(quadro + "04300100000001"), IQ043001);
            }
            if (L(quadro + "04300200000001") != IQ043002) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                                     quadro + "04300200000001",
                                     L(quadro + "04300200000001"), IQ043002);
            }
        }
        if (L(quadro + "04200300000001") == 0
            &&
            L(quadro + "04300100000001") != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4674",
                                 quadro +
                                 "04300100000001",
                                 L(quadro + "04300100000001"), "");
        }
        if (L(quadro + "04300200000001") + L(quadro + "04300100000001") > deduzione10000) {
            rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "4674",
                                 quadro + "04300200000001",
                                 L(quadro + "04300100000001") + L(quadro + "04300200000001"), "");
        }
        if (L(quadro + "04400200000001") > deduzioneLavoroDipendente) {
            rc = Diagnostici.DIA(rc,
                                 codGravConferma,
                                 codFiscDichiarante,
                                 "4650",
                                 quadro +
                                 "04400200000001",
                                 L(quadro + "04400200000001"),
                                 "");
        }

        long IQ045004 = 0;
        IQ045004 = L(quadro + "04500100000001") +
            L(quadro + "04500200000001") +
            L(quadro + "04500300000001");
        modUnico.inserisciCampo(quadro + "04500400000001", IQ045004);
        if (L(quadro + "04500400000001") != IQ045004) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018", quadro +
                                 "04500400000001",
                                 L(quadro + "04500400000001"), IQ045004);
        }

        long IQ047002 = 0;
        IQ047002 = L(quadro + "04100300000001") -
            L(quadro + "04300200000001") -
            L(quadro + "04400200000001") -
            L(quadro + "04500400000001") -
            L(quadro + "04600200000001");

      if (IQ047002 <= 0) {
          IQ047002 = 0;
      }


        modUnico.inserisciCampo(quadro + "04700200000001",
                                   IQ047002);
        if(assistenza && L(quadro + "04700200000001") < L(quadro +"04800200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4608", quadro + "04800200000001",L(quadro + "04800200000001"),L(quadro + "04700200000001"));
        }

        if(assistenza && L(quadro + "04700200000001") < L(quadro +"04900200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4608", quadro + "04900200000001",L(quadro + "04800200000001") +L(quadro + "04900200000001") ,L(quadro + "04700200000001"));
        }

        modUnico.inserisciCampo(quadro + "04900200000001",
                                   IQ047002 - ( L(quadro + "04800200000001")));

        if (L(quadro + "04700200000001") != IQ047002) {
            rc = Diagnostici.DIA(rc,
                                 codGravDatiIncoerenti,
                                 codFiscDichiarante,
                                 "1018",
                                 quadro +
                                 "04700200000001",
                                 L(quadro + "04700200000001"),
                                 IQ047002);
        }

        if (L(quadro + "04700200000001") !=
            (L(quadro + "04800200000001") +
            L( quadro + "04900200000001"))) {
            rc = Diagnostici.DIA(rc,codGravConferma,
                                 codFiscDichiarante,
                                 "4608",quadro+"04900200000001",
                                 L(quadro + "04800200000001") + L(quadro + "04900200000001"),L(quadro + "04700200000001"));
        }


       boolean ok = false;
        String aliquota = "";
        String normReg = "";
        long IQ002_003,IQ042003=0;
        IQ042003 = L(quadro + "04200300000001");

        for(indmod=1; indmod <=numMaxMod; indmod++) {
        String mioModello = Util.formNum(8,indmod);

        for(int indriga=69; indriga <=89; indriga++) {
          String miaRiga = Util.formNum(3,indriga);
          if( dich.esisteCampo(quadro+miaRiga+"001"+mioModello)) {
              ok=true;
          }
          String precRiga = Util.formNum(3,indriga-1);
          String modulo = Util.formNum(8,indmod-1);
          if( !dich.esisteCampo(quadro+precRiga+"001"+mioModello) && dich.esisteCampo(quadro+miaRiga+"001"+mioModello) && indriga>69) {
               rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4609", quadro+precRiga+"001"+mioModello,"","" );
          }
          // Across modules, row 069 of a module needs row 089 col 1 of the previous module. This
          // test does not depend on the row, so it runs only on row 069.
          if( !dich.esisteCampo(quadro+"089001"+modulo) && dich.esisteCampo(quadro+"069001"+mioModello) && indmod>1 && indriga==69) {
               rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4609", quadro+"089001"+modulo,"","" );
          }

          normReg = S(quadro+miaRiga+"005"+mioModello);
          trovato =false;
          for(int indCol=2; indCol<=7; indCol++) {
              String miaColonna = Util.formNum(3, indCol);
              if(dich.esisteCampo(quadro+miaRiga+miaColonna+mioModello)) {
                  trovato = true;
                  break;
              }
          }
          if (!dich.esisteCampo(quadro + miaRiga + "001" + mioModello) && trovato) {
              /*
               * Righi IQ 069 - 089: se e' compilata una delle colonne 2-7 deve essere
               *                indicata la colonna 1
               */
              rc = Diagnostici.DIA(rc, codGravConferma,
                                   codFiscDichiarante,
                                   "1016",
                                   quadro + miaRiga +
                                   "001" +
                                   mioModello, "", "");
          }

          colonna3 = colonna3+L(quadro+miaRiga+"003"+mioModello);
          /*
           * Righi IQ 069 - 089 - se la colonna 2 è negativa o nulla non si deve compilare la
           *                colonna 3
           */
          if (L(quadro + miaRiga + "002" +
            mioModello) <=
            0 &&
            dich.esisteCampo(quadro + miaRiga +
                         "003" + mioModello)) {
             rc = Diagnostici.DIA(rc, codGravConferma,
                                  codFiscDichiarante,
                                  "4610",
                                  quadro + miaRiga +
                                  "003" + mioModello,
                                  "", "");
          }
          /*
           * Righi IQ 069 - 089 - se la colonna 2 non è negativa la colonna 3 non
           *                può superarla
           */
          if (L(quadro + miaRiga + "002" + mioModello) >= 0 && L(quadro + miaRiga + "002" + mioModello)<  L(quadro + miaRiga + "003" + mioModello)) {
              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4611",quadro+miaRiga+"003"+mioModello,
                                  L(quadro+miaRiga+"003"+mioModello),
                                  L(quadro+miaRiga+"002"+mioModello));
          }

          IQ002_003 = L(quadro+miaRiga+"002"+mioModello)- L(quadro+miaRiga+"003"+mioModello);
          if (IQ042003 == 0) {
           modUnico.inserisciCampo(quadro + miaRiga + "004"+mioModello, IQ002_003);
              if (IQ002_003>=0 && L(quadro + miaRiga+"004"+ mioModello) != IQ002_003) {
                  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+miaRiga+"004"+mioModello,L(quadro+miaRiga+"004"+mioModello),IQ002_003);
              }
              if (IQ002_003 <0 && L(quadro+miaRiga+"004"+mioModello) != IQ002_003 && L(quadro+miaRiga+"004"+mioModello) != 0) {
                  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+miaRiga+"004"+mioModello,L(quadro+miaRiga+"004"+mioModello),IQ002_003);
              }
              colonna4 = colonna4+L(quadro + miaRiga +"004"+mioModello);
          }

       if(normReg.equals("CR") && (L(quadro + miaRiga + "002" + mioModello) != 0 || L(quadro + miaRiga + "003" + mioModello) != 0
                || L(quadro + miaRiga +"004" +mioModello) !=0 || D(quadro + miaRiga +"006" +mioModello)!=0 || L(quadro + miaRiga +"007" +mioModello) >=0)) {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"4649",quadro+miaRiga+"005"+mioModello,"","");
        }

        if (normReg.equals("XX") && (D(quadro+miaRiga+"006"+mioModello) == 1.9 ||D(quadro+miaRiga+"006"+mioModello) == 4.25)){
          rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4651",quadro+miaRiga+"005"+mioModello,"","");
        }

      /*
       * Righi IQ 069-089: il codice regione, unito alla colonna 1, deve essere tra quelli ammessi
       */
     if(! normReg.equals("0")  &&  ! normReg.equals("XX")) {
         chiave = Util.formNum(2, S(quadro + miaRiga + "001" + mioModello)) + normReg;

         if (!codiceRegione.containsKey(chiave)) {
             rc = Diagnostici.DIA(rc, codGravConferma,
                                  codFiscDichiarante, "1012",
                                  quadro + miaRiga +
                                  "005" + mioModello, "",
                                  "");
         }
      }
      aliquota = "0";
        if (L(quadro+miaRiga+"004"+mioModello) > 0 ) {
            if (dich.esisteQuadroRiga(quadro, miaRiga) && normReg.equals("0") && D(quadro+miaRiga+"006"+mioModello) !=1.9 && D(quadro+miaRiga+"006"+mioModello) !=4.25) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1012", quadro +miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),"");
            }
        if ( ! normReg.equals("0") && ! normReg.equals("XX")) {
        if (codiceRegione.containsKey(chiave)) {
            aliquota = (String) codiceRegione.get(chiave);
           if(Util.valoreDouble(aliquota) != 0) {
               if(assistenza) {
                   dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
               }else if(! assistenza && D("IQ"+miaRiga+"006"+mioModello) != Util.valoreDouble(aliquota)) {
                   rc = Diagnostici.DIA(rc , codGravConferma, codFiscDichiarante, "1012", quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello), aliquota);
               }
           }else {
               if(assistenza) {
                   dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
               }
               if(! assistenza && D("IQ"+miaRiga+"006"+mioModello) != 0) {
                   rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1012",quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),aliquota);

               }
           }
        }else{
             rc = Diagnostici.DIA(rc ,codGravConferma,codFiscDichiarante,"1012", quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),"");

           }
       }
        }
        /*
         * Rigo IQ 069: se la colonna 4 è maggiore di 0 occorre indicare l'aliquota applicata
         *              (colonna 6)
         */


       if (L(quadro+miaRiga+"004"+mioModello)>0 && D(quadro+miaRiga+"006"+mioModello) == 0) {
                   if (!normReg.equals("E1") && !normReg.equals("E2") && !normReg.equals("E3") && !normReg.equals("E4") && !normReg.equals("E5") && !normReg.equals("XX")) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4612", quadro+miaRiga+"006"+mioModello,"","");
           }

        }

       if (L(quadro+miaRiga+"004"+mioModello)<=0) {
             modUnico.inserisciCampo(quadro + miaRiga +"006"+mioModello, 0d);

       }
      if (!normReg.equals("CR")) {
          modUnico.inserisciCampo( quadro+miaRiga+"007"+mioModello,0d);
      }
      if(L(quadro+miaRiga+"004"+mioModello)>0)
      {
          modUnico.inserisciCampo( quadro+miaRiga+"007"+mioModello,Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello) / 100));
           if( Math.abs( D(quadro+miaRiga+"007"+mioModello) - (Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello))/100)) >1 ) {
               rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+miaRiga+"007"+mioModello,L(quadro+miaRiga+"007"+mioModello),Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello)/100));
          }

      }
      IQ069_089TOT = IQ069_089TOT + L(quadro+miaRiga+"007"+mioModello);

     if (!normReg.equals("CR")) {
          if(dich.esisteCampo( quadro+miaRiga+"006"+mioModello) && L(quadro+miaRiga+"004"+mioModello)<=0) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1019", quadro+miaRiga+"006"+mioModello,"","");
          }
          if(dich.esisteCampo( quadro+miaRiga+"007"+mioModello) && L(quadro+miaRiga+"004"+mioModello)<=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1019", quadro+miaRiga+"007"+mioModello,"","");
          }

      }

       if (D(quadro + miaRiga + "006" +
             mioModello) != 1.9
           && D(quadro + miaRiga + "006" +
                mioModello) != 0.9
       &&
       L(quadro + miaRiga + "002" +
         mioModello) > 0) {
         colonna2425 = colonna2425 +
             L(quadro + miaRiga + "002" +
               mioModello);
        }

      if ((D(quadro+miaRiga+"006"+mioModello)==1.9 || D(quadro+miaRiga+"006"+mioModello)==0.9) && L( quadro+miaRiga+"002"+mioModello )>0){
        colonna219 = colonna219 + L(quadro+miaRiga+"002"+mioModello);
      }

      if (L( quadro+miaRiga+"002"+mioModello )<0) {
        valNegColonna2 = valNegColonna2 + L(quadro+miaRiga+"002"+mioModello);
      }else{
          valPosColonna2 = valPosColonna2 + L(quadro+miaRiga+"002"+mioModello);
      }

      if (assistenza) {
        if (colonna219 > L(quadro+"04800200000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4613",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               colonna219,
                               L(quadro +
                                 "04800200000001"));
        }
        if (colonna2425 > L(quadro+"04900200000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4614",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               colonna2425,
                               L(quadro +
                                 "04900200000001"));
        }
        if (valNegColonna2 < somma && valNegColonna2 != 0) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4616",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               valNegColonna2,
                               somma);
        }

      } //fine codice telematico ASSISTITA
      }
    }
     //Valorizzo i campi dei Prospetti
    somma_pf = somma;
    colonna2425_pf = colonna2425;
    colonna219_pf = colonna219;
    valNegColonna2_pf = valNegColonna2;
    /*
     * controlli per la Telematica ASSISTITA
     */
     if (assistenza) {
       if( (L( quadro + "04700200000001") != 0) && (valPosColonna2 == 0)) {
          rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,
                                 "4643",quadro+"06900200000001",L(quadro+"04700200000001"),"");
       }

      if (somma != 0 && valNegColonna2 == 0) {
        rc = Diagnostici.DIA(rc,
                             CODWARNINGIRAP,
                             codFiscDichiarante,
                             "4641",
                             quadro +
                             "06900200000001",
                             somma, "");
      }
    }
    /*
     * quadro presente senza righi IQ069-IQ089 compilati
     */
    if(ok==false && dich.esisteQuadro(quadro)) {
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,"4617",quadro+"06900100000001","","");
    }
    if(IQ069_089TOT<0) {
        IQ069_089TOT=0;
    }

    modUnico.inserisciCampo(quadro+"09000100000001",IQ069_089TOT);
    if (L(quadro+"09000100000001") != IQ069_089TOT) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"09000100000001",L(quadro+"09000100000001"),IQ069_089TOT);
    }
    /*
     * il rigo IQ092 non deve essere > del rigo IQ091
     */
    if(L(quadro+"09200100000001") > L(quadro+"09100100000001")) {
        rc = Diagnostici.DIA(rc,4,codFiscDichiarante,"1018",quadro+"09200100000001"
                ,L(quadro+"09200100000001"),L(quadro+"09100100000001"));
    }
    /*
     * rigo IQ093: la colonna 1 non deve essere > della colonna 2
     */
    if (L(quadro +"09300100000001") >
        L(quadro+"09300200000001")) {
        rc = Diagnostici.DIA(rc,
                             codGravConferma,
                             codFiscDichiarante,
                             "4652",
                             quadro +
                             "09300100000001",
                             L(quadro +
                               "09300100000001"),
                             "");
    }
    long IQ090001_093001,IQ094,IQ095;
    IQ090001_093001 = L(quadro+"09000100000001")- L(quadro+"09100100000001")
       + L(quadro+"09200100000001") -L(quadro+"09300200000001");
    IQ094 = 0;
    IQ095 = 0;
    if (IQ090001_093001 > 0) {
      IQ094 = IQ090001_093001;
      IQ095 = 0;
    } else {
      IQ094 = 0;
        IQ095 = Math.abs(IQ090001_093001);
    }
    modUnico.inserisciCampo(quadro + "09400100000001",IQ094);
    modUnico.inserisciCampo(quadro + "09500100000001",IQ095);

    if (L(quadro + "09400100000001") != IQ094) {
        rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "1018", quadro + "09400100000001",L(quadro + "09400100000001"), IQ094);
    }
    if (L(quadro + "09500100000001") != IQ095) {
        rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "1018", quadro + "09500100000001",L(quadro + "09500100000001"), IQ095);
    }

    double IQ098 = 0;
    if (colonna4 > 0 &&
        (L(quadro + "09600100000001")) +
        L(quadro + "09700100000001") <
        colonna4 &&
        (L(quadro + "09600100000001") > 0 ||
        L(quadro + "09700100000001") > 0)) {
      IQ098 = Math.round(D(quadro + "09000100000001") *
                            (colonna4 - (D(quadro + "09600100000001") + D(quadro + "09700100000001"))) /
                            colonna4);
    }
    modUnico.inserisciCampo(quadro + "09800100000001",IQ098);
    if(Math.abs(L(quadro + "09800100000001") - IQ098) >1) {
        rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1018", quadro + "09800100000001", L(quadro + "09800100000001"), IQ098);

    }
    return rc;
}

	/**
	* Liquidazione del quadro RX
	*/
	public int liquidaRX(int rc) {
	  inizializza();
	  if (dich.esisteQuadro("IC"))
	    rc = Util.aggRc(rc, liquidaRXsc(rc));
	  else
	  if (dich.esisteQuadro("IQ"))
	    rc = Util.aggRc(rc, liquidaRXpf(rc));
	  else
	  if (dich.esisteQuadro("IP"))
	    rc = Util.aggRc(rc, liquidaRXsp(rc));
		return rc;
	}
	  
	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IQ02700200000001
	*/
	public int liquidaRXcongruenzaIRAP(int rc) {
	  inizializza();

	  String codiceErrore = "IQ02700200000001";
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IQ027002 = 0;
	  IQ027002 = (L("RE00200100000001") + L("RE00200200000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  if (L("IQ02700200000001")!=IQ027002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IQ02700200000001"), IQ027002);
    }
    if (L("IQ02700200000001")>IQ027002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IQ02700200000001"), IQ027002);
    }

	  return rc;
	}

	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IE03200200000001
	*/
	public int liquidaRXcongruenzaIRAPenc(int rc) {
	  inizializza();

	  String codiceErrore = "IE03200200000001";
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IE032002 = 0;
	  IE032002 = (L("RE00200100000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  if (L("IE03200200000001")!=IE032002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IE03200200000001"), IE032002);
    }
    if (L("IE03200200000001")>IE032002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IE03200200000001"), IE032002);
    }

	  return rc;
	}

	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IP03200200000001
	*/
	public int liquidaRXcongruenzaIRAPsp(int rc) {
	  inizializza();

	  String codiceErrore = "IQ03200200000001";
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IP023004 = 0;
	  IP023004 = (L("RD00800100000001") + L("RD00900200000001")* 15 / 100 + L("RD00900300000001")* 25 / 100);
	  if (L("IP02300400000001")<IP023004) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4637", "IQ02300400000001", L("IP02300400000001"), IP023004);
    }

	  long IP032002 = 0;
	  IP032002 = (L("RE00200100000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  if (L("IP03200200000001")!=IP032002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IP03200200000001"), IP032002);
    }
    if (L("IP03200200000001")>IP032002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IP03200200000001"), IP032002);
    }

	  return rc;
	}

	/**
	* Liquidazione del quadro RX per persone fisiche
	*/
	private int liquidaRXpf(int rc) {

	  if (assistenza)
	    modUnico.inserisciCampo("RX"+"005001"+Util.formNum(8, 1), D("IQ095001"+Util.formNum(8, 1)));
	  modUnico.inserisciCampo("XX"+"005001"+Util.formNum(8, 1), D("IQ095001"+Util.formNum(8, 1)));

		/* 1 - Controllo delle colonne del quadro */
	  rc = Util.aggRc(rc, controllocolonne(rc, "IQ", "048", "049"));

	  return rc;
	}


	/**
	* Liquidazione del quadro RX per società di capitali e imprese assimilate enti commerciali e non residenti
	*/
	private int liquidaRXsc(int rc) {

	  double valPosColonna = 0;
	  double valNegColonna = 0;

	  String mod1 = "00000001";
	  int max = dich.maxModuliDaQuadro("IC");
	      if (assistenza) {
		      for (int mm = 1; mm<= max; mm++) {
	          String nMod = Util.formNum(8, mm);
		        for(int rr = 77; rr <= 97; rr++) {
	            String nRiga = Util.formNum(3, rr);
		          if (D("IC"+nRiga+"002"+nMod)>0) valPosColonna += D("IC"+nRiga+"002"+nMod);
		          if (D("IC"+nRiga+"002"+nMod)<0) valNegColonna += D("IC"+nRiga+"002"+nMod);
		        }
		      }
		      String codice = "IC072003"+mod1;
		      if ((D(codice)>0) && (Math.abs(valPosColonna - D(codice))>1)) {
		        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"4634", IQ(codice), valPosColonna, D(codice));
		      }
		      if ((D(codice)<0) && (Math.abs(valNegColonna - D(codice))>1)) {
		        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"4635", IQ(codice), valNegColonna, D(codice));
		      }
		    return rc;
	  }
	  return rc;
	}


	/**
	* Liquidazione del quadro RX per Società di persone
	*/
	private int liquidaRXsp(int rc) {

    // assistenza
	  if (assistenza)
	    modUnico.inserisciCampo("RX"+"002001"+Util.formNum(8, 1), D("IP095001"+Util.formNum(8, 1)));

	  // presentazione
	  modUnico.inserisciCampo("XX"+"002001"+Util.formNum(8, 1), D("IP095001"+Util.formNum(8, 1)));

		/* 1 - Controllo delle colonne del quadro */
	  rc = Util.aggRc(rc, controllocolonne(rc, "IP", "047", "048"));

	  return rc;
	}

	private String rinominaCodice(String codice) {
	  String campo = "";
	  if (BaseTelem.currentSystem == 0) {
	    campo = codice.substring(2, codice.length());
	    campo = "IP"+campo;
	  } else {
	    campo = codice;
	  }
	  return campo;
	}



	private String S(String s) {
    return (((Modello)modUnico).getDichiarazione().prendiValoreCampo(s));
	}
}
