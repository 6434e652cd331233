package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, aperiodisch (ohne Überschwingen).
 *
 */
public class ChienHornesReswick_AperiodischFuehrungPID extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_AperiodischFuehrungPID() {
    super(ControllerType.PID, Utils.outputStrings().getString("c.h.r.aperiodisch.fuhrung"));
    // Only the PID variants set reqTp, and this class never assigns Tp.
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

    // For example, tg=10, tu=1, ks=2 gives Kr=3, Tn=10 and Tv=0.5.
    Kr = 0.6 * tg / (ks * tu);
    Tn = tg;
    Tv = 0.5 * tu;
  }

}
