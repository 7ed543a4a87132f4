/*
 * Sums column 003 of rows 1–4 (section I) and column 002 of rows 7–8 (section II) over every
 * module, and keeps apart the row amounts whose column 001 holds type 1 or type 3. The three
 * totals go to RC005001, RC005002 and RC009001 of module 1. Row 6 is checked against the local
 * sums, and rows 10–15 against an income derived from the stored totals. Costanti.ASSISTENZA
 * selects which further checks run.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

public class QuadroRC extends Quadro {

  protected void liquidaComponente() {
    
    String codice_redditiLavSoc = "RC00500100000001"; 
    String codice_redditiSezI = "RC00500200000001"; 
    String codice_redditiSezII = "RC00900100000001"; 
    long redditiSezI = 0;
    long redditiSezII = 0;
    long lavoriSocUtili = 0; 
    long pens=0,lavDip=0;
    long indriga,indmod;
    String riga,modulo;
    
    inserisciCampo(codice_redditiLavSoc,0);
    inserisciCampo(codice_redditiSezI,0);
    inserisciCampo(codice_redditiSezII,0);
    
   
     for(indmod=1;indmod<=getNumMaxMod();indmod++){
    
       modulo=Util.formNum(8,(int)indmod);
       // section I: rows 1-4, column 1 holds the income type
       for(indriga=1;indriga<=4;indriga++){
         riga=Util.formNum(3,(int)indriga);
         // Only rows that exist in this module are read. A row whose amount is zero raises warning
         // 1016 and still adds zero to the sums.
         if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo))
         {
         if(D(quadro+riga+ "003"+modulo)==0) 
           DIA(Costanti.WARNING_CONTROLLI,"1016",quadro+riga+"003"+modulo,"","");
         // Every row that is present adds to redditiSezI whatever its type, so pens and
         // lavoriSocUtili are parts of that total.
         if(I(quadro+riga+ "001"+modulo)==1) pens+=L(quadro+riga+"003"+modulo);
           if(I(quadro+riga+ "001"+modulo)==3) lavoriSocUtili+=L(quadro+riga+"003"+modulo);
         redditiSezI = redditiSezI + L(quadro+riga+"003"+modulo);
         }
       }
       // section II: rows 7-8
       for(indriga=7;indriga<=8;indriga++){
         riga=Util.formNum(3,(int)indriga);
         if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo))
         {
         if(D(quadro+riga+ "002"+modulo)==0) 
           DIA(Costanti.WARNING_CONTROLLI,"1016",quadro+riga+"002"+modulo,"","");
         redditiSezII = redditiSezII + L(quadro+riga+"002"+modulo);
         }
       }
       
     }
     
     // lavDip keeps the type-3 amounts. For example, type 1 = 1000, type 3 = 200 and type 2 = 500
     // give redditiSezI 1700, pens 1000 and lavDip 700.
     lavDip=redditiSezI-pens;
     
     // These row-6 checks use the local sums, not the fields. RC006001 is required when lavDip is
     // positive (4094), and RC006002 when pens is positive and RC006001 is under 365 (4095). A
     // value with no matching income asks for confirmation (4096, 4097), and a combined total over
     // 365 blocks (4093).
     if(lavDip>0 && D("RC00600100000001")==0)
       DIA(4,"4094","RC00600100000001","","");
     if(pens>0 && D("RC00600100000001")<365 && D("RC00600200000001")==0)
       DIA(4,"4095","RC00600200000001","","");
     if(lavDip==0 && D("RC00600100000001")>0)
       DIA(Costanti.CONFERMA ,"4096","RC00600100000001","","");
     if(pens==0 && D("RC00600200000001")>0)
       DIA(Costanti.CONFERMA  ,"4097","RC00600200000001","","");
     if((D("RC00600100000001")+D("RC00600200000001"))>365)
       DIA(Costanti.BLOCCANTE_NO_BP,"4093","RC00600100000001","","");
      
     inserisciCampo(codice_redditiLavSoc,lavoriSocUtili);  
     inserisciCampo(codice_redditiSezI,redditiSezI);  
     inserisciCampo(codice_redditiSezII,redditiSezII); 
     
     double reddito = D(codice_redditiSezI) -D(codice_redditiLavSoc) +  D(codice_redditiSezII);
       
   
    // Rows 10, 11, 14 and 15 of module 1 must be filled (1016) whenever the amount they draw on is
    // positive.
    if(Costanti.ASSISTENZA)
    {
      if(   (  (redditiSezI -  D(codice_redditiLavSoc))>0 || redditiSezII>0 ) && D(quadro + "010001"+"00000001")==0)  DIA(4 ,"1016",quadro + "010001"+"00000001","","");
      if( (redditiSezI - D(codice_redditiLavSoc))>0 &&  D(quadro + "011001"+"00000001")==0)  DIA(4 ,"1016",quadro + "011001"+"00000001","","");
      if( D(codice_redditiLavSoc)>0 &&  D(quadro + "014001"+"00000001")==0) DIA(4 ,"1016",quadro + "014001"+"00000001","","");
      if( D(codice_redditiLavSoc)>0 &&  D(quadro + "015001"+"00000001")==0) DIA(4 ,"1016",quadro + "015001"+"00000001","","");
    }
    
     // Each of rows 10–13 asks for confirmation when it is filled while reddito is zero, and warns
     // 4373 when it exceeds a positive reddito.
     if( D(quadro + "010001"+"00000001")>0 && reddito==0)
      DIA(Costanti.CONFERMA ,"4353",quadro + "010001"+"00000001","","");
     if( D(quadro + "010001"+"00000001")> reddito && reddito>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4373",quadro + "010001"+"00000001","","");
     if( D(quadro + "011001"+"00000001")>0 && reddito==0)
      DIA(Costanti.CONFERMA ,"4354",quadro + "011001"+"00000001","","");
     if( D(quadro + "011001"+"00000001")> reddito && reddito>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4373",quadro + "011001"+"00000001","","");
     if( D(quadro + "012001"+"00000001")>0 && reddito==0)
      DIA(Costanti.CONFERMA ,"4352",quadro + "012001"+"00000001","","");
     if( D(quadro + "012001"+"00000001")> reddito && reddito>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4373",quadro + "012001"+"00000001","","");
     if( D(quadro + "013001"+"00000001")>0 && reddito==0)
      DIA(Costanti.CONFERMA ,"4352",quadro + "013001"+"00000001","","");
     if( D(quadro + "013001"+"00000001")> reddito && reddito>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4373",quadro + "013001"+"00000001","","");
    
    
     // Rows 14 and 15 follow the same pattern, but against RC005001, the type-3 total, rather than
     // reddito.
     if( D(quadro + "014001"+"00000001")>0 && D(quadro + "005001"+"00000001")==0)
      DIA(Costanti.CONFERMA ,"4419",quadro + "014001"+"00000001","","");
     if( D(quadro + "014001"+"00000001")> D(quadro + "005001"+"00000001") && D(quadro + "005001"+"00000001")>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4405",quadro + "014001"+"00000001","","");
     if( D(quadro + "015001"+"00000001")>0 && D(quadro + "005001"+"00000001")==0)
      DIA(Costanti.CONFERMA ,"4384",quadro + "015001"+"00000001","","");
      if( D(quadro + "015001"+"00000001")> D(quadro + "005001"+"00000001") && D(quadro + "005001"+"00000001")>0)
       DIA(Costanti.WARNING_CONTROLLI ,"4373",quadro + "015001"+"00000001","","");
   
      
    if(!Costanti.ASSISTENZA)
    {
      // Without ASSISTENZA, the stored totals are compared with the computed sums. A different
      // RC005001 only asks for confirmation, while a different RC005002 or RC009001 blocks.
      if(D("RC00500100000001") != lavoriSocUtili)
        DIA(Costanti.CONFERMA,"1018","RC00500100000001",S("RC00500100000001"),lavoriSocUtili);
 
      // The value passed with warning 4385 is redditiSezI.
      if(D("RC00500100000001") > D("RC00500200000001"))
        DIA(Costanti.WARNING_CONTROLLI,"4385","RC00500100000001",S("RC00500100000001"),redditiSezI);
       
      if(D("RC00500200000001") != redditiSezI)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RC00500200000001",S("RC00500200000001"),redditiSezI);
      if(D("RC00900100000001") != redditiSezII)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RC00900100000001",S("RC00900100000001"),redditiSezII);
  
    
 
     // comodo adds RC005002 and RC009001 without subtracting the type-3 part, so it can be
     // positive when reddito is zero.
     double comodo = D(quadro + "005002"+"00000001") + D(quadro + "009001"+"00000001");
     if( D(quadro + "010001"+"00000001")>0 && comodo==0)
      DIA(Costanti.CONFERMA ,"4353",quadro + "010001"+"00000001","","");
    
     if( D(quadro + "011001"+"00000001")>0 && comodo==0)
       DIA(Costanti.CONFERMA ,"4354",quadro + "011001"+"00000001","","");
      
     if( D(quadro + "012001"+"00000001")>0 && comodo==0)
      DIA(Costanti.CONFERMA ,"4352",quadro + "012001"+"00000001","","");
    
  }
  }

  public QuadroRC ( ContenutoDocumento doc , String quadroDaLiquidare) {
    super ( doc , "RC" , quadroDaLiquidare);
  }
}
