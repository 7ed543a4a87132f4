package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello73007 extends ModelloLiquidazione {


  /**
   * Controlla che i valori di PL siano uguali a quelli del corrisp quadro riportati e dichiar per ognuno delle 3 norm
   * @return codice di ritorno dei diagnostici
   */
  private int controllaPLtreNormative(int indcol) {
  
    // rc is passed into every DIA call and replaced by its result, so the returned value reflects
    // all checks.
    int rc=0;//return code
    // Read once on entry and used as the severity only for the 1018 checks on total deductions and
    // net tax.
    int rcAppo = super.codGravConferma;
    String mod1 = "00000001";
    String quadroE="";
    // Column index formatted to three digits; "001" selects the first set of rows.
    String colonna = Util.formNum(3,indcol);//colonna corrente
    int rigoPL = 0;
    String rigo="";          //appoggio numero rigo corrente
    String QuadroA,QuadroB,QuadroC,QuadroD,QuadroF,QuadroG="";
    
    // Column "001" reads rows PL071 to PL078 and the D quadri. Any other column reads rows PL081
    // to PL088 and the C quadri for A to F, but QuadroG stays GD in both cases.
    if(colonna.equals("001")) {
      rigoPL = 70;
      QuadroA="AD";
      QuadroB="BD"; 
      QuadroC="CD";
      QuadroD="DD";
      quadroE="ED";
      QuadroF="FD";
      QuadroG="GD";
    }
    else {
      rigoPL= 80;
      QuadroA="AC";
      QuadroB="BC"; 
      QuadroC="CC";
      QuadroD="DC";
      quadroE="EC";
      QuadroF="FC";
      QuadroG="GD";
    }

    rigo = Util.formNum(3,rigoPL+1);            // ....  rigo : deduzione per progressività familiari
    // Keys are PL, a three-digit row, a three-digit field, then mod1. For example, the
    // progressivity deduction for column 001 is PL07100500000001. Fields 002, 004 and 005 hold the
    // 2002, 2004 and 2005 values.
    String deduzioneProgressivita = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+2);            // ....  rigo : deduzione per oneri familiari
    String deduzioneOneriFamiglia = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+3);            // ....  rigo : imponibile
    String imponibile2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String imponibile2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String imponibile2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+4);            // ....  rigo : imposta lorda
    String lorda2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String lorda2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String lorda2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+5);            // ....  rigo : detrazione per familiari
    String detrazioneFamiliari = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+6);            // ....  rigo : detrazione per lavoro dipend.
    String detrazionelavDip2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String detrazionelavDip2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+7);            // ....  rigo : Tot.detrazioni
    String totDetrazioni2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String totDetrazioni2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String totDetrazioni2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();
    rigo = Util.formNum(3,rigoPL+8);            // ....  rigo : Imposta netta
    String netta2002 = new StringBuffer().append("PL").append(rigo).append("002").append(mod1).toString();
    String netta2004 = new StringBuffer().append("PL").append(rigo).append("004").append(mod1).toString();
    String netta2005 = new StringBuffer().append("PL").append(rigo).append("005").append(mod1).toString();


    // Tolerance is per column, looked up as tolleranzaFamiliari001 for column 1.
    double tolleranzaFamiliari = varGlob.ricavaImporto("tolleranzaFamiliari"+colonna);
    double calcolato=0;
    String codice="";
    // The regime read from PL000 drives every 1017 check. 2002 and 2004 select their own fields, 0
    // selects the 2005 fields and the progressivity deduction, and any other value skips all 1017
    // checks.
    int annoNormativa = I(new StringBuffer().append("PL000").append(colonna).append(mod1).toString());

    
    //CONTROLLO DEDUZIONE PROGRESSIVIT FAMILIARI
    controllo:
    {
      codice=deduzioneProgressivita;
      // Each block pairs two checks. 1018 compares the declared value with the Z value for that
      // regime, within a tolerance, at severity codGravConferma. 1017 compares it exactly with
      // PL0xx for this column, at severity 16, only under the matching regime.
      calcolato=D(new StringBuffer().append("Z4009").append(colonna).append(mod1).toString());
      boolean esisteReddito = false;
      if( dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB) || dich.esisteQuadro(QuadroC)
       || dich.esisteQuadro(QuadroD) || dich.esisteQuadro(quadroE) || dich.esisteQuadro(QuadroF)
       || dich.esisteQuadro(QuadroG)) esisteReddito=true;

      //Se PL006 è ZERO, l'anno normativa è 2004 o 0 e non esiste reddito,
      //una deduzione pari a 3000 o a zero non viene segnalata
      if( D(new StringBuffer().append("PL006").append(colonna).append(mod1).toString())==0 && (annoNormativa==2004 || annoNormativa==0) && !esisteReddito) {
         // When PL006 is zero, the regime is 2004 or 0 and no income quadro exists, a declared
         // 3000 or 0 is accepted even if it differs from the computed value by more than 1.
         if(Math.abs(D(codice) - calcolato) > (1) &&  D(codice) != 3000 && D(codice) != 0)
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      else if( Math.abs(D(codice) - calcolato) > (1))
        rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);

        // This check runs after the if/else above, whichever branch was taken. So the 1017 check
        // against PL009 applies whenever the regime is 2004 or 0.
        calcolato=D(new StringBuffer().append("PL009").append(colonna).append(mod1).toString());
        if((annoNormativa==2004 ||annoNormativa==0) && (D(codice)!=calcolato)) {
          rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
        }
    }
    
    // CONTROLLO DEDUZIONE ONERI FAMILIARI
    controllo:
    {
      codice=deduzioneOneriFamiglia;
      calcolato=D(new StringBuffer().append("Z5010").append(colonna).append(mod1).toString());
      // Tolerance is tolleranzaFamiliari + 1. With a tolerance of 10, a difference of 11 passes
      // and 12 is reported.
      if (Math.abs(D(codice) - calcolato) > (tolleranzaFamiliari + 1)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL010").append(colonna).append(mod1).toString());
      // For this deduction the exact check applies only under regime 0.
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
         rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }

    }
    
    // CONTROLLO IMPONIBILE 2002
    controllo:
    {
      codice=imponibile2002;
      calcolato=D(new StringBuffer().append("Z2011").append(colonna).append(mod1).toString());
      // No tolerance here: any difference is reported.
      if (Math.abs(D(codice) - calcolato) > (0)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa== 2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPONIBILE 2004
    controllo:
    {
      codice=imponibile2004;
      calcolato=D(new StringBuffer().append("Z4011").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (1)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPONIBILE 2005
    controllo:
    {
      codice=imponibile2005;
      calcolato=D(new StringBuffer().append("Z5011").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (1 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL011").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2002
    controllo:
    {
      codice=lorda2002;
      calcolato=D(new StringBuffer().append("Z2013").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > 1) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2004
    controllo:
    {
      codice=lorda2004;
      calcolato=D(new StringBuffer().append("Z4013").append(colonna).append(mod1).toString());
      // This check and both employee-income deduction checks allow a fixed difference of 2.
      if (Math.abs(D(codice) - calcolato) > 2) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO IMPOSTA LORDA 2005
    controllo:
    {
      codice=lorda2005;
      calcolato=D(new StringBuffer().append("Z5013").append(colonna).append(mod1).toString());
      // The tolerance is 1 plus 0.43 times (1 + tolleranzaFamiliari), rounded. With a tolerance of
      // 10 that is 1 + round(4.73) = 6; with 0 it is 1 + round(0.43) = 1.
      if (Math.abs(D(codice) - calcolato) > (1L + Math.round(0.43 * (1 + tolleranzaFamiliari)))) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL013").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER FAMILIARI
    controllo:
    {
      codice=detrazioneFamiliari;
      calcolato=D(new StringBuffer().append("Z2014").append(colonna).append(mod1).toString());
      // The tolerance is tolleranzaFamiliari alone, so with a zero tolerance any difference is
      // reported. The 1017 check applies under both 2002 and 2004, though only field 004 is read.
      if (Math.abs(D(codice) - calcolato) > tolleranzaFamiliari) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL014").append(colonna).append(mod1).toString());
      if((annoNormativa==2002 ||annoNormativa==2004) && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER LAV DIPEN 2002
    controllo:
    {
      codice=detrazionelavDip2002;
      calcolato=D(new StringBuffer().append("Z2015").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (2)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL015").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    
    // CONTROLLO DETRAZIONE PER LAV DIPEN 2004
    controllo:
    {
      codice=detrazionelavDip2004;
      calcolato=D(new StringBuffer().append("Z4015").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (2)) {
           rc = Diagnostici.DIA(rc,super.codGravConferma,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL015").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }

    }
    
    // limiti di tolleranza per totale detrazioni e imposta netta
    double limite2002   = 5;
    // The 2002 and 2004 checks add tolleranzaFamiliari to these limits and 2005 does not. With a
    // tolerance of 10 the limits are 15, 15 and 5.
    double limite2004   = 5;
    double limite2005   = 5;

    // CONTROLLO TOT DETRAZIONI NELLE TRE NORMATIVE
    controllo:
    {
      codice=totDetrazioni2002;
      calcolato=D(new StringBuffer().append("Z2021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2002 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
          
      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    // Reusing the label is legal because the labelled blocks do not nest, and no break targets
    // them.
    controllo:
    {
      codice=totDetrazioni2004;
      calcolato=D(new StringBuffer().append("Z4021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2004+ tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    controllo:
    {
      codice=totDetrazioni2005;
      calcolato=D(new StringBuffer().append("Z5021").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2005)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL021").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
    }
    

    // CONTROLLO IMPOSTA NETTA NELLE TRE NORMATIVE
    controllo:
    {
      codice=netta2002;
      calcolato=D(new StringBuffer().append("Z2022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2002 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==2002 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }    

    }
    controllo:
    {
      codice=netta2004;
      calcolato=D(new StringBuffer().append("Z4022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2004 + tolleranzaFamiliari)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }

      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==2004 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }    
    }
    controllo:
    {
      codice=netta2005;
      calcolato=D(new StringBuffer().append("Z5022").append(colonna).append(mod1).toString());
      if (Math.abs(D(codice) - calcolato) > (limite2005)) {
           rc = Diagnostici.DIA(rc,rcAppo,super.codFiscDichiarante,"1018",codice,D(codice),calcolato);
      }
      
      calcolato=D(new StringBuffer().append("PL022").append(colonna).append(mod1).toString());
      if(annoNormativa==0 && (D(codice)!=calcolato)) {
        rc = Diagnostici.DIA(rc,16,super.codFiscDichiarante,"1017",codice,D(codice),calcolato);
      }
      
    }

    // Combined result of every DIA call made above.
    return rc;
  }


}
