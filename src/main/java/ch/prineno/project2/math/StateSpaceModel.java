/*
 * Turns a single-input single-output transfer function into a continuous model (A, B, C) and
 * discretizes it for a step delta. getContinuousSS returns the transition matrix e^(A*delta), the
 * input matrix for an input held over one step, and C, which Step and Impulse use in their time
 * loops.
 */
package ch.prineno.project2.math;

import Jama.Matrix;

import ch.prineno.project2.Utils;

public class StateSpaceModel {
	private final Matrix A;
	private final Matrix B;
	private final Matrix C;

	public Matrix A() {
		return A.copy();
	}

	public Matrix B() {
		return B.copy();
	}

	public Matrix C() {
		return C.copy();
	}

	/**
	 * Creates this statespace model from a transferfunction. Currently only
	 * SISO-models are possible.
	 * 
	 * @param tf
	 */
	public StateSpaceModel(TransferFunction tf) {
		double[] den = tf.getDenominator().getReducedPoly();
		double[] num = tf.getNum().getReducedPoly();

		// check if proper
		if (num.length >= den.length)
			throw new IndexOutOfBoundsException(Utils.outputStrings().getString("ErrorTfPoly"));
		// create matrices
		A = new Matrix(den.length - 1, den.length - 1);
		B = new Matrix(den.length - 1, 1);
		C = new Matrix(1, den.length - 1);

		// calculate matrices
		double sc = den[den.length - 1];
		// Controllable canonical form, with coefficients ascending by power and divided by the
		// leading one: den = [2, 3, 1] gives first row [-3, -2] and a 1 below the diagonal.
		double[][] matrix = A.getArray();
		matrix[0][0] = -den[den.length - 2] / sc;
		int i;
		for (i = 1; i < matrix.length; i++) {
			matrix[0][i] = -den[den.length - 2 - i] / sc;
			matrix[i][i - 1] = 1;
		}

		B.set(0, 0, 1);
		// Numerator coefficient i lands in column den.length-2-i, matching the reversed order of
		// A's first row.
		for (i = 0; i < num.length; i++)
			C.set(0, den.length - 2 - i, num[i] / sc);

	}

	public Matrix[] getContinuousSS(double delta) {
		final double EPS = 5.96046e-08;
		final double SMALL = 1.17549e-38 / EPS;
		final double TOL = 1e-10;
		int N, L;
		int JSCAL, IQ, KK, I2IQ1;
		double FNORM, FNORM2, ERR;
		double DELSC, QMAX, COEFFD, COEFFN;

		Matrix ASCL;
		Matrix EX;
		Matrix EXINT;

		N = A.getColumnDimension();
		FNORM = delta * A.normF();

		if (FNORM > Math.sqrt(1 / SMALL)) {
			Utils.debugPrintln("matrix.scaling.failed"); //$NON-NLS-1$
			throw new RuntimeException(Utils.outputStrings().getString("ErrorScaling"));

		}

		JSCAL = 0;
		DELSC = delta;
		// Halves the step until delta*||A||_F is at most 0.5, so 3 becomes 0.375 after JSCAL = 3
		// halvings.
		while (FNORM > .5) {
			JSCAL++;
			DELSC = DELSC * .5;
			FNORM = FNORM * .5;
		}

		FNORM2 = FNORM * FNORM;
		IQ = 1;
		QMAX = FNORM / 3.0;

		ERR = delta / DELSC * (FNORM2 * FNORM2) / 4.8;

		// Raises the Padé order IQ until the error estimate meets TOL or the next term drops below
		// EPS.
		while (ERR > TOL * (IQ * 2 + 3 - FNORM) / 1.64) {
			IQ++;
			QMAX = (IQ + 1) * QMAX * FNORM / (IQ * 2 * (IQ * 2 + 1));
			if (QMAX > EPS) {
				ERR = ERR * FNORM2 * (IQ * 2 + 5) / ((IQ * 2 + 3) * (IQ * 2 + 3) * (IQ * 2 + 4));
			} else {
				break;
			}
		}

		I2IQ1 = IQ * 2 + 1;
		COEFFD = (double) (-IQ) / I2IQ1;
		COEFFN = .5 / I2IQ1;
		Matrix eye = Matrix.identity(N, N);
		ASCL = A.times(DELSC);
		EXINT = ASCL.times(COEFFN).plusEquals(eye);
		EX = ASCL.times(COEFFD).plusEquals(eye);
		for (KK = 2; KK <= IQ; KK++) {
			COEFFD = -COEFFD * (IQ + 1 - KK) / ((I2IQ1 + 1 - KK) * KK);
			if (KK % 2 == 0) {
				COEFFN = COEFFD / (KK + 1);
			} else {
				COEFFN = -COEFFD / (I2IQ1 - KK);
			}
			ASCL = ASCL.times(A).timesEquals(DELSC);
			EXINT.plusEquals(ASCL.times(COEFFN));
			EX.plusEquals(ASCL.times(COEFFD));
		}
		EXINT = EX.solve(EXINT);
		EXINT.timesEquals(DELSC);
		EX = EXINT.times(A).plusEquals(eye);

		// x_t+1 = EX*x_t + EXINT*B*u_t

		for (L = 1; L <= JSCAL; L++) {
			// Doubles the step: the new integral is the old one plus e^(Ah) times it, so EXINT
			// must use EX before EX is squared.
			EXINT.plusEquals(EXINT.times(EX));
			EX = EX.times(EX);
		}

		return new Matrix[] { EX, EXINT.times(B), C };
	}

}
