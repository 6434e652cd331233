/*
 * Sets a PID controller's Kr, Tn and Tv from the plant values tu, tg and ks of controlledSystem,
 * and flags reqTp in the constructor.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * PID-Reglertyp nach Oppelt.
 *
 */
public class OppeltPID extends Regler {

  /**
   * Konstruktor.
   */
  public OppeltPID() {
    super(ControllerType.PID, Utils.outputStrings().getString("oppelt"));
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

    // For example, tg=10, tu=1, ks=2 gives Kr=6, Tn=2 and Tv=0.42; Tp is not assigned here.
    Kr = 1.2 * tg / (ks * tu);
    Tn = 2.0 * tu;
    Tv = 0.42 * tu;
  }

}
