/*
 * Validates the residence and domicile fields of an individual's declaration and writes the
 * municipal surcharge rates derived from the domicile. The constructor first initialises the
 * resources from the given file and then looks up each logical field name to get its field code.
 * It also derives the numeric range of residence-address codes. liquidaComponente then runs its
 * checks in order: the residence address, the variation date, the domicile at 31/12, the domicile
 * at 01/01 and whether the 01/01 data fit the variation date. Every error goes through DIA with a
 * message code, the field code prefixed by "XX" and, where relevant, the field value.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.ComuneBean;
import zallavo.IDTE.generale2007.ComuniProvincia;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

/**
 * Controlli sulla residenza del contribuente:
 *  - indirizzo di residenza, presente solo in caso di variazione
 *  - data di variazione residenza compresa tra 01/01 dell'anno di riferimento e 31/12 dell'anno di presentazione
 *  - domicilio al 31/12 e all'01/01, con inserimento delle aliquote del comune
 *    e di "*" in corrispondenza dell'opzione "aliquota zero"
 */

public class ResidenzaPFContribuente extends Sezione {
	private String comuneResidenza;
	private String provinciaResidenza;
	private String tipologiaResidenza;
	private String indirizzoResidenza;
	private String numCivicoResidenza;
	private String frazioneResidenza;
	private String dataVariazioneResidenza;
	private String casellaDomDiversoRes;
	private String casellaResidenza;
	private String capResidenza;
	private String codcatResidenza;
	private String comune_3112;
	private String provincia_3112;
	private String codcat_3112;
	private String comune_0101;
	private String provincia_0101;
	private String codcat_0101;
	private String codicePaeseEstero;
	private String codiceCarica;
	/**
	 * Numeric bounds passed to Util.esisteAlmenoUnCampo on doc.recB. If any field in this range is
	 * present, the address is treated as foreign, and only the foreign country code is required.
	 */
	private int inizioResEstero;
	private int fineResEstero;
	/**
	 * Numeric bounds of the residence-address field codes, taken from the comune and frazione
	 * codes. They are used only when no variation is declared, to reject every field in between.
	 */
	private int inizioResidenza;
	private int fineResidenza;
	
/**
 * Costruttore di oggetti di tipo ResidenzaPFContribuente.
 * 
 * @access	public
 */
	public ResidenzaPFContribuente(ContenutoDocumento doc,
									String quadro,
									String file)
	{
		super(doc,
			  quadro);
		// Inizializza riferimenti a risorse esterne compilate a inizio ciclo
		inizializzaRisorse(file);
		// Leggo i riferimenti a risorse esterne
		comuneResidenza =
			leggiRisorse("comuneResidenza");
		provinciaResidenza =
			leggiRisorse("provinciaResidenza");
		tipologiaResidenza =
			leggiRisorse("tipologiaResidenza");
		indirizzoResidenza =
			leggiRisorse("indirizzoResidenza");
		numCivicoResidenza =
			leggiRisorse("numCivicoResidenza");
		frazioneResidenza =
			leggiRisorse("frazioneResidenza");
		dataVariazioneResidenza =
			leggiRisorse("dataVariazioneResidenza");
		casellaDomDiversoRes =
			leggiRisorse("casellaDomDiversoRes");
		casellaResidenza =
			leggiRisorse("casellaResidenza");
		capResidenza =
			leggiRisorse("capResidenza");
		codcatResidenza =
			leggiRisorse("codcatResidenza");
		comune_3112 =
			leggiRisorse("comune_3112");
		provincia_3112 =
			leggiRisorse("provincia_3112");
		codcat_3112 =
			leggiRisorse("codcat_3112");
		comune_0101 =
			leggiRisorse("comune_0101");
		provincia_0101 =
			leggiRisorse("provincia_0101");
		codcat_0101 =
			leggiRisorse("codcat_0101");
		codicePaeseEstero = leggiRisorse("codicePaeseEstero");
		codiceCarica = leggiRisorse("codiceCarica");
		// Integer.parseInt throws NumberFormatException if the resource is missing or not numeric,
		// so construction fails.
		inizioResEstero = Integer.parseInt(leggiRisorse("inizioResEstero"));
		fineResEstero = Integer.parseInt(leggiRisorse("fineResEstero"));
		// Calcola il range di campi che compone l'indirizzo di residenza
		inizioResidenza = Integer.parseInt(comuneResidenza.substring(1,
																	 comuneResidenza.length()));
		fineResidenza = Integer.parseInt(frazioneResidenza.substring(1,
																	 frazioneResidenza.length()));
	}
	
/**
 * Liquida la componente.
 * 
 * @access	protected
 */
	protected void liquidaComponente()
	{
		// A codiceCarica of 2 skips the whole residence-address block. The date and domicile
		// checks below still run for every value.
		if (L(codiceCarica) != 2) {
			boolean variazioneAnagrafica_primaDich = false;
			// A variation is assumed when either the variation date or the residence box is
			// present.
			if (doc.esisteCampo(dataVariazioneResidenza) ||
				doc.esisteCampo(casellaResidenza))
				variazioneAnagrafica_primaDich = true;
			
			if (! variazioneAnagrafica_primaDich) {
				// Senza variazione l'indirizzo di residenza non va compilato
				for (int i = inizioResidenza;
					 i <= fineResidenza;
					 i++)
				{
					// With no variation, every address field from inizioResidenza to fineResidenza
					// must be empty, and each field that is present raises its own 4529.
					String codice = new StringBuffer("B").append(i).toString();
					if (doc.esisteCampo(codice)) {
						DIA(Costanti.BLOCCANTE_NO_BP,
							"4529",
							new StringBuffer("XX").append(codice).toString(),
							S(codice));
					}
				}
			} else {
				// Comune
				String codice = comuneResidenza;
				if (S(codice).length() == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP,
						"1016",
						new StringBuffer("XX").append(codice).toString(),
						"");
				}
				// Provincia
				codice = provinciaResidenza;
				if (S(codice).length() == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP,
						"1016",
						new StringBuffer("XX").append(codice).toString(),
						"");
				} else {
					// The code "EE" is rejected as the province of the residence.
					if (S(codice).equals("EE")) {
						DIA(Costanti.BLOCCANTE_NO_BP,
							"1012",
							new StringBuffer("XX").append(codice).toString(),
							S(codice));
					}
				}
				// Codice catastale
				codice = codcatResidenza;
				if (S(codice).length() == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP,
						"1016",
						new StringBuffer("XX").append(codice).toString(),
						"");
				} else {
					if (! ComuniProvincia.esisteCodCat(S(codice))) {
						DIA(Costanti.BLOCCANTE_NO_BP,
							"1012",
							new StringBuffer("XX").append(codice).toString(),
							S(codice));
					}
				}
				// CAP
				codice = capResidenza;
				// The CAP is read numerically through L, so a value of zero is treated as a
				// missing one.
				if (L(codice) == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP,
						"1016",
						new StringBuffer("XX").append(codice).toString(),
						"");
				}
				// Codice "estero"
				codice = indirizzoResidenza;
				// If no foreign-range field is present, the Italian address is required. Otherwise
				// only the foreign country code is checked.
				if (! Util.esisteAlmenoUnCampo(doc.recB,
											   inizioResEstero,
											   fineResEstero))
				{
					if (S(codice).length() == 0) {
						DIA(Costanti.BLOCCANTE_NO_BP,
							"1016",
							new StringBuffer("XX").append(codice).toString(),
							"");
					}
					// L'indirizzo non deve coincidere con il comune
					if ((S(comuneResidenza).length() != 0) &&
						(S(indirizzoResidenza).length() != 0) &&
						(S(comuneResidenza).equals(S(indirizzoResidenza))))
					{
						// Raised only when the comune and the address are both non-empty and
						// identical.
						DIA(Costanti.BLOCCANTE_NO_BP,
							"1012",
							new StringBuffer("XX").append(codice).toString(),
							S(codice));
					}
				} else {
					if (L(codicePaeseEstero) == 0) {
						DIA(Costanti.BLOCCANTE_NO_BP,
							"1016",
							new StringBuffer("XX").append(codicePaeseEstero).toString(),
							"");
					}
				}
			}
		}
		// Data variazione residenza
		String codice = dataVariazioneResidenza;
		// The date is checked only when present, against the range from "0101"+reference year to
		// "3112"+presentation year, both in ddmmyyyy form.
		if (doc.esisteCampo(codice)) {
			if (! Util.isData1compresatraData2eData3(S(codice),
													 new StringBuffer("0101").append(Costanti.ANNO_RIFERIMENTO).toString(),
													 new StringBuffer("3112").append(Costanti.ANNO_PRESENTAZIONE).toString()))
			{
				DIA(Costanti.BLOCCANTE_NO_BP,
					"1012",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
		}
		// Comune al 31/12
		codice = comune_3112;
		if (S(codice).length() == 0) {
			DIA(Costanti.BLOCCANTE_NO_BP,
				"1016",
				new StringBuffer("XX").append(codice).toString(),
				"");
		}
		// Provincia al 31/12
		codice = provincia_3112;
		if (S(codice).length() == 0) {
			DIA(Costanti.BLOCCANTE_NO_BP,
				"1016",
				new StringBuffer("XX").append(codice).toString(),
				"",
				"");
		} else {
			if (S(codice).equals("EE")) {
				DIA(Costanti.BLOCCANTE_NO_BP,
					"1012",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
		}
		// Codice catastale al 31/12
		double aliquota = 0;
		double aliquotaAcconto = 0;
		ComuneBean comuneBean = null;
		codice = codcat_3112;
		if (S(codice).length() == 0) {
			DIA(Costanti.BLOCCANTE_NO_BP,
				"1016",
				new StringBuffer("XX").append(codice).toString(),
				"");
		} else {
			comuneBean = ComuniProvincia.getComuniBeanDaCodCat(S(codice));
			// A rate of -1 on the bean marks a code with no rate. That case raises 1012, and
			// aliquota stays 0, so the "*" marker is still written.
			if (comuneBean.aliquote != -1) {
				aliquota = comuneBean.aliquote;
				aliquotaAcconto = comuneBean.aliquotaAcconto;
				// Codes M286 and M287 take their rates from the 31/12 province: CT forces 0 and ME
				// forces 0.3. Any other province keeps the bean's rates.
				if (S(codice).equals("M286") ||
					S(codice).equals("M287"))
				{
					if (S(provincia_3112).equals("CT")) {
						aliquota = 0;
						aliquotaAcconto = 0;
					}
					if (S(provincia_3112).equals("ME")) {
						aliquota = 0.3;
						aliquotaAcconto = 0.3;
					}
				}
			} else {
				DIA(Costanti.BLOCCANTE_NO_BP,
					"1012",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
			// "*" flags the zero-rate option and is cleared when a rate exists.
			if (aliquota == 0)
				inserisciCampo("XV00900100000001",
							   "*");
			else
				inserisciCampo("XV00900100000001",
							   "");
			// The rate is written with a decimal comma; for example, 0.3 becomes "0,3" and 0
			// becomes "0,0".
			inserisciCampo("RV00900100000001",
						   String.valueOf(aliquota).replace('.',
															','));
		}
		// Codice catastale all'01/01
		codice = codcat_0101;
		// A 01/01 domicile replaces only the advance rate, with the same M286/M287 province rule.
		// If its code has no rate, the 31/12 advance rate is kept.
		if (doc.esisteCampo(codice)) {
			comuneBean = ComuniProvincia.getComuniBeanDaCodCat(S(codice));
			if (comuneBean.aliquote != -1) {
				aliquotaAcconto = comuneBean.aliquotaAcconto;
				if (S(codice).equals("M286") ||
					S(codice).equals("M287"))
				{
					if (S(provincia_0101).equals("CT"))
						aliquotaAcconto = 0;
					if (S(provincia_0101).equals("ME"))
						aliquotaAcconto = 0.3;
				}
			} else {
				DIA(Costanti.BLOCCANTE_NO_BP,
					"1012",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
		}
		// Written in every case, so it is "0,0" when neither domicile yields a rate.
		inserisciCampo("RV01700100000001",
					   String.valueOf(aliquotaAcconto).replace('.',
																  ','));
		// Presenza dei dati all'01/01 in funzione della data variazione residenza
		codice = dataVariazioneResidenza;
		// With no variation date, any 01/01 field that is present raises 4531 with severity 4.
		if (! doc.esisteCampo(codice)) {
			codice = comune_0101;
			if (doc.esisteCampo(codice)) {
				DIA(4,
					"4531",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
			codice = provincia_0101;
			if (doc.esisteCampo(codice)) {
				DIA(4,
					"4531",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
			codice = codcat_0101;
			if (doc.esisteCampo(codice)) {
				DIA(4,
					"4531",
					new StringBuffer("XX").append(codice).toString(),
					S(codice));
			}
		} else {
			// Only a variation date equal to "0211"+reference year makes all three 01/01 fields
			// mandatory. Any other date imposes nothing.
			if (S(codice).equals(new StringBuffer("0211").append(Costanti.ANNO_RIFERIMENTO).toString())) {
				codice = comune_0101;
				if (! doc.esisteCampo(codice)) {
					DIA(4,
						"4530",
						new StringBuffer("XX").append(codice).toString(),
						S(codice));
				}
				codice = provincia_0101;
				if (! doc.esisteCampo(codice)) {
					DIA(4,
						"4530",
						new StringBuffer("XX").append(codice).toString(),
						S(codice));
				}
				codice = codcat_0101;
				if (! doc.esisteCampo(codice)) {
					DIA(4,
						"4530",
						new StringBuffer("XX").append(codice).toString(),
						S(codice));
				}
			}
		}
	}
}
