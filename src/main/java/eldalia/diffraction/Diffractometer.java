/*
 * Simulates a powder X-ray diffraction pattern for a crystal, doing all work in the constructor.
 * It walks every integer (h,k,l) in a cube sized from the lattice and wavelength, keeps
 * reflections reachable at that wavelength, and stores each one's index vector, complex structure
 * factor and 2θ in three parallel lists. It then sums |F|² into 2θ bins 0.02 rad wide, multiplies
 * each bin by a Lorentz-polarization factor, and scales bins 1 onward so the largest is 10. The
 * getters only read these stored results.
 */
package eldalia.diffraction;

import eldalia.core.Atom;
import eldalia.core.Crystal;
import eldalia.core.Vertex;

import java.util.ArrayList;

public class Diffractometer {
  private ArrayList plotMultiplicities;
  private Crystal crystal;

  //List of reciprocal lattice points in the scattered planewave
  private ArrayList reciprocals = new ArrayList();

  //Assume for continuousX-ray distribution
  private ArrayList structFactors = new ArrayList();

  //List of Bragg Angles of the scattered plane waves
  //Assume for continuous X-ray source
  private ArrayList twoThetas = new ArrayList();

  private ArrayList plotStructFactSquareSums = new ArrayList();
  private ArrayList plotIntensities = new ArrayList();
  private double plotMaxIntensity = 0.0;
  private ArrayList plotTwoThetas = new ArrayList();
  private double plotTwoThetaStep = 0.02;
  private int plotLength;
  private ArrayList plotStrings = new ArrayList();
  private ArrayList plotLabels = new ArrayList();

  private double lambda = 1.5405e-10; //in meters.

  public Diffractometer(Crystal cryst, double wavelength) {
    crystal = cryst;
    lambda = wavelength;

    //calculate intensities of the reflections
    crystal.CalculateReciprocalLattice();
    int i;
    // Index bound from the longest lattice vector: h = G·a/2π and |G| < 4π/λ give |h| < 2|a|/λ.
    // For a = 5.64 Å and λ = 1.5406 Å, 7.32 rounds up to 8, so each index runs from -8 to 8.
    double longest = Math.max(crystal.latticeVectorA.Mag(), Math.max(crystal.latticeVectorB.Mag(), crystal.latticeVectorC.Mag()));
    int hklmax = (int) Math.ceil(2 * longest / lambda);
    System.out.println("hkl max: "+hklmax+"before ceil: "+2 * longest / lambda);
    for (int h = -hklmax; h <= hklmax; h++) {
     for (int k = -hklmax; k <= hklmax; k++) {
       for (int l = -hklmax; l <= hklmax; l++) {
         Vertex G = new Vertex(h, k, l);

         double Gmag = crystal.ReciprocalLatticeTransform(G).Mag();
         // Keeps only reflections whose sinθ = λ|G|/4π is below 1, the ones the wavelength can
         // reach.
         if (Gmag*lambda < 4*Math.PI) {
           // s equals sinθ/λ, the value passed to each atom's getASF.
           double s = Gmag / (4*Math.PI);
           double twoTheta = 2 * Math.asin(lambda * s);
           Complex currentStructFactor = new Complex(0.0,0.0);

           // Structure factor F = Σ asf·exp(2πi R·G) over the atoms returned by getAtom(n, 1).
           for (int n = 0; n < crystal.numAtoms(1); n++) {

             Atom currentatom = crystal.getAtom(n,1);
             double asf = currentatom.getASF(s);

             Vertex R = currentatom.getCentroid();
             // The phase uses the integer index vector (h,k,l), not the transformed reciprocal
             // vector used for the magnitude.
             double rdotg = R.Dot(G);
             Complex exprg = Complex.Exp(new Complex(0.0, 2 * Math.PI * rdotg));
             currentStructFactor = currentStructFactor.Add(exprg.Scale(asf));
           }
           // The three lists stay parallel: entry i of each describes the same reflection, which
           // getG and getSF rely on.
           reciprocals.add(G);
           structFactors.add(currentStructFactor);
           twoThetas.add(new Double(twoTheta));
         }
       }
     }
   }

    //Create 2theta:relative intensity graph

    plotLength = (int) Math.ceil(Math.PI/plotTwoThetaStep);
    plotStructFactSquareSums = new ArrayList(plotLength);
    plotTwoThetas = new ArrayList(plotLength);
    plotIntensities = new ArrayList(plotLength);
    plotMultiplicities = new ArrayList(plotLength);

    // Every bin is filled first because the loops below use set, which needs the index to exist.
    for(i = 0; i < plotLength; i++) {
      plotTwoThetas.add(new Double(plotTwoThetaStep * i));
      plotStructFactSquareSums.add(new Double(0.0));
      plotIntensities.add(new Double(0.0));
      plotStrings.add("");
      plotLabels.add("");
      plotMultiplicities.add(new Integer(0));
    }

    //Calculate relative intensities for each point
    System.out.println("PlotLength "+plotLength);
    for(i = 0; i < reciprocals.size(); i++) {
      Vertex currentG = (Vertex) reciprocals.get(i);
      Complex currentSF = (Complex) structFactors.get(i);
      double current2theta = ((Double) twoThetas.get(i)).doubleValue();
      // Maps 2θ onto the bin of the nearest step: 2θ = 0.5 gives bin 25, and 2θ below π gives at
      // most round(157.08), the last of the 158 bins.
      int plotPosition = (int) Math.round(current2theta/plotTwoThetaStep);
      double previousVal = ((Double) plotStructFactSquareSums.get(plotPosition)).doubleValue();

      // Reflections landing in the same bin add their |F|² and multiplicity, so symmetry
      // equivalents such as (1,0,0) and (−1,0,0) stack into one peak.
      Double newVal = new Double(previousVal + currentSF.Square());
      plotStructFactSquareSums.set(plotPosition, newVal);

      String oldPlotString = (String) plotStrings.get(plotPosition);

      // plotStrings collects every index in the bin, while plotLabels keeps only the last one
      // added.
      String newPlotString = oldPlotString + " , " + currentG.toHKLString();

      plotStrings.set(plotPosition, newPlotString);
      plotLabels.set(plotPosition, currentG.toHKLString());
      
      int oldMult = ((Integer) plotMultiplicities.get(plotPosition)).intValue();
      Integer newMult = new Integer(oldMult + 1);
      plotMultiplicities.set(plotPosition, newMult);
    }

    //Apply Lorentz-Polarization Correction
    for(int n=0; n < plotLength; n++) {
      double currentSFsqSum = ((Double) plotStructFactSquareSums.get(n)).doubleValue();
      double theta = 0.5*((Double) plotTwoThetas.get(n)).doubleValue();

      double cosTheta = Math.cos(theta);
      double sinTheta = Math.sin(theta);

      // LP = (1 + cos²2θ)/(sin²θ cosθ); for 2θ = 0.5 rad, θ = 0.25 gives 1.7702/(0.06121 × 0.9689)
      // ≈ 29.85.
      double LP = (1 + Math.pow(Math.cos(2 * theta), 2))/(sinTheta*sinTheta*cosTheta);

      double I = currentSFsqSum*LP;

      plotIntensities.set(n, new Double(I));

      System.out.println(plotTwoThetas.get(n) + " , " + plotIntensities.get(n) + " , " + plotMultiplicities.get(n));
      
    }
    
    //Index 0 (2theta = 0) is skipped since the correction diverges there
    double I;
    // The largest intensity from bin 1 onward becomes the scale for the normalization below.
    for(int n=1; n < plotLength; n++){
     I = ((Double) plotIntensities.get(n)).doubleValue();
     if(I > plotMaxIntensity) { plotMaxIntensity = I; }
    }
    
    for(int n=1; n < plotLength; n++){
     I = ((Double) plotIntensities.get(n)).doubleValue();
     // Rescales so the tallest peak is 10; bins under 1, a tenth of that peak, lose their label.
     Double scaledI = new Double((10.0*I)/plotMaxIntensity);
     plotIntensities.set(n,scaledI);
     
     if(scaledI < 1){
       plotLabels.set(n,"");
     }

         
   }

  } //end public Diffractometer()

  public Vertex getG(int i){
    return (Vertex) reciprocals.get(i);
  }

  public Complex getSF(int i){
    return (Complex) structFactors.get(i);
  }

  public int numofpoints(){
    return reciprocals.size();
  }

  /**
   * This and the other list getters return the internal lists themselves, so changes made by
   * callers show up here.
   */
  public ArrayList getPlotSFs(){
    return plotStructFactSquareSums;
  }

  public ArrayList getPlotTwoThetaSteps(){
    return plotTwoThetas;
  }

  public ArrayList getPlotIntensities(){
    return plotIntensities;
  }

  public double getMaxIntensity(){
    return plotMaxIntensity;
  }

  public Crystal getCrystal(){
    return crystal;
  }
  
  public ArrayList getPlotLabels(){
   return plotLabels;
  }
  
}
