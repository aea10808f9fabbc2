/*
 * Tests the update check, the remote lock flags and the update download through the model's
 * Reconnecter. One PortalServer process serves the whole class and is given the path of
 * version.json. serve rewrites that file, so each getNewVersionNumber(true) sees the JSON written
 * just before it. Results are read from listener lines, from the global preferences and, in one
 * case, from the decrypted HWR_config file.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.ModelTestSupport;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.FileWriter;
import fr.solvevan.hotspot.util.Functions;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The update check, the remote lock flags and the download, against the stand-in version and
 * download servers.
 */
class VersionCheckTest extends ModelTestSupport {

	private static final File versionFile = new File("version.json").getAbsoluteFile();

	@BeforeAll
	static void start() throws Exception {
		startStandIn("--portal", "none", "--version", versionFile.getPath());
	}

	@AfterAll
	static void stop() throws InterruptedException {
		stopStandIn();
		reset();
	}

	@BeforeEach
	void setUp() {
		reset();
	}

	private static void serve(String json) throws Exception {
		Files.write(versionFile.toPath(), json.getBytes("UTF-8"));
	}

	@Test
	void aNewerVersionIsOfferedAndTheSameOneIsUpToDate() throws Exception {
		// With version_code 58, version 3.1.8 is offered as newer; with 57, the current one, the
		// up-to-date notice follows.
		serve("{\"version_code\": 58, \"version\": \"3.1.8\"}");
		model.getReconnecter().getNewVersionNumber(true);
		await("newVersion [3.1.8]");

		serve("{\"version_code\": 57, \"version\": \"3.1.7\"}");
		model.getReconnecter().getNewVersionNumber(true);
		await("notify [" + Lang.get("DIALOG_LAST_VERSION_LONG"));
	}

	@Test
	void remoteLockFlags() throws Exception {
		addAccount(AccountPreference.TYPE_FREE, "alice", "s3cret");
		model.start();
		await("connected");

		// YES locks the app, puts lock_text in place of {0} in the notice, stops the loop and
		// saves the flag to HWR_config.
		serve("{\"version_code\": 57, \"version\": \"3.1.7\", \"app_locked\": \"YES\", \"lock_text\": \"maintenance\"}");
		model.getReconnecter().getNewVersionNumber(true);
		await("lockApp [" + Lang.get("DIALOG_LOCK_APP_LONG").replace("{0}", "maintenance"));
		assertTrue(global.isApp_locked());
		assertFalse(model.isLaunched());
		assertTrue(Functions.decrypt(FileWriter.read("HWR_config")).contains("name=\"app_locked\" value=\"true\""));

		global.setHotspot_locked_sfr(true);
		global.setHotspot_locked_orange(true);
		// The two hotspot flags are set first to show that NO also clears the hotspot locks.
		serve("{\"version_code\": 57, \"version\": \"3.1.7\", \"app_locked\": \"NO\", \"lock_text\": \"\"}");
		model.getReconnecter().getNewVersionNumber(true);
		await("unLockApp");
		assertFalse(global.isApp_locked());
		assertFalse(global.isHotspot_locked_sfr() || global.isHotspot_locked_orange());

		// BY_HOTSPOT locks only the hotspots named in hotspot_locked, here FREE.
		serve("{\"version_code\": 57, \"version\": \"3.1.7\", \"app_locked\": \"BY_HOTSPOT\", \"lock_text\": \"travaux\", \"hotspot_locked\": [\"FREE\"]}");
		model.getReconnecter().getNewVersionNumber(true);
		assertTrue(global.isHotspot_locked_free());
		assertFalse(global.isApp_locked() || global.isHotspot_locked_sfr() || global.isHotspot_locked_bouygues()
				|| global.isHotspot_locked_orange() || global.isHotspot_locked_sfr_gares() || global.isHotspot_locked_campus_angers());
	}

	@Test
	void fiveFailedChecksInARowLockTheApp() throws Exception {
		// With no version file every check fails. reset has set the failure count to 0, so four
		// failures leave the app unlocked and the fifth locks it.
		versionFile.delete();
		for (int i = 0; i < 4; i++) {
			model.getReconnecter().getNewVersionNumber(true);
		}
		assertFalse(global.isApp_locked());
		model.getReconnecter().getNewVersionNumber(true);
		assertTrue(global.isApp_locked());
		await("lockApp [" + Lang.get("DIALOG_LOCK_APP_2_LONG"));
	}

	@Test
	void updateUnzipsTheDownloadIntoTheAppFolder() throws Exception {
		File unzipped = new File(Constant.CURRENT_DIRECTORY, "hwr_update.txt");
		// The file is deleted first so that a copy from an earlier run cannot pass the check after
		// the download is unzipped.
		unzipped.delete();
		model.update("3.1.8");
		await("download [3.1.8]");
		await("cleanUp");
		assertTrue(unzipped.isFile());
		await("notify [" + Lang.get("DIALOG_DOWNLOAD_NEW_VERSION_OK_LONG"));
	}
}
