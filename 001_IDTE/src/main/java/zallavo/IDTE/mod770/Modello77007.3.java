package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * 
 * Oggetto che gestisce le informazioni per il ricalcolo del modello 770 e per
 * la trasmissione telematica delle dichiarazioni.
 * 
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	// stringa contenente il codice fiscale del dichiarante ai fini dei diagnostici
	private String codFiscDichiarante = "";

	/** codice di gravità per i dati incoerenti */
	protected int codGravDatiIncoerenti;

	/** codice di gravità per i dati in conferma */
	protected int codGravConferma;

	// variabile per la gestione dei controlli elementari
	boolean controlli = false;

	/**
	 * il modulo è quello elaborato
	 */
	private int liquidaAU(String modulo){
		int rc = 0;
		String quadro = "AU";
		String riga = "";
		String quadroRiga = "";
		String cf =  S("AU001001" + modulo);
		// A percipient code of "0" is treated as empty in every diagnostic.
		String cfPerc = cf.equals("0") ? "" : cf;
		String valCausale = "";
		boolean esisteRigo1 = false;
		boolean sommeErogate = false;
		boolean trovato18 = false;
		long valoreAnno = 0L;
		long somma, somma30, somma24;

		// This cast assumes dich is a Dichiarazione77S07, otherwise it throws ClassCastException.
		Dichiarazione77S07 dichS = (Dichiarazione77S07) dich;
		// A non-numeric modulo throws NumberFormatException here.
		int modCorrente = Integer.parseInt(modulo);
		// When this is zero the row loop is skipped, and 6065 and 6007 below cannot fire.
		int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);

		// --- Controllo  8b) e 9b) 
		if (controlli){
			// All checks in this block run only when controlli is set.
			long B82 = BL(82);
			long B83 = BL(83);
			// Raises 6345 only when module numbers break sequence: after module 3 has stored
			// "prevModAU" = 3, module 4 passes and module 5 raises it. Modules must therefore be
			// processed in ascending order.
			if (AI(7) <= 1 && B82 == 0 && B83 == 0 && (modCorrente-1) != varGlob.ricavaImporto("prevModAU"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6345", "AU      "+modulo, modulo,"", "", cfPerc); 
		
			// --- Controllo data di cessazione 8b) e 9 b) 
			char tipoOp = ((Dichiarazione77S07)dich).operazione;
			if ((B82 != 0 || B83 != 0) && tipoOp == ' ')
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "AU      "+modulo, "", "", "", cfPerc);
			 
			if ((B82 == 0 || B83 == 0) &&  tipoOp != ' ')
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "AU      "+modulo, "", "", "", cfPerc);

			// --- Controllo  CF percipiente (sigla AU) in quadri successivi
			String cfParteFissa = ((Dichiarazione77S07)(dich)).percipiente;
			// An empty percipient on the declaration disables this comparison.
			if (!((Dichiarazione77S07)(dich)).percipiente.equals("") && !((Dichiarazione77S07)(dich)).percipiente.equals(cfPerc))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6343", "AU      "+modulo, cfParteFissa, "", "", cfPerc);
		}
		// --- FINE Controlli Diagnostici

		rc = Util.aggRc(rc,confrontaCF(quadro,modulo, cfPerc,"000000"));

		// Field 017 present marks the percipient as foreign, which waives the 008 requirement
		// below.
		boolean isEstero = dich.esisteCampo(quadro, "001", "017", modulo);
		String codCampoCorrente = "AU001001" + modulo;

		rc = Util.aggRc(rc,liquidaAnaPerc(quadro, "001", modulo,cfPerc));

		// # diagnostico: campo 008 obbligatorio solo se non estero [OB 6024]
		if (!isEstero && !dich.esisteCampo("AU", "001", "008", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6024", "AU001008" + modulo, "", "", "", cfPerc);

		// Field 016 is accepted only together with 015.
		if (dich.esisteCampo("AU", "001", "016", modulo) && !dich.esisteCampo("AU", "001", "015", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6252", "AU001016" + modulo,
				S("AU001016" + modulo), "", "", cfPerc);

		// Any of 014, 015 or 016 requires 017.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "014", "015", "016" }, modulo) && !dich.esisteCampo("AU", "001", "017", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6267", "AU001017" + modulo, "", "", "", cfPerc);

		// == Ciclo righe esistenti nel modulo == //
		for (int indriga = 1; indriga <= numMaxRighi; indriga++){
			// Field keys are quadro + row + field + modulo, as with "AU001001" + modulo above.
			// sommeErogate is never cleared inside the loop and esisteRigo1 is set only on row 1,
			// so 6065 after the loop fires when a later row has amounts and row 1 has none.
			riga = Util.formNum(3, indriga);
			quadroRiga = quadro + riga;
			// # diagnostico: controllo 18) [OB 6065]
			// verifica se c'è almeno un campo valorizzato all'interno del rigo
			if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "018", "019", "020", "021", "022", "023", "024", "025", "026", "027", "028", "029", "030", "031", "032", "033", "034", "035", "036", "037", "038" }, modulo))
				sommeErogate = true;
			// se presente almeno una somma erogata valorizzo il rigo1
			if (indriga == 1 && sommeErogate)
				esisteRigo1 = true;
			
			// valore della causale (campo 018)
			valCausale = S(quadroRiga + "018" + modulo);
			
			// se trovo almeno una 'N' imposto la variabile booleana a true
			if (valCausale.equals("N"))
				trovato18 = true;

			// # diagnostico: controllo validità Anno 19 [KO 6023]
			codCampoCorrente = quadroRiga + "019" + modulo;
			valoreAnno = L(codCampoCorrente);
			if (valoreAnno > 2006)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6023", codCampoCorrente, valoreAnno, "", "", cfPerc);

			// # diagnostico: anno 19) obbligatorio con causale G, H, I o con 20) presente [OB 6341]
			if (valoreAnno == 0
					&& (valCausale.equals("G") || valCausale.equals("H") || valCausale.equals("I") || dich.esisteCampo(quadro, riga, "020", modulo)))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6341", codCampoCorrente, "", "", "", cfPerc);

			boolean rimborsi = false;
			// With causale X or Y and field 036 present, a missing 021 does not raise 6348.
			if( (valCausale.equals("X") || valCausale.equals("Y")) && dich.esisteCampo(quadroRiga + "036" + modulo) )
				rimborsi = true;
			// controllo su 21) [OB 6348]
			if (!dich.esisteCampo(quadroRiga + "021" + modulo) && !rimborsi)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", quadroRiga + "021" + modulo, "", "", "", cfPerc);

			// # diagnostico: Somma campi 22-23 LE 21+1 [KO 6078]
			codCampoCorrente = quadroRiga + "021" + modulo;
			long valoreAU21 = L(codCampoCorrente);
			long valoreAU22 = L(quadroRiga + "022" + modulo);
			long valoreAU23 = L(quadroRiga + "023" + modulo);
			somma = valoreAU22 + valoreAU23;
			// One unit of tolerance applies. With 021 = 1000, a sum of 1001 passes and 1002 raises
			// 6078. The same +1 margin holds for 6077, 6075 and 6286.
			if (somma > valoreAU21 + 1)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6078", quadroRiga + "021" + modulo,
					S(quadroRiga + "021" + modulo), "", "", cfPerc);

			// # diagnostico: controllo tronco 24 [KO 6056]
			codCampoCorrente = quadroRiga + "024" + modulo;
			String valoreCampoCorrente = S(codCampoCorrente);
			String AU021 = quadroRiga + "021";
			String AU022 = quadroRiga + "022";
			String AU023 = quadroRiga + "023";
			String sommatoriaCampi = AU021 + "-" + AU022 + "-" + AU023;
			// The sum spec names fields without the module suffix, e.g.
			// "AU001021-AU001022-AU001023" for row 1. A non-null result is what raises 6056.
			long[] limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
			if (limiti != null){
				// Equal limits are reported as a single value, different limits as a range.
				if (limiti[0] == limiti[1])
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6056", codCampoCorrente,
						valoreCampoCorrente, limiti[0], "", cfPerc);
				else
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6056", codCampoCorrente,
						valoreCampoCorrente, limiti[0], limiti[1], cfPerc);
			}

			// # diagnostico: Quadro AU - controllo con 25+26 LE 24 [KO 6253]
			long valoreAU24 = L(quadroRiga + "024" + modulo);
			long valoreAU25 = L(quadroRiga + "025" + modulo);
			long valoreAU26 = L(quadroRiga + "026" + modulo);
			long valoreAU27 = L(quadroRiga + "027" + modulo);
			// Unlike the neighbouring sum checks, this one has no +1 tolerance.
			if (valoreAU25 + valoreAU26 > valoreAU24)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6253", quadroRiga + "025" + modulo,
					valoreAU25 + valoreAU26, valoreAU24, "", cfPerc);

			// # diagnostico: se presente 27, 27 LE 25+26+1 [KO 6077]
			if (dich.esisteCampo(quadro, riga, "027", modulo)){
				somma = valoreAU25 + valoreAU26;
				if (valoreAU27 > somma + 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6077", quadroRiga + "027" + modulo,
						S(quadroRiga + "027" + modulo), "", "", cfPerc);
			}

			// # diagnostico: se in 28) è presente la
			// previdenziale, controllare che in 18) sia indicato
			// 'N' [KO 6342]
			codCampoCorrente = quadroRiga + "028" + modulo;
			// Both this check and the 029 one use code 6342.
			if (dich.esisteCampo(quadro, riga, "028", modulo) && !valCausale.equals("N"))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6342", codCampoCorrente, S(codCampoCorrente), "", "",
					cfPerc);

			// # diagnostico: 29) ammesso solo con causale 'N' [KO 6342]
			codCampoCorrente = quadroRiga + "029" + modulo;
			if (dich.esisteCampo(quadro, riga, "029", modulo) && !valCausale.equals("N"))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6342", codCampoCorrente, S(codCampoCorrente), "", "",
					cfPerc);

			// controllo tra campo 31 e campo 32 [KO 6253]
			long valoreAU31 = L(quadroRiga + "031" + modulo);
			long valoreAU32 = L(quadroRiga + "032" + modulo);
			// This reuses code 6253 from the 025+026 check.
			if (valoreAU32 > valoreAU31)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6253", quadroRiga + "032" + modulo,
					S(quadroRiga + "032" + modulo), "", "", cfPerc);

			// # diagnostico: 30) LE 28+29+1 [KO 6075]
			if (dich.esisteCampo(quadro, riga, "028", modulo)){
				long valoreAU28 = L(quadroRiga + "028" + modulo);
				long valoreAU29 = L(quadroRiga + "029" + modulo);
				long valoreAU30 = L(quadroRiga + "030" + modulo);
				somma30 = valoreAU28 + valoreAU29;
				if (valoreAU30 > somma30 + 1)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6075", quadroRiga + "030" + modulo,
						S(quadroRiga + "030" + modulo), "", "", cfPerc);
			}

			// # diagnostici: 33-34) ammessi solo con causale M, V o C [KO 6254]
			if (!valCausale.equals("M") && !valCausale.equals("V") && !valCausale.equals("C")){
				// Fields 033 and 034 are accepted only with causale M, V or C.
				if (dich.esisteCampo(quadro, riga, "033", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6254", quadroRiga + "033" + modulo,
						S(quadroRiga + "033" + modulo), "", "", cfPerc);

				if (dich.esisteCampo(quadro, riga, "034", modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6254", quadroRiga + "034" + modulo,
						S(quadroRiga + "034" + modulo), "", "", cfPerc);
			}

			// # diagnostici: 33-34) attesi con causale M e differenza 24-35 oltre 5000 [OB 6205]
			boolean esisteContributo = false;
			long valoreAU35 = L(quadroRiga + "035" + modulo);
			// The difference is clamped at zero. With 024 = 12000 and 035 = 6000, the difference
			// is 6000 and causale M then requires 033 and 034. With 024 = 10000 and 035 = 5000 it
			// is exactly 5000, which is not enough.
			long diff = Math.max(valoreAU24-valoreAU35,0);
			
			if (valCausale.equals("M") && diff > 5000 )
	            esisteContributo = true;
			if (esisteContributo && !dich.esisteCampo(quadro, riga, "033", modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6205", quadroRiga + "033" + modulo, "", "", "", cfPerc);
			if (esisteContributo && !dich.esisteCampo(quadro, riga, "034", modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6205", quadroRiga + "034" + modulo, "", "", "", cfPerc);

			// # diagnostici: 36) ammesso solo con causale X o Y [KO 6204]
			if (!valCausale.equals("X") && !valCausale.equals("Y") && dich.esisteCampo(quadro, riga, "036", modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6204", quadroRiga + "036" + modulo,
					S(quadroRiga + "036" + modulo), "", "", cfPerc);

			// # diagnostici: 37-38) ammessi solo se il campo 107 vale 3 o 4 [KO 6243]
			boolean curatore =  BI(107) == 3 || BI(107) == 4;
			// Fields 037 and 038 require BI(107) to be 3 or 4.
			if (dich.esisteCampo(quadro, riga, "037", modulo) && !curatore)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6243", quadroRiga + "037" + modulo,
					S(quadroRiga + "037" + modulo), "", "", cfPerc);

			if (dich.esisteCampo(quadro, riga, "038", modulo) && !curatore)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6243", quadroRiga + "038" + modulo,
					S(quadroRiga + "038" + modulo), "", "", cfPerc);

			// # diagnostici: se presente almeno uno tra 37) e 38),
			// 24) non deve superare 37+38+1 [6286]
			if (dich.esisteCampo(quadroRiga + "037" + modulo) || dich.esisteCampo(quadroRiga + "038" + modulo)){
				long valoreAU37 = L(quadroRiga + "037" + modulo);
				long valoreAU38 = L(quadroRiga + "038" + modulo);
				somma24 = valoreAU37 + valoreAU38;
				if (valoreAU24 > somma24 + 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6286", quadroRiga + "037" + modulo,
						S(quadroRiga + "037" + modulo), "", "", cfPerc);
			}
			// == FINE Ciclo righe esistenti nel modulo == //
		}

		// # diagnostico: somme erogate presenti ma rigo 1 vuoto [KO 6065]
		if (!esisteRigo1 && sommeErogate)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6065", "AU      " + modulo, "", "", "", cfPerc);

		// # diagnostico: se 18)=N almeno una volta, il campo 010
		// deve essere presente [OB 6007]
		if (trovato18 && !dich.esisteCampo(quadro, "001", "010", modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6007", "AU001010" + modulo, "", "", "", cfPerc);

		// This counts one certificate per module processed, whatever diagnostics were raised.
		varGlob.addizionaImporto("numCertLavoroAutonomo", 1D);
		// This must stay the last write, after every check. The sequence check of the next module
		// reads this value.
		varGlob.scriviImporto("prevModAU", modCorrente);
		return rc;
	}
}
