/*
 * Runs consistency checks on the dependent-family rows one to six of the FA section in every
 * module, and raises diagnostics through DIA with a code and a severity chosen per case.
 * liquidaComponente is the entry point: it calls controllaFA, clears the list of rejected family
 * fiscal codes held by pf, checks each row and sums months of dependency per category, then calls
 * liquidaGE, which fills that list again. Two lookup helpers scan the rows again to compare the
 * spouse or the first child against the other entries. A small routine derives the months spent
 * under three years from the birth year and month letter inside a fiscal code.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Liquidazione di FA
 */
public class Familiari extends Quadro {
    
    /**
     * Built by the constructor around a ModelloUNI07 that shares this document's declaration and
     * record B. Its CFfamiliariScartati vector is reset by liquidaComponente and filled by
     * liquidaGE.
     */
    private PF pf;
    /**
     * Holds a field key, not a value: liquidaComponente reads it with L() and treats any nonzero
     * result as a foreign country being present.
     */
    String codicePaeseEstero;
    /**
     * Holds a field key that gets the module 1 suffix when, in assistance mode, the child count is
     * written or checked.
     */
    String numeroFigli;
            
    /**
     * Controlli sulle percentuali di detrazione e sui mesi
     * delle righe FA002 - FA006
     */

    private void controllaFA()
    {
        // Checks rows 2 to 6 of every module. A nonzero A07 percentage together with code C in B07
        // raises a blocking diagnostic: 4002 in assistance mode, otherwise 4367 on the row key
        // with three spaces in place of the column. A value in 006 that exceeds 005 raises 4004.
        int indriga;
        String quadroRiga;

        for(int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            // Each field key is the section, a three-digit row, a three-character column and this
            // eight-character module suffix.
            String mioModello = Util.formNum(8, indmod);
            
            for(indriga=2 ; indriga<=6 ; indriga++)
            {
                quadroRiga = super.quadro + Util.formNum(3, indriga);
                
                if(doc.dich.esisteQuadroRigaModello(quadroRiga + mioModello)) 
                {     
                    if(D(quadroRiga + "A07" + mioModello) != 0.00D &&
                       S(quadroRiga + "B07" + mioModello).equals ("C")) 
                    {
                        if (Costanti.ASSISTENZA)
                            DIA(Costanti.BLOCCANTE_NO_BP, "4002", quadroRiga + "A07" + mioModello, "", "");
                        else
                            DIA(Costanti.BLOCCANTE_NO_BP, "4367", quadroRiga + "   " + mioModello, "", "");            
                    }                               

                    // Compared as longs, so a row with 8 in 006 against 6 in 005 gets 4004 on its
                    // 005 field.
                    if((L(quadroRiga + "006" + mioModello)) > (L(quadroRiga + "005" + mioModello)))
                        DIA(Costanti.CONFERMA, "4004", quadroRiga + "005" + mioModello, "", "");
                }
            }
        }
    }


    /**
     * Row 1 is handled as the spouse, row 2 as the first child and rows 3 to 6 by their relation
     * code. Spouse months and the months of children with code C are added only from rows
     * reporting at most twelve, while first-child months are summed without that limit. Keep the
     * order controllaFA, list reset, row loop, liquidaGE, child count, because liquidaGE fills the
     * list reset here.
     */
    protected void liquidaComponente()
    {
        int indriga;
        String miaRiga, quadroRiga, relazParent, cieffe, percDetrazC;
        String campoCFfamiliare;
        double perc;
        int mesiCarico, mesiMinore3Anni, rcAppo, mesiMinore3AnniCalcolati, numMesiC=0;

        controllaFA();

        // A fresh vector on each run, so codes rejected by an earlier run of liquidaGE do not
        // carry over.
        pf.CFfamiliariScartati = new Vector<String>();
        
        String mod1 = "00000001";
        // Keys in this method are built from the literal FA, while controllaFA and the two lookup
        // helpers use super.quadro.
        String quadro = "FA";


        
        int numMesiF=0, mesiCaricoPrimoFiglio = 0;
        
        int[] comodo2 = new int[2];
        
        // Holds the reference year and the three years before it as two-character strings, oldest
        // first. restituisciMesiMinore3Anni treats index 0 as the earliest year and the last index
        // as the reference year. For a reference year of 2006 this would hold 03, 04, 05 and 06.
        String anni_minore3[] =
        {
            Util.formNum(2,Costanti.ANNO_RIFERIMENTO-2000-3),
            Util.formNum(2,Costanti.ANNO_RIFERIMENTO-2000-2),
            Util.formNum(2,Costanti.ANNO_RIFERIMENTO-2000-1),
            Util.formNum(2,Costanti.ANNO_RIFERIMENTO-2000)
        };
        
        for(int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            String mioModello = Util.formNum(8, indmod);
        
            for(indriga=1; indriga<=6; indriga++)
            {
                miaRiga = Util.formNum(3, indriga);
                quadroRiga = quadro + miaRiga;
                // Rows absent from a module are skipped, so they raise no diagnostics.
                if(doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) 
                {
                    // Values are trimmed, so the comparisons with 0, A and C below ignore padding.
                    relazParent = S(quadroRiga + "001" + mioModello).trim();
                    cieffe = S(quadroRiga + "004" + mioModello).trim();
                    mesiCarico = I(quadroRiga + "005" + mioModello);
                    mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
                    percDetrazC = S(quadroRiga + "B07" + mioModello).trim();
                    perc = D(quadroRiga + "A07" + mioModello);
                
//*                    
//* Controlli relazione di parentela
//*
                    if(relazParent.equals("0"))
                        DIA(Costanti.CONFERMA, "1016", quadroRiga + "001" + mioModello, "", "");

                
//*                    
//* Controlli codice fiscale del familiare a carico
//*
                    if(!cieffe.equals("0"))
                    {
                        // A family member whose fiscal code equals the B2 field raises 4039. A
                        // code of 0 raises 1016 with severity 4 instead.
                        if(cieffe.equals(S("B2")))
                            DIA(Costanti.WARNING_CONTROLLI, "4039", quadroRiga + "004" + mioModello, "", "");
                    }
                    else
                        DIA(4, "1016", quadroRiga + "004" + mioModello, "", "");

//*                    
//* Controlli mesi a carico
//*                
                    if((percDetrazC.equals("C")||perc>0.00D) && mesiCarico==0)
                        DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "005" + mioModello, "", "");

//*                    
//* Controlli mesi con figlio minore di 3 anni
//*                
                    if(!cieffe.equals("0") && !Util.isNumericoAssoluto(cieffe) && Util.controlloCF(cieffe))
                    {
                        // Capped by the months of dependency. A child born in the reference year
                        // with month letter H gives 7 months, but with 5 months of dependency the
                        // result is 5.
                        mesiMinore3AnniCalcolati = Math.min(mesiCarico, restituisciMesiMinore3Anni(cieffe, anni_minore3));
                                    
                        // An empty 006 is filled with the computed value before the comparison
                        // below reads it again.
                        if(L (quadroRiga + "006" + mioModello)==0)
                            inserisciCampo(quadroRiga + "006" + mioModello, (long) mesiMinore3AnniCalcolati);
                    
                        rcAppo = Costanti.WARNING_CONTROLLI;
                        
                        // Severity is CONFERMA instead of WARNING_CONTROLLI when the derived count
                        // is zero.
                        if(mesiMinore3AnniCalcolati==0)
                            rcAppo = Costanti.CONFERMA;
                        
                        if(I(quadroRiga + "006" + mioModello)>mesiMinore3AnniCalcolati)
                            DIA(rcAppo, "4382", quadroRiga + "006" + mioModello, "", "");
                    }
                
                
//*                    
//* Controlli stato estero
//*
                    if(L(codicePaeseEstero) != 0)
                        {
                            // With a foreign country present, the severity is CONFERMA, or 4 in
                            // assistance mode. On the spouse row any months of dependency raise
                            // 4056. On other rows, a percentage code other than 0 or a positive
                            // percentage raises 4050.
                            rcAppo = Costanti.CONFERMA;
                            if (Costanti.ASSISTENZA)
                               rcAppo = 4;
                            if(indriga==1)
                            {
                                if(mesiCarico>0)
                                    DIA(rcAppo, "4056", quadroRiga + "005" + mioModello, "", "");
                            }
                            else
                                if(!percDetrazC.equals("0") || perc>0.00D)
                                    DIA(rcAppo, "4050", quadroRiga + "A07" + mioModello, "", "");
                        }

//*                    
//* Controlli aggiuntivi per Coniuge
//*                
                    if(indriga==1)
                    {
                        // A spouse row with neither a fiscal code nor any months raises 4037.
                        if(cieffe.equals("0") && mesiCarico==0)
                            DIA(Costanti.WARNING_CONTROLLI, "4037", quadroRiga + "001" + mioModello, "", "");

                        // Rows declaring more than twelve months are left out of the spouse total,
                        // which is tested against twelve after the loop.
                        if(mesiCarico<=12)
                            numMesiC += mesiCarico;

                        // The spouse's fiscal code is searched for among rows 2 to 6. The first
                        // match whose relation is not A gets 4038 on its code field.
                        if(!cieffe.equals("0") && Util.controlloCF(cieffe))
                            if((campoCFfamiliare = liquidaFAcodFiscConiuge(cieffe)) != null)
                                DIA(Costanti.WARNING_CONTROLLI, "4038", campoCFfamiliare, "", "");
                    }
                    else
                    {
                        if(indriga==2)
                        {
                            if(mesiCarico==0)
                                DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "005" + mioModello, "", "");
                            
                            // Added with no twelve-month limit and no code C condition.
                            // First-child rows of 8 and 6 months in two modules total 14 and raise
                            // 4042 after the loop.
                            mesiCaricoPrimoFiglio += mesiCarico;
                            
                            if(percDetrazC.equals("C") && mesiCarico<=12)
                                numMesiF += mesiCarico;
                            
                            // Raises 4040 on the field of another child whose birth year comes
                            // before this first child's, as found by liquidaFAannoPrimoFiglio.
                            if(!cieffe.equals("0") && !Util.isNumericoAssoluto(cieffe) && Util.controlloCF(cieffe))
                                if((campoCFfamiliare = liquidaFAannoPrimoFiglio(cieffe)) != null)
                                    DIA(Costanti.WARNING_CONTROLLI, "4040", campoCFfamiliare, "", "");
                        }
                        else
                        {
                            if(mesiCarico==0)
                                DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "005" + mioModello, "", "");
                        
                            // A relation A row with code C is blocking (4033), and one giving
                            // months under three years raises 4034. These rows never add to the
                            // child total.
                            if(relazParent.equals("A"))
                            {
                                if(percDetrazC.equals("C"))
                                    DIA(Costanti.BLOCCANTE_NO_BP, "4033", quadroRiga + "001" + mioModello, "", "");

                                if(mesiMinore3Anni>0)
                                    DIA(Costanti.WARNING_CONTROLLI, "4034", quadroRiga + "001" + mioModello, "", "");
                            }
                            else
                            {
                                if(percDetrazC.equals("C") && mesiCarico<=12)
                                    numMesiF += mesiCarico;

                                // Other children raise 4036 when module 1 has no FA002 row; only
                                // module 1 is checked.
                                if(!doc.dich.esisteQuadroRigaModello(quadro, "002", "00000001"))
                                    DIA(Costanti.WARNING_CONTROLLI, "4036", quadroRiga + "001" +  mioModello, "", "");
                            }
                        }
                    }
                }
            }
        }
        
//* Controlli aggiuntivi per tutte le righe
        if(numMesiC>12)
            DIA(Costanti.CONFERMA, "4041", quadro, Util.format(numMesiC), "");

        if(mesiCaricoPrimoFiglio>12)
            DIA(Costanti.WARNING_CONTROLLI, "4042", quadro, Util.format(mesiCaricoPrimoFiglio), "");
            
        if(numMesiF>12)
            DIA(Costanti.WARNING_CONTROLLI, "4043", quadro, Util.format(numMesiF), "");

        // Each total can stay within twelve while their sum does not. For example, spouse 8 months
        // plus children with code C 6 months gives 14 and raises 4044.
        if(numMesiC<=12 && numMesiF<=12 && numMesiC + numMesiF > 12)
            DIA(Costanti.WARNING_CONTROLLI, "4044", quadro, Util.format(numMesiC + numMesiF), "");

        
        // Runs after the row loop, so the vector just reset receives the codes whose months across
        // all rows exceed twelve.
        liquidaGE();

        if (Costanti.ASSISTENZA) {
            // If the second element returned is zero, the first is written into the child-count
            // field. Otherwise the declared count raises 4071 when it is zero and 4072 when it is
            // greater than that first element.
            comodo2 = pf.restituisciNumFigli(quadro);
            if (comodo2[1] == 0)
                inserisciCampo(numeroFigli + mod1, comodo2[0]);
            else {
                if (D(numeroFigli + mod1) == 0) 
                     DIA(Costanti.WARNING_CONTROLLI, "4071", "FA", "", "");
                 if (D(numeroFigli + mod1) > comodo2[0]) 
                     DIA(Costanti.WARNING_CONTROLLI, "4072", "FA", "", "");
                }
            }     
        }
        
    /**
     * Sums months of dependency per distinct fiscal code over every row of every module, using two
     * parallel vectors. codFisc holds each code once, in order of first appearance, and mesi holds
     * its running total as a string at the same index. Each total above twelve raises 4045 with
     * the code as parameter and adds the code to pf.CFfamiliariScartati if it is absent. A code
     * with 8 months in module 1 and 6 in module 2 totals 14 and is rejected.
     */
    private void liquidaGE()
    {
        String mioModello, mioQuadro, miaRiga, quadroRiga, mioValore;
        String mioCF;
        
        Vector codFisc = new Vector();
        Vector mesi = new Vector();
        double mesiTot = 0;
        int indriga, indiceCF;
        
        Enumeration listaCF;
        
        for(int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            mioModello = Util.formNum(8, indmod);
            mioQuadro = "FA";
            
            for(indriga=1; indriga<=6; indriga++)
            {
                miaRiga = Util.formNum(3, indriga);
                quadroRiga = mioQuadro + miaRiga;

                mioValore = S(quadroRiga + "004" + mioModello);

                if(!mioValore.equals("0"))
                {
                    listaCF = codFisc.elements();
//* Si verifica se il familiare e' gia' stato inserito nell'apposito vettore
                    
                    indiceCF = -1;
                    // Linear search. The entries in codFisc are distinct, so indexOf returns the
                    // same position the loop stopped on.
                    while (listaCF.hasMoreElements())
                    {
                        mioCF = (String) listaCF.nextElement();
                        if (mioCF.equals(mioValore))
                        {
                            indiceCF = codFisc.indexOf(mioCF);
                            break;
                        }
                    }
                    
                    if(indiceCF==-1)
                    {
                        codFisc.addElement(mioValore);
                        // Totals are stored as String.valueOf of a double, such as 8.0, and parsed
                        // back with Util.valoreDouble.
                        mesi.addElement(String.valueOf(D(quadroRiga + "005" + mioModello)));
                    }                
                    else
                    {
                        mesiTot = Util.valoreDouble((String) mesi.elementAt(indiceCF)) + D(quadroRiga + "005" + mioModello);
                        // Removing and reinserting at the same index keeps mesi aligned with
                        // codFisc.
                        mesi.removeElementAt(indiceCF);
                        mesi.insertElementAt(new StringBuffer().append( mesiTot ).toString(), indiceCF);
                    }
                }
            }
        }
        
//* Controllo sul numero massimo di mesi a carico per ogni familiare
        
        Enumeration listamesi = mesi.elements();
        
        // indiceCF advances in step with the enumeration, pairing each total with the code at the
        // same position.
        indiceCF = 0;
        while (listamesi.hasMoreElements())
        {
            mesiTot = Util.valoreDouble((String) listamesi.nextElement());
            
            if(mesiTot>12)
            {
                // A code already in the rejected list is not added a second time.
                mioCF = (String) codFisc.elementAt(indiceCF);
                DIA(Costanti.CONFERMA, "4045", "FA", (String) codFisc.elementAt(indiceCF), "");
            
//* il familiare viene memorizzato anche nel vettore CFfamiliariScartati di pf
//* in modo da essere scartato anche in successivi controlli

                if(!pf.restituisciCFfamiliariScartati(mioCF))
                    pf.CFfamiliariScartati.addElement(mioCF);
            }
            indiceCF++;
        }
    }

    /**
     * Returns the code-field key of the first row 3 to 6, in any module, whose relation is not A
     * and whose valid fiscal code shows an earlier birth year than the first child's; otherwise it
     * returns null. Two-digit years below ANNO_PRESENTAZIONE minus 2000 gain 100. With that offset
     * at 7, the digits 05 become 105 and outrank 98, so a first child born in 2005 is reported
     * against one born in 1998.
     */
    private String liquidaFAannoPrimoFiglio(String codFiscPrimoFiglio)
    {
        String modulo, riga, quadroRiga, codFiscAltroFiglio;
        int annoNascitaPrimoFiglio, annoNascitaAltroFiglio;
        
        // Characters 6 and 7 hold the year. The only caller passes codes that pass
        // Util.controlloCF and are not rejected by Util.isNumericoAssoluto.
        annoNascitaPrimoFiglio = Integer.parseInt(codFiscPrimoFiglio.substring(6, 8));
        annoNascitaPrimoFiglio = annoNascitaPrimoFiglio<Costanti.ANNO_PRESENTAZIONE-2000 ? annoNascitaPrimoFiglio+100 : annoNascitaPrimoFiglio;
        
        for(int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            modulo = Util.formNum(8, indmod);
        
            for(int indriga=3; indriga<=6; indriga++)
            {
                riga = Util.formNum(3, indriga);
                quadroRiga = super.quadro + riga;
                
                if(doc.dich.esisteQuadroRigaModello(super.quadro, riga, modulo)
                    && !S(quadroRiga + "001" + modulo).trim().equals("A"))
//* Si escludono le righe con relazione di parentela A
                {
                    codFiscAltroFiglio = S(quadroRiga + "004" + modulo).trim();
                    
                    if(!codFiscAltroFiglio.equals("0") && !Util.isNumericoAssoluto(codFiscAltroFiglio) && Util.controlloCF(codFiscAltroFiglio))
                    {
                        annoNascitaAltroFiglio = Integer.parseInt(codFiscAltroFiglio.substring(6, 8));
                        annoNascitaAltroFiglio = annoNascitaAltroFiglio<Costanti.ANNO_PRESENTAZIONE-2000 ? annoNascitaAltroFiglio+100 : annoNascitaAltroFiglio;

                        // Equal years are not reported.
                        if(annoNascitaPrimoFiglio>annoNascitaAltroFiglio)
                            return quadroRiga + "004" + modulo;
                    }
                }
            }
        }
        
        return null;
    }


    /**
     * Returns the code-field key of the first row 2 to 6, in any module, whose fiscal code equals
     * the spouse's and whose relation is not A; otherwise it returns null. Here the relation is
     * compared without trimming.
     */
    private String liquidaFAcodFiscConiuge(String codFiscConiuge)
    {
            String modulo, riga, quadroRiga, codFiscFamiliare;
        
        for(int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            modulo = Util.formNum(8, indmod);
        
            for(int indriga=2; indriga<=6; indriga++)
            {
                riga = Util.formNum(3, indriga);
                quadroRiga = super.quadro + riga;

                if(doc.dich.esisteQuadroRigaModello(super.quadro, riga, modulo))
                {
                    codFiscFamiliare = S(quadroRiga + "004" + modulo).trim();

                    if(!codFiscFamiliare.equals("0") && codFiscConiuge.equals(codFiscFamiliare) && !S(quadroRiga + "001" + modulo).equals("A"))
                        return quadroRiga + "004" + modulo;
                }
            }
        }
        
        return null;
    }

    
    
    /**
     * The model built here gives pf the same declaration and record B as the document. The two
     * code parameters are stored as field keys for later reads.
     */
    public Familiari(ContenutoDocumento doc, String quadro,
             String quadroDaLiquidare, String codicePaeseEstero, String codiceNumeroFigliClausola)
    {  super(doc, quadro, quadroDaLiquidare);
      Modello modello = new ModelloUNI07();
      modello.setDichiarazione(doc.dich);
      modello.setRecordB(doc.recB);
      pf = new PF(modello);
      this.codicePaeseEstero = codicePaeseEstero;
      this.numeroFigli = codiceNumeroFigliClausola;
    }

    /**
     * Returns the vector held by pf itself, so callers see the codes added by liquidaGE.
     */
    protected Vector restituisciCFFamiliariScartati() {
        return pf.CFfamiliariScartati;
    }    


/**
     * Restituisce i mesi dell'anno di riferimento in cui un familiare (di cui
     * si conosce il codice fiscale) ha meno di 3 anni, se l'anno di nascita
     * e' contenuto nella lista passata come parametro. Il paragone viene fatto
     * con un range di 4 anni e si presume che il codice fiscale sia stato convalidato
     * @param codFisc il codice fiscale del familiare
     * @param anniAmmessi la lista dei 4 anni di nascita ammessi
     */

    private int restituisciMesiMinore3Anni(String codFisc, String[] anniAmmessi)
    {
        // Takes the birth year from characters 6 and 7 and the month letter from character 8. A
        // year outside anniAmmessi gives 0. The reference year gives 12 minus the month index, the
        // earliest year gives the index plus one, and the two middle years give 12. With letter E
        // at index 4, a birth in the reference year gives 8 and one in the earliest year gives 5.
        String annoNascita = codFisc.substring(6, 8);
        boolean trovatoAnno = false;
        for (int i=0;i<anniAmmessi.length;i++)
            if (annoNascita.equals(anniAmmessi[i]))
            {   trovatoAnno = true;
                break;
            }
        
        if (!trovatoAnno)
            return 0; // si presume che i codici fiscali vengano convalidati
            
        // Month letters are matched by their position in this string, with A at index 0 and T at
        // index 11. A letter not found falls through to 12.
        char meseNascita = codFisc.charAt(8);
        String mesi="ABCDEHLMPRST";
        if (annoNascita.equals(anniAmmessi[anniAmmessi.length-1]))
        {
        // e' l'anno di riferimento: f(anno) = 12- mese
            for (int i=0;i<12;i++)
                if (meseNascita == mesi.charAt(i))
                    return 12 - i;
            return 12;
        } else if (annoNascita.equals(anniAmmessi[0]))
         {
        // e'il primo anno: f(anno) = mese+1
            for (int i=0;i<12;i++)
                if (meseNascita == mesi.charAt(i))
                    return i+1;
            return 12;
        } else
            return 12;
    }
}
