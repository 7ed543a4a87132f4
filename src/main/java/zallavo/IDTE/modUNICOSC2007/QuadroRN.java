/*
 * Recomputes the RN section of a declaration and checks the result against the declared figures.
 * preliquidaComponente zeroes the calculated RN fields and removes sections TN, GN and GC.
 * liquidaComponente then walks the RN lines in order, writing computed values with inserisciCampo
 * and comparing them with the declared ones, so later lines such as RN016001 and the debt/credit
 * split read values written by earlier steps. liquidaCreditiImprese sums business credits over
 * every RU module and caps them at RN016001, and controllaPerditaRiportabile compares the declared
 * carryable losses with a total derived from RF fields.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.modUNICO2007.RedditoTrasparenzaPost4Luglio;

/**
 * Questa classe gestisce il quadro di calcolo del reddito complessivo (RN).
 *
 * <p>In preliquidazione azzera i campi calcolati del quadro ed elimina i
 * quadri TN, GN e GC. In liquidazione ricalcola reddito, perdite, imponibile,
 * imposta, crediti, acconti e importi a debito/credito, segnalando con DIA le
 * differenze rispetto ai valori dichiarati.</p>
 */
public class QuadroRN extends QuadroLiquidazione {



    /**
     * Calcola i crediti d'imposta delle imprese (quadro RU) in RN017001
     * e li confronta con la differenza RN016001.
     */
    private void liquidaCreditiImprese() {
        // Field codes without the section prefix; joined to "RN" below they give RN016001, the
        // difference, and RN017001, the business credits, both with the first-module suffix.
        String differenza="01600100000001";
        String creditiImpresa="01700100000001";
        double credito=0d;
        int indmod;

        String diagnostico5058 = "5058";

        String diagnostico5059 = "5059";
        // Outside assistance mode the two over-credit checks report a different pair of diagnostic
        // codes.
        if (!Costanti.ASSISTENZA){
            diagnostico5058 = "5062";
            diagnostico5059 = "5063";
        }



        // Sums the listed RU fields of each module from 1 up to the highest RU module number; with
        // no RU modules the total stays 0.
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (indmod = 1; indmod <= numMaxMod; indmod++) {

            // Eight-digit module suffix built from the loop index and appended to each RU field
            // code.
            String mioModello= Util.formNum(8, indmod);
            credito += D("RU027003" + mioModello) + D("RU078001" + mioModello) + D("RU078002" + mioModello) + D("RU078003" + mioModello) + D("RU078004" + mioModello) + D("RU078005" + mioModello) + D("RU087003" + mioModello) + D("RU112003" + mioModello) + D("RU117003" + mioModello) + D("RU122003" + mioModello) + D("RU125001" + mioModello);

        }

        String codice="RN" + creditiImpresa;
        double creditoDisponibile=0.0D;
        // The summed total is handed to inserisciCampo before any of the checks below run.
        inserisciCampo(codice, credito);
        // With a non-negative difference, a credit above it is reported; for example, a difference
        // of 100 and a credit of 150 raise 5058 (or 5062).
        if (D("RN" + differenza) >= 0 && D(codice) > D("RN" + differenza)) {

            DIA(Costanti.CONFERMA, diagnostico5058, codice.substring(0, 8), S(codice), L("RN" + differenza));
        }
        // With a negative difference any positive credit is reported, once on the field value here
        // and once on the summed total with 5065 just below.
        if (D("RN" + differenza) < 0 && D(codice) > 0) {
            DIA(Costanti.CONFERMA, diagnostico5059, codice.substring(0, 8), S(codice), 0L);
        }
        if (D("RN" + differenza) < 0 && credito > 0) {
            DIA(Costanti.CONFERMA, "5065", codice.substring(0, 8), Util.format(credito), 0L);
        }
        // Usable credit is the smaller of difference and total, floored at 0: a difference of 100
        // and a total of 150 give 100, while a difference of -20 gives -20 and then 0.
        creditoDisponibile = Math.min(D("RN" + differenza), credito);


        if (creditoDisponibile < 0) {
            creditoDisponibile = 0.0D;
        }

        // A field value that differs from the capped amount is blocking.
        if (D(codice) != creditoDisponibile) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5064", codice.substring(0, 8), S(codice), creditoDisponibile);
        }
    }







    /**
     * Taxable income is RN001003 minus RN002001 plus RN003001 minus RN004001 plus RN005001; for
     * example, 1000 - 200 + 50 - 300 + 0 = 550. The result can be negative.
     */
    protected void determinaREDDITO_IMP() {
        REDDITO_IMP = L("RN001003" + "00000001") - L("RN002001" + "00000001") + L("RN003001" + "00000001") - L("RN004001" + "00000001") + L("RN005001" + "00000001");


    }


    protected void preliquidaComponente() {


        // Zeroes the calculated RN fields; most are written again later by liquidaComponente.
        inserisciCampo("RN001001" + "00000001", 0D);

        inserisciCampo("RN001003" + "00000001", 0D);
        //azzero perdite

        inserisciCampo("RN002001" + "00000001", 0d);
        inserisciCampo("RN005002" + "00000001", 0D);
        inserisciCampo("RN006003" + "00000001", 0D);
        inserisciCampo("RN007002" + "00000001", 0D);
        inserisciCampo("RN008001" + "00000001", 0D);
        inserisciCampo("RN010001" + "00000001", 0d);
        inserisciCampo("RN011001" + "00000001", 0D);
        inserisciCampo("RN015001" + "00000001", 0D);
        inserisciCampo("RN016001" + "00000001", 0D);
        inserisciCampo("RN017001" + "00000001", 0D);
        inserisciCampo("RN020003" + "00000001", 0D);
        inserisciCampo("RN020004" + "00000001", 0D);
        inserisciCampo("RN021002" + "00000001", 0D);
        inserisciCampo("RN022001" + "00000001", 0d);


        //elimino i quadri TN, GN e GC
        doc.dich.eliminaQuadro("TN");
        doc.dich.eliminaQuadro("GN");
        doc.dich.eliminaQuadro("GC");

    }





    protected void liquidaComponente() {
        double calcolato=0.0D;
        String codice;
        String diagn;
        int indmod;
        // In a consolidated or transparency return RN itself is flagged as blocking, yet the
        // calculation still runs to the end.
        if (Inf.CONSOLIDATO || Inf.TRASPARENZA){
                //quadro rn  appartenente a consolidato -trasparenza
                DIA(Costanti.BLOCCANTE_NO_BP, "5071", "RN", "", "");
        }

        //************* RN001 *******************/
        codice="RN001001" + "00000001";

        // Only when neither RN002001 nor RQ013001 exists is RN001001 worked out from the RF
        // section through RedditoTrasparenzaPost4Luglio, which is passed RF087002 and a blocking
        // level.
        if (!doc.dich.esisteCampo("RN002001" + "00000001") && !doc.dich.esisteCampo("RQ013001" + "00000001")) {
            (new RedditoTrasparenzaPost4Luglio(doc, "RF", "RN001001"+ "00000001", "RF087002", Costanti.BLOCCANTE_NO_BP)).liquida();
        }


        //verifico RN001001 in presenza di perdite
        if (L(codice) > 0 && (doc.dich.esisteCampo("RN002001" + "00000001") || doc.dich.esisteCampo("RQ013001" + "00000001"))) {
            // A positive RN001001 alongside either loss field is blocking.
            DIA(Costanti.BLOCCANTE_NO_BP, "5000", codice, S(codice), "");
        }

        // Sets the inherited REDDITO and PERDITA; it must run before RN001003 and RN002001 are
        // computed from them.
        impostaREDDITO_PERDITA();

        // controllo liberalità
        controllaLiberalita("RN001002" + "00000001");

        //gestione REDDITO COMPLESSIVO
        codice="RN001003" + "00000001";
        // Total income is REDDITO less RN001002, floored at 0; for example, REDDITO 500 with
        // RN001002 800 gives 0.
        calcolato= super.REDDITO-L("RN001002" + "00000001");
        if (calcolato < 0) {
            calcolato = 0;
        }
        inserisciCampo(codice, calcolato);
        //verifico corrispondeza
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);



        codice="RN002001" + "00000001";
        inserisciCampo(codice, super.PERDITA);
        controllaUguaglianza(codice, super.PERDITA, Costanti.CONFERMA);

        //perdite presenti: azzero RN001001
        if (L("RN002001" + "00000001") > 0) {
            // Once a loss is present RN001001 is forced to 0, so the RN004001 ceiling below reads
            // 0 for it.
            inserisciCampo("RN001001" + "00000001", 0D);
        }
        /*************************/

        //RN003001

        if (doc.dich.esisteCampo("RN003001" + "00000001") && doc.dich.esisteCampo("RQ013001" + "00000001")) {
            // Declaring RN003001 together with RQ013001 is blocking.
            DIA(Costanti.BLOCCANTE_NO_BP, "5004", "RN003001" + "00000001", "", "");
        }
        controllaCreditoFondi("RN003001" + "00000001");

        /****************/
        //-----> RN004001
        codice="RN004001" + "00000001";
        // When RN001003 - RN002001 + RN003001 exceeds RF080002 and RF080003 is 0, the larger of
        // RN001001 and RF080002 is subtracted, otherwise only RN001001. Example: 1000 > RF080002
        // 300 and RN001001 100 give max(0, 1000 - 300) = 700.
        if ((D("RN001003" + "00000001") - D("RN002001" + "00000001") + D("RN003001" + "00000001")) > D("RF080002" + "00000001") && L("RF080003" + "00000001") == 0) {
            calcolato= Math.max(0, D("RN001003" + "00000001") - Math.max(D("RN001001" + "00000001"), D("RF080002" + "00000001")) - D("RN002001" + "00000001") + D("RN003001" + "00000001"));

        }
        else {
            calcolato= Math.max(0, D("RN001003" + "00000001") - D("RN001001" + "00000001") - D("RN002001" + "00000001") + D("RN003001" + "00000001"));

        }

        // RN004001 is not written here; a declared amount above the ceiling raises 5047.
        if (L(codice) > calcolato) {
            DIA(Costanti.CONFERMA, "5047", codice, S(codice), calcolato);
        }



        //RN005001
        codice="RN005001" + "00000001";
        // RN005001 without the RN002001 loss field needs confirmation.
        if (doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo("RN002001" + "00000001")) {
            DIA(Costanti.CONFERMA, "5008", codice, S(codice), "");
        }
        // When RN003001 is positive, RN005001 may not exceed the loss in RN002001.
        if (D("RN003001" + "00000001") > 0 && D(codice) > D("RN002001" + "00000001")) {
            DIA(Costanti.CONFERMA, "4063", codice, S(codice), L("RN002001" + "00000001"));

        }
        /*************************/


        //RN005002-Reddito imponibile REDDITO_IMP
        codice="RN005002" + "00000001";
        // REDDITO_IMP is read right after this call, both for RN005002 and as the argument of
        // controllaPerditaRiportabile.
        impostaREDDITO_IMP();

        inserisciCampo(codice, super.REDDITO_IMP);
        controllaUguaglianza(codice, super.REDDITO_IMP, Costanti.CONFERMA);


        //controllo perdite riportabili
        controllaPerditaRiportabile(super.REDDITO_IMP);

        //*****************************************/
        // post1 controlli su RN006,RN007,RN008//
        //****************************************//
        //REDDITO_IMP <=0
        if (L(codice) <= 0) {
            // With zero or negative taxable income, RN006001, RN006002 and RN007001 are zeroed,
            // and the loop then checks RN007001 and RN008001 (rows 7 and 8 padded to three digits)
            // for existence, which is blocking.
            inserisciCampo("RN006001" + "00000001", 0D);
            inserisciCampo("RN006002" + "00000001", 0D);
            inserisciCampo("RN007001" + "00000001", 0D);


            for (int r=7; r <= 8; r++) {
                String riga=Util.formNum(3, r);

                if (doc.dich.esisteCampo("RN" + riga + "001" + "00000001")) {

                    DIA(Costanti.BLOCCANTE_NO_BP, "5009", "RN" + riga + "001" + "00000001", S("RN" + riga + "001" + "00000001"), "");
                }
            }
        }
        else {
            // RN007001 gets what RN006001 leaves of the taxable income, floored at 0; for example,
            // 1000 - 400 = 600.
            calcolato=L("RN005002" + "00000001") - L("RN006001" + "00000001");
            if (calcolato < 0) {
                calcolato = 0d;
            }

            inserisciCampo("RN007001" + "00000001", calcolato);

            String diagnCampo=codice;
            String diagnDich=S(codice);
            // RN006001 + RN007001 must equal RN005002; in assistance mode the diagnostic names
            // RN007001 and swaps the sum and the taxable income between the declared and computed
            // slots.
            calcolato= D("RN006001" + "00000001") + D("RN007001" + "00000001");
            double diagnCalc=calcolato;

            // in assistenza la segnalazione riguarda RN007001
            if (Costanti.ASSISTENZA) {

                diagnCampo="RN007001" + "00000001";
                diagnDich=Util.format(calcolato);
                diagnCalc=D(codice);

            }



            // For example, RN006001 1200 against a taxable income of 1000 leaves RN007001 at 0,
            // and since the sum 1200 differs from 1000, 5088 is raised.
            if (D(codice) != calcolato) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5088", diagnCampo, diagnDich, diagnCalc);
            }
        }
        /*************RN006-> detrazioni*******************************/



        // RN006001  quadro compilato
        codice="RN006001" + "00000001";
        // RN006001 and RN006002 must be given together, and each missing side is reported with its
        // own code.
        if (doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo("RN006002" + "00000001")) {
            DIA(Costanti.CONFERMA, "1016", "RN006002" + "00000001", "", "");
        }

        if (!doc.dich.esisteCampo(codice) && doc.dich.esisteCampo("RN006002" + "00000001")) {
            DIA(Costanti.CONFERMA, "1019", "RN006002" + "00000001", "", "");
        }

        //rN006003 = detrazioni
        codice="RN006003" + "00000001";
        // RN006001 times RN006002 taken as a percentage, rounded; for example, 1000 * 19 / 100 =
        // 190.
        calcolato=Math.round(D("RN006001" + "00000001") * D("RN006002" + "00000001") / 100);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);


        /***********RN007*********************/
        //RN007002 = RN007001 * 0.33
        codice="RN007002" + "00000001";
        // Fixed rate, rounded; for example, 600 * 0.33 = 198.
        calcolato=Math.round(D("RN007001" + "00000001") * 0.33);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);



        // RN008001 = RN006003 + RN007002
        codice="RN008001" + "00000001";
        calcolato= D("RN006003" + "00000001") + D("RN007002" + "00000001");
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

        codice="RN009001" + "00000001";
        // RN009001 above the sum in RN008001 is reported.
        if (D(codice) > D("RN008001" + "00000001")) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), L("RN008001" + "00000001"));
        }


        //RN010001=->imposta netta

        codice="RN010001" + "00000001";
        // Net tax is floored at 0, so an RN009001 larger than RN008001 gives 0.
        calcolato=Math.max(0d, D("RN008001" + "00000001") - D("RN009001" + "00000001"));
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);



        codice="RN011001" + "00000001";
        // RN011001 simply mirrors RN003001.
        calcolato= D("RN003001" + "00000001");
        inserisciCampo(codice, calcolato);
        if (D(codice) != calcolato) {
            DIA(Costanti.CONFERMA, "5472", codice, S(codice), calcolato);
        }



        // Foreign tax credits plus four RS fields from each RS module up to the highest module
        // number.
        calcolato=calcolaCreditiImpostaEstere();
        int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            String modello= Util.formNum(8, indmod);
            calcolato += D("RS075011" + modello) + D("RS075012" + modello) + D("RS076011" + modello) + D("RS076012" + modello);
        }
        codice="RN012001" + "00000001";
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);



        controllaAltriCrediti("RN013001" + "00000001");


        controllaRitenute("RN014001" + "00000001");


        //RN015001 = RN011001+RN012001+RN013001+RN014001
        codice="RN015001" + "00000001";


        calcolato= D("RN011001" + "00000001") + D("RN012001" + "00000001") + D("RN013001" + "00000001") + D("RN014001" + "00000001");
        inserisciCampo(codice, calcolato);

        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);



        //RN016=RN010-RN015
        codice="RN016001" + "00000001";
        // This value is not floored, and liquidaCreditiImprese reads its sign, so it must be
        // written before that call.
        calcolato= D("RN010001" + "00000001") - D("RN015001" + "00000001");

        inserisciCampo(codice, calcolato);

        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

        //****************** CONTROLLI ACCONTI E DETRAZIONI **************************//

        //gestione crediti d'imposta delle imprese (RN017001)
        liquidaCreditiImprese();

        //gestione eccedenza
        controllaEccedenza("RN018001" + "00000001");

        //gestione acconti versati
        controllaAccontiVersati("RN020002" + "00000001");

        //gestione acconti ceduti
        controllaAccontiCeduti("RN020003" + "00000001");

        //RN020004
        codice="RN020004" + "00000001";
        // RN020001 + RN020002 - RN020003, floored at 0; for example, 300 + 200 - 100 = 400. Only a
        // declared value below it is reported.
        calcolato=Math.max(0, L("RN020001" + "00000001") + L("RN020002" + "00000001") - L("RN020003" + "00000001"));

        inserisciCampo(codice, calcolato);
        if (L(codice) < calcolato) {
            DIA(Costanti.CONFERMA, "5412", codice, S(codice), calcolato);
        }



        double credito=0;
        double debito=0;
        //Calcolo RN016001-RN017001-RN018001+RN019001-RN020004
        calcolato= D("RN016001" + "00000001") - D("RN017001" + "00000001") - D("RN018001" + "00000001") + D("RN019001" + "00000001") - D("RN020004" + "00000001");

        // A positive balance becomes debt and any other balance becomes credit as its absolute
        // value; a zero balance leaves both at 0. For example, a balance of -50 gives a credit of
        // 50.
        if (calcolato > 0) {
            debito=calcolato;
            credito=0;

        }
        else {
            debito = 0;
            credito = Math.abs(calcolato);

        }

        //RN021002
        codice="RN021002" + "00000001";
        inserisciCampo(codice, debito);
        controllaUguaglianza(codice, debito, Costanti.BLOCCANTE_NO_BP);

        // A debt lower than RN021001 is reported.
        if (L(codice) < L("RN021001" + "00000001")) {

            DIA(4, "1027", codice, S(codice), L("RN021001" + "00000001"));
        }

        //RN022001
        codice="RN022001" + "00000001";
        inserisciCampo(codice, credito);
        controllaUguaglianza(codice, credito, Costanti.BLOCCANTE_NO_BP);
        codice="RN023001" + "00000001";
        // RN023001 above the credit in RN022001 is reported.
        if (D(codice) > D("RN022001" + "00000001")) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), L("RN022001" + "00000001"));

        }



        // codice still names RN023001 here, so that is the field compared with RK001001 below.
        diagn= "1017";
        if (Costanti.ASSISTENZA) {
            diagn = "5407";
        }
        calcolato= L("RK001001" + "00000001");

        if (D(codice) != calcolato) {
            DIA(Costanti.CONFERMA, diagn, codice, S(codice), calcolato);

        }
        //coerenza quadri
        coerenzaQuadri();

    }


    /**
     * Hands the section code "RN" and the section to liquidate to the superclass.
     */
    public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RN", quadroDaLiquidare);
    }





    protected void setIsAggiungibile() {
        // && binds tighter, so this reads as RN already existing, or else neither consolidated nor
        // transparency; isAggiungibile is never set to false here.
        if (doc.esisteQuadro("RN") || !Inf.CONSOLIDATO && !Inf.TRASPARENZA) {
            isAggiungibile = true;
        }
    }

    /**
     * Called with the taxable income: a negative value counts as this year's loss and a
     * non-negative one adds nothing.
     */
    protected void controllaPerditaRiportabile(long perdita) {
        String diagn1="5454";
        String diagn2="5455";
        long reddito_RF=0;
        long ulterioriPerdite=0;
        long perditaComplessiva=0;
        if (Costanti.ASSISTENZA) {
            diagn1 = "5452";
            diagn2 = "5453";
        }


        // RF income built from the listed RF fields; ulterioriPerdite is how far RF060001 exceeds
        // it.
        reddito_RF = L("RF003001" + "00000001") - L("RF004001" + "00000001") + L("RF006004" + "00000001") - L("RF007003" + "00000001") - L("RF008004" + "00000001") + L("RF009004" + "00000001") + L("RF036001" + "00000001") - L("RF059001" + "00000001");

        ulterioriPerdite = L("RF060001" + "00000001") - reddito_RF;

        // For example, perdita -300, RF060001 500 and reddito_RF 400 give ulterioriPerdite 100 and
        // perditaComplessiva 400.
        if (perdita < 0) {
            perditaComplessiva = Math.abs(perdita) + ulterioriPerdite;
        }
        else {
            perditaComplessiva = ulterioriPerdite;
        }
        // Each loss field is checked only when the other reads 0, so with both at 0 and a positive
        // total both are reported. Up to the fixed cutoff date the value must equal the total;
        // after it, it must only not exceed it.
        if (L(super.PERDITE_ILLIMITATE) == 0) {
            if (Util.isData1minoreUgualeData2(Inf.DATA_INIZIO, "31122006")) {
                if (L(super.PERDITE_ESERCIZIO) != perditaComplessiva) {
                    DIA(Costanti.CONFERMA, diagn1, super.PERDITE_ESERCIZIO, "");
                }
            }
            else {
                if (L(super.PERDITE_ESERCIZIO) > perditaComplessiva) {
                    DIA(Costanti.CONFERMA, diagn1, super.PERDITE_ESERCIZIO, "");
                }

            }
        }
        // Mirror of the check above, applied to the unlimited-losses field and reported with the
        // second code.
        if (L(super.PERDITE_ESERCIZIO) == 0) {
            if (Util.isData1minoreUgualeData2(Inf.DATA_INIZIO, "31122006")) {
                if (L(super.PERDITE_ILLIMITATE) != perditaComplessiva) {
                    DIA(Costanti.CONFERMA, diagn2, super.PERDITE_ILLIMITATE, "");
                }
            }
            else {
                if (L(super.PERDITE_ILLIMITATE) > perditaComplessiva) {
                    DIA(Costanti.CONFERMA, diagn2, super.PERDITE_ILLIMITATE, "");
                }

            }
        }
    }


}
