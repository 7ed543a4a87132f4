package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

public class Modello77007 extends ModelloLiquidazione implements Assistenza{
	private String codFiscDichiarante = "";
    protected static int CODWARNING   = 4;	// Codice gravità del warning
    protected int      codGravConferma;
    boolean			   assistenza = false;
    
    private int liquidaSH(String modulo){
        
        int     rc=0;
        String  quadro="SH";
        String  riga="";
        String  quadroRiga = "";
        String  codCampo = "";
        long    op=0;
        long    valCampo = 0;
        
        /* controlla il codice fiscale del percettore */
        rc = Util.aggRc(rc,confrontaCF("SH",modulo,"","001001"));
        
        // confronto SH002001 con SH002003
        op = (long) ( L("SH002001"+modulo ) * 0.27 ) ;
        // The (long) cast truncates toward zero, so 1001 * 0.27 = 270.27 gives an expected tax of
        // 270, never 271.
        codCampo = "SH002003"+modulo;
        valCampo = L(codCampo);
        
        // A diagnostic 1018 is raised only when Util.isDiffMaggioreDi1 reports the declared tax
        // against the computed one, so both values are passed for the message.
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );       
        
        
        // Rows 3-4 and 15-17 check only the computed amount, with no list of allowed rates.
        for(int indriga = 3; indriga<=4; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
        
        /* controlli per i righi 5-10 */
        for(int indriga = 5; indriga<=10; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                // Only the rates 12.5, 27 and 6.25 are accepted, compared as exact doubles, so the
                // stored rate must equal one of them exactly.
                if( !(D(quadroRiga+"002"+modulo)==12.5 ||  D(quadroRiga+"002"+modulo)==27 || D(quadroRiga+"002"+modulo)==6.25 ) ) {
                    // The amount check below still runs after a rate error, so one row can raise
                    // both 6033 and 1018.
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"6033", quadroRiga+"002"+modulo, S(quadroRiga+"002"+modulo), "","","");
                }
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
        
        /* controlli per i righi 11-12 */
        for(int indriga = 11; indriga<=12; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                // Rows 11-12 accept only 10, 20 and 25; a rate error here raises 6032, not 6033.
                if( !(D(quadroRiga+"002"+modulo)==10 ||  D(quadroRiga+"002"+modulo)==20 || D(quadroRiga+"002"+modulo)==25 ) ) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"6032", quadroRiga+"002"+modulo, S(quadroRiga+"002"+modulo), "","","");
                }
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
                
            }
        }
        
        /* per il rigo 13 */
        op = (long) ( L("SH013001"+modulo ) * 0.125 ) ;
        // Rows 13 and 14, like row 2, use a fixed rate and are checked without the row-existence
        // test used in the loops.
        codCampo = "SH013003"+modulo;
        valCampo = L(codCampo);
        
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );
        
        /* per il rigo 14 */
        op = (long) ( L("SH014001"+modulo ) * 0.2 );
        codCampo = "SH014003"+modulo;
        valCampo = L(codCampo);
        
        if ( Util.isDiffMaggioreDi1( valCampo, op ) )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","" );
        
        /* controlli per i righi 15-17 */
        for(int indriga = 15; indriga<=17; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SH"+riga;
            if(dich.esisteQuadroRigaModello("SH",riga,modulo)){
                /* verifica concordanza dell'importo imposta */
                op = (long) ( L(quadroRiga+"001"+modulo) * D(quadroRiga+"002"+modulo)/100);
                codCampo = quadroRiga+"003"+modulo;
                valCampo = L(codCampo);
                if ( Util.isDiffMaggioreDi1( valCampo, op ) )
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante ,"1018", codCampo, valCampo, op, "","");
            }
        }
       return rc;
    }
    
    private int liquidaSI(String modulo){
        
        int     rc=0;
        String  quadro="SI";
        String  riga="";
        String  quadroRiga = "";
        
        /* controlla il codice fiscale del percettore */
        rc = Util.aggRc(rc,confrontaCF("SI",modulo,"","001001"));
        
        /* controlli per i righi 4-8 */
        for(int indriga = 4; indriga<=8; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SI"+riga;
            if(dich.esisteQuadroRigaModello("SI",riga,modulo)){
                // This only runs in assistance mode: field 004 filled while 003 is empty raises
                // 6348 with the fixed severity 16.
                if (assistenza && dich.esisteCampo("SI",riga,"004",modulo) && !dich.esisteCampo("SI",riga,"003",modulo) ) {
                    rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6348",quadroRiga+"003"+modulo,"","","","");
                }
                
                double aliquota = D(quadroRiga+"002"+modulo);
                long   ritenute = L(quadroRiga+"004"+modulo);
                long   op       = (long) ( L(quadroRiga+"001"+modulo) * aliquota/100);
                // Rows with a rate below 10 skip the amount check entirely. Mismatches here use
                // CODWARNING, not codGravConferma as in SH.
                if ((aliquota >= 10) && Util.isDiffMaggioreDi1( ritenute, op ))
                    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", quadroRiga+"004"+modulo, ritenute, op,"","");
            }
        }
        
        /* controlli per i righi 12-21 */
        for(int indriga = 12; indriga<=21; indriga++){
            riga = Util.formNum(3,indriga);
            quadroRiga="SI"+riga;
            if(dich.esisteQuadroRigaModello("SI",riga,modulo)){
                if (assistenza && dich.esisteCampo("SI",riga,"004",modulo) && !dich.esisteCampo("SI",riga,"003",modulo) ) {
                    rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6348",quadroRiga+"003"+modulo,"","","","");
                }
                
                double aliquota = D(quadroRiga+"002"+modulo);
                long   ritenute = L(quadroRiga+"004"+modulo);
                long   op       = (long) ( L(quadroRiga+"001"+modulo) * aliquota/100);
                if ((aliquota >= 10) && Util.isDiffMaggioreDi1( ritenute, op ))
                    rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1018", quadroRiga+"004"+modulo, ritenute, op,"","");
            }
        }
        return rc;
    }
}
