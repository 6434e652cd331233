/*
 * Derives a pure P gain, Kr = tg / (ks·tu), with all time constants set to zero.
 */
package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;

public class ZieglerNicholsP extends Regler {

	public ZieglerNicholsP() {
		super(ControllerType.P, Utils.outputStrings().getString("ziegler.nichols"));
		// Tp changes passed to update never force a recalculation here.
		reqTp = false;
	}

	@Override
	protected void calculateControllerParameters() {
		final double tu = controlledSystem.getTu();
		final double tg = controlledSystem.getTg();
		final double ks = controlledSystem.getKs();

		Kr = tg / (ks * tu);
		Tv = 0;
		Tp = 0;
		Tn = 0;
	}
}
