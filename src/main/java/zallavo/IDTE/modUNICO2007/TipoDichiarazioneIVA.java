package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;

/**
 * Controllo sul tipo dichiarazione IVA nella sezione V (Tipo di dichiarazione IVA).
 * 
 */
public class TipoDichiarazioneIVA extends TipoDichiarazione{
	private String casella_VO;
	private String data_inizio;
	private String data_fine;
	private String data_carica;
	private String codice_carica;
	private String numero_moduli_IVA;
	private String partita_IVA;
	
	/**
	 * @param doc Contenuto documento.
	 * @param sezione Sezione V tipo di dichiarazione IVA.
	 * @param quadri Array dei quadri da controllare.
	 * @param prog_invio Progressivo invio.
	 * @param num_invio Numero di invio.
	 * @param casella_tipo_dichiarazione Casella relativa al tipo di modello.
	 * @param casella_integrativa Casella della dichiarazione integrativa.
	 * @param casella_VO Casella di obbligo alla presentazione.
	 * @param partita_IVA Casella partita IVA.
	 * @param numero_moduli_IVA Casella relativa al numero dei moduli IVA da trasmettere.
	 */
	public TipoDichiarazioneIVA(ContenutoDocumento doc, String sezione, 
			  String[] quadri,
			  int prog_invio, 
			  int num_invio,
			  String casella_tipo_dichiarazione,
			  String casella_VO ,
			  String casella_integrativa ,
			  String partita_IVA ,
			  String numero_moduli_IVA)
	{
		// With empty dates and carica, the period check further down is skipped.
		this(doc, sezione, quadri ,prog_invio, num_invio, casella_tipo_dichiarazione, casella_VO, casella_integrativa , partita_IVA , numero_moduli_IVA, "" , "" , "" , "" );
	}
	/**
	 * @param doc Contenuto documento.
	 * @param sezione Sezione V tipo di dichiarazione IVA.
	 * @param quadri Array dei quadri da controllare.
	 * @param prog_invio Progressivo invio.
	 * @param num_invio Numero di invio.
	 * @param casella_tipo_dichiarazione Casella relativa al tipo di modello.
	 * @param casella_VO Casella di obbligo alla presentazione.
	 * @param casella_integrativa Casella della dichiarazione integrativa.
	 * @param partita_IVA Casella partita IVA.
	 * @param numero_moduli_IVA Casella relativa al numero dei moduli IVA da trasmettere.
	 * @param data_inizio Inizio del periodo d'imposta.
	 * @param data_fine Fine del periodo di imposta.
	 * @param codice_carica Codice relativa alla carica.
	 * @param data_carica Data relativa al periodo di carica.
	 */
	public TipoDichiarazioneIVA(ContenutoDocumento doc, String sezione, 
									  String[] quadri,
									  int prog_invio, 
									  int num_invio,
									  String casella_tipo_dichiarazione,
									  String casella_VO ,
									  String casella_integrativa,
									  String partita_IVA ,
									  String numero_moduli_IVA,
									  String data_inizio,
									  String data_fine,
									  String codice_carica,
									  String data_carica)
	{
		super(doc, sezione, quadri ,prog_invio, num_invio,casella_tipo_dichiarazione, casella_integrativa);
		this.casella_VO = casella_VO;
		this.partita_IVA = partita_IVA;
		this.data_inizio = data_inizio;
		this.data_fine = data_fine;
		this.codice_carica = codice_carica;
		this.data_carica = data_carica;
		this.numero_moduli_IVA = numero_moduli_IVA;
	}

	/**
	 * @note Valorizza il numero dei moduli IVA in base ai quadri VA presenti e, per
	 * tipo di dichiarazione 1 o 2, controlla casella VO, partita IVA, numero moduli
	 * e periodo d'imposta.
	 */
	protected void liquidaComponente() {
		// The parent runs first so the type box is already set when it is read below.
		super.liquidaComponente();
			
		// The module count is the highest VA module and is written even when it is 0.
		int numMaxModIVA= doc.dich.maxModuliDaQuadro("VA");
		inserisciCampo (numero_moduli_IVA,Integer.toString(numMaxModIVA));

		// The remaining checks apply only to declaration type 1 or 2.
		if(L(casella_tipo_dichiarazione)==1 || L(casella_tipo_dichiarazione)==2 )
		{
			String codice=casella_VO;
			// For these types, a VO box of 1 or 2 is blocking.
			if(L(codice)==1 || L(codice)==2 ) DIA(Costanti.BLOCCANTE_NO_BP, "1501",restituisciCodiceCampo("XX"+codice),S(codice));
			
			codice=partita_IVA;
			if(L(codice)==0 )DIA(Costanti.BLOCCANTE_NO_BP, "1016",restituisciCodiceCampo("XX"+codice),"");
			
			codice=numero_moduli_IVA;
			// When there are no VA modules, this box was just set to 0 and 1016 is always raised.
			if(L(codice)==0 )DIA(Costanti.BLOCCANTE_NO_BP, "1016",restituisciCodiceCampo("XX"+codice),"");
			
			if(numMaxModIVA>0)
			{
				// The period check runs only when VA modules exist and a start-date field was
				// configured.
				if(!data_inizio.equals("")){
					
					// periodo d'imposta a cavallo di due anni
					boolean cavallo=false;

					// Dates are read as strings with the year at characters 4-7. Any non-zero date
					// must be at least 8 characters long, otherwise substring throws.
					if(L(data_inizio)!=0 && L(data_fine)!=0 && !S(data_inizio).substring(4, 8).equals(S(data_fine).substring(4, 8)))
					{
						cavallo=true;
					}
	          
					int anno_carica=0;
					if(L(data_carica)!=0)
					{
						anno_carica=Integer.parseInt(S(data_carica).substring(4, 8));
					}
					codice=casella_tipo_dichiarazione;
					// Error 1343 is raised if the period spans two years, or if carica code 3 or 4
					// has a carica year before ANNO_PRESENTAZIONE. An anno_carica of 0 means no
					// carica date.
					if(cavallo ||((L(codice_carica)==3 || L(codice_carica)==4)  &&  (anno_carica>0 && anno_carica<Costanti.ANNO_PRESENTAZIONE)))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1343",restituisciCodiceCampo("XX"+codice), S(codice));
	 	       		}
				}
			}
			
		}
	}
}
