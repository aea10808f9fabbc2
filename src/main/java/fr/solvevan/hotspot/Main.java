/*
 * Program entry point that chooses between a console mode and a Swing window. With exactly one
 * argument "cli", it reads commands from standard input and applies them to the Model singleton.
 * Otherwise it applies macOS dock and look-and-feel settings and builds MainFrame on the event
 * dispatch thread. It passes itself to the frame so the window can later call changeMacDockIcon.
 */
package fr.solvevan.hotspot;

import com.apple.eawt.Application;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.ModifiableField;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.v3.MainFrame;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Main {
	private static final String className = "fr.solvevan.hotspot3.Main";
	private static boolean start_cli = false;

	public static void main(String[] args) {

		Main main = new Main();

		// Only the exact single argument "cli" selects console mode. No arguments, extra arguments
		// or any other word fall through to the UI.
		if (args.length == 1 && args[0].equals("cli")) {
			start_cli = true;
		}
		if (start_cli) {
			main.startCLI();
		} else {
			main.startUI();
		}

	}

	private void startCLI() {
		Log.setCli(true);
		Log.i("fr.solvevan.hotspot3.Main : Starting HWR as CLI ; VERSION :"
				+ "3.1.7" + " ; VERSION_INT" + 57);
		// getInstance already calls start() when launchAtStartUp is set. Because start() checks
		// launched first, this second call only logs.
		Model model = Model.getInstance();
		if (model.getGlobalPreference().isLaunchAtStartUp()) {
			model.start();
		}
		System.out.println("Hotspot Wifi Reconnecteur hwr-project.example");
		System.out.println("Vous pouvez taper des commandes ci-dessous :");

		BufferedReader br = new BufferedReader(new InputStreamReader(
				System.in));
		// Commands are matched exactly and case-sensitively, and unrecognised lines are ignored
		// silently. The loop exits only when readLine returns null at end of input.
		while (true) {
			String command = "";
			try {
				command = br.readLine();
				// Fin de l'entrée standard : plus aucune commande à lire
				if (command == null) {
					break;
				}
				if (command.equals("INFO")) {
					// Label keys are offset by two from the list index: the first value is shown
					// with DIALOG_INFO2, the second with DIALOG_INFO3, and so on.
					ArrayList<String> system_info = Functions.getInfo();
					for (int i = 0; i < system_info.size(); i++) {
						System.out.println(Lang.get("DIALOG_INFO" + (i + 2))
								+ " : " + system_info.get(i));
					}
				} else if (command.equals("START")) {
					if (!model.isLaunched()) {
						System.out.println("Démarrage du HWR demandé");
						model.start();
					} else {
						System.out.println("Le HWR est déja démarré");
					}
				} else if (command.equals("STOP")) {
					if (model.isLaunched()) {
						System.out.println("Arret du HWR demandé");
						model.stop();
					} else {
						System.out.println("Le HWR est déjà éteint");
					}
				} else if (command.equals("PRINT")) {
					// Preferences are listed only while the reconnection process is stopped;
					// otherwise a refusal message is printed.
					if (!model.isLaunched()) {
						System.out.println("Affichage des Préférences :");
						System.out.println("Clé : " + "\t\t\t\t" + "Valeur :");
						System.out.println(model.getGlobalPreference()
								.readModifiablePreferences());
						System.out.println("Pour modifier : EDIT "
								+ "+ clé + valeur");
					} else {
						System.out
								.println("Le HWR est lancé, il est impossible de modifier les préférences");
					}
				} else if (command.startsWith("EDIT")) {
					// Splits on single spaces, so "EDIT lang en" gives ["EDIT", "lang", "en"] and
					// tokens after the third are ignored. Two spaces in a row create an empty
					// token. startsWith also lets a word such as "EDITX" reach this branch.
					String[] parts = command.split(" ");
					if (parts.length < 3) {
						System.out.println("Pour modifier : EDIT "
								+ "+ clé + valeur");
						continue;
					}
					String fieldName = parts[1];
					String fieldValue = parts[2];
					// The key must exactly match a name in the modifiable-field map; an unknown
					// key yields null and the error branch below.
					ModifiableField field = model.getGlobalPreference()
							.getModifiableFields().get(fieldName);
					if (field != null) {
						boolean modificationFaite = field
								.changeValue(fieldValue);
						if (modificationFaite) {
							System.out
									.println("Remplacement du de la valeur de "
											+ fieldName + " par " + fieldValue);
							// The configuration is saved only after changeValue accepts the value,
							// so a rejected edit leaves the stored file untouched.
							model.getPreferencesAccess().saveConfig(false,
									false);
						} else {
							System.out
									.println("Impossible de remplacer la valeur de "
											+ fieldName
											+ " par "
											+ fieldValue
											+ ". Les seules valeurs possibles sont : "
											+ field.getAllowedValues());
						}
					} else {
						System.out
								.println("Erreur : Le parametre modifié n'existe pas");
					}
				}
			} catch (IOException ioe) {
				// A read failure is logged and the loop tries the next line instead of exiting.
				System.out.println("IO error trying to read your name!");
				Log.e(ioe);

			}
		}
	}

	/**
	 * Sur Mac : l'icône du dock est vidée quand la fenêtre passe dans la barre des tâches, et
	 * remise quand elle revient.
	 */
	public void changeMacDockIcon(boolean deleteIcon) {
		// Does nothing except on macOS.
		if (System.getProperty("os.name").contains("Mac")) {
			// A new 64x64 ARGB image is fully transparent, so this is what clears the dock icon
			// when deleteIcon is true.
			Image image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			if (!deleteIcon) {
				// Only when the icon is being restored is the blank image replaced by the bundled
				// 64-pixel icon.
				URL iconUrl = MainFrame.class
						.getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_64.png");
				image = Toolkit.getDefaultToolkit().getImage(iconUrl);
			}
			Application.getApplication().setDockIconImage(image);
		}
	}

	private void startUI() {

		Log.i("fr.solvevan.hotspot3.Main : Launching of the UI application ; VERSION : "
				+ "3.1.7"
				+ " ; VERSION_INT : "
				+ 57 + " ; hwrId : " + Functions.getAppId());

		// These macOS properties and the dock icon are applied before the frame is created on the
		// event thread below.
		if (System.getProperty("os.name").contains("Mac")) {
			System.setProperty("apple.laf.useScreenMenuBar", "true");
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", Lang.get("TEXT_TITLE"));
			Application application = Application.getApplication();

			URL iconUrl = MainFrame.class
					.getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_64.png");
			Image image = Toolkit.getDefaultToolkit().getImage(iconUrl);
			application.setDockIconImage(image);

			// A look-and-feel failure is only logged, and startup goes on with the default look
			// and feel.
			try {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException e) {
				Log.e(e);
			} catch (InstantiationException e) {
				Log.e(e);
			} catch (IllegalAccessException e) {
				Log.e(e);
			} catch (UnsupportedLookAndFeelException e) {
				Log.e(e);
			}
		}

		// The window is built on the Swing event dispatch thread. Main.this is handed over so the
		// frame can reach changeMacDockIcon.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Log.i("fr.solvevan.hotspot3.Main : Swing : invokeLater : start graphical app");
				new MainFrame(Main.this);
			}
		});
	}

}
