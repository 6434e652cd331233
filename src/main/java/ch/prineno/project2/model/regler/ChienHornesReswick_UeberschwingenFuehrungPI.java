/*
 * Sets a PI controller's gain Kr and reset time Tn from the plant values tu, tg and ks of
 * controlledSystem, and zeroes the unused Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenFuehrungPI extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenFuehrungPI() {
    super(ControllerType.PI, Utils.outputStrings().getString("c.h.r.20.uberschwingen.fuhrung"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=3 and Tn=10, since Tn simply equals tg.
    Kr = 0.6 * tg / (ks * tu);
    Tn = tg;
    Tv = Tp = 0.0;  // Nicht verwendet
  }

}
