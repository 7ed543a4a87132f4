package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import java.util.Hashtable;
import java.util.Vector;

/**
 * IVA liquidation for one declaration. The fields are reset or reloaded at the start of each
 * liquida call, so an instance can be reused.
 */
public class ModelloIVA07
  extends ModelloLiquidazione implements Assistenza
 {
   public String part_Iva = "";    // partita IVA del fornitore
   boolean pptt_bank = false;      // flag per i soggetti banca
   public String codiceFiscale = "";
   int max = 0;
   int piuPart = 0;
	 boolean assistenza = false; // cambia il comportamento del prog
   
  public int liquida() {
    // The severity for "confirm" diagnostics depends on BL(8): 8 when it is 1, otherwise 14.
    codGravConferma = BL(8) == 1 ? 8 : 14;
    int rc = 0;
    int mm = 0;
    piuPart=0;
    max = dich.maxModuli(); // prendo il numero di moduli
    // Too many modules ends the run at once with severity 16, before any quadro is examined.
    if (max > 10000) return rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1034", "XXD", max, "");
    pptt_bank = false;
    /***** INIT VAR IMP. *******/
    codiceFiscale = BS(2);
    codFiscDichiarante  = BS(2);
    codGravDatiIncoerenti = 16;
    
    part_Iva = BS(16); // iniz. con Partita Iva del fornit.
    int flagTrovatoVA5 = 0;
    int jj;
    String [] quadri = {"VK", "VS" ,"VV" , "VW", "VY" , "VZ"};
    /** verifico se il soggetto e` una banca oppure se è una SIM-SGR */
    if (AI(4) == 7 || AI(4) == 8) pptt_bank = true;
    // This must follow the reset to 16 above. Every later "incoherent data" diagnostic uses this
    // severity, so banks with BI(146) equal to 1 get 4 instead.
    if (pptt_bank && BI(146) == 1) codGravDatiIncoerenti = 4;

    rc = Util.aggRc(rc, liquidaTRecB(false,false));
    // Modules are numbered 1..max, as 8-digit codes. The first one is compared elsewhere with
    // "00000001".
    for (mm = 1 ; mm <= max; mm++) {
      final String nMod = Util.formNum(8,mm);
      rc = Util.aggRc(rc, liquidaCaselle(nMod));
      // VA, VG and VL are run for every module; the other quadri run only if present in that
      // module.
      rc = Util.aggRc(rc, liquidaVA(nMod));
      if (dich.esisteQuadroModulo("VB"+nMod))
        rc = Util.aggRc(rc, liquidaVB(nMod));
      if (dich.esisteQuadroModulo("VC"+nMod))
        rc = Util.aggRc(rc, liquidaVC(nMod));
      if (dich.esisteQuadroModulo("VE"+nMod))
        rc = Util.aggRc(rc, liquidaVE(nMod));
      if (dich.esisteQuadroModulo("VF"+nMod))
        rc = Util.aggRc(rc, liquidaVF(nMod));
      rc = Util.aggRc(rc, liquidaVG(nMod));
      if (dich.esisteQuadroModulo("VH"+nMod))
        rc = Util.aggRc(rc, liquidaVH(nMod));
      if (dich.esisteQuadroModulo("VJ"+nMod))
          rc = Util.aggRc(rc, liquidaVJ(nMod));
      if (dich.esisteQuadroModulo("VK"+nMod))
        rc = Util.aggRc(rc, liquidaVK(nMod));
      rc = Util.aggRc(rc, liquidaVL(nMod));
      if (dich.esisteQuadroModulo("VO"+nMod))
        rc = Util.aggRc(rc, liquidaVO(nMod));
      // This counts modules with a liquidation transfer (VA005001). Their number decides which VL
      // section 2 path runs below.
      if (dich.esisteCampo("VA005001"+nMod)) flagTrovatoVA5++;
    }
    /**
     * Controllo sulle presenza di almeno 2 moduli VA se il 'trasferiment o'
     * è Falso per ogni modulo VA oltre il primo
     */
    if (max>1 && flagTrovatoVA5==0) // più di un VA senza 'trasf. liq.'
        rc = Util.aggRc(rc,controllaPiuAtt());

    /**
     * Poiche' la trasformazione della struttura dichiarativa
     * e' avvenuta dopo l'analisi dei quadri VA .... VO mi trovo
     * ora con l'unica incognita del numero dei quandri VD.
     * Per questo presupposto necessito di un dovuto controllo
     * sulla presenza di questo quadro che NON deve essere
     * gestito in forma multipla in quanto viene utilizzato
     * solo al verificarsi di certe condizioni durante
     * l'eleborazione dei quadri VL presenti in MODELLI;
     */
    if (dich.esisteQuadro("VD")) rc = Util.aggRc(rc,liquidaVD());

    /** Qui c'è la gestione del  quadro VL  contenuto in modello */

    mm = 1;
    String nMod = Util.formNum(8,mm);
 
    if (flagTrovatoVA5 > 0) { // trov. almeno un 'trasf. liq.'
      rc = Util.aggRc(rc,liquidaVLsez2Fall(flagTrovatoVA5));  
    } else { // trasferim. della liq. = FALSE!!!
         if (piuPart==0) { 
          if (max > 1) {
            // Only the first module may carry VL lines 020 to 040. Any filled field in modules
            // 2..max raises 3291, one diagnostic per offending module.
            for (jj = 2; jj<=max; jj++) {
              // range totale dei campi di liquid. (parte 2)
              nMod = Util.formNum(8,jj);
              if (dich.contaValorizzati(new String[] {
                "VL020001" + nMod,
                "VL021001" + nMod,
                "VL022001" + nMod,
                "VL023001" + nMod,
                "VL024001" + nMod,
                "VL025001" + nMod,
                "VL026001" + nMod,
                "VL027001" + nMod,
                "VL028001" + nMod,
                "VL028002" + nMod,
                "VL029001" + nMod,
                "VL030001" + nMod,
                "VL031001" + nMod,
                "VL032001" + nMod,
                "VL033001" + nMod,
                "VL034001" + nMod,
                "VL035001" + nMod,
                "VL036001" + nMod,
                "VL037001" + nMod,
                "VL038001" + nMod,
                "VL039001" + nMod,
                "VL040001" + nMod }) > 0) {
                rc = Diagnostici.DIA(rc,4,codiceFiscale,"3291","VL      "+nMod,"","");
              }
            }
            nMod = "00000001";
            // controlla + VA (+ 'trasf. liq.'+
            rc = Util.aggRc(rc,liquidaVLsez2PiuAtt(nMod)); 
          }
         }           
         if (max == 1 && piuPart==0) {
            rc = Util.aggRc(rc,liquidaVLsez2MonoModulo("00000001")); // 1 VA
         }   
         // With several modules and piuPart equal to 1, the first module is checked first, then
         // each distinct VA001001 value once, on the lowest module carrying it; the first module
         // can therefore be checked twice.
         if (max>1 && piuPart==1) {  
            boolean flagTrovato=false;
            String appMod="";
            String nModJ="";
            Vector  numeriPIva  = new Vector();
            Hashtable nMod_pIva = new Hashtable();
            for (int i=1; i<=max; i++) {
               String nModI = Util.formNum(8,i);
               // The map goes from module code to that module's VA001001 value, so each value can
               // be traced back to a module.
               nMod_pIva.put(nModI, dich.prendiValoreCampo("VA001001"+nModI));
            }
            numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol("VA","001","001");    
            rc = Util.aggRc(rc,liquidaVLsez2Trasf("00000001"));
            for (int i=0; i<numeriPIva.size(); i++) { // pas x insierim. VA
                nModJ = "";
                appMod = (String) numeriPIva.elementAt(i);
                // The loop stops at the first matching module. If no module matches, nModJ is left
                // at the last module, formNum(8,max).
                for (int j=1; !flagTrovato && j<=max; j++) {
                   nModJ = Util.formNum(8,j);                  
                   if (appMod.equals(nMod_pIva.get(nModJ))) {
                      flagTrovato = true;
                   }
                }
                rc = Util.aggRc(rc,liquidaVLsez2Trasf(nModJ));
                // The flag must be reset here, or every later value would skip the search and
                // reuse the previous nModJ.
                flagTrovato = false;
            }
         }
    }

    mm = 1;
    nMod = Util.formNum(8,mm);
    // VT and VX are checked once per declaration, not per module.
    rc = Util.aggRc(rc, liquidaVT());
    rc = Util.aggRc(rc, liquidaVX());

    /***** CONTROLLANTI *******/
    if (dich.esisteQuadro("VS") || dich.esisteQuadro("VV") || dich.esisteQuadro("VW")  || dich.esisteQuadro("VY") || dich.esisteQuadro("VZ")) 
      rc = Util.aggRc(rc, liquidaControllanti());

    // An empty declaration is an error for everyone except banks, who get it only when BI(53) is
    // set and BI(149) is not.
    if (dich.size() == 0) { // non ci sono campi compilati
      if (pptt_bank) { // una BANCA può compilare solo RB53
        if (BI(53) != 0 && BI(149) == 0)
          rc = Diagnostici.DIA(rc,16,codiceFiscale,"1028","","","");
      } else { // non si e' utilizzato il modello
        rc = Diagnostici.DIA(rc,16,codiceFiscale,"1028","","","");
      }
    }
    return rc;
  } // liquida

  /* Controlli congiunti  */
  public int liquidaControllanti() {
   String nMod = Util.formNum(8,1);
    int rc = 0;
    // A non-empty fiscal code that is not purely numeric is reported here.
    if (codiceFiscale.trim().length() != 0 && !Util.isNumericoAssoluto(codiceFiscale.trim())) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3246","XXB02","","");
    }

    // A mismatch is reported once for each of VS, VV, VY and VZ that is present; VW is not checked
    // against it.
    if (!S("VK001001"+nMod).equals(part_Iva)) {
       if (dich.esisteQuadro("VS"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VS","","");
       if (dich.esisteQuadro("VV"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VV","","");
       if (dich.esisteQuadro("VY"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VY","","");
       if (dich.esisteQuadro("VZ"))
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3271","VZ","","");
    }
    if (dich.esisteQuadro("VS")) rc = Util.aggRc(rc,liquidaVS());
    if (dich.esisteQuadro("VV")) rc = Util.aggRc(rc,liquidaVV());
    if (dich.esisteQuadro("VW")) rc = Util.aggRc(rc,liquidaVW());
    // Unlike VS, VV and VW, VY is run whether or not the quadro exists.
    rc = Util.aggRc(rc,liquidaVY());
    return rc;
  }

  /* Controllo quadro VA per il modulo in questione */
  public int liquidaVA(String mm) {
    String nMod = Util.formNum(8,mm);
    int rc = 0;
    // controllo campi non ammessi per soggetti propri
    boolean nonsoloVS = false;
    // This is true when the module holds any quadro besides VA. The flag only affects whether a
    // missing activity code is reported on modules after the first.
    if ( dich.esisteQuadroModulo("VB"+nMod) ||
         dich.esisteQuadroModulo("VC"+nMod) ||
         dich.esisteQuadroModulo("VE"+nMod) ||
         dich.esisteQuadroModulo("VF"+nMod) ||
         dich.esisteQuadroModulo("VG"+nMod) ||
         dich.esisteQuadroModulo("VH"+nMod) ||
         dich.esisteQuadroModulo("VJ"+nMod) ||
         dich.esisteQuadroModulo("VL"+nMod) ||
         dich.esisteQuadroModulo("VO"+nMod)
      ) nonsoloVS = true;
    /* Controllo Codice Attività */
    if (dich.esisteCampo("VA002001"+nMod)) {
      // When present, the activity code must be a known one. When absent, the first module is
      // always flagged, and later modules only if nonsoloVS.
      if (!Util.esisteCodAtt(S("VA002001"+nMod)))
        rc = Diagnostici.DIA(rc,16,codiceFiscale,"1102","VA002001"+nMod,S("VA002001"+nMod),"");
    } else if (nMod.equals("00000001")) {
      // PRIMO MODULO e soggetto proprio
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3180","VA002001"+nMod,"","");
    } else if (nonsoloVS) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3180","VA002001"+nMod,"","");
    }
    /* Assistenza Fiscale */
    if (assistenza) {
      // In assistance mode the activity description is written into the declaration as field
      // VA0020A1.
      inserisciCampo("VA0020A1"+nMod, Util.restituisciDescrizioneCodAtt(S("VA002001"+nMod)));
    }
    if (dich.esisteCampo("VA001001"+nMod)) { // -------- CON PARTITA IVA
      /*
       * Se compare 'Partita IVA' del modulo VA non può compare la stessa Partita IVA del fornit.
       */
      if ((S("VA001001"+nMod)).equals(part_Iva)) {
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3203","VA001001"+nMod,part_Iva,"");
      }
      // On the first module, any VA001001 gives warning 3299.
      if (nMod.equals("00000001")) {
        // - dopo il primo modulo devo trovare contropartite
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3299","VA001001"+nMod,"","");
      }
      if (dich.esisteCampo("VA001003"+nMod)) {
        // se esiste part. iva NON può esistere denom.
        rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3269","VA001003"+nMod,"","");
      }
    } else if (dich.esisteCampo("VA001002"+nMod)) { // ------- senza PP.IVA
      /*
       * se non c'è la Partita IVA non può non comparire
       * la denominazione e  non deve comparire il tipo
       * di soggetto (XXA-01).
       */
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3252","VA001002"+nMod,"","");
    }
    /* Partita IVA in presenza di Denominazione = DUE MENO */
    if ( dich.esisteCampo("VA001003"+nMod) && dich.esisteCampo("VA001002"+nMod) ) {
      // Fields 002 and 003 of line VA001 must not both be filled.
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3270","VA001003"+nMod,"","");
    }
    if (dich.esisteCampo("VA001004"+nMod)) { // CODF.FORN.BASE IMPON.
      /*
       * Se esiste il codice fiscale del prest.del servizio
       * deve esistere anche la Partita IVA.
       */
      if (!dich.esisteCampo("VA001003"+nMod)) { // non c'è la PP.IVA
        // VA001004 requires VA001003 in the same module.
        rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3296","VA001004"+nMod,"","");
      }
    }
    //--------------------------
    // al jj-esimo VA ci possono essere VG con transazioni Internazionali
    if (dich.esisteCampo("VG000007"+nMod)) {
      // VA007001 e VA007002 devono essere assenti
      if ( dich.esisteCampo("VA007001"+nMod) )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3254","VA007001"+nMod,"","");
      if ( dich.esisteCampo("VA007002"+nMod) )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3254","VA007002"+nMod,"","");
    }
    /*
     * Operazioni soggette ad Aliquota 20%- si controlla
     */
    /* Si verifica che se ho l'aliq= a 20 che ci sia il codatt. */
    if (dich.esisteCampo("VA020001"+nMod)) {
      if (dich.esisteCampo("VG000003"+nMod)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3241","VA020001"+nMod,"","");
      }
      // ATT. no controllo se c'è VG<101-114>
      if (!assistenza &&
        !dich.esisteCampo("VG000001"+nMod)
        && !dich.esisteCampo("VG000002"+nMod)
        && !dich.esisteCampo("VG000004"+nMod)
        && !dich.esisteCampo("VG000005"+nMod)
        && !dich.esisteCampo("VG000006"+nMod)
        && !dich.esisteCampo("VG000007"+nMod)
        && !dich.esisteCampo("VG000008"+nMod)
      ) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3275","VA020001"+nMod,"","");
      }
    }
    /*
     *
     * Operaz. soggette ad Aliquota 19%- si controlla
     * se ho l'aliq= a 19 che ci sia il codatt. giusto
     *
     */
    if (dich.esisteCampo("VA021001"+nMod)) {
      if (dich.esisteCampo("VG000002"+nMod)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3240","VA021001"+nMod,"","");
      }
      // ATT. no controllo se c'è VG<101-114>
      if (!assistenza &&
        !dich.esisteCampo("VG000001"+nMod)
        && !dich.esisteCampo("VG000003"+nMod)
        && !dich.esisteCampo("VG000004"+nMod)
        && !dich.esisteCampo("VG000005"+nMod)
        && !dich.esisteCampo("VG000006"+nMod)
        && !dich.esisteCampo("VG000007"+nMod)
        && !dich.esisteCampo("VG000008"+nMod)
      ) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3276","VA021001"+nMod,"","");
      }
    }
    /* Bimestre */
    if (dich.contaValorizzati(new String[] {
      "VA043001"+nMod, "VA043002"+nMod }) == 1) {
      // This runs only when exactly one of the two fields is filled: only 001 warns on 002, only
      // 002 is a confirm error on 001.
      if (dich.esisteCampo("VA043001"+nMod)) { // singolo bimestre
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3204",
          "VA043002"+nMod,"","");
      } else { // non è stato dichiarato il primo bimestre.
          rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3205",
          "VA043001"+nMod,"","");
      }
    }
    long anno = L("VA043001"+nMod);
    // Years after 2006 only warn; the value is not rejected.
    if (anno > 2006) {
      rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"1012","VA043001"+nMod,"","");
    }
    /* Quanto indicato in VA003 deve coincidere con VF020 se esiste */
    long mioVA003 = dich.sommaQuadroRigaModulo("VA","003",nMod);
    if (!assistenza && mioVA003 != L("VF020001"+nMod)) {
      final String mioCodAtt = S("VA002001"+nMod);
      /* solo queste att. ammettono che VF020 possa non essere uguale a VA003*/
      if (!(mioVA003 == 0 &&
        (mioCodAtt.equals("01111")||mioCodAtt.equals("01112")||mioCodAtt.equals("01113")||mioCodAtt.equals("01114")||mioCodAtt.equals("01115")||mioCodAtt.equals("01116")||
        mioCodAtt.equals("01121")||mioCodAtt.equals("01122")||mioCodAtt.equals("01123")||mioCodAtt.equals("01124")||mioCodAtt.equals("01125")||mioCodAtt.equals("01126")||mioCodAtt.equals("01127")||mioCodAtt.equals("01128")||
        mioCodAtt.equals("01131")||mioCodAtt.equals("01132")||mioCodAtt.equals("01133")||mioCodAtt.equals("01134")||mioCodAtt.equals("01135")||
        mioCodAtt.equals("01210")||mioCodAtt.equals("01221")||mioCodAtt.equals("01222")||mioCodAtt.equals("01230")||mioCodAtt.equals("01240")||
        mioCodAtt.equals("01251")||mioCodAtt.equals("01252")||mioCodAtt.equals("01253")||mioCodAtt.equals("01254")||mioCodAtt.equals("01255")||mioCodAtt.equals("01300")||
        mioCodAtt.equals("01411")||mioCodAtt.equals("01412")||mioCodAtt.equals("01413")||mioCodAtt.equals("01420")||
        mioCodAtt.equals("01500")||
        mioCodAtt.equals("02011")||mioCodAtt.equals("02012")||mioCodAtt.equals("02013")||mioCodAtt.equals("02020"))
      )) {
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3206","VA003001"+nMod,mioVA003,L("VF020001"+nMod));
      }
    }
    /*
     * I quadro VA 'tipo variazione' deve essere ripetuto nei
     * successivi moduli relativi al contribuente.
     */  
    if (assistenza && !nMod.equals("00000001") && dich.esisteCampo("VA005001"+nMod)) {
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3308","VA005001"+nMod,"","");
    }
    /*
     * Se c'è la variazione deve essere presente
     * il campo assistenza denium.  RB107= "3" o "4"
     */
    if (dich.esisteCampo("VA005001"+nMod) && BL(107)!=3 && BL(107)!= 4) {
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3309","VA005001"+nMod,"","");
    }
    return rc;
  }
   
}
