/*
 * Settles and checks the rows of a foreign-income tax credit section. For each model and each row
 * in the configured range, it validates the row, computes a national and a foreign tax excess,
 * recalculates them against amounts from earlier declarations, and adds the outcome into a shared
 * TabellaCreditiEsteriComma6 keyed by a taxpayer key and a state code. Every field is addressed as
 * quadro + row + a code fragment read from the resource file + the model suffix. Computed values
 * are written with inserisciCampo and compared with declared ones through DIA or the controlla
 * helpers, with several checks switched by Costanti.ASSISTENZA. liquidaComponente sets the order:
 * verificaDatiRigo first, then both excesses, then the recalculation, which reads the excess
 * fields as the earlier steps left them.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Every ((Liquidatore)this) cast needs this object to be a Liquidatore at run time. The section's
 * quadro, row range and model count come from the superclass.
 */
public class SezioneCreditiRedditiEsteriComma6 extends Sezione {
    /**
     * Shared accumulator handed in by the constructor. inserisciCredito sums rows from any model
     * that share the same taxpayer key and state code into one entry.
     */
    private TabellaCreditiEsteriComma6 tabellaCrediti ;
    /**
     * Each of these strings is a field-code fragment read from the resource file in the
     * constructor. It is spliced between quadro+row and the model suffix to address a field. An
     * empty codice_fiscale, codice_identificativo_estero or stato_estero switches off the checks
     * that use it.
     */
    String rideterminazione ;
    String codice_fiscale ;
    String codice_identificativo_estero ;
    String stato_estero ;
    String anno ;
    String reddito_estero ;
    String imposta_estera ;
    String reddito_complessivo ;
    String credito_art165_comma1 ;
    String imposta_lorda ;
    String eccedenza_nazionale ;
    String eccedenza_estera ;
    String eccedenza_nazionale_precedenti_dichiarazioni ;
    String credito_eccedenza_nazionale_precedenti_dichiarazioni ;
    String eccedenza_estera_precedenti_dichiarazioni ;
    String credito_eccedenza_estera_precedenti_dichiarazioni ;
    String eccedenza_nazionale_residua ;
    String eccedenza_estera_residua ;
    String credito_gia_utilizzato ;
    
    /**
     * Taxpayer key of the model being processed. liquidaComponente sets it before calling
     * verificaDatiRigo and inserisciCredito, and both read it to group rows by taxpayer.
     */
    String CF_key ;
    String credito_precedenti_dichiarazioni ;
    /**
     * When true, a negative foreign income with a non-positive total income is taxed through the
     * PF bracket methods. When false, a flat 0.33 rate is used instead.
     */
    boolean pf ;
    
    // eventuale somma dei redditi complessivi in caso di riporto all'esercizio successivo da UNICO
    long riepilogativo_reddito_complessivo;
    // eventuale somma delle imposte lorde in caso di riporto all'esercizio successivo da UNICO
    long riepilogativo_imposta_lorda;

  /**
   * Drives the whole section, model by model and then row by row. A row that fails
   * verificaDatiRigo is skipped entirely, so it writes no excess and adds nothing to the credit
   * table.
   */
  protected void liquidaComponente() {
     String q_KE = "KE" ;
     // Companion quadro that receives the computed national excess: "YE" when this section sits in
     // quadro "ME", and "KE" otherwise.
     if (super.quadro.equals("ME")) q_KE = "YE" ; 
     long eccedenzaNazionale = 0,eccedenzaEstera=0 ;
     
     // Default key used when no codice_fiscale resource is set. In that case it stays the same for
     // every model.
     CF_key = ((Liquidatore)this).S("B2") ;
     
     for (int indmod=1; indmod <= getNumMaxMod(); indmod++){
       // Model suffix shared by every field key of this model. The first model's suffix also
       // appears as the literal "00000001" in the companion-field check below.
       String modello = Util.formNum(8,indmod) ;
       
        // The key lookup falls back in three steps. It tries the model's codice_fiscale field,
        // then a field built from the first six characters of that code plus "002", then the model
        // suffix itself. The second step needs a codice_fiscale resource of at least six
        // characters, or substring throws.
        if(codice_fiscale.length() != 0){
           CF_key = ((Liquidatore)this).S(codice_fiscale+modello) ;
           if(CF_key.equals(""))
              CF_key = ((Liquidatore)this).S(codice_fiscale.substring(0,6)+"002"+modello);
           if(CF_key.equals(""))
              CF_key = modello ;
        }

       for(int indriga=super.primaRiga; indriga <= super.ultimaRiga; indriga++){
          String riga = Util.formNum(3,indriga) ;
          // Rows absent from this model are skipped before any check, so they raise no
          // diagnostics.
          if(!((Liquidatore)this).doc.dich.esisteQuadroRigaModello(super.quadro+riga+modello)) continue ;
          
          //********* Verifiche comuni ai due sottoquadri dei crediti per redditi esteri
          if(!verificaDatiRigo(riga,modello)) continue ;
          
          // se si tratta di riporto leggo da riepilogativi derivanti da UNICO
          long l_reddito_complessivo=((Liquidatore)this).L(super.quadro+riga+reddito_complessivo+modello) ;
          long l_imposta_lorda=((Liquidatore)this).L(super.quadro+riga+imposta_lorda+modello) ;
          // Applies to a row whose anno equals Costanti.ANNO_RIFERIMENTO. The total income and
          // gross tax used in both excess computations are replaced by the summary values given to
          // the constructor. Warning 5543 is raised if quadro GN or TN exists in the declaration.
          if(((Liquidatore)this).D(super.quadro+riga+this.anno+modello)== Costanti.ANNO_RIFERIMENTO) {
        	  l_reddito_complessivo=riepilogativo_reddito_complessivo;
        	  l_imposta_lorda=riepilogativo_imposta_lorda;
        	  if(((Liquidatore)this).doc.dich.esisteQuadro("GN") || 
        	     ((Liquidatore)this).doc.dich.esisteQuadro("TN"))
        	  {
        	 	   ((Liquidatore)this).DIA(Costanti.WARNING_CONTROLLI, "5543",
						    super.quadro+riga+this.anno+modello,
				  	    ((Liquidatore)this).S(super.quadro+riga+this.anno+modello)) ;
        	  }
        	  	
          }
          // ********** Eccedenze di imposta relative ai redditi esteri **********
          if (indmod>1 && ((Liquidatore)this).L(q_KE+"006000"+modello)== 1 )
                ((Liquidatore)this).DIA(Costanti.CONFERMA, "5533", 
                                        q_KE+"006000"+ modello, 
                                        "") ;
           
          //*********** Eccedenza d'imposta per redditi esteri prodotti in un altro Stato nazionale al quale si applicano disposizioni analoghe a quelle di cui al presente articolo ***************
          eccedenzaNazionale = liquidaEccedenzaNazionale(riga,modello,l_reddito_complessivo,l_imposta_lorda) ;

          ((Liquidatore)this).inserisciCampo(q_KE+riga+this.eccedenza_nazionale+modello,eccedenzaNazionale) ;                                                       
          // The computed national excess is written to the companion quadro for every processed
          // row. It is also written into this section's own field only in two cases: the first
          // model's companion 006000 field is zero, or the excess is negative. Otherwise the
          // declared value stays in place for the checks that follow.
          if( ((Liquidatore) this).L( q_KE+"006000"+"00000001")== 0 || eccedenzaNazionale < 0 )
			   ((Liquidatore)this).inserisciCampo(super.quadro+riga+this.eccedenza_nazionale+modello,eccedenzaNazionale) ;

          // In assistance mode the declared value is only compared with the companion quadro. It
          // raises 5532 when the declared value is larger, and 5536 when the companion is positive
          // but the declared value is negative.
          if (Costanti.ASSISTENZA){ 
             if ( ((Liquidatore) this).L( super.quadro+riga+this.eccedenza_nazionale+modello) > ((Liquidatore) this).L(q_KE+riga+this.eccedenza_nazionale+modello) ) 
                 ((Liquidatore) this).DIA(Costanti.CONFERMA, "5532", 
                                          super.quadro+riga+this.eccedenza_nazionale+ modello, 
                                          ((Liquidatore) this).S(super.quadro+riga+this.eccedenza_nazionale+ modello),
                                          ((Liquidatore) this).L(q_KE+riga+this.eccedenza_nazionale+ modello)) ; 
             if ( ((Liquidatore) this).L( q_KE+riga+this.eccedenza_nazionale+modello) > 0 &&
                  ((Liquidatore) this).L( super.quadro+riga+this.eccedenza_nazionale+modello) < 0 ) 
                 ((Liquidatore) this).DIA(Costanti.CONFERMA, "5536", 
                                          super.quadro+riga+this.eccedenza_nazionale+ modello, 
                                          ((Liquidatore) this).S(super.quadro+riga+this.eccedenza_nazionale+ modello)) ; 
          }
          // Keeps the computed excess as the cap applied by inserisciCredito. The next line then
          // switches to the value now held in the section field, which is the declared one
          // whenever the conditional write above was skipped.
          long eccedenzaNazionaleCalcolata = eccedenzaNazionale ;
          eccedenzaNazionale=((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello) ;
          

          //*********** Eccedenza d'imposta  per redditi esteri prodotti in un altro Stato estero ***************
          eccedenzaEstera = liquidaEccedenzaEstera(riga,modello,l_reddito_complessivo,l_imposta_lorda) ;
          ((Liquidatore)this).inserisciCampo(super.quadro+riga+this.eccedenza_estera+modello, 
                               eccedenzaEstera) ;                                                       
          ((Liquidatore)this).controllaMoltiplicazione(super.quadro+riga+this.eccedenza_estera+modello,
                                                         eccedenzaEstera,
                                                         Costanti.CONFERMA) ;
          
          //*********** Rideterminazioni delle imposte *******************************
          liquidaRideterminazioneEccedenze(riga,modello) ;
          // The foreign excess is inserted before liquidaRideterminazioneEccedenze reads it. When
          // any earlier-declaration amount is present, the residuals just written by that call
          // replace both excesses, so that call must come before this test.
          if(((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_precedenti_dichiarazioni+modello)!= 0 ||
        	   ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_nazionale_precedenti_dichiarazioni+modello) != 0 ||
               ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_estera_precedenti_dichiarazioni+modello) != 0 ||
               ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_estera_precedenti_dichiarazioni+modello)!= 0 )
           {
        	  eccedenzaNazionale=((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_residua+modello) ;
              eccedenzaEstera=((Liquidatore)this).L(super.quadro+riga+this.eccedenza_estera_residua+modello) ;
           }
          // The state code is read as a string and becomes, together with CF_key, the table key
          // for this row's excesses.
          inserisciCredito(((Liquidatore)this).S(super.quadro+riga+stato_estero+modello), eccedenzaNazionale, eccedenzaEstera,eccedenzaNazionaleCalcolata) ;
       }
     }
     
  } 
  
   /**
    * Computes the national excess from the share of gross tax attributable to foreign income:
    * share = foreign income / total income, or zero when the total is zero. The signs of the
    * foreign income and of the total income choose the branch. The result is rounded to a long,
    * and each branch checks it against the declared field in its own way.
    */
   private long liquidaEccedenzaNazionale(String riga,String modello,long l_reddito_complessivo,long l_imposta_lorda) {
    String codice = super.quadro+riga+this.eccedenza_nazionale+modello ;
    double eccedenza = 0 ,l_quota_imposta_lorda ;
    // The ratio is computed in double arithmetic. For example, foreign income 20000 over total
    // 50000 gives 0.4.
    if(l_reddito_complessivo != 0 ) l_quota_imposta_lorda = ((Liquidatore)this).D(super.quadro+riga+reddito_estero+modello) / l_reddito_complessivo;
    else l_quota_imposta_lorda= 0 ;
    //ora faccio una verifica se il reddito estero è positivo
    if(((Liquidatore)this).D(super.quadro+riga+reddito_estero+modello)>=0) //se è maggiore o uguale a zero
      {
    	  //è un reddito non negativo
    	  //se il rapporto reddito estero su reddito Compl è maggiore di 1 , lo settiamo al max a 1
   	 if (l_quota_imposta_lorda > 1)
   	    l_quota_imposta_lorda=1 ;
  	  //calcolo l'eccedenza come (imposta lorda * l_quota_imposta_lorda - imposta_estera)
   	 l_quota_imposta_lorda=Math.round(l_quota_imposta_lorda*l_imposta_lorda) ;
   	 // Example: a ratio of 0.4 on gross tax 12000 gives 4800, and foreign tax 3000 leaves 1800.
   	 // With foreign income 60000 over a total of 50000, the ratio is capped at 1, so the whole
   	 // gross tax counts.
   	 eccedenza = l_quota_imposta_lorda - ((Liquidatore)this).D(super.quadro+riga+imposta_estera+modello) ;
      
      // A negative difference is floored at zero. Outside assistance, a declared value more than
      // one unit above the result raises 1018, which leaves room for rounding.
      if (eccedenza < 0) eccedenza=0 ;//se l'eccedenza è minore di zero la azzero
      if (!Costanti.ASSISTENZA && 
            ((Liquidatore) this).L(codice) > eccedenza + 1 )   
          ((Liquidatore) this).DIA(Costanti.CONFERMA, "1018", 
                                    codice,
                                    ((Liquidatore) this).S(codice), 
                                    eccedenza) ;
      } 
      else {
    	  //È un reddito negativo
    	  if(l_reddito_complessivo>0){
   		  // With negative foreign income and positive total income the ratio is negative, so the
   		  // excess is negative. For example, foreign -10000 over total 40000 with gross tax 10000
   		  // gives -2500.
   		  l_quota_imposta_lorda=Math.round(l_quota_imposta_lorda*l_imposta_lorda) ;
    	      eccedenza = l_quota_imposta_lorda ;
    	      if (!Costanti.ASSISTENZA)
    	        ((Liquidatore)this).controllaMoltiplicazione(codice,
    	                                                 eccedenza, 
    	                                                 Costanti.CONFERMA) ;
    	  	}
          else 
            if (Math.abs(l_reddito_complessivo) < Math.abs(((Liquidatore)this).D(super.quadro+riga+reddito_estero+modello))){
                // Reached when the total income is zero or negative and smaller in magnitude than
                // the foreign loss. For example, foreign -30000 and total -10000 give imponibile
                // -20000.
                long imponibile = ((Liquidatore)this).L(super.quadro+riga+reddito_estero+modello)- l_reddito_complessivo ;
                // For pf, the tax on the absolute imponibile comes from the bracket method chosen
                // by the row's anno field and is then negated. The declared value is checked only
                // against 45% of imponibile: -20000 gives a limit of 9000 in magnitude, so 9001 is
                // the largest magnitude accepted.
                if(pf) {
                    if (((Liquidatore)this).L(super.quadro+riga+this.anno+modello) == 2004)
                        eccedenza = PF.liquidaImpostaDaScaglioni2004(Math.abs(imponibile))* -1. ;
                    else eccedenza = PF.liquidaImpostaDaScaglioni2005(Math.abs(imponibile))* -1.;                    
                    long limite = Math.round(imponibile * 0.45) ;
                    if (!Costanti.ASSISTENZA && 
			            Math.abs(((Liquidatore) this).L(codice)) > Math.abs(limite) + 1)   
                        ((Liquidatore) this).DIA(Costanti.CONFERMA, "1018", 
                                  					  codice,
                                  					  ((Liquidatore) this).S(codice), 
                                  					  limite) ;
                } 
                else {
                    // Non-pf rows use a flat 0.33 rate. For example, imponibile -20000 gives
                    // -6600, which controllaMoltiplicazione checks outside assistance.
                    eccedenza = imponibile * 0.33 ;
			        if (!Costanti.ASSISTENZA)
			           ((Liquidatore)this).controllaMoltiplicazione(codice,
                                                            eccedenza, 
                                                            Costanti.CONFERMA) ;
                } 
            }      
            else {
             // Covers the case where the total loss is at least as large as the foreign loss, for
             // example foreign -5000 against total -10000. No excess is due, and the declared
             // field must be zero even in assistance mode.
             eccedenza = 0 ;
             ((Liquidatore)this).controllaUguaglianza(codice, 
                                                        eccedenza, 
                                                        Costanti.CONFERMA) ;
        }   	  
      }
      // Math.round returns a long and rounds halves toward positive infinity, so -6600.5 becomes
      // -6600.
      return Math.round(eccedenza );
   }   

   /**
    * Adds one row's excesses into the table entry for CF_key and the state code. The credit and
    * both residuals are then recomputed on the running totals, not on the single row.
    */
   private void inserisciCredito(String codice_stato, long l_eccedenza_nazionale, long l_eccedenza_estera, long l_eccedenza_nazionale_calc) {
      long valori[] = tabellaCrediti.inizializzaValori() ;
      // The national excess of this row never exceeds the computed one.
      if(l_eccedenza_nazionale > l_eccedenza_nazionale_calc) l_eccedenza_nazionale = l_eccedenza_nazionale_calc ;
      // An existing entry for the same key and state is added to, so rows for one state across
      // rows and models sum together.
      if(tabellaCrediti.esisteCodiceEstero(CF_key, codice_stato)) {
         valori = tabellaCrediti.leggiCrediti(CF_key, codice_stato) ;
         l_eccedenza_nazionale += valori[TabellaCreditiEsteriComma6.NAZ];
         l_eccedenza_estera += valori[TabellaCreditiEsteriComma6.EST] ;
      }
      valori[TabellaCreditiEsteriComma6.NAZ] = l_eccedenza_nazionale ;
      valori[TabellaCreditiEsteriComma6.EST] = l_eccedenza_estera ;
      // The credit is the smaller of the two totals, or zero when the national total is negative.
      // For example, national 1800 and foreign 1200 give credit 1200, national residual 600 and
      // foreign residual 0.
      if(l_eccedenza_nazionale >= 0) valori[TabellaCreditiEsteriComma6.CRE] = Math.min(l_eccedenza_nazionale, l_eccedenza_estera) ;
      else valori[TabellaCreditiEsteriComma6.CRE] = 0 ;
      // When the national total is negative the credit is zero, so the national residual carries
      // that negative total unchanged.
      valori[TabellaCreditiEsteriComma6.NAZ_RES] = l_eccedenza_nazionale - valori[TabellaCreditiEsteriComma6.CRE] ;
      valori[TabellaCreditiEsteriComma6.EST_RES] = l_eccedenza_estera - valori[TabellaCreditiEsteriComma6.CRE] ;
      // Stores the updated values under the same key pair, ready for the next row with that
      // taxpayer and state.
      tabellaCrediti.inserisciCrediti(CF_key, codice_stato, valori) ;
   }

    /**
     * Validates one row and also writes the summary totals into reference-year rows. Every failed
     * field check is reported before the method returns false, so all blocking errors of the row
     * appear together. Only a row that passes those checks reaches the cross-row scan, and that
     * scan stops at the first conflict.
     */
    private boolean verificaDatiRigo(String riga, String modelloCrediti) {
       boolean rigoOK = true ;
    
       // controllo su codice fiscale e codice identificativo
       if(!codice_fiscale.equals("")) {
         // The taxpayer code field is required. With no foreign identifier resource, a zero value
         // blocks the row with 1016. With one, the row is rejected with 5739 only when the code is
         // zero and the identifier field is also absent.
         String codice = codice_fiscale+modelloCrediti ;
         if(codice_identificativo_estero.equals("")) {
            if(((Liquidatore)this).L(codice) == 0 ) {
               ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1016", 
                                       codice,
                                       "");
               rigoOK = false ;
            }
         }
         else {
            if( ((Liquidatore)this).L(codice) == 0 && 
                ! ((Liquidatore)this).doc.dich.esisteCampo(codice_identificativo_estero+modelloCrediti))   {
               ((Liquidatore)this).DIA(Costanti.CONFERMA, "5739", 
                                       codice,
                                       "");
               rigoOK = false ;
            }
         }

       }
       
       // controllo su stato estero
       if(!stato_estero.equals("") && ((Liquidatore)this).D(super.quadro+riga+stato_estero+modelloCrediti) == 0 )  {
          ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1016", 
                                 super.quadro+riga+stato_estero+modelloCrediti,
                                 "");
         rigoOK = false ;
       }
       //controllo sull'anno
       if(((Liquidatore)this).D(super.quadro+riga+anno+modelloCrediti) == 0 )  {
          ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1016", 
                                  super.quadro+riga+anno+modelloCrediti,
                                  "");
          // A zero anno blocks the row with 1016. A nonzero anno still goes on to the range check
          // in the else branch.
          rigoOK = false ;
       }
       else {
          // A year after Costanti.ANNO_RIFERIMENTO blocks the row with 1012.
          if (((Liquidatore)this).D(super.quadro+riga+anno+modelloCrediti) > Costanti.ANNO_RIFERIMENTO) {
             ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1012", 
                                     super.quadro+riga+this.anno+modelloCrediti,
                                     ((Liquidatore)this).S(super.quadro+riga+this.anno+modelloCrediti));
             rigoOK = false ;
          }
       }

       //l'anno è quello di riferimento
       if(((Liquidatore)this).D(super.quadro+riga+this.anno+modelloCrediti) == Costanti.ANNO_RIFERIMENTO) {
			((Liquidatore)this).inserisciCampo(super.quadro+riga+reddito_complessivo+modelloCrediti, riepilogativo_reddito_complessivo) ;                                                       
			((Liquidatore)this).inserisciCampo(super.quadro+riga+imposta_lorda+modelloCrediti, riepilogativo_imposta_lorda) ;                                                       
			// For the reference year, the summary values are first written into the total-income
			// and gross-tax fields. Outside assistance, the field values are then compared with
			// the summaries, and any difference is reported with 1618 or 1619 at severity 4.
			if (!Costanti.ASSISTENZA) {
				if(((Liquidatore)this).D(super.quadro+riga+reddito_complessivo+modelloCrediti) != riepilogativo_reddito_complessivo) (((Liquidatore)this)).DIA( 4,"1618",super.quadro+riga+reddito_complessivo+modelloCrediti,(((Liquidatore)this)).S(super.quadro+riga+reddito_complessivo+modelloCrediti),riepilogativo_reddito_complessivo) ;
				if(((Liquidatore)this).D(super.quadro+riga+imposta_lorda+modelloCrediti) != riepilogativo_imposta_lorda) (((Liquidatore)this)).DIA( 4,"1619",super.quadro+riga+imposta_lorda+modelloCrediti,(((Liquidatore)this)).S(super.quadro+riga+imposta_lorda+modelloCrediti),riepilogativo_imposta_lorda) ;
			}
		}
       
       //controllo su reddito complessivo e imposta lorda residua per un reddito positivo
       if (((Liquidatore)this).D(super.quadro+riga+reddito_complessivo+modelloCrediti) > 0) {
          // Gross tax may not exceed a positive total income (1614). When the total is zero or
          // negative, any nonzero gross tax is rejected (1630).
          if(((Liquidatore)this).D(super.quadro+riga+imposta_lorda+modelloCrediti) >  ((Liquidatore)this).D(super.quadro+riga+reddito_complessivo+modelloCrediti)) {
             ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1614", 
                                     super.quadro+riga+imposta_lorda+modelloCrediti,
                                     ((Liquidatore)this).S(super.quadro+riga+imposta_lorda+modelloCrediti)) ;
             rigoOK = false ;
          }
       }
       else {
         if(((Liquidatore)this).D(super.quadro+riga+imposta_lorda+modelloCrediti) != 0 ) {
             ((Liquidatore)this).DIA(Costanti.BLOCCANTE_NO_BP, "1630", 
                                     super.quadro+riga+imposta_lorda+modelloCrediti,
                                     ((Liquidatore)this).S(super.quadro+riga+imposta_lorda+modelloCrediti)) ;
             rigoOK = false ;
         }
       }
    
      // Field errors end the check here, so the cross-row scan runs only for rows whose own data
      // passed.
      if(!rigoOK) return rigoOK ;

       // controllo su coerenza con altri modelli       
       String m = "", r = "", CF_key1 = ((Liquidatore)this).S("B2") ;
       // Scans every row of every model. Each model's key is recomputed with the same fallback as
       // liquidaComponente, so it can be compared with CF_key, which the caller set for the
       // current model.
       for (int indmod=1; indmod <= getNumMaxMod(); indmod++){ 
          m = Util.formNum(8,indmod) ;
          if(codice_fiscale.length() != 0){
             CF_key1 = ((Liquidatore)this).S(codice_fiscale+m) ;
             if(CF_key1.equals(""))
                CF_key1 = ((Liquidatore)this).S(codice_fiscale.substring(0,6)+"002"+m);
             if(CF_key1.equals(""))
                CF_key1 = m ;
          }

          for(int indriga = super.primaRiga; indriga <= super.ultimaRiga; indriga++){
             r = Util.formNum(3,indriga) ;
             // The row never compares with itself.
             if(m.equals(modelloCrediti) && r.equals(riga)) continue ;
             // Only rows with the same anno are compared. This row's anno is nonzero by now, so
             // rows whose anno reads as zero are skipped as well.
             if(((Liquidatore)this).D(super.quadro+riga+this.anno+modelloCrediti) !=
                  ((Liquidatore)this).D(super.quadro+r+this.anno+m)) continue ;
			 // In assistance mode, rows of the reference year skip the comparison altogether.
			 if(Costanti.ASSISTENZA && ((Liquidatore)this).D(super.quadro+riga+this.anno+modelloCrediti) == Costanti.ANNO_RIFERIMENTO) continue ;						  
             // Rows of the same year must share total income and gross tax, or the row is rejected
             // with 1631. The scan runs from each row, so any row of a mismatched pair that
             // reaches this point is rejected.
             if(((Liquidatore)this).D(super.quadro+riga+reddito_complessivo+modelloCrediti) !=
                ((Liquidatore)this).D(super.quadro+r+reddito_complessivo+m) ||
                ((Liquidatore)this).D(super.quadro+riga+imposta_lorda+modelloCrediti) !=
                ((Liquidatore)this).D(super.quadro+r+imposta_lorda+m) )  {
                ((Liquidatore)this).DIA(Costanti.CONFERMA, "1631", 
                                        super.quadro+riga+"   "+modelloCrediti,
                                        "") ;
                return false ;
             }
             // With a state resource, a second row with the same year, taxpayer key and state is a
             // duplicate, and 1617 rejects the row. Without a codice_fiscale resource, every model
             // shares the default key, so this check spans all models.
             if (!stato_estero.equals("") && CF_key.equals(CF_key1) &&
                 ((Liquidatore)this).D(super.quadro+riga+stato_estero+modelloCrediti) ==
                 ((Liquidatore)this).D(super.quadro+r+stato_estero+m)) {
                ((Liquidatore)this).DIA(Costanti.CONFERMA, "1617", 
                                        super.quadro+riga+stato_estero+modelloCrediti,
                                        ((Liquidatore)this).S(super.quadro+riga+stato_estero+modelloCrediti)) ;
                return false ;
             }
          }
       }
       
       return true ;
     }
     
   /**
    * Recomputes the national and foreign residual excesses and the credit already used, starting
    * from earlier-declaration amounts. With a zero rideterminazione field, the computed national
    * residual and credit used are written and checked. With a nonzero field, the declared values
    * stay and are only bounded (1644, 1645). The foreign residual is written and checked in every
    * case.
    */
   private void liquidaRideterminazioneEccedenze(String riga,String modello) {
      long eccedenzaNazionaleResidua=0, eccedenzaEsteraResidua=0, creditoUtilizzato=0 ;
      long comodo ;
      // With no earlier-declaration amounts, the national residual is expected to be zero. This
      // check is dropped when the row is marked for rideterminazione or in assistance mode.
      if (
         ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_precedenti_dichiarazioni+modello) == 0 &&
         ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_nazionale_precedenti_dichiarazioni+modello) == 0 &&
         ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_estera_precedenti_dichiarazioni+modello) == 0 &&
         ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_estera_precedenti_dichiarazioni+modello) == 0 
      ) {
         if (!Costanti.ASSISTENZA &&
            ((Liquidatore)this).L(super.quadro+riga+this.rideterminazione+modello) == 0) {
                ((Liquidatore)this).controllaUguaglianza(super.quadro+riga+this.eccedenza_nazionale_residua+modello,
                                                         0.0,Costanti.CONFERMA) ;
         }
      }
      else {
         // A non-negative national excess is reduced by the earlier national credit. Excess 1000
         // and credit 1500 give residual 0 and 500 credit used. Excess 1500 and credit 1000 give
         // residual 500 and no credit used.
         if (((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello) >= 0 ) {
            comodo = ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello) -
                      ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_nazionale_precedenti_dichiarazioni+modello) ;
            if (comodo > 0) {
               eccedenzaNazionaleResidua=comodo ;
            }
            else {
               creditoUtilizzato = Math.abs(comodo) ;
            }
            if (!Costanti.ASSISTENZA &&
		        ((Liquidatore)this).L(super.quadro+riga+this.rideterminazione+modello) == 0) {
                ((Liquidatore)this).controllaUguaglianza(super.quadro+riga+this.eccedenza_nazionale_residua+modello,
                                                         eccedenzaNazionaleResidua,Costanti.CONFERMA) ;
           }
         }
         else {
            // A negative national excess carries over unchanged as the residual. The declared
            // residual raises 1018 when it is below that value or positive.
            eccedenzaNazionaleResidua = ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello);
            if (!Costanti.ASSISTENZA &&
               ((Liquidatore)this).L(super.quadro+riga+this.rideterminazione+modello) == 0 &&
                ( ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_residua+modello) < eccedenzaNazionaleResidua ||
                    ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_residua+modello)>0  )
              )
               ((Liquidatore)this).DIA(Costanti.CONFERMA, "1018", 
                                       super.quadro+riga+this.eccedenza_nazionale_residua+modello,
                                       ((Liquidatore)this).S(super.quadro+riga+this.eccedenza_nazionale_residua+modello), 
                                       eccedenzaNazionaleResidua) ;
         }
         // The foreign excess follows the same rule, and any shortfall is added to the credit
         // used. For example, foreign 800 against a credit of 1000 adds 200.
         comodo = ((Liquidatore)this).L(super.quadro+riga+this.eccedenza_estera+modello) -
                   ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_estera_precedenti_dichiarazioni+modello) ;
         if (comodo > 0) {
           eccedenzaEsteraResidua=comodo ;
         }
         else {
            creditoUtilizzato = creditoUtilizzato + Math.abs(comodo) ;
         }
      }
      
      // sulla quota residua non controllo l'uguaglianza
      if (((Liquidatore)this).L(super.quadro+riga+this.rideterminazione+modello) == 0) {
            ((Liquidatore)this).inserisciCampo(super.quadro+riga+this.eccedenza_nazionale_residua+modello,
                               eccedenzaNazionaleResidua) ;
      } else if (((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale_residua+modello)>((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello))
          ((Liquidatore)this).DIA(4, "1644", super.quadro+riga+this.eccedenza_nazionale_residua+modello,
        		  					((Liquidatore)this).S(super.quadro+riga+this.eccedenza_nazionale_residua+modello),
        		  					((Liquidatore)this).L(super.quadro+riga+this.eccedenza_nazionale+modello)) ;
    
      ((Liquidatore)this).inserisciCampo(super.quadro+riga+this.eccedenza_estera_residua+modello,
                         eccedenzaEsteraResidua) ;
      ((Liquidatore)this).controllaUguaglianza(super.quadro+riga+this.eccedenza_estera_residua+modello,
                         eccedenzaEsteraResidua,Costanti.CONFERMA) ;
      // Credit used is written and checked only without rideterminazione. With it, the declared
      // amount may not exceed the two earlier credits together, or 1645 is raised.
      if (((Liquidatore)this).L(super.quadro+riga+this.rideterminazione+modello) == 0) {
         ((Liquidatore)this).inserisciCampo(super.quadro+riga+this.credito_gia_utilizzato+modello,creditoUtilizzato) ;
         ((Liquidatore)this).controllaUguaglianza(super.quadro+riga+this.credito_gia_utilizzato+modello,
                         creditoUtilizzato,Costanti.CONFERMA) ;
      } else if (((Liquidatore)this).L(super.quadro+riga+this.credito_gia_utilizzato+modello) >
    		     ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_nazionale_precedenti_dichiarazioni+modello)+
    		     ((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_estera_precedenti_dichiarazioni+modello))
      ((Liquidatore)this).DIA(4, "1645", super.quadro+riga+this.credito_gia_utilizzato+modello,
    		  					((Liquidatore)this).S(super.quadro+riga+this.credito_gia_utilizzato+modello),
    		  					((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_nazionale_precedenti_dichiarazioni+modello)
    		  					+((Liquidatore)this).L(super.quadro+riga+this.credito_eccedenza_estera_precedenti_dichiarazioni+modello)) ; 	  
      
      

   } 

/*********************************************************************************** 
      CONTROLLI RIGANTI SUI CREDITI PER REDDITI ESTERI, IMPOSTE REALIZZATE ALL'ESTERO
   *********************************************************************************** */

   private long liquidaEccedenzaEstera(String riga,String modello,long l_reddito_complessivo,long l_imposta_lorda) {
    // Computes the foreign excess as foreign tax minus the gross-tax share of the foreign income,
    // floored at zero, plus the credito_art165_comma1 field. Unlike the national excess, the share
    // is not rounded before subtracting.
    double eccedenza = 0, l_quota_imposta_lorda  ;
    if(((Liquidatore)this).D(super.quadro+riga+reddito_estero+modello) >= 0 ) { //se è maggiore o uguale a zero
	   //è un reddito non negativo
	   //se il rapporto reddito estero su reddito Compl è maggiore di 1 , lo settiamo al max a 1
	   if(l_reddito_complessivo!=0) l_quota_imposta_lorda = ((Liquidatore)this).D(super.quadro+riga+reddito_estero+modello) / l_reddito_complessivo;
	   else l_quota_imposta_lorda=0 ;
	   if (l_quota_imposta_lorda > 1)
		  l_quota_imposta_lorda=1 ;
  	   //calcolo l'eccedenza come (imposta_estera - imposta lorda * l_quota_imposta_lorda)
	   l_quota_imposta_lorda=l_quota_imposta_lorda*(double)l_imposta_lorda ;
	   // Example: foreign tax 6000 less 0.4 of gross tax 12000 (4800) gives 1200, and a
	   // credito_art165_comma1 of 500 raises it to 1700. The credit is added even when the
	   // difference has been floored to zero.
	   eccedenza = ((Liquidatore)this).D(super.quadro+riga+imposta_estera+modello) - l_quota_imposta_lorda ;
       if (eccedenza <= 0) eccedenza=0 ;//se l'eccedenza è minore di zero o uguale a zero
       eccedenza=eccedenza+(double)((Liquidatore)this).L(super.quadro+riga+credito_art165_comma1+modello) ;
    }
    else {
      // With negative foreign income, the whole foreign tax becomes the excess and the comma 1
      // credit is not added.
      eccedenza = ((Liquidatore)this).D(super.quadro+riga+imposta_estera+modello) ;
    }
    // Rounds halves toward positive infinity. For example, 1200.5 becomes 1201.
    return Math.round(eccedenza);
  }  

  
  /**
   * Leaves pf false, so negative foreign incomes take the flat-rate path.
   */
  public SezioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod, 
                                           int primaRiga, int ultimaRiga, String file, 
                                           long riepilogativo_reddito_complessivo,
                                           long riepilogativo_imposta_lorda,
                                           TabellaCreditiEsteriComma6 tabellaCrediti) {
	  this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,file,riepilogativo_reddito_complessivo,
              riepilogativo_imposta_lorda,tabellaCrediti,false) ;
  }
  
  /**
   * The resource file must be loaded before the field-code fragments are read, since every
   * leggiRisorse call draws on it. A fragment missing from the file shows up later as a malformed
   * field key.
   */
  public SezioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod, 
                                           int primaRiga, int ultimaRiga, String file, 
                                           long riepilogativo_reddito_complessivo,
                                           long riepilogativo_imposta_lorda,
                                           TabellaCreditiEsteriComma6 tabellaCrediti,
                                           boolean pf) {
    super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
    ((Liquidatore)this).inizializzaRisorse(file) ;

    rideterminazione=((Liquidatore)this).leggiRisorse("rideterminazione");
    codice_fiscale=((Liquidatore)this).leggiRisorse("codice_fiscale");
    codice_identificativo_estero=((Liquidatore)this).leggiRisorse("codice_identificativo_estero");
    stato_estero=((Liquidatore)this).leggiRisorse("stato_estero");
    anno=((Liquidatore)this).leggiRisorse("anno");
    reddito_estero=((Liquidatore)this).leggiRisorse("reddito_estero");
    imposta_estera=((Liquidatore)this).leggiRisorse("imposta_estera");
    reddito_complessivo=((Liquidatore)this).leggiRisorse("reddito_complessivo");
    credito_art165_comma1=((Liquidatore)this).leggiRisorse("credito_art165_comma1");
    imposta_lorda=((Liquidatore)this).leggiRisorse("imposta_lorda");
    eccedenza_nazionale=((Liquidatore)this).leggiRisorse("eccedenza_nazionale");
    eccedenza_estera=((Liquidatore)this).leggiRisorse("eccedenza_estera");
    eccedenza_nazionale_precedenti_dichiarazioni=((Liquidatore)this).leggiRisorse("eccedenza_nazionale_precedenti_dichiarazioni");
    credito_eccedenza_nazionale_precedenti_dichiarazioni=((Liquidatore)this).leggiRisorse("credito_eccedenza_nazionale_precedenti_dichiarazioni");
    eccedenza_estera_precedenti_dichiarazioni=((Liquidatore)this).leggiRisorse("eccedenza_estera_precedenti_dichiarazioni");
    credito_eccedenza_estera_precedenti_dichiarazioni=((Liquidatore)this).leggiRisorse("credito_eccedenza_estera_precedenti_dichiarazioni");
    eccedenza_nazionale_residua=((Liquidatore)this).leggiRisorse("eccedenza_nazionale_residua");
    eccedenza_estera_residua=((Liquidatore)this).leggiRisorse("eccedenza_estera_residua");
    credito_gia_utilizzato=((Liquidatore)this).leggiRisorse("credito_gia_utilizzato");
    // On reference-year rows, these summary totals replace the declared total income and gross
    // tax.
    this.riepilogativo_reddito_complessivo = riepilogativo_reddito_complessivo;
    this.riepilogativo_imposta_lorda = riepilogativo_imposta_lorda;
    // The same table instance receives every row this section processes, so it accumulates across
    // models.
    this.tabellaCrediti = tabellaCrediti ;
    this.pf = pf ;
  }


}
