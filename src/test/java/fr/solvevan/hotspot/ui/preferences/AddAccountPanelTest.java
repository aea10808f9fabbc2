/*
 * Finds the username field, password field and add button among the form's direct components, then
 * clicks the button. With only a username filled in, the password field turns pink and no account
 * is stored. With both fields filled, an SFR account is stored with the typed values.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.ModelTestSupport;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.lang.Lang;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AddAccountPanelTest extends ModelTestSupport {

	@Test
	void addsTheAccountOnlyWhenBothFieldsAreFilled() {
		reset();
		AddAccountPanel form = new AddAccountPanel(new PanelAccounts());
		JTextField username = null;
		JPasswordField password = null;
		JButton add = null;
		for (Component component : form.getComponents()) {
			// JPasswordField is tested before JTextField because it is a subclass and would
			// otherwise be taken for the username field.
			if (component instanceof JPasswordField) {
				password = (JPasswordField) component;
			} else if (component instanceof JTextField) {
				username = (JTextField) component;
			} else if (component instanceof JButton && ((JButton) component).getText().equals(Lang.get("TEXT_PREF_BUTTON_ADD"))) {
				add = (JButton) component;
			}
		}

		username.setText("alice");
		add.doClick();
		assertEquals(Color.pink, password.getBackground());
		assertTrue(model.getHotspotsPreference().getHotspotsAccounts().isEmpty());

		password.setText("s3cret");
		add.doClick();
		AccountPreference account = model.getHotspotsPreference().getHotspotsAccounts().get(AccountPreference.TYPE_SFR).get(0);
		assertEquals("alice", account.getUsername());
		assertEquals("s3cret", account.getPassword());
		reset();
	}
}
