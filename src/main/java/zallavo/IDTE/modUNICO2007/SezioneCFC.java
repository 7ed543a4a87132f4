package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Executes the check about CFC in quadro RS.
 */
public class SezioneCFC extends Sezione {

  private boolean crediti;

  /**
   * calcolato is reused from step to step. 005 plus 006 bounds 007, and that sum minus 007 gives
   * 008. With crediti, 009 bounds 011, 009 plus 010 minus 011 bounds 012, and that amount minus
   * 012 gives 013.
   */
  protected void liquidaComponente(){
    double calcolato = 0;
    for(int indmod=1;indmod<=getNumMaxMod();indmod++){
      String modulo = Util.formNum(8,indmod);
      for(int indriga=primaRiga;indriga<=ultimaRiga;indriga++){
        String riga = Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello(quadro+riga+modulo)){
          // Voce 002
          if(!doc.dich.esisteCampo(quadro+riga+"002"+modulo) ||
             S(quadro+riga+"002"+modulo).equals("00000000000") ){
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"");
          }
          // Voce 003
          if(!doc.dich.esisteCampo(quadro+riga+"003"+modulo)){
            DIA(Costanti.CONFERMA,"1016",quadro+riga+"003"+modulo,"");
          }
          // Voci 001-005-006-007-008
          if ( (L(quadro+riga+"001"+modulo)==1 || L(quadro+riga+"001"+modulo)==2) &&
             (doc.dich.esisteCampo(quadro+riga+"005"+modulo)
              || doc.dich.esisteCampo(quadro+riga+"006"+modulo)
              || doc.dich.esisteCampo(quadro+riga+"007"+modulo)
              || doc.dich.esisteCampo(quadro+riga+"008"+modulo))){
            DIA(Costanti.BLOCCANTE_NO_BP,"4345",quadro + riga +
              "001" + modulo,"");
          }
          // Voci 007-005-006
          String codice = quadro+riga+"007"+modulo;
          // For example, 005 = 300 and 006 = 200 give 500, so a value in 007 above 500 is
          // reported.
          calcolato = D(quadro+riga+"005"+modulo)+D(quadro+riga+"006"+modulo);
          if ( D(codice)>calcolato ) {
            DIA(Costanti.CONFERMA,"1027",codice,
                S(codice),calcolato);
          }
          // Voci 008-007
          codice = quadro+riga+"008"+modulo;
          // With 500 and 007 = 350, column 008 must be 150. When 007 exceeds the sum the result is
          // negative. It is still written, after the check above has reported it.
          calcolato = calcolato - D(quadro+riga+"007"+modulo);
          inserisciCampo(codice,calcolato);
          if(D(codice)!=calcolato)
            DIA(Costanti.CONFERMA,"1018",codice,
                S(codice),calcolato);
          // Voci 009-010-011-012-013
          if(crediti){
            // This mirrors the check above: with column 001 equal to 3 or 4, columns 009 to 013
            // must all be empty.
            if ((L(quadro + riga + "001" + modulo) == 3 || L(quadro + riga + "001" + modulo) == 4)&&
            ( doc.dich.esisteCampo(quadro + riga + "009" + modulo) || doc.dich.esisteCampo(quadro + riga + "010" + modulo) ||
                  doc.dich.esisteCampo(quadro + riga + "011" + modulo) || doc.dich.esisteCampo(quadro + riga + "012" + modulo) ||
                  doc.dich.esisteCampo(quadro + riga + "013" + modulo)
                   )){
              DIA(Costanti.BLOCCANTE_NO_BP,"5001",quadro + riga + "001" + modulo,
                  "");
            }
            codice = quadro + riga + "011" + modulo;
            calcolato = D(quadro + riga + "009" + modulo);
            if (D(codice) > calcolato) {
              DIA(Costanti.CONFERMA, "1027", codice,
                  S(codice), calcolato);
            }
            codice = quadro + riga + "012" + modulo;
            // For example, 009 = 1000, 010 = 200 and 011 = 300 give 900 as the limit for 012.
            // Column 013 must then be 900 minus 012.
            calcolato = D(quadro + riga + "009" + modulo) +
                        D(quadro + riga + "010" + modulo) -
                        D(quadro + riga + "011" + modulo);
            if (D(codice) > calcolato) {
              DIA(Costanti.CONFERMA, "1027", codice,
                  S(codice), calcolato);
            }
            codice = quadro + riga + "013" + modulo;
            calcolato = calcolato - D(quadro + riga + "012" + modulo);
            inserisciCampo(codice, calcolato);
            if (D(codice) != calcolato) {
              DIA(Costanti.CONFERMA, "1018", codice,
                  S(codice), calcolato);
            }
          }
        }
      }
    }
  }

  /**
   * Constructor. It assume the quadro is "RS".
   *
   * @param doc Reference to the main object of the document.
   * @param numMaxMod
   * @param primaRiga The first row of the quadro.
   * @param ultimaRiga The last row of the quadro.
   */
  public SezioneCFC(ContenutoDocumento doc, long numMaxMod,
                    int primaRiga, int ultimaRiga) {
    // This constructor sets crediti to true, so columns 009 to 013 are checked too.
    this(doc,numMaxMod,primaRiga,ultimaRiga,true);
  }

  /**
   * Constructor.
   *
   * @param doc Reference to the main object of the document.
   * @param numMaxMod
   * @param primaRiga The first row of the quadro.
   * @param ultimaRiga The last row of the quadro.
   * @param crediti boolean if the component relates to crediti.
   */
  public SezioneCFC(ContenutoDocumento doc, long numMaxMod,
                    int primaRiga, int ultimaRiga,
                    boolean crediti){
    // The quadro is always "RS" for both constructors.
    super(doc,"RS",numMaxMod,primaRiga,ultimaRiga);
    this.crediti = crediti;
  }

  /**
   * Columns 008 and 013 are derived, so they are removed here for each row and recomputed in
   * liquidaComponente. The codes passed carry no module number.
   */
  protected void preliquidaComponente() {
    // Elimina le colonne calcolate 008 e 013 di ogni rigo
    for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
      String riga = Util.formNum(3, indriga);
      doc.dich.eliminaQuadroRigaColonna(quadro + riga + "008");
      doc.dich.eliminaQuadroRigaColonna(quadro + riga + "013");
    }
  }
}
