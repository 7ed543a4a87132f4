package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.CF;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Diagnostics for the employee section DA; each check folds its diagnostic into the running return
 * code through Diagnostici.DIA or Util.aggRc.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

  //
  // Stringhe globali
  //
  private String cfDip = "";
  private String codFiscDichiarante = "";

  //
  // Costanti Diagnostici
  //
  protected static int CODWARNING=4;

  //
  // Codici gravita degli errori utilizzati nella liquidazione
  //
  protected int codGravDatiIncoerenti;
  protected int codGravConferma;
  
  //
  //	Variabili
  //
  boolean assistenza = false;
  
  /**
   * When false, the cross-field checks on the contributor and the mandatory check on DA001001 are
   * skipped; only its presence is verified.
   */
  boolean controlli=false; 
  /**
   * Set for each module in liquidaDA; it bounds the row range searched for the AB annotation.
   */
  int numMaxRighi=0;


  ///**
  // Diagnostici dell'emissione lavoro dipendente
  // */
  private int liquidaDA(String mod) {
    // mod must be numeric, or parseInt throws NumberFormatException before any check runs.
    int rc = 0, modCorrente = Integer.parseInt(mod), col;
    String quadro = "DA",colonna = "";

    cfDip = S(new StringBuffer("DA001001").append(mod).toString());
    // A code read as "0" is treated as empty, so the mandatory and comparison checks see no code.
    cfDip = (cfDip.equals("0")) ? "" : cfDip;

    Dichiarazione77S07 dichS = (Dichiarazione77S07) dich;
    // Kept in the field so the annotation search covers rows 1 to numMaxRighi of this module.
    numMaxRighi=dichS.maxRigaDaQuadroModulo(quadro, mod);

    if (controlli) {
      // prevModDip holds the module number written by the previous call, so modules must be
      // consecutive: module 3 expects 2.
      long B82 = BL(82), B83 = BL(83);

      //
      // CONTRIBUENTE
      //

      // Con AI(7) al massimo 1 e campi 82/83 a zero, il modulo corrente
      // deve seguire il modulo lavoro dipendente precedente
      if (AI(7) <= 1 && B82 == 0 && B83 == 0
          && (modCorrente - 1) != varGlob.ricavaImporto("prevModDip"))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6347", "DX      " + mod, mod,
                  "", "", cfDip);

      // A blank character means no operation type was given.
      char tipoOp = dichS.operazione;

      // Campi 82/83 valorizzati richiedono il tipo operazione, e viceversa
      if ((B82 != 0 || B83 != 0) && tipoOp == ' ')
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "DX      " + mod, "",
                  "", "", cfDip);

      // Uses OR, so once an operation type is set both 82 and 83 must be non-zero.
      if ((B82 == 0 || B83 == 0) && tipoOp != ' ')
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "DX      " + mod, "",
                  "", "", cfDip);

      // il codice fiscale del percipiente della parte fissa
      // deve essere presente
      String cfParteFissa = dichS.percipiente;

      //se NON è vuoto ==> verifico che cfParteFissa sia uguale a cfDip
      if (cfParteFissa.equals(""))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6149", "DX      " + mod, "",
                  "", "", cfDip);
      else if (!cfParteFissa.equals(cfDip))
    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6346", "DX      " + mod,
                  cfParteFissa, "", "", cfDip);
    }

    // Confronto del codice fiscale del dipendente
    rc = Util.aggRc(rc, confrontaCF(quadro, mod, cfDip, "000000"));
    //
    // Quadro DA - U001001 - Codice fiscale del dipendente
    //
    if (controlli)
    {
    	  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", "001", mod, cfDip, codGravDatiIncoerenti));
    } else
    {
    		// Without controls, a missing code still raises 6348 with a fixed severity of 16.
    		if (! dich.esisteCampo(quadro,"001","001",mod))
    		{
        	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6348", "DA001001" + mod,
                      "", "", "", cfDip);
    		}
    }

    // The personal-data checks are skipped only when the code is all digits and DA001009 is "Z".
    if (!Util.isNumericoAssoluto(cfDip)
		|| (Util.isNumericoAssoluto(cfDip) && !S(new StringBuffer("DA001009").append(mod).toString()).equals("Z"))) 
    {
	    // U001002	DA	Cognome
	    // U001003	DA	Nome
	    // U001004	DA	Sesso
	    // U001005	DA	Data di nascita
		// U001006	DA	Comune di nascita
		for ( col=2; col<=6; col++)
		{
	      colonna = Util.formNum(3, col);
		  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", colonna, mod, cfDip, codGravDatiIncoerenti));
		}

	    String riga = "001";
	    String campo = new StringBuffer(quadro).append(riga).append("007").append(mod).toString();
	    String campo1 = new StringBuffer(quadro).append(riga).append("005").append(mod).toString();

	    // The same name and date mismatches weigh as inconsistent data in assistance mode,
	    // otherwise as needing confirmation.
	    int codErrore = 0;
	    if (assistenza)
	    {
	    	  codErrore = codGravDatiIncoerenti;
	    } else
	    {
	    	  codErrore = codGravConferma;
	    }

	    // Coerenza del codice fiscale con i dati anagrafici,
	    // se il campo 007 non vale "EE" o zero e la data di nascita è valorizzata
	    if (!S(campo).trim().equals("EE") && !S(campo).trim().equals("0") && L(campo1) > 0)
	    {
	    	  // The date is read as DDMMYYYY: "15031980" gives day 15, month 3, year "1980". A
	    	  // value shorter than 8 characters throws StringIndexOutOfBoundsException.
	    	  String dataNascita = S(campo1);
	    	  CF c = new CF(S(new StringBuffer(quadro).append(riga).append("001").append(mod).toString()),
	    			  S(new StringBuffer(quadro).append(riga).append("002").append(mod).toString()),
	    			  S(new StringBuffer(quadro).append(riga).append("003").append(mod).toString()),
	    			  dataNascita.substring(4, 8),
	    			  Integer.parseInt(dataNascita.substring(2, 4)),
	    			  Integer.parseInt(dataNascita.substring(0, 2)),
	    			  S(new StringBuffer(quadro).append(riga).append("004").append(mod).toString()));

	    	  // Return codes 5, 6 and 7 each raise their own diagnostic; any other code raises
	    	  // none.
	    	  if (c.getCfCodiceRitorno() == 5)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6119",
	    				  new StringBuffer(quadro).append(riga).append("002").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("002").append(mod).toString()), "", "", cfDip);

	    	  if (c.getCfCodiceRitorno() == 6)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6120",
	    				  new StringBuffer(quadro).append(riga).append("003").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("003").append(mod).toString()), "", "", cfDip);

	    	  if (c.getCfCodiceRitorno() == 7)
	    		  rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6121",
	    				  new StringBuffer(quadro).append(riga).append("005").append(mod).toString(),
	    				  S(new StringBuffer(quadro).append(riga).append("004").append(mod).toString()), "", "", cfDip);
	    }
    }

    // Con quadri DB o DD presenti e DA001009 diverso da "Z"
    // le colonne 011-013 sono obbligatorie
    boolean esisteDB=dich.esisteQuadroModulo("DB", mod);
    boolean esisteDD=dich.esisteQuadroModulo("DD", mod);

    // A "Z" in DA001009 exempts columns 011-013 even when DB or DD exist.
    if (!S(new StringBuffer("DA001009").append(mod).toString()).equals("Z") && (esisteDB || esisteDD))
    {
    	  for ( col=11; col<=13; col++)
    	  {
    		  colonna = Util.formNum(3, col);
    		  rc = Util.aggRc(rc, campoObbligatorio(quadro, "001", colonna, mod, cfDip, codGravConferma));
    	  }
    }

    // Annotazione AB presente: DA001010 deve essere valorizzato
    if (!dich.esisteCampo(new StringBuffer("DA001010").append(mod).toString())
    		&& isAnnotazionePresente("AB", 1, numMaxRighi, mod))
    	  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6183",
    			  new StringBuffer("DA001010").append(mod).toString(),
    			  S(new StringBuffer("DA001010").append(mod).toString()), "", "", cfDip);

    //
    // U001011	DA	Assenza per maternità
    // U001012	DA	Assenza per malattia
    //
    if (assistenza && !S(new StringBuffer("DA001009").append(mod).toString()).equals("Z"))
    {	
	    // Only in assistance mode, and only as warnings.
	    if (! dich.esisteCampo("DA", "001", "011", mod))
    	  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", 
				new StringBuffer("DA001011").append(mod).toString(), 
                  "", "", "", cfDip);

	    if (! dich.esisteCampo("DA", "001", "012", mod))
    	  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", 
				new StringBuffer("DA001012").append(mod).toString(), 
                  "", "", "", cfDip);
    }

    // U001013	DA	Comune estero o Codice catastale
    if (dich.esisteCampo(new StringBuffer("DA001013").append(mod).toString()))
    {
    	  // Only a code of exactly four characters after trimming is looked up in the municipality
    	  // table.
    	  if (S(new StringBuffer("DA001013").append(mod).toString()).trim().length()!=4)
    	  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202", 
				new StringBuffer("DA001013").append(mod).toString(), 
                  S(new StringBuffer("DA001013").append(mod).toString()), "", "", cfDip);
        else 
	    {
    		  if (!ComuniProvincia.esisteCodCat(S(new StringBuffer("DA001013").append(mod).toString())))
    		  	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", 
					new StringBuffer("DA001013").append(mod).toString(), 
                      S(new StringBuffer("DA001013").append(mod).toString()), "", "", cfDip);
	    }
    }

    //DA001016 Comune estero o Codice catastale del comune di iscrizione alle liste di collocamento
    if (dich.esisteCampo(new StringBuffer("DA001016").append(mod).toString()))
    	if (S(new StringBuffer("DA001016").append(mod).toString()).trim().length()!=4)
    	  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6202", 
				new StringBuffer("DA001016").append(mod).toString(), 
                  S(new StringBuffer("DA001016").append(mod).toString()), "", "", cfDip);

    // numero delle certificazioni di lavoro dipendente
    varGlob.addizionaImporto("numCertLavoroDipendente",1d);
    // modulo lavoro dipendente corrente
    varGlob.scriviImporto("prevModDip",modCorrente);

    return rc;
  }
 
}
