/*
 * Runs the checks and computed fields of one declaration model: liquida walks the document's
 * quadri in a fixed order, liquidaAssistenza runs a single quadro, and liquidaRXPrepara fills the
 * RX quadro. impostaCostanti must run first, because it resets the diagnostics accumulator in
 * Costanti and sets shared static severities, years and flags in Costanti, Inf and
 * ModelloLiquidazione. Those statics decide whether the run is in assistance mode (a named quadro)
 * or a full run (empty quadro name). Front-page checks are gathered into a Frontespizio by
 * liquidaTRecB and liquidaTRecBParziale and run together. Each routine collects diagnostic codes
 * into an int rc through Diagnostici.DIA and Util.aggRc.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.BanchePoste;
import zallavo.IDTE.liquidatori2007.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ControlloContabile;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICO2007.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2007.QuadroAC;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.QuadroEC;
import zallavo.IDTE.modUNICO2007.QuadroFC;
import zallavo.IDTE.modUNICO2007.QuadroIRAP;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICO2007.QuadroRP;
import zallavo.IDTE.modUNICO2007.QuadroRT;
import zallavo.IDTE.modUNICO2007.QuadroRU;
import zallavo.IDTE.modUNICO2007.QuadroRW;
import zallavo.IDTE.modUNICO2007.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICOPF2007.AltreCostanti;
import zallavo.IDTE.modUNICOSE2007.CaselleQuadriCompilati;
import zallavo.IDTE.modUNICOSE2007.Inf;
import zallavo.IDTE.modUNICOSE2007.QuadroADS;
import zallavo.IDTE.modUNICOSE2007.QuadroIK;
import zallavo.IDTE.modUNICOSE2007.QuadroRC;
import zallavo.IDTE.modUNICOSE2007.QuadroRD;
import zallavo.IDTE.modUNICOSE2007.QuadroRE;
import zallavo.IDTE.modUNICOSE2007.QuadroRF;
import zallavo.IDTE.modUNICOSE2007.QuadroRG;
import zallavo.IDTE.modUNICOSE2007.QuadroRH;
import zallavo.IDTE.modUNICOSE2007.QuadroRI;
import zallavo.IDTE.modUNICOSE2007.QuadroRK;
import zallavo.IDTE.modUNICOSE2007.QuadroRL;
import zallavo.IDTE.modUNICOSE2007.QuadroRM;
import zallavo.IDTE.modUNICOSE2007.QuadroRN;
import zallavo.IDTE.modUNICOSE2007.QuadroRO;
import zallavo.IDTE.modUNICOSE2007.QuadroRQ;
import zallavo.IDTE.modUNICOSE2007.QuadroRS;
import zallavo.IDTE.modUNICOSE2007.QuadroRZ;
import zallavo.IDTE.modUNICOSE2007.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICOSE2007.SezioneFabbricatiENC;
import zallavo.IDTE.resources.RecordParser;

/**
 * Inherits the declaration, record B and field access from ModelloUnico07 and implements
 * Assistenza, so single-quadro entry points sit beside the full liquida run.
 */
public class ModelloU6107  extends ModelloUnico07 implements Assistenza
{
	/**
	 * Quadro code that the IRAP section is expected to use. liquida sets it to "IK" when BI(65) is
	 * 15 or 55 and to "IE" otherwise, then reports any IE or IK quadro that does not match.
	 */
	String quadroIrapEnte = "IE";
	
	//
	// liquidaRXPrepara
	//
	public int liquidaRXPrepara(boolean flagSett, boolean flagParametri) 
	{
		
		// Prefills RX module 1 from source totals so the user need not type them. It returns rc as
		// 0 and writes its results into the document.
		int rc = 0;
		String mod1 = "00000001";
		ContenutoDocumento doc;
		int numMaxMod = 0;



		//
		super.assistenza = BaseTelem.currentSystem==0;
		// Passed to impostaCostanti as the supplier type. With a non-empty quadro name that call
		// switches to assistance mode, where the supplier type is not examined.
		int tipo = 1;
	
		//
		double riporti[] = new double[19];
		// Scratch accumulator that several rows below reuse.
		double comodo = 0.0;

		//
		impostaCostanti("RX", tipo, flagSett, flagParametri);


		// Clears column 1 of every row filled below. A row whose source is absent then ends up as
		// 0 and does not keep a stale value. Row 2 and row 18 both start at 0 because only one of
		// them is written.
		inserisciCampo("RX001001"+mod1,0.0);
		inserisciCampo("RX002001"+mod1,0.0);
		inserisciCampo("RX003001"+mod1,0.0);
		inserisciCampo("RX004001"+mod1,0.0);
		inserisciCampo("RX005001"+mod1,0.0);
		inserisciCampo("RX007001"+mod1,0.0);
		inserisciCampo("RX012001"+mod1,0.0);
		inserisciCampo("RX018001"+mod1,0.0);

		// colonna 1, riga 1
		riporti[1] = D("RN037001"+mod1);
		// Row 1 copies RN037001 of module 1.
		inserisciCampo("RX001001"+mod1, riporti[1]);

		// riga 2
		doc = new ContenutoDocumento(recordB, dich);

		// A fresh model instance, bound to the declaration and record B that doc holds, computes
		// the value used to split between row 2 and row 18.
		ModelloU6107 modello = new ModelloU6107();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);

		long IVA = modello.liquidaRXPreparaIVA();
	
		// A positive value goes to row 18 and anything else goes to row 2 as its absolute value.
		// For example, -250 gives row 2 = 250 and row 18 stays 0.
		if(IVA>0) {
			riporti[18] = IVA;
			// Positive amounts below 10 are dropped, so 7 writes 0 to row 18.
			if(riporti[18]<10) riporti[18]=0;
			inserisciCampo("RX018001"+mod1, riporti[18]);
		} else {
			riporti[2] = Math.abs(IVA);
			inserisciCampo("RX002001"+mod1, riporti[2]);
		}
	
		// riga 3
		riporti[3] = D("IE095001"+mod1);
		// Rows 3, 4, 5 and 7 each copy one field of module 1: IE095001, RK021001, RT026003 and
		// RM010006.
		inserisciCampo("RX003001"+mod1, riporti[3]);

		// riga 4
		riporti[4] = D("RK021001"+mod1);
		inserisciCampo("RX004001"+mod1, riporti[4]);

		// riga 5
		riporti[5] = D("RT026003"+mod1);
		inserisciCampo("RX005001"+mod1, riporti[5]);

		// riga 7
		riporti[7] = D("RM010006"+mod1);
		inserisciCampo("RX007001"+mod1, riporti[7]);

		// riga 12
		comodo = 0;
		// Row 12 sums columns 21 of RI rows 2 and 3 over every RI module. With no RI modules the
		// loop does not run and row 12 is 0.
		numMaxMod = dich.maxModuliDaQuadro("RI");
		for(int mm=1; mm<=numMaxMod; mm++) {
			String nMod = Util.formNum(8, mm);
			comodo += D("RI002021"+nMod) + D("RI003021"+nMod);
		}
		riporti[12] = comodo;
		inserisciCampo("RX012001"+mod1,riporti[12]);

		//
		for(int indriga=1;indriga<=5;indriga++) {
			// Row code for 1..5 is built with Util.formNum(3, indriga), the same way the other RX
			// field codes are built.
			String riga = Util.formNum(3, indriga);
			//
			comodo = D("RX"+riga+"001"+mod1) + D("RX"+riga+"002"+mod1);
			// Keeps columns 1+2 equal to columns 3+4. When they differ, column 3 is set to 0 and
			// column 4 to the sum. Example: col1=500, col2=0, col3=0, col4=300 becomes col3=0,
			// col4=500.
			if((D("RX"+riga+"003"+mod1) + D("RX"+riga+"004"+mod1))!=comodo) {
				inserisciCampo("RX"+riga+"003"+mod1,0.0);
				inserisciCampo("RX"+riga+"004"+mod1,comodo);
			}
		}
		//
		comodo = D("RX007001"+mod1) + D("RX007002"+mod1);
		// Row 7 gets the same balancing as rows 1 to 5, written out because rows 6 and 8 to 11 are
		// skipped.
		if((D("RX007003"+mod1) + D("RX007004"+mod1))!=comodo) {
			inserisciCampo("RX007003"+mod1,0.0);
			inserisciCampo("RX007004"+mod1,comodo);
		}
		//
		comodo = D("RX012001"+mod1) + D("RX012002"+mod1);
		// Row 12 gets the same balancing.
		if((D("RX012003"+mod1) + D("RX012004"+mod1))!=comodo) {
			inserisciCampo("RX012003"+mod1,0.0);
			inserisciCampo("RX012004"+mod1,comodo);
		}
		//
		// CASELLE QUADRI COMPILATI
		if(Costanti.ASSISTENZA) {
			// impostaCostanti("RX", ...) has set ASSISTENZA to true, so this step runs here and
			// refreshes the compiled-quadri boxes for doc.
			Liquidatore correttivaIntegrativa = 
					new CaselleQuadriCompilati(doc);
			correttivaIntegrativa.liquida();
		}
		//
		return(rc);

	}
	//
	//
	//
	public boolean liquidaRXStudiAnnotazioniParametri() 
	{
		// Returns true when at least one of the RE, RF or RG quadri exists in the declaration, and
		// false otherwise, including for an empty declaration.
		boolean res = false;

		if(dich.esisteQuadro("RE")) res=true;
		if(dich.esisteQuadro("RF")) res=true;
		if(dich.esisteQuadro("RG")) res=true;

		return(res);
	}
	//
	// LIQUIDA
	//
	public int liquida(boolean studi, boolean parametri)
	{
		// Full run over the whole declaration. Record B goes first, then the quadri in a fixed
		// order, then RN, then RX, and the IRAP quadri IE and IK last. The result merges every
		// check's rc with the rc accumulated in Costanti.
		int rc = 0;

		//
		codFiscDichiarante = BS(2).trim();

		// Preliminary severities used only up to the module-count check. liquidaTRecB calls
		// impostaCostanti, which sets both again from Costanti by the same BL(150) and
		// supplier-type rules.
		codGravConferma = (BL(150)==1 ? 8 : 14);
		codGravDatiIncoerenti = 16;

		// gestisce il caso di presidue trasmesse da b.p.:
		boolean pptt_bank=false;
		// Supplier types 7 and 8 lower the inconsistent-data severity from 16 to 4, but only when
		// BL(212) is 1.
		if(AI(4)==7 || AI(4)==8 ) pptt_bank=true;

		// bancheposte:
		if(pptt_bank && BL(212)==1) codGravDatiIncoerenti = 4;

		//
		if (BI(65) == 15 || BI(65) == 55)
			quadroIrapEnte = "IK";
		else
			quadroIrapEnte = "IE";
		
		//
		// testiamo se ci sono dichiarazioni nel documento
		if (dich.size() == 0){
			// An empty declaration returns 0 before any check or Costanti reset runs.
			return(rc);
		}

		// Diagnostica su numero massimo di quadri di un certo tipo
		int numMaxModDic = dich.maxModuli();
		// More than 50000 modules in a quadro stops the run after diagnostic 1034 at severity 16.
		// Nothing else is checked.
		if(numMaxModDic > 50000){
			// XXC is the field reference passed with the count found.
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,"1034", "XXC", numMaxModDic, "");
			return(rc);
		}

		//
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		// ************  RECORD B ***************
		rc = Util.aggRc(rc, liquidaTRecB(studi, parametri));

		// IQ e IR
		if(dich.esisteQuadro("IQ"))
		{
			// An IQ or IR quadro is reported with diagnostic 1024 at severity 16, and processing
			// carries on.
			rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1024","IQ","","");
		}

		if(dich.esisteQuadro("IR"))
		{
			rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1024","IR","","");
		}

		// RA:
		if(dich.esisteQuadro("RA"))
			rc = Util.aggRc(rc, liquidaRA());

		// RB
		if(dich.esisteQuadro("RB"))
			rc = Util.aggRc(rc, liquidaRB());

		// RC
		if(dich.esisteQuadro("RC"))
		{
			// Every quadro object below shares doc, so the fields each one writes are visible to
			// the ones after it.
			Quadro quadroRC = new QuadroRC(doc, "RC");
			quadroRC.liquida();
		}

		// RD
		if(dich.esisteQuadro("RD"))
		{
			Quadro quadroRD = new QuadroRD(doc, "RD");
			quadroRD.liquida();
		}

		// RE
		if(dich.esisteQuadro("RE"))
		{
			Quadro quadroRE = new QuadroRE(doc, "RE");
			quadroRE.liquida();
		}

		if(dich.esisteQuadro("RF"))
		{
			Quadro quadroRF = new QuadroRF(doc, "RF");
			quadroRF.liquida();
		}

		// RG
		if(dich.esisteQuadro("RG"))
		{
			Quadro quadroRG = new QuadroRG(doc, "RG");
			quadroRG.liquida();
		}

		// RH
		if(dich.esisteQuadro("RH"))
		{
			Quadro quadroRH = new QuadroRH(doc, "RH");
			quadroRH.liquida();
		}

		// RI
		if(dich.esisteQuadro("RI"))
		{
			Quadro quadroRI = new QuadroRI(doc, "RI");
			quadroRI.liquida();
		}

		// RK:
		if(dich.esisteQuadro("RK"))
		{
			Quadro quadroRK = new QuadroRK(doc, "RK");
			quadroRK.liquida();
		}

		// RL:
		if(dich.esisteQuadro("RL"))
		{
			Quadro quadroRL = new QuadroRL(doc, "RL");
			quadroRL.liquida();
		}

		// RM:
		if(dich.esisteQuadro("RM"))
		{
			Quadro quadroRM = new QuadroRM(doc, "RM");
			quadroRM.liquida();
		}

		// RO:
		if(dich.esisteQuadro("RO"))
		{
			Quadro quadroRO = new QuadroRO(doc, "RO");
			quadroRO.liquida();
		}

		// RQ:
		if(dich.esisteQuadro("RQ"))
		{
			Quadro quadroRQ = new QuadroRQ(doc, "RQ");
			quadroRQ.liquida();
		}

		// RS:
		if(dich.esisteQuadro("RS"))
		{
			Quadro quadroRS = new QuadroRS(doc, "RS");
			quadroRS.liquida();
		}

		// RZ:
		if(dich.esisteQuadro("RZ"))
		{
			Quadro quadroRZ = new QuadroRZ(doc, "RZ");
			quadroRZ.liquida();
		}

		// RP:
		if(dich.esisteQuadro("RP"))
		{
			Quadro quadroRP = new QuadroRP(doc, "RP");
			quadroRP.liquida();
		}

		// RT:
		if(dich.esisteQuadro("RT"))
		{
			Quadro quadroRT = new QuadroRT(doc, "RT");
			quadroRT.liquida();
		}

		// RU:
		if(dich.esisteQuadro("RU"))
		{
			// RU takes the model code "U61" as its third argument.
			Quadro quadroRU = new QuadroRU(doc, "RU", "U61");
			quadroRU.liquida();
		}

		//
		// FC
		if(dich.esisteQuadro("FC")) {
			Quadro quadroFC = new QuadroFC(doc, "FC");
			quadroFC.liquida();
		}

		//
		// EC
		if(dich.esisteQuadro("EC")) {
			// EC takes 7, 12 and 18 as its extra arguments, as it does in liquidaAssistenza.
			Quadro quadroEC = new QuadroEC(doc, "EC", 7, 12, 18);
			quadroEC.liquida();
		}

		//
		// RW
		if(dich.esisteQuadro("RW")) {
			Quadro quadroRW = new QuadroRW(doc, "RW");
			quadroRW.liquida();
		}

		// AC
		if(dich.esisteQuadro("AC")) {
			Quadro quadroAC = new QuadroAC(doc, "AC");
			quadroAC.liquida();
		}

		// RN:
		Quadro quadroRN = new QuadroRN(doc, "RN");
		quadroRN.liquida();

		// RX
		rc = Util.aggRc(rc, liquidaRX());

		// controlli su quadri IRAP IE e IK
		if(dich.esisteQuadro("IE") && quadroIrapEnte!="IE") {
			// Reports diagnostic 5252 when a present IE or IK quadro does not match the
			// quadroIrapEnte chosen from BI(65).
			rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"5252","IE","IE","");
		}
		//
		if(dich.esisteQuadro("IK") && quadroIrapEnte!="IK") {
			rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"5252","IK","IK","");
		}
		// IE and IK present together always give 5253, whatever BI(65) holds.
		if(dich.esisteQuadro("IK") && dich.esisteQuadro("IE")) {
			rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"5253","IE","","");
		}

		//
		// controlli sul quadro IRAP
		if(dich.esisteQuadro("IE")) {
			// IRAP checks run after RX, so values that liquidaRX reads from IE095001 are the ones
			// in the document at that time.
			Quadro quadroIRAP = new QuadroIRAP(doc, "IE", "IE");
			quadroIRAP.liquida();
		}

		//
		// controlli sul quadro IRAP
		if(dich.esisteQuadro("IK")) {
			// IK uses its own quadro class instead of QuadroIRAP.
			Quadro quadroIK = new QuadroIK(doc, "IK");
			quadroIK.liquida();
		}

		//
		return(Util.aggRc(rc, Costanti.restituisciRC()));
	}
	//
	// LIQUIDA ASSISTENZA (cosi' come liquida, ma con modulo di riferimento)
	//
	public void liquidaAssistenza(String quadro, String modulo) {

		//
		String mod1 = "00000001";

		//
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		//
		boolean studi=false, parametri=false;

		// BL(15) and BL(16) turn studi and parametri on when each is 1 or 2.
		if(BL(15)==1 || BL(15)==2) studi=true;
		if(BL(16)==1 || BL(16)==2) parametri=true;

		//
		impostaCostanti(quadro, 1, studi, parametri);

		//***************************
		// AN:
		if(quadro.equals("AN")) {
			// AN goes through liquidaTRecB with quadro "AN", which calls impostaCostanti again
			// with studi and parametri false and overwrites Inf.studi and Inf.parametri set above.
			liquidaTRecB(false, false, quadro);
		}
		// RA:
		else if(quadro.equals("RA")) {
			liquidaRA();
		}
		// RB:
		else if(quadro.equals("RB")) {
			liquidaRB();
		}
		//
		else if(quadro.equals("RC")) {
			Quadro quadroRC = new QuadroRC(doc, "RC");
			quadroRC.liquida();
		}
		//
		else if(quadro.equals("RD")) {
			Quadro quadroRD = new QuadroRD(doc, "RD");
			quadroRD.liquida();
		}
		//
		else if(quadro.equals("RE")) {
			Quadro quadroRE = new QuadroRE(doc, "RE");
			quadroRE.liquida();
		}
		//
		else if(quadro.equals("RF")) {
			Quadro quadroRF = new QuadroRF(doc, "RF");
			quadroRF.liquida();
		}
		//
		else if(quadro.equals("RG")) {
			Quadro quadroRG = new QuadroRG(doc, "RG");
			quadroRG.liquida();
		}
		//
		else if(quadro.equals("RH")) {
			Quadro quadroRH = new QuadroRH(doc, "RH");
			quadroRH.liquida();
		}
		//
		else if(quadro.equals("RI")) {
			Quadro quadroRI = new QuadroRI(doc, "RI");
			quadroRI.liquida();
		}
		// RK:
		else if(quadro.equals("RK"))
		{
			Quadro quadroRK = new QuadroRK(doc, "RK");
			quadroRK.liquida();
		}
		// RL:
		else if(quadro.equals("RL"))
		{
			Quadro quadroRL = new QuadroRL(doc, "RL");
			quadroRL.liquida();
		}
		// RM:
		else if(quadro.equals("RM"))
		{
			Quadro quadroRM = new QuadroRM(doc, "RM");
			quadroRM.liquida();
		}
		// RO:
		else if(quadro.equals("RO"))
		{
			Quadro quadroRO = new QuadroRO(doc, "RO");
			quadroRO.liquida();
		}
		// RP:
		else if(quadro.equals("RP")) {
			Quadro quadroRP = new QuadroRP(doc, "RP");
			quadroRP.liquida();
		}
		// RQ:
		else if(quadro.equals("RQ"))
		{
			Quadro quadroRQ = new QuadroRQ(doc, "RQ");
			quadroRQ.liquida();
		}
		// RS:
		else if(quadro.equals("RS"))
		{
			Quadro quadroRS = new QuadroRS(doc, "RS");
			quadroRS.liquida();
		}
		// RT:
		else if(quadro.equals("RT"))
		{
			Quadro quadroRT = new QuadroRT(doc, "RT");
			quadroRT.liquida();
		}
		// RU:
		else if(quadro.equals("RU"))
		{
			Quadro quadroRU = new QuadroRU(doc, "RU", "U61");
			quadroRU.liquida();
		}
		// RZ:
		else if(quadro.equals("RZ")) {
			Quadro quadroRZ = new QuadroRZ(doc, "RZ");
			quadroRZ.liquida();
		}
		// FC:
		else if(quadro.equals("FC")) {
			Quadro quadroFC = new QuadroFC(doc, "FC");
			quadroFC.liquida();
		}
		// CE:
		else if(quadro.equals("CE")) {
			//
			long complessivo =
					L("RN016001"+mod1)+
					L("RN015001"+mod1)+
					L("RN013001"+mod1);
			// For CE, complessivo is the sum of RN016, RN015 and RN013 of module 1. The net tax is
			// floored at 0 before it is passed on, so -40 becomes 0.
			long impostaLorda = L("RN019001"+mod1);
			long impostaNetta = L("RN021001"+mod1);
			//
			if(impostaNetta<0) impostaNetta=0;

			//
			Quadro q = new QuadroCE(doc, "CE", "UNI07_SezioneRedditiEsteri_CE", complessivo, impostaLorda,
					impostaNetta, AltreCostanti.aliquote, "UNI07_SezioneRedditiEsteri_CE_comma6", false);

			q.liquida();
		}
		// EC:
		else if(quadro.equals("EC")) {
			Quadro quadroEC = new QuadroEC(doc, "EC", 7, 12, 18);
			quadroEC.liquida();
		}
		// RW:
		else if(quadro.equals("RW")) {
			Quadro quadroRW = new QuadroRW(doc, "RW");
			quadroRW.liquida();
		}
		// AC:
		else if(quadro.equals("AC")) {
			Quadro quadroAC = new QuadroAC(doc, "AC");
			quadroAC.liquida();
		}
		// IE:
		else if(quadro.equals("IE")) {
			Quadro quadroIRAP = new QuadroIRAP(doc, "IE", "IE");
			quadroIRAP.liquida();
		}
		// IQ, IR, IX:
		else if(quadro.equals("IQ") || quadro.equals("IR") || quadro.equals("IX")) {
			// modulo is used only here, by IQ, IR and IX. An unmatched quadro name runs no quadro
			// check but still reaches the record B flag update below.
			Quadro quadroADS = new QuadroADS(doc, quadro, quadro, modulo);
			quadroADS.liquida();
		}
		// RN:
		else if(quadro.equals("RN")) {
			Quadro quadroRN = new QuadroRN(doc, "RN");
			quadroRN.liquida();
		}
		// RX:
		else if(quadro.equals("RX")) {
			liquidaRX();
		}

		// flag nel record B:
		if(L("MZ000000" + mod(1))==1) {
			// When the MZ field of module 1 equals 1, record B positions 8 and 150 become "1".
			// Otherwise position 150 becomes "0", and position 8 is cleared only when BI(151),
			// BI(152) and BI(153) are all 0, so a set flag at 151–153 keeps position 8 as it was.
			recordB.impostaValore("1", 8);
			recordB.impostaValore("1", 150); 
		} else {
			recordB.impostaValore("0", 150); 
			if(BI(151)==0 && BI(152)==0 && BI(153)==0) recordB.impostaValore("0", 8);
		}

	}
	//
	// liquidaRX
	//
	public int liquidaRX() {

		// Checks RX against the totals it should carry. It recomputes the expected value of each
		// row in riporti, indexed by row number, with slots 6 and 8–11 unused, and compares them
		// with the declared fields.
		int numMaxMod = 0;
		int rc = 0;
		String mod1 = mod(1);
		double comodo = 0.0;
		double riporti[] = new double[19];
		int prog_invio = 0, num_invio = 0;

		// Outside assistance the AI(7) and AI(8) values are read. The internal RX checks below run
		// only when both are 0. In assistance both stay 0, so the checks always run.
		if(!super.assistenza) {
			prog_invio = AI(7);
			num_invio = AI(8);							
		}

		// gravita' dei controlli sulle soglie:
		int rcAppo=4;
		// Threshold checks (4434/4435) report at severity 4 in a full run and 16 in assistance.
		if(super.assistenza) rcAppo=16;

		//
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		// Second instance bound to doc's declaration, used below for the row 2/row 18 split.
		ModelloU6107 modello = new ModelloU6107();
		modello.setDichiarazione(doc.dich);

		//
		// riga 3: <in assistenza>
		if( (super.assistenza && BS(47).equals("E")) || (!super.assistenza && dich.esisteQuadro("IK")==false) )
		{
			// IRAP congruence for IE runs in assistance when BS(47) is "E", and in a full run
			// whenever no IK quadro exists.
			String quadroIRAPDaliquidare = "IE";

			Quadro IRAP = new QuadroIRAPCongruenza(doc, "IE", quadroIRAPDaliquidare);
			IRAP.liquida();
		}

		// riga 1:
		riporti[1] = D("RN037001"+mod1);
		//
		modello.setRecordB(doc.recB);

		// <in assistenza>
		long IVA = modello.liquidaRXPreparaIVA();
		// Unlike liquidaRXPrepara, a positive value below 10 is kept here. The row 18 check
		// further down tolerates 0 for it instead.
		if(IVA>0) 
		{
			riporti[18] = IVA;
		} else {
			riporti[2] = Math.abs(IVA);
		}

		// controllo presenza IK con RX003:
		if(doc.dich.esisteQuadro("IK") && doc.dich.esisteQuadroRigaModello("RX003"+mod1))
		{
			// Declaring row 3 of RX while an IK quadro exists gives 5230.
			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5230","RX      00000001","","");
		}

		// riga 3:
		riporti[3] = D("IE095001"+mod1);

		// riga 4:
		riporti[4] = D("RK021001"+mod1);

		// riga 5:
		riporti[5] = D("RT026003"+mod1);

		// riga 7:
		riporti[7] = D("RM010006"+mod1);

		// riga 12: 
		comodo = 0;
		// Row 12 expectation: columns 21 of RI rows 2 and 3 summed across all RI modules, as in
		// liquidaRXPrepara.
		numMaxMod = dich.maxModuliDaQuadro("RI");
		for(int mm=1; mm<=numMaxMod; mm++) {
			String nMod = Util.formNum(8, mm);
			comodo += D("RI002021"+nMod) + D("RI003021"+nMod);
		}
		riporti[12] = comodo;

		// controlli interni RX:
		if(prog_invio==0 && num_invio==0) 
		{
			// Rows 1 to 12 are all checked for column balance. Only rows with a computed
			// expectation (1–5, 7, 12) are compared against riporti.
			for(int indriga=1;indriga<=12;indriga++)
			{
				String riga = Util.formNum(3, indriga);

				// Column 1 must equal the expected value exactly. Diagnostic 1018 carries the
				// declared and expected amounts.
				if((indriga==1 || indriga==2 || indriga==3 || indriga==4 || indriga==5 || indriga==7 || indriga==12) && (D("RX"+riga+"001"+mod1)!=riporti[indriga]))
				{
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RX"+riga+"001"+mod1, L("RX"+riga+"001"+mod1), riporti[indriga]);
				}

				// controllo RX00300x:
				String colonna = "004";
				// Field reported on imbalance: column 4 by default, column 3 if only column 3 is
				// positive. For example col3=50, col4=0 reports column 3, while col3=50, col4=20
				// reports column 4.
				if(D("RX"+riga+"003"+mod1)>0) colonna = "003";
				if(D("RX"+riga+"004"+mod1)>0) colonna = "004";

				// Columns 1+2 must equal columns 3+4, the rule that liquidaRXPrepara applies when
				// it fills the fields.
				if((D("RX"+riga+"001"+mod1)+D("RX"+riga+"002"+mod1))!=
						(D("RX"+riga+"003"+mod1)+D("RX"+riga+"004"+mod1)))
				{
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4414", "RX"+riga+colonna+mod1 , "", "");
				}

				// controllo soglie:
				if(indriga==1) {
					// Row 1 flags a non-zero column 3 up to 12 (4434). The other rows use a limit
					// of 10 (4435). Example: 12 in row 1 is flagged, 11 in row 2 is flagged, 13 in
					// row 1 is not.
					if(D("RX"+riga+"003"+mod1)<=12 && D("RX"+riga+"003"+mod1)!=0) {
						rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4434", "RX"+riga+"003"+mod1, "","");
					}					
				} else {
					if(D("RX"+riga+"003"+mod1)<=10 && D("RX"+riga+"003"+mod1)!=0) {
						rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4435", "RX"+riga+"003"+mod1, "","");
					}
				}
			} // for 1 .. 12

			// riga 18:
			String codice = "RX018001"+mod1;
			// Expected row 18 below 10: a declared 0 is accepted, along with the exact value. From
			// 10 up only the exact value passes.
			if(riporti[18]<10) {
				if(D(codice)!=riporti[18] && D(codice)!=0) 
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), riporti[18]);
				}
			} else {
				if(D(codice)!=riporti[18]) 
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), riporti[18]);
				}					
			}
	
			// controllo riga 13 - 17:
			for(int indriga=13;indriga<=17;indriga++) {
				// Rows 13 to 17 use a different layout: columns 4+5 must equal column 2 minus
				// column 3, floored at 0.
				String riga = Util.formNum(3, indriga);

				// riga presente senza colonna 1:
				if(dich.esisteQuadroRigaModello("RX"+riga+mod1) && 
						S("RX"+riga+"001"+mod1).trim().equals("0")) {
					// A row that exists but whose column 1 reads "0" gives 1016.
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", "RX"+riga+"001"+mod1, "", ""); 
				}

				// controllo di quale colonna si tratta
				String colonna = "005";
				// Field reported on imbalance: column 5 unless only column 4 is positive.
				if(D("RX"+riga+"004"+mod1)>0) colonna = "004";
				if(D("RX"+riga+"005"+mod1)>0) colonna = "005";
				
				// totale crediti
				comodo = D("RX"+riga+"002"+mod1) - D("RX"+riga+"003"+mod1);
				// Example: col2=100, col3=30 requires col4+col5=70. With col3=130 the difference
				// is floored to 0.
				if(comodo<0) comodo=0;
				if(comodo!=(D("RX"+riga+"004"+mod1)+
						D("RX"+riga+"005"+mod1))) 
				{
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"4414",
							"RX"+riga+colonna+mod1,"","");
				}

				// controllo soglie:
				if(D("RX"+riga+"004"+mod1)<=10 && D("RX"+riga+"004"+mod1)!=0) {
					rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4435", "RX"+riga+"004"+mod1, "","");
				}
			}

		} // controlli interni RX
	
		
		// <in assistenza>
		if(super.assistenza) {
			// In assistance the front-page checks and the RX congruence checks also run. doc is
			// passed so they work on the same document content.
			Frontespizio frontespizio = new Frontespizio(doc, "AN");
			//
			liquidaTRecBParziale(false, false, doc, frontespizio);
			// All components are registered by liquidaTRecBParziale before this single liquida
			// call.
			frontespizio.liquida();
			//
			rc = Util.aggRc(rc, liquidaRXCongruenza());
		}


		//
		return(rc);
	}
	//
	// resetSezioneIntermediario
	//
	public void resetSezioneIntermediario(RecordParser recB, String datiIntermediario[])
	{
		// Types "10", and "06" with a tax code in datiIntermediario[1] different from BS(2), copy
		// elements 1 and 2 into record positions 193 and 194 and set 197 to "1". Any other case
		// clears 193 to "" and 194–197 to "0". The array needs at least three elements in the
		// first branch, and a null element 0 throws.
		if(datiIntermediario[0].equals("10") || (datiIntermediario[0].equals("06") && !BS(2).equals(datiIntermediario[1]))) {

			recB.impostaValore(datiIntermediario[1], 193);
			recB.impostaValore(datiIntermediario[2], 194);
			recB.impostaValore("1", 197);

		} else {
			recB.impostaValore("", 193);
			recB.impostaValore("0", 194);
			recB.impostaValore("0", 195);
			recB.impostaValore("0", 196);
			recB.impostaValore("0", 197);
		}
	}
	//
	// impostaCostanti
	//
	private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore, boolean studi, boolean parametri)
	{
		// Clears the accumulated diagnostics first, because restituisciRC later returns everything
		// gathered since this call.
		Costanti.azzeraRC();

		// inizializza:
		if(BL(62)==0) Costanti.ANNO_RIFERIMENTO=2006; else Costanti.ANNO_RIFERIMENTO = Integer.parseInt(BS(62).substring(4,8));
		// Reference year is 2006 when BL(62) is 0. Otherwise it is characters 4–7 of BS(62), the
		// same string stored below as DATA_INIZIO, whose default is "0101"+year. Example:
		// "01012006" gives 2006 and a presentation year of 2007. A value shorter than 8 characters
		// throws.
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO + 1;

		//  fuori assistenza:
		if(quadroDaLiquidare.equals("")) {
			// An empty quadro name means a full run, with severities chosen from record B and the
			// supplier type.
			Costanti.ASSISTENZA=false;
			Costanti.WARNING_CONTROLLI = Costanti.WARNING;

			if(BL(150)==1) {
				Costanti.CONFERMA = 8;
			} else {
				Costanti.CONFERMA = 14;
			}

			// Supplier types 7 and 8 with BL(212) equal to 1 use severity 4 for inconsistent data.
			// Every other case uses 16.
			if((tipo_fornitore==7 || tipo_fornitore==8) && BL(212)==1) {
				Costanti.BLOCCANTE_NO_BP = 4;
			} else {
				Costanti.BLOCCANTE_NO_BP = 16;
			}

		} else {
			// in assistenza:
			Costanti.ASSISTENZA=true;
			// Assistance raises every severity to 16.
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}

		// Copied into ModelloLiquidazione, these static settings persist until the next call.
		ModelloLiquidazione.CODWARNING=Costanti.WARNING_CONTROLLI;

		//
		codGravConferma = Costanti.CONFERMA;
		// Instance copies of the severities, used by the Diagnostici.DIA calls in this class.
		codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;

		//
		codFiscDichiarante = BS(2).trim();
		// in assistenza:
		super.assistenza = Costanti.ASSISTENZA;

		// INF
		Inf.ANNO_MODELLO = 2007;
		// Period start and end fall back to 1 January and 31 December of the year before
		// ANNO_MODELLO, which is 2006 for 2007.
		if(BL(62)==0) Inf.DATA_INIZIO = "0101"+(Inf.ANNO_MODELLO-1); else Inf.DATA_INIZIO = BS(62);
		if(BL(63)==0) Inf.DATA_FINE = "3112"+(Inf.ANNO_MODELLO-1); else Inf.DATA_FINE = BS(63);
		Inf.studi = studi;
		Inf.parametri = parametri;
	}
	//
	// liquidaRXCongruenza
	//
	private int liquidaRXCongruenza()
	{
		// A VA or VL quadro with B28 blank or 0 gives 3179 at the confirmation severity. The
		// credit checks are then merged into the result.
		int rc = 0;
		// quadri VA o VL presenti senza casella B28
		if( (dich.esisteQuadro("VA") || dich.esisteQuadro("VL"))
				&& (BS(28).trim().length()==0 || BL(28)==0) ) {
			// BS(2) is passed untrimmed here, where other calls use codFiscDichiarante.
			rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"3179","XXB28","","");
		}

		//
		rc = Util.aggRc(rc, controllaCreditoImposta());

		//
		return(rc);
	}
	//
	// liquidaRB
	//

	protected int liquidaRB()
	{
		// Runs the RB building checks in three passes over rows 1–34 and 36–50, then computes the
		// total of column 9.
		int rc = 0;
		String nMod = "", nRiga = "";
		// In assistance the cross-section search reports at severity 4, otherwise at the
		// confirmation severity.
		int gravita = Costanti.CONFERMA;

		// in assistenza:
		if(Costanti.ASSISTENZA) gravita = 4;

		//
		long redditoFabbricato = 0L;

		// Passed to the building section as a record B box reference.
		String natGiur = "B65";

		//
		long numMaxMod = numeroModuliQuadro("RB");

		//
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		// Controlli sezione fabbricati RB
		SezioneFabbricatiENC fabbricati = new SezioneFabbricatiENC(doc, "RB", numMaxMod, 1, 34, "001", "002", "003", "004", "005", "006", "007", "008", "009", "010", "011", natGiur);
		// Rows 1 to 34 with columns 001–011 form the main building section.
		fabbricati.liquida();

		// Controlli sezione fabbricati concessi in locazione a canone concordato RB
		SezioneCanoniConvenzionali SezioneCanoniConv = new SezioneCanoniConvenzionali(doc, "RB", numMaxMod, 36, 50);
		SezioneCanoniConv.liquida();

		//	Ricerche e controlli da effettuare quando le sezioni fabbricati RB e fabbricati concessi in locazione a canone concordato RB sono compilate contemporaneamente sulla dichiarazione
		RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc, "RB", numMaxMod, 1, 34, 36, 50,gravita);
		// Runs after both sections, taking both row ranges, 1–34 and 36–50.
		RicercaCanoniConv.liquida();

		/********** totali per controlli interni *******************/
		for(int indmod=1; indmod<=numMaxMod; indmod++) {

			//
			nMod = Util.formNum(8, indmod);

			//
			for(int indriga=1; indriga<=34; indriga++) {

				//
				nRiga = Util.formNum(3, indriga);

				// righe:
				redditoFabbricato += L("RB"+nRiga+"009"+nMod);
			}
		}
		/**********************************************************/

		// La casella RB035009 deve essere uguale alla somma delle caselle 009
		long dichiarato = 0L;
		// Column 9 of rows 1–34 across every RB module is summed into RB035009 of module 1.
		// Example: two modules with 1000 and 500 in row 1 give 1500.
		String codice = "RB03500900000001";
		// The computed total is written into the document before the check.
		inserisciCampo(codice, redditoFabbricato);
		dichiarato = L(codice);
		if(redditoFabbricato != dichiarato)
		{
			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",codice,dichiarato,redditoFabbricato);
		}

		//
		return(rc);

	}
	//
	// liquidaTRecB
	//
	private int liquidaTRecB(boolean studi, boolean parametri)
	{

		// chiama la liquidazione per tutti i quadri:
		return(liquidaTRecB(studi, parametri, ""));

	}
	//
	// liquidaTRecBParziale
	//   da liquidaTRecB
	//   da liquidaRX
	//
	private void liquidaTRecBParziale(boolean studi, boolean parametri, ContenutoDocumento doc, Frontespizio frontespizio)
	{

		// Adds the front-page components that apply only to a full run. liquidaTRecB calls it
		// outside assistance and liquidaRX calls it in assistance. The components are only
		// registered: the caller runs frontespizio.liquida afterwards.
		int prog_invio = 0, num_invio = 0;
		int tipo_fornitore = 1; // inizializza
		String cf_fornitore = "XXXXXXXXXXX";

		//
		String mod1 = "00000001";
		// Record B positions, kept as strings, that the correction logic and the remap loop below
		// both use.
		String quadri_da_integrare[] = {"10", "11", "12", "13", "14", "15", "16", "98", "99", "100", "101", "102", "103", "104", "105", "106",
				"107", "108", "109", "110", "111", "112", "113", "115", "116", "117", "119", "121", "124", "125", "126"};


		// impostazioni parametri:
		if(!super.assistenza) {
			// Supplier data is read only outside assistance. In assistance, supplier type 1, a
			// placeholder tax code and zero send counters are used.
			prog_invio = AI(7);
			num_invio = AI(8);
			tipo_fornitore = AI(4);
			cf_fornitore = AS(5);
		}


		// Caselle quadri compilati nella dichiarazione
		frontespizio.aggiungi(new CaselleQuadriCompilati(doc, prog_invio, num_invio));

		//
		BanchePoste poste = new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6107", "U07_BanchePoste");

		// Correttiva integrativa sulle sezioni del quadro AN
		frontespizio.aggiungi(new CorrettivaIntegrativa(doc, frontespizio.getQuadro(),"B21","B22","B23",Inf.DATA_FINE,quadri_da_integrare));

		//
		CoerenzaFlagsConferma conferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 150, 153, new String[]{"B9", "B12", "B14"}, new String[]{"B11"}, new String[]{"B10"}, new String[]{"B15", "B16"});

		// Impegno a trasmettere
		ImpegnoTrasmettere trasmettere = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U07_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);

		//  Sezione dichiarante
		VistoConformita conformita = new VistoConformita(doc, frontespizio.getQuadro(), "B198", "B199", "B200", "B201", tipo_fornitore);
		CertificazioneTributaria tributaria = new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B202", "B203", "B204", 198, 201, tipo_fornitore);

		// Positions 8 and 150–153 passed to CoerenzaFlagsConferma are the ones liquidaAssistenza
		// updates.
		frontespizio.aggiungi(poste);
		frontespizio.aggiungi(conferma);
		frontespizio.aggiungi(trasmettere);
		frontespizio.aggiungi(conformita);
		frontespizio.aggiungi(tributaria);

		//
		// solo se B23 non e' impostato
		if(BL(23)==0) {

			for(int ind=0; ind<quadri_da_integrare.length; ind++) {

				// Runs only when BL(23) is 0. Each listed position holding 2 is rewritten to "1",
				// and one holding 3 to "0". For example BL(10)==2 sets position 10 to "1".
				int indice = Integer.parseInt(quadri_da_integrare[ind]);

				// Rewriting happens before the copy below, so the MX field of module 1 receives
				// the rewritten value.
				if(BL(indice)==2) recordB.impostaValore("1", indice);
				if(BL(indice)==3) recordB.impostaValore("0", indice);

				// riporta nel documento il valore della casella
				inserisciCampo("MX"+Util.formNum(6, quadri_da_integrare[ind])+mod1, BD(indice));
			}
		}

		//
		return;
	}
	//
	// liquidaTRecB
	//
	private int liquidaTRecB(boolean studi, boolean parametri, String quadro)
	{
		// Builds and runs the front-page checks. An empty quadro means a full run, with the
		// supplier type from AI(4). Otherwise it stays 1.
		int rc = 0;
		int tipo_fornitore = 1; // inizializza
		
		//
		if(quadro.equals("")) tipo_fornitore = AI(4);
	
		// imposta costanti
		impostaCostanti(quadro, tipo_fornitore, studi, parametri);
		
		//
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		// The components are only registered on this Frontespizio and run together at the end.
		Frontespizio frontespizio = new Frontespizio(doc, "AN");

		//
		// controlli sulle presidue, ecc.
		if(!Costanti.ASSISTENZA) {
			// The full-run components come from liquidaTRecBParziale. Assistance instead adds only
			// the commitment, compliance and certification sections, with a placeholder supplier
			// tax code.
			liquidaTRecBParziale(studi, parametri, doc, frontespizio);
		}

		// in assistenza
		if(Costanti.ASSISTENZA)
		{
			// Placeholder tax code passed to ImpegnoTrasmettere, as in liquidaTRecBParziale for
			// assistance.
			String cf_fornitore = "XXXXXXXXXXX";

			// Impegno a trasmettere
			ImpegnoTrasmettere trasmettere = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U07_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);

			//  Sezione dichiarante
			VistoConformita conformita = new VistoConformita(doc, frontespizio.getQuadro(), "B198", "B199", "B200", "B201", tipo_fornitore);
			CertificazioneTributaria tributaria = new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B202", "B203", "B204", 198, 201, tipo_fornitore);

			frontespizio.aggiungi(trasmettere);
			frontespizio.aggiungi(conformita);
			frontespizio.aggiungi(tributaria);
		}

		// Anagrafica del contribuente persona fisica/non fisica
		frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));

		// Residenza del contribuente non persona fisica
		frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "U07_Societa_ResidenzaPNFContribuente", false));

		// Domicilio fiscale agli effetti degli avvisi di accertamento
		frontespizio.aggiungi(new DomiciliazioneAttiSocieta(doc, frontespizio.getQuadro(), "U07_Societa_DomiciliazioneAtti", "B51", "B57", "B74"));

		// Date e periodo d'imposta
		frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(), "B62", "B63", Inf.ANNO_MODELLO));

		// Codici statistici
		frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(), "B64", "B65", "B66", "B74"  ));
		
		// Cross-checks BI(65) against BS(47) using the same 15/55 values that liquida uses to
		// choose IK. 5307 is raised when BI(65) is neither 15 nor 55 and BS(47) is neither "E" nor
		// empty. 5306 is raised when BI(65) is 15 or 55 and BS(47) is "E".
		if(Costanti.ASSISTENZA) {
			// B65 diverso da 15/55 con tipo non E e non in bianco
			if(BI(65)!=15 && BI(65)!=55 && !BS(47).equals("E") && !BS(47).equals(""))
				rc = Diagnostici.DIA(rc, Costanti.WARNING_CONTROLLI, codFiscDichiarante,"5307","XXB65",BI(65),"");				
			// B65 uguale a 15/55 con tipo E
			if((BI(65)==15 || BI(65)==55) && BS(47).equals("E"))
				rc = Diagnostici.DIA(rc, Costanti.WARNING_CONTROLLI, codFiscDichiarante,"5306","XXB65",BI(65),"");				
		}								
		
		// Telefono / Fax / Email
		frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U07_TelefonoFaxEmail"));

		// Rappresentante
		frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U07_Rappresentante", true, false));

		// Firma del dichiarante
		frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B146"));

		// Controllo contabile
		frontespizio.aggiungi(new ControlloContabile(doc, frontespizio.getQuadro(), "B147","B148","B149"));

		// Chiede di elaborare i controlli su tutti i campi
		frontespizio.liquida();

		//
		return(Util.aggRc(rc, Costanti.restituisciRC()));
	}
	//
	// getVersione
	//
	public String getVersione()
	{
		// Fixed version string of this model.
		return("1.0.5");
	}

}
