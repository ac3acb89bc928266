/*
 * Lays out three 2D projection panels of one shared crystal side by side in a one-row grid, viewed
 * along the lattice directions (1,0,0), (1,1,0) and (1,1,1).
 */
package eldalia.gui.draw;

import eldalia.core.Crystal;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ProjectionViewPanel extends JPanel
{

	private eldalia.core.Crystal crystal;
	
	private ProjectionPanel front;
	private ProjectionPanel top;
	private ProjectionPanel side;
	
	public ProjectionViewPanel(Crystal cryst)
	{
		super(new GridLayout(1,3));
		crystal = cryst;
		
		top = new ProjectionPanel(crystal);
		top.setProjNorm(1,0,0);
		
		front = new ProjectionPanel(crystal);
		front.setProjNorm(1,1,0);
		
		side = new ProjectionPanel(crystal);
		side.setProjNorm(1,1,1);
		
		this.add(top);
		this.add(front);
		this.add(side);
		
	}
	
}
