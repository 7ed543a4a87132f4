/*
 * Computes and checks a quadro section made of slots, each being six consecutive rows: a foreign
 * state code, national excess, foreign excess, national residual, foreign residual and totals,
 * repeated across the quadro's modules. liquidaComponente runs the work in order: it merges
 * prior-period amounts from the optional excess table into the credits table, fills slots from
 * that table through inserisci and trovaCoordCF when Costanti.ASSISTENZA is set, then runs
 * controlla and finally determinaCredito. preliquidaComponente deletes the residual and totals
 * rows beforehand so that determinaCredito writes them again. Every loop shares the row codes and
 * CFSoggetto that impostaVariabiliGlobali overwrites, so a read of them is valid only for the slot
 * of the most recent call.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.OrderedHashtable;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Liquidatore;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;

/**
 * Field keys are built by concatenating quadro, a row code, a column code and a module string, for
 * example quadro+stato_estero+"001"+modello for a slot's state code.
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti extends Sezione{

	/**
	 * Keyed by CF and then by state code; each value array is indexed by NAZ_RES, EST_RES,
	 * NAZ_PREC and EST_PREC.
	 */
	TabellaCreditiEsteriComma6 tabellaCrediti;
	/**
	 * May be null; otherwise it is nested CF, then state, then year, and only its NAZ_PREC and
	 * EST_PREC values are copied into tabellaCrediti.
	 */
	TabellaCreditiEsteriComma6 tabellaEccedenze;
	
	/**
	 * One entry per slot, indexed in parallel with righe, so both arrays must have the same
	 * length: some loops bound on one array and index the other.
	 */
	protected String codice_fiscale[];
	/**
	 * Overwritten by every impostaVariabiliGlobali call with the CF of the current slot and
	 * module.
	 */
	String CFSoggetto;

	/**
	 * First row number of each slot; the slot's other five rows follow it consecutively.
	 */
	protected int righe[];


	// Variabili utilizzate dai vari metodi

	long valori[];
	/**
	 * listakeys, key and valori are shared by inserisci and controlla and hold only the entry
	 * currently being processed.
	 */
	Enumeration listakeys;
	String key;

	String stato_estero, eccedenza_nazionale, eccedenza_estera, residuo_nazionale, residuo_estero, totali;


	/**
	 * Deletes only the residual and totals rows of every slot in every module; the state and
	 * excess rows stay as they are.
	 */
	protected void preliquidaComponente() {

		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {
		
			String modello=Util.formNum(8,indmod);

//**CHIAVI**			
			for (int numStatiEsteri=0; numStatiEsteri<codice_fiscale.length; numStatiEsteri++) {

				impostaVariabiliGlobali (numStatiEsteri, indmod);


//**PRELIQUIDA**				
				
				doc.dich.eliminaQuadroModuloRiga(quadro,modello,residuo_nazionale);
				doc.dich.eliminaQuadroModuloRiga(quadro,modello,residuo_estero);
				doc.dich.eliminaQuadroModuloRiga(quadro,modello,totali);
			}
		}

	}



	/**
	 * The order is required: the merge has to fill tabellaCrediti before inserisci and controlla
	 * read it, and determinaCredito computes totals from the fields that inserisci may have just
	 * written.
	 */
	protected void liquidaComponente() {


//**INIZIO GESTIONE PARTICOLARE PER GESTIONE IMPORTO RESIDUO ANNO PRECEDENTE CHE SI TROVA SU TABELLA SEPARATA*********

	
	
		if(tabellaEccedenze!=null){
		
			// Walks CF, then state, then year; each year's values overwrite the same CF and state
			// record, so the year enumerated last stays.
			Enumeration listaCF = tabellaEccedenze.keys();
					
			while( listaCF.hasMoreElements()) {
	
				String CFkey=(String) listaCF.nextElement();
				OrderedHashtable Stati= (OrderedHashtable) tabellaEccedenze.get(CFkey);
				Enumeration listaStati = Stati.keys();
				
				while(listaStati.hasMoreElements()){
					
					String StatoKey=(String)listaStati.nextElement();
					OrderedHashtable Anni=(OrderedHashtable)Stati.get(StatoKey);
					Enumeration listaAnni=Anni.keys();
				
					while(listaAnni.hasMoreElements()){
						
						String AnnoKey=(String)listaAnni.nextElement();
						
						long valori[]=tabellaEccedenze.leggiCrediti(CFkey,StatoKey,AnnoKey);
						// Reads the current credits record so that NAZ_RES and EST_RES are kept
						// and only the prior-period slots are replaced.
						long appoggioValori[]=tabellaCrediti.leggiCrediti(CFkey,StatoKey);
						appoggioValori[TabellaCreditiEsteriComma6.NAZ_PREC]=valori[TabellaCreditiEsteriComma6.NAZ_PREC];
						appoggioValori[TabellaCreditiEsteriComma6.EST_PREC]=valori[TabellaCreditiEsteriComma6.EST_PREC];
						tabellaCrediti.inserisciCrediti(CFkey,StatoKey,appoggioValori);
					}
					
				}	
			}
			
		}
	
//**FINE****************************************************************************************************************


		if (Costanti.ASSISTENZA) 
			inserisci();

		controlla();

		determinaCredito();

	}
	
	
	
	
	/**
	 * For each CF and state code in tabellaCrediti, finds a slot with trovaCoordCF and writes the
	 * CF, the state code and, when allowed, the residual amounts into column 003 of that slot.
	 */
	protected void inserisci() {

		int indmod_sezione=1;
		int numStatiEsteri=0;

//**PRELIQUIDA**

		Enumeration listaCF = tabellaCrediti.keys();

		while( listaCF.hasMoreElements() ) {
			String CFkey=(String) listaCF.nextElement();

			listakeys = tabellaCrediti.getSubKeys(CFkey);
			while(listakeys.hasMoreElements()) {
				key=(String)listakeys.nextElement();
				valori=tabellaCrediti.leggiCrediti(CFkey,key);

				// Trovo la coordinata(positiva) del CF del soggetto

				int coord[]= trovaCoordCF(CFkey, Integer.parseInt(key));         //EVENTUALMENTE PUONO ESSERE AGGIUNTE ALTRE COORDINATE
				indmod_sezione=coord[0];
				numStatiEsteri=coord[1];
				String modello=Util.formNum(8,indmod_sezione);
				// Needed again because trovaCoordCF leaves the row codes and CFSoggetto set for
				// the last slot it scanned.
				impostaVariabiliGlobali(numStatiEsteri,indmod_sezione);

//**ALGKEY**

				if(CFSoggetto.equals("")){
					// An empty CF field means the slot is unassigned, so the CF is written first
					// and CFSoggetto is updated to match, which lets the next check pass.
					inserisciCampo((codice_fiscale[numStatiEsteri])+modello,CFkey);
					CFSoggetto=CFkey;
				}
				if(CFSoggetto.equals(CFkey)){

					inserisciCampo(quadro+stato_estero+"001"+Util.formNum(8, indmod_sezione),key);


					// Column 003 of the excess rows is filled only when both the column 000 flag
					// and the vedere_istruzioni column of the state row are zero.
					if (L(quadro+stato_estero+"000"+Util.formNum(8,indmod_sezione)) == 0 && L(quadro+stato_estero+vedere_istruzioni+Util.formNum(8,indmod_sezione)) == 0) {
						inserisciCampo(quadro+eccedenza_nazionale+"003"+Util.formNum(8, indmod_sezione),valori[TabellaCreditiEsteriComma6.NAZ_RES]);
						inserisciCampo(quadro+eccedenza_estera+"003"+Util.formNum(8, indmod_sezione),valori[TabellaCreditiEsteriComma6.EST_RES]);

					}

				}
			}
		}
	}

	/**
	 * The first pass checks each module's slots against one another; the second pass checks every
	 * tabellaCrediti entry against the slots.
	 */
	protected void controlla() {


//**ALGKEY**
//**CONTROLLI MODULO**

		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {

			String modello=Util.formNum(8,indmod);

			for (int numStatiEsteri=0; numStatiEsteri<codice_fiscale.length; numStatiEsteri++) {

				impostaVariabiliGlobali(numStatiEsteri, indmod);

				String codice;

				codice=quadro+stato_estero+"001"+modello;

				if(L(codice)!=0){

					// Saved because the inner duplicate scan calls impostaVariabiliGlobali, which
					// overwrites CFSoggetto.
					String CFAppoggio=CFSoggetto;

					//Per ora non si possono mettere CF di cui non si possiede il quadro di liquidazione del modello in esame

					if (!codice_fiscale[numStatiEsteri].equals("B2")){
					
						codice=(codice_fiscale[numStatiEsteri])+modello;

						if (L(codice)==0) {
							DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
						}

					}

					codice=quadro+stato_estero+"001"+modello;

					// Outside assistance mode, a CF and state pair that is already in
					// tabellaCrediti skips the cross-module duplicate scan.
					if(!Costanti.ASSISTENZA && 	tabellaCrediti.esisteCodiceEstero(CFAppoggio, S(codice)))
						continue;
					
					//Per ora non ci possono essere due coordinate con stesso CF e codice estero ma riferite a moduli diversi	
					
					String m="";
					// Warns with 1635 when the same CF and state code appear again in a different
					// module.
					for (int indmod2=1; indmod2<=getNumMaxMod(); indmod2++) {
						
						m=Util.formNum(8,indmod2);
						
						for (int numStatiEsteri2=0; numStatiEsteri2<codice_fiscale.length; numStatiEsteri2++) {

							impostaVariabiliGlobali(numStatiEsteri2, indmod2);

							if(!m.equals(modello) && indmod!=indmod2 && CFAppoggio.equals(CFSoggetto) && L(codice)==L(quadro+stato_estero+"001"+m)){
								DIA(Costanti.WARNING_CONTROLLI,"1635",quadro+stato_estero+"001"+m,S(quadro+stato_estero+"001"+m));
							}
						}
					}
				}

				else {

					// A slot with no state code must not carry any of its six rows; otherwise it
					// gets the blocking 1016 diagnostic.
					if(doc.dich.esisteQuadroRigaModello(quadro, stato_estero, modello) || 
						doc.dich.esisteQuadroRigaModello(quadro, eccedenza_nazionale, modello) ||			
						doc.dich.esisteQuadroRigaModello(quadro, eccedenza_estera, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, residuo_nazionale, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, residuo_estero, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, totali, modello))
							DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
				}
			}
		}



//**ALGTABKEYS**
//**CONTROLLI SEZIONE**

		
		String codiceAppoggio="";

		// A record whose four amounts are all zero is skipped, so it never produces 1637 to 1642.
		Enumeration listaCF = tabellaCrediti.keys();

		while( listaCF.hasMoreElements()) {

			String CFAppoggio=(String) listaCF.nextElement();

			listakeys = tabellaCrediti.getSubKeys(CFAppoggio);
			while(listakeys.hasMoreElements()){

				boolean trovato=false;
				codiceAppoggio="";
				key=(String)listakeys.nextElement();
				
				int codicePaeseEstero=Integer.parseInt(key);

				valori=tabellaCrediti.leggiCrediti(CFAppoggio,key);

				if(valori[TabellaCreditiEsteriComma6.NAZ_RES]==0 && valori[TabellaCreditiEsteriComma6.EST_RES]==0 && valori[TabellaCreditiEsteriComma6.NAZ_PREC]==0 && valori[TabellaCreditiEsteriComma6.EST_PREC]==0 )

					continue;

				for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {

					String modello=Util.formNum(8,indmod);

					for (int numStatiEsteri=0; numStatiEsteri<codice_fiscale.length; numStatiEsteri++) {

						impostaVariabiliGlobali(numStatiEsteri, indmod);

						String codice;

						codice=quadro+stato_estero+"001"+modello;

						if(CFAppoggio.equals(CFSoggetto)){

							// Remembers the state field of the first slot carrying this CF, so a
							// missing state code is reported on that CF's own slot.
							if(codiceAppoggio.equals(""))
								codiceAppoggio=codice;

							if(codicePaeseEstero==L(codice)){

								// A second matching slot for the same CF and state raises 1646.
								if(trovato)
									DIA(Costanti.CONFERMA,"1646",codice,S(codice),"");

								trovato=true;

								if (L(quadro+stato_estero+"000"+modello) == 0 && L(quadro+stato_estero+vedere_istruzioni+modello) == 0) {

									codice=quadro+eccedenza_nazionale+"003"+modello;
									controllaUguaglianza(codice, valori[TabellaCreditiEsteriComma6.NAZ_RES], Costanti.CONFERMA);
									codice=quadro+eccedenza_estera+"003"+modello;
									controllaUguaglianza(codice, valori[TabellaCreditiEsteriComma6.EST_RES], Costanti.CONFERMA);
								}

								else
									if (L(quadro+stato_estero+"002"+modello) == 0) {
										// With col 002 of the state row zero, the foreign excess
										// in column 003 may exceed EST_RES but must not be lower.
										codice=quadro+eccedenza_estera+"003"+modello;
										if (L(codice) < valori[TabellaCreditiEsteriComma6.EST_RES])
											DIA (Costanti.CONFERMA, "1643", codice, S(codice), valori[TabellaCreditiEsteriComma6.EST_RES]);	
									}
							}
						}
					}
				}

				// A record with only prior-period amounts is downgraded from CONFERMA to
				// WARNING_CONTROLLI.
				int rcAppo = Costanti.CONFERMA;

				String diagn="1637";

				if ( valori[TabellaCreditiEsteriComma6.NAZ_RES]==0 && valori[TabellaCreditiEsteriComma6.EST_RES]==0 ) {
					rcAppo = Costanti.WARNING_CONTROLLI;
				}

				// With assistance and an excess table, the diagnostic depends on the quadro: NE
				// gives 1640, ME gives 1641, and any other quadro gives 1642.
				if (Costanti.ASSISTENZA && tabellaEccedenze!=null ){
					
					if(quadro.equals("NE"))
						diagn="1640";
					else if(quadro.equals("ME"))
						diagn="1641";
					else 
						diagn="1642";
				}
					
				// With no slot for this CF, the state field of the first slot in the module after
				// getNumMaxMod is reported; for example, with a maximum of 2 modules it is in
				// module 3.
				if (codiceAppoggio.equals(""))
					codiceAppoggio= quadro +Util.formNum(3,righe[0])+"001"+Util.formNum(8,getNumMaxMod()+1);			

				if (!trovato){					
					DIA (rcAppo, diagn, codiceAppoggio, key);	
				}
			}	
		}
	}

	
		String vedere_istruzioni="002";
	



	/**
	 * With no CF entries, the main constructor gives each slot the entry "B2", and there is no
	 * excess table.
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(ContenutoDocumento doc, String quadro, long numMaxMod, int[] righe, TabellaCreditiEsteriComma6  tabellaCrediti) {

		this(doc, quadro, numMaxMod, righe, new String[0], tabellaCrediti, null);

	}

	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(ContenutoDocumento doc, String quadro, long numMaxMod, int[] righe, String[] codice_fiscale, TabellaCreditiEsteriComma6 tabellaCrediti) {

		this(doc, quadro, numMaxMod, righe, codice_fiscale, tabellaCrediti, null);
	}		
		
		
	/**
	 * righe must be non-null and, when codice_fiscale is given, of the same length.
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(ContenutoDocumento doc, String quadro, long numMaxMod, int[] righe, String[] codice_fiscale, TabellaCreditiEsteriComma6  tabellaCrediti, TabellaCreditiEsteriComma6  tabellaEccedenze) {
	
		super(doc, quadro, numMaxMod);
		
		// "B2" entries have a length other than 8, so impostaVariabiliGlobali passes them
		// unchanged, and controlla skips their CF-field check.
		if (codice_fiscale.length==0) {
			codice_fiscale = new String[righe.length];
			for (int i=0; i< righe.length; i++)
				codice_fiscale[i]="B2";
		}
		else{
			if(tabellaEccedenze==null)
				vedere_istruzioni="001";
		}


	this.righe=righe;
	this.codice_fiscale=codice_fiscale;
	this.tabellaCrediti=tabellaCrediti;
	this.tabellaEccedenze=tabellaEccedenze;

	}

//**IMPOSTAGLOBALI**

	private void impostaVariabiliGlobali(int indice, long nMod) {
		// Example: righe[indice]=10 gives the row codes of rows 10 to 15, in the order state,
		// excess national, excess foreign, residual national, residual foreign, totals.
		int primaRiga=righe[indice];
		stato_estero = Util.formNum(3,primaRiga);
		eccedenza_nazionale = Util.formNum(3,primaRiga+1);
		eccedenza_estera = Util.formNum(3,primaRiga+2);
		residuo_nazionale = Util.formNum(3,primaRiga+3);
		residuo_estero = Util.formNum(3,primaRiga+4);
		totali = Util.formNum(3,primaRiga+5);
		// An 8-character entry gets the module appended before being passed to S; any other length
		// is passed unchanged.
		if(codice_fiscale[indice].length()!=8){
			CFSoggetto = S(codice_fiscale[indice]);
		}
		else {
			CFSoggetto = S(codice_fiscale[indice]+Util.formNum(8,nMod));
		}
	}


	/**
	 * Returns {module, slot} for a CF and state code: first a slot already holding this CF whose
	 * state is zero or equal to statoEstero, else the first slot with CF "0" and state zero, else
	 * the slot after the last one scanned.
	 */
	private int[] trovaCoordCF (String CF_soc, int statoEstero) {

		int[] coordinate = new int[2];
		coordinate[0]=1;
		int[] coord = coordinate;

		int lastMod=0;
		int lastStatoEstero=righe.length-1;

		// modVuoto is set only once (the check requires 0), so the first empty slot in scan order
		// is kept.
		int modVuoto=0;
		int statoEsteroVuoto=0;

		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {

			String modello=Util.formNum(8,indmod);

			for (int numStatiEsteri=0; numStatiEsteri<righe.length ; numStatiEsteri++) {

				impostaVariabiliGlobali (numStatiEsteri, indmod);

				if( modVuoto==0 && (CFSoggetto.equals("0")) && (L(quadro+stato_estero+"001"+modello) == 0))
				{
					modVuoto = indmod;
					statoEsteroVuoto=numStatiEsteri;
				}

				/* Un eventuale problema si presenta se questo codice viene invocato in liquidaComponente (nel qual caso CFSoggetto è vuoto):
				 * l'algortimo scandisce i moduli e, per ogni modulo, gli stati esteri nella stessa sequenza con cui 
				 * I quadri vengono liquidati. Quindi..... funziona!
				 */

				if(CFSoggetto.equals(CF_soc) && ((L(quadro+stato_estero+"001"+modello) == 0)||(L(quadro+stato_estero+"001"+modello) == statoEstero))) 
				{
					// Ho trovato il cf all'interno di una coord_cf
					coord[0]=indmod;
					coord[1]=numStatiEsteri;
					return coord;
				}
				// After a full scan this holds the final module and the last slot index.
				lastMod=indmod;
				lastStatoEstero=numStatiEsteri;
			}
		}

		if (modVuoto !=0)
		{
			lastStatoEstero=statoEsteroVuoto;
			lastMod=modVuoto;
		}
		else 
		{
			// Non ho trovato nessuna coordinata vuota
			lastStatoEstero++;
			// Example: with 2 slots and 3 modules and nothing found, module 3 slot 1 becomes
			// module 4 slot 0; with no modules at all, the starting values give module 1 slot 0.
			if (lastStatoEstero>righe.length-1) {
				lastMod++;
				lastStatoEstero=0;
			}
		}

		// The CF is written into the chosen slot's CF field only when the entries are 8-character
		// field prefixes.
		if (codice_fiscale[0].length()==8) {
			// E' un secondo o terzo modulo
			inserisciCampo((codice_fiscale[lastStatoEstero])+Util.formNum(8,lastMod),CF_soc);
		}

		// Ho trovato una coord_cf vuota
		coord[0]=lastMod;
		coord[1]=lastStatoEstero;
		return coord;
	}


//**FINENUOVACHIAVE*****************************************************************************************************

	private void determinaCredito() {


		// Per module and slot, sums columns 1 to 8 of both excess rows, writes the totals row,
		// then spreads the credit over the residual rows.
		long totaleEccedenzaNazionale = 0;
		long totaleEccedenzaEstera = 0;
		long credito = 0;
		long valore_riferimento = 0;
		
		long calcolato = 0;

		String codice="";
		
		codice=quadro;

		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {

			String modello=Util.formNum(8,indmod);
			
			for (int numStatiEsteri=0; numStatiEsteri<codice_fiscale.length; numStatiEsteri++) {

				impostaVariabiliGlobali(numStatiEsteri, indmod);
				
				totaleEccedenzaNazionale = 0;
				totaleEccedenzaEstera = 0;
				credito = 0;
				valore_riferimento = 0;
			
				calcolato = 0;
			//**DETERMINACREDITO**
				for (int i=1; i<=8; i++){

					// Columns 4 to 8 of the four amount rows are allowed only when the
					// vedere_istruzioni column of the state row is nonzero; otherwise the blocking
					// 1647 diagnostic is raised.
					if (i>3) {

						if (L(quadro+stato_estero+vedere_istruzioni+modello) == 0 && (L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello) != 0 || L(quadro+eccedenza_estera+Util.formNum(3,i)+modello) != 0 || L(quadro+residuo_nazionale+Util.formNum(3,i)+modello) != 0 || L(quadro+residuo_estero+Util.formNum(3,i)+modello) != 0))
							DIA(Costanti.BLOCCANTE_NO_BP,"1647",quadro+stato_estero+vedere_istruzioni+modello,"");
					}

					// With the column 000 flag zero, positive national and foreign excess in the
					// same column raises warning 1636.
					if (L(quadro+stato_estero+"000"+modello) == 0 && (L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello) > 0) && (L(quadro+eccedenza_estera+Util.formNum(3,i)+modello) > 0))
						DIA(Costanti.WARNING_CONTROLLI,"1636",quadro+eccedenza_nazionale+Util.formNum(3,i)+modello,"");

					totaleEccedenzaNazionale += L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello);
					
					totaleEccedenzaEstera += L(quadro+eccedenza_estera+Util.formNum(3,i)+modello);
					
					// Negative national excess adds to the reference value; for example, a column
					// of -30 contributes 30.
					if( L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello) < 0 )
						valore_riferimento += Math.abs(L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello));
				}

				// Example: national 100 and -30 sum to 70, foreign 50 gives a credit of
				// min(70,50)=50, and the reference value becomes 30+50=80.
				credito=Math.min(totaleEccedenzaNazionale,totaleEccedenzaEstera);

				if(credito<0)
					credito=0;
				
				valore_riferimento += credito;

				codice = quadro+totali+"001"+modello;
				inserisciCampo(codice,totaleEccedenzaNazionale);
				controllaUguaglianza(codice,totaleEccedenzaNazionale,Costanti.CONFERMA);

				codice = quadro+totali+"002"+modello;
				inserisciCampo(codice,totaleEccedenzaEstera);
				controllaUguaglianza(codice,totaleEccedenzaEstera,Costanti.CONFERMA);

				codice = quadro+totali+"003"+modello;
				inserisciCampo(codice,credito);
				controllaUguaglianza(codice,credito,Costanti.CONFERMA);

				codice = quadro+totali+"004"+modello;
				inserisciCampo(codice,valore_riferimento);
				
				// When the credit field is zero, a zero col 004 is accepted; any other value
				// differing from valore_riferimento raises 1018.
				if(L(quadro+totali+"003"+modello)==0 && L(codice)!=0 && L(codice)!=valore_riferimento) 
					DIA (Costanti.CONFERMA,"1018",codice,S(codice),valore_riferimento);

				if(L(quadro+totali+"003"+modello)!=0 && L(codice)!=valore_riferimento) 
					DIA (Costanti.CONFERMA,"1018",codice,S(codice),valore_riferimento);
				
				//**RESIDUI**

				/* Calcolo dei residui 
				 * L'algoritmo calcola i residui del quadro n-1 (relativi ad eccedenze di codice estero 001).
				 * L'algoritmo è uguale (in caso di un solo credito all'estero)
				 * sia in caso di residuo <= (ramo if) che > (ramo else)(dei crediti di imposta di colonna 4 nel quadro CR)
				 * ma va controllato perchè potrebbe funzionare anche in caso di numero di crediti all'estero maggiore di 1
				 */

				if (L(quadro+totali+"003"+modello)==0) {
					for (int i=1; i<=8; i++){

						codice = quadro+residuo_nazionale+Util.formNum(3,i)+modello;
						calcolato = L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello);
						inserisciCampo(codice, calcolato);
						controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

						codice = quadro+residuo_estero+Util.formNum(3,i)+modello;
						calcolato = L(quadro+eccedenza_estera+Util.formNum(3,i)+modello);
						inserisciCampo(codice, calcolato);
						controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
					}
				}

				else {
					
					// The national remainder starts from col 004 and the foreign one from col 003;
					// each column absorbs as much as it can, and any shortfall carries to the next
					// column.
					long residuoNazionale = L(quadro+totali+"004"+modello);
					long residuoEstero = L(quadro+totali+"003"+modello);
					
					for (int i=1; i<=8; i++){

						long differenza;

						codice = quadro+residuo_nazionale+Util.formNum(3,i)+modello;
						// Non-positive national excess gives a zero residual and leaves the
						// remainder unchanged; for example, 100 against 80 writes 20 and clears
						// the remainder, then -30 writes 0.
						if (L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello) <= 0) calcolato=0; 
						else {
							differenza=L(quadro+eccedenza_nazionale+Util.formNum(3,i)+modello) - residuoNazionale;
							if (differenza>=0) {
								calcolato = differenza;
								residuoNazionale=0;
							}
							else {
								calcolato=0;
								residuoNazionale=Math.abs(differenza);
							}
						}
						inserisciCampo(codice, calcolato);
						controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

						codice = quadro+residuo_estero+Util.formNum(3,i)+modello;

						// The foreign side has no sign check: for example, excess 50 against a
						// remainder of 50 writes 0, and a negative excess enlarges the carried
						// remainder.
						differenza=L(quadro+eccedenza_estera+Util.formNum(3,i)+modello) - residuoEstero;

						if( differenza >= 0) {
							calcolato = differenza;
							residuoEstero=0;
						}
						else{
							calcolato = 0;
							residuoEstero=Math.abs(differenza);
						}
						inserisciCampo(codice, calcolato);
						controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

					}

				}
			}
		}
	}
}
