/*
 * Derives PID settings from the system's tu, tg and ks; Tp keeps the value last passed to update.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Rosenberg PID controller class
 */
public class RosenbergPID extends Regler {

	public RosenbergPID() {
		super(Regler.ControllerType.PID, Utils.outputStrings().getString("rosenberg"));
		// Makes a changed Tp passed to update mark the controller for recalculation.
		reqTp = true;
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		Kr = tg / (0.83 * ks * tu);
		Tn = 2 * tu;
		Tv = 0.45 * tu;
	}
}
