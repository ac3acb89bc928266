/*
 * Opens a Java 3D view of an OFFObject's polygon mesh that the user can rotate with the mouse. The
 * constructor creates a SimpleUniverse, asks BuildScene for the scene graph and attaches it.
 * BuildScene turns each polygon into a Shape3D through ConvertPolygon and adds XYZ axes from
 * axisXYZ. The graph nests a root, a mouse-rotated group, and then a scaled and shifted group that
 * holds the mesh, the axes and a cylinder, with a fixed light on the root. main loads the element,
 * crystal system and space group tables before it builds a demo mesh.
 */
package eldalia.gui.old;

import eldalia.OFF.OFFObject;
import eldalia.OFF.Polygon;
import eldalia.core.CrystalSystem;
import eldalia.core.Element;
import eldalia.core.SpaceGroup;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Text2D;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.media.j3d.TriangleFanArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class OFF3Dview {

   /**
    * The scene is fully built before addBranchGraph makes it live, because most changes to a live
    * graph need capabilities that were set beforehand.
    */
   public OFF3Dview(OFFObject offobj) {
      SimpleUniverse universe = new SimpleUniverse();
      BranchGroup scene = BuildScene(offobj);
      // Moves the viewer back along +Z so that the region from -1 to 1 around the origin fits in
      // view.
      universe.getViewingPlatform().setNominalViewingTransform();
      universe.addBranchGraph(scene);
   }

   BranchGroup BuildScene(OFFObject offobj) {
      BranchGroup offgroup = new BranchGroup();
      // Root of the returned graph; offgroup collects only the converted polygons.
      BranchGroup group = new BranchGroup();
      // Detach and child read and write must be set before the group goes live if it is to be
      // removed or edited later.
      group.setCapability(BranchGroup.ALLOW_DETACH);
      group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
      group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);


      TransformGroup rotateGroup = new TransformGroup();
      // MouseRotate rewrites this transform while the scene is live, which needs these
      // capabilities; without them the behavior fails with CapabilityNotSetException.
      rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      group.addChild(rotateGroup);

      MouseRotate myMouseRotate = new MouseRotate();
      myMouseRotate.setTransformGroup(rotateGroup);
      // A default BoundingSphere has radius 1 and sits at the origin; the behavior responds only
      // while this region meets the view's activation volume.
      myMouseRotate.setSchedulingBounds(new BoundingSphere());
      group.addChild(myMouseRotate);


      // Polygons are converted in index order, and each becomes its own Shape3D.
      for (int i=0; i<offobj.numPolys(); i++) {
         Shape3D poly = ConvertPolygon(offobj.getPolygon(i));
            offgroup.addChild(poly);
      }

      Transform3D originmove = new Transform3D();
      float scale = .5f;
      // A uniform scale of 0.5 followed by a shift of -0.25 on each axis maps (0,0,0) to
      // (-0.25,-0.25,-0.25) and (1,1,1) to (0.25,0.25,0.25), so a unit box ends up centred on the
      // rotation origin.
      originmove.set(scale, new Vector3d (-.5f*scale, -.5f*scale, -.5f*scale));
      TransformGroup origin = new TransformGroup(originmove);
      origin.addChild(offgroup);
      // The axes sit under the same transform, so they start at (-0.25,-0.25,-0.25) and reach 0.5
      // along each axis, along the edges of that scaled unit box.
      origin.addChild(axisXYZ(.05f,1f));
      rotateGroup.addChild(origin);
      // The cylinder is centred on its local origin along Y, so after scaling it is 1 unit long
      // and centred at (-0.25,-0.25,-0.25).
      origin.addChild(new Cylinder(.02f,2f));

      // The light hangs from the root rather than from rotateGroup, so it stays fixed while the
      // mesh turns; its radius-100 bounds cover the whole scaled scene.
      Vector3f light1Direction  = new Vector3f(4.0f, -7.0f, -12.0f);
      Color3f light1Color = new Color3f(1.8f, 1.8f, 1.8f);
      DirectionalLight light1
         = new DirectionalLight(light1Color, light1Direction);
      BoundingSphere bounds =
         new BoundingSphere(new Point3d(0.0,0.0,0.0), 100.0);
      light1.setInfluencingBounds(bounds);
      group.addChild(light1);

      return group;
   }

   static public void main(String[] args) {
      // The element, crystal system and space group tables are initialised, in this order, before
      // any OFFObject is made.
      Element.Initialize();
      CrystalSystem.Initialize();
      SpaceGroup.InitializeSG();
      OFFObject cube = OFFObject.Cube();
      // The second cube is shifted by (2,2,2) with TranslateSelf and then passed to AddOFFObj on
      // the first cube.
      OFFObject cube2 = OFFObject.Cube().TranslateSelf(2,2,2);
      cube.AddOFFObj(cube2);

   		new OFF3Dview(cube);

   }

   /**
    * Picks the Java 3D primitive by vertex count: 3 gives an uncoloured triangle, 4 a quad with a
    * colour at each corner, more than 4 a single triangle fan, and fewer than 3 prints a message
    * and returns null.
    */
   private Shape3D ConvertPolygon(Polygon poly) {
      Appearance polygonAppearance = new Appearance();
		PolygonAttributes pgonAttrs = new PolygonAttributes();
		// Culling is off so that faces show from both sides whatever their vertex winding, which
		// matters once the mesh is rotated.
		pgonAttrs.setCullFace(PolygonAttributes.CULL_NONE);
		polygonAppearance.setPolygonAttributes(pgonAttrs);
      int numverts = poly.numVerts();

      if (numverts == 3) {
        	TriangleArray array = new TriangleArray(3, GeometryArray.COORDINATES);
		   for (int i=0; i<3; i++) {
        		array.setCoordinate(i, poly.getVertex(i).toPoint3d());
		   }

		   return new Shape3D(array, polygonAppearance);
      } else if (numverts == 4) {
        	QuadArray array = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
		   for (int i=0; i<4; i++) {
        		array.setCoordinate(i, poly.getVertex(i).toPoint3d());
		   }
        	// The corners are red, yellow, green and blue in vertex order, and the colours blend
        	// across the quad.
        	array.setColor(0, new Color3f(1.0f,0.0f,0.0f));
        	array.setColor(1, new Color3f(1.0f,1.0f,0.0f));
        	array.setColor(2, new Color3f(0.0f,1.0f,0.0f));
        	array.setColor(3, new Color3f(0.0f,0.0f,1.0f));

		   return new Shape3D(array, polygonAppearance);
      } else if (numverts>4) {
         // One strip holds every vertex, so the fan pivots on vertex 0: five vertices give
         // triangles (0,1,2), (0,2,3) and (0,3,4), which covers convex polygons.
         int[] tab = {numverts};
	      TriangleFanArray array = new TriangleFanArray(numverts, GeometryArray.COORDINATES, tab);
        	for (int i=0; i<numverts; i++) {
         	array.setCoordinate(i, poly.getVertex(i).toPoint3d());
        	}
		   return new Shape3D(array, polygonAppearance);
      }
      System.out.println("Not enough Vertices!!");
      return null;
   }

   /**
    * Builds three axis cylinders of the given radius and length, each running from the origin
    * along +X, +Y or +Z, with a red letter label in the same transform group.
    */
   private BranchGroup axisXYZ(float radius, float length) {
     Text2D label = new Text2D("X",new Color3f(1f,0f,0f),"Times",60,Font.BOLD);
     Appearance labelAppearance = label.getAppearance();
     // One PolygonAttributes object is shared by all the label appearances and turns culling off,
     // so the text stays visible from behind.
     PolygonAttributes noCullPolyAttrs = new PolygonAttributes();
     noCullPolyAttrs.setCullFace(PolygonAttributes.CULL_NONE);
     noCullPolyAttrs.setPolygonMode(PolygonAttributes.POLYGON_FILL );
     labelAppearance.setPolygonAttributes(noCullPolyAttrs);

    BranchGroup axisgroup = new BranchGroup();
     
     Cylinder xcyl = new Cylinder(radius,length);
     Transform3D xtrans = new Transform3D();
	  // Cylinders lie along local Y; a quarter turn about Z lays this one along X, and the
	  // translation by length/2 moves its centre so that it spans 0 to length.
	  xtrans.rotZ(Math.PI/2.0d);
     xtrans.setTranslation(new Vector3f(length/2,0f,0f));
     TransformGroup xGroup = new TransformGroup(xtrans);
     xGroup.addChild(xcyl);
     Text2D xlabel = new Text2D("X",new Color3f(1f,0f,0f),"Times",60,Font.BOLD);
     Appearance xAppearance = xlabel.getAppearance();
     xAppearance.setPolygonAttributes(noCullPolyAttrs);
     xGroup.addChild(xlabel);
     
     Cylinder ycyl = new Cylinder(radius,length);
     Transform3D ytrans = new Transform3D();
	  // The cylinder already lies on Y, so this quarter turn about Y only spins it, and its label,
	  // about that axis.
	  ytrans.rotY(Math.PI/2.0d);
     ytrans.setTranslation(new Vector3f(0f,length/2,0f));
     TransformGroup yGroup = new TransformGroup(ytrans);
     yGroup.addChild(ycyl);
     Text2D ylabel = new Text2D("Y",new Color3f(1f,0f,0f),"Times",60,Font.BOLD);
     Appearance yAppearance = ylabel.getAppearance();
     yAppearance.setPolygonAttributes(noCullPolyAttrs);
     yGroup.addChild(ylabel);
     
     Cylinder zcyl = new Cylinder(radius,length);
     Transform3D ztrans = new Transform3D();
	  // A quarter turn about X carries local Y onto Z.
	  ztrans.rotX(Math.PI/2.0d);
     ztrans.setTranslation(new Vector3f(0f,0f,length/2));
     TransformGroup zGroup = new TransformGroup(ztrans);
     zGroup.addChild(zcyl);
     Text2D zlabel = new Text2D("Z",new Color3f(1f,0f,0f),"Times",60,Font.BOLD);
     Appearance zAppearance = zlabel.getAppearance();
     zAppearance.setPolygonAttributes(noCullPolyAttrs);
     zGroup.addChild(zlabel);

    axisgroup.addChild(xGroup);
	axisgroup.addChild(yGroup);
	axisgroup.addChild(zGroup);
    return axisgroup;
  }
}
