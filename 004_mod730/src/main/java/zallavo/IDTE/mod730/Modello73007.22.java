package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2007.ComuneBean;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2007.PF;

import java.util.Enumeration;
import java.util.Vector;

public class Modello73007 extends ModelloLiquidazione{
	public PF pf = new PF(this); //oggetto di utilità PF
	
  private int controllaTRecB_DomicilioFiscale(int tipoDic) {
	int rc = 0;
	int codice = 0;
	int scarto = 0;
	String dataCession = "02112006";
	
    // When tipoDic is 2, every field code moves up by 63, so the same checks run on the second
    // block of fields; for example, field 36 becomes 99.
    if (tipoDic == 2) {
      scarto = 63;
    }
    codice = 36 + scarto;
    if (BS(codice).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    codice = 37 + scarto;
    if (BS(codice).trim().length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    // Verifico il dato PRINCIPALE in tRecB per REDDITI PERSONE FISICHE
    codice = 38 + scarto;
    String codCat = BS(codice).trim();
    if (codCat.length() == 0) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "", "");
    }
    else {
      // The aliquota is stored before the unknown check, so an unknown comune leaves -1 under
      // "aliquota" + tipoDic.
      ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
      // aliquota -1 se il comune e' 'sconosciuto'
      varGlob.scriviImporto("aliquota" + Util.formNum(3, tipoDic), comuneBean.aliquote);
      // Acconto rate, exemption threshold and special-case flag are stored only for a known
      // comune.
      if (comuneBean.aliquote == -1) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat, "");
      }
      else {
        varGlob.scriviImporto("aliquotaAcconto" + Util.formNum(3, tipoDic),
            comuneBean.aliquotaAcconto);
        varGlob.scriviImporto("sogliaEsenzione" + Util.formNum(3, tipoDic), comuneBean.esenzione);
        varGlob.scriviImporto("flagCasiPart" + Util.formNum(3, tipoDic), comuneBean.casiParticolari);
      }
    }
    //se regione diversa da "10" e "21"
    codice = 37 + scarto;
    // The region comes from field 37 + scarto, not from the cadastral code just checked.
    String regione = pf.restituisciRegione(BS(codice));
    codice = 39 + scarto;
    // Diagnostic 2227 is raised when field 39 is 1 and the region is neither "10" nor "21".
    if (BI(codice) == 1 && ! (regione.equals("10") || regione.equals("21"))) {
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2227", restituisciCodiceCampo(codice), codCat, "");
    }
    //verifico il dato SUPPLEMENTARE
    codice = 42 + scarto;
    // A valid supplementary code runs after the principal one and overwrites its acconto,
    // threshold and flag values; the aliquota itself stays from the principal code.
    codCat = BS(codice).trim();
    if (codCat.length() != 0) {
      ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
      if (comuneBean.aliquote == -1) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat, "");
      }
      else {
        varGlob.scriviImporto("aliquotaAcconto" + Util.formNum(3,tipoDic),
                              comuneBean.aliquotaAcconto);
        varGlob.scriviImporto("sogliaEsenzione" + Util.formNum(3,tipoDic),
                              comuneBean.esenzione);
        varGlob.scriviImporto("flagCasiPart" + Util.formNum(3,tipoDic),
                              comuneBean.casiParticolari);
      }
    }
    // data uguale al 02/11/2006
    codice = 32 + scarto;
    // This is an exact compare with no trim, so the date must be exactly "02112006".
    if (BS(codice).equals(dataCession)) {
      codice = 40 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
      codice = 41 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
      //verifico la presenza del dato SUPPLEMENTARE
      codice = 42 + scarto;
      if (BS(codice).trim().length() == 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2228", restituisciCodiceCampo(codice), "", "");
      }
    }

    // data non indicata
    codice = 32 + scarto;
    // Field 32 is read again, this time as a number; 0 means no date was given, and then fields 40
    // to 42 must be empty.
    if (BL(codice) == 0) {
      codice = 40 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
      codice = 41 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
      codice = 42 + scarto;
      if (BS(codice).trim().length() != 0) {
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
      }
    }
    return rc;

  }

  
  /**
   * Verifica i familiari dichiarati nel quadro indicato.
   * <P> Controlla che:
   * <UL>
   * <LI> i mesi a carico per il coniuge, per i figli con detrazione coniuge,
   *      per il primo figlio e per ogni codice fiscale siano <= 12 </LI>
   * <LI> i mesi di minore di 3 anni non superino i mesi a carico </LI>
   * <LI> relazione di parentela e codice fiscale siano indicati </LI>
   * <LI> gli ascendenti non fruiscano della detrazione coniuge
   *      ne' abbiano mesi di minore di 3 anni </LI>
   * </UL>
   * Memorizza inoltre il numero di familiari per la tolleranza di PL014.
   */
  private int liquidaFamiliari(String quadro) {
    int rc = 0;
    int numMesiC = 0;
    int numMesiF = 0;
    int numeroFamiliari = 0;

    String colonna = "";
    String miaRiga = "";
    int numffare;
    String relazParent = "";
    String percDetrazC = "";
    String cieffe = "";
    String quadroRiga = "";
    int mesiCarico = 0 ;
    int mesiMinore3Anni = 0;
    Vector codFisc = new Vector();
    Vector mesi = new Vector();
    Vector mesiMinore = new Vector();
    Enumeration listaCF;
    int indiceCF = 0;
    String mioModello = "";
    String mioCF;
    int mesiTot = 0;
    int mesiCaricoPrimoFiglio = 0;

    
    // The column only sets the suffix of the tolleranzapl014 key written at the end.
    if (quadro.equals("PD"))
      colonna = "001";
    else
      colonna = "002";

    numffare = dich.maxModuliDaQuadro(quadro);
    for (int indmod = 1; indmod <= numffare; indmod++) {
      mioModello = Util.formNum(8, indmod);
      // Row 1 is counted as the spouse and row 2 as the first child; only rows after 1 count as
      // family members.
      for (int indriga = 1; indriga <= 6; indriga++) {
        miaRiga = Util.formNum(3, indriga);
        quadroRiga = quadro + miaRiga;
        if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
          if (indriga > 1){
            numeroFamiliari++;
          }
          relazParent = this.S(quadroRiga + "001" + mioModello).trim();
          cieffe = this.S(quadroRiga + "004" + mioModello).trim();
          mesiCarico = this.I(quadroRiga + "005" + mioModello); 
          mesiMinore3Anni = this.I(quadroRiga + "006" + mioModello);  
          percDetrazC = this.S(quadroRiga + "B07" + mioModello).trim();
          // An amount in A07 together with "C" in B07 raises 2856.
          if (this.D(quadroRiga + "A07" + mioModello) != 0.0 && this.S(quadroRiga + "B07" + mioModello).equals("C")){
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   "  + mioModello, "","");
          }
          // mesi minore di 3 anni superiori ai mesi a carico
          if (this.D(quadroRiga + "006" + mioModello) > this.D(quadroRiga + "005" + mioModello)){
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " +mioModello, "","");
          }
          // mesi a carico non indicati per i familiari
          if(indriga > 1 && (this.D(quadroRiga + "005" + mioModello) == 0.0)){
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "","");
          }
          // Spouse months over 12 on a single row are left out of the total.
          if (indriga == 1 && mesiCarico <=12) {
            numMesiC += mesiCarico;
          }
          if (indriga == 2) {
            mesiCaricoPrimoFiglio += mesiCarico;
          }

          if (((relazParent.equals("F")) || (relazParent.equals("D"))) && percDetrazC.equals("C")){
            if (mesiCarico <=12) {
              numMesiF += mesiCarico;
            }
          }

          // relazione di parentela non indicata
          if (relazParent.equals("0")){
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadroRiga +"001" + mioModello, "","");
          }

          // "0" stands for a missing codice fiscale here and in the checks below.
          if (cieffe.equals("0")) {
            // codice fiscale non indicato
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016",quadroRiga +"004" + mioModello, "","");
          }
          //controllo ascendenti
          if (relazParent.equals("A")){ // ### Ascendente
            if (percDetrazC.equals("C")){ //familiare fruisce della detr.coniuge     
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2925", quadroRiga + "   "+mioModello, "","");
            }
            if(mesiMinore3Anni != 0){
              //familiare di tipo 'ascendente' non deve avere indicato
              // i mesi di minore di 3 anni
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   "+mioModello, "","");
            }
          }
          // A numeric codice fiscale skips this check.
          if (mesiMinore3Anni != 0 && !Util.isNumericoAssoluto(cieffe)){
            // non escludo se si dichiara un CF, ma deve essere valido ...
            if(!cieffe.equals("0") && Util.controlloCF(cieffe)){
              // Characters 7 and 8 of a codice fiscale hold the birth year; only "03" to "06" are
              // accepted for months under 3 years.
              if(!Util.isInside(cieffe.substring(6,8),"03,04,05,06,")) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
              }
            }
          }
          // memorizzo mesi per CF dei familiari
          if (!cieffe.equals("0")){
            listaCF = codFisc.elements();
            //controlla se CF gia' presente
            indiceCF = -1;
            while (listaCF.hasMoreElements()) {
              mioCF = (String)listaCF.nextElement();
              if (mioCF.equals(cieffe)){
                indiceCF = codFisc.indexOf(mioCF);
                break;
              }
            }
            // The first time a codice fiscale appears, its months start a new entry; later rows
            // with that code add to the same entry.
            if (indiceCF == -1){
              codFisc.addElement(cieffe);
              mesi.addElement(String.valueOf(mesiCarico));
              mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
            }
            else {
              mesiTot = Integer.parseInt((String)mesi.elementAt(indiceCF));
              mesiTot += mesiCarico;
              // Removing and reinserting at the same index keeps the three lists aligned; for
              // example, 7 and 6 months for one code give 13, which raises 2926.
              mesi.removeElementAt(indiceCF);
              mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
              mesiTot = Integer.parseInt((String)mesiMinore.elementAt(indiceCF));
              mesiTot += mesiMinore3Anni;
              mesiMinore.removeElementAt(indiceCF);
              mesiMinore.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
            }
          }
        } // fine IF (se esiste il modulo)
      } // fine ciclo familiari
    } // fine ciclo numffare

    /**
     *  controllo mesi totali per CF < = 12
     */
    for ( indiceCF = 0; indiceCF < codFisc.size(); indiceCF++) {
      mesiTot = Integer.parseInt((String)mesi.elementAt(indiceCF));
      if (mesiTot > 12){
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2926", quadro ,(String)codFisc.elementAt(indiceCF),"");
    }

      mesiTot = Integer.parseInt((String)mesiMinore.elementAt(indiceCF));
      if(mesiTot > 12){
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2930", quadro ,(String)codFisc.elementAt(indiceCF),"");
      }
 
    }

    /*
     * Controlli sui mesi a carico DATI GLOBALI
     */
    // mesi a carico del coniuge
    if(numMesiC > 12){
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"2928", quadro ,numMesiC,"");
      // Any of the three overflow checks turns off the spouse deduction.
      pf.detrazioneConiuge = false;
    }
    // mesi dei figli con detrazione coniuge
    if(numMesiF > 12){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2927", quadro ,numMesiF,"");
      pf.detrazioneConiuge = false;
    }
    // somma dei mesi di coniuge e figli con detrazione coniuge
    if (numMesiC <=12 && numMesiF <= 12 && ((numMesiC + numMesiF) > 12)){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2929", quadro ,(numMesiC+numMesiF),"");
      pf.detrazioneConiuge = false;
    }
    // mesi a carico del primo figlio
    if(mesiCaricoPrimoFiglio > 12){
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2951", quadro, mesiCaricoPrimoFiglio,"");
      }

    //per formula tolleranza presente in PL014
    varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);

    return rc;
  }      

}
