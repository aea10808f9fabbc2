package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.Notification;
import fr.solvevan.hotspot.ui.v3.BannerPanel;
import fr.solvevan.hotspot.ui.v3.listener.NotificationEndListener;
import fr.solvevan.hotspot.util.Log;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Default right-hand panel. A notification banner can appear at the top and push both labels down
 * by 40 pixels.
 */
public class DefaultRightPanel extends JPanel implements NotificationEndListener {

	/** Nom de la classe (debug) */
	private String className = getClass().getName();
	
	/** ID de Version (Requis par Java) */
	private static final long serialVersionUID = -6116011103692912938L;
	
	private JLabel labelTitle = null;
	private JLabel labelText = null;
	
	/** Un panneau de bannière de notification */
	private BannerPanel bannerPanel = null;
	
	/**
	 * Constructeur
	 */
	public DefaultRightPanel() {
		
		// On utilise pas de layout manager
		setLayout(null);
		
		setBounds(0, 0, 390, 480);
		
		labelTitle = new JLabel(Lang.get("TEXT_PREF_LABEL_MANAGE_ACCOUNT"), JLabel.CENTER);
		labelTitle.setFont(new Font("SansSerif", Font.PLAIN, 30));
		labelTitle.setBounds(0, 0, 390, 40);
		add(labelTitle);
		
		labelText = new JLabel(Lang.get("TEXT_PREF_LABEL_MANAGE_ACCOUNT2"));
		labelText.setBounds(10, 60, 350, 25);
		add(labelText);
	}
	
	/**
	 * Afficher une notification
	 * 
	 * @param notification
	 *            la notification à afficher, ou null
	 */
	public void displayMessage(final Notification notification) {
		
		// Si un bandeau existait, on le supprime tout d'abord
		if (bannerPanel != null) {
			// The old banner is removed first, so only one banner is shown and the labels start
			// from their base position.
			endOfNotification();
		}
		
		// Si on a une notification à afficher
		if (notification != null) {
			
			// Indication
			Log.d(className + "affichage d'une notification à l'affichage de ce panneau");
			
			// On crée le bandeau de message (info, avertissement, erreur...)
			bannerPanel = new BannerPanel(this, notification.getType(), notification.getMessage());
			bannerPanel.setBounds(0, 0, 390, 25);
			add(bannerPanel);
			
			// The labels move down 40 pixels to clear the 25-pixel banner, and endOfNotification
			// moves them back.
			labelTitle.setBounds(0, 40, 390, 40);
			labelText.setBounds(10, 100, 350, 25);
		}
	}
	
	/**
	 * Méthode appelée lorsque l'affichage de la notification est terminée
	 */
	public void endOfNotification() {
		// On supprime le panneau de bannière
		if (bannerPanel != null) {
			// Removes the banner and restores the label positions used when no banner is shown.
			bannerPanel.setVisible(false);
			remove(bannerPanel);
			repaint();
			
			labelTitle.setBounds(0, 0, 390, 40);
			labelText.setBounds(10, 60, 350, 25);
		}
	}

	/**
	 * Réinitialiser le timer de fin d'affichage de la bannière
	 */
	public void resetTimerEndOfDisplayingBanner() {
		// Does nothing when no banner has been created.
		if (bannerPanel != null) {
		   bannerPanel.resetTimerEndOfDisplaying();
		}
	}
}
