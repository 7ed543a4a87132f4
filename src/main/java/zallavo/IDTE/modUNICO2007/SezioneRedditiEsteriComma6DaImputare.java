/*
 * Validates each present row of a foreign-income section across every model and, when a
 * TabellaCreditiEsteriComma6 is supplied, records the row's credits in it. liquidaComponente walks
 * models 1 to getNumMaxMod() and rows primaRiga to ultimaRiga. It builds each field code as quadro
 * + row + column code + model and reports problems through DIA. A non-null table turns on CNM
 * mode, which changes the accepted year range and skips the CE check. In that mode, rows that pass
 * every check reach inserisciEccedenza.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneRedditiEsteriComma6DaImputare extends Sezione
{
    /**
     * Severity passed to DIA for missing mandatory columns; the short constructor sets it to
     * Costanti.BLOCCANTE_NO_BP.
     */
    private int rc = 0;
    /**
     * Column codes appended after the row; an empty codice_fiscale means the layout has no
     * fiscal-code column, so both its check and its key lookup are skipped.
     */
    private String  codice_fiscale = "", anno = "001",
                    stato_estero = "002", nazionale = "003", estera = "004";
    /**
     * True exactly when a table was given to the constructor, and the only route to
     * tabellaEccedenze.
     */
    private boolean CNM = false;
    TabellaCreditiEsteriComma6 tabellaEccedenze;

    protected void liquidaComponente()
    {
        for (int m = 1; m <= getNumMaxMod(); m++)
            {
                String modello = Util.formNum(8, m);
                for (int r = primaRiga; r <= ultimaRiga; r++)
                    {
                        String riga = Util.formNum(3, r);
                        if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
                            {
                                // Any failed check clears OK, so in CNM mode a row with even one
                                // error is not stored.
                                boolean OK = true;
                                if (!codice_fiscale.equals(""))
                                    {
                                        String codice = quadro + riga + codice_fiscale + modello;
                                        if (L(codice) == 0)
                                            {
                                                DIA(rc, "1016", codice, "");
                                                OK = false;
                                            }
                                    }
                                String codice = quadro + riga + anno + modello;
                                // The upper bound is exclusive: in CNM mode a year equal to
                                // ANNO_RIFERIMENTO fails, otherwise years up to ANNO_PRESENTAZIONE
                                // pass; if that were 2007, 2004 through 2007 pass and 2008 fails.
                                int anno_max = Costanti.ANNO_RIFERIMENTO;
                                if (!CNM)
                                    anno_max = Costanti.ANNO_PRESENTAZIONE + 1;
                                // The else-if chain reports at most one year error: a zero year
                                // gives 1016, otherwise a year below 2004 or at or above anno_max
                                // gives 1012 with the value.
                                if (L(codice) == 0)
                                    {
                                        DIA(rc, "1016", codice, "");
                                        OK = false;
                                    }
                                else if (L(codice) < 2004)
                                    {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
                                        OK = false;
                                    }
                                else if (L(codice) >= anno_max)
                                    {
                                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
                                        OK = false;
                                    }
                                // Outside CNM mode the row also needs a CE quadro in the
                                // declaration; the message is attached to the year field, since
                                // codice still holds it here.
                                if (!CNM && !doc.dich.esisteQuadro("CE"))
                                    {
                                        DIA(Costanti.CONFERMA, "1633", codice, "");
                                        OK = false;
                                    }
                                codice = quadro + riga + stato_estero + modello;
                                if (L(codice) == 0)
                                    {
                                        DIA(rc, "1016", codice, "");
                                        OK = false;
                                    }
                                codice = quadro + riga + nazionale + modello;
                                // Only one of the national and foreign amounts is needed; 1632
                                // fires when both are zero and points at the national column.
                                if (L(codice) == 0 && L(quadro + riga + estera + modello) == 0)
                                    {
                                        DIA(rc, "1632", codice, S(codice));
                                        OK = false;
                                    }

                                if (CNM && OK)
                                    inserisciEccedenza(riga, modello);
                            }
                    }
            }
    }

    /**
     * Stores the row's national and foreign amounts under the key fiscal code, state, year,
     * falling back to S("B2") when there is no fiscal-code column. A key already present yields
     * 1617 on the year field and nothing is inserted, so the first model and row carrying a
     * combination wins.
     */
    private void inserisciEccedenza(String riga, String modello)
    {
        long [] valori = tabellaEccedenze.inizializzaValori();
        String CF_key = S("B2");
        if (!codice_fiscale.equals(""))
            CF_key = S(quadro + riga + codice_fiscale + modello);
        String stato_key = S(quadro + riga + stato_estero + modello);
        String codice = quadro + riga + anno + modello;
        String anno_key = S(codice);
        if (tabellaEccedenze.esisteAnno(CF_key, stato_key, anno_key))
            {
                DIA(rc, "1617", codice, S(codice));
                return;
            }
        valori [TabellaCreditiEsteriComma6.NAZ_PREC] = L(quadro + riga + nazionale + modello);
        valori [TabellaCreditiEsteriComma6.EST_PREC] = L(quadro + riga + estera + modello);
        tabellaEccedenze.inserisciCrediti(CF_key, stato_key, anno_key, valori);
    }

    /**
     * Plain validation mode: with no table CNM stays false and no credits are recorded.
     */
    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
                                 int primaRiga, int ultimaRiga)
    {
        this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, Costanti.BLOCCANTE_NO_BP, null);
    }

    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
                                 int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabellaEccedenze)
    {
        this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, rc, tabellaEccedenze, false);
    }
    /**
     * With consolidato_nazionale every column moves one position right and codice_fiscale becomes
     * "001", making the fiscal code part of each check and key.
     */
    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
                                 int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabellaEccedenze, boolean consolidato_nazionale)
    {
        super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
        this.rc = rc;
        this.tabellaEccedenze = tabellaEccedenze;
        if (tabellaEccedenze != null)
            CNM = true;
        // nel consolidato nazionale le colonne sono spostate di una posizione
        if (consolidato_nazionale)
            {
            codice_fiscale = "001";
            anno = "002";
            stato_estero = "003";
            nazionale = "004";
            estera = "005";
            }
    }
}
