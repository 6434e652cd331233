/*
 * Sets a P controller's gain from the plant values tu, tg and ks read from controlledSystem, and
 * zeroes Tn, Tv and Tp, which this controller type leaves unused.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischFuehrungP extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischFuehrungP() {
    super(ControllerType.P, Utils.outputStrings().getString("c.h.r.aperiodisch.fuhrung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // The gain grows with tg/tu and shrinks with ks; for example tg=10, tu=1, ks=2 gives Kr=1.5,
    // while a zero ks or tu yields Infinity or NaN rather than an exception.
    Kr = 0.3 * tg / (ks * tu);
    Tn = Tv = Tp = 0.0;  // Nicht verwendet
  }

}
