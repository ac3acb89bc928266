/*
 * Holds a table of atomic scattering factor samples, each an ASFDataPoint with fields s and asf,
 * and evaluates it at any s. ASFBuilder fills the table from the "data" child elements of a DOM
 * element, in document order. getASF and LinearInterpolator interpolate linearly between the two
 * samples around s, while SimpleInterp returns the first sample above s. Every lookup scans from
 * the front, so the samples are expected in ascending s.
 */
package eldalia.diffraction;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AtomicScatteringFactor {
  
  /**
   * The constructor keeps the caller's list object itself, so later changes to that list change
   * every lookup.
   */
  ArrayList datalist; //Elements are of type ASFDataPoint


  public AtomicScatteringFactor(ArrayList newdataPoints) {
    datalist = newdataPoints;

  }
  
  /**
   * Finds the first sample with s above the argument and blends it with the sample before it; with
   * samples (0, 0) and (1, 0.5878), s = 0.5 gives percent 0.5 and a result of 0.2939.
   */
  public double getASF(double s){
    int i = 0;
    ASFDataPoint nextPoint = new ASFDataPoint(0, 1);
    ASFDataPoint prevPoint;
    for( i = 0; i < datalist.size(); i++){
      nextPoint = (ASFDataPoint)datalist.get(i);
      if(nextPoint.s > s){
        break;
      }
    }
    prevPoint = (ASFDataPoint)datalist.get(i -1);
    double deltaS = nextPoint.s - prevPoint.s;
    double deltaASF = nextPoint.asf - prevPoint.asf;
    double percent = (s-prevPoint.s)/deltaS;
    return prevPoint.asf + percent * deltaASF;
  }
  
  /**
   * Same scan and interpolation as getASF, so both return the same value for the same s.
   */
  public double LinearInterpolator(double s){
    int i = 0;
    ASFDataPoint nextPoint = new ASFDataPoint(0, 1);
    ASFDataPoint prevPoint;
    for( i = 0; i < datalist.size(); i++){
      nextPoint = (ASFDataPoint)datalist.get(i);
      if(nextPoint.s > s){
        break;
      }
    }
    prevPoint = (ASFDataPoint)datalist.get(i -1);
    double deltaS = nextPoint.s - prevPoint.s;
    double deltaASF = nextPoint.asf - prevPoint.asf;
    double percent = (s-prevPoint.s)/deltaS;
    return prevPoint.asf + percent * deltaASF;
  }

  
  /**
   * Steps instead of interpolating: returns the asf of the first sample past s, of the last sample
   * when none is past it, or the placeholder point's value when the list is empty.
   */
  double SimpleInterp(double s){
    int i = 0;
    ASFDataPoint currentPoint = new ASFDataPoint(0,1);
    for( i = 0; i < datalist.size(); i++){
      currentPoint = (ASFDataPoint)datalist.get(i);
      if(currentPoint.s > s){
        break;
      }
    }
    return currentPoint.asf;
  }   

  public static AtomicScatteringFactor ASFBuilder(Element asf) {

    //Now step through nodes to get data points
    NodeList children = asf.getChildNodes();
    ArrayList datalist = new ArrayList(children.getLength());

    if(asf.getTagName() != "scatteringfactor") {
    }

    for(int i = 0; i < children.getLength(); i++) {

      Node childNode = children.item(i);
      if (childNode instanceof Element) {

        Element childElement = (Element) childNode;
        String tagName = childElement.getTagName();

        // Only "data" children, in any letter case, become samples; text nodes and other tags are
        // skipped.
        if(tagName.equalsIgnoreCase("data")) {
          datalist.add(new ASFDataPoint(childElement));
        }
      }
    }
    return new AtomicScatteringFactor(datalist);
  }


}
