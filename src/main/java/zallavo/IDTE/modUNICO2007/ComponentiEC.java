/*
 * Copies the last-row totals of three EC sections into four columns of one RF row and checks each
 * copy. For each target column it builds the RF code and reads the EC value from the chosen source
 * row. Unless the diagnostic is 5508, it writes that value into the RF field. It then raises a
 * blocking diagnostic whenever the RF field differs from the EC value. Column 2 is handled only
 * when colonna2 is set, and column 4 reads the row just after the third section's last row.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Riga;

/**
 * Riporta nelle colonne della riga RF i valori delle righe finali
 * delle sezioni del quadro EC, segnalando le differenze.
 */

public class ComponentiEC extends Riga {

    private boolean negativi;

    private boolean colonna2;

    private int rc;

    private int ultima_riga_sez1;

    private int ultima_riga_sez2;

    private int ultima_riga_sez3;

    public ComponentiEC(ContenutoDocumento doc,
                        String quadro,
                        int nRiga,
                        int ultima_riga_sez1,
                        int ultima_riga_sez2,
                        int ultima_riga_sez3,
                        boolean negativi,
                        boolean colonna2,
                        int rc) {

        super(doc, quadro, nRiga);

        this.ultima_riga_sez1 = ultima_riga_sez1;
        this.ultima_riga_sez2 = ultima_riga_sez2;
        this.ultima_riga_sez3 = ultima_riga_sez3;
        this.negativi = negativi;
        this.colonna2 = colonna2;
        this.rc = rc;

    }

    protected void liquidaComponente() {
        String diagn = "1017";
        // The code switches to 5508 only in assistance mode with rc other than 4; for example, rc
        // = 4 keeps 1017 even in assistance mode.
        if (Costanti.ASSISTENZA && rc != 4) {
            diagn = "5508";
        }
        // When negativi is set, every source row is read from column 002 instead of 003.
        String colonna = "003";
        if (negativi) {
            colonna = "002";
        }

        // Each code is the quadro, then a three-digit row, a three-digit column and 00000001; for
        // example, nRiga 5 gives RF00500100000001.
        String codice = new StringBuffer("RF").append(Util.formNum(3, nRiga)).append(
                "001").append("00000001").toString();
        long calcolato = L(new StringBuffer("EC").append(Util.formNum(3,
                ultima_riga_sez1)).append(colonna).append("00000001").toString());
        
        // In the 5508 case nothing is written, so the check below compares the value already in
        // the RF field with the EC total.
        if (!diagn.equals("5508"))
        	inserisciCampo(codice, calcolato);

        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato);
        }

        if (colonna2) {
        	codice = new StringBuffer("RF").append(Util.formNum(3, nRiga)).append(
                    "002").append("00000001").toString();
            calcolato = L(new StringBuffer("EC").append(Util.formNum(3,
                    ultima_riga_sez2)).append(colonna).append("00000001").toString());
            
            if (!diagn.equals("5508"))
            	inserisciCampo(codice, calcolato);
            
            if (L(codice) != calcolato) {
                DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato);
            }
        }

        codice = new StringBuffer("RF").append(Util.formNum(3, nRiga)).append("003").append(
                "00000001").toString();
        calcolato = L(new StringBuffer("EC").append(Util.formNum(3,
                ultima_riga_sez3)).append(colonna).append("00000001").toString());
        if (!diagn.equals("5508"))
        	inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato);
        }

        codice = new StringBuffer("RF").append(Util.formNum(3, nRiga)).append("004").append(
                "00000001").toString();
        // Column 004 reads the row right after the third section's last row; for example,
        // ultima_riga_sez3 = 20 reads row EC021.
        calcolato = L(new StringBuffer("EC").append(Util.formNum(3,
                ultima_riga_sez3 + 1)).append(colonna).append("00000001").toString());
        if (!diagn.equals("5508"))
        	inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato);
        }
    }
}
