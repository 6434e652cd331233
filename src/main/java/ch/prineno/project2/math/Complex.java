/*
 * A mutable complex number that keeps its rectangular (real, imaginary) and polar (abs, arg) forms
 * in step, so each mutator rewrites both. Addition works on the rectangular pair and recomputes
 * the polar one, multiplication works the other way round, and copy rebuilds from the rectangular
 * pair.
 */
package ch.prineno.project2.math;

public class Complex {
	private double real;
	private double imaginary;
	
	private double abs;
	private double arg;
	
	/**
	 * With polar true, r is the magnitude and i the angle in radians, so (2, pi/2, true) gives
	 * about 0 + 2i.
	 */
	public Complex(double r, double i, boolean polar){
		if (!polar){
			real=r;
			imaginary=i;
			abs=Math.sqrt(Math.pow(r,2)+Math.pow(i,2));
			arg=Math.atan2(i, r);
		} else {
			abs=r;
			arg=i;
			real = Math.cos(i)*r;
			imaginary = Math.sin(i)*r;
		}
		
		
	}

	public double getReal(){
		return real;
	}
	public double getImaginary(){
		return imaginary;
	}
	public double getAbs(){
		return abs;
	}
	public double getArg(){
		return arg;
	}
	
	public void add(Complex c){
		real += c.real;
		imaginary+= c.imaginary;
		abs = Math.sqrt(Math.pow(real,2)+Math.pow(imaginary,2));
		arg = Math.atan2(imaginary, real);
	}
	public void mul(Complex c){
		abs = getAbs()*c.getAbs();
		arg = getArg()+c.getArg();
		real = Math.cos(arg)*abs;
		imaginary = Math.sin(arg)*abs;
	}
	public void mul(double d){
		// A negative factor turns the angle by pi, so the magnitude stays positive.
		abs *= Math.abs(d);
		if (d < 0)
			arg += Math.PI;
		real*=d;
		imaginary*=d;
	}
	public void inv(){
		double squareAbs = Math.pow(real,2)+Math.pow(imaginary,2);
		real/=squareAbs;
		imaginary/=-squareAbs;
		abs = 1/abs;
		arg =-arg;
		
	}
	public void conj(){
		imaginary = -imaginary;
		arg=Math.atan2(imaginary, real);
	}
	
	public Complex copy(){
		return new Complex(real,imaginary,false);
	}

}
