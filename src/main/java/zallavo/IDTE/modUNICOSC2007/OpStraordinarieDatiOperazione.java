/*
 * Checks one module of an extraordinary-operation data section. The constructor builds each field
 * code from the quadro, a row offset from primaRiga and a column number. liquidaComponente appends
 * the eight-digit module number to each code and raises error 1016 for each mandatory field that
 * is missing. Quadro RC also gets checks on the patrimony share and the acquired assets.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class OpStraordinarieDatiOperazione extends Sezione{
    
    /**
     * Field codes are stored without the module suffix. quota_patrimonio stays empty for any
     * quadro other than RC, and liquidaComponente uses that to stop early.
     */
    String tipoOperazione = "";
    String numeroSoggetti = "";
    String data = "";
    String quota_patrimonio = "";
    String beniAcquisiti_1 = "";
    String beniAcquisiti_2 = "";
    String beniAcquisiti_3 = "";
    boolean esisteSezione;
    long moduloCorrente;
    
    /**
     * @param esisteSezione questo parametro di tipo boolean è utilizzato per discriminare i casi in cui 
     * il modulo contiene la sezione i cui campi devono essere obbligatori
     */
    public OpStraordinarieDatiOperazione(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione)
    {
        super(doc, quadro, numMod, primaRiga, 0);
        
        moduloCorrente = numMod;
        this.esisteSezione = esisteSezione;
        
        // With primaRiga 10, the three mandatory fields sit on the formatted row 13, columns 001
        // to 003.
        tipoOperazione = quadro + Util.formNum(3, primaRiga+3) + "001";
        numeroSoggetti = quadro + Util.formNum(3, primaRiga+3) + "002";
        data = quadro + Util.formNum(3, primaRiga+3) + "003";
        // Only RC sets the patrimony share on row primaRiga+4 and the three acquired-asset columns
        // on row primaRiga+6.
        if(quadro.equals("RC")){
            quota_patrimonio = quadro + Util.formNum(3, primaRiga+4) + "001";
            beniAcquisiti_1 = quadro + Util.formNum(3, primaRiga+6) + "001";
            beniAcquisiti_2 = quadro + Util.formNum(3, primaRiga+6) + "002";
            beniAcquisiti_3 = quadro + Util.formNum(3, primaRiga+6) + "003";
        }
            
    }

    protected void liquidaComponente()
    {
        String modulo = Util.formNum(8, moduloCorrente);
        
        // Module 1 is always checked; later modules are checked only when the caller passes
        // esisteSezione true.
        if(!esisteSezione && moduloCorrente!=1)
            return;
        
        String codice = tipoOperazione + modulo;
        
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        codice = numeroSoggetti + modulo;
        
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
            
        codice = data + modulo;
        
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        
        // controlli solo per il quadro RC
        if(quota_patrimonio.equals("")){
            return;
        }
        
        /* La quota di patrimonio e almeno uno dei sottocampi dei beni acquisiti
        devono essere indicati. */
        
        
        codice = quota_patrimonio + modulo;
        // In RC these fields raise CONFERMA instead of the blocking level used for the three
        // fields above.
        if(!doc.dich.esisteCampo(codice)){
            DIA(Costanti.CONFERMA, "1016", codice, "");
        }
        
        codice = beniAcquisiti_1 + modulo;
        if(!doc.dich.esisteCampo(beniAcquisiti_1 + modulo) && 
                !doc.dich.esisteCampo(beniAcquisiti_2 + modulo) && 
                !doc.dich.esisteCampo(beniAcquisiti_3 + modulo)) 
        {
            // Error 5425 is raised only when all three asset columns are missing, and it is
            // reported against the first one.
            DIA(Costanti.CONFERMA, "5425", codice, "");
        }
    }
}
