package eldalia.OFF;

import eldalia.core.Vertex;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Polygon geometry in the OFF text format: "OFF", a line "vertices faces 0", one line "x y z" per
 * vertex, then one line per face with its vertex count, the vertex indices and optionally one
 * packed colour int (Color.getRGB()).
 */
public class OFFObject {
   private ArrayList vertices = new ArrayList(); // elements are of type Vertex
   private ArrayList polygons = new ArrayList(); // elements are of type Polygon

   public OFFObject() {
   }

   /**
    * The unit cube [0,1]^3 as six quads.
    */
   public static OFFObject Cube() {
      OFFObject cube = new OFFObject();
      for (int i=0; i<8; i++) {
         // vertex i has x = bit 0, y = bit 1, z = bit 2
         cube.vertices.add(new Vertex(i & 1, (i >> 1) & 1, (i >> 2) & 1));
      }
      int[][] faces = {{0,2,3,1}, {4,5,7,6}, {0,1,5,4}, {2,6,7,3}, {0,4,6,2}, {1,3,7,5}};
      for (int i=0; i<faces.length; i++) {
         cube.polygons.add(new Polygon(cube.vertices, faces[i], null));
      }
      return cube;
   }

   public int numPolys() {
      return polygons.size();
   }

   public Polygon getPolygon(int i) {
      return (Polygon) polygons.get(i);
   }

   /**
    * Appends a copy of the other object's vertices and faces.
    */
   public void AddOFFObj(OFFObject other) {
      int offset = vertices.size();
      for (int i=0; i<other.vertices.size(); i++) {
         vertices.add(((Vertex) other.vertices.get(i)).clone());
      }
      for (int i=0; i<other.numPolys(); i++) {
         Polygon poly = other.getPolygon(i);
         int[] index = new int[poly.index.length];
         for (int j=0; j<index.length; j++) {
            index[j] = poly.index[j] + offset;
         }
         polygons.add(new Polygon(vertices, index, poly.mycolor));
      }
   }

   /**
    * Returns a translated copy; this object is left as it is.
    */
   public OFFObject Translate(double x, double y, double z) {
      OFFObject copy = new OFFObject();
      copy.AddOFFObj(this);
      return copy.TranslateSelf(x, y, z);
   }

   public OFFObject TranslateSelf(double x, double y, double z) {
      Vertex move = new Vertex(x, y, z);
      for (int i=0; i<vertices.size(); i++) {
         vertices.set(i, ((Vertex) vertices.get(i)).Add(move));
      }
      return this;
   }

   /**
    * Replaces this object's geometry with the file's. Read and format errors are printed.
    */
   public void LoadFromFile(String filename) {
      vertices = new ArrayList();
      polygons = new ArrayList();
      try {
         BufferedReader in = new BufferedReader(new FileReader(filename));
         ArrayList lines = new ArrayList();
         String line;
         while ((line = in.readLine()) != null) {
            // drop comments and blank lines
            int hash = line.indexOf('#');
            if (hash >= 0) line = line.substring(0, hash);
            if (line.trim().length() > 0) lines.add(line.trim());
         }
         in.close();
         if (!"OFF".equals(lines.get(0))) {
            throw new IOException(filename + " is not an OFF file");
         }
         StringTokenizer counts = new StringTokenizer((String) lines.get(1));
         int numverts = Integer.parseInt(counts.nextToken());
         int numfaces = Integer.parseInt(counts.nextToken());
         for (int i=0; i<numverts; i++) {
            StringTokenizer tok = new StringTokenizer((String) lines.get(2 + i));
            vertices.add(new Vertex(Double.parseDouble(tok.nextToken()),
               Double.parseDouble(tok.nextToken()), Double.parseDouble(tok.nextToken())));
         }
         for (int i=0; i<numfaces; i++) {
            StringTokenizer tok = new StringTokenizer((String) lines.get(2 + numverts + i));
            int[] index = new int[Integer.parseInt(tok.nextToken())];
            for (int j=0; j<index.length; j++) {
               index[j] = Integer.parseInt(tok.nextToken());
            }
            Color color = null;
            if (tok.hasMoreTokens()) color = new Color(Integer.parseInt(tok.nextToken()));
            polygons.add(new Polygon(vertices, index, color));
         }
      } catch (IOException e) {
         e.printStackTrace();
      } catch (RuntimeException e) {
         // a missing line or a token that is not a number
         e.printStackTrace();
      }
   }

   /**
    * Write errors are printed.
    */
   public void WriteToFile(String filename) {
      try {
         PrintWriter out = new PrintWriter(new FileWriter(filename));
         out.println("OFF");
         out.println(vertices.size() + " " + polygons.size() + " 0");
         for (int i=0; i<vertices.size(); i++) {
            Vertex v = (Vertex) vertices.get(i);
            out.println(v.getX() + " " + v.getY() + " " + v.getZ());
         }
         for (int i=0; i<polygons.size(); i++) {
            Polygon poly = getPolygon(i);
            StringBuffer face = new StringBuffer().append(poly.numVerts());
            for (int j=0; j<poly.numVerts(); j++) {
               face.append(" ").append(poly.index[j]);
            }
            if (poly.hasColor()) face.append(" ").append(poly.getMycolor().getRGB());
            out.println(face);
         }
         out.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
