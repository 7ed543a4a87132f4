package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modUNICO.ModelloUnico07;

/**
 * Checks the RM and RN quadri of this model. Each method starts rc at 0, passes it through every
 * Diagnostici.DIA call and returns it. Field keys are the quadro name, a 3-digit row, a 3-digit
 * column and an 8-digit module number, for example "RF" "056" "002" "00000001".
 */
public class ModelloU5007 extends ModelloUnico07 implements Assistenza {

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
      // Rows 1 to 6 share the same column checks. Rows 7, 9-10, 11-12 and 17-18 follow with their
      // own rules.
      for (indRiga = 1; indRiga<7 ; indRiga++ ) {
        sNumRiga = Util.formNum(3,indRiga);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(dich.esisteCampo(sNomeQuadro+sNumRiga+"001"+sNumMod)==false)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          // Column 002 is required only when column 001 is "C", "D", "E" or "F".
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
        // This runs for every row from 1 to 6, whether or not the row is present.
        if(L(sNomeQuadro+sNumRiga+"004"+sNumMod)>L(sNomeQuadro+sNumRiga+"003"+sNumMod))
          // RM0xx004 superiore a RM0xx003
          rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4373",sNomeQuadro+sNumRiga+"004"+sNumMod,"","");
      }
      // RM007001 and RM007002 must be both filled or both empty. The else-if means only one 5129
      // is raised per module.
      if(L("RM007001"+sNumMod)==0 && L("RM007002"+sNumMod)!=0)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129","RM007001"+sNumMod,"","");
      else if(L("RM007001"+sNumMod)!=0 && L("RM007002"+sNumMod)==0)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5129","RM007002"+sNumMod,"","");
      // The year is accepted only from 1974 to 2006 inclusive, and only when the field is present.
      if(dich.esisteCampo("RM007001"+sNumMod) && (L("RM007001"+sNumMod)> 2006 || L("RM007001"+sNumMod)<1974))
        rc=rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1012","RM007001"+sNumMod,"","");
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
      // In rows 11 and 12, an empty column 001 or 002 raises 5129 rather than 1016.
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
      // Column 003 of rows 17 and 18 is set to zero first. A module without these rows then still
      // adds 0 to the running total below.
      for (indRiga = 17; indRiga<19 ; indRiga++ )
      {
        sNumRiga = Util.formNum(3,indRiga);
        inserisciCampo(sNomeQuadro+sNumRiga+"003"+sNumMod, 0.0);
        if(dich.esisteQuadroRigaModello(sNomeQuadro,sNumRiga,sNumMod))
        {
          if(L(sNomeQuadro+sNumRiga+"001"+sNumMod)==0)
            // RM0xx001 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"001"+sNumMod,"","");
          if(D(sNomeQuadro+sNumRiga+"002"+sNumMod)==0.0)
            // RM0xx002 assente con rigo presente
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",sNomeQuadro+sNumRiga+"002"+sNumMod,"","");
          // The expected amount is column 001 times the rate in column 002, divided by 100 and
          // rounded. For example, 1000 * 20.0 / 100 gives 200.
          RMimposcalc=Math.round(L(sNomeQuadro+sNumRiga+"001"+sNumMod)*D(sNomeQuadro+sNumRiga+"002"+sNumMod)/100.0);
          inserisciCampo(sNomeQuadro+sNumRiga+"003"+sNumMod, RMimposcalc);
          if (Math.abs(L(sNomeQuadro+sNumRiga+"003"+sNumMod)-RMimposcalc)>1.0)
            //RM0xx003 Difformita' RM0xx003 = RM0xx001 * RM0xx002/100
            rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",sNomeQuadro+sNumRiga+"003"+sNumMod,D(sNomeQuadro+sNumRiga+"004"+sNumMod),RMimposcalc);
        }
      }
      // This sums over all modules. The grand total is stored and checked only on module 00000001.
      RM019003calc += L(sNomeQuadro+"017003"+sNumMod)+L(sNomeQuadro+"018003"+sNumMod);
    }
    inserisciCampo(sNomeQuadro+"01900300000001",RM019003calc);
    if (L(sNomeQuadro+"01900300000001")!=RM019003calc)
      //RM019003 difformita' RM019003 = somma di RM017003+RM018003 di tutti i moduli
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",sNomeQuadro+"01900300000001",L(sNomeQuadro+"01900300000001"),RM019003calc);
    return rc;
  }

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
    
    // When verificaOperativita() returns 2, RN001 and RN002 may be raised. They grow by the amount
    // RS022002 exceeds the income plus RN010001. For example, A=5000 and B=3000 add 2000 to
    // RF056002. Here only a declared value below the computed one is flagged.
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
      // A value may be declared above the computed minimum without a diagnostic.
      if(L("RN00100100000001") < RN001001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00100100000001",L("RN00100100000001"),RN001001);
      if(L("RN00200100000001") < RN002001)
        rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN00200100000001",L("RN00200100000001"),RN002001);
    } else {      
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
    // RN008B and RN008T mismatches use codGravConferma, while most other RN totals use
    // codGravDatiIncoerenti.
    if(L("RN008B0100000001") != RN008B01)
      rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN008B0100000001",L("RN008B0100000001"),RN008B01);

    // RN008T
    RN008T01 = L("RH01100100000001");
    if(L("RN008T0100000001") != RN008T01)
      rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1017","RN008T0100000001",L("RN008T0100000001"),RN008T01);

    // RN009
    RN009001 = L("RL00300200000001") + L("RL01200100000001");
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
    RN016004 = L("RN01600100000001") + L("RN01600200000001") - L("RN01600300000001");
    if (L("RN01600400000001") != RN016004)
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017","RN01600400000001",L("RN01600400000001"),RN016004);

    return rc;
  }

}
