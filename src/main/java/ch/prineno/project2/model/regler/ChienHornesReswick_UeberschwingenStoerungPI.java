/*
 * Sets a PI controller's gain Kr and reset time Tn from the plant values tu, tg and ks of
 * controlledSystem, and zeroes the unused Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Störverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenStoerungPI extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenStoerungPI() {
    super(ControllerType.PI, Utils.outputStrings().getString("c.h.r.20.uberschwingen.storung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=3.5 and Tn=2.3, with Tn scaled from tu only.
    Kr = 0.7 * tg / (ks * tu);
    Tn = 2.3 * tu;
    Tv = Tp = 0.0;  // Nicht verwendet
  }

}
