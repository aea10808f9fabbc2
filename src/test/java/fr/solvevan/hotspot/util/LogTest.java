package fr.solvevan.hotspot.util;

import fr.solvevan.hotspot.core.preference.StaticPreference;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LogTest {

	@Test
	void debugWritesTheLogFileInTheWorkingFolder() throws Exception {
		StaticPreference.debug = true;
		try {
			Log.i("ligne de test du journal");
			File file = new File(Log.getFichier());
			assertTrue(file.getName().startsWith("log_hwr_3.1.7_"));
			assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("HWR\t\tligne de test du journal"));
		} finally {
			Log.closeFile();
			StaticPreference.debug = false;
		}
	}
}
