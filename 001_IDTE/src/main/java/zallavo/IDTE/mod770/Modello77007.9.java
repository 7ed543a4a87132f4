package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza
{
	private String cfDip = "";
	private String codFiscDichiarante = "";
	/**
	 * Severity levels passed to DIA: codGravDatiIncoerenti for inconsistent data, codGravConferma
	 * for checks raised at confirmation severity.
	 */
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;

	/**
	 * Checks one module of the TFR block from 1/1/2001; each field key is q + r + field code +
	 * modulo. A12/B12 are required unless isTitoloGHL.
	 */
	private int liquidaDBTfrDal1_1_2001(String q, String r, String modulo, boolean isDataNoMin2006, boolean isTitoloGHL)
   {
      // Every check passes the current rc into DIA and keeps the returned value, so no check may
      // reset rc.
      int rc = 0;
      if(!dich.esisteCampo(q, r, "A12",modulo) && !dich.esisteCampo(q, r, "B12",modulo) && !isTitoloGHL)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6355", q + r + "A12" + modulo, "", "","", cfDip);

      // Each year/month pair is reduced to months, e.g. A12=3 and B12=5 give 5 + 3*12 = 41.
      long mc = L(q + r + "B12" + modulo), ac = L(q + r + "A12" + modulo),
           md = L(q + r + "B13" + modulo), ad = L(q + r + "A13" + modulo),
           pc = mc + ac * 12, pd = md + ad * 12;

      // The period in A13/B13 must be shorter than the one in A12/B12; when A12/B12 total zero
      // months the check is skipped.
      if(pc != 0 && pd >= pc)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6280", q + r + "A12" + modulo, pd, "", "",cfDip);

      // && binds tighter than ||, so 6161 fires when exactly one side is filled: A14/B14 and 115
      // must be both present or both absent.
      if(!dich.esisteCampo(q, r, "A14",modulo) && !dich.esisteCampo(q, r, "B14",modulo) && dich.esisteCampo(q, r, "115",modulo) ||
          (dich.esisteCampo(q, r, "A14",modulo) || dich.esisteCampo(q, r, "B14",modulo)) && !dich.esisteCampo(q, r, "115",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6161", q + r + "A14" + modulo, "", "","", cfDip);
      if(dich.esisteCampo(q, r, "A14",modulo) || dich.esisteCampo(q, r, "B14",modulo))
      {
         long me = L(q + r + "B14" + modulo), ae = L(q + r + "A14" + modulo), pe = me + ae * 12;
         if(pe > pc)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6300", q + r + "A14" + modulo, pe, "", "",cfDip);
      }

      // When 118 is "A" the sum check is skipped; otherwise 116 must be at least 117 + 119 + 121,
      // e.g. 100 + 50 + 30 needs 116 >= 180.
      if(!S(q + r + "118" + modulo).equals("A"))
      {
         long trc = L(q + r + "117" + modulo), ttr = L(q + r + "119" + modulo), frc = L(q + r + "121" + modulo),
         		somma = trc + ttr + frc;
         long tfr = L(q + r + "116" + modulo);
         if (tfr < somma)
         	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6356", q + r + "116" + modulo, S(q + r + "116" + modulo), somma, "", cfDip);
      }

      // 117 and 118 must be both present or both absent; codes 6144/6146 repeat the same rule for
      // 122/123, 126/127 and 133/134.
      if(dich.esisteCampo(q, r, "118",modulo) && !dich.esisteCampo(q, r, "117",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "118" + modulo, S(q + r + "118" + modulo), "", "",cfDip);
      if(!dich.esisteCampo(q, r, "118",modulo) && dich.esisteCampo(q, r, "117",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "118" + modulo, S(q + r + "118" + modulo), "", "",cfDip);

      if(dich.esisteCampo(q, r, "119",modulo) && isDataNoMin2006)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "119" + modulo, S(q + r + "119" + modulo), "", "",cfDip);
      // The year is compared as a number, so any year after 2005 is flagged.
      if(L(q + r + "120" + modulo) > 2005)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "120" + modulo, S(q + r + "120" + modulo), "", "",cfDip);
      // 6142 is raised at confirmation severity, unlike the other checks here.
      if(dich.esisteCampo(q, r, "120",modulo) && !dich.esisteCampo(q, r, "119",modulo))
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q + r + "120" + modulo, S(q + r + "120" + modulo), "", "",cfDip);

      if(dich.esisteCampo(q, r, "123",modulo) && !dich.esisteCampo(q, r, "122",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "123" + modulo, S(q + r + "123" + modulo), "", "",cfDip);
      if(!dich.esisteCampo(q, r, "123",modulo) && dich.esisteCampo(q, r, "122",modulo))
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "123" + modulo, S(q + r + "123" + modulo), "", "",cfDip);
      if(dich.esisteCampo(q, r, "124",modulo) && isDataNoMin2006)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "124" + modulo, S(q + r + "124" + modulo), "", "",cfDip);
      if(L(q + r + "125" + modulo) > 2005)
         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "125" + modulo, S(q + r + "125" + modulo), "", "",cfDip);
      if(dich.esisteCampo(q, r, "125",modulo) && !dich.esisteCampo(q, r, "124",modulo))
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q  + r + "125" + modulo, S(q + r + "125" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "127",modulo) && !dich.esisteCampo(q, r, "126",modulo))
      	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "127" + modulo, S(q + r + "127" + modulo), "", "",cfDip);
		if(!dich.esisteCampo(q, r, "127",modulo) && dich.esisteCampo(q, r, "126",modulo))
   	   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "127" + modulo, S(q + r + "127" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "128",modulo) && isDataNoMin2006)
	      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "128" + modulo, S(q + r + "128" + modulo), "", "",cfDip);

		if(dich.esisteCampo(q, r, "129",modulo))
		{
			// 129 must not repeat the declarant's fiscal code.
			if (S(q + r + "129" + modulo).equals(codFiscDichiarante))
  	   		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6001", q + r + "129" + modulo, S(q + r + "129" + modulo), "", "",cfDip);
  	   	// 6380 fires if none of 122, 124, 126, 128 is present, or if 117 or 119 is present,
  	   	// whatever the others hold.
  	   	if (!(dich.esisteCampo(q, r, "122",modulo) || dich.esisteCampo(q, r, "124",modulo) || dich.esisteCampo(q, r, "126",modulo) || dich.esisteCampo(q, r, "128",modulo)) ||
      		dich.esisteCampo(q, r, "117",modulo) || dich.esisteCampo(q, r, "119",modulo))
  	   		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6380", q + r + "129" + modulo, S(q + r + "129" + modulo), "", "",cfDip);
		}
		return rc;
   }

   /**
    * Checks one module of the TFR block up to 31/12/2000, keyed like liquidaDBTfrDal1_1_2001.
    */
   private int liquidaDBTfrPrestal31_12_2000(String q, String r, String modulo, boolean isDataNoMin2006)
   {
      int rc = 0;
		if(!dich.esisteCampo(q, r, "A31",modulo) && !dich.esisteCampo(q, r, "B31",modulo))
      	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", q + r + "A31" + modulo, "", "","", cfDip);

		// At least one of 133 and 135 is required, and likewise of 137 and 138.
		if(!dich.esisteCampo(q, r, "133",modulo) && !dich.esisteCampo(q, r, "135",modulo))
        	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6381", q + r + "133" + modulo, S(q + r + "133" + modulo), "", "",cfDip);
		if(dich.esisteCampo(q, r, "134",modulo) && !dich.esisteCampo(q, r, "133",modulo))
        	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", q + r + "134" + modulo, S(q + r + "134" + modulo), "", "",cfDip);
		if(!dich.esisteCampo(q, r, "134",modulo) && dich.esisteCampo(q, r, "133",modulo))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", q + r + "134" + modulo, S(q + r + "134" + modulo), "", "",cfDip);
		if(dich.esisteCampo(q, r, "135",modulo) && isDataNoMin2006)
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", q + r + "135" + modulo, S(q + r + "135" + modulo), "", "",cfDip);
		if (L(q + r + "136" + modulo) > 2005)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", q + r + "136" + modulo, S(q + r + "136" + modulo), "", "",cfDip);
		if (dich.esisteCampo(q, r, "136",modulo) && !dich.esisteCampo(q, r, "135",modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", q + r + "136" + modulo, S(q + r + "136" + modulo), "", "",cfDip);
		if (!dich.esisteCampo(q, r, "137",modulo) && !dich.esisteCampo(q, r, "138",modulo))
    	    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6357", q + r + "137" + modulo, S(q + r + "137" + modulo), "", "",cfDip);
		// 139 is accepted only when 130 is 1 and 134 is "D"; any other combination raises 6382 at
		// confirmation severity.
		if (dich.esisteCampo(q, r, "139",modulo) && (I(q + r + "130" + modulo) != 1 || !S(q + r + "134" + modulo).equals("D")))
    	    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6382", q + r + "139" + modulo, S(q + r + "139" + modulo), "", "",cfDip);
		return rc;
   }
}
