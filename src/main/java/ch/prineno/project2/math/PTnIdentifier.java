package ch.prineno.project2.math;

/**
 * Identifies a plant from Tu and Tg, the delay and rise time of the tangent at the inflection point
 * of its step response, as a PTn: the order n, and n time constants by Sani's approximation.
 */
public class PTnIdentifier {

	/** Orders above this one are not told apart: PTnIdentify gives MAX_ORDER + 1 for all of them. */
	private static final int MAX_ORDER = 10;
	/** Simulation steps over the sum of the time constants, which the inflection point lies within. */
	private static final int STEPS = 4000;
	private static final int BISECTIONS = 40;

	/**
	 * Static utility class, so no non-private constructors.
	 */
	private PTnIdentifier() { }

	/**
	 * @return The smallest order n whose PTn with n equal time constants has a Tu/Tg of at least
	 *         tu/tg. A PT1's Tu/Tg is 0, so tu 0 gives 1.
	 */
	public static int PTnIdentify(double tu, double tg) {
		int n = 1;
		while (n <= MAX_ORDER && ratio(geometric(n, 1)) < tu / tg)
			n++;
		return n;
	}

	/**
	 * Sani's approximation: n time constants in geometric progression with a ratio r in (0, 1],
	 * chosen so that their PTn has the given Tu and Tg. r is 1 at the order's own equal-constant
	 * Tu/Tg and smaller below it, where Tu/Tg grows with r.
	 *
	 * @return The time constants in ascending order, smallest first.
	 */
	public static double[] saniTiApprox(int n, double tu, double tg) {
		double lo = 0, hi = 1;
		for (int i = 0; i < BISECTIONS; i++) {
			double r = (lo + hi) / 2;
			if (ratio(geometric(n, r)) < tu / tg)
				lo = r;
			else
				hi = r;
		}
		double[] T = geometric(n, hi);
		double scale = tg / tuTg(T)[1];
		for (int i = 0; i < n; i++)
			T[i] *= scale;
		return T;
	}

	/**
	 * @return r^(n-1), ..., r, 1.
	 */
	private static double[] geometric(int n, double r) {
		double[] T = new double[n];
		for (int i = n - 1; i >= 0; i--)
			T[i] = i == n - 1 ? 1 : T[i + 1] * r;
		return T;
	}

	private static double ratio(double[] T) {
		double[] tuTg = tuTg(T);
		return tuTg[0] / tuTg[1];
	}

	/**
	 * Simulates the unit step response of the lags T in series, each step solved exactly for an
	 * input that changes linearly over it, so that even a constant far below the step stays
	 * stable. The slope is taken at the last lag, which in ascending order is the largest.
	 *
	 * @return {Tu, Tg} of the tangent at the steepest point.
	 */
	private static double[] tuTg(double[] T) {
		int n = T.length;
		double dt = 0;
		for (double t : T)
			dt += t / STEPS;
		double[] e = new double[n], c = new double[n], x = new double[n];
		for (int i = 0; i < n; i++) {
			double a = dt / T[i];
			e[i] = Math.exp(-a);
			c[i] = 1 - (1 - e[i]) / a;
		}
		double slope = 0, tw = 0, yw = 0;
		for (int k = 0; k <= STEPS; k++) {
			double s = ((n > 1 ? x[n - 2] : 1) - x[n - 1]) / T[n - 1];
			if (s > slope) {
				slope = s;
				tw = k * dt;
				yw = x[n - 1];
			}
			// u0 and u1 are the input of lag i at the start and end of the step.
			double u0 = 1, u1 = 1;
			for (int i = 0; i < n; i++) {
				double old = x[i];
				x[i] = e[i] * old + (1 - e[i]) * u0 + (u1 - u0) * c[i];
				u0 = old;
				u1 = x[i];
			}
		}
		return new double[] { tw - yw / slope, 1 / slope };
	}
}
