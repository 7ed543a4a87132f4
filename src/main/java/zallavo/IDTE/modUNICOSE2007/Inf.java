/*
 * Static shared settings and rate tables; studi and parametri are read when CaselleQuadriCompilati
 * is built, so set them first.
 */
package zallavo.IDTE.modUNICOSE2007;

public class Inf {

	public static String DATA_INIZIO, DATA_FINE;
	public static int ANNO_MODELLO;
	public static double[] aliquote = { 37.0, 37.0, 37.0, 37.0, 36.0, 36.0,
			34.0, 33.0, 33.0, 33.0 };
	public static String[] codiceAliqAgev = { "0", "3,75", "4,25", "3,25", "5,25",
			"3,5", "3,45", "1,9", "4,75", "3", "5,15", "2,25", "4,5", "5",
			"3,85", "4,4", "0,90", "0,9", "3,70" };
	static public boolean studi, parametri;
}
