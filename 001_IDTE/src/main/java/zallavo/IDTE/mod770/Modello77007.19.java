package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Consistency checks for quadro SX of the 770 and 77S declarations, with diagnostics raised
 * through Diagnostici at the two severities below.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

  private String codFiscDichiarante = "";

  /**
   * Severity passed with most diagnostics raised in liquidaSX.
   */
  protected int codGravDatiIncoerenti;

  /**
   * Severity passed with the 1018 residue mismatches on columns 5 and 6 of row SX004.
   */
  protected int codGravConferma;

  boolean assistenza = false;

  boolean controlli = false;

  /**
   * Runs the SX checks for the 770 and 77S models. Each diagnostic call receives the current rc
   * and its result replaces it, so no check stops the ones after it, and the return reflects all
   * of them.
   */
  private int liquidaSX() {
    int rc = 0;
    // Every check below addresses the first module only.
    String modulo = "00000001";
    String quadro = "SX";
    String riga = "";
    String codCampoCorrente = "";
    String valoreCampoCorrente = "";
    String sommatoriaCampi = "";
    boolean isRighi5_34 = false;
    boolean m770Ord = false;
    boolean m770Sem = false;

    // TIPO_MODELLO must be non-null here. When it matches neither code, both flags stay false and
    // only the model-independent checks run.
    if (TIPO_MODELLO.equals("770"))
      m770Ord = true;
    if (TIPO_MODELLO.equals("77S"))
      m770Sem = true;
    //Controllo assistenza: quadri presenti nella dichiarazione
    if (super.tipoFornitore == 6 && assistenza && m770Ord) {
      if (dich.esisteQuadro("SG"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6130", "SX", "", "");
      if (dich.esisteQuadro("SH"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6131", "SX", "", "");
      if (dich.esisteQuadro("SI"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6132", "SX", "", "");
      if (dich.esisteQuadro("SK"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6133", "SX", "", "");
      if (dich.esisteQuadro("SL"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6134", "SX", "", "");
      if (dich.esisteQuadro("SM"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6135", "SX", "", "");
      if (dich.esisteQuadro("SO"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6136", "SX", "", "");
      if (dich.esisteQuadro("SP"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6137", "SX", "", "");
      if (dich.esisteQuadro("SQ"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6138", "SX", "", "");
      if (dich.esisteQuadro("ST"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6139", "SX", "", "");
      if (dich.esisteQuadro("SX"))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6226", "SX", "", "");
    }
    if (controlli && m770Sem) {
      // coerenza tra i campi 82/83 e il tipo di operazione
      char tipoOp = ( (Dichiarazione77S07) dich).operazione;
      // Together these two tests require fields 82 and 83 both nonzero when an operation is set,
      // and both zero when it is blank. A blank operation with only one nonzero field raises 6100
      // alone.
      if ( (BL(82) != 0 || BL(83) != 0) && tipoOp == ' ')
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6100", "SX      00000001", "", "");
      if ( (BL(82) == 0 || BL(83) == 0) && tipoOp != ' ')
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6040", "SX      00000001", "", "");
    }

    // The 77S sub-check result is merged with Util.aggRc rather than through DIA.
    if (m770Sem) {
      // 77S07
      //Verifica esistenza quadri in redazione modulo 77S
      rc = Util.aggRc(rc, verificaSXRedazioneDichiarazione(modulo));
    }

    /////////////////////////Controlli su Diagnostici
    ////Riga SX 004 riepilogo compensazioni
    //Col. 3
    codCampoCorrente = "SX" + "004003" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    sommatoriaCampi = "SX001001+SX001002+SX001003+SX001004";
    long[] limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null) {
      // Equal bounds are reported as a single expected figure and different bounds as a pair. A
      // null result raises nothing for this field.
      if (limiti[0] == limiti[1])
        //Errore 6242: Il valore non corrisponde con la somma dei campi della riga SX001
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6242", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], "", "");
      else
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6242", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], limiti[1], "");
    }
    //solo 770
    //Controllo sulle colonne 2 e 4 del quadro
    //Campo 2 col.1 <= campo 4 col. 4 + 1
    if (m770Ord) {
      long campo2col1 = L("SX" + "002001" + modulo);
      long campo4col4 = L("SX" + "004004" + modulo);
      // With controlli set, the generic superioreA test is used. Otherwise a margin of one is
      // allowed: col. 4 = 100 accepts 101 in SX002 col. 1 and flags 102.
      if (controlli)
        rc = Util.aggRc(rc, superioreA("SX" + "002001" + modulo,
                                       "SX" + "004004" + modulo, "",
                                       codGravDatiIncoerenti));
      else if (campo2col1 > campo4col4 + 1)
        //Errore 6196  La compensazione ecceduta di imposta non puo' essere superiore al maggiore tra l'ammontare compensato e l'ammontare da compensare
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6196", "SX" + "002001" + modulo, "", "",
                             "", "");
    }

    // verifica se e' compilata almeno una riga tra SX005 e SX034
    for (int indriga = 5; indriga <= 34; indriga++) {
      // The loop does not stop at the first match; the flag records only whether any row from 5 to
      // 34 exists.
      riga = Util.formNum(3, indriga);
      if (dich.esisteQuadroRigaModello("SX", riga, "00000001"))
        isRighi5_34 = true;
    }
    //Col. 1 Importo lordo
    codCampoCorrente = "SX" + "004001" + modulo;
    // Column totals are compared only when at least one row from SX005 to SX034 is filled. With
    // none, columns 1-4 of row 4 are not checked against them.
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005001+SX006001+SX007001+SX008001+SX009001+SX010001+SX011001+SX012001+SX013001+SX014001+SX015001+SX016001+SX017001+SX018001+SX019001+SX020001+SX021001+SX022001+SX023001+SX024001+SX025001+SX026001+SX027001+SX028001+SX029001+SX030001+SX031001+SX032001+SX033001+SX034001";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 2 Importo utilizzato
    codCampoCorrente = "SX" + "004002" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005002+SX006002+SX007002+SX008002+SX009002+SX010002+SX011002+SX012002+SX013002+SX014002+SX015002+SX016002+SX017002+SX018002+SX019002+SX020002+SX021002+SX022002+SX023002+SX024002+SX025002+SX026002+SX027002+SX028002+SX029002+SX030002+SX031002+SX032002+SX033002+SX034002";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 3 Importo eccedente
    codCampoCorrente = "SX" + "004003" + modulo;
    // SX004003 is checked twice: against the sum of row SX001 above and against the column 3 total
    // of rows 5-34. Both sums must match the same value.
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005003+SX006003+SX007003+SX008003+SX009003+SX010003+SX011003+SX012003+SX013003+SX014003+SX015003+SX016003+SX017003+SX018003+SX019003+SX020003+SX021003+SX022003+SX023003+SX024003+SX025003+SX026003+SX027003+SX028003+SX029003+SX030003+SX031003+SX032003+SX033003+SX034003";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 4 Importo da compensare
    codCampoCorrente = "SX" + "004004" + modulo;
    if (isRighi5_34) {
      //deve esistere
      valoreCampoCorrente = S(codCampoCorrente);
      sommatoriaCampi =
          "SX005004+SX006004+SX007004+SX008004+SX009004+SX010004+SX011004+SX012004+SX013004+SX014004+SX015004+SX016004+SX017004+SX018004+SX019004+SX020004+SX021004+SX022004+SX023004+SX024004+SX025004+SX026004+SX027004+SX028004+SX029004+SX030004+SX031004+SX032004+SX033004+SX034004";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 5 Importo residuo
    codCampoCorrente = "SX" + "004005" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    //Campo 1 - Campo 2 + Campo 3 - Campo 4 - Campo 6
    sommatoriaCampi = "SX004001-SX004002+SX004003-SX004004-SX004006";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    // The residue mismatches on columns 5 and 6 use codGravConferma, unlike the 6251 column
    // totals.
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 1018 campo diverso da somma/differenza ...
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             "", "");
      else
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             limiti[1], "");
    // Reuses the column 5 value read for the residue check, since codCampoCorrente has not
    // changed. Both tests report on SX004005 and both must pass.
    if (isRighi5_34) {
      //deve esistere
      sommatoriaCampi =
          "SX005005+SX006005+SX007005+SX008005+SX009005+SX010005+SX011005+SX012005+SX013005+SX014005+SX015005+SX016005+SX017005+SX018005+SX019005+SX020005+SX021005+SX022005+SX023005+SX024005+SX025005+SX026005+SX027005+SX028005+SX029005+SX030005+SX031005+SX032005+SX033005+SX034005";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    //Col. 6 Importo da non compensare
    codCampoCorrente = "SX" + "004006" + modulo;
    valoreCampoCorrente = S(codCampoCorrente);
    //Campo 1 - Campo 2 + Campo 3 - Campo 4 - Campo 5
    sommatoriaCampi = "SX004001-SX004002+SX004003-SX004004-SX004005";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 1018 campo diverso da somma/differenza ...
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             "", "");
      else
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                             codCampoCorrente, valoreCampoCorrente, limiti[0],
                             limiti[1], "");
    if (isRighi5_34) {
      sommatoriaCampi =
          "SX005006+SX006006+SX007006+SX008006+SX009006+SX010006+SX011006+SX012006+SX013006+SX014006+SX015006+SX016006+SX017006+SX018006+SX019006+SX020006+SX021006+SX022006+SX023006+SX024006+SX025006+SX026006+SX027006+SX028006+SX029006+SX030006+SX031006+SX032006+SX033006+SX034006";
      limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
      if (limiti != null)
        if (limiti[0] == limiti[1])
          //Errore 6251: Il valore deve essere uguale alla sommatoria del campo della stessa colonna delle preesistenti righe.
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6251", codCampoCorrente, valoreCampoCorrente,
                               limiti[0], limiti[1], "");
    }

    // verifica se e' compilata la sezione compensazioni (righe da SX036 a SX037, SX038 per il 770)
    boolean esisteSezioneCompensazione = false;
    // 77S07
    int maxRiga = 0;
    // For any model other than 770 and 77S, maxRiga stays 0, the loop below does not run and the
    // section counts as absent.
    if (m770Sem)
      maxRiga = 37;
    if (m770Ord)
      maxRiga = 38;

    for (int indriga = 36; indriga <= maxRiga; indriga++) {
      // The row part of the key must be three characters, matching the form SX036001 used below.
      riga = Util.formNum(3, indriga);
      // Any single filled row marks the section present. Field SX004005 and the section must then
      // appear together, or 6247 or 6248 is raised.
      if (dich.esisteQuadroRigaModello("SX", riga, "00000001"))
        esisteSezioneCompensazione = true;
    }

    //////Campo SX004 col. 5 e sezione compensazioni devono essere presenti insieme
    if ( (dich.esisteCampo("SX" + "004005" + "00000001")) &&
        !esisteSezioneCompensazione) {
      /*Errore 6247: Il campo e' obbligatorio poiche' e' stata compilata la
        sezione compensazioni*/
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6247", "SX" + "036001" + "00000001", "", "",
                           "", "");
    }
    /*Se non esiste il campo SX004 col. 5 non deve esistere la sezione
      compensazioni*/
    if ( ! (dich.esisteCampo("SX" + "004005" + "00000001")) &&
        esisteSezioneCompensazione) {
      /*Errore 6248: La riga del quadro deve essere compilata in modo obbligatorio
        se e' stata compilata la sezione compensazioni*/
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6248", "SX" + "004005" + "00000001",
                           S("SX" + "004005" + "00000001"), "", "", "");
    }

    //Controlli sulle colonne 1 e 2 righe SX36, 37, (38)
    long campo36col1 = L("SX" + "036001" + modulo);
    long campo36col2 = L("SX" + "036002" + modulo);
    long campo37col1 = L("SX" + "037001" + modulo);
    long campo37col2 = L("SX" + "037002" + modulo);
    // Row 38 values stay zero for the 77S, where row 38 is not read.
    long campo38col1 = 0;
    long campo38col2 = 0;
    if (campo36col1 > campo36col2)
      //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6249", "SX" + "036001" + modulo,
                           S("SX" + "036001" + modulo), "", "", "");
    if (campo37col1 > campo37col2)
      //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6249", "SX" + "037001" + modulo,
                           S("SX" + "037001" + modulo), "", "", "");
    if (m770Ord) {
      // Row 38 is read only for the ordinary 770.
      campo38col1 = L("SX" + "038001" + modulo);
      campo38col2 = L("SX" + "038002" + modulo);
      if (campo38col1 > campo38col2)
        //Errore 6249 Il valore deve essere compreso tra zero e il valore della riga corrispondente dei crediti certificati per la colonna di riferimento
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6249", "SX" + "038001" + modulo,
                             S("SX" + "038001" + modulo), "", "", "");
    }
    //Col. 5 riga SX004: somma della col. 2 delle righe da SX036 a SX038
    codCampoCorrente = "SX" + "004005" + modulo;
    valoreCampoCorrente = S("SX" + "004005" + modulo);
    sommatoriaCampi = "SX036002+SX037002+SX038002";
    limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi, dich);
    if (limiti != null)
      if (limiti[0] == limiti[1])
        //Errore 6250: Il valore deve essere uguale alla somma tra il campo 2 delle preesistenti righe tra 36 e 37 (38) per la colonna di riferimento.
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6250", codCampoCorrente,
                             valoreCampoCorrente, limiti[0], "", "");
      else
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6250", codCampoCorrente, valoreCampoCorrente,
                             limiti[0], limiti[1], "");
    ////Controlli Righe 039 e 040 / 041
    int indRiga = 39; //Indice riga
    //Controlli colonne 1-2-3 righe 039-040
    for (; indRiga <= 40; indRiga++) {
      riga = Util.formNum(3, indRiga);
      // When column 1 is below column 2, any positive value in column 3 is reported with 6216
      // instead of being compared with the difference.
      if (L("SX" + riga + "001" + modulo) - L("SX" + riga + "002" + modulo) < 0) {
        if (L("SX" + riga + "003" + modulo) > 0)
          //Errore 6216 Il valore deve essere zero perche' il campo 1 e' minore del campo 2 della stessa colonna
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6216", "SX" + riga + "003" + modulo,
                               S("SX" + riga + "003" + modulo), "", "", "");
      }
      else {
        // A difference of 0 or 1 between columns 1 and 2 skips the column 3 check entirely. For
        // example, col. 1 = 500 and col. 2 = 499 leave column 3 unchecked.
        if (Math.abs(L("SX" + riga + "001" + modulo) -
                     L("SX" + riga + "002" + modulo)) > 1) {
          String op2 = "";
          op2 = "SX" + riga + "001" + "-" + "SX" + riga + "002";
          long[] limiti1 = tronca(modulo, S("SX" + riga + "003" + modulo),
                                  op2, dich);
          if (limiti1 != null)
            if (limiti1[0] == limiti1[1])
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "1018", "SX" + riga + "003" + modulo,
                                   S("SX" + riga + "003" + modulo), limiti1[0], "", "");
            else
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                   "1018", "SX" + riga + "003" + modulo,
                                   S("SX" + riga + "003" + modulo), limiti1[0],
                                   limiti1[1], "");
        }
      }

    }

    //Controllo riga SX041 col. 6
    if (L("SX041001" + modulo) + L("SX041002" + modulo) - L("SX041003" + modulo) -
        L("SX041004" + modulo) - L("SX041005" + modulo) < 0) {
      if (L("SX041006" + modulo) > 0)
        //Errore 6215 Il valore deve essere zero perche' la sommatoria dei campi da 1 a 5 e' minore di zero
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6215", "SX041006" + modulo,
                             S("SX041006" + modulo), "", "", "");
    }
    else {
      // Row 41 has the same tolerance as rows 39-40: a net of 0 or 1 leaves column 6 unchecked.
      // For example, 300 + 200 - 100 - 50 - 349 = 1.
      if (Math.abs(L("SX041001" + modulo) + L("SX041002" + modulo) -
                   L("SX041003" + modulo) - L("SX041004" + modulo) -
                   L("SX041005" + modulo)) > 1) {
        String op3 = "";
        op3 = "SX041001+SX041002-SX041003-SX041004-SX041005";
        long[] limiti2 = tronca(modulo, S("SX041006" + modulo), op3, dich);
        if (limiti2 != null)
          if (limiti2[0] == limiti2[1])
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "1018", "SX041006" + modulo,
                                 S("SX041006" + modulo), limiti2[0], "", "");
          else
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                 "1018", "SX041006" + modulo,
                                 S("SX041006" + modulo), limiti2[0],
                                 limiti2[1], "");
      }
    }

    // Runs last, after every check, and only for the 77S; the ordinary 770 writes no prospSX
    // amount here.
    if (m770Sem)
      varGlob.scriviImporto("prospSX", 1.0);
    return rc;
  }

}
