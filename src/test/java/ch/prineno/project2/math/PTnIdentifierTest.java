/*
 * Checks PTnIdentifier on its own and through ControlledSystem. The first test brackets the
 * equal-constant Tu/Tg ratios of some orders by asserting values just below and just above them.
 * The second test builds plants and then measures Tu and Tg independently, from a simulated step
 * response. The measured values must match the inputs within 1 %, and the time constants must be
 * in ascending order.
 */
package ch.prineno.project2.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.prineno.project2.model.ControlledSystem;

import org.junit.Test;

public class PTnIdentifierTest {

	@Test
	public void orderIsTheSmallestWhoseEqualConstantRatioReachesTuTg() {
		assertEquals(1, PTnIdentifier.PTnIdentify(0, 6));
		// 0.103 still gives order 2 and 0.105 gives 3, so the equal-constant PT2 ratio lies
		// between them; 0.708 and 0.711 bracket the PT9 ratio the same way.
		assertEquals(2, PTnIdentifier.PTnIdentify(0.05, 1));
		assertEquals(2, PTnIdentifier.PTnIdentify(0.103, 1));
		assertEquals(3, PTnIdentifier.PTnIdentify(0.105, 1));
		assertEquals(3, PTnIdentifier.PTnIdentify(1, 6));
		assertEquals(9, PTnIdentifier.PTnIdentify(0.708, 1));
		assertEquals(10, PTnIdentifier.PTnIdentify(0.711, 1));
		// 1/1.2 ≈ 0.83 exceeds the ratio of every order checked, so only an order above 9 is
		// required.
		assertTrue(PTnIdentifier.PTnIdentify(1, 1.2) > 9);
	}

	/** Tu and Tg read off the plant's own step response, through the tangent at its steepest point. */
	private static double[] measure(ControlledSystem sys) {
		double length = 0;
		// Three times the sum of the time constants gives a run long enough to pass the inflection
		// point.
		for (double t : sys.getT())
			length += 3 * t;
		Step step = new Step(new StateSpaceModel(sys.getTransferFunction()), length, 20000);
		double[] t = step.getTAxis(), y = step.getYAxis();
		int w = 1;
		double slope = 0;
		for (int i = 1; i < t.length - 1; i++) {
			// A central difference estimates the slope at sample i.
			double s = (y[i + 1] - y[i - 1]) / (t[i + 1] - t[i - 1]);
			if (s > slope) {
				slope = s;
				w = i;
			}
		}
		// The tangent meets 0 at t_w − y_w/slope, which is Tu, and climbs Ks in Ks/slope, which is
		// Tg.
		return new double[] { t[w] - y[w] / slope, sys.getKs() / slope };
	}

	@Test
	public void timeConstantsReproduceTuAndTgInAscendingOrder() {
		// Each row holds Tu, Tg and the expected order; Ks is 2 throughout.
		double[][] plants = { { 0.05, 1, 2 }, { 1, 6, 3 }, { 1, 2.5, 5 }, { 0.7, 1, 9 } };
		for (double[] p : plants) {
			ControlledSystem sys = new ControlledSystem(p[0], p[1], 2);
			assertEquals((int) p[2], sys.getN());
			double[] T = sys.getT();
			for (int i = 1; i < T.length; i++)
				assertTrue(T[i - 1] <= T[i]);
			double[] tuTg = measure(sys);
			assertEquals(p[0], tuTg[0], 0.01 * p[0]);
			assertEquals(p[1], tuTg[1], 0.01 * p[1]);
		}
	}
}
