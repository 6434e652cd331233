/*
 * Sets a PI controller's gain Kr and reset time Tn from the plant values tu, tg and ks of
 * controlledSystem, and zeroes the unused Tv and Tp.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * PI-Reglertyp nach Oppelt.
 *
 */
public class OppeltPI extends Regler {

  /**
   * Konstruktor.
   */
  public OppeltPI() {
    super(ControllerType.PI, Utils.outputStrings().getString("oppelt"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=4 and Tn=3.
    Kr = 0.8 * tg / (ks * tu);
    Tn = 3.0 * tu;

    Tv = Tp = 0.0;  // Nicht verwendet
  }

}
