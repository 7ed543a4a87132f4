package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Util;

/**
* Questa classe effettua i controlli relativi al tipo di dichiarazione correttiva integrativa.
*/
public class CorrettivaIntegrativa extends Sezione {
private String correttiva;
private String integrativa_favore;
private String integrativa;
private String data_fine;
private String quadri[];
private String quadro_maschera;

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param correttiva Dichiarazione correttiva
* @param integrativa Dichiarazione integrativa
*/
public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva, String integrativa){

 // Dates and quadri are empty here, so only the at-most-one check does any work.
 this(doc, quadro, correttiva, "", integrativa, "", new String[]{});
  }

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param correttiva Dichiarazione correttiva
* @param integrativa_favore Dichiarazione integrativa a favore
* @param integrativa Dichiarazione integrativa
*/
public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva, String integrativa_favore, String integrativa){
  this(doc, quadro, correttiva, integrativa_favore, integrativa, "", new String[]{});
  }

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param correttiva Dichiarazione correttiva
* @param integrativa_favore Dichiarazione integrativa a favore
* @param integrativa Dichiarazione integrativa
* @param data_fine Data di fine periodo
* @param quadri Elenco dei quadri da verificare
*/
public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva, String integrativa_favore, String integrativa, String data_fine, String[] quadri){
  this (doc, quadro, correttiva, integrativa_favore, integrativa, data_fine, quadri, "MX");
}

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param correttiva Dichiarazione correttiva
* @param integrativa_favore Dichiarazione integrativa a favore
* @param integrativa Dichiarazione integrativa
* @param data_fine Data di fine periodo
* @param quadri Elenco dei quadri da verificare
* @param quadro_maschera Quadro maschera
*/
public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva, String integrativa_favore, String integrativa, String data_fine, String[] quadri, String quadro_maschera){
  super(doc, quadro);
  this.correttiva=correttiva;
  this.integrativa_favore=integrativa_favore;
  this.integrativa=integrativa;
  this.data_fine=data_fine;
  this.quadri=quadri;
  this.quadro_maschera=quadro_maschera;
  }

/**
* Determina l'ultimo giorno per la presentazione della dichiarazione.
* @return L'ultimo giorno della presentazione
*/
protected String determinaUltimoGiornoPresentazione() {
  DataSogei data=new DataSogei(data_fine);
  // The deadline is the last day of the seventh month after the period end. Month 12 becomes 19
  // and wraps to 7 of the next year, giving day 31. Month 7 wraps to 2.
  int mese=data.getMese()+7;
  int anno=data.getAnno();
  if (mese>12) {
    mese-=12;
    anno++;
  }
  // February is taken as 28 days. In leap years the day is rewritten to 29 below.
  int[] gMesi= {31,28,31,30,31,30,31,31,30,31,30,31};
  int giorno=gMesi[mese-1];
  String ultimo_giorno_presentazione=Util.formNum(2,giorno)+Util.formNum(2,mese)+Util.format(anno);
  if (mese==2){
    data=new DataSogei(ultimo_giorno_presentazione);
    if (data.getBisestile())
      ultimo_giorno_presentazione="29"+ultimo_giorno_presentazione.substring(2,ultimo_giorno_presentazione.length());
  }
  return ultimo_giorno_presentazione;
}

/**
* Verifica che sia indicata al massimo una tra correttiva e integrativa e la coerenza
* dell'integrativa con la data di presentazione e con i quadri integrati.
*/
protected void liquidaComponente(){
  String codice_errore="1440";
  // Without an integrativa_favore code the message is 1314 instead of 1440.
  if(integrativa_favore.equals(""))
    codice_errore="1314";
  // If two of the three are set, for example 1+0+1, the total is 2 and the declaration is blocked.
  int totale=I(correttiva)+I(integrativa_favore)+I(integrativa);
  if (totale > 1){
    DIA(Costanti.BLOCCANTE_NO_BP, codice_errore, "XXB", "", "");
  }
  String codice=integrativa;
  // Deadline checks run only when a period end date was given. An integrativa dated on or before
  // the deadline blocks with 1441.
  if (!"".equals(data_fine)){
    String dataCorrente=Util.getDataCorrente();
    String ultimo_giorno_presentazione=determinaUltimoGiornoPresentazione();
    if (L(codice)==1
        && Util.isData1minoreUgualeData2(dataCorrente, ultimo_giorno_presentazione))
      DIA(Costanti.BLOCCANTE_NO_BP, "1441", restituisciCodiceCampo("XX"+codice), S(codice));
    if (L(integrativa_favore)==1
        && Util.isData1minoreUgualeData2(dataCorrente, ultimo_giorno_presentazione))
      DIA(Costanti.BLOCCANTE_NO_BP, "1441", restituisciCodiceCampo("XX"+integrativa_favore), S(integrativa_favore));
  }

  boolean quadri_integrati=false;
  String diagn;
  // Outside assistance mode the code is converted for the message. In assistance mode the raw code
  // is reported.
  if (!Costanti.ASSISTENZA) {
     diagn=restituisciCodiceCampo(codice);
  }
  else {
    diagn=codice;
  }
  if (quadri.length!=0) {
    for (int ind = 0; ind < quadri.length; ind++) {
      String codice_casella_quadro = "B" + quadri[ind];
      // In assistance mode with integrativa set, the box is read from the mask quadro, using the
      // number padded to 6 plus "00000001". Every entry of quadri must parse as an integer, here
      // and in the copy below.
      if(Costanti.ASSISTENZA && L(integrativa)==1)
        codice_casella_quadro = quadro_maschera +Util.formNum(6,Integer.parseInt(quadri[ind]))+"00000001";
      // A box value of 2 or 3 marks the quadro as integrated.
      if (I(codice_casella_quadro)==2||I(codice_casella_quadro)==3) {
        quadri_integrati = true;
      }
    }

    // Integrated quadri without integrativa give 1443. Integrativa without any integrated quadro
    // gives 1442.
    if (L(codice) != 1 && quadri_integrati)
      DIA(Costanti.BLOCCANTE_NO_BP, "1443", diagn, S(codice));
    if (L(codice) == 1 && !quadri_integrati)
      DIA(Costanti.BLOCCANTE_NO_BP, "1442", diagn, S(codice));
  }
  // This runs after the checks, so they read the record b boxes before the mask values are copied
  // into them.
  if(I(integrativa)==1){
    for (int ind = 0; ind < quadri.length; ind++) {
       String codice_casella_quadro = "B" + quadri[ind];
       inserisciCampo(codice_casella_quadro, S(quadro_maschera +Util.formNum(6,Integer.parseInt(quadri[ind]))+"00000001"));
    }
  }
  }
}
