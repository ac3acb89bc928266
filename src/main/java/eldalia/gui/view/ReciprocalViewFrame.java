package eldalia.gui.view;

import eldalia.diffraction.Diffractometer;
import eldalia.gui.old.ViewPanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Window holding the reciprocal-lattice view of a Diffractometer, with its controls along the
 * bottom.
 */
public class ReciprocalViewFrame extends JFrame {

	public ReciprocalViewFrame() {
		super("Reciprocal Lattice");
		setSize(500, 500);
		getContentPane().setLayout(new BorderLayout());
	}

	public void setDiffractometer(Diffractometer diffract) {
		ReciprocalCanvas3D canvas = new ReciprocalCanvas3D(diffract);
		getContentPane().add(canvas, BorderLayout.CENTER);
		getContentPane().add(new ViewPanel(canvas), BorderLayout.SOUTH);
	}
}
