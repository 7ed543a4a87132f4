package zallavo.IDTE.liquidatori2007;

/**
* Questa classe effettua i controlli relativi ai codici statistici.
*/
public class CodiciStatistici extends Sezione {
/** Codice dello Stato */
private String stato;
/** Natura Giuridica del soggetto */
private String naturaGiuridica;
/** Situazione del soggetto */
private String situazione;
/** Codice del paese estero di residenza*/
private String codicePaeseEstero;
/** Flag  relativo all'obbligatorieta' del campo 'Situazione' */
private boolean situazioneObbligatoria;

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param stato Stato
* @param naturaGiuridica Natura Giuridica
* @param situazione Situazione
*/
public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica, String situazione) {
  // Without a foreign country code, the nature-versus-country checks in liquidaComponente are
  // skipped, because they need a non-empty codicePaeseEstero.
  this(doc, quadro, stato, naturaGiuridica, situazione, "");
}

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param stato Stato
* @param naturaGiuridica Natura Giuridica
* @param situazione Situazione
* @param codicePaeseEstero Paese estero di residenza
*/
public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica, String situazione, String codicePaeseEstero) {
  // By default the Situazione field is mandatory.
  this(doc, quadro, stato, naturaGiuridica, situazione, codicePaeseEstero, true);
}

/**
* Costruttore.
* @param doc Contenuto del Documento
* @param quadro Quadro
* @param stato Stato
* @param naturaGiuridica Natura Giuridica
* @param situazione Situazione
* @param codicePaeseEstero Paese estero di residenza
* @param situazioneObbligatoria relativo all'obbligatorieta' del campo 'Situazione'
*/
public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica, String situazione, String codicePaeseEstero, boolean situazioneObbligatoria) {
  super(doc, quadro);
  this.stato=stato;
  this.naturaGiuridica=naturaGiuridica;
  this.situazione=situazione;
  this.codicePaeseEstero=codicePaeseEstero;
  this.situazioneObbligatoria=situazioneObbligatoria;
}

/**<contract>
/** Verifica la congruenza delle informazioni legate al soggetto
* @require --
* @modify --
* @effect 1016 - " in Stato: Manca codice di stato"
*         1016 - " in Natura Giuridica: Mancano il codice di Natura Giuridica"
*         1394 - " in Natura Giuridica: codice di natura giuridica non congruente con il paese straniero di residenza"
*         1395 - " in Natura Giuridica: codice di natura giuridica non congruente con il paese straniero di residenza"
*         1016 - " in Situazione: Manca il codice di Situazione"
* </contract>*/
protected void liquidaComponente(){
//controllo sullo Stato
  String codice=stato;
  // The state is checked only when a field code was given for it. An empty code skips the 1016
  // check.
  if (codice.length()!=0){
    if (I(codice)==0){
      DIA(Costanti.BLOCCANTE_NO_BP, "1016",  restituisciCodiceCampo("XX"+codice), "", "");
    }
  }
//controllo sulla Natura Giuridica
  codice=naturaGiuridica;
  if (I(codice)==0){
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+codice), "", "");
  }
  else {
    // The else below pairs with the inner if, so 1394 and 1395 both apply only when a country
    // field code was given.
    if (codicePaeseEstero.length()!=0)
      if (L(codicePaeseEstero)==0){
        // When L of the country field is 0, a nature code from 30 to 49 gives 1394.
        if ((L(codice)>29)&&(L(codice)<50)) //natura giuridica estera
            DIA(Costanti.BLOCCANTE_NO_BP, "1394", restituisciCodiceCampo("XX"+codice), S(codice), "");
      }
      else {
        // Otherwise the nature code must be from 30 to 43. Anything else, such as 29 or 44, gives
        // 1395.
        if ((L(codice)<30)||(L(codice)>43))
            DIA(Costanti.BLOCCANTE_NO_BP, "1395", restituisciCodiceCampo("XX"+codice), S(codice), "");

      }
    }
//controllo sulla Situazione
  codice=situazione;
  // When Situazione is not mandatory, an empty value is accepted.
  if (situazioneObbligatoria){
    if (I(codice)==0){
      DIA(Costanti.BLOCCANTE_NO_BP, "1016",  restituisciCodiceCampo("XX"+codice), "", "");
    }
  }
  }
}
