/*
 * Sets a PID controller's gain Kr, reset time Tn and derivative time Tv from the plant values tu,
 * tg and ks of controlledSystem, and flags reqTp in the constructor.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischStoerungPID extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischStoerungPID() {
    super(ControllerType.PID, Utils.outputStrings().getString("c.h.r.aperiodisch.storung"));
    reqTp = true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=4.75, Tn=2.4 and Tv=0.42; Tp is not assigned here
    // and keeps whatever value it already holds.
    Kr = 0.95 * tg / (ks * tu);
    Tn = 2.4 * tu;
    Tv = 0.42 * tu;
  }

}
