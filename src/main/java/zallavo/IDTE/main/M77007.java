/*
 * Checks a file of fixed 1900-byte records against the 770 model, writes diagnostics and, when an
 * output name is given, builds a .dcm file of the accepted declarations. elaboraFile first
 * verifies the file through the filter, then reads record A and walks the remaining records by
 * their first character. A B record starts a declaration and liquidates the previous one, E
 * records are grouped into modules by characters 17–25, and Z closes the file. When the filter
 * counted more than one declaration, each one's records are staged in temp.dat and copied into the
 * .dcm only if it ends with rc below 14; with a single declaration, records go straight into the
 * .dcm. The lazily opened temp streams and the static lastModulo flag are shared between
 * elaboraFile and its helpers.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Dcm;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.GestoreDichCongiunte;
import zallavo.IDTE.generale2007.Globali;
import zallavo.IDTE.generale2007.MainException;
import zallavo.IDTE.generale2007.MainGen;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.TelemInputStream;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.mod770.Modello77007;
import zallavo.IDTE.resources.RecordParser;

import java.io.IOException;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;


public class M77007 extends MainGen{

  private static final java.lang.String descrizione ="Dich. Modello 770 Ordinario 2007   ";
  private static final java.lang.String data ="11/09/2007";
  public static final java.lang.String versione ="1.1.1";
  /**
   * Both temp streams are reset to null after each close, so the next getter call reopens
   * temp.dat.
   */
  private java.io.FileInputStream fileInputTemp;
  private java.io.FileOutputStream fileOutputTemp;
  /**
   * Number of B records counted by the filter; above 1 it routes writes through temp.dat and
   * progress through record counts.
   */
  int ctrDich;
  /**
   * True only while the last module of a declaration is liquidated, at the next B record or at Z.
   */
  public static boolean lastModulo;

public M77007() {

  modello = new Modello77007();
  multiDisk = new Boolean(true);
                            
  // Matches the 'E' branch of the record loop in elaboraFile.
  TIPO_REC_VAR = 'E';

  return;
}

/**
 * The current row and 89 are passed to riempiDichiarazione, and the row is copied out when output
 * is enabled.
 */
public int caricaDichiarazione() throws IOException {

  int rc;

  rc = ((Modello)modello).riempiDichiarazione(rigaString,89);
  if (fl_scrivi) scriviRecord();

  return rc;
}

public static java.lang.String descrizione() {

  // Joins the description, version and date formatted to widths 35, 8 and 10.
  return Util.formStr(35,descrizione,'R')+(Util.formStr(8,versione,'R'))+(Util.formStr(10,data,'R'));
  
}

public void elaboraFile(java.lang.String[] args) throws zallavo.IDTE.generale2007.MainException {

  try{

    int[] ctrRecZ=new int[2];

    int bytesRead=0,rc=0,contatoreRecord=0,ctrRecB=0,ctrRecVar=0,ctrDicRecVar=0,memPerc=0
                                                                              ,progDich=2,MAX_DIM;
    byte[] rigaByte=new byte[1900];
    java.lang.String memCF="",modMem="";
    java.lang.String CF10="";
    boolean fl_liq=false,fl_primaLiq=false,fl_ord=true;
    long lFile;
    int maxMod;
    Vector dichNoOrd;
  
    boolean isCongiuntaAllowed=this instanceof GestoreDichCongiunte;
    // A third argument names the .dcm output and turns writing on.
    fl_scrivi=args.length==3;

    // The staging file is removed before processing starts.
    java.io.File ftemp=new java.io.File("temp.dat");
    if(ftemp!=null)
      ftemp.delete();

    this.initializeStaticFields();

    stato="Esecuzione...";
    System.out.println(stato);
    
    Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1],"dgn"));

    stato="Verifica fornitura in corso...";
    System.out.println(stato);
    // An rc of 24 from verification ends the run with progress shown as 100.
    rc=Util.aggRc(rc,verificaFornitura(args[0]));
    if(rc==24){
      percentuale=new Integer(100);
      return;
    }

    // The filter's results are copied out before the filter is dropped.
    lFile=filtro.getLFile();
    ctrDich=filtro.getCtrRecB();
    dichNoOrd=filtro.getMemNoOrd();
    maxMod=filtro.getMaxQuadri().ricavaMaxModuli("MaxMod");
    filtro=null;        

    if(fl_scrivi){
      stato="Apertura archivio dichiarazioni da inviare...";
      dcm=new Dcm();
      dcm.setNomeDcm(Util.cambiaEstensione(args[2],"dcm"));
      dcm.setFileDcm(new java.io.FileOutputStream(dcm.getNomeDcm()));
    }

    ((Modello)modello).riempiControlli();

    java.lang.String nomeIn=args[0];
    fileIn=new java.io.FileInputStream(nomeIn);        
    TelemInputStream in=new TelemInputStream(fileIn);

    // The first record is read before the loop and handled as record A.
    bytesRead=in.read(rigaByte);
    rigaString=new String(rigaByte);
    contatoreRecord=contatoreRecord+1;
    // With lFile 19000 there are 10 records, so after the first one progress is 1*100/10 = 10; a
    // file under 1900 bytes shows 100, which avoids dividing by zero.
    percentuale = (lFile >= 1900)?new Integer((int)(((contatoreRecord * 100 / (lFile / 1900))))):new Integer(100);

    if(fl_scrivi)
      dcm.riempiMemoRec(rigaByte);              

    ((Modello)modello).setRecordA(new RecordParser(rigaString));
    ((Modello)modello).riempiRecordA();
    // Banks and Poste mode is set when AI(4) is 7 or 8.
    if(isBanchePosteAllowed)
      modello.setBanchePoste(((Modello)modello).AI(4)==7 || ((Modello)modello).AI(4)==8);
    modello.setTipoFornitore(((Modello)modello).AI(4));
    MAX_DIM=45000000;

    testataDiagnostici();
    Diagnostici.scriviDiagnostici(new java.lang.StringBuffer("0****************").append(Util.formStr(88,args[0],'L')).toString());

    if(fl_scrivi){
      if(lFile % 1900 == 1)
        rc=Diagnostici.DIA(rc,4,"0000000000000000","1059","        ","","");
      // When the file is over 45,000,000 bytes, the .dcm is closed and deleted and writing stops,
      // but checking goes on.
      if(lFile > (MAX_DIM)){
        rc=Diagnostici.DIA(rc,4,"0000000000000000","1009","        ","","");
        dcm.getFileDcm().close();
        dcm.setFileDcm(null);
        new java.io.File(dcm.getNomeDcm()).delete();
        fl_scrivi=false;
      }
    }

    rc=Util.aggRc(rc,elaboraRecordA());

    stato="Elaborazione in corso...";        
    System.out.println(stato);      
    // Reading stops on a short read, on rc 24 or above, or when getAnnulla returns false.
    while((bytesRead==1900) && (rc<24) && getAnnulla()){

      switch(rigaString.charAt(0)){

        case 'A':
          break;

        case 'B':

          // When an in-order declaration is open, it is finished here: liquidaTRecB runs only if
          // no module change already ran it, then the last module is liquidated. If rc stays under
          // 14, the staged records are copied and ctrRecZ counts one more declaration and its E
          // records.
          ctrRecB++;
          ctrDichiarazioni++;
          if(fl_liq && fl_ord){
            if(!fl_primaLiq)
              rc=Util.aggRc(rc,((Modello77007)modello).liquidaTRecB(false,false));
            lastModulo=true;
            rc=liquidaDichiarazione(rc);
            lastModulo=false;
            if(rc<20)
              aggiornaCtrDich(rc);
            if(rc<14 && fl_scrivi){
              scriviFileTemp();
              ctrRecZ[0]++;
              ctrRecZ[1]=ctrRecZ[1]+ctrDicRecVar;
            }
            ctrDicRecVar=0;
            if(fileOutputTemp!=null){
              getFileOutputTemp().close();
              fileOutputTemp=null;          
            }
            ((Modello)modello).setDichiarazione(new Dichiarazione());
            ((Modello)modello).setVarGlob(new Globali());
            ((Modello)modello).setMaxQuadri(new Globali());

          }

          // This counts the previous declaration as discarded when it was out of order.
          if(!fl_ord)
            ctrScartate++;

          Diagnostici.startRec=contatoreRecord;

          // For an out-of-order declaration, diagnostic 1079 is written at severity 20, and fl_ord
          // stays false, so its E and unknown records are skipped until the next B.
          fl_ord=controllaOrdDich(ctrRecB,dichNoOrd);
          if(!fl_ord){
            progDich=inserisciInterruzione(memCF,progDich);
            memCF=rigaString.substring(1,17);
            rc=Diagnostici.DIA(rc,20,rigaString.substring(1,17),"1079","","","");
            break;
          }
          fl_primaLiq=false;
          // rc restarts at 0 for each declaration, so the loop's rc below 24 test and the write
          // rule use the current declaration's severity.
          rc=0;

          if(fl_scrivi)
            scriviRecord();

          ((Modello)modello).setRecordB(new RecordParser(rigaString));
          ((Modello)modello).riempiRecordB();          
          ((Modello)modello).setFlagConferma(((Modello)modello).BS(8).equals("1"));
          fl_liq=true;

          // With one declaration, progress comes from module numbers in the E branch instead.
          if(ctrDich>1)
            memPerc=aggiornaPercentuale(new Integer((int)(((contatoreRecord * 100 / (lFile / 1900))))),memPerc);

          // A blank or all-zero BS(2) becomes, for example, "PROG REC N 5" for the fifth record,
          // and memCF then takes that value.
          if(((Modello)modello).BS(2).trim().length()==0 || ((Modello)modello).BS(2).trim().equals("00000000000"))
            ((Modello)modello).getRecordB().impostaValore(new StringBuffer("PROG REC N ").append(contatoreRecord).toString(),2);
          progDich=inserisciInterruzione(memCF,progDich);
          memCF=((Modello)modello).BS(2);
          rc=Util.aggRc(rc,((Modello)modello).controllaFissaB());
          rc=Util.aggRc(rc,((Modello)modello).preliquidaFissaB());
          break;

        case 'E':

          // ctrRecVar counts every E record, skipped ones too, for the Z totals.
          ctrRecVar++;
          if(fl_ord){

            // An E record with no open declaration gets diagnostic 1006, and ctrDichiarazioni and
            // ctrScartate go up once for each new key in characters 1–17.
            if(!fl_liq){
              Diagnostici.startRec=contatoreRecord;
              rc=Diagnostici.DIA(rc,20,rigaString.substring(1,17),"1006","        ","","");
              if(!rigaString.substring(1,17).equals(memCF)){
                ctrDichiarazioni++;
                ctrScartate++;
              }
              memCF=rigaString.substring(1,17);
              break;
            }

            ctrDicRecVar++;

            if(ctrDicRecVar==1){            
              modMem=rigaString.substring(17,25);
              if(ctrDich==1){
                if(Util.isNumericoAssoluto(rigaString.substring(17,25))){                  
                  stato="Controllo in corso del Modulo "+Integer.parseInt(rigaString.substring(17,25))+"  di "+maxMod;
                  System.out.println(stato);
                }
              }
            }

            // On a module change, such as 00000001 to 00000002, the earlier module is liquidated
            // and a fresh Dichiarazione is started. liquidaTRecB runs once per declaration, before
            // its first module liquidation.
            if(!rigaString.substring(17,25).equals(modMem))
            {

              if(ctrDich==1){
                if(Util.isNumericoAssoluto(rigaString.substring(17,25))){                  
                  // Module 3 of maxMod 4 gives 3*100/4 = 75 percent.
                  percentuale=new Integer((Integer.parseInt(rigaString.substring(17,25)))*100/maxMod);
                  stato="Controllo in corso del Modulo "+Integer.parseInt(rigaString.substring(17,25))+"  di "+maxMod;
                  System.out.println(stato);
                }
              }

              if(!fl_primaLiq){
                rc=Util.aggRc(rc,((Modello77007)modello).liquidaTRecB(false,false));
                fl_primaLiq=true;
              }

              rc=liquidaDichiarazione(rc);
              java.lang.String denomDichiarante="";
              ((Modello)modello).setDichiarazione(new Dichiarazione());              
              modMem=rigaString.substring(17,25);
            }

            rc=Util.aggRc(rc,accettaRecord(rc));

          }   

          break;

        case 'Z':

          // This uses the same finishing sequence as B, but staged records are copied only when
          // ctrDich is above 1, because a single declaration was written directly.
          if(fl_liq && fl_ord && !fl_primaLiq){
            rc=Util.aggRc(rc,((Modello77007)modello).liquidaTRecB(false,false));
          }

          lastModulo=true;
          rc=liquidaDichiarazione(rc);
          lastModulo=false;
          if(rc<20)
            aggiornaCtrDich(rc);
          if(!fl_ord)
            ctrScartate++;        

          ((Modello)modello).setDichiarazione(new Dichiarazione());

          if(rc<14 && fl_scrivi){
            if(ctrDich>1)
              scriviFileTemp();
            ctrRecZ[0]++;
            ctrRecZ[1]=ctrRecZ[1]+ctrDicRecVar;
          }

          if(fileOutputTemp!=null){
            getFileOutputTemp().close();
            fileOutputTemp=null;
          }

          // modRecZ builds the Z bytes from the ctrRecZ counts, and those bytes are what gets
          // written to the .dcm.
          rigaByte=modRecZ(ctrRecZ);
          ((Modello)modello).setRecordZ(new RecordParser(rigaString));
          ((Modello)modello).riempiRecordZ();
          ((Modello)modello).controllaFissaZ();
          // These are the totals of all B and E records read.
          modello.liquidaTRecZ(new int[]{ctrRecB,ctrRecVar});

          if(fl_scrivi)
            dcm.getFileDcm().write(rigaByte);

          break;

        default:
                              
          if(fl_ord){
                                            
            // An unknown record type in an in-order declaration gets diagnostic 1005 at severity
            // 16; with no open declaration it also counts as a discarded one.
            if(fl_liq)
              rc=Diagnostici.DIA(rc,16,((Modello)modello).BS(2),"1005","        ",
                                           Util.formStr(16,rigaString.substring(0,1),'R'),"");
              
            else{
              Diagnostici.startRec=contatoreRecord;
              rc=Diagnostici.DIA(rc,16,rigaString.substring(1,17).trim(),"1005","        ",
                                                         Util.formStr(16,rigaString.substring(0,1),'R'),"");
              if(!rigaString.substring(1,17).equals(memCF)){
                ctrDichiarazioni++;
                ctrScartate++;
              }
              memCF=rigaString.substring(1,17);              

            }
          }

      }

      rigaByte=new byte[1900];
      bytesRead=in.read(rigaByte);
      rigaString=new String(rigaByte);
      contatoreRecord=contatoreRecord+1;

    }      

    scriviRecordChiusuraDiagnostica();
    fileIn.close();
    in.close();
    fileIn=null;
      
    Diagnostici.getFileDiagnostici().close();
    Diagnostici.setFileDiagnostici(null);

    if(fl_scrivi){
      dcm.getFileDcm().close();
      dcm.setFileDcm(null);
        
      java.io.File dcmFile=new java.io.File(dcm.getNomeDcm());
      // The .dcm is kept only when rc is below 24, it is not a single declaration with rc 14 or
      // more, and it holds more than two 1900-byte records. It is then verified and either hashed
      // or answered with diagnostic 1008.
      if((!(rc >= 24) && !(rc >= 14 && ctrDich==1)) && (dcmFile.length()>3800)){
        dcmFile=null;
        dcm.setCodiceErrore("");
        dcm.verificaDcm();
        if(dcm.getCodiceErrore().equals("")){
           HashCodeManagerAltri2 h2 = new HashCodeManagerAltri2(dcm.getNomeDcm(),getInternetValue(),BaseTelem.currentSystem);
        }
        else
          rc=creaNuovoDgn("1008");
      }else{
        dcmFile.delete();
        dcmFile=null;
      }
      dcm=null;
    }    

    // On esito 0, the version and date are written at offset 1697 of the input before it is
    // hashed; otherwise only the internet flag is set.
    if(autentica){
      if(getEsito()==0){
        java.io.RandomAccessFile rndFile=new java.io.RandomAccessFile(nomeIn,"rw");
        try{
          rndFile.seek(1697);
          rndFile.write((Util.versionWithoutPoint(getVersione())+Util.dateWithoutSlash(getData())).getBytes());
        }finally{
          rndFile.close();
        }
        rndFile=null;
        
        HashCodeManagerAltri2 h1 = new HashCodeManagerAltri2(nomeIn,getInternetValue(),BaseTelem.currentSystem);

      }else
        new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
    }

    stato="Elaborazione conclusa";
    System.out.println("\n"+stato);
    percentuale=new Integer(100);
    modello=null;

  }catch(Throwable e){

    // On any failure, open streams are closed, a partial .dcm is deleted, and the stack trace is
    // stored in a MainException, which is then thrown.
    try{
      if(fileIn!=null){
        fileIn.close();
        fileIn=null;
      }
      if(fileOutputTemp!=null){
        fileOutputTemp.close();
        fileOutputTemp=null;
      }
      if(fileInputTemp!=null){
        fileInputTemp.close();
        fileInputTemp=null;
      }
      if(fl_scrivi && dcm!=null)
        if(dcm.getFileDcm()!=null){          
          dcm.getFileDcm().close();
          dcm.setFileDcm(null);
          java.io.File fdcm=new java.io.File(dcm.getNomeDcm());
          if(fdcm!=null)
            fdcm.delete();          
        }
      if(Diagnostici.getFileDiagnostici()!=null){
        Diagnostici.getFileDiagnostici().close();
        Diagnostici.setFileDiagnostici(null);
      }
    }catch(java.io.IOException ioe){}

    java.io.CharArrayWriter cw=new java.io.CharArrayWriter();
    java.io.PrintWriter pw=new java.io.PrintWriter(cw);
    e.printStackTrace(pw);
    MainException me=new MainException(cw.toString());
    setMainException(me.toString());
    System.out.println(me.toString());
    throw me;

}
}

public java.lang.String getData(){
  return data;
}

/**
 * Opens temp.dat on first use; if opening fails, it prints a message and returns null.
 */
private java.io.FileInputStream getFileInputTemp() {

  if(fileInputTemp==null){
    try{
      fileInputTemp=new java.io.FileInputStream("temp.dat");
    }catch(java.lang.Throwable exc){
      java.lang.System.err.println("Exception creating fileInputTemp property.");
    }
  }  
  return fileInputTemp;
}

private java.io.FileOutputStream getFileOutputTemp() {

  if(fileOutputTemp==null){
    try{
      fileOutputTemp=new java.io.FileOutputStream("temp.dat");
    }catch(java.lang.Throwable exc){
      java.lang.System.err.println("Exception creating fileOutputTemp property.");
    }
  }  
  return fileOutputTemp;
}

public java.lang.String getVersione(){
  return versione;
}

protected boolean isInternetFile() {

  // True only when both the base check and the model agree.
  if(super.isInternetFile() && ((Modello77007)modello).isInternetFile())
    return true;

  return false;
}

public static void main(java.lang.String[] args) throws MainException{
  M77007 revelator=new M77007();
  revelator.elaboraFile(args);
}

public static java.lang.String restituisciVerData(){
  return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
}

private void scriviFileTemp() throws java.io.IOException{

  int i=0;
  byte[] rigabyteIn=new byte[1900];

  // Closing the output here makes the next write call recreate temp.dat empty for the next
  // declaration.
  getFileOutputTemp().close();
  fileOutputTemp=null;

  i=getFileInputTemp().read(rigabyteIn);
  // Only whole 1900-byte blocks are copied; a trailing partial block is dropped.
  while(i==1900){
    dcm.getFileDcm().write(rigabyteIn);
    i=getFileInputTemp().read(rigabyteIn);
  }
  getFileInputTemp().close();
  fileInputTemp=null;  

}

private void scriviRecord() throws java.io.IOException {

  byte[] rigaByte;

  rigaByte=rigaString.getBytes();

  // Rows go to temp.dat when there are several declarations and straight into the .dcm for a
  // single one.
  if(ctrDich>1)
    getFileOutputTemp().write(rigaByte);
  else
    dcm.getFileDcm().write(rigaByte);
}

public void setCampoUtente() {

  campoUtente=((Modello)modello).AS(9);

}
}
