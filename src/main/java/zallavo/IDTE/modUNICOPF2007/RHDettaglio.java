/*
 * Scans every module and row of quadro RH, checks each row present and adds its amounts into named
 * running totals held by getCalcolati(). Those totals are zeroed first, so a second run does not
 * add onto earlier sums. The income type comes from column 002, except rows 5 and 6, which count
 * as type 1, and it decides which income or loss total receives column 004. Columns 009, 010, 012,
 * 013 and 014 are summed for every row found.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RHDettaglio extends Sezione {

    protected void liquidaComponente() {

        // id per totali
        getCalcolati().azzera("redditi_impresa");
        getCalcolati().azzera("perdite_impresa");
        getCalcolati().azzera("reddito_soc_nop");
        getCalcolati().azzera("reddito_soc_nop_tot");
        getCalcolati().azzera("redditi_autonomo");
        getCalcolati().azzera("redditi_soc_semplici");
        getCalcolati().azzera("redditi_soc_trasparenti_post4luglio");
        getCalcolati().azzera("ritenute");
        getCalcolati().azzera("crediti");
        getCalcolati().azzera("crediti_esteri");
        getCalcolati().azzera("oneri");
        getCalcolati().azzera("eccedenza");
        getCalcolati().azzera("acconti");
        getCalcolati().azzera("redditi_detrazione");

        int tipo = 0;
        // Module and row numbers are formatted to eight and three digits to build field codes; a
        // row is handled only when the declaration holds it in that module.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            String modulo = Util.formNum(8, indmod);
            for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
                String riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo).toString())) {
                    // le righe 5 e 6 non hanno il tipo reddito: valgono come tipo 1
                    if (indriga == 5 || indriga == 6)
                        tipo = 1;
                    else
                        tipo = I(new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append(modulo).toString());
                    // Column 000 is the box read for rows 5 and 6, and 015 steers the
                    // reddito_soc_nop totals; the other columns feed the checks and totals below.
                    String casella = new StringBuffer(String.valueOf(quadro)).append(riga).append("000").append(modulo).toString();
                    String CF = new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(modulo).toString();
                    String quota = new StringBuffer(String.valueOf(quadro)).append(riga).append("003").append(modulo).toString();
                    String reddito = new StringBuffer(String.valueOf(quadro)).append(riga).append("004").append(modulo).toString();
                    String deduzioni = new StringBuffer(String.valueOf(quadro)).append(riga).append("007").append(modulo).toString();
                    String reddito_soc_nop = new StringBuffer(String.valueOf(quadro)).append(riga).append("008").append(modulo).toString();
                    String ritenute = new StringBuffer(String.valueOf(quadro)).append(riga).append("009").append(modulo).toString();
                    String crediti = new StringBuffer(String.valueOf(quadro)).append(riga).append("010").append(modulo).toString();
                    String crediti_esteri = new StringBuffer(String.valueOf(quadro)).append(riga).append("011").append(modulo).toString();
                    String oneri = new StringBuffer(String.valueOf(quadro)).append(riga).append("012").append(modulo).toString();
                    String eccedenza = new StringBuffer(String.valueOf(quadro)).append(riga).append("013").append(modulo).toString();
                    String acconti = new StringBuffer(String.valueOf(quadro)).append(riga).append("014").append(modulo).toString();
                    String vedere_istruzioni = new StringBuffer(String.valueOf(quadro)).append(riga).append("015").append(modulo).toString();

                    //    codice fiscale obbligatorio e non nullo
                    if (
                        !doc.dich.esisteCampo(CF) ||
                        S(CF).equals("00000000000")
                    )
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", CF, "");

                //    righe 5 e 6: con casella non barrata il codice deve essere numerico
                	if ((indriga == 5 || indriga == 6) && L(casella) == 0 ) {
                		// Only rows 5 and 6 with column 000 at zero require a fully numeric code;
                		// with the box set, any code passes here.
                		if (!Util.isNumericoAssoluto(S(CF))) {
                			DIA(Costanti.BLOCCANTE_NO_BP, "4482", CF, S(CF));
                		}
                	}

                    //    tipo reddito obbligatorio
                    if (tipo == 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", new StringBuffer(String.valueOf(quadro)).append(
                            riga).append("002").append(modulo).toString(), "");

                    //    quota di imputazione obbligatoria
                    if (D(quota) == 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quota, "");

                    //    tipo reddito 4: reddito non negativo
                    if (tipo == 4 && L(reddito) < 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "4461", reddito, S(reddito));

                    //    deduzioni ammesse solo con tipo reddito 2 o 3
                    if (I(deduzioni) == 1)
                        if (tipo != 2 && tipo != 3)
                            DIA(Costanti.CONFERMA, "4557", deduzioni, "");

                    //    con reddito non negativo, RH008 <= RH004
                    if (L(reddito_soc_nop) > L(reddito) && L(reddito) >= 0)
                        DIA(Costanti.CONFERMA, "4486", reddito_soc_nop, "", "");

                    // Types 1 and 3 split column 004 by sign: 500 goes to redditi_impresa, -200
                    // adds 200 to perdite_impresa, and zero adds nothing to perdite_impresa. Type
                    // 2 adds the signed amount to redditi_autonomo, and type 4 counts only
                    // positive amounts.
                    if (tipo == 1 ||
                        tipo == 3) {
                        if (L(reddito) > 0)
                            getCalcolati().aggiorna("redditi_impresa", L(reddito));
                        else
                            getCalcolati().aggiorna("perdite_impresa", Math.abs(L(reddito)));
                    } else if (tipo == 2)
                        getCalcolati().aggiorna("redditi_autonomo", L(reddito));
                    else if (tipo == 4 && L(reddito) > 0)
                        getCalcolati().aggiorna("redditi_soc_semplici", L(reddito));

                    // Column 008 always feeds reddito_soc_nop_tot but feeds reddito_soc_nop only
                    // when column 015 is zero; with 015 at 1, a positive column 004 is also added
                    // to redditi_soc_trasparenti_post4luglio.
                    if (L(vedere_istruzioni) == 0)
                        getCalcolati().aggiorna("reddito_soc_nop", L(reddito_soc_nop));

                    getCalcolati().aggiorna("reddito_soc_nop_tot", L(reddito_soc_nop));

                    if (L(vedere_istruzioni) == 1 && L(reddito) > 0)
                        getCalcolati().aggiorna("redditi_soc_trasparenti_post4luglio", L(reddito));

                    getCalcolati().aggiorna("ritenute", L(ritenute));
                    getCalcolati().aggiorna("crediti", L(crediti));
                    // Foreign credits in column 011 are totalled only for rows 5 and 6.
                    if (indriga == 5 || indriga == 6)
                        getCalcolati().aggiorna("crediti_esteri", L(crediti_esteri));
                    getCalcolati().aggiorna("oneri", L(oneri));
                    getCalcolati().aggiorna("eccedenza", L(eccedenza));
                    getCalcolati().aggiorna("acconti", L(acconti));
                    // With the deduction flag in column 007 at 1, column 004 is added to
                    // redditi_detrazione whatever the income type, even when the type check above
                    // has fired.
                    if (I(deduzioni) == 1)
                        getCalcolati().aggiorna("redditi_detrazione", L(reddito));
                }
            }
        }

    }

    /**
     * The module limit and the row bounds are handed to Sezione, and quadro is fixed to RH.
     */
    public RHDettaglio(ContenutoDocumento doc, long numMaxmod, int primaRiga, int ultimaRiga) {
        super(doc, "RH", numMaxmod, primaRiga, ultimaRiga);
    }

}
