/*
 * Checks the company-data block of one module. The constructor builds field codes from the quadro,
 * rows primaRiga to primaRiga+2 and fixed columns. At check time each code gets the eight-digit
 * module number appended. The other fields become mandatory, with blocking error 1016, only once
 * the tax code is present; the tax code itself is required only when sezPresente is true.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class OpStraordinarieDatiSocieta extends Sezione{
    
    String codice_fiscale = "";
    String comune = "";
    String provincia = "";
    String indirizzo = "";
    String codiceAttività = "";
    String anno = "";
    long moduloCorrente;
    boolean sezPresente;        // True quando la sezione è obbligatoria, false altrimenti
    
    
    public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga)
    {
        // Defaults sezPresente to false, so the block is checked only when a tax code has been
        // entered.
        this(doc, quadro, numMod, primaRiga, false);
    }
    
    public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean sezPresente)
    {
        super(doc, quadro, numMod, primaRiga);
        
        moduloCorrente = numMod;
        
        // With primaRiga 5, the tax code is at row 5 column 001 and the address data at row 6
        // columns 001 to 003. The activity code and year are at row 7 columns 001 and 003; column
        // 002 of row 7 is never checked.
        codice_fiscale = quadro + Util.formNum(3, primaRiga) + "001";
        comune = quadro + Util.formNum(3, primaRiga+1) + "001";
        provincia = quadro + Util.formNum(3, primaRiga+1) + "002";
        indirizzo = quadro + Util.formNum(3, primaRiga+1) + "003";
        codiceAttività = quadro + Util.formNum(3, primaRiga+2) + "001";
        anno = quadro + Util.formNum(3, primaRiga+2) + "003";
        
        this.sezPresente = sezPresente;
    }

    protected void liquidaComponente()
    {
        String modulo = Util.formNum(8, moduloCorrente);
        
        String codice = codice_fiscale + modulo;
        if(sezPresente && !doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        // Without a tax code the rest of the block is skipped, so an optional empty block raises
        // nothing. When sezPresente is true, error 1016 has already been raised above.
        if(!doc.dich.esisteCampo(codice_fiscale + modulo))
            return;
        
        codice = comune + modulo;
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        codice = provincia + modulo;
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        codice = indirizzo + modulo;
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        codice = codiceAttività + modulo;
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
            
        codice = anno + modulo;
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
    }
}
