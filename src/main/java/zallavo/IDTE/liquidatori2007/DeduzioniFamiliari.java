package zallavo.IDTE.liquidatori2007;

import zallavo.IDTE.generale2007.Util;

/**
* Questa classe effettua i controlli relativi alle deduzioni familiari
*/
public class DeduzioniFamiliari extends Sezione{
    /** Codice del campo in cui scrivere la deduzione spettante */
    private String codice;
    /** Codice del campo che indica il reddito complessivo */
    private String redditoComplessivo;
    /** Codice del campo che indica la deduzione per l'abitazione principale */
    private String deduzioneAbitazione;
    /** Codice del campo che indica gli oneri Deducibili */
    private String oneriDeducibili;
    /** Codice del campo che indica le Spese per collaboratori domestici */
    private String speseAddetti;
    /** Reddito complessivo del coniuge a carico */
    private double ImportoRedditoComplessivoConiuge;

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param codiceDeduzioniFamiliari Codice del campo in cui scrivere l'ammontare spettante per il soggetto
* @param redditoComplessivo Codice del campo che indica l'ammontare del Reddito Complessivo del soggetto
* @param deduzioneAbitazione Codici dei campi relativi alle deduzioni per l'abitazione principale
* @param oneriDeducibili Codici dei campi in cui sono indicati gli oneri deducibili
* @param speseAddetti Codici dei campi in cui sono indicate le spese per i collaboratori familiari
* @param ImportoRedditoComplessivoConiuge Reddito complessivo del coniuge
*/
public DeduzioniFamiliari(ContenutoDocumento doc, String quadro, String codiceDeduzioniFamiliari, String redditoComplessivo, String deduzioneAbitazione, String oneriDeducibili, String speseAddetti, double ImportoRedditoComplessivoConiuge) {
  super(doc, quadro);
  this.codice=codiceDeduzioniFamiliari;
  this.redditoComplessivo=redditoComplessivo;
  this.deduzioneAbitazione=deduzioneAbitazione;
  this.oneriDeducibili=oneriDeducibili;
  this.speseAddetti=speseAddetti;
  this.ImportoRedditoComplessivoConiuge=ImportoRedditoComplessivoConiuge;
}

/**
* Costruttore.
* @param doc Contenuto del documento
* @param quadro Quadro
* @param codiceDeduzioniFamiliari Codice del campo in cui scrivere l'ammontare spettante per il soggetto
* @param redditoComplessivo Codice del campo che indica l'ammontare del Reddito Complessivo del soggetto
* @param deduzioneAbitazione Codici dei campi relativi alle deduzioni per l'abitazione principale
* @param oneriDeducibili Codici dei campi in cui sono indicati gli oneri deducibili
* @param speseAddetti Codici dei campi in cui sono indicate le spese per i collaboratori familiari
*/
public DeduzioniFamiliari(ContenutoDocumento doc, String quadro, String codiceDeduzioniFamiliari, String redditoComplessivo, String deduzioneAbitazione, String oneriDeducibili, String speseAddetti) {
	this(doc, quadro, codiceDeduzioniFamiliari, redditoComplessivo, deduzioneAbitazione, oneriDeducibili, speseAddetti, 0.0);
}

/**
* Determina l'importo spettante al soggetto per le deduzioni
*/
protected void liquidaComponente(){
	double deduzioneConiuge=0.0;
	double mesiMinoreTre=0.0;
	double mesiMaggioreTre=0.0;
	double totaleMesi=0.0;
	double deduzioneFigli=0.0;
	double deduzioneAltri=0.0;
	double totaleDeduzioniFamiliari=0.0;
	double deduzioneTeorica=0.0;
	double percentuale=0.0;
	double comodo=0.0;
	String modello="";
	String riga="";

	// Amounts accumulate over all modules of the quadro.
	for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro(quadro); indmod++) {
		modello=Util.formNum(8,indmod);
		//calcolo deduzione per coniuge
		if((D(quadro+"001"+"001"+modello)==1)&&(ImportoRedditoComplessivoConiuge<=2841)){
			deduzioneConiuge+=((3200*D(quadro+"001"+"005"+modello))/12);
			}
		// Rows 2 to 6 hold the other dependents. Column 005 holds the total months and column 006
		// the months taken as mesiMinoreTre.
		for (int indriga=2; indriga<=6; indriga++) {
			riga=Util.formNum(3,indriga);
			totaleMesi=D(quadro+riga+"005"+modello);
			mesiMinoreTre=D(quadro+riga+"006"+modello);
			mesiMaggioreTre=totaleMesi-mesiMinoreTre;

			// If column 006 exceeds column 005 the remaining months would be negative, so they are
			// clamped to 0.
			if (mesiMaggioreTre<0) mesiMaggioreTre=0;

			// "C" in B07 forces 100 percent and ignores A07.
			if (S(quadro+riga+"B07"+modello).equals("C")) percentuale=100;
			else percentuale=D(quadro+riga+"A07"+modello);

			//calcolo deduzione per figli (codice D nella colonna 001)
			if (S(quadro+riga+"001"+modello).equals("D")){
				comodo=((3700*totaleMesi)/12)*percentuale/100;
				deduzioneFigli+=comodo;
			}
			//calcolo deduzione per figli (codice F nella colonna 001)
			if (S(quadro+riga+"001"+modello).equals("F")&&!S(quadro+riga+"B07"+modello).equals("C")){
				// Example: F, 12 months of which 4 are in column 006, at 50 percent. This gives
				// 2900*8/12*0.5 + 3450*4/12*0.5 = 966.67 + 575 = 1541.67.
				comodo=((2900*mesiMaggioreTre)/12)*percentuale/100
						+ ((3450*mesiMinoreTre)/12)*percentuale/100;

				deduzioneFigli+=comodo;
			}
			//calcolo deduzione per figli (codice F nella colonna 001 e C nella colonna B07)
			if (S(quadro+riga+"001"+modello).equals("F")&&S(quadro+riga+"B07"+modello).equals("C")){
				// With "C", the months beyond mesiMinoreTre use 3200 a year instead of 2900.
				comodo=((3200*mesiMaggioreTre)/12)*percentuale/100+
						((3450*mesiMinoreTre)/12)*percentuale/100;
				deduzioneFigli+=comodo;
			}

			//calcolo deduzione per altre persone (codice A nella colonna 001)
			if (S(quadro+riga+"001"+modello).equals("A")){
				comodo=((2900*totaleMesi)/12)*percentuale/100;
				deduzioneAltri+=comodo;
			}
		}
	}
	//totale deduzioni spettanti per i familiari a carico
	totaleDeduzioniFamiliari=deduzioneConiuge+deduzioneFigli+deduzioneAltri;
	//deduzione teorica
	deduzioneTeorica=totaleDeduzioniFamiliari+L(speseAddetti);
	//calcolo coefficiente di deducibilità
	double coefficiente=0;
	double coefficienteTroncato=0;
	// The coefficient is (78000 + theoretical deduction + home deduction + deductible charges -
	// income) / 78000, clamped to the range 0 to 1. A theoretical 4000 with income 40000 gives
	// 42000/78000 ≈ 0.5385, so the deduction is about 2153.85.
	coefficiente=(78000+deduzioneTeorica+L(deduzioneAbitazione)+L(oneriDeducibili)-L(redditoComplessivo))/78000;
	if(coefficiente<=0.0){
		coefficiente=0.0;
	}else if(coefficiente>=1){
        coefficiente=1.0;
	}else{
		//Pulitura dati in ingresso per errori di conversione nel calcolo del coefficiente
		coefficienteTroncato = PF.troncaCoefficienteDeducibilita(coefficiente);
		// The truncated coefficient replaces the raw one only when it is within 0.0001 of it.
		// Otherwise the raw value stays.
		if(Math.abs(coefficiente - coefficienteTroncato) <= 0.0001) {
			coefficiente = coefficienteTroncato;
		}
	}

	//calcola deduzione spettante
	double deduzioneSpettante=deduzioneTeorica*coefficiente;
	// in alcuni casi per arrotondamenti la deduzione potrebbe superare la deduzione teorica. Se si verifica tale caso la deduzione viene posta uguale alla deduzione Teorica
	if(deduzioneSpettante>deduzioneTeorica){
		deduzioneSpettante=deduzioneTeorica;
	}
	// porre il totale deduzioni spettante nel campo richiesto
	inserisciCampo(codice,deduzioneSpettante);
}
}
