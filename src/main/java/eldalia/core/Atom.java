package eldalia.core;

import eldalia.OFF.OFFObject;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>Represents a single atom, according to element 
 * and shape object.</p>
 */
public class Atom implements Cloneable {

 // instance variables --------------------
 private Element myElement;
 private float scalefactor;
 private Vertex centroid;
 private Color myColor;
 private OFFObject myShape;
 private static OFFObject DefaultShape;
 
 private int charge=0;
 public boolean visible = true;

 // constants -------------------
 public static int NUM_VERTICES = 6;
 public static int NUM_FACES = 8;
 
 
 // constructors -----------------------------------
 
 public Atom(int z, Vertex center ) {
      myElement = Element.getElement(z);
      this.centroid = center;
 }

 // methods ----------------------
 
 public Vertex getCentroid() {
  return (centroid);
 }

 public Color getColor() {
  if (myColor!= null) {
   return (myColor);
  } else {
   return(myElement.getMyColor());
  }
 }

 public float getScalefactor() {
  return (scalefactor);
 }

 public double getASF(double s) {
     // The charge selects which of the element's scattering factors is used.
     return (myElement.getASF(s, charge));
 }

 public int getZ() {
  return(myElement.getZ());
 }

 public OFFObject getMyShape() {
     return (myShape);
 }


 public void setCentroid(Vertex vect) {
  centroid = vect;
 }

 public void setColor(Color color) {
  myColor = color;
 }

 public void setColor(float r, float g, float b) {
  myColor = new Color(r, g, b);
 }
 
 public void setScalefactor(float f) {
  scalefactor = f;
 }

 public void setZ(int z) {
  // The charge is kept as is, even if the new element lists no such charge.
  myElement = Element.getElement(z);
 }
 
 public double getRadius() {
 		return (myElement.getRadius(charge));
 }
 
 public void setMyShape(OFFObject s) {
     myShape = s;
 }


 public String toString() {
  // return a string representation of the atom
  String s= centroid.getX()+" , "+ centroid.getY() +" , "+ centroid.getZ()+" , "+myElement.getZ();
  return (s);
 }

 /**
  * Creates a string defining the faces of a polyhedron with 
  * 8 faces and 6 vertices; the vertex numbering starts
  * at zero plus the specified offset.
  */
 public String MakeOctFaces(int offset)
 {
  String s;
  // Each line is one triangle: "3", three vertex indices, then the colour as a packed ARGB int.
  // Vertex 5 is the apex of the first four faces, vertex 4 of the last four, and 0 to 3 form the
  // ring. For example, offset 6 makes the first line "3 11 8 9 <rgb>". myColor must have been set
  // with setColor; the element colour is not consulted here.
  s=   "3 "+(5+offset)+" "+(2+offset)+" "+(3+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(5+offset)+" "+(1+offset)+" "+(2+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(5+offset)+" "+(0+offset)+" "+(1+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(5+offset)+" "+(3+offset)+" "+(0+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(3+offset)+" "+(4+offset)+" "+(2+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(2+offset)+" "+(4+offset)+" "+(1+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(1+offset)+" "+(4+offset)+" "+(0+offset)+" "+ myColor.getRGB() + "\n"+
       "3 "+(0+offset)+" "+(4+offset)+" "+(3+offset)+" "+ myColor.getRGB() + "\n";
  return (s);
 }

 
 
 /**
  * Returns an OFFObject representing this atom
  */
  public OFFObject exportOFF() {
          if (myShape != null) {
                  return (myShape);
          } else {
                          // An atom without its own shape gets a translated copy of the shared
                          // default, so LoadDefaultShape must have run first. An own shape is
                          // returned as stored, without translation.
                          return (DefaultShape.Translate(
                                          centroid.getX(), centroid.getY(), centroid.getZ()));
          }
  }

 

 /**
  * Loads a default shape from a file
  */
 public static void LoadDefaultShape(String filename) {
  DefaultShape = new OFFObject();
  DefaultShape.LoadFromFile(filename);
 }
 
 /**
  * Sets the default shape used for atoms without their own shape
  */
 public static void LoadDefaultShape(OFFObject offobj ) {
	 DefaultShape= offobj;
 }
 

 public void TranslateSelf(Vertex translate) {
  centroid = centroid.Add(translate);
 }

 public Atom Translate(Vertex translate) 
 {
  Atom newatom;

  newatom =  (Atom) (this.clone());
  // The centroid is replaced with whatever Add returns; all other fields come from the clone.
  newatom.centroid = centroid.Add(translate);
  return (newatom);
 }

 public Object clone() {
  try {
   Atom newatom;

   // super.clone is shallow, so the element, colour and shape stay shared with the original.
   newatom = (Atom) super.clone();
   // do the deep part...
   newatom.centroid = (Vertex)centroid.clone();
   return (newatom);
  } catch (CloneNotSupportedException e) {
   // Atom implements Cloneable, so this branch is not reached.
   e.printStackTrace(); //should never happen
   return (null);
  }
 }

 public void KeepInUnitCube() {
  centroid.KeepInUnitCube();
 }

 
  /**
   * Creates an org.w3c.dom.Element representing this atom
   */
   public org.w3c.dom.Element DOMElement(Document doc) {
  	 // create this Atom's base element node
	   org.w3c.dom.Element atomNode = doc.createElement("atom");
	   // These attributes and the u/v/w children are the format that AtomFromDOMElement reads
	   // back. Charge, colour, scale factor and shape are not written.
	   atomNode.setAttribute("visible", (visible)? "true":"false");
	   atomNode.setAttribute("element", myElement.getZ()+"");

  	 // create the centroid node
   	org.w3c.dom.Element centroidNode = doc.createElement("centroid");
    	org.w3c.dom.Element uNode = doc.createElement("u");
    	Text uText =  doc.createTextNode(Double.toString(getCentroid().getX()));
    	uNode.appendChild(uText);
     	centroidNode.appendChild(uNode);
	    org.w3c.dom.Element vNode = doc.createElement("v");
    	Text vText =  doc.createTextNode(Double.toString(getCentroid().getY()));
    	vNode.appendChild(vText);
     	centroidNode.appendChild(vNode);
	    org.w3c.dom.Element wNode = doc.createElement("w");
    	Text wText =  doc.createTextNode(Double.toString(getCentroid().getZ()));
    	wNode.appendChild(wText);
     	centroidNode.appendChild(wNode);
    	
    	// append the centroid node to atomNode 
   	atomNode.appendChild(centroidNode);
	 
	 // return the Atom Node representing this atom
   	return(atomNode);
	 		 
   }
  	 
  	public static Atom AtomFromDOMElement(org.w3c.dom.Element atomNode) {
  	  	boolean vis;
  	  	int Z;
  	  	double u=0,v=0,w=0;
  	  	// get attributes
  	  	if (atomNode.getAttribute("visible").equalsIgnoreCase("false")) {
  	  		vis=false;
  	  	} else {
  	  		vis = true;
  	  	}  	   
  	  	// The element attribute is required; a missing or non-numeric value throws
  	  	// NumberFormatException.
  	  	Z = Integer.parseInt(atomNode.getAttribute("element"));
  	  	// get first level child nodes
  	  	NodeList children = atomNode.getChildNodes();
  	  	org.w3c.dom.Element currentElement;
  	  	String elementName;
  	  	Node childNode = null;
  	 	
  	  	System.out.println("atom visible?: "+vis+"  Z="+Z);
  	  	
  	  	for (int i=0; i<(children.getLength());i++) {
  	  		childNode =children.item(i);
  	  		if (childNode instanceof org.w3c.dom.Element) {
  	  			//only interested in xml elements, not text nodes etc.  			
  	  			currentElement = (org.w3c.dom.Element)childNode;
  	  			elementName = currentElement.getTagName();
  	  			if (elementName.equalsIgnoreCase("centroid")) {
  	  				NodeList coordNodeList = currentElement.getChildNodes();
  	  				for (int j=0; j<(coordNodeList.getLength());j++) {
  	  					Node coordNode = coordNodeList.item(j);
  	  					if (coordNode instanceof org.w3c.dom.Element) {
  	  						// only interested in xml elements, not text nodes etc
  	  						org.w3c.dom.Element coordElement = (org.w3c.dom.Element)coordNode;
  	  						String coordName = coordElement.getTagName();
  	  						// Each coordinate element must have a text first child. Absent
  	  						// coordinates stay 0 and unknown tags are ignored.
  	  						Text coordText = (Text) coordElement.getFirstChild();
  	  						double data = Double.parseDouble(coordText.getData());
  	  						if (coordName.equalsIgnoreCase("u")) 
  	  							u = data;
  	  						else if (coordName.equalsIgnoreCase("v")) 
  	  							v=data;
  	  						else if (coordName.equalsIgnoreCase("w")) 
  	  							w=data;
  	  					}			      			
  	  				}
  	  			} else if (elementName.equalsIgnoreCase("color")) {
  	  				// color elements are not read
  	  			}	
  	  		}
  	  	}

  	  	// Charge starts at 0 and colour, shape and scale factor are unset, as none of them is
  	  	// stored in the DOM form.
  	  	Atom newAtom = new Atom(Z, new Vertex(u, v, w));
  	  	newAtom.visible=vis;
  	  	return (newAtom);
  	}


	public int getCharge() {
		return (charge);
	}
	
	/**
	 * Sets this atom's charge to the closest valid charge to the one specified.
	 */
	public void setCharge(int c) {
		// The charge is snapped only against the scattering-factor charges, so getRadius may still
		// fall back to the first listed radius.
		charge = myElement.findCharge(c);
	}
 
}
