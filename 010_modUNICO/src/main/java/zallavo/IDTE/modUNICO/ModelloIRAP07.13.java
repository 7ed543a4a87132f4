package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;

import java.util.Hashtable;

public class ModelloIRAP07 {

    ModelloUnico07 modUnico;
    /**
     * Several calls below pass the literal 4 instead of this constant, so changing the constant
     * changes only the calls that name it.
     */
    public static int CODWARNINGIRAP = 4;
    /**
     * Fixed at construction from BaseTelem.currentSystem. True enables the rate writes and the
     * checks marked for assistenza. False enables the check of rows 018-026 against rows 001-017.
     */
    private boolean assistenza = BaseTelem.currentSystem == 0;
    Dichiarazione dich;
    int codGravConferma, codGravDatiIncoerenti;
    String codFiscDichiarante = "";

    /**
     * Totals copied at the end of liquidaIQ for the prospects. They hold the values of the last
     * run and are 0 before the first call.
     */
    private long colonna219_pf = 0, colonna2425_pf = 0, valNegColonna2_pf = 0,
        somma_pf = 0;
    /**
     * Upper limit for IQ044 col 2; a larger value raises 4650.
     */
    private long deduzioneLavoroDipendente = 10000;

    protected Hashtable codiceRegione = new Hashtable();

    /*
     * Soglie sul valore della produzione e deduzioni corrispondenti per il rigo IQ043
     */
    long limite350000 = 180760;
    long limite350100 = 180840;
    long limite350200 = 180920;
    long limite350300 = 181000;
    /**
     * These pair with the thresholds above: up to 180760 gives 8000, up to 180840 gives 6000, up
     * to 180920 gives 4000, up to 181000 gives 2000, and above 181000 nothing. deduzione10000 also
     * caps IQ043 col 1 + col 2.
     */
    long deduzione10000 = 8000;
    long deduzione7500 = 6000;
    long deduzione5000 = 4000;
    long deduzione2500 = 2000;

    /*
     * Controlla i righi del quadro IQ, ricalcola i campi derivati, registra i diagnostici
     * e restituisce il codice di ritorno.
     */
    public int liquidaIQ() {
        inizializza();

        // rc is passed into every Diagnostici.DIA call, reassigned from its result, and returned
        // at the end.
        int rc = 0;
        // Field keys are quadro + rigo (3 digits) + colonna (3 digits) + modulo (8 digits).
        // Example: IQ 006 004 00000001 is IQ006 column 4 of module 1.
        String quadro = "IQ";
        long colonna2425 = 0;
        long colonna219 = 0;
        long colonna4 = 0, colonna3 = 0, valNegColonna2 = 0, valPosColonna2 = 0,
            IQ036_40 = 0, somma = 0;
        String chiave = "";

        /*
         * In assistenza i campi calcolati vengono eliminati prima del ricalcolo
         */
        if (assistenza) {
            // Only these derived totals are removed, and their keys have no module part. Column 4
            // of IQ001-IQ005 and IQ007-IQ014, IQ043 and rows 069-089 are not in the list.
            dich.eliminaQuadroRigaColonna("IQ006004");
            dich.eliminaQuadroRigaColonna("IQ015004");
            dich.eliminaQuadroRigaColonna("IQ016005");
            dich.eliminaQuadroRigaColonna("IQ017004");
            dich.eliminaQuadroRigaColonna("IQ021005");
            dich.eliminaQuadroRigaColonna("IQ022004");
            dich.eliminaQuadroRigaColonna("IQ025005");
            dich.eliminaQuadroRigaColonna("IQ026004");
            dich.eliminaQuadroRigaColonna("IQ029005");
            dich.eliminaQuadroRigaColonna("IQ030004");
            dich.eliminaQuadroRigaColonna("IQ034005");
            dich.eliminaQuadroRigaColonna("IQ035004");
            dich.eliminaQuadroRigaColonna("IQ036001");
            dich.eliminaQuadroRigaColonna("IQ036003");
            dich.eliminaQuadroRigaColonna("IQ037001");
            dich.eliminaQuadroRigaColonna("IQ037003");
            dich.eliminaQuadroRigaColonna("IQ038001");
            dich.eliminaQuadroRigaColonna("IQ038003");
            dich.eliminaQuadroRigaColonna("IQ039001");
            dich.eliminaQuadroRigaColonna("IQ039003");
            dich.eliminaQuadroRigaColonna("IQ040001");
            dich.eliminaQuadroRigaColonna("IQ040003");
            dich.eliminaQuadroRigaColonna("IQ041001");
            dich.eliminaQuadroRigaColonna("IQ041002");
            dich.eliminaQuadroRigaColonna("IQ041003");

            dich.eliminaQuadroRigaColonna("IQ045004");
            dich.eliminaQuadroRigaColonna("IQ047002");
            dich.eliminaQuadroRigaColonna("IQ049002");

            dich.eliminaQuadroRigaColonna("IQ090001");
            dich.eliminaQuadroRigaColonna("IQ094001");
            dich.eliminaQuadroRigaColonna("IQ095001");

            dich.eliminaQuadroRigaColonna("IQ098001");
        }
        /*
         * Variabili utilizzati per contenere i valori extracontabili
         */
        long IQ026004_valneg = 0;
        long IQ026004TOT = 0;
        double IQ069_089TOT = 0;

        /*
         * Ricerca il numero massimo di moduli dichiarati
         */
        int numMaxMod = dich.maxModuliDaQuadro(quadro);

        // From module 3 on, rows 023-026 raise 4600 once for each row present. The message always
        // points at IQ023 col 4 of the last module, not of the module where the row was found.
        if(numMaxMod>2) {
            for(int indmod =3; indmod <=numMaxMod; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for(int indRiga=23; indRiga <=26; indRiga++) {
                    String miaRiga = Util.formNum(3,indRiga);
                    if(dich.esisteQuadroRigaModello( quadro+miaRiga+mioModello)) {
                        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4600", quadro+"023004"+Util.formNum(8,numMaxMod),"","");
                    }
                }
            }
        }

        // Column 4 of IQ001-IQ005 = col 1 + col 2 - col 3, computed only when one of them is
        // non-zero. Example: 10000 + 2000 - 500 = 11500. Rows with all three at zero get no write.
        for (int indRiga = 1; indRiga <= 5; indRiga++) {
            long IQ001_004 = 0;
            String miaRiga = Util.formNum(3, indRiga);
            if (L(quadro+miaRiga+"00100000001")!=0 ||
            L(quadro+miaRiga+"00200000001")!=0 || L(quadro+miaRiga+"00300000001")!=0) {
                IQ001_004 = L(quadro+miaRiga+"00100000001") +
                            L(quadro+miaRiga+"00200000001") -
                            L(quadro+miaRiga+"00300000001");
                modUnico.inserisciCampo(quadro + miaRiga + "00400000001",IQ001_004);

                // The check reads the field back after the write, so it fires only when the stored
                // value still differs from the computed one. The same pattern repeats for every
                // derived field below.
                if(L(quadro+miaRiga+"00400000001")!= IQ001_004) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018", quadro + miaRiga +"00400000001",L(quadro + miaRiga +"00400000001"),IQ001_004);
                }
          }
      }
    // 1027 is raised on IQ001 col 2 when rigo 000 col 1 exceeds it and any col 1 of IQ001-IQ005 or
    // IQ007-IQ014 is positive. IQ006 is not in the list. The next check does the same on col 4
    // when all of them are zero.
    if ((L(quadro + "00000100000001") >
         L(quadro + "00100200000001")) && (L(quadro +
          "00100100000001") > 0
        ||
        L(quadro + "00200100000001") >
        0
        ||
        L(quadro + "00300100000001") >
        0
        ||
        L(quadro + "00400100000001") >
        0
        ||
        L(quadro + "00500100000001") >
        0
        ||
        L(quadro + "00700100000001") >
        0
        ||
        L(quadro + "00800100000001") >
        0
        ||
        L(quadro + "00900100000001") >
        0
        ||
        L(quadro + "01000100000001") >
        0
        ||
        L(quadro + "01100100000001") >
        0
        ||
        L(quadro + "01200100000001") >
        0
        ||
        L(quadro + "01300100000001") >
        0
        || L(quadro + "01400100000001") > 0)
            ) {
      rc = Diagnostici.DIA(rc, codGravConferma,
                           codFiscDichiarante,
                           "1027",
                           quadro +
                           "00100200000001",
                           L(quadro + "00100200000001"),
                           L(quadro + "00000100000001"));
    }
      if ( (L(quadro + "00000100000001") >
            L(quadro + "00100400000001")) &&
          (L(quadro + "00100100000001") == 0 &&
           L(quadro + "00200100000001") == 0 &&
           L(quadro + "00300100000001") == 0 &&
           L(quadro + "00400100000001") == 0 &&
           L(quadro + "00500100000001") == 0 &&
           L(quadro + "00700100000001") == 0 &&
           L(quadro + "00800100000001") == 0 &&
           L(quadro + "00900100000001") == 0 &&
           L(quadro + "01000100000001") == 0 &&
           L(quadro + "01100100000001") == 0 &&
           L(quadro + "01200100000001") == 0 &&
           L(quadro + "01300100000001") == 0 &&
           L(quadro + "01400100000001") == 0)
      ) {
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante,
                             "1027",
                             quadro +
                             "00100400000001",
                             L(quadro + "00100400000001"),
                             L(quadro + "00000100000001"));
      }

    long IQ006004 = 0;

    // Sums the column 4 values as stored by the loop above, so that loop must run first.
    for (int indriga = 1; indriga <=5; indriga++) {
        String miaRiga = Util.formNum(3, indriga);
        IQ006004 = IQ006004 + L(quadro + miaRiga + "00400000001");
    }
    modUnico.inserisciCampo(quadro + "00600400000001", IQ006004);
    if (L(quadro + "00600400000001") !=
        IQ006004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "00600400000001",
                           L(quadro + "00600400000001"),
                           IQ006004);
    }
      /*
       * Righi IQ007 e IQ008: non possono essere barrati entrambi
       */
      if ( (L("IQ00700000000001") == 1) &&
          (L("IQ00800000000001") == 1)) {
        rc = Diagnostici.DIA(rc, codGravConferma,
                             codFiscDichiarante,
                             "4632",
                             quadro + "00700000000001",
                             "", "");
      }

  // break leaves only the module loop. The remaining rows are still scanned, which does not change
  // the result.
  boolean trovato = false;
  for(int indRiga=23; indRiga <=26; indRiga++) {
      String miaRiga = Util.formNum(3,indRiga);
      for(int indmod=1; indmod <=numMaxMod; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            if(dich.esisteQuadroRigaModello( quadro+miaRiga+mioModello)) {
                trovato =true;
                break;
            }
        }

    }
    // IQ007 set together with any of rows 023-026 raises 4601. IQ008 set with none of them raises
    // 4645.
    if(dich.esisteCampo( quadro+"00700000000001")  && trovato == true) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4601", quadro+"00700000000001","","");
    }
    if(dich.esisteCampo( quadro+"00800000000001") && trovato == false) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4645", quadro+"00800000000001","","");
    }

  // Rows 027-030 and rows 031-035 both present in any module raise 4602.
  boolean sezIV = false, sezV = false;
  int indmod;
  for (int indRiga = 27; indRiga <= 30; indRiga++) {
      String miaRiga = Util.formNum(3, indRiga);
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
              sezIV = true;
              break;
          }
      }
  }
  for (int indRiga = 31; indRiga <= 35; indRiga++) {
      String miaRiga = Util.formNum(3, indRiga);
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          String mioModello = Util.formNum(8, indmod);
          if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
              sezV = true;
              break;
          }
      }
  }

  if (sezIV && sezV) {
      rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
                           "4602",
                           quadro + "02700400000001",
                           "", "");
  }

  // Outside assistenza only, rows 018-026 present together with rows 001-017 raise 4603.
  if(!assistenza) {
      boolean sezIIeIII = false;
      for (int indRiga = 18; indRiga <= 26; indRiga++) {
          String miaRiga = Util.formNum(3, indRiga);
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
              String mioModello = Util.formNum(8, indmod);
              if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                  sezIIeIII = true;
                  break;
              }
          }
      }
      boolean sezI = false;
      for (int indRiga = 1; indRiga <= 17; indRiga++) {
          String miaRiga = Util.formNum(3, indRiga);
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
              String mioModello = Util.formNum(8, indmod);
              if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                  sezI = true;
                  break;
              }
          }
      }

      if (sezIIeIII && sezI) {
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,
                               "4603",
                               "", "", "");
      }
  }

     // Same rule as IQ001-IQ005, applied to IQ007-IQ014. Here the presence test uses D and the sum
     // uses L.
     for (int indRiga = 7; indRiga <= 14; indRiga++) {
         long IQ007_014 = 0;
         String miaRiga = Util.formNum(3, indRiga);
         if (D(quadro+miaRiga+"00100000001")!=0 ||
         D(quadro+miaRiga+"00200000001")!=0 || D(quadro+miaRiga+"00300000001")!=0) {
             IQ007_014 = L(quadro+miaRiga+"00100000001") +
                         L(quadro+miaRiga+"00200000001") -
                         L(quadro+miaRiga+"00300000001");
             modUnico.inserisciCampo(quadro + miaRiga + "00400000001",IQ007_014);

             if(L(quadro+miaRiga+"00400000001")!= IQ007_014) {
                 rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018", quadro + miaRiga +"00400000001",L(quadro + miaRiga +"00400000001"),IQ007_014);
             }
         }
     }

     long IQ015004 = 0;
     for (int indriga = 7; indriga <= 14; indriga++) {
        String miaRiga = Util.formNum(3, indriga);
        IQ015004 = IQ015004 + L(quadro + miaRiga + "00400000001");
    }
    modUnico.inserisciCampo(quadro + "01500400000001", IQ015004);
    if (L(quadro + "01500400000001") !=
        IQ015004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01500400000001",
                           L(quadro + "01500400000001"),
                           IQ015004);
    }

    long IQ016005 = 0;
    IQ016005 = L(quadro + "01600100000001") +
        L(quadro + "01600200000001") +
        L(quadro + "01600300000001") +
        L(quadro + "01600400000001");
    modUnico.inserisciCampo(quadro + "01600500000001", IQ016005);
    if (L(quadro + "01600500000001") !=
        IQ016005) {
      rc = Diagnostici.DIA(rc,
                           codGravConferma,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01600500000001",
                           L(quadro + "01600500000001"),
                           IQ016005);
    }

    // IQ017 = IQ006 col 4 - IQ015 col 4 - IQ016 col 5, all read back from the fields just written,
    // so those three totals must be written before this line.
    long IQ017004 = 0;
    IQ017004 = L(quadro + "00600400000001") -
        L(quadro + "01500400000001") -
        L(quadro + "01600500000001");
    modUnico.inserisciCampo(quadro + "01700400000001", IQ017004);
    if (L(quadro + "01700400000001") !=
        IQ017004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "01700400000001",
                           L(quadro + "01700400000001"),
                           IQ017004);
    }

    long IQ021005 = 0;
    IQ021005 = L(quadro + "02100100000001") +
        L(quadro + "02100200000001") +
        L(quadro + "02100300000001") +
        L(quadro + "02100400000001");
    modUnico.inserisciCampo(quadro + "02100500000001", IQ021005);
    if (L(quadro + "02100500000001") !=
        IQ021005) {
      rc = Diagnostici.DIA(rc,
                           codGravConferma,
                           codFiscDichiarante,
                           "1018",
                           quadro + "02100500000001",
                           L(quadro + "02100500000001"),
                           IQ021005);
    }

    long IQ022004;
    // IQ022 = IQ018 + IQ019 + IQ020 col 4 - IQ021 col 5.
    IQ022004 = L(quadro + "01800400000001") +
        L(quadro + "01900400000001") +
        L(quadro + "02000400000001") -
        L(quadro + "02100500000001");
    modUnico.inserisciCampo(quadro + "02200400000001", IQ022004);
    if (L(quadro + "02200400000001") !=
        IQ022004) {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "1018",
                           quadro + "02200400000001",
                           L(quadro + "02200400000001"),
                           IQ022004);
    }
    // IQ025 and IQ026 are computed per module. The other totals outside rows 069-089 read module 1
    // only.
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      long IQ025005 = 0;
      IQ025005 = L(quadro + "025001" + mioModello) +
          L(quadro + "025002" + mioModello) +
          L(quadro + "025003" + mioModello) +
          L(quadro + "025004" + mioModello);
      modUnico.inserisciCampo(quadro + "025005" + mioModello, IQ025005);
      if (L(quadro + "025005" + mioModello) !=
          IQ025005) {
        rc = Diagnostici.DIA(rc,
                             codGravConferma,
                             codFiscDichiarante,
                             "1018",
                             quadro + "025005" + mioModello,
                             L(quadro + "025005" + mioModello),
                             IQ025005);
      }
      long IQ026004 = 0;
      // IQ026 = IQ023 col 4 - IQ024 col 4 - IQ025 col 5 of the same module.
      IQ026004 = L(quadro + "023004" + mioModello) -
          L(quadro + "024004" + mioModello) -
          L(quadro + "025005" + mioModello);
      modUnico.inserisciCampo(quadro + "026004" + mioModello, IQ026004);
      if (L(quadro + "026004" + mioModello) !=
          IQ026004) {
        rc = Diagnostici.DIA(rc,
                             codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "1018",
                             quadro + "026004" + mioModello,
                             L(quadro + "026004" + mioModello),
                             IQ026004);
      }
      /*
       * Con piu' moduli si sommano i valori positivi dei primi due e si conserva il primo
       * negativo; con un solo modulo il totale e' il valore del modulo, anche se negativo
       */
      if (numMaxMod > 1 && indmod <=2) {
        // Example with two modules: 500 and -200 give a total of 500 and keep -200 apart, while
        // 500 and 300 give 800. Modules from 3 on never enter the total, and with no module at all
        // the total stays 0.
        if(IQ026004 > 0) {
            IQ026004TOT = IQ026004TOT+IQ026004;
        }else if(IQ026004 < 0 && IQ026004_valneg == 0){
            IQ026004_valneg = IQ026004;
        }
      }else if(numMaxMod == 1){
              IQ026004TOT = IQ026004;
        }
    }
    //Se nessuno dei due campi IQ026 e' positivo il totale e' la loro somma
    if(  (L( quadro+"02600400000001")<=0  &&  L( quadro+"02600400000002" )<=0 ) ) {
        // This runs after the loop and overrides it. Modules 1 and 2 both at or below zero, e.g.
        // -100 and -300, give a total of -400 and clear the kept negative.
        IQ026004TOT = L( quadro+"02600400000001")   +  L( quadro+"02600400000002");
        IQ026004_valneg = 0;
    }

      /*
       * Rigo IQ027: la colonna 1 non puo' superare la colonna 2
       */
        if (L(quadro+"02700100000001") > L(quadro+"02700200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante,
                                 "1027",
                                 quadro +
                                 "02700100000001",
                                 L(quadro + "02700200000001"),
                                 L(quadro + "02700200000001"));
        }
        //IQ027 colonna 2 ricostruita dai righi RE.
        long IQ027002 = 0;

        // IQ027 col 2 is rebuilt as RE002 col 1 + RE002 col 2 + RE003 col 2 - RE003 col 1 + RE004
        // col 3. It is compared only in assistenza. With RE004 col 1 zero, any difference raises
        // 4647. With RE004 col 1 non-zero, only a declared value above the rebuilt one raises
        // 4648.
        IQ027002 = L("RE00200100000001")
                   + L("RE00200200000001")
                   + L("RE00300200000001") -
                   L("RE00300100000001")
                   + L("RE00400300000001");

        if ((L(quadro + "02700200000001") != IQ027002) && (L("RE00400100000001") == 0)) {
            if (assistenza) {
                rc = Diagnostici.DIA(rc,
                                     4,
                                     codFiscDichiarante,
                                     "4647",
                                     quadro + "02700200000001",
                                     L(quadro + "02700200000001"),
                                     IQ027002);
            }
        }
        if (L(quadro + "02700200000001") > IQ027002 && (L("RE00400100000001") != 0)) {
            if (assistenza) {
                rc = Diagnostici.DIA(rc,
                                     4,
                                     codFiscDichiarante,
                                     "4648",
                                     quadro + "02700200000001",
                                     L(quadro + "02700200000001"),
                                     IQ027002);

            }
        }
      long IQ029005 = 0;
      IQ029005 = L(quadro+"02900100000001") +
          L(quadro + "02900200000001") +
          L(quadro + "02900300000001") +
          L(quadro + "02900400000001");
      modUnico.inserisciCampo(quadro + "02900500000001",IQ029005);
      if (L(quadro + "02900500000001") != IQ029005) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "02900500000001",
                               L(quadro + "02900500000001"),
                               IQ029005);
      }

      long IQ030004;
      // IQ030 = IQ027 col 2 - IQ028 col 4 - IQ029 col 5.
      IQ030004 = L(quadro+"02700200000001") -
          L(quadro+"02800400000001")-
          L(quadro + "02900500000001");
      modUnico.inserisciCampo(quadro + "03000400000001",
          IQ030004);
      if (L(quadro + "03000400000001") !=
          IQ030004) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03000400000001",
                               L(quadro + "03000400000001"),
                               IQ030004);
      }

      long IQ034005 = 0;
      IQ034005 = L(quadro + "03400100000001") +
          L(quadro + "03400200000001") +
          L(quadro + "03400300000001") +
          L(quadro + "03400400000001");
      modUnico.inserisciCampo(quadro + "03400500000001",IQ034005);
      if (L(quadro + "03400500000001") != IQ034005) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03400500000001",
                               L(quadro + "03400500000001"),
                               IQ034005);
      }

      long IQ035004 = 0;
      // IQ035 = IQ031 + IQ032 + IQ033 col 4 - IQ034 col 5.
      IQ035004 = L(quadro + "03100400000001") +
          L(quadro + "03200400000001") +
          L(quadro + "03300400000001") -
          L(quadro + "03400500000001");
      modUnico.inserisciCampo(quadro + "03500400000001",
          IQ035004);
      if (L(quadro + "03500400000001") != IQ035004) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03500400000001",
                               L(quadro + "03500400000001"),
                               IQ035004);
      }

      // Column 1 of IQ036-IQ040 takes, in order, IQ017, IQ022, the IQ026 total, IQ030 and IQ035.
      // Mismatches are reported as 1017.
      modUnico.inserisciCampo(quadro + "03600100000001",
                              IQ017004);
      if (L(quadro + "03600100000001") !=
          L(quadro + "01700400000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1017",
                               quadro + "03600100000001",
                               L(quadro + "03600100000001"),
                               L(quadro + "01700400000001"));
      }

      // && binds tighter than ||. The warning fires when column 2 is filled and either column 1 is
      // zero or both IQ049 and IQ051 col 1 are zero.
      if ((L(quadro + "03600100000001") == 0 ||
           L(quadro + "04900100000001") == 0 && L(quadro + "05100100000001") == 0)
          &&
          L(quadro + "03600200000001") != 0) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4604",
                               quadro + "03600200000001",
                               "", "");
      }
      // Columns 1 and 2 must not have opposite signs. A zero on either side is accepted.
      if ((L(quadro + "03600100000001") < 0 &&
           L(quadro + "03600200000001") > 0)
          ||
          (L(quadro + "03600100000001") > 0 &&
           L(quadro + "03600200000001") < 0)) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4605",
                               quadro + "03600200000001",
                               L(quadro + "03600200000001"),
                               L(quadro + "03600100000001"));
      }

      long IQ036003 = 0;
      IQ036003 = L(quadro + "03600100000001") -
          L(quadro + "03600200000001");
      modUnico.inserisciCampo(quadro + "03600300000001", IQ036003);
      if (L(quadro + "03600300000001") !=
          IQ036003) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "1018",
                               quadro + "03600300000001",
                               L(quadro + "03600300000001"),
                               IQ036003);
      }

      if (L(quadro + "03600300000001") <
          0) {
          // Only negative results of column 3 in IQ036-IQ040 are added into IQ036_40, which
          // becomes somma below.
          IQ036_40 = IQ036_40 +
              L(quadro + "03600300000001");
      }

      modUnico.inserisciCampo(quadro + "03700100000001",
              IQ022004);
      if (L(quadro + "03700100000001") != L(quadro +
          "02200400000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "1017",
                               quadro + "03700100000001",
                               L(quadro + "03700100000001"),
                               L(quadro + "02200400000001"));
      }

      // Same shape as the IQ036 check, here on IQ050 and IQ051.
      if ( (L(quadro+"03700100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03700200000001")!=0  ) {
          rc = Diagnostici.DIA(rc,
                               CODWARNINGIRAP,
                               codFiscDichiarante,
                               "4604",
                               quadro + "03700200000001",
                               "","");
        }
        if ( (L(quadro+"03700100000001")<0 && L(quadro+"03700200000001")>0) || (L(quadro+"03700100000001")>0 && L(quadro+"03700200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03700200000001",L(quadro+"03700200000001"),L(quadro+"03700100000001"));
        }
        long IQ037003 = 0;
        IQ037003 = L(quadro+"03700100000001")-L(quadro+"03700200000001");
        modUnico.inserisciCampo( quadro + "03700300000001",IQ037003);
        if (L(quadro+"03700300000001") != IQ037003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro + "03700300000001",L(quadro + "03700300000001"),IQ037003);
        }

        if (L(quadro+"03700300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03700300000001");
        }

        // IQ038 col 1 takes the IQ026 total. A mismatch is raised with codGravConferma when the
        // total is zero or positive, and only as a warning when it is negative.
        modUnico.inserisciCampo(quadro + "03800100000001",IQ026004TOT);
        if (L(quadro+"03800100000001") != IQ026004TOT
            && IQ026004TOT >=0) {
            rc = Diagnostici.DIA(rc,codGravConferma,
                                 codFiscDichiarante,
                                 "1017", quadro +
                                 "03800100000001",
                                 L(quadro +
                                   "03800100000001"),
                                 IQ026004TOT);
        }
        if (L(quadro+"03800100000001") != IQ026004TOT
            && IQ026004TOT < 0) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1017", quadro + "03800100000001",L(quadro + "03800100000001"),IQ026004TOT);
        }
        if ( (L(quadro+"03800100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03800200000001")!=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"03800200000001","","");
        }
        if ( (L(quadro+"03800100000001")<0 && L(quadro+"03800200000001")>0) || (L(quadro+"03800100000001")>0 && L(quadro+"03800200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03800200000001",L(quadro+"03800200000001"),L(quadro+"03800100000001"));
        }

        long IQ038003 = 0;
        IQ038003 = L(quadro+"03800100000001")-L(quadro+"03800200000001");
        modUnico.inserisciCampo( quadro + "03800300000001",IQ038003);
        if (L(quadro+"03800300000001")!=IQ038003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018",quadro+"03800300000001",L(quadro+"03800300000001"),IQ038003);
        }

        if (L(quadro+"03800300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03800300000001");
        }

        modUnico.inserisciCampo( quadro+"03900100000001",IQ030004);
        if (L(quadro+"03900100000001") != L(quadro+"03000400000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017", quadro+"03900100000001",L(quadro+"03900100000001"),L(quadro+"03000400000001"));
        }

        if ( (L(quadro+"03900100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"03900200000001")!=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"03900200000001","","");
        }
        if ( (L(quadro+"03900100000001")<0 && L(quadro+"03900200000001")>0) || (L(quadro+"03900100000001")>0 && L(quadro+"03900200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"03900200000001",L(quadro+"03900200000001"),L(quadro+"03900100000001"));
        }
        long IQ039003 = 0;
        IQ039003 = L(quadro+"03900100000001")-L(quadro+"03900200000001");

        modUnico.inserisciCampo( quadro+"03900300000001",IQ039003);
        if (L(quadro+"03900300000001")!=IQ039003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"03900300000001",L(quadro+"03900300000001"),IQ039003);
        }

        if (L(quadro+"03900300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"03900300000001");
        }

        modUnico.inserisciCampo(quadro+"04000100000001",IQ035004);
        if (L(quadro+"04000100000001") != L(quadro+"03500400000001")){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1017", quadro + "04000100000001",L(quadro + "04000100000001"),L(quadro + "03500400000001"));
        }

        if ( (L(quadro+"04000100000001")==0 || L(quadro+"05000100000001")==0 && L(quadro+"05100100000001")==0 ) && L(quadro+"04000200000001")!=0 ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4604",quadro+"04000200000001","","");
        }
        if ( (L(quadro+"04000100000001")<0 && L(quadro+"04000200000001")>0) || (L(quadro+"04000100000001")>0 && L(quadro+"04000200000001")<0) ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4605",quadro+"04000200000001",L(quadro+"04000200000001"),L(quadro+"04000100000001"));
        }
        long IQ040003 = L(quadro+"04000100000001")-L(quadro+"04000200000001");
        modUnico.inserisciCampo( quadro+"04000300000001",IQ040003);
        if (L(quadro+"04000300000001")!=IQ040003) {
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"04000300000001",L(quadro+"04000300000001"),IQ040003);
        }

        if (L(quadro+"04000300000001")<0) {
            IQ036_40 = IQ036_40 + L(quadro+"04000300000001");
        }
        // somma holds the losses. IQ036 col 3 = -300 and IQ038 col 3 = -200 give -500, and
        // positive results do not reduce it.
        somma=IQ036_40;

    //Totali dei valori positivi dei righi IQ036-IQ040.
        long IQ041001 = 0;
            // The IQ041 totals count only positive entries of IQ036-IQ040, so a loss in one row
            // does not lower them. Example: 1000, -300 and 500 give 1500.
            for (int indriga = 36; indriga <= 40; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
        if (L(quadro + miaRiga + "00100000001") > 0) {
            IQ041001 = IQ041001 + L(quadro + miaRiga + "00100000001");
             }
          }
          modUnico.inserisciCampo(quadro + "04100100000001", IQ041001);
          if (L(quadro + "04100100000001") != IQ041001) {
              rc = Diagnostici.DIA(rc,  codGravDatiIncoerenti,
                                   codFiscDichiarante, "1018",quadro + "04100100000001", L(quadro + "04100100000001"), IQ041001);
          }

          long IQ041002 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00200000001") > 0) {
                IQ041002 = IQ041002 + L(quadro + miaRiga + "00200000001");
            }
        }
        modUnico.inserisciCampo(quadro + "04100200000001",
                IQ041002);
        if (L(quadro + "04100200000001") != IQ041002) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                    codFiscDichiarante, "1018", quadro +
                    "04100200000001",
                    L(quadro + "04100200000001"), IQ041002);
        }

        long IQ041003 = 0;
        for (int indriga = 36; indriga <= 40; indriga++) {
            String miaRiga = Util.formNum(3, indriga);
            if (L(quadro + miaRiga + "00300000001") > 0) {
                IQ041003 = IQ041003 + L(quadro + miaRiga + "00300000001");
            }
        }
        modUnico.inserisciCampo(quadro + "04100300000001",
                IQ041003);
        if (L(quadro + "04100300000001") != IQ041003) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", quadro +
                    "04100300000001",
                    L(quadro + "04100300000001"), IQ041003);
        }

        /*
         * Deduzione spettante in base alle soglie su IQ041 colonna 1 + IQ042 colonna 3,
         * ripartita in proporzione tra IQ043 colonna 2 e colonna 1
         */

        long deduzione = 0;
        // Thresholds are tested from the highest to the lowest, and each match overwrites the one
        // before, so the lowest threshold the value stays within decides. Example: 180800 is
        // within 181000, 180920 and 180840 but not 180760, so the deduction is 6000. A value of
        // 100000 gets 8000, and anything above 181000 leaves it at 0.
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350300) {
            deduzione = deduzione2500;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350200) {
            deduzione = deduzione5000;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350100) {
            deduzione = deduzione7500;
        }
        if ( (L(quadro+"04100100000001")+L(quadro+"04200300000001"))<= limite350000) {
            deduzione =  deduzione10000;
        }

        double IQ043002 = 0;
        double IQ043001 = 0;
        // With IQ042 col 3 positive and IQ041 + IQ042 col 3 at least the deduction, the deduction
        // is split in proportion to the two amounts. Example: 30000 and 10000 against 8000 give
        // IQ043 col 2 = 6000 and col 1 = 2000.
        if ( L(quadro+"04200300000001")>0 &&
             (L(quadro+"04100300000001")+L(quadro+"04200300000001")) >= deduzione) {
           IQ043002 = Math.round(D(quadro + "04100300000001") * deduzione /
                                 (D(quadro + "04100300000001") + D(quadro +  "04200300000001")));
            IQ043001  = Math.round(D(quadro+"04200300000001")*deduzione/ (D(quadro + "04100300000001") + D(quadro +  "04200300000001")));
        }
        // When the two amounts together are below the deduction, the deduction is lowered to their
        // sum, so each share equals its own amount. Example: 3000 and 1000 against 8000 become a
        // deduction of 4000, split 3000 and 1000.
        if (L(quadro + "04200300000001") >0 &&
                (L(quadro + "04100300000001") + L(
                quadro + "04200300000001")) < deduzione) {
            deduzione = L(quadro + "04100300000001") + L
                        (quadro + "04200300000001");

            IQ043002 = Math.round(D(quadro + "04100300000001") * deduzione /
                                  (D(quadro + "04100300000001") + D(quadro + "04200300000001")));
            IQ043001 = Math.round(D(quadro + "04200300000001") * deduzione /
                                       (D(quadro + "04100300000001") + D(quadro + "04200300000001")));
        }
        // Without a positive IQ042 col 3, the whole deduction goes to column 2 and column 1 stays
        // 0.
        if (L(quadro + "04200300000001") <= 0 &&
            (L(quadro + "04100300000001")) >= deduzione) {
            IQ043002 = deduzione;
        }

        // An IQ041 col 3 below the deduction caps the deduction to that amount, floored at 0, so a
        // negative amount gives no deduction at all.
        if (L(quadro + "04200300000001") <= 0 &&
                L(quadro + "04100300000001") < deduzione) {
            IQ043002 = L(quadro + "04100300000001");
            if (IQ043002 < 0) {
                IQ043002 = 0;
            }
            deduzione = (long) IQ043002;
        }

        // lo scarto di arrotondamento va sulla quota maggiore
        if (IQ043002 + IQ043001 != deduzione) {
            double diff = 0;
            diff = deduzione - IQ043002 - IQ043001;
            if (IQ043001 > IQ043002) {
                IQ043001 += diff;
            } else {
                IQ043002 += diff;
            }
        }


        if (assistenza) {
            if (L(quadro + "04300100000001") != IQ043001) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP,codFiscDichiarante, "4606",
                                     quadro + "04300100000001",
                                     L(quadro + "04300100000001"), IQ043001);
            }
            if (L(quadro + "04300200000001") != IQ043002) {
                rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4674",
                                     quadro + "04300200000001",
                                     L(quadro + "04300200000001"), IQ043002);
            }
        }
        // A column 1 share of IQ043 needs a non-zero IQ042 col 3.
        if (L(quadro + "04200300000001") == 0
            &&
            L(quadro + "04300100000001") != 0) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4674",
                                 quadro +
                                 "04300100000001",
                                 L(quadro + "04300100000001"), "");
        }
        // IQ043 col 1 + col 2 above the largest deduction, 8000, raises 4674.
        if (L(quadro + "04300200000001") + L(quadro + "04300100000001") > deduzione10000) {
            rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "4674",
                                 quadro + "04300200000001",
                                 L(quadro + "04300100000001") + L(quadro + "04300200000001"), "");
        }
        if (L(quadro + "04400200000001") > deduzioneLavoroDipendente) {
            rc = Diagnostici.DIA(rc,
                                 codGravConferma,
                                 codFiscDichiarante,
                                 "4650",
                                 quadro +
                                 "04400200000001",
                                 L(quadro + "04400200000001"),
                                 "");
        }

        long IQ045004 = 0;
        IQ045004 = L(quadro + "04500100000001") +
            L(quadro + "04500200000001") +
            L(quadro + "04500300000001");
        modUnico.inserisciCampo(quadro + "04500400000001", IQ045004);
        if (L(quadro + "04500400000001") != IQ045004) {
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018", quadro +
                                 "04500400000001",
                                 L(quadro + "04500400000001"), IQ045004);
        }

        // IQ047 col 2 = IQ041 col 3 - IQ043 col 2 - IQ044 col 2 - IQ045 col 4 - IQ046 col 2,
        // floored at 0. Example: 50000 - 8000 - 0 - 2000 - 0 = 40000.
        long IQ047002 = 0;
        IQ047002 = L(quadro + "04100300000001") -
            L(quadro + "04300200000001") -
            L(quadro + "04400200000001") -
            L(quadro + "04500400000001") -
            L(quadro + "04600200000001");

      if (IQ047002 <= 0) {
          IQ047002 = 0;
      }


        modUnico.inserisciCampo(quadro + "04700200000001",
                                   IQ047002);
        // In assistenza, IQ048 and IQ049 col 2 may not exceed IQ047 as just written. The IQ049
        // message reports IQ048 + IQ049.
        if(assistenza && L(quadro + "04700200000001") < L(quadro +"04800200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4608", quadro + "04800200000001",L(quadro + "04800200000001"),L(quadro + "04700200000001"));
        }

        if(assistenza && L(quadro + "04700200000001") < L(quadro +"04900200000001")) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4608", quadro + "04900200000001",L(quadro + "04800200000001") +L(quadro + "04900200000001") ,L(quadro + "04700200000001"));
        }

        // IQ049 col 2 is written as IQ047 minus IQ048, so the written value makes IQ048 + IQ049
        // equal the computed IQ047. The IQ049 check just above runs before this write, so it sees
        // the declared value.
        modUnico.inserisciCampo(quadro + "04900200000001",
                                   IQ047002 - ( L(quadro + "04800200000001")));

        if (L(quadro + "04700200000001") != IQ047002) {
            rc = Diagnostici.DIA(rc,
                                 codGravDatiIncoerenti,
                                 codFiscDichiarante,
                                 "1018",
                                 quadro +
                                 "04700200000001",
                                 L(quadro + "04700200000001"),
                                 IQ047002);
        }

        // IQ047 col 2 must equal IQ048 + IQ049 col 2.
        if (L(quadro + "04700200000001") !=
            (L(quadro + "04800200000001") +
            L( quadro + "04900200000001"))) {
            rc = Diagnostici.DIA(rc,codGravConferma,
                                 codFiscDichiarante,
                                 "4608",quadro+"04900200000001",
                                 L(quadro + "04800200000001") + L(quadro + "04900200000001"),L(quadro + "04700200000001"));
        }


       boolean ok = false;
        String aliquota = "";
        String normReg = "";
        long IQ002_003,IQ042003=0;
        IQ042003 = L(quadro + "04200300000001");

        for(indmod=1; indmod <=numMaxMod; indmod++) {
        String mioModello = Util.formNum(8,indmod);

        for(int indriga=69; indriga <=89; indriga++) {
          String miaRiga = Util.formNum(3,indriga);
          if( dich.esisteCampo(quadro+miaRiga+"001"+mioModello)) {
              ok=true;
          }
          String precRiga = Util.formNum(3,indriga-1);
          String modulo = Util.formNum(8,indmod-1);
          // 4609 flags a gap: a row from 070 on has col 1 present while the previous row's col 1
          // is missing.
          if( !dich.esisteCampo(quadro+precRiga+"001"+mioModello) && dich.esisteCampo(quadro+miaRiga+"001"+mioModello) && indriga>69) {
               rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4609", quadro+precRiga+"001"+mioModello,"","" );
          }
          // Across modules, row 069 of a module needs row 089 col 1 of the previous module. This
          // test does not depend on the row, so it is repeated for each of the 21 rows.
          if( !dich.esisteCampo(quadro+"089001"+modulo) && dich.esisteCampo(quadro+"069001"+mioModello) && indmod>1) {
               rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "4609", quadro+"089001"+modulo,"","" );
          }

          normReg = S(quadro+miaRiga+"005"+mioModello);
          // trovato is reused here for columns 2-7 of the current row. The section checks that
          // used it earlier have already run.
          trovato =false;
          for(int indCol=2; indCol<=7; indCol++) {
              String miaColonna = Util.formNum(3, indCol);
              if(dich.esisteCampo(quadro+miaRiga+miaColonna+mioModello)) {
                  trovato = true;
                  break;
              }
          }
          if (!dich.esisteCampo(quadro + miaRiga + "001" + mioModello) && trovato) {
              /*
               * Righi IQ 069 - 089: se e' compilata una delle colonne 2-7 deve essere
               *                indicata la colonna 1
               */
              rc = Diagnostici.DIA(rc, codGravConferma,
                                   codFiscDichiarante,
                                   "1016",
                                   quadro + miaRiga +
                                   "001" +
                                   mioModello, "", "");
          }

          colonna3 = colonna3+L(quadro+miaRiga+"003"+mioModello);
          /*
           * Righi IQ 069 - 089 - se la colonna 2 è negativa o nulla non si deve compilare la
           *                colonna 3
           */
          if (L(quadro + miaRiga + "002" +
            mioModello) <=
            0 &&
            dich.esisteCampo(quadro + miaRiga +
                         "003" + mioModello)) {
             rc = Diagnostici.DIA(rc, codGravConferma,
                                  codFiscDichiarante,
                                  "4610",
                                  quadro + miaRiga +
                                  "003" + mioModello,
                                  "", "");
          }
          /*
           * Righi IQ 069 - 089 - se la colonna 2 non è negativa la colonna 3 non
           *                può superarla
           */
          if (L(quadro + miaRiga + "002" + mioModello) >= 0 && L(quadro + miaRiga + "002" + mioModello)<  L(quadro + miaRiga + "003" + mioModello)) {
              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4611",quadro+miaRiga+"003"+mioModello,
                                  L(quadro+miaRiga+"003"+mioModello),
                                  L(quadro+miaRiga+"002"+mioModello));
          }

          IQ002_003 = L(quadro+miaRiga+"002"+mioModello)- L(quadro+miaRiga+"003"+mioModello);
          // Column 4 is derived, and added to colonna4, only while IQ042 col 3 is zero. Otherwise
          // colonna4 stays 0 and IQ098 is written as 0.
          if (IQ042003 == 0) {
           modUnico.inserisciCampo(quadro + miaRiga + "004"+mioModello, IQ002_003);
              if (IQ002_003>=0 && L(quadro + miaRiga+"004"+ mioModello) != IQ002_003) {
                  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+miaRiga+"004"+mioModello,L(quadro+miaRiga+"004"+mioModello),IQ002_003);
              }
              // For a negative difference, a stored 0 is accepted as well as the difference
              // itself.
              if (IQ002_003 <0 && L(quadro+miaRiga+"004"+mioModello) != IQ002_003 && L(quadro+miaRiga+"004"+mioModello) != 0) {
                  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+miaRiga+"004"+mioModello,L(quadro+miaRiga+"004"+mioModello),IQ002_003);
              }
              colonna4 = colonna4+L(quadro + miaRiga +"004"+mioModello);
          }

       // For code CR, any non-zero column 2, 3, 4 or 6 raises 4649. Since col 7 >= 0 also matches
       // zero, 4649 is avoided only when those columns are zero and column 7 is negative.
       if(normReg.equals("CR") && (L(quadro + miaRiga + "002" + mioModello) != 0 || L(quadro + miaRiga + "003" + mioModello) != 0
                || L(quadro + miaRiga +"004" +mioModello) !=0 || D(quadro + miaRiga +"006" +mioModello)!=0 || L(quadro + miaRiga +"007" +mioModello) >=0)) {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"4649",quadro+miaRiga+"005"+mioModello,"","");
        }

        if (normReg.equals("XX") && (D(quadro+miaRiga+"006"+mioModello) == 1.9 ||D(quadro+miaRiga+"006"+mioModello) == 4.25)){
          rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4651",quadro+miaRiga+"005"+mioModello,"","");
        }

      /*
       * Righi IQ 069-089: il codice regione, unito alla colonna 1, deve essere tra quelli ammessi
       */
     if(! normReg.equals("0")  &&  ! normReg.equals("XX")) {
         // The key is col 1 padded to two digits followed by the region code. It is built only
         // under this guard, and the rate lookup below uses the same guard, so it never reads a
         // key left over from another row.
         chiave = Util.formNum(2, S(quadro + miaRiga + "001" + mioModello)) + normReg;

         if (!codiceRegione.containsKey(chiave)) {
             rc = Diagnostici.DIA(rc, codGravConferma,
                                  codFiscDichiarante, "1012",
                                  quadro + miaRiga +
                                  "005" + mioModello, "",
                                  "");
         }
      }
      // aliquota is reset for every row. Codes 0 and XX never take a rate from the table.
      aliquota = "0";
        if (L(quadro+miaRiga+"004"+mioModello) > 0 ) {
            if (dich.esisteQuadroRiga(quadro, miaRiga) && normReg.equals("0") && D(quadro+miaRiga+"006"+mioModello) !=1.9 && D(quadro+miaRiga+"006"+mioModello) !=4.25) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1012", quadro +miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),"");
            }
        if ( ! normReg.equals("0") && ! normReg.equals("XX")) {
        if (codiceRegione.containsKey(chiave)) {
            // In assistenza the table rate is written into column 6. Otherwise a declared rate
            // different from the table raises 1012. A table rate of zero requires column 6 to be
            // zero.
            aliquota = (String) codiceRegione.get(chiave);
           if(Util.valoreDouble(aliquota) != 0) {
               if(assistenza) {
                   dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
               }else if(! assistenza && D("IQ"+miaRiga+"006"+mioModello) != Util.valoreDouble(aliquota)) {
                   rc = Diagnostici.DIA(rc , codGravConferma, codFiscDichiarante, "1012", quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello), aliquota);
               }
           }else {
               if(assistenza) {
                   dich.scriviValoreCampo(quadro+miaRiga+"006"+mioModello,aliquota);
               }
               if(! assistenza && D("IQ"+miaRiga+"006"+mioModello) != 0) {
                   rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1012",quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),aliquota);

               }
           }
        }else{
             rc = Diagnostici.DIA(rc ,codGravConferma,codFiscDichiarante,"1012", quadro+miaRiga+"006"+mioModello,D(quadro+miaRiga+"006"+mioModello),"");

           }
       }
        }
        /*
         * Rigo IQ 069: se la colonna 4 è maggiore di 0 occorre indicare l'aliquota applicata
         *              (colonna 6)
         */


       if (L(quadro+miaRiga+"004"+mioModello)>0 && D(quadro+miaRiga+"006"+mioModello) == 0) {
                   // Codes E1-E5 and XX may leave the rate at zero with a positive base.
                   if (!normReg.equals("E1") && !normReg.equals("E2") && !normReg.equals("E3") && !normReg.equals("E4") && !normReg.equals("E5") && !normReg.equals("XX")) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4612", quadro+miaRiga+"006"+mioModello,"","");
           }

        }

       // Column 6 is zeroed when the base is not positive. Column 7 is zeroed for every code but
       // CR and then recomputed below when the base is positive, so the order of these writes
       // matters.
       if (L(quadro+miaRiga+"004"+mioModello)<=0) {
             modUnico.inserisciCampo(quadro + miaRiga +"006"+mioModello, 0d);

       }
      if (!normReg.equals("CR")) {
          modUnico.inserisciCampo( quadro+miaRiga+"007"+mioModello,0d);
      }
      if(L(quadro+miaRiga+"004"+mioModello)>0)
      {
          // Column 7 = round(col 4 × col 6 / 100). Example: 100000 at 3.9 gives 3900. The stored
          // value may differ from it by at most 1.
          modUnico.inserisciCampo( quadro+miaRiga+"007"+mioModello,Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello) / 100));
           if( Math.abs( D(quadro+miaRiga+"007"+mioModello) - (Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello))/100)) >1 ) {
               rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+miaRiga+"007"+mioModello,L(quadro+miaRiga+"007"+mioModello),Math.round(D(quadro+miaRiga+"004"+mioModello) * D(quadro+miaRiga+"006"+mioModello)/100));
          }

      }
      // The IQ090 total adds the stored column 7 of every row of every module. A negative total is
      // floored to 0 below.
      IQ069_089TOT = IQ069_089TOT + L(quadro+miaRiga+"007"+mioModello);

     if (!normReg.equals("CR")) {
          if(dich.esisteCampo( quadro+miaRiga+"006"+mioModello) && L(quadro+miaRiga+"004"+mioModello)<=0) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1019", quadro+miaRiga+"006"+mioModello,"","");
          }
          if(dich.esisteCampo( quadro+miaRiga+"007"+mioModello) && L(quadro+miaRiga+"004"+mioModello)<=0  ) {
            rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"1019", quadro+miaRiga+"007"+mioModello,"","");
          }

      }

       // Positive column 2 amounts are split by rate: 1.9 and 0.9 go to colonna219, all others to
       // colonna2425. Example: 1000 at 1.9 and 4000 at 3.9 give 1000 and 4000. Negatives go to
       // valNegColonna2, and zero goes to valPosColonna2 without changing it.
       if (D(quadro + miaRiga + "006" +
             mioModello) != 1.9
           && D(quadro + miaRiga + "006" +
                mioModello) != 0.9
       &&
       L(quadro + miaRiga + "002" +
         mioModello) > 0) {
         colonna2425 = colonna2425 +
             L(quadro + miaRiga + "002" +
               mioModello);
        }

      if ((D(quadro+miaRiga+"006"+mioModello)==1.9 || D(quadro+miaRiga+"006"+mioModello)==0.9) && L( quadro+miaRiga+"002"+mioModello )>0){
        colonna219 = colonna219 + L(quadro+miaRiga+"002"+mioModello);
      }

      if (L( quadro+miaRiga+"002"+mioModello )<0) {
        valNegColonna2 = valNegColonna2 + L(quadro+miaRiga+"002"+mioModello);
      }else{
          valPosColonna2 = valPosColonna2 + L(quadro+miaRiga+"002"+mioModello);
      }

      // These checks use running totals inside the row loop. Once a total passes its limit, the
      // diagnostic is repeated on that row and on every later row of every later module.
      if (assistenza) {
        if (colonna219 > L(quadro+"04800200000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4613",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               colonna219,
                               L(quadro +
                                 "04800200000001"));
        }
        if (colonna2425 > L(quadro+"04900200000001")) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4614",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               colonna2425,
                               L(quadro +
                                 "04900200000001"));
        }
        // Both values are zero or negative. Column 2 losses of -700 against a somma of -500 raise
        // 4616. With no negative rows the check is skipped.
        if (valNegColonna2 < somma && valNegColonna2 != 0) {
          rc = Diagnostici.DIA(rc,
                               codGravConferma,
                               codFiscDichiarante,
                               "4616",
                               quadro +
                               miaRiga +
                               "002" +
                               mioModello,
                               valNegColonna2,
                               somma);
        }

      } //fine codice telematico ASSISTITA
      }
    }
     //Valorizzo i campi dei Prospetti
    somma_pf = somma;
    colonna2425_pf = colonna2425;
    colonna219_pf = colonna219;
    valNegColonna2_pf = valNegColonna2;
    /*
     * controlli per la Telematica ASSISTITA
     */
     if (assistenza) {
       // A non-zero IQ047 with no positive column 2 in rows 069-089 raises 4643.
       if( (L( quadro + "04700200000001") != 0) && (valPosColonna2 == 0)) {
          rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,
                                 "4643",quadro+"06900200000001",L(quadro+"04700200000001"),"");
       }

      // Losses in IQ036-IQ040 with no negative column 2 in rows 069-089 raise 4641.
      if (somma != 0 && valNegColonna2 == 0) {
        rc = Diagnostici.DIA(rc,
                             CODWARNINGIRAP,
                             codFiscDichiarante,
                             "4641",
                             quadro +
                             "06900200000001",
                             somma, "");
      }

      if (L(quadro + "04700200000001") == 0 &&
          (somma == 0) && ok == false && dich.esisteQuadro(quadro)) {
        rc = Diagnostici.DIA(rc,
                             CODWARNINGIRAP,
                             codFiscDichiarante,
                             "4617",
                             quadro +
                             "06900100000001",
                             "", "");
      }
    }
    /*
     * quadro presente senza righi IQ069-IQ089 compilati
     */
    if(ok==false && dich.esisteQuadro(quadro)) {
          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante,"4617",quadro+"06900100000001","","");
    }
    if(IQ069_089TOT<0) {
        IQ069_089TOT=0;
    }

    modUnico.inserisciCampo(quadro+"09000100000001",IQ069_089TOT);
    if (L(quadro+"09000100000001") != IQ069_089TOT) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018", quadro+"09000100000001",L(quadro+"09000100000001"),IQ069_089TOT);
    }
    /*
     * il rigo IQ092 non deve essere > del rigo IQ091
     */
    if(L(quadro+"09200100000001") > L(quadro+"09100100000001")) {
        rc = Diagnostici.DIA(rc,4,codFiscDichiarante,"1018",quadro+"09200100000001"
                ,L(quadro+"09200100000001"),L(quadro+"09100100000001"));
    }
    /*
     * rigo IQ093: la colonna 1 non deve essere > della colonna 2
     */
    if (L(quadro +"09300100000001") >
        L(quadro+"09300200000001")) {
        rc = Diagnostici.DIA(rc,
                             codGravConferma,
                             codFiscDichiarante,
                             "4652",
                             quadro +
                             "09300100000001",
                             L(quadro +
                               "09300100000001"),
                             "");
    }
    long IQ090001_093001,IQ094,IQ095;
    IQ090001_093001 = L(quadro+"09000100000001")- L(quadro+"09100100000001")
       + L(quadro+"09200100000001") -L(quadro+"09300200000001");
    IQ094 = 0;
    IQ095 = 0;
    // Net = IQ090 - IQ091 + IQ092 - IQ093 col 2. A positive net goes to IQ094, otherwise its
    // absolute value goes to IQ095. Example: 5000 - 1000 + 0 - 6000 = -2000 gives IQ094 = 0 and
    // IQ095 = 2000. A net of zero leaves both at 0.
    if (IQ090001_093001 > 0) {
      IQ094 = IQ090001_093001;
      IQ095 = 0;
    } else {
      IQ094 = 0;
        IQ095 = Math.abs(IQ090001_093001);
    }
    modUnico.inserisciCampo(quadro + "09400100000001",IQ094);
    modUnico.inserisciCampo(quadro + "09500100000001",IQ095);

    if (L(quadro + "09400100000001") != IQ094) {
        rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "1018", quadro + "09400100000001",L(quadro + "09400100000001"), IQ094);
    }
    if (L(quadro + "09500100000001") != IQ095) {
        rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante, "1018", quadro + "09500100000001",L(quadro + "09500100000001"), IQ095);
    }

    double IQ098 = 0;
    // IQ098 applies only with colonna4 positive, IQ096 + IQ097 below it, and at least one of them
    // positive. Example: IQ090 = 3900, colonna4 = 100000 and IQ096 = 20000 give round(3900 × 80000
    // / 100000) = 3120. Otherwise it is written as 0. A difference of 1 is tolerated.
    if (colonna4 > 0 &&
        (L(quadro + "09600100000001")) +
        L(quadro + "09700100000001") <
        colonna4 &&
        (L(quadro + "09600100000001") > 0 ||
        L(quadro + "09700100000001") > 0)) {
      IQ098 = Math.round(D(quadro + "09000100000001") *
                            (colonna4 - (D(quadro + "09600100000001") + D(quadro + "09700100000001"))) /
                            colonna4);
    }
    modUnico.inserisciCampo(quadro + "09800100000001",IQ098);
    if(Math.abs(L(quadro + "09800100000001") - IQ098) >1) {
        rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1018", quadro + "09800100000001", L(quadro + "09800100000001"), IQ098);

    }
    return rc;
}


}
