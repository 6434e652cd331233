package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.Complex;

import java.util.Comparator;

/**
 * Abstrakte Klasse, welche die Reglereinstellung nach der
 * "Phasengang"-Methode durchf&uuml;hrt.
 *
 */
public abstract class PhasengangMethode extends Regler {

  /**
   * adjustOvershoot maps scale 0 to a phiRRand of 80 degrees and scale 1 to 40 degrees.
   */
  protected static final double phiRRandMax = 40.0;
  protected static final double phiRRandMin = 80.0;
  protected double phiRRand = 45.0;
  protected static final double phiRDefault = -180.0;
  /**
   * phiR is the target phase of the open loop, phiRDefault + phiRRand, which is -135 with the
   * default of 45.
   */
  protected double phiR;
  protected double phiRK;
  protected double phiRKDefault;
  protected double phiRKPlus;
  protected double phiRKMinus;
  /**
   * Both frequency searches run over [start, end], and analyseSystem sets end before every search.
   */
  protected double end;
  protected double start = 0.0;

  /**
   * Konstruktor.
   *
   * @param cType Reglertyp
   * @param name Anzuzeigender Name
   */
  protected PhasengangMethode(ControllerType cType, String name) {
    super(cType, name);
  }

  /**
   * Berechne phiRKDefault, phiRKMinus und phiRKPlus.
   */
  abstract void calcPhiRKValues();

  /**
   * Analysiere System für günstige Abbruchwerte der Frequenzsuche.
   */
  protected void analyseSystem() {
    // end is derived from one chosen time constant. For example, a T of length one or two with
    // T[0]=2 gives 3/2=1.5. An empty T throws, and a zero entry gives Infinity.
    double[] T = controlledSystem.getT();

    if (T.length < 3) {
      end = 1 / (T[0]) * 3;
    } else if (T.length == 3) {
      end = 1 / (T[0]);
    } else if (T.length == 4) {
      end = 1 / (T[1]);
    } else if (T.length == 5) {
      end = 1 / T[2];
    } else if (T.length == 6) {
      end = 1 / T[4];
    } else if (T.length == 7) {
      end = 1 / T[6];
    } else if (T.length == 8) {
      end = 1 / T[7] - 1 / (T[7] * 8);
    } else {
      end = 1 / (T[T.length - 1]);
    }
  }

  /**
   * Suche nach der Frequenz, bei welcher die Phase der Strecke phiRK
   * betr&auml;gt.
   *
   * @return Frequenz
   */
  protected double findOmegaAtPhiRK() {

    // Comparator, der die Phase an gegebener Stelle bestimmt
    Comparator<Double> comp = new Comparator<Double>() {
      public int compare(Double t1, Double t2) {
        // t1 is the frequency tried and t2 the target phase in degrees. Positive angles are moved
        // down by 360 so every compared phase is at most 0, and the result is the sign of target
        // minus phase.
        Complex Gs = controlledSystem.getTransferFunction().getValue(t1);
        double phi = Math.toDegrees(Gs.getArg());
        if (phi > 0) {
          phi -= 360.0;
        }
        return (int) Math.round(Math.signum(t2 - phi));
      }
    };
    return (Utils.bApprox(comp, phiRK, start, end, 30));
  }

  /**
   * Suche nach der Frequenz, bei welcher die Phase des offenen Regelkreises
   * phiR betr&auml;gt, und bestimme dort den Betrag.
   *
   * @param Tnk Gesuchtes Tn
   * @param Tvk Gesuchtes Tv
   * @return Betrag des offenen Regelkreises bei phiR
   */
  protected double calcKrAtPhiR(double Tnk, double Tvk) {

    // Comparator, der die Phase an gegebener Stelle bestimmt
    Comparator<Double> comp = new Comparator<Double>() {
      public int compare(Double t1, Double t2) {
        Complex Gs = controlledSystem.getTransferFunction().getValue(t1);
        Complex Go = calcUTWRegler(t1, Tnk, Tvk);
        Go.mul(Gs);
        double phi = Math.toDegrees(Go.getArg());
        if (phi > 0) {
          phi -= 360.0;
        }
        return (int) Math.round(Math.signum(t2 - phi));
      }
    };

    // This is the same search as findOmegaAtPhiRK, but on the controller times the plant instead
    // of the plant alone.
    double w = Utils.bApprox(comp, phiR, start, end, 30);

    Complex Gs = controlledSystem.getTransferFunction().getValue(w);
    Complex Go = calcUTWRegler(w, Tnk, Tvk);
    Go.mul(Gs);
    // Callers use the inverse of this value as gain, so the open loop has magnitude 1 where its
    // phase is phiR.
    return Go.getAbs();
  }

  /**
   * Berechne phiRK aus den Optimierungsparametern, begrenzt auf
   * phiRKDefault - phiRKMinus bis phiRKDefault + phiRKPlus.
   */
  protected void calcCurrentPhirk() {
    // For example, a default of -90, minus 20, plus 30, optimizer 50 and optLevel at the middle
    // level give -90-20+0+25 = -85. The result is then clamped to [-110, -60].
    phiRK = phiRKDefault - phiRKMinus + optStepSize * (optLevel - numOptLevels / 2) + optimizer * (phiRKPlus + phiRKMinus) / 100.0;
    if (phiRK > phiRKDefault + phiRKPlus) {
      phiRK = phiRKDefault + phiRKPlus;
    } else if (phiRK < phiRKDefault - phiRKMinus) {
      phiRK = phiRKDefault - phiRKMinus;
    }

  }

  /**
   * Setze eine Risikofaktor gegen Überschwingen, welches sich in einem
   * anderen Phasenrand niederschlägt.
   *
   * @param scale Faktor
   */
  @Override
  public void adjustOvershoot(double scale) {
    // Scale 0 gives a margin of 80 and phiR -100, while scale 1 gives a margin of 40 and phiR
    // -140.
    phiRRand = phiRRandMin + (phiRRandMax - phiRRandMin) * scale;
    phiR = phiRDefault + phiRRand;
    dirty = true;
  }

  /**
   * Berechne einen allgemein gefassten Übertragungsregler aus den
   * Reglerparametern.
   *
   * @param w Frequenz
   * @param Tnk
   * @param Tvk
   */
  protected abstract Complex calcUTWRegler(double w, double Tnk, double Tvk);

}
