/*
 * Keeps the current plant and a selected controller from a fixed set of tuning rules, and
 * recomputes closed-loop step and impulse responses whenever either changes, handing the results
 * to observers as a ModelData array. setControlledSystem and setController swap state under a
 * lock, clear the published data and call parallelCalc. parallelCalc copies both, runs one worker
 * thread per optimization level and publishes only if no newer calculation has started. The lock
 * guards controlledSystem, currentController and the calculations counter, while the workers touch
 * only their own copies.
 */
package ch.prineno.project2.model;

import ch.prineno.project2.Utils;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischFuehrungP;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischFuehrungPI;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischFuehrungPID;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischStoerungP;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischStoerungPI;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischStoerungPID;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenFuehrungP;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenFuehrungPI;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenFuehrungPID;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenStoerungP;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenStoerungPI;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenStoerungPID;
import ch.prineno.project2.model.regler.OppeltP;
import ch.prineno.project2.model.regler.OppeltPI;
import ch.prineno.project2.model.regler.OppeltPID;
import ch.prineno.project2.model.regler.PhasengangMethodePI;
import ch.prineno.project2.model.regler.PhasengangMethodePID;
import ch.prineno.project2.model.regler.Regler;
import ch.prineno.project2.model.regler.ReglerProperties;
import ch.prineno.project2.model.regler.RosenbergP;
import ch.prineno.project2.model.regler.RosenbergPI;
import ch.prineno.project2.model.regler.RosenbergPID;
import ch.prineno.project2.model.regler.ZieglerNicholsP;
import ch.prineno.project2.model.regler.ZieglerNicholsPI;
import ch.prineno.project2.model.regler.ZieglerNicholsPID;

import java.util.ArrayList;
import java.util.Observable;
import java.util.concurrent.locks.ReentrantLock;

public class Model extends Observable {

    private volatile ControlledSystem controlledSystem;
    /**
     * getKnownControllers hands out these same instances, and they must be passed back to
     * setController, which checks membership with contains.
     */
    private final ArrayList<Regler> controller = new ArrayList<Regler>();
    private final ReentrantLock lock = new ReentrantLock();
    private volatile Regler currentController;
    private ModelData[] modelData;
    // Counts the calculations started, under the lock, so that only the latest one publishes.
    private int calculations;

    public Model() {
        controller.add(new PhasengangMethodePI());
        controller.add(new PhasengangMethodePID());
        controller.add(new ZieglerNicholsP());
        controller.add(new ZieglerNicholsPI());
        controller.add(new ZieglerNicholsPID());
        controller.add(new RosenbergP());
        controller.add(new RosenbergPI());
        controller.add(new RosenbergPID());
        controller.add(new OppeltP());
        controller.add(new OppeltPI());
        controller.add(new OppeltPID());
        controller.add(new ChienHornesReswick_AperiodischFuehrungP());
        controller.add(new ChienHornesReswick_AperiodischFuehrungPI());
        controller.add(new ChienHornesReswick_AperiodischFuehrungPID());
        controller.add(new ChienHornesReswick_AperiodischStoerungP());
        controller.add(new ChienHornesReswick_AperiodischStoerungPI());
        controller.add(new ChienHornesReswick_AperiodischStoerungPID());
        controller.add(new ChienHornesReswick_UeberschwingenFuehrungP());
        controller.add(new ChienHornesReswick_UeberschwingenFuehrungPI());
        controller.add(new ChienHornesReswick_UeberschwingenFuehrungPID());
        controller.add(new ChienHornesReswick_UeberschwingenStoerungP());
        controller.add(new ChienHornesReswick_UeberschwingenStoerungPI());
        controller.add(new ChienHornesReswick_UeberschwingenStoerungPID());
        // Index 1 is the PhasengangMethodePID entry added above; with no plant set yet,
        // parallelCalc returns early until setControlledSystem is called.
        currentController = controller.get(1);
        Utils.debugPrintln("init.model");
    }

    @Override
    public void notifyObservers() {
        // With no published results there is nothing to send, so the no-argument form notifies
        // nobody.
        if (modelData != null) {
            setChanged();
            notifyObservers(modelData);
        }
    }

    @Override
    public void notifyObservers(Object o) {
        // Observable notifies only when its changed flag is set, so the flag is set here for every
        // call with an explicit argument.
        setChanged();
        super.notifyObservers(o);
    }

    public ArrayList<ReglerProperties> getKnownControllers() {
        // Returns a new list, so callers can't add or remove controllers, but the elements are the
        // live Regler objects.
        return new ArrayList<ReglerProperties>(controller);
    }

    private void parallelCalc() {
        final long time = System.nanoTime();
        lock.lock();
        final ControlledSystem sys;
        final Regler ctrlr;
        final int started;
        try {
            // Without a plant or a controller there is nothing to compute, and the counter is not
            // advanced.
            if (controlledSystem == null || currentController == null) {
                return;
            }
            started = ++calculations;
            // The copies are taken under the lock, so the workers never see a later setController
            // or setControlledSystem in the middle of a calculation.
            sys = controlledSystem.copy();
            ctrlr = currentController.copy(sys);
            if (sys == null || ctrlr == null) {
                return;
            }
        } finally {
            lock.unlock();
        }
        int n;
        // For example, a controller with an optimizer and 4 levels gets 4 workers using levels 0
        // to 3, and any other controller gets one worker using level 0.
        if (ctrlr.hasOptimizer() && ctrlr.getNumOptLevels() >= 1) {
            n = ctrlr.getNumOptLevels();
        } else {
            n = 1;
        }
        final Utils.ThrowableThread[] threads = new Utils.ThrowableThread[n];

        // This array is local and each slot is written by exactly one worker, so the workers need
        // no locking among themselves, and the joins below make their writes visible here.
        final ModelData[] modelData = new ModelData[n];

        for (int i = 0; i < n; i++) {
            final int finalI = i;
            threads[i] = new Utils.ThrowableThread(new Runnable() {
                @Override
                public void run() {
                    // Each worker takes its own copy because setOptLevel changes the controller.
                    final Regler currentController = ctrlr.copy(sys);
                    currentController.setOptLevel(finalI);
                    TimeResponse sr = new TimeResponse(sys, currentController);
                    // Overshoot is stored in percent from the step peak; a maximum of 1.2 gives
                    // (1.2 - 1) * 100 = 20.
                    modelData[finalI] = new ModelData(sys.getTu(),
                            sys.getTg(),
                            sys.getKs(),
                            sys.getN(),
                            sys.getT(),
                            currentController.getControllerType(),
                            currentController.getClass(),
                            currentController.getControllerName(),
                            currentController.getTp(),
                            currentController.requiresTp(),
                            (sr.getStepMax() - 1) * 100,
                            currentController.hasAdjustableOvershoot(),
                            currentController.getOptimizerValue(),
                            currentController.hasOptimizer(),
                            currentController.getKr(),
                            currentController.getTn(),
                            currentController.getTv(),
                            currentController.getNoiseGain(),
                            sr.getTimeAxis(),
                            sr.getValueAxis(),
                            sr.getImpulseValueAxis());
                }
            });
            threads[i].start();
        }
        for (Utils.ThrowableThread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // An interrupted join is only logged, and the loop goes on to check that thread's
                // throwable.
                Utils.debugPrintln("can.t.join.thread");
            }
            if (thread.getThrowable() != null) {
                Utils.debugPrintln("FAIL!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                // The first failed worker aborts the whole calculation with its message, so
                // nothing is published.
                throw new RuntimeException(thread.getThrowable().getMessage());
            }
        }
        Utils.debugPrintln("Calc Time:" + (System.nanoTime() - time) / 1E6);
        // Published only after all workers have finished, so observers never see a partly filled
        // array, and only if no later calculation has started meanwhile.
        lock.lock();
        try {
            if (started != calculations) {
                return;
            }
            this.modelData = modelData;
        } finally {
            lock.unlock();
        }
        notifyObservers();
    }

    public void setController(ReglerProperties selectedController, double overshoot, int adjust, int anzahlPlot, int variation, double tp) {
        final double tmpTp;
        // A negative tp is clamped, so -3 becomes 0.
        if (tp < 0) {
            tmpTp = 0;
        } else {
            tmpTp = tp;
        }
        // Membership uses equals on the controller list, so the argument should be one of the
        // objects returned by getKnownControllers.
        if (!controller.contains(selectedController)) {
            throw new UnsupportedOperationException(Utils.outputStrings().getString("ErrorReglerMissing"));
        }
        lock.lock();
        try {
            // Selecting the current controller again recomputes only if update reports a change.
            // For a different controller the update result is ignored and a calculation always
            // follows.
            if (currentController == selectedController) {
                if (!currentController.update(controlledSystem, overshoot, adjust, anzahlPlot, variation, tmpTp)) {
                    return;
                }
            }
            currentController = (Regler) selectedController;
            currentController.update(controlledSystem, overshoot, adjust, anzahlPlot, variation, tmpTp);
        } finally {
            lock.unlock();
        }
        // Clearing first means that a no-argument notifyObservers sends nothing stale while new
        // results are pending or when the calculation returns early.
        modelData = null;
        parallelCalc();
    }

    public boolean setControlledSystem(double tu, double tg, double ks) {
        ControlledSystem sys = new ControlledSystem(tu, tg, ks);
        lock.lock();
        try {
            // equals compares only tu, tg and ks, so entering the same values again returns false
            // without recomputing.
            if (sys.equals(controlledSystem)) {
                return false;
            }
            controlledSystem = sys;
            if (currentController != null) {
                // Only the selected controller is updated here; setController passes the current
                // plant to whichever controller it selects.
                currentController.update(sys);
            }
        } finally {
            lock.unlock();
        }
        modelData = null;
        parallelCalc();
        // True means the plant changed, not that results were published.
        return true;
    }

}
