package ch.prineno.project2.math;

public class TransferFunction {
	private final Polynomial numerator, denominator;

	/**
	 * Initialises this transferfunction with 2 polynomials
	 * 
	 * @param num
	 * @param denominator
	 */
	public TransferFunction(Polynomial num, Polynomial denominator) {
		// Both polynomials are stored as given, not copied.
		this.numerator = num;
		this.denominator = denominator;
	}

	/**
	 * Gets the numerator
	 * 
	 * @return
	 */
	public Polynomial getNum() {
		return numerator;
	}

	/**
	 * Gets the denominator
	 * 
	 * @return
	 */
	public Polynomial getDenominator() {
		return denominator;
	}

	/**
	 * Evaluates the transferfunction at the frequency omega
	 * 
	 * @param omega
	 * @return
	 */
	public Complex getValue(double omega) {
		// Evaluates at s = j*omega, giving the frequency response.
		return getValue(new Complex(0., omega,false));
	}

	/**
	 * Evaluates the transferfunction for a system at any point
	 * 
	 * @param s
	 * @return
	 */
	private Complex getValue(Complex s) {
		Complex n = numerator.polyVal(s);
		Complex d = denominator.polyVal(s);
		// inv and mul change the values returned by polyVal in place, computing num(s)/den(s).
		d.inv();
		n.mul(d);
		return n;
	}

	@Override
	public String toString() {
		String num = numerator.toString();
		String den = denominator.toString();
		String out = "";
		// The dash line is as long as the longer of the two strings.
		for (int i = 0; i < Math.max(num.length(), den.length()); i++)
			out += "-";
		return num + "\n" + out + "\n" + den;
	}

}
