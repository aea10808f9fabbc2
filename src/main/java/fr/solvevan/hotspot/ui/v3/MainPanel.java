/*
 * Main content panel drawn over a background image with absolute positioning: a toolbar, a large
 * counter label, a start/stop button and a button that sends the frame to the tray. It registers
 * itself as the Model's notification listener, so the model drives it through callbacks that
 * update the connection label, counters, last-hotspot icon and tray tooltip. Depending on the
 * user's notification preference, messages open a dialog kept by dialogHolder, or they join a FIFO
 * queue shown as one banner at a time. displayBanner shows the head only when no banner is
 * present, and endOfNotification removes the finished banner and schedules the next one a second
 * later.
 */
package fr.solvevan.hotspot.ui.v3;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.NotificationListener;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.ui.common.ImagePanel;
import fr.solvevan.hotspot.ui.common.Notification;
import fr.solvevan.hotspot.ui.common.dialogs.DialogDownload;
import fr.solvevan.hotspot.ui.common.dialogs.DialogError;
import fr.solvevan.hotspot.ui.common.dialogs.DialogInfo;
import fr.solvevan.hotspot.ui.common.dialogs.DialogNewVersion;
import fr.solvevan.hotspot.ui.common.dialogs.DialogNoInternet;
import fr.solvevan.hotspot.ui.common.dialogs.DialogSSL;
import fr.solvevan.hotspot.ui.v3.listener.NotificationEndListener;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainPanel extends ImagePanel implements NotificationEndListener, NotificationListener {

	private static final long serialVersionUID = -1273575965516013017L;

	private String className = this.getClass().getName();

	/**
	 * Static because the constructor passes it to super(...), and instance fields cannot be used
	 * before the superclass constructor returns.
	 */
	private static URL fondUrl = MainPanel.class.getResource("/fr/solvevan/hotspot/res/fond.png");

	private JPanel countPanel = null;
	private JLabel jLabelCount = null;
	private JButton startButton = null;
	private JButton reduceButton = null;
	private BannerPanel bannerPanel = null;

	private MainFrame view;

	private Model model = null;

	private DialogHolder dialogHolder;

	private MainToolBar toolbar = null;

	/**
	 * Pending banner notifications, oldest first. displayBanner always takes and removes index 0.
	 */
	private ArrayList<Notification> notifications = null;

	public MainPanel(MainFrame view) {
		super(Toolkit.getDefaultToolkit().getImage(fondUrl));
		dialogHolder = new DialogHolder();

		this.view = view;
		model = Model.getInstance();
		model.setNotificationListener(this);
		notifications = new ArrayList<Notification>();
		Log.d(className + " : Constructeur MainPanel");
		// With no layout manager, every child is placed only by its own setBounds rectangle.
		this.setLayout(null);

		toolbar = new MainToolBar();
		this.add(toolbar);
		this.add(getCountPanel());
		this.add(getStartButton());
		this.add(getReduceButton());

		/* Si l'application est vérouillée */
		if (model.getGlobalPreference().isApp_locked()) {
			// Keeps the start button disabled while the preferences say the app is locked, as
			// lockApp does at runtime. unLockApp re-enables it.
			getStartButton().setEnabled(false);
			getStartButton().setToolTipText(Lang.get("DIALOG_LOCK_APP_BUTTON"));
		}
	}

	private JPanel getCountPanel() {
		if (countPanel == null) {
			Log.d(className + " : Construction CountPanel");
			jLabelCount = new JLabel("00:00:00", JLabel.CENTER);
			jLabelCount.setFont(new Font("SansSerif", Font.PLAIN, 60));
			jLabelCount.setForeground(Color.WHITE);
			// The label fills the whole 269x146 count panel, which is itself placed at (70, 12).
			jLabelCount.setBounds(new Rectangle(0, 0, 269, 146));
			URL fondUrl = getClass().getResource("/fr/solvevan/hotspot/res/fond_general.png");
			countPanel = new ImagePanel(Toolkit.getDefaultToolkit().getImage(fondUrl));
			countPanel.setBounds(new Rectangle(70, 12, 269, 146));
			countPanel.setLayout(null);
			countPanel.add(jLabelCount, null);
		}
		return countPanel;
	}

	public JButton getStartButton() {
		if (startButton == null) {
			Log.d(className + " : Construction StartButton");
			startButton = new JButton(Lang.get("BUTTON_LAUNCH"));
			startButton.setBounds(new Rectangle(40, 162, 116, 25));
			startButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Log.d(className + " : Clic Bouton Lancer/Arrêter");
					// One button toggles: it stops when the model is running. Otherwise it
					// launches only if at least one hotspot account exists, and if none exists it
					// shows a notice.
					if (model.isLaunched()) {
						view.stop();
					} else {
						/* Si l'utilisateur à enregistrer au moins 1 compte */
						if (model.getHotspotsPreference().getHotspotsAccounts().size() > 0) {
							view.launchUI();
						} else {
							// Qualified with MainPanel.this because, inside the anonymous
							// listener, a plain notify(...) would be looked up in the listener's
							// own class, which only has Object.notify(). forceDialog is false, so
							// the user's notification type decides between a banner and a dialog.
							MainPanel.this.notify(Lang.get("DIALOG_ADD_ACCOUNT_FIRST_LONG"), Lang.get("DIALOG_ADD_ACCOUNT_FIRST_SHORT"), 1, true, false, false);
						}
					}
				}
			});
		}
		return startButton;
	}

	private JButton getReduceButton() {
		if (reduceButton == null) {
			reduceButton = new JButton(Lang.get("BUTTON_REDUCE"));
			reduceButton.setBounds(new Rectangle(190, 162, 116, 25));
			reduceButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Log.i(className + " : Réduction en systray");
					view.reduire();
				}
			});
		}
		return reduceButton;
	}

	/**
	 * Méthode appelée lorsque la notification de banner est terminée.
	 */
	@Override
	public synchronized void endOfNotification() {

		Log.d(className + " Fin de Notification de banner");

		/*
		 * On supprime le bandeau déjà ajouté (ça permet de générer l'effet de
		 * remplacement)
		 */
		if (bannerPanel != null) {
			Log.d(className + " Bandeau déja présent, suppression");
			// Both this panel and the frame are repainted so the area the banner covered is
			// redrawn. The tray icon is then reset to normal.
			this.remove(bannerPanel);
			this.repaint();
			view.repaint();
			bannerPanel = null;

			changeViewTrayIcon(false);
		}

		/* Affiche un nouveau bandeau si il en reste !! */
		final Timer timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				displayBanner();
				timer.cancel();
			}
		};
		timer.schedule(tt, 1000);
	}

	/**
	 * Méthode qui affiche le bandeau message d'erreur
	 */
	private synchronized void displayBanner() {
		Log.d(className + " Display Banner");
		/*
		 * Nous vérifions en permier si aucun bandeau n'a été chargé, car sinon,
		 * c'est que nous sommes en attente de fin de bandeau en cour donc on ne
		 * doit pas l'ajouter !
		 */
		if (bannerPanel == null) {
			/*
			 * Nous vérifions qu'il y a bien des notifications en attentes, pour
			 * éviter les outOfBounds
			 */
			if (notifications.size() > 0) {
				Log.d(className + " Il y a des notifications à afficher : " + notifications.size());
				Notification notification = notifications.get(0);

				// The panel passes itself, a NotificationEndListener, to the banner. The
				// notification is removed from the queue only after the banner has been created
				// from it.
				bannerPanel = new BannerPanel(this, notification.getType(), notification.getMessage());
				notifications.remove(0);
				// Index 0 puts the banner first in the child list, which Swing paints last, so it
				// appears above the counter and buttons.
				this.add(bannerPanel, 0);
				this.repaint();

				/* Seules les notifications d'un type autre que 1 changent l'icône du systray */
				if (notification.getType() != 1) {
					changeViewTrayIcon(true);
				}
			}
		} else {
			Log.d(className + " Un bandeau est déja présent ! on attend la fin");
		}
	}

	public DialogHolder getDialogHolder() {
		return dialogHolder;
	}

	private void changeViewTrayIcon(boolean error) {
		// The alert icon is set only while the frame is hidden, but passing false always restores
		// the normal icon.
		if (error) {
			if (!view.isVisible()) {
				view.changeTrayIcon(true);
			}
		} else {
			view.changeTrayIcon(false);
		}
	}

	/*
	 * METHODES De Notifications
	 * -------------------------------------------------------
	 */

	/**
	 * Affiche une notification en bandeau ou dialog selon la préférences de
	 * l'utilisateur
	 */
	@Override
	public synchronized void notify(String longMessage, String shortMessage, int nbLigne, boolean mutex, boolean hold, boolean forceDialog) {

		// forceDialog skips the preference and always opens a dialog. In banner mode only
		// shortMessage is used, and nbLigne, mutex and hold are ignored. If the preference matches
		// neither constant, nothing is shown.
		if (!forceDialog) {
			switch (model.getGlobalPreference().getNotificationType()) {
				case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
					notifications.add(new Notification(1, shortMessage));
					displayBanner();
					break;
				}
				case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
					new DialogInfo(longMessage, nbLigne, mutex, dialogHolder, hold);
					break;
				}
			}
		} else {
			new DialogInfo(longMessage, nbLigne, mutex, dialogHolder, hold);
		}
	}

	@Override
	public synchronized void errorSSL(String longMessage, String shortMessage) {
		// Same routing as notify, with banner type 2 and an SSL dialog.
		switch (model.getGlobalPreference().getNotificationType()) {
			case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
				notifications.add(new Notification(2, shortMessage));
				displayBanner();
				break;
			}
			case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
				new DialogSSL(longMessage, dialogHolder, true);
				break;
			}
		}
	}

	@Override
	public void newVersion(String version) {
		// A new version is always announced by a dialog, whatever the notification preference.
		new DialogNewVersion(version, dialogHolder, false);
	}

	@Override
	public synchronized void noInternet(String longMessage, String shortMessage) {
		// Banner type 4, or a no-internet dialog.
		switch (model.getGlobalPreference().getNotificationType()) {
			case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
				notifications.add(new Notification(4, shortMessage));
				displayBanner();
				break;
			}
			case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
				new DialogNoInternet(longMessage, dialogHolder, true);
				break;
			}
		}
	}

	@Override
	public synchronized void error(String longMessage, String shortMessage) {
		// Banner type 5, or an error dialog.
		switch (model.getGlobalPreference().getNotificationType()) {
			case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
				notifications.add(new Notification(5, shortMessage));
				displayBanner();
				break;
			}
			case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
				new DialogError(longMessage, dialogHolder, true);
				break;
			}
		}
	}

	@Override
	public void download(String version) {
		new DialogDownload(version, dialogHolder, true);
	}

	/*
	 * FIN DES METHODES DE NOTIFICATIONS
	 * -------------------------------------------
	 */

	@Override
	public void count(String message) {
		// The same text, for example "00:12:34", also goes into the tray tooltip.
		jLabelCount.setText(message);
		this.repaint();
		changeTrayIconTooltip(message);
	}

	private void changeTrayIconTooltip(String additionnalText) {
		// The tooltip is rebuilt from the original text on each call, so counter values do not
		// pile up. For example, original "X" with "00:05:00" gives "X\r\n 00:05:00", and an empty
		// string restores plain "X".
		String tooltip = view.getOriginalTrayIconTooltip();
		if (!additionnalText.isEmpty()) {
			tooltip += "\r\n " + additionnalText;
		}
		view.getTrayIcon().setToolTip(tooltip);
	}

	@Override
	public synchronized void connected() {
		/* On supprime immédiatement nos bandeaux */
		if (bannerPanel != null) {
			this.remove(bannerPanel);
			this.repaint();
			view.repaint();
		}
		/* On vide la liste de notifications */
		notifications.clear();
		/* On ferme tout les Dialog */
		dialogHolder.closeAll();

		JLabel labelIsConnected = toolbar.getLabelIsConnected();
		labelIsConnected.setText(Lang.get("TEXT_CONNECTED"));
		labelIsConnected.setBackground(new Color(211, 255, 211));
		labelIsConnected.setForeground(new Color(0, 102, 0));
		this.repaint();
	}

	@Override
	public void disconnected() {
		// Shows the red disconnected state and removes the counter text from the tray tooltip.
		JLabel labelIsConnected = toolbar.getLabelIsConnected();
		labelIsConnected.setText(Lang.get("TEXT_DISCONNECTED"));
		labelIsConnected.setBackground(new Color(255, 211, 211));
		labelIsConnected.setForeground(new Color(163, 0, 0));
		this.repaint();
		changeTrayIconTooltip("");
	}

	@Override
	public void disconnectFromModel() {
		JLabel labelIsConnected = toolbar.getLabelIsConnected();
		labelIsConnected.setText(Lang.get("TEXT_DISCONNECTED"));
		labelIsConnected.setBackground(new Color(255, 211, 211));
		labelIsConnected.setForeground(new Color(163, 0, 0));
		// Unlike disconnected, this also tells the frame to stop its UI.
		view.stopUI();
		this.repaint();
		changeTrayIconTooltip("");
	}

	@Override
	public void lastHotspot(int hotspot, String lastLogin) {
		URL urlLastHotspot = null;

		// Si aucun, on utilise l'icone par défaut.
		if (hotspot == -1) {
			urlLastHotspot = getClass().getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_16.png");
		} else {
			String iconString = Constant.HOTSPOTS_ALL_TYPE.get(hotspot).getIcon_16();
			urlLastHotspot = getClass().getResource("/fr/solvevan/hotspot/res/hotspots/" + iconString);
		}

		ImageIcon iconLastHotspot = new ImageIcon(urlLastHotspot, "");
		JLabel jImageLastHotspot = toolbar.getJImageLastHotspot();
		jImageLastHotspot.setIcon(iconLastHotspot);

		JLabel jlabelLastLogin = toolbar.getJLabelLastLogin();
		// A non-empty login is shown in parentheses, for example "(user1)", and an empty one
		// clears the label.
		if (!lastLogin.isEmpty()) {
			jlabelLastLogin.setText("(" + lastLogin + ")");
		} else {
			jlabelLastLogin.setText("");
		}

		this.repaint();
	}

	@Override
	public void newCheck(int number) {
		JLabel jLabelNumberOfCheck = toolbar.getJLabelNumberOfCheck();
		// The label shows the localized word, " : " and the count, for example "<TEXT_CHECK> : 3".
		jLabelNumberOfCheck.setText(Lang.get("TEXT_CHECK") + " : " + number);
		this.repaint();
	}

	@Override
	public void newReconnection(int number) {
		JLabel jLabelNumberOfReco = toolbar.getJLabelNumberOfReco();
		jLabelNumberOfReco.setText(Lang.get("TEXT_RECO") + " : " + number);
		this.repaint();
	}

	@Override
	public synchronized void cleanUp() {
		/* On supprime immédiatement nos bandeaux */
		if (bannerPanel != null) {
			this.remove(bannerPanel);
			this.repaint();
			view.repaint();
		}
		/* On vide la liste de notifications */
		notifications.clear();
		/* On ferme tout les Dialog */
		dialogHolder.closeAll();
	}

	@Override
	public synchronized void lockHotspot(String longMessage, String shortMessage) {
		// Same routing as noInternet: banner type 4, or a no-internet dialog.
		switch (model.getGlobalPreference().getNotificationType()) {
			case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
				notifications.add(new Notification(4, shortMessage));
				displayBanner();
				break;
			}
			case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
				new DialogNoInternet(longMessage, dialogHolder, true);
				break;
			}
		}
	}

	@Override
	public synchronized void lockApp(String longMessage, String shortMessage) {
		switch (model.getGlobalPreference().getNotificationType()) {
			case GlobalPreference.NOTIFICATION_TYPE_BANNER: {
				notifications.add(new Notification(4, shortMessage));
				displayBanner();
				break;
			}
			case GlobalPreference.NOTIFICATION_TYPE_DIALOG: {
				new DialogNoInternet(longMessage, dialogHolder, true);
				break;
			}
		}
		// Besides the notice, this disables start with the same tooltip the constructor uses when
		// the app is already locked at startup.
		getStartButton().setEnabled(false);
		getStartButton().setToolTipText(Lang.get("DIALOG_LOCK_APP_BUTTON"));
	}

	@Override
	public void unLockApp() {
		getStartButton().setEnabled(true);
		// A null tooltip text removes the tooltip set by lockApp or the constructor.
		getStartButton().setToolTipText(null);
	}

	@Override
	public void SFRNearEnd(int minutesLeft) {
		String message = null;
		
		// More than one minute selects the plural text, and 1, 0 or a negative value selects the
		// singular. For example, 5 replaces "{0}" in the plural text with "5". The result is
		// always shown as a tray balloon, whatever the notification preference.
		if(minutesLeft > 1) {
			message = Lang.get("SFR_NOTIFICATION_END_PLURIEL");
		} else {
			message = Lang.get("SFR_NOTIFICATION_END_SINGULIER");
		}
		message = message.replace("{0}", String.valueOf(minutesLeft));
		view.getTrayIcon().displayMessage("HWR 3.1.7", message, TrayIcon.MessageType.INFO);
	}
}
