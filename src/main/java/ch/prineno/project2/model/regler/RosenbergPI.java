/*
 * Derives PI settings from the system's tu, tg and ks, with Tv and Tp held at zero.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Rosenberg PI controller class
 */
public class RosenbergPI extends Regler {

	public RosenbergPI() {
		super(Regler.ControllerType.PI, Utils.outputStrings().getString("rosenberg"));
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		// Example: tg 11, ks 1, tu 1 give Kr 10 and Tn 3.3.
		Kr = tg / (1.1 * ks * tu);
		Tn = 3.3 * tu;
		Tv = 0;
		Tp = 0;
	}
}
