/*
 * Sets a P controller's gain from the plant values tu, tg and ks of controlledSystem, with the
 * same factor as the reference-response P variant, and zeroes the unused Tn, Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischStoerungP extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischStoerungP() {
    super(ControllerType.P, Utils.outputStrings().getString("c.h.r.aperiodisch.storung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=1.5; a zero ks or tu yields Infinity or NaN.
    Kr = 0.3 * tg / (ks * tu);
    Tn = Tv = Tp = 0.0;  // Nicht verwendet
  }

}
