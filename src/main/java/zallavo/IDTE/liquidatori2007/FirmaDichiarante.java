package zallavo.IDTE.liquidatori2007;

/**
 * Controllo sulla firma del dichiarante.
 */
public class FirmaDichiarante extends Sezione {
/** Casella della firma */
private String campoFirma;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param campoFirma Casella della firma
*/
public FirmaDichiarante(ContenutoDocumento doc, String quadro, String campoFirma) {
  super(doc, quadro);
  this.campoFirma=campoFirma;
}

/**<contract>
/** Verifica la presenza della firma (numerico non nullo)
* @effect 1016 - "Manca la firma del dichiarante"
* </contract>*/
protected void liquidaComponente(){
  if (L(campoFirma)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"+campoFirma), "");
}
}
