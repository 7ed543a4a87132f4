/*
 * Liquidates the CNM declaration model by wrapping recordB and dich in a ContenutoDocumento and
 * handing it to ModelloCNM. It also checks record A, blanks some record B fields before the
 * inherited assistance check, and rewrites the intermediary section fields 193 to 197.
 */
package zallavo.IDTE.modCNM;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modCNM2007.ModelloCNM;
import zallavo.IDTE.resources.RecordParser;

/**
 * Classe che rappresenta il modello dichiarativo CNM.
 */
//Classe attrezzata con il metodo liquida speciale

public class ModelloCNM07 extends ModelloLiquidazione implements Assistenza{

	protected String getVersione(){return "1.0.1";}
	
	public boolean isDatiIncoerentiBanchePoste() {
		boolean res;
		res = false;
		return res;
	}
	
	/** Esegue la liquidazione del modello. Per la sintassi si veda ModelloLiquidazione.liquida() */
    @Override
	public int liquida () {
        // With no declarations it returns 0 without building the model.
        if (dich.size() == 0)
            return 0;
        
        int numMaxModDic = dich.maxModuli();
        // Above 1000 modules it emits diagnostic 1034 with the count and stops; 1001 stops, while
        // 1000 goes on.
        if (numMaxModDic>1000) {
            return Diagnostici.DIA(0, 16, BS(2), "1034", "XXC", numMaxModDic, "");
        }
        
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloCNM newmodello = new ModelloCNM(doc, AI(4), AS(5));
        newmodello.liquida();
        // The result comes from Costanti after the delegated liquidation, not from the return
        // value of ModelloCNM.liquida.
        return Costanti.restituisciRC();
    }
    
    @Override
	public int liquidaTRecA() {
    	int CODGRAV24 = 24;
        int rc=0;
		// AS(5) is used only when currentSystem is 2; otherwise a fixed sixteen-character string
		// is used.
		String cfRecA = ( BaseTelem.currentSystem == 2 ) ?
				AS(5) :
				"AAAAAAAAAAAAAAAA" ;
		// i campi 11 e 12 del record A devono essere a zero
		if (AI(11)!=0 || AI(12)!=0) {
			MainGen.fornituraCorretta = false;
			rc = Diagnostici.DIA(rc,CODGRAV24,cfRecA, "1047","XXA","","");
		}
    	return rc;
	}

	protected void azzeraTRecB(){
		super.azzeraTRecB();
		// Positions are 1-based, so this blanks field 8 and then fields 130 to 145, sixteen fields
		// in all.
		recordB.impostaValore("",8);
		for (int i = 130; i <= 145; i++){
			recordB.impostaValore("",i);
		}
	}

	/** Pre: recordB esistente */
    @Override
	public int liquidaTRecBAssistenza() {       
        return 0;
	}
    
    public void liquidaAssistenza(String quadro, String modulo)
    {
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloCNM newmodello = new ModelloCNM(doc, quadro);
        newmodello.liquida();
    }
 
    public int controllaFissaBAssistenza() {
    	// Blanking runs first so that the inherited check sees the cleared fields.
    	azzeraTRecB();
    	
    	return super.controllaFissaBAssistenza();
	}
    
    @Override
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario){
		// Only entries 1 and 2 of datiIntermediario are read, so the array needs at least three
		// elements.
		recB.impostaValore(datiIntermediario[1],193);
		recB.impostaValore(datiIntermediario[2],194);
		recB.impostaValore("0",195);
		recB.impostaValore("0",196);
		recB.impostaValore("",197);		
	}

}
