package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ControlloContabile;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.Residenza;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;


public class Modello77007 extends ModelloLiquidazione implements Assistenza {

  private String codFiscDichiarante = "";
  protected static int CODWARNING = 4;
  protected int codGravDatiIncoerenti;
  protected int codGravConferma;

  boolean assistenza = false;
  boolean sostPNF = false;

  /**
   * Returns true only when both totals are at most 20 and either assistenza is set or
   * MainGen.ctrDichiarazioni is 1. For example, 12 + 9 certificates gives 21, which returns false
   * before the row totals are read.
   */
  public boolean isInternetFile()
  {
    double lavDip = varGlob.ricavaImporto("numCertLavoroDipendente");
    double lavAut = varGlob.ricavaImporto("numCertLavoroAutonomo");
    boolean isNSoggXInternet = (lavDip + lavAut) <= 20;
    if(!isNSoggXInternet)
      return false;

    double sommatoriaRighi = varGlob.ricavaImporto("totRighiSF") +
                             varGlob.ricavaImporto("totRighiSK") +
                             varGlob.ricavaImporto("totRighiSL") +
                             varGlob.ricavaImporto("totRighiSO") +
                             varGlob.ricavaImporto("totRighiSR");

    boolean isNRighiXInternet = sommatoriaRighi <= 20;
    if(!isNRighiXInternet)
      return false;

    // Both size checks have already passed at this point, so only the third condition decides the
    // result.
    if(isNSoggXInternet && isNRighiXInternet && (assistenza || MainGen.ctrDichiarazioni == 1))
      return true;

    return false;
  }

  public int liquidaUnico()
  {
    int rc = 0;

    String modulo = "";

    int numMinMod = 0;
    int numMaxMod = 0;

    if (dich.size() == 0) return rc;

    codFiscDichiarante = BS(2).trim();

    // CODWARNING is static, so this resets the value shared by every instance, including the one
    // liquidaTRecZ reads.
    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    codGravConferma = BL(8) == 1 ? 8 : 14;

    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    numMinMod = dich.firstModulo();
    numMaxMod = maxModuli();

    // Each module is checked quadro by quadro in a fixed order, and rc carries over across all
    // modules through Util.aggRc.
    for(int indmod=numMinMod; indmod<=numMaxMod; indmod++)
    {
        modulo = Util.formNum(8,indmod);
        if(dich.esisteQuadroModulo("SF"+modulo))
          rc = Util.aggRc(rc,liquidaSF(modulo));
        if(dich.esisteQuadroModulo("SG"+modulo))
          rc = Util.aggRc(rc,liquidaSG(modulo));
        if(dich.esisteQuadroModulo("SH"+modulo))
          rc = Util.aggRc(rc,liquidaSH(modulo));
        if(dich.esisteQuadroModulo("SI"+modulo))
          rc = Util.aggRc(rc,liquidaSI(modulo));
        if(dich.esisteQuadroModulo("SK"+modulo))
          rc = Util.aggRc(rc,liquidaSK(modulo));
        if(dich.esisteQuadroModulo("SL"+modulo))
          rc = Util.aggRc(rc,liquidaSL(modulo));
        if(dich.esisteQuadroModulo("SM"+modulo))
          rc = Util.aggRc(rc,liquidaSM(modulo));
        if(dich.esisteQuadroModulo("SO"+modulo))
          rc = Util.aggRc(rc,liquidaSO(modulo));
        if(dich.esisteQuadroModulo("SP"+modulo))
          rc = Util.aggRc(rc,liquidaSP(modulo));
        if(dich.esisteQuadroModulo("SQ"+modulo))
          rc = Util.aggRc(rc,liquidaSQ(modulo));
        if(dich.esisteQuadroModulo("SR"+modulo))
          rc = Util.aggRc(rc,liquidaSR(modulo));
        if(dich.esisteQuadroModulo("ST"+modulo))
          rc = Util.aggRc(rc,liquidaST(modulo));

        //La diagnostica dell'esistenza e della univocit del quadro SX viene fatta sul modulo 1
        if(dich.esisteQuadroModulo("SX"+"00000001") && indmod == 1)
        {
          rc = Util.aggRc(rc,liquidaSX());
        }
        if(dich.esisteQuadroModulo("SX"+modulo) && indmod != 1)
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1053","SX","","");
    }

    return rc;
  }

  public int liquidaTRecB(boolean iniziale,boolean finale)
  {
    ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);

    Frontespizio frontespizio = new Frontespizio(doc,"AN");
    int prog_invio = 0;
    int num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = ""; 
  
    // Costanti is reset first because the frontespizio parts and the final
    // Costanti.restituisciRC() read it.
    valorizzaCostanti();

    boolean isPF = true;

    int rc = 0;

    codFiscDichiarante = BS(2).trim();
    codGravDatiIncoerenti = 16;
    codGravConferma = (BL(8) == 1 ? 8 : 14);

    // Same test as sostPNF in liquidaUnico: an all-digit code with BS(15) filled is handled as a
    // PNF declarant.
    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      isPF = false;

    boolean presenteDatiPF = false;
    boolean presenteDatiPNF = false;

    if(Util.esisteAlmenoUnCampo(recordB,23,30))
      presenteDatiPF = true;

    if(Util.esisteAlmenoUnCampo(recordB,33,44))
      presenteDatiPNF = true;

    // In assistenza mode these values stay at their defaults of 0 and "", and they are passed on
    // that way to the frontespizio parts below.
    if(!assistenza)
    {
      prog_invio = AI(7);
      num_invio = AI(8);
      tipo_fornitore = AI(4);
      cf_fornitore = AS(5);
      // Values of 1 and 1 sum to 2 and raise 1502; a single 1 passes.
      if(BI(9) + BI(11) > 1)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB09","",""));
    }
    
    
    String codAttiv = BS(19).trim();
    if(!(codAttiv.length() == 0) &&  !Util.esisteCodAtt(codAttiv))
       rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"6125","XXB19","","");
    
    
    
    if(isPF)
    {
      frontespizio.aggiungi(new AnagraficaPFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"IVA07_AnagraficaPF"));
      frontespizio.aggiungi(new Residenza(doc,frontespizio.getQuadro(),"B27","B28","B30","B29","B31",codGravDatiIncoerenti,true));
      
      if(BL(32) != 0 && Util.isData1minoreUgualeData2( BS(32).trim() , "31122005"))
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB32",BS(32),""));
      
      // PNF data in positions 33 to 44 cannot appear together with a PF declarant; the else branch
      // applies the reverse rule to positions 23 to 30.
      if(presenteDatiPNF)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1392","XXB02",BS(2),""));
    }
    else
    {
      frontespizio.aggiungi(new AnagraficaPNFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"B2","B15"));
      frontespizio.aggiungi(new ResidenzaPNFContribuente(doc,frontespizio.getQuadro(),"77S07_ResidenzaPNFContribuente",false));
      if (BL(34) != 0 && BS(34).trim().length() != 6)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1015","XXB34",BS(34),""));
      
      // The last four characters are read as a year, so "012005" gives 2005 and raises 1467. A
      // value that is not digits there makes parseInt throw NumberFormatException.
      if (BL(34) != 0 && BS(34).trim().length() == 6 && Integer.parseInt(BS(34).trim().substring(2, 6)) < 2006)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB34",BS(34),""));
      
      if (BL(40) != 0 && BS(40).trim().length() != 6)
        rc =  Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1015","XXB40",BS(40),""));
      
      if (BL(40) != 0 && BS(40).trim().length() == 6 && Integer.parseInt(BS(40).trim().substring(2, 6)) < 2006)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1467","XXB40",BS(40),""));
      
      
      frontespizio.aggiungi(new CodiciStatistici(doc,frontespizio.getQuadro(),"B46","B33","B47","",true));

      if(presenteDatiPF)
        rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1393","XXB02",BS(2),""));
    }

    frontespizio.aggiungi(new TelefonoFaxEmail(doc,frontespizio.getQuadro(),"IVA07_TelefonoFaxEmail"));
    boolean obb = false;
    // For a PNF declarant the representative data is mandatory.
    if(!isPF)
      obb = true;
    frontespizio.aggiungi(new Rappresentante(doc,frontespizio.getQuadro(),tipo_fornitore,"IVA07_Rappresentante",obb,obb));

    // Positions 89 to 100 and 101 to 105 are alternative groups: filling both raises 1502, and
    // each group has its own mandatory fields.
    if(Util.esisteAlmenoUnCampo(recordB,89,105))
    {
      if(Util.esisteAlmenoUnCampo(recordB,89,100))
      {
        if(Util.esisteAlmenoUnCampo(recordB,101,105))
           rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB89","",""));
        if (BS(89).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB89","",""));
        if (BS(93).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB93","",""));
        if (BS(94).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB94","",""));
        if (BS(95).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB95","",""));
        if (BS(96).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB96","",""));
        if (BS(97).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB97","",""));
        if (BS(98).trim().length() == 0)
          rc =   Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB98","",""));
        if(BS(90).trim().length() != 0 && !Util.isNumericoAssoluto(BS(89).trim()))
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1345","XXB89",BS(89),""));

        if(BS(91).trim().length() != 0 && BS(90).trim().length() != 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1502","XXB90",BS(90),""));
        if(BS(91).trim().length() != 0 && BS(92).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXB92",BS(92),""));

        if(isPF)
        {
          // BS(95) must equal the PF code in BS(31). For PNF it is compared with BS(45) when that
          // field is filled, otherwise with BS(39).
          if(!BS(31).trim().equals(BS(95).trim()))
             rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));
        }
        else
        {
            if(BS(45).trim().length() != 0)
            {
              if(!BS(45).trim().equals(BS(95).trim()))
              rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));
            }
            else
            {
              if(!BS(39).trim().equals(BS(95).trim()))
                rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","XXB95",BS(95),""));

            }
        }
        
      }
      if(Util.esisteAlmenoUnCampo(recordB,101,105))
      {
        if(BS(101).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX01",BS(101),""));

        if(BS(102).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX02",BS(102),""));
        else if(!Util.esisteCodicePaeseEstero(BS(102)))
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1012","XXX02",BS(102),""));

        if(BS(105).trim().length() == 0)
          rc = Util.aggRc(rc,Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","XXX05",""
            ,""));
      }
    }

    if(TIPO_MODELLO.equals("770") && !assistenza)  
    {
      // Quadri list and signature are checked only for 770 outside assistenza.
      frontespizio.aggiungi(new QuadriCompilati(doc,frontespizio.getQuadro(),new String[]{"SF","SG","SH","SI","SK","SL","SM","SO","SP","SQ","SR","ST","SX"},60,72,prog_invio,num_invio));
      frontespizio.aggiungi(new FirmaDichiarante(doc,frontespizio.getQuadro(),"B54"));
    }
    frontespizio.aggiungi(new ControlloContabile(doc,frontespizio.getQuadro(),"B55","B56","B57"));
    frontespizio.aggiungi(new VistoConformita(doc,frontespizio.getQuadro(),"B132","B133","B134","B135",tipo_fornitore));
    frontespizio.aggiungi(new ImpegnoTrasmettere(doc,frontespizio.getQuadro(),"77007_ImpegnoTrasmettere",tipo_fornitore,cf_fornitore,"01012006"));
    // Every part must be added before liquida() runs; the 77S checks below run afterwards and add
    // their own diagnostics.
    frontespizio.liquida();
    
    if (TIPO_MODELLO.equals("77S"))
    { 
      if (BI(75) == 0 )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6184","XXB75","","");    
      if(BI(75) == 2 && BI(80) != 0)
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6296","XXB80","","");
      if (Util.esisteAlmenoUnCampo(recordB,127,131))
      { 
         
      }
    }
    
    return Util.aggRc(rc,Costanti.restituisciRC());
  }

  public void valorizzaCostanti()
  {
    Costanti.ANNO_PRESENTAZIONE = 2007;
    // This gives a reference year of 2006, one before the submission year.
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
    Costanti.azzeraRC();
    if( BI(8) == 1 )
      Costanti.CONFERMA = 8;
    else
      Costanti.CONFERMA = 14;
    Costanti.BLOCCANTE_NO_BP = 16;
  }

    /**
     * Record Z totals are checked against ctrRecords by position: index 0 and 1 for 770, index 0
     * to 4 for 77S, so a 77S call needs an array of at least five entries. Mismatches are raised
     * at CODWARNING severity and use this fixed value as the fiscal code.
     */
    public int liquidaTRecZ(int[] ctrRecords)
    {
      int rc = 0;

      String cfRecZ = "ZZZZZZZZZZZZZZZZ";

      if (ZD(3) != ctrRecords[0])
        rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ03",ZD(3),ctrRecords[0]);

      if(TIPO_MODELLO.equals("770"))
        if (ZD(4) != ctrRecords[1])
         rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ04",ZD(4),ctrRecords[1]);

      if(TIPO_MODELLO.equals("77S"))
      {
        if (ZD(4) != ctrRecords[1])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ04",ZD(4),ctrRecords[1]);

        if (ZD(5) != ctrRecords[2])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ05",ZD(5),ctrRecords[2]);
        if (ZD(6) != ctrRecords[3])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ06",ZD(6),ctrRecords[3]);
        if (ZD(7) != ctrRecords[4])
          rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ07",ZD(7),ctrRecords[4]);
      }

      return rc;
  }
}
