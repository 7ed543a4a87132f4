/*
 * Totals two blocks of balance-sheet rows and checks each total. The first block sums rows
 * primaRiga to primaRiga+8 into row primaRiga+9. The second sums rows primaRiga+10 to primaRiga+17
 * into row primaRiga+18, floored at 0. Each non-zero addend raises the allowed tolerance by one.
 * With UPF the first total is written and checked through controllaMoltiplicazione; otherwise it
 * is only compared. The second total is always written, and a MaggioreSommaColonne check on row 85
 * runs last.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2007.Sezione;

public class DatiBilancio extends Sezione {

    /**
     * Hides Sezione's own primaRiga; every row computed below is relative to this field.
     */
    private int primaRiga;
    private boolean UPF; //serve per sapere se va controllata la congruita'
    // nel caso delle UG e si tratta di UPF

    public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga) {
        this(doc, quadro, primaRiga, false);
}
    
    public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga, boolean UPF) {
        super(doc, quadro);
        this.primaRiga = primaRiga;
        this.UPF = UPF;
    }
    
    // Somma le righe delle due sezioni del quadro e ne
    // verifica i totali.
    protected void liquidaComponente() {

        double calcolato = 0;
        // The tolerance equals the count of non-zero addends; for example, three non-zero rows let
        // the total differ from the sum by up to 3.
        int tolleranza = 0;
        // Row primaRiga+1 is read from column 002, and all other rows from column 001.
        for (int indriga = primaRiga; indriga <= primaRiga + 8; indriga++) {
            String riga = Util.formNum(3, indriga);
            String colonna;
            //per la seconda riga si considera la seconda colonna
            if(indriga == primaRiga + 1)
                colonna = "002";
            else
                colonna = "001";
            if ( D(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonna).append("00000001").toString()) != 0) {
                calcolato += D(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonna).append(
                "00000001").toString());
                tolleranza++;
            }
        }
        String codice = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 9)).append(
                "001").append("00000001").toString();
        if(UPF)
        {
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice,calcolato, Costanti.CONFERMA, tolleranza);
        }   
        else
        	if (Math.abs(L(codice) - calcolato) > tolleranza) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5517", codice, S(codice),
                        calcolato);}

        calcolato = 0;
        tolleranza = 0;
        for (int indriga = primaRiga + 10; indriga <= primaRiga + 17; indriga++) {
            String riga = Util.formNum(3, indriga);
            //per la UPF non va controllata la prima colonna, che e' calcolata 
            String colonna;
            // With UPF, row primaRiga+10 is read from column 002 instead of 001.
            if(UPF && (indriga == primaRiga + 10))
                 colonna = "002";
            else
                colonna = "001";
            if ( D(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonna).append("00000001").toString()) != 0) {
                calcolato += D(new StringBuffer(String.valueOf(quadro)).append(riga).append(
                        colonna).append("00000001").toString());
                tolleranza++;
            }
        }
        // A negative sum is stored as 0; for example, addends 5 and -12 give 0.
        if(calcolato < 0) calcolato = 0;
        codice = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga + 18)).append("001").append(
                "00000001").toString();
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice,calcolato, Costanti.CONFERMA, tolleranza);
        
        new MaggioreSommaColonne(doc, quadro, 85, 2, Costanti.CONFERMA).liquida(); 
    }
  
}
