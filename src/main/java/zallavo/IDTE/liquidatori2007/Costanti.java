package zallavo.IDTE.liquidatori2007;

/**
* Questa classe definisce le costanti relative ai messaggi di diagnostica
*/
public class Costanti {
/** Se true si sta usando il prodotto in modalità assistenza */
public static boolean ASSISTENZA = false;
/** diagnostica di WARNING */
public static final int WARNING=4;
/** Valore impostabile a runtime per la segnalazione dei warning di controllo. Di default vale WARNING */
public static int WARNING_CONTROLLI=WARNING;
/* diagnostica BLOCCANTE */
public static final int BLOCCANTE=16;
/* diagnostica BLOCCANTE_NO_BP */
public static int BLOCCANTE_NO_BP=BLOCCANTE;
/* diagnostica BLOCCANTE_CONFERMABILE */
public static int CONFERMA=14;

/** Anno di presentazione */
public static int ANNO_PRESENTAZIONE;
/** Anno di riferimento */
public static int ANNO_RIFERIMENTO;

/**
 * This value is shared by every section and kept until azzeraRC. It holds the highest severity
 * reported so far.
 */
private static int RC=0;
/**
* Imposta il valore della diagnostica se "rcNew" e' maggiore del valore attuale
* @param rcNew Nuovo valore della diagnostica
*/
public static void aggiornaRC(int rcNew) {
  // The value only ever rises: reporting 4 after 16 leaves it at 16.
  if ( RC < rcNew )
    RC = rcNew;
}

/**
* Imposta la diagnostica a zero
*/
public static void azzeraRC(){
  RC=0;
}

/**
* Restituisce il valore della diagnostica
* @return Valore della diagnostica
*/
public static int restituisciRC(){
  return RC;
}
}
