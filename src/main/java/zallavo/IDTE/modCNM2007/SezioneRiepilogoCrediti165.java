/*
 * Builds a per-year table of foreign tax credit data from the NR or MR section, cross-checks it
 * against the NE and ME sections, and reports credits that exceed net tax. Each year string, read
 * from a row's year field, maps in the inherited totali table to an eight-slot long array. Slot 0
 * holds the imposta_netta value, 1 the credito_prec_dic value, 2 the credit from rows 9-11, 3 the
 * summed national excess, 4 the usable excess, 5 the complessivo value, 6 the gross tax and 7 a
 * flag. aggiornaTabella adds excess only to years that inizializzaTabella created, and
 * controllaTabella reads the finished entries. impostaCalcolati separately sums inherited totals
 * directly from the fields.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.modUNICO2007.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICOSC2007.Inf;

import java.util.Enumeration;

public class SezioneRiepilogoCrediti165 extends SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo {
  /**
   * Scratch reference that every method reuses for the array being read or stored. Because totali
   * holds the array object itself, changing its slots after a get also changes the stored entry.
   */
  protected long [] valori = new long[8];
  
  /**
   * Walks every NR module and then every MR module, creating one entry per year from rows 1-8. The
   * first row seen for a year wins: a later NR row with that year is ignored, and a later MR row
   * is only compared against the stored values.
   */
  protected void inizializzaTabella() {
    String quadroComma1, anno, modello,riga, codice;    
    quadroComma1 = "NR";
    String s_anno = "003";
    String imposta_netta = "008";
    String credito_prec_dic = "009";
    String complessivo = "006";
    String imposta_lorda_NR = "007";
    // Modules are padded to eight digits and rows to three, so the year of row 1 in module 1 is
    // read from NR00100300000001.
    for ( int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma1); indmod++)   {
      modello = Util.formNum(8, indmod);      
      /* righe NR001-NR008*/
      for( int indriga = 1; indriga<=8; indriga++)   {
        riga = Util.formNum(3, indriga);
        // A fresh array for each row keeps a new entry from sharing storage with an entry already
        // in the table.
        valori = new long[8];
        if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello))  {
          anno = S(quadroComma1+riga+s_anno+modello);
          if (!totali.containsKey(anno))  {
            /*le righe a 0 possono comparire, ma non generano record dato
             che è una sezione ripetitiva*/
            valori[0] = L(quadroComma1+riga+imposta_netta+modello);
            valori[1] = L(quadroComma1+riga+credito_prec_dic+modello);
            /*dal quadro nc bisogna prelevare il complessivo per eventuale controllo di
             uguaglianza col percome e l'imposta lorda */
            valori[5] = L(quadroComma1+riga+complessivo+modello);
            valori[6] = L(quadroComma1+riga+imposta_lorda_NR+modello);
            totali.put(anno,valori);
          }
        }
      }
    /*righe NR009-NR011: se l'anno è già presente nella tabella dei dati
     vi aggiungo il credito */
      for( int indriga = 9; indriga<=11; indriga++)   {
        riga = Util.formNum(3, indriga);
        // Rows 9-11 hold the year in column 001 and a credit in column 004. A year with no entry
        // from rows 1-8 is dropped, and a second row for the same year overwrites slot 2 instead
        // of adding to it.
        if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello) ) {
          anno = S(quadroComma1+riga+"001"+modello);
          if (totali.containsKey(anno))  {
            valori = (long [])totali.get(anno);
            valori[2] = L(quadroComma1+riga+"004"+modello);            
            totali.put(anno,valori);
          }          
        }
      }
    }
    quadroComma1 = "MR";
    for ( int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma1); indmod++)   {
      modello = Util.formNum(8, indmod);      
      /* righe MR001-MR008*/
      for( int indriga = 1; indriga<=8; indriga++)   {
        riga = Util.formNum(3, indriga);
        
        if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello))  {         
   
          // MR rows 1-3 sit one column to the left of rows 4-8, with the year in 002 instead of
          // 003 and the values in 005-008 instead of 006-009. For example, the year of MR002 comes
          // from MR002002 and the year of MR005 from MR005003.
          if(indriga > 3) {
            s_anno = "003";
            imposta_netta = "008";
            credito_prec_dic = "009";
            complessivo = "006";
            imposta_lorda_NR = "007";
          }
          else {
            s_anno = "002";
            imposta_netta = "007";
            credito_prec_dic = "008";
            complessivo = "005";
            imposta_lorda_NR = "006";
          }
          anno = S(quadroComma1+riga+s_anno+modello);
          
          if (!totali.containsKey(anno))  {
            /*le righe a 0 possono comparire, ma non generano record dato
             che è una sezione ripetitiva*/
            valori = new long[8];
            valori[0] = L(quadroComma1+riga+imposta_netta+modello);
            valori[1] = L(quadroComma1+riga+credito_prec_dic+modello);
            /* dal quadro mc bisogna prelevare il complessivo per eventuale controllo di
             uguaglianza col percome e l'imposta lorda  */
            valori[5] = L(quadroComma1+riga+complessivo+modello);
            valori[6] = L(quadroComma1+riga+imposta_lorda_NR+modello);
            
            totali.put(anno,valori);
          }
          else {
            /*se l'anno e' gia' presente non occorre inserire altri record perche'
             queste colonne sono comunque in comune con le corrispondenti del quadro
             NR ma occorre controllare l'uguaglianza dei campi complessivo, imposta
             lorda e imposta netta col corrispondente riepilogativo*/
            valori = (long[])totali.get(anno);
            codice = quadroComma1+riga+complessivo+modello;      
            if ( L(codice) != valori[5] )  
              DIA(Costanti.CONFERMA,"1631", codice, S(codice));
            codice = quadroComma1+riga+imposta_lorda_NR+modello;
            if ( L(codice) != valori[6] )  
              DIA(Costanti.CONFERMA,"1631", codice, S(codice));
            codice = quadroComma1+riga+imposta_netta+modello;  
            if ( L(codice) != valori[0] )  
              DIA(Costanti.CONFERMA,"1631", codice, S(codice));    
          }
        }
      }
      /*righe MR009-MR011: se l'anno è già presente nella tabella dei dati
     vi aggiungo il credito */
      for( int indriga = 9; indriga<=11; indriga++)   {
        riga = Util.formNum(3, indriga);
        // Same rule as NR rows 9-11, so an MR credit can replace a slot 2 value that NR set for
        // the same year.
        if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello) ) {
          anno = S(quadroComma1+riga+"001"+modello);
          if (totali.containsKey(anno))  {
            valori = (long [])totali.get(anno);
            valori[2] = L(quadroComma1+riga+"004"+modello);            
            totali.put(anno,valori);
          }          
        }
      }
    }
  }
  
  /**
   * Merges NE rows 2-6 and ME rows 1-5 and 28-30 into the table. For a known year, total and gross
   * tax are checked against the entry (diagnostic 1631), and the row's national excess is added to
   * slot 3 unless slot 7 is set. For an unknown year, a new entry is created with slot 7 set to 1.
   * Later NE or ME rows for that year are still compared but never add excess.
   */
  protected void aggiornaTabella() {
    String quadroComma6, quadroRedd, modello, anno, riga, codice;  
    /*esamino il quadro NE*/
    quadroComma6 = "NE";
    String s_anno = "002";
    String complessivo = "005";
    String imposta_lorda = "007";
    String eccedenza_nazionale = "008";
    for ( int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma6); indmod++)   {
      modello = Util.formNum(8, indmod);
      
      /*righe NE002-NE006: se l'anno è già presente nella tabella dei dati
       aggiorno l'eccedenza, altrimenti lo inserisco */
      for( int indriga = 2; indriga<=6; indriga++)   {
        riga = Util.formNum(3, indriga);
        if (doc.dich.esisteQuadroRigaModello(quadroComma6, riga, modello) ) {
          anno = S(quadroComma6+riga+s_anno+modello);
          if (totali.containsKey(anno))  {
            valori = (long [])totali.get(anno);
            codice = quadroComma6+riga+complessivo+modello;
            
            if ( L(codice) != valori[5] )  
              DIA(Costanti.CONFERMA,"1631", codice, S(codice));
            codice = quadroComma6+riga+imposta_lorda+modello;
            if ( L(codice) != valori[6] )  
              DIA(Costanti.CONFERMA,"1631", codice, S(codice));
            // Entries from inizializzaTabella keep slot 7 at 0 and accumulate here. Under
            // ASSISTENZA, slot 4 adds the KE field with the same row, column and module. Otherwise
            // slot 4 mirrors slot 3, so excesses of 300 and 200 leave both slots at 500.
            if (valori[7] != 1)   {
              valori[3] += L(quadroComma6+riga+eccedenza_nazionale+modello);
              /*valorizzo il campo ECCEDENZA UTILIZZABILE*/
              if (Costanti.ASSISTENZA) 
                  valori[4] += L("KE"+riga+eccedenza_nazionale+modello);
              else
                  valori[4] = valori[3];
              totali.put(anno,valori);
            }            
          }
          else   {
            /* ossia la sezione NE è normalmente impostata all'ultimo rigo
            totale,poi ci sono una serie di righi che possono ripartire gli
            importi, quindi non possono essere contati per il riepilogo. Per
            questo motivo ho previsto il flag valori[7] che mi inibisce l'incremento
            dell'eccedenza nazionale*/
            valori =new long[8];
            valori[7] = 1;
            
            valori[5] = L(quadroComma6+riga+complessivo+modello);
            valori[6] = L(quadroComma6+riga+imposta_lorda+modello);
            totali.put(anno,valori);
          }          
        }
      }    
    }
    /*esamino il quadro ME: righe ME001-ME005 e ME028-ME030*/
    quadroRedd = "ME";
     for ( int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroRedd); indmod++)   {
      modello = Util.formNum(8, indmod);     
      // Section 1 covers ME001-ME005, laid out like NE. Section 2 covers ME028-ME030, where year,
      // total, gross tax and excess sit one column earlier (001, 004, 006, 007).
      for( int sez = 1; sez<=2; sez++)   {
        int prima_riga, ultima_riga;
        if (sez == 1){
          prima_riga = 1;
          ultima_riga = 5;
          s_anno = "002";
          complessivo = "005";
          imposta_lorda = "007";
          eccedenza_nazionale = "008";
        }
        else {
          prima_riga = 28;
          ultima_riga = 30;
          s_anno = "001";
          complessivo = "004";
          imposta_lorda = "006";
          eccedenza_nazionale = "007";
        }
        for( int indriga = prima_riga; indriga<= ultima_riga; indriga++)   {
          riga = Util.formNum(3, indriga);
          if (doc.dich.esisteQuadroRigaModello(quadroRedd, riga, modello)) {   
            anno = S(quadroRedd+riga+s_anno+modello);
            if (totali.containsKey(anno))  {
              valori = (long [])totali.get(anno);
              // controllo complessivo e imposta lorda col riepilogativo
              
              codice = quadroRedd+riga+complessivo+modello;
              if ( L(codice) != valori[5] )  
                DIA(Costanti.CONFERMA,"1631", codice, S(codice));
              codice = quadroRedd+riga+imposta_lorda+modello;
              
              if ( L(codice) != valori[6] )  
                DIA(Costanti.CONFERMA,"1631", codice, S(codice));
              /*la stessa istruzione la trovo in NE*/
              if (valori[7] != 1)   {
                // Same accumulation as NE, except that under ASSISTENZA the usable excess comes
                // from the matching YE field.
                valori[3] += L(quadroRedd+riga+eccedenza_nazionale+modello);
                /*valorizzo il campo ECCEDENZA UTILIZZABILE*/
                if (Costanti.ASSISTENZA) 
                    valori[4] += L("YE"+riga+eccedenza_nazionale+modello);
                else
                    valori[4] = valori[3];
                totali.put(anno,valori);
              }              
            }
            /*l'anno non e' presente: lo inserisco*/
            else  {
              valori = new long [8];
              valori[7] = 1; //questo valore mi dice di non controllare l'eccedenza nazionale
              
              valori[5] = L(quadroRedd+riga+complessivo+modello);            
              valori[6] = L(quadroRedd+riga+imposta_lorda+modello);
              totali.put(anno,valori);
            }          
          }
        }
      }
    }
  }
    
  /**
   * For each year, clamps slots 3 and 4 at zero, checks the credits against slot 0, and under
   * ASSISTENZA also compares declared excess with usable excess. The diagnostic code depends on
   * ASSISTENZA and on the year string, and any year other than 2004, 2005 or 2006 gets the last
   * code.
   */
  protected void controllaTabella() {
    long credito_calc, credito_dic, eccedenza_utilizzabile;
    
    String anno, diagn, diagn1;
    String codice;
    
    diagn1 = "5531";  
    Enumeration lista = totali.keys();
    while (lista.hasMoreElements())    {
      anno=(String)lista.nextElement();
      valori = (long [])totali.get(anno);
      
      // The clamp writes into the array stored in totali, so a negative excess stays at zero there
      // afterwards.
      if (valori[4] < 0) valori[4] = 0;
      if (valori[3] < 0) valori[3] = 0;
      // The computed credit uses the usable excess (slot 4) and the declared credit uses the
      // national excess (slot 3). The usable excess is the net tax left after slots 1 and 2,
      // floored at 0 and capped at slot 4.
      credito_calc = valori[1] + valori[2] + valori[4];
      credito_dic = valori[1] + valori[2] + valori[3];
      eccedenza_utilizzabile = valori[0] - valori[1] - valori[2];      
      if (eccedenza_utilizzabile < 0)  eccedenza_utilizzabile = 0;
      // Example: slot 0 = 1000, slots 1 and 2 = 300 and 200, slots 3 and 4 = 600. Then
      // credito_calc = credito_dic = 1100, and the usable excess is min(500, 600) = 500.
      eccedenza_utilizzabile = Math.min(eccedenza_utilizzabile, valori[4]);
      
      if (Costanti.ASSISTENZA) {
        // The int 1 is appended as text, giving field code CN00100100000001, which is module
        // 00000001.
        codice = "CN0010010000000"+1;
        if (anno.equals("2004")) {
          diagn = "5756";
          diagn1 = "5759";

        }
        else if (anno.equals("2005")) {
          diagn = "5757";
          diagn1 = "5760";                       
        }
        else if (anno.equals("2006")) {
          diagn = "5779";
          diagn1 = "5780";          
        }
        else {
          diagn = "5758";
          diagn1 = "5761";
        }
      }
      else { 
        // Outside ASSISTENZA, the diagnostic is attached to column 008 of row 001 in NE if that
        // row exists, otherwise in ME, and otherwise to ME column 007.
        if (doc.dich.esisteQuadroRiga("NE", "001")) codice = "NE0010080000000"+1;
        else if (doc.dich.esisteQuadroRiga("ME", "001")) codice = "ME0010080000000"+1;
        else codice = "ME0010070000000"+1;        
        
        if (anno.equals("2004")) 
          diagn = "5753";        
        else if (anno.equals("2005"))
          diagn = "5754";       

        else if (anno.equals("2006"))
          diagn = "5781";         
        else 
          diagn = "5755";            
      }
      // Raised only when both credits exceed net tax. In the example, 1100 > 1000 holds for both,
      // so the diagnostic reports the declared credit.
      if (credito_calc > valori[0]) {
        if (credito_dic > valori[0])    
          DIA(Costanti.CONFERMA, diagn, codice, Util.format(credito_dic), valori[0]);
      }
      if (Costanti.ASSISTENZA)  {
        // A gap above 10 between declared and usable excess raises a warning. In the example, |600
        // - 500| = 100.
        if (Math.abs(valori[3] - eccedenza_utilizzabile) > 10) 
          DIA(Costanti.WARNING_CONTROLLI, diagn1, codice,Util.format(valori[3]), eccedenza_utilizzabile);    
      }
    }
  }
 
  /**
   * With Inf.MONDIALE the NC section does nothing. Without it, an MC section gives blocking
   * diagnostic 5744 if the declaration contains MC, and no calculation runs. All other cases go to
   * the parent.
   */
  protected void liquidaComponente()  {
    if (Inf.MONDIALE && quadro.equals("NC")) return;     
    else if (!Inf.MONDIALE && quadro.equals("MC"))   {    
      // quadro MC senza la versione mondiale
      if (doc.dich.esisteQuadro("MC"))
        DIA(Costanti.BLOCCANTE_NO_BP,"5744",quadro,"");
    }
    else
      super.liquidaComponente();
  }  
  
  /**
   * Sums fields directly into inherited totals. The R section, named from quadro's first letter
   * (NC gives NR, MC gives MR), feeds foreign tax and the comma 1 credit. The E section feeds the
   * comma 6 credit and the used credit. The += additions build on whatever value each total held
   * before.
   */
  protected void impostaCalcolati() { 
    String quadroComma1, quadroComma6, modello, colonna;
    
    quadroComma1 = quadro.substring(0,1) + "R"; 
    colonna = "004";
    for (int i=1;i<=doc.dich.maxModuliDaQuadro(quadroComma1);i++) {
      modello=Util.formNum(8,i);      
      /*righe 1-8: imposta estera*/
      for (int r=1; r<=8; r++)  {
        // MR rows 4-8 keep foreign tax in column 005, and every other row uses 004. The else
        // branch resets colonna on every row.
        if (quadroComma1.equals("MR") && r > 3) colonna = "005"; 
        else colonna="004";
        totImpostaEstera += L(quadroComma1+Util.formNum(3,r)+colonna+modello);
      }
      /*leggo le righe riepilogative 9-11*/
      for (int r=9; r<=11; r++) 
        creditoComma1 += L(quadroComma1+Util.formNum(3,r)+"004"+modello);
    }
    
    quadroComma6 = quadro.substring(0,1) + "E";  
    // In the NC case, ME fields (ME031003, ME037003 and rows 28-30) are read once per NE module
    // number, so ME modules beyond the NE count are not summed.
    if (quadro.equals("NC"))   {
      for (int i=1;i<=doc.dich.maxModuliDaQuadro(quadroComma6);i++) {
        modello=Util.formNum(8,i);      
        
        for (int r=7; r<=9; r++) 
          creditoComma6 += L(quadroComma6+Util.formNum(3,r)+"004"+Util.formNum(8,i));      
        creditoComma6 += L(quadroComma6+"015003"+modello)+
                         L(quadroComma6+"021003"+modello)+
                         L(quadroComma6+"027003"+modello)+
                         L("ME031003"+modello)+
                         L("ME037003"+modello);                       
        
        for (int r=2; r<=6; r++) 
          creditoUtilizzato += L(quadroComma6+Util.formNum(3,r)+"016"+modello);                

        // righe ME028-ME030
        for (int r=28; r<=30; r++) 
          creditoUtilizzato += L("ME"+Util.formNum(3,r)+"015"+modello);        
      }
    }
    else {
      // In the MC case the E section is ME, with credit rows 6-8 instead of 7-9 and used credit
      // rows 1-5 instead of 2-6, all read up to the ME module count.
      for (int i=1;i<=doc.dich.maxModuliDaQuadro(quadroComma6);i++) {
        modello=Util.formNum(8,i);                              
        for (int r=6; r<=8; r++) 
          creditoComma6 += L(quadroComma6+Util.formNum(3,r)+"004"+Util.formNum(8,i));      
        creditoComma6 += L(quadroComma6+"014003"+modello)+
                         L(quadroComma6+"020003"+modello)+
                         L(quadroComma6+"026003"+modello)+
                         L(quadroComma6+"037003"+modello)+
                         L(quadroComma6+"031003"+modello);                          
        
        for (int r=1; r<=5; r++) 
          creditoUtilizzato += L(quadroComma6+Util.formNum(3,r)+"016"+modello);                

        // righe 028-030
        for (int r=28; r<=30; r++) 
          creditoUtilizzato += L(quadroComma6+Util.formNum(3,r)+"015"+modello);        
      }          
    }
  }  
  
  public SezioneRiepilogoCrediti165(ContenutoDocumento doc, String quadro, boolean effettuaControlloNetta) {
    // Passes fixed values 1L and 1 to the parent, together with the caller's doc, quadro and
    // effettuaControlloNetta.
    super(doc,quadro,1L,1, effettuaControlloNetta);
  }

 
}
