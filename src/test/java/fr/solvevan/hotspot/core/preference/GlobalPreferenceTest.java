/*
 * Exercises a fresh GlobalPreference through its ModifiableField map, and runs Main once in cli
 * mode with piped input. changeValue returns false for a value outside the allowed set, and debug
 * has no modifiable field at all.
 */
package fr.solvevan.hotspot.core.preference;

import fr.solvevan.hotspot.Main;
import fr.solvevan.hotspot.core.ModifiableField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** What the typed commands EDIT and PRINT do with the preferences. */
class GlobalPreferenceTest {

	private final GlobalPreference preferences = new GlobalPreference();

	@Test
	void editChangesAnAllowedValueAndRefusesOthers() {
		ModifiableField http = preferences.getModifiableFields().get("http");
		assertTrue(http.changeValue("true"));
		assertTrue(preferences.isHttp());
		// "yes" is refused and http stays true; the allowed values are listed as "true, false".
		assertFalse(http.changeValue("yes"));
		assertTrue(preferences.isHttp());
		assertEquals("true, false", http.getAllowedValues());

		assertTrue(preferences.getModifiableFields().get("launchAtStartUp").changeValue("true"));
		assertTrue(preferences.isLaunchAtStartUp());
		assertTrue(preferences.getModifiableFields().get("lang").changeValue("en"));
		assertEquals("en", preferences.getLang());
		assertFalse(preferences.getModifiableFields().get("lang").changeValue("de"));

		assertNull(preferences.getModifiableFields().get("debug"));
	}

	@Test
	void printShowsTheNotificationTypeByName() {
		// The tabs are part of the expected text: two after notificationType and four after http.
		assertTrue(preferences.readModifiablePreferences().contains("notificationType :\t\tBANNER\n"));
		assertTrue(preferences.getModifiableFields().get("notificationType").changeValue("DIALOG"));
		assertEquals(GlobalPreference.NOTIFICATION_TYPE_DIALOG, preferences.getNotificationType());
		String printed = preferences.readModifiablePreferences();
		assertTrue(printed.contains("notificationType :\t\tDIALOG\n"));
		assertTrue(printed.contains("http :\t\t\t\tfalse\n"));
	}

	@Test
	void commandsPipedAtOnceAreAllRunUntilTheEndOfInput() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Both commands arrive at once with no further input, so main has to read up to the
			// end of input and return. The output must hold the French print heading and the error
			// for the unknown parameter nosuch. System.in and System.out are restored in finally.
			System.setIn(new ByteArrayInputStream("PRINT\nEDIT nosuch true\n".getBytes("UTF-8")));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			Main.main(new String[] { "cli" });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("Affichage des Pr"));
		assertTrue(printed.toString("UTF-8").contains("Erreur : Le parametre"));
	}
}
