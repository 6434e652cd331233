package ch.prineno.project2.model.regler;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.Polynomial;
import ch.prineno.project2.math.TransferFunction;
import ch.prineno.project2.model.ControlledSystem;

/**
 * Abstract controller class
 * 
 */
public abstract class Regler implements ReglerProperties {

	/**
	 * Controller parameters in plain form. Subclasses set them in calculateControllerParameters;
	 * the PID ones leave Tp as it was passed to update.
	 */
	protected double Kr, Tn, Tp, Tv;

	protected ControlledSystem controlledSystem;

	// Capability flags, set by subclasses where needed
	protected boolean adjOvershoot, hasOpt, reqTp;

	protected int numOptLevels = 1;
	protected double optStepSize = 0.4;
	protected volatile double optimizer = 50;

	private final String controllerName;
	private final ControllerType controllerType;

	/**
	 * When true, the next getTransferFunction call recomputes the parameters and the transfer
	 * function.
	 */
	protected boolean dirty;

	protected int optLevel;

	private volatile double overshoot;
	
	private double noiseGain;
	private TransferFunction transferFunction;

	/**
	 * @return the current overshoot value
	 */
	public double getOvershoot() {
		return overshoot;
	}

	protected Regler(final ControllerType cType, final String name) {
		controllerName = name;
		controllerType = cType;
	}

	/**
	 * @return the optimizer's stepsize
	 */
	public final double getOptStepSize() {
		return optStepSize;
	}

	/** Sets the optimizer value */
	public final void setOptimizerValue(final int value) {
		this.optimizer = value;
	}

	/**
	 * @return the optimizer value
	 */
	public final double getOptimizerValue() {
		return optimizer;
	}

	public final int getNumOptLevels() {
		return numOptLevels;
	}

	public final String getControllerName() {
		return controllerName;
	}

	public final void setNumOptLevels(final int numOptLevels) {
		// Without an optimizer, only one level is kept, whatever is passed.
		this.numOptLevels = hasOpt ? numOptLevels : 1;
	}

	public final int getOptLevel() {
		return optLevel;
	}

	/**
	 * Sets the optimizer level; marks the controller for recalculation
	 * if it has an optimizer.
	 */
	public final void setOptLevel(final int opt) {
		optLevel = opt;
		// Without an optimizer, the level is stored but never triggers a recalculation.
		if (hasOpt)
			dirty = true;
	}

	public final void setOptStepSize(final double optStepSize) {
		this.optStepSize = hasOpt ? optStepSize : 0;
	}

	/** @return Kr */
	public final double getKr() {
		return Kr;
	}

	/** @return Tn */
	public final double getTn() {
		return Tn;
	}

	/** @return Tv */
	public final double getTv() {
		return Tv;
	}

	/** @return Tp */
	public final double getTp() {
		return Tp;
	}

	/** 
	 * Calculates and directly returns the controller noisegain
	 * @return the controller's noiseGain
	 */
	public final double getNoiseGain() {
		// Computed from the current fields on every call; a pending recalculation is not run
		// first.
		calculateNoiseGain();
		return noiseGain;
	}

	/**
	 * Calculate the transferfunction of the controller
	 * @return The controller transfer function
	 */
	public final TransferFunction getTransferFunction() {
		// The cached function is returned unchanged until update or setOptLevel marks the
		// controller dirty.
		if (!dirty)
			return transferFunction;
		if (controlledSystem == null) {
			Utils.debugPrintln("No LTI to scale");
			throw new NullPointerException(Utils.outputStrings().getString("FatalError"));
		}
		// Parameters must be computed first, since the polynomials below are built from Kr, Tn, Tv
		// and Tp.
		calculateControllerParameters();
		calculateTransferFunction();
		return transferFunction;
	}

	/** Calculates the controller transfer function*/
	private void calculateTransferFunction() {
		Polynomial num, den;

		switch (controllerType) {
			case P: {
				num = new Polynomial(new double[] { Kr });
				den = new Polynomial(new double[] { 1d });
				break;
			}
			case I: {
				num = new Polynomial(new double[] { 1 });
				den = new Polynomial(new double[] { 0, Tn });
				break;
			}
			case PI: {
				// Lowest power first, this reads Kr·(1 + s·Tn)/(s·Tn).
				num = new Polynomial(new double[] { Kr, Kr * Tn });
				den = new Polynomial(new double[] { 0, Tn });
				break;
			}
			case PD: {
				num = new Polynomial(new double[] { Kr, Kr * (Tv + Tp) });
				den = new Polynomial(new double[] { 1, Tp });
				break;
			}
			case PID: {
				num = new Polynomial(new double[] { Kr, Kr * (Tn + Tp), Kr * (Tn * Tv + Tn * Tp) });
				den = new Polynomial(new double[] { 0, Tn, Tp * Tn });
				break;
			}
			default: {
				// default placeholder for invalid Regler type
				num = new Polynomial(new double[] { 1d });
				den = new Polynomial(new double[] { 1d });
			}
		}

		// a denominator reduced to zero would mean a division by zero
		double[] reducedDen = den.getReducedPoly();
		if (reducedDen.length == 1 && reducedDen[0] == 0)
			throw new ArithmeticException(Utils.outputStrings().getString("ErrorDivByZero"));

		transferFunction = new TransferFunction(num, den);
		
		// Cleared only after a successful build, so a failed build is retried on the next call.
		dirty = false;
	}

	/** 
	 * Calculates the noise gain for the controller type<br>
	 * PD, PID: <code>noiseGain = Kr*Tvk/Tp</code>, Tvk taken from the Bode form<br>
	 */
	private void calculateNoiseGain() {
		switch (controllerType) {
			case P: {
				noiseGain = Kr;
				break;
			}
			case I: {
				noiseGain = 0;
				break;
			}
			case PI: {
				noiseGain = Kr;
				break;
			}
			case PD: {
				// Converted with Tp = 0, so for PD Tvk equals Tv. A Tp of 0 in the division yields
				// an infinite or NaN gain.
				double[] bodeForm = reglerToBodeForm(controllerType, Kr, Tn, Tv, 0);
				double Tvk = bodeForm[2];
				noiseGain = Tvk * Kr / Tp;
				break;
			}
			case PID: {
				double[] bodeForm = reglerToBodeForm(controllerType, Kr, Tn, Tv, 0);
				double Tvk = bodeForm[2];
				noiseGain = Tvk * Kr / Tp;
				break;
			}
			default:
				noiseGain = Kr;
		}
	}

	public final boolean requiresTp() {
		return reqTp;
	}

	public final boolean hasAdjustableOvershoot() {
		return adjOvershoot;
	}

	public final boolean hasOptimizer() {
		return hasOpt;
	}

	public final ControllerType getControllerType() {
		return controllerType;
	}

	/** Sets the system and forces a recalculation of the controller */
	public final void update(final ControlledSystem sys) {
		controlledSystem = sys;
		dirty = true;
	}

	/**
	 * Checks which fields were changed, then sets the field values
	 * and flags the controller as dirty if the values have changed.<br>
	 * In cases where a field was disabled in the initial object 
	 * instatiation, the changed value is ignored.<br> 
	 * @param sys system for calculation
	 * @param overshoot wanted overshoot
	 * @param adjust degree of equalization
	 * @param numOptLevels number of optimizer levels
	 * @param variation controller variation at each optimizer level
	 * @param Tp unscalable time constant
	 * @return <code>true</code> if the controller will be re-calculated
	 */
	public final boolean update(final ControlledSystem sys, final double overshoot, final int adjust, final int numOptLevels, final int variation, final double Tp) {
		if (sys == null)
			throw new NullPointerException(Utils.outputStrings().getString("ErrorLTINotSet"));
		
		// A different system always forces recalculation. Otherwise only the settings enabled by
		// the capability flags are compared, and an earlier dirty flag is kept.
		if (!sys.equals(this.controlledSystem)) {
			dirty = true;
		} else {
			if (this.Tp != Tp && reqTp)
				dirty = true;
			else if (this.overshoot != overshoot && adjOvershoot)
				dirty = true;
			else if (this.optimizer != adjust && hasOpt)
				dirty = true;
			else if (this.numOptLevels != numOptLevels && hasOpt)
				dirty = true;
			else if (this.optStepSize != variation && hasOpt)
				dirty = true;

		}
		this.Tp = Tp;
		this.overshoot = Math.max(overshoot, 0.001); // No division by zero please
		this.controlledSystem = sys;
		this.optimizer = adjust;
		this.numOptLevels = numOptLevels;
		this.optStepSize = variation;

		return dirty;
	}

	protected abstract void calculateControllerParameters();

	/**
	 * Also sets Kr, Tn and Tv. Example: Krk 2, Tnk 4, Tvk 1 and Tp 0.5 give Tn 4.5, Tv ≈ 0.389 and
	 * Kr 2.25.
	 */
	protected final double[] bodeToReglerForm(double Krk, double Tnk, double Tvk, double Tp) {
		Tn = Tvk + Tnk - Tp;
		Tv = Tnk * Tvk / (Tvk + Tnk - Tp) - Tp;
		Kr = Tn * Krk / Tnk;
		return new double[] { Kr, Tn, Tv, Tp };
	}

	/**
	 * Adjusts the overshoot by the supplied factor. Must be overridden
	 * by controllers that support it.
	 * @param Ko overshoot scalefactor
	 */
	public void adjustOvershoot(final double Ko) {
		throw new RuntimeException("A programmer failed miserably. Let's hope it wasn't me. Override this Method!");
	}

	
	public enum ControllerType {
		P("P"), I("I"), PI("PI"), PD("PD"), PID("PID");

		private final String type;

		private ControllerType(String t) {
			this.type = t;
		}

		/**
		 * Easy way to get the type as a String in UI
		 */
		public String toString() {
			return type;
		}
	}

	public String toString() {
		return controllerName;
	}

	/**
	 * Creates a new controller instance of the same class and copies
	 * this controller's settings into it. If no system is given, this
	 * controller's system is used.
	 * 
	 * @return a new controller instance
	 */
	public synchronized Regler copy(ControlledSystem controlledSystem) {
		Regler r = null;
		if (controlledSystem == null)
			controlledSystem = this.controlledSystem;
		try {
			// Needs an accessible no-argument constructor, as all shown subclasses have.
			r = getClass().newInstance();
		} catch (Exception e) {
			Utils.debugPrintln("Copy failed");
		}
		// Marks the copy dirty so it recalculates on first use. The step size is set again after
		// update, whose int parameter drops its fraction, e.g. the default 0.4 would become 0.
		r.update(controlledSystem);
		r.update(controlledSystem, this.overshoot, (int)this.optimizer, this.numOptLevels, (int)this.optStepSize, this.Tp);
		r.optStepSize = this.optStepSize;
		r.setOptLevel(this.optLevel);
		return r;
	}

	public static final double[] reglerToBodeForm(final ControllerType controllerType, final double Kr, final double Tn, final double Tv, final double Tp) {
		double Krk;
		double Tnk;
		double Tvk;

		// For PID, Tvk and Tnk are the smaller and larger roots of x² − (Tp+Tn)·x + Tn·(Tv+Tp) =
		// 0, and a negative discriminant gives NaN. Example: Tn 2, Tv 0.5 and Tp 0 give both roots
		// 1.
		if (controllerType == ControllerType.PD)
			Tvk = Tv + Tp;
		else
			Tvk = 1 / 2d * (Tp + Tn - Math.sqrt((Tp + Tn) * (Tp + Tn) - 4 * Tn * (Tv + Tp)));

		if (controllerType == ControllerType.PID) {
			Tnk = 1 / 2d * (Tp + Tn + Math.sqrt((Tp + Tn) * (Tp + Tn) - 4 * Tn * (Tv + Tp)));
			Krk = Tnk * Kr / Tn;
		} else {
			Krk = Kr;
			Tnk = Tn;
		}
		return new double[] { Krk, Tnk, Tvk, Tp };
	}
}
