/*
 * Holds one crystal together with its window and a modified flag, and adds every constructed
 * instance to a shared static list of open documents. MakeGUI builds a window that wires itself
 * back to this document. Save asks the user for a file and writes the crystal to it as XML.
 */
package eldalia.gui;

import eldalia.core.Crystal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

public class Document {
	public Crystal crystal;
	public DocFrame gui;
	
	/**
	 * Starts true, so a new document counts as modified until setModified(false) is called. Save
	 * does not change it.
	 */
	private boolean modified = true;
	
	public static ArrayList opendocs = new ArrayList();
	
	public Document(Crystal cryst) {
		crystal = cryst;
		
		opendocs.add(this);
	}
	
	public DocFrame MakeGUI() {
		gui = new DocFrame(this);
		return gui;
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public void Save() {
		JFileChooser fc = new JFileChooser();
		int returnVal = fc.showSaveDialog(gui);

	    // If the dialog is cancelled, nothing is written. The stream is closed by
	    // try-with-resources, and each failure is only printed, so the caller gets no sign of it.
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        File file = fc.getSelectedFile();
	        
	        try (FileOutputStream fileoustream = new FileOutputStream(file)) {
				crystal.WriteXMLCrystal(fileoustream);
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (TransformerFactoryConfigurationError e1) {
				e1.printStackTrace();
			} catch (TransformerException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	    } 
	}
}
