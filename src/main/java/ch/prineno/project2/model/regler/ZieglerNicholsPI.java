/*
 * Derives PI settings from the system's tu, tg and ks, with Tv and Tp held at zero.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

public class ZieglerNicholsPI extends Regler {
	
	public ZieglerNicholsPI() {
		super(Regler.ControllerType.PI, Utils.outputStrings().getString("ziegler.nichols"));
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		// Example: tg 10, ks 1, tu 1 give Kr 9 and Tn 3.33.
		Kr = 0.9 * tg / (ks * tu);
		Tn = 3.33 * tu;
		Tv = 0;
		Tp = 0;
	}
}
