/*
 * Computes and cross-checks a multi-section return spread over quadri IQ and IR, then builds an IX
 * summary and an IK copy. liquidaComponente is the entry point: for IX it runs the summary checks,
 * copies module-1 results into IX and rebuilds IK; for any other quadro it runs the section
 * routines for one module. In mono mode each IQ module carries every section. In multi mode (B47
 * equal to "B") the IQ modules carry the accounting, VI and VIII sections, and their totals are
 * summed into IR module 1, which carries sections IV, V and VII. All state is shared through
 * document cells, so the call order inside each path matters: a routine only sees cells that
 * earlier routines have already written.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Uses doc, quadro and the helpers D, S, DIA and inserisciCampo, none of which are declared here,
 * so they are inherited. Every key is a two-letter quadro, a three-character row, a
 * three-character column and an eight-character module, for example IQ + 005 + 001 + 00000001.
 */
public class QuadroADS
  extends Quadro
{
  /**
   * Module number handed to liquidaADSMulti or liquidaADSMono; the IX branch of liquidaComponente
   * does not read it.
   */
  private String modulo;
  /**
   * Reset on every liquidaComponente call from S("B47"). When true, sections IV, V and VII work on
   * IR, and the per-module checks at the end of sections VI and VIII are skipped.
   */
  boolean multi;
  
  /**
   * Zeroes the seven IX cells and, in multi mode, rebuilds the IR totals. It then runs every
   * cross-check in summary mode and copies seven module-1 results of IQ (mono) or IR (multi) into
   * IX rows 1 to 7, column 001.
   */
  protected void liquidaADSPreparaIX()
  {
    String quadro = "IQ";
    if (this.multi) {
      quadro = "IR";
    }
    // These zeroes are replaced by the copies at the end; the summary checks in between attach
    // their DIA entries to IX00000100000001.
    inserisciCampo("IX00000100000001", 0.0D);
    inserisciCampo("IX00000200000001", 0.0D);
    inserisciCampo("IX00000300000001", 0.0D);
    inserisciCampo("IX00000400000001", 0.0D);
    inserisciCampo("IX00000500000001", 0.0D);
    inserisciCampo("IX00000600000001", 0.0D);
    inserisciCampo("IX00000700000001", 0.0D);
    if (this.multi) {
      liquidaADSpreparaSezDatiContabiliRappresentante();
    }
    liquidaADScoerenzaDati();
    
    // Row mapping: 1 from 005001, 2 from 022002, 3 from 026002, 4 from 035001, 5 from 035002, 6
    // from 036001 and 7 from 036002, all from module 00000001. In multi mode, for example, IX row
    // 4 receives IR03500100000001.
    inserisciCampo("IX00000100000001", D(quadro + "005001" + "00000001"));
    inserisciCampo("IX00000200000001", D(quadro + "022002" + "00000001"));
    inserisciCampo("IX00000300000001", D(quadro + "026002" + "00000001"));
    inserisciCampo("IX00000400000001", D(quadro + "035001" + "00000001"));
    inserisciCampo("IX00000500000001", D(quadro + "035002" + "00000001"));
    inserisciCampo("IX00000600000001", D(quadro + "036001" + "00000001"));
    inserisciCampo("IX00000700000001", D(quadro + "036002" + "00000001"));
  }
  
  /**
   * Sets the mode from B47, then either builds IX and IK or liquidates this.quadro for
   * this.modulo.
   */
  protected void liquidaComponente()
  {
    // Any value other than "B" selects mono.
    if (S("B47").equals("B")) {
      this.multi = true;
    } else {
      this.multi = false;
    }
    // IK is rebuilt after liquidaADSPreparaIX, so it copies IQ and IR cells that have just been
    // recomputed, including the IR rows 027–036 written by the summary pass of section IV.
    if (this.quadro.equals("IX"))
    {
      liquidaADSPreparaIX();
      if (this.multi) {
        liquidaADSPreparaDicPerTracciatoMulti();
      } else {
        liquidaADSPreparaDicPerTracciatoMono();
      }
    }
    else if (this.multi)
    {
      liquidaADSMulti(this.quadro, this.modulo);
    }
    else
    {
      liquidaADSMono(this.quadro, this.modulo);
    }
  }
  
  /**
   * Adds column 002 and column 004 over rows 037–047 of every module of quadro. The first sum is
   * compared with 027001, and the second with 034002 + 031002, all taken from module 00000001.
   */
  private void liquidaADSCoerenzaSez5(String quadro, String nMod, boolean riepilogo)
  {
    String riga = "";
    
    int numMaxMod = this.doc.dich.maxModuliDaQuadro(quadro);
    
    double imponibile = 0.0D;
    double acconti = 0.0D;
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      String mioModello = Util.formNum(8, indmod);
      for (int indriga = 37; indriga <= 47; indriga++)
      {
        riga = Util.formNum(3, indriga);
        imponibile += D(quadro + riga + "002" + mioModello);
        acconti += D(quadro + riga + "004" + mioModello);
      }
    }
    // Example: 034002 = 300 and 031002 = 200 give maxAcconti = 500.
    double maxAcconti = D(quadro + "034002" + "00000001") + D(quadro + "031002" + "00000001");
    // Summary mode demands exact equality and attaches DIA to the IX key. Module mode only flags a
    // sum above the target, or a zero sum against a positive target, and it places DIA on row 037
    // of nMod.
    if (riepilogo)
    {
      if (imponibile != D(quadro + "027001" + "00000001")) {
        DIA(Costanti.CONFERMA, "4622", "IX00000100000001", Util.format(imponibile), D(quadro + "027001" + "00000001"));
      }
      if (acconti != maxAcconti) {
        DIA(Costanti.CONFERMA, "4629", "IX00000100000001", Util.format(acconti), maxAcconti);
      }
      // A zero sum against a positive target also trips the inequality above, so in summary mode
      // 4629 is raised twice: once on IX and once on row 037 column 004.
      if ((acconti == 0.0D) && (maxAcconti > 0.0D)) {
        DIA(4, "4629", quadro + "037004" + nMod, Util.format(acconti), maxAcconti);
      }
    }
    else
    {
      // Example: with 027001 = 10000, a base sum of 12000 or of 0 raises 4622, while 8000 passes.
      if ((imponibile > D(quadro + "027001" + "00000001")) || ((imponibile == 0.0D) && (D(quadro + "027001" + "00000001") > 0.0D))) {
        DIA(4, "4622", quadro + "037002" + nMod, Util.format(imponibile), D(quadro + "027001" + "00000001"));
      }
      if ((acconti > maxAcconti) || ((acconti == 0.0D) && (maxAcconti > 0.0D))) {
        DIA(4, "4629", quadro + "037004" + nMod, Util.format(acconti), maxAcconti);
      }
    }
  }
  
  /**
   * Sums column 007 of IQ rows 048–072, skipping row 060, over all IQ modules, even in multi mode.
   * Summary mode compares the sum with 034002 of IR (multi) or IQ (mono). Module mode compares it
   * with 034002 of the quadro argument, module 1.
   */
  private void liquidaADSCoerenzaSez6(String quadro, String nMod, boolean riepilogo)
  {
    String mioModello = "";
    String riga = "";
    double comodo = 0.0D;
    double accontiSez4 = 0.0D;
    double totAcconti = 0.0D;
    if (this.multi) {
      accontiSez4 = D("IR03400200000001");
    } else {
      accontiSez4 = D("IQ03400200000001");
    }
    int numMaxMod = this.doc.dich.maxModuliDaQuadro("IQ");
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int indriga = 48; indriga <= 72; indriga++)
      {
        riga = Util.formNum(3, indriga);
        if (indriga != 60) {
          totAcconti += D("IQ" + riga + "007" + mioModello);
        }
      }
    }
    if (riepilogo)
    {
      comodo = totAcconti;
      if (comodo != accontiSez4) {
        DIA(Costanti.CONFERMA, "4623", "IX00000100000001", Util.format(comodo), accontiSez4);
      }
    }
    else
    {
      comodo = totAcconti;
      // Example: with 034002 = 400, a sum of 450 or 0 raises 4623 on IQ row 048 column 007 of
      // nMod, while 400 passes.
      if ((comodo > D(quadro + "034002" + "00000001")) || ((comodo == 0.0D) && (D(quadro + "034002" + "00000001") > 0.0D))) {
        DIA(4, "4623", "IQ048007" + nMod, Util.format(comodo), D(quadro + "034002" + "00000001"));
      }
    }
  }
  
  /**
   * Splits column 002 of rows 074–084 by column A03: 1 adds to the commercial base, 2 to the
   * agricultural base, and any other value to neither. Column 005 of every row goes into
   * totAcconti. The targets are 028001, 029001 and 031001 + 032001 + 033001 of module 1, which
   * section IV writes.
   */
  private void liquidaADSCoerenzaSez7(String quadro, String nMod, boolean riepilogo)
  {
    String riga = "";
    String mioModello = "";
    double comodo = 0.0D;
    double baseCommercio = 0.0D;
    double baseAgricoltura = 0.0D;
    double totAcconti = 0.0D;
    int numMaxMod = this.doc.dich.maxModuliDaQuadro(quadro);
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int indriga = 74; indriga <= 84; indriga++)
      {
        riga = Util.formNum(3, indriga);
        // A row whose A03 is neither 1 nor 2 is left out of both bases but still adds its column
        // 005 at the end of the loop body.
        if (D(quadro + riga + "A03" + mioModello) == 1.0D) {
          baseCommercio += D(quadro + riga + "002" + mioModello);
        } else if (D(quadro + riga + "A03" + mioModello) == 2.0D) {
          baseAgricoltura += D(quadro + riga + "002" + mioModello);
        }
        totAcconti += D(quadro + riga + "005" + mioModello);
      }
    }
    if (riepilogo)
    {
      comodo = baseCommercio;
      if (comodo != D(quadro + "028001" + "00000001")) {
        DIA(Costanti.CONFERMA, "4638", "IX00000100000001", Util.format(comodo), D(quadro + "028001" + "00000001"));
      }
      comodo = baseAgricoltura;
      if (comodo != D(quadro + "029001" + "00000001")) {
        DIA(Costanti.CONFERMA, "4639", "IX00000100000001", Util.format(comodo), D(quadro + "029001" + "00000001"));
      }
      comodo = totAcconti;
      // Example: 031001 = 100, 032001 = 50 and 033001 = 25 give an advance target of 175.
      double totAccontiSez4 = D(quadro + "032001" + "00000001") + D(quadro + "033001" + "00000001") + D(quadro + "031001" + "00000001");
      if (comodo != totAccontiSez4) {
        DIA(Costanti.CONFERMA, "4628", "IX00000100000001", Util.format(comodo), totAccontiSez4);
      }
    }
    else
    {
      comodo = baseCommercio;
      // Both base checks place DIA on row 074 column 002 of nMod, whichever row carried the
      // amount.
      if ((comodo > D(quadro + "028001" + "00000001")) || ((comodo == 0.0D) && (D(quadro + "028001" + "00000001") > 0.0D))) {
        DIA(4, "4638", quadro + "074002" + nMod, Util.format(comodo), D(quadro + "028001" + "00000001"));
      }
      comodo = baseAgricoltura;
      if ((comodo > D(quadro + "029001" + "00000001")) || ((comodo == 0.0D) && (D(quadro + "029001" + "00000001") > 0.0D))) {
        DIA(4, "4639", quadro + "074002" + nMod, Util.format(comodo), D(quadro + "029001" + "00000001"));
      }
      comodo = totAcconti;
      double totAccontiSez4 = D(quadro + "032001" + "00000001") + D(quadro + "033001" + "00000001") + D(quadro + "031001" + "00000001");
      if ((comodo > totAccontiSez4) || ((comodo == 0.0D) && (totAccontiSez4 > 0.0D))) {
        DIA(4, "4628", quadro + "074005" + nMod, Util.format(comodo), totAccontiSez4);
      }
    }
  }
  
  /**
   * Pairs rows by column 007: rows 085 and 088 feed acconti1, checked against 032001; rows 086 and
   * 089 feed acconti2, checked against 033001. Rows 087 and 090 enter neither sum. The sums cover
   * all IQ modules, and the targets come from module 1 of IR in multi mode or of IQ otherwise.
   */
  private void liquidaADSCoerenzaSez8(String quadro, String nMod, boolean riepilogo)
  {
    String mioModello = "";
    double comodo = 0.0D;
    double acconti1Sez4 = 0.0D;
    double acconti2Sez4 = 0.0D;
    if (this.multi)
    {
      acconti1Sez4 = D("IR03200100000001");
      acconti2Sez4 = D("IR03300100000001");
    }
    else
    {
      acconti1Sez4 = D("IQ03200100000001");
      acconti2Sez4 = D("IQ03300100000001");
    }
    int numMaxMod = this.doc.dich.maxModuliDaQuadro("IQ");
    
    double acconti1 = 0.0D;
    double acconti2 = 0.0D;
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      acconti1 = acconti1 + D("IQ085007" + mioModello) + D("IQ088007" + mioModello);
      acconti2 = acconti2 + D("IQ086007" + mioModello) + D("IQ089007" + mioModello);
    }
    if (riepilogo)
    {
      comodo = acconti1;
      if (comodo != acconti1Sez4) {
        DIA(Costanti.CONFERMA, "4631", "IX00000100000001", Util.format(acconti1), acconti1Sez4);
      }
      comodo = acconti2;
      if (comodo != acconti2Sez4) {
        DIA(Costanti.CONFERMA, "4630", "IX00000100000001", Util.format(acconti2), acconti2Sez4);
      }
    }
    else
    {
      comodo = acconti1;
      // Example: with 032001 = 600, acconti1 = 700 or 0 raises 4631 on IQ085007 of nMod, while 600
      // passes.
      if ((comodo > acconti1Sez4) || ((comodo == 0.0D) && (acconti1Sez4 > 0.0D))) {
        DIA(4, "4631", "IQ085007" + nMod, Util.format(acconti1), acconti1Sez4);
      }
      comodo = acconti2;
      if ((comodo > acconti2Sez4) || ((comodo == 0.0D) && (acconti2Sez4 > 0.0D))) {
        DIA(4, "4630", "IQ086007" + nMod, Util.format(acconti2), acconti2Sez4);
      }
    }
  }
  
  /**
   * Raises 4653 when the document has no IQ quadro. Raises 1052 when flag 000001 or 000002 is
   * nonzero on an IR module other than 00000001, and 4699 when both flags equal 1.
   */
  private void liquidaADSDatiContabiliRappresentante(String nMod)
  {
    String quadro = "IR";
    if (!this.doc.esisteQuadro("IQ")) {
      DIA(Costanti.CONFERMA, "4653", quadro, "", "");
    }
    if ((!nMod.equals("00000001")) && ((D(quadro + "000001" + nMod) != 0.0D) || (D(quadro + "000002" + nMod) != 0.0D))) {
      DIA(Costanti.CONFERMA, "1052", quadro + "000001" + nMod, "", "");
    }
    if ((D(quadro + "000001" + nMod) == 1.0D) && (D(quadro + "000002" + nMod) == 1.0D)) {
      DIA(Costanti.CONFERMA, "4699", quadro + "000001" + nMod, "", "");
    }
  }
  
  /**
   * Order matters: section IV reads 005001, 022001/022002 and 026001/026002 written by the
   * accounting section and column 004 of rows 74–84 written by section VII, and the section VII
   * cross-check reads 028001/029001 written by section IV.
   */
  private void liquidaADSMono(String quadro, String nMod)
  {
    liquidaADSsezDatiContabili(nMod);
    liquidaADSsezVII(nMod);
    liquidaADSsezIV(nMod, false);
    liquidaADSCoerenzaSez7("IQ", nMod, false);
    // Section V ends with a check against 027001, which section IV writes just above, so V has to
    // stay after IV.
    liquidaADSsezV(nMod);
    liquidaADSsezVI(nMod);
    liquidaADSsezVIII(nMod);
  }
  
  /**
   * IQ modules receive only the accounting, VI, VIII and presence passes, while IR carries the
   * aggregated sections. For IR the totals are rebuilt first, because section IV reads IR module-1
   * accounting cells, and section VII runs before IV because IV sums IR column 004 of rows
   * 074–084.
   */
  private void liquidaADSMulti(String quadro, String nMod)
  {
    // A quadro other than IQ or IR falls through both branches and nothing is done.
    if (quadro.equals("IQ"))
    {
      liquidaADSsezDatiContabili(nMod);
      liquidaADSsezVI(nMod);
      liquidaADSsezVIII(nMod);
      liquidaADSPresenzaDati(nMod);
    }
    else if (quadro.equals("IR"))
    {
      liquidaADSpreparaSezDatiContabiliRappresentante();
      liquidaADSDatiContabiliRappresentante(nMod);
      liquidaADSsezVII(nMod);
      liquidaADSsezIV(nMod, false);
      liquidaADSCoerenzaSez7(quadro, nMod, false);
      liquidaADSsezV(nMod);
    }
  }
  
  /**
   * Deletes IK, then copies every IQ cell of rows 000–090 and columns 000–007 into IK under the
   * same module number. Columns such as A03 and B03 fall outside this range and are not copied.
   */
  private void liquidaADSPreparaDicPerTracciatoMono()
  {
    String riga = "";
    String colonna = "";
    String mioModello = "";
    String valore = "";
    
    int numMaxModIQ = this.doc.dich.maxModuliDaQuadro("IQ");
    
    this.doc.dich.eliminaQuadro("IK");
    for (int indmod = 1; indmod <= numMaxModIQ; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int indriga = 0; indriga <= 90; indriga++)
      {
        riga = Util.formNum(3, indriga);
        for (int indcol = 0; indcol <= 7; indcol++)
        {
          colonna = Util.formNum(3, indcol);
          valore = S("IQ" + riga + colonna + mioModello);
          inserisciCampo("IK" + riga + colonna + mioModello, valore);
        }
      }
    }
  }
  
  /**
   * Deletes IK and copies IR modules into IK under their own numbers, then IQ modules numbered
   * after the last IR module. Rows 000–090 and columns 000–007 are copied in both passes.
   */
  private void liquidaADSPreparaDicPerTracciatoMulti()
  {
    String riga = "";
    String colonna = "";
    String mioModello = "";
    String mioModelloIK = "";
    String valore = "";
    
    int numMaxModIR = this.doc.dich.maxModuliDaQuadro("IR");
    
    int numMaxModIQ = this.doc.dich.maxModuliDaQuadro("IQ");
    
    this.doc.dich.eliminaQuadro("IK");
    for (int indmod = 1; indmod <= numMaxModIR; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int indriga = 0; indriga <= 90; indriga++)
      {
        riga = Util.formNum(3, indriga);
        for (int indcol = 0; indcol <= 7; indcol++)
        {
          colonna = Util.formNum(3, indcol);
          valore = S("IR" + riga + colonna + mioModello);
          inserisciCampo("IK" + riga + colonna + mioModello, valore);
          // Every IR module beyond the first that exists gets IK row 000 column 003 set to "1".
          // The write sits inside the column loop, so it repeats with the same value.
          if ((indmod > 1) && (this.doc.dich.esisteQuadroModulo("IR", mioModello))) {
            inserisciCampo("IK000003" + mioModello, "1");
          }
        }
      }
    }
    // the IQ modules follow the IR ones in the IK numbering
    for (int indmod = 1; indmod <= numMaxModIQ; indmod++)
    {
      // Example: with 2 IR modules, IQ module 1 lands in IK module 00000003 and IQ module 2 in
      // 00000004.
      int moduloOut = numMaxModIR + indmod;
      mioModello = Util.formNum(8, indmod);
      mioModelloIK = Util.formNum(8, moduloOut);
      for (int indriga = 0; indriga <= 90; indriga++)
      {
        riga = Util.formNum(3, indriga);
        for (int indcol = 0; indcol <= 7; indcol++)
        {
          colonna = Util.formNum(3, indcol);
          valore = S("IQ" + riga + colonna + mioModello);
          inserisciCampo("IK" + riga + colonna + mioModelloIK, valore);
        }
      }
    }
  }
  
  /**
   * Raises 4660 unless the module has IQ000004 and at least one of these: a row 001–090 present,
   * field 000001, or field 000002. A module without 000004 always raises 4660, because
   * presenzaDati keeps its initial false.
   */
  private void liquidaADSPresenzaDati(String nMod)
  {
    String riga = "\t";
    boolean presenzaDati = false;
    if (this.doc.esisteCampo("IQ000004" + nMod))
    {
      for (int i = 1; i <= 90; i++)
      {
        riga = Util.formNum(3, i);
        if (this.doc.dich.esisteQuadroRigaModello("IQ" + riga + nMod)) {
          presenzaDati = true;
        }
      }
      if ((this.doc.dich.esisteCampo("IQ000001" + nMod)) || (this.doc.esisteCampo("IQ000002" + nMod))) {
        presenzaDati = true;
      }
    }
    if (!presenzaDati) {
      DIA(Costanti.CONFERMA, "4660", "IQ000004" + nMod, "", "");
    }
  }
  
  /**
   * Returns the first IQ module, scanning from 1, whose 000004 string equals the argument, or 0
   * when none does. Example: modules 1–3 holding X, Y, X give 1 for X and 2 for Y.
   */
  private int liquidaADSRestituisciPrimoModuloDelegato(String CF)
  {
    int primoModulo = 0;
    int numMaxMod = this.doc.dich.maxModuliDaQuadro("IQ");
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      String mioModello = Util.formNum(8, indmod);
      if (S("IQ000004" + mioModello).equals(CF))
      {
        primoModulo = indmod;
        break;
      }
    }
    return primoModulo;
  }
  
  /**
   * Computes the accounting cells of one IQ module and checks its header. Derived cells are
   * zeroed, then rebuilt in dependency order: 004004 before 005001; 011004, 020004 and 021004
   * before 022002; 025004 before 026002.
   */
  private void liquidaADSsezDatiContabili(String nMod)
  {
    String quadro = "IQ";
    String riga = "\t";
    String primoModuloString = "";
    int i = 0;
    double comodo = 0.0D;
    String appoDGN = "1052";
    int primoModulo = 1;
    int moduloCorrente = Integer.parseInt(nMod);
    


    inserisciCampo(quadro + "004" + "004" + nMod, 0.0D);
    inserisciCampo(quadro + "005" + "001" + nMod, 0.0D);
    inserisciCampo(quadro + "011" + "004" + nMod, 0.0D);
    inserisciCampo(quadro + "020" + "004" + nMod, 0.0D);
    inserisciCampo(quadro + "021" + "004" + nMod, 0.0D);
    inserisciCampo(quadro + "022" + "002" + nMod, 0.0D);
    inserisciCampo(quadro + "025" + "004" + nMod, 0.0D);
    inserisciCampo(quadro + "026" + "002" + nMod, 0.0D);
    // In multi mode, 000004 must exist (1016) and a CF return code from 1 to 4 raises 1013. The
    // first module sharing this 000004 becomes the reference module, and later modules are flagged
    // with 4659 instead of 1052.
    if (this.multi)
    {
      if (!this.doc.esisteCampo(quadro + "000" + "004" + nMod)) {
        DIA(Costanti.CONFERMA, "1016", quadro + "000" + "004" + nMod, "", "");
      } else {
        CF cf = new CF(S(quadro + "000" + "004" + nMod));
        if ((cf.getCfCodiceRitorno() > 0) && (cf.getCfCodiceRitorno() <= 4)) {
          DIA(Costanti.CONFERMA, "1013", quadro + "000" + "004" + nMod, "", "");
        }
      }
      primoModulo = liquidaADSRestituisciPrimoModuloDelegato(S(quadro + "000" + "004" + nMod));
      primoModuloString = Util.formNum(8, primoModulo);
      
      appoDGN = "4659";
    }
    // Only the reference module may carry rows 001–027 and the flags 000001 and 000002. In mono
    // mode primoModulo stays 1, so module 00000002 with row 005 present raises 1052. If the lookup
    // returns 0, every module counts as a later one.
    if (moduloCorrente > primoModulo) {
      for (i = 1; i <= 27; i++)
      {
        riga = Util.formNum(3, i);
        if (this.doc.dich.esisteQuadroRigaModello(quadro + riga + nMod)) {
          DIA(Costanti.CONFERMA, appoDGN, quadro + riga + nMod, "", "");
        }
      }
      if (D(quadro + "000001" + nMod) > 0.0D) {
        DIA(Costanti.CONFERMA, appoDGN, quadro + "000001" + nMod, "", "");
      }
      if (D(quadro + "000002" + nMod) > 0.0D) {
        DIA(Costanti.CONFERMA, appoDGN, quadro + "000002" + nMod, "", "");
      }
    }
    if ((D(quadro + "000001" + nMod) == 1.0D) && (D(quadro + "000002" + nMod) == 1.0D)) {
      DIA(Costanti.CONFERMA, "4632", quadro + "000001" + nMod, "", "");
    }
    comodo = D(quadro + "004001" + nMod) + D(quadro + "004002" + nMod) + D(quadro + "004003" + nMod);
    inserisciCampo(quadro + "004004" + nMod, comodo);
    


    // Example: 001001 = 1000, 002001 = 200, 003001 = 0 and 004004 = 300 give 005001 = 900. The
    // result is not clamped, so it can go negative.
    comodo = D(quadro + "001001" + nMod) + D(quadro + "002001" + nMod) + D(quadro + "003001" + nMod) - D(quadro + "004004" + nMod);
    inserisciCampo(quadro + "005001" + nMod, comodo);
    


    comodo = D(quadro + "006004" + nMod) + D(quadro + "007004" + nMod) + D(quadro + "008004" + nMod) + D(quadro + "009004" + nMod) + D(quadro + "010004" + nMod);
    inserisciCampo(quadro + "011004" + nMod, comodo);
    


    comodo = D(quadro + "012004" + nMod) + D(quadro + "013004" + nMod) + D(quadro + "014004" + nMod) + D(quadro + "015004" + nMod) + D(quadro + "016004" + nMod) + D(quadro + "017004" + nMod) + D(quadro + "018004" + nMod) + D(quadro + "019004" + nMod);
    inserisciCampo(quadro + "020004" + nMod, comodo);
    


    comodo = D(quadro + "021000" + nMod) + D(quadro + "021001" + nMod) + D(quadro + "021002" + nMod) + D(quadro + "021003" + nMod);
    inserisciCampo(quadro + "021004" + nMod, comodo);
    if ((D(quadro + "022001" + nMod) != 0.0D) && (D(quadro + "000001" + nMod) == 0.0D)) {
      DIA(Costanti.CONFERMA, "4621", quadro + "022001" + nMod, "", "");
    }
    // Example: 011004 = 5000, 020004 = 3000 and 021004 = 500 give 022002 = 1500.
    comodo = D(quadro + "011004" + nMod) - D(quadro + "020004" + nMod) - D(quadro + "021004" + nMod);
    inserisciCampo(quadro + "022002" + nMod, comodo);
    // When 022002 is zero or positive, 022001 may not exceed it. When 022002 is negative, 022001
    // must lie between 022002 and 0. Example: with 022002 = −500, 022001 = −600 or 100 raises
    // 1083, while −300 passes.
    if (D(quadro + "022002" + nMod) >= 0.0D)
    {
      if (D(quadro + "022001" + nMod) > D(quadro + "022002" + nMod)) {
        DIA(Costanti.CONFERMA, "1083", quadro + "022001" + nMod, "IQ022001", "IQ022002");
      }
    }
    else if ((D(quadro + "022001" + nMod) > 0.0D) || (D(quadro + "022001" + nMod) < D(quadro + "022002" + nMod))) {
      DIA(Costanti.CONFERMA, "1083", quadro + "022001" + nMod, "IQ022001", "IQ022002");
    }
    comodo = D(quadro + "025001" + nMod) + D(quadro + "025002" + nMod) + D(quadro + "025003" + nMod);
    inserisciCampo(quadro + "025004" + nMod, comodo);
    


    // 026002 follows the same pattern with rows 023, 024 and 025, and 026001 gets the same bounds
    // check below.
    comodo = D(quadro + "023004" + nMod) - D(quadro + "024004" + nMod) - D(quadro + "025004" + nMod);
    inserisciCampo(quadro + "026002" + nMod, comodo);
    if (D(quadro + "026002" + nMod) >= 0.0D)
    {
      if (D(quadro + "026001" + nMod) > D(quadro + "026002" + nMod)) {
        DIA(Costanti.CONFERMA, "1083", quadro + "026001" + nMod, "IQ026001", "IQ026002");
      }
    }
    else if ((D(quadro + "026001" + nMod) > 0.0D) || (D(quadro + "026001" + nMod) < D(quadro + "026002" + nMod))) {
      DIA(Costanti.CONFERMA, "1083", quadro + "026001" + nMod, "IQ026001", "IQ026002");
    }
    String codice = quadro + "026001" + nMod;
    // Positive values in both 026001 and 022001 raise 4698.
    if ((D(codice) > 0.0D) && (D(quadro + "022001" + nMod) > 0.0D)) {
      DIA(Costanti.CONFERMA, "4698", codice, S(codice), "");
    }
    // trovato records whether any of rows 023–026 exists in this module; the header checks below
    // depend on it.
    boolean trovato = false;
    for (int indRiga = 23; indRiga <= 26; indRiga++)
    {
      riga = Util.formNum(3, indRiga);
      if (this.doc.dich.esisteQuadroRigaModello(quadro + riga + nMod))
      {
        trovato = true;
        break;
      }
    }
    // The header flags are tested on the reference module only. Flag 000001 with rows 023–026
    // present raises 4601, and flag 000002 with none of them raises 4645.
    if ((!this.multi) && (nMod.equals("00000001")))
    {
      if ((this.doc.esisteCampo(quadro + "000001" + nMod)) && (trovato)) {
        DIA(Costanti.CONFERMA, "4601", "IQ000001" + nMod, "", "");
      }
      if ((this.doc.esisteCampo(quadro + "000002" + nMod)) && (!trovato)) {
        DIA(4, "4645", "IQ000002" + nMod, "", "");
      }
    }
    if ((this.multi) && (nMod.equals(primoModuloString)))
    {
      if ((this.doc.dich.esisteCampo(quadro + "000001" + primoModuloString)) && (trovato)) {
        DIA(Costanti.CONFERMA, "4601", "IQ000001" + nMod, "", "");
      }
      if ((this.doc.esisteCampo(quadro + "000002" + primoModuloString)) && (!trovato)) {
        DIA(4, "4645", "IQ000002" + nMod, "", "");
      }
    }
    // Refreshes IR module 1 so its sums include the values just computed for this module.
    if (this.multi) {
      liquidaADSpreparaSezDatiContabiliRappresentante();
    }
  }
  
  /**
   * Fills module 1 of the totals section (rows 027–036) of IQ or IR from the module-1 accounting
   * cells and the section VII rows of all modules. riepilogo decides when the zero-base check
   * (4654) runs, before or after the debit/credit step, and whether the missing-rate check (4655)
   * runs.
   */
  private void liquidaADSsezIV(String nMod, boolean riepilogo)
  {
    String riga = "";
    String colonna = "";
    String quadro = "IQ";
    if (this.multi) {
      quadro = "IR";
    }
    double comodo = 0.0D;
    // Rows 028 and 029 column 002 are written below only when a rate was seen, so this reset
    // leaves them zero otherwise.
    for (int i = 27; i <= 29; i++)
    {
      riga = Util.formNum(3, i);
      inserisciCampo(quadro + riga + "001" + "00000001", 0.0D);
      


      inserisciCampo(quadro + riga + "002" + "00000001", 0.0D);
      


      inserisciCampo(quadro + riga + "003" + "00000001", 0.0D);
    }
    inserisciCampo(quadro + "030" + "001" + "00000001", 0.0D);
    inserisciCampo(quadro + "030" + "002" + "00000001", 0.0D);
    inserisciCampo(quadro + "035" + "001" + "00000001", 0.0D);
    inserisciCampo(quadro + "035" + "002" + "00000001", 0.0D);
    inserisciCampo(quadro + "036" + "001" + "00000001", 0.0D);
    inserisciCampo(quadro + "036" + "002" + "00000001", 0.0D);
    
    double impostaCommerciali = 0.0D;
    double impostaAgricoli = 0.0D;
    // 100 marks an aliquota not yet read
    double memAliquotaCommerciali = 100.0D;
    double memAliquotaAgricoli = 100.0D;
    boolean aliquoteDiverseCommerciali = false;
    boolean aliquoteDiverseAgricoli = false;
    // Scans rows 074–084 of every module. A03 = 1 goes to the commercial group and any other value
    // to the agricultural group. A rate that differs from the previous one in the same group sets
    // that group's flag; for example, 4.25 followed by 5.25 sets aliquoteDiverseCommerciali.
    for (int indmod = 1; indmod <= this.doc.dich.maxModuliDaQuadro(quadro); indmod++) {
      for (int indriga = 74; indriga <= 84; indriga++)
      {
        riga = Util.formNum(3, indriga);
        if (this.doc.dich.esisteQuadroRigaModello(quadro, riga, Util.formNum(8, indmod)))
        {
          if (D(quadro + riga + "A03" + Util.formNum(8, indmod)) == 1.0D)
          {
            if ((memAliquotaCommerciali != 100.0D) && (memAliquotaCommerciali != D(quadro + riga + "B03" + Util.formNum(8, indmod)))) {
              aliquoteDiverseCommerciali = true;
            }
            memAliquotaCommerciali = D(quadro + riga + "B03" + Util.formNum(8, indmod));
            impostaCommerciali += D(quadro + riga + "004" + Util.formNum(8, indmod));
          }
          else
          {
            if ((memAliquotaAgricoli != 100.0D) && (memAliquotaAgricoli != D(quadro + riga + "B03" + Util.formNum(8, indmod)))) {
              aliquoteDiverseAgricoli = true;
            }
            memAliquotaAgricoli = D(quadro + riga + "B03" + Util.formNum(8, indmod));
            impostaAgricoli += D(quadro + riga + "004" + Util.formNum(8, indmod));
          }
        }
      }
    }
    // Only module 00000001 may carry rows 027–036 in columns 001 and 002. A nonzero value on
    // another module raises 1052 with first argument 16.
    if (!nMod.equals("00000001")) {
      for (int i = 27; i <= 36; i++)
      {
        riga = Util.formNum(3, i);
        for (int col = 1; col <= 2; col++)
        {
          colonna = Util.formNum(3, col);
          if (D(quadro + riga + colonna + nMod) != 0.0D) {
            DIA(16, "1052", quadro + riga + colonna + nMod, "", "");
          }
        }
      }
    }
    // 027001 is 005001 clamped at zero, and 027003 is 8.5% of it rounded. For example, 10000 gives
    // 850 and 1234 gives 105.
    if (D(quadro + "005001" + "00000001") > 0.0D) {
      comodo = D(quadro + "005001" + "00000001");
    } else {
      comodo = 0.0D;
    }
    inserisciCampo(quadro + "027001" + "00000001", comodo);
    


    comodo = Math.round(D(quadro + "027001" + "00000001") * 0.085D);
    inserisciCampo(quadro + "027003" + "00000001", comodo);
    

    double comodo1 = 0.0D;
    double comodo2 = 0.0D;
    // 028001 is the positive parts of 022002 and 026002, minus the positive parts of 022001 and
    // 026001, clamped at zero. Example: 022002 = 1500, 026002 = −200, 022001 = 400 and 026001 = 0
    // give 1100.
    if (D(quadro + "022002" + "00000001") > 0.0D) {
      comodo1 = D(quadro + "022002" + "00000001");
    }
    if (D(quadro + "026002" + "00000001") > 0.0D) {
      comodo1 += D(quadro + "026002" + "00000001");
    }
    if (D(quadro + "022001" + "00000001") > 0.0D) {
      comodo2 = D(quadro + "022001" + "00000001");
    }
    if (D(quadro + "026001" + "00000001") > 0.0D) {
      comodo2 += D(quadro + "026001" + "00000001");
    }
    comodo = comodo1 - comodo2;
    if (comodo < 0.0D) {
      comodo = 0.0D;
    }
    inserisciCampo(quadro + "028001" + "00000001", comodo);
    inserisciCampo(quadro + "028003" + "00000001", impostaCommerciali);
    comodo = 0.0D;
    // 029001 is the positive parts of 022001 plus 026001; with the numbers above it is 400.
    if (D(quadro + "022001" + "00000001") > 0.0D) {
      comodo = D(quadro + "022001" + "00000001");
    }
    if (D(quadro + "026001" + "00000001") > 0.0D) {
      comodo += D(quadro + "026001" + "00000001");
    }
    inserisciCampo(quadro + "029001" + "00000001", comodo);
    inserisciCampo(quadro + "029003" + "00000001", impostaAgricoli);
    // With mixed rates, the stored rate is 028003 / 028001 × 100, rounded by
    // Util.arrotondaDecimali to two decimals, or 0 when the base is 0. With a single rate, that
    // rate is stored as read. The value is written as text with its dot replaced by a comma: tax
    // 510 on base 10000 gives 5.1, stored as "5,1".
    if (aliquoteDiverseCommerciali)
    {
      comodo = 0.0D;
      if (D(quadro + "028001" + "00000001") != 0.0D) {
        comodo = Util.arrotondaDecimali(D(quadro + "028003" + "00000001") / D(quadro + "028001" + "00000001") * 100.0D, 2);
      }
      inserisciCampo(quadro + "028002" + "00000001", String.valueOf(comodo).replace('.', ','));
    }
    else if (memAliquotaCommerciali != 100.0D)
    {
      inserisciCampo(quadro + "028002" + "00000001", String.valueOf(memAliquotaCommerciali).replace('.', ','));
    }
    if (aliquoteDiverseAgricoli)
    {
      comodo = 0.0D;
      if (D(quadro + "029001" + "00000001") != 0.0D) {
        comodo = Util.arrotondaDecimali(D(quadro + "029003" + "00000001") / D(quadro + "029001" + "00000001") * 100.0D, 2);
      }
      inserisciCampo(quadro + "029002" + "00000001", String.valueOf(comodo).replace('.', ','));
    }
    else if (memAliquotaAgricoli != 100.0D)
    {
      inserisciCampo(quadro + "029002" + "00000001", String.valueOf(memAliquotaAgricoli).replace('.', ','));
    }
    if ((riepilogo) && (D(quadro + "028001" + "00000001") == 0.0D) && (D(quadro + "028002" + "00000001") != 0.0D)) {
      DIA(4, "4654", quadro + "028002" + "00000001", S(quadro + "028002" + "00000001"), "0");
    }
    if ((riepilogo) && (D(quadro + "029001" + "00000001") == 0.0D) && (D(quadro + "029002" + "00000001") != 0.0D)) {
      DIA(4, "4654", quadro + "029002" + "00000001", S(quadro + "029002" + "00000001"), "0");
    }
    // A rate above 5.25 raises 4640 with first argument 16.
    if (D(quadro + "028002" + "00000001") > 5.25D) {
      DIA(16, "4640", quadro + "028002" + "00000001", S(quadro + "028002" + "00000001"), "");
    }
    if (D(quadro + "029002" + "00000001") > 5.25D) {
      DIA(16, "4640", quadro + "029002" + "00000001", S(quadro + "029002" + "00000001"), "");
    }
    // 030001 collects the section VII amounts of both groups, and 030002 carries the 8.5% amount
    // from 027003.
    comodo = D(quadro + "028003" + "00000001") + D(quadro + "029003" + "00000001");
    inserisciCampo(quadro + "030001" + "00000001", comodo);
    comodo = D(quadro + "027003" + "00000001");
    inserisciCampo(quadro + "030002" + "00000001", comodo);
    // Row 035 takes a positive balance and row 036 the absolute value of a negative one, so at
    // most one of the two is nonzero. Example: 030001 = 900 against 031001 + 032001 + 033001 =
    // 1000 gives 035001 = 0 and 036001 = 100.
    comodo = D(quadro + "030001" + "00000001") - D(quadro + "031001" + "00000001") - D(quadro + "032001" + "00000001") - D(quadro + "033001" + "00000001");
    

    double debito = 0.0D;
    double credito = 0.0D;
    if (comodo >= 0.0D)
    {
      debito = comodo;
      credito = 0.0D;
    }
    else
    {
      debito = 0.0D;
      credito = Math.abs(comodo);
    }
    inserisciCampo(quadro + "035001" + "00000001", debito);
    inserisciCampo(quadro + "036001" + "00000001", credito);
    // The column 002 balance subtracts 031002 and 034002, the same two cells whose sum section V's
    // check uses as its target.
    comodo = D(quadro + "030002" + "00000001") - D(quadro + "031002" + "00000001") - D(quadro + "034002" + "00000001");
    


    debito = 0.0D;
    credito = 0.0D;
    if (comodo >= 0.0D)
    {
      debito = comodo;
      credito = 0.0D;
    }
    else
    {
      debito = 0.0D;
      credito = Math.abs(comodo);
    }
    inserisciCampo(quadro + "035002" + "00000001", debito);
    inserisciCampo(quadro + "036002" + "00000001", credito);
    if ((!riepilogo) && (D(quadro + "028001" + "00000001") == 0.0D) && (D(quadro + "028002" + "00000001") != 0.0D)) {
      DIA(4, "4654", quadro + "028002" + "00000001", S(quadro + "028002" + "00000001"), "0");
    }
    if ((!riepilogo) && (D(quadro + "029001" + "00000001") == 0.0D) && (D(quadro + "029002" + "00000001") != 0.0D)) {
      DIA(4, "4654", quadro + "029002" + "00000001", S(quadro + "029002" + "00000001"), "0");
    }
    // In summary mode only, a nonzero base with a zero rate raises 4655 on the IX key.
    if (riepilogo)
    {
      if ((D(quadro + "028001" + "00000001") != 0.0D) && (D(quadro + "028002" + "00000001") == 0.0D)) {
        DIA(4, "4655", "IX00000100000001", "", "");
      }
      if ((D(quadro + "029001" + "00000001") != 0.0D) && (D(quadro + "029002" + "00000001") == 0.0D)) {
        DIA(4, "4655", "IX00000100000001", "", "");
      }
    }
  }
  
  /**
   * For each row 037–047 of nMod, column 003 is round(002 × 0.085). The difference 003 − 004 is
   * then split, with the credit going to 005 and the debit to 006. Example: 002 = 1000 gives 003 =
   * 85; with 004 = 100 the difference is −15, so 005 = 15 and 006 = 0.
   */
  private void liquidaADSsezV(String nMod)
  {
    String riga = "";
    double comodo = 0.0D;
    double debito = 0.0D;
    double credito = 0.0D;
    
    String quadro = "IQ";
    if (this.multi) {
      quadro = "IR";
    }
    for (int i = 37; i <= 47; i++)
    {
      riga = Util.formNum(3, i);
      


      inserisciCampo(quadro + riga + "003" + nMod, 0.0D);
      


      inserisciCampo(quadro + riga + "005" + nMod, 0.0D);
      


      inserisciCampo(quadro + riga + "006" + nMod, 0.0D);
    }
    for (int i = 37; i <= 47; i++)
    {
      riga = Util.formNum(3, i);
      // A row with an amount in 002 or 004 but no 001 raises 1016 with Costanti.CONFERMA. A row
      // with 001 or 004 set but no 002 raises 1016 with first argument 4.
      if ((D(quadro + riga + "001" + nMod) == 0.0D) && ((D(quadro + riga + "002" + nMod) > 0.0D) || (D(quadro + riga + "004" + nMod) > 0.0D))) {
        DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + nMod, "", "");
      }
      if ((D(quadro + riga + "002" + nMod) == 0.0D) && ((D(quadro + riga + "001" + nMod) > 0.0D) || (D(quadro + riga + "004" + nMod) > 0.0D))) {
        DIA(4, "1016", quadro + riga + "002" + nMod, "", "");
      }
      comodo = Math.round(D(quadro + riga + "002" + nMod) * 0.085D);
      inserisciCampo(quadro + riga + "003" + nMod, comodo);
      


      comodo = D(quadro + riga + "003" + nMod) - D(quadro + riga + "004" + nMod);
      credito = 0.0D;
      debito = 0.0D;
      if (comodo >= 0.0D)
      {
        debito = comodo;
        credito = 0.0D;
      }
      else
      {
        debito = 0.0D;
        credito = Math.abs(comodo);
      }
      inserisciCampo(quadro + riga + "005" + nMod, credito);
      inserisciCampo(quadro + riga + "006" + nMod, debito);
    }
    // This check reads 027001 of module 1, so section IV has to run before section V.
    liquidaADSCoerenzaSez5(quadro, nMod, false);
  }
  
  /**
   * Checks rows 048–073 of an IQ module. A nonzero column 006 that fails the DataSogei check built
   * with 1998 and 2007 raises 1015. For each present row, columns 001, 002, 006 and 007 must exist
   * (Costanti.CONFERMA), columns 003, 004 and 005 must exist (first argument 4), and the date in
   * 006 must pass Util.controlloData and not come after Util.getDataCorrente.
   */
  private void liquidaADSsezVI(String nMod)
  {
    String riga = "";
    String quadro = "IQ";
    for (int i = 48; i <= 73; i++)
    {
      riga = Util.formNum(3, i);
      if ((D(quadro + riga + "006" + nMod) != 0.0D) && (!new DataSogei(S(quadro + riga + "006" + nMod), 1998, 2007).getOk())) {
        DIA(4, "1015", quadro + riga + "006" + nMod, S(quadro + riga + "006" + nMod), "");
      }
      if (this.doc.dich.esisteQuadroRigaModello(quadro + riga + nMod))
      {
        if (!this.doc.esisteCampo(quadro + riga + "001" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "002" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "006" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "006" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "007" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "007" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "003" + nMod)) {
          DIA(4, "1016", quadro + riga + "003" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "004" + nMod)) {
          DIA(4, "1016", quadro + riga + "004" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "005" + nMod)) {
          DIA(4, "1016", quadro + riga + "005" + nMod, "", "");
        }
        String data = S(quadro + riga + "006" + nMod);
        if (!Util.controlloData(data)) {
          DIA(Costanti.CONFERMA, "1015", quadro + riga + "006" + nMod, "", "");
        } else if (!Util.isData1minoreUgualeData2(data, Util.getDataCorrente())) {
          DIA(Costanti.CONFERMA, "1077", quadro + riga + "006" + nMod, "", "");
        }
      }
    }
    // The per-module total check runs only in mono mode; in both modes the summary check in
    // liquidaADScoerenzaDati also covers this section.
    if (!this.multi) {
      liquidaADSCoerenzaSez6(quadro, nMod, false);
    }
  }
  
  /**
   * For each row 074–084 present in nMod, checks the required fields and derives the expected rate
   * from A03 and column 001. It then classifies the row in column 003 and computes the amount in
   * 004 and the balance in 006 and 007.
   */
  private void liquidaADSsezVII(String nMod)
  {
    String riga = "";
    double comodo = 0.0D;
    

    String quadro = "IQ";
    if (this.multi) {
      quadro = "IR";
    }
    for (int i = 74; i <= 84; i++)
    {
      riga = Util.formNum(3, i);
      inserisciCampo(quadro + riga + "003" + nMod, 0.0D);
      


      inserisciCampo(quadro + riga + "004" + nMod, 0.0D);
      


      inserisciCampo(quadro + riga + "006" + nMod, 0.0D);
      


      inserisciCampo(quadro + riga + "007" + nMod, 0.0D);
    }
    for (int i = 74; i <= 84; i++)
    {
      riga = Util.formNum(3, i);
      if (this.doc.dich.esisteQuadroRigaModello(quadro, riga, nMod))
      {
        if ((D(quadro + riga + "001" + nMod) == 0.0D) && ((D(quadro + riga + "002" + nMod) > 0.0D) || (D(quadro + riga + "003" + nMod) > 0.0D) || (D(quadro + riga + "005" + nMod) > 0.0D))) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + nMod, "", "");
        }
        if ((D(quadro + riga + "002" + nMod) == 0.0D) && ((D(quadro + riga + "001" + nMod) > 0.0D) || (D(quadro + riga + "003" + nMod) > 0.0D) || (D(quadro + riga + "005" + nMod) > 0.0D))) {
          DIA(4, "1016", quadro + riga + "002" + nMod, "", "");
        }
        if (D(quadro + riga + "A03" + nMod) == 0.0D) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "A03" + nMod, "", "");
        }
        if (D(quadro + riga + "B03" + nMod) == 0.0D) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "B03" + nMod, "", "");
        }
        double aliquota = 0.0D;
        // Expected rate: A03 = 1 gives 5.25 when column 001 is 1, 5, 8, 12 or 16, and 4.25
        // otherwise; A03 = 2 gives 2.9 or 1.9 by the same list. Any other A03 leaves 0, so any
        // nonzero B03 then raises 4624.
        if (D(quadro + riga + "A03" + nMod) == 1.0D)
        {
          if ((D(quadro + riga + "001" + nMod) != 1.0D) && (D(quadro + riga + "001" + nMod) != 5.0D) && (D(quadro + riga + "001" + nMod) != 8.0D) && (D(quadro + riga + "001" + nMod) != 12.0D) && (D(quadro + riga + "001" + nMod) != 16.0D)) {
            aliquota = 4.25D;
          } else {
            aliquota = 5.25D;
          }
        }
        if (D(quadro + riga + "A03" + nMod) == 2.0D)
        {
          if ((D(quadro + riga + "001" + nMod) != 1.0D) && (D(quadro + riga + "001" + nMod) != 5.0D) && (D(quadro + riga + "001" + nMod) != 8.0D) && (D(quadro + riga + "001" + nMod) != 12.0D) && (D(quadro + riga + "001" + nMod) != 16.0D)) {
            aliquota = 1.9D;
          } else {
            aliquota = 2.9D;
          }
        }
        if (D(quadro + riga + "B03" + nMod) != aliquota) {
          DIA(4, "4624", quadro + riga + "B03" + nMod, S(quadro + riga + "B03" + nMod), aliquota);
        }
        String codice = quadro + riga + "B03" + nMod;
        // A B03 outside the four standard rates must be a code accepted by esisteAgevolazioneADS;
        // otherwise it raises 1012 with first argument 16.
        if ((D(codice) != 4.25D) && (D(codice) != 5.25D) && (D(codice) != 1.9D) && (D(codice) != 2.9D) && (!esisteAgevolazioneADS(S(codice)))) {
          DIA(16, "1012", codice, S(codice), "");
        }
        // Column 003 becomes 1 for a commercial row with a commercial rate, 2 for an agricultural
        // row with an agricultural rate, and 3 for any non-standard rate. A standard rate paired
        // with the other group's A03 keeps the reset 0.
        if ((D(quadro + riga + "A03" + nMod) == 1.0D) && ((D(quadro + riga + "B03" + nMod) == 4.25D) || (D(quadro + riga + "B03" + nMod) == 5.25D))) {
          inserisciCampo(quadro + riga + "003" + nMod, 1.0D);
        }
        if ((D(quadro + riga + "A03" + nMod) == 2.0D) && ((D(quadro + riga + "B03" + nMod) == 1.9D) || (D(quadro + riga + "B03" + nMod) == 2.9D))) {
          inserisciCampo(quadro + riga + "003" + nMod, 2.0D);
        }
        if ((D(quadro + riga + "B03" + nMod) != 4.25D) && (D(quadro + riga + "B03" + nMod) != 5.25D) && (D(quadro + riga + "B03" + nMod) != 1.9D) && (D(quadro + riga + "B03" + nMod) != 2.9D)) {
          inserisciCampo(quadro + riga + "003" + nMod, 3.0D);
        }
        // Example: 002 = 10000 and B03 = 4.25 give 004 = 425. With 005 = 500 the balance is −75,
        // so 006 = 75 and 007 = 0.
        comodo = Math.round(D(quadro + riga + "002" + nMod) * (D(quadro + riga + "B03" + nMod) / 100.0D));
        inserisciCampo(quadro + riga + "004" + nMod, comodo);
        

        comodo = D(quadro + riga + "004" + nMod) - D(quadro + riga + "005" + nMod);
        double credito = 0.0D;double debito = 0.0D;
        if (comodo >= 0.0D)
        {
          debito = comodo;
          credito = 0.0D;
        }
        else
        {
          debito = 0.0D;
          credito = Math.abs(comodo);
        }
        inserisciCampo(quadro + riga + "006" + nMod, credito);
        inserisciCampo(quadro + riga + "007" + nMod, debito);
      }
    }
  }
  
  /**
   * Applies the same field and date checks as section VI to rows 085–090 of an IQ module.
   */
  private void liquidaADSsezVIII(String nMod)
  {
    String riga = "";
    String quadro = "IQ";
    for (int i = 85; i <= 90; i++)
    {
      riga = Util.formNum(3, i);
      if ((D(quadro + riga + "006" + nMod) != 0.0D) && (!new DataSogei(S(quadro + riga + "006" + nMod), 1998, 2007).getOk())) {
        DIA(4, "1015", quadro + riga + "006" + nMod, S(quadro + riga + "006" + nMod), "");
      }
      if (this.doc.dich.esisteQuadroRigaModello(quadro + riga + nMod))
      {
        if (!this.doc.esisteCampo(quadro + riga + "001" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "002" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "006" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "006" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "007" + nMod)) {
          DIA(Costanti.CONFERMA, "1016", quadro + riga + "007" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "003" + nMod)) {
          DIA(4, "1016", quadro + riga + "003" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "004" + nMod)) {
          DIA(4, "1016", quadro + riga + "004" + nMod, "", "");
        }
        if (!this.doc.esisteCampo(quadro + riga + "005" + nMod)) {
          DIA(4, "1016", quadro + riga + "005" + nMod, "", "");
        }
        String data = S(quadro + riga + "006" + nMod);
        if (!Util.controlloData(data)) {
          DIA(Costanti.CONFERMA, "1015", quadro + riga + "006" + nMod, "", "");
        } else if (!Util.isData1minoreUgualeData2(data, Util.getDataCorrente())) {
          DIA(Costanti.CONFERMA, "1077", quadro + riga + "006" + nMod, "", "");
        }
      }
    }
    // The paired advance check runs per module only in mono mode.
    if (!this.multi) {
      liquidaADSCoerenzaSez8(quadro, nMod, false);
    }
  }
  
  /**
   * Runs the summary checks behind IX. In multi mode the IR totals are rebuilt and section IV is
   * recomputed in summary mode first, because the four checks then read IR module 1. In mono mode
   * they read IQ module 1 as the module passes left it.
   */
  protected void liquidaADScoerenzaDati()
  {
    String quadro = "IQ";
    if (this.multi) {
      quadro = "IR";
    }
    if (!this.doc.esisteQuadro("IQ")) {
      DIA(Costanti.CONFERMA, "4653", quadro, "", "");
    }
    if (this.multi)
    {
      liquidaADSpreparaSezDatiContabiliRappresentante();
      liquidaADSsezIV("00000001", true);
    }
    liquidaADSCoerenzaSez5(quadro, "00000001", true);
    liquidaADSCoerenzaSez6(quadro, "00000001", true);
    liquidaADSCoerenzaSez7(quadro, "00000001", true);
    liquidaADSCoerenzaSez8(quadro, "00000001", true);
  }
  
  /**
   * Rebuilds the IR module-1 accounting cells as column-wise sums over every IQ module, and sets
   * IR000003 to 1. Derived cells such as 004004, 005001 and 011004 are summed as stored, not
   * recomputed, so they must already be current. Each call overwrites IR with fresh sums, which
   * lets several callers invoke it. Example: IQ modules with 005001 = 900 and −200 give IR005001 =
   * 700.
   */
  protected void liquidaADSpreparaSezDatiContabiliRappresentante()
  {
    String quadroOut = "IR";
    String quadroIn = "IQ";
    
    String mioModello = "";
    int numMaxMod = 0;
    
    double IR001001 = 0.0D;
    double IR004001 = 0.0D;
    double IR004002 = 0.0D;
    double IR004003 = 0.0D;
    double IR004004 = 0.0D;
    double IR002001 = 0.0D;
    double IR003001 = 0.0D;
    double IR005001 = 0.0D;
    double IR006004 = 0.0D;
    double IR007004 = 0.0D;
    double IR008004 = 0.0D;
    double IR009004 = 0.0D;
    double IR010004 = 0.0D;
    double IR011004 = 0.0D;
    double IR012004 = 0.0D;
    double IR013004 = 0.0D;
    double IR014004 = 0.0D;
    double IR015004 = 0.0D;
    double IR016004 = 0.0D;
    double IR017004 = 0.0D;
    double IR018004 = 0.0D;
    double IR019004 = 0.0D;
    double IR020004 = 0.0D;
    double IR021000 = 0.0D;
    double IR021001 = 0.0D;
    double IR021002 = 0.0D;
    double IR021003 = 0.0D;
    double IR021004 = 0.0D;
    double IR022001 = 0.0D;
    double IR022002 = 0.0D;
    double IR023004 = 0.0D;
    double IR024004 = 0.0D;
    double IR025001 = 0.0D;
    double IR025002 = 0.0D;
    double IR025003 = 0.0D;
    double IR025004 = 0.0D;
    double IR026001 = 0.0D;
    double IR026002 = 0.0D;
    


    // When maxModuliDaQuadro returns 0 or less, the loop does not run and every IR cell is written
    // as 0.
    numMaxMod = this.doc.dich.maxModuliDaQuadro(quadroIn);
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      IR001001 += D(quadroIn + "001001" + mioModello);
      IR004001 += D(quadroIn + "004001" + mioModello);
      IR004002 += D(quadroIn + "004002" + mioModello);
      IR004003 += D(quadroIn + "004003" + mioModello);
      IR004004 += D(quadroIn + "004004" + mioModello);
      IR002001 += D(quadroIn + "002001" + mioModello);
      IR003001 += D(quadroIn + "003001" + mioModello);
      IR005001 += D(quadroIn + "005001" + mioModello);
      IR006004 += D(quadroIn + "006004" + mioModello);
      IR007004 += D(quadroIn + "007004" + mioModello);
      IR008004 += D(quadroIn + "008004" + mioModello);
      IR009004 += D(quadroIn + "009004" + mioModello);
      IR010004 += D(quadroIn + "010004" + mioModello);
      IR011004 += D(quadroIn + "011004" + mioModello);
      IR012004 += D(quadroIn + "012004" + mioModello);
      IR013004 += D(quadroIn + "013004" + mioModello);
      IR014004 += D(quadroIn + "014004" + mioModello);
      IR015004 += D(quadroIn + "015004" + mioModello);
      IR016004 += D(quadroIn + "016004" + mioModello);
      IR017004 += D(quadroIn + "017004" + mioModello);
      IR018004 += D(quadroIn + "018004" + mioModello);
      IR019004 += D(quadroIn + "019004" + mioModello);
      IR020004 += D(quadroIn + "020004" + mioModello);
      IR021000 += D(quadroIn + "021000" + mioModello);
      IR021001 += D(quadroIn + "021001" + mioModello);
      IR021002 += D(quadroIn + "021002" + mioModello);
      IR021003 += D(quadroIn + "021003" + mioModello);
      IR021004 += D(quadroIn + "021004" + mioModello);
      IR022001 += D(quadroIn + "022001" + mioModello);
      IR022002 += D(quadroIn + "022002" + mioModello);
      IR023004 += D(quadroIn + "023004" + mioModello);
      IR024004 += D(quadroIn + "024004" + mioModello);
      IR025001 += D(quadroIn + "025001" + mioModello);
      IR025002 += D(quadroIn + "025002" + mioModello);
      IR025003 += D(quadroIn + "025003" + mioModello);
      IR025004 += D(quadroIn + "025004" + mioModello);
      IR026001 += D(quadroIn + "026001" + mioModello);
      IR026002 += D(quadroIn + "026002" + mioModello);
    }
    inserisciCampo(quadroOut + "000003" + "00000001", 1.0D);
    

    inserisciCampo(quadroOut + "001001" + "00000001", IR001001);
    


    inserisciCampo(quadroOut + "004001" + "00000001", IR004001);
    inserisciCampo(quadroOut + "004002" + "00000001", IR004002);
    inserisciCampo(quadroOut + "004003" + "00000001", IR004003);
    inserisciCampo(quadroOut + "004004" + "00000001", IR004004);
    
    inserisciCampo(quadroOut + "002001" + "00000001", IR002001);
    


    inserisciCampo(quadroOut + "003001" + "00000001", IR003001);
    


    inserisciCampo(quadroOut + "005001" + "00000001", IR005001);
    


    inserisciCampo(quadroOut + "006004" + "00000001", IR006004);
    inserisciCampo(quadroOut + "007004" + "00000001", IR007004);
    inserisciCampo(quadroOut + "008004" + "00000001", IR008004);
    inserisciCampo(quadroOut + "009004" + "00000001", IR009004);
    inserisciCampo(quadroOut + "010004" + "00000001", IR010004);
    inserisciCampo(quadroOut + "011004" + "00000001", IR011004);
    inserisciCampo(quadroOut + "012004" + "00000001", IR012004);
    inserisciCampo(quadroOut + "013004" + "00000001", IR013004);
    inserisciCampo(quadroOut + "014004" + "00000001", IR014004);
    inserisciCampo(quadroOut + "015004" + "00000001", IR015004);
    inserisciCampo(quadroOut + "016004" + "00000001", IR016004);
    inserisciCampo(quadroOut + "017004" + "00000001", IR017004);
    inserisciCampo(quadroOut + "018004" + "00000001", IR018004);
    inserisciCampo(quadroOut + "019004" + "00000001", IR019004);
    inserisciCampo(quadroOut + "020004" + "00000001", IR020004);
    inserisciCampo(quadroOut + "021000" + "00000001", IR021000);
    inserisciCampo(quadroOut + "021001" + "00000001", IR021001);
    inserisciCampo(quadroOut + "021002" + "00000001", IR021002);
    inserisciCampo(quadroOut + "021003" + "00000001", IR021003);
    inserisciCampo(quadroOut + "021004" + "00000001", IR021004);
    inserisciCampo(quadroOut + "022001" + "00000001", IR022001);
    inserisciCampo(quadroOut + "022002" + "00000001", IR022002);
    inserisciCampo(quadroOut + "023004" + "00000001", IR023004);
    inserisciCampo(quadroOut + "024004" + "00000001", IR024004);
    inserisciCampo(quadroOut + "025001" + "00000001", IR025001);
    inserisciCampo(quadroOut + "025002" + "00000001", IR025002);
    inserisciCampo(quadroOut + "025003" + "00000001", IR025003);
    inserisciCampo(quadroOut + "025004" + "00000001", IR025004);
    inserisciCampo(quadroOut + "026001" + "00000001", IR026001);
    inserisciCampo(quadroOut + "026002" + "00000001", IR026002);
  }
  
  /**
   * Linear search of cod in Inf.codiceAliqAgev using equals. Returns false for an empty array or
   * when nothing matches.
   */
  public static boolean esisteAgevolazioneADS(String cod)
  {
    boolean trovato = false;
    for (int i = 0; i < Inf.codiceAliqAgev.length; i++) {
      if (cod.equals(Inf.codiceAliqAgev[i]))
      {
        trovato = true;
        break;
      }
    }
    return trovato;
  }
  
  /**
   * quadro and quadroDaLiquidare go to Quadro, and modulo is kept for liquidaComponente.
   */
  public QuadroADS(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, String modulo)
  {
    super(doc, quadro, quadroDaLiquidare);
    this.modulo = modulo;
  }
}
