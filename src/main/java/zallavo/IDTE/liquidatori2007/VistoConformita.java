package zallavo.IDTE.liquidatori2007;

/**
 * Controlli sul visto di conformita': quando la sezione e' compilata va apposta la firma.
 */
public class VistoConformita extends Sezione {
private String cfResponsabile;
private String cfCaf;
private String cfProfessionista;
private String firma;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param cfResponsabile Codice fiscale del responsabile del C.A.F.
* @param cfCaf Codice fiscale del C.A.F.
* @param cfProfessionista Codice fiscale del professionista
* @param firma Firma
* @param tipo_fornitore Tipo del fornitore (campo 4 del record A)
*/
public VistoConformita(ContenutoDocumento doc, String quadro, String cfResponsabile, String cfCaf, String cfProfessionista, String firma, int tipo_fornitore) {
  super(doc, quadro);
  this.cfResponsabile=cfResponsabile;
  this.cfCaf=cfCaf;
  this.cfProfessionista=cfProfessionista;
  this.firma=firma;
}

/**<contract>
/** Verifica la presenza della firma del visto
* @effect 1016 - "Manca la firma del visto di conformita'"
* </contract>*/
protected void liquidaComponente(){
  if ((doc.esisteCampo(cfResponsabile) || doc.esisteCampo(cfCaf) || doc.esisteCampo(cfProfessionista)) && L(firma)==0)
    DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(firma), "");
}
}
