package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.Complex;

/**
 * PID-Reglertyp nach der Phasengangmethode
 *
 */
public class PhasengangMethodePID extends PhasengangMethode {

  /**
   * Konstruktor.
   */
  public PhasengangMethodePID() {
    super(ControllerType.PID, Utils.outputStrings().getString("phasengang.methode"));
    // With the default margin of 45, phiR starts at -135 until adjustOvershoot changes it.
    phiR = phiRDefault + phiRRand;
    reqTp = true;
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
    calcCurrentPhirk();

    // Berechne Tnk, Tvk und Kr-K[ritisch]
    double wpid = findOmegaAtPhiRK();
    // The product Tnk*Tvk always equals 1/wpid². For example, wpid=2 and beta=0.5 give Tnk=1 and
    // Tvk=0.25, and with beta=1 both are 1/wpid.
    double beta = calcBeta(wpid);
    double Tnk = 1.0 / (beta * wpid);
    double Tvk = beta / wpid;
    double Krk = 1.0 / calcKrAtPhiR(Tnk, Tvk);

    // Umrechnung in Reglerparameter
    bodeToReglerForm(Krk, Tnk, Tvk, Tp);
  }

  /**
   * Berechne Beta
   *
   * @param wpid = Frequenz
   * @return Beta
   */
  private double calcBeta(double wpid) {

    // Berechne z aus den Zeitkonstanten der Strecke
    double z = 0.0;
    double[] T = controlledSystem.getT();
    for (double aT : T) {
      // z ends up as wpid*sum(T/(1+(wpid*T)²)) - 0.5. For example, T={1,1} and wpid=1 give z=0.5
      // and beta = 2 - sqrt(3), about 0.268.
      z -= aT / (1.0 + Math.pow(wpid * aT, 2.0));
    }
    z *= wpid;
    z = -0.5 - z;

    // Berechne Beta 
    double beta;
    // Outside (0, 1] beta falls back to 1, which also avoids a zero divisor and the root of a
    // negative number.
    if (z <= 1.0 && z > 0.0) {
      beta = 1.0 / z - Math.sqrt((1.0 / (z * z)) - 1);
    } else {
      beta = 1.0;
    }
    return beta;
  }

  /**
   * Berechne phiRKDefault, phiRKMinus und phiRKPlus.
   */
  @Override
  void calcPhiRKValues() {
    int n = controlledSystem.getN();

    // The window is centred on -135 instead of the PI's -90, and for n of 7 and above it lies
    // wholly below -135.
    phiRKDefault = -135.0;
    if (n <= 2) {
      phiRKMinus = 10.0;
      phiRKPlus = 40.0;
    } else if (n <= 3) {
      phiRKMinus = 20.0;
      phiRKPlus = 30.0;
    } else if (n <= 4) {
      phiRKMinus = 20.0;
      phiRKPlus = 40.0;
    } else if (n <= 5) {
      phiRKMinus = 40.0;
      phiRKPlus = 10.0;
    } else if (n <= 6) {
      phiRKMinus = 50.0;
      phiRKPlus = 5.0;
    } else if (n <= 7) {
      phiRKMinus = 65.0;
      phiRKPlus = -20.0;
    } else {
      phiRKMinus = 80.0;
      phiRKPlus = -30.0;
    }
  }

  /**
   * Berechne allgemein gefassten Übertragungsregler
   * UTW(w) = (1 + j*w*Tnk)*(1 + j*w*Tvk) / (jw * Tnk * (1 + j*w*Tp))
   *
   * @param w Frequenz
   * @param Tnk gesuchtes Tnk / Durchlaufparameter
   * @param Tvk gesuchtes Tvk / Durchlaufparameter
   */
  @Override
  protected Complex calcUTWRegler(double w, double Tnk, double Tvk) {

    // This reads the field Tp rather than a parameter. With Tp=0 it reduces to
    // (1+jwTnk)(1+jwTvk)/(jwTnk).
    Complex nenner = new Complex(0.0, (w * Tnk), false);
    Complex zaehler = new Complex(1.0, (w * Tnk), false);
    zaehler.mul(new Complex(1.0, (w * Tvk), false));

    // Verzögerung des Derivativanteils mit Tp
    nenner.mul((new Complex(1.0, Tp * w, false)));

    nenner.inv();
    zaehler.mul(nenner);

    return zaehler;
  }

}
