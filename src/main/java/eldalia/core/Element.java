package eldalia.core;

import eldalia.OFF.OFFObject;
import eldalia.diffraction.AtomicScatteringFactor;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Represents a chemical element, according to 
 * atomic number (Z). 
 */
public class Element {

    // constants -------------------------------
    public final static int NUM_EL=111;
    // instance variables
    private static ArrayList elements = new ArrayList(200);
    private Color myColor;

    private int Z;
    private String name;
    private String symbol;
    private int currentRadius=0;
    private ArrayList radiusList= new ArrayList();
    
    private ArrayList radiusChargeList = new ArrayList();

    private int currentASF=0;
    private ArrayList asfList = new ArrayList();
    private ArrayList asfChargeList = new ArrayList();

    ///////////////////////////////////////////////////////////////////
    //                  METHODS
    ///////////////////////////////////////////////////////////////////


    /**
     * Returns the radius listed for the specified charge, or the first
     * listed radius if none matches.
     */
    public double getRadius(int c) {
    		currentRadius = radiusChargeIndex(c);
    		return (((Double) radiusList.get(currentRadius)).doubleValue());
    }
	
    /**
     * Returns the atomic scattering factor for the specified charge, or the
     * first listed one if none matches.
     */
	public double getASF(double s, int c) {
		currentASF = asfChargeIndex(c);
		AtomicScatteringFactor asf = (AtomicScatteringFactor) asfList.get(currentASF);
		return (asf.getASF(s));
	}
	
	
	private int asfChargeIndex(int c) {
		int charge;
		// loop through the list of charges.....clumsy, but they'll never be many..
		for (int i=0; i<asfChargeList.size();i++) {
			charge = ((Integer)asfChargeList.get(i)).intValue();
			if (c==charge) return(i);
		}		
		// An unmatched charge falls back to index 0, which needs at least one entry.
		return (0);
	}

	private int radiusChargeIndex(int c) {
		int charge; // loop through the list of charges.....clumsy, but they'll never be many..
		for (int i=0; i<radiusChargeList.size();i++) {
			charge = ((Integer)radiusChargeList.get(i)).intValue();
			if (c==charge) return(i);
		}		
		return (0);
	}
 	

    public String getName() {
        return (name);
    }

    public String getSymbol() {
        return (symbol);
    }

    public int getZ() {
        return (Z);
    }

    public Color getMyColor() {
        return (myColor);
    }

    public void setMyColor(float r, float g, float b) {
        myColor = new Color(r, g, b);
    }

    public void setMyColor(Color color) {
        myColor = color;
}

    public static Element getElement(int Z) {
        // The index is the atomic number; index 0 is always null.
        return ((Element) elements.get(Z));
    }

	/**
	 * Finds the charge that most closely matches the one supplied.
	 */
	public int findCharge(int c) {
		// 1000 is a start value meant to lose to any listed charge. With no scattering factors
		// listed, 1000 itself is returned. On ties the earlier listed charge wins, so charges {0,
		// 2} and c=1 give 0.
		int closest=1000;
		int charge; 
		// loop through the list of charges.....clumsy, but 
		// they'll never be many..
		for (int i = 0; i < asfChargeList.size(); i++) {
			charge = ((Integer) asfChargeList.get(i)).intValue();
			if (c == charge) return (c);
			// otherwise, set the closest match variable
			if (Math.abs(c - closest) > Math.abs(c - charge)) {
				closest = charge;
			}
		}
		return (closest);
	}

 private Element(org.w3c.dom.Element el) 
  {
   Z=Integer.parseInt(el.getAttribute("Z"));

   // get first level child nodes
   NodeList children = el.getChildNodes();

   org.w3c.dom.Element currentElement;
   
   // temporary variable for parsing
   int charge;


   for(int i=0; i<children.getLength(); i++) {
    if(children.item(i) instanceof org.w3c.dom.Element) {
     // only process element nodes - not text nodes etc.
     currentElement = (org.w3c.dom.Element)children.item(i);
     String elementName = currentElement.getTagName();
     if (elementName.equalsIgnoreCase("name")) {
      Text nameText = (Text) currentElement.getFirstChild();
      name = nameText.getData();
     } else if (elementName.equalsIgnoreCase("symbol")) {
      Text symbolText = (Text) currentElement.getFirstChild();
      symbol = symbolText.getData();
     } else if (elementName.equalsIgnoreCase("radius")) {
      charge = Integer.parseInt(currentElement.getAttribute("charge"));
      Text radiusText = (Text) currentElement.getFirstChild();
      double newRadius = Double.parseDouble(radiusText.getData());
      // radiusList and radiusChargeList are parallel: the same index holds a radius and its
      // charge.
      radiusList.add(new Double(newRadius));
      radiusChargeList.add(new Integer(charge));
     } else if (elementName.equalsIgnoreCase("scatteringfactor")) {
      charge = Integer.parseInt(currentElement.getAttribute("charge"));
      asfList.add(AtomicScatteringFactor.ASFBuilder(currentElement));
      // asfList and asfChargeList are parallel in the same way.
      asfChargeList.add(new Integer(charge));
     }
    }

   }	
  }


 // initialization method
 public static void Initialize()
 {
   // Create ArrayList for elements
  elements = new ArrayList(200);
    
  // zero the first places in the array
  for(int i=0; i < 2; i++) elements.add(null);
  
  int Z;
 
  try { 
     
      
   String filename="elements/elements.xml";
   URL url = null;

   // get a URL object for the requested resource
   url = Element.class.getResource(filename);
   
	InputStream elementstream = url.openStream();

   
   //	obtain the default parser

   DocumentBuilderFactory factory =
    DocumentBuilderFactory.newInstance();
   DocumentBuilder builder = factory.newDocumentBuilder();


   // parse the xml file and create a document representing the elements   
   Document doc;
   try {
    doc = builder.parse(elementstream);
   } finally {
    elementstream.close();
   }

   // get the document(root)element
   org.w3c.dom.Element rootNode = doc.getDocumentElement();

   NodeList children = rootNode.getChildNodes();
   org.w3c.dom.Element currentElement;

   for(int i=0; i<children.getLength(); i++) 
   {

    if(children.item(i) instanceof org.w3c.dom.Element) 
    {
     // only process element nodes - not text nodes etc.
     currentElement = (org.w3c.dom.Element)children.item(i);
     if (currentElement.getNodeName().equalsIgnoreCase("element")) 
     { 
      Element newel = new Element(currentElement);
      Z=newel.getZ();
      // add(Z, el) inserts and shifts later entries rather than setting a slot. Starting from
      // [null, null], hydrogen at Z=1 gives [null, H, null], then helium at Z=2 gives [null, H,
      // He, null]. The file must therefore list elements in ascending Z from 1 so that
      // getElement(Z) finds index Z.
      elements.add(Z,newel);
     }
    }

   }
   // Pick default Atom shape
   Atom.LoadDefaultShape(OFFObject.Cube());

   // --- color.. use is arbitrary -------
   useColorFunction();
  }	catch (ParserConfigurationException e) {
   // Parse and read errors are only printed. The element list keeps whatever was added before the
   // failure, and the default shape and colours are not set.
   e.printStackTrace();
    
  } catch (IOException e) {
   e.printStackTrace();
    
  } catch (SAXException e) {
   e.printStackTrace();
    
  }
 }

 /**
  * Assigns an arbitrary color to each element, derived from its
  * atomic number.
  */
 private static void useColorFunction()
 {
    // set up first values; easier than forcing them to go through loop
  getElement(1).setMyColor(Color.red);
  getElement(2).setMyColor(Color.blue);
  getElement(3).setMyColor(Color.green);
  getElement(4).setMyColor(Color.yellow);
  getElement(5).setMyColor(Color.orange);
  getElement(6).setMyColor(Color.pink);
  getElement(7).setMyColor(Color.white);
  getElement(8).setMyColor(Color.gray);
  getElement(9).setMyColor(Color.cyan);
    
  // Requires every Z from 10 to 110 to be loaded. For example, i=20 gives r=0.6, g=1.0 and b=0.7.
  // r never exceeds 0.6, g stays between 0.1 and 1.0, and the %1 keeps b below 1, all within
  // Color's 0 to 1 float range.
  for(int i=10; i<Element.NUM_EL; i++)
  {
   float r = (float)0.1*(i%7);
   float g = (float)1.0 - (float)0.1*(i%10);
   float b = (((float)0.1)*(i%13))%1.0f;
   getElement(i).setMyColor(new Color(r,g,b));
  }
 }

 }
