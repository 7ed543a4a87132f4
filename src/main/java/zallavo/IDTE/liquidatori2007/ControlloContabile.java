package zallavo.IDTE.liquidatori2007;

/**
* Questa classe segnala l'obbligatorieta' dei campi relativi alla sezione **Controllo della Contabilita**.
* In caso di CF del sostituto e tipo di soggetto sostituito non presenti, valorizza la firma (campo di output) e rende
* la sezione trasparente rispetto all'interfaccia utente
*/
public class ControlloContabile extends Sezione{
/** Codice Fiscale */
private String CF;
/** Tipo soggetto sostituito */
private String tipo_soggetto;
/** Firma */
private String firma;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param CF Codice Fiscale
* @param tipo_soggetto Tipo del soggetto
* @param firma Firma
*/
public ControlloContabile(ContenutoDocumento doc, String quadro, String CF, String tipo_soggetto, String firma){
  super(doc, quadro);
  this.CF=CF;
  this.tipo_soggetto=tipo_soggetto;
  this.firma=firma;
  // With no CF and no subject type, the signature is set to 0 before the next test reads it.
  if ((S(CF).length()==0)&&(L(tipo_soggetto)==0))
    inserisciCampo(firma, "0");
  // The section is left out only when CF, subject type and signature are all empty.
  if ((S(CF).length()==0)&&(L(tipo_soggetto)==0)&&(L(firma)==0))
    isAggiungibile=false;
  }
//<contract>
/** Verifica l'obbligatorieta' dei dati della sezione
* @require --
* @modify --
* @effect 1014 - " in Controllo della contabilita': manca il Codice Fiscale" BLOCCANTE_NO_BP
*         1312 - " in Controllo della Contabilita: Codice Fiscale formalmente errato: CF " CONFERMA
*         1016 - " in Controllo della Contabilita: Manca il tipo del soggetto sostituito" BLOCCANTE_NO_BP
*         1016 - " in Controllo della contabilita: manca il dato relativo alla firma" BLOCCANTE_NO_BP
* </contract>*/
protected void liquidaComponente(){
//verifica dei dati nella sezione **Controllo della Contabilita**.

// controllo sulla presenza del CF
  String codice=CF;
    // An empty CF blocks with 1014. Any length other than 16, such as 11 characters, only asks for
    // confirmation with 1312.
    if (S(codice).length()==0)
      //manca il CF del sostituto
      DIA(Costanti.BLOCCANTE_NO_BP, "1014", restituisciCodiceCampo("XX"+codice), "");
    else if (S(codice).length()!=16)
      //CF di lunghezza diversa da 16
      DIA(Costanti.CONFERMA, "1312", restituisciCodiceCampo("XX"+codice), S(codice));

// Tipo di soggetto sostituito (numerico e non nullo)
  codice=tipo_soggetto;
    if (L(codice)==0){
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codice), "");
    }

// Firma (numerico non nullo)
  codice=firma;
  // The signature is written as 1 before its own check, which then reads this value.
  inserisciCampo(firma, "1");
    if (L(codice)==0){
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codice), "");
    }
  }
}
