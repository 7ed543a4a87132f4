/*
 * Builds the liquidation tree for model U60. The constructor creates the frontispiece and each
 * quadro as Liquidatore nodes and nests their sections under them with aggiungi, passing each the
 * shared ContenutoDocumento and the name of the quadro to liquidate. Several quadri are attached
 * only when their isAggiungibile flag is set, and Costanti.ASSISTENZA selects which checks,
 * sections and quadri are built. At the end, liquidating "AN" copies the integrative-quadro boxes
 * into MX fields, and liquidating "RX" re-attaches the consistency checks at top level.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2007.BanchePoste;
import zallavo.IDTE.liquidatori2007.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2007.CodiciStatistici;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.ControlloContabile;
import zallavo.IDTE.liquidatori2007.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2007.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2007.FirmaDichiarante;
import zallavo.IDTE.liquidatori2007.Frontespizio;
import zallavo.IDTE.liquidatori2007.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.liquidatori2007.Rappresentante;
import zallavo.IDTE.liquidatori2007.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2007.Sezione;
import zallavo.IDTE.liquidatori2007.SezioneAggiungibile;
import zallavo.IDTE.liquidatori2007.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2007.VistoConformita;
import zallavo.IDTE.modCNM2007.SezioneConImportoObbligatorio;
import zallavo.IDTE.modCNM2007.SezioneIIIQuadroNI;
import zallavo.IDTE.modCNM2007.SezioneIQuadroNI;
import zallavo.IDTE.modUNICO2007.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2007.QuadroAC;
import zallavo.IDTE.modUNICO2007.QuadroCE;
import zallavo.IDTE.modUNICO2007.QuadroEC;
import zallavo.IDTE.modUNICO2007.QuadroFC;
import zallavo.IDTE.modUNICO2007.QuadroIRAP;
import zallavo.IDTE.modUNICO2007.QuadroRP;
import zallavo.IDTE.modUNICO2007.QuadroRU;
import zallavo.IDTE.modUNICO2007.QuadroRV;
import zallavo.IDTE.modUNICO2007.SezioneCFC;
import zallavo.IDTE.modUNICO2007.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2007.SezioneRedditiEsteriDaImputare;
import zallavo.IDTE.modUNICO2007.SezioneRedditoAgevolato;
import zallavo.IDTE.modUNICO2007.SezioniTassaEticaAmmortamentoTerreni;

/**
 * Liquidatore whose children, the frontispiece and the quadri, are all attached inside the private
 * constructor.
 */
public class ModelloU60 extends Liquidatore {

    /**
     * Delegates with supplier type 1, a fixed supplier code and zero send numbers, keeping the
     * single quadro name given.
     */
    public ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare) {
        this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", 0, 0);
    }
    /**
     * Passes an empty quadro name to the shared constructor, so the tests against "AN" and "RX" at
     * the end do not match.
     */
    public ModelloU60(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio, boolean studi, boolean parametri) {
        this(doc, "", tipo_fornitore, cf_fornitore, prog_invio, num_invio);
    }
    /**
     * Because this constructor calls super, the initializers of dataInizio and dataFine run right
     * after super(doc) and before this body, so S(dataFine) below already sees "B63".
     */
    private ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio) {
        super(doc);
        // Quadro codes used both as the suffix of a frontispiece box "B"+code and as part of an MX
        // field code at the end of the constructor; the same array goes to CorrettivaIntegrativa.
        final String[] quadri_da_integrare = {"10",
                "11",
                "13",
                "14",
                "15",
                "16",
                "17",
                "100",
                "103",
                "104",
                "105",
                "106",
                "107",
                "109",
                "110",
                "111",
                "112",
                "113",
                "114",
                "115",
                "116",
                "117",
                "118",
                "119",
                "121",
                "124",
                "125",
                "126",
                "127",
                "128",
                "129",
                "132"};
        Sezione sez, sez3;
        Quadro q;

        // The frontispiece is attached first, so it precedes every quadro in the list; its
        // sub-sections take the frontispiece quadro code from getQuadro().
        Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
        aggiungi(frontespizio);
        // sez only holds this consolidato/trasparenza section until it is attached below;
        // afterwards the variable is reused for quadro sections.
        sez = new ConsolidatoTrasparenza(doc, frontespizio.getQuadro(), "B18", "B19", "B128", "B127");
        CorrettivaIntegrativa integrativa = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", S(dataFine), quadri_da_integrare);
        CoerenzaFlagsConferma conferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 150, 153,
                new String[]{"B9", "B14"}, new String[]{"B11"}, new String[]{"B10"}, new String[]{"B15", "B16"});

        // These three checks are kept in local variables because they can be attached twice: under
        // the frontispiece outside ASSISTENZA, and again at top level when the quadro is "RX".
        Sezione checkQuadriCompilati = new CaselleQuadriCompilati(doc, prog_invio, num_invio);
        // Under ASSISTENZA these five sections are not attached to the frontispiece; the personal
        // data, dates, signature and certification sections below are attached in both modes.
        if (!Costanti.ASSISTENZA) {
            frontespizio.aggiungi(checkQuadriCompilati);
            frontespizio.aggiungi(sez);
            frontespizio.aggiungi(conferma);
            frontespizio.aggiungi(integrativa);
            frontespizio.aggiungi(new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6007", "U07_BanchePoste"));
        }
        frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));
        frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "U07_Societa_ResidenzaPNFContribuente", false));
        frontespizio.aggiungi(new DomiciliazioneAttiSocieta(doc, frontespizio.getQuadro(), "U07_Societa_DomiciliazioneAtti", "B51", "B57", "B74"));
        frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(), "B62", "B63", Inf.ANNO_MODELLO));
        frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(), "B64", "B65", "B66", "B74"));
        frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U07_TelefonoFaxEmail"));
        frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U07_Rappresentante", true, false));
        frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B146"));
        frontespizio.aggiungi(new ControlloContabile(doc, frontespizio.getQuadro(), "B147", "B148", "B149"));
        frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U07_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO));
        frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B198", "B199", "B200", "B201", tipo_fornitore));
        frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B202", "B203", "B204", 198, 201, tipo_fornitore));

        aggiungi(new QuadroAC(doc, quadroDaLiquidare));

        // SEZIONE NI
        q = new Quadro(doc, "NI", quadroDaLiquidare);
        // q is replaced for each quadro; the NI sections are built only when the quadro reports
        // isAggiungibile, and each takes getNumMaxMod() so it covers every module.
        if (q.isAggiungibile) {
            aggiungi(q);
            sez = new SezioneIQuadroNI(doc, q.getNumMaxMod(), dataInizio, dataFine);
            q.aggiungi(sez);
            sez = new SezioneConImportoObbligatorio(doc, "NI", q.getNumMaxMod(), 8, 13, new int[]{2}, false);
            q.aggiungi(sez);
            sez3 = new SezioneIIIQuadroNI(doc, q.getNumMaxMod());
            q.aggiungi(sez3);
        }

        // SEZIONE RC
        q = new Quadro(doc, "RC", quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // One pass per module m from 1 to getNumMaxMod(); zero modules builds nothing. Each
            // pass covers four row groups, 1-19, 20-48, 49-52 and 53-56, each wrapped in a
            // SezioneAggiungibile.
            for (int m = 1; m <= q.getNumMaxMod(); m++) {

                Liquidatore sezAgg0 = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 19);
                q.aggiungi(sezAgg0);
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
                sezAgg0.aggiungi(sez);
                sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezAgg0.isAggiungibile);
                sezAgg0.aggiungi(sez);
                sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 9, sezAgg0.isAggiungibile);
                sezAgg0.aggiungi(sez);
                // Loss, deficit and surplus sections are attached to the quadro, not to a group,
                // while the company and operation sections go under their group and receive its
                // isAggiungibile flag.
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 13, 19);
                q.aggiungi(sez);

                // Only module 1 has a mandatory second group; for m = 2 the flag becomes false.
                // The array lists rows 26 to 35 except 31.
                boolean sezObbligatoria = true;
                if (m > 1) {
                    sezObbligatoria = false;
                }
                Liquidatore sezAgg1 = new SezioneAggiungibile(doc, q.getQuadro(), m, 20, 48, sezObbligatoria, new int[]{26, 27, 28, 29, 30, 32, 33, 34, 35});
                q.aggiungi(sezAgg1);

                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 20, sezAgg1.isAggiungibile);
                sezAgg1.aggiungi(sez);
                sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 24, 30, 20);
                q.aggiungi(sez);
                sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 31, 35, 20);
                q.aggiungi(sez);
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 42, 48);
                q.aggiungi(sez);

                Liquidatore sezAgg2 = new SezioneAggiungibile(doc, q.getQuadro(), m, 49, 52);
                q.aggiungi(sezAgg2);

                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 49, sezAgg2.isAggiungibile);
                sezAgg2.aggiungi(sez);

                Liquidatore sezAgg3 = new SezioneAggiungibile(doc, q.getQuadro(), m, 53, 56);
                q.aggiungi(sezAgg3);

                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 53, sezAgg3.isAggiungibile);
                sezAgg3.aggiungi(sez);
            }
        }

        // SEZIONE RF
        q = new QuadroRF(doc, quadroDaLiquidare);
        // RF, RG, RH, RI, RK, RO and RP are attached without testing isAggiungibile here, unlike
        // NI, RC, RR, RS, TN, GN and GC.
        aggiungi(q);

        // SEZIONE RG
        q = new QuadroRG(doc, quadroDaLiquidare);
        aggiungi(q);

        // SEZIONE RH
        q = new QuadroRH(doc, quadroDaLiquidare);
        aggiungi(q);

        // SEZIONE RI
        q = new QuadroRI(doc, quadroDaLiquidare);
        aggiungi(q);
        // q now holds QuadroRK, so the isAggiungibile test below reads RK's flag.
        q = new QuadroRK(doc, quadroDaLiquidare);
        aggiungi(q);

        if (Costanti.ASSISTENZA && q.isAggiungibile) {
            sez = new SezioneRKUtilizzoEccedenze(doc, 4);
            aggiungi(sez);
        }
        // RM and the RQ quadro (built with 4) are attached only under ASSISTENZA.
        if (Costanti.ASSISTENZA) {
            // Quadro RM
            q = new QuadroRM(doc, quadroDaLiquidare);
            aggiungi(q);
        }
        q = new QuadroRO(doc, quadroDaLiquidare);
        aggiungi(q);
        aggiungi(new QuadroRP(doc, quadroDaLiquidare));
        if (Costanti.ASSISTENZA) {
            q = new QuadroRQ(doc, quadroDaLiquidare, 4);
            aggiungi(q);
        }

        // SEZIONE RR
        q = new Quadro(doc, "RR", quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // Same pattern as RC with the rows shifted: groups 1-16 and 17-44, with loss sections
            // at 10-16 and 38-44 and no third or fourth group.
            for (int m = 1; m <= q.getNumMaxMod(); m++) {

                Liquidatore sezAgg0 = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 16);
                q.aggiungi(sezAgg0);
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
                sezAgg0.aggiungi(sez);
                sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezAgg0.isAggiungibile);
                sezAgg0.aggiungi(sez);
                sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 5, sezAgg0.isAggiungibile);
                sezAgg0.aggiungi(sez);
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 10, 16);
                q.aggiungi(sez);

                boolean sezObbligatoria = true;
                if (m > 1) {
                    sezObbligatoria = false;
                }
                // Mandatory only for module 1; the array lists rows 22 to 31 except 27.
                Liquidatore sezAgg1 = new SezioneAggiungibile(doc, q.getQuadro(), m, 17, 44, sezObbligatoria, new int[]{22, 23, 24, 25, 26, 28, 29, 30, 31});
                q.aggiungi(sezAgg1);

                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 17, sezAgg1.isAggiungibile);
                sezAgg1.aggiungi(sez);
                sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 20, 26, 17);
                q.aggiungi(sez);
                sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 27, 31, 17);
                q.aggiungi(sez);
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 38, 44);
                q.aggiungi(sez);
            }
        }

        // SEZIONE RS
        q = new QuadroRS(doc, quadroDaLiquidare);
        // The RS sections start at rows 51, 75 and 76, 77, and 82, and are attached only when RS
        // is addable.
        if (q.isAggiungibile) {
            aggiungi(q);
            sez = new ProspettoCrediti(doc, q.getQuadro(), 51);
            q.aggiungi(sez);
            sez = new SezioneCFC(doc, q.getNumMaxMod(), 75, 76);
            q.aggiungi(sez);
            sez = new SezioneRedditoAgevolato(doc, 77);
            q.aggiungi(sez);
            sez = new SezioniTassaEticaAmmortamentoTerreni(doc, 82);
            q.aggiungi(sez);
        }
        if (Costanti.ASSISTENZA) {
            q = new QuadroRU(doc, quadroDaLiquidare, "U60");
            aggiungi(q);
        } else {
            q = new QuadroRU(doc, quadroDaLiquidare, "U60");
            aggiungi(q);
        }
        q = new QuadroRT(doc, quadroDaLiquidare);
        aggiungi(q);
        aggiungi(new QuadroRV(doc, quadroDaLiquidare));
        q = new QuadroRZ(doc, quadroDaLiquidare);
        aggiungi(q);

        if (Costanti.ASSISTENZA) {
            // Under ASSISTENZA, CE is run at once with liquida() instead of being attached with
            // aggiungi. Its first amount is the sum of two RN fields read at this moment, so it
            // uses the values already in the document before QuadroRN is attached below.
            q = new QuadroCE(doc, "CE", "UNI07_SezioneRedditiEsteri_CE",
                    L("RN00500200000001") + L("RN00100200000001"),
                    L("RN00800100000001"),
                    L("RN01000100000001"),
                    Inf.aliquote,
                    "UNI07_SezioneRedditiEsteri_CE_comma6",
                    false);
            q.liquida();
        }
        aggiungi(new QuadroEC(doc, quadroDaLiquidare, 7, 12, 19));
        aggiungi(new QuadroFC(doc, quadroDaLiquidare));
        aggiungi(new QuadroIRAP(doc, "IC", quadroDaLiquidare));

        q = new QuadroRN(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroTN(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            // TN's three sections cover rows 16-20, 21-23 and 24-28 for every module; GN and GC
            // use rows 20-24, 25-27 and 28-32.
            aggiungi(q);
            // SEZ  TN

            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 16, 20);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 21, 23);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 24, 28);
            q.aggiungi(sez);
        }

        q = new QuadroGN(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // SEZ  GN

            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 20, 24);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 25, 27);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 28, 32);
            q.aggiungi(sez);
        }

        q = new QuadroGC(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            // Mode for the credit section: Costanti.CONFERMA normally and 4 under ASSISTENZA; only
            // GC's credit section receives this argument.
            int rc = Costanti.CONFERMA;
            if (Costanti.ASSISTENZA) {
                rc = 4;
            }

            aggiungi(q);
            // SEZ  GC

            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 20, 24, rc);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 25, 27);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 28, 32);
            q.aggiungi(sez);
        }

        aggiungi(new QuadroRX(doc, quadroDaLiquidare));

        // Riporta i flag dei quadri nelle caselle MX
        if (quadroDaLiquidare.equals("AN") && L("B23") == 0) {
            for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
                final String codice_casella_quadro = "B" + quadri_da_integrare[ind];
                if (I(codice_casella_quadro) == 2) {
                    inserisciCampo(codice_casella_quadro, "1");
                }
                if (I(codice_casella_quadro) == 3) {
                    inserisciCampo(codice_casella_quadro, "0");
                }
                inserisciCampo("MX" + Util.formNum(6, quadri_da_integrare[ind]) + "00000001", I(codice_casella_quadro));
            }
        }
        // For "RX" the three checks are attached at top level after QuadroRX, so they follow every
        // quadro in the list.
        if (quadroDaLiquidare.equals("RX")) {
            aggiungi(checkQuadriCompilati);
            aggiungi(conferma);
            aggiungi(integrativa);
        }
    }
    /**
     * Box codes of the period start and end, read by the first NI section and, through
     * S(dataFine), by CorrettivaIntegrativa.
     */
    String dataInizio = "B62";
    String dataFine = "B63";
}
