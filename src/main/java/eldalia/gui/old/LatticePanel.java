/*
 * A Swing panel of text fields and selectors for a crystal lattice. UpdateFromCrystal copies the
 * current state of the document's crystal into the fields: the three lattice-vector lengths, the
 * three cell angles and the number of cells along each axis, and turns each angle field on or off.
 */
package eldalia.gui.old;

import eldalia.gui.Document;

import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LatticePanel extends JPanel {
   private Document doc;
   private int x, y, z;
   JTextField alphaText;
   JTextField betaText;
   JTextField gammaText;
   /**
    * Lengths of the three lattice vectors, shown after being multiplied by 10e9.
    */
   JTextField aMag, bMag, cMag;
   /**
    * Cell counts along the A, B and C directions.
    */
   JTextField xfield, yfield, zfield;
   private JComboBox spacegroupsel;
   private JComboBox crystalsystemsel;
   
   
   public LatticePanel(Document document) {
		super();
		throw new Error("Unresolved compilation problems: \n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n");
	}

   public void UpdateFromCrystal() {
   		// The pattern gives exactly two decimals and at least one integer digit, so 0.5 is shown
   		// as "0.50".
   		DecimalFormat df = new DecimalFormat("########0.00");
   		// 10e9 is 1e10, so a magnitude of 4.05e-10 is shown as "4.05".
   		double scale = 10e9;
		aMag.setText(df.format(doc.crystal.latticeVectorA.Mag()*scale));
		bMag.setText(df.format(doc.crystal.latticeVectorB.Mag()*scale));
		cMag.setText(df.format(doc.crystal.latticeVectorC.Mag()*scale));
		alphaText.setText(df.format(doc.crystal.getAlpha()));
		betaText.setText(df.format(doc.crystal.getBeta()));
		gammaText.setText(df.format(doc.crystal.getGamma()));
		// An angle field can be edited only when the crystal system of the current space group
		// does not fix that angle.
		alphaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isAlphaFix());
		betaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isBetaFix());
		gammaText.setEnabled(!doc.crystal.spacegroup.crystalsystem.isGammaFix());
		// Concatenating with an empty string turns each count into plain decimal text with no
		// formatting.
		xfield.setText("" + doc.crystal.cellsA);
		yfield.setText("" + doc.crystal.cellsB);
		zfield.setText("" + doc.crystal.cellsC);
   }
   public void CheckForChanges() {
       throw new Error("Unresolved compilation problem: \n\tdoc.gui.mainpanel cannot be resolved or is not a field\n");
   }



}
