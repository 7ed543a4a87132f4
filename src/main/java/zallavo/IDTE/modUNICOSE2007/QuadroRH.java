/*
 * Runs the liquidation of the RH section. It checks the detail rows 1 to 6 of every module, sums
 * their columns, and writes the derived totals of rows 7 to 21 into module 00000001. Field codes
 * are built as "RH", a three-digit row, a three-digit column and an eight-digit module number.
 * Each derived value is stored with inserisciCampo, read back with L and reported with diagnostic
 * 1018 when the two differ. The steps run in row order because later rows read back the stored
 * values of earlier ones.
 */
package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
* <code>QuadroRH</code> rappresenta il quadro RH della dichiarazione
* con relativa liquidazione.
* <p>Unit: <b>QuadroRH</b>.java
*/

public class QuadroRH extends Quadro {

/**
 * Works in two passes: the nested loop accumulates per-column totals across all modules and rows,
 * then the straight-line part derives rows 7 to 21 from those totals and from fields already
 * stored.
 */
protected void liquidaComponente() {
//  dichiarazione delle variabili
    String                  nMod        = "";
    String                  nRiga       = "";

    long                    calcolato   = 0;
    // These are full field codes in other sections. Only their negative values count, as losses,
    // toward the cap on RH010001 below.
    String                  perdite_RC  = "RC00700100000001";
    String                  perdite_RF  = "RF05000100000001";
    String                  perdite_RG  = "RG02600100000001";
    long                    mioRH0801   = 0;
    long                    mioRH0901   = 0;
    long                    mioRH1401   = 0;
    // sommaColonna8 takes column 8 of rows 1 to 4, and of rows 5 and 6 only when column 15 is 0.
    // sommaCol8_sezI_II takes column 8 of every existing row.
    long                    sommaColonna8 = 0,
                            sommaColonna4 = 0,
                            sommaCol8_sezI_II = 0;
    long                    sommaColonna9 = 0;
    long                    sommaColonna10= 0,
                            sommaColonna11= 0,
                            sommaColonna12= 0,
                            sommaColonna13= 0,
                            sommaColonna14= 0;
    long                    comodo        = 0;
    long                    mioRH0701     = 0;
    
    // variabile in cui viene settata la mascherina per la creazione dei codici
    String                  modulo      = "00000001";

//  inizializzazione dei campi calcolati nel caso ne venga inserito uno
    inserisciCampo("RH007001" + modulo, (double)0);
    inserisciCampo("RH008001" + modulo, (double)0);
    inserisciCampo("RH009001" + modulo, (double)0);
    inserisciCampo("RH011001" + modulo, (double)0);
    inserisciCampo("RH011002" + modulo, (double)0);
    inserisciCampo("RH013001" + modulo, (double)0);
    inserisciCampo("RH014001" + modulo, (double)0);
    inserisciCampo("RH015001" + modulo, (double)0);
    inserisciCampo("RH016001" + modulo, (double)0);
    inserisciCampo("RH017002" + modulo, (double)0);
    inserisciCampo("RH018001" + modulo, (double)0);
    inserisciCampo("RH019001" + modulo, (double)0);
    inserisciCampo("RH020001" + modulo, (double)0);
    inserisciCampo("RH021001" + modulo, (double)0);
    
    // Every module from 1 to getNumMaxMod is scanned, and within it rows 1 to 6. A row contributes
    // only when esisteQuadroRigaModello finds it.
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
    {
//      costruzione del numero di modulo su 8 cifre
        nMod = Util.formNum(8, indmod);

        // ciclo di riga
        for (int indriga = 1; indriga <= 6; indriga++)
        {
            // costruisco il numero della riga
            nRiga = Util.formNum(3, indriga);

            if ( doc.dich.esisteQuadroRigaModello("RH" + nRiga + nMod) )
            {
//              1016 - Campo obbligatorio
                if (!doc.dich.esisteCampo("RH" + nRiga + "001" + nMod))
                    DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH" + nRiga + "001" + nMod,"","");

                // Column 2 is mandatory only for rows 1 to 4; rows 5 and 6 need only columns 1 and
                // 3.
                if ((indriga < 5) && (!doc.dich.esisteCampo("RH" + nRiga + "002" + nMod)))
                    DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH" + nRiga + "002" + nMod,"","");

                if (!doc.dich.esisteCampo("RH" + nRiga + "003" + nMod))
                    DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH" + nRiga + "003" + nMod,"","");

//                  1027 - Importo superiore al totale dell'importo in colonna 4
                if (doc.dich.esisteCampo("RH" + nRiga + "008" + nMod) && (D("RH" + nRiga + "008" + nMod) > D("RH" + nRiga + "004" + nMod)))
                    DIA(Costanti.CONFERMA,"1027","RH" + nRiga + "008" + nMod,S("RH" + nRiga + "008" + nMod),S("RH" + nRiga + "004" + nMod));

//              calcoli
                // righi 5 e 6
                if (indriga == 5 || indriga == 6)
                {
                    // Rows 5 and 6 split column 4 by sign. With values 500 and -200, mioRH0701
                    // grows by 500 and mioRH0801 by -200, which row 8 later stores as 200.
                    mioRH0701 += Math.max(0,L("RH" + nRiga + "004" + nMod));
                    mioRH0801 += Math.min(0,L("RH" + nRiga + "004" + nMod));
                    sommaColonna11 += L("RH" + nRiga + "011" + nMod);
                    sommaColonna13 += L("RH" + nRiga + "013" + nMod);
                    sommaColonna14 += L("RH" + nRiga + "014" + nMod);
                    // colonna 4 positiva con colonna 15 uguale a 1
                    if (L("RH" + nRiga + "015" + nMod) == 1 && L("RH" + nRiga + "004" + nMod) > 0)
                        sommaColonna4 += L("RH" + nRiga + "004" + nMod);
                }
                // righi da 1 a 4 con codice 1 in colonna 2
                if (indriga != 5 && indriga != 6 && L("RH" + nRiga + "002" + nMod) == 1)
                    mioRH0701 += Math.max(0,L("RH" + nRiga + "004" + nMod));
                // Rows 1 to 4 add to rows 7 and 8 only with code 1 in column 2. Code 2 instead
                // feeds mioRH1401 (row 14) when column 4 is positive.
                if (indriga != 5 && indriga != 6 && L("RH" + nRiga + "002" + nMod) == 1)
                    mioRH0801 += Math.min(0,L("RH" + nRiga + "004" + nMod));

                // 8 - righi da 1 a 4, righi 5 e 6 solo con colonna 15 uguale a 0
                if (  (indriga != 5 && indriga != 6) || ((indriga == 5 || indriga == 6) && L("RH" + nRiga + "015" + nMod) == 0))
                    sommaColonna8 += L("RH" + nRiga + "008" + nMod);
                // Unlike sommaColonna8, this total ignores column 15 and is the floor applied to
                // row 9.
                sommaCol8_sezI_II += L("RH" + nRiga + "008" + nMod);
                
                // righi da 1 a 4 con codice 2 in colonna 2 e colonna 4 positiva
                if (indriga != 5 && indriga != 6 && L("RH" + nRiga + "002" + nMod) == 2
                    && (L("RH" + nRiga + "004" + nMod) > 0))
                        mioRH1401 += L("RH" + nRiga + "004" + nMod); // colonna 4

                // 9
                sommaColonna9 += L("RH" + nRiga + "009" + nMod);

                // 10
                sommaColonna10 += L("RH" + nRiga + "010" + nMod);

                // 12
                sommaColonna12 += L("RH" + nRiga + "012" + nMod);
            }
        }
    }
    
    // prepara la sezione per il rigo 7
    nMod = "00000001";
    
    // nMod has been reset, so the totals from every module are written to module 00000001 only.
    inserisciCampo("RH007001" + nMod, mioRH0701 );
    if (L("RH007001" + nMod) != mioRH0701)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH007001" + nMod,S("RH007001" + nMod),mioRH0701);
    
    // prepara la sezione per il rigo 8
    inserisciCampo("RH008001" + nMod, Math.abs(mioRH0801) );
    // mioRH0801 only accumulates values of zero or less, so the -mioRH0801 shown in the message
    // equals the positive amount stored.
    if (L("RH008001" + nMod) != Math.abs(mioRH0801))
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH008001" + nMod,S("RH008001" + nMod),-mioRH0801);
    
    // prepara la sezione per il rigo 9
    mioRH0901 = Math.max(0,(L("RH007001" + nMod) - L("RH008001" + nMod)));
    // Row 9 is the net of rows 7 and 8, raised to the column 8 total: 500 - 200 = 300 with a
    // column 8 total of 350 gives 350.
    mioRH0901 = Math.max(mioRH0901,sommaCol8_sezI_II);
    
    inserisciCampo("RH009001" + nMod, mioRH0901 );
    if (L("RH009001" + nMod) != mioRH0901)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH009001" + nMod,S("RH009001" + nMod),mioRH0901);

    // prepara la sezione per il rigo 10
    comodo = mioRH0901 - sommaCol8_sezI_II;
    // comodo is the part of row 9 above the column 8 total. In the example 350 - 350 = 0, so any
    // positive RH010001 is blocked.
    if (L("RH010001" + nMod) > comodo)
    {
//      1027 - Il valore non deve essere superiore a comodo
        DIA(Costanti.BLOCCANTE_NO_BP,"1027","RH010001" + nMod,S("RH010001" + nMod),comodo);
    }
    String codice = "RH010001" + nMod;
    calcolato = 0;
    // The second cap on RH010001 is the sum of the absolute values of the negative loss fields
    // from the RC, RG and RF sections. Fields that are zero or positive add nothing.
    if (L(perdite_RC) < 0) calcolato = Math.abs(L(perdite_RC));
    if (L(perdite_RG) < 0) calcolato += Math.abs(L(perdite_RG));
    if (L(perdite_RF) < 0) calcolato += Math.abs(L(perdite_RF));
    if (L(codice) > calcolato)
    {
//      1027 - perdite riportabili in eccedenza
        DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),calcolato);
    }
    
    // controllo importi di RH011, RH012 e RH013 se RH009001 e' zero
    if (L("RH009001" + nMod) == 0)
    {
        // 5234 RH011001
        if (L("RH011001" + nMod) > 0)
            DIA(Costanti.CONFERMA,"5234","RH011001" + nMod, S("RH011001" + nMod),"");
        // 5234 RH011002
        if (L("RH011002" + nMod) > 0)
            DIA(Costanti.BLOCCANTE_NO_BP,"5234","RH011002" + nMod, S("RH011002" + nMod),"");
        // 5234 RH012001
        if (L("RH012001" + nMod) > 0)
            DIA(Costanti.BLOCCANTE_NO_BP,"5234","RH012001" + nMod, S("RH012001" + nMod),"");
        // 5234 RH013001
        if (L("RH013001" + nMod) > 0)
            DIA(Costanti.BLOCCANTE_NO_BP,"5234","RH013001" + nMod, S("RH013001" + nMod),"");
    }

    // prepara la sezione per il rigo 11 colonna 1
    comodo = sommaColonna4 - (L("RH008001" + nMod) + L("RH010001" + nMod));
    
    // comodo is the positive column 4 of rows 5 and 6 flagged 1 in column 15, minus rows 8 and 10.
    // A negative result stores 0, and a mismatch here raises only CONFERMA.
    calcolato = Math.max(0,comodo);
    inserisciCampo("RH011001" + nMod, calcolato );
    if (L("RH011001" + nMod) != calcolato)
        DIA(Costanti.CONFERMA,"1018","RH011001" + nMod,S("RH011001" + nMod),calcolato);
    
    // prepara la sezione per il rigo 11 colonna 2
    calcolato = Math.max((L("RH009001" + nMod) - L("RH010001" + nMod)),0);
    // Column 2 of row 11 is row 9 less row 10, floored at zero: 350 - 0 = 350.
    inserisciCampo("RH011002" + nMod, calcolato );
    if (L("RH011002" + nMod) != calcolato)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH011002" + nMod,S("RH011002" + nMod),calcolato);
    
    // prepara la sezione per il rigo 12
    calcolato = L("RH011002" + nMod) - L("RH011001" + nMod);
    // The row 12 limit is row 11 column 2, less column 1, less sommaColonna8. For example, 1000 -
    // 200 - 300 = 500, so a RH012001 above 500 raises 1027.
    calcolato -= sommaColonna8;
    
    if(calcolato > 0)
    {
        if( L("RH012001" + nMod) > calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP,"1027","RH012001" + nMod,S("RH012001" + nMod),calcolato);
    }
    else 
    {
        // When the limit is zero or negative, any positive RH012001 raises 1019 instead.
        if( L("RH012001" + nMod) > 0 )
            DIA(Costanti.BLOCCANTE_NO_BP,"1019","RH012001" + nMod,S("RH012001" + nMod),"");
    }

    // prepara la sezione per il rigo 13
    calcolato = Math.max(0,(L("RH011002" + nMod) - L("RH012001" + nMod)));
    // Row 13 is row 11 column 2 less the declared row 12, floored at zero. Together with row 14 it
    // makes up row 15.
    inserisciCampo("RH013001" + nMod, calcolato );
    if (L("RH013001" + nMod) != calcolato)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH013001" + nMod,S("RH013001" + nMod),calcolato);
    
    // prepara la sezione per il rigo 14
    inserisciCampo("RH014001" + nMod, mioRH1401 );
    // Row 14 collects the positive column 4 of rows 1 to 4 that have code 2 in column 2.
    if (L("RH014001" + nMod) != mioRH1401)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH014001" + nMod,S("RH014001" + nMod),mioRH1401);
    
    // prepara la sezione per il rigo 15
    comodo = L("RH013001" + nMod) + L("RH014001" + nMod);

    inserisciCampo("RH015001" + nMod, comodo );
    if (L("RH015001" + nMod) != comodo)
        DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH015001" + nMod,S("RH015001" + nMod),comodo);
    
    // Rows 16 to 21 copy the sums of columns 9, 10, 11, 12, 13 and 14. Columns 11, 13 and 14 come
    // only from rows 5 and 6, and mismatches in these rows raise only CONFERMA.
    inserisciCampo("RH016001" + nMod, sommaColonna9 );
    if (L("RH016001" + nMod) != sommaColonna9)
        DIA(Costanti.CONFERMA,"1018","RH016001" + nMod,S("RH016001" + nMod),sommaColonna9);

    inserisciCampo("RH017002" + nMod, sommaColonna10 );
    if (L("RH017002" + nMod) != sommaColonna10)
        DIA(Costanti.CONFERMA,"1018","RH017002" + nMod,S("RH017002" + nMod),sommaColonna10);

    inserisciCampo("RH018001" + nMod, sommaColonna11 );
    if (L("RH018001" + nMod) != sommaColonna11)
        DIA(Costanti.CONFERMA,"1018","RH018001" + nMod,S("RH018001" + nMod),sommaColonna11);

    inserisciCampo("RH019001" + nMod, sommaColonna12 );
    if (L("RH019001" + nMod) != sommaColonna12)
        DIA(Costanti.CONFERMA,"1018","RH019001" + nMod,S("RH019001" + nMod),sommaColonna12);

    inserisciCampo("RH020001" + nMod, sommaColonna13 );
    if (L("RH020001" + nMod) != sommaColonna13)
        DIA(Costanti.CONFERMA,"1018","RH020001" + nMod,S("RH020001" + nMod),sommaColonna13);

    inserisciCampo("RH021001" + nMod, sommaColonna14 );
    if (L("RH021001" + nMod) != sommaColonna14)
        DIA(Costanti.CONFERMA,"1018","RH021001" + nMod,S("RH021001" + nMod),sommaColonna14);
}

/**
 * Passes the section code "RH" to Quadro together with the document and quadroDaLiquidare.
 */
public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc,"RH",quadroDaLiquidare);
}
}
