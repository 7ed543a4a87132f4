package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;

public class SezioneDeterminazioneCreditiRedditiEsteriComma6 extends Sezione {
	
	
	/** tabella per la gestione degli stati esteri e relativi crediti */
	TabellaCreditiEsteriComma6 tabellaCrediti;
	/** righe */
	int[] righe;
	/** campi del codice fiscale per ogni riga */
	String[] codice_fiscale;
	/** i valori da inserire in dichiarazione */
	long[] valori;
	/** indica se esiste la colonna "codice stato estero" */
	boolean esisteStatoEstero;
	/** lista chiavi della tabella esteri */
	Enumeration listakeys;
	/** chiave per scorrere la tabella degli stati esteri */
	String key;

	/**********************************************************************
	 * CONTROLLA
	 **********************************************************************/
	private void controlla () {
		int codicePaeseEstero = 0;
		for (Enumeration listaCF=tabellaCrediti.keys(); listaCF.hasMoreElements();) { // ciclo sui codici fiscali delle tabella esteri
			String CFKey = (String) listaCF.nextElement();
			for (listakeys = tabellaCrediti.getSubKeys(CFKey); listakeys.hasMoreElements();) { // ciclo sulle chiavi della tabella esteri
				// stato estero
				boolean trovato = false; // indica se esiste in dichiarazione il codice fiscale della chiave attiva nella tabella esteri
				key = (String) listakeys.nextElement(); // key = codice estero (prima colonna)
				// Keys are parsed as numbers only when the state column exists; a non-numeric key
				// throws NumberFormatException here.
				if (esisteStatoEstero) codicePaeseEstero = Integer.parseInt(key);
				valori = tabellaCrediti.leggiCrediti(CFKey,key);
				for (int indmod=1; indmod <= getNumMaxMod(); indmod++) { // ciclo sui moduli
					String modello = Util.formNum(8,indmod);
					for (int r=0; r<righe.length; r++) { // ciclo righe
						String riga = Util.formNum(3,righe[r]);
						String codice = quadro + riga + codice_stato + modello;
						if (CFKey.equals(getCF(codice_fiscale[r],modello)) && doc.dich.esisteQuadroRigaModello(quadro,riga,modello) &&
								(!esisteStatoEstero || codicePaeseEstero == L(codice))) {
							// A second row matching the same tax code and state is reported as a
							// duplicate, and its values are still checked.
							if (trovato) DIA(Costanti.CONFERMA, "1373", codice, S(codice), ""); // segnala anche se c'è un doppione
							trovato = true;
							// Column code is primaColonna plus the index in valori. The credit is
							// the lower of the two excesses, or 0 when the national one is
							// negative, and each residual is its excess minus the credit. For
							// example national 100 and foreign 60 give credit 60, national
							// residual 40 and foreign residual 0.
							long l_eccedenza_nazionale = L(quadro + riga + Util.formNum(3,primaColonna + TabellaCreditiEsteriComma6.NAZ) + modello);
							long l_eccedenza_estera = L(quadro + riga + Util.formNum(3,primaColonna + TabellaCreditiEsteriComma6.EST) +	modello);
							// ricalcolo il credito
							if (l_eccedenza_nazionale >= 0)	valori[TabellaCreditiEsteriComma6.CRE] = Math.min(l_eccedenza_nazionale,l_eccedenza_estera);
							else valori[TabellaCreditiEsteriComma6.CRE] = 0;
							// ricalcolo le eccedenze residue
							valori[TabellaCreditiEsteriComma6.NAZ_RES] = l_eccedenza_nazionale - valori[TabellaCreditiEsteriComma6.CRE] ;
							valori[TabellaCreditiEsteriComma6.EST_RES] = l_eccedenza_estera - valori[TabellaCreditiEsteriComma6.CRE];
							// Index i maps to column primaColonna + i, so with primaColonna 2
							// index 0 is checked against column 002.
							for (int i=0; i<valori.length-2; i++) { // -2: le ultime 2 colonne non vengono confrontate
								codice = quadro + riga + Util.formNum(3,primaColonna + i) + modello;
								if (L(codice) != valori[i]) DIA(Costanti.CONFERMA, "1018", codice,S(codice),valori[i]);
							}
						}
					}
				}
				// dopo aver scorso tutte le righe e i moduli senza aver trovato il cod fiscale segnalo che manca
				if (!trovato) {
					// A table entry with no matching row is reported on the first listed row of
					// module 1.
					String codice = quadro + Util.formNum(3,righe[0]) + codice_stato + "00000001";
					DIA(Costanti.CONFERMA, "1637", codice, key);
				}
			}
		}
		// scorro l'intera tabella della dichiarazione per controllare se i campi dello stato estero sono compilati correttamente
		for (int indmod=1; indmod <= getNumMaxMod(); indmod++) {
			String modello = Util.formNum(8,indmod);
			for (int r=0; r<righe.length; r++) {
				String riga = Util.formNum(3,righe[r]);
				// Rows whose code field is "B2", as built by the row-range constructor, skip this
				// check.
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)&& !codice_fiscale[r].equals("B2")) {
					String codice = codice_fiscale[r] + modello;
					if (esisteStatoEstero){
						if (L(codice) == 0) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,""); // le colonne dopo il codice fiscale devono essere compilate
					}
					else{
						// Needs codice_fiscale[r] to be at least 5 characters long. It looks up
						// column 002 on the same quadro and row.
						if (L(codice) == 0 && !doc.dich.esisteCampo(codice_fiscale[r].substring(0,5)+"002"+modello)) { // l'importo è zero e non è presente l'altra eccedenza
							DIA(Costanti.CONFERMA, "5739",codice,"");
						}
					}
				}
				String codice = quadro + riga + codice_stato + modello; // in dichiarazione trovo il codice dello stato estero
				if (esisteStatoEstero){
					if (D(codice) != 0) {
						if (!tabellaCrediti.esisteCodiceEstero(getCF(codice_fiscale[r],modello),S(codice))) // in tabella manca il codice dello stato estero
							DIA(Costanti.CONFERMA, "1373", codice, S(codice));
					} else if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)) // il codice dello stato è 0 o vuoto
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
				}
				else{
					codice = quadro + riga +eccedenza_nazionale + modello;
					if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)&& tabellaCrediti.get(getCF(codice_fiscale[r],modello)) == null) { //non esiste nella tabella dei crediti
						DIA(Costanti.CONFERMA, "1373", codice, "");
					}
				}
			}	
		}
	}
	/**********************************************************************
	 * TROVA COORDINATE CODICE FISCALE
	 **********************************************************************/
	private int[] trovaCoordCF(String CF_soc) {
		int[] coord = new int[2]; coord[0] = 1;
		int lastMod = 0, lastStatoEstero = righe.length-1, modVuoto = 0, statoEsteroVuoto = 0;
		for (int indmod=1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {	// ciclo sui moduli per cercare il codice fiscale      	
			String modello = Util.formNum(8,indmod);
			for (int r=0; r<righe.length; r++) { // ciclo sulle righe del documento
				// Keeps only the first slot whose tax code reads "0" and whose state is 0, as a
				// fallback.
				if (modVuoto == 0 && getCF(codice_fiscale[r],modello).equals("0") && L(quadro + Util.formNum(3,righe[r]) + codice_stato + modello) == 0) {
					modVuoto = indmod; statoEsteroVuoto = r; // la prima cella vuota che incontro
				}
				// Returns the first row for this tax code whose state is still empty. inserisci
				// fills the state before its next call, so several states for one tax code take
				// successive rows.
				if (getCF(codice_fiscale[r],modello).equals(CF_soc)) {
					if (L(quadro + Util.formNum(3,righe[r]) + codice_stato + modello) == 0){ // riga del codice fiscale con lo stato non ancora compilato
						coord[0] = indmod; coord[1] = r;  return coord;
					}
				}
				lastMod = indmod;
				lastStatoEstero = r;
			}
		}
		// se sono qui allora in dichiarazione non è stato trovato il codice fiscale e lo stato estero -> lo assegno ad uno stato estero vuoto
		if (modVuoto != 0) {
			lastStatoEstero = statoEsteroVuoto;
			lastMod = modVuoto;
		} else {
			// non ci sono moduli vuoti -> passo alla riga successiva o ad un nuovo modulo
			lastStatoEstero++;
			// With no empty slot, the row after the last one scanned is used. For example, with 3
			// rows and last r=2 the index becomes 3, which goes to row 0 of the next module.
			if (lastStatoEstero > righe.length-1) {
				lastMod++;
				lastStatoEstero = 0;
			}
		}
		// devo reimmettere in dichiarazione il codice fiscale cancellato precedentemente
		if (codice_fiscale[0].length() == 8) inserisciCampo(codice_fiscale[lastStatoEstero] + Util.formNum(8,lastMod),CF_soc);
		coord[0] = lastMod; coord[1] = lastStatoEstero;
		return coord;
	}

	/**********************************************************************
	 * PRE LIQUIDA COMPONENTE
	 **********************************************************************/
	protected void preliquidaComponente () {
		//// *** ELIMINO I QUADRI COMPILATI PER SOSTITUIRLI
		for (int r=0; r<righe.length; r++) doc.dich.eliminaQuadroRiga(quadro + Util.formNum(3,righe[r]));
	}
	/**********************************************************************
	 * LIQUIDA COMPONENTE
	 **********************************************************************/
	protected void liquidaComponente () {
		// ASSISTENZA selects filling the return from the table; otherwise the filled return is
		// checked against it.
		if (Costanti.ASSISTENZA) inserisci(); else controlla();
	}

	/**********************************************************************
	 * INSERISCI
	 **********************************************************************/
	private void inserisci() {
		int indriga_sezione = 0,indmod_sezione=1;
		String CFAppoggio;
		for (Enumeration listaCF=tabellaCrediti.keys(); listaCF.hasMoreElements();) { // ciclo sui codici fiscali
			String CFkey = (String) listaCF.nextElement();
			for (listakeys = tabellaCrediti.getSubKeys(CFkey); listakeys.hasMoreElements();) { // ciclo sulle chiavi della tabella esteri
				key = (String) listakeys.nextElement(); // key = codice estero (prima colonna)
				int[] coord = trovaCoordCF(CFkey); // il codice estero è assegnato alla riga e al modulo
				indmod_sezione = coord[0];
				indriga_sezione = coord[1];
				String riga = Util.formNum(3,righe[indriga_sezione]);
				String modello = Util.formNum(8,indmod_sezione);
				CFAppoggio = getCF(codice_fiscale[indriga_sezione],modello);
				// An empty tax-code slot takes the current key, so the columns below get written.
				if (CFAppoggio.equals("")) {
					inserisciCampo(codice_fiscale[indriga_sezione] + modello,CFkey);
					CFAppoggio = CFkey;
				}
				// se il codice fiscale in dichiarazione è corretto allora inserisco le colonne successive
				if (CFAppoggio.equals(CFkey)) {
					inserisciCampo(quadro + riga + codice_stato + modello,key); // codice dello stato estero
					valori = tabellaCrediti.leggiCrediti(CFkey,key);
					inserisciCampo(quadro + riga + eccedenza_nazionale + modello,valori[TabellaCreditiEsteriComma6.NAZ]); // eccedenza nazionale
					inserisciCampo(quadro + riga + eccedenza_estera + modello,valori[TabellaCreditiEsteriComma6.EST]); // eccedenza estera
					inserisciCampo(quadro + riga + credito + modello,valori[TabellaCreditiEsteriComma6.CRE]);// credito
					inserisciCampo(quadro + riga + eccedenza_nazionale_residua + modello,valori[TabellaCreditiEsteriComma6.NAZ_RES]); // eccedenza nazionale residua
					inserisciCampo(quadro + riga + eccedenza_estera_residua + modello,valori[TabellaCreditiEsteriComma6.EST_RES]); // eccedenza estera residua
				}
			}
		}
	}
	/**
	 * Eight-character codes are per-module field codes and need the module suffix; other codes are
	 * read as given.
	 */
	private String getCF(String codice, String modulo) {
		if (codice.length() == 8) return S(codice + modulo); else return S(codice);
	}
	/**********************************************************************
	 * IMPOSTA RIGHE_CODICEFISCALE
	 **********************************************************************/
	private void impostaRighe_CodiceFiscale(int[] righe,String[] codice_fiscale,int prima_riga,int ultima_riga) {
		// prima_riga 0 keeps the lists passed in. Otherwise, for example, rows 5..7 give righe
		// {5,6,7} and codice_fiscale {"B2","B2","B2"}.
		if (prima_riga != 0) { // la lista delle righe viene sostituita da prima riga a ultima_riga
			righe = new int[ultima_riga-prima_riga+1];
			codice_fiscale = new String[ultima_riga-prima_riga+1];
			int indice = 0;
			for (int r=prima_riga; r <= ultima_riga; r++) {
				righe[indice] = r;
				codice_fiscale[indice] = "B2";
				indice++;
			}
		}
		// The parameters shadow the fields, so the arrays rebuilt above reach the fields only
		// through these assignments.
		this.righe = righe;
		this.codice_fiscale = codice_fiscale;
	}
	/**********************************************************************
	 * COSTRUTTORE con intervallo di righe
	 **********************************************************************/
	public SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga,int ultimaRiga,TabellaCreditiEsteriComma6 tabellaCrediti) {
		// The empty arrays are replaced only when primaRiga is not 0; with primaRiga 0 the section
		// has no rows.
		this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,new int[0],new String[0],true,tabellaCrediti); // true - esiste lo stato estero
	}
	/**
	 * Field initializers run before the private constructor body, so the codes below hold only
	 * when the state column exists; without it the constructor moves every column down by one.
	 */
	String codice_stato = "001";
	String eccedenza_nazionale = "002";
	String eccedenza_estera = "003";
	String credito = "004";
	String eccedenza_nazionale_residua = "005";
	String eccedenza_estera_residua = "006";
	int primaColonna = 2; // rispetto alla riga può essere 1 o 2 a seconda se c'è colonna paese estero

	/**
	 * COSTRUTTORE PRINCIPALE
	 * @param righe - 	lista delle righe da considerare
	 * @param codice_fiscale - lista dei campi del codice fiscale
	 * @param esisteStatoEstero - booleano che indica se esiste la colonna per il codice dello stato estero
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,int[] righe,String[] codice_fiscale,boolean esisteStatoEstero,TabellaCreditiEsteriComma6 tabellaCrediti) {
		// Passing 0 as the first row keeps the given lists unchanged.
		this(doc,quadro,numMaxMod,0,0,righe,codice_fiscale,esisteStatoEstero,tabellaCrediti);
	}
	/****************************************************************
	 * COSTRUTTORE PRIVATO
	 ****************************************************************/
	private SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,
			int primaRiga,int ultimaRiga,
			int[] righe,String[] codice_fiscale,boolean esisteStatoEstero,TabellaCreditiEsteriComma6 tabellaCrediti) {
		super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
		impostaRighe_CodiceFiscale(righe,codice_fiscale,primaRiga,ultimaRiga);
		this.tabellaCrediti = tabellaCrediti;
		this.esisteStatoEstero = esisteStatoEstero;
		// Without the state column every column code drops by one, for example the national excess
		// goes from 002 to 001, and primaColonna becomes 1 so the primaColonna + index arithmetic
		// still lands on the right column.
		if (!esisteStatoEstero) { // senza la colonna dello stato estero
			codice_stato = "";
			eccedenza_nazionale = "001";// eccedenza nazionale
			eccedenza_estera = "002";// eccedenza estera
			credito = "003";// credito
			eccedenza_nazionale_residua = "004";// eccedenza nazionale residua
			eccedenza_estera_residua = "005";// eccedenza estera residua
			primaColonna = 1;
		}
	}
}
