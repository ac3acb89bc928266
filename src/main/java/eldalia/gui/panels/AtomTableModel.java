/*
 * Presents a list of Atom objects as six editable columns: centroid x, y and z, Z, charge and the
 * visible flag. Reads and writes go straight to the Atom objects in the list it holds, so an edit
 * changes those atoms themselves. Every change fires a table event that the listening panels use
 * to refresh. With no list set, the table has zero rows and every cell is null.
 */
package eldalia.gui.panels;

import eldalia.core.Atom;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class AtomTableModel extends AbstractTableModel {
    /**
     * Raw list whose elements are cast to Atom. addAtoms stores the given reference rather than a
     * copy.
     */
    ArrayList atomList;
    /**
     * The header order must match the column indices used in getValueAt, getColumnClass and
     * setValueAt.
     */
    String[] col_head = {"u","v","w","Z","Charge","show"};

    public AtomTableModel(ArrayList atoms){
        atomList=atoms;
    }
    
    public AtomTableModel(){
    
	}
    
    public int getRowCount() {
        if (atomList==null) {return 0;}
        else { return atomList.size();} 
	}

	public int getColumnCount() {
		return col_head.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
        if (atomList!=null) {
            Atom thisatom=(Atom) atomList.get(rowIndex);
            switch (columnIndex) {
                case 0: return new Double(thisatom.getCentroid().getX());
                case 1: return new Double(thisatom.getCentroid().getY());
                case 2: return new Double(thisatom.getCentroid().getZ());
                case 3: return new Integer(thisatom.getZ());
                case 4: return new Integer(thisatom.getCharge());
                case 5: return new Boolean(thisatom.visible);
            }
        }
		return null;
	}

    /**
     * Columns 3 and 4 are Integer and column 5 is Boolean, which JTable shows as a checkbox. Every
     * other index is Double. These types match what getValueAt returns.
     */
    public Class getColumnClass(int c) {
        if (c==5) {
    	    return Boolean.class;
        } else if (c==3) {
    	    return Integer.class;
        } else if (c==4){
    	    return Integer.class;
        } else {
    	    return Double.class;
        }
	}

    public String getColumnName(int col) {
        return col_head[col];
    }
    
    public void addAtoms(ArrayList atoms){
        atomList=atoms;
        this.fireTableDataChanged();
    }
    
    public boolean isCellEditable(int row, int col){
        return true;
    }

    /**
     * The casts rely on the editor returning values of the type getColumnClass reports; for
     * example, editing column 4 must yield an Integer. fireTableCellUpdated then notifies the
     * owning panel's listener.
     */
    public void setValueAt(Object value, int row, int col){
        if (atomList!=null) {
            Atom thisatom=(Atom) atomList.get(row);
            
            System.out.println("editing atom row:"+row+" col: "+col);
            System.out.println("changed value: "+value.getClass()+" value="+value);
            switch (col) {
            	case 0: thisatom.getCentroid().setX(((Double) value).doubleValue()); break;
            	case 1: thisatom.getCentroid().setY(((Double) value).doubleValue()); break;
            	case 2: thisatom.getCentroid().setZ(((Double) value).doubleValue()); break;
            	case 3: System.out.println("i'm printing "+value); thisatom.setZ(((Integer) value).intValue()); break;
                case 4: thisatom.setCharge(((Integer) value).intValue()); break;
            	case 5: thisatom.visible=((Boolean) value).booleanValue(); break;
            }
            this.fireTableCellUpdated(row, col);
        }
    }

}
