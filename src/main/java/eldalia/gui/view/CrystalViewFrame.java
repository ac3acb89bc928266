/*
 * Window that shows a crystal. The control panel is placed at the bottom of the content pane
 * during construction. setDoc later creates a CrystalCanvas3D for the document's crystal, puts it
 * in the center and links it to the panel.
 */
package eldalia.gui.view;

import eldalia.gui.Document;

import java.awt.BorderLayout;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CrystalViewFrame extends JFrame {

	private JPanel jContentPane = null;

	private CrystalCanvas3DViewPanel crystalCanvas3DViewPanel = null;
	
	private Document doc;

	/**
	 * This is the default constructor
	 */
	public CrystalViewFrame() throws HeadlessException {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(380, 387);

		this.setContentPane(getJContentPane());
		this.setTitle("CrystalView");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getCrystalCanvas3DViewPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes crystalCanvas3DViewPanel	
	 * 	
	 * @return CrystalCanvas3DViewPanel	
	 */
	public CrystalCanvas3DViewPanel getCrystalCanvas3DViewPanel() {
		if (crystalCanvas3DViewPanel == null) {
			crystalCanvas3DViewPanel = new CrystalCanvas3DViewPanel();
		}
		return crystalCanvas3DViewPanel;
	}

	public void setDoc(Document document) {
		this.doc = document;
		// create CrystalCanvas3D
		CrystalCanvas3D crystalcanvas = new CrystalCanvas3D(doc.crystal);
		// jContentPane exists here because the constructor builds it, and the canvas is created
		// before setCrystalCanvas because that call reads the canvas origin and scaling flag at
		// once.
		jContentPane.add(crystalcanvas,BorderLayout.CENTER);
		getCrystalCanvas3DViewPanel().setCrystalCanvas(crystalcanvas);
	}
	
}
