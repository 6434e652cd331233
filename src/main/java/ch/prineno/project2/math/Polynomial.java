package ch.prineno.project2.math;

import ch.prineno.project2.Utils;

public class Polynomial {

	private final double scale;
	private final double[] binomial;
	/**
	 * Coefficients in ascending order: poly[i] multiplies x^i.
	 */
	private final double[] poly;

	/**
	 * constructor for Polynomial
	 * 
	 * @param val
	 *            -- the polynomial
	 */
	public Polynomial(double[] val) {
		if (val == null)
			throw new NullPointerException(Utils.outputStrings().getString("ErrorUndefinedPoly"));
		this.poly = val.clone();
		this.binomial = null;
		this.scale = 0;
	}

	/**
	 * copy constructor for Polynomial
	 * 
	 * @param pol
	 */
	public Polynomial(Polynomial pol) {
		if (pol.poly == null)
			throw new NullPointerException(Utils.outputStrings().getString("ErrorUndefinedPoly"));
		this.poly = pol.poly.clone();
		if (pol.binomial != null)
			this.binomial = pol.binomial.clone();
		else
			this.binomial = null;
		this.scale = pol.scale;
	}

	/**
	 * Creates a polynomial as scale*(x+r1)(x+r2)...
	 * 
	 * @param scale
	 * @param binomial
	 */
	public Polynomial(double scale, double[] binomial) {
		this.scale = scale;
		if (binomial == null)
			throw new NullPointerException(Utils.outputStrings().getString("ErrorUndefinedPoly"));
		this.binomial = binomial.clone();
		// binomial needs at least one entry. Starts from scale*(x + binomial[0]) and convolves in
		// the remaining factors; e.g. scale 2 with binomial {1, 3} gives {6, 8, 2}, i.e. 2x^2 + 8x
		// + 6.
		Polynomial p = new Polynomial(new double[] { binomial[0] * scale, scale });
		for (int i = 1; i < binomial.length; i++)
			p = p.conv(new Polynomial(new double[] { binomial[i], 1 }));
		this.poly = p.poly;
	}

	/**
	 * Only reached when both operands have root lists. The product concatenates the roots and
	 * multiplies the scales.
	 */
	private Polynomial mul(Polynomial pol) {
		int aLen = this.binomial.length;
		int bLen = pol.binomial.length;
		double[] c = new double[aLen + bLen];
		System.arraycopy(this.binomial, 0, c, 0, aLen);
		System.arraycopy(pol.binomial, 0, c, aLen, bLen);
		return new Polynomial(this.scale * pol.scale, c);
	}
	
	/**
	 * Adds another polynomial to this polynomial
	 * @param pol
	 * @return
	 */
	public Polynomial add(Polynomial pol) {
		double[] s, l;
		if (poly.length > pol.poly.length) {
			s = pol.poly;
			l = poly;
		} else {
			l = pol.poly;
			s = poly;
		}
		// Copies the longer array and adds the shorter one onto its low-order terms. The result
		// has no root list.
		double[] p = l.clone();
		for (int i = 0; i < s.length; i++)
			p[i] += s[i];
		return new Polynomial(p);

	}

	/**
	 * evaluates the polynomial at a scalar point
	 * 
	 * @param s
	 * @return
	 */
	public double polyVal(double s) {
		double r = 0;
		for (int i = 0; i < poly.length; i++)
			r += poly[i] * Math.pow(s, i);
		return r;
	}

	/**
	 * evaluate the polynomial at a complex point
	 * 
	 * @param s
	 * @return
	 */
	public Complex polyVal(Complex s) {
		Complex r = new Complex(0., 0, false);
		double a = s.getArg();
		if (a==0)
			a=2*Math.PI;
		// Purely real and purely imaginary points skip trigonometry, so the part that should
		// vanish stays exactly zero.
		if(s.getImaginary()==0){
			r = new Complex(polyVal(s.getReal()),0,false);
		} else if(s.getReal()==0){
			for (int i = 0; i < poly.length; i++) {
				// Powers of j cycle through 1, j, -1, -j as i mod 4.
				switch(i%4){
				case 0: r.add(new Complex(poly[i]*Math.pow(s.getImaginary(),i),0,false));
				break;
				case 1: r.add(new Complex(0,poly[i]*Math.pow(s.getImaginary(),i),false));
				break;
				case 2: r.add(new Complex(-poly[i]*Math.pow(s.getImaginary(),i),0,false));
				break;
				case 3: r.add(new Complex(0,-poly[i]*Math.pow(s.getImaginary(),i),false));
				break;
				}
			}
		}
		else{
			// General case: s^i has magnitude |s|^i and angle i*arg(s).
			for (int i = 0; i < poly.length; i++)
				r.add(new Complex(poly[i]*Math.pow(s.getAbs(),i),i*a,true));
		}
		return r;
	}

	/**
	 * calculates the convolution of this polynomial with another (equivalent to
	 * multiplication of polynomials)
	 * 
	 * @param pp
	 * @return
	 */
	public Polynomial conv(Polynomial pp) {
		// If both factors keep root lists, the product stays in factored form and its roots are
		// kept.
		if (binomial != null && pp.binomial != null)
			return this.mul(pp);
		else {
			double[] p = new double[pp.poly.length + poly.length - 1];
			for (int i = 0; i < poly.length; i++)
				for (int j = 0; j < pp.poly.length; j++)
					p[i + j] += poly[i] * pp.poly[j];
			return new Polynomial(getReducedPoly(p));
		}
	}

	/**
	 * returns a polynomial whith the same value, but without zeros on the left
	 * 
	 * @return
	 */
	public double[] getReducedPoly() {
		return getReducedPoly(poly);
	}

	private double[] getReducedPoly(double[] poly) {
		int n = poly.length;
		// Drops zero high-order coefficients but keeps index 0, so all zeros reduce to {0}; an
		// empty array stays empty.
		while (--n > 0 && poly[n] == 0)
			;
		double[] res = new double[n + 1];
		System.arraycopy(poly, 0, res, 0, n + 1);
		return res;
	}

	@Override
	public String toString() {
		String out = new String();
		if (poly.length < 1)
			out = "";
		else {
			out = out + poly[0];
			for (int i = 1; i < poly.length; i++)
				out = out + " + " + poly[i] + ((i == 1) ? " *x" : (" *x^" + i));
		}

		return out;
	}
	

}
