package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico07;
import zallavo.IDTE.modUNICO2007.QuadroAC;
import zallavo.IDTE.modUNICO2007.QuadroEC;
import zallavo.IDTE.modUNICO2007.QuadroFC;
import zallavo.IDTE.modUNICO2007.QuadroIRAP;
import zallavo.IDTE.modUNICO2007.QuadroNS;
import zallavo.IDTE.modUNICO2007.QuadroRT;
import zallavo.IDTE.modUNICO2007.QuadroRU;
import zallavo.IDTE.modUNICO2007.QuadroRV;
import zallavo.IDTE.modUNICO2007.QuadroRW;
import zallavo.IDTE.modUNICO2007.SezioneOperativita;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.modUNICO2007.QuadroIRAPCongruenza;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.BanchePoste;
import zallavo.IDTE.liquidatori2007.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modUNICO2007.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2007.StudiParametri;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICO2007.TipoDichiarazioneIVA;
import zallavo.IDTE.resources.RecordParser;

/**
 * The field accessors (L, D, I, S, BS, BL, BI, AI, AS), inserisciCampo, dich, recordB and the
 * assistenza flag used throughout are not declared here and are inherited through ModelloUnico07.
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {
  /**
   * Written only by liquidaRNPrepara, which returns nothing and accumulates its cross-check codes
   * here; every other method declares a local rc that hides this field.
   */
  private int rc;
  String monoModulo = "00000001";

/**
 * Sums one RS column over every RS module whose RS001001 holds "RF": row "010" adds RS012001, row
 * "011" adds RS014001, any other row adds nothing, and the quadro argument is not read. If module
 * 1 is tagged RF with RS012001 = 500 and module 2 has another tag and 300, abbinaRS("RF", "010")
 * returns 500. liquidaRF uses the result as the lower bound for RF010001 and RF011001. With no RS
 * modules the loop does not run and the result is 0.
 */
public long abbinaRS(String quadro, String riga) {
    String modulo = "00000001";
    int numMaxMod =
            ((ModelloLiquidazione)this).numeroModuliQuadro("RS");
    long totale = 0;
    for (int numMod = 1; numMod <= numMaxMod; numMod++) {
        modulo = Util.formNum(8, numMod);
        if (S("RS001001" + modulo).equals("RF")) {
            if (riga.equals("010")) {
                totale += L("RS012001" + modulo);
            } else if (riga.equals("011")) {
                totale += L("RS014001" + modulo);
            }
        }
    }
    return totale;
}

    /**
     * Adds eight RU columns (RU027004, RU080001 to RU080005, RU087004 and RU117004) over every RU
     * module and returns the total. liquidaRQ stores the smaller of this total and RQ004001 as
     * RQ005001. With no RU modules the result is 0.
     */
    public long abbinaCredito() {
    String modulo = "00000001";
    int numMaxMod =
            ((ModelloLiquidazione)this).numeroModuliQuadro("RU");
    long totale = 0;
    for (int numMod = 1; numMod <= numMaxMod; numMod++) {
        modulo = Util.formNum(8, numMod);
        totale += L("RU027004" + modulo) +
                L("RU080001" + modulo) +
                L("RU080002" + modulo) +
                L("RU080003" + modulo) +
                L("RU080004" + modulo) +
                L("RU080005" + modulo) +
                L("RU087004" + modulo) +
                L("RU117004" + modulo);
    }
    return totale;
}

/**
 * Gives no intermediary tax code; callers get null and must handle it.
 */
public String getCFintermediario () {
  return null;
}

/**
 * Gives no list of intermediaries; callers get null rather than an empty array.
 */
public int[] getListaIntermediari () {
  return null;
}

public String getVersione () {
  return "1.0.6";
  
  }  
	/**
	 * Sets the static Costanti values read by the record B checkers: presentation year 2007 with
	 * reference year one less, a call to Costanti.azzeraRC, CONFERMA chosen from record B field
	 * 150, and BLOCCANTE_NO_BP chosen from record A field 4 and record B field 212. Because these
	 * values are static, every object that reads Costanti sees them.
	 */
	public void valorizzaCostanti () {
  Costanti.ANNO_PRESENTAZIONE = 2007;
  Costanti.ANNO_RIFERIMENTO =
                Costanti.ANNO_PRESENTAZIONE - 1;
  Costanti.azzeraRC();
  
  // BI(150) equal to 1 gives 8 and any other value gives 14; liquida derives codGravConferma from
  // the same field through BL, so the two rules must stay in step.
  if (BI(150) == 1)
      Costanti.CONFERMA = 8;
  else
      Costanti.CONFERMA = 14;
  
  // Gives 4 only when record A field 4 is 7 or 8 and record B field 212 is 1, and 16 otherwise;
  // AI(4) = 8 with BI(212) = 0 gives 16. liquida applies the same rule to codGravDatiIncoerenti.
  if ((AI(4) == 7 || AI(4) == 8) && BI(212) == 1/*SI*/)
      Costanti.BLOCCANTE_NO_BP = 4;
  else
      Costanti.BLOCCANTE_NO_BP = 16;
  
}
	/**
	 * Full run over one declaration: sets the shared codes, runs the record B checks, then each
	 * quadro present in a fixed order, then RN and RX, and returns the combined code. The two
	 * flags are passed to liquidaTRecB as its studi and parametri inputs. The order matters
	 * because liquidaRN and liquidaRX read fields that earlier steps store, such as RF056002,
	 * RG026002, RE021001 and RD015001.
	 */
	public int liquida(boolean i, boolean t) {
  // valorizzo le variabili di ModelloLiquidazione
  codFiscDichiarante = BS(2).trim();
  // Record B field 150 equal to 1 gives 8 and anything else gives 14; this value is the second DIA
  // argument of every check that uses codGravConferma.
  codGravConferma = BL(150) == 1 ? 8 : 14;
  // Starts at 16 and drops to 4 only when record A field 4 is 7 or 8 and record B field 212 is 1;
  // AI(4) = 7 with BI(212) = 1 gives 4.
  codGravDatiIncoerenti = 16;
  boolean pptt_bank = false;
  if (AI(4) == 7 || AI(4) == 8)
      pptt_bank = true;
  if (pptt_bank && BI(212) == 1/*SI*/)
      codGravDatiIncoerenti = 4;
  
  
  // Clearing ASSISTENZA makes liquidaTRecB call valorizzaCostanti again. The Costanti values
  // therefore follow this declaration's record fields rather than the fixed values that
  // liquidaAssistenza leaves.
  Costanti.ASSISTENZA = false;
  valorizzaCostanti();
  

  int rc = 0;
  // A declaration with more than 1000 modules raises message 1034 and returns at once, so no
  // record B or quadro check runs for it.
  int numMaxModDic = dich.maxModuli();
  if (numMaxModDic > 1000) {
      return rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");
  }

  // One wrapper of recordB and dich is handed to every quadro object below, so all of them work on
  // the same data.
  ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
  // The record B step runs before any quadro; its result is what Costanti.restituisciRC returns at
  // the end of liquidaTRecB.
  rc = Util.aggRc(rc, liquidaTRecB(i, t));

  // Each quadro step runs only when the declaration contains that quadro, so an absent quadro is
  // neither checked nor recomputed; only RN and RX at the end run unconditionally.
  if (dich.esisteQuadro("RA")) {
    rc = Util.aggRc(rc, liquidaRA());
  }
  if (dich.esisteQuadro("RB")) {
    rc = Util.aggRc(rc, liquidaRB());
  }
  if (dich.esisteQuadro("RC")) {
    rc = Util.aggRc(rc, liquidaRC());
  }
  if (dich.esisteQuadro("RD")) {
      rc = Util.aggRc(rc, liquidaRD());
  }
  if (dich.esisteQuadro("RE")) {
      rc = Util.aggRc(rc, liquidaRE());
  }
  if (dich.esisteQuadro("RF")) {
      rc = Util.aggRc(rc, liquidaRF());
  }
  if (dich.esisteQuadro("RG")) {
      rc = Util.aggRc(rc, liquidaRG());
  }
  if (dich.esisteQuadro("RH")) {
      rc = Util.aggRc(rc, liquidaRH());
  }
  if (dich.esisteQuadro("RK")) {
      rc = Util.aggRc(rc, liquidaRK());
  }
  // The NS object takes the same constructor arguments as in liquidaAssistenza, so a change to one
  // call belongs in both. Its liquida result, like that of every Quadro object below, is not added
  // to rc here.
  if (dich.esisteQuadro("NS")) {
    Quadro quadroNS = new QuadroNS(doc, "NS", 6, new int[] {
        4,
        5,
        6},
      16, new int[] {
        14,
        15,
        16}, 21);
    quadroNS.liquida();
  }
  if (dich.esisteQuadro("RL")) {
      rc = Util.aggRc(rc, liquidaRL());
    }
    if (dich.esisteQuadro("RM")) {
        rc = Util.aggRc(rc, liquidaRM());
    }
    if (dich.esisteQuadro("RO")) {
        rc = Util.aggRc(rc, liquidaRO());
    }
    if (dich.esisteQuadro("RP")) {
        rc = Util.aggRc(rc, liquidaRP());
    }
    if (dich.esisteQuadro("RQ")) {
        rc = Util.aggRc(rc, liquidaRQ());
    }
    if (dich.esisteQuadro("RR")) {
        rc = Util.aggRc(rc, liquidaRR());
    }
    // liquidaRS checks the RS rows first, then SezioneOperativita processes quadro RS with "U50";
    // neither result is added to rc here. liquidaRN later reads RS021 and RS022 through
    // verificaOperativita.
    if (dich.esisteQuadro("RS")) {
        liquidaRS();
        Liquidatore l = new SezioneOperativita(doc, "RS", "U50", false);
        l.liquida();
    }

    if (dich.esisteQuadro("RT")) {
        Quadro quadroRT = new QuadroRT(doc, "RT");
        quadroRT.liquida();
  }
  if (dich.esisteQuadro("RU")) {
    Quadro quadroRU = new QuadroRU(doc, "RU", "USP");
    quadroRU.liquida();
  }
  if (dich.esisteQuadro("RV")) {
    Quadro quadroRV = new QuadroRV(doc, "RV");
    quadroRV.liquida();
  }
  if (dich.esisteQuadro("RW")) {
    Quadro quadroRW = new QuadroRW(doc, "RW");
    quadroRW.liquida();
  }
  if (dich.esisteQuadro("AC")) {
    Quadro quadroAC = new QuadroAC(doc, "AC");
    quadroAC.liquida();
  }
  if (dich.esisteQuadro("FC")) {
    Quadro quadroFC = new QuadroFC(doc, "FC");
    quadroFC.liquida();
  }
  // EC runs after RF, so the RF rows 8 and 9 that liquidaRF compares with EC fields are checked
  // against EC as it stands before QuadroEC runs.
  if (dich.esisteQuadro("EC")) {
    Quadro quadroEC = new QuadroEC(doc, "EC", 6, 11, 18);
    quadroEC.liquida();
  }
  if (dich.esisteQuadro("IP")) {
    Quadro quadroIRAP = new QuadroIRAP(doc, "IP", "IQ");
    quadroIRAP.liquida();
  }
  // RN and RX run for every declaration, even one without those quadri, and they run last because
  // they compare their fields with totals of the preceding quadri.
  rc = Util.aggRc(rc, liquidaRN());
  rc = Util.aggRc(rc, liquidaRX());

  // Adds the code that Costanti.restituisciRC reports once all steps have run.
  rc = Util.aggRc(rc, Costanti.restituisciRC());
  return rc;
  }

  /**
   * Runs the step for one quadro named by its two letters; an unknown name runs nothing, and the
   * modulo argument is not read. Every codGrav value, CONFERMA and BLOCCANTE_NO_BP are fixed at 16
   * here instead of being derived from record fields. The return codes of the steps are not kept.
   */
  public void liquidaAssistenza (String quadro, String modulo) {
  // valorizzo le variabili di ModelloLiquidazione
  codFiscDichiarante = BS(2).trim();
  codGravConferma = 16;
  codGravDatiIncoerenti = 16;
  Costanti.ANNO_PRESENTAZIONE = 2007;
  Costanti.ANNO_RIFERIMENTO =
                Costanti.ANNO_PRESENTAZIONE - 1;
  Costanti.azzeraRC();
  Costanti.CONFERMA = 16;
  Costanti.BLOCCANTE_NO_BP = 16;
  // Assistance mode is on only when BaseTelem.currentSystem is 0. In that mode the quadro methods
  // also write activity-code descriptions, and the RN and RX preparation steps run.
  super.assistenza = BaseTelem.currentSystem == 0;
  // Setting ASSISTENZA stops liquidaTRecB from calling valorizzaCostanti, which would otherwise
  // replace the fixed 16 values set just above.
  Costanti.ASSISTENZA = true;
  
  
  ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

  // AN is the frontispiece; it runs the record B checks in their reduced assistance form.
  if (quadro.equals("AN")) {
    liquidaTRecBAssistenza();
  } else if (quadro.equals("RA")) {
    liquidaRA();
  } else if (quadro.equals("RB")) {
    liquidaRB();
  } else if (quadro.equals("RC")) {
    liquidaRC();
  } else if (quadro.equals("RD")) {
      liquidaRD();
  } else if (quadro.equals("RE")) {
  liquidaRE();
} else if (quadro.equals("RF")) {
  liquidaRF();
} else if (quadro.equals("RG")) {
    liquidaRG();
} else if (quadro.equals("RH")) {
    liquidaRH();
} else if (quadro.equals("RK")) {
    liquidaRK();
  } else if (quadro.equals("RL")) {
  liquidaRL();
} else if (quadro.equals("RM")) {
    liquidaRM();
}  else if (quadro.equals("RO")) {
  liquidaRO();
} else if (quadro.equals("RP")) {
    liquidaRP();
}  else if (quadro.equals("RQ")) {
    liquidaRQ();
} else if (quadro.equals("RR")) {
  liquidaRR();
} else if (quadro.equals("NS")) {
    Quadro qns =
        new QuadroNS(doc, "NS", 6, new int[] {
    4,
    5,
    6},
  16, new int[] {
    14,
    15,
    16}, 21);
        qns.liquida();
  } else if (quadro.equals("RS")) {
    liquidaRS();
      Liquidatore l = new SezioneOperativita(doc, "RS", "U50", false);
      l.liquida();
    } else if (quadro.equals("RT")) {
        Quadro qr =
            new QuadroRT(doc, "RT");
            qr.liquida();
    } else if (quadro.equals("RU")) {
        Quadro qr =
            new QuadroRU(doc, "RU", "USP");
            qr.liquida();
    } else if (quadro.equals("RV")) {
        Quadro qr =
            new QuadroRV(doc, "RV");
            qr.liquida();
    } else if (quadro.equals("RW")) {
        Quadro qr =
            new QuadroRW(doc, "RW");
            qr.liquida();
    } else if (quadro.equals("AC")) {
        Quadro qr =
            new QuadroAC(doc, "AC");
            qr.liquida();
    } else if (quadro.equals("FC")) {
    Quadro qr =
        new QuadroFC(doc, "FC");
        qr.liquida();
  } else if (quadro.equals("EC")) {
    Quadro qr =
        new QuadroEC(doc, "EC", 6, 11, 18);
        qr.liquida();
  } else if (quadro.equals("IP")) {
    Quadro qr =
        new QuadroIRAP(doc, "IP", "IQ");
        qr.liquida();
  } else if (quadro.equals("RN")) {
    liquidaRN();
  } else if (quadro.equals("RX")) {
    liquidaRX();
  }
  
  
}
  //CONTROLLI E MESSAGGI DEL QUADRO RC
  public int liquidaRC() {
  // Checks quadro RC module by module. Each activity code in RC003001, RC015001, RC037001 and
  // RC041001 that is present must be known to Util.esisteCodAtt, otherwise message 1102 is raised.
  // Module 1 must carry RC004001, otherwise message 5112 is raised. Absent code fields raise
  // nothing.
  int rc = 0;

  String quadro = "RC";
  int numMaxMod =
          ((ModelloLiquidazione) this).numeroModuliQuadro(quadro);
  
  for (int indmod = 1; indmod <= numMaxMod; indmod++) {
    String modulo = Util.formNum(8, indmod);
    
    if (dich.esisteCampo("RC003001" + modulo)
              && !Util.esisteCodAtt(S("RC003001" + modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "1102", "RC003001" + modulo, "", "");
      }
    
    // Only the first module must carry RC004001; later modules may leave it empty.
    if (indmod == 1 && !dich.esisteCampo("RC00400100000001")) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "5112", "RC00400100000001", "", "");
       }
    
    if (dich.esisteCampo("RC015001" + modulo)
              && !Util.esisteCodAtt(S("RC015001" + modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "1102", "RC015001" + modulo, "", "");
      }
    
    if (dich.esisteCampo("RC037001" + modulo)
              && !Util.esisteCodAtt(S("RC037001" + modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "1102", "RC037001" + modulo, "", "");
      }
    
    if (dich.esisteCampo("RC041001" + modulo)
              && !Util.esisteCodAtt(S("RC041001" + modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "1102", "RC041001" + modulo, "", "");
      }
    
    // in assistenza aggiunge le descrizioni dei codici attivita'
    if (super.assistenza) {
      // In assistance mode all four description fields are written for every module, even for
      // codes that are absent or unknown, using whatever Util.restituisciDescrizioneCodAtt returns
      // for them.
      inserisciCampo("RC0030A1" + modulo,
                       Util.restituisciDescrizioneCodAtt(
                               S("RC003001" + modulo)));
        inserisciCampo("RC0150A1" + modulo,
                       Util.restituisciDescrizioneCodAtt(
                               S("RC015001" + modulo)));
        inserisciCampo("RC0370A1" + modulo,
                       Util.restituisciDescrizioneCodAtt(
                               S("RC037001" + modulo)));
        inserisciCampo("RC0410A1" + modulo,
                       Util.restituisciDescrizioneCodAtt(
                               S("RC041001" + modulo)));
    }
    }
    return rc;
  }
  

	 /**
	  * Recomputes the single-module RD chain from RD004001 to RD015001, stores each step with
	  * inserisciCampo and compares it with the declared value; it also checks the activity code in
	  * RD001001. Later steps read earlier results back from the fields rather than from the
	  * locals, so the order of the steps must be kept. liquidaRN copies RD015001 into RN005001.
	  */
	 public int liquidaRD() {
		int rc = 0;
        long     	RD004001Calc	= 0;
        double     	RD005001Calc	= 0;
        double      RD007001Calc	= 0;
        long		RD009001Calc	= 0,
					RD010004Calc	= 0,
					RD011001Calc	= 0,
					RD013001Calc	= 0,
					RD015001Calc	= 0;
       	// Multiplier applied to RD004001 to give RD005001.
       	double 		coeff 			= 0.058532;
		String mod1			= "00000001";
		
	
		String quadro = "RD";		
		// Every computed RD field starts at zero, and each one is overwritten with its computed
		// value further down.
		inserisciCampo( quadro + "004001" + mod1, 0.0d);
		inserisciCampo( quadro + "005001" + mod1, 0.0d);
		inserisciCampo( quadro + "007001" + mod1, 0.0d);
		inserisciCampo( quadro + "009001" + mod1, 0.0d);
		inserisciCampo( quadro + "010004" + mod1, 0.0d);
		inserisciCampo( quadro + "011001" + mod1, 0.0d);
		inserisciCampo( quadro + "013001" + mod1, 0.0d);
		inserisciCampo( quadro + "015001" + mod1, 0.0d);

        // Verifica la presenza e la validità del codice attività
        if (dich.esisteCampo("RD001001"+mod1)==false) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante, "1016","RD001001"+mod1, "", "");
		else {
			// A missing code raises 1016. An unknown code passes 16 and the untrimmed BS(2)
			// directly rather than codGravDatiIncoerenti, so the drop to 4 for AI(4) of 7 or 8
			// with BI(212) = 1 does not apply to it.
			if (Util.esisteCodAtt(S("RD001001"+mod1))==false) rc=Diagnostici.DIA(rc,16,BS(2), "1102","RD001001"+mod1, S("RD001001"+mod1), "");
		}
		
		// Calcola RD004001 = RD002001 - RD003001 (non negativo)
		RD004001Calc = Math.max(0,L("RD002001" + mod1)-L("RD003001" + mod1));
		// RD004001 is RD002001 minus RD003001, never below zero: 1000 and 200 give 800, while 200
		// and 1000 give 0. The declared value must match exactly.
		inserisciCampo(quadro + "004001" + mod1, RD004001Calc);
		if (L("RD004001" + mod1)!=RD004001Calc) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001"+mod1, L("RD004001" + mod1),RD004001Calc);
		
		// Calcola RD005001 applicando il coefficiente a RD004001
		RD005001Calc = Math.round(L("RD004001"+mod1) * coeff);
		// RD005001 is RD004001 times coeff, rounded to a whole number: 800 gives 46.8256, stored
		// as 47. A declared value within 1 of that passes.
		inserisciCampo(quadro + "005001" + mod1, RD005001Calc);
		if (Math.abs(RD005001Calc - D("RD005001" + mod1) ) > 1)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD005001"+mod1,D("RD005001"+ mod1), RD005001Calc);
		
		// Calcola RD007001 = RD006001 - RD006002 * 2 (non negativo)
		RD007001Calc = Util.arrotondaDecimali(D("RD006001" + mod1),2) -  
						Util.arrotondaDecimali(D("RD006002" + mod1),2) * 2 ;
		// RD007001 is RD006001 minus twice RD006002, with both rounded to two decimals first,
		// floored at zero: 10.5 and 3.25 give 4.0. A difference of up to 2 passes.
		RD007001Calc = Math.max(0,(Util.arrotondaDecimali(RD007001Calc,2)));
		inserisciCampo(quadro + "007001" + mod1, RD007001Calc);
		if (Math.abs(RD007001Calc - D("RD007001"+mod1)) > 2) 
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD007001"+mod1,D("RD007001"+ mod1), RD007001Calc);				
		
		// Calcola RD009001 = RD007001 * RD008001 / RD006002 (non negativo)
		RD009001Calc = D(quadro+"006002" + mod1) == 0 ? 0 : Math.max(0,
					   		(Math.round(D(quadro + "007001" + mod1 )*
						(L(quadro+"008001" + mod1)) / 
						(D(quadro+"006002" + mod1)))));
		// RD009001 is RD007001 times RD008001 divided by RD006002, rounded and floored at zero. It
		// is 0 when RD006002 is 0, so no division by zero occurs. For example 4.0, 300 and 3.25
		// give 369.23, stored as 369, and a difference of up to 2 passes.
		inserisciCampo(quadro + "009001" + mod1,RD009001Calc);
		if (Math.abs(RD009001Calc-D("RD009001"+mod1))>2) {
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009001"+mod1,L("RD009001"+mod1), RD009001Calc);				
		}
		
		// Calcola RD010004 come somma delle quote di RD010001, RD010002 e RD010003
		RD010004Calc =  Math.round(L(quadro+"010001" + mod1)* 0.25) +
						Math.round(L(quadro+"010002" + mod1)* 0.15) +
						Math.round(L(quadro+"010003" + mod1)* 0.25);
		// Each of the three parts is rounded on its own before the addition, so a difference of up
		// to 3 passes: 101, 200 and 0 give 25 + 30 + 0 = 55.
		inserisciCampo(quadro + "010004" + mod1, RD010004Calc);
		if (Math.abs(RD010004Calc-D("RD010004"+mod1))>3)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010004"+mod1,L("RD010004"+mod1), RD010004Calc);	
		
		// Calcola RD011001 = RD005001 + RD009001 + RD010004
		RD011001Calc = 	L(quadro+"005001" + mod1) +
						L(quadro+"009001" + mod1) +
						L(quadro+"010004" + mod1);
		// RD011001 adds the stored RD005001, RD009001 and RD010004 and must match exactly; the
		// inputs are already rounded, so this sum allows no tolerance.
		inserisciCampo(quadro + "011001" + mod1, RD011001Calc);
		if (RD011001Calc!=L("RD011001" + mod1)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD011001"+mod1, L("RD011001"+mod1), RD011001Calc);
		
		// Calcola RD013001 = RD011001 + RD012001
		RD013001Calc = 	L("RD011001"+mod1) +	L("RD012001"+mod1);
		// RD013001 adds RD012001 to the stored RD011001.
		inserisciCampo(quadro + "013001" + mod1, RD013001Calc);
		if (L("RD013001"+mod1)!=RD013001Calc) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD013001"+mod1, L("RD013001"+mod1), RD013001Calc);
		
		// Verifica che RD014001 non superi RD013001
		if(L("RD014001"+mod1) > L("RD013001"+mod1)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5145","RD014001"+mod1, L("RD014001"+mod1),"");

		// Calcola RD015001 = RD013001 - RD014001 (non negativo)
		RD015001Calc = Math.max(0,L("RD013001"+mod1) - L("RD014001"+mod1)); 
		// If RD014001 is above RD013001, message 5145 is raised with codGravConferma. RD015001 is
		// RD013001 minus RD014001 floored at zero, so 500 and 700 give 0. A mismatch here is also
		// raised with codGravConferma, not codGravDatiIncoerenti.
		inserisciCampo(quadro + "015001" + mod1, RD015001Calc);
		if (L("RD015001"+mod1)!=RD015001Calc) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RD015001"+mod1, L("RD015001"+mod1), RD015001Calc);
		
		return rc;
	}	

    /**
     * Checks and recomputes the single-module RE chain: the total RE006001, the first-quarter
     * credit RE015003, the quarter plafond limits, the deductions total RE020001 and the
     * difference RE021001. liquidaRN copies RE021001 into RN003001.
     */
    protected int liquidaRE() {
        long    RE006001Calc  = 0,
                RE015003Calc  = 0,
                RE016002lim   = 0,
                RE020001Calc  = 0,
                RE021001Calc  = 0;

        int rc=0;
        // mod(1) gives the module-1 suffix used by every key in this method.
        String mod1 = mod(1);


        //Inizializza i campi
        inserisciCampo("RE006001"+mod1,0.0);
        inserisciCampo("RE015003"+mod1,0.0);
        inserisciCampo("RE020001"+mod1,0.0);
        inserisciCampo("RE021001"+mod1,0.0);

        //Verifica la presenza del codice attività
        if (dich.esisteCampo("RE001001"+mod1)==false) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5134","RE001001"+mod1,"","");
		else if (Util.esisteCodAtt( S("RE001001"+mod1) )==false) rc=Diagnostici.DIA(rc,16,BS(2), "1102","RE001001"+mod1, S("RE001001"+mod1), "");

		//Recupera la descrizione del codice attività
		if (super.assistenza==true) inserisciCampo("RE0010A1"+mod1,Util.restituisciDescrizioneCodAtt( S("RE001001"+mod1) ));

		//Verifica che il minimo escluso non sia superiore al minimo
        if(L("RE003001"+mod1) > L("RE003002"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5163","RE003001"+mod1,L("RE003001"+mod1),"");

        //Verifica che il plafond ordinario non sia superiore al plafond totale
        if(L("RE005001"+mod1) > L("RE005003"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5164","RE005001"+mod1,L("RE005001"+mod1),"");

//        Calcola RE006001 = RE002001 + RE003002 + RE004001 + RE005003
        RE006001Calc = L("RE002001"+mod1) + L("RE003002"+mod1) + L("RE004001"+mod1) + L("RE005003"+mod1);
        // RE006001 adds RE002001, RE003002, RE004001 and RE005003, that is, the columns that the
        // 5163 and 5164 checks above require to be no smaller than their partners.
        inserisciCampo("RE006001"+mod1, RE006001Calc);

//        Controlla se RE006001 diverso dal calcolato
        if (L("RE006001"+mod1)!=RE006001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE006001"+mod1,L("RE006001"+mod1), RE006001Calc);

        //Calcola il credito imposta primo trimestre come la somma tra il rigo RE015001 e il valore minimo tra i righi RE015002 e ((RE006001-RE003001-RE004001)*0,02
        RE015003Calc = L("RE015001"+mod1) + Math.min(
        L("RE015002"+mod1),
        Math.round((L("RE006001"+mod1) - L("RE003001"+mod1) - L("RE004001"+mod1)) * 0.02));
        // RE015003 is RE015001 plus the smaller of RE015002 and 2% of (RE006001 − RE003001 −
        // RE004001), rounded. With 100000, 10000 and 5000 the base is 85000 and 2% of it is 1700;
        // with RE015002 = 2000 the smaller value is 1700, and RE015001 = 300 gives 2000. A
        // mismatch raises 5117 with codGravConferma.
        inserisciCampo("RE015003"+mod1, RE015003Calc);

        //Controlla se RE015003 diverso dal RE015003 calcolato
	    if (L("RE015003"+mod1)!=RE015003Calc)rc=Diagnostici.DIA(rc,codGravConferma,BS(2), "5117","RE015003"+mod1,L("RE015003"+mod1), RE015003Calc);

        //Verifica che il plafond I trimestre sia <= a quota 1% di (RE006001-RE003001-RE004001)
        RE016002lim = Math.round((L("RE006001"+mod1)-L("RE003001"+mod1)-L("RE004001"+mod1))*0.01+1);
        // The limit is 1% of the same base plus 1, rounded, which allows one unit of rounding. A
        // base of 85000 gives 851, so RE016002 up to 851 passes and the message reports 850 as the
        // limit.
        if( L("RE016002"+mod1) > RE016002lim)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5166","RE016002"+mod1,L("RE016002"+mod1), RE016002lim-1);

        //Verifica che il plafond I trimestre sia <= al plafond prima stipula
		if(L("RE016002"+mod1) > L("RE016001"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5165","RE016002"+mod1,"","");

        //Calcola RE020001
        RE020001Calc = 
		L("RE007001"+mod1) + L("RE008001"+mod1) + 
		L("RE009001"+mod1) + L("RE010001"+mod1) + 
		L("RE011001"+mod1) + L("RE012001"+mod1) + 
		L("RE013001"+mod1) + L("RE014001"+mod1) + 
		L("RE015003"+mod1) + L("RE016002"+mod1) + 
		L("RE017001"+mod1) + L("RE018001"+mod1) + 
		L("RE019001"+mod1);

		// RE020001 adds rows 7 to 14 and 17 to 19, the computed RE015003 and the declared
		// RE016002, and must match exactly.
		inserisciCampo("RE020001"+mod1, RE020001Calc);

        //Controlla se RE020001 diverso dal RE020001 calcolato
        if (L("RE020001"+mod1)!=RE020001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE020001"+mod1,L("RE020001"+mod1), RE020001Calc);

        //Determina il RE021001 come differenza tra RE006001 e RE020001
        RE021001Calc = L("RE006001"+mod1) - L("RE020001"+mod1);
        // RE021001 is RE006001 minus RE020001 with no floor, so a negative difference is stored
        // and expected as it is.
        inserisciCampo("RE021001"+mod1, RE021001Calc);

        //Controlla se RE021001 diverso dal RE021001 calcolato
        if (L("RE021001"+mod1)!=RE021001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE021001"+mod1,L("RE021001"+mod1), RE021001Calc);
        return rc;
	}

  /**
   * Checks the single RF module: the activity code, column order within rows, rows 8 and 9 against
   * fixed EC fields, and the RS-derived minimums for rows 10 and 11. It then recomputes the totals
   * RF033001 and RF052001, the result RF053001, the net RF056002 and RF080002, and checks the caps
   * on rows 66, 75, 81 and 82. liquidaRN copies RF056002 into RN001001, so this step must run
   * first.
   */
  public int liquidaRF() {
    int rc = 0;
    String quadro = "RF";
    String modulo = "00000001";
    long RF010001lim = 0L;
    long RF011001lim = 0L;
    long RF018004lim = 0L;
    long RF033001calc = 0L;
    long RF052001calc = 0L;
    long RF053001calc = 0L;
    long RF056002calc = 0L;
    long RF066001calc = 0L;
    long RF075001calc = 0L;
    long RF080002calc = 0L;
    // These four totals are zeroed first; RF053001 is not, because it is stored only when RF012001
    // and RF037001 are both zero.
    inserisciCampo(String.valueOf(quadro) + "033001" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "052001" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "056002" + modulo, 0.0D);
    inserisciCampo(String.valueOf(quadro) + "080002" + modulo, 0.0D);
    // A quadro without RF001001 raises 5134; when liquida calls this method, the quadro test is
    // already known to pass.
    if (this.dich.esisteQuadro(quadro) && 
      !this.dich.esisteCampo("RF00100100000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5134", "RF00100100000001", "", ""); 
    // An unknown code raises 1102 with 16 passed directly rather than codGravDatiIncoerenti.
    if (this.dich.esisteCampo("RF00100100000001") && 
      !Util.esisteCodAtt(S("RF00100100000001")))
      rc = Diagnostici.DIA(rc, 16, this.codFiscDichiarante, "1102", "RF00100100000001", "", ""); 
    if (this.assistenza)
      inserisciCampo("RF0010A100000001", Util.restituisciDescrizioneCodAtt(S("RF00100100000001"))); 
    // RF003001 and RF004001 cannot both be nonzero (5862).
    if (L("RF00300100000001") != 0L && L("RF00400100000001") != 0L)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5862", "RF00300100000001", "", ""); 
    // Within rows 6 and 7 no partial column may exceed the column after it: in row 6, columns 1
    // and 2 against column 3 and column 3 against column 4; in row 7, column 1 against 2 and
    // column 2 against 3.
    if (L("RF00600100000001") > L("RF00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00600100000001", L("RF00600100000001"), ""); 
    if (L("RF00600200000001") > L("RF00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00600200000001", L("RF00600200000001"), ""); 
    if (L("RF00600300000001") > L("RF00600400000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5172", "RF00600300000001", L("RF00600300000001"), ""); 
    if (L("RF00700100000001") > L("RF00700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF00700100000001", L("RF00700100000001"), ""); 
    if (L("RF00700200000001") > L("RF00700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF00700200000001", L("RF00700200000001"), ""); 
    // Rows 8 and 9 must repeat fixed EC fields exactly: row 8 columns 1, 3 and 4 against EC006002,
    // EC018002 and EC019002, and row 9 columns 1 to 4 against EC006003, EC011003, EC018003 and
    // EC019003. liquidaRNPrepara repeats the same seven comparisons.
    if (L("RF00800100000001") != L("EC00600200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800100000001", L("RF00800100000001"), L("EC00600200000001")); 
    if (L("RF00800300000001") != L("EC01800200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800300000001", L("RF00800300000001"), L("EC01800200000001")); 
    if (L("RF00800400000001") != L("EC01900200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00800400000001", L("RF00800400000001"), L("EC01900200000001")); 
    if (L("RF00900100000001") != L("EC00600300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900100000001", L("RF00900100000001"), L("EC00600300000001")); 
    if (L("RF00900200000001") != L("EC01100300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900200000001", L("RF00900200000001"), L("EC01100300000001")); 
    if (L("RF00900300000001") != L("EC01800300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900300000001", L("RF00900300000001"), L("EC01800300000001")); 
    if (L("RF00900400000001") != L("EC01900300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5104", "RF00900400000001", L("RF00900400000001"), L("EC01900300000001")); 
    // RF010001 may not be less than the sum of RS012001 over the RS modules tagged RF; tagged
    // modules with 500 and 300 require at least 800, otherwise 5105 is raised with
    // codGravConferma. RF011001 is checked the same way against RS014001.
    RF010001lim = abbinaRS("RF", "010");
    if (L("RF01000100000001") < RF010001lim)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5105", "RF01000100000001", L("RF01000100000001"), RF010001lim); 
    RF011001lim = abbinaRS("RF", "011");
    if (L("RF01100100000001") < RF011001lim)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5105", "RF01100100000001", L("RF01100100000001"), RF011001lim); 
    if (L("RF01500100000001") > L("RF01500300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5124", "RF01500100000001", L("RF01500100000001"), ""); 
    // RF018004 must be at least the sum of the first three columns of row 18 (5148).
    RF018004lim = L("RF01800100000001") + L("RF01800200000001") + 
      L("RF01800300000001");
    if (L("RF01800400000001") < RF018004lim)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5148", "RF01800400000001", L("RF01800400000001"), RF018004lim); 
    if (L("RF02000100000001") > L("RF02000200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF02000100000001", L("RF02000100000001"), ""); 
    if (L("RF02200100000001") > L("RF02200200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF02200100000001", L("RF02200100000001"), ""); 
    if (L("RF02700100000001") > L("RF02700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5164", "RF02700100000001", L("RF02700100000001"), ""); 
    if (L("RF02700200000001") > L("RF02700300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF02700200000001", L("RF02700200000001"), ""); 
    // Row 27 column 3 must be at least columns 1 plus 2 (5863); row 32 gets the same check just
    // below, with message 5184.
    if (L("RF02700300000001") < L("RF02700100000001") + L("RF02700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5863", "RF02700300000001", L("RF02700300000001"), ""); 
    if (L("RF03200100000001") > L("RF03200300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5164", "RF03200100000001", L("RF03200100000001"), ""); 
    if (L("RF03200200000001") > L("RF03200300000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5173", "RF03200200000001", L("RF03200200000001"), ""); 
    if (L("RF03200300000001") < L("RF03200100000001") + L("RF03200200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5184", "RF03200300000001", L("RF03200300000001"), ""); 
    // RF033001 adds the single-column rows from 10 to 31 and, for rows with several columns, only
    // the last column: column 3 of rows 15, 27 and 32, column 4 of row 18, and column 2 of rows 20
    // and 22.
    RF033001calc = L("RF01000100000001") + L("RF01100100000001") + 
      L("RF01200100000001") + L("RF01300100000001") + L("RF01400100000001") + 
      L("RF01500300000001") + L("RF01600100000001") + 
      L("RF01700100000001") + L("RF01800400000001") + 
      L("RF01900100000001") + L("RF02000200000001") + 
      L("RF02100100000001") + L("RF02200200000001") + 
      L("RF02300100000001") + L("RF02400100000001") + 
      L("RF02500100000001") + L("RF02600100000001") + 
      L("RF02700300000001") + L("RF02800100000001") + 
      L("RF02900100000001") + L("RF03000100000001") + 
      L("RF03100100000001") + L("RF03200300000001");
    inserisciCampo(String.valueOf(quadro) + "033001" + modulo, RF033001calc);
    if (L("RF03300100000001") != RF033001calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF03300100000001", L("RF03300100000001"), RF033001calc); 
    // RF044001 above RF030001 raises 5153 with codGravConferma.
    if (L("RF04400100000001") > L("RF03000100000001"))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5153", "RF04400100000001", L("RF04400100000001"), ""); 
    if (L("RF05100100000001") > L("RF05100200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5163", "RF05100100000001", L("RF05100100000001"), ""); 
    // lines RF034 to RF050, first column
    for (int i = 34; i < 51; i++)
      RF052001calc += L("RF0" + i + "00100000001"); 
    // After the loop over rows 34 to 50, column 2 of row 51 is added, giving the deductions total
    // RF052001.
    RF052001calc += L("RF05100200000001");
    inserisciCampo(String.valueOf(quadro) + "052001" + modulo, RF052001calc);
    if (L("RF05200100000001") != RF052001calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05200100000001", L("RF05200100000001"), RF052001calc); 
    // RF053001 is RF003001 − RF004001 + RF006004 − RF007003 − RF008004 + RF009004 + RF033001 −
    // RF052001, using the stored totals; 10000 − 0 + 500 − 200 − 0 + 0 + 3000 − 1500 gives 11800.
    RF053001calc = L("RF00300100000001") - L("RF00400100000001") + 
      L("RF00600400000001") - L("RF00700300000001") - 
      L("RF00800400000001") + L("RF00900400000001") + 
      L("RF03300100000001") - L("RF05200100000001");
    long RF053001Finale = 0L;
    // With RF012001 and RF037001 both zero, the result must match exactly and is stored. Otherwise
    // any declared value from the computed value up to the computed value plus RF037001 passes
    // (5183 outside that range), and nothing is stored. For example 11800 with RF037001 = 200
    // accepts 11800 to 12000.
    if (L("RF01200100000001") == 0L && L("RF03700100000001") == 0L) {
      inserisciCampo(String.valueOf(quadro) + "053001" + modulo, RF053001calc);
      if (L("RF05300100000001") != RF053001calc)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05300100000001", L("RF05300100000001"), RF053001calc); 
    } else {
      RF053001Finale = RF053001calc + L("RF03700100000001");
      if (L("RF05300100000001") < RF053001calc || 
        L("RF05300100000001") > RF053001Finale)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5183", "RF05300100000001", L("RF05300100000001"), RF053001calc); 
    } 
    // A positive RF054001 needs a positive RF053001 (5867) and may not exceed it (5174).
    if (L("RF05400100000001") > 0L) {
      if (L("RF05300100000001") <= 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5867", "RF05300100000001", "", ""); 
      if (L("RF05400100000001") > L("RF05300100000001"))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5174", "RF05400100000001", "", ""); 
    } 
    // A positive RF055001 is allowed only when RF053001 is zero or negative (5852), and its
    // absolute value may not exceed that of RF053001 (5175).
    if (L("RF05500100000001") > 0L) {
      if (L("RF05300100000001") > 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5852", "RF05500100000001", "", ""); 
      if (Math.abs(D("RF05500100000001")) > 
        Math.abs(D("RF05300100000001")))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5175", "RF05300100000001", "", ""); 
    } 
    // For a positive RF053001 the net is RF053001 − RF054001 − RF056001, and RF056001 may not
    // exceed RF053001 − RF054001 (5179); 1000, 200 and 300 give 500.
    if (L("RF05300100000001") > 0L) {
      if (L("RF05600100000001") > 
        L("RF05300100000001") - L("RF05400100000001"))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5179", "RF05600100000001", L("RF05600100000001"), ""); 
      RF056002calc = L("RF05300100000001") - L("RF05400100000001") - 
        L("RF05600100000001");
    } else {
      if (L("RF05600100000001") > 0L)
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5180", "RF05600100000001", L("RF05600100000001"), ""); 
      // For a zero or negative RF053001 the net is RF053001 + RF055001, and RF056001 must stay
      // empty (5180); −800 with 300 gives −500.
      RF056002calc = L("RF05300100000001") + L("RF05500100000001");
    } 
    inserisciCampo(String.valueOf(quadro) + "056002" + modulo, RF056002calc);
    if (L("RF05600200000001") != RF056002calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF05600200000001", L("RF05600200000001"), RF056002calc); 
    // RF066001 must be at least the sum of rows 57 to 65, taking column 2 for row 58; otherwise
    // 5177 is raised with codGravConferma. This total is checked but not stored.
    RF066001calc = L("RF05700100000001") + L("RF05800200000001") + 
      L("RF05900100000001") + L("RF06000100000001") + 
      L("RF06100100000001") + L("RF06200100000001") + 
      L("RF06300100000001") + L("RF06400100000001") + 
      L("RF06500100000001");
    if (L("RF06600100000001") < RF066001calc)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5177", "RF06600100000001", L("RF06600100000001"), ""); 
    // RF075001 must likewise be at least the sum of rows 67 to 74 (5178), and this total is not
    // stored either.
    RF075001calc = L("RF06700100000001") + L("RF06800100000001") + 
      L("RF06900100000001") + L("RF07000100000001") + 
      L("RF07100100000001") + L("RF07200100000001") + 
      L("RF07300100000001") + L("RF07400100000001");
    if (L("RF07500100000001") < RF075001calc)
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "5178", "RF07500100000001", L("RF07500100000001"), RF075001calc); 
    if (L("RF07700100000001") > L("RF07700200000001"))
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "5866", "RF07700100000001", L("RF07700100000001"), ""); 
    // RF080002 is RF078002 minus RF079002, floored at zero.
    RF080002calc = Math.max(0L, 
        L("RF07800200000001") - L("RF07900200000001"));
    inserisciCampo(String.valueOf(quadro) + "080002" + modulo, RF080002calc);
    if (L("RF08000200000001") != RF080002calc)
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti, this.codFiscDichiarante, "1018", "RF08000200000001", L("RF08000200000001"), RF080002calc); 
    // RF081002 is capped at 0.5% of RF083002 and RF082002 at 5% of it, each rounded. RF083002 =
    // 200000 gives caps of 1000 and 10000; both checks raise message 4365 with codGravConferma.
    if (L("RF08100200000001") > Math.round(
        L("RF08300200000001") * 0.005D))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "4365", "RF08100200000001", L("RF08100200000001"), Math.round(
          D("RF08300200000001") * 0.005D)); 
    if (L("RF08200200000001") > Math.round(
        L("RF08300200000001") * 0.05D))
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "4365", "RF08200200000001", L("RF08200200000001"), Math.round(
          L("RF08300200000001") * 0.05D)); 
    return rc;
  }

	/**
	 * Checks the single RG module and recomputes RG010001, RG020001, RG022001, RG023001 and
	 * RG026002; liquidaRN copies RG026002 into RN002001. Each computed total is read back from its
	 * field by the steps after it, so the order of the steps must be kept.
	 */
	public int liquidaRG() {
	
		int rc = 0; 				// return code 
		String suffisso = "00000001";

		long RG010001calc = 0L;		// RG/campo10 - totale calcolato (campi 2-9)
		long RG020001calc = 0L;		// RG/campo20 - 75% del campo RG2 col. 2, sul risultato calcolato
                long RG022001calc = 0L;		// RG/campo22 - totale calcolato (campi 11-21)
                long RG023001calc = 0L;		// RG/campo23 - differenza (campo 10-22)
                long RG026002calc = 0L;		// RG/campo26 col. 2 - valore calcolato

		

		// LIQUIDAZIONE DEL QUADRO RG
		
                	this.inserisciCampo(new StringBuffer("RG010001").append(suffisso).toString(), 0.0);
                	// The four computed totals start at zero; RG020001 is written only when
                	// RG000002 is 1.
                	this.inserisciCampo(new StringBuffer("RG022001").append(suffisso).toString(), 0.0);
                	this.inserisciCampo(new StringBuffer("RG023001").append(suffisso).toString(), 0.0);
                	this.inserisciCampo(new StringBuffer("RG026002").append(suffisso).toString(), 0.0);
                      
		// Verifica la presenza del campo prima di leggerlo con S()
		if (!dich.esisteCampo(new StringBuffer("RG001001").append(suffisso).toString())) {
			// A missing RG001001 raises 5134 and skips the code check; a present but unknown code
			// raises 1102 with 16 passed directly.
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5134", 
					new StringBuffer("RG001001").append(suffisso).toString(), "", ""); 	
		} else  if (!(Util.esisteCodAtt(S(new StringBuffer("RG001001").append(suffisso).toString()))))
                    	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1102", new StringBuffer("RG001001").append(suffisso).toString(), 
                    			this.S(new StringBuffer("RG001001").append(suffisso).toString()), "");		
                if (super.assistenza) {
                    this.inserisciCampo("RG0010A100000001", 
                            Util.restituisciDescrizioneCodAtt(this.S("RG00100100000001")));
                }
                		
		// Columns 1 and 2 of row 2 may not exceed its column 3, nor may column 1 of row 4 exceed
		// its column 3 (5124); column 3 of row 9 must be at least columns 1 plus 2 (5101).
		if (L(new StringBuffer("RG002001").append(suffisso).toString()) > L(new StringBuffer("RG002003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5124", 
					new StringBuffer("RG002001").append(suffisso).toString(), L(new StringBuffer("RG002001").append(suffisso).toString()), "");
	
		if (L(new StringBuffer("RG002002").append(suffisso).toString()) > L(new StringBuffer("RG002003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5124", 
					new StringBuffer("RG002002").append(suffisso).toString(), L(new StringBuffer("RG002002").append(suffisso).toString()), "");
		
		if (L(new StringBuffer("RG004001").append(suffisso).toString()) > L(new StringBuffer("RG004003").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "5124", 
					new StringBuffer("RG004001").append(suffisso).toString(), L(new StringBuffer("RG004001").append(suffisso).toString()), "");
	
		if (L(new StringBuffer("RG009003").append(suffisso).toString()) < L(new StringBuffer("RG009001").append(suffisso).toString()) + L(new StringBuffer("RG009002").append(suffisso).toString()))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5101", 
					new StringBuffer("RG009003").append(suffisso).toString(), L(new StringBuffer("RG009003").append(suffisso).toString()), "");
		
		
                // RG010001 adds the last column of rows 2, 4 and 9 and the single column of rows 3
                // and 5 to 8.
                RG010001calc = L(new StringBuffer("RG002003").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG003001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG004003").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG005001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG006001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG007001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG008001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG009003").append(suffisso).toString());
		this.inserisciCampo(new StringBuffer("RG010001").append(suffisso).toString(),RG010001calc);
		if (L(new StringBuffer("RG010001").append(suffisso).toString()) != RG010001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG010001").append(suffisso).toString(), 
					L(new StringBuffer("RG010001").append(suffisso).toString()), RG010001calc);
		

		// Only when RG000002 is 1 is RG020001 set to 75% of RG002002, rounded: 1000 gives 750.
		// Otherwise the expected value stays 0, so a declared RG020001 of 2 or more, or of −2 or
		// less, is flagged.
		if (I(new StringBuffer("RG000002").append(suffisso).toString()) == 1) {
			RG020001calc = Math.round(L(new StringBuffer("RG002002").append(suffisso).toString()) * 0.75);
			this.inserisciCampo(new StringBuffer("RG020001").append(suffisso).toString(), RG020001calc);
		}
		if (Math.abs(L(new StringBuffer("RG020001").append(suffisso).toString()) - RG020001calc) > 1)	// tolleranza di 1 per l'arrotondamento
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG020001").append(suffisso).toString(), 
					L(new StringBuffer("RG020001").append(suffisso).toString()), RG020001calc);

                // RG022001 adds rows 11 to 19 and 21 together with column 2 of row 20; RG020001 is
                // not part of this sum.
                RG022001calc = L(new StringBuffer("RG011001").append(suffisso).toString()) 
                                +
                               L(new StringBuffer("RG012001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG013001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG014001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG015001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG016001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG017001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG018001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG019001").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG020002").append(suffisso).toString())
                                +
                               L(new StringBuffer("RG021001").append(suffisso).toString());
		this.inserisciCampo(new StringBuffer("RG022001").append(suffisso).toString(),RG022001calc);
		if (L(new StringBuffer("RG022001").append(suffisso).toString()) != RG022001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG022001").append(suffisso).toString(), 
					L(new StringBuffer("RG022001").append(suffisso).toString()), RG022001calc);
		
                // RG023001 is RG010001 minus RG022001 and may be negative.
                RG023001calc = L(new StringBuffer("RG010001").append(suffisso).toString()) 
                                - 
                               L(new StringBuffer("RG022001").append(suffisso).toString()); 
		this.inserisciCampo(new StringBuffer("RG023001").append(suffisso).toString(),RG023001calc);
		if (L(new StringBuffer("RG023001").append(suffisso).toString()) != RG023001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG023001").append(suffisso).toString(), 
					L(new StringBuffer("RG023001").append(suffisso).toString()), RG023001calc);
	
		// A positive RG024001 needs a positive RG023001 (5867) and may not exceed it (4061); a
		// positive RG025001 is allowed only when RG023001 is negative (4062) and may not exceed
		// its absolute value (4063).
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) <= 0) && (L(new StringBuffer("RG024001").append(suffisso).toString()) > 0))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5867", 
					new StringBuffer("RG024001").append(suffisso).toString(), L(new StringBuffer("RG024001").append(suffisso).toString()), "");
		if ((L(new StringBuffer("RG024001").append(suffisso).toString()) > 0) && (L(new StringBuffer("RG024001").append(suffisso).toString()) > L(new StringBuffer("RG023001").append(suffisso).toString())))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4061", 
					new StringBuffer("RG024001").append(suffisso).toString(), L(new StringBuffer("RG024001").append(suffisso).toString()), "");
	
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) >= 0) && (L(new StringBuffer("RG025001").append(suffisso).toString()) > 0))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4062", 
					new StringBuffer("RG025001").append(suffisso).toString(), L(new StringBuffer("RG025001").append(suffisso).toString()), "");
		if ((L(new StringBuffer("RG023001").append(suffisso).toString()) < 0) && (L(new StringBuffer("RG025001").append(suffisso).toString()) > Math.abs(L(new StringBuffer("RG023001").append(suffisso).toString()))))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4063", 
					new StringBuffer("RG025001").append(suffisso).toString(), L(new StringBuffer("RG025001").append(suffisso).toString()), "");
	
		// For a positive RG023001, RG026002 is RG023001 − RG024001 − RG026001, and RG026001 is
		// capped at RG023001 − RG024001 (5179); 5000, 1000 and 1500 give 2500.
		if (L(new StringBuffer("RG023001").append(suffisso).toString()) > 0) {	// RG23 positivo
			if (L(new StringBuffer("RG026001").append(suffisso).toString()) > L(new StringBuffer("RG023001").append(suffisso).toString()) - L(new StringBuffer("RG024001").append(suffisso).toString()))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5179", 
						new StringBuffer("RG026001").append(suffisso).toString(), L(new StringBuffer("RG026001").append(suffisso).toString()), 
						L(new StringBuffer("RG023001").append(suffisso).toString()) - L(new StringBuffer("RG024001").append(suffisso).toString()));
                        RG026002calc = 
                                L(new StringBuffer("RG023001").append(suffisso).toString()) 
                                - 
                                L(new StringBuffer("RG024001").append(suffisso).toString()) 
                                - 
                                L(new StringBuffer("RG026001").append(suffisso).toString());
		} else {				// RG23 nullo o negativo
                        // For a zero or negative RG023001, RG026001 must be empty (5180) and
                        // RG026002 is RG023001 + RG025001; −1000 with 400 gives −600.
                        if (L(new StringBuffer("RG026001").append(suffisso).toString()) > 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180", 
						new StringBuffer("RG026001").append(suffisso).toString(), L(new StringBuffer("RG026001").append(suffisso).toString()), "");
                        RG026002calc = 
                                L(new StringBuffer("RG023001").append(suffisso).toString()) 
                                + 
                                L(new StringBuffer("RG025001").append(suffisso).toString());
                }
		this.inserisciCampo(new StringBuffer("RG026002").append(suffisso).toString(),RG026002calc);
		if (L(new StringBuffer("RG026002").append(suffisso).toString()) != RG026002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
					new StringBuffer("RG026002").append(suffisso).toString(), 
					L(new StringBuffer("RG026002").append(suffisso).toString()), RG026002calc);															
                

                
		return rc;
	}

	/**
	 * Liquida il quadro RH del modello
	 * @return codice errore
	 */
	public int liquidaRH(){
	// Checks rows 1 to 6 of every RH module and splits column 4 into totals by the type in column
	// 2. It then stores RH007001, RH009001, RH010001 and RH011001 in module 1 only. liquidaRN
	// copies RH010001 and RH011001 into RN008B01 and RN008T01.
	String quadro, rigaCorrente;
	int indRiga, indmod, numMaxMod, rc;
	long RH007001, RH009001, RH010001, RH011001, sommaColonna6;
	String modulo;
	
		rc = 0;
		quadro = "RH";

		RH007001 = 0;
		RH009001 = 0;
		RH010001 = 0;
		RH011001 = 0;
		sommaColonna6 = 0;

		numMaxMod = numeroModuliQuadro (quadro);
		
		// Azzero i totali del primo modulo
		modulo = Util.formNum (8, 1);
		// Only the first module's totals are zeroed and written; other modules carry no totals.
		inserisciCampo ("RH" + "007" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "009" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "010" + "001" + modulo, 0.0);
		inserisciCampo ("RH" + "011" + "001" + modulo, 0.0);

		for (indmod = 1; indmod <= numMaxMod; indmod++){
			modulo = Util.formNum (8, indmod);
			// A row that dich does not report skips every check and adds nothing to the totals.
			for (indRiga=1; indRiga<7; indRiga++){
				rigaCorrente = "RH" + Util.formNum (3, indRiga);

				// Controllo i righi solo se sono presenti
				if (dich.esisteQuadroRigaModello(rigaCorrente + modulo)){
					// se esiste controllo i dati
					// Colonna 1 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016",
							rigaCorrente+"001" + modulo, "", "");

					// Colonna 2 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "002" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5137",
							rigaCorrente+"002" + modulo, "", "");

					// Colonna 3 obbligatoria
					if (!dich.esisteCampo(rigaCorrente + "003" + modulo))
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5138",
							rigaCorrente+"003" + modulo, "", "");

					// Colonna 6 valorizzata con colonna 4 negativa
					if (L(rigaCorrente + "004" + modulo) < 0 && L(rigaCorrente + "006" + modulo) > 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5181",
							rigaCorrente + "006" + modulo, L(rigaCorrente + "006" + modulo), "");

					// Colonna 6 superiore a colonna 4
					if (L(rigaCorrente + "004" + modulo) > 0 && L(rigaCorrente + "006" + modulo) > L(rigaCorrente + "004" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5150",
							rigaCorrente + "006" + modulo, L(rigaCorrente + "006" + modulo), "");

					// Colonna 7 superiore a colonna 4
					if (L(rigaCorrente + "004" + modulo) > 0 && L(rigaCorrente + "007" + modulo) > L(rigaCorrente + "004" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5158",
							rigaCorrente + "007" + modulo, L(rigaCorrente + "007" + modulo), "");


					// Ripartizione della colonna 4 nei totali secondo il tipo in colonna 2
					if (L(rigaCorrente + "002" + modulo) == 1 || L(rigaCorrente + "002" + modulo) == 3)
						RH007001 += L(rigaCorrente + "004" + modulo);

					// Type 1 or 3 adds column 4 to RH007001, type 2 to RH010001 and type 4 to
					// RH011001; any other type adds to none of them. Type 1 with 500 and type 3
					// with −200 give RH007001 = 300.
					if (L(rigaCorrente + "002" + modulo) == 2)
						RH010001 += L(rigaCorrente + "004" + modulo);

					if (L(rigaCorrente + "002" + modulo) == 4)
						RH011001 += L(rigaCorrente + "004" + modulo);

					// Prepara totale colonna 6
					sommaColonna6 += L(rigaCorrente + "006" + modulo);
				}
			}
		}

		// When column 6 sums to more than zero, RH007001 is raised to at least that sum: 300 with
		// a column 6 sum of 400 becomes 400.
		modulo = "00000001";
		// Il totale non puo' essere inferiore alla somma della colonna 6
		if (sommaColonna6 > 0)
			RH007001 = Math.max(RH007001, sommaColonna6);

		inserisciCampo ("RH" + "007" + "001" + modulo, RH007001);
		if (L("RH" + "007" + "001" + "00000001") != RH007001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "007" + "001" + "00000001", L("RH" + "007" + "001" + "00000001"), RH007001);

		// Controllo rigo 8
		if (L("RH" + "008" + "001" + "00000001") > 0) {
			// A positive RH008001 needs a positive RH007001 (5180) and may not exceed RH007001
			// minus the column 6 sum (5182).
			if (L("RH" + "007" + "001" + "00000001") <= 0) // se totale nullo o
				// negativo
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180",
					"RH" + "008" + "001" + "00000001", L("RH" + "008" + "001" + "00000001"), "");

			if (L("RH" + "008" + "001" + "00000001") > (L("RH" + "007" + "001" + "00000001")
				- sommaColonna6)) // se rigo 8 > rigo 7 al netto della somma della colonna 6
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5182",
					"RH" + "008" + "001" + "00000001", L("RH" + "008" + "001" + "00000001"), "");
		}

		// RH009001 is RH007001 minus RH008001 with no floor.
		RH009001 = L("RH" + "007" + "001" + "00000001")
			- L("RH" + "008" + "001" + "00000001");
		inserisciCampo ("RH" + "009" + "001" + modulo, RH009001);
		if (L("RH" + "009" + "001" + "00000001") != RH009001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
					"RH" + "009" + "001" + "00000001", L("RH" + "009" + "001" + "00000001"), "");

		inserisciCampo ("RH" + "010" + "001" + modulo, RH010001);
		if (L("RH" + "010" + "001" + "00000001") != RH010001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "010" + "001" + "00000001", L("RH" + "010" + "001" + "00000001"), RH010001);

		inserisciCampo ("RH" + "011" + "001" + modulo, RH011001);
		if (L("RH" + "011" + "001" + "00000001") != RH011001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
				"RH" + "011" + "001" + "00000001", L("RH" + "011" + "001" + "00000001"), RH011001);

	
	return rc;
	} /*esegue il calcolo del quadro RH */

	/**
	 * Liquida il quadro RK del modello
	 * 
	 * @return codice errore
	 */
	public int liquidaRK() {
		// For each RK module, every present row from 1 to 13 must carry columns 2, 8 and 10; each
		// missing one raises 1016 with the value 4 passed directly rather than a codGrav member.
		// Nothing is computed or stored.
		String quadro;
		String rigaCorrente, modulo;
		int indmod, numMaxMod, rc, indRiga;

		quadro = "RK";
		rc = 0;

		numMaxMod = numeroModuliQuadro(quadro);

		for (indmod = 1; indmod <= numMaxMod; indmod++) { // per ogni modello
			modulo = Util.formNum(8, indmod);
			for (indRiga = 1; indRiga < 14; indRiga++) { // per ogni riga
				rigaCorrente = Util.formNum(3, indRiga);
				if (dich.esisteQuadroRigaModello(quadro, rigaCorrente, modulo)) { // se
					// esiste
					// controllo
					// i
					// dati
					// Colonne 2, 8 e 10 obbligatorie
					if (!dich.esisteCampo(quadro + rigaCorrente + "002"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "002" + modulo, "",
									"");

					if (!dich.esisteCampo(quadro + rigaCorrente + "008"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "008" + modulo, "",
									"");

					if (!dich.esisteCampo(quadro + rigaCorrente + "010"
						+ modulo))
						rc = Diagnostici
								.DIA(
									rc,
									4,
									codFiscDichiarante,
									"1016",
									quadro + rigaCorrente + "010" + modulo, "",
									"");
				}
			}
		}
		return rc;
	}

	/**
	 * Liquida il quadro RL del modello
	 * @return codice errore
	 */
	public int liquidaRL(){
		// Checks rows 1 and 2 of every RL module and sums their columns 2 and 3 into RL003002 and
		// RL003003 of module 1. It then checks and totals rows 4 to 12 of module 1 only. liquidaRN
		// adds RL003002 and RL012001 into RN009001 and copies RL003003 into RN009002.
		String quadro;
		String modulo;
		int numMaxMod, rc, indmod;
		long RL003002calc, RL003003calc, RL011001calc, RL011002calc,
				RL012001calc;

			quadro = "RL";
			modulo = "00000001";
			rc = 0;

			numMaxMod = numeroModuliQuadro(quadro);

			RL003002calc = 0l;
			RL003003calc = 0l;
			RL011001calc = 0l;
			RL011002calc = 0l;
			RL012001calc = 0l;

			// Azzero i totali
			inserisciCampo(quadro + "003"+"002"+modulo, 0d);
			inserisciCampo(quadro + "003"+"003"+modulo, 0d);
			inserisciCampo(quadro + "011"+"001"+modulo, 0d);
			inserisciCampo(quadro + "011"+"002"+modulo, 0d);
			inserisciCampo(quadro + "012"+"001"+modulo, 0d);

			// In each module, column 3 of rows 1 and 2 may not exceed column 2 (5158).
			for (indmod = 1; indmod <= numMaxMod; indmod++) {
				modulo = Util.formNum(8, indmod);

				// Controlli per ogni modulo
				// Controllo colonna 3 > colonna 2
				if (L(quadro + "001" + "003" + modulo) > L(quadro + "001" + "002" + modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
							"5158", quadro + "001" + "003" + modulo,
							L(quadro + "001" + "003" + modulo), "");

				// Controllo colonna 3 > colonna 2
				if (L(quadro + "002" + "003" + modulo) > L(quadro + "002" + "002" + modulo))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
							"5158", quadro + "002" + "003" + modulo,
							L(quadro + "002" + "003" + modulo), "");

				// The totals run across all modules: RL001002 = 100 and RL002002 = 50 in module 1
				// with RL001002 = 30 in module 2 give RL003002 = 180.
				RL003002calc += L(quadro + "001" +"002"+ modulo) + L(quadro + "002" + "002"+ modulo);
				RL003003calc += L(quadro + "001"+ "003"+ modulo) + L(quadro + "002"+ "003"+ modulo);
			}

			inserisciCampo(quadro + "003" +"002"+ "00000001", RL003002calc);
			if (L(quadro + "003" +"002"+ "00000001") != RL003002calc)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1018", quadro + "003" +"002"+"00000001", L(quadro + "003" + "002" + "00000001"),
						RL003002calc);

			inserisciCampo(quadro + "003" +"003"+ "00000001", RL003003calc);
			if (L(quadro + "003" + "003" + "00000001") != RL003003calc)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1018", quadro + "003" +"003"+ "00000001", L(quadro + "003" + "003"
							+ "00000001"),
						RL003003calc);
			
			// Colonna 2 non superiore a colonna 1
			if (L(quadro + "004" + "002" + "00000001") > L(quadro + "004" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "004" + "002" + "00000001",
						L(quadro + "004" + "002" + "00000001"), "");

			// The same column-2 cap applies to rows 5, 8, 9 and 10; rows 6 and 7 have no column 2
			// check and no column 2 in the RL011002 total.
			if (L(quadro + "005" + "002" + "00000001") > L(quadro + "005" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "005" + "002" + "00000001",
						L(quadro + "005" + "002" + "00000001"), "");

			if (L(quadro + "008" + "002" + "00000001") > L(quadro + "008" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "008" + "002" + "00000001",
						L(quadro + "008" + "002" + "00000001"), "");

			if (L(quadro + "009" + "002" + "00000001") > L(quadro + "009" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "009" + "002" + "00000001",
						L(quadro + "009" + "002" + "00000001"), "");

			if (L(quadro + "010" + "002" + "00000001") > L(quadro + "010" + "001"
				+ "00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5167", quadro + "010" + "002" + "00000001",
						L(quadro + "010" + "002" + "00000001"), "");
			

			// Totale colonna 1 dei righi 4-10
			RL011001calc = L(quadro + "004" +"001"+ "00000001")
					+ L(quadro + "005" + "001" + "00000001")
					+ L(quadro + "006" + "001" + "00000001")
					+ L(quadro + "007" + "001" + "00000001")
					+ L(quadro + "008" + "001" + "00000001")
					+ L(quadro + "009" + "001" + "00000001")
					+ L(quadro + "010" + "001" + "00000001");

			inserisciCampo(quadro + "011"+"001"+"00000001", RL011001calc);
			if (L(quadro + "011"+"001"+"00000001") != RL011001calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "011"+"001"+"00000001", L(quadro + "011"+"001"+"00000001"),
								RL011001calc);

			// Totale colonna 2 dei righi 4, 5, 8, 9 e 10
			RL011002calc = L(quadro + "004" + "002" + "00000001")
					+ L(quadro + "005" + "002" + "00000001")
					+ L(quadro + "008" + "002" + "00000001")
					+ L(quadro + "009" + "002" + "00000001")
					+ L(quadro + "010" + "002" + "00000001");

			inserisciCampo(quadro + "011"+"002"+"00000001", RL011002calc);
			if (L(quadro + "011"+"002"+"00000001") != RL011002calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "011"+"002"+"00000001", L(quadro + "011"+"002"+"00000001"),
								RL011002calc);

			// Differenza tra le colonne del rigo 11, non negativa
			RL012001calc = Math.max(0l, L(quadro + "011"+"001"+"00000001")
					- L(quadro + "011"+"002"+"00000001"));

			// 500 and 700 give 0 here.
			inserisciCampo(quadro + "012"+"001"+ "00000001", RL012001calc);
			if (L(quadro + "012"+"001"+"00000001") != RL012001calc)
				rc = Diagnostici
						.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018",
								quadro + "012"+"001"+"00000001", L(quadro + "012"+"001"+"00000001"),
								RL012001calc);
		
		return rc;
	}

  /**
   * Checks rows 1 to 12 and 17 to 18 of every RM module. It recomputes column 3 of rows 17 and 18
   * as column 1 times the rate in column 2 over 100, and totals those across modules into RM019003
   * of module 1. Most checks use codGravConferma; only the year range and the RM019003 total use
   * codGravDatiIncoerenti.
   */
  public int liquidaRM() {
    double RMimposcalc;
    double RM019003calc=0.0;

    int rc=0;
    int indMod, indRiga;
    String sNumMod, sNumRiga;
    String sNomeQuadro="RM";
    int iMod;

    iMod=numeroModuliQuadro(sNomeQuadro);

    for(indMod = 1; indMod <= iMod; indMod++)
    {
      sNumMod = Util.formNum(8,indMod);
      for (indRiga = 1; indRiga<7 ; indRiga++ ) {
        sNumRiga = Util.formNum(3,indRiga);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(dich.esisteCampo(sNomeQuadro+sNumRiga+"001"+sNumMod)==false)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          // Column 2 is required only when column 1 is C, D, E or F; other codes may leave it zero
          // (5128).
          if((L(sNomeQuadro+sNumRiga+"002"+sNumMod)==0)&&
            ((S(sNomeQuadro+sNumRiga+"001"+sNumMod).equals("C")||
            S(sNomeQuadro+sNumRiga+"001"+sNumMod).equals("D")||
            S(sNomeQuadro+sNumRiga+"001"+sNumMod).equals("E")||
            S(sNomeQuadro+sNumRiga+"001"+sNumMod).equals("F"))))
            // RM0xx002 non compilato con RM0xx001 = "C","D","E","F"
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5128",sNomeQuadro+sNumRiga+"002"+sNumMod,"","");

          if(L(sNomeQuadro+sNumRiga+"003"+sNumMod)==0)
            // RM0xx003 assente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"003"+sNumMod,"","");

        }
        // The column 4 cap against column 3 is checked for rows 1 to 6 even when the row is
        // absent.
        if(L(sNomeQuadro+sNumRiga+"004"+sNumMod)>L(sNomeQuadro+sNumRiga+"003"+sNumMod))
          // RM0xx004 superiore a RM0xx003
          rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4373",sNomeQuadro+sNumRiga+"004"+sNumMod,"","");
      }
      // RM007001 and RM007002 go together: if one is filled and the other is not, 5129 is raised
      // on the empty one.
      if(L("RM007001"+sNumMod)==0 && L("RM007002"+sNumMod)!=0)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129","RM007001"+sNumMod,"","");
      else if(L("RM007001"+sNumMod)!=0 && L("RM007002"+sNumMod)==0)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129","RM007002"+sNumMod,"","");
      // A present RM007001 must lie between 1974 and 2006 inclusive (1012).
      if(dich.esisteCampo("RM007001"+sNumMod) && (L("RM007001"+sNumMod)> 2006 || L("RM007001"+sNumMod)<1974))
        rc=rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1012","RM007001"+sNumMod,"","");
      // Present rows 9 and 10 need column 1, a nonzero column 3 and a nonzero column 4 (1016).
      for (indRiga = 9; indRiga<11 ; indRiga++ )
      {
        sNumRiga = Util.formNum(3,indRiga);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(dich.esisteCampo(sNomeQuadro+sNumRiga+"001"+sNumMod)==false)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          if(L(sNomeQuadro+sNumRiga+"003"+sNumMod)==0)
            // RM0xx003 assente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"003"+sNumMod,"","");
          if(D(sNomeQuadro+sNumRiga+"004"+sNumMod)==0.0)
            // RM0xx004 assente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"004"+sNumMod,"","");
        }
      }
      // Present rows 11 and 12 need nonzero columns 1 and 2 (5129).
      for (indRiga = 11; indRiga<13 ; indRiga++ )
      {
        sNumRiga = Util.formNum(3,indRiga);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(L(sNomeQuadro+sNumRiga+"001"+sNumMod)==0)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          if(L(sNomeQuadro+sNumRiga+"002"+sNumMod)==0)
            // RM0xx002 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129",sNomeQuadro+sNumRiga+"002"+sNumMod,"","");
        }
      }
      for (indRiga = 17; indRiga<19 ; indRiga++ )
      {
        sNumRiga = Util.formNum(3,indRiga);
        // Column 3 of rows 17 and 18 is zeroed in every module before the row test, so an absent
        // row still has that field set to 0 when the RM019003 sum reads it.
        inserisciCampo(sNomeQuadro+sNumRiga+"003"+sNumMod, 0.0);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(L(sNomeQuadro+sNumRiga+"001"+sNumMod)==0)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          if(D(sNomeQuadro+sNumRiga+"002"+sNumMod)==0.0)
            // RM0xx002 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"002"+sNumMod,"","");
          // Column 3 is column 1 times column 2 over 100, rounded, and a difference of up to 1
          // passes: 12345 at 12.5 gives 1543.125, stored as 1543.
          RMimposcalc=Math.round(L(sNomeQuadro+sNumRiga+"001"+sNumMod)*D(sNomeQuadro+sNumRiga+"002"+sNumMod)/100.0);
          inserisciCampo(sNomeQuadro+sNumRiga+"003"+sNumMod, RMimposcalc);
          if (Math.abs(L(sNomeQuadro+sNumRiga+"003"+sNumMod)-RMimposcalc)>1.0)
            //RM0xx003 Difformita' RM0xx003 = RM0xx001 * RM0xx002/100
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",sNomeQuadro+sNumRiga+"003"+sNumMod,D(sNomeQuadro+sNumRiga+"004"+sNumMod),RMimposcalc);
        }
      }
      // Running total of column 3 of rows 17 and 18 over all modules.
      RM019003calc += L(sNomeQuadro+"017003"+sNumMod)+L(sNomeQuadro+"018003"+sNumMod);
    }
    // The cross-module total is stored only in module 1.
    inserisciCampo(sNomeQuadro+"01900300000001",RM019003calc);
    if (L(sNomeQuadro+"01900300000001")!=RM019003calc)
      //RM019003 difformita' RM019003 = somma di RM017003+RM018003 di tutti i moduli
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",sNomeQuadro+"01900300000001",L(sNomeQuadro+"01900300000001"),RM019003calc);
    return rc;
  }

  /**
   * Compares each RN field with the total it should repeat: RF056002, RG026002, RE021001, RA052
   * columns 9 and 10, RD015001, RB035008, RT022001 plus RT016001, RH010001, RH011001, the RL and
   * RP totals, and the sum of RN016 columns 1 to 3. In assistance mode liquidaRNPrepara first
   * writes the computed values into the RN fields. RN001001 and RN002001 depend on
   * verificaOperativita: when it returns 2, the expected value may be raised by RS022002, and the
   * declared value need only reach it.
   */
  public int liquidaRN()
  {
    int rc=0;
    long RN001001, RN002001, RN003001, RN004001;
    long RN005001, RN006001, RN007001, RN008B01, RN008T01, RN009001, RN009002;
    long RN015001, RN015002, RN016004;
    RN001001=0;
    RN002001=0;
    RN003001=0;
    RN004001=0;
    RN005001=0;
    RN006001=0;
    RN007001=0;
    RN008B01=0;
    RN008T01=0;
    RN009001=0;
    RN009002=0;
    RN015001=0;
    RN015002=0;
    RN016004=0;

    //----------------
    // CONTROLLI 
    //----------------
    
    if(assistenza)
        liquidaRNPrepara();
    
    // RN001 - RN002
    RN001001 = L("RF05600200000001");
    RN002001 = L("RG02600200000001");
    
    // With verificaOperativita equal to 2, and RF present or RN001001 filled, any excess of
    // RS022002 over RF056002 + RN010001 is added: 1000, 200 and 1500 give 1000 + 300 = 1300. A
    // declared value at or above the expected one passes, otherwise 1017 is raised; RG and
    // RN002001 follow the same rule.
    if (verificaOperativita()==2)
    {
      // se RS022002 supera il reddito piu' RN010001, la differenza si aggiunge al reddito
      if(dich.esisteQuadro("RF") || dich.esisteCampo("RN00100100000001"))
      {
        long A = L("RS02200200000001");
        long B = L("RF05600200000001") + L("RN01000100000001");
        if(A>B)
          RN001001 = L("RF05600200000001")+A-B;
      }           
      if(dich.esisteQuadro("RG") || dich.esisteCampo("RN00200100000001"))
      {                
        long A = L("RS02200200000001");
        long B = L("RG02600200000001") + L("RN01000100000001");
        if(A>B)
          RN002001 = L("RG02600200000001")+A-B;
      }           
      if(L("RN00100100000001") < RN001001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00100100000001",L("RN00100100000001"),RN001001);
      if(L("RN00200100000001") < RN002001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00200100000001",L("RN00200100000001"),RN002001);
    } else {      
      // For any other result of verificaOperativita, both fields must match RF056002 and RG026002
      // exactly; a mismatch is raised with codGravConferma.
      if(L("RN00100100000001") != RN001001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00100100000001",L("RN00100100000001"),RN001001);
      if(L("RN00200100000001") != RN002001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00200100000001",L("RN00200100000001"),RN002001);
    }
  
    // RN003
    RN003001 = L("RE02100100000001");
    if(L("RN00300100000001") != RN003001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00300100000001",L("RN00300100000001"),RN003001);
      
    // RN004
    RN004001 = L("RA05200900000001") + L("RA05201000000001");
    if(L("RN00400100000001") != RN004001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00400100000001",L("RN00400100000001"),RN004001);

    // RN005
    RN005001 = Math.max(0,L("RD01500100000001"));
    if(L("RN00500100000001") != RN005001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00500100000001",L("RN00500100000001"),RN005001);

    // RN006
    RN006001 = L("RB03500800000001");
    if(L("RN00600100000001") != RN006001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00600100000001",L("RN00600100000001"),RN006001);

    // RN007
    RN007001 = L("RT02200100000001") + L("RT01600100000001");
    if(L("RN00700100000001") != RN007001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00700100000001",L("RN00700100000001"),RN007001);

    // RN008B
    RN008B01 = L("RH01000100000001");
    // The RN008B and RN008T mismatches use codGravConferma; the other rows from RN003 onward use
    // codGravDatiIncoerenti.
    if(L("RN008B0100000001") != RN008B01)
      rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN008B0100000001",L("RN008B0100000001"),RN008B01);

    // RN008T
    RN008T01 = L("RH01100100000001");
    if(L("RN008T0100000001") != RN008T01)
      rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN008T0100000001",L("RN008T0100000001"),RN008T01);

    // RN009
    RN009001 = L("RL00300200000001") + L("RL01200100000001");
    // RN009001 adds RL003002 and RL012001, and RN009002 repeats RL003003.
    if(L("RN00900100000001") != RN009001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00900100000001",L("RN00900100000001"),RN009001);
    
    RN009002 = L("RL00300300000001");
    if(L("RN00900200000001") != RN009002)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN00900200000001",L("RN00900200000001"),RN009002);
    
    // RN015
    RN015001 = L("RP03100200000001");
    if(L("RN01500100000001") != RN015001)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN01500100000001",L("RN01500100000001"),RN015001);

    RN015002 = L("RP04700200000001");
    if(L("RN01500200000001") != RN015002)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN01500200000001",L("RN01500200000001"),RN015002);
    
    // RN016
    RN016004 = L("RN01600100000001") + L("RN01600200000001") + L("RN01600300000001");
    // RN016004 must be the sum of columns 1 to 3 of RN row 16 itself.
    if (L("RN01600400000001") != RN016004)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN01600400000001",L("RN01600400000001"),RN016004);

    return rc;
  }

	/**
	 * Prepares RN for assistance before liquidaRN runs. It zeroes the fourteen RN fields it
	 * manages, repeats the seven checks of RF rows 8 and 9 against EC while accumulating into the
	 * rc field, then writes the values that liquidaRN will compare against.
	 */
	public void liquidaRNPrepara() {
	    long	RN001001 = 0;
	    long	RN002001 = 0;
	    long	RN003001 = 0;
	    long	RN004001 = 0;
	    long	RN005001 = 0;
	    long	RN006001 = 0;
	    long	RN007001 = 0;
	    long	RN008B01 = 0;
	    long	RN008T01 = 0;
	    long	RN009001 = 0;
	    long	RN009002 = 0;
	    long	RN015001 = 0;
	    long	RN015002 = 0;
	    long	RN016004 = 0;
	    String quadro= "RN";

	    inserisciCampo(quadro+"00100100000001",0.0); 
	    inserisciCampo(quadro+"00200100000001",0.0); 
	    inserisciCampo(quadro+"00300100000001",0.0); 
	    inserisciCampo(quadro+"00400100000001",0.0); 
	    inserisciCampo(quadro+"00500100000001",0.0); 
	    inserisciCampo(quadro+"00600100000001",0.0); 
	    inserisciCampo(quadro+"00700100000001",0.0); 
	    inserisciCampo(quadro+"008B0100000001",0.0); 
	    inserisciCampo(quadro+"008T0100000001",0.0); 
	    inserisciCampo(quadro+"00900100000001",0.0); 
	    inserisciCampo(quadro+"00900200000001",0.0); 
	    inserisciCampo(quadro+"01500100000001",0.0); 
	    inserisciCampo(quadro+"01500200000001",0.0); 
	    inserisciCampo(quadro+"01600400000001",0.0); 
	                                                    
	    if(L("RF00800100000001") != L("EC00600200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800100000001",L("RF00800100000001"),L("EC00600200000001"));
	    }

	    if(L("RF00800300000001") != L("EC01800200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800300000001",L("RF00800300000001"),L("EC01800200000001"));
	    }

	    if(L("RF00800400000001") != L("EC01900200000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800400000001",L("RF00800400000001"),L("EC01900200000001"));
	    }

	    if(L("RF00900100000001") != L("EC00600300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900100000001",L("RF00900100000001"),L("EC00600300000001"));
	    }

	    if(L("RF00900200000001") != L("EC01100300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900200000001",L("RF00900200000001"),L("EC01100300000001"));
	    }

	    if(L("RF00900300000001") != L("EC01800300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900300000001",L("RF00900300000001"),L("EC01800300000001"));
	    }

	    if(L("RF00900400000001") != L("EC01900300000001")) {
		  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900400000001",L("RF00900400000001"),L("EC01900300000001"));
	    }
	      
	    RN001001 = L("RF05600200000001");

	    RN002001 = L("RG02600200000001");

	    // With verificaOperativita equal to 1 the values stay RF056002 and RG026002; with 2 any
	    // excess of RS022002 over the total plus RN010001 is added, as in liquidaRN; with 0
	    // nothing changes.
	    if(verificaOperativita()!=0) {
	   		if(dich.esisteQuadro("RF") || dich.esisteCampo("RN00100100000001")) {
	    		if (verificaOperativita()==1) 					
	    			RN001001 = L("RF05600200000001");
	  			else {
	  				long importoRS = L("RS02200200000001");
	  				long sommaRF = L("RF05600200000001") + L("RN01000100000001");
	  				if(importoRS > sommaRF) RN001001 = L("RF05600200000001") + importoRS - sommaRF;  						
	  			}
	    	}
	        if(dich.esisteQuadro("RG") || dich.esisteCampo("RN00200100000001")) {
	    		if (verificaOperativita()==1) 					
					RN002001 = L("RG02600200000001");
	  			else {
	  				long importoRS = L("RS02200200000001");
	  				long sommaRG = L("RG02600200000001") + L("RN01000100000001");
	  				if(importoRS > sommaRG) RN002001 = L("RG02600200000001") + importoRS - sommaRG;  						
	  			}
	    	}    	
		}
	    // RN001001 and RN002001 are written in every case, including when RF or RG is absent.
	    inserisciCampo("RN00100100000001",RN001001);
	    inserisciCampo("RN00200100000001",RN002001);
	      
	    RN003001 = L("RE02100100000001");

	    inserisciCampo(quadro+"00300100000001",RN003001);
	      
	    RN004001 = L("RA05200900000001") + L("RA05201000000001");
	     
	    inserisciCampo(quadro+"00400100000001",RN004001);
	        
	    // Unlike liquidaRN, this step copies RD015001 into RN005001 without the zero floor.
	    RN005001 = L("RD01500100000001");
	                        
	    inserisciCampo(quadro+"00500100000001",RN005001);
	        
	    RN006001 = L("RB03500800000001");

	    inserisciCampo(quadro+"00600100000001",RN006001);
	     
	    RN007001 = L("RT02200100000001") + L("RT01600100000001");

	    inserisciCampo(quadro+"00700100000001",RN007001);
	        
	    RN008B01 = L("RH01000100000001");

	    inserisciCampo(quadro+"008B0100000001",RN008B01);
	    
	    RN008T01 = L("RH01100100000001");
	                        
	    inserisciCampo(quadro+"008T0100000001",RN008T01);
	        
	    RN009001 = L("RL00300200000001")+L("RL01200100000001");
	                        
	    inserisciCampo(quadro+"00900100000001",RN009001);
	      
	    RN009002 = L("RL00300300000001");
	      
	    inserisciCampo(quadro+"00900200000001",RN009002);
	      
	    RN015001 = L("RP03100200000001");
	      
	    inserisciCampo(quadro+"01500100000001",RN015001);
	      
	    RN015002 = L("RP04700200000001");
	      
	    inserisciCampo(quadro+"01500200000001",RN015002);
	        
	    RN016004 = L("RN01600100000001")+L("RN01600200000001")+L("RN01600300000001");
	      
	    inserisciCampo(quadro+"01600400000001",RN016004);
	      
	}
	
	//==========================  RO  ===============================

	public int liquidaRO() {
		// For each RO module, every present row from 1 to 9 must carry column 2; a missing one
		// raises 1016 with CODWARNING. Nothing is computed or stored.
		int rc=0;
		int indRiga=0;
		int indmod=0;
		String rigaCorrente;
		String modulo; 
		String quadro=("RO");
		int  numMaxMod=numeroModuliQuadro(quadro);
		
		for(indmod=1; indmod<=numMaxMod ; indmod++) {
			modulo=(Util.formNum(8,indmod)); // total lenght 8 integer
			// numero riga calcolato su quadri
			for(indRiga=1;indRiga<10; indRiga++ ) {
				rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
				// se presente nel dichiarante posso controllare
				// che la 002 sia obbligatoria nella 001
				if(dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) {
					if(!dich.esisteCampo
					     (quadro+rigaCorrente+"002"+
					          modulo)) {
					    rc =Diagnostici.DIA(rc,CODWARNING,
					                        codFiscDichiarante,"1016",quadro+
					                        rigaCorrente+"002"+modulo,"","");
					  				  						
					}					
				}						
			}						
		}
		return rc;
	}
	
	public int liquidaRP() {
		   	// Totals column 2 of rows 1 to 30 across all RP modules into RP031002, and of rows 32
		   	// to 46 into RP047002, both in module 1; liquidaRN copies them into RN015001 and
		   	// RN015002. A row whose column 1 is present needs a nonzero column 2 (1016).
		   	int rc=0;
		   	int indRiga=0;
		   	int indmod=0;
		   	String rigaCorrente;
		   	String modulo;
					   	
		   	String quadro = "RP";
		   	long RP31Calc=0;
		   	long RP47Calc=0;
		   	int  numMaxMod = numeroModuliQuadro(quadro);
		   	// Both totals start at zero before the module loops.
		   	inserisciCampo("RP03100200000001",0.0);
		   	inserisciCampo("RP04700200000001",0.0);

	        for(indmod=1; indmod<=numMaxMod ; indmod++) {
	            modulo = (Util.formNum(8,indmod)); // total lenght 8 integer
	          // numero riga calcolato su quadri
	            for(indRiga=1;indRiga<31; indRiga++ ) {
	                rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
	                if(dich.esisteCampo       (quadro+rigaCorrente+"001"+modulo)) {
// 		                il rigo non e' stato copilato
	                    if(L(quadro+rigaCorrente+"002"+modulo )==0) {
	                    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"1016",
	                                      quadro+rigaCorrente+"002"+modulo,"","");
	                    }
	                }
	                // Column 2 is added whether or not column 1 is present, so an amount without
	                // column 1 still counts in the total.
	                RP31Calc += L(quadro+rigaCorrente+"002"+modulo );
	              }              
	          }
	        inserisciCampo("RP03100200000001",RP31Calc);
	        
            if(L("RP03100200000001") != RP31Calc) {
                rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RP03100200000001",
                                    L("RP03100200000001"),RP31Calc );
            }
	          
            for(indmod=1; indmod<=numMaxMod ; indmod++) {
                modulo = (Util.formNum(8,indmod)); // total lenght 8 integer
                // numero riga calcolato su quadri
                for(indRiga=32;indRiga<47; indRiga++ ) {
                    rigaCorrente = Util.formNum(3,indRiga); // total lenght 3 integer
                    if(dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
                    // il rigo non e' stato copilato
                        if(L(quadro+rigaCorrente+"002"+modulo )==0) {
                            rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016",
                                                quadro+rigaCorrente+"002"+modulo,"","");
                        }
                    }
                    RP47Calc += L(quadro+rigaCorrente+"002"+modulo );                         
                }                              
            }
            inserisciCampo("RP04700200000001",RP47Calc);
	          
            if(L("RP04700200000001") != RP47Calc) {
                rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RP04700200000001",
                                    L("RP04700200000001"),RP47Calc );
            }
	          
            return rc;
	}

	public int liquidaRQ() {
		// Recomputes the single-module RQ chain: the base RQ003001, the 19% amount RQ004001,
		// RQ005001 capped by the RU credits from abbinaCredito, the net RQ006001, and the
		// percentages of rows 7 to 10 with their total RQ011002.
		int rc=0;
		long	RQ003001calc=0;
		long	RQ004001calc=0;
		long	RQ005001calc=0;
		long	RQ006001calc=0;
		long	RQ007002calc=0;
		long	RQ008002calc=0;
		long	RQ009002calc=0;
		long	RQ010002calc=0;
		long	RQ011002calc=0;
		inserisciCampo("RQ00300100000001",0.0); 
		inserisciCampo("RQ00400100000001",0.0); 
		inserisciCampo("RQ00500100000001",0.0); 
		inserisciCampo("RQ00600100000001",0.0); 
		inserisciCampo("RQ00700200000001",0.0); 
		inserisciCampo("RQ00800200000001",0.0); 
		inserisciCampo("RQ00900200000001",0.0); 
		inserisciCampo("RQ01000200000001",0.0); 
		inserisciCampo("RQ01100200000001",0.0); 

		// RQ003001 adds rows 1 and 2 and must match exactly.
		RQ003001calc = L("RQ00100100000001")+L("RQ00200100000001");
		inserisciCampo("RQ00300100000001",RQ003001calc);
		if(L("RQ00300100000001") != RQ003001calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00300100000001",
		                        L("RQ00300100000001"),RQ003001calc );
		}

	    // RQ004001 is 19% of RQ003001, rounded, and a difference of up to 1 passes: 10000 gives
	    // 1900.
	    RQ004001calc = Math.round(L("RQ00300100000001")*0.19);
		inserisciCampo("RQ00400100000001",RQ004001calc);
	    if(Math.abs(L("RQ00400100000001")-RQ004001calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00400100000001",
                      L("RQ00400100000001"),RQ004001calc );
	    }
	    
   	    // This test runs on the declared RQ005001 before the value is replaced below; it raises
   	    // 5123 when that value exceeds RQ004001.
   	    if (L("RQ00500100000001")>L("RQ00400100000001")) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5123","RQ00500100000001",
                      L("RQ00500100000001"),"");
	    }
     	
     	RQ005001calc = abbinaCredito();
     	// The stored RQ005001 is the smaller of the RU credit sum and RQ004001: credits of 2500
     	// against 1900 store 1900. A mismatch is raised with codGravConferma and reports the
     	// uncapped credit sum as the expected value.
     	inserisciCampo("RQ00500100000001",Math.min(RQ005001calc,L("RQ00400100000001")));
	    
     	if(L("RQ00500100000001") != Math.min(RQ005001calc,L("RQ00400100000001"))) {
		    rc =Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RQ00500100000001",
		                        L("RQ00500100000001"),RQ005001calc );
     	}
		
		// RQ006001 is RQ004001 minus RQ005001, floored at zero.
		RQ006001calc = Math.max(0,L("RQ00400100000001")-L("RQ00500100000001"));
		inserisciCampo("RQ00600100000001",RQ006001calc);
		if(L("RQ00600100000001") != RQ006001calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00600100000001",
		                        L("RQ00600100000001"),RQ006001calc );
		}
		 
	    // Rows 7 to 9 take 25% of column 1 and row 10 takes 10%, each rounded, and a difference of
	    // up to 1 passes: 1002 at 25% gives 250.5, stored as 251.
	    RQ007002calc = Math.round(L("RQ00700100000001")*0.25);
		inserisciCampo("RQ00700200000001",RQ007002calc);
	    if(Math.abs(L("RQ00700200000001")-RQ007002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00700200000001",
                      L("RQ00700200000001"),RQ007002calc );
	    }
	    
	    RQ008002calc = Math.round(L("RQ00800100000001")*0.25);
		inserisciCampo("RQ00800200000001",RQ008002calc);
	    if(Math.abs(L("RQ00800200000001")-RQ008002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00800200000001",
                      L("RQ00800200000001"),RQ008002calc );
	    }

	    RQ009002calc = Math.round(L("RQ00900100000001")*0.25);
		inserisciCampo("RQ00900200000001",RQ009002calc);
	    if(Math.abs(L("RQ00900200000001")-RQ009002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ00900200000001",
                      L("RQ00900200000001"),RQ009002calc );
	    }

	    RQ010002calc = Math.round(L("RQ01000100000001")*0.1);
		inserisciCampo("RQ01000200000001",RQ010002calc);
	    if(Math.abs(L("RQ01000200000001")-RQ010002calc)>1) {
	    	rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ01000200000001",
                      L("RQ01000200000001"),RQ010002calc );
	    }

	    // RQ011002 adds the four stored column 2 values and must match exactly.
	    RQ011002calc = L("RQ00700200000001")+L("RQ00800200000001")+
	    		L("RQ00900200000001")+L("RQ01000200000001");
		inserisciCampo("RQ01100200000001",RQ011002calc);
		if(L("RQ01100200000001") != RQ011002calc) {
		    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RQ01100200000001",
		                        L("RQ01100200000001"),RQ011002calc );
		}
		return rc;
	}

/** 
 * L'oggetto ModelloU5007 eredita dall'oggetto ModelloUnico07
 * e implementa i metodi della classe Assistenza.
 */
/**
* Liquidatore quadro RR. Dati relativi alla rideterminazione del minimale.
* I controlli che seguono riguardano unicamente l'eventuale presenza dei codici relativi
* alle agevolazioni previste dall'appendice al quadro stesso.
*/

public int liquidaRR() {
  // For each RR module, a present RR003001 or RR012001 must be a known activity code, otherwise
  // 1102 is raised with 16 and BS(2) passed directly. In assistance mode both description fields
  // are written for every module.
  int rc = 0;
  String quadro = "RR";
  int indmod = 0;
  int numMaxMod = numeroModuliQuadro(quadro);
  String modulo = "";

  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    modulo = Util.formNum(8, indmod);

    // Agevolazioni tarriffe
    if (dich.esisteCampo(quadro + "003001" + modulo)) {
      if (!Util.esisteCodAtt(S(quadro + "003001" + modulo)) ) {
        rc = Diagnostici.DIA(rc,16,BS(2),"1102",quadro+"003001"+modulo,S(quadro + "003001" + modulo),""); 
      }
    }
    if (dich.esisteCampo(quadro + "012001" + modulo)) {
      if (!Util.esisteCodAtt(S(quadro + "012001" + modulo)) ) {
        rc = Diagnostici.DIA(rc,16,BS(2),"1102",quadro+"012001"+modulo,S(quadro + "012001" + modulo),""); 
      }
    }

    // Imposta caselle per assistenza
    if (assistenza) {
      inserisciCampo(quadro + "0030A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "003001" + modulo)));
      inserisciCampo(quadro + "0120A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "012001" + modulo)));
    }

  } // fine ciclo moduli

  return rc;
} // fine liquidaRR

/**
* Liquidatore quadro RS. Liquidazione della maggiorazione deducibile.
* Validazione e liquidazione contributi
*/

public int liquidaRS() {
  // Checks every RS module. It recomputes column 4 of rows 2 to 4 and column 7 of rows 23 and 24,
  // checks row 12 against row 11, row 14 against row 13 and the paired columns of rows 26 and 27,
  // and after the loop checks RS025002 in module 1. The RS021 and RS022 columns that
  // verificaOperativita reads are not written here.
  int rc = 0;
  String quadro = "RS";
  int indmod = 0;
  int numMaxMod = numeroModuliQuadro(quadro);
  String modulo = "";

  long RS002004calc = 0;
  long RS003004calc = 0;
  long RS004004calc = 0;
  long saldoCalc = 0;
  long RS025002calc = 0;

  // ------------------------------------------------------------------
  // Inizializza i campi utilizzati nel relativi alla sezione 3 e
  // quadro RS. Evita problemi con campi liquidati precedentemente
  // con numero di moduli ridotto
  // ------------------------------------------------------------------
  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    // The RS019, RS021 and RS022 columns zeroed here are not recomputed anywhere in this method.
    modulo = Util.formNum(8, indmod);
    //inserisci 0
    inserisciCampo("RS002004" + modulo,0.0); // 3-Altri contributi di natura previdenziale
    inserisciCampo("RS003004" + modulo,0.0); // 4-detrazioni per carichi di famiglia
    inserisciCampo("RS004004" + modulo,0.0); // 5-ritenute alla fonte ed altri crediti deducibili
    inserisciCampo("RS019002" + modulo,0.0); // SAR-maggiorazione liquidata
    inserisciCampo("RS019005" + modulo,0.0); // SAR-maggiorazione eccedente
    inserisciCampo("RS021007" + modulo,0.0); // SRS-maggiorazione liquidata
    inserisciCampo("RS022007" + modulo,0.0); // SRS-maggiorazione eccedente
  }

  for (indmod = 1; indmod <= numMaxMod; indmod++) {
    modulo = Util.formNum(8, indmod);

    // Altri contributi di natura previdenziale
    RS002004calc = Math.max(0,L(quadro + "002001" + modulo) - L(quadro + "002002" + modulo) - L(quadro + "002003" + modulo));
    // For each of rows 2 to 4, column 4 is column 1 minus columns 2 and 3, floored at zero: 1000,
    // 300 and 200 give 500, while 100, 300 and 0 give 0.
    inserisciCampo(quadro + "002004" + modulo,RS002004calc);
    if (L(quadro + "002004" +modulo) != RS002004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"002004"+modulo,L(quadro+"002004"+modulo),RS002004calc);
    }

    // Detrazioni per carichi di famiglia
    RS003004calc = Math.max(0,L(quadro + "003001" + modulo) - L(quadro + "003002" + modulo) - L(quadro + "003003" + modulo));
    inserisciCampo(quadro + "003004" + modulo,RS003004calc);
    if (L(quadro + "003004" +modulo) != RS003004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"003004"+modulo,L(quadro+"003004"+modulo),RS003004calc);
    }

    // Ritenute alla fonte e altri crediti deducibili
    RS004004calc = Math.max(0,L(quadro + "004001" + modulo) - L(quadro + "004002" + modulo) - L(quadro + "004003" + modulo));
    inserisciCampo(quadro + "004004" + modulo,RS004004calc);
    if (L(quadro + "004004" +modulo) != RS004004calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"004004"+modulo,L(quadro+"004004"+modulo),RS004004calc);
    }

    // Minimale inferiore al reddito
    if (L(quadro + "012001" + modulo) > L(quadro + "011001" + modulo)) {
      // RS012001 may not exceed RS011001, and RS014001 may not exceed RS013001; both checks raise
      // 5171.
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5171",quadro+"012001"+modulo,L(quadro + "012001" + modulo),"");
    }

    // MAGGIORAZIONE ECCEDENTE RIEPILOGO DATI
    if (L(quadro + "014001" + modulo) > L(quadro + "013001" + modulo)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5171",quadro+"014001"+modulo,L(quadro + "014001" + modulo),"");
    }

    // Validazione contributi
    String riga = "   ";
    // Rows 23 and 24 are checked only when present: columns 1 and 2 are required (5142), and
    // column 6 may not exceed columns 4 plus 5 (5185).
    for (int rr = 23; rr <= 24; rr++) {
      riga = Util.formNum(3, rr);

      // Contributi soggetti a limitazioni
      if (dich.esisteQuadroRigaModello(quadro + riga + modulo)) {

        // Tipologia di contributo
        if (!dich.esisteCampo(quadro + riga + "001" + modulo)) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5142",quadro + riga + "001" + modulo,"","");
        } 

        // Codice indicatore di pagamento
        if (!dich.esisteCampo(quadro + riga + "002" + modulo)) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5142",quadro + riga + "002" + modulo,"","");
        }

        // Contributo versato nell'anno
        if (L(quadro + riga + "006" + modulo) > L(quadro + riga + "004" + modulo) + L(quadro + riga + "005" + modulo)) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5185",quadro + riga + "006" + modulo,L(quadro + riga + "006" + modulo),"");
        }

        // Contributi non ammessi in eccedenza al reddito
        saldoCalc = Math.max(0, (L(quadro + riga + "004" + modulo) + L(quadro + riga + "005" + modulo)) - L(quadro + riga + "006" + modulo));
        // Imposta nuovo valore liquidato
        inserisciCampo(quadro + riga + "007" + modulo,saldoCalc);
        // Column 7 is columns 4 plus 5 minus column 6, floored at zero: 800, 200 and 600 give 400.
        if (L(quadro + riga + "007" + modulo) != saldoCalc) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro + riga + "007" + modulo,L(quadro + riga + "007" + modulo),saldoCalc);
        }
      }
    } //fine ciclo righe da RS23 alla RS24
    
      // Righe 26 e 27: colonne 001/002 e 003/004 vanno compilate a coppie
      for (int rrr = 26; rrr <= 27; rrr++) {
        // For rows 26 and 27, columns 1 and 2 must be both filled or both empty (5186), and so
        // must columns 3 and 4 (5187); the message names the empty column of the pair.
        riga = Util.formNum(3, rrr);

        if (!dich.esisteCampo(quadro + riga + "001" + modulo)
        && dich.esisteCampo(quadro + riga + "002" + modulo)     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5186",quadro + riga + "001" + modulo,"","");
        } 

        if (dich.esisteCampo(quadro + riga + "001" + modulo)
        && !dich.esisteCampo(quadro + riga + "002" + modulo)     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5186",quadro + riga + "002" + modulo,"","");
        }

        if (!dich.esisteCampo(quadro + riga + "003" + modulo)
        && dich.esisteCampo(quadro + riga + "004" + modulo)     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5187",quadro + riga + "003" + modulo,"","");
        } 

        if (dich.esisteCampo(quadro + riga + "004" + modulo)
        && !dich.esisteCampo(quadro + riga + "003" + modulo)     ) {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5187",quadro + riga + "004" + modulo,"","");
        }
      } // fine ciclo righe 26-27

  } //fine ciclo moduli

  // Limite superiore maggiorazione SRS
  modulo = "00000001";
  // RS025002 must be within 1 of 25% of RS025001, rounded: 4002 gives 1000.5, rounded to 1001. The
  // value is checked but not stored.
  RS025002calc = Math.round(L("RS02500100000001") * .25);
  if (Math.abs(L("RS02500200000001") - RS025002calc) > 1) {
    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RS02500200000001",L("RS02500200000001"),RS025002calc);
  }

  return rc;
} // fine liquidaRS

/**
 * Liquida il quadro RX: preparazione e liquidazione dei dati IRAP
 * 
 * RX002001 confrontato con XX002001
 * RX003001 confrontato con RT026003
 */

public int liquidaRX() {
        // Modello UNI07 sullo stesso documento, usato per preparare l'IVA
        ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
        // Checks quadro RX of module 1 against the VAT balance from a ModelloUNI07 pointed at this
        // declaration's dich and record B, against IP and RT026003 and XX002001, and checks the
        // column balance of rows 1 to 11. This method itself stores no RX field.
        ModelloUNI07 modello = new ModelloUNI07();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
  
	int rc = 0;
	String colonna = "003";
	String mod1 = "00000001"; // modulo 1

	double l_RX001001 = 0;
	double l_RX003001 = 0;
	double l_RX012001 = 0;
	
	long IVA;
	// IVA positiva in RX012001, altrimenti in RX001001
	
	IVA = modello.liquidaRXPreparaIVA();
	
	// A positive balance is expected in RX012001; a zero or negative one is expected in RX001001
	// as its absolute value, so −350 expects 350 in RX001001 and 0 in RX012001.
	if (IVA > 0)
	  l_RX012001 = IVA;
	else
	  l_RX001001 = Math.abs(IVA);
	 
	// Outside assistance an empty name is passed to QuadroIRAPCongruenza in place of "IP";
	// liquidaRXPrepara makes the same choice.
	String quadroIRAPDaliquidare = "IP";
	if (!assistenza)
	  quadroIRAPDaliquidare = "";
	
	Quadro IRAP = new QuadroIRAPCongruenza(doc, "IP", quadroIRAPDaliquidare); 
	
	IRAP.liquida();                  //liquida totale IRAP DEDUCIBILE
	
	double l_RX002001 = L("IP095001" + mod1); // prendi IRAP DEDUCIBILE da IPmodulo1casella95
	l_RX003001 = D("RT026003" + mod1);
	//Check colonne
        for (int indriga = 1; indriga <= 3; indriga++){ //blocco1 righe
            // In rows 1 to 3, columns 1 plus 2 must equal columns 3 plus 4 (4414). The message
            // points at column 4 unless column 3 alone is positive, so column 3 = 500 with column
            // 4 = 0 flags column 3.
            String riga = Util.formNum(3, indriga);
            colonna = "004";
            if ((L("RX" + riga + "003" + mod1)) > 0)
               colonna = "003";
            if ((L("RX" + riga + "004" + mod1)) > 0)
               colonna = "004";
            if ((L("RX" + riga + "001" + mod1)) + (L("RX" + riga + "002" + mod1)) != (L("RX" + riga + "003" + mod1)) + (L("RX" + riga + "004" + mod1)))
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }
        for (int indriga = 4; indriga <= 7; indriga++){ //blocco2 righe
            String riga = Util.formNum(3, indriga);
            colonna = "004";
            if ((L("RX" + riga + "003" + mod1)) > 0)
               colonna = "003";
            if ((L("RX" + riga + "004" + mod1)) > 0)
               colonna = "004"; 
            // Rows 4 to 7 need column 2 to equal columns 3 plus 4, with column 4 read as a
            // decimal; the flagged column is chosen as in rows 1 to 3, and the message uses
            // codGravConferma.
            if ((L("RX" + riga + "002" + mod1)) != (L("RX" + riga + "003" + mod1)) + (D("RX" + riga + "004" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }
        for (int indriga = 8; indriga <= 11; indriga++){ //blocco3 righe
            String riga = Util.formNum(3, indriga);
            // Rows 8 to 11 flag column 5 unless column 4 alone is positive.
            colonna = "005";
            if ((D("RX" + riga + "004" + mod1)) > 0.0)
               colonna = "004";
            if ((D("RX" + riga + "005" + mod1)) > 0.0)
               colonna = "005"; 
            // Column 3 may not exceed column 2 (4525), and column 2 minus column 3 must equal
            // columns 4 plus 5 (4414); 1000 and 200 need columns 4 and 5 to add up to 800.
            if ((D("RX" + riga + "003" + mod1)) > (D("RX" + riga + "002" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4525", "RX" + riga + "003" + mod1, "", "");
            if ((D("RX" + riga + "002" + mod1))-(D("RX" + riga + "003" + mod1)) != (D("RX" + riga + "004" + mod1))+(D("RX" + riga + "005" + mod1)))
              rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "4414", "RX" + riga + colonna + mod1, "", "");
        }

        // RX001001 must equal the absolute value of a zero or negative balance, and must be 0 when
        // the balance is positive.
        if (L("RX001001" + mod1) != l_RX001001){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX001001" + mod1, L("RX001001" + mod1), l_RX001001);
        }
        
        // Controllo campo 2 (IRAP DEDUCIBILE)
        if (L("RX002001" + mod1) != L("XX002001" + mod1)){
          // RX002001 is compared with XX002001 of module 1.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "1018", "RX002001" + mod1, L("RX002001" + mod1), L("XX002001" + mod1));
        }

        l_RX003001 = D("RT026003" + mod1);
        
        // RX003001 must repeat RT026003.
        if (L("RX003001" + mod1) != l_RX003001){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX003001" + mod1, L("RX003001" + mod1), l_RX003001);
        }

       // Controllo campo 12 (IVA a debito)
        if (l_RX012001 > 10){ 
          // When the expected RX012001 is above 10, the declared value must match exactly; at 10
          // or below, a declared 0 is also accepted, so an expected 8 accepts 0 or 8 but flags 5.
          if (L("RX012001" + mod1) != l_RX012001) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX012001" + mod1, D("RX012001" + mod1), l_RX012001);
          }
        } 
        else {
           if (L("RX012001" + mod1) != l_RX012001 && L("RX012001" + mod1) != 0) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.BS(2), "1018", "RX012001" + mod1, L("RX012001" + mod1), l_RX012001);
           }
        }
        
        // In assistance mode the record B presence flags are refreshed at the end.
        if (assistenza)
          liquidaRXImpostaCaselle();

        return rc;

} // fine liquidaRX

	/**
	 * When quadro VA or VL is present and record B field 28 is blank or zero, raises 3179 with
	 * codGravConferma, then adds the result of controllaCreditoImposta.
	 */
	public int liquidaRXCongruenza ()
	{
	  int rc = 0;
	  /* Se quadro VA o VL Compilato, e IVA da versare della dichiarazione > 0 , il blocco non deve essere stato compilato */
	  /* XXB28 -> IVA da versare  																			   */	  
	  if (   (  dich.esisteQuadro("VA")  ||  dich.esisteQuadro("VL"))   &&
             (  (BS(28).trim().length()  == 0  ||  BL(28)  == 0 )  ))   
	  	rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"3179","XXB28","","");
	  
	  
	  rc = Util.aggRc(rc, controllaCreditoImposta());
	  
	  return rc;
	
	}
		
	
	/**
	 * Per ogni quadro o colonna verifica se esistono righe compilate, in caso affermativo 
	 * valorizza rispettivo flag del blocco b con 1
	 */
    public void liquidaRXImpostaCaselle ()
	{
    	// Writes presence flags into record B: one per entry of cols from field 98 onward, an
    	// overall flag in field 9, and single flags for IP, the VAT quadri, RW, VO, AC and NS in
    	// fields 10 to 14 and 17, plus a module count in field 145. liquidaTRecB passes the same
    	// boxes as B9 to B17 and the range 98 to 126 to its checkers, so the positions here and
    	// there must agree.
    	int iPass;
    	boolean trovato;
    	// The 29 entries map in order to fields 98 to 126, and the YY entries stand where the
    	// QuadriCompilati list in liquidaTRecB has ZZ. Inserting or removing an entry would shift
    	// every later flag.
    	String cols[] = {"RA","RB","RC","RD","RE","RF","RG","RH","YY","RK",
    			"RL","RM","RN","RO","RP","RQ","RR","RS","RT","RU","RV","RX","YY","YY","YY","YY","YY","EC","FC"};
    	
    	String cits[] = {"VA","VB","VC","VD","VE","VF","VG","VH","VL","VT"};
    	
        /* Una casella per ogni quadro, a partire dalla 98 */
    	trovato = false;
    	for (iPass = 1; iPass <= cols.length; iPass++)
       	{
       		if (dich.esisteQuadro(cols[iPass-1]))
       		{
       		  // Index 1 maps to field 98, so RA sets field 98, RK sets field 107 and FC sets field
       		  // 126.
       		  recordB.impostaValore("1", iPass + 97);
       		  trovato = true;
       		}
       		else
       		  recordB.impostaValore("0", iPass + 97);
       	}

    	
    	// Field 9 is 1 when any of the 29 entries was found.
    	if (trovato)
    		recordB.impostaValore("1", 9);
    	else
    		recordB.impostaValore("0", 9);
    	
    	/* IRAP : Valorizza flag se esiste il quadro */
    	if (dich.esisteQuadro("IP"))
    		recordB.impostaValore("1", 10);
    	else
    		recordB.impostaValore("0", 10);
    	
    	trovato = false;
    	// When any quadro in cits is present, field 11 is set to 1 and field 145 receives the
    	// module count that dich reports for VA.
    	for (iPass = 1; iPass <= cits.length; iPass++)
         	if (dich.esisteQuadro(cits[iPass-1]))
         		trovato = true;

    	if (trovato)
    	{
    		int k = dich.maxModuliDaQuadro("VA");
    		recordB.impostaValore(String.valueOf(k),145);
    		recordB.impostaValore("1", 11);
    	}
    	else
    		recordB.impostaValore("0", 11);

    	/* Imposta la casella solo se esiste il quadro NS */
    	if (dich.esisteQuadro("NS"))
    		recordB.impostaValore("1", 17);
    	else
    		recordB.impostaValore("0", 17);
    	
    	if (dich.esisteQuadro("RW"))
    		recordB.impostaValore("1", 12);
    	else
    		recordB.impostaValore("0", 12);
    	
    	// VO sets field 13 only when record B field 11 reads 0.
    	if ( dich.esisteQuadro("VO")  &&  BI(11) == 0)
    		
    		recordB.impostaValore("1", 13);
    	else
    		recordB.impostaValore("0", 13);

    	if (dich.esisteQuadro("AC"))
    		recordB.impostaValore("1", 14);
    	else
    		recordB.impostaValore("0", 14);
    	
	}
	
    
	
	/**
	 * Prepara i campi del quadro RX a partire da IVA, IRAP e quadro RT,
	 * poi imposta le caselle del record B
	 * 
	 * @param studi
	 * @param parametri
	 * @return return code (0)
	 */
	public int liquidaRXPrepara (boolean studi, boolean parametri)
	{
		// Contenitore da definire IN TUTTI i Liquidatori!!!
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		
		// Prepares quadro RX for assistance. It writes RX001001, RX002001, RX003001 and RX012001
		// from the VAT balance, from IP095001 after the IRAP run and from RT026003, rebalances
		// rows 1 to 3, then refreshes the record B flags. The studi and parametri arguments are
		// not read, and the method returns 0.
		ModelloUNI07 modello = new ModelloUNI07();
		
        // inizialmente il CD contieme tutti e 3 i blocchi
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);

		int rc = 0;
		String mod1 = "00000001";
		// assistenza is recomputed here from BaseTelem.currentSystem, replacing any value set
		// earlier on this object.
		assistenza = BaseTelem.currentSystem == 0 ? true : false;
		
		double comodo = 0.;
		double l_RX001 = 0.;
		double l_RX002 = 0.;
		double l_RX003 = 0.;
		double l_RX012 = 0.;

		/*----- pongo i campi tutti a zero -----*/
		inserisciCampo("RX001001"+mod(1),0.);
		inserisciCampo("RX002001"+mod(1),0.);
		inserisciCampo("RX003001"+mod(1),0.);
		inserisciCampo("RX012001"+mod(1),0.);
		
		// A positive balance goes to RX012001; otherwise its absolute value goes to RX001001, as
		// in liquidaRX.
		long IVA = modello.liquidaRXPreparaIVA(); 
		
		// Esiste IVA a rimborsare/Credito imposta
		if (IVA>0)
			l_RX012 = IVA; 
		else
			l_RX001 = Math.abs(IVA);
		
    	String quadroIRAPDaliquidare = "IP";
    	if (! assistenza)
    		quadroIRAPDaliquidare = "";
    	
		Quadro IRAP = new QuadroIRAPCongruenza(doc,"IP",quadroIRAPDaliquidare);
		IRAP.liquida ();
		
		// IP095001 is read only after the IRAP object has run; RT026003 is taken as it stands.
		l_RX002 = L("IP095001" + mod1);
		l_RX003 = D("RT026" + "003" + mod1);

		//Inserimento Campi X
		inserisciCampo("RX001001"+mod1, l_RX001);
		inserisciCampo("RX002001"+mod1, l_RX002);
		inserisciCampo("RX003001"+mod1, l_RX003);
		inserisciCampo("RX012001"+mod1, l_RX012);
		
		// Se le colonne 3 e 4 non corrispondono alle colonne 1 e 2, il totale va in colonna 4
		for (int jPass = 1; jPass <= 3; jPass++)  {
		    String cCassa = Util.formNum(3,jPass);
		    comodo = D("RX"+cCassa+"001" + mod1)+
		    		 D("RX"+cCassa+"002" + mod1);
		    // When columns 3 plus 4 differ from columns 1 plus 2, column 3 is cleared and the
		    // whole sum moves to column 4; 300, 200, 100 and 100 become 0 and 500.
		    if (D("RX"+cCassa+"003" + mod1)+
		    	D("RX"+cCassa+"004" + mod1)
		    	!= comodo )  {
		       inserisciCampo("RX"+cCassa+"003" + mod1,0.);
		       inserisciCampo("RX"+cCassa+"004" + mod1,comodo);
		    }
		    
		}

		liquidaRXImpostaCaselle ();
		
		return rc;
	}

	/**
	 * Verifica la presenza di un qualsiasi studio o annotazione
	 * @return [ true | false ]
	 */
	public boolean liquidaRXStudiAnnotazioniParametri ()
	{
		// Returns true as soon as any RE row from 1 to 21 exists in module 1, or when RF or RG is
		// present; otherwise it returns false.
		String mod1 = mod(1);
		/* Presenza di codici sul quadro RE */
	  	for (int k = 1; k <= 21; k++)
	  	{
	  		String riga = Util.formNum(3, k);
	  		if (dich.esisteQuadroRigaModello("RE"+riga+mod1))
	  			return true;
	  	}
	  	/* Presenza dei quadri RF o RG */
	  	if ( dich.esisteQuadro("RF") || dich.esisteQuadro("RG"))
	  		return true;
	  	
	  	return false;
	}


	
	
	/**
	 * Controllo formale del blocco B, valorizzazione campi interni e chiamata a liquiuda B
	 * 
	 * @return return code liquidato (0 = OK)
	 */
	public int liquidaTRecBAssistenza ()
	{
		// Runs the record B checks for assistance. It checks the declarant's tax code with
		// Util.controlloCF (1013) and, when record B field 28 is nonzero, checks that field with
		// Util.controlloPI (1096). It then runs liquidaTRecB without studi or parametri and sets
		// field 146 to 1. The returned code covers only these two checks; the code of liquidaTRecB
		// is not added to it.
		int rc = 0;
		
		/* Controlla CF Dichiarante */
		if (! Util.controlloCF(codFiscDichiarante))
  		   	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1013","XXB02",codFiscDichiarante,"");

		
		/* Controlla codice fiscale intermediario */
		if (BL(28) != 0)
	       if (!  Util.controlloPI  (BS(28)))
	  		   	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1096","XXB28",BS(28),"");
	    
	       // Runs whatever the two checks found, because only the controlloPI test is nested under
	       // the field 28 condition.
	       liquidaTRecB (false,false);
               
    	
		recordB.impostaValore("1", 146);
		
		return rc;
	}
	
	/**
	 * Controllo formale del blocco B, valorizzazione campi interni e chiamata a liquiuda B
	 * 
	 * @param studiIn
	 * @param parametriIn
	 * 
	 * @return return code liquidato (0 = OK)
	 */
	public int liquidaTRecB (boolean studiIn, boolean parametriIn)
	{
		// Builds a Frontespizio for quadro AN, attaches checker objects for the record B areas,
		// calls its liquida and returns Costanti.restituisciRC. Outside assistance the send data
		// come from record A, and the declaration-type, studi, banks and post, VAT,
		// quadri-presence, signature, visa, certification and flag-coherence checkers are added.
		// In assistance those values stay zero or empty, and only the eight checkers attached
		// outside the two conditional blocks run.
		boolean studi = studiIn;
		boolean parametri = parametriIn;
		
		/*----- crea un contenitore di informazioni -----*/
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		Frontespizio frontespizio = new Frontespizio(doc,"AN");

		/* imposto i campi di progeto test */
		int prog_invio = 0;
		int num_invio = 0;
		int tipo_fornitore = 0;
		String cf_fornitore = "";

		// valorizzaCostanti runs only when Costanti.ASSISTENZA is false, so the fixed 16 values of
		// liquidaAssistenza survive, while liquida derives them again.
		if (!Costanti.ASSISTENZA)
			valorizzaCostanti();
		if ( ! assistenza )  {

   		 // Record A fields 7, 8, 4 and 5 fill prog_invio, num_invio, tipo_fornitore and
   		 // cf_fornitore, which are passed to most checkers below.
   		 prog_invio = AI(7);
   		 num_invio  = AI(8);
		 tipo_fornitore = AI(4);
		 cf_fornitore = AS(5);
	
		String casella_integrativa = "B23";
		
		
		/* casella dichiarazione integrativa cui passare la lista dei quadri da esaminare e controllare valorizzata o dal blocco B 
		 * o direttamente sul quadro dichiarazione integrativa 98/126
		 */
		TipoDichiarazione dichiarazione = new TipoDichiarazione (doc,frontespizio.getQuadro(),
				new String[]{"RA","RB","RC","RD","RE","RF","RG","RH","RK","RL","RM","RN","RO","RP","RQ","RR","RS",
				"RT","RU","RV","RX","EC","FC"},prog_invio,num_invio,"B9");
		
		// Each TipoDichiarazione ties quadri to one record B box: the main list to B9, IP to B10,
		// RW to B12, AC to B14, NS to B17 and VO to B13. These are the same fields that
		// liquidaRXImpostaCaselle writes.
		TipoDichiarazione dichiarazione1 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"IP"},
				prog_invio,num_invio,"B10",casella_integrativa);
		
		TipoDichiarazione dichiarazione2 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"RW"},
				prog_invio,num_invio,"B12",casella_integrativa);

		TipoDichiarazione dichiarazione3 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"AC"},
				prog_invio,num_invio,"B14",casella_integrativa);
		
		StudiParametri parametri1 = new StudiParametri (doc,frontespizio.getQuadro(),"B15","B16",studi,parametri,
		casella_integrativa);
		
		
		// The NS checker gets 8 when record B field 153 is 1 and 14 otherwise, the same pair that
		// field 150 selects for CONFERMA.
		int rcConfermaStudi = 14;
		if (BL(153) == 1)
			rcConfermaStudi = 8;

		TipoDichiarazione dichiarazione4 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"NS"},
				prog_invio,num_invio,"B17",casella_integrativa, rcConfermaStudi);
		
		BanchePoste poste = new BanchePoste (doc,frontespizio.getQuadro(),tipo_fornitore,"U5007","U07_BanchePoste");
		
		TipoDichiarazioneIVA iva = new TipoDichiarazioneIVA (doc,frontespizio.getQuadro(),
				new String[]{"VA","VB","VC","VD","VE","VF","VG","VH","VJ","VL","VT"},
				prog_invio,num_invio,"B11","B13",casella_integrativa,"B28","B145"); 
		
		TipoDichiarazione dichiarazione5 = new TipoDichiarazione (doc,frontespizio.getQuadro(),new String[]{"VO"},
				prog_invio,num_invio,"B13");
		
		// This list matches cols in liquidaRXImpostaCaselle entry by entry, with ZZ where that
		// list has YY, over fields 98 to 126.
		QuadriCompilati compilati = new QuadriCompilati (doc,frontespizio.getQuadro(),
				new String[]{"RA","RB","RC","RD","RE","RF","RG","RH","ZZ","RK","RL","RM","RN","RO","RP","RQ","RR","RS",
				"RT","RU","RV","RX","ZZ","ZZ","ZZ","ZZ","ZZ","EC","FC"},98,126,prog_invio,num_invio,casella_integrativa);

		frontespizio.aggiungi(dichiarazione);
		frontespizio.aggiungi(dichiarazione1);
		frontespizio.aggiungi(dichiarazione2);
		frontespizio.aggiungi(dichiarazione3);
		frontespizio.aggiungi(parametri1);
		frontespizio.aggiungi(dichiarazione4);
		frontespizio.aggiungi(poste);
		frontespizio.aggiungi(compilati);
		
		frontespizio.aggiungi(iva);
		
		frontespizio.aggiungi(dichiarazione5);
		
		}
		
		frontespizio.aggiungi (new AnagraficaPNFContribuente (doc,frontespizio.getQuadro(),tipo_fornitore,"B2","B27"));

		frontespizio.aggiungi (new ImpegnoTrasmettere (doc,frontespizio.getQuadro(),"U07_ImpegnoTrasmettere",tipo_fornitore,
		cf_fornitore, "01012007"));

		// List passed to CorrettivaIntegrativa together with boxes B21 to B23 and record B field
		// 63.
		String UNICO07 [] = {"10","11","13","14","15","16","17","98","99","100","101","102","103","104","105",
				"107","108","109","110","111","112","113","114","115","116","117","118","119","125","126"};


		frontespizio.aggiungi (new CorrettivaIntegrativa (doc,frontespizio.getQuadro(),"B21","B22","B23",BS(63),UNICO07));
		
		frontespizio.aggiungi (new DomiciliazioneAttiSocieta (doc,frontespizio.getQuadro(),"U07_Societa_DomiciliazioneAtti","B51","B57","B74"));

		frontespizio.aggiungi (new ResidenzaPNFContribuente (doc,frontespizio.getQuadro(),
				"U07_Societa_ResidenzaPNFContribuente",true));

		frontespizio.aggiungi (new TelefonoFaxEmail (doc,frontespizio.getQuadro(),"U07_TelefonoFaxEmail" ));
		
		frontespizio.aggiungi (new CodiciStatistici (doc,frontespizio.getQuadro(),"B64","B65","B66"));
		
		frontespizio.aggiungi (new Rappresentante (doc,frontespizio.getQuadro(),tipo_fornitore,
				"U07_Rappresentante",true,false));


		// The signature, conformity visa, tax certification and confirmation-flag coherence checks
		// are added only outside assistance.
		if ( ! assistenza )  {

		    /*
		     * Firma Dichiarante
		     */
		    frontespizio.aggiungi (new FirmaDichiarante (doc,frontespizio.getQuadro(),"B146"));
			
			/*
			 * Visto di conformita
			 */
			frontespizio.aggiungi (new VistoConformita (doc,frontespizio.getQuadro(),"B198","B199","B200",
			"B201",tipo_fornitore));

			/*
			 * Certificazione Tributaria
			 */
			frontespizio.aggiungi (new CertificazioneTributaria (doc,frontespizio.getQuadro(),"B202","B203","B204",
																 198,201,tipo_fornitore));
			
			/*
			 * Controlla congruenza delle caselle di conferma
			 */
			
			frontespizio.aggiungi(new CoerenzaFlagsConferma (doc,frontespizio.getQuadro(),"B8",150,153,new String[]{"B9","B12","B14"}, new String[]{"B11"}, new String[]{"B10"}, new String[]{"B15","B16"}));

		}
		 
		frontespizio.liquida();
		// The result is the code accumulated in Costanti, not a value built in this method.
		return Costanti.restituisciRC();  
		
	}
	
	/** Reset sezione intermediario*/
	public void resetSezioneIntermediario(RecordParser recB, String [] datiIntermediario){
		 	  
			// Writes elements 1 and 2 of datiIntermediario into fields 193 and 194 of the given
			// record, sets fields 195 and 196 to "0" and empties field 197. Element 0 is not read,
			// and an array with fewer than three elements throws ArrayIndexOutOfBoundsException.
			recB.impostaValore(datiIntermediario[1], 193);
			recB.impostaValore(datiIntermediario[2], 194);
			recB.impostaValore("0", 195);
			recB.impostaValore("0", 196);
			recB.impostaValore("", 197);

	}

/**
 * Sostituisce il prefisso del codice con IP 
 * @param codice
 * @return codice rinominato
 */
	private String rinominaCodice (String codice)
	{
	  // When BaseTelem.currentSystem is 0, the first two characters are replaced by IP, so
	  // RX00200100000001 becomes IP00200100000001; otherwise the code is returned unchanged. A
	  // code shorter than two characters makes substring throw.
	  String campo = "";
	  if (BaseTelem.currentSystem == 0 )
		{
		campo = codice.substring(2,codice.length());
		campo = "IP" + campo;
		}
	  else  
	  	campo = codice;
	  	
	  return campo;
	}
	
	
	/** 
	 * Somma variable colonna 003 oppure 004
	 */
public long calcolaRNdaRM(String col)
	{
	 // Sums over every RM module. For "003" it adds column 3 of rows 1 to 6, 9 and 10 and column 2
	 // of rows 7 and 8; any other argument adds only column 4 of rows 1 to 6.
	 long somma = 0;
	 
	 /*---- calcola il numero di moduli del quadro RM ----*/
	 int numMaxMod = numeroModuliQuadro("RM");
	 String modulo = "";
	 
	 for (int numMod = 1; numMod <= numMaxMod; numMod++)
		{
		 modulo = Util.formNum(8,numMod);
		 
		 if (col.equals("003"))
		 	{
		 	 somma += L("RM001003"+ modulo)+  
		 	 		  L("RM002003"+ modulo)+  
		 	 		  L("RM003003"+ modulo)+  
		 	 		  L("RM004003"+ modulo)+  
		 	 		  L("RM005003"+ modulo)+  
		 	 		  L("RM006003"+ modulo)+  
		 	 		  L("RM007002"+ modulo)+  
		 	 		  L("RM008002"+ modulo)+  
					  L("RM009003"+ modulo)+  
					  L("RM010003"+ modulo);  
		 	}
		 else
		 	{
		 	 somma += L("RM001004"+ modulo)+  
  		 			  L("RM002004"+ modulo)+  
  		 			  L("RM003004"+ modulo)+  
  		 			  L("RM004004"+ modulo)+  
  		 			  L("RM005004"+ modulo)+  
  		 			  L("RM006004"+ modulo);  
		 	}
		}


	 return somma;
	 
	}

/**
 * Returns 1 or 2 only when RS021003 is below RS021002: 1 when RS022003 is 1 and 2 when it is 0;
 * every other case returns 0. RS021002 = 5000, RS021003 = 3000 and RS022003 = 0 give 2, which lets
 * liquidaRN raise RN001001 and RN002001 by the RS022002 excess.
 */
public int verificaOperativita(){
	
	long lEF;
	if (L("RS02100300000001") < L("RS02100200000001"))
       {
	     lEF = L("RS02200300000001");
	     if (lEF == 1)
	     	return 1;
	     if (lEF == 0)
	        return 2;
       }   
  return 0;	
}
}
