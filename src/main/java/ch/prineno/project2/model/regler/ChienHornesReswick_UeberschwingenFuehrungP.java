/*
 * Sets a P controller's gain from the plant values tu, tg and ks of controlledSystem and zeroes
 * the unused Tn, Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenFuehrungP extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenFuehrungP() {
    super(ControllerType.P, Utils.outputStrings().getString("c.h.r.20.uberschwingen.fuhrung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // Uses a larger factor than the aperiodic variants; for example tg=10, tu=1, ks=2 gives
    // Kr=3.5, and a zero ks or tu yields Infinity or NaN.
    Kr = 0.7 * tg / (ks * tu);
    Tn = Tv = Tp = 0.0;  // Nicht verwendet
  }

}
