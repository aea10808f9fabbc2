package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.Notification;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Form for adding one hotspot account, placed with absolute bounds inside the 390x480 right panel.
 */
public class AddAccountPanel extends JPanel {
	
    /** Nom de la classe (debug) */
    private String className = getClass().getName();
    
    /** ID de version */
	private static final long serialVersionUID = -7867729490791887761L;
	
	/** Les préférences liées aux hotspots */
	private HotspotsPreference hotspotsPreference = Model.getInstance().getHotspotsPreference();
	
	/** La vue */
	private PanelAccounts view = null;
	
	/** Checkbox compte inactif */
	private JCheckBox cbInactive= null;
	
	/** Select box pour type d'hotspot */
	private JComboBox<?> selectType = null;
	
	/** Champ texte de saisie du nom d'utilisateur */	
	private JTextField textUsername = null;
	
	/** Champ texte de saisie du mot de passe */	
	private JPasswordField textPassword = null;
	
	/**
	 * Constructeur
	 * 
	 * @param view
	 *            la vue parent
	 */
	public AddAccountPanel(PanelAccounts view) {

		// La vue parent
		this.view = view;
		
		// On utilise pas de layout manager
		setLayout(null);
		
		setBounds(0, 0, 390, 480);

		// On veut cacher le message du rightpanel par défaut
		view.resetDefaultRightPanelBannerTimer();

		/* ************************************** *
		 * Instanciation des composants graphiques *
		 * ************************************** */

		JLabel labelTitle = new JLabel(Lang.get("TEXT_PREF_LABEL_ADD_ACCOUNT"), JLabel.CENTER);
		labelTitle.setFont(new Font("SansSerif", Font.PLAIN, 30));
		labelTitle.setBounds(0, 0, 390, 40);
		add(labelTitle);

		cbInactive = new JCheckBox();
		cbInactive.setText(Lang.get("TEXT_PREF_LABEL_HOTSPOT_INACTIVE"));
		cbInactive.setBounds(10, 65, 200, 25);
		cbInactive.setSelected(false);
		add(cbInactive);
	
		JLabel labelType = new JLabel(Lang.get("TEXT_PREF_LABEL_HOTSPOT_TYPE"), JLabel.RIGHT);
		labelType.setBounds(10, 110, 150, 25);
		add(labelType);
		
		// Création du modèle de list en fonction des types d'hotspots
		DefaultComboBoxModel<?> types = Functions.buildListModelFromList(Constant.HOTSPOTS_DISTINCT_TYPE);
		selectType = new JComboBox<>(types);
		// Index 0 is preselected so a type is always chosen; this fails if HOTSPOTS_DISTINCT_TYPE
		// is empty.
		selectType.setSelectedIndex(0);
		selectType.setBounds(170, 100, 200, 40);
		selectType.setRenderer(new HotspotTypeRenderer());
		add(selectType);
		
		JLabel labelUsername = new JLabel(Lang.get("TEXT_PREF_LABEL_USERNAME"), JLabel.RIGHT);
		labelUsername.setBounds(10, 160, 150, 25);
		add(labelUsername);
		
		textUsername = new JTextField();
		textUsername.setBounds(170, 150, 200, 40);
		textUsername.setFont(new Font("SansSerif", Font.PLAIN, 15));
		add(textUsername);
		
		JLabel labelPassword = new JLabel(Lang.get("TEXT_PREF_LABEL_PASSWORD"), JLabel.RIGHT);
		labelPassword.setBounds(10, 210, 150, 25);
		add(labelPassword);
		
		textPassword = new JPasswordField();
		textPassword.setBounds(170, 200, 200, 40);
		textPassword.setFont(new Font("SansSerif", Font.PLAIN, 15));
		add(textPassword);		

		JButton buttonSubmit = new JButton(Lang.get("TEXT_PREF_BUTTON_ADD"));
		buttonSubmit.setBounds(40, 370, 150, 30);
		
		buttonSubmit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Log.d(className + " Bouton ajouter pour add Account");
				addAccount();
			}
		});
		add(buttonSubmit);
		
		JButton buttonCancel = new JButton(Lang.get("TEXT_PREF_BUTTON_CANCEL_ADD"));
		buttonCancel.setBounds(200, 370, 150, 30);
		
		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Log.d(className + " Bouton Annuler add");
				// Cancel returns to the default panel without a notification.
				view.displayDefaultRightPanel(null);
			}
		});
		add(buttonCancel);
	}
	
	private void addAccount() {
		
		// On récupère les valeurs
		String username = textUsername.getText();
		String password = new String(textPassword.getPassword());
		// The combo model was built from HOTSPOTS_DISTINCT_TYPE, so the selected index maps to the
		// same position in that list.
		int hotspotType = Constant.HOTSPOTS_DISTINCT_TYPE.get(selectType.getSelectedIndex());
		// New accounts always start with priority 0.
		int priority = 0;
		boolean inactive = cbInactive.isSelected();
		
		// Both fields are checked before deciding, so every empty field turns pink at once and a
		// filled field loses its highlight. Whitespace-only input counts as filled.
		boolean error = false;
		
		// Test des champs
		if (username.isEmpty()) {
			// Le nom d'utilisateur est vide
			error = true;
			textUsername.setBackground(Color.pink);
		} else {
			textUsername.setBackground(null);
		}
		
		if (password.isEmpty()) {
			// Le mot de passe est vide
			error = true;
			textPassword.setBackground(Color.pink);
		} else {
			textPassword.setBackground(null);
		}
		
		if (!error) {
			// On ajoute le compte à nos préférences
			AccountPreference account = new AccountPreference(hotspotType, username, password, priority, inactive);
			// The account is stored, saved and listed only when neither field is empty.
			hotspotsPreference.addAccount(account);
			
			// On sauvegarde les comptes
			Model.getInstance().getPreferencesAccess().saveConfig(false, false);
			
			// On rafraichit la liste
			view.refreshList(null);
			
			// On flag le panneau par défaut
			String message = Lang.get("TEXT_PREF_LABEL_ACCOUNT_ADDED");
			// For example, "###ACCOUNT###" in the localized text becomes the entered username.
			message = message.replace("###ACCOUNT###", username);
			view.displayDefaultRightPanel(new Notification(6, message));
		}
	}
}
