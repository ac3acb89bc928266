/*
 * Builds and refreshes a Java 3D scene of a crystal. Each visible atom of the chosen view becomes
 * a lit sphere at its lattice position scaled by 1e10, and an XYZ axis marker can be attached
 * alongside. The constructor builds a root group that holds the atom group and passes it to
 * Initialize. Later, reload swaps in a freshly built atom group and recenters the rotation origin
 * on the crystal. The view type and atom scale setters only store values, so a reload must follow
 * before changes appear; setAtomScaleEnable is the one setter that reloads by itself.
 */
package eldalia.gui.view;

import eldalia.OFF.OFFObject;
import eldalia.OFF.Polygon;
import eldalia.core.Atom;
import eldalia.core.Crystal;
import eldalia.core.Vertex;

import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Color;
import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.media.j3d.TriangleFanArray;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 *
 * Crystal Canvas to display crystal structure 
 * and manipulate through Java3D
 */
public class CrystalCanvas3D extends RotationCanvas3D {
	
	public Crystal crystal;
		
	private BranchGroup crystalgroup;
	private BranchGroup axis;
	private BranchGroup ObjectGroup;
	
	/**
	 * Multiplies every position and radius so that lattice-sized values become scene units; a
	 * centroid coordinate of 2.5e-10 is drawn at 2.5.
	 */
	double scale = 1e10;
	private double atomscale = 1.0;
	private boolean atomscaleenable = true;  // enables the scaling of balls by atom radius size.
	
	/**
	 * Passed to numAtoms, getAtom and Center to pick which atom set is drawn; 2 is the type the
	 * control panel labels All Atoms.
	 */
	private int viewtype = 2;
	public boolean ShowAxes = false;
	
	public CrystalCanvas3D(Crystal xtal) {
		
		crystal = xtal;
		
		// BuildObjectGroup also sets crystalgroup and axis, so both exist before reload or
		// toggleAxes touch them.
		ObjectGroup = BuildObjectGroup();
		
		Initialize(ObjectGroup);
		
	}
	
	public void reload() {
		
		// The detach works because DrawCrystal sets ALLOW_DETACH, and ObjectGroup's child write
		// and extend capabilities let the new group join a live scene.
		crystalgroup.detach();
		crystalgroup = DrawCrystal(crystal);
		
		// Runs on every reload, so any origin set earlier is replaced by the crystal center for
		// the current view type.
		setOriginFromCrystal();
		
		ObjectGroup.addChild(crystalgroup);
		
	}
	
	
	public void toggleAxes() {
		ShowAxes = !ShowAxes;
		// The axis group is built once in BuildObjectGroup and is only attached or detached here.
		if (ShowAxes) ObjectGroup.addChild(axis);
		if (!ShowAxes) axis.detach();
		
		reload();
	}
	
	
	BranchGroup BuildObjectGroup() {

		BranchGroup group = new BranchGroup();
		
		// Java 3D refuses child changes on a live group unless these capabilities are set before
		// it goes live.
		group.setCapability(BranchGroup.ALLOW_DETACH);
		group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		
		crystalgroup = DrawCrystal(crystal);
		group.addChild(crystalgroup);
		
		axis = axisXYZ(0.05f,1);
		if (ShowAxes) group.addChild(axis);
		
		return group;
	}
	
	private BranchGroup DrawCrystal(Crystal cryst) {
		
		crystalgroup = new BranchGroup();
		crystalgroup.setCapability(BranchGroup.ALLOW_DETACH);
		
		// The count is read again on each pass with the current viewtype, and atoms whose visible
		// flag is false add nothing.
		for (int i = 0 ; i < cryst.numAtoms(viewtype) ; i++) {
			
			
			Atom currentatom = cryst.getAtom(i,viewtype);
			
			if (currentatom.visible) {
			
				Vertex centroid = cryst.LatticeTransform(currentatom.getCentroid()).Scale(scale);
				
				Vector3d transvect = new Vector3d(centroid.getX(),centroid.getY(),centroid.getZ());
				Transform3D transform = new Transform3D();
				// Uniform scale of 1 plus a move to the scaled centroid; the sphere is built at
				// the origin and placed by this transform.
				transform.set(1,transvect);  // set scale and transvector
				
				Appearance atomappearance = new Sphere(1.0f).getAppearance();  // empty sphere to use appearance
				atomappearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
				
				// Ambient and diffuse come from the atom color, with a black emissive, a white
				// specular and shininess 100, so each atom shows its own color with a white
				// highlight.
				Color3f ambientColor = new Color3f(currentatom.getColor());
				Color3f emissiveColor = new Color3f(Color.black);
				Color3f diffuseColor = new Color3f(currentatom.getColor());
				Color3f specularColor = new Color3f(Color.white);
				float shininess = 100.0f;
				
				Material atomMaterial = new Material(ambientColor,emissiveColor, diffuseColor, specularColor, shininess);
				atomappearance.setMaterial(atomMaterial);
				
				TransformGroup transgroup = new TransformGroup(transform);
				
				// Fallback when per-atom sizes are off: with scale 1e10 and atomscale 1 every
				// sphere has radius 1.0. With sizes on, a radius of 1.5e-10 at atomscale 2 gives
				// 1.5e-10*2*1e10 = 3.0.
				double radius = 1e-10;
				if (atomscaleenable == true ) radius = currentatom.getRadius();
				
				transgroup.addChild(new Sphere((float)(radius*atomscale*scale),atomappearance));
				crystalgroup.addChild(transgroup);
			}
		
		}
		
		// Off objects
		crystalgroup.addChild(OffObjGroup(crystal.offobj));

		return crystalgroup;
	}
	
	// add X,Y,Z cylinders
	private BranchGroup axisXYZ(float radius, float length) {
		
		Text2D label;
		Appearance labelAppearance;
		
		label = new Text2D("X", new Color3f(1,0,0), "Times", 60, Font.BOLD );
		labelAppearance = label.getAppearance();
		
		// CULL_NONE keeps the flat labels visible from behind as the scene turns; the three labels
		// share this one attributes object.
		PolygonAttributes noCullPolyAttrs = new PolygonAttributes();
		noCullPolyAttrs.setCullFace(PolygonAttributes.CULL_NONE);
		noCullPolyAttrs.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		labelAppearance.setPolygonAttributes(noCullPolyAttrs);
		
		BranchGroup axisgroup = new BranchGroup();
		
		axisgroup.setCapability(BranchGroup.ALLOW_DETACH);
		
		// Java 3D cylinders are built along Y and centered on the origin, so each one is rotated
		// onto its axis and shifted by length/2 to run from 0 to length.
		Cylinder xcyl = new Cylinder(radius,length);
		
		Transform3D xtrans = new Transform3D();
		
		xtrans.rotZ(Math.PI / 2.0d);
		xtrans.setTranslation(new Vector3f(length/2, 0.0f, 0.0f));
		
		TransformGroup xGroup = new TransformGroup( xtrans );
		xGroup.addChild(xcyl);
		
		Text2D xlabel = new Text2D("X", new Color3f(1,0,0), "Times", 60, Font.BOLD );
		xlabel.getAppearance().setPolygonAttributes(noCullPolyAttrs);
		// The label shares the cylinder's transform, so it sits at the middle of the axis.
		xGroup.addChild(xlabel);
		
		Cylinder ycyl = new Cylinder(radius,length);
		
		Transform3D ytrans = new Transform3D();
		
		ytrans.rotY(Math.PI / 2.0d);
		ytrans.setTranslation(new Vector3f(0.0f, length/2, 0.0f));
		
		TransformGroup yGroup = new TransformGroup( ytrans );
		yGroup.addChild(ycyl);
		
		Text2D ylabel = new Text2D("Y", new Color3f(1,0,0), "Times", 60, Font.BOLD );
		ylabel.getAppearance().setPolygonAttributes(noCullPolyAttrs);
		yGroup.addChild(ylabel);
		
		
		Cylinder zcyl = new Cylinder(radius,length);
		
		Transform3D ztrans = new Transform3D();
		
		// A quarter turn about X swings the cylinder from Y onto Z.
		ztrans.rotX(Math.PI / 2.0d);
		ztrans.setTranslation(new Vector3f(0.0f, 0.0f, length/2));
		
		TransformGroup zGroup = new TransformGroup( ztrans );
		zGroup.addChild(zcyl);
		
		Text2D zlabel = new Text2D("Z", new Color3f(1,0,0), "Times", 60, Font.BOLD );
		zlabel.getAppearance().setPolygonAttributes(noCullPolyAttrs);
		zGroup.addChild(zlabel);
		
		
		
		axisgroup.addChild(xGroup);
		axisgroup.addChild(yGroup);
		axisgroup.addChild(zGroup);
		
		return axisgroup;
		
	}
	
	
	// polygons of the OFF object are not added to the group
	private BranchGroup OffObjGroup(OFFObject offobj) {
		
		
		BranchGroup offgroup = new BranchGroup();
		
		

		for (int i = 0 ; i < offobj.numPolys() ; i++) {
		}
		
		return offgroup;
		
	}
	
	/**
	 * Picks the geometry by vertex count with back-face culling off. Triangles take the polygon
	 * color only when it has one, quads get fixed corner colors, and larger polygons become one
	 * fan. Fewer than three vertices print a message and return null.
	 */
	private Shape3D ConvertPolygon(Polygon poly) {
		
		Appearance polygonAppearance = new Appearance();
		
		PolygonAttributes pgonAttrs = new PolygonAttributes();
		pgonAttrs.setCullFace(PolygonAttributes.CULL_NONE);
		polygonAppearance.setPolygonAttributes(pgonAttrs);
		
		
		int numverts = poly.numVerts();
		
		if (numverts == 3) {
			TriangleArray array = new TriangleArray(3, TriangleArray.COORDINATES | (poly.hasColor() ? TriangleArray.COLOR_3 : 0));
			for (int i = 0; i < 3; i++) {
		        array.setCoordinate(i, poly.getVertex(i).toPoint3d());
		        if (poly.hasColor()) array.setColor(i, new Color3f(poly.getMycolor()));
		    }
			return new Shape3D(array,polygonAppearance);
		}
		
		if (numverts == 4) {
			QuadArray array = new QuadArray(4, QuadArray.COORDINATES|QuadArray.COLOR_3);
			for (int i = 0; i < 4; i++) {
		        array.setCoordinate(i, poly.getVertex(i).toPoint3d());
		    }
			
			// Assign colors to the coordinates
		    array.setColor(0, new Color3f(1, 0, 0));
		    array.setColor(1, new Color3f(1, 1, 0));
		    array.setColor(2, new Color3f(0, 1, 0));
		    array.setColor(3, new Color3f(0, 0, 1));
		    
			return new Shape3D(array,polygonAppearance);
			
		}
		
		if (numverts > 4) {
			// One fan strip fanned from vertex 0; a pentagon yields the triangles 0-1-2, 0-2-3 and
			// 0-3-4.
			int[] tab = {numverts};
			TriangleFanArray array = new TriangleFanArray(numverts, TriangleFanArray.COORDINATES, tab);
			for (int i = 0; i < numverts; i++) {
		        array.setCoordinate(i, poly.getVertex(i).toPoint3d());
		    }
			return new Shape3D(array,polygonAppearance);
		}
		
		System.out.println("Not enough Vertices!!");
		
		return null;
		
	}

	public int getViewtype() {
		return viewtype;
	}

	public void setViewtype(int type) {
		this.viewtype = type;
	}
	
	
	private void setOriginFromCrystal() {
		// Uses the same 1e10 scale as the atoms, so the rotation center falls on the drawn
		// crystal.
		this.setOrigin(crystal.Center(viewtype).Scale(scale));
	}

	public double getAtomScale() {
		return atomscale;
	}

	public void setAtomScale(double scale) {
		this.atomscale = scale;
	}

	public boolean isAtomScaleEnable() {
		return atomscaleenable;
	}

	public void setAtomScaleEnable(boolean enable) {
		this.atomscaleenable = enable;
		reload();
	}

	
	
}
