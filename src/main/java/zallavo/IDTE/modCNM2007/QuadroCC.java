/*
 * Checks the credit rows of this form against the transfers of quadro NX (nazionale) or MX
 * (mondiale) and recomputes each row's residual columns. The constructor fixes the NX or MX row
 * ranges and amount columns, and liquidaComponente switches between the credit range and the
 * tributo range row by row before restituisciImporto reads them. The rc severity is used for the
 * 5725-5728 comparison and decides whether those codes are shifted by 50.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICOSC2007.Inf;

/**
 * Quadro CC:<br/>
 * Controlla i codici di credito e confronta gli importi con quelli trasferiti nel quadro NX o MX
 * (diagnostici 1012, 1016, 5725-5729).
 */
public class QuadroCC extends Quadro {
  
 
/**
 * Severity for the 5725-5728 comparison; when it is 4 the assistance shift of the diagnostic codes
 * is skipped.
 */
int rc;
int primaRigaCrediti;
int ultimaRigaCrediti;
String importoCrediti;
int primaRigaTributo;
int ultimaRigaTributo;
String importoTributi;
/**
 * Working range and column read by restituisciImporto, reset for every row from either the credit
 * or the tributo settings.
 */
int primaRigaTrasferimenti;
int ultimaRigaTrasferimenti;
String importoTrasferimenti;
String quadroTrasferimenti;

protected void liquidaComponente()  {
  long calcolato=0;
  String diagn1="5725";
  String diagn2="5727";
  if (Inf.MONDIALE) {
    diagn1="5726";
    diagn2="5728";
  }

	if (Costanti.ASSISTENZA && rc!=4) {
		// Shifts both codes by 50 in assistance mode, e.g. 5725 becomes 5775 and 5728 becomes
		// 5778.
		diagn1=String.valueOf(Integer.parseInt(diagn1)+50);
		diagn2=String.valueOf(Integer.parseInt(diagn2)+50);
	}
  for (int indmod=1;indmod<=getNumMaxMod();indmod++) {
    String modulo=Util.formNum(8,indmod);
    for (int indriga=1;indriga<=10;indriga++) {
      String riga=Util.formNum(3,indriga);

      // Rows 1-5 are credit rows and rows 6-10 are tributo rows, so the transfer range starts from
      // the credit settings on every row and is switched below only for rows above 5.
      primaRigaTrasferimenti=primaRigaCrediti;
      ultimaRigaTrasferimenti=ultimaRigaCrediti;
      importoTrasferimenti=importoCrediti;

      String diagn=diagn1;

      if (doc.dich.esisteQuadroRigaModello(new StringBuffer().append(quadro).append(riga).append(modulo).toString())) {
        calcolato=0;
        if (indriga>5) {
          primaRigaTrasferimenti=primaRigaTributo;
          ultimaRigaTrasferimenti=ultimaRigaTributo;
          importoTrasferimenti=importoTributi;
          diagn=diagn2;
        }
        // Field codes join quadro, three-digit row, three-digit column and eight-digit module,
        // e.g. CC00300100000001.
        String codice=new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString();
        if (!doc.dich.esisteCampo(codice))
          DIA(Costanti.CONFERMA,"1016",codice,"");
        else {
          if (indriga<=5 && !codiceCreditoAmmesso(riga,modulo))
            DIA(Costanti.CONFERMA,"1012",codice,S(codice)); 
            // The transferred total is computed whenever the 001 field exists, whether or not 1012
            // was raised.
            calcolato=restituisciImporto(S(codice)); 
        }
        codice= new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString();
        if (L(codice)!=calcolato)
          DIA(rc,diagn,codice,S(codice),calcolato);
         
        if (indriga<=5) {
          codice=new StringBuffer().append(quadro).append(riga).append("004").append(modulo).toString();
          // Column 004 may not exceed 002+003, e.g. 100+50 allows at most 150 before 5729.
          calcolato=L(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString())+L(new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString());
          if (L(codice)>calcolato) 
            DIA(Costanti.CONFERMA,"5729",codice,S(codice),calcolato);
            
          codice=new StringBuffer().append(quadro).append(riga).append("006").append(modulo).toString();
          // Credit residual is 002+003-004-005, e.g. 100+50-30-40 gives 80.
          calcolato=L(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString())+L(new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString())-L(new StringBuffer().append(quadro).append(riga).append("004").append(modulo).toString())-L(new StringBuffer().append(quadro).append(riga).append("005").append(modulo).toString());
        }
        else {
          codice=new StringBuffer().append(quadro).append(riga).append("005").append(modulo).toString();
          // Tributo rows have no 006 column, so their residual goes in 005 as 002+003-004.
          calcolato=L(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString())+L(new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString())-L(new StringBuffer().append(quadro).append(riga).append("004").append(modulo).toString());
        }
        // A negative residual is stored as zero before being written and compared.
        if (calcolato<0) calcolato=0;
        inserisciCampo(codice,calcolato);
        controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
      }
    }
  }
}

private boolean codiceCreditoAmmesso(String riga,String modulo){
    // l'elenco dei codici ammessi dipende da quali colonne 002 e 003 sono valorizzate
    String codici;
    String codici_vecchi="01,02,03,04,05,06,07,08,09,10,11,12,13,15,16,17,20,24,25,27,28,29,33,34,35,36,37,38,99,VS,TS,S3,S4,S5,S6,";
    String codici_nuovi="01,02,03,04,05,06,07,08,09,10,11,12,13,17,20,24,27,28,29,33,34,36,37,38,40,41,42,43,44,45,46,47,48,99,VS,TS,S3,S4,S5,S6,RC,";

    // 002 set with 003 empty selects the first list; both set or both empty accept any code; only
    // 003 set selects the second list.
    if (L(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString())!=0 && L(new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString())==0) 
    codici=codici_vecchi;
    else {
        if (L(new StringBuffer().append(quadro).append(riga).append("002").append(modulo).toString())!=0 || L(new StringBuffer().append(quadro).append(riga).append("003").append(modulo).toString())==0) return true;
        codici=codici_nuovi;
    }
    // Membership is checked against the comma-separated list chosen above.
    return Util.isInside(S(new StringBuffer().append(quadro).append(riga).append("001").append(modulo).toString()),codici);
}
public QuadroCC (ContenutoDocumento doc,String quadroDaLiquidare, int rc) {
  super (doc,"CC",quadroDaLiquidare);
  this.rc=rc;

  // Mondiale reads MX rows 9-13 column 003 for credits and rows 14-18 column 002 for tributi;
  // nazionale reads NX rows 36-40 column 004 and rows 63-68 column 003.
  if (Inf.MONDIALE) {
    primaRigaCrediti=9;
    ultimaRigaCrediti=13;
    importoCrediti="003";
    primaRigaTributo=14;
    ultimaRigaTributo=18;
    importoTributi="002";
    quadroTrasferimenti="MX";
  }
  else {
    primaRigaCrediti=36;
    ultimaRigaCrediti=40;
    importoCrediti="004";
    primaRigaTributo=63;
    ultimaRigaTributo=68;
    importoTributi="003";
    quadroTrasferimenti="NX";
  }
}
/**
 * Sums, over every module of the transfer quadro and the current row range, the amount column of
 * the rows whose 001 code equals the given code; rows that do not exist are skipped.
 */
private long restituisciImporto(String codiceTrasferimento) {
  long importo=0;
  for (int m=1;m<=doc.dich.maxModuliDaQuadro(quadroTrasferimenti);m++) {
    String modello=Util.formNum(8,m);
    for (int r=primaRigaTrasferimenti;r<=ultimaRigaTrasferimenti;r++) {
      String riga=Util.formNum(3,r);
      String codice_importo=new StringBuffer().append(quadroTrasferimenti).append(riga).append(importoTrasferimenti).append(modello).toString();
      // On NX the first tributo row, row 63, takes its amount from column 002 instead of the
      // configured column.
      if (quadroTrasferimenti.equals("NX") && r==primaRigaTributo)
        codice_importo=new StringBuffer().append(quadroTrasferimenti).append(riga).append("002").append(modello).toString();

      if (doc.dich.esisteQuadroRigaModello(quadroTrasferimenti,riga,modello)) {
        String codice= new StringBuffer().append(quadroTrasferimenti).append(riga).append("001").append(modello).toString();
        if (S(codice).equals(codiceTrasferimento))
          importo+=L(codice_importo);
      }
    }
  }
  return importo;
}
}
