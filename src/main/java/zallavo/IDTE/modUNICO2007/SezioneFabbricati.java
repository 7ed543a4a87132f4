/*
 * Validates and settles the buildings section of the return. preliquidaComponente removes the
 * imponibile column of every row. liquidaComponente then walks every model and row, raising
 * diagnostics through DIA and grouping rows into buildings: a row without the continuation field
 * starts a new building. For each row with a use code it computes a rendita share and a lease
 * (canone) share, stores the rendita share under section ZB, and adds both to building totals
 * along with a flag updated through Util.aggRc. Whenever a building closes, and once more after
 * the loop, liquidaFabbricato chooses between two methods, and both compare the written values
 * with the declared ones through controllaMoltiplicazione: liquidaCanone puts one total on the
 * building's first row, while liquidaSenzaCanone copies the ZB values row by row. The use 1, 5 and
 * 6 amounts then yield a deduction written to XN00200100000001, and the summed differences go to
 * the calculated values as tolleranzaTotale.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Every field key is the section code, then the padded row, then one of the column strings below,
 * then the padded model, so these strings always sit between row and model.
 */
public class SezioneFabbricati extends Sezione {
    /// Conterrà la somma delle tolleranze nei controlli
    double tolleranzaTotale = 0;
    /// Indici utilizzati per i campi della sezione
    protected String s_Rendita = "001";
    /**
     * Use code column; the liquidation branches on values 1 to 6, 8 and 9, and a zero value is
     * reported as missing.
     */
    protected String s_Utilizzo = "002";
    /**
     * Days column; it divides by 365 in the rendita share, is summed per building, and feeds the
     * use 1, 5 and 6 day totals.
     */
    protected String s_Giorni = "003";
    /**
     * Percentage column, read as a 0 to 100 value and divided by 100 in both the rendita and the
     * lease share.
     */
    protected String s_Percentuale = "004";
    /**
     * Lease amount column; a positive value on a use 1 row is what adds component 2 to
     * flagTipoCalcolo.
     */
    protected String s_Canone = "005";
    /**
     * Special case column; values 1, 3, 4, 5 and 6 each change a check or a calculation below.
     */
    protected String s_CasiPart = "006";
    /**
     * Continuation column: a value of 1 drives the comparison checks, while the mere presence of
     * the field keeps the row inside the current building.
     */
    protected String s_Continuazione = "007";
    /**
     * Taxable column, written per row by the liquidation methods and compared there with the
     * declared value.
     */
    protected String s_Imponibile = "008";
    /**
     * Municipality code column, checked with ComuniProvincia.esisteCodCat and required to agree
     * across the continuation rows of one building.
     */
    protected String s_Cod_Comune = "009";
    /**
     * ICI column; a positive amount is blocked on continuation rows and on rows lacking rendita or
     * use.
     */
    protected String s_Ici = "010";

///********************************************************************************

    public SezioneFabbricati(ContenutoDocumento dc, String qdr, long modelli_max, int riga1, int riga_ultima) {
        // Sezione receives the document, the section code, the model limit and the row bounds;
        // doc, quadro, primaRiga, ultimaRiga and getNumMaxMod used below are all inherited.
        super(dc, qdr, modelli_max, riga1, riga_ultima);
    }

///********************************************************************************

    ///Esegue la preliquidazione dei dati della sezione.
    /// Cancella i dati modificati o inseriti in precedenza durante la liquidazione
    protected void preliquidaComponente() {
        int indriga;
        ///Si cancellano tutti gli imponibili dei fabbricati
        for (indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
            // The key stops at the column index with no model part, so eliminaQuadroRigaColonna
            // gets a section, row and column prefix for each row from primaRiga to ultimaRiga
            // inclusive.
            doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3, indriga) + s_Imponibile);
        }
    }

///********************************************************************************

    ///Esegue la liquidazione dei dati della sezione.
    protected void liquidaComponente() {
        ///In imponPert e giorniPert vengono inseriti rispettivamente
        ///gli imponibili e i giorni relativi agli immobili con utilizzo 5
        Vector imponPert = new Vector();
        // The two vectors grow in step, one string pair per building settled with
        // tassazioneInBaseAllaRendita true, and are read back together by index after the loop.
        Vector giorniPert = new Vector();
        // Field key reported with diagnostic 4400; it stays empty unless the use 1 and 6 day total
        // passes 365.
        String coordinateAbPrinc = "";
        // Padded last row number, used when a continuation on row 1 points back to the previous
        // model.
        String s_ultimaRiga = Util.formNum(3, ultimaRiga);
        String rigaPrecedente = "";
        String modelloPrecedente = "";
        double comodo = 0;
        // Days of uses 1 and 6 over all buildings, whatever the taxation chosen for each; capped
        // at 365 after the loop.
        double TotGiorniAbitazionePrincipale = 0;
        // These four totals only receive the per-building use 1 and use 6 amounts of buildings for
        // which liquidaFabbricato returned true.
        double TotgiorniDeduzione1 = 0;
        double TotgiorniDeduzione6 = 0;
        double TotimponibileDeduzione1 = 0;
        double TotimponibileDeduzione6 = 0;
        ///Indica il numero di giorni totali del fabbricato corrente
        double giorni = 0;
        ///Indica l'imponibile delle deduzioni sull'abitazione principale
        double deduzione = 0;
        ///Indica il tipo di calcolo dell'imponibile in base al canone
        int flagTipoCalcolo = 0;
        // Bounds of the building being accumulated: the first pair is set when a row without the
        // continuation field starts it, the last pair by each row with a positive use code.
        int primaRigaFabbricato = 0;
        int primoModelloFabbricato = 0;
        int ultimaRigaFabbricato = 0;
        int ultimoModelloFabbricato = 0;
        double rendita = 0;
        double canone = 0;
        // Per-row shares scaled by 0.7 for use 8, kept next to the unscaled rendita and canone.
        double renditaUtilizzo8 = 0;
        double canoneUtilizzo8 = 0;
        double TotaleRendita = 0;
        double TotaleCanone = 0;
        double TotaleRenditaUtilizzo8 = 0;        // Uso 8 VESD
        double TotaleCanoneUtilizzo8 = 0;        // Uso 8 VESD
        // Per-building days and rounded rendita for uses 1, 5 and 6, reset whenever a new building
        // starts.
        double giorniDeduzione1 = 0;
        double giorniDeduzione5 = 0;
        double giorniDeduzione6 = 0;
        double imponibileDeduzione1 = 0;
        double imponibileDeduzione5 = 0;
        double imponibileDeduzione6 = 0;
        // Result of the latest liquidaFabbricato call; it decides whether the per-building
        // deduction amounts are added to the totals.
        boolean tassazioneInBaseAllaRendita = true;
        ///Variabili di memorizzazione che permettono il controllo
        ///sulla ripetizione della rendita o dei casi particolari
        double memRendita = 0;
        double memCasiParticolari = 0;
        ///Memorizzazione delle variabili di uno sottoquadro per
        ///avere il raffronto con il sottoquadro successivo (Contr n.20)
        String memCodCat = " ";
        //Controllo n.20
        boolean codCatAssente = false;
        // Both flags are reset when a row starts a new building, so 1209 fires once the
        // continuation rows of one building disagree on having a municipality code.
        boolean codCatPresente = false;

        int indriga, indmod;
        String mioModello;
        String miaRiga;

        // Clears the ZB section before the loop rewrites it row by row, so liquidaSenzaCanone
        // reads back only values written during this run.
        doc.dich.eliminaQuadro("ZB");

        // 4389
        if (D(quadro + "001" + s_Continuazione + "00000001") > 0)
            DIA(Costanti.CONFERMA, "4389", quadro + "001" + s_Continuazione + "00000001", "");

        ///Gestisce la sezione partendo dalla prima riga e procedendo
        ///poi con i successivi modelli
        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            // Models are visited in order and rows inside each model, so row 1 of model n follows
            // the last row of model n-1; the continuation logic and the building bounds rely on
            // this order.
            mioModello = Util.formNum(8, indmod);
            for (indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                // Rows with no data in this model are skipped entirely: they neither close nor
                // extend the current building.
                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
                    // Only when Costanti.ASSISTENZA is set does a continuation value of 1 require
                    // data on the preceding row, and 4433 is then a warning, not a block.
                    if (Costanti.ASSISTENZA) {
                        // In assistenza, se è valorizzato il campo d'informativa sulla continuazione, anche la riga precedente deve essere valorizzata
                        // 4433
                        if (D(quadro + miaRiga + s_Continuazione + mioModello) == 1) {
                            // Row 1 has no predecessor in its own model, so the check looks at the
                            // last row of the previous model; for model 1 the previous model
                            // number is 0.
                            if (indriga == 1) {
                                rigaPrecedente = s_ultimaRiga;
                                modelloPrecedente = Util.formNum(8, indmod - 1);
                            } else {
                                rigaPrecedente = Util.formNum(3, indriga - 1);
                                modelloPrecedente = mioModello;
                            }
                            if (!doc.dich.esisteQuadroRigaModello(quadro + rigaPrecedente + modelloPrecedente))
                                DIA(Costanti.WARNING_CONTROLLI, "4433", quadro + miaRiga + s_Continuazione + mioModello, "");

                        }
                    }
                    // Se il campo d’informativa sulla continuazione è compilato
                    if (D(quadro + miaRiga + s_Continuazione + mioModello) == 1) {
                        // 4399 compares the rendita with memRendita, taken from the last row whose
                        // continuation was not 1. It is skipped when special case 3 is on that
                        // row, on the current row or on the row just before. For row 1 of a later
                        // model, the row just before is the last row of the prior model.
                        if ((indriga == 1) && (indmod > 1)) {
                            // 4399
                            if ((D(quadro + miaRiga + s_Rendita + mioModello) != memRendita)
                                    && (memCasiParticolari != 3)
                                    && (D(quadro + miaRiga + s_CasiPart + mioModello) != 3)
                                    && (D(quadro + Util.formNum(3, ultimaRiga) + s_CasiPart + Util.formNum(8, indmod - 1)) != 3)
                                    )
                                DIA(Costanti.CONFERMA, "4399", quadro + miaRiga + s_Rendita + mioModello, "");
                        }
                        // Same check for rows other than row 1; row 1 of model 1 gets neither
                        // version.
                        if (!(indriga == 1) && (D(quadro + miaRiga + s_Rendita + mioModello) != memRendita)
                                && (memCasiParticolari != 3)
                                && (D(quadro + miaRiga + s_CasiPart + mioModello) != 3)
                                && (D(quadro + Util.formNum(3, indriga - 1) + s_CasiPart + mioModello) != 3)
                                )
                            // 4399
                            DIA(Costanti.CONFERMA, "4399", quadro + miaRiga + s_Rendita + mioModello, "");

                        ///Controllo n.20
                        ///Se il codice Catastale è presente, verifica che sia uguale a quello della riga
                        ///precedente con continuazione
                        if (doc.dich.esisteCampo(quadro + miaRiga + s_Cod_Comune + mioModello))
                            if (!S(quadro + miaRiga + s_Cod_Comune + mioModello).equals(memCodCat))
                                DIA(Costanti.BLOCCANTE_NO_BP, "1208", quadro + miaRiga + s_Cod_Comune + mioModello, "");
                        // Controllo se almeno uno è campo presente o assente.
                        if (doc.dich.esisteCampo(quadro + miaRiga + s_Cod_Comune + mioModello))
                            codCatPresente = true;
                        else
                            codCatAssente = true;
                        // Se uno è presente e l’altro no va in errore bloccante.
                        if (codCatPresente && codCatAssente)
                            DIA(Costanti.BLOCCANTE_NO_BP, "1209", quadro + miaRiga + s_Cod_Comune + mioModello, "");
                    } else {
                        ///Memorizza i valori per poter fare il raffronto con
                        ///il prossimo sottoquadro
                        memRendita = L(quadro + miaRiga + s_Rendita + mioModello);
                        // These values come from each row whose continuation is not 1 and serve as
                        // reference for the continuation rows that follow; the municipality flags
                        // restart here too.
                        memCasiParticolari = L(quadro + miaRiga + s_CasiPart + mioModello);
                        memCodCat = S(quadro + miaRiga + s_Cod_Comune + mioModello);
                        codCatAssente = false;
                        codCatPresente = false;
                    }
                    ///Controlla l'obbligatorietà della Rendita
                    if ((D(quadro + miaRiga + s_Rendita + mioModello) == 0) && (D(quadro + miaRiga + s_CasiPart + mioModello) != 3))
                        DIA(Costanti.CONFERMA, "1016", quadro + miaRiga + s_Rendita + mioModello, "");

                    ///Controlla le coordinate di obbligatoriett
                    if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + miaRiga + s_Utilizzo + mioModello, "");

                    // A zero days value is blocking, as are a zero use code just above and a zero
                    // percentage just below; a zero rendita only asks for confirmation, and not at
                    // all with special case 3.
                    if (D(quadro + miaRiga + s_Giorni + mioModello) == 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + miaRiga + s_Giorni + mioModello, "");

                    if (D(quadro + miaRiga + s_Percentuale + mioModello) == 0)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + miaRiga + s_Percentuale + mioModello, "");

                    /// Controlli n.6 e 7
                    /// Se l'importo del canone non è compilato
                    /// e il CasoPart. è diverso da Fabbr. in leasing e
                    /// il campo Utilizzo è 3,4,8
                    if (D(quadro +
                            miaRiga + s_Canone + mioModello) == 0)
                        if (D(quadro + miaRiga + s_CasiPart +
                                mioModello) != 4)
                            if
                                    (
                                    (D(quadro + miaRiga + s_Utilizzo +
                                            mioModello) == 3) ||
                                            (D(quadro + miaRiga + s_Utilizzo + mioModello) == 4) ||
                                            (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                            )
                                DIA(Costanti.CONFERMA, "4394", quadro +
                                        miaRiga + s_Canone + mioModello, "");

                    // Controllo n.8
                    /// Se l'importo del canone è compilato
                    /// e il campo Utilizzo non è 1,3,4,8
                    if (D(quadro +
                            miaRiga + s_Canone + mioModello) > 0)
                        if
                                (!(D(quadro + miaRiga + s_Utilizzo +
                                mioModello) == 1) &&
                                !(D(quadro + miaRiga + s_Utilizzo + mioModello) == 3) &&
                                !(D(quadro + miaRiga + s_Utilizzo + mioModello) == 4) &&
                                !(D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                        )
                            DIA(Costanti.CONFERMA, "4395", quadro +
                                    miaRiga + s_Canone + mioModello, "");

                    // Controllo n.9
                    /// Se il campo Caso particolare è 1 o 3
                    /// e il campo Utilizzo non è 9
                    if (D(quadro + miaRiga + s_Utilizzo + mioModello) != 9)
                        if
                                (
                                (D(quadro + miaRiga + s_CasiPart +
                                        mioModello) == 1) ||
                                        (D(quadro + miaRiga + s_CasiPart + mioModello) == 3)
                        ) {
                            // Reached when the special case is 1 or 3 and the use is not 9. The
                            // two checks above flag a missing lease for uses 3, 4 and 8 unless the
                            // special case is 4, and a lease given with a use outside 1, 3, 4 and
                            // 8.
                            DIA(Costanti.CONFERMA, "4396", quadro + miaRiga + s_CasiPart +
                                    mioModello, "");
                        }

                    // Controllo n.101   4213
                    /// Se il campo Caso particolare è 4
                    /// il campo Utilizzo deve essere 1,3,4,8
                    if (D(quadro + miaRiga + s_CasiPart + mioModello) == 4)
                        if ((D(quadro + miaRiga + s_Utilizzo + mioModello) != 1) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 3) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 4) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 8))
                            DIA(Costanti.CONFERMA, "4213", quadro + miaRiga + s_CasiPart +
                                    mioModello, "");

                    // Controllo n.102   4214
                    /// Se il campo Caso particolare è 5
                    /// il campo Utilizzo deve essere 1,3,4,8
                    if (D(quadro + miaRiga + s_CasiPart + mioModello) == 5)
                        if ((D(quadro + miaRiga + s_Utilizzo + mioModello) != 1) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 3) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 4) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 8)
                                )
                            DIA(Costanti.CONFERMA, "4214", quadro + miaRiga + s_CasiPart + mioModello, "");

                    // Controllo n.101   4215
                    /// Se il campo Caso particolare è 6
                    /// il campo Utilizzo deve essere 1,3,4,8
                    if (D(quadro + miaRiga + s_CasiPart + mioModello) == 6)
                        if ((D(quadro + miaRiga + s_Utilizzo + mioModello) != 1) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 3) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 4) &&
                                (D(quadro + miaRiga + s_Utilizzo + mioModello) != 8)
                                )
                            DIA(Costanti.CONFERMA, "4215", quadro + miaRiga + s_CasiPart + mioModello, "");

                    // Controllo n.10
                    /// Se nel campo ICI è valorizzato un importo
                    /// e il campo continuazione è 1
                    // Controllo n.92		// Uso 8 VESD
                    /// Il campo ICI deve essere valorizzato
                    /// solo se il campo Caso particolare oppure il campo Utilizzo è valorizzato
                    /// con dati diversi da 0			// Uso 8 VESD
                    if (L(quadro + miaRiga + s_Ici + mioModello) > 0)
                        if (L(quadro + miaRiga + s_Continuazione + mioModello) ==
                                1)
                            DIA(Costanti.BLOCCANTE_NO_BP, "1200", quadro + miaRiga + s_Ici +
                                    mioModello, "");
                    // A positive ICI with zero rendita (unless special case 3) or with zero use is
                    // blocking. The checks just above require use 1, 3, 4 or 8 for special cases
                    // 4, 5 and 6 and block ICI on continuation rows.
                    if (L(quadro + miaRiga + s_Ici + mioModello) > 0)
                        if
                                (
                                (L(quadro + miaRiga + s_Rendita + mioModello) == 0 &&
                                        L(quadro + miaRiga + s_CasiPart + mioModello) != 3) || (L(quadro + miaRiga + s_Utilizzo + mioModello) == 0)
                        )
                            DIA(Costanti.BLOCCANTE_NO_BP, "1201", quadro + miaRiga + s_Ici +
                                    mioModello, "");

                    // Controllo n.91
                    /// In assistenza segnala il campo “ICI” non compilato
                    /// se sono compilati i campi Rendita o Utilizzo
                    /// e non vi è continuazione

                    if (Costanti.ASSISTENZA)
                        if (L(quadro + miaRiga + s_Ici + mioModello) == 0 &&
                                L(quadro + miaRiga + s_Continuazione + mioModello) == 0 &&
                                (L(quadro + miaRiga + s_Rendita + mioModello) != 0 || L(quadro + miaRiga + s_Utilizzo + mioModello) != 0))
                            DIA(4, "4450", quadro + miaRiga + s_Ici + mioModello, "");

                    ///Controllo n.72
                    ///Effettua il controllo sui giorni di locazione della
                    ///riga anche se con continuazione diversa da 1
                    if (L(quadro + miaRiga + s_CasiPart + mioModello) == 6)
                        if (L(quadro + miaRiga + s_Giorni + mioModello) > 182)
                            DIA(Costanti.CONFERMA, "1202", quadro + miaRiga + s_Giorni + mioModello,
                                    S(quadro + miaRiga + s_Giorni + mioModello));

                    ///Effettua il controllo se il comune è stato compilato correttamente
                    if (doc.dich.esisteCampo(quadro + miaRiga + s_Cod_Comune + mioModello))
                        if (!(ComuniProvincia.esisteCodCat(S(quadro + miaRiga + s_Cod_Comune +
                                mioModello))))
                            DIA(16, "1012", quadro + miaRiga + s_Cod_Comune +
                                    mioModello, S(quadro + miaRiga + s_Cod_Comune + mioModello));

                    // Controllo n.95
                    ///// FORZA LA COMPILAZIONE DEL CAMPO “COMUNE”
                    if (!(doc.dich.esisteCampo(quadro + miaRiga + s_Cod_Comune + mioModello)))
                        if (L(quadro + miaRiga + s_Continuazione + mioModello) == 0)
                            DIA(Costanti.BLOCCANTE_NO_BP, "1207", quadro + miaRiga + s_Cod_Comune + mioModello, "");

                    ///Controlli particolari da eseguire in classi derivate
                    controlliParticolari(miaRiga, mioModello);

                    ///Se non vi è continuazione chiama il metodo di
                    ///liquidazione del fabbricato precedente
                    if (!(doc.dich.esisteCampo(quadro + miaRiga + s_Continuazione +
                            mioModello))) {
                        // Reached on each row lacking the continuation field: the building
                        // accumulated so far is settled before the current row starts a new one.
                        // If no earlier row added anything, the totals are zero and the flag is 0,
                        // so liquidaFabbricato takes the liquidaSenzaCanone route. The checks
                        // above, controlliParticolari included, have already run for the current
                        // row.
                        tassazioneInBaseAllaRendita = liquidaFabbricato(TotaleRendita,
                                TotaleCanone,
                                TotaleRenditaUtilizzo8,
                                TotaleCanoneUtilizzo8,
                                flagTipoCalcolo,
                                primaRigaFabbricato,
                                primoModelloFabbricato,
                                ultimaRigaFabbricato,
                                ultimoModelloFabbricato);
                        // Days summed over every row of the settled building with a positive use;
                        // more than 365 is warned at that building's first days field.
                        if (giorni > 365)
                            DIA(Costanti.WARNING_CONTROLLI, "4393", quadro + Util.formNum(3, primaRigaFabbricato) + s_Giorni + Util.formNum(8, primoModelloFabbricato), "");

                        // Only buildings taxed by rendita pass their use 1 and 6 amounts to the
                        // deduction totals; a building settled by its lease contributes nothing.
                        // Each such building also appends its use 5 days and amount, even when
                        // both are zero.
                        if (tassazioneInBaseAllaRendita) {
                            // Uso 8 VESD
                            TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
                            TotgiorniDeduzione6 = TotgiorniDeduzione6 + giorniDeduzione6;
                            TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
                            TotimponibileDeduzione6 = TotimponibileDeduzione6 + imponibileDeduzione6;
                            ////*******************************************************************************************************
                            giorniPert.addElement(String.valueOf(giorniDeduzione5));
                            imponPert.addElement(String.valueOf(imponibileDeduzione5));
                        }
                        ///Azzera tutte le variabili per poter effettuare
                        ///i calcoli con il successivo immobile
                        giorni = 0;
                        flagTipoCalcolo = 0;
                        // The current row becomes the first row of the new building; the last-row
                        // pair stays 0 until a row with a positive use code sets it.
                        primaRigaFabbricato = indriga;
                        primoModelloFabbricato = indmod;
                        ultimaRigaFabbricato = 0;
                        ultimoModelloFabbricato = 0;
                        rendita = 0;
                        canone = 0;
                        renditaUtilizzo8 = 0;
                        canoneUtilizzo8 = 0;
                        TotaleRendita = 0;
                        TotaleCanone = 0;
                        TotaleRenditaUtilizzo8 = 0;          // Uso 8 VESD
                        TotaleCanoneUtilizzo8 = 0;          // Uso 8 VESD
                        giorniDeduzione1 = 0;
                        giorniDeduzione5 = 0;
                        giorniDeduzione6 = 0;
                        imponibileDeduzione1 = 0;
                        imponibileDeduzione5 = 0;
                        imponibileDeduzione6 = 0;
                        tassazioneInBaseAllaRendita = true;
                    }
                    // Rows with use code 0 are checked but add nothing to the totals and do not
                    // move the building's last row.
                    if (D(quadro + miaRiga + s_Utilizzo + mioModello) > 0) {
                        ultimaRigaFabbricato = indriga;
                        ultimoModelloFabbricato = indmod;

                        ///Calcola la quota di rendita (indipendente dal canone)
                        rendita = D("RB" + miaRiga + s_Rendita + mioModello) *
                                D("RB" + miaRiga + s_Giorni + mioModello) /
                                365 *
                                D("RB" + miaRiga + s_Percentuale + mioModello) / 100;
                        // The share just computed reads the RB fields as rendita × days / 365 ×
                        // percentage / 100, e.g. 1000 × 365 / 365 × 50 / 100 = 500; use 2 raises
                        // it by a third, to 666.67.
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 2)
                            rendita = rendita * 4 / 3;
                        // Use 9 with special case 1, and any row with special case 6, carry no
                        // rendita share; the use 8 copy below is taken after these zeroings, so
                        // 500 becomes 350.
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 9)
                            if (D(quadro + miaRiga + s_CasiPart + mioModello) == 1)
                                rendita = 0;
                        if (D(quadro + miaRiga + s_CasiPart + mioModello) == 6)
                            rendita = 0;
                        // UTILIZZO = 8 .(Uso VESD)
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                            renditaUtilizzo8 = rendita * .7;
                        else
                            renditaUtilizzo8 = rendita;
                        ///Calcola la quota di canone
                        double percentualeCanone = D("RB" + miaRiga + s_Percentuale + mioModello) / 100;
                        ///Se c'è fabbricato in locazione finanziario allora la percentuale nel calcolo del canone deve essere 1 (100%)
                        if (D(quadro + miaRiga + s_CasiPart + mioModello) == 5)
                            percentualeCanone = 1;
                        // The lease share is lease × percentage, or the full lease for special
                        // case 5, less calcolaLimiteSpesa, floored at 0; e.g. 1200 at 50% gives
                        // 600, and with a limit of 700 it drops to 0.
                        canone = D("RB" + miaRiga + s_Canone + mioModello) * percentualeCanone;
                        double limiteSpesa = calcolaLimiteSpesa(miaRiga, mioModello);
                        canone = canone - limiteSpesa;
                        if (canone < 0)
                            canone = 0;
                        // Special case 6 zeroes the lease after the subtraction, so such a row
                        // contributes neither share.
                        if (D(quadro + miaRiga + s_CasiPart + mioModello) == 6)
                            canone = 0;
                        // UTILIZZO = 8 .(Uso VESD)
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                            canoneUtilizzo8 = canone * .7;
                        else
                            canoneUtilizzo8 = canone;

                        // Building totals sum the per-row shares; liquidaCanone compares
                        // TotaleRendita with TotaleCanone and takes the 0.7-scaled pair when the
                        // flag equals 4.
                        TotaleRendita = TotaleRendita + rendita;
                        TotaleCanone = TotaleCanone + canone;
                        TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;      // Uso 8 VESD
                        TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;      // Uso 8 VESD

                        // flagTipoCalcolo is updated through Util.aggRc with 1 for use 4, 2 for
                        // use 1 with a positive lease, 3 for use 3 and 4 for use 8; it stays 0 for
                        // a building with none of these rows.
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 4)
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 1);

                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 1)
                            if (D(quadro + miaRiga + s_Canone + mioModello) > 0)
                                flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 2);

                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 3)
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 3);

                        // UTILIZZO = 8 .(Uso VESD)
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 4);
                        ///Inserisce il valore dell'IMPONIBILE nella sezione calcolati
//*******************************************************************************************************
                        inserisciCampo("ZB" + miaRiga + s_Imponibile + mioModello, rendita);

                        // The rendita share went to ZB unrounded just above; for the deduction
                        // each use 1, 5 or 6 row adds its days and its rounded share, e.g. 147.6
                        // adds 148.
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 1) {
                            giorniDeduzione1 = giorniDeduzione1 + D(quadro + miaRiga + s_Giorni + mioModello);
                            imponibileDeduzione1 = imponibileDeduzione1 + Math.round(rendita);
                            TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + D(quadro + miaRiga + s_Giorni + mioModello);
                            // coordinateAbPrinc is overwritten by every use 1 or 6 row once the
                            // running total passes 365, so 4400 points at the last such row.
                            if (TotGiorniAbitazionePrincipale > 365)
                                coordinateAbPrinc = quadro + miaRiga + s_Giorni + mioModello;
                        }
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 6) {
                            giorniDeduzione6 = giorniDeduzione6 + D(quadro + miaRiga + s_Giorni + mioModello);
                            imponibileDeduzione6 = imponibileDeduzione6 + Math.round(rendita);
                            TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + D(quadro + miaRiga + s_Giorni + mioModello);
                            if (TotGiorniAbitazionePrincipale > 365)
                                coordinateAbPrinc = quadro + miaRiga + s_Giorni + mioModello;
                        }
                        // Use 5 days are not counted in TotGiorniAbitazionePrincipale; they and
                        // their amounts are kept per building for the proportional step after the
                        // loop.
                        if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 5) {
                            giorniDeduzione5 = giorniDeduzione5 + D(quadro + miaRiga + s_Giorni + mioModello);
                            imponibileDeduzione5 = imponibileDeduzione5 + Math.round(rendita);
                        }
                        // Every row with a positive use adds its days, whatever the use.
                        giorni = giorni + D(quadro + miaRiga + s_Giorni + mioModello);
//****************************************************************************************************************
                    }
                }
            }
        }
        // The last building is never followed by a new one, so it is settled here with the same
        // steps used inside the loop.
        tassazioneInBaseAllaRendita = liquidaFabbricato(TotaleRendita,
                TotaleCanone,
                TotaleRenditaUtilizzo8,
                TotaleCanoneUtilizzo8,
                flagTipoCalcolo,
                primaRigaFabbricato,
                primoModelloFabbricato,
                ultimaRigaFabbricato,
                ultimoModelloFabbricato);
        if (giorni > 365)
            DIA(Costanti.WARNING_CONTROLLI, "4393", quadro + Util.formNum(3, primaRigaFabbricato) + s_Giorni + Util.formNum(8, primoModelloFabbricato), "");

        if (tassazioneInBaseAllaRendita) {
            // Uso 8 VESD
            TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
            TotgiorniDeduzione6 = TotgiorniDeduzione6 + giorniDeduzione6;
            TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
            TotimponibileDeduzione6 = TotimponibileDeduzione6 + imponibileDeduzione6;
            ////*******************************************************************************************************
            giorniPert.addElement(String.valueOf(giorniDeduzione5));
            imponPert.addElement(String.valueOf(imponibileDeduzione5));
        }
    
///*************************************************************************************************************
        ///Controllo su TotGiorniAbitazionePrincipale
        if (TotGiorniAbitazionePrincipale > 365) {
            // The warning points at the last use 1 or 6 row seen past 365; the total is then
            // capped, so the use 5 comparison below uses at most 365 days.
            DIA(Costanti.WARNING_CONTROLLI, "4400", coordinateAbPrinc, "");
            TotGiorniAbitazionePrincipale = 365;
        }
        ///************************************************************************************************************
        ///Si calcola la DEDUZIONE totale sull'abitazione principale.
        ///Per gli immobili con utilizzo 5 si considera l'imponibile
        ///rapportato al rapporto tra giorni di abitazione principale e giorni di pertinenza
        deduzione = TotimponibileDeduzione1 + TotimponibileDeduzione6 * .5d;
        // deduzione already holds the use 1 amount plus half the use 6 amount, e.g. 800 + 200 ×
        // 0.5 = 900. Each stored building then adds its use 5 amount scaled by min(use 1 and 6
        // days, its use 5 days) / its use 5 days.
        if (giorniPert.size() > 0) {
            giorniDeduzione5 = 0;
            imponibileDeduzione5 = 0;
            comodo = 0;
            Enumeration listagiorni = giorniPert.elements();
            int indiceGG = 0;
            while (listagiorni.hasMoreElements()) {
                giorniDeduzione5 = Util.valoreDouble((String) listagiorni.nextElement());
                // imponPert is read by the same index as giorniPert, so both vectors must keep
                // equal length and order.
                imponibileDeduzione5 = Util.valoreDouble((String) imponPert.elementAt(indiceGG));
                // 4403 only asks for confirmation; the scaling below uses the uncapped sum of use
                // 1 and 6 days, not the capped TotGiorniAbitazionePrincipale.
                if (giorniDeduzione5 > TotGiorniAbitazionePrincipale)
                    DIA(Costanti.CONFERMA, "4403", this.quadro, Util.format(giorniDeduzione5), TotGiorniAbitazionePrincipale);
                comodo = Math.min(TotgiorniDeduzione1 + TotgiorniDeduzione6, giorniDeduzione5);
                // E.g. 300 over 365 days with 180 days of uses 1 and 6 gives round(300 × 180 /
                // 365) = 148. With zero use 5 days the quotient is NaN, Math.round yields 0, and
                // the check below leaves the entry out.
                imponibileDeduzione5 = Math.round(imponibileDeduzione5 * comodo / giorniDeduzione5);
                if (giorniDeduzione5 > 0) {
                    deduzione = deduzione + imponibileDeduzione5;
                }
                indiceGG++;
            }
            // The total deduction is stored only when giorniPert holds at least one building.
            inserisciCampo("XN00200100000001", deduzione);
        }
        ///******************************************************************************************************************
        getCalcolati().inserisci("tolleranzaTotale", tolleranzaTotale);
    }

///********************************************************************************

    ///Applica lo stesso imponibile base su tutti gli immobili della sezione
    private boolean liquidaSenzaCanone(int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato) {
        // Tolerance 3 applies to every row, because each row here keeps its own share rather than
        // a building total.
        int tolleranza = 3;
        double calcolato = 0;
        String modello = "";
        String riga = "";
        String codice = "";

        // Building inside one model: each row from first to last copies its ZB share into the
        // imponibile field and is checked; e.g. declared 502 against 499.6, rounded to 500, is
        // within 3.
        if (primoModelloFabbricato == ultimoModelloFabbricato) {
            modello = Util.formNum(8, primoModelloFabbricato);
            for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
                riga = Util.formNum(3, indriga);
                codice = quadro + riga + s_Imponibile + modello;
                calcolato = D("ZB" + riga + s_Imponibile + modello);
                inserisciCampo(codice, calcolato);
                controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
            }
            // Always returns true, so buildings settled here count as taxed by rendita in the
            // deduction totals.
            return true;
        }
        // Otherwise the rows run from primaRigaFabbricato to ultimaRiga in the first model, then
        // from primaRiga to ultimaRigaFabbricato in the last model.
        modello = Util.formNum(8, primoModelloFabbricato);
        for (int indriga = primaRigaFabbricato; indriga <= ultimaRiga; indriga++) {
            riga = Util.formNum(3, indriga);
            codice = quadro + riga + s_Imponibile + modello;
            calcolato = D("ZB" + riga + s_Imponibile + modello);
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
        }
        modello = Util.formNum(8, ultimoModelloFabbricato);
        for (int indriga = primaRiga; indriga <= ultimaRigaFabbricato; indriga++) {
            riga = Util.formNum(3, indriga);
            codice = quadro + riga + s_Imponibile + modello;
            calcolato = D("ZB" + riga + s_Imponibile + modello);
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
        }
        return true;
    }

///********************************************************************************

    ///Effettua i controlli particolari che devono essere fatti
    /// in classi derivate ad una specifica sezione
    protected void controlliParticolari(String miaRiga, String mioModello) {
    }

///********************************************************************************
    // Uso 8 VESD

    ///Effettua la ripartizione del canone totale
    private boolean liquidaCanone(
            double TotaleRendita,
            double TotaleCanone,
            double TotaleRenditaUtilizzo8,
            double TotaleCanoneUtilizzo8,
            int flagTipoCalcolo,
            int primaRigaFabbricato,
            int primoModelloFabbricato,
            int ultimaRigaFabbricato,
            int ultimoModelloFabbricato) {
        int tolleranza = 0;
        double maggioreRenditaCanone = 0;
        double imponibile = 0;
        double calcolato = 0;
        String modello = "";
        String riga = "";
        String codice = "";
        // A tie goes to rendita: rendita 500 against lease 600 selects 600 with this flag left
        // false, while 600 against 600 selects rendita. With flag 4 the 0.7-scaled total of the
        // chosen kind is used.
        boolean tassazioneInBaseAllaRendita = false;
        ///Sceglie se applicare come imponibile il canone o la rendita
        if (TotaleRendita >= TotaleCanone) {
            tassazioneInBaseAllaRendita = true;
            if (flagTipoCalcolo == 4) {
                maggioreRenditaCanone = TotaleRenditaUtilizzo8;
            } else {
                maggioreRenditaCanone = TotaleRendita;
            }

        } else {
            if (flagTipoCalcolo == 4) {
                maggioreRenditaCanone = TotaleCanoneUtilizzo8;
            } else {
                maggioreRenditaCanone = TotaleCanone;
            }
        }
        // Flags 2, 3 and 4 take the chosen total unchanged.
        if (flagTipoCalcolo == 4)
            imponibile = maggioreRenditaCanone;
        if (flagTipoCalcolo == 3)
            imponibile = maggioreRenditaCanone;
        if (flagTipoCalcolo == 2)
            imponibile = maggioreRenditaCanone;
        // Flag 1 skips the comparison: any positive lease total becomes the taxable amount and
        // marks lease taxation even if rendita is larger; with no lease it falls back to the
        // chosen total. For any other flag value imponibile stays 0.
        if (flagTipoCalcolo == 1) {
            if (TotaleCanone > 0) {
                imponibile = TotaleCanone;
                tassazioneInBaseAllaRendita = false;
            } else {
                imponibile = maggioreRenditaCanone;
            }
        }
        // Controllo 1018 sul totale dei dichiarati solo se non è utilizzata la tassazione in base al canone
        // Solo nel caso di più immobili occorre tollerare una differenza di 10 in più al controllo 1018.
        // anche perchè i quadri possono essere stati caricati singolarmente
        // Il calcolo della tolleranza viene fatto sommando i dichiarati
        long tot_dichiarato = 0;
        // The whole rounded amount goes on the building's first row and every other row gets 0.
        // With a lease, each row is checked against its own value; without one, the declared
        // values are summed into tot_dichiarato for a single check at the end.
        if (primoModelloFabbricato == ultimoModelloFabbricato) {
            modello = Util.formNum(8, primoModelloFabbricato);
            // Tolerance is 3 when the building is a single row, 10 on the first row of a multi-row
            // building, and 0 on the other rows, which must be declared as 0.
            for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
                riga = Util.formNum(3, indriga);
                // Tolleranza 3 per un solo immobile, 10 per più immobili
                if (primaRigaFabbricato == ultimaRigaFabbricato)
                    tolleranza = 3;
                else
                    tolleranza = 10;
                codice = quadro + riga + s_Imponibile + modello;
                if (indriga == primaRigaFabbricato) {
                    calcolato = Math.round(imponibile);
                } else {
                    calcolato = 0;
                    tolleranza = 0;
                }
                inserisciCampo(codice, calcolato);
                if (TotaleCanone > 0)
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
                else
                    tot_dichiarato += L(codice);

            }

        } else {
            // Building crossing a model boundary: its first row takes the amount with tolerance
            // 10, while the rest of the first model and the leading rows of the last model get 0
            // with tolerance 0.
            modello = Util.formNum(8, primoModelloFabbricato);
            for (int indriga = primaRigaFabbricato; indriga <= ultimaRiga; indriga++) {
                riga = Util.formNum(3, indriga);
                codice = quadro + riga + s_Imponibile + modello;
                if (indriga == primaRigaFabbricato) {
                    calcolato = Math.round(imponibile);
                    tolleranza = 10;
                } else {
                    calcolato = 0;
                    tolleranza = 0;
                }
                inserisciCampo(codice, calcolato);
                if (TotaleCanone > 0)
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
                else
                    tot_dichiarato += L(codice);

            }
            modello = Util.formNum(8, ultimoModelloFabbricato);
            for (int indriga = primaRiga; indriga <= ultimaRigaFabbricato; indriga++) {
                riga = Util.formNum(3, indriga);
                codice = quadro + riga + s_Imponibile + modello;
                calcolato = 0;
                tolleranza = 0;
                inserisciCampo(codice, calcolato);
                if (TotaleCanone > 0)
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
                else
                    tot_dichiarato += L(codice);

            }
        }

        // Without a lease the rows are judged together: e.g. declared 600 and 4 against 598 differ
        // by 6, within 10, so 1018 is not raised.
        codice = quadro + Util.formNum(3, primaRigaFabbricato) + s_Imponibile + Util.formNum(8, primoModelloFabbricato);
        calcolato = Math.round(imponibile);
        if (TotaleCanone == 0 && Math.abs(tot_dichiarato - calcolato) > 10)
            DIA(Costanti.CONFERMA, "1018", codice, Util.format(tot_dichiarato), calcolato);
        // true means the building is taxed by rendita, so its use 1, 5 and 6 amounts enter the
        // deduction.
        return tassazioneInBaseAllaRendita;

    }

///********************************************************************************

    ////esegue i controlli del caso sul campo "s_imponibile"
    public void controllaMoltiplicazione(String codice_campo, double calcolato, int rcErrore, int tolleranza) {

        // The calculated value is rounded before comparison with the declared value read through
        // L. Every difference, even one within tolerance, is added to tolleranzaTotale. E.g.
        // declared 502 against 499.6 gives 500 and a difference of 2: no 1018 with tolerance 3,
        // reported with tolerance 0.
        calcolato = Math.round(calcolato);
        double differenza = Math.abs(L(codice_campo) - calcolato);
        tolleranzaTotale = tolleranzaTotale + differenza;
        if (differenza > tolleranza) {
            DIA(rcErrore, "1018", codice_campo, S(codice_campo), calcolato);
        }
    }

///********************************************************************************
    // Uso 8 VESD

    ////Controlla se va calcolata la base imponibile partendo dall'importo del canone.
    ////Se sì esegue il controllo sulla ripartizione. Se no, applica la base imponibile
    ////a tutti gli immobili
    protected boolean liquidaFabbricato(
            double TotaleRendita,
            double TotaleCanone,
            double TotaleRenditaUtilizzo8,
            double TotaleCanoneUtilizzo8,
            int flagTipoCalcolo,
            int primaRigaFabbricato,
            int primoModelloFabbricato,
            int ultimaRigaFabbricato,
            int ultimoModelloFabbricato) {
        // Any nonzero flag goes to liquidaCanone unless it is below 4 and the lease total is 0.
        // Flag 4 therefore takes liquidaCanone even with no lease, while flag 0 always takes
        // liquidaSenzaCanone, which returns true.
        if (flagTipoCalcolo != 0)
            if (!(flagTipoCalcolo < 4 && TotaleCanone == 0))
                return liquidaCanone(TotaleRendita,
                        TotaleCanone,
                        TotaleRenditaUtilizzo8,
                        TotaleCanoneUtilizzo8,
                        flagTipoCalcolo,
                        primaRigaFabbricato,
                        primoModelloFabbricato,
                        ultimaRigaFabbricato,
                        ultimoModelloFabbricato);

        return liquidaSenzaCanone(primaRigaFabbricato,
                primoModelloFabbricato,
                ultimaRigaFabbricato,
                ultimoModelloFabbricato);
    }

///********************************************************************************

    ////Metodo vuoto per definire il calcolo delle spese sostenute nel caso di fabbricati dati in leasing
    protected double calcolaLimiteSpesa(String miaRiga, String mioModello) {
        // The base value 0 leaves the lease share unreduced; liquidaComponente subtracts the
        // result and floors the share at 0, and subclasses can override it per row and model.
        return 0;
    }
}
