/*
 * Shows every atom of a document's crystal in an editable table under a caption. Both constructors
 * call initialize, which builds the scroll pane, table and model lazily through the getters. This
 * means the model exists before setDoc hands it the crystal's allAtoms list. Any change event from
 * the model reloads the document's canvas when the document has a GUI, including the event that
 * addAtoms fires.
 */
package eldalia.gui.panels;

import eldalia.gui.Document;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AllAtomPanel extends JPanel {

	private javax.swing.JPanel buttonPanel = null;

	private JTable allatomTable = null;

	private javax.swing.JScrollPane jScrollPane = null;

	private AtomTableModel allatomTableModel = null;

	private Document doc;

	private JLabel jLabel = null;

	public AllAtomPanel() {
		super();
		initialize();
	}

	/**
	 * initialize must run first, because setDoc calls addAtoms on the model that initialize
	 * creates.
	 */
	public AllAtomPanel(Document d) {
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
			jLabel = new JLabel();
			buttonPanel = new javax.swing.JPanel();
			jLabel.setText("All Atoms in Crystal");
			buttonPanel.add(jLabel, null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes allatomTable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getAllatomTable() {
		if (allatomTable == null) {
			allatomTable = new JTable();
			allatomTable.setModel(this.getAllatomTableModel());
		}
		return allatomTable;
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
			jScrollPane.setViewportView(getAllatomTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes allatomTableModel
	 *
	 * @return eldalia.gui.panels.AtomTableModel
	 */
	public AtomTableModel getAllatomTableModel() {
		if (allatomTableModel == null) {
			allatomTableModel = new AtomTableModel();
			// Each cell edit or list reload reloads the GUI canvas. While doc.gui is null the
			// event is ignored, but doc itself must already be set when the event fires.
			allatomTableModel.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					if (doc.gui != null)
						doc.gui.canvas.reload();
				}
			});
		}
		return allatomTableModel;
	}

	/**
	 * This method sets the document.
	 *
	 * @param d the document
	 */
	public void setDoc(Document d) {
		// doc is assigned before addAtoms because addAtoms fires a data-changed event whose
		// listener reads doc.
		this.doc = d;
		allatomTableModel.addAtoms(this.doc.crystal.allAtoms);
	}

}
