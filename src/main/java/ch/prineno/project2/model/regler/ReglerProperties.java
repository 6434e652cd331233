package ch.prineno.project2.model.regler;

/**
 * Interface for model side Controller
 */
public interface ReglerProperties {
	/** @return controller overshoot value */
	double getOvershoot();

	/** @return <code>true</code> if overshoot is adjustable */
	boolean hasAdjustableOvershoot();

	/** @return <code>true</code> if controller has optimizer stage */
	boolean hasOptimizer();

	/** @return <code>true</code> if controller has unscalable time constant Tp */
	boolean requiresTp();

	/** @return the controller type */
	Regler.ControllerType getControllerType();
	
	/** @return optimizer value */
	double getOptimizerValue();
}
