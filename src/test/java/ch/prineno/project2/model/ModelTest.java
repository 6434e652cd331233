/*
 * Exercises Model through its public setters while observing it. Each notification delivers an
 * array of ModelData, one entry per optimizer level, into received. The tests cover change
 * detection, which controller instances the model accepts, the overshoot reached by the
 * phase-margin rules, and the absence of any notification after a failure.
 */
package ch.prineno.project2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.prineno.project2.Utils;
import ch.prineno.project2.model.regler.PhasengangMethodePI;
import ch.prineno.project2.model.regler.PhasengangMethodePID;
import ch.prineno.project2.model.regler.ReglerProperties;

import org.junit.Test;

import java.util.Observable;
import java.util.Observer;

public class ModelTest implements Observer {

	private final Model model = new Model();
	/**
	 * Null until the model notifies; the last notification replaces it.
	 */
	private ModelData[] received;

	{
		// JUnit creates a new instance for each test, so every test gets its own model with this
		// test registered as its observer.
		model.addObserver(this);
	}

	@Override
	public void update(Observable o, Object data) {
		received = (ModelData[]) data;
	}

	/**
	 * Returns the model's own registry instance of the class, since the model refuses controllers
	 * from outside its registry; an absent class fails the test.
	 */
	private ReglerProperties known(Class<?> type) {
		for (ReglerProperties controller : model.getKnownControllers())
			if (controller.getClass() == type)
				return controller;
		throw new AssertionError(type);
	}

	@Test
	public void sameSystemTwiceIsNoChange() {
		assertTrue(model.setControlledSystem(1, 6, 1));
		// Setting the same plant a second time must report no change.
		assertFalse(model.setControlledSystem(1, 6, 1));
	}

	@Test
	public void controllerOutsideTheRegistryIsRefused() {
		try {
			// A freshly created PhasengangMethodePI, though of a registered class, must be refused
			// with ErrorReglerMissing.
			model.setController(new PhasengangMethodePI(), 10, 0, 1, 0, 0);
			fail();
		} catch (UnsupportedOperationException e) {
			assertEquals(Utils.outputStrings().getString("ErrorReglerMissing"), e.getMessage());
		}
	}

	@Test
	public void phasengangReachesTheOvershootAsked() {
		model.setControlledSystem(1, 6, 1);
		for (Class<?> type : new Class<?>[] { PhasengangMethodePI.class, PhasengangMethodePID.class }) {
			model.setController(known(type), 10, 0, 1, 0, 0);
			assertEquals(type, received[0].getControllerClass());
			// The controller is asked for 10 % overshoot and must reach it within 0.5.
			assertEquals(10, received[0].getOvershoot(), 0.5);
		}
	}

	@Test
	public void eachOptimizerLevelGetsItsOwnResult() {
		model.setControlledSystem(1, 6, 1);
		// The third setting, 2, is the number of optimizer levels, and one ModelData is expected
		// for each.
		model.setController(known(PhasengangMethodePI.class), 10, 0, 2, 0, 0);
		assertEquals(2, received.length);
		for (ModelData data : received) {
			assertEquals(data.gettAxis().length, data.getyAxis().length);
			assertEquals(data.gettAxis().length, data.getyImpulseAxis().length);
			assertTrue(data.gettAxis()[data.gettAxis().length - 1] > 0);
		}
	}

	@Test
	public void unidentifiablePlantFailsWithoutResult() {
		try {
			model.setControlledSystem(1, 1.2, 1);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Utils.outputStrings().getString("ErrorTs"), e.getMessage());
		}
		// The failed setter must not have notified the observer.
		assertNull(received);
	}
}
