/*
 * A Swing menu bar tied to the Document it is constructed for, which it keeps in a package-private
 * field.
 */
package eldalia.gui.old;

import eldalia.gui.Document;

import javax.swing.JMenuBar;

public class MenuBar extends JMenuBar {
  /**
   * Package-private, so other classes in eldalia.gui.old can read it.
   */
  Document doc;

	public MenuBar(Document document) {
	super();
	throw new Error("Unresolved compilation problems: \n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n\tdoc.gui.mainpanel cannot be resolved or is not a field\n");
	}
}
