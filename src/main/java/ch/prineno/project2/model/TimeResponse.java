package ch.prineno.project2.model;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.Impulse;
import ch.prineno.project2.math.Polynomial;
import ch.prineno.project2.math.StateSpaceModel;
import ch.prineno.project2.math.Step;
import ch.prineno.project2.math.TransferFunction;
import ch.prineno.project2.model.regler.Regler;

import java.util.Comparator;

public class TimeResponse {

    private double scale;
    private Step step;
    private Impulse impulse;

    private Step calcStep(ControlledSystem controlledSystem, Regler currentController, double length, int points) {
        // Open Loop
        TransferFunction csTF = controlledSystem.getTransferFunction();
        TransferFunction ccTF = currentController.getTransferFunction();
        Polynomial NumO = csTF.getNum().conv(ccTF.getNum());
        Polynomial DenO = csTF.getDenominator().conv(ccTF.getDenominator());
        // Closed Loop
        Polynomial Num = NumO;
        // Closed loop with unity feedback: the open loop N/D becomes N/(N+D).
        Polynomial Den = NumO.add(DenO);
        TransferFunction tf = new TransferFunction(Num, Den);
        StateSpaceModel ssm = new StateSpaceModel(tf);
        // Step
        return new Step(ssm, length, points);
    }

    private Impulse calcImpulse(ControlledSystem controlledSystem, Regler currentController, double length, int points) {
        // Open Loop
        TransferFunction csTF = controlledSystem.getTransferFunction();
        TransferFunction ccTF = currentController.getTransferFunction();
        Polynomial NumO = csTF.getNum().conv(ccTF.getNum());
        Polynomial DenO = csTF.getDenominator().conv(ccTF.getDenominator());
        // Closed Loop
        Polynomial Num = NumO;
        Polynomial Den = NumO.add(DenO);
        TransferFunction tf = new TransferFunction(Num, Den);
        StateSpaceModel ssm = new StateSpaceModel(tf);
        // Impulse
        return new Impulse(ssm, length, points);
    }



    // Die Zeitantworten werden unter Bezug auf gekürzte
    // Systeme berechnet
    protected TimeResponse(ControlledSystem controlledSystem, Regler currentController) {
        // Simulation runs on a system scaled so that Tu = 1 and Tg becomes Tg/Tu; getTimeAxis
        // scales back. Example: Tu = 2, Tg = 10 gives a reduced Tg of 5, and t = 3 is plotted at
        // 6.
        scale = controlledSystem.getTu();
        // Regler Copy, da sich durch adjustOvershoot und Update der Regler ändert.
        // Der originale Regler wird für den Plot gebraucht.
        Regler cc = currentController.copy(controlledSystem);
        // Reduziertes System
        ControlledSystem cs = new ControlledSystem(1, controlledSystem.getTg() / scale, controlledSystem.getKs());
        // Reduzierter Regler
        cc.update(cs);


        // Berechne Länge
        double length = (cs.getN()) * (cs.getTu());
        // Length in reduced time units is n*Tu plus n*Tg above order 3, otherwise plus 15*Tu + 50.
        // Example: n = 4, Tg = 5 gives 4 + 20 = 24.
        if (cs.getN() > 3) {
            length = length + (cs.getN() * cs.getTg());
        } else {
            length = length + ((15 * cs.getTu()) + 50);
        }

        Utils.debugPrintln("N" + cs.getN() + " Länge " + length);
        // System wird vermessen.
        // Dann wird iterativ die Verstärkung im Regler verändert bis der
        // neue Überschwung gleich dem Ursprünglichen ist.
        if (cc.hasAdjustableOvershoot()) {

            final double len = length;
            Comparator<Double> comp = new Comparator<Double>() {
                @Override
                public int compare(Double t1, Double t2) {
                    // Not side-effect free: each call sets cc to the trial value t1 and runs a
                    // coarse 600-point step, returning the sign of its maximum minus t2.
                    cc.adjustOvershoot(t1);
                    Step step = calcStep(cs, cc, len, 600);
                    return (int) Math.round(Math.signum(step.getMax() - t2));
                }
            };
            // The target maximum is 1 plus the overshoot in percent, so 20 gives 1.2. The found
            // value is applied to the caller's controller, while cc keeps the last value tried.
            double delta = Utils.bApprox(comp, (1 + cc.getOvershoot() / 100), 0, 1, 20);
            currentController.adjustOvershoot(delta);

        }
        // Step und Impulsantwort mit dem reduzierten Regler auf dem
        // reduzierten System berechnen.
        step = calcStep(cs, cc, length, 6000);
        impulse = calcImpulse(cs, cc, length, 6000);
        // Computes the caller's parameters where they are pending, as after adjustOvershoot.
        currentController.getTransferFunction();
        Utils.debugPrintln("Scaled " + (cc.getTv() * scale) + " Orig " + currentController.getTv() + " DELTA " + (currentController.getTv() - (cc.getTv() * scale)));
    }

    protected double getStepMax() {
        return step.getMax();
    }

    protected double getImpulseMax() {
        return impulse.getMax();
    }
    /**
     * Multiplies the array from step.getTAxis in place to restore real time units.
     */
    protected double[] getTimeAxis() {
        double[] ret = step.getTAxis();
        for (int i=0; i < ret.length; i ++) {
            ret[i] *= scale;
        }
        return ret;
    }

    protected double[] getValueAxis() {
        return step.getYAxis();
    }

    protected double[] getImpulseValueAxis() {
        return impulse.getYAxis();
    }

}
