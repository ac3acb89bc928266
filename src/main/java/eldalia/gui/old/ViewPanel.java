/*
 * A row of Swing controls that adjust a RotationCanvas3D and show its view origin. The constructor
 * picks controls by canvas type: a CrystalCanvas3D gets an atom-scale slider and an atom-scaling
 * check box, and any other canvas is treated as a ReciprocalCanvas3D and gets a sphere-scale
 * slider. Every canvas also gets a zoom slider and three origin fields. Each listener writes its
 * value into the canvas and calls reload to redraw; some then refresh the origin fields through
 * UpdateFromCanvas.
 */
package eldalia.gui.old;

import eldalia.gui.view.CrystalCanvas3D;
import eldalia.gui.view.ReciprocalCanvas3D;
import eldalia.gui.view.RotationCanvas3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewPanel extends JPanel {
    RotationCanvas3D canvas;
    JTextField xcenter, ycenter, zcenter;
    
    private JCheckBox atomscalingcheck;
    private JSlider atomscaleslide;

    public ViewPanel(RotationCanvas3D can) {
    	canvas = can;

    	// A canvas that is not a CrystalCanvas3D must be a ReciprocalCanvas3D, or the cast in the
    	// else branch throws ClassCastException.
    	if (canvas instanceof CrystalCanvas3D) {
    		final CrystalCanvas3D crystcanvas = (CrystalCanvas3D) canvas;

    	// The slider runs from 0 to 100 and starts at 1; its value is divided by 10, so 25 sets an
    	// atom scale of 2.5. The start value reaches the canvas only once the slider moves.
    	atomscaleslide = new JSlider(JSlider.HORIZONTAL,0,100,1);
    	atomscaleslide.addChangeListener(new ChangeListener() {
    		public void stateChanged(ChangeEvent e) {
    			JSlider source = (JSlider) e.getSource();
    			crystcanvas.setAtomScale(source.getValue() / 10.0);
    			crystcanvas.reload();
    		}
    	});
    	add(atomscaleslide);

    	atomscalingcheck = new JCheckBox("Atom Scaling");
    	// setSelected fires no ActionEvent, so the canvas is not told about this starting state.
    	atomscalingcheck.setSelected(true);
    	add(atomscalingcheck);
    	atomscalingcheck.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent e) {
    			JCheckBox source = (JCheckBox) e.getSource();
    			crystcanvas.setAtomScaleEnable(source.isSelected());
    			crystcanvas.reload();
    			UpdateFromCanvas();
    		} 
    	});
    	} else {
    		// Diffraction canvas
    		final ReciprocalCanvas3D recipcanvas = (ReciprocalCanvas3D) canvas;
        	final JSlider slide = new JSlider(JSlider.HORIZONTAL,0,100,1);
        	slide.addChangeListener(new ChangeListener() {
        		public void stateChanged(ChangeEvent e) {
        			JSlider source = (JSlider) e.getSource();
        			// Divided by 100, so a slider value of 50 gives a sphere scale of 0.5.
        			recipcanvas.setSphereScale(source.getValue() / 100.0f);
        			recipcanvas.reload();
        		}
        	});
        	add(slide);
    	}

        	final JSlider zoomslide = new JSlider(JSlider.HORIZONTAL,0,100,1);
    	zoomslide.addChangeListener(new ChangeListener() {
    		public void stateChanged(ChangeEvent e) {
    			JSlider source = (JSlider) e.getSource();
    			// 0 to 100 maps to a zoom of 0.0 to 1.0, and after the reload the origin fields
    			// are refreshed.
    			canvas.setZoom(source.getValue() / 100.0f);
    			canvas.reload();
    			UpdateFromCanvas();
    		}
    	});
    	add(zoomslide);

  
        	xcenter = new JTextField();
        	xcenter.setColumns(2);
        	ycenter = new JTextField();
        	ycenter.setColumns(2);
        	zcenter = new JTextField();
        	zcenter.setColumns(2);
        	// Pressing Enter in the x field refreshes all three fields from the canvas and
        	// replaces the typed text; the y and z fields have no listener.
        	xcenter.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
        		UpdateFromCanvas();
        	}});
        	add(xcenter);
        	add(ycenter);
        	add(zcenter);
    }
    
    
    public void UpdateFromCanvas() {
    	// Two decimals with the default half-even rounding, so an origin x of 0.125 is shown as
    	// "0.12".
    	DecimalFormat df = new DecimalFormat("########0.00");
    	xcenter.setText(df.format(canvas.getOrigin().getX()));
    	ycenter.setText(df.format(canvas.getOrigin().getY()));
    	zcenter.setText(df.format(canvas.getOrigin().getZ()));
    }
}
