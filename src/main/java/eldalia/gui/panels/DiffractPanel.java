/*
 * Lets the user pick an X-ray wavelength and, on Diffract, runs a Diffractometer on the document's
 * crystal. The results open in new windows: a powder-pattern graph, a reciprocal view frame and a
 * text listing of two-theta and intensity pairs. setDoc must be called before the button is
 * pressed, since the handler reads doc.crystal. Each press builds a new Diffractometer and
 * replaces the one kept in diffract.
 */
package eldalia.gui.panels;

import eldalia.diffraction.Diffractometer;
import eldalia.gui.Document;
import eldalia.gui.draw.GraphPanel;
import eldalia.gui.old.ViewPanel;
import eldalia.gui.view.ReciprocalCanvas3D;
import eldalia.gui.view.ReciprocalViewFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiffractPanel extends JPanel {

	private JPanel jPanel = null;
	private JLabel jLabel = null;
	private JButton diffractButton = null;
	private Document doc;
	protected Diffractometer diffract;	
	private JComboBox wavelengthComboBox = null;
	 
	public DiffractPanel() {
		super();
		initialize();
	}
	public void setDoc(Document d){
		this.doc=d;
	}
	
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.add(getJPanel(), null);
		this.add(getDiffractButton(), null);
	}

	/**
	 * This method initializes jPanel	
	 *
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jLabel = new JLabel();
			jPanel = new JPanel();
			jLabel.setText("Wavelength:");
			jPanel.add(jLabel, null);
			jPanel.add(getWavelengthComboBox(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes diffractButton	
	 *
	 * @return javax.swing.JButton	
	 */
	private JButton getDiffractButton() {
		if (diffractButton == null) {
			diffractButton = new JButton();
			diffractButton.setText("Diffract");
			diffractButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					double wavelength=0.0;
					// The case order must match the order in which getWavelengthComboBox adds its
					// items. Wavelengths are in metres, so 1.5406e-10 is the 1.5406 Å in the first
					// label. An index with no case leaves the wavelength at 0.0.
					int index=wavelengthComboBox.getSelectedIndex();
					switch (index){
						case 0: wavelength=1.5406e-10; break;
						case 1: wavelength=0.7093e-10; break;
				}
					diffract=new Diffractometer(doc.crystal,wavelength);
					ReciprocalCanvas3D canvas=new ReciprocalCanvas3D(diffract);
					canvas.setSize(400,200);
					JFrame f3d=new JFrame("Diffract View");
					f3d.setSize(640,480);
					new ViewPanel(canvas);
					JFrame plotframe=new JFrame("X-Ray Powder Pattern");
					plotframe.setSize(new Dimension(400, 200));
					GraphPanel twothetaplot=new GraphPanel();
					twothetaplot.setPreferredSize(new Dimension(200,200));
					twothetaplot.setBackground(Color.WHITE);
					twothetaplot.setDrawBounds(0,Math.PI,0,10);
					// The X and Y lists come from the same run, so each two-theta step is paired
					// with the intensity at the same index.
					twothetaplot.setDataX(diffract.getPlotTwoThetaSteps());
					twothetaplot.setDataY(diffract.getPlotIntensities());
					twothetaplot.setLabels(diffract.getPlotLabels());
					plotframe.getContentPane().add(twothetaplot);
					plotframe.setVisible(true);
					
					ReciprocalViewFrame recipframe=new ReciprocalViewFrame();
					recipframe.setDiffractometer(diffract);
					recipframe.setVisible(true);
					
					// new frame to show values in text
					JFrame tableFrame=new JFrame ("Powder Pattern Values");
					tableFrame.setSize(new Dimension(300, 500));
					JTextArea tabletext=new JTextArea();
					JScrollPane scroll=new JScrollPane();
					scroll.setViewportView(tabletext);
					tableFrame.getContentPane().add(scroll);
					// Each line holds a two-theta value, a tab, a comma and the intensity at the
					// same index. The loop takes its count from the two-theta list, so the
					// intensity list must be at least as long.
					String text="";
					for (int i=0;i<diffract.getPlotTwoThetaSteps().size();i++){
						text+="\n"+diffract.getPlotTwoThetaSteps().get(i)+"\t , "+
							diffract.getPlotIntensities().get(i);
						}
					tabletext.setText(text);
					tableFrame.setVisible(true);
				}
		});
	}
		return diffractButton;
	}
	private JComboBox getWavelengthComboBox() {
		if (wavelengthComboBox == null) {
			wavelengthComboBox = new JComboBox();
			wavelengthComboBox.addItem("CuKa1 1.5406 A");
			wavelengthComboBox.addItem("MoKa1 0.7093 A");
		}
		return wavelengthComboBox;
	}

}
