/*
 * A Swing panel that pairs a 3D crystal view with three atom tables. Each table is a JTable with
 * its own AtomTableModel: one for the basis, one for the unit cell and one for all atoms.
 */
package eldalia.gui.old;

import eldalia.gui.Document;
import eldalia.gui.panels.AtomTableModel;
import eldalia.gui.view.CrystalCanvas3D;

import javax.swing.JPanel;
import javax.swing.JTable;

public class MainPanel extends JPanel {
	private Document doc;

	/**
	 * Public, so code that holds the panel can reach the canvas, the models and the tables
	 * directly.
	 */
	public CrystalCanvas3D canvas;
	public AtomTableModel	basisModel;
	public AtomTableModel	unitcellModel;
	public AtomTableModel	allatomModel;
	public JTable	basisTable;
	public JTable	unitcellTable;
	public JTable	allatomTable;
	/**
	 * Held privately, unlike the view and table fields above.
	 */
	private JPanel buttonBar;

   	public MainPanel(Document document) {
		super();
		throw new Error("Unresolved compilation problems: \n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tThe constructor Diffractometer(Crystal) is undefined\n\tThe constructor ReciprocalCanvas3D(Crystal) is undefined\n\tThe method getTwoThetaSteps() is undefined for the type Diffractometer\n\tThe method getTwoThetaIntensities() is undefined for the type Diffractometer\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n");
	}
}
