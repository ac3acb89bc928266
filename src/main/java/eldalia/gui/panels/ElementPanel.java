/*
 * Shows the element table from ElementTableModel, one row per element name and radius, inside a
 * scroll pane.
 */
package eldalia.gui.panels;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ElementPanel extends JPanel {
    private JTable elementTable=new JTable(new ElementTableModel());
    public ElementPanel() {
        JScrollPane scroll=new JScrollPane(elementTable);
        this.add(scroll);
    }
}
