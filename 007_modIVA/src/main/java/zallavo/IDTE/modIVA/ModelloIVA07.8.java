package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Checks quadri VK and VL of the annual VAT return and fills section 1 of VL. Every method builds
 * its return code by passing rc through Diagnostici.DIA for each failed rule.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza {
    /**
     * This is overwritten on every call to liquidaVK.
     */
    public String part_Iva="";
    public String codiceFiscale="";


    public int liquidaVK(String mm){
        /*
            Metodo che liquida il quadro VK dichiarazione annuale iva
         */
        String nMod = Util.formNum(8,mm);
        int rc = 0;
        int flagControllante = 0;
        int g_mesiDiControllo = 0;
        long mioVK020001Dich = L("VK020001"+nMod);
        long mioVK021001Dich = L("VK021001"+nMod);
        long mioVK022001Dich = L("VK022001"+nMod);
        long mioVK023001Dich = L("VK023001"+nMod);
        long mioVK022001Calc = 0;
        long mioVK023001Calc = 0;
        //determino il periodo di controllo
        g_mesiDiControllo = I("VK001002"+nMod);
        part_Iva = BS(16);
        // Se manca VK000001 ed i mesi di controllo sono minori di 12 si segnala un avviso
        if (!dich.esisteCampo("VK000001"+nMod)){
            // This uses the raw period before it is normalized, so a missing or zero VK001002 also
            // raises the warning.
            if (g_mesiDiControllo < 12) {
                rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3227","VK000001"+nMod,"","");
            }
        }
        // deve essere presente in dichiarazione VK001001
        if (!dich.esisteCampo("VK001001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1096","VK001001"+nMod,"","");
        // The flag stays 1 only when part_Iva matches VK001001 and VA001001 is either absent or
        // equal to it. Any mismatch sets it to 2.
        flagControllante = 1;
        if (!part_Iva.trim().equals(S("VK001001"+nMod).trim()))
            flagControllante = 2;
        if (part_Iva.trim().equals(S("VK001001"+nMod).trim())){
            // Siamo in presenza della stessa P.Iva
            // Se esiste il campo VA001001 allora la P.Iva richiesta deve essere uguale
            // alla P.Iva del quadro VA
            if (dich.esisteCampo("VA001001"+nMod)){
                if (!S("VA001001"+nMod).trim().equals(S("VK001001"+nMod).trim())){
                    flagControllante = 2;
                }
            }
        }
        // deve essere presente in dichiarazione VK001002
        if (!dich.esisteCampo("VK001002"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1016","VK001002"+nMod,"","");
        // This must run before the months are normalized below, because 13 is rewritten to 12
        // there and could no longer be told apart.
        if (g_mesiDiControllo == 13 && flagControllante == 2)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3294","VK001002"+nMod, String.valueOf(g_mesiDiControllo),"");
        // A period of 0 or of 13 or more counts as 12 months from here on, so the 12-month checks
        // further down also apply to those values.
        if (g_mesiDiControllo == 0 || g_mesiDiControllo >= 13)
            g_mesiDiControllo = 12;
        // VK022001
        long mioDebCred = mioVK020001Dich - mioVK021001Dich;
        // A zero difference counts as credit with amount 0. Example: 100 - 250 = -150 expects
        // VK022001 = 150 and VK023001 = 0.
        if (mioDebCred < 0) {
            // Siamo in presenza di un debito
            mioVK022001Calc = Math.abs(mioDebCred);
        } else {
            // Siamo in presenza di un Credito
            mioVK023001Calc = mioDebCred;
        }
        // confronto i debiti
        if (mioVK022001Calc != mioVK022001Dich)
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VK022001"+nMod,mioVK022001Dich,mioVK022001Calc);
        // confronto i crediti
        if (mioVK023001Calc != mioVK023001Dich)
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VK023001"+nMod,mioVK023001Dich,mioVK023001Calc);
        // Controllo che l'importo del campo 24 sia minore o uguale a quello del campo 23 di VK
        if (L("VK024001"+nMod) > L("VK023001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3215","VK024001"+nMod,L("VK024001"+nMod),mioVK023001Dich);
        // il campo 25 deve essere <= della differenza tra il campo 23 e il campo 24
        if (L("VK025001"+nMod) > L("VK023001"+nMod)-L("VK024001"+nMod))
            rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3222",
                    "VK025001"+nMod,L("VK025001"+nMod),L("VK023001"+nMod)-L("VK024001"+nMod));
        // Con un periodo di 12 mesi i campi VK030-VK039 non devono essere presenti
        if (g_mesiDiControllo == 12){
            String riga ="";
            // Rows 30 to 39 inclusive.
            for (int i = 30; i < 40; i++){
                riga = Util.formNum(3,i);
                if (dich.esisteCampo("VK"+riga+"001"+nMod))
                    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3223","VK"+riga+"001"+nMod,"","");
            }
            // VK000001 può essere compilata solo con il periodo anomalo
            if (dich.esisteCampo("VK000001"+nMod)){
                // The same message code as the row check, but with confirmation severity instead
                // of incoherent-data severity.
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3223","VK000001"+nMod,"","");
            }
        }
        // Se viene compilato VK039001, il periodo di controllo deve essere di 11 mesi
        if (dich.esisteCampo("VK039001"+nMod) && g_mesiDiControllo != 11){
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3255","VK039001"+nMod,"","");
        }
        return rc;
    }

    public int liquidaVL(String mm){
        String nMod = Util.formNum(8,mm);
        String nRiga ="";
        int rc = 0;
        long mioVL001001Calc = 0;
        long mioVL002001Calc = 0;
        long mioVL003001Calc = 0;
        long mioVL004001Calc = 0;
        long mioVL005001Calc = 0;
        long mioVL006001Calc = 0;
        long mioVL007001Calc = 0;
        long mioVL007002Calc = 0;
        // I campi VL007001 e VL007002 devono essere o a debito o a credito, non possono esserci entrambi (debito e credito)
        if (L("VL007001"+nMod) != 0 && L("VL007002"+nMod) != 0){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3198","VL007001"+nMod,"","");
        }
        // i reali ed i potenziali non possono essere presenti entrambi con valori diversi da zero
        if (L("VB004001"+nMod) >0 && L("VE041001"+nMod) >0){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3232","VL001001"+nMod,"","");
        }
        else {
            // VB004001 takes priority. If neither amount is positive, VE041001 is expected as it
            // stands, even when it is zero.
            if (L("VB004001"+nMod) >0){
                mioVL001001Calc = L("VB004001"+nMod);
            }
            else{
                mioVL001001Calc = L("VE041001"+nMod);
            }
            if (mioVL001001Calc != L("VL001001"+nMod)){
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL001001"+nMod,D("VL001001"+nMod),mioVL001001Calc);
            }
        }
        // controllo che VL002001 sia uguale a VJ014002
        mioVL002001Calc = L("VJ014002"+nMod);
        if (mioVL002001Calc != L("VL002001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL002001"+nMod,L("VL002001"+nMod),mioVL002001Calc);
        // controllo che VL003001 sia uguale alla sommatoria di VL001 + VL002
        for (int rr=1; rr < 3; rr++){
            nRiga = Util.formNum(3,rr);
            // prende il valore di VL001 e VL002
            mioVL003001Calc += L("VL"+nRiga+"001"+nMod);
        }
        if (mioVL003001Calc != L("VL003001"+nMod)){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL003001"+nMod,L("VL003001"+nMod),mioVL003001Calc);
        }
        // controllo che VL004001 sia uguale a VG071001
        mioVL004001Calc = L("VG071001"+nMod);
        if (mioVL004001Calc != L("VL004001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL004001"+nMod,L("VL004001"+nMod),mioVL004001Calc);
        // controllo che VL005001 sia uguale alla metà di VA007002
        mioVL005001Calc = Math.round(L("VA007002"+nMod) / 2);
        if (Math.abs(mioVL005001Calc - L("VL005001"+nMod)) > 1)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VL005001"+nMod,L("VL005001"+nMod),mioVL005001Calc);
        // sommatoria di VL004 + VL005
        for (int rr=4; rr < 6; rr++){
            nRiga = Util.formNum(3,rr);
            // prende il valore di VL004 e VL005
            mioVL006001Calc += L("VL"+nRiga+"001"+nMod);
        }

        // se VL003001 è maggiore di VL006001, VL007001 = VL003001 - VL006001 e VL007002 deve essere zero
        // altrimenti VL007001 deve essere zero e VL007002 = VL006001 - VL003001
        long maggiore = L("VL003001"+nMod) - L("VL006001"+nMod);
        // A zero balance expects both VL007001 and VL007002 to be zero.
        if (maggiore > 0)  {
            mioVL007001Calc = maggiore;
            mioVL007002Calc = 0;
        }
        else {
            mioVL007001Calc = 0;
            mioVL007002Calc = Math.abs(maggiore);
        }
        // controllo il campo VL007001
        if (mioVL007001Calc != L("VL007001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL007001"+nMod,L("VL007001"+nMod),mioVL007001Calc);
        // controllo il campo VL007002
        if (mioVL007002Calc != L("VL007002"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VL007002"+nMod,L("VL007002"+nMod),mioVL007002Calc);

        //___________
        // Quadro VL abbreviato
        // Se viene compilato VL021001 deve esistere in dichiarazione il quadro VK altrimenti segnala errore
        if (dich.esisteCampo("VL021001"+nMod) && ! dich.esisteQuadroModulo("VK"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3209","VL021001"+nMod,"","");
        }

        // Se viene compilato VL030001 deve esistere in dichiarazione il quadro VK altrimenti segnala errore
        if (dich.esisteCampo("VL030001"+nMod) && ! dich.esisteQuadroModulo("VK"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3210","VL030001"+nMod,"","");
        }
        // Il campo VL028002 non può superare il campo VL028001
        if (L("VL028002"+nMod) > L("VL028001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3263","VL028002"+nMod,"","");
        }

        // I campi VL032001 e VL033001 non possono essere valorizzati entrambi
        if (L("VL032001"+nMod) != 0 && L("VL033001"+nMod) != 0){
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3199","VL032001"+nMod,"","");
        }

        // With a credit in VL032001, any amount in VL034001, VL035001 or VL036001 asks for
        // confirmation.
        if (L("VL032001"+nMod) != 0){
            if (L("VL034001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3200","VL034001"+nMod,"","");
            }
            if (L("VL035001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3201","VL035001"+nMod,"","");
            }
            if (L("VL036001"+nMod) != 0) {
                rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3229","VL036001"+nMod,"","");
            }
        }

        // Il campo VL034001 non può superare la differenza tra il VL033001 e VL035001
        if (L("VL034001"+nMod) > L("VL033001"+nMod)-L("VL035001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3211","VL034001"+nMod,"","");
        }

        // Il campo VL035001 non può superare la differenza tra il VL033001 e VL034001
        if (L("VL035001"+nMod) > L("VL033001"+nMod)-L("VL034001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3212","VL035001"+nMod,"","");
        }

        // Non può esistere il campo VL035001 se non c'è un quadro VD in dichiarazione
        if (dich.esisteCampo("VL035001"+nMod) && !dich.esisteQuadro("VD")) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3230","VL035001"+nMod,"","");
        }

        // Il campo VL037001 non può essere presente se esiste il campo VL033001 debito
        if (L("VL037001"+nMod) > 0 && dich.esisteCampo("VL033001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3248","VL037001"+nMod,"","");
        }

        // Il campo VL037001 non può superare il credito risultante dal campo VL032001
        if (L("VL037001"+nMod) > L("VL032001"+nMod)) {
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3249","VL037001"+nMod,"","");
        }

        // Il campo VL040001 non può essere compilato se ci sono campi VL038001
        if (L("VL040001"+nMod) > 0 && L("VL038001"+nMod) > 0) {
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3268","VL040001"+nMod,"","");
        }

        return rc;
    }

    /**
     * Works only on the first module, whose module number is fixed below.
     */
    public int liquidaVLsez1Riempi(){
        /**
         // Predispone la Sezione 1 del quadro VL
         // compila tutti i campi a zero e procede poi a completare i pochi con
         // importi impostati.
         */
        String nMod = "00000001";
        int rc = 0;

        // Imposta tutte le righe con zero
        inserisciCampo("VL001001"+nMod,0);
        inserisciCampo("VL002001"+nMod,0);
        inserisciCampo("VL003001"+nMod,0);
        inserisciCampo("VL004001"+nMod,0);
        inserisciCampo("VL005001"+nMod,0);
        inserisciCampo("VL006001"+nMod,0);
        inserisciCampo("VL007001"+nMod,0);
        inserisciCampo("VL007002"+nMod,0);

        if (! dich.esisteCampo("VA002001"+nMod)) {
            //Codice di attività mancante!
            rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3298","VA002001"+nMod,"","");
        }
        // Esegue il controllo della congruità dei dati nei quadri VK VE VA.
        controllaCongrQuadri(nMod);

        // Inserisco i dati ricevuti dagli altri quadri
        long maggiore = 0;

        // Inserisco I REALI PRIORITARI SU I POTENZIALI
        if (L("VB004001"+nMod) > 0) {
            // Real amounts take priority over potential ones, the same rule liquidaVL checks.
            inserisciCampo("VL001001"+nMod,L("VB004001"+nMod));
        } else {
            inserisciCampo("VL001001"+nMod,L("VE041001"+nMod));
        }
        // Riga2 = presa da Quadro VJ
        inserisciCampo("VL002001"+nMod,L("VJ014002"+nMod));

        // Reads back the values just written, so it must stay after rows 1 and 2 are filled.
        inserisciCampo("VL003001"+nMod,L("VL001001"+nMod) + L("VL002001"+nMod));

        // VG040001 valorizzato è ammesso solo con codice attività 55235
        if (L("VG040001"+nMod) > 0 && ! (S("VA002001"+nMod).equals("55235"))) {
            // The diagnostic names the whole VL quadro, with the row part left blank.
            rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3290","VL      "+nMod,"","");
        }
        // Riga 4 = presa da Quadro VG
        inserisciCampo("VL004001"+nMod,L("VG071001"+nMod));

        // Riga 5
        inserisciCampo("VL005001"+nMod,Math.round(L("VA007002"+nMod) / 2));

        // Riga 6  = (VL004 + VL005)
        inserisciCampo("VL006001"+nMod,L("VL004001"+nMod) + L("VL005001"+nMod));

        // riga 7 = (VL003 - VL006) debito / credito
        maggiore = L("VL003001"+nMod) - L("VL006001"+nMod);
        // Exactly one of the two row-7 fields is non-zero, and both stay zero when the balance is
        // zero.
        if (maggiore == 0)  {
            inserisciCampo("VL007001"+nMod,0);
            inserisciCampo("VL007002"+nMod,0);
        }
        else{
            if (maggiore > 0) {
                inserisciCampo("VL007001"+nMod,maggiore);
                inserisciCampo("VL007002"+nMod,0);
            }
            else {
                inserisciCampo("VL007001"+nMod,0);
                inserisciCampo("VL007002"+nMod,Math.abs(maggiore));
            }
        }
        // Runs last, once every section-1 value has been stored.
        compilaCaselleQuadri(nMod);
        return rc;
    }
}
