package eldalia.diffraction;

import org.w3c.dom.Element;

/**
 * One tabulated point of an atomic scattering factor: s = sin(theta)/lambda in 1/m and the
 * scattering factor there, in electrons.
 */
public class ASFDataPoint {
  double s;
  double asf;

  public ASFDataPoint(double S, double ASF) {
    s = S;
    asf = ASF;
  }

  /**
   * Reads a data element of the element file, e.g. <data s="1e9" asf="9.76"/>.
   */
  public ASFDataPoint(Element data) {
    this(Double.parseDouble(data.getAttribute("s")), Double.parseDouble(data.getAttribute("asf")));
  }
}
