/*
 * Checks each present row of a foreign-income section in every model from 1 to getNumMaxMod(),
 * reporting problems through DIA without writing any field.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneRedditiEsteriDaImputare extends Sezione
{
    /**
     * Severity for a missing state or year; the five-argument constructor uses
     * Costanti.BLOCCANTE_NO_BP.
     */
    private int rc = 0;

    protected void liquidaComponente()
    {
        String stato_estero = "001";
        String anno = "002";
        String art_165_comma5 = "004";
        String imposta_estera = "005";

        for (int m = 1; m <= getNumMaxMod(); m++)
            {
                String modello = Util.formNum(8, m);
                for (int r = primaRiga; r <= ultimaRiga; r++)
                    {
                        String riga = Util.formNum(3, r);
                        if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
                            {
                                // The state column "001" and year column "002" are both mandatory;
                                // each zero is reported separately with 1016 at severity rc, so
                                // one row can raise two messages.
                                String codice = quadro + riga + stato_estero + modello;
                                if (L(codice) == 0)
                                    DIA(rc, "1016", codice, S(codice));
                                codice = quadro + riga + anno + modello;
                                if (L(codice) == 0)
                                    DIA(rc, "1016", codice, S(codice));

                                // When the column "004" amount exceeds the foreign tax in column
                                // "005", 1621 is raised at CONFERMA level on column "004"; 300
                                // against 300 passes, 301 against 300 does not.
                                if (D(quadro + riga + art_165_comma5 + modello) >
                                    D(quadro + riga + imposta_estera + modello))
                                    DIA(Costanti.CONFERMA, "1621", quadro + riga + art_165_comma5 + modello,
                                        S(quadro + riga + art_165_comma5 + modello));
                            }
                    }
            }
    }

    public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
                                 int primaRiga, int ultimaRiga)
    {
        this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, Costanti.BLOCCANTE_NO_BP);
    }
    public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
                                 int primaRiga, int ultimaRiga, int rc)
    {
        super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
        this.rc = rc;
    }
}
