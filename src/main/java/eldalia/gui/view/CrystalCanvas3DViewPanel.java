/*
 * Control panel for a CrystalCanvas3D, laid out as four equal rows: atom scaling, zoom with image
 * saving, rotation center coordinates, and atom set plus background choices. Each component is
 * created by its own getter during initialize, before any canvas exists, so each listener that
 * changes the view checks the canvas for null first. setCrystalCanvas then attaches the canvas and
 * copies its origin and scaling flag into the controls. Slider and combo changes push values into
 * the canvas and call reload to rebuild the scene, and the zoom slider then refreshes the center
 * fields from the canvas.
 */
package eldalia.gui.view;

import eldalia.core.Vertex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class CrystalCanvas3DViewPanel extends JPanel {

    private JLabel jLabel = null;

    private JSlider atomscaleSlider = null;

    private JCheckBox enableAtomScalingCheckBox = null;

    private JPanel atomscalingPanel = null;

    private JPanel zoomPanel = null;

    private JLabel zoomLabel = null;

    private JSlider zoomSlider = null;

    public CrystalCanvas3D crystalcanvas;

    private JPanel jPanel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel3 = null;
    private JTextField xfield = null;
    private JTextField yfield = null;
    private JTextField zfield = null;

    private JPanel jPanel1 = null;
    private JLabel jLabel4 = null;
    private JComboBox atomlistComboBox = null;
    private JLabel jLabel5 = null;
    private JLabel jLabel6 = null;
    private JComboBox bgColorComboBox = null;
    private JButton jButton = null;
    /**
     * This is the default constructor
     */
    public CrystalCanvas3DViewPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
    	GridLayout gridLayout2 = new GridLayout();
    	// Created before the panel getters run, because getAtomscalingPanel adds this label
    	// directly and a null component cannot be added to a container.
    	jLabel = new JLabel();
    	this.setLayout(gridLayout2);
    	this.setSize(575, 269);
    	jLabel.setText("Atom Scaling:");
    	jLabel.setName("jLabel");
    	// One column of four rows, so each row panel gets the same share of the height.
    	gridLayout2.setRows(4);
    	gridLayout2.setColumns(1);
    	this.add(getAtomscalingPanel(), null);
    	this.add(getZoomPanel(), null);
    	this.add(getJPanel(), null);
    	this.add(getJPanel1(), null);
    }

    /**
     * This method initializes atomscaleSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getAtomscaleSlider() {
        if (atomscaleSlider == null) {
            atomscaleSlider = new JSlider();
            atomscaleSlider.setToolTipText("Atom Scaling");
            // The minimum stays at its default of 0, so the listener maps 0..200 to atomscale
            // 0.0..20.0 in steps of 0.1. The slider starts at 10, the canvas default of 1.0, before
            // the listener is added.
            atomscaleSlider.setMaximum(200);
            atomscaleSlider.setValue(10);
            atomscaleSlider.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    if (crystalcanvas != null) {
                        // setAtomScale only stores the factor, so the reload below is what
                        // rebuilds the spheres; slider value 25 gives a factor of 2.5.
                        crystalcanvas.setAtomScale(atomscaleSlider.getValue() / 10.0);
                        crystalcanvas.reload();                        
                    }
                }
            });
        }
        return atomscaleSlider;
    }

    /**
     * This method initializes enableAtomScalingCheckBox
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getEnableAtomScalingCheckBox() {
        if (enableAtomScalingCheckBox == null) {
            enableAtomScalingCheckBox = new JCheckBox();
            enableAtomScalingCheckBox.setText("Enable Relative Atom Sizes");
            enableAtomScalingCheckBox.setActionCommand("Enable Relative Sizes");
            // A ChangeListener on a check box hears every model change, including rollover and
            // press as well as selection, and each of these pushes the current state into the
            // canvas and rebuilds the scene.
            enableAtomScalingCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                	boolean isenable = enableAtomScalingCheckBox.isSelected();
                    if (crystalcanvas != null) {
                        crystalcanvas.setAtomScaleEnable(isenable);
                        crystalcanvas.reload();
                    }
                }
            });
        }
        return enableAtomScalingCheckBox;
    }

    /**
     * This method initializes atomscalingPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAtomscalingPanel() {
        if (atomscalingPanel == null) {
            atomscalingPanel = new JPanel();
            atomscalingPanel.setLayout(new BorderLayout());
            atomscalingPanel.add(jLabel, BorderLayout.NORTH);
            atomscalingPanel.add(getAtomscaleSlider(), BorderLayout.CENTER);
            // WEST puts the check box left of the slider in CENTER, with the label across the top
            // in NORTH.
            atomscalingPanel.add(getEnableAtomScalingCheckBox(), BorderLayout.WEST);
        }
        return atomscalingPanel;
    }

    /**
     * This method initializes zoomPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getZoomPanel() {
        if (zoomPanel == null) {
            zoomLabel = new JLabel();
            zoomPanel = new JPanel();
            zoomLabel.setText("Zoom:");
            zoomPanel.add(zoomLabel, null);
            zoomPanel.add(getZoomSlider(), null);
            zoomPanel.add(getJButton(), null);
        }
        return zoomPanel;
    }

    /**
     * This method initializes zoomSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getZoomSlider() {
        if (zoomSlider == null) {
            zoomSlider = new JSlider();
            // The defaults are 0..100 at 50; setting the maximum to 50, the value to 1 and then
            // the minimum to 1 gives a 1..50 slider at 1, all before the listener exists, so the
            // canvas gets no event.
            zoomSlider.setMaximum(50);
            zoomSlider.setValue(1);
            zoomSlider.setMinimum(1);
            zoomSlider.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    if (crystalcanvas != null) {
                        // Zoom is value/100, so the slider spans 0.01 to 0.50; a value of 20 gives
                        // 0.2.
                        crystalcanvas.setZoom(zoomSlider.getValue() / 100.0f);
                        crystalcanvas.reload();
                        // reload resets the canvas origin to the crystal center, so the fields are
                        // refreshed to show the new center.
                        UpdateFromCanvas();
                    }
                }
            });

        }
        return zoomSlider;
    }

    /**
     * Copies the canvas origin and scaling flag into the controls. It needs crystalcanvas set and
     * the fields built, which holds when it is called from setCrystalCanvas or from the guarded
     * zoom listener.
     */
    private void UpdateFromCanvas() {
        // Two decimals with at least one integer digit: 3.14159 shows as "3.14" and 0.5 as "0.50",
        // with a point in every locale so that SetCenter reads the fields back.
        DecimalFormat df = new DecimalFormat ("########0.00", new DecimalFormatSymbols(Locale.ROOT));
        xfield.setText(df.format(crystalcanvas.getOrigin().getX()));
        yfield.setText(df.format(crystalcanvas.getOrigin().getY()));
        zfield.setText(df.format(crystalcanvas.getOrigin().getZ()));
        enableAtomScalingCheckBox.setSelected(crystalcanvas.isAtomScaleEnable());
    }

    /**
     * Reads all three fields whichever one fired, so Enter in any field moves the rotation center.
     * Text that does not parse makes parseDouble throw NumberFormatException out of the listener
     * before the origin changes.
     */
    private void SetCenter() {
        double x = Double.parseDouble(xfield.getText());
        double y = Double.parseDouble(yfield.getText());
        double z = Double.parseDouble(zfield.getText());

        // Values are in scene units, the same 1e10-scaled coordinates the fields show, and no
        // reload follows because only the origin changes.
        crystalcanvas.setOrigin(new Vertex(x,y,z));
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jLabel5 = new JLabel();
            jLabel3 = new JLabel();
            jLabel2 = new JLabel();
            jLabel1 = new JLabel();
            jPanel = new JPanel();
            jLabel1.setText("x:");
            jLabel2.setText("y:");
            jLabel3.setText("z:");
            jLabel5.setText("Rotation Center:");
            jPanel.add(jLabel5, null);
            jPanel.add(jLabel1, null);
            jPanel.add(getXfield(), null);
            jPanel.add(jLabel2, null);
            jPanel.add(getYfield(), null);
            jPanel.add(jLabel3, null);
            jPanel.add(getZfield(), null);
        }
        return jPanel;
    }

    /**
     * This method initializes xfield
     *
     * @return javax.swing.JTextField
     */
    private JTextField getXfield() {
        if (xfield == null) {
            xfield = new JTextField();
            xfield.setColumns(5);
            // Fires when Enter is pressed; the y and z fields are wired the same way.
            xfield.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    SetCenter();
                }
            });
        }
        return xfield;
    }

    /**
     * This method initializes yfield
     *
     * @return javax.swing.JTextField
     */
    private JTextField getYfield() {
        if (yfield == null) {
            yfield = new JTextField();
            yfield.setColumns(5);
            yfield.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    SetCenter();
                }
            });
        }
        return yfield;
    }

    /**
     * This method initializes zfield
     *
     * @return javax.swing.JTextField
     */
    private JTextField getZfield() {
        if (zfield == null) {
            zfield = new JTextField();
            zfield.setColumns(5);
            zfield.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    SetCenter();
                }
            });
        }
        return zfield;
    }

    /**
     * Dereferences the check box built in initialize, so it works only on a constructed panel.
     */
    public void setCrystalCanvas(CrystalCanvas3D canvas) {
        crystalcanvas = canvas;
        // The canvas starts with scaling enabled and the box starts unchecked, so this call
        // changes the selection. Since crystalcanvas is now set, the change listener fires and
        // rebuilds the scene.
        enableAtomScalingCheckBox.setSelected(crystalcanvas.isAtomScaleEnable());

        UpdateFromCanvas();
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jLabel6 = new JLabel();
            jLabel4 = new JLabel();
            jPanel1 = new JPanel();
            jLabel4.setText("Show:");
            jLabel6.setText("Background:");
            jPanel1.add(jLabel4, null);
            jPanel1.add(getAtomlistComboBox(), null);
            jPanel1.add(jLabel6, null);
            jPanel1.add(getBgColorComboBox(), null);
        }
        return jPanel1;
    }

    /**
     * This method initializes atomlistComboBox
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getAtomlistComboBox() {
        if (atomlistComboBox == null) {
            atomlistComboBox = new JComboBox();
            // The listener is added before the items, and the first addItem selects its item and
            // fires an action; crystalcanvas is still null then, so nothing happens.
            atomlistComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    int i = atomlistComboBox.getSelectedIndex();
                    if (crystalcanvas != null) {
                        // Maps menu position to canvas view type, so the cases must follow the
                        // addItem order: All Atoms 2, Unit Cell with Corners 3, Unit Cell Atoms 1,
                        // Basis Atoms 0. Any other index, such as -1 for no selection, keeps the
                        // current type but still reloads.
                        switch (i) {
                            case 0 :
                                crystalcanvas.setViewtype(2);
                                break;
                            case 1 :
                                crystalcanvas.setViewtype(3);
                                break;
                            case 2 :
                                crystalcanvas.setViewtype(1);
                                break;
                            case 3 :
                                crystalcanvas.setViewtype(0);
                                break;
                        }
                        crystalcanvas.reload();
                    }
                }
            });
            atomlistComboBox.addItem("All Atoms");
            atomlistComboBox.addItem("Unit Cell with Corners");
            atomlistComboBox.addItem("Unit Cell Atoms");
            atomlistComboBox.addItem("Basis Atoms");
        }
        return atomlistComboBox;
    }

    /**
     * This method initializes bgColorComboBox
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getBgColorComboBox() {
        if (bgColorComboBox == null) {
            bgColorComboBox = new JComboBox();
            bgColorComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    int i = bgColorComboBox.getSelectedIndex();
                    if (crystalcanvas != null) {
                        // Components are floats from 0 to 1, giving black, mid gray and white; no
                        // reload is called for a background change.
                        switch (i) {
                            case 0 :
                            	crystalcanvas.setBG(0,0,0);
                                break;
                            case 1 :
                                crystalcanvas.setBG(0.5f,0.5f,0.5f);
                                break;
                            case 2 :
                                crystalcanvas.setBG(1,1,1);
                                break;
                        }
                    }
                }
            });
            bgColorComboBox.addItem("Black");
            bgColorComboBox.addItem("Gray");
            bgColorComboBox.addItem("White");
        }
        return bgColorComboBox;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setText("Save Image");
            jButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Requires crystalcanvas to be set, as this listener does not test it for
                    // null.
                    crystalcanvas.SaveImage();
                }
            });
        }
        return jButton;
    }

}
