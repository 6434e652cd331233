/*
 * Sets a PID controller's gain Kr, reset time Tn and derivative time Tv from the plant values tu,
 * tg and ks of controlledSystem, and flags reqTp in the constructor.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenStoerungPID extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenStoerungPID() {
    super(ControllerType.PID, Utils.outputStrings().getString("c.h.r.20.uberschwingen.storung"));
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

    // For example, tg=10, tu=1, ks=2 gives Kr=6, Tn=2 and Tv=0.42; Tp is left at its current
    // value.
    Kr = 1.2 * tg / (ks * tu);
    Tn = 2 * tu;
    Tv = 0.42 * tu;
  }

}
