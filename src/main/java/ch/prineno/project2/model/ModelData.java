/*
 * Holds one calculated result for one optimization level: the plant figures, the controller's
 * identity and parameters, and the time and response axes from which the plot is drawn. Each of
 * Model's worker threads builds one, and observers receive the array of them.
 */
package ch.prineno.project2.model;

import ch.prineno.project2.model.regler.Regler;

import java.lang.reflect.Field;

public class ModelData {

    private final double tu,
            tg,
            ks,
            optimizer,
            overshoot,
            kr,
            Tn,
            Tv,
            noiseGain,
            tp;

    private final int ordnung;
    private final double[] T;

    private final boolean hasOptimizer,
            hasAdjOvershoot,
            reqTp;

    private final double[] tAxis,
            yAxis,
            yImpulseAxis;

    private final Regler.ControllerType controllerType;
    private final Class<?> controllerClass;
    private final String controllerName;

    /**
     * The axis arrays are cloned, so this object does not share them with the TimeResponse that
     * produced them, while T is kept as the same array the plant holds.
     */
    protected ModelData(double tu,
                        double tg,
                        double ks,
                        int ordnung,
                        double[] T,
                        Regler.ControllerType controllerType,
                        Class<?> controllerClass,
                        String controllerName,
                        double tp,
                        boolean reqTp,
                        double overshoot,
                        boolean hasAdjOvershoot,
                        double optimizer,
                        boolean hasOptimizer,
                        double kr,
                        double Tn,
                        double Tv,
                        double noiseGain,
                        double[] tAxis,
                        double[] yAxis,
                        double[] yImpulseAxis) {

        this.tu = tu;
        this.tg = tg;
        this.ks = ks;
        this.ordnung = ordnung;
        this.T = T;
        this.controllerType = controllerType;
        this.controllerClass = controllerClass;
        this.controllerName = controllerName;
        this.tp = tp;
        this.reqTp = reqTp;
        this.overshoot = overshoot;
        this.hasAdjOvershoot = hasAdjOvershoot;
        this.optimizer = optimizer;
        this.hasOptimizer = hasOptimizer;
        this.kr = kr;
        this.Tn = Tn;
        this.Tv = Tv;
        this.noiseGain = noiseGain;
        this.tAxis = tAxis.clone();
        this.yAxis = yAxis.clone();
        this.yImpulseAxis = yImpulseAxis.clone();
    }

    /**
     * Compares two ModelData-Objects by reflection over their
     * primitive fields.
     *
     * @param o the object to compare with
     * @return true if all primitive fields of the objects
     * are the same. Otherwise false.
     */
    @Override
    public boolean equals(Object o) {
        boolean z = false;
        if (o instanceof ModelData) {
            // Only the primitive fields declared on the runtime class are visited, so the arrays,
            // controllerType, controllerClass and controllerName never affect the result.
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field f : fields) {
                if (f.getType().isPrimitive()) {
                    try {
                        // Field.get boxes the values, so Double.equals decides: NaN equals NaN,
                        // while 0.0 and -0.0 differ.
                        if (!f.get(this).equals(f.get(o))) {
                            return z;
                        }
                    } catch (IllegalAccessException e) {
                        // A failed field access counts as not equal.
                        e.printStackTrace();
                        return z;
                    }
                }
            }
            z = true;
        }
        return z;
    }

    public Class<?> getControllerClass() {
        return controllerClass;
    }

    public Regler.ControllerType getControllerType() {
        return controllerType;
    }

    public String getControllerName() {
        return controllerName;
    }

    public double getKr() {
        return kr;
    }

    public double getKs() {
        return ks;
    }

    public double getOvershoot() {
        return overshoot;
    }

    public double getTg() {
        return tg;
    }

    public double getTn() {
        return Tn;
    }

    public double getTp() {
        return tp;
    }

    public double getTu() {
        return tu;
    }

    public double getTv() {
        return Tv;
    }

    public double getNoiseGain() {
        return noiseGain;
    }

    public double getOptimizer() {
        return optimizer;
    }

    public boolean hasAdjOvershoot() {
        return hasAdjOvershoot;
    }

    public boolean hasOptimizer() {
        return hasOptimizer;
    }

    /**
     * The axis getters return the stored arrays themselves, so writing into them changes this
     * object for every observer that holds it.
     */
    public double[] gettAxis() {
        return tAxis;
    }

    public double[] getyAxis() {
        return yAxis;
    }

    public double[] getyImpulseAxis() {
        return yImpulseAxis;
    }

    public boolean getReqTp() {
        return reqTp;
    }

    public int getOrdnung() { return ordnung;  }

    /**
     * This is the plant's own array, and when Model builds this object, ControlledSystem.getT
     * would have thrown beforehand had it been null.
     */
    public double[] getT() { return T; }
}
