/*
 * Menu bar for one document window, with a File menu and a disabled View menu. Each File item is
 * built lazily along with its listener. New and Open create a fresh Document in its own window.
 * Save and Close act on the document given through setDoc. Quit exits after a confirmation. setDoc
 * must be called before Save, Close or Open are used, since their handlers dereference doc without
 * a check.
 */
package eldalia.gui;

import eldalia.core.Crystal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DocumentMenuBar extends JMenuBar {
	private JMenu fileMenu = null;
	private JMenu viewMenu = null;
	private JMenuItem openCrystalMenuItem = null;
	private JMenuItem saveCrystalMenuItem = null;
	private JMenuItem newCrystalMenuItem = null;
	private JMenuItem closeMenuItem = null;
	private JMenuItem quitMenuItem = null;
	
	private Document doc;

	public DocumentMenuBar() {
		super();
		initialize();
	}

	private void initialize() {
		this.add(getFileMenu());
		this.add(getViewMenu());
	}

	/**
	 * The order of these add calls is the order of the items in the menu: New, Open, Save, Close,
	 * Quit.
	 */
	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getNewCrystalMenuItem());
			fileMenu.add(getOpenCrystalMenuItem());
			fileMenu.add(getSaveCrystalMenuItem());
			fileMenu.add(getCloseMenuItem());
			fileMenu.add(getQuitMenuItem());
		}
		return fileMenu;
	}
	

	
	private JMenu getViewMenu() {
		if (viewMenu == null) {
			viewMenu = new JMenu();
			viewMenu.setText("View");
			// View is disabled and gets no items.
			viewMenu.setEnabled(false);
		}
		return viewMenu;
	}
	
	private JMenuItem getOpenCrystalMenuItem() {
		if (openCrystalMenuItem == null) {
			openCrystalMenuItem = new JMenuItem();
			openCrystalMenuItem.setText("Open Crystal");
			openCrystalMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					OpenCrystal();
				}
			
			});
		}
		return openCrystalMenuItem;
	}

	
	public void setDoc(Document doc) {
		this.doc = doc;
	}

	private JMenuItem getSaveCrystalMenuItem() {
		if (saveCrystalMenuItem == null) {
			saveCrystalMenuItem = new JMenuItem();
			saveCrystalMenuItem.setText("Save Crystal...");

			saveCrystalMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doc.Save();
				}
			
			});
		}
		return saveCrystalMenuItem;
	}
	/**
	 * This method initializes newCrystalMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getNewCrystalMenuItem() {
		if (newCrystalMenuItem == null) {
			newCrystalMenuItem = new JMenuItem();
			newCrystalMenuItem.setText("New Crystal");
			newCrystalMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Every New passes the same path to the Crystal constructor and opens an
					// additional window, leaving this one open.
					Crystal firstcrystal = new Crystal("crystals/testcrystal");
					Document newdoc = new Document(firstcrystal);
					newdoc.MakeGUI();
					newdoc.gui.setVisible(true);
				}
			
			});
		}
		return newCrystalMenuItem;
	}
	/**
	 * This method initializes closeMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getCloseMenuItem() {
		if (closeMenuItem == null) {
			closeMenuItem = new JMenuItem();
			closeMenuItem.setText("Close");
			closeMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {			
					// The document leaves the open list before the save prompt, so it is removed
					// even when saving is declined or fails.
					Document.opendocs.remove(doc);

					// Since modified starts true and Save leaves it unchanged, this prompt appears
					// on every close unless other code has cleared the flag. The window is
					// disposed whatever the answer.
					if (doc.isModified()) {
						int result = JOptionPane.showConfirmDialog(doc.gui, "Save Crystal?", "question", JOptionPane.YES_NO_OPTION);
						if (result == JOptionPane.YES_OPTION) {
							doc.Save();
						}
					}
					
					doc.gui.dispose();
				}
			
			});
		}
		return closeMenuItem;
	}

	/**
	 * This method initializes quitMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getQuitMenuItem() {
		if (quitMenuItem == null) {
			quitMenuItem = new JMenuItem();
			quitMenuItem.setText("Quit");
			quitMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// A yes ends the whole process and closes every open window. It checks no
					// modified flags and offers no save.
					int result = JOptionPane.showConfirmDialog(doc.gui, "Are you sure you want to quit without saving?", "question", JOptionPane.YES_NO_OPTION);
					if (result == JOptionPane.YES_OPTION) {
						System.exit(0);
					}
				}
			
			});
		}
		return quitMenuItem;
	}

	/**
	 * Reads the chosen file as XML into a new Crystal and opens it in a new window; the current
	 * document is not changed. A read or parse failure is only printed, and then no window
	 * appears.
	 */
	public void OpenCrystal() {
		JFileChooser fc = new JFileChooser();
	    int returnVal = fc.showOpenDialog(doc.gui);

	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	File file = fc.getSelectedFile();
			try (FileInputStream fileinstream = new FileInputStream(file)) {
			
				Document newdoc = new Document(Crystal.ReadXMLCrystal(fileinstream));
				newdoc.MakeGUI().show();
				
			} catch (FileNotFoundException e0) {
				e0.printStackTrace();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e2) {
				e2.printStackTrace();
			} catch (IOException e3) {
				e3.printStackTrace();
			}
	    }
	}
}
