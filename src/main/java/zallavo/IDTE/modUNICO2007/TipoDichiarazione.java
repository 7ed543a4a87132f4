package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Classe che controlla le caselle della sezione V: casellaTipoDichiarazione.
 * 
 */
public class TipoDichiarazione extends Sezione
{
	private String[] quadri;
	protected int prog_invio;
	protected int num_invio;
	protected String casella_tipo_dichiarazione;
	protected String casella_integrativa;
	boolean quadro_presente=false;
	int rc;

	/**
	 * Costruttore.
	 * 
	 * @param doc ContenutoDocumento che contiene la sezione V.
	 * @param quadri[] Lista dei quadri da controllare.
	 * @param prog_invio = 0
	 * @param num_invio = 0
	 * @param casella_tipo_dichiarazione Casella relativa al tipo di modello.
	 */
	public TipoDichiarazione (ContenutoDocumento doc, String sezione, 
			String[] quadri, 
			int prog_invio, 
			int num_invio,
			String casella_tipo_dichiarazione)
	{
		// Without casella_integrativa, the MX recoding never applies and the 1329 level defaults
		// to BLOCCANTE_NO_BP.
		this(doc, sezione, quadri ,prog_invio, num_invio,casella_tipo_dichiarazione, "",Costanti.BLOCCANTE_NO_BP);
	}

	public TipoDichiarazione (ContenutoDocumento doc, String sezione, 
			String[] quadri, 
			int prog_invio, 
			int num_invio,
			String casella_tipo_dichiarazione,
			String casella_integrativa)
	{
		this(doc, sezione, quadri ,prog_invio, num_invio,casella_tipo_dichiarazione, casella_integrativa,Costanti.BLOCCANTE_NO_BP);
	}
	/**
	 * Costruttore.
	 * 
	 * @param doc ContenutoDocumento che contiene la sezione V.
	 * @param quadri[] Lista dei quadri da controllare.
	 * @param prog_invio = 0
	 * @param num_invio = 0
	 * @param casella_tipo_dichiarazione Casella relativa al tipo di modello.
	 * @param casella_integrativa Casella della dichiarazione integrativa.
	 * @param rc Livello della segnalazione di casella compilata senza quadri presenti.
	 */
	public TipoDichiarazione (ContenutoDocumento doc, String sezione, 
			String[] quadri, 
			int prog_invio, 
			int num_invio,
			String casella_tipo_dichiarazione,
			String casella_integrativa,
			int rc)
	{
		super (doc, sezione);
		this.quadri=quadri;
		this.prog_invio=prog_invio;
		this.num_invio=num_invio;
		this.casella_tipo_dichiarazione=casella_tipo_dichiarazione;
		this.casella_integrativa = casella_integrativa;
		this.rc=rc;
	}

	/**
	 * @note Controlli sulla casella "Tipo di dichiarazione", eseguiti solo se
	 * prog_invio=0 e num_invio=0.
	 * La casella viene valorizzata in base alla presenza dei quadri indicati e
	 * viene segnalata l'incoerenza tra casella e quadri presenti.
	 */
	protected void liquidaComponente() {
		
		
		// With a non-zero progressive or send number, the method does nothing.
		if (prog_invio==0 && num_invio==0){
			String codice=casella_tipo_dichiarazione;
			int i;
			// Same MX recoding as the attachment boxes. The remainder after the first character is
			// passed to formNum as a String.
			if (Costanti.ASSISTENZA && L(casella_integrativa)==1)
				codice=("MX"+Util.formNum(6,casella_tipo_dichiarazione.substring(1,casella_tipo_dichiarazione.length()))+"00000001"); 
			// The first listed quadro that has module 00000001 sets the flag. quadro_presente is a
			// field that is not reset here.
			for(i=0;i<quadri.length;i++){
				if (doc.dich.esisteQuadroModulo (quadri[i], "00000001"))
				{
					quadro_presente = true;
					break;          
				}
			}
			// A list made only of VO counts as absent when VA or VL exist.
			if (quadri.length == 1 && quadri[0].equals("VO") && (doc.dich.esisteQuadro("VA") || doc.dich.esisteQuadro("VL"))) 
				quadro_presente = false;
			
			// Values 2 and 3 are kept. Any other value is forced to 1 or 0 according to the
			// quadri.
			if(quadro_presente && L(codice)!=2)inserisciCampo(codice,"1");
			
			if(!quadro_presente && L(codice)!=3)inserisciCampo(codice,"0");
		
			// A box of 1 or 2 without quadri is reported at level rc. The opposite mismatch below
			// is always blocking.
			if((L(codice)==1 || L(codice)==2)&& !quadro_presente)DIA(rc,"1329",restituisciCodiceCampo("XX"+codice), S(codice));
			
			if((L(codice)!=1 && L(codice)!=2)&& quadro_presente)DIA(Costanti.BLOCCANTE_NO_BP,"1313",restituisciCodiceCampo("XX"+codice), S(codice));
		
			return;
		}
	}
}
