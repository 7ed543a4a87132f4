/*
 * Builds the AN section by registering one checker per group of form sections. Each
 * TipoDichiarazione or TipoDichiarazioneIVA ties its list of section codes to one or more box
 * fields. StudiParametri takes the module flags, and a final QuadriCompilati covers a positional
 * list of section codes. Every checker receives the same send progressive and count, and all
 * except the first receive the integrative box B23.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.QuadriCompilati;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.modUNICO2007.StudiParametri;
import zallavo.IDTE.modUNICO2007.TipoDichiarazione;
import zallavo.IDTE.modUNICO2007.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione {

  public CaselleQuadriCompilati(ContenutoDocumento doc) {
    // Without send information, both values default to zero.
    this(doc,0,0);
  }

  public CaselleQuadriCompilati(ContenutoDocumento doc,int prog_invio,int num_invio) {
    super(doc,"AN");

    // One box name is shared by every checker after the first, so changing it here affects them
    // all.
    String casella_integrativa="B23";

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "RA","RB","RC","RD","RE","RF","RG","RH","RL","RM","RN","RP","RQ","RR","RS","RT","RU","RV","RX","FA","CR","CE","EC","FC"
      },
      prog_invio,
      num_invio,
      "B9"
    ));

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "IQ"
      },
      prog_invio,
      num_invio,
      "B10",
      casella_integrativa
    ));

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "VO"
      },
      prog_invio,
      num_invio,
      "B13",
      casella_integrativa
    ));

    aggiungi(new TipoDichiarazioneIVA(
      doc,
      "AN",
      new String[] {
        "VA",
        "VB",
        "VC",
        "VE",
        "VF",
        "VG",
        "VH",
        "VJ",
        "VL",
        "VT"
      },
      prog_invio,
      num_invio,
      "B11","B13",
      casella_integrativa,
      "B28",
      "B145"
    ));

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "RW"
      },
      prog_invio,
      num_invio,
      "B12",
      casella_integrativa
    ));

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "AC"
      },
      prog_invio,
      num_invio,
      "B14",
      casella_integrativa
    ));

    aggiungi(new StudiParametri(doc,"AN","B15","B16",AltreCostanti.studi,AltreCostanti.parametri,casella_integrativa));

    // The NS group receives 14 unless field B153 holds 1, in which case it receives 8.
    int rcConfermaStudi=14;
    if (L("B153")==1) {
      rcConfermaStudi=8;
    }

    aggiungi(new TipoDichiarazione(
      doc,
      "AN",
      new String[] {
        "NS"
      },
      prog_invio,
      num_invio,
      "B17",
      casella_integrativa,rcConfermaStudi
    ));

    // The list is positional: each "ZZ" fills a slot with no section, so that the later codes keep
    // their places.
    aggiungi(new QuadriCompilati(
      doc,
      "AN",
      new String[] {
        // "ZZ" occupa le posizioni senza quadro
        "RA","RB","RC","RD","RE","RF","RG","RH",
        "ZZ"
        ,"ZZ"
        ,"RL","RM","RN"
        ,"ZZ"
        ,"RP","RQ","RR","RS","RT","RU","RV"
        ,"RX"
        ,"ZZ"
        ,"ZZ"
        ,"FA","CR","CE","EC","FC"
      },
      98,
      126,
      prog_invio,
      num_invio,
      casella_integrativa
    ));
  }
}
