package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza
{
  /**
   * max is shared. liquidaVLsez2Trasf, liquidaVS and liquidaVXPrepara overwrite it, and
   * liquidaVLsez2PiuAtt reads it without setting it, so that method depends on an earlier call.
   */
  int max = 0;
  /**
   * liquidaVXPrepara nets VL038/VL039 over every VL module only when this is above zero.
   */
  int piuPart=0;
  boolean assistenza=false;
  /**
   * Every diagnostic in this class carries this value, which is empty until set.
   */
  public String codiceFiscale="";
//..................................................
/**
* Fa i controlli quando nella dichiarazione c'è 1 modulo solo
* in VL e più in contabilizzazioni.
*/
public int liquidaVLsez2MonoModulo(String mm) {
  // rc is passed into each Diagnostici.DIA call and replaced by its result, so earlier findings
  // carry forward.
  int rc=0;
  String nMod=Util.formNum(8,mm);//numero modulo
  //
  long sommaLDeb=0;
  long sommaLCred=0;
  long mioVL033001Calc=0;
  long mioVL032001Calc=0;
  long mioVL038001Calc=0;
  long mioVL039001Calc=0;

//somme colonna L del modulo..somma debito
sommaLDeb=L(new StringBuffer("VL007001").append(nMod).toString())
            +L(new StringBuffer("VL020001").append(nMod).toString())
            +L(new StringBuffer("VL021001").append(nMod).toString())
            +L(new StringBuffer("VL022001").append(nMod).toString())
            +L(new StringBuffer("VL023001").append(nMod).toString())
            +L(new StringBuffer("VL024001").append(nMod).toString())
            +L(new StringBuffer("VL025001").append(nMod).toString());
//somma credito
sommaLCred=L(new StringBuffer("VL007002").append(nMod).toString())
            +L(new StringBuffer("VL026001").append(nMod).toString())
            +L(new StringBuffer("VL027001").append(nMod).toString())
            +L(new StringBuffer("VL028001").append(nMod).toString())
            +L(new StringBuffer("VL029001").append(nMod).toString())
            +L(new StringBuffer("VL030001").append(nMod).toString())
            +L(new StringBuffer("VL031001").append(nMod).toString());
///imposta uno dei due a seconda che sia più il credito o il debito
if (sommaLCred > sommaLDeb)
  mioVL032001Calc=sommaLCred-sommaLDeb;
else
  mioVL033001Calc=sommaLDeb-sommaLCred;

//
if (mioVL032001Calc != L(new StringBuffer("VL032001").append(nMod).toString()) ) {
  // Only one of the 032/033 expectations is non-zero, so a value on the wrong side is also
  // reported. For example, debit 1000 and credit 400 expect 033=600 and 032=0. Equal sums expect
  // zero in both.
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL032001").append(nMod).toString(),
  L(new StringBuffer("VL032001").append(nMod).toString()),
  mioVL032001Calc);
}
if (mioVL033001Calc != L(new StringBuffer("VL033001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL033001").append(nMod).toString(),
  L(new StringBuffer("VL033001").append(nMod).toString()),
  mioVL033001Calc);
}
//
//SE c'è rigo 33 non controlla rigo 32
if (L(new StringBuffer("VL033001").append(nMod).toString()) > 0 ) {

  // The branch follows the declared VL033, not the computed one, so a VL033 already reported as
  // wrong still drives the 038/039 checks. For example, 033=600, 034=100, 035=50, 036=20 gives
  // 038=470.
  mioVL038001Calc=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //
  mioVL039001Calc=0;
}
else {
  mioVL038001Calc=0;
  // VL039 is the declared 032 minus 037 with no floor, so it can be negative.
  mioVL039001Calc=L(new StringBuffer("VL032001").append(nMod).toString())
    -L(new StringBuffer("VL037001").append(nMod).toString());
}
//

if (mioVL038001Calc != L(new StringBuffer("VL038001").append(nMod).toString()) ) {
  // Every mismatch uses code 1018, with the field key, the declared value and the expected value.
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL038001").append(nMod).toString(),
  L(new StringBuffer("VL038001").append(nMod).toString()),
  mioVL038001Calc);
}
if (mioVL039001Calc != L(new StringBuffer("VL039001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL039001").append(nMod).toString(),
  L(new StringBuffer("VL039001").append(nMod).toString()),
  mioVL039001Calc);
}
return rc;
}//liquidaVLsez2MonoModulo
//..................................................
/**
* Fa i controlli quando nella dichiarazione c'è 1 modulo in VL ma
* più moduli in quadro P e/o QA
*/
public int liquidaVLsez2PiuAtt(String mm) {
  int rc=0;
  // Row 7 is summed over modules 1..max, while every other row is read from module 1 only. With
  // max at 0, row 7 adds nothing.
  String nMod=Util.formNum(8,1);
  //
  long sommaLDeb=0;
  long sommaLCred=0;
  long mioVL033001Calc=0;
  long mioVL032001Calc=0;
  long mioVL038001Calc=0;
  long mioVL039001Calc=0;
  long sommaVL007001=0;
  long sommaVL007002=0;

//somme colonna L del rigo 7 su tutti i moduli
for (int i=1; i <=max; i++) {
  String nModI=Util.formNum(8,i);
  sommaVL007001+=L(new StringBuffer("VL007001").append(nModI).toString());
  sommaVL007002+=L(new StringBuffer("VL007002").append(nModI).toString());
}
//somma debito
sommaLDeb=sommaVL007001+L(new StringBuffer("VL020001").append(nMod).toString())
  +L(new StringBuffer("VL021001").append(nMod).toString())
  +L(new StringBuffer("VL022001").append(nMod).toString())
  +L(new StringBuffer("VL023001").append(nMod).toString())
  +L(new StringBuffer("VL024001").append(nMod).toString())
  +L(new StringBuffer("VL025001").append(nMod).toString());
//somma credito
sommaLCred=sommaVL007002+L(new StringBuffer("VL026001").append(nMod).toString())
  +L(new StringBuffer("VL027001").append(nMod).toString())
  +L(new StringBuffer("VL028001").append(nMod).toString())
  +L(new StringBuffer("VL029001").append(nMod).toString())
  +L(new StringBuffer("VL030001").append(nMod).toString())
  +L(new StringBuffer("VL031001").append(nMod).toString());
///imposta uno dei due a seconda che sia più il credito o il debito
if (sommaLCred > sommaLDeb)
  mioVL032001Calc=sommaLCred-sommaLDeb;
else
  mioVL033001Calc=sommaLDeb-sommaLCred;

//
if (mioVL032001Calc != L(new StringBuffer("VL032001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL032001").append(nMod).toString(),
  L(new StringBuffer("VL032001").append(nMod).toString()),
  mioVL032001Calc);
}
if (mioVL033001Calc != L(new StringBuffer("VL033001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL033001").append(nMod).toString(),
  L(new StringBuffer("VL033001").append(nMod).toString()),
  mioVL033001Calc);
}
//
//SE c'è rigo 33 non controlla rigo 32
if (L(new StringBuffer("VL033001").append(nMod).toString()) > 0 ) {
  mioVL038001Calc=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //
  mioVL039001Calc=0;
}
else {
  mioVL038001Calc=0;
  mioVL039001Calc=L(new StringBuffer("VL032001").append(nMod).toString())
    -L(new StringBuffer("VL037001").append(nMod).toString());
}
//

if (mioVL038001Calc != L(new StringBuffer("VL038001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL038001").append(nMod).toString(),
  L(new StringBuffer("VL038001").append(nMod).toString()),
  mioVL038001Calc);
}
if (mioVL039001Calc != L(new StringBuffer("VL039001").append(nMod).toString()) ) {
  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
  new StringBuffer("VL039001").append(nMod).toString(),
  L(new StringBuffer("VL039001").append(nMod).toString()),
  mioVL039001Calc);
}

return rc;
}//liquidaVLsez2PiuAtt
//..................................................
/**
* Presuppone che ci sia un modulo in VL al quale
* vengono ricondotti gli altri moduli con gli stessi
* dati quadro VA001001
*/
public int liquidaVLsez2Trasf(String mm) {
String nMod=Util.formNum(8,mm);
String appo=dich.prendiValoreCampo(new StringBuffer("VA001001").append(nMod).toString());
int rc=0;
long sommaVL007001=0;
long sommaVL007002=0;
long sommaDeb=0;
long sommaCred=0;
long mioVL033001=0;
long mioVL032001=0;
long mioVL038001=0;
long mioVL039001=0;
long appoggio =0;
Vector moduli = new Vector();

max=dich.maxModuli();
//Conserva il numero modulo collegato con la partita iva
Hashtable nMod_partIva = new Hashtable();
for (int i=1; i <=max; i++) {
    String nModI=Util.formNum(8,i);
    nMod_partIva.put(nModI,dich.prendiValoreCampo(new StringBuffer("VA001001").append(nModI).toString()));
}
//seleziona solo i moduli con la stessa partita iva
Enumeration codici=nMod_partIva.keys();
while (codici.hasMoreElements()) {
      String el=(String)codici.nextElement();
      if (nMod_partIva.get(el).equals(appo))
        moduli.addElement(el);
}
//VL007001
for (int i=0; i < moduli.size(); i++) {
    sommaVL007001+=L(new StringBuffer("VL007001").append((String)moduli.elementAt(i)).toString());
}
//VL007002
for (int i=0; i < moduli.size(); i++) {
    sommaVL007002+=L(new StringBuffer("VL007002").append((String)moduli.elementAt(i)).toString());
}
//somme colonna L
for(int rr=20; rr < 26; rr++) {
    String nRiga=Util.formNum(3,rr);
    appoggio += L(new StringBuffer("VL").append(nRiga).append("001").append(nMod).toString());
    
}
sommaDeb=appoggio + sommaVL007001;
appoggio = 0;
for(int rr=26; rr < 32; rr++) {
    String nRiga=Util.formNum(3,rr);
    appoggio += L(new StringBuffer("VL").append(nRiga).append("001").append(nMod).toString());
}
sommaCred=appoggio + sommaVL007002;
//
double maggiore=Math.max(sommaDeb,sommaCred);
if (maggiore == sommaDeb)
  mioVL033001=sommaDeb-sommaCred;
else
  mioVL032001=sommaCred-sommaDeb;
//
  mioVL038001=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL034001").append(nMod).toString())
  -L(new StringBuffer("VL035001").append(nMod).toString())
  +L(new StringBuffer("VL036001").append(nMod).toString());
  //  
  mioVL039001=L(new StringBuffer("VL033001").append(nMod).toString())
  -L(new StringBuffer("VL037001").append(nMod).toString());


return rc;
}
/**
* liquida quadro VO
* segnala le righe compilate in colonne che si escludono
*/
public int liquidaVO(String mm) {
  int rc=0;
  String nMod=Util.formNum(8,mm);
  // Columns 1 and 2 of these rows exclude each other. When both exist, warning 3239 is raised on
  // column 1.
  int [] nRighe={2,4,5,6,7,8,12,14,20,21,30,31,32,33,40,50};
  for(int i=0; i < nRighe.length; i++) {
    String riga=Util.formNum(3,nRighe[i]);
    if (! 
        (dich.esisteCampo(new StringBuffer("VO").append(riga).append("001").append(nMod).toString()) &&
         dich.esisteCampo(new StringBuffer("VO").append(riga).append("002").append(nMod).toString()) )
        )
        continue;
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3239",
                      new StringBuffer("VO").append(riga).append("001").append(nMod).toString(),"","");

  }
  // Row 3 conflicts are the column pairs (1,2) or (3,4). The key carries three spaces where the
  // column goes, so it names the whole row.
  if (
      (dich.esisteCampo(new StringBuffer("VO003001").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO003002").append(nMod).toString()) )
       ||
      (dich.esisteCampo(new StringBuffer("VO003003").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO003004").append(nMod).toString()) )
  )  {
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3245",
                      new StringBuffer("VO003   ").append(nMod).toString(),"","");
  }

  // Row 9 conflicts are the column pairs (1,4) or (3,5).
  if (
      (dich.esisteCampo(new StringBuffer("VO009001").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO009004").append(nMod).toString()) ) 
       || 
      (dich.esisteCampo(new StringBuffer("VO009003").append(nMod).toString()) && 
       dich.esisteCampo(new StringBuffer("VO009005").append(nMod).toString()) )
  )  {
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3245",
                      new StringBuffer("VO009   ").append(nMod).toString(),"","");
  }
  
  // righe con più colonne ripetute
  for (int cc=1; cc < 16; cc++) {
    // Row 10 and row 11 are compared column by column, for columns 1 to 15.
    if (! 
        (dich.esisteCampo(new StringBuffer("VO010").append(Util.formNum(3,cc)).append(nMod).toString()) &&
         dich.esisteCampo(new StringBuffer("VO011").append(Util.formNum(3,cc)).append(nMod).toString()) )
        )
        continue;
    rc=Diagnostici.DIA(rc,ModelloLiquidazione.CODWARNING,codiceFiscale,"3244",
                      new StringBuffer("VO010").append(Util.formNum(3,cc)).append(nMod).toString(),"","");
  }//fine ciclo controlli righe con + campi


  return rc;
}//fine liquida VO
/**
* liquida quadro VS
*Controlla che le righe compilate abbiano i campi obbligatori
* e che la somma della colonna 6 quadri col rigo 20
*/
public int liquidaVS() {
// Rows 20 and 21 are read from module 1 only. A row-21 value of 1 or less is reported with 3250.
max=dich.maxModuliDaQuadro("VS");
int rc=0;
String modulo="";
String nRiga="";
long sommaColonna6=0;
for(int mod=1; mod <= max; mod++) {
  modulo=Util.formNum(8,mod);
  for(int rr=1; rr < 13; rr++) {
    nRiga=Util.formNum(3,rr);
    // Column 6 is added only for rows that exist, and each missing column among 1-3 has its own
    // code.
    if(dich.esisteQuadroRigaModello(new StringBuffer("VS").append(nRiga).append(modulo).toString()) ) {
      //CONTROLLO se esistono i campi
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("001").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3272",
                           new StringBuffer("VS").append(nRiga).append("001").append(modulo).toString(),"","");
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("002").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3273",
                           new StringBuffer("VS").append(nRiga).append("002").append(modulo).toString(),"","");
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("003").append(modulo).toString()))
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3274",
                           new StringBuffer("VS").append(nRiga).append("003").append(modulo).toString(),"","");
      //colonna 6 senza colonna 5
      if (! dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("005").append(modulo).toString()) &&
           dich.esisteCampo(new StringBuffer("VS").append(nRiga).append("006").append(modulo).toString())
           )
        rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3278",
                           new StringBuffer("VS").append(nRiga).append("005").append(modulo).toString(),"","");
      
      //somma colonna 6
  sommaColonna6+=L("VS"+nRiga+"006"+modulo);

	    }//if esiste quadro rigo modello
  }//fine ciclo righe
}//ciclo moduli
  //FINALE Controlla la quadratura colonna 6 col somma rigo 20
  if (L("VS02000100000001")!= sommaColonna6) {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
                       "VS02000100000001",L("VS02000100000001"),sommaColonna6);
  }
  //FINALE Controlla il valore del rigo 21
  if (L("VS02100100000001") <= 1) 
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3250","VS02100100000001",L("VS02100100000001"),"");
    
  return rc;
}//liquidaVS
/**
*Segnala le righe con entrambe le colonne compilate
*/
public int liquidaVV() {
  int rc=0;
    for(int rr=1; rr < 13; rr++) {
      String nRiga=Util.formNum(3,rr);
      // Only module 1 is read. A column counts as filled only when it is above zero, so zero or
      // negative values never trigger 3197.
      if(L(new StringBuffer("VV").append(nRiga).append("00100000001").toString()) > 0 &&
         L(new StringBuffer("VV").append(nRiga).append("00200000001").toString()) > 0) {
        rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3197",
              new StringBuffer("VV").append(nRiga).append("00100000001").toString(),"","");
      }
   }//fine ciclo 12 righe
  return rc;
}//fine liquidaVV
/**
* Calcola i campi necessari ad istanziare il quadro VX
*/
public int liquidaVXPrepara() {
  int rc=0;
  String mod1=Util.formNum(8,1);
  long mioVX001001Calc=0;
  long mioVX002001Calc=0;
  long mioSommaCredito=0;
  long mioSommaDebito=0;
  long comodo=0;
  max=numeroModuliQuadro("VL");
    //imposta i livelli di gravità (attenzione sono variabili globali)
    codGravConferma=16;
    // These severity levels are fields shared by every later check on this object, so the 16/16/4
    // set here also applies to checks run after this method.
    codGravDatiIncoerenti=16;
    CODWARNING=4;
    // controllaPiuAtt runs before piuPart is read below, so this order must stay.
    controllaPiuAtt();
  // When VA005 is present, modules 1 and 2 are added together, and 3310 is raised when BL(107) is
  // neither 3 nor 4.
  if (dich.esisteCampo("VA00500100000001")) {
    if (BL(107) != 3 && BL(107) != 4)
      rc=Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3310","VA00500100000001","","");
    mioVX001001Calc=L("VL03800100000001")+L("VL03800100000002");
    mioVX002001Calc=L("VL03900100000001")+L("VL03900100000002");
  }
  else
      
  if (piuPart > 0) {
    //somma debiti e crediti di tutti i moduli
    for(int i=1; i <=max; i++) {
    	// Netting over all modules: credits 500+200 against debits 300 give VX002=400 and VX001=0.
    	// A tie gives zero to both.
    	String nModI=Util.formNum(8,i);
    	mioSommaCredito+=L(new StringBuffer("VL039001").append(nModI).toString());
    	mioSommaDebito+=L(new StringBuffer("VL038001").append(nModI).toString());
    }
  if (mioSommaCredito > mioSommaDebito) {
    mioVX001001Calc=0;
    mioVX002001Calc=mioSommaCredito-mioSommaDebito;
  }
  else {
    mioVX001001Calc=mioSommaDebito-mioSommaCredito;
    mioVX002001Calc=0;
  }
  }
  else if (L("VL03800100000001") > 0) {
    // With a single participant, a positive VL038 wins and VL039 is ignored.
    mioVX002001Calc=0;
    mioVX001001Calc=L("VL03800100000001");
  }
  else {
    // Row 40 is added afterwards only when this credit is positive.
    mioVX002001Calc=L("VL03900100000001");
    mioVX001001Calc=0;
  }
    //righe 040 somma
    if(L("VL04000100000001") > 0  && mioVX002001Calc > 0 )
      mioVX002001Calc+=L("VL04000100000001");
      
  //
  assistenza=BaseTelem.currentSystem==0;
    //
    inserisciCampo(new StringBuffer("VX001001").append(mod(1)).toString(),0);
    inserisciCampo(new StringBuffer("VX002001").append(mod(1)).toString(),0);
  //SOMMA CREDITO PRECEDENTE NEL CREDITO ATTUALE
  //
  inserisciCampo(new StringBuffer("VX001001").append(mod1).toString(),mioVX001001Calc);
  inserisciCampo(new StringBuffer("VX002001").append(mod1).toString(),mioVX002001Calc);
  // This reads back the VX002 value written just above, so the writes must come first.
  comodo = L(new StringBuffer("VX002001").append(mod1).toString()) +
           L(new StringBuffer("VX003001").append(mod1).toString());
  if( (L(new StringBuffer("VX004001").append(mod1).toString()) +
      L(new StringBuffer("VX005001").append(mod1).toString()) + 
      L(new StringBuffer("VX006001").append(mod1).toString())) != comodo ) 
      {
       // When rows 4+5+6 don't equal VX002+VX003, the whole amount goes to row 5. For example,
       // VX002=400, VX003=100 and rows 4/5/6 at 200/0/0 become 0/500/0.
       inserisciCampo(new StringBuffer("VX004001").append(mod1).toString(),0);
       inserisciCampo(new StringBuffer("VX005001").append(mod1).toString(),comodo);
       inserisciCampo(new StringBuffer("VX006001").append(mod1).toString(),0);
      }
return rc;
}//fine
}
