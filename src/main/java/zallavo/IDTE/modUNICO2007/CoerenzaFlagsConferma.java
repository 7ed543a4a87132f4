package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 *  La seguente classe rappresenta il controllo di coerenza in base al
 *  vettore di campi contenuto nel DATI RICHIESTI (RB ) relativo ai blocchi
 *  di dichiarazioni presenti.
 *
 */

public class CoerenzaFlagsConferma extends Sezione {

    // vettore delle caselle conferma di
    // ogni dichiarazione
    private String[][] caselleDichiarazioni = new String[4][];
    /**
     * Code of the field whose value 1 or 0 must match whether Util.esisteAlmenoUnCampo finds
     * anything in doc.recB between primaRiga and ultimaRiga.
     */
    private String casella_conferma;

    // costanti per il vettore caselleDichiarazioni
    private static int REDDITI = 0;
    /**
     * Indexes into caselleDichiarazioni, and also row offsets from primaRiga. With primaRiga 10,
     * REDDITI, IVA and IRAP check B10, B11 and B12.
     */
    private static int IVA = 1;
    private static int IRAP = 2;
    private static int STUDI = 3;

    public CoerenzaFlagsConferma(ContenutoDocumento doc,
    								  String quadro, 
    								  String casella_conferma, 
    								  int primoCampoFlagConferma, 
    								  int ultimoCampoFlagConferma, 
                                    String[] CaselleRedditi, 
                                    String[] CaselleIVA, 
                                    String[] CaselleIRAP, 
                                    String[] CaselleStudi) {

        super(doc, quadro, primoCampoFlagConferma, ultimoCampoFlagConferma);
        this.casella_conferma = casella_conferma;
        caselleDichiarazioni[REDDITI] = CaselleRedditi;
        caselleDichiarazioni[IVA] = CaselleIVA;
        caselleDichiarazioni[IRAP] = CaselleIRAP;
        caselleDichiarazioni[STUDI] = CaselleStudi;
    }
    
    // Liquida la coerenza tra la casella di conferma e i flag
    // di conferma presenti nel quadro
    protected void liquidaComponente() {      
        String codice = casella_conferma;

        // SE la casella di conferma e' impostata
        // ma NON ci sono flag nel quadro non c'è coerenza tra i 2 campi

        if ((L(codice) == 1) && (Util.esisteAlmenoUnCampo(doc.recB, primaRiga, 
                ultimaRiga) == false)) {
            // Value 1 with an empty range gives 1357. Values other than 0 or 1 trigger neither
            // this check nor the next.
            DIA(Costanti.BLOCCANTE_NO_BP, "1357", restituisciCodiceCampo("XX" + codice), 
                S(codice));
        }

        // SE la casella di conferma NON e' impostata
        // ma ci sono flag nel quadro non c'è coerenza tra i due campi
        
        if ((L(codice) == 0) && (Util.esisteAlmenoUnCampo(doc.recB, primaRiga, 
                ultimaRiga) == true)) {
            // Value 0 with at least one field filled gives 1358.
            DIA(Costanti.BLOCCANTE_NO_BP, "1358", restituisciCodiceCampo("XX" + codice), 
                S(codice));
        }

        // flag di conferma di una dichiarazione impostato
        // ma dichiarazione assente
        for (int i = 0; i < caselleDichiarazioni.length; i++) {
      
            // si applica agli altri quadri a parte quello studi
            if (i != STUDI) {
                // Overwrites codice, which until now held the conferma box.
                codice = "B" + (primaRiga + i);

                // Gives 1356 when this flag is 1 but no box of the matching group holds 1.
                if ((L(codice) == 1) && (presenzaTipoDichiarazione(caselleDichiarazioni[i], 
                        i) == false)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, 
                    	"1356", 
                    	restituisciCodiceCampo("XX" + codice),
                        S(codice)
                    	);
                }
            }
        }
    }

    /**
     * Returns true as soon as one box holds 1. An empty array falls through to the IRAP test.
     */
    private boolean presenzaTipoDichiarazione(String[] caselle, int i) {
        for (int j = 0; j < caselle.length; j++) {
            if (L(caselle[j]) == 1) {
                return true;
            }
        }
        
        // For IRAP only, a nonzero signed total of these RE fields also counts as presence.
        // Because RE00300100000001 is subtracted, RE003002 = 5 and RE003001 = 5 with the rest zero
        // sum to 0 and count as absent.
        if (i == IRAP) {
            if (L("RE00200100000001") + L("RE00200200000001") + 
                    L("RE00300200000001") - L("RE00300100000001") + 
                    L("RE00400100000001") + L("RE00500300000001") != 0) {
                return true;
            }
        }

        return false;
    }


}
