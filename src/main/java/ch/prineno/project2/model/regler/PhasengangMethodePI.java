package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.Complex;

/**
 * PI-Reglertyp nach der Phasengangmethode
 *
 */
public class PhasengangMethodePI extends PhasengangMethode {

  /**
   * Konstruktor.
   */
  public PhasengangMethodePI() {
    super(ControllerType.PI, Utils.outputStrings().getString("phasengang.methode"));
    // With the default margin of 45, phiR starts at -135 until adjustOvershoot changes it.
    phiR = phiRDefault + phiRRand;
    reqTp = false;
    adjOvershoot = true;
    hasOpt = true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateControllerParameters() {

    // System analysieren
    analyseSystem();

    // System analysieren um günstige Stellen für Optimizer-Parameter zu finden
    calcPhiRKValues();
    // The order matters because end and the phiRK bounds must be set before phiRK is derived and
    // searched for.
    calcCurrentPhirk();

    // Berechne Tn und Kr-K[ritisch]
    Tn = 1.0 / findOmegaAtPhiRK();
    // Tn is the inverse of the frequency where the plant phase equals phiRK. Kr then makes the
    // open-loop magnitude 1 at phiR.
    Kr = 1.0 / calcKrAtPhiR(Tn, 0.0);
  }

  /**
   * Berechne allgemein gefassten Übertragungsregler
   * UTW(w) = 1 + 1 / (j*w*Tnk)
   *
   * @param w Frequenz
   * @param Tnk gesuchtes Tnk / Durchlaufparameter
   */
  @Override
  protected Complex calcUTWRegler(double w, double Tnk, double Tvk) {
    // For example, w=1 and Tnk=1 give 1/j = -j, and adding 1 gives 1 - j.
    Complex nenner = new Complex(0.0, w * Tnk, false);
    nenner.inv();
    nenner.add(new Complex(1.0, 0.0, false));
    return nenner;
  }

  /**
   * Berechne phiRKDefault, phiRKMinus und phiRKPlus.
   */
  @Override
  void calcPhiRKValues() {
    int n = controlledSystem.getN();

    phiRKDefault = -90.0;
    if (n <= 2) {
      phiRKMinus = 0.0;
      phiRKPlus = 40.0;
    } else if (n <= 3) {
      phiRKMinus = 5.0;
      phiRKPlus = 40.0;
    } else if (n <= 4) {
      phiRKMinus = 20.0;
      phiRKPlus = 30.0;
    } else if (n <= 5) {
      phiRKMinus = 40.0;
      phiRKPlus = 10.0;
    } else if (n <= 6) {
      phiRKMinus = 50.0;
      phiRKPlus = 5.0;
    } else if (n <= 7) {
      phiRKMinus = 60.0;
      // From n=7 on phiRKPlus is negative, so phiRK stays below -90. For example, n=8 allows -160
      // to -105.
      phiRKPlus = -5.0;
    } else {
      phiRKMinus = 70.0;
      phiRKPlus = -15.0;
    }
  }
}
