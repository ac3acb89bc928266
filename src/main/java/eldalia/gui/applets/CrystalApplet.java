/*
 * Reads a crystal from the URL in the applet's "file" parameter, or from a built-in address when
 * the parameter is absent, and shows it in a 3D canvas covering the applet. The element, crystal
 * system and space group tables are set up before the crystal is built.
 */
package eldalia.gui.applets;

import eldalia.core.Crystal;
import eldalia.core.CrystalSystem;
import eldalia.core.Element;
import eldalia.core.SpaceGroup;
import eldalia.gui.view.CrystalCanvas3D;

import java.applet.Applet;
import java.awt.HeadlessException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class CrystalApplet extends Applet
{
	public CrystalApplet() throws HeadlessException
	{
	}
	
	public void init()
	{
		Element.Initialize();
		CrystalSystem.Initialize();
		SpaceGroup.InitializeSG();
		
		String filestring =  getParameter("file");
		
		if (filestring == null)
			filestring = "http://crystaldata.example/crystalweb/database/crystaldata.php?id=3";
		

		try
		{
			URL fileurl = new URL(filestring);
			Crystal cryst;
			// The stream is closed once the Crystal constructor returns or throws.
			try (InputStream filestream = fileurl.openStream())
			{
				cryst = new Crystal(filestream);
			}
			CrystalCanvas3D canvas = new CrystalCanvas3D(cryst);
			canvas.setBounds(0,0,this.getWidth(),this.getHeight());
			
			this.add(canvas);
		}
		catch (MalformedURLException e)
		{
			// A bad URL or a failed read only prints a trace, and no canvas is added.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
