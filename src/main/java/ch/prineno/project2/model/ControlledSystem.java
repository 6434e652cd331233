/*
 * Models a plant from measured tu, tg and ks. The first constructor derives an order n and time
 * constants T through PTnIdentifier, and for orders 2 to 9 builds a transfer function with ks over
 * a denominator made from T. The second constructor takes T directly. Model and TimeResponse read
 * the resulting TransferFunction.
 */
package ch.prineno.project2.model;

import ch.prineno.project2.Utils;
import ch.prineno.project2.math.PTnIdentifier;
import ch.prineno.project2.math.Polynomial;
import ch.prineno.project2.math.TransferFunction;

public class ControlledSystem {

    private double tu, tg, ks;
    private int n;
    private double[] T;
    private TransferFunction tf;

    public ControlledSystem(double tu, double tg, double ks) {
        this.tu = tu;
        this.tg = tg;
        this.ks = ks;

        n = PTnIdentifier.PTnIdentify(tu, tg);

        // Outside 2 to 9, T and tf stay null, so getT throws and getTransferFunction returns null.
        if (n > 1 && n < 10) {
            T = PTnIdentifier.saniTiApprox(n, tu, tg);

            double s = 1;
            double[] r = new double[T.length];

            // For example, T = {2, 4} gives s = 8 and r = {0.5, 0.25}.
            for (int i = 0; i < T.length; i++) {
                s *= T[i];
                r[i] = 1 / T[i];
            }

            Polynomial denominator = new Polynomial(s, r);
            Polynomial num = new Polynomial(new double[]{ks});
            tf = new TransferFunction(num, denominator);

        }

    }

    public ControlledSystem(double ks, double[] T) {
        this.ks = ks;
        this.T = T;

        double s = 1;
        double[] r = new double[T.length];

        for (int i = 0; i < T.length; i++) {
            s *= T[i];
            r[i] = 1 / T[i];
        }

        // Here the product s goes into the numerator as ks / s instead of being the denominator's
        // leading argument, and tu, tg and n stay 0.
        Polynomial denominator = new Polynomial(1, r);
        Polynomial num = new Polynomial(new double[]{ks / s});
        tf = new TransferFunction(num, denominator);
    }

    public double getKs() {
        return ks;
    }

    public double getTg() {
        return tg;
    }

    public double getTu() {
        return tu;
    }

    public int getN() {
        return n;
    }

    public TransferFunction getTransferFunction() {
        return tf;
    }

    public double[] getT() {
        if (T == null) {
            throw new NullPointerException(Utils.outputStrings().getString("ErrorTs"));
        }
        return T;
    }

    @Override
    public String toString() {
        return "[#LTI# n:" + n + " Tu:" + tu + " Tg:" + tg + " Ks:" + ks + " ]";
    }

    @Override
    public boolean equals(Object o) {
        boolean z = false;
        if (o instanceof ControlledSystem) {
            ControlledSystem sys = (ControlledSystem) o;
            // Only tu, tg and ks are compared, because the first constructor derives n, T and tf
            // from them.
            z = this.tu == sys.tu && this.tg == sys.tg && this.ks == sys.ks;
        }
        return z;
    }

    public ControlledSystem copy() {
        // Rebuilds through the first constructor, so n, T and tf are derived again from tu, tg and
        // ks.
        ControlledSystem sys = new ControlledSystem(this.tu, this.tg, this.ks);
        return sys;
    }

}
