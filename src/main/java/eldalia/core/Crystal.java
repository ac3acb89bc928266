package eldalia.core;

import eldalia.OFF.OFFObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A crystal: a space group, three lattice vectors (metres), basis atoms in fractional
 * coordinates, the unit-cell atoms that the symmetry makes of them, and cellsA x cellsB x cellsC
 * unit cells of all atoms. The three atom lists are refilled in place, never replaced, because the
 * table models hold them.
 */
public class Crystal {

	public SpaceGroup spacegroup;

	public Vertex latticeVectorA;
	public Vertex latticeVectorB;
	public Vertex latticeVectorC;

	public Vertex reciprocalLatticeVectorA;
	public Vertex reciprocalLatticeVectorB;
	public Vertex reciprocalLatticeVectorC;

	public int cellsA = 1;
	public int cellsB = 1;
	public int cellsC = 1;

	// elements are of type Atom
	public ArrayList basisAtoms = new ArrayList();
	public ArrayList unitcellAtoms = new ArrayList();
	public ArrayList allAtoms = new ArrayList();
	// the unit-cell atoms and their images on the far faces, edges and corners (view type 3)
	private ArrayList cornerAtoms = new ArrayList();

	// elements are of type Bond; nothing fills it yet
	public ArrayList allBonds = new ArrayList();

	public OFFObject offobj = new OFFObject();

	// positions closer than this in every fractional coordinate (modulo 1) are one site
	private static final double TOLERANCE = 5e-3;

	/**
	 * An empty crystal of that space group with its crystal system's default lattice and one unit
	 * cell.
	 */
	public Crystal(int spaceGroupNumber) {
		spacegroup = SpaceGroup.GetByNumber(spaceGroupNumber);
		DefaultLattice();
		CalculateReciprocalLattice();
		BuildSymmetry();
	}

	/**
	 * Reads a crystal file (see WriteXMLCrystal). A file that is not a crystal is printed as an error
	 * and leaves an empty crystal of space group 1.
	 */
	public Crystal(InputStream in) throws IOException {
		this(1);
		try {
			ReadXML(in);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * As Crystal(InputStream), also printing a file that can't be read.
	 */
	public Crystal(String filename) {
		this(1);
		try (FileInputStream in = new FileInputStream(filename)) {
			ReadXML(in);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	public static Crystal ReadXMLCrystal(InputStream in) throws ParserConfigurationException, SAXException, IOException {
		Crystal cryst = new Crystal(1);
		cryst.ReadXML(in);
		return (cryst);
	}

	/**
	 * Format: <crystal spacegroup="n"> holding <latticeVectorA x= y= z=/> (and B, C), <cells a= b= c=/>
	 * and the basis atoms as written by Atom.DOMElement. The crystal changes only if the whole file
	 * reads.
	 */
	private void ReadXML(InputStream in) throws ParserConfigurationException, SAXException, IOException {
		org.w3c.dom.Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		if (!root.getTagName().equals("crystal")) {
			throw new SAXException("not a crystal file: root element is " + root.getTagName());
		}
		try {
			SpaceGroup sg = SpaceGroup.GetByNumber(Integer.parseInt(root.getAttribute("spacegroup")));
			Vertex a = ReadVertex(root, "latticeVectorA");
			Vertex b = ReadVertex(root, "latticeVectorB");
			Vertex c = ReadVertex(root, "latticeVectorC");
			org.w3c.dom.Element cells = (org.w3c.dom.Element) root.getElementsByTagName("cells").item(0);
			int x = Integer.parseInt(cells.getAttribute("a"));
			int y = Integer.parseInt(cells.getAttribute("b"));
			int z = Integer.parseInt(cells.getAttribute("c"));
			ArrayList atoms = new ArrayList();
			NodeList atomNodes = root.getElementsByTagName("atom");
			for (int i = 0; i < atomNodes.getLength(); i++) {
				atoms.add(Atom.AtomFromDOMElement((org.w3c.dom.Element) atomNodes.item(i)));
			}
			spacegroup = sg;
			latticeVectorA = a;
			latticeVectorB = b;
			latticeVectorC = c;
			cellsA = x;
			cellsB = y;
			cellsC = z;
			basisAtoms.clear();
			basisAtoms.addAll(atoms);
		} catch (RuntimeException e) {
			// a missing element or attribute, or a value that is not a number
			throw new SAXException("not a crystal file: " + e, e);
		}
		CalculateReciprocalLattice();
		BuildSymmetry();
	}

	private static Vertex ReadVertex(org.w3c.dom.Element root, String name) {
		org.w3c.dom.Element v = (org.w3c.dom.Element) root.getElementsByTagName(name).item(0);
		return new Vertex(Double.parseDouble(v.getAttribute("x")), Double.parseDouble(v.getAttribute("y")),
				Double.parseDouble(v.getAttribute("z")));
	}

	private static org.w3c.dom.Element VertexElement(Document doc, String name, Vertex v) {
		org.w3c.dom.Element node = doc.createElement(name);
		node.setAttribute("x", Double.toString(v.getX()));
		node.setAttribute("y", Double.toString(v.getY()));
		node.setAttribute("z", Double.toString(v.getZ()));
		return (node);
	}

	/**
	 * Writes the space group, lattice, cell counts and basis atoms in the format ReadXMLCrystal
	 * reads. The stream is flushed, not closed.
	 */
	public void WriteXMLCrystal(OutputStream out) throws ParserConfigurationException, TransformerException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		org.w3c.dom.Element root = doc.createElement("crystal");
		root.setAttribute("spacegroup", Integer.toString(spacegroup.getNumber()));
		root.appendChild(VertexElement(doc, "latticeVectorA", latticeVectorA));
		root.appendChild(VertexElement(doc, "latticeVectorB", latticeVectorB));
		root.appendChild(VertexElement(doc, "latticeVectorC", latticeVectorC));
		org.w3c.dom.Element cells = doc.createElement("cells");
		cells.setAttribute("a", Integer.toString(cellsA));
		cells.setAttribute("b", Integer.toString(cellsB));
		cells.setAttribute("c", Integer.toString(cellsC));
		root.appendChild(cells);
		for (int i = 0; i < basisAtoms.size(); i++) {
			root.appendChild(((Atom) basisAtoms.get(i)).DOMElement(doc));
		}
		doc.appendChild(root);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lattice vectors become copies of the crystal system's defaults.
	 */
	private void DefaultLattice() {
		latticeVectorA = (Vertex) spacegroup.crystalsystem.getDefaultA().clone();
		latticeVectorB = (Vertex) spacegroup.crystalsystem.getDefaultB().clone();
		latticeVectorC = (Vertex) spacegroup.crystalsystem.getDefaultC().clone();
	}

	public void addBasisAtom(int Z, double u, double v, double w) {
		basisAtoms.add(new Atom(Z, new Vertex(u, v, w)));
	}

	public void removeBasisAtom(int index) {
		basisAtoms.remove(index);
	}

	/**
	 * Every symmetry operation applied to every basis atom, kept in the unit cube, each basis atom's
	 * sites once; then UnitCells().
	 */
	public void BuildSymmetry() {
		unitcellAtoms.clear();
		for (int i = 0; i < basisAtoms.size(); i++) {
			Atom basisatom = (Atom) basisAtoms.get(i);
			int first = unitcellAtoms.size();
			for (int n = 0; n < spacegroup.numOperations(); n++) {
				Vertex position = spacegroup.Apply(n, basisatom.getCentroid());
				position.KeepInUnitCube();
				boolean duplicate = false;
				for (int j = first; j < unitcellAtoms.size() && !duplicate; j++) {
					Vertex other = ((Atom) unitcellAtoms.get(j)).getCentroid();
					duplicate = true;
					for (int e = 0; e < 3; e++) {
						double d = position.getE(e) - other.getE(e);
						if (Math.abs(d - Math.round(d)) > TOLERANCE) duplicate = false;
					}
				}
				if (!duplicate) {
					Atom newatom = (Atom) basisatom.clone();
					newatom.setCentroid(position);
					unitcellAtoms.add(newatom);
				}
			}
		}
		UnitCells();
	}

	public void UnitCells(int x, int y, int z) {
		cellsA = x;
		cellsB = y;
		cellsC = z;
		UnitCells();
	}

	/**
	 * All atoms: the unit-cell atoms translated into each of the cellsA x cellsB x cellsC cells.
	 * Also rebuilds the unit cell with its boundary images.
	 */
	public void UnitCells() {
		allAtoms.clear();
		cornerAtoms.clear();
		for (int n = 0; n < unitcellAtoms.size(); n++) {
			Atom atom = (Atom) unitcellAtoms.get(n);
			for (int i = 0; i < cellsA; i++) {
				for (int j = 0; j < cellsB; j++) {
					for (int k = 0; k < cellsC; k++) {
						allAtoms.add(atom.Translate(new Vertex(i, j, k)));
					}
				}
			}
			// an image at 1 for each coordinate at 0, in every combination
			for (int shift = 0; shift < 8; shift++) {
				Vertex move = new Vertex(shift & 1, (shift >> 1) & 1, (shift >> 2) & 1);
				boolean onface = true;
				for (int e = 0; e < 3; e++) {
					if (move.getE(e) > 0 && Math.abs(atom.getCentroid().getE(e)) > TOLERANCE) onface = false;
				}
				if (onface) cornerAtoms.add(atom.Translate(move));
			}
		}
	}

	private ArrayList AtomList(int viewtype) {
		switch (viewtype) {
			case 0: return (basisAtoms);
			case 1: return (unitcellAtoms);
			case 3: return (cornerAtoms);
			default: return (allAtoms);
		}
	}

	/**
	 * View types: 0 basis, 1 unit cell, 2 all atoms, 3 unit cell with corners.
	 */
	public int numAtoms(int viewtype) {
		return (AtomList(viewtype).size());
	}

	public Atom getAtom(int i, int viewtype) {
		return ((Atom) AtomList(viewtype).get(i));
	}

	public int numAtoms() {
		return (allAtoms.size());
	}

	public Atom getAtom(int i) {
		return ((Atom) allAtoms.get(i));
	}

	/**
	 * Fractional coordinates to Cartesian: u a + v b + w c.
	 */
	public Vertex LatticeTransform(Vertex uvw) {
		return latticeVectorA.Scale(uvw.getX()).Add(latticeVectorB.Scale(uvw.getY())).Add(latticeVectorC.Scale(uvw.getZ()));
	}

	/**
	 * Miller indices to a reciprocal vector: h A* + k B* + l C*.
	 */
	public Vertex ReciprocalLatticeTransform(Vertex hkl) {
		return reciprocalLatticeVectorA.Scale(hkl.getX()).Add(reciprocalLatticeVectorB.Scale(hkl.getY()))
				.Add(reciprocalLatticeVectorC.Scale(hkl.getZ()));
	}

	/**
	 * A* = 2 pi (b x c) / (a . (b x c)), and B*, C* likewise, in 1/m.
	 */
	public void CalculateReciprocalLattice() {
		double volume = latticeVectorA.Dot(latticeVectorB.Cross(latticeVectorC));
		reciprocalLatticeVectorA = latticeVectorB.Cross(latticeVectorC).Scale(2 * Math.PI / volume);
		reciprocalLatticeVectorB = latticeVectorC.Cross(latticeVectorA).Scale(2 * Math.PI / volume);
		reciprocalLatticeVectorC = latticeVectorA.Cross(latticeVectorB).Scale(2 * Math.PI / volume);
	}

	/**
	 * Mean Cartesian position of the view type's atoms; the origin when there are none.
	 */
	public Vertex Center(int viewtype) {
		Vertex sum = new Vertex();
		int n = numAtoms(viewtype);
		for (int i = 0; i < n; i++) {
			sum = sum.Add(LatticeTransform(getAtom(i, viewtype).getCentroid()));
		}
		if (n > 0) sum.ScaleSelf(1.0 / n);
		return (sum);
	}

	private static double Angle(Vertex u, Vertex v) {
		return Math.toDegrees(Math.acos(u.Dot(v) / (u.Mag() * v.Mag())));
	}

	/**
	 * Angle between b and c, in degrees.
	 */
	public double getAlpha() {
		return Angle(latticeVectorB, latticeVectorC);
	}

	/**
	 * Angle between a and c, in degrees.
	 */
	public double getBeta() {
		return Angle(latticeVectorA, latticeVectorC);
	}

	/**
	 * Angle between a and b, in degrees.
	 */
	public double getGamma() {
		return Angle(latticeVectorA, latticeVectorB);
	}

	/**
	 * The angle setters take radians. They keep the three lengths and the other two angles.
	 */
	public void setAlpha(double alpha) {
		SetAngles(alpha, Math.toRadians(getBeta()), Math.toRadians(getGamma()));
	}

	public void setBeta(double beta) {
		SetAngles(Math.toRadians(getAlpha()), beta, Math.toRadians(getGamma()));
	}

	public void setGamma(double gamma) {
		SetAngles(Math.toRadians(getAlpha()), Math.toRadians(getBeta()), gamma);
	}

	/**
	 * Rebuilds the lattice with a along x and b in the xy plane, then the reciprocal lattice.
	 */
	private void SetAngles(double alpha, double beta, double gamma) {
		double a = latticeVectorA.Mag();
		double b = latticeVectorB.Mag();
		double c = latticeVectorC.Mag();
		double cx = Math.cos(beta);
		double cy = (Math.cos(alpha) - Math.cos(beta) * Math.cos(gamma)) / Math.sin(gamma);
		latticeVectorA = new Vertex(a, 0, 0);
		latticeVectorB = new Vertex(b * Math.cos(gamma), b * Math.sin(gamma), 0);
		latticeVectorC = new Vertex(c * cx, c * cy, c * Math.sqrt(1 - cx * cx - cy * cy));
		CalculateReciprocalLattice();
	}

	/**
	 * A new crystal system brings its default lattice; the symmetry is rebuilt.
	 */
	public void ChangeSpaceGroup(SpaceGroup sg) {
		CrystalSystem oldsystem = spacegroup.crystalsystem;
		spacegroup = sg;
		if (sg.crystalsystem != oldsystem) DefaultLattice();
		CalculateReciprocalLattice();
		BuildSymmetry();
	}

	/**
	 * The OFF geometry of all atoms together.
	 */
	public OFFObject MakeOFF() {
		OFFObject off = new OFFObject();
		for (int i = 0; i < numAtoms(); i++) {
			off.AddOFFObj(getAtom(i).exportOFF());
		}
		return (off);
	}

	/**
	 * Rock salt: Fm-3m, a = 5.64 Angstrom, Na at 0,0,0 and Cl at 1/2,1/2,1/2.
	 */
	public static Crystal NaCl() {
		Crystal nacl = new Crystal(225);
		nacl.ScaleLattice(5.64e-10);
		nacl.addBasisAtom(11, 0.0, 0.0, 0.0);
		nacl.addBasisAtom(17, 0.5, 0.5, 0.5);
		nacl.BuildSymmetry();
		return (nacl);
	}

	/**
	 * Diamond: Fd-3m (origin choice 1), a = 3.567 Angstrom, C at 8a (0,0,0).
	 */
	public static Crystal Diamond() {
		Crystal diamond = new Crystal(227);
		diamond.ScaleLattice(3.567e-10);
		diamond.addBasisAtom(6, 0.0, 0.0, 0.0);
		diamond.BuildSymmetry();
		return (diamond);
	}

	/**
	 * Scales the lattice so that a has the given length.
	 */
	private void ScaleLattice(double a) {
		double factor = a / latticeVectorA.Mag();
		latticeVectorA.ScaleSelf(factor);
		latticeVectorB.ScaleSelf(factor);
		latticeVectorC.ScaleSelf(factor);
		CalculateReciprocalLattice();
	}
}
