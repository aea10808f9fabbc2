package fr.solvevan.hotspot.ui.v3;

import fr.solvevan.hotspot.ui.common.JImageButton;
import fr.solvevan.hotspot.ui.v3.listener.NotificationEndListener;
import fr.solvevan.hotspot.util.Log;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel pour afficher les infos d'une notification, il est inclus dans le
 * panel principal en fonction des messages.
 * 
 */
public class BannerPanel extends JPanel {
	private static final long serialVersionUID = -1361880759749574125L;

	private String className = this.getClass().getName();

	/* my new listener */
	private NotificationEndListener notificationListener = null;
	
	/* label */
	private JLabel label = null;
	/* image */
	private JLabel image = null;
	/* bouton fermeture */
	private JImageButton close = null;

	/* type de notification */
	private int notificationType = 0;

	/* message */
	private String message = null;
	
	/**
	 * java.util.Timer runs its task on a background thread of its own, so a timed end calls the
	 * listener from that thread, not from the Swing event thread.
	 */
	private Timer timer = null;
	
	/**
	 * Constructeur.
	 * 
	 * @param notificationListener
	 *            : listener appelé à la fin de l'affichage de la notification
	 * @param type
	 *            : Icones utilisées
	 * @param message
	 */
	public BannerPanel(NotificationEndListener notificationListener, int type,
			String message) {
		Log.d(this.className + " : Constructeur BannerPanel");

		/* sauvegarde des arguments */
		this.notificationListener = notificationListener;
		this.notificationType = type;
		this.message = message;

		/* mise en place des propriety de l'objet */
		this.setBounds(0, 0, 410, 25);
		// With no layout manager, the children keep the absolute bounds set in their getters. The
		// icon starts at x 4, the label spans x 25 to 375 and the close button spans x 390 to 406,
		// all inside the 410 wide panel.
		this.setLayout(null);

		/* ajout des composant a la layer */
		this.add(this.getIcon());
		this.add(this.getLabel());
		this.add(this.getCloseIcon());
		
		// Timer before ending automatically this notification
		timer = new Timer();
		TimerTask tt = new TimerTask(){
			@Override
			public void run() {
				Log.d(className + " : Timer End of Notification");
				fireEndOfDisplayingNotification();
				timer.cancel();
			}
		};
		// A one-shot delay of 10000 ms, so a banner left alone ends itself after 10 seconds.
		timer.schedule(tt, 10000);
		
		
	}

	/**
	 * Cancels the automatic end of this notification
	 */
	public void resetTimerEndOfDisplaying() {
		// A cancelled Timer can never schedule again, so no timed end happens for this panel after
		// this call. Calling cancel on an already cancelled timer has no effect.
		timer.cancel();
		timer.purge();
	}
	
	/**
	 * @return THE image object
	 */
	private JLabel getIcon() {
		if (this.image == null) {
			this.image = new JLabel();
			this.image.setBounds(new Rectangle(4, 5, 16, 16));

		}

		return this.image;
	}

	/**
	 * @return THE label object
	 */
	private JLabel getLabel() {
		if (this.label == null) {
			this.label = new JLabel(this.message);
			this.label.setBounds(25, 3, 350, 20);
		}

		return this.label;
	}

	/**
	 * @return THE close icon button object
	 */
	private JImageButton getCloseIcon() {
		if (this.close == null) {
			this.close = new JImageButton(
					"/fr/solvevan/hotspot/res/icon_hide_banner.png");
			this.close.setBounds(new Rectangle(390, 4, 16, 16));

			this.close.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Log.d(className + " : Click on close icon");
					/* action listener en interne */
					resetTimerEndOfDisplaying();
					// The timer is cancelled first so the timed task cannot call the listener a
					// second time after the click.
					fireEndOfDisplayingNotification();
				}
			});

		}

		return this.close;
	}

	/**
	 * Fire this notification is ended
	 */
	private void fireEndOfDisplayingNotification() {
		// The constructor stores the listener without a null check, so it must be non-null by the
		// time the banner ends.
		this.notificationListener.endOfNotification();
		
	}

	/**
	 * Overwritten painting to be able to change the icons :)
	 */
	@Override
	public void paint(Graphics g) {
		// The icon and colours come from notificationType on every paint and are set after
		// super.paint has drawn; the icon is set only once, since a new icon repaints the panel.
		// image and label are never null here because the constructor creates both.
		super.paint(g);

		/* URL des icones + l'image */
		URL iconURL = null;
		ImageIcon iconImage = null;

		/* couleur de fond + texte */
		Color colorBackground = null;
		Color colorForeground = null;
		/* la fonction swicth pour les icones */
		switch (this.notificationType) {

		// SSL
			case 2:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_ssl_16.png");
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(237, 161, 79);
				/* couleur de texte */
				colorForeground = new Color(130, 76, 19);
				break;

			// NEW OR IMPORTANT
			case 3:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_new_16.png");
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(169, 231, 164);
				/* couleur de texte */
				colorForeground = new Color(17, 107, 10);
				break;

			// WARNING
			case 4:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_warning_16.png");
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(241, 230, 135);
				/* couleur de texte */
				colorForeground = new Color(111, 100, 10);
				break;

			// ERREUR
			case 5:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_error_16.png");
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(241, 137, 129);
				/* couleur de texte */
				colorForeground = new Color(116, 14, 6);
				break;

			// VALID
			case 6:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_valid_16.png");
				// Uses the same colours as type 3; only the icon differs.
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(169, 231, 164);
				/* couleur de texte */
				colorForeground = new Color(17, 107, 10);
				break;

			// INFO ET DEFAUTS
			default:
				/* images */
				iconURL = getClass().getResource(
						"/fr/solvevan/hotspot/res/dialog/icon_info_16.png");
				// Every type outside 2 to 6, including the field default 0, gets the info icon and
				// colours.
				iconImage = new ImageIcon(iconURL, "");

				/* couleur de fond */
				colorBackground = new Color(160, 223, 255);
				/* couleur de texte */
				colorForeground = new Color(19, 126, 181);
				break;

		}

		/* mise en place final des propriete */
		if (this.image.getIcon() == null) {
			this.image.setIcon(iconImage);
		}
		this.setBackground(colorBackground);
		this.label.setForeground(colorForeground);
	}
}
