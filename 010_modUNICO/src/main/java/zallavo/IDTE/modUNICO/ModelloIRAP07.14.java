package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

public class ModelloIRAP07 {

	ModelloUnico07 modUnico; 

	// flag per la tipologia di impaginazione: assistenza o presentazione
	private boolean assistenza = BaseTelem.currentSystem == 0;

	Dichiarazione dich;

	int codGravConferma;
	String codFiscDichiarante = "";

	/**
	* Liquidazione del quadro RX
	*/
	public int liquidaRX(int rc) {
	  inizializza();
	  // Only the first quadro found is liquidated, in the order IC, IQ, IP, so this order decides
	  // which branch wins when several are present.
	  if (dich.esisteQuadro("IC"))
	    rc = Util.aggRc(rc, liquidaRXsc(rc));
	  else
	  if (dich.esisteQuadro("IQ"))
	    rc = Util.aggRc(rc, liquidaRXpf(rc));
	  else
	  if (dich.esisteQuadro("IP"))
	    rc = Util.aggRc(rc, liquidaRXsp(rc));
		return rc;
	}
	  
	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IQ02700200000001
	*/
	public int liquidaRXcongruenzaIRAP(int rc) {
	  inizializza();

	  String codiceErrore = "IQ02700200000001";
	  // In assistenza the diagnostic points at the RX field instead of the source field.
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IQ027002 = 0;
	  IQ027002 = (L("RE00200100000001") + L("RE00200200000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  // When RE004001 is zero, any difference from the computed total raises 4647. When it is
	  // non-zero, only an excess raises 4648. For example, IQ027002 = 120 against a total of 100
	  // raises 4647 or 4648, but 80 against 100 raises 4648 never.
	  if (L("IQ02700200000001")!=IQ027002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IQ02700200000001"), IQ027002);
    }
    if (L("IQ02700200000001")>IQ027002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IQ02700200000001"), IQ027002);
    }

	  return rc;
	}

	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IE03200200000001
	*/
	public int liquidaRXcongruenzaIRAPenc(int rc) {
	  inizializza();

	  String codiceErrore = "IE03200200000001";
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IE032002 = 0;
	  IE032002 = (L("RE00200100000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  if (L("IE03200200000001")!=IE032002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IE03200200000001"), IE032002);
    }
    if (L("IE03200200000001")>IE032002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IE03200200000001"), IE032002);
    }

	  return rc;
	}

	/**
	* Controllo di congruenza tra RE sezione I quadro RE e IP03200200000001
	*/
	public int liquidaRXcongruenzaIRAPsp(int rc) {
	  inizializza();

	  String codiceErrore = "IQ03200200000001";
	  if (assistenza) codiceErrore = "RX00500100000001";

	  long IP023004 = 0;
	  // Integer long arithmetic multiplies before dividing, so the result truncates: 999 * 15 /
	  // 100 gives 149, not 149.85.
	  IP023004 = (L("RD00800100000001") + L("RD00900200000001")* 15 / 100 + L("RD00900300000001")* 25 / 100);
	  if (L("IP02300400000001")<IP023004) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4637", "IQ02300400000001", L("IP02300400000001"), IP023004);
    }

	  long IP032002 = 0;
	  IP032002 = (L("RE00200100000001") + L("RE00300200000001") - L("RE00300100000001") + L("RE00400300000001"));
	  if (L("IP03200200000001")!=IP032002 && (L("RE00400100000001")==0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4647", codiceErrore, L("IP03200200000001"), IP032002);
    }
    if (L("IP03200200000001")>IP032002 && (L("RE00400100000001")!=0)) {
	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4648", codiceErrore, L("IP03200200000001"), IP032002);
    }

	  return rc;
	}

	/**
	* Liquidazione del quadro RX per persone fisiche
	*/
	private int liquidaRXpf(int rc) {

	  if (assistenza)
	    modUnico.inserisciCampo("RX"+"005001"+Util.formNum(8, 1), D("IQ095001"+Util.formNum(8, 1)));
	  // The XX field is always written. The RX copy exists only in assistenza. Module numbers are
	  // formatted to 8 digits, for example "00000001".
	  modUnico.inserisciCampo("XX"+"005001"+Util.formNum(8, 1), D("IQ095001"+Util.formNum(8, 1)));

		/* 1 - Controllo delle colonne del quadro */
	  rc = Util.aggRc(rc, controllocolonne(rc, "IQ", "048", "049"));

	  return rc;
	}


	/**
	* Liquidazione del quadro RX per società di capitali e imprese assimilate enti commerciali e non residenti
	*/
	private int liquidaRXsc(int rc) {

	  double valPosColonna = 0;
	  double valNegColonna = 0;

	  String mod1 = "00000001";
	  int max = dich.maxModuliDaQuadro("IC");
	      // Outside assistenza no check runs and rc comes back unchanged.
	      if (assistenza) {
		      for (int mm = 1; mm<= max; mm++) {
	          String nMod = Util.formNum(8, mm);
		        // Rows 077 to 097 inclusive, column 002, summed over every IC module. Zero values
		        // go into neither sum.
		        for(int rr = 77; rr <= 97; rr++) {
	            String nRiga = Util.formNum(3, rr);
		          if (D("IC"+nRiga+"002"+nMod)>0) valPosColonna += D("IC"+nRiga+"002"+nMod);
		          if (D("IC"+nRiga+"002"+nMod)<0) valNegColonna += D("IC"+nRiga+"002"+nMod);
		        }
		      }
		      String codice = "IC072003"+mod1;
		      // A tolerance of 1 absorbs rounding. The sign of the module 1 value chooses whether
		      // the positive or the negative sum is compared.
		      if ((D(codice)>0) && (Math.abs(valPosColonna - D(codice))>1)) {
		        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"4634", IQ(codice), valPosColonna, D(codice));
		      }
		      if ((D(codice)<0) && (Math.abs(valNegColonna - D(codice))>1)) {
		        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"4635", IQ(codice), valNegColonna, D(codice));
		      }
		    return rc;
	  }
	  return rc;
	}


	/**
	* Liquidazione del quadro RX per Società di persone
	*/
	private int liquidaRXsp(int rc) {

    // assistenza
	  if (assistenza)
	    modUnico.inserisciCampo("RX"+"002001"+Util.formNum(8, 1), D("IP095001"+Util.formNum(8, 1)));

	  // presentazione
	  modUnico.inserisciCampo("XX"+"002001"+Util.formNum(8, 1), D("IP095001"+Util.formNum(8, 1)));

		/* 1 - Controllo delle colonne del quadro */
	  rc = Util.aggRc(rc, controllocolonne(rc, "IP", "047", "048"));

	  return rc;
	}

	private String rinominaCodice(String codice) {
	  String campo = "";
	  if (BaseTelem.currentSystem == 0) {
	    // Needs a code of at least two characters. For example, "RX00500100000001" becomes
	    // "IP00500100000001".
	    campo = codice.substring(2, codice.length());
	    campo = "IP"+campo;
	  } else {
	    campo = codice;
	  }
	  return campo;
	}



	private String S(String s) {
    return (((Modello)modUnico).getDichiarazione().prendiValoreCampo(s));
	}

}
