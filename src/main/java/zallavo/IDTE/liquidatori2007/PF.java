package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

/**
* Calcoli dell'IRPEF delle persone fisiche comuni al modello 730 e a Unico PF: imposta per
* scaglioni delle normative 2002, 2004 e 2005, deduzioni e detrazioni, addizionale regionale,
* previdenza complementare e rate rideterminate delle spese di ristrutturazione.
* I campi sono letti dal modello dato; il contesto indica dove: "730001" (dichiarante) e
* "730002" (coniuge) per il 730, "UPF" per Unico PF.
*/
public class PF {

/** Modulo unico dei campi letti */
private static final String MOD1 = "00000001";

/** Scaglioni e aliquote della normativa 2002 */
private static final double[] SCAGLIONI_2002 = {10329.14, 15493.71, 30987.41, 69721.68};
private static final double[] ALIQUOTE_2002 = {18, 24, 32, 39, 45};
/** Scaglioni e aliquote della normativa 2003-2004 */
private static final double[] SCAGLIONI_2004 = {15000, 29000, 32600, 70000};
private static final double[] ALIQUOTE_2004 = {23, 29, 31, 39, 45};
/** Scaglioni e aliquote della normativa 2005-2006 (43 = 39 + contributo di solidarieta') */
private static final double[] SCAGLIONI_2005 = {26000, 33500, 100000};
private static final double[] ALIQUOTE_2005 = {23, 33, 39, 43};

/** Detrazione 2002 per lavoro dipendente e pensione, per reddito complessivo */
private static final double[] SCAGLIONI_LAVDIP_2002 = {9296.22, 9554.45, 15493.71, 15545.36, 15648.66,
	15803.60, 15906.90, 16010.19, 16113.48, 16216.78, 16320.07, 16423.37, 16526.66, 30987.41,
	31090.71, 31194.00, 31297.30, 31400.59, 31503.89, 31607.18, 51645.69};
private static final double[] DETRAZIONI_LAVDIP_2002 = {1146.53, 1084.56, 1032.91, 981.27, 903.80,
	826.33, 748.86, 686.89, 650.74, 614.58, 578.43, 542.28, 506.13, 469.98,
	413.17, 361.52, 309.87, 258.23, 206.58, 154.94, 103.29, 51.65};
/** Ulteriore detrazione 2002 per lavoro dipendente e pensione, per reddito complessivo */
private static final double[] SCAGLIONI_ULTERIORE_2002 = {4700.00, 7747.00, 9296.22};
private static final double[] DETRAZIONI_ULTERIORE_2002 = {206.58, 154.94, 103.29, 0.00};

/** Detrazioni 2004 per lavoro dipendente, pensione e lavoro autonomo, per reddito complessivo */
private static final double[] SCAGLIONI_LAVDIP_2004 = {27000, 29000, 29200, 34700, 35000, 35100, 35200};
private static final double[] DETRAZIONI_LAVDIP_2004 = {130, 0, 235, 240, 195, 125, 25, 0};
private static final double[] SCAGLIONI_PENSIONE_2004 = {29000, 29200, 34700, 35000, 35100};
private static final double[] DETRAZIONI_PENSIONE_2004 = {70, 170, 175, 130, 60, 0};
private static final double[] SCAGLIONI_LAVAUT_2004 = {25500, 29400, 31000, 31100, 31200};
private static final double[] DETRAZIONI_LAVAUT_2004 = {80, 0, 126, 75, 25, 0};

/** Detrazioni 2002 per il coniuge, per reddito complessivo */
private static final double[] SCAGLIONI_CONIUGE_2002 = {15493.71, 30987.41, 51645.69};
private static final double[] DETRAZIONI_CONIUGE_2002 = {546.18, 496.60, 459.42, 422.23};

/**
* Addizionale regionale 2006: le regioni indicate applicano all'intero imponibile l'aliquota
* dello scaglione in cui cade; le altre applicano l'aliquota base.
*/
private static final double ALIQUOTA_REGIONALE_BASE = 0.9;
private static final String[] REGIONI = {"05", "10", "12", "21"};
private static final double[][] SCAGLIONI_REGIONALI = {{}, {15493.71, 30987.41}, {}, {29000}};
private static final double[][] ALIQUOTE_REGIONALI = {{1.4}, {0.9, 1.3, 1.4}, {1.4}, {0.9, 1.4}};

/** Limite di deducibilita' dei contributi di previdenza complementare */
private static final double LIMITE_PREVIDENZA = 5164.57;

/** Modello da cui sono letti i campi */
private Modello modello;

/** Con false la detrazione per il coniuge non spetta (mesi a carico oltre 12) */
public boolean detrazioneConiuge = true;

/** Codici fiscali dei familiari scartati, esclusi da tutti i calcoli sui familiari */
public Vector CFfamiliariScartati = new Vector();

/**
* Costruttore: conserva soltanto il modello, che puo' non essere ancora impostato.
* @param modello Modello da cui leggere i campi
*/
public PF(Modello modello) {
	this.modello = modello;
}

/* ------------------------------------------------------------ imposta per scaglioni */

/**
* Imposta sull'imponibile con la tabella degli scaglioni e delle aliquote
*/
private static double impostaDaScaglioni(double imponibile, double[] scaglioni, double[] aliquote) {
	double imposta = 0;
	double inizio = 0;
	for (int i = 0; i < aliquote.length && imponibile > inizio; i++) {
		double fine = (i < scaglioni.length) ? Math.min(imponibile, scaglioni[i]) : imponibile;
		imposta += (fine - inizio) * aliquote[i] / 100;
		inizio = fine;
	}
	return imposta;
}

/**
* Imposta con gli scaglioni della normativa 2004
*/
public static double liquidaImpostaDaScaglioni2004(long imponibile) {
	return impostaDaScaglioni(imponibile, SCAGLIONI_2004, ALIQUOTE_2004);
}

/**
* Imposta con gli scaglioni della normativa 2005
*/
public static double liquidaImpostaDaScaglioni2005(long imponibile) {
	return impostaDaScaglioni(imponibile, SCAGLIONI_2005, ALIQUOTE_2005);
}

/**
* Imposta lorda con gli scaglioni della normativa 2002
*/
public double liquidaImpostaLorda2002(double imponibile) {
	return impostaDaScaglioni(imponibile, SCAGLIONI_2002, ALIQUOTE_2002);
}

/**
* Imposta lorda della normativa 2004 (anno 2004) o 2005 (ogni altro anno) sull'imponibile
* calcolato: Z4011/Z5011 della colonna per il 730, R4006/RN006 per Unico.
*/
public double liquidaImpostaLorda2004_2005(String contesto, int anno) {
	String codice;
	if (is730(contesto))
		codice = (anno == 2004 ? "Z4011" : "Z5011") + colonna(contesto) + MOD1;
	else
		codice = (anno == 2004 ? "R4" : "RN") + "00600100000001";
	return liquidaImpostaLorda2004_2005(contesto, anno, false, D(codice));
}

/**
* Imposta lorda della normativa 2004 (anno 2004) o 2005 (ogni altro anno) sull'imponibile dato.
* I compensi sportivi (PL012/ZN012 del 730, RL021 col.1 di Unico) concorrono solo a determinare
* l'aliquota: l'imposta e' calcolata sulla somma e poi si toglie quella sui soli compensi.
* @param prospetto true per leggere i compensi dal prospetto dichiarato (PL012) del 730
*/
public double liquidaImpostaLorda2004_2005(String contesto, int anno, boolean prospetto, double imponibile) {
	double compensi = D(codiceCampo(contesto, prospetto, "012", "RL02100100000001"));
	double[] scaglioni = (anno == 2004) ? SCAGLIONI_2004 : SCAGLIONI_2005;
	double[] aliquote = (anno == 2004) ? ALIQUOTE_2004 : ALIQUOTE_2005;
	double imposta = impostaDaScaglioni(imponibile + compensi, scaglioni, aliquote)
					- impostaDaScaglioni(compensi, scaglioni, aliquote);
	return Math.max(0, imposta);
}

/**
* Imposta netta delle normative 2004 e 2005: imposta lorda meno detrazioni (righi 013 e 021 del
* quadro indicato per il 730; righi 007, 012 e 016 per Unico), non negativa. L'imposta non e'
* dovuta da chi ha soltanto pensioni fino a 7.500 euro per l'intero anno, terreni fino a 185,92
* euro e l'abitazione principale.
* @param quadroNormativa "PL", "Z4", "Z5" per il 730, "RN", "R4" per Unico
*/
public double liquidaImpostaNetta2004_2005(String contesto, String quadroNormativa) {
	double imposta;
	if (is730(contesto))
		imposta = D(quadroNormativa + "013" + colonna(contesto) + MOD1)
				- D(quadroNormativa + "021" + colonna(contesto) + MOD1);
	else
		imposta = D(quadroNormativa + "00700100000001") - D(quadroNormativa + "01200100000001")
				- D(quadroNormativa + "01600100000001");
	if (esenzionePensioni(contesto, quadroNormativa.equals("PL")))
		imposta = 0;
	return Math.max(0, imposta);
}

/**
* Vero se il reddito complessivo e' fatto soltanto di pensioni fino a 7.500 euro godute per
* l'intero anno, di terreni fino a 185,92 euro e dell'abitazione principale.
*/
private boolean esenzionePensioni(String contesto, boolean prospetto) {
	double terreni, fabbricati, abitazione, complessivo;
	if (is730(contesto)) {
		String righi = prospetto ? "PL" : "ZN";
		String col = colonna(contesto) + MOD1;
		terreni = D(righi + "001" + col) + D(righi + "002" + col);
		fabbricati = D(righi + "003" + col);
		abitazione = D(righi + "007" + col);
		complessivo = D(righi + "006" + col);
	} else {
		terreni = D("RA01100900000001") + D("RA01101000000001");
		fabbricati = D("RB01100800000001");
		abitazione = D("RN00200100000001");
		complessivo = D("RN00100200000001");
	}
	double pensioni = D(codiceQuadroC(contesto, "005004"));
	return pensioni > 0 && pensioni <= 7500 && giorni(contesto, false) >= 365
		&& terreni <= 185.92 && fabbricati <= abitazione
		&& complessivo - terreni - fabbricati <= pensioni;
}

/* ------------------------------------------------------------ deduzioni */

/**
* Deduzione per assicurare la progressivita' sui redditi calcolati (ZN del 730, RN di Unico)
*/
public double liquidaDeduzioneProgressivita(String contesto) {
	return liquidaDeduzioneProgressivita(contesto, false);
}

/**
* Deduzione per assicurare la progressivita': 3.000 euro, aumentati di 4.500 per il lavoro
* dipendente o di 4.000 per la pensione (rapportati ai giorni) o, in Unico, di 1.500 per il
* lavoro autonomo e l'impresa minore; gli aumenti non si cumulano. La deduzione spetta per il
* coefficiente (26.000 + deduzione + abitazione principale + oneri deducibili - reddito
* complessivo) / 26.000.
* @param prospetto true per leggere reddito, abitazione e oneri dal prospetto dichiarato (PL) del 730
*/
public double liquidaDeduzioneProgressivita(String contesto, boolean prospetto) {
	double aumento = 0;
	if (D(codiceQuadroC(contesto, "005005")) > 0)
		aumento = 4500 * giorni(contesto, true) / 365;
	if (D(codiceQuadroC(contesto, "005004")) > 0)
		aumento = Math.max(aumento, 4000 * giorni(contesto, false) / 365);
	if (!is730(contesto) && agevolazioneLavoroAutonomo())
		aumento = Math.max(aumento, 1500);
	double deduzione = 3000 + aumento;
	double coefficiente = coefficiente(26000, deduzione
			+ D(codiceCampo(contesto, prospetto, "007", "RN00200100000001"))
			+ D(codiceCampo(contesto, prospetto, "008", "RN00300100000001"))
			- redditoComplessivo(contesto, prospetto));
	return deduzione * coefficiente;
}

/**
* Coefficiente (limite + importo) / limite, tra 0 e 1, troncato alla quarta cifra decimale
*/
private static double coefficiente(double limite, double importo) {
	double coefficiente = (limite + importo) / limite;
	if (coefficiente <= 0)
		return 0;
	if (coefficiente >= 1)
		return 1;
	return troncaCoefficienteDeducibilita(coefficiente);
}

/**
* Coefficiente di deducibilita' troncato alla quarta cifra decimale, letto nella sua forma
* decimale piu' breve cosi' che 0,57 non diventi 0,5699.
*/
public static double troncaCoefficienteDeducibilita(double coefficiente) {
	return BigDecimal.valueOf(coefficiente).setScale(4, RoundingMode.DOWN).doubleValue();
}

/**
* Limite delle deduzioni per i familiari a carico: la deduzione teorica (coefficiente 1) per
* coniuge (3.200), figli (2.900, 3.450 sotto i tre anni, 3.700 se disabili, 3.200 per il
* primo figlio al posto del coniuge), altri familiari (2.900), piu' le spese per gli addetti
* all'assistenza fino a 1.820 euro.
* @return [0] limite, [1] tolleranza (un euro per familiare)
*/
public double[] controllaDeduzioniFamiliariBlok(String contesto) {
	String quadro = quadroFamiliari(contesto);
	double limite = 0;
	int familiari = 0;
	for (int indmod = 1; indmod <= modello.dich.maxModuliDaQuadro(quadro); indmod++) {
		String modulo = Util.formNum(8, indmod);
		for (int indriga = 1; indriga <= 6; indriga++) {
			String quadroRiga = quadro + Util.formNum(3, indriga);
			if (!familiareValido(quadroRiga, modulo))
				continue;
			double mesi = Math.min(12, D(quadroRiga + "005" + modulo));
			double mesiMinore3 = Math.min(mesi, D(quadroRiga + "006" + modulo));
			String relazione = S(quadroRiga + "001" + modulo).trim();
			double deduzione = 0;
			if (indriga == 1) {
				if (detrazioneConiuge)
					deduzione = 3200 * mesi / 12;
			} else if (relazione.equals("D"))
				deduzione = 3700 * mesi / 12 * percentuale(quadroRiga, modulo) / 100;
			else if (relazione.equals("F"))
				deduzione = ((primoFiglioComeConiuge(quadroRiga, modulo) ? 3200 : 2900) * (mesi - mesiMinore3) / 12
							+ 3450 * mesiMinore3 / 12) * percentuale(quadroRiga, modulo) / 100;
			else if (relazione.equals("A"))
				deduzione = 2900 * mesi / 12 * percentuale(quadroRiga, modulo) / 100;
			if (deduzione > 0) {
				limite += deduzione;
				familiari++;
			}
		}
	}
	String speseAddetti = is730(contesto) ? (colonna(contesto).equals("001") ? "ED" : "EC") + "036001" + MOD1
										  : "RP03800100000001";
	limite += Math.min(1820, D(speseAddetti));
	return new double[] {limite, familiari};
}

/* ------------------------------------------------------------ detrazioni 2002 */

/**
* Detrazioni 2002 per i familiari a carico, rapportate ai mesi e alla percentuale: coniuge
* secondo il reddito complessivo; figli 516,46 euro (reddito fino a 36.151,98, piu' 15.493,71
* per ogni figlio dopo il primo), altrimenti 303,68 fino a 51.645,69 e 285,08 oltre, con 123,95
* in piu' per i mesi sotto i tre anni, 774,69 se disabili; il primo figlio al posto del coniuge
* ha la detrazione del coniuge se maggiore; altri familiari 285,08.
* @return [0] coniuge, [1] figli e altri familiari, [2] tolleranza (un euro per familiare)
*/
public double[] liquidaDetrazioniFamiliari(String contesto) {
	return detrazioniFamiliari2002(contesto, redditoComplessivo(contesto, false));
}

/**
* Limite delle detrazioni 2002 per i familiari a carico: le detrazioni con gli importi dello
* scaglione di reddito piu' basso.
* @return [0] limite, [1] tolleranza (un euro per familiare)
*/
public double[] controllaDetrazioniFamiliariBlok(String contesto) {
	double[] detrazioni = detrazioniFamiliari2002(contesto, 0);
	return new double[] {detrazioni[0] + detrazioni[1], detrazioni[2]};
}

private double[] detrazioniFamiliari2002(String contesto, double reddito) {
	String quadro = quadroFamiliari(contesto);
	double coniuge = 0;
	double altri = 0;
	int familiari = 0;
	double detrazioneConiuge2002 = Util.restituisciValoreIntervallo(reddito, SCAGLIONI_CONIUGE_2002, DETRAZIONI_CONIUGE_2002);
	double detrazioneFiglio;
	if (reddito <= 36151.98 + 15493.71 * Math.max(0, restituisciNumFigli(quadro)[0] - 1))
		detrazioneFiglio = 516.46;
	else if (reddito <= 51645.69)
		detrazioneFiglio = 303.68;
	else
		detrazioneFiglio = 285.08;
	for (int indmod = 1; indmod <= modello.dich.maxModuliDaQuadro(quadro); indmod++) {
		String modulo = Util.formNum(8, indmod);
		for (int indriga = 1; indriga <= 6; indriga++) {
			String quadroRiga = quadro + Util.formNum(3, indriga);
			if (!familiareValido(quadroRiga, modulo))
				continue;
			double mesi = Math.min(12, D(quadroRiga + "005" + modulo));
			double mesiMinore3 = Math.min(mesi, D(quadroRiga + "006" + modulo));
			String relazione = S(quadroRiga + "001" + modulo).trim();
			double detrazione = 0;
			if (indriga == 1) {
				if (detrazioneConiuge) {
					coniuge += detrazioneConiuge2002 * mesi / 12;
					familiari++;
				}
				continue;
			}
			if (relazione.equals("D"))
				detrazione = 774.69 * mesi / 12;
			else if (relazione.equals("F"))
				detrazione = (primoFiglioComeConiuge(quadroRiga, modulo) ? Math.max(detrazioneFiglio, detrazioneConiuge2002)
																			: detrazioneFiglio) * mesi / 12
							+ 123.95 * mesiMinore3 / 12;
			else if (relazione.equals("A"))
				detrazione = 285.08 * mesi / 12;
			if (detrazione > 0) {
				altri += detrazione * percentuale(quadroRiga, modulo) / 100;
				familiari++;
			}
		}
	}
	return new double[] {coniuge, altri, familiari};
}

/**
* Detrazione 2002 per lavoro dipendente e pensione secondo il reddito complessivo, rapportata
* ai giorni di lavoro e di pensione.
*/
public double liquidaDetrazioneLavDip2002(String contesto) {
	if (D(codiceQuadroC(contesto, "005005")) <= 0 && D(codiceQuadroC(contesto, "005004")) <= 0)
		return 0;
	double giorni = Math.min(365, giorni(contesto, true) + giorni(contesto, false));
	return Util.restituisciValoreIntervallo(redditoComplessivo(contesto, false), SCAGLIONI_LAVDIP_2002,
			DETRAZIONI_LAVDIP_2002) * giorni / 365;
}

/**
* Ulteriore detrazione 2002 per il lavoro dipendente di tutto l'anno (365 giorni)
*/
public double liquidaDetrazioneIndeter2002(String contesto) {
	if (D(codiceQuadroC(contesto, "005005")) <= 0 || giorni(contesto, true) < 365)
		return 0;
	return ulterioreDetrazione2002(contesto);
}

/**
* Ulteriore detrazione 2002 per il lavoro dipendente di parte dell'anno, rapportata ai giorni
*/
public double liquidaDetrazioneDeter2002(String contesto) {
	double giorni = giorni(contesto, true);
	if (D(codiceQuadroC(contesto, "005005")) <= 0 || giorni <= 0 || giorni >= 365)
		return 0;
	return ulterioreDetrazione2002(contesto) * giorni / 365;
}

/**
* Ulteriore detrazione 2002 per la pensione, rapportata ai giorni di pensione
*/
public double liquidaDetrazionePensione2002(String contesto) {
	if (D(codiceQuadroC(contesto, "005004")) <= 0)
		return 0;
	return ulterioreDetrazione2002(contesto) * giorni(contesto, false) / 365;
}

private double ulterioreDetrazione2002(String contesto) {
	return Util.restituisciValoreIntervallo(redditoComplessivo(contesto, false), SCAGLIONI_ULTERIORE_2002,
			DETRAZIONI_ULTERIORE_2002);
}

/**
* Vero se concorrono redditi di lavoro autonomo o d'impresa minore (RE026, RG031, RG032, RH021)
*/
public boolean agevolazioneLavoroAutonomo() {
	return modello.dich.esisteCampo("RE02600100000001") || modello.dich.esisteCampo("RG03100100000001")
		|| modello.dich.esisteCampo("RG03200100000001") || modello.dich.esisteCampo("RH02100100000001");
}

/* ------------------------------------------------------------ detrazioni 2004 */

/**
* Detrazioni 2004 per lavoro dipendente, pensione e (in Unico) lavoro autonomo e impresa
* minore, secondo il reddito complessivo; non si cumulano, il chiamante tiene la maggiore.
* @return [0] lavoro dipendente, [1] pensione, [2] lavoro autonomo
*/
public double[] liquidaDetrazioneLavDipPensAut2004(String contesto) {
	double reddito = redditoComplessivo(contesto, false);
	double[] detrazioni = {0, 0, 0};
	if (D(codiceQuadroC(contesto, "005005")) > 0)
		detrazioni[0] = Util.restituisciValoreIntervallo(reddito, SCAGLIONI_LAVDIP_2004, DETRAZIONI_LAVDIP_2004);
	if (D(codiceQuadroC(contesto, "005004")) > 0)
		detrazioni[1] = Util.restituisciValoreIntervallo(reddito, SCAGLIONI_PENSIONE_2004, DETRAZIONI_PENSIONE_2004);
	if (!is730(contesto) && agevolazioneLavoroAutonomo())
		detrazioni[2] = Util.restituisciValoreIntervallo(reddito, SCAGLIONI_LAVAUT_2004, DETRAZIONI_LAVAUT_2004);
	return detrazioni;
}

/* ------------------------------------------------------------ familiari */

/**
* Figli a carico (righe 2-6 con relazione F o D e mesi a carico) del quadro dei familiari; lo
* stesso codice fiscale conta una volta.
* @return [0] numero dei figli, [1] figli senza un codice fiscale valido (numero incerto)
*/
public int[] restituisciNumFigli(String quadroFam) {
	Vector codiciFiscali = new Vector();
	int[] figli = {0, 0};
	for (int indmod = 1; indmod <= modello.dich.maxModuliDaQuadro(quadroFam); indmod++) {
		String modulo = Util.formNum(8, indmod);
		for (int indriga = 2; indriga <= 6; indriga++) {
			String quadroRiga = quadroFam + Util.formNum(3, indriga);
			String relazione = S(quadroRiga + "001" + modulo).trim();
			if (!familiareValido(quadroRiga, modulo) || !(relazione.equals("F") || relazione.equals("D")))
				continue;
			String cf = S(quadroRiga + "004" + modulo).trim();
			if (!cf.equals("0") && Util.controlloCF(cf)) {
				if (codiciFiscali.contains(cf))
					continue;
				codiciFiscali.addElement(cf);
			} else
				figli[1]++;
			figli[0]++;
		}
	}
	return figli;
}

/**
* Vero se il codice fiscale e' tra quelli dei familiari scartati
*/
public boolean restituisciCFfamiliariScartati(String cf) {
	return CFfamiliariScartati.contains(cf);
}

/**
* La riga del familiare esiste, ha mesi a carico e il codice fiscale non e' stato scartato
*/
private boolean familiareValido(String quadroRiga, String modulo) {
	return modello.dich.esisteQuadroRigaModello(quadroRiga + modulo) && D(quadroRiga + "005" + modulo) > 0
		&& !restituisciCFfamiliariScartati(S(quadroRiga + "004" + modulo).trim());
}

/**
* "C" nella colonna B07: il primo figlio ha la detrazione del coniuge, al 100%
*/
private boolean primoFiglioComeConiuge(String quadroRiga, String modulo) {
	return detrazioneConiuge && S(quadroRiga + "B07" + modulo).trim().equals("C");
}

private double percentuale(String quadroRiga, String modulo) {
	if (S(quadroRiga + "B07" + modulo).trim().equals("C"))
		return 100;
	return D(quadroRiga + "A07" + modulo);
}

/* ------------------------------------------------------------ addizionale regionale */

/**
* Codice della regione della provincia, "" se la provincia non e' nella tabella
*/
public String restituisciRegione(String provincia) {
	String sigla = (provincia == null) ? "" : provincia.trim();
	if (!Util.esisteProvincia(sigla))
		return "";
	return ComuniProvincia.getRegDaProv(sigla);
}

/**
* Addizionale regionale di Unico sull'imponibile, per la regione della provincia B50. Nelle
* regioni 10 e 21 l'aliquota base spetta a chi ha almeno tre figli a carico e indica i casi
* particolari (RV002 col.1 = 1) o, con l'agevolazione automatica, anche senza indicarli.
*/
public double liquidaAddizionaleRegionale(String contesto, double imponibile, boolean agevolazioneAutomatica, int numFigli) {
	boolean agevolata = (modello.D("RV00200100000001") == 1 || agevolazioneAutomatica) && numFigli >= 3;
	return addizionaleRegionale(modello.BS(50), imponibile, agevolata, imponibile);
}

/**
* Addizionale regionale del 730 sull'imponibile, per la regione della provincia del domicilio
* fiscale della colonna (campo 37 o 100). Nelle regioni 10 e 21 l'aliquota base spetta nei
* casi particolari (campo 39 o 102 = 1) a chi ha almeno tre figli a carico; in Veneto solo con
* imponibile familiare fino a 50.000 euro, che con i prospetti dei figli uguali e' la somma dei
* PL029 delle due colonne.
*/
public double liquidaAddizionaleRegionale(String contesto, double imponibile, int numFigli, boolean prospettoDicConUguali) {
	boolean dichiarante = colonna(contesto).equals("001");
	boolean agevolata = modello.BI(dichiarante ? 39 : 102) == 1 && numFigli >= 3;
	double imponibileFamiliare = prospettoDicConUguali ? D("PL029001" + MOD1) + D("PL029002" + MOD1) : imponibile;
	return addizionaleRegionale(modello.BS(dichiarante ? 37 : 100), imponibile, agevolata, imponibileFamiliare);
}

private double addizionaleRegionale(String provincia, double imponibile, boolean agevolata, double imponibileFamiliare) {
	if (imponibile <= 0)
		return 0;
	String regione = restituisciRegione(provincia);
	double aliquota = ALIQUOTA_REGIONALE_BASE;
	for (int i = 0; i < REGIONI.length; i++)
		if (REGIONI[i].equals(regione))
			aliquota = Util.restituisciValoreIntervallo(imponibile, SCAGLIONI_REGIONALI[i], ALIQUOTE_REGIONALI[i]);
	if (agevolata && (regione.equals("10") || (regione.equals("21") && imponibileFamiliare <= 50000)))
		aliquota = ALIQUOTA_REGIONALE_BASE;
	return imponibile * aliquota / 100;
}

/* ------------------------------------------------------------ oneri */

/**
* Contributi di previdenza complementare (E23 del 730, RP024 di Unico): col.4 dedotti dal
* sostituto, col.5 quota del TFR, col.6 versati. Sono deducibili i versati entro 5.164,57 euro
* meno i dedotti dal sostituto; col codice 1 il limite e' almeno quanto versato, col codice 2
* non c'e' limite.
* @return [0] (col.2) parte deducibile entro il doppio della quota del TFR, [1] (col.3) importo deducibile
*/
public double[] liquidaPrevidenzaComplementare(String contesto) {
	String quadroRiga = is730(contesto) ? (colonna(contesto).equals("001") ? "ED" : "EC") + "023" : "RP024";
	long codice = L(quadroRiga + "001" + MOD1);
	double dedotti = D(quadroRiga + "004" + MOD1);
	double tfr = D(quadroRiga + "005" + MOD1);
	double versati = D(quadroRiga + "006" + MOD1);
	double limite;
	if (codice == 2)
		limite = versati;
	else if (codice == 1)
		limite = Math.max(LIMITE_PREVIDENZA, versati) - dedotti;
	else
		limite = LIMITE_PREVIDENZA - dedotti;
	double deducibile = Math.max(0, Math.min(versati, limite));
	return new double[] {Math.min(deducibile, 2 * tfr), deducibile};
}

/**
* Caso 1 delle rate rideterminate: prima rata del nuovo piano. Dalla spesa si tolgono le rate
* decennali gia' fruite dall'anno della spesa all'anno precedente; il residuo si divide per il
* nuovo numero di rate.
*/
public double liquida_Ristrutturazione_Caso1(String quadro, String riga, String modulo) {
	double[] rata = datiRata(quadro, riga, modulo);
	return rataRideterminata(rata, Costanti.ANNO_RIFERIMENTO - rata[3], 10);
}

/**
* Caso 2 delle rate rideterminate: rata 2-4 di un piano rideterminato negli anni precedenti.
* Le rate fruite sono quelle dall'anno della spesa all'anno della rideterminazione, su un piano
* originario di 10 rate (codice 0) o 5 (codice 1).
*/
public double liquida_Ristrutturazione_Caso2(String quadro, String riga, String modulo) {
	double[] rata = datiRata(quadro, riga, modulo);
	double fruite = Costanti.ANNO_RIFERIMENTO - (rata[1] - 1) - rata[3];
	return rataRideterminata(rata, fruite, rata[4] == 1 ? 5 : 10);
}

/**
* Caso 3 delle rate rideterminate (codici 2 e 3): la spesa indicata e' gia' il residuo da
* dividere per il nuovo numero di rate.
*/
public double liquida_Ristrutturazione_Caso3(String quadro, String riga, String modulo) {
	return rataRideterminata(datiRata(quadro, riga, modulo), 0, 10);
}

/**
* Dati della riga di spesa: [0] numero di rate (10, 5, 3), [1] rata corrente, [2] spesa,
* [3] anno, [4] codice. Nel 730 (ED/EC) le rate sono in A08-C08, la spesa in 009 e il codice in
* 005; in Unico (RP) le rate sono in A07-C07, il codice in 004 e la spesa nel rigo del quadro MP.
*/
private double[] datiRata(String quadro, String riga, String modulo) {
	boolean unico = quadro.equals("RP");
	String colonnaRata = unico ? "07" : "08";
	double[] dati = {0, 0, 0, 0, 0};
	if (D(quadro + riga + "C" + colonnaRata + modulo) > 0) {
		dati[0] = 10;
		dati[1] = D(quadro + riga + "C" + colonnaRata + modulo);
	} else if (D(quadro + riga + "B" + colonnaRata + modulo) > 0) {
		dati[0] = 5;
		dati[1] = D(quadro + riga + "B" + colonnaRata + modulo);
	} else if (D(quadro + riga + "A" + colonnaRata + modulo) > 0) {
		dati[0] = 3;
		dati[1] = D(quadro + riga + "A" + colonnaRata + modulo);
	}
	dati[2] = unico ? D("MP" + riga + "008" + modulo) : D(quadro + riga + "009" + modulo);
	dati[3] = D(quadro + riga + "001" + modulo);
	dati[4] = D(quadro + riga + (unico ? "004" : "005") + modulo);
	return dati;
}

private double rataRideterminata(double[] dati, double fruite, double rateOriginarie) {
	if (dati[0] == 0)
		return 0;
	fruite = Math.max(0, Math.min(rateOriginarie, fruite));
	return Math.round((dati[2] - dati[2] * fruite / rateOriginarie) / dati[0]);
}

/* ------------------------------------------------------------ campi */

private boolean is730(String contesto) {
	return contesto.startsWith("730");
}

/** Colonna del 730: "001" dichiarante, "002" coniuge */
private String colonna(String contesto) {
	return contesto.substring(3);
}

private String quadroFamiliari(String contesto) {
	if (!is730(contesto))
		return "FA";
	return colonna(contesto).equals("001") ? "PD" : "PC";
}

/**
* Campo del rigo PL (prospetto) o ZN (calcolato) della colonna per il 730, il campo dato per Unico
*/
private String codiceCampo(String contesto, boolean prospetto, String rigo, String codiceUnico) {
	if (!is730(contesto))
		return codiceUnico;
	return (prospetto ? "PL" : "ZN") + rigo + colonna(contesto) + MOD1;
}

/**
* Campo di appoggio del quadro C: XC (dichiarante e Unico) o YC (coniuge); 005004 pensioni,
* 005005 lavoro dipendente
*/
private String codiceQuadroC(String contesto, String rigaColonna) {
	return (is730(contesto) && colonna(contesto).equals("002") ? "YC" : "XC") + rigaColonna + MOD1;
}

private double redditoComplessivo(String contesto, boolean prospetto) {
	return D(codiceCampo(contesto, prospetto, "006", "RN00100200000001"));
}

/**
* Giorni di lavoro dipendente o di pensione (C4 del 730, RC6 di Unico), al massimo 365
*/
private double giorni(String contesto, boolean lavoroDipendente) {
	String codice;
	if (is730(contesto))
		codice = (colonna(contesto).equals("001") ? "CD" : "CC") + "004" + (lavoroDipendente ? "001" : "002") + MOD1;
	else
		codice = "RC006" + (lavoroDipendente ? "001" : "002") + MOD1;
	return Math.min(365, D(codice));
}

private double D(String codice) {
	return modello.D(codice);
}

private long L(String codice) {
	return modello.L(codice);
}

private String S(String codice) {
	return modello.S(codice);
}
}
