/*
 * Immutable complex number kept in both Cartesian form (a, b) and polar form (r, phase), with the
 * polar parts computed once in the constructor. Each arithmetic method builds its result through
 * that constructor, so every returned value carries a matching r and phase.
 */
package eldalia.diffraction;

import java.text.DecimalFormat;

public class Complex {
  /**
   * encapsulating class for complex math
   */
  private double a;
  private double b;
  private double r;
  private double phase;

  public Complex(double A, double B) {
    a = A;
    b = B;
    r = Math.sqrt(a*a + b*b);
    // A zero real part is handled separately; otherwise atan2 takes the quadrant from the signs
    // of a and b.
    if(a==0) {
      if(b==0) {
        phase =0;
      } else if(b > 0) {
        phase = 0.5 * Math.PI;
      } else {
      phase = -0.5 * Math.PI;
      }
    } else {
      phase = Math.atan2(b, a);
    }
  }

  public static Complex ComplexPolar(double R, double Phase) {
    return new Complex(R * Math.cos(Phase), R * Math.sin(Phase));
  }
  
  public Complex Add(Complex Z) {
    return new Complex(a + Z.a, b + Z.b);
  }
  
  public Complex Subtract(Complex Z) {
    return new Complex(a - Z.a, b - Z.b);
  }
  
  /**
   * Cartesian product (a+ib)(c+id) = (ac − bd) + i(ad + bc).
   */
  public Complex Multipy(Complex Z) {
    return new Complex(a*Z.a - b*Z.b, a*Z.b + b*Z.a);
  }
  
  /**
   * Returns the squared modulus a² + b², not z·z; the diffractometer uses it as |F|².
   */
  public double Square() {
    return (a*a + b*b);
  }
  
  /**
   * Uses 1/z = conj(z)/|z|², so 1/(3+4i) gives 0.12 − 0.16i.
   */
  public Complex Inverse() {
    double D = a*a + b*b;
    return new Complex(a/D, -1*b/D);
  }
  
  public Complex Unit() {
    return new Complex(a/this.R(), b/this.R());
  }
  
  public Complex Conjugate() {
    return new Complex(a, -b);
  }
  
  /**
   * Shows both forms with two decimals, the phase in radians.
   */
  public String toString() {
    DecimalFormat df = new DecimalFormat("########0.00");
    return df.format(a) + " + " + df.format(b) + "i" + "  or  " + df.format(r) + "*" + "exp(i*" + df.format(phase) + ")";
  }
  
  public double Re() {
    return a;
  }
  
  public double Im() {
    return b;
  }
  
  public double Phase() {
    return phase;
  }
  
  public double R() {
    return r;
  }

  /**
   * Uses e^(a+ib) = e^a(cos b + i sin b), so a purely imaginary argument yields a unit-length
   * phasor.
   */
  public static Complex Exp(Complex z) {
    return ComplexPolar(Math.exp(z.a), z.b);

  }

  public Complex Scale(double scale) {
    return new Complex(a*scale, b*scale);
  }
}
