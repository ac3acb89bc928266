/*
 * Builds the main window for one document: a menu bar, a content pane holding the tabbed document
 * panel, and a separate crystal view window. The constructors lay out the widgets first. The
 * document constructor then calls setDoc, which hands the same document to the panel, the menu bar
 * and the view window, keeps the view's 3D canvas in a public field and shows the view window. The
 * getters create each component on first call and return the same one afterwards.
 */
package eldalia.gui;

import eldalia.gui.view.CrystalCanvas3D;
import eldalia.gui.view.CrystalViewFrame;

import java.awt.BorderLayout;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DocFrame extends JFrame {

	private JPanel jContentPane = null;
	private DocumentMenuBar documentMenuBar = null;
	private DocumentPanel documentPanel = null;
	private CrystalViewFrame crystalViewFrame = null;
	
	private Document doc;
	
	public CrystalCanvas3D canvas;
	
	public DocFrame() throws HeadlessException {
		super();
		initialize();
	}
	public DocFrame(Document document) throws HeadlessException {
		super();
		initialize();
		setDoc(document);
	}
	/**
	 * This must run after initialize, because it reads documentPanel and documentMenuBar directly
	 * and only their getters create them. The no-argument constructor never calls it, so doc and
	 * canvas stay null there.
	 */
	private void setDoc(Document document) {
		doc = document;
		
		documentPanel.setDoc(doc);
		
		documentMenuBar.setDoc(doc);
		
		getCrystalViewFrame().setDoc(doc);
		 
		canvas = getCrystalViewFrame().getCrystalCanvas3DViewPanel().crystalcanvas;
		
		getCrystalViewFrame().setVisible(true);
	}
	
	private void initialize() {
		this.setJMenuBar(getDocumentMenuBar());
		this.setSize(570, 355);
		this.setContentPane(getJContentPane());
		this.setTitle("EldaLia");
		
	}
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getDocumentPanel(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}
	private DocumentMenuBar getDocumentMenuBar() {
		if (documentMenuBar == null) {
			documentMenuBar = new DocumentMenuBar();
		}
		return documentMenuBar;
	}
	public DocumentPanel getDocumentPanel() {
		if (documentPanel == null) {
			documentPanel = new DocumentPanel();
		}
		return documentPanel;
	}
	
	private CrystalViewFrame getCrystalViewFrame() {
		if (crystalViewFrame == null) {
			crystalViewFrame = new CrystalViewFrame();
			crystalViewFrame.setTitle("Crystal View");
		}
		return crystalViewFrame;
	}
}
