/*
 * Read-only model of 110 fixed rows, one per element, giving each element's name and its radius in
 * picometres.
 */
package eldalia.gui.panels;

import eldalia.core.Element;

import javax.swing.table.AbstractTableModel;

public class ElementTableModel extends AbstractTableModel { 
   String [] colname={"element","radius (pm)"};
    
    public int getRowCount() {
        return 110;
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * Row i maps to element number i+1, so row 0 is element 1 and row 109 is element 110.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0: return Element.getElement(rowIndex+1).getName();
            // getRadius(0) is in metres; shown rounded to whole pm, the precision of the data.
            case 1: return new Double(Math.round(Element.getElement(rowIndex+1).getRadius(0) * 1e12));
            default: return null;
        }    
    }
    
    public String getColumnName(int col) {
        return colname[col];
    }


}
