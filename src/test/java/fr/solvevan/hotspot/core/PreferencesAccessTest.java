/*
 * Checks that the configuration written by saveConfig is read back into empty preference objects
 * by a new PreferencesAccess. The round trip covers global settings, the order and priority of
 * accounts, a password with accented and markup-reserved characters, and a disabled account. The
 * finally block puts back the original preference objects, restores the defaults and saves again,
 * so the stored configuration left for other tests is the reset one.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.ModelTestSupport;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PreferencesAccessTest extends ModelTestSupport {

	@Test
	void savedConfigurationIsReadBackAtTheNextStart() {
		reset();
		HotspotsPreference savedAccounts = model.getHotspotsPreference();
		try {
			global.setMinimizeAtStartUp(true);
			global.setAutomaticVersionCheck(false);
			global.setTimerInterval(30000);
			global.setLang("en");
			global.setNotificationType(GlobalPreference.NOTIFICATION_TYPE_DIALOG);
			global.setHotspot_locked_free(true);
			addAccount(AccountPreference.TYPE_SFR, "alice", "pàss<&>\"1");
			addAccount(AccountPreference.TYPE_SFR, "bob", "pass2");
			AccountPreference carol = addAccount(AccountPreference.TYPE_FREE, "carol", "pass3");
			// carol is disabled before saving, so she must come back in the disabled list and not
			// the active one.
			savedAccounts.changeAccountDisability(carol, true);
			model.getPreferencesAccess().saveConfig(false, false);

			// Fresh preference objects are installed before the constructor runs, so every
			// asserted value has to come from the saved file and not from memory.
			model.setGlobalPreference(new GlobalPreference());
			model.setHotspotsPreference(new HotspotsPreference());
			new PreferencesAccess(model);

			GlobalPreference read = model.getGlobalPreference();
			assertTrue(read.isMinimizeAtStartUp());
			assertFalse(read.isAutomaticVersionCheck());
			assertEquals(30000, read.getTimerInterval());
			assertEquals("en", read.getLang());
			assertEquals(GlobalPreference.NOTIFICATION_TYPE_DIALOG, read.getNotificationType());
			assertTrue(read.isHotspot_locked_free());
			ArrayList<AccountPreference> sfr = model.getHotspotsPreference().getHotspotsAccounts().get(AccountPreference.TYPE_SFR);
			assertEquals("alice", sfr.get(0).getUsername());
			assertEquals("pàss<&>\"1", sfr.get(0).getPassword());
			// bob was added second, so he is expected after alice with priority 2.
			assertEquals(2, sfr.get(1).getPriority());
			assertEquals("bob", sfr.get(1).getUsername());
			AccountPreference readCarol = model.getHotspotsPreference().getHotspotsAccountsDisabled().get(AccountPreference.TYPE_FREE).get(0);
			assertEquals("carol", readCarol.getUsername());
			assertTrue(readCarol.isInactive());
		} finally {
			model.setGlobalPreference(global);
			model.setHotspotsPreference(savedAccounts);
			global.setMinimizeAtStartUp(false);
			global.setAutomaticVersionCheck(true);
			global.setLang("fr");
			reset();
			model.getPreferencesAccess().saveConfig(false, false);
		}
	}
}
