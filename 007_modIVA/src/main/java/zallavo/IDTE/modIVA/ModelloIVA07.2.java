package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.Residenza;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.resources.RecordParser;
import java.util.Hashtable;
import java.util.Vector;

public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza
{
  int max = 0;

  boolean pptt_bank = false;

  int piuPart = 0;

  public String tipo_ModUnico = "";

  boolean assistenza = false;

  public String part_Iva = "";

  public String codiceFiscale = "";

  public int liquidaUnico()
  {
    int rc = 0;
    int mm = 0;
    piuPart = 0;
    max = maxModuliIVA();
    pptt_bank = false;
    codiceFiscale = BS(2);
    codGravDatiIncoerenti = 16;
    codGravConferma = (BL(151) == 1) ? 8 : 14;
    part_Iva = BS(28);
    int flagTrovatoVA5 = 0;
    int numMaxModDic = dich.maxModuli();
    if (tipoFornitore == 7 || tipoFornitore == 8)
    {
      pptt_bank = true;
    }
    // Severity for incoherent data drops from 16 to 4 only when both conditions hold.
    if (pptt_bank && (BI(212) == 1))
    {
      codGravDatiIncoerenti = 4;
    }
    // too many modules: the declaration is not processed
    if (numMaxModDic > 10000)
      return rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1034", "XXD", numMaxModDic, "");
    else
    {
      // A declaration with VO but none of VA, VB, VC, VE, VF, VG, VH, VL liquidates only module 1
      // of VO and skips VT and section 2.
      if (dich.esisteQuadro("VO") && !dich.esisteQuadro("VA") && !dich.esisteQuadro("VB") && !dich.esisteQuadro("VC")
          && !dich.esisteQuadro("VE") && !dich.esisteQuadro("VF") && !dich.esisteQuadro("VG") && !dich.esisteQuadro("VH")
          && !dich.esisteQuadro("VL"))
      {
        rc = Util.aggRc(rc, liquidaVO("00000001"));
        return rc;
      }
      if (max > 1)
        rc = Util.aggRc(rc, controllaPiuAtt());
      for (mm = 1; mm <= max; mm++)
      {
        String nMod = Util.formNum(8, mm);
        // VA, VG and VL are liquidated for every module; the other quadri only when present in
        // that module.
        rc = Util.aggRc(rc, liquidaVA(nMod));
        if (dich.esisteQuadroModulo("VB" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVB(nMod));
        }
        if (dich.esisteQuadroModulo("VC" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVC(nMod));
        }
        if (dich.esisteQuadroModulo("VE" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVE(nMod));
        }
        if (dich.esisteQuadroModulo("VF" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVF(nMod));
        }
        rc = Util.aggRc(rc, liquidaVG(nMod));
        if (dich.esisteQuadroModulo("VH" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVH(nMod));
        }
        rc = Util.aggRc(rc, liquidaVL(nMod));
        if (dich.esisteQuadroModulo("VO" + nMod))
        {
          rc = Util.aggRc(rc, liquidaVO(nMod));
        }
        // Any module carrying VA005001 sends section 2 to liquidaVLsez2Fall instead of every other
        // path below.
        if (getDichiarazione().esisteCampo("VA005001" + nMod))
        {
          flagTrovatoVA5++;
        }
      }
      rc = Util.aggRc(rc, liquidaQuadriAutonoma());
      if (dich.esisteQuadro("VD"))
      {
        rc = Util.aggRc(rc, liquidaVD());
      }
      rc = Util.aggRc(rc, liquidaVT());

      mm = 1;
      String nMod = Util.formNum(8, mm);
      // The section-2 paths below cover only piuPart 0 or 1; with max above 1 and any other value,
      // none of them runs.
      if (flagTrovatoVA5 > 0)
      {
        rc = Util.aggRc(rc, liquidaVLsez2Fall(flagTrovatoVA5));
      }
      else
      {
        if ((piuPart == 0) && (max > 1))
        {
          // VL020 to VL037 are only allowed on module 1; any value on modules 2..max raises 3291
          // with severity 4, and section 2 is computed from module 1 alone.
          for (mm = 2; mm <= max; mm++)
          {
            nMod = Util.formNum(8, mm);
            String[] VL0 = new String[] { "VL020001" + nMod, "VL021001" + nMod, "VL022001" + nMod, "VL023001" + nMod,
                "VL024001" + nMod, "VL025001" + nMod, "VL026001" + nMod, "VL027001" + nMod, "VL028001" + nMod,
                "VL029001" + nMod, "VL030001" + nMod, "VL031001" + nMod, "VL032001" + nMod, "VL033001" + nMod,
                "VL034001" + nMod, "VL035001" + nMod, "VL036001" + nMod, "VL037001" + nMod };
            if (dich.contaValorizzati(VL0) > 0)
            {
              rc = Diagnostici.DIA(rc, 4, codiceFiscale, "3291", "VL      " + nMod, "", "");
            }
          }
          nMod = "00000001";
          rc = Util.aggRc(rc, liquidaVLsez2PiuAtt(nMod));
        }
        if ((max == 1) && (piuPart == 0))
        {
          nMod = "00000001";
          rc = Util.aggRc(rc, liquidaVLsez2MonoModulo(nMod));
        }
        // With several modules and piuPart 1, section 2 runs once for module 1 and then once per
        // value returned for VA001001, each time on the first module carrying that value. With
        // modules 1..3 holding A, B, A and values returned as A then B, the calls run for
        // 00000001, 00000001 and 00000002.
        if ((max > 1) && (piuPart == 1))
        {
          boolean flagTrovato = false;
          String nModJ = "";
          String appMod = "";
          String pIva = "";
          String nModI = "";
          Vector numeriPIva = new Vector();
          Hashtable nMod_pIva = new Hashtable();
          for (int i = 1; i <= max; i++)
          {
            nModI = Util.formNum(8, i);
            pIva = dich.prendiValoreCampo("VA001001" + nModI);
            // Hashtable rejects null values, so a null field value here throws
            // NullPointerException.
            nMod_pIva.put(nModI, pIva);
          }
          String[] appoStr = { "VA", "001", "001" };
          numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol(appoStr[0], appoStr[1], appoStr[2]);
          rc = Util.aggRc(rc, liquidaVLsez2Trasf("00000001"));
          for (int i = 0; i < numeriPIva.size(); i++)
          {
            nModJ = "";
            appMod = (String) numeriPIva.elementAt(i);
            for (int j = 1; ((!flagTrovato) && (j <= max)); j++)
            {
              nModJ = Util.formNum(8, j);
              // If no module matches, the loop ends with nModJ holding the key of module max, and
              // that module is liquidated.
              if (appMod.equals(nMod_pIva.get(nModJ)))
              {
                flagTrovato = true;
              }
            }
            rc = Util.aggRc(rc, liquidaVLsez2Trasf(nModJ));
            // Reset so the search for the next value starts again from module 1.
            flagTrovato = false;
          }
          return rc;
        }
      }
    }
    return rc;
  }

  public int liquidaQuadriAutonoma()
  {
    int rc = 0;
    int mm = 0;
    codiceFiscale = BS(2);
    // Module 0 marks these diagnostics as declaration-wide, not tied to a module.
    String nMod = Util.formNum(8, mm);
    // Only flags presence; liquidaUnico still liquidates VD afterwards.
    if (dich.esisteQuadro("VD") && tipo_ModUnico.equals("UNI"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "3312", "VD      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VX"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VX      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VK"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VK      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VS"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VS      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VV"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VV      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VW"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VW      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VY"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VY      " + nMod, "", "");
    }
    if (dich.esisteQuadro("VZ"))
    {
      rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1024", "VZ      " + nMod, "", "");
    }
    return rc;
  }

  public int liquidaTRecB(boolean i, boolean t)
  {
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    Frontespizio frontespizio = new Frontespizio(doc, "AN");
    int rc = 0;
    int prog_invio = 0;
    int num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = "";
    valorizzaCostanti();
    boolean isPF = true;
    // Only a 16-character fiscal code counts as PF; any other length takes the PNF path.
    if (codFiscDichiarante.trim().length() != 16)
    {
      isPF = false;
    }
    boolean presenteDatiPF = false;
    boolean presenteDatiPNF = false;
    // Fields 23 to 30 and 33 to 44 may not be filled for the other subject type: 1392 for PF, 1393
    // for PNF.
    if (Util.esisteAlmenoUnCampo(recordB, 23, 30))
    {
      presenteDatiPF = true;
    }
    if (Util.esisteAlmenoUnCampo(recordB, 33, 44))
    {
      presenteDatiPNF = true;
    }

    // Outside assistance, supplier data come from record A; otherwise tipo_fornitore stays 0 and
    // cf_fornitore empty for the components below.
    if (!assistenza)
    {
      prog_invio = AI(7);
      num_invio = AI(8);
      tipo_fornitore = AI(4);
      cf_fornitore = AS(5);
      // At most one of BI(9), BI(10), BI(11) may be 1.
      if (BI(9) + BI(10) + BI(11) > 1)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB09", "", ""));
      }
      frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "IVA07_ImpegnoTrasmettere",
          tipo_fornitore, cf_fornitore, "01012007"));
    }

    if (isPF)
    {
      frontespizio.aggiungi(new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore,
          "IVA07_AnagraficaPF"));
      frontespizio.aggiungi(new Residenza(doc, frontespizio.getQuadro(), "B27", "B28", "B30", "B29",
          codGravDatiIncoerenti, true));
      if (presenteDatiPNF)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1392", "XXB02", BS(2), ""));
      }
    }
    else
    {
      frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B15"));
      // part_Iva must have at least 10 characters or substring throws. When its characters 8 to 10
      // are 999 or BI(107) is 6, no residence component is added and BS(35) becomes mandatory.
      if (part_Iva.substring(7, 10).equals("999") || BI(107) == 6)
      {
        if (BS(35).length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB35", "", ""));
        }
      }
      else
      {
        frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(),
            "IVA07_ResidenzaPNFContribuente", false));
      }
      if (BI(33) == 0)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB33", "", ""));
      }
      if (presenteDatiPF)
      {
        rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1393", "XXB02", BS(2), ""));
      }
    }
    frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "IVA07_TelefonoFaxEmail"));
    // The representative is mandatory only for PNF.
    boolean obb = false;
    if (!isPF)
      obb = true;
    if ((BL(107) == 0) && ((BI(107) == 3) || (BI(107) == 4)))
    {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX07", "", "");
    }
    // No representative component when BS(118) is EE.
    if (!BS(118).equals("EE"))
      frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA07_Rappresentante", obb, obb));
    if (assistenza && (BI(107) != 3) && (BI(107) != 4) && (BI(46) == 1))
    {
      rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "3267", "XXX07", "", ""));
    }

    // Fields 89 to 100 and 101 to 105 are alternative blocks; filling both raises 1502.
    if (Util.esisteAlmenoUnCampo(recordB, 89, 105))
    {
      if (Util.esisteAlmenoUnCampo(recordB, 89, 100))
      {
        if (Util.esisteAlmenoUnCampo(recordB, 101, 105))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB89", "", ""));
        }
        if (BS(89).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB89", "", ""));
        }
        if (BS(93).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB93", "", ""));
        }
        if (BS(94).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB94", "", ""));
        }
        if (BS(95).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB95", "", ""));
        }
        if (BS(96).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB96", "", ""));
        }
        if (BS(97).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB97", "", ""));
        }
        if (BS(98).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB98", "", ""));
        }
        // BS(89) must be numeric when BS(90) is filled; BS(90) and BS(91) exclude each other, and
        // BS(91) needs BS(92).
        if ((BS(90).trim().length() != 0) && (!Util.isNumericoAssoluto(BS(89).trim())))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1345", "XXB89", "", ""));
        }
        if (((BS(91).trim().length() != 0) && (BS(90).trim().length() != 0)))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB90", "", ""));
        }
        if ((BS(91).trim().length() != 0) && (BS(92).trim().length() == 0))
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB92", "", ""));
        }
        // BS(95) must match BS(31) for PF, otherwise BS(45), or BS(39) when BS(45) is blank.
        if (isPF)
        {
          if (!BS(31).trim().equals(BS(95).trim()))
          {
            rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
          }
        }
        else
        {
          if (BS(45).trim().length() != 0)
          {
            if (!BS(45).trim().equals(BS(95).trim()))
            {
              rc = Util.aggRc(rc, Diagnostici
                  .DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
            }
          }
          else
          {
            if (!BS(39).trim().equals(BS(95).trim()))
            {
              rc = Util.aggRc(rc, Diagnostici
                  .DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "XXB95", "", ""));
            }
          }
        }
      }
      if (Util.esisteAlmenoUnCampo(recordB, 101, 105))
      {
        if (BS(101).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX01", "", ""));
        }
        if (BS(102).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX02", "", ""));
        }
        else
        {
          // BS(102) must be a known foreign country code.
          if (!Util.esisteCodicePaeseEstero(BS(102)))
          {
            rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "XXX02", "", ""));
          }
        }
        if (BS(105).trim().length() == 0)
        {
          rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX05", "", ""));
        }
      }
    }

    if (!assistenza)
    {
      frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B54"));
      frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B132", "B133", "B134", "B135",
          tipo_fornitore));
    }
    // Must run after every component is added; its result is merged through
    // Costanti.restituisciRC.
    frontespizio.liquida();
    return Util.aggRc(rc, Costanti.restituisciRC());
  }

  public int liquidaTRecBAssistenza()
  {
    int rc = 0;
    // The returned rc reflects only this fiscal-code check.
    if (!Util.controlloCF(codFiscDichiarante))
    {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
    }
    int anno = 0;
    liquidaTRecB(false, false);
    // Set after liquidation, so liquidaTRecB does not see this value.
    recordB.impostaValore("1", 54);
    return rc;
  }

  public String getVersione()
  {
    return "1.0.3";
  }

  public void resetSezioneIntermediario(RecordParser recordB, String[] args)
  {
  }

  public boolean isDatiIncoerentiBanchePoste()
  {
    return false;
  }

}
