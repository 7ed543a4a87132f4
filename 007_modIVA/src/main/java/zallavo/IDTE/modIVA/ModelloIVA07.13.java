package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Campo;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Vector;

/**
* Questa classe fornisce i programmi di liquidazione del modello IVA07. *
*/

public class ModelloIVA07
        extends ModelloLiquidazione implements Assistenza {

	int max = 0 ;
	int piuPart = 0 ;					// se > 0 si sommano i quadri VL di tutti i moduli
	public String codiceFiscale = "";

	/**
	*
	* Liquida il quadro VX
	*
	*/
	public int liquidaVXAssistenza () {
		int myCodRit = 0;
		String nMod = Util.formNum(8,1);

		long mioCreditoTot = 0;
		long mioCreditoRip = 0;
		long mioVX001001Calc = 0;
		long mioVX002001Calc = 0;
		long mioVX001001VL40 = 0;
		long mioVX002001VL40 = 0;

		long mioSommaCredito = 0;
		long mioSommaDebito = 0;

		String quadriCompilati = "";

		// numeroModuliQuadro never returns less than 1, so the summing loop below always reads at
		// least module 1.
		max = numeroModuliQuadro("VL");

    // Se esiste il prospetto VA005 il codice di operazione (BL107) deve valere 3 o 4

		if (dich.esisteCampo("VA00500100000001")) {
            if (BL(107) != 3 && BL(107) != 4) {
			   // DIA receives the current return code and gives back the updated one. Every call
			   // must assign its result back to myCodRit.
			   myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale ,"3310", "VA00500100000001", "", "");
            }
      // Con il prospetto si sommano i moduli 1 e 2 del quadro VL

            mioVX001001Calc = L("VL03800100000001") + L("VL03800100000002");
            mioVX002001Calc = L("VL03900100000001") + L("VL03900100000002");
        }
		else {
			// When piuPart is positive, debits and credits of every VL module are netted. With a
			// total credit of 500 and a total debit of 300, the expected values are VX002001 = 200
			// and VX001001 = 0.
			if (piuPart > 0) {
				for (int i=1; i<=max; i++) {
					String nModI = Util.formNum(8,i);
					mioSommaCredito = mioSommaCredito + L("VL039001"+nModI);
					mioSommaDebito = mioSommaDebito + L("VL038001"+nModI);
				}
				if (mioSommaCredito > mioSommaDebito) {
					mioVX001001Calc = 0;
					mioVX002001Calc = mioSommaCredito - mioSommaDebito;
				}
				else {
					mioVX001001Calc = mioSommaDebito - mioSommaCredito;
					mioVX002001Calc = 0;
				}
			}
			else {
				if (L("VL03800100000001") > 0) {
					mioVX002001Calc = 0;
					mioVX001001Calc = L("VL03800100000001");
				}
				else {
					mioVX002001Calc = L("VL03900100000001");
					mioVX001001Calc = 0;
				}
			}
      // Se il codice di operazione e' 3 o 4 non si devono controllare i dati del
      // quadro VX
			if (BI(107) != 3  && BI(107) != 4)  {
       // Se non c'e' interrotta attivita'
				if (L("VL040001"+nMod) == 0) {
					// Debts of 10 or less may be left at 0 in VX001001. Any other value must still
					// equal the computed debt.
					if (mioVX001001Calc > 10) {
						if (L("VX001001"+nMod) != mioVX001001Calc)
							myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);
                  	}
					else
						if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != 0)
							myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3277", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

					if (mioVX002001Calc != L("VX002001"+nMod))
            			myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
				} // End del not inCaso di interrotta attivita
       			else { // Altrimenti (c'e' interrotta attivita')
               		if (mioVX001001Calc == 0) {
                     	// With no debt and activity interrupted, VL040001 adds to the credit. A
                     	// credit of 100 with VL040001 = 50 expects VX002001 = 150.
                     	mioVX002001Calc = mioVX002001Calc + L("VL040001"+nMod);
              			if (L("VX001001"+nMod) != 0)
                       		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

              			if (mioVX002001Calc != L("VX002001"+nMod))
                    		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
                	}
              		else {
                		if (mioVX001001Calc >= L("VL040001"+nMod)) {
                   			// When activity was interrupted, a debt reduced by VL040001 is also
                   			// accepted. With a debt of 1000 and VL040001 = 300, VX001001 may be
                   			// 1000 or 700.
                   			mioVX001001VL40 = mioVX001001Calc - L("VL040001"+nMod);
                   		// nel caso di interrotta attivita' e' ammesso anche l'ammontare
                   		// ridotto del debito
                   		if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != mioVX001001VL40)
                        		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

                  		// Nel caso di interrotta attivita' (e quindi debito) controllo che VX002001 sia 0
                  		if (L("VX002001"+nMod) != 0)
                       			myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
                 		}
						else { // del not >= (allora < --> c'e' un VX002001VL40)
							// Here VL040001 exceeds the debt, so the difference becomes a credit.
							// With a debt of 200 and VL040001 = 500, VX002001 is expected to be
							// 300 when VX001001 is left at 0.
							mioVX002001VL40 = Math.abs(mioVX001001Calc - L("VL040001"+nMod));
							if (L("VX001001"+nMod) == 0) {
								if (mioVX002001VL40 != L("VX002001"+nMod))
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
							}
							else {
								if (L("VX001001"+nMod) != mioVX001001Calc)
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VX001001"+nMod, L("VX001001"+nMod), mioVX001001Calc);

								if (L("VX002001"+nMod) != 0)
                            		myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VX002001"+nMod, L("VX002001"+nMod), mioVX002001Calc);
							}
						}
              		}
            	} // end of else (c'e' interrotta attivita')
			} // Fine caso non chiusura
		} // Fine caso di prospetto mancante

		// This balance check runs on every path, including the one with the VA005 prospetto.
		mioCreditoTot = L("VX002001"+nMod) + L("VX003001"+nMod);
		mioCreditoRip = L("VX004001"+nMod) + L("VX005001"+nMod) + L("VX006001"+nMod);

		if (mioCreditoTot != mioCreditoRip)
			myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale,"3242","VX002001"+nMod, mioCreditoRip, mioCreditoTot);

		// ******************************************************
		// * Valorizzazione di tutti i quadri presenti nel modello
		// ******************************************************
		// Numero di moduli del quadro VA nel record B
		int numMaxMod = dich.maxModuliDaQuadro("VA");
		// Position 53 of record B receives the VA module count as 3 digits.
		recordB.impostaValore(Util.formNum(3,numMaxMod), 53);

		recordB.impostaValore("1",54);

		if (dich.esisteQuadroModulo("VA"+nMod)) {
			quadriCompilati += "VA";
		}
		if (dich.esisteQuadroModulo("VB"+nMod)) {
			quadriCompilati += "VB";
		}
		if (dich.esisteQuadroModulo("VC"+nMod)) {
			quadriCompilati += "VC";
		}
		if (dich.esisteQuadroModulo("VD"+nMod)) {
			quadriCompilati += "VD";
		}
		if (dich.esisteQuadroModulo("VE"+nMod)) {
			quadriCompilati += "VE";
		}
		if (dich.esisteQuadroModulo("VF"+nMod)) {
			quadriCompilati += "VF";
		}
		if (dich.esisteQuadroModulo("VG"+nMod)) {
			quadriCompilati += "VG";
		}
		if (dich.esisteQuadroModulo("VJ"+nMod)) {
			quadriCompilati += "VJ";
		}
		if (dich.esisteQuadroModulo("VH"+nMod)) {
			quadriCompilati += "VH";
		}
		if (dich.esisteQuadroModulo("VL"+nMod)) {
			quadriCompilati += "VL";
		}
		if (dich.esisteQuadroModulo("VO"+nMod)) {
			quadriCompilati += "VO";
		}
		if (dich.esisteQuadroModulo("VT"+nMod)) {
			quadriCompilati += "VT";
		}
		if (dich.esisteQuadroModulo("VX"+nMod)) {
			quadriCompilati += "VX";
		}

		// The append order above fixes the order of the codes in V1000001. Each code is 2
		// characters. Up to 16 characters the result is formatted to 16 positions, and a longer
		// result keeps its own length.
		if (quadriCompilati.trim().length() < 17) {
			quadriCompilati = Util.formStr(16, quadriCompilati, 'R');
		} else {
			quadriCompilati = Util.formStr(quadriCompilati.trim().length(), quadriCompilati, 'R');
		}


		inserisciCampo("V1000001"+nMod, quadriCompilati);

		return myCodRit;
	} // Fine del liquida.


  /**
  * Liquida il quadro VY
  *
  */
  public int liquidaVY() {
      long appoggio = 0;
      int myCodRit = 0;
  	  long mioVY001001Calc = 0;
      long mioVY002001Calc = 0;
      long mioVY001001VW40 = 0;
      long mioVY002001VW40 = 0;

      String nMod = Util.formNum(8,1);

      appoggio = L("VW038001"+nMod) - L("VW039001"+nMod);
      if (appoggio > 0) {
          mioVY001001Calc = appoggio;
      }
      else {
          // When VW038001 equals VW039001, both computed values stay 0.
          mioVY002001Calc = -appoggio;
      }
  // Nel caso in cui non ci sia interrotta atttivita'
  	  if (L("VW040001"+nMod) == 0) {
  		  if (mioVY001001Calc > 10) {
  			  if (mioVY001001Calc != L("VY001001"+nMod))
                	myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);
            }
  		  else
            	if (L("VY001001"+nMod) != mioVY001001Calc && L("VY001001"+nMod) != 0)
                	myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3277", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

          if (mioVY002001Calc != L("VY002001"+nMod))
                myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
    	}
        else { // del not in caso di interrotta attivita'
          if (mioVY001001Calc == 0) {
             // Same rule as the VX case. The VW040001 amount is added to the computed credit
             // before VY002001 is compared.
             mioVY002001Calc = mioVY002001Calc + L("VW040001"+nMod);
             if (L("VY001001"+nMod) != 0)
                  myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

             if (mioVY002001Calc != L("VY002001"+nMod))
                   myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
           }
          else {
             if (mioVY001001Calc >= L("VW040001"+nMod)) {
                 mioVY001001VW40 = mioVY001001Calc - L("VW040001"+nMod);
                 // nel caso dell'interrotta attivita' e' ammesso anche l'ammontare ridotto
                 // del debito
                 if (L("VY001001"+nMod) != mioVY001001Calc && L("VY001001"+nMod) != mioVY001001VW40)
                     myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

                 // nel caso di interrotta attivita' (e quindi debito) controllo che VY002001 sia 0
                 if (L("VY002001"+nMod) != 0)
                      myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
            }
            else { // del not (>=)
               mioVY002001VW40 = Math.abs(mioVY001001Calc - L("VW040001"+nMod));
               if (L("VY001001"+nMod) == 0) {
                   if (mioVY002001VW40 != L("VY002001"+nMod))
                        myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
               }
               else { // del if (VY001001vw <> 0)
                  if (L("VY001001"+nMod) != mioVY001001Calc)
                      myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1018", "VY001001"+nMod, L("VY001001"+nMod), mioVY001001Calc);

                  if (L("VY002001"+nMod) != 0)
                        myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"1017", "VY002001"+nMod, L("VY002001"+nMod), mioVY002001Calc);
               }
            }
         }
         // Controlli del quadro VY:
         // Controlli di secondo livello VY002001+VY003001 = VY004001+VY005001+VY006001
         long creditoDaRipartire = L("VY002001"+nMod) + L("VY003001"+nMod);
         // This is the second-level check VY002001 + VY003001 = VY004001 + VY005001 + VY006001.
         long creditoRipartito = L("VY004001"+nMod) + L("VY005001"+nMod) + L("VY006001"+nMod) ;
         if (creditoDaRipartire != creditoRipartito)
             myCodRit = Diagnostici.DIA(myCodRit, codGravDatiIncoerenti, codiceFiscale,"3295", "VY002001"+nMod, creditoDaRipartire, creditoRipartito);

         // Controllo di secondo livello VY004002<=VY004001
         if (L("VY004002"+nMod) > L("VY004001"+nMod))
             myCodRit = Diagnostici.DIA(myCodRit, codGravConferma, codiceFiscale,"3235", "VY004002"+nMod, L("VY004002"+nMod),"");
      } // Fine caso di interrotta attivita'
      return myCodRit;
  } // End of liquida VY


  /***********************************************************************
  * Funzione numeroModuliQuadro:
  * restituisce come risultato il numero di moduli per un quadro.
  * In caso di quadro inesistente restituisce il minimo 1 ma la funzione
  * chiamante deve fare i controlli per verificare l'esistenza del quadro
  *
  ************************************************************************
  */
  public int numeroModuliQuadro(String quadro) {

    int numMaxMod = 1;

    if (dich.esisteQuadro(quadro)) {
        Vector appoggio = dich.ricavaModuliDaQuadro(quadro);       // Ultimo conterra' il maggiore numero di modulo
        // This relies on the last element being the highest module number. parseInt throws if that
        // element is not numeric.
        numMaxMod = Integer.parseInt((String)appoggio.lastElement());
    }
    return numMaxMod;

  } // End of funzione numeroModuliQuadro



  /**
  * Restituisce il numero di modulo piu' alto tra i quadri IVA presenti (minimo 1)
  */
public int maxModuliIVA() {
    int moduloMax = 1;
    String quadro = "";
    int modulo = 0;
    String[] quadri = {"VA","VB","VC","VD","VE","VF","VG","VH","VJ","VL","VO"};

    // The bound 11 must match the length of quadri. VT and VX are not counted here.
    for(int rr=0; rr < 11; rr++) {
          quadro = quadri[rr];
          if (dich.esisteQuadro(quadro)) {
              Vector appoggio = dich.ricavaModuliDaQuadro(quadro);
              modulo = Integer.parseInt((String)appoggio.lastElement());
          }
          else
             modulo = 0;

          if (modulo > moduloMax) {
              moduloMax = modulo;
          }
    }
    return moduloMax;
}

  /**
  * Ricava i moduli del quadro VA che hanno valori distinti nel campo VA001001.
  */
public Vector ricavaModuliDaLsez2() {
    boolean flEsiste = false;
    // 2 vettori che conterranno un elemento per ogni differente valore.
    Vector numeri       = new Vector();
    Vector elementi     = new Vector();

  // With the VA005 prospetto, modules 1 and 2 are always returned, matching the sum of VL modules
  // 1 and 2 in liquidaVXAssistenza.
  if (getDichiarazione().esisteCampo("VA00500100000001")) {
      numeri.addElement("00000001");
      numeri.addElement("00000002");
      return numeri;
  }

  // Module 1 is listed even when it has no VA001001.
  if (!getDichiarazione().esisteCampo("VA00100100000001"))
      numeri.addElement("00000001");

  Vector appoggioListaCampi = new Vector();

  // Only the first module seen for each distinct VA001001 value is kept. Later modules with a
  // repeated value are skipped, and the order follows the list returned by ricavaCampi.
  appoggioListaCampi = getDichiarazione().ricavaCampi("VA","001","001",null,true);

  Enumeration listaCampi = appoggioListaCampi.elements();

  while (listaCampi.hasMoreElements() == true) {
     Campo mioCampo = (Campo)listaCampi.nextElement();

     Enumeration listaElementi = elementi.elements();
     String valore = mioCampo.getValore();

     // condizione iniziale per la prima ricerca: l'enumeration dell'elemento e' vuota
     if (listaElementi.hasMoreElements() == false) {
         elementi.addElement(valore);
         numeri.addElement(mioCampo.getNumModello());
     }
     flEsiste = false;        // reset della condizione

     // ricerca del valore in elementi
     while (listaElementi.hasMoreElements() == true) {
        String valoreMem = (String)listaElementi.nextElement();
        // equals is called on the value of the field, so getValore must not return null here.
        if (valore.equals(valoreMem)) {
            flEsiste = true;
            break;
        }
     }

     if (flEsiste == false) {
        elementi.addElement(valore);
        numeri.addElement(mioCampo.getNumModello());
     }
  }  // end of controllo e recupero moduli attivi
  return numeri;
}

  /**
  * Standard interface
  */
public void valorizzaCostanti() {
      // These are static values of Costanti, so they affect every user of that class.
      // ANNO_RIFERIMENTO becomes 2006.
      Costanti.ANNO_PRESENTAZIONE = 2007;
      Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
      // The reset comes before CONFERMA and BLOCCANTE_NO_BP are set, so it cannot overwrite them.
      Costanti.azzeraRC();
        // CONFERMA is 8 when BI(8) is 1, otherwise 14.
        if (BI(8) == 1)
            Costanti.CONFERMA = 8;
        else
            Costanti.CONFERMA = 14;

         Costanti.BLOCCANTE_NO_BP = 16;
}

}
