/*
 * Samples the unit-step response of a state-space model at nPoints+1 times from 0 to endTime,
 * keeping the largest output.
 */
package ch.prineno.project2.math;

import Jama.Matrix;

public class Step {
	private final double[] tAxis;
	private final double[] yAxis;
	private double max;

	public Step(StateSpaceModel ss, double endTime, int nPoints) {

		double delta = endTime / nPoints;

		this.tAxis = new double[nPoints + 1];
		this.yAxis = new double[nPoints + 1];

		// discretize
		Matrix[] css = ss.getContinuousSS(delta);
		Matrix f = css[0];
		Matrix g = css[1];
		Matrix c = css[2];

		Matrix x = g.copy();

		// Index 0 stays 0, the output of the zero state at t = 0; x starts at G and each step adds
		// G again for the held unit input.
		for (int i = 1; i <= nPoints; i++) {
			yAxis[i] = c.times(x).get(0, 0);
			if (yAxis[i] > max)
				max = yAxis[i];
			x = f.times(x).plusEquals(g);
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
