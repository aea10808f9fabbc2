package fr.solvevan.hotspot;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.NotificationListener;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * The app's own Model, with a listener that records what it hears, and the stand-in servers of
 * stubs/PortalServer.java started as a user starts them.
 */
public abstract class ModelTestSupport {

	protected static final Model model = Model.getInstance();
	protected static final GlobalPreference global = model.getGlobalPreference();
	/**
	 * A copy-on-write list lets await iterate while the model's threads keep adding lines.
	 */
	protected static final List<String> heard = new CopyOnWriteArrayList<String>();
	private static Process standIn;
	private static final File standInLog = new File("stand-in.log");

	static {
		model.setNotificationListener((NotificationListener) Proxy.newProxyInstance(NotificationListener.class.getClassLoader(),
				new Class<?>[] { NotificationListener.class }, (proxy, method, args) -> {
					// Calls named count are not recorded, and the handler returns null for every
					// method.
					if (!method.getName().equals("count")) {
						// For example, notify with one string argument is recorded as "notify
						// [text]", and a call with no arguments as its bare name.
						heard.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
					}
					return null;
				}));
	}

	/** Stops the loop and brings the preferences back to a known state, with no account. */
	protected static void reset() {
		model.stop();
		model.getHotspotsPreference().getHotspotsAccounts().clear();
		model.getHotspotsPreference().getHotspotsAccountsDisabled().clear();
		global.setHttp(true);
		global.setTimerInterval(300);
		global.setLastVersionCheck(System.currentTimeMillis());
		global.setNotificationType(GlobalPreference.NOTIFICATION_TYPE_BANNER);
		global.setApp_locked(false);
		global.setNumberOfCheckVersionFailed(0);
		global.setHotspot_locked_free(false);
		heard.clear();
	}

	protected static AccountPreference addAccount(int type, String username, String password) {
		AccountPreference account = new AccountPreference(type, username, password, 1, false);
		model.getHotspotsPreference().addAccount(account);
		return account;
	}

	/** Waits until the listener has heard a line starting with this. */
	protected static String await(String start) throws InterruptedException {
		// Polls every 100 ms, up to 300 times (about 30 seconds), before failing with everything
		// heard so far.
		for (int i = 0; i < 300; i++) {
			for (String line : heard) {
				if (line.startsWith(start)) {
					return line;
				}
			}
			Thread.sleep(100);
		}
		fail("never heard \"" + start + "\" in " + heard);
		return null;
	}

	protected static void startStandIn(String... options) throws Exception {
		// Any running server is stopped first, so a test can switch portals by calling this again.
		stopStandIn();
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "stubs/PortalServer.java"));
		command.addAll(Arrays.asList(options));
		standIn = new ProcessBuilder(command).directory(new File(System.getProperty("basedir"))).redirectErrorStream(true)
				.redirectOutput(standInLog).start();
		// Waits up to 600 polls of 100 ms, about a minute, for the server to write "ready:" to its
		// log.
		for (int i = 0; i < 600 && !standInOutput().contains("ready:"); i++) {
			Thread.sleep(100);
		}
		if (!standInOutput().contains("ready:")) {
			fail("the stand-in did not start: " + standInOutput());
		}
	}

	protected static void stopStandIn() throws InterruptedException {
		if (standIn != null) {
			standIn.destroy();
			standIn.waitFor();
			standIn = null;
		}
	}

	/** How many lines of the stand-in's output are this one. */
	protected static long standInSaid(String line) throws Exception {
		return Arrays.stream(standInOutput().split("\n")).filter(line::equals).count();
	}

	private static String standInOutput() throws Exception {
		return standInLog.exists() ? new String(Files.readAllBytes(standInLog.toPath()), "UTF-8") : "";
	}
}
