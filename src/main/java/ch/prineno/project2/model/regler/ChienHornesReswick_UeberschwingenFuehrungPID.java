package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Reglereinstellung nach Chien, Hornes, Reswick.
 * Führungsverhalten, mit 20% Überschwingen.
 *
 */
public class ChienHornesReswick_UeberschwingenFuehrungPID extends Regler {

  /**
   * Konstruktor.
   */
  public ChienHornesReswick_UeberschwingenFuehrungPID() {
    super(ControllerType.PID, Utils.outputStrings().getString("c.h.r.20.uberschwingen.fuhrung"));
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

    // For example, tg=10, tu=1, ks=2 gives Kr=4.75, Tn=13.5 and Tv=0.47.
    Kr = 0.95 * tg / (ks * tu);
    Tn = 1.35 * tg;
    Tv = 0.47 * tu;
  }

}
