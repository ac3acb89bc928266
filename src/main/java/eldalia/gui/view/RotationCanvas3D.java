package eldalia.gui.view;

import eldalia.core.Vertex;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFileChooser;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A Canvas3D showing a scene that the mouse turns about a rotation centre. The scene is scaled by
 * the zoom, so objects in scene units of about 10 fill the view at the default zoom of 0.05.
 * Subclasses build their objects and hand them to Initialize.
 */
public abstract class RotationCanvas3D extends Canvas3D {

	private TransformGroup zoomGroup;
	private TransformGroup originGroup;
	private Background background;

	private float zoom = 0.05f;
	private Vertex origin = new Vertex();

	public RotationCanvas3D() {
		super(SimpleUniverse.getPreferredConfiguration());
	}

	/**
	 * Builds the universe on this canvas: background, lights, zoom, mouse rotation, and the objects
	 * moved so that the rotation centre is at the middle of the view; then reload() sets them up.
	 */
	protected void Initialize(BranchGroup objects) {
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000.0);
		BranchGroup root = new BranchGroup();

		background = new Background(new Color3f(0f, 0f, 0f));
		background.setCapability(Background.ALLOW_COLOR_WRITE);
		background.setApplicationBounds(bounds);
		root.addChild(background);

		AmbientLight ambient = new AmbientLight(new Color3f(0.3f, 0.3f, 0.3f));
		ambient.setInfluencingBounds(bounds);
		root.addChild(ambient);
		DirectionalLight light = new DirectionalLight(new Color3f(1f, 1f, 1f), new Vector3f(-1f, -1f, -2f));
		light.setInfluencingBounds(bounds);
		root.addChild(light);

		zoomGroup = new TransformGroup();
		zoomGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		root.addChild(zoomGroup);

		TransformGroup rotateGroup = new TransformGroup();
		rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		zoomGroup.addChild(rotateGroup);
		MouseRotate rotate = new MouseRotate();
		rotate.setTransformGroup(rotateGroup);
		rotate.setSchedulingBounds(bounds);
		root.addChild(rotate);

		originGroup = new TransformGroup();
		originGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		originGroup.addChild(objects);
		rotateGroup.addChild(originGroup);

		setZoom(zoom);
		setOrigin(origin);

		SimpleUniverse universe = new SimpleUniverse(this);
		universe.getViewingPlatform().setNominalViewingTransform();
		universe.addBranchGraph(root);
		reload();
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		Transform3D scale = new Transform3D();
		scale.setScale(zoom);
		zoomGroup.setTransform(scale);
	}

	/**
	 * The rotation centre, in scene units.
	 */
	public Vertex getOrigin() {
		return origin;
	}

	public void setOrigin(Vertex origin) {
		this.origin = origin;
		Transform3D move = new Transform3D();
		move.setTranslation(new Vector3d(-origin.getX(), -origin.getY(), -origin.getZ()));
		originGroup.setTransform(move);
	}

	public void setBG(float r, float g, float b) {
		background.setColor(r, g, b);
	}

	/**
	 * Takes what the canvas shows from the screen, then asks for a file and writes it as PNG.
	 */
	public void SaveImage() {
		try {
			BufferedImage image = new Robot().createScreenCapture(new Rectangle(getLocationOnScreen(), getSize()));
			JFileChooser fc = new JFileChooser();
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				ImageIO.write(image, "png", fc.getSelectedFile());
			}
		} catch (java.awt.AWTException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the objects from the subclass's data.
	 */
	public abstract void reload();
}
