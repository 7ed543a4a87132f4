/*
 * Holds static settings for the module: a ten-entry rate table and three flags, two of which
 * CaselleQuadriCompilati passes to StudiParametri.
 */
package zallavo.IDTE.modUNICOPF2007;

/**
 *  Costanti di gestione del liquidatore
 */

public final class AltreCostanti {

  public static final double[] aliquote = new double[] {51,45.5,45.5,45.5,45,45,45,45,43,43};
  public static boolean integrale = true;
  public static boolean studi = false;
  public static boolean parametri = false;

}
