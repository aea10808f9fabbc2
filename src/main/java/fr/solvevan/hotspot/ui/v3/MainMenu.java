/*
 * Builds the main window's menu bar: File, Options and an information menu. Each menu and item is
 * made lazily by a getter that caches it in a field, so repeated calls return the same component.
 * Item actions go to the shared Model (saving the configuration, checking for a new version), to
 * dialogs shown through the main panel's dialog holder, or to the owning MainFrame. The
 * constructor must read the model and its preferences before building the menus, because the
 * language items read the stored language when they are created.
 */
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

public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = -6994361823031164213L;

	/**
	 * Runtime class name, used as the prefix of every log line written here.
	 */
	private String className = this.getClass().getName();

	/**
	 * Owning frame. It is handed to the preferences dialog, and its main panel supplies the dialog
	 * holder for the info, about and language dialogs.
	 */
	private MainFrame view = null;
	private Model model;
	private GlobalPreference globalPreferences;

	private JMenu menuFile = null;
	private JMenuItem itemSave = null;
	private JMenuItem itemQuit = null;

	private JMenu menuOptions = null;
	private JMenu menuLang = null;
	private JMenuItem itemFrench = null;
	private JMenuItem itemEnglish = null;
	private JMenuItem itemUpdate = null;
	private JMenuItem itemPreferences = null;

	private JMenu menuInformation = null;
	private JMenuItem itemHelp = null;
	private JMenuItem itemInfo = null;
	private JMenuItem itemAbout = null;

	public MainMenu(MainFrame view) {
		this.view = view;
		model = Model.getInstance();
		// Must be assigned before getMenuOptions runs, because getItemFrench and getItemEnglish
		// call globalPreferences.getLang() while they build the items.
		globalPreferences = model.getGlobalPreference();
		this.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The order of these adds sets the left-to-right order of the menus in the bar.
		this.add(getMenuFile());
		this.add(getMenuOptions());
		this.add(getMenuInformation());
	}

	/**
	 * Menu Fichier
	 */
	private JMenu getMenuFile() {
		// Lazy creation: the menu and its items are built only on the first call, and later calls
		// return the cached instance.
		if (menuFile == null) {
			menuFile = new JMenu(Lang.get("MENU_FILE"));
			menuFile.add(getItemSave());
			menuFile.add(getItemQuit());

		}
		return menuFile;
	}

	private JMenuItem getItemSave() {
		if (itemSave == null) {
			itemSave = new JMenuItem(Lang.get("MENU_SAVE"));
			itemSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Passes true for both saveConfig flags, while Quit and the language change
					// pass false for both.
					model.getPreferencesAccess().saveConfig(true, true);
				}
			});
		}
		return itemSave;
	}

	private JMenuItem getItemQuit() {
		if (itemQuit == null) {
			itemQuit = new JMenuItem(Lang.get("MENU_QUIT"));
			itemQuit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Fermeture de l'application, avec backup de la config");
					// The configuration is saved before System.exit(0), since nothing after the
					// exit call runs.
					model.getPreferencesAccess().saveConfig(false, false);
					System.exit(0);
				}
			});
		}
		return itemQuit;
	}

	/**
	 * Menu Configuration
	 */
	private JMenu getMenuOptions() {
		if (menuOptions == null) {
			menuOptions = new JMenu(Lang.get("MENU_OPTION"));
			menuOptions.add(getItemPreferences());
			menuOptions.add(getMenuLang());
			menuOptions.add(getItemUpdate());
		}
		return menuOptions;
	}

	private JMenuItem getItemPreferences() {
		if (itemPreferences == null) {
			itemPreferences = new JMenuItem(Lang.get("MENU_PREFERENCES"));
			itemPreferences.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Affichage des préférences");
					// A new MainDialog is created on each click and given the frame.
					new MainDialog(view);
				}
			});
		}
		return itemPreferences;
	}

	private JMenuItem getMenuLang() {
		if (menuLang == null) {
			menuLang = new JMenu(Lang.get("MENU_LANG"));
			menuLang.add(getItemFrench());
			menuLang.add(getItemEnglish());
			// The group makes the two radio items mutually exclusive. The getters return the
			// cached items, so the same instances go into both the menu and the group. JMenu is a
			// JMenuItem, so the return type still fits menuOptions.add.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getItemFrench());
			bg.add(getItemEnglish());
		}
		return menuLang;
	}

	private JMenuItem getItemFrench() {
		if (itemFrench == null) {
			itemFrench = new JRadioButtonMenuItem("Français");
			itemFrench.setIcon(new ImageIcon(MainFrame.class.getResource("/fr/solvevan/hotspot/res/lang/icon_flag_fr.gif")));
			// The action command is the language code that langListener stores in the
			// preferences.
			itemFrench.setActionCommand("fr");
			itemFrench.addActionListener(langListener);
			// The initial selection follows the stored language. If the stored code is neither
			// "fr" nor "en", neither item starts selected.
			itemFrench.setSelected(globalPreferences.getLang().equals("fr"));
		}
		return itemFrench;
	}

	private JMenuItem getItemEnglish() {
		if (itemEnglish == null) {
			itemEnglish = new JRadioButtonMenuItem("English");
			itemEnglish.setIcon(new ImageIcon(MainFrame.class.getResource("/fr/solvevan/hotspot/res/lang/icon_flag_en.gif")));
			itemEnglish.setActionCommand("en");
			itemEnglish.addActionListener(langListener);
			itemEnglish.setSelected(globalPreferences.getLang().equals("en"));
		}
		return itemEnglish;
	}

	/* Update */
	private JMenuItem getItemUpdate() {
		if (itemUpdate == null) {
			itemUpdate = new JMenuItem(Lang.get("MENU_UPDATE"));
			itemUpdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Vérif mise à jour Manuel depuis le menu");
					// The argument is true for this manual check started from the menu.
					model.getReconnecter().getNewVersionNumber(true);
				}
			});
		}
		return itemUpdate;
	}

	/**
	 * Menu Information
	 */
	private JMenu getMenuInformation() {
		if (menuInformation == null) {
			// Fixed title, not looked up through Lang.
			menuInformation = new JMenu("?");
			menuInformation.add(getItemHelp());
			menuInformation.add(getItemInfo());
			menuInformation.add(getItemAbout());
		}
		return menuInformation;
	}

	private JMenuItem getItemHelp() {
		if (itemHelp == null) {
			itemHelp = new JMenuItem(Lang.get("MENU_HELP"));
			itemHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OpenBrowser.openURL("http://help.example/".trim());
				}
			});
		}
		return itemHelp;
	}

	private JMenuItem getItemInfo() {
		if (itemInfo == null) {
			itemInfo = new JMenuItem(Lang.get("MENU_INFO"));
			itemInfo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Log.i(className + " : Affichage des informations");
					// The heading uses DIALOG_INFO1, and entry i uses key DIALOG_INFO(i+2). For
					// example, the first value (i = 0) is labelled by DIALOG_INFO2 and the third
					// by DIALOG_INFO4, so Lang needs one key per value returned by
					// Functions.getInfo.
					ArrayList<String> system_info = Functions.getInfo();
					String infos = "<b>" + Lang.get("DIALOG_INFO1") + "</b><br>\n";
					infos += "<ul>";
					for (int i = 0; i < system_info.size(); i++) {
						infos += "<li><b>" + Lang.get("DIALOG_INFO" + (i + 2)) + "</b> " + system_info.get(i) + "</li>\n";
					}
					infos += "</ul>";
					new DialogSystemInfo(infos, 10, false, view.getMainPanel().getDialogHolder(), false);
				}
			});
		}
		return itemInfo;
	}

	private JMenuItem getItemAbout() {
		if (itemAbout == null) {
			itemAbout = new JMenuItem(Lang.get("MENU_ABOUT"));
			itemAbout.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					new DialogInfo(Lang.get("DIALOG_ABOUT"), 14, false, view.getMainPanel().getDialogHolder(), false);
				}
			});
		}
		return itemAbout;
	}

	/**
	 * Shared by both language items and told apart by their action command. Field initializers run
	 * before the constructor body, so it is already non-null when the getters register it, even
	 * though it is declared below them.
	 */
	private ActionListener langListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			Log.i(className + " : Changement de la langue vers : " + event.getActionCommand());
			// Only the stored preference and the changed flag are updated here. Labels already
			// built with Lang.get keep their text, and the dialog tells the user about the change
			// after the configuration is saved.
			globalPreferences.setLang(event.getActionCommand());
			globalPreferences.setLanguagesChanged(true);
			model.getPreferencesAccess().saveConfig(false, false);
			new DialogInfo(Lang.get("DIALOG_LANG_CHANGE"), 1, false, view.getMainPanel().getDialogHolder(), false);
		}
	};

	/**
	 * itemPreferences is built by the constructor through getMenuOptions, so it is non-null whenever
	 * these are called.
	 */
	public void lockPreferences() {
		itemPreferences.setEnabled(false);
	}

	public void unlockPreferences() {
		itemPreferences.setEnabled(true);
	}
}
