package fr.solvevan.hotspot.ui.v3;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.dialogs.DialogInfo;
import fr.solvevan.hotspot.ui.common.dialogs.DialogSystemInfo;
import fr.solvevan.hotspot.ui.preferences.MainDialog;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;
import fr.solvevan.hotspot.util.OpenBrowser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Menu bar of the main window with File, Options and "?" menus. Each getter builds its menu or
 * item on first call and returns the cached field afterwards.
 */
public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = -6994361823031164213L;

	private String className = this.getClass().getName();

	private MainFrame view = null;
	private Model model;
	private GlobalPreference globalPreferences;

	private JMenu menu1 = null;
	private JMenuItem menu1item1 = null;
	private JMenuItem menu1item2 = null;

	private JMenu menu2 = null;
	private JMenu menu2_1 = null;
	private JMenuItem menu2_1item1 = null;
	private JMenuItem menu2_1item2 = null;
	private JMenuItem menu2item2 = null;
	private JMenuItem menu2item0 = null;

	private JMenu menu3 = null;
	private JMenuItem menu3item1 = null;
	private JMenuItem menu3item2 = null;
	private JMenuItem menu3item3 = null;

	public MainMenu(MainFrame view) {
		this.view = view;
		model = Model.getInstance();
		globalPreferences = model.getGlobalPreference();
		this.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Menus are added in this order, which is their left-to-right order in the bar.
		this.add(getMenu1());
		this.add(getMenu2());
		this.add(getMenu3());
	}

	/**
	 * Menu Fichier
	 */
	private JMenu getMenu1() {
		if (menu1 == null) {
			menu1 = new JMenu(Lang.get("MENU_FILE"));
			menu1.add(getMenu1item1());
			menu1.add(getMenu1item2());

		}
		return menu1;
	}

	private JMenuItem getMenu1item1() {
		if (menu1item1 == null) {
			menu1item1 = new JMenuItem(Lang.get("MENU_SAVE"));
			menu1item1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Saving passes true, true, whereas Quit and the language change pass false,
					// false.
					model.getPreferencesAccess().saveConfig(true, true);
				}
			});
		}
		return menu1item1;
	}

	private JMenuItem getMenu1item2() {
		if (menu1item2 == null) {
			menu1item2 = new JMenuItem(Lang.get("MENU_QUIT"));
			menu1item2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Fermeture de l'application, avec backup de la config");
					// The config is written before exit because System.exit ends the JVM and does
					// not return here.
					model.getPreferencesAccess().saveConfig(false, false);
					System.exit(0);
				}
			});
		}
		return menu1item2;
	}

	/**
	 * Menu Configuration
	 */
	private JMenu getMenu2() {
		if (menu2 == null) {
			menu2 = new JMenu(Lang.get("MENU_OPTION"));
			menu2.add(getMenu2item0());
			menu2.add(getMenu2_1());
			menu2.add(getMenu2item2());
		}
		return menu2;
	}

	private JMenuItem getMenu2item0() {
		if (menu2item0 == null) {
			menu2item0 = new JMenuItem(Lang.get("MENU_PREFERENCES"));
			menu2item0.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Affichage des préférences");
					new MainDialog(view);
				}
			});
		}
		return menu2item0;
	}

	private JMenuItem getMenu2_1() {
		if (menu2_1 == null) {
			menu2_1 = new JMenu(Lang.get("MENU_LANG"));
			menu2_1.add(getMenu2_1item1());
			menu2_1.add(getMenu2_1item2());
			// The group makes the two language items mutually exclusive, so selecting one
			// deselects the other.
			ButtonGroup bg = new ButtonGroup();
			// The getters return the cached items, so the items grouped here are the same
			// instances already added to the menu.
			bg.add(getMenu2_1item1());
			bg.add(getMenu2_1item2());
		}
		return menu2_1;
	}

	private JMenuItem getMenu2_1item1() {
		if (menu2_1item1 == null) {
			menu2_1item1 = new JRadioButtonMenuItem("Français");
			menu2_1item1.setIcon(new ImageIcon(MainFrame.class.getResource("/fr/solvevan/hotspot/res/lang/icon_flag_fr.gif")));
			// The action command is the language code that actionListener stores in the
			// preferences.
			menu2_1item1.setActionCommand("fr");
			menu2_1item1.addActionListener(actionListener);
			// Preselects the item matching the stored language. If the stored value is neither
			// "fr" nor "en", neither item starts selected. getLang must not return null here.
			menu2_1item1.setSelected(globalPreferences.getLang().equals("fr"));
		}
		return menu2_1item1;
	}

	private JMenuItem getMenu2_1item2() {
		if (menu2_1item2 == null) {
			menu2_1item2 = new JRadioButtonMenuItem("English");
			menu2_1item2.setIcon(new ImageIcon(MainFrame.class.getResource("/fr/solvevan/hotspot/res/lang/icon_flag_en.gif")));
			menu2_1item2.setActionCommand("en");
			menu2_1item2.addActionListener(actionListener);
			menu2_1item2.setSelected(globalPreferences.getLang().equals("en"));
		}
		return menu2_1item2;
	}

	/* Update */
	private JMenuItem getMenu2item2() {
		if (menu2item2 == null) {
			menu2item2 = new JMenuItem(Lang.get("MENU_UPDATE"));
			menu2item2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Vérif mise à jour Manuel depuis le menu");
					model.getReconnecter().getNewVersionNumber(true);
				}
			});
		}
		return menu2item2;
	}

	/**
	 * Menu Information
	 */
	private JMenu getMenu3() {
		if (menu3 == null) {
			menu3 = new JMenu("?");
			menu3.add(getMenu3item1());
			menu3.add(getMenu3item2());
			menu3.add(getMenu3item3());
		}
		return menu3;
	}

	private JMenuItem getMenu3item1() {
		if (menu3item1 == null) {
			menu3item1 = new JMenuItem(Lang.get("MENU_HELP"));
			menu3item1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OpenBrowser.openURL("http://help.example/".trim());
				}
			});
		}
		return menu3item1;
	}

	private JMenuItem getMenu3item2() {
		if (menu3item2 == null) {
			menu3item2 = new JMenuItem(Lang.get("MENU_INFO"));
			menu3item2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Affichage des informations");
					ArrayList<String> system_info = Functions.getInfo();
					String infos = "<b>" + Lang.get("DIALOG_INFO1") + "</b><br>\n";
					infos += "<ul>";
					// Label keys are offset by 2 because DIALOG_INFO1 is the heading. Entry 0 uses
					// DIALOG_INFO2 and entry 1 uses DIALOG_INFO3, so a key must exist for every
					// entry getInfo returns.
					for (int i = 0; i < system_info.size(); i++) {
						infos += "<li><b>" + Lang.get("DIALOG_INFO" + (i + 2)) + "</b> " + system_info.get(i) + "</li>\n";
					}
					infos += "</ul>";
					new DialogSystemInfo(infos, 10, false, view.getMainPanel().getDialogHolder(), false);
				}
			});
		}
		return menu3item2;
	}

	private JMenuItem getMenu3item3() {
		if (menu3item3 == null) {
			menu3item3 = new JMenuItem(Lang.get("MENU_ABOUT"));
			menu3item3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					new DialogInfo(Lang.get("DIALOG_ABOUT"), 14, false, view.getMainPanel().getDialogHolder(), false);
				}
			});
		}
		return menu3item3;
	}

	/**
	 * Shared by both language items. It stores the code, flags the change, saves, and then shows a
	 * notice. Menus already built keep the text they were created with.
	 */
	private ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			Log.i(className + " : Changement de la langue vers : " + event.getActionCommand());
			globalPreferences.setLang(event.getActionCommand());
			globalPreferences.setLanguagesChanged(true);
			model.getPreferencesAccess().saveConfig(false, false);
			new DialogInfo(Lang.get("DIALOG_LANG_CHANGE"), 1, false, view.getMainPanel().getDialogHolder(), false);
		}
	};

	/**
	 * menu2item0 is built by the constructor through getMenu2, so it is non-null whenever these
	 * are called.
	 */
	public void lockPreferences() {
		menu2item0.setEnabled(false);
	}

	public void unlockPreferences() {
		menu2item0.setEnabled(true);
	}
}
