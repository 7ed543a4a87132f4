/*
 * Recomputes the agricultural business income chain in quadro RD. RD013 is RD011 plus RD012, then
 * QuotaFamiliari runs with the RD013 amount and the RD014 field code. RD015 is RD013 minus RD014,
 * and RD017 is RD015 net of the losses in RD016 column 2, each checked against the declared value.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

public class RedditoAttivitaAgricoleImprenditore extends Sezione {

    public RedditoAttivitaAgricoleImprenditore(ContenutoDocumento doc) {
        super(doc, "RD");
    }

    /**
     * Zeroes the three fields this class computes.
     */
    protected void preliquidaComponente() {
        inserisciCampo("RD01300100000001", 0.0);
        inserisciCampo("RD01500100000001", 0.0);
        inserisciCampo("RD01700100000001", 0.0);
    }

    protected void liquidaComponente() {

        double comodo = 0.0;
        String codice;
        String reddito = "";
        String perdite = "";

        //    RD013 = RD011 + RD012
        codice = "RD01300100000001";
        comodo = L("RD01100100000001") + L("RD01200100000001");

        inserisciCampo(codice, comodo);
        controllaUguaglianza(codice, comodo, Costanti.CONFERMA);
        // Must run after RD013 has been written, since it receives the RD013 value read here;
        // RD015 is computed afterwards from RD014.
        Sezione sez = new QuotaFamiliari(doc, quadro, L("RD01300100000001"), "RD01400100000001");
        sez.liquida();


        //    RD015 = RD013 - RD014
        codice = "RD01500100000001";
        comodo = L("RD01300100000001") - L("RD01400100000001");
        inserisciCampo(codice, comodo);
        controllaUguaglianza(codice, comodo, Costanti.CONFERMA);

        // The two loss checks depend on the sign of RD015: any loss with RD015 not positive raises
        // 4476, and a loss above a positive RD015 raises 4483 carrying RD015.
        reddito = "RD01500100000001";
        perdite = "RD01600200000001";


        //    perdite indicate con RD015 non positivo -> Avviso
        if (L(reddito) <= 0 && L(perdite) > 0)
            DIA(Costanti.CONFERMA, "4476",
                perdite,
                S(perdite),
                ""
            );


        //    RD015 > 0, RD016 colonna 2 <= RD015
        if (L(reddito) > 0 &&
            L(perdite) >
            (L(reddito)))
            DIA(
                Costanti.CONFERMA,
                "4483",
                perdite,
                S(perdite),
                L(reddito)
            );



        //    RD016 colonna 1 <= RD016 colonna 2
        if (L("RD01600100000001") >
            L("RD01600200000001")
        )
            DIA(Costanti.CONFERMA, "1401",
                "RD01600200000001",
                S("RD01600200000001"),
                ""
            );


        //    RD017 = RD015 - RD016 colonna 2, mai negativo
        //    RD017 = 0  SE RD015 <= 0
        codice = "RD01700100000001";
        // RD017 never goes negative: RD015 at 500 with losses of 700 gives -200, clamped to 0,
        // while losses of 200 give 300; an RD015 that is not positive gives 0 directly.
        if (L("RD01500100000001") > 0)
            comodo = L("RD01500100000001") - L("RD01600200000001");
        else
            comodo = 0;
        if (comodo < 0)
            comodo = 0;
        inserisciCampo(codice, comodo);
        controllaUguaglianza(codice, comodo, Costanti.CONFERMA);

    }

}
