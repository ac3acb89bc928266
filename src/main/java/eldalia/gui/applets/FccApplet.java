/*
 * Builds a crystal in space group 225 with one basis atom at the origin, expands it by symmetry
 * and shows it in a 3D canvas covering the applet, with a button added beside it. The element,
 * crystal system and space group tables are set up first.
 */
package eldalia.gui.applets;

import eldalia.core.Crystal;
import eldalia.core.CrystalSystem;
import eldalia.core.Element;
import eldalia.core.SpaceGroup;
import eldalia.gui.view.CrystalCanvas3D;

import java.applet.Applet;
import java.awt.Button;
import java.awt.HeadlessException;

/**
 * Simple Applet to show a face centered cubic lattice
 *
 */
public class FccApplet extends Applet
{

	public FccApplet() throws HeadlessException
	{
		super();
	}

	public void init()
	{
		Element.Initialize();
		CrystalSystem.Initialize();
		SpaceGroup.InitializeSG();
		
		
		Crystal cryst = new Crystal(225);
		
		cryst.addBasisAtom(1,0.0,0.0,0.0);
		cryst.BuildSymmetry();
		
		CrystalCanvas3D canvas = new CrystalCanvas3D(cryst);
		canvas.setBounds(0,0,this.getWidth(),this.getHeight());
		
		this.add(canvas);
		this.add(new Button("Asdf"));
	}

}
