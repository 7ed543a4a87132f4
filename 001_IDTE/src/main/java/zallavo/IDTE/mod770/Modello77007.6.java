package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Liquidation checks for the model. Each finding is reported through Diagnostici.DIA, and the
 * result is folded into a running return code.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {

	private String cfDip = "";
	private String codFiscDichiarante = "";

	protected int codGravDatiIncoerenti;
	protected int codGravConferma;
	boolean sostPNF = false;
	private boolean isRiscatto = false;

	/**
	 * Checks every row of quadro DB in the given modulo. It sorts the row's columns into sections
	 * and reports sections that must not coexist. When column 164 is absent and the row is not
	 * opStra, it also runs the field checks and section liquidations. rc starts at 0 and is always
	 * passed back into DIA or aggRc, so earlier results are kept.
	 */
	private int liquidaDBTfr(String modulo) { // esegue la liquidazione dei dati relativi alla liquidazione delle
												// prestazioni di fine rapporto
		int rc = 0;

		String quadro = "DB";
		String riga = "";
		String[] cols;
		// The cast requires dich to be a Dichiarazione77S07. With zero rows the loop never runs
		// and 0 is returned.
		int numMaxRighi = ((Dichiarazione77S07) this.dich).maxRigaDaQuadroModulo(quadro, modulo);

		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);

			cols = new String[] { "069", "070", "071", "072", "073" };
			boolean isTfr = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "074", "075", "076", "077", "078", "079"};
			boolean isRappLavoro = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A80", "B80", "A81", "B81", "A82", "B82", "083", "084", "085", "086" };
			boolean isIndennita = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "087", "088", "089", "090", "091" };
			boolean isAltre = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A92", "B92", "A93", "B93", "A94", "B94", "095", "096", "097", "098", "099", "100",
					"101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111" };

			boolean isTfrAl31_12_2000 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A12", "B12", "A13", "B13", "A14", "B14", "115", "116", "117", "118", "119", "120",
					"121", "122", "123", "124", "125", "126", "127", "128", "129" };

			boolean isTfrDal1_1_2001 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "130", "A31", "B31", "132", "133", "134", "135", "136", "137", "138", "139" };
			boolean isPrestazioni31_12_2000 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			cols = new String[] { "A40", "B40", "141", "142", "143", "144", "145" };
			boolean isPrestazioni1_1_2001 = this.dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);

			// colonne da 146 a 162
			String[] colResto = new String[17];
			// Fills colResto[0..16] with columns 146 to 162. The array size 17 must stay equal to
			// 162 - 146 + 1.
			for (int i = 146; i <= 162; i++)
				colResto[i - 146] = Util.formNum(3, i);
			boolean isResto = this.dich.esisteAlmenoUnCampo(quadro, riga, colResto, modulo);

			// isTfrAll leaves out isTfr and isAltre, and isTfrCompleto adds only isTfr. A row
			// whose data sits only in the isAltre columns therefore skips the block below.
			boolean isTfrAll = false;
			isTfrAll = isIndennita || isPrestazioni1_1_2001 || isPrestazioni31_12_2000 || isRappLavoro
					|| isTfrAl31_12_2000 || isTfrDal1_1_2001 || isResto;
			boolean isTfrCompleto = isTfrAll || isTfr;

			// These three checks overlap, so one row can raise several of 6014, 6151 and 6015.
			if (isIndennita
					&& (isTfrAl31_12_2000 || isTfrDal1_1_2001 || isPrestazioni31_12_2000 || isPrestazioni1_1_2001)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6014", quadro + riga + "   "
						+ modulo, "", "", "", cfDip); // incongruenza sez fine rapp con precedenti
			}

			if ((isPrestazioni31_12_2000 || isPrestazioni1_1_2001) && (isTfrAl31_12_2000 || isTfrDal1_1_2001 || isIndennita)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6151", quadro + riga + "   " + modulo, "", "", "", cfDip);
			}
			
			if ((isTfrDal1_1_2001 || isTfrAl31_12_2000) && (isPrestazioni31_12_2000 || isPrestazioni1_1_2001 || isIndennita)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6015", quadro + riga + "   " + modulo, "", "", "", cfDip); // incongruenza sez fine rapp con precedenti
			}
			
			
			// The two lists repeat the section columns without 099 and 119, because those two are
			// tested separately through the 099/119/157 group.
			boolean opStra = false;
			String[] colsTfr2000OpStr = new String[] { "A92", "B92", "A93", "B93", "A94", "B94", "095", "096", "097", "098", "100",
					"101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111" };
			
			String[] colsTfr2001OpStr = new String[] { "A12", "B12", "A13", "B13", "A14", "B14", "115", "116", "117", "118", "120",
					"121", "122", "123", "124", "125", "126", "127", "128", "129" };			
			
			if (this.dich.esisteCampo(quadro, riga, "079", modulo) &&
					this.dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "099", "119", "157" }, modulo) &&
					this.dich.esistenzaTuttiCampi(quadro, riga, colsTfr2000OpStr, modulo, false) && 
					this.dich.esistenzaTuttiCampi(quadro, riga, colsTfr2001OpStr, modulo, false)) opStra = true;

			// controlli sulla riga quando la colonna 164 e assente
			if (isTfrCompleto && !this.dich.esisteCampo(quadro, riga, "164", modulo) && !opStra) {
				// isRiscatto is a field, but it is assigned here for each row and read only inside
				// this block.
				isRiscatto = (isAnnotazionePresente("AD", indriga, indriga, modulo) ||
												 isAnnotazionePresente("AE", indriga, indriga, modulo));
				
				// isTfrCompleto is already true here, so only isRiscatto decides.
				if (isTfrCompleto && !isRiscatto) {
					// 069 is required when 096 differs from 101 or 116 differs from 121.
					if (L(quadro + riga + "096" + modulo) != L(quadro + riga + "101" + modulo) ||
							L(quadro + riga + "116" + modulo) != L(quadro + riga + "121" + modulo)) {
						if (!this.dich.esisteCampo(quadro, riga, "069", modulo))
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6278",
								quadro + riga + "069" + modulo, "", "", "", cfDip); // campo mancante
					}
				}
				
				if (!this.dich.esisteCampo(quadro, riga, "070", modulo)) {
					if (this.dich.esisteCampo(quadro, riga, "085", modulo) ||
							this.dich.esisteCampo(quadro, riga, "089", modulo) ||
							this.dich.esisteCampo(quadro, riga, "099", modulo) ||
							this.dich.esisteCampo(quadro, riga, "106", modulo) ||
							this.dich.esisteCampo(quadro, riga, "110", modulo) ||
							this.dich.esisteCampo(quadro, riga, "119", modulo) ||
							this.dich.esisteCampo(quadro, riga, "124", modulo) ||
							this.dich.esisteCampo(quadro, riga, "128", modulo) ||
							(this.dich.esisteCampo(quadro, riga, "135", modulo) && !isRiscatto) ||
							this.dich.esisteCampo(quadro, riga, "143", modulo) ||
							this.dich.esisteCampo(quadro, riga, "149", modulo)) {
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6323",
								quadro + riga + "070" + modulo, "", "", "", cfDip); // conferma anni tassabili
					}
				}

				if (this.dich.esisteCampo(quadro, riga, "071", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "069", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
							quadro + riga + "071" + modulo, S(quadro + riga + "071" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}

				if (this.dich.esisteCampo(quadro, riga, "072", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "070", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6051",
							quadro + riga + "072" + modulo, S(quadro + riga + "070" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}

				if (this.dich.esisteCampo(quadro, riga, "073", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "070", modulo)
						&& !this.dich.esisteCampo(quadro, riga, "069", modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6043",
							quadro + riga + "073" + modulo, S(quadro + riga + "073" + modulo), "", "", cfDip); // campo
																												// non
																												// ammesso
				}
				
				// Dates are strings passed to Util.isData1minoreUgualeData2. A start on or after
				// dataMax is incoherent (6192). A start between dataMax1 and dataMax only asks for
				// confirmation (6193), and the else-if keeps the two from both firing.
				final String dataMax = "01012007";
				final String dataMax1 = "18122006";
				
				// Data inizio rapporto
				String dataInizio = S(quadro + riga + "074" + modulo);
				if (!this.dich.esisteCampo(quadro, riga, "074", modulo)) {//campo mancante
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
							quadro + riga + "074" + modulo, S(quadro + riga + "074" + modulo), "", "", cfDip);
				}

				//Data fine rapporto
				if (!this.dich.esisteCampo(quadro, riga, "075", modulo)) {//campo mancante
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
							quadro + riga + "075" + modulo, S(quadro + riga + "075" + modulo), "", "", cfDip);
				}

				if (this.dich.esisteCampo(quadro, riga, "074", modulo)) {
					if (Util.isData1minoreUgualeData2(dataMax, dataInizio)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
								quadro + riga + "074" + modulo, dataInizio, "", "", cfDip);
					} else if (Util.isData1minoreUgualeData2(dataMax1, dataInizio)) {
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6193",
								quadro + riga + "074" + modulo, dataInizio, "", "", cfDip);
					}
				}

				String dataFine = S(quadro + riga + "075" + modulo);
				if (this.dich.esisteCampo(quadro, riga, "075", modulo)) { // data fine rapporto
					// The upper bound dataMax is checked only when the end does not precede the
					// start, so a row gets at most one of 6203 and 6192 on 075.
					if (!Util.isData1minoreUgualeData2(dataInizio, dataFine)) {// data inizio maggiore di data fine rapporto
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6203",
								quadro + riga + "075" + modulo, dataFine, "", "", cfDip);
					} else if (Util.isData1minoreUgualeData2(dataMax,dataFine)){
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
								quadro + riga + "075" + modulo, dataFine, "", "", cfDip);
					}
				}

				long quotaEcc = L(quadro + riga + "076" + modulo);
				long tfrMaturato = L(quadro + riga + "096" + modulo); // quota TFR maturata al 31/12/2000
				if (quotaEcc > tfrMaturato)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6178",
	 				   				 quadro + riga + "076" + modulo, S(quadro + riga + "076" + modulo), "", "", cfDip); // campo
	 																								 // maggiore alla
	 																								 // posta di
	 																								 // riferimento
				
				String data2001 = "31122000";
				// 078 needs confirmation when the end date is not after data2001.
				if (this.dich.esisteCampo(quadro, riga, "078", modulo) &&
						Util.isData1minoreUgualeData2(dataFine, data2001)) // data fine rapporto <= 31122000
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6064",
							quadro + riga + "078" + modulo, S(quadro + riga + "078" + modulo), "", "", cfDip); // campo
																												// indicato
																												// non
																												// ammesso

				if (this.dich.esisteCampo(quadro, riga, "079", modulo) &&
						S(quadro+riga+"079"+modulo).equals(BS(2).trim())) // campo indicato non ammesso
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6080",
								quadro+riga+"079" + modulo, S(quadro+riga+"079" + modulo), "", "", cfDip);	
					
				String data74 = "01011974";
				// Unlike the other calls, this one uses the single-key form of esisteCampo with
				// the concatenated field key.
				boolean isDataMin1974 = // data fine rapp <= 01/01/1974
						this.dich.esisteCampo(quadro + riga + "075" + modulo)
								&& Util.isData1minoreUgualeData2(dataFine, data74);

				// data inizio rapporto >= 01/01/2006
				String dataMin = "01012006";
				// isDataNoMin2006 is true when the start is on or after dataMin. It is passed to
				// every section liquidation below.
				boolean isDataNoMin2006 = Util.isData1minoreUgualeData2(dataMin, dataInizio);
				boolean isTitoloGHL = false;
				String titolo = S(quadro + riga + "123" + modulo);
				if (titolo.equals("G") || titolo.equals("H") || titolo.equals("L"))
					isTitoloGHL = true;

				// data fine rapporto <= 01/01/1974
				if (isDataMin1974) {
					if (isIndennita)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6016",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isAltre)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6031",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isTfrAl31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6030",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isTfrDal1_1_2001)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6079",
								quadro + riga + "   " + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isPrestazioni31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6026",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); // data fine rapporto <1974
					if (isPrestazioni1_1_2001)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6035",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); // data fine
																								// rapporto <1974
				}
				
				// sostPNF is set outside this method. While it is false, any indemnity, altre or
				// prestazioni section is reported as incoherent.
				if (!sostPNF) {	
					if (isIndennita || isAltre) 
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6276",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); 
					if (isPrestazioni1_1_2001 || isPrestazioni31_12_2000)
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6277",
								quadro + riga + "   "  + modulo, "", "", "", cfDip); 
				}

				// Section results are merged with Util.aggRc, never overwritten, so diagnostics
				// from all sections of the row survive.
				if (isIndennita || isAltre)
					rc = Util.aggRc(rc, liquidaDBTfrIndennita(quadro, riga, modulo, isDataNoMin2006, isIndennita, isAltre));
				if (isTfrAl31_12_2000)
					rc = Util.aggRc(rc, liquidaDBTfrAl31_12_2000(quadro, riga, modulo, isDataNoMin2006));
				if (isTfrDal1_1_2001)
					rc = Util.aggRc(rc, liquidaDBTfrDal1_1_2001(quadro, riga, modulo, isDataNoMin2006, isTitoloGHL));
				if (isPrestazioni31_12_2000)
					rc = Util.aggRc(rc, liquidaDBTfrPrestal31_12_2000(quadro, riga, modulo, isDataNoMin2006));
				// The post-2001 prestazioni liquidation also receives whether the pre-2001
				// prestazioni section is present.
				if (isPrestazioni1_1_2001) 
					rc = Util.aggRc(rc,liquidaDBTfrPrestDal1_1_2001(quadro, riga, modulo, isDataNoMin2006, isPrestazioni31_12_2000));

				// 146 and 147 must appear together (6095), and each one also needs dataCongruente
				// (6094).
				boolean retribMedia = this.dich.esisteCampo(quadro,riga,"146",modulo);
				boolean aliquota = this.dich.esisteCampo(quadro,riga,"147",modulo);
				String dataCriterioDiCalcoloIMD = "01101985";
				boolean dataCongruente = this.dich.esisteCampo(quadro, riga, "074",modulo) && isDateCongruenti(dataFine, dataCriterioDiCalcoloIMD); 
				if (retribMedia && !dataCongruente) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094", quadro + riga + "146" + modulo, S(quadro + riga + "146" + modulo), "", "", cfDip);
				}
				
				if (aliquota && !dataCongruente) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094", quadro + riga + "147" + modulo, S(quadro + riga + "147" + modulo), "", "", cfDip);
				}
				
				if ((retribMedia && !aliquota) || (aliquota && !retribMedia)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6095", quadro + riga + "146" + modulo, S(quadro + riga + "146" + modulo), "", "", cfDip);
				}
				
				// 148 and 149 are allowed only when isDataMin1974 holds. With 148 present, 149 is
				// required and must not be less than 148.
				if (!isDataMin1974 && (this.dich.esisteCampo(quadro,riga,"148",modulo) || this.dich.esisteCampo(quadro,riga,"149",modulo))) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6089", quadro + riga + "148" + modulo, "", "", "", cfDip);
				}
				if (this.dich.esisteCampo(quadro,riga,"148",modulo)) {
					if (!this.dich.esisteCampo(quadro,riga,"149",modulo)) {			
						rc= Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6097", quadro + riga + "148" + modulo, S(quadro + riga + "149" + modulo), "", "", cfDip);
					}
					else {
						if (L(quadro+riga+"149"+modulo) < L(quadro+riga+"148"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6096", quadro + riga + "149" + modulo, S(quadro + riga + "149" + modulo), "", "", cfDip);					
						}
					}						
				}
				
				// liquidazione dei dati riepilogativi della riga
				rc=Util.aggRc(rc,liquidaDBTfrRiepilogativi(quadro,riga,modulo,dataInizio,dataFine,isTitoloGHL));
			}

			// 163 excludes both 164 and 165.
			if (this.dich.esisteCampo(quadro, riga, "163", modulo)
					&& (this.dich.esisteCampo(quadro, riga, "164", modulo)
							|| this.dich.esisteCampo(quadro, riga, "165", modulo))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6329", quadro + riga + "163" + modulo, S(quadro + riga + "163" + modulo), "", "", cfDip); // esente
																									   // da
																									   // tassazione
																									   // con
																									   // altri
																									   // dati
																									   // pres
			} 

			// When 138 equals "2", 163 must be present.
			if (!this.dich.esisteCampo(quadro, riga, "163", modulo) && S(quadro + riga + "138" + modulo).equals("2") ) { // esente da tassazione
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6214", quadro + riga + "163" + modulo, S(quadro + riga + "163" + modulo), "", "", cfDip);
			}

			// 164 excludes the isTfrAll sections, though not columns 069 to 073, and it requires
			// 165.
			if (this.dich.esisteCampo(quadro, riga, "164", modulo) && isTfrAll)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6194", quadro + riga + "164" + modulo, S(quadro + riga + "164" + modulo), "", "", cfDip);
			if (this.dich.esisteCampo(quadro, riga, "164", modulo) && (!this.dich.esisteCampo(quadro, riga, "165", modulo)))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6117", quadro + riga + "165" + modulo, S(quadro + riga + "165" + modulo), "", "", cfDip); // manca
																																							// colonna
																																							// 165
		} // end FOR

		return rc;
	}// end liquidaDBTfr()
}
