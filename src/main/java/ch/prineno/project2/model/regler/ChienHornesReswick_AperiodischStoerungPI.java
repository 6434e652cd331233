/*
 * Sets a PI controller's gain Kr and reset time Tn from the plant values tu, tg and ks of
 * controlledSystem, and zeroes the unused Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischStoerungPI extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischStoerungPI() {
    super(ControllerType.PI, Utils.outputStrings().getString("c.h.r.aperiodisch.storung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // Here Tn depends on tu alone; for example tg=10, tu=1, ks=2 gives Kr=3 and Tn=4.
    Kr = 0.6 * tg / (ks * tu);
    Tn = 4 * tu;
    Tv = Tp = 0.0;  // Nicht verwendet
  }

}
