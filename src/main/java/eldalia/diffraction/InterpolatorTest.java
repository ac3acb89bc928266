/*
 * Builds ten samples with s = 0 to 9 and asf sin(sπ/5), then prints getASF for s below 9 in steps
 * of 0.2.
 */
package eldalia.diffraction;

import java.util.ArrayList;

public class InterpolatorTest {


  public static void main(String[] args) {

    ArrayList data = new ArrayList();

    for(int i = 0; i < 10; i++) {

      data.add(new ASFDataPoint(i, Math.sin(i * Math.PI / 5.0)));

    }

    AtomicScatteringFactor asf = new AtomicScatteringFactor(data);

    for(double s = 0.0; s < 9.0; s+= 0.2) {

      System.out.println(asf.getASF(s));
    }

  }

}
