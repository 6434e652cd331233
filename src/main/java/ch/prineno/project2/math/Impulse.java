/*
 * Samples the impulse response y = C x of a state-space model at nPoints+1 evenly spaced times
 * from 0 to endTime, tracking the largest value.
 */
package ch.prineno.project2.math;

import Jama.Matrix;

public class Impulse {
	private final double[] tAxis;
	private final double[] yAxis;
	private double max;

	public Impulse(StateSpaceModel ss, double endTime, int nPoints) {

		double delta = endTime / nPoints;

		tAxis = new double[nPoints + 1];
		yAxis = new double[nPoints + 1];

		// discretize
		Matrix[] css = ss.getContinuousSS(delta);
		Matrix f = css[0];
		Matrix c = css[2];

		// An impulse leaves the state at B, and after that each step only applies the discrete
		// transition matrix, since the input is zero.
		Matrix x = ss.B();

		// Index 0 is t = 0, y = C*B. max starts at 0, so it is never negative.
		yAxis[0] = c.times(x).get(0, 0);
		max = yAxis[0] > max ? yAxis[0] : max;
		for (int i = 1; i <= nPoints; i++) {
			x = f.times(x);
			yAxis[i] = c.times(x).get(0, 0);
			max = yAxis[i] > max ? yAxis[i] : max;
			tAxis[i] = tAxis[i - 1] + delta;

		}
	}

	public double getMax() {
		return max;
	}

	public double[] getTAxis() {
		return tAxis;
	}

	public double[] getYAxis() {
		return yAxis;
	}
}
