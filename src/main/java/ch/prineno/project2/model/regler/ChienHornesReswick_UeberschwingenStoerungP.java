/*
 * Sets a P controller's gain from the plant values tu, tg and ks of controlledSystem, with the
 * same factor as the reference-response P variant, and zeroes the unused Tn, Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenStoerungP extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenStoerungP() {
    super(ControllerType.P, Utils.outputStrings().getString("c.h.r.20.uberschwingen.storung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=3.5; a zero ks or tu yields Infinity or NaN.
    Kr = 0.7 * tg / (ks * tu);
    Tn = Tv = Tp = 0.0;  // Nicht verwendet
  }

}
