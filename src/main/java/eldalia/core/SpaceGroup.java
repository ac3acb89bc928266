package eldalia.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One of the 230 space groups: its number, Hermann-Mauguin symbol, crystal system and symmetry
 * operations, each a rotation Matrix and a translation Vertex acting on fractional coordinates.
 */
public class SpaceGroup {

    // all groups, index 0 holds number 1
    private static ArrayList spacegroups = new ArrayList(230);

    public CrystalSystem crystalsystem;
    private int number;
    private String symbol;
    private ArrayList rotations = new ArrayList();    // elements are of type Matrix
    private ArrayList translations = new ArrayList(); // elements are of type Vertex

    // highest space group number of each crystal system, in CrystalSystem's order
    private static final int[] LASTNUMBER = {2, 15, 74, 142, 167, 194, 230};
    private static final String[] SYSTEMNAME = {"Triclinic", "Monoclinic", "Orthorhombic",
        "Tetragonal", "Trigonal", "Hexagonal", "Cubic"};

    /**
     * operations: "x,y,z" strings separated by ';', without the centring translations, which are
     * added from the lattice letter that starts the symbol.
     */
    private SpaceGroup(int number, String symbol, String operations) {
        this.number = number;
        this.symbol = symbol;
        int system = 0;
        while (number > LASTNUMBER[system]) system++;
        crystalsystem = CrystalSystem.GetByName(SYSTEMNAME[system]);

        double[][] centring = {{0, 0, 0}};
        switch (symbol.charAt(0)) {
            case 'A': centring = new double[][] {{0, 0, 0}, {0, .5, .5}}; break;
            case 'B': centring = new double[][] {{0, 0, 0}, {.5, 0, .5}}; break;
            case 'C': centring = new double[][] {{0, 0, 0}, {.5, .5, 0}}; break;
            case 'I': centring = new double[][] {{0, 0, 0}, {.5, .5, .5}}; break;
            case 'F': centring = new double[][] {{0, 0, 0}, {0, .5, .5}, {.5, 0, .5}, {.5, .5, 0}}; break;
            case 'R': centring = new double[][] {{0, 0, 0}, {2/3.0, 1/3.0, 1/3.0}, {1/3.0, 2/3.0, 2/3.0}}; break;
        }
        StringTokenizer ops = new StringTokenizer(operations, ";");
        while (ops.hasMoreTokens()) {
            double[] rotation = new double[9];
            Vertex translation = new Vertex();
            StringTokenizer rows = new StringTokenizer(ops.nextToken(), ",");
            for (int i = 0; i < 3; i++) {
                // a row is a sum of terms such as "1/2", "-x" or "+y"
                String row = rows.nextToken().trim();
                int start = 0;
                while (start < row.length()) {
                    int end = start + 1;
                    while (end < row.length() && row.charAt(end) != '+' && row.charAt(end) != '-') end++;
                    String term = row.substring(start, end);
                    double sign = term.startsWith("-") ? -1 : 1;
                    if (term.startsWith("-") || term.startsWith("+")) term = term.substring(1);
                    int axis = "xyz".indexOf(term);
                    if (axis >= 0) {
                        rotation[3 * i + axis] += sign;
                    } else {
                        int slash = term.indexOf('/');
                        translation.setE(i, translation.getE(i) + sign * Double.parseDouble(term.substring(0, slash))
                                / Double.parseDouble(term.substring(slash + 1)));
                    }
                    start = end;
                }
            }
            for (int c = 0; c < centring.length; c++) {
                rotations.add(new Matrix(rotation));
                translations.add(translation.Add(new Vertex(centring[c][0], centring[c][1], centring[c][2])));
            }
        }
    }

    /**
     * Reads the groups from spacegroups.xml beside this class. CrystalSystem.Initialize must have
     * run.
     */
    public static void InitializeSGXML() throws ParserConfigurationException, SAXException, IOException {
        InputStream sgstream = SpaceGroup.class.getResourceAsStream("spacegroups.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(sgstream);
        sgstream.close();
        NodeList groups = doc.getElementsByTagName("group");
        spacegroups = new ArrayList(230);
        for (int i = 0; i < groups.getLength(); i++) {
            org.w3c.dom.Element group = (org.w3c.dom.Element) groups.item(i);
            spacegroups.add(new SpaceGroup(Integer.parseInt(group.getAttribute("number")),
                    group.getAttribute("symbol"), group.getAttribute("operations")));
        }
    }

    /**
     * As InitializeSGXML, printing any error.
     */
    public static void InitializeSG() {
        try {
            InitializeSGXML();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The group with this number, 1 to 230.
     */
    public static SpaceGroup GetByNumber(int number) {
        return ((SpaceGroup) spacegroups.get(number - 1));
    }

    /**
     * The groups of the named crystal system, in number order.
     */
    public static Vector SelectBySystem(String systemName) {
        Vector selected = new Vector();
        for (int i = 0; i < spacegroups.size(); i++) {
            SpaceGroup sg = (SpaceGroup) spacegroups.get(i);
            if (sg.crystalsystem.getName().equalsIgnoreCase(systemName)) selected.add(sg);
        }
        return (selected);
    }

    public int getNumber() {
        return (number);
    }

    /**
     * The number of operations, centring included.
     */
    public int numOperations() {
        return (rotations.size());
    }

    /**
     * Applies operation i to the fractional coordinates uvw, giving a new Vertex.
     */
    public Vertex Apply(int i, Vertex uvw) {
        return ((Matrix) rotations.get(i)).Multiply(uvw).Add((Vertex) translations.get(i));
    }

    public String toString() {
        return (number + " " + symbol);
    }
}
