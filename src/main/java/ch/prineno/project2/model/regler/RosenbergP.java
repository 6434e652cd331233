/*
 * Derives a pure P gain from the controlled system's tu, tg and ks; all time constants stay zero.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Rosenberg P controller class
 */
public class RosenbergP extends Regler {

	public RosenbergP() {
		super(Regler.ControllerType.P, Utils.outputStrings().getString("rosenberg"));
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		// Example: tg 10, ks 2, tu 1 give Kr 5.
		Kr = tg / (ks * tu);
		Tv = 0;
		Tp = 0;
		Tn = 0;
	}
}
