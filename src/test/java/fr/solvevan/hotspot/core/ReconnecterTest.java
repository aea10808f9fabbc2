/*
 * Runs the model's reconnection loop against PortalServer processes that imitate captive portals.
 * It asserts on the lines the shared listener records and on the lines the server logs. Each test
 * starts and ends with reset, and the server is stopped only after the last test because
 * startStandIn replaces any server already running. Besides full logins, it covers a refused
 * password, a missing account, a locked hotspot, certificate pinning, an unknown portal, no
 * Internet, and HttpsClient result codes.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.ModelTestSupport;
import fr.solvevan.hotspot.core.hotspots.SFRModel;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.HttpsClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The reconnection loop (Model and Reconnecter) against the stand-in portals.
 */
class ReconnecterTest extends ModelTestSupport {

	@BeforeEach
	void setUp() {
		reset();
	}

	@AfterEach
	void tearDown() {
		reset();
	}

	@AfterAll
	static void stop() throws InterruptedException {
		stopStandIn();
	}

	/**
	 * Each row gives the portal to imitate, the account type added, the username and the hotspot
	 * type expected in lastHotspot. For neuf and gares, an account of type 0 leads to hotspot
	 * types 4 and 3.
	 */
	@ParameterizedTest
	@CsvSource({ "sfr, 0, alice, 0", "sfr-fon, 0, alice, 0", "sfr-fon, 7, a.b@example.com, 7", "neuf, 0, alice, 4", "free, 1, alice, 1",
			"bouygues, 2, alice, 2", "gares, 0, alice, 3", "orange, 5, alice@orange.fr, 5", "campus, 6, alice, 6" })
	void logsInToEachPortalWithTheAccountOfItsKind(String portal, int accountType, String username, int hotspot) throws Exception {
		// a password with the characters that a form or a query reserves
		startStandIn("--portal", portal, "--account", username + ":s3c&r+t %#");
		addAccount(accountType, username, "s3c&r+t %#");

		model.start();
		await("lastHotspot [" + hotspot + ", " + username + "]");
		await("connected");
		await("newReconnection [1]");

		// Exactly one accepted login must be logged, so a repeated login also fails the test.
		assertEquals(1, standInSaid("login accepted: " + username));
	}

	@Test
	void alreadyOnlineIsConnectedAndChecksTheVersionOncePerDay() throws Exception {
		startStandIn("--portal", "none");
		addAccount(AccountPreference.TYPE_FREE, "alice", "s3cret");
		// A last check time of 0 makes the daily version check due, so the up-to-date notice is
		// expected and the stored time must move forward.
		global.setLastVersionCheck(0);

		model.start();
		await("connected");
		await("notify [" + Lang.get("DIALOG_LAST_VERSION_LONG"));
		assertTrue(global.getLastVersionCheck() > 0);
	}

	@Test
	void portalErrors() throws Exception {
		startStandIn("--portal", "free", "--account", "bob:s3cret");

		// wrong password: the account is marked inactive and moved last, the next one logs in
		AccountPreference alice = addAccount(AccountPreference.TYPE_FREE, "alice", "wrong");
		addAccount(AccountPreference.TYPE_FREE, "bob", "s3cret");
		model.start();
		await("error [" + Lang.get("DIALOG_ACCOUNT_INVALID_LONG").replace("###ACCOUNT###", "alice"));
		await("lastHotspot [1, bob]");
		assertTrue(alice.isInactive());
		assertTrue(model.getHotspotsPreference().getHotspotsAccountsDisabled().get(1).contains(alice));
		assertEquals(1, standInSaid("login refused: alice"));
		// Each case resets the model and preferences, and the server keeps running into the next
		// case unless that case restarts it.
		reset();

		// no account for that hotspot
		startStandIn("--portal", "free", "--account", "bob:s3cret");
		addAccount(AccountPreference.TYPE_SFR, "bob", "s3cret");
		model.start();
		await("notify [" + Lang.get("DIALOG_NO_HOTSPOT_ACCOUNT_LONG"));
		reset();

		// hotspot locked by its flag: error and the loop stops
		addAccount(AccountPreference.TYPE_FREE, "bob", "s3cret");
		global.setHotspot_locked_free(true);
		model.start();
		await("error [" + Lang.get("DIALOG_HOTSPOT_LOCK_LONG"));
		assertFalse(model.isLaunched());
		reset();

		// certificates checked: the stand-in's certificate is not the pinned one
		addAccount(AccountPreference.TYPE_FREE, "bob", "s3cret");
		global.setHttp(false);
		model.start();
		await("errorSSL");
		assertEquals(0, standInSaid("login accepted: bob"));
		reset();

		// the same on old Neuf, whose first step then fails: not reported as connected
		startStandIn("--portal", "neuf", "--account", "bob:s3cret");
		addAccount(AccountPreference.TYPE_SFR, "bob", "s3cret");
		global.setHttp(false);
		model.start();
		await("errorSSL");
		// The check covers every line heard, not only those before errorSSL.
		assertFalse(heard.stream().anyMatch(line -> line.startsWith("connected")));
		reset();

		// unknown portal: the notice names it
		startStandIn("--portal", "unknown");
		addAccount(AccountPreference.TYPE_FREE, "bob", "s3cret");
		model.start();
		await("notify [" + Lang.get("DIALOG_HOTSPOT_UNKNOWN_LONG").replace("###HOTSPOT###", "portal.unknown.example"));
	}

	@Test
	void httpsFirstStepErrors() throws Exception {
		startStandIn("--portal", "none");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(System.getProperty("basedir"), "stubs/portal.p12"))) {
			store.load(in, "changeit".toCharArray());
		}
		// The pin is the hashCode of the certificate under alias portal in stubs/portal.p12,
		// wrapped as a one-element Integer array.
		ArrayList<Integer[]> pins = new ArrayList<Integer[]>();
		pins.add(new Integer[] { store.getCertificate("portal").hashCode() });

		// the stand-in's certificate, pinned here, names wifi.free.fr but not www.google.fr
		HttpsClient free = new HttpsClient("https://wifi.free.fr/", pins);
		// With the pinned certificate, 10 is expected when the certificate names the host and 3
		// when it does not.
		assertEquals(10, free.connect("GET", "test"));
		free.disconnect();
		assertEquals(3, new HttpsClient("https://www.google.fr/", pins).connect("GET", "test"));

		// a portal that takes the connection and never answers is a time-out
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			assertTimeoutPreemptively(Duration.ofSeconds(30),
					() -> assertEquals(6, new HttpsClient("https://wifi.free.fr:" + silent.getLocalPort() + "/", pins).connect("GET", "test")));
		}
	}

	@Test
	void noInternetRetriesThenStops() throws Exception {
		// The shared check URLs are overwritten in place with a .invalid host, which cannot
		// resolve, and the original contents are copied back in finally for later tests.
		String[] urls = Constant.URLS_CHECK_CONNECTION.clone();
		java.util.Arrays.fill(Constant.URLS_CHECK_CONNECTION, "http://no-such-host.invalid");
		try {
			addAccount(AccountPreference.TYPE_FREE, "bob", "s3cret");
			model.start();
			// The test expects the retry notice, the final notice and the loop's disconnection;
			// await checks each line's presence but not their order.
			await("noInternet [" + Lang.get("DIALOG_NO_INTERNET_RETRY_LONG"));
			await("noInternet [" + Lang.get("DIALOG_NO_INTERNET_LONG"));
			await("disconnectFromModel");
		} finally {
			System.arraycopy(urls, 0, Constant.URLS_CHECK_CONNECTION, 0, urls.length);
		}
	}

	@Test
	void sfrChilliNotAnsweringIsATimeOut() throws Exception {
		startStandIn("--portal", "sfr", "--account", "alice:s3cret");
		AccountPreference alice = addAccount(AccountPreference.TYPE_SFR, "alice", "s3cret");

		// Calls reconnection directly with a Location whose uamip and uamport name an address
		// where the test expects no answer, so the result must be the time-out code 6.
		String location = "https://hotspot.wifi.sfr.fr/indexEncryptingChilli.php?res=notyet&uamip=127.100.100.1&uamport=3999"
				+ "&challenge=0123456789abcdef0123456789abcdef&mode=3";
		assertEquals(6, SFRModel.getInstance().reconnection(location, alice));
	}
}
