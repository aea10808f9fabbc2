/*
 * Opens a URL in the system browser and logs the attempt. It uses java.awt.Desktop when browsing
 * is supported, and otherwise runs a command picked from the os.name property. Any failure,
 * including a malformed URI, is logged and never thrown to the caller.
 */
package fr.solvevan.hotspot.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Ouverture d'une adresse dans le navigateur du système
 */
public class OpenBrowser {

	private static final String className = "fr.solvevan.hotspot3.util.OpenBrowser";

	public static void openURL(String url) {
		Log.i(className + " : Ouverture de " + url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				// Mac and Windows are matched by substring of os.name, and every other system
				// falls back to xdg-open.
				String os = System.getProperty("os.name");
				if (os.contains("Mac")) {
					Runtime.getRuntime().exec(new String[] { "open", url });
				} else if (os.contains("Windows")) {
					Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
				} else {
					Runtime.getRuntime().exec(new String[] { "xdg-open", url });
				}
			}
		} catch (Exception e) {
			Log.e(className + " : Impossible d'ouvrir le navigateur : " + e.getMessage());
			Log.e(e);
		}
	}
}
