package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {
  private String codFiscDichiarante = "";
  protected static int CODWARNING = 4;
  protected int codGravDatiIncoerenti ;
  protected int codGravConferma ;
  boolean assistenza = false;
  boolean sostPNF = false;

  public void liquidaAssistenza(String quadro, String modulo) {

    // Assistance severity applies only when currentSystem is 0 or 3. liquidaAnaPerc uses it to
    // pick between codGravDatiIncoerenti and codGravConferma.
    assistenza = (BaseTelem.currentSystem == 0 ||
                  BaseTelem.currentSystem == 3);
    // This sets a static flag that stays set after this call, so later code that reads
    // Costanti.ASSISTENZA sees assistance mode.
    Costanti.ASSISTENZA = true;
    codFiscDichiarante = BS(2).trim();
    // CODWARNING is static and shared by every instance. It is reset here on each call, so a
    // change made elsewhere lasts only until the next call.
    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    // The severity for confirmable errors depends on flagConferma: 8 when it is set, otherwise 14.
    codGravConferma = flagConferma ? 8 : 14;

    // dichiarante con codice fiscale numerico e campo 15 valorizzato
    if (Util.isNumericoAssoluto(codFiscDichiarante) && BS(15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    // Each branch tests an exact quadro code, so a call runs at most one of them. Apart from AN
    // and TT, the module must exist in the declaration before it is processed.
    if (quadro.equals("AN")) {
      liquidaTRecBAssistenza();
    }

    // modulo DA
    if (quadro.equals("DA") && dich.esisteQuadroModulo("DA", modulo)) {
      liquidaDA(modulo);
    }

    // modulo DB
    if (quadro.equals("DB") && dich.esisteQuadroModulo("DB", modulo)) {
      liquidaDBFiscali(modulo);
      liquidaDBTfr(modulo);
    }

    // modulo DC
    if (quadro.equals("DC") && dich.esisteQuadroModulo("DC", modulo)) {
      liquidaDC(modulo);
    }

    // modulo DD
    if (quadro.equals("DD") && dich.esisteQuadroModulo("DD", modulo)) {
      liquidaDD(modulo);
    }

    // quadro AU
    if (quadro.equals("AU") && dich.esisteQuadroModulo("AU", modulo)) {
      liquidaAU(modulo);
    }

    // quadro SF
    if (quadro.equals("SF") && dich.esisteQuadroModulo("SF", modulo)) {
      liquidaSF(modulo);
    }

     // quadro SG
    if (quadro.equals("SG") && dich.esisteQuadroModulo("SG", modulo)) {
      liquidaSG(modulo);
    }
    
     // quadro SH
    if (quadro.equals("SH") && dich.esisteQuadroModulo("SH", modulo)) {
      liquidaSH(modulo);
    }

    // quadro SI
    if (quadro.equals("SI") && dich.esisteQuadroModulo("SI", modulo)) {
      liquidaSI(modulo);
    }

    // quadro SK
    if (quadro.equals("SK") && dich.esisteQuadroModulo("SK", modulo)) {
      liquidaSK(modulo);
    }

    // quadro SL
    if (quadro.equals("SL") && dich.esisteQuadroModulo("SL", modulo)) {
      liquidaSL(modulo);
    }

    // quadro SM
    if (quadro.equals("SM") && dich.esisteQuadroModulo("SM", modulo)) {
      liquidaSM(modulo);
    }
    
    // quadro SO
    if (quadro.equals("SO") && dich.esisteQuadroModulo("SO", modulo)) {
      liquidaSO(modulo);
    }
    
    // quadro SP
    if (quadro.equals("SP") && dich.esisteQuadroModulo("SP", modulo)) {
      liquidaSP(modulo);
    }     
    
    // quadro SQ
    if (quadro.equals("SQ") && dich.esisteQuadroModulo("SQ", modulo)) {
      liquidaSQ(modulo);
    }
    
    // quadro SR
    if (quadro.equals("SR") && dich.esisteQuadroModulo("SR", modulo)) {
      liquidaSR(modulo);
    }

     // quadro ST
    if (quadro.equals("ST") && dich.esisteQuadroModulo("ST", modulo)) {
       liquidaST(modulo);
    }

    // quadro SX

    if (quadro.equals("SX") &&
        dich.esisteQuadroModulo("SX", "00000001")) {
        liquidaSX();
    }

    // quadro TT

    if (quadro.equals("TT")) {
        liquidaTT();
    }

  }
/**
 * Runs the registry checks for one row of a recipient. Each diagnostic is folded into rc, starting
 * from 0, and the combined code is returned. Field names are quadro + riga + column + modulo; for
 * example "SR", "001" and "00000001" give "SR00100100000001".
 */
private int liquidaAnaPerc(String quadro, String riga, String modulo,
                               String cfPerc) {

    int rc = 0;
    String colStatoEstero = "";
    String cfcampo = quadro + riga + "001" + modulo;

    if (quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "001", modulo,
                                            cfPerc, this.codGravDatiIncoerenti));
    }
    // colStatoEstero stays "" for any other quadro. It is only read in branches limited to SF, SK,
    // SL, SO and AU, where it has been set.
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") ) {
      colStatoEstero = "011";
    } else {
      if (quadro.equals("AU")) {
        colStatoEstero = "017";
      }
    }
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") ||
        quadro.equals("AU")) {
      boolean esisteStatoEstero = dich.esisteCampo(quadro, riga,
          colStatoEstero, modulo);
      String campo = quadro + riga + "001" + modulo;
      // Column 001 is required only when the foreign-state column is empty.
      if (!esisteStatoEstero && !dich.esisteCampo(campo))
        rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                             this.codFiscDichiarante,
                             "6024", campo, S(campo), "", "",
                             cfPerc);

    }
    if (quadro.equals("AU") || quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL")
          || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "002", modulo,
                                            cfPerc, this.codGravDatiIncoerenti));
      // Columns 003 to 006 and the CF cross-check apply only when cfPerc is non-empty and not
      // purely numeric.
      if (!cfPerc.equals("") && !Util.isNumericoAssoluto(cfPerc)) {
        String colonna = "";
        for (int col = 3; col <= 6; col++) {
          colonna = Util.formNum(3, col);
          rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, colonna, modulo,
                                                cfPerc, this.codGravDatiIncoerenti));
        }
        String campo = quadro + riga + "007" + modulo;
        String campo1 = quadro + riga + "005" + modulo;
        int codErrore = 0;
        if (this.assistenza)
          codErrore = this.codGravDatiIncoerenti;
        else
          codErrore = this.codGravConferma;
        // The CF cross-check is skipped when column 007 is "EE" or "0", and also when column 005
        // is not positive.
        if (!this.S(campo).trim().equals("EE") &&
              !this.S(campo).trim().equals("0")) {
          if (this.L(campo1) > 0) {
            // The birth date in column 005 is read as DDMMYYYY, e.g. "25121970" gives year "1970",
            // month 12, day 25. The value must have at least 8 characters with digits in those
            // positions, or substring or parseInt throws before any diagnostic is recorded.
            CF c = new CF(this.S(quadro+riga+"001"+modulo),
                          this.S(quadro+riga+"002"+modulo),
                          this.S(quadro+riga+"003"+modulo),
                          this.S(quadro+riga+"005"+modulo).substring(4, 8),
                          Integer.parseInt(this.S(quadro+riga+"005"+modulo).substring(2, 4)),
                          Integer.parseInt(this.S(quadro+riga+"005"+modulo).substring(0, 2)),
                          this.S(quadro+riga+"004"+modulo));
           // Return codes 5, 6 and 7 are reported on columns 002, 003 and 005 respectively. Any
           // other code raises nothing here.
           if (c.getCfCodiceRitorno() == 5) {
             rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6119", quadro+riga+"002"+modulo,
                                  S(quadro+riga+"002"+modulo), "", "", cfPerc);
           }
           if (c.getCfCodiceRitorno() == 6) {
              rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6120", quadro+riga+"003"+modulo,
                                  S(quadro+riga+"003"+modulo), "", "", cfPerc);
           }
           if (c.getCfCodiceRitorno() == 7) {
              rc = Diagnostici.DIA(rc, codErrore,
                                  this.codFiscDichiarante, "6121", quadro+riga+"005"+modulo,
                                  S(quadro+riga+"005"+modulo), "", "", cfPerc);
           }
          }
        }
      }
      // When column 001 is empty but any of 003 to 006 is present, all of 002 to 006 become
      // mandatory. The error is reported on the whole row, with three blanks in place of the
      // column.
      if (!dich.esisteCampo(cfcampo)) {
        if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"003", "004",
                                     "005", "006"}, modulo)) {
          if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {"002",
                                        "003", "004", "005", "006"}, modulo, true))
            rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                                 this.codFiscDichiarante,
                                 "6220", quadro + riga + "   " + modulo, "", "", "",
                                 cfPerc);
        }
      }
    }
    if (quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                                            cfPerc, this.codGravConferma));
    }

    if ((quadro.equals("AU") || quadro.equals("SF")
         ) && !dich.esisteCampo(quadro, riga, colStatoEstero, modulo)) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                                            cfPerc, this.codGravConferma));
    }

    // SF, SK, SL, SO: controllo provincia e indirizzo rispetto allo stato estero
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO")) {
      boolean trovato = false;
      String campoPR = "";
      trovato = dich.esisteCampo(quadro, riga, colStatoEstero, modulo);
      campoPR = quadro + riga + "009" +
            modulo;
      // Without a foreign state, column 009 must be present and must not be "EE".
      if (!trovato &&
          (!dich.esisteCampo(campoPR) ||
           (S(campoPR).trim().equals("EE"))))
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante, "6029",
                             campoPR,
                             S(campoPR), "", "",
                             cfPerc);


      // With a foreign state, column 009 may only be absent, "EE" or "0".
      if (trovato && dich.esisteCampo(campoPR) &&
          !S(campoPR).trim().equals("EE") &&
            !S(campoPR).trim().equals("0"))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6025",
                               campoPR,
                               S(campoPR), "", "",
                               cfPerc);

       // controllo indirizzo
      String campoIndirizzo = quadro + riga + "010" +
            modulo;

      // Without a foreign state, the address in column 010 is mandatory.
      if (!trovato && !dich.esisteCampo(campoIndirizzo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campoIndirizzo,
                               S(campoIndirizzo), "", "",
                               cfPerc);

    }
    if (quadro.equals("SR")) {
      String campo = quadro + riga + "009" + modulo;
          // Column 010 is required when 009 is present and not EE, PL, ZA or FU. Here the values
          // are compared as stored, without trim.
          if (dich.esisteCampo(campo) && !S(campo).equals("EE") &&
              !S(campo).equals("PL") && !S(campo).equals("ZA") &&
              !S(campo).equals("FU")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "010", modulo,
                                                  cfPerc, this.codGravConferma));
      }
      
      
    }
    return rc;
  }
  /**
   * Registry checks for SF, SG, SK, SL, SO and SR rows. Every error uses codGravConferma, and
   * every diagnostic value is passed as "".
   */
  private int liquidaAnaPercBanchePoste(String quadro, String riga, String modulo,
                                                   String cfPerc) {
    int rc = 0;
   
    // From here on cfPerc is the trimmed value, and that is what the diagnostics receive.
    cfPerc = cfPerc.trim();
    
    // Column 002 is required only when cfPerc is unset or fails controlloCF.
    if (Util.isNonValorizzato(cfPerc) || !Util.controlloCF(cfPerc)) {
        if (quadro.equals("SF") || quadro.equals("SG")|| 
                quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "002", modulo,
                    cfPerc, this.codGravConferma));
            } else if (quadro.equals("SF") || quadro.equals("SG")|| quadro.equals("SK") || quadro.equals("SL") 
                    || quadro.equals("SO") || quadro.equals("SR")) {
                if (!Util.isNumericoAssoluto(cfPerc)) {
                    String colonna = "";
                    for (int col = 3; col <= 6; col++) {
                        colonna = Util.formNum(3, col);
                        rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, colonna, modulo,
                                cfPerc, this.codGravConferma));
                    }
                }
            }
        }
    // Column 008 is mandatory for all six quadri, including SG.
    if (quadro.equals("SF") || quadro.equals("SG") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO") || quadro.equals("SR")) {
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "008", modulo,
                      cfPerc, this.codGravConferma));
    }
    
    // SF, SK, SL, SO: controllo provincia e indirizzo rispetto allo stato estero
    if (quadro.equals("SF") || quadro.equals("SK") || quadro.equals("SL") || quadro.equals("SO")) {
      boolean trovato = false;
      // The foreign-state column is always 011 here.
      trovato = dich.esisteCampo(quadro, riga, "011", modulo);
      String campo = quadro + riga + "009" +
            modulo;
      // Unlike liquidaAnaPerc, an "EE" in column 009 is not rejected when there is no foreign
      // state; only its absence is.
      if (!trovato &&
          !dich.esisteCampo(campo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campo,
                               "", "", "",
                               cfPerc);

      if (trovato && dich.esisteCampo(campo) &&
          !S(campo).trim().equals("EE") &&
            !S(campo).trim().equals("0"))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6025",
                               campo,
                               "", "", "",
                               cfPerc);

       // controllo indirizzo
      campo = quadro + riga + "010" +
            modulo;

      if (!trovato && !dich.esisteCampo(campo))
         rc = Diagnostici.DIA(rc, codGravConferma,
                               codFiscDichiarante, "6024",
                               campo,
                               "", "", "",
                               cfPerc);

    }
   // SG, SR: campo 010 obbligatorio se il campo 009 è diverso da EE, PL, ZA, FU
    if (quadro.equals("SG") || quadro.equals("SR")) {
        String campo = quadro + riga + "009" + modulo;
        if (dich.esisteCampo(campo) && !S(campo).equals("EE") &&
              !S(campo).equals("PL") && !S(campo).equals("ZA") &&
              !S(campo).equals("FU")) {
            rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "010", modulo,
                                                  cfPerc, this.codGravConferma));
      }
    }
    return rc;
  }
 /**
  * col gives the column codes of a representative row and needs at least 11 entries. col[0] is the
  * CF, col[1] is the surname or name of the entity, col[2] to col[5] hold the personal data,
  * col[8] is the province, and col[10] is the alternative that excuses a missing province.
  */
 private int liquidaAnaRapr(String quadro, String riga,
                                          String[] col, String modulo,
                                          String cfPerc) {

    int rc = 0;
    String prov = "";
    String data = "";
    String codFisc = "";
    String cf = quadro + riga + col[0] + modulo;
    String cognDenom = quadro + riga + col[1] + modulo;
    // This presence test is taken once and reused below. The 1016 error for a missing surname or
    // name of the entity is raised even when every other field is empty.
    boolean esisteCognDenom = dich.esisteCampo(cognDenom);
    int codErrore = 0;
    
    if (!dich.esisteCampo(cognDenom)) {
      rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
                           this.codFiscDichiarante,
                           "1016", cognDenom, "", "", "", cfPerc);
    }
    // controlli se cognome/denominazione è presente
    if (esisteCognDenom) {
      // When the CF is not numeric, col[2] to col[5] must all be present, otherwise error 6049 is
      // raised on the whole row.
      if (!(Util.numerico(S(cf))))
        if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {
                                      col[2], col[3], col[4], col[5]}, modulo, true))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6049", quadro + riga + "   " + modulo, "", "", "",
                               cfPerc);
      rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col[7], modulo,
                                            cfPerc, this.codGravConferma));
      // controllo presenza provincia
      prov = quadro + riga + col[8] + modulo;
      // A province that is missing or "EE" is accepted only if col[10] is present.
      if (!dich.esisteCampo(prov) || (S(prov).trim().equals("EE"))) {
        if (!dich.esisteCampo(quadro,  riga,  col[10],  modulo))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6029", quadro + riga + col[8] + modulo,
                               "", "", "",
                               cfPerc);
     }
     rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, col[9], modulo,
                                            cfPerc, this.codGravConferma));

    }
    // se sono presenti dati anagrafici deve essere presente anche il cognome/denominazione
    if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] {
                                 col[2], col[3], col[4], col[5]}, modulo)) {
      // If any of col[2] to col[5] is filled, then col[1] to col[5] must all be present, otherwise
      // error 6219 is raised on the row.
      if (!dich.esistenzaTuttiCampi(quadro, riga, new String[] {
                                    col[1], col[2], col[3], col[4], col[5]}, modulo, true))
          rc = Diagnostici.DIA(rc, this.codGravConferma,
                               this.codFiscDichiarante,
                               "6219", quadro + riga + "   " + modulo, "",
                               "", "", cfPerc);
    }
    else {
       prov = quadro + riga + col[6] + modulo;
       data = quadro + riga + col[4] + modulo;
       codFisc = quadro + riga + col[0] + modulo;
       if (this.assistenza)
         codErrore = this.codGravDatiIncoerenti;
       else
         codErrore = CODWARNING;
       if (!this.S(prov).trim().equals("EE") &&
                 !this.S(prov).trim().equals("0")) {
         if (this.L(data) > 0) {
           if (dich.esisteCampo(codFisc)) {
             CF c = new CF(this.S(quadro+riga+col[0]+modulo),
                           this.S(quadro+riga+col[1]+modulo),
                           this.S(quadro+riga+col[2]+modulo),
                           this.S(quadro+riga+col[4]+modulo).substring(4, 8),
                           Integer.parseInt(this.S(quadro+riga+col[4]+modulo).substring(2, 4)),
                           Integer.parseInt(this.S(quadro+riga+col[4]+modulo).substring(0, 2)),
                           this.S(quadro+riga+col[3]+modulo));
             // Return codes 1 to 4 are reported as 1013 on the CF column itself.
             if (c.getCfCodiceRitorno() > 0  && c.getCfCodiceRitorno() < 5 ) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "1013", quadro+riga+col[0]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 5) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6119", quadro+riga+col[1]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 6) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6120", quadro+riga+col[2]+modulo,
                                    "", "", "", cfPerc);
             }
             if (c.getCfCodiceRitorno() == 7) {
               rc = Diagnostici.DIA(rc, codErrore,
                                    this.codFiscDichiarante, "6121", quadro+riga+col[4]+modulo,
                                    "", "",
                                    "", cfPerc);
             }
           }
         }
       }
     }
     return rc;
  }
  
}
