/*
 * Checks a section's declared plusvalenze and sopravvenienze amounts against values held in a
 * prospetto, which may sit in another quadro. The constructors build full field codes, and
 * liquidaComponente first finds the prospetto module whose row 001 column 001 value equals this
 * quadro. It then compares amounts in that module and calls DIA with a code chosen from
 * Costanti.ASSISTENZA, rc and whether the prospetto lies in this same quadro. When no module
 * matches, only the totals are examined.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

public class PlusvalenzeSopravvenienze extends Sezione {

	/**
	 * Field codes in module 1, built in the constructor by appending the 8-character module
	 * suffix.
	 */
	private String plusvalenze="";
	private String sopravvenienze="";
	/**
	 * Stay empty unless an 8-character code is passed; an empty totale_plusvalenze skips the
	 * totals checks altogether.
	 */
	private String totale_plusvalenze="";
	private String totale_sopravvenienze="";
	private String plusvalenze_complessive="";
	private String sopravvenienze_complessive="";
	/**
	 * Field-code prefixes without a module suffix; their first two characters name the quadro
	 * holding the prospetto, and the module found at run time is appended.
	 */
	private String quota_plusvalenze="";
	private String quota_sopravvenienze="";
	private int rc;

	public PlusvalenzeSopravvenienze (ContenutoDocumento doc,
									  String quadro,
									  String plusvalenze,
									  String sopravvenienze,
									  String quota_plusvalenze,
									  String quota_sopravvenienze,
									  int rc) {

		// Passes empty totals, so neither totale field is set and only the plusvalenze and
		// sopravvenienze comparisons run.
		this(doc, quadro, plusvalenze, sopravvenienze, "", "",
			 "", quota_plusvalenze, "", quota_sopravvenienze, rc);
	}

	public PlusvalenzeSopravvenienze (ContenutoDocumento doc,
									  String quadro,
									  String plusvalenze,
									  String sopravvenienze,
									  String tot_plusvalenze,
									  String tot_sopravvenienze,
									  String plusvalenze_complessive,
									  String quota_plusvalenze,
									  String sopravvenienze_complessive,
									  String quota_sopravvenienze,
									  int rc) {

		super(doc,quadro);
		this.rc=rc;

		this.plusvalenze=plusvalenze+"00000001";
		this.sopravvenienze = sopravvenienze + "00000001";
		// Only an 8-character code gets the module suffix; an empty string (length 0) leaves the
		// total empty.
		if(tot_plusvalenze.length() == 8) this.totale_plusvalenze = tot_plusvalenze + "00000001";
		if(tot_sopravvenienze.length() == 8) this.totale_sopravvenienze = tot_sopravvenienze + "00000001";
		this.plusvalenze_complessive = plusvalenze_complessive;
        this.quota_plusvalenze=quota_plusvalenze;
        this.sopravvenienze_complessive = sopravvenienze_complessive;
		this.quota_sopravvenienze=quota_sopravvenienze;
	}


	/**
	 *  Liquida un componente
	 */
	protected void liquidaComponente() {
		String modulo="";
		// Requires quota_plusvalenze to have at least two characters, else substring throws
		// StringIndexOutOfBoundsException.
		String quadro_prospetto=quota_plusvalenze.substring(0,2);
		boolean trovato=false;
		if (!quadro_prospetto.equals(super.quadro)) {
			int numMaxMod=((Liquidatore) this).doc.dich.maxModuliDaQuadro(quadro_prospetto);
			// Scans modules 1 up to the count for quadro_prospetto and stops at the first whose
			// row 001 column 001 value equals this quadro; with a count of zero nothing matches
			// and trovato stays false.
			for (int indmod=1;indmod<=numMaxMod;indmod++) {
				modulo=Util.formNum(8,indmod);
				if (((Liquidatore) this).S(quadro_prospetto+"001001"+modulo).equals(super.quadro)) {
					trovato=true;
					break;
				}
			}
		} else {
			// Same quadro: the prospetto is read from module 1.
			trovato=true;
			modulo="00000001";
		}
		int addendo=0;
		// Shifts the assistance codes by four for RF, so 4444 and 4445 become 4448 and 4449.
		if (super.quadro.equals("RF")) addendo=4;
		if (trovato) {
			String diagn;
			if (Costanti.ASSISTENZA && this.rc!=4 && !super.quadro.equals(quadro_prospetto)) {
				diagn="444"+(4+addendo);
			} else {
				diagn="5500";
			}
			// DIA is called when the declared plusvalenze amount is below the quota in the matched
			// module.
			if(((Liquidatore) this).D(plusvalenze)<((Liquidatore) this).D(quota_plusvalenze+modulo))
      			((Liquidatore) this).DIA(
										 this.rc,
									 diagn,
									 plusvalenze,
									 ((Liquidatore) this).S(plusvalenze),
									 ((Liquidatore) this).D(quota_plusvalenze+modulo)
			);
			if (Costanti.ASSISTENZA && this.rc!=4 && !super.quadro.equals(quadro_prospetto)) {
				diagn="444"+(5+addendo);
			} else {
				diagn="5501";
			}
			if(((Liquidatore) this).D(sopravvenienze)<((Liquidatore) this).D(quota_sopravvenienze+modulo))
      			((Liquidatore) this).DIA(
										 this.rc,
										 diagn,
										 sopravvenienze,
										 ((Liquidatore) this).S(sopravvenienze),
										 ((Liquidatore) this).D(quota_sopravvenienze+modulo)
			);
			// Runs only when totale_plusvalenze was set; totale_sopravvenienze is compared inside
			// this block too.
			if(!this.totale_plusvalenze.equals("")){
				diagn = "1017";
				if (Costanti.ASSISTENZA && this.rc!=4 && !super.quadro.equals(quadro_prospetto)) {
					diagn = "4446";
				}
				if (((Liquidatore) this).D(this.totale_plusvalenze) != ((Liquidatore) this).D(this.plusvalenze_complessive + modulo)) {
					((Liquidatore) this).DIA(
							this.rc,
							diagn,
							this.totale_plusvalenze,
							((Liquidatore) this).S(this.totale_plusvalenze),
							((Liquidatore) this).D(this.plusvalenze_complessive + modulo)
					);
				}
				// When this condition is false, diagn keeps 1017 from above, so both totals share
				// that code.
				if (Costanti.ASSISTENZA && this.rc!=4 && !super.quadro.equals(quadro_prospetto)) {
					diagn = "4447";
				}
				if (((Liquidatore) this).D(this.totale_sopravvenienze) != ((Liquidatore) this).D(this.sopravvenienze_complessive + modulo)) {
					((Liquidatore) this).DIA(
							this.rc,
							diagn,
							this.totale_sopravvenienze,
							((Liquidatore) this).S(this.totale_sopravvenienze),
							((Liquidatore) this).D(this.sopravvenienze_complessive + modulo)
					);
				}

			}
		} else {
			// No matching module: DIA is called for at most one total, plusvalenze first, and
			// sopravvenienze only when the former's L value is zero.
			String diagn = "5537";
			if(Costanti.ASSISTENZA){
				diagn = "5538";
			}
			if(((Liquidatore) this).L(this.totale_plusvalenze) != 0){
				((Liquidatore) this).DIA(
						this.rc,
						diagn,
						this.totale_plusvalenze,
						""
				);
			} else if(((Liquidatore) this).L(this.totale_sopravvenienze) != 0){
				((Liquidatore) this).DIA(
						this.rc,
						diagn,
						this.totale_sopravvenienze,
						""
				);
			}

		}
	}
}
