/*
 * Edits a document's crystal through a Swing form with a crystal-system box, a space-group box,
 * three lattice-length fields, three angle fields and x, y, z cell counts. UpdateFromCrystal
 * copies values from doc.crystal into the widgets. CheckForChanges and UnitCellChanges read the
 * widgets back into the crystal, then reload the canvas and the document panel's tables. Choosing
 * a crystal system refills the space-group box from SpaceGroup.SelectBySystem. The shared updating
 * flag tells listeners whether an event comes from the user or from a refresh, and it stays true
 * until the first refresh ends.
 */
package eldalia.gui.panels;

import eldalia.core.SpaceGroup;
import eldalia.gui.Document;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class LatticePanelNew extends JPanel {

	/**
	 * Supplies the crystal and GUI this panel reads and writes; it stays null after the
	 * no-argument constructor until setDoc is called.
	 */
	private Document doc;

	/**
	 * Cell counts last parsed by UnitCellChanges; the fields show the crystal's cellsA, cellsB and
	 * cellsC, not these.
	 */
	private int x = 1; // number of unit cells in x
	private int y = 1; // number of unit cells in y
	private int z = 1; // number of unit cells in z

	private JComboBox spacegroupsel = null;

	private JPanel unitCellPanel = null;

	private JLabel xlabel = null;

	private JLabel ylabel = null;

	private JLabel zlabel = null;

	private JTextField xfield = null;

	private JTextField yfield = null;

	private JTextField zfield = null;

	private JPanel latticeParamPanel = null;

	private JLabel aLabel = null;

	private JLabel cLabel = null;

	private JLabel bLabel = null;

	private JTextField aMag = null;

	private JTextField bMag = null;

	private JTextField cMag = null;

	private JPanel jPanel = null;

	private JLabel alphaLabel = null;

	private JLabel betaLabel = null;

	private JLabel gammaLabel = null;

	private JTextField alphaText = null;

	private JTextField gammaText = null;

	private JTextField betaText = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel3 = null;

	private JPanel jPanel4 = null;

	private JPanel jPanel5 = null;

	private JPanel jPanel2 = null;

	private JLabel jLabel = null;

	private JComboBox crystalsystemsel = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	/**
	 * True while widgets are being filled from the crystal, so listeners that check it do not
	 * write back into the crystal; it starts true so nothing is applied before the first
	 * UpdateFromCrystal clears it.
	 */
	private boolean updating = true;

	public LatticePanelNew() {
		initialize();
	}

	public LatticePanelNew(Document document) {
		doc = document;
		initialize();
		// Selecting the crystal's system runs the crystal-system listener with updating still
		// true, which fills the space-group box, selects the current space group and ends in
		// UpdateFromCrystal, the first fill of every field.
		crystalsystemsel.setSelectedItem(doc.crystal.spacegroup.crystalsystem
				.getName());
	}

	private void initialize() {
		// Rows from top to bottom are crystal system, space group, lattice lengths, angles and
		// unit cells; the crystal-system row is built before spacegroupsel exists.
		this.setLayout(new GridLayout(6, 1));
		this.add(getJPanel2(), null);
		this.add(getJPanel1(), null);
		this.add(getJPanel4(), null);
		this.add(getJPanel5(), null);
		this.add(getJPanel3(), null);
		this.setSize(397, 234);
	}
	
	private JComboBox getSpacegroupsel() {
		if (spacegroupsel == null) {
			spacegroupsel = new JComboBox();
			spacegroupsel.setPreferredSize(new Dimension(200, 25));
			spacegroupsel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// During a refresh the selection is only mirrored; a user choice replaces the
					// crystal's space group, reloads the canvas when one exists and refreshes the
					// fields from the result.
					if (!updating) {
						if (spacegroupsel.getSelectedItem() != null) {
							SpaceGroup selectedSG = (SpaceGroup) spacegroupsel.getSelectedItem();
							doc.crystal.ChangeSpaceGroup(selectedSG);
							if (doc.gui.canvas != null) {
									doc.gui.canvas.reload();
							}
							UpdateFromCrystal();
						} else {
							System.out.println("null spacegroup selected");
						}
					}
					// Runs whether or not updating is set, so the unit-cell and all-atom tables
					// rebuild after every selection event.
					if (doc.gui != null) {
						doc.gui.getDocumentPanel().unitcellModel.fireTableStructureChanged();
						doc.gui.getDocumentPanel().allatomModel.fireTableStructureChanged();
					}
				}
			});
		}
		return spacegroupsel;
	}

	private JPanel getUnitCellPanel() {
		if (unitCellPanel == null) {
			zlabel = new JLabel();
			ylabel = new JLabel();
			xlabel = new JLabel();
			unitCellPanel = new JPanel();
			unitCellPanel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.LOWERED));
			xlabel.setText("x:");
			ylabel.setText("y:");
			zlabel.setText("z:");
			unitCellPanel.add(xlabel, null);
			unitCellPanel.add(getXfield(), null);
			unitCellPanel.add(ylabel, null);
			unitCellPanel.add(getYfield(), null);
			unitCellPanel.add(zlabel, null);
			unitCellPanel.add(getZfield(), null);
		}
		return unitCellPanel;
	}

	private JTextField getXfield() {
		if (xfield == null) {
			xfield = new JTextField();
			xfield.setColumns(3);
			// Enter in any count field applies all three counts; no updating check is needed
			// because setText during a refresh fires no action events.
			xfield.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UnitCellChanges();
				}
			});
		}
		return xfield;
	}

	private JTextField getYfield() {
		if (yfield == null) {
			yfield = new JTextField();
			yfield.setColumns(3);
			yfield.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UnitCellChanges();
				}
			});
		}
		return yfield;
	}

	private JTextField getZfield() {
		if (zfield == null) {
			zfield = new JTextField();
			zfield.setColumns(3);
			zfield.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UnitCellChanges();
				}
			});
		}
		return zfield;
	}

	private JPanel getLatticeParamPanel() {
		if (latticeParamPanel == null) {
			bLabel = new JLabel();
			cLabel = new JLabel();
			aLabel = new JLabel();
			latticeParamPanel = new JPanel();
			aLabel.setText("a");
			cLabel.setText("c");
			bLabel.setText("b");
			latticeParamPanel.add(aLabel, null);
			latticeParamPanel.add(getAMag(), null);
			latticeParamPanel.add(bLabel, null);
			latticeParamPanel.add(getBMag(), null);
			latticeParamPanel.add(cLabel, null);
			latticeParamPanel.add(getCMag(), null);
		}
		return latticeParamPanel;
	}

	private JTextField getAMag() {
		if (aMag == null) {
			aMag = new JTextField();
			aMag.setColumns(4);
			aMag.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in any length or angle field makes CheckForChanges re-read all six
					// fields, not just the edited one.
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return aMag;
	}

	private JTextField getBMag() {
		if (bMag == null) {
			bMag = new JTextField();
			bMag.setColumns(4);
			bMag.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return bMag;
	}

	private JTextField getCMag() {
		if (cMag == null) {
			cMag = new JTextField();
			cMag.setColumns(4);
			cMag.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return cMag;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			gammaLabel = new JLabel();
			betaLabel = new JLabel();
			alphaLabel = new JLabel();
			jPanel = new JPanel();
			alphaLabel.setText("alpha:");
			betaLabel.setText("beta:");
			gammaLabel.setText("gamma:");
			gammaLabel.setPreferredSize(new Dimension(50, 16));
			alphaLabel.setPreferredSize(new Dimension(50, 16));
			betaLabel.setPreferredSize(new Dimension(50, 16));
			jPanel.add(alphaLabel, null);
			jPanel.add(getAlphaText(), null);
			jPanel.add(betaLabel, null);
			jPanel.add(getBetaText(), null);
			jPanel.add(gammaLabel, null);
			jPanel.add(getGammaText(), null);
		}
		return jPanel;
	}

	private JTextField getAlphaText() {
		if (alphaText == null) {
			alphaText = new JTextField();
			alphaText.setColumns(4);
			alphaText.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return alphaText;
	}

	private JTextField getGammaText() {
		if (gammaText == null) {
			gammaText = new JTextField();
			gammaText.setColumns(4);
			gammaText.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return gammaText;
	}

	private JTextField getBetaText() {
		if (betaText == null) {
			betaText = new JTextField();
			betaText.setColumns(4);
			betaText.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!updating){
						CheckForChanges();
					}
				}
			});
		}
		return betaText;
	}

	public void UpdateFromCrystal() {
		// Two decimals with at least one integer digit, e.g. 0.5 shows as "0.50", with a point in
		// every locale so that Double.parseDouble reads the fields back.
		DecimalFormat df = new DecimalFormat("########0.00", new DecimalFormatSymbols(Locale.ROOT));
		// Lengths are shown as the magnitude divided by 1e-10, so a magnitude of 4.05e-10 displays
		// as "4.05"; CheckForChanges multiplies by the same factor.
		double scale = .0000000001;
		// Raised so that selecting the crystal system below only mirrors the current space group
		// and does not replace it; clearing it at the end enables user edits.
		updating = true;
		aMag.setText(df.format(doc.crystal.latticeVectorA.Mag() / scale));
		bMag.setText(df.format(doc.crystal.latticeVectorB.Mag() / scale));
		cMag.setText(df.format(doc.crystal.latticeVectorC.Mag() / scale));
		alphaText.setText(df.format(doc.crystal.getAlpha()));
		betaText.setText(df.format(doc.crystal.getBeta()));
		gammaText.setText(df.format(doc.crystal.getGamma()));
		// An angle fixed by the crystal system is shown but cannot be edited.
		alphaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isAlphaFix());
		betaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isBetaFix());
		gammaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isGammaFix());
		xfield.setText("" + doc.crystal.cellsA);
		yfield.setText("" + doc.crystal.cellsB);
		zfield.setText("" + doc.crystal.cellsC);
		crystalsystemsel.setSelectedItem(doc.crystal.spacegroup.crystalsystem
				.getName());
		updating = false;
	}
	
	
	public void UnitCellChanges() {
		// Non-integer text makes Integer.parseInt throw NumberFormatException before the crystal
		// is touched; otherwise the crystal rebuilds its cells with these counts and the views
		// refresh.
		x = Integer.parseInt(xfield.getText());
		y = Integer.parseInt(yfield.getText());
		z = Integer.parseInt(zfield.getText());
		doc.crystal.UnitCells(x, y, z);
		doc.gui.canvas.reload();
		doc.gui.getDocumentPanel().unitcellModel.fireTableStructureChanged();
		doc.gui.getDocumentPanel().allatomModel.fireTableStructureChanged();
	}
	public void CheckForChanges(){
		// Lengths are compared in stored units. A field rounded to two decimals is off by at most
		// 0.005 displayed units, or 5e-13, which is below 1e-12, so an untouched field is not
		// taken as a change.
		double EPSILON = .000000000001;
		double oldAmag, oldBmag, oldCmag, newAmag, newBmag, newCmag, scale;
		scale = .0000000001;
	// tests and corrects lengths
		oldAmag = doc.crystal.latticeVectorA.Mag(); // gets old vector mags
		oldBmag = doc.crystal.latticeVectorB.Mag();
		oldCmag = doc.crystal.latticeVectorC.Mag();
		// All three lengths are parsed before anything changes, so unparsable text throws and
		// leaves the crystal as it was.
		newAmag = Double.parseDouble(aMag.getText()) * scale; // creates new mag doubles
		newBmag = Double.parseDouble(bMag.getText()) * scale;
		newCmag = Double.parseDouble(cMag.getText()) * scale;
		// check to see if any new values exist
		if (Math.abs(newAmag - oldAmag) > EPSILON) {
			// a has changed to newAmag;
			// check ratios
			if ( doc.crystal.spacegroup.crystalsystem.ratioABfix){
				// A fixed a:b ratio makes b follow a. For example, with old a = b = 4e-10 and the
				// a field set to 5, newAmag is 5e-10, ratioAB is 1 and newBmag becomes 5e-10.
				double ratioAB = oldAmag/oldBmag;
				newBmag = newAmag / ratioAB;
			}
			if (doc.crystal.spacegroup.crystalsystem.ratioCAfix){
				double ratioAC = oldAmag / oldCmag;
				newCmag = newAmag / ratioAC;
			}
	}
			// The checks run for a, then b, then c, each against the old magnitudes, so a length
			// adjusted by an earlier branch also counts as changed here; in the example above b
			// now differs and recomputes a as 5e-10 * 1, leaving it unchanged.
			if (Math.abs(newBmag - oldBmag) > EPSILON) {
				// b has changed to newBmag;
				// check ratios
				if (doc.crystal.spacegroup.crystalsystem.ratioABfix){
					double ratioAB = oldAmag / oldBmag; 
					newAmag = newBmag * ratioAB;
				}
				if (doc.crystal.spacegroup.crystalsystem.ratioBCfix){
					double ratioBC = oldBmag / oldCmag;
					newCmag = newBmag / ratioBC;
				}
			}
		if (Math.abs(newCmag - oldCmag) > EPSILON) {
			// c has changed to newCmag;
			// check ratios
			if (doc.crystal.spacegroup.crystalsystem.ratioBCfix){
				double ratioBC = oldBmag / oldCmag;
				newBmag = newCmag * ratioBC;
			}
			if (doc.crystal.spacegroup.crystalsystem.ratioCAfix){
				double ratioAC = oldAmag / oldCmag;
				newAmag = newCmag * ratioAC;
			}
		}
			// scale lattice vectors by the ratio of new to old magnitude
			doc.crystal.latticeVectorA.ScaleSelf(newAmag/oldAmag);
			// Scaling by new/old changes only each vector's length, and an unchanged length scales
			// by 1; the reciprocal lattice is then recomputed from the new vectors.
			doc.crystal.latticeVectorB.ScaleSelf(newBmag/oldBmag);			
			doc.crystal.latticeVectorC.ScaleSelf(newCmag/oldCmag);
			// update reciprocal vectors.
			doc.crystal.CalculateReciprocalLattice();
		
	

	// Angles are compared in the units the fields display. A change must exceed 0.1, so
	// two-decimal rounding of an untouched field is ignored, and the setters receive the value
	// converted by Math.toRadians. The lengths are already applied at this point, so unparsable
	// angle text throws after they are saved.
	double ANGLE_EPSILON = .1;
	double oldAlpha, oldBeta, oldGamma, newAlpha, newBeta, newGamma;
	// get current angles
	oldAlpha = doc.crystal.getAlpha();
	oldBeta = doc.crystal.getBeta();
	oldGamma = doc.crystal.getGamma();
	// get new angles
	newAlpha = Double.parseDouble(alphaText.getText());
	newBeta = Double.parseDouble(betaText.getText());
	newGamma = Double.parseDouble(gammaText.getText());
	
	//test for alpha change
	if (Math.abs(newAlpha - oldAlpha) > ANGLE_EPSILON) {
		// alpha has changed to newAlpha
		doc.crystal.setAlpha(Math.toRadians(newAlpha));
		System.out.println("alpha changed");
	}
	
	// Each angle is set separately, but all three comparisons use the values read before the first
	// setter ran.
	if (Math.abs(newBeta - oldBeta) > ANGLE_EPSILON) {
		// beta has changed to newBeta
		doc.crystal.setBeta(Math.toRadians(newBeta));
		System.out.println("beta changed");
	}
	
	if (Math.abs(newGamma - oldGamma) > ANGLE_EPSILON) {
		// Gamma has changed to newGamma
		doc.crystal.setGamma(Math.toRadians(newGamma));
		System.out.println("gamma changed");
	}
	// update screen elements to match values in doc.crystal
	UpdateFromCrystal();
	// Refreshing from the crystal shows lengths adjusted by fixed ratios before the canvas
	// redraws.
	doc.gui.canvas.reload();
	}
	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel1 = new JLabel();
			jPanel1 = new JPanel();
			jLabel1.setText("Spacegroup:");
			jPanel1.add(jLabel1, null);
			jPanel1.add(getSpacegroupsel());
		}
		return jPanel1;
	}
	
	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jLabel3 = new JLabel();
			jPanel3 = new JPanel();
			jLabel3.setText("UnitCells:");
			jPanel3.add(jLabel3, null);
			jPanel3.add(getUnitCellPanel());
		}
		return jPanel3;
	}
	
	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jLabel4 = new JLabel();
			jPanel4 = new JPanel();
			jLabel4.setText("Lattice Parameters:");
			jPanel4.add(jLabel4, null);
			jPanel4.add(getLatticeParamPanel(), null);
		}
		return jPanel4;
	}
	
	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jLabel5 = new JLabel();
			jPanel5 = new JPanel();
			jLabel5.setText("Angles:");
			jPanel5.add(jLabel5, null);
			jPanel5.add(getJPanel(), null);
		}
		return jPanel5;
	}
	
	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel = new JLabel();
			jPanel2 = new JPanel();
			jLabel.setText("Crystal System:");
			jPanel2.add(jLabel, null);
			jPanel2.add(getCrystalsystemsel(), null);
		}
		return jPanel2;
	}
	
	/**
	 * This method initializes crystalsystemsel
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCrystalsystemsel() {
		if (crystalsystemsel == null) {
			crystalsystemsel = new JComboBox();
			crystalsystemsel.setPreferredSize(new Dimension(200, 25));
			crystalsystemsel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SpaceGroup newSG;
					// The first addItem below selects "Triclinic" and fires this listener before
					// the space-group box exists, so the guard returns early.
					if (spacegroupsel == null) {
						return;
					}
					// The entries from SelectBySystem are added unchanged and cast back to
					// SpaceGroup by the space-group listener, so the list must hold SpaceGroup
					// objects.
					spacegroupsel.removeAllItems();
					// adds items to spacegroupsel that correspond to selected
					// crystal system
					Vector listofsg = SpaceGroup.SelectBySystem((String) crystalsystemsel.getSelectedItem());
					for (int i = 0; i < listofsg.size(); i++) {
						spacegroupsel.addItem(listofsg.get(i));
					}
					// A user choice switches the crystal to the first space group of the new
					// system and redraws. During a refresh the box only reselects the crystal's
					// current space group, and the fields are refreshed in both cases.
					if (!updating) {
						spacegroupsel.setSelectedIndex(0);
						newSG = (SpaceGroup) spacegroupsel.getSelectedItem();
						doc.crystal.ChangeSpaceGroup(newSG);
						doc.gui.canvas.reload(); // refresh canvas panel
						// with correct number of atoms
						doc.gui.getDocumentPanel().unitcellModel.fireTableStructureChanged();
						doc.gui.getDocumentPanel().allatomModel.fireTableStructureChanged();
					} else { // if updating is true then set combo box to current SG
						spacegroupsel.setSelectedItem(doc.crystal.spacegroup);
						// no change necessary to SG
					}
					UpdateFromCrystal();
				}
			});
			// add all crystal systems to combobox
			crystalsystemsel.addItem("Triclinic");
			crystalsystemsel.addItem("Monoclinic");
			crystalsystemsel.addItem("Orthorhombic");
			crystalsystemsel.addItem("Tetragonal");
			crystalsystemsel.addItem("Trigonal");
			crystalsystemsel.addItem("Hexagonal");
			crystalsystemsel.addItem("Cubic");
		}
		return crystalsystemsel;
	}

	/**
	 * The components already exist because both constructors run initialize, so only the fields
	 * need refilling.
	 */
	public void setDoc(Document document){
		doc  = document;
		UpdateFromCrystal();
	}
}
