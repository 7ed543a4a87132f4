package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Util;

//-----------------------------------------------------------------------------------------------------------------------------
//--  m o d e l l o   i r a p                                                                            M o d e l l o I R A P
//-----------------------------------------------------------------------------------------------------------------------------
//---  IRAP  ---
//---
public class ModelloIRAP07 {
    /**
     * Checks and rebuilds the IRAP quadri of a declaration. Field keys are a two-letter quadro, a
     * three-digit row, a three-digit column and an eight-digit module, as in "IQ086007" +
     * "00000001".
     */
    ModelloUnico07 modUnico;
    
    /**
     * Severity for the section 8 warnings outside the summary; the summary and the other checks
     * use codGravConferma.
     */
    public static int  CODWARNINGIRAP = 4;
    
    
    Dichiarazione dich;
    
    int codGravConferma;
    String codFiscDichiarante = "";
    
    //---------------------------------------------------------------------------------------------------------------------
    //      S e z i o n e   8
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSCoerenzaSez8 (String quadro, String nMod, boolean riepilogo) {
        int rc = 0;
        int numMaxMod = 0;
        String mod1="00000001";
        String mioModello="";
        double comodo = 0;
        double acconti1=0;
        double acconti2=0;
        double acconti1Sez4=0;
        double acconti2Sez4=0;
        
        boolean multi=false;
        // BI(116)==1 selects the multi layout, where the section 4 advances are read from IR
        // module 1 instead of IQ module 1.
        if (modUnico.BI(116)==1) multi=true;
        
        if (multi) {
            acconti1Sez4 = D("IR033001"+mod1);
            acconti2Sez4 = D("IR034001"+mod1);
        }
        else {
            acconti1Sez4 = D("IQ033001"+mod1);
            acconti2Sez4 = D("IQ034001"+mod1);
        }
        numMaxMod = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        acconti1=0;
        acconti2=0;
        // Advances are summed over every IQ module: column 007 of rows 086 and 089 is compared
        // with row 033, and column 007 of rows 087 and 090 with row 034.
        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            acconti1 += D("IQ086007"+mioModello) + D("IQ089007"+mioModello);
            acconti2 += D("IQ087007"+mioModello) +D("IQ090007"+mioModello);
        }
        // In the summary any difference is reported. For example, modules summing to 200 against
        // 250 in section 4 are flagged here but not below.
        if (riepilogo) {
            comodo = acconti1;
            if (comodo!=acconti1Sez4) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4631","IX000001"+mod1,acconti1,acconti1Sez4);
            }
            comodo=acconti2;
            if (comodo!=acconti2Sez4) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4630","IX0000001"+mod1,acconti2,acconti2Sez4);
            }
        }
        else
        {
            // Outside the summary only an excess is reported, or a zero total while section 4 is
            // positive. For example, 300 against 250 is flagged, but 200 against 250 is not.
            comodo = acconti1;
            if (comodo>acconti1Sez4 || (comodo==0 && acconti1Sez4>0))
                rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4631","IQ086007"+nMod, acconti1, acconti1Sez4);
            comodo=acconti2;
            if (comodo>acconti2Sez4 || (comodo==0 && acconti2Sez4>0))
                rc = Diagnostici.DIA(rc,CODWARNINGIRAP,codFiscDichiarante,"4630","IQ087007"+nMod, acconti2, acconti2Sez4);
        }
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    //      R a p p r e s e n t a n t e
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSDatiContabiliRappresentante(String nMod) {
        String  quadro="IR";
        int     rc=0;
        int     codErr=0;
        
        // A missing IQ is reported, but the checks below still run.
        if (!dich.esisteQuadro("IQ")) {
            codErr=4653;
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, ""+codErr, quadro, "", "");
        }
        // - Se il modulo è ulteriore al primo, i campi 000001 e 000002 devono essere pari a zero
        if (!nMod.equals("00000001")) {
            if (D(quadro+"000001"+nMod)!=0 || D(quadro+"000002"+nMod)!=0) {
                codErr=1052;
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,""+codErr, quadro+"000001"+nMod,"","");
            }
        }
        // - I campi 000001 e 000002 non possono valere entrambi 1
        if (D(quadro+"000001"+nMod)==1 && D(quadro+"000002"+nMod)==1) {
            codErr=4632;
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,""+codErr,quadro+"000001"+nMod,"","");
        }
        return rc;
    }
    //---------------------------------------------------------------------------------------------------------------------
    //      M o d e l l o   i r a p
    //      m o n o   v e r s i o n e
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSMono(String quadro, String nMod) {
        // Mono layout: every section is checked on the same module.
        liquidaADSsezDatiContabili(nMod);
        liquidaADSsezIV(nMod,false);
        liquidaADSsezV(nMod);
        liquidaADSsezVI(nMod);
        liquidaADSsezVII(nMod);
        liquidaADSsezVIII(nMod);
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSMulti(String quadro, String nMod) {
        // The multi layout splits the sections. IQ modules carry the accounting data and sections
        // VI and VIII, and IR carries sections IV, V and VII. Any other quadro is left unchecked.
        if (quadro.equals("IQ")) {
            liquidaADSsezDatiContabili(nMod);
            liquidaADSsezVI(nMod);
            liquidaADSsezVIII(nMod);
            liquidaADSPresenzaDati(nMod);
        }
        else if (quadro.equals("IR")) {
            // IR module 1 totals are rebuilt from IQ before the representative checks read them.
            liquidaADSpreparaSezDatiContabiliRappresentante();
            liquidaADSDatiContabiliRappresentante(nMod);
            liquidaADSsezIV(nMod,false);
            liquidaADSsezV(nMod);
            liquidaADSsezVII(nMod);
        }
        return 0;
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    //      R i e p i l o g o   i r a p
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSPreparaDicPerTracciatoMono() {
        String riga="";
        String colonna="";
        String mioModello="";
        String valore="";
        int numMaxModIQ = 0;
        
        numMaxModIQ = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        // IK is dropped first so that it holds only what these loops write. Only rows 000 to 091
        // and columns 000 to 007 are copied; anything outside that range is not.
        dich.eliminaQuadro("IK");
        for (int indmod=1; indmod <= numMaxModIQ; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IQ"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModello, valore);
                }
            }
        }
        
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSPreparaDicPerTracciatoMulti() {
        String riga = "";
        String colonna = "";
        String mioModello = "";
        String mioModelloIK = "";
        String valore = "";
        int numMaxModIR = 0;
        int numMaxModIQ = 0;
        int moduloOut = 0;
        
        numMaxModIR = modUnico.getDichiarazione().maxModuliDaQuadro("IR");
        numMaxModIQ = modUnico.getDichiarazione().maxModuliDaQuadro("IQ");
        dich.eliminaQuadro("IK");
        // IR modules keep their own numbers in IK.
        for (int indmod=1; indmod <= numMaxModIR; indmod++) {
            mioModello = Util.formNum(8,indmod);
            // - Quadro IR
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IR"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModello, valore);
                    // Modules after the first that exist in IR get IK000003 set to 1. This write
                    // follows the copy of each cell, so it overrides the value copied from IR row
                    // 000 column 003.
                    if (indmod>1) {
                        if (dich.esisteQuadroModulo("IR", mioModello)) {
                            dich.scriviValoreCampo("IK000003"+mioModello, "1");
                        }
                    }
                }
            }
        }
        // Quadro IQ, accodato ai moduli IR
        for (int indmod=1; indmod <= numMaxModIQ; indmod++) {
            // IQ modules are numbered after the IR ones. With 2 IR modules and 3 IQ modules, IQ
            // modules 1 to 3 become IK modules 3 to 5.
            moduloOut = numMaxModIR + indmod;
            mioModello = Util.formNum(8,indmod);
            mioModelloIK = Util.formNum(8,moduloOut);
            for (int indriga=0; indriga <=91; indriga++) {
                riga = Util.formNum(3,indriga);
                for (int indcol=0; indcol <=7; indcol++) {
                    colonna = Util.formNum(3,indcol);
                    valore = S("IQ"+riga+colonna+mioModello);
                    dich.scriviValoreCampo("IK"+riga+colonna+mioModelloIK, valore);
                }
            }
        }
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    public int  liquidaADSPreparaRiepilogo() {
        inizializza();
        String mod1="00000001";
        
        boolean multi=false;
        String quadro="IQ";
        if (modUnico.BI(116)==1) {
            quadro="IR";
            multi=true;
        }
        // The seven IX summary fields are set to 0 before the coherence checks. They are filled
        // from module 1 of IQ (mono) or IR (multi) only afterwards.
        modUnico.inserisciCampo("IX000001"+mod1,0.0);
        modUnico.inserisciCampo("IX000002"+mod1,0.0);
        modUnico.inserisciCampo("IX000003"+mod1,0.0);
        modUnico.inserisciCampo("IX000004"+mod1,0.0);
        modUnico.inserisciCampo("IX000005"+mod1,0.0);
        modUnico.inserisciCampo("IX000006"+mod1,0.0);
        modUnico.inserisciCampo("IX000007"+mod1,0.0);
        // In the multi layout, IR module 1 must hold the IQ totals before rows 006 to 037 are read
        // from it below.
        if (multi) {
            liquidaADSpreparaSezDatiContabiliRappresentante();
            
        }
        liquidaADScoerenzaDati();
        modUnico.inserisciCampo("IX000001"+mod1,D(quadro+"006003"+mod1));
        modUnico.inserisciCampo("IX000002"+mod1,D(quadro+"023002"+mod1));
        modUnico.inserisciCampo("IX000003"+mod1,D(quadro+"027002"+mod1));
        modUnico.inserisciCampo("IX000004"+mod1,D(quadro+"036001"+mod1));
        modUnico.inserisciCampo("IX000005"+mod1,D(quadro+"036002"+mod1));
        modUnico.inserisciCampo("IX000006"+mod1,D(quadro+"037001"+mod1));
        modUnico.inserisciCampo("IX000007"+mod1,D(quadro+"037002"+mod1));
        return 0;
    }
    //---------------------------------------------------------------------------------------------------------------------
    private int  liquidaADSpreparaSezDatiContabiliRappresentante () {
        // Sums the listed fields of all IQ modules into IR module 1; other IR fields are left as
        // they are.
        String quadroOut="IR";
        String quadroIn="IQ";
        String mioModello="";
        String mod1="00000001";
        int numMaxMod=0;
        
        // IR000003 is always written as 1, even when there are no IQ modules.
        double IR000003=1;
        double IR001003=0;
        double IR002000=0;
        double IR002001=0;
        double IR002002=0;
        double IR002003=0;
        double IR003003=0;
        double IR004003=0;
        double IR005003=0;
        double IR006003=0;
        double IR007004=0;
        double IR008004=0;
        double IR009004=0;
        double IR010004=0;
        double IR011004=0;
        double IR012004=0;
        double IR013004=0;
        double IR014004=0;
        double IR015004=0;
        double IR016004=0;
        double IR017004=0;
        double IR018004=0;
        double IR019004=0;
        double IR020004=0;
        double IR021004=0;
        double IR022000=0;
        double IR022001=0;
        double IR022002=0;
        double IR022003=0;
        double IR022004=0;
        double IR023001=0;
        double IR023002=0;
        double IR024004=0;
        double IR025004=0;
        double IR026001=0;
        double IR026002=0;
        double IR026003=0;
        double IR026004=0;
        double IR027001=0;
        double IR027002=0;
        
        // The totals start from 0 on each call, so running this more than once overwrites IR
        // module 1 rather than adding to it. For example, IQ006003 of 100 in module 1 and 250 in
        // module 2 gives IR006003 = 350. With no IQ modules every total is 0.
        numMaxMod = dich.maxModuliDaQuadro(quadroIn);
        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            IR001003+=D(quadroIn+"001003"+mioModello);
            IR002000+=D(quadroIn+"002000"+mioModello);
            IR002001+=D(quadroIn+"002001"+mioModello);
            IR002002+=D(quadroIn+"002002"+mioModello);
            IR002003+=D(quadroIn+"002003"+mioModello);
            IR003003+=D(quadroIn+"003003"+mioModello);
            IR004003+=D(quadroIn+"004003"+mioModello);
            IR005003+=D(quadroIn+"005003"+mioModello);
            IR006003+=D(quadroIn+"006003"+mioModello);
            IR007004+=D(quadroIn+"007004"+mioModello);
            IR008004+=D(quadroIn+"008004"+mioModello);
            IR009004+=D(quadroIn+"009004"+mioModello);
            IR010004+=D(quadroIn+"010004"+mioModello);
            IR011004+=D(quadroIn+"011004"+mioModello);
            IR012004+=D(quadroIn+"012004"+mioModello);
            IR013004+=D(quadroIn+"013004"+mioModello);
            IR014004+=D(quadroIn+"014004"+mioModello);
            IR015004+=D(quadroIn+"015004"+mioModello);
            IR016004+=D(quadroIn+"016004"+mioModello);
            IR017004+=D(quadroIn+"017004"+mioModello);
            IR018004+=D(quadroIn+"018004"+mioModello);
            IR019004+=D(quadroIn+"019004"+mioModello);
            IR020004+=D(quadroIn+"020004"+mioModello);
            IR021004+=D(quadroIn+"021004"+mioModello);
            IR022000+=D(quadroIn+"022000"+mioModello);
            IR022001+=D(quadroIn+"022001"+mioModello);
            IR022002+=D(quadroIn+"022002"+mioModello);
            IR022003+=D(quadroIn+"022003"+mioModello);
            IR022004+=D(quadroIn+"022004"+mioModello);
            IR023001+=D(quadroIn+"023001"+mioModello);
            IR023002+=D(quadroIn+"023002"+mioModello);
            IR024004+=D(quadroIn+"024004"+mioModello);
            IR025004+=D(quadroIn+"025004"+mioModello);
            IR026001+=D(quadroIn+"026001"+mioModello);
            IR026002+=D(quadroIn+"026002"+mioModello);
            IR026003+=D(quadroIn+"026003"+mioModello);
            IR026004+=D(quadroIn+"026004"+mioModello);
            IR027001+=D(quadroIn+"027001"+mioModello);
            IR027002+=D(quadroIn+"027002"+mioModello);
        }
        
        modUnico.inserisciCampo(quadroOut+"000003"+mod1,IR000003);
        modUnico.inserisciCampo(quadroOut+"001003"+mod1,IR001003);
        modUnico.inserisciCampo(quadroOut+"002000"+mod1,IR002000);
        modUnico.inserisciCampo(quadroOut+"002001"+mod1,IR002001);
        modUnico.inserisciCampo(quadroOut+"002002"+mod1,IR002002);
        modUnico.inserisciCampo(quadroOut+"002003"+mod1,IR002003);
        modUnico.inserisciCampo(quadroOut+"003003"+mod1,IR003003);
        modUnico.inserisciCampo(quadroOut+"004003"+mod1,IR004003);
        modUnico.inserisciCampo(quadroOut+"005003"+mod1,IR005003);
        modUnico.inserisciCampo(quadroOut+"006003"+mod1,IR006003);
        modUnico.inserisciCampo(quadroOut+"007004"+mod1,IR007004);
        modUnico.inserisciCampo(quadroOut+"008004"+mod1,IR008004);
        modUnico.inserisciCampo(quadroOut+"009004"+mod1,IR009004);
        modUnico.inserisciCampo(quadroOut+"010004"+mod1,IR010004);
        modUnico.inserisciCampo(quadroOut+"011004"+mod1,IR011004);
        modUnico.inserisciCampo(quadroOut+"012004"+mod1,IR012004);
        modUnico.inserisciCampo(quadroOut+"013004"+mod1,IR013004);
        modUnico.inserisciCampo(quadroOut+"014004"+mod1,IR014004);
        modUnico.inserisciCampo(quadroOut+"015004"+mod1,IR015004);
        modUnico.inserisciCampo(quadroOut+"016004"+mod1,IR016004);
        modUnico.inserisciCampo(quadroOut+"017004"+mod1,IR017004);
        modUnico.inserisciCampo(quadroOut+"018004"+mod1,IR018004);
        modUnico.inserisciCampo(quadroOut+"019004"+mod1,IR019004);
        modUnico.inserisciCampo(quadroOut+"020004"+mod1,IR020004);
        modUnico.inserisciCampo(quadroOut+"021004"+mod1,IR021004);
        modUnico.inserisciCampo(quadroOut+"022000"+mod1,IR022000);
        modUnico.inserisciCampo(quadroOut+"022001"+mod1,IR022001);
        modUnico.inserisciCampo(quadroOut+"022002"+mod1,IR022002);
        modUnico.inserisciCampo(quadroOut+"022003"+mod1,IR022003);
        modUnico.inserisciCampo(quadroOut+"022004"+mod1,IR022004);
        modUnico.inserisciCampo(quadroOut+"023001"+mod1,IR023001);
        modUnico.inserisciCampo(quadroOut+"023002"+mod1,IR023002);
        modUnico.inserisciCampo(quadroOut+"024004"+mod1,IR024004);
        modUnico.inserisciCampo(quadroOut+"025004"+mod1,IR025004);
        modUnico.inserisciCampo(quadroOut+"026001"+mod1,IR026001);
        modUnico.inserisciCampo(quadroOut+"026002"+mod1,IR026002);
        modUnico.inserisciCampo(quadroOut+"026003"+mod1,IR026003);
        modUnico.inserisciCampo(quadroOut+"026004"+mod1,IR026004);
        modUnico.inserisciCampo(quadroOut+"027001"+mod1,IR027001);
        modUnico.inserisciCampo(quadroOut+"027002"+mod1,IR027002);
        
        return 0;
    }
}
