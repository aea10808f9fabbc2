/*
 * Builds an absolutely positioned form that edits one account held by a HotspotsPreference and
 * reports back to the PanelAccounts view that opened it. Each widget handler changes the account
 * or the preference list in memory, then goes through saveAndRefresh, which writes the config and
 * asks the view to redraw its list. Deleting takes two clicks: the first button only reveals the
 * confirm controls, and the confirm handler removes the account before deleteAccount saves and
 * replaces the right panel with a notification. editAccount checks the username and password
 * fields and saves them only when both are filled.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.PreferencesAccess;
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
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class EditAccountPanel extends JPanel {

	private String className = getClass().getName();
	private static final long serialVersionUID = -7674125929535884440L;

	private HotspotsPreference hotspotsPreference = Model.getInstance().getHotspotsPreference();
	private PreferencesAccess preferencesAccess = Model.getInstance().getPreferencesAccess();
	/**
	 * Holds the type read at construction; changeAccountType declares its own local of the same
	 * name, so this field keeps the original value after a type change.
	 */
	private int hotspotType = 0;
	private AccountPreference account;
	private PanelAccounts view;
	
	private JLabel labelEditOk = null;
	
	private JButton buttonDelete = null;
	
	private JLabel labelDeleteConfirm = null;
	private JButton buttonDeleteConfirm = null;
	
	private JCheckBox cbInactive = null;
	
	private JComboBox<?> selectType = null;
	private JTextField textUsername = null;
	private JPasswordField textPassword = null;
	
	public EditAccountPanel(final AccountPreference account, PanelAccounts _view) {
		
		view = _view;
		this.account = account;
		view.resetDefaultRightPanelBannerTimer();

		setLayout(null);
        setBounds(0, 0, 390, 480);

        hotspotType = account.getType();
        // Position of the account's type in the same list that fills the combo model below, so
        // index and model entry line up; a type missing from the list gives -1, which leaves the
        // combo with no selection.
        int index = Constant.HOTSPOTS_DISTINCT_TYPE.indexOf(hotspotType);
        
        JLabel labelEdit = new JLabel(Lang.get("TEXT_PREF_LABEL_EDIT_ACCOUNT"), JLabel.CENTER);
		labelEdit.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 30));
		labelEdit.setBounds(0, 0, 390, 40);
		add(labelEdit);
		
		cbInactive = new JCheckBox();
		cbInactive.setText(Lang.get("TEXT_PREF_LABEL_HOTSPOT_INACTIVE"));
		cbInactive.setBounds(10, 65, 200, 25);
		cbInactive.setSelected(account.isInactive());
		this.add(cbInactive);
		

		/******* TYPE SELECTION DU COMPTE *******/
		JLabel labelType = new JLabel(Lang.get("TEXT_PREF_LABEL_HOTSPOT_TYPE"), JLabel.RIGHT);
		labelType.setBounds(10, 110, 150, 25);
		add(labelType);

		DefaultComboBoxModel<Integer> types = Functions.buildListModelFromList(Constant.HOTSPOTS_DISTINCT_TYPE);

		selectType = new JComboBox<Integer>(types);
		selectType.setBounds(170, 100, 200, 40);
		// The selection is set before the listener is attached, so opening the panel does not
		// trigger changeAccountType.
		selectType.setSelectedIndex(index);
		selectType.setRenderer(new HotspotTypeRenderer());
		selectType.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				changeAccountType();
			}

		});
		this.add(selectType);
		/******* FIN TYPE SELECTION DU COMPTE *******/

		/******* USERNAME DU COMPTE *******/
		JLabel labelUsername = new JLabel(Lang.get("TEXT_PREF_LABEL_USERNAME"), JLabel.RIGHT);
		labelUsername.setBounds(10, 160, 150, 25);
		this.add(labelUsername);

		textUsername = new JTextField();
		textUsername.setText(account.getUsername());
		textUsername.setBounds(170, 150, 200, 40);
		textUsername.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
		this.add(textUsername);
		/******* FIN USERNAME DU COMPTE *******/

		/******* PASSWORD DU COMPTE *******/
		JLabel labelPassword = new JLabel(Lang.get("TEXT_PREF_LABEL_PASSWORD"), JLabel.RIGHT);
		labelPassword.setBounds(10, 210, 150, 25);
		this.add(labelPassword);

		textPassword = new JPasswordField();
		textPassword.setText(account.getPassword());
		textPassword.setBounds(170, 200, 200, 40);
		textPassword.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
		this.add(textPassword);
		/******* FIN PASSWORD DU COMPTE *******/
		
		JButton buttonPriorityDown = new JButton(Lang.get("TEXT_PREF_BUTTON_PRIORITY_DOWN"));
		buttonPriorityDown.setBounds(70, 250, 110, 30);
		buttonPriorityDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reorders the account inside the preference list, then saves and redraws the list
				// with this account passed back to the view.
				hotspotsPreference.priorityUp(account);
				saveAndRefresh(account);
			}
		});
		add(buttonPriorityDown);

		JButton buttonPriorityUp = new JButton(Lang.get("TEXT_PREF_BUTTON_PRIORITY_UP"));
		buttonPriorityUp.setBounds(210, 250, 110, 30);
		buttonPriorityUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				hotspotsPreference.priorityDown(account);
				saveAndRefresh(account);
			}
		});
		add(buttonPriorityUp);

		labelDeleteConfirm = new JLabel(Lang.get("TEXT_PREF_LABEL_DELETE_CONFIRM"), JLabel.RIGHT);
		labelDeleteConfirm.setForeground(new Color(28, 121, 0));
		labelDeleteConfirm.setBounds(10, 290, 170, 25);
		// Hidden until the delete button is pressed; the confirm button below follows the same
		// rule.
		labelDeleteConfirm.setVisible(false);
		this.add(labelDeleteConfirm);
		
		buttonDeleteConfirm = new JButton(Lang.get("TEXT_PREF_BUTTON_DELETE_CONFIRM"));
		buttonDeleteConfirm.setBounds(200, 290, 120, 30);
		buttonDeleteConfirm.setVisible(false);
		buttonDeleteConfirm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Log.d(className + " Bouton Suppression Compte Confirmation");
				// Removal comes before deleteAccount so the config written by saveAndRefresh no
				// longer contains the account.
				hotspotsPreference.removeAccount(account);				
				deleteAccount();
			}
		});
		add(buttonDeleteConfirm);
		
		buttonDelete = new JButton(Lang.get("TEXT_PREF_BUTTON_DELETE"));
		buttonDelete.setBounds(120, 330, 150, 30);
		buttonDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Log.d(className + " Bouton Suppression Compte, affichage confirmaton");
				// Disabling the button stops repeat clicks while the confirm controls are shown;
				// nothing in this panel enables it again.
				buttonDelete.setEnabled(false);
				labelDeleteConfirm.setVisible(true);
				buttonDeleteConfirm.setVisible(true);
			}
		});
		add(buttonDelete);

		JButton buttonSubmit = new JButton(Lang.get("TEXT_PREF_BUTTON_EDIT"));
		buttonSubmit.setBounds(40, 370, 150, 30);
		buttonSubmit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				editAccount();
			}
		});
		add(buttonSubmit);

		JButton buttonCancel = new JButton(Lang.get("TEXT_PREF_BUTTON_CANCEL_EDIT"));
		buttonCancel.setBounds(200, 370, 150, 30);
		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Log.d(className + " Bouton Annuler edit");
				// Leaves without touching the text fields or checkbox; type and priority changes
				// were already saved by their own handlers.
				view.displayDefaultRightPanel(null);
			}
		});
		add(buttonCancel);

		labelEditOk = new JLabel(Lang.get("TEXT_PREF_LABEL_EDIT_OK"), JLabel.CENTER);
		labelEditOk.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
		labelEditOk.setForeground(new Color(28, 121, 0));
		labelEditOk.setBounds(0, 410, 420, 25);
		labelEditOk.setVisible(false);
		this.add(labelEditOk);
	}

	/**
	 * Writes the preferences and makes the view rebuild its account list; the argument is handed
	 * to refreshList as is, and deleteAccount passes null because the account is gone.
	 */
	private void saveAndRefresh(AccountPreference account) {
		
		Log.d(className + " Save And Refresh");
		preferencesAccess.saveConfig(false, false);
		view.refreshList(account);

	}
	
	private void changeAccountType() {

		// The combo index is mapped back through HOTSPOTS_DISTINCT_TYPE, the same list that built
		// the model, to get the type number.
		int hotspotType = Constant.HOTSPOTS_DISTINCT_TYPE.get(selectType.getSelectedIndex());

		if (hotspotType != account.getType()) {
			Log.d(className + " Changement de type pour le compte " + account.getUsername());
			// The preference receives the account while it still carries its old type; setType on
			// the account comes after.
			hotspotsPreference.changeAccountType(account, hotspotType);
			account.setType(hotspotType);
			saveAndRefresh(account);
		}

	}
	
	private void deleteAccount() {
		
		// Null goes to refreshList because the account has already been removed from the
		// preference list.
		saveAndRefresh(null);

		String message = Lang.get("TEXT_PREF_LABEL_ACCOUNT_DELETED");
		// The removed account object still holds its username, so the placeholder can be filled
		// after removal; for example a template "Account ###ACCOUNT### deleted" with username bob
		// gives "Account bob deleted".
		message = message.replace("###ACCOUNT###", account.getUsername());		
		view.displayDefaultRightPanel(new Notification(6, message));
	}

	private void editAccount() {

		String username = textUsername.getText();
		String password = new String(textPassword.getPassword());
		boolean inactive = cbInactive.isSelected();

		/* Si changement d'etat 'inactif', = OUI | NON */
		if(inactive != account.isInactive() ) {
			Log.d(className + " Changement de inactif détecté");
			// The inactive state is passed to the preference before the field checks, so it
			// changes whatever they decide; here it is written to the config only when those
			// checks pass.
			hotspotsPreference.changeAccountDisability(account, inactive);	
		}

		/* Verification champ username */
		boolean error = false;
		// Both fields are checked even when the first fails, so every empty field is marked pink
		// in one click, and a filled field has its mark cleared.
		if (username.isEmpty()) {
			error = true;
			textUsername.setBackground(Color.pink);
		} else {
			textUsername.setBackground(null);
		}

		/* Verification champ password */
		if (password.isEmpty()) {
			error = true;
			textPassword.setBackground(Color.pink);
		} else {
			textPassword.setBackground(null);
		}

		/* Zero Erreur, modification du compte */
		if (!error) {
			// Fields are copied onto the account only when both are non-empty, so a failed submit
			// leaves the stored credentials unchanged.
			account.setUsername(username);
			account.setPassword(password);
			
			saveAndRefresh(account);
			labelEditOk.setVisible(true);

			// A new Timer, with its own thread, is made for each successful edit; the task hides
			// the confirmation after 5000 ms and cancels its own timer so that thread ends.
			final Timer timer = new Timer();
			/* Timer hide display SUCCESS EDIT */
			TimerTask tt = new TimerTask() {
				public void run() {
					labelEditOk.setVisible(false);
					timer.cancel();
				}
			};

			timer.schedule(tt, 5000);

		}

	}

}
