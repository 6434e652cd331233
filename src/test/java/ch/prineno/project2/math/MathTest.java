/*
 * Pins the arithmetic of the math package with small hand-checkable cases: polynomials, complex
 * numbers, a PT1 transfer function, the state-space model and its step and impulse responses.
 * Polynomial coefficients are in ascending powers of s, so index 0 is the constant term. The last
 * test also checks that the step stays exact on a very coarse time grid.
 */
package ch.prineno.project2.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ch.prineno.project2.Utils;

import org.junit.Test;

public class MathTest {

	@Test
	public void polynomialFromRootsConvolvesAddsAndEvaluates() {
		Polynomial p = new Polynomial(2, new double[] { 1, 3 });
		// 2(s + 1)(s + 3) = 6 + 8s + 2s².
		assertArrayEquals(new double[] { 6, 8, 2 }, p.getReducedPoly(), 1e-12);
		Polynomial q = new Polynomial(new double[] { 1, 1 }).conv(new Polynomial(new double[] { -1, 1, 0 }));
		// (1 + s)(−1 + s) = −1 + s²; the reduced form drops the zero top coefficient, leaving
		// three coefficients.
		assertArrayEquals(new double[] { -1, 0, 1 }, q.getReducedPoly(), 1e-12);
		// q − s² = −1, and p − 1 = 5 + 8s + 2s².
		assertArrayEquals(new double[] { 5, 8, 2 }, p.add(q.add(new Polynomial(new double[] { 0, 0, -1 }))).getReducedPoly(), 1e-12);
		assertEquals(30, p.polyVal(2), 1e-12);
		// At s = j: 6 + 8j − 2 = 4 + 8j.
		Complex atJ = p.polyVal(new Complex(0, 1, false));
		assertEquals(4, atJ.getReal(), 1e-12);
		assertEquals(8, atJ.getImaginary(), 1e-12);
	}

	@Test
	public void complexInvertsAndMultiplies() {
		Complex c = new Complex(3, 4, false);
		// inv and mul change c in place: 1/(3 + 4j) = (3 − 4j)/25 = 0.12 − 0.16j, and times 3 + 4j
		// this gives 1.
		c.inv();
		assertEquals(0.12, c.getReal(), 1e-12);
		assertEquals(-0.16, c.getImaginary(), 1e-12);
		c.mul(new Complex(3, 4, false));
		assertEquals(1, c.getReal(), 1e-12);
		assertEquals(0, c.getImaginary(), 1e-12);
	}

	@Test
	public void transferFunctionOfAPT1AtItsCornerFrequency() {
		TransferFunction pt1 = new TransferFunction(new Polynomial(new double[] { 1 }), new Polynomial(new double[] { 1, 2 }));
		// 1/(1 + 2s) at ω = 0.5 is 1/(1 + j): magnitude 1/√2, phase −π/4.
		Complex g = pt1.getValue(0.5);
		assertEquals(1 / Math.sqrt(2), g.getAbs(), 1e-12);
		assertEquals(-Math.PI / 4, g.getArg(), 1e-12);
	}

	@Test
	public void stateSpaceModelRefusesAnImproperTransferFunction() {
		try {
			// Numerator and denominator of equal degree are expected to be refused with the
			// ErrorTfPoly message.
			new StateSpaceModel(new TransferFunction(new Polynomial(new double[] { 1, 1 }), new Polynomial(new double[] { 1, 1 })));
			fail();
		} catch (IndexOutOfBoundsException e) {
			assertEquals(Utils.outputStrings().getString("ErrorTfPoly"), e.getMessage());
		}
	}

	@Test
	public void stepAndImpulseOfAPT1() {
		StateSpaceModel pt1 = new StateSpaceModel(new TransferFunction(new Polynomial(new double[] { 1 }), new Polynomial(new double[] { 1, 2 })));
		Step step = new Step(pt1, 10, 1000);
		// 1000 samples over 10 s give a step of 0.01 s, so index 200 is t = 2 = T, where the step
		// response is 1 − e⁻¹.
		assertEquals(2, step.getTAxis()[200], 1e-9);
		assertEquals(1 - Math.exp(-1), step.getYAxis()[200], 1e-9);
		Impulse impulse = new Impulse(pt1, 10, 1000);
		// The impulse response starts at 1/T = 0.5 and after one 0.01 s step has decayed to
		// 0.5·e^(−0.01/2).
		assertEquals(0.5, impulse.getYAxis()[0], 1e-9);
		assertEquals(0.5 * Math.exp(-0.005), impulse.getYAxis()[1], 1e-9);
		// A step of 1 raises the approximation's order above two.
		assertEquals(1 - Math.exp(-1), new Step(pt1, 10, 10).getYAxis()[2], 1e-9);
	}
}
