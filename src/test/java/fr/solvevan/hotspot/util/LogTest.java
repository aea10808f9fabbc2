/*
 * Runs Log with StaticPreference.debug turned on. One test writes a line and reads it back from
 * the file that Log.getFichier names. The other puts folders where the next log files would go and
 * checks that a new log plus an exception can still be logged.
 */
package fr.solvevan.hotspot.util;

import fr.solvevan.hotspot.core.preference.StaticPreference;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LogTest {

	@Test
	void debugWritesTheLogFileInTheWorkingFolder() throws Exception {
		// The static flag outlives the test, so finally turns it back off before other tests run.
		StaticPreference.debug = true;
		try {
			Log.i("ligne de test du journal");
			File file = new File(Log.getFichier());
			assertTrue(file.getName().startsWith("log_hwr_3.1.7_"));
			// The expected line is HWR, two tabs, then the message.
			assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("HWR\t\tligne de test du journal"));
		} finally {
			Log.closeFile();
			StaticPreference.debug = false;
		}
	}

	@Test
	void anExceptionIsLoggedWithoutFailingWhenTheFileCannotBeOpened() throws Exception {
		// folders in the way of the log files of the next seconds
		File[] inTheWay = new File[5];
		for (int i = 0; i < inTheWay.length; i++) {
			// The date is now plus i seconds, so the five folder names cover the next five
			// seconds.
			inTheWay[i] = new File(new SimpleDateFormat("'log_hwr_3.1.7_'yyyy_MM_dd-HH_mm_ss'.log'").format(System.currentTimeMillis() + i * 1000));
			inTheWay[i].mkdir();
		}
		StaticPreference.debug = true;
		try {
			Log.restartNewLog();
			// The test passes as long as neither restartNewLog nor e throws while the log path is
			// a folder.
			Log.e(new Exception("trace du test"));
		} finally {
			StaticPreference.debug = false;
			for (File folder : inTheWay) {
				folder.delete();
			}
		}
	}
}
