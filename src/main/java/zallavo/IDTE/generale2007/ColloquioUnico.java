package zallavo.IDTE.generale2007;

/**
 * Area dei valori scambiati fra un modello Unico e il modulo degli studi di settore, che e' un
 * altro programma: questo non chiama nulla attraverso l'interfaccia.
 */
public interface ColloquioUnico {
}
