/*
 * Checks the RZ section of a declaration and reports each inconsistency through DIA with a
 * severity code. For every module it checks the MZ marker, the code in row 001 and the computed
 * amounts in rows 002–011, and hands rows 012–028 to RigaVersamentiSostituti. It then checks the
 * year and amount fields of the first module against bounds from troncaRZ. In assistance mode
 * Costanti.CONFERMA is shared global state: it drops to 4 when the first module's MZ marker is 1,
 * and is set to 16 at the end, so every CONFERMA diagnostic in between uses the lowered value.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.RigaVersamentiSostituti;

public class QuadroRZ extends Quadro {

  protected void liquidaComponente() {
  	
    String mod1 = "00000001";

    if (Costanti.ASSISTENZA){ 
      if (L("MZ"+"000000"+mod1) ==1) {
    	  Costanti.CONFERMA = 4;
      }
    }

    String nMod = "";
    String nRiga = "";
    String nCol = "";
    String codice = "";
    long[] limiti = new long[2];
  	
    int numMaxMod = super.doc.dich.maxModuliDaQuadro("RZ");
    double RZ030002Calc = 0, RZ030004Calc = 0, comodo = 0;  	
    
    for (int indmod=1; indmod<=numMaxMod; indmod++) {
    	nMod = Util.formNum(8,indmod);
    	
      codice = "MZ"+"000000"+nMod;
      // Only the first module may carry a nonzero MZ marker; any other module with one gets a
      // blocking 1052.
      if(indmod!=1 && L(codice)!=0) DIA(Costanti.BLOCCANTE_NO_BP,"1052",codice,"","");  
    	
    	codice = "RZ"+"001001"+nMod;
    	// The comparison with B2 runs only when the trimmed code is all digits; an equal value
    	// raises confirmation 5278.
    	if (Util.isNumericoAssoluto(S(codice).trim()))
    	  if (L(codice)==L("B2"))
    		  DIA(Costanti.CONFERMA,"5278",codice,S(codice),"");    	

      codice = super.quadro+"001002"+nMod;
      // A positive column 002 with no column 001 in the same module is blocking (5305).
      if(!(super.doc.dich.esisteCampo(super.quadro+"001001"+nMod)) && I(codice) > 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "5305", codice, S(codice));
    	
      // Rows 002–010 are checked; formNum pads them to three digits, so row 2 becomes "002".
      for (int rr = 2; rr <11; rr++) {
      	nRiga = Util.formNum(3,rr);
        // Only rows present in this module must have nonzero columns 001 and 002; the product
        // check below runs for every row either way.
        if (super.doc.dich.esisteQuadroRigaModello("RZ",nRiga,nMod)) {
          if (L("RZ"+nRiga+"001"+nMod) == 0)
          	DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RZ"+nRiga+"001"+nMod,"","");
          if (D("RZ"+nRiga+"002"+nMod) == 0)
          	DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RZ"+nRiga+"002"+nMod,"","");
        }      	
        // Column 003 should be column 001 times the percentage in column 002, truncated; for 1000
        // and 12.5 it is 125, and 124 to 126 are accepted.
        long op = (long) ((D("RZ"+nRiga+"001"+nMod)*
        	                 D("RZ"+nRiga+"002"+nMod))/100);  	       		
        if (Math.abs(L("RZ"+nRiga+"003"+nMod)-op) > 1) 
        	DIA(Costanti.CONFERMA,"1018","RZ"+nRiga+"003"+nMod,"","");        	
      }

      // Row 011 uses a fixed 20% rate: 500 gives 100, so column 003 passes from 99 to 101.
      double op = D("RZ011001"+nMod)*0.20;  	       		
      if (Math.abs(L("RZ011003"+nMod)-op) > 1) 
      	DIA(Costanti.CONFERMA,"1018","RZ011003"+nMod,"","");        	      	
      	
      // Rows 012–028 are checked by their own liquidator, built for each present row with this
      // module's index.
      for (int indriga=12; indriga<=28; indriga++){ 
        String riga=Util.formNum(3,indriga);
        if (super.doc.dich.esisteQuadroRigaModello(super.quadro,riga,nMod)){  
          Liquidatore rigaSostituto= 
              new RigaVersamentiSostituti(super.doc,"RZ",indriga,indmod,1,"U61");
          rigaSostituto.liquida();
          }
        }
      
    }
    


    // Each of these four year fields must be zero, the reference year or the presentation year.
    codice = "RZ"+"029001"+mod1;
    if (L(codice) != 0 &&
        L(codice) != Costanti.ANNO_RIFERIMENTO &&
        L(codice) != Costanti.ANNO_PRESENTAZIONE )
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));

    codice = "RZ"+"029003"+mod1;
    if (L(codice) != 0 &&
        L(codice) != Costanti.ANNO_RIFERIMENTO &&
        L(codice) != Costanti.ANNO_PRESENTAZIONE )
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));

    codice = "RZ"+"030001"+mod1;
    if (L(codice) != 0 &&
        L(codice) != Costanti.ANNO_RIFERIMENTO &&
        L(codice) != Costanti.ANNO_PRESENTAZIONE )
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));

    codice = "RZ"+"030003"+mod1;
    if (L(codice) != 0 &&
        L(codice) != Costanti.ANNO_RIFERIMENTO &&
        L(codice) != Costanti.ANNO_PRESENTAZIONE )
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));

    codice = "RZ"+"029002"+mod1;
    // The value of column 029002 may not exceed RZ032004 minus RZ029004, with troncaRZ's rounding
    // allowance.
    limiti=troncaRZ(mod1,"RZ032004-RZ029004");
    if (D(codice) > limiti[1])
      DIA(Costanti.CONFERMA,"1027",codice,S(codice),limiti[1]);  	

    codice = "RZ"+"029004"+mod1;
    limiti=troncaRZ(mod1,"RZ032004-RZ029002");
    if (D(codice) > limiti[1]){
      DIA(Costanti.CONFERMA,"1027",codice,S(codice),limiti[1]);
    }
  	

    codice = "RZ"+"032005"+mod1; 
    // Columns 032005 and 032006 must each fall inside the range left by the other terms; a value
    // outside it is blocking.
    limiti=troncaRZ(mod1,"RZ032001-RZ032002+RZ032003-RZ032004-RZ032006");
    if (D(codice) < limiti[0] || 
    	  D(codice) > limiti[1])
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),
    		  limiti[0],limiti[1]);  	

    codice = "RZ"+"032006"+mod1; 
    limiti=troncaRZ(mod1,"RZ032001-RZ032002+RZ032003-RZ032004-RZ032005");
    if (D(codice) < limiti[0] || 
  	    D(codice) > limiti[1])
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),
    		  limiti[0],limiti[1]);  	

    // When restituisciRC gives 0, the first module's MZ marker is written back as "0".
    if (Costanti.restituisciRC()==0)
    	inserisciCampo("MZ"+"000000"+mod1,"0");
    if (Costanti.ASSISTENZA){
      Costanti.CONFERMA = 16;
    }
    
  }  
  
  public QuadroRZ(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RZ", quadroDaLiquidare);
  }
  
  // Evaluates a "+"/"-" expression of field codes and returns the lower and
  // upper bounds allowed for its result, tolerating one unit of rounding per term.
  private long[] troncaRZ(String modello, String vincolo) {
    
    long numPiu=0,numMeno=0,parz=0;
    long calcolato=0,limInf=0,limSup=0;
    
    // The first eight characters name the first term; each later term takes nine characters, a
    // sign followed by an eight-character code.
    calcolato = L(vincolo.substring(0,8)+modello);
    if(calcolato > 0) numPiu=numPiu+1;
    // For "RZ032004-RZ029004" (length 17) the loop runs once, with i=8: the sign is at index 8 and
    // the code at 9–16.
    for (int i=8;(i+9)<=vincolo.length();i=i+9) {
      parz=L(vincolo.substring(i+1,i+9)+modello);
      if(vincolo.charAt(i)=='+') {
        calcolato=calcolato+parz;
        if(parz>0) numPiu=numPiu+1;
      }
      if(vincolo.charAt(i)=='-') {
        calcolato=calcolato-parz;
        if(parz>0) numMeno = numMeno+1;
      }
    }
    // Each positive subtracted term lowers the lower bound by one, and neither bound goes below
    // zero.
    limInf=calcolato-numMeno;
    if(limInf<0) limInf=0;
    limSup=0;
    // With 032004=1000 and 029004=300 the result is 700 with one positive term of each sign, so
    // the bounds are 699 and 700.
    if(numPiu==0) limSup=calcolato;
    else limSup = (calcolato+numPiu)-1;
    if(limSup<0) limSup=0;
    long[] limiti={limInf, limSup};
    return limiti;
  }
  
  /**
   * Raises a confirmation when campo1 exceeds campo2; yesCalc decides whether campo2's value is
   * shown in the message. It returns 0 whatever it reports.
   */
  public int campoNonSuperiore(String campo1,String campo2,String diagnostico,
      boolean yesCalc)  
  {    
    int rc = 0;
    if (D(campo1) > D(campo2)) { 
      if (yesCalc)
        DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1), S(campo2));
      else
        DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1),"");
    } 
    return rc;
  }
  
}
