/*
 * Shows a crystal's unit-cell atoms in a scrollable table and rebuilds the crystal when the
 * table's model reports a change. setDoc loads the document's atoms into the model while the
 * updating flag silences the listener. Any later model event makes doc.crystal regenerate its
 * cells through UnitCells(), then reloads the canvas and the all-atom table when a GUI exists.
 */
package eldalia.gui.panels;

import eldalia.gui.Document;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class UnitCellPanel extends JPanel {

	private JPanel buttonPanel = null;

	private JTable unitcellatomTable = null;

	private JScrollPane jScrollPane = null;

	private AtomTableModel unitcellatomTableModel = null;

	private Document doc;

	private JRadioButton jRadioButton = null;

	private JRadioButton jRadioButton1 = null;

	/**
	 * Starts true so model events before the first setDoc, while doc may still be null, are
	 * ignored.
	 */
	private boolean updating = true;

	/**
	 * This is the default constructor
	 */
	public UnitCellPanel() {
		initialize();
	}

	public UnitCellPanel(Document document) {
		// Must follow initialize, which creates the table model that setDoc writes into.
		initialize();
		setDoc(document);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(300, 296);
		this.add(getButtonPanel(), BorderLayout.NORTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getJRadioButton(), null);
			buttonPanel.add(getJRadioButton1(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes unitcellatomTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getUnitcellatomTable() {
		if (unitcellatomTable == null) {
			unitcellatomTable = new JTable();
			unitcellatomTable.setModel(getUnitcellatomTableModel());
		}
		return unitcellatomTable;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(200, 200));
			jScrollPane.setViewportView(getUnitcellatomTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes unitcellatomTableModel
	 * 
	 * @return eldalia.gui.panels.AtomTableModel
	 */
	public AtomTableModel getUnitcellatomTableModel() {
		if (unitcellatomTableModel == null) {
			unitcellatomTableModel = new AtomTableModel();
			unitcellatomTableModel
					.addTableModelListener(new TableModelListener() {
						public void tableChanged(TableModelEvent e) {
							// Only events outside setDoc count as edits, and each one rebuilds
							// every cell from the unit-cell atoms.
							if (!updating) {
								doc.crystal.UnitCells();
								if (doc.gui != null) {
									doc.gui.canvas.reload();
									doc.gui.getDocumentPanel().allatomModel.fireTableStructureChanged();
								}
							}
						}
					});

		}
		return unitcellatomTableModel;
	}

	public void setDoc(Document document) {
		doc = document;
		updating = true;
		// Any model events fired while the atoms load see updating set and do not rebuild the
		// crystal.
		unitcellatomTableModel.addAtoms(doc.crystal.unitcellAtoms);
		updating = false;
	}

	/**
	 * This method initializes jRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setText("True Unit Cell");
			// Both radio buttons stay hidden and have no listeners.
			jRadioButton.setVisible(false);
		}
		return jRadioButton;
	}

	/**
	 * This method initializes jRadioButton1
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton1() {
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setText("Include Corner Atoms");
			jRadioButton1.setVisible(false);
		}
		return jRadioButton1;
	}

}
