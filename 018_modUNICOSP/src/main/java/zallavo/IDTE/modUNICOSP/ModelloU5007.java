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

/**
 * Liquidation and assistance entry point for this model; field names are quadro, row and column
 * codes followed by an 8-character module suffix, as in "RS012001" + "00000001".
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {
  private int rc;
  String monoModulo = "00000001";

/**
 * Sums over all RS modules whose RS001001 field is "RF": column RS012001 for riga "010", RS014001
 * for riga "011". Any other riga, or no matching module, gives 0; the quadro argument does not
 * affect the result.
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
     * Adds the listed RU credit columns across every RU module, so with no RU modules the total is
     * 0.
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

public String getCFintermediario () {
  return null;
}

public int[] getListaIntermediari () {
  return null;
}

public String getVersione () {
  return "1.0.6";
  
  }  
	public void valorizzaCostanti () {
  // ANNO_RIFERIMENTO is derived from this value, so it becomes 2006.
  Costanti.ANNO_PRESENTAZIONE = 2007;
  Costanti.ANNO_RIFERIMENTO =
                Costanti.ANNO_PRESENTAZIONE - 1;
  Costanti.azzeraRC();
  
  // The same 8-or-14 choice is made for codGravConferma in liquida, so the two must change
  // together.
  if (BI(150) == 1)
      Costanti.CONFERMA = 8;
  else
      Costanti.CONFERMA = 14;
  
  // The severity drops to 4 only when AI(4) is 7 or 8 and BI(212) is 1; liquida applies the same
  // rule to codGravDatiIncoerenti.
  if ((AI(4) == 7 || AI(4) == 8) && BI(212) == 1/*SI*/)
      Costanti.BLOCCANTE_NO_BP = 4;
  else
      Costanti.BLOCCANTE_NO_BP = 16;
  
}
	public int liquida(boolean i, boolean t) {
  // valorizzo le variabili di ModelloLiquidazione
  codFiscDichiarante = BS(2).trim();
  codGravConferma = BL(150) == 1 ? 8 : 14;
  codGravDatiIncoerenti = 16;
  boolean pptt_bank = false;
  if (AI(4) == 7 || AI(4) == 8)
      pptt_bank = true;
  if (pptt_bank && BI(212) == 1/*SI*/)
      codGravDatiIncoerenti = 4;
  
  
  // Runs before any quadro is liquidated, so the Costanti values and the azzeraRC call are in
  // place for every check and for the restituisciRC call at the end.
  valorizzaCostanti();
  

  int rc = 0;
  int numMaxModDic = dich.maxModuli();
  // Above 1000 modules it returns a severity 16 diagnostic at once and liquidates nothing.
  if (numMaxModDic > 1000) {
      return rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");
  }

  ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
  // The B record is always liquidated, before any quadro.
  rc = Util.aggRc(rc, liquidaTRecB(i, t));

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
  if (dich.esisteQuadro("NS")) {
    // Only the liquidaXX methods feed rc directly; the Quadro and Liquidatore objects from here on
    // are called without using a result.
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
    if (dich.esisteQuadro("RS")) {
        // liquidaRS runs before the RS operating section is liquidated.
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
  if (dich.esisteQuadro("EC")) {
    Quadro quadroEC = new QuadroEC(doc, "EC", 6, 11, 18);
    quadroEC.liquida();
  }
  if (dich.esisteQuadro("IP")) {
    Quadro quadroIRAP = new QuadroIRAP(doc, "IP", "IQ");
    quadroIRAP.liquida();
  }
  // RN and RX always run, after every other quadro, whether or not they are present.
  rc = Util.aggRc(rc, liquidaRN());
  rc = Util.aggRc(rc, liquidaRX());

  // Merges the return code kept in Costanti into the local one.
  rc = Util.aggRc(rc, Costanti.restituisciRC());
  return rc;
  }

  public void liquidaAssistenza (String quadro, String modulo) {
  // valorizzo le variabili di ModelloLiquidazione
  codFiscDichiarante = BS(2).trim();
  // In assistance both severities are fixed at 16, whatever BI(150), AI(4) and BI(212) hold.
  codGravConferma = 16;
  codGravDatiIncoerenti = 16;
  Costanti.ANNO_PRESENTAZIONE = 2007;
  Costanti.ANNO_RIFERIMENTO =
                Costanti.ANNO_PRESENTAZIONE - 1;
  Costanti.azzeraRC();
  Costanti.CONFERMA = 16;
  Costanti.BLOCCANTE_NO_BP = 16;
  // Description fields, as in liquidaRC, are added only when currentSystem is 0.
  super.assistenza = BaseTelem.currentSystem == 0;
  Costanti.ASSISTENZA = true;
  
  
  ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

  // Only the named quadro is liquidated; an unknown code does nothing, and no return code is
  // collected.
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
  int rc = 0;

  String quadro = "RC";
  int numMaxMod =
          ((ModelloLiquidazione) this).numeroModuliQuadro(quadro);
  
  for (int indmod = 1; indmod <= numMaxMod; indmod++) {
    String modulo = Util.formNum(8, indmod);
    
    // Each activity code is validated only if its field exists in this module; an invalid one
    // raises diagnostic 1102 at codGravDatiIncoerenti severity.
    if (dich.esisteCampo("RC003001" + modulo)
              && !Util.esisteCodAtt(S("RC003001" + modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                "1102", "RC003001" + modulo, "", "");
      }
    
    if (!dich.esisteCampo("RC00400100000001")) {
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
      // Writes the description of each of the four activity codes into the matching 0A1 column of
      // the same module.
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
  
}
