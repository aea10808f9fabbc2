/*
 * Lays out the preferences dialog as a tabbed pane with configuration and account tabs above a
 * single save button. The button only disposes the dialog, and the actual write happens in
 * MainDialog's close handling, which saves the config and enables the owner window again.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Log;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel {

	private static final long serialVersionUID = -3453012643483702406L;

	private String className = getClass().getName();
	private JTabbedPane jTabbedPane = null;
	private MainDialog dialog;
	private JButton buttonSave;
	
	public MainPanel(MainDialog dialog) {
		
		this.dialog = dialog;
		Log.d(className + " : constructeur MainPanel (preferences)");
		setLayout(new BorderLayout());
		add(getJTabbedPane(), BorderLayout.CENTER);
		add(getSaveButton(), BorderLayout.SOUTH);
	}
	
	/**
	 * Lazily builds the tabbed pane holding the configuration and account tabs.
	 * 
	 * @return the preferences tabbed pane
	 */
	private JTabbedPane getJTabbedPane() {

		// The constructor makes the first call, so the tabs and their panels are built once per
		// dialog.
		if (jTabbedPane == null) {
			Log.d(className + " : initialisation TabPane Preferences");
			jTabbedPane = new JTabbedPane(JTabbedPane.TOP);
			jTabbedPane.setOpaque(false);
			
			URL url_icon_config = getClass().getResource("/fr/solvevan/hotspot/res/icon_config.png");
			ImageIcon icon_config = new ImageIcon(url_icon_config, "");

			URL url_icon_account = getClass().getResource("/fr/solvevan/hotspot/res/icon_account.png");
			ImageIcon icon_account = new ImageIcon(url_icon_account, "");
			
			
			// Configuration is added first, so it is the tab selected when the dialog opens.
			jTabbedPane.addTab(Lang.get("TEXT_TAB_CONFIGURATION"), icon_config, new PanelConfig());
			jTabbedPane.addTab(Lang.get("TEXT_TAB_ACCOUNT"), icon_account, new PanelAccounts());

		}
		
		return jTabbedPane;
	}
	
	private JButton getSaveButton() {
		// Built lazily like the tabbed pane; the constructor is its only caller.
		if(buttonSave == null) {
			buttonSave = new JButton(Lang.get("TEXT_PREF_SAVE"));
			buttonSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Disposing fires windowClosed on the dialog, whose listener saves the config;
					// the button does not save anything itself.
					dialog.dispose();
				}
			});
		}
		
		return buttonSave;
	}
	

	
}
