/*
 * Computes the subsidised income of quadro RS in model "00000001" from the row at primaRiga and
 * the three rows below it, writing results to row primaRiga + 4. For each of columns 1 and 2 it
 * subtracts the average of the following rows from the base row and takes a percentage of any
 * positive excess; column 3 gets their sum.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneRedditoAgevolato extends Sezione
{
        
    protected void liquidaComponente()
    {
        double calcolatoReddito1 = 0;
        double calcolatoReddito2 = 0;
        double totaleReddito = 0;
        double parz1 = 0;
        double parz2 = 0;
        double sottrazione1 = 0;
        double sottrazione2 = 0;
        inserisciCampo(quadro + Util.formNum(3, primaRiga + 4) + "001", 0.0);
        inserisciCampo(quadro + Util.formNum(3, primaRiga + 4) + "002", 0.0);
        inserisciCampo(quadro + Util.formNum(3, primaRiga + 4) + "003", 0.0);
        // Presence of column "000" on the result row selects the 35% rate instead of 25% for
        // column 1.
        boolean consorzi = doc.dich.esisteCampo(quadro + Util.formNum(3, primaRiga + 4) + "000" + "00000001"); 
        int numeroCampi = 0;
        int numeroCampi2 = 0;
        // Only rows that exist in the declaration count toward the divisors; columns 1 and 2 are
        // counted independently.
        for (int indriga = primaRiga + 1 ; indriga <= primaRiga + 3 ; indriga++)
        {
            String riga = Util.formNum(3,indriga);
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + "00000001"))
            {
                String col1 = quadro + riga + Util.formNum(3, 1) + "00000001";
                String col2 = quadro + riga + Util.formNum(3, 2) + "00000001";             
                if(doc.dich.esisteCampo(col1))
                    numeroCampi++;
                if(doc.dich.esisteCampo(col2))
                    numeroCampi2++;
            }
        }
        // media dei valori presenti nelle tre righe successive alla prima
        if(numeroCampi > 0)
            parz1 = (D(quadro + Util.formNum(3, primaRiga + 1) + "001" + "00000001") + D(quadro + Util.formNum(3, primaRiga + 2) + "001" + "00000001") 
                    + D(quadro + Util.formNum(3, primaRiga + 3) + "001" + "00000001")) / numeroCampi;
        // The sum always covers all three rows while the divisor counts only fields found; with
        // none found the average stays 0 and the whole base is used.
        if(numeroCampi2 > 0)
            parz2 = (D(quadro + Util.formNum(3, primaRiga + 1) + "002" + "00000001") + D(quadro + Util.formNum(3, primaRiga + 2) + "002" + "00000001") 
                    + D(quadro + Util.formNum(3, primaRiga + 3) + "002" + "00000001")) / numeroCampi2;
                        
        String codice = quadro + Util.formNum(3, primaRiga + 4) + "001" + "00000001";
        // Example: base 1000 with following rows 300, 400 and 500 gives parz1 400 and excess 600,
        // so column 1 becomes 150, or 210 with consorzi.
        sottrazione1 = D(quadro + Util.formNum(3, primaRiga) + "001" + "00000001") - parz1;
        if(sottrazione1 > 0)
        {
            if (!consorzi)
                 calcolatoReddito1 = Math.round(sottrazione1 * 0.25);
            else
                calcolatoReddito1 = Math.round(sottrazione1 * 0.35);
        }
        inserisciCampo(codice, calcolatoReddito1);
        controllaMoltiplicazione(codice, calcolatoReddito1, Costanti.CONFERMA);
        codice = quadro + Util.formNum(3, primaRiga + 4) + "002" + "00000001";
        sottrazione2 = D(quadro + Util.formNum(3, primaRiga) + "002" + "00000001") - parz2;
        // Column 2 always uses 50%; a zero or negative excess leaves 0.
        if(sottrazione2 > 0)
            calcolatoReddito2 = Math.round(sottrazione2 * 0.5);
        inserisciCampo(codice, calcolatoReddito2);
        controllaMoltiplicazione(codice, calcolatoReddito2, Costanti.CONFERMA);
        codice = quadro + Util.formNum(3, primaRiga + 4) + "003" + "00000001";
        
        // The total is read back from the two result fields rather than the local values, then
        // compared with column 3 and reported as 1018 on mismatch.
        totaleReddito = D(quadro + Util.formNum(3, primaRiga + 4) + "001" + "00000001") + D(quadro + Util.formNum(3, primaRiga + 4) + "002" + "00000001");
        
        inserisciCampo(codice, totaleReddito);
        if (D(codice) != totaleReddito)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), totaleReddito);
    }

    public SezioneRedditoAgevolato(ContenutoDocumento doc, int primaRiga)
    {
        super(doc, "RS", primaRiga);
    }
}
