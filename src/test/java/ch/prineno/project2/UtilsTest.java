/*
 * Checks three helpers in Utils against fixed examples: the binary searches, the
 * engineering-notation formatter and the dispatched worker thread. Each assertion pins one case,
 * so a change to a helper's edge handling shows up here. The search test has a 10 s timeout, so a
 * search that never ends fails instead of hanging the run.
 */
package ch.prineno.project2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Comparator;

public class UtilsTest {

	@Test(timeout = 10000)
	public void searchesFindTheCommentedExamples() {
		Integer[] sorted = { 1, 3, 5, 7 };
		// Key 4 lies between 3 and 5 and is expected at index 1, the lower neighbour; key 9 lies
		// past the end and gives the last index 3; key 0 lies below the start and gives 0.
		assertEquals(1, Utils.bSearch(sorted, Comparator.naturalOrder(), 4, 0, 3));
		assertEquals(3, Utils.bSearch(sorted, Comparator.naturalOrder(), 9, 0, 3));
		assertEquals(0, Utils.bSearch(sorted, Comparator.naturalOrder(), 0, 0, 3));
		assertEquals(2, Utils.bApprox(Comparator.naturalOrder(), 3, 0, 8, 2), 0);
	}

	@Test
	public void engineeringNotation() {
		assertEquals("12.3e3", Utils.doubleToEngineering(12345, 3));
		assertEquals("1.00e-3", Utils.doubleToEngineering(0.001, 3));
		assertEquals("0.000", Utils.doubleToEngineering(0, 3));
		// Negative infinity is expected to print as the bare infinity sign, with no minus.
		assertEquals("\u221E", Utils.doubleToEngineering(Double.NEGATIVE_INFINITY, 3));
		assertEquals("NaN", Utils.doubleToEngineering(Double.NaN, 3));
	}

	@Test
	public void dispatchedThreadKeepsWhatItThrew() throws InterruptedException {
		Utils.ThrowableThread ok = Utils.dispatch(() -> { });
		Utils.ThrowableThread failing = Utils.dispatch(() -> {
			throw new IllegalStateException("x");
		});
		// Both threads are joined first, so getThrowable is read only after each run has finished.
		ok.join();
		failing.join();
		assertNull(ok.getThrowable());
		assertEquals("x", failing.getThrowable().getMessage());
	}
}
