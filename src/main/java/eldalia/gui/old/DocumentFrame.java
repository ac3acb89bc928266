/*
 * A top-level window for one Document: the document constructor stores it and then calls
 * initialize, which builds a MenuBar and a MainPanel from it, sizes the frame to 700 by 550 pixels
 * and installs both.
 */
package eldalia.gui.old;

import eldalia.gui.Document;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class DocumentFrame extends JFrame {
	Document document;
	MenuBar menubar;
	MainPanel mainpanel;
	
	public DocumentFrame(Document doc) throws HeadlessException {
		super();
		document = doc;
		initialize();
	}

	public void initialize() {
		menubar = new MenuBar(document);
		mainpanel = new MainPanel(document);
		
		setSize(700,550);
		setTitle("AtomicControl2");
		getContentPane().add(mainpanel);
		setJMenuBar(menubar);
		
	}
	
	/**
	 * The other constructors only set up the JFrame and never call initialize, so the document,
	 * menu bar and panel fields stay null.
	 */
	public DocumentFrame(GraphicsConfiguration gc) {
		super(gc);
	}

	public DocumentFrame(String title) throws HeadlessException {
		super(title);
	}

	public DocumentFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

}
