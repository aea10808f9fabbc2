/*
 * Opens the preferences window with MainPanel as its content and disables the owner window while
 * it is open. Closing runs onClosing, which saves the config and then enables the owner again.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.JDialog;

public class MainDialog extends JDialog {

	private static final long serialVersionUID = -2089031651188596804L;

	private String className = getClass().getName();
	private Model model;
	private Window owner;

	public MainDialog(Window _owner) {

		owner = _owner;
		owner.setEnabled(false);
		model = Model.getInstance();
		
		Log.d(className + " : constructeur MainDialog");

		setSize(new Dimension(650, 530));
		setPreferredSize(getSize());
		setTitle(Lang.get("DIALOG_TITLE_PREFERENCES"));
	
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers by arithmetic: on a 1920×1080 screen the 650×530 dialog goes to x 635, y 275;
		// pack may then change the size, and setLocationRelativeTo(null) centers it again.
		int x = (screenSize.width - getWidth()) / 2;
		int y = (screenSize.height - getHeight()) / 2;
		setLocation(x, y);

		URL iconUrl = getClass().getResource("/fr/solvevan/hotspot/res/icon_config.png");
		setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
		
		setResizable(false);
		setContentPane(new MainPanel(this));
		pack();
		setVisible(true);
		setLocationRelativeTo(null);

		// With JDialog's default hide-on-close, the title-bar close fires only windowClosing,
		// while dispose from the save button fires windowClosed, so both routes reach onClosing.
		addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent event) {
			}

			public void windowIconified(WindowEvent event) {
			}

			public void windowDeiconified(WindowEvent event) {
			}

			public void windowDeactivated(WindowEvent event) {
			}

			public void windowClosing(WindowEvent event) {
				onClosing();
			}

			public void windowClosed(WindowEvent event) {
				onClosing();	
			}

			public void windowActivated(WindowEvent event) {
			}
		});
	}

	private void onClosing() {
		Log.i(className + " : Sauvegarde manuelle de la config a la fermeture des préférences");
		// Saves before the owner is enabled again; the first flag is true here, while the edit
		// panel's saves pass false.
		model.getPreferencesAccess().saveConfig(true, false);
		owner.setEnabled(true);
	}
	
}
