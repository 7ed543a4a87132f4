package zallavo.IDTE.modUNICOSE2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Quadro;

/**
 * Liquidates quadro RI, applying an 11% substitute tax to the net gains of rows 2 and 3 for each
 * model.
 */
public class QuadroRI extends Quadro
{

  protected void liquidaComponente()
  {
    double comodo, positivo, negativo;

    String quadro = "RI", riga, codice, mioModello;
    int indriga, indmod, valorizzati;
    boolean lb_trovato;
    String appoString[];

    appoString = null;
    positivo = 0;
    negativo = 0;
    comodo = 0;
    riga = "";
    codice = "";

    // Numero di modelli ammessi per il quadro R
    indmod = 1;
    // Models run from 1 to getNumMaxMod inclusive, and lb_trovato is reset for each model.
    while (indmod <= getNumMaxMod())
    {
      // Field codes are the quadro, a three-character row, a three-character column and this model
      // suffix, as in "RI001001" below.
      mioModello = Util.formNum(8, indmod);

      // -------------------------------
      // Riga 1 del quadro
      // -------------------------------
      lb_trovato = false; // La riga 1 e' obbligatoria.
      // Viene segnalato 1016 se assente quando almeno una successiva e' compilata

      indriga = 2;
      // Only rows 2 and 3 are computed. Row 1 is checked for presence at the end of each model.
      while (indriga <= 3)
      {
        riga = Util.formNum(3, indriga);

        // The computed columns are zeroed on every pass, even for an absent row, so later reads of
        // them in this pass see 0 unless this pass stores a value.
        valorizzati = 0;
        // Impongo a 0 le variabili calcolate
        inserisciCampo(quadro + riga + "010" + mioModello, 0); // Imposta sostitutiva dovuta
        inserisciCampo(quadro + riga + "019" + mioModello, 0); // Imposta sostitutiva dovuta
        inserisciCampo(quadro + riga + "021" + mioModello, 0); // Imposta sostit. a debito
        inserisciCampo(quadro + riga + "022" + mioModello, 0); // Imposta sostit. a credito
        inserisciCampo(quadro + riga + "023" + mioModello, 0); // Imposta sostit. a credito utilizzata in riduzione
        inserisciCampo(quadro + riga + "025" + mioModello, 0); // Imposta sostit. residua a credito
        if (doc.dich.esisteQuadroRigaModello(quadro, riga, mioModello))
        {
          lb_trovato = true;
          
          //Sezione I
          if (S(quadro+riga+"001"+mioModello).trim().equals("0"))
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+mioModello,"","");
          appoString = new String[]{quadro+riga+"002"+mioModello,quadro+riga+"003"+mioModello,quadro+riga+"004"+mioModello,quadro+riga+"005"+mioModello,quadro+riga+"006"+mioModello,quadro+riga+"007"+mioModello};
          valorizzati=doc.dich.contaValorizzati(appoString);
          if (valorizzati>0)
          {
            // Both totals are zeroed first because only the one matching the sign of the result is
            // stored below.
            inserisciCampo(quadro+riga+"008"+mioModello, 0);
            inserisciCampo(quadro+riga+"009"+mioModello, 0);
            // For example, 002=1000, 003=200, 007=0 and 004=300 give 900, stored in 008. A result
            // of exactly 0 falls to the else branch and stores 0 in 009.
            comodo = D(quadro+riga+"002"+mioModello)+D(quadro+riga+"003"+mioModello)+D(quadro+riga+"007"+mioModello)-D(quadro+riga+"004"+mioModello)-D(quadro+riga+"005"+mioModello)-D(quadro+riga+"006"+mioModello);
            if (comodo>0)
            {
              positivo=comodo;
              negativo=0;
              inserisciCampo(quadro+riga+"008"+mioModello,positivo);  // Totale plusvalenze
            }
            else
            {
              positivo=0;
              negativo=Math.abs(comodo);
              inserisciCampo(quadro+riga+"009"+mioModello,negativo); // Totale minusvalenze
            }
            if (positivo != D(quadro+riga+"008"+mioModello)) // Totale plusvalenze
              DIA(Costanti.CONFERMA, "1018", quadro+riga+"008"+mioModello, S(quadro+riga+"008"+mioModello), positivo);
            if (negativo != D(quadro+riga+"009"+mioModello)) // Totale minusvalenze
              DIA(Costanti.CONFERMA, "1018", quadro+riga+"009"+mioModello, S(quadro+riga+"009"+mioModello), negativo);
          }
          //Sezione II
          comodo = D(quadro+riga+"008"+mioModello)-D(quadro+riga+"009"+mioModello); // Totale plusvalenze-minusvalenze
          // Math.round rounds halves upward, so 5.5 becomes 6 but -5.5 becomes -5. For example,
          // 900 of gains gives 99 due, and 1000 of losses gives -110, reported as 110 in 023.
          comodo = Math.round(comodo * 0.11);  // Imposta sostitutiva all'11%
          if (comodo>0)
          {
            positivo=comodo; // Imposta sostitutiva dovuta
            negativo=0;
            inserisciCampo(quadro+riga+"010"+mioModello,positivo);
          }
          else
          {
            positivo=0;
            negativo=Math.abs(comodo);
            inserisciCampo(quadro+riga+"023"+mioModello,negativo); // Imposta sostitutiva a credito
          }
          // A gap of up to one unit from the rounded value is accepted, while the other totals
          // must match exactly.
          if (Math.abs(positivo - D(quadro+riga+"010"+mioModello))> 1) // Imposta sostitutiva dovuta
            DIA(Costanti.CONFERMA, "1018", quadro+riga+"010"+mioModello, S(quadro+riga+"010"+mioModello), positivo);
          if (Math.abs(negativo - D(quadro+riga+"023"+mioModello))> 1) // Imposta sostitutiva a credito
            DIA(Costanti.CONFERMA, "1018", quadro+riga+"023"+mioModello, S(quadro+riga+"023"+mioModello), negativo);
          
          // When 010 less 007 and 012 is positive, 016 may not exceed it. Otherwise any value
          // present in 016 is signalled.
          comodo = L(quadro + riga + "010" + mioModello) // imposta sostitutiva dovuta
               - L(quadro + riga + "007" + mioModello) // imposta sostitutiva minusvalenze anni prec.
               - L(quadro + riga + "012" + mioModello); // imposta sostitutiva riportata anni prec.
          if (comodo > 0)
          {
            if (L(quadro + riga + "016" + mioModello) > comodo) // imp. sost.minusvalenze anni prec. compensate
              DIA(Costanti.CONFERMA, "1027", quadro + riga + "016" + mioModello, S(quadro + riga + "016" + mioModello), comodo);
          }
          else
          if (doc.dich.esisteCampo(quadro + riga + "016" + mioModello)) // imposta sostitutiva utilizzata in compensazione
            DIA(Costanti.CONFERMA, "1300", quadro + riga + "016" + mioModello, S(quadro + riga + "016" + mioModello), "");              
            
          // 012 is counted only up to 010, and the result is floored at 0 before bounding 018.
          comodo = L(quadro + riga + "010" + mioModello) // imposta sostitutiva dovuta
               + L(quadro + riga + "013" + mioModello) // imposta sostitutiva riportata all'anno succ.
               + L(quadro + riga + "014" + mioModello) // imposta sostitutiva minusv. perdute per cess. part.
               + L(quadro + riga + "015" + mioModello) // imposta sostitutiva capitali perduti per recesso
               - L(quadro + riga + "007" + mioModello) // imposta sostitutiva minusvalenze anni prec.
               - Math.min( L(quadro + riga + "010" + mioModello) ,  L(quadro + riga + "012" + mioModello)) // imposta sostitutiva riportata anni prec.          
               - L(quadro + riga + "016" + mioModello) // imposta sostitutiva anni prec. utilizzata in compensazione
               - L(quadro + riga + "017" + mioModello); // imposta sostitutiva compensata con crediti di imposta
          if (comodo < 0) comodo = 0;
          if (L(quadro + riga + "018" + mioModello) > comodo) // imp. sost. da versare anni prec.utilizzata in compensazione
            DIA(Costanti.CONFERMA, "1027", quadro + riga + "018" + mioModello, S(quadro + riga + "018" + mioModello), comodo);
            
          // Unlike the bound at 117, this repeats that sum less 018 with no floor at zero, so 019
          // can be stored negative; the branch at 143 relies on that.
          comodo = L(quadro + riga + "010" + mioModello) // imposta sostitutiva dovuta
              + L(quadro + riga + "013" + mioModello) // imposta sostitutiva riportata all'anno succ.
              + L(quadro + riga + "014" + mioModello) // imposta sostitutiva minusv. perdute per cess. part.
              + L(quadro + riga + "015" + mioModello) // imposta sostitutiva capitali perduti per recesso
              - L(quadro + riga + "007" + mioModello) // imposta sostitutiva minusvalenze anni prec.
              - Math.min( L(quadro + riga + "010" + mioModello) ,  L(quadro + riga + "012" + mioModello)) // imposta sostitutiva riportata anni prec.          
              - L(quadro + riga + "016" + mioModello) // imposta sostitutiva anni prec. utilizzata in compensazione
              - L(quadro + riga + "017" + mioModello) // imposta sostitutiva compensata con crediti di imposta
              - L(quadro + riga + "018" + mioModello); // imposta sostitutiva da versare
          inserisciCampo(quadro + riga + "019" + mioModello, comodo); // Imposta sostitutiva dovuta
          if (L(quadro + riga + "019" + mioModello) != comodo)        // Imposta sostitutiva dovuta
            DIA(Costanti.CONFERMA, "1018", quadro+riga+"019"+mioModello, S(quadro+riga+"019"+mioModello), comodo);
    
          // Calcola importo da considerare a debito se non compensato
          if (D("RI"+riga+"019"+mioModello)<0)
          {
            codice="RI"+riga+"020"+mioModello;
            comodo=Math.abs(D("RI"+riga+"019"+mioModello)); // Imposta sostitutiva dovuta
            // 020 may not exceed the absolute value of a negative 019.
            if (D(codice) > comodo) // Credito compensato con incrementi di capitale
             	DIA(Costanti.CONFERMA, "5204", codice, S(codice), comodo);
            codice="RI"+riga+"021"+mioModello;
            // For example, 019=-500 and 020=200 leave 300 in 021. The result never goes below 0.
            comodo= Math.max(comodo-D("RI"+riga+"020"+mioModello),0);
            inserisciCampo(codice, comodo);
            if (D(codice) != comodo)
              DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
          }
    
          // Importo da portare in credito
          comodo = Math.max(0, D(quadro + riga + "012" + mioModello)   // imposta sostitutiva riportata anni prec.
                  - D(quadro + riga + "010" + mioModello)); // imposta sostitutiva dovuta
          inserisciCampo(quadro + riga + "022" + mioModello, comodo);      // Imposta sostitutiva a credito
          if (D(quadro + riga + "022" + mioModello) != comodo) // Imposta sostitutiva a credito
            DIA(Costanti.CONFERMA, "1018", quadro+riga+"022"+mioModello, S(quadro+riga+"022"+mioModello), comodo);     
    
          comodo = L(quadro + riga + "022" + mioModello) // imposta sostitutiva a credito
               + L(quadro + riga + "023" + mioModello); // imposta sostitutiva a credito utilizzata in riduzione
          // 024 may not exceed the credit from 022 plus 023.
          if (L(quadro + riga + "024" + mioModello) > comodo) // imp. sost. a credito compens. con incrementi di capitale
            DIA(Costanti.CONFERMA, "1027", quadro + riga + "024" + mioModello, S(quadro + riga + "024" + mioModello), comodo);
    
          // The residual credit is floored at 0.
          comodo = Math.max(0,
                   L(quadro + riga + "022" + mioModello) // imposta sostitutiva a credito
               + L(quadro + riga + "023" + mioModello) // imposta sostitutiva a credito utilizzata in riduzione
               - L(quadro + riga + "024" + mioModello)); // imposta sostitutiva a credito compensata con incrementi di cap.
          inserisciCampo(quadro + riga + "025" + mioModello, comodo);                                     // Imposta sost. a credito residua
          if (L(quadro + riga + "025" + mioModello) != comodo) // Imposta sost. a credito residua
            DIA(Costanti.CONFERMA, "1018", quadro+riga+"025"+mioModello, S(quadro+riga+"025"+mioModello), comodo);

        } // Fine if doc.dich.esisteQuadroRigaModello
        indriga++;
      } // while indriga (riga del quadro)

      // Riga 1 assente con righe successive compilate
      if (lb_trovato && !doc.dich.esisteCampo("RI001001"+mioModello))
        DIA(Costanti.CONFERMA,"1016","RI001001"+mioModello,"","");

      indmod++ ; // incrementa il numero della modello
    } // while indmod (modelli previsti)

  }

  public QuadroRI(ContenutoDocumento doc, String quadroDaLiquidare)
  {
    // The quadro code is fixed to "RI".
    super(doc, "RI", quadroDaLiquidare);
  }

}
