/*
 * Carries a set of declaration values between components as plain mutable state. Every field has
 * one getter and one setter, and nothing is computed, validated or cross-checked. A getter
 * therefore returns exactly the last value passed to its setter, or the field's declared default
 * (0, false or null) if that setter was never called. Values for the F and G variants sit in
 * separate fields, and setting one never changes the other. No call order is required, and all
 * amounts are kept as long whole numbers.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.ColloquioUnico;

import java.util.Vector;

/**
 * Implements ColloquioUnico purely through its accessors; no method here has any effect beyond
 * reading or writing its own field.
 */
public class AreaColloquioUnico implements ColloquioUnico {
	// variabili per applicare il MGS
    // ESISTENZE FINALI
    private long esistenze_unico = 0;
    // RIMANENZE FINALI NELLE U.A.
    private long esistenzeUA_unico = 0;
    // RIMANENZE INIZIALI
    private long rimanenze_unico = 0;
    // RIMANENZE INIZIALI NELLE U.A.
    private long rimanenzeUA_unico = 0;
    // COSTI
    private long costi_unico = 0;
    // COMPENSI ADEGUATI
    private long compensiAdeg_unico = 0;

	/**
	 * Both codes stay null until their setters run, so a caller reading them earlier gets null and
	 * must check for it.
	 */
	private String codAtt_F = null;
	private String codAtt_G = null;
	/**
	 * Raw Vector, so elements come back as Object and need a cast; it stays null unless setRecords
	 * is called.
	 */
	private Vector records = null;
	private boolean flag_BancheEPoste = false;
	private boolean flag_ConfermaErrori = false;
	/**
	 * Kept as an int code, not a boolean: any value passed to the setter is stored unchecked, and
	 * 0 is both the default and a possible explicit setting.
	 */
	private int flag_Forfetario = 0;
	/**
	 * Model and regime codes for F and G are independent ints with no range check; one that was
	 * never set reads as 0.
	 */
	private int modello_F = 0;
	private int modello_G = 0;
	private int regime_F = 0;
	private int regime_G = 0;
	/**
	 * Amount fields from here on start at 0, so a field that was never set cannot be told apart
	 * from one explicitly set to zero.
	 */
	private long ricaviAggi_unico = 0;
	private long adeguamento_unico = 0;
	private long ricaviDich_unico = 0;
	private long reddito_unico = 0;
	private long adeguamento_irap = 0;
	private long deltaRimanenze_irap = 0;
	private long immobil_irap = 0;
	private long ammortamenti_irap = 0;
	private long adeguamento_iva = 0;
	private long volumeAffari_iva = 0;
	private long imponibili_iva = 0;
	/**
	 * Both start false; they are stored as given and are never derived from the IVA or IRAP
	 * amounts held in the other fields.
	 */
	private boolean iva = false;
	private boolean irap = false;
	private long ricaviAggi_irap = 0;
	private long costi_irap = 0;
	//Insieme Variabili locali per spesometro
	//campi quadro AC
    private long consumi_unico             = 0;
	//campi quadro AD
    private long compensi_unico            = 0;
	//campi quadro AE
    private long spese_unico           = 0;
	//campi quadro AF
    private long compensiTerzi_unico    = 0;
	//campi quadro AG
    private long altreSpese_unico      = 0;
	

	//Variabili addizionale IRPEF
   private int flag_Esclusione_F  = 0; 
   /**
    * Like its F counterpart, an int flag defaulting to 0 with no range check; the F and G values
    * are set and read separately, and the same holds for the two flags below.
    */
   private int flag_Esclusione_G  = 0; 
   
   //Variabili detrazioni lavoro
   private int flag_Inapplicabilita_F  = 0; 
   private int flag_Inapplicabilita_G  = 0; 
	 	
/**
 * Leaves every field at its declared default; the object is then filled only through the setters.
 */
public AreaColloquioUnico() {
    super();
}

public AreaColloquioUnico(Vector v_record) {
    super();
}

public String getCodAtt_F() {
	return codAtt_F;
}

public String getCodAtt_G() {
	return codAtt_G;
}

public int getFlag_Forfetario() {
	return flag_Forfetario;
}

public int getModello_F() {
	return modello_F;
}

public int getModello_G() {
	return modello_G;
}

/**
 * Returns the stored reference itself, so changes made to the returned Vector are seen by every
 * other holder of this object.
 */
public Vector getRecords() {
	return records;
}

public int getRegime_F() {
	return regime_F;
}

public int getRegime_G() {
	return regime_G;
}

public long getRicaviAggi_unico() {
	return ricaviAggi_unico;
}

public long getRicaviDich_unico() {
	return ricaviDich_unico;
}

public boolean isFlag_BancheEPoste() {
	return flag_BancheEPoste;
}

public boolean isFlag_ConfermaErrori() {
	return flag_ConfermaErrori;
}

public boolean isIrap() {
	return irap;
}

public boolean isIva() {
	return iva;
}

public void setCodAtt_F(String newCodAtt_F) {
	codAtt_F = newCodAtt_F;
}

public void setCodAtt_G(String newCodAtt_G) {
	codAtt_G = newCodAtt_G;
}

public void setFlag_BancheEPoste(boolean newFlag_BancheEPoste) {
	flag_BancheEPoste = newFlag_BancheEPoste;
}

public void setFlag_ConfermaErrori(boolean newFlag_ConfermaErrori) {
	flag_ConfermaErrori = newFlag_ConfermaErrori;
}

public void setFlag_Forfetario(int newFlag_Forfetario) {
	flag_Forfetario = newFlag_Forfetario;
}

public void setIrap(boolean newIrap) {
	irap = newIrap;
}

public void setIva(boolean newIva) {
	iva = newIva;
}

public void setModello_F(int newModello_F) {
	modello_F = newModello_F;
}

public void setModello_G(int newModello_G) {
	modello_G = newModello_G;
}

/**
 * Stores the reference as given, without copying it; passing null puts records back to its initial
 * state.
 */
public void setRecords(Vector newRecords) {
	records = newRecords;
}

public void setRegime_F(int newRegime_F) {
	regime_F = newRegime_F;
}

public void setRegime_G(int newRegime_G) {
	regime_G = newRegime_G;
}

public void setRicaviAggi_unico(long newRicaviAggi_unico) {
	ricaviAggi_unico = newRicaviAggi_unico;
}

public void setRicaviDich_unico(long newRicaviDich_unico) {
	ricaviDich_unico = newRicaviDich_unico;
}

public long getEsistenze_unico() {
	return esistenze_unico;
}

/**
 * Setta il campo che rappresenta le esistenze finali senza considerare le rimanenze per universita'
 * @param esistenze_unico
 */
public void setEsistenze_unico(long esistenze_unico) {
	this.esistenze_unico = esistenze_unico;
}

public long getAdeguamento_irap() {
	return adeguamento_irap;
}

public void setAdeguamento_irap(long adeguamento_irap) {
	this.adeguamento_irap = adeguamento_irap;
}

public long getAdeguamento_iva() {
	return adeguamento_iva;
}

public void setAdeguamento_iva(long adeguamento_iva) {
	this.adeguamento_iva = adeguamento_iva;
}

public long getAdeguamento_unico() {
	return adeguamento_unico;
}

public void setAdeguamento_unico(long adeguamento_unico) {
	this.adeguamento_unico = adeguamento_unico;
}

public long getAmmortamenti_irap() {
	return ammortamenti_irap;
}

public void setAmmortamenti_irap(long ammortamenti_irap) {
	this.ammortamenti_irap = ammortamenti_irap;
}

public long getCompensiAdeg_unico() {
	return compensiAdeg_unico;
}

public void setCompensiAdeg_unico(long compensiAdeg_unico) {
	this.compensiAdeg_unico = compensiAdeg_unico;
}

public long getCosti_unico() {
	return costi_unico;
}

public void setCosti_unico(long costi_unico) {
	this.costi_unico = costi_unico;
}

public long getDeltaRimanenze_irap() {
	return deltaRimanenze_irap;
}

public void setDeltaRimanenze_irap(long deltaRimanenze_irap) {
	this.deltaRimanenze_irap = deltaRimanenze_irap;
}

public long getEsistenzeUA_unico() {
	return esistenzeUA_unico;
}

public void setEsistenzeUA_unico(long esistenzeUA_unico) {
	this.esistenzeUA_unico = esistenzeUA_unico;
}

public long getImmobil_irap() {
	return immobil_irap;
}

public void setImmobil_irap(long immobil_irap) {
	this.immobil_irap = immobil_irap;
}

public long getImponibili_iva() {
	return imponibili_iva;
}

public void setImponibili_iva(long imponibili_iva) {
	this.imponibili_iva = imponibili_iva;
}

public long getReddito_unico() {
	return reddito_unico;
}

public void setReddito_unico(long reddito_unico) {
	this.reddito_unico = reddito_unico;
}

public long getRimanenze_unico() {
	return rimanenze_unico;
}

public void setRimanenze_unico(long rimanenze_unico) {
	this.rimanenze_unico = rimanenze_unico;
}

public long getRimanenzeUA_unico() {
	return rimanenzeUA_unico;
}

public void setRimanenzeUA_unico(long rimanenzeUA_unico) {
	this.rimanenzeUA_unico = rimanenzeUA_unico;
}

public long getVolumeAffari_iva() {
	return volumeAffari_iva;
}

public void setVolumeAffari_iva(long volumeAffari_iva) {
	this.volumeAffari_iva = volumeAffari_iva;
}

public long getAltreSpese_unico() {
	return altreSpese_unico;
}

public void setAltreSpese_unico(long altreSpese_unico) {
	this.altreSpese_unico = altreSpese_unico;
}

public long getCompensi_unico() {
	return compensi_unico;
}

public void setCompensi_unico(long compensi_unico) {
	this.compensi_unico = compensi_unico;
}

public long getCompensiTerzi_unico() {
	return compensiTerzi_unico;
}

public void setCompensiTerzi_unico(long compensiTerzi_unico) {
	this.compensiTerzi_unico = compensiTerzi_unico;
}

public long getConsumi_unico() {
	return consumi_unico;
}

public void setConsumi_unico(long consumi_unico) {
	this.consumi_unico = consumi_unico;
}

public long getCosti_irap() {
	return costi_irap;
}

public void setCosti_irap(long costi_irap) {
	this.costi_irap = costi_irap;
}

public long getRicaviAggi_irap() {
	return ricaviAggi_irap;
}

public void setRicaviAggi_irap(long ricaviAggi_irap) {
	this.ricaviAggi_irap = ricaviAggi_irap;
}

public long getSpese_unico() {
	return spese_unico;
}

public void setSpese_unico(long spese_unico) {
	this.spese_unico = spese_unico;
}

public int getFlag_Esclusione_F() {
	return flag_Esclusione_F;
}

public void setFlag_Esclusione_F(int newFlag_Esclusione_F) {
	flag_Esclusione_F = newFlag_Esclusione_F;
}

public int getFlag_Esclusione_G() {
	return flag_Esclusione_G;
}

public void setFlag_Esclusione_G(int newFlag_Esclusione_G) {
	flag_Esclusione_G = newFlag_Esclusione_G;
}

public int getFlag_Inapplicabilita_F() {
	return flag_Inapplicabilita_F;
}

public void setFlag_Inapplicabilita_F(int newFlag_Inapplicabilita_F) {
	flag_Inapplicabilita_F = newFlag_Inapplicabilita_F;
}

public int getFlag_Inapplicabilita_G() {
	return flag_Inapplicabilita_G;
}

public void setFlag_Inapplicabilita_G(int newFlag_Inapplicabilita_G) { 
	flag_Inapplicabilita_G = newFlag_Inapplicabilita_G;
}
}
