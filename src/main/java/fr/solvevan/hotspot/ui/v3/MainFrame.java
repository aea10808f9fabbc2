package fr.solvevan.hotspot.ui.v3;

import fr.solvevan.hotspot.Main;
import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Log;
import fr.solvevan.hotspot.util.OpenBrowser;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.net.URL;

import javax.swing.JFrame;

/**
 * C'est la fenetre principale.
 * 
 */
public class MainFrame extends JFrame {
	private static final long serialVersionUID = 6476673427654929954L;

	private String className = this.getClass().getName();
	private Model model = null;
	private GlobalPreference globalPreferences = null;

	/* On a besoin aussi du mainPanel pour récuperer les écoutes */
	private MainPanel mainPanel = null;

	/* On a besoin d'une instance du menu */
	private MainMenu mainMenu = null;

	/* Icone dans la barre des taches */
	private TrayIcon trayIcon = null;

	/* instance de Main */
	private Main main = null;

	/**
	 * @return the trayIcon
	 */
	public TrayIcon getTrayIcon() {
		return trayIcon;
	}

	/**
	 * @return String: the original tray icon tooltip
	 */
	public String getOriginalTrayIconTooltip() {
		// This is the same text as the disabled title entry of the tray menu, so a version change
		// has to be made in both places.
		return Lang.get("TEXT_TITLE") + " " + "3.1.7";
	}

	/**
	 * Constructeur
	 * 
	 * @param main
	 *            : l'instance de Main
	 */
	public MainFrame(Main main) {

		/* enregistrement du main */
		this.main = main;
		/* instance du model */
		this.model = Model.getInstance();
		/* instance des préférences globales */
		this.globalPreferences = this.model.getGlobalPreference();

		// si ce n'a pas encore été changé
		if (this.globalPreferences.isLanguagesChanged() == false) {
			// Detection runs only while the user has never picked a language, so a manual choice
			// is never overwritten at startup.
			Log.d(this.className
					+ " : La préférence n'a jamais été changée manuellement, recherche de la langue du PC");
			this.detectLang();
		}

		/* sauvegarde du mainPanel */
		this.mainPanel = new MainPanel(this);

		/* affectation du panel */
		this.setContentPane(this.mainPanel);

		/* mise en place du menu */
		this.mainMenu = new MainMenu(this);
		this.setJMenuBar(this.mainMenu);

		Log.d(this.className + " : Constructeur MainView");

		// The frame size depends on the platform: 408x251 on Mac, 412x251 on SunOS and 414x271
		// elsewhere. setResizable(false) below keeps it fixed.
		if (System.getProperty("os.name").contains("Mac")) {
			Log.d(this.className + " : C'est un mac");
			this.setSize(408, 251);
		} else if (System.getProperty("os.name").contains("SunOS")) {

			Log.d(this.className + " : C'est un Solaris");
			this.setSize(412, 251);
		} else {
			Log.d(this.className + " : Ce n'est pas un Mac");
			this.setSize(414, 271);
		}

		// enregistrement de l'icone du soft
		URL url = MainFrame.class
				.getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_64_marge.png");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

		// centrage de la soft sur l'écran principal
		Dimension winSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This must follow setSize because it reads the current width and height. For example, a
		// 1920x1080 screen and a 414x271 frame give x = 753 and y = 404, with integer division
		// dropping the half pixel.
		int x = (winSize.width - this.getWidth()) / 2;
		int y = (winSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);

		// bloqué la taille de la fenetre a x,y
		this.setResizable(false);

		/*
		 * La fermeture de la fenetre la cache sans quitter le programme
		 */
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);

		// affectation du titre et affichage.
		this.setTitle(Lang.get("TEXT_TITLE"));

		// runner is only queued on the event thread, so trayIcon may still be null when launchUI
		// runs further down in this constructor.
		this.setVisible(true);
		/*
		 * repaint() pour bien rafraichir l'affichage de la fenetre
		 */
		this.repaint();
		/*
		 * Mise en place de la systray
		 */
		EventQueue.invokeLater(this.runner);

		// si le lancement auto est activé
		if (this.globalPreferences.isLaunchAtStartUp()) {
			Log.i(this.className + " : Lancement automatique");
			this.launchUI();
		}
	}

	/**
	 * Permet de détecter la langue la plus approprié pour Choisir entre Anglais
	 * et Français suivant la langue déclarée dans le systeme.
	 */
	private void detectLang() {
		// on détecte la langue lancé si ce n'est pas anglais on force le
		// français
		String lang = System.getProperty("user.language");

		// Only "en" is kept as is; any other code, such as "de" or "es", is stored as "fr".
		Log.d(this.className + " : Langue détectée :" + lang);

		// si la langue détecté est en anglais
		if (System.getProperty("user.language").equals("en")) {
			// on la sélectionne dans le logiciel
			this.globalPreferences.setLang(System.getProperty("user.language"));

		} else {
			// si c'est autre chose sauf anglais, alors ont force en français
			this.globalPreferences.setLang("fr");
		}
		Log.d(this.className + " : Lange Appliquée : "
				+ this.globalPreferences.getLang());

	}

	/**
	 * Lancement la boucle de la fenetre principale
	 */
	public void launchUI() {

		// On empêche l'utilisateur de changer ses préférences tant que le
		// service se lance
		this.mainMenu.lockPreferences();
		this.mainPanel.getStartButton().setText(Lang.get("BUTTON_LAUNCH"));
		Log.i(this.className + " : Pas d'erreur : lancement du processus");

		// on prépare à stopper l'appli
		this.mainPanel.getStartButton().setText(Lang.get("BUTTON_STOP"));
		// lancement du soft.
		this.model.start();
	}

	/**
	 * Arrêt de l'application
	 */
	public void stop() {

		// Stop the model
		Log.i(this.className + " : Method Stop()");
		// The model is stopped before the display is cleared and preferences are unlocked.
		this.model.stop();
		this.stopUI();

	}

	/**
	 * Arrêt de l'otil UI
	 */
	public void stopUI() {
		// on vide l'affichage
		this.mainPanel.lastHotspot(-1, "");
		this.mainPanel.newCheck(0);
		this.mainPanel.newReconnection(0);

		// On signal l'arrêt
		Log.i(this.className + " : Method StopUI()");
		// This mirrors launchUI: the button text goes back to launch and preferences are unlocked
		// again.
		this.mainPanel.getStartButton().setText(Lang.get("BUTTON_LAUNCH"));

		// On autorise à nouveau l'utilisateur à changer ses préférences
		this.mainMenu.unlockPreferences();
	}

	/* Lancement de l'UI et de la systray */
	private Runnable runner = new Runnable() {
		public void run() {

			// si le systray. est supporté
			if (SystemTray.isSupported()) {

				Log.d(MainFrame.this.className + " : Systray : supported");

				//
				// Systray implementation
				//
				/* recup. l'objet et du menu */
				final SystemTray tray = SystemTray.getSystemTray();
				final PopupMenu popup = new PopupMenu();

				// Item title
				MenuItem itemTitle = new MenuItem(Lang.get("TEXT_TITLE")
						+ " " + "3.1.7");
				// Disabled so the title and version show as a header that does nothing when
				// clicked.
				itemTitle.setEnabled(false);
				popup.add(itemTitle);

				MenuItem itemReduceSystray = new MenuItem(
						Lang.get("MENU_SYSTRAY_REDUCE"));
				itemReduceSystray.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Log.i(MainFrame.this.className
								+ " : Réduction/aggrandissement en systray");
						/* on met à jour */
						MainFrame.this.reduire();
					}
				});
				popup.add(itemReduceSystray);

				MenuItem itemOpenWebsite = new MenuItem(
						Lang.get("MENU_SYSTRAY_HWR"));
				itemOpenWebsite.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Log.i(MainFrame.this.className
								+ " : Ouverture site.example depuis systray");
						/* ouverture du site dans le navigateur */
						OpenBrowser.openURL("http://app.example/");
					}
				});
				popup.add(itemOpenWebsite);

				/* Entree du quitter */
				MenuItem itemCloseSystray = new MenuItem(
						Lang.get("MENU_SYSTRAY_QUIT"));
				itemCloseSystray.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The configuration is saved first because System.exit(0) ends the JVM
						// without returning here.
						Log.i(MainFrame.this.className
								+ " : Fermeture depuis la systray");
						/* on demande la sauvegarde */
						/* on signal la sauvegarde du tout */
						MainFrame.this.model.getPreferencesAccess()
								.saveConfig(false, false);
						/* sortie du soft */
						System.exit(0);
					}
				});
				popup.add(itemCloseSystray);

				/* on définit normal comme icone de début */
				String systray_icon = getTrayIconPath(false);

				/* la valeur de base */
				URL url = this
						.getClass()
						.getResource(
								"/fr/solvevan/hotspot/res/hwr/"
										+ systray_icon);

				/* recupération de l'image a partir de l'url */
				Image image = Toolkit.getDefaultToolkit().getImage(url);

				/* creation de l'icone */
				MainFrame.this.trayIcon = new TrayIcon(image,
						getOriginalTrayIconTooltip(), popup);

				/* ajout du listener */
				MainFrame.this.trayIcon
						.addActionListener(new ActionListener() {
							// Any modifiers value other than exactly BUTTON1_DOWN_MASK toggles the
							// window; only that exact value brings it to the front instead.
							public void actionPerformed(ActionEvent e) {

								// selon les modificateurs de l'évènement
								if (e.getModifiers() != InputEvent.BUTTON1_DOWN_MASK) {
									Log.i(MainFrame.this.className
											+ " : Réduction/aggrandissement en systray");
									MainFrame.this.reduire();
									/*
									 * pour le clic sur le baloon
									 */
								} else {
									Log.d(MainFrame.this.className
											+ " : Clic sur le message de notification de la trayIcon");
									/* mise en front de la fenetre */
									MainFrame.this.toFront();
									/* repaint */
									MainFrame.this.repaint();

								}
							}
						});

				/* ajout de l'icone de la systray. */
				try {
					// If adding fails, the error is only logged; trayIcon stays assigned and the
					// startup minimize below still runs.
					tray.add(MainFrame.this.trayIcon);
				} catch (AWTException e) {
					Log.e(MainFrame.this.className
							+ " : Exception : impossible d'ajouter la systray Exception : "
							+ e.getMessage());
					Log.e(e);
				}

				/*
				 * Si l'on souhaite et que le paramètre est valide
				 */
				if (MainFrame.this.globalPreferences.isMinimizeAtStartUp()) {
					Log.i(MainFrame.this.className
							+ " : Minimisation au démarrage");
					// Minimizing at startup happens here, after the tray icon has been added, not
					// in the constructor.
					MainFrame.this.reduire();

				}

			}
			// systray non disponible
			else {
				Log.w(MainFrame.this.className + " : SYSTRAY NOT SUPPORTED");
			}

		}
	};

	// Reduire en
	public void reduire() {
		// si elle est visible
		if (this.isVisible()) {
			// on reduit
			Log.i(this.className + " : Réduction en systray");
			this.setVisible(false);
			// Hiding passes true to the dock icon change, and showing passes false.
			this.main.changeMacDockIcon(true);
		}
		// sinon on aggrandi
		else {
			Log.i(this.className + " : Aggrandissement depuis la systray");
			this.setVisible(true);

			this.main.changeMacDockIcon(false);
			// Showing the window always resets the tray image to the normal one, which clears any
			// error icon.
			this.changeTrayIcon(false);
		}
	}

	/**
	 * Returns a path relative to /fr/solvevan/hotspot/res/hwr/. Linux and Mac get the 24 px image
	 * with margin and every other system the 16 px one, so an error on Windows gives
	 * "error/icon_hwr_16.png".
	 */
	private String getTrayIconPath(boolean isError) {
		/* icone de la systray */
		String iconStr = "";

		// selon l'erreur on utilise une icone differente
		if (isError == false) {
			iconStr = "normal/icon_hwr_16.png";

			// Pas la meme icone pour linux, 24 en marge
			if (System.getProperty("os.name").contains("Linux")) {
				iconStr = "normal/icon_hwr_24_marge.png";

				// pas la meme icone pour un Mac, 24 en marge
			} else if (System.getProperty("os.name").contains("Mac")) {
				iconStr = "normal/icon_hwr_24_marge.png";

			}
		} else {
			iconStr = "error/icon_hwr_16.png";

			// Pas la meme icone pour linux, 24 en marge
			if (System.getProperty("os.name").contains("Linux")) {
				iconStr = "error/icon_hwr_24_marge.png";

				// pas la meme icone pour un Mac, 24 en marge
			} else if (System.getProperty("os.name").contains("Mac")) {
				iconStr = "error/icon_hwr_24_marge.png";
			}
		}

		return iconStr;
	}

	/**
	 * @return the mainPanel
	 */
	public MainPanel getMainPanel() {
		return this.mainPanel;
	}

	/**
	 * trayIcon is set only once runner has run with SystemTray supported; before that, or without
	 * tray support, the setImage call below throws NullPointerException.
	 */
	public void changeTrayIcon(boolean isError) {

		String systray_icon = getTrayIconPath(isError);

		URL url = this.getClass().getResource(
				"/fr/solvevan/hotspot/res/hwr/" + systray_icon);

		/* recupération de l'image a partir de l'url */
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		this.trayIcon.setImage(image);
	}

}
