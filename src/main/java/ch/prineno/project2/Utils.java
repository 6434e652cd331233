package ch.prineno.project2;

import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads the output strings once; all other members are static helpers.
 */
public final class Utils {

    /**
     * To get strings in the selected locale.
     * @return A ResourceBundle holding all strings for output.
     */
    public static final ResourceBundle outputStrings() {
        return privOutputStrings;
    }
    /**
     * Loaded once at class initialisation using the default locale at that moment. If the bundle
     * is missing, the class fails to initialise.
     */
    private static final ResourceBundle privOutputStrings = ResourceBundle.getBundle("assets.OutputStrings");

    /**
     * Static utility class, so no non-private constructors.
     */
    private Utils() { }

    /**
     * Execute something in a new thread.
     * @param run Code to run in the new thread.
     * @return The started thread.
     */
    public static ThrowableThread dispatch(Runnable run) {
        ThrowableThread thread = new ThrowableThread(run);
        thread.start();
        return thread;
    }

    public static class ThrowableThread extends Thread {

        /**
         * Inside the anonymous handler below, `this` means the handler, so the thread keeps a
         * separate reference to itself.
         */
        private final ThrowableThread threadSelf = this;
        private final Runnable run;
        /**
         * Volatile because the handler writes it on the dying thread while another thread reads
         * it. It stays null while running and after a normal finish.
         */
        private volatile Throwable throwable;

        public Throwable getThrowable() {
            return throwable;
        }

        public ThrowableThread(Runnable run) {
            this.run = run;
            setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    threadSelf.throwable = ex;
                }
            });
        }

        @Override
        public void run() {
            run.run();
        }
    }


    /**
     * A class that stores a key-value pair.
     * @param <T1> Key type.
     * @param <T2> Value type.
     */
    public static class Pair<T1, T2> {
        private final T1 key;
        private final T2 value;

        public Pair(T1 k, T2 v) {
            key = k;
            value = v;
        }

        public T1 getKey() {
            return key;
        }

        public T2 getValue() {
            return value;
        }
    }

    /**
     * Converts a double to string in engineering notation with a given number of digits.
     *
     * @return Double as string in engineering notation with 'digits' digits.
     */
    public static String doubleToEngineering(double value, int digits) {
        int exp = 0;
        int digitsLeft = digits;
        String s;

        // Both infinities print as the bare infinity sign, without a sign.
        if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
            s = "\u221E";
        else if (Double.isNaN(value))
            s = "NaN";
        else {
            if (value!=0) {
                // The exponent is truncated toward zero to a multiple of three, then lowered by
                // three for values below 1. Example: 12345 with 3 digits gives exp 3, mantissa
                // 12.345, one decimal, "12.3e3".
                exp = (int) StrictMath.log10(Math.abs(value));
                exp = (exp / 3) * 3;
                if (StrictMath.log10(Math.abs(value)) < 0)
                    exp -= 3;
                value *= StrictMath.pow(10, -exp);
                digitsLeft = digits - 1 - (int) StrictMath.log10(Math.abs(value));
                // A mantissa of 1000 or more would need negative decimals, so move up one
                // engineering step. Example: 0.001 gives exp -6 and mantissa 1000, and the loop
                // turns it into "1.00e-3".
                while (digitsLeft<0) {
                    digitsLeft += 3;
                    exp += 3;
                    value /= 1000;
                }
            }
            // Locale.ENGLISH keeps '.' as the decimal separator. Zero gets `digits` decimals and
            // no exponent.
            s = String.format(Locale.ENGLISH,"%."+digitsLeft+"f", value) + (exp!=0?("e"+exp):"");

        }

        return s;
    }

    /**
     * Saves you writing that insanely long chain of method calls.
     */
    public static void debugPrintln(String s) {
        debugPrintln(s,1);
    }

    public static void debugPrintln(String s, int backtrace) {
        int i = 1;
        // When called through the one-argument overload, frame 1 is that overload, so skip it and
        // print one frame further.
        if ("debugPrintln".equals(new Exception().getStackTrace()[1].getMethodName())) {
            i++;
            backtrace++;
        }
        System.out.println("/*********");
        for (; i <= backtrace; i++)
            try {
                System.out.println("@" + new Exception().getStackTrace()[i]);
            } catch (RuntimeException e) {
            }
        System.out.println(s);
        System.out.println("*********/");
    }

    /**
     * Naive binary search for ordered arrays.
     * @param sortedArray Array to search in.
     * @param c Comparator for two values of I.
     * @param value Value to find.
     * @param start Start index of sub array to search in (inclusive).
     * @param end End index of sub array to search in (inclusive).
     * @param <I> Type of array.
     * @return Index of best match, so array.get(i)<=searchvalue<array.get(i+1).
     */
    public static <I> int bSearch(I[] sortedArray, Comparator<I> c, I value, int start, int end) {
        int index = (start + end) / 2;
        int delta = (end - start) / 2;

        // Stops at an index whose element is <= value and whose successor is > value, or at end,
        // or at start for a value below the range. Example: [1,3,5,7], value 4, range 0..3
        // returns 1.
        while (!((index == start || c.compare(sortedArray[index], value) <= 0) && (index == end || c.compare(sortedArray[index + 1], value) > 0))) {
            if (c.compare(sortedArray[index], value) < 0)
                index += delta;
            else
                index -= delta;
            // Clamping keeps index in [start, end], so index + 1 is only read while index < end.
            index = Math.min(Math.max(index, start), end);
            // The step never drops to 0, so the index keeps moving after halving runs out.
            delta = Math.max(delta / 2, 1);
        }

        return index;
    }

    public static double bApprox(Comparator<Double> c, double value, double start, double end, int depth) {
        double ret = (start+end)/2, delta = (end-start)/2;
        int i = 0;

        // Runs at least `depth` steps, then continues while ret compares equal to value. Example:
        // range 0..8, value 3, depth 2 steps through 4, 0, 2 and returns 2.
        while( i < depth || c.compare(ret, value) == 0) {
            i++;
            if (c.compare(ret, value) <=0)
                ret += delta;
            else
                ret -= delta;
            ret = Math.max(ret, start);
            ret = Math.min(ret, end);
            delta /= 2;


        }
        return ret;
    }



}
