package eldalia.gui.view;

import eldalia.diffraction.Diffractometer;
import eldalia.core.Vertex;

import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * The reciprocal lattice of a Diffractometer: a sphere at each reflection's G, in 1/Angstrom,
 * whose radius is its |F|^2 relative to the strongest (the (0 0 0) reflection) times the sphere
 * scale.
 */
public class ReciprocalCanvas3D extends RotationCanvas3D {

	private Diffractometer diffract;

	private BranchGroup objectGroup;
	private BranchGroup spheregroup;

	// reciprocal vectors are in 1/m, the scene in 1/Angstrom
	double scale = 1e-10;
	private float spherescale = 0.5f;

	public ReciprocalCanvas3D(Diffractometer diffractometer) {
		diffract = diffractometer;
		objectGroup = new BranchGroup();
		objectGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		objectGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		spheregroup = new BranchGroup();
		Initialize(objectGroup);
	}

	public void setSphereScale(float scale) {
		spherescale = scale;
	}

	public void reload() {
		spheregroup.detach();
		spheregroup = new BranchGroup();
		spheregroup.setCapability(BranchGroup.ALLOW_DETACH);

		double maxSF = 0;
		for (int i = 0; i < diffract.numofpoints(); i++) {
			maxSF = Math.max(maxSF, diffract.getSF(i).Square());
		}

		Appearance appearance = new Appearance();
		appearance.setMaterial(new Material(new Color3f(0.2f, 0.2f, 0.6f), new Color3f(0f, 0f, 0f),
				new Color3f(0.4f, 0.6f, 1f), new Color3f(1f, 1f, 1f), 64f));
		for (int i = 0; i < diffract.numofpoints(); i++) {
			double radius = spherescale * diffract.getSF(i).Square() / maxSF;
			// reflections that the structure extinguishes get no sphere
			if (radius > 1e-6) {
				Vertex G = diffract.getCrystal().ReciprocalLatticeTransform(diffract.getG(i)).Scale(scale);
				Transform3D transform = new Transform3D();
				transform.setTranslation(new Vector3d(G.getX(), G.getY(), G.getZ()));
				TransformGroup transgroup = new TransformGroup(transform);
				transgroup.addChild(new Sphere((float) radius, Sphere.GENERATE_NORMALS, 12, appearance));
				spheregroup.addChild(transgroup);
			}
		}
		objectGroup.addChild(spheregroup);
	}
}
