/*
 * Sets a PI controller's gain Kr and reset time Tn from the plant values tu, tg and ks of
 * controlledSystem, and zeroes the unused Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischFuehrungPI extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischFuehrungPI() {
    super(ControllerType.PI, Utils.outputStrings().getString("c.h.r.aperiodisch.fuhrung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=1.75 and Tn=12; a zero ks or tu turns Kr into
    // Infinity or NaN instead of throwing.
    Kr = 0.35 * tg / (ks * tu);
    Tn = 1.2 * tg;
    Tv = Tp = 0.0;  // Nicht verwendet
  }

}
