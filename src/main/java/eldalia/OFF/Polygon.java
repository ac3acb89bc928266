package eldalia.OFF;

import eldalia.core.Vertex;

import java.awt.Color;
import java.util.ArrayList;

/**
 * One face of an OFFObject: indices into its object's vertex list, and an optional colour.
 */
public class Polygon {
   ArrayList vertices; // the owning object's list, elements are of type Vertex
   int[] index;
   Color mycolor;

   Polygon(ArrayList verts, int[] indices, Color color) {
      vertices = verts;
      index = indices;
      mycolor = color;
   }

   public int numVerts() {
      return index.length;
   }

   public Vertex getVertex(int i) {
      return (Vertex) vertices.get(index[i]);
   }

   public boolean hasColor() {
      return mycolor != null;
   }

   public Color getMycolor() {
      return mycolor;
   }
}
