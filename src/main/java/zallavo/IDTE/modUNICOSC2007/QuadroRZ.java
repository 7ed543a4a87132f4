/*
 * Validates one RZ section of a declaration: for every module it checks required fields,
 * recomputes rate products and collects column totals, then checks row 7, 8, 42, 43 and 45 values
 * against derived ranges. Field codes are built as section, 3-digit row, 3-digit column and
 * 8-character module, e.g. "RZ"+"007"+"002"+"00000001". Failures are reported through DIA with a
 * severity and a diagnostic code. Costanti.CONFERMA may be switched to 4 at the start in
 * assistance mode and is set to 16 at the end, so the severities used in between depend on that
 * switch.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.RigaVersamentiSostituti;

/**
 * Section-specific checks for RZ; field access (L, D, S), DIA and the document come from Quadro
 * and Liquidatore.
 */
public class QuadroRZ extends Quadro {

  protected void liquidaComponente() {
    // In assistance mode a value of 1 in the MZ service field lowers the confirmation severity to
    // 4 for the rest of this run.
    if (Costanti.ASSISTENZA)
      if (L("MZ00000000000001")==1) Costanti.CONFERMA=4;
    long calcolato=0;
    long totaleCol2=0;
    long totaleCol4=0;
    int addendiCol2=0;
    int addendiCol4=0;
    long [] limiti = new long[2];
    long totale_acconti=0;
    int addendi_totali_acconti=0;
    String modello;
    String riga;
    String codice;
    double aliquota;

    // ********** estremi modelli e calcolo numero maggiore di moduli ****
    long numMaxMod=Math.max( ((Liquidatore)this).doc.dich.maxModuliDaQuadro( "MZ" ),super.getNumMaxMod() );
    for(int m=1; m<=numMaxMod; m++) {//-----------------------controllo moduli
      // Module number in the form used as the last part of every field code.
      modello=Util.formNum(8,m);
      codice="MZ000000"+modello;
      // The MZ service field may be nonzero only on the first module; any other module carrying it
      // gets diagnostic 1052.
      if (m!=1) if (L(codice)!=0)
        DIA(16,"1052",codice,"");
    
      codice=super.quadro+"001001"+modello;
      if (L(codice)==L("B2"))
        DIA(Costanti.BLOCCANTE_NO_BP,"5015",codice,S(codice));

      codice=super.quadro+"001002"+modello;
      // Column 2 of row 1 is accepted only if column 1 of the same row exists.
      if (! ( (Liquidatore)this).doc.dich.esisteCampo(super.quadro+"001001"+modello))
        if (I(codice)>0)
          DIA(Costanti.BLOCCANTE_NO_BP,"5022",codice,S(codice));

      // Rows 2 to 6 each need columns 1 to 3, column 3 must be 25 or 27, and column 4 must match
      // column 2 times column 3 divided by 100.
      for(int r=2; r<=6; r++) {//------------controllo righe (2,3,4,5,6)
        riga=Util.formNum(3,r);
        //se c'e' il quadro con quella riga allora qualcosa deve pur esserci nei betoni
        if ( ( (Liquidatore)this).doc.dich.esisteQuadroRigaModello(super.quadro,riga,modello)) {
          codice=super.quadro+riga+"001"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"002"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"003"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          else if ( ( (Liquidatore)this).D(codice) != 25 && ( (Liquidatore)this).D(codice) != 27) {
            DIA(16,"1012",codice,S(codice));
          }
          codice=super.quadro+riga+"004"+modello;
          // Example: column 2 = 1001 and column 3 = 27 gives 270.27, rounded to 270, which
          // controllaMoltiplicazione compares with column 4.
          calcolato=Math.round( ( ( (Liquidatore)this).D(super.quadro+riga+"002"+modello)
                                 * ( (Liquidatore)this).D(super.quadro+riga+"003"+modello))/100);
          controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
          //recupero i dati per controlli finali
          if ( ( (Liquidatore)this).D(super.quadro+riga+"002"+modello)!=0) {addendiCol2++;
            totaleCol2+= ( (Liquidatore)this).D(super.quadro+riga+"002"+modello);}
          if ( ( (Liquidatore)this).D(super.quadro+riga+"004"+modello)!=0) {addendiCol4++;
            totaleCol4+= ( (Liquidatore)this).D(super.quadro+riga+"004"+modello);}
        }
      }
      // Rows 9 to 14 get the same presence and product checks, without restricting the rate in
      // column 3.
      for(int r=9; r<=14; r++) {//-------------controllo righe di imposta sostitutiva
        riga=Util.formNum(3,r);
        if ( ( (Liquidatore)this).doc.dich.esisteQuadroRigaModello(super.quadro,riga,modello)) {
          codice=super.quadro+riga+"001"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"002"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"003"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"004"+modello;
          calcolato=Math.round( ( ( (Liquidatore)this).D(super.quadro+riga+"002"+modello)
                                 * ( (Liquidatore)this).D(super.quadro+riga+"003"+modello))/100);
          controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
        }
      }
      // Rows 15 to 30 compute column 3 as column 1 times a rate; the rate is read from column 2
      // unless the row has a fixed one.
      for(int r=15; r<=30; r++) {//-------------controllo righe di imposta sostitutiva
        riga=Util.formNum(3,r);
        if ( ( (Liquidatore)this).doc.dich.esisteQuadroRigaModello(super.quadro,riga,modello)) {
          codice=super.quadro+riga+"001"+modello;
          if (! ( (Liquidatore)this).doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"002"+modello;
          aliquota= ( (Liquidatore)this).D(codice);
          // Fixed rates override column 2: 12.5 on row 15, 27 on rows 21 and 22, 20 from row 27
          // on; e.g. row 15 with column 1 = 800 expects 100.
          if (r==15) aliquota=12.5;
          else if (r==21) aliquota=27;
          else if (r==22) aliquota=27;
          else if (r>=27) aliquota=20;
          // A zero rate can only come from column 2 on the rows without a fixed rate.
          if (aliquota==0)
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
          codice=super.quadro+riga+"003"+modello;
          calcolato=Math.round( ( ( (Liquidatore)this).D(super.quadro+riga+"001"+modello)
                                 * aliquota)/100);
          controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
        }
      }
      // Rows 31 to 41 are payment rows handled by RigaVersamentiSostituti, with type 1 for rows up
      // to 35 and type 2 after.
      for (int indriga=31;indriga<=41;indriga++) {
        riga=Util.formNum(3,indriga);
        if ( ( (Liquidatore)this).doc.dich.esisteQuadroRigaModello(super.quadro,riga,modello)) {
          if (indriga<=35) {
          // On rows 31 to 35 whose column 9 holds one of the three listed codes, column 5 is added
          // to the advance-payment total and counted.
          if (S(super.quadro+riga+"009"+modello).equals("1028")||S(super.quadro+riga+"009"+modello).equals("1328")||S(super.quadro+riga+"009"+modello).equals("1928")) {
            totale_acconti+=L(super.quadro+riga+"005"+modello);
            addendi_totali_acconti++;
          }
          (new RigaVersamentiSostituti( ( (Liquidatore)this).doc,"RZ",indriga,m,1,"U60")).liquida();}
          else (new RigaVersamentiSostituti( ( (Liquidatore)this).doc,"RZ",indriga,m,2,"U60")).liquida();
        }
      }

    }//-----------------------------------------fine ciclo moduli

//********************************************************** addendi rz007002,rz007004
    codice="RZ00700200000001";
    // Row 7 column 2 must lie between the module total and that total plus one per addend beyond
    // the first; e.g. three addends summing to 500 allow 500 to 502.
    calcolato=addendiCol2-1;//tolleranza di arrotondamento per ogni addendo oltre il primo
    if (calcolato<0) calcolato=0;
    if ( ( (Liquidatore)this).D(codice) < (totaleCol2) ||
       ( (Liquidatore)this).D(codice)  > (totaleCol2 + calcolato))
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),(totaleCol2),(totaleCol2+calcolato));

    codice="RZ00700400000001";
    calcolato=addendiCol4-1;//tolleranza di arrotondamento per ogni addendo oltre il primo
    if (calcolato<0) calcolato=0;
    if ( ( (Liquidatore)this).D(codice) < (totaleCol4) ||
       ( (Liquidatore)this).D(codice)  >(totaleCol4+calcolato))
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),(totaleCol4),(totaleCol4+calcolato));

//****************************************** differenze rz008001-rz007004, rz008004-rz007006
    calcolato= ( (Liquidatore)this).L("RZ00800100000001")- ( (Liquidatore)this).L("RZ00700400000001");
    if (calcolato>0) {
      limiti=tronca("00000001","RZ008001-RZ007004");
      codice="RZ00800200000001";
      if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
         ( (Liquidatore)this).D(codice) > limiti[1] )
        DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),limiti[0],limiti[1]);
      codice="RZ00800300000001";
      if ( ( (Liquidatore)this).D(codice) != 0)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),0L);
    }
    else {
      // The opposite difference is checked only at confirmation severity, not as a blocking error.
      limiti=tronca("00000001","RZ007004-RZ008001");
      codice="RZ00800300000001";
      if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
         ( (Liquidatore)this).D(codice) > limiti[1] )
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),limiti[0],limiti[1]);
      codice="RZ00800200000001";
      if ( ( (Liquidatore)this).D(codice) != 0)
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),0L);
    }
    // Same split for row 8 column 4 against row 7 column 6, deciding between row 8 columns 5 and
    // 6.
    calcolato= ( (Liquidatore)this).L("RZ00800400000001")- ( (Liquidatore)this).L("RZ00700600000001");
    if (calcolato>0) {
      limiti=tronca("00000001","RZ008004-RZ007006");
      codice="RZ00800500000001";
      if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
         ( (Liquidatore)this).D(codice) > limiti[1] )
        DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),limiti[0],limiti[1]);
      codice="RZ00800600000001";
      if ( ( (Liquidatore)this).D(codice) != 0)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),0L);
    }
    else {
      limiti=tronca("00000001","RZ007006-RZ008004");
      codice="RZ00800600000001";
      if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
         ( (Liquidatore)this).D(codice) > limiti[1] )
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),limiti[0],limiti[1]);
      codice="RZ00800500000001";
      if ( ( (Liquidatore)this).D(codice) != 0)
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),0L);
    }
    // Columns 5 and 6 of rows 7 and 8 may not exceed their paired columns 2 and 4, or 2 and 3.
    campoNonSuperiore("RZ00700500000001","RZ00700200000001","1027",true);
    campoNonSuperiore("RZ00700600000001","RZ00700400000001","1027",true);
    campoNonSuperiore("RZ00800500000001","RZ00800200000001","1027",true);
    campoNonSuperiore("RZ00800600000001","RZ00800300000001","1027",true);
    codice="RZ04200100000001";
    // A year field is accepted if empty (zero) or equal to the reference or presentation year.
    if ( ( (Liquidatore)this).L(codice) != 0 &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_RIFERIMENTO &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_PRESENTAZIONE)
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));
    codice="RZ04200200000001";
    // Only the upper limit from tronca is enforced here, so a smaller value passes.
    limiti=tronca("00000001","RZ045004-RZ042004");
    if ( ( (Liquidatore)this).D(codice) > limiti[1] )
      DIA(Costanti.CONFERMA,"1027",codice,S(codice),limiti[1]);
    codice="RZ04200300000001";
    if ( ( (Liquidatore)this).L(codice) != 0 &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_RIFERIMENTO &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_PRESENTAZIONE)
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));
    codice="RZ04200400000001";
    limiti=tronca("00000001","RZ045004-RZ042002");
    if ( ( (Liquidatore)this).D(codice) > limiti[1] )
      DIA(Costanti.CONFERMA,"1027",codice,S(codice),limiti[1]);
    codice="RZ04300100000001";
    if ( ( (Liquidatore)this).L(codice) != 0 &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_RIFERIMENTO &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_PRESENTAZIONE)
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));
    codice="RZ04300300000001";
    if ( ( (Liquidatore)this).L(codice) != 0 &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_RIFERIMENTO &&
       ( (Liquidatore)this).L(codice) != Costanti.ANNO_PRESENTAZIONE)
      DIA(Costanti.CONFERMA,"1012",codice,S(codice));
    codice="RZ04500300000001";
    // Row 45 column 3 may not be below row 8 column 2; the expected minimum is passed to the
    // diagnostic.
    if ( ( (Liquidatore)this).L("RZ04500300000001") < ( (Liquidatore)this).L("RZ00800200000001"))
      DIA(Costanti.CONFERMA,"5050",codice,S(codice),( (Liquidatore)this).L("RZ00800200000001"));
    codice="RZ04500500000001";
    // Row 45 column 5 must fall within the range of the five-term expression, which includes
    // column 7.
    limiti=tronca("00000001","RZ045001-RZ045002+RZ045003-RZ045004-RZ045007");
    if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
       ( (Liquidatore)this).D(codice) > limiti[1] )
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),limiti[0],limiti[1]);
    campoNonSuperiore("RZ04500600000001","RZ04500500000001","1027",true);
    codice="RZ04500700000001";
    // Column 7 is checked with the same expression using column 5, so the two checks refer to each
    // other.
    limiti=tronca("00000001","RZ045001-RZ045002+RZ045003-RZ045004-RZ045005");
    if ( ( (Liquidatore)this).D(codice) < limiti[0] ||
       ( (Liquidatore)this).D(codice) > limiti[1] )
      DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),limiti[0],limiti[1]);

    //campi temporanei di servizio
    if (Costanti.restituisciRC()==0) ( (Liquidatore)this).inserisciCampo("MZ00000000000001","0");
    if (Costanti.ASSISTENZA) Costanti.CONFERMA=16;
  }

  /**
   * Passes the fixed section code "RZ" together with the section to process.
   */
  public QuadroRZ( ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc,"RZ",quadroDaLiquidare);
  }

//******************************************************calcola vincoli tra controparti
  private long [] tronca(String modello,String vincolo) {
    long numPiu=0;
    long numMeno=0;
    long calcolato=0;
    long parz=0;
    calcolato=( (Liquidatore)this).L(vincolo.substring(0,8)+modello);//reperisco il valore del primo campo
    // Counting only positive terms keeps empty fields from widening the tolerance.
    if (calcolato>0) numPiu++;//se il primo campo e' positivo conta come addendo
    // Each group is 9 characters (sign and code); the bound stops before any incomplete trailing
    // group.
    for (int i=8; i+9<=vincolo.length(); i+=9) {
      parz=( (Liquidatore)this).L(vincolo.substring(i+1,i+9)+modello);
      if (vincolo.charAt(i)=='+') {calcolato+=parz; if (parz>0) numPiu++;}
      if (vincolo.charAt(i)=='-') {calcolato-=parz; if (parz>0) numMeno++;}
    }

    // Example "RZ045004-RZ042004" with 500 and 200: calcolato = 300, one plus term, one minus
    // term, range 299 to 300; both bounds are clamped at 0.
    long limInf=calcolato-numMeno;
    if (limInf<0) limInf=0;
    long limSup=0;
    // With no positive plus term there is no tolerance above, so the upper bound is the exact
    // value.
    if (numPiu==0)
      limSup=calcolato;
    else
      limSup=calcolato+numPiu-1;//troncamento
    if (limSup<0) limSup=0;
    long [] limiti=new long[2];
    limiti[0]=limInf;
    limiti[1]=limSup;
    return limiti;
  }

//******************************************* segnala campo1 se superiore a campo2
  private int campoNonSuperiore(String campo1,String campo2,String diagnostico,boolean yesCalc) {
    int rc=0;
    if ( ( (Liquidatore)this).D(campo1)> ( (Liquidatore)this).D(campo2))
      if (yesCalc==true)
        DIA(Costanti.CONFERMA,diagnostico,campo1,S(campo1),( (Liquidatore)this).D(campo2));
      else
        DIA(Costanti.CONFERMA,diagnostico,campo1,S(campo1),"");
    return rc;
  }

}
