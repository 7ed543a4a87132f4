/*
 * Computes a tax for each row from column "001" at a fixed per-row rate, writes it to column
 * "002", and writes the sum to the row after ultimaRiga. When built with cavalli, it also flags
 * filled columns if data_fine is not after "31122006".
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneScioglimentoSocietaNonOperativa extends Sezione
{
    private boolean cavalli;
    private String data_fine;
    public SezioneScioglimentoSocietaNonOperativa(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga, String data_fine, boolean cavalli)
    {
    	super(doc, quadro, primaRiga, ultimaRiga);
        this.cavalli = cavalli;
        this.data_fine = data_fine;
    }

    public SezioneScioglimentoSocietaNonOperativa(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga)
    {
    	// The short constructor sets cavalli false, so the date check never runs.
    	this(doc, quadro, primaRiga, ultimaRiga, "", false);
    }

    protected void liquidaComponente()
    {
        String codice = "";
        double totaleImposta = 0;
        // Rates by row position: the first three rows take 25%, the fourth 10%, so the row range
        // may span at most four rows.
        double[] aliquota = new double[] {25, 25, 25, 10};

        int indiceAliquota = 0;


        String diagn = "";
        if (Costanti.ASSISTENZA)
            diagn = "5558";
        else
            diagn = "5558";
        for (int indriga = primaRiga ; indriga <= ultimaRiga ; indriga++)
        {
            String nRiga = Util.formNum(3,indriga);
            double impostaCalc = 0;
            codice = quadro + nRiga + "002" + "00000001";
            D(codice);
            if(doc.dich.esisteCampo(quadro + nRiga + "001" + "00000001"))
            {
             	// A row without column "001" gets 0; otherwise 1234 at 25% gives 308.5, rounded to
             	// 309, and 10000 in the fourth row gives 1000.
             	impostaCalc = Math.round(D(quadro + nRiga + "001" + "00000001") * aliquota[indiceAliquota] / 100);
            }
            inserisciCampo(codice, impostaCalc);
            totaleImposta += impostaCalc;

            controllaMoltiplicazione(codice, impostaCalc,
                Costanti.BLOCCANTE_NO_BP);
            indiceAliquota++;

            if (cavalli)
            {
                codice = quadro + nRiga + "001" + "00000001";
                if (doc.dich.esisteCampo(codice) &&
                    Util.isData1minoreUgualeData2(data_fine, "31122006"))
                    DIA(Costanti.CONFERMA, diagn, codice, S(codice));
                codice = quadro + nRiga + "002" + "00000001";
                if (doc.dich.esisteCampo(codice) &&
                    Util.isData1minoreUgualeData2(data_fine, "31122006"))
                    DIA(Costanti.CONFERMA, diagn, codice, S(codice));
            }
        }
        // The totals row is ultimaRiga + 1; its column "001" is compared with the summed tax and
        // 1018 is reported on mismatch.
        String rigaTotali = Util.formNum(3,ultimaRiga+1);

        codice = quadro + rigaTotali + "001" + "00000001";
        inserisciCampo(codice, totaleImposta);
        if (D(codice) != totaleImposta)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), totaleImposta);
    }
}
