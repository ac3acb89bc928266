package eldalia.gui.draw;

import eldalia.core.Crystal;
import eldalia.core.Vertex;

import java.awt.Graphics;

/**
 * Shows a 2d, projected view of a crystal
 *
 */
public class ProjectionPanel extends DrawPanel
{
	private Crystal crystal;
	
	private Vertex projNorm; // viewing direction - ie. looking down this vector
	
	private Vertex projDirX; // Direction to project out cartesian x axis onto new plane
	private Vertex projDirY; // Direction to project out cartesian y axis onto new plane
	
	private double scale = 0.5; // scale factor - 0.5 means fill half the view window
	
	private double offsetX = 0.5; // location of center of view in x
	private double offsetY = 0.5; // location of center of view in y

	/**
	 * Atoms whose depth along projNorm lies outside [zmin, zmax] are not drawn.
	 */
	private double zmin = -6.0;
	private double zmax =  6.0;
	
	public ProjectionPanel(Crystal cryst)
	{
		crystal = cryst;
		
		// User space is the unit square, which the 0.5 offsets and the 0.5 scale assume.
		setDrawBounds(0,1,0,1);
		
		setProjNorm(new Vertex(1,1,1));
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Lengths are taken from the crystal's centre in units of its longest edge, so it spans about one.
		Vertex center = crystal.Center(2);
		double span = Math.max(crystal.latticeVectorA.Mag() * crystal.cellsA,
				Math.max(crystal.latticeVectorB.Mag() * crystal.cellsB, crystal.latticeVectorC.Mag() * crystal.cellsC));
		for (int i = 0; i < crystal.numAtoms(); i++)
		{
			// Centroids are converted to Cartesian first, because projNorm and the projection axes
			// are Cartesian.
			Vertex currentCartCentroid = crystal.LatticeTransform(crystal.getAtom(i).getCentroid()).Add(center.Scale(-1)).Scale(1 / span);
			double currentZ = currentCartCentroid.Dot(projNorm);
			// The negated test also skips a NaN depth.
			if (!(currentZ <= zmax && currentZ >= zmin))
				continue;
			
			double xcoord = currentCartCentroid.Dot(projDirX)*scale + offsetX;
			double ycoord = currentCartCentroid.Dot(projDirY)*scale + offsetY;
			
			g.setColor(crystal.getAtom(i).getColor());
			
			// The projected point becomes the oval's top-left screen corner, not its centre.
			drawOval(g,xcoord,ycoord,0.05,0.05);
		}
	}

	public double getOffsetX()
	{
		return offsetX;
	}

	public double getOffsetY()
	{
		return offsetY;
	}
	
	public double getScale()
	{
		return scale;
	}

	public void setOffsetX(double d)
	{
		offsetX = d;
	}

	public void setOffsetY(double d)
	{
		offsetY = d;
	}
	
	public void setOffset(double ox, double oy)
	{
		offsetX = ox;
		offsetY = oy;
	}

	public void setScale(double d)
	{
		scale = d;
	}

	/**
	 * @return Returns the projNorm.
	 */
	public Vertex getProjNorm()
	{
		return projNorm;
	}
	
	/**
	 * @param vertex The projNorm to set.
	 */
	public void setProjNorm(Vertex vertex)
	{
		projNorm = vertex.Unit();
		// projDirX is normal to projNorm and the x axis (the y axis for a norm along x), and
		// projDirY completes the frame.
		Vertex axis = new Vertex(1,0,0);
		if (projNorm.Cross(axis).Mag() < 1e-6) axis = new Vertex(0,1,0);
		projDirX = projNorm.Cross(axis).Unit();
		projDirY = projNorm.Cross(projDirX).Unit();
		
		System.out.println(projDirX + "-----------" + projDirY);
	}
	
	/**
	 * Set the project norm by specifying the lattice indexes of a plane
	 * @param h
	 * @param k
	 * @param l
	 */
	public void setProjNorm(double h, double k, double l)
	{
		// h, k, l are passed through LatticeTransform as a vector, and the result is used as a
		// Cartesian norm.
		setProjNorm(crystal.LatticeTransform(new Vertex(h,k,l)));
	}
	
	public void rotateProj(double radians)
	{
	}
	
	
}
