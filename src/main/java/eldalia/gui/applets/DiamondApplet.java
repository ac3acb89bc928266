/*
 * Shows the crystal returned by Crystal.Diamond in a 3D canvas covering the applet, after setting
 * up the element, crystal system and space group tables.
 */
package eldalia.gui.applets;

import eldalia.core.Crystal;
import eldalia.core.CrystalSystem;
import eldalia.core.Element;
import eldalia.core.SpaceGroup;
import eldalia.gui.view.CrystalCanvas3D;

import java.applet.Applet;
import java.awt.HeadlessException;

public class DiamondApplet extends Applet
{
	public DiamondApplet() throws HeadlessException
	{
	}
	
	public void init()
	{
		Element.Initialize();
		CrystalSystem.Initialize();
		SpaceGroup.InitializeSG();
		
		
		
		Crystal cryst = Crystal.Diamond();
		
		CrystalCanvas3D canvas = new CrystalCanvas3D(cryst);
		// The canvas takes the applet's size at the moment init runs.
		canvas.setBounds(0,0,this.getWidth(),this.getHeight());
		
		this.add(canvas);
	}
	
}
