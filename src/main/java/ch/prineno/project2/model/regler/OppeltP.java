package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * P-Reglertyp nach Oppelt.
 *
 */
public class OppeltP extends Regler {

  /**
   * Konstruktor.
   */
  public OppeltP() {
    super(ControllerType.P, Utils.outputStrings().getString("oppelt"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {
    double tu = controlledSystem.getTu();
    double tg = controlledSystem.getTg();
    double ks = controlledSystem.getKs();

    // For example, tg=10, tu=1, ks=2 gives Kr=5, and a ks or tu of zero gives Infinity.
    Kr = 1.0 * tg / (ks * tu);

    Tv = Tp = Tn = 0.0;  // Nicht verwendet
  }

}
