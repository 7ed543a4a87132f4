package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

public class ModelloIRAP07 {

  ModelloUnico07 modUnico;

  public static int CODWARNINGIRAP = 4;

  Dichiarazione dich;

  int codGravConferma;

  String codFiscDichiarante = "";

  /**
   * Raises diagnostic 4660 on the field IQ000004 when the module has no data. Data means any of
   * rows 1 to 91 or the flag fields 000001/000002. If IQ000004 is absent, the flag stays false, so
   * 4660 is raised as well.
   */
  private int liquidaADSPresenzaDati(String nMod) {
    String riga = "\t";
    int rc = 0;
    boolean presenzaDati = false;
    if (dich.esisteCampo("IQ" + "000004" + nMod)) {
      for (int i = 1; i <= 91; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteQuadroRigaModello("IQ" + riga + nMod)) presenzaDati = true;
      }
      if (dich.esisteCampo("IQ" + "000001" + nMod) || dich.esisteCampo("IQ" + "000002" + nMod))
        presenzaDati = true;
    }
    if (!presenzaDati)
      rc =
          Diagnostici.DIA(
              rc, codGravConferma, codFiscDichiarante, "4660", "IQ" + "000004" + nMod, "", "");
    return 0;
  }

  /**
   * Returns the number of the first module whose IQ000004 equals CF, or 0 when no module matches.
   */
  private int liquidaADSRestituisciPrimoModuloDelegato(String CF) {
    int primoModulo = 0;
    int numMaxMod = dich.maxModuliDaQuadro("IQ");
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      if (S("IQ" + "000004" + mioModello).equals(CF)) { // se il delegante è uguale al CF parametro
        primoModulo = indmod;
        break;
      }
    }
    return primoModulo;
  }

  private int liquidaADSsezDatiContabili(String nMod) {

    String quadro = "IQ";
    String riga = "\t";
    String primoModuloString = "";
    double comodo = 0;
    int rc = 0; // Return Code

    String appoDGN = "1052";
    boolean multi = false;
    // Multi mode applies only when BI(116) is exactly 1; in every other case only module 1 is
    // treated as the first module.
    if (((Modello) modUnico).BI(116) == 1) multi = true;
    int primoModulo = 1; // se è unico
    int moduloCorrente = Integer.parseInt(nMod);
    // Resets the computed totals to 0.0 before they are recalculated below.
    modUnico.inserisciCampo(quadro + "002" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "003" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "006" + "003" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "012" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "021" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "022" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "023" + "002" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "026" + "004" + nMod, 0.0);
    modUnico.inserisciCampo(quadro + "027" + "002" + nMod, 0.0);

    // controlli sul codice fiscale del delegante/moduli multipli
    if (multi) {
      if (!dich.esisteCampo(quadro + "000" + "004" + nMod)) { // codice fiscale del delegante obblig
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + "000" + "004" + nMod, "", "");
      } else { // C.f. sintatticamente errato
        CF cf = new CF(S(quadro + "000" + "004" + nMod));
        if (cf.getCfCodiceRitorno() > 0 && cf.getCfCodiceRitorno() <= 4) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1013", quadro + "000" + "004" + nMod, "", "");
        }
      }
      // Row and flag data belong only to the first module of this delegante, found by its IQ000004
      // value. If none matches, primoModulo is 0 and every module counts as a later one.
      primoModulo = liquidaADSRestituisciPrimoModuloDelegato(S(quadro + "000" + "004" + nMod));
      primoModuloString = Util.formNum(8, primoModulo);
      // In multi mode, data on later modules is reported as 4659 instead of 1052.
      appoDGN = "4659";
    }
    // Only the first module may carry rows 1 to 27 and the flags 000001/000002; each one found on
    // a later module is reported.
    if (moduloCorrente > primoModulo) {
      for (int i = 1; i <= 27; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteQuadroRigaModello(quadro + riga + nMod))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + riga + nMod, "", "");
        if (D(quadro + "000001" + nMod) > 0)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + "000001" + nMod, "", "");
        if (D(quadro + "000002" + nMod) > 0)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, appoDGN, quadro + "000002" + nMod, "", "");
      }
    }
    // Flags 000001 and 000002 both set to 1 conflict and raise 4632.
    if ((D(quadro + "000001" + nMod) == 1) && (D(quadro + "000002" + nMod) == 1)) {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4632", quadro + "000001" + nMod, "", "");
    }
    // Keep this order: each total is written before a later sum reads it, so 003003 uses the
    // 002003 just stored and 006003 uses 003003.
    comodo =
        D(quadro + "002000" + nMod)
            + D(quadro + "002001" + nMod)
            + D(quadro + "002002" + nMod);
    modUnico.inserisciCampo(quadro + "002003" + nMod, comodo);
    comodo = D(quadro + "001003" + nMod) - D(quadro + "002003" + nMod);
    modUnico.inserisciCampo(quadro + "003003" + nMod, comodo);
    comodo =
        D(quadro + "003003" + nMod)
            + D(quadro + "004003" + nMod)
            + D(quadro + "005003" + nMod);
    modUnico.inserisciCampo(quadro + "006003" + nMod, comodo);
    comodo =
        D(quadro + "007004" + nMod)
            + D(quadro + "008004" + nMod)
            + D(quadro + "009004" + nMod)
            + D(quadro + "010004" + nMod)
            + D(quadro + "011004" + nMod);
    modUnico.inserisciCampo(quadro + "012004" + nMod, comodo);
    comodo =
        D(quadro + "013004" + nMod)
            + D(quadro + "014004" + nMod)
            + D(quadro + "015004" + nMod)
            + D(quadro + "016004" + nMod)
            + D(quadro + "017004" + nMod)
            + D(quadro + "018004" + nMod)
            + D(quadro + "019004" + nMod)
            + D(quadro + "020004" + nMod);
    modUnico.inserisciCampo(quadro + "021004" + nMod, comodo);
    comodo =
        D(quadro + "022000" + nMod)
            + D(quadro + "022001" + nMod)
            + D(quadro + "022002" + nMod)
            + D(quadro + "022003" + nMod);
    modUnico.inserisciCampo(quadro + "022004" + nMod, comodo);
    // A value in 023001 is allowed only when flag 000001 is set.
    if ((D(quadro + "023001" + nMod) != 0.0)
        && (D(quadro + "000001" + nMod) == 0.0)) {
      rc =
          Diagnostici.DIA(
              rc,
              codGravConferma,
              codFiscDichiarante,
              "4621",
              quadro + "023001" + nMod,
              "",
              "");
    }
    // For example, 1000 - 300 - 200 gives 500 in 023002.
    comodo =
        D(quadro + "012004" + nMod)
            - D(quadro + "021004" + nMod)
            - D(quadro + "022004" + nMod);
    modUnico.inserisciCampo(quadro + "023002" + nMod, comodo);
    // With a non-negative 023002 such as 500, 023001 may not exceed 500. With a negative one such
    // as -200, 023001 must lie between -200 and 0, or 1083 is raised.
    if (D(quadro + "023002" + nMod) >= 0) { // dato positivo
      if (D(quadro + "023001" + nMod) > D(quadro + "023002" + nMod)) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "023001" + nMod,
                "IQ023001",
                "IQ023002");
      }
    } else { // dato negativo
      if ((D(quadro + "023001" + nMod) > 0)
          || (D(quadro + "023001" + nMod) < D(quadro + "023002" + nMod))) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "023001" + nMod,
                "IQ023001",
                "IQ023002");
      }
    }
    comodo =
        D(quadro + "026001" + nMod)
            + D(quadro + "026002" + nMod)
            + D(quadro + "026003" + nMod);
    modUnico.inserisciCampo(quadro + "026004" + nMod, comodo);
    comodo =
        D(quadro + "024004" + nMod)
            - D(quadro + "025004" + nMod)
            - D(quadro + "026004" + nMod);
    modUnico.inserisciCampo(quadro + "027002" + nMod, comodo);
    // Same bound as for row 23, here with 027001 against 027002.
    if (D(quadro + "027002" + nMod) >= 0) { // dato positivo
      if (D(quadro + "027001" + nMod) > D(quadro + "027002" + nMod)) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "027001" + nMod,
                "IQ027001",
                "IQ027002");
      }
    } else { // dato negativo
      if ((D(quadro + "027001" + nMod) > 0)
          || (D(quadro + "027001" + nMod) < D(quadro + "027002" + nMod))) {
        rc =
            Diagnostici.DIA(
                rc,
                codGravConferma,
                codFiscDichiarante,
                "1083",
                quadro + "027001" + nMod,
                "IQ027001",
                "IQ027002");
      }
    }
    // presenza di almeno una delle righe da 24 a 27
    boolean trovato = false;
    for (int indRiga = 24; indRiga <= 27; indRiga++) {
      riga = Util.formNum(3, indRiga);
      if (dich.esisteQuadroRigaModello(quadro + riga + nMod)) {
        trovato = true;
        break;
      }
    }
    // Flag 000001 together with any of rows 24 to 27 is error 4601. Flag 000002 without those rows
    // only raises warning 4645 at CODWARNINGIRAP severity.
    if (!multi && nMod.equals("00000001")) {
      if (dich.esisteCampo(quadro + "000001" + nMod) && trovato) {
        rc = Diagnostici.DIA(rc, codGravConferma, ((Modello) modUnico).BS(2), "4601", "IQ" + "000001" + nMod, "", "");
      }
      if (dich.esisteCampo(quadro + "000002" + nMod) && !trovato) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, ((Modello) modUnico).BS(2), "4645", "IQ" + "000002" + nMod, "", "");
      }
    }

    // In multi mode the same checks run on the first module of the delegante instead of module
    // 00000001.
    if (multi && nMod.equals(primoModuloString)) {
      if (dich.esisteCampo(quadro + "000001" + primoModuloString) && trovato) {
        rc = Diagnostici.DIA(rc, codGravConferma, ((Modello) modUnico).BS(2), "4601", "IQ" + "000001" + nMod, "", "");
      }
      if (dich.esisteCampo(quadro + "000002" + primoModuloString) && !trovato) {
        rc = Diagnostici.DIA(rc, CODWARNINGIRAP, ((Modello) modUnico).BS(2), "4645", "IQ" + "000002" + nMod, "", "");
      }
    }
    if (multi) liquidaADSpreparaSezDatiContabiliRappresentante();
    return rc; // Return Code
  }

}
