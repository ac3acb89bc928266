/*
 * Edits the basis atoms of a document's crystal through a table over crystal.basisAtoms, with
 * buttons that add a basis atom with fixed values or remove the selected row. Every change event
 * from the model runs one listener, whether it comes from a cell edit, an add or a delete. That
 * listener rebuilds the crystal's symmetry, then refreshes the GUI canvas and the document panel's
 * unit-cell and all-atom tables. The updating flag mutes the listener while setDoc loads a list.
 * initialize must run before setDoc because it creates the model.
 */
package eldalia.gui.panels;

import eldalia.gui.Document;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class BasisPanel extends JPanel {

	private javax.swing.JPanel buttonPanel = null;

	private JButton newbasisatomButton = null;

	private JButton deletebasisatomButton = null;

	private JTable basisatomTable = null;

	private javax.swing.JScrollPane jScrollPane = null;

	private AtomTableModel basisatomTableModel = null;

	/**
	 * Starts true so that a panel built without a document never runs the listener against a null
	 * doc. Only setDoc clears it.
	 */
	private boolean updating = true;

	private Document doc;

	public BasisPanel() {
		super();
		initialize();
	}

	public BasisPanel(Document d) {
		super();
		initialize();
		this.setDoc(d);
	}

	/**
	 * This method initializes this
	 *
	 * @return void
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
	private javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.add(getNewbasisatomButton(), null);
			buttonPanel.add(getDeletebasisatomButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes newbasisatomButton	
	 *
	 * @return javax.swing.JButton	
	 */
	private JButton getNewbasisatomButton() {
		if (newbasisatomButton == null) {
			newbasisatomButton = new JButton();
			newbasisatomButton.setText("New Basis Atom");
			newbasisatomButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The fixed arguments 3, 0.5, 0.5 and 0.5 are passed to the crystal. The
					// data-changed event then makes the table re-read its list and, with updating
					// false, triggers the symmetry rebuild.
					doc.crystal.addBasisAtom(3, 0.5, 0.5, 0.5);
					basisatomTableModel.fireTableDataChanged();
					System.out.println("number of basis atoms:" + doc.crystal.numAtoms(0));
					System.out.println("added basis atom. Spacegroup is: " + doc.crystal.spacegroup);
				}
			});
		}
		return newbasisatomButton;
	}

	/**
	 * This method initializes deletebasisatomButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getDeletebasisatomButton() {
		if (deletebasisatomButton == null) {
			deletebasisatomButton = new JButton();
			deletebasisatomButton.setText("Delete Basis Atom");
			deletebasisatomButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// getSelectedRow gives -1 when nothing is selected, and the check below skips
					// that case. Otherwise the row index is used directly as the basis-atom index,
					// which works because the model lists atoms in list order with no sorting.
					int index = basisatomTable.getSelectedRow();
					System.out.println("to be removed: " + index + "number of basis atoms before:" + doc.crystal.numAtoms(0));
					if (index >= 0) {
						doc.crystal.removeBasisAtom(index);
						basisatomTableModel.fireTableDataChanged();
					}
					System.out.println("number of basis atoms after:" + doc.crystal.numAtoms(0));
				}
			});
		}
		return deletebasisatomButton;
	}

	/**
	 * This method initializes basisatomTable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getBasisatomTable() {
		if (basisatomTable == null) {
			basisatomTable = new JTable();
			basisatomTable.setModel(this.getBasisatomTableModel());
		}
		return basisatomTable;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setPreferredSize(new java.awt.Dimension(200, 200));
			jScrollPane.setViewportView(getBasisatomTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes basisatomTableModel
	 *
	 * @return eldalia.gui.panels.AtomTableModel
	 */
	public AtomTableModel getBasisatomTableModel() {
		if (basisatomTableModel == null) {
			basisatomTableModel = new AtomTableModel();
			basisatomTableModel.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					if (!updating) {
						// Symmetry is rebuilt first so that the canvas and the two other tables
						// read the crystal after the rebuild.
						doc.crystal.BuildSymmetry();
						if (doc.gui != null) {						
							doc.gui.canvas.reload();
							doc.gui.getDocumentPanel().unitcellModel.fireTableStructureChanged() ;			
							doc.gui.getDocumentPanel().allatomModel.fireTableStructureChanged();
						}
					}
				}
			});
		}
		return basisatomTableModel;
	}

	/**
	 * This method sets the document.
	 *
	 * @param d the document
	 */
	public void setDoc(Document d) {
		this.doc = d;
		// Guards addAtoms, whose data-changed event would otherwise rebuild symmetry just for
		// loading the list.
		updating = true;
		basisatomTableModel.addAtoms(this.doc.crystal.basisAtoms);
		updating = false;
	}

}
