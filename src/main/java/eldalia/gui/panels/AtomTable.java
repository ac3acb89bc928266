/*
 * A plain JTable subclass that adds only a no-argument constructor.
 */
package eldalia.gui.panels;

import javax.swing.JTable;

public class AtomTable extends JTable {

	public AtomTable() {
		super();
	}

}
