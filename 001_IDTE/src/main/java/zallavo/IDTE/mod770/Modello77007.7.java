package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza {
	/**
	 * Both codes start as empty strings, so the 091 comparison and every DIA call get a non-null
	 * value until they are set.
	 */
	private String cfDip		= "";
	private String codFiscDichiarante		= "";
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;
	
    /*
     * Checks the liquidation fields of a quadro/riga/modulo block and records
     * diagnostics for inconsistent values.
     */
    private int liquidaDBTfrIndennita(  String quadro,
                                        String riga,
                                        String modulo,
                                        boolean isDataNoMin2006,
                                        boolean isIndennita,
                                        boolean isAltre  ) {
        
        // rc goes into and comes back from every DIA call, so each call receives the previous
        // result. If no check fires, 0 is returned.
        int rc = 0;
        long mc, ac, mp, ap;
        
        if (isIndennita) {
            // Indennita finale
            if ( ! ((Modello)this).dich.esisteCampo(quadro, riga, "A80", modulo) && 
                                ! ((Modello)this).dich.esisteCampo(quadro, riga, "B80", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro + riga + "A80"+ modulo, "", "", "", cfDip);
            };      
			
            mc = ((Modello)this).L(quadro + riga + "B80" + modulo);
            ac = ((Modello)this).L(quadro + riga + "A80" + modulo);
            mp = ((Modello)this).L(quadro + riga + "B81" + modulo);
            ap = ((Modello)this).L(quadro + riga + "A81" + modulo);
			
            // Field A counts as 12 units of field B, so the pair folds into one total in B units.
            // For example, A80=3 and B80=5 give 41, and A81=2 and B81=0 give 24.
            mc = mc + (ac * 12);
            mp = mp + (ap * 12);
            
            // A zero 080 total skips the check. Otherwise 6280 is raised whenever the 081 total is
            // not strictly below the 080 total.
            if (mc != 0 && mp >= mc) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6280", quadro + riga + "A81"+ modulo, mp, "", "", cfDip);
            };
                        
            // 6161 fires when the 082 pair and 083 disagree: 083 is present without either 082
            // field, or an 082 field is present without 083.
            if ( (! ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) &&
                  ! ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) &&
                    ((Modello)this).dich.esisteCampo( quadro, riga, "083", modulo) ) || 
                 (( ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) || 
                    ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) ) &&
                  ! ((Modello)this).dich.esisteCampo( quadro, riga, "083", modulo) )) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6161", quadro + riga + "B82"+ modulo, "", "", "", cfDip);
            };

            if ( ((Modello)this).dich.esisteCampo( quadro, riga, "A82", modulo) || 
                 ((Modello)this).dich.esisteCampo( quadro, riga, "B82", modulo) ) {

                // This overwrites the 081 total in mp. mc must still hold the 080 total from
                // above, so this block has to stay after that computation.
                mp = ((Modello)this).L(quadro + riga + "B82" + modulo);
                ap = ((Modello)this).L(quadro + riga + "A82" + modulo);
                mp = mp + (ap * 12);
                
                if (mp > mc) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6300", quadro + riga + "A82"+ modulo, mp, "", "", cfDip);
                };
            };            

            if (! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) &&
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6223", quadro + riga + "084"+ modulo, "", "", "", cfDip);
            };
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo) && isDataNoMin2006) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro + riga + "085"+ modulo, ((Modello)this).S(quadro + riga + "085"+ modulo), "", "", cfDip);
            };            
            
            if (((Modello)this).L(quadro + riga + "086"+ modulo) > 2005) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro + riga + "086"+ modulo, ((Modello)this).S(quadro + riga + "086"+ modulo), "", "", cfDip);
            };
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "086", modulo) && 
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo)) {
                // This pairing uses codGravConferma rather than codGravDatiIncoerenti, unlike the
                // other checks here. The same applies to the 089/090 pair below.
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", quadro + riga + "086"+ modulo, ((Modello)this).S(quadro + riga + "086"+ modulo), "", "", cfDip);
            };	          
        };
        
        // This test runs for every block, whatever the flags. An indennita block missing both 084
        // and 087 therefore gets both 6223 and 6143.
        if (! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) &&
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6143", quadro + riga + "087"+ modulo, "", "", "", cfDip);
        };        
        
        // isAltre is independent of isIndennita, so both groups of checks can run for the same
        // block.
        if (isAltre) {
            // Indennita Altri
            if ( ((Modello)this).dich.esisteCampo( quadro, riga, "088", modulo) && 
                        ! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro + riga + "088"+ modulo, ((Modello)this).S(quadro + riga + "088"+ modulo), "", "", cfDip);
            };	              
                     
            if ( ! ((Modello)this).dich.esisteCampo( quadro, riga, "088", modulo) && 
                        ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro + riga + "088"+ modulo, ((Modello)this).S(quadro + riga + "088"+ modulo), "", "", cfDip);
            };		
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo) && isDataNoMin2006) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro + riga + "089"+ modulo, ((Modello)this).S(quadro + riga + "089"+ modulo), "", "", cfDip);
            };            
            
            if (((Modello)this).L(quadro + riga + "090"+ modulo) > 2005) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro + riga + "090"+ modulo, ((Modello)this).S(quadro + riga + "090"+ modulo), "", "", cfDip);
            };
            
            if (((Modello)this).dich.esisteCampo( quadro, riga, "090", modulo) && 
                ! ((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6142", quadro + riga + "090"+ modulo, ((Modello)this).S(quadro + riga + "090"+ modulo), "", "", cfDip);
            };	
                        
            if (((Modello)this).dich.esisteCampo( quadro, riga, "091", modulo)) {
                
                // 6001 is raised when 091 holds the declarant's own codice fiscale.
                if (((Modello)this).S(quadro + riga + "091"+ modulo).equals(codFiscDichiarante)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6001", quadro + riga + "091"+ modulo, ((Modello)this).S(quadro + riga + "091"+ modulo), "", "", cfDip);
                };
				
                // 6012 is raised when 091 is filled but neither 087 nor 089 is, or when 084 or 085
                // is also present.
                if ((! ((Modello)this).dich.esisteCampo( quadro, riga, "087", modulo) && 
                     ! ((Modello)this).dich.esisteCampo( quadro, riga, "089", modulo)) ||
                    ((Modello)this).dich.esisteCampo( quadro, riga, "084", modulo) ||
                    ((Modello)this).dich.esisteCampo( quadro, riga, "085", modulo)) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6012", quadro + riga + "091"+ modulo, ((Modello)this).S(quadro + riga + "091"+ modulo), "", "", cfDip);
                };
            };	                    
        };

        return rc;
    }
}
