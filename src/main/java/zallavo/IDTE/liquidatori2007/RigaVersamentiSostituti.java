/*
 * Checks one row of an RZ or ST quadro, section 1 or 2, and reports each failed rule through DIA
 * with a diagnostic code and severity. liquidaComponente first maps the section to column codes
 * held in fields, then builds every field key as quadro plus row text plus column code plus module
 * text, and checks period, notes, tax code, amounts and dates in turn. It calls
 * controllaCodiciTributo for the tax code and verificaUguaglianza for note letters. The column
 * mapping must run before any key is built, because every later check reads those fields.
 */
package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

public class RigaVersamentiSostituti extends Riga {

protected int sez;
protected String tipo_mod;

    String codice;
    /**
     * Field initializers run after the superclass constructor returns, so Riga and Modulo take
     * whatever nRiga and nMod hold at that moment and are never rebuilt.
     */
    String Riga=Util.formNum(3,this.nRiga);
    String Modulo=Util.formNum(8,this.nMod);
    /**
     * The period column is the same in both sections; every other column is set by the section
     * mapping below and stays empty if sez is neither 1 nor 2.
     */
    String colPer="001";
    String colPlus="";
    String colRit_impSost="";
    String colVers_ecc="";
    String colCompens="";
    String colImp_vers="";
    String colInt="";
    String colRavv="";
    String colNote="";
    String colCod_trib="";
    String colTes="";
    String colData="";



    /**
     * Runs the row checks in a fixed order and only reports problems; it returns nothing and
     * leaves the document unchanged.
     */
    protected void liquidaComponente() {
        int anno_prec=0;
        int anno_sup=0;
        // These bounds form the accepted year range for the period column: RZ accepts 2005 to
        // 2007, ST accepts only 2006, and any other quadro leaves both at 0.
        if (quadro.equals("RZ")) {anno_prec=2005; anno_sup=2007;}
        if (quadro.equals("ST")) {anno_prec=2006; anno_sup=2006;}
        if (sez==1) {
            colRit_impSost="002";
            colVers_ecc="003";
            colCompens="004";
            colImp_vers="005";
            colInt="006";
            colRavv="007";
            colNote="008";
            colCod_trib="009";
            colTes="010";
            colData="011";
        }
        if (quadro.equals("RZ") && sez==1) {
            colData="011";
        }
        // ST section 1 moves the date to column 012, so this overrides the 011 set above.
        if (quadro.equals("ST") && sez==1) {
            colData="012";
        }
        if (sez==2) {
            colPlus="002";
            colRit_impSost="003";
            colVers_ecc="004";
            colCompens="005";
            colImp_vers="006";
            colInt="007";
            colRavv="008";
            colNote="009";
            colCod_trib="010";
            colTes="011";
            colData="012";
            //solo per quadro ST
        }
        // ST section 2 swaps the interest and late-payment columns relative to the generic section
        // 2 layout.
        if (sez==2 && quadro.equals("ST")) {
            colInt="008";
            colRavv="007"; 
        }

    
        // B1 Anno riferimento 
        codice = quadro+Riga+colPer+Modulo;
        // A missing period raises 1016; a present one must be exactly six characters after
        // trimming before its year is read.
        if (!doc.dich.esisteCampo(codice)) 
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,S(codice));
        else  
            if (S(codice).trim().length()!=6)
                DIA(Costanti.BLOCCANTE_NO_BP,"1050",codice,S(codice));
            else {
                // Characters 2 to 5 are the year, e.g. "122006" gives 2006, which passes the ST
                // range of 2006 to 2006.
                int anno=Integer.parseInt(S(codice).trim().substring(2,6));
                if (!(anno>=anno_prec && anno<=anno_sup)) 
                    DIA(Costanti.BLOCCANTE_NO_BP,"1050",codice,S(codice));
                if (quadro.equals("ST") && sez==1) {
                    // True if any note letter is A, B, D, E or M; together with code 1713 this
                    // forces the period value to equal 122006.
                    boolean isNotaAoBoDoEoM = verificaUguaglianza(S(quadro+Riga+colNote+Modulo),"ABDEM",true);
                    boolean tribIs1713 = S(quadro+Riga+colCod_trib+Modulo).equals("1713");
                    //con nota A,B,D,E,M o codice tributo 1713 il periodo deve essere 122006
                    if ( (isNotaAoBoDoEoM || tribIs1713) && L(codice)!=122006 )
                        DIA(Costanti.BLOCCANTE_NO_BP,"1468",codice,S(codice));
                }
            }
        
        // With note M present, the excess-paid and compensated columns must both be absent; each
        // one present raises 1466 separately.
        if (verificaUguaglianza(S(quadro+Riga+colNote+Modulo),"M",true)) {
            //non può essere presente in caso di nota M
            codice = quadro+Riga+colVers_ecc+Modulo;
            if (doc.dich.esisteCampo(codice))
                DIA(Costanti.BLOCCANTE_NO_BP,"1466",codice,S(codice));
            codice = quadro+Riga+colCompens+Modulo;
            if (doc.dich.esisteCampo(codice))
                DIA(Costanti.BLOCCANTE_NO_BP,"1466",codice,S(codice));
        }

        //G colonna codice tributo
        codice = quadro+Riga+colCod_trib+Modulo;
        // The tax code is checked in stages, numeric then exactly four characters, and only a code
        // passing both reaches the range checks.
        if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,S(codice));
        else
            if (!Util.isNumericoAssoluto(S(codice).trim()))
                DIA(Costanti.BLOCCANTE_NO_BP,"1451",codice,S(codice));
            else
                if (S(codice).length()!=4)
                    DIA(Costanti.BLOCCANTE_NO_BP,"1452",codice,S(codice));
                else {
                    //controlli sull'ammessibilità dei codici tributo sia per cassa che per tesoreria
                    controllaCodiciTributo(S(codice));
                }

        // Only section 2 has the plus column; the amount may exceed it by at most 1, e.g. plus 100
        // allows 101 and flags 102.
        if (sez==2) {
            //controllo sezione 2: colonna=3 <= colonna=2+1
            codice=quadro+Riga+colRit_impSost+Modulo;
            long  imposta=L(codice);
            if (imposta>L(quadro+Riga+colPlus+Modulo)+1) 
                DIA(Costanti.BLOCCANTE_NO_BP,"1453",codice,S(codice),L(quadro+Riga+colPlus+Modulo));
        }//if sez==2

        //ritenute >= versate in eccesso + compensate (tolleranza 1)
        long ritenute=L(quadro+Riga+colRit_impSost+Modulo);
        // With tolerance 1, withheld 100 against 60 + 42 = 102 is flagged (100 < 101), while a
        // total of 101 passes.
        long somma3e4=L(quadro+Riga+colVers_ecc+Modulo)+L(quadro+Riga+colCompens+Modulo);
        if (ritenute<somma3e4-1) 
            DIA(Costanti.BLOCCANTE_NO_BP,"1454",quadro+Riga+colRit_impSost+Modulo,S(quadro+Riga+colRit_impSost+Modulo),somma3e4);

        //I controllo note ammesse
        String noteAll="";
        //quadro ST modello 77S =indica note permesse
        if (quadro.equals("ST") && tipo_mod.equals("77S") )  noteAll="ABCDEFLMNSZ"; 
        //Quadro ST modello 770 sezione 1 =indica note permesse
        if (quadro.equals("ST") && tipo_mod.equals("770") && sez==1 )  noteAll="ABCDEFLMNSZGHR"; 
        //Quadro ST modello 770 sezione 2 =indica note permesse
        if (quadro.equals("ST") && tipo_mod.equals("770") && sez==2 )  noteAll="FLZGHR"; 
        //Quadro RZ modello U61 =indica note permesse
        if (quadro.equals("RZ") && tipo_mod.equals("U61") )  noteAll="ABFLZ"; 
        //Quadro RZ modello UNICO sezione 2 =indica note permesse
        if (quadro.equals("RZ") && sez==2 && tipo_mod.equals("U60") )  noteAll="FLZ"; 
        //Quadro RZ modello UNICO sezione 1 =indica note permesse
        if (quadro.equals("RZ") && sez==1 && tipo_mod.equals("U60") )  noteAll="ABDEFLRZ"; 

        // A note of "0" skips the check; if no quadro and model pair above matched, noteAll stays
        // empty and any non-blank note then fails with 1012.
        String note=S(quadro+Riga+colNote+Modulo); 
        if (!note.equals("0"))
            if (!verificaUguaglianza(note,noteAll,false)) 
                DIA(Costanti.BLOCCANTE_NO_BP,"1012",quadro+Riga+colNote+Modulo,note,"");


        //L  verifica se esiste NOTA "L"
        boolean notaL=verificaUguaglianza(S(quadro+Riga+colNote+Modulo),"L",true);
        // Note L requires the field at row 001, column 001 of the same module to exist.
        if (notaL && !doc.dich.esisteCampo(quadro+"001"+"001"+Modulo))  
            DIA(Costanti.BLOCCANTE_NO_BP,"1455",quadro+Riga+colNote+Modulo,note,"");


        //M data versamento non ammessa se importo versato è 0
        boolean notaFdiST=verificaUguaglianza(S(quadro+Riga+colNote+Modulo),"F",true);
        // Applies to RZ always and to ST only without note F: a zero paid amount with a date
        // present raises 1456.
        if ((quadro.equals("RZ") || (quadro.equals("ST") && !notaFdiST))) {
            if (L(quadro+Riga+colImp_vers+Modulo)==0) {
                if (doc.dich.esisteCampo(quadro+Riga+colData+Modulo))
                    DIA(Costanti.BLOCCANTE_NO_BP,"1456",quadro+Riga+colImp_vers+Modulo,S(quadro+Riga+colImp_vers+Modulo),"");
            }
        }

        //N     interessi > importo versato
        if (L(quadro+Riga+colInt+Modulo)>L(quadro+Riga+colImp_vers+Modulo)) 
            DIA(Costanti.BLOCCANTE_NO_BP,"1457",quadro+Riga+colInt+Modulo,S(quadro+Riga+colInt+Modulo),L(quadro+Riga+colImp_vers+Modulo));

        //P tesoreria compilata con B2 non numerico
        if (!Util.isNumericoAssoluto(S("B2").trim()) && doc.dich.esisteCampo(quadro+Riga+colTes+Modulo)) 
            DIA(Costanti.BLOCCANTE_NO_BP,"1300",quadro+Riga+colTes+Modulo,S(quadro+Riga+colTes+Modulo),"");


        //Q   la data va compilata se importo versato > 0
        if (L(quadro+Riga+colImp_vers+Modulo)>0) {
            if (!doc.dich.esisteCampo(quadro+Riga+colData+Modulo)) 
                DIA(Costanti.BLOCCANTE_NO_BP,"1459",quadro+Riga+colData+Modulo,S(quadro+Riga+colData+Modulo),"");
            else {
                //       evidenziare errore<= 31/12/2004 (RZ) <= 31/12/2005 (ST)
                String codDgn="";
                String dataInferiore="";
                if (quadro.equals("RZ")) {codDgn="1460"; dataInferiore="31122004"; }
                else {codDgn="1461"; dataInferiore="31122005"; }
                // A date on or before the threshold is flagged, e.g. an RZ date of 31122004 raises
                // 1460.
                if (Util.isData1minoreUgualeData2(S(quadro+Riga+colData+Modulo),dataInferiore)) 
                    DIA(Costanti.BLOCCANTE_NO_BP,codDgn,quadro+Riga+colData+Modulo,S(quadro+Riga+colData+Modulo),"");
            }
        }
    }
 
    //controllo sull'ammissibilità dei codici tributo sia per cassa che per tesoreria
    protected void controllaCodiciTributo(String codTrib) {
    
        // Treasury versus cash is decided only by whether the tesoreria column exists, and it
        // picks which code list applies below.
        boolean isTesoreria=doc.dich.esisteCampo(quadro+Riga+colTes+Modulo);
    
        int tributo=Util.valoreInt(codTrib);
        // The 77S model skips every tax-code check.
        if (!tipo_mod.equals("77S")) {
            //  ST 1001-1328, 1601-1964, 3802-3841, 4201, 4330-4331, 4630-4631, 
            //         4730-4733, 4930-4933, 5004-5024
            if (quadro.equals("ST") && 
                  (  !isTesoreria 
                    && !Util.isInside(tributo,"1001-1328,1601-1964,3802-3841,4201,4330,4331,4630,4631,4730-4733,4930-4933,5004-5024,")
                     || isTesoreria 
                    && !Util.isInside(tributo,"1001-8999,") 
                  )
                 ) DIA(Costanti.BLOCCANTE_NO_BP,"1462",quadro+Riga+colCod_trib+Modulo,codTrib);

            //RZ  1024-1058, 1102-1104, 1239-1249, 1672, 1928 (sezione 1)
            if (quadro.equals("RZ") && sez==1 && 
                  (  !isTesoreria 
                    && !Util.isInside(tributo,"1024-1058,1102-1104,1239-1249,1672,1928,")
                     || isTesoreria 
                    && !Util.isInside(tributo,"1023-1928,") 
                  )
                 ) DIA(Costanti.CONFERMA,"1462",quadro+Riga+colCod_trib+Modulo,codTrib);


            //  RZ  1102-1105  (sezione 2)
            if (quadro.equals("RZ") && sez==2 && 
                  (  !isTesoreria 
                    && !Util.isInside(tributo,"1102-1105")
                     || isTesoreria 
                    && !Util.isInside(tributo,"1031-1034,1102-1105,") 
                  )
                 ) DIA(Costanti.CONFERMA,"1462",quadro+Riga+colCod_trib+Modulo,codTrib);

            //  RZ  1031-1034 (sezione 2)
            if (quadro.equals("RZ") && sez==2 && isTesoreria && !Util.isInside(tributo,"1031-1034"))
                DIA(Costanti.CONFERMA,"1464",quadro+Riga+colTes+Modulo,S(quadro+Riga+colTes+Modulo),codTrib);

            //RZ 1023-1200 (sezione 1) 
            if (quadro.equals("RZ") && sez==1 && isTesoreria && !Util.isInside(tributo,"1023-1200"))
                DIA(Costanti.CONFERMA,"1463",quadro+Riga+colTes+Modulo,S(quadro+Riga+colTes+Modulo),codTrib);
            
        }       
    
    }//controllaCodiciTributo

    /**
     * With almenoUno true, returns true as soon as any character of s, ignoring spaces and commas,
     * is in s1; with it false, returns false at the first character not in s1. Example: s "A,M",
     * s1 "ABDEM", false gives true; "AC" gives false at C.
     */
    public static boolean verificaUguaglianza(String s,String s1,boolean almenoUno) {
            //Dato un insieme di caratteri (esmpio s1=1,5,7)
            //verifica che esiste uno o tutti i caratteri di s sono presentti
            //in s1
             
            int lenS=s.length();
            int lenS1=s1.length();
            char c;
            for(int i=0; i<lenS; i++) {
                    c=s.charAt(i);
                    if (!(c==' ' || c==',')) {
                        if (almenoUno) {
                            for(int j=0; j<lenS1; j++) if (c==s1.charAt(j)) return true;
                        } else {
                            if (s1.indexOf(c,0)==-1) return false;
                        }    
                    }        
            }
             
        // Reached when no early return fired, so an empty s gives true in all-characters mode and
        // false in any-character mode.
        return !almenoUno;
    }
      

     /**
      * sez and tipo_mod are assigned after super returns, so they are set before liquidaComponente
      * runs on the built object.
      */
     public RigaVersamentiSostituti(ContenutoDocumento doc,String quadro, int nRiga, int nMod, int sez, String tipo_mod) {
            super(doc,quadro,nRiga,nMod);
            this.sez=sez;
            this.tipo_mod=tipo_mod;
    }
}
