/*
 * Derives PID settings from tu, tg and ks, keeping the Tp last passed to update.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

/**
 * Ziegler-Nichols PID controller class
 *
 */
public class ZieglerNicholsPID extends Regler {


	public ZieglerNicholsPID() {
		super(Regler.ControllerType.PID, Utils.outputStrings().getString("ziegler.nichols"));
		reqTp = true;
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		Kr = 1.2 * tg / (ks * tu);
		Tn = 2 * tu;
		// With tu 1 and Tp 0, Tn 2 and Tv 0.5 make reglerToBodeForm return Tnk and Tvk both equal
		// to 1.
		Tv = 0.5 * tu;		
	}
}
