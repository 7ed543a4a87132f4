package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.BaseTelem;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.resources.ResourceLoader;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Classe base per i Liquidatori delle classi di controllo.
 * 
 */

public class Liquidatore {

	/**
	 * Resources keep the raw text read from the file, which is why leggiRisorse can cast every
	 * value to String.
	 */
	static class Loader extends ResourceLoader{
		final Liquidatore liquidatore;
		protected Loader( Liquidatore liquidatore, Object data ){
			super( data );
			this.liquidatore = liquidatore;
		}
		protected Object createValue( String value ){
			return value; }
	}
	
	/**
	 * Values are stored as strings, and a missing key reads as "0". So leggiBoolean gives false,
	 * leggiDouble 0.0 and leggiLong 0. A key written with the double inserisci holds text such as
	 * "3.0", which leggiLong cannot parse and throws NumberFormatException.
	 */
	protected static class Calcolati extends Hashtable {
		final Liquidatore liquidatore;
		protected Calcolati( Liquidatore liquidatore ){
			this.liquidatore = liquidatore;
		}
		private String leggi(Object chiave) {
			String valore = (String)get(chiave);
			if (valore != null) return valore;
			else return "0";
		}
		public boolean leggiBoolean(Object chiave) {
			if (leggi(chiave).equals("true")) return true;
			else return false;
		}
		public double leggiDouble(Object chiave) {
			return Double.parseDouble(leggi(chiave));
		}
		public long leggiLong (Object chiave) {
			return Long.parseLong(leggi(chiave));
		}
		public void inserisci(Object chiave, boolean valore) {
			put(chiave, String.valueOf(valore));
		}
		public void inserisci(Object chiave, double valore) {
			put(chiave, String.valueOf(valore));
		}
		public void inserisci(Object chiave, long valore) {
			put(chiave, String.valueOf(valore));
		}
		/**
		 * A missing key starts from zero, so the first update simply stores valore.
		 */
		public void aggiorna(Object chiave, double valore) {
			double oldValore = leggiDouble(chiave);
			inserisci(chiave, oldValore + valore);
		}
		public void aggiorna(Object chiave, long valore) {
			long oldValore = leggiLong(chiave);
			inserisci(chiave, oldValore + valore);
		}
		/**
		 * After removal the key reads back as "0" again.
		 */
		public void azzera(Object chiave) {
			remove(chiave);
		}
	}
	
	private Map calcolati = new Calcolati(this);
	/**
	 * The null branch returns a new map that is not kept in the field; the field itself is set at
	 * construction.
	 */
	public Calcolati getCalcolati(){
		if( calcolati == null )
			return new Calcolati(this);
		else
			return (Calcolati)calcolati;
	}	

	protected Vector componenti = new Vector();
	public ContenutoDocumento doc;
	public boolean isAggiungibile = true;
	protected Hashtable risorse = null;
	
	/**
	 * Eight-digit code of the first module, appended to field codes.
	 */
	protected static final String mod1 = "00000001";
	/**
	 * Outcomes of inizializzaRisorse, which only ever returns FOUND or ERROR.
	 */
	static final int NOTFND = 0;
	static final int FOUND  = 1;
	static final int ERROR  = 2;
	
	// codice del contribuente, ossia suo codice fiscale
	private final String CF_contribuente;

	public Liquidatore (ContenutoDocumento doc) {

		this.doc = doc;
		// The taxpayer code is read once here, so field B2 must already be in the document; every
		// diagnostic carries this value.
		CF_contribuente = S("B2");
	}

	public void aggiungi(Liquidatore o){

		// The flag is checked only when adding; changing it later neither adds nor removes the
		// component.
		if(o.isAggiungibile)
			componenti.addElement(o); }
	
	public void controllaMoltiplicazione(String codice_campo, double calcolato, int rcErrore){
		
		controllaMoltiplicazione(codice_campo, calcolato, rcErrore, 1);
	}
	
	public void controllaMoltiplicazione(String codice_campo, double calcolato, int rcErrore, int tolleranza) {

		// The value is rounded to the nearest whole number before comparing. With the field at 100
		// and tolleranza 1, 101.4 becomes 101 and passes, while 101.5 becomes 102 and raises
		// "1018".
		calcolato=Math.round(calcolato);
		if (Math.abs(L(codice_campo) - calcolato) > tolleranza)
			DIA(rcErrore, "1018", codice_campo, S(codice_campo), calcolato);
	}

	public void controllaUguaglianza(String codice_campo, double calcolato, int rcErrore) {

		// Exact comparison, with no rounding or tolerance.
		if (D(codice_campo) != calcolato)
			DIA(rcErrore, "1018", codice_campo, S(codice_campo), calcolato);
	}
	
	/**
	 * Legge il campo stringa corrispondente a <code>codice</code> dal
	 * contenuto del documento e lo converte in <code>double</code>
	 *
	 * @return il valore del campo trasformato in <code>double</code>
	 */

	public double D(String codice) {
		
		return(Util.valoreDouble(S(codice)));
	}

	public void DIA(int rc, String coderr, String campo, String dichiarato){

		Diagnostici.superDia(rc, CF_contribuente, coderr,
							 campo, dichiarato, "", "0", "");
		// Every DIA overload reports the diagnostic and then updates the overall return code with
		// the same severity; a missing second computed value is sent as "0".
		Costanti.aggiornaRC(rc);
	}

	public void DIA(int rc, String coderr, String campo, String dichiarato, double calcolato) {

		Diagnostici.superDia(rc, CF_contribuente, coderr,
										   campo, dichiarato, Util.format(calcolato), "0", "");
		Costanti.aggiornaRC(rc);
	}

	public void DIA(int rc, String coderr, String campo, String dichiarato, long calcolato) {

		Diagnostici.superDia(rc, CF_contribuente, coderr,
										   campo, dichiarato, String.valueOf(calcolato), "0", "");
		Costanti.aggiornaRC(rc);
	}

	public void DIA(int rc, String coderr, String campo,
			   String dichiarato, long calcolato,
			   long calcolato2) {

		Diagnostici.superDia(rc, CF_contribuente, coderr,
										   campo, dichiarato, String.valueOf(calcolato),
										   String.valueOf(calcolato2), "");
		Costanti.aggiornaRC(rc);
	}

	public void DIA(int rc, String coderr, String campo, String dichiarato, String calcolato) {

		Diagnostici.superDia(rc, CF_contribuente, coderr,
										   campo, dichiarato, calcolato, "0", "");
		Costanti.aggiornaRC(rc);
	}

	/**
	 * Legge il campo stringa corrispondente a <code>codice</code> dal
	 * contenuto del documento e lo converte in <code>int</code>
	 *
	 * @return il valore del campo trasformato in <code>int</code>
	 */
	
	protected int I(String codice){

		String valore = S(codice);
		try{
			// Null, blank, decimal or non-numeric values all yield 0.
			return( Integer.parseInt(valore) );
		}catch( Exception e ){
			return 0;
		}
	}
	
	public int inizializzaRisorse(String file){
		try{
			// A new table replaces any previous resources before loading, and ".res" is appended
			// to the name.
			risorse = new Hashtable();
			ResourceLoader loader = new Loader(this, risorse);
			loader.load(file + ".res");
		}catch( Exception e ){
			return ERROR;
		}
		return FOUND;
	}

	/**
	 * Inserisce il campo stringa numerica corrispondente a <code>codice</code>
	 * nel contenuto del documento a partire dal valore <code>double</code>
	 *
	 * @param codice    codice identificativo del campo da inserire
	 * @param valore    valore da inserire nel campo in formato <code>double</code>
	 */
	public void inserisciCampo(String codice, double valore) {
		
		// Codes starting with "00" are only reported on the console and are still written; codes
		// shorter than two characters throw.
		if (codice.substring(0,2).equals("00"))
			System.out.println("modulo a zero");
		
		doc.inserisciCampo(codice, valore);
	}

	/**
	 * Inserisce il campo stringa numerica corrispondente a <code>codice</code>
	 * nel contenuto del documento
	 *
	 * @param codice    codice identificativo del campo da inserire
	 * @param valore    valore da inserire nel campo
	 */
	public void inserisciCampo(String codice, String valore) {
		
		if (codice.substring(0,2).equals("00"))
			System.out.println("modulo a zero");
		
		doc.inserisciCampo(codice, valore);
	}
	
	/**
	 * Legge il campo stringa corrispondente a <code>codice</code> dal
	 * contenuto del documento e lo converte in <code>long</code>
	 *
	 * @return il valore del campo trasformato in <code>long</code>
	 */

	public long L(String codice) {

		String valore = S(codice);

		try {
			// Null, blank or non-numeric values yield 0, and so do decimals such as "1.0".
			return ( Long.parseLong(valore) );
		} catch(Exception e) {
			return 0;
		}
	}

	public String leggiRisorse(Object chiave){
		// Must follow inizializzaRisorse, because risorse is null until then; a missing key gives
		// "".
		if(risorse.get(chiave) != null)
			return (String)risorse.get(chiave);
		else
			return "";
	}
	
 	/**
 	 * Effettua il liquidamento della Classe di controllo.
 	 * 
 	 * Se il sistema corrente è 0 viene invocata "preliquidaComponente" per preparare ogni controllo
 	 * a ricevere le componenti appartenenti ad esso, poi vengono liquidati i componenti
	 * di quella classe ed in anche i loro componenti in modo ricorsivo, infine viene
	 * chiamata "liquidaComponente"
	 */
	public void liquida(){

		// Preparation runs only on system 0. Components are liquidated depth first in insertion
		// order, and this one's liquidaComponente runs after all of them.
		if(BaseTelem.currentSystem == 0)
			preliquidaComponente();	
		for( int i=0; i<componenti.size(); i++ )
			((Liquidatore)componenti.elementAt(i)).liquida();
		liquidaComponente();
		
	}

	/**
	 * Questo metodo viene invocato a seguito del liquidamento dei componenti del controllo corrente.
	 * 
	 */
	protected void liquidaComponente(){}
	
	/**
	 * Questo metodo viene invocato prima del liquidamento dei componenti.
	 * Serve a preparare ogni controllo con tutte le sue componenti.
	 * 
	 */
	protected void preliquidaComponente(){}

    /**
     * Questo metodo restituisce il codice campo corrispondente al nome del campo fornito in ingresso
     * In particolare:
     * <ul>
     * <li>Per progressivi inferiori a 100 restituisce XXB seguito dal progressivo a due cifre</li>
     * <li>Per progressivi da 100 a 199 restituisce XXX seguito dal progressivo meno 100</li>
     * <li>Per progressivi da 200 in poi restituisce XXY seguito dal progressivo meno 200</li>
     * </ul>
     * 
	 * @param  codiceCampo   nome del campo di cui cercare il codice campo
	 * @return codice campo corrispondente al nome
	 */
    protected String restituisciCodiceCampo(String codiceCampo) {

        // After an "XX" prefix the progressive starts after the third character, otherwise after
        // the first. "XXB125" and "B125" both give 125, hence "XXX25". A non-numeric tail throws
        // NumberFormatException.
        int inizioProgressivoCampo = 1;
        if (codiceCampo.startsWith("XX"))
            inizioProgressivoCampo = 3;
        int progressivoCampo = Integer.parseInt(codiceCampo.substring(inizioProgressivoCampo, codiceCampo.length()));
        if (progressivoCampo < 100) // appartiene al modello B
            return new StringBuffer("XXB").append(Util.formNum(2, progressivoCampo)).toString();
        else if ((progressivoCampo >= 100 )&&(progressivoCampo < 200))
            return new StringBuffer("XXX").append(Util.formNum(2, progressivoCampo - 100)).toString();
        else
        	return new StringBuffer("XXY").append(Util.formNum(2, progressivoCampo - 200)).toString();
        }
	
	/**
	 * Legge il campo stringa corrispondente a <code>codice</code>
	 * nel contenuto del documento e lo restituisce
	 *
	 * @param codice    codice identificativo del campo di cui si richiede il valore
	 * @return il valore del campo nel contenuto del documento
	 */

	public String S(String codice) {

		String valore = doc.prendiValoreCampo(codice);
		return valore;
	}
    
    /**
     * Calcola la somma degli addendi passati come String sotto forma di concatenazione di:
     * <ul>
     * <li>segno positivo '+' o negativo '-'
     * <li>numero campo a 8 cifre
     * <li>codice modulo a 8 cifre (fornito in ingresso)
     * </ul>
     * <P> Segno e numero campo si ripetono per ogni addendo; il primo addendo non ha segno
     * 
     * 
     * @param addendi concatenazione di segni, numero campo, codice modulo
     * @param modello modulo di cui eseguire la somma
     * @return la somma di tutti gli addendi e il numero di addendi diversi da zero (tolleranza)
     */
	protected long [] sommaTolleranza (String addendi, String modello) {
		
		long tolleranza = 0, parz = 0;
		
		// The first addend is 8 digits and each following one is 9 characters, a sign then 8
		// digits; each gets modello appended to form the field code. Example:
		// "00000012+00000015-00000003" (26 = 8 + 2*9) gives field 12 + field 15 - field 3 and
		// counts how many of them were nonzero.
		long calcolato = L(addendi.substring(0,8) + modello);
		if (calcolato != 0)
			tolleranza ++;
		
		for(int i=8; i+9 <= addendi.length(); i+=9) {
			
			parz = L(addendi.substring(i+1,i+9) + modello);
			
			// Any character other than '+' subtracts, and an incomplete trailing group is ignored.
			if(addendi.charAt(i) == '+')
				calcolato += parz;
			else
				calcolato -= parz;
			
			if (parz != 0)
				tolleranza ++;
		}
		
		long [] final_result = {calcolato, tolleranza};
			
		return final_result;
	}
}
