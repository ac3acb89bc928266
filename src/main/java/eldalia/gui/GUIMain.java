/*
 * Program entry point. It shows a small loading dialog and loads element, crystal-system and
 * space-group data in that order, updating the label before each step. It then opens the first
 * document window and hides the dialog. Quit ends the process.
 */
package eldalia.gui;

import eldalia.core.Crystal;
import eldalia.core.CrystalSystem;
import eldalia.core.Element;
import eldalia.core.SpaceGroup;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class GUIMain {
		public static void main(String[] args) {	
			JDialog dialog = new JDialog();
			dialog.setTitle("EldaLia Loading...");
			dialog.setSize(new Dimension(200, 100));
			dialog.setLocation(300, 300);
			
			JPanel dialogpanel = new JPanel();
			dialog.getContentPane().add(dialogpanel);
			
			JLabel dialoglabel = new JLabel("Loading...");
			dialogpanel.add(dialoglabel);
			
			dialog.setVisible(true);
			
			dialoglabel.setText("Loading Elements");
			Element.Initialize();
			
			dialoglabel.setText("Loading Crystal Systems");
			CrystalSystem.Initialize();
			
			// A failure while loading space groups is only printed. Startup goes on and the first
			// crystal is opened anyway.
			try {
				dialoglabel.setText("Loading Space Groups");
				SpaceGroup.InitializeSGXML();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			dialoglabel.setText("Loading Done!");
			
			// This is the same starting crystal path that the menu's New item uses.
			Crystal firstcrystal = new Crystal("crystals/testcrystal");
			Document doc = new Document(firstcrystal);
			doc.MakeGUI();
			doc.gui.setVisible(true);
			
			dialog.setVisible(false);
		}   
		
		public static void Quit() {
			System.exit(0);
		}

}
