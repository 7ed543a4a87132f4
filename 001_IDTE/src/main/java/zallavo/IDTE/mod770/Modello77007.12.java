package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Checks on the DC block. Every diagnostic carries codFiscDichiarante and cfDip, and both stay
 * empty until they are assigned.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza
{
  private String cfDip = "";
  private String codFiscDichiarante = "";

  /**
   * Severity for incoherent data, used by nearly every check here; codGravConferma is used only
   * for the 6338 date check.
   */
  protected int codGravDatiIncoerenti;
  protected int codGravConferma;

  boolean mancaRigo1IPOST;


  /******************************************************************************
   *****               BLOCCO DC - ISTITUTI PREVIDENZA ASSISTENZA           *****
   ******************************************************************************/

  /**
   * Il metodo verifica la presenza/validita' dei dati del blocco DC.
   *
   * @param quadro String
   * @param riga String
   * @param modulo String
   * @return int rc
   */
  private int liquidaDCIpostBlok(String quadro, String riga, String modulo)
    {
    // Each DIA call receives the current rc, and its result replaces it.
    int rc = 0;
    String Q_R = quadro + riga;

    if (mancaRigo1IPOST)
      {
      rc = Diagnostici.DIA(rc, 16,
                           codFiscDichiarante,
                           "6054",
                           "DC      " + modulo, "", "", "", cfDip);
      // Cleared after reporting, so 6054 is raised once each time the flag is set, not once for
      // every DC module checked.
      mancaRigo1IPOST = false;
      }

    // The RGS fields A36, B36 and C36 go only with this fixed value in field 037. With it, each
    // missing field raises 6221, and the format check runs only when all three are present.
    // Without it, each field that is present is reported with 6228 together with its value.
    if (S(Q_R + "037" + modulo).trim().equals("80017390586"))
      {
      if (dich.esisteCampo(Q_R + "A36" + modulo) &&
          dich.esisteCampo(Q_R + "B36" + modulo) &&
          dich.esisteCampo(Q_R + "C36" + modulo))
        {
        rc = Util.aggRc(rc, liquidaDCRGS(quadro, riga, modulo));
        }
      else
        {
        if (!dich.esisteCampo(Q_R + "A36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "A36" + modulo, "", "", "",
                               cfDip);
          }

        if (!dich.esisteCampo(Q_R + "B36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "B36" + modulo, "", "", "",
                               cfDip);
          }
        if (!dich.esisteCampo(Q_R + "C36" + modulo))
          {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante,
                               "6221",
                               Q_R + "C36" + modulo, "", "", "",
                               cfDip);
          }
        }
      }
    else
      {
      if (dich.esisteCampo(Q_R + "A36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "A36" + modulo,
                             S(Q_R + "A36" + modulo), "", "",
                             cfDip);
        }

      if (dich.esisteCampo(Q_R + "B36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "B36" + modulo,
                             S(Q_R + "B36" + modulo), "", "",
                             cfDip);
        }
      if (dich.esisteCampo(Q_R + "C36" + modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6228",
                             Q_R + "C36" + modulo,
                             S(Q_R + "C36" + modulo), "", "",
                             cfDip);
        }
      }

    //Contributo
    if (!dich.esisteCampo(quadro, riga, "037", modulo))
      {
      // Field 037 is required in both branches above.
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6348",
                           Q_R + "037" + modulo, "", "", "", cfDip);
      }

    //Data di decorrenza non successiva alla data di inizio
    if (dich.esisteCampo(quadro, riga, "038", modulo))
      {
      String dataDecor = S(Q_R + "038" + modulo);
      String dataIni = S(Q_R + "039" + modulo);

      // The order check is skipped when either date is not 8 characters long, so a malformed start
      // date raises nothing here.
      if (dataIni.length() == 8 && dataDecor.length() == 8)
        {
        if (!Util.isData1minoreUgualeData2(dataDecor, dataIni))
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                               "6224",
                               Q_R + "038" + modulo, dataDecor, "",
                               "", cfDip);
        }
      }

    //Corretta indicazione date di inizio e fine
    String dataInizio =  S(Q_R + "039" + modulo);
    String dataFine	  =  S(Q_R + "040" + modulo);
    String annoInizio = "0";
    String annoFine = "0";

    if (dataInizio.length() == 8 && dataFine.length() == 8)
      {
      annoInizio = dataInizio.substring(4, 8);
      annoFine = dataFine.substring(4, 8);
      }

    // Both years default to "0", so when either date is not 8 characters long they stay equal and
    // 6324 is not raised. Otherwise the last four characters are compared, e.g. 15032007 and
    // 31122007 both give 2007.
    if (!annoInizio.equals(annoFine))
      {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6324",
                           Q_R + "039" + modulo, annoInizio, annoFine,
                           "", cfDip);
      }
    // Runs whatever the date lengths are, and with the confirmation severity rather than the
    // incoherence one.
    if (!isDateCongruenti(dataInizio, dataFine))
      {
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                           "6338",
                           Q_R + "040" + modulo,
                           S(Q_R + "040" + modulo), "", "", cfDip);
      }

    if (!dich.esisteCampo(quadro, riga, "045", modulo))
      {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "6348",
                           Q_R + "045" + modulo, "", "", "", cfDip);
      }

    // In each pair 047/048, 049/050, 051/052 and 053/054 the second field is required only when
    // the first is present. 6090 names the missing second field.
    if (dich.esisteCampo(quadro, riga, "047", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "048", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "048" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "049", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "050", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "050" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "051", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "052", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "052" + modulo, "", "", "", cfDip);
        }
      }

    if (dich.esisteCampo(quadro, riga, "053", modulo))
      {
      if (!dich.esisteCampo(quadro, riga, "054", modulo))
        {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6090",
                             Q_R + "054" + modulo, "", "", "", cfDip);
        }
      }

    return rc;
    }


  /**
   * Il metodo verifica la presenza/validita' dei dati del Comparto RGS
   *
   * @param quadro String
   * @param riga String
   * @param modulo String
   * @return int rc
   */
  private int liquidaDCRGS(String quadro, String riga, String modulo)
    {
    int rc = 0;
    String Q_R = quadro + riga;
    /*-----------------------------------------------------------------------
         CAMPO A
     -----------------------------------------------------------------------*/
    String codComparto = Q_R + "A36" + modulo;

    // Absent fields are skipped here, because the caller reports them before calling. After
    // trimming, A and B must be 2 characters long and C must be 6.
    if (dich.esisteCampo(codComparto) && S(codComparto).trim().length() != 2)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6343",
                           Q_R + "A36" + modulo, S(Q_R + "A36" + modulo),
                           "", "",
                           cfDip);
      }
    /*-----------------------------------------------------------------------
         CAMPO B
     -----------------------------------------------------------------------*/
    String codSottoComp = Q_R + "B36" + modulo;
    if (dich.esisteCampo(codSottoComp) &&
        S(codSottoComp).trim().length() != 2)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6343",
                           Q_R + "B36" + modulo,
                           S(Q_R + "B36" + modulo), "", "",
                           cfDip);
      }
    /*-----------------------------------------------------------------------
          CAMPO C
      -----------------------------------------------------------------------*/
    String codQual = Q_R + "C36" + modulo;
    if (dich.esisteCampo(codQual) &&
        S(codQual).trim().length() != 6)
      {
      rc = Diagnostici.DIA(rc,
                           codGravDatiIncoerenti,
                           codFiscDichiarante,
                           "6344",
                           Q_R + "C36" + modulo,
                           S(Q_R + "C36" + modulo), "", "",
                           cfDip);
      }
    return rc;

    }

}
