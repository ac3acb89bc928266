/*
 * Tabbed panel with five tabs: lattice, basis atoms, unit-cell atoms, all atoms and XRD, each a
 * lazily built sub-panel. The constructor builds the tab pane, which calls every sub-panel getter
 * once, so all five exist before setDoc can run. setDoc passes the document to each sub-panel. It
 * then copies three table models from the atom panels into public fields so other code can reach
 * them.
 */
package eldalia.gui;

import eldalia.gui.panels.AllAtomPanel;
import eldalia.gui.panels.AtomTableModel;
import eldalia.gui.panels.BasisPanel;
import eldalia.gui.panels.DiffractPanel;
import eldalia.gui.panels.LatticePanelNew;
import eldalia.gui.panels.UnitCellPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DocumentPanel extends JPanel {

	private JTabbedPane jTabbedPane = null;
	
	private Document doc;
	
	private LatticePanelNew latticePanelNew = null;
	private BasisPanel basisPanel = null;
	private UnitCellPanel unitCellPanel = null;
	private AllAtomPanel allAtomPanel = null;
	 
	public AtomTableModel basisModel;
	public AtomTableModel unitcellModel;
	public AtomTableModel allatomModel;
	
	private DiffractPanel diffractPanel = null;
	
	
	/**
	 * This is the default constructor
	 */
	public DocumentPanel() {
		super();
		initialize();
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(500, 300);
		this.setPreferredSize(new Dimension(500, 500));
		this.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
	}
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The order of the addTab calls fixes each tab's index: Lattice is 0, Basis Atoms 1,
			// Unit Cell Atoms 2, All Atoms 3, XRD 4.
			jTabbedPane.addTab("Lattice", null, getLatticePanelNew(), null);
			jTabbedPane.addTab("Basis Atoms", null, getBasisPanel(), null);
			jTabbedPane.addTab("Unit Cell Atoms", null, getUnitCellPanel(), null);
			jTabbedPane.addTab("All Atoms", null, getAllAtomPanel(), null);
			jTabbedPane.addTab("XRD", null, getDiffractPanel(), null);
		}
		return jTabbedPane;
	}
	
	/**
	 * This uses the sub-panel fields directly, which is safe only because the constructor already
	 * created them through getJTabbedPane. A second call rebinds every panel to the new document
	 * and reads the three models again.
	 */
	public void setDoc(Document doc) {
		this.doc = doc;
		
		basisPanel.setDoc(doc);
		unitCellPanel.setDoc(doc);
		allAtomPanel.setDoc(doc);
		latticePanelNew.setDoc(doc);
		diffractPanel.setDoc(doc);
		
		// The models are read only after every panel has received the document, so each field gets
		// whatever model its panel returns once bound.
		basisModel = basisPanel.getBasisatomTableModel();
		unitcellModel = unitCellPanel.getUnitcellatomTableModel();
		allatomModel = allAtomPanel.getAllatomTableModel();
	}
	/**
	 * This method initializes latticePanelNew	
	 * 	
	 * @return eldalia.gui.panels.LatticePanelNew	
	 */
	private LatticePanelNew getLatticePanelNew() {
		if (latticePanelNew == null) {
			latticePanelNew = new LatticePanelNew();
		}
		return latticePanelNew;
	}
	/**
	 * This method initializes basisPanel	
	 * 	
	 * @return eldalia.gui.panels.BasisPanel	
	 */
	private BasisPanel getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new BasisPanel();
		}
		return basisPanel;
	}

	
	

	/**
	 * This method initializes unitCellPanel	
	 * 	
	 * @return eldalia.gui.panels.UnitCellPanel	
	 */
	private UnitCellPanel getUnitCellPanel() {
		if (unitCellPanel == null) {
			unitCellPanel = new UnitCellPanel();
		}
		return unitCellPanel;
	}


	/**
	 * This method initializes allAtomPanel	
	 * 	
	 * @return eldalia.gui.panels.AllAtomPanel	
	 */
	private AllAtomPanel getAllAtomPanel() {
		if (allAtomPanel == null) {
			allAtomPanel = new AllAtomPanel();
		}
		return allAtomPanel;
	}

	/**
	 * This method initializes diffractPanel	
	 * 	
	 * @return eldalia.gui.panels.DiffractPanel	
	 */
	private DiffractPanel getDiffractPanel() {
		if (diffractPanel == null) {
			diffractPanel = new DiffractPanel();
		}
		return diffractPanel;
	}

}
