package zallavo.IDTE.modUNICOSC2007;

public class Inf {
	/**
	 * Static state, shared by every reader, with no reset here.
	 */
	public static boolean CONSOLIDATO=false;
	public static boolean TRASPARENZA=false;
	/**
	 * National, world or national and world consolidation: modCNM2007.ModelloCNM sets one of them.
	 */
	public static boolean NAZIONALE=false;
	public static boolean MONDIALE=false;
	public static boolean NAZIONALE_MONDIALE=false;
	public static String DATA_INIZIO;
	public static String DATA_FINE;
	public static int ANNO_MODELLO;

	/**
	 * Ten rates, non-increasing from 37 to 33.
	 */
	public static double[] aliquote=new double[]{37.,37.,37.,37.,36.,36.,34.,33.,33.,33.};
	
	public static boolean studi=false;
	public static boolean parametri=false;
}
